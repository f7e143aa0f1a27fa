package app.access5;

import app.common.DbState;

import db.BaseRecord;
import db.DataObject;
import db.DataHelper;
import db.DbConnection;
import db.DataException;
import db.EventSink;
import db.TableDefinition;

import java.io.Serializable;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;

public class AccessRight extends BaseRecord implements Cloneable, Serializable
{
    /**
     * This is shared by every AccessRight instance. getConnection() uses it only when the instance
     * has no local connection.
     */
    private static DbConnection defaultConnection;
    private static String       tablePrefix = "";
    private AccessRightKey      data;
    /**
     * Being transient, this field is null in an object read back by deserialization, since no
     * constructor of this class runs then.
     */
    private transient DataHelper helper;
    private String       typ     = null;
    private String       cod     = null;
    private Date         lastacc = null;
    private Time         tlastacc = null;

    /**
     * There is one flag per attribute, indexed TYP=0, COD=1, LASTACC=2, TLASTACC=3. This is the
     * order of the attribute columns in metadata. Key changes are tracked in the key object, not
     * here.
     */
    boolean[]            modified =
    {
        false, false, false, false
    };

    /**
     * ELEMKEY, NAME and FIRSTNAME are the key columns used in every WHERE clause. TYP, COD,
     * LASTACC and TLASTACC are listed in the index order of modified, which buildUpdateSql
     * receives along with it.
     */
    static TableDefinition metadata = new TableDefinition("ACCESRIGHT",
        new String[]
    {
        "ELEMKEY",
        "NAME",
        "FIRSTNAME"
    },
        new String[]
    {
        "TYP",
        "COD",
        "LASTACC",
        "TLASTACC"
    },
        new String[]
    {
        "ELEMKEY",
        "NAME",
        "FIRSTNAME"
    },
        null);

    public AccessRight()
    {
        this(null, null);
    }

    public AccessRight(DbConnection connection)
    {
        this(null, connection);
    }

    public AccessRight(AccessRightKey key)
    {
        this(key, null);
    }

    /**
     * A null key gets a new empty AccessRightKey. A given key is used as is, not copied, so later
     * changes through either reference are seen by both.
     */
    public AccessRight(AccessRightKey key, DbConnection connection)
    {
        super(connection);

        if (key == null)
        {
            data = new AccessRightKey();
        }
        else
        {
            this.data = key;
        }

        helper = new DataHelper(data, this);
    }

