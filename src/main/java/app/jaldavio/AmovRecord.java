/*
 * Maps one row of the "amov" table to a Java object: the "primkey" column is held in a separate
 * PrimKeyRecord and the other eight columns are string fields. The row is read, inserted, updated
 * and deleted through JDBC prepared statements. A record that is remote and not local sends each
 * database call as a signature string through forwardCall, and dispatch turns that string back
 * into the same call. Public setters raise flags in the changed array, and update and updateData
 * write only the flagged columns. The retrieve path uses the package-level assign methods, which
 * leave those flags alone. The table prefix, the default connector and tableDef are static and
 * shared by every instance.
 */
package app.jaldavio;

import app.common.DbState;

import app.data.BaseRecord;
import app.data.DataObject;
import app.data.DataHelper;
import app.data.DbConnection;
import app.data.DataException;
import app.data.EventSink;
import app.data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The class holds one row in memory. Every write checks each bound value against a per-column
 * length limit before it executes. A write succeeds only when it affects exactly one row, and only
 * then is the modified state reset and the event sink told.
 */
public class AmovRecord extends BaseRecord implements Cloneable, Serializable{

    // A reference to the DataId for this DataObject.
    private PrimKeyRecord dataRecord;

    /**
     * Starts with an empty key record and no connector of its own, so getConnection falls back to
     * the static default or to DbConnection's default instance.
     */
    public AmovRecord() {
        this(null, null);
    }

    public AmovRecord(DbConnection connector) {
        this(null, connector);
    }

    public AmovRecord(PrimKeyRecord thisRecord) {
        this(thisRecord, null);
    }

    /**
     * Every other constructor ends up here. A null connector is passed on to the base class
     * unchanged.
     */
    public AmovRecord(PrimKeyRecord thisRecord, DbConnection connector) {
        super(connector);
        if(thisRecord == null)
            dataRecord = new PrimKeyRecord();
        else
            dataRecord = thisRecord;
        // The helper is built from the same key record that the field holds. setDataId reattaches
        // it whenever the key record is replaced, so the two stay in step.
        dataBinder = new DataHelper(dataRecord, this);
    }

    /*
     * Runs a forwarded call by its method signature.
     *
     * @param method The method being dispatched.
     * @param params The parameters passed to the method.
     */
    public void dispatch(String method, Object[] params) throws Exception{
        // Matches the exact signature strings that the database methods pass to forwardCall. An
        // unknown string does nothing and throws nothing. For "update(dataId)", params[0] must be
        // a PrimKeyRecord or the cast fails.
        if(method.equals("retrieve()"))
            retrieve();
        else if(method.equals("add()"))
            add();
        else if(method.equals("delete()"))
            delete();
        else if(method.equals("updateAll()"))
            updateAll();
        else if(method.equals("update(dataId)"))
            updateData((PrimKeyRecord) params[0]);
        else if(method.equals("update()"))
            update();
    }

    /*
     * Returns the EventSink for this ServerObject.
     */
    protected EventSink getHandler(){
        return eventSink;
    }

    /**
     * Uses the same fallback as getConnection without the per-instance connector: the static
     * default if one is set, otherwise DbConnection's default instance.
     */
    protected static DbConnection getConnectorOrDefault() {
        if (defaultConnector != null)
            return defaultConnector;
        return DbConnection.getDefaultInstance();
    }

    /*
     * This overrides Object.equals().
    */
    public boolean equals(Object obj)  {
        // Two records are equal only when both are AmovRecords with equal key records and, for
        // each of the eight columns, the values are the same reference or two non-null Strings
        // that are equal. One null value against one non-null value makes them unequal.
        if(!(obj instanceof AmovRecord))
            return false;
        AmovRecord test = (AmovRecord) obj;
        if( !dataRecord.equals(test.dataRecord)) return false;
        // The reference check lets two nulls, or the same String object, pass without calling
        // equals. The null checks below only run when the references differ.
        if(code != test.code){
            if(code == null || test.code == null) return false;
            if(!code.equals(test.code)) return false;
        }
        if(type != test.type){
            if(type == null || test.type == null) return false;
            if(!type.equals(test.type)) return false;
        }
        if(pgDir != test.pgDir){
            if(pgDir == null || test.pgDir == null) return false;
            if(!pgDir.equals(test.pgDir)) return false;
        }
        if(pgName != test.pgName){
            if(pgName == null || test.pgName == null) return false;
            if(!pgName.equals(test.pgName)) return false;
        }
        if(dirName != test.dirName){
            if(dirName == null || test.dirName == null) return false;
            if(!dirName.equals(test.dirName)) return false;
        }
        if(fileName != test.fileName){
            if(fileName == null || test.fileName == null) return false;
            if(!fileName.equals(test.fileName)) return false;
        }
        if(dName != test.dName){
            if(dName == null || test.dName == null) return false;
            if(!dName.equals(test.dName)) return false;
        }
        if(mountExt != test.mountExt){
            if(mountExt == null || test.mountExt == null) return false;
            if(!mountExt.equals(test.mountExt)) return false;
        }
        return true;
    }

