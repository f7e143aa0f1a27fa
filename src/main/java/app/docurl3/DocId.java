/*
 * Holds the single PRIMKEY value that identifies a DOCURL row and tracks whether it has changed.
 * DocUrlRecord owns one instance, reads the key through getPrimKey and changes it through
 * updatePrimKey. updatePrimKey raises the changed flag, marks the object modified and sends a
 * field event. setModified(false) clears the flag again after a database call.
 */
package app.docurl3;

import data.DataObject;

import java.io.Serializable;

public class DocId extends DataObject implements Cloneable, Serializable {
    private String primKey = (String) null;

    /**
     * One flag per key column; index 0 is PRIMKEY.
     */
    boolean changed[] = {false};

    public DocId(){
        super();
    }

    public DocId(String primKey){
        super();
        setPrimKey(primKey);
    }

    /**
     * Copies only the key; the copy starts with its own uncleared-by-default flag array, so change
     * flags are not carried over.
     */
    public java.lang.Object clone(){
        DocId newObj =
            new DocId();
        newObj.primKey = this.primKey;
        return newObj;
    }

    public boolean equals(java.lang.Object obj){
        if(!(obj instanceof DocId)){
            return false;
        }
        DocId objRef = (DocId)obj;
        // A reference check comes first, so two nulls or the same string count as equal; otherwise
        // both must be non-null and equal by value.
        if(primKey != objRef.primKey){
            if( primKey == null || objRef.primKey == null ){
                return false;
            }
            if(!primKey.equals(objRef.primKey) ){
                return false;
            }
        }
        return true;
    }

    public java.lang.Object[] getValues(){
        return new Object[]{
            getPrimKey()
            };
    }

    public java.lang.String[] getKeyNames(){
        return(
            new String[]{
            "PRIMKEY"
            }
        );
    }

    public String getPrimKey(){
        return this.primKey;
    }

    public boolean isNew(){
        return false;
    }

    /**
     * Clearing resets the key's changed flag before the base class updates its own state; setting
     * true leaves the flag as it is.
     */
    public void setModified(boolean mod){
        if( !mod ){
            for(int i=0;i<changed.length;i++){
                this.changed[i] = false;
            }
        }
        super.setModified( mod );
    }

    /**
     * Sends a field event only while tracking is on; unlike updatePrimKey, it neither flags the
     * key as changed nor marks the object modified.
     */
    void setPrimKey(String primKey){
        if( tracking ){
            String oldPrimKey = this.primKey;
            this.primKey = primKey;
            eventSink.notifyFieldChanged("primkey", oldPrimKey, primKey);
        }else{
            this.primKey = primKey;
        }
    }

    public void updatePrimKey(String primKey){
        String oldPrimKey = this.primKey;
        this.changed[0] = true;
        this.primKey = primKey;
        setModified(true);
        eventSink.notifyFieldChanged("primkey", oldPrimKey, primKey);
    }

    public String toString(){
        return formatKey(".");
    }

    /**
     * With one key column the delimiter has no effect, and a null key prints as "null".
     */
    public String formatKey(String delimiter){
        return String.valueOf(getPrimKey());
    }

}
