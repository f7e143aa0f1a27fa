/*
 * Reads and writes one OBSARIO row through JDBC prepared statements, using the key held in a
 * DataId and two change flags for PGNAME and PARAM. Every database method follows the same
 * sequence: forward by name when remote and not busy, check for a connection, prepare, validate
 * and bind, execute, and demand exactly one affected row. A finally block then closes the
 * statement and clears busy, and only on success are the flags reset and an event fired. update()
 * writes just the flagged columns, updateAll() writes both, and updateByDataId also moves the row
 * to a new key. Connections resolve from the instance override, then the class default, then
 * DbConnection.getDefault().
 */
package app.params;

import app.common.DbState;

import app.data.BaseRecord;
import app.data.DataObject;
import app.data.DataHelper;
import app.data.DbConnection;
import app.data.DataException;
import app.data.EventSink;
import app.data.TableDefinition;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * One row of table OBSARIO, located by the PRIMKEY held in dataId. PGNAME and PARAM are the data
 * columns.
 */
public class PageParamRecord extends BaseRecord implements java.lang.Cloneable, java.io.Serializable {
    /**
     * Shared by every instance; set through setDefaultConnection, usually via
     * PageParamFacade.setConnection.
     */
    private static DbConnection defaultConnection;
    private static String tablePrefix = "";
    /**
     * Never null after construction; setDataId refuses null, so getPrimKey can always call through
     * it.
     */
    private DataId dataId;
    private transient DataHelper dataIdHelper;
    private String pgname = null;
    private String param = null;
    // changed flags for pgname and param
    boolean[] changedFlags = { false, false };
    /**
     * Executes an operation named by the same strings the database methods pass to invokeRemote;
     * an unmatched name does nothing. The "update(dataId)" entry casts args[0] to DataId.
     */
    public void invoke(String methodName, Object[] args) throws Exception {
        if (methodName.equals("retrieve()"))
            retrieve();
        else if (methodName.equals("add()"))
            add();
        else if (methodName.equals("delete()"))
            delete();
        else if (methodName.equals("updateAll()"))
            updateAll();
        else if (methodName.equals("update(dataId)"))
            updateByDataId((DataId)args[0]);
        else if (methodName.equals("update()"))
            update();
    }
    /**
     * PGNAME and PARAM are listed in the same order as changedFlags indexes 0 and 1, and update()
     * binds parameters in that order followed by PRIMKEY, so the generated SQL has to follow this
     * column order.
     */
    static TableDefinition schema = new TableDefinition(  	
		  	"OBSARIO", 	  	
		  	new String[] { "PRIMKEY" }, 	  	
		  	new String[] { "PGNAME", "PARAM" }, 	  	
		  	new String[] { "PRIMKEY" }, 	  	
		  	null 	  	);
    public PageParamRecord() {
        this(null, null);
    }
    public PageParamRecord(DbConnection conn) {
        this(null, conn);
    }
    public PageParamRecord(DataId dataIdVal) {
        this(dataIdVal, null);
    }
    /**
     * A null id is replaced by an empty DataId so later key reads do not dereference null; the
     * helper ties this id to the record.
     */
    public PageParamRecord(DataId dataIdVal, DbConnection conn) {
        super(conn);
        if (dataIdVal == null)
            this.dataId = new DataId();
    	else
	        this.dataId = dataIdVal;
        dataIdHelper = new DataHelper(this.dataId, this);
    }
    protected EventSink getEventSink() {
        return eventSink;
    }
    /**
     * Same fallback as getConnection but without the per-instance override.
     */
    protected static DbConnection resolveConnection() {
        if (defaultConnection != null)
            return defaultConnection;
        else
            return DbConnection.getDefault();
    }
    protected void setBusy(boolean busyVal) {
        super.setBusy(busyVal);
    }

    /**
     * Package-level setter used by retrieve: it stores the loaded value without touching
     * changedFlags, so loading a row is not counted as an edit.
     */
    void setParam(String param) {
        if (notifyEnabled) {
            String oldValue = this.param;
            this.param = param;
            changeSupport.fireChange("param", oldValue, param);
        } else
            this.param = param;
    }