    /**
     * A change to the key record alone also counts. This is what lets update proceed when only the
     * primary key was changed.
     */
    public boolean isChanged() {
        return super.isChanged() || dataRecord.isChanged();
    }

    protected void setBusy(boolean busy) {
        super.setBusy(busy);
    }

    /**
     * These are fixed capability answers: the record is single-row and not sequenced, and every
     * other operation listed here is allowed.
     */
    public boolean isCacheable() {
        return true;
    }
    public boolean isDataSource() {
        return true;
    }

    public boolean isDeletable() {
        return true;
    }

    public boolean isExportable() {
        return true;
    }

    public boolean isInsertable() {
        return true;
    }

    public boolean isMultiRow() {
        return false;
    }

    public boolean isNullable() {
        return true;
    }

    public boolean isRetrievable() {
        return true;
    }

    public boolean isSearchable() {
        return true;
    }

    public boolean isSequenced() {
        return false;
    }

    public boolean isUpdatable() {
        return true;
    }




    /**
     * Transient, so it is not written with the serialized record.
     */
    private transient DataHelper     dataBinder;

    /**
     * There is one field per non-key column. A field's position in changed and in the tableDef
     * column list is the same: cod 0, type 1, pgdir 2, pgname 3, dirname 4, filename 5, dname 6,
     * mountext 7. In getValues each position is one higher, because the key comes first. The field
     * named code maps to the column "cod".
     */
    private String                   code      = null;
    private String                   type      = null;
    private String                   pgDir     = null;
    private String                   pgName    = null;
    private String                   dirName   = null;
    private String                   fileName  = null;
    private String                   dName     = null;
    private String                   mountExt  = null;

    /**
     * Package-level setter used by retrieve. It sets the field without touching changed or the
     * modified state. It sends a change notice, named after the column ("cod" rather than "code"),
     * only when trackChanges is on. The other assign methods below follow the same pattern.
     */
    void assignCode(String val) {

        if (trackChanges) {
            String oldval = code;
            code = val;
            changeNotifier.notifyChange("cod", oldval, code);
        }
        else
            code = val;
    }

    void assignDirName(String val) {

        if (trackChanges) {
            String oldval = dirName;
            dirName = val;
            changeNotifier.notifyChange("dirname", oldval, dirName);
        }
        else
            dirName = val;
    }

    void assignDName(String val) {

        if (trackChanges) {
            String oldval = dName;
            dName = val;
            changeNotifier.notifyChange("dname", oldval, dName);
        }
        else
            dName = val;
    }

    void assignFileName(String val) {

        if (trackChanges) {
            String oldval = fileName;
            fileName = val;
            changeNotifier.notifyChange("filename", oldval, fileName);
        }
        else
            fileName = val;
    }

    void assignMountExt(String val) {

        if (trackChanges) {
            String oldval = mountExt;
            mountExt = val;
            changeNotifier.notifyChange("mountext", oldval, mountExt);
        }
        else
            mountExt = val;
    }

    void assignPgDir(String val) {

        if (trackChanges) {
            String oldval = pgDir;
            pgDir = val;
            changeNotifier.notifyChange("pgdir", oldval, pgDir);
        }
        else
            pgDir = val;
    }

    void assignPgName(String val) {

        if (trackChanges) {
            String oldval = pgName;
            pgName = val;
            changeNotifier.notifyChange("pgname", oldval, pgName);
        }
        else
            pgName = val;
    }

    /**
     * Goes through the key record's changePrimKey, whereas the public setPrimKey below calls the
     * key record's setPrimKey.
     */
    void assignPrimKey(String val) {
        dataRecord.changePrimKey(val);
    }

    void assignType(String val) {

        if (trackChanges) {
            String oldval = type;
            type = val;
            changeNotifier.notifyChange("type", oldval, type);
        }
        else
            type = val;
    }

