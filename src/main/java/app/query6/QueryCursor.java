/*
 * Runs SELECT queries on the tquery table through JDBC, creating a QueryResultReader to map rows
 * into QueryTable records. It then lets the caller delete the row just fetched with a WHERE
 * CURRENT OF statement, or update it with a template statement followed by the cursor name. The
 * data operations first check whether to delegate, then take a connection from the cursor,
 * QueryTable's default or the global default, in that order. A row must be opened or selected and
 * fetched before updateFetched or deleteFetched can act on it.
 */
package app.query6;

import data.BaseCursor;
import data.DataException;
import data.DbConnection;
import data.Listener;
import data.Record;
import data.TableDefinition;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Cursor over the "tquery" table which can also update or delete the row
 * just fetched.
 */
public class QueryCursor extends BaseCursor {

    /**
     * Constructs a cursor without an explicit connection. {@link #getConnection()}
     * then falls back to QueryTable's default connection and after that to
     * DbConnection.getDefault().
     */
    public QueryCursor() {
		super();
	}

    /**
     * Constructs an instance of this class with specified connection.
     *
     * @param connection The connection to be used as default connection for this cursor.
     */
    public QueryCursor(DbConnection connection) {
		super(connection);
	}

    public void execute(String method, Object[] args)
    	throws Exception {
		// Dispatch compares exact signature text, so these strings must match the ones passed to
		// delegate() below; any other name goes to the base class.
		if (method.equals("deleteFetched()"))
			deleteFetched();
		else if (method.equals("updateFetched()"))
			updateFetched();
		else
			super.execute(method, args);
	}

    Listener getHelper() {
		return listener;
	}

    protected final Record getFetchedRecord() {
		// Each fetched row gets a fresh QueryTable tied to the cursor's own bound connection, not
		// to the fallback chain of getConnection().
		Record fetched = newRecord();
      ((QueryTable)fetched).bindConnection(getBoundConnection());
		return fetched;
	}

    protected void setFetchState(boolean value) {
		super.setFetchState(value);
	}

