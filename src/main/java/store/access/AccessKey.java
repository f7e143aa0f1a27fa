/*
 * Holds the single string key of an access row, with one flag recording whether that column was
 * changed. Key changes are reported through the notifier it inherits. AccessRow owns one of these
 * and reads its flag array directly when it replaces the key. After each successful statement,
 * AccessRow clears the flag through setModified(false).
 */
package store.access;

import db.DataObject;

import java.io.Serializable;

public class AccessKey
		extends
		DataObject
		implements
		Cloneable,
		Serializable {

	private String keyValue = null;

	/**
	 * One flag for the only key column: setPrimKey raises it and setModified(false) lowers it.
	 */
	boolean[] changed = {
			false};

	public AccessKey() {
		super();
	}

	public AccessKey(
			String primKey) {
		this.restorePrimKey(
				primKey);
	}

	/**
	 * This is the loading path: unlike setPrimKey, it leaves the flag and the modified state
	 * alone, and it notifies only when key notifications are switched on.
	 */
	void restorePrimKey(
			String newKey) {
		if (notifyKeyChanges) {
			String another = this.keyValue;

			this.keyValue = newKey;
			keyChangeNotifier.notifyChange("primkey", another, newKey);
		} else {
			this.keyValue = newKey;
		}
	}


	public Object clone() {

		AccessKey clone = new AccessKey();

		clone.keyValue = this.keyValue;

		return (Object)clone;
	}

	/**
	 * Two keys match when both values are null or both are equal strings, so two keys that were
	 * never given a value compare equal.
	 */
	public boolean equals(Object object) {

		if (!(object instanceof AccessKey)) {
			return false;
		}

		AccessKey another = (AccessKey)object;

		if (this.keyValue != another.keyValue) {
			if (this.keyValue == null || another.keyValue == null) {
				return false;
			}
			if (!this.keyValue.equals(another.keyValue)) {
				return false;
			}
		}

		return true;
	}

	public Object[] getValues() {
		Object[] values = new Object[1];
		values[0] = this.getPrimKey();

		return values;
	}

	public String[] getStringValues() {
		String[] values = new String[1];
		values[0] = this.getPrimKey();

		return values;
	}

	public String getPrimKey() {
		return this.keyValue;
	}

	public boolean isNullable() {
		return false;
	}

	public void setModified(boolean newModified) {
		if (newModified == false) {
			for (int i = 0; i < changed.length; i++) {
				changed[i] = false;
			}
		}
		super.setModified(newModified);
	}

	public void setPrimKey(
			String s) {
		String another = this.keyValue;

		changed[0] = true;
		this.keyValue = s;
		this.setModified(true);
		keyChangeNotifier.notifyChange("primkey", another, s);
	}

	public String toString() {
		return this.formatKey(".");
	}

	/**
	 * The key has one column, so the delimiter is not used. A null key is formatted as
	 * "null".
	 */
	public String formatKey(String Delim) {
		String Val = String.valueOf(this.getPrimKey());
		return Val;
	}
}
