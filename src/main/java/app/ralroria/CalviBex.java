/*
 * Maps one row of the CALVIBEX table, whose only columns are its two key columns, to an object
 * that can insert, read, delete and re-key that row through JDBC. The key values live in a
 * CalviBexKey held in dataId, and the record's key getters and setters pass straight through to
 * it. Each database method first checks whether it should forward itself by name when running
 * off-server through a proxy. Otherwise it resolves a connection, prepares a statement under the
 * current schema prefix, validates and binds both keys, and requires exactly one affected or found
 * row. A finally block then closes the statement and clears the in-use flag, and only a successful
 * run clears the modified state and fires an event.
 */
package app.ralroria;

import app.common.DbState;

import data.BaseRecord;
import data.DataObject;
import data.DataHelper;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Row of CALVIBEX identified only by its two key columns, ELEMKEY and TASKKEY. Every statement
 * binds both as CHAR values of at most 10 characters.
 */
public class CalviBex extends BaseRecord implements Cloneable, Serializable {
  /**
   * Current key of the row. The constructors and setDataId never let it become null, so code below
   * dereferences it without checks.
   */
  private            CalviBexKey                         dataId;
  /**
   * Shared by every CalviBex instance; consulted by resolveConnection only when the record has no
   * connection of its own.
   */
  private static     DbConnection                        defaultConnection;
  /**
   * Empty means no explicit schema, in which case getSchemaName asks DbState for the prefix on
   * every call.
   */
  private static     String                              schemaName = "";
  /**
   * Transient, so it is not written when the record is serialized.
   */
  private transient  DataHelper                          helper;
  // Builds the UPDATE statement for the key columns.
  static             TableDefinition                     sqlTemplate =
    new TableDefinition("CALVIBEX",
                            new String[] { 
  "ELEMKEY", "TASKKEY"},
                            null,
                            new String[] {     "ELEMKEY", 
    "TASKKEY"},
                            null);
  boolean                                                   [] changedFlags = new boolean[0];

