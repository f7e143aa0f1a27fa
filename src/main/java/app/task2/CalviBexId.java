/*
 * Holds the elemkey and taskkey values of a calvibex row and tracks which of them were changed.
 * The public setters raise the matching flag, mark the object modified and report old and new
 * values to changeListener. The restore methods, used when loading, set the value without any flag
 * and report a change only when trackingEnabled is set.
 */
package app.task2;

import data.DataObject;

import java.io.Serializable;

/**
 * Holds the two key values of a calvibex row along with one modified flag per key.
 */
public class CalviBexId extends DataObject implements Cloneable, Serializable {
   private String elemKey = null;
   private String taskKey = null;
   /**
    * Index 0 belongs to elemKey and index 1 to taskKey; setModified(false) clears both.
    */
   boolean[] modifiedFlags = new boolean[]{false, false};

   public CalviBexId() {
   }

   /**
    * Uses the restore methods, so a newly built id has both flags false.
    */
   public CalviBexId(String elemKey, String taskKey) {
      this.restoreElemKey(elemKey);
      this.restoreTaskKey(taskKey);
   }

   void restoreElemKey(String value) {
      if (trackingEnabled) {
         String old = this.elemKey;
         this.elemKey = value;
         this.changeListener.recordChange("elemkey", old, value);
      } else {
         this.elemKey = value;
      }

   }

   void restoreTaskKey(String value) {
      if (trackingEnabled) {
         String old = this.taskKey;
         this.taskKey = value;
         this.changeListener.recordChange("taskkey", old, value);
      } else {
         this.taskKey = value;
      }

   }

   /**
    * Copies only the two key values; the copy gets a fresh flag array with every flag false.
    */
   public Object clone() {
      CalviBexId copy = new CalviBexId();
      copy.elemKey = this.elemKey;
      copy.taskKey = this.taskKey;
      return copy;
   }

   public boolean equals(Object other) {
      if (!(other instanceof CalviBexId)) {
         return false;
      } else {
         CalviBexId that = (CalviBexId)other;
         // The reference check comes first, so the same object or two nulls count as equal. If
         // only one side is null they differ; otherwise String.equals decides. For example, ("A",
         // null) equals ("A", null) but not ("A", "B").
         if (this.elemKey != that.elemKey) {
            if (this.elemKey == null || that.elemKey == null) {
               return false;
            }

            if (!this.elemKey.equals(that.elemKey)) {
               return false;
            }
         }

         if (this.taskKey != that.taskKey) {
            if (this.taskKey == null || that.taskKey == null) {
               return false;
            }

            if (!this.taskKey.equals(that.taskKey)) {
               return false;
            }
         }

         return true;
      }
   }

   public Object[] getKeyValues() {
      return new Object[]{this.getElemKey(), this.getTaskKey()};
   }

   public String[] getKeyStrings() {
      return new String[]{this.getElemKey(), this.getTaskKey()};
   }

   public String getElemKey() {
      return this.elemKey;
   }

   public String getTaskKey() {
      return this.taskKey;
   }

   public boolean isInsertable() {
      return false;
   }

   public boolean isDeletable() {
      return false;
   }

   public void setElemKey(String value) {
      String old = this.elemKey;
      // The flag is raised even when the value does not change, and the change is recorded whether
      // or not trackingEnabled is set.
      this.modifiedFlags[0] = true;
      this.elemKey = value;
      this.setModified(true);
      this.changeListener.recordChange("elemkey", old, value);
   }

   public void setModified(boolean modified) {
      // true leaves the flag for each key as it is.
      if (!modified) {
         for(int i = 0; i < this.modifiedFlags.length; ++i) {
            this.modifiedFlags[i] = false;
         }
      }

      super.setModified(modified);
   }

   public void setTaskKey(String value) {
      String old = this.taskKey;
      this.modifiedFlags[1] = true;
      this.taskKey = value;
      this.setModified(true);
      this.changeListener.recordChange("taskkey", old, value);
   }

   public String toString() {
      return this.joinKeys(".");
   }

   public String joinKeys(String separator) {
      // A null key prints as "null", so ("A1", null) yields "A1.null".
      return new String(String.valueOf(String.valueOf(this.getElemKey()).concat(String.valueOf(separator))).concat(String.valueOf(this.getTaskKey())));
   }
}
