/*
 * Maps one row of the OBSARIO table, keyed by PRIMKEY and holding PGNAME and PARAM, onto an object
 * that can load, insert, update and delete itself over JDBC. The key lives in a separate DataId
 * object while the two value columns are fields here, and the changed flags record which value
 * columns were set through the public setters so that updateChanged and updateByDataId write only
 * those. Each database method first checks whether to forward the call through dispatchRemote,
 * then resolves a connection, validates lengths while binding parameters, requires exactly one
 * affected row, and finally clears dirty state and fires an event. invokeByName maps the same call
 * names back onto the methods.
 */
package app.pageparams;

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
import java.sql.Types;

public class PageParamRecord
extends BaseRecord
implements Cloneable, Serializable {

	/**
	 * Holds the primary key; never null after construction, since the constructors substitute a
	 * new DataId and setDataId rejects null.
	 */
	private DataId dataId;
	/**
	 * Built around the current dataId in the constructor and pointed at each new key by setDataId;
	 * marked transient so it is left out of serialization.
	 */
	private transient DataHelper helper;

	/**
	 * Class-wide connection used by getConnection when a record has no explicit connection; shared
	 * by every instance.
	 */
	private static DbConnection defaultConnection;
	/**
	 * Empty means getTableName falls back to DbState; setSchemaPrefix keeps it either empty or
	 * ending in a dot.
	 */
	private static String schemaPrefix = "";


	private String pgname = null;
	private String param = null;

	/**
	 * Per-column write flags: index 0 is pgname and index 1 is param, matching the column order
	 * given to sqlBuilder, which receives this array when building the UPDATE statements.
	 */
	boolean [] changed = new boolean [] {
		false,
		false
	} ;


	/**
	 * Describes the table for generated UPDATE statements: table OBSARIO, key column PRIMKEY and
	 * value columns PGNAME then PARAM.
	 */
	static TableDefinition sqlBuilder = new TableDefinition ( 
		"OBSARIO",
		new String[]  { "PRIMKEY" },
		new String[]  {
				"PGNAME",
				"PARAM"
			},
		new String[]  { "PRIMKEY" },
		null
	);


	public PageParamRecord () {
		this (null, null);
	}

	public PageParamRecord ( DbConnection conn ) {
		this (null, conn);
	}

	public PageParamRecord (DataId dataId) {
		this (dataId, null);
	}

	/**
	 * A null dataId gets a fresh DataId so later key access needs no null check; conn may be null,
	 * in which case getConnection falls back to the defaults.
	 */
	public PageParamRecord ( DataId dataId, DbConnection conn ) {
		super (conn);
		if ( dataId == null ) {
			this.dataId = new DataId();
		} else {
			this.dataId = dataId;
		}
		helper = new DataHelper (this.dataId, this);
	}

	/**
	 * Maps the call names used with dispatchRemote back onto the methods; "add()" runs insert and
	 * "update()" runs updateChanged. Only "update(dataId)" reads objArgs, taking its first element
	 * as the DataId; any other name does nothing.
	 */
	public void invokeByName (String methodName, Object[] objArgs) throws Exception {
		if (methodName.equals("retrieve()") ) {
			retrieve();
		} else if (methodName.equals("add()") ) {
			insert();
		} else if (methodName.equals("delete()") ) {
			delete();
		} else if (methodName.equals("updateAll()") ) {
			updateAll();
		} else if (methodName.equals("update(dataId)") ) {
			updateByDataId((DataId)objArgs[0]);
		} else if (methodName.equals("update()") ) {
			updateChanged();
		}
	}


	protected EventSink getEventHandler() {
		return eventSink;
	}

	/**
	 * Unlike getConnection, this ignores any per-record connection and checks only the class
	 * default, then the global default instance.
	 */
	protected static DbConnection resolveConnection () {
		if (defaultConnection != null) {
			return defaultConnection;
		}
		return DbConnection.getDefaultInstance();
	}


	protected void setExecuting (boolean flag) {
		super.setExecuting(flag);
	}



	/**
	 * Sets the field without touching changed flags or dirty state, so values loaded by retrieve
	 * are not treated as edits; the change is reported to changeTracker only while tracking is on.
	 */
	void setParamRaw (String param) {
		if (tracking) {
			String oldValue = this.param;
			this.param = param;
			changeTracker.recordChange("param", oldValue, param);
		} else {
			this.param = param;
		}
	}

	void setPgnameRaw (String pgname) {
		if (tracking) {
			String oldValue = this.pgname;
			this.pgname = pgname;
			changeTracker.recordChange("pgname", oldValue, pgname);
		} else {
			this.pgname = pgname;
		}
	}

	/**
	 * Writes the key through the DataId raw setter rather than through setPrimkey.
	 */
	void setDataPrimkey ( String primkey ) {
		dataId.setPrimkeyRaw(primkey);
	}
/**
 * Inserts all three columns. The primkey is mandatory and at most 10 characters; pgname and param
 * may be null, bound as SQL NULL, but otherwise must be at most 255 characters, so a 256-character
 * param throws INVALID_LENGTH before anything executes. Exactly one inserted row is accepted.
 */
public void insert() throws DataException {

		// When the record is remote and not in a transaction, the work is forwarded by name and
		// nothing runs locally, so no dirty reset or event happens here.
		if ((!isTransactional()) && isRemote()) {
			dispatchRemote("add()", new Object[0]);
			return;
		}

		try {

			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}


			// getTableName supplies the schema prefix, so with prefix "app." the target is
			// app."OBSARIO".
			statement = getConnection().getJdbcConnection().prepareStatement(
				"INSERT INTO " + getTableName() + "\"OBSARIO\" ("  +
				"                   \"PRIMKEY\"," +
				"                   \"PGNAME\"," +
				"                   \"PARAM\" )" +
				"           VALUES (?," +
				"                   ?," +
				"                   ?) "
			);

			int parmIndex = 1;

			if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if (getPrimkey().length() > 10) {
				throw new DataException("INVALID_LENGTH", "primkey");
			}
			statement.setObject(parmIndex++, getPrimkey(), Types.CHAR);
			if (getPgname() == null) {
				statement.setNull(parmIndex++, Types.VARCHAR);
			} else {
				if (getPgname().length() > 255) {
					throw new DataException("INVALID_LENGTH", "pgname");
				}
				statement.setObject(parmIndex++, getPgname(), Types.VARCHAR);
			}
			if (getParam() == null) {
				statement.setNull(parmIndex++, Types.VARCHAR);
			} else {
				if (getParam().length() > 255) {
					throw new DataException("INVALID_LENGTH", "param");
				}
				statement.setObject(parmIndex++, getParam(), Types.VARCHAR);
			}

			int modifiedCount = statement.executeUpdate();

			int rowsUpdatedCount = modifiedCount;

			if (rowsUpdatedCount == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
	
			if (rowsUpdatedCount > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
	
			statement.close();


		} catch (SQLException e) {
			// JDBC failures are wrapped with the method name so callers see only DataException.
			throw new DataException("ERROR_IN_METHOD", "add() ", e);
		} finally {
			// Runs on success and failure alike: closes the statement, clears the shared statement
			// field and resets the executing flag.
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "add() ", e);
			}
			statement = null;
			setExecuting(false);
		}

		// Reached only after a successful write, so a failed insert leaves the record dirty.
		setDirty(false);
		eventSink.fireWritten("add()", null);
	}


	/**
	 * The copy gets a cloned key and the same explicit connection; its changed flags start all
	 * false regardless of this record's flags.
	 */
	public Object clone () {
		PageParamRecord record = new PageParamRecord ( (DataId)dataId.clone(), getExplicitConnection() );
		record.pgname = pgname;
		record.param = param;

		return record;
	}
