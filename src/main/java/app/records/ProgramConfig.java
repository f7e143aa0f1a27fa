package app.records;

import app.common.DbState;

import app.data.BaseRecord;
import app.data.DataException;
import app.data.DataHelper;
import app.data.DataObject;
import app.data.DbConnection;
import app.data.EventSink;
import app.data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Row object for the PRGNAME table, keyed by CONFIGNAME and EXTENSION held in the DataId.
 * DIRECTORYNAME, FILENAME and NICON are the record's own fields. Each write checks lengths in Java
 * before executing and requires exactly one affected row.
 */
public class ProgramConfig extends BaseRecord implements Cloneable, Serializable {

    /**
     * Shared by every instance in the process. getConnection falls back to it only when no
     * instance connection is set.
     */
    private static DbConnection defaultConnection = null;
    private static String prefix = "";

    private app.records.DataId dataId;

    private java.lang.String directoryName;
    private java.lang.String fileName;
    private short nicon;

    /**
     * Dirty flags for the non-ID columns: index 0 is DIRECTORYNAME, 1 is FILENAME and 2 is NICON,
     * matching the order of the non-ID column list in tableDefinition. update() and
     * updateByDataId() pass this array to build their SQL, so the index order must not change.
     */
    boolean changed[] = new boolean[3];

    /**
     * Arguments are the table name, the ID columns, the non-ID columns in changed[] order, and the
     * ID columns again for the WHERE clause.
     */
    static TableDefinition tableDefinition =
        new TableDefinition(
        "PRGNAME",
        new String[]{"CONFIGNAME","EXTENSION"},
        new String[]{"DIRECTORYNAME","FILENAME","NICON"},
        new String[]{"CONFIGNAME","EXTENSION"},
        null);
    private transient DataHelper dataIdProxy;

    /**
     * Default constructor.
     */
    public ProgramConfig() {
        this(null, null);
    }

    /**
     * Constructor that takes a DbConnection.
     */
    public ProgramConfig(DbConnection con) {
        this(null, con);
    }

    /**
     * Constructor that takes a dataId record.
     */
    public ProgramConfig(app.records.DataId dataId) {
        this(dataId, null);
    }

    /**
     * The ultimate constructor that takes a DataId record and a
     * DbConnection.  All other constructors end up calling this one.  If the
     * dataId passed is null, a new DataId instance will be created.
     */
    public ProgramConfig(app.records.DataId dataId, DbConnection con) {
        super(con);
        // A missing DataId is replaced by a new one, so dataId is never null; setDataId keeps that
        // rule by rejecting null.
        if (dataId == null) {
            this.dataId = new DataId();
        } else {
            this.dataId = dataId;
        }

        // initialize pass-through methods
        dataIdProxy = new DataHelper(this.dataId, this);

    }

    //-------------------------------------------------------------------------
    // CRUD methods and constructors
    //-------------------------------------------------------------------------

    /**
     * Implements a Proxy method by invoking further methods. Determines which
     * method to invoke based on the contents in methodName and then extracts
     * the necessary arguments out of the objects[] array.  The retrieved values
     * are then used to invoke the corresponding method on the local instance
     * of this class.
     */
    public void invokeMethod(String methodName, Object[] objects)
    throws Exception {
        // Names must match the strings the CRUD methods pass to invokeProxy. An unrecognized name
        // does nothing and throws nothing. Only "update(dataId)" reads objects, and it expects
        // objects[0] to be a DataId.
        if (methodName.equals("retrieve()")) {
            retrieve();
        } else if (methodName.equals("add()")) {
            add();
        } else if (methodName.equals("delete()")) {
            delete();
        } else if (methodName.equals("updateAll()")) {
            updateAll();
        } else if (methodName.equals("update(dataId)")) {
            updateByDataId((app.records.DataId)objects[0]);
        } else if (methodName.equals("update()")) {
            update();
        }
    }

