package app.store;

import data.DataObject;

import java.io.Serializable;

/**
 * Represents a primary key record for the table <b>telem</b>.
 */
public class ElementKey extends DataObject implements Cloneable, Serializable {
    private String primaryKey = null;

    
/**
 * Slot 0 tracks the primkey column. updatePrimaryKey sets it, and setModified(false) resets every
 * slot.
 */
boolean[] changedFlags = new boolean[1];

/**
 * Base constructor.  Creates a new ElementKey record.
 */
public ElementKey () {
    super();
}

/**
 * Creates a new ElementKey record based on its primary key.
 */
public ElementKey (String primaryKey) {
    super();
    setPrimaryKey(primaryKey);
    
}

/**
 * The change event fires only while tracking. This path leaves changedFlags and the modified state
 * untouched, unlike updatePrimaryKey.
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
 * Creates a copy of this ElementKey object.
 */
public Object clone() {
    final ElementKey newObj = new ElementKey();
    // Only the key value is carried over. Change flags and modified state are not.
    newObj.primaryKey = this.primaryKey;
    return newObj;
}

/**
 * Compares this ElementKey object to another.
 */
public boolean equals (final Object other) {
    if (! (other instanceof ElementKey)) return false;
    final ElementKey that = (ElementKey)other;
    // Identical references, including both null, are equal. A null on one side only is unequal.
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
    // The flag and the modified state are set before listeners are notified.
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
    // The delimiter is unused. A null key is formatted as "null", including through toString.
    return String.valueOf(getPrimaryKey());
}

}
