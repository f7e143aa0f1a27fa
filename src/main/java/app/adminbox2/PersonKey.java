package app.adminbox2;

import app.db.DataObject;

import java.io.Serializable;

public class PersonKey extends DataObject implements Cloneable, Serializable {
  private String name = null;

  private String firstName = null;

  private String elemKey = null;

  public PersonKey() {
  }

  /**
   * Erzeugt einen PKB mit Initialwerten.
   */
  public PersonKey(String p_Name, String p_FirstName, String p_ElemKey) {
    assignName(p_Name);
    assignFirstName(p_FirstName);
    assignElemKey(p_ElemKey);
  }

  /**
   * Dient zur Initialisierung des PKB im Konstruktor; erzeugt ein Event nur,
   * wenn trackChanges gesetzt ist.
   */
  void assignElemKey(String value) {
    if (trackChanges) {
      String Old = elemKey;
      elemKey = value;
      listener.notifyChange("elemkey", Old, value);
    } else
      elemKey = value;
  }

  /**
   * Dient zur Initialisierung des PKB im Konstruktor; erzeugt ein Event nur,
   * wenn trackChanges gesetzt ist.
   */
  void assignFirstName(String value) {
    if (trackChanges) {
      String Old = firstName;
      firstName = value;
      listener.notifyChange("firstname", Old, value);
    } else
      firstName = value;
  }

  /**
   * Dient zur Initialisierung des PKB im Konstruktor; erzeugt ein Event nur,
   * wenn trackChanges gesetzt ist.
   */
  void assignName(String value) {
    if (trackChanges) {
      String Old = name;
      name = value;
      listener.notifyChange("name", Old, value);
    } else
      name = value;
  }

  /**
   * Erzeugt eine Kopie des PKB
   */
  public Object clone() {
    PersonKey kb = new PersonKey();
    kb.name = name;
    kb.firstName = firstName;
    kb.elemKey = elemKey;
    return kb;
  }

  /**
   * if both objects are equal returns true
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof PersonKey))
      return false;
    PersonKey tmpObj = (PersonKey) obj;
    if (this.name != tmpObj.name) {
      if ((this.name == null) || (tmpObj.name == null))
        return false;
      if (!this.name.equals(tmpObj.name))
        return false;
    }
    if (this.firstName != tmpObj.firstName) {
      if ((this.firstName == null) || (tmpObj.firstName == null))
        return false;
      if (!this.firstName.equals(tmpObj.firstName))
        return false;
    }
    if (this.elemKey != tmpObj.elemKey) {
      if ((this.elemKey == null) || (tmpObj.elemKey == null))
        return false;
      if (!this.elemKey.equals(tmpObj.elemKey))
        return false;
    }
    return true;
  }

  /**
   * returnes the key data as a array of objects
   */
  public Object[] toObjectArray() {
    return new Object[] { getName(), getFirstName(), getElemKey() };
  }

  /**
   * returnes the key data as a array of strings
   */
  public String[] toStringArray() {
    return new String[] { getName(), getFirstName(), getElemKey() };
  }

  public String getElemKey() {
    return elemKey;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getName() {
    return name;
  }

  public boolean isNameField() {
    return false;
  }

  public boolean isFirstNameField() {
    return false;
  }

  public boolean isElemKeyField() {
    return false;
  }

  boolean[] dirtyFlags = { false, false, false };

  public void setElemKey(String value) {
    String Old = elemKey;
    dirtyFlags[2] = true;
    elemKey = value;
    setModified(true);
    listener.notifyChange("elemkey", Old, value);
  }

  public void setFirstName(String value) {
    String Old = firstName;
    dirtyFlags[1] = true;
    firstName = value;
    setModified(true);
    listener.notifyChange("firstname", Old, value);
  }

  public void setModified(boolean value) {
    if (!value)
      for (int i = 0; i < dirtyFlags.length; i++)
        dirtyFlags[i] = false;
    super.setModified(value);
  }

  public void setName(String value) {
    String Old = name;
    dirtyFlags[0] = true;
    name = value;
    setModified(true);
    listener.notifyChange("name", Old, value);
  }

  public String toString() {
    return join(".");
  }

  public String join(String s) {
    return new String(getName() + s + getFirstName() + s + getElemKey());
  }
}