/**
 * Deletes the row matching the current primkey; zero or several matched rows both raise
 * DataException.
 */
public void delete() throws DataException {

		if ( (!isTransactional()) && isRemote()) {
			dispatchRemote("delete()", new Object[0]);
			return;
		}

		try {

			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}

			statement = getConnection().getJdbcConnection().prepareStatement(
				"DELETE FROM " + getTableName() + "\"OBSARIO\" WHERE " +
				"             \"PRIMKEY\" = ? "
			);

			int parmIndex = 1;

			if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if (getPrimkey().length() > 10) {
				throw new DataException("INVALID_LENGTH", "primkey");
			}
			statement.setObject(parmIndex++, getPrimkey(), Types.CHAR);

			int modifiedCount = statement.executeUpdate();

			int rowsUpdatedCount = modifiedCount;

			if (rowsUpdatedCount == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
	
			if (rowsUpdatedCount > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
	
			statement.close();


		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "delete() ", e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "delete() ", e);
			}
			statement = null;
			setExecuting(false);
		}

		setDirty(false);
		eventSink.fireWritten("delete()", null);
	}


	/**
	 * Compares key and both value columns, treating two nulls as equal and a null against a
	 * non-null as different; connection and dirty state play no part.
	 */
	public boolean equals ( Object another ) {
		if (! (another instanceof PageParamRecord) ) {
			return false;
		}
		PageParamRecord record = (PageParamRecord)another;

		if ( !dataId.equals(record.dataId) ) return false;
		if ( pgname != record.pgname) {
			if ( pgname == null || record.pgname == null) return false;
			if ( !pgname.equals(record.pgname)) return false;
		}
		if ( param != record.param) {
			if ( param == null || record.param == null) return false;
			if ( !param.equals(record.param)) return false;
		}

		return true;
	}

	/**
	 * Values in table column order: primkey, pgname, param.
	 */
	public Object[] getValues() {
		return new Object[] {
			getPrimkey(),
			getPgname(),
			getParam()
		};
	}

	public String[] getStringValues() {
		return new String[] {
			getPrimkey(),
			getPgname(),
			getParam()
		};
	}


	/**
	 * Resolution order is the record's explicit connection, then the class default, then the
	 * global default instance.
	 */
	public DbConnection getConnection () {
		if ( getExplicitConnection() != null ) return getExplicitConnection();
		if ( getDefaultConnection() != null ) return getDefaultConnection();
		return DbConnection.getDefaultInstance();
	}


	public DataId getDataId() {
		return dataId;
	}


	public static DbConnection getDefaultConnection () {
		return defaultConnection;
	}


	public DataObject getData () {
		return dataId;
	}


	public String getParam() {
		return param;
	}

	public String getPgname() {
		return pgname;
	}

	public String getPrimkey () {
		return dataId.getPrimkey();
	}



	// Schema prefix that the SQL statements put before the quoted table name.
	public static String getTableName () {
		// A prefix set through setSchemaPrefix takes precedence; otherwise DbState decides.
		if (!schemaPrefix.equals("")) return schemaPrefix;
		return DbState.getSchemaPrefix();
	}

	public boolean isLoadable () {
		return true;
	}



	/**
	 * True if either a value column or the key has changed.
	 */
	public boolean isModified () {
		return super.isModified() || dataId.isModified();
	}
	public boolean isInsertable () {
		return true;
	}



	public boolean isUpdatable () {
		return true;
	}


	public boolean hasCompositeKey () {
		return false;
	}
	public boolean isReadOnly () {
		return false;
	}

