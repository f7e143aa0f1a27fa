/*
 * Holds a person's name and first name, keeps one change flag per field, and reports assignments
 * to the listener inherited from DataObject. The public setters always set their flag, mark the
 * object changed and fire a change event. The raw setters used by the two-argument constructor
 * only store the value, firing an event just while tracking is on. setChanged(false) clears both
 * flags.
 */
package app.person3;

import data.DataObject;

import java.io.Serializable;

/**
 * Name and first name of a person, with per-field change flags.
 */
public class PersonName extends DataObject implements Cloneable, Serializable {
	// fields
	private String name = null;
	private String firstName = null;
	/**
	 * Index 0 follows name and index 1 follows first name; setChanged(false) resets both together.
	 */
	boolean[] changed = { false, false };

	public PersonName() {
	}

	public PersonName(final String name, final String firstName) {
		setNameRaw(name);
		setFirstNameRaw(firstName);
	}

	void setFirstNameRaw(final String firstName) {
		if (tracking) {
			String oldvalue = this.firstName;
			this.firstName = firstName;
			listener.fireChange("firstname", oldvalue, firstName);
		}
		else
			this.firstName = firstName;
	}

	void setNameRaw(final String name) {
		if (tracking) {
			String oldvalue = this.name;
			this.name = name;
			listener.fireChange("name", oldvalue, name);

		}
		else
			this.name = name;
	}

	public Object clone() {
		// The copy carries only the two values; its change flags start out false.
		PersonName newObj = new PersonName();
		newObj.name = this.name;
		newObj.firstName = this.firstName;
		return newObj;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof PersonName))
			return false;

		PersonName other = (PersonName) obj;
		// Checking reference inequality first lets two nulls or the same string instance pass at
		// once, while a null on only one side makes the names unequal.
		if (this.name != other.name) {
			if (this.name == null)
				return false;
			if (other.name == null)
				return false;
			if (!this.name.equals(other.name))
				return false;

		}
		if (this.firstName != other.firstName) {
			if (this.firstName == null)
				return false;
			if (other.firstName == null)
				return false;
			if (!this.firstName.equals(other.firstName))
				return false;

		}
		return true;
	}

	public Object[] getValues() {
		return new Object[] {
				getName(),
				getFirstName()
		};
	}

	public String[] getStringValues() {
		return new String[] {
				getName(),
				getFirstName()
		};
	}

	public String getFirstName() {
		return firstName;
	}

	public String getName() {
		return name;
	}

	public boolean isFirstNameReadOnly() {
		return false;
	}

	public boolean isNameReadOnly() {
		return false;
	}

	public void setFirstName(final String firstName) {
		String oldvalue = this.firstName;
		changed[1] = true;
		this.firstName = firstName;
		setChanged(true);
		listener.fireChange("firstname", oldvalue, firstName);
	}

	public void setChanged(boolean changed) {
		if (!changed)
			for (int i = 0; i < this.changed.length; this.changed[i++] = false)
				;

		super.setChanged(changed);
	}

	public void setName(final String name) {
		String oldvalue = this.name;
		changed[0] = true;
		this.name = name;
		setChanged(true);
		listener.fireChange("name", oldvalue, name);
	}

	public String toString() {
		// For example, name "Smith" and first name "Ann" give "Smith.Ann"; a null field appears as
		// "null" through string concatenation.
		return join(".");
	}

	public String join(final String delim) {
		return new String(getName()+delim+getFirstName());
	}


}
