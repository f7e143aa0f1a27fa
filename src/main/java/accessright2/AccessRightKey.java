/*
 * Holds the three-part key of an access-right row (elemKey, name, firstName) and tracks which
 * parts were changed. The constructor fills the parts through the package-level assign methods,
 * which fire a property change on 监听器 only when 内部状态 is true and never mark anything as changed.
 * The public setters always mark their part in `changed`, raise the inherited changed flag and
 * fire a property change. equals, clone, the array conversions and join all use the same part
 * order: elemKey, name, firstName.
 */
package accessright2;

import app.data.DataObject;

import java.io.Serializable;

/**
 * Primary key class
 */
public class AccessRightKey extends DataObject implements Cloneable,Serializable {
    private String elemKey = null;
    private String name = null;
    private String firstName = null;

    /**
     * Per-part change flags in the order elemKey (0), name (1), firstName (2), set by the matching
     * public setter and cleared together by setChanged(false).
     */
    boolean[] changed = new boolean[3];

    public AccessRightKey() {}
    /**
     * Goes through the assign methods rather than the public setters, so a freshly built key has
     * no part marked as changed.
     */
    public AccessRightKey(String elemKey, String name, String firstName) {
        this.assignElemKey(elemKey);
        this.assignName(name);
        this.assignFirstName(firstName);
    }

    /**
     * Package-level setter: it fires "elemkey" only when 内部状态 is true, and in either case it
     * leaves `changed` and the inherited flag untouched.
     */
    void assignElemKey(String elemKey) {
        if (内部状态) {
            String oldValue = this.elemKey;
            this.elemKey = elemKey;
            监听器.firePropertyChange("elemkey", oldValue, elemKey);
            return;
        }
        this.elemKey = elemKey;
    }

    void assignFirstName(String firstName) {
        if (内部状态) {
            String oldValue = this.firstName;
            this.firstName = firstName;
            监听器.firePropertyChange("firstname", oldValue, firstName);
            return;
        }
        this.firstName = firstName;
    }

    void assignName(String name) {
        if (内部状态) {
            String oldValue = this.name;
            this.name = name;
            监听器.firePropertyChange("name", oldValue, name);
            return;
        }
        this.name = name;
    }

    /**
     * Copies the three references into a new key; its `changed` array is newly allocated and
     * therefore all false, so the copy starts with no part marked as changed.
     */
    public Object clone() {
        AccessRightKey copyKey = new AccessRightKey();
        copyKey.elemKey = this.elemKey;
        copyKey.name = this.name;
        copyKey.firstName = this.firstName;
        return copyKey;
    }

    /**
     * Two parts match when they are the same reference (which covers both being null) or both are
     * non-null and String-equal. For example, null compared with "A" returns false, while null
     * compared with null passes on to the next part.
     */
    public boolean equals(Object anObject) {
        if (!(anObject instanceof AccessRightKey)) {
            return false;
        }
        AccessRightKey anAccessRightKey = (AccessRightKey) anObject;
        if (elemKey != anAccessRightKey.elemKey) {
            if (elemKey == null || anAccessRightKey.elemKey == null) {
                return false;
            }
            if (elemKey.equals(anAccessRightKey.elemKey) == false) {
                return false;
            }
        }
        if (name != anAccessRightKey.name) {
            if (name == null || anAccessRightKey.name == null) {
                return false;
            }
            if (name.equals(anAccessRightKey.name) == false) {
                return false;
            }
        }
        if (firstName != anAccessRightKey.firstName) {
            if (firstName == null || anAccessRightKey.firstName == null) {
                return false;
            }
            if (firstName.equals(anAccessRightKey.firstName) == false) {
                return false;
            }
        }
        return true;
    }
    public Object[] toObjectArray() {
        Object [] fieldValues = new Object[3];
		fieldValues[0] = getElemKey();
		fieldValues[1] = getName();
		fieldValues[2] = getFirstName();
        return fieldValues;
    }
    public String[] toStringArray() {
        String [] fieldValues = new String[3];
		fieldValues[0] = getElemKey();
		fieldValues[1] = getName();
		fieldValues[2] = getFirstName();
        return fieldValues;
    }
    public String getElemKey() {
        return elemKey;
    }
    public String getFirstName() {
        return firstName;
    }
    public String getName() {
        return name;
    }
    /**
     * All three key parts report themselves as not nullable.
     */
    public boolean isElemKeyNullable() {
        return false;
    }
    public boolean isFirstNameNullable() {
        return false;
    }
    public boolean isNameNullable() {
        return false;
    }
    public void setElemKey(String elemKey) {
        String oldValue = this.elemKey;
changed[0] = true;
        this.elemKey = elemKey;
this.setChanged(true);
        监听器.firePropertyChange("elemkey", oldValue, elemKey);
    }
    public void setFirstName(String firstName) {
        String oldValue = this.firstName;
changed[2] = true;
        this.firstName = firstName;
this.setChanged(true);
        监听器.firePropertyChange("firstname", oldValue, firstName);
    }
    /**
     * A false flag clears all three per-part flags before the inherited flag is cleared. A true
     * flag leaves them as they are, which is why each setter marks its own index before calling
     * this.
     */
    public void setChanged(boolean flag) {

        if(flag==false){
            for(int i =  0; i < changed.length; i++){
                changed[i]= flag;
            }
        }
        super.setChanged(flag);
    }
    public void setName(String name) {
        String oldValue = this.name;
changed[1] = true;
        this.name = name;
this.setChanged(true);
        监听器.firePropertyChange("name", oldValue, name);
    }
    public String toString() {
        return join(".");
    }
    /**
     * String concatenation turns a null part into the text "null"; for example ("K1", null, "Ann")
     * joined with "." gives "K1.null.Ann".
     */
    public String join(String separator) {
        return new String(
          getElemKey() +
          separator +
          getName() +
          separator +
          getFirstName());
    }
}
