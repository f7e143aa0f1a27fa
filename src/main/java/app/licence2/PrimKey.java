/*
 * Wraps the single primary key string of a license key as a data object that tracks changes. The
 * constructor stores the key through assignPrimKey, which notifies only while the inherited
 * tracking flag is set. setPrimKey always marks changed slot 0, marks the object changed and
 * notifies under the name primkey. setChanged(false) clears the slot again.
 */
package app.licence2;

import data.DataObject;

public class PrimKey extends DataObject implements Cloneable, java.io.Serializable {
  
  private String primKey = null ;
    /**
     * One flag for the key; only setChanged(false) resets it.
     */
    boolean[] changed = new boolean[]{
    false      } ;
        
  public PrimKey (){
    }
        
  public PrimKey (String primKey){
    assignPrimKey(primKey);
    
    }
  /**
   * Used by the constructor and leaves the changed flag false.
   */
  void assignPrimKey(String primKey){
    if (tracking ) {
      String oldPrimKey = this.primKey;
      this.primKey = primKey ;  changeNotifier.notifyChange("primkey", oldPrimKey, primKey);
        } else    this.primKey = primKey ;
    
    }
  public Object clone (){
    PrimKey clonedPrimKey = new PrimKey();
    clonedPrimKey.primKey = this.primKey;
    return clonedPrimKey;
  }
  public boolean equals (Object dataObject ){
    if ((dataObject instanceof PrimKey)== false ) return false ;
    PrimKey other = ( PrimKey ) dataObject ;
  // Two null keys count as equal, while one null against a value does not.
  if ((this.primKey != other.primKey) ) {
    if ((this.primKey == null) || (other.primKey == null)) {
      return false ;
        }
    if (this.primKey.equals(other.primKey)==false ) return false ;
        }
    return true ;
  }
  public Object[] getValues (){
    return new Object[] {getPrimKey(), } ;
  }
  public String[] getStringValues (){
    return new String[] {getPrimKey(), } ;
  }
  public  String  getPrimKey (){
    return primKey;
    }
  public boolean isReadOnly (){
    return false;
  }
    /**
     * Passing true keeps the flag as it is; only false clears it before the base class is updated.
     */
    public void setChanged(boolean value) {
        if (value==false){
            for (int i=0; i<changed.length ; i++){
                changed[i]=value;
            }
        }
        super.setChanged(value);
    }
    public  void  setPrimKey (String primKey){
        String oldPrimKey;
        oldPrimKey = this.primKey ;
        changed[0]=true;
        this.primKey = primKey ;
        setChanged(true);
        changeNotifier.notifyChange("primkey", oldPrimKey,  primKey);
        
    }
  public String toString () {
    return joinKey(".") ;
  }
  public String joinKey (String delim ){
    // A null key gives the text null, as it does for a PrimKey built with the no-argument
    // constructor.
    return String.valueOf( getPrimKey())
      ;
  }
}
