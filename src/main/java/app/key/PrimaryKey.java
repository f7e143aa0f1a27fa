package app.key;

import data.DataObject;

import java.io.Serializable;

/** Key object holding a single primkey value.
 */
public class PrimaryKey extends DataObject implements Cloneable, Serializable {

    private String primkey = null;

    /**
     * One flag per key column; index 0 is primkey. setPrimkey sets it and setModified(false)
     * clears it.
     */
    boolean[] dirtyFlags = new boolean[1];

    /** Default Constructor.
     */
    public PrimaryKey() {
        // no implementation
    }

    /** Creates object with the supplied key attribute.
     * @param primkey 
     */
    public PrimaryKey(String primkey) {
        assignPrimkey(primkey);
    }

    /**
     * This assignment is used when loading values. It fires a "primkey" event only while
     * eventsEnabled, and unlike setPrimkey it leaves the dirty flag and modified state untouched.
     */
    void assignPrimkey(String primkey) {
        if (eventsEnabled) {
            String oldVal = this.primkey;
            this.primkey = primkey;
            eventSink.firePropertyChange("primkey", oldVal, primkey);
        } else {
            this.primkey = primkey;
        }
    }

    /** Clone the object.
     *
     * @return the copied object.
     */
    @Override
    public Object clone() {
        // Only the key value is carried over; the dirty flags of this object are not copied.
        PrimaryKey dataInstance = new PrimaryKey();
        dataInstance.primkey = this.primkey;
        return dataInstance;
    }

    /** Verify if the supplied object equals this object.
     * @param object 
     * @return true/false
     */
    @Override
    public boolean equals(Object object) {
        // return false if it is not the same Class
        if (!(object instanceof PrimaryKey)) {
            return (false);
        } else {
            PrimaryKey source;

            source = (PrimaryKey )object;
            // return false if any of the attributes don't match

            if (this.primkey != source.primkey) {
                // Identical references, including both null, fall through as equal. A null on one
                // side only makes them unequal.
                if (this.primkey == null) {
                    return false;
                } else if (source.primkey == null) {
                    return false;
                } else if (!this.primkey.equals(source.primkey)) {
                    return false;
                }
            }

            return true;
        }
    }

    /** 
     * toValueArray:
     * @return Object array.
     */
    @Override
    public Object[] toValueArray() {
        return new Object[] {getPrimkey()};
    }

    /** 
     * toStringArray:
     * @return string array.
     */
    @Override
    public String[] toStringArray() {
        return new String[] {getPrimkey()};
    }

    /** Retrieves table column value.
     * @return table column value
     */
    public String getPrimkey() {
        return (this.primkey);
    }

    /** 
     * isGenerated:
     * @return true/false
     */
    public boolean isGenerated() {
        return (false);
    }

    /** Sets the changed state of the object.
     * Changed state indicates
     * whether this object has been updated.
     * @param changed - changed state of this object.
     */
    @Override
    public void setModified(boolean changed) {
        // Only clearing resets the column flags. setModified(true) keeps them, so the record of
        // which column changed survives.
        if (!changed) {
            for (int i = 0; i < dirtyFlags.length; i++) {
                dirtyFlags[i] = false;
            }
        }

        super.setModified(changed);
    }

    /** Sets table column value.
     * @param primkey 
     */
    public void setPrimkey(String primkey) {
        // The old value is kept for the change event, which fires last, after the flag and
        // modified state are set.
        String oldVal = this.primkey;
        dirtyFlags[0] = true;
        this.primkey = primkey;
        setModified(true);
        eventSink.firePropertyChange("primkey", oldVal, primkey);
    }

    /** Formats the object with period (dot) as delimiter.
     * @return formatted key.
     */
    @Override
    public String toString() {
        // With one key column the delimiter has no effect, so key "A1" formats as "A1". A null
        // primkey formats as "null".
        return formatKey(".");
    }

    /**
     * Formats the key. The delimiter is not used, as the key has one column.
     * @param deliminator 
     * @return formatted key.
     */
    public String formatKey(String deliminator) {
        // handle column1
        String columnString = String.valueOf(this.getPrimkey());

        return columnString;
    }
}
