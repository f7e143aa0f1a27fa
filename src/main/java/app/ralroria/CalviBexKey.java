/*
 * Holds the two key values, ELEMKEY and TASKKEY, that identify a CALVIBEX row. The package-private
 * assign methods change a value without marking it as changed, and they fire events only when
 * events are on. The public setters always mark the column, set the modified state and fire a
 * change event. equals compares the two values in a null-safe way.
 */
package app.ralroria;

import data.DataObject;

import java.io.Serializable;

public class CalviBexKey extends DataObject implements Cloneable, Serializable {
  private String elemKey;
  private String taskKey;
  /**
   * Index 0 tracks elemKey and index 1 tracks taskKey. The setters set these flags and
   * setModified(false) clears them.
   */
  boolean  changedFlags [] =
{false, false};

  {
    elemKey = null;
    taskKey = null;
  }
  public CalviBexKey() {
  }
  public CalviBexKey(String elemKey, String taskKey) {
      // Uses the assign methods, so a key built this way starts with no changed flags set and
      // without being marked modified.
      assignElemKey(elemKey);
      assignTaskKey(taskKey);
  }
  void assignElemKey(String value) {
    // Fires a change event only while events are on, unlike setElemKey, which always fires one.
    if (eventsOn) {
      String oldValue = elemKey;
      elemKey = value;
      events.fireChange("elemkey", oldValue, value);
    }
    else {
      elemKey = value;
     }
  }
  void assignTaskKey(String value) {
    if (eventsOn) {
      String oldValue = taskKey;
      taskKey = value;
      events.fireChange("taskkey", oldValue, value);
    }
    else {
      taskKey = value;
     }
  }
  public Object clone() {
    // Only the two values are copied, so the clone's changed flags start out false whatever this
    // key's flags are.
    CalviBexKey newObj = new CalviBexKey();
    newObj.elemKey = elemKey;
    newObj.taskKey = taskKey;
    return newObj;
  }
  public boolean equals(Object compareObj) {
    if (!(compareObj instanceof CalviBexKey)) {
      return false;
    }
    CalviBexKey compareObject = (CalviBexKey)compareObj;
    // The reference check handles two nulls as equal. For example, (null,"T") equals (null,"T"),
    // but ("E",null) does not equal ("E","T").
    if (elemKey != compareObject.elemKey) {
      if (elemKey == null || compareObject.elemKey == null) {
        return false;
      }
      else if (!elemKey.equals(compareObject.elemKey)) {
        return false;
      }
    }
    if (taskKey != compareObject.taskKey) {
      if (taskKey == null || compareObject.taskKey == null) {
        return false;
      }
      else if (!taskKey.equals(compareObject.taskKey)) {
        return false;
      }
    }
    return true;
  }
  public Object[] getKeyValues() {
    return new Object[] { getElemKey(), getTaskKey() };
  }
  public String[] getKeyStrings() {
    return new String[] { getElemKey(), getTaskKey() };
  }
  public String getElemKey() {
    return elemKey;
  }
  public String getTaskKey() {
    return taskKey;
  }
  public boolean isReadOnly() {
    return false;
  }
  public boolean isDetached() {
    return false;
  }

  public void setElemKey(String value) {
    String old = elemKey;
    // Marks column 0 as changed and the key as modified, so the record's isModified then reports
    // true.
    changedFlags[0] = true;
    elemKey = value;
    setModified(true);
    events.fireChange("elemkey", old, value);
  }
  public void setModified(boolean value) {
    // Only false clears the column flags; true leaves them as they are.
    if(!value) {
      for(int i = 0; i < changedFlags.length; i++) {
        changedFlags[i] = false;
      }
    }
    super.setModified(value);
  }
  public void setTaskKey(String value) {
    String old = taskKey;
    changedFlags[1] = true;
    taskKey = value;
    setModified(true);
    events.fireChange("taskkey", old, value);
  }
  public String toString() {
    return toKeyString(".");
  }
  public String toKeyString(String delimiter) {
    // A null value appears as the text "null" in the result.
    return new String(getElemKey() + delimiter +
           getTaskKey());
  }
}
