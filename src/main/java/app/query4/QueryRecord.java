/*
 * Maps one row of the TQUERY table to an object: the three key columns (query name, name, first
 * name) live in a QueryName held in data, and the five other columns (display and four query
 * strings) are plain fields. Public setters record which non-key column was edited in the changed
 * array and notify listeners, while the apply methods used by retrieve() load values without
 * flagging them. add(), retrieve(), delete(), updateAll() and both update() methods each either
 * forward the call when the record is remote and not busy, or prepare a JDBC statement on the
 * connection chosen by resolveConnection(), validate and bind values, run it and check the result.
 * Their finally blocks close the statement and switch auto-saving off, and on success they clear
 * all change flags and report to the event sink. The table name is qualified by a class-wide
 * prefix that falls back to DbState's prefix when unset.
 */
package app.query4;

import app.common.DbState;

import data.BaseRecord;
import data.DataHelper;
import data.DataException;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The transient persister is null after deserialization; setDataId creates a new one in that case
 * instead of re-attaching, and clone() builds its copy through the two-argument constructor rather
 * than field-by-field copying of the base state.
 */
public class QueryRecord extends BaseRecord implements Cloneable, Serializable
{

    /**
     * Kept either empty or ending in a dot by setNamePrefix; while empty, getSchemaPrefix() uses
     * DbState's prefix instead, so the empty value means "no class-specific prefix" rather than
     * "no prefix at all".
     */
    private static String namePrefix = "";

// From Definition:

    static TableDefinition sqlTemplate = new TableDefinition(
    "TQUERY",
    new String[]
    {
        "QUERYNAME",
        "NAME",
        "FIRSTNAME"
    },
    new String[]
    {
        "DISPLAY",
        "QUERYSTRING1",
        "QUERYSTRING2",
        "QUERYSTRING3",
        "QUERYSTRING4"
    },
    new String[]
    {
        "QUERYNAME",
        "NAME",
        "FIRSTNAME"
    },
    null);

    /**
     * Shared by every instance of the class; resolveConnection() uses it only when the instance
     * has no connection of its own, and falls back to the global connection when this is also
     * null.
     */
    private static DbConnection defaultConnection;
    /**
     * Bound to the current key object; setDataId either attaches the replacement key object to it
     * or, when it is null, creates a new helper around the new key object and this record.
     */
    private transient DataHelper persister;
    /**
     * Written as a CHAR column: add(), update() and updateAll() reject a null value and any value
     * longer than one character.
     */
    private String display = null;

    /**
     * queryString1 must be non-null and at most 255 characters when written; queryString2 to
     * queryString4 may be null, which is stored as SQL NULL, and are otherwise limited to 255
     * characters as well.
     */
    private String queryString1 = null;
    private String queryString2 = null;
    private String queryString3 = null;
    private String queryString4 = null;

    // Datamember(s) Objects:

    private QueryName data;

    /**
     * One flag per non-key column, in the order display, queryString1, queryString2, queryString3,
     * queryString4; the index used by each setter and the binding order in both update methods
     * depend on this order, so a new column must be added to all of them consistently.
     */
    boolean changed[] = {false, false, false, false, false};

    /**
     * Constructor.
     */
    public QueryRecord()
    {
        this(null, null);
    }

    /**
     * Constructor
     *
     * @param connection What database connection should this object use?
     */
    public QueryRecord(DbConnection connection)
    {
        this(null, connection);
    }

    /**
     * Constructor
     *
     * @param dataObject What data object should this contain?
     */
    public QueryRecord(QueryName dataObject)
    {
        this(dataObject, null);
    }

    /**
     * Constructor
     *
     * @param data What data object should this contain?
     * @param connection What database connection should this object use?
     */
    public QueryRecord(QueryName data,
    DbConnection connection)
    {
        super(connection);

        // A null key object is replaced by an empty QueryName, so data is never null; getters and
        // setDataId's old-value events rely on that.
        if (data == null)
        {
            this.data = new QueryName();
        }
        else
        {
            this.data = data;
        }

        // The helper is tied to this exact key object; replacing data directly instead of through
        // setDataId would leave it pointing at the old one.
        persister = new DataHelper(this.data, this);
    }

// Interface Object Methods

    public void execute(String name, Object args[]) throws Exception
    {
        // The names compared here are the same strings the persistence methods pass to
        // forwardCall, so a forwarded call can be replayed on the receiving side; an unrecognised
        // name falls through every branch and does nothing, without an exception.
        if (name.equals("retrieve()"))
        {
            retrieve();
        }
        else if (name.equals("add()"))
        {
            add();
        }
        else if (name.equals("delete()"))
        {
            delete();
        }
        else if (name.equals("updateAll()"))
        {
            updateAll();
        }
        else if (name.equals("update(dataId)"))
        {
            // args must hold a QueryName at index 0; a null array gives a NullPointerException and
            // another type gives a ClassCastException before update runs.
            update((QueryName)(args[0]));
        }
        else if (name.equals("update()"))
        {
            update();
        }
    }

// Implementation of DataObject Methods:

    /**
     * Delivers a reference to the event handler object for this <code>QueryRecord</code>
     * object. Use the methods defined in <code>EventSink</code> to register interest
     * in events.
     *
     * @return <code>EventSink</code> An object that can be used to register interest
     * in JDBC convenience methods.
     */
    protected EventSink getEventHandler()
    {
        return eventSink;
    }

