package app.legacy;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.FileContent;
import data.TableDefinition;

import java.sql.SQLException;

/**
 * Row object for the FILEDB table. Each instance holds one row keyed by PRIMKEY, tracks which
 * columns were changed through its setters, and reads, inserts, updates or deletes that row over
 * JDBC or through a remote call.
 */
public class FileRecord extends BaseRecord implements Cloneable, java.io.Serializable {
    private String code = null; // Char(1)
    private FileContent data = new FileContent();
    /**
     * Shared by every FileRecord in the class loader. Setting it affects all instances that have
     * no connection of their own.
     */
    private static DbConnection defaultConnection = null;
    private LegacyDataId dataId;
    private String fileName = null; // Varchar(255)
    /**
     * Not part of the serialized form. The constructor binds it to dataId, and setDataId rebinds
     * it.
     */
    private transient DataHelper helper;
    private String pageDir = null; // Varchar(255)
    private String pageName = null; // Varchar(255)
    private static String tablePrefix = "";
    private String type = null; // Char(1)
    /**
     * One flag per non-key column, in the same order as the column list in tableDef: 0 COD, 1
     * TYPE, 2 PGDIR, 3 PGNAME, 4 FILENAME, 5 DATA. The setters and update() rely on these indexes.
     */
    boolean [] changed = { false, false, false, false, false, false }; 
    /**
     * The table has a single key column. The order of the non-key columns here must match the
     * indexes of changed, because buildUpdateSql receives that array.
     */
    static TableDefinition tableDef =
        new TableDefinition("FILEDB", // TABLE
                            new String[] {"PRIMKEY"}, // PKS
                            new String[] {
                                "COD",
                                "TYPE",
                                "PGDIR",
                                "PGNAME",
                                "FILENAME",
                                "DATA"
                            }, // all cols
                            new String[] {"PRIMKEY"}, // all keys
                            null);
                                    
    public FileRecord() {
        this(null, null); // No dataId, no connection
    } // Empty constructor

    public FileRecord(DbConnection conn) {
        this(null, conn); // No DataId, use connection
    } // constructor(conn)

    public FileRecord(LegacyDataId dataIdVal) {
        this(dataIdVal, null);
    } // constructor(dataIdVal)


    /**
     * A null key gets a fresh LegacyDataId, so dataId is never null after construction. A null
     * connection defers to the defaults in getConnection().
     */
    public FileRecord(LegacyDataId dataIdVal, DbConnection conn) {
        super(conn);
        if(dataIdVal == null) {
            dataId = new LegacyDataId();
        } // No value passed
        else {
            dataId = dataIdVal;
        } // Some value passed
        
        helper = new DataHelper(dataId, this);
    } // constructor(dataIdVal, conn)

    /**
     * The command strings are the same ones passed to runRemote, so the remote side can dispatch
     * back to the matching method. Unknown commands are ignored without error.
     */
    public void runCommand(String command, Object[] parms) throws java.lang.Exception {
        if(command.equals("retrieve()")) {
            retrieve();
        } // void retrieve()
        else if(command.equals("add()")) {
            add();
        } // void add()
        else if(command.equals("delete()")) {
            delete();
        } // void delete()
        else if(command.equals("updateAll()")) {
            updateAll();
        } // void updateAll()
        else if(command.equals("update(dataId)")) {
            // For "update(dataId)" the first parameter must be a LegacyDataId. Anything else fails
            // the cast.
            LegacyDataId dataId = (LegacyDataId)parms[0]; // Type cast
            updateByDataId(dataId);
        } // void update(LegacyDataId dataId)
        else if(command.equals("update()")) {
            update();
        } // void update()
    }
    protected EventSink getEventLog() {
        return eventLog;
    } // getEventLog()


    /**
     * Same fallback as getConnection() minus the per-object connection. Unlike
     * peekDefaultConnection(), this never returns the raw field when it is null.
     */
    protected static DbConnection getDefaultConnection() {
        if(defaultConnection != null) {
            return defaultConnection;
        } // Someone has set one
        else { // return the default default connection
            // Can still be null
            return DbConnection.getDefault();
        } // Use default default
    } // method getDefaultConnection()


    protected void setOperating(boolean oper) {
        super.setOperating(oper);
    } // method setOperating()


    /**
     * The assign methods load values without flagging the column or marking the record dirty. They
     * only notify listeners when reportChanges is on. retrieve uses them so a fresh read does not
     * look like a pending edit.
     */
    void assignCode(String val) {
        if(reportChanges) {
            String oldValue = code;
            code = val;
            changeSupport.firePropertyChange("cod", oldValue, val);
        } // Need to report this
        else {
            code = val;
        } // Don't need to report this
    } // assignment


    /**
     * With reporting on, a null value leaves the current content in place. Without reporting it is
     * stored as given.
     */
    void assignData(FileContent val) {
        if(reportChanges) {
            FileContent oldValue = data;
            if(val != null)  {
                data = val;
            } // Do a shallow copy
            changeSupport.firePropertyChange("data", oldValue, val);
        } // Need to report this
        else {
            data = val;
        } // Don't need to report this
    } // assignment


