/*
 * Holds the three-part key of a RalsaTor row (name, firstname, taskkey) and tracks which parts
 * changed. Public setters record the change in changedFields, mark the object changed and always
 * fire a property event. The package-private assign methods only store the value, and fire an
 * event only when events are enabled. Calling setChanged(false) clears every per-field flag.
 */
package app.ralmemex;

import d.DataObject;

import java.io.Serializable;

/**
 * Key of a RalsaTor row: name, firstname and taskkey.
 */
public class RalsaTorKey extends DataObject implements Cloneable, Serializable {
  /**
   * Per-field change flags: index 0 is name, 1 is firstname and 2 is taskkey, the order the
   * setters below use.
   */
  boolean[] changedFields = new boolean[3];
  private String name = null;
  private String firstname = null;
  private String taskkey = null;

  public RalsaTorKey() {
    super();
  }

  /**
   * Goes through the assign methods, so a freshly built key has no field flagged as changed.
   */
  public RalsaTorKey(String name, String firstname, String taskkey) {
    super();
    assignName(name);
    assignFirstname(firstname);
    assignTaskkey(taskkey);
  }

  /**
   * Unlike setFirstname, leaves changedFields and the changed state untouched; an event fires only
   * when eventsEnabled is true.
   */
  void assignFirstname(String newValue) {
    if (eventsEnabled) {
      String oldValue = this.firstname;
      this.firstname = newValue;
      eventSupport.fireChange("firstname", oldValue, newValue);
    } else {
      this.firstname = newValue;
    }
  }

  void assignName(String newValue) {
    if (eventsEnabled) {
      String oldValue = this.name;
      this.name = newValue;
      eventSupport.fireChange("name", oldValue, newValue);
    } else {
      this.name = newValue;
    }
  }

  void assignTaskkey(String newValue) {
    if (eventsEnabled) {
      String oldValue = this.taskkey;
      this.taskkey = newValue;
      eventSupport.fireChange("taskkey", oldValue, newValue);
    } else {
      this.taskkey = newValue;
    }
  }

  /**
   * Copies the three values only; the copy gets its own fresh changedFields array, so none of its
   * fields reads as changed.
   */
  public Object clone() {
    RalsaTorKey c = new RalsaTorKey();
    c.name = this.name;
    c.firstname = this.firstname;
    c.taskkey = this.taskkey;
    return c;
  }

  /**
   * Compares field by field, and two nulls count as equal: a key whose taskkey is null equals
   * another whose taskkey is null, but not one whose taskkey is "X".
   */
  public boolean equals(Object other_) {
    if (!(other_ instanceof RalsaTorKey)) {
      return false;
    }
    RalsaTorKey other = (RalsaTorKey)other_;
    // Different references alone do not decide; equals runs only when both sides are non-null, and
    // a single null side means unequal.
    if (name != other.name) {
      if (name != null && other.name != null) {
        if (!name.equals(other.name)) {
          return false;
        }
      } else {
        return false;
      }
    }
    if (firstname != other.firstname) {
      if (firstname != null && other.firstname != null) {
        if (!firstname.equals(other.firstname)) {
          return false;
        }
      } else {
        return false;
      }
    }
    if (taskkey != other.taskkey) {
      if (taskkey != null && other.taskkey != null) {
        if (!taskkey.equals(other.taskkey)) {
          return false;
        }
      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * Order is name, firstname, taskkey, matching the changedFields indexes.
   */
  public Object[] getValues() {
    Object[] values = {
        getName(), getFirstname(), getTaskkey()};
    return values;
  }

  public String[] getValueStrings() {
    String[] values = {
        getName(), getFirstname(), getTaskkey()};
    return values;
  }

  public String getFirstname() {
    return firstname;
  }

  public String getName() {
    return name;
  }

  public String getTaskkey() {
    return taskkey;
  }

  public boolean isReadOnly() {
    return false;
  }

  public boolean isWritable() {
    return false;
  }

  public boolean isDefinitelyWritable() {
    return false;
  }

  /**
   * Flags index 1 and marks the key changed, then fires the event whether or not eventsEnabled is
   * set.
   */
  public void setFirstname(String newValue) {
    String oldValue = this.firstname;
    changedFields[1] = true;
    this.firstname = newValue;
    this.setChanged(true);
    eventSupport.fireChange("firstname", oldValue, newValue);
  }

  /**
   * Passing true leaves the per-field flags as they are; only false resets them before delegating.
   */
  public void setChanged(boolean b) {
    if (!b) {
      for (int i = 0; i < changedFields.length; i++) {
        changedFields[i] = false;
      }
    }
    super.setChanged(b);
  }

  public void setName(String newValue) {
    String oldValue = this.name;
    changedFields[0] = true;
    this.name = newValue;
    this.setChanged(true);
    eventSupport.fireChange("name", oldValue, newValue);
  }

  public void setTaskkey(String newValue) {
    String oldValue = this.taskkey;
    changedFields[2] = true;
    this.taskkey = newValue;
    this.setChanged(true);
    eventSupport.fireChange("taskkey", oldValue, newValue);
  }

  public String toString() {
    return this.join(".");
  }

  /**
   * Null parts concatenate as "null"; name "A", firstname "B", taskkey "C" with separator "." give
   * "A.B.C", which is what toString returns.
   */
  public String join(String separator) {
    return new String(getName() +
                      separator +
                      getFirstname() +
                      separator +
                      getTaskkey());
  }

}
