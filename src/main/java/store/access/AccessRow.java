/*
 * Maps one row of the tacces table, keyed by primkey with the columns acckey and urlnm, and runs
 * insert, select, delete and update statements for it over JDBC. Setters raise per-column flags in
 * changed and in the key, and update46 and updateForKey pass those flags to tableDef to build
 * their SQL, then bind only the flagged columns in the same order. Each database method either
 * runs locally, on the assigned, class-default or global connection, or forwards the call by name,
 * and invoke maps those names back. Every successful local call clears the flags through
 * setModified(false) and fires an event.
 */
package store.access;

import app.common.DbState;

import db.BaseRecord;
import db.DataException;
import db.DataHelper;
import db.DataObject;
import db.DbConnection;
import db.EventSink;
import db.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AccessRow
		extends BaseRecord
		implements
				Cloneable,
				Serializable {

	/**
	 * Describes the table used to build partial updates; the non-key columns are listed in the
	 * same order as the indexes of changed.
	 */
	static TableDefinition tableDef = new TableDefinition(
			"tacces",
			new String[] {"primkey"},
			new String[] {"acckey", "urlnm"},
			new String[] {"primkey"},
			null);

	private String account = null;
	private AccessKey key;
	/**
	 * Built in the constructor around the current key and re-pointed by setDataId whenever the key
	 * object is replaced.
	 */
	private transient DataHelper persistence;
	private String url = null;

	private static DbConnection defaultConnection;
	private static String schemaPrefix = "dbo.";

	/**
	 * Index 0 flags acckey and index 1 flags urlnm; update46 and updateForKey bind only the
	 * columns whose flag is set.
	 */
	boolean[] changed = {
			false, false};

	public AccessRow() {
		this(null, null);
	}

	public AccessRow(
			DbConnection pConn) {
		this(null, pConn);

	}

	public AccessRow(
			AccessKey dataId) {
		this(dataId, null);
	}

	public AccessRow(
			AccessKey dataId,
			DbConnection pConn) {
		super(pConn);
		// A null key is replaced by an empty AccessKey, and setDataId rejects null, so key is
		// never null and the getters can delegate to it.
		if (dataId == null) {
			key = new AccessKey();
		} else {
			key = dataId;
		}
		persistence = new DataHelper(key, this);
	}

	// Runs a forwarded call identified by its signature string.
	public void invoke(
			String method,
			Object[] args)
			throws Exception {
		// A name that matches none of these does nothing; for "update(dataId)" the first argument
		// has to be an AccessKey or the cast throws.
		if (method.equals("retrieve()")) {
			retrieve46();
		} else if (method.equals("add()")) {
			insert();
		} else if (method.equals("delete()")) {
			delete46();
		} else if (method.equals("updateAll()")) {
			updateAll46();
		} else if (method.equals("update(dataId)")) {
			updateForKey((AccessKey)args[0]);
		} else if (method.equals("update()")) {
			update46();
		}

	}


	protected EventSink getDelegate() {
		return eventSink;
	}

	/**
	 * Same fallback as getConnection but without the per-row connection: the class default first,
	 * then DbConnection.getDefault().
	 */
	protected static DbConnection getConnectionOrDefault() {
		if (defaultConnection != null) {
			return defaultConnection;
		} else {
			return DbConnection.getDefault();
		}
	}

	/**
	 * Used by retrieve46 to load stored values: it sets the field without raising a flag or the
	 * modified state, and notifies only when notifications are on.
	 */
	void restoreAccount(
			String pAcct) {
		if (notifyChanges) {
			String another = this.account;

			this.account = pAcct;
			changeNotifier.notifyChange("acckey", another, pAcct);
		} else {
			this.account = pAcct;
		}
	}

	protected void setBusy(
			boolean busy) {
		super.setBusy(busy);
	}

	/**
	 * Goes through the key's restore path, so loading a key does not mark it changed.
	 */
	void restoreKey(
			String pkey) {
		key.restorePrimKey(pkey);
	}

	void restoreUrl(
			String url) {
		if (notifyChanges) {
			String another = this.url;

			this.url = url;
			changeNotifier.notifyChange("urlnm", another, url);
		} else {
			this.url = url;
		}
	}

	/**
	 * Writes all three columns in one INSERT; primkey and acckey must be non-null and at most 10
	 * characters, and urlnm may be null or up to 255 characters.
	 */
	public void insert()
			throws DataException {

		// Unless executing locally, a remote record forwards the call instead.
		if (isLocalExecution() || !isRemote()) {
			try {

				if (this.getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				// The statement is held in a field that every database method uses, so the finally
				// block closes it and resets it to null before the next call.
				statement =
						this.getConnection().getJdbcConnection().prepareStatement(
								"INSERT INTO " + this.getSchemaName()
										+ "\"tacces\" (" +
										"                   \"primkey\"," +
										"                   \"acckey\"," +
										"                   \"urlnm\" )" +

										"           VALUES (?," +
										"                   ?," +
										"                   ?) ");

				// The placeholder index advances once per bound column, so the binding order must
				// follow the column list in the SQL.
				int i = 1;

				// Checks run after preparing but before executing, so an 11-character key throws
				// INVALID_LENGTH without sending anything, and the finally block still closes the
				// statement.
				if (this.getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE",
							"primkey");
				} else if (this.getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH",
							"primkey");
				} else {
					statement.setObject(i++, this.getPrimKey(),
							java.sql.Types.CHAR);
				}

				if (this.getAccount() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE",
							"acckey");
				} else if (this.getAccount().length() > 10) {
					throw new DataException("INVALID_LENGTH",
							"acckey");
				} else {
					statement.setObject(i++, this.getAccount(),
							java.sql.Types.CHAR);
				}

				// urlnm is the only nullable column, so a null URL is bound as SQL NULL instead of
				// being rejected.
				if (this.getUrl() == null) {
					statement.setNull(i++, java.sql.Types.VARCHAR);
				} else if (this.getUrl().length() > 255) {
					throw new DataException("INVALID_LENGTH",
							"urlnm");
				} else {
					statement.setObject(i++, this.getUrl(),
							java.sql.Types.VARCHAR);
				}

				int dataChangeCount = statement.executeUpdate();

				// Exactly one affected row counts as success; zero or several rows throw, which
				// skips the flag reset and the event below.
				if (dataChangeCount == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				} else if (dataChangeCount > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}

				statement.close();

			} catch (SQLException e) {
				// The message carries the forwarded call name, so add() appears here rather than
				// insert.
				throw new DataException("ERROR_IN_METHOD",
						"add() ", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "add() ", e);
				}
				statement = null;
				// Runs whether the insert succeeded or failed, so the record is left not busy
				// either way.
				this.setBusy(false);
			}
			// Reached only after a successful insert: it clears every change flag and then tells
			// listeners.
			this.setModified(false);

			eventSink.fireModified("add()", null);
		} else {
			this.forwardCall("add()", new Object[0]);
		}

	}

	/**
	 * Clones the key so the copy can change its key without touching this row; the copy is built
	 * by the constructor, so its change flags start cleared.
	 */
	public Object clone() {

		AccessRow clone = new AccessRow((AccessKey)this.key
				.clone(),
				this.getAssignedConnection());

		clone.account = this.account;
		clone.url = this.url;

		return (Object)clone;
	}

	public void delete46()
			throws DataException {

		// Deletes by primkey alone, with the same key checks as insert, and requires exactly one
		// row to be removed.
		if (isLocalExecution() || !isRemote()) {
			try {
				if (this.getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				statement =
						this.getConnection()
								.getJdbcConnection()
								.prepareStatement(
										"DELETE FROM " + this.getSchemaName()
												+ "\"tacces\" WHERE " +
												"             \"primkey\" = ? ");

				if (this.getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE",
							"primkey");
				} else if (this.getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH",
							"primkey");
				} else {

					statement.setObject(1, this.getPrimKey(),
							java.sql.Types.CHAR);

				}

				int dataChangeCount = statement.executeUpdate();

				if (dataChangeCount == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				} else if (dataChangeCount > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}

				statement.close();
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD",
						"delete() ", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "delete() ", e);
				}
				statement = null;
				this.setBusy(false);
			}
			this.setModified(false);

			eventSink.fireModified("delete()", null);

		} else {
			this.forwardCall("delete()", new Object[0]);
		}

	}

	/**
	 * Rows are equal when their keys match and the account and URL are each either both null or
	 * equal strings; change flags and connections are not compared.
	 */
	public boolean equals(Object object) {
		if (!(object instanceof AccessRow)) {
			return false;
		}

		AccessRow another = (AccessRow)object;

		if (!this.key.equals(another.key)) {
			return false;
		}

		if (this.account != another.account) {
			if (this.account == null || another.account == null) {
				return false;
			}
			if (!this.account.equals(another.account)) {
				return false;
			}
		}

		if (this.url != another.url) {
			if (this.url == null || another.url == null) {
				return false;
			}
			if (!this.url.equals(another.url)) {
				return false;
			}
		}

		return true;
	}

	public String getAccount() {
		return account;
	}

	/**
	 * Values come in the order primkey, acckey, urlnm, the same order toDelimitedString uses.
	 */
	public Object[] getValues() {
		Object[] values = new Object[3];
		values[0] = this.getPrimKey();
		values[1] = this.getAccount();
		values[2] = this.getUrl();

		return values;
	}

	public String[] getStringValues() {
		String[] values = new String[3];
		values[0] = this.getPrimKey();
		values[1] = this.getAccount();
		values[2] = this.getUrl();

		return values;
	}

	/**
	 * Chooses the connection in this order: the one assigned to this row, then the class-wide
	 * default from setDefaultConnection, then DbConnection.getDefault().
	 */
	public DbConnection getConnection() {
		if (this.getAssignedConnection() != null) {
			return this.getAssignedConnection();
		} else if (this.getDefaultConnection() != null) {
			return this.getDefaultConnection();
		} else {
			return DbConnection.getDefault();

		}
	}

	public AccessKey getKey() {
		return this.key;
	}

	public static DbConnection getDefaultConnection() {
		return defaultConnection;
	}

	/**
	 * Returns the key object itself, not a copy, so changes made through it show up in this row.
	 */
	public DataObject getDataObject() {
		return this.key;
	}

	public String getPrimKey() {
		return key.getPrimKey();
	}

	public static String getSchemaName() {
		return DbState.getSchemaPrefix();
	}

	public String getUrl() {
		return url;
	}

	public boolean isUpdatable() {
		return true;
	}

	public boolean isReadOnly() {
		return false;
	}

	/**
	 * Also true when only the key reports a change, which lets update46 go ahead and makes it flag
	 * every column.
	 */
	public boolean isChanged() {

		return super.isChanged() || key.isChanged();
	}

	public boolean isMultiKey() {
		return false;
	}

	public boolean isUnique() {
		return false;
	}

	public boolean isSearchable() {
		return true;
	}

	/**
	 * Loads acckey and urlnm for the current primkey; when no row matches, it throws
	 * METHOD_NO_RESULTS.
	 */
	public void retrieve46()
			throws DataException {
		if (isLocalExecution() || !isRemote()) {
			try {
				if (this.getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				statement =
						this.getConnection()
								.getJdbcConnection()
								.prepareStatement(
										"SELECT              \"acckey\",             \"urlnm\"         FROM " + this
														.getSchemaName()
												+ "\"tacces\" WHERE " +
												"             \"primkey\" = ? ");

				if (this.getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE",
							"primkey");
				} else if (this.getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH",
							"primkey");
				} else {

					statement.setObject(1, this.getPrimKey(),
							java.sql.Types.CHAR);

				}

				ResultSet dataRows = statement
						.executeQuery();

				if (dataRows.next() == false) {
					statement.close();
					throw new DataException("METHOD_NO_RESULTS");
				} else {
					// Values go through the restore methods, so loading does not flag columns as
					// changed; the wasNull check sets null explicitly when the column held SQL
					// NULL.
					this.restoreAccount(
							dataRows.getString(1));
					if (dataRows.wasNull()) {
						this.restoreAccount(
								null);
					}

					this.restoreUrl(
							dataRows.getString(2));
					if (dataRows.wasNull()) {
						this.restoreUrl(
								null);
					}

				}
				dataRows.close();
				statement.close();

			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD",
						"retrieve() ", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
				}
				statement = null;
				this
						.setBusy(false);
			}
			// After a load the fields match the stored row, so all flags are cleared.
			this
					.setModified(false);
			eventSink
					.fireRetrieved("retrieve()", null);
		} else {
			this
					.forwardCall("retrieve()", new Object[0]);
		}

	}

	/**
	 * Raises the acckey flag and the modified state before notifying, so the next update46 writes
	 * this column.
	 */
	public void setAccount(String s) {
		String another = this.account;

		changed[0] = true;
		this.account = s;
		setModified(true);
		changeNotifier.notifyChange("acckey", another, s);
	}

	/**
	 * Flags both columns, so an update that follows a key change rewrites the whole row.
	 */
	void markAllChanged() {
		for (int i = 0; i < changed.length; i++) {
			changed[i] = true;
		}
	}

	/**
	 * Replaces the key object rather than its value. It re-points the persistence helper, raises
	 * every key flag and marks the row modified, then reports both the dataId and primkey changes;
	 * null is rejected.
	 */
	public void setDataId(
			AccessKey newDataId)
			throws DataException {
		if (newDataId == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		} else {
			AccessKey oldKey = key;
			key = newDataId;
			persistence.setKey(key);
			setModified(true);
			for (int i = 0;
					i < key.changed.length; i++) {
				key.changed[i] = true;
			}
			notifyChange("dataId", oldKey, newDataId);
			notifyChange("primkey", oldKey.getPrimKey(), newDataId
					.getPrimKey());
		}

	}

	/**
	 * Static, so it applies to every AccessRow that has no connection of its own.
	 */
	public static void setDefaultConnection(
			DbConnection dbConn) {
		defaultConnection = dbConn;
	}

	/**
	 * Clearing also clears the key's flags, so one call resets change tracking for the whole
	 * record; passing true leaves all flags as they are.
	 */
	public void setModified(
			boolean newModified) {
		if (newModified == false) {
			key.setModified(false);
			for (int i = 0; i < changed.length; i++) {
				changed[i] = false;
			}
		}
		super.setModified(newModified);

	}

	/**
	 * Casts to AccessKey, so any other DataObject type throws ClassCastException, while null
	 * reaches setDataId and is rejected there.
	 */
	public void setDataObject(
			DataObject dataId)
			throws DataException {
		this.setDataId((AccessKey)dataId);

	}

	public void setKey(
			String s) {
		key.setPrimKey(s);
	}

	/**
	 * Makes a non-empty prefix end with a dot: null becomes empty, "sales" becomes "sales.", and
	 * "sales." is kept as it is.
	 */
	public static void setSchemaPrefix(
			String newPrefix) {
		if (newPrefix == null) {
			schemaPrefix = "";
		} else if (newPrefix.equals("")) {
			schemaPrefix = newPrefix;
		} else if (!newPrefix.endsWith(".")) {
			schemaPrefix = newPrefix + ".";
		} else {
			schemaPrefix = newPrefix;
		}
	}

	/**
	 * Raises the urlnm flag, so the next update46 writes the URL even when it was set to null.
	 */
	public void setUrl(String s) {
		String another = this.url;

		changed[1] = true;
		this.url = s;
		setModified(true);
		changeNotifier.notifyChange("urlnm", another, s);
	}

	public String toString() {
		return toDelimitedString(".");
	}

	/**
	 * Joins the key, account and URL with the delimiter and writes a missing value as "null": key
	 * "A1", account "B2" and no URL give "A1.B2.null".
	 */
	public String toDelimitedString(String Delim) {
		String lString = "";

		lString += this.getPrimKey();
		lString += Delim;

		lString += this.getAccount();
		lString += Delim;

		lString += this.getUrl();

		return lString;
	}

	/**
	 * Writes only the flagged columns: when only setUrl was called, changed is {false, true}, so
	 * the URL binds to placeholder 1 and primkey to placeholder 2. It throws NO_CHANGES_MADE when
	 * nothing is flagged.
	 */
	public void update46()
			throws DataException {

		if (isLocalExecution() || !isRemote()) {
			try {

				if (this.getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}

				if (this.isChanged() == false) {
					throw new DataException("NO_CHANGES_MADE");
				} else if (key.isChanged()) {
					markAllChanged();
				}

				// The SQL text depends on the flags, so they must be final before this call, and
				// the bindings below must follow the same column order.
				statement =
						this.getConnection().getJdbcConnection()
								.prepareStatement(
										tableDef
												.buildUpdate(
														this.getSchemaName(),
														this.changed));
				int i = 1;

				if (this.changed[0]) {
					if (this.getAccount() == null) {
						throw new DataException("COLUMN_NOT_NULLABLE",
								"acckey");
					} else if (this.getAccount().length() > 10) {
						throw new DataException("INVALID_LENGTH",
								"acckey");
					} else {
						statement.setObject(i++, this.getAccount(),
								java.sql.Types.CHAR);
					}
				}

				if (this.changed[1]) {
					if (this.getUrl() == null) {
						statement.setNull(i++, java.sql.Types.VARCHAR);
					} else if (this.getUrl().length() > 255) {
						throw new DataException("INVALID_LENGTH",
								"urlnm");
					} else {
						statement.setObject(i++, this.getUrl(),
								java.sql.Types.VARCHAR);
					}
				}

				if (this.getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE",
							"primkey");
				} else if (this.getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH",
							"primkey");
				} else {

					statement.setObject(i++, this.getPrimKey(),
							java.sql.Types.CHAR);

				}
				int dataChangeCount = statement.executeUpdate();

				// Unlike insert, these paths leave closing the statement to the finally block.
				if (dataChangeCount == 0) {
					throw new DataException("METHOD_AFFCTD_NOROWS");
				} else if (dataChangeCount > 1) {
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}

			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD",
						"update() ", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "update() ", e);
				}
				statement = null;
				this.setBusy(false);
			}
			this
					.setModified(false);

			eventSink.fireModified(
					"update()",
					null);

		} else {
			this.forwardCall("update()", null);
		}

	}

	/**
	 * Changes the stored key. It binds the new key first, then the flagged columns, then the
	 * current key to find the row, and this order has to fit the text buildUpdateForKey returns.
	 * The row takes on newKey only after exactly one row was updated.
	 */
	public void updateForKey(AccessKey newKey) throws DataException {

		if (isLocalExecution() || !isRemote()) {
			try {

				if (this.getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}

				if (newKey == null) {
					throw new DataException("CANT_SET_DATAID_NULL");
				} else if (key.isChanged()) {
					markAllChanged();
				}

				statement =
						this.getConnection().getJdbcConnection()
								.prepareStatement(
										tableDef
												.buildUpdateForKey(
														this.getSchemaName(),
														this.changed));
				int i = 1;
				if (newKey.getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE",
							"primkey");
				} else if (newKey.getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH",
							"primkey");
				} else {
					statement.setObject(i++, newKey.getPrimKey(),
							java.sql.Types.CHAR);
				}

				if (this.changed[0]) {
					if (this.getAccount() == null) {
						throw new DataException("COLUMN_NOT_NULLABLE",
								"acckey");
					} else if (this.getAccount().length() > 10) {
						throw new DataException("INVALID_LENGTH",
								"acckey");
					} else {
						statement.setObject(i++, this.getAccount(),
								java.sql.Types.CHAR);
					}
				}

				if (this.changed[1]) {
					if (this.getUrl() == null) {
						statement.setNull(i++, java.sql.Types.VARCHAR);
					} else if (this.getUrl().length() > 255) {
						throw new DataException("INVALID_LENGTH",
								"urlnm");
					} else {
						statement.setObject(i++, this.getUrl(),
								java.sql.Types.VARCHAR);
					}
				}

				if (this.getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE",
							"primkey");
				} else if (this.getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH",
							"primkey");
				} else {
					statement.setObject(i++, this.getPrimKey(),
							java.sql.Types.CHAR);
				}

				int dataChangeCount = statement.executeUpdate();

				if (dataChangeCount == 0) {
					throw new DataException("METHOD_AFFCTD_NOROWS");
				} else if (dataChangeCount > 1) {
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				// setDataId raises the key flags and the modified state; the setModified(false)
				// after the finally block clears them again.
				setDataId(newKey);

			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD",
						"update(dataId) ", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "update(dataId) ",
							e);
				}
				statement = null;
				this.setBusy(false);
			}
			this
					.setModified(false);

			eventSink
					.fireModified(
							"update(dataId)",
							null);
		} else {
			this.forwardCall("update(dataId)", new Object[] {newKey});
		}
	}

	/**
	 * Writes both columns whatever the flags say, using the same null and length rules as insert.
	 */
	public void updateAll46()
			throws DataException {

		if (isLocalExecution() || !isRemote()) {
			try {
				if (this.getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				statement =
						this.getConnection()
								.getJdbcConnection()
								.prepareStatement(
										"UPDATE " + this.getSchemaName()
												+ "\"tacces\" SET " +
												"                   \"acckey\" = ?, " +
												"                   \"urlnm\" = ?" +
												"         WHERE " +

												"             \"primkey\" = ? ");
				int i = 1;

				if (this.getAccount() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE",
							"acckey");
				} else if (this.getAccount().length() > 10) {
					throw new DataException("INVALID_LENGTH",
							"acckey");
				} else {
					statement.setObject(i++, this.getAccount(),
							java.sql.Types.CHAR);
				}

				if (this.getUrl() == null) {
					statement.setNull(i++, java.sql.Types.VARCHAR);
				} else if (this.getUrl().length() > 255) {
					throw new DataException("INVALID_LENGTH",
							"urlnm");
				} else {
					statement.setObject(i++, this.getUrl(),
							java.sql.Types.VARCHAR);
				}

				if (this.getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE",
							"primkey");
				} else if (this.getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH",
							"primkey");
				} else {

					statement.setObject(i++, this.getPrimKey(),
							java.sql.Types.CHAR);

				}

				int dataChangeCount = statement.executeUpdate();
				if (dataChangeCount == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				} else if (dataChangeCount > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				statement.close();

			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD",
						"updateAll() ", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
				}
				statement = null;
				this
						.setBusy(false);
			}
			this
					.setModified(false);

			eventSink
					.fireModified("updateAll()", null);
		} else {
			this.forwardCall("updateAll()", new Object[0]);
		}

	}
}