    void assignFileName(String val) {
        if(reportChanges) {
            String oldValue = fileName;
            fileName = val;
            changeSupport.firePropertyChange("filename", oldValue, val);
        } // Need to report this
        else {
            fileName = val;
        } // Don't need to report this
    } // assignment


    void assignPageDir(String val) {
        if(reportChanges) {
            String oldValue = pageDir;
            pageDir = val;
            changeSupport.firePropertyChange("pgdir", oldValue, val);
        } // Need to report this
        else {
            pageDir = val;
        } // Don't need to report this
    } // assignment


    void assignPageName(String val) {
        if(reportChanges) {
            String oldValue = pageName;
            pageName = val;
            changeSupport.firePropertyChange("pgname", oldValue, val);
        } // Need to report this
        else {
            pageName = val;
        } // Don't need to report this
    } // assignment


    /**
     * Changes the key value without going through updatePrimKey, unlike the public setPrimkey.
     */
    void assignPrimkey(String val) {
        dataId.setPrimKey(val);
    } // assign primkey


    void assignType(String val) {
        if(reportChanges) {
            String oldValue = type;
            type = val;
            changeSupport.firePropertyChange("type", oldValue, val);
        } // Need to report this
        else {
            type = val;
        } // Don't need to report this
    } // assignment


