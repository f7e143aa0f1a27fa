package app.lorsalix;

import data.DataObject;

import java.io.Serializable;

/**
 * Holds the three-part key of a RalsaTor row: name, firstname and taskkey, each with its own
 * change flag. The package setters used while loading notify the listener only when tracking is
 * on. The update methods always set the matching flag, mark the object dirty and fire a change.
 * setDirty(false) clears all three flags at once.
 */
public class NortaLioKey extends DataObject implements Cloneable, Serializable {
    private String  name    = null;
    private String  firstName = null;
    private String  taskKey = null;
    /**
     * Index 0 is name, 1 firstname and 2 taskkey; NortaLioCursor reads the flags and binds update
     * parameters in that order.
     */
    boolean[] changedFlags = {false, false, false};
    
    public NortaLioKey() { }

    public NortaLioKey(String name, String firstName, String taskKey ) {
        setName(name);
        setFirstName(firstName);
        setTaskKey(taskKey);
    }

    // Methodes fuer die Cursor-Klassen

    void setFirstName(String firstName) {
        if (tracking) {
            String oldFirstName = this.firstName;
			this.firstName = firstName;
			listener.fireChange("firstname", oldFirstName, firstName);
        } else {
			this.firstName = firstName;
		}
	}

    void setName(String name) {
        if (tracking) {
            String oldName = this.name;
			this.name = name;
			listener.fireChange("name", oldName, name);
        } else {
			this.name = name;
		}
	}

    void setTaskKey(String taskKey) {
        if (tracking) {
            String oldTaskKey = this.taskKey;
			this.taskKey = taskKey;
			listener.fireChange("taskkey", oldTaskKey, taskKey);
        } else {
			this.taskKey = taskKey;
		}
	}
	
	public Object clone() {
		// Only the three values are copied; the copy's flags are new and all false.
		NortaLioKey copy = new NortaLioKey();
		copy.name = this.name;
		copy.firstName = this.firstName;
		copy.taskKey = this.taskKey;
		return copy;
	}

	public boolean equals(Object obj) {
		if ((obj instanceof NortaLioKey)) {
			NortaLioKey other = (NortaLioKey) obj;
			// Each part is compared null-safely: two nulls match, a null against a value does not,
			// and the first mismatch returns false.
			if (this.name != other.name) {
				if (this.name == null || other.name == null)
					return false;
				if (!this.name.equals(other.name))
					return false;
			}
			if (this.firstName != other.firstName) {
				if (this.firstName == null || other.firstName == null)
					return false;
				if (!this.firstName.equals(other.firstName))
					return false;
			}
			if (this.taskKey != other.taskKey) {
				if (this.taskKey == null || other.taskKey == null)
					return false;
				if (!this.taskKey.equals(other.taskKey))
					return false;
			}
		} else {
			return false;
		}
		return true;
	}

// DataObject Methoden

    public Object [] getValues() {
        Object [] rawValues = new Object [3];
		rawValues[ 0] = getName();
		rawValues[ 1] = getFirstName();
		rawValues[ 2] = getTaskKey();
        return rawValues;
    }

	public String [] getValueStrings() {
		String [] values = new String [3];
		values[ 0] = getName();
		values[ 1] = getFirstName();
		values[ 2] = getTaskKey();
		return values;
	}

    public String getFirstName() {
        return firstName;
    }

    public String getName() {
        return name;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public boolean isNameVirtual() {
		return false;
	}
	public boolean isFirstNameVirtual() {
		return false;
	}
	public boolean isTaskKeyVirtual() {
		return false;
	}
	
	// Updateschicht

	public void updateFirstName(String firstName) {
		String oldFirstName = this.firstName;
		changedFlags[1] = true;
		this.firstName = firstName;
		setDirty(true);
		listener.fireChange("firstname", oldFirstName, firstName);
	}



	public void setDirty(boolean dirty) {
		if (!dirty) {
			// Only clearing resets the flags; setDirty(true) leaves them as they are, so flags set
			// by the update methods stay set.
			for (int i = 0; i < changedFlags.length; i++) {
				changedFlags[i] = false;
			}
		}
		super.setDirty(dirty);
	}
	
	public void updateName(String name) {
		String oldName = this.name;
		// The flag marks name for the next update statement, and the change is fired even when the
		// new value equals the old one.
		changedFlags[0] = true;
		this.name = name;
		setDirty(true);
		listener.fireChange("name", oldName, name);
	}
	public void updateTaskKey(String taskKey) {
		String oldTaskKey = this.taskKey;
		changedFlags[2] = true;
		this.taskKey = taskKey;
		setDirty(true);
		listener.fireChange("taskkey", oldTaskKey, taskKey);
	}

	public String toString() {
        return this.format(".");
    }

	public String format(String separator) {
        // Parts are joined with the separator, and a null part appears as "null"; for "Doe",
        // "Jane", "K1" and "." the result is "Doe.Jane.K1".
        return new String(getName() + separator + getFirstName() + separator + getTaskKey());
    }
}
