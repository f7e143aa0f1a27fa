package contact;

import data.DataObject;

import java.io.Serializable;

/**
 * Value holding a name and a first name. Each field has its own changed flag alongside the
 * inherited dirty state.
 */
public class PersonName extends DataObject implements java.lang.Cloneable, Serializable {

  private String name= null;
  private String firstname= null;
  /**
   * Index 0 tracks name and index 1 tracks firstname; setDirty(false) clears both.
   */
  boolean[] fieldChanged= { false, false };


  /**
   * Constructs a default object.
   */
  public PersonName() {
  }


  /**
   * Constructs object according given parameter values.
   */
  public PersonName(String name, String firstname) {
    // Goes through assign rather than set, so a newly built object is not dirty and has no field
    // flagged as changed.
    assignName( name );
    assignFirstname( firstname );
  }


  /**
   * Assigns new value to the DataAttribute.
   * @param firstname The new value.
   */
  void assignFirstname(String firstname) {

    // With notifyOnAssign, listeners get a change event; otherwise the value is stored silently.
    // Neither branch touches fieldChanged or the dirty state.
    if (notifyOnAssign)   {
      String oldValue = this.firstname;
      this.firstname = firstname;
      changeSupport.firePropertyChange( "firstname", oldValue, firstname );
    }
    else
      this.firstname = firstname;
  }


  /**
   * Assigns new value to the DataAttribute.
   * @param name The new value.
   */
  void assignName(String name) {

    if (notifyOnAssign)   {
      String oldValue = this.name;
      this.name = name;
      changeSupport.firePropertyChange( "name", oldValue, name );
    }
    else
      this.name = name;
  }


  /**
   * Copies only the two values. The copy gets its own fresh fieldChanged array, all false, so
   * change flags are never carried over.
   */
  public Object clone() {

    PersonName o= new PersonName();
    o.name= this.name;
    o.firstname= this.firstname;

    return o;
  }




  /**
   * Indicates whether this instance and a specified object are equal.
   * @param obj another object to compare
   * @return true, if obj and this PersonName instance are equal
   * false otherwise.
   */
  public boolean equals(Object obj) {

    // instanceof is false for null, so equals(null) returns false.
    if (obj instanceof PersonName == false) return false;
    PersonName o= (PersonName)obj;

    // Identical references, including both null, count as equal. Exactly one null means not equal.
    if (name != o.name) {
      if ( (name == null) || (o.name == null) ) return false;
      if (name.equals( o.name ) == false) return false;
    }

    if (firstname != o.firstname) {
      if ( (firstname == null) || (o.firstname == null) ) return false;
      if (firstname.equals( o.firstname ) == false) return false;
    }

    return true;
  }


  /**
   * Returns an array that contains the values of this PersonName instance on their actual data types.
   * @return Object[] an array with the data values.
   */
  public Object[] getValues() {

    return
      new Object[] {
        getName()
       ,getFirstname()
      };
  }


  /**
   * Returns an array that contains all values of the <tt>PersonName</tt> instance as <tt>String</tt>.
   * @return String[] an array with this object's string values.
   */
  public String[] getStringValues() {

    return
      new String[] {
        getName()
       ,getFirstname()
      };
  }


  /**
   * Returns the value of the attribute <tt>firstname</tt> from
   * this instance.
   * @return the value of the data attribute.
   */
  public String getFirstname() { return firstname; }


  /**
   * Returns the value of the attribute <tt>name</tt> from
   * this instance.
   * @return the value of the data attribute.
   */
  public String getName() { return name; }


  /**
   * Data of this type is never read-only.
   * @return false.
   */
  public boolean isReadOnly() { return false; }


  /**
   * Data of this type is never marked as deleted.
   * @return false.
   */
  public boolean isDeleted() { return false; }


  /**
   * Changes the value of the attribute <tt>firstname</tt> for this instance
   * and marks it as changed.
   * @param new_value the new value
   */
  public void setFirstname(String new_value) {
    String old_value = firstname;

    // The flag and the dirty state are both set before the event fires, so listeners already see
    // the field marked as changed.
    fieldChanged[1] = true;

    firstname = new_value;
    setDirty( true );
    changeSupport.firePropertyChange( "firstname", old_value, new_value );
  }


  /**
   * Only false clears the per-field flags. true leaves them as they are and just passes through.
   */
  public void setDirty(boolean dirty) {

    if (!dirty) {
      for (int i= 0; i < fieldChanged.length; i++)
        fieldChanged[i]= false;
    }
    super.setDirty( dirty );
  }


  /**
   * Changes the value of the attribute <tt>name</tt> for this instance
   * and marks it as changed.
   * @param new_value the new value
   */
  public void setName(String new_value) {
    String old_value = name;

    fieldChanged[0] = true;

    name = new_value;
    setDirty( true );
    changeSupport.firePropertyChange( "name", old_value, new_value );
  }


  public String toString() {

    // Dot-joined, for example name "X" and firstname null gives "X.null".
    return joinWith( "." );
  }


  /**
   * Joins all attribute values to a String (null values as "null"),
   * separated by a given separator (<tt>joinWith(".")</tt> for example)
   * @return joined and separated values.
   */
  public String joinWith(String separator) {

    // String concatenation writes a null value as the text "null".
    return new String(
            getName() + separator + getFirstname()
            );

  }

}
