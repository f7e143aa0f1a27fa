/*
 * Maps one row of the CALVIBEX table, whose two columns ELEMKEY and TASKKEY live in the
 * CalviBexKey held as dataId. insert, delete89, retrieve89 and update first check whether the call
 * must be forwarded through invokeRemote. Otherwise they pick a connection, prepare SQL with the
 * schema prefix from DbState, check and bind the key values, and require the expected result. The
 * statement is closed and the working flag cleared on every path, then on success the dirty state
 * is cleared and a listener event fires. performDCEMethod maps the forwarded names back onto these
 * methods.
 */
package app.task8;

import app.common.DbState;

import app.data.BaseRecord;
import app.data.DataObject;
import app.data.DataHelper;
import app.data.DbConnection;
import app.data.DataException;
import app.data.EventSink;
import app.data.TableDefinition;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.Types;

/**
 * CalviBex is a Java representation of the CALVIBEX SQL table.
 * Each instance of CalviBex represents a row in this table.
 */

public class CalviBex extends BaseRecord implements Cloneable, Serializable {
    /**
     * Names the table and its two column lists; update hands it the changed flags to build its
     * SQL.
     */
    static TableDefinition tableMeta =
	new TableDefinition("CALVIBEX",
	 new String[] {
	 "ELEMKEY", "TASKKEY"
	},
	null,
	new String[] {
	 "ELEMKEY", "TASKKEY"
	},
	null);
        
private static String schemaPrefix = "";
/**
 * Shared by all instances; getConnection falls back to it when a record has no connection of its
 * own.
 */
private static DbConnection defaultConnection;
/**
 * Has no entries, so markAllChanged and setDirty loop zero times and buildUpdateSql receives an
 * empty flag array.
 */
boolean[] changedFlags = {
};
private CalviBexKey dataId;
/**
 * Transient, so it is not written when the record is serialized.
 */
private transient DataHelper persister;
public CalviBex() {
    this(null, null);
}
public CalviBex(DbConnection conn) {
    this(null, conn);
}
public CalviBex(CalviBexKey id) {
    this(id, null);
}
/**
 * All constructors end here; a null id gets a new empty CalviBexKey, so dataId is never null, and
 * the helper is bound to that key and this record.
 */
public CalviBex(CalviBexKey id, DbConnection conn) {
    super(conn);
    if (id == null)
    	dataId = new CalviBexKey();
    else
        dataId = id;
	persister = new DataHelper(dataId, this);
}
public void performDCEMethod(String methodName, Object[] params)
	throws Exception {
    // The names must match the strings passed to invokeRemote. An unknown name is ignored, and
    // "update(dataId)" expects a CalviBexKey in params[0].
    if (methodName.equals("retrieve()")) {
        retrieve89();
    } else if (methodName.equals("add()")) {
        insert();
    } else if (methodName.equals("delete()")) {
        delete89();
    } else if (methodName.equals("update(dataId)")) {
        update((CalviBexKey) params[0]);
    }
}
protected EventSink getListener() {
	return listener;
}
/**
 * Same fallback as getConnection minus the record's own connection: the shared default, else
 * DbConnection.getInstance().
 */
protected static DbConnection connectionOrDefault() {
    if (defaultConnection != null)
        return defaultConnection;
    else
        return DbConnection.getInstance();
}
protected void setWorking(boolean working) {
	super.setWorking(working);
}
void setElemKey(String theValue) {
	dataId.setElemKey(theValue);
}
void setTaskKey(String theValue) {
	dataId.setTaskKey(theValue);
}
public void insert() throws DataException {
	// When not already working and the record is distributed, the call is forwarded under the name
	// "add()" and nothing runs locally.
	if (!isWorking() && isDistributed()) {
		invokeRemote("add()", new Object[0]);
		return;
	}
	try {
	    DbConnection c = getConnection();
	    if (c == null)
	        throw new DataException("NO_CONNECT_EXIST");
	    PreparedStatement stm = c.getJdbcConnection().prepareStatement(
	
		"INSERT INTO " +
		getSchema() +
		"CALVIBEX (" +
		"                   ELEMKEY," +
		"                   TASKKEY )" +
		"           VALUES (?," +
		"                   ?) "
		);
		// Kept in the inherited statement field so the finally block can close it on every path.
		statement = stm;
		{
		    // Each key must be non-null and at most 10 characters before it is bound as CHAR; an
		    // 11-character value such as "ABCDEFGHIJK" fails with INVALID_LENGTH before the
		    // database is reached.
		    String dbValue = getElemKey();
	if (dbValue == null)
	throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
	if (dbValue.length() > 10)
		throw new DataException("INVALID_LENGTH", "elemkey");
		    statement.setObject(1, dbValue, Types.CHAR);
		}
		{
		    String dbValue = getTaskKey();
	if (dbValue == null)
	throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
	if (dbValue.length() > 10)
		throw new DataException("INVALID_LENGTH", "taskkey");
		    statement.setObject(2, dbValue, Types.CHAR);
		}
		// Exactly one inserted row counts as success; zero or more than one raise a DataException
		// after closing the statement.
		int affctd = stm.executeUpdate();
		if (affctd == 0)
			     { statement.close(); 
				 throw new DataException("METHOD_AFFCTD_NOROWS"); }
			     if (affctd > 1)
				 { statement.close(); 
				 throw new DataException("METHOD_AFFCTD_MULTROWS"); }
			     statement.close();
			     
			     } catch (java.sql.SQLException sqe) {
				 throw new DataException("ERROR_IN_METHOD", "add() ", sqe);}
			     finally {
				 // Closing again is harmless, since closing an already closed JDBC Statement has
				 // no effect.
				 try { if (statement != null) statement.close(); } catch (java.sql.SQLException e) { }
				 statement = null; setWorking(false);}
	// Only reached on success, so a failed insert leaves the dirty state as it was and fires no
	// event.
	setDirty(false);
	listener.fireWrite("add()", null);
}
public Object clone() {
    // The copy gets a cloned key and shares this record's own connection, which may be null and
    // then falls back like any other record.
    CalviBex dc =
	new CalviBex((CalviBexKey) this.dataId.clone(), this.getOwnConnection());
    return dc;
}
/**
 * Same flow as insert, forwarded as "delete()", removing the one row whose key columns match both
 * values in dataId.
 */
public void delete89() throws DataException {
	if (!isWorking() && isDistributed()) {
		invokeRemote("delete()", new Object[0]);
		return;
	}
	try {
	    DbConnection c = getConnection();
	    if (c == null)
	        throw new DataException("NO_CONNECT_EXIST");
	    PreparedStatement stm = c.getJdbcConnection().prepareStatement(
	
		"DELETE FROM " +
		getSchema() +
		"CALVIBEX WHERE " +
		"             ELEMKEY = ? AND " +
		"             TASKKEY = ? "
		);
		statement = stm;
		{
		    String dbValue = getElemKey();
	if (dbValue == null)
	throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
	if (dbValue.length() > 10)
		throw new DataException("INVALID_LENGTH", "elemkey");
		    statement.setObject(1, dbValue, Types.CHAR);
		}
		{
		    String dbValue = getTaskKey();
	if (dbValue == null)
	throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
	if (dbValue.length() > 10)
		throw new DataException("INVALID_LENGTH", "taskkey");
		    statement.setObject(2, dbValue, Types.CHAR);
		}
		int affctd = stm.executeUpdate();
		if (affctd == 0)
			     { statement.close(); 
				 throw new DataException("METHOD_AFFCTD_NOROWS"); }
			     if (affctd > 1)
				 { statement.close(); 
				 throw new DataException("METHOD_AFFCTD_MULTROWS"); }
			     statement.close();
			     
			     } catch (java.sql.SQLException sqe) {
				 throw new DataException("ERROR_IN_METHOD", "delete() ", sqe);}
			     finally {
				 try { if (statement != null) statement.close(); } catch (java.sql.SQLException e) { }
				 statement = null; setWorking(false);}
	setDirty(false);
	listener.fireWrite("delete()", null);
}
public boolean equals(Object other) {
	if (!(other instanceof CalviBex))
		return false;
	CalviBex o = (CalviBex) other;
	// Records compare by key alone.
	if (!dataId.equals(o.dataId))
		return false;
	return true;
}
public Object[] getKeyValues() {
    return new Object[] { getElemKey(), getTaskKey() };
}
public String[] getKeyStrings() {
    return new String[] { getElemKey(), getTaskKey() };
}
/**
 * Prefers the record's own connection, then the shared default, then DbConnection.getInstance().
 */
public DbConnection getConnection() {
        if (getOwnConnection() != null)
            return getOwnConnection();
        else if (getDefaultConnection() != null)
            return getDefaultConnection();
        else
            return DbConnection.getInstance();
    }
public CalviBexKey getDataId() {
	return dataId;
}
public static DbConnection getDefaultConnection() {
	return defaultConnection;
}
public String getElemKey() {
	return dataId.getElemKey();
}
public DataObject getDataIdBase() {
    return dataId;
}
/**
 * The prefix is placed directly before the table name, so "APP." yields "APP.CALVIBEX" while "APP"
 * would yield "APPCALVIBEX".
 */
public static String getSchema() {
    return DbState.getSchemaPrefix(); }
public String getTaskKey() {
	return dataId.getTaskKey();
}
public boolean isCacheable() {
    return true;
}
public boolean isReadOnly() {
    return false;
}
public boolean isChanged() {
    // A change to the key counts as a change to the record.
    return super.isChanged() || dataId.isChanged();
}
public boolean isTemporary() {
    return false;
}
public boolean isDeleted() {
    return false;
}
/**
 * Forwarded as "retrieve()" when distributed; locally it selects by both key values and fails with
 * METHOD_NO_RESULTS when no row matches.
 */
public void retrieve89() throws DataException {
	if (!isWorking() && isDistributed()) {
		invokeRemote("retrieve()", new Object[0]);
		return;
	}
	try {
	    DbConnection c = getConnection();
	    if (c == null)
	        throw new DataException("NO_CONNECT_EXIST");
	    PreparedStatement stm = c.getJdbcConnection().prepareStatement(
		"SELECT              ELEMKEY," +
		"             TASKKEY         FROM " +
		getSchema() +
		"CALVIBEX WHERE " +
		"             ELEMKEY = ? AND " +
		"             TASKKEY = ? "
		);
		statement = stm;
		{
		    String dbValue = getElemKey();
	if (dbValue == null)
	throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
	if (dbValue.length() > 10)
		throw new DataException("INVALID_LENGTH", "elemkey");
		    statement.setObject(1, dbValue, Types.CHAR);
		}
		{
		    String dbValue = getTaskKey();
	if (dbValue == null)
	throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
	if (dbValue.length() > 10)
		throw new DataException("INVALID_LENGTH", "taskkey");
		    statement.setObject(2, dbValue, Types.CHAR);
		}
		java.sql.ResultSet rs = stm.executeQuery();
		if (!rs.next())
		    { statement.close(); 
			throw new DataException("METHOD_NO_RESULTS"); }
			{
		    // Only the first row is read, and its values go back into dataId through the
		    // package-level setters, with SQL NULL stored as null.
		    setElemKey(rs.getString(1));
		    if (rs.wasNull())
			setElemKey(null);
			}
			{
		    setTaskKey(rs.getString(2));
		    if (rs.wasNull())
			setTaskKey(null);
			}
			statement.close();
			
			} catch (java.sql.SQLException sqe) {
			    throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqe);}
			finally {
			    try { if (statement != null) statement.close(); } catch (java.sql.SQLException e) { }
			    statement = null; setWorking(false);}
	setDirty(false);
	// A read event rather than a write event, after the freshly read state has been marked clean.
	listener.fireRead("retrieve()", null);
}
void markAllChanged() {
	for (int i = 0; i < changedFlags.length; ++i)
		changedFlags[i] = true;
}
/**
 * The helper is pointed at the new key before listeners hear of it, every key flag is set so the
 * whole key counts as changed, and three events fire: the key as a whole, then each column with
 * its old and new value.
 */
