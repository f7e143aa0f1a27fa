/*
 * Holds a pair of string codes as a data object that tracks changes per field. The constructor
 * stores both codes through the assign methods, which notify listeners only while the inherited
 * tracking flag is on. The public setters always mark their slot in the changed array, mark the
 * whole object changed and notify. Calling setChanged(false) resets both per-field flags before it
 * delegates to the base class.
 */
package app.codes;

import data.DataObject;

public class CodePair extends DataObject implements Cloneable, java.io.Serializable {
  
  private String depCode = null ;
  private String userCode = null ;
    /**
     * Per-field dirty flags: slot 0 is depCode and slot 1 is userCode; the public setters set them
     * and only setChanged(false) clears them.
     */
    boolean[] changed = new boolean[]{
    false,false      } ;
        
  public CodePair (){
    }
        
  public CodePair (String depCode,String userCode){
    assignDepCode(depCode);
    
    assignUserCode(userCode);
    
    }
  /**
   * Used by the constructor; it never touches the changed array, so a newly built pair reports no
   * per-field changes.
   */
  void assignDepCode(String depCode){
    if (tracking ) {
      String oldDepCode = this.depCode;
      this.depCode = depCode ;  changeNotifier.notifyChange("depcod", oldDepCode, depCode);
        } else    this.depCode = depCode ;
    
    }
  void assignUserCode(String userCode){
    if (tracking ) {
      String oldUserCode = this.userCode;
      this.userCode = userCode ;  changeNotifier.notifyChange("usercod", oldUserCode, userCode);
        } else    this.userCode = userCode ;
    
    }
  /**
   * Copies only the two codes; the copy gets its own changed array, all false.
   */
  public Object clone (){
    CodePair clonedCodePair = new CodePair();
    clonedCodePair.depCode = this.depCode;
    clonedCodePair.userCode = this.userCode;
    return clonedCodePair;
  }
  /**
   * Compares each code with nulls allowed: the reference test lets two nulls or the same instance
   * match, while one null against a non-null value fails.
   */
  public boolean equals (Object dataObject ){
    if ((dataObject instanceof CodePair)== false ) return false ;
    CodePair other = ( CodePair ) dataObject ;
  if ((this.depCode != other.depCode) ) {
    if ((this.depCode == null) || (other.depCode == null)) {
      return false ;
        }
    if (this.depCode.equals(other.depCode)==false ) return false ;
        }
  if ((this.userCode != other.userCode) ) {
    if ((this.userCode == null) || (other.userCode == null)) {
      return false ;
        }
    if (this.userCode.equals(other.userCode)==false ) return false ;
        }
    return true ;
  }
  public Object[] getValues (){
    return new Object[] {getDepCode(),getUserCode(), } ;
  }
  public String[] getStringValues (){
    return new String[] {getDepCode(),getUserCode(), } ;
  }
  public  String  getDepCode (){
    return depCode;
    }
  public  String  getUserCode (){
    return userCode;
    }
  public boolean isReadOnly (){
    return false;
  }
    public  boolean  isGenerated (){
    return false;
    }
    public  void  setDepCode (String depCode){
        String oldDepCode;
        oldDepCode = this.depCode ;
        changed[0]=true;
        this.depCode = depCode ;
        setChanged(true);
        changeNotifier.notifyChange("depcod", oldDepCode,  depCode);
        
    }
    /**
     * Passing true leaves the per-field flags as they are, so earlier marks survive; only false
     * clears them.
     */
    public void setChanged(boolean value) {
        if (value==false){
            for (int i=0; i<changed.length ; i++){
                changed[i]=value;
            }
        }
        super.setChanged(value);
    }
    public  void  setUserCode (String userCode){
        String oldUserCode;
        oldUserCode = this.userCode ;
        changed[1]=true;
        this.userCode = userCode ;
        setChanged(true);
        changeNotifier.notifyChange("usercod", oldUserCode,  userCode);
        
    }
  public String toString () {
    return joinKey(".") ;
  }
  /**
   * A null code becomes the text null through string concatenation; for example, codes A and B
   * with delimiter . give A.B.
   */
  public String joinKey (String delim ){
    return new String(getDepCode() + delim + getUserCode())
      ;
  }
}
