/*
 * Maps one row of the "tquery" table, whose key columns queryname, name and firstname sit in a
 * QueryRecord and whose five other columns sit in fields here. add, retrieve, delete, updateAll
 * and the two update methods each resolve a connection, prepare the inherited statement, check
 * every bound value for null and length, run it, and insist on exactly one affected or found row.
 * Setters flag changed columns, and update() writes only those. The connection is taken from the
 * instance, then the class-wide default, then DbConnection.getDefault(). On success each operation
 * clears the dirty flags and notifies the handler; when not local and delegated, it forwards the
 * call by its signature string instead.
 */
package app.query6;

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

/**
 * Key columns go through the wrapped record; display and the four query strings are held directly,
 * and equals, clone, getValues and joinValues follow that same split.
 */
public class QueryTable extends BaseRecord implements Cloneable,
		Serializable {

	/**
	 * Shared by every instance and set through setDefaultConnection; resolveConnection and
	 * getConnectionFallback use it only when the instance has no connection of its own.
	 */
	private static DbConnection defaultConnection;
	/**
	 * Empty means getSchemaPrefix falls back to DbState; setSchemaPrefix makes any non-empty value
	 * end with a dot, so "app" is stored as "app.".
	 */
	private static String schemaPrefix = "";
	/**
	 * Never null once constructed: the constructors substitute a fresh record for null and setData
	 * rejects null.
	 */
	private QueryRecord data;
	/**
	 * Transient, so it is not written during serialization; the constructor binds it to data, and
	 * setData rebinds it whenever the record is replaced.
	 */
	private transient DataHelper dataWatcher;
	/**
	 * Sent as CHAR and must be non-null and at most one character long whenever it is written.
	 */
	private String display = null;
	private String querystring1 = null;
	/**
	 * Unlike querystring1, querystring2 to querystring4 may be null and are then bound as SQL
	 * NULL.
	 */
	private String querystring2 = null;
	private String querystring3 = null;
	private String querystring4 = null;
	/**
	 * Index 0 is display and 1 to 4 are querystring1 to querystring4; setters set one,
	 * markAllChanged sets all, setDirty(false) clears all, and update reads them to choose columns
	 * and bindings.
	 */
	boolean[] changed = { false, false, false, false, false }; // dirty flags
	/**
	 * Table name, key columns, non-key columns in the same order as the changed flags, and further
	 * settings; update and update(dataId) ask it to build their SQL from the flags.
	 */
	static TableDefinition tdef = new TableDefinition("tquery", new String[] {
			"queryname", "name", "firstname" }, new String[] { "display",
			"querystring1", "querystring2", "querystring3", "querystring4" },
			new String[] { "queryname", "name", "firstname" }, null);

	public QueryTable() {
		this((QueryRecord) null, (DbConnection) null);
	}

	public QueryTable(DbConnection dbconn) {
		this((QueryRecord) null, dbconn);
	}

	public QueryTable(QueryRecord dataId) {
		this(dataId, (DbConnection) null);
	}

	/**
	 * A given record is stored as is, not copied, so changes made to it through another reference
	 * show up here; a null connection leaves resolveConnection to fall back to the defaults.
	 */
	public QueryTable(QueryRecord dataId, DbConnection dbconn) {
		super(dbconn);
		if (dataId == null) {
			data = new QueryRecord();
		} else {
			data = dataId;
		}
		// Binds the helper to the current record; setData must rebind it, because data can be
		// replaced.
		dataWatcher = new DataHelper(data, this);
	}

	/**
	 * Invokes an action on this object.
	 */
	public void execute(String methodName, Object[] args) throws Exception {
		// Dispatches on the exact signature strings that the operations pass to delegate; an
		// unknown name does nothing, a null name throws, and "update(dataId)" expects a
		// QueryRecord in args[0].
		if (methodName.equals("retrieve()")) {
			retrieve();
		} else if (methodName.equals("add()")) {
			add();
		} else if (methodName.equals("delete()")) {
			delete();
		} else if (methodName.equals("updateAll()")) {
			updateAll();
		} else if (methodName.equals("update(dataId)")) {
			update((QueryRecord) args[0]);
		} else if (methodName.equals("update()")) {
			update();
		}
	}

	protected EventSink getHandler() {
		return handler;
	}

	/**
	 * Unlike resolveConnection, this ignores the instance connection and checks only the
	 * class-wide default and then the platform default.
	 */
	protected static DbConnection getConnectionFallback() {
		if (defaultConnection != null) {
			return defaultConnection;
		} else {
			return DbConnection.getDefault();
		}
	}

	protected void setBusy(boolean value) {
		super.setBusy(value);
	}

	/**
	 * Used by retrieve to load database values: unlike setDisplay it sets no changed flag and no
	 * dirty state, and it fires a change event only while events are enabled.
	 */
	void applyDisplay(String value) {
		if (eventsEnabled) {
			String oldVal = this.display;
			this.display = value;
			eventSink.fireChange("display", oldVal, value);
		} else {
			this.display = value;
		}
	}

	/**
	 * Key columns live in the record, so loading them is forwarded there.
	 */
	void applyFirstName(String value) {
		data.applyFirstName(value);
	}

	void applyName(String value) {
		data.applyName(value);
	}

	void applyQueryName(String value) {
		data.applyQueryName(value);
	}

	/**
	 * Same loading pattern as applyDisplay, for querystring1 to querystring4.
	 */
	void applyQueryString1(String value) {
		if (eventsEnabled) {
			String oldVal = this.querystring1;
			this.querystring1 = value;
			eventSink.fireChange("querystring1", oldVal, value);
		} else {
			this.querystring1 = value;
		}
	}

	void applyQueryString2(String value) {
		if (eventsEnabled) {
			String oldVal = this.querystring2;
			this.querystring2 = value;
			eventSink.fireChange("querystring2", oldVal, value);
		} else {
			this.querystring2 = value;
		}
	}

	void applyQueryString3(String value) {
		if (eventsEnabled) {
			String oldVal = this.querystring3;
			this.querystring3 = value;
			eventSink.fireChange("querystring3", oldVal, value);
		} else {
			this.querystring3 = value;
		}
	}

	void applyQueryString4(String value) {
		if (eventsEnabled) {
			String oldVal = this.querystring4;
			this.querystring4 = value;
			eventSink.fireChange("querystring4", oldVal, value);
		} else {
			this.querystring4 = value;
		}
	}

	/**
	 * Wraps a close failure in a DataException that names the calling method; closing a JDBC
	 * statement a second time has no effect, so this is harmless after the success paths have
	 * closed it.
	 */
	private void closeStatement(String method) throws DataException {
		try {
			// the statement is not prepared yet when an early check fails
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException sqle) {
			throw new DataException("ERROR_IN_METHOD", method, sqle);
		}
	}

	public void add() throws DataException {
		// A delegated call hands off at once and skips the connection check, validation and dirty
		// handling below.
		if (isLocal() == false && isDelegated()) {
			delegate("add()", new Object[] {});
			return;
		}
		try {
			if (resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Eight placeholders in column order; the binding blocks below advance count once
			// each, so they must keep this exact order.
			statement = resolveConnection().getJdbcConnection()
					.prepareStatement("INSERT INTO "
							+ getSchemaPrefix()
							+ "\"tquery\" ("
							+ "                   \"queryname\","
							+ "                   \"name\","
							+ "                   \"firstname\","
							+ "                   \"display\","
							+ "                   \"querystring1\","
							+ "                   \"querystring2\","
							+ "                   \"querystring3\","
							+ "                   \"querystring4\" )"
							+ "           VALUES (?,"
							+ "                   ?,"
							+ "                   ?,"
							+ "                   ?,"
							+ "                   ?,"
							+ "                   ?,"
							+ "                   ?,"
							+ "                   ?) ");
			// Parameter index for the next bind; JDBC indexes start at 1.
			int count = 1;
			// set column queryname
			if (getQueryName() == null) {
				// Checks run after preparing, so a rejected value still goes through the finally
				// block, which closes the statement; a 41-character name, for example, throws
				// INVALID_LENGTH before anything executes.
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (getQueryName().length() > 255) {
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(count++, getQueryName(), java.sql.Types.VARCHAR);
			// set column name
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(count++, getName(), java.sql.Types.VARCHAR);
			// set column firstname
			if (getFirstName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(count++, getFirstName(), java.sql.Types.VARCHAR);
			// set column display
			if (getDisplay() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "display");
			}
			if (getDisplay().length() > 1) {
				throw new DataException("INVALID_LENGTH", "display");
			}
			statement.setObject(count++, getDisplay(), java.sql.Types.CHAR);
			// set column querystring1
			if (getQueryString1() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
			}
			if (getQueryString1().length() > 255) {
				throw new DataException("INVALID_LENGTH", "querystring1");
			}
			statement.setObject(count++, getQueryString1(), java.sql.Types.VARCHAR);
			// set column querystring2
			if (getQueryString2() == null) {
				// A null optional column still consumes a parameter slot through setNull, so with
				// querystring2 null, querystring3 still binds at index 7.
				statement.setNull(count++, java.sql.Types.VARCHAR);
			}
			else {
				if (getQueryString2().length() > 255) {
					throw new DataException("INVALID_LENGTH", "querystring2");
				}
				statement.setObject(count++, getQueryString2(), java.sql.Types.VARCHAR);
			}
			// set column querystring3
			if (getQueryString3() == null) {
				statement.setNull(count++, java.sql.Types.VARCHAR);
			}
			else {
				if (getQueryString3().length() > 255) {
					throw new DataException("INVALID_LENGTH", "querystring3");
				}
				statement.setObject(count++, getQueryString3(), java.sql.Types.VARCHAR);
			}
			// set column querystring4
			if (getQueryString4() == null) {
				statement.setNull(count++, java.sql.Types.VARCHAR);
			}
			else {
				if (getQueryString4().length() > 255) {
					throw new DataException("INVALID_LENGTH", "querystring4");
				}
				statement.setObject(count++, getQueryString4(), java.sql.Types.VARCHAR);
			}
			// An insert must report exactly one row; zero or several rows throw instead of
			// reaching the success path.
			int numrows = statement.executeUpdate();
			if (numrows == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (numrows > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (SQLException sqle) {
			throw new DataException("ERROR_IN_METHOD", "add() ", sqle);
		} finally {
			// Runs on success and failure alike, leaving the statement field null and the object
			// not busy for the next operation.
			closeStatement("add() ");
			statement = null;
			setBusy(false);
		}
		// Reached only when no exception escaped, so a failed insert keeps its dirty flags and can
		// be retried.
		setDirty(false); // clear dirty after successful execution
		handler.notifySuccess("add()", null);
	}

	/**
	 * The record is cloned and the connection shared; the strings are immutable, so copying the
	 * references is enough, and the copy starts with its own changed array set to all false.
	 */
	public Object clone() {
		QueryTable copy = new QueryTable((QueryRecord) data.clone(),
				getConnection());
		copy.display = display;
		copy.querystring1 = querystring1;
		copy.querystring2 = querystring2;
		copy.querystring3 = querystring3;
		copy.querystring4 = querystring4;
		return copy;
	}

	/**
	 * Deletes the row matched by the three key columns; only the keys are validated and bound, so
	 * the non-key values don't matter here.
	 */
	public void delete() throws DataException {
		if (isLocal() == false && isDelegated()) {
			delegate("delete()", new Object[] {});
			return;
		}
		try {
			if (resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			statement = resolveConnection().getJdbcConnection()
					.prepareStatement("DELETE FROM " + getSchemaPrefix() + "\"tquery\" WHERE " + "             \"queryname\" = ? AND " + "             \"name\" = ? AND " + "             \"firstname\" = ? ");
			int count = 1;
			// set column queryname
			if (getQueryName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (getQueryName().length() > 255) {
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(count++, getQueryName(), java.sql.Types.VARCHAR);
			// set column name
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(count++, getName(), java.sql.Types.VARCHAR);
			// set column firstname
			if (getFirstName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(count++, getFirstName(), java.sql.Types.VARCHAR);
			int numrows = statement.executeUpdate();
			if (numrows == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (numrows > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (SQLException sqle) {
			throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
		} finally {
			closeStatement("delete() ");
			statement = null;
			setBusy(false);
		}
		setDirty(false); // clear dirty after successful execution
		handler.notifySuccess("delete()", null);
	}

	/**
	 * Compares the record first, then each field null-safely: equal when both are the same
	 * reference or both are non-null and equal, so null against "" is unequal; connection and
	 * changed flags are ignored.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof QueryTable)) {
			return false;
		}
		QueryTable other = (QueryTable) obj;
		if (!data.equals(other.data)) {
			return false;
		}
		if (display != other.display) {
			if (display == null || other.display == null) {
				return false;
			}
			if (!display.equals(other.display)) {
				return false;
			}
		}
		if (querystring1 != other.querystring1) {
			if (querystring1 == null || other.querystring1 == null) {
				return false;
			}
			if (!querystring1.equals(other.querystring1)) {
				return false;
			}
		}
		if (querystring2 != other.querystring2) {
			if (querystring2 == null || other.querystring2 == null) {
				return false;
			}
			if (!querystring2.equals(other.querystring2)) {
				return false;
			}
		}
		if (querystring3 != other.querystring3) {
			if (querystring3 == null || other.querystring3 == null) {
				return false;
			}
			if (!querystring3.equals(other.querystring3)) {
				return false;
			}
		}
		if (querystring4 != other.querystring4) {
			if (querystring4 == null || other.querystring4 == null) {
				return false;
			}
			if (!querystring4.equals(other.querystring4)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same column order as the INSERT statement: the three keys, then display and the four query
	 * strings.
	 */
	public Object[] getValues() {
		return new Object[] { getQueryName(), getName(), getFirstName(),
				getDisplay(), getQueryString1(), getQueryString2(),
				getQueryString3(), getQueryString4() };
	}

	public String[] getStringValues() {
		return new String[] { getQueryName(), getName(), getFirstName(),
				getDisplay(), getQueryString1(), getQueryString2(),
				getQueryString3(), getQueryString4() };
	}

	/**
	 * Returns null only when the instance connection, the class-wide default and the platform
	 * default are all null, which each operation turns into NO_CONNECT_EXIST.
	 */
	public DbConnection resolveConnection() {
		if (getConnection() != null) {
			return getConnection();
		} else if (getDefaultConnection() != null) {
			return getDefaultConnection();
		} else {
			return DbConnection.getDefault();
		}
	}

	public QueryRecord getData() {
		return data;
	}

	public static DbConnection getDefaultConnection() {
		return defaultConnection;
	}

	public String getDisplay() {
		return display;
	}

	public String getFirstName() {
		return data.getFirstName();
	}

	public String getName() {
		return data.getName();
	}

	public DataObject getDataObject() {
		return data;
	}

	/**
	 * The prefix goes straight in front of the quoted table name, so "app." produces app."tquery"
	 * in the SQL.
	 */
	public static String getSchemaPrefix() {
		if (!schemaPrefix.equals("")) return schemaPrefix;
		return DbState.getSchemaPrefix();
	}

	public String getQueryName() {
		return data.getQueryName();
	}

	public String getQueryString1() {
		return querystring1;
	}

	public String getQueryString2() {
		return querystring2;
	}

	public String getQueryString3() {
		return querystring3;
	}

	public String getQueryString4() {
		return querystring4;
	}

	public boolean isQueryable() {
		return true;
	}

	public boolean isAutoIncrement() {
		return false;
	}

	public boolean isSoftDeleted() {
		return false;
	}

	/**
	 * True when either the base dirty state is set or a key column in the record has changed.
	 */
	public boolean isChanged() {
		return super.isChanged() || data.isChanged();
	}

	public boolean isLocked() {
		return false;
	}

	public boolean isVersioned() {
		return false;
	}

	public boolean isTransactional() {
		return false;
	}

	public boolean isDeletable() {
		return true;
	}

	public boolean isUpdatable() {
		return true;
	}

	public boolean isInsertable() {
		return true;
	}

	public boolean isReadOnly() {
		return false;
	}

	/**
	 * Reads the five non-key columns of the row that the current key values select.
	 */
	public void retrieve() throws DataException {
		if (isLocal() == false && isDelegated()) {
			delegate("retrieve()", new Object[] {});
			return;
		}
		try {
			if (resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Three placeholders, all in the WHERE clause, bound in key order below.
			statement = resolveConnection().getJdbcConnection()
					.prepareStatement("SELECT"
							+ "              \"display\","
							+ "             \"querystring1\","
							+ "             \"querystring2\","
							+ "             \"querystring3\","
							+ "             \"querystring4\""
							+ "         FROM " + getSchemaPrefix() + "\"tquery\" WHERE " + "             \"queryname\" = ? AND " + "             \"name\" = ? AND " + "             \"firstname\" = ? ");
			int count = 1;
			// set column queryname
			if (getQueryName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (getQueryName().length() > 255) {
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(count++, getQueryName(), java.sql.Types.VARCHAR);
			// set column name
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(count++, getName(), java.sql.Types.VARCHAR);
			// set column firstname
			if (getFirstName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(count++, getFirstName(), java.sql.Types.VARCHAR);
			ResultSet results = statement.executeQuery();
			// Only the first row is read; the key is expected to match at most one, and none at
			// all throws METHOD_NO_RESULTS.
			if (results.next()) {
				// Loading goes through the apply methods, so fetched values set no changed flags;
				// wasNull reports whether the column just read was SQL NULL, and then the field is
				// set to null again.
				applyDisplay(results.getString(1));
				if (results.wasNull()) {
					applyDisplay(null);
				}
				applyQueryString1(results.getString(2));
				if (results.wasNull()) {
					applyQueryString1(null);
				}
				applyQueryString2(results.getString(3));
				if (results.wasNull()) {
					applyQueryString2(null);
				}
				applyQueryString3(results.getString(4));
				if (results.wasNull()) {
					applyQueryString3(null);
				}
				applyQueryString4(results.getString(5));
				if (results.wasNull()) {
					applyQueryString4(null);
				}
			} else {
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			results.close();
			statement.close();
		} catch (SQLException sqle) {
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
		} finally {
			closeStatement("retrieve() ");
			statement = null;
			setBusy(false);
		}
		// Loaded values count as clean, and listeners get notifyRetrieve rather than
		// notifySuccess.
		setDirty(false); // clear dirty after successful execution
		handler.notifyRetrieve("retrieve()", null);
	}

	/**
	 * Called when a key column has changed, so the update writes every non-key column instead of
	 * only the edited ones.
	 */
	void markAllChanged() {
		for (int i = 0; i < changed.length; i++) {
			changed[i] = true;
		}
	}

	/**
	 * Replaces the record, rebinds the watcher, and marks the object dirty and every record field
	 * changed, so a later update treats all columns as changed.
	 */
	public void setData(QueryRecord newdata) throws DataException {
		// save old values for event
		QueryRecord oldValue = this.data;
		if (newdata == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		}
		this.data = newdata;
		dataWatcher.setDataRecord(data);
		setDirty(true);
		for (int i = 0; i < data.fieldChanged.length; i++) {
			data.fieldChanged[i] = true;
		}
		// Fires one event for the record as a whole, then one for each key column with its old and
		// new value.
		notifyPropertyChange("dataId", oldValue, newdata);
		// notify interested listeners of property change
		notifyPropertyChange("queryname", oldValue.getQueryName(), newdata
				.getQueryName());
		notifyPropertyChange("name", oldValue.getName(), newdata.getName());
		notifyPropertyChange("firstname", oldValue.getFirstName(), newdata
				.getFirstName());
	}

	public static void setDefaultConnection(DbConnection newconn) {
		defaultConnection = newconn;
	}

	/**
	 * Flags column 0 and marks the object dirty before firing, and fires even when events are
	 * disabled, unlike applyDisplay.
	 */
	public void setDisplay(String newval) {
		String oldValue = this.display;
		changed[0] = true;
		this.display = newval;
		setDirty(true);
		eventSink.fireChange("display", oldValue, newval);
	}

	public void setFirstName(String newval) {
		data.setFirstName(newval);
	}

	/**
	 * Only false clears anything: the record's dirty state and every changed flag are reset before
	 * the base state; true leaves the existing flags alone.
	 */
	public void setDirty(boolean dirty) {
		if (!dirty) {
			data.setDirty(false);
			for (int i = 0; i < changed.length; i++) {
				changed[i] = false;
			}
		}
		super.setDirty(dirty);
	}

	public void setName(String newval) {
		data.setName(newval);
	}

	public void setDataObject(DataObject newdata) throws DataException {
		setData((QueryRecord) newdata);
	}

	/**
	 * null becomes "", "" stays "", "app" becomes "app.", and "app." stays as given; empty makes
	 * getSchemaPrefix fall back to DbState.
	 */
	public static void setSchemaPrefix(String newval) {
		if (newval == null) {
			schemaPrefix = "";
		} else if (newval.equals("")) {
			schemaPrefix = newval;
		} else if (!newval.endsWith(".")) {
			schemaPrefix = newval + ".";
		} else {
			schemaPrefix = newval;
		}
	}

	public void setQueryName(String newval) {
		data.setQueryName(newval);
	}

	/**
	 * Each query string setter sets its own flag, index 1 to 4, in the same way as setDisplay.
	 */
	public void setQueryString1(String newval) {
		String oldValue = this.querystring1;
		changed[1] = true;
		this.querystring1 = newval;
		setDirty(true);
		eventSink.fireChange("querystring1", oldValue, newval);
	}

	public void setQueryString2(String newval) {
		String oldValue = this.querystring2;
		changed[2] = true;
		this.querystring2 = newval;
		setDirty(true);
		eventSink.fireChange("querystring2", oldValue, newval);
	}

	public void setQueryString3(String newval) {
		String oldValue = this.querystring3;
		changed[3] = true;
		this.querystring3 = newval;
		setDirty(true);
		eventSink.fireChange("querystring3", oldValue, newval);
	}

	public void setQueryString4(String newval) {
		String oldValue = this.querystring4;
		changed[4] = true;
		this.querystring4 = newval;
		setDirty(true);
		eventSink.fireChange("querystring4", oldValue, newval);
	}

	/**
	 * Nulls print as "null", so a row with only querystring1 set gives
	 * "q.Smith.Ann.Y.a.null.null.null".
	 */
	public String toString() {
		return joinValues(".");
	}

	public String joinValues(String separator) {
		return getQueryName() + separator + getName() + separator
				+ getFirstName() + separator + getDisplay() + separator
				+ getQueryString1() + separator + getQueryString2() + separator
				+ getQueryString3() + separator + getQueryString4();
	}

	/**
	 * Updates only the flagged non-key columns of the row chosen by the current key values.
	 */
	public void update() throws DataException {
		if (isLocal() == false && isDelegated()) {
			delegate("update()", null);
			return;
		}
		try {
			if (resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Nothing changed means no statement is prepared at all; the finally block then sees a
			// null statement.
			if (!isChanged()) {
				throw new DataException("NO_CHANGES_MADE");
			}
			// A changed key forces every non-key column into the update.
			if (data.isChanged()) {
				markAllChanged();
			}
			// The binds below follow flag order and then the three keys; with only querystring2
			// flagged, it binds at 1 and the keys at 2 to 4, so the generated SQL must list its
			// placeholders in that order.
			String sql = tdef.buildUpdate(getSchemaPrefix(), changed);
			statement = resolveConnection().getJdbcConnection()
					.prepareStatement(sql);
			int count = 1;
			if (changed[0]) {
				// set column display
				if (getDisplay() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "display");
				}
				if (getDisplay().length() > 1) {
					throw new DataException("INVALID_LENGTH", "display");
				}
				statement.setObject(count++, getDisplay(), java.sql.Types.CHAR);
			}
			if (changed[1]) {
				// set column querystring1
				if (getQueryString1() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
				}
				if (getQueryString1().length() > 255) {
					throw new DataException("INVALID_LENGTH", "querystring1");
				}
				statement.setObject(count++, getQueryString1(), java.sql.Types.VARCHAR);
			}
			if (changed[2]) {
				// set column querystring2
				if (getQueryString2() == null) {
					statement.setNull(count++, java.sql.Types.VARCHAR);
				}
				else {
					if (getQueryString2().length() > 255) {
						throw new DataException("INVALID_LENGTH", "querystring2");
					}
					statement.setObject(count++, getQueryString2(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[3]) {
				// set column querystring3
				if (getQueryString3() == null) {
					statement.setNull(count++, java.sql.Types.VARCHAR);
				}
				else {
					if (getQueryString3().length() > 255) {
						throw new DataException("INVALID_LENGTH", "querystring3");
					}
					statement.setObject(count++, getQueryString3(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[4]) {
				// set column querystring4
				if (getQueryString4() == null) {
					statement.setNull(count++, java.sql.Types.VARCHAR);
				}
				else {
					if (getQueryString4().length() > 255) {
						throw new DataException("INVALID_LENGTH", "querystring4");
					}
					statement.setObject(count++, getQueryString4(), java.sql.Types.VARCHAR);
				}
			}
			// set column queryname
			if (getQueryName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (getQueryName().length() > 255) {
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(count++, getQueryName(), java.sql.Types.VARCHAR);
			// set column name
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(count++, getName(), java.sql.Types.VARCHAR);
			// set column firstname
			if (getFirstName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(count++, getFirstName(), java.sql.Types.VARCHAR);
			int numrows = statement.executeUpdate();
			// No explicit close here; the finally block closes the statement on every path.
			if (numrows == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (numrows > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
		} catch (SQLException sqle) {
			throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
		} finally {
			// Closes inline instead of calling closeStatement, with the same null guard and the
			// same wrapping of a close failure.
			try {
				// the statement is not prepared yet when an early check fails
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException sqle) {
				throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
			}
			statement = null;
			setBusy(false);
		}
		setDirty(false); // clear dirty after successful execution
		handler.notifySuccess("update()", null);
	}

	/**
	 * Binds dataId's three keys first, then the flagged non-key columns, then the current keys, so
	 * buildUpdateByKey's SQL must take its placeholders in that order.
	 */
	public void update(QueryRecord dataId) throws DataException {
		if (isLocal() == false && isDelegated()) {
			delegate("update(dataId)", new Object[] { dataId });
			return;
		}
		try {
			if (resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Checked after the connection, so with neither present the error is NO_CONNECT_EXIST.
			if (dataId == null) {
				throw new DataException("CANT_SET_DATAID_NULL");
			}
			if (data.isChanged()) {
				markAllChanged();
			}
			// No NO_CHANGES_MADE check here: with no flags set, only the six key values are bound,
			// counts 1 to 6.
			String sql = tdef.buildUpdateByKey(getSchemaPrefix(), changed);
			statement = resolveConnection().getJdbcConnection()
					.prepareStatement(sql);
			int count = 1;
			// set column queryname
			if (dataId.getQueryName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (dataId.getQueryName().length() > 255) {
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(count++, dataId.getQueryName(), java.sql.Types.VARCHAR);
			// set column name
			if (dataId.getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (dataId.getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(count++, dataId.getName(), java.sql.Types.VARCHAR);
			// set column firstname
			if (dataId.getFirstName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (dataId.getFirstName().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(count++, dataId.getFirstName(), java.sql.Types.VARCHAR);
			// With only querystring1 flagged, it binds at index 4 after dataId's keys and before
			// the current keys at 5 to 7.
			if (changed[0]) {
				// set column display
				if (getDisplay() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "display");
				}
				if (getDisplay().length() > 1) {
					throw new DataException("INVALID_LENGTH", "display");
				}
				statement.setObject(count++, getDisplay(), java.sql.Types.CHAR);
			}
			if (changed[1]) {
				// set column querystring1
				if (getQueryString1() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
				}
				if (getQueryString1().length() > 255) {
					throw new DataException("INVALID_LENGTH", "querystring1");
				}
				statement.setObject(count++, getQueryString1(), java.sql.Types.VARCHAR);
			}
			if (changed[2]) {
				// set column querystring2
				if (getQueryString2() == null) {
					statement.setNull(count++, java.sql.Types.VARCHAR);
				}
				else {
					if (getQueryString2().length() > 255) {
						throw new DataException("INVALID_LENGTH", "querystring2");
					}
					statement.setObject(count++, getQueryString2(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[3]) {
				// set column querystring3
				if (getQueryString3() == null) {
					statement.setNull(count++, java.sql.Types.VARCHAR);
				}
				else {
					if (getQueryString3().length() > 255) {
						throw new DataException("INVALID_LENGTH", "querystring3");
					}
					statement.setObject(count++, getQueryString3(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[4]) {
				// set column querystring4
				if (getQueryString4() == null) {
					statement.setNull(count++, java.sql.Types.VARCHAR);
				}
				else {
					if (getQueryString4().length() > 255) {
						throw new DataException("INVALID_LENGTH", "querystring4");
					}
					statement.setObject(count++, getQueryString4(), java.sql.Types.VARCHAR);
				}
			}
			// set column queryname
			if (getQueryName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (getQueryName().length() > 255) {
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(count++, getQueryName(), java.sql.Types.VARCHAR);
			// set column name
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(count++, getName(), java.sql.Types.VARCHAR);
			// set column firstname
			if (getFirstName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(count++, getFirstName(), java.sql.Types.VARCHAR);
			int numrows = statement.executeUpdate();
			if (numrows == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (numrows > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			// Adopts dataId only after exactly one row changed; setData marks everything dirty,
			// but setDirty(false) below clears that again on success.
			this.setData(dataId);
		} catch (SQLException sqle) {
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
		} finally {
			try {
				// the statement is not prepared yet when an early check fails
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException sqle) {
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ",
						sqle);
			}
			statement = null;
			setBusy(false);
		}
		setDirty(false); // clear dirty after successful execution
		handler.notifySuccess("update(dataId)", null);
	}

	/**
	 * Writes all five non-key columns regardless of the changed flags, with the same null and
	 * length rules as add, and matches the row by the current keys.
	 */
	public void updateAll() throws DataException {
		if (isLocal() == false && isDelegated()) {
			delegate("updateAll()", new Object[] {});
			return;
		}
		try {
			if (resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Eight placeholders: five SET values, then the three WHERE keys, bound in that order
			// below.
			statement = resolveConnection().getJdbcConnection()
					.prepareStatement("UPDATE " + getSchemaPrefix() + "\"tquery\" SET " + "                   \"display\" = ?, " + "                   \"querystring1\" = ?, " + "                   \"querystring2\" = ?, " + "                   \"querystring3\" = ?, " + "                   \"querystring4\" = ?" + "         WHERE " + "             \"queryname\" = ? AND " + "             \"name\" = ? AND " + "             \"firstname\" = ? ");
			int count = 1;
			// set column display
			if (getDisplay() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "display");
			}
			if (getDisplay().length() > 1) {
				throw new DataException("INVALID_LENGTH", "display");
			}
			statement.setObject(count++, getDisplay(), java.sql.Types.CHAR);
			// set column querystring1
			if (getQueryString1() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
			}
			if (getQueryString1().length() > 255) {
				throw new DataException("INVALID_LENGTH", "querystring1");
			}
			statement.setObject(count++, getQueryString1(), java.sql.Types.VARCHAR);
			// set column querystring2
			if (getQueryString2() == null) {
				statement.setNull(count++, java.sql.Types.VARCHAR);
			}
			else {
				if (getQueryString2().length() > 255) {
					throw new DataException("INVALID_LENGTH", "querystring2");
				}
				statement.setObject(count++, getQueryString2(), java.sql.Types.VARCHAR);
			}
			// set column querystring3
			if (getQueryString3() == null) {
				statement.setNull(count++, java.sql.Types.VARCHAR);
			}
			else {
				if (getQueryString3().length() > 255) {
					throw new DataException("INVALID_LENGTH", "querystring3");
				}
				statement.setObject(count++, getQueryString3(), java.sql.Types.VARCHAR);
			}
			// set column querystring4
			if (getQueryString4() == null) {
				statement.setNull(count++, java.sql.Types.VARCHAR);
			}
			else {
				if (getQueryString4().length() > 255) {
					throw new DataException("INVALID_LENGTH", "querystring4");
				}
				statement.setObject(count++, getQueryString4(), java.sql.Types.VARCHAR);
			}
			// set column queryname
			if (getQueryName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (getQueryName().length() > 255) {
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(count++, getQueryName(), java.sql.Types.VARCHAR);
			// set column name
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(count++, getName(), java.sql.Types.VARCHAR);
			// set column firstname
			if (getFirstName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(count++, getFirstName(), java.sql.Types.VARCHAR);
			// Exactly one row must match; zero means no row has these keys, and several would mean
			// the keys aren't unique.
			int numrows = statement.executeUpdate();
			if (numrows == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (numrows > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (SQLException sqle) {
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
		} finally {
			closeStatement("updateAll() ");
			statement = null;
			setBusy(false);
		}
		setDirty(false); // clear dirty after successful execution
		handler.notifySuccess("updateAll()", null);
	}

} // end class QueryTable