/**
 * Loads pgname and param for the current primkey through the raw setters and then clears dirty
 * state; no matching row raises METHOD_NO_RESULTS.
 */
public void retrieve() throws DataException {

		if ( (!isTransactional()) && isRemote()) {
			dispatchRemote("retrieve()", new Object[0]);
			return;
		}

		try {

			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}

			statement = getConnection().getJdbcConnection().prepareStatement(
				"SELECT " +
				"             \"PGNAME\"," +
				"             \"PARAM\"" +
				"         FROM " + getTableName() + "\"OBSARIO\" WHERE " +
				"             \"PRIMKEY\" = ? "
			);

			int parmIndex = 1;

			if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if (getPrimkey().length() > 10) {
				throw new DataException("INVALID_LENGTH", "primkey");
			}
			statement.setObject(parmIndex++, getPrimkey(), Types.CHAR);

			ResultSet result = statement.executeQuery();

			if (result.next() == false) {
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}

			int colIndex = 1;

			// Columns are read in SELECT order, pgname then param.
			setPgnameRaw(result.getString(colIndex++));
			// wasNull applies to the column just read, so it must directly follow each getString.
			if (result.wasNull()) setPgnameRaw(null);
			setParamRaw(result.getString(colIndex++));
			if (result.wasNull()) setParamRaw(null);

			statement.close();


		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
			}
			statement = null;
			setExecuting(false);
		}

		setDirty(false);
		eventSink.fireRetrieved("retrieve()", null);
	}


	/**
	 * Used when the key itself changed, so every value column is written along with the new key.
	 */
	void markAllChanged() {
		for (int changedIndex = 0; changedIndex < changed.length; changedIndex ++) changed[changedIndex] = true;
	}


	/**
	 * Replaces the key, marks the record dirty and every key flag changed, then fires change
	 * events for the whole key and for primkey, using the old key's value as the previous one.
	 */
	public void setDataId ( DataId dataId ) throws DataException {
		if (dataId == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		}

		DataId oldValue = this.dataId;
		this.dataId = dataId;
		helper.setDataId (this.dataId);
		setDirty(true);

		for (int changedIndex = 0; changedIndex < this.dataId.changedFlags.length; changedIndex ++) this.dataId.changedFlags[changedIndex] = true;
		firePropertyChange("dataId", oldValue, dataId);
		firePropertyChange("primkey", oldValue.getPrimkey(), dataId.getPrimkey());


	}



	public static void setDefaultConnection ( DbConnection conn ) {
		defaultConnection = conn;
	}


	/**
	 * Clearing also resets the key's dirty state and every changed flag, so the next updateChanged
	 * starts with nothing to write; setting true only reaches the superclass.
	 */
	public void setDirty (boolean flag) {
		if (flag == false) {
			dataId.setDirty(false);
	
			for (int changedIndex = 0; changedIndex < changed.length; changedIndex ++) changed[changedIndex] = false;
		}
		super.setDirty(flag);
	}


	public void setData ( DataObject dataObject ) throws DataException {
		setDataId((DataId)dataObject);
	}

	/**
	 * Marks param for the next updateChanged, flags the record dirty and passes the old and new
	 * value to changeTracker without comparing them.
	 */
	public void setParam(String param) {
		String oldValue = this.param;
	
		changed[1] = true;
		this.param = param;
		setDirty(true);
		changeTracker.recordChange("param", oldValue, param);

	}

	public void setPgname(String pgname) {
		String oldValue = this.pgname;
	
		changed[0] = true;
		this.pgname = pgname;
		setDirty(true);
		changeTracker.recordChange("pgname", oldValue, pgname);

	}

	public void setPrimkey(String primkey) {
		dataId.setPrimkey(primkey);
	}

	/**
	 * Normalises the prefix: null becomes empty, "app" becomes "app.", and "app." or "" are kept
	 * unchanged.
	 */
	public static void setSchemaPrefix(String aSchemaPrefix) {
		if ( aSchemaPrefix == null ) {
			schemaPrefix = "";
		} else if (aSchemaPrefix.equals("")) {
			schemaPrefix = aSchemaPrefix;
		} else if ( ! aSchemaPrefix.endsWith(".") ) {
			schemaPrefix = aSchemaPrefix + ".";
		} else {
			schemaPrefix = aSchemaPrefix;
		}
	}


	public String toString() {
		return formatWithSeparator(".");
	}

	/**
	 * Null values print as "null", so primkey "K1", pgname "home" and a null param give
	 * "K1.home.null" with separator ".".
	 */
	public String formatWithSeparator ( String separator ) {
		return getPrimkey() + separator +
			getPgname() + separator +
			getParam();
	}

