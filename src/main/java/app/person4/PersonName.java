package app.person4;

import data.DataObject;

import java.io.Serializable;

/**
 * Der Primärschlüsselvertreter der UserConfigRow.
 * <p>
 * 
 * Eigenschaften:
 * <dl>
 * <dt>name
 * <dd>Der Name der Zeile
 * <dt>firstName
 * <dd>Der Vorname der Zeile
 * </dl>
 * 
 * @see PersonWrapper
 */

public class PersonName extends DataObject
    implements Cloneable, Serializable
{
    /**
     * The "name" field, String
     */
    private String name = null;

    /**
     * The "firstName" field, String
     */
    private String firstName = null;
    /**
     * The field dirty flags.
     */
    public boolean dirtyFlags[] = { false,  // name
                             false,  // firstName
                           };

    /**
     * Constructor for a {@link PersonName} table key object
     * <p>
     * 
     * The field "name" has the type String
     * <br>
     * The field "firstName" has the type String
     */
    public PersonName()
    {
    }
    /**
     * Constructor for a parameterized {@link PersonName} table key object
     * <p>
     * 
     * The field "name" has the type String
     * <br>
     * The field "firstName" has the type String
     */
    public PersonName(String name, String firstName)
    {
        // Uses the assign methods, which set neither dirty flags nor the changed flag, so a
        // freshly built key does not count as modified. A change is logged only while tracking is
        // on.
        assignName(name);
        assignFirstName(firstName);
    }
    /*
     * The ChangeLog "firstName" key update method
     */
    public void assignFirstName(String value)
    {
        String oldvalue;
        // The change log key is the lowercase "firstname", as in setFirstName; both places must
        // use the same spelling.
        if (tracking)
        {
            oldvalue = firstName;
            firstName = value;
            changeLog.logChange("firstname", oldvalue, value);
        }
        else
        {
            firstName = value;
        }
    }
    /*
     * The ChangeLog "name" key update method
     */
    public void assignName(String value)
    {
        String oldvalue;
        if (tracking)
        {
            oldvalue = name;
            name = value;
            changeLog.logChange("name", oldvalue, value);
        }
        else
        {
            name = value;
        }
    }
    /**
     * Returns a clone instance for this key.
     */
    public Object clone()
    {
        // Only the two values are copied, so the copy starts with all dirty flags false and the
        // defaults of a new PersonName. Strings are immutable, so sharing the references cannot
        // let one key change the other.
        PersonName copy = new PersonName();
        copy.name = name;
        copy.firstName = firstName;
        return copy;
    }
    /**
     * Compares the keys described by two {@link PersonName} objects
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof PersonName))
            return false;

        PersonName that = (PersonName) o;

        // The reference test covers both fields being null and both being the same String. After
        // it, exactly one null means unequal. Two keys whose fields are all null are equal.
        if (this.name != that.name)
        {
            if ((this.name == null) || (that.name == null))
                return false;
            if (!this.name.equals(that.name))
                return false;
        }
        if (this.firstName != that.firstName)
        {
            if ((this.firstName == null) || (that.firstName == null))
                return false;
            if (!this.firstName.equals(that.firstName))
                return false;
        }
        return true;
    }
    /**
     * Returns a hash code built from the same fields that equals compares.
     */
    public int hashCode()
    {
        int h = (name == null) ? 0 : name.hashCode();
        return 31 * h + ((firstName == null) ? 0 : firstName.hashCode());
    }
    /**
     * Returns a array of object with key values.
     * <p>
     * 
     * The field "name" has the type String
     * <br>
     * The field "firstName" has the type String
     * <p>
     * 
     * @return an array of Object
     */
    public Object[] toObjectArray()
    {
        // The order is name, then firstName, matching dirtyFlags index 0 and 1.
        return new Object[] { getName(), getFirstName() };
    }
    /**
     * Returns a array of object with key values.
     * <p>
     * 
     * The field "name" has the type String
     * <br>
     * The field "firstName" has the type String
     * <p>
     * 
     * @return an array of string
     */
    public String[] toStringArray()
    {
        return new String[] { getName(), getFirstName() };
    }

    /**
     * Returns the firstName field.
     */
    public String getFirstName()
    {
        return firstName;
    }

    /**
     * Returns the name field.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Readonly property attribute accessor for the field 'firstname'.
     *  @return always false
     */
    public boolean isFirstNameReadOnly()
    {
        return false;
    }

    /**
     * Readonly property attribute accessor for the field 'name'.
     *  @return always false
     */
    public boolean isNameReadOnly()
    {
        return false;
    }

    /**
     * Setter for the firstName field.
     * @param value, String
     */
    public void setFirstName(String value)
    {
        String oldvalue = firstName;
        // The dirty flag is set before setChanged(true), which clears flags only when passed
        // false. Unlike assignFirstName, this logs the change whether or not tracking is on.
        dirtyFlags[1] = true;
        firstName = value;
        setChanged(true);
        changeLog.logChange("firstname", oldvalue, value);
    }

    /**
     * Sets the changed flag; clearing it also resets the field dirty flags.
     * @param flag, boolean
     */
    public void setChanged(boolean flag)
    {
        // Clearing the changed flag resets every field's dirty flag; setting it leaves them as
        // they are.
        if (flag == false)
        {
            int i1;
            for (i1 = 0; i1 < dirtyFlags.length; i1++)
                dirtyFlags[i1] = false;
        }
        super.setChanged(flag);
    }

    /**
     * Setter for the name field.
     * @param value, String
     */
    public void setName(String value)
    {
        String oldvalue = name;
        dirtyFlags[0] = true;
        name = value;
        setChanged(true);
        changeLog.logChange("name", oldvalue, value);
    }

    public String toString()
    {
        return join(".");
    }

    public String join(String delim)
    {
        // Null fields print as "null". For example, name "a" with no first name joins with "." to
        // "a.null".
        return new String(
            getName() + delim
            + getFirstName()
           );
    }
}
