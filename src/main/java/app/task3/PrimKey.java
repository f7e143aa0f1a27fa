package app.task3;

/** This class is intended for only table Task */
public class PrimKey extends data.DataObject implements Cloneable, java.io.Serializable {

    private String primKey=null;
    /**
     * One flag per key column. This key has a single column, so index 0 is the only slot.
     */
    boolean [] modified = {false};   //modified flag for each key column

    public PrimKey(){}

    public PrimKey (String primKey) {
        setPrimKey(primKey);
    }

    void setPrimKey(String _primKey) {
        if (notifying) {
            String old = this.primKey;
            this.primKey = _primKey;
            events.firePropertyChange("primkey",old,_primKey);
        } else {
            this.primKey = _primKey;
        }
    }

    public Object clone() {
        PrimKey newPrimKey = new PrimKey();
        // The clone starts with all column flags unset, whatever this key's flags are.
        newPrimKey.primKey = primKey; //shallow copy only!
        return newPrimKey;
    }


    public boolean equals (Object obj) {
        if (!(obj instanceof PrimKey)) return false;
        PrimKey primKey = (PrimKey)obj;                

         // The reference test covers the same string and two nulls, so two null keys are equal. A
         // null key never equals a non-null one.
         if ( (this.primKey != primKey.primKey) ) {
            if ( this.primKey == null || primKey.primKey ==null ) return false;
            else if ( !this.primKey.equals(primKey.primKey) ) { return false; }
         } 
        return true;
    }

    public Object[] getValues() {
        return new Object[] {
            getPrimKey()
        };
    }

    public String[] getStringValues() {
        return new String[] {
            getPrimKey()
        };
    }

    public String getPrimKey(){
        return this.primKey;
    }

    public boolean isReadOnly() {
        return false;                         //not read-only
    }

    public void setModified(boolean value) {
        // Clearing resets every column flag. Setting true leaves the column flags as they are.
        if (!value)
            for(int i=0;i<modified.length;i++) modified[i]=false;
        super.setModified(value);
    }

    //Sets the key value, flags the key column as modified and always fires the change event.
    public void updatePrimKey (String _primKey) {
        String old = this.primKey;
        this.modified[0] = true;
        this.primKey = _primKey;
        setModified(true);
        events.firePropertyChange("primkey",old,_primKey);
           
    }


    /**
     * Return a string representation of this object.
     */
    public String toString() {
        return format(".");
    }

    /**
     * Return a string representation of this object.
     *
     * @param prefix     not used
     */
    public String format(String prefix) {
        String str = String.valueOf(
            getPrimKey()
        );
        return str;
    }
}
