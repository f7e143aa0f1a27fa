/*
 * Maps one row of the tusnber table, keyed by the depcod column, onto an object that keeps depcod
 * in a DeptUserData bean and usercod in a field of its own. Before touching the database, each
 * operation checks whether to forward itself through delegateCall under a signature string, the
 * same strings invokeMethod accepts. Otherwise it resolves a connection (the record's own, then
 * the class-wide shared one, then the global default), prepares a statement and binds it after
 * null and length checks. Where it counts rows, it requires exactly one affected row. Every
 * finally block closes and clears the inherited statement field and resets modified state, while
 * change flags are cleared and an event fired only after success.
 */
package app.deptuser2;

import app.common.DbState;

import data.BaseRecord;
import data.DataObject;
import data.DataHelper;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;

/**
 * The fields statement, eventSink, notifier and notifying used throughout are inherited, not
 * declared here, so every operation shares one statement slot per record.
 */
public class DeptUserTable extends BaseRecord implements Cloneable, Serializable {

    /**
     * Null until setSchemaName is called, and getSchemaName falls back to DbState while it is
     * null; setSchemaName never stores null, so once set the fallback is never used again.
     */
    private static String schemaPrefix = null;

    // For specifying the global default connection
    private static DbConnection sharedConnection;

    // The data bean
    private DeptUserData data;

    // Binds the data bean to this table
    private transient DataHelper binder;

    /**
     * The usercod value lives on this object rather than in the data bean that holds depcod; it is
     * the only non-key column and maps to index 0 of changedFlags.
     */
    private String userCode = null;

    // Column changedFlags
    boolean changedFlags[] = { false };

    // "Table-level" DataDictionary cache
    static TableDefinition tableMeta;

    // static stuff to set up the metadata
    static {
        // Built once when the class loads, from the table name and the depcod and usercod column
        // names; update() and refreshAndUpdate() get their UPDATE text from it via buildUpdate,
        // and updateRecord() via buildUpdateByKey.
        tableMeta = new TableDefinition("tusnber", new String[] { "depcod" },
                new String[] { "usercod" }, new String[] { "depcod" }, null);

    }

    /*
     * Constructors and Destructors
     */

    public DeptUserTable() {
        // Passes a null bean and a null connection on, so the full constructor creates an empty
        // bean and connection lookup is left to getConnection.
        this(null, null);
    }

    public DeptUserTable(DbConnection c) {
        this(null, c);
    }

    public DeptUserTable(DeptUserData aData) {
        this(aData, null);
    }

    public DeptUserTable(DeptUserData aData, DbConnection con) {
        super(con);
        // A null bean is replaced by a fresh one, and setRecord refuses null, so data is never
        // null after construction.
        if (aData == null) {
            data = new DeptUserData();
        } else {
            data = aData;
        }

        // The binder ties this bean to the record; setRecord rebinds it whenever the bean is
        // swapped.
        binder = new DataHelper(data, this);

    }

    /*
     * Allows the client to invoke a method by its string signature.
     */
    public void invokeMethod(String signature, Object[] args) throws Exception {
        // An unknown signature does nothing. Only "update(dataId)" and "refreshAndUpdate(timeout)"
        // read args, and args[0] must be a DeptUserData or an Integer respectively.
        if (signature.equals("retrieve()")) {
            // Each string here matches the one the corresponding method passes to delegateCall, so
            // the two lists must be changed together.
            retrieve();
        } else if (signature.equals("add()")) {
            add();
        } else if (signature.equals("delete()")) {
            delete();
        } else if (signature.equals("updateAll()")) {
            updateAll();
        }
        else if (signature.equals("update(dataId)")) {
            updateRecord((DeptUserData) args[0]);
        } else if (signature.equals("update()")) {
            update();
        } else if (signature.equals("refreshAndUpdate(timeout)")) {
            refreshAndUpdate(((Integer) args[0]).intValue());
        }
    }

    /*
     * Returns the event sink
     */
    protected EventSink getListener() {
        return eventSink;
    }