        public void add()
        throws DataException  {
        // A record that is remote and not local does no database work here. The call is forwarded
        // and the method returns without touching busy, modified or the event sink.
        if (!this.isLocal() && this.isRemote()) {
            forwardCall("add()", new Object[]{});
            return;
        }

        try {
        // Because getConnection falls back to defaults, this fails only when DbConnection's
        // default instance is also null.
        if (this.getConnection() == null) {
            throw new DataException("NO_CONNECT_EXIST");
            }

        // The column order here fixes the parameter numbers used below: 1 is primkey, and 2 to 9
        // are cod through mountext in field order.
        statement = getConnection().getJdbcConnection().prepareStatement("INSERT INTO " +
                                     this.getTablePrefix() + "\"amov\" (" +
"                   \"primkey\"," + 

"                   \"cod\"," + 

"                   \"type\"," + 

"                   \"pgdir\"," + 

"                   \"pgname\"," + 

"                   \"dirname\"," + 

"                   \"filename\"," + 

"                   \"dname\"," + 

"                   \"mountext\" )" + 

"           VALUES (?," + 

"                   ?," + 

"                   ?," + 

"                   ?," + 

"                   ?," + 

"                   ?," + 

"                   ?," + 

"                   ?," + 

"                   ?) ");

        //Find the primary key column and do the right thing
        if(getPrimKey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        // The key is checked after the statement is prepared. A null or over-long key, such as one
        // of eleven characters, throws DataException, and the finally block still closes the
        // statement.
        if(getPrimKey().length() > 10)
            throw new DataException("INVALID_LENGTH", "primkey");
        statement.setObject(1, getPrimKey(), Types.CHAR);

        //Find the value for the code field.
        if(getCode() == null) {
            // A null field is bound as SQL NULL with the column's JDBC type. A non-null value is
            // length-checked first, so "AB" for cod fails with INVALID_LENGTH before any SQL runs.
            statement.setNull(2, Types.CHAR);
        }
        else{
            if(getCode().length() > 1)
                throw new DataException("INVALID_LENGTH", "cod");
            statement.setObject(2, getCode(), Types.CHAR);
        }

        //Find the value for the type field.
        if(getType() == null) {
            statement.setNull(3, Types.CHAR);
        }
        else{
            if(getType().length() > 1)
                throw new DataException("INVALID_LENGTH", "type");
            statement.setObject(3, getType(), Types.CHAR);
        }

        //Find the value for the pgDir field.
        if(getPgDir() == null) {
            statement.setNull(4, Types.VARCHAR);
        }
        else{
            if(getPgDir().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgdir");
            statement.setObject(4, getPgDir(), Types.VARCHAR);
        }

        //Find the value for the pgName field.
        if(getPgName() == null) {
            statement.setNull(5, Types.VARCHAR);
        }
        else{
            if(getPgName().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgname");
            statement.setObject(5, getPgName(), Types.VARCHAR);
        }

        //Find the value for the dirName field.
        if(getDirName() == null) {
            statement.setNull(6, Types.VARCHAR);
        }
        else{
            if(getDirName().length() > 255)
                throw new DataException("INVALID_LENGTH", "dirname");
            statement.setObject(6, getDirName(), Types.VARCHAR);
        }

        //Find the value for the fileName field.
        if(getFileName() == null) {
            statement.setNull(7, Types.VARCHAR);
        }
        else{
            if(getFileName().length() > 255)
                throw new DataException("INVALID_LENGTH", "filename");
            statement.setObject(7, getFileName(), Types.VARCHAR);
        }

        //Find the value for the dName field.
        if(getDName() == null) {
            statement.setNull(8, Types.VARCHAR);
        }
        else{
            // dname has a tighter limit of 5 characters than the 255 of the other VARCHAR columns,
            // so "ABCDEF" is rejected.
            if(getDName().length() > 5)
                throw new DataException("INVALID_LENGTH", "dname");
            statement.setObject(8, getDName(), Types.VARCHAR);
        }

        //Find the value for the MountExt field.
        if(getMountExt() == null) {
            statement.setNull(9, Types.VARCHAR);
        }
        else{
            if(getMountExt().length() > 255)
                throw new DataException("INVALID_LENGTH", "mountext");
            statement.setObject(9, getMountExt(), Types.VARCHAR);
        }

        //Execute this update
        int result = statement.executeUpdate();
        // An insert that affects zero rows, or more than one, is treated as a failure. The
        // statement is closed here and then again in finally; closing an already closed JDBC
        // statement has no effect.
        if (result == 0) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        else if (result > 1) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
        statement.close();

        } catch (SQLException e) {
        // SQL errors are wrapped with the method name. DataExceptions thrown inside the try are
        // not caught here and pass through unchanged.
        throw new DataException("ERROR_IN_METHOD", "add() ", e);
        }   finally {
            // Runs after success and after any exception from the try. An exception raised by
            // close here replaces whatever exception was already leaving the method.
            try {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                    throw new DataException("ERROR_IN_METHOD", "add() ", e);

            }
            // Clearing statement and the busy state happens on both success and failure.
            statement = null;
            setBusy(false);
        }
        // Reached only when nothing was thrown. setModified(false) clears every column flag and
        // the key record's modified state, and then completion is reported.
        setModified(false);
        eventSink.notifyCompleted("add()", null);
        }

    /**
     * The key record is cloned and the connector is shared. The column Strings are copied by
     * reference. The clone gets its own changed array, which starts all false, so flagged columns
     * are not carried over.
     */
    public Object clone() {
        AmovRecord aClone = null;
        aClone = new AmovRecord((PrimKeyRecord) dataRecord.clone(), this.getConnector());
        aClone.code = code;
        aClone.type = type;
        aClone.pgDir = pgDir;
        aClone.pgName = pgName;
        aClone.dirName = dirName;
        aClone.fileName = fileName;
        aClone.dName = dName;
        aClone.mountExt = mountExt;
        return aClone;
    }

        /**
         * Deletes the row whose primkey matches the current key. The column fields are not
         * consulted, and they keep their values afterwards.
         */
        public void delete()
        throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            forwardCall("delete()", new Object[]{});
            return;
        }

        try {
        if(this.getConnection() == null){
            throw new DataException("NO_CONNECT_EXIST");
            }

        statement = getConnection().getJdbcConnection().prepareStatement("DELETE FROM " +
                                       this.getTablePrefix() + "\"amov\" WHERE " +
"             \"primkey\" = ? ");

        //Find the primary key column and do the right thing
        if(getPrimKey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        if(getPrimKey().length() > 10)
            throw new DataException("INVALID_LENGTH", "primkey");
        statement.setObject(1, getPrimKey(), Types.CHAR);

        //Execute this delete
        int result = statement.executeUpdate();
        // As in add, exactly one row must be removed. A missing row gives METHOD_AFFCTD_NOROWS.
        if (result == 0) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        else if (result > 1) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
        statement.close();
        } catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD", "delete() ", e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                    throw new DataException("ERROR_IN_METHOD", "delete() ", e);

            }
            statement = null;
            setBusy(false);
        }
        setModified(false);
        eventSink.notifyCompleted("delete()", null);
        }