    /**
     * Replays a call queued while offline. Names must match the strings passed to queueCall
     * exactly, and an unknown name does nothing. "update(dataId)" expects the new key as args[0].
     */
    public void invokeByName(String name, Object[] args) throws Exception
    {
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
            updateByDataId((AccessRightKey) args[0]);
        }
        else if (name.equals("update()"))
        {
            update();
        }
    }

    protected EventSink getListener()
    {
        return eventSink;
    }

    /**
     * Same fallback as getConnection() but without a local connection, so it needs no instance.
     */
    protected static DbConnection resolveConnection()
    {
        if (defaultConnection != null)
        {
            return defaultConnection;
        }
        else
        {
            return DbConnection.getInstance();
        }
    }

    protected void setBusy(boolean busy)
    {
        super.setBusy(busy);
    }

    /**
     * The apply methods set a value without touching the modified flags, and retrieve() uses them
     * so loaded values do not count as changes. An event fires only while listening.
     */
    void applyCod(String cod)
    {
        if (listening)
        {
            String old = this.cod;
            this.cod = cod;
            changeSupport.fieldChanged("cod", old, cod);
        }
        else
        {
            this.cod = cod;
        }
    }

    void setElemkey(String elemkey)
    {
        this.data.setElemkey(elemkey);
    }

    void setName(String name)
    {
        this.data.setName(name);
    }

    /**
     * Like applyCod, this leaves modified[2] unchanged.
     */
    void applyLastacc(Date lastacc)
    {
        if (listening)
        {
            Date old = this.lastacc;
            this.lastacc = lastacc;
            changeSupport.fieldChanged("lastacc", old, lastacc);
        }
        else
        {
            this.lastacc = lastacc;
        }
    }

    void setFirstname(String firstname)
    {
        this.data.setFirstname(firstname);
    }

    /**
     * Like applyCod, this leaves modified[3] unchanged.
     */
    void applyTlastacc(Time tlastacc)
    {
        if (listening)
        {
            Time old = this.tlastacc;
            this.tlastacc = tlastacc;
            changeSupport.fieldChanged("tlastacc", old, tlastacc);
        }
        else
        {
            this.tlastacc = tlastacc;
        }
    }

    /**
     * Like applyCod, this leaves modified[0] unchanged.
     */
    void applyTyp(String typ)
    {
        if (listening)
        {
            String old = this.typ;
            this.typ = typ;
            changeSupport.fieldChanged("typ", old, typ);
        }
        else
        {
            this.typ = typ;
        }
    }

    /**
     * Performs an SQL INSERT of this AccessRight into the underlying
     * database table, using the values of the object's instance variables.
     *
     * @throws DataException if a value is invalid, no connection exists, the
     *                       insert does not affect exactly one row, or an
     *                       SQLException occurs.
     */
    public void add()
                 throws DataException
    {
        // defer the call while offline and queueing
        if (!isOnline() && isQueueing())
        {
            // A queued call returns before any flag is cleared or any event is sent. The name must
            // match a branch in invokeByName.
            queueCall("add()", new Object[0]);
            return;
        }

        try
        {
            if (getConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }

            statement = getConnection().getJdbcConnection().prepareStatement(
                    "INSERT INTO " + getTablePrefix() + "ACCESRIGHT ("
                    + "                   ELEMKEY," + "                   NAME,"
                    + "                   FIRSTNAME," + "                   TYP,"
                    + "                   COD," + "                   LASTACC,"
                    + "                   TLASTACC )"
                    + "           VALUES (?,"
                    + "                   ?,"
                    + "                   ?,"
                    + "                   ?,"
                    + "                   ?,"
                    + "                   ?,"
                    + "                   ?) ");

            // Every column, key included, must be non-null. Limits are ELEMKEY 10, NAME 40,
            // FIRSTNAME 30, TYP 1 and COD 1. Lengths count Java chars, so an empty string passes.
            if (getElemkey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }

            if (getElemkey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }

            statement.setObject(1, getElemkey(), Types.CHAR);

            if (getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(2, getName(), Types.VARCHAR);

            if (getFirstname() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (getFirstname().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(3, getFirstname(), Types.VARCHAR);

            if (getTyp() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            }

            if (getTyp().length() > 1)
            {
                throw new DataException("INVALID_LENGTH", "typ");
            }

            statement.setObject(4, getTyp(), Types.CHAR);

            if (getCod() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "cod");
            }

            if (getCod().length() > 1)
            {
                throw new DataException("INVALID_LENGTH", "cod");
            }

            statement.setObject(5, getCod(), Types.CHAR);

            // Date and time columns have no length check, only the null check.
            if (getLastacc() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
            }

            statement.setDate(6, getLastacc());

            if (getTlastacc() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
            }

            statement.setTime(7, getTlastacc());

            // Exactly one row has to be inserted. Any other count closes the statement and throws.
            int affected = statement.executeUpdate();

            if (affected == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (affected > 1)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();
        }
        catch (SQLException se)
        {
            throw new DataException("ERROR_IN_METHOD", "add() ", se);
        }
        finally
        {
            // The statement field is nulled and the busy state cleared on every path, failures
            // included.
            closeStatement();
            statement = null;
            setBusy(false);
        }

        // This is reached only on success, so a failed insert keeps its flags.
        setModified(false); // no attribute left modified

        eventSink.notifyDone("add()", null);
    }

    /**
     * Returns a new AccessRight with a cloned key, the same local connection
     * and the same attribute values.
     *
     * @return a new AccessRight object.
     */
    public Object clone()
    {
        // Going through the constructor gives the clone a new DataHelper and all modified flags
        // false, whatever this object's flags are. The Date and Time objects are shared with this
        // object, not copied.
        AccessRight c = new AccessRight((AccessRightKey) data.clone(),
                getLocalConnection());

        c.typ = this.typ;
        c.cod = this.cod;
        c.lastacc = this.lastacc;
        c.tlastacc = this.tlastacc;

        return c;
    }

    /**
     * Deletes the row identified by the key values of this object from the
     * underlying database table.
     *
     * @throws DataException if a key value is invalid, no connection exists,
     *                       the delete does not affect exactly one row, or an
     *                       SQLException occurs.
     */
    public void delete()
                throws DataException
    {
        if (!isOnline() && isQueueing())
        {
            queueCall("delete()", new Object[0]);
            return;
        }

        try
        {
            if (getConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }

            statement = getConnection().getJdbcConnection().prepareStatement(
                    "DELETE FROM " + getTablePrefix() + "ACCESRIGHT WHERE "
                    + "             ELEMKEY = ? AND "
                    + "             NAME = ? AND "
                    + "             FIRSTNAME = ? ");

            // The key is checked against the same limits as in add(): 10, 40 and 30 chars.
            if (getElemkey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }

            if (getElemkey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }

            statement.setObject(1, getElemkey(), Types.CHAR);

            if (getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(2, getName(), Types.VARCHAR);

            if (getFirstname() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (getFirstname().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(3, getFirstname(), Types.VARCHAR);

            int affected = statement.executeUpdate();

            if (affected == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (affected > 1)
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
            closeStatement();
            statement = null;
            setBusy(false);
        }

        // The flags are cleared after a delete too, even though the row is gone.
        setModified(false); // no attribute left modified

        eventSink.notifyDone("delete()", null);
    }

    /**
     * Tests two instances of AccessRight for equality of the key and of
     * every attribute. Returns false on the first difference.
     *
     * @param o The object against which this AccessRight is to be compared.
     *
     * @return true if o is an AccessRight with equal key and attributes.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof AccessRight))
        {
            return false;
        }

        AccessRight that = (AccessRight) o;

        // The key is compared first. For each attribute, the same reference (including both null)
        // counts as equal, and null on one side only counts as a difference.
        if (!this.data.equals(that.data))
        {
            return false;
        }

        if (this.typ != that.typ)
        {
            if ((this.typ == null) || (that.typ == null))
            {
                return false;
            }

            if (!this.typ.equals(that.typ))
            {
                return false;
            }
        }

        if (this.cod != that.cod)
        {
            if ((this.cod == null) || (that.cod == null))
            {
                return false;
            }

            if (!this.cod.equals(that.cod))
            {
                return false;
            }
        }

        if (this.lastacc != that.lastacc)
        {
            if ((this.lastacc == null) || (that.lastacc == null))
            {
                return false;
            }

            if (!this.lastacc.equals(that.lastacc))
            {
                return false;
            }
        }

        if (this.tlastacc != that.tlastacc)
        {
            if ((this.tlastacc == null) || (that.tlastacc == null))
            {
                return false;
            }

            if (!this.tlastacc.equals(that.tlastacc))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns an object array containing the current values of the key and
     * attributes of this AccessRight object in column order.
     *
     * @return an object array containing the current values.
     */
    public Object[] toValueArray()
    {
        // The order is the same as the INSERT columns: key columns first, then the attributes.
        return new Object[]
        {
            getElemkey(), getName(), getFirstname(), getTyp(), getCod(),
                getLastacc(), getTlastacc()
        };
    }

    /**
     * Returns a String array containing the String representations of the
     * current values of the key and attributes of this AccessRight object in
     * column order.
     *
     * @return a String array containing the String representations of the
     *         current values.
     */
    public String[] toStringArray()
    {
        // Null strings stay null, while a null date or time becomes the text "null" through
        // String.valueOf.
        return new String[]
        {
            getElemkey(), getName(), getFirstname(), getTyp(), getCod(),
                String.valueOf(getLastacc()), String.valueOf(getTlastacc())
        };
    }

    /**
     * Gets cod
     *
     * @return cod returns the value of cod
     */
    public String getCod()
    {
        return cod;
    }

    /**
     * Gets the connection to use: the local connection, else the default
     * connection of the class, else the shared instance.
     */
    public DbConnection getConnection()
    {
        // The order is local connection, then the class default, then DbConnection.getInstance().
        // The NO_CONNECT_EXIST checks fail only when all three give null.
        if (getLocalConnection() != null)
        {
            return getLocalConnection();
        }
        else if (getDefaultConnection() != null)
        {
            return getDefaultConnection();
        }
        else
        {
            return DbConnection.getInstance();
        }
    }

    /**
     * Gets data
     *
     * @return data returns the value of data
     */
    public AccessRightKey getData()
    {
        return data;
    }

    /**
     * Gets defaultConnection
     *
     * @return defaultConnection returns the value of defaultConnection
     */
    public static DbConnection getDefaultConnection()
    {
        return defaultConnection;
    }

    /**
     * Gets elemkey
     *
     * @return elemkey of the key
     */
    public String getElemkey()
    {
        return data.getElemkey();
    }

    /**
     * Gets firstname
     *
     * @return firstname of the key
     */
    public String getFirstname()
    {
        return data.getFirstname();
    }

    /**
     * Gets lastacc
     *
     * @return lastacc returns the value of lastacc
     */
    public Date getLastacc()
    {
        return lastacc;
    }

    /**
     * Gets name
     *
     * @return name of the key
     */
    public String getName()
    {
        return data.getName();
    }

    /**
     * Returns the composite key as a generic data object.
     */
    public DataObject getDataObject()
    {
        return data;
    }

    /**
     * Gets the table prefix provided by DbState.
     *
     * @return the schema prefix used in front of the table name
     */
    public static String getTablePrefix()
    {
        // The prefix goes straight before ACCESRIGHT with nothing added, so it must carry its own
        // separator. An empty prefix leaves the bare table name.
        return DbState.getSchemaPrefix();
    }

    /**
     * Gets tlastacc
     *
     * @return tlastacc returns the value of tlastacc
     */
    public Time getTlastacc()
    {
        return tlastacc;
    }

    /**
     * Gets typ
     *
     * @return typ returns the value of typ
     */
    public String getTyp()
    {
        return typ;
    }

    /**
     * Is this object persistent?
     */
    public boolean isPersistent()
    {
        return true;
    }


    /**
     * Determine if an object is read only.
     */
    public boolean isReadOnly()
    {
        return false;
    }

    /**
     * Determine if object uses deletion cascades.
     */
    public boolean isCascading()
    {
        return false;
    }

    /**
     * Determine if an object is versioned.
     */
    public boolean isVersioned()
    {
        return false;
    }

    /**
     * Determine if object is logged.
     */
    public boolean isLogged()
    {
        return false;
    }


    /**
     * Reports whether this object or its composite key has been modified.
     *
     * @return boolean true if this object or its key has been changed.
     */
    public boolean isModified()
    {
        // This is true if either the object-wide flag or the key reports a change. update() relies
        // on it to reject a call with nothing to write.
        return(super.isModified() || data.isModified());
    }


    /**
     * Should retrieves use a shared lock.
     */
    public boolean isSharedLock()
    {
        return false;
    }


    /**
     * Is this an externally managed persistent object.
     */
    public boolean isExternal()
    {
        return false;
    }

    /**
     * Is this a deferred persistent object.
     */
    public boolean isDeferred()
    {
        return false;
    }

    /**
     * Is this an audited persistent object.
     */
    public boolean isAudited()
    {
        return false;
    }

    /**
     * Retrieves all attributes of the row identified by the key values of
     * this object from the underlying database table.
     *
     * @throws DataException if a key value is invalid, no connection exists,
     *                       no row is found, or an SQLException occurs.
     */
    public void retrieve()
                  throws DataException
    {
        // defer the call while offline and queueing
        if (!isOnline() && isQueueing())
        {
            queueCall("retrieve()", new Object[0]);
            return;
        }

        try
        {
            if (getConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }

            statement = getConnection().getJdbcConnection().prepareStatement(
                    "SELECT              TYP,             COD,             LASTACC,             TLASTACC         FROM "
                    + getTablePrefix() + "ACCESRIGHT WHERE "
                    + "             ELEMKEY = ? AND "
                    + "             NAME = ? AND "
                    + "             FIRSTNAME = ? ");

            if (getElemkey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }

            if (getElemkey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }

            statement.setObject(1, getElemkey(), Types.CHAR);

            if (getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(2, getName(), Types.VARCHAR);

            if (getFirstname() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (getFirstname().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(3, getFirstname(), Types.VARCHAR);

            // Only the first row is read. A key with no row throws METHOD_NO_RESULTS.
            ResultSet rs = statement.executeQuery();

            if (rs.next())
            {
                // Columns are read by position in SELECT order: TYP 1, COD 2, LASTACC 3, TLASTACC
                // 4.
                applyTyp(rs.getString(1));

                // wasNull refers to the column read just before it, so each check must directly
                // follow its getter.
                if (rs.wasNull())
                {
                    applyTyp(null);
                }

                applyCod(rs.getString(2));

                if (rs.wasNull())
                {
                    applyCod(null);
                }

                applyLastacc(rs.getDate(3));

                if (rs.wasNull())
                {
                    applyLastacc(null);
                }

                applyTlastacc(rs.getTime(4));

                if (rs.wasNull())
                {
                    applyTlastacc(null);
                }
            }
            else
            {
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
            closeStatement();
            statement = null;
            setBusy(false);
        }

        // This also clears flags raised before the retrieve, so setter changes not yet written are
        // no longer flagged.
        setModified(false); // no attribute left modified
        // A retrieve reports through notifyRetrieved, not notifyDone.
        eventSink.notifyRetrieved("retrieve()", null);
    }

    /**
     * Marks all attributes as modified; used by the updates when the
     * AccessRightKey has been modified.
     */
    void markAllModified()
    {
        // Only the attribute flags are set here; the key's own flags are left unchanged.
        for (int i = 0; i < modified.length; ++i)
        {
            modified[i] = true;
        }
    }


    /**
     * Closes the current statement, if any, ignoring a failure to close.
     */
    private void closeStatement()
    {
        try
        {
            if (statement != null)
            {
                statement.close();
            }
        }
        catch (SQLException e)
        {
            // An exception from the operation itself takes precedence.
        }
    }

    /**
     * Sets the value of cod
     *
     * @param cod the value to set cod to.
     */
    public void setCod(String cod)
    {
        String old = this.cod;

        // Index 1 is COD. Setters always raise the flag and fire the event, even when the new
        // value equals the old one.
        modified[1] = true;
        this.cod = cod;
        setModified(true);
        changeSupport.fieldChanged("cod", old, cod);
    }

    /**
     * Puts a new composite key into this object, marks the object and all
     * fields of the new key as modified and reports the changes.
     *
     * @param dataId Reference to the AccessRightKey this AccessRight object
     *               should use as its key.
     *
     * @throws DataException if dataId is null.
     */
    public void setDataId(AccessRightKey dataId)
                   throws DataException
    {
        // old is read before the null check because the change events below need its values.
        AccessRightKey old = this.data;

        if (dataId == null)
        {
            throw new DataException("CANT_SET_DATAID_NULL");
        }

        this.data = dataId;

        if (helper == null)
        {
            helper = new DataHelper(data, this);
        }
        else
        {
            helper.attach(data);
        }
        setModified(true);

        // Every flag of the new key's modified array is set, so all its columns count as changed.
        for (int i = 0; i < data.modified.length; ++i)
        {
            data.modified[i] = true;
        }

        // Events go out after the swap, with old supplying the previous values.
        notifyChange("dataId", old, dataId);
        notifyChange("elemkey", old.getElemkey(), dataId.getElemkey());
        notifyChange("name", old.getName(), dataId.getName());
        notifyChange("firstname", old.getFirstname(), dataId.getFirstname());
    }

    /**
     * Sets the default connection for class AccessRight.
     *
     * @param connection The connection the defaultConnection is to be set to.
     */
    public static void setDefaultConnection(DbConnection connection)
    {
        defaultConnection = connection;
    }

    /**
     * Sets elemkey in the composite key.
     *
     * @param elemkey The value to set elemkey to.
     */
    public void setDataElemkey(String elemkey)
    {
        data.setDataElemkey(elemkey);
    }

    /**
     * Sets name in the composite key.
     *
     * @param name The value to set name to.
     */
    public void setDataName(String name)
    {
        data.setDataName(name);
    }

    /**
     * Sets the value of lastacc
     *
     * @param lastacc the value to set lastacc to.
     */
    public void setLastacc(Date lastacc)
    {
        Date old = this.lastacc;

        // Index 2 is LASTACC.
        modified[2] = true;
        this.lastacc = lastacc;
        setModified(true);
        changeSupport.fieldChanged("lastacc", old, lastacc);
    }

    /**
     * Sets the modified state of this object. Setting it to false also
     * clears the modified state of the key and of every attribute.
     *
     * @param busy the modified state to set.
     */
    public void setModified(boolean busy)
    {
        // Clearing resets the key and all four attribute flags. Setting true only raises the
        // object-wide flag and leaves the per-attribute flags as they are.
        if (!busy)
        {
            data.setModified(false);

            for (int i = 0; i < modified.length; ++i)
            {
                // busy is false inside this branch, so every flag is cleared.
                modified[i] = busy;
            }
        }

        super.setModified(busy);
    }

    /**
     * Sets firstname in the composite key.
     *
     * @param firstname The value to set firstname to.
     */
    public void setDataFirstname(String firstname)
    {
        data.setDataFirstname(firstname);
    }

    /**
     * Generic DataObject mutator; the data object must be an AccessRightKey.
     *
     * @param dataObject The key, as an AccessRightKey.
     *
     * @throws DataException if the key is null.
     */
    public void setDataObject(DataObject dataObject)
                       throws DataException
    {
        // A DataObject of another type fails the cast with ClassCastException. null passes the
        // cast and is rejected by setDataId.
        setDataId((AccessRightKey) dataObject);
    }

    /**
     * Sets tablePrefix, appending a "." if a non-empty prefix lacks one.
     *
     * @param prefix the table prefix; null is stored as "".
     */
    public static void setTablePrefix(String prefix)
    {
        // null gives "", "" stays "", "APP" becomes "APP." and "APP." is kept as is.
        if (prefix == null)
        {
            AccessRight.tablePrefix = "";
        }
        else if (prefix.equals(""))
        {
            AccessRight.tablePrefix = prefix;
        }
        else if (!prefix.endsWith("."))
        {
            AccessRight.tablePrefix = prefix + ".";
        }
        else
        {
            AccessRight.tablePrefix = prefix;
        }
    }

    /**
     * Sets the value of tlastacc
     *
     * @param tlastacc the value to set tlastacc to.
     */
    public void setTlastacc(Time tlastacc)
    {
        Time old = this.tlastacc;

        // Index 3 is TLASTACC.
        modified[3] = true;
        this.tlastacc = tlastacc;
        setModified(true);
        changeSupport.fieldChanged("tlastacc", old, tlastacc);
    }

    /**
     * Sets the value of typ
     *
     * @param typ the value to set typ to.
     */
    public void setTyp(String typ)
    {
        String old = this.typ;

        // Index 0 is TYP.
        modified[0] = true;
        this.typ = typ;
        setModified(true);
        changeSupport.fieldChanged("typ", old, typ);
    }

    /**
     * Returns the state of this object with "." as separator.
     *
     * @return A list of values representing the state of this object.
     */
    public String toString()
    {
        // This is the same as toDelimited with "." as the separator.
        return toDelimited(".");
    }

    /**
     * Returns the state of this object as a string, using the supplied
     * parameter as a separator, in column order.
     *
     * @param separator Separator characters to be added between values.
     */
    public String toDelimited(String separator)
    {
        // Null values appear as "null". With key "K", "N", "F", typ "A" and the rest null, "."
        // gives "K.N.F.A.null.null.null".
        return(getElemkey() + separator + getName() + separator +
        getFirstname() + separator + getTyp() + separator + getCod() +
        separator + getLastacc() + separator + getTlastacc());
    }

    /**
     * Updates the modified attributes of the row identified by the key
     * values of this object.
     *
     * @throws DataException if nothing was modified, a value is invalid, no
     *                       connection exists, the update does not affect
     *                       exactly one row, or an SQLException occurs.
     */
    public void update()
                throws DataException
    {
        // defer the call while offline and queueing
        if (!isOnline() && isQueueing())
        {
            // This call is queued with null arguments, unlike the other calls. invokeByName does
            // not read args for "update()".
            queueCall("update()", null);
            return;
        }

        try
        {
            if (getConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }

            if (!isModified())
            {
                throw new DataException("NO_CHANGES_MADE");
            }

            // A changed key makes all four attributes count as modified, so every attribute column
            // is written to the row the current key finds.
            if (data.isModified())
            {
                markAllModified();
            }

            // The SQL is built from the same modified flags that drive the binding below. The
            // placeholders and the bind calls must stay in one order: flagged attributes in index
            // order, then ELEMKEY, NAME and FIRSTNAME.
            statement = getConnection().getJdbcConnection()
                                       .prepareStatement(metadata.buildUpdateSql(
                        getTablePrefix(), modified));

            // Placeholder counter. With only cod and tlastacc flagged, cod binds to 1, tlastacc to
            // 2 and the key columns to 3, 4 and 5.
            int idx = 1;

            if (modified[0])
            {
                if (getTyp() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                }

                if (getTyp().length() > 1)
                {
                    throw new DataException("INVALID_LENGTH", "typ");
                }

                statement.setObject(idx++, getTyp(), Types.CHAR);
            }

            if (modified[1])
            {
                if (getCod() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "cod");
                }

                if (getCod().length() > 1)
                {
                    throw new DataException("INVALID_LENGTH", "cod");
                }

                statement.setObject(idx++, getCod(), Types.CHAR);
            }

            if (modified[2])
            {
                if (getLastacc() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
                }

                statement.setDate(idx++, getLastacc());
            }

            if (modified[3])
            {
                if (getTlastacc() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
                }

                statement.setTime(idx++, getTlastacc());
            }

            if (getElemkey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }

            if (getElemkey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }

            statement.setObject(idx++, getElemkey(), Types.CHAR);

            if (getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(idx++, getName(), Types.VARCHAR);

            if (getFirstname() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (getFirstname().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(idx++, getFirstname(), Types.VARCHAR);

            int affected = statement.executeUpdate();

            if (affected == 0)
            {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (affected > 1)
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
            // update() and updateByDataId close the statement here rather than before each throw.
            // A failure to close is thrown from finally, so it replaces any exception already
            // propagating.
            try
            {
                if (statement != null)
                {
                    statement.close();
                }
            }
            catch (SQLException e)
            {
                throw new DataException("ERROR_IN_METHOD", "update() ", e);
            }

            statement = null;
            setBusy(false);
        }

        // This is reached only when no exception was thrown. After a failure all flags stay set,
        // so a later update() writes the same columns again.
        setModified(false); // no attribute left modified

        eventSink.notifyDone("update()", null);
    }

    /**
     * Updates the row identified by the current key values of this object,
     * writing the key values of dataId and the modified attributes, and then
     * takes dataId as the new key.
     *
     * @param dataId The AccessRightKey holding the new key values.
     *
     * @throws DataException if dataId is null, a value is invalid, no
     *                       connection exists, the update does not affect
     *                       exactly one row, or an SQLException occurs.
     */
    public void updateByDataId(AccessRightKey dataId)
                        throws DataException
    {
        // defer the call while offline and queueing
        if (!isOnline() && isQueueing())
        {
            queueCall("update(dataId)", new Object[]
                {
                    dataId
                });
            return;
        }

        try
        {
            if (getConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // This check only runs online. A call queued above carries dataId as given, null
            // included.
            if (dataId == null)
            {
                throw new DataException("CANT_SET_DATAID_NULL");
            }

            // As in update(), a changed key flags all four attributes, so the SET list covers
            // every attribute column.
            if (data.isModified())
            {
                markAllModified();
            }

            // Parameter layout is the three new key values from dataId first, then the flagged
            // attributes in index order, then the three current key values. With typ and lastacc
            // flagged, 1 to 3 are the new key, 4 is typ, 5 is lastacc and 6 to 8 are the current
            // key.
            statement = getConnection().getJdbcConnection()
                                       .prepareStatement(metadata.buildUpdateByKeySql(
                        getTablePrefix(), modified));

            // There is no NO_CHANGES_MADE check here, unlike update(). With no attribute flagged,
            // only the key columns are written.
            int idx = 1;

            if (dataId.getElemkey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }

            if (dataId.getElemkey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }

            statement.setObject(idx++, dataId.getElemkey(), Types.CHAR);

            if (dataId.getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (dataId.getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(idx++, dataId.getName(), Types.VARCHAR);

            if (dataId.getFirstname() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (dataId.getFirstname().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(idx++, dataId.getFirstname(), Types.VARCHAR);


            if (modified[0])
            {
                if (getTyp() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                }

                if (getTyp().length() > 1)
                {
                    throw new DataException("INVALID_LENGTH", "typ");
                }

                statement.setObject(idx++, getTyp(), Types.CHAR);
            }

            if (modified[1])
            {
                if (getCod() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "cod");
                }

                if (getCod().length() > 1)
                {
                    throw new DataException("INVALID_LENGTH", "cod");
                }

                statement.setObject(idx++, getCod(), Types.CHAR);
            }

            if (modified[2])
            {
                if (getLastacc() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
                }

                statement.setDate(idx++, getLastacc());
            }

            if (modified[3])
            {
                if (getTlastacc() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
                }

                statement.setTime(idx++, getTlastacc());
            }

            // The WHERE clause takes the current key held in data, which is still the old key
            // here. setDataId runs only after the row count has been checked.
            if (getElemkey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }

            if (getElemkey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }

            statement.setObject(idx++, getElemkey(), Types.CHAR);

            if (getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(idx++, getName(), Types.VARCHAR);

            if (getFirstname() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (getFirstname().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(idx++, getFirstname(), Types.VARCHAR);

            // The object takes dataId as its key only after exactly one row has changed. On zero
            // rows, several rows or an SQL error, the old key stays. setDataId marks everything
            // modified, and setModified(false) below clears that again.
            int affected = statement.executeUpdate();

            if (affected == 0)
            {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (affected > 1)
            {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            // modify behaviour set new key after db change
            setDataId(dataId);
        }
        catch (SQLException se)
        {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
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
            catch (SQLException e)
            {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ",
                    e);
            }

            statement = null;
            setBusy(false);
        }

        // This is reached only on success. It clears the flags that setDataId raised as well as
        // the attribute flags.
        setModified(false); // no attribute left modified

        eventSink.notifyDone("update(dataId)", null);
    }

    /**
     * Performs an SQL UPDATE of all attributes of the row identified by the
     * key values of this object.
     *
     * @throws DataException if a value is invalid, no connection exists, the
     *                       update does not affect exactly one row, or an
     *                       SQLException occurs.
     */
    public void updateAll()
                   throws DataException
    {
        // defer the call while offline and queueing
        if (!isOnline() && isQueueing())
        {
            queueCall("updateAll()", new Object[0]);
            return;
        }

        try
        {
            if (getConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // All four attributes are written whatever the flags say, so every attribute must be
            // non-null. Positions are fixed: 1 to 4 are the attributes and 5 to 7 the key.
            statement = getConnection().getJdbcConnection().prepareStatement(
                    "UPDATE " + getTablePrefix() + "ACCESRIGHT SET "
                    + "                   TYP = ?, "
                    + "                   COD = ?, "
                    + "                   LASTACC = ?, "
                    + "                   TLASTACC = ?"
                    + "         WHERE "
                    + "             ELEMKEY = ? AND "
                    + "             NAME = ? AND "
                    + "             FIRSTNAME = ? ");

            if (getTyp() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            }

            if (getTyp().length() > 1)
            {
                throw new DataException("INVALID_LENGTH", "typ");
            }

            statement.setObject(1, getTyp(), Types.CHAR);

            if (getCod() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "cod");
            }

            if (getCod().length() > 1)
            {
                throw new DataException("INVALID_LENGTH", "cod");
            }

            statement.setObject(2, getCod(), Types.CHAR);

            if (getLastacc() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
            }

            statement.setDate(3, getLastacc());

            if (getTlastacc() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
            }

            statement.setTime(4, getTlastacc());

            if (getElemkey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }

            if (getElemkey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }

            statement.setObject(5, getElemkey(), Types.CHAR);

            if (getName() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if (getName().length() > 40)
            {
                throw new DataException("INVALID_LENGTH", "name");
            }

            statement.setObject(6, getName(), Types.VARCHAR);

            if (getFirstname() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if (getFirstname().length() > 30)
            {
                throw new DataException("INVALID_LENGTH", "firstname");
            }

            statement.setObject(7, getFirstname(), Types.VARCHAR);

            int affected = statement.executeUpdate();

            if (affected == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (affected > 1)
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
            closeStatement();
            statement = null;
            setBusy(false);
        }

        // The flags are cleared because every attribute has just been written.
        setModified(false); // no attribute left modified

        eventSink.notifyDone("updateAll()", null);
    }
}
