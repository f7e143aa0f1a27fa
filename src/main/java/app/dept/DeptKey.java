package app.dept;

import db.DataObject;

import java.io.Serializable;

/**
 * "DeptKey" class.
 *
 * This class implements the primary keys of the class DeptUser
 */
public class DeptKey extends DataObject implements
   Cloneable,
   Serializable {

   /** Variables for all primary keys
    */
   private String depCode = null;
   /**
    * There is one flag per key column, with DEPCOD at index 0. The array is package-visible so
    * that DeptUser.setDataId can mark it directly.
    */
   boolean[] changed = {
      false
   };

   // Constructor

   /** Constructor
    */
   public DeptKey() {
   }

   /** Constructor DeptKey(depcod)
    */
   public DeptKey(
      String depcod) {
      // assignDepCode leaves the flag unset, so a newly constructed key is not reported as
      // changed.
      assignDepCode(depcod);
   }

   /** assign the value for the column DEPCOD to local data
    * (the local data flag is not set)
    */
   void assignDepCode(String depcod) {
      if (tracking) {
         String oldKey = depCode;
         depCode = depcod;
         eventSink.recordChange("depcod", oldKey, depcod);
      } else {
         depCode = depcod;
      }
   }

   /** Creates a clone for the object (with all required data)
    */
   public Object clone() {

      // Only the value is copied. The clone's flags start false.
      DeptKey newKey = new DeptKey();
      newKey.depCode = depCode;

      return newKey;
   }

   /** Compares the key values of two keys
    */
   public boolean equals(Object obj) {
      if (!(obj instanceof DeptKey)) {
         return false;
      }

      DeptKey tmpKey = (DeptKey)obj;

      if (depCode != tmpKey.depCode) {
         if (depCode == null) {
            return false;
         } else if (tmpKey.depCode == null) {
            return false;
         } else if (!depCode.equals(tmpKey.depCode)) {
            return false;
         }
      }

      return true;
   }

   /** Get the values of primary key
    */
   public Object[] getValues() {
      Object[] result =
         new Object[] {
            getDepCode()
      };

      return result;
   }

   /** Get all key fields as string
    */
   public String[] getStringValues() {

      String[] result =
         new String[] {
            getDepCode()
      };

      return result;
   }

   /** Get the depCode field
    */
   public String getDepCode() {
      return depCode;
   }

   /** check if this is a new key (to be able to generate a new DB key)
    */
   public boolean isNewKey() {
      return false;
   }

   /** Assign the value for the column depCode to local data
    *  AND set the transaction flag.
    */
   public void setDepCode(String depcod) {
      String oldKey = depCode;
      // The flag is set even when the value is unchanged.
      changed[0] = true;
      depCode = depcod;
      setChanged(true);
      eventSink.recordChange("depcod", oldKey, depcod);
   }

   /**
    * Sets the changed state; clearing it also clears the column flags.
    * @param changed  the new changed state
    */
   public void setChanged(boolean changed) {
      if (!changed) {

         for (int i = 0; i < this.changed.length; i++) {
            this.changed[i] = false;
         }
      }
      super.setChanged(changed);
   }

   /**
    * returns a string of the key values separated by the default separator '.'
    *@return   The separated values as string
    */
   public String toString() {
      return formatKey(".");
   }

   /**
    * returns a string of the key values separated by a given separator
    *@return   The separated values as string
    */
   public String formatKey(String separator) {
      // There is only one key column, so the separator is unused. A null depCode is rendered
      // as "null".
      return String.valueOf(getDepCode());
   }

}
