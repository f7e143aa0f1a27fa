package app.access;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * This class provides methods to access data related to:
 * <P>
 * table: TACCES </P>
 * <P>
 * comment: access key table </P>
 */
public class AccessRecord extends BaseRecord implements Cloneable, Serializable {

    /**
     * Holds the primary key and is never null after construction.
     */
    private DataId dataId;
    private String acckey = null;
    private String url = null;
    /**
     * Index 0 is ACCKEY and index 1 is URLNM, the order of the non-key columns in tableMeta.
     * update() binds parameters in this order.
     */
    boolean[] dirtyFlags = new boolean[2];
    // Prefix stored by setTablePrefix
    private static String tablePrefix = "";
    /**
     * Shared by every instance. When null, connection lookup falls back to DbConnection's default.
     */
    private static DbConnection defaultConnector = null;
    /**
     * Transient, so it is skipped by serialization and rebuilt by readObject after deserializing.
     */
    private transient DataHelper dataIdBinding;

    //Table metadata information
    static TableDefinition tableMeta = new TableDefinition("TACCES",
            new String[]{"PRIMKEY"}, new String[]{"ACCKEY", "URLNM",},
            new String[]{"PRIMKEY"},
            null);

    //Constructors

    /**
     * Default Constructor.
     */
    public AccessRecord() {
        this(null, null);
    }

    /**
     * Creates a record. This constructor uses default constructor for a
     * dataId if you do not supply the data id.
     *
     * @param con
     */
    public AccessRecord(DbConnection con) {
        this(null, con);
    }

    /**
     * Create a record. This constructor uses the default constructor for the
     * connection.
     *
     * @param dataId
     */
    public AccessRecord(DataId dataId) {
        this(dataId, null);
    }

    /**
     * Create a record. A new Data ID Object is used if none is supplied.
     *
     * @param dataId
     * @param con
     */
    public AccessRecord(DataId dataId, DbConnection con) {
        super(con);

        // A missing data id is replaced by an empty one, so later calls can use dataId without a
        // null check.
        if (dataId == null) {
            this.dataId = new DataId();
        } else {
            this.dataId = dataId;
        }

        // Binds the data id to this record; setDataId rebinds it when the id is replaced.
        dataIdBinding = new DataHelper(this.dataId, this);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        dataIdBinding = new DataHelper(this.dataId, this);
    }

    /**
     * Runs the operation named by the given command.
     *
     * @param method - the name of the operation
     * @param param - the list of parameters as passed by the caller.
     * @throws Exception
     */
    public void dispatchCommand(String method, Object[] param) throws Exception {
        // Matches the exact strings that the add, retrieve, delete and update methods pass to
        // delegate(). An unknown name does nothing. "update(dataId)" expects a DataId at param[0].
        if (method.equals("retrieve()")) {
            retrieve();
        } else if (method.equals("add()")) {
            add();
        } else if (method.equals("delete()")) {
            delete();
        } else if (method.equals("updateAll()")) {
            updateAll();
        } else if (method.equals("update(dataId)")) {
            updateByDataId((DataId) param[0]);
        } else if (method.equals("update()")) {
            update();
        }
    }

    protected EventSink getEventManager() {
        return eventManager;
    }

    /**
     * Gets the default connection for the underlying table operations on a
     * class level.
     */
    protected static DbConnection getDefaultConnector() {
        if (defaultConnector != null) {
            return defaultConnector;
        }
        return DbConnection.getDefaultConnection();
    }

    /**
     * Used when loading rows. It sets no dirty flag, so loaded values are not written back by
     * update().
     */
    void assignAcckey(String acckey) {
        if (recordEventsEnabled) {
            String oldVal = this.acckey;
            this.acckey = acckey;
            recordEventSink.firePropertyChange("acckey", oldVal, acckey);
        } else {
            this.acckey = acckey;
        }
    }

    protected void setProcessing(boolean processing) {
        super.setProcessing(processing);
    }

    /**
     * The key lives in the data id, so any event comes from the data id's sink.
     */
    void assignPrimkey(String primkey) {
        dataId.assignPrimkey(primkey);
    }

    void assignUrl(String url) {
        if (recordEventsEnabled) {
            String oldVal = this.url;
            this.url = url;
            // The event uses the column name "urlnm", not the field name; setUrl uses the same
            // name.
            recordEventSink.firePropertyChange("urlnm", oldVal, url);
        } else {
            this.url = url;
        }
    }

