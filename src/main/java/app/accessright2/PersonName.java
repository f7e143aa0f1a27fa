/*
 * Holds a three-part string key (element key, name, first name) as a persistence data object that
 * tracks which parts changed. The package-private set methods load values and log each change only
 * while the inherited logging flag is on, and they never mark the object modified. The public
 * update methods always log, set the matching dirty flag and call setModified(true). Calling
 * setModified(false) clears every dirty flag before delegating, and equals, getValues and toString
 * all use the three fields in the same order.
 */
package app.accessright2;

import persistence.DataObject;

import java.io.Serializable;

public class PersonName extends DataObject
   implements Cloneable, Serializable
{
   private String elemKey = null;
   private String name = null;
   private String firstName = null;

   /**
    * One flag per field, in getValues order: index 0 is the element key, 1 the name and 2 the
    * first name. The update methods depend on this mapping.
    */
   boolean[] dirty = { false, false, false }; 

   public PersonName() {}

   public PersonName( String elemKey, String name, String firstName )
   {
      setElemKey( elemKey );
      setName( name );
      setFirstName( firstName );
   }

   void setElemKey( String elemKey )
   {
      if (logging)
      {
         // The old value is read before the assignment so that the logger receives both the
         // previous and the new value.
         String oldValue = this.elemKey;
         this.elemKey = elemKey;
         logger.logChange( "elemkey",oldValue,elemKey );
      }
      else this.elemKey = elemKey;
   }
   
   void setFirstName( String firstName )
   {
      if (logging)
      {
         String oldValue = this.firstName;
         this.firstName = firstName;
         logger.logChange( "firstname",oldValue,firstName );
      }
      else this.firstName = firstName;
   }
   
   void setName( String name )
   {
      if (logging)
      {
         String oldValue = this.name;
         this.name = name;
         logger.logChange( "name",oldValue,name );
      }
      else this.name = name;
   }
   
   public Object clone()
   {
      // The copy is built through the no-argument constructor, so its dirty flags all start false
      // whatever this object's flags are.
      PersonName dkobj = new PersonName();
      dkobj.elemKey = elemKey;
      dkobj.name = name;
      dkobj.firstName = firstName;
      return dkobj;
   }

   public boolean equals( Object o ) 
   {
      if( ! (o instanceof PersonName) ) return false;

      PersonName that = (PersonName)o;

      // Equal references, including two nulls, pass at once. When the references differ, a null on
      // one side is a mismatch and otherwise String.equals decides.
      if( this.elemKey != that.elemKey )
      {
         if( this.elemKey == null || that.elemKey == null ) return false;
         if( ! this.elemKey.equals( that.elemKey ) ) return false;
      }

      if( this.name != that.name )
      {
         if( this.name == null || that.name == null ) return false;
         if( ! this.name.equals( that.name ) ) return false;
      }

      if( this.firstName != that.firstName )
      {
         if( this.firstName == null || that.firstName == null ) return false;
         if( ! this.firstName.equals( that.firstName ) ) return false;
      }

      return true;
   }
   
   public Object[] getValues()
   {
      return new Object[]{ getElemKey(), getName(), getFirstName() };
   }

   public String[] getStringValues()
   {
      return new String[]{ getElemKey(), getName(), getFirstName() };
   }
   
   public String getElemKey() { return elemKey; }
   
   public String getFirstName() { return firstName; }
   
   public String getName() { return name; }

   /**
    * Each of these three checks always returns false for this class.
    */
   public boolean isEmpty() { return false; }

   public boolean isLocked() { return false; }

   public boolean isValid() { return false; }

   public void updateElemKey( String elemKey )
   {
      String oldValue = this.elemKey;
      dirty[0] = true;
      this.elemKey = elemKey;
      setModified( true );
      logger.logChange("elemkey",oldValue,elemKey );
   }

   public void updateFirstName( String firstName )
   {
      String oldValue = this.firstName;
      dirty[2] = true;
      this.firstName = firstName;
      setModified( true );
      logger.logChange("firstname",oldValue,firstName );
   }

   public void setModified( boolean value )
   {
      // Flags are cleared only for false; passing true leaves the flags set by earlier updates in
      // place.
      if (value == false) for (int i=0 ; i < dirty.length ; i++) dirty[i] = false;
      super.setModified( value );
   }
   public void updateName( String name )
   {
      String oldValue = this.name;
      dirty[1] = true;
      this.name = name;
      setModified( true );
      logger.logChange("name",oldValue,name );
   }

   public String toString() { return joinName( "." ); }

   public String joinName( String delimiter )
   {
      // A null part prints as "null"; for example ("a", "b", "c") joined with "." gives "a.b.c".
      return new String( new StringBuffer().append( getElemKey() )
         .append( delimiter ).append( getName() )
         .append( delimiter ).append( getFirstName() ).toString() );
   }

}