    /**
     * Returns the event sink that is notified about reads and writes.
     */
    protected EventSink getEventSink() {
        return eventSource;
    }

    //-------------------------------------------------------------------------
    // Static methods:
    //-------------------------------------------------------------------------

    /**
     * Returns a DbConnection to either the default connection or to the
     * pool wide running connection.
     */
    protected static DbConnection getConnectionOrDefault() {
        // Unlike getConnection, this never consults an instance connection.
        if (defaultConnection != null) {
            return defaultConnection;
        } else {
            return DbConnection.getRunningConnection();
        }
    }

    //-------------------------------------------------------------------------
    // CRUD methods:
    //-------------------------------------------------------------------------

    /**
     * Sets the busy flag.
     */
    protected void setBusy(boolean busy) {
        super.setBusy(busy);
    }

    /**
     * Sets the configname field for this ProgramConfig
     */
    void setConfigName(String newConfigName) {
        dataId.setConfigName(newConfigName);
    }

    /**
     * Sets the directoryname field for this ProgramConfig
     */
    void setDirectoryName(String newDirectoryName) {
        // Package-private setters used when loading rows. They neither set changed[] nor call
        // setModified, so a value read from the database is not flagged for the next update().
        // Events fire only while eventsEnabled is set.
        if (eventsEnabled) {
            String oldValue = directoryName;
            directoryName = newDirectoryName;
            eventSink.firePropertyChange("directoryname",
            oldValue, newDirectoryName);
        } else {
            directoryName = newDirectoryName;
        }
    }

    /**
     * Sets the extension field for this ProgramConfig
     */
    void setExtension(String newExtension) {
        dataId.setExtension(newExtension);
    }

    /**
     * Sets the filename field for this ProgramConfig
     */
    void setFileName(String newFileName) {
        if (eventsEnabled) {
            String oldValue = fileName;
            fileName = newFileName;
            eventSink.firePropertyChange("filename",
            oldValue, newFileName);
        } else {
            fileName = newFileName;
        }
    }

    /**
     * Sets the nicon field for this ProgramConfig
     */
    void setNicon(short newNicon) {
        if (eventsEnabled) {
            short oldValue = nicon;
            nicon = newNicon;
            eventSink.firePropertyChange("nicon",
            new Short(oldValue), new Short(newNicon));
        } else {
            nicon = newNicon;
        }
    }

    /**
     * Add the ProgramConfig record to the database.
     */
    public void add() throws DataException {

        // Forward this method call if we are proxied and we are not local.
        if ( !isLocal() && isProxied()) {
            // A forwarded call returns at once, without touching this instance's busy flag,
            // modified state or events.
            invokeProxy("add()", new Object[]{});
            return;
        }

        try {
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // Placeholders bind in column order: 1 CONFIGNAME, 2 EXTENSION, 3 DIRECTORYNAME, 4
            // FILENAME, 5 NICON, the same order as getValues().
            statement =
                getConnection().getJdbcConnection()
                    .prepareStatement(
                    "INSERT INTO " +
                    getTablePrefix() + "PRGNAME ("                    +     "                   CONFIGNAME,"                    +                        "                   EXTENSION,"                    +                        "                   DIRECTORYNAME,"                    +                        "                   FILENAME,"                    +                        "                   NICON )"                    +                    "           VALUES (?,"                    +                        "                   ?,"                    +                        "                   ?,"                    +                        "                   ?,"                     +                        "                   ?) ");

            // The key columns are CHAR and required. configname may hold up to 20 characters and
            // extension up to 10; a longer value throws INVALID_LENGTH before anything is
            // executed.
            if (getConfigName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "configname");
            } else if (getConfigName().length() > 20) {
                throw new DataException("INVALID_LENGTH", "configname");
            } else {
                statement.setObject(1, getConfigName(), Types.CHAR);
            }

            if (getExtension() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "extension");
            } else if (getExtension().length() > 10) {
                throw new DataException("INVALID_LENGTH", "extension");
            } else {
                statement.setObject(2, getExtension(), Types.CHAR);
            }

