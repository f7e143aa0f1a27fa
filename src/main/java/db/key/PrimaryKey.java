/*
 * Single-field form of the key pattern. setKey logs only while logging is on; updateKey always
 * logs, sets dirty flag 0 and marks the object modified; and setModified(false) clears the flag
 * again.
 */
package db.key;

import data.DataObject;

import java.io.Serializable;

public class PrimaryKey extends DataObject
   implements Cloneable, Serializable
{
   private String key = null;

   boolean[] dirty = { false }; 

   public PrimaryKey() {}

   public PrimaryKey( String key )
   {
      setKey( key );
   }

   void setKey( String key )
   {
      if (logging)
      {
         String oldValue = this.key;
         this.key = key;
         logger.logChange( "primkey",oldValue,key );
      }
      else this.key = key;
   }
   
   public Object clone()
   {
      PrimaryKey dkobj = new PrimaryKey();
      dkobj.key = key;
      return dkobj;
   }

   public boolean equals( Object o )
   {
      if( ! (o instanceof PrimaryKey) ) return false;

      PrimaryKey that = (PrimaryKey)o;

      // Equal references, including two nulls, pass at once; otherwise a single null fails and
      // String.equals decides.
      if( this.key != that.key )
      {
         if( this.key == null || that.key == null ) return false;
         if( ! this.key.equals( that.key ) ) return false;
      }

      return true;
   }
   
   public Object[] getValues()
   {
      return new Object[]{ getKey() };
   }

   public String[] getStringValues()
   {
      return new String[]{ getKey() };
   }
   
   public String getKey() { return key; }

   public boolean isEmpty() { return false; }

   public void setModified( boolean value )
   {
      if (value == false) for (int i=0 ; i < dirty.length ; i++) dirty[i] = false;
      super.setModified( value );
   }
   public void updateKey( String key )
   {
      String oldValue = this.key;
      dirty[0] = true;
      this.key = key;
      setModified( true );
      logger.logChange("primkey",oldValue,key );
   }

   public String toString() { return joinKey( "." ); }

   /**
    * The delimiter is unused because there is only one value, and a null key yields the text
    * "null".
    */
   public String joinKey( String delimiter )
   {
      return String.valueOf( getKey() );
   }

}
