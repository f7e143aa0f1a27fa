/*
 * Holds a person's name, first name and element key as a DataObject, with two write paths. The
 * package-private assign methods, used by the value constructor, record a change only when the
 * inherited tracking flag is on. The public setters always record the change, mark the object
 * changed and set a per-field lock flag. setChanged(false) clears every lock flag before passing
 * to the superclass. Equality, cloning and the array and delimited-string views all cover the same
 * three fields in the order name, first name, element key.
 */
package app.alnera;

import data.DataObject;

import java.io.Serializable;

public class PersonName extends DataObject implements Cloneable, Serializable {

	private String name = null;
	private String firstName = null;
	private String elemKey = null;

	/**
	 * One flag per field: index 0 is name, 1 is firstName and 2 is elemKey. The public setters set
	 * them, and only setChanged(false) clears them.
	 */
	boolean[] locked = new boolean [] {false, false, false};

	public PersonName() {
	}

	/**
	 * Goes through the assign methods, so a new object never starts locked or marked changed.
	 */
	public PersonName(String name, String firstName, String elemKey) {
		assignName(name);
		assignFirstName(firstName);
		assignElemKey(elemKey);
	}

	/**
	 * Stores the value without touching lock flags or the changed state, and logs the old and new
	 * values only while tracking.
	 */
	void assignElemKey(String as_elemkey) {
		if(tracking) {
			String as_previous = this.elemKey;
			this.elemKey = as_elemkey;
			changes.recordChange("elemkey",as_previous,as_elemkey);
		} else {
			this.elemKey = as_elemkey;
		}
	}

	void assignFirstName(String as_firstname) {
		if(tracking) {
			String as_previous = this.firstName;
			this.firstName = as_firstname;
			changes.recordChange("firstname",as_previous,as_firstname);
		} else {
			this.firstName = as_firstname;
		}
	}

	void assignName(String as_name) {
		if(tracking) {
			String as_previous = this.name;
			this.name = as_name;
			changes.recordChange("name",as_previous,as_name);
		} else {
			this.name = as_name;
		}
	}

	/**
	 * Copies only the three fields, so the clone starts with all lock flags false and with
	 * whatever state the no-argument constructor gives.
	 */
	public Object clone() {
		PersonName yap_clone = new PersonName();
		yap_clone.name = this.name;
		yap_clone.firstName = this.firstName;
		yap_clone.elemKey = this.elemKey;
		return yap_clone;
	}

	/**
	 * For each field, the reference check first accepts identical references, including both null.
	 * If exactly one side is null the objects are unequal; otherwise String.equals decides.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof PersonName))return false;
 		PersonName yap_obj = (PersonName)obj;
		if(this.name != yap_obj.name) {
			if((this.name == null) || (yap_obj.name == null))return false;
			if(!name.equals(yap_obj.name))return false;
		}
		if(this.firstName != yap_obj.firstName) {
			if((this.firstName == null) || (yap_obj.firstName == null))return false;
			if(!firstName.equals(yap_obj.firstName))return false;
		}
		if(this.elemKey != yap_obj.elemKey) {
			if((this.elemKey == null) || (yap_obj.elemKey == null))return false;
			if(!elemKey.equals(yap_obj.elemKey))return false;
		}
		return true;
	}

	public Object[] toObjectArray() {
		return new Object[] {getName(), getFirstName(), getElemKey()};
	}

	public String[] toStringArray() {
		return new String[] {getName(), getFirstName(), getElemKey()};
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

	public boolean isNameLocked() {
		return false;
	}

	public boolean isFirstNameLocked() {
		return false;
	}

	public boolean isElemKeyLocked() {
		return false;
	}

	public void setElemKey(String as_elemkey) {
		String old = elemKey;
		locked[2] = true;
		this.elemKey = as_elemkey;
		setChanged(true);
		changes.recordChange("elemkey",old,as_elemkey);
	}

	public void setFirstName(String as_firstname) {
		String old = firstName;
		locked[1] = true;
		this.firstName = as_firstname;
		setChanged(true);
		changes.recordChange("firstname",old,as_firstname);
	}

	/**
	 * Locks are cleared before the superclass call. The setters pass true, which leaves every lock
	 * as it is.
	 */
	public void setChanged(boolean c) {
		if(!c) {
			for(int i=0; i<locked.length; i++) {
				locked[i] = false;
			}
		}
		super.setChanged(c);
	}

	public void setName(String as_name) {
		String old = name;
		locked[0] = true;
		this.name = as_name;
		setChanged(true);
		changes.recordChange("name",old,as_name);
	}

	public String toString() {
		return toDelimitedString(".");
	}

	/**
	 * Null fields are written as "null" by string concatenation. For example, fields A, null and C
	 * with "." give "A.null.C".
	 */
	public String toDelimitedString(String delim) {
		return new String(getName() + delim+ getFirstName() + delim+ getElemKey());
	}

}
