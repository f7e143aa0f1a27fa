/*
 * Maps one row of table tusnber to an object that can add, read, delete and update that row over
 * JDBC, or forward the call to a remote peer; the row is keyed by a DepartmentCode in depcod and
 * also carries usercod. Each database method picks a connection (assigned, class default, then
 * current) and prepares SQL with the configured table prefix. It checks nulls and column lengths
 * while binding and requires exactly one affected row. In its finally block it closes the
 * statement and clears the executing state. Only after local success does it reset change flags
 * and fire an event, and updates write usercod only when its flag is set.
 */
package app.deptuser3;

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
import java.sql.Types;

public class DepartmentUserRecord extends BaseRecord implements Cloneable, Serializable {

	private DepartmentCode dataId;
	private String userCode = null;
	/**
	 * Static, so every instance shares one prefix; setTablePrefix normalizes it and
	 * getConfiguredTablePrefix falls back to DbState while it is empty.
	 */
	private static String tablePrefix = "";

	// changedFlags[0] is changeFlag for userCode
	boolean[] changedFlags = new boolean[1];

	/**
	 * Configured with the table name and the depcod and usercod column names; updateRecord and
	 * updateRecordByDataId ask it for their UPDATE text, passing changedFlags.
	 */
	static TableDefinition sqlBuilder = new TableDefinition("tusnber", new String[] { "depcod" },
			new String[] { "usercod" }, new String[] { "depcod" }, null);

	/**
	 * Transient, so it is not serialized; setDataId re-points it at each new key object.
	 */
	private transient DataHelper keyProxy;
	/**
	 * Shared by all instances; getConnection uses it when no assigned connection exists.
	 */
	private static DbConnection defaultConnection;

	public DepartmentUserRecord() {
		this(null, null);
	}

	public DepartmentUserRecord(DbConnection connection) {
		this(null, connection);
	}

	public DepartmentUserRecord(DepartmentCode src) {
		this(src, null);
	}

	/**
	 * A null key is replaced by an empty DepartmentCode, so dataId is never null; a passed key is
	 * kept by reference, so later changes to it show in this record.
	 */
	public DepartmentUserRecord(DepartmentCode src, DbConnection connection) {
		super(connection);
		if (src == null) {
			dataId = new DepartmentCode();
		}
		else {
			dataId = src;
		}

		keyProxy = new DataHelper(dataId, this);
	}

	/**
	 * Maps the same method-name strings the remote branches pass to invokeRemote onto local
	 * methods; an unknown name does nothing, and update(dataId) expects a DepartmentCode in
	 * args[0].
	 */
	public void invokeByName(String methodName, Object[] args) throws Exception {

		if (methodName.equals("retrieve()")) {
			retrieveRecord();
		}
		else if (methodName.equals("add()")) {
			insertRecord();
		}
		else if (methodName.equals("delete()")) {
			deleteRecord();
		}
		else if (methodName.equals("updateAll()")) {
			updateAllRecords();
		}
		else if (methodName.equals("update(dataId)")) {
			updateRecordByDataId((DepartmentCode) args[0]);
		}
		else if (methodName.equals("update()")) {
			updateRecord();
		}
	}

	protected EventSink getNotifier() {
		return this.notifier;
	}

	/**
	 * Same order as getConnection minus the per-instance connection: class default first, then
	 * DbConnection.getCurrent().
	 */
	protected static DbConnection resolveDefaultConnection() {
		DbConnection conn = DepartmentUserRecord.getDefaultConnection();
		if (conn != null) {
			return conn;
		}

		return DbConnection.getCurrent();
	}

	protected void setExecuting(boolean aValue) {
		super.setExecuting(aValue);
	}

	void setDepCode(String depCode) {
		dataId.setDepCode(depCode);
	}

	/**
	 * Used when loading from the database; unlike updateUserCode it sets no change flag, and it
	 * records the change only while changeEventsEnabled is true.
	 */
	void setUserCode(String userCode) {
		if (changeEventsEnabled) {
			String oldUserCode = this.userCode;
			this.userCode = userCode;
			changeEventSink.recordChange("usercod", oldUserCode, userCode);
		}
		else {
			this.userCode = userCode;
		}
	}

