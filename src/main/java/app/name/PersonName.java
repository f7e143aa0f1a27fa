/*
 * Holds a three-part name (name, firstname, elemkey) on top of DataObject and offers two write
 * paths. The package-private assign methods only log to the inherited changeLog when tracking is
 * on, and they leave the dirty and modified state alone. The public setters always mark a
 * per-field dirty flag, set modified and log the change. setModified(false) clears every dirty
 * flag before passing the call up, so the flags reset together with the inherited state. Equality
 * compares the three fields null-safely, and clone copies only their values.
 */
package app.name;

import data.DataObject;

import java.io.Serializable;

public class PersonName extends DataObject implements Cloneable, Serializable {

    private String name = null;

    private String firstname = null;

    private String elemkey = null;

    /**
     * Index 0 is name, 1 is firstname and 2 is elemkey. The public setters raise these flags, and
     * in this class only setModified(false) clears them.
     */
    boolean[] dirtyFlags = { false, false, false };
    
    public PersonName() {
        super();
    }

    /**
     * Uses the assign methods, so the starting values raise no dirty flag and do not set modified.
     * They are logged only if tracking is already on.
     */
    public PersonName(String name, String firstname, String elemkey) {
        this.assignName(name);
        this.assignFirstname(firstname);
        this.assignElemkey(elemkey);
    }

    void assignElemkey(String elemkey) {
        String oldVal = this.elemkey;
        // Both branches store the new value. The only difference is whether the change is logged.
        if (tracking == true) {
            this.elemkey = elemkey;
            changeLog.logChange("elemkey", oldVal, elemkey);
        } else {
            this.elemkey = elemkey;
        }
    }

    void assignFirstname(String firstname) {
        String oldVal = this.firstname;
        if (tracking == true) {
            this.firstname = firstname;
            changeLog.logChange("firstname", oldVal, firstname);
        } else {
            this.firstname = firstname;
        }
    }

    void assignName(String name) {
        String oldVal = this.name;
        if (tracking == true) {
            this.name = name;
            changeLog.logChange("name", oldVal, name);
        } else {
            this.name = name;
        }
    }

    /**
     * The copy is built through the no-arg constructor and takes only the three strings, so its
     * dirty flags start all false whatever this instance's flags are.
     */
    public Object clone() {
        PersonName clonedInstance = new PersonName();
        clonedInstance.name = this.name;
        clonedInstance.firstname = this.firstname;
        clonedInstance.elemkey = this.elemkey;
        return clonedInstance;
    }

    /**
     * Two names are equal when each field is either null on both sides or equal as strings. For
     * example, ("A", null, "K") equals ("A", null, "K") but not ("A", "B", "K").
     */
    public boolean equals(Object o) {
        if (!(o instanceof PersonName)) {
            return false;
        }
        PersonName underTest = (PersonName) o;
        // The reference check passes at once when both sides are null or are the same string. The
        // later checks handle a single null and the content comparison.
        if (this.name != underTest.name) {
            if (this.name == null || underTest.name == null) {
                return false;
            }
            if (!this.name.equals(underTest.name)) {
                return false;
            }
        }
        if (this.firstname != underTest.firstname) {
            if (this.firstname == null || underTest.firstname == null) {
                return false;
            }
            if (!this.firstname.equals(underTest.firstname)) {
                return false;
            }
        }
        if (this.elemkey != underTest.elemkey) {
            if (this.elemkey == null || underTest.elemkey == null) {
                return false;
            }
            if (!this.elemkey.equals(underTest.elemkey)) {
                return false;
            }
        }
        return true;
    }

    public Object[] toObjectArray() {
        return new Object[] { this.getName(), this.getFirstname(), this.getElemkey() };
    }

    public String[] toStringArray() {
        return new String[] { this.getName(), this.getFirstname(), this.getElemkey() };
    }

    public String getElemkey() {
        return elemkey;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getName() {
        return name;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isDeleted() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    public void setElemkey(String elemkey) {
        String oldVal = this.elemkey;
        this.dirtyFlags[2] = true;
        this.elemkey = elemkey;
        // Passing true leaves the other flags as they are. Only the false path in setModified
        // clears them.
        this.setModified(true);
        changeLog.logChange("elemkey", oldVal, elemkey);
    }

    public void setFirstname(String firstname) {
        String oldVal = this.firstname;
        this.dirtyFlags[1] = true;
        this.firstname = firstname;
        this.setModified(true);
        changeLog.logChange("firstname", oldVal, firstname);
    }

    /**
     * Example: after setName and setFirstname the flags are {true, true, false}.
     * setModified(false) makes them {false, false, false} and then passes false to the superclass.
     */
    public void setModified(boolean state) {
        if (!state) {
            for (int i = 0; i < this.dirtyFlags.length; i++) {
                this.dirtyFlags[i] = false;
            }
        }
        super.setModified(state);
    }

    public void setName(String name) {
        String oldVal = this.name;
        this.dirtyFlags[0] = true;
        this.name = name;
        this.setModified(true);
        changeLog.logChange("name", oldVal, name);
    }

    /**
     * Joins with a dot, so name "A", firstname "B" and elemkey null give "A.B.null".
     */
    public String toString() {
        return this.join(".");
    }

    public String join(String separator) {
        // String.valueOf turns any null part, and a null separator too, into the text "null". The
        // pieces are joined as name, separator, firstname, separator, elemkey.
        return new String(String.valueOf(String.valueOf(String.valueOf(String.valueOf(this.getName()).concat(String
                .valueOf(separator))).concat(String.valueOf(this.getFirstname()))).concat(String.valueOf(separator))).concat(String
                .valueOf(this.getElemkey())));
    }
}
