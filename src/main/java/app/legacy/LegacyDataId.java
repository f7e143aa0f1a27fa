/*
 * Holds one string key and exposes it through value accessors, equality and formatting. Loading
 * uses the package-level setPrimKey, which notifies listeners only when tracking is on.
 * updatePrimKey also marks the key dirty, so an owner can detect an edited key.
 */
package app.legacy;

import data.DataObject;

import java.io.Serializable;

public class LegacyDataId extends DataObject implements Cloneable, Serializable
{
  private String primKey = null;

  /**
   * One flag for the primkey column; updatePrimKey sets it and setDirty(false) clears it.
   */
  boolean dirtyFlags[] = { false };


  public LegacyDataId()
  {
  }

  public LegacyDataId(String primKey)
  {
    setPrimKey(primKey);
  }

  void setPrimKey(String primKey)
  {
    if (trackChanges)
     {
      String oldVal = this.primKey;
      this.primKey = primKey;
      eventSink.notifyChange("primkey",oldVal,primKey);
     }
    else
    this.primKey = primKey;
  }

  /**
   * Only the key is copied; the copy gets its own all-false dirtyFlags.
   */
  public Object clone()
  {
    LegacyDataId copy = new LegacyDataId();
    copy.primKey = primKey;
    return copy;
  }

  /**
   * Equal when both keys are null or String.equals holds; a single null key is unequal.
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof LegacyDataId)) return false;
    LegacyDataId other = (LegacyDataId)obj;
      if (primKey != other.primKey)
        if (primKey == null || other.primKey == null)
          return false;
        else if (!primKey.equals(other.primKey)) return false;
    return true;
  }

  public Object[] getValues()
  { return new Object[] { getPrimKey() };
  }

  public String[] getStringValues()
  { return new String[] { getPrimKey() };
  }

  public String getPrimKey ()
     { return this.primKey;
     }

  public boolean isUpdatable()
  { return false;
  }

  public void setDirty(boolean dirty)
  {
   if (!dirty)
   {
    for (int i=0; i < dirtyFlags.length; dirtyFlags[i++] = false);
   }
   super.setDirty(dirty);
  }

  /**
   * The flag and field change before the event, so listeners read the new key.
   */
  public void updatePrimKey(String primKey)
     { String oldVal = this.primKey;
       dirtyFlags[ 0] = true ;
        this.primKey = primKey;
        setDirty(true);
       eventSink.notifyChange("primkey",oldVal,primKey);
     }

  public String toString()
  { return format(".");
  }
  /**
   * sep is ignored. A null key is rendered as "null".
   */
  public String format(String sep)
  { return String.valueOf( getPrimKey());
  }

}
