/*
 * Persists one row of the calvibex table, whose two columns elemkey and taskkey together form the
 * key held in a CalviBexId. Each database operation first hands off to invokeRemote when the
 * record is not local but remote. Otherwise it picks a connection, checks both key values, runs a
 * prepared statement and requires exactly one row to be affected or found. A finally block then
 * closes the statement and clears the working flag. The change flags are cleared and the event
 * sink notified only when the operation succeeds. The default connection is static, so every
 * instance without its own connection shares it.
 */
package ralroria;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Class implements persistence for a single row in the "calvibex" table.
 */

public class CalviBexDao extends BaseRecord implements Cloneable, Serializable{
	// fallback connection used when no own connection is set
    private static DbConnection defaultConnection = null;
	private static String schemaPrefix = "dbo.";
	private CalviBexId dataId =null;
	/**
	 * Transient, so it is not serialized. It ties the current id to this record and must be
	 * rebound whenever dataId is replaced, as setDataId does.
	 */
	private transient DataHelper binder = null;
	// track fields that were changed since retrieval
	boolean[] updatedFlags = {};
	/**
	 * Table name plus the key columns; update passes updatedFlags to it to build its SQL text.
	 */
	static TableDefinition tableMeta = new TableDefinition ("calvibex", new String[] {"elemkey","taskkey"},null,
		new String[] {"elemkey","taskkey"},null);

/**
 * A constructor with no arguments creates a new "empty" bean.
 */
public CalviBexDao() {
	this(null,null);
}

/**
 * A constructor with a connection argument, used when the connection is not the default
 */
public CalviBexDao(DbConnection cnn) {
	this(null,cnn);
}

/**
 * A constructor with an id argument is used to create bean to represent a row
 * in the database.
 */
public CalviBexDao(CalviBexId dataId) {
	this(dataId, null);
}

/**
 * A null dataId is replaced by an empty one.
 */
public CalviBexDao(CalviBexId dataId, DbConnection ownConn)  {
	// The other three constructors all end here, so a record always has a non-null id and a
	// binder.
	super(ownConn);
	if (dataId == null) {
		this.dataId = new CalviBexId();
	}else {
		this.dataId = dataId;
	}
	binder = new DataHelper(this.dataId,this);
}

/**
 * Matches the exact signature strings this class passes to invokeRemote. A name that matches none
 * of them does nothing, and "update(dataId)" expects params[0] to be a CalviBexId.
 */
public void dispatch(String method, Object[] params) throws java.lang.Exception{
if (method.equals("retrieve()")) {
	 retrieve();
	 }else if (method.equals("add()")) {
	 add();
}else if (method.equals("delete()")) {
	 delete();
}else if (method.equals("update(dataId)")) {
	 update((CalviBexId) params[0]);
}
}

    protected EventSink getEventSink() {
	return eventSink;
}

/**
 * This method is used to fall back to the default connection stored statically
 */
protected  static DbConnection getDefaultConnection() {
	// With no static default set, the connection current at call time is used instead.
	if ( defaultConnection == null) {
		return DbConnection.current();
	}else {
		return defaultConnection;
	}
}

    protected void setWorking(boolean pWorking) {
	super.setWorking(pWorking);
}

	void loadElemKey(String elemKey) {
	dataId.storeElemKey(elemKey);
}