    /*
     * Returns the static connection or the default connection
     */
    protected static DbConnection resolveDefaultConnection() {
        // Unlike getConnection, this ignores the record's own connection and checks only the
        // class-wide one, then the global default.
        if (sharedConnection != null) {
            return sharedConnection;
        } else {
            return DbConnection.getDefault();
        }
    }

    protected void setModified(boolean modified) {
        super.setModified(modified);
    }

    void setDeptCodeValue(String value) {
        data.storeDeptCode(value);
    }

    void setUserCode(String value) {
        // When notifying, the old and new value are reported under usercod; unlike changeUserCode
        // this never sets changedFlags or marks the record changed, so a value loaded by retrieve
        // does not by itself make update() write usercod.
        if (notifying) {
            String oldValue = userCode;
            userCode = (String) value;
            notifier.recordChange("usercod", oldValue, value);
        } else {
            userCode = (String) value;
        }
    }

    public void add() throws DataException {
        // When the record is not local and remote calls are allowed, the call is forwarded with
        // its signature and the method returns without any SQL.
        if (!isLocal() && isRemoteAllowed()) {
            delegateCall("add()", new Object[] {});
            return;
        }
        try {
            // The connection is looked up on every call, so changing the own, shared or default
            // connection takes effect on the next operation.
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            String sql = "";
            sql += "INSERT INTO ";
            // The prefix is joined directly to the quoted table name, which is why setSchemaName
            // keeps a trailing dot on any non-empty prefix.
            sql += (getSchemaName() + "\"tusnber\" (");
            sql += "                   \"depcod\",";
            sql += "                   \"usercod\" )";
            sql += "           VALUES (?,";
            sql += "                   ?) ";
            statement = getConnection().getJdbcConnection()
                    .prepareStatement(sql);

            // prepared data statement
            if (getDeptCode() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            // These checks run after prepareStatement; a DataException is not an SQLException, so
            // it skips the catch, and the finally block still closes the statement. The limits are
            // 2 characters for depcod and 3 for usercod.
            if (getDeptCode().length() > 2)
                throw new DataException("INVALID_LENGTH", "depcod");
            // Values are bound as CHAR in the column order of the INSERT: depcod at 1, usercod at
            // 2.
            statement.setObject(1, getDeptCode(), java.sql.Types.CHAR);
            if (getUserCode() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            if (getUserCode().length() > 3)
                throw new DataException("INVALID_LENGTH", "usercod");
            statement.setObject(2, getUserCode(), java.sql.Types.CHAR);
            int inscnt;
            inscnt = statement.executeUpdate();
            // Exactly one inserted row is accepted; zero or several raise DataException after the
            // statement is closed.
            if (inscnt == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else {
                if (inscnt > 1) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
            }

            statement.close();

        } catch (java.sql.SQLException sqle) {
            // Driver errors are wrapped with the method name, so callers only ever see
            // DataException.
            throw new DataException("ERROR_IN_METHOD", "add() ", sqle);
        } finally {
            try {
                // Runs on success and on failure; closing an already closed JDBC statement has no
                // effect, so the repeated close after the one above is allowed.
                if (statement != null)
                    statement.close();
            } catch (java.sql.SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "add() ", sqle);
            }
            statement = null;
            // Modified state is reset even when the insert failed.
            setModified(false);
        }
        // Reached only on success: clears the bean's changed state and the column flags, then
        // notifies listeners of a write.
        setChanged(false);
        eventSink.fireWritten("add()", null);
    }

    /*
     * Standard boilerplate to override Object methods
     */
    public Object clone() {
        // The copy gets a cloned bean and the same own connection, and it starts with its own
        // all-false changedFlags array, so pending column changes are not carried over.
        DeptUserTable ret = new DeptUserTable((DeptUserData) data.clone(),
                getOwnConnection());
        ret.userCode = userCode;
        return ret;
    }

    public void delete() throws DataException {
        if (!isLocal() && isRemoteAllowed()) {
            delegateCall("delete()", new Object[] {});
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            String sql = "";
            sql += "DELETE FROM ";
            // Rows are matched on depcod alone, so the usercod value plays no part in which row is
            // removed.
            sql += (getSchemaName() + "\"tusnber\" WHERE ");
            sql += "             \"depcod\" = ? ";
            statement = getConnection().getJdbcConnection()
                    .prepareStatement(sql);

            // prepared data statement
            if (getDeptCode() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            if (getDeptCode().length() > 2)
                throw new DataException("INVALID_LENGTH", "depcod");
            statement.setObject(1, getDeptCode(), java.sql.Types.CHAR);
            int inscnt;
            inscnt = statement.executeUpdate();
            // As with add, zero or several affected rows are reported as DataException.
            if (inscnt == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else {
                if (inscnt > 1) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
            }

            statement.close();

        } catch (java.sql.SQLException sqle) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (java.sql.SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
            }
            statement = null;
            setModified(false);
        }
        setChanged(false);
        eventSink.fireWritten("delete()", null);
    }

    public boolean equals(Object anObject) {

        // instanceof is also false for null, so null is never equal.
        if (!(anObject instanceof DeptUserTable))
            return false;

        DeptUserTable aUpb = (DeptUserTable) anObject;

        // depcod is compared through DeptUserData.equals, since it lives in the bean.
        if (!data.equals(aUpb.data))
            return false;

        // The reference test covers both-null and identical strings; otherwise one null makes them
        // unequal, and only then are the contents compared.
        if (userCode != aUpb.userCode) {
            if (userCode == null || aUpb.userCode == null) {
                return false;
            }
            if (!userCode.equals(aUpb.userCode))
                return false;
        }

        return true;
    }

    public Object[] getKeyValues() {
        // Key order is depcod then usercod, the same order toDelimitedString uses.
        return new Object[] { (Object) getDeptCode(), (Object) getUserCode() };
    }

    public String[] getKeyStrings() {
        return new String[] { getDeptCode(), getUserCode() };
    }

    public DbConnection getConnection() {

        // Tries the record's own connection first, then the class-wide shared one, then
        // DbConnection.getDefault().
        if (getOwnConnection() != null)
            return getOwnConnection();
        else if (getDefaultConnection() != null)
            return getDefaultConnection();
        else
            return DbConnection.getDefault();

    }

    /*
     * Accessors
     */
    public DeptUserData getRecord() {
        return data;
    }

    /**
     * Returns only the class-wide connection, which may be null; resolveDefaultConnection adds the
     * global fallback.
     */
    public static DbConnection getDefaultConnection() {
        return sharedConnection;
    }

    public String getDeptCode() {
        return data.getDeptCode();
    }

    public DataObject getDataObject() {
        return data;
    }

    /*
     * Returns the package-specific schema prefix
     */

    public static String getSchemaName() {
        // Example: after setSchemaName("hr") this returns "hr."; before any setSchemaName call it
        // returns DbState's prefix.
        if (schemaPrefix != null)
            return schemaPrefix;
        return DbState.getSchemaPrefix();
    }

    public String getUserCode() {
        return userCode;
    }

    /*
     * Return the table characteristics
     */
    public boolean isUpdatable() {
        // Fixed table characteristics: updatable, not batchable, not virtual, not locked.
        return true;
    }

    public boolean isBatchable() {
        return false;
    }

    public boolean hasChanges() {
        // True when either BaseRecord's changed state or the bean's own changes are set; update()
        // uses this to refuse a write with nothing to write.
        return super.hasChanges() || data.hasChanges();
    }

    public boolean isVirtual() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    public void retrieve() throws DataException {
        if (!isLocal() && isRemoteAllowed()) {
            delegateCall("retrieve()", new Object[] {});
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            String sql = "";
            // Only usercod is selected, because depcod is the lookup key and is already in the
            // bean.
            sql += "SELECT              \"usercod\"         FROM ";
            sql += (getSchemaName() + "\"tusnber\" WHERE ");
            sql += "             \"depcod\" = ? ";
            statement = getConnection().getJdbcConnection()
                    .prepareStatement(sql);

            // prepared data statement
            if (getDeptCode() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            if (getDeptCode().length() > 2)
                throw new DataException("INVALID_LENGTH", "depcod");
            statement.setObject(1, getDeptCode(), java.sql.Types.CHAR);
            java.sql.ResultSet rs;
            rs = statement.executeQuery();
            // Only the first row is read; an empty result raises METHOD_NO_RESULTS after closing
            // the statement.
            if (rs.next()) {
                setUserCode((String) rs.getString(1));
                if (rs.wasNull())
                    setUserCode(null);
            } else {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }

            rs.close();

            statement.close();

        } catch (java.sql.SQLException sqle) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (java.sql.SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
            }
            statement = null;
            setModified(false);
        }
        // The loaded value does not count as a pending change: flags are cleared and a read event,
        // not a write event, is fired.
        setChanged(false);
        eventSink.fireRead("retrieve()", null);
    }

    // Mark all columns as changed
    void markAllChanged() {
        // changedFlags has a single entry, for usercod, so this marks that column for the next
        // update.
        for (int i = 0; i < changedFlags.length; i++)
            changedFlags[i] = true;

    }

    public void setRecord(DeptUserData newData) throws DataException {

        // Refusing null keeps data non-null, which the property events below rely on when reading
        // origData.
        if (newData == null)
            throw new DataException("CANT_SET_DATAID_NULL");
        DeptUserData origData = data;
        data = newData;
        // Rebinding keeps the binder pointed at the new bean instead of the old one.
        binder.bindData(data);
        // The record and every field flag of the new bean are marked changed, so the new bean
        // counts as a pending write.
        setChanged(true);

        // set field flags to true
        for (int i = 0; i < data.fieldFlags.length; i++) {
            data.fieldFlags[i] = true;
        }

        // Listeners get the old and new bean, then the old and new depcod.
        firePropertyChange("dataId", origData, newData);
        firePropertyChange("depcod", origData.getDeptCode(), newData
                .getDeptCode());

    }

    public static void setDefaultConnection(DbConnection connection) {
        sharedConnection = connection;
    }

    public void setDeptCode(String value) {
        data.assignDeptCode(value);
    }

    public void setChanged(boolean changed) {
        // Clearing the changed state unsets all the flags
        if (!changed) {
            // Only clearing reaches the bean and the column flags; setChanged(true) leaves them
            // alone and only updates BaseRecord.
            data.setChanged(false);

            for (int i = 0; i < changedFlags.length; i++)
                changedFlags[i] = false;
        }

        super.setChanged(changed);
    }

    public void setDataObject(DataObject newData) throws DataException {
        setRecord((DeptUserData) newData);
    }

    // Sets the schema prefix, appending a dot if it is missing
    public static void setSchemaName(String schemaName) {
        // Examples: null gives an empty prefix, which also stops the DbState fallback; "hr"
        // becomes "hr."; "hr." and "" are kept as given.
        if (schemaName == null) {
            schemaPrefix = "";
        } else if (schemaName.equals("")) {
            schemaPrefix = schemaName;
        } else if (!schemaName.endsWith(".")) {
            schemaPrefix = (schemaName + ".");
        } else {
            schemaPrefix = schemaName;
        }

    }

    public void changeUserCode(String value) {
        String oldValue = userCode;
        // Unlike setUserCode, this always flags the column, marks the record changed and reports
        // the change, so the next update() binds usercod.
        changedFlags[0] = true;
        userCode = (String) value;
        setChanged(true);
        notifier.recordChange("usercod", oldValue, value);
    }

    /*
     * Convert all of the idColumns to strings with a delimiter. Good for
     * Looking up things in hashes.
     */
    public String toString() {
        // Example: depcod "A1" and usercod "B22" give "A1.B22"; a null part prints as "null"
        // through string concatenation.
        return toDelimitedString(".");
    }

    public String toDelimitedString(String delimiter) {
        return (getDeptCode() + delimiter + getUserCode());
    }

    public void update() throws DataException {
        if (!isLocal() && isRemoteAllowed()) {
            delegateCall("update()", null);
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            // Get the aggregate changedFlags of the aggregate fieldFlags
            if (!hasChanges()) {
                // With nothing changed, no statement is prepared and NO_CHANGES_MADE is raised;
                // the finally block then finds statement null.
                throw new DataException("NO_CHANGES_MADE");
            } else if (data.hasChanges()) {
                // Any bean change sets every column flag, so usercod is bound below even if only
                // the bean changed.
                markAllChanged();
            }

            // The SQL text depends on changedFlags, and the binds below follow it: a flagged
            // usercod first, then depcod as the row key.
            statement = getConnection().getJdbcConnection().prepareStatement(
                    tableMeta.buildUpdate(getSchemaName(), changedFlags));

            // prepared data statement
            int idx = 1;
            // Example: flags {true} bind usercod at 1 and depcod at 2; flags {false} bind only
            // depcod at 1.
            if (changedFlags[0]) {
                if (getUserCode() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
                if (getUserCode().length() > 3)
                    throw new DataException("INVALID_LENGTH", "usercod");
                statement.setObject(idx++, getUserCode(),
                        java.sql.Types.CHAR);
            }
            if (getDeptCode() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            if (getDeptCode().length() > 2)
                throw new DataException("INVALID_LENGTH", "depcod");
            statement.setObject(idx++, getDeptCode(), java.sql.Types.CHAR);
            int cnt;
            cnt = statement.executeUpdate();
            // Unlike add, a wrong row count does not close the statement here and leaves that to
            // the finally block.
            if (cnt == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else {
                if (cnt > 1) {
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
            }

        } catch (java.sql.SQLException sqle) {
            throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (java.sql.SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
            }
            statement = null;
            setModified(false);
        }
        setChanged(false);
        eventSink.fireWritten("update()", null);
    }

    public void updateRecord(DeptUserData newData) throws DataException {
        if (!isLocal() && isRemoteAllowed()) {
            delegateCall("update(dataId)", new Object[] { newData });
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // There is no NO_CHANGES_MADE check here as in update(), so the write goes ahead even
            // when no flag is set.
            if (newData == null)
                throw new DataException("CANT_SET_DATAID_NULL");

            // Get the aggregate changedFlags of the aggregate fieldFlags
            if (data.hasChanges()) {
                markAllChanged();
            }

            // Binding order is the new depcod, then usercod if flagged, then the current depcod as
            // the row key; e.g. moving row "A1" to "B2" with usercod flagged binds "B2", the user
            // code, then "A1".
            statement = getConnection().getJdbcConnection().prepareStatement(
                    tableMeta.buildUpdateByKey(getSchemaName(), changedFlags));

            // prepared data statement
            int idx = 1;
            // The new key is held to the same rules as the current one: non-null and at most 2
            // characters.
            if (newData.getDeptCode() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            if (newData.getDeptCode().length() > 2)
                throw new DataException("INVALID_LENGTH", "depcod");
            statement
                    .setObject(idx++, newData.getDeptCode(), java.sql.Types.CHAR);
            if (changedFlags[0]) {
                if (getUserCode() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
                if (getUserCode().length() > 3)
                    throw new DataException("INVALID_LENGTH", "usercod");
                // The usercod value comes from this record, not from newData.
                statement.setObject(idx++, getUserCode(),
                        java.sql.Types.CHAR);
            }
            if (getDeptCode() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            if (getDeptCode().length() > 2)
                throw new DataException("INVALID_LENGTH", "depcod");
            statement.setObject(idx++, getDeptCode(), java.sql.Types.CHAR);
            int cnt;
            cnt = statement.executeUpdate();
            if (cnt == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else {
                if (cnt > 1) {
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
            }

            // The bean is swapped only after exactly one row changed; setRecord marks it changed,
            // and the setChanged(false) after the finally block clears that again.
            setRecord(newData);
        } catch (java.sql.SQLException sqle) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (java.sql.SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ",
                        sqle);
            }
            statement = null;
            setModified(false);
        }
        setChanged(false);
        eventSink.fireWritten("update(dataId)", null);
    }

    public void updateAll() throws DataException {
        if (!isLocal() && isRemoteAllowed()) {
            delegateCall("updateAll()", new Object[] {});
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            String sql = "";
            sql += "UPDATE ";
            // Writes usercod whatever changedFlags and hasChanges say, matched on depcod.
            sql += (getSchemaName() + "\"tusnber\" SET ");
            sql += "                   \"usercod\" = ?";
            sql += "         WHERE ";
            sql += "             \"depcod\" = ? ";
            statement = getConnection().getJdbcConnection()
                    .prepareStatement(sql);

            // prepared data statement
            if (getUserCode() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            if (getUserCode().length() > 3)
                throw new DataException("INVALID_LENGTH", "usercod");
            statement.setObject(1, getUserCode(), java.sql.Types.CHAR);
            if (getDeptCode() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            if (getDeptCode().length() > 2)
                throw new DataException("INVALID_LENGTH", "depcod");
            statement.setObject(2, getDeptCode(), java.sql.Types.CHAR);
            int inscnt;
            inscnt = statement.executeUpdate();
            if (inscnt == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else {
                if (inscnt > 1) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
            }

            statement.close();

        } catch (java.sql.SQLException sqle) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (java.sql.SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
            }
            statement = null;
            setModified(false);
        }
        setChanged(false);
        eventSink.fireWritten("updateAll()", null);

    }

    /**
     * Retrieves the row and writes it back, both with the given query timeout.
     */
    public void refreshAndUpdate(int timeout) throws DataException {

        // /////////////////////////////////////////////////////
        // Retrieve step
        // /////////////////////////////////////////////////////

        if (!isLocal() && isRemoteAllowed()) {
            // The whole two-step operation is forwarded as one call, with the timeout boxed as the
            // Integer that invokeMethod unboxes.
            delegateCall("refreshAndUpdate(timeout)", new Object[] { Integer.valueOf(timeout) });
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            String sql = "";
            sql += "SELECT              \"usercod\"         FROM ";
            sql += (getSchemaName() + "\"tusnber\" WHERE ");
            sql += "             \"depcod\" = ? ";
            statement = getConnection().getJdbcConnection()
                    .prepareStatement(sql);

            // prepared data statement
            if (getDeptCode() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            if (getDeptCode().length() > 2)
                throw new DataException("INVALID_LENGTH", "depcod");
            statement.setObject(1, getDeptCode(), java.sql.Types.CHAR);
            // The timeout applies to this SELECT and again to the UPDATE below.
            statement.setQueryTimeout(timeout);
            java.sql.ResultSet rs;
            rs = statement.executeQuery();
            if (rs.next()) {
                setUserCode((String) rs.getString(1));
                if (rs.wasNull())
                    setUserCode(null);
            } else {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }

            rs.close();

            statement.close();

        } catch (java.sql.SQLException sqle) {
            // Errors in this step are tagged retrieve(), and after success a read event named
            // retrieve() is fired, just as retrieve() itself does.
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (java.sql.SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
            }
            statement = null;
            setModified(false);
        }
        setChanged(false);
        eventSink.fireRead("retrieve()", null);

        // /////////////////////////////////////////////////////
        // Update step
        // /////////////////////////////////////////////////////

        changeUserCode(getUserCode());

        try {
            // changeUserCode, called with the value just loaded, sets the usercod flag, so this
            // UPDATE always writes back the value that was read.
            statement = getConnection().getJdbcConnection().prepareStatement(
                    tableMeta.buildUpdate(getSchemaName(), changedFlags));

            // prepared data statement
            int idx = 1;
            if (changedFlags[0]) {
                if (getUserCode() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
                if (getUserCode().length() > 3)
                    throw new DataException("INVALID_LENGTH", "usercod");
                statement.setObject(idx++, getUserCode(),
                        java.sql.Types.CHAR);
            }
            if (getDeptCode() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            if (getDeptCode().length() > 2)
                throw new DataException("INVALID_LENGTH", "depcod");
            statement.setObject(idx++, getDeptCode(), java.sql.Types.CHAR);
            statement.setQueryTimeout(timeout);
            // Unlike update(), the affected row count is not checked, so zero rows still returns
            // normally.
            statement.executeUpdate();

        } catch (java.sql.SQLException sqle) {
            // Errors here are tagged update(), and the write event also uses that name, so
            // listeners see this step as a plain update().
            throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (java.sql.SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
            }
            statement = null;
            setModified(false);
        }
        setChanged(false);
        eventSink.fireWritten("update()", null);

    }
}
