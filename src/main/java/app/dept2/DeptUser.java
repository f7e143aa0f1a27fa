/*
 * Maps one row of table TUSNBER, keyed by DEPCOD (held in a DataId) with one data column USERCOD,
 * and runs JDBC insert, delete, select and update against it. Each operation first forwards itself
 * as a signature string through delegateCall when the record is delegated and not already
 * executing; execute dispatches those same strings back to the methods. Otherwise it resolves a
 * connection, checks nulls and widths, binds CHAR parameters, requires exactly one affected row
 * where it counts rows, and in finally closes the statement and clears the executing state. After
 * success it resets the change flags of record and key and fires a notice on eventSink.
 */
package app.dept2;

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

public class DeptUser extends BaseRecord
	implements Cloneable, Serializable
{
	/**
	 * Class-wide fallback used by resolveConnection when the record has no connection of its own.
	 */
	private static DbConnection defaultConnection
		= null;

	/**
	 * setTablePrefix keeps this either empty or ending in a dot.
	 */
	private static String tablePrefix
		= "";

	private DataId dataId;
	/**
	 * Transient, so it is not serialized; setDataId passes each new key to it.
	 */
	private transient DataHelper dataHandler;

	private String userCod=null;

	/**
	 * One flag for USERCOD, the only data column; the update methods pass the array to tableDef
	 * and bind USERCOD only when the flag is set, so the parameter count follows it.
	 */
	boolean[] changedFlags = new boolean[] {false};

	/**
	 * Describes TUSNBER with DEPCOD as key column and USERCOD as data column; the update variants
	 * build their SQL from it.
	 */
	static TableDefinition tableDef = new TableDefinition("TUSNBER", // NOI18N
	                                                        new String[] {"DEPCOD" // NOI18N
	                                                        }, new String[] {"USERCOD" // NOI18N
	                                                                        },
	                                                        new String[] {"DEPCOD" // NOI18N
	                                                        }, null);

	public DeptUser() {
		this(null, null);
	}

	public DeptUser(DbConnection conn) {
		this(null, conn);
	}

	public DeptUser(DataId dataId) {
		this(dataId, null);
	}

	/**
	 * A null key is replaced by a fresh DataId, so getDepCod and the key checks never dereference
	 * null.
	 */
	public DeptUser(DataId dataId, DbConnection conn) {
		super(conn);

		if (dataId == null) {
			this.dataId = new DataId();
		} else {
			this.dataId = dataId;
		}
		dataHandler = new DataHelper( this.dataId
			, this );
	}

	/**
	 * Dispatches on the exact signature strings that the delegateCall sites pass. Unknown names do
	 * nothing. "update(dataId)" requires params[0] to be a DataId, and "updateWithTimeout(timeOut)"
	 * an Integer.
	 */
	public void execute(String methodName, Object[] params)
		throws Exception
	{
		if (methodName.equals("retrieve()")) //NO18N
					{
			this.retrieve();
		} else if (methodName.equals("add()")) //NO18N
					{
			this.add();
		} else if (methodName.equals("delete()")) //NO18N
					{
			this.delete();
		} else if (methodName.equals("updateAll()")) //NO18N
					{
			this.updateAll();
		} else if (methodName.equals("update(dataId)")) //NO18N
					{
			this.update( (DataId) params[0]);
		} else if (methodName.equals("update()")) //NO18N
					{
			this.update();
		} else if (methodName.equals("updateWithTimeout(timeOut)")) //NO18N
					{
			this.updateWithTimeout( ((Integer) params[0]).intValue());
		}
	}

	protected EventSink getNotifier()
	{
		return this.eventSink;
	}

	/**
	 * Prefers the class default connection and falls back to DbConnection.getDefaultInstance().
	 */
	protected static DbConnection getConnectionOrDefault()
	{
		if (defaultConnection != null) {
			return defaultConnection;
		} else {
			return DbConnection.getDefaultInstance();
		}
	}

	protected void setExecuting(boolean executing)
	{
		super.setExecuting(executing);
	}

	void storeDepCod(String depCod) {
		this.dataId.storeDepCod(depCod);
	}

	/**
	 * Used when loading from a result set: sets USERCOD without touching changedFlags, and reports
	 * it through changeSupport only when fireChangeEvents is on.
	 */
	void storeUserCod(String userCod) {
		Object oldValue = null;

		if (this.fireChangeEvents) {
			oldValue = this.userCod;
			this.userCod = userCod;
			this.changeSupport.notifyChange("usercod", oldValue, userCod); // NOI18N
		} else {
			this.userCod = userCod;
		}
	}

	/**
	 * Inserts DEPCOD and USERCOD as a new row; both must be non-null and fit 2 and 3 characters.
	 * For example, DEPCOD "123" fails with INVALID_LENGTH before any SQL runs.
	 */
	public void add()
		throws DataException
	{
		String statementStr;

		// When already executing the call runs locally instead of being forwarded again.
		if ( isExecuting() == false && this.isDelegated() ) {
			delegateCall("add()", new Object[] { });
			return;
		}
		try {
			// getTableName returns the schema prefix, so the statement names the prefix followed
			// by the quoted TUSNBER.
			statementStr = "INSERT INTO " + this.getTableName() + "\"TUSNBER\" ("; // NOI18N
			statementStr += "                   \"DEPCOD\","; // NOI18N
			statementStr += "                   \"USERCOD\" )"; // NOI18N
			statementStr += "           VALUES (?,"; // NOI18N
			statementStr += "                   ?) "; // NOI18N

			if (this.resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			statement = this.resolveConnection().getSqlConnection()
				      .prepareStatement(statementStr);

			if (getDepCod() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod"); // NOI18N
			} else if (getDepCod().length() > 2) {
				throw new DataException("INVALID_LENGTH", "depcod"); // NOI18N
			} else {
				statement.setObject(1, getDepCod(), Types.CHAR);
			}
			if (getUserCod() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "usercod"); // NOI18N
			} else if (getUserCod().length() > 3) {
				throw new DataException("INVALID_LENGTH", "usercod"); // NOI18N
			} else {
				statement.setObject(2, getUserCod(), Types.CHAR);
			}

			int rlt = statement.executeUpdate();

			// Exactly one row must be inserted; zero or several rows raise a DataException after
			// the statement is closed.
			if (rlt == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (rlt > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "add() ", e); // NOI18N
		} finally {
			// Runs on success and on failure: closes and drops the statement and clears the
			// executing state.
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "add() ", e); // NOI18N
			}
			statement = null;
			setExecuting(false);
		}
		// Reached only when nothing was thrown; clears the change state of both record and key.
		setChanged(false);
		this.eventSink.notifyExecuted("add()", null); // NOI18N
	}

	/**
	 * Clones the key, so edits to the copy's DataId do not reach this record; the connection
	 * itself is shared.
	 */
	public Object clone() {
		DeptUser c;

		c= new DeptUser((DataId) this.dataId.clone(),
			           this.getConnection());
		c.userCod = this.userCod;

		return c;
	}

	public void delete()
		throws DataException
	{
		String statementStr;

		if ( isExecuting() == false && this.isDelegated() ) {
			delegateCall("delete()", new Object[] { });
			return;
		}
		try {
			// The row is matched on DEPCOD alone, so the stored USERCOD does not affect which row
			// is deleted.
			statementStr = "DELETE FROM " + this.getTableName() + "\"TUSNBER\" WHERE "; // NOI18N
			statementStr += "             \"DEPCOD\" = ? "; // NOI18N

			if (this.resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			statement = this.resolveConnection().getSqlConnection()
				      .prepareStatement(statementStr);

			if (getDepCod() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod"); // NOI18N
			} else if (getDepCod().length() > 2) {
				throw new DataException("INVALID_LENGTH", "depcod"); // NOI18N
			} else {
				statement.setObject(1, getDepCod(), Types.CHAR);
			}

			int rlt = statement.executeUpdate();

			if (rlt == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (rlt > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "delete() ", e); // NOI18N
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "delete() ", e); // NOI18N
			}
			statement = null;
			setExecuting(false);
		}
		setChanged(false);
		this.eventSink.notifyExecuted("delete()", null); // NOI18N
	}

	/**
	 * Equal when the keys match by DataId.equals and USERCOD matches, with two nulls counting as
	 * equal.
	 */
	public boolean equals(Object o) {
		DeptUser v;

		if (o instanceof DeptUser) {
			v = (DeptUser) o;

			if (!this.dataId.equals(v.dataId)) {
				return false;
			}

			if (this.userCod != v.userCod) {
				if (this.userCod == null || v.userCod == null) {
					return false;
				}
				if (!this.userCod.equals(v.userCod)) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Both columns, DEPCOD first, even though the SQL matches rows on DEPCOD only.
	 */
	public Object[] getKeyValues() {
		return new Object[] {this.getDepCod(), this.getUserCod()};
	}

	public String[] getKeyStrings() {
		return new String[] {this.getDepCod(), this.getUserCod() };
	}

	/**
	 * Order is the record's own connection, then the class default, then
	 * DbConnection.getDefaultInstance(); each operation still checks the result for null.
	 */
	public DbConnection resolveConnection()
	{
		if (this.getConnection() != null) {
			return this.getConnection();
		} else if (this.getDefaultConnection() != null) {
			return this.getDefaultConnection();
		} else {
			return DbConnection.getDefaultInstance();
		}
	}

	public DataId getDataId() {
		return dataId;
	}

	public static DbConnection getDefaultConnection() {
		return defaultConnection;
	}

	public String getDepCod() {
		return this.dataId.getDepCod();
	}

	public DataObject getData() {
		return this.dataId;
	}

	public static String getTableName() {
        return DbState.getSchemaPrefix( );
	}

	public String getUserCod() {
		return this.userCod;
	}

	public boolean isRetrievable() {
		return true;
	}

	public boolean isBatchable() {
		return false;
	}

	/**
	 * Includes the key's state, so a changed DEPCOD alone counts as a modification.
	 */
	public boolean isModified() {
		return (super.isModified() ||
		        this.dataId.isModified()
		       );
	}

	public boolean isCacheable() {
		return false;
	}

	public boolean isDeferred() {
		return false;
	}

	/**
	 * Loads USERCOD for the current DEPCOD from the first row read; no row at all raises
	 * METHOD_NO_RESULTS.
	 */
	public void retrieve()
		throws DataException
	{
		String statementStr;

		if ( isExecuting() == false && this.isDelegated() ) {
			delegateCall("retrieve()", new Object[] { });
			return;
		}
		try {
			statementStr = "SELECT              \"USERCOD\"         FROM " + this.getTableName() + "\"TUSNBER\" WHERE "; // NOI18N
			statementStr += "             \"DEPCOD\" = ? "; // NOI18N

			if (this.resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			statement = this.resolveConnection().getSqlConnection()
				      .prepareStatement(statementStr);

			if (getDepCod() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod"); // NOI18N
			} else if (getDepCod().length() > 2) {
				throw new DataException("INVALID_LENGTH", "depcod"); // NOI18N
			} else {
				statement.setObject(1, getDepCod(), Types.CHAR);
			}

			ResultSet results = statement.executeQuery();

			if (results.next() == false) {
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}

			// storeUserCod keeps the loaded value from being flagged as an edit.
			this.storeUserCod(results.getString(1));
			if (results.wasNull()) {
				this.storeUserCod(null);
			}

			statement.close();
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", e); // NOI18N
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", e); // NOI18N
			}
			statement = null;
			setExecuting(false);
		}
		// Loaded values count as saved state, so the flags are cleared before notifyRetrieved
		// fires.
		setChanged(false);
		this.eventSink.notifyRetrieved("retrieve()", null); // NOI18N
	}

	/**
	 * Flags every data column for the next UPDATE; the update methods call it when the key
	 * changed.
	 */
	void markAllChanged() {
		for (int i = 0; i < changedFlags.length; i++) {
			changedFlags[i] = true;
		}
	}

	/**
	 * Rejects null, swaps the key, points dataHandler at the new key, marks the record and every
	 * key column changed, then records two changes: the whole key and its DEPCOD value.
	 */
	public void setDataId(DataId dataId)
		throws DataException
	{
		DataId oldValue;

		if (dataId == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		}
		oldValue = this.dataId;
		this.dataId = dataId;
		this.dataHandler.setDataId(this.dataId);

		this.setChanged(true);
			for (int i=0; i<this.dataId.changedFlags.length; i++)
				this.dataId.changedFlags[i] = true;

		recordChange("dataId", oldValue, dataId);  // NOI18N
		// oldValue is non-null here because the constructor and this method both keep dataId
		// non-null.
		recordChange("depcod", oldValue.getDepCod(), dataId.getDepCod()); // NOI18N
	}

	public static void setDefaultConnection(DbConnection defaultConnection) {
		DeptUser.defaultConnection = defaultConnection;
	}

	public void setDepCod(String depCod) {
		this.dataId.setDepCod(depCod);
	}

	public void setChanged(boolean changed) {
		if (changed == false) {
			this.dataId.setChanged(false);
			for (int i = 0; i < changedFlags.length; i++) {
				changedFlags[i] = false;
			}
		}
		super.setChanged(changed);
	}

	/**
	 * Any argument that is not a DataId fails the cast with ClassCastException.
	 */
	public void setDataObject(DataObject obj)
		throws DataException
	{
		setDataId( (DataId) obj);
	}

	/**
	 * null becomes empty, empty stays as it is, and a non-empty value gains a trailing dot if it
	 * lacks one: "SCH" becomes "SCH." while "SCH." is kept.
	 */
	public static void setTablePrefix(String tableNamePrefix) {
		if (tableNamePrefix == null) {
			DeptUser.tablePrefix = "";
		} else if (tableNamePrefix.equals("")) {
			DeptUser.tablePrefix = tableNamePrefix;
		} else if (tableNamePrefix.endsWith(".") == false) {
			DeptUser.tablePrefix = tableNamePrefix + ".";
		} else {
			DeptUser.tablePrefix = tableNamePrefix;
		}
	}

	/**
	 * Unlike storeUserCod, this always flags the column, marks the record changed and sends the
	 * notice.
	 */
	public void setUserCod(String userCod) {
		String oldValue;

		oldValue = this.userCod;
		changedFlags[0] = true;
		this.userCod = userCod;
		this.setChanged(true);
		this.changeSupport.notifyChange("usercod", oldValue, userCod); // NOI18N
	}

	public String toString()
	{
		return this.format(".");
	}

	/**
	 * For example, DEPCOD "01" and USERCOD "ABC" with the delimiter "." give "01.ABC"; null values
	 * print as null.
	 */
	public String format(String keyDelimiter) {
		StringBuffer s = new StringBuffer();
		s.append(this.getDepCod());
		s.append(keyDelimiter);
		s.append(this.getUserCod());

		return s.toString();
	}

	/**
	 * Writes the flagged columns for the row with the current DEPCOD; throws NO_CHANGES_MADE when
	 * neither record nor key is modified.
	 */
	public void update()
		throws DataException
	{
		int dbIndex;

		if ( isExecuting() == false && this.isDelegated() ) {
			delegateCall("update()", null);
			return;
		}
		try {
			dbIndex = 0;

			if (this.resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}

			if (!this.isModified()) {
				throw new DataException("NO_CHANGES_MADE");
			}

			// A changed key flags every data column, so the statement sets them all.
			if (this.dataId.isModified()) {
				markAllChanged();
			}
			statement = this.resolveConnection().getSqlConnection()
				      .prepareStatement(tableDef.buildUpdate(getTableName(),
				changedFlags));

			// Binding order is the flagged USERCOD, then DEPCOD: with the flag off DEPCOD binds at
			// index 1, with it on at index 2.
			if (changedFlags[0]) {
				dbIndex++;
				if (getUserCod() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "usercod"); // NOI18N
				} else if (getUserCod().length() > 3) {
					throw new DataException("INVALID_LENGTH", "usercod"); // NOI18N
				} else {
					statement.setObject(dbIndex, getUserCod(), Types.CHAR);
				}
			}
			dbIndex++;

			if (getDepCod() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod"); // NOI18N
			} else if (getDepCod().length() > 2) {
				throw new DataException("INVALID_LENGTH", "depcod"); // NOI18N
			} else {
				statement.setObject(dbIndex, getDepCod(), Types.CHAR);
			}

			int rlt = statement.executeUpdate();

			if (rlt == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (rlt > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "update() ", e); // NOI18N
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update() ", e); // NOI18N
			}
			statement = null;
			setExecuting(false);
		}
		setChanged(false);
		this.eventSink.notifyExecuted("update()", null); // NOI18N
	}

	/**
	 * Binds the new DEPCOD first, then USERCOD if flagged, then the current DEPCOD; after exactly
	 * one row changes, the new key replaces the old one. Unlike update(), it has no
	 * NO_CHANGES_MADE check.
	 */
	public void update(DataId newDataId)
		throws DataException
	{
		int dbIndex;

		if ( isExecuting() == false && this.isDelegated() ) {
			delegateCall("update(dataId)", new Object[] {newDataId});
			return;
		}
		try {
			dbIndex = 0;

			if (this.resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}

			if (newDataId == null) {
				throw new DataException("CANT_SET_DATAID_NULL");
			}

			if (this.dataId.isModified()) {
				markAllChanged();
			}
			statement = this.resolveConnection().getSqlConnection()
				      .prepareStatement(tableDef.buildUpdateByDataId(getTableName(),
				changedFlags));
			dbIndex++;
			if ( newDataId.getDepCod() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod"); // NOI18N
			} else if ( newDataId.getDepCod().length() > 2) {
				throw new DataException("INVALID_LENGTH", "depcod"); // NOI18N
			} else {
				statement.setObject(dbIndex,  newDataId.getDepCod(), Types.CHAR);
			}

			if (changedFlags[0]) {
				dbIndex++;
				if (getUserCod() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "usercod"); // NOI18N
				} else if (getUserCod().length() > 3) {
					throw new DataException("INVALID_LENGTH", "usercod"); // NOI18N
				} else {
					statement.setObject(dbIndex, getUserCod(), Types.CHAR);
				}
			}
			dbIndex++;

			if (getDepCod() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod"); // NOI18N
			} else if (getDepCod().length() > 2) {
				throw new DataException("INVALID_LENGTH", "depcod"); // NOI18N
			} else {
				statement.setObject(dbIndex, getDepCod(), Types.CHAR);
			}

			int rlt = statement.executeUpdate();

			if (rlt == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (rlt > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			// setDataId marks everything changed, but the setChanged(false) after the finally
			// clears that again.
			this.setDataId(newDataId);
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e); // NOI18N
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e); // NOI18N
			}
			statement = null;
			setExecuting(false);
		}
		setChanged(false);
		this.eventSink.notifyExecuted("update(dataId)", null); // NOI18N
	}

	/**
	 * Sets USERCOD for the current DEPCOD whatever the change flags say, so both values must pass
	 * the checks even when unedited.
	 */
	public void updateAll()
		throws DataException
	{
		String statementStr;

		if ( isExecuting() == false && this.isDelegated() ) {
			delegateCall("updateAll()", new Object[] { });
			return;
		}
		try {
			statementStr = "UPDATE " + this.getTableName() + "\"TUSNBER\" SET "; // NOI18N
			statementStr += "                   \"USERCOD\" = ?"; // NOI18N
			statementStr += "         WHERE "; // NOI18N
			statementStr += "             \"DEPCOD\" = ? "; // NOI18N

			if (this.resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			statement = this.resolveConnection().getSqlConnection()
				      .prepareStatement(statementStr);

			if (getUserCod() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "usercod"); // NOI18N
			} else if (getUserCod().length() > 3) {
				throw new DataException("INVALID_LENGTH", "usercod"); // NOI18N
			} else {
				statement.setObject(1, getUserCod(), Types.CHAR);
			}
			if (getDepCod() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod"); // NOI18N
			} else if (getDepCod().length() > 2) {
				throw new DataException("INVALID_LENGTH", "depcod"); // NOI18N
			} else {
				statement.setObject(2, getDepCod(), Types.CHAR);
			}

			int rlt = statement.executeUpdate();

			if (rlt == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (rlt > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", e); // NOI18N
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "updateAll() ", e); // NOI18N
			}
			statement = null;
			setExecuting(false);
		}
		setChanged(false);
		this.eventSink.notifyExecuted("updateAll()", null); // NOI18N
	}

	// Reads the row with SELECT ... FOR UPDATE, then writes it back, both within the given timeout.
	public void updateWithTimeout(int timeOut)
		throws DataException
	{
		String statementStr;

		if ( isExecuting() == false && this.isDelegated() ) {
			delegateCall("updateWithTimeout(timeOut)", new Object[] { Integer.valueOf(timeOut) });
			return;
		}
		try {
			statementStr = "SELECT              \"USERCOD\"         FROM " + this.getTableName() + "\"TUSNBER\" WHERE "; // NOI18N
			statementStr += "             \"DEPCOD\" = ?  FOR UPDATE "; // NOI18N

			if (this.resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			statement = this.resolveConnection().getSqlConnection()
				      .prepareStatement(statementStr);

			if (getDepCod() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod"); // NOI18N
			} else if (getDepCod().length() > 2) {
				throw new DataException("INVALID_LENGTH", "depcod"); // NOI18N
			} else {
				statement.setObject(1, getDepCod(), Types.CHAR);
			}

			// JDBC query timeout in seconds, here applied to the locking SELECT.
			statement.setQueryTimeout(timeOut);

			ResultSet results = statement.executeQuery();

			if (results.next() == false) {
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}

			this.storeUserCod(results.getString(1));
			if (results.wasNull()) {
				this.storeUserCod(null);
			}

			statement.close();
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", e); // NOI18N
		} finally {
			statement = null;
			setExecuting(false);
		}
		setChanged(false);
		// Listeners see this read as a retrieve().
		this.eventSink.notifyRetrieved("retrieve()", null); // NOI18N

		// Setting USERCOD to its own value sets changedFlags[0] and the changed state, so the
		// UPDATE below always includes USERCOD.
		this.setUserCod(this.getUserCod());

		try {
			int dbIndex = 0;
			statement = this.resolveConnection().getSqlConnection()
				      .prepareStatement(tableDef.buildUpdate(getTableName(),
				changedFlags));

			if (changedFlags[0]) {
				dbIndex++;
				if (getUserCod() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "usercod"); // NOI18N
				} else if (getUserCod().length() > 3) {
					throw new DataException("INVALID_LENGTH", "usercod"); // NOI18N
				} else {
					statement.setObject(dbIndex, getUserCod(), Types.CHAR);
				}
			}
			dbIndex++;

			if (getDepCod() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod"); // NOI18N
			} else if (getDepCod().length() > 2) {
				throw new DataException("INVALID_LENGTH", "depcod"); // NOI18N
			} else {
				statement.setObject(dbIndex, getDepCod(), Types.CHAR);
			}

			// The same timeout also limits the write.
			statement.setQueryTimeout(timeOut);

			statement.executeUpdate();

		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "update() ", e); // NOI18N
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update() ", e); // NOI18N
			}
			statement = null;
			setExecuting(false);
		}
		setChanged(false);
		// Listeners see the write as update(), not by this method's name.
		this.eventSink.notifyExecuted("update()", null); // NOI18N

	}
}
