/*
 * Holds one string key plus a one-slot change flag array for a record. setPrimKey always flags the
 * key as changed and reports the old and new value to changeSink; assignPrimKey writes without
 * touching the flags and reports only when trackChanges is on. DocUrlRow keeps one of these as its
 * key and reads its flags to decide whether an update must write every column.
 */
package docurl;

import java.io.Serializable;

public class DataId
   extends data.DataObject
   implements Cloneable, Serializable {

   private String primKey = null;
   /**
    * Slot 0 is the key's own flag. DocUrlRow.setDataId sets every slot, and setChanged(false)
    * clears them all.
    */
   boolean[]      changed = { false };

   public DataId() {

      super();
   }

   public DataId(String primKey) {

      assignPrimKey(primKey);
   }

   void assignPrimKey(String primKey) {

      String oldVal;

      if (trackChanges) {
         oldVal = this.primKey;
         this.primKey = primKey;
         changeSink.notifyChange("primkey", oldVal, primKey);
      }
      else {
         this.primKey = primKey;
      }
   }

   /**
    * Only the key is copied; the copy gets a fresh flag array, so it starts with no changed flag
    * set.
    */
   public Object clone() {

      DataId result = new DataId();

      result.primKey = primKey;

      return result;
   }

   /**
    * Null-safe key comparison: two null keys are equal, a null key never equals a non-null one,
    * and "A1" equals another "A1" even when they are different String objects.
    */
   public boolean equals(Object obj) {

      if (!(obj instanceof DataId)) {
         return false;
      }

      DataId other = (DataId)obj;

      if (this.primKey != other.primKey) {
         if (this.primKey == null || other.primKey == null) {
            return false;
         }

         if (! this.primKey.equals(other.primKey)) {
            return false;
         }
      }

      return true;
   }

   public Object[] getValues() {

      return new Object[] { getPrimKey() };
   }

   public String[] getStringValues() {

      return new String[] { getPrimKey() };
   }

   public String getPrimKey() {
      return primKey;
   }

   public boolean isNew() {
      return false;
   }

   public void setChanged(boolean flag) {

      if (!flag) {
         for (int i = 0; i < changed.length; i++) {
            changed[i] = false;
         }
      }
      super.setChanged(flag);
   }

   public void setPrimKey(String primKey) {

      String oldVal = this.primKey;

      changed[0] = true;

      this.primKey = primKey;
      setChanged(true);
      changeSink.notifyChange("primkey", oldVal, primKey);
   }

   /**
    * The null check is needed because formatKey builds new String(getPrimKey()), which throws
    * NullPointerException for a null key.
    */
   public java.lang.String toString() {

      return (getPrimKey() == null) ? "null" : formatKey(".");
   }

   public String formatKey(String separator) {

      return new String(getPrimKey());
   }
}
