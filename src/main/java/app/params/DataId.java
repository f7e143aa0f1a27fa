/*
 * Wraps the PRIMKEY column value that PageParamRecord uses to find its row, as a DataObject with
 * one change flag. Quiet or event-firing assignment goes through setPrimKeyInternal, which depends
 * on notifyEnabled. Edits through setPrimKeyNotify mark the flag and always fire. PageParamRecord
 * reads and sets changedFlags directly, which is why the field is package-visible, and clears the
 * flag through resetChanges(false).
 */
package app.params;

import app.data.DataObject;

public class DataId extends DataObject implements java.lang.Cloneable, java.io.Serializable {
    private String primKey = null;
    /**
     * Index 0 belongs to primKey; PageParamRecord.setDataId sets every entry to true when a new id
     * is installed.
     */
    boolean[] changedFlags = { false };
    public DataId() { }
    public DataId(String pageKey) {        setPrimKeyInternal(pageKey);    }
    
    void setPrimKeyInternal(String pageKey) {
        if (notifyEnabled) {
            String oldValue = this.primKey;
            this.primKey = pageKey;
            eventSink.fireChange("primkey", oldValue, pageKey);
        } else
            this.primKey = pageKey;
    }

    /**
     * Only the key is copied; the new object's flag starts false, which PageParamFacade.copy
     * relies on for a clean key.
     */
    public Object clone() {
        DataId newDo = new DataId();
        newDo.primKey = this.primKey;
        return newDo;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof DataId))
            return false;
        DataId other = (DataId)obj;
        
        // Null-safe comparison: two nulls or the same reference match, one null against a value
        // does not.
        if (primKey != other.primKey)
            if ((primKey == null) || (other.primKey == null))
                return false;
            else if (!primKey.equals(other.primKey))
                return false;
        return true;    
    }
    
    public Object[] getValues() {
        Object[] valArray = { getPrimKey()};
        return valArray;
    } 
    public String[] getValueStrings() {
        String[] strVals = { getPrimKey()};
        return strVals;
    } 
    public String getPrimKey() {
        return primKey;
    }

    public boolean isNullable() {
        return false;
    }

    public void resetChanges(boolean reApply) {
        if (!reApply) {
            for (int idx = 0; idx < changedFlags.length; idx++)
                changedFlags[idx] = false;
        }
        super.resetChanges(reApply);
    }

    public void setPrimKeyNotify(String pageKey) {
        String oldValue = this.primKey;
        changedFlags[0] = true;
        this.primKey = pageKey;
        // True skips clearing changedFlags, so the mark made above survives until a later
        // resetChanges(false).
        resetChanges(true);
	    eventSink.fireChange("primkey", oldValue, pageKey);
    }

    public String toString() {
        return formatKey(".");
    }

    /**
     * A single key needs no delimiter; String.valueOf turns a null key into "null".
     */
    public String formatKey(String delim) {
        return String.valueOf(getPrimKey());
    }

}
