/*
 * Maps a TUSNBER row, keyed by DEPCOD with one USERCOD column, onto an object whose key is held in
 * a DepartmentId. When the object is remote and the call is not local, each database operation
 * forwards itself under a name that executeMethod dispatches. Otherwise it resolves a connection,
 * checks value lengths, runs one prepared statement held in the inherited statement field and
 * requires exactly one affected row. On success it clears the changed state of record and key and
 * fires an event named after the operation. update and updateByDataId write only flagged columns,
 * using SQL from the shared TableDefinition.
 */
package dept.user;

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

public class DepartmentUser extends BaseRecord implements Cloneable, Serializable{
  /**
   * Shared by every instance; getConnection uses it only when this instance was given no
   * connection.
   */
  private static DbConnection defaultConnection;
  /**
   * Empty means getTableName falls back to the DbState schema prefix.
   */
  private static String tablePrefix = "";
  private DepartmentId dataId;
  /**
   * Transient, so it is not serialized; it is created in the constructor and rebound whenever the
   * key object is replaced.
   */
  private transient DataHelper dataBinder;
  private String userCode = null;
  /**
   * Index 0 stands for USERCOD; set by setUserCode or markAllChanged and read when building and
   * binding the partial UPDATE.
   */
  boolean[] changedFlags = {false};
  /**
   * Shared description of the table and its DEPCOD and USERCOD columns, from which the partial
   * update statements are generated.
   */
  static TableDefinition sqlGenerator = new TableDefinition("TUSNBER",
    new String[] {"DEPCOD"}, new String[] {"USERCOD"}, new String[] {"DEPCOD"}, null);
  public DepartmentUser() {
    this(null, null);
  }
  public DepartmentUser(DbConnection instanceConnection) {
    this(null, instanceConnection);
  }
  public DepartmentUser(DepartmentId key) {
    this(key, null);
  }
  /**
   * A null key is replaced by an empty DepartmentId so dataId is never null, which getDeptCode and
   * the key checks rely on.
   */
  public DepartmentUser(DepartmentId key,
      DbConnection instanceConnection) {
    super(instanceConnection);
    if (key == null) {
      dataId = new DepartmentId();
    } else {
      dataId = key;
    }
    dataBinder = new DataHelper(dataId, this);
  }
  // Runs a forwarded call, selected by its method signature.
  public void executeMethod(String methodName, Object[] args) throws Exception {
    // Names must match exactly what the operations pass to forwardCall; any other name does
    // nothing.
    if (methodName.equals("retrieve()")) {
      retrieve();
    } else if (methodName.equals("add()")) {
      add();
    } else if (methodName.equals("delete()")) {
      delete();
    } else if (methodName.equals("updateAll()")) {
      updateAll();
    } else if (methodName.equals("update(dataId)")) {
      // args[0] must be a DepartmentId or this cast throws.
      updateByDataId((DepartmentId)args[0]);
    } else if (methodName.equals("update()")) {
      update();
    }
  }
  protected EventSink getEventBus() {
      return eventSink;
  }
  /**
   * Same fallback as getConnection, without the instance connection.
   */
  protected static DbConnection resolveDefaultConnection() {
    if (defaultConnection != null) {
      return defaultConnection;
    } else {
      return DbConnection.getDefault();
    }
  }
  protected void setDirty(boolean dirty) {
    super.setDirty(dirty);
  }
  void applyDeptCode(String depcod) {
    dataId.applyDeptCode(depcod);
  }
  /**
   * Used when loading from the database: stores the value without setting changedFlags, so a
   * retrieved value does not count as an edit; the event fires only when events are enabled.
   */
  void applyUserCode(String usercod) {
    String oldValue;
    if (eventsEnabled) {
      oldValue = userCode;
      userCode = usercod;
      changeSupport.fireChange("usercod", oldValue, usercod);
    } else {
      userCode = usercod;
    }
  }
  /**
   * Inserts both columns whatever the change flags say.
   */
  public void add() throws DataException {
    if ((!isLocalCall()) && (isRemote())) {
      forwardCall("add()",
        new Object[] {});
      return;
    }
    try {
      // getConnection can still return null when no default connection exists.
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      statement = getConnection().getJdbcConnection().prepareStatement(
          "INSERT INTO " + getTableName() + "\"TUSNBER\" (" +
          "                   \"DEPCOD\"," +
          "                   \"USERCOD\" )" +
          "           VALUES (?," +
          "                   ?) "
      );
      // Checked before executing so a missing or overlong value never reaches the database; the
      // limits are 2 characters for depcod and 3 for usercod.
      if (getDeptCode() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
      } else if (getDeptCode().length() > 2) {
        throw new DataException("INVALID_LENGTH", "depcod");
      }
      statement.setObject(1, getDeptCode(), java.sql.Types.CHAR);
      if (getUserCode() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
      } else if (getUserCode().length() > 3) {
        throw new DataException("INVALID_LENGTH", "usercod");
      }
      statement.setObject(2, getUserCode(), java.sql.Types.CHAR);
      int rowsAffected = statement.executeUpdate();
      // Exactly one inserted row counts as success; 0 or more than 1 is reported as an error.
      if (rowsAffected == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (rowsAffected > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    } catch (SQLException e) {
      throw new DataException("ERROR_IN_METHOD","add() ",e);
    } finally {
      // Runs on success and failure alike; setChanged(false) and the event below are reached only
      // when no exception was thrown.
      statement = null;
      setDirty(false);
    }
    setChanged(false);
    eventSink.fireEvent("add()", null);
  }
  public Object clone() {
    // The key is cloned so the copy can change its code independently; changed flags are not
    // copied and start cleared.
    DepartmentUser newObj = new DepartmentUser((DepartmentId)this.dataId.clone(),
        (this.getInstanceConnection()));
    newObj.userCode = this.userCode;
    return newObj;
  }
  public void delete() throws DataException {
    if ((!isLocalCall()) && (isRemote())) {
      forwardCall("delete()",
        new Object[] {});
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      statement = getConnection().getJdbcConnection().prepareStatement(
          "DELETE FROM " + getTableName() + "\"TUSNBER\" WHERE " +
          "             \"DEPCOD\" = ? "
      );
      if (getDeptCode() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
      } else if (getDeptCode().length() > 2) {
        throw new DataException("INVALID_LENGTH", "depcod");
      }
      statement.setObject(1, getDeptCode(), java.sql.Types.CHAR);
      int rowsAffected = statement.executeUpdate();
      if (rowsAffected == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (rowsAffected > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    } catch (SQLException e) {
      throw new DataException("ERROR_IN_METHOD","delete() ",e);
    } finally {
      statement = null;
      setDirty(false);
    }
    setChanged(false);
    eventSink.fireEvent("delete()", null);
  }
  public boolean equals(Object obj) {
    if (!(obj instanceof DepartmentUser)) {
      return false;
    }
    DepartmentUser record = (DepartmentUser)obj;
    // Two records are equal when their keys are equal and their user codes are both null or equal
    // strings.
    if (!(this.dataId.equals(record.dataId))) {
      return false;
    }
    if (userCode != record.userCode) {
      if ((userCode == null) || (record.userCode == null)) {
        return false;
      }
      if (!userCode.equals(record.userCode)) {
        return false;
      }
    }
    return true;
  }
  public Object[] getKeyObjects() {
    return new Object[] {
        getDeptCode(), 
        getUserCode()};
  }
  public String[] getKeyStrings() {
    return new String[] {
        getDeptCode(), 
        getUserCode()};
  }
  public DbConnection getConnection() {
    // Order: the connection given to this instance, then the class-wide default, then
    // DbConnection.getDefault().
    if (getInstanceConnection() != null) {
      return getInstanceConnection();
    } else if (getDefaultConnection() != null) {
      return getDefaultConnection();
    } else {
      return DbConnection.getDefault();
    }
  }
  public DepartmentId getDataId() {
    return dataId;
  }
  public static DbConnection getDefaultConnection() {
    return defaultConnection;
  }
  public String getDeptCode() {
    return dataId.getDeptCode();
  }
  public DataObject getData() {
    return dataId;
  }
  public static String getTableName() {
    // The prefix goes directly before the quoted table name, so setTablePrefix("hr") leads to
    // hr."TUSNBER" in the SQL.
    if (!tablePrefix.equals("")) return tablePrefix;
    return DbState.getSchemaPrefix();
  }
  public String getUserCode() {
    return userCode;
  }
  public boolean isPersistent() {
    return true;
  }
  public boolean isReadOnly() {
    return false;
  }
  public boolean isModified() {
    // A key edit counts as a change of the record, which update relies on.
    return super.isModified() || this.dataId.isModified();
  }
  public boolean isVirtual() {
    return false;
  }
  public boolean isLocked() {
    return false;
  }
  public void retrieve() throws DataException {
    if ((!isLocalCall()) && (isRemote())) {
      forwardCall("retrieve()",
        new Object[] {});
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      statement = getConnection().getJdbcConnection().prepareStatement(
          "SELECT              \"USERCOD\"         FROM " + getTableName() + "\"TUSNBER\" WHERE " +
          "             \"DEPCOD\" = ? "
      );
      if (getDeptCode() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
      } else if (getDeptCode().length() > 2) {
        throw new DataException("INVALID_LENGTH", "depcod");
      }
      statement.setObject(1, getDeptCode(), java.sql.Types.CHAR);
      ResultSet rs = statement.executeQuery();
      // Only the first matching row is read; no row at all is reported as METHOD_NO_RESULTS.
      if (!rs.next()) {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }
      applyUserCode(rs.getString(1));
      if (rs.wasNull()) {
        applyUserCode(null);
      }
      statement.close();
    } catch (SQLException e) {
      throw new DataException("ERROR_IN_METHOD",
          "retrieve() ", e);
    } finally {
      statement = null;
      setDirty(false);
    }
    setChanged(false);
    eventSink.fireRetrieved("retrieve()", null);
  }
  // A changed key means every column has to be written again.
  void markAllChanged() {
    // With one flag this sets only the USERCOD entry.
    for (int i = 0; i < changedFlags.length; i++) {
      changedFlags[i] = true;
    }
  }
  public void setDataId(DepartmentId dataId) throws DataException {
    if (dataId == null) {
      throw new DataException("CANT_SET_DATAID_NULL");
    }
    DepartmentId oldObj =this.dataId; 
    this.dataId = dataId;
    // Keeps the helper pointing at the new key object.
    this.dataBinder.rebind(this.dataId);
    setChanged(true);
    // Every key flag is set so the new key counts as modified, which makes the next update write
    // every column.
    for (int i = 0; i < this.dataId.changedFlags.length; i++) {
      this.dataId.changedFlags[i] = true;
    }
    // Listeners get both the whole-key change and the change of the depcod value.
    onPropertyChanged("dataId", oldObj, dataId);
    onPropertyChanged("depcod", oldObj.getDeptCode(), dataId.getDeptCode());
  }
  public static void setDefaultConnection(DbConnection connection) {
    defaultConnection = connection;
  }
  public void setDeptCode(String depcod) {
    dataId.setDeptCode(depcod);
  }
  public void setChanged(boolean changed) {
    // Clearing also clears the key's flags, so one call resets both objects.
    if (changed == false) {
      this.dataId.setChanged(false);
      for (int i = 0; i < changedFlags.length; i++) {
        changedFlags[i] = false;
      }
    }
    super.setChanged(changed);
  }
  public void setData(DataObject key) throws DataException {
    setDataId((DepartmentId)key);
  }
  public static void setTablePrefix(String prefix) {
    // null becomes "", "" stays, "hr" becomes "hr." and "hr." stays, so a non-empty prefix always
    // ends with a dot.
    if (prefix == null) {
      tablePrefix = "";
    } else if (prefix.equals("")) {
      tablePrefix = prefix;
    } else if (!prefix.endsWith(".")) {
      tablePrefix = prefix.concat(".");
    } else {
      tablePrefix = prefix;
    }
  }
  public void setUserCode(String user_code) {
    final String oldValue = this.userCode;
    // Flags USERCOD so the next update includes it.
    changedFlags[0] = true;
    this.userCode = user_code;
    setChanged(true);
    changeSupport.fireChange("usercod", oldValue, user_code);
  }
  public String toString() {
    return toKeyString(".");
  }
  public String toKeyString(String delim) {
    // Example: depcod "01", usercod "abc" and delim "." give "01.abc"; a null part prints as
    // "null".
    return String.valueOf(getDeptCode()).concat(delim).concat(String.valueOf(getUserCode()));
  }
  public void update() throws DataException {
    if ((!isLocalCall()) && (isRemote())) {
      forwardCall("update()",
        null);
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // Fails with NO_CHANGES_MADE when neither the record nor its key was edited.
      if (!isModified()) {
        throw new DataException("NO_CHANGES_MADE");
      }
      // After a key edit every column is flagged, so the generated statement covers all of them.
      if (dataId.isModified()) {
        markAllChanged();
      }
      statement = getConnection().getJdbcConnection().prepareStatement(
        sqlGenerator.buildUpdateSql(getTableName(), changedFlags));
      // Placeholders are numbered in binding order: with changedFlags {true} usercod is 1 and
      // depcod 2; with {false} depcod is 1.
      int index = 1;
      
      if (changedFlags[0]) {
        if (getUserCode() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
        } else if (getUserCode().length() > 3) {
          throw new DataException("INVALID_LENGTH", "usercod");
        }
        statement.setObject(index++, getUserCode(), java.sql.Types.CHAR);
      }
      if (getDeptCode() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
      } else if (getDeptCode().length() > 2) {
        throw new DataException("INVALID_LENGTH", "depcod");
      }
      statement.setObject(index++, getDeptCode(), java.sql.Types.CHAR);
      int rowsAffected = statement.executeUpdate();
      if (rowsAffected == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (rowsAffected > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
    } catch (SQLException e) {
      throw new DataException("ERROR_IN_METHOD","update() ", e);
    } finally {
      // Closing here covers every exit path; a failure to close is also reported as DataException.
      try {
        if (statement != null) statement.close();
      } catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD","update() ",e);
      }
      statement = null;
      setDirty(false);
    }
    setChanged(false);
    eventSink.fireEvent("update()", null);
  }
  public void updateByDataId(DepartmentId newDataId) throws DataException {
    if ((!isLocalCall()) && (isRemote())) {
      forwardCall("update(dataId)",
        new Object[] {newDataId});
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // newDataId supplies the new key, while the current dataId still identifies the row to
      // change.
      if (newDataId == null) {
        throw new DataException("CANT_SET_DATAID_NULL");
      }
      if (dataId.isModified()) {
        markAllChanged();
      }
      statement = getConnection().getJdbcConnection().prepareStatement(
        sqlGenerator.buildUpdateByIdSql(getTableName(), changedFlags));
      int index = 1;
      // Binding order is the new dept code, then usercod if flagged, then the current dept code;
      // with changedFlags {true} that is indexes 1, 2 and 3.
      if (newDataId.getDeptCode() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
      } else if (newDataId.getDeptCode().length() > 2) {
        throw new DataException("INVALID_LENGTH", "depcod");
      }
      statement.setObject(index++, newDataId.getDeptCode(), java.sql.Types.CHAR);
      
      if (changedFlags[0]) {
        if (getUserCode() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
        } else if (getUserCode().length() > 3) {
          throw new DataException("INVALID_LENGTH", "usercod");
        }
        statement.setObject(index++, getUserCode(), java.sql.Types.CHAR);
      }
      if (getDeptCode() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
      } else if (getDeptCode().length() > 2) {
        throw new DataException("INVALID_LENGTH", "depcod");
      }
      statement.setObject(index++, getDeptCode(), java.sql.Types.CHAR);
      int rowsAffected = statement.executeUpdate();
      if (rowsAffected == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (rowsAffected > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      // Adopting the key flags it changed and fires its events; setChanged(false) below then
      // clears those flags again.
      setDataId(newDataId);
    } catch (SQLException e) {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
    } finally {
      try {if (statement != null) statement.close();
      } catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD","update(dataId) ", e);
      }
      statement = null;
      setDirty(false);
    }
    setChanged(false);
    eventSink.fireEvent("update(dataId)", null);
  }
  /**
   * Always writes USERCOD, ignoring changedFlags.
   */
  public void updateAll() throws DataException {
    if ((!isLocalCall()) && (isRemote())) {
      forwardCall("updateAll()",
        new Object[] {});
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      statement = getConnection().getJdbcConnection().prepareStatement(
          "UPDATE " + getTableName() + "\"TUSNBER\" SET " +
          "                   \"USERCOD\" = ?" +
          "         WHERE " +
          "             \"DEPCOD\" = ? "
      );
      if (getUserCode() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
      } else if (getUserCode().length() > 3) {
        throw new DataException("INVALID_LENGTH", "usercod");
      }
      statement.setObject(1, getUserCode(), java.sql.Types.CHAR);
      if (getDeptCode() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
      } else if (getDeptCode().length() > 2) {
        throw new DataException("INVALID_LENGTH", "depcod");
      }
      statement.setObject(2, getDeptCode(), java.sql.Types.CHAR);
      int rowsAffected = statement.executeUpdate();
      if (rowsAffected == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (rowsAffected > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    } catch (SQLException e) {
      throw new DataException("ERROR_IN_METHOD","updateAll() ", e);
    } finally {
      statement = null;
      setDirty(false);
    }
    setChanged(false);
    eventSink.fireEvent("updateAll()", null);
  }
  public void retrieveForUpdate(int seconds) throws DataException {
    if ((!isLocalCall()) && (isRemote())) {
      forwardCall("retrieve()",
        new Object[] {});
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // FOR UPDATE asks the database to lock the selected row for the current transaction.
      statement = getConnection().getJdbcConnection().prepareStatement(
          "SELECT              \"USERCOD\"         FROM " + getTableName() + "\"TUSNBER\" WHERE " +
          "             \"DEPCOD\" = ?  FOR UPDATE "
      );
      if (getDeptCode() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
      } else if (getDeptCode().length() > 2) {
        throw new DataException("INVALID_LENGTH", "depcod");
      }
      statement.setObject(1, getDeptCode(), java.sql.Types.CHAR);
      // Seconds the driver waits for the query, as in JDBC setQueryTimeout, where 0 means no
      // limit.
      statement.setQueryTimeout(seconds);
      ResultSet rs = statement.executeQuery();
      if (!rs.next()) {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }
      // Loaded through applyUserCode, as in retrieve, so the value is not flagged as changed.
      applyUserCode(rs.getString(1));
      if (rs.wasNull()) {
        applyUserCode(null);
      }
      statement.close();
    } catch (SQLException e) {
      throw new DataException("ERROR_IN_METHOD",
          "retrieve() ", e);
    } finally {
      statement = null;
      setDirty(false);
    }
    setChanged(false);
    eventSink.fireRetrieved("retrieve()", null);
  }
}