    void setPgname(String pgname) {
        if (notifyEnabled) {
            String oldValue = this.pgname;
            this.pgname = pgname;
            changeSupport.fireChange("pgname", oldValue, pgname);
        } else
            this.pgname = pgname;
    }

    void setPrimKeyInternal(String param) {
        dataId.setPrimKeyInternal(param);
    }


    public void add() throws DataException {
	    // The busy check means a call made while an operation is already under way runs locally
	    // instead of being forwarded again.
	    if (!isBusy()) {
	        if (isRemote()) {
	            invokeRemote("add()",new Object[] { });
	            return;
	        }
	    }
        try {
        if (getConnection() == null)
            throw new DataException("NO_CONNECT_EXIST");
	    // The statement is prepared before validation, so a rejected value still leaves an open
	    // statement for the finally block to close.
	    statement = getConnection().getRawConnection().prepareStatement(	
            "INSERT INTO " +
            getSchemaPrefix() +
			"OBSARIO (" +
			"                   PRIMKEY," +
			"                   PGNAME," +
			"                   PARAM )" +
			"           VALUES (?," +
			"                   ?," +
			"                   ?) ");
        if (getPrimKey() == null)  {
            throw new DataException("COLUMN_NOT_NULLABLE","primkey");
        }
        else {
            // PRIMKEY holds at most 10 characters; an 11-character key such as "ABCDEFGHIJK" fails
            // here before anything is sent to the database.
            if (getPrimKey().length() > 10)  {
                throw new DataException("INVALID_LENGTH","primkey");
            }
        statement.setObject( 1, getPrimKey(),java.sql.Types.CHAR);
        }
        if (getPgname() == null)  {
        // A null data column is sent as SQL NULL; non-null values are capped at 255 characters.
        statement.setNull(2,Types.VARCHAR);
        }
        else {
            if (getPgname().length() > 255)  {
                throw new DataException("INVALID_LENGTH","pgname");
            }
        statement.setObject( 2, getPgname(),java.sql.Types.VARCHAR);
        }
        if (getParam() == null)  {
        statement.setNull(3,Types.VARCHAR);
        }
        else {
            if (getParam().length() > 255)  {
                throw new DataException("INVALID_LENGTH","param");
            }
        statement.setObject( 3, getParam(),java.sql.Types.VARCHAR);
        }
	    int nrows = statement.executeUpdate();
        // Anything other than exactly one inserted row is reported as an error, even though the
        // statement itself succeeded.
        if (nrows == 0) { 
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        if (nrows > 1) { 
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
	        statement.close();
        }
        catch (SQLException e) { 
            throw new DataException("ERROR_IN_METHOD","add() ",e);
        }
        finally {
             try {
                 if (statement != null)
                     statement.close();
             }
             catch (SQLException e) {
                 throw new DataException("ERROR_IN_METHOD","add() ",e);
             }
             // Runs on success and failure alike, so the shared statement field never keeps a
             // closed statement and the busy state is always cleared.
             statement = null;
             setBusy(false);
        }
        // Reached only when no exception was thrown, so a failed insert keeps its change flags for
        // a retry.
        resetChanges(false);
        eventSink.fireEvent("add()", null);
    }
    
    /**
     * The copy shares this record's connection override and gets its own key clone; its change
     * flags start clear because only the values are copied.
     */
    public Object clone() {
        PageParamRecord newBr = new 	
            PageParamRecord(	  
		(DataId)dataId.clone(),	  
					getConnectionOverride()	  
);
        newBr.pgname = this.pgname;
        newBr.param = this.param;
        return newBr;
    }
    public void delete() throws DataException {
	    if (!isBusy()) {
	        if (isRemote()) {
	           invokeRemote("delete()",new Object[] { });
	           return;
	        }
	    }
        try {
        if (getConnection() == null)
            throw new DataException("NO_CONNECT_EXIST");
	    statement = getConnection().getRawConnection().prepareStatement(	
			"DELETE FROM " +
            getSchemaPrefix() +
			"OBSARIO WHERE " +
			"             PRIMKEY = ? ");
        if (getPrimKey() == null)  {
            throw new DataException("COLUMN_NOT_NULLABLE","primkey");
        }
        else {
            if (getPrimKey().length() > 10)  {
                throw new DataException("INVALID_LENGTH","primkey");
            }
        statement.setObject( 1, getPrimKey(),java.sql.Types.CHAR);
        }
	    int nrows = statement.executeUpdate();
        if (nrows == 0) { 
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        if (nrows > 1) { 
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
	        statement.close();
        }
        catch (SQLException e) { 
            throw new DataException("ERROR_IN_METHOD","delete() ",e);
        }
        finally {
             try {
                 if (statement != null)
                     statement.close();
             }
             catch (SQLException e) {
                 throw new DataException("ERROR_IN_METHOD","delete() ",e);
             }
             statement = null;
             setBusy(false);
        }
        resetChanges(false);
        eventSink.fireEvent("delete()", null);
    }
    
    public boolean equals(Object obj) {
        if (!(obj instanceof PageParamRecord))
            return false;
        PageParamRecord other = (PageParamRecord)obj;
        // Rows are equal when the key and both data columns match, with nulls treated as equal
        // only to null.
        if (!dataId.equals(other.dataId))
            return false; 
        if ((pgname != other.pgname))
            if ((pgname == null) || (other.pgname == null))
                return false;
            else if (!pgname.equals(other.pgname))
                return false; 
        if ((param != other.param))
            if ((param == null) || (other.param == null))
                return false;
            else if (!param.equals(other.param))
                return false;
        return true;
    }
    
    public Object[] getValues() {
        // Key first, then the data columns, matching the INSERT column order.
        Object[] valArray = { getPrimKey(), getPgname(), getParam()};
        return valArray;
    } 
    public String[] getValueStrings() {
        String[] strVals = { getPrimKey(), getPgname(), getParam()};
        return strVals;
    } 
    public DbConnection getConnection() {
        // Resolution order: this record's override, then the class default, then the global
        // default.
        if (getConnectionOverride() != null)
            return getConnectionOverride();
        else if (getDefaultConnection() != null)
            return getDefaultConnection();
        else
            return DbConnection.getDefault();
	}
    public DataId getDataId() {
        return dataId;
    }
    public static DbConnection getDefaultConnection() {
        return defaultConnection;
    }
    public DataObject getDataIdAsBase() {
        return dataId;
    }

    public String getParam() {
        return param;
    }

    public String getPgname() {
        return pgname;
    }

    public String getPrimKey() {
        return dataId.getPrimKey();
    }

    public static String getSchemaPrefix() {
        return DbState.getSchemaPrefix();
    }
    public boolean isUpdatable() {    
        return true;
    }
    public boolean isModified() {
        // A changed key counts as a change of the record, which update() uses to decide to rewrite
        // every column.
        return super.isModified() || dataId.isModified();
    }
    public boolean isRetrievable() {    
        return true;
    }
    public boolean isDeletable() {    
        return true;
    }
    public boolean isBatchable() {    
        return false;
    }
    public boolean isInsertable() {    
        return false;
    }
    public void retrieve() throws DataException {
        if (!isBusy()) {
	        if (isRemote()) {
                invokeRemote("retrieve()",new Object[] { });
                return;
            }
        }
        try {
        if (getConnection() == null)
            throw new DataException("NO_CONNECT_EXIST");
        statement = getConnection().getRawConnection().prepareStatement(
                "SELECT              PGNAME,             PARAM         FROM " +
                getSchemaPrefix() +
				"OBSARIO WHERE " +
				"             PRIMKEY = ? ");
        if (getPrimKey() == null)  {
            throw new DataException("COLUMN_NOT_NULLABLE","primkey");
        }
        else {
            if (getPrimKey().length() > 10)  {
                throw new DataException("INVALID_LENGTH","primkey");
            }
            statement.setObject(1, getPrimKey(),java.sql.Types.CHAR);
        }
        ResultSet resultSet = statement.executeQuery();
        // Only the first matching row is read; with PRIMKEY as the locator a second row is not
        // looked for.
        if (resultSet.next()) { 
            setPgname(resultSet.getString(1));
            // wasNull refers to the column just read, so each check must follow its own getString
            // call.
            if (resultSet.wasNull())
                setPgname(null);
            setParam(resultSet.getString(2));
            if (resultSet.wasNull())
                setParam(null);
        }
        else {
            statement.close();
            // A missing row is an error; the fields keep whatever values they had before the call.
            throw new DataException("METHOD_NO_RESULTS");
        }
        statement.close();
        }
        catch (SQLException e) { 
            throw new DataException("ERROR_IN_METHOD", "retrieve() ",e);
        }
        finally {
            try {
                // closing the statement also closes its result set
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ",e);
            }
            statement = null;
            setBusy(false);
        }
        // Clearing the flags after a load makes the freshly read values the unmodified baseline.
        resetChanges(false);
        eventSink.fireRetrieveEvent("retrieve()", null);
    }
    /**
     * Used when the key has changed, so that update writes every data column for the row under the
     * new key.
     */
    void markAllChanged() {
        for (int idx = 0; idx < changedFlags.length; idx++)
            changedFlags[idx] = true;
    }
    public void setDataId(DataId dataId) throws DataException {
        if (dataId == null)
            throw new DataException("CANT_SET_DATAID_NULL");
        DataId oldId = this.dataId;
        this.dataId = dataId;
        // The helper is pointed at the new id so it keeps following the object the record now
        // uses.
        dataIdHelper.assignDataId(this.dataId);
        // True leaves the data-column flags untouched; the loop below then marks every key flag so
        // the record reports a modified key.
        resetChanges(true);
        for (int idx = 0; idx < this.dataId.changedFlags.length; idx++)
            this.dataId.changedFlags[idx] = true;
        notifyChange("dataId", oldId, dataId);
        // Two notifications go out: one for the id object and one for its key value; oldId is
        // never null because the constructor always sets one.
        notifyChange("primkey", oldId.getPrimKey(), dataId.getPrimKey());
    }
    public static void setDefaultConnection(DbConnection defaultConnection) {
        PageParamRecord.defaultConnection = defaultConnection;
    }
    public void resetChanges(boolean reApply) {
        if (!reApply) {
            dataId.resetChanges(false);
            for (int idx = 0; idx < changedFlags.length; idx++)
                changedFlags[idx] = false;
        }
        super.resetChanges(reApply);
    }
    public void setDataIdGeneric(DataObject dataIdVal) throws DataException {
        setDataId((DataId)dataIdVal);
    }

    public void setParamNotify(String param) {
        String oldVal = this.param;
        // Index 1 is PARAM; passing true to resetChanges keeps this flag while still running the
        // superclass reset.
        changedFlags[1] = true;
        this.param = param;
        resetChanges(true);
	    changeSupport.fireChange("param", oldVal, param);
    }

    public void setPgnameNotify(String pgname) {
        String oldVal = this.pgname;
        // Index 0 is PGNAME, matching its position in the schema and in update's binding order.
        changedFlags[0] = true;
        this.pgname = pgname;
        resetChanges(true);
	    changeSupport.fireChange("pgname", oldVal, pgname);
    }

    public void setPrimKeyNotify(String primKey) {
        dataId.setPrimKeyNotify(primKey);
    }

    /**
     * Normalises the prefix to end with a dot, for example "SCHEMA" becomes "SCHEMA." while
     * "SCHEMA." and "" stay as they are and null becomes "".
     */
    public static void setTablePrefix(String prefix) {
        if (prefix == null)
            tablePrefix = "";
        else if (prefix.equals(""))
            tablePrefix = prefix;
        else if (!prefix.endsWith("."))
            tablePrefix = prefix + ".";
        else
            tablePrefix = prefix;
    }
    public String toString() {
        return formatKey(".");
    }
    public String formatKey(String delim) {
        // For key "K1", pgname "home", a null param and delim ".", this yields "K1.home.null".
        return getPrimKey() + delim + getPgname() + delim + getParam();
    }
    public void update()  throws DataException {
        if (!isBusy()) {
            if (isRemote()) {
                invokeRemote("update()",null);
                return; 
            }
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // Both checks run before a statement is prepared, so an unchanged record fails without
            // a database call.
            if (!isModified())
                throw new DataException("NO_CHANGES_MADE");
            if (dataId.isModified())
                markAllChanged();
            // The SQL sets only the flagged columns; for example, with only param flagged, PARAM
            // is bound at position 1 and PRIMKEY at 2.
            statement = getConnection().getRawConnection().prepareStatement(schema.buildUpdateSql(getSchemaPrefix(), changedFlags));
            int colCntr = 1;
        if (changedFlags[0]) {
            if (getPgname() == null)  {
            statement.setNull(colCntr++,Types.VARCHAR);
            }
            else {
                if (getPgname().length() > 255)  {
                    throw new DataException("INVALID_LENGTH","pgname");
                }
            statement.setObject(colCntr++, getPgname(),java.sql.Types.VARCHAR);
            }
        }
        if (changedFlags[1]) {
            if (getParam() == null)  {
            statement.setNull(colCntr++,Types.VARCHAR);
            }
            else {
                if (getParam().length() > 255)  {
                    throw new DataException("INVALID_LENGTH","param");
                }
            statement.setObject(colCntr++, getParam(),java.sql.Types.VARCHAR);
            }
        }
            if (getPrimKey() == null)  {
                throw new DataException("COLUMN_NOT_NULLABLE","primkey");
            }
            else {
                if (getPrimKey().length() > 10)  {
                    throw new DataException("INVALID_LENGTH","primkey");
                }
            statement.setObject(colCntr++, getPrimKey(), java.sql.Types.CHAR);
            }
            int nrows = statement.executeUpdate();
            // There is no explicit close here; the finally block closes the statement.
            if (nrows == 0) { 
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (nrows > 1) { 
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
        }
        catch (SQLException e) { 
            throw new DataException("ERROR_IN_METHOD","update() ",e);
        }
        finally {
            try {
                // the statement is not yet prepared when an early check fails
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD","update() ",e);
            }
             statement = null;
             setBusy(false);
        }
        // The flags are cleared only after a successful one-row update, so a failed update can be
        // retried with the same changes.
        resetChanges(false);
        eventSink.fireEvent("update()", null);
    }
    /**
     * Moves the row to newDataId's key: the new key is bound first, then the flagged columns, then
     * the current key for the WHERE clause. With only pgname flagged, that is new key 1, pgname 2,
     * old key 3.
     */
    public void updateByDataId(DataId newDataId) throws DataException {
        if (!isBusy()) {
            if (isRemote()) {
                invokeRemote("update(dataId)",new Object[] { newDataId });
                return;
            }
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            if (newDataId == null)
                throw new DataException("CANT_SET_DATAID_NULL");
            // Unlike update(), there is no NO_CHANGES_MADE check, so with nothing flagged only the
            // key is rewritten.
            if (dataId.isModified())
                markAllChanged();
            statement = getConnection().getRawConnection().prepareStatement(schema.buildUpdateSqlForId(getSchemaPrefix(), changedFlags));
            int colCntr = 1;
            if (newDataId.getPrimKey() == null)  {
                throw new DataException("COLUMN_NOT_NULLABLE","primkey");
            }
            else {
                if (newDataId.getPrimKey().length() > 10)  {
                    throw new DataException("INVALID_LENGTH","primkey");
                }
            statement.setObject(colCntr++, newDataId.getPrimKey(),java.sql.Types.CHAR);
            }
        if (changedFlags[0]) {
            if (getPgname() == null)  {
            statement.setNull(colCntr++,Types.VARCHAR);
            }
            else {
                if (getPgname().length() > 255)  {
                    throw new DataException("INVALID_LENGTH","pgname");
                }
            statement.setObject(colCntr++, getPgname(),java.sql.Types.VARCHAR);
            }
        }
        if (changedFlags[1]) {
            if (getParam() == null)  {
            statement.setNull(colCntr++,Types.VARCHAR);
            }
            else {
                if (getParam().length() > 255)  {
                    throw new DataException("INVALID_LENGTH","param");
                }
            statement.setObject(colCntr++, getParam(),java.sql.Types.VARCHAR);
            }
        }
            if (getPrimKey() == null)  {
                throw new DataException("COLUMN_NOT_NULLABLE","primkey");
            }
            else {
                if (getPrimKey().length() > 10)  {
                    throw new DataException("INVALID_LENGTH","primkey");
                }
            statement.setObject(colCntr++, getPrimKey(), java.sql.Types.CHAR);
            }
            int nrows = statement.executeUpdate();
            if (nrows == 0) { 
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (nrows > 1) { 
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            // The record switches to the new key only after the database accepted it. setDataId
            // marks the key flags, and the resetChanges(false) below clears them again.
            setDataId(newDataId);
        }
        catch (SQLException e) { 
            throw new DataException("ERROR_IN_METHOD","update(dataId) ",e);
        }
        finally {
            try {
                // the statement is not yet prepared when an early check fails
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD","update(dataId) ",e);
            }
             statement = null;
             setBusy(false);
        }
        resetChanges(false);
        eventSink.fireEvent("update(dataId)", null);
    }
	
    /**
     * Writes both data columns whatever the change flags say, locating the row by the current key.
     */
    public void updateAll() throws DataException {
        if (!isBusy()){
            if (isRemote()){
                invokeRemote("updateAll()", new Object[] {});
                return;
            }
        }
        try {
        if (getConnection() == null)
            throw new DataException("NO_CONNECT_EXIST");
    	statement = getConnection().getRawConnection().prepareStatement(
        	"UPDATE " +
            getSchemaPrefix() +
			"OBSARIO SET " +
            "                   PGNAME = ?, " +
            "                   PARAM = ?" + 
			"         WHERE " +
			"             PRIMKEY = ? ");
        // Parameter positions are fixed here: PGNAME 1, PARAM 2, PRIMKEY 3.
        if (getPgname() == null)  {
            statement.setNull(1,Types.VARCHAR);
        }
        else {
            if (getPgname().length() > 255)  {
                throw new DataException("INVALID_LENGTH","pgname");
        }
        statement.setObject( 1, getPgname(),java.sql.Types.VARCHAR);
        }
        if (getParam() == null)  {
            statement.setNull(2,Types.VARCHAR);
        }
        else {
            if (getParam().length() > 255)  {
                throw new DataException("INVALID_LENGTH","param");
            }
        statement.setObject( 2, getParam(),java.sql.Types.VARCHAR);
        }
        if (getPrimKey() == null)  {
            throw new DataException("COLUMN_NOT_NULLABLE","primkey");
        }
        else {
            if (getPrimKey().length() > 10)  {
                throw new DataException("INVALID_LENGTH","primkey");
            }
        statement.setObject( 3, getPrimKey(),java.sql.Types.CHAR);
        }
    	int nrows = statement.executeUpdate();
        if (nrows == 0) { 
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        if (nrows > 1) { 
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
        statement.close();
        }
        catch (SQLException e) { 
            throw new DataException("ERROR_IN_METHOD","updateAll() ",e);
        }
        finally {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD","updateAll() ",e);
            }
            statement = null;
            setBusy(false);
        }
        // As in the other operations, flags are cleared and the event fired only after exactly one
        // row was updated.
        resetChanges(false);
        eventSink.fireEvent("updateAll()", null);
    }

}
