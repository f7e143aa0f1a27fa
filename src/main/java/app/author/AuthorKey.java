/*
 * Holds the four key column values of an author row (elemkey, name, firstname, typ) and tracks
 * which of them changed since the last clean state. Public setters mark the column's flag, set the
 * object dirty and always notify the listener. The package-level NoFlag setters, which the
 * four-argument constructor uses, leave the flags alone and notify only while tracking is on.
 * setDirty(false) clears every flag, and AuthorCursor.updateFetched reads the flags to choose
 * which key columns go into an UPDATE.
 */
package app.author;

import data.DataObject;

import java.io.Serializable;

public class AuthorKey extends DataObject implements Cloneable, Serializable
{
  private String elemKey = null;
  
  private String name = null;
  
  private String firstname = null;
  
  private String typ = null;
  
  // changed flags per column: elemkey, name, firstname, typ
  boolean[] changedFlags = 
    new boolean[] { 
      false, false, false, false };
  
  public AuthorKey()
  {
  }
  
  /**
   * Assigns through the NoFlag setters, so a key built this way starts with every change flag
   * false.
   */
  public AuthorKey(String elemKey, String name, String firstname, String typ)
  {
    setElemKeyNoFlag(elemKey);
    setNameNoFlag(name);
    setFirstnameNoFlag(firstname);
    setTypNoFlag(typ);
  }
  
  /**
   * Leaves changedFlags and the dirty state untouched; the listener is called only while tracking
   * is on, so a null listener causes no error while tracking is off.
   */
  void setElemKeyNoFlag(String value)
  {
    if (this.tracking)
    {
      String oldValue = this.elemKey;
      this.elemKey = value;
      
      this.listener.fireChange("elemkey", oldValue, value);
    }
    else
    {
      this.elemKey = value;
    }
  }
  
  void setFirstnameNoFlag(String value)
  {
    if (this.tracking)
    {
      String oldValue = this.firstname;
      this.firstname = value;
      
      this.listener.fireChange("firstname", oldValue, value);
    }
    else
    {
      this.firstname = value;
    }
  }
  
  void setNameNoFlag(String value)
  {
    if (this.tracking)
    {
      String oldValue = this.name;
      this.name = value;
      
      this.listener.fireChange("name", oldValue, value);
    }
    else
    {
      this.name = value;
    }
  }
  
  void setTypNoFlag(String value)
  {
    if (this.tracking)
    {
      String oldValue = this.typ;
      this.typ = value;
      
      this.listener.fireChange("typ", oldValue, value);
    }
    else
    {
      this.typ = value;
    }
  }
  
  /**
   * Copies the four values only; the copy gets a fresh all-false changedFlags array and the
   * tracking and listener state any new AuthorKey has.
   */
  public Object clone()
  {
    AuthorKey newDataObj = new AuthorKey();
    newDataObj.elemKey = this.elemKey;
    newDataObj.name = this.name;
    newDataObj.firstname = this.firstname;
    newDataObj.typ = this.typ;
    return newDataObj;
  }
  
  /**
   * Compares field by field with null-safe equality: two nulls match, a null against a value does
   * not. The reference test first is a shortcut for the same string or two nulls.
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof AuthorKey)) {
      return false;
    }
    AuthorKey other = (AuthorKey)obj;
    if (this.elemKey != other.elemKey)
    {
      if ((this.elemKey == null) || (other.elemKey == null)) {
        return false;
      }
      if (!this.elemKey.equals(other.elemKey)) {
        return false;
      }
    }
    if (this.name != other.name)
    {
      if ((this.name == null) || (other.name == null)) {
        return false;
      }
      if (!this.name.equals(other.name)) {
        return false;
      }
    }
    if (this.firstname != other.firstname)
    {
      if ((this.firstname == null) || (other.firstname == null)) {
        return false;
      }
      if (!this.firstname.equals(other.firstname)) {
        return false;
      }
    }
    if (this.typ != other.typ)
    {
      if ((this.typ == null) || (other.typ == null)) {
        return false;
      }
      if (!this.typ.equals(other.typ)) {
        return false;
      }
    }
    return true;
  }
  
  public Object[] getValues()
  {
    return 
      new Object[] { getElemKey(), 
      getName(), getFirstname(), 
      getTyp() };
  }
  
  public String[] getStrings()
  {
    return 
      new String[] { getElemKey(), 
      getName(), getFirstname(), 
      getTyp() };
  }
  
  public String getElemKey()
  {
    return this.elemKey;
  }
  
  public String getFirstname()
  {
    return this.firstname;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public String getTyp()
  {
    return this.typ;
  }
  
  /**
   * All four key columns report not nullable, which matches the null checks on key columns in
   * AuthorCursor.updateFetched.
   */
  public boolean isElemKeyNullable()
  {
    return false;
  }
  
  public boolean isNameNullable()
  {
    return false;
  }
  
  public boolean isFirstnameNullable()
  {
    return false;
  }
  
  public boolean isTypNullable()
  {
    return false;
  }
  
  /**
   * Marks elemkey changed even when the new value equals the old one, and calls the listener
   * without checking tracking, so the listener must be non-null here.
   */
  public void setElemKey(String value)
  {
    String oldValue = this.elemKey;
    this.changedFlags[0] = true;
    this.elemKey = value;
    setDirty(true);
    this.listener.fireChange("elemkey", oldValue, value);
  }
  
  public void setFirstname(String value)
  {
    String oldValue = this.firstname;
    this.changedFlags[2] = true;
    this.firstname = value;
    setDirty(true);
    this.listener.fireChange("firstname", oldValue, value);
  }
  
  @Override
  public void setDirty(boolean dirty)
  {
    // Only clearing resets the flags; setDirty(true) leaves them as they are.
    if (!dirty)
    {
      int i = 0;
      for (int n = this.changedFlags.length; i < n; i++) {
        this.changedFlags[i] = false;
      }
    }
    super.setDirty(dirty);
  }
  
  public void setName(String value)
  {
    String oldValue = this.name;
    this.changedFlags[1] = true;
    this.name = value;
    setDirty(true);
    this.listener.fireChange("name", oldValue, value);
  }
  
  public void setTyp(String value)
  {
    String oldValue = this.typ;
    this.changedFlags[3] = true;
    this.typ = value;
    setDirty(true);
    this.listener.fireChange("typ", oldValue, value);
  }
  
  /**
   * Joins the four values with dots in column order; a null shows as the text null, so A1, Smith,
   * null, P gives A1.Smith.null.P.
   */
  public String toString()
  {
    return toDelimitedString(".");
  }
  
  public String toDelimitedString(String delim)
  {
    return 
      new StringBuffer().
      append(getElemKey()).
      append(delim).
      append(getName()).
      append(delim).
      append(getFirstname()).
      append(delim).
      append(getTyp()).
      toString();
  }
}
