package app.docurl;

import data.DataObject;

/**
 * The key for the DocUrl Class
 * <br> Tablename: DOCURL
 **/
public class DocKey extends DataObject implements Cloneable, java.io.Serializable {
    //~ Instance Fields --------------------------------------------------------

    private String primKey = null;

    // changed flag per field
    boolean changed[] =
            { false };

    //~ Constructors -----------------------------------------------------------

    public DocKey() {
    }



    /**
     * Goes through the raw setter, so a new key starts with its changed flag clear.
     */
    public DocKey(String primkey) {

        setPrimKeyRaw(primkey);

    }


    /**
     * Package-level setter that leaves the changed flags untouched and notifies the tracker only
     * while tracking is on; setPrimKey always marks the field changed and always fires.
     */
    void setPrimKeyRaw(String value) {

        if (tracking) {

            String old = this.primKey;

            this.primKey = value;

            tracker.fireChange("primkey", old, value);

        } else {

            this.primKey = value;

        }

    }

    /**
     * Make a clone of object
     * @see java.lang.Object#clone()
     * @return    the object copied
     **/
    public Object clone() {
        // The copy gets only the key value; its changed flags start cleared.
        DocKey returnVal = new DocKey();

        returnVal.primKey = this.primKey;

        return returnVal;

    }

    /**
     * Standard equals method
     * @param  obj Object to compare to
     * @return  boolen true of equal
     **/
    public boolean equals(Object obj) {

        if (!(obj instanceof DocKey)) {
            return false;

        }




        DocKey other = (DocKey) obj;

        // The reference comparison covers two nulls and the same string; only after that does a
        // null on one side count as a mismatch.
        if ((this.primKey != other.primKey)) {

            if ((this.primKey == null) || (other.primKey == null)) {
                return false;

            }




            if (!(this.primKey.equals(other.primKey))) {
                return false;

            }


        }

        return true;

    }

    /**
     * Get key values
     * @return    The Key values
     **/
    public Object[] getKeyValues() {
        return new Object[] { getPrimKey() };

    }


    public String[] getKeyStrings() {
        String[] keyStrings = {
                                  getPrimKey(),

                              };

        return keyStrings;

    }


    /**
     * Get primkey
     * <br>
     * Default value: null <br>

     * <br>Length: 10<br>
     * <br>Type: text<br>

     * <br>Element required: true<br>
     * @return  String the primkey
     **/
    public String getPrimKey() {
        return this.primKey;

    }


    /**
     * @return   always false
     **/
    public boolean isChangeable() {
        return false;

    }


    public void setChanged(boolean flag) {
        // Only clearing resets the per-field flags; setChanged(true) leaves them as they are.
        if (!flag) {
            for (int i = 0; i < changed.length; i++) {

                changed[i] = false;

            }


        }


        super.setChanged(flag);

    }


    public void setPrimKey(String value) {

        String old = this.primKey;

        changed[0] = true;

        this.primKey = value;

        setChanged(true);

        tracker.fireChange("primkey", old, value);

    }


    public String toString() {
        return format(".");

    }


    /**
     * Format this DocKey as its primkey.
     * @param s separator, not used for a single key field
     * @return String the code
     **/
    public String format(String s) {
        return String.valueOf(getPrimKey());

    }


}
