/*
 * Runs a cursor over the author table. open and select build a query from getSelectSql plus a
 * caller's condition, and AuthorRowMapper fills the current AuthorRecord from each row.
 * deleteFetched and updateFetched change the fetched row through statements that carry the JDBC
 * cursor name. Each command checks whether the cursor is remote and, unless it is already
 * dispatching, hands itself to dispatchCommand by method signature. Listener callbacks fire only
 * after an operation succeeds.
 */
package app.author;

import data.Record;
import data.Listener;
import data.BaseCursor;
import data.DbConnection;
import data.DataException;
import data.TableDefinition;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class AuthorCursor extends BaseCursor
{
  public AuthorCursor() {}
  
  public AuthorCursor(DbConnection connection)
  {
    super(connection);
  }
  
  // runs a command given by its method signature
  public void execute(String methodName, Object[] values)
    throws Exception
  {
    // Only these two signatures are handled locally; all others, open(String) and select(String)
    // among them, go to BaseCursor.execute, so each string must match exactly the one passed to
    // dispatchCommand.
    if (methodName.equals("deleteFetched()")) {
      deleteFetched();
    } else if (methodName.equals("updateFetched()")) {
      updateFetched();
    } else {
      super.execute(methodName, values);
    }
  }
  
  Listener getListener()
  {
    return this.listener;
  }
  
  /**
   * Gives the new record this cursor's raw connection, which may be null; the static and default
   * fallbacks of getConnection are not applied here.
   */
  protected final Record createRecordForConnection()
  {
    Record record = 
      newRecord();
    ((AuthorRecord)record)
      .setConnection(getRawConnection());
    return record;
  }
  
  protected void releaseStatement(boolean closeResultSet)
  {
    super.releaseStatement(closeResultSet);
  }
  
  /**
   * Deletes the row under the cursor with DELETE ... WHERE CURRENT OF the result set's cursor
   * name. The open and fetched checks throw before any SQL is prepared. releaseStatement(false)
   * runs on every path, but the fetched and dirty flags and onDeleted change only after the delete
   * succeeds.
   */
  public void deleteFetched()
    throws DataException
  {
    // remote cursors hand the command to the dispatcher
    if (!isDispatching()) {
      if (isRemote())
      {
        dispatchCommand("deleteFetched()", null);
        return;
      }
    }
    try
    {
      if (!isOpen()) {
        throw 
          new DataException("CURSOR_NOT_OPEN");
      }
      if (!isFetched()) {
        throw 
          new DataException("ROW_NOT_FETCHED");
      }
      // AuthorRecord.getTableName() is concatenated directly before the quoted author identifier,
      // with no separator added here.
      PreparedStatement ps = 
        getConnection().getJdbcConnection()
        .prepareStatement(
        new StringBuilder().append("DELETE FROM ").append(AuthorRecord.getTableName()).append("\"author\" WHERE CURRENT OF ").append(this.resultSet.getCursorName()).toString());
      try
      {
        ps.executeUpdate();
      }
      finally
      {
        ps.close();
      }
    }
    catch (SQLException ex)
    {
      throw 
        new DataException("ERROR_IN_METHOD", "deleteFetched() ", ex);
    }
    finally
    {
      releaseStatement(false);
    }
    setFetched(false);
    getRecord().setDirty(false);
    this.listener.onDeleted();
  }
  
  public AuthorRecord getRecord()
  {
    return (AuthorRecord)this.record;
  }
  
  protected void fireChange(String name, Object oldValue, Object newValue)
  {
    super.fireChange(name, oldValue, newValue);
  }
  
  /**
   * Falls back in order: this cursor's raw connection, then AuthorRecord's static connection, then
   * DbConnection's default. If all three are null the result is null, which open and select turn
   * into NO_CONNECT_EXIST.
   */
  public DbConnection getConnection()
  {
    if (getRawConnection() != null) {
      return getRawConnection();
    }
    if (AuthorRecord.getStaticConnection() != null) {
      return AuthorRecord.getStaticConnection();
    }
    return DbConnection.getDefaultConnection();
  }
  
  /**
   * Lists the eight columns in the order AuthorRowMapper reads them by index, from 1 for elemkey
   * to 8 for mailkey, so reordering them here means changing the mapper too. The text ends with
   * the alias T1 and a space, so a condition starting with WHERE or ORDER BY can follow directly.
   */
  public static String getSelectSql()
  {
    return 
      new StringBuilder().append("SELECT T1.\"elemkey\",                    T1.\"name\",                    T1.\"firstname\",                    T1.\"typ\",                    T1.\"titre\",                    T1.\"e_mail\",                    T1.\"maildate\",                    T1.\"mailkey\"         FROM ").append(AuthorRecord.getTableName()).append("\"author\" T1 ").toString();
  }
  
  protected Record newRecord()
  {
    return new AuthorRecord();
  }
  
  /**
   * Reopening closes the current cursor first. A null condition becomes empty, which selects every
   * author row, and any condition is appended as given. The cursor is marked open and onOpened
   * fires only when the query succeeds.
   */
  public void open(String condition) throws DataException
  {
    if (!isDispatching()) {
      if (isRemote())
      {
        dispatchCommand("open(String)", 
          new Object[] { condition });
        return;
      }
    }
    try
    {
      if (getConnection() == null) {
        throw 
          new DataException("NO_CONNECT_EXIST");
      }
      if (isOpen()) {
        closeCursor();
      }
      if (condition == null) {
        condition = "";
      }
      this.preparedStatement = 
        getConnection().getJdbcConnection()
        .prepareStatement(
        new StringBuilder().append(getSelectSql()).append(condition).toString());
      prepareParameters();
      this.resultSet = 
        this.preparedStatement.executeQuery();
      this.rowMapper = 
        new AuthorRowMapper();
      setOpen(true);
    }
    catch (SQLException ex)
    {
      throw new DataException("OPEN_FAILED", ex);
    }
    finally
    {
      releaseStatement(false);
    }
    this.listener.onOpened("open(String)");
  }
  
  /**
   * Sets up the query as open does, but instead of calling setOpen(true) it loads the first row
   * through fetchNext and then calls releaseResources in the finally block.
   */
  public void select(String condition)
    throws DataException
  {
    if (!isDispatching()) {
      if (isRemote())
      {
        dispatchCommand("select(String)", 
          new Object[] { condition });
        return;
      }
    }
    try
    {
      if (getConnection() == null) {
        throw 
          new DataException("NO_CONNECT_EXIST");
      }
      if (isOpen()) {
        closeCursor();
      }
      if (condition == null) {
        condition = "";
      }
      this.preparedStatement = 
        getConnection().getJdbcConnection()
        .prepareStatement(
        new StringBuilder().append(getSelectSql()).append(condition).toString());
      prepareParameters();
      this.resultSet = 
        this.preparedStatement.executeQuery();
      this.rowMapper = 
        new AuthorRowMapper();
      fetchNext();
    }
    catch (SQLException ex)
    {
      throw 
        new DataException("SELECT_FAILED", ex);
    }
    finally
    {
      releaseResources();
      releaseStatement(false);
    }
    this.listener.onSelected("select(String)");
  }
  
  /**
   * Passes the connection on to the current record as well, so the record and the cursor use the
   * same one.
   */
  @Override
  public void setConnection(DbConnection connection)
  {
    super.setConnection(connection);
    ((AuthorRecord)this.record)
      .setConnection(connection);
  }
  
  /**
   * Requires an open cursor, a fetched row and a modified record, checked in that order before any
   * SQL is built.
   */
  public void updateFetched()
    throws DataException
  {
    if (!isDispatching()) {
      if (isRemote())
      {
        dispatchCommand("updateFetched()", null);
        return;
      }
    }
    AuthorRecord record = getRecord();
    PreparedStatement ps = null;
    try
    {
      if (!isOpen()) {
        throw 
          new DataException("CURSOR_NOT_OPEN");
      }
      if (!isFetched()) {
        throw 
          new DataException("ROW_NOT_FETCHED");
      }
      if (!record.isModified()) {
        throw 
          new DataException("NO_CHANGES_MADE");
      }
      // With caching on, the connection's cache value is copied into a static TableDefinition
      // field that all cursors share, before the update SQL is built.
      if (getConnection().cacheEnabled) {
        TableDefinition.cachedValue = getConnection().cacheValue;
      }
      String sql = 
        AuthorRecord.tableDescriptor.buildUpdateSql(AuthorRecord.getTableName(), 
        record.getDataId().changedFlags, 
        record.changedFlags);
      // The cursor name is appended to the text from buildUpdateSql, so that text must end where a
      // cursor name can follow.
      ps =
        getConnection().getJdbcConnection()
        .prepareStatement(
        new StringBuilder().append(sql).append(this.resultSet.getCursorName()).toString());
      
      // colIndx moves on only for changed columns: the key columns elemkey, name, firstname and
      // typ first, then titre, e_mail, maildate and mailkey. If only name and e_mail changed, name
      // binds to 1 and e_mail to 2, so buildUpdateSql has to emit its placeholders in the same
      // order.
      int colIndx = 1;
      // Key columns reject null and have maximum lengths of 10, 40, 30 and 1; a failed check
      // throws before executeUpdate, so the row stays unchanged.
      if (record.getDataId().changedFlags[0])
      {
        if (record.getElemkey() == null) {
          throw 
            new DataException("COLUMN_NOT_NULLABLE", "elemkey");
        }
        if (record.getElemkey().length() > 10) {
          throw 
            new DataException("INVALID_LENGTH", "elemkey");
        }
        ps.setObject(colIndx++, 
          record.getElemkey(), 
          Types.CHAR);
      }
      if (record.getDataId().changedFlags[1])
      {
        if (record.getName() == null) {
          throw 
            new DataException("COLUMN_NOT_NULLABLE", "name");
        }
        if (record.getName().length() > 40) {
          throw 
            new DataException("INVALID_LENGTH", "name");
        }
        ps.setObject(colIndx++, 
          record.getName(), 
          Types.VARCHAR);
      }
      if (record.getDataId().changedFlags[2])
      {
        if (record.getFirstname() == null) {
          throw 
            new DataException("COLUMN_NOT_NULLABLE", "firstname");
        }
        if (record.getFirstname().length() > 30) {
          throw 
            new DataException("INVALID_LENGTH", "firstname");
        }
        ps.setObject(colIndx++, 
          record.getFirstname(), 
          Types.VARCHAR);
      }
      if (record.getDataId().changedFlags[3])
      {
        if (record.getTyp() == null) {
          throw 
            new DataException("COLUMN_NOT_NULLABLE", "typ");
        }
        if (record.getTyp().length() > 1) {
          throw 
            new DataException("INVALID_LENGTH", "typ");
        }
        ps.setObject(colIndx++, 
          record.getTyp(), 
          Types.CHAR);
      }
      // Non-key columns accept null, bound with setNull and the column's SQL type. Only titre,
      // e_mail and mailkey have length limits (40, 70 and 10); maildate has none.
      if (record.changedFlags[0]) {
        if (record.getTitle() == null)
        {
          ps.setNull(colIndx++, Types.VARCHAR);
        }
        else
        {
          if (record.getTitle().length() > 40) {
            throw 
              new DataException("INVALID_LENGTH", "titre");
          }
          ps.setObject(colIndx++, 
            record.getTitle(), 
            Types.VARCHAR);
        }
      }
      if (record.changedFlags[1]) {
        if (record.getEmail() == null)
        {
          ps.setNull(colIndx++, Types.VARCHAR);
        }
        else
        {
          if (record.getEmail().length() > 70) {
            throw 
              new DataException("INVALID_LENGTH", "e_mail");
          }
          ps.setObject(colIndx++, 
            record.getEmail(), 
            Types.VARCHAR);
        }
      }
      if (record.changedFlags[2]) {
        if (record.getMailDate() == null)
        {
          ps.setNull(colIndx++, Types.TIMESTAMP);
        }
        else
        {
          ps.setObject(colIndx++, record.getMailDate(), 
            Types.TIMESTAMP);
        }
      }
      if (record.changedFlags[3]) {
        if (record.getMailKey() == null)
        {
          ps.setNull(colIndx++, Types.CHAR);
        }
        else
        {
          if (record.getMailKey().length() > 10) {
            throw 
              new DataException("INVALID_LENGTH", "mailkey");
          }
          ps.setObject(colIndx++, 
            record.getMailKey(), 
            Types.CHAR);
        }
      }
      ps.executeUpdate();
      
      ps.close();
    }
    catch (SQLException ex)
    {
      throw 
        new DataException("ERROR_IN_METHOD", "updateFetched() ", ex);
    }
    finally
    {
      // On success the statement was already closed above, and closing a closed JDBC statement has
      // no effect. A close failure here is ignored so it cannot replace the exception already in
      // flight.
      if (ps != null)
      {
        try
        {
          ps.close();
        }
        catch (SQLException closeEx)
        {
        }
      }
      releaseStatement(false);
    }
    record.setDirty(false);
    this.listener.onUpdated();
  }
}