    /**
     * Deletes the current row of the resultset of this cursor. <p>
     */
    public void deleteFetched() throws DataException {
		// When the cursor is delegating and not remote, the call is forwarded by name and nothing
		// below runs, including the events.
		if (!isRemote() && isDelegating()) {
			delegate("deleteFetched()", null);
			return;
		}
		String sql;
		PreparedStatement st;
		try {
			// These checks throw DataException, which the SQLException handler does not catch, so
			// it reaches the caller after the finally block clears the fetch state.
			if (!isOpen())
				throw new DataException("CURSOR_NOT_OPEN");
			if (!isFetched())
				throw new DataException("ROW_NOT_FETCHED");
			// The prefix is placed directly before the quoted table name, so it must carry its own
			// separator: prefix APP. and cursor name C1 give DELETE FROM APP."tquery" WHERE
			// CURRENT OF C1.
			sql = "DELETE FROM ".concat(String.valueOf(QueryTable.getSchemaPrefix()));
			sql = sql.concat(String.valueOf("\"tquery\" WHERE CURRENT OF "));
			sql = sql.concat(String.valueOf(resultSet.getCursorName()));
			st = getConnection().getJdbcConnection().prepareStatement(sql);
			try {
				st.executeUpdate();
			}
			finally {
				st.close();
			}
		}
		catch(SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "deleteFetched() ", e);
		}
		finally {
			setFetchState(false);
		}
		// These steps and the deleted event run only after the delete has succeeded.
		setFetched(false);
		getQuery().setModified(false);
		listener.fireDeleted();
	}

    /**
     * Gets the row bound to this cursor as a QueryTable record. <p>
     *
     * @return The QueryTable record bound to this cursor.
     */
    public QueryTable getQuery() {
		return (QueryTable)currentRecord;
	}

    protected void notifyChange(String propertyName, Object oldValue, Object newValue) {
		super.notifyChange(propertyName, oldValue, newValue);
	}

   public DbConnection getConnection() {
      if (getBoundConnection() != null) {
         return getBoundConnection();
      }
      else if (QueryTable.getDefaultConnection() != null) {
         return QueryTable.getDefaultConnection();
      }
      else {
         return DbConnection.getDefault();
      }
   }

    /**
     * Gets the select statement string for QueryTable model.
     *
     * @return String QueryTable SELECT statement string.
     */
    public static String getBaseSql() {
		// Columns come back in the order queryname, name, firstname, display and querystring1 to
		// querystring4, and QueryResultReader reads them by position. Criteria are appended right
		// after the alias, so they begin with a keyword such as WHERE and can refer to columns
		// through T1.
		return String.valueOf(String.valueOf("SELECT T1.\"queryname\",                    T1.\"name\",                    T1.\"firstname\",                    T1.\"display\",                    T1.\"querystring1\",                    T1.\"querystring2\",                    T1.\"querystring3\",                    T1.\"querystring4\"         FROM ").concat(String.valueOf(QueryTable.getSchemaPrefix()))).concat(String.valueOf("\"tquery\" T1 "));
	}

    protected Record newRecord() {
		return new QueryTable();
	}

    /**
     * Opens this cursor for retrieving records represented by QueryTable model.
     *
     * @param searchCriteria The search criteria(WHERE clause).
     * @throws DataException
     */
    public void open(String searchCriteria) throws DataException {
		if (!isRemote() && isDelegating()) {
			delegate("open(String)", new Object[]{searchCriteria});
			return;
		}

		DbConnection cn;
		try {
			cn = getConnection();
			// A missing connection is reported as NO_CONNECT_EXIST; as a DataException it is not
			// wrapped as OPEN_FAILED below.
			if (cn == null)
				throw new DataException("NO_CONNECT_EXIST");

			if (isOpen())
				closeCursor();
			// Null criteria become an empty string, which selects every row of the table.
			if (searchCriteria == null)
				searchCriteria = "";

         cn = getConnection();
			statement = cn.getJdbcConnection().prepareStatement(String.valueOf(getBaseSql()).concat(String.valueOf(searchCriteria)));
			resetFetchState();
			resultSet = statement.executeQuery();
			resultReader = new QueryResultReader();
			setOpen(true);
		}
		catch(SQLException e) {
			throw new DataException("OPEN_FAILED", e);
		}
		finally {
			// The fetch state is cleared on every exit path, but the opened event fires only when
			// the query has run.
			setFetchState(false);
		}

		listener.fireOpened("open(String)");
	}

    /**
     * Selects the rows of QueryTable model matching the search criteria and
     * fetches the first one.
     *
     * @param select The search criteria(WHERE clause).
     * @throws DataException
     */
    public void select(String select) throws DataException {
		// Follows open(String) step for step, except that it fetches the first row instead of
		// marking the cursor open, releases the fetch before clearing the state, and reports
		// SELECT_FAILED and a selected event.
		if (!isRemote() && isDelegating()) {
			delegate("select(String)", new Object[]{select});
			return;
		}
		DbConnection cn;
		try {
			cn = getConnection();
			if (cn == null)
				throw new DataException("NO_CONNECT_EXIST");
			if (isOpen())
				closeCursor();
			
			if (select == null)
				select = "";

         cn = getConnection();
			statement = cn.getJdbcConnection().prepareStatement(String.valueOf(getBaseSql()).concat(String.valueOf(select)));
			resetFetchState();
			resultSet = statement.executeQuery();
			resultReader = new QueryResultReader();
			fetchFirst();
		}
		catch (SQLException e) {
			throw new DataException("SELECT_FAILED", e);
		}
		finally {
			releaseFetch();
			setFetchState(false);
		}
		listener.fireSelected("select(String)");
	}

    public void setConnection(DbConnection connection) {
		super.setConnection(connection);
      ((QueryTable)currentRecord).bindConnection(connection);
	}

    /**
     * Updates the current row of the resultset of this cursor. <p>
     */
    public void updateFetched() throws DataException {
		if (!isRemote() && isDelegating()) {
			delegate("updateFetched()", null);
			return;
		}
		QueryTable r = getQuery();
		try {
			if (!isOpen())
				throw new DataException("CURSOR_NOT_OPEN");
			if (!isFetched())
				throw new DataException("ROW_NOT_FETCHED");
			// Besides an open cursor and a fetched row, at least one column must have changed, or
			// NO_CHANGES_MADE is thrown before any SQL is built.
			if (!r.isChanged())
				throw new DataException("NO_CHANGES_MADE");
         DbConnection cn = getConnection();
			// When the connection enables an override, its name is copied into TableDefinition's
			// static overrideName before the template builds the statement.
			if (cn.overrideEnabled)
				TableDefinition.overrideName = cn.overrideName;
			String sql = String.valueOf(QueryTable.queryTemplate.buildUpdate(QueryTable.getSchemaPrefix(), r.getData().changed, r.changed));
			sql = sql.concat(String.valueOf(resultSet.getCursorName()));
			PreparedStatement insert = cn.getJdbcConnection().prepareStatement(sql);
			try {
			// Parameters are bound in a fixed column order, and i advances only for changed
			// columns, so the placeholders the template emits must follow that order. If only name
			// and querystring2 changed, name binds to 1 and querystring2 to 2.
			int i = 1;
			// The first three flags come from the record's data object and the other five from the
			// record itself. The first five columns reject null and are limited to 255, 40, 30, 1
			// and 255 characters, with display bound as CHAR.
			if (r.getData().changed[0]) {
            if (r.getQueryName() == null) throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
            if (r.getQueryName().length() > 255) throw new DataException("INVALID_LENGTH", "queryname");
				insert.setObject(i++, r.getQueryName(), java.sql.Types.VARCHAR);
			}
			if (r.getData().changed[1]) {
            if (r.getName() == null) throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (r.getName().length() > 40) throw new DataException("INVALID_LENGTH", "name");
				insert.setObject(i++, r.getName(), java.sql.Types.VARCHAR);
			}
			if (r.getData().changed[2]) {
            if (r.getFirstName() == null) throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (r.getFirstName().length() > 30) throw new DataException("INVALID_LENGTH", "firstname");
				insert.setObject(i++, r.getFirstName(), java.sql.Types.VARCHAR);
			}
			if (r.changed[0]) {
            if (r.getDisplay() == null) throw new DataException("COLUMN_NOT_NULLABLE", "display");
            if (r.getDisplay().length() > 1) throw new DataException("INVALID_LENGTH", "display");
				insert.setObject(i++, r.getDisplay(), java.sql.Types.CHAR);
			}
			if (r.changed[1]) {
            if (r.getQueryString1() == null) throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
            if (r.getQueryString1().length() > 255) throw new DataException("INVALID_LENGTH", "querystring1");
				insert.setObject(i++, r.getQueryString1(), java.sql.Types.VARCHAR);
			}
			if (r.changed[2]) {
            // Querystring2 to querystring4 accept null, which is bound as a VARCHAR SQL NULL; a
            // non-null value must still be at most 255 characters.
            if (r.getQueryString2() == null) {
               insert.setNull(i++, java.sql.Types.VARCHAR);
            }
            else {
               if (r.getQueryString2().length() > 255) throw new DataException("INVALID_LENGTH", "querystring2");
               insert.setObject(i++, r.getQueryString2(), java.sql.Types.VARCHAR);
            }
			}
			if (r.changed[3]) {
            if (r.getQueryString3() == null) {
               insert.setNull(i++, java.sql.Types.VARCHAR);
            }
            else {
               if (r.getQueryString3().length() > 255) throw new DataException("INVALID_LENGTH", "querystring3");
               insert.setObject(i++, r.getQueryString3(), java.sql.Types.VARCHAR);
            }
			}
			if (r.changed[4]) {
            if (r.getQueryString4() == null) {
               insert.setNull(i++, java.sql.Types.VARCHAR);
            }
            else {
               if (r.getQueryString4().length() > 255) throw new DataException("INVALID_LENGTH", "querystring4");
               insert.setObject(i++, r.getQueryString4(), java.sql.Types.VARCHAR);
            }
			}
			// insert is closed whether or not the checks or the update throw.
			insert.executeUpdate();
			}
			finally {
				insert.close();
			}

		}
		catch(SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "updateFetched() ", e);
		}
		finally {
			setFetchState(false);
		}
		// The modified flag is cleared and the updated event fired only after the update has
		// succeeded.
		r.setModified(false);
		listener.fireUpdated();
	}
}