/**
 * Writes only the flagged columns. After setParam alone, param binds at index 1 and primkey at
 * index 2; if the key is modified, markAllChanged makes pgname 1, param 2 and primkey 3. Throws
 * NO_CHANGES_MADE when neither values nor key changed.
 */
public void updateChanged() throws DataException {

		if ( (!isTransactional()) && isRemote()) {
			// invokeByName ignores arguments for "update()", so null is passed.
			dispatchRemote("update()", null);
			return;
		}

		try {

			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}

			if ( !isModified() ) throw new DataException("NO_CHANGES_MADE");

			if ( dataId.isModified() ) markAllChanged();
	
			// The generated SQL must place its placeholders in the order bound below: flagged
			// columns in column order, then the key.
			statement = getConnection().getJdbcConnection().prepareStatement(sqlBuilder.buildUpdate(getTableName(), changed));
			int parmIndex = 1;
	
			if ( changed [ 0 ] ) {
				if (getPgname() == null) {
					statement.setNull(parmIndex++, Types.VARCHAR);
				} else {
					if (getPgname().length() > 255) {
						throw new DataException("INVALID_LENGTH", "pgname");
					}
					statement.setObject(parmIndex++, getPgname(), Types.VARCHAR);
				}
			}
			if ( changed [ 1 ] ) {
				if (getParam() == null) {
					statement.setNull(parmIndex++, Types.VARCHAR);
				} else {
					if (getParam().length() > 255) {
						throw new DataException("INVALID_LENGTH", "param");
					}
					statement.setObject(parmIndex++, getParam(), Types.VARCHAR);
				}
			}
	
			if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if (getPrimkey().length() > 10) {
				throw new DataException("INVALID_LENGTH", "primkey");
			}
			statement.setObject(parmIndex++, getPrimkey(), Types.CHAR);

			int rowsUpdatedCount = statement.executeUpdate();


			if (rowsUpdatedCount == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
	
			if (rowsUpdatedCount > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "update() ", e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update() ", e);
			}
			statement = null;
			setExecuting(false);
		}

		setDirty(false);
		eventSink.fireWritten("update()", null);
	}

