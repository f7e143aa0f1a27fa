package deptuser.data;

import persistence.DataObject;

import java.io.Serializable;

public class
  DeptKey extends DataObject
                         implements Cloneable, Serializable
  {
  private String depCod = null;
  boolean[] changedFlags = {false};
  public DeptKey () {
    super ();

  }

  public DeptKey(String depCod) {
    super();
    this.setDepCod(depCod);
  }
  /**
   * Assigns without setting a changed flag, so loading or constructing a key does not count as a
   * modification.
   */
  void setDepCod(String aDepCod) {
    if (eventsEnabled) {
      String oldValue = depCod;
      depCod = aDepCod;
      eventSink.fieldChanged("depcod", oldValue, aDepCod);
    }
    else {
      depCod = aDepCod;
    }
  }
  public Object clone() {
    
    // Only the value is copied, so the copy starts with cleared change flags.
    DeptKey clonedObj = new DeptKey( );
    clonedObj.depCod = this.depCod;
    
    return clonedObj;
  }
  public boolean equals(Object obj) {
     
    if (!(obj instanceof DeptKey)) {
      return false;
    }
    DeptKey ref = (DeptKey) obj;
    
    // Two null codes count as equal.
    if (depCod != ref.depCod) {
      if (depCod == null || ref.depCod == null) {
        return false;
      }
      if (!depCod.equals(ref.depCod)) {
        return false;
      }
    }
    return true;
  }
  /** 
   * Returns an object array of the field values
   * @return Object[]
   */
  public Object[] getValues() {
    Object[] values = new Object[1];
    values[0] = getDepCod();
    return values;
  }
  /** 
   * Returns an string array of the field values
   * @return String[]
   */
  public String[] getStringValues() {
    String[] values = new String[1];
    values[0] = getDepCod();
    return values;
  }
  public String getDepCod() {
    return depCod;
  }
  public boolean isCompound() {
    return false;
  }
  /**
   * Marks DEPCOD as changed even if the value is the same, and flags the whole key as modified.
   */
  public void updateDepCod(String aDepCod) {
    
    String oldValue = depCod;
    changedFlags[0] = true;
    depCod = aDepCod;
    setChanged(true);
    eventSink.fieldChanged("depcod", oldValue, depCod);
  }
  /** 
   * Sets the changed flag on or off for the key fields. 
   * @param isChanged the new value of isChanged
   */
  public void setChanged(boolean isChanged) {
    if (!isChanged) {
      int size = changedFlags.length;
      for (int i = 0; i < size; i++) {
        changedFlags[i] = false;
      }
    }
    super.setChanged(isChanged);
  }
  /** 
   * Returns the string value of the key
   * @return String
   */
  public String toString() {
    return toDelimitedString(".");
  }
  /** 
   * Returns the string value of the key; the delimiter is not used
   * since the key has a single column.
   * 
   * @param d the key delimiter
   * @return String
   */
  public String toDelimitedString(String d) {
    // A null code yields the text "null".
    return String.valueOf(getDepCod());
  }
}
