/*
 * Holds a single string key as a DataObject, with one change flag and dirty tracking, and compares
 * and hashes by that key's value. Cursor code sets the key through setKey, which notifies the
 * listener only while tracking is on. updateKey always sets the flag, marks the object dirty and
 * fires a "primkey" change. setDirty(false) clears the flag again.
 */
package app.docs;

import data.DataObject;

import java.io.Serializable;

public class PrimaryKey extends DataObject implements Cloneable, Serializable {
    private String key = null;
    boolean[] changedFlags = {false};
    
    public PrimaryKey() { }

    public PrimaryKey(String key ) {
        setKey(key);
    }

    // Methodes fuer die Cursor-Klassen

    void setKey(String key) {
        if (tracking) {
            String oldKey = this.key;
			this.key = key;
			listener.fireChange("primkey", oldKey, key);
        } else {
			this.key = key;
		}
	}
	
	public Object clone() {
		// Only the key is copied; the copy gets its own new flag array, set to false.
		PrimaryKey copy = new PrimaryKey();
		copy.key = this.key;
		return copy;
	}

	public boolean equals(Object obj) {
		if ((obj instanceof PrimaryKey)) {
			PrimaryKey other = (PrimaryKey) obj;
			// Equal references, including two null keys, count as equal; a null key against a
			// non-null key does not.
			if (this.key != other.key) {
				if (this.key == null || other.key == null)
					return false;
				if (!this.key.equals(other.key))
					return false;
			}
		} else {
			return false;
		}
		return true;
	}

	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}

// DataObject Methoden

    public Object [] getValues() {
        Object [] rawValues = new Object [1];
		rawValues[ 0] = getKey();
        return rawValues;
    }

	public String [] getValueStrings() {
		String [] values = new String [1];
		values[ 0] = getKey();
		return values;
	}

    public String getKey() {
        return key;
    }

    public boolean isAutoIncrement() {
		return false;
	}
	
	public void setDirty(boolean dirty) {
		if (!dirty) {
			for (int i = 0; i < changedFlags.length; i++) {
				changedFlags[i] = false;
			}
		}
		super.setDirty(dirty);
	}
	
	// Updateschicht

	public void updateKey(String key) {
		String oldKey = this.key;
		changedFlags[0] = true;
		this.key = key;
		setDirty(true);
		listener.fireChange("primkey", oldKey, key);
	}

	public String toString() {
        return this.format(".");
    }

	public String format(String separator) {
        return String.valueOf(getKey());
    }
}
