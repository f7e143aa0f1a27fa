/*
 * Holds the two parts of a person key, a name and a first name, and reports edits to an owner
 * object. The public setters record which part changed in modifiedFlags (index 0 for name, 1 for
 * firstname), mark the object as modified and notify the owner. PersonQuery.updateFetched reads
 * those flags to decide which key columns to write. setModified(false) clears both flags again.
 */
package app.person7;

import db.DataObject;

import java.io.Serializable;

public class PersonName extends DataObject implements Cloneable, Serializable {

   private String name = null;
   private String firstname = null;

   boolean[] modifiedFlags = new boolean[] {false,false};



   public PersonName() {
   }

   public PersonName(String name, String firstname) {
      setNameValue(name);
      setFirstnameValue(firstname);
   }

   /**
    * Package-level setter used by the constructor. It assigns the field without touching
    * modifiedFlags and calls owner only when trackingEnabled is on, so a newly built key reports
    * no changed parts.
    */
   void setFirstnameValue(String firstname) {
      if (trackingEnabled) {
         String oldValue = this.firstname;
         this.firstname = firstname;
         owner.notifyChange("firstname", oldValue, firstname);
      } else {
         this.firstname = firstname;
      }
   }

   void setNameValue(String name) {
      if (trackingEnabled) {
         String oldValue = this.name;
         this.name = name;
         owner.notifyChange("name", oldValue, name);
      } else {
         this.name = name;
      }
   }

   /**
    * Copies only the two values. The copy gets its own fresh modifiedFlags, all false, so changes
    * recorded on this object do not carry over to it.
    */
   public Object clone() {
      PersonName o = new PersonName();
      o.name = this.name;
      o.firstname = this.firstname;
      return (PersonName)o;
   }


   public boolean equals(Object obj) {
      if (!(obj instanceof PersonName))
          return false;

      // Each field matches when it is null on both sides or equal by String.equals. The reference
      // check also lets two nulls match without calling equals.
      PersonName that = (PersonName)obj;

         // Compare name
      if (this.name != that.name) {
          if (this.name == null || that.name == null) {
              return false;
          }
          if( ! this.name.equals(that.name) ) {
              return false;
          }
      }

         // Compare firstname
      if (this.firstname != that.firstname) {
          if (this.firstname == null || that.firstname == null) {
              return false;
          }
          if( ! this.firstname.equals(that.firstname) ) {
              return false;
          }
      }

      return true;
   }

   public Object[] getValues() {
      return new Object[] {getName(), getFirstname()};
   }

   public String[] getValuesAsStrings() {
      return new String[] {getName(), getFirstname()};
   }

   public String getFirstname() {
      return this.firstname;
   }

   public String getName() {
      return this.name;
   }

   public boolean isInsertable() {
      return false;
   }

   public boolean isUpdatable() {
      return false;
   }

   public void setFirstname(String value) {
      String oldValue = this.firstname;
      this.modifiedFlags[1] = true;
      this.firstname = value;
      setModified(true);
      owner.notifyChange("firstname", oldValue, value);
   }

   /**
    * Only a false argument clears the per-field flags. setModified(true) leaves them as setName or
    * setFirstname set them.
    */
   public void setModified(boolean modified) {
      if (modified == false) {
         for (int i = 0; i < modifiedFlags.length; i++) {
            modifiedFlags[i] = false;
         }
      }
      super.setModified(modified);
   }

   public void setName(String value) {
      String oldValue = this.name;
      this.modifiedFlags[0] = true;
      this.name = value;
      setModified(true);
      owner.notifyChange("name", oldValue, value);
   }

   public String toString() {
	   return formatWithSeparator(".");
	}

   /**
    * String.valueOf turns a null part into the text "null". Name "Smith", firstname "Ann" and
    * separator "." give "Smith.Ann", while a null first name gives "Smith.null".
    */
   public String formatWithSeparator(String separator) {
		return
			new String(String.valueOf(getName())
				.concat(String.valueOf(separator))
				.concat(String.valueOf(getFirstname())));
	}
}
