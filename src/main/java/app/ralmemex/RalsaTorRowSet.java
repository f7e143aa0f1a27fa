/*
 * Runs queries against the RALSATOR table, using the table prefix from RalsaTor, and exposes the
 * current row as a RalsaTor. The fetched row can be deleted or updated in place through the result
 * set's cursor name. Each public operation takes the local path when isLocal() is true or
 * isRemote() is false; otherwise it forwards the call by name through dispatchRemote, and
 * executeMethod maps those names back to the local methods. A row must be fetched from an open
 * cursor before deleteFetched or updateFetched is called.
 */
package app.ralmemex;

import d.BaseCursor;
import d.DataException;
import d.DbConnection;
import d.Listener;
import d.Record;
import d.TableDefinition;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Cursor over the RALSATOR table whose current row is a RalsaTor; it supports positioned delete
 * and update of the fetched row.
 */
public class RalsaTorRowSet extends BaseCursor {
  protected void notifyChange(String partnerPropertyName, Object oldValue,
      Object newValue) {
    super.notifyChange(partnerPropertyName, oldValue, newValue);
  }

  public RalsaTorRowSet() {
    super();
  }

  public RalsaTorRowSet(DbConnection connection) {
    super(connection);
  }

  /**
   * Only these two exact names, with "()", are handled here; any other name, including open and
   * select, goes to the superclass.
   */
  public void executeMethod(String methodName, Object[] arguments)
      throws Exception {
    if (methodName.equals("deleteFetched()")) {
      deleteFetched();
    } else if (methodName.equals("updateFetched()")) {
      updateFetched();
    } else {
      super.executeMethod(methodName, arguments);
    }
  }

  Listener getEvents() {
    return listener;
  }

  /**
   * Binds each new record to this cursor's own connection, which may be null, rather than to the
   * fallback chain in getConnection.
   */
  protected final Record newRecord() {
    Record r = createRecord();
    ((RalsaTor)r).setConnection(getCurrentConnection());
    return r;
  }

  protected void setExecuting(boolean value) {
    super.setExecuting(value);
  }