	public void insertRecord() throws DataException {

		// The remote branch returns before the bookkeeping at the end, so change flags are not
		// cleared and no add() event fires on this side.
		if (!isLocal() && isRemote()) {
			invokeRemote("add()", new Object[0]);
			return;
		}
		else {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}

				// The statement is prepared before the values are checked, so a failing check
				// still reaches the finally block, which closes it.
				statement = getConnection().getJdbcConnection()
						.prepareStatement(
								"INSERT INTO " + getConfiguredTablePrefix()
										+ "\"tusnber\" (" + "                   \"depcod\","
										+ "                   \"usercod\" )" + "           VALUES (?,"
										+ "                   ?) ");

				// depcod accepts at most 2 characters and usercod at most 3; for example, a depcod
				// of "ABC" throws INVALID_LENGTH before anything is executed.
				if (getDepCode() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
				}
				else if (getDepCode().length() > 2) {
					throw new DataException("INVALID_LENGTH", "depcod");
				}
				statement.setObject(1, getDepCode(), Types.CHAR);

				if (getUserCode() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
				}
				else if (getUserCode().length() > 3) {
					throw new DataException("INVALID_LENGTH", "usercod");
				}
				statement.setObject(2, getUserCode(), Types.CHAR);

				int updateCount = statement.executeUpdate();

				// Exactly one inserted row is required; 0 or more than 1 is reported as a
				// DataException.
				if (updateCount == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				}

				if (updateCount > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}

				statement.close();
			}
			catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "add() ", e);
			}
			finally {
				// Runs on success and on every exception; closing an already closed statement has
				// no effect in JDBC, and a close failure is ignored so it cannot replace the error
				// being thrown.
				try {
					if (statement != null) {
						statement.close();
					}
				}
				catch (SQLException e) {
					// the statement is discarded either way
				}
				statement = null;
				setExecuting(false);
			}
		}

		// Reached only after a successful local insert: clears record and key flags, then notifies
		// listeners.
		setChanged(false);
		notifier.fireEvent("add()", null);
	}

	/**
	 * The key is cloned, so the copy can be changed independently; the assigned connection is
	 * shared, and the copy's changedFlags start all false.
	 */
	public Object clone() {
		DepartmentUserRecord that = new DepartmentUserRecord(
				(DepartmentCode) this.dataId.clone(), getAssignedConnection());

		that.userCode = this.userCode;

		return that;
	}

	public void deleteRecord() throws DataException {

		if (!isLocal() && isRemote()) {
			invokeRemote("delete()", new Object[0]);
			return;
		}
		else {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}

				// Deletes by depcod alone, so the key decides which row goes and usercod is
				// neither checked nor bound.
				statement = getConnection().getJdbcConnection()
						.prepareStatement(
								"DELETE FROM " + getConfiguredTablePrefix()
										+ "\"tusnber\" WHERE "
										+ "             \"depcod\" = ? ");

				if (getDepCode() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
				}
				else if (getDepCode().length() > 2) {
					throw new DataException("INVALID_LENGTH", "depcod");
				}
				statement.setObject(1, getDepCode(), Types.CHAR);

				int updateCount = statement.executeUpdate();

				if (updateCount == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				}

				if (updateCount > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}

				statement.close();
			}
			catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "delete() ", e);
			}
			finally {
				try {
					if (statement != null) {
						statement.close();
					}
				}
				catch (SQLException e) {
					// the statement is discarded either way
				}
				statement = null;
				setExecuting(false);
			}
		}

		setChanged(false);
		notifier.fireEvent("delete()", null);
	}

	/**
	 * Two records are equal when their keys are equal and their user codes are both null or equal
	 * strings.
	 */
	public boolean equals(Object other) {

		if (!(other instanceof DepartmentUserRecord)) {
			return false;
		}

		DepartmentUserRecord that = (DepartmentUserRecord) other;

		if (!this.dataId.equals(that.dataId)) {
			return false;
		}

		if (this.userCode != that.userCode) {
			if (this.userCode == null || that.userCode == null) {
				return false;
			}
			if (!this.userCode.equals(that.userCode)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns both depcod and usercod, whereas the key object itself carries only depcod.
	 */
	public Object[] getKeyValues() {
		return new Object[] { getDepCode(), getUserCode() };
	}

	public String[] getKeyStrings() {
		return new String[] { getDepCode(), getUserCode() };
	}

	/**
	 * A null result here makes every local database method throw NO_CONNECT_EXIST.
	 */
	public DbConnection getConnection() {
		if (getAssignedConnection() != null) {
			return getAssignedConnection();
		}
		else if (DepartmentUserRecord.getDefaultConnection() != null) {
			return DepartmentUserRecord.getDefaultConnection();
		}
		else {
			return DbConnection.getCurrent();
		}
	}

	public DepartmentCode getDataId() {
		return dataId;
	}

	public static DbConnection getDefaultConnection() {
		return DepartmentUserRecord.defaultConnection;
	}

	public String getDepCode() {
		return dataId.getDepCode();
	}

	public DataObject getKeyObject() {
		return dataId;
	}

	public String getUserCode() {
		return userCode;
	}

	public boolean isKeyRequired() {
		return true;
	}

	public boolean isMultiRecord() {
		return false;
	}

	/**
	 * A change to the key alone also counts, which lets updateRecord proceed when only depcod was
	 * changed.
	 */
	public boolean hasChanges() {
		return super.hasChanges() || dataId.hasChanges();
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isLocked() {
		return false;
	}

	public void retrieveRecord() throws DataException {

		if (!isLocal() && isRemote()) {
			invokeRemote("retrieve()", new Object[0]);
			return;
		}
		else {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}

				// Reads only the first matching row; any further rows are ignored.
				statement = getConnection()
						.getJdbcConnection()
						.prepareStatement(
								"SELECT              \"usercod\"         FROM "
										+ getConfiguredTablePrefix()
										+ "\"tusnber\" WHERE "
										+ "             \"depcod\" = ? ");

				if (getDepCode() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
				}
				else if (getDepCode().length() > 2) {
					throw new DataException("INVALID_LENGTH", "depcod");
				}
				statement.setObject(1, getDepCode(), Types.CHAR);

				ResultSet results = statement.executeQuery();

				if (!results.next()) {
					statement.close();
					throw new DataException("METHOD_NO_RESULTS");
				}

				// Goes through setUserCode, so no change flag is set; the wasNull check stores
				// null explicitly when the column is SQL NULL.
				setUserCode(results.getString(1));
				if (results.wasNull()) {
					setUserCode(null);
				}

				results.close();
				statement.close();
			}
			catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
			}
			finally {
				try {
					if (statement != null) {
						statement.close();
					}
				}
				catch (SQLException e) {
					// the statement is discarded either way
				}
				statement = null;
				setExecuting(false);
			}
		}

		// Clears change state so the freshly loaded values become the baseline, and fires the
		// retrieve-specific event rather than fireEvent.
		setChanged(false);
		notifier.fireRetrieveEvent("retrieve()", null);
	}

	/**
	 * Turns on the usercod flag, so an update after a key change binds usercod as well.
	 */
	void markKeyChanged() {
		for (int i = 0; i < changedFlags.length; i++) {
			changedFlags[i] = true;
		}
	}

	/**
	 * A null key is refused before anything changes. Otherwise the method swaps the key, re-points
	 * keyProxy, and marks both the record and every key flag as changed. Listeners then get a
	 * dataId change and a depcod change, in that order.
	 */
	public void setDataId(DepartmentCode src) throws DataException {
		if (src == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		}

		DepartmentCode oldDataId = dataId;
		this.dataId = src;

		keyProxy.setDataId(this.dataId);

		setChanged(true);

		for (int i = 0; i < dataId.changedFlags.length; i++) {
			dataId.changedFlags[i] = true;
		}

		notifyChange("dataId", oldDataId, src);
		notifyChange("depcod", oldDataId.getDepCode(), src.getDepCode());
	}

	public static void setDefaultConnection(DbConnection conn) {
		DepartmentUserRecord.defaultConnection = conn;
	}

	public void updateDepCode(String depCode) {
		dataId.updateDepCode(depCode);
	}

	/**
	 * Clearing also clears the key's flags; setting true leaves all flags as they are and only
	 * marks the record.
	 */
	public void setChanged(boolean aValue) {
		if (!aValue) {
			dataId.setChanged(false);

			for (int i = 0; i < changedFlags.length; i++) {
				changedFlags[i] = false;
			}
		}

		super.setChanged(aValue);
	}

	public void setDataIdObject(DataObject src) throws DataException {
		setDataId((DepartmentCode) src);
	}

	/**
	 * Normalizes the prefix to end with a dot: null or "" gives "", "s" gives "s.", and "s." stays
	 * as is.
	 */
	public static void setTablePrefix(String prefix) {
		if (prefix == null) {
			DepartmentUserRecord.tablePrefix = "";
		}
		else if (prefix.equals("")) {
			DepartmentUserRecord.tablePrefix = prefix;
		}
		else if (!prefix.endsWith(".")) {
			DepartmentUserRecord.tablePrefix = prefix + '.';
		}
		else {
			DepartmentUserRecord.tablePrefix = prefix;
		}
	}

	/**
	 * Sets the usercod flag and the changed state, and records the change even when
	 * changeEventsEnabled is off.
	 */
	public void updateUserCode(String userCode) {
		String oldUserCode = this.userCode;

		changedFlags[0] = true;
		this.userCode = userCode;
		setChanged(true);

		changeEventSink.recordChange("usercod", oldUserCode, userCode);
	}

	public String toString() {
		return toSeparatedString(".");
	}

	/**
	 * Joins key and user code with the separator, e.g. "D1" and "U01" with "." give "D1.U01"; a
	 * null part appears as "null".
	 */
	public String toSeparatedString(String separator) {
		return String.valueOf(getDepCode()) + separator + getUserCode();
	}

	public void updateRecord() throws DataException {

		if (!isLocal() && isRemote()) {
			invokeRemote("update()", null);
			return;
		}
		else {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				// An update with nothing changed is raised as an error instead of being skipped.
				if (!hasChanges()) {
					throw new DataException("NO_CHANGES_MADE");
				}

				// A changed key turns on the usercod flag, so usercod is bound below even if only
				// depcod was edited.
				if (dataId.hasChanges()) {
					markKeyChanged();
				}

				statement = getConnection().getJdbcConnection().prepareStatement(
						sqlBuilder.buildUpdateSql(
								DepartmentUserRecord.getConfiguredTablePrefix(), changedFlags));

				// Parameters are bound in order: usercod only when its flag is set, then depcod
				// last. With the flag set, usercod is 1 and depcod 2; without it, depcod is 1.
				int paramIndex = 1;

				if (changedFlags[0]) {
					if (getUserCode() == null) {
						throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
					}
					else if (getUserCode().length() > 3) {
						throw new DataException("INVALID_LENGTH", "usercod");
					}
					statement.setObject(paramIndex++, getUserCode(), Types.CHAR);
				}

				if (getDepCode() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
				}
				else if (getDepCode().length() > 2) {
					throw new DataException("INVALID_LENGTH", "depcod");
				}
				statement.setObject(paramIndex++, getDepCode(), Types.CHAR);

				int updateCount = statement.executeUpdate();

				if (updateCount == 0) {
					throw new DataException("METHOD_AFFCTD_NOROWS");
				}
				else if (updateCount > 1) {
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
			}
			catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update() ", e);
			}
			finally {
				// Unlike insert, delete, retrieve and updateAll, a close failure here is raised as
				// a DataException, which takes the place of any exception already propagating.
				try {
					if (statement != null) {
						statement.close();
					}
				}
				catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "update() ", e);
				}
				statement = null;
				setExecuting(false);
			}
		}

		setChanged(false);
		notifier.fireEvent("update()", null);
	}

	/**
	 * Binds src's depcod first, then usercod when flagged, then the current depcod, against the
	 * text from buildUpdateSqlByDataId. On exactly one affected row, setDataId adopts src, and the
	 * setChanged(false) below then clears the flags it set.
	 */
	public void updateRecordByDataId(DepartmentCode src) throws DataException {

		if (!isLocal() && isRemote()) {
			invokeRemote("update(dataId)", new Object[] { src });
			return;
		}
		else {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				// Checked after the connection but before any statement is prepared.
				if (src == null) {
					throw new DataException("CANT_SET_DATAID_NULL");
				}

				if (dataId.hasChanges()) {
					markKeyChanged();
				}

				statement = getConnection().getJdbcConnection().prepareStatement(
						sqlBuilder.buildUpdateSqlByDataId(
								DepartmentUserRecord.getConfiguredTablePrefix(), changedFlags));

				int paramIndex = 1;

				if (src.getDepCode() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
				}
				else if (src.getDepCode().length() > 2) {
					throw new DataException("INVALID_LENGTH", "depcod");
				}
				statement.setObject(paramIndex++, src.getDepCode(), Types.CHAR);

				if (changedFlags[0]) {
					if (getUserCode() == null) {
						throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
					}
					else if (getUserCode().length() > 3) {
						throw new DataException("INVALID_LENGTH", "usercod");
					}
					statement.setObject(paramIndex++, getUserCode(), Types.CHAR);
				}

				if (getDepCode() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
				}
				else if (getDepCode().length() > 2) {
					throw new DataException("INVALID_LENGTH", "depcod");
				}
				statement.setObject(paramIndex++, getDepCode(), Types.CHAR);

				int updateCount = statement.executeUpdate();

				if (updateCount == 0) {
					throw new DataException("METHOD_AFFCTD_NOROWS");
				}
				else if (updateCount > 1) {
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}

				setDataId(src);
			}
			catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
			}
			finally {
				try {
					if (statement != null) {
						statement.close();
					}
				}
				catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
				}
				statement = null;
				setExecuting(false);
			}
		}

		setChanged(false);
		notifier.fireEvent("update(dataId)", null);
	}

	/**
	 * Always binds usercod, whatever the change flags say, and matches the row by depcod.
	 */
	public void updateAllRecords() throws DataException {

		if (!isLocal() && isRemote()) {
			invokeRemote("updateAll()", new Object[0]);
			return;
		}
		else {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}

				statement = getConnection().getJdbcConnection().prepareStatement(
						"UPDATE " + getConfiguredTablePrefix() + "\"tusnber\" SET "
								+ "                   \"usercod\" = ?"
								+ "         WHERE " + "             \"depcod\" = ? ");

				if (getUserCode() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
				}
				else if (getUserCode().length() > 3) {
					throw new DataException("INVALID_LENGTH", "usercod");
				}
				statement.setObject(1, getUserCode(), Types.CHAR);

				if (getDepCode() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
				}
				else if (getDepCode().length() > 2) {
					throw new DataException("INVALID_LENGTH", "depcod");
				}
				statement.setObject(2, getDepCode(), Types.CHAR);

				int updateCount = statement.executeUpdate();

				if (updateCount == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				}

				if (updateCount > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}

				statement.close();
			}
			catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
			}
			finally {
				try {
					if (statement != null) {
						statement.close();
					}
				}
				catch (SQLException e) {
					// the statement is discarded either way
				}
				statement = null;
				setExecuting(false);
			}
		}

		setChanged(false);
		notifier.fireEvent("updateAll()", null);
	}

	/**
	 * The prefix set through the setter, else DbState's, read on every call, so a changed prefix
	 * applies to the next statement.
	 */
	public static String getConfiguredTablePrefix() {
		if (!tablePrefix.equals(""))
			return tablePrefix;
		return DbState.getSchemaPrefix();
	}
}