    /**
     * The key comes first, then the eight columns in table order. getValueStrings returns the same
     * values in the same order, typed as String.
     */
    public Object[] getValues() {
        return new Object[]{this.getPrimKey(),this.getCode(),this.getType(),this.getPgDir(),this.getPgName(),this.getDirName(),this.getFileName(),this.getDName(),this.getMountExt()};
        }

    public String[] getValueStrings() {
        return new String[]{this.getPrimKey(),this.getCode(),this.getType(),this.getPgDir(),this.getPgName(),this.getDirName(),this.getFileName(),this.getDName(),this.getMountExt()};
        }

    public String getCode() {
        return code;
        }

    // Note that this getConnection does a pull-up to the
    // default connector if this record has none.
    public DbConnection getConnection() {
        // The order of preference is the instance's connector, then the static default, then
        // DbConnection's default instance.
        if( getConnector() != null )
            return getConnector();
        if( getDefaultConnector() != null )
            return getDefaultConnector();
        return DbConnection.getDefaultInstance();
    }

    public PrimKeyRecord getDataId() {
        return dataRecord;
    }

    public static DbConnection getDefaultConnector() {
        return defaultConnector;
    }

    public String getDirName() {
        return dirName;
    }

    public String getDName() {
        return dName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMountExt() {
        return mountExt;
    }

    /**
     * Returns the same PrimKeyRecord as getDataId, typed as the generic DataObject.
     */
    public DataObject getDataObject()  {
        return dataRecord;
    }

    public String getPgDir() {
        return pgDir;
    }

    public String getPgName() {
        return pgName;
    }

    /**
     * The key lives only in the key record; this class keeps no copy of it.
     */
    public String getPrimKey() {
        return dataRecord.getPrimKey();
    }

    /**
     * An empty prefix means none was set, so the schema prefix from DbState is used instead. For
     * example, after setTablePrefix("sales") every statement names sales."amov".
     */
    public static String getTablePrefix(){
        if(!tablePrefix.equals("")) return tablePrefix;
        return DbState.getSchemaPrefix();
    }

    public String getType() {
        return type;
    }

    /**
     * Loads the eight columns of the row whose primkey matches the current key into this record.
     * The key itself is not read back.
     */
    public void retrieve()
    throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            forwardCall("retrieve()", new Object[]{});
            return;
        }

