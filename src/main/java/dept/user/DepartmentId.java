/*
 * Holds the single DEPCOD key value of a department user row and tracks whether it was changed.
 * setDeptCode flags the value as changed and always fires a "depcod" change event. applyDeptCode
 * only stores the value, fires the event only when events are enabled, and leaves the changed
 * state alone. setChanged(false) clears the per-column flag before passing the state to the
 * parent.
 */
package dept.user;

import data.DataObject;

import java.io.Serializable;

public class DepartmentId extends DataObject implements Cloneable, Serializable {
  private String deptCode = null;
  /**
   * One flag per key column; index 0 is the dept code.
   */
  boolean[] changedFlags = {false};
  public DepartmentId() {
  }
  public DepartmentId(String depcod) {
    applyDeptCode(depcod);
  }
  void applyDeptCode(String depcod) {
    String oldValue;
    if (eventsEnabled) {
      oldValue = deptCode;
      deptCode = depcod;
      eventSink.fireChange("depcod", oldValue, depcod);
    } else {
      deptCode = depcod;
    }
  }
  public Object clone() {
    DepartmentId newObj = new DepartmentId();
    newObj.deptCode = this.deptCode;
    return newObj;
  }
  public boolean equals(Object obj) {
    if (!(obj instanceof DepartmentId)) {
      return false;
    }
    DepartmentId dataId = (DepartmentId)obj;
    // The reference check covers both values being null; otherwise both must be non-null and equal
    // strings.
    if (deptCode != dataId.deptCode) {
      if ((deptCode == null) || (dataId.deptCode == null)) {
        return false;
      }
      if (!deptCode.equals(dataId.deptCode)) {
        return false;
      }
    }
    return true;
  }
  public Object[] getKeyObjects() {
    return new Object[] {getDeptCode()};
  }
  public String[] getKeyStrings() {
    return new String[] {getDeptCode()};
  }
  public String getDeptCode() {
    return deptCode;
  }
  public boolean isNew() {
    return false;
  }
  public void setDeptCode(String depcod) {
    final String oldValue = this.deptCode;
    changedFlags[0] = true;
    this.deptCode = depcod;
    setChanged(true);
    eventSink.fireChange("depcod", oldValue, depcod);
  }
  public void setChanged(boolean isChanged) {
    if (isChanged == false) {
      for (int i = 0; i < changedFlags.length; i++) {
        changedFlags[i] = false;
      }
    }
    super.setChanged(isChanged);
  }
  public String toString() {
    return toKeyString(".");
  }
  /**
   * There is only one key part, so delim is not used; a null code gives "null".
   */
  public String toKeyString(String delim) {
    return String.valueOf(getDeptCode());
  }
}
