/*
 * Maps one row of the LICKEY table, keyed by a PRIMKEY held in a DataId, to seven string columns,
 * and runs insert, select, delete and update statements for it over JDBC. Each database method
 * first hands the call to invokeRemote when the record is remote rather than local. Otherwise it
 * prepares SQL on the active connection, checks nulls and maximum lengths, binds parameters, and
 * requires exactly one affected row. It then clears the modified state and records an event.
 * Public setters set per-column changedFlags, which update() and updateByDataId() use to bind only
 * the columns that changed. The package-private setters that retrieve() uses leave those flags
 * alone.
 */
package app.license;

import app.common.DbState;

import data.BaseRecord;
import data.DataHelper;
import data.DataException;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Cloneable and Serializable; the transient dataSync helper is rebuilt in readObject after
 * deserialization, and clone builds a fresh instance rather than copying fields shallowly.
 */
public class LicenseKey extends BaseRecord implements Cloneable, Serializable
{
  /**
   * Holds the primary key for this row; the constructor and setDataId both guarantee it is never
   * null, so every method dereferences it without checking.
   */
  private DataId dataId;
  /**
   * Not serialized; readObject rebuilds it around the restored dataId, and setDataId keeps it
   * pointing at the current dataId.
   */
  private transient DataHelper dataSync;

  /**
   * Table name, key column, and the seven non-key columns. The order of that second array matches
   * changedFlags indices 0 to 6 and the bind order used by update() and updateByDataId().
   */
  static TableDefinition tableInfo = new TableDefinition
    ("LICKEY"
    ,new String[] {"PRIMKEY"}
    ,new String[] {"ORIGINKEY", "TYPE", "RELEASE", "VERSION", "NAME", "FIRSTNAME", "GLOBALKEY"}
    ,new String[] {"PRIMKEY"}
    ,null);

  /**
   * Each column field is null until set or retrieved. originKey, type, release and globalKey are
   * required when written, while version, name and firstName may be written as SQL NULL. Their
   * maximum lengths are 10, 1, 1, 1, 40, 30 and 30 characters.
   */
  private String originKey = null;
  private String type = null;
  private String release = null;
  private String version = null;
  private String name = null;
  private String firstName = null;
  private String globalKey = null;

  /**
   * Shared by all instances and set through setDefaultConnection; consulted only when an instance
   * has no connection of its own.
   */
  private static DbConnection defaultConnection;
  /**
   * Normalized by setSchemaPrefix so it is either empty or ends with a dot.
   */
  private static String schemaPrefix = "";

  /**
   * One flag per non-key column, in table order: 0 originkey, 1 type, 2 release, 3 version, 4
   * name, 5 firstname, 6 globalkey. Public setters raise single flags, markAllChanged raises all
   * of them, and setModified(false) clears them.
   */
  boolean[] changedFlags = { false, false, false, false, false, false, false };

  /**
   * Constructs a <code>LicenseKey</code> instance.
   */

  public LicenseKey()
  {
    // With both arguments null, a fresh DataId is created and the connection is left unset, so
    // operations fall back to the default or current connection.
    this(null, null);
  }

  /**
   * Constructs a <code>LicenseKey</code> instance.
   *
   * @param connection
   *  A <code>data.DbConnection</code> instance.
   */

  public LicenseKey(DbConnection connection)
  {
    // Starts with an empty DataId but a fixed connection, which getActiveConnection prefers over
    // any default.
    this(null, connection);
  }

  /**
   * Constructs a <code>LicenseKey</code> instance.
   *
   * @param dataid
   *  A <code>app.license.DataId</code> instance.
   */

  public LicenseKey(DataId dataid)
  {
    // Wraps an existing DataId without copying it, so key changes made through this record show in
    // the caller's DataId too.
    this(dataid, null);
  }

  /**
   * Constructs a <code>LicenseKey</code> instance.
   *
   * @param dataid
   *  A <code>app.license.DataId</code> instance.
   * @param connection
   *  A <code>data.DbConnection</code> instance.
   */

