package app.access;

import data.DataObject;

import java.io.Serializable;

/** This class provides methods to access data related to:
 *  <P>
 *  table: TACCES </P>
 *  <P>
 *  comment: access key table </P>
 */
public class DataId extends DataObject implements Cloneable, Serializable {

    private String primkey = null;

    /**
     * One flag per key column; index 0 is primkey. AccessRecord.setDataId sets all of them
     * directly.
     */
    boolean[] dirtyFlags = new boolean[1];

    /** Default Constructor.
     */
    public DataId() {
        // no implementation
    }

    /** Creates object with the supplied key attribute.
     * @param primkey 
     */
    public DataId(String primkey) {
        assignPrimkey(primkey);
    }

    /**
     * Used when loading. Unlike setPrimkey, this sets no dirty flag and no modified state, and the
     * event fires only while eventsEnabled.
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
        // The clone holds the same key value but none of the dirty flags.
        DataId dataInstance = new DataId();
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
        if (!(object instanceof DataId)) {
            return (false);
        } else {
            DataId source;

            source = (DataId )object;
            // return false if any of the attributes don't match

            if (this.primkey != source.primkey) {
                // Both null, or the same reference, count as equal. A single null never matches.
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
        // Clearing resets every key flag. Marking as modified leaves the flags as they are.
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
        // The old value is captured first because the event, fired last, needs both values.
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
        // The delimiter is ignored since there is one column: key "K9" gives "K9". A null primkey
        // gives "null".
        return formatKey(".");
    }

    /**
     * Formats the key. The delimiter is not used, as the key has one column.
     * @param deliminator 
     * @return formatted key.
     */
    public String formatKey(String deliminator) {
        // handle column1
        return String.valueOf(this.getPrimkey());
    }
}