	void loadTaskKey(String taskKey) {
	dataId.storeTaskKey(taskKey);
}

/**
 * Database "insert" operation
 */
public void add() throws DataException {
	// A record that is remote and not local runs the operation elsewhere and returns at once,
	// skipping the flag reset and event below.
	if ( !isLocal() && isRemote()) {
		invokeRemote("add()",new Object[] {});
		return;
	}
	try {
		 if (getConnection() == null) {
		 	throw new DataException ("NO_CONNECT_EXIST");
		 }
		 // The statement is prepared before the keys are checked, so a failed check still leaves
		 // it to be closed in the finally block.
		 statement = getConnection().getJdbcConnection().prepareStatement(
			"INSERT INTO " +
			   getTablePrefix() +"\"calvibex\" (" +
			"                   \"elemkey\"," +
			"                   \"taskkey\" )" +
			"           VALUES (?," +
			"                   ?) ");
		// A null key gives COLUMN_NOT_NULLABLE. A key of 11 characters gives INVALID_LENGTH, while
		// 10 passes.
		if (getElemKey() == null) {
			throw new DataException ("COLUMN_NOT_NULLABLE","elemkey");
		}
		if (getElemKey().length() > 10) {
			throw new DataException ("INVALID_LENGTH","elemkey");
		}
		// The target SQL type 1 is java.sql.Types.CHAR.
		statement.setObject(1,getElemKey(),1);
		if (getTaskKey() == null) {
			throw new DataException ("COLUMN_NOT_NULLABLE","taskkey");
		}
		if (getTaskKey().length() > 10) {
			throw new DataException ("INVALID_LENGTH","taskkey");
		}
		statement.setObject(2,getTaskKey(),1);
		int numRows = statement.executeUpdate();
		// The key must identify exactly one row: zero or several affected rows are both errors.
		if (numRows == 0) {
			statement.close();
			throw new DataException("METHOD_AFFCTD_NOROWS");
		}else if (numRows > 1) {
			statement.close();
			throw new DataException("METHOD_AFFCTD_MULTROWS");
		}
		statement.close();
	} catch (SQLException sqle) {
		throw new DataException("ERROR_IN_METHOD", "add() ", sqle);
	}finally {
		// A failure while closing is ignored here, so it cannot hide the exception already being
		// thrown.
		try {
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException closeEx) {
		}
		statement = null;
		setWorking(false);
	}
	// Reached only when no exception was thrown, so a failed insert leaves the change flags set.
	setChanged(false);
	eventSink.notifyEvent("add()",null);
}

public Object clone() {
	// The copy gets a cloned id and the same own connection, with a fresh binder from the
	// constructor.
	return new CalviBexDao((CalviBexId) dataId.clone(), getOwnConnection());
}

/**
 * Database "delete" operation
 */
public void delete() throws DataException {
	if ( !isLocal() && isRemote()) {
		invokeRemote("delete()",new Object[] {});
		return;
	}
	try {
		 if (getConnection() == null) {
		 	throw new DataException ("NO_CONNECT_EXIST");
		 }
		 // Deletes by both key columns, using the same key checks as add.
		 statement = getConnection().getJdbcConnection().prepareStatement(
			"DELETE FROM " +  getTablePrefix() +"\"calvibex\" WHERE " +
			"             \"elemkey\" = ? AND " +
			"             \"taskkey\" = ? ");
		if (getElemKey() == null) {
			throw new DataException ("COLUMN_NOT_NULLABLE","elemkey");
		}
		if (getElemKey().length() > 10) {
			throw new DataException ("INVALID_LENGTH","elemkey");
		}
		statement.setObject(1,getElemKey(),1);
		if (getTaskKey() == null) {
			throw new DataException ("COLUMN_NOT_NULLABLE","taskkey");
		}
		if (getTaskKey().length() > 10) {
			throw new DataException ("INVALID_LENGTH","taskkey");
		}
		statement.setObject(2,getTaskKey(),1);
		int numRows = statement.executeUpdate();
		if (numRows == 0) {
			statement.close();
			throw new DataException("METHOD_AFFCTD_NOROWS");
		}else if (numRows > 1) {
			statement.close();
			throw new DataException("METHOD_AFFCTD_MULTROWS");
		}
		statement.close();
	} catch (SQLException sqle) {
		throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
	}finally {
		try {
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException closeEx) {
		}
		statement = null;
		setWorking(false);
	}
	setChanged(false);
	eventSink.notifyEvent("delete()",null);
}

/**
 * Two records are equal when their ids are, and CalviBexId treats two null keys as matching.
 */
public  boolean equals(Object that) {
	if ( that instanceof CalviBexDao) {
		CalviBexDao typedObj = (CalviBexDao) that;
			if (!dataId.equals(typedObj.dataId)) {
				return false;
			}
	}else {
        return false;}
    return true;
}

public Object[] getKeyValues() {
	Object[] arr = { getElemKey(), getTaskKey()  };
	return arr;
}

public String[]  getKeyStrings() {
	String[] arr = { getElemKey(), getTaskKey()  };
	return arr;
}

/**
 * The method returns the already selected connection or set default connection.  If neither case applies, it returns the current connection
 */
public DbConnection getConnection() {
	// The record's own connection wins, then the static default, then DbConnection.current().
	if (getOwnConnection() != null) {
	 	return getOwnConnection();
	 }else  if (getConfiguredConnection() != null) {
	 	return getConfiguredConnection();
	 }
	 return DbConnection.current();
}

public CalviBexId getDataId() {
	return dataId;
}

public static DbConnection getConfiguredConnection() {
	return defaultConnection;
}

public String getElemKey() {
	return dataId.getElemKey();
}

public DataObject getDataObject() {
	return dataId;
}

/**
 * Reads the prefix from DbState on every call; the SQL text is built from this value.
 */
public static String getTablePrefix() {
	return DbState.getSchemaPrefix();
}

public String getTaskKey() {
	return dataId.getTaskKey();
}

/**
 * Return true if logical key can be directly inserted into the table
 */
public boolean isInsertable() {
	return true;
}

/**
 * Return true if ID attributes are system generated
 */
public boolean isAutoNumber() {
	return false;
}

public boolean isLocked() {
	return false;
}

/**
  * Return true if object or id has changed.
  */
public boolean isChanged() {
	// The record counts as changed when either it or its id was modified.
	return super.isChanged() || dataId.isChanged();
}

public boolean isVirtual() {
	return false;
}

/**
 * Database "retrieve" operation
 */
public void retrieve() throws DataException {
	if ( !isLocal() && isRemote()) {
		invokeRemote("retrieve()",new Object[] {});
		return;
	}
	try {
		 if (getConnection() == null) {
		 	throw new DataException ("NO_CONNECT_EXIST");
		 }
		 statement = getConnection().getJdbcConnection().prepareStatement(
			"SELECT              \"elemkey\"," +
			"             \"taskkey\"         FROM " +  getTablePrefix() +
			"\"calvibex\" WHERE " +
			"             \"elemkey\" = ? AND " +
			"             \"taskkey\" = ? ");
		if (getElemKey() == null) {
			throw new DataException ("COLUMN_NOT_NULLABLE","elemkey");
		}
		if (getElemKey().length() > 10) {
			throw new DataException ("INVALID_LENGTH","elemkey");
		}
		statement.setObject(1,getElemKey(),1);
		if (getTaskKey() == null) {
			throw new DataException ("COLUMN_NOT_NULLABLE","taskkey");
		}
		if (getTaskKey().length() > 10) {
			throw new DataException ("INVALID_LENGTH","taskkey");
		}
		statement.setObject(2,getTaskKey(),1);
		ResultSet rs = statement.executeQuery();
		// The loaded values go in through the store methods, which do not set the id's changed
		// flags.
		if (rs.next()) {
			loadElemKey(rs.getString(1));
			// wasNull refers to the column just read, so a SQL NULL is stored as null explicitly.
			if (rs.wasNull()) {
				loadElemKey(null);
			}
			loadTaskKey(rs.getString(2));
			if (rs.wasNull()) {
				loadTaskKey(null);
			}
			rs.close();
		}else {
			// No matching row leaves the id unchanged and raises METHOD_NO_RESULTS.
			statement.close();
			throw new DataException("METHOD_NO_RESULTS");
		}
		statement.close();
	} catch (SQLException sqle) {
		throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
	}finally {
		try {
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException closeEx) {
		}
		statement = null;
		setWorking(false);
	}
	setChanged(false);
	// Retrieval reports through notifyRetrieved, not notifyEvent.
	eventSink.notifyRetrieved("retrieve()",null);
}

// marks all updatedFlags changed. Used when id changes. Performs update of whole object rather than just changed
void markAllChanged() {
	// Sets every per-field flag so the built update writes all columns.
	for (int i=0; i< updatedFlags.length; i++) {
		updatedFlags[i] = true;
	}
}

/**
 * Assign a new DataId to this Dao
 */
public void setDataId(CalviBexId dataId) throws DataException {
	if (dataId == null) {
		throw new DataException("CANT_SET_DATAID_NULL");
	}
	// The old id is kept so the change events below can report its key values.
	CalviBexId oldvalue = this.dataId;
	this.dataId = dataId;
	binder.bindDataId(this.dataId);
	setChanged(true);

	// Every key attribute of the new id is marked changed, whichever values actually differ.
	for (int i=0; i<dataId.changed.length; i++) {
		dataId.changed[i] = true;
	}
	fireChange("dataId", oldvalue, dataId);
	fireChange ("elemkey", oldvalue.getElemKey(),dataId.getElemKey());
	fireChange ("taskkey", oldvalue.getTaskKey(),dataId.getTaskKey());
}

/**
 * Set the static connection used when no own connection is set.
 */
public static void setDefaultConnection(DbConnection newDefaultConnection) {
	defaultConnection = newDefaultConnection;
}

public void setElemKey(String elemKey) {
	dataId.setElemKey(elemKey);
}

/**
 * Set the dataId object's HasChanged flag
 */
public void setChanged(boolean newValue) {
	// Clearing also resets the id's flags and updatedFlags; setting true only reaches the
	// superclass.
	if (!newValue) {
		dataId.setChanged(false);
		for (int i=0; i< updatedFlags.length; i++) {
			updatedFlags[i] = false;
		}
	}
	super.setChanged(newValue);
}

public void setDataObject(DataObject dataId) throws DataException {
	setDataId((CalviBexId) dataId);
}

/**
 * Set the static schema prefix. If the prefix does not have a trailing period, it is added programmatically.
 */
public static void setSchemaPrefix(String newPrefix) {
	// null becomes "", "" stays "", "dbo" becomes "dbo." and "dbo." is kept.
	if (newPrefix == null) {
		schemaPrefix = "";
	}else if (newPrefix.equals("")) {
		schemaPrefix = newPrefix;
	}else if (!newPrefix.endsWith(".")) {
		schemaPrefix = newPrefix + ".";
	}else {
		schemaPrefix = newPrefix;
	}
}

public void setTaskKey(String taskKey) {
	dataId.setTaskKey(taskKey);
}

public java.lang.String toString() {
	return join(".");
}

public String join ( String joinString){
	// For keys "A1" and "T7" with "." this gives "A1.T7"; a null key shows as "null".
	return getElemKey() + joinString + getTaskKey();
}

/**
 * Database "update" operation using key
 */
public void update(CalviBexId dataId) throws DataException {
	if ( !isLocal() && isRemote()) {
		invokeRemote("update(dataId)",new Object[] {dataId});
		return;
	}
    try {
		 if (getConnection() == null) {
		 	throw new DataException ("NO_CONNECT_EXIST");
		 }
		 // The connection check runs first, so a missing connection is reported before a null
		 // argument.
		 if (dataId == null) {
		 	throw new DataException ("CANT_SET_DATAID_NULL");
		 }
		// If the key was changed since it was loaded, all flags are marked so the whole row is
		// written.
		if (this.dataId.isChanged()) {
			markAllChanged();
		}
		statement = getConnection().getJdbcConnection().prepareStatement(
		tableMeta.buildUpdateSql(getTablePrefix(), updatedFlags));

		// The two new key values are bound first and the current ones after, so the built SQL must
		// list its placeholders in that order.
		int i = 1;
		if (dataId.getElemKey() == null) {
			throw new DataException ("COLUMN_NOT_NULLABLE","elemkey");
		}
		if (dataId.getElemKey().length() > 10) {
			throw new DataException ("INVALID_LENGTH","elemkey");
		}
		statement.setObject(i++,dataId.getElemKey(),1);
		if (dataId.getTaskKey() == null) {
			throw new DataException ("COLUMN_NOT_NULLABLE","taskkey");
		}
		if (dataId.getTaskKey().length() > 10) {
			throw new DataException ("INVALID_LENGTH","taskkey");
		}
		statement.setObject(i++,dataId.getTaskKey(),1);
			// The current key values identify the row as it stands before the update.
			if (getElemKey() == null) {
			throw new DataException ("COLUMN_NOT_NULLABLE","elemkey");
		}
		if (getElemKey().length() > 10) {
			throw new DataException ("INVALID_LENGTH","elemkey");
		}
		statement.setObject(i++,getElemKey(),1);

			if (getTaskKey() == null) {
			throw new DataException ("COLUMN_NOT_NULLABLE","taskkey");
		}
		if (getTaskKey().length() > 10) {
			throw new DataException ("INVALID_LENGTH","taskkey");
		}
		statement.setObject(i++,getTaskKey(),1);
		int updates = statement.executeUpdate();
		if (updates == 0) {
			throw new DataException("METHOD_AFFCTD_NOROWS");
		}else if (updates > 1) {
			throw new DataException("METHOD_AFFCTD_MULTROWS");
		}
		// Adopting the new id fires change events and marks its flags; setChanged(false) after the
		// finally block clears them again.
		this.setDataId(dataId);
	} catch (SQLException sqle) {
		throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
	}finally {
		try{
			if (statement != null) {
				statement.close();
			}
		}catch (SQLException sqle) {
		// Unlike add, delete and retrieve, a failure while closing here is rethrown.
		throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
		}
		statement = null;
		setWorking(false);
	}
	setChanged(false);
	eventSink.notifyEvent("update(dataId)",null);
}
}