        try {
        if(this.getConnection() == null){
            throw new DataException("NO_CONNECT_EXIST");
            }
        statement = getConnection().getJdbcConnection().prepareStatement("SELECT " +
"             \"cod\"," + 

"             \"type\"," + 

"             \"pgdir\"," + 

"             \"pgname\"," + 

"             \"dirname\"," + 

"             \"filename\"," + 

"             \"dname\"," + 

"             \"mountext\"" + 

"         FROM "  + this.getTablePrefix() + "\"amov\" WHERE " +
"             \"primkey\" = ? ");

        //Determine the type of the primary key column and do the right thing
        if(getPrimKey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        if(getPrimKey().length() > 10)
            throw new DataException("INVALID_LENGTH", "primkey");
        statement.setObject(1, getPrimKey(), Types.CHAR);
        // Only the first row is read. When there is no row at all, the call fails with
        // METHOD_NO_RESULTS and the fields keep their old values.
        ResultSet rs = statement.executeQuery();
        if (!rs.next()) {
            statement.close();
            throw new DataException("METHOD_NO_RESULTS");
        }

        //Find the value for the code field.
        assignCode(rs.getString(1));
        // wasNull refers to the column just read. When it is true the field is assigned null
        // again, which sends a second notice when tracking is on.
        if (rs.wasNull()) assignCode(null);

        //Find the value for the type field.
        assignType(rs.getString(2));
        if (rs.wasNull()) assignType(null);

        //Find the value for the pgDir field.
        assignPgDir(rs.getString(3));
        if (rs.wasNull()) assignPgDir(null);

        //Find the value for the pgName field.
        assignPgName(rs.getString(4));
        if (rs.wasNull()) assignPgName(null);

        //Find the value for the dirName field.
        assignDirName(rs.getString(5));
        if (rs.wasNull()) assignDirName(null);

        //Find the value for the fileName field.
        assignFileName(rs.getString(6));
        if (rs.wasNull()) assignFileName(null);

        //Find the value for the dName field.
        assignDName(rs.getString(7));
        if (rs.wasNull()) assignDName(null);

        //Find the value for the MountExt field.
        assignMountExt(rs.getString(8));
        if (rs.wasNull()) assignMountExt(null);

        // The ResultSet is never closed directly; under JDBC, closing its statement also closes
        // it.
        statement.close();
        } catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                    throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);

            }
            statement = null;
            setBusy(false);
        }
        // Resetting the modified state after loading makes the freshly read values the unchanged
        // baseline. Retrieval is reported through notifyRetrieved, not notifyCompleted.
        setModified(false);
        eventSink.notifyRetrieved("retrieve()", null);
        }

    /**
     * Used when the key record reports a change, so that the next update writes every column and
     * not only those set since the last save.
     */
    void markAllChanged() {
        for (int i = 0; i < this.changed.length; i++) {
            this.changed[i] = true;
        }
    }

    /**
     * Holds one flag per non-key column in tableDef order. Each setter raises its own flag,
     * markAllChanged raises all of them, and setModified(false) clears all of them.
     */
    boolean[] changed = {false,false,false,false,false,false,false,false};

    /**
     * A public setter always notifies and marks the record modified, even when the new value
     * equals the old one. It raises this column's flag so that update will write it. The other
     * setters below differ only in the column and flag index.
     */
    public void setCode(String code) {
        String oldValue = this.code;
        changed[0] = true;
        this.code = code;
        this.setModified(true);
        changeNotifier.notifyChange("cod", oldValue, code);
    }

    /**
     * Replaces the key record, reattaches the helper and raises every key flag, so the key counts
     * as changed. Two events follow: one for the record and one for the primkey value, each
     * carrying the old and new values.
     */
    public void setDataId(PrimKeyRecord DataId) throws DataException {
        if(DataId == null)
            throw new DataException("CANT_SET_DATAID_NULL");
        PrimKeyRecord oldDataId = dataRecord;
        dataRecord = DataId;
        dataBinder.attach(dataRecord);
        this.setModified(true);
        for(int i=0; i<dataRecord.changed.length;i++)
            dataRecord.changed[i] = true;
        fireChange("dataId", oldDataId, DataId);
        fireChange("primkey", oldDataId.getPrimKey(), DataId.getPrimKey());
        }

    /**
     * Static, so it affects every AmovRecord that has no connector of its own.
     */
    public static void setDefaultConnector(DbConnection connector) {
        defaultConnector = connector;
    }

    public void setDirName(String dirName) {
        String oldValue = this.dirName;
        changed[4] = true;
        this.dirName = dirName;
        this.setModified(true);
        changeNotifier.notifyChange("dirname", oldValue, dirName);
    }

    public void setDName(String dName) {
        String oldValue = this.dName;
        changed[6] = true;
        this.dName = dName;
        this.setModified(true);
        changeNotifier.notifyChange("dname", oldValue, dName);
    }

    public void setFileName(String fileName) {
        String oldValue = this.fileName;
        changed[5] = true;
        this.fileName = fileName;
        this.setModified(true);
        changeNotifier.notifyChange("filename", oldValue, fileName);
    }

    /**
     * Passing false also clears the key record's modified state and every column flag, which is
     * how each successful database call resets the record. Passing true leaves the flags as they
     * are.
     */
    public void setModified(boolean modified) {
        if(!modified) {
            dataRecord.setModified(false);
            for(int i=0;i<changed.length;i++)
                changed[i] = false;
        }
        super.setModified(modified);
    }

    public void setMountExt(String mountExt) {
        String oldValue = this.mountExt;
        changed[7] = true;
        this.mountExt = mountExt;
        this.setModified(true);
        changeNotifier.notifyChange("mountext", oldValue, mountExt);
    }

    /**
     * Throws ClassCastException if the DataObject is not a PrimKeyRecord.
     */
    public void setDataObject(DataObject newDataObject)
    throws DataException {
        this.setDataId((PrimKeyRecord)newDataObject);
    }

    public void setPgDir(String pgDir) {
        String oldValue = this.pgDir;
        changed[2] = true;
        this.pgDir = pgDir;
        this.setModified(true);
        changeNotifier.notifyChange("pgdir", oldValue, pgDir);
    }

    public void setPgName(String pgName) {
        String oldValue = this.pgName;
        changed[3] = true;
        this.pgName = pgName;
        this.setModified(true);
        changeNotifier.notifyChange("pgname", oldValue, pgName);
    }

    public void setPrimKey(String val) {
        dataRecord.setPrimKey(val);
    }

    /**
     * Normalizes the prefix so that it ends with a dot: null becomes empty, "" stays empty,
     * "sales" becomes "sales." and "sales." is kept. An empty prefix makes getTablePrefix fall
     * back to DbState.
     */
    public static void setTablePrefix(String newPrefix){
        if(newPrefix == null)
            tablePrefix = "";
        else if(newPrefix.equals(""))
            tablePrefix = newPrefix;
        else if(!newPrefix.endsWith("."))
            tablePrefix = newPrefix+".";
        else
            tablePrefix = newPrefix;
    }

    public void setType(String type) {
        String oldValue = this.type;
        changed[1] = true;
        this.type = type;
        this.setModified(true);
        changeNotifier.notifyChange("type", oldValue, type);
    }

    /**
     * Uses join with "." as the separator.
     */
    public String toString() {
        return this.join(".");
    }

    /**
     * Values are concatenated as Strings, so a null field appears as the text null. For example,
     * key "K1", cod "A" and everything else null gives "K1.A.null.null.null.null.null.null.null".
     * No separator follows mountext.
     */
    public String join( String sep ) {
        StringBuffer buf = new StringBuffer();
            buf.append(this.getPrimKey() + sep);
            buf.append(this.getCode() + sep);
            buf.append(this.getType() + sep);
            buf.append(this.getPgDir() + sep);
            buf.append(this.getPgName() + sep);
            buf.append(this.getDirName() + sep);
            buf.append(this.getFileName() + sep);
            buf.append(this.getDName() + sep);
            buf.append(this.getMountExt() );
        return buf.toString();
    }

        /**
         * Writes only the flagged columns, with the key as the row condition. It refuses to run
         * when neither the columns nor the key record report a change.
         */
        public void update()
        throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            // Unlike the other forwarded calls, this one passes null instead of an empty array;
            // dispatch reads no params for "update()".
            forwardCall("update()", null);
            return;
        }

        try {
        if(this.getConnection() == null){
            throw new DataException("NO_CONNECT_EXIST");
            }
        // NO_CHANGES_MADE is thrown inside the try, so the finally block still clears the busy
        // state.
        if(!this.isChanged()) throw new DataException("NO_CHANGES_MADE");
        // When the key record reports a change, every column flag is raised, so all eight columns
        // are written.
        if(dataRecord.isChanged()) markAllChanged();

        // Only the changed columns are written.
        statement = getConnection().getJdbcConnection().prepareStatement(tableDef.buildUpdateStatement(this.getTablePrefix(), changed));

        // index advances only for flagged columns, so parameter numbers follow the tableDef column
        // order with unflagged columns skipped. If only pgname and dname are flagged, pgname is 1,
        // dname is 2 and the key is 3. The statement built from the same flags must place its
        // placeholders in that order.
        int index = 1;

        //Find the value for the code field.
        if(changed[0] == true) {
            if(getCode() == null) {
            statement.setNull(index++, Types.CHAR);
            }
            else{
                if(getCode().length() > 1)
                    throw new DataException("INVALID_LENGTH", "cod");
                statement.setObject(index++, getCode(), Types.CHAR);
            }
        }

        //Find the value for the type field.
        if(changed[1] == true) {
            if(getType() == null) {
            statement.setNull(index++, Types.CHAR);
            }
            else{
                if(getType().length() > 1)
                    throw new DataException("INVALID_LENGTH", "type");
                statement.setObject(index++, getType(), Types.CHAR);
            }
        }

        //Find the value for the pgDir field.
        if(changed[2] == true) {
            if(getPgDir() == null) {
            statement.setNull(index++, Types.VARCHAR);
            }
            else{
                if(getPgDir().length() > 255)
                    throw new DataException("INVALID_LENGTH", "pgdir");
                statement.setObject(index++, getPgDir(), Types.VARCHAR);
            }
        }

        //Find the value for the pgName field.
        if(changed[3] == true) {
            if(getPgName() == null) {
            statement.setNull(index++, Types.VARCHAR);
            }
            else{
                if(getPgName().length() > 255)
                    throw new DataException("INVALID_LENGTH", "pgname");
                statement.setObject(index++, getPgName(), Types.VARCHAR);
            }
        }

        //Find the value for the dirName field.
        if(changed[4] == true) {
            if(getDirName() == null) {
            statement.setNull(index++, Types.VARCHAR);
            }
            else{
                if(getDirName().length() > 255)
                    throw new DataException("INVALID_LENGTH", "dirname");
                statement.setObject(index++, getDirName(), Types.VARCHAR);
            }
        }

        //Find the value for the fileName field.
        if(changed[5] == true) {
            if(getFileName() == null) {
            statement.setNull(index++, Types.VARCHAR);
            }
            else{
                if(getFileName().length() > 255)
                    throw new DataException("INVALID_LENGTH", "filename");
                statement.setObject(index++, getFileName(), Types.VARCHAR);
            }
        }

        //Find the value for the dName field.
        if(changed[6] == true) {
            if(getDName() == null) {
            statement.setNull(index++, Types.VARCHAR);
            }
            else{
                if(getDName().length() > 5)
                    throw new DataException("INVALID_LENGTH", "dname");
                statement.setObject(index++, getDName(), Types.VARCHAR);
            }
        }

        //Find the value for the MountExt field.
        if(changed[7] == true) {
            if(getMountExt() == null) {
            statement.setNull(index++, Types.VARCHAR);
            }
            else{
                if(getMountExt().length() > 255)
                    throw new DataException("INVALID_LENGTH", "mountext");
                statement.setObject(index++, getMountExt(), Types.VARCHAR);
            }
        }

        //Find the primary key column and do the right thing

        if(getPrimKey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        if(getPrimKey().length() > 10)
            throw new DataException("INVALID_LENGTH", "primkey");
        // The key is bound last, after all column values, as the parameter of the row condition.
        statement.setObject(index++, getPrimKey(), Types.CHAR);

        //Execute this update
        int result = statement.executeUpdate();
        // Unlike add, the statement is not closed before throwing; the finally block closes it.
        if (result == 0)
            throw new DataException("METHOD_AFFCTD_NOROWS");
        else if (result > 1)
            throw new DataException("METHOD_AFFCTD_MULTROWS");
        } catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD", "update() ", e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                    throw new DataException("ERROR_IN_METHOD", "update() ", e);

            }
            statement = null;
            setBusy(false);
        }
        setModified(false);
        eventSink.notifyCompleted("update()", null);
        }

        /**
         * Moves the row to NewDataId's key while writing the flagged columns, then adopts
         * NewDataId as this record's key record. No error is raised when nothing is flagged.
         */
        public void updateData(PrimKeyRecord NewDataId)
            throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            forwardCall("update(dataId)", new Object[]{NewDataId});
            return;
        }

            try {
        if(this.getConnection() == null){
            throw new DataException("NO_CONNECT_EXIST");
            }
        // The connection is checked before NewDataId, so a missing connection is reported first.
        if(NewDataId == null) throw new DataException("CANT_SET_DATAID_NULL");
        if(dataRecord.isChanged()) markAllChanged();
        // Here the statement comes from buildUpdateStatementForId with the same flags. The new key
        // is bound first, the flagged columns follow, and the current key comes last.
        statement = getConnection().getJdbcConnection().prepareStatement(tableDef.buildUpdateStatementForId(this.getTablePrefix(), changed));

        // For example, with only type flagged, parameter 1 is the new key, 2 is type and 3 is the
        // current key.
        int index = 1;
        //primary key fields
        if(NewDataId.getPrimKey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        if(NewDataId.getPrimKey().length() > 10)
            throw new DataException("INVALID_LENGTH", "primkey");
        statement.setObject(index++, NewDataId.getPrimKey(), Types.CHAR);

        //Find the value for the code field.
        if(changed[0] == true) {
        if(getCode() == null) {
            statement.setNull(index++, Types.CHAR);
        }
        else{
            if(getCode().length() > 1)
                throw new DataException("INVALID_LENGTH", "cod");
            statement.setObject(index++, getCode(), Types.CHAR);
        }
        }

        //Find the value for the type field.
        if(changed[1] == true) {
        if(getType() == null) {
            statement.setNull(index++, Types.CHAR);
        }
        else{
            if(getType().length() > 1)
                throw new DataException("INVALID_LENGTH", "type");
            statement.setObject(index++, getType(), Types.CHAR);
        }
        }

        //Find the value for the pgDir field.
        if(changed[2] == true) {
        if(getPgDir() == null) {
            statement.setNull(index++, Types.VARCHAR);
        }
        else{
            if(getPgDir().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgdir");
            statement.setObject(index++, getPgDir(), Types.VARCHAR);
        }
        }

        //Find the value for the pgName field.
        if(changed[3] == true) {
        if(getPgName() == null) {
            statement.setNull(index++, Types.VARCHAR);
        }
        else{
            if(getPgName().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgname");
            statement.setObject(index++, getPgName(), Types.VARCHAR);
        }
        }

        //Find the value for the dirName field.
        if(changed[4] == true) {
        if(getDirName() == null) {
            statement.setNull(index++, Types.VARCHAR);
        }
        else{
            if(getDirName().length() > 255)
                throw new DataException("INVALID_LENGTH", "dirname");
            statement.setObject(index++, getDirName(), Types.VARCHAR);
        }
        }

        //Find the value for the fileName field.
        if(changed[5] == true) {
        if(getFileName() == null) {
            statement.setNull(index++, Types.VARCHAR);
        }
        else{
            if(getFileName().length() > 255)
                throw new DataException("INVALID_LENGTH", "filename");
            statement.setObject(index++, getFileName(), Types.VARCHAR);
        }
        }

        //Find the value for the dName field.
        if(changed[6] == true) {
        if(getDName() == null) {
            statement.setNull(index++, Types.VARCHAR);
        }
        else{
            if(getDName().length() > 5)
                throw new DataException("INVALID_LENGTH", "dname");
            statement.setObject(index++, getDName(), Types.VARCHAR);
        }
        }

        //Find the value for the MountExt field.
        if(changed[7] == true) {
        if(getMountExt() == null) {
            statement.setNull(index++, Types.VARCHAR);
        }
        else{
            if(getMountExt().length() > 255)
                throw new DataException("INVALID_LENGTH", "mountext");
            statement.setObject(index++, getMountExt(), Types.VARCHAR);
        }
        }

        //Find the primary key column and do the right thing

        if(getPrimKey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        if(getPrimKey().length() > 10)
            throw new DataException("INVALID_LENGTH", "primkey");
        // getPrimKey still returns the old key here, because setDataId runs only after the update
        // has succeeded.
        statement.setObject(index++, getPrimKey(), Types.CHAR);

        //Execute this update
        int result = statement.executeUpdate();
        if (result == 0)
            throw new DataException("METHOD_AFFCTD_NOROWS");
        else if (result > 1)
            throw new DataException("METHOD_AFFCTD_MULTROWS");
        // setDataId marks the record modified and raises all key flags. The setModified(false)
        // call after the finally block then clears that again on success.
        setDataId(NewDataId);
        } catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                    throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);

            }
            statement = null;
            setBusy(false);
        }
        setModified(false);
        eventSink.notifyCompleted("update(dataId)", null);
        }

    /**
     * Writes all eight columns, whatever their flags, using fixed SQL text. Parameters 1 to 8 are
     * cod through mountext, and 9 is the key.
     */
    public void updateAll()
    throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            forwardCall("updateAll()", new Object[]{});
            return;
        }

            try {
        if(this.getConnection() == null){
            throw new DataException("NO_CONNECT_EXIST");
            }

        statement = getConnection().getJdbcConnection().prepareStatement("UPDATE " +
                                       this.getTablePrefix() + "\"amov\" SET " +
"                   \"cod\" = ?, " +

"                   \"type\" = ?, " +

"                   \"pgdir\" = ?, " +

"                   \"pgname\" = ?, " +

"                   \"dirname\" = ?, " +

"                   \"filename\" = ?, " +

"                   \"dname\" = ?, " +

"                   \"mountext\" = ?" +

"         WHERE " +
"             \"primkey\" = ? ");

        int index = 1;

        //Find the value for the code field.
        if(getCode() == null) {
        statement.setNull(index++, Types.CHAR);
        }
        else{
            if(getCode().length() > 1)
                throw new DataException("INVALID_LENGTH", "cod");
            statement.setObject(index++, getCode(), Types.CHAR);
        }

        //Find the value for the type field.
        if(getType() == null) {
        statement.setNull(index++, Types.CHAR);
        }
        else{
            if(getType().length() > 1)
                throw new DataException("INVALID_LENGTH", "type");
            statement.setObject(index++, getType(), Types.CHAR);
        }

        //Find the value for the pgDir field.
        if(getPgDir() == null) {
        statement.setNull(index++, Types.VARCHAR);
        }
        else{
            if(getPgDir().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgdir");
            statement.setObject(index++, getPgDir(), Types.VARCHAR);
        }

        //Find the value for the pgName field.
        if(getPgName() == null) {
        statement.setNull(index++, Types.VARCHAR);
        }
        else{
            if(getPgName().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgname");
            statement.setObject(index++, getPgName(), Types.VARCHAR);
        }

        //Find the value for the dirName field.
        if(getDirName() == null) {
        statement.setNull(index++, Types.VARCHAR);
        }
        else{
            if(getDirName().length() > 255)
                throw new DataException("INVALID_LENGTH", "dirname");
            statement.setObject(index++, getDirName(), Types.VARCHAR);
        }

        //Find the value for the fileName field.
        if(getFileName() == null) {
        statement.setNull(index++, Types.VARCHAR);
        }
        else{
            if(getFileName().length() > 255)
                throw new DataException("INVALID_LENGTH", "filename");
            statement.setObject(index++, getFileName(), Types.VARCHAR);
        }

        //Find the value for the dName field.
        if(getDName() == null) {
        statement.setNull(index++, Types.VARCHAR);
        }
        else{
            if(getDName().length() > 5)
                throw new DataException("INVALID_LENGTH", "dname");
            statement.setObject(index++, getDName(), Types.VARCHAR);
        }

        //Find the value for the MountExt field.
        if(getMountExt() == null) {
        statement.setNull(index++, Types.VARCHAR);
        }
        else{
            if(getMountExt().length() > 255)
                throw new DataException("INVALID_LENGTH", "mountext");
            statement.setObject(index++, getMountExt(), Types.VARCHAR);
        }

        //Find the primary key column and do the right thing

        if(getPrimKey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        if(getPrimKey().length() > 10)
            throw new DataException("INVALID_LENGTH", "primkey");
        statement.setObject(index++, getPrimKey(), Types.CHAR);

        //Execute this update
        int result = statement.executeUpdate();
        // As in add, the statement is closed before throwing, and closed again harmlessly in
        // finally.
        if (result == 0) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        else if (result > 1) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
        statement.close();
        } catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                    throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);

            }
            statement = null;
            setBusy(false);
        }
        // Also clears flags that were raised before the call, even though updateAll did not read
        // them.
        setModified(false);
        eventSink.notifyCompleted("updateAll()", null);
        }
/**
 * Shared by all instances. It is set through setDefaultConnector and read by getConnection and
 * getConnectorOrDefault.
 */
private static DbConnection defaultConnector = null;
/**
 * Empty means unset; getTablePrefix then uses DbState's schema prefix.
 */
private static String tablePrefix = "";
/**
 * Describes the table to the update-statement builders: the table name, the key column, and the
 * eight columns in the same order as changed. The key column list is also passed in a fourth
 * array.
 */
static TableDefinition tableDef = new TableDefinition("amov", new String[]{"primkey"}, new String[]{"cod","type","pgdir","pgname","dirname","filename","dname","mountext"}, new String[]{"primkey"}, null);
}
