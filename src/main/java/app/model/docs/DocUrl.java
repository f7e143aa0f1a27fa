/*
 * Maps one row of the "docurl" table, a key column and a url column, to an object and runs insert,
 * select, update and delete for it over JDBC. The key lives in a separate DataId while the url and
 * its dirty flag live here. Setters mark fields dirty, and update builds its SET list from those
 * flags, so clean columns are not written. Each database method first hands off to invokeRemote
 * when the object is neither server-side nor remote-enabled-off. Otherwise it validates lengths,
 * requires exactly one affected row, then clears the modified state and notifies eventSink.
 */
package app.model.docs;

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

public class DocUrl extends BaseRecord implements Cloneable, Serializable {
	/**
	 * Never null: the constructor substitutes an empty DataId and setDataId rejects null.
	 */
	private DataId dataId;
	private String url = null;
	private transient DataHelper dataHandler;
	/**
	 * Static, so it is shared by every DocUrl. getConnection falls back to it only when no local
	 * connection is set.
	 */
	private static DbConnection defaultConnection;
	/**
	 * Static prefix placed directly before the quoted table name in every SQL string. An empty
	 * value makes getTableName use DbState's schema prefix instead.
	 */
	private static String tablePrefix = "";

	/**
	 * Index 0 tracks urlstr. setUrl sets it, and update and updateByDataId read it to decide
	 * whether to bind the url.
	 */
	boolean dirtyFlags[] = {false};

