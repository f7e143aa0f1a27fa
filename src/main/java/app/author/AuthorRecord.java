/*
 * Maps one row of the author table onto an object and runs INSERT, SELECT, DELETE and UPDATE
 * statements for it through JDBC. The row is keyed by four columns held in an AuthorKey and has
 * four other editable columns. Each public database method either runs locally or hands its name
 * to dispatchRemote, and dispatch maps those same names back to the local calls. Edits are tracked
 * in changedFlags and in the key object, and setDirty(false) clears the flags and the key's dirty
 * state after each successful statement. The connection comes from the instance, then a class-wide
 * default, then DbConnection.getDefault(), and every statement puts getTableName() in front of the
 * quoted table name.
 */
package app.author;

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
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Key columns live only in dataId: the getters and setters for elemkey, name, firstname and typ
 * forward to it, while titre, e_mail, maildate and mailkey are fields here.
 */
public class AuthorRecord extends BaseRecord implements Cloneable, Serializable {
	/**
	 * Shared by every instance. While it is null, getConnection falls through to
	 * DbConnection.getDefault().
	 */
	private static DbConnection defaultConnection;
	/**
	 * Stays null until setSchema runs. After that, getTableName returns it and no longer asks
	 * DbState, even when setSchema(null) stored an empty string.
	 */
	private static String schemaPrefix = null;
	private AuthorKey dataId;
	/**
	 * Ties the key object to this record. It is transient, so it is not serialised and is null in
	 * a deserialised copy.
	 */
	private transient DataHelper dataIdListener;

	private String title = null;
	private String email = null;
	private Timestamp mailDate = null;
	private String mailKey = null;

	/**
	 * Index 0 is titre, 1 e_mail, 2 maildate and 3 mailkey, the same order as the non-key column
	 * names in tableDescriptor. The update methods bind a SET value only where the flag is true.
	 */
	boolean[] changedFlags = { false, false, false, false };

	/**
	 * The update methods pass changedFlags to this descriptor to build their SQL, so its second
	 * array must stay aligned with changedFlags and with the binding order in those methods.
	 */
	static TableDefinition tableDescriptor = new TableDefinition(
			"author", new String[] { "elemkey", "name", "firstname", "typ" },
			new String[] { "titre", "e_mail", "maildate", "mailkey" }, 
			new String[] { "elemkey", "name", "firstname", "typ" }, null);

	public AuthorRecord() {
		this((AuthorKey) null, (DbConnection) null);
	}

	public AuthorRecord(AuthorKey dataId) {
		this(dataId, (DbConnection) null);
	}

	/**
	 * Every constructor ends here, so dataId is never null after construction: a missing key
	 * becomes an empty AuthorKey.
	 */
	public AuthorRecord(AuthorKey dataId, DbConnection aConn) {
		super(aConn);
		if (dataId == null)
			this.dataId = new AuthorKey();
		else
			this.dataId = dataId;
		// Built after dataId is settled, so it holds the same key object the getters read.
		// setDataId re-points it when the key is replaced.
		dataIdListener = new DataHelper(this.dataId, this);
	}

	public AuthorRecord(DbConnection aConn) {
		this((AuthorKey) null, aConn);
	}

	// Runs the operation named by its signature, e.g. for a forwarded call.
	public void dispatch(String methodSignature, Object[] args)
			throws Exception {
		// Signatures are matched exactly; for example, "update(dataId)" casts args[0] to
		// AuthorKey. A string that matches none falls through and nothing happens. These are the
		// same strings the database methods pass to dispatchRemote.
		if (methodSignature.equals("retrieve()"))
			retrieve();

		else if (methodSignature.equals("add()"))
			add();

		else if (methodSignature.equals("delete()"))
			delete();

		else if (methodSignature.equals("updateAll()"))
			updateAll();

		else if (methodSignature.equals("update(dataId)"))
			update((AuthorKey) args[0]);

		else if (methodSignature.equals("update()"))
			update();
	}

	protected EventSink getCallback() {
		return callback;
	}

	/**
	 * Unlike getStaticConnection, never returns the unset static field; it falls back to
	 * DbConnection.getDefault() instead.
	 */
	protected static DbConnection getDefaultConnection() {
		if (defaultConnection != null)
			return defaultConnection;
		else
			return DbConnection.getDefault();
	}

