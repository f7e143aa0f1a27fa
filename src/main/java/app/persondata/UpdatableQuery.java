/*
 * Reads rows of the "tquery" table into PersonData records and can delete or update the row the
 * cursor is currently on, using positioned SQL ("WHERE CURRENT OF" the result set's cursor name).
 * Each public operation runs its body only when isLocal() is true or isDispatching() is false;
 * otherwise it forwards itself by name through dispatchCall, and invokeByName maps those names
 * back to the methods. open and select store the statement, result set and a new PersonRowMapper
 * in inherited fields, which deleteFetched and updateFetched later rely on. Every local branch
 * ends with setBusy(false) in a finally block and notifies the listener only on success.
 */
package app.persondata;

import persistence.BaseCursor;
import persistence.DataException;
import persistence.DbConnection;
import persistence.Listener;
import persistence.Record;
import persistence.TableDefinition;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UpdatableQuery extends BaseCursor{

public UpdatableQuery() {
  super();
}

public UpdatableQuery(DbConnection connect) {
	super(connect);
}
/**
 * Only the two names this class adds are handled here; they are the same strings deleteFetched and
 * updateFetched pass to dispatchCall, so a forwarded call lands back in the matching method, while
 * "open(String)", "select(String)" and any other name go to the base class.
 */
public void invokeByName(String procName, Object[] args) throws Exception {
  if (procName.equals("deleteFetched()"))
    deleteFetched();  
  else if (procName.equals("updateFetched()"))
    updateFetched();  
  else
    super.invokeByName(procName, args);
}

Listener getEvents() {
  return listener;
}

/**
 * The cast holds because createRecord in this class always returns a PersonData, so the new record
 * shares the cursor's connection.
 */
protected final Record createBoundRecord() {
  Record rec = createRecord();
  ((PersonData) rec).setStoredConnection(getCursorConnection());
  return rec;
}

protected void setBusy(boolean b) {
  super.setBusy(b);

}

public void deleteFetched() throws DataException {
	if (isLocal() || !isDispatching()) {

    try {
      if (!isOpen())
        throw new DataException("CURSOR_NOT_OPEN");
      if (!isRowFetched())
        throw new DataException("ROW_NOT_FETCHED");

      // The DELETE targets whichever row resultSet is positioned on, which is why the open and
      // fetched checks above must pass first; the schema name is placed directly in front of the
      // quoted table name.
      PreparedStatement del = getConnection().getSqlConnection().prepareStatement(
                          "DELETE FROM " +  PersonData.getSchemaName() + "\"tquery\"" + " WHERE CURRENT OF " +
                          resultSet.getCursorName());
      try {
        del.executeUpdate();
      } finally {
        del.close();
      }
    }
    catch (SQLException e) {
      throw new DataException("ERROR_IN_METHOD", "deleteFetched() ", e);
    }
    finally {
      // Runs on success and on every thrown DataException, so a failed delete never leaves the
      // cursor marked busy.
      setBusy(false);
    }

    // These steps sit after the try block, so they run only when the DELETE succeeded; a failure
    // skips the fetched-flag reset and the afterDelete event.
    setFetched(false);
    getCurrentRecord().setModified(false);
    listener.afterDelete();
    return;
  }
  dispatchCall("deleteFetched()", null );
}

public PersonData getCurrentRecord() {
  return (PersonData) this.currentRecord;
}

protected void notifyChange(String colname, Object oldValue, Object newValue) {
  super.notifyChange(colname, oldValue, newValue);
}

/**
 * Resolution order is the cursor's own connection, then the connection stored on PersonData, then
 * the default connection; the default is the last fallback.
 */
public DbConnection getConnection() {
  return this.getCursorConnection() != null ? this.getCursorConnection() :
      PersonData.getStoredConnection() != null ?
      PersonData.getStoredConnection() : DbConnection.getDefaultConnection();
}

/**
 * The caller's text is appended right after "T1 ", so open(" WHERE \"name\" = 'X'") produces "...
 * \"tquery\" T1  WHERE \"name\" = 'X'"; an empty clause selects every row.
 */
public static String buildSelectSql() {
  return "SELECT T1.\"queryname\",                    T1.\"name\",                    T1.\"firstname\",                    T1.\"display\",                    T1.\"querystring1\",                    T1.\"querystring2\",                    T1.\"querystring3\",                    T1.\"querystring4\"         FROM " +  PersonData.getSchemaName() + "\"tquery\" T1 " ;
}

protected Record createRecord() {
  return new PersonData();
}

/**
 * Any cursor that is already open is closed first, so calling open twice replaces the previous
 * result set rather than leaking it.
 */
public void open(String whereClause) throws DataException {
	if (isLocal() || !isDispatching()) {

    try {
		if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");
      if (isOpen())
        this.closeCursor();
      // A null clause is treated as empty, which reads the whole table.
      if (whereClause == null)
        whereClause = "";
      statement = getConnection().getSqlConnection().
                  prepareStatement(buildSelectSql() + whereClause);
      // prepareExecution is called on the prepared statement before the query executes.
      prepareExecution();
      resultSet = statement.executeQuery();
      mapper = new PersonRowMapper();
      setOpened(true);
    }
    catch (SQLException e) {
      throw new DataException("OPEN_FAILED", e);
    }
    finally {
      setBusy(false);
    }

    listener.afterOpen("open(String)");
    return;
  }
  dispatchCall("open(String)", new Object[] {whereClause});
}

/**
 * Same steps as open except the cursor is marked selected instead of opened, failures carry
 * SELECT_FAILED, and clearSelection runs in the finally block whether or not the query succeeded.
 */
public void select(String whereClause) throws DataException {
	if (isLocal() || !isDispatching()) {

    try {
		if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");
      if (isOpen())
        this.closeCursor();
      if (whereClause == null)
        whereClause = "";
      statement = getConnection().getSqlConnection().
                  prepareStatement(buildSelectSql() + whereClause);
      prepareExecution();
      resultSet = statement.executeQuery();
      mapper = new PersonRowMapper();
      markSelected();

    }
    catch (SQLException e) {
      throw new DataException("SELECT_FAILED", e);
    }
    finally {
      clearSelection();
      setBusy(false);
    }

    listener.afterSelect("select(String)");
    return;
  }
  dispatchCall("select(String)", new Object[] {whereClause});
}

/**
 * The connection is also pushed onto the current record so record-level operations use the same
 * connection as the cursor.
 */
public void setConnection(DbConnection connection) {
  super.setConnection(connection);
  ((PersonData) this.currentRecord).setStoredConnection(connection);
}

/**
 * The UPDATE text comes from sqlBuilder using the record's flag arrays and ends with the cursor
 * name, making it a positioned update; values are then bound in column order, one placeholder per
 * flagged column.
 */
public void updateFetched() throws DataException {
	if (isLocal() || !isDispatching()) {

    PersonData current = getCurrentRecord();
    PreparedStatement ps = null;
    try {

      if (!isOpen())
        throw new DataException("CURSOR_NOT_OPEN");
      if (!isRowFetched())
        throw new DataException("ROW_NOT_FETCHED");
      if (!current.isChanged())
        throw new DataException("NO_CHANGES_MADE");
      // When the connection carries a schema, the shared static TableDefinition.currentSchema is
      // set before the statement is built.
      if (getConnection().hasSchema)
        TableDefinition.currentSchema = getConnection().schemaName;

      ps = getConnection().getSqlConnection().prepareStatement(
          PersonData.sqlBuilder.buildUpdateSql(PersonData.getSchemaName(), current.getData().columnFlags,
                                            current.changedFlags) +
          resultSet.getCursorName());

      // param grows only when a value is bound, keeping placeholders contiguous: if just the flags
      // for name and querystring2 are set, name is bound to 1 and querystring2 to 2.
      int param = 1;

      // "queryname" VARCHAR(255)
      if (current.getData().columnFlags[0]) {
        // column queryname has been set or modified
        if (current.getQueryname() == null) {
          // queryname, name, firstname, display and querystring1 reject null with
          // COLUMN_NOT_NULLABLE before any SQL runs.
          throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
        } else {
          // Length is checked with String.length() against the declared size, so a 256-character
          // queryname is refused here rather than by the database.
          if (current.getQueryname().length() > 255)
            throw new DataException("INVALID_LENGTH", "queryname");
          ps.setObject(param++, current.getQueryname(),java.sql.Types.VARCHAR);
        }
      }

      // "name" VARCHAR(40)
      if (current.getData().columnFlags[1]) {
        // column name has been set or modified
        if (current.getName() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "name");
        } else {
          if (current.getName().length() > 40)
            throw new DataException("INVALID_LENGTH", "name");
          ps.setObject(param++, current.getName(),java.sql.Types.VARCHAR);
        }
      }

      // "firstname" VARCHAR(30)
      if (current.getData().columnFlags[2]) {
        // column firstname has been set or modified
        if (current.getFirstname() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
        } else {
          if (current.getFirstname().length() > 30)
            throw new DataException("INVALID_LENGTH", "firstname");
          ps.setObject(param++, current.getFirstname(),java.sql.Types.VARCHAR);
        }
      }

      // "display" CHAR(1)
      if (current.changedFlags[0]) {
        // column display has been set or modified
        if (current.getDisplay() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "display");
        } else {
          if (current.getDisplay().length() > 1)
            throw new DataException("INVALID_LENGTH", "display");
          ps.setObject(param++, current.getDisplay(),java.sql.Types.CHAR);
        }
      }

      // "querystring1" VARCHAR(255)
      if (current.changedFlags[1]) {
        // column querystring1 has been set or modified
        if (current.getQuerystring1() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
        } else {
          if (current.getQuerystring1().length() > 255)
            throw new DataException("INVALID_LENGTH", "querystring1");
          ps.setObject(param++, current.getQuerystring1(),java.sql.Types.VARCHAR);
        }
      }

      // "querystring2" VARCHAR(255)
      if (current.changedFlags[2]) {
        // column querystring2 has been set or modified
        if (current.getQuerystring2() == null) {
          // querystring2 to querystring4 accept null and bind SQL NULL typed as VARCHAR.
          ps.setNull(param++, java.sql.Types.VARCHAR);
        } else {
          if (current.getQuerystring2().length() > 255)
            throw new DataException("INVALID_LENGTH", "querystring2");
          ps.setObject(param++, current.getQuerystring2(),java.sql.Types.VARCHAR);
        }
      }

      // "querystring3" VARCHAR(255)
      if (current.changedFlags[3]) {
        // column querystring3 has been set or modified
        if (current.getQuerystring3() == null) {
          ps.setNull(param++, java.sql.Types.VARCHAR);
        } else {
          if (current.getQuerystring3().length() > 255)
            throw new DataException("INVALID_LENGTH", "querystring3");
          ps.setObject(param++, current.getQuerystring3(),java.sql.Types.VARCHAR);
        }
      }

      // "querystring4" VARCHAR(255)
      if (current.changedFlags[4]) {
        // column querystring4 has been set or modified
        if (current.getQuerystring4() == null) {
          ps.setNull(param++, java.sql.Types.VARCHAR);
        } else {
          if (current.getQuerystring4().length() > 255)
            throw new DataException("INVALID_LENGTH", "querystring4");
          ps.setObject(param++, current.getQuerystring4(),java.sql.Types.VARCHAR);
        }
      }

      ps.executeUpdate();
      ps.close();
    }
    catch (SQLException e) {
      throw new DataException("ERROR_IN_METHOD", "updateFetched() ", e);
    }
    finally {
      if (ps != null)
        try { ps.close(); } catch (SQLException ignored) { }
      setBusy(false);
    }

    // Reached only after a successful update; clearing the modified state means a second
    // updateFetched on the same record fails with NO_CHANGES_MADE until a value changes again.
    current.setModified(false);
    listener.afterUpdate();
    return;
  }
  dispatchCall("updateFetched()", null );
}
}
