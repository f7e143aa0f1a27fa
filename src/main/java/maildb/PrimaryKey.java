/*
 * Holds a single string primary key as a DataObject and reports changes through the inherited
 * changeSupport under the property name primkey. setKey fires an event only when trackChanges is
 * set. updateKey always flags the key as changed, marks the object modified and fires.
 * setModified(false) clears those change flags.
 */
package maildb;

import data.DataObject;

import java.io.Serializable;

public class PrimaryKey extends DataObject implements Cloneable,
		Serializable {
	private String key;
	boolean[] changed = new boolean[]{false};

	public PrimaryKey() {
		this.key = null;
	}

	public PrimaryKey(String key) {
		this();
		setKey(key);
	}

	void setKey(String key) {
		String oldKey = null;
		if (this.trackChanges) {
			oldKey = this.key;
		}
		this.key = key;
		if (this.trackChanges) {
			this.changeSupport.firePropertyChange("primkey", oldKey, key);
		}
	}

	/**
	 * The copy gets the same key but a fresh changed array, so its change flags start false.
	 */
	public Object clone() {
		PrimaryKey copy = new PrimaryKey();
		copy.key = this.key;
		return copy;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof PrimaryKey))
			return false;
		PrimaryKey k = (PrimaryKey) obj;
		// Two null keys count as equal, and a null key never equals a non-null one.
		if (key != k.key) {
			if (key == null || k.key == null)
				return false;
			if (!key.equals(k.key)) {
				return false;
			}
		}
		return true;
	}

	public Object[] getValues() {
		return new Object[]{getKey()};
	}

	public String[] getStringValues() {
		return new String[]{getKey()};
	}

	public String getKey() {
		return this.key;
	}

	public boolean isNullable() {
		return false;
	}

	public void setModified(boolean modified) {
		if (!modified) {
			for (int i = 0; i < this.changed.length; i++)
				this.changed[i] = false;
		}
		super.setModified(modified);
	}

	public void updateKey(String key) {
		String oldKey = this.key;
		this.changed[0] = true;
		this.key = key;

		setModified(true);
		this.changeSupport.firePropertyChange("primkey", oldKey, key);
	}

	public String toString() {
		return formatKey(".");
	}

	public String formatKey(String separator) {
		// The separator is ignored, and a null key makes this method, and therefore toString,
		// throw NullPointerException.
		return new String(getKey());
	}
}
