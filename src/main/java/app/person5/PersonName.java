/*
 * Holds a name and a firstname string, which can be changed in two ways. The package-private set
 * methods fire a property change only while the inherited trackingChanges flag is on. The public
 * update methods always record the change in changedFlags, mark the object modified and fire the
 * event. Calling setModified(false) clears those per-field flags before passing on to the
 * superclass. equals compares both fields null-safely, and clone copies only the two values.
 */
package app.person5;

import data.DataObject;

import java.io.Serializable;

public class PersonName extends DataObject implements Cloneable, Serializable {
	
	// Property fields

	private String name = null;
	private String firstname = null;

	/**
	 * Index 0 belongs to name and index 1 to firstname; only the update methods set them and only
	 * setModified(false) clears them.
	 */
	boolean[] changedFlags = {
			false, false 
	};
	public PersonName () {
	}
	/**
	 * Goes through the setters, so an event fires here only if trackingChanges is already on while
	 * the object is being built.
	 */
	public PersonName (String name, String firstname) {
		setName(name);
		setFirstname(firstname);
	}
	void setFirstname(String firstname) {
		if (trackingChanges) {
			String oldValue = this.firstname;
			this.firstname = firstname;
			changeSupport.firePropertyChange("firstname", oldValue, firstname);
		} else {
			this.firstname = firstname;
		}
	}
	void setName(String name) {
		if (trackingChanges) {
			String oldValue = this.name;
			this.name = name;
			changeSupport.firePropertyChange("name", oldValue, name);
		} else {
			this.name = name;
		}
	}
	/**
	 * Copies the references directly and bypasses the setters, so the copy fires no events and its
	 * changedFlags start all false.
	 */
	public Object clone() {
		PersonName o = new PersonName();
		o.name = this.name;
		o.firstname = this.firstname;
		return o;
	}
	/**
	 * A field matches when both references are identical (both null included), or when both are
	 * non-null and equal; for example (null,"A") equals (null,"A") but not ("","A").
	 */
	public boolean equals(Object obj) {
		if (! (obj instanceof PersonName)) { return false; }
		PersonName target = (PersonName) obj;
		if (this.name != target.name) {
			if (this.name == null || target.name == null) { return false; }
			if (!this.name.equals(target.name)) { return false; }
		}
		if (this.firstname != target.firstname) {
			if (this.firstname == null || target.firstname == null) { return false; }
			if (!this.firstname.equals(target.firstname)) { return false; }
		}
		return true;
	}
	public Object[] toObjectArray() {
		Object[] obj = {
				getName(), getFirstname()
		};
		return obj;
	}
	public String[] toStringArray() {
		String[] str = {
				getName(), getFirstname()
		};
		return str;
	}
	public String getFirstname() {
		return firstname;
	}
	public String getName() {
		return name;
	}
	public boolean isDirty () {
		return false;
	}
	public boolean isDeleted () {
		return false;
	}
	public void updateFirstname (String v) {
		String oldValue = firstname;
		// The flag is set before setModified(true), which only clears flags for false, so the mark
		// survives.
		changedFlags[1] = true;
		this.firstname = v;
		setModified(true);
		changeSupport.firePropertyChange("firstname", oldValue, v);
	}
	public void setModified (boolean m) {
		// Only false resets the per-field flags; true leaves whatever the update methods recorded.
		if (!m) {
			for (int i = 0; i < changedFlags.length; i++) {
				changedFlags[i] = false;
			}
		}
		super.setModified(m);
	}
	public void updateName (String v) {
		String oldValue = name;
		changedFlags[0] = true;
		this.name = v;
		setModified(true);
		changeSupport.firePropertyChange("name", oldValue, v);
	}
	public String toString () {
		return joinNames(".");
	}
	public String joinNames (String delim) {
		// Concatenation prints null as "null", so name "A" with a null firstname and "." gives
		// "A.null".
		return new String(getName() + delim + getFirstname());
	}
}
