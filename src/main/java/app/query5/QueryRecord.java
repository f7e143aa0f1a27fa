/*
 * Maps one row of the TQUERY table to an object and runs its insert, select, update and delete
 * statements over JDBC. The three key columns live in a QueryData object, while DISPLAY and the
 * four QUERYSTRING columns are fields here, each paired with a flag in the modified array that the
 * public setters raise and setChanged(false) clears. Each database method first hands itself to
 * dispatch when the record is deferred and not busy, and invoke maps those method names back to
 * the calls. Otherwise it resolves a connection, checks and binds values, executes, demands
 * exactly one affected row, and then clears change state and reports to the event sink. Static
 * settings choose the connection and schema prefix for every instance that has none of its own.
 */
package app.query5;

import app.common.DbState;

import persistence.BaseRecord;
import persistence.DataObject;
import persistence.DataHelper;
import persistence.DbConnection;
import persistence.DataException;
import persistence.EventSink;
import persistence.TableDefinition;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * Row object for TQUERY whose key is the QueryData triple; equality, cloning and the values arrays
 * all cover both the key and the five non-key fields.
 */
public class QueryRecord
	extends BaseRecord implements Cloneable, Serializable {

	/**
	 * Shared by every instance; set through setDefaultConnection and consulted by getConnection
	 * only when no explicit connection was passed in.
	 */
	private static DbConnection defaultConnection;
	/**
	 * Empty means no local prefix, in which case getSchemaPrefix falls back to DbState;
	 * setSchemaPrefix stores either empty or a value ending in a dot, so it can be put straight
	 * before the quoted table name.
	 */
	private static String schemaPrefix = "";
	/**
	 * Holds the QUERYNAME, NAME and FIRSTNAME key; the constructor and setDataId both refuse to
	 * leave it null.
	 */
	private QueryData data;
	/**
	 * Single-character value bound as CHAR; add, updateAll and update reject it when null or
	 * longer than one character.
	 */
	private String display = null;
	/**
	 * QUERYSTRING1 is required on write while the other three may be stored as SQL NULL; all four
	 * are capped at 255 characters.
	 */
	private String queryString1 = null;
	private String queryString2 = null;
	private String queryString3 = null;
	private String queryString4 = null;
	/**
	 * One flag per non-key column in SQL order: 0 is display, 1 to 4 are querystring1 to
	 * querystring4. update() writes only flagged columns, so a column changed without its flag set
	 * is not saved by it.
	 */
	boolean[] modified = {false, false, false, false, false};
	/**
	 * Transient, so it is null after Java deserialization; setDataId rebuilds it in that case
	 * instead of calling setData on null.
	 */
	private transient DataHelper dataHelper;
	/**
	 * Table name, the three key columns and the five non-key columns; buildUpdate and
	 * buildUpdateWithId combine it with the modified flags to produce the SQL that update() and
	 * update(QueryData) bind against.
	 */
	static TableDefinition tableMeta = new TableDefinition(
	"TQUERY",
	new String[] {"QUERYNAME", "NAME", "FIRSTNAME"},
	new String[] {"DISPLAY", "QUERYSTRING1", "QUERYSTRING2", "QUERYSTRING3",
		"QUERYSTRING4"},
	new String[] {"QUERYNAME", "NAME", "FIRSTNAME"}, null);

	public QueryRecord() {
		this(null, null);
	}

	public QueryRecord(DbConnection conn) {
		this(null, conn);
	}

	public QueryRecord(QueryData data) {
		this(data, null);
	}

	/**
	 * Every other constructor ends here; a null data argument yields a fresh QueryData, so getters
	 * that read the key never dereference a null data object, and a null connection leaves
	 * resolution to getConnection.
	 */
	public QueryRecord(QueryData data, DbConnection conn) {
		super(conn);
		if (data == null) {
			this.data = new QueryData();
		}
		else {
			this.data = data;
		}
		// Binds the helper to the same data object the record uses; setDataId must rebind it
		// whenever data is swapped.
		this.dataHelper = new DataHelper(this.data, this);
	}

	/**
	 * Replays calls queued by dispatch, using the same name strings the database methods pass; an
	 * unknown name does nothing, and only "update(dataId)" reads args, expecting a QueryData at
	 * index 0.
	 */
	public void invoke(String method, Object[] args)
		throws Exception {
		if (method.equals("retrieve()")) {
			retrieve();
		}
		else if (method.equals("add()")) {
			add();
		}
		else if (method.equals("delete()")) {
			delete();
		}
		else if (method.equals("updateAll()")) {
			updateAll();
		}
		else if (method.equals("update(dataId)")) {
			update((QueryData) args[0]);
		}
		else if (method.equals("update()")) {
			update();
		}
	}

	protected EventSink getEventSink() {
		return eventSink;
	}
	/**
	 * Static counterpart of getConnection without the per-instance step: the class default if set,
	 * else DbConnection.getDefault().
	 */
	protected static DbConnection getDefaultConnection() {
		if (defaultConnection != null) {
			return defaultConnection;
		}
		else {
			return DbConnection.getDefault();
		}
	}
	protected void setWorking(boolean working) {
		super.setWorking(working);
	}
	/**
	 * Used when loading from the database: sets the field without raising modified[0] or the
	 * changed state, and fires a change event only while the record is working, so a retrieved
	 * value is not later treated as an edit.
	 */
	void assignDisplay(String display) {
		if (this.working) {
			String oldval = this.display;
			this.display = display;
			changeSupport.firePropertyChange("display", oldval, this.display);
		}
		else {
			this.display = display;
		}
	}
	/**
	 * Writes straight into the data object, with no event fired and no flag raised on this record
	 * itself.
	 */
	void setDataQueryName(String queryName) {
		data.setQueryName(queryName);
	}
	void setDataName(String name) {
		data.setName(name);
	}
	void setDataFirstName(String firstName) {
		data.setFirstName(firstName);
	}
	/**
	 * Same pattern as assignDisplay for querystring1; the three methods after it repeat it for
	 * querystring2 to querystring4.
	 */
	void assignQueryString1(String queryString1) {
		if (this.working) {
			String oldval = this.queryString1;
			this.queryString1 = queryString1;
			changeSupport.firePropertyChange(
			"querystring1", oldval, this.queryString1);
		}
		else {
			this.queryString1 = queryString1;
		}
	}
	void assignQueryString2(String queryString2) {
		if (this.working) {
			String oldval = this.queryString2;
			this.queryString2 = queryString2;
			changeSupport.firePropertyChange(
			"querystring2", oldval, this.queryString2);
		}
		else {
			this.queryString2 = queryString2;
		}
	}
	void assignQueryString3(String queryString3) {
		if (this.working) {
			String oldval = this.queryString3;
			this.queryString3 = queryString3;
			changeSupport.firePropertyChange(
			"querystring3", oldval, this.queryString3);
		}
		else {
			this.queryString3 = queryString3;
		}
	}
	void assignQueryString4(String queryString4) {
		if (this.working) {
			String oldval = this.queryString4;
			this.queryString4 = queryString4;
			changeSupport.firePropertyChange(
			"querystring4", oldval, this.queryString4);
		}
		else {
			this.queryString4 = queryString4;
		}
	}
	/**
	 * Inserts all eight columns as one row. Values are checked in column order after the statement
	 * is prepared, so the first failing column aborts with a DataException naming it and nothing
	 * is executed; either way the finally block closes the statement and clears working.
	 */
	public void add()
		throws persistence.DataException {
		// When deferred and not busy the call is queued under its name and returns at once; invoke
		// runs it again by the same name.
		if ( (!isBusy()) && isDeferred()) {
			dispatch("add()", new Object[0]);
			return;
		}
		try {
			// Checked before preparing, because the statement comes from the resolved connection's
			// JDBC connection.
			if (getConnection() == null) {
				throw new persistence.DataException("NO_CONNECT_EXIST");
			}
			else {
				statement =
					getConnection().getJdbcConnection().prepareStatement(
					"INSERT INTO "
					+ getSchemaPrefix()
					+ "\"TQUERY\" ("
					+ "                   \"QUERYNAME\","
					+ "                   \"NAME\","
					+ "                   \"FIRSTNAME\","
					+ "                   \"DISPLAY\","
					+ "                   \"QUERYSTRING1\","
					+ "                   \"QUERYSTRING2\","
					+ "                   \"QUERYSTRING3\","
					+ "                   \"QUERYSTRING4\" )"
					+ "           VALUES (?,"
					+ "                   ?,"
					+ "                   ?,"
					+ "                   ?,"
					+ "                   ?,"
					+ "                   ?,"
					+ "                   ?,"
					+ "                   ?) ");
			}
			//
			// set queryname
			//
			if (getQueryName() == null) {
				// Key parts are required, with limits of 150 for queryname, 40 for name and 30 for
				// firstname; the same checks repeat in every method that binds the key.
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			else if (getQueryName().length() > 150) {
				throw new persistence.DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(
			1, getQueryName(), java.sql.Types.VARCHAR);
			//
			// set name
			//
			if (getName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "name");
			}
			else if (getName().length() > 40) {
				throw new persistence.DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(
			2, getName(), java.sql.Types.VARCHAR);
			//
			// set firstname
			//
			if (getFirstName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			else if (getFirstName().length() > 30) {
				throw new persistence.DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(
			3, getFirstName(), java.sql.Types.VARCHAR);
			//
			// set display
			//
			if (getDisplay() == null) {
				// display must be present and at most one character, e.g. "Y" passes while "YES"
				// fails with INVALID_LENGTH.
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "display");
			}
			else if (getDisplay().length() > 1) {
				throw new persistence.DataException("INVALID_LENGTH", "display");
			}
			statement.setObject(
			4, getDisplay(), java.sql.Types.CHAR);
			//
			// set querystring1
			//
			if (getQueryString1() == null) {
				throw new persistence.DataException(
				"COLUMN_NOT_NULLABLE", "querystring1");
			}
			else if (getQueryString1().length() > 255) {
				throw new persistence.DataException("INVALID_LENGTH", "querystring1");
			}
			statement.setObject(
			5, getQueryString1(), java.sql.Types.VARCHAR);
			//
			// set querystring2
			//
			if (getQueryString2() == null) {
				// Optional column: a null querystring2 is bound as SQL NULL instead of failing;
				// querystring3 and querystring4 follow the same rule.
				statement.setNull(6, java.sql.Types.VARCHAR);
			}
			else if (getQueryString2().length() > 255) {
				throw new persistence.DataException("INVALID_LENGTH", "querystring2");
			}
			else {
				statement.setObject(
				6, getQueryString2(), java.sql.Types.VARCHAR);
			}
			//
			// set querystring3
			//
			if (getQueryString3() == null) {
				statement.setNull(7, java.sql.Types.VARCHAR);
			}
			else if (getQueryString3().length() > 255) {
				throw new persistence.DataException("INVALID_LENGTH", "querystring3");
			}
			else {
				statement.setObject(
				7, getQueryString3(), java.sql.Types.VARCHAR);
			}
			//
			// set querystring4
			//
			if (getQueryString4() == null) {
				statement.setNull(8, java.sql.Types.VARCHAR);
			}
			else if (getQueryString4().length() > 255) {
				throw new persistence.DataException("INVALID_LENGTH", "querystring4");
			}
			else {
				statement.setObject(
				8, getQueryString4(), java.sql.Types.VARCHAR);
			}
			//
			// execute query
			//
			int i = statement.executeUpdate();
			// An insert must touch exactly one row; zero or several rows both raise, after closing
			// the statement early.
			if (i == 0) {
				statement.close();
				throw new persistence.DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (i > 1) {
				statement.close();
				throw new persistence.DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		}
		catch (java.sql.SQLException sqle) {
			throw new persistence.DataException("ERROR_IN_METHOD", "add() ", sqle);
		}
		finally {
			// Closing an already closed JDBC statement has no effect, so this close can run on
			// every path, including after the early closes above.
			closeStatement("add() ");
			// Reset so the next operation starts with no statement, which the finally blocks of
			// both update methods rely on to skip the close when preparing never happened.
			this.statement = null;
			setWorking(false);
		}
		// Reached only on success: a thrown DataException skips this, so the modified flags and
		// changed state stay set for another attempt.
		setChanged(false);
		eventSink.emitDone("add()", null);
	}



	/**
	 * Copies the key through QueryData.clone and keeps the same explicit connection; the modified
	 * flags are not copied, so the copy starts with all five false.
	 */
	public Object clone() {
		QueryRecord copy =
			new QueryRecord(
			(QueryData) this.data.clone(), this.getExplicitConnection());
		copy.display = display;
		copy.queryString1 = queryString1;
		copy.queryString2 = queryString2;
		copy.queryString3 = queryString3;
		copy.queryString4 = queryString4;
		return copy;
	}
	/**
	 * Deletes the row matching the current key, with the same dispatch, validation, single-row
	 * check and cleanup as add; the field values stay in memory afterwards.
	 */
	public void delete()
		throws persistence.DataException {
		if ( (!isBusy()) && isDeferred()) {
			dispatch("delete()", new Object[0]);
			return;
		}
		try {
			if (getConnection() == null) {
				throw new persistence.DataException("NO_CONNECT_EXIST");
			}
			else {
				statement =
					getConnection().getJdbcConnection().prepareStatement(
					"DELETE FROM "
					+ getSchemaPrefix()
					+ "\"TQUERY\" WHERE "
					+ "             \"QUERYNAME\" = ? AND "
					+ "             \"NAME\" = ? AND "
					+ "             \"FIRSTNAME\" = ? ");
			}
			//
			// set queryname
			//
			if (getQueryName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			else if (getQueryName().length() > 150) {
				throw new persistence.DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(
			1, getQueryName(), java.sql.Types.VARCHAR);
			//
			// set name
			//
			if (getName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "name");
			}
			else if (getName().length() > 40) {
				throw new persistence.DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(
			2, getName(), java.sql.Types.VARCHAR);
			//
			// set firstname
			//
			if (getFirstName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			else if (getFirstName().length() > 30) {
				throw new persistence.DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(
			3, getFirstName(), java.sql.Types.VARCHAR);
			//
			// execute query
			//
			int i = statement.executeUpdate();
			// Zero rows means no row had this key; more than one means the key did not pick out a
			// single row.
			if (i == 0) {
				statement.close();
				throw new persistence.DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (i > 1) {
				statement.close();
				throw new persistence.DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		}
		catch (java.sql.SQLException sqle) {
			throw new persistence.DataException("ERROR_IN_METHOD", "delete() ", sqle);
		}
		finally {
			closeStatement("delete() ");
			this.statement = null;
			setWorking(false);
		}
		setChanged(false);
		eventSink.emitDone("delete()", null);
	}
	/**
	 * Compares the key objects first, then each non-key field: the same reference (including both
	 * null) matches, exactly one null does not, and otherwise String.equals decides.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof QueryRecord == false) {
			return false;
		}
		QueryRecord other = (QueryRecord) obj;
		if (!data.equals(other.data)) {
			return false;
		}
		if (display != other.display) {
			if ( (display == null) || (other.display == null)) {
				return false;
			}
			if (!display.equals(other.display)) {
				return false;
			}
		}
		if (queryString1 != other.queryString1) {
			if ( (queryString1 == null) || (other.queryString1 == null)) {
				return false;
			}
			if (!queryString1.equals(other.queryString1)) {
				return false;
			}
		}
		if (queryString2 != other.queryString2) {
			if ( (queryString2 == null) || (other.queryString2 == null)) {
				return false;
			}
			if (!queryString2.equals(other.queryString2)) {
				return false;
			}
		}
		if (queryString3 != other.queryString3) {
			if ( (queryString3 == null) || (other.queryString3 == null)) {
				return false;
			}
			if (!queryString3.equals(other.queryString3)) {
				return false;
			}
		}
		if (queryString4 != other.queryString4) {
			if ( (queryString4 == null) || (other.queryString4 == null)) {
				return false;
			}
			if (!queryString4.equals(other.queryString4)) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Order matches the INSERT column order: three key parts, display, then the four query
	 * strings.
	 */
	public Object[] getValuesArray() {
		return new Object[] {getQueryName(), getName(), getFirstName(),
			getDisplay(), getQueryString1(), getQueryString2(), getQueryString3(),
			getQueryString4()};
	}
	public String[] getValuesStrings() {
		return new String[] {getQueryName(), getName(), getFirstName(),
			getDisplay(), getQueryString1(), getQueryString2(), getQueryString3(),
			getQueryString4()};
	}
	/**
	 * Resolution order is the connection given to this instance, then the class default, then
	 * DbConnection.getDefault(); the database methods all call this and raise NO_CONNECT_EXIST
	 * only if it returns null.
	 */
	public DbConnection getConnection() {
		if (this.getExplicitConnection() != null) {
			return this.getExplicitConnection();
		}
		else if (getStaticConnection() != null) {
			return getStaticConnection();
		}
		else {
			return DbConnection.getDefault();
		}
	}
	/**
	 * Returns the key object itself rather than a copy, so changes made through it act on this
	 * record; getData does the same.
	 */
	public QueryData getDataId() {
		return this.data;
	}
	/**
	 * Only the class-wide setting; unlike getDefaultConnection it returns null when none was set.
	 */
	public static DbConnection getStaticConnection() {
		return defaultConnection;
	}
	public String getDisplay() {
		return this.display;
	}
	public String getFirstName() {
		return this.data.getFirstName();
	}
	public String getName() {
		return this.data.getName();
	}
	public DataObject getData() {
		return this.data;
	}
	/**
	 * A prefix set on this class wins, otherwise the application-wide prefix from DbState is used;
	 * e.g. after setSchemaPrefix("app") the INSERT targets app."TQUERY".
	 */
	public static String getSchemaPrefix() {
		if (!schemaPrefix.equals("")) {
			return schemaPrefix;
		}
		return DbState.getSchemaPrefix();
	}
	public String getQueryName() {
		return this.data.getQueryName();
	}
	public String getQueryString1() {
		return this.queryString1;
	}
	public String getQueryString2() {
		return this.queryString2;
	}
	public String getQueryString3() {
		return this.queryString3;
	}
	public String getQueryString4() {
		return this.queryString4;
	}
	/**
	 * Capability flags reported to callers: of the operations only add is reported as allowed, and
	 * the record reports itself as persistent, validated and name-indexed.
	 */
	public boolean isAddable() {
		return true;
	}
	public boolean isRetrievable() {
		return false;
	}
	public boolean isUpdatable() {
		return false;
	}
	/**
	 * Counts as modified when the base class says so or when the key object does, which update()
	 * uses to refuse an unchanged record.
	 */
	public boolean isModified() {
		return super.isModified() || data.isModified();
	}
	public boolean isDeletable() {
		return false;
	}
	public boolean isUpdateAllowed() {
		return false;
	}
	public boolean isCacheable() {
		return false;
	}
	public boolean isNameIndexed() {
		return true;
	}
	public boolean isValidated() {
		return true;
	}
	public boolean isPersistent() {
		return true;
	}
	public boolean isNullable() {
		return false;
	}
	/**
	 * Loads DISPLAY and the four query strings for the current key, reading only the first row
	 * returned. Values go through the assign methods, so they fire events only while working and
	 * raise no modified flags; setChanged(false) afterwards leaves the record clean, and the sink
	 * gets emitRetrieved rather than emitDone.
	 */
	public void retrieve()
		throws persistence.DataException {
		if ( (!isBusy()) && isDeferred()) {
			dispatch("retrieve()", new Object[0]);
			return;
		}
		try {
			if (getConnection() == null) {
				throw new persistence.DataException("NO_CONNECT_EXIST");
			}
			else {
				statement = getConnection().getJdbcConnection().prepareStatement(
				"SELECT              \"DISPLAY\",             \"QUERYSTRING1\",             \"QUERYSTRING2\",             \"QUERYSTRING3\",             \"QUERYSTRING4\"         FROM "
				+ getSchemaPrefix() + "\"TQUERY\" WHERE "
				+ "             \"QUERYNAME\" = ? AND "
				+ "             \"NAME\" = ? AND "
				+ "             \"FIRSTNAME\" = ? ");
			}
			//
			// set queryname
			//
			if (getQueryName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			else if (getQueryName().length() > 150) {
				throw new persistence.DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(
			1, getQueryName(), java.sql.Types.VARCHAR);
			//
			// set name
			//
			if (getName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "name");
			}
			else if (getName().length() > 40) {
				throw new persistence.DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(
			2, getName(), java.sql.Types.VARCHAR);
			//
			// set firstname
			//
			if (getFirstName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			else if (getFirstName().length() > 30) {
				throw new persistence.DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(
			3, getFirstName(), java.sql.Types.VARCHAR);
			//
			// execute query
			//
			java.sql.ResultSet resultSet = statement.executeQuery();
			// No matching row raises METHOD_NO_RESULTS, and the fields keep their earlier values.
			if (!resultSet.next()) {
				statement.close();
				throw new persistence.DataException("METHOD_NO_RESULTS");
			}


			//
			// Assign field display
			//
			assignDisplay(
			resultSet.getString(1));
			// wasNull refers to the column read last, so each check has to follow its own
			// getString call.
			if (resultSet.wasNull()) {
				assignDisplay(null);
			}

			//
			// Assign field querystring1
			//
			assignQueryString1(
			resultSet.getString(2));
			if (resultSet.wasNull()) {
				assignQueryString1(null);
			}

			//
			// Assign field querystring2
			//
			assignQueryString2(
			resultSet.getString(3));
			if (resultSet.wasNull()) {
				assignQueryString2(null);
			}

			//
			// Assign field querystring3
			//
			assignQueryString3(
			resultSet.getString(4));
			if (resultSet.wasNull()) {
				assignQueryString3(null);
			}

			//
			// Assign field querystring4
			//
			assignQueryString4(
			resultSet.getString(5));
			if (resultSet.wasNull()) {
				assignQueryString4(null);
			}

			statement.close();
		}
		catch (java.sql.SQLException sqle) {
			throw new persistence.DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
		}
		finally {
			closeStatement("retrieve() ");
			this.statement = null;
			setWorking(false);
		}
		setChanged(false);
		eventSink.emitRetrieved("retrieve()", null);
	}
	/**
	 * Wraps a close failure in a DataException tagged with the calling method's name.
	 */
	private void closeStatement(String method)
		throws persistence.DataException {
		try {
			if (statement != null) {
				statement.close();
			}
		}
		catch (SQLException e) {
			throw new persistence.DataException("ERROR_IN_METHOD", method, e);
		}
	}
	/**
	 * Used when the key object has changed, so the update SET list covers all five non-key
	 * columns.
	 */
	void markAllModified() {
		for (int i = 0; i < modified.length; i++) {
			modified[i] = true;
		}
	}
	/**
	 * Replaces the key object and marks the record fully changed: changed is set, every flag in
	 * the new data's modified array is raised, and listeners get a dataId event plus one per key
	 * part. Null is rejected before anything is touched, and the old data object is kept only to
	 * report old values.
	 */
	public void setDataId(QueryData newData)
		throws persistence.DataException {
		if (newData == null) {
			throw new persistence.DataException("CANT_SET_DATAID_NULL");
		}

		QueryData oldData = this.data;
		this.data = newData;
		// Reassociate this BaseRecord's dataHelper with the new newData.
		//
		if (dataHelper == null) {
			dataHelper = new DataHelper(this.data, this);
		}
		else {
			dataHelper.setData(this.data);
		}

		this.setChanged(true);
		// These are the new data object's own flags, not this record's modified array.
		for (int i = 0; i < this.data.modified.length; i++) {
			this.data.modified[i] = true;
		}
		notifyChange("dataId", oldData, newData);
		notifyChange("queryname", oldData.getQueryName(), newData.getQueryName());
		notifyChange("name", oldData.getName(), newData.getName());
		notifyChange("firstname", oldData.getFirstName(), newData.getFirstName());

	}
	/**
	 * Affects every instance without an explicit connection; null restores the fallback to
	 * DbConnection.getDefault().
	 */
	public static void setDefaultConnection(DbConnection conn) {
		defaultConnection = conn;
	}
	/**
	 * Unlike the assign methods, the public setters raise the column's flag and set changed so
	 * update() writes the column; the event always fires.
	 */
	public void setDisplay(String display) {
		String oldval = this.display;
		modified[0] = true;
		this.display = display;
		setChanged(true);
		changeSupport.firePropertyChange("display", oldval, this.display);
	}
	/**
	 * Forwards to the data object and leaves this record's display field and flags alone.
	 */
	public void setDataDisplay(String display) {
		data.setDisplay(display);
	}

	/**
	 * Clearing also resets the key object's changed state and all five flags; setting true leaves
	 * the flags as they are, since each setter raises only its own.
	 */
	public void setChanged(boolean changed) {
		if (!changed) {
			this.data.setChanged(false);
			for (int i = 0; i < this.modified.length; i++) {
				this.modified[i] = false;
			}
		}
		super.setChanged(changed);
	}
	public void setDataQueryString1(String queryString1) {
		data.setQueryString1(queryString1);
	}
	/**
	 * The cast means a DataObject that is not a QueryData fails with ClassCastException before
	 * setDataId runs.
	 */
	public void setData(DataObject data)
		throws persistence.DataException {
		setDataId((QueryData) data);
	}
	/**
	 * Normalises to empty or dot-terminated: null or "" becomes "", "app" becomes "app.", and
	 * "app." is kept. Applies to every instance because the field is static.
	 */
	public static void setSchemaPrefix(String prefix) {
		if (prefix == null) {
			schemaPrefix = "";
		}
		else if (prefix.equals("")) {
			schemaPrefix = prefix;
		}
		else if (!prefix.endsWith(".")) {
			schemaPrefix = prefix + ".";
		}
		else {
			schemaPrefix = prefix;
		}
	}
	public void setDataQueryString2(String queryString2) {
		data.setQueryString2(queryString2);
	}
	public void setQueryString1(String queryString1) {
		String oldval = this.queryString1;
		modified[1] = true;
		this.queryString1 = queryString1;
		setChanged(true);
		changeSupport.firePropertyChange(
		"querystring1", oldval, this.queryString1);
	}
	public void setQueryString2(String queryString2) {
		String oldval = this.queryString2;
		modified[2] = true;
		this.queryString2 = queryString2;
		setChanged(true);
		changeSupport.firePropertyChange(
		"querystring2", oldval, this.queryString2);
	}
	public void setQueryString3(String queryString3) {
		String oldval = this.queryString3;
		modified[3] = true;
		this.queryString3 = queryString3;
		setChanged(true);
		changeSupport.firePropertyChange(
		"querystring3", oldval, this.queryString3);
	}
	public void setQueryString4(String queryString4) {
		String oldval = this.queryString4;
		modified[4] = true;
		this.queryString4 = queryString4;
		setChanged(true);
		changeSupport.firePropertyChange(
		"querystring4", oldval, this.queryString4);
	}
	/**
	 * Dot-joined values with nulls written as "null" by string concatenation, e.g.
	 * q.n.f.Y.s1.null.null.null when the last three query strings are unset.
	 */
	public String toString() {
		return joinValues(".");
	}
	public String joinValues(String separator) {
		return getQueryName() + separator +
			getName() + separator +
			getFirstName() + separator +
			getDisplay() + separator +
			getQueryString1() + separator +
			getQueryString2() + separator +
			getQueryString3() + separator +
			getQueryString4();
	}
	/**
	 * Writes only the non-key columns whose flags are set, matching the row by the current key.
	 * Unlike add it refuses a record with no changes, and it does not close the statement early on
	 * a row-count failure; its own finally block closes it.
	 */
	public void update()
		throws persistence.DataException {
		if ( (!isBusy()) && isDeferred()) {
			dispatch("update()", null);
			return;
		}
		try {
			if (getConnection() == null) {
				throw new persistence.DataException("NO_CONNECT_EXIST");
			}
			else if (!isModified()) {
				// There are no changes made.
				throw new persistence.DataException("NO_CHANGES_MADE");
			}
			else {
				//
				// if a column in the data aggregate for this table has been
				// modifed (but not a column specific to this table) then be
				// sure to mark all fields as modified.
				//
				if (data.isModified()) {
					markAllModified();
				}
				// The builder receives the same flags the binding below reads, so the count and
				// order of its placeholders must match this bind sequence: flagged columns in
				// index order, then the three key parts.
				statement = getConnection().getJdbcConnection()
					.prepareStatement(tableMeta.buildUpdate(getSchemaPrefix(),
					modified));
			}

			// Advanced only for columns actually bound. Example: with only modified[2] set,
			// querystring2 takes index 1 and the key parts take 2, 3 and 4.
			int columnIndex = 1;

			//
			// set display if it has been modified
			//
			if (modified[0]) {
				if (getDisplay() == null) {
					throw new persistence.DataException("COLUMN_NOT_NULLABLE", "display");
				}
				else if (getDisplay().length() > 1) {
					throw new persistence.DataException("INVALID_LENGTH", "display");
				}
				statement.setObject(
				columnIndex++, getDisplay(), java.sql.Types.CHAR);
			}

			//
			// set querystring1 if it has been modified
			//
			if (modified[1]) {
				if (getQueryString1() == null) {
					throw new persistence.DataException("COLUMN_NOT_NULLABLE", "querystring1");
				}
				else if (getQueryString1().length() > 255) {
					throw new persistence.DataException("INVALID_LENGTH", "querystring1");
				}
				statement.setObject(
				columnIndex++, getQueryString1(), java.sql.Types.VARCHAR);
			}

			//
			// set querystring2 if it has been modified
			//
			if (modified[2]) {
				if (getQueryString2() == null) {
					statement.setNull(columnIndex++, java.sql.Types.VARCHAR);
				}
				else if (getQueryString2().length() > 255) {
					throw new persistence.DataException("INVALID_LENGTH", "querystring2");
				}
				else {
					statement.setObject(
					columnIndex++, getQueryString2(), java.sql.Types.VARCHAR);
				}
			}

			//
			// set querystring3 if it has been modified
			//
			if (modified[3]) {
				if (getQueryString3() == null) {
					statement.setNull(columnIndex++, java.sql.Types.VARCHAR);
				}
				else if (getQueryString3().length() > 255) {
					throw new persistence.DataException("INVALID_LENGTH", "querystring3");
				}
				else {
					statement.setObject(
					columnIndex++, getQueryString3(), java.sql.Types.VARCHAR);
				}
			}

			//
			// set querystring4 if it has been modified
			//
			if (modified[4]) {
				if (getQueryString4() == null) {
					statement.setNull(columnIndex++, java.sql.Types.VARCHAR);
				}
				else if (getQueryString4().length() > 255) {
					throw new persistence.DataException("INVALID_LENGTH", "querystring4");
				}
				else {
					statement.setObject(
					columnIndex++, getQueryString4(), java.sql.Types.VARCHAR);
				}
			}

			//
			// Update queryname in the WHERE clause, the column is not modifiable so we
			// need to get the queryname from the DataId object and set it.
			//
			if (getQueryName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			else if (getQueryName().length() > 150) {
				throw new persistence.DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(columnIndex++,
			getQueryName(), java.sql.Types.VARCHAR);

			//
			// Update name in the WHERE clause, the column is not modifiable so we
			// need to get the name from the DataId object and set it.
			//
			if (getName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "name");
			}
			else if (getName().length() > 40) {
				throw new persistence.DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(columnIndex++,
			getName(), java.sql.Types.VARCHAR);

			//
			// Update firstname in the WHERE clause, the column is not modifiable so we
			// need to get the firstname from the DataId object and set it.
			//
			if (getFirstName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			else if (getFirstName().length() > 30) {
				throw new persistence.DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(columnIndex++,
			getFirstName(), java.sql.Types.VARCHAR);

			//
			// execute query
			//
			int i = statement.executeUpdate();
			if (i == 0) {
				throw new persistence.DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (i > 1) {
				throw new persistence.DataException("METHOD_AFFCTD_MULTROWS");
			}
		}
		catch (java.sql.SQLException sqle) {
			throw new persistence.DataException("ERROR_IN_METHOD", "update() ", sqle);
		}
		finally {
			try {
				// no statement exists when a check failed before it was prepared
				if (statement != null) {
					statement.close();
				}
			}
			catch (SQLException e) {
				throw new persistence.DataException(
				"ERROR_IN_METHOD", "update() ", e);
			}
			this.statement = null;
			setWorking(false);
		}
		setChanged(false);
		eventSink.emitDone("update()", null);
	}
	/**
	 * Changes the row's key along with flagged columns: the new key values come first, then
	 * flagged non-key columns, then the current key in the WHERE clause. Only after exactly one
	 * row is updated does setDataId swap in newData, so a failure leaves the old key in place.
	 * Unlike update() it does not refuse an unmodified record.
	 */
	public void update(QueryData newData)
		throws persistence.DataException {
		if ( (!isBusy()) && isDeferred()) {
			dispatch("update(dataId)", new Object[] {newData});
			return;
		}
		try {
			if (getConnection() == null) {
				throw new persistence.DataException("NO_CONNECT_EXIST");
			}
			else if (newData == null) {
				throw new persistence.DataException("CANT_SET_DATAID_NULL");
			}
			else {
				//
				// if a column in the data aggregate for this table has been
				// modifed (but not a column specific to this table) then be
				// sure to mark all fields as modified.
				//
				if (data.isModified()) {
					markAllModified();
				}
				statement = getConnection().getJdbcConnection()
					.prepareStatement(tableMeta.buildUpdateWithId(
					getSchemaPrefix(), modified));
			}

			// Example: with only modified[0] set, the new key takes indexes 1 to 3, display 4, and
			// the current key 5 to 7.
			int columnIndex = 1;

			//
			// Update queryname with the new value from the QueryData object
			// for the queryname column
			//
			if (newData.getQueryName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			else if (newData.getQueryName().length() > 150) {
				throw new persistence.DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(columnIndex++, newData.getQueryName(),
				java.sql.Types.VARCHAR);

			//
			// Update name with the new value from the QueryData object
			// for the name column
			//
			if (newData.getName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "name");
			}
			else if (newData.getName().length() > 40) {
				throw new persistence.DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(columnIndex++, newData.getName(),
				java.sql.Types.VARCHAR);

			//
			// Update firstname with the new value from the QueryData object
			// for the firstname column
			//
			if (newData.getFirstName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			else if (newData.getFirstName().length() > 30) {
				throw new persistence.DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(columnIndex++, newData.getFirstName(),
				java.sql.Types.VARCHAR);

			//
			// set display if it has been modified
			//
			if (modified[0]) {
				if (getDisplay() == null) {
					throw new persistence.DataException("COLUMN_NOT_NULLABLE", "display");
				}
				else if (getDisplay().length() > 1) {
					throw new persistence.DataException("INVALID_LENGTH", "display");
				}
				statement.setObject(
				columnIndex++, getDisplay(), java.sql.Types.CHAR);
			}

			//
			// set querystring1 if it has been modified
			//
			if (modified[1]) {
				if (getQueryString1() == null) {
					throw new persistence.DataException("COLUMN_NOT_NULLABLE", "querystring1");
				}
				else if (getQueryString1().length() > 255) {
					throw new persistence.DataException("INVALID_LENGTH", "querystring1");
				}
				statement.setObject(
				columnIndex++, getQueryString1(), java.sql.Types.VARCHAR);
			}

			//
			// set querystring2 if it has been modified
			//
			if (modified[2]) {
				if (getQueryString2() == null) {
					statement.setNull(columnIndex++, java.sql.Types.VARCHAR);
				}
				else if (getQueryString2().length() > 255) {
					throw new persistence.DataException("INVALID_LENGTH", "querystring2");
				}
				else {
					statement.setObject(
					columnIndex++, getQueryString2(), java.sql.Types.VARCHAR);
				}
			}

			//
			// set querystring3 if it has been modified
			//
			if (modified[3]) {
				if (getQueryString3() == null) {
					statement.setNull(columnIndex++, java.sql.Types.VARCHAR);
				}
				else if (getQueryString3().length() > 255) {
					throw new persistence.DataException("INVALID_LENGTH", "querystring3");
				}
				else {
					statement.setObject(
					columnIndex++, getQueryString3(), java.sql.Types.VARCHAR);
				}
			}

			//
			// set querystring4 if it has been modified
			//
			if (modified[4]) {
				if (getQueryString4() == null) {
					statement.setNull(columnIndex++, java.sql.Types.VARCHAR);
				}
				else if (getQueryString4().length() > 255) {
					throw new persistence.DataException("INVALID_LENGTH", "querystring4");
				}
				else {
					statement.setObject(
					columnIndex++, getQueryString4(), java.sql.Types.VARCHAR);
				}
			}

			//
			// Set queryname in the WHERE clause from the current DataId object.
			//
			if (getQueryName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			else if (getQueryName().length() > 150) {
				throw new persistence.DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(columnIndex++,
			getQueryName(), java.sql.Types.VARCHAR);

			//
			// Set name in the WHERE clause from the current DataId object.
			//
			if (getName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "name");
			}
			else if (getName().length() > 40) {
				throw new persistence.DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(columnIndex++,
			getName(), java.sql.Types.VARCHAR);

			//
			// Set firstname in the WHERE clause from the current DataId object.
			//
			if (getFirstName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			else if (getFirstName().length() > 30) {
				throw new persistence.DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(columnIndex++,
			getFirstName(), java.sql.Types.VARCHAR);

			//
			// execute query
			//
			int i = statement.executeUpdate();
			if (i == 0) {
				throw new persistence.DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (i > 1) {
				throw new persistence.DataException("METHOD_AFFCTD_MULTROWS");
			}
			// Inside the try so it runs only after a single-row update; it raises the changed
			// state, which setChanged(false) below then clears along with the flags.
			setDataId(newData);
		}
		catch (java.sql.SQLException sqle) {
			throw new persistence.DataException(
			"ERROR_IN_METHOD", "update(dataId) ", sqle);
		}
		finally {
			try {
				// no statement exists when a check failed before it was prepared
				if (statement != null) {
					statement.close();
				}
			}
			catch (SQLException e) {
				throw new persistence.DataException(
				"ERROR_IN_METHOD", "update(dataId) ", e);
			}
			this.statement = null;
			setWorking(false);
		}
		setChanged(false);
		eventSink.emitDone("update(dataId)", null);
	}
	/**
	 * Writes all five non-key columns regardless of the modified flags with a fixed statement, so
	 * display and querystring1 must be valid even when only another column changed.
	 */
	public void updateAll()
		throws persistence.DataException {
		if ( (!isBusy()) && isDeferred()) {
			dispatch("updateAll()", new Object[0]);
			return;
		}
		try {
			if (getConnection() == null) {
				throw new persistence.DataException("NO_CONNECT_EXIST");
			}
			else {
				statement = getConnection().getJdbcConnection().prepareStatement(
				"UPDATE "
				+ getSchemaPrefix()
				+ "\"TQUERY\" SET "
				+ "                   \"DISPLAY\" = ?, "
				+ "                   \"QUERYSTRING1\" = ?, "
				+ "                   \"QUERYSTRING2\" = ?, "
				+ "                   \"QUERYSTRING3\" = ?, "
				+ "                   \"QUERYSTRING4\" = ?"
				+ "         WHERE "
				+ "             \"QUERYNAME\" = ? AND "
				+ "             \"NAME\" = ? AND "
				+ "             \"FIRSTNAME\" = ? ");
			}

			//
			// set display
			//
			if (getDisplay() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "display");
			}
			else if (getDisplay().length() > 1) {
				throw new persistence.DataException("INVALID_LENGTH", "display");
			}
			statement.setObject(
			1, getDisplay(), java.sql.Types.CHAR);
			//
			// set querystring1
			//
			if (getQueryString1() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "querystring1");
			}
			else if (getQueryString1().length() > 255) {
				throw new persistence.DataException("INVALID_LENGTH", "querystring1");
			}
			statement.setObject(
			2, getQueryString1(), java.sql.Types.VARCHAR);
			//
			// set querystring2
			//
			if (getQueryString2() == null) {
				// Optional columns become SQL NULL here rather than being skipped, since the
				// statement always lists all five.
				statement.setNull(3, java.sql.Types.VARCHAR);
			}
			else if (getQueryString2().length() > 255) {
				throw new persistence.DataException("INVALID_LENGTH", "querystring2");
			}
			else {
				statement.setObject(
				3, getQueryString2(), java.sql.Types.VARCHAR);
			}
			//
			// set querystring3
			//
			if (getQueryString3() == null) {
				statement.setNull(4, java.sql.Types.VARCHAR);
			}
			else if (getQueryString3().length() > 255) {
				throw new persistence.DataException("INVALID_LENGTH", "querystring3");
			}
			else {
				statement.setObject(
				4, getQueryString3(), java.sql.Types.VARCHAR);
			}
			//
			// set querystring4
			//
			if (getQueryString4() == null) {
				statement.setNull(5, java.sql.Types.VARCHAR);
			}
			else if (getQueryString4().length() > 255) {
				throw new persistence.DataException("INVALID_LENGTH", "querystring4");
			}
			else {
				statement.setObject(
				5, getQueryString4(), java.sql.Types.VARCHAR);
			}
			//
			// set queryname
			//
			if (getQueryName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			else if (getQueryName().length() > 150) {
				throw new persistence.DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(
			6, getQueryName(), java.sql.Types.VARCHAR);
			//
			// set name
			//
			if (getName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "name");
			}
			else if (getName().length() > 40) {
				throw new persistence.DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(
			7, getName(), java.sql.Types.VARCHAR);
			//
			// set firstname
			//
			if (getFirstName() == null) {
				throw new persistence.DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			else if (getFirstName().length() > 30) {
				throw new persistence.DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(
			8, getFirstName(), java.sql.Types.VARCHAR);
			//
			// execute query
			//
			int i = statement.executeUpdate();
			// Same single-row rule as add and delete, with the statement closed before raising.
			if (i == 0) {
				statement.close();
				throw new persistence.DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (i > 1) {
				statement.close();
				throw new persistence.DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		}
		catch (java.sql.SQLException sqle) {
			throw new persistence.DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
		}
		finally {
			closeStatement("updateAll() ");
			this.statement = null;
			setWorking(false);
		}
		// Success only: clears the flags and changed state, then notifies the sink.
		setChanged(false);
		eventSink.emitDone("updateAll()", null);
	}

}