/**
 * Updates the row identified by the current key and moves it to the given key.
 */
public void updateByDataId(DataId dataId) throws DataException {

		if ( (!isTransactional()) && isRemote()) {
			dispatchRemote("update(dataId)", new Object[] { dataId });
			return;
		}

		try {

			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}

			if (dataId == null) {
				throw new DataException("CANT_SET_DATAID_NULL");
			}

			// If the record's own key was edited, all value columns are written.
			if ( this.dataId.isModified() ) markAllChanged();
	
			// Bound first is the given key, then the flagged columns, then the current key, so
			// buildUpdateById's statement must expect that order.
			statement = getConnection().getJdbcConnection().prepareStatement(sqlBuilder.buildUpdateById(getTableName(), changed));
			int parmIndex = 1;
	
			if (dataId.getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if (dataId.getPrimkey().length() > 10) {
				throw new DataException("INVALID_LENGTH", "primkey");
			}
			statement.setObject(parmIndex++, dataId.getPrimkey(), Types.CHAR);

			if ( changed [ 0 ] ) {
				if (getPgname() == null) {
					statement.setNull(parmIndex++, Types.VARCHAR);
				} else {
					if (getPgname().length() > 255) {
						throw new DataException("INVALID_LENGTH", "pgname");
					}
					statement.setObject(parmIndex++, getPgname(), Types.VARCHAR);
				}
			}
			if ( changed [ 1 ] ) {
				if (getParam() == null) {
					statement.setNull(parmIndex++, Types.VARCHAR);
				} else {
					if (getParam().length() > 255) {
						throw new DataException("INVALID_LENGTH", "param");
					}
					statement.setObject(parmIndex++, getParam(), Types.VARCHAR);
				}
			}
	
			if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if (getPrimkey().length() > 10) {
				throw new DataException("INVALID_LENGTH", "primkey");
			}
			statement.setObject(parmIndex++, getPrimkey(), Types.CHAR);

			int rowsUpdatedCount = statement.executeUpdate();


			if (rowsUpdatedCount == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
	
			if (rowsUpdatedCount > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

			// After exactly one row matches, the record adopts the new key; setDataId marks it
			// dirty, which the setDirty(false) below clears.
			setDataId(dataId);

		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
			}
			statement = null;
			setExecuting(false);
		}

		setDirty(false);
		eventSink.fireWritten("update(dataId)", null);
	}

/**
 * Writes both value columns whatever the changed flags say, keyed by the current primkey; the
 * flags are cleared afterwards.
 */
public void updateAll() throws DataException {

		if ( (!isTransactional()) && isRemote()) {
			dispatchRemote("updateAll()", new Object[0]);
			return;
		}

		try {

			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}


			statement = getConnection().getJdbcConnection().prepareStatement(
				"UPDATE " + getTableName() + "\"OBSARIO\" SET " +
				"                   \"PGNAME\" = ?, " +
				"                   \"PARAM\" = ?" +
				"         WHERE " +
				"             \"PRIMKEY\" = ? "
			);

			int parmIndex = 1;

			if (getPgname() == null) {
				statement.setNull(parmIndex++, Types.VARCHAR);
			} else {
				if (getPgname().length() > 255) {
					throw new DataException("INVALID_LENGTH", "pgname");
				}
				statement.setObject(parmIndex++, getPgname(), Types.VARCHAR);
			}
			if (getParam() == null) {
				statement.setNull(parmIndex++, Types.VARCHAR);
			} else {
				if (getParam().length() > 255) {
					throw new DataException("INVALID_LENGTH", "param");
				}
				statement.setObject(parmIndex++, getParam(), Types.VARCHAR);
			}

			if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if (getPrimkey().length() > 10) {
				throw new DataException("INVALID_LENGTH", "primkey");
			}
			statement.setObject(parmIndex++, getPrimkey(), Types.CHAR);

			int modifiedCount = statement.executeUpdate();

			int rowsUpdatedCount = modifiedCount;

			if (rowsUpdatedCount == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
	
			if (rowsUpdatedCount > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
	
			statement.close();


		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
			}
			statement = null;
			setExecuting(false);
		}

		setDirty(false);
		eventSink.fireWritten("updateAll()", null);
	}


}
