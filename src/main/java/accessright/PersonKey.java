/*
 * Holds the three-part key elemKey, name and firstName, with a change flag per part. Public
 * setters raise that part's flag, mark the object changed and always notify the listener; the
 * package-level assign methods only store the value and notify when notifyEnabled is on, leaving
 * the flags alone. setChanged(false) clears all flags. equals compares the three parts null-aware,
 * and toString joins them with dots.
 */
package accessright;

import data.DataObject;

import java.io.Serializable;

public class PersonKey extends DataObject
implements Cloneable, Serializable
{
    private String elemKey = null;
    private String name = null;
    private String firstName = null;
    /**
     * Index 0 is elemKey, 1 is name and 2 is firstName, the same order as toObjectArray and join.
     */
    boolean[] fieldChanged = {false,false,false};

    public PersonKey () {
	   super();
    }

    /**
     * Going through the assign methods means a newly built key starts with every change flag
     * false.
     */
    public PersonKey (String elemKey,
    			      String	name,
    			      String	firstName) {

    	assignElemKey(elemKey);
    	assignName(name);
    	assignFirstName(firstName);
    }

    /**
     * The old value is captured before the field is overwritten so the listener receives both
     * values.
     */
    void assignElemKey (String elemKey) {
        String oldValue;
        if (notifyEnabled) {
            oldValue = this.elemKey;
            this.elemKey = elemKey;
            listener.notifyChange("elemkey", oldValue, elemKey);
        } else
            this.elemKey = elemKey;
    }

    void assignFirstName (String firstName) {
        String oldValue;
        if (notifyEnabled) {
            oldValue = this.firstName;
            this.firstName = firstName;
            listener.notifyChange("firstname", oldValue, firstName);
        } else
            this.firstName = firstName;
    }

    void assignName (String name) {
        String oldValue;
        if (notifyEnabled) {
            oldValue = this.name;
            this.name = name;
            listener.notifyChange("name", oldValue, name);
        } else
            this.name = name;
    }

    /**
     * Only the three values are copied; the clone gets a fresh flag array from the field
     * initializer, so it starts with no parts marked changed.
     */
    public Object clone () {
        PersonKey c;
        c = new PersonKey();
        c.elemKey = this.elemKey;
        c.name = this.name;
        c.firstName = this.firstName;
        return c;
    }

    /**
     * Per part, two nulls count as equal, one null against a value is unequal, and two values are
     * compared with String.equals.
     */
    public boolean equals(Object o) {
        if (! (o instanceof PersonKey)) {
            return false;
        }
        PersonKey f = (PersonKey)o;
        if (elemKey != f.elemKey) {
            if (elemKey != null && f.elemKey != null) {
              if (! elemKey.equals(f.elemKey)) {
								return false;
              }
            } else {
              return false;
            }
        }
        if (name != f.name) {
            if (name != null && f.name != null) {
              if (! name.equals(f.name)) {
								return false;
              }
            } else {
              return false;
            }
        }
        if (firstName != f.firstName) {
            if (firstName != null && f.firstName != null) {
              if (! firstName.equals(f.firstName)) {
								return false;
              }
            } else {
              return false;
            }
        }
        return true;
    }

    public Object[] toObjectArray () {
        Object[] a = { getElemKey(), 
                       getName(), 
                       getFirstName() };
        return a;
    }

    public String[] toStringArray () {
        String[] a = { getElemKey(), 
                       getName(), 
                       getFirstName() };
        return a;
    }

    public String getElemKey () {
        return elemKey;
    }

    public String getFirstName () {
        return firstName;
    }

    public String getName () {
        return name;
    }

    public boolean isReadOnly () {
        return false;
    }

    public boolean isNew () {
        return false;
    }
    
    public boolean isDeleted () {
        return false;
    }
    
    /**
     * The flag is set before setChanged(true), which keeps existing flags when passed true.
     */
    public void setElemKey (String elemKey) {
        String oldValue = this.elemKey;
        fieldChanged[0] = true;
        this.elemKey = elemKey;
        setChanged(true);
        listener.notifyChange("elemkey", oldValue, elemKey);
    }

    public void setFirstName (String firstName) {
        String oldValue = this.firstName;
        fieldChanged[2] = true;
        this.firstName = firstName;
        setChanged(true);
        listener.notifyChange("firstname", oldValue, firstName);
    }

    /**
     * Passing false resets all three part flags before the base class records the state; passing
     * true keeps them.
     */
    public void setChanged(boolean value) {
        if ( !(value) ) {
            for (int i = 0; i < fieldChanged.length; i++) {
                fieldChanged[i] = false;
            }
        }
        super.setChanged(value);
    }

    public void setName (String name) {
        String oldValue = this.name;
        fieldChanged[1] = true;
        this.name = name;
        setChanged(true);
        listener.notifyChange("name", oldValue, name);
    }

    public String toString () {
        return join(".");
    }

    /**
     * Null parts appear as the text null through string concatenation, so ("A1", "Smith", null)
     * with "." gives A1.Smith.null.
     */
    public String join (String sep) {
        return getElemKey() + sep +
               getName() + sep +
               getFirstName() ;
    }

}
