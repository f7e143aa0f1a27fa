package app.archive;

import data.DataObject;

import java.io.Serializable;

/** Key of the AMOV table: the primkey column.
 */
public class DataId extends DataObject implements Cloneable, Serializable {

	private String primKey = null;

	/**
	 * One flag per key column; index 0 is primkey. MoveRecord.setDataId sets all of them
	 * directly.
	 */
	boolean[] dirtyFlags = { false };

	public DataId() {
	}

	/**
	 * Used when loading. Unlike setPrimKey, this sets no dirty flag and no dirty state, and the
	 * event fires only while notifyEnabled.
	 */
	void assignPrimKey(String newPrimKey) {
		if (notifyEnabled) {
			String oldPrimKey = this.primKey;
			this.primKey = newPrimKey;
			eventSink.fieldChanged("primkey", oldPrimKey, newPrimKey);
		} else {
			this.primKey = newPrimKey;
		}
	}

	public Object clone() {
		// The clone holds the same key value but none of the dirty flags.
		DataId clone = new DataId();
		clone.primKey = this.primKey;
		return clone;
	}

	public boolean equals(Object object) {
		if (!(object instanceof DataId)) {
			return false;
		}
		String other = ((DataId) object).primKey;
		return this.primKey == null ? other == null : this.primKey.equals(other);
	}

	public int hashCode() {
		return this.primKey == null ? 0 : this.primKey.hashCode();
	}

	public String getPrimKey() {
		return this.primKey;
	}

	public void setDirty(boolean dirty) {
		// Clearing resets every key flag. Marking dirty leaves the flags as they are.
		if (!dirty) {
			for (int i = 0; i < dirtyFlags.length; i++) {
				dirtyFlags[i] = false;
			}
		}
		super.setDirty(dirty);
	}

	public void setPrimKey(String newPrimKey) {
		String oldPrimKey = this.primKey;
		dirtyFlags[0] = true;
		this.primKey = newPrimKey;
		setDirty(true);
		eventSink.fieldChanged("primkey", oldPrimKey, newPrimKey);
	}
}