	/**
	 * Column layout shared by all instances. Only update and updateByDataId use it, to generate
	 * their UPDATE text from dirtyFlags.
	 */
	static TableDefinition tableDescriptor = new TableDefinition("docurl",
		new String[] {"primkey" },
		new String[] {"urlstr"       },
		new String[] {"primkey" }
		,null
	);
	public DocUrl() { this(null, null); }
	public DocUrl(DbConnection connection) { this(null, connection); }
	public DocUrl(DataId xx) { this(xx, null); }
	/**
	 * A null dataId is replaced by a fresh DataId so later getPrimKey calls never hit a null key
	 * object. The DataHelper is built last, after this.dataId is settled.
	 */
	public DocUrl(DataId dataId, DbConnection connection) {
		super(connection);
		if (dataId == null) {
			this.dataId = new DataId();
		} else {
			this.dataId = dataId;
		}
		dataHandler = new DataHelper(this.dataId, this);
	}
	/**
	 * Calls a method of this record by its name.
	 * @param methodCall <code>String</code> the method being called on the instance
	 * @param args <code>Object[]</code> the arguments
	 * @exception Exception thrown by the called method
	 */
	public void invoke(String methodCall,Object[] args) throws Exception {

		// Names must match exactly, for example "update(dataId)" with a DataId in args[0]. Any
		// unmatched name returns without doing anything.
		if (methodCall.equals("retrieve()")) { retrieve(); 				return ;}
		if (methodCall.equals("add()"))	   { insert();  					return ;}
		if (methodCall.equals("delete()")) { delete(); 					return ;}
		if (methodCall.equals("updateAll()")) { updateAll(); 				return ;}
		if (methodCall.equals("update(dataId)")) { updateByDataId((DataId) args[0]); 	return ;}
		if (methodCall.equals("update()")) { update(); 					return ;}
	}
	protected EventSink getOwner() { return eventSink; }
	/**
	 * Returns the default connection: if not set it returns the DbConnection.getCurrentConnection
	 * static value.
	 *
	 * @return   DbConnection
	 */
	protected static DbConnection resolveDefaultConnection() {
		if (defaultConnection != null) {
			return defaultConnection;
		}
		return DbConnection.getCurrentConnection();
	}
	protected void setLocked(boolean value) {super.setLocked(value);}
	/**
	 * Sets the key through setPrimKeyInternal, so neither the record nor the key is marked
	 * modified.
	 */
	void setPrimKey(String dataId_primKey) { dataId.setPrimKeyInternal(dataId_primKey); }
	/**
	 * Unlike setUrl, this neither sets dirtyFlags[0] nor marks the record modified. retrieve uses
	 * it so loaded values do not count as changes.
	 */
	void setUrlInternal(String url_) {
		if (notifyEnabled) {
			String oldValue = url;
			url = url_;
			changeNotifier.firePropertyChange("urlstr", oldValue, url_);
		} else {
			url = url_;
		}
	}
	public void insert() throws DataException
	{
		// On the remote branch nothing local changes: the modified state and events are left to
		// the remote side.
		if (! isServerSide()) {
			if (isRemoteEnabled()) {
				invokeRemote("add()", new Object[0]);
				return ;
			}
		}
		try {
			if (getConnection() == null) { throw new DataException("NO_CONNECT_EXIST");} 
			statement = getConnection().getJdbcConnection().prepareStatement(
					"INSERT INTO " + getTableName() + "\"docurl\" (" +
					"                   \"primkey\"," +
					"                   \"urlstr\" )" +
					"           VALUES (?," +
					"                   ?) "
			);

			// Key checks: null is rejected and at most 10 characters are allowed. An 11-character
			// key such as "ABCDEFGHIJK" throws INVALID_LENGTH before anything runs.
			if (getPrimKey() == null) { throw new DataException("COLUMN_NOT_NULLABLE", "primkey");}
			if (getPrimKey().length() > 10) { throw new DataException("INVALID_LENGTH", "primkey");}
			statement.setObject(1, getPrimKey(), Types.CHAR);

			if (getUrl() == null) { throw new DataException("COLUMN_NOT_NULLABLE", "urlstr");}
			if (getUrl().length() > 255) { throw new DataException("INVALID_LENGTH", "urlstr");}
			statement.setObject(2, getUrl(), Types.VARCHAR);

			// The insert must touch exactly one row. Zero or several rows raise distinct errors.
			int rowsAffected = statement.executeUpdate();
			if (rowsAffected == 0) { statement.close(); throw new DataException("METHOD_AFFCTD_NOROWS");}
			if (rowsAffected > 1) { statement.close(); throw new DataException("METHOD_AFFCTD_MULTROWS");}
			statement.close();
		} catch (SQLException err) {
			throw new DataException("ERROR_IN_METHOD", "add() ", err);
		} finally {
			// Runs on success and on failure, so the statement field is always reset and the lock
			// released, even after a validation exception.
			try { if (statement != null) statement.close(); } catch (SQLException err) { throw new DataException("ERROR_IN_METHOD", "add() ", err); };
			statement = null;
			setLocked(false);
		}
		// Reached only when no exception was thrown, so a failed insert keeps its dirty flags and
		// modified state.
		setModified(false);
		eventSink.recordChanged("add()", null);
	}
	public Object clone() {
		// Deep-copies the key so the clone's key can change independently. The clone shares the
		// local connection, and its dirty flags start false.
		DocUrl clone = new DocUrl((DataId) dataId.clone(), getLocalConnection());
		clone.url = this.url;
		return clone;
	}
	public void delete() throws DataException
	{
		if (! isServerSide()) {
			if (isRemoteEnabled()) {
				invokeRemote("delete()", new Object[0]);
				return ;
			}
		}
		try {
			if (getConnection() == null) { throw new DataException("NO_CONNECT_EXIST");} 
			statement = getConnection().getJdbcConnection().prepareStatement(
					"DELETE FROM " + getTableName() + "\"docurl\" WHERE " +
					"             \"primkey\" = ? "
			);

			if (getPrimKey() == null) { throw new DataException("COLUMN_NOT_NULLABLE", "primkey");}
			if (getPrimKey().length() > 10) { throw new DataException("INVALID_LENGTH", "primkey");}
			statement.setObject(1, getPrimKey(), Types.CHAR);

			int rowsAffected = statement.executeUpdate();
			if (rowsAffected == 0) { statement.close(); throw new DataException("METHOD_AFFCTD_NOROWS");}
			if (rowsAffected > 1) { statement.close(); throw new DataException("METHOD_AFFCTD_MULTROWS");}
			statement.close();
		} catch (SQLException err) {
			throw new DataException("ERROR_IN_METHOD", "delete() ", err);
		} finally {
			try { if (statement != null) statement.close(); } catch (SQLException err) { throw new DataException("ERROR_IN_METHOD", "delete() ", err); };
			statement = null;
			setLocked(false);
		}
		setModified(false);
		eventSink.recordChanged("delete()", null);
	}
	public boolean equals(Object obj) {
		if (!(obj instanceof DocUrl)) {
			return false;
		}
		DocUrl cObj = (DocUrl) obj;
		// Keys are compared first through DataId.equals. The urls then match by the same null
		// rules.
		if (!this.dataId.equals(cObj.dataId)) {
			return false;
		}
		if (url != cObj.url) {
			if (url == null || cObj.url == null) {
				return false;
			}
			if (!url.equals(cObj.url)) {
				return false;
			}
		}
		return true;
	}
	public Object[] getValues()
	{ return new Object[] { getPrimKey(), getUrl() }; }
	public String[] getStringValues()
	{ return new String[] { getPrimKey(), getUrl() }; }