    protected static DbConnection defaultConnectionOrGlobal()
    {
        // Unlike resolveConnection(), this ignores any connection held by an instance and only
        // chooses between the class default and the global connection.
        if (defaultConnection != null)
        {
            return defaultConnection;
        }

        return DbConnection.getGlobal();
    }

    /**
     * @param value New Autosave Parameter
     */
    protected void setAutoSaving(boolean value)
    {
        // Every persistence method calls this with false in its finally block, so after any
        // database operation the apply methods stop notifying listeners until auto-saving is
        // switched on again.
        super.setAutoSaving(value);
    }

// Datamember Set Methods:

    void applyDisplay(java.lang.String value)
    {
        // Apply methods set a field without touching the changed array or calling markChanged, so
        // values loaded by retrieve() are not treated as edits; listeners hear about the change
        // only while auto-saving is on.
        if (autoSaving)
        {
            java.lang.String oldVal = display;
            display = value;
            listeners.notifyChange("display", oldVal, value);
        }
        else
        {
            display = value;
        }
    }

    void applyFirstName(java.lang.String value)
    {
        // The key apply methods go through the key object's assign methods, whereas the public key
        // setters further down use its set methods.
        data.assignFirstName(value);
    }

    void applyName(java.lang.String value)
    {
        data.assignName(value);
    }

    void applyQueryName(java.lang.String value)
    {
        data.assignQueryName(value);
    }

    void applyQueryString1(java.lang.String value)
    {
        if (autoSaving)
        {
            java.lang.String oldVal = queryString1;
            queryString1 = value;
            listeners.notifyChange("querystring1", oldVal, value);
        }
        else
        {
            queryString1 = value;
        }
    }

    void applyQueryString2(java.lang.String value)
    {
        if (autoSaving)
        {
            java.lang.String oldVal = queryString2;
            queryString2 = value;
            listeners.notifyChange("querystring2", oldVal, value);
        }
        else
        {
            queryString2 = value;
        }
    }

    void applyQueryString3(java.lang.String value)
    {
        if (autoSaving)
        {
            java.lang.String oldVal = queryString3;
            queryString3 = value;
            listeners.notifyChange("querystring3", oldVal, value);
        }
        else
        {
            queryString3 = value;
        }
    }

    void applyQueryString4(java.lang.String value)
    {
        if (autoSaving)
        {
            java.lang.String oldVal = queryString4;
            queryString4 = value;
            listeners.notifyChange("querystring4", oldVal, value);
        }
        else
        {
            queryString4 = value;
        }
    }

// Implementation of DataObject Methods:

    /**
     * Adds the active data object to the database.
     *
     * @exception d.DataException Thrown if any problems occur during setup or
     * execution of Db facility methods (getRawConnection, prepareStatement,
     * executeUpdate, close).
     */
    public void add() throws DataException
    {
        // When the base class reports the record as remote and not busy, the call is handed to
        // forwardCall under its execute name and nothing runs locally, including the flag reset
        // and the event at the end.
        if (!isBusy() && isRemote())
        {
            forwardCall("add()", new Object[]
            {
            });

            return;
        }

        try
        {
            // All six persistence methods check for a connection first, so with no instance, class
            // default or global connection they fail with NO_CONNECT_EXIST before preparing
            // anything.
            if (resolveConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // The statement is prepared before any value is checked, so a failed check throws with
            // a live statement that the finally block then closes; placeholders 1 to 8 follow the
            // column list, keys first.
            statement = resolveConnection().getRawConnection().prepareStatement(
                    "INSERT INTO " + getSchemaPrefix() +
                    "\"TQUERY\" (" +
                    "                   \"QUERYNAME\"," +
                    "                   \"NAME\"," +
                    "                   \"FIRSTNAME\"," +
                    "                   \"DISPLAY\"," +
                    "                   \"QUERYSTRING1\"," +
                    "                   \"QUERYSTRING2\"," +
                    "                   \"QUERYSTRING3\"," +
                    "                   \"QUERYSTRING4\" )" +
                    "           VALUES (?," +
                    "                   ?," +
                    "                   ?," +
                    "                   ?," +
                    "                   ?," +
                    "                   ?," +
                    "                   ?," +
                    "                   ?) ");

            // Key checks shared by every method: query name at most 150 characters, name at most
            // 40 and first name at most 30, none of them null; for example a 151-character query
            // name throws INVALID_LENGTH before the statement executes.
            if (getQueryName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
            }

            if (getQueryName().length() > 150)
            {
                throw new DataException("INVALID_LENGTH", "queryname");
            }

            statement.setObject(1, getQueryName(), Types.VARCHAR);

            if (getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(2, getName(), Types.VARCHAR);

            if (getFirstName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (getFirstName().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(3, getFirstName(), Types.VARCHAR);

            // display is mandatory and must fit one character; it is the only value bound as CHAR
            // rather than VARCHAR.
            if (getDisplay() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "display");
            }

            if (getDisplay().length() > 1)
            {
                throw new DataException("INVALID_LENGTH", "display");
            }

            statement.setObject(4, getDisplay(), Types.CHAR);

            if (getQueryString1() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
            }

            if (getQueryString1().length() > 255)
            {
                throw new DataException("INVALID_LENGTH", "querystring1");
            }

            statement.setObject(5, getQueryString1(), Types.VARCHAR);

            // The last three query strings are optional: null becomes SQL NULL of type VARCHAR,
            // and only non-null values get the 255-character check.
            if (getQueryString2() == null)
            {
                statement.setNull(6, Types.VARCHAR);
            }
            else
            {
                if (getQueryString2().length() > 255)
                {
                    throw new DataException("INVALID_LENGTH", "querystring2");
                }

                statement.setObject(6, getQueryString2(), Types.VARCHAR);
            }

            if (getQueryString3() == null)
            {
                statement.setNull(7, Types.VARCHAR);
            }
            else
            {
                if (getQueryString3().length() > 255)
                {
                    throw new DataException("INVALID_LENGTH", "querystring3");
                }

                statement.setObject(7, getQueryString3(), Types.VARCHAR);
            }

            if (getQueryString4() == null)
            {
                statement.setNull(8, Types.VARCHAR);
            }
            else
            {
                if (getQueryString4().length() > 255)
                {
                    throw new DataException("INVALID_LENGTH", "querystring4");
                }

                statement.setObject(8, getQueryString4(), Types.VARCHAR);
            }

            // The insert must report exactly one row; zero or several rows raise a DataException
            // even though the database has already run the statement.
            int numChanged = statement.executeUpdate();

            if (numChanged == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if (numChanged > 1)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();
        }
        catch (SQLException se)
        {
            // Only SQLException is wrapped here, with the method name as context; the
            // DataExceptions thrown by the checks pass this catch untouched and go straight to the
            // finally block.
            throw new DataException("ERROR_IN_METHOD", "add() ", se);
        }
        finally
        {
            try
            {
                if (statement != null)
                {
                    statement.close();
                }
            }
            catch (SQLException se)
            {
                throw new DataException("ERROR_IN_METHOD", "add() ", se);
            }
            // Clearing the shared statement field lets the null check in the next method's finally
            // block tell whether that method got as far as preparing a statement.
            statement = null;
            setAutoSaving(false);
        }

        // Reached only when nothing threw, so a failed insert leaves the change flags and the
        // event sink as they were.
        markChanged(false);
        eventSink.afterWrite("add()", null);
    }

    /**
     * @return Object A deep copy of this object
     */
    public Object clone()
    {
        // The key object is cloned and the five column values are copied by reference, which is
        // enough because strings are immutable; the new record gets the same connection and a
        // fresh changed array with every flag false.
        QueryRecord result                = new QueryRecord((QueryName)data.clone(),
                getConnection());
        result.display       = display;
        result.queryString1 = queryString1;
        result.queryString2 = queryString2;
        result.queryString3 = queryString3;
        result.queryString4 = queryString4;

        return result;
    }

    /**
     * Deletes this data object from the database.
     *
     * @exception d.DataException Thrown if any problems occur during setup or
     * execution of the Db facility methods (getRawConnection, prepareStatement,
     * executeUpdate, close).
     */
    public void delete() throws DataException
    {
        // Same forwarding rule as add(); the name matches the delete branch in execute.
        if (!isBusy() && isRemote())
        {
            forwardCall("delete()", new Object[]
            {
            });

            return;
        }

        try
        {
            if (resolveConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // Deletes by all three key columns, so exactly the row addressed by the current key
            // object is targeted; non-key values are not checked or bound.
            statement = resolveConnection().getRawConnection().prepareStatement(
                    "DELETE FROM " + getSchemaPrefix() +
                    "\"TQUERY\" WHERE " +
                    "             \"QUERYNAME\" = ? AND " +
                    "             \"NAME\" = ? AND " +
                    "             \"FIRSTNAME\" = ? ");

            if (getQueryName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
            }

            if (getQueryName().length() > 150)
            {
                throw new DataException("INVALID_LENGTH", "queryname");
            }

            statement.setObject(1, getQueryName(), Types.VARCHAR);

            if (getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(2, getName(), Types.VARCHAR);

            if (getFirstName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (getFirstName().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(3, getFirstName(), Types.VARCHAR);

            // Zero matching rows throws METHOD_AFFCTD_NOROWS and more than one throws
            // METHOD_AFFCTD_MULTROWS, after the database has executed the delete.
            int numChanged = statement.executeUpdate();

            if (numChanged == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if (numChanged > 1)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();
        }
        catch (SQLException se)
        {
            throw new DataException("ERROR_IN_METHOD", "delete() ", se);
        }
        finally
        {
            try
            {
                if (statement != null)
                {
                    statement.close();
                }
            }
            catch (SQLException se)
            {
                throw new DataException("ERROR_IN_METHOD", "delete() ", se);
            }
            statement = null;
            setAutoSaving(false);
        }

        // Clears both the local flags and the key object's flags before telling the event sink
        // about the write.
        markChanged(false);
        eventSink.afterWrite("delete()", null);
    }

    /**
     * @param other An object to be compared to this object
     * @return <code>boolean</code> true if the given object is a deep content
     * equivalent to this object, false otherwise.
     */
    public boolean equals(Object other)
    {
        // Any non-QueryRecord, including null, compares unequal before any field is read.
        if (!(other instanceof QueryRecord))
        {
            return false;
        }

        QueryRecord         otherTyped = (QueryRecord)other;

        if (!data.equals(otherTyped.data))
        {
            return false;
        }

        // The reference test passes two nulls or the same string without calling equals; if they
        // differ and either side is null the records are unequal, otherwise string equality
        // decides; the same steps repeat for each query string.
        if (display != otherTyped.display)
        {
            if ((display == null) || (otherTyped.display == null))
            {
                return false;
            }

            if (!display.equals(otherTyped.display))
            {
                return false;
            }
        }

        if (queryString1 != otherTyped.queryString1)
        {
            if ((queryString1 == null) || (otherTyped.queryString1 == null))
            {
                return false;
            }

            if (!queryString1.equals(otherTyped.queryString1))
            {
                return false;
            }
        }

        if (queryString2 != otherTyped.queryString2)
        {
            if ((queryString2 == null) || (otherTyped.queryString2 == null))
            {
                return false;
            }

            if (!queryString2.equals(otherTyped.queryString2))
            {
                return false;
            }
        }

        if (queryString3 != otherTyped.queryString3)
        {
            if ((queryString3 == null) || (otherTyped.queryString3 == null))
            {
                return false;
            }

            if (!queryString3.equals(otherTyped.queryString3))
            {
                return false;
            }
        }

        if (queryString4 != otherTyped.queryString4)
        {
            if ((queryString4 == null) || (otherTyped.queryString4 == null))
            {
                return false;
            }

            if (!queryString4.equals(otherTyped.queryString4))
            {
                return false;
            }
        }

        // Connection, auto-saving state and change flags are not compared, so a freshly retrieved
        // record equals an edited one holding the same values.
        return true;
    }

    /**
     * @return <code>Object[]</code> All the datamember values from this object
     * wrapped in Object objects.
     */
    public Object[] getValues()
    {
        // Values come in table column order, keys first and then display and the four query
        // strings, the same order as the INSERT in add().
        return new Object[]
               {
                       getQueryName(), getName(), getFirstName(), getDisplay(), getQueryString1(),
                       getQueryString2(), getQueryString3(), getQueryString4()
               };
    }

// Implementation of BaseObject Methods:

    /**
     * @return <code>String[]</code> All the datamember values from this object
     * converted to Strings.
     */
    public String[] getStrings()
    {
        // All eight columns are strings, so this returns the same values as getValues() in the
        // same order, nulls included.
        return new String[]
               {
                   getQueryName(), getName(), getFirstName(), getDisplay(), getQueryString1(),
                   getQueryString2(), getQueryString3(), getQueryString4()
               };
    }

    /**
     * @return <code>Connection</code> The active database connection.
     * @see DbConnection
     */
    public DbConnection resolveConnection()
    {
        // Resolution order is the instance's own connection, then the class-wide default, then the
        // global one; the persistence methods call this for each statement they prepare.
        if (getConnection() != null)
        {
            return getConnection();
        }

        if (getDefaultConnection() != null)
        {
            return getDefaultConnection();
        }

        return DbConnection.getGlobal();
    }

// Datamember Get Methods:

    public QueryName getData()
    {
        return data;
    }

    public static DbConnection getDefaultConnection()
    {
        return defaultConnection;
    }

    public java.lang.String getDisplay()
    {
        return display;
    }

    public java.lang.String getFirstName()
    {
        return data.getFirstName();
    }

    public java.lang.String getName()
    {
        return data.getName();
    }

    public DataObject getDataObject()
    {
        return data;
    }

    public static String getSchemaPrefix()
    {
        // A prefix set through setNamePrefix wins; with none set, the schema prefix kept by
        // DbState is used for every statement.
        if (!namePrefix.equals(""))
        {
            return namePrefix;
        }
        return DbState.getSchemaPrefix();
    }

    public java.lang.String getQueryName()
    {
        return data.getQueryName();
    }

    public java.lang.String getQueryString1()
    {
        return queryString1;
    }

    public java.lang.String getQueryString2()
    {
        return queryString2;
    }

    public java.lang.String getQueryString3()
    {
        return queryString3;
    }

    public java.lang.String getQueryString4()
    {
        return queryString4;
    }

    public boolean isEditable()
    {
        return true;
    }

    public boolean isDeletable()
    {
        return false;
    }

    public boolean isRetrievable()
    {
        return false;
    }

    public boolean isChanged()
    {
        // A change to any key through the key object counts even when the local changed array is
        // all false; both update methods rely on this to decide whether every non-key column must
        // be written.
        return super.isChanged() || data.isChanged();
    }

    public boolean isUpdatable()
    {
        return false;
    }

    public boolean isInsertable()
    {
        return false;
    }

    public boolean isCacheable()
    {
        return false;
    }

    public boolean isValidatable()
    {
        return true;
    }

    public boolean isSearchable()
    {
        return true;
    }

    public boolean isPersistent()
    {
        return true;
    }

    public boolean isSharable()
    {
        return false;
    }

    /**
     * Retrieves the active data object from the database.
     *
     * @exception d.DataException if any problems occur during setup or execution
     * of I/O methods (getRawConnection, prepareStatement, setObject, executeQuery,
     * next, getString, #wasNull, close)
     */
    public void retrieve() throws DataException
    {
        // Same forwarding rule as the write methods; the name matches the retrieve branch in
        // execute.
        if (!isBusy() && isRemote())
        {
            forwardCall("retrieve()", new Object[]
            {
            });

            return;
        }

        try
        {
            if (resolveConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // Only the five non-key columns are selected, because the keys used in the WHERE
            // clause are already held in data.
            statement = resolveConnection().getRawConnection().prepareStatement(
                    "SELECT " +
                    "             \"DISPLAY\", " +
                    "            \"QUERYSTRING1\", " +
                    "            \"QUERYSTRING2\", " +
                    "            \"QUERYSTRING3\", " +
                    "            \"QUERYSTRING4\" " +
                    "        FROM " + getSchemaPrefix() +
                    "\"TQUERY\" WHERE " +
                    "             \"QUERYNAME\" = ? AND " +
                    "             \"NAME\" = ? AND " +
                    "             \"FIRSTNAME\" = ? ");

            if (getQueryName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
            }

            if (getQueryName().length() > 150)
            {
                throw new DataException("INVALID_LENGTH", "queryname");
            }

            statement.setObject(1, getQueryName(), Types.VARCHAR);

            if (getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(2, getName(), Types.VARCHAR);

            if (getFirstName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (getFirstName().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(3, getFirstName(), Types.VARCHAR);

            ResultSet rs = statement.executeQuery();

            // Only the first row is read; any further rows are ignored and closed along with the
            // statement.
            if (rs.next())
            {
                // Results go through the apply methods so loading does not mark columns as edited;
                // when the column was SQL NULL the field is set to null explicitly.
                applyDisplay(rs.getString(1));

                if (rs.wasNull())
                {
                    applyDisplay(null);
                }

                applyQueryString1(rs.getString(2));

                if (rs.wasNull())
                {
                    applyQueryString1(null);
                }

                applyQueryString2(rs.getString(3));

                if (rs.wasNull())
                {
                    applyQueryString2(null);
                }

                applyQueryString3(rs.getString(4));

                if (rs.wasNull())
                {
                    applyQueryString3(null);
                }

                applyQueryString4(rs.getString(5));

                if (rs.wasNull())
                {
                    applyQueryString4(null);
                }
            }
            else
            {
                // No matching row leaves all five fields unchanged and throws METHOD_NO_RESULTS.
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }

            statement.close();
        }
        catch (SQLException se)
        {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", se);
        }
        finally
        {
            try
            {
                if (statement != null)
                {
                    statement.close();
                }
            }
            catch (SQLException se)
            {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", se);
            }
            statement = null;
            setAutoSaving(false);
        }

        // After a successful read every flag is cleared, so the loaded state counts as unmodified
        // and update() would throw NO_CHANGES_MADE until a setter runs.
        markChanged(false);
        eventSink.afterRead("retrieve()", null);
    }

    void markAllChanged()
    {
        // Forces every non-key column into the next update; both update methods call this when the
        // key object reports changes. It does not call markChanged.
        for (int i = 0; i < changed.length; i++)
        {
            changed[i] = true;
        }
    }

// Datamember Set Methods:

    public void setDataId(QueryName data) throws DataException
    {
        // A null key object is refused, which keeps data non-null for the old-value events below.
        if (data == null)
        {
            throw new DataException("CANT_SET_DATAID_NULL");
        }

        QueryName old = this.data;
        this.data = data;
        // The persister is null after deserialization because the field is transient, so it is
        // created here instead of re-attached.
        if (this.persister == null)
        {
            this.persister = new DataHelper(this.data, this);
        }
        else
        {
            this.persister.attachData(this.data);
        }
        // The record is marked changed and every flag of the new key object is set, so adopting
        // new keys counts as a modification.
        markChanged(true);

        for (int i = 0; i < this.data.changedFlags.length; i++)
        {
            this.data.changedFlags[i] = true;
        }

        // Events carry the previous key object and its three key values, which are never null
        // objects because data is never null; listeners get one event for the object and one per
        // key column.
        fireChange("dataId", old, data);
        fireChange("queryname", old.getQueryName(), data.getQueryName());
        fireChange("name", old.getName(), data.getName());
        fireChange("firstname", old.getFirstName(), data.getFirstName());
    }

    /**
     * @param connection The connection for this class to use by default.
     * @see DbConnection
     */
    public static void setDefaultConnection(DbConnection connection)
    {
        // Affects every instance without its own connection from the next statement on; passing
        // null makes those instances fall back to the global connection.
        defaultConnection = connection;
    }

    public void setDisplay(java.lang.String display)
    {
        // Unlike applyDisplay, this flags column 0, marks the record changed and notifies
        // listeners whether or not auto-saving is on.
        java.lang.String oldVal = this.display;
        changed[0] = true;
        this.display = display;
        markChanged(true);
        listeners.notifyChange("display", oldVal, display);
    }

    public void setFirstName(java.lang.String firstname)
    {
        // Key setters go to the key object and set no local flag; update() notices key edits only
        // through data.isChanged().
        this.data.setFirstName(firstname);
    }

    public void markChanged(boolean f)
    {
        // Clearing resets both the key object's flags and the local array before the base state;
        // marking true only reaches the base, so local flags are set solely by the setters and
        // markAllChanged().
        if (!f)
        {
            data.markChanged(false);

            for (int i = 0; i < changed.length; i++)
            {
                changed[i] = false;
            }
        }

        super.markChanged(f);
    }

    public void setName(java.lang.String name)
    {
        this.data.setName(name);
    }

    public void setDataObject(DataObject data) throws DataException
    {
        // The object must be a QueryName; another type throws ClassCastException, and null reaches
        // setDataId, which throws CANT_SET_DATAID_NULL.
        setDataId((QueryName)data);
    }

    public static void setNamePrefix(String prefix)
    {
        // Normalises to either empty or dot-terminated: null and "" both give "", "SALES" becomes
        // "SALES." and "SALES." is kept, so the table reference reads SALES."TQUERY".
        if (prefix == null)
        {
            namePrefix = "";
        }
        else if (prefix.equals(""))
        {
            namePrefix = prefix;
        }
        else if (!prefix.endsWith("."))
        {
            namePrefix = prefix + ".";
        }
        else
        {
            namePrefix = prefix;
        }
    }

    public void setQueryName(java.lang.String queryname)
    {
        this.data.setQueryName(queryname);
    }

    public void setQueryString1(java.lang.String querystring1)
    {
        // Flags column 1 for the next update(); setQueryString2 to setQueryString4 follow the same
        // steps with flags 2, 3 and 4.
        java.lang.String oldVal = this.queryString1;
        changed[1] = true;
        this.queryString1 = querystring1;
        markChanged(true);
        listeners.notifyChange("querystring1", oldVal, querystring1);
    }

    public void setQueryString2(java.lang.String querystring2)
    {
        java.lang.String oldVal = this.queryString2;
        changed[2] = true;
        this.queryString2 = querystring2;
        markChanged(true);
        listeners.notifyChange("querystring2", oldVal, querystring2);
    }

    public void setQueryString3(java.lang.String querystring3)
    {
        java.lang.String oldVal = this.queryString3;
        changed[3] = true;
        this.queryString3 = querystring3;
        markChanged(true);
        listeners.notifyChange("querystring3", oldVal, querystring3);
    }

    public void setQueryString4(java.lang.String querystring4)
    {
        java.lang.String oldVal = this.queryString4;
        changed[4] = true;
        this.queryString4 = querystring4;
        markChanged(true);
        listeners.notifyChange("querystring4", oldVal, querystring4);
    }

// Complex Methods:

    /**
     * Converts the active data object into a String.
     *
     * @return <code>String</code> A delimited String of all the database column values in this
     * object.
     */
    public String toString()
    {
        // Uses a dot between fields; null values appear as the text "null".
        return joinWith(".");
    }

    /**
     * Converts the active object into a String with the specified separator
     * String between each field item.
     *
     * @param delim What String separates each item.
     * @return <code>String</code> A string consisting of a concatenated form of
     * all the items in this object delimitted by the String given.
     */
    public String joinWith(String delim)
    {
        // Joins the eight columns in table order by string concatenation, so with keys q, Smith,
        // Ann, display Y, first query string x and the rest null, a comma gives
        // "q,Smith,Ann,Y,x,null,null,null".
        return (getQueryName() + delim + getName() + delim + getFirstName() + delim + getDisplay() +
               delim + getQueryString1() + delim + getQueryString2() + delim + getQueryString3() +
               delim + getQueryString4());
    }

    /**
     * Updates the database record corresponding to this data object. Only the
     * database columns that have changed since the last save will be updated
     * (including keys, which are used as a 'where' clause if possible).
     *
     * @exception d.DataException Thrown when any problems occur during execution of
     * database methods (getRawConnection, close).
     */
    public void update() throws DataException
    {
        // Forwards with null arguments, where the other methods pass an empty array; the name
        // matches the update() branch in execute.
        if (!isBusy() && isRemote())
        {
            forwardCall("update()", null);

            return;
        }

        try
        {
            if (resolveConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // Nothing to write is an error, not a no-op, and it is raised before any statement is
            // prepared.
            if (!isChanged())
            {
                throw new DataException("NO_CHANGES_MADE");
            }

            // When a key was edited every non-key column is flagged, so the statement writes all
            // five of them.
            if (data.isChanged())
            {
                markAllChanged();
            }

            // The template receives the changed flags; the binding below assumes one placeholder
            // per flagged column in the order of the changed array, followed by the three key
            // placeholders of the WHERE clause.
            statement = resolveConnection().getRawConnection().prepareStatement(
                    sqlTemplate.buildUpdate(getSchemaPrefix(), changed));

            // Placeholders are numbered as they are bound: with only queryString2 flagged and set
            // to null, index 1 gets SQL NULL and the keys take 2, 3 and 4.
            int statementIndex = 1;

            if (changed[0])
            {
                if (getDisplay() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "display");
                }

                if (getDisplay().length() > 1)
                {
                    throw new DataException("INVALID_LENGTH", "display");
                }

                statement.setObject(statementIndex++, getDisplay(), Types.CHAR);
            }

            if (changed[1])
            {
                if (getQueryString1() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
                }

                if (getQueryString1().length() > 255)
                {
                    throw new DataException("INVALID_LENGTH", "querystring1");
                }

                statement.setObject(statementIndex++, getQueryString1(), Types.VARCHAR);
            }

            if (changed[2])
            {
                if (getQueryString2() == null)
                {
                    statement.setNull(statementIndex++, Types.VARCHAR);
                }
                else
                {
                    if (getQueryString2().length() > 255)
                    {
                        throw new DataException("INVALID_LENGTH", "querystring2");
                    }

                    statement.setObject(statementIndex++, getQueryString2(), Types.VARCHAR);
                }
            }

            if (changed[3])
            {
                if (getQueryString3() == null)
                {
                    statement.setNull(statementIndex++, Types.VARCHAR);
                }
                else
                {
                    if (getQueryString3().length() > 255)
                    {
                        throw new DataException("INVALID_LENGTH", "querystring3");
                    }

                    statement.setObject(statementIndex++, getQueryString3(), Types.VARCHAR);
                }
            }

            if (changed[4])
            {
                if (getQueryString4() == null)
                {
                    statement.setNull(statementIndex++, Types.VARCHAR);
                }
                else
                {
                    if (getQueryString4().length() > 255)
                    {
                        throw new DataException("INVALID_LENGTH", "querystring4");
                    }

                    statement.setObject(statementIndex++, getQueryString4(), Types.VARCHAR);
                }
            }

            // The WHERE values are the current keys of data, bound after all flagged columns.
            if (getQueryName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
            }

            if (getQueryName().length() > 150)
            {
                throw new DataException("INVALID_LENGTH", "queryname");
            }

            statement.setObject(statementIndex++, getQueryName(), Types.VARCHAR);

            if (getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(statementIndex++, getName(), Types.VARCHAR);

            if (getFirstName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (getFirstName().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(statementIndex++, getFirstName(), Types.VARCHAR);

            // Zero or several rows affected throw; the statement is left for the finally block to
            // close.
            int numChanged = statement.executeUpdate();

            if (numChanged == 0)
            {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if (numChanged > 1)
            {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
        }
        catch (SQLException se)
        {
            throw new DataException("ERROR_IN_METHOD", "update() ", se);
        }
        finally
        {
            try
            {
                // the statement is not prepared yet when a check above fails
                if (statement != null)
                {
                    statement.close();
                }
            }
            catch (SQLException se)
            {
                throw new DataException("ERROR_IN_METHOD", "update() ", se);
            }

            statement = null;
            setAutoSaving(false);
        }

        markChanged(false);
        eventSink.afterWrite("update()", null);
    }

    /**
     * The parameter shadows the data field: data here is the replacement key object, this.data is
     * the record's current one.
     */
    public void update(QueryName data) throws DataException
    {
        if (!isBusy() && isRemote())
        {
            forwardCall("update(dataId)", new Object[]
            {
                data
            });

            return;
        }

        try
        {
            if (resolveConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // Checked after the connection but before the statement is prepared, so a null
            // argument never reaches the template.
            if (data == null)
            {
                throw new DataException("CANT_SET_DATAID_NULL");
            }

            // Tests the record's current key object, not the argument, when deciding whether every
            // non-key column must be written.
            if (this.data.isChanged())
            {
                markAllChanged();
            }

            // Built from the flags by buildUpdateFromData; the binding below fills the new keys
            // first, then the flagged non-key columns, then the current keys.
            statement = resolveConnection().getRawConnection().prepareStatement(
                    sqlTemplate.buildUpdateFromData(getSchemaPrefix(), changed));

            // With no non-key column flagged the statement takes six values, three new keys then
            // three current keys; each flagged column adds one between them.
            int statementIndex = 1;

            // The replacement keys get the same null and length rules as the current ones: 150, 40
            // and 30 characters.
            if (data.getQueryName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
            }

            if (data.getQueryName().length() > 150)
            {
                throw new DataException("INVALID_LENGTH", "queryname");
            }

            statement.setObject(statementIndex++, data.getQueryName(), Types.VARCHAR);

            if (data.getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (data.getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(statementIndex++, data.getName(), Types.VARCHAR);

            if (data.getFirstName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (data.getFirstName().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(statementIndex++, data.getFirstName(), Types.VARCHAR);

            if (changed[0])
            {
                if (getDisplay() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "display");
                }

                if (getDisplay().length() > 1)
                {
                    throw new DataException("INVALID_LENGTH", "display");
                }

                statement.setObject(statementIndex++, getDisplay(), Types.CHAR);
            }

            if (changed[1])
            {
                if (getQueryString1() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
                }

                if (getQueryString1().length() > 255)
                {
                    throw new DataException("INVALID_LENGTH", "querystring1");
                }

                statement.setObject(statementIndex++, getQueryString1(), Types.VARCHAR);
            }

            if (changed[2])
            {
                if (getQueryString2() == null)
                {
                    statement.setNull(statementIndex++, Types.VARCHAR);
                }
                else
                {
                    if (getQueryString2().length() > 255)
                    {
                        throw new DataException("INVALID_LENGTH", "querystring2");
                    }

                    statement.setObject(statementIndex++, getQueryString2(), Types.VARCHAR);
                }
            }

            if (changed[3])
            {
                if (getQueryString3() == null)
                {
                    statement.setNull(statementIndex++, Types.VARCHAR);
                }
                else
                {
                    if (getQueryString3().length() > 255)
                    {
                        throw new DataException("INVALID_LENGTH", "querystring3");
                    }

                    statement.setObject(statementIndex++, getQueryString3(), Types.VARCHAR);
                }
            }

            if (changed[4])
            {
                if (getQueryString4() == null)
                {
                    statement.setNull(statementIndex++, Types.VARCHAR);
                }
                else
                {
                    if (getQueryString4().length() > 255)
                    {
                        throw new DataException("INVALID_LENGTH", "querystring4");
                    }

                    statement.setObject(statementIndex++, getQueryString4(), Types.VARCHAR);
                }
            }

            // The current keys come last, after the flagged columns, and identify the row to
            // change.
            if (getQueryName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
            }

            if (getQueryName().length() > 150)
            {
                throw new DataException("INVALID_LENGTH", "queryname");
            }

            statement.setObject(statementIndex++, getQueryName(), Types.VARCHAR);

            if (getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(statementIndex++, getName(), Types.VARCHAR);

            if (getFirstName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (getFirstName().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(statementIndex++, getFirstName(), Types.VARCHAR);

            int numChanged = statement.executeUpdate();

            if (numChanged == 0)
            {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if (numChanged > 1)
            {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            // The new key object is adopted only after exactly one row changed, which marks
            // everything changed and fires key events; the markChanged(false) after the finally
            // block then clears those flags again.
            setDataId(data);
        }
        catch (SQLException se)
        {
            // SQLExceptions are wrapped under the name "update(dataId)", the same string execute
            // and forwardCall use for this method.
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
        }
        finally
        {
            try
            {
                // the statement is not prepared yet when a check above fails
                if (statement != null)
                {
                    statement.close();
                }
            }
            catch (SQLException se)
            {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
            }

            statement = null;
            setAutoSaving(false);
        }

        markChanged(false);
        eventSink.afterWrite("update(dataId)", null);
    }

    /**
     * Updates the database record corresponding to this data object. All
     * non-key database columns will be updated; the keys are used as the
     * 'where' clause.
     *
     * @exception d.DataException Thrown when any problems occur during execution of
     * database methods (getRawConnection, close).
     */
    public void updateAll() throws DataException
    {
        // Same forwarding rule as the other methods; the name matches the updateAll branch in
        // execute.
        if (!isBusy() && isRemote())
        {
            forwardCall("updateAll()", new Object[]
            {
            });

            return;
        }

        try
        {
            if (resolveConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // Writes all five non-key columns whatever the change flags say, so unlike update() it
            // runs even when nothing was edited.
            statement = resolveConnection().getRawConnection().prepareStatement(
                    "UPDATE " + getSchemaPrefix() +
                    "\"TQUERY\" SET " +
                    "                   \"DISPLAY\" = ?, " +
                    "                   \"QUERYSTRING1\" = ?, " +
                    "                   \"QUERYSTRING2\" = ?, " +
                    "                   \"QUERYSTRING3\" = ?, " +
                    "                   \"QUERYSTRING4\" = ?" +
                    "         WHERE " +
                    "             \"QUERYNAME\" = ? AND " +
                    "             \"NAME\" = ? AND " +
                    "             \"FIRSTNAME\" = ? ");

            // Placeholder positions are fixed: display 1, query strings 2 to 5, then query name 6,
            // name 7 and first name 8.
            if (getDisplay() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "display");
            }

            if (getDisplay().length() > 1)
            {
                throw new DataException("INVALID_LENGTH", "display");
            }

            statement.setObject(1, getDisplay(), Types.CHAR);

            if (getQueryString1() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
            }

            if (getQueryString1().length() > 255)
            {
                throw new DataException("INVALID_LENGTH", "querystring1");
            }

            statement.setObject(2, getQueryString1(), Types.VARCHAR);

            if (getQueryString2() == null)
            {
                statement.setNull(3, Types.VARCHAR);
            }
            else
            {
                if (getQueryString2().length() > 255)
                {
                    throw new DataException("INVALID_LENGTH", "querystring2");
                }

                statement.setObject(3, getQueryString2(), Types.VARCHAR);
            }

            if (getQueryString3() == null)
            {
                statement.setNull(4, Types.VARCHAR);
            }
            else
            {
                if (getQueryString3().length() > 255)
                {
                    throw new DataException("INVALID_LENGTH", "querystring3");
                }

                statement.setObject(4, getQueryString3(), Types.VARCHAR);
            }

            if (getQueryString4() == null)
            {
                statement.setNull(5, Types.VARCHAR);
            }
            else
            {
                if (getQueryString4().length() > 255)
                {
                    throw new DataException("INVALID_LENGTH", "querystring4");
                }

                statement.setObject(5, getQueryString4(), Types.VARCHAR);
            }

            if (getQueryName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
            }

            if (getQueryName().length() > 150)
            {
                throw new DataException("INVALID_LENGTH", "queryname");
            }

            statement.setObject(6, getQueryName(), Types.VARCHAR);

            if (getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(7, getName(), Types.VARCHAR);

            if (getFirstName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (getFirstName().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(8, getFirstName(), Types.VARCHAR);

            // Exactly one row must match the three keys; otherwise the statement is closed and a
            // DataException reports zero or several rows.
            int numChanged = statement.executeUpdate();

            if (numChanged == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if (numChanged > 1)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();
        }
        catch (SQLException se)
        {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", se);
        }
        finally
        {
            try
            {
                if (statement != null)
                {
                    statement.close();
                }
            }
            catch (SQLException se)
            {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", se);
            }
            statement = null;
            setAutoSaving(false);
        }

        // Reached only when the update succeeded, so the cleared flags match what was just
        // written.
        markChanged(false);
        eventSink.afterWrite("updateAll()", null);
    }
}