    /**
     * Inserts all columns. The key must be non-null and at most 10 characters. Other strings are
     * checked against their column widths only when they are non-null.
     */
    public void add() throws DataException {
        if(!isLocalOperation()) {
            if(isRemote()) {
                runRemote("add()", new Object[] {});
                return;
            } // Run on the remote side
        } // Only if not a local operation
        try {
            if(getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            } // No connection available
            java.lang.String sql = "INSERT INTO ";
            sql += getTableName();
            sql += "\"FILEDB\" (";
            sql += "                   \"PRIMKEY\",";
            sql += "                   \"COD\",";
            sql += "                   \"TYPE\",";
            sql += "                   \"PGDIR\",";
            sql += "                   \"PGNAME\",";
            sql += "                   \"FILENAME\",";
            sql += "                   \"DATA\" )";
            sql += "           VALUES (?,";
            sql += "                   ?,";
            sql += "                   ?,";
            sql += "                   ?,";
            sql += "                   ?,";
            sql += "                   ?,";
            sql += "                   ?) ";
            statement = getConnection().getJdbcConnection().prepareStatement(sql);
            if(getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } // Not nullable
            // The length checks count Java characters and mirror the widths in the field comments:
            // 10 for the key, 1 for the Char(1) columns and 255 for the Varchar(255) ones.
            if(getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH","primkey");
            } // The given value was longer than the length
            statement.setObject(1, getPrimkey(), java.sql.Types.CHAR);
            if(getCode() == null) {
                statement.setNull(2, java.sql.Types.CHAR);
            } // Nullable and NULL was given
            else {
                if(getCode().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "cod");
                } // The given value was longer than the length
                statement.setObject(2, getCode(), java.sql.Types.CHAR);
            } // Non-null value was given
            if(getType() == null) {
                statement.setNull(3, java.sql.Types.CHAR);
            } // Nullable and NULL was given
            else {
                if(getType().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "type");
                } // The given value was longer than the length
                statement.setObject(3, getType(), java.sql.Types.CHAR);
            } // Non-null value was given
            if(getPageDir() == null) {
                statement.setNull(4, java.sql.Types.VARCHAR);
            } // Nullable and NULL was given
            else {
                if(getPageDir().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "pgdir");
                } // The given value was longer than the length
                statement.setObject(4, getPageDir(), java.sql.Types.VARCHAR);
            } // Non-null value was given
            if(getPageName() == null) {
                statement.setNull(5, java.sql.Types.VARCHAR);
            } // Nullable and NULL was given
            else {
                if(getPageName().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "pgname");
                } // The given value was longer than the length
                statement.setObject(5, getPageName(), java.sql.Types.VARCHAR);
            } // Non-null value was given
            if(getFileName() == null) {
                statement.setNull(6, java.sql.Types.VARCHAR);
            } // Nullable and NULL was given
            else {
                if(getFileName().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "filename");
                } // The given value was longer than the length
                statement.setObject(6, getFileName(), java.sql.Types.VARCHAR);
            } // Non-null value was given
            // The data column is always sent as a stream of getLength() bytes from the file
            // content, whether or not it was changed.
            statement.setBinaryStream(7, getData().getInputStream(), getData().getLength());
            int rows  = statement.executeUpdate();
            if(rows == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } // no row found
            else if(rows > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            } // more than one row
            statement.close();
        } // TRY add
        catch(SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "add() ", e);
        } // CATCH any SQL errors
        finally {
            // Runs on every path, so the operating state is cleared even when validation or SQL
            // fails.
            closeStatement();
            statement = null;
            setOperating(false);
        } // FINALLY turn off operating
        // Reached only when the write succeeded. A failure leaves the column flags and dirty state
        // as they were, so the same changes can be retried.
        setDirty(false);
        eventLog.notifyWrite("add()", null);
    } // method add


    private void closeStatement() {
        try {
            if(statement != null) {
                statement.close();
            } // Only if the statement was prepared
        } // TRY to close the statement
        catch(SQLException e) {
            // The outcome of the operation itself is what gets reported.
        } // CATCH close exceptions
    } // method closeStatement()


    /**
     * The key object and the file content are cloned. The strings are shared, which is fine
     * because String is immutable. The copy keeps only this object's own connection, not a
     * resolved default, and starts with all column flags false.
     */
    public Object clone() {
        FileRecord that =
            new FileRecord((LegacyDataId) dataId.clone(), getOwnConnection());
        that.code = code;
        that.type = type;
        that.pageDir = pageDir;
        that.pageName = pageName;
        that.fileName = fileName;
        that.data = (FileContent) data.clone();
        return that;
    } // method clone


    /**
     * Deletes by key alone. Exactly one row must be affected, otherwise an error is raised.
     */
    public void delete() throws DataException {
        if(!isLocalOperation()) {
            if(isRemote()) {
                runRemote("delete()", new Object[] {});
                return;
            } // Run on the remote side
        } // Only if not a local operation
        try {
            if(getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            } // No connection available
            java.lang.String sql = "DELETE FROM ";
            sql += getTableName();
            sql += "\"FILEDB\" WHERE ";
            sql += "             \"PRIMKEY\" = ? ";
            statement = getConnection().getJdbcConnection().prepareStatement(sql);
            if(getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } // Not nullable
            if(getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH","primkey");
            } // The given value was longer than the length
            statement.setObject(1, getPrimkey(), java.sql.Types.CHAR);
            int rows  = statement.executeUpdate();
            if(rows == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } // no row found
            else if(rows > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            } // more than one row
            statement.close();
        } // TRY delete
        catch(SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", e);
        } // CATCH any SQL errors
        finally {
            closeStatement();
            statement = null;
            setOperating(false);
        } // FINALLY turn off operating
        setDirty(false);
        eventLog.notifyWrite("delete()", null);
    } // method delete


    /**
     * Compares the key and every column value, with two nulls counting as equal. Column flags,
     * dirty state and connection are ignored.
     */
    public boolean equals(Object obj) {
        if(obj instanceof FileRecord == false) {
            return false;
        } // Not even of the correct type
        FileRecord that = (FileRecord) obj;
        if(dataId.equals(that.dataId) == false) {
            return false;
        } // Both are the same class, different data
        if(code != that.code) {
            if(code == null || that.code == null) {
                return false;
            } // One is null
            else {
                if(code.equals(that.code) == false) {
                    return false;
                } // Neither is null, just different
            }
        } // Only if not the same object
        if(type != that.type) {
            if(type == null || that.type == null) {
                return false;
            } // One is null
            else {
                if(type.equals(that.type) == false) {
                    return false;
                } // Neither is null, just different
            }
        } // Only if not the same object
        if(pageDir != that.pageDir) {
            if(pageDir == null || that.pageDir == null) {
                return false;
            } // One is null
            else {
                if(pageDir.equals(that.pageDir) == false) {
                    return false;
                } // Neither is null, just different
            }
        } // Only if not the same object
        if(pageName != that.pageName) {
            if(pageName == null || that.pageName == null) {
                return false;
            } // One is null
            else {
                if(pageName.equals(that.pageName) == false) {
                    return false;
                } // Neither is null, just different
            }
        } // Only if not the same object
        if(fileName != that.fileName) {
            if(fileName == null || that.fileName == null) {
                return false;
            } // One is null
            else {
                if(fileName.equals(that.fileName) == false) {
                    return false;
                } // Neither is null, just different
            }
        } // Only if not the same object
        if(data != that.data) {
            if(data == null || that.data == null) {
                return false;
            } // One is null
            else {
                if(data.equals(that.data) == false) {
                    return false;
                } // Neither is null, just different
            }
        } // Only if not the same object
        return true;
    } // method equals


    /**
     * Order is key first, then the columns in table order.
     */
    public Object[] getValues() {
        return new Object[] {
            getPrimkey(),
            getCode(),
            getType(),
            getPageDir(),
            getPageName(),
            getFileName(),
            getData()
        };
    } // values


    /**
     * Same column order as getValues(), except that the binary data column is shown as an empty
     * string.
     */
    public String[] getStrings() {
        return new String[] {
            getPrimkey(),
            getCode(),
            getType(),
            getPageDir(),
            getPageName(),
            getFileName(),
            ""
        };
    } // strings


    public String getCode() {
        return code;
    } // getValue


    /**
     * Resolution order: the connection set on this object, then the class-wide default, then
     * DbConnection.getDefault(). The result can still be null, and every operation checks for
     * that.
     */
    public DbConnection getConnection() {
        if(getOwnConnection() != null) {
            return getOwnConnection();
        } // Explicitly set directly to this object
        else if(peekDefaultConnection() != null) {
            return peekDefaultConnection();
        } // Previously set default connection
        else { // return the default default connection
            // Can still be null
            return DbConnection.getDefault();
        }
    } // method getConnection()


    public FileContent getData() {
        return data;
    } // getValue


    public LegacyDataId getDataId() {
        return dataId;
    } // accessor getDataId


    /**
     * Returns only what setDefaultConnection stored, which may be null, without falling back.
     */
    public static DbConnection peekDefaultConnection() {
        return defaultConnection;
    } // method peekDefaultConnection()


    public String getFileName() {
        return fileName;
    } // getValue


    public DataObject getDataIdRecord() {
        return dataId;
    } // getDataIdRecord 


    public String getPageDir() {
        return pageDir;
    } // getValue


    public String getPageName() {
        return pageName;
    } // getValue


    public String getPrimkey() {
        return dataId.getPrimKey();
    } // getValue


    /**
     * The returned prefix is placed directly before the quoted table name. With a prefix "APP."
     * the SQL reads APP."FILEDB", so the prefix has to carry its own separator.
     */
    public static String getTableName() {
        if (!tablePrefix.equals(""))
            return tablePrefix;
        return DbState.getSchemaPrefix();
    } // getTableName()


    public String getType() {
        return type;
    } // getValue


    public boolean isQueryable() {
        return true;
    } // method isQueryable()


    public boolean isInsertable() {
        return true;
    } // method isInsertable


    public boolean isUpdatable() {
        return true;
    } // method isUpdatable()


    public boolean isDeletable() {
        return true;
    } // method isDeletable()


    /**
     * Includes the key object, so changing only the key still counts as a modification for
     * update().
     */
    public boolean isModified() {
        return (super.isModified() ||
                dataId.isModified()); 
    } // method isModified()


    public boolean supportsBatch() {
        return true;
    } // method supportsBatch()


    public boolean isTransactional() {
        return true;
    } // method isTransactional()


    public boolean isReadOnly() {
        return false;
    } // method isReadOnly()


    public boolean isVersioned() {
        return false;
    } // method isVersioned()


    public boolean isSerializable() {
        return true;
    } // method isSerializable()


    /**
     * Reads the row for the current key. No row gives METHOD_NO_RESULTS, and the record is marked
     * clean only after every column and the blob were read.
     */
    public void retrieve() throws DataException {
        if(!isLocalOperation()) {
            if(isRemote()) {
                runRemote("retrieve()", new Object[] {});
                return;
            } // Run on the remote side
        } // Only if not a local operation
        try {
            if(getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            } // No connection available
            java.lang.String sql = "SELECT ";
            sql += "             \"COD\",";
            sql += "             \"TYPE\",";
            sql += "             \"PGDIR\",";
            sql += "             \"PGNAME\",";
            sql += "             \"FILENAME\",";
            sql += "             \"DATA\" ";
            sql += "        FROM ";
            sql += getTableName();
            sql += "\"FILEDB\" WHERE ";
            sql += "             \"PRIMKEY\" = ? ";
            statement = getConnection().getJdbcConnection().prepareStatement(sql);
            if(getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } // Not nullable
            if(getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH","primkey");
            } // The given value was longer than the length
            statement.setObject(1, getPrimkey(), java.sql.Types.CHAR);
            java.sql.ResultSet rs  = statement.executeQuery();
            if (!rs.next()) {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            } // No rows were found
            assignCode(rs.getString(1));
            if(rs.wasNull()) {
                assignCode(null);
            }
            assignType(rs.getString(2));
            if(rs.wasNull()) {
                assignType(null);
            }
            assignPageDir(rs.getString(3));
            if(rs.wasNull()) {
                assignPageDir(null);
            }
            assignPageName(rs.getString(4));
            if(rs.wasNull()) {
                assignPageName(null);
            }
            assignFileName(rs.getString(5));
            if(rs.wasNull()) {
                assignFileName(null);
            }
            // The blob is not loaded into the FileContent object. It is streamed to the file path
            // that object already holds.
            java.io.InputStream file = rs.getBinaryStream(6);
            java.lang.String filePath = getData().getFilePath();
            try {
                // This copy has to finish before the statement is closed, because closing a JDBC
                // statement also closes its result set and the stream read from it.
                DbState.copyStreamToFile(file, filePath);
            } // Copy the stream to a file
            catch(Exception e) {
                statement.close();
                // A failure while copying is reported with only the original message, wrapped in
                // an SQLException.
                throw new DataException("ERROR_IN_METHOD", "Read Blob ", new SQLException(e.getMessage()));
            } // catch the streaming exceptions
            statement.close();
        } // TRY retrieve
        catch(SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
        } // CATCH any SQL errors
        finally {
            closeStatement();
            statement = null;
            setOperating(false);
        } // FINALLY turn off operating
        setDirty(false);
        eventLog.notifyRead("retrieve()", null);
    } // method retrieve


    /**
     * Sets every column flag so the next update rewrites the whole row.
     */
    void markAllChanged() {
        for(int i = 0; i < changed.length; i++) {
            changed[i] = true;
        } // Loop through all the columns
    } // method markAllChanged()


    public void setCode(String val) {
        String oldValue = code;
        // Index 0 is COD in tableDef's column order.
        changed[0] = true;
        code = val;
        setDirty(true);
        changeSupport.firePropertyChange("cod", oldValue, val);
    } // mutator setCode


    /**
     * A null argument keeps the current content. The DATA flag is still set, and listeners still
     * get null as the new value.
     */
    public void setData(FileContent val) {
        FileContent oldValue = data;
        changed[5] = true;
        if(val != null)  {
            data = val;
        } // Do a shallow copy
        setDirty(true);
        changeSupport.firePropertyChange("data", oldValue, val);
    } // mutator setData


    /**
     * A null key is refused. The helper is rebound so it follows the new key object.
     */
    public void setDataId(LegacyDataId val) throws DataException {
        if(val == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
        } // Didn't pass a value
        LegacyDataId oldValue = dataId;
        dataId = val;
        helper.bindDataId(dataId);
        setDirty(true);
        // Every key field is flagged, so isModified() turns true and the next update() rewrites
        // all columns.
        for(int i = 0; i < dataId.dirtyFlags.length; i++) {
            dataId.dirtyFlags[i] = true;
        } // Loop through the columns
        notifyChange("dataId", oldValue, val);
        // oldValue is the replaced key object. Its key value is read after the swap, which works
        // only because the field now points to val.
        notifyChange("primkey", oldValue.getPrimKey(), val.getPrimKey());
    } // mutator setDataId()


    public static void setDefaultConnection(DbConnection conn) {
        defaultConnection = conn;
    } // method  setDefaultConnection()


    public void setFileName(String val) {
        String oldValue = fileName;
        changed[4] = true;
        fileName = val;
        setDirty(true);
        changeSupport.firePropertyChange("filename", oldValue, val);
    } // mutator setFileName


    /**
     * Clearing the dirty state also resets the key's dirty state and every column flag. After a
     * successful write or read, no column stays pending for the next update().
     */
    public void setDirty(boolean val) {
        if(val == false) { // Setting to not dirty
            dataId.setDirty(false); // Not dirty any longer
            for(int i = 0; i < changed.length; i++) {
                changed[i] = false;
            } // Loop through all the columns
        } // Reverting to Unchanged
        super.setDirty(val);
    } // method setDirty()


    public void setDataIdObject(DataObject val) throws DataException {
        setDataId((LegacyDataId) val);
    } // method setDataIdObject (DataObject val)


    public void setPageDir(String val) {
        String oldValue = pageDir;
        changed[2] = true;
        pageDir = val;
        setDirty(true);
        changeSupport.firePropertyChange("pgdir", oldValue, val);
    } // mutator setPageDir


    public void setPageName(String val) {
        String oldValue = pageName;
        changed[3] = true;
        pageName = val;
        setDirty(true);
        changeSupport.firePropertyChange("pgname", oldValue, val);
    } // mutator setPageName


    public void setPrimkey(String val) {
        dataId.updatePrimKey(val);
    } // assign primkey


    /**
     * The value is normalized to end in a period. null gives "", "" stays "", "APP" gives "APP."
     * and "APP." stays "APP.".
     */
    public static void setTablePrefix(String value) {
        if(value == null) {
            tablePrefix = "";
        } // No prefix given
        else if(value.equals("")) {
            tablePrefix = value;
        } // Instructed to use NO prefix
        else if(!value.endsWith(".")) {
            tablePrefix = value + ".";
        } // Append a period to the end of the prefix
        else {
            tablePrefix = value;
        } // The prefix is already terminated
    } // method setTablePrefix


    public void setType(String val) {
        String oldValue = type;
        changed[1] = true;
        type = val;
        setDirty(true);
        changeSupport.firePropertyChange("type", oldValue, val);
    } // mutator setType


    public String toString() {
        return toDelimited(".");
    } // method toString


    /**
     * Null fields print as "null" through string concatenation, and the data column adds an empty
     * field, so the result ends with the delimiter. A key "K1", code "A", type "B" and no other
     * values give "K1.A.B.null.null.null." when the delimiter is ".".
     */
    public String toDelimited(String delim) {
        String result = "";
        result += getPrimkey();
        result +=  delim;
        result += getCode();
        result +=  delim;
        result += getType();
        result +=  delim;
        result += getPageDir();
        result +=  delim;
        result += getPageName();
        result +=  delim;
        result += getFileName();
        result +=  delim;
        result += "";
        return result;
    } // method toDelimited


    /**
     * Writes only the flagged columns. The statement is closed in finally, which also covers
     * validation failures after it was prepared.
     */
    public void update() throws DataException {
        if(!isLocalOperation()) {
            if(isRemote()) {
                runRemote("update()", null);
                return;
            } // Run on the remote side
        } // Only if not a local operation
        try {
            if(getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            } // No connection available
            // A record with no column flags and an unmodified key is rejected instead of sending
            // an empty SET list.
            if(!isModified()) {
                throw new DataException("NO_CHANGES_MADE");
            } // No data changed
            // A key change alone counts as a modification (see isModified). Flagging every column
            // makes the update write the full row.
            if(dataId.isModified()) {
                markAllChanged(); 
            } // dataId changed, so update key
            // The SET list comes from the changed flags. Parameters are then bound in column order
            // for each flag that is set, with the key bound last for the WHERE clause.
            statement = getConnection().getJdbcConnection().prepareStatement(tableDef.buildUpdateSql(getTableName(), changed));
            int colNum = 1;
            if(changed[0]) {
                if(getCode() == null) {
                    statement.setNull(colNum++, java.sql.Types.CHAR);
                } // Nullable and NULL was given
                else {
                    if(getCode().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "cod");
                    } // The given value was longer than the length
                    statement.setObject(colNum++, getCode(), java.sql.Types.CHAR);
                } // Non-null value was given
            } // code changed, so update it
            if(changed[1]) {
                if(getType() == null) {
                    statement.setNull(colNum++, java.sql.Types.CHAR);
                } // Nullable and NULL was given
                else {
                    if(getType().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "type");
                    } // The given value was longer than the length
                    statement.setObject(colNum++, getType(), java.sql.Types.CHAR);
                } // Non-null value was given
            } // type changed, so update it
            if(changed[2]) {
                if(getPageDir() == null) {
                    statement.setNull(colNum++, java.sql.Types.VARCHAR);
                } // Nullable and NULL was given
                else {
                    if(getPageDir().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "pgdir");
                    } // The given value was longer than the length
                    statement.setObject(colNum++, getPageDir(), java.sql.Types.VARCHAR);
                } // Non-null value was given
            } // pageDir changed, so update it
            if(changed[3]) {
                if(getPageName() == null) {
                    statement.setNull(colNum++, java.sql.Types.VARCHAR);
                } // Nullable and NULL was given
                else {
                    if(getPageName().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "pgname");
                    } // The given value was longer than the length
                    statement.setObject(colNum++, getPageName(), java.sql.Types.VARCHAR);
                } // Non-null value was given
            } // pageName changed, so update it
            if(changed[4]) {
                if(getFileName() == null) {
                    statement.setNull(colNum++, java.sql.Types.VARCHAR);
                } // Nullable and NULL was given
                else {
                    if(getFileName().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "filename");
                    } // The given value was longer than the length
                    statement.setObject(colNum++, getFileName(), java.sql.Types.VARCHAR);
                } // Non-null value was given
            } // fileName changed, so update it
            if(changed[5]) {
                statement.setBinaryStream(colNum++, getData().getInputStream(), getData().getLength());
            } // data changed, so update it
            if(getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } // Not nullable
            if(getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH","primkey");
            } // The given value was longer than the length
            // colNum now points just past the last SET parameter. With only TYPE and FILENAME
            // flagged, those take 1 and 2 and the key takes 3.
            statement.setObject(colNum++, getPrimkey(), java.sql.Types.CHAR);
            int rows  = statement.executeUpdate();
            if(rows == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } // no row found
            else if(rows > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            } // more than one row
        } // TRY update
        catch(SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update() ", e);
        } // CATCH any SQL errors
        finally {
            // A failure while closing is reported as an update error as well.
            try {
                if(statement != null) {
                    statement.close();
                } // Only if the statement was prepared
            } // TRY to close the statement
            catch(SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update() ", e);
            } // CATCH close exceptions
            statement = null;
            setOperating(false);
        } // FINALLY turn off operating
        setDirty(false);
        eventLog.notifyWrite("update()", null);
    } // method update


    /**
     * Moves the row to a new primary key. The argument shadows the field: the argument holds the
     * new key and this.dataId holds the current one. Any columns flagged in changed are written in
     * the same statement.
     */
    public void updateByDataId(LegacyDataId dataId) throws DataException {
        if(!isLocalOperation()) {
            if(isRemote()) {
                runRemote("update(dataId)", new Object[] {dataId});
                return;
            } // Run on the remote side
        } // Only if not a local operation
        try {
            if(getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            } // No connection available
            if(dataId == null) {
                throw new DataException("CANT_SET_DATAID_NULL");
            } // The new data is null
            // When the key object has been modified, every column is flagged, so the whole row is
            // rewritten along with the key.
            if(this.dataId.isModified()) {
                markAllChanged(); 
            } // dataId is dirty, so update key
            // The binding below expects the key-update SQL to take its parameters in this order:
            // the new key, then each flagged column in table order, then the current key in the
            // WHERE clause.
            statement = getConnection().getJdbcConnection().prepareStatement(tableDef.buildKeyUpdateSql(getTableName(), changed));
            int colNum = 1;
            if(dataId.getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } // Not nullable
            if(dataId.getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH","primkey");
            } // The given value was longer than the length
            // The first parameter is the new key from the argument. With a current key "A1" and a
            // new key "B2", parameter 1 is "B2" and the last parameter is "A1".
            statement.setObject(colNum++, dataId.getPrimKey(), java.sql.Types.CHAR);
            if(changed[0]) {
                if(getCode() == null) {
                    statement.setNull(colNum++, java.sql.Types.CHAR);
                } // Nullable and NULL was given
                else {
                    if(getCode().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "cod");
                    } // The given value was longer than the length
                    statement.setObject(colNum++, getCode(), java.sql.Types.CHAR);
                } // Non-null value was given
            } // code changed so update it
            if(changed[1]) {
                if(getType() == null) {
                    statement.setNull(colNum++, java.sql.Types.CHAR);
                } // Nullable and NULL was given
                else {
                    if(getType().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "type");
                    } // The given value was longer than the length
                    statement.setObject(colNum++, getType(), java.sql.Types.CHAR);
                } // Non-null value was given
            } // type changed so update it
            if(changed[2]) {
                if(getPageDir() == null) {
                    statement.setNull(colNum++, java.sql.Types.VARCHAR);
                } // Nullable and NULL was given
                else {
                    if(getPageDir().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "pgdir");
                    } // The given value was longer than the length
                    statement.setObject(colNum++, getPageDir(), java.sql.Types.VARCHAR);
                } // Non-null value was given
            } // pageDir changed so update it
            if(changed[3]) {
                if(getPageName() == null) {
                    statement.setNull(colNum++, java.sql.Types.VARCHAR);
                } // Nullable and NULL was given
                else {
                    if(getPageName().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "pgname");
                    } // The given value was longer than the length
                    statement.setObject(colNum++, getPageName(), java.sql.Types.VARCHAR);
                } // Non-null value was given
            } // pageName changed so update it
            if(changed[4]) {
                if(getFileName() == null) {
                    statement.setNull(colNum++, java.sql.Types.VARCHAR);
                } // Nullable and NULL was given
                else {
                    if(getFileName().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "filename");
                    } // The given value was longer than the length
                    statement.setObject(colNum++, getFileName(), java.sql.Types.VARCHAR);
                } // Non-null value was given
            } // fileName changed, so update it
            if(changed[5]) {
                statement.setBinaryStream(colNum++, getData().getInputStream(), getData().getLength());
            } // data changed, so update it
            if(getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } // Not nullable
            if(getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH","primkey");
            } // The given value was longer than the length
            // getPrimkey() still reads the field, so this binds the key the row has before the
            // update.
            statement.setObject(colNum++, getPrimkey(), java.sql.Types.CHAR);
            int rows  = statement.executeUpdate();
            if(rows == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } // no row found
            else if(rows > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            } // more than one row
            // The new key is adopted only after exactly one row was changed. setDataId marks the
            // record dirty, and setDirty(false) below clears that again, so this call must stay
            // ahead of it.
            setDataId(dataId);
        } // TRY update
        catch(SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        } // CATCH any SQL errors
        finally {
            try {
                if(statement != null) {
                    statement.close();
                } // Only if the statement was prepared
            } // TRY to close the statement
            catch(SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
            } // CATCH close exceptions
            statement = null;
            setOperating(false);
        } // FINALLY turn off operating
        setDirty(false);
        eventLog.notifyWrite("update(dataId)", null);
    } // method update(dataId)


    /**
     * Writes every column whatever the flags say, and does not require any modification first.
     */
    public void updateAll() throws DataException {
        if(!isLocalOperation()) {
            if(isRemote()) {
                runRemote("updateAll()", new Object[] {});
                return;
            } // Run on the remote side
        } // Only if not a local operation
        try {
            if(getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            } // No connection available
            java.lang.String sql = "UPDATE ";
            sql += getTableName();
            sql += "\"FILEDB\" SET ";
            sql += "                   \"COD\" = ?, ";
            sql += "                   \"TYPE\" = ?, ";
            sql += "                   \"PGDIR\" = ?, ";
            sql += "                   \"PGNAME\" = ?, ";
            sql += "                   \"FILENAME\" = ?, ";
            sql += "                   \"DATA\" = ?";
            sql += "         WHERE ";
            sql += "             \"PRIMKEY\" = ? ";
            statement = getConnection().getJdbcConnection().prepareStatement(sql);
            if(getCode() == null) {
                statement.setNull(1, java.sql.Types.CHAR);
            } // Nullable and NULL was given
            else {
                if(getCode().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "cod");
                } // The given value was longer than the length
                statement.setObject(1, getCode(), java.sql.Types.CHAR);
            } // Non-null value was given
            if(getType() == null) {
                statement.setNull(2, java.sql.Types.CHAR);
            } // Nullable and NULL was given
            else {
                if(getType().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "type");
                } // The given value was longer than the length
                statement.setObject(2, getType(), java.sql.Types.CHAR);
            } // Non-null value was given
            if(getPageDir() == null) {
                statement.setNull(3, java.sql.Types.VARCHAR);
            } // Nullable and NULL was given
            else {
                if(getPageDir().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "pgdir");
                } // The given value was longer than the length
                statement.setObject(3, getPageDir(), java.sql.Types.VARCHAR);
            } // Non-null value was given
            if(getPageName() == null) {
                statement.setNull(4, java.sql.Types.VARCHAR);
            } // Nullable and NULL was given
            else {
                if(getPageName().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "pgname");
                } // The given value was longer than the length
                statement.setObject(4, getPageName(), java.sql.Types.VARCHAR);
            } // Non-null value was given
            if(getFileName() == null) {
                statement.setNull(5, java.sql.Types.VARCHAR);
            } // Nullable and NULL was given
            else {
                if(getFileName().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "filename");
                } // The given value was longer than the length
                statement.setObject(5, getFileName(), java.sql.Types.VARCHAR);
            } // Non-null value was given
            // DATA is written from the file content every time, as in add().
            statement.setBinaryStream(6, getData().getInputStream(), getData().getLength());
            if(getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } // Not nullable
            if(getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH","primkey");
            } // The given value was longer than the length
            statement.setObject(7, getPrimkey(), java.sql.Types.CHAR);
            int rows  = statement.executeUpdate();
            if(rows == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } // no row found
            else if(rows > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            } // more than one row
            statement.close();
        } // TRY updateAll
        catch(SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
        } // CATCH any SQL errors
        finally {
            closeStatement();
            statement = null;
            setOperating(false);
        } // FINALLY turn off operating
        setDirty(false);
        eventLog.notifyWrite("updateAll()", null);
    } // method updateAll


    /**
     * Same read as retrieve(), with a JDBC query timeout in seconds.
     */
    public void retrieveWithTimeout(int timeOut) throws DataException {
        if(!isLocalOperation()) {
            if(isRemote()) {
                runRemote("retrieve()", new Object[] {});
                return;
            } // Run on the remote side
        } // Only if not a local operation
        try {
            if(getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            } // No connection available
            java.lang.String sql = "SELECT ";
            sql += "             \"COD\",";
            sql += "             \"TYPE\",";
            sql += "             \"PGDIR\",";
            sql += "             \"PGNAME\",";
            sql += "             \"FILENAME\",";
            sql += "             \"DATA\" ";
            sql += "        FROM ";
            sql += getTableName();
            sql += "\"FILEDB\" WHERE ";
            sql += "             \"PRIMKEY\" = ? ";
            statement = getConnection().getJdbcConnection().prepareStatement(sql);
            if(getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } // Not nullable
            if(getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH","primkey");
            } // The given value was longer than the length
            statement.setObject(1, getPrimkey(), java.sql.Types.CHAR);
            // Set before executing, because the timeout applies to the execution that follows.
            statement.setQueryTimeout(timeOut);
            java.sql.ResultSet rs  = statement.executeQuery();
            if (!rs.next()) {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            } // No rows were found
            assignCode(rs.getString(1));
            if(rs.wasNull()) {
                assignCode(null);
            }
            assignType(rs.getString(2));
            if(rs.wasNull()) {
                assignType(null);
            }
            assignPageDir(rs.getString(3));
            if(rs.wasNull()) {
                assignPageDir(null);
            }
            assignPageName(rs.getString(4));
            if(rs.wasNull()) {
                assignPageName(null);
            }
            assignFileName(rs.getString(5));
            if(rs.wasNull()) {
                assignFileName(null);
            }
            java.io.InputStream file = rs.getBinaryStream(6);
            java.lang.String filePath = getData().getFilePath();
            try {
                DbState.copyStreamToFile(file, filePath);
            } // Copy the stream to a file
            catch(Exception e) {
                statement.close();
                throw new DataException("ERROR_IN_METHOD", "Read Blob ", new SQLException(e.getMessage()));
            } // catch the streaming exceptions
            statement.close();
            // Unlike retrieve(), the clean-up and read event happen inside the try, still only
            // after the read succeeded.
            setDirty(false);
            eventLog.notifyRead("retrieve()", null);
        } // TRY retrieve
        catch(SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
        } // CATCH any SQL errors
        finally {
            closeStatement();
            statement = null;
            setOperating(false);
        } // FINALLY turn off operating
    } // method retrieveWithTimeout
} // class FileRecord
