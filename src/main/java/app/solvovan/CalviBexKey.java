/*
 * Holds the two key values of a CALVIBEX row with one modified flag per column. Public setters
 * mark the flag and the changed state and report the change; the package-private quiet setters
 * only store the value, reporting it just when notifyOnLoad is set, and serve loading from the
 * database. setChanged(false) clears both flags, which is how the owning record resets state after
 * a successful statement.
 */
package app.solvovan;

import dataaccess.DataObject;

/**
 * Two-column key for CALVIBEX: modified[0] tracks elemkey and modified[1] tracks taskkey.
 */
public class CalviBexKey extends DataObject implements Cloneable, java.io.Serializable {
    private String elemkey = null;
   private String taskkey = null;
   boolean[] modified = new boolean[] {  false, false };
    
   public CalviBexKey() {
      
   }
   
   public CalviBexKey(String elemkey, String taskkey) {
      setElemkeyQuiet(elemkey);
      setTaskkeyQuiet(taskkey);
   }   
    
   /**
    * The copy carries the values but not the modified flags, which start false.
    */
   public Object clone() {
      CalviBexKey newObj = new CalviBexKey();
      newObj.elemkey = this.elemkey;
      newObj.taskkey = this.taskkey;
      return newObj;
   }
    
    public boolean equals(Object other) {
        if (!(other instanceof CalviBexKey))
        {
            return false;
        }
        CalviBexKey that = (CalviBexKey)other;
        
      // Both null counts as equal, exactly one null as unequal, and otherwise the strings are
      // compared by value.
      if (this.elemkey != that.elemkey) {
         if(this.elemkey == null || that.elemkey == null) return false;
       if (!this.elemkey.equals(that.elemkey))
       {
         return false;
       }
      }
        
      if (this.taskkey != that.taskkey) {
         if(this.taskkey == null || that.taskkey == null) return false;
       if (!this.taskkey.equals(that.taskkey))
       {
         return false;
       }
      }
    return true;
    }
    
   public Object[] getValues() {
      return new Object[]{ getElemkey(), getTaskkey() };
   }
   
   public String[] getValueStrings() {
      return new String[]{ getElemkey(), getTaskkey() };
   }
   
   public String getElemkey() {
      return elemkey;
   }
    
   public String getTaskkey() {
      return taskkey;
   }
    
   public boolean isReadOnly() {
      return false;
   }
    
   public boolean isIdentity() {
      return false;
   }
    
   public void setElemkey(String val) {
      
            String oldVal = this.elemkey;
            // The flag is set before the value changes, and setChanged(true) keeps the flags
            // because only false clears them.
            modified[0] = true;
            elemkey = val;
            setChanged(true);
            changeSupport.fireChange("elemkey", oldVal, val);
              
   }
    
   public void setChanged(boolean updateParent) {
      // Clearing happens before the base class is told, so listeners of the base change see the
      // flags already reset.
      if (!updateParent)
         for (int i=0; i < modified.length; ++i) { modified[i] = false; }
      super.setChanged(updateParent);
   }
   
   public void setTaskkey(String val) {
      
            String oldVal = this.taskkey;
            modified[1] = true;
            taskkey = val;
            setChanged(true);
            changeSupport.fireChange("taskkey", oldVal, val);
              
   }
    
   // sets the value without marking it modified; reports the change only when notifyOnLoad is set
   void setElemkeyQuiet(String val) {
      if (notifyOnLoad) {
            String oldVal = this.elemkey;
            this.elemkey = val;
            changeSupport.fireChange("elemkey", oldVal, val);
      }
      else this.elemkey = val;
   }
    
   void setTaskkeyQuiet(String val) {
      if (notifyOnLoad) {
            String oldVal = this.taskkey;
            this.taskkey = val;
            changeSupport.fireChange("taskkey", oldVal, val);
      }
      else this.taskkey = val;
   }
    public String toString() {
      return joinKey(".");
   }

   public String joinKey(String sep) {
      // A null column prints as "null"; elemkey "E1" with taskkey "T1" and separator "." gives
      // "E1.T1".
      return new String(String.valueOf(String.valueOf(getElemkey()).concat(String.valueOf(sep))).concat(String.valueOf(getTaskkey())));
   }
    
}
