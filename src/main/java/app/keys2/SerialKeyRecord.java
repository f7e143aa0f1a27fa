/*
 * Maps one row of the TKEYNBER table, whose key columns DEPCOD and USERCOD live in a KeyId and
 * whose only other column is SERIALCOD. Each database method hands the call to invokeRemote when
 * the record is remote and not local. Otherwise it resolves a connection and prepares a statement
 * in the inherited statement field. It checks each bound value for null and for length (2, 3 and 5
 * characters), runs the statement and expects exactly one row. The finally blocks close and null
 * that statement and clear the busy state; on success, setChanged(false) resets dirty tracking and
 * an event goes to eventSink. Dirty tracking is split between changedFlags here, for SERIALCOD,
 * and the KeyId's own flags, for the key columns.
 */
package app.keys2;

import config.DbConfig;

import db.BaseRecord;
import db.DataObject;
import db.DataHelper;
import db.DbConnection;
import db.DataException;
import db.EventSink;
import db.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.Types;

/**
 * A keyed, writable, non-cached record; the is* methods below report these fixed traits to the
 * base class.
 */
public class SerialKeyRecord extends BaseRecord implements Cloneable, Serializable {

	/**
	 * Shared by every instance; getConnection uses it only when no explicit connection was given.
	 */
	private static DbConnection defaultConnection; 
	/**
	 * Empty means getTablePrefix falls back to DbConfig.getSchemaPrefix(); setTablePrefix stores
	 * non-empty names with a trailing dot.
	 */
	private static String tablePrefix = "";
	
	/**
	 * Never null after construction, since the constructor substitutes a fresh KeyId and setDataId
	 * rejects null.
	 */
	private KeyId dataId;
	/**
	 * Transient, so default serialization does not write it; the constructor builds it and
	 * setDataId repoints it at each new key.
	 */
	private transient DataHelper dataIdHelper;
	private String serialCod = null;
	
