/*
 * Holds one string key value for a row and tracks whether it has changed. setKey assigns the value
 * quietly or fires a "primkey" change, depending on the inherited notifyEnabled flag. changeKey
 * always sets the dirty flag and the modified state before it fires the change. Equality compares
 * key values and treats two null keys as equal.
 */
package app.monitor;

import data.DataObject;

import java.io.Serializable;

public class RowKey extends DataObject implements Cloneable, Serializable {

  /* attribute declaration */
  private String keyValue=null;
  /**
   * The only dirty flag, index 0, covers the key column; changeKey sets it and setModified(false)
   * clears it.
   */
  boolean dirtyFlags[] = {false};

  public RowKey() {
  }

  public RowKey(String keyValue) {
    setKey(keyValue);
  }

  /*************************************************
    Sets the RowKey object PRIMKEY attribute.
    @param  keyValue - new value to set PRIMKEY
   *************************************************/
  void setKey (String keyValue) {
    // The constructor also comes through here, so whether an event fires during construction
    // depends on the inherited notifyEnabled value.
    if (notifyEnabled) {
      String oldValue = this.keyValue;
      this.keyValue=keyValue;
      notifier.fireChange("primkey",  oldValue,  keyValue);
    } else {
      this.keyValue=keyValue;
    }
  }

  public Object clone() {
    RowKey newobj = new RowKey();
    newobj.keyValue=keyValue;
    return newobj;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof RowKey)) return false;
    RowKey otherobj = (RowKey) obj;
    // The reference test lets two nulls, or the same instance, pass; otherwise both values must be
    // non-null and equal by content.
    if (keyValue!=otherobj.keyValue) {
      if ((keyValue==null) || (otherobj.keyValue==null)) return false;
      if (!(keyValue.equals(otherobj.keyValue))) return false;
    }
    return true;
  }

  public Object[] toValueArray() {
    return new Object[]{getKey() };
  }

  public String[] toStringArray() {
    return new String[]{getKey() };
  }

  /*************************************************
    Gets the value of the RowKey object PRIMKEY attribute
    @return PRIMKEY attribute
   *************************************************/
  public String getKey()
  {
    return keyValue;
  }

  public boolean isNullable(){
    return false;
  }

  public void setModified(boolean modified) {
    if (!modified) {
      // Clearing the modified state also resets every dirty flag.
      for (int i=0; i<dirtyFlags.length; ++i) dirtyFlags[i]=false;
    }
    super.setModified(modified);
  }

  public void changeKey(String newKey) {
    String oldKey = keyValue;
    dirtyFlags[0] = true;
    this.keyValue = newKey;
    setModified(true);
    notifier.fireChange("primkey", oldKey, newKey);
  }

  public String toString() {
    return format(".");
  }

  /*************************************************
    Returns the key as a String; the fill characters are not used.
    @return String
   *************************************************/
  public String format(String fillChars)
  {
    // A null key gives the text "null" through String.valueOf.
    return String.valueOf(getKey());
  }
}
