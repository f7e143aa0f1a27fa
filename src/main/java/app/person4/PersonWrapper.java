/*
 * Wraps one UserConfigRow and exposes it through ProductBase and ProductAccessor. Field getters
 * and setters forward straight to the wrapped row. open, close, save and reset forward to it as
 * well, and they rethrow any DataException as DbException. The constructors that build a new row
 * also set the class-wide schema prefix from DbState and prefill fields 08 and 28. The constructor
 * that takes an existing row leaves it untouched, and wrapAll relies on that to replace loaded
 * rows with wrappers. Connection handles move between the row and DbSession objects through
 * getConfig and setConnectionHandle.
 */
package app.person4;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

import app.product.ProductAccessor;
import app.product.ProductBase;

/**
 * Exponiert eine UserConfigRow.<br>
 * Diese Klasse dient zum Zugriff auf Methoden einer
 * UserConfigRow.
 * <p>
 * 
 * Eigenschaften:
 * <ul>
 * <li>Getter/Setter, die an die UserConfigRow weitergeleitet werden,
 * <li>Delegation der Operationen <it>open, close, save</it> und <it>reset</it>
 * an die wrapped {@link UserConfigRow}-Klasse.
 * </ul>
 */
public class PersonWrapper extends ProductBase implements ProductAccessor
{
    /**
     * Referenz auf Datenmodellschicht.
     */
    private UserConfigRow row;

    /**
     * Creates a new Person Objekt.
     */
    public PersonWrapper()
    {
        // Builds a row with no key and no connection handle. Any connection must be supplied
        // later, for example through setConnectionHandle.
        row = new UserConfigRow();
        // setSchemaPrefix is called on the class, not on this row. It therefore changes the prefix
        // for every UserConfigRow, and each construction re-reads whatever DbState holds at that
        // moment.
        UserConfigRow.setSchemaPrefix(DbState.getSchemaPrefix());
        //
        // prefill fields
        //
        row.setField08("0000000000");
        // The prefill runs after the row is created, so these values replace whatever the new row
        // started with. Field 08 gets the ten-character string shown, and field 28 gets DbState's
        // check digit.
        row.setField28(DbState.getCheckDigit());
    }

    /**
     * Erzeugt eine neue Instanz auf ein bestimmten UserConfigRow.
     * 
     * @param  r  die Datenbankschicht
     */
    public PersonWrapper(UserConfigRow r)
    {
        // Takes the given row as it is. It sets no schema prefix and does no prefill, so values
        // loaded from the database are not overwritten. wrapAll relies on this.
        row = r;
    }

    /**
     * Konstruktor mit Primärschlüssel und Datenbankverbindung.
     */
    public PersonWrapper(PersonName key, DbConnection handle)
    {
        // Same steps as the no-argument constructor, but the row is built from a key and a
        // connection.
        row = new UserConfigRow(key, handle);
        UserConfigRow.setSchemaPrefix(DbState.getSchemaPrefix());
        //
        // prefill fields
        //
        row.setField08("0000000000");
        row.setField28(DbState.getCheckDigit());
    }

    /**
     * Konstruktor mit Datenbankverbindung.
     */
    public PersonWrapper(DbConnection handle)
    {
        // Same steps again, with a row that has a connection but no key.
        row = new UserConfigRow(handle);
        UserConfigRow.setSchemaPrefix(DbState.getSchemaPrefix());
        //
        // prefill fields
        //
        row.setField08("0000000000");
        row.setField28(DbState.getCheckDigit());
    }

    /**
     * Konstruktor mit Primärschlüssel.
     */
    public PersonWrapper(PersonName key)
    {
        // Same steps again, with a row that has a key but no connection.
        row = new UserConfigRow(key);
        UserConfigRow.setSchemaPrefix(DbState.getSchemaPrefix());
        //
        // prefill fields
        //
        row.setField08("0000000000");
        row.setField28(DbState.getCheckDigit());
    }

    /**
     * Umwandung von Datenbankzeilen in View-Objekte.
     */
    public static void wrapAll(Vector v)
    {
        // The size is read once. This is enough because the loop only replaces elements and never
        // adds or removes any, so the count stays fixed.
        int i, count = v.size();
        PersonWrapper wrapper;
        UserConfigRow record;
        for (i = 0; i < count; i++)
        {
            // Every element must still be a UserConfigRow, or the cast throws ClassCastException.
            // Calling wrapAll a second time on the same Vector fails on its first element, which
            // by then is a PersonWrapper.
            record = (UserConfigRow) v.elementAt(i);
            wrapper = new PersonWrapper(record);

            // Each wrapper goes into the slot its row came from, so the order of the Vector is
            // kept. For example, a Vector of three rows becomes three wrappers at indexes 0, 1 and
            // 2.
            v.setElementAt(wrapper, i);
        }
    }

    public String getField01()
    {
        // Field getters hold no state of their own. Each returns the row's current value, so
        // changes made directly on the row show up here at once.
        return row.getField01();
    }

    public String getField02()
    {
        return row.getField02();
    }

    public String getField03()
    {
        return row.getField03();
    }

    public String getField04()
    {
        return row.getField04();
    }

    public String getField05()
    {
        return row.getField05();
    }

    public String getField06()
    {
        return row.getField06();
    }

    public String getField07()
    {
        return row.getField07();
    }

    public String getField08()
    {
        return row.getField08();
    }

    public String getField09()
    {
        return row.getField09();
    }

    public String getField10()
    {
        return row.getField10();
    }

    public String getField11()
    {
        return row.getField11();
    }

    public String getField12()
    {
        return row.getField12();
    }

    public String getField13()
    {
        return row.getField13();
    }

