package app.mail3;

import app.common.DbState;

import dbaccess.BaseRecord;
import dbaccess.DataObject;
import dbaccess.DataHelper;
import dbaccess.DbConnection;
import dbaccess.DataException;
import dbaccess.EventSink;
import dbaccess.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Represents a row in the mailfile table.
 */
public class MailFile extends BaseRecord implements Cloneable, Serializable {

    /**
     * The six non-key column names are in the same order as the changed flags and as the binding
     * order in update and updateDataId.
     */
    static TableDefinition tableMeta = new TableDefinition("mailfile",
        new String[]{"primkey"},
        new String[]{"cod", "type", "pgdir", "pgname", "dirname", "filename"},
        new String[]{"primkey"}, null);

    private static String tablePrefix = "";

    /**
     * This is static, so it is shared by every MailFile. A null value falls through to
     * DbConnection.getDefault().
     */
    private static DbConnection defaultConnection;

    private MailFileData data;

    private transient DataHelper dataWrapper;

    private String cod = null;
    private String type = null;
    private String pgdir = null;
    private String pgname = null;
    private String dirname = null;
    private String filename = null;

    /**
     * The flags line up with the non-key columns of tableMeta, in the same order. 0 cod, 1 type, 2
     * pgdir, 3 pgname, 4 dirname, 5 filename. Adding or reordering a column means changing
     * tableMeta, this array, every setter index and every update binding together.
     */
    boolean[] changed = {
        false, false, false, false, false, false
    };

    /**
     * No args constructor
     */
    public MailFile() {
        this(null, null);
    }

    /**
     * Connection constructor.
     * @param source the custom DB connection
     */
    public MailFile(DbConnection source) {
        this(null, source);
    }

    /**
     * Data id constructor.
     * @param key primary key
     */
    public MailFile(MailFileData key) {
        this(key, null);
    }

    /**
     * All args constructor
     * @param key primary key of row; a new one is created if null
     * @param source connection the custom DB connection to the database on which this row resides
     */
    public MailFile(MailFileData key, DbConnection source) {
        // A null key gets a fresh MailFileData, so data is never null after construction.
        super(source);
        if (key == null){
            data = new MailFileData();
        }
        else {
            data = key;
        }
        dataWrapper = new DataHelper(data, this);
    }

    /**
     * Invokes the method whose signature is given by <code>name</code>.
     */
    public void invokeMethod(String name, Object[] param)
    throws Exception
    {
         // The names must match the signature strings passed to invokeRemote by each operation. An
         // unmatched name does nothing. For "update(dataId)", param[0] must be a MailFileData.
         if(name.equals("retrieve()"))
              retrieve();
         else if(name.equals("add()"))
              add();
         else if(name.equals("delete()"))
              delete();
         else if(name.equals("updateAll()"))
              updateAll();
         else if(name.equals("update(dataId)"))
              updateDataId((MailFileData) param[0]);
         else if(name.equals("update()"))
              update();
    }

    protected EventSink getHandler() {return handler;}

    /**
     * It returns the class-wide connection if one is set, otherwise the library default.
     */
    protected static DbConnection getDefaultConnection() {
         if (defaultConnection != null)
           return defaultConnection;
         return DbConnection.getDefault();
    }

    protected void setExecuting(boolean val) {
         super.setExecuting(val);
    }

    /**
     * @param      pVal the new value to set the property to.
     */
    void applyCod(String pVal) {
        // This is the loading counterpart of setCod. It sets no changed flag and does not mark the
        // object modified, and it fires a change event only while tracking is on. retrieve uses it
        // so that loaded values do not count as edits.
        if (this.tracking == true) {
            String oldVal = this.cod;
            this.cod = pVal;
            this.notifier.notifyChange("cod", oldVal, pVal);
        }
        else  this.cod = pVal;
    }

    /**
     * @param      pVal the new value to set the property to.
     */
    void applyDirname(String pVal) {
        if (this.tracking == true) {
            String oldVal = this.dirname;
            this.dirname = pVal;
            this.notifier.notifyChange("dirname", oldVal, pVal);
        }
        else  this.dirname = pVal;
    }

    /**
     * @param      pVal the new value to set the property to.
     */
    void applyFilename(String pVal) {
        if (this.tracking == true) {
            String oldVal = this.filename;
            this.filename = pVal;
            this.notifier.notifyChange("filename", oldVal, pVal);
        }
        else  this.filename = pVal;
    }

    /**
     * @param      pVal the new value to set the property to.
     */
    void applyPgdir(String pVal) {
        if (this.tracking == true) {
            String oldVal = this.pgdir;
            this.pgdir = pVal;
            this.notifier.notifyChange("pgdir", oldVal, pVal);
        }
        else  this.pgdir = pVal;
    }

