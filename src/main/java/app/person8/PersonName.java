/*
 * Holds a person's surname and first name as a data object that can report edits. The store
 * methods set a field quietly, or with a change event when the inherited tracking flag is on. The
 * public setters always mark the field in changedFlags, set the object dirty and fire a change
 * event. Calling setDirty(false) clears every changed flag before passing the state up.
 */
package app.person8;

import app.data.DataObject;

import java.io.Serializable;

public class PersonName extends DataObject implements Cloneable, Serializable {
    private String firstName = null;
    private String name = null;
    /**
     * One flag per field in value order: index 0 for name and index 1 for first name, matching
     * getValues.
     */
    boolean[] changedFlags = {false, false};
public PersonName() {
    super();
}
public PersonName(String n, String f) {
    super();
    storeName(n);
    storeFirstName(f);
}
void storeFirstName(String newFirstName) {
	if (tracking) {
		String oldFirstName = firstName;
		firstName = newFirstName;
		eventSink.valueChanged("firstname", oldFirstName, firstName);
	} else 
		firstName = newFirstName;
}
void storeName(String newName) {
	if (tracking) {
		String oldName = name;
		name = newName;
		eventSink.valueChanged("name", oldName, name);
	} else
		name = newName;
}
/**
 * Fields are written directly, so no event fires, and the copy starts with fresh flags, all false,
 * whatever this instance has marked.
 */
public Object clone() {
    PersonName ns = new PersonName();
    ns.name      = name;
    ns.firstName = firstName;
    return ns;
}
public boolean equals(Object ot) {
	if (!(ot instanceof PersonName))
		return false;
	PersonName n = (PersonName) ot;
    // Identical references, including both null, count as equal; otherwise both must be non-null
    // and equal by String.equals, and the first name is checked the same way.
    if (name != n.name) {
        if (name == null || n.name == null)
            return false;
        if (!name.equals(n.name))
            return false;
    }
    if (firstName != n.firstName) {
        if (firstName == null || n.firstName == null)
            return false;
        if (!firstName.equals(n.firstName))
            return false;
    }
    return true;
}
public Object[] getValues() {
    return new Object[] { getName(), getFirstName() };
}
public String[] getStringValues() {
    return new String[] { getName(), getFirstName() };
}
public String getFirstName() {
	return firstName;
}
public String getName() {
	return name;
}
public boolean isModified() {
    return false;
}
public boolean isDirty() {
	return false;
}
public void setFirstName(String newFirstName) {
	String oldFirstName = firstName;
	changedFlags[1] = true;
	firstName = newFirstName;
	setDirty(true);
	eventSink.valueChanged("firstname", oldFirstName, firstName);
}
public void setDirty(boolean dirtyValue) {
	if (!dirtyValue) {
		for (int i = 0; i < changedFlags.length; ++i)
			changedFlags[i] = false;
	}
    super.setDirty(dirtyValue);
}
public void setName(String newName) {
	String oldName = name;
	changedFlags[0] = true;
	name = newName;
	setDirty(true);
	eventSink.valueChanged("name", oldName, name);
}
public String toString() {
    return format(".");
}
/**
 * Joins surname, separator and first name: for "Smith", "." and "Ann" the result is "Smith.Ann",
 * and a null part appears as "null".
 */
public String format(String separator) {
	return (new String(getName() + separator + getFirstName()));
}
}
