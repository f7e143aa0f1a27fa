/*
 * Maps one table row, keyed by NAME, FIRSTNAME and TASKKEY, to an object. The key values live in a
 * DataId, and the two non-key columns TYP and ETAT are held as strings on the record itself. Each
 * of retrieve, insert, delete, updateAll, update and updateByDataId first hands off to callRemote
 * when the record is remote and not local. Otherwise it resolves a connection, prepares
 * parameterised SQL against the schema prefix plus "TASKPERS", checks every bound value for null
 * and maximum length, and requires exactly one affected row. It then closes the statement in
 * finally, clears modified state and notifies the event sink; changedFlags, set by the *Value
 * setters or markAllChanged, decides which non-key columns update and updateByDataId write.
 */
package app.task;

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
 * This class models the RALSATOR table.
 */
public class TaskRecord extends BaseRecord implements Cloneable, Serializable {
  /**
   * Shared by all instances; getConnection uses it only when no per-record connection was given,
   * and resolveConnection prefers it over DbConnection.getInstance().
   */
  private static DbConnection defaultConnection;
  /**
   * Kept normalised by setSchemaPrefix to either "" or a string ending in a dot, so getTableName's
   * result can be prepended directly to the quoted table name; when it is "", getTableName defers
   * to DbState.
   */
  private static String schemaPrefix = "";
  /**
   * Binds the current DataId to this record and is rebound in setDataId whenever the key object is
   * replaced; being transient, it is left out of serialization.
   */
  private transient DataHelper dataBinder;
  /**
   * Holds the three key columns; the key getters and setters of this record all delegate to it,
   * and its own modified state feeds isModified() and update().
   */
  private DataId dataObject;
  /**
   * Backs the TYP column; every write method rejects a null value.
   */
  private String type = null; //one character
  /**
   * Backs the ETAT column; every write method rejects a null value.
   */
  private String state = null; //one character
  /**
   * Index 0 tracks TYP and index 1 tracks ETAT; update and updateByDataId bind only flagged
   * columns, in that order, and pass the same array to the TableDefinition SQL builders so the
   * generated SQL and the bound parameters line up.
   */
  boolean[] changedFlags = new boolean[]{false, false};
  /**
   * Lists the key columns, the two non-key columns TYP and ETAT, and the key columns again; update
   * and updateByDataId use it to build their SQL from changedFlags.
   */
  static TableDefinition tableMetadata = new TableDefinition(
    "RALSATOR",
    new String[]{
      "NAME", "FIRSTNAME", "TASKKEY"},
    new String[]{
      "TYP", "ETAT"},
    new String[]{
      "NAME", "FIRSTNAME", "TASKKEY"}, null);

/**
 * Starts with a fresh empty DataId and no local connection, so getConnection falls back to the
 * default or the shared instance.
 */
public TaskRecord() {
  this(null, null);
}

public TaskRecord(DbConnection conn) {
  this(null, conn);
}

public TaskRecord(DataId dataTarget) {
  this(dataTarget, null);
}

/**
 * Every other constructor funnels here. A given DataId is stored by reference, so later changes
 * made through the caller's reference affect this record; the DataHelper is created last so it
 * binds whichever DataId ended up in dataObject.
 */
public TaskRecord(DataId dataTarget, DbConnection conn) {
  super(conn);
  if (dataTarget == null)
    dataObject = new DataId();

  else
    dataObject = dataTarget;
  dataBinder = new DataHelper(dataObject, this);

}

/**
 * Makes calls to methods with the appropriate arguments
 * for naming convention method actions.
 */
public void callAction(String actionName, Object[] args) throws Exception {
  // Matches by exact string; "add()" maps to insert(), and the names equal those each CRUD method
  // passes to callRemote. An unknown name does nothing, and "update(dataId)" needs a DataId at
  // args[0] or the cast or index fails.
  if (actionName.equals("retrieve()"))
    retrieve();

  else if (actionName.equals("add()"))
    insert();

  else if (actionName.equals("delete()"))
    delete();

  else if (actionName.equals("updateAll()"))
    updateAll();

  else if (actionName.equals("update(dataId)"))
    updateByDataId((DataId)args[0]);

  else if (actionName.equals("update()"))
    update();

}

protected EventSink getListener() {

  return eventSink;
}

/**
 * This method resolves what connection to use.  If
 * static default connection is not null, it will be used;
 * otherwise DbConnection.getInstance() method is called.
 */
protected static DbConnection resolveConnection() {

  // Unlike getConnection, this ignores any per-record connection passed to a constructor.
  if (defaultConnection != null) {
    return defaultConnection;

  } else {

    return DbConnection.getInstance();
  }
}

protected void setStatementActive(boolean isActive) {

  super.setStatementActive(isActive);
}

/**
 * Fires an "etat" change only when recordChanges is on, and neither sets changedFlags[1] nor marks
 * the record modified, which is why retrieve uses it to load column values.
 */
void setState(String aValue) {
  if (recordChanges){
    String oldValue=state;
    state = aValue;
    changeSupport.firePropertyChange("etat",oldValue, aValue);
  } else {
     state = aValue;
  }
}

/**
 * The key setters only write through to the DataId; this record's changedFlags are left untouched.
 */
void setName(String aName) {

  this.dataObject.setName(aName);
}

void setSurname(String aSurName) {
  this.dataObject.setSurname(aSurName);
}

void setMiddleName(String aMiddleInitial) {

  this.dataObject.setMiddleName(aMiddleInitial);
}

/**
 * Mirrors setState for TYP: no changed flag, no modified mark, event only when recordChanges is
 * on.
 */
void setType(String newValue) {
  if (recordChanges){
    String oldValue=type;
    type = newValue;
    changeSupport.firePropertyChange("typ", oldValue, newValue);
  } else {
    type = newValue;
  }
}

/**inserts a RALSATOR row with the values of this record's field variables.
 * @throws DataException
 */
public void insert() throws DataException {
  // When remote and not local, the work is delegated under the name "add()", and the early return
  // skips the SQL, setModified(false) and the event.
  if (!isLocal() && isRemote()) {
  callRemote("add()", new Object[]{});
  return;
}
  try {
  // getConnection already falls back to DbConnection.getInstance(), so this guard trips only if
  // that also yields null.
  if (getConnection() == null) {

    throw new DataException("NO_CONNECT_EXIST");
  }
  // getTableName() supplies only the prefix; after setSchemaPrefix("APP") the statement targets
  // APP."TASKPERS".
  String sqlStmt = "INSERT INTO " + getTableName() + "\"TASKPERS\""  +  " ("  +
                   "                   \"NAME\"," +
                   "                   \"FIRSTNAME\"," +
                   "                   \"TYP\"," +
                   "                   \"TASKKEY\"," +
                   "                   \"ETAT\" )" +
                   "           VALUES (?," +
                   "                   ?," +
                   "                   ?," +
                   "                   ?," +
                   "                   ?) ";
// Kept in the inherited field so the finally block can close it; it is prepared before validation,
// so a failed check still passes through finally.
statement = getConnection().getJdbcConnection().prepareStatement(sqlStmt);
  String val;
  // Each value is checked before binding: null raises COLUMN_NOT_NULLABLE and an over-long value
  // INVALID_LENGTH, with limits name 40, firstname 30, typ 1, taskkey 10, etat 1. Parameter
  // positions must follow the column list NAME, FIRSTNAME, TYP, TASKKEY, ETAT.
  val = getName();
  if (val == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "name");
  if (val.length() > 40)
     throw new DataException("INVALID_LENGTH", "name");
  statement.setObject(1, getName(),Types.VARCHAR);
  val = getFirstName();
  if (val == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
  if (val.length() > 30)
     throw new DataException("INVALID_LENGTH", "firstname");
  statement.setObject(2, getFirstName(),Types.VARCHAR);
  val = getType();
  if (val == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "typ");
  if (val.length() > 1)
     throw new DataException("INVALID_LENGTH", "typ");
  statement.setObject(3, getType(),Types.CHAR);
  val = getTaskKey();
  if (val == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
  if (val.length() > 10)
     throw new DataException("INVALID_LENGTH", "taskkey");
  statement.setObject(4, getTaskKey(),Types.CHAR);
  val = getState();
  if (val == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "etat");
  if (val.length() > 1)
     throw new DataException("INVALID_LENGTH", "etat");
  statement.setObject(5, getState(),Types.CHAR);
  // Exactly one row must be affected; 0 or more than 1 raises, so setModified(false) and the event
  // are skipped and the record keeps its modified state.
  int updCount = statement.executeUpdate();
  if (updCount == 0) {
      statement.close();
      throw new DataException("METHOD_AFFCTD_NOROWS");
  }
  if (updCount > 1) {
      statement.close();
      throw new DataException("METHOD_AFFCTD_MULTROWS");
  }
  statement.close();
} catch (SQLException e) {

    // SQL errors are wrapped together with the action name.
    throw new DataException("ERROR_IN_METHOD", "add() ", e);
} finally {
  // Always runs; a second close of a JDBC statement has no effect, and the field is then nulled
  // and marked inactive so the next operation starts without a leftover statement.
  try {
    // no statement exists when the method failed before preparing it
    if (statement != null) {
      statement.close();
    }
  } catch (SQLException sqle) {
    throw new DataException("ERROR_IN_METHOD", "add() ", sqle);
  }
  statement = null;
  setStatementActive(false);
}
  // Reached only on success; clears the change tracking of both this record and its DataId.
  setModified(false);
  eventSink.fireAction("add()", null);
}

/**
 * Returns a clone of this TaskRecord, attached to the same DbConnection.
 */
public Object clone() {
  // The copy gets a cloned DataId and the same local connection; type and state are copied, while
  // changedFlags start at false from the field initializer.
  TaskRecord taskRec;
  taskRec = new TaskRecord((DataId) dataObject.clone(), getLocalConnection());
  taskRec.type = this.type;
  taskRec.state = this.state;
  return taskRec;
}

    /**
     * Same remote check, validation and single-row rule as insert, but binds only the three key
     * columns for the WHERE clause; a missing row raises METHOD_AFFCTD_NOROWS.
     */
    public void delete() throws DataException {
  if (!isLocal() && isRemote()) {
  callRemote("delete()", new Object[]{});
  return;
}
  try {
  if (getConnection() == null) {

    throw new DataException("NO_CONNECT_EXIST");
  }
  String sqlStmt = "DELETE FROM " + getTableName() + "\"TASKPERS\""  +  " WHERE "  +
                   "             \"NAME\" = ? AND " +
                   "             \"FIRSTNAME\" = ? AND " +
                   "             \"TASKKEY\" = ? ";
statement = getConnection().getJdbcConnection().prepareStatement(sqlStmt);
  String val;
  val = getName();
  if (val == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "name");
  if (val.length() > 40)
     throw new DataException("INVALID_LENGTH", "name");
  statement.setObject(1, getName(),Types.VARCHAR);
  val = getFirstName();
  if (val == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
  if (val.length() > 30)
     throw new DataException("INVALID_LENGTH", "firstname");
  statement.setObject(2, getFirstName(),Types.VARCHAR);
  val = getTaskKey();
  if (val == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
  if (val.length() > 10)
     throw new DataException("INVALID_LENGTH", "taskkey");
  statement.setObject(3, getTaskKey(),Types.CHAR);
  int updCount = statement.executeUpdate();
  if (updCount == 0) {
      statement.close();
      throw new DataException("METHOD_AFFCTD_NOROWS");
  }
  if (updCount > 1) {
      statement.close();
      throw new DataException("METHOD_AFFCTD_MULTROWS");
  }
  statement.close();
} catch (SQLException sqle) {

    throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
} finally {
  try {
    // no statement exists when the method failed before preparing it
    if (statement != null) {
      statement.close();
    }
  } catch (SQLException sqle) {
    throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
  }
  statement = null;
  setStatementActive(false);
}
  setModified(false);
  eventSink.fireAction("delete()", null);
}

  public boolean equals(Object obj) {
    // Compares the DataId with its equals, then type and state null-aware: the same reference,
    // including both null, passes; one null fails; otherwise String.equals decides, so "A" and a
    // separate "A" match while null and "A" do not.
    if (!(obj instanceof TaskRecord)) {
      return false;
    }
    TaskRecord objRec = (TaskRecord) obj;
    if (!this.dataObject.equals(objRec.dataObject))
      return false;
    if (this.type != objRec.type) {
      if (this.type == null || objRec.type == null)
        return false;
      if (!this.type.equals(objRec.type))
        return false;
    }
    if (this.state != objRec.state) {
      if (this.state == null || objRec.state == null)
        return false;
      if (!this.state.equals(objRec.state))
        return false;
    }
    return true;
}

public Object[] getValues() {
  // Order NAME, FIRSTNAME, TYP, TASKKEY, ETAT matches insert's parameters and toDelimitedString.
  return new Object[]{ getName(), getFirstName(), getType(), getTaskKey(), getState()};
}

public String[] getValuesAsStrings() {
  return new String[]{ getName(), getFirstName(), getType(), getTaskKey(), getState()};
}

public DbConnection getConnection() {

  // Tried in order: the connection given to a constructor, then the static default, then
  // DbConnection.getInstance().
  if (getLocalConnection() != null)
    return getLocalConnection();
  else if (TaskRecord.getDefaultConnection() != null)
    return TaskRecord.getDefaultConnection();
  else
    return DbConnection.getInstance();
}

public DataId getDataId() {

  return dataObject;
}

public static DbConnection getDefaultConnection() {

  return defaultConnection;
}

public String getState() {
  return state;
}

public String getFirstName() {
  return this.dataObject.getFirstName();
}

public String getName() {
  return this.dataObject.getName();
}

public DataObject getDataObject() {
  return dataObject;
}

  public static String getTableName() {
    // Yields only a prefix, either this class's normalised one or DbState's; callers append the
    // quoted table name.
    if (!schemaPrefix.equals("")) return schemaPrefix;
    return DbState.getSchemaPrefix();
}

public String getTaskKey() {
  return this.dataObject.getTaskKey();
}

public String getType() {
  return type;
}

/**
 * These capability flags are fixed for this record type.
 */
public boolean isPersistable() {
  return true;
}

public boolean isLocked() {
  return false;
}

public boolean isDeleted() {
  return false;
}

/**
 * A record is considered modified
 * either if any of its fields
 * have been changed, or if
 * its data object has been changed.
 */
public boolean isModified() {
  // A modified DataId also makes update() flag both non-key columns through markAllChanged.
  return super.isModified() || dataObject.isModified();
}

public boolean isNew() {
  return false;
}

public boolean isReadOnly() {
  return false;
}

public boolean isInTransaction() {
  return false;
}

public boolean isVirtual() {
  return false;
}

/**
 * Fills this record with the values from the RALSATOR row
 * defined by the record's key field values.
 */
public void retrieve() throws DataException {
  // The key fields must be set beforehand, since they are bound as the WHERE clause.
  if (!isLocal() && isRemote()) {
  callRemote("retrieve()", new Object[]{});
  return;
  }
  try {
    if (getConnection() == null) {

      throw new DataException("NO_CONNECT_EXIST");
    }
    String sqlStmt = "SELECT              \"TYP\"," +
                       "             \"ETAT\"         FROM " + getTableName() + "\"TASKPERS\""  +  " WHERE "  +
                       "             \"NAME\" = ? AND " +
                       "             \"FIRSTNAME\" = ? AND " +
                       "             \"TASKKEY\" = ? ";
    statement = getConnection().getJdbcConnection().prepareStatement(sqlStmt);
    String val;
    val = getName();
    if (val == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
    if (val.length() > 40)
       throw new DataException("INVALID_LENGTH", "name");
    statement.setObject(1, getName(),Types.VARCHAR);
    val = getFirstName();
    if (val == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
    if (val.length() > 30)
       throw new DataException("INVALID_LENGTH", "firstname");
    statement.setObject(2, getFirstName(),Types.VARCHAR);
    val = getTaskKey();
    if (val == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
    if (val.length() > 10)
       throw new DataException("INVALID_LENGTH", "taskkey");
    statement.setObject(3, getTaskKey(),Types.CHAR);
    // Only the first row is read, and no row raises METHOD_NO_RESULTS. Values go through setType
    // and setState, so changedFlags stay unset, and wasNull explicitly sets null for SQL NULL
    // columns.
    ResultSet rs = statement.executeQuery();
    if (rs.next()) {
        setType(rs.getString(1));
	if (rs.wasNull()) {
	    setType(null);
	}

        setState(rs.getString(2));
	if (rs.wasNull()) {
		setState(null);
	}
        statement.close();
    } else {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
    }
  } catch (SQLException sqle) {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
  } finally {
    try {
      // no statement exists when the method failed before preparing it
      if (statement != null) {
        statement.close();
      }
    } catch (SQLException sqle) {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
    }
    statement = null;
    setStatementActive(false);
  }
  // A freshly loaded record reports itself unmodified, and a retrieve-specific event is fired
  // rather than fireAction.
  setModified(false);
  eventSink.fireRetrieveAction("retrieve()", null);
}

  void markAllChanged() {

      // Flags every non-key column so the next update writes both TYP and ETAT; update and
      // updateByDataId call this when the DataId is modified.
      for (int i = 0; i < changedFlags.length; i++) {
          changedFlags[i] = true;

      }
  }

/**
 * Sets the DataId holding the key fields and
 * marks all of its fields as changed.
 */
public void setDataId(DataId id) throws DataException {
  // Replaces the key object, rebinds the DataHelper, marks the record and every DataId
  // changedFlag, then fires events for the object and each key field with old values taken from
  // the replaced DataId.
  if (id == null) {

    throw new DataException("CANT_SET_DATAID_NULL");
  }
    DataId oldId = dataObject;

    this.dataObject = id;
    dataBinder.bindData(dataObject);
  /*
   * This record is now modified,
   * and, since the key data has
   * been changed, so is the
   * key data object.
   */
    setModified(true);
    for (int i = 0; i < dataObject.changedFlags.length; i++) {
      dataObject.changedFlags[i] = true;
    }
    firePropertyChange("dataId", oldId, id);
    firePropertyChange("name", oldId.getName(), id.getName());
    firePropertyChange("firstname", oldId.getFirstName(), id.getFirstName());
    firePropertyChange("taskkey", oldId.getTaskKey(), id.getTaskKey());
  }

    public static void setDefaultConnection(DbConnection conn) {
    // Affects every TaskRecord that has no local connection.
    defaultConnection = conn;
  }

public void setStateValue(String newValue) {
  // The tracked setter: flags index 1 and marks the record modified, and always fires "etat"
  // regardless of recordChanges. Example: setStateValue("X") then update() binds ETAT at position
  // 1 and the keys at 2 to 4.
  String oldValue=state;
            changedFlags[1]=true;
  state = newValue;
  setModified(true);
  changeSupport.firePropertyChange("etat", oldValue, state);
}

public void setFirstName(String aFirstName) {
  this.dataObject.setFirstName(aFirstName);
}

public void setModified(boolean b) {

  // Clearing also resets the DataId's modified state and both changedFlags; setting true leaves
  // the flags untouched, so the columns update() writes still follow them.
  if (!b) {
    dataObject.setModified(false);
    for (int i=0; i < changedFlags.length; i++) {
        changedFlags[i] = false;

    }
  }
  super.setModified(b);
}

public void setTaskKey(String newTaskKey) {

  this.dataObject.setTaskKey(newTaskKey);
}

public void setDataObject(DataObject aDataObject) throws DataException {
  // A non-DataId argument fails the cast before setDataId runs.
  setDataId((DataId) aDataObject);
}

  public static void setSchemaPrefix(String prefix) {
        // Null becomes "", "" is kept, and any other value gets a trailing dot if missing: "APP"
        // becomes "APP." and "APP." stays as it is.
        if (prefix == null) {
            schemaPrefix = "";
        } else {
            if (prefix.equals("")) {
                schemaPrefix = prefix;
            } else {
                if (!prefix.endsWith(".")) {
                    schemaPrefix = prefix + ".";
                } else {
                    schemaPrefix = prefix;
                }
            }
        }
  }

public void setDescription(String s) {
  this.dataObject.setDescription(s);
}

public void setTypeValue(String newValue){
         // Tracked counterpart of setType: flags index 0, marks the record modified and always
         // fires "typ".
         String oldValue=type;
         changedFlags[0] = true;
         type = newValue;
         setModified(true);
         changeSupport.firePropertyChange("typ", oldValue, newValue);
}

public String toString() {
  return toDelimitedString(".");
}

public String toDelimitedString(String delim) {
  // Example: with values N, F, A, K1, B and delimiter "." this yields "N.F.A.K1.B"; a null field
  // prints as "null".
  return getName()+ delim + getFirstName()+ delim + getType()+ delim + getTaskKey()+ delim + getState();
}

  public void update() throws DataException {
  // The remote call passes null as its argument array, unlike the other actions.
  if (!isLocal() && isRemote()) {
  callRemote("update()", null);
  return;
  }
  try {
    if (getConnection() == null) {

      throw new DataException("NO_CONNECT_EXIST");
    }
    // Throws NO_CHANGES_MADE when neither the record nor its DataId is modified.
    if (!isModified()) {

      throw new DataException("NO_CHANGES_MADE");
    }
    if (dataObject.isModified()) {
        markAllChanged();
    }
    // Parameters follow the builder's layout: flagged TYP, then flagged ETAT, then NAME, FIRSTNAME
    // and TASKKEY. Example: only changedFlags[1] set gives ETAT 1, name 2, firstname 3, taskkey 4.
    String sqlStatement = tableMetadata.buildUpdateSql(getTableName(), changedFlags);
    statement = getConnection().getJdbcConnection().prepareStatement(sqlStatement);
    String val;
    int nextParamIndex = 1;
    if (changedFlags[0]) {
        val = getType();
        if (val == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "typ");
        }
        if (val.length() > 1) {
           throw new DataException("INVALID_LENGTH", "typ");
        }
        statement.setObject(nextParamIndex++,getType(), Types.CHAR);
    }
    if (changedFlags[1]) {
        val = getState();
        if (val == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "etat");
        }
        if (val.length() > 1) {
           throw new DataException("INVALID_LENGTH", "etat");
        }
        statement.setObject(nextParamIndex++,getState(), Types.CHAR);
    }
    val = getName();
    if (val == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
    }
    if (val.length() > 40) {
       throw new DataException("INVALID_LENGTH", "name");
    }
    statement.setObject(nextParamIndex++,getName(), Types.VARCHAR);
    val = getFirstName();
    if (val == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
    }
    if (val.length() > 30) {
       throw new DataException("INVALID_LENGTH", "firstname");
    }
    statement.setObject(nextParamIndex++,getFirstName(), Types.VARCHAR);
    val = getTaskKey();
    if (val == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
    }
    if (val.length() > 10) {
       throw new DataException("INVALID_LENGTH", "taskkey");
    }
    statement.setObject(nextParamIndex++,getTaskKey(), Types.CHAR);
    int updCount = statement.executeUpdate();
    // Unlike insert, closing the statement is left entirely to the finally block.
    if (updCount == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
    }
    if (updCount > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
    }
  } catch (SQLException sqle) {
      throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
  } finally {
      try {
        // no statement exists when the method failed before preparing it
        if (statement != null) {
          statement.close();
        }
      } catch (SQLException sqle) {
        throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
      }
      statement = null;
  setStatementActive(false);
  }
  setModified(false);
  eventSink.fireAction("update()", null);
}

  public void updateByDataId(DataId id) throws DataException {
  if (!isLocal() && isRemote()) {
    // The new DataId is the only argument passed to the remote call.
    Object[] args = new Object[]{ id }; 
  callRemote("update(dataId)", args);
  return;
}
  try {
    if (getConnection() == null) {

      throw new DataException("NO_CONNECT_EXIST");
    }
    if (id == null) {

    throw new DataException("CANT_SET_DATAID_NULL");
  }
    // Unlike update(), there is no NO_CHANGES_MADE check here.
    if (dataObject.isModified()) {
        markAllChanged();
    }
    // Binding order must match buildUpdateByIdSql: new keys from id, flagged TYP and ETAT, then
    // current keys. With both flags set: id name 1, id first name 2, id key 3, TYP 4, ETAT 5,
    // current name 6, first name 7, key 8.
    String sqlStatement = tableMetadata.buildUpdateByIdSql(getTableName(), changedFlags);
    statement = getConnection().getJdbcConnection().prepareStatement(sqlStatement);
    String val;
    int nextParamIndex = 1;
    val = id.getName();
    if (val == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
    }
    if (val.length() > 40) {
       throw new DataException("INVALID_LENGTH", "name");
    }
    statement.setObject(nextParamIndex++,id.getName(), Types.VARCHAR);
    val = id.getFirstName();
    if (val == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
    }
    if (val.length() > 30) {
       throw new DataException("INVALID_LENGTH", "firstname");
    }
    statement.setObject(nextParamIndex++,id.getFirstName(), Types.VARCHAR);
    val = id.getTaskKey();
    if (val == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
    }
    if (val.length() > 10) {
       throw new DataException("INVALID_LENGTH", "taskkey");
    }
    statement.setObject(nextParamIndex++,id.getTaskKey(), Types.CHAR);
    if (changedFlags[0]) {
        val = getType();
        if (val == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "typ");
        }
        if (val.length() > 1) {
           throw new DataException("INVALID_LENGTH", "typ");
        }
        statement.setObject(nextParamIndex++,getType(), Types.CHAR);
    }
    if (changedFlags[1]) {
        val = getState();
        if (val == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "etat");
        }
        if (val.length() > 1) {
           throw new DataException("INVALID_LENGTH", "etat");
        }
        statement.setObject(nextParamIndex++,getState(), Types.CHAR);
    }
    val = getName();
    if (val == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
    }
    if (val.length() > 40) {
       throw new DataException("INVALID_LENGTH", "name");
    }
    statement.setObject(nextParamIndex++,getName(), Types.VARCHAR);
    val = getFirstName();
    if (val == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
    }
    if (val.length() > 30) {
       throw new DataException("INVALID_LENGTH", "firstname");
    }
    statement.setObject(nextParamIndex++,getFirstName(), Types.VARCHAR);
    val = getTaskKey();
    if (val == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
    }
    if (val.length() > 10) {
       throw new DataException("INVALID_LENGTH", "taskkey");
    }
    statement.setObject(nextParamIndex++,getTaskKey(), Types.CHAR);
    int updCount = statement.executeUpdate();
    if (updCount == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
    }
    if (updCount > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
    }
      // Runs only after exactly one row changed, so a failed update leaves this record's key as it
      // was; the modified mark setDataId sets is cleared again below.
      setDataId(id);   //Change id only after successful update of database
  } catch (SQLException sqle) {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
  } finally {
      try {
        // no statement exists when the method failed before preparing it
        if (statement != null) {
          statement.close();
        }
      } catch (SQLException sqle) {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
      }
      statement = null;
  setStatementActive(false);
  }
  setModified(false);
  eventSink.fireAction("update(dataId)", null);
}

    public void updateAll() throws DataException {
  if (!isLocal() && isRemote()) {
  callRemote("updateAll()", new Object[]{});
  return;
  }
  try {
    if (getConnection() == null) {

      throw new DataException("NO_CONNECT_EXIST");
    }
  // Writes both TYP and ETAT regardless of changedFlags or modified state, so both must be
  // non-null, and targets the row named by the current key fields.
  String sqlStmt = "UPDATE " + getTableName() + "\"TASKPERS\""  + " SET "  +
                   "                   \"TYP\" = ?, " +
                   "                   \"ETAT\" = ?" +
                   "         WHERE " +
                   "             \"NAME\" = ? AND " +
                   "             \"FIRSTNAME\" = ? AND " +
                   "             \"TASKKEY\" = ? ";
statement = getConnection().getJdbcConnection().prepareStatement(sqlStmt);
  String val;
  val = getType();
  if (val == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "typ");
  if (val.length() > 1)
     throw new DataException("INVALID_LENGTH", "typ");
  statement.setObject(1, getType(),Types.CHAR);
  val = getState();
  if (val == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "etat");
  if (val.length() > 1)
     throw new DataException("INVALID_LENGTH", "etat");
  statement.setObject(2, getState(),Types.CHAR);
  val = getName();
  if (val == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "name");
  if (val.length() > 40)
     throw new DataException("INVALID_LENGTH", "name");
  statement.setObject(3, getName(),Types.VARCHAR);
  val = getFirstName();
  if (val == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
  if (val.length() > 30)
     throw new DataException("INVALID_LENGTH", "firstname");
  statement.setObject(4, getFirstName(),Types.VARCHAR);
  val = getTaskKey();
  if (val == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
  if (val.length() > 10)
     throw new DataException("INVALID_LENGTH", "taskkey");
  statement.setObject(5, getTaskKey(),Types.CHAR);
  // The single-row rule applies here too; on failure the record stays marked modified and no event
  // is fired.
  int updCount = statement.executeUpdate();
  if (updCount == 0) {
      statement.close();
      throw new DataException("METHOD_AFFCTD_NOROWS");
  }
  if (updCount > 1) {
      statement.close();
      throw new DataException("METHOD_AFFCTD_MULTROWS");
  }
  statement.close();
} catch (SQLException e) {

    throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
} finally {
  try {
    // no statement exists when the method failed before preparing it
    if (statement != null) {
      statement.close();
    }
  } catch (SQLException sqle) {
    throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
  }
  statement = null;
  setStatementActive(false);
}
  setModified(false);
  eventSink.fireAction("updateAll()", null);
}
}