	/**
	 * One flag per non-key column, with index 0 for SERIALCOD. Update statements bind SERIALCOD
	 * only when flag 0 is set, so the bind order depends on this array matching the SQL built from
	 * it.
	 */
	boolean changedFlags[] = new boolean[1];	
	/**
	 * Lists the table name, the DEPCOD/USERCOD key columns and the SERIALCOD column;
	 * buildUpdateSql and buildUpdateByIdSql turn it plus changedFlags into update SQL.
	 */
	static TableDefinition tableMeta =
		new TableDefinition (
			"TKEYNBER", 
			new String[] {"DEPCOD", "USERCOD"}, 
			new String[] {"SERIALCOD"}, 
			new String[] {"DEPCOD", "USERCOD"},
			null
		);
	
public SerialKeyRecord ()
{
	this ((KeyId)null, (DbConnection)null);
}

public SerialKeyRecord (DbConnection conn)
{
	this ((KeyId)null, conn);
}

public SerialKeyRecord (KeyId dataId)
{
	this (dataId, (DbConnection)null);
}

/**
 * A null key is replaced by an empty KeyId, so getDepCod and getUserCod never hit a null dataId.
 */
public SerialKeyRecord (
	KeyId dataId, 
	DbConnection conn)
{
	super(conn);
	
	if (dataId == null)
		this.dataId = new KeyId ();
	else
		this.dataId = dataId;
	
	// The helper must be built after this.dataId is final for this call, because it is bound to
	// that exact key object.
	dataIdHelper = new DataHelper (this.dataId, this);
}

/**
 * Matches the exact signature strings that the methods pass to invokeRemote; an unknown name does
 * nothing, and "update(dataId)" casts params[0] to KeyId.
 */
public void invokeByName (String methodName, Object params[]) throws Exception
{
	if (methodName.equals ("retrieve()"))
		retrieve();
	else if (methodName.equals ("add()"))
		add();
	else if (methodName.equals ("delete()"))
		delete();
	else if (methodName.equals ("updateAll()"))
		updateAll();
	else if (methodName.equals ("update(dataId)"))
		update((KeyId)params[0]);
	else if (methodName.equals ("update()"))
		update();
}

protected EventSink getEventHandler () { return eventSink; }
protected static DbConnection getDefaultConnection () { 
	// With no static default set, this falls back to DbConnection.getInstance().
	if (defaultConnection != null) return defaultConnection; else return DbConnection.getInstance();  
}

protected void setBusy (boolean status) { super.setBusy (status); }

void assignDepCod (String x)   { this.dataId.assignDepCod (x); }
/**
 * Loads a value without touching changedFlags or the changed state, so data read by retrieve is
 * not treated as an edit; listeners hear of it only while notifying is set.
 */
void assignSerialCod (String x)   
{
	if (notifying) {
		String oldVal = serialCod;
		serialCod = x;
		changeSink.notifyChange ("serialcod", oldVal, x);
	} else 
		serialCod = x;
}
void assignUserCod (String x)   { this.dataId.assignUserCod (x); }
/*** methods
 ***/

public void add () throws DataException
{
	// A remote call returns at once, so none of the local cleanup or events below run on this
	// path.
	if (!isLocal() && isRemote ()) {
		invokeRemote ("add()", new Object[0]);
		return;
	}
	
	try {
		if (getConnection() == null) 
			throw new DataException ("NO_CONNECT_EXIST");
		
		// Kept in the inherited field so the finally block can close it on every exit path.
		statement = getConnection ().getSqlConnection ().prepareStatement (
				"INSERT INTO "
				+ getTablePrefix () + "TKEYNBER ("
				+ "                   DEPCOD,"
				+ "                   USERCOD,"
				+ "                   SERIALCOD )"
				+ "           VALUES (?,"
				+ "                   ?,"
				+ "                   ?) "
			);
		
		// Values are checked before execution; for example, a depcod of "ABC" (3 characters)
		// throws INVALID_LENGTH without running any SQL, and finally still closes the statement.
		if (getDepCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "depcod");
		if (getDepCod().length() > 2)
			throw new DataException ("INVALID_LENGTH", "depcod");
		statement.setObject (1, getDepCod(), Types.CHAR);
		if (getUserCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "usercod");
		if (getUserCod().length() > 3)
			throw new DataException ("INVALID_LENGTH", "usercod");
		statement.setObject (2, getUserCod(), Types.CHAR);
		if (getSerialCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "serialcod");
		if (getSerialCod().length() > 5)
			throw new DataException ("INVALID_LENGTH", "serialcod");
		statement.setObject (3, getSerialCod(), Types.CHAR);
		// An insert must touch exactly one row; 0 or more than 1 rows throws after closing the
		// statement.
		int rowCount = statement.executeUpdate();
		if (rowCount == 0) {
			statement.close();
			throw new DataException ("METHOD_AFFCTD_NOROWS");
		} else if (rowCount > 1) {
			statement.close(); 
			throw new DataException ("METHOD_AFFCTD_MULTROWS");
		} 
		statement.close();
	} catch (java.sql.SQLException sqle) {
		throw new DataException (
			"ERROR_IN_METHOD", "add() ", sqle);
	} finally {
		// On the normal path the statement is already closed; JDBC treats a second close as a
		// no-op, and close errors here are swallowed.
		try { if (statement != null) statement.close(); } catch (java.sql.SQLException ignore) { }
		statement = null;
		setBusy (false);
	}
	
	// Reached only when no exception was thrown, so a failed insert leaves the dirty state as it
	// was.
	setChanged (false);
	
	eventSink.fireExecuted ("add()", null);
}

/**
 * Copies the key through KeyId.clone, so both records can change their keys independently. It
 * shares the explicit connection and copies serialCod. The copy's changedFlags start all false.
 */
public Object clone ()
{
	SerialKeyRecord me;	
	me = new SerialKeyRecord (
		(KeyId) this.dataId.clone(), 
		getExplicitConnection() 
	);
	
	me.serialCod = serialCod;
	
	return me;
}

public void delete () throws DataException
{
	if (!isLocal() && isRemote ()) {
		invokeRemote ("delete()", new Object[0]);
		return;
	}
	
	try {
		if (getConnection() == null) 
			throw new DataException ("NO_CONNECT_EXIST");
		
		// Deletes by key alone, so only DEPCOD and USERCOD are checked and bound.
		statement = getConnection ().getSqlConnection ().prepareStatement (
				"DELETE FROM "
				+ getTablePrefix () + "TKEYNBER WHERE "
				+ "             DEPCOD = ? AND "
				+ "             USERCOD = ? "
			);
		
		if (getDepCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "depcod");
		if (getDepCod().length() > 2)
			throw new DataException ("INVALID_LENGTH", "depcod");
		statement.setObject (1, getDepCod(), Types.CHAR);
		if (getUserCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "usercod");
		if (getUserCod().length() > 3)
			throw new DataException ("INVALID_LENGTH", "usercod");
		statement.setObject (2, getUserCod(), Types.CHAR);
		int rowCount = statement.executeUpdate();
		if (rowCount == 0) {
			statement.close();
			throw new DataException ("METHOD_AFFCTD_NOROWS");
		} else if (rowCount > 1) {
			statement.close(); 
			throw new DataException ("METHOD_AFFCTD_MULTROWS");
		} 
		statement.close();
	} catch (java.sql.SQLException sqle) {
		throw new DataException (
			"ERROR_IN_METHOD", "delete() ", sqle);
	} finally {
		try { if (statement != null) statement.close(); } catch (java.sql.SQLException ignore) { }
		statement = null;
		setBusy (false);
	}
	
	setChanged (false);
	
	eventSink.fireExecuted ("delete()", null);
}

/**
 * Equal when the keys are equal and the serial codes match; two null codes count as equal, and one
 * null code does not.
 */
public boolean equals (Object obj)
{
	if (!(obj instanceof SerialKeyRecord)) return false;
	
	SerialKeyRecord other = (SerialKeyRecord) obj;
	
	if (!this.dataId.equals (other.dataId)) 
		return false;
	
	// This reference test lets two nulls, or the same string, pass without calling equals.
	if (this.serialCod != other.serialCod) {
		if ((this.serialCod == null) || (other.serialCod == null))
			return false;
		else if (!(this.serialCod.equals (other.serialCod)))
			return false;
	}
	
	
	return true;
}

/*** values
 ***/
public Object [] toValues ()
{
	return new Object[] {
		getDepCod(), 
		getUserCod(), 
		getSerialCod()};
}

public String [] toStrings ()
{
	return new String[] {
		getDepCod(), 
		getUserCod(), 
		getSerialCod()};
}

/**
 * Resolution order: the explicit connection, then the static default, then
 * DbConnection.getInstance().
 */
public DbConnection getConnection() 
{ 
	if (getExplicitConnection () != null) 
		return this.getExplicitConnection(); 
	else {
		if (getConfiguredConnection () != null)
			return getConfiguredConnection (); 
		else
		    return DbConnection.getInstance();
	}
}
public KeyId getDataId () { return dataId; }
public static DbConnection getConfiguredConnection() { return defaultConnection; }
public String getDepCod ()  { return dataId.getDepCod(); }
public DataObject getDataObject() { return dataId; }
/**
 * A prefix set through setTablePrefix wins over the configured schema prefix.
 */
public static String getTablePrefix () { return tablePrefix.equals ("") ? DbConfig.getSchemaPrefix() : tablePrefix; }
public String getSerialCod ()  
{ 
	return serialCod; 
}
public String getUserCod ()  { return dataId.getUserCod(); }
public boolean isKeyed() { return true; }
public boolean isReadOnly () { return false; } 
/**
 * A changed key counts as a changed record, which lets update() proceed after only setDepCod or
 * setUserCod.
 */
public boolean isChanged() 
{ 	
	return (super.isChanged() || dataId.isChanged()); 
}
public boolean isCachable() { return false; }

public boolean isDeferred() { return false; }
public boolean isVersioned() { return false; }

/**
 * Reads SERIALCOD for the current key into this record, replacing any unsaved value.
 */
public void retrieve () throws DataException
{

	if (!isLocal() && isRemote ()) {
		invokeRemote ("retrieve()", new Object[0]);
		return;
	}
	
	try {
		if (getConnection() == null) 
			throw new DataException ("NO_CONNECT_EXIST");
		
		statement = getConnection ().getSqlConnection ().prepareStatement (
				"SELECT              SERIALCOD         FROM "
				+ getTablePrefix () + "TKEYNBER WHERE "
				+ "             DEPCOD = ? AND "
				+ "             USERCOD = ? "
			);
		
		if (getDepCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "depcod");
		if (getDepCod().length() > 2)
			throw new DataException ("INVALID_LENGTH", "depcod");
		statement.setObject (1, getDepCod(), Types.CHAR);
		if (getUserCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "usercod");
		if (getUserCod().length() > 3)
			throw new DataException ("INVALID_LENGTH", "usercod");
		statement.setObject (2, getUserCod(), Types.CHAR);
		ResultSet rs = statement.executeQuery();
		
		// A missing row throws METHOD_NO_RESULTS and leaves serialCod unchanged.
		if (rs.next() == false) {
			statement.close();  
			throw new DataException ("METHOD_NO_RESULTS");
		}
		assignSerialCod (rs.getString (1));
		// The wasNull check stores a SQL NULL as Java null rather than relying on what getString
		// returned.
		if (rs.wasNull()) assignSerialCod (null);
		statement.close();
	} catch (java.sql.SQLException sqle) {
		throw new DataException (
			"ERROR_IN_METHOD", "retrieve() ", sqle);
	} finally {
		try { if (statement != null) statement.close(); } catch (java.sql.SQLException ignore) { }
		statement = null;
		setBusy (false);
	}
	
	// Clears both this record's flags and the key's flags, so freshly loaded data is clean.
	setChanged (false);
	
	eventSink.fireRetrieved ("retrieve()", null);
}

void markAllChanged ()
{
	// Used when the key changed, so every non-key column is rewritten along with the new key
	// values.
	for (int i = 0; i < changedFlags.length; i++) changedFlags[i] = true;
}

/**
 * Replacing the key marks the record and every key flag changed, then fires dataId, depcod and
 * usercod events with the old and new values.
 */
public void setDataId (KeyId pkey)
	throws DataException
{
	if (pkey == null)
		throw new DataException ("CANT_SET_DATAID_NULL");
	
	KeyId oldDataId = this.dataId; 
	this.dataId = pkey;
	this.dataIdHelper.setKeyId (this.dataId);
	
	// setting keyed object caused an implicit change
	{
		setChanged (true);
		// Reads the KeyId's changedFlags array directly, which works because both classes share a
		// package.
		for (int i = 0; i < dataId.changedFlags.length; i++) dataId.changedFlags[i] = true;
	}
	
	fireChange ("dataId", oldDataId, pkey);  
	
	fireChange ("depcod", oldDataId.getDepCod(), pkey.getDepCod());
	fireChange ("usercod", oldDataId.getUserCod(), pkey.getUserCod());
	
}

public static void setDefaultConnection (DbConnection connection) 
{
	defaultConnection =  connection;
}

public void setDepCod (String x)  
{ 
	dataId.setDepCod (x); 
}

/**
 * Passing false clears the key flags and every local flag; passing true only reaches the base
 * class and leaves the flags as they are.
 */
public void setChanged (boolean status) 
{ 	
	if (! status) {
		this.dataId.setChanged (false);
		for (int i = 0; i < changedFlags.length; i++) {
			changedFlags[i] = false;
		}
	}
	
	super.setChanged (status); 
}

public void setKeyObject (DataObject dobj) 
	throws DataException
{
	setDataId ((KeyId) dobj);
}


/**
 * Null or "" clears the prefix; "APP" becomes "APP.", and "APP." is kept as given.
 */
public static void setTablePrefix (String schemaName) 
{
	if (schemaName == null) {
		tablePrefix = "";
	} else {
		if (schemaName.equals ("")) {
			tablePrefix = schemaName;
		} else {
			if (! schemaName.endsWith ("."))
				tablePrefix = schemaName + ".";
			else
				tablePrefix = schemaName;
		}
	}
}

/**
 * Unlike assignSerialCod, this marks flag 0 and the changed state, and always notifies changeSink.
 */
public void setSerialCod (String x)  
{ 
	String oldVal = this.serialCod;
	changedFlags[0] = true;
	this.serialCod = x;
	
	setChanged (true);
	
	changeSink.notifyChange ("serialcod", oldVal, x);
	
}

public void setUserCod (String x)  { this.dataId.setUserCod (x); }
public String toString () 
{
	return joinKey (".");
}

/**
 * String concatenation renders null parts as "null"; for example, "01", "ABC" and "12345" with "."
 * give "01.ABC.12345".
 */
public String joinKey (String seperator)
{
	return getDepCod() + seperator
		 + getUserCod() + seperator
		 + getSerialCod();
}

/**
 * Writes only the flagged columns; with nothing dirty it throws NO_CHANGES_MADE before preparing
 * any SQL.
 */
public void update () throws DataException
{
	if (!isLocal() && isRemote ()) {
		invokeRemote ("update()", null);
		return;
	}
	
	try {
		if (getConnection() == null) 
			throw new DataException ("NO_CONNECT_EXIST");
		
		if (isChanged() == false) 
			throw new DataException ("NO_CHANGES_MADE");
		
		// After a key change, every column is flagged so the statement is built with all SET
		// columns.
		if (dataId.isChanged()) markAllChanged();
		
		statement = getConnection ().getSqlConnection ().prepareStatement (
				tableMeta.buildUpdateSql (getTablePrefix(), changedFlags)
			);
		
			int pos = 1;
		// Values from the SET clause are bound first, then the two key values, with pos tracking
		// the next parameter index.
		if (changedFlags[0]) {
			if (getSerialCod() == null)
				throw new DataException ("COLUMN_NOT_NULLABLE", "serialcod");
			if (getSerialCod().length() > 5)
				throw new DataException ("INVALID_LENGTH", "serialcod");
			statement.setObject (pos++, getSerialCod(), Types.CHAR);
		}
		if (getDepCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "depcod");
		if (getDepCod().length() > 2)
			throw new DataException ("INVALID_LENGTH", "depcod");
		statement.setObject (pos++, getDepCod(), Types.CHAR);
		if (getUserCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "usercod");
		if (getUserCod().length() > 3)
			throw new DataException ("INVALID_LENGTH", "usercod");
		statement.setObject (pos++, getUserCod(), Types.CHAR);
		int rowCount = statement.executeUpdate();
		if (rowCount == 0) {
			throw new DataException ("METHOD_AFFCTD_NOROWS");
		} else if (rowCount > 1) {
			throw new DataException ("METHOD_AFFCTD_MULTROWS");
		} 
	} catch (java.sql.SQLException sqle) {
		throw new DataException (
			"ERROR_IN_METHOD", "update() ", sqle);
	} finally {
		// Unlike add, a failure while closing here is rethrown as a DataException.
		try { if (statement != null) statement.close(); }
		catch (java.sql.SQLException sqle) { 
			throw new DataException (
				"ERROR_IN_METHOD", "update() ", sqle);
		}
		statement = null;
		setBusy (false);
	}
	
	setChanged (false);
	
	eventSink.fireExecuted ("update()", null);
}

/**
 * Moves the row to a new key. It binds the new key values from key first, then SERIALCOD if
 * flagged, then the current key values. For example, moving ("01","ABC") to ("02","ABC") binds 02,
 * ABC, [serial], 01, ABC.
 */
public void update (KeyId key) throws DataException
{
	if (!isLocal() && isRemote ()) {
		invokeRemote ("update(dataId)", new Object[] {key});
		return;
	}
	
	try {
		if (getConnection() == null) 
			throw new DataException ("NO_CONNECT_EXIST");
		
		// Checked before any statement is prepared, so a null key leaves nothing to close.
		if (key == null)
			throw new DataException ("CANT_SET_DATAID_NULL");
		
		if (dataId.isChanged()) markAllChanged();
		
		statement = getConnection ().getSqlConnection ().prepareStatement (
				tableMeta.buildUpdateByIdSql (getTablePrefix(), changedFlags)
			);
		
		int pos = 1;
		if (key.getDepCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "depcod");
		if (key.getDepCod().length() > 2)
			throw new DataException ("INVALID_LENGTH", "depcod");
		statement.setObject (pos++, key.getDepCod(), Types.CHAR);
		if (key.getUserCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "usercod");
		if (key.getUserCod().length() > 3)
			throw new DataException ("INVALID_LENGTH", "usercod");
		statement.setObject (pos++, key.getUserCod(), Types.CHAR);
		if (changedFlags[0]) {
			if (getSerialCod() == null)
				throw new DataException ("COLUMN_NOT_NULLABLE", "serialcod");
			if (getSerialCod().length() > 5)
				throw new DataException ("INVALID_LENGTH", "serialcod");
			statement.setObject (pos++, getSerialCod(), Types.CHAR);
		}
		if (getDepCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "depcod");
		if (getDepCod().length() > 2)
			throw new DataException ("INVALID_LENGTH", "depcod");
		statement.setObject (pos++, getDepCod(), Types.CHAR);
		if (getUserCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "usercod");
		if (getUserCod().length() > 3)
			throw new DataException ("INVALID_LENGTH", "usercod");
		statement.setObject (pos++, getUserCod(), Types.CHAR);
		int rowCount = statement.executeUpdate();
		if (rowCount == 0) {
			throw new DataException ("METHOD_AFFCTD_NOROWS");
		} else if (rowCount > 1) {
			throw new DataException ("METHOD_AFFCTD_MULTROWS");
		} 
		setDataId (key);
	} catch (java.sql.SQLException sqle) {
		throw new DataException (
			"ERROR_IN_METHOD", "update(dataId) ", sqle);
	} finally {
		try { if (statement != null) statement.close(); }
		catch (java.sql.SQLException sqle) { 
			throw new DataException (
				"ERROR_IN_METHOD", "update(dataId) ", sqle);
		}
		statement = null;
		setBusy (false);
	}
	
	setChanged (false);
	
	eventSink.fireExecuted ("update(dataId)", null);
}

/**
 * Always writes SERIALCOD whatever the flags say, and does not require the record to be changed.
 */
public void updateAll () throws DataException
{
	if (!isLocal() && isRemote ()) {
		invokeRemote ("updateAll()", new Object[0]);
		return;
	}
	
	try {
		if (getConnection() == null) 
			throw new DataException ("NO_CONNECT_EXIST");
		
		statement = getConnection ().getSqlConnection ().prepareStatement (
				"UPDATE "
				+ getTablePrefix () + "TKEYNBER SET "
				+ "                   SERIALCOD = ?"
				+ "         WHERE "
				+ "             DEPCOD = ? AND "
				+ "             USERCOD = ? "
			);
		
		if (getSerialCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "serialcod");
		if (getSerialCod().length() > 5)
			throw new DataException ("INVALID_LENGTH", "serialcod");
		statement.setObject (1, getSerialCod(), Types.CHAR);
		if (getDepCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "depcod");
		if (getDepCod().length() > 2)
			throw new DataException ("INVALID_LENGTH", "depcod");
		statement.setObject (2, getDepCod(), Types.CHAR);
		if (getUserCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "usercod");
		if (getUserCod().length() > 3)
			throw new DataException ("INVALID_LENGTH", "usercod");
		statement.setObject (3, getUserCod(), Types.CHAR);
		int rowCount = statement.executeUpdate();
		if (rowCount == 0) {
			statement.close();
			throw new DataException ("METHOD_AFFCTD_NOROWS");
		} else if (rowCount > 1) {
			statement.close(); 
			throw new DataException ("METHOD_AFFCTD_MULTROWS");
		} 
		statement.close();
	} catch (java.sql.SQLException sqle) {
		throw new DataException (
			"ERROR_IN_METHOD", "updateAll() ", sqle);
	} finally {
		try { if (statement != null) statement.close(); } catch (java.sql.SQLException ignore) { }
		statement = null;
		setBusy (false);
	}
	
	setChanged (false);
	
	eventSink.fireExecuted ("updateAll()", null);
}

/**
 * Runs the same SELECT as retrieve with a JDBC query timeout in seconds, where 0 means no limit,
 * then writes SERIALCOD back under the same timeout. The remote path calls retrieve() and does not
 * pass the timeout.
 */
public void refreshWithTimeout (int timeout) throws DataException 
{

	if (!isLocal() && isRemote ()) {
		invokeRemote ("retrieve()", new Object[0]);
		return;
	}
	
	try {
		if (getConnection() == null) 
			throw new DataException ("NO_CONNECT_EXIST");
		
		statement = getConnection ().getSqlConnection ().prepareStatement (
				"SELECT              SERIALCOD         FROM "
				+ getTablePrefix () + "TKEYNBER WHERE "
				+ "             DEPCOD = ? AND "
				+ "             USERCOD = ? "
			);
		
		if (getDepCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "depcod");
		if (getDepCod().length() > 2)
			throw new DataException ("INVALID_LENGTH", "depcod");
		statement.setObject (1, getDepCod(), Types.CHAR);
		if (getUserCod() == null)
			throw new DataException ("COLUMN_NOT_NULLABLE", "usercod");
		if (getUserCod().length() > 3)
			throw new DataException ("INVALID_LENGTH", "usercod");
		statement.setObject (2, getUserCod(), Types.CHAR);
		
		// Applied before executeQuery, because the timeout only covers statements run after it is
		// set.
		statement.setQueryTimeout (timeout);
		ResultSet rs = statement.executeQuery();
		
		if (rs.next() == false) {
			statement.close();  
			throw new DataException ("METHOD_NO_RESULTS");
		}
		assignSerialCod (rs.getString (1));
		if (rs.wasNull()) assignSerialCod (null);
		statement.close();
	} catch (java.sql.SQLException sqle) {
		throw new DataException (
			"ERROR_IN_METHOD", "retrieve() ", sqle);
	} finally {
		try { if (statement != null) statement.close(); } catch (java.sql.SQLException ignore) { }
		statement = null;
		setBusy (false);
	}
	
	// Clears the flags first, so only the setSerialCod call below decides what the follow-up
	// statement contains.
	setChanged (false);
	
	eventSink.fireRetrieved ("retrieve()", null);
	
	// Setting the same value again sets changedFlags[0] and the changed state, and sends
	// changeSink an event with equal old and new values.
	setSerialCod (getSerialCod());

	// post-processing: write the retrieved serial code back
	try {
		// Builds the SQL from the flags as they stand now, with only SERIALCOD set, so the binding
		// below covers SERIALCOD and the two key values.
		statement = getConnection ().getSqlConnection ().prepareStatement (
				tableMeta.buildUpdateSql (getTablePrefix(), changedFlags)
			);
		
			int pos = 1;
				if (changedFlags[0]) {
					if (getSerialCod() == null)
						throw new DataException ("COLUMN_NOT_NULLABLE", "serialcod");
					if (getSerialCod().length() > 5)
						throw new DataException ("INVALID_LENGTH", "serialcod");
					statement.setObject (pos++, getSerialCod(), Types.CHAR);
	}
			if (getDepCod() == null)
				throw new DataException ("COLUMN_NOT_NULLABLE", "depcod");
			if (getDepCod().length() > 2)
				throw new DataException ("INVALID_LENGTH", "depcod");
			statement.setObject (pos++, getDepCod(), Types.CHAR);
			if (getUserCod() == null)
				throw new DataException ("COLUMN_NOT_NULLABLE", "usercod");
			if (getUserCod().length() > 3)
				throw new DataException ("INVALID_LENGTH", "usercod");
			statement.setObject (pos++, getUserCod(), Types.CHAR);
			statement.setQueryTimeout (timeout);
		// Unlike update(), the row count is not checked here.
		statement.executeUpdate();
			
	} catch (java.sql.SQLException sqle) {
		throw new DataException (
			"ERROR_IN_METHOD", "update() ", sqle);
	} finally {
		try { if (statement != null) statement.close(); }
		catch (java.sql.SQLException sqle) { 
			throw new DataException (
				"ERROR_IN_METHOD", "update() ", sqle);
		}
		statement = null;
		setBusy (false);
	}
	
	// Clears the flags that setSerialCod set, so the record ends clean after both statements
	// succeed.
	setChanged (false);
	
	eventSink.fireExecuted ("update()", null);

}
}
