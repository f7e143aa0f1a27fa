package app.worker;

import data.DataObject;

import java.io.Serializable;

/**
 * Represents a single-column primary key record.
 */
public class PrimaryKeyRecord extends DataObject implements Cloneable, Serializable {
    private String primaryKey = null;

    
/**
 * One slot for the single key column. updatePrimaryKey sets it and setModified(false) clears it.
 */
boolean[] changedFlags = new boolean[1];

/**
 * Base constructor.  Creates a new PrimaryKeyRecord record.
 */
public PrimaryKeyRecord () {
    super();
}

/**
 * Creates a new PrimaryKeyRecord record based on its primary key.
 */
public PrimaryKeyRecord (String primaryKey) {
    super();
    setPrimaryKey(primaryKey);
    
}

/**
 * This fires a change only while tracking. Unlike updatePrimaryKey, it never sets changedFlags or
 * the modified state, so it suits loading rather than editing.
 */
void setPrimaryKey (final String newValue) {
    if (tracking) {
        final String oldValue = this.primaryKey;
        this.primaryKey = newValue;
        this.changeListener.fireChange("primkey", oldValue, newValue);
    } else {
        this.primaryKey = newValue;
    }
}

/**
 * Creates a copy of this PrimaryKeyRecord object.
 */
public Object clone() {
    final PrimaryKeyRecord newObj = new PrimaryKeyRecord();
    // Only the key is copied. The copy starts with fresh changedFlags and modified state.
    newObj.primaryKey = this.primaryKey;
    return newObj;
}

/**
 * Compares this PrimaryKeyRecord object to another.
 */
public boolean equals (final Object other) {
    if (! (other instanceof PrimaryKeyRecord)) return false;
    final PrimaryKeyRecord that = (PrimaryKeyRecord)other;
    // The reference check lets two null keys count as equal. When only one side is null the
    // records are unequal.
    if (this.primaryKey != that.primaryKey) {
        if (this.primaryKey == null || that.primaryKey == null) return false;
        if (!this.primaryKey.equals(that.primaryKey)) return false;
    }
    return true;
}

/**
 * Returns the primary key components as an unnamed array.
 */
public Object[] getValues () {
    return new Object [] { getPrimaryKey() };
}

/**
 * Returns the primary key components as an unnamed array of strings.
 */
public String[] getValueStrings () {
    return new String [] { getPrimaryKey() };
}

/**
 * Returns the primaryKey attribute.
 */
public String getPrimaryKey () {
    return this.primaryKey;
}

/**
 * Returns whether or not this data object is updatable.
 * @see data.DataObject
 */
public boolean isReadOnly () {
    return false;
}

/**
 * Set the modified status.
 * @see data.DataObject
 */
public void setModified (final boolean flag) {
    if (flag == false) {
        for (int i=0; i<changedFlags.length; i++) {
            changedFlags[i] = false;
        }
    }
    super.setModified(flag);
}
 
/**
 * Passes the specified value to the <b>primaryKey</b> property.
 */
public void updatePrimaryKey (final String newValue) {
    // The flag and the modified state are set before the change event fires.
    final String oldValue = this.primaryKey;
    changedFlags[0] = true;
    this.primaryKey = newValue;
    
    setModified(true);
    this.changeListener.fireChange("primkey", oldValue, newValue);
}

/**
 * A convenient toString that just returns the key components delimited by
 * <code>.</code>
 */
public String toString () {
    return formatKey(".");
}

/**
 * Formats the value of the key; with a single key component the delimiter
 * is not used.
 */
public String formatKey (final String delimiter) {
    // The delimiter is ignored. A null key is formatted as "null", here and in toString.
    return String.valueOf(getPrimaryKey());
}

}