            // DIRECTORYNAME is the only non-key column bound as SQL NULL; a null filename is
            // rejected.
            if (getDirectoryName() == null) {
                statement.setNull(3, Types.VARCHAR);
            } else if (getDirectoryName().length() > 255) {
                throw new DataException("INVALID_LENGTH", "directoryname");
            } else {
                statement.setObject(3, getDirectoryName(), Types.VARCHAR);
            }

            if (getFileName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "filename");
            } else if (getFileName().length() > 255) {
                throw new DataException("INVALID_LENGTH", "filename");
            } else {
                statement.setObject(4, getFileName(), Types.VARCHAR);
            }

            // The short is widened to long, so the whole short range from -32768 to 32767 binds
            // unchanged; for example, nicon -5 binds as -5L.
            statement.setLong(5, (long)new Integer(getNicon()).intValue());

            int rowsAffected = statement.executeUpdate();
            // Anything other than exactly one inserted row is an error.
            if (rowsAffected == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (rowsAffected > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();

        } catch (SQLException sqle) {
            throw new DataException("ERROR_IN_METHOD", "add() ", sqle);
        } finally {
            try {
                // the statement is still open if an earlier check or the execution failed
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException ignored) {
                // the outcome of the method itself is reported instead
            }
            // We are no longer busy
            statement = null;
            // The field is cleared and busy reset on every path, including validation failures and
            // SQL errors.
            setBusy(false);
        }

        // Reached only on success. It clears changed[] and the DataId modified state, so the
        // record counts as matching its row.
        setModified(false);
        eventSource.notifyWritten("add()", null);
    }

    /**
     * Clones this instance.  Extends Object.clone().
     *
     * @return The cloned ProgramConfig object reference
     */
    public Object clone() {

        // The DataId is cloned so the copy's key can change on its own, while the instance
        // connection is shared. Strings are immutable and need no copy. The clone starts with
        // every changed[] flag false.
        ProgramConfig cln = new ProgramConfig( (app.records.DataId)dataId.clone(), getInstanceConnection());

        cln.directoryName = directoryName;
        cln.fileName = fileName;
        cln.nicon = (short)nicon;

        return cln;
    }

    /**
     * Delete the ProgramConfig.
     */
    public void delete() throws DataException {

        // Forward this method call if we are proxied and we are not local.
        if ( !isLocal() && isProxied()) {
            invokeProxy("delete()", new Object[]{});
            return;
        }

        try {
            if (getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
            }

            statement =
                getConnection().getJdbcConnection()
                .prepareStatement(
                "DELETE FROM " +
                getTablePrefix() + "PRGNAME WHERE " +
                "             CONFIGNAME = ? AND " +
                "             EXTENSION = ? "
                    );

            if (getConfigName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "configname");
            } else if (getConfigName().length() > 20) {
                throw new DataException("INVALID_LENGTH", "configname");
            } else {
                statement.setObject(1, getConfigName(), Types.CHAR);
            }

            if (getExtension() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "extension");
            } else if (getExtension().length() > 10) {
                throw new DataException("INVALID_LENGTH", "extension");
            } else {
                statement.setObject(2, getExtension(), Types.CHAR);
            }

            int rowsAffected = statement.executeUpdate();
            if (rowsAffected == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (rowsAffected > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();

        } catch (SQLException sqle) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
        } finally {
            try {
                // the statement is still open if an earlier check or the execution failed
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException ignored) {
                // the outcome of the method itself is reported instead
            }
            // We are no longer busy
            statement = null;
            setBusy(false);
        }

        setModified(false);
        eventSource.notifyWritten("delete()", null);
    }

    /**
     * Equality check that compares all relevant fields.
     *
     * @return true if all fields are identical, false otherwise.
     */
    public boolean equals(Object o) {

        if ( !(o instanceof app.records.ProgramConfig)) {
            return false;
        }
        app.records.ProgramConfig other = (app.records.ProgramConfig)o;

        if ( !dataId.equals(other.dataId)) {
            return false;
        }

        // The reference test covers both-null and same-object. After it, a null on one side means
        // the values differ.
        if (directoryName != other.directoryName) {
            if (directoryName == null || other.directoryName == null) {
                return false;
            }
            if ( !directoryName.equals(other.directoryName)) {
                return false;
            }
        }

        if (fileName != other.fileName) {
            if (fileName == null || other.fileName == null) {
                return false;
            }
            if ( !fileName.equals(other.fileName)) {
                return false;
            }
        }

        // nicon is a primitive, so it is compared by value.
        if (nicon != other.nicon) {
            return false;
        }

        return true;
    }

    /**
     * Returns an array of all of the field values, ID fields first.
     *
     * @return An array of all the field values.
     */
    public Object[] getValues() {

        // Same order as the INSERT columns: ID fields first, then DIRECTORYNAME, FILENAME and
        // nicon boxed as a Short.
        Object objectArray[] = new Object[5];

        objectArray[0] = getConfigName();
        objectArray[1] = getExtension();
        objectArray[2] = getDirectoryName();
        objectArray[3] = getFileName();
        objectArray[4] = new Short(getNicon());

        return objectArray;
    }

    /**
     * Returns a String array with string representations of all of the
     * field values, ID fields first.
     *
     * @return A String array of all the field values.
     */
    public String[] getStringValues() {

        // Null fields stay null entries; nicon becomes decimal text.
        String values[] = new String[5];

        values[0] = getConfigName();
        values[1] = getExtension();
        values[2] = getDirectoryName();
        values[3] = getFileName();
        values[4] = String.valueOf(getNicon());

        return values;
    }

    /**
     * Gets the configname field of the ProgramConfig..
     */
    public java.lang.String getConfigName() {
        return dataId.getConfigName();
    }

    /**
     * Returns a DbConnection to either the instance connection or default
     * connection (in that order).  If neither are set, then the pool wide
     * running connection is returned.
     */
    public DbConnection getConnection() {
        // Priority is the instance connection, then the static default, then the running
        // connection.
        if (getInstanceConnection() != null) {
            return getInstanceConnection();
        } else if (getDefaultConnection() != null) {
            return getDefaultConnection();
        } else {
            return DbConnection.getRunningConnection();
        }
    }

    /**
     * Returns the dataId record for this class.
     *
     * @return The dataId record.
     */
    public app.records.DataId getDataId() {
        return dataId;
    }

    /**
     * Returns the default connection.
     */
    public static DbConnection getDefaultConnection() {
        return defaultConnection;
    }

    /**
     * Gets the directoryname field of the ProgramConfig..
     */
    public java.lang.String getDirectoryName() {
        return directoryName;
    }

    /**
     * Gets the extension field of the ProgramConfig..
     */
    public java.lang.String getExtension() {
        return dataId.getExtension();
    }

    /**
     * Gets the filename field of the ProgramConfig..
     */
    public java.lang.String getFileName() {
        return fileName;
    }

    /**
     * Gets the nicon field of the ProgramConfig..
     */
    public short getNicon() {
        return nicon;
    }

    /**
     * Gets the DataId of this class as a DataObject
     */
    public DataObject getDataIdObject() {
        return dataId;
    }

    /**
     * Returns the table prefix.
     *
     */
    public static String getTablePrefix() {
        return DbState.getSchemaPrefix();
    }

    //-------------------------------------------------------------------------
    // Pseudo-attribute methods:
    //-------------------------------------------------------------------------

    public boolean isCacheable() {
        return true;
    }

    public boolean isHierarchical() {
        return false;
    }

    public boolean isLoadable() {
        return true;
    }

    public boolean isVersioned() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    public boolean isChanged() {
        // A changed key counts as a change even when no non-ID field was touched.
        return super.isChanged() || dataId.isChanged();
    }

    public boolean isDirtyCheck() {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }

    /**
     * Retrieves the rest of the non-ID values associated with this
     * ProgramConfig from the database row identified by the ID of this record.
     */
    public void retrieve() throws DataException {

        // Forward this method call if we are proxied and we are not local.
        if ( !isLocal() && isProxied()) {
            invokeProxy("retrieve()", new Object[]{});
            return;
        }

        try {

            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // set up the select
            statement =
                getConnection().getJdbcConnection()
                .prepareStatement(
                "SELECT              DIRECTORYNAME,"
                + "             FILENAME,"
                + "             NICON "
                + "        FROM " + getTablePrefix() + "PRGNAME WHERE "
                + "             CONFIGNAME = ? AND "
                + "             EXTENSION = ? "
                    );

            if (getConfigName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "configname");
            } else if (getConfigName().length() > 20) {
                throw new DataException("INVALID_LENGTH", "configname");
            } else {
                statement.setObject(1, getConfigName(),
                    Types.CHAR);
            }

            if (getExtension() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "extension");
            } else if (getExtension().length() > 10) {
                throw new DataException("INVALID_LENGTH", "extension");
            } else {
                statement.setObject(2, getExtension(),
                    Types.CHAR);
            }

            ResultSet results = statement.executeQuery();
            // No matching row throws METHOD_NO_RESULTS. Only the first row is read, since the key
            // identifies one row.
            if ( !results.next()) {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
                    
            // wasNull reports on the column read last, so each check must come directly after the
            // getString of the same column. Loading goes through the package-private setters, so
            // it fires events when they are enabled but sets no dirty flags.
            setDirectoryName(results.getString(1));
            if (results.wasNull()) {
                setDirectoryName(null);
            }

            setFileName(results.getString(2));
            if (results.wasNull()) {
                setFileName(null);
            }

            // getShort returns 0 for SQL NULL and no wasNull check follows, so a NULL NICON loads
            // as 0.
            setNicon(results.getShort(3));

            statement.close();

        } catch (SQLException sqle) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);

        } finally {
            try {
                // closing the statement also closes its result set
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException ignored) {
                // the outcome of the method itself is reported instead
            }
            // We are no longer busy
            statement = null;
            setBusy(false);
        }

        // Clears flags left by earlier *Value setters, so retrieved values replace unsaved edits
        // and the record is clean.
        setModified(false);
        eventSource.notifyRetrieved("retrieve()", null);
    }

    //-------------------------------------------------------------------------
    // Write methods:
    //-------------------------------------------------------------------------

    void markAllChanged() {
        // Used when the key has changed, so that every non-ID column is written.
        for (int i = 0; i < changed.length; i++) {
            changed[i] = true;
        }
    }

    /**
     * Sets the DataId description for this ProgramConfig.
     */
    public void setDataIdDescription(String newDescription) {
        dataId.setDataIdDescription(newDescription);
    }

    /**
     * Sets the dataId portion of a ProgramConfig.
     */
    public void setDataId(app.records.DataId newId)
    throws DataException {
        // Rejected before any state changes.
        if (newId == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
        }

        DataId oldId = this.dataId;
        this.dataId = newId;
        // Keeps the helper built in the constructor bound to the current DataId object.
        dataIdProxy.setDataId(this.dataId);

        setModified(true);
        // Every key field of the new DataId is flagged as changed. Events then fire for the whole
        // DataId first, and after that for each key field with its old and new value.
        for (int i = 0; i < dataId.changedFlags.length; i++) {
            dataId.changedFlags[i] = true;
        }
        fireFieldChanged("dataId", oldId, newId);
        fireFieldChanged("configname", oldId.getConfigName(), newId.getConfigName());
        fireFieldChanged("extension", oldId.getExtension(), newId.getExtension());
    }

    /**
     * Sets the default connection. Passing in null disables the use of a
     * default database connection.
     */
    public static void setDefaultConnection(DbConnection con) {

        defaultConnection = con;
    }

    /**
     * Sets the directoryname field of the ProgramConfig.
     */
    public void setDirectoryNameValue(java.lang.String newDirectoryName) {

        // touch the field
        String oldValue = directoryName;
        // Public setters mark the column dirty and the record modified, and they fire the event
        // whether or not eventsEnabled is set.
        changed[0] = true;
        directoryName = newDirectoryName;
        setModified(true);

        // report the change to listeners
        eventSink.firePropertyChange("directoryname",
            oldValue, newDirectoryName);
    }

    /**
     * Sets the DataId name for this ProgramConfig.
     */
    public void setDataIdName(String newDataIdName) {
        dataId.setDataIdName(newDataIdName);
    }

    /**
     * Sets the filename field of the ProgramConfig.
     */
    public void setFileNameValue(java.lang.String newFileName) {

        // touch the field
        String oldValue = fileName;
        changed[1] = true;
        fileName = newFileName;
        setModified(true);

        // report the change to listeners
        eventSink.firePropertyChange("filename",
            oldValue, newFileName);
    }

    public void setModified(boolean modified) {

        // Only clearing resets the dirty flags. setModified(true) leaves changed[] as it is, so
        // one *Value setter marks only its own column.
        if (!modified) {
            dataId.setModified(false);
            for (int i = 0; i < changed.length; i++) {
                changed[i] = false;
            }
        }

        super.setModified(modified);
    }

    /**
     * Sets the nicon field of the ProgramConfig.
     */
    public void setNiconValue(short newNicon) {

        // touch the field
        short oldValue = nicon;
        changed[2] = true;
        nicon = newNicon;
        setModified(true);

        // report the change to listeners
        eventSink.firePropertyChange("nicon",
            new Short(oldValue), new Short(newNicon));
    }

    /**
     * Sets the DataId of this class from a DataObject
     */
    public void setDataIdObject(DataObject id)
    throws DataException {
        setDataId((DataId)id);
    }

    //-------------------------------------------------------------------------
    // Non-CRUD methods:
    //-------------------------------------------------------------------------

    /**
     * Sets the table prefix, appending a trailing dot if it is missing.
     */
    public static void setPrefix(String prefix) {
        // Examples: null gives "", "" stays "", "app" becomes "app.", and "app." stays as it is.
        if (prefix == null) {
           ProgramConfig.prefix = "";
        } else if (prefix.equals("")) {
           ProgramConfig.prefix = prefix;
        } else if (!prefix.endsWith(".")) {
           ProgramConfig.prefix = prefix + ".";
        } else {
           ProgramConfig.prefix = prefix;
        }
    }

    /**
     * Returns a string representation of all field values of this class.
     */
    public String toString() {
        return toDelimitedString(".");
    }

    /**
     * Returns a string representation of all field values of this
     * class, separated by the given delimiter.
     */
    public String toDelimitedString(String delimeter) {
        // String.valueOf makes the first operand a String, so every null field prints as "null".
        // For example, "cfg", "txt", null, "run" and 3 with "." give "cfg.txt.null.run.3".
        return String.valueOf(getConfigName()) + delimeter +
            getExtension() + delimeter +
            getDirectoryName() + delimeter +
            getFileName() + delimeter +
            getNicon();
    }

    /**
     * Updates the non-ID fields of this ProgramConfig in the database.
     * This method determines which fields have changed and only updates those
     * in the database.
     */
    public void update() throws DataException {

        // Forward this method call if we are proxied and we are not local.
        if ( !isLocal() && isProxied()) {
            invokeProxy("update()", (Object[])null);
            return;
        }

        try {
            if (getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
            }
            // Thrown when neither the record nor its key has changed. No statement is prepared in
            // that case.
            if ( !isChanged()) {
                throw new DataException("NO_CHANGES_MADE");
            }

            // A changed key makes every non-ID column part of the SET clause.
            if (dataId.isChanged()) {
                markAllChanged();
            }

            // The SQL lists only the columns flagged in changed[], followed by the key columns in
            // the WHERE clause.
            statement = getConnection().getJdbcConnection()
                .prepareStatement(
                tableDefinition.getUpdateSql(
                    getTablePrefix(),
                    changed));

            // Placeholders are numbered one after another over the flagged columns only, in
            // changed[] order, then configname and extension. For example, with only changed[1]
            // and changed[2] set, filename binds at 1, nicon at 2, configname at 3 and extension
            // at 4.
            int column = 1;
            if (changed[0]) {

                if (getDirectoryName() == null) {
                    statement.setNull(column++, Types.VARCHAR);
                } else if (getDirectoryName().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "directoryname");
                } else {
                    statement.setObject(column++, getDirectoryName(),
                        Types.VARCHAR);
                }

            }

            if (changed[1]) {

                if (getFileName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "filename");
                } else if (getFileName().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "filename");
                } else {
                    statement.setObject(column++, getFileName(),
                        Types.VARCHAR);
                }

            }

            if (changed[2]) {

                statement.setLong(column++, (long)new Integer(getNicon()).
                    intValue());

            }

            if (getConfigName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "configname");
            } else if (getConfigName().length() > 20) {
                throw new DataException("INVALID_LENGTH", "configname");
            } else {
                statement.setObject(column++, getConfigName(), Types.CHAR);
            }

            if (getExtension() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "extension");
            } else if (getExtension().length() > 10) {
                throw new DataException("INVALID_LENGTH", "extension");
            } else {
                statement.setObject(column++, getExtension(), Types.CHAR);
            }

            int rowsAffected = statement.executeUpdate();
            // The statement is closed in the finally block, so these throws need no close of their
            // own.
            if (rowsAffected == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (rowsAffected > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

        } catch (SQLException sqle) {
            throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
        } finally {

            try {
                // the statement is not prepared yet if an earlier check failed
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
            }

            // We are no longer busy
            statement = null;
            setBusy(false);
        }

        // Reached only on success. It clears changed[] and the key's modified state.
        setModified(false);
        eventSource.notifyWritten("update()", null);
    }

    /**
     * Updates the ID field of this ProgramConfig in the database.
     *
     * @param newId The new ID.
     */
    public void updateByDataId(app.records.DataId newId)
    throws DataException {

        // Forward this method call if we are proxied and we are not local.
        if ( !isLocal() && isProxied()) {
            invokeProxy("update(dataId)", new Object[]{newId});
            return;
        }

        try {
            if (getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
            }
            if (newId == null) {
                throw new DataException("CANT_SET_DATAID_NULL");
            }

            if (dataId.isChanged()) {
                markAllChanged();
            }

            statement = getConnection().getJdbcConnection()
                .prepareStatement(
                tableDefinition.getUpdateByIdSql(getTablePrefix(), changed));

            // Binding order: the new configname and extension first, then the flagged non-ID
            // columns in changed[] order, then the current configname and extension for the WHERE
            // clause. This order must match the SQL from getUpdateByIdSql. For example, with only
            // changed[0] set: new configname 1, new extension 2, directoryname 3, current
            // configname 4, current extension 5.
            int column = 1;

            if (newId.getConfigName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "configname");
            } else if (newId.getConfigName().length() > 20) {
                throw new DataException("INVALID_LENGTH", "configname");
            } else {
                statement.setObject(column++, newId.getConfigName(),
                    Types.CHAR);
            }

            if (newId.getExtension() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "extension");
            } else if (newId.getExtension().length() > 10) {
                throw new DataException("INVALID_LENGTH", "extension");
            } else {
                statement.setObject(column++, newId.getExtension(),
                    Types.CHAR);
            }

            if (changed[0]) {

                if (getDirectoryName() == null) {
                    statement.setNull(column++, Types.VARCHAR);
                } else if (getDirectoryName().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "directoryname");
                } else {
                    statement.setObject(column++, getDirectoryName(),
                        Types.VARCHAR);
                }

            }

            if (changed[1]) {

                if (getFileName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "filename");
                } else if (getFileName().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "filename");
                } else {
                    statement.setObject(column++, getFileName(),
                        Types.VARCHAR);
                }

            }

            if (changed[2]) {

                statement.setLong(column++, (long)new Integer(getNicon()).
                    intValue());

            }

            if (getConfigName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "configname");
            } else if (getConfigName().length() > 20) {
                throw new DataException("INVALID_LENGTH", "configname");
            } else {
                statement.setObject(column++, getConfigName(), Types.CHAR);
            }

            if (getExtension() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "extension");
            } else if (getExtension().length() > 10) {
                throw new DataException("INVALID_LENGTH", "extension");
            } else {
                statement.setObject(column++, getExtension(), Types.CHAR);
            }

            int rowsAffected = statement.executeUpdate();
            if (rowsAffected == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (rowsAffected > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            // The local key is replaced only after exactly one row was updated, so a failure
            // leaves the current key in place. The flags that setDataId raises are cleared by
            // setModified(false) below.
            setDataId(newId);

        } catch (SQLException sqle) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
        } finally {

            try {
                // the statement is not prepared yet if an earlier check failed
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ",
                    sqle);
            }

            // We are no longer busy
            statement = null;
            setBusy(false);
        }

        setModified(false);
        eventSource.notifyWritten("update(dataId)", null);
    }

    /**
     * Updates all non-ID fields of this ProgramConfig in the database.
     */
    public void updateAll() throws DataException {

        // Forward this method call if we are proxied and we are not local.
        if ( !isLocal() && isProxied()) {
            invokeProxy("updateAll()", new Object[]{});
            return;
        }

        try {
            if (getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
            }

            // Writes every non-ID column whether or not it is flagged, and does not check
            // isChanged(). It fails only on validation or when the key matches no row or more than
            // one.
            statement =
                getConnection().getJdbcConnection()
                .prepareStatement(
                "UPDATE " + getTablePrefix() + "PRGNAME SET "
                + "                   DIRECTORYNAME = ?, "
                + "                   FILENAME = ?, "
                + "                   NICON = ?"
                + "         WHERE "
                + "             CONFIGNAME = ? AND "
                + "             EXTENSION = ? "
                    );

            if (getDirectoryName() == null) {
                statement.setNull(1, Types.VARCHAR);
            } else if (getDirectoryName().length() > 255) {
                throw new DataException("INVALID_LENGTH", "directoryname");
            } else {
                statement.setObject(1, getDirectoryName(), Types.VARCHAR);
            }

            if (getFileName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "filename");
            } else if (getFileName().length() > 255) {
                throw new DataException("INVALID_LENGTH", "filename");
            } else {
                statement.setObject(2, getFileName(), Types.VARCHAR);
            }

            // Same widening as in add(): the short binds unchanged as a long.
            statement.setLong(3, (long)new Integer(getNicon()).intValue());

            if (getConfigName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "configname");
            } else if (getConfigName().length() > 20) {
                throw new DataException("INVALID_LENGTH", "configname");
            } else {
                statement.setObject(4, getConfigName(), Types.CHAR);
            }

            if (getExtension() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "extension");
            } else if (getExtension().length() > 10) {
                throw new DataException("INVALID_LENGTH", "extension");
            } else {
                statement.setObject(5, getExtension(), Types.CHAR);
            }

            int rowsAffected = statement.executeUpdate();
            if (rowsAffected == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (rowsAffected > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();

        } catch (SQLException sqle) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
        } finally {
            try {
                // the statement is still open if an earlier check or the execution failed
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException ignored) {
                // the outcome of the method itself is reported instead
            }
            // We are no longer busy
            statement = null;
            setBusy(false);
        }

        setModified(false);
        eventSource.notifyWritten("updateAll()", null);
    }
}
