/*
 * Maps one row of the TACCES table, keyed by PRIMKEY, to an object holding the ACCKEY and URLNM
 * columns, and runs single-row insert, select, delete and update statements for it through JDBC.
 * Each database method first hands the call to dispatchRemote when the object is remote and not
 * delegated. Otherwise it gets a connection from getActiveConnection and checks each value against
 * its null and length rule before binding it. On success it clears the busy state and the change
 * flags, then notifies the event sink. The public column setters mark columns in the changed
 * array, which update and updateDataId use to bind only altered columns. The connection override
 * and table prefix are static, so every instance shares them.
 */
package dbaccess;

import d.BaseRecord;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class AccessEntry extends BaseRecord implements Cloneable, Serializable {
	/**
	 * Shared by every instance; getActiveConnection uses it only when this instance was built
	 * without its own connection.
	 */
	private static d.DbConnection connection;
	/**
	 * Empty means getTablePrefix falls back to the schema prefix from DbState; a non-empty value
	 * set through setTablePrefix always ends in a dot, so it can sit directly before the table
	 * name.
	 */
	private static String tablePrefix = "";
	/**
	 * Never null after construction: the constructors substitute a new NamedKey and setDataId
	 * rejects null.
	 */
	private NamedKey dataId; // required field
	/**
	 * Holds the current key object for this record; setDataId re-attaches it whenever the key
	 * object is replaced.
	 */
	private transient d.DataHelper dataIdHolder;
	private String acckey = null;
	private String urlnm = null;
	/**
	 * Change marks in the order ACCKEY, URLNM; update and updateDataId bind parameters in this
	 * order, so index 0 and 1 must keep matching those columns.
	 */
	boolean[] changed = {false,false};
	/**
	 * Shared by all instances; update and updateDataId pass it the changed array to obtain their
	 * SQL text, and their binding code assumes that text lists ACCKEY before URLNM.
	 */
	static d.TableDefinition tableDescriptor = new d.TableDefinition ("TACCES", new String[] {"PRIMKEY"}, new String[] {"ACCKEY", "URLNM"}, new String[] {"PRIMKEY"}, null);
	public AccessEntry() {
		this(null, null);
	}

	public AccessEntry(d.DbConnection dbConn) {
		this(null, dbConn);
	}

	public AccessEntry(NamedKey dataId) {
		this(dataId, null);
	}

	/**
	 * All other constructors end here; a null key becomes a fresh NamedKey, and the helper is
	 * created afterwards so it wraps the final key object.
	 */
	public AccessEntry(NamedKey dataId, d.DbConnection dbConn) {
		super(dbConn);
		if (dataId == null) {
			this.dataId = new NamedKey();
		} else {
			this.dataId = dataId;
		}
		this.dataIdHolder = new d.DataHelper(this.dataId, this);
	}

	/**
	 * Runs the method named by its signature string, the same strings the database methods pass to
	 * dispatchRemote; an unknown name does nothing, and only update(dataId) reads args, casting
	 * its first element to NamedKey.
	 */
	public void dispatch(String methodName, Object[] args) throws Exception {
		if (methodName.equals("retrieve()")) {
			this.retrieve();
		}
		else if (methodName.equals("add()")) {
			this.add();
		}
		else if (methodName.equals("delete()")) {
			this.delete();
		}
		else if (methodName.equals("updateAll()")) {
			this.updateAll();
		}
		else if (methodName.equals("update(dataId)")) {
			this.updateDataId((NamedKey) args[0]);
		}
		else if (methodName.equals("update()")) {
			this.update();
		}
	}

	protected d.EventSink getHandler() {
		return this.eventSink;
	}

	/**
	 * Prefers the class-wide connection from setConnection and otherwise returns the platform
	 * default; unlike getActiveConnection it never looks at an instance connection.
	 */
	protected static d.DbConnection getDefaultConnection() {
		if (connection != null) {
			return connection;
		} else {
			return d.DbConnection.getDefault();
		}
	}

	/**
	 * Sets the column without marking it in changed or setting the change flag, so values loaded
	 * by retrieve do not count as edits; a change event fires only while trackChanges is on.
	 */
	void setAcckeyQuietly(String acckey) {
		if (this.trackChanges) {
			String oldValue = this.acckey;
			this.acckey = acckey;
			notifier.fireChange("acckey", oldValue, acckey);
		} else {
			this.acckey = acckey;
		}
	}

	protected void setBusy(boolean flag) {
		super.setBusy(flag);
	}

	/**
	 * Changes the key inside the current NamedKey rather than replacing the object, so the helper
	 * attachment stays as it is and this method sets no change flag itself.
	 */
	void setDataIdPrimkey(String primkey) {
		this.dataId.setKey(primkey);
	}

	void setUrlnmQuietly(String urlnm) {
		if (this.trackChanges) {
			String oldValue = this.urlnm;
			this.urlnm = urlnm;
			notifier.fireChange("urlnm", oldValue, urlnm);
		} else {
			this.urlnm = urlnm;
		}
	}

	/**
	 * Inserts all three columns. PRIMKEY and ACCKEY must be non-null and at most 10 characters,
	 * URLNM may be null and is at most 255; a failed check throws before executeUpdate, so nothing
	 * is written.
	 */
	public void add() throws d.DataException {
		if (!(this.isDelegated()) && this.isRemote()) {
			this.dispatchRemote("add()", new Object[0]);
			return;
		}
		try {
			if (this.getActiveConnection() == null) {
				throw new d.DataException("NO_CONNECT_EXIST");
			}
			// The table prefix is joined into the SQL text, while the column values go through
			// parameters.
			this.statement = this.getActiveConnection().getJdbcConnection().
				prepareStatement("INSERT INTO " + this.getTablePrefix() + "TACCES (" +
					"                   PRIMKEY," +
					"                   ACCKEY," +
					"                   URLNM )" +
					"           VALUES (?," +
					"                   ?," +
					"                   ?) ");
			if (this.getPrimkey() == null) {
				throw new d.DataException ("COLUMN_NOT_NULLABLE", "primkey");
			}
			else if (this.getPrimkey().length() > 10) {
				throw new d.DataException ("INVALID_LENGTH", "primkey");
			}
			this.statement.setObject(1, this.getPrimkey(), Types.CHAR);
			if (this.getAcckey() == null) {
				throw new d.DataException ("COLUMN_NOT_NULLABLE", "acckey");
			}
			else if (this.getAcckey().length() > 10) {
				throw new d.DataException ("INVALID_LENGTH", "acckey");
			}
			this.statement.setObject(2, this.getAcckey(), Types.CHAR);
			// URLNM is the one column allowed to be null; it is written as SQL NULL.
			if (this.getUrlnm() == null) {
				this.statement.setNull(3, Types.VARCHAR);
			}
			else if (this.getUrlnm().length() > 255) {
				throw new d.DataException ("INVALID_LENGTH", "urlnm");
			}
			else {
				this.statement.setObject(3, this.getUrlnm(), Types.VARCHAR);
			}
			// Exactly one row must be affected; zero or several rows raise a DataException.
			int affected = this.statement.executeUpdate();
			if (affected == 0) {
				this.statement.close();
				throw new d.DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (affected > 1) {
				this.statement.close();
				throw new d.DataException("METHOD_AFFCTD_MULTROWS");
			}
			this.statement.close();
		}
		catch (SQLException sqle) {
			// Driver errors are wrapped with the method name, so callers handle a single exception
			// type.
			throw new d.DataException("ERROR_IN_METHOD", "add() ", sqle);
		} finally {
			try {
				// the statement is not prepared yet when a check before it fails
				if (this.statement != null) {
					this.statement.close();
				}
			} catch (SQLException ignored) {
			}
			// Clearing the field lets the next call's finally block tell whether a statement was
			// prepared.
			this.statement = null;
			this.setBusy(false);
		}
		// Reached only when no exception escaped, so a failed insert leaves the change flags set.
		this.setChangedFlag(false);
		eventSink.notifyDone("add()", null);
	}

	/**
	 * Copies the key through its own clone and reuses the instance connection; the changed array
	 * is not copied, so the copy starts with both columns unmarked.
	 */
	public Object clone() {
		AccessEntry newObj = new AccessEntry((NamedKey) this.dataId.clone(), this.getInstanceConnection());
		newObj.acckey = this.acckey;
		newObj.urlnm = this.urlnm;
		return newObj;
	}

	/**
	 * Deletes the row matching the current PRIMKEY; the column values are neither checked nor
	 * cleared, so the object keeps them after the row is gone.
	 */
	public void delete() throws d.DataException {
		if (!(this.isDelegated()) && this.isRemote()) {
			this.dispatchRemote("delete()", new Object[0]);
			return;
		}
		try {
			if (this.getActiveConnection() == null) {
				throw new d.DataException("NO_CONNECT_EXIST");
			}
			this.statement = this.getActiveConnection().getJdbcConnection().
				prepareStatement("DELETE FROM " + this.getTablePrefix() + "TACCES WHERE " +
					"             PRIMKEY = ? ");
			if (this.getPrimkey() == null) {
				throw new d.DataException ("COLUMN_NOT_NULLABLE", "primkey");
			}
			else if (this.getPrimkey().length() > 10) {
				throw new d.DataException ("INVALID_LENGTH", "primkey");
			}
			this.statement.setObject(1, this.getPrimkey(), Types.CHAR);
			int affected = this.statement.executeUpdate();
			if (affected == 0) {
				this.statement.close();
				throw new d.DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (affected > 1) {
				this.statement.close();
				throw new d.DataException("METHOD_AFFCTD_MULTROWS");
			}
			this.statement.close();
		}
		catch (SQLException sqle) {
			throw new d.DataException("ERROR_IN_METHOD", "delete() ", sqle);
		} finally {
			try {
				// the statement is not prepared yet when a check before it fails
				if (this.statement != null) {
					this.statement.close();
				}
			} catch (SQLException ignored) {
			}
			this.statement = null;
			this.setBusy(false);
		}
		this.setChangedFlag(false);
		eventSink.notifyDone("delete()", null);
	}

	/**
	 * Compares the key and both columns. The reference test lets two nulls or the same string
	 * pass; one null against a value fails; otherwise String.equals decides. For example acckey
	 * null on both sides passes, null against "A" fails.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof AccessEntry)) {
			return false;
		}
		AccessEntry val = (AccessEntry) obj;
		if (!this.dataId.equals(val.dataId)) {
			return false;
		}
		if (this.acckey != val.acckey) {
			if (this.acckey == null || val.acckey == null) {
				return false;
			}
			if (!this.acckey.equals(val.acckey)) {
				return false;
			}
		}
		if (this.urlnm != val.urlnm) {
			if (this.urlnm == null || val.urlnm == null) {
				return false;
			}
			if (!this.urlnm.equals(val.urlnm)) {
				return false;
			}
		}
		return true;
	}

	public String getAcckey() {
		return this.acckey;
	}

	/**
	 * Values come in the order PRIMKEY, ACCKEY, URLNM, the same order toKeyString uses.
	 */
	public Object[] getValues() {
		return new Object[] { this.getPrimkey(), this.getAcckey(), this.getUrlnm(), };
	}

	public String[] getStringValues() {
		return new String[] { this.getPrimkey(), this.getAcckey(), this.getUrlnm(), };
	}

	/**
	 * Picks, in order, the connection given to this instance, the class-wide one from
	 * setConnection, then the platform default; every database method calls this and throws
	 * NO_CONNECT_EXIST when it yields null.
	 */
	public d.DbConnection getActiveConnection() {
		if (this.getInstanceConnection() != null) {
			return this.getInstanceConnection();
		} else if (this.getConnectionOverride() != null) {
			return this.getConnectionOverride();
		} else {
			return d.DbConnection.getDefault();
		}
	}

	public NamedKey getDataId() {
		return this.dataId;
	}

	public static d.DbConnection getConnectionOverride() {
		return connection;
	}

	/**
	 * Returns the key object itself, not a copy, so changing it changes this record's key.
	 */
	public d.DataObject asDataObject() {
		return dataId;
	}

	public String getPrimkey() {
		return this.dataId.getKey();
	}

	/**
	 * A prefix set with setTablePrefix wins; with none set, DbState is asked again on each call.
	 */
	public static String getTablePrefix() {
		if (!tablePrefix.equals("")) return tablePrefix;
		return app.common.DbState.getSchemaPrefix();
	}

	public String getUrlnm() {
		return this.urlnm;
	}

	public boolean isPersistent() {
		return true;
	}

	public boolean isReadOnly() {
		return false;
	}

	/**
	 * A changed key object counts as a modification even when no column setter was called, which
	 * lets update run after only the key changed.
	 */
	public boolean isModified() {
		return (super.isModified() || this.dataId.isModified());
	}

	public boolean isSubset() {
		return false;
	}

	public boolean isDeferred() {
		return false;
	}

	public boolean isUpdatable() {
		return true;
	}

	/**
	 * Loads ACCKEY and URLNM for the current PRIMKEY through the quiet setters, so the loaded
	 * values are not marked as changes; no matching row raises METHOD_NO_RESULTS, and only the
	 * first row is read.
	 */
	public void retrieve() throws d.DataException {
		if (!(this.isDelegated()) && this.isRemote()) {
			this.dispatchRemote("retrieve()", new Object[0]);
			return;
		}
		try {
			if (this.getActiveConnection() == null) {
				throw new d.DataException("NO_CONNECT_EXIST");
			}
			this.statement = this.getActiveConnection().getJdbcConnection().
				prepareStatement("SELECT " +
					"             ACCKEY," +
					"             URLNM" +
					"         FROM " + this.getTablePrefix() + "TACCES WHERE " +
					"             PRIMKEY = ? ");
			if (this.getPrimkey() == null) {
				throw new d.DataException ("COLUMN_NOT_NULLABLE", "primkey");
			}
			else if (this.getPrimkey().length() > 10) {
				throw new d.DataException ("INVALID_LENGTH", "primkey");
			}
			this.statement.setObject(1, this.getPrimkey(), Types.CHAR);
			ResultSet rs = this.statement.executeQuery();
			if (!(rs.next())) {
				this.statement.close();
				throw new d.DataException("METHOD_NO_RESULTS");
			}
			this.setAcckeyQuietly(rs.getString(1));
			if (rs.wasNull()) {
				this.setAcckeyQuietly(null);
			}
			this.setUrlnmQuietly(rs.getString(2));
			if (rs.wasNull()) {
				this.setUrlnmQuietly(null);
			}
			this.statement.close();
		}
		catch (SQLException sqle) {
			throw new d.DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
		} finally {
			try {
				// closing the statement also closes its result set
				if (this.statement != null) {
					this.statement.close();
				}
			} catch (SQLException ignored) {
			}
			this.statement = null;
			this.setBusy(false);
		}
		// Clears the flags so the freshly loaded state counts as unmodified.
		this.setChangedFlag(false);
		eventSink.notifyRetrieved("retrieve()", null);
	}

	/**
	 * Marks ACCKEY so the next update includes it, sets the change flag and fires an event with
	 * old and new values; length and null rules are checked only when the value is written.
	 */
	public void setAcckey(String acckey) {
		String oldValue = this.acckey;
		this.changed[0] = true;
		this.acckey = acckey;
		this.setChangedFlag(true);
		notifier.fireChange("acckey", oldValue, acckey);
	}

	/**
	 * Used before building an update when the key object is modified, so every column is bound.
	 */
	void markAllChanged() {
		for (int i = 0; i < changed.length; i++) {
			changed[i] = true;
		}
	}

	/**
	 * Replaces the key object, re-attaches the helper and sets every dirty flag of the new key so
	 * isModified reports it. Two events fire, for the whole key and for its primkey string, each
	 * with the old object's value as the old value.
	 */
	public void setDataId(NamedKey dataId) throws d.DataException {
		if (dataId == null) {
			throw new d.DataException("CANT_SET_DATAID_NULL");
		}
		NamedKey oldVal = this.dataId;
		this.dataId = dataId;
		this.dataIdHolder.attach(this.dataId);
		this.setChangedFlag(true);
		for (int i = 0; i < this.dataId.dirtyFlags.length; i++) {
			this.dataId.dirtyFlags[i] = true;
		}
		firePropertyChange("dataId", oldVal, dataId);
		firePropertyChange("primkey", oldVal.getKey(), dataId.getKey());
	}

	/**
	 * Affects every instance that has no connection of its own, including ones already created.
	 */
	public static void setConnection(d.DbConnection con) {
		AccessEntry.connection = con;
	}

	/**
	 * Clearing also resets the key's dirty state and both column marks, so the next update has
	 * nothing to write; setting true leaves the marks alone and only forwards to the base class.
	 */
	public void setChangedFlag(boolean flag) {
		if (!(flag)) {
			this.dataId.setDirty(false);
			for (int i = 0; i < this.changed.length; i++) {
				this.changed[i] = false;
			}
		}
		super.setChangedFlag(flag);
	}

	public void setDataObject(d.DataObject dobj) throws d.DataException {
		this.setDataId((NamedKey) dobj);
	}

	/**
	 * Delegates to updateKey on the current key object; nothing here marks a column in changed.
	 */
	public void setDataIdAcckey(String key) {
		this.dataId.updateKey(key);
	}

	/**
	 * Stores either an empty string or a value ending in a dot. Example: "APP" becomes "APP.",
	 * "APP." stays, and null or "" become "", which makes getTablePrefix fall back to DbState.
	 */
	public static void setTablePrefix(String prefix) {
		if (prefix == null) {
			tablePrefix = "";
		} else if (prefix.equals("")) {
			tablePrefix = prefix;
		} else if (!(prefix.endsWith("."))) {
			tablePrefix = prefix + ".";
		} else {
			tablePrefix = prefix;
		}
	}

	public void setUrlnm(String urlnm) {
		String oldValue = this.urlnm;
		this.changed[1] = true;
		this.urlnm = urlnm;
		this.setChangedFlag(true);
		notifier.fireChange("urlnm", oldValue, urlnm);
	}

	public String toString() {
		return this.toKeyString(".");
	}

	/**
	 * Nulls appear as the text null; key K1, acckey null and urlnm u with "." give K1.null.u.
	 */
	public String toKeyString(String delim) {
		return this.getPrimkey() + delim + this.getAcckey() + delim + this.getUrlnm();
	}

	/**
	 * Writes only the columns marked in changed, then the key for the WHERE clause; throws
	 * NO_CHANGES_MADE when neither the record nor its key is modified.
	 */
	public void update() throws d.DataException {
		if (!(this.isDelegated()) && this.isRemote()) {
			this.dispatchRemote("update()", null);
			return;
		}
		try {
			if (this.getActiveConnection() == null) {
				throw new d.DataException("NO_CONNECT_EXIST");
			}
			if (!(this.isModified())) {
				throw new d.DataException("NO_CHANGES_MADE");
			}
			// A modified key puts every column into the statement.
			if (this.dataId.isModified()) {
				this.markAllChanged();
			}
			this.statement = this.getActiveConnection().getJdbcConnection().prepareStatement(this.tableDescriptor.buildUpdate
				(this.getTablePrefix(), this.changed));
			// Counts parameters as they are bound: with only URLNM marked, URLNM is parameter 1
			// and PRIMKEY parameter 2.
			int paramIndex = 1;
			if (this.changed[0]) {
				if (this.getAcckey() == null) {
					throw new d.DataException ("COLUMN_NOT_NULLABLE", "acckey");
				}
				else if (this.getAcckey().length() > 10) {
					throw new d.DataException ("INVALID_LENGTH", "acckey");
				}
				this.statement.setObject(paramIndex++, this.getAcckey(), Types.CHAR);
			}
			if (this.changed[1]) {
				if (this.getUrlnm() == null) {
					this.statement.setNull(paramIndex++, Types.VARCHAR);
				}
				else if (this.getUrlnm().length() > 255) {
					throw new d.DataException ("INVALID_LENGTH", "urlnm");
				}
				else {
					this.statement.setObject(paramIndex++, this.getUrlnm(), Types.VARCHAR);
				}
			}
			if (this.getPrimkey() == null) {
				throw new d.DataException ("COLUMN_NOT_NULLABLE", "primkey");
			}
			else if (this.getPrimkey().length() > 10) {
				throw new d.DataException ("INVALID_LENGTH", "primkey");
			}
			// The key is bound after every marked column, as the last parameter.
			this.statement.setObject(paramIndex++, this.getPrimkey(), Types.CHAR);
			int affected = this.statement.executeUpdate();
			// Unlike add, the statement is left for the finally block to close.
			if (affected == 0) {
				throw new d.DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (affected > 1) {
				throw new d.DataException("METHOD_AFFCTD_MULTROWS");
			}
		}
		catch (SQLException sqle) {
			throw new d.DataException("ERROR_IN_METHOD", "update() ", sqle);
		} finally {
			try {
				// the statement is not prepared yet when a check before it fails
				if (this.statement != null) {
					this.statement.close();
				}
			} catch (SQLException sqle) {
			  // A failed close is reported rather than ignored here; thrown from finally, it
			  // replaces any exception already on its way out.
			  throw new d.DataException("ERROR_IN_METHOD", "update() ", sqle);
		  }
			this.statement = null;
			this.setBusy(false);
		}
		this.setChangedFlag(false);
		eventSink.notifyDone("update()", null);
	}

	/**
	 * Moves the row to a new key: binds the new PRIMKEY first, then the marked columns, then the
	 * current PRIMKEY for the WHERE clause. With both columns marked the parameters are 1 new key,
	 * 2 ACCKEY, 3 URLNM, 4 current key. Unlike update it runs even when nothing is modified.
	 */
	public void updateDataId(NamedKey newId) throws d.DataException {
		if (!(this.isDelegated()) && this.isRemote()) {
			this.dispatchRemote("update(dataId)", new Object[] { newId });
			return;
		}
		try {
			if (this.getActiveConnection() == null) {
				throw new d.DataException("NO_CONNECT_EXIST");
			}
			if (newId == null) {
				throw new d.DataException("CANT_SET_DATAID_NULL");
			}
			if (this.dataId.isModified()) {
				this.markAllChanged();
			}
			// The binding below assumes the SQL from buildUpdateForDataId places the key column
			// before the marked columns.
			this.statement = this.getActiveConnection().getJdbcConnection().prepareStatement(this.tableDescriptor.buildUpdateForDataId
				(this.getTablePrefix(), this.changed));
			int paramIndex = 1;
			if (newId.getKey() == null) {
				throw new d.DataException ("COLUMN_NOT_NULLABLE", "primkey");
			}
			else if (newId.getKey().length() > 10) {
				throw new d.DataException ("INVALID_LENGTH", "primkey");
			}
			this.statement.setObject(paramIndex++, newId.getKey(), Types.CHAR);
			if (this.changed[0]) {
				if (this.getAcckey() == null) {
					throw new d.DataException ("COLUMN_NOT_NULLABLE", "acckey");
				}
				else if (this.getAcckey().length() > 10) {
					throw new d.DataException ("INVALID_LENGTH", "acckey");
				}
				this.statement.setObject(paramIndex++, this.getAcckey(), Types.CHAR);
			}
			if (this.changed[1]) {
				if (this.getUrlnm() == null) {
					this.statement.setNull(paramIndex++, Types.VARCHAR);
				}
				else if (this.getUrlnm().length() > 255) {
					throw new d.DataException ("INVALID_LENGTH", "urlnm");
				}
				else {
					this.statement.setObject(paramIndex++, this.getUrlnm(), Types.VARCHAR);
				}
			}
			if (this.getPrimkey() == null) {
				throw new d.DataException ("COLUMN_NOT_NULLABLE", "primkey");
			}
			else if (this.getPrimkey().length() > 10) {
				throw new d.DataException ("INVALID_LENGTH", "primkey");
			}
			this.statement.setObject(paramIndex++, this.getPrimkey(), Types.CHAR);
			int affected = this.statement.executeUpdate();
			if (affected == 0) {
				throw new d.DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (affected > 1) {
				throw new d.DataException("METHOD_AFFCTD_MULTROWS");
			}
			// Done only after exactly one row changed, so a failed update keeps the old key in
			// memory; the flags it sets are cleared again once the method succeeds.
			this.setDataId(newId);
		}
		catch (SQLException sqle) {
			throw new d.DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
		} finally {
			try {
				// the statement is not prepared yet when a check before it fails
				if (this.statement != null) {
					this.statement.close();
				}
			} catch (SQLException sqle) {
			  throw new d.DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
		  }
			this.statement = null;
			this.setBusy(false);
		}
		this.setChangedFlag(false);
		eventSink.notifyDone("update(dataId)", null);
	}

	/**
	 * Writes both columns whatever the change marks say, with the fixed parameter order ACCKEY,
	 * URLNM, PRIMKEY; ACCKEY must pass its null and length checks even if it was not edited.
	 */
	public void updateAll() throws d.DataException {
		if (!(this.isDelegated()) && this.isRemote()) {
			this.dispatchRemote("updateAll()", new Object[0]);
			return;
		}
		try {
			if (this.getActiveConnection() == null) {
				throw new d.DataException("NO_CONNECT_EXIST");
			}
			this.statement = this.getActiveConnection().getJdbcConnection().
				prepareStatement("UPDATE " + this.getTablePrefix() + "TACCES SET " +
					"                   ACCKEY = ?, " +
					"                   URLNM = ?" +
					"         WHERE " +
					"             PRIMKEY = ? ");
			if (this.getAcckey() == null) {
				throw new d.DataException ("COLUMN_NOT_NULLABLE", "acckey");
			}
			else if (this.getAcckey().length() > 10) {
				throw new d.DataException ("INVALID_LENGTH", "acckey");
			}
			this.statement.setObject(1, this.getAcckey(), Types.CHAR);
			if (this.getUrlnm() == null) {
				this.statement.setNull(2, Types.VARCHAR);
			}
			else if (this.getUrlnm().length() > 255) {
				throw new d.DataException ("INVALID_LENGTH", "urlnm");
			}
			else {
				this.statement.setObject(2, this.getUrlnm(), Types.VARCHAR);
			}
			if (this.getPrimkey() == null) {
				throw new d.DataException ("COLUMN_NOT_NULLABLE", "primkey");
			}
			else if (this.getPrimkey().length() > 10) {
				throw new d.DataException ("INVALID_LENGTH", "primkey");
			}
			this.statement.setObject(3, this.getPrimkey(), Types.CHAR);
			int affected = this.statement.executeUpdate();
			if (affected == 0) {
				this.statement.close();
				throw new d.DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (affected > 1) {
				this.statement.close();
				throw new d.DataException("METHOD_AFFCTD_MULTROWS");
			}
			this.statement.close();
		}
		catch (SQLException sqle) {
			throw new d.DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
		} finally {
			try {
				// the statement is not prepared yet when a check before it fails
				if (this.statement != null) {
					this.statement.close();
				}
			} catch (SQLException ignored) {
			}
			this.statement = null;
			this.setBusy(false);
		}
		this.setChangedFlag(false);
		eventSink.notifyDone("updateAll()", null);
	}

}
