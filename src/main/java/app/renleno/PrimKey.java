package app.renleno;

import app.data.DataObject;

import java.io.Serializable;

/**
 * Key object for the obsario table, holding the single primkey column.
 */
public class PrimKey extends DataObject implements Cloneable, Serializable {

    private String primkey = null;
    /**
     * Dirty flag for the one key column.
     */
    boolean[] changed = { false };

    public PrimKey() {
    }

    public PrimKey( String primkey ) {
        // Uses the store path, so a key built from a value starts unchanged.
        storePrimkey( primkey );
    }

    void storePrimkey( String primkey ) {
        if ( notifying ) {
            String oldPrimkey = this.primkey;
            this.primkey = primkey;
            eventSink.firePropertyChange( "primkey", oldPrimkey, primkey );
        } else {
            this.primkey= primkey;
        }
    }

    /**
     * Stored field
     */
    public String getPrimkey() {
        return primkey;
    }

    public String formatKey( String fieldDelimiter ) {
        // The delimiter is not used because there is only one key field.
        return String.valueOf( getPrimkey() );
    }

    /** Join all fields into a String. */
    public String toString() {
        return formatKey( "." );
    }

    /** All fields */
    public Object[] getValues() {
        return new Object[] { getPrimkey() };
    }

    /** All fields */
    public String[] getStringValues() {
        return new String[] { getPrimkey() };
    }

    /**
     * Marks the key changed and always fires the event. ObsarioRecord then rewrites all columns on
     * its next update.
     */
    public void setPrimkey( String primkey ) {
        String oldPrimkey = this.primkey;
        changed[ 0 ] = true;
        this.primkey = primkey;
        setChanged( true );
        eventSink.firePropertyChange( "primkey", oldPrimkey, primkey );
    }

    // Implementation of Cloneable
    public Object clone() {
        // Copies the value only, so the clone starts with its flags cleared.
        PrimKey cl = new PrimKey(
        );
        if ( this.primkey != null ) {
            cl.primkey = this.primkey;
        }

        return cl;
    }

    /**
     * Compares all stored fields.
     */
    public boolean equals( Object other ) {
        // Compares only the key value, treating two nulls as equal.
        if ( ! (other instanceof PrimKey) ) {
            return false;
        }
        PrimKey otherDataObject = (PrimKey) other;
        // Compare fields
        if ( this.primkey != otherDataObject.primkey ) {

            if ( this.primkey == null || otherDataObject.primkey == null ) {
                return false;
            } else if ( ! this.primkey.equals( otherDataObject.primkey ) ) {
                return false;
            }
        }

        return true;
    }

    /**
     * Keys are never generated, so primkey has to be set before insertRow, which rejects null.
     */
    public boolean isKeyAutoIncrement() {
        return false;
    }

    public void setChanged( boolean setChanged ) {
        if ( ! setChanged ) {
            // If set changed to false, also unset changed in fields
            for ( int i = 0; i < changed.length; i++ ) {
                changed[i] = false;
            }
        }
        // Call super afterwards
        super.setChanged( setChanged );
    }
} // end class PrimKey
