/*
 * Maps one row of the PRGNAME table onto a record and reads, inserts, updates and deletes that row
 * over JDBC. The row is keyed by CONFIGNAME and EXTENSION, held in a DataId, and carries a
 * directory name, a file name and an icon. Public setters record which data columns changed in
 * changedFlags and mark the record dirty, so updateRecord binds only the flagged columns, while
 * updateAllRecords writes all three. Each database method runs locally when isLocal() is true or
 * isRemote() is false; otherwise it hands its operation name to forwardCall, and dispatch maps
 * those same names back onto the methods. A local call resolves its connection as own, then class
 * default, then global, and checks key and column lengths while binding. Writes need exactly one
 * affected row and retrieve needs a matching row; on success the record is marked clean and
 * eventNotifier is told, while retrieveRecord loads fields through package-private assign methods
 * that leave changedFlags untouched.
 */
package app.config;

import app.common.DbState;

import data.BaseRecord;
import data.DataObject;
import data.DataHelper;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * equals compares the key and the three column values only, so the connection, the change flags
 * and the dirty state play no part in it.
 */
public class ProgramConfig extends BaseRecord implements Cloneable, Serializable
{
    /**
     * Shared by every instance; getConnection falls back to it when a record has no connection of
     * its own, and to the global connection when this is also null.
     */
    private static DbConnection defaultConnection;
    /**
     * Normalized by setPrefix so that it is either empty or ends in a dot.
     */
    private static String prefix = "";
    /**
     * Holds the key columns; the constructors substitute a new DataId for null and setDataId
     * rejects null, so the getters for config name and extension can read through it without a
     * null check.
     */
    private DataId dataId;
    /**
     * Built around the current dataId and this record, and repointed by setDataId whenever the key
     * object is replaced. Being transient, it is not written when the record is serialized.
     */
    private transient DataHelper tracker;
    private java.lang.String directoryName = null;
    private java.lang.String fileName = null;
    /**
     * Bound as a long when written and read back with getShort, which returns 0 when the column is
     * SQL NULL.
     */
    private short icon = 0;

    /*
    Contains true if the property has changed, false if it is unchanged.
    Array position definitions are as follows:

        [0]: Directory Name
        [1]: File Name
        [2]: Icon

     */
    boolean[] changedFlags = {false, false, false};

    /**
     * Column layout of PRGNAME: the two key columns, then the three data columns in the same order
     * as changedFlags, which is the order buildUpdateStatement and buildUpdateStatementForDataId
     * receive their flags in.
     */
    static TableDefinition sqlBuilder = new TableDefinition("PRGNAME",
        new java.lang.String[] { "CONFIGNAME", "EXTENSION" },
        new java.lang.String[] { "DIRECTORYNAME", "FILENAME", "NICON" },
        new java.lang.String[] { "CONFIGNAME", "EXTENSION" },
        null);

    public ProgramConfig()
    {
        this(null, null);
    }

    public ProgramConfig(DbConnection connection)
    {
        this(null, connection);
    }

    public ProgramConfig(DataId dataId)
    {
        this(dataId, null);
    }

    /**
     * The other three constructors end here. A null dataId is replaced by an empty DataId before
     * the helper is built, because the helper is handed that same key object.
     */
    public ProgramConfig(DataId dataId, DbConnection connection)
    {
        super(connection);

        if (dataId == null)
        {
            this.dataId = new DataId();
        }
        else
        {
            this.dataId = dataId;
        }

        tracker = new DataHelper(this.dataId, this);
    }

    /**
     * Runs one database operation chosen by name; operation must not be null, since equals is
     * called on it directly.
     */
    public void dispatch(java.lang.String operation, java.lang.Object[] args) throws java.lang.Exception
    {
        // The names are the same strings the database methods pass to forwardCall. An unknown name
        // matches no branch and the call returns without doing anything.
        if (operation.equals("retrieve()"))
        {
            retrieveRecord();
        }
        else if (operation.equals("add()"))
        {
            insertRecord();
        }
        else if (operation.equals("delete()"))
        {
            deleteRecord();
        }
        else if (operation.equals("updateAll()"))
        {
            updateAllRecords();
        }
        else if (operation.equals("update(dataId)"))
        {
            // Only this operation reads args, and args[0] must be a DataId or the cast throws
            // ClassCastException.
            updateRecord((DataId)args[0]);
        }
        else if (operation.equals("update()"))
        {
            updateRecord();
        }
    }

