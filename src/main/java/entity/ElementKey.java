package entity;

import persistence.DataObject;

import java.io.Serializable;

/**
 * Key object holding the single key field <code>elemkey</code>.
 */
public class ElementKey extends DataObject implements Cloneable, Serializable {

    /**
     * Constructs an empty key.
     */
    public ElementKey() {
    }

    /**
     * Constructs a new key and assigns the key field with an initial value.
     *
     * @param elemkey The initial key value
     */
    public ElementKey(String elemkey) {
        assignKey(elemkey);
    }

    /**
     * Assigns the key field with a new value and fires the change event
     * when events are enabled.
     */
    void assignKey(String elemkey) {
        // Unlike setKey, this neither marks keyChanged nor sets modified, so a key built by the
        // constructor starts unmodified.
        if (this.eventsEnabled) {
            String old1 = this.key;
            this.key = elemkey;
            listener.fireChange("elemkey", old1, key);
        } else
            this.key = elemkey;
    }

    /**
     * Only the key value is copied. Change flags and the modified state are not carried over.
     */
    public Object clone() {
        ElementKey k = new ElementKey();
        k.key = this.key;
        return k;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ElementKey))
            return false;
        ElementKey key2 = (ElementKey) obj;
        // Reference equality covers both-null and same-instance cases. Otherwise both keys must be
        // non-null and equal by value.
        if (this.key != key2.key) {
            if (this.key == null || key2.key == null)
                return false;
            if (!this.key.equals(key2.key))
                return false;
        }
        return true;
    }

    /**
     * Returns key fields as array of object.
     */
    public Object[] getKeyValues() {
        return new Object[] { getKey() };
    }

    /**
     * Returns key fields as a string array.
     */
    public String[] getKeyStrings() {
        return new String[] { getKey() };
    }

    /**
     * Returns the current value of the field Key.
     * @return The current value of the field Key.
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns the flag if the key consists of multiple fields.
     */
    public boolean isMultiValued() {
        return false;
    }

    /**
     * Sets a value to the field Key.
     * @param key The new value of the field Key.
     */
    public void setKey(String key) {
        // Always marks the key changed and fires the event, even when the new value equals the old
        // one.
        String old = this.key;
        this.keyChanged[0] = true;
        this.key = key;
        this.setModified(true);
        listener.fireChange("elemkey", old, key);
    }

    /**
     * Resets the change flags when the object is marked as unmodified.
     */
    public void setModified(boolean modified) {
        // Clearing modified also resets every keyChanged flag, while setting it to true leaves
        // them unchanged.
        if (!modified)
            for (int i = 0; i < keyChanged.length; i++)
                keyChanged[i] = false;
        super.setModified(modified);
    }

    public String toString() {
        return getKeyString(".");
    }

    public String getKeyString(String delim) {
        return String.valueOf(getKey());
    }

    /**
     * Field <code>Key</code>
     */
    private String key = null;

    /**
     * Marks which key columns have been changed.
     */
    boolean[] keyChanged = new boolean[1];

}