	protected void setExecuting(boolean flag) {
		super.setExecuting(flag);
	}

	/**
	 * Package-private load setter, used by retrieve. It neither sets changedFlags nor marks the
	 * record dirty, and it fires fieldChanged only when events are on. The public setEmailValue is
	 * the one that records an edit.
	 */
	void setEmail(String newVal) {
		if (eventsEnabled) {
			String oldEmail = email;
			email = newVal;
			changeCallback.fieldChanged("e_mail", oldEmail, newVal);
		} else {
			email = newVal;
		}
	}

	/**
	 * The NoFlag key setters write through to dataId without its change flag, unlike the public
	 * setElemkeyValue family, which calls the key's plain setters.
	 */
	void setElemkeyNoFlag(String elemkey1) {
		dataId.setElemKeyNoFlag(elemkey1);
	}

	void setFirstname(String firstname) {
		dataId.setFirstnameNoFlag(firstname);
	}

	void setMailDate(Timestamp newVal) {
		if (eventsEnabled) {
			Timestamp oldMailDate = mailDate;
			mailDate = newVal;
			changeCallback.fieldChanged("maildate", oldMailDate, newVal);
		} else {
			mailDate = newVal;
		}
	}

	void setMailKey(String newVal) {
		if (eventsEnabled) {
			String oldMailKey = mailKey;
			mailKey = newVal;
			changeCallback.fieldChanged("mailkey", oldMailKey, newVal);
		} else {
			mailKey = newVal;
		}
	}

	void setName(String name1) {
		dataId.setNameNoFlag(name1);
	}

	void setTitle(String newVal) {
		if (eventsEnabled) {
			String oldTitle = title;
			title = newVal;
			changeCallback.fieldChanged("titre", oldTitle, newVal);
		} else {
			title = newVal;
		}
	}

	void setTyp(String typ1) {
		dataId.setTypNoFlag(typ1);
	}

