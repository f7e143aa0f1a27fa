package access;

import data.DataObject;

import java.io.Serializable;

/**
 * Key of an access record, holding only PRIMKEY. changed[0] tracks that column.
 */
public class DataId
    extends DataObject
    implements Cloneable, Serializable
{
    private String primKey = null;
    boolean[] changed = {
	false    };


   /* Default constructor for DataId. */
    public DataId()
    {
    }

   /* Constructor for DataId taking all not null fields as args. */
    public DataId(String primKey)
    {
        loadPrimKey(primKey);
    }

   /* Method to load the primKey column's value. */
    void loadPrimKey(String primKey)
    {
        if (tracking) {
            String oldValue = this.primKey;
            this.primKey = primKey;
            changeLog.recordChange("primkey", oldValue, primKey);
        } else {
            this.primKey = primKey;
        }
    }

   /* Clone this object. */
    public Object clone()
    {
        // The copy starts with the flag false and is not marked modified.
        DataId clone = new DataId();
        clone.primKey = primKey;
        return clone;
    }

   /* Compare with object for logical equality. */
    public boolean equals(Object obj)
    {
        if (obj instanceof DataId == false) {
            return false;
        }
        DataId inst = (DataId)obj;
        // Two nulls compare equal; null never equals a non-null value.
        if (primKey != inst.primKey) {
            if (primKey == null) {
                return false;
            }
            if (inst.primKey == null) {
                return false;
            }
            if (primKey.equals(inst.primKey) == false) {
                return false;
            }
        }
        return true;
    }

    public Object[] getValues()
    {
        return new Object[] {
	    	getPrimKey()};
    }

    public String[] getStringValues()
    {
        return new String[] {
	    	getPrimKey()};
    }

    public String getPrimKey()
    {
        return primKey;
    }

   /* Dirty-key flag; always false for this key. */
    public boolean hasDirtyKey()
    {
        return false;
    }

    /** Set the primKey modified flag. */
    public void setModified(boolean modified)
    {
		if (modified == false) {
	    	for (int i = 0; i < changed.length; i++) {
	        	changed[i] = false;
			}
		}
        super.setModified(modified);
    }

   /* Define the primKey attribute. */
    public void setPrimKey(String primKey)
    {
        String oldValue = this.primKey;
        changed[0] = true;
        this.primKey = primKey;
        setModified(true);
        changeLog.recordChange("primkey", oldValue, primKey);
    }

   /* Return a human-readable string value. */
    public String toString()
    {
        return toKeyString(".");
    }
    /**
     * The separator is unused because there is only one key column. A null key throws
     * NullPointerException here.
     */
    public String toKeyString(String separator)
    {
        String str = new String(getPrimKey());
        return str;
    }
}
