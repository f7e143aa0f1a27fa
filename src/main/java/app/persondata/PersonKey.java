/*
 * Holds a three-part key of query name, name and first name. equals compares all three, with null
 * matching only null, and toValues, toStringArray and join emit them in that same order. The
 * package-level setters notify only while tracking is on, while the public ...Changed setters
 * always flag the field, mark the key modified and notify. Insert, update and delete are all
 * reported as not allowed.
 */
package app.persondata;

import d.DataObject;

import java.io.Serializable;

public class PersonKey extends DataObject implements Cloneable, Serializable {

	private String queryName = null;
	private String name = null;
	private String firstName = null;
	/**
	 * One flag per field, in the order query name, name, first name; only the ...Changed setters
	 * set them, and setModified(false) clears them.
	 */
	boolean changed[] = {false,false,false};   

	public PersonKey() {
	}

	public PersonKey( String newQueryName,
	String newName,
	String newFirstName) {
		setQueryName( newQueryName);
		setName( newName);
		setFirstName( newFirstName);
	}

	void setFirstName( String val) {
		if ( tracking) {
			String oldValue = firstName;
			firstName = val;
			notifier.notifyChange("firstname", oldValue, val);
		} else
			firstName = val;
	}

	void setName( String val) {
		if ( tracking) {
			String oldValue = name;
			name = val;
			notifier.notifyChange("name", oldValue, val);
		} else
			name = val;
	}

	void setQueryName( String val) {
		if ( tracking) {
			String oldValue = queryName;
			queryName = val;
			notifier.notifyChange("queryname", oldValue, val);
		} else
			queryName = val;
	}

	/**
	 * Copies the three values only; the copy's changed flags start all false.
	 */
	public Object clone() {
		PersonKey dst = new PersonKey();
		dst.queryName = queryName;
		dst.name = name;
		dst.firstName = firstName;
		return dst;
	}

	public boolean equals( Object that) {
		if ( !(that instanceof PersonKey))
			return false;
	PersonKey key = (PersonKey)that;
		// The reference check covers two nulls or the same string; otherwise both must be non-null
		// and equal.
		if ( queryName != key.queryName) {
			if ( queryName == null || key.queryName == null)
				return false;
			if ( !queryName.equals( key.queryName))
				return false;
		}
		if ( name != key.name) {
			if ( name == null || key.name == null)
				return false;
			if ( !name.equals( key.name))
				return false;
		}
		if ( firstName != key.firstName) {
			if ( firstName == null || key.firstName == null)
				return false;
			if ( !firstName.equals( key.firstName))
				return false;
		}
		return true;
	}

	public Object[] toValues() {
		return new Object[] {	getQueryName(),
								getName(),
								getFirstName() };
	}

	public String[] toStringArray() {
		return new String[] {	getQueryName(),
								getName(),
								getFirstName() };
	}

	public String getFirstName() {
		return firstName;
	}

	public String getName() {
		return name;
	}

	public String getQueryName() {
		return queryName;
	}

	public boolean isInsertAllowed() {
		return false;
	}

	public boolean isUpdateAllowed() {
		return false;
	}

	public boolean isDeleteAllowed() {
		return false;
	}

	public void setFirstNameChanged(String value) {
		String oldValue = firstName;
		changed[2]=true;
		firstName=value;
		setModified(true);
		notifier.notifyChange("firstname", oldValue, value);
	}

	/**
	 * Clearing modified also resets every changed flag, while setting it true leaves them as they
	 * are.
	 */
	public void setModified(boolean value) {
		if (!value)
			for (int i=0; i < this.changed.length; i++)
				this.changed[i]=false;
		super.setModified(value);
	}

	public void setNameChanged(String value) {
		String oldValue = name;
		changed[1]=true;
		name=value;
		setModified(true);
		notifier.notifyChange("name", oldValue, value);
	}

	public void setQueryNameChanged(String value) {
		String oldValue = queryName;
		changed[0]=true;
		queryName=value;
		setModified(true);
		notifier.notifyChange("queryname", oldValue, value);
	}

	public String toString() {
		return join(".");
	}

	/**
	 * Concatenation turns a null part into the text null; for example, query name Q, name Smith
	 * and no first name give Q.Smith.null with toString's delimiter.
	 */
	public String join(String delim) {
		return new String(  getQueryName() +
					delim + getName() +
					delim + getFirstName() );
	}
}