	/**
	 * Runs locally when already dispatching or when the record is not dispatchable; otherwise the
	 * call is forwarded with an empty argument array.
	 */
	public void add() throws DataException {
		if (isDispatching() || !isDispatchable()) {
			try {
				if (getConnection() == null)
					throw new DataException("NO_CONNECT_EXIST");
				// The statement is kept in the inherited field so the finally block can close it
				// whichever path leaves the try.
				statement = getConnection()
						.getSqlConnection()
						.prepareStatement(
								"INSERT INTO "+getTableName()+"\"author\" ("+
					"                   \"elemkey\","+
					"                   \"name\","+
					"                   \"firstname\","+
					"                   \"typ\","+
					"                   \"titre\","+
					"                   \"e_mail\","+
					"                   \"maildate\","+
					"                   \"mailkey\" )"+
					"           VALUES (?,"+
					"                   ?,"+
					"                   ?,"+
					"                   ?,"+
					"                   ?,"+
					"                   ?,"+
					"                   ?,"+
					"                   ?) ");
				// Key columns must be non-null and within their widths: elemkey 10, name 40,
				// firstname 30 and typ 1 character. A failing check throws after the statement was
				// prepared, and finally still closes it.
				if (getElemkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				else if (getElemkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "elemkey");
				else
					statement.setObject(1, getElemkey(), Types.CHAR);
				if (getName() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				else if (getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				else
					statement.setObject(2, getName(), Types.VARCHAR);
				if (getFirstname() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				else if (getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				else
					statement.setObject(3, getFirstname(), Types.VARCHAR);
				if (getTyp() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				else if (getTyp().length() > 1)
					throw new DataException("INVALID_LENGTH", "typ");
				else
					statement.setObject(4, getTyp(), Types.CHAR);
				// Non-key columns accept null and bind SQL NULL. A 41-character title is rejected
				// before any SQL runs, while a null title is inserted as NULL.
				if (getTitle() == null)
					statement.setNull(5, Types.VARCHAR);
				else if (getTitle().length() > 40)
					throw new DataException("INVALID_LENGTH", "titre");
				else
					statement.setObject(5, getTitle(), Types.VARCHAR);
				if (getEmail() == null)
					statement.setNull(6, Types.VARCHAR);
				else if (getEmail().length() > 70)
					throw new DataException("INVALID_LENGTH", "e_mail");
				else
					statement.setObject(6, getEmail(), Types.VARCHAR);
				if (getMailDate() == null)
					statement.setNull(7, Types.TIMESTAMP);
				else
					statement.setObject(7, getMailDate(), Types.TIMESTAMP);
				if (getMailKey() == null)
					statement.setNull(8, Types.CHAR);
				else if (getMailKey().length() > 10)
					throw new DataException("INVALID_LENGTH", "mailkey");
				else
					statement.setObject(8, getMailKey(), Types.CHAR);
				// Exactly one row must be inserted. A count of 0 or more than 1 raises a
				// DataException, which skips setDirty and methodDone.
				int rowCount = statement.executeUpdate();
				if (rowCount == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				}
				if (rowCount > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				statement.close();
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "add() ", e);
			} finally {
				try {
					if (statement != null)
						statement.close();
				} catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "add() ", e);
				}
				statement = null;
				// Runs on every path, success or exception, so the executing flag is always
				// cleared when the call ends.
				setExecuting(false);
			}
			// Reached only on success. It clears all edit flags, so the object now counts as
			// matching the stored row.
			setDirty(false);
			callback.methodDone("add()", null);
		} else
			dispatchRemote("add()",
					new Object[] {
						
					});
	}

	/**
	 * The copy gets a cloned key, the same column values and the own connection only, so a source
	 * that relies on the static or default connection has it looked up again. changedFlags are not
	 * copied: the new record starts with all four false.
	 */
	public Object clone() {
		AuthorRecord t = new AuthorRecord((AuthorKey) dataId.clone(),
				getOwnConnection());
		t.title = title;
		t.email = email;
		t.mailDate = mailDate;
		t.mailKey = mailKey;
		return t;
	}

	/**
	 * Deletes by the four key columns only; the non-key fields play no part.
	 */
	public void delete() throws DataException {
		if (isDispatching() || !isDispatchable()) {
			try {
				if (getConnection() == null)
					throw new DataException("NO_CONNECT_EXIST");
				statement = getConnection()
						.getSqlConnection()
						.prepareStatement(
								"DELETE FROM "+getTableName()+"\"author\" WHERE "+
					"             \"elemkey\" = ? AND "+
					"             \"name\" = ? AND "+
					"             \"firstname\" = ? AND "+
					"             \"typ\" = ? ");
				if (getElemkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				else if (getElemkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "elemkey");
				else
					statement.setObject(1, getElemkey(), Types.CHAR);
				if (getName() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				else if (getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				else
					statement.setObject(2, getName(), Types.VARCHAR);
				if (getFirstname() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				else if (getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				else
					statement.setObject(3, getFirstname(), Types.VARCHAR);
				if (getTyp() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				else if (getTyp().length() > 1)
					throw new DataException("INVALID_LENGTH", "typ");
				else
					statement.setObject(4, getTyp(), Types.CHAR);
				// A count of 0 means no row with this key existed, and more than 1 means the key
				// matched several rows. Both throw and skip the success steps.
				int rowCount = statement.executeUpdate();
				if (rowCount == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				}
				if (rowCount > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				statement.close();
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "delete() ", e);
			} finally {
				try {
					if (statement != null)
						statement.close();
				} catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "delete() ", e);
				}
				statement = null;
				setExecuting(false);
			}
			setDirty(false);
			callback.methodDone("delete()", null);
		} else
			dispatchRemote("delete()",
					new Object[] {

					});
	}

	/**
	 * Records with equal keys and equal column values are equal regardless of connection, flags or
	 * dirty state. A null field matches only null.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof AuthorRecord)) {
			return false;
		} else {
			AuthorRecord rec = (AuthorRecord) obj;
			if (!dataId.equals(rec.dataId))
				return false;
			// The reference check covers both-null and same-object cases first. After that, one
			// null side means unequal; for example, title null against "Dr" returns false.
			if (title != rec.title) {
				if (title == null || rec.title == null)
					return false;
				if (!title.equals(rec.title))
					return false;
			}
			if (email != rec.email) {
				if (email == null || rec.email == null)
					return false;
				if (!email.equals(rec.email))
					return false;
			}
			if (mailDate != rec.mailDate) {
				if (mailDate == null || rec.mailDate == null)
					return false;
				if (!mailDate.equals(rec.mailDate))
					return false;
			}
			if (mailKey != rec.mailKey) {
				if (mailKey == null || rec.mailKey == null)
					return false;
				if (!mailKey.equals(rec.mailKey))
					return false;
			}
			return true;
		}
	}

	/**
	 * Same order as the INSERT column list: the four key parts, then titre, e_mail, maildate and
	 * mailkey.
	 */
	public Object[] getValues() {
		return (new Object[] { getElemkey(), getName(), getFirstname(),
				getTyp(), getTitle(), getEmail(), getMailDate(), getMailKey() });
	}

	/**
	 * String.valueOf turns a null mail date into the text "null", while other null columns stay
	 * null entries in the array.
	 */
	public String[] getValueStrings() {
		return (new String[] { getElemkey(), getName(), getFirstname(),
				getTyp(), getTitle(), getEmail(), String.valueOf(getMailDate()), getMailKey() });
	}

	/**
	 * Lookup order is the record's own connection, then the class-wide one from
	 * setDefaultConnection, then DbConnection.getDefault().
	 */
	public DbConnection getConnection() {
		if (getOwnConnection() != null) {
			return getOwnConnection();
		} else if (getStaticConnection() != null) {
			return getStaticConnection();
		} else {
			return DbConnection.getDefault();
		}
	}

	/**
	 * Returns the live key object itself, so changes made to it change this record's key.
	 */
	public AuthorKey getDataId() {
		return dataId;
	}

	/**
	 * Returns the raw static field, which is null until setDefaultConnection is called.
	 */
	public static DbConnection getStaticConnection() {
		return defaultConnection;
	}

	public String getEmail() {
		return email;
	}

	public String getElemkey() {
		return dataId.getElemKey();
	}

	public String getFirstname() {
		return dataId.getFirstname();
	}

	public Timestamp getMailDate() {
		return mailDate;
	}

	public String getMailKey() {
		return mailKey;
	}

	public String getName() {
		return dataId.getName();
	}

	public DataObject asDataObject() {
		return dataId;
	}

	// Schema prefix placed in front of the quoted table name
	public static String getTableName() {
		// The prefix is put directly in front of the quoted table name, so with "dbo." the SQL
		// names dbo."author". It must be empty or end with a dot. Without setSchema it comes from
		// DbState.
		if (schemaPrefix != null)
			return schemaPrefix;
		return DbState.getSchemaPrefix();
	}

	public String getTitle() {
		return title;
	}

	public String getTyp() {
		return dataId.getTyp();
	}

	/**
	 * Fixed capability answers for this record type; none of them depends on instance state.
	 */
	public boolean isCached() {
		return false;
	}

	public boolean supportsInsert() {
		return true;
	}

	public boolean supportsUpdate() {
		return true;
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isSearchable() {
		return false;
	}

	public boolean isNullable() {
		return true;
	}

	public boolean isDeletable() {
		return true;
	}

	/**
	 * Counts edits to the key as well, so changing only a key part still lets update() proceed.
	 */
	public boolean isModified() {
		return super.isModified() || dataId.isModified();
	}

	public boolean isRefreshable() {
		return false;
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isRemote() {
		return false;
	}

	/**
	 * Reads the four non-key columns of the row that matches the current key into this record.
	 */
	public void retrieve() throws DataException {
		if (isDispatching() || !isDispatchable()) {
			try {
				if (getConnection() == null)
					throw new DataException("NO_CONNECT_EXIST");
				statement = getConnection()
						.getSqlConnection()
						.prepareStatement(
								"SELECT              \"titre\",             \"e_mail\",             \"maildate\",             \"mailkey\"         FROM "+getTableName()+"\"author\" WHERE "+
					"             \"elemkey\" = ? AND "+
					"             \"name\" = ? AND "+
					"             \"firstname\" = ? AND "+
					"             \"typ\" = ? ");
				if (getElemkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				else if (getElemkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "elemkey");
				else
					statement.setObject(1, getElemkey(), Types.CHAR);
				if (getName() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				else if (getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				else
					statement.setObject(2, getName(), Types.VARCHAR);
				if (getFirstname() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				else if (getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				else
					statement.setObject(3, getFirstname(), Types.VARCHAR);
				if (getTyp() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				else if (getTyp().length() > 1)
					throw new DataException("INVALID_LENGTH", "typ");
				else
					statement.setObject(4, getTyp(), Types.CHAR);
				// Only the first row is read. With no row at all, METHOD_NO_RESULTS is thrown and
				// the fields keep their previous values.
				ResultSet rs = statement.executeQuery();
				if (rs.next()) {
					// Uses the package-private setters, so loading fires fieldChanged when events
					// are on but does not set changedFlags.
					setTitle(rs.getString(1));
					if (rs.wasNull())
						setTitle(null);
					setEmail(rs.getString(2));
					if (rs.wasNull())
						setEmail(null);
					setMailDate(rs.getTimestamp(3));
					if (rs.wasNull())
						setMailDate(null);
					setMailKey(rs.getString(4));
					if (rs.wasNull())
						setMailKey(null);
				} else {
					statement.close();
					throw new DataException("METHOD_NO_RESULTS");
				}
				rs.close();
				statement.close();
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
			} finally {
				try {
					if (statement != null)
						statement.close();
				} catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
				}
				statement = null;
				setExecuting(false);
			}
			// The loaded values now match the database, so all edit flags are cleared. Completion
			// is reported through retrieveDone rather than methodDone.
			setDirty(false);
			callback.retrieveDone("retrieve()", null);
		} else
			dispatchRemote("retrieve()",
					new Object[] {

					});
	}

	/**
	 * Sets all four non-key flags so that the next update writes every column.
	 */
	void markAllChanged() {
		for (int i = 0; i < changedFlags.length; i++)
			changedFlags[i] = true;

	}

	/**
	 * Replaces the whole key. A null key is refused; otherwise the helper is re-pointed, the
	 * record is marked dirty and every flag of the new key is set. Five change events then follow:
	 * one for the key object and one per key part, for example name "Smith" to "Jones".
	 */
	public void setDataId(AuthorKey dataId) throws DataException {
		if (dataId == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		} else {
			AuthorKey oldDataId = this.dataId;
			this.dataId = dataId;
			dataIdListener.dataIdChanged(this.dataId);
			setDirty(true);
			for (int i = 0; i < this.dataId.changedFlags.length; i++)
				this.dataId.changedFlags[i] = true;

			fireChange("dataId", oldDataId, dataId);
			fireChange("elemkey", oldDataId.getElemKey(),
					dataId.getElemKey());
			fireChange("name", oldDataId.getName(), dataId.getName());
			fireChange("firstname", oldDataId.getFirstname(),
					dataId.getFirstname());
			fireChange("typ", oldDataId.getTyp(), dataId.getTyp());
			return;
		}
	}

	/**
	 * Affects every AuthorRecord that has no connection of its own.
	 */
	public static void setDefaultConnection(DbConnection defaultConnection1) {
		defaultConnection = defaultConnection1;
	}

	/**
	 * Public edit setter: it sets flag 1, marks the record dirty and always fires fieldChanged,
	 * even when the value is unchanged.
	 */
	public void setEmailValue(String email1) {
		String oldEmail = email;
		changedFlags[1] = true;
		email = email1;
		setDirty(true);
		changeCallback.fieldChanged("e_mail", oldEmail, email1);
	}

	/**
	 * Goes through the key's setter without NoFlag, unlike setElemkeyNoFlag.
	 */
	public void setElemkeyValue(String elemkey1) {
		dataId.setElemKey(elemkey1);
	}

	public void setFirstnameValue(String firstname) {
		dataId.setFirstname(firstname);
	}

	public void setMailDateValue(Timestamp newVal) {
		Timestamp oldMailDate = mailDate;
		changedFlags[2] = true;
		mailDate = newVal;
		setDirty(true);
		changeCallback.fieldChanged("maildate", oldMailDate, newVal);
	}

	public void setMailKeyValue(String newVal) {
		String oldMailKey = mailKey;
		changedFlags[3] = true;
		mailKey = newVal;
		setDirty(true);
		changeCallback.fieldChanged("mailkey", oldMailKey, newVal);
	}

	/**
	 * Clearing resets the key's dirty state and all four changedFlags before the base class
	 * records the state. Setting true leaves the flags as they are.
	 */
	public void setDirty(boolean dirty) {
		if (!dirty) {
			dataId.setDirty(false);
			for (int i = 0; i < changedFlags.length; i++)
				changedFlags[i] = false;

		}
		super.setDirty(dirty);
	}

	public void setNameValue(String name1) {
		dataId.setName(name1);
	}

	public void setDataIdFrom(DataObject rowDataId) throws DataException {
		setDataId((AuthorKey) rowDataId);
	}

	/**
	 * Normalises the prefix: null gives "", "" stays "", "dbo" becomes "dbo." and "dbo." is kept
	 * as is.
	 */
	public static void setSchema(String schema) {
		if (schema == null)
			schemaPrefix = "";
		else if (schema.equals(""))
			schemaPrefix = schema;
		else if (!schema.endsWith("."))
			schemaPrefix = schema + ".";
		else
			schemaPrefix = schema;
	}

	public void setTitleValue(String newVal) {
		String oldTitle = title;
		changedFlags[0] = true;
		title = newVal;
		setDirty(true);
		changeCallback.fieldChanged("titre", oldTitle, newVal);
	}

	public void setTypValue(String typ1) {
		dataId.setTyp(typ1);
	}

	/**
	 * Joins the values with dots; for example, key E1/Smith/Ann/A with no other values gives
	 * "E1.Smith.Ann.A.null.null.null.null".
	 */
	public String toString() {
		return joinValues(".");
	}

	/**
	 * Each value passes through String.valueOf, so null parts and a null separator appear as the
	 * text "null". The order is the same as in getValues.
	 */
	public String joinValues(String separator) {
		return String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(getElemkey())
				.concat(String.valueOf(separator))).concat(String.valueOf(getName()))).concat(String.valueOf(separator)))
				.concat(String.valueOf(getFirstname()))).concat(String.valueOf(separator))).concat(String.valueOf(getTyp())))
				.concat(String.valueOf(separator))).concat(String.valueOf(getTitle()))).concat(String.valueOf(separator)))
				.concat(String.valueOf(getEmail()))).concat(String.valueOf(separator)))
				.concat(String.valueOf(String.valueOf(getMailDate())))).concat(String.valueOf(separator))).concat(String.valueOf(getMailKey()));
	}

	/**
	 * Writes only the flagged columns, picks the row by the current key, and refuses to run when
	 * neither the record nor its key is modified.
	 */
	public void update() throws DataException {
		if (isDispatching() || !isDispatchable()) {
			try {
				if (getConnection() == null)
					throw new DataException("NO_CONNECT_EXIST");
				if (!isModified())
					throw new DataException("NO_CHANGES_MADE");
				// When any key part changed, all four non-key flags are set, so every column is
				// written.
				if (dataId.isModified())
					markAllChanged();
				// The SQL is built per call from the flags, so the number of placeholders varies.
				// The binding below must follow the same order: flagged columns first, then the
				// four key columns.
				String sql = tableDescriptor.buildUpdate(
						getTableName(), changedFlags);
				// Counts placeholders as they are bound. For example, with only e_mail flagged,
				// e_mail is parameter 1 and elemkey, name, firstname and typ are parameters 2 to
				// 5.
				int paramNum = 1;
				statement = getConnection().getSqlConnection()
						.prepareStatement(sql);
				if (changedFlags[0])
					if (getTitle() == null)
						statement.setNull(paramNum++, Types.VARCHAR);
					else if (getTitle().length() > 40)
						throw new DataException("INVALID_LENGTH", "titre");
					else
						statement.setObject(paramNum++, getTitle(),
								Types.VARCHAR);
				if (changedFlags[1])
					if (getEmail() == null)
						statement.setNull(paramNum++, Types.VARCHAR);
					else if (getEmail().length() > 70)
						throw new DataException("INVALID_LENGTH", "e_mail");
					else
						statement.setObject(paramNum++, getEmail(),
								Types.VARCHAR);
				if (changedFlags[2])
					if (getMailDate() == null)
						statement.setNull(paramNum++, Types.TIMESTAMP);
					else
						statement.setObject(paramNum++, getMailDate(),
								Types.TIMESTAMP);
				if (changedFlags[3])
					if (getMailKey() == null)
						statement.setNull(paramNum++, Types.CHAR);
					else if (getMailKey().length() > 10)
						throw new DataException("INVALID_LENGTH", "mailkey");
					else
						statement.setObject(paramNum++, getMailKey(),
								Types.CHAR);
				if (getElemkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				else if (getElemkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "elemkey");
				else
					statement.setObject(paramNum++, getElemkey(), Types.CHAR);
				if (getName() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				else if (getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				else
					statement.setObject(paramNum++, getName(), Types.VARCHAR);
				if (getFirstname() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				else if (getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				else
					statement.setObject(paramNum++, getFirstname(),
							Types.VARCHAR);
				if (getTyp() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				else if (getTyp().length() > 1)
					throw new DataException("INVALID_LENGTH", "typ");
				else
					statement.setObject(paramNum++, getTyp(), Types.CHAR);
				// No close here on the error paths; the finally block closes the statement on
				// every path.
				int rowCount = statement.executeUpdate();
				if (rowCount == 0)
					throw new DataException("METHOD_AFFCTD_NOROWS");
				if (rowCount > 1)
					throw new DataException("METHOD_AFFCTD_MULTROWS");
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update() ", e);
			} finally {
				try {
					if (statement != null)
						statement.close();
				} catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "update() ", e);
				}
				statement = null;
				setExecuting(false);
			}
			setDirty(false);
			callback.methodDone("update()", null);
		} else
			dispatchRemote("update()", null);
	}

	/**
	 * Uses pkDataId for the first four parameters and the record's current values after them. On
	 * success the record takes pkDataId as its key.
	 */
	public void update(AuthorKey pkDataId) throws DataException {
		if (isDispatching() || !isDispatchable()) {
			try {
				if (getConnection() == null)
					throw new DataException("NO_CONNECT_EXIST");
				if (pkDataId == null)
					throw new DataException("CANT_SET_DATAID_NULL");
				if (dataId.isModified())
					markAllChanged();
				// Parameter order must match the SQL from buildUpdateByKey: pkDataId's four parts,
				// then the flagged columns, then the current key's four parts. With one column
				// flagged that is 4 + 1 + 4 = 9 parameters.
				int paramNum = 1;
				String sql = tableDescriptor.buildUpdateByKey(
						getTableName(), changedFlags);
				statement = getConnection().getSqlConnection()
						.prepareStatement(sql);
				if (pkDataId.getElemKey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				else if (pkDataId.getElemKey().length() > 10)
					throw new DataException("INVALID_LENGTH", "elemkey");
				else
					statement.setObject(paramNum++, pkDataId.getElemKey(),
							Types.CHAR);
				if (pkDataId.getName() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				else if (pkDataId.getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				else
					statement.setObject(paramNum++, pkDataId.getName(),
							Types.VARCHAR);
				if (pkDataId.getFirstname() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				else if (pkDataId.getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				else
					statement.setObject(paramNum++, pkDataId.getFirstname(),
							Types.VARCHAR);
				if (pkDataId.getTyp() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				else if (pkDataId.getTyp().length() > 1)
					throw new DataException("INVALID_LENGTH", "typ");
				else
					statement.setObject(paramNum++, pkDataId.getTyp(),
							Types.CHAR);
				if (changedFlags[0])
					if (getTitle() == null)
						statement.setNull(paramNum++, Types.VARCHAR);
					else if (getTitle().length() > 40)
						throw new DataException("INVALID_LENGTH", "titre");
					else
						statement.setObject(paramNum++, getTitle(),
								Types.VARCHAR);
				if (changedFlags[1])
					if (getEmail() == null)
						statement.setNull(paramNum++, Types.VARCHAR);
					else if (getEmail().length() > 70)
						throw new DataException("INVALID_LENGTH", "e_mail");
					else
						statement.setObject(paramNum++, getEmail(),
								Types.VARCHAR);
				if (changedFlags[2])
					if (getMailDate() == null)
						statement.setNull(paramNum++, Types.TIMESTAMP);
					else
						statement.setObject(paramNum++, getMailDate(),
								Types.TIMESTAMP);
				if (changedFlags[3])
					if (getMailKey() == null)
						statement.setNull(paramNum++, Types.CHAR);
					else if (getMailKey().length() > 10)
						throw new DataException("INVALID_LENGTH", "mailkey");
					else
						statement.setObject(paramNum++, getMailKey(),
								Types.CHAR);
				if (getElemkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				else if (getElemkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "elemkey");
				else
					statement.setObject(paramNum++, getElemkey(), Types.CHAR);
				if (getName() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				else if (getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				else
					statement.setObject(paramNum++, getName(), Types.VARCHAR);
				if (getFirstname() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				else if (getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				else
					statement.setObject(paramNum++, getFirstname(),
							Types.VARCHAR);
				if (getTyp() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				else if (getTyp().length() > 1)
					throw new DataException("INVALID_LENGTH", "typ");
				else
					statement.setObject(paramNum++, getTyp(), Types.CHAR);
				int rowCount = statement.executeUpdate();
				if (rowCount == 0)
					throw new DataException("METHOD_AFFCTD_NOROWS");
				if (rowCount > 1)
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				// setDataId marks the record dirty and sets the key's flags. The setDirty(false)
				// after the try then clears the record's flags and the key's dirty state.
				setDataId(pkDataId);
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
			} finally {
				try {
					if (statement != null)
						statement.close();
				} catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
				}
				statement = null;
				setExecuting(false);
			}
			setDirty(false);
			callback.methodDone("update(dataId)", null);
		} else
			dispatchRemote("update(dataId)",
					new Object[] { pkDataId });
	}

	/**
	 * Writes all four non-key columns regardless of changedFlags, so a null field overwrites the
	 * stored value with NULL. The row is picked by the current key.
	 */
	public void updateAll() throws DataException {
		if (isDispatching() || !isDispatchable()) {
			try {
				if (getConnection() == null)
					throw new DataException("NO_CONNECT_EXIST");
				statement = getConnection()
						.getSqlConnection()
						.prepareStatement(
								"UPDATE "+getTableName()+"\"author\" SET "+
					"                   \"titre\" = ?, "+
					"                   \"e_mail\" = ?, "+
					"                   \"maildate\" = ?, "+
					"                   \"mailkey\" = ?"+
					"         WHERE "+
					"             \"elemkey\" = ? AND "+
					"             \"name\" = ? AND "+
					"             \"firstname\" = ? AND "+
					"             \"typ\" = ? ");
				if (getTitle() == null)
					statement.setNull(1, Types.VARCHAR);
				else if (getTitle().length() > 40)
					throw new DataException("INVALID_LENGTH", "titre");
				else
					statement.setObject(1, getTitle(), Types.VARCHAR);
				if (getEmail() == null)
					statement.setNull(2, Types.VARCHAR);
				else if (getEmail().length() > 70)
					throw new DataException("INVALID_LENGTH", "e_mail");
				else
					statement.setObject(2, getEmail(), Types.VARCHAR);
				if (getMailDate() == null)
					statement.setNull(3, Types.TIMESTAMP);
				else
					statement.setObject(3, getMailDate(), Types.TIMESTAMP);
				if (getMailKey() == null)
					statement.setNull(4, Types.CHAR);
				else if (getMailKey().length() > 10)
					throw new DataException("INVALID_LENGTH", "mailkey");
				else
					statement.setObject(4, getMailKey(), Types.CHAR);
				if (getElemkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				else if (getElemkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "elemkey");
				else
					statement.setObject(5, getElemkey(), Types.CHAR);
				if (getName() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				else if (getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				else
					statement.setObject(6, getName(), Types.VARCHAR);
				if (getFirstname() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				else if (getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				else
					statement.setObject(7, getFirstname(), Types.VARCHAR);
				if (getTyp() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				else if (getTyp().length() > 1)
					throw new DataException("INVALID_LENGTH", "typ");
				else
					statement.setObject(8, getTyp(), Types.CHAR);
				// Same outcome rules as add: success means exactly one affected row.
				int rowCount = statement.executeUpdate();
				if (rowCount == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				}
				if (rowCount > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				statement.close();
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
			} finally {
				try {
					if (statement != null)
						statement.close();
				} catch (SQLException e) {
					throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
				}
				statement = null;
				setExecuting(false);
			}
			setDirty(false);
			callback.methodDone("updateAll()", null);
		} else
			dispatchRemote("updateAll()",
					new Object[] {

					});
	}

}
