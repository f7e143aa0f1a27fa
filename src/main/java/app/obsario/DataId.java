/*
 * Holds the single PRIMKEY value that identifies an OBSARIO row, together with a one-entry dirty
 * flag array, value-based equality and a copy method. setPrimkey marks the key dirty and fires a
 * change event. assignPrimkey stores the value without touching the flag. setDirty(false) clears
 * the flag before passing on to the parent.
 */
package app.obsario;

import data.DataObject;

import java.io.Serializable;

/**
 * Key object for a OBSARIO row, holding only PRIMKEY.
 */
public class DataId
  extends DataObject
  implements Cloneable, Serializable
{
  public DataId()
  {
  }
  public DataId(String primkey)
  {
    assignPrimkey(primkey);
  }
  /**
   * Index 0 is PRIMKEY. ObsarioRecord.setDataId sets it on the new key.
   */
  boolean[] dirtyFlags = { false };
  /**
   * Leaves dirtyFlags and the dirty state alone, so a loaded key is not counted as a change. The
   * event fires only when fireEvents is set.
   */
  void assignPrimkey(String primkey)
  {
    if (fireEvents)
    {
      String oldValue = this.primkey;
      this.primkey = primkey;
      propertyEvents.firePropertyChange("primkey", oldValue, primkey);
    }
    else
      this.primkey = primkey;
  }
  /**
   * Copies only the key value, so the copy's dirtyFlags start false.
   */
  public Object clone()
  {
    DataId replacement = new DataId();
    replacement.primkey = primkey;
    return replacement;
  }
  public boolean equals(Object object)
  {
    if (!(object instanceof DataId))
      return false;
    DataId compare = (DataId)object;
    // Different references fall through to a null-safe string comparison. Two null keys are equal,
    // but a null key and a non-null key are not.
    if (primkey != compare.primkey)
    {
      if (primkey == null)
        return false;
      else if (compare.primkey == null)
        return false;
      else if (!primkey.equals(compare.primkey))
        return false;
    }
    return true;
  }
  public Object[] getValues()
  {
    return new Object[] { getPrimkey()};
  }
  public String[] getStringValues()
  {
    return new String[] { getPrimkey()};
  }
  private String primkey = null;
  public String getPrimkey()
  {
    return primkey;
  }
  public boolean isMultiValued()
  {
    return false;
  }
  public void setDirty(boolean flag)
  {
    if (!flag)
      for (int i = 0; i < dirtyFlags.length; i++)
        dirtyFlags[i] = false;
    super.setDirty(flag);
  }
  public void setPrimkey(String primkey)
  {
    String oldValue = this.primkey;
    dirtyFlags[0] = true;
    this.primkey = primkey;
    setDirty(true);
    propertyEvents.firePropertyChange("primkey", oldValue, primkey);
  }
  public String toString()
  {
    return formatKey(".");
  }
  /**
   * The delimiter has no effect with a single key, and a null key formats as the text null.
   */
  public String formatKey(String delimit)
  {
    return String.valueOf(getPrimkey());
  }
}