public void setDataId(CalviBexKey dataId) throws DataException {
    if (dataId == null) throw new DataException("CANT_SET_DATAID_NULL");
	CalviBexKey oldDataId = this.dataId;
	this.dataId = dataId;
	persister.setTarget(this.dataId);
	setDirty(true);
	int i;
	for (i = 0; i < this.dataId.changedFlags.length; ++i)
		this.dataId.changedFlags[i] = true;
	notifyChanged("dataId", oldDataId, dataId);
	notifyChanged("elemkey", oldDataId.getElemKey(), dataId.getElemKey());
	notifyChanged("taskkey", oldDataId.getTaskKey(), dataId.getTaskKey());
}
public static void setDefaultConnection(DbConnection theValue) {
	defaultConnection = theValue;
}
public void setDataObject(DataObject dataObject) throws DataException {
	// Any DataObject that is not a CalviBexKey fails here with a ClassCastException.
	setDataId((CalviBexKey) dataObject);
}
public void setSchemaName(String n) {
	dataId.setSchemaName(n);
}
/**
 * Makes the value end with a dot: null becomes "", "" stays "", "APP" becomes "APP." and "APP." is
 * kept.
 */
public static void setSchemaPrefix (String theValue) {
		if (theValue == null) {
		   schemaPrefix = "";
		} else if (theValue.equals("")) {
			schemaPrefix = theValue;
		} else { 
			if (!theValue.endsWith(".")) {
				schemaPrefix = theValue + ".";
			} else {
				schemaPrefix = theValue;
			}
		}
}
/**
 * Clearing also clears the key's dirty state and every record flag; setting true only passes up to
 * the superclass.
 */