    /**
     * @param      pVal the new value to set the property to.
     */
    void applyPgname(String pVal) {
        if (this.tracking == true) {
            String oldVal = this.pgname;
            this.pgname = pVal;
            this.notifier.notifyChange("pgname", oldVal, pVal);
        }
        else  this.pgname = pVal;
    }

    /**
     * @param      pVal the new value to set the property to.
     */
    void setPrimkey(String pVal) {
         // This writes straight to the data id, with no changed flag or modified mark on this
         // object.
         this.data.setPrimkey(pVal);
    }

    /**
     * @param      pVal the new value to set the property to.
     */
    void applyType(String pVal) {
        if (this.tracking == true) {
            String oldVal = this.type;
            this.type = pVal;
            this.notifier.notifyChange("type", oldVal, pVal);
        }
        else  this.type = pVal;
    }

    /**
     * Inserts this object into the database.
     *
     * @throws DataException
     *       If a database access error occurs
     *       If any of the fields are null or have invalid values as per the database schema.
     */
    public void add() throws DataException {
        // When the object is remote and not local, the call is forwarded and returns at once. No
        // statement is prepared, and neither the modified state nor the handler is touched here.
        if (this.isLocal() == false && this.isRemote() == true){
            invokeRemote("add()", new Object[] {});
            return;
        }
        try {
            // The connection comes from this object, then the class-wide one, then the library
            // default. This check fails only if all three give none.
            if (this.resolveConnection() == null)
                 throw new DataException("NO_CONNECT_EXIST");

            statement = this.resolveConnection().getJdbcConnection().prepareStatement(
                "INSERT INTO " + getTablePrefix() + "\"mailfile\" (" +
                "                   \"primkey\"," +
                "                   \"cod\"," +
                "                   \"type\"," +
                "                   \"pgdir\"," +
                "                   \"pgname\"," +
                "                   \"dirname\"," +
                "                   \"filename\" )" +
                "           VALUES (?," +
                "                   ?," +
                "                   ?," +
                "                   ?," +
                "                   ?," +
                "                   ?," +
                "                   ?) "
            );

            // The key is required and may be at most 10 characters. The other CHAR columns allow 1
            // character, and the VARCHAR columns allow 255.
            if (this.getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (this.getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            statement.setObject(1, this.getPrimkey(), Types.CHAR);
            // Non-key columns accept null and are bound as SQL NULL of the column's own type.
            if (this.getCod() == null)
                statement.setNull(2, Types.CHAR);
            else {
                if(this.getCod().length() > 1)
                    throw new DataException("INVALID_LENGTH", "cod");
                statement.setObject(2, this.getCod(), Types.CHAR);
            }
            if (this.getType() == null)
                statement.setNull(3, Types.CHAR);
            else {
                if(this.getType().length() > 1)
                    throw new DataException("INVALID_LENGTH", "type");
                statement.setObject(3, this.getType(), Types.CHAR);
            }
            if (this.getPgdir() == null)
                statement.setNull(4, Types.VARCHAR);
            else {
                if(this.getPgdir().length() > 255)
                    throw new DataException("INVALID_LENGTH", "pgdir");
                statement.setObject(4, this.getPgdir(), Types.VARCHAR);
            }
            if (this.getPgname() == null)
                statement.setNull(5, Types.VARCHAR);
            else {
                if(this.getPgname().length() > 255)
                    throw new DataException("INVALID_LENGTH", "pgname");
                statement.setObject(5, this.getPgname(), Types.VARCHAR);
            }
            if (this.getDirname() == null)
                statement.setNull(6, Types.VARCHAR);
            else {
                if(this.getDirname().length() > 255)
                    throw new DataException("INVALID_LENGTH", "dirname");
                statement.setObject(6, this.getDirname(), Types.VARCHAR);
            }
            if (this.getFilename() == null)
                statement.setNull(7, Types.VARCHAR);
            else {
                if(this.getFilename().length() > 255)
                    throw new DataException("INVALID_LENGTH", "filename");
                statement.setObject(7, this.getFilename(), Types.VARCHAR);
            }

            // Exactly one row must be affected. Zero and more than one both end in a
            // DataException, after the statement is closed.
            int rowCount = statement.executeUpdate();
            if (rowCount == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (rowCount > 1){
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            else statement.close();
        }
        catch (SQLException x){
            // SQL failures are rethrown wrapped, with the method name attached.
            throw new DataException("ERROR_IN_METHOD", "add() ", x);
        }
        finally {
            // The executing state is cleared on every path, including failures.
            try { if (statement != null) statement.close(); } catch (SQLException e) {}
            statement = null;
            this.setExecuting(false);
        }

        // These run only on success. An exception skips them, so the object stays modified and no
        // completion event fires.
        this.setModified(false);
        this.handler.notifyCompleted("add()", null);
    }

    /**
      * @return a copy of this object. The caller should typecast the return value to MailFile.
      */
    public Object clone() {
        // The data id is cloned and the field values are copied. The changed flags start all false
        // in the copy, because the field initialiser sets them that way.
        MailFile clonedObj = new MailFile((MailFileData)this.data.clone(), this.getConnection());
        clonedObj.cod = this.cod;
        clonedObj.type = this.type;
        clonedObj.pgdir = this.pgdir;
        clonedObj.pgname = this.pgname;
        clonedObj.dirname = this.dirname;
        clonedObj.filename = this.filename;
        return clonedObj;
    }

    /**
     * Deletes the row with this object's primary key.
     *
     * If the primary key is null, an exception will be thrown.
     *
     * @throws DataException
     *       If a database access error occurs,
     *       If the primary key is null.
     */
    public void delete() throws DataException {
        if (this.isLocal() == false && this.isRemote() == true){
            invokeRemote("delete()", new Object[] {});
            return;
        }
        try {
            if (this.resolveConnection() == null)
                 throw new DataException("NO_CONNECT_EXIST");

            statement = this.resolveConnection().getJdbcConnection().prepareStatement(
                "DELETE FROM " + getTablePrefix() + "\"mailfile\" WHERE " +
                "             \"primkey\" = ? "
            );

            // The same key rules as in add apply. A null or over-long key fails before the delete
            // runs.
            if (this.getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (this.getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            statement.setObject(1, this.getPrimkey(), Types.CHAR);

            int rowCount = statement.executeUpdate();
            if (rowCount == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (rowCount > 1){
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            else statement.close();
        }
        catch (SQLException x){
            throw new DataException("ERROR_IN_METHOD", "delete() ", x);
        }
        finally {
            try { if (statement != null) statement.close(); } catch (SQLException e) {}
            statement = null;
            this.setExecuting(false);
        }

        this.setModified(false);
        this.handler.notifyCompleted("delete()", null);
    }

    /**
     * This object will be equal to <code>obj</code> if
     * the data id and each of the fields have the same values.
     */
    public boolean equals(Object obj) {
        // Two objects are equal only when the data ids are equal and every column matches. Two
        // nulls count as equal.
        if (obj instanceof MailFile == false) return false;
        MailFile ths = this;
        MailFile pInstance = (MailFile) obj;
        if (ths.data.equals(pInstance.data) == false) return false;
        // Identical references, including both null, skip the value comparison.
        if (ths.cod != pInstance.cod) {
            if ((ths.cod == null) || (pInstance.cod==null)) return false; // one is null but not the other
            if (ths.cod.equals(pInstance.cod) == false) return false;
        }
        if (ths.type != pInstance.type) {
            if ((ths.type == null) || (pInstance.type==null)) return false; // one is null but not the other
            if (ths.type.equals(pInstance.type) == false) return false;
        }
        if (ths.pgdir != pInstance.pgdir) {
            if ((ths.pgdir == null) || (pInstance.pgdir==null)) return false; // one is null but not the other
            if (ths.pgdir.equals(pInstance.pgdir) == false) return false;
        }
        if (ths.pgname != pInstance.pgname) {
            if ((ths.pgname == null) || (pInstance.pgname==null)) return false; // one is null but not the other
            if (ths.pgname.equals(pInstance.pgname) == false) return false;
        }
        if (ths.dirname != pInstance.dirname) {
            if ((ths.dirname == null) || (pInstance.dirname==null)) return false; // one is null but not the other
            if (ths.dirname.equals(pInstance.dirname) == false) return false;
        }
        if (ths.filename != pInstance.filename) {
            if ((ths.filename == null) || (pInstance.filename==null)) return false; // one is null but not the other
            if (ths.filename.equals(pInstance.filename) == false) return false;
        }
        return true;
    }

    /**
     * @return the values for each of the fields of this object,
     * sequenced in the order that the columns appear in the table schema.
     */
    public Object[] getValues() {
        // The order is the key first, then the columns as in tableMeta. This is the same order as
        // the INSERT column list.
        return new Object[]{this.getPrimkey(), this.getCod(), this.getType(), this.getPgdir(), this.getPgname(), this.getDirname(), this.getFilename()};
    }

    /**
     * @return a string array of all values of this row.
     */
    public String[] getStringValues() {
        return new String[]{this.getPrimkey(), this.getCod(), this.getType(), this.getPgdir(), this.getPgname(), this.getDirname(), this.getFilename()};
    }

    /**
     * @return    The value of the cod property.
     */
    public String getCod() {
         return this.cod;
    }

    /**
     * @return the DB connection of this object, else the static connection,
     *     else the default connection.
     */
    public DbConnection resolveConnection() {
        // Priority is the instance connection, then the class-wide connection, then the library
        // default.
        if(getConnection() != null) return getConnection();
        if(getStaticConnection() != null) return getStaticConnection();
        return DbConnection.getDefault();
    }

    /**
     * Returns an object representing the value of the primary key
     * for this row, relative to its table.
     * @return MailFileData
     */
    public MailFileData getDataId() {
        return this.data;
    }

    /**
     * @return static connection to the database on which this object is meant to operate.
     */
    public static DbConnection getStaticConnection(){
         return defaultConnection;
    }

    /**
     * @return    The value of the dirname property.
     */
    public String getDirname() {
         return this.dirname;
    }

    /**
     * @return    The value of the filename property.
     */
    public String getFilename() {
         return this.filename;
    }

    /**
     * Convenience method that returns the value returned
     * by getDataId, except that it is typecasted to a DataObject.
     *
     * @return DataObject
     */
    public DataObject getDataIdObject() {
        return this.data;
    }

    /**
     * @return    The value of the pgdir property.
     */
    public String getPgdir() {
         return this.pgdir;
    }

    /**
     * @return    The value of the pgname property.
     */
    public String getPgname() {
         return this.pgname;
    }

    /**
     * @return    The value of the primkey property.
     */
    public String getPrimkey() {
         return this.data.getPrimkey();
    }

    /**
     * @return static prefix to the table name
     */
    public static String getTablePrefix(){
        // Every statement in this class takes its table prefix from here.
        if(!tablePrefix.equals("")) return tablePrefix;
        return DbState.getSchemaPrefix();
    }

    /**
     * @return    The value of the type property.
     */
    public String getType() {
         return this.type;
    }

    /**
     * Always returns true.
     */
    public boolean isQueryable(){
        return true;
    }

    /**
     * Always returns true.
     */
    public boolean isInsertable(){
        return true;
    }

    /**
     * Always returns true.
     */
    public boolean isUpdatable(){
        return true;
    }

    /**
     * Always returns true.
     */
    public boolean isDeletable(){
        return true;
    }

    /**
     * @return true if the contents of this object was modified
     */
    public boolean isModified(){
        // The object counts as modified if either the fields or the data id were changed.
        return super.isModified() || this.data.isModified();
    }

    /**
     * Always returns true.
     */
    public boolean isCacheable(){
        return true;
    }

    /**
     * Always returns true.
     */
    public boolean isSearchable(){
        return true;
    }

    /**
     * Always returns false.
     */
    public boolean isSequenced(){
        return false;
    }

    /**
     * Always returns false.
     */
    public boolean isDetached(){
        return false;
    }

    /**
     * Always returns true.
     */
    public boolean isReadable(){
        return true;
    }

    /**
     * Selects a row from the mailfile table, using the primary key supplied in the field <i>dataId</i>
     * of this object.
     *
     * @throws DataException
     *       If a database access error occurs,
     *       If there are no rows that match the specified <i>dataId</i>,
     *       If the primary key is null or too long
     */
    public void retrieve() throws DataException {
        if (this.isLocal() == false && this.isRemote() == true){
            invokeRemote("retrieve()", new Object[] {});
            return;
        }
        try {
            if (this.resolveConnection() == null)
                 throw new DataException("NO_CONNECT_EXIST");

            // Only the non-key columns are selected. The key already held in the data id is the
            // lookup value.
            statement = this.resolveConnection().getJdbcConnection().prepareStatement(
                "SELECT              \"cod\"," +
                "             \"type\"," +
                "             \"pgdir\"," +
                "             \"pgname\"," +
                "             \"dirname\"," +
                "             \"filename\"" +
                "         FROM " + getTablePrefix() + "\"mailfile\" WHERE " +
                "             \"primkey\" = ? "
            );

            if (this.getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (this.getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            statement.setObject(1, this.getPrimkey(), Types.CHAR);

            ResultSet rs = statement.executeQuery();
            // A missing row throws before any field is touched, so the object keeps its previous
            // values.
            if (rs.next() == false) {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
            // The apply methods are used here instead of the setters, so a load leaves every
            // changed flag false.
            applyCod(rs.getString(1));
            if( rs.wasNull()) this.applyCod(null);
            applyType(rs.getString(2));
            if( rs.wasNull()) this.applyType(null);
            applyPgdir(rs.getString(3));
            if( rs.wasNull()) this.applyPgdir(null);
            applyPgname(rs.getString(4));
            if( rs.wasNull()) this.applyPgname(null);
            applyDirname(rs.getString(5));
            if( rs.wasNull()) this.applyDirname(null);
            applyFilename(rs.getString(6));
            if( rs.wasNull()) this.applyFilename(null);
            statement.close();
        }
        catch (SQLException x){
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", x);
        }
        finally {
            try { if (statement != null) statement.close(); } catch (SQLException e) {}
            statement = null;
            this.setExecuting(false);
        }

        // Loaded values leave the object unmodified, so an update straight after a retrieve fails
        // with NO_CHANGES_MADE.
        this.setModified(false);
        this.handler.notifyRetrieved("retrieve()", null);
    }

    /**
     * Marks all fields as changed, so that all fields are updated on the
     * next <code>update</code> method call.
     */
    void markAllChanged() {
        // This forces a full-column update. update and updateDataId call it when the data id
        // itself has changed.
        for (int i=0; i < this.changed.length; i++) changed[i] = true;
    }

    /**
     * Sets the value of the cod property.
     * @param     pVal the new value to set the property to.
     */
    public void setCod(String pVal) {
        String oldVal = this.cod;
        // Index 0 is cod in the changed array. The index must match the column's position in
        // tableMeta.
        this.changed[0] = true;
        this.cod = pVal;
        this.setModified(true);
        this.notifier.notifyChange("cod", oldVal, pVal);
    }

    /**
     * Replaces the dataId field of this object with the given one.
     * <p>
     * @param dataId MailFileData
     */
    public void setDataId(MailFileData dataId) throws DataException {
        // A null id is refused before anything is replaced.
        if(dataId == null) throw new DataException("CANT_SET_DATAID_NULL");
        MailFileData oldVal = this.data;
        this.data = dataId;
        // The helper built in the constructor wraps the old data object, so it has to be pointed
        // at the new one.
        this.dataWrapper.setData(this.data);
        this.setModified(true);
        // Every key flag of the new id is marked changed.
        for(int i=0; i < this.data.changed.length; i++)
                this.data.changed[i]=true;
        this.notifyPropertyChange("dataId", oldVal, dataId);
        // Two events fire: one for the whole id and one for the key value. The old key is read
        // from the replaced id.
        this.notifyPropertyChange("primkey", oldVal.getPrimkey(), dataId.getPrimkey());
    }

    /**
     * @param connection the connection that is to be used as the default.
     */
    public static void setDefaultConnection(DbConnection connection) {
        defaultConnection = connection;
    }

    /**
     * Sets the value of the dirname property.
     * @param     pVal the new value to set the property to.
     */
    public void setDirname(String pVal) {
        String oldVal = this.dirname;
        this.changed[4] = true;
        this.dirname = pVal;
        this.setModified(true);
        this.notifier.notifyChange("dirname", oldVal, pVal);
    }

    /**
     * Sets the value of the filename property.
     * @param     pVal the new value to set the property to.
     */
    public void setFilename(String pVal) {
        String oldVal = this.filename;
        this.changed[5] = true;
        this.filename = pVal;
        this.setModified(true);
        this.notifier.notifyChange("filename", oldVal, pVal);
    }

    /**
     * @param pModified sets the value that indicates whether the contents of this object was modified
     */
    public void setModified(boolean pModified){
        // Clearing resets the data id's modified state and every column flag as well. Setting true
        // touches only the base flag and leaves the column flags as they are.
        if(pModified == false)  {
            this.data.setModified(false);
            for(int i=0; i < this.changed.length; i++)
                changed[i]=false;
        }
        super.setModified(pModified);
    }

    /**
     * Convenience method that set the value of the dataId field of this object, except it
     * takes a DataObject as an argument. The argument must be a MailFileData.
     * @param dataObj DataObject
     */
    public void setDataIdObject(DataObject dataObj) throws DataException {
        // The argument is cast directly, so any other DataObject type throws ClassCastException.
        setDataId((MailFileData)dataObj);
    }

    /**
     * Sets the value of the pgdir property.
     * @param     pVal the new value to set the property to.
     */
    public void setPgdir(String pVal) {
        String oldVal = this.pgdir;
        this.changed[2] = true;
        this.pgdir = pVal;
        this.setModified(true);
        this.notifier.notifyChange("pgdir", oldVal, pVal);
    }

    /**
     * Sets the value of the pgname property.
     * @param     pVal the new value to set the property to.
     */
    public void setPgname(String pVal) {
        String oldVal = this.pgname;
        this.changed[3] = true;
        this.pgname = pVal;
        this.setModified(true);
        this.notifier.notifyChange("pgname", oldVal, pVal);
    }

    /**
     * Sets the primkey of the data id for this object, without loading the rest of the
     * field values from the database.
     * @param pVal String
     */
    public void setPrimkeyOnly(String pVal) {
        // This changes only the key of the data id. No column values are loaded from the database.
        this.data.changePrimkey(pVal);
    }

    /**
     * @param prefix static prefix to the table name
     */
    public static void setTablePrefix(String prefix){
        // The prefix is normalised to end in a dot. Example: "sales" becomes "sales.", and null
        // becomes "".
        if(prefix==null)
            tablePrefix = "";
        else if(prefix.equals(""))
            tablePrefix = prefix;
        else if(!prefix.endsWith("."))
            tablePrefix = prefix + ".";
        else tablePrefix = prefix;
    }

    /**
     * Sets the value of the type property.
     * @param     pVal the new value to set the property to.
     */
    public void setType(String pVal) {
        String oldVal = this.type;
        this.changed[1] = true;
        this.type = pVal;
        this.setModified(true);
        this.notifier.notifyChange("type", oldVal, pVal);
    }

    /**
     * The delimiter is a dot.
     */
    public String toString() { return toDelimitedString("."); }

    /**
     * Returns the values for all the properties of this object in a delimited string.
     * Only the values of properties that correspond to a column name in the table
     * schema are included in the string.
     *
     * @param pDelimiter string to delimit the properties by.
     */
    public String toDelimitedString(String pDelimiter){
        // String concatenation writes null fields as "null". Example: key "A1" with all columns
        // null gives "A1.null.null.null.null.null.null" under toString.
        return this.getPrimkey() + pDelimiter +
               this.getCod() + pDelimiter +
               this.getType() + pDelimiter +
               this.getPgdir() + pDelimiter +
               this.getPgname() + pDelimiter +
               this.getDirname() + pDelimiter +
               this.getFilename()
        ;
    }

    /**
     * Persists all changes made to this object to the database. Only columns associated with fields that
     * have changed are updated.
     *
     * @throws DataException
     *       If a database access error occurs,
     *       If no changes were made,
     *       If any of the fields in this object are null or have invalid values as per the database schema.
     */
    public void update() throws DataException{
        if (this.isLocal() == false && this.isRemote() == true){
            invokeRemote("update()", null);
            return;
        }
        try {
            if (this.resolveConnection() == null)
                 throw new DataException("NO_CONNECT_EXIST");
            // Nothing is sent when neither a column flag path nor the data id reports a change.
            if (this.isModified() == false)
              throw new DataException("NO_CHANGES_MADE");
            if( this.data.isModified() == true)
                // a changed data id puts every column into the update statement
                markAllChanged();

            // Column values are bound in the order of the changed flags, with the primary key
            // last. Whatever statement this builds must take its placeholders in that same order.
            statement = this.resolveConnection().getJdbcConnection().prepareStatement(tableMeta.buildUpdateSql(getTablePrefix(), this.changed));

            // Example: if only pgdir and filename changed, pgdir binds to 1, filename to 2 and
            // primkey to 3.
            int col = 1;
            if(changed[0] == true) {
                if (this.getCod() == null)
                    statement.setNull(col++, Types.CHAR);
                else {
                    if(this.getCod().length() > 1)
                        throw new DataException("INVALID_LENGTH", "cod");
                    statement.setObject(col++, this.getCod(), Types.CHAR);
                }
            }
            if(changed[1] == true) {
                if (this.getType() == null)
                    statement.setNull(col++, Types.CHAR);
                else {
                    if(this.getType().length() > 1)
                        throw new DataException("INVALID_LENGTH", "type");
                    statement.setObject(col++, this.getType(), Types.CHAR);
                }
            }
            if(changed[2] == true) {
                if (this.getPgdir() == null)
                    statement.setNull(col++, Types.VARCHAR);
                else {
                    if(this.getPgdir().length() > 255)
                        throw new DataException("INVALID_LENGTH", "pgdir");
                    statement.setObject(col++, this.getPgdir(), Types.VARCHAR);
                }
            }
            if(changed[3] == true) {
                if (this.getPgname() == null)
                    statement.setNull(col++, Types.VARCHAR);
                else {
                    if(this.getPgname().length() > 255)
                        throw new DataException("INVALID_LENGTH", "pgname");
                    statement.setObject(col++, this.getPgname(), Types.VARCHAR);
                }
            }
            if(changed[4] == true) {
                if (this.getDirname() == null)
                    statement.setNull(col++, Types.VARCHAR);
                else {
                    if(this.getDirname().length() > 255)
                        throw new DataException("INVALID_LENGTH", "dirname");
                    statement.setObject(col++, this.getDirname(), Types.VARCHAR);
                }
            }
            if(changed[5] == true) {
                if (this.getFilename() == null)
                    statement.setNull(col++, Types.VARCHAR);
                else {
                    if(this.getFilename().length() > 255)
                        throw new DataException("INVALID_LENGTH", "filename");
                    statement.setObject(col++, this.getFilename(), Types.VARCHAR);
                }
            }
            // The key is checked only after the column values are bound, so a bad key still fails
            // before anything runs.
            if (this.getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (this.getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            statement.setObject(col++, this.getPrimkey(), Types.CHAR);

            int rowCount = statement.executeUpdate();
            if (rowCount == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            else if (rowCount > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
        catch (SQLException x){
             throw new DataException("ERROR_IN_METHOD", "update() ", x);
        }
        finally {
            // This method closes the statement here, so the row-count failures above need no
            // close of their own.
            try { if (statement != null) statement.close();}
            catch (SQLException e) {throw new DataException("ERROR_IN_METHOD", "update() ", e);}
            statement = null;
            this.setExecuting(false);
        }

        // Clearing here also resets the changed flags. Without it, the next update would resend
        // the same columns.
        this.setModified(false);
        this.handler.notifyCompleted("update()", null);
    }

    /**
     * Executes a database UPDATE of the row of the table represented by this object,
     * using the value contained in the primary key fields of this object.
     * Updates ALL the columns of this object, without checking whether any fields were modified.
     *
     * @throws DataException
     *       If a database access error occurs,
     *       If any of the fields in this object are null or have invalid values as per the database schema.
     */
    public void updateAll() throws DataException{
        if (this.isLocal() == false && this.isRemote() == true){
            invokeRemote("updateAll()", new Object[] {});
            return;
        }
        try {
            if (this.resolveConnection() == null)
                 throw new DataException("NO_CONNECT_EXIST");

            // Every column is written whatever the changed flags say. Nulls overwrite the stored
            // values.
            statement = this.resolveConnection().getJdbcConnection().prepareStatement(
                "UPDATE " + getTablePrefix() + "\"mailfile\" SET " +
                "                   \"cod\" = ?, " +
                "                   \"type\" = ?, " +
                "                   \"pgdir\" = ?, " +
                "                   \"pgname\" = ?, " +
                "                   \"dirname\" = ?, " +
                "                   \"filename\" = ?" +
                "         WHERE " +
                "             \"primkey\" = ? "
            );

            if (this.getCod() == null)
                statement.setNull(1, Types.CHAR);
            else {
                if(this.getCod().length() > 1)
                    throw new DataException("INVALID_LENGTH", "cod");
                statement.setObject(1, this.getCod(), Types.CHAR);
            }
            if (this.getType() == null)
                statement.setNull(2, Types.CHAR);
            else {
                if(this.getType().length() > 1)
                    throw new DataException("INVALID_LENGTH", "type");
                statement.setObject(2, this.getType(), Types.CHAR);
            }
            if (this.getPgdir() == null)
                statement.setNull(3, Types.VARCHAR);
            else {
                if(this.getPgdir().length() > 255)
                    throw new DataException("INVALID_LENGTH", "pgdir");
                statement.setObject(3, this.getPgdir(), Types.VARCHAR);
            }
            if (this.getPgname() == null)
                statement.setNull(4, Types.VARCHAR);
            else {
                if(this.getPgname().length() > 255)
                    throw new DataException("INVALID_LENGTH", "pgname");
                statement.setObject(4, this.getPgname(), Types.VARCHAR);
            }
            if (this.getDirname() == null)
                statement.setNull(5, Types.VARCHAR);
            else {
                if(this.getDirname().length() > 255)
                    throw new DataException("INVALID_LENGTH", "dirname");
                statement.setObject(5, this.getDirname(), Types.VARCHAR);
            }
            if (this.getFilename() == null)
                statement.setNull(6, Types.VARCHAR);
            else {
                if(this.getFilename().length() > 255)
                    throw new DataException("INVALID_LENGTH", "filename");
                statement.setObject(6, this.getFilename(), Types.VARCHAR);
            }
            if (this.getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (this.getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            statement.setObject(7, this.getPrimkey(), Types.CHAR);

            int rowCount = statement.executeUpdate();
            if (rowCount == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (rowCount > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            else statement.close();
        }
        catch (SQLException x){
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", x);
        }
        finally {
            try { if (statement != null) statement.close(); } catch (SQLException e) {}
            statement = null;
            this.setExecuting(false);
        }

        this.setModified(false);
        this.handler.notifyCompleted("updateAll()", null);
    }

    /**
     * Persists all changes made to this object to the database and changes the primary key of the row
     * that is being updated to that specified in <code>dataId</code>. Only columns associated with fields that
     * have changed are updated.
     * This data object is then set to refer to the submitted primary key object after this has been completed.
     *
     * @throws DataException
     *       If a database access error occurs,
     *       If <code>dataId</code> is null,
     *       If any of the fields in this object are null or have invalid values as per the database schema.
     * @param dataId MailFileData
     */
    public void updateDataId(MailFileData dataId) throws DataException {
        if (this.isLocal() == false && this.isRemote() == true){
            invokeRemote("update(dataId)", new Object[] {dataId});
            return;
        }
        try {
            if (this.resolveConnection() == null)
                 throw new DataException("NO_CONNECT_EXIST");
            // A null id is rejected only after the connection check.
            if(dataId == null) throw new DataException("CANT_SET_DATAID_NULL");
            if( this.data.isModified() == true)
                // a changed data id puts every column into the update statement
                markAllChanged();

            // The statement text comes from the same changed flags that drive the binding below,
            // so flags and placeholders stay in step. Any flag set after this line would put the
            // two out of step.
            statement = this.resolveConnection().getJdbcConnection().prepareStatement(tableMeta.buildUpdateByIdSql(getTablePrefix(), this.changed));

            // Placeholders are bound as the new key first, then each changed column in flag order,
            // then the current key last. Example: if only cod changed, the new key binds to 1, cod
            // to 2 and the current key to 3.
            int col = 1;
            if (dataId.getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (dataId.getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            // The new key is checked against the same rules as the current one: non-null and at
            // most 10 characters.
            statement.setObject(col++, dataId.getPrimkey(), Types.CHAR);

            if(changed[0] == true) {
                if (this.getCod() == null)
                    statement.setNull(col++, Types.CHAR);
                else {
                    if(this.getCod().length() > 1)
                        throw new DataException("INVALID_LENGTH", "cod");
                    statement.setObject(col++, this.getCod(), Types.CHAR);
                }
            }
            if(changed[1] == true) {
                if (this.getType() == null)
                    statement.setNull(col++, Types.CHAR);
                else {
                    if(this.getType().length() > 1)
                        throw new DataException("INVALID_LENGTH", "type");
                    statement.setObject(col++, this.getType(), Types.CHAR);
                }
            }
            if(changed[2] == true) {
                if (this.getPgdir() == null)
                    statement.setNull(col++, Types.VARCHAR);
                else {
                    if(this.getPgdir().length() > 255)
                        throw new DataException("INVALID_LENGTH", "pgdir");
                    statement.setObject(col++, this.getPgdir(), Types.VARCHAR);
                }
            }
            if(changed[3] == true) {
                if (this.getPgname() == null)
                    statement.setNull(col++, Types.VARCHAR);
                else {
                    if(this.getPgname().length() > 255)
                        throw new DataException("INVALID_LENGTH", "pgname");
                    statement.setObject(col++, this.getPgname(), Types.VARCHAR);
                }
            }
            if(changed[4] == true) {
                if (this.getDirname() == null)
                    statement.setNull(col++, Types.VARCHAR);
                else {
                    if(this.getDirname().length() > 255)
                        throw new DataException("INVALID_LENGTH", "dirname");
                    statement.setObject(col++, this.getDirname(), Types.VARCHAR);
                }
            }
            if(changed[5] == true) {
                if (this.getFilename() == null)
                    statement.setNull(col++, Types.VARCHAR);
                else {
                    if(this.getFilename().length() > 255)
                        throw new DataException("INVALID_LENGTH", "filename");
                    statement.setObject(col++, this.getFilename(), Types.VARCHAR);
                }
            }
            // The current key goes last, after however many changed columns were bound. It is the
            // row being looked up, while the key bound first is the value it moves to.
            if (this.getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (this.getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            statement.setObject(col++, this.getPrimkey(), Types.CHAR);

            int rowCount = statement.executeUpdate();
            if (rowCount == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            else if (rowCount > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            // The key is swapped only after exactly one row was updated, so a failed update leaves
            // this object on its old key. setDataId marks the object modified, and the
            // setModified(false) after the finally block then clears that again. Keep that order.
            setDataId(dataId);
        }
        catch (SQLException x){
             throw new DataException("ERROR_IN_METHOD", "update(dataId) ", x);
        }
        finally {
            try { if (statement != null) statement.close();}
            catch (SQLException e) {throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);}
            statement = null;
            this.setExecuting(false);
        }

        // This also clears the flags that setDataId set on the new id.
        this.setModified(false);
        this.handler.notifyCompleted("update(dataId)", null);
    }
}
