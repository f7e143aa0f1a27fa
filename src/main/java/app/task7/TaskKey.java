package app.task7;

import data.DataObject;

import java.io.Serializable;

/**
 * Stores the primary key value of the task table.
 */
public class TaskKey extends DataObject implements Cloneable, Serializable
{
  /**
   * The value of the primkey column.
   */
  private String primaryKey = null;
  // Set when the key field is changed through setPrimaryKey
  boolean[]  nullFlags = new boolean[] {false};




  /** Creates an empty key. */
  public TaskKey() {}


  /** Creates a key with the given primkey value. */
  public TaskKey(  String primkey)
  {
    assignPrimaryKey( primkey );
  }

  /*
   * Assigns the value without marking the key dirty.
   */
  void assignPrimaryKey( String primkey)
  {
    // Neither path marks the key dirty or sets nullFlags; the tracking path only reports the
    // change.
    if( tracking )
    {
      String oldVal = this.primaryKey;
      this.primaryKey = primkey;
      changeNotifier.notifyChange("primkey", oldVal , this.primaryKey);
    }
    else
      this.primaryKey = primkey;
  }


  /**
   * Provides a simple cloning service
   * @return a copy of this key
   */
  public Object  clone ( )
  {
    // Copies only the value; nullFlags and dirty state start fresh in the copy.
    TaskKey out = new TaskKey();
    out.primaryKey = primaryKey;
    return out;
  }


  /**
   * Enables testing of TaskKey class object against another object
   * @param o an object to test against
   * @return boolean true if the objects are identical
   */
  public boolean equals(Object o)
  {
    if( !( o instanceof TaskKey) )
      return false;
    TaskKey rk = (TaskKey) o;
    if (primaryKey != rk.primaryKey)
    {
      // Two null keys count as equal.
      if (primaryKey == null || rk.primaryKey == null || !primaryKey.equals(rk.primaryKey))
        return false;
    }

    return true;
  }

	public Object[] getValues() 
	{
		return new Object[] { getPrimaryKey() };
	}

	public String[] getStrings() 
	{
		return new String[] { getPrimaryKey() };
	}

  /**
   * Gets the primary key.
   * @return Key Value
   */
  public String getPrimaryKey()
  {
    return primaryKey;
  }

  /**
   * Returns whether this key is read-only.
   * @return false, this is not a read-only class.
   */
  public boolean isReadOnly()
  {
    return false;
  }


  public void setDirty(boolean set)
  {
    if (!set)
    { 
      // Clearing dirty also drops the pending primkey change used by updateFetched12.
      for (int i=0; i < nullFlags.length; i++)
        nullFlags[i] = false;
    }
    super.setDirty(set);
  }


  /**
   * Sets the primary key.
   * @param primkey the new key value
   */
  public void setPrimaryKey(String primkey)
  {
    String oldVal = this.primaryKey;
    nullFlags[0] = true;
    this.primaryKey = primkey;
    setDirty(true);
    changeNotifier.notifyChange("primkey", oldVal , this.primaryKey);
  }


  /**
   * Returns the key suitable for console or debug/trace messages
   * @return String containing the formatted primary key
   */
  public String toString()
  {
    return format(".");
  }


  /**
   * Formats the primary key for messages or tests
   * @param delim String delimiter between fields.
   * @return String containing the formatted primary key
   */
  public String format(String delim)
  {
    // delim is ignored because there is one key column. A null key is formatted as "null".
    return String.valueOf(getPrimaryKey());
  }


}