    protected EventSink getEventNotifier()
    {
        return eventNotifier;
    }

    /**
     * Applies the same fallback as getConnection, default and then global, but without a record's
     * own connection, so static code can use it.
     */
    protected static DbConnection getDefaultConnectionOrGlobal()
    {
        if (defaultConnection != null)
        {
            return defaultConnection;
        }
        else
        {
            return DbConnection.getGlobalConnection();
        }

    }

    /**
     * Only delegates to the base class; every local database method calls it with false in its
     * finally block, whether the call succeeded or not.
     */
    protected void setWorking(boolean value)
    {
        super.setWorking(value);
    }

    /**
     * Writes straight into the key object and fires no change event, unlike setDataId.
     */
    void setConfigName(java.lang.String value)
    {
        dataId.setConfigName(value);
    }

    /**
     * Used by retrieveRecord to load a column. Unlike setDirectoryName it sets no changedFlags
     * entry and leaves the dirty state alone, and it fires a change event only while tracking is
     * on.
     */
    void assignDirectoryName(java.lang.String value)
    {
        if (tracking)
        {
            java.lang.String oldValue = directoryName;
            directoryName = value;
            changeSink.fireValueChanged("directoryname", oldValue, value);
        }
        else
        {
            directoryName = value;
        }
    }

    void setExtension(java.lang.String value)
    {
        dataId.setExtension(value);
    }

    /**
     * Load-time setter for the file name, with the same rules as assignDirectoryName: no change
     * flag, no dirty mark, and an event only while tracking.
     */
    void assignFileName(java.lang.String value)
    {
        if (tracking)
        {
            java.lang.String oldValue = fileName;
            fileName = value;
            changeSink.fireValueChanged("filename", oldValue, value);
        }
        else
        {
            fileName = value;
        }
    }

    /**
     * Load-time setter for the icon; the old and new values are boxed as Short for the change
     * event.
     */
    void assignIcon(short value)
    {
        if (tracking)
        {
            short oldValue = icon;
            icon = value;
            changeSink.fireValueChanged("nicon", new Short(oldValue), new Short(value));
        }
        else
        {
            icon = value;
        }
    }

    /**
     * Writes the current key and all three column values as a new row. Validation happens while
     * binding, so the first invalid value stops the insert before anything is sent to the
     * database.
     */
    public void insertRecord() throws DataException
    {
        // The local branch is taken when the record is local, or when it is not remote; only a
        // remote, non-local record forwards the call.
        if (isLocal() || !isRemote())
        {
            try
            {
                if (getConnection() == null)
                {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                // The statement is prepared before any value is checked, so when a check fails the
                // open statement is left for the finally block to close.
                statement = getConnection().getJdbcConnection().prepareStatement(
                    "INSERT INTO " +
                    getTableName() + "\"PRGNAME\" (" +
                    "                   \"CONFIGNAME\"," +
                    "                   \"EXTENSION\"," +
                    "                   \"DIRECTORYNAME\"," +
                    "                   \"FILENAME\"," +
                    "                   \"NICON\" )" +
                    "           VALUES (?," +
                    "                   ?," +
                    "                   ?," +
                    "                   ?," +
                    "                   ?) "
                );

                // Key rules shared by every method: configname must be non-null and at most 20
                // characters, and extension non-null and at most 10. For example, a 21-character
                // config name fails here with INVALID_LENGTH and no row is written.
                if (getConfigName() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "configname");
                }
                else if (getConfigName().length() > 20)
                {
                    throw new DataException("INVALID_LENGTH", "configname");
                }
                else
                {
                    statement.setObject(1, getConfigName(), Types.CHAR);
                }

                if (getExtension() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "extension");
                }
                else if (getExtension().length() > 10)
                {
                    throw new DataException("INVALID_LENGTH", "extension");
                }
                else
                {
                    statement.setObject(2, getExtension(), Types.CHAR);
                }

                // DIRECTORYNAME is the only data column that accepts null and is bound as SQL
                // NULL; a null file name is rejected below with COLUMN_NOT_NULLABLE.
                if (getDirectoryName() == null)
                {
                    statement.setNull(3, Types.VARCHAR);
                }
                else if (getDirectoryName().length() > 255)
                {
                    throw new DataException("INVALID_LENGTH", "directoryname");
                }
                else
                {
                    statement.setObject(3, getDirectoryName(), Types.VARCHAR);
                }

                if (getFileName() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "filename");
                }
                else if (getFileName().length() > 255)
                {
                    throw new DataException("INVALID_LENGTH", "filename");
                }
                else
                {
                    statement.setObject(4, getFileName(), Types.VARCHAR);
                }

                // The short icon is widened to a long for binding, keeping its sign: an icon of -1
                // is bound as -1.
                statement.setLong(5, new Integer(getIcon()).longValue());

                int numrows = statement.executeUpdate();

                // Exactly one row must be affected. The statement is closed before each throw,
                // and the finally block closes it on every other path.
                if (numrows == 0)
                {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }
                else if (numrows > 1)
                {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }

                statement.close();
            }
            catch (SQLException sqle)
            {
                // Only SQLException is wrapped here; the DataException thrown by the checks above
                // passes through the catch unchanged, and the finally block still runs.
                throw new DataException("ERROR_IN_METHOD", "add() ", sqle);
            }
            finally
            {
                try
                {
                    // The statement is not prepared when an early check fails
                    if (statement != null)
                    {
                        statement.close();
                    }
                }
                catch (SQLException sqle)
                {
                    // A failure while closing is reported as ERROR_IN_METHOD and, following Java
                    // finally semantics, replaces any exception already on its way out.
                    throw new DataException("ERROR_IN_METHOD", "add() ", sqle);
                }

                // Reset so that a later call which fails before preparing its own statement finds
                // null in its finally block and does not close this one again.
                statement = null;
                setWorking(false);
            }

