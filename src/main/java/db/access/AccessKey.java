package db.access;

import d.DataObject;

import java.io.Serializable;

/**
 * Key holding the PRIMKEY value. changedFlags[0] tracks whether it was set.
 */
public class AccessKey extends DataObject implements Cloneable, Serializable {

    private String primKey = null;

    /**
     * Indicates the field change status to the DAO.
     */
    boolean[] changedFlags = { false};

    /** Construct an empty AccessKey. */
    public AccessKey() {
    }

    public AccessKey(String primKey) {
        // Uses the load path, so a key built this way starts with no change flags.
        loadPrimKey(primKey);
    }

    void loadPrimKey(String primkey) {
        // Listeners are notified only while keyInUse. The change flags are never touched on this
        // path.
        if (keyInUse) {
            String oldVal = this.primKey;
            this.primKey = primkey;
            keyChangeSupport.notifyChange("primkey", oldVal, primkey);
        }
        else {
            this.primKey = primkey;
        }
    }

    /** This method creates a copy of this object.
      * @return A clone of this AccessKey.
      */
    public Object clone() {
        // Only the value is copied. The clone's flags start false.
        AccessKey clonedKey = new AccessKey();
        clonedKey.primKey = primKey;
        return clonedKey;
    } // clone()

    /**
     * Tests this key to see if it is equal to another.
     *
     * @return  <code>true</code> if this record is the same as the <code>obj</code>
     *          argument; <code>false</code> otherwise.
     * @param   o   the object to compare this class with.
     */
    public boolean equals(Object o) {
        if (!(o instanceof AccessKey)) {
            return false;
        }
        AccessKey otherKey = (AccessKey)o;
        // Two null keys count as equal.
        if (primKey != otherKey.primKey) {
            if (primKey == null || otherKey.primKey == null) {
                return false;
            }
            if (!primKey.equals(otherKey.primKey)) {
                return false;
            }
        }
        return true;
    } // equals()

    /**
     * Gets all values stored in the record.
     * @return An object array containing all columns for the record.
     */
    public Object[] getValues() {
        return new Object[] {
            getPrimKey(), //primkey
        };
    }

    /**
     * Gets all values stored in the record.
     * @return An object array containing all columns for the record.
     */
    public String[] getStringValues() {
        return new String[] {
            getPrimKey(), //primkey
        };
    }

    /** Getter for property PrimKey.
     * @return PrimKey
     */
    public String getPrimKey() {
        return primKey;
    }

    /**
     * Indicates whether this key is read-only.
     * @return always false.
     */
    public boolean isReadOnly() {
        return false;
    }

    /**
     * false clears the column flag. true leaves it as it is.
     */
    public void setChanged(boolean changed) {
        if (!changed) {
            for (int i = 0; i < changedFlags.length; i++) {
                changedFlags[i] = false;
            }
        }
        super.setChanged(changed);
    }

    /** Setter for property PrimKey.
     * @param primKey PrimKey
     */
    public void setPrimKey(java.lang.String primKey) {
        String oldVal = this.primKey;
        changedFlags[0] = true;
        this.primKey = primKey;
        setChanged(true);
        keyChangeSupport.notifyChange("primkey", oldVal, primKey);
    }

    /**
     * Prints an ASCII representation of the object.
     * @return String containing object formatted values.
     */
    public String toString() {
        return format(".");
    }

    /**
     * Formats the object attribute by delimiting column values.
     * @param delim the delimiter.
     * @return String containing object's formatted values.
     */
    public String format(String delim) {
        // With a single column, delim is not used. A null key prints as "null".
        return String.valueOf(getPrimKey());
    }

}// end AccessKey
