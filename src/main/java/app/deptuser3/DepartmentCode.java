/*
 * Holds the single department code that keys a department-user row, with a one-slot change flag
 * and the change state inherited from DataObject. setDepCode stores a value and records the change
 * only while eventsEnabled is on. updateDepCode always sets the flag, marks the object changed and
 * records the change, and setChanged(false) clears the flag again.
 */
package app.deptuser3;

import data.DataObject;

import java.io.Serializable;

public class DepartmentCode extends DataObject implements Cloneable, Serializable {

	private String depCode = null;

	// changedFlags[0] is changeFlag for depCode
	boolean[] changedFlags = new boolean[1];

	public DepartmentCode() {
		depCode = null;
	}

	public DepartmentCode(String depCode) {
		setDepCode(depCode);
	}

	void setDepCode(String depCode) {
		if (eventsEnabled) {
			String oldDepCode = this.depCode;
			this.depCode = depCode;
			eventSink.recordChange("depcod", oldDepCode, depCode);
		}
		else {
			this.depCode = depCode;
		}
	}

	public Object clone() {
		DepartmentCode that = new DepartmentCode();
		that.depCode = this.depCode;
		return that;
	}

	public boolean equals(Object other) {

		if (!(other instanceof DepartmentCode)) {
			return false;
		}

		DepartmentCode that = (DepartmentCode) other;

		// The reference check covers the both-null and same-instance cases first; otherwise both
		// codes must be non-null and equal strings.
		if (this.depCode != that.depCode) {
			if (this.depCode == null || that.depCode == null) {
				return false;
			}
			if (!this.depCode.equals(that.depCode)) {
				return false;
			}
		}

		return true;
	}

	public Object[] getKeyValues() {
		return new Object[] { getDepCode() };
	}

	public String[] getKeyStrings() {
		return new String[] { getDepCode() };
	}

	public String getDepCode() {
		return depCode;
	}

	public boolean isNew() {
		return false;
	}

	public void updateDepCode(String depCode) {
		String oldDepCode = this.depCode;

		changedFlags[0] = true;
		this.depCode = depCode;
		setChanged(true);

		eventSink.recordChange("depcod", oldDepCode, depCode);
	}

	public void setChanged(boolean aValue) {
		// Only clearing resets the per-field flags; setChanged(true) leaves them as they are and
		// just marks the object changed.
		if (!aValue) {
			for (int i = 0; i < changedFlags.length; i++) {
				changedFlags[i] = false;
			}
		}

		super.setChanged(aValue);
	}

	public String toString() {
		return toDelimitedString(".");
	}

	public String toDelimitedString(String separator) {
		// Yields "null" when depCode is null.
		return String.valueOf(getDepCode());
	}
}