  public CalviBex() {
    this(null, null);
  }
  public CalviBex(DbConnection connection) {
    this(null, connection);
  }
  public CalviBex(CalviBexKey key) {
    this(key, null);
  }
  /**
   * A null key is replaced by an empty CalviBexKey, so dataId is never null. The helper is bound
   * to that key object and must be re-attached whenever the key is swapped.
   */
  public CalviBex(CalviBexKey key, DbConnection conn) {
    // The connection may be null here; resolveConnection falls back to the class default and then
    // to DbConnection.getDefault().
    super(conn);
    dataId = (key == null) ? new CalviBexKey() : key;
    helper = new DataHelper(dataId, this);
  }
  // Runs a forwarded call by its action name.
  public void invokeAction(String action, Object[] params)  throws Exception {
    // Each name must match the string passed to forwardCall by add, delete, retrieve and update
    // exactly; any other name is ignored without error, and params is read only for the update
    // case.
    if (action.equals("retrieve()")) {
      retrieve();
    }
    else if (action.equals("add()")) {
      add();
    }
    else if (action.equals("delete()")) {
      delete();
    }
    else if (action.equals("update(dataId)")) {
      update((CalviBexKey)params[0]);
    }
  }
  protected EventSink getEvents() {
    return events;
  }
  protected static DbConnection getDefaultConnection() {
    // Unlike resolveConnection, this ignores the instance's own connection and checks only the
    // class-wide default, then the global default.
    if (defaultConnection != null) {
      return defaultConnection;
    }
    else {
      return DbConnection.getDefault();
    }
  }
  protected void setInUse(boolean isInUse) {
    super.setInUse(isInUse);
  }
  void assignElemKey(String value) {
    dataId.assignElemKey(value);
  }
  void assignTaskKey(String value) {
    dataId.assignTaskKey(value);
  }
  public void add() throws DataException {
    // When forwarded, the method returns at once, so neither setModified(false) nor the done event
    // runs in this process.
    if (!isOnServer() && isProxied()) {
      forwardCall("add()", new Object[] { });
      return;
    }
    try {
      if (resolveConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      statement = resolveConnection().getJdbcConnection().prepareStatement("INSERT INTO "+getSchemaName()+"CALVIBEX ("+
  "                   ELEMKEY,"+
  "                   TASKKEY )"+
  "           VALUES (?,"+
  "                   ?) ");
      // Keys are validated after the statement is prepared, so a rejected key still leaves an open
      // statement for the finally block to close.
      if (getElemKey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
      }
      if (getElemKey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "elemkey");
      }
      statement.setObject(1, getElemKey(), Types.CHAR);
      if (getTaskKey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
      }
      if (getTaskKey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "taskkey");
      }
      statement.setObject(2, getTaskKey(), Types.CHAR);
      // A count of 0 or more than 1 is reported as a failure even though the statement has already
      // run.
      int count = statement.executeUpdate();
      if (count == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (count > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    }
    catch (SQLException e) {
      // SQL errors are wrapped with the method name so callers only ever see DataException.
      throw new DataException("ERROR_IN_METHOD", "add() ",e);
    }
    finally {
      try {
        if (statement != null) {
          statement.close();
        }
      }
      catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD", "add() ",e);
      }
      // Runs on every exit path, including validation failures, so the shared statement field
      // never outlives one call and the record is released.
      statement = null;
      setInUse(false);
    }
    // Reached only when no exception was thrown, so a failed insert leaves the modified state as
    // it was.
    setModified(false);
    events.notifyDone("add()", null);
  }
  public Object clone() {
    // The clone gets its own copy of the key and shares this record's own connection, which may be
    // null.
    return new CalviBex((CalviBexKey)dataId.clone(), getConnection());
  }
  public void delete() throws DataException {
    if (!isOnServer() && isProxied()) {
      forwardCall("delete()", new Object[] { });
      return;
    }
    try {
      if (resolveConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      statement = resolveConnection().getJdbcConnection().prepareStatement("DELETE FROM "+getSchemaName()+"CALVIBEX WHERE "+
  "             ELEMKEY = ? AND "+
  "             TASKKEY = ? ");
      if (getElemKey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
      }
      if (getElemKey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "elemkey");
      }
      statement.setObject(1, getElemKey(), Types.CHAR);
      if (getTaskKey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
      }
      if (getTaskKey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "taskkey");
      }
      statement.setObject(2, getTaskKey(), Types.CHAR);
      int count = statement.executeUpdate();
      if (count == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (count > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    }
    catch (SQLException e) {
      throw new DataException("ERROR_IN_METHOD", "delete() ",e);
    }
    finally {
      try {
        if (statement != null) {
          statement.close();
        }
      }
      catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD", "delete() ",e);
      }
      statement = null;
      setInUse(false);
    }
    setModified(false);
    events.notifyDone("delete()", null);
  }
  public boolean equals(Object compareObj) {
    // Equality depends only on the key values, so two records with the same ELEMKEY and TASKKEY
    // are equal whatever their connection or modified state.
    if (!(compareObj instanceof CalviBex)) {
      return false;
    }
    CalviBex compareObject = (CalviBex)compareObj;
    if (!dataId.equals(compareObject.dataId)) {
      return false;
    }
    return true;
  }
  public Object[] getKeyValues() {
    return new Object[] { getElemKey(), getTaskKey() };
  }
  public String[] getKeyStrings() {
    return new String[] { getElemKey(), getTaskKey() };
  }
  public DbConnection resolveConnection() {
    // Resolution order is instance connection, then class-wide default, then
    // DbConnection.getDefault().
    if (getConnection() != null) {
      return getConnection();
    }
    else if (peekDefaultConnection() != null) {
      return peekDefaultConnection();
    }
    else {
      return DbConnection.getDefault();
    }
  }
  public CalviBexKey getDataId() {
    return dataId;
  }
  public static DbConnection peekDefaultConnection() {
    return defaultConnection;
  }
  public String getElemKey() {
    return dataId.getElemKey();
  }
  public DataObject asDataId() {
    return dataId;
  }
  public static String getSchemaName() {
    // An explicit name wins. For example, after setSchemaName("APP") the INSERT text starts
    // "INSERT INTO APP.CALVIBEX".
    if (!schemaName.equals("")) return schemaName;
    return DbState.getSchemaPrefix();
  }
  public String getTaskKey() {
    return dataId.getTaskKey();
  }
  public boolean isCreatable() {
    return true;
  }
  public boolean isDetached() {
    return false;
  }
  public boolean isModified() {
    // True if either the record itself or its key was marked as changed.
    return  (super.isModified() || (dataId.isModified()) );
  }
  public boolean isNew() {
    return false;
  }
  public boolean isLocked() {
    return false;
  }
  public void retrieve() throws DataException {
    if (!isOnServer() && isProxied()) {
      forwardCall("retrieve()", new Object[] { });
      return;
    }
    try {
      if (resolveConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      statement = resolveConnection().getJdbcConnection().prepareStatement("SELECT              ELEMKEY,             TASKKEY         FROM "+getSchemaName()+"CALVIBEX WHERE "+
      "             ELEMKEY = ? AND "+
      "             TASKKEY = ? ");
      if (getElemKey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
      }
      if (getElemKey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "elemkey");
      }
      statement.setObject(1, getElemKey(), Types.CHAR);
      if (getTaskKey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
      }
      if (getTaskKey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "taskkey");
      }
      statement.setObject(2, getTaskKey(), Types.CHAR);
      ResultSet rs = statement.executeQuery();
      // No matching row raises METHOD_NO_RESULTS rather than returning quietly.
      if (!rs.next()) {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }
      else {
        // The assign methods store the column values without setting the key's changed flags, and
        // wasNull turns an SQL NULL back into a Java null.
        assignElemKey(rs.getString(1));
        if (rs.wasNull()) {
          assignElemKey(null);
        }
        assignTaskKey(rs.getString(2));
        if (rs.wasNull()) {
          assignTaskKey(null);
        }
        statement.close();
      }
    }
    catch (SQLException e) {
      throw new DataException("ERROR_IN_METHOD", "retrieve() " ,e);
    }
    finally {
      try {
        if (statement != null) {
          statement.close();
        }
      }
      catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD", "retrieve() " ,e);
      }
      statement = null;
      setInUse(false);
    }
    // Marks the freshly read values as unmodified before listeners get the retrieved event.
    setModified(false);
    events.notifyRetrieved("retrieve()", null);
  }
  void markAllModified() {
    for(int i = 0; i < changedFlags.length; i++) {
      changedFlags[i] = true;
    }
  }
  public void setDataId(CalviBexKey id) throws DataException {
    // A null key is refused, which keeps dataId non-null.
    if (id == null) {
      throw new DataException("CANT_SET_DATAID_NULL");
    }
    CalviBexKey oldKey = dataId;
    dataId = id;
    // The helper must follow the new key object, or it would stay bound to the old one.
    helper.attach(dataId);
    setModified(true);
    // Marks every key column as changed on the new key. After a successful update,
    // setModified(false) clears these marks again.
    for(int i=0; i<dataId.changedFlags.length; i++) {
      dataId.changedFlags[i] = true;
    }
    // oldKey is never null here, so its getters are called without checks. Listeners get one event
    // for the whole key and one for each column.
    notifyChange("dataId", oldKey, id);
    notifyChange("elemkey", oldKey.getElemKey(), id.getElemKey());
    notifyChange("taskkey", oldKey.getTaskKey(), id.getTaskKey());
  }
  public static void setDefaultConnection(DbConnection connection) {
    defaultConnection = connection;
  }
  public void setElemKey(String value) {
    dataId.setElemKey(value);
  }
  public void setModified(boolean value) {
    // Only clearing cascades into the key and its flags; setting true marks just the record
    // itself.
    if(!value) {
      dataId.setModified(false);
      for(int i = 0; i < changedFlags.length; i++) {
        changedFlags[i] = false;
      }
    }
    super.setModified(value);
  }
  public void replaceDataId(DataObject newDataId) throws DataException {
    setDataId((CalviBexKey)newDataId);
  }
  public static void setSchemaName(String schemaName) {
    // Null is stored as empty and any other non-empty name gets a trailing dot: "APP" becomes
    // "APP." and "APP." stays as it is.
    if (schemaName == null) {
      CalviBex.schemaName = "";
    }
    else if (schemaName.equals("")) {
      CalviBex.schemaName = schemaName;
    }
    else if (!schemaName.endsWith(".")) {
      CalviBex.schemaName = schemaName + ".";
    }
    else {
      CalviBex.schemaName = schemaName;
    }
  }
  public void setTaskKey(String value) {
    dataId.setTaskKey(value);
  }
  public String toString() {
    return toKeyString(".");
  }
  public String toKeyString(String delimiter) {
    // String concatenation turns a null key into the text "null". For example, keys E1 and T7 give
    // "E1.T7".
    return getElemKey() + delimiter +
           getTaskKey();
  }
  public void update(CalviBexKey newDataId) throws DataException {
    if (!isOnServer() && isProxied()) {
      forwardCall("update(dataId)", new Object[] { newDataId });
      return;
    }
    try {
      if (resolveConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      else if (newDataId == null) {
        throw new DataException("CANT_SET_DATAID_NULL");
      }
      if (dataId.isModified()) {
        markAllModified();
      }
      statement = resolveConnection().getJdbcConnection().prepareStatement(sqlTemplate.buildUpdate(getSchemaName(),changedFlags));
      // Markers are bound in order: the new key values first, then the current ones. With current
      // (E1,T1) and new (E2,T2), markers 1 to 4 get E2, T2, E1, T1, so the template's SQL must
      // take its parameters in that order.
      int markerNbr = 1;
      if (newDataId.getElemKey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
      }
      if (newDataId.getElemKey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "elemkey");
      }
      statement.setObject(markerNbr++, newDataId.getElemKey(), Types.CHAR);
      if (newDataId.getTaskKey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
      }
      if (newDataId.getTaskKey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "taskkey");
      }
      statement.setObject(markerNbr++, newDataId.getTaskKey(), Types.CHAR);
      if (getElemKey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
      }
      if (getElemKey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "elemkey");
      }
      statement.setObject(markerNbr++, getElemKey(), Types.CHAR);
      if (getTaskKey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
      }
      if (getTaskKey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "taskkey");
      }
      statement.setObject(markerNbr++, getTaskKey(), Types.CHAR);
      int count = statement.executeUpdate();
      // No explicit close is needed here, because the finally block closes the statement.
      if (count == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (count > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      // The local key is swapped only after exactly one row changed, so a failed update leaves
      // dataId pointing at the old row.
      setDataId(newDataId);
    }
    catch (SQLException e) {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ",e);
    }
    finally {
      try {
        if (statement != null) {
          statement.close();
        }
      }
      catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ",e);
      }
      statement = null;
      setInUse(false);
    }
    // Clears the modified state that setDataId just set, so a successful update leaves the record
    // unmodified.
    setModified(false);
    events.notifyDone("update(dataId)", null);
  }
}
