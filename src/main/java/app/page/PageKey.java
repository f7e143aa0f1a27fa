package app.page;

import data.DataObject;

/**
*  Data Identifier
*/
public class PageKey extends DataObject implements Cloneable, java.io.Serializable
{
  private String primKey = null; // primkey
  /**
   * This single flag covers primkey. PageRecord.setDataId sets it and setModified(false) clears
   * it.
   */
  boolean[] changed =
  {
    false
  };

  /**
   * Constructor with no primary key specified.
   */
  public PageKey()
  {
  }

  /**
   * Constructor with the primary key specified.
   */
  public PageKey(String primKey)
  {
    // The raw setter keeps a freshly built key unchanged.
    this.setPrimKeyRaw(primKey);
  }

  /**
   * Set the primkey field. No triggers or simillar functionality is used.
   * This method should normally NOT be used, use the setPrimKey method for
   * making manual data changes.
   */
  void setPrimKeyRaw(String primKey)
  {
    if (this.trackChanges)
    {
      String oldValue = this.primKey;
      this.primKey = primKey;
      this.changeLog.recordChange("primkey", oldValue, primKey);
    }
    else
    {
      this.primKey = primKey;
    }
  }

  /**
   * Returns a copy of this PageKey; with all fields from this
   * instance copied into the new object.
   *
   * @return a shallow copy of this PageKey.
   */
  public Object clone()
  {
    // Copies only the value; the copy's changed flag starts false.
    PageKey cp = new PageKey();
    cp.primKey = this.primKey;
    return cp;
  }

  /**
   * Returns true if and only if o, or corresponding fields of o, is equal to
   * the same fields in this object.
   *
   * @param o the object with which to compare this object
   * @return true if the objects are 'equal', else false.
   */
  public boolean equals(Object o)
  {
    if (!(o instanceof PageKey))
    {
      return false;
    }

    PageKey cmp = (PageKey) o;

    // Null-safe: two null keys are equal, but one null key is not equal to a non-null one.
    if (this.primKey != cmp.primKey)
    {
      if (this.primKey == null || cmp.primKey == null)
      {
        return false;
      }
      if (!this.primKey.equals(cmp.primKey))
      {
        return false;
      }
    }
    return true;
  }

  public Object[] getValues()
  {
    Object[] forturman =
    {
      getPrimKey()
    };
    return forturman;
  }

  public String[] getValueStrings()
  {
    String[] forturman =
    {
      getPrimKey()
    };
    return forturman;
  }

  /**
   * Returns the primary key of this row.
   *
   * @return the value of the primkey column
   */
  public String getPrimKey()
  {
    return primKey;
  }

  public boolean isKeyVersioned()
  {
    return false;
  }

  /**
   * Set the modify state of this data identifier.
   *
   * @param modState true if this identifier should be marked as modified;
   *            false if it should be marked as unmodified and unchanged.
   */
  public void setModified(boolean modState)
  {
    if (!modState)
    {
      for (int i = 0; i < changed.length; i++)
      {
        changed[i] = false;
      }
    }
    super.setModified(modState);
  }

  /**
   * Sets the primary key of this row.
   *
   * @param primKey the new value of the primkey column
   */
  public void setPrimKey(String primKey)
  {
    String __old = this.primKey;
    // The flag is set even for the same value. That makes PageRecord.isChanged() true, so update6
    // then writes all columns.
    changed[0] = true;
    this.primKey = primKey;
    setModified(true);
    changeLog.recordChange("primkey", __old, primKey);
  }

  public String toString()
  {
    return toDisplayString(".");
  }

  public String toDisplayString(String delim)
  {
    // The delimiter has no effect, since the key has only one field.
    StringBuffer out = new StringBuffer(String.valueOf(getPrimKey()));
    return out.toString();
  }

}