    public String getField14()
    {
        return row.getField14();
    }

    public String getField15()
    {
        return row.getField15();
    }

    public String getField16()
    {
        return row.getField16();
    }

    public String getField17()
    {
        return row.getField17();
    }

    public String getField18()
    {
        return row.getField18();
    }

    public String getField19()
    {
        return row.getField19();
    }

    public String getField20()
    {
        return row.getField20();
    }

    public String getField21()
    {
        return row.getField21();
    }

    public String getField22()
    {
        return row.getField22();
    }

    public String getField23()
    {
        return row.getField23();
    }

    public String getField24()
    {
        return row.getField24();
    }

    public String getField25()
    {
        return row.getField25();
    }

    public String getField26()
    {
        return row.getField26();
    }

    public String getField27()
    {
        return row.getField27();
    }

    public String getField28()
    {
        return row.getField28();
    }

    public String getField29()
    {
        return row.getField29();
    }

    public String getField30()
    {
        return row.getField30();
    }

    public String getField31()
    {
        return row.getField31();
    }

    public String getField32()
    {
        return row.getField32();
    }

    /**
     * Gets the count value.
     */
    public int getCount()
    {
        // The count is delegated to the row like the string fields, but as an int.
        return row.getCount();
    }

    public void setField01(String value)
    {
        // Setters write straight to the row and call nothing else here. Values reach the database
        // only when save is called.
        row.setField01(value);
    }

    public void setField02(String value)
    {
        row.setField02(value);
    }

    public void setField03(String value)
    {
        row.setField03(value);
    }

    public void setField05(String value)
    {
        row.setField05(value);
    }

    public void setField06(String value)
    {
        row.setField06(value);
    }

    public void setField07(String value)
    {
        row.setField07(value);
    }

    public void setField08(String value)
    {
        // This overwrites the constructor's prefill for field 08.
        row.setField08(value);
    }

    public void setField09(String value)
    {
        row.setField09(value);
    }

    public void setField04(String value)
    {
        row.setField04(value);
    }

    public void setField10(String value)
    {
        row.setField10(value);
    }

    public void setField11(String value)
    {
        row.setField11(value);
    }

    public void setField12(String value)
    {
        row.setField12(value);
    }

    public void setField13(String value)
    {
        row.setField13(value);
    }

    public void setField14(String value)
    {
        row.setField14(value);
    }

    public void setField15(String value)
    {
        row.setField15(value);
    }

    public void setField16(String value)
    {
        row.setField16(value);
    }

    public void setField17(String value)
    {
        row.setField17(value);
    }

    public void setField18(String value)
    {
        row.setField18(value);
    }

    public void setField19(String value)
    {
        row.setField19(value);
    }

    public void setField20(String value)
    {
        row.setField20(value);
    }

    public void setField21(String value)
    {
        row.setField21(value);
    }

    public void setField22(String value)
    {
        row.setField22(value);
    }

    public void setField23(String value)
    {
        row.setField23(value);
    }

    public void setField24(String value)
    {
        row.setField24(value);
    }

    public void setField25(String value)
    {
        row.setField25(value);
    }

    public void setField26(String value)
    {
        row.setField26(value);
    }

    public void setField27(String value)
    {
        row.setField27(value);
    }

    public void setField28(String value)
    {
        // This overwrites the check digit that the constructors put into field 28.
        row.setField28(value);
    }

    public void setField29(String value)
    {
        row.setField29(value);
    }

    public void setField30(String value)
    {
        row.setField30(value);
    }

    public void setField31(String value)
    {
        row.setField31(value);
    }

    public void setField32(String value)
    {
        row.setField32(value);
    }

    /**
     * Sets the count value.
     */
    public void setCount(int count)
    {
        // Only the row is updated. This class keeps no copy of the count.
        row.setCount(count);
    }

    /**
     * Gets the enabled attribute.
     */
    public boolean isEnabled()
    {
        // The answer comes entirely from the row, and this class has no setter for it.
        return row.isEnabled();
    }

    /**
     * Öffnet die Zeile.
     */
    public void open() throws DbException
    {
        try
        {
            // A DataException from the row is passed to the DbException constructor. Callers of
            // all four lifecycle methods therefore deal only with the app.common exception type.
            row.open();
        }
        catch (DataException ex)
        {
            throw new DbException(ex);
        }
    }

    /**
     * Schließt die Zeile.
     */
    public void close() throws DbException
    {
        try
        {
            row.close();
        }
        catch (DataException ex)
        {
            throw new DbException(ex);
        }
    }

    /**
     * Sichert die Daten in der Datenbasis
     */
    public void save() throws DbException
    {
        try
        {
            // Sends the row's current values, including any prefilled fields the caller has not
            // replaced, to the row's save.
            row.save();
        }
        catch (DataException ex)
        {
            throw new DbException(ex);
        }
    }

    /**
     * Setzt die Daten zurück
     */
    public void reset() throws DbException
    {
        try
        {
            row.reset();
        }
        catch (DataException ex)
        {
            throw new DbException(ex);
        }
    }

    /**
     * Returns a session for the row's connection handle.
     */
    public DbSession getConfig()
    {
        // A new DbSession is created on each call and never cached. Two calls return distinct
        // objects around the same handle.
        return new DbSession(row.getConnectionHandle());
    }

    /**
     * Sets the connection handle of the UserConfigRow class from the given session.
     */
    public void setConnectionHandle(DbSession ctx)
    {
        // The handle is set on the UserConfigRow class, not on this wrapper's row alone, so it can
        // affect other rows too. A null ctx throws NullPointerException before anything is set.
        UserConfigRow.setConnectionHandle(ctx.getConnectionHandle());
    }
}
