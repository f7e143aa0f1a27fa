/*
 * Maps one row of table TKEYNBER to an object: the row is keyed by a department code and a user
 * code held in a CodePair, and has SERIALCOD as its only other column. The object inserts, reads,
 * updates and deletes that row over JDBC. Each database method first passes the call to
 * invokeRemote when the record is not local but remote. Otherwise it resolves a connection, checks
 * each bound value for null and maximum length, and runs one prepared statement held in the
 * inherited statement field. Change tracking is split between changedFlags and the CodePair's own
 * flags, and setModified(false) clears both after each successful call. The table name always
 * carries the class-wide prefix from getSchemaPrefix().
 */
package app.codes;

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

public class KeyNumberRecord extends BaseRecord implements Cloneable, Serializable {
    /**
     * Built once in the static initializer; update(), updateByDataId and the second phase of
     * retrieveForUpdate ask it for UPDATE text matching changedFlags, and their binding code
     * assumes any SERIALCOD parameter precedes the key parameters.
     */
    static TableDefinition keyNumberSql;
    /**
     * Shared by every instance; null means getConnection and resolveConnection fall back to
     * DbConnection.getDefault().
     */
    private static DbConnection defaultConnection = null;
    /**
     * Class-wide; the empty string means "not set", so getSchemaPrefix falls back to DbState, and
     * setSchemaPrefix stores either "" or a value ending in a dot.
     */
    private static String schemaPrefix = "";
    /**
     * Transient, so it is not written when the record is serialized; setDataId re-points it
     * whenever the key object is replaced.
     */
    private transient DataHelper dataIdHandler;
    /**
     * Never null after construction, because the constructor substitutes a new CodePair and
     * setDataId rejects null. A CodePair passed in is stored as is, so the caller and the record
     * share it.
     */
    private CodePair dataId;
    /**
     * Stays null until set or retrieved; add, updateAll and a flagged update reject null here with
     * COLUMN_NOT_NULLABLE.
     */
    private String serialCod = null;
    // One flag per non-key column; only SERIALCOD here.
    boolean[] changedFlags = { false };
    
    /**
     * Starts with an empty key and no explicit connection, so database calls use the class default
     * or the global default connection.
     */
    public KeyNumberRecord() {
        this(null, null);
    }
    
    public KeyNumberRecord(final DbConnection connection) {
        this(null, connection);
    }
    
    public KeyNumberRecord(final CodePair dataId) {
        this(dataId, null);
    }
    
    /**
     * All other constructors end here; the connection goes to BaseRecord as the explicit
     * connection that getConnection prefers.
     */
    public KeyNumberRecord(final CodePair dataId, final DbConnection connection) {
        super(connection);
        // A null key is replaced so that getDepcod and getUsercod can always dereference dataId.
        if (dataId == null) {
            this.dataId = new CodePair();
        }
        else {
            this.dataId = dataId;
        }
        // The helper is bound to this record and to the current key object.
        this.dataIdHandler = new DataHelper(this.dataId, this);
    }
    
    /**
     * Dispatch is by exact signature text, and an unknown signature does nothing. Only
     * "update(dataId)" and "retrieveForUpdate(queryTimeout)" read arguments, and element 0 must be
     * a CodePair or an Integer respectively.
     */
    public void invoke(final String methodSignature, final Object[] arguments) throws Exception {
        if (methodSignature.equals("retrieve()")) {
            this.retrieve();
        }
        else if (methodSignature.equals("add()")) {
            this.add();
        }
        else if (methodSignature.equals("delete()")) {
            this.delete();
        }
        else if (methodSignature.equals("updateAll()")) {
            this.updateAll();
        }
        else if (methodSignature.equals("update(dataId)")) {
            this.updateByDataId((CodePair)arguments[0]);
        }
        else if (methodSignature.equals("update()")) {
            this.update();
        }
        else if (methodSignature.equals("retrieveForUpdate(queryTimeout)")) {
            this.retrieveForUpdate(((Integer)arguments[0]).intValue());
        }
    }
    
    protected EventSink getEventHandler() {
        return this.eventSink;
    }
    