    /**
     * Adds this object to the data server Table(s): TACCES
     *
     * @throws DataException
     */
    public void add() throws DataException {
        // Delegate the call when remote and not already processing
        if (!isProcessing() && isRemote()) {
            // When remote and not already processing, the call is forwarded by name and no SQL
            // runs here.
            Object[] param = new Object[]{};
            delegate("add()", param);
        } else {
            try {
                // Fails before any statement is prepared when no connection resolves.
                if (getConnector() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                // Parameters are PRIMKEY, ACCKEY, URLNM in that order. The table name is prefixed
                // with getTablePrefix(), which reads the set prefix, else DbState's.
                statement = getConnector().getJdbcConnection().
                        prepareStatement("INSERT INTO ".concat(String.valueOf(getTablePrefix())).concat(String.valueOf("TACCES ("))
                        .concat(String.valueOf("                   PRIMKEY,"))
                        .concat(String.valueOf("                   ACCKEY,"))
                        .concat(String.valueOf("                   URLNM )"))
                        .concat(String.valueOf("           VALUES (?,"))
                        .concat(String.valueOf("                   ?,"))
                        .concat(String.valueOf("                   ?) ")));

                // PRIMKEY and ACCKEY are required and at most 10 characters. URLNM may be null and
                // holds at most 255.
                if (getPrimkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                } else if (getPrimkey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                statement.setObject(1, getPrimkey(), Types.CHAR);

                if (getAcckey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "acckey");
                } else if (getAcckey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "acckey");
                }

                statement.setObject(2, getAcckey(), Types.CHAR);

                if (getUrl() == null) {
                    // A null url is written as SQL NULL rather than rejected.
                    statement.setNull(3, Types.VARCHAR);

                } else if (getUrl().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "urlnm");
                } else {
                    statement.setObject(3, getUrl(), Types.VARCHAR);
                }

                int rowCount = statement.executeUpdate();

                // Exactly one row must be inserted; zero or several rows are reported as errors.
                if (rowCount == 0) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                } else if (rowCount > 1) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }

                statement.close();

            } catch (SQLException exception) {
                // SQL errors are wrapped with the method name. DataExceptions thrown above pass
                // through unchanged.
                throw new DataException("ERROR_IN_METHOD", "add() ", exception);
            } finally {
                // Runs on every path, so the processing flag is cleared even after a failure.
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException exception) {
                    throw new DataException("ERROR_IN_METHOD", "add() ", exception);
                }
                statement = null;
                setProcessing(false);
            }

            // Reached only on success. It clears the record's and the data id's dirty flags, then
            // notifies listeners.
            setModified(false);
            eventManager.notifyDone("add()", null);
        }
    }

    /**
     * Clones the current data object.
     *
     * @return the cloned object.
     */
    @Override
    public Object clone() {
        // The clone keeps the local connector but gets its own copy of the data id.
        AccessRecord dataInstance = new AccessRecord((DataId )this.dataId.clone(), getLocalConnector());

        dataInstance.acckey = this.acckey;
        dataInstance.url = this.url;

        return dataInstance;
    }

    /**
     * Deletes this object Table(s): TACCES
     *
     * @throws DataException
     */
    public void delete() throws DataException {
        // Delegate the call when remote and not already processing
        if (!isProcessing() && isRemote()) {
            Object[] param = new Object[]{};
            delegate("delete()", param);
        } else {
            try {
                if (getConnector() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                statement = getConnector().getJdbcConnection().
                        prepareStatement("DELETE FROM ".concat(String.valueOf(getTablePrefix())).concat(String.valueOf("TACCES WHERE "))
                        .concat(String.valueOf("             PRIMKEY = ? ")));

                // Deletion goes by key only; the other columns are not checked.
                if (getPrimkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                } else if (getPrimkey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                statement.setObject(1, getPrimkey(), Types.CHAR);

                int rowCount = statement.executeUpdate();

                // Exactly one row must go. A key with no row gives METHOD_AFFCTD_NOROWS.
                if (rowCount == 0) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                } else if (rowCount > 1) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }

                statement.close();

            } catch (SQLException exception) {
                throw new DataException("ERROR_IN_METHOD", "delete() ", exception);
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException exception) {
                    throw new DataException("ERROR_IN_METHOD", "delete() ", exception);
                }
                statement = null;
                setProcessing(false);
            }

            setModified(false);
            eventManager.notifyDone("delete()", null);
        }
    }

    /**
     * Checks data object equality. Return false if any of the attributes don't
     * match.
     *
     * @param object
     * @return true/false
     */
    @Override
    public boolean equals(Object object) {
        // return false if it is not the same Class
        if (!(object instanceof AccessRecord)) {
            return false;
        } else {
            AccessRecord source;

            source = (AccessRecord )object;
            // return false if any of the attributes don't match

            if (!this.dataId.equals(source.dataId)) {
                return (false);
            }

            // Same null rule as for the key: both null or the same reference match, a single null
            // does not.
            if (this.acckey != source.acckey) {
                if (this.acckey == null) {
                    return false;
                } else if (source.acckey == null) {
                    return false;
                } else if (!this.acckey.equals(source.acckey)) {
                    return false;
                }
            }

            if (this.url != source.url) {
                if (this.url == null) {
                    return false;
                } else if (source.url == null) {
                    return false;
                } else if (!this.url.equals(source.url)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Retrieves table column value.
     *
     * @return table column value
     */
    public String getAcckey() {
        return (this.acckey);
    }

    /**
     * Converts all table column values to an Object Array.
     *
     * @return object array.
     */
    @Override
    public Object[] toValueArray() {
        return new Object[]{getPrimkey(), getAcckey(), getUrl()};
    }

    /**
     * Converts all table column values to a String Array.
     *
     * @return string array.
     */
    @Override
    public String[] toStringArray() {
        return new String[]{getPrimkey(), getAcckey(), getUrl()};
    }

    // Getters and Setters:
    /**
     * Get the data base connection to dynamic SQL calls.
     *
     * @return the data base connector.
     */
    public DbConnection getConnector() {
        // Lookup order is this record's connection, then the class-wide connector, then
        // DbConnection's default.
        if (getLocalConnector() != null) {          // check if there is a local connection
            return getLocalConnector();
        } else if (getStaticConnector() != null) {  // no? check if there is a static connection
            return getStaticConnector();
        } else {
            return DbConnection.getDefaultConnection(); // no? return the default connection
        }
    }

    /**
     * Retrieved the dataId of the table row.
     *
     * @return dataId of the table row
     */
    public DataId getDataId() {
        return dataId;
    }

    /**
     * Get static data base connection to data record.
     *
     * @return static data base connection
     */
    public static DbConnection getStaticConnector() {
        return defaultConnector;
    }

    /**
     * Retrieves dataId object of the record.
     *
     * @return the dataId object.
     */
    @Override
    public DataObject getDataIdObject() {
        return dataId;
    }

    /**
     * Retrieves table column value.
     *
     * @return table column value
     */
    public String getPrimkey() {
        return (dataId.getPrimkey());
    }

    /**
     * Retrieves database table prefix name.
     *
     * @return database schema
     */
    public static String getTablePrefix() {
        if (!tablePrefix.equals(""))
            return tablePrefix;
        return DbState.getSchemaPrefix();
    }

    /**
     * Retrieves table column value.
     *
     * @return table column value
     */
    public String getUrl() {
        return (this.url);
    }

    /**
     * Verifies if the data object is cache neutral.
     *
     * @return true
     */
    @Override
    public boolean isCacheNeutral() {
        return true;
    }

    /**
     * Checks whether the data object is cachable.
     *
     * @return false
     */
    public boolean isCachable() {
        return false;
    }

    /**
     * Checks whether the record or its data id has changed.
     *
     * @return true if changes have been made since the last modification
     */
    @Override
    public boolean isChanged() {
        // A changed key counts as a change to the whole record.
        return (super.isChanged() || dataId.isChanged());
    }

    /**
     * Checks the state of the Versioned flag.
     *
     * @return false
     */
    public boolean isVersioned() {
        return false;
    }

    /**
     * Checks the state of the ReadOnly flag.
     *
     * @return false
     */
    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Identifies whether the data object is transactional.
     *
     * @return transactional state
     */
    public boolean isTransactional() {
        return true;
    }

    /**
     * Retrieves the current data object
     *
     * @throws DataException
     */
    public void retrieve() throws DataException {
        // Delegate the call when remote and not already processing
        if (!isProcessing() && isRemote()) {
            Object[] param = new Object[]{};
            delegate("retrieve()", param);
        } else {
            try {
                if (getConnector() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                statement = getConnector().getJdbcConnection().
                        prepareStatement("SELECT              ACCKEY,             URLNM         FROM ".concat(String.valueOf(getTablePrefix())).concat(String.valueOf("TACCES WHERE "))
                        .concat(String.valueOf("             PRIMKEY = ? ")));

                if (getPrimkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                } else if (getPrimkey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                statement.setObject(1, getPrimkey(), Types.CHAR);

                ResultSet resultSet = statement.executeQuery();

                // Only the first row is read.
                if (resultSet.next()) {
                    assignAcckey(resultSet.getString(1));
                    // wasNull reports on the column just read, so each check must come right after
                    // its getString.
                    if (resultSet.wasNull()) {
                        assignAcckey(null);
                    }
                    assignUrl(resultSet.getString(2));
                    if (resultSet.wasNull()) {
                        assignUrl(null);
                    }
                } else {
                    // No row for the key raises METHOD_NO_RESULTS, and the fields keep their
                    // previous values.
                    statement.close();
                    throw new DataException("METHOD_NO_RESULTS");
                }

                statement.close();
            } catch (SQLException exception) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", exception);
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException exception) {
                    throw new DataException("ERROR_IN_METHOD", "retrieve() ", exception);
                }
                statement = null;
                setProcessing(false);
            }

            // Loaded values are clean: after this, update() refuses to run until a setter or key
            // change marks something.
            setModified(false);
            eventManager.notifyRetrieved("retrieve()", null);
        }
    }

    /**
     * Sets table column value.
     *
     * @param acckey
     */
    public void setAcckey(String acckey) {
        String oldVal = this.acckey;
        // update() writes only flagged columns, so this flag is what puts ACCKEY into the next
        // update.
        dirtyFlags[0] = true;
        this.acckey = acckey;
        setModified(true);
        recordEventSink.firePropertyChange("acckey", oldVal, acckey);
    }

    /**
     * Forces every non-key column into the next partial update.
     */
    void markAllDirty() {
        for (int i = 0; i < dirtyFlags.length; i++) {
            dirtyFlags[i] = true;
        }
    }

    /**
     * Sets the data id and marks all of its columns as changed.
     *
     * @param dataId - source dataId used to set the ID
     * @throws DataException
     */
    public void setDataId(DataId dataId) throws DataException {
        // A null id is rejected before any state changes.
        if (dataId == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
        }

        DataId oldVal = this.dataId;

        this.dataId = dataId;
        dataIdBinding.bindDataId(this.dataId);
        setModified(true);

        // Every key column of the new id is flagged as changed.
        for (int i = 0; i < this.dataId.dirtyFlags.length; i++) {
            this.dataId.dirtyFlags[i] = true;
        }

        // Two events fire: the whole id, then the primkey value. Both use the old id captured
        // above.
        firePropertyChange("dataId", oldVal, dataId);
        firePropertyChange("primkey", oldVal.getPrimkey(), dataId.getPrimkey());
    }

    /**
     * Sets static data base connection to data record.
     *
     * @param con
     */
    public static void setDefaultConnector(DbConnection con) {
        defaultConnector = con;
    }

    /**
     * Sets the changed state of the object. Changed state indicates whether
     * this object has been updated.
     *
     * @param changed - changed state of this object.
     */
    @Override
    public void setModified(boolean changed) {
        // Clearing also clears the data id's modified state and flags, so record and key are reset
        // together.
        if (!changed) {
            dataId.setModified(false);

            for (int i = 0; i < dirtyFlags.length; i++) {
                dirtyFlags[i] = false;
            }

        }

        super.setModified(changed);
    }

    /**
     * Sets the data id from a generic data object.
     *
     * @param dataId dataId used to set the ID.
     */
    @Override
    public void setDataIdObject(DataObject dataId) throws DataException {
        setDataId((DataId) dataId);
    }

    /**
     * Sets table column value.
     *
     * @param primkey
     */
    public void setPrimkey(String primkey) {
        dataId.setPrimkey(primkey);
    }

    /**
     * Set the prefix name of the database table, ending it with a period
     * when it is not empty.
     *
     * @param prefix - database schema
     */
    public static void setTablePrefix(String prefix) {
        // Normalises to a trailing period: "SCH" becomes "SCH.", "SCH." stays as it is, and null
        // or "" give "".
        if (prefix == null) {
            tablePrefix = "";
        } else if (prefix.equals("")) {
            tablePrefix = prefix;
        } else if (!prefix.endsWith(".")) {
            tablePrefix = prefix.concat(String.valueOf("."));
        } else {
            tablePrefix = prefix;
        }
    }

    /**
     * Sets table column value.
     *
     * @param url
     */
    public void setUrl(String url) {
        String oldVal = this.url;
        // Flag 1 tracks URLNM for the partial update.
        dirtyFlags[1] = true;
        this.url = url;
        setModified(true);
        recordEventSink.firePropertyChange("urlnm", oldVal, url);
    }

    /**
     * Formats the record with period (dot) as delimiter.
     *
     * @return formatted record.
     */
    @Override
    public String toString() {
        // Nulls appear as the text "null": key "K1", acckey "A1" and no url give "K1.A1.null".
        return formatRecord(".");
    }

    /**
     * Joins primkey, acckey and url with the given delimiter.
     *
     * @param deliminator - the delimiter placed between the columns
     * @return string containing the formatted record
     */
    @Override
    public String formatRecord(String deliminator) {
        // join all columns
        return String.valueOf(String.valueOf(String.valueOf(String.valueOf(this.getPrimkey()).concat(String.valueOf(deliminator))).concat(String.valueOf(this.getAcckey()))).concat(String.valueOf(deliminator))).concat(String.valueOf(this.getUrl()));
    }

    /**
     * Updates the current data object. Only changed columns are updated
     *
     * @throws DataException
     */
    public void update() throws DataException {
        // Delegate the call when remote and not already processing
        if (!isProcessing() && isRemote()) {
            Object[] param = null;
            delegate("update()", param);
        } //   Perform update operation locally
        else {
            try {
                if (getConnector() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                // An update with nothing changed is rejected instead of sending a statement with
                // an empty SET list.
                if (!isChanged()) {
                    throw new DataException("NO_CHANGES_MADE");
                }

                // Mark all dirty flags as changed if primary key is changed
                if (dataId.isChanged()) {
                    markAllDirty();
                }
                // buildUpdateSql gets the same flags that drive the binding below: flagged ACCKEY,
                // then flagged URLNM, then PRIMKEY last.
                statement = getConnector().getJdbcConnection().prepareStatement(tableMeta.buildUpdateSql(getTablePrefix(), dirtyFlags));

                // The index advances only for flagged columns. With only url dirty, url is
                // parameter 1 and primkey is parameter 2.
                int index = 1;

                // handle column1
                if (dirtyFlags[0]) {
                    if (getAcckey() == null) {
                        throw new DataException("COLUMN_NOT_NULLABLE", "acckey");
                    } else if (getAcckey().length() > 10) {
                        throw new DataException("INVALID_LENGTH", "acckey");
                    }
                    statement.setObject(index++, getAcckey(), Types.CHAR);
                }

                // handle column2
                if (dirtyFlags[1]) {
                    if (getUrl() == null) {
                        statement.setNull(index++, Types.VARCHAR);

                    } else if (getUrl().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "urlnm");
                    } else {
                        statement.setObject(index++, getUrl(), Types.VARCHAR);
                    }
                }

                if (getPrimkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                } else if (getPrimkey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                statement.setObject(index++, getPrimkey(), Types.CHAR);

                int rowCount = statement.executeUpdate();

                // The statement is closed in the finally block on every path.
                if (rowCount == 0) {
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                } else if (rowCount > 1) {
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }

            } catch (SQLException exception) {
                throw new DataException("ERROR_IN_METHOD", "update() ", exception);
            } finally {
                // A close failure is also wrapped, and it replaces any exception already thrown
                // from the try block.
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException exception) {
                    throw new DataException("ERROR_IN_METHOD", "update() ", exception);
                }

                statement = null;
                setProcessing(false);
            }

            // Runs only on success; a failed update leaves the dirty flags set for a retry.
            setModified(false);
            eventManager.notifyDone("update()", null);
        }
    }

    /**
     * Updates the record with a given data id object and then takes over
     * that data id.
     *
     * @param updateId
     * @throws DataException
     **/
    public void updateByDataId(DataId updateId) throws DataException {
        // Delegate the call when remote and not already processing
        if (!isProcessing() && isRemote()) {
            // The new id is the single parameter that dispatchCommand reads back as param[0].
            delegate("update(dataId)", new Object[]{updateId});
        } else {
            try {
                if (getConnector() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                // Checking if data id object is passed properly
                if (updateId == null) {
                    throw new DataException("CANT_SET_DATAID_NULL");
                }

                // Mark all dirty flags as changed if primary key is changed
                if (dataId.isChanged()) {
                    markAllDirty();
                }

                // Binding order is the new PRIMKEY first, then the flagged columns, then the
                // current PRIMKEY.
                statement = getConnector().getJdbcConnection().prepareStatement(tableMeta.buildUpdateSqlForDataId(getTablePrefix(), dirtyFlags));

                int index = 1;

                // The new key must meet the same rule as the current one: not null and at most 10
                // characters.
                if (updateId.getPrimkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                } else if (updateId.getPrimkey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                statement.setObject(index++, updateId.getPrimkey(), Types.CHAR);

                // handle column1
                if (dirtyFlags[0]) {
                    if (getAcckey() == null) {
                        throw new DataException("COLUMN_NOT_NULLABLE", "acckey");
                    } else if (getAcckey().length() > 10) {
                        throw new DataException("INVALID_LENGTH", "acckey");
                    }
                    statement.setObject(index++, getAcckey(), Types.CHAR);
                }

                // handle column2
                if (dirtyFlags[1]) {
                    if (getUrl() == null) {
                        statement.setNull(index++, Types.VARCHAR);

                    } else if (getUrl().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "urlnm");
                    } else {
                        statement.setObject(index++, getUrl(), Types.VARCHAR);
                    }
                }

                if (getPrimkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                } else if (getPrimkey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                // The current key is bound last.
                statement.setObject(index++, getPrimkey(), Types.CHAR);

                int rowCount = statement.executeUpdate();

                if (rowCount == 0) {
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                } else if (rowCount > 1) {
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }

                // Setting the data-id part of the record
                setDataId(updateId);

            } catch (SQLException exception) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", exception);
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException exception) {
                    throw new DataException("ERROR_IN_METHOD", "update(dataId) ", exception);
                }

                statement = null;
                setProcessing(false);
            }

            // This runs after setDataId, so it also clears the flags setDataId just set on the
            // record and the new id.
            setModified(false);

            eventManager.notifyDone("update(dataId)", null);
        }
    }

    /**
     * Updates the whole record. All fields are updated
     *
     * @throws DataException the exception
     */
    public void updateAll() throws DataException {
        // Delegate the call when remote and not already processing
        if (!isProcessing() && isRemote()) {
            Object[] param = new Object[]{};
            delegate("updateAll()", param);
        } //   Perform update operation locally
        else {
            try {
                if (getConnector() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                // Writes both columns whatever the dirty flags say, and skips the isChanged()
                // check that update() makes.
                statement = getConnector().getJdbcConnection().
                        prepareStatement("UPDATE ".concat(String.valueOf(getTablePrefix())).concat(String.valueOf("TACCES SET "))
                        .concat(String.valueOf("                   ACCKEY = ?, "))
                        .concat(String.valueOf("                   URLNM = ?"))
                        .concat(String.valueOf("         WHERE "))
                        .concat(String.valueOf("             PRIMKEY = ? ")));

                // ACCKEY is required and at most 10 characters, as in add().
                if (getAcckey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "acckey");
                } else if (getAcckey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "acckey");
                }

                statement.setObject(1, getAcckey(), Types.CHAR);

                if (getUrl() == null) {
                    statement.setNull(2, Types.VARCHAR);

                } else if (getUrl().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "urlnm");
                } else {
                    statement.setObject(2, getUrl(), Types.VARCHAR);
                }

                if (getPrimkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                } else if (getPrimkey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                statement.setObject(3, getPrimkey(), Types.CHAR);

                int rowCount = statement.executeUpdate();

                if (rowCount == 0) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                } else if (rowCount > 1) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }

                statement.close();

            } catch (SQLException exception) {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", exception);
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException exception) {
                    throw new DataException("ERROR_IN_METHOD", "updateAll() ", exception);
                }
                statement = null;
                setProcessing(false);
            }

            setModified(false);
            eventManager.notifyDone("updateAll()", null);
        }
    }
}
