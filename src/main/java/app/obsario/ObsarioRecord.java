/*
 * Reads, inserts, updates and deletes one OBSARIO row whose key lives in a separate DataId, and
 * keeps per-column dirty flags that decide what update writes. The setters mark a column dirty and
 * the record modified, while retrieve loads columns through the assign methods without marking
 * them. Each successful SQL operation ends with setDirty(false), which clears both the record's
 * flags and the DataId's. Each call picks its connection from the explicit one, then the static
 * default, then DbConnection.getCurrent. The static table prefix goes in front of the table name
 * in every statement.
 */
package app.obsario;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;

/**
 * Holds one OBSARIO row keyed by PRIMKEY through a DataId. Each SQL operation is forwarded to
 * invokeRemote when the record is remote and not local; otherwise it runs over JDBC on the
 * resolved connection.
 */
public class ObsarioRecord
  extends BaseRecord
  implements Cloneable, Serializable
{
  /**
   * Shared by every instance. When set, it is used ahead of DbConnection.getCurrent for any record
   * without an explicit connection.
   */
  private static DbConnection defaultConnection;
  /**
   * An empty value makes getTablePrefix fall back to DbState, and setTablePrefix gives any
   * non-empty value a trailing dot.
   */
  private static String tablePrefix = "";
  private DataId dataId;
  /**
   * Transient, so it is null after deserialization. setDataId rebuilds it in that case instead of
   * rebinding it.
   */
  private transient DataHelper dataBinder;
  private String pgname = null;
  private String param = null;
  public ObsarioRecord()
  {
    this(null, null);
  }
  public ObsarioRecord(DbConnection cnxn)
  {
    this(null, cnxn);
  }
  public ObsarioRecord(DataId dataId)
  {
    this(dataId, null);
  }
  public ObsarioRecord(DataId dataId, DbConnection cnxn)
  {
    super(cnxn);
    // A null key is replaced with an empty DataId so dataId is never null. getPrimkey, equals and
    // setDataId rely on that.
    if (dataId == null)
      this.dataId = new DataId();
    else
      this.dataId = dataId;
    dataBinder = new DataHelper(this.dataId, this);
  }
  // Runs the local operation that matches the given operation name.
  public void performOperation(String operation, Object[] args) throws Exception
  {
    // These names must match the strings each operation passes to invokeRemote. "update(dataId)"
    // expects the new DataId in args[0]. An unknown name does nothing.
    if (operation.equals("retrieve()"))
      retrieve();
    else if (operation.equals("add()"))
      add();
    else if (operation.equals("delete()"))
      delete();
    else if (operation.equals("updateAll()"))
      updateAll();
    else if (operation.equals("update(dataId)"))
      updateByDataId((DataId)args[0]);
    else if (operation.equals("update()"))
      update();
  }
  protected EventSink getEvents()
  {
    return events;
  }
  /**
   * Unlike getConnection, ignores any explicit connection and tries only the static default, then
   * the current connection.
   */
  protected static DbConnection resolveConnection()
  {
    if (defaultConnection != null)
      return defaultConnection;
    return DbConnection.getCurrent();
  }
  protected void setBusy(boolean flag)
  {
    super.setBusy(flag);
  }
  /**
   * Index 0 is PGNAME and index 1 is PARAM, as setPgname and setParam set them. update and
   * updateByDataId bind only the flagged columns, in that order.
   */
  boolean[] dirtyFlags = { false, false };
  /**
   * The second column list, PGNAME then PARAM, lines up with the dirtyFlags indexes, which
   * buildUpdate and buildUpdateForId receive.
   */
  static TableDefinition tableMeta =
    new TableDefinition(
      "OBSARIO",
      new String[] { "PRIMKEY" },
      new String[] { "PGNAME", "PARAM" },
      new String[] { "PRIMKEY" },
      null);
  /**
   * Unlike setParam, leaves dirtyFlags and the modified state alone, so retrieve can load values
   * without marking them changed. The event fires only when fireEvents is set.
   */
  void assignParam(String param)
  {
    if (fireEvents)
    {
      String oldValue = this.param;
      this.param = param;
      propertyEvents.firePropertyChange("param", oldValue, param);
    }
    else
      this.param = param;
  }
  void assignPgname(String pgname)
  {
    if (fireEvents)
    {
      String oldValue = this.pgname;
      this.pgname = pgname;
      propertyEvents.firePropertyChange("pgname", oldValue, pgname);
    }
    else
      this.pgname = pgname;
  }
  /**
   * The key is stored only in the DataId, which is what equals and asDataObject see.
   */
  void assignPrimkey(String primkey)
  {
    dataId.assignPrimkey(primkey);
  }
  public void add() throws DataException
  {
    // A remote, non-local record sends the named operation away and returns before any local check
    // or dirty reset.
    if ((!isLocal()) && isRemote())
    {
      invokeRemote("add()", new Object[0]);
      return;
    }
    try
    {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");
      // The statement sits in the inherited field so the finally block can close it on every path,
      // including the validation throws below.
      statement = getConnection().getJdbcConnection().prepareStatement(
        "INSERT INTO "
          + getTablePrefix()
          + "OBSARIO ("
          + "                   PRIMKEY,"
          + "                   PGNAME,"
          + "                   PARAM )"
          + "           VALUES (?,"
          + "                   ?,"
          + "                   ?) ");
      // PRIMKEY must be non-null and at most 10 characters. PGNAME and PARAM may be null and are
      // then bound as SQL NULL, but each is capped at 255 characters. An 11-character key fails
      // here before anything executes.
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(
        1,
        getPrimkey(),
        java.sql.Types.CHAR);
      if (getPgname() == null)
        statement.setNull(2, java.sql.Types.VARCHAR);
      else
      {
        if (getPgname().length() > 255)
          throw new DataException(
            "INVALID_LENGTH",
            "pgname");
        statement.setObject(
          2,
          getPgname(),
          java.sql.Types.VARCHAR);
      }
      if (getParam() == null)
        statement.setNull(3, java.sql.Types.VARCHAR);
      else
      {
        if (getParam().length() > 255)
          throw new DataException(
            "INVALID_LENGTH",
            "param");
        statement.setObject(
          3,
          getParam(),
          java.sql.Types.VARCHAR);
      }
      {
        int rowCount = statement.executeUpdate();
        // Exactly one inserted row counts as success. Zero or several raise a DataException, and
        // setDirty(false) is then never reached, so the flags stay set.
        if (rowCount == 0)
        {
          statement.close();
          throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        else if (rowCount > 1)
        {
          statement.close();
          throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
      }
      statement.close();
    }
    catch (java.sql.SQLException e)
    {
      throw new DataException("ERROR_IN_METHOD", "add() ", e);
    }
    finally
    {
      // Closing an already closed JDBC statement has no effect, so the earlier closes do not make
      // this one fail.
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (java.sql.SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "add() ", e);
      }
      statement = null;
      setBusy(false);
    }
    // Only a completed insert clears the flags and fires the add event.
    setDirty(false);
    events.fireOperation("add()", null);
  }
  public Object clone()
  {
    // Fields are copied directly rather than through the setters, so the copy's dirtyFlags start
    // false and no change events fire. The same explicit connection is passed on.
    ObsarioRecord replacement =
      new ObsarioRecord(
        (DataId) dataId.clone(),
        getExplicitConnection());
    replacement.pgname = pgname;
    replacement.param = param;
    return replacement;
  }
  public void delete() throws DataException
  {
    if ((!isLocal()) && isRemote())
    {
      invokeRemote("delete()", new Object[0]);
      return;
    }
    try
    {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");
      statement = getConnection().getJdbcConnection().prepareStatement(
        "DELETE FROM "
          + getTablePrefix()
          + "OBSARIO WHERE "
          + "             PRIMKEY = ? ");
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(
        1,
        getPrimkey(),
        java.sql.Types.CHAR);
      {
        int rowCount = statement.executeUpdate();
        if (rowCount == 0)
        {
          statement.close();
          throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        else if (rowCount > 1)
        {
          statement.close();
          throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
      }
      statement.close();
    }
    catch (java.sql.SQLException e)
    {
      throw new DataException("ERROR_IN_METHOD", "delete() ", e);
    }
    finally
    {
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (java.sql.SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "delete() ", e);
      }
      statement = null;
      setBusy(false);
    }
    setDirty(false);
    events.fireOperation("delete()", null);
  }
  public boolean equals(Object object)
  {
    if (!(object instanceof ObsarioRecord))
      return false;
    ObsarioRecord compare = (ObsarioRecord)object;
    // Compares the key first, then each column with a null-safe check. Two null values count as
    // equal, while a null and a non-null do not.
    if (!dataId.equals(compare.dataId))
      return false;
    if (pgname != compare.pgname)
    {
      if (pgname == null)
        return false;
      else if (compare.pgname == null)
        return false;
      else if (!pgname.equals(compare.pgname))
        return false;
    }
    if (param != compare.param)
    {
      if (param == null)
        return false;
      else if (compare.param == null)
        return false;
      else if (!param.equals(compare.param))
        return false;
    }
    return true;
  }
  public Object[] getValues()
  {
    return new Object[] { getPrimkey(), getPgname(), getParam()};
  }
  public String[] getStringValues()
  {
    return new String[] { getPrimkey(), getPgname(), getParam()};
  }
  public DbConnection getConnection()
  {
    // Tries the explicit connection, then the static default, then DbConnection.getCurrent. Each
    // operation checks the result for null and throws NO_CONNECT_EXIST.
    if (getExplicitConnection() != null)
      return getExplicitConnection();
    if (getDefaultConnection() != null)
      return getDefaultConnection();
    return DbConnection.getCurrent();
  }
  public DataId getDataId()
  {
    return dataId;
  }
  public static DbConnection getDefaultConnection()
  {
    return defaultConnection;
  }
  /**
   * Returns the record's own key object, the same one getDataId returns.
   */
  public DataObject asDataObject()
  {
    return dataId;
  }
  public String getParam()
  {
    return param;
  }
  public String getPgname()
  {
    return pgname;
  }
  public String getPrimkey()
  {
    return dataId.getPrimkey();
  }
  /**
   * The prefix set through setTablePrefix, else read from DbState every time a statement is built.
   */
  public static String getTablePrefix()
  {
    if (!tablePrefix.equals(""))
      return tablePrefix;
    return DbState.getSchemaPrefix();
  }
  public boolean isSingleRecord()
  {
    return true;
  }
  public boolean isModified()
  {
    // A key change counts as a modification even when no column setter was called.
    return (super.isModified() || dataId.isModified());
  }
  public boolean isKeyed()
  {
    return true;
  }
  public boolean isLoadable()
  {
    return true;
  }
  public boolean isCompound()
  {
    return false;
  }
  public boolean isReadOnly()
  {
    return false;
  }
  public void retrieve() throws DataException
  {
    if ((!isLocal()) && isRemote())
    {
      invokeRemote("retrieve()", new Object[0]);
      return;
    }
    try
    {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");
      statement = getConnection().getJdbcConnection().prepareStatement(
        "SELECT "
          + "             PGNAME,"
          + "             PARAM "
          + "        FROM "
          + getTablePrefix()
          + "OBSARIO WHERE "
          + "             PRIMKEY = ? ");
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(
        1,
        getPrimkey(),
        java.sql.Types.CHAR);
      java.sql.ResultSet rset = statement.executeQuery();
      // No matching row raises METHOD_NO_RESULTS, and only the first row is read.
      if (!rset.next())
      {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }
      // Values go through assignPgname and assignParam, so loading does not mark the columns
      // dirty.
      assignPgname(rset.getString(1));
      if (rset.wasNull())
        assignPgname(null);
      assignParam(rset.getString(2));
      if (rset.wasNull())
        assignParam(null);
      statement.close();
    }
    catch (java.sql.SQLException e)
    {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
    }
    finally
    {
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (java.sql.SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
      }
      statement = null;
      setBusy(false);
    }
    // Clears any flags left by earlier setters, so the loaded values become the unmodified
    // baseline.
    setDirty(false);
    events.fireRetrieved("retrieve()", null);
  }
  /**
   * Called when the key is modified, so the update rewrites both columns along with the key.
   */
  void markAllDirty()
  {
    for (int i = 0; i < dirtyFlags.length; i++)
      dirtyFlags[i] = true;
  }
  public void setDataId(DataId newDataId) throws DataException
  {
    // Rejecting null keeps the never-null invariant that oldDataId.getPrimkey below depends on.
    if (newDataId == null)
      throw new DataException("CANT_SET_DATAID_NULL");
    DataId oldDataId = dataId;
    dataId = newDataId;
    if (dataBinder == null)
      dataBinder = new DataHelper(dataId, this);
    else
      dataBinder.bindData(dataId);
    // Marks the record modified and sets every flag on the new key before the dataId and primkey
    // change events fire with the old and new values. The record's own column flags are not
    // changed here.
    setDirty(true);
    for (int i = 0; i < dataId.dirtyFlags.length; i++)
      dataId.dirtyFlags[i] = true;
    firePropertyChange("dataId", oldDataId, newDataId);
    firePropertyChange(
      "primkey",
      oldDataId.getPrimkey(),
      newDataId.getPrimkey());
  }
  public static void setDefaultConnection(DbConnection cnxn)
  {
    defaultConnection = cnxn;
  }
  public void setDirty(boolean flag)
  {
    // Clearing cascades to the DataId so both flag arrays reset together. Passing true touches
    // neither array.
    if (!flag)
    {
      dataId.setDirty(false);
      for (int i = 0; i < dirtyFlags.length; i++)
        dirtyFlags[i] = false;
    }
    super.setDirty(flag);
  }
  public void bindDataId(DataObject obj) throws DataException
  {
    // The cast throws ClassCastException for any DataObject that is not a DataId.
    setDataId((DataId)obj);
  }
  public void setParam(String param)
  {
    String oldValue = this.param;
    dirtyFlags[1] = true;
    this.param = param;
    setDirty(true);
    propertyEvents.firePropertyChange("param", oldValue, param);
  }
  public void setPgname(String pgname)
  {
    String oldValue = this.pgname;
    dirtyFlags[0] = true;
    this.pgname = pgname;
    setDirty(true);
    propertyEvents.firePropertyChange("pgname", oldValue, pgname);
  }
  /**
   * The change is recorded on the DataId, not in this record's dirtyFlags.
   */
  public void setPrimkey(String primkey)
  {
    dataId.setPrimkey(primkey);
  }
  public static void setTablePrefix(String prefix)
  {
    // Adds a trailing dot where one is missing: "APP" becomes "APP." and "APP." stays as it is.
    // Null or "" stores "", which makes getTablePrefix use DbState, whose value is returned
    // unchanged.
    if (prefix == null)
      tablePrefix = "";
    else if (prefix.equals(""))
      tablePrefix = prefix;
    else if (!prefix.endsWith("."))
      tablePrefix = prefix + ".";
    else
      tablePrefix = prefix;
  }
  public String toString()
  {
    return toDelimitedString(".");
  }
  public String toDelimitedString(String delimit)
  {
    // Null values appear as the text null. For example, key "K1" with no PGNAME and PARAM "x"
    // gives "K1.null.x".
    return getPrimkey()
      + delimit
      + getPgname()
      + delimit
      + getParam();
  }
  public void update() throws DataException
  {
    if ((!isLocal()) && isRemote())
    {
      invokeRemote("update()", null);
      return;
    }
    try
    {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");
      // Throws NO_CHANGES_MADE when neither the record nor its key is modified, so nothing is
      // prepared or executed.
      if (!isModified())
        throw new DataException("NO_CHANGES_MADE");
      // A modified key marks both columns dirty, so the whole row is written.
      if (dataId.isModified())
        markAllDirty();
      statement =
        getConnection().getJdbcConnection().prepareStatement(
          tableMeta.buildUpdate(getTablePrefix(), dirtyFlags));
      // Parameters are numbered by position. With only PARAM dirty, PARAM binds at 1 and PRIMKEY
      // at 2. With both dirty, PRIMKEY lands at 3.
      int index = 1;
      if (dirtyFlags[0])
        if (getPgname() == null)
          statement.setNull(index++, java.sql.Types.VARCHAR);
        else
        {
          if (getPgname().length() > 255)
            throw new DataException(
              "INVALID_LENGTH",
              "pgname");
          statement.setObject(
            index++,
            getPgname(),
            java.sql.Types.VARCHAR);
        }
      if (dirtyFlags[1])
        if (getParam() == null)
          statement.setNull(index++, java.sql.Types.VARCHAR);
        else
        {
          if (getParam().length() > 255)
            throw new DataException(
              "INVALID_LENGTH",
              "param");
          statement.setObject(
            index++,
            getParam(),
            java.sql.Types.VARCHAR);
        }
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(
        index++,
        getPrimkey(),
        java.sql.Types.CHAR);
      // Here the statement is closed only in finally. Zero or several affected rows raise an error
      // and leave the flags set.
      int rowCount = statement.executeUpdate();
      if (rowCount == 0)
        throw new DataException("METHOD_AFFCTD_NOROWS");
      else if (rowCount > 1)
        throw new DataException("METHOD_AFFCTD_MULTROWS");
    }
    catch (java.sql.SQLException e)
    {
      throw new DataException("ERROR_IN_METHOD", "update() ", e);
    }
    finally
    {
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (java.sql.SQLException e)
      {
        throw new DataException(
          "ERROR_IN_METHOD",
          "update() ",
          e);
      }
      statement = null;
      setBusy(false);
    }
    setDirty(false);
    events.fireOperation("update()", null);
  }
  /**
   * The row is located by the current key. The given DataId's key and the current dirty columns
   * are written to it.
   */
  public void updateByDataId(DataId newDataId) throws DataException
  {
    if ((!isLocal()) && isRemote())
    {
      invokeRemote("update(dataId)", new Object[] { newDataId });
      return;
    }
    try
    {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");
      // Checked before preparing, so a null key never reaches the binding or setDataId.
      if (newDataId == null)
        throw new DataException("CANT_SET_DATAID_NULL");
      // When the current key is modified, both columns are rewritten along with the new key.
      if (dataId.isModified())
        markAllDirty();
      statement =
        getConnection().getJdbcConnection().prepareStatement(
          tableMeta.buildUpdateForId(
            getTablePrefix(),
            dirtyFlags));
      // With only PGNAME dirty, the new key binds at 1, PGNAME at 2 and the current key at 3.
      int index = 1;
      {
        if (newDataId.getPrimkey() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        if (newDataId.getPrimkey().length() > 10)
          throw new DataException("INVALID_LENGTH", "primkey");
      }
      // The new key is bound first, then the dirty columns, then the current key, in that order.
      statement.setObject(
        index++,
        newDataId.getPrimkey(),
        java.sql.Types.CHAR);
      if (dirtyFlags[0])
        if (getPgname() == null)
          statement.setNull(index++, java.sql.Types.VARCHAR);
        else
        {
          if (getPgname().length() > 255)
            throw new DataException(
              "INVALID_LENGTH",
              "pgname");
          statement.setObject(
            index++,
            getPgname(),
            java.sql.Types.VARCHAR);
        }
      if (dirtyFlags[1])
        if (getParam() == null)
          statement.setNull(index++, java.sql.Types.VARCHAR);
        else
        {
          if (getParam().length() > 255)
            throw new DataException(
              "INVALID_LENGTH",
              "param");
          statement.setObject(
            index++,
            getParam(),
            java.sql.Types.VARCHAR);
        }
      // The current key locates the row, so it is validated on its own, apart from the new key.
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(
        index++,
        getPrimkey(),
        java.sql.Types.CHAR);
      int rowCount = statement.executeUpdate();
      if (rowCount == 0)
        throw new DataException("METHOD_AFFCTD_NOROWS");
      else if (rowCount > 1)
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      // The key switches only after exactly one row changed, so the WHERE clause used the old key.
      // setDataId marks everything dirty, and setDirty(false) below then clears it.
      setDataId(newDataId);
    }
    catch (java.sql.SQLException e)
    {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
    }
    finally
    {
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (java.sql.SQLException e)
      {
        throw new DataException(
          "ERROR_IN_METHOD",
          "update(dataId) ",
          e);
      }
      statement = null;
      setBusy(false);
    }
    setDirty(false);
    events.fireOperation("update(dataId)", null);
  }
  public void updateAll() throws DataException
  {
    if ((!isLocal()) && isRemote())
    {
      invokeRemote("updateAll()", new Object[0]);
      return;
    }
    try
    {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");
      // Writes PGNAME and PARAM whatever the dirty flags say, and skips the NO_CHANGES_MADE check,
      // so an unmodified record is still written.
      statement = getConnection().getJdbcConnection().prepareStatement(
        "UPDATE "
          + getTablePrefix()
          + "OBSARIO SET "
          + "                   PGNAME = ?, "
          + "                   PARAM = ?"
          + "         WHERE "
          + "             PRIMKEY = ? ");
      if (getPgname() == null)
        statement.setNull(1, java.sql.Types.VARCHAR);
      else
      {
        if (getPgname().length() > 255)
          throw new DataException(
            "INVALID_LENGTH",
            "pgname");
        statement.setObject(
          1,
          getPgname(),
          java.sql.Types.VARCHAR);
      }
      if (getParam() == null)
        statement.setNull(2, java.sql.Types.VARCHAR);
      else
      {
        if (getParam().length() > 255)
          throw new DataException(
            "INVALID_LENGTH",
            "param");
        statement.setObject(
          2,
          getParam(),
          java.sql.Types.VARCHAR);
      }
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(
        3,
        getPrimkey(),
        java.sql.Types.CHAR);
      {
        int rowCount = statement.executeUpdate();
        // As in add, anything other than exactly one row raises an error and leaves the flags set.
        if (rowCount == 0)
        {
          statement.close();
          throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        else if (rowCount > 1)
        {
          statement.close();
          throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
      }
      statement.close();
    }
    catch (java.sql.SQLException e)
    {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
    }
    finally
    {
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (java.sql.SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
      }
      statement = null;
      setBusy(false);
    }
    // Clears the flags on both the record and the key after the full write.
    setDirty(false);
    events.fireOperation("updateAll()", null);
  }
}