    /**
     * Uses the same fallback order as getConnection, minus the per-instance explicit connection,
     * so static code can reach the database.
     */
    protected static DbConnection resolveConnection() {
        if (KeyNumberRecord.defaultConnection != null) {
            return KeyNumberRecord.defaultConnection;
        }
        return DbConnection.getDefault();
    }
    
    protected void setInTransaction(final boolean b) {
        super.setInTransaction(b);
    }
    
    /**
     * Writes into the shared key object through assignDepCode, unlike setDepcodValue, which calls
     * setDepCode.
     */
    void setDepcod(final String s) {
        this.dataId.assignDepCode(s);
    }
    
    /**
     * Loads a value without touching changedFlags or the modified state, which is why retrieve
     * uses it. Inside a transaction it also records the old and new value in the audit log.
     */
    void setSerialCod(final String s) {
        if (this.inTransaction) {
            final String oldSerialCod = this.serialCod;
            this.serialCod = s;
            this.auditLog.logChange("serialcod", oldSerialCod, s);
        }
        else {
            this.serialCod = s;
        }
    }
    
    void setUsercod(final String s) {
        this.dataId.assignUserCode(s);
    }
    
    /**
     * Inserts all three columns. Values are checked only after the statement is prepared, so a
     * failed check still reaches the finally block that closes it. Limits are 2 characters for
     * depcod, 3 for usercod and 5 for serialcod: depcod "ABC" has length 3 and fails with
     * INVALID_LENGTH before anything executes.
     */
    public void add() throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            this.invokeRemote("add()", new Object[0]);
            return;
        }
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // The statement is kept in the inherited field so that the finally block can close it
            // on every exit path.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement("INSERT INTO " + getSchemaPrefix() + "TKEYNBER (                   DEPCOD," + "                   USERCOD," + "                   SERIALCOD )" + "           VALUES (?," + "                   ?," + "                   ?) ");
            if (this.getDepcod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            }
            if (this.getDepcod().length() > 2) {
                throw new DataException("INVALID_LENGTH", "depcod");
            }
            this.statement.setObject(1, this.getDepcod(), java.sql.Types.CHAR);
            if (this.getUsercod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            }
            if (this.getUsercod().length() > 3) {
                throw new DataException("INVALID_LENGTH", "usercod");
            }
            this.statement.setObject(2, this.getUsercod(), java.sql.Types.CHAR);
            if (this.getSerialCod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
            }
            if (this.getSerialCod().length() > 5) {
                throw new DataException("INVALID_LENGTH", "serialcod");
            }
            this.statement.setObject(3, this.getSerialCod(), java.sql.Types.CHAR);
            final int rowCount = this.statement.executeUpdate();
            // An insert must affect exactly one row; zero or several is turned into a
            // DataException after the statement is closed.
            if (rowCount == 0) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (rowCount > 1) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            this.statement.close();
        }
        catch (SQLException ex) {
            throw new DataException("ERROR_IN_METHOD", "add() ", ex);
        }
        finally {
            // Closing an already closed JDBC statement has no effect, so this second close is
            // harmless on the success path.
            try {
                if (this.statement != null) {
                    this.statement.close();
                }
            }
            catch (SQLException ex2) {
                // The exception already leaving the try block is kept.
            }
            this.statement = null;
            // Runs on success and on failure, so the transaction flag is always cleared when the
            // call ends.
            this.setInTransaction(false);
        }
        // Reached only on success; it clears every change flag before listeners hear of the
        // action.
        this.setModified(false);
        this.eventSink.notifyAction("add()", null);
    }
    
    /**
     * The copy gets a cloned key and the same explicit connection, and shares the immutable
     * serialCod string; its changedFlags start fresh rather than copied.
     */
    public Object clone() {
        final KeyNumberRecord keyNumberRecord = new KeyNumberRecord((CodePair)this.dataId.clone(), this.getExplicitConnection());
        keyNumberRecord.serialCod = this.serialCod;
        return keyNumberRecord;
    }
    
    /**
     * Deletes by key only; serialCod is neither checked nor bound.
     */
    public void delete() throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            this.invokeRemote("delete()", new Object[0]);
            return;
        }
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            this.statement = this.getConnection().getJdbcConnection().prepareStatement("DELETE FROM " + getSchemaPrefix() + "TKEYNBER WHERE " + "             DEPCOD = ? AND " + "             USERCOD = ? ");
            if (this.getDepcod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            }
            if (this.getDepcod().length() > 2) {
                throw new DataException("INVALID_LENGTH", "depcod");
            }
            this.statement.setObject(1, this.getDepcod(), java.sql.Types.CHAR);
            if (this.getUsercod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            }
            if (this.getUsercod().length() > 3) {
                throw new DataException("INVALID_LENGTH", "usercod");
            }
            this.statement.setObject(2, this.getUsercod(), java.sql.Types.CHAR);
            final int rowCount = this.statement.executeUpdate();
            if (rowCount == 0) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (rowCount > 1) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            this.statement.close();
        }
        catch (SQLException ex) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", ex);
        }
        finally {
            try {
                if (this.statement != null) {
                    this.statement.close();
                }
            }
            catch (SQLException ex2) {
                // The exception already leaving the try block is kept.
            }
            this.statement = null;
            this.setInTransaction(false);
        }
        this.setModified(false);
        this.eventSink.notifyAction("delete()", null);
    }
    
    /**
     * Two records are equal when their keys are equal and their serial codes match, with two null
     * serial codes counting as equal.
     */
    public boolean equals(final Object o) {
        if (!(o instanceof KeyNumberRecord)) {
            return false;
        }
        final KeyNumberRecord keyNumberRecord = (KeyNumberRecord)o;
        if (!this.dataId.equals(keyNumberRecord.dataId)) {
            return false;
        }
        // The reference test covers both-null and same-string cases at once; after it, null on
        // only one side means unequal.
        if (this.serialCod != keyNumberRecord.serialCod) {
            if (this.serialCod == null || keyNumberRecord.serialCod == null) {
                return false;
            }
            if (!this.serialCod.equals(keyNumberRecord.serialCod)) {
                return false;
            }
        }
        return true;
    }
    
    public Object[] getKeyValues() {
        // Order is depcod, usercod, serialCod, matching the column order of the INSERT in add().
        return new Object[] { this.getDepcod(), this.getUsercod(), this.getSerialCod() };
    }
    
    public String[] getKeyStrings() {
        return new String[] { this.getDepcod(), this.getUsercod(), this.getSerialCod() };
    }
    
    /**
     * Prefers the connection given at construction, then the class-wide default, then
     * DbConnection.getDefault(); a record built with no connection and no default set ends up on
     * the global default.
     */
    public DbConnection getConnection() {
        if (this.getExplicitConnection() != null) {
            return this.getExplicitConnection();
        }
        if (getDefaultConnection() != null) {
            return getDefaultConnection();
        }
        return DbConnection.getDefault();
    }
    
    public CodePair getDataId() {
        return this.dataId;
    }
    
    public static DbConnection getDefaultConnection() {
        return KeyNumberRecord.defaultConnection;
    }
    
    public String getDepcod() {
        return this.dataId.getDepCode();
    }
    
    public DataObject asDataId() {
        return this.dataId;
    }
    
    /**
     * An empty class prefix defers to the application-wide prefix from DbState, so setting it here
     * overrides that prefix for this table only.
     */
    public static String getSchemaPrefix() {
        if (!KeyNumberRecord.schemaPrefix.equals("")) {
            return KeyNumberRecord.schemaPrefix;
        }
        return DbState.getSchemaPrefix();
    }
    
    public String getSerialCod() {
        return this.serialCod;
    }
    
    public String getUsercod() {
        return this.dataId.getUserCode();
    }
    
    public boolean isPersistent() {
        return true;
    }
    
    public boolean isAggregate() {
        return false;
    }
    
    /**
     * True when either a non-key column or the key itself has changed; update() rejects the call
     * when this is false.
     */
    public boolean isChanged() {
        return super.isChanged() || this.dataId.isChanged();
    }
    
    public boolean isVirtual() {
        return false;
    }
    
    public boolean isNullable() {
        return false;
    }
    
    public boolean isTransient() {
        return false;
    }
    
    /**
     * Reads SERIALCOD for the current key and uses only the first row returned. No row gives
     * METHOD_NO_RESULTS, and the record's serialCod is left unchanged in that case.
     */
    public void retrieve() throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            this.invokeRemote("retrieve()", new Object[0]);
            return;
        }
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            this.statement = this.getConnection().getJdbcConnection().prepareStatement("SELECT              SERIALCOD         FROM " + getSchemaPrefix() + "TKEYNBER WHERE " + "             DEPCOD = ? AND " + "             USERCOD = ? ");
            if (this.getDepcod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            }
            if (this.getDepcod().length() > 2) {
                throw new DataException("INVALID_LENGTH", "depcod");
            }
            this.statement.setObject(1, this.getDepcod(), java.sql.Types.CHAR);
            if (this.getUsercod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            }
            if (this.getUsercod().length() > 3) {
                throw new DataException("INVALID_LENGTH", "usercod");
            }
            this.statement.setObject(2, this.getUsercod(), java.sql.Types.CHAR);
            final ResultSet resultSet = this.statement.executeQuery();
            if (!resultSet.next()) {
                this.statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
            // setSerialCod is used so the loaded value is not flagged as a change.
            this.setSerialCod(resultSet.getString(1));
            // JDBC getString already yields null for SQL NULL; this makes the null explicit, and
            // it also passes through the audit path during a transaction.
            if (resultSet.wasNull()) {
                this.setSerialCod(null);
            }
            this.statement.close();
        }
        catch (SQLException ex) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);
        }
        finally {
            try {
                if (this.statement != null) {
                    this.statement.close();
                }
            }
            catch (SQLException ex2) {
                // The exception already leaving the try block is kept.
            }
            this.statement = null;
            this.setInTransaction(false);
        }
        // After a read the record matches the row, so all flags are cleared; listeners get
        // notifyRetrieve rather than notifyAction.
        this.setModified(false);
        this.eventSink.notifyRetrieve("retrieve()", null);
    }
    
    /**
     * Called when the key has changed, so the UPDATE sets every non-key column and not only those
     * edited.
     */
    void markAllChanged() {
        for (int i = 0; i < this.changedFlags.length; ++i) {
            this.changedFlags[i] = true;
        }
    }
    
    /**
     * Rejects null before anything changes. It then swaps the key object, re-points the helper,
     * marks the record modified and fires change events for the whole key and for each code, each
     * with its old and new value.
     */
    public void setDataId(final CodePair dataId) throws DataException {
        if (dataId == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
        }
        final CodePair oldDataId = this.dataId;
        this.dataId = dataId;
        this.dataIdHandler.setDataId(this.dataId);
        this.setModified(true);
        // Every entry of the new key's changed array is set, so isChanged() reports the key as
        // changed until setModified(false).
        for (int length = this.dataId.changed.length, i = 0; i < length; ++i) {
            this.dataId.changed[i] = true;
        }
        this.fireChange("dataId", oldDataId, dataId);
        this.fireChange("depcod", oldDataId.getDepCode(), dataId.getDepCode());
        this.fireChange("usercod", oldDataId.getUserCode(), dataId.getUserCode());
    }
    
    public static void setDefaultConnection(final DbConnection defaultConnection) {
        KeyNumberRecord.defaultConnection = defaultConnection;
    }
    
    public void setDepcodValue(final String s) {
        this.dataId.setDepCode(s);
    }
    
    /**
     * Passing false clears the key flags and every column flag before BaseRecord records the
     * state; passing true leaves the flags as they are.
     */
    public void setModified(final boolean b) {
        if (!b) {
            this.dataId.setChanged(false);
            for (int i = 0; i < this.changedFlags.length; ++i) {
                this.changedFlags[i] = false;
            }
        }
        super.setModified(b);
    }
    
    public void setDataIdBase(final DataObject dataId) throws DataException {
        // Throws ClassCastException if the object is not a CodePair.
        this.setDataId((CodePair)dataId);
    }
    
    /**
     * Normalises to a trailing dot: null gives "", "" stays "", "APP" becomes "APP." and "APP." is
     * kept, so "APP" yields table name "APP.TKEYNBER".
     */
    public static void setSchemaPrefix(final String schemaPrefix) {
        if (schemaPrefix == null) {
            KeyNumberRecord.schemaPrefix = "";
        }
        else if (schemaPrefix.equals("")) {
            KeyNumberRecord.schemaPrefix = schemaPrefix;
        }
        else if (!schemaPrefix.endsWith(".")) {
            KeyNumberRecord.schemaPrefix = schemaPrefix + ".";
        }
        else {
            KeyNumberRecord.schemaPrefix = schemaPrefix;
        }
    }
    
    /**
     * The tracked setter: it flags SERIALCOD for the next update(), marks the record modified and
     * always writes an audit entry, whether or not a transaction is open.
     */
    public void changeSerialCod(final String s) {
        final String oldSerialCod = this.serialCod;
        this.changedFlags[0] = true;
        this.serialCod = s;
        this.setModified(true);
        this.auditLog.logChange("serialcod", oldSerialCod, this.serialCod);
    }
    
    public void setUsercodValue(final String s) {
        this.dataId.setUserCode(s);
    }
    
    public String toString() {
        return this.toDelimitedString(".");
    }
    
    /**
     * Null parts print as "null": depcod "01", usercod "ABC" and serial "00042" with "." give
     * "01.ABC.00042".
     */
    public String toDelimitedString(final String s) {
        return this.getDepcod() + s + this.getUsercod() + s + this.getSerialCod();
    }
    
    /**
     * Sends only flagged columns. The dirty check comes first, and a changed key forces every
     * column into the SET list.
     */
    public void update() throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            this.invokeRemote("update()", null);
            return;
        }
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            if (!this.isChanged()) {
                throw new DataException("NO_CHANGES_MADE");
            }
            if (this.dataId.isChanged()) {
                this.markAllChanged();
            }
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(KeyNumberRecord.keyNumberSql.buildSql(getSchemaPrefix(), this.changedFlags));
            // Parameter indexes depend on the flags: with SERIALCOD flagged the values bind at 1,
            // 2 and 3, and without it depcod binds at 1 and usercod at 2.
            int n = 1;
            if (this.changedFlags[0]) {
                if (this.getSerialCod() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
                }
                if (this.getSerialCod().length() > 5) {
                    throw new DataException("INVALID_LENGTH", "serialcod");
                }
                this.statement.setObject(n++, this.getSerialCod(), java.sql.Types.CHAR);
            }
            if (this.getDepcod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            }
            if (this.getDepcod().length() > 2) {
                throw new DataException("INVALID_LENGTH", "depcod");
            }
            this.statement.setObject(n++, this.getDepcod(), java.sql.Types.CHAR);
            if (this.getUsercod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            }
            if (this.getUsercod().length() > 3) {
                throw new DataException("INVALID_LENGTH", "usercod");
            }
            this.statement.setObject(n++, this.getUsercod(), java.sql.Types.CHAR);
            final int rowCount = this.statement.executeUpdate();
            // The statement is left open here; the finally block closes it.
            if (rowCount == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (rowCount > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
        }
        catch (SQLException ex) {
            throw new DataException("ERROR_IN_METHOD", "update() ", ex);
        }
        finally {
            try {
                if (this.statement != null) {
                    this.statement.close();
                }
            }
            catch (SQLException ex2) {
                // A close failure becomes a DataException, and because it is thrown from finally
                // it replaces any exception already leaving the try block.
                throw new DataException("ERROR_IN_METHOD", "update() ", ex2);
            }
            this.statement = null;
            this.setInTransaction(false);
        }
        this.setModified(false);
        this.eventSink.notifyAction("update()", null);
    }
    
    /**
     * Writes the new key given in codePair and any flagged SERIALCOD to the row found by the
     * current key, then adopts codePair as this record's key.
     */
    public void updateByDataId(final CodePair codePair) throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            this.invokeRemote("update(dataId)", new Object[] { codePair });
            return;
        }
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // The connection is checked before the argument, so a missing connection is reported
            // even when codePair is null.
            if (codePair == null) {
                throw new DataException("CANT_SET_DATAID_NULL");
            }
            if (this.dataId.isChanged()) {
                this.markAllChanged();
            }
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(KeyNumberRecord.keyNumberSql.buildSqlForDataId(getSchemaPrefix(), this.changedFlags));
            // Binding order is new depcod, new usercod, SERIALCOD if flagged, then current depcod
            // and usercod. With the flag set these are parameters 1 to 5, and without it the
            // current key binds at 3 and 4.
            int n = 1;
            if (codePair.getDepCode() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            }
            if (codePair.getDepCode().length() > 2) {
                throw new DataException("INVALID_LENGTH", "depcod");
            }
            this.statement.setObject(n++, codePair.getDepCode(), java.sql.Types.CHAR);
            if (codePair.getUserCode() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            }
            if (codePair.getUserCode().length() > 3) {
                throw new DataException("INVALID_LENGTH", "usercod");
            }
            this.statement.setObject(n++, codePair.getUserCode(), java.sql.Types.CHAR);
            if (this.changedFlags[0]) {
                if (this.getSerialCod() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
                }
                if (this.getSerialCod().length() > 5) {
                    throw new DataException("INVALID_LENGTH", "serialcod");
                }
                this.statement.setObject(n++, this.getSerialCod(), java.sql.Types.CHAR);
            }
            if (this.getDepcod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            }
            if (this.getDepcod().length() > 2) {
                throw new DataException("INVALID_LENGTH", "depcod");
            }
            this.statement.setObject(n++, this.getDepcod(), java.sql.Types.CHAR);
            if (this.getUsercod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            }
            if (this.getUsercod().length() > 3) {
                throw new DataException("INVALID_LENGTH", "usercod");
            }
            this.statement.setObject(n++, this.getUsercod(), java.sql.Types.CHAR);
            final int rowCount = this.statement.executeUpdate();
            if (rowCount == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (rowCount > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            // Runs only after exactly one row changed. setDataId marks the new key as changed, and
            // the setModified(false) below clears those flags again.
            this.setDataId(codePair);
        }
        catch (SQLException ex) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex);
        }
        finally {
            try {
                if (this.statement != null) {
                    this.statement.close();
                }
            }
            catch (SQLException ex2) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex2);
            }
            this.statement = null;
            this.setInTransaction(false);
        }
        this.setModified(false);
        this.eventSink.notifyAction("update(dataId)", null);
    }
    
    /**
     * Writes SERIALCOD whatever changedFlags say and needs no prior change, unlike update().
     */
    public void updateAll() throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            this.invokeRemote("updateAll()", new Object[0]);
            return;
        }
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // The three parameters are fixed: serialcod, then depcod and usercod for the WHERE
            // clause.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement("UPDATE " + getSchemaPrefix() + "TKEYNBER SET " + "                   SERIALCOD = ?" + "         WHERE " + "             DEPCOD = ? AND " + "             USERCOD = ? ");
            if (this.getSerialCod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
            }
            if (this.getSerialCod().length() > 5) {
                throw new DataException("INVALID_LENGTH", "serialcod");
            }
            this.statement.setObject(1, this.getSerialCod(), java.sql.Types.CHAR);
            if (this.getDepcod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            }
            if (this.getDepcod().length() > 2) {
                throw new DataException("INVALID_LENGTH", "depcod");
            }
            this.statement.setObject(2, this.getDepcod(), java.sql.Types.CHAR);
            if (this.getUsercod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            }
            if (this.getUsercod().length() > 3) {
                throw new DataException("INVALID_LENGTH", "usercod");
            }
            this.statement.setObject(3, this.getUsercod(), java.sql.Types.CHAR);
            final int rowCount = this.statement.executeUpdate();
            if (rowCount == 0) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (rowCount > 1) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            this.statement.close();
        }
        catch (SQLException ex) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", ex);
        }
        finally {
            try {
                if (this.statement != null) {
                    this.statement.close();
                }
            }
            catch (SQLException ex2) {
                // The exception already leaving the try block is kept.
            }
            this.statement = null;
            this.setInTransaction(false);
        }
        this.setModified(false);
        this.eventSink.notifyAction("updateAll()", null);
    }
    
    // Locks the row, reads its serial code and writes it back within the given query timeout.
    public void retrieveForUpdate(final int queryTimeout) throws DataException {
        // Runs two steps in sequence: a locking read, then an UPDATE that writes the value just
        // read back to the row.
        if (!this.isLocal() && this.isRemote()) {
            this.invokeRemote("retrieveForUpdate(queryTimeout)", new Object[] { Integer.valueOf(queryTimeout) });
            return;
        }
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // FOR UPDATE asks the database to lock the matched row for the current transaction
            // before the write-back below.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement("SELECT              SERIALCOD         FROM " + getSchemaPrefix() + "TKEYNBER WHERE " + "             DEPCOD = ? AND " + "             USERCOD = ? FOR UPDATE ");
            if (this.getDepcod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            }
            if (this.getDepcod().length() > 2) {
                throw new DataException("INVALID_LENGTH", "depcod");
            }
            this.statement.setObject(1, this.getDepcod(), java.sql.Types.CHAR);
            if (this.getUsercod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            }
            if (this.getUsercod().length() > 3) {
                throw new DataException("INVALID_LENGTH", "usercod");
            }
            this.statement.setObject(2, this.getUsercod(), java.sql.Types.CHAR);
            // JDBC takes the timeout in seconds, and zero means no limit; the same timeout is
            // applied to the write-back.
            this.statement.setQueryTimeout(queryTimeout);
            final ResultSet resultSet = this.statement.executeQuery();
            if (!resultSet.next()) {
                this.statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
            this.setSerialCod(resultSet.getString(1));
            if (resultSet.wasNull()) {
                this.setSerialCod(null);
            }
            this.statement.close();
        }
        catch (SQLException ex) {
            // Errors from this phase are labelled "retrieve() ", and errors from the write-back
            // below are labelled "update() ".
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);
        }
        finally {
            try {
                if (this.statement != null) {
                    this.statement.close();
                }
            }
            catch (SQLException ex2) {
                // The exception already leaving the try block is kept.
            }
            this.statement = null;
            // The first phase clears the transaction flag and the modified state before the
            // write-back starts.
            this.setInTransaction(false);
        }
        this.setModified(false);
        this.eventSink.notifyRetrieve("retrieve()", null);
        // Re-setting the same value through changeSerialCod raises the SERIALCOD flag, so the
        // UPDATE built next includes that column.
        this.changeSerialCod(this.getSerialCod());
      try {
        // The statement field is free again here, because the first phase's finally set it to
        // null.
        this.statement = this.getConnection().getJdbcConnection().prepareStatement(KeyNumberRecord.keyNumberSql.buildSql(getSchemaPrefix(), this.changedFlags));
        int n = 1;
        if (this.changedFlags[0]) {
          if (this.getSerialCod() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
          }
          if (this.getSerialCod().length() > 5) {
            throw new DataException("INVALID_LENGTH", "serialcod");
          }
          this.statement.setObject(n++, this.getSerialCod(), java.sql.Types.CHAR);
        }
        if (this.getDepcod() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
        }
        if (this.getDepcod().length() > 2) {
          throw new DataException("INVALID_LENGTH", "depcod");
        }
        this.statement.setObject(n++, this.getDepcod(), java.sql.Types.CHAR);
        if (this.getUsercod() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
        }
        if (this.getUsercod().length() > 3) {
          throw new DataException("INVALID_LENGTH", "usercod");
        }
        this.statement.setObject(n++, this.getUsercod(), java.sql.Types.CHAR);
        this.statement.setQueryTimeout(queryTimeout);
        // Only a zero row count is rejected here; a count above one is not checked in this phase.
        if (this.statement.executeUpdate() == 0) {
          throw new DataException("METHOD_AFFCTD_NOROWS");
        }
      }
      catch (SQLException ex3) {
        throw new DataException("ERROR_IN_METHOD", "update() ", ex3);
      }
      finally {
        try {
          if (this.statement != null) {
            this.statement.close();
          }
        }
        catch (SQLException ex4) {
          throw new DataException("ERROR_IN_METHOD", "update() ", ex4);
        }
        this.statement = null;
        this.setInTransaction(false);
      }
      // Reached only after the write-back succeeds, leaving the record unmodified and matching the
      // row.
      this.setModified(false);
      this.eventSink.notifyAction("update()", null);
    }
    
    static {
        // Names the table, the key columns DEPCOD and USERCOD, and SERIALCOD as the only non-key
        // column, which matches the single entry in changedFlags.
        KeyNumberRecord.keyNumberSql = new TableDefinition("TKEYNBER", new String[] { "DEPCOD", "USERCOD" }, new String[] { "SERIALCOD" }, new String[] { "DEPCOD", "USERCOD" }, null);
    }
}