	public DbConnection getConnection() {
		// Lookup order: instance connection, then the class-wide default, then
		// DbConnection.getCurrentConnection().
		if (getLocalConnection() != null) {
			return getLocalConnection();
		}
		if (getDefaultConnection() != null) {
			return getDefaultConnection();
		}
		return DbConnection.getCurrentConnection();
	}
	public DataId getDataId() { return dataId; }
	public static DbConnection getDefaultConnection() { return defaultConnection; }
	public DataObject getData() {
		return dataId;
	}
	public String getPrimKey() { return dataId.getPrimKey(); }
	public static String getTableName() { 
		// Returns a prefix, not a table name. With tablePrefix "sales." the SQL reads
		// sales."docurl".
		if (!tablePrefix.equals("")) return tablePrefix;
		return  DbState.getSchemaPrefix(); 
	}
	public String getUrl() { return url; }
	public boolean isKeyRequired() { return true; }
	public boolean isModified() {
		// A changed key alone is enough to report the record as modified, which update relies on.
		return super.isModified() ||
			dataId.isModified();	}
	public boolean isCached() { return false; }
	public boolean isReadOnly() { return false; }
	public boolean isLocked() { return false; }
	public void retrieve() throws DataException
	{
		if (! isServerSide()) {
			if (isRemoteEnabled()) {
				invokeRemote("retrieve()", new Object[0]);
				return ;
			}
		}
		try {
			if (getConnection() == null) { throw new DataException("NO_CONNECT_EXIST");} 
			statement = getConnection().getJdbcConnection().prepareStatement(
					"SELECT              \"urlstr\"         FROM " + getTableName() + "\"docurl\" WHERE " +
					"             \"primkey\" = ? "
			);

			if (getPrimKey() == null) { throw new DataException("COLUMN_NOT_NULLABLE", "primkey");}
			if (getPrimKey().length() > 10) { throw new DataException("INVALID_LENGTH", "primkey");}
			statement.setObject(1, getPrimKey(), Types.CHAR);

			ResultSet result = statement.executeQuery();
			// A missing row throws METHOD_NO_RESULTS. When several rows match, only the first is
			// read.
			if (result.next()) {
				setUrlInternal(result.getString(1));
				// Sets the url explicitly to null when the column value was SQL NULL.
				if (result.wasNull()) {
					setUrlInternal(null);
				}
			} else {
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			result.close();
			statement.close();
		} catch (SQLException err) {
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", err);
		} finally {
			try { if (statement != null) statement.close(); } catch (SQLException err) { throw new DataException("ERROR_IN_METHOD", "retrieve() ", err); };
			statement = null;
			setLocked(false);
		}
		// A successful retrieve leaves the record and key clean, so a following update with no
		// edits throws NO_CHANGES_MADE.
		setModified(false);
		eventSink.recordRetrieved("retrieve()", null);
	}
	/**
	 * Forces every non-key column into the next UPDATE. update calls it when the key changed.
	 */
	void markAllModified() {
		for (int i=0; i<dirtyFlags.length; i++) {
			dirtyFlags[i] = true;
		}
	}
	public void setDataId(DataId data) throws DataException {
		// Replaces the key object, rebinds the DataHelper to it and marks both record and new key
		// dirty. It fires "dataId" and then "primkey" with the old key's value.
		if (data == null) { throw new DataException("CANT_SET_DATAID_NULL");} 
		String dataId_primKey_oldValue = null;
		DataId oldObject = dataId;
		dataId = data;
		dataHandler.setDataObject(dataId);
		setModified(true);
		for (int i=0; i<dataId.dirtyFlags.length; i++) {
			dataId.dirtyFlags[i] = true;
		}
		notifyPropertyChange("dataId", oldObject, data);
		// oldObject is safe to read here because a DataId is always present before the swap.
		dataId_primKey_oldValue = oldObject.getPrimKey();
		notifyPropertyChange("primkey", dataId_primKey_oldValue, data.getPrimKey());
	}
	public static void setDefaultConnection(DbConnection value) { defaultConnection = value; }
	public void setModified(boolean modifiedFlag)
	{
		if (modifiedFlag == false) {
			// Clearing cascades to the key and to the url flag. Setting true leaves existing flags
			// as they are.
			dataId.setModified(modifiedFlag);
			for (int i=0; i<dirtyFlags.length; i++) {
				dirtyFlags[i] = false;
			}
		}
		super.setModified(modifiedFlag);
	}
	public void setData(DataObject val) throws DataException
	{setDataId((DataId) val);}

	public void setPrimKeyValue(String val)
	{dataId.setPrimKey(val);}

	/**
	 * Normalises the prefix to end in a dot: "sales" becomes "sales.", "sales." stays, and null or
	 * "" become "" so getTableName falls back to DbState.
	 */
	public static void setTablePrefix(String str) { 
                if (str == null) {
	            tablePrefix= "";
                } else if (str.equals("")) {
                    tablePrefix = str;
                } else if (! str.endsWith(".")){
                    tablePrefix = str + ".";
                } else {
                    tablePrefix = str;
                }
	}
	public void setUrl(String url_) {
		String oldValue = url;
		// Marks urlstr dirty, then the record modified, then notifies listeners with the old and
		// new values.
		dirtyFlags[0] = true;
		url = url_;
		setModified(true);
		changeNotifier.firePropertyChange("urlstr", oldValue, url_);
	}
	public String toString() {
		return format(".");
	}
	public String format(String rowNum) {
		// Key, separator, url: key "K1" and url "u" give "K1.u" through toString. Null parts print
		// as "null".
		return new String(getPrimKey() + rowNum) +
			getUrl();
	}
	public void update() throws DataException
	{
		if (!isServerSide()) {
			if (isRemoteEnabled()) {
				invokeRemote("update()", null);
				return ;
			}
		}
		try {
			if (getConnection() == null) { throw new DataException("NO_CONNECT_EXIST");} 
			// An unchanged record is rejected before any statement is prepared.
			if (!isModified()) { throw new DataException("NO_CHANGES_MADE");} 

			// A changed key makes every column dirty, so the url is written along with it.
			if (dataId.isModified()) {
				markAllModified();
			}
			statement = getConnection().getJdbcConnection().prepareStatement(
				tableDescriptor.updateStatement(getTableName(), dirtyFlags)
			);
			// Parameter positions depend on the flags. If urlstr is dirty, the url is 1 and the
			// key is 2; otherwise the key is 1.
			int i = 1;

			if (dirtyFlags[0]) {
			 if (getUrl() == null) { throw new DataException("COLUMN_NOT_NULLABLE", "urlstr");}
			 if (getUrl().length() > 255) { throw new DataException("INVALID_LENGTH", "urlstr");}
			 statement.setObject(i++, getUrl(), Types.VARCHAR);
			}
			if (getPrimKey() == null) { throw new DataException("COLUMN_NOT_NULLABLE", "primkey");}
			if (getPrimKey().length() > 10) { throw new DataException("INVALID_LENGTH", "primkey");}

			statement.setObject(i++, getPrimKey(), Types.CHAR);
			int rowsAffected = statement.executeUpdate();
			if (rowsAffected == 0) { throw new DataException("METHOD_AFFCTD_NOROWS");}
			if (rowsAffected > 1) { throw new DataException("METHOD_AFFCTD_MULTROWS");}
		} catch (SQLException err) {
			throw new DataException("ERROR_IN_METHOD", "update() ", err);
		} finally {
			try { if (statement != null) statement.close(); } catch (SQLException err) { throw new DataException("ERROR_IN_METHOD", "update() ", err); };
			statement = null;
			setLocked(false);
		}
		setModified(false);
		eventSink.recordChanged("update()", null);
	}
	/**
	 * Moves the row to a new key. keyDataId's key is bound first, then the url if dirty, then the
	 * current key last. After exactly one row is affected, this record adopts keyDataId.
	 */
	public void updateByDataId(DataId keyDataId) throws DataException
	{
		if (!isServerSide()) {
			if (isRemoteEnabled()) {
				invokeRemote("update(dataId)", new Object[] {keyDataId});
				return ;
			}
		}
		try {
			if (getConnection() == null) { throw new DataException("NO_CONNECT_EXIST");} 
			if ( keyDataId == null) { throw new DataException("CANT_SET_DATAID_NULL");} 

			if (dataId.isModified()) {
				markAllModified();
			}
			statement = getConnection().getJdbcConnection().prepareStatement(
					 tableDescriptor.updateKeyStatement(getTableName(), dirtyFlags)
			);
			int i = 1;

			// The new key gets the same null and 10-character checks as the current key.
			if (keyDataId.getPrimKey() == null) { throw new DataException("COLUMN_NOT_NULLABLE", "primkey");}
			if (keyDataId.getPrimKey().length() > 10) { throw new DataException("INVALID_LENGTH", "primkey");}
			statement.setObject(i++, keyDataId.getPrimKey(), Types.CHAR);

			if (dirtyFlags[0]) {
			 if (getUrl() == null) { throw new DataException("COLUMN_NOT_NULLABLE", "urlstr");}
			 if (getUrl().length() > 255) { throw new DataException("INVALID_LENGTH", "urlstr");}
			 statement.setObject(i++, getUrl(), Types.VARCHAR);
			}
			if (getPrimKey() == null) { throw new DataException("COLUMN_NOT_NULLABLE", "primkey");}
			if (getPrimKey().length() > 10) { throw new DataException("INVALID_LENGTH", "primkey");}

			statement.setObject(i++, getPrimKey(), Types.CHAR);
			int rowsAffected = statement.executeUpdate();
			if (rowsAffected == 0) { throw new DataException("METHOD_AFFCTD_NOROWS");}
			if (rowsAffected > 1) { throw new DataException("METHOD_AFFCTD_MULTROWS");}
			// Runs only after the one-row check passes, so a failed update keeps the old key.
			setDataId(keyDataId);
		} catch (SQLException err) {
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", err);
		} finally {
			try { if (statement != null) statement.close(); } catch (SQLException err) { throw new DataException("ERROR_IN_METHOD", "update(dataId) ", err); };
			statement = null;
			setLocked(false);
		}
		setModified(false);
		eventSink.recordChanged("update(dataId)", null);
	}
	/**
	 * Writes the url unconditionally whatever dirtyFlags say, so it also works when nothing is
	 * marked modified.
	 */
	public void updateAll() throws DataException
	{
		if (!isServerSide()) {
			if (isRemoteEnabled()) {
				invokeRemote("updateAll()", new Object[0]);
				return ;
			}
		}
		try {
			if (getConnection() == null) { throw new DataException("NO_CONNECT_EXIST");} 
			statement = getConnection().getJdbcConnection().prepareStatement(
					"UPDATE " + getTableName() + "\"docurl\" SET " +
					"                   \"urlstr\" = ?" +
					"         WHERE " +
					"             \"primkey\" = ? "
			);

			if (getUrl() == null) { throw new DataException("COLUMN_NOT_NULLABLE", "urlstr");}
			if (getUrl().length() > 255) { throw new DataException("INVALID_LENGTH", "urlstr");}
			statement.setObject(1, getUrl(), Types.VARCHAR);

			if (getPrimKey() == null) { throw new DataException("COLUMN_NOT_NULLABLE", "primkey");}
			if (getPrimKey().length() > 10) { throw new DataException("INVALID_LENGTH", "primkey");}
			statement.setObject(2, getPrimKey(), Types.CHAR);

			int rowsAffected = statement.executeUpdate();
			if (rowsAffected == 0) { statement.close(); throw new DataException("METHOD_AFFCTD_NOROWS");}
			if (rowsAffected > 1) { statement.close(); throw new DataException("METHOD_AFFCTD_MULTROWS");}
			statement.close();
		} catch (SQLException err) {
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", err);
		} finally {
			try { if (statement != null) statement.close(); } catch (SQLException err) { throw new DataException("ERROR_IN_METHOD", "updateAll() ", err); };
			statement = null;
			setLocked(false);
		}
		setModified(false);
		eventSink.recordChanged("updateAll()", null);
	}
}