            // Reached only when no exception was thrown. It clears changedFlags and the key's
            // dirty state before listeners hear of the insert.
            setDirty(false);
            eventNotifier.notifyEvent("add()", null);
        }
        else
        {
            // Remote path: the operation name matches the dispatch branch that calls insertRecord,
            // and no arguments are passed.
            forwardCall("add()", new Object[] { });
        }
    }

    /**
     * Builds a new record around a cloned key and the same own connection, then copies the three
     * column values. The copy starts with all changedFlags false and its own helper.
     */
    public java.lang.Object clone()
    {
        ProgramConfig instance = new ProgramConfig((DataId)dataId.clone(), getOwnConnection());

        instance.directoryName = directoryName;
        instance.fileName = fileName;
        instance.icon = icon;

        return instance;
    }

    /**
     * Deletes the row that matches the current key. Only the two key values are checked and bound,
     * and exactly one row must be removed.
     */
    public void deleteRecord() throws DataException
    {
        if (isLocal() || !isRemote())
        {
            try
            {
                if (getConnection() == null)
                {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                statement = getConnection().getJdbcConnection().prepareStatement(
                    "DELETE FROM " +
                    getTableName() + "\"PRGNAME\" WHERE " +
                    "             \"CONFIGNAME\" = ? AND " +
                    "             \"EXTENSION\" = ? "
                );

                if (getConfigName() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "configname");
                }
                else if (getConfigName().length() > 20)
                {
                    throw new DataException("INVALID_LENGTH", "configname");
                }
                else
                {
                    statement.setObject(1, getConfigName(), Types.CHAR);
                }

                if (getExtension() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "extension");
                }
                else if (getExtension().length() > 10)
                {
                    throw new DataException("INVALID_LENGTH", "extension");
                }
                else
                {
                    statement.setObject(2, getExtension(), Types.CHAR);
                }

                int numrows = statement.executeUpdate();

                if (numrows == 0)
                {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }
                else if (numrows > 1)
                {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }

                statement.close();
            }
            catch (SQLException sqle)
            {
                throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
            }
            finally
            {
                try
                {
                    // The statement is not prepared when an early check fails
                    if (statement != null)
                    {
                        statement.close();
                    }
                }
                catch (SQLException sqle)
                {
                    throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
                }

                statement = null;
                setWorking(false);
            }

            // After a delete the record keeps its field values in memory but is marked clean, with
            // all change flags cleared.
            setDirty(false);
            eventNotifier.notifyEvent("delete()", null);
        }
        else
        {
            forwardCall("delete()", new Object[] { });
        }
    }

    /**
     * Two records are equal when the keys are equal per DataId.equals, both strings match with
     * null counting equal only to null, and the icons match.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ProgramConfig))
        {
            return false;
        }
        else
        {
            ProgramConfig tmpObj = (ProgramConfig)obj;

            if (!dataId.equals(tmpObj.dataId))
            {
                return false;
            }
            // The reference test lets two nulls, or the same String object, pass without further
            // checks. For example, null against null is equal, but null against "bin" is not.
            if (directoryName != tmpObj.directoryName)
            {
                if (directoryName == null || tmpObj.directoryName == null)
                {
                    return false;
                }
                else if (!directoryName.equals(tmpObj.directoryName))
                {
                    return false;
                }
            }
            if (fileName != tmpObj.fileName)
            {
                if (fileName == null || tmpObj.fileName == null)
                {
                    return false;
                }
                else if (!fileName.equals(tmpObj.fileName))
                {
                    return false;
                }
            }
            if (icon != tmpObj.icon)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the five values in table column order: config name, extension, directory name, file
     * name, then the icon boxed as a Short.
     */
    public Object[] getValues()
    {
        Object[] values = new Object[5];
        values[0] = getConfigName();
        values[1] = getExtension();
        values[2] = getDirectoryName();
        values[3] = getFileName();
        values[4] = new Short(getIcon());

        return values;
    }

    /**
     * Same order as getValues; string values are returned as they are, nulls included, and the
     * icon becomes its decimal text, for example "7".
     */
    public java.lang.String[] getStringValues()
    {
        java.lang.String[] values = new java.lang.String[5];
        values[0] = getConfigName();
        values[1] = getExtension();
        values[2] = getDirectoryName();
        values[3] = getFileName();
        values[4] = String.valueOf(getIcon());

        return values;
    }

    public java.lang.String getConfigName()
    {
        return dataId.getConfigName();
    }

    /**
     * Resolution order is the record's own connection, then the class-wide default, then
     * DbConnection's global connection. The database methods check the result for null and throw
     * NO_CONNECT_EXIST.
     */
    public DbConnection getConnection()
    {
        if (getOwnConnection() != null)
        {
            return getOwnConnection();
        }
        else if (getDefaultConnection() != null)
        {
            return getDefaultConnection();
        }
        else
        {
            return DbConnection.getGlobalConnection();
        }
    }

    public DataId getDataId()
    {
        return dataId;
    }

    public static DbConnection getDefaultConnection()
    {
        return defaultConnection;
    }

    public java.lang.String getDirectoryName()
    {
        return directoryName;
    }

    public java.lang.String getExtension()
    {
        return dataId.getExtension();
    }

    public java.lang.String getFileName()
    {
        return fileName;
    }

    public short getIcon()
    {
        return icon;
    }

    public DataObject getDataIdObject()
    {
        return dataId;
    }

    /**
     * Returns only the schema prefix from DbState. Each SQL string appends the quoted "PRGNAME"
     * itself, so a prefix of SCHEMA. yields SCHEMA."PRGNAME", and an empty prefix yields the bare
     * quoted name.
     */
    public static java.lang.String getTableName()
    {
        return DbState.getSchemaPrefix();
    }

    public boolean isInsertable()
    {
        return true;
    }

    public boolean isHidden()
    {
        return false;
    }

    public boolean isUpdatable()
    {
        return true;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public boolean isCacheable()
    {
        return false;
    }

    /**
     * A change to either the data columns or the key counts as modified; updateRecord relies on
     * this to reject calls when nothing has changed.
     */
    public boolean isModified()
    {
        return super.isModified() || dataId.isModified();
    }

    public boolean isNullable()
    {
        return false;
    }

    public boolean isExtended()
    {
        return false;
    }

    /**
     * Loads the three data columns for the current key. Fields are set through the assign methods,
     * so listeners see change events only while tracking is on, and changedFlags stay as they were
     * until setDirty(false) clears them.
     */
    public void retrieveRecord() throws DataException
    {
        if (isLocal() || !isRemote())
        {
            try
            {
                if (getConnection() == null)
                {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                statement = getConnection().getJdbcConnection().prepareStatement(
                    "SELECT " +
                    "             \"DIRECTORYNAME\", " +
                    "            \"FILENAME\", " +
                    "            \"NICON\" " +
                    "        FROM " + getTableName() + "\"PRGNAME\" WHERE " +
                    "             \"CONFIGNAME\" = ? AND " +
                    "             \"EXTENSION\" = ? "
                );

                if (getConfigName() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "configname");
                }
                else if (getConfigName().length() > 20)
                {
                    throw new DataException("INVALID_LENGTH", "configname");
                }
                else
                {
                    statement.setObject(1, getConfigName(), Types.CHAR);
                }

                if (getExtension() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "extension");
                }
                else if (getExtension().length() > 10)
                {
                    throw new DataException("INVALID_LENGTH", "extension");
                }
                else
                {
                    statement.setObject(2, getExtension(), Types.CHAR);
                }

                // Only the first row is read; the key is expected to match at most one row, and
                // any further rows are ignored.
                ResultSet rs = statement.executeQuery();

                // With no matching row the call fails with METHOD_NO_RESULTS and the fields keep
                // their previous values.
                if (!rs.next())
                {
                    statement.close();
                    throw new DataException("METHOD_NO_RESULTS");
                }

                assignDirectoryName(rs.getString(1));

                if (rs.wasNull())
                {
                    assignDirectoryName(null);
                }

                assignFileName(rs.getString(2));

                if (rs.wasNull())
                {
                    assignFileName(null);
                }

                // getShort returns 0 for an SQL NULL, so a NULL icon loads as 0 rather than
                // failing.
                assignIcon(rs.getShort(3));

                statement.close();
            }
            catch (SQLException sqle)
            {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
            }
            finally
            {
                try
                {
                    // Closing the statement also closes its result set
                    if (statement != null)
                    {
                        statement.close();
                    }
                }
                catch (SQLException sqle)
                {
                    throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
                }

                statement = null;
                setWorking(false);
            }

            setDirty(false);
            // Retrieval reports through notifyRetrieveEvent, while the write operations use
            // notifyEvent.
            eventNotifier.notifyRetrieveEvent("retrieve()", null);
        }
        else
        {
            forwardCall("retrieve()", new Object[] { });
        }
    }

    // Mark all the properties of this object as changed
    void markAllChanged()
    {
        // Only the three data-column flags are set here; the key's own flags live in DataId and
        // are not touched.
        for (int i = 0; i < changedFlags.length; ++i)
        {
            changedFlags[i] = true;
        }
    }

    public void setDataFileName(java.lang.String configName)
    {
        dataId.setDataFileName(configName);
    }

    /**
     * Replaces the key object, repoints the helper, marks the record dirty and raises every key
     * flag so that the whole key counts as changed.
     */
    public void setDataId(DataId dataId) throws DataException
    {
        if (dataId == null)
        {
            // The key must never be null, because the getters and every database method read
            // through it.
            throw new DataException("CANT_SET_DATAID_NULL");
        }
        else
        {
            // Save off the old key
            DataId oldDataId = this.dataId;

            // The old key is kept only for the change events below.
            this.dataId = dataId;

            // Update the helper
            tracker.setDataId(this.dataId);

            // Mark the record as dirty
            setDirty(true);

            // All fields are marked as changed
            for (int i = 0; i < this.dataId.changedFlags.length; ++i)
            {
                this.dataId.changedFlags[i] = true;
            }

            // Broadcast changes
            fireChange("dataId", oldDataId, dataId);
            // Each event carries old and new key values. For example, replacing (cfg, txt) with
            // (cfg, exe) fires configname with cfg and cfg, then extension with txt and exe.
            fireChange("configname",
                       oldDataId.getConfigName(), dataId.getConfigName());
            fireChange("extension",
                       oldDataId.getExtension(), dataId.getExtension());
        }
    }

    /**
     * Sets the fallback connection for every instance at once; passing null makes records without
     * their own connection use the global one.
     */
    public static void setDefaultConnection(DbConnection connection)
    {
        defaultConnection = connection;
    }

    /**
     * Public setters raise the matching changedFlags entry, index 0 here, and mark the record
     * dirty before the change event, so updateRecord will include this column.
     */
    public void setDirectoryName(java.lang.String directoryName)
    {
        java.lang.String oldValue = this.directoryName;
        changedFlags[0] = true;
        this.directoryName = directoryName;
        setDirty(true);
        changeSink.fireValueChanged("directoryname", oldValue, directoryName);
    }

    public void setDataDirectory(java.lang.String dataDirectory)
    {
        dataId.setDataDirectory(dataDirectory);
    }

    /**
     * Same pattern as setDirectoryName, using flag index 1 and the filename event name.
     */
    public void setFileName(java.lang.String fileName)
    {
        java.lang.String oldValue = this.fileName;
        changedFlags[1] = true;
        this.fileName = fileName;
        setDirty(true);
        changeSink.fireValueChanged("filename", oldValue, fileName);
    }

    /**
     * Clearing the dirty state also clears the key's dirty state and every changedFlags entry.
     * Setting it to true only reaches the base class and leaves the flags as they are.
     */
    public void setDirty(boolean dirty)
    {
        if (!dirty)
        {
            dataId.setDirty(false);

            for (int i = 0; i < changedFlags.length; ++i)
            {
                changedFlags[i] = false;
            }
        }

        super.setDirty(dirty);
    }

    /**
     * Same pattern as the other setters, using flag index 2; the old and new icons are boxed as
     * Short for the event.
     */
    public void setIcon(short icon)
    {
        short oldValue = this.icon;
        changedFlags[2] = true;
        this.icon = icon;
        setDirty(true);
        changeSink.fireValueChanged("nicon", new Short(oldValue), new Short(icon));
    }

    /**
     * The argument must be a DataId, otherwise the cast throws ClassCastException before setDataId
     * runs.
     */
    public void setDataIdObject(DataObject dataId) throws DataException
    {
        setDataId((DataId)dataId);
    }

    /**
     * Stores null as empty, keeps an empty string, and appends a dot when one is missing. For
     * example, SCHEMA becomes SCHEMA. and SCHEMA. is kept unchanged.
     */
    public static void setPrefix(java.lang.String prefix)
    {
        if (prefix == null)
        {
            ProgramConfig.prefix = "";
        }
        else if (prefix.equals(""))
        {
            ProgramConfig.prefix = prefix;
        }
        else if (!prefix.endsWith("."))
        {
            ProgramConfig.prefix = prefix + ".";
        }
        else
        {
            ProgramConfig.prefix = prefix;
        }
    }

    public java.lang.String toString()
    {
        return toDelimited(".");
    }

    /**
     * Joins the five values in column order; string concatenation turns null into the text null.
     * For example, cfg, txt, null, a.exe and 3 joined with "." give cfg.txt.null.a.exe.3.
     */
    public java.lang.String toDelimited(java.lang.String delimiter)
    {
        java.lang.String building;

        building = getConfigName();
        building += delimiter;

        building += getExtension();
        building += delimiter;

        building += getDirectoryName();
        building += delimiter;

        building += getFileName();
        building += delimiter;

        building += String.valueOf(getIcon());
        return building;
    }

    /**
     * Updates only the flagged data columns of the row that matches the current key.
     */
    public void updateRecord() throws DataException
    {
        if (isLocal() || !isRemote())
        {
            try
            {
                if (getConnection() == null)
                {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                // A record with no change in either its columns or its key fails with
                // NO_CHANGES_MADE before any statement is prepared.
                if (!isModified())
                {
                    throw new DataException("NO_CHANGES_MADE");
                }
                else
                {
                    // A modified key makes every data column count as changed, so the update
                    // writes all three values instead of only the flagged ones.
                    if (dataId.isModified())
                    {
                        markAllChanged();
                    }

                    // The parameters below are bound in this order: flagged data columns in
                    // changedFlags order, then configname, then extension. The statement built
                    // from the flags has to list its placeholders in that same order.
                    statement = getConnection().getJdbcConnection().prepareStatement(
                        sqlBuilder.buildUpdateStatement(getTableName(), changedFlags)
                    );

                    // Index advances only for bound values. For example, with only the file name
                    // flagged, the file name goes to 1, the config name to 2 and the extension to
                    // 3.
                    int index = 1;

                    if (changedFlags[0])
                    {
                        if (getDirectoryName() == null)
                        {
                            statement.setNull(index++, Types.VARCHAR);
                        }
                        else if (getDirectoryName().length() > 255)
                        {
                            throw new DataException("INVALID_LENGTH", "directoryname");
                        }
                        else
                        {
                            statement.setObject(index++, getDirectoryName(), Types.VARCHAR);
                        }
                    }

                    if (changedFlags[1])
                    {
                        if (getFileName() == null)
                        {
                            throw new DataException("COLUMN_NOT_NULLABLE", "filename");
                        }
                        else if (getFileName().length() > 255)
                        {
                            throw new DataException("INVALID_LENGTH", "filename");
                        }
                        else
                        {
                            statement.setObject(index++, getFileName(), Types.VARCHAR);
                        }
                    }
                    if (changedFlags[2])
                    {
                        statement.setLong(index++, new Integer(getIcon()).longValue());
                    }

                    if (getConfigName() == null)
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE", "configname");
                    }
                    else if (getConfigName().length() > 20)
                    {
                        throw new DataException("INVALID_LENGTH", "configname");
                    }
                    else
                    {
                        statement.setObject(index++, getConfigName(), Types.CHAR);
                    }

                    if (getExtension() == null)
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE", "extension");
                    }
                    else if (getExtension().length() > 10)
                    {
                        throw new DataException("INVALID_LENGTH", "extension");
                    }
                    else
                    {
                        statement.setObject(index++, getExtension(), Types.CHAR);
                    }

                    int numrows = statement.executeUpdate();

                    if (numrows == 0)
                    {
                        throw new DataException("METHOD_AFFCTD_NOROWS");
                    }
                    else if (numrows > 1)
                    {
                        throw new DataException("METHOD_AFFCTD_MULTROWS");
                    }
                }
            }
            catch (SQLException sqle)
            {
                throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
            }
            finally
            {
                try
                {
                    // The statement is not prepared when an early check fails
                    if (statement != null)
                    {
                        statement.close();
                    }
                }
                catch (SQLException sqle)
                {
                    throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
                }

                statement = null;
                setWorking(false);
            }

            // Clears changedFlags and the key's dirty state only after a successful single-row
            // update.
            setDirty(false);
            eventNotifier.notifyEvent("update()", null);
        }
        else
        {
            forwardCall("update()", null);
        }
    }

    /**
     * Updates the row under the current key and moves it to the key given in keys, then adopts
     * keys as this record's key. It does not require isModified.
     */
    public void updateRecord(DataId keys) throws DataException
    {
        if (isLocal() || !isRemote())
        {
            try
            {
                if (getConnection() == null)
                {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                if (keys == null)
                {
                    throw new DataException("CANT_SET_DATAID_NULL");
                }
                else
                {
                    // As in updateRecord, a modified current key marks all three data columns as
                    // changed.
                    if (dataId.isModified())
                    {
                        markAllChanged();
                    }

                    // Binding order here: the two key values from keys, then the flagged data
                    // columns, then the current config name and extension.
                    statement = getConnection().getJdbcConnection().prepareStatement(
                        sqlBuilder.buildUpdateStatementForDataId(getTableName(), changedFlags)
                    );

                    // For example, with only the directory name flagged: keys config name 1, keys
                    // extension 2, directory name 3, current config name 4 and current extension
                    // 5.
                    int index = 1;

                    if (keys.getConfigName() == null)
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE", "configname");
                    }
                    else if (keys.getConfigName().length() > 20)
                    {
                        throw new DataException("INVALID_LENGTH", "configname");
                    }
                    else
                    {
                        statement.setObject(index++, keys.getConfigName(), Types.CHAR);
                    }

                    if (keys.getExtension() == null)
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE", "extension");
                    }
                    else if (keys.getExtension().length() > 10)
                    {
                        throw new DataException("INVALID_LENGTH", "extension");
                    }
                    else
                    {
                        statement.setObject(index++, keys.getExtension(), Types.CHAR);
                    }

                    if (changedFlags[0])
                    {
                        if (getDirectoryName() == null)
                        {
                            statement.setNull(index++, Types.VARCHAR);
                        }
                        else if (getDirectoryName().length() > 255)
                        {
                            throw new DataException("INVALID_LENGTH", "directoryname");
                        }
                        else
                        {
                            statement.setObject(index++, getDirectoryName(), Types.VARCHAR);
                        }
                    }

                    if (changedFlags[1])
                    {
                        if (getFileName() == null)
                        {
                            throw new DataException("COLUMN_NOT_NULLABLE", "filename");
                        }
                        else if (getFileName().length() > 255)
                        {
                            throw new DataException("INVALID_LENGTH", "filename");
                        }
                        else
                        {
                            statement.setObject(index++, getFileName(), Types.VARCHAR);
                        }
                    }
                    if (changedFlags[2])
                    {
                        statement.setLong(index++, new Integer(getIcon()).longValue());
                    }

                    if (getConfigName() == null)
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE", "configname");
                    }
                    else if (getConfigName().length() > 20)
                    {
                        throw new DataException("INVALID_LENGTH", "configname");
                    }
                    else
                    {
                        statement.setObject(index++, getConfigName(), Types.CHAR);
                    }

                    if (getExtension() == null)
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE", "extension");
                    }
                    else if (getExtension().length() > 10)
                    {
                        throw new DataException("INVALID_LENGTH", "extension");
                    }
                    else
                    {
                        statement.setObject(index++, getExtension(), Types.CHAR);
                    }

                    int numrows = statement.executeUpdate();

                    if (numrows == 0)
                    {
                        throw new DataException("METHOD_AFFCTD_NOROWS");
                    }
                    else if (numrows > 1)
                    {
                        throw new DataException("METHOD_AFFCTD_MULTROWS");
                    }

                    // Update went OK so update the data id value
                    setDataId(keys);
                }
            }
            catch (SQLException sqle)
            {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
            }
            finally
            {
                try
                {
                    // The statement is not prepared when an early check fails
                    if (statement != null)
                    {
                        statement.close();
                    }
                }
                catch (SQLException sqle)
                {
                    throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
                }

                statement = null;
                setWorking(false);
            }

            // This runs after setDataId(keys) has marked the record dirty and raised every key
            // flag, so it clears all of that again before the update(dataId) event fires.
            setDirty(false);
            eventNotifier.notifyEvent("update(dataId)", null);
        }
        else
        {
            // Remote path: keys travels as the single argument, which the dispatch branch for
            // update(dataId) reads back as args[0].
            forwardCall("update(dataId)", new Object[] { keys });
        }
    }

    /**
     * Writes all three data columns to the row matching the current key, whatever changedFlags
     * says, and does not check isModified first.
     */
    public void updateAllRecords() throws DataException
    {
        if (isLocal() || !isRemote())
        {
            try
            {
                if (getConnection() == null)
                {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                statement = getConnection().getJdbcConnection().prepareStatement(
                    "UPDATE " + getTableName() + "\"PRGNAME\" SET " +
                    "                   \"DIRECTORYNAME\" = ?, " +
                    "                   \"FILENAME\" = ?, " +
                    "                   \"NICON\" = ?" +
                    "         WHERE " +
                    "             \"CONFIGNAME\" = ? AND " +
                    "             \"EXTENSION\" = ? "
                );

                // The parameter positions are fixed: directory name 1, file name 2, icon 3, config
                // name 4 and extension 5, matching the SQL text above.
                if (getDirectoryName() == null)
                {
                    statement.setNull(1, Types.VARCHAR);
                }
                else if (getDirectoryName().length() > 255)
                {
                    throw new DataException("INVALID_LENGTH", "directoryname");
                }
                else
                {
                    statement.setObject(1, getDirectoryName(), Types.VARCHAR);
                }

                if (getFileName() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "filename");
                }
                else if (getFileName().length() > 255)
                {
                    throw new DataException("INVALID_LENGTH", "filename");
                }
                else
                {
                    statement.setObject(2, getFileName(), Types.VARCHAR);
                }

                // The icon is always written, widened from short to long just as in insertRecord.
                statement.setLong(3, new Integer(getIcon()).longValue());

                if (getConfigName() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "configname");
                }
                else if (getConfigName().length() > 20)
                {
                    throw new DataException("INVALID_LENGTH", "configname");
                }
                else
                {
                    statement.setObject(4, getConfigName(), Types.CHAR);
                }

                if (getExtension() == null)
                {
                    throw new DataException("COLUMN_NOT_NULLABLE", "extension");
                }
                else if (getExtension().length() > 10)
                {
                    throw new DataException("INVALID_LENGTH", "extension");
                }
                else
                {
                    statement.setObject(5, getExtension(), Types.CHAR);
                }

                int numrows = statement.executeUpdate();

                if (numrows == 0)
                {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }
                else if (numrows > 1)
                {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }

                statement.close();
            }
            catch (SQLException sqle)
            {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
            }
            finally
            {
                try
                {
                    // The statement is not prepared when an early check fails
                    if (statement != null)
                    {
                        statement.close();
                    }
                }
                catch (SQLException sqle)
                {
                    throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
                }

                statement = null;
                setWorking(false);
            }

            // Clears all change flags after a successful write, since every column now matches the
            // database.
            setDirty(false);
            eventNotifier.notifyEvent("updateAll()", null);
        }
        else
        {
            forwardCall("updateAll()", new Object[] { });
        }
    }
}