  public void deleteFetched() throws DataException {
    if (isLocal() || !isRemote()) {
      try {
        if (!isOpen()) {
          throw new DataException("CURSOR_NOT_OPEN");
        }
        if (!isFetched()) {
          throw new DataException("ROW_NOT_FETCHED");
        }
        // A positioned delete: the result set's cursor name ties the statement to the row last
        // fetched, and the statement is closed even if execution fails.
        PreparedStatement deleteStatement = getConnection().getNativeConnection().
            prepareStatement("DELETE FROM " + RalsaTor.getTablePrefix() +
                             "RALSATOR WHERE CURRENT OF " +
                             resultSet.getCursorName());
        try {
          deleteStatement.executeUpdate();
        } finally {
          deleteStatement.close();
        }
      } catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD", "deleteFetched() ", e);
      } finally {
        setExecuting(false);
      }
      // Reached only after a successful delete; a failure leaves the row flagged as fetched and
      // its change state as it was.
      setRowFetched(false);
      getRecord().markChanged(false);
      listener.rowDeleted();
    } else {
      dispatchRemote("deleteFetched()", null);
    }
  }

  public RalsaTor getRecord() {
    return (RalsaTor)currentRow;
  }

  /**
   * Lookup order is this cursor's connection, then the RalsaTor static connection, then
   * DbConnection.current().
   */
  public DbConnection getConnection() {
    return getCurrentConnection() != null ?
        getCurrentConnection() :
        (RalsaTor.getStaticConnection() != null ?
         app.ralmemex.RalsaTor.getStaticConnection() :
         d.DbConnection.current());
  }

  /**
   * Column order is NAME, FIRSTNAME, TYP, TASKKEY, ETAT, and the text ends with "T1 " so that a
   * where clause can be appended directly.
   */
  public static String buildSelectSql() {
    return
        "SELECT T1.NAME," +
        "                    T1.FIRSTNAME," +
        "                    T1.TYP," +
        "                    T1.TASKKEY," +
        "                    T1.ETAT" +
        "         FROM " + RalsaTor.getTablePrefix() +
        "RALSATOR T1 ";
  }

  protected Record createRecord() {
    return new RalsaTor();
  }

  /**
   * Closes any open cursor, then runs the query and leaves the result set open for fetching;
   * listeners are told only when no exception was thrown.
   */
  public void open(String whereClause) throws DataException {
    if (isLocal() || !isRemote()) {
      try {
        if (getConnection() == null) {
          throw new DataException("NO_CONNECT_EXIST");
        }
        if (this.isOpen()) {
          this.closeCursor();
        }
        // The clause is appended verbatim after the table alias, so it must carry its own keyword:
        // "WHERE T1.TYP = 'A'" yields "... RALSATOR T1 WHERE T1.TYP = 'A'", while null selects
        // every row.
        if (whereClause == null) {
          whereClause = "";
        }
        statement = getConnection().getNativeConnection().prepareStatement(
            buildSelectSql() + whereClause);
        clearStatementState();
        resultSet = statement.executeQuery();
        fetchState = new FetchState();
        setOpen(true);
      } catch (SQLException e) {
        throw new DataException("OPEN_FAILED", e);
      } finally {
        setExecuting(false);
      }
      listener.opened("open(String)");
    } else {
      dispatchRemote("open(String)", new Object[] {whereClause});
    }
  }

  /**
   * Same query set-up as open, but it fetches the rows at once instead of marking the cursor open.
   */
  public void select(String whereClause) throws DataException {
    if (isLocal() || !isRemote()) {
      try {
        if (getConnection() == null) {
          throw new DataException("NO_CONNECT_EXIST");
        }
        if (this.isOpen()) {
          this.closeCursor();
        }
        if (whereClause == null) {
          whereClause = "";
        }
        statement = getConnection().getNativeConnection().prepareStatement(
            buildSelectSql() + whereClause);
        clearStatementState();
        resultSet = statement.executeQuery();
        fetchState = new FetchState();
        this.fetchRows();
      } catch (SQLException e) {
        throw new DataException("SELECT_FAILED", e);
      } finally {
        // Runs on success and on failure alike, together with clearing the executing flag.
        resetTaskSelection();
        setExecuting(false);
      }
      listener.selected("select(String)");
    } else {
      dispatchRemote("select(String)", new Object[] {whereClause});
    }
  }

  /**
   * currentRow must already hold a RalsaTor, since the cast is applied after the superclass has
   * stored the connection.
   */
  public void setConnection(DbConnection conn) {
    super.setConnection(conn);
    ((RalsaTor)currentRow).setConnection(conn);
  }

  /**
   * Checks that the cursor is open, a row is fetched and the record is modified, then writes only
   * the changed columns to the current row.
   */
  public void updateFetched() throws DataException {
    if (isLocal() || !isRemote()) {
      RalsaTor ralsaTor = getRecord();
      try {
        if (!isOpen()) {
          throw new DataException("CURSOR_NOT_OPEN");
        }
        if (!isFetched()) {
          throw new DataException("ROW_NOT_FETCHED");
        }
        if (!ralsaTor.isModified()) {
          throw new DataException("NO_CHANGES_MADE");
        }
        // TableDefinition.currentOwner is static, so setting it here affects every later use; it
        // is set before the update SQL is built.
        if (getConnection().ownerSet) {
          TableDefinition.currentOwner = getConnection().ownerName;
        }
        // The generated SQL is followed directly by the cursor name, which makes it a positioned
        // update of the fetched row.
        PreparedStatement statement =
            getConnection().getNativeConnection().prepareStatement(
                RalsaTor.metadata.buildUpdateSql(
                    RalsaTor.getTablePrefix(),
                    ralsaTor.getData().changedFields,
                    ralsaTor.changed) +
                resultSet.getCursorName());
        try {
        // Parameter indexes follow the order name, firstname, taskkey, typ, etat and advance only
        // for changed columns: if only firstname and etat changed, firstname is parameter 1 and
        // etat is parameter 2.
        int i = 1;
        // Each changed column is rejected when null or longer than its limit (40 for name, 30 for
        // firstname, 10 for taskkey, 1 for typ and etat); the DataException comes before
        // executeUpdate, so nothing is written.
        if (ralsaTor.getData().changedFields[0]) {
          if (ralsaTor.getName() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "name");
          }
          if (ralsaTor.getName().length() > 40) {
            throw new DataException("INVALID_LENGTH", "name");
          }
          statement.setObject(i++, ralsaTor.getName(), Types.VARCHAR);
        }
        if (ralsaTor.getData().changedFields[1]) {
          if (ralsaTor.getFirstname() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
          }
          if (ralsaTor.getFirstname().length() > 30) {
            throw new DataException("INVALID_LENGTH", "firstname");
          }
          statement.setObject(i++, ralsaTor.getFirstname(), Types.VARCHAR);
        }
        if (ralsaTor.getData().changedFields[2]) {
          if (ralsaTor.getTaskkey() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
          }
          if (ralsaTor.getTaskkey().length() > 10) {
            throw new DataException("INVALID_LENGTH", "taskkey");
          }
          statement.setObject(i++, ralsaTor.getTaskkey(), Types.CHAR);
        }
        // The typ and etat flags come from the record's changed array at indexes 0 and 1, while
        // the key columns use the changedFields array from getData().
        if (ralsaTor.changed[0]) {
          if (ralsaTor.getTyp() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "typ");
          }
          if (ralsaTor.getTyp().length() > 1) {
            throw new DataException("INVALID_LENGTH", "typ");
          }
          statement.setObject(i++, ralsaTor.getTyp(), Types.CHAR);
        }
        if (ralsaTor.changed[1]) {
          if (ralsaTor.getEtat() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "etat");
          }
          if (ralsaTor.getEtat().length() > 1) {
            throw new DataException("INVALID_LENGTH", "etat");
          }
          statement.setObject(i++, ralsaTor.getEtat(), Types.CHAR);
        }
        statement.executeUpdate();
        } finally {
          statement.close();
        }
      } catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD", "updateFetched() ", e);
      } finally {
        setExecuting(false);
      }
      // Change flags are cleared only after a successful write, so they stay set when the update
      // fails.
      ralsaTor.markChanged(false);
      listener.rowUpdated();
    } else {
      dispatchRemote("updateFetched()", null);
    }
  }

}