public void setDirty(boolean dirtyValue) {
	if (!dirtyValue) {
		dataId.setDirty(false);
		for (int i = 0; i < changedFlags.length; ++i)
			changedFlags[i] = false;
	}
	super.setDirty(dirtyValue);
}
public void setPrefix(String prefix) {
	dataId.setPrefix(prefix);
}
public String toString() {
    return format(".");
}
public String format(String separator) {
	// For key values "E1" and "T1" and separator "." this gives "E1.T1".
	return (new String(getElemKey() + separator + getTaskKey()));
}
/**
 * Moves the row to a new key; when distributed it is forwarded as "update(dataId)" with the new
 * key as the single parameter.
 */
public void update(CalviBexKey dataIdIn) throws DataException {
	if (!isWorking() && isDistributed()) {
		invokeRemote("update(dataId)", new Object[] {
			 dataIdIn });
		return;
	}
	try {
	    DbConnection c = getConnection();
	    if (c == null)
	        throw new DataException("NO_CONNECT_EXIST");
			if (dataIdIn == null)
				throw new DataException("CANT_SET_DATAID_NULL");
			// If the current key has changed, every record flag is set before the SQL is built
			// from tableMeta.
			if (dataId.isChanged())
				markAllChanged();
	    PreparedStatement stm = c.getJdbcConnection().prepareStatement(
		tableMeta.buildUpdateSql(getSchema(), changedFlags)
		);
		statement = stm;
		// Placeholders are filled in order, the new key values first and then the current ones:
		// moving ("E1","T1") to ("E2","T1") binds 1="E2", 2="T1", 3="E1", 4="T1", so this order
		// must match what buildUpdateSql produces.
		int stmPos = 1;
		{
				{
				   String dbValue = dataIdIn.getElemKey();
				   if (dbValue == null) 
				   		throw new DataException ("COLUMN_NOT_NULLABLE", "elemkey");
				   if (dbValue.length() > 10)
				   		throw new DataException ("INVALID_LENGTH", "elemkey");
				   statement.setObject(stmPos++, dbValue, Types.CHAR);
				}
			}
			{
				{
				   String dbValue = dataIdIn.getTaskKey();
				   if (dbValue == null) 
				   		throw new DataException ("COLUMN_NOT_NULLABLE", "taskkey");
				   if (dbValue.length() > 10)
				   		throw new DataException ("INVALID_LENGTH", "taskkey");
				   statement.setObject(stmPos++, dbValue, Types.CHAR);
				}
			}
		{
		    String dbValue = getElemKey();
	if (dbValue == null)
	throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
	if (dbValue.length() > 10)
		throw new DataException("INVALID_LENGTH", "elemkey");
		    statement.setObject(stmPos++, dbValue, Types.CHAR);
		}
		{
		    String dbValue = getTaskKey();
	if (dbValue == null)
	throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
	if (dbValue.length() > 10)
		throw new DataException("INVALID_LENGTH", "taskkey");
		    statement.setObject(stmPos++, dbValue, Types.CHAR);
		}
		int affctd = stm.executeUpdate();
		if (affctd == 0)
			     throw new DataException("METHOD_AFFCTD_NOROWS");
		if (affctd > 1)
			     throw new DataException("METHOD_AFFCTD_MULTROWS");
			// The record adopts the new key only after exactly one row changed; setDataId marks it
			// dirty, and setDirty(false) after the finally block clears that again.
			setDataId(dataIdIn);
			} catch (java.sql.SQLException sqe) {
			    throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqe);}
		finally {
	    try {
		// the statement is not prepared yet when the connection or dataId check fails
		if (statement != null)
		    statement.close();
	    } catch (java.sql.SQLException e) {
		// A close failure is raised as a DataException, which replaces any exception already
		// leaving the try block.
		throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
	    }
	    statement = null; setWorking(false);
		}
	setDirty(false);
	listener.fireWrite("update(dataId)", null);
}
}
