/*
 * Cursor over the "telem" table that opens or selects rows with a fixed column list, and deletes
 * or updates the currently fetched row through SQL positioned on the result set's cursor name.
 * Each data method first hands the call to callRemote when the cursor is remote and not local.
 * Otherwise it runs on the connection chosen by getConnection, clears the busy flag in a finally
 * block, and fires an eventSink event only after success. TelemRowLoader maps the rows, so the
 * column order of the select and the loader's column indices must stay in step.
 */
package app.cursor;

import app.data.BaseCursor;
import app.data.DataException;
import app.data.DbConnection;
import app.data.Listener;
import app.data.Record;
import app.data.TableDefinition;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class TelemCursor extends BaseCursor {

  public TelemCursor() {
  }

  public TelemCursor(DbConnection connection) {
    super(connection);
  }

  /**
   * The names "deleteFetched()" and "updateFetched()" go to the local implementations; any other
   * name goes to the base class.
   */
  public void invokeMethod(String methodName, Object[] params) throws Exception{
    if (methodName.equals("deleteFetched()"))
      deleteFetched4();
    else
    if (methodName.equals("updateFetched()"))
      updateFetched4();
    else
      super.invokeMethod(methodName, params);
  }

  Listener getEventSink() {
    return eventSink;
  }

  /**
   * The record comes from createRecord and gets the bound connection, which may be null when none
   * is bound.
   */
  protected final Record createBoundRecord() {
    Record rec = createRecord();
    ((TelemRecord)rec).setConnection(getBoundConnection());
    return rec;
  }

  protected void setBusy(boolean busy) {
    super.setBusy(busy);
  }

  public void deleteFetched4() throws DataException {

    // A remote cursor forwards the call and returns at once, skipping the checks, the busy reset
    // and the event below.
    if (!isLocal() && isRemote()) {
      callRemote("deleteFetched()", null);
      return;
    }
    try {
      if (!isCursorOpen())
        throw new DataException("CURSOR_NOT_OPEN");
      if (!isRowFetched())
        throw new DataException("ROW_NOT_FETCHED");
      // WHERE CURRENT OF deletes the row the open result set is on, which is why an open cursor
      // and a fetched row are required above.
      PreparedStatement stm = getConnection().getSqlConnection().prepareStatement(
          "DELETE FROM " +
          TelemRecord.getSchemaName() + "\"telem\"" +
          " WHERE CURRENT OF " + resultSet.getCursorName());
      try {
        stm.executeUpdate();
      }
      finally {
        stm.close();
      }
    }
    catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "deleteFetched() ", ex);
    }
    finally {
      setBusy(false);
    }
    // These steps run only when no exception escaped: the row is no longer fetched, the record is
    // no longer dirty, and listeners learn of the delete.
    setFetched(false);
    getCurrentRecord().setDirty(false);
    eventSink.deleted();
  }

  public TelemRecord getCurrentRecord() {
    return (TelemRecord)currentRecord;
  }

  protected void notifyChange(String propertyName, Object oldValue, Object newValue) {
    super.notifyChange(propertyName, oldValue, newValue);
  }
  
  public DbConnection getConnection() {
    // Connections are tried in order: the cursor's bound connection, then the record class
    // default, then the current global one. The result can still be null, which open4 and select4
    // check.
    if (getBoundConnection() != null)
      return getBoundConnection();
    else if (TelemRecord.getDefaultConnection() != null)
      return TelemRecord.getDefaultConnection();
    return DbConnection.getCurrent();
  }

  public static String buildSelectSql() {
    // The fourteen columns in this order map to indices 1 to 14 in TelemRowLoader. The caller's
    // clause is appended as is after the trailing alias and space.
    return "SELECT T1.\"primkey\",                    T1.\"type\",                    T1.\"nicon\",                    T1.\"name\",                    T1.\"dirname\",                    T1.\"typelem\",                    T1.\"ref1\",                    T1.\"ref2\",                    T1.\"ref3\",                    T1.\"nbcont\",                    T1.\"postit\",                    T1.\"objet\",                    T1.\"modest\",                    T1.\"cod\"         FROM " +
        TelemRecord.getSchemaName() +
        "\"telem\" T1 ";
  }

  protected Record createRecord() {
    return new TelemRecord();
  }

  public void open4(String whereClause) throws DataException {

    if (!isLocal() && isRemote()) {
      callRemote("open(String)", new Object[]{whereClause});
      return;
    }
    try {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");
      // Reopening closes any earlier cursor before a new statement replaces selectStatement.
      if (isCursorOpen())
        closeCursor();
      // A null clause becomes empty, which selects every row of the table.
      if (whereClause == null)
        whereClause = "";
      selectStatement = getConnection().getSqlConnection().prepareStatement(buildSelectSql() + whereClause);
      initCursor();
      resultSet = selectStatement.executeQuery();
      // The loader set here is what maps each fetched row into a TelemRecord.
      rowLoader = new TelemRowLoader();

      // open4 leaves the result set open for fetching row by row, unlike select4, which loads the
      // rows and then releases the statement.
      setOpen(true);
    }
    catch (SQLException ex) {
      throw new DataException("OPEN_FAILED", ex);
    }
    finally {
      setBusy(false);
    }
    eventSink.opened("open(String)");
  }
  
  public void select4(String whereClause) throws DataException {

    if (!isLocal() && isRemote()) {
      callRemote("select(String)", new Object[]{whereClause});
      return;
    }
    try {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");
      if (isCursorOpen())
        closeCursor();
      if (whereClause == null)
        whereClause = "";
      selectStatement = getConnection().getSqlConnection().prepareStatement(buildSelectSql() + whereClause);
      initCursor();
      resultSet = selectStatement.executeQuery();
      rowLoader = new TelemRowLoader();

      // The rows are fetched while the result set is live; releaseSelect then runs in finally, on
      // success or failure.
      fetchRows();
    }
    catch (SQLException ex) {
      throw new DataException("SELECT_FAILED", ex);
    }
    finally {
      releaseSelect();
      setBusy(false);
    }
    eventSink.selected("select(String)");
  }

  public void setConnection(DbConnection connection) {
    // The current record is switched to the same connection as the cursor.
    super.setConnection(connection);
    ((TelemRecord)currentRecord).setConnection(connection);
  }

  public void updateFetched4() throws DataException {

    if (!isLocal() && isRemote()) {
      callRemote("updateFetched()", null);
      return;
    }
    TelemRecord rec = getCurrentRecord();
    try {
      if (!isCursorOpen())
        throw new DataException("CURSOR_NOT_OPEN");
      if (!isRowFetched())
        throw new DataException("ROW_NOT_FETCHED");
      // An update with no changed columns is refused instead of being sent.
      if (!rec.isChanged())
        throw new DataException("NO_CHANGES_MADE");
      // define schema.
      if (getConnection().overrideSchema)
        TableDefinition.schemaName = getConnection().schema;
      // If the connection overrides the schema, the static TableDefinition.schemaName has just
      // been changed, which affects every user of that field. The SQL comes from the key dirty
      // flag and the column changed flags, with the cursor name appended so that the current row
      // is the one updated.
      PreparedStatement stm = getConnection().getSqlConnection().prepareStatement( TelemRecord.meta.buildUpdateSql(
                             TelemRecord.getSchemaName(), rec.getDataId().dirtyFlags, rec.changedFlags) +
                             resultSet.getCursorName());
      // A parameter is bound only when its flag is set, so col counts changed columns only, and
      // the order must match the SET list built from the same flags. For example, if only name
      // (flag 2) and nbcont (flag 8) changed, name binds to 1 and nbcont to 2.
      int col = 1;
      if (rec.getDataId().dirtyFlags[0]) {
          // The columns checked for null throw COLUMN_NOT_NULLABLE; over-long values throw
          // INVALID_LENGTH, so a primkey of 11 characters fails.
          if (rec.getPrimkey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
          if (rec.getPrimkey().length() > 10)
            throw new DataException("INVALID_LENGTH", "primkey");
        stm.setObject(col++, rec.getPrimkey(), Types.CHAR);
      }
      if (rec.changedFlags[0]) {
          if (rec.getType() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "type");
          if (rec.getType().length() > 1)
            throw new DataException("INVALID_LENGTH", "type");
        stm.setObject(col++, rec.getType(), Types.CHAR);
      }
      if (rec.changedFlags[1]) {
        // Integer columns are bound with no null or range check.
        stm.setObject(col++, new Integer(rec.getNicon()), Types.INTEGER);
      }
      if (rec.changedFlags[2]) {
          if (rec.getName() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "name");
          if (rec.getName().length() > 255)
            throw new DataException("INVALID_LENGTH", "name");
        stm.setObject(col++, rec.getName(), Types.VARCHAR);
      }
      if (rec.changedFlags[3]) {
        // Nullable text columns bind SQL NULL instead of failing when the value is null.
        if (rec.getDirname() == null)
          stm.setNull(col++, Types.VARCHAR);
        else {
          if (rec.getDirname().length() > 255)
            throw new DataException("INVALID_LENGTH", "dirname");
          stm.setObject(col++, rec.getDirname(), Types.VARCHAR);
        }
      }
      if (rec.changedFlags[4]) {
        if (rec.getTypelem() == null)
          stm.setNull(col++, Types.VARCHAR);
        else {
          if (rec.getTypelem().length() > 40)
            throw new DataException("INVALID_LENGTH", "typelem");
          stm.setObject(col++, rec.getTypelem(), Types.VARCHAR);
        }
      }
      if (rec.changedFlags[5]) {
        if (rec.getRef1() == null)
          stm.setNull(col++, Types.VARCHAR);
        else {
          if (rec.getRef1().length() > 40)
            throw new DataException("INVALID_LENGTH", "ref1");
          stm.setObject(col++, rec.getRef1(), Types.VARCHAR);
        }
      }
      if (rec.changedFlags[6]) {
        if (rec.getRef2() == null)
          stm.setNull(col++, Types.VARCHAR);
        else {
          if (rec.getRef2().length() > 40)
            throw new DataException("INVALID_LENGTH", "ref2");
          stm.setObject(col++, rec.getRef2(), Types.VARCHAR);
        }
      }
      if (rec.changedFlags[7]) {
        if (rec.getRef3() == null)
          stm.setNull(col++, Types.VARCHAR);
        else {
          if (rec.getRef3().length() > 40)
            throw new DataException("INVALID_LENGTH", "ref3");
          stm.setObject(col++, rec.getRef3(), Types.VARCHAR);
        }
      }
      if (rec.changedFlags[8]) {
        stm.setObject(col++, new Integer(rec.getNbcont()), Types.INTEGER);
      }
      if (rec.changedFlags[9]) {
        if (rec.getPostit() == null)
          stm.setNull(col++, Types.VARCHAR);
        else {
          if (rec.getPostit().length() > 255)
            throw new DataException("INVALID_LENGTH", "postit");
          stm.setObject(col++, rec.getPostit(), Types.VARCHAR);
        }
      }
      if (rec.changedFlags[10]) {
        if (rec.getObjet() == null)
          stm.setNull(col++, Types.VARCHAR);
        else {
          if (rec.getObjet().length() > 255)
            throw new DataException("INVALID_LENGTH", "objet");
          stm.setObject(col++, rec.getObjet(), Types.VARCHAR);
        }
      }
      if (rec.changedFlags[11]) {
          if (rec.getModest() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "modest");
          if (rec.getModest().length() > 1)
            throw new DataException("INVALID_LENGTH", "modest");
        stm.setObject(col++, rec.getModest(), Types.CHAR);
      }
      if (rec.changedFlags[12]) {
          if (rec.getCod() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "cod");
          if (rec.getCod().length() > 1)
            throw new DataException("INVALID_LENGTH", "cod");
        stm.setObject(col++, rec.getCod(), Types.CHAR);
      }
      stm.executeUpdate();
      stm.close();
    }
    catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "updateFetched() ", ex);
    }
    finally {
      setBusy(false);
    }
    // This runs only on success: the record is marked clean and listeners are told of the update.
    rec.setDirty(false);
    eventSink.updated();
  }
}