  public LicenseKey(DataId dataid, DbConnection connection)
  {
    // Must run first; a null connection is allowed and is resolved later by getActiveConnection.
    super(connection);

    // A null argument is replaced by a new DataId so the non-null rule on dataId holds from
    // construction on.
    if(dataid == null)
      dataId = new DataId();
    else
      dataId = dataid;

    // Created only after dataId is settled, so the helper is bound to the same DataId this record
    // uses.
    dataSync = new DataHelper(dataId, this);
  }

  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    // Restores dataId and the column fields first; dataSync is transient and arrives null, so it
    // must be rebuilt from the restored dataId.
    in.defaultReadObject();
    dataSync = new DataHelper(dataId, this);
  }

  /**
   * Invokes a method based on its name and arguments.
   *
   * @param methodName
   *  The name of the method to invoke.
   * @param args
   *  The arguments for the method.
   */

  public void invokeByName(String methodName, Object[] args) throws Exception
  {
    // The names match the strings that the database methods pass to invokeRemote. A name that
    // matches nothing is ignored without error. Only "update(dataId)" reads args, and it casts
    // args[0] to DataId, so other names accept null or empty arrays.
    if(methodName.equals("retrieve()"))
      retrieve();
    else if(methodName.equals("add()"))
      add();
    else if(methodName.equals("delete()"))
      delete();
    else if(methodName.equals("updateAll()"))
      updateAll();
    else if(methodName.equals("update(dataId)"))
      updateByDataId((DataId)args[0]);
    else if(methodName.equals("update()"))
      update();
  }

  /**
   * Returns the event sink that encapsulates all recorded change events.
   */

  protected EventSink getEventSink()
  {
    // Gives access to the inherited eventSink into which each successful operation records its
    // change or retrieve event.
    return eventSink;
  }

  /**
   *  Resolves, on behalf of all the data objects, which connection should
   *  be the default for this data object.
   */

  protected static DbConnection resolveDefaultConnection()
  {
    // Unlike getActiveConnection, this ignores any per-instance connection: it returns the class
    // default if set, else DbConnection.getCurrent().
    if(defaultConnection != null)
      return defaultConnection;
    else
      return DbConnection.getCurrent();
  }

  /**
   * Delegates to the superclass; each database method calls it with false in its finally block.
   */
  protected void setExecuting(boolean executing)
  {
    super.setExecuting(executing);
  }

  /**
   * Loads firstName without raising changedFlags or the modified state, so values read by
   * retrieve() are not treated as edits. The change is logged only when logChanges is on.
   */
  void setFirstNameLogged(String firstname)
  {
    if(logChanges)
    {
      String oldValue = this.firstName;
      this.firstName = firstname;
      changeLogger.logChange("firstname", oldValue, firstname);
    }
    else
      this.firstName = firstname;
  }

  /**
   * Same pattern for globalKey: it writes the field, and it logs only when logChanges is on.
   */
  void setGlobalKeyLogged(String globalkey)
  {
    if(logChanges)
    {
      String oldValue = this.globalKey;
      this.globalKey = globalkey;
      changeLogger.logChange("globalkey", oldValue, globalkey);
    }
    else
      this.globalKey = globalkey;
  }

  /**
   * Same pattern for name; it leaves changedFlags[4] untouched.
   */
  void setNameLogged(String name)
  {
    if(logChanges)
    {
      String oldValue = this.name;
      this.name = name;
      changeLogger.logChange("name", oldValue, name);
    }
    else
      this.name = name;
  }

  /**
   * Same pattern for originKey; it leaves changedFlags[0] untouched.
   */
  void setOriginKeyLogged(String originkey)
  {
    if(logChanges)
    {
      String oldValue = this.originKey;
      this.originKey = originkey;
      changeLogger.logChange("originkey", oldValue, originkey);
    }
    else
      this.originKey = originkey;
  }

  /**
   * Goes through dataId.setRawPrimKey rather than dataId.setPrimKey, which is the route the public
   * setPrimKey takes.
   */
  void setPrimKeyRaw(String primkey)
  {
    dataId.setRawPrimKey(primkey);
  }

  /**
   * Same pattern for release; it leaves changedFlags[2] untouched.
   */
  void setReleaseLogged(String release)
  {
    if(logChanges)
    {
      String oldValue = this.release;
      this.release = release;
      changeLogger.logChange("release", oldValue, release);
    }
    else
      this.release = release;
  }

  /**
   * Same pattern for type; it leaves changedFlags[1] untouched.
   */
  void setTypeLogged(String type)
  {
    if(logChanges)
    {
      String oldValue = this.type;
      this.type = type;
      changeLogger.logChange("type", oldValue, type);
    }
    else
      this.type = type;
  }

  /**
   * Same pattern for version; it leaves changedFlags[3] untouched.
   */
  void setVersionLogged(String version)
  {
    if(logChanges)
    {
      String oldValue = this.version;
      this.version = version;
      changeLogger.logChange("version", oldValue, version);
    }
    else
      this.version = version;
  }

  /**
   * A method that does an "Insert".
   */

  public void add()
    throws DataException
  {
    // When the record is not local but remote, the insert is forwarded and returns at once, so
    // nothing below runs, including the setModified and event recording.
    if(!isLocal() && isRemote())
    {
      invokeRemote("add()", new Object[] {});
      return;
    }

    try
    {
      // The check sits inside try so the finally block still resets statement and the executing
      // flag when no connection exists.
      if(getActiveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // Stores the statement in the inherited statement field, which the finally block closes.
      // Placeholders 1 to 8 follow the column list: PRIMKEY first, then the seven columns in table
      // order.
      statement = getActiveConnection().getJdbcConnection().prepareStatement("INSERT INTO "+getPrefix()+"\"LICKEY\" ("
       +"                   \"PRIMKEY\","
       +"                   \"ORIGINKEY\","
       +"                   \"TYPE\","
       +"                   \"RELEASE\","
       +"                   \"VERSION\","
       +"                   \"NAME\","
       +"                   \"FIRSTNAME\","
       +"                   \"GLOBALKEY\" )"
       +"           VALUES (?,"
       +"                   ?,"
       +"                   ?,"
       +"                   ?,"
       +"                   ?,"
       +"                   ?,"
       +"                   ?,"
       +"                   ?) ");

      // Validation runs after preparing, so a thrown DataException leaves an open statement for
      // the finally block to close. For example, a primkey of 11 characters fails with
      // INVALID_LENGTH and no row is written.
      if(getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");

      if(getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      statement.setObject(1,getPrimKey(), Types.CHAR);

      // Required column: null is rejected rather than bound as SQL NULL.
      if(getOriginKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "originkey");

      if(getOriginKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "originkey");

      statement.setObject(2,getOriginKey(), Types.CHAR);

      if(getType() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "type");

      if(getType().length() > 1)
        throw new DataException("INVALID_LENGTH", "type");

      statement.setObject(3,getType(), Types.CHAR);

      if(getRelease() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "release");

      if(getRelease().length() > 1)
        throw new DataException("INVALID_LENGTH", "release");

      statement.setObject(4,getRelease(), Types.CHAR);

      // Version is optional: null becomes SQL NULL typed CHAR, and only a non-null value gets the
      // one-character length check.
      if(getVersion() == null)
        statement.setNull(5,Types.CHAR);
      else
      {
        if(getVersion().length() > 1)
          throw new DataException("INVALID_LENGTH", "version");

        statement.setObject(5,getVersion(), Types.CHAR);
      }

      // Name is optional; a non-null value may hold up to 40 characters.
      if(getName() == null)
        statement.setNull(6,Types.CHAR);
      else
      {
        if(getName().length() > 40)
          throw new DataException("INVALID_LENGTH", "name");

        statement.setObject(6,getName(), Types.CHAR);
      }

      // First name is optional; a non-null value may hold up to 30 characters.
      if(getFirstName() == null)
        statement.setNull(7,Types.CHAR);
      else
      {
        if(getFirstName().length() > 30)
          throw new DataException("INVALID_LENGTH", "firstname");

        statement.setObject(7,getFirstName(), Types.CHAR);
      }

      // Required, and unlike the other columns it is bound as VARCHAR rather than CHAR.
      if(getGlobalKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");

      if(getGlobalKey().length() > 30)
        throw new DataException("INVALID_LENGTH", "globalkey");

      statement.setObject(8,getGlobalKey(), Types.VARCHAR);

      // A single-row insert must report exactly one row; zero or several rows are turned into
      // distinct DataExceptions below.
      int numberRows = statement.executeUpdate();

      if(numberRows == 0)
      {
        // Closed here before throwing; the finally block closes again and then clears the field.
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if(numberRows > 1)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      statement.close();
    }
    catch(SQLException error)
    {
      // SQL failures from prepare, bind or execute are wrapped with the method name so callers can
      // tell which operation failed.
      throw new DataException("ERROR_IN_METHOD", "add() ", error);
    }
    finally
    {
      // Runs on every path, success or failure: it closes the statement if still set, nulls the
      // shared field, and clears the executing flag.
      try
      {
        if(statement != null)
          statement.close();
      }
      catch(SQLException error)
      {
        throw new DataException("ERROR_IN_METHOD", "add() ", error);
      }

      statement = null;
      setExecuting(false);
    }

    // Reached only when the insert succeeded: the row now matches the database, so the modified
    // state and all changedFlags are cleared before the event is recorded.
    setModified(false);
    eventSink.recordChange("add()", null);
  }

  /**
   * Overrides the default <code>clone</code> method.
   */

  public Object clone()
  {
    // The DataId is cloned so key changes on the copy do not reach this record; the connection is
    // shared. The copy's changedFlags start all false, because only the column values are copied.
    LicenseKey clone = new LicenseKey((DataId)dataId.clone(), getConnection());
    clone.originKey = this.originKey;
    clone.type = this.type;
    clone.release = this.release;
    clone.version = this.version;
    clone.name = this.name;
    clone.firstName = this.firstName;
    clone.globalKey = this.globalKey;
    return clone;
  }

  /**
   * A method that does a "Delete".
   */

  public void delete()
    throws DataException
  {
    // Remote records forward the delete and skip the local state reset below.
    if(!isLocal() && isRemote())
    {
      invokeRemote("delete()", new Object[] {});
      return;
    }

    try
    {
      if(getActiveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // Only PRIMKEY is used in the WHERE clause, so the column fields play no part in which row
      // is removed.
      statement = getActiveConnection().getJdbcConnection().prepareStatement("DELETE FROM "+getPrefix()+"\"LICKEY\" WHERE "
       +"             \"PRIMKEY\" = ? ");

      if(getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");

      if(getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      statement.setObject(1,getPrimKey(), Types.CHAR);

      int numberRows = statement.executeUpdate();

      // Exactly one row must go; a missing key gives METHOD_AFFCTD_NOROWS.
      if(numberRows == 0)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if(numberRows > 1)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      statement.close();
    }
    catch(SQLException error)
    {
      throw new DataException("ERROR_IN_METHOD", "delete() ", error);
    }
    finally
    {
      try
      {
        if(statement != null)
          statement.close();
      }
      catch(SQLException error)
      {
        throw new DataException("ERROR_IN_METHOD", "delete() ", error);
      }

      statement = null;
      setExecuting(false);
    }

    // After a successful delete the fields still hold the old values, but modified state and flags
    // are cleared.
    setModified(false);
    eventSink.recordChange("delete()", null);
  }

  /**
   * Compares this object to the "other" object.
   */

  public boolean equals(Object other)
  {
    // Compares the key and then each column, with nulls handled explicitly. Reference equality
    // passes at once, and a null on one side only fails. For example, two null versions are equal,
    // while "1" against null is not.
    if(!(other instanceof LicenseKey))
      return false;

    LicenseKey that = (LicenseKey)other;

    if(!dataId.equals(that.dataId))
      return false;

    if(originKey != that.originKey)
      if(originKey == null || that.originKey == null)
        return false;
      else
        if(!originKey.equals(that.originKey))
          return false;

    if(type != that.type)
      if(type == null || that.type == null)
        return false;
      else
        if(!type.equals(that.type))
          return false;

    if(release != that.release)
      if(release == null || that.release == null)
        return false;
      else
        if(!release.equals(that.release))
          return false;

    if(version != that.version)
      if(version == null || that.version == null)
        return false;
      else
        if(!version.equals(that.version))
          return false;

    if(name != that.name)
      if(name == null || that.name == null)
        return false;
      else
        if(!name.equals(that.name))
          return false;

    if(firstName != that.firstName)
      if(firstName == null || that.firstName == null)
        return false;
      else
        if(!firstName.equals(that.firstName))
          return false;

    if(globalKey != that.globalKey)
      if(globalKey == null || that.globalKey == null)
        return false;
      else
        if(!globalKey.equals(that.globalKey))
          return false;

    return true;
  }

  /**
   * Returns an array of values for all the columns in the row.
   */

  public Object[] getValues()
  {
    // Values come in table order, PRIMKEY first and then the seven columns, which is the same
    // order as the INSERT parameters.
    return new Object[] {
     getPrimKey(), getOriginKey(), getType(), getRelease(), getVersion(), getName(), getFirstName(), getGlobalKey()
    };
  }

  /**
   * Returns an array of string representations of values for all the columns in the row.
   */

  public String[] getStringValues()
  {
    // Every column is a String, so this holds the same entries as getValues.
    return new String[] {
     getPrimKey(), getOriginKey(), getType(), getRelease(), getVersion(), getName(), getFirstName(), getGlobalKey()
    };
  }

  /**
   * Returns a <code>data.DbConnection</code> instance that will be used for the next operation.
   */

  public DbConnection getActiveConnection()
  {
    // The connection is resolved in order: this instance's connection, then the class default,
    // then DbConnection.getCurrent(). A null result makes each operation throw NO_CONNECT_EXIST.
    if(getConnection() != null)
      return getConnection();
    else if(getDefaultConnection() != null)
      return getDefaultConnection();
    else
     return DbConnection.getCurrent();
  }

  /**
   * Returns a <code>app.license.DataId</code> instance.
   */

  public DataId getDataId()
  {
    return dataId;
  }

  /**
   *  Returns, on behalf of all instances, which connection should be
   *  the default for this data object.
   */

  public static DbConnection getDefaultConnection()
  {
    return LicenseKey.defaultConnection;
  }

  /**
   * Gets the firstname property (java.lang.String) value
   */

  public String getFirstName()
  {
    return firstName;
  }

  /**
   * Gets the globalkey property (java.lang.String) value
   */

  public String getGlobalKey()
  {
    return globalKey;
  }

  /**
   * Gets the name property (java.lang.String) value
   */

  public String getName()
  {
    return name;
  }

  /**
   * Returns the <code>data.DataObject</code> instance.
   */

  public DataObject getDataObject()
  {
    // Returns the same DataId object as getDataId, seen through its DataObject type.
    return dataId;
  }

  /**
   * Returns the value for originkey.
   */

  public String getOriginKey()
  {
    return originKey;
  }

  /**
   * Returns the primkey value held by the data id.
   */

  public String getPrimKey()
  {
    // The primary key lives in dataId rather than in a field of this record.
    return dataId.getPrimKey();
  }

  /**
   * Returns the schema prefix put in front of the table name in the SQL.
   */

  public static String getPrefix()
  {
    // Every SQL string in this class is built with this prefix in front of the table name; the
    // value is read from DbState on each call.
    return DbState.getSchemaPrefix();
  }

  /**
   * Returns the value release.
   */

  public String getRelease()
  {
    return release;
  }

  /**
   * Returns the value type.
   */

  public String getType()
  {
    return type;
  }

  /**
   * Returns the value for version.
   */

  public String getVersion()
  {
    return version;
  }

  /**
   * Returns true if insert is supported.
   */

  public boolean supportsAdd()
  {
    return true;
  }

  /**
   * Returns true if update is supported.
   */

  public boolean supportsUpdate()
  {
    return true;
  }

  /**
   * Capability flags that callers can query; each returns a fixed value, and only bulk delete is
   * reported as unsupported.
   */
  public boolean supportsBulkDelete()
  {
    return false;
  }

  /**
   * Changed true if this instance is either in a changed state itself
   * or if it is a composite instance and any of its constituents are
   * in a changed state.
   */

  public boolean isChanged()
  {
    // A record counts as changed if its own modified state is set or its DataId reports a change,
    // so editing only the key still makes update() proceed.
    return super.isChanged() || dataId.isChanged();
  }

  /**
   * Returns true if retrieve is supported.
   */

  public boolean supportsRetrieve()
  {
    return true;
  }

  /**
   * Fixed traits of this record type: writable, single-row, uncached, not batch and not
   * auto-commit, and rows may be deleted.
   */
  public boolean isReadOnly()
  {
    return false;
  }

  public boolean isBatch()
  {
    return false;
  }

  public boolean isCached()
  {
    return false;
  }

  public boolean isAutoCommit()
  {
    return false;
  }

  public boolean isMultiRow()
  {
    return false;
  }

  public boolean isDeletable()
  {
    return true;
  }

  /**
   * A method that does a "Retrieve".
   */

  public void retrieve()
    throws DataException
  {
    // Remote records forward the retrieve and return without touching local fields.
    if(!isLocal() && isRemote())
    {
      invokeRemote("retrieve()", new Object[] {});
      return;
    }

    try
    {
      if(getActiveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // The seven selected columns come back in table order, as indices 1 to 7, which the reads
      // below follow.
      statement = getActiveConnection().getJdbcConnection().prepareStatement("SELECT   "
       +"           \"ORIGINKEY\", "
       +"            \"TYPE\", "
       +"            \"RELEASE\", "
       +"            \"VERSION\", "
       +"            \"NAME\", "
       +"            \"FIRSTNAME\", "
       +"            \"GLOBALKEY\" "
       +"        FROM "+getPrefix()+"\"LICKEY\" WHERE "
       +"             \"PRIMKEY\" = ? ");

      // The key must be present and at most 10 characters before it is bound to the WHERE clause.
      if(getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");

      if(getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      statement.setObject(1,getPrimKey(), Types.CHAR);

      // Only the first row is read; PRIMKEY is the key column, so at most one row is expected.
      ResultSet results = statement.executeQuery();

      if(results.next())
      {
        // wasNull reports whether the column just read was SQL NULL, and in that case the field is
        // set to null explicitly. The same read-then-check pair repeats for each column.
        setOriginKeyLogged(results.getString(1));

        if(results.wasNull())
          setOriginKeyLogged(null);

        setTypeLogged(results.getString(2));

        if(results.wasNull())
          setTypeLogged(null);

        setReleaseLogged(results.getString(3));

        if(results.wasNull())
          setReleaseLogged(null);

        setVersionLogged(results.getString(4));

        if(results.wasNull())
          setVersionLogged(null);

        setNameLogged(results.getString(5));

        if(results.wasNull())
          setNameLogged(null);

        setFirstNameLogged(results.getString(6));

        if(results.wasNull())
          setFirstNameLogged(null);

        setGlobalKeyLogged(results.getString(7));

        if(results.wasNull())
          setGlobalKeyLogged(null);

        // Closed on the success path; the finally block closes again and clears the field.
        statement.close();
      }
      else
      {
        // No row for the key leaves all fields as they were and throws METHOD_NO_RESULTS.
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }
    }
    catch(SQLException error)
    {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", error);
    }
    finally
    {
      try
      {
        if(statement != null)
          statement.close();
      }
      catch(SQLException error)
      {
        throw new DataException("ERROR_IN_METHOD", "retrieve() ", error);
      }

      statement = null;
      setExecuting(false);
    }

    // The loaded values become the new baseline, so modified state and changedFlags are cleared. A
    // retrieve event is recorded rather than a change event.
    setModified(false);
    eventSink.recordRetrieve("retrieve()", null);
  }

  /**
   * Marks every column as changed, so the next partial update writes all seven columns; this is
   * used when the key itself has changed.
   */
  void markAllChanged()
  {
    for(int cnt = 0; cnt < changedFlags.length; cnt++)
      changedFlags[cnt] = true;
  }

  /**
   * Sets dataId, marks all its columns as changed and fires the change events.
   */

  public void setDataId(DataId _dataId)
    throws DataException
  {
    // A null DataId is refused, which keeps the non-null rule on dataId.
    if(_dataId == null)
      throw new DataException("CANT_SET_DATAID_NULL");

    // The old key is kept for the change events; it is never null, so oldValue.getPrimKey() cannot
    // fail.
    DataId oldValue = dataId;
    dataId = _dataId;
    // Repoints the helper at the new DataId so that dataSync and this record keep sharing the same
    // key object.
    dataSync.setDataId(dataId);
    setModified(true);

    // Raises every flag on the new DataId by writing its changedFlags array directly, so the key
    // counts as changed and the next update rewrites all columns.
    for(int cnt = 0; cnt < dataId.changedFlags.length; cnt++)
      dataId.changedFlags[cnt] = true;

    // Two events fire: one for the whole DataId and one for the primkey value inside it.
    fireChange("dataId", oldValue, _dataId);
    fireChange("primkey", oldValue.getPrimKey(), _dataId.getPrimKey());
  }

  /**
   *  Sets, on behalf of all instances, what connection should be the
   *  default for this data object.
   *
   *  @param connection
   *    The default <code>data.DbConnection</code> instance.
   */

  public static void setDefaultConnection(DbConnection connection)
  {
    // Affects every LicenseKey that has no connection of its own; passing null restores the
    // fallback to DbConnection.getCurrent().
    LicenseKey.defaultConnection = connection;
  }

  /**
   * Sets the value of firstname-- which is not a primary key.
   */

  public void setFirstName(String firstName)
  {
    // Raises flag 5 and marks the record modified even when the new value equals the old one.
    // Unlike setFirstNameLogged, it logs the change whatever logChanges holds.
    String oldValue = this.firstName;
    changedFlags[5] = true;
    this.firstName = firstName;
    setModified(true);
    changeLogger.logChange("firstname", oldValue, firstName);
  }

  /**
   * Sets the <code>globalkey</code> property.
   *
   * @param globalKey
   *  A <code>java.lang.String</code> instance.
   */

  public void setGlobalKey(String globalKey)
  {
    // Raises flag 6, marks the record modified and logs the old and new values.
    String oldValue = this.globalKey;
    changedFlags[6] = true;
    this.globalKey = globalKey;
    setModified(true);
    changeLogger.logChange("globalkey", oldValue, globalKey);
  }

  /**
   * Modified property accessor.
   *
   * @param modified true if modified -- false if not
   */

  public void setModified(boolean modified)
  {
    // Clearing the modified state also clears dataId's modified state and all column flags.
    // Setting it true leaves the flags as they are and only informs the superclass.
    if(!modified)
    {
      dataId.setModified(false);

      for(int cnt = 0; cnt < changedFlags.length; cnt++)
        changedFlags[cnt] = false;
    }

    super.setModified(modified);
  }

  /**
   * Sets the name property -- which is not a primary key.
   *
   * @param name
   *  A <code>java.lang.String</code> instance.
   */

  public void setName(String name)
  {
    // Raises flag 4, marks the record modified and logs the old and new values.
    String oldValue = this.name;
    changedFlags[4] = true;
    this.name = name;
    setModified(true);
    changeLogger.logChange("name", oldValue, name);
  }

  /**
   * Sets the <code>data.DataObject</code> instance.
   */

  public void setDataObject(DataObject dataObject)
    throws DataException
  {
    // A non-DataId argument fails the cast with ClassCastException, while null passes the cast and
    // is then refused by setDataId.
    this.setDataId((DataId)dataObject);
  }

  /**
   * Sets originkey.  This is a required attribute.
   *
   * @param originKey
   *  A <code>java.lang.String</code> instance.
   */

  public void setOriginKey(String originKey)
  {
    // Raises flag 0, marks the record modified and logs the old and new values.
    String oldValue = this.originKey;
    changedFlags[0] = true;
    this.originKey = originKey;
    setModified(true);
    changeLogger.logChange("originkey", oldValue, originKey);
  }

  /**
   * Sets the primkey value on the data id.
   */

  public void setPrimKey(String primKey)
  {
    // Changes the key inside dataId only; this record's own flags are untouched, and isChanged
    // sees the change through dataId.isChanged.
    dataId.setPrimKey(primKey);
  }

  public static void setSchemaPrefix(String prefix)
  {
    // Normalizes the prefix: null becomes "", "" stays "", "APP" becomes "APP.", and "APP." is
    // kept as it is.
    if(prefix == null)
      schemaPrefix = "";
    else if(prefix.equals(""))
      schemaPrefix = prefix;
    else
      if(!prefix.endsWith("."))
        schemaPrefix = prefix+".";
      else
        schemaPrefix = prefix;
  }

  /**
   * Sets the value of release -- which is not a primary key.
   *
   * @param release
   *  A <code>java.lang.String</code> instance.
   */

  public void setRelease(String release)
  {
    // Raises flag 2, marks the record modified and logs the old and new values.
    String oldValue = this.release;
    changedFlags[2] = true;
    this.release = release;
    setModified(true);
    changeLogger.logChange("release", oldValue, release);
  }

  /**
   * Sets the value of type -- which is not a primary key.
   *
   * @param type
   *  A <code>java.lang.String</code> instance.
   */

  public void setType(String type)
  {
    // Raises flag 1, marks the record modified and logs the old and new values.
    String oldValue = this.type;
    changedFlags[1] = true;
    this.type = type;
    setModified(true);
    changeLogger.logChange("type", oldValue, type);
  }

  /**
   * Sets version.
   *
   * @param version
   *  A <code>java.lang.String</code> instance.
   */

  public void setVersion(String version)
  {
    // Raises flag 3, marks the record modified and logs the old and new values.
    String oldValue = this.version;
    changedFlags[3] = true;
    this.version = version;
    setModified(true);
    changeLogger.logChange("version", oldValue, version);
  }

  /**
   * Returns a String representation of the object.
   * 
   * @return A String representation of the object.
   * 
   * @see java.lang.Object#toString
   */

  public String toString()
  {
    // Gives the key and all columns joined by dots, for example "K1.O1.A.1.null.Smith.Ann.G1" when
    // version is null.
    return join(".");
  }

  /**
   * Returns a join between a string and all the fields in the LicenseKey.
   *
   * @param s
   *   A <code>String</code>.
   *   
   * @return A join between the string and all the fields in the instance.
   */
    
  public String join(String s)
  {
   // Plain string concatenation in table order, so null fields print as "null" and an empty
   // separator simply runs the values together.
   return getPrimKey()+s+getOriginKey()+s+getType()+s+getRelease()+s+getVersion()+s+getName()+s+getFirstName()+s+getGlobalKey();
  }

  /**
   * An update method.
   */

  public void update()
    throws DataException
  {
    // Remote records forward the update; here the argument array is null, which invokeByName
    // accepts for "update()".
    if(!isLocal() && isRemote())
    {
      invokeRemote("update()", null);
      return;
    }

    try
    {
      if(getActiveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // An update with nothing changed, in either the record or its key, fails early with
      // NO_CHANGES_MADE and runs no SQL.
      if(!isChanged())
        throw new DataException("NO_CHANGES_MADE");

      // A changed key forces every column into the SET list.
      if(dataId.isChanged())
        markAllChanged();

      // The SQL text depends on changedFlags. The binding below expects the changed columns in
      // index order, followed by PRIMKEY last for the WHERE clause.
      statement = getActiveConnection().getJdbcConnection().prepareStatement(tableInfo.buildUpdate(getPrefix(), changedFlags));

      // Running parameter index, advanced once for each bound value so the positions match the
      // generated SQL. For example, if only version and name changed, version is bound at 1, name
      // at 2 and primkey at 3.
      int cnt = 1;

      // Checks for a required column run only when its flag is set, so an unchanged null originKey
      // does not block an update of other columns.
      if(changedFlags[0])
      {
        if(getOriginKey() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "originkey");

        if(getOriginKey().length() > 10)
          throw new DataException("INVALID_LENGTH", "originkey");

        statement.setObject(cnt++,getOriginKey(), Types.CHAR);
      }

      if(changedFlags[1])
      {
        if(getType() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "type");

        if(getType().length() > 1)
          throw new DataException("INVALID_LENGTH", "type");

        statement.setObject(cnt++,getType(), Types.CHAR);
      }

      if(changedFlags[2])
      {
        if(getRelease() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "release");

        if(getRelease().length() > 1)
          throw new DataException("INVALID_LENGTH", "release");

        statement.setObject(cnt++,getRelease(), Types.CHAR);
      }

      // Optional column: when flagged, null is written as SQL NULL, and the cnt++ inside setNull
      // keeps the later positions aligned.
      if(changedFlags[3])
      {
        if(getVersion() == null)
          statement.setNull(cnt++,Types.CHAR);
        else
        {
          if(getVersion().length() > 1)
            throw new DataException("INVALID_LENGTH", "version");

          statement.setObject(cnt++,getVersion(), Types.CHAR);
        }
      }

      if(changedFlags[4])
      {
        if(getName() == null)
          statement.setNull(cnt++,Types.CHAR);
        else
        {
          if(getName().length() > 40)
            throw new DataException("INVALID_LENGTH", "name");

          statement.setObject(cnt++,getName(), Types.CHAR);
        }
      }

      if(changedFlags[5])
      {
        if(getFirstName() == null)
          statement.setNull(cnt++,Types.CHAR);
        else
        {
          if(getFirstName().length() > 30)
            throw new DataException("INVALID_LENGTH", "firstname");

          statement.setObject(cnt++,getFirstName(), Types.CHAR);
        }
      }

      if(changedFlags[6])
      {
        if(getGlobalKey() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");

        if(getGlobalKey().length() > 30)
          throw new DataException("INVALID_LENGTH", "globalkey");

        statement.setObject(cnt++,getGlobalKey(), Types.VARCHAR);
      }

      // The current key is always bound last, whether or not it is flagged, to select the row.
      if(getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");

      if(getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      statement.setObject(cnt++,getPrimKey(), Types.CHAR);

      int numberRows = statement.executeUpdate();

      // Unlike add(), these throws leave closing the statement to the finally block.
      if(numberRows == 0)
        throw new DataException("METHOD_AFFCTD_NOROWS");
      else if(numberRows > 1)
        throw new DataException("METHOD_AFFCTD_MULTROWS");
    }
    catch(SQLException error)
    {
      throw new DataException("ERROR_IN_METHOD", "update() ", error);
    }
    finally
    {
      try
      {
        if(statement != null)
          statement.close();
      }
      catch(SQLException error)
      {
        throw new DataException("ERROR_IN_METHOD", "update() ", error);
      }

      statement = null;
      setExecuting(false);
    }

    // On success the written values become the baseline, so the flags and modified state are
    // cleared.
    setModified(false);
    eventSink.recordChange("update()", null);
  }

  /**
   * This is the update method which takes a DataId parameter, which can be used when the value in that field has changed.
   */

  public void updateByDataId(DataId dataid)
    throws DataException
  {
    // Remote records forward the call together with the new DataId argument.
    if(!isLocal() && isRemote())
    {
      invokeRemote("update(dataId)", new Object[] {dataid});
      return;
    }

    try
    {
      if(getActiveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // Checked inside try so the finally block still resets state when the argument is null.
      if(dataid == null)
        throw new DataException("CANT_SET_DATAID_NULL");

      // If this record's current key has already changed, every column is written.
      if(dataId.isChanged())
        markAllChanged();

      // The binding below expects the new key from dataid first, then the changed columns in index
      // order, and the current key last for the WHERE clause. For example, with only type changed:
      // new primkey at 1, type at 2, current primkey at 3.
      statement = getActiveConnection().getJdbcConnection().prepareStatement(tableInfo.buildUpdateByKey(getPrefix(), changedFlags));

      int cnt = 1;

      // Validates and binds the incoming key, which must meet the same null and 10-character rules
      // as the current one.
      if(dataid.getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");

      if(dataid.getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      statement.setObject(cnt++,dataid.getPrimKey(), Types.CHAR);

      if(changedFlags[0])
      {
        if(getOriginKey() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "originkey");

        if(getOriginKey().length() > 10)
          throw new DataException("INVALID_LENGTH", "originkey");

        statement.setObject(cnt++,getOriginKey(), Types.CHAR);
      }

      if(changedFlags[1])
      {
        if(getType() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "type");

        if(getType().length() > 1)
          throw new DataException("INVALID_LENGTH", "type");

        statement.setObject(cnt++,getType(), Types.CHAR);
      }

      if(changedFlags[2])
      {
        if(getRelease() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "release");

        if(getRelease().length() > 1)
          throw new DataException("INVALID_LENGTH", "release");

        statement.setObject(cnt++,getRelease(), Types.CHAR);
      }

      if(changedFlags[3])
      {
        if(getVersion() == null)
          statement.setNull(cnt++,Types.CHAR);
        else
        {
          if(getVersion().length() > 1)
            throw new DataException("INVALID_LENGTH", "version");

          statement.setObject(cnt++,getVersion(), Types.CHAR);
        }
      }

      if(changedFlags[4])
      {
        if(getName() == null)
          statement.setNull(cnt++,Types.CHAR);
        else
        {
          if(getName().length() > 40)
            throw new DataException("INVALID_LENGTH", "name");

          statement.setObject(cnt++,getName(), Types.CHAR);
        }
      }

      if(changedFlags[5])
      {
        if(getFirstName() == null)
          statement.setNull(cnt++,Types.CHAR);
        else
        {
          if(getFirstName().length() > 30)
            throw new DataException("INVALID_LENGTH", "firstname");

          statement.setObject(cnt++,getFirstName(), Types.CHAR);
        }
      }

      if(changedFlags[6])
      {
        if(getGlobalKey() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");

        if(getGlobalKey().length() > 30)
          throw new DataException("INVALID_LENGTH", "globalkey");

        statement.setObject(cnt++,getGlobalKey(), Types.VARCHAR);
      }

      // The current key, taken from this record's own dataId, is bound last to find the existing
      // row.
      if(getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");

      if(getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      statement.setObject(cnt++,getPrimKey(), Types.CHAR);

      int numberRows = statement.executeUpdate();

      if(numberRows == 0)
        throw new DataException("METHOD_AFFCTD_NOROWS");
      else if(numberRows > 1)
        throw new DataException("METHOD_AFFCTD_MULTROWS");

      // Adopts the new key only after exactly one row was updated. setDataId marks the record
      // modified and fires key events, and the setModified(false) after the finally block then
      // clears that state again.
      setDataId(dataid);
    }
    catch(SQLException error)
    {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ", error);
    }
    finally
    {
      try
      {
        if(statement != null)
          statement.close();
      }
      catch(SQLException error)
      {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", error);
      }

      statement = null;
      setExecuting(false);
    }

    setModified(false);
    eventSink.recordChange("update(dataId)", null);
  }

  /**
   * A method that does an "update".
   */

  public void updateAll()
    throws DataException
  {
    // Remote records forward the full update and skip the local reset.
    if(!isLocal() && isRemote())
    {
      invokeRemote("updateAll()", new Object[] {});
      return;
    }

    try
    {
      if(getActiveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // Writes all seven columns whatever changedFlags holds, with a fixed set of eight
      // placeholders, the key last.
      statement = getActiveConnection().getJdbcConnection().prepareStatement("UPDATE "+getPrefix()+"\"LICKEY\" SET "
       +"                   \"ORIGINKEY\" = ?, "
       +"                   \"TYPE\" = ?, "
       +"                   \"RELEASE\" = ?, "
       +"                   \"VERSION\" = ?, "
       +"                   \"NAME\" = ?, "
       +"                   \"FIRSTNAME\" = ?, "
       +"                   \"GLOBALKEY\" = ? "
       +"        WHERE "
       +"             \"PRIMKEY\" = ? ");

      // Same null and length rules as add(); a required column that is null fails here even if it
      // was never changed.
      if(getOriginKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "originkey");

      if(getOriginKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "originkey");

      statement.setObject(1,getOriginKey(), Types.CHAR);

      if(getType() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "type");

      if(getType().length() > 1)
        throw new DataException("INVALID_LENGTH", "type");

      statement.setObject(2,getType(), Types.CHAR);

      if(getRelease() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "release");

      if(getRelease().length() > 1)
        throw new DataException("INVALID_LENGTH", "release");

      statement.setObject(3,getRelease(), Types.CHAR);

      if(getVersion() == null)
        statement.setNull(4,Types.CHAR);
      else
      {
        if(getVersion().length() > 1)
          throw new DataException("INVALID_LENGTH", "version");

        statement.setObject(4,getVersion(), Types.CHAR);
      }

      if(getName() == null)
        statement.setNull(5,Types.CHAR);
      else
      {
        if(getName().length() > 40)
          throw new DataException("INVALID_LENGTH", "name");

        statement.setObject(5,getName(), Types.CHAR);
      }

      if(getFirstName() == null)
        statement.setNull(6,Types.CHAR);
      else
      {
        if(getFirstName().length() > 30)
          throw new DataException("INVALID_LENGTH", "firstname");

        statement.setObject(6,getFirstName(), Types.CHAR);
      }

      if(getGlobalKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");

      if(getGlobalKey().length() > 30)
        throw new DataException("INVALID_LENGTH", "globalkey");

      statement.setObject(7,getGlobalKey(), Types.VARCHAR);

      // The key is checked and bound last, at position 8, for the WHERE clause.
      if(getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");

      if(getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      statement.setObject(8,getPrimKey(), Types.CHAR);

      int numberRows = statement.executeUpdate();

      // Zero or several matched rows each raise their own error after the statement is closed.
      if(numberRows == 0)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if(numberRows > 1)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      statement.close();
    }
    catch(SQLException error)
    {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ", error);
    }
    finally
    {
      try
      {
        if(statement != null)
          statement.close();
      }
      catch(SQLException error)
      {
        throw new DataException("ERROR_IN_METHOD", "updateAll() ", error);
      }

      statement = null;
      setExecuting(false);
    }

    // On success the record matches the row, so flags and modified state are cleared and an
    // updateAll() event is recorded.
    setModified(false);
    eventSink.recordChange("updateAll()", null);
  }
}
