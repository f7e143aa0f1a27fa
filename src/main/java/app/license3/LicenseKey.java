/*
 * Maps one row of the LICKEY table, keyed by PRIMKEY, to an object holding seven string columns,
 * and inserts, reads, deletes and updates that row through JDBC prepared statements. Each
 * persisting method first hands the call to invokeRemote when the object is not local but is
 * remote capable. Otherwise it resolves a connection, checks each bound value for null and maximum
 * length, and executes. It then checks that exactly one row was affected, or for retrieve that a
 * row was found, closes the statement, clears the dirty state and fires an event. The update*
 * methods set per-column flags that the partial update methods read to choose which columns to
 * write, and setDirty(false) clears those flags again. The package-private set* methods only
 * assign the field and record the change, and retrieve loads a row through them.
 */
package app.license3;

import app.common.DbState;

import data.BaseRecord;
import data.DataHelper;
import data.DataException;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Persistent record for one LICKEY row: the key lives in the DataId, while the seven other columns
 * are plain fields on this object.
 */
public class LicenseKey extends BaseRecord
  implements Cloneable, Serializable
{
  /**
   * Holds the PRIMKEY value, and getPrimKey, setPrimKey and assignPrimKey all delegate to it. It
   * is not null after construction, because the constructor substitutes a new DataId for null and
   * setDataId rejects null.
   */
  private DataId dataId;
  /**
   * Each of the seven column fields starts null and maps to one LICKEY column. add and updateAll
   * reject null for originKey, type, release and globalKey, while a null version, name or
   * firstName is written as SQL NULL.
   */
  private String originKey = null;

  private String type = null;

  private String release = null;

  private String version = null;

  private String name = null;

  private String firstName = null;

  private String globalKey = null;

  /**
   * Created in the constructor around the chosen DataId and re-pointed by setDataId. It is
   * transient, so it is not written when the object is serialized.
   */
  private transient DataHelper persister;
  /**
   * Static fallback shared by every LicenseKey instance. getConnection uses it when the instance
   * has no local connection, and getSharedConnection prefers it over DbConnection.getDefault().
   */
  private static DbConnection defaultConnection = null;

  /**
   * Holds the value normalized by setTablePrefix, which is either empty or ends in a dot.
   */
  private static String tablePrefix = "";

  // Change flags for ORIGINKEY, TYPE, RELEASE, VERSION, NAME, FIRSTNAME, GLOBALKEY
  boolean[] changedColumns = { false, false, false, false, false, false, false };
  /**
   * Describes LICKEY with PRIMKEY as the key and lists the seven data columns in the same order as
   * the flags in changedColumns. update and updateByDataId pass those flags to it to build their
   * UPDATE statements.
   */
  static TableDefinition tableDef = new TableDefinition("LICKEY", new String[] { "PRIMKEY" }, new String[] { "ORIGINKEY", "TYPE", "RELEASE", "VERSION", "NAME", "FIRSTNAME", "GLOBALKEY" }, new String[] { "PRIMKEY" }, null);

  // Runs the operation named by its signature string
  public void invokeMethod(String methodName, Object[] parameters)
    throws Exception
  {
    // Dispatches on the exact signature strings that this class passes to invokeRemote. An
    // unrecognized name falls through and does nothing. For "update(dataId)", parameters[0] must
    // be a DataId, or the cast throws ClassCastException.
    if (methodName.equals("retrieve()"))
      retrieve();
    else if (methodName.equals("add()"))
      add();
    else if (methodName.equals("delete()"))
      delete();
    else if (methodName.equals("updateAll()"))
      updateAll();
    else if (methodName.equals("update(dataId)"))
      updateByDataId((DataId)parameters[0]);
    else if (methodName.equals("update()"))
      update();
  }

  protected EventSink getListener()
  {
    return this.eventListener;
  }

  protected static DbConnection getSharedConnection()
  {
    // Resolves a connection without an instance: the class-wide default if one is set, otherwise
    // DbConnection.getDefault(). Unlike getConnection, it never looks at a per-instance
    // connection.
    if (defaultConnection != null) {
      return defaultConnection;
    }
    return DbConnection.getDefault();
  }

  protected void setStatementActive(boolean isActive)
  {
    // Each persisting method calls this with false in its finally block, after the statement
    // reference has been cleared.
    super.setStatementActive(isActive);
  }

  void setFirstName(String val)
  {
    // The package-private set* methods assign the field without touching changedColumns or the
    // dirty flag, so values loaded by retrieve never count as edits for update. The change tracker
    // sees the assignment only while eventsEnabled is set.
    String oldVal = this.firstName;
    if (this.eventsEnabled)
    {
      this.firstName = val;
      this.changeTracker.recordChange("firstname", oldVal, val);
    }
    else {
      this.firstName = val; }
  }

  void setGlobalKey(String val) {
    // Same rule as setFirstName: no column flag and no dirty change, and a tracked change only
    // while events are enabled.
    String oldVal = this.globalKey;
    if (this.eventsEnabled)
    {
      this.globalKey = val;
      this.changeTracker.recordChange("globalkey", oldVal, val);
    }
    else {
      this.globalKey = val; }
  }

  void setName(String val) {
    String oldVal = this.name;
    if (this.eventsEnabled)
    {
      this.name = val;
      this.changeTracker.recordChange("name", oldVal, val);
    }
    else {
      this.name = val; }
  }

  void setOriginKey(String val) {
    String oldVal = this.originKey;
    if (this.eventsEnabled)
    {
      this.originKey = val;
      this.changeTracker.recordChange("originkey", oldVal, val);
    }
    else {
      this.originKey = val; }
  }

  void setPrimKey(String val) {
    // Delegates to the DataId. This method itself sets no column flag and fires no property event,
    // unlike setDataId.
    this.dataId.setPrimKey(val);
  }

  void setRelease(String val) {
    String oldVal = this.release;
    if (this.eventsEnabled)
    {
      this.release = val;
      this.changeTracker.recordChange("release", oldVal, val);
    }
    else {
      this.release = val; }
  }

  void setType(String val) {
    String oldVal = this.type;
    if (this.eventsEnabled)
    {
      this.type = val;
      this.changeTracker.recordChange("type", oldVal, val);
    }
    else {
      this.type = val; }
  }

  void setVersion(String val) {
    String oldVal = this.version;
    if (this.eventsEnabled)
    {
      this.version = val;
      this.changeTracker.recordChange("version", oldVal, val);
    }
    else {
      this.version = val; }
  }

  public LicenseKey()
  {
    // Each constructor funnels into the two-argument form, passing null for whatever it was not
    // given.
    this(null, null);
  }

  public LicenseKey(DbConnection conn) {
    this(null, conn);
  }

  public LicenseKey(DataId dataId) {
    this(dataId, null);
  }

  public LicenseKey(DataId dataId, DbConnection conn) {
    // A null conn is passed to the superclass as is. A null dataId is replaced by a fresh DataId
    // so later key access has an object to call, and the persister is bound to whichever DataId
    // was chosen.
    super(conn);
    if (dataId == null)
      this.dataId = new DataId();
    else {
      this.dataId = dataId;
    }
    this.persister = new DataHelper(this.dataId, this);
  }

  public void add() throws DataException
  {
    // When the object is not local but is remote capable, the insert runs through invokeRemote and
    // this method returns at once, so no local dirty reset and no add() event happen here.
    if ((!isLocal()) && (isRemoteCapable())) {
      invokeRemote("add()", new Object[0]);
      return;
    }
    try
    {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // Inserts all eight columns in a fixed order, PRIMKEY and then the seven data columns, and
      // parameter positions 1 to 8 below follow that order. getTableName() is joined directly
      // before the quoted table name, with no separator added.
      this.statement = getConnection().getJdbcConnection().prepareStatement("INSERT INTO " + getTableName() + "\"LICKEY\" (" + "                   \"PRIMKEY\"," + "                   \"ORIGINKEY\"," + "                   \"TYPE\"," + "                   \"RELEASE\"," + "                   \"VERSION\"," + "                   \"NAME\"," + "                   \"FIRSTNAME\"," + "                   \"GLOBALKEY\" )" + "           VALUES (?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?) ");

      // The null check throws, so the braced block after it runs only for a non-null key. The
      // length limits are primkey 10, originkey 10, type 1, release 1, version 1, name 40,
      // firstname 30 and globalkey 30 characters. SQL type 1 is java.sql.Types.CHAR. A validation
      // failure is a DataException rather than an SQLException, so it bypasses the catch but still
      // passes through finally.
      if (getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      {
        if (getPrimKey().length() > 10) {
          throw new DataException("INVALID_LENGTH", "primkey");
        }
        this.statement.setObject(1, getPrimKey(), 1);
      }
      if (getOriginKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
      {
        if (getOriginKey().length() > 10) {
          throw new DataException("INVALID_LENGTH", "originkey");
        }
        this.statement.setObject(2, getOriginKey(), 1);
      }
      if (getType() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "type");
      {
        if (getType().length() > 1) {
          throw new DataException("INVALID_LENGTH", "type");
        }
        this.statement.setObject(3, getType(), 1);
      }
      if (getRelease() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "release");
      {
        if (getRelease().length() > 1) {
          throw new DataException("INVALID_LENGTH", "release");
        }
        this.statement.setObject(4, getRelease(), 1);
      }
      // Version, name and firstName are optional: a null value is bound as SQL NULL of type CHAR
      // instead of being rejected.
      if (getVersion() == null) {
        this.statement.setNull(5, 1);
      } else {
        if (getVersion().length() > 1) {
          throw new DataException("INVALID_LENGTH", "version");
        }
        this.statement.setObject(5, getVersion(), 1);
      }
      if (getName() == null) {
        this.statement.setNull(6, 1);
      } else {
        if (getName().length() > 40) {
          throw new DataException("INVALID_LENGTH", "name");
        }
        this.statement.setObject(6, getName(), 1);
      }
      if (getFirstName() == null) {
        this.statement.setNull(7, 1);
      } else {
        if (getFirstName().length() > 30) {
          throw new DataException("INVALID_LENGTH", "firstname");
        }
        this.statement.setObject(7, getFirstName(), 1);
      }
      if (getGlobalKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
      {
        if (getGlobalKey().length() > 30) {
          throw new DataException("INVALID_LENGTH", "globalkey");
        }
        // globalKey alone is bound as type 12, java.sql.Types.VARCHAR, rather than CHAR, and it is
        // handled the same way in every write method.
        this.statement.setObject(8, getGlobalKey(), 12);
      }

      // Only exactly one inserted row counts as success. Zero rows or more than one raise a
      // DataException after the statement is closed, and the finally block then closes it again,
      // which JDBC treats as having no effect on a closed statement.
      int affected_rows = this.statement.executeUpdate();
      if (affected_rows == 0) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (affected_rows > 1) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      this.statement.close();
    }
    catch (SQLException ex)
    {
      // Driver errors are wrapped together with the method name, so callers handle a single
      // exception type.
      throw new DataException("ERROR_IN_METHOD", "add() ", ex);
    }
    finally
    {
      // The statement is closed and its reference cleared on every exit, including after an
      // exception. Dirty state and the event further down only follow a successful run.
      try {
        if (this.statement != null) this.statement.close(); } catch (SQLException ignored) { }
      this.statement = null;
      setStatementActive(false);
    }
    // Reached only when the try finished without throwing: the change flags and the DataId's dirty
    // state are cleared before listeners hear about the insert.
    setDirty(false);
    this.eventListener.fireEvent("add()", null);
  }

  public Object clone() {
    // The copy gets a cloned DataId and the same local connection, and the seven field values are
    // copied. changedColumns in the copy is its own freshly initialized array, so pending edit
    // flags are not carried over.
    LicenseKey dataObject = new LicenseKey((DataId)this.dataId.clone(), getLocalConnection());

    dataObject.originKey = this.originKey;
    dataObject.type = this.type;
    dataObject.release = this.release;
    dataObject.version = this.version;
    dataObject.name = this.name;
    dataObject.firstName = this.firstName;
    dataObject.globalKey = this.globalKey;

    return dataObject;
  }

  public void delete()
    throws DataException
  {
    // Same remote hand-off as add: the remote side does the work, and no local dirty reset or
    // delete() event occurs.
    if ((!isLocal()) && (isRemoteCapable())) {
      invokeRemote("delete()", new Object[0]);
      return;
    }
    try
    {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // Removes the row whose PRIMKEY equals the current key, and only the key is validated and
      // bound.
      this.statement = getConnection().getJdbcConnection().prepareStatement("DELETE FROM " + getTableName() + "\"LICKEY\" WHERE " + "             \"PRIMKEY\" = ? ");

      if (getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      {
        if (getPrimKey().length() > 10) {
          throw new DataException("INVALID_LENGTH", "primkey");
        }
        this.statement.setObject(1, getPrimKey(), 1);
      }
      // A missing row is treated as an error rather than a silent no-op: zero affected rows raise
      // METHOD_AFFCTD_NOROWS.
      int affected_rows = this.statement.executeUpdate();
      if (affected_rows == 0) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (affected_rows > 1) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      this.statement.close();
    }
    catch (SQLException ex)
    {
      throw new DataException("ERROR_IN_METHOD", "delete() ", ex);
    }
    finally
    {
      try {
        if (this.statement != null) this.statement.close(); } catch (SQLException ignored) { }
      this.statement = null;
      setStatementActive(false);
    }
    // After a successful delete the object still holds its field values, but it is marked clean.
    setDirty(false);
    this.eventListener.fireEvent("delete()", null);
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof LicenseKey)) {
      return false;
    }
    LicenseKey compobj = (LicenseKey)obj;

    // Two records are equal only when their DataIds are equal and each of the seven fields
    // matches. For each field, the same reference (including both null) passes, one null against a
    // non-null fails, and otherwise String.equals decides. For example, originKey null on both
    // sides passes, while null against "K1" returns false.
    if (!this.dataId.equals(compobj.dataId)) {
      return false;
    }
    if (this.originKey != compobj.originKey) {
      if ((this.originKey != null) && (compobj.originKey != null)) {
        if (!this.originKey.equals(compobj.originKey)) {
          return false;
        }
      }
      else return false;
    }
    if (this.type != compobj.type) {
      if ((this.type != null) && (compobj.type != null)) {
        if (!this.type.equals(compobj.type)) {
          return false;
        }
      }
      else return false;
    }
    if (this.release != compobj.release) {
      if ((this.release != null) && (compobj.release != null)) {
        if (!this.release.equals(compobj.release)) {
          return false;
        }
      }
      else return false;
    }
    if (this.version != compobj.version) {
      if ((this.version != null) && (compobj.version != null)) {
        if (!this.version.equals(compobj.version)) {
          return false;
        }
      }
      else return false;
    }
    if (this.name != compobj.name) {
      if ((this.name != null) && (compobj.name != null)) {
        if (!this.name.equals(compobj.name)) {
          return false;
        }
      }
      else return false;
    }
    if (this.firstName != compobj.firstName) {
      if ((this.firstName != null) && (compobj.firstName != null)) {
        if (!this.firstName.equals(compobj.firstName)) {
          return false;
        }
      }
      else return false;
    }
    if (this.globalKey != compobj.globalKey) {
      if ((this.globalKey != null) && (compobj.globalKey != null)) {
        if (!this.globalKey.equals(compobj.globalKey)) {
          return false;
        }
      }
      else return false;
    }
    return true;
  }

  public Object[] getValues() {
    // Index 0 is the key and indexes 1 to 7 follow the INSERT column order, so values[i] lines up
    // with parameter i+1 in add.
    Object[] values = new Object[8];
    values[0] = getPrimKey();
    values[1] = getOriginKey();
    values[2] = getType();
    values[3] = getRelease();
    values[4] = getVersion();
    values[5] = getName();
    values[6] = getFirstName();
    values[7] = getGlobalKey();
    return values;
  }

  public String[] getStringValues() {
    // Same order and content as getValues, typed as String because every column here is a string.
    String[] values = new String[8];
    values[0] = getPrimKey();
    values[1] = getOriginKey();
    values[2] = getType();
    values[3] = getRelease();
    values[4] = getVersion();
    values[5] = getName();
    values[6] = getFirstName();
    values[7] = getGlobalKey();
    return values;
  }

  public DbConnection getConnection()
  {
    // Resolution order: the instance's own connection, then the class-wide default set by
    // setDefaultConnection, then DbConnection.getDefault().
    if (getLocalConnection() != null)
      return getLocalConnection();
    if (getDefaultConnection() != null) {
      return getDefaultConnection();
    }
    return DbConnection.getDefault();
  }

  public DataId getDataId()
  {
    return this.dataId;
  }

  public static DbConnection getDefaultConnection() {
    return defaultConnection;
  }

  public String getFirstName() {
    return this.firstName;
  }

  public String getGlobalKey() {
    return this.globalKey;
  }

  public String getName() {
    return this.name;
  }

  public DataObject getDataObject() {
    // Returns the DataId itself as the DataObject, and setData expects a DataId back in the same
    // role.
    return this.dataId;
  }

  public String getOriginKey() {
    return this.originKey;
  }

  public String getPrimKey() {
    return this.dataId.getPrimKey();
  }

  // Schema prefix placed in front of the quoted table name
  public static String getTableName() {
    // Whatever this returns is joined with no separator before the quoted "LICKEY" in every
    // statement, so any separating dot must already be part of the returned value.
    return DbState.getSchemaPrefix();
  }

  public String getRelease() {
    return this.release;
  }

  public String getType() {
    return this.type;
  }

  public String getVersion() {
    return this.version;
  }

  public boolean isDatabaseBacked()
  {
    return true;
  }

  public boolean isPersistable()
  {
    return true;
  }

  public boolean isCached()
  {
    return false;
  }

  public boolean isChanged()
  {
    // A key change alone makes the record count as changed even when no column was edited. update
    // relies on this to decide between NO_CHANGES_MADE and going ahead.
    return (super.isChanged()) || (this.dataId.isChanged());
  }

  public boolean isUpdatable()
  {
    return true;
  }

  public boolean isDeletable() {
    return false;
  }

  public boolean isRetrievable() {
    return false;
  }

  public boolean isReadOnly() {
    return false;
  }

  public boolean isLocked() {
    return false;
  }

  public boolean isLazy() {
    return false;
  }

  public boolean isValid() {
    return true;
  }

  public void retrieve()
    throws DataException
  {
    // Same remote hand-off as the other persisting methods, and fields are not loaded locally on
    // that path.
    if ((!isLocal()) && (isRemoteCapable())) {
      invokeRemote("retrieve()", new Object[0]);
      return;
    }
    try
    {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // Reads the seven data columns of the row with the current PRIMKEY. The getString positions
      // 1 to 7 below follow this SELECT list.
      this.statement = getConnection().getJdbcConnection().prepareStatement("SELECT              \"ORIGINKEY\",             \"TYPE\",             \"RELEASE\",             \"VERSION\",             \"NAME\",             \"FIRSTNAME\",             \"GLOBALKEY\"         FROM " + getTableName() + "\"LICKEY\" WHERE " + "             \"PRIMKEY\" = ? ");

      if (getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      {
        if (getPrimKey().length() > 10) {
          throw new DataException("INVALID_LENGTH", "primkey");
        }
        this.statement.setObject(1, getPrimKey(), 1);
      }
      ResultSet results = this.statement.executeQuery();
      // A missing row raises METHOD_NO_RESULTS. If several rows matched, only the first would be
      // read.
      if (!results.next()) {
        this.statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }
      // Values are loaded through the package-private set* methods, so they never set
      // changedColumns. When a column was SQL NULL, the wasNull check sets the field to null
      // again.
      setOriginKey(results.getString(1));
      if (results.wasNull()) setOriginKey(null);
      setType(results.getString(2));
      if (results.wasNull()) setType(null);
      setRelease(results.getString(3));
      if (results.wasNull()) setRelease(null);
      setVersion(results.getString(4));
      if (results.wasNull()) setVersion(null);
      setName(results.getString(5));
      if (results.wasNull()) setName(null);
      setFirstName(results.getString(6));
      if (results.wasNull()) setFirstName(null);
      setGlobalKey(results.getString(7));
      if (results.wasNull()) setGlobalKey(null);

      this.statement.close();
    }
    catch (SQLException ex)
    {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);
    }
    finally
    {
      try {
        if (this.statement != null) this.statement.close(); } catch (SQLException ignored) { }
      this.statement = null;
      setStatementActive(false);
    }
    // Marks the loaded state as clean and fires the retrieve-specific event instead of fireEvent.
    setDirty(false);
    this.eventListener.fireRetrieveEvent("retrieve()", null);
  }

  void markAllChanged()
  {
    // Turns on all seven column flags, so the next partial update writes every data column. update
    // and updateByDataId call this when the current DataId has changed.
    for (int i = 0; i < this.changedColumns.length; i++)
      this.changedColumns[i] = true;
  }

  public void setDataId(DataId dataId)
    throws DataException
  {
    // Null is rejected before any state changes. The new DataId replaces the old one, the
    // persister is re-pointed, the record becomes dirty and each of the DataId's own change flags
    // is set. Two property events then report the old and new DataId and the old and new key.
    if (dataId == null) throw new DataException("CANT_SET_DATAID_NULL");
    DataId oldId = this.dataId;
    this.dataId = dataId;
    this.persister.setDataId(this.dataId);
    setDirty(true);
    for (int i = 0; i < this.dataId.changedFlags.length; i++) {
      this.dataId.changedFlags[i] = true;
    }
    firePropertyChange("dataId", oldId, dataId);
    firePropertyChange("primkey", oldId.getPrimKey(), dataId.getPrimKey());
  }

  public static void setDefaultConnection(DbConnection conn) {
    // Affects every instance that has no local connection, including instances created earlier.
    defaultConnection = conn;
  }

  public void updateFirstName(String val) {
    String oldVal = this.firstName;
    // Unlike setFirstName, each update* method unconditionally sets its column's flag (firstName
    // is index 5), marks the record dirty and records the change whatever eventsEnabled says, so
    // the next update() writes that column.
    this.changedColumns[5] = true;
    this.firstName = val;
    setDirty(true);
    this.changeTracker.recordChange("firstname", oldVal, val);
  }

  public void updateGlobalKey(String val) {
    String oldVal = this.globalKey;
    // globalKey uses flag index 6, the last column in tableDef's list.
    this.changedColumns[6] = true;
    this.globalKey = val;
    setDirty(true);
    this.changeTracker.recordChange("globalkey", oldVal, val);
  }

  public void setDirty(boolean status)
  {
    // Clearing and setting are handled differently. false resets the DataId's dirty state and
    // every column flag before the superclass call, while true only reaches the superclass and
    // leaves existing flags as they are.
    if (!status) {
      this.dataId.setDirty(false);
      for (int i = 0; i < this.changedColumns.length; i++)
        this.changedColumns[i] = false;
    }
    super.setDirty(status);
  }

  public void updateName(String val) {
    String oldVal = this.name;
    // name uses flag index 4.
    this.changedColumns[4] = true;
    this.name = val;
    setDirty(true);
    this.changeTracker.recordChange("name", oldVal, val);
  }

  public void setData(DataObject dataObj)
    throws DataException
  {
    // The argument must be a DataId, or the cast throws ClassCastException. A null argument passes
    // the cast and is then rejected by setDataId.
    setDataId((DataId)dataObj);
  }

  public void updateOriginKey(String val) {
    String oldVal = this.originKey;
    // originKey uses flag index 0, the first column bound in a partial update.
    this.changedColumns[0] = true;
    this.originKey = val;
    setDirty(true);
    this.changeTracker.recordChange("originkey", oldVal, val);
  }

  public void assignPrimKey(String val) {
    // Delegates to the DataId without marking this record dirty itself.
    this.dataId.assignPrimKey(val);
  }

  public static void setTablePrefix(String s)
  {
    // Normalizes to empty or dot-terminated: null becomes "", "" stays empty, "SALES" becomes
    // "SALES." and "SALES." is kept as is.
    if (s == null) {
      tablePrefix = "";
    } else if (s.equals("")) {
      tablePrefix = s;
    } else if (!s.endsWith("."))
      tablePrefix = s + ".";
    else
      tablePrefix = s; 
  }
  public void updateRelease(String val) {
    String oldVal = this.release;
    // release uses flag index 2.
    this.changedColumns[2] = true;
    this.release = val;
    setDirty(true);
    this.changeTracker.recordChange("release", oldVal, val);
  }

  public void updateType(String val) {
    String oldVal = this.type;
    // type uses flag index 1.
    this.changedColumns[1] = true;
    this.type = val;
    setDirty(true);
    this.changeTracker.recordChange("type", oldVal, val);
  }

  public void updateVersion(String val) {
    String oldVal = this.version;
    // version uses flag index 3.
    this.changedColumns[3] = true;
    this.version = val;
    setDirty(true);
    this.changeTracker.recordChange("version", oldVal, val);
  }

  public String toString()
  {
    return joinFields(".");
  }

  public String joinFields(String delimiter)
  {
    StringBuilder sb = new StringBuilder();
    // Joins the key and the seven columns in getValues order. StringBuilder writes a null field as
    // the text "null", so a record with only key "K1" set prints as
    // "K1.null.null.null.null.null.null.null".
    sb.append(getPrimKey()).append(delimiter).append(getOriginKey()).append(delimiter).append(getType()).append(delimiter).append(getRelease()).append(delimiter).append(getVersion()).append(delimiter).append(getName()).append(delimiter).append(getFirstName()).append(delimiter).append(getGlobalKey());

    return sb.toString();
  }

  public void update()
    throws DataException
  {
    if ((!isLocal()) && (isRemoteCapable())) {
      // The remote branch passes null as the argument array here, where the other methods pass an
      // empty array.
      invokeRemote("update()", null);
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // A record with no edited column and an unchanged key is refused with NO_CHANGES_MADE
      // instead of running an UPDATE.
      if (!isChanged()) {
        throw new DataException("NO_CHANGES_MADE");
      }
      // A changed key flags every column, so the whole row is rewritten rather than only the
      // edited columns.
      if (this.dataId.isChanged()) markAllChanged();
      // The SQL is built by tableDef from the current flags. The parameters below are bound in
      // column order for each flag that is set, with the key last, and that order has to match the
      // placeholders in the generated statement.
      this.statement = getConnection().getJdbcConnection().prepareStatement(tableDef.buildUpdateSql(getTableName(), this.changedColumns));

      // cnt advances only for columns that are actually bound. For example, after only updateType
      // and updateName, type goes to parameter 1, name to 2 and PRIMKEY to 3.
      int cnt = 1;

      if (this.changedColumns[0]) {
        if (getOriginKey() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
        {
          if (getOriginKey().length() > 10) {
            throw new DataException("INVALID_LENGTH", "originkey");
          }
          this.statement.setObject(cnt++, getOriginKey(), 1);
        }
      }
      if (this.changedColumns[1]) {
        if (getType() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "type");
        {
          if (getType().length() > 1) {
            throw new DataException("INVALID_LENGTH", "type");
          }
          this.statement.setObject(cnt++, getType(), 1);
        }
      }
      if (this.changedColumns[2]) {
        if (getRelease() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "release");
        {
          if (getRelease().length() > 1) {
            throw new DataException("INVALID_LENGTH", "release");
          }
          this.statement.setObject(cnt++, getRelease(), 1);
        }
      }
      if (this.changedColumns[3]) {
        if (getVersion() == null) {
          this.statement.setNull(cnt++, 1);
        } else {
          if (getVersion().length() > 1) {
            throw new DataException("INVALID_LENGTH", "version");
          }
          this.statement.setObject(cnt++, getVersion(), 1);
        }
      }
      if (this.changedColumns[4]) {
        if (getName() == null) {
          this.statement.setNull(cnt++, 1);
        } else {
          if (getName().length() > 40) {
            throw new DataException("INVALID_LENGTH", "name");
          }
          this.statement.setObject(cnt++, getName(), 1);
        }
      }
      if (this.changedColumns[5]) {
        if (getFirstName() == null) {
          this.statement.setNull(cnt++, 1);
        } else {
          if (getFirstName().length() > 30) {
            throw new DataException("INVALID_LENGTH", "firstname");
          }
          this.statement.setObject(cnt++, getFirstName(), 1);
        }
      }
      if (this.changedColumns[6]) {
        if (getGlobalKey() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
        {
          if (getGlobalKey().length() > 30) {
            throw new DataException("INVALID_LENGTH", "globalkey");
          }
          this.statement.setObject(cnt++, getGlobalKey(), 12);
        }
      }

      // The key for the WHERE clause is bound after all SET values, at the next free position.
      if (getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      {
        if (getPrimKey().length() > 10) {
          throw new DataException("INVALID_LENGTH", "primkey");
        }
        this.statement.setObject(cnt++, getPrimKey(), 1);
      }
      int affected_rows = this.statement.executeUpdate();
      // Unlike add, the statement is not closed before throwing here, because the finally block
      // closes it on every path.
      if (affected_rows == 0)
        throw new DataException("METHOD_AFFCTD_NOROWS");
      if (affected_rows > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
    }
    catch (SQLException ex) {
      DataException dex = new DataException("ERROR_IN_METHOD", "update() ", ex);

      throw dex; } finally {
      try {
        // A failure while closing is raised as a DataException here, whereas add, delete, retrieve
        // and updateAll ignore it.
        if (this.statement != null) this.statement.close(); } catch (SQLException ex) { throw new DataException("ERROR_IN_METHOD", "update() ", ex); }
      this.statement = null;
      setStatementActive(false);
    }
    setDirty(false);
    this.eventListener.fireEvent("update()", null);
  }

  public void updateByDataId(DataId dataId)
    throws DataException
  {
    if ((!isLocal()) && (isRemoteCapable())) {
      // The target DataId is forwarded to the remote side as the single argument.
      invokeRemote("update(dataId)", new Object[] { dataId });
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      if (dataId == null) {
        throw new DataException("CANT_SET_DATAID_NULL");
      }
      // The check looks at the current DataId, not the argument, when deciding whether to flag
      // every column.
      if (this.dataId.isChanged()) markAllChanged();

      // Moves the row to a new key while writing the edited columns. The argument's key is bound
      // first, then the flagged columns, then the current key last as the WHERE value. For
      // example, moving from current key "A1" to "B2" with only name edited binds 1="B2", 2=name,
      // 3="A1".
      this.statement = getConnection().getJdbcConnection().prepareStatement(tableDef.buildUpdateSqlForDataId(getTableName(), this.changedColumns));

      int cnt = 1;

      // Unlike update, there is no NO_CHANGES_MADE check, so with no flags set only the two key
      // parameters are bound.
      if (dataId.getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      {
        if (dataId.getPrimKey().length() > 10) {
          throw new DataException("INVALID_LENGTH", "primkey");
        }
        this.statement.setObject(cnt++, dataId.getPrimKey(), 1);
      }
      if (this.changedColumns[0]) {
        if (getOriginKey() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
        {
          if (getOriginKey().length() > 10) {
            throw new DataException("INVALID_LENGTH", "originkey");
          }
          this.statement.setObject(cnt++, getOriginKey(), 1);
        }
      }
      if (this.changedColumns[1]) {
        if (getType() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "type");
        {
          if (getType().length() > 1) {
            throw new DataException("INVALID_LENGTH", "type");
          }
          this.statement.setObject(cnt++, getType(), 1);
        }
      }
      if (this.changedColumns[2]) {
        if (getRelease() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "release");
        {
          if (getRelease().length() > 1) {
            throw new DataException("INVALID_LENGTH", "release");
          }
          this.statement.setObject(cnt++, getRelease(), 1);
        }
      }
      if (this.changedColumns[3]) {
        if (getVersion() == null) {
          this.statement.setNull(cnt++, 1);
        } else {
          if (getVersion().length() > 1) {
            throw new DataException("INVALID_LENGTH", "version");
          }
          this.statement.setObject(cnt++, getVersion(), 1);
        }
      }
      if (this.changedColumns[4]) {
        if (getName() == null) {
          this.statement.setNull(cnt++, 1);
        } else {
          if (getName().length() > 40) {
            throw new DataException("INVALID_LENGTH", "name");
          }
          this.statement.setObject(cnt++, getName(), 1);
        }
      }
      if (this.changedColumns[5]) {
        if (getFirstName() == null) {
          this.statement.setNull(cnt++, 1);
        } else {
          if (getFirstName().length() > 30) {
            throw new DataException("INVALID_LENGTH", "firstname");
          }
          this.statement.setObject(cnt++, getFirstName(), 1);
        }
      }
      if (this.changedColumns[6]) {
        if (getGlobalKey() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
        {
          if (getGlobalKey().length() > 30) {
            throw new DataException("INVALID_LENGTH", "globalkey");
          }
          this.statement.setObject(cnt++, getGlobalKey(), 12);
        }
      }

      // This is the key the object holds now, which still identifies the existing row.
      if (getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      {
        if (getPrimKey().length() > 10) {
          throw new DataException("INVALID_LENGTH", "primkey");
        }
        this.statement.setObject(cnt++, getPrimKey(), 1);
      }
      // The same one-row rule as the other writes applies before the object switches keys.
      int affected_rows = this.statement.executeUpdate();
      if (affected_rows == 0)
        throw new DataException("METHOD_AFFCTD_NOROWS");
      if (affected_rows > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      // The object adopts the new DataId only after exactly one row changed. setDataId marks the
      // record dirty and sets the DataId's flags, and the setDirty(false) after the finally block
      // then clears that state again.
      setDataId(dataId);
    } catch (SQLException ex) {
      DataException dex = new DataException("ERROR_IN_METHOD", "update(dataId) ", ex);

      throw dex; } finally {
      try {
        // Close failures are reported as DataException, as in update().
        if (this.statement != null) this.statement.close(); } catch (SQLException ex) { throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex); }
      this.statement = null;
      setStatementActive(false);
    }
    setDirty(false);
    this.eventListener.fireEvent("update(dataId)", null);
  }

  public void updateAll()
    throws DataException
  {
    // Same remote hand-off as the other persisting methods.
    if ((!isLocal()) && (isRemoteCapable())) {
      invokeRemote("updateAll()", new Object[0]);
      return;
    }
    try
    {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // Writes all seven data columns from the current fields whatever the flags say, and needs no
      // prior change. The key is bound at position 8 for the WHERE clause.
      this.statement = getConnection().getJdbcConnection().prepareStatement("UPDATE " + getTableName() + "\"LICKEY\" SET " + "                   \"ORIGINKEY\" = ?, " + "                   \"TYPE\" = ?, " + "                   \"RELEASE\" = ?, " + "                   \"VERSION\" = ?, " + "                   \"NAME\" = ?, " + "                   \"FIRSTNAME\" = ?, " + "                   \"GLOBALKEY\" = ?" + "         WHERE " + "             \"PRIMKEY\" = ? ");

      // Same null and length rules as add, so a null required field aborts before the statement
      // executes.
      if (getOriginKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
      {
        if (getOriginKey().length() > 10) {
          throw new DataException("INVALID_LENGTH", "originkey");
        }
        this.statement.setObject(1, getOriginKey(), 1);
      }
      if (getType() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "type");
      {
        if (getType().length() > 1) {
          throw new DataException("INVALID_LENGTH", "type");
        }
        this.statement.setObject(2, getType(), 1);
      }
      if (getRelease() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "release");
      {
        if (getRelease().length() > 1) {
          throw new DataException("INVALID_LENGTH", "release");
        }
        this.statement.setObject(3, getRelease(), 1);
      }
      // A null version is written as SQL NULL, so updateAll can clear an optional column that
      // update would skip if unflagged.
      if (getVersion() == null) {
        this.statement.setNull(4, 1);
      } else {
        if (getVersion().length() > 1) {
          throw new DataException("INVALID_LENGTH", "version");
        }
        this.statement.setObject(4, getVersion(), 1);
      }
      if (getName() == null) {
        this.statement.setNull(5, 1);
      } else {
        if (getName().length() > 40) {
          throw new DataException("INVALID_LENGTH", "name");
        }
        this.statement.setObject(5, getName(), 1);
      }
      if (getFirstName() == null) {
        this.statement.setNull(6, 1);
      } else {
        if (getFirstName().length() > 30) {
          throw new DataException("INVALID_LENGTH", "firstname");
        }
        this.statement.setObject(6, getFirstName(), 1);
      }
      if (getGlobalKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
      {
        if (getGlobalKey().length() > 30) {
          throw new DataException("INVALID_LENGTH", "globalkey");
        }
        this.statement.setObject(7, getGlobalKey(), 12);
      }

      if (getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      {
        if (getPrimKey().length() > 10) {
          throw new DataException("INVALID_LENGTH", "primkey");
        }
        this.statement.setObject(8, getPrimKey(), 1);
      }
      // Zero or several affected rows raise a DataException, and the dirty state is then left
      // untouched.
      int affected_rows = this.statement.executeUpdate();
      if (affected_rows == 0) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (affected_rows > 1) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      this.statement.close();
    }
    catch (SQLException ex)
    {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ", ex);
    }
    finally
    {
      try {
        if (this.statement != null) this.statement.close(); } catch (SQLException ignored) { }
      this.statement = null;
      setStatementActive(false);
    }
    // As in the other methods, the dirty state is cleared and the event fired only after a
    // successful run.
    setDirty(false);
    this.eventListener.fireEvent("updateAll()", null);
  }
}
