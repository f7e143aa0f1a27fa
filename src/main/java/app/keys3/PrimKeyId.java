/*
 * Holds one string primary key as a DataObject value, with one change flag for it.
 * setPrimKeyInternal fires a "primkey" change only when notifyEnabled is on. setPrimKeyNotify
 * always marks the flag and fires. resetChanges(false) clears the flag before handing on to the
 * superclass, and equals, getValues and formatKey all read the same single field.
 */
package app.keys3;

import app.data.DataObject;

public class PrimKeyId extends DataObject implements java.lang.Cloneable, java.io.Serializable {
    private String primKey = null;
    /**
     * A single entry, index 0, tracks primKey; setPrimKeyNotify sets it and only
     * resetChanges(false) clears it.
     */
    boolean[] changedFlags = { false };
    public PrimKeyId() { }
    public PrimKeyId(String newValue) {        setPrimKeyInternal(newValue);    }
    
    void setPrimKeyInternal(String newValue) {
        if (notifyEnabled) {
            String oldValue = this.primKey;
            this.primKey = newValue;
            eventSink.fireChange("primkey", oldValue, newValue);
        } else
            this.primKey = newValue;
    }

    /**
     * The copy gets its own fresh flags array, so a cloned key starts with no recorded change even
     * if this one had one.
     */
    public Object clone() {
        PrimKeyId newDo = new PrimKeyId();
        newDo.primKey = this.primKey;
        return newDo;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof PrimKeyId))
            return false;
        PrimKeyId other = (PrimKeyId)obj;
        
        // Identical references, including both null, count as equal; otherwise both must be
        // non-null and equal by content.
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

    public void setPrimKeyNotify(String primKeyVal) {
        String oldVal = primKey;
        changedFlags[0] = true;
        primKey = primKeyVal;
        // Passing true keeps the flag just set, so only the superclass part of the reset runs.
        resetChanges(true);
	    eventSink.fireChange("primkey", oldVal, primKeyVal);
    }

    public String toString() {
        return formatKey(".");
    }

    /**
     * With one key column there is nothing to join, so delim is ignored; a null key renders as the
     * text "null".
     */
    public String formatKey(String delim) {
        return String.valueOf(getPrimKey());
    }

}
