/*
 * Holds the one-column key of a record, a single nullable string, and tracks whether it was
 * edited. setDepCod always marks the key changed and sends a change notice, while storeDepCod
 * writes the value without marking it and notifies only when notifyChanges is on. Equality, the
 * key arrays and the text form all derive from that one string.
 */
package app.dept2;

import app.data.DataObject;

import java.io.Serializable;

public class DataId extends DataObject
	implements Cloneable, Serializable
{
	private String depCod=null;

	/**
	 * One flag per key column: setDepCod sets it and setChanged(false) clears it.
	 */
	boolean[] changedFlags = new boolean[] {false};

	public DataId() {
	}

	public DataId(String depCod) {
		this.storeDepCod(depCod);
	}

	/**
	 * Package-private so the owning record can load the key without flagging an edit.
	 */
	void storeDepCod(String depCod) {
		Object oldValue = null;

		if (this.notifyChanges) {
			oldValue = this.depCod;
			this.depCod = depCod;
			this.notifier.notifyChange("depcod", oldValue, depCod); // NOI18N
		} else {
			this.depCod = depCod;
		}
	}

	public Object clone() {
		DataId c;

		c= new DataId();
		c.depCod = this.depCod;

		return c;
	}

	public boolean equals(Object o) {
		DataId v;

		if (o instanceof DataId) {
			v = (DataId) o;

			// The reference test first lets two nulls or the same string count as equal, while one
			// null against a non-null does not.
			if (this.depCod != v.depCod) {
				if (this.depCod == null || v.depCod == null) {
					return false;
				}
				if (!this.depCod.equals(v.depCod)) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public Object[] getKeyValues() {
		return new Object[] {this.getDepCod()};
	}

	public String[] getKeyStrings() {
		return new String[] {this.getDepCod() };
	}

	public String getDepCod() {
		return this.depCod;
	}

	public boolean isReadOnly() {
		return false;
	}

	public void setDepCod(String depCod) {
		String oldValue;

		oldValue = this.depCod;
		changedFlags[0] = true;
		this.depCod = depCod;
		this.setChanged(true);
		this.notifier.notifyChange("depcod", oldValue, depCod); // NOI18N
	}

	public void setChanged(boolean changed) {
		if (changed == false) {
			for (int i = 0; i < changedFlags.length; i++) {
				changedFlags[i] = false;
			}
		}
		super.setChanged(changed);
	}

	public String toString()
	{
		return this.formatKey(".");
	}

	/**
	 * The delimiter is ignored because there is one column; a null key renders as the text null.
	 */
	public String formatKey(String keyDelimiter) {
		return String.valueOf(this.getDepCod());
	}
}
