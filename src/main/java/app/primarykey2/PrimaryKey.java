/*
 * Holds a single primary-key string with a one-slot change flag. setPrimKey stores a value and
 * records the change only while eventsEnabled is on. updatePrimKey always sets the flag, marks the
 * object changed and records the change, and setChanged(false) clears the flag again.
 */
package app.primarykey2;

import data.DataObject;

import java.io.Serializable;

public class PrimaryKey extends DataObject implements Cloneable, Serializable {

	private String primKey = null;

	// changedFlags[0] is changeFlag for primKey
	boolean[] changedFlags = new boolean[1];

	public PrimaryKey() {
		primKey = null;
	}

	public PrimaryKey(String primKey) {
		setPrimKey(primKey);
	}

	void setPrimKey(String primKey) {
		if (eventsEnabled) {
			String oldPrimKey = this.primKey;
			this.primKey = primKey;
			eventSink.recordChange("primkey", oldPrimKey, primKey);
		}
		else {
			this.primKey = primKey;
		}
	}

	/**
	 * Copies only the key string; the copy gets fresh, all-false changedFlags.
	 */
	public Object clone() {
		PrimaryKey that = new PrimaryKey();
		that.primKey = this.primKey;
		return that;
	}

	public boolean equals(Object other) {

		if (!(other instanceof PrimaryKey)) {
			return false;
		}

		PrimaryKey that = (PrimaryKey) other;

		// The reference check covers both-null and same-instance; otherwise both keys must be
		// non-null and equal strings.
		if (this.primKey != that.primKey) {
			if (this.primKey == null || that.primKey == null) {
				return false;
			}
			if (!this.primKey.equals(that.primKey)) {
				return false;
			}
		}

		return true;
	}

	public Object[] getKeyValues() {
		return new Object[] { getPrimKey() };
	}

	public String[] getKeyStrings() {
		return new String[] { getPrimKey() };
	}

	public String getPrimKey() {
		return primKey;
	}

	public boolean isNew() {
		return false;
	}

	public void setChanged(boolean aValue) {
		if (!aValue) {
			for (int i = 0; i < changedFlags.length; i++) {
				changedFlags[i] = false;
			}
		}

		super.setChanged(aValue);
	}

	public void updatePrimKey(String primKey) {
		String oldPrimKey = this.primKey;

		changedFlags[0] = true;
		this.primKey = primKey;
		setChanged(true);

		eventSink.recordChange("primkey", oldPrimKey, primKey);
	}

	public String toString() {
		return toDelimitedString(".");
	}

	public String toDelimitedString(String separator) {
		// A null key gives "null" here.
		return String.valueOf(getPrimKey());
	}
}
