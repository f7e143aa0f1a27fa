package app.page;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
*  Business Object
*/
public class PageRecord extends BaseRecord implements Cloneable, java.io.Serializable
{
  private static DbConnection defaultConnection;
  private static String tablePrefix = "";
  private PageKey primaryKey; // Main (primary) record's data identifier
  private String pageName = null; // pgname
  private String param = null; // param
  private transient DataHelper dataBinder; // binds the data identifier to this record
  /**
   * Flag 0 is pgname and flag 1 is param, in the same order as the non-key columns in tableDef.
   * update6 and updateByKey bind parameters in this order, so reordering the flags changes which
   * value lands in which column.
   */
  boolean[] changed =
  {
    false,
    false
  };
  /**
   * The non-key column order here has to line up with the changed flags passed to buildUpdate and
   * buildUpdateByKey.
   */
  static TableDefinition tableDef = new TableDefinition("OBSARIO", new String[]
  {
    "PRIMKEY"
  }, new String[]
  {
    "PGNAME",
    "PARAM"
  }, new String[]
  {
    "PRIMKEY"
  }, null);

  /**
   * Constructor with no DbConnection specified.
   */
  public PageRecord()
  {
    this(null, null);
  }

  /**
   * Constructor with only a DbConnection specified.
   */
  public PageRecord(DbConnection con)
  {
    this(null, con);
  }

  /**
   * Constructor with only a DataIdentifier specified.
   */
  public PageRecord(PageKey id)
  {
    this(id, null);
  }

  /**
   * Constructor with all other constructor parameters specified.
   */
  public PageRecord(PageKey id, DbConnection con)
  {
    super(con);
    if (id == null)
    {
      // A null id becomes an empty key, so primaryKey is never null and later calls dereference it
      // without checking.
      this.primaryKey = new PageKey();
    }
    else
    {
      this.primaryKey = id;
    }
    // The binder is attached to the key given here; setDataId re-attaches it whenever the key is
    // replaced.
    dataBinder = new DataHelper(primaryKey, this);
  }

  /**
   * Dispatches on exact signature strings, the same ones the public methods pass to invokeRemote.
   * An unknown name does nothing. For "update(dataId)", methodArgs[0] must be a PageKey or the
   * cast fails.
   */
  public void invoke(String methodName, Object[] methodArgs) throws Exception
  {
    if (methodName.equals("retrieve()"))
    {
      retrieve6();
    }
    else if (methodName.equals("add()"))
    {
      insert();
    }
    else if (methodName.equals("delete()"))
    {
      delete6();
    }
    else if (methodName.equals("updateAll()"))
    {
      updateAll6();
    }
    else if (methodName.equals("update(dataId)"))
    {
      updateByKey((PageKey) methodArgs[0]);
    }
    else if (methodName.equals("update()"))
    {
      update6();
    }
  }

  /**
   * Returns the event notifier for this record.
   */
  protected EventSink getNotifier()
  {
    return notifier;
  }

  /**
   * Unlike resolveConnection, this ignores the instance connection and checks only the class
   * default, then the global one.
   */
  protected static DbConnection getConnectionOrDefault()
  {
    if (defaultConnection != null)
    {
      return defaultConnection;
    }
    return DbConnection.getDefault();
  }

  /**
   * Sets flag that indicates that this record is "busy" in an atomic operation
   */
  protected void setBusy(boolean busyFlag)
  {
    super.setBusy(busyFlag);
  }

  /**
   * Set the param field. No triggers or simillar functionality is used. This
   * method should normally NOT be used, use the setParam method for making
   * manual data changes.
   */
  void setParamRaw(String param)
  {
    // Raw setters write to the change log only while tracking is on. They leave the changed flags
    // and modified state alone, so retrieve can load values without making the record dirty.
    if (this.trackChanges)
    {
      String oldValue = this.param;
      this.param = param;
      this.changeLog.recordChange("param", oldValue, param);
    }
    else
    {
      this.param = param;
    }
  }

  /**
   * Set the pgname field. No triggers or simillar functionality is used. This
   * method should normally NOT be used, use the setPageName method for making
   * manual data changes.
   */
  void setPageNameRaw(String pageName)
  {
    if (this.trackChanges)
    {
      String oldValue = this.pageName;
      this.pageName = pageName;
      this.changeLog.recordChange("pgname", oldValue, pageName);
    }
    else
    {
      this.pageName = pageName;
    }
  }

  /**
   * Set the primkey field. No triggers or simillar functionality is used.
   * This method should normally NOT be used, use the setPrimKey method for
   * making manual data changes.
   */
  void setPrimKeyRaw(String primKey)
  {
    // Delegates to the key's raw setter, so the key's changed flag stays as it is.
    this.primaryKey.setPrimKeyRaw(primKey);
  }

  /**
   * Inserts a row. URL:add()
   */
  public void insert() throws DataException
  {
    // A call already marked remote runs the statement here even on a remote record. Any other call
    // on a remote record is forwarded by its signature string.
    if ((!isRemoteCall()) && (isRemote()))
    {
      invokeRemote("add()", new Object[0]);
    }
    else
    {
      try
      {
        // Without this check, the chained prepareStatement call would throw a NullPointerException
        // instead of a DataException.
        if (resolveConnection() == null)
        {
          throw new DataException("NO_CONNECT_EXIST");
        }
        // getTableName() is placed directly before the quoted name, so it must be empty or end in
        // a separator. For example, "APP." gives APP."OBSARIO".
        statement = resolveConnection().getJdbcConnection().prepareStatement(String.valueOf(String.valueOf(new StringBuffer("INSERT INTO ").append(getTableName()).append("\"OBSARIO\" (").append("                   \"PRIMKEY\",").append("                   \"PGNAME\",").append("                   \"PARAM\" )").append("           VALUES (?,").append("                   ?,").append("                   ?) "))));

        // primkey is required and may hold at most 10 characters, so an 11-character key is
        // rejected before execution. Lengths are counted with String.length().
        if (getPrimKey() == null)
        {
          throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        }

        if (getPrimKey().length() > 10)
        {
          throw new DataException("INVALID_LENGTH", "primkey");
        }

        // The key is bound as CHAR and the other columns as VARCHAR, the same in every statement
        // of this class.
        statement.setObject(1, getPrimKey(), Types.CHAR);
        if (getPageName() == null)
        {
          statement.setNull(2, Types.VARCHAR);
        }
        else
        {
          if (getPageName().length() > 255)
          {
            throw new DataException("INVALID_LENGTH", "pgname");
          }
          statement.setObject(2, getPageName(), Types.VARCHAR);
        }

        if (getParam() == null)
        {
          statement.setNull(3, Types.VARCHAR);
        }
        else
        {
          if (getParam().length() > 255)
          {
            throw new DataException("INVALID_LENGTH", "param");
          }
          statement.setObject(3, getParam(), Types.VARCHAR);
        }

        // Exactly one row must be affected. A DataException thrown here is not a SQLException, so
        // it passes the catch unchanged.
        int result = statement.executeUpdate();
        if (result == 0)
        {
          statement.close();
          throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        else if (result > 1)
        {
          statement.close();
          throw new DataException("METHOD_AFFCTD_MULTROWS");
        }

        statement.close();
      }
      catch (SQLException e)
      {
        // Only SQLException is wrapped. The finally block clears the statement and the busy flag
        // on every path.
        throw new DataException("ERROR_IN_METHOD", "add() ", e);
      }
      finally
      {
        closeStatementQuietly();
        statement = null;
        setBusy(false);
      }

      // Reached only on success, so after any exception the change flags stay set and no event
      // fires.
      setModified(false);
      notifier.fireChanged("add()", null);
    }
  }

  /**
   * Returns a shallow copy of this object with a cloned data identifier.
   */
  public Object clone()
  {
    // The copy shares the connection but gets its own cloned key. Its change flags start false and
    // are not copied.
    PageRecord cp = new PageRecord((PageKey) this.primaryKey.clone(), this.getConnection());
    cp.pageName = this.pageName;
    cp.param = this.param;
    return cp;
  }

  /**
   * Delete a row. URL:delete()
   */
  public void delete6() throws DataException
  {
    if ((!isRemoteCall()) && (isRemote()))
    {
      invokeRemote("delete()", new Object[0]);
    }
    else
    {
      try
      {
        if (resolveConnection() == null)
        {
          throw new DataException("NO_CONNECT_EXIST");
        }
        statement = resolveConnection().getJdbcConnection().prepareStatement(String.valueOf(String.valueOf(new StringBuffer("DELETE FROM ").append(getTableName()).append("\"OBSARIO\" WHERE ").append("             \"PRIMKEY\" = ? "))));

        if (getPrimKey() == null)
        {
          throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        }

        if (getPrimKey().length() > 10)
        {
          throw new DataException("INVALID_LENGTH", "primkey");
        }

        statement.setObject(1, getPrimKey(), Types.CHAR);
        int result = statement.executeUpdate();
        if (result == 0)
        {
          statement.close();
          throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        else if (result > 1)
        {
          statement.close();
          throw new DataException("METHOD_AFFCTD_MULTROWS");
        }

        statement.close();
      }
      catch (SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "delete() ", e);
      }
      finally
      {
        closeStatementQuietly();
        statement = null;
        setBusy(false);
      }

      // The flags are cleared and the event fires even though the row no longer exists.
      setModified(false);
      notifier.fireChanged("delete()", null);
    }
  }

  /**
   * Returns true if and only if o, or corresponding fields of o, is equal to
   * the same fields in this object.
   *
   * @param o the object with which to compare this object
   * @return true if the objects are 'equal', else false.
   */
  public boolean equals(Object o)
  {
    // Compares the key and both columns by value. Matching references, including both null, skip
    // the equals call.
    if (!(o instanceof PageRecord))
    {
      return false;
    }

    PageRecord cmp = (PageRecord) o;

    if (!this.primaryKey.equals(cmp.primaryKey))
    {
      return false;
    }
    if (this.pageName != cmp.pageName)
    {
      if (this.pageName == null || cmp.pageName == null)
      {
        return false;
      }
      if (!this.pageName.equals(cmp.pageName))
      {
        return false;
      }
    }
    if (this.param != cmp.param)
    {
      if (this.param == null || cmp.param == null)
      {
        return false;
      }
      if (!this.param.equals(cmp.param))
      {
        return false;
      }
    }
    return true;
  }

  public Object[] getValues()
  {
    // Order is primkey, pgname, param, the same as the INSERT column order.
    Object[] forturman =
    {
      getPrimKey(),
      getPageName(),
      getParam()
    };
    return forturman;
  }

  public String[] getValueStrings()
  {
    String[] forturman =
    {
      getPrimKey(),
      getPageName(),
      getParam()
    };
    return forturman;
  }

  /**
   * Resolves a valid DB connection through either this object's specified
   * connection, this table's static default connection or the global default.
   */
  public DbConnection resolveConnection()
  {
    // Looks up in order: the instance connection, then the class default, then the global default.
    // Callers check the result for null.
    if (this.getConnection() != null)
    {
      return this.getConnection();
    }
    else if (peekDefaultConnection() != null)
    {
      return peekDefaultConnection();
    }
    return DbConnection.getDefault();
  }

  public PageKey getDataId()
  {
    return primaryKey;
  }

  /**
   * Returns the default connection for this class.
   */
  public static DbConnection peekDefaultConnection()
  {
    return defaultConnection;
  }

  public DataObject getData()
  {
    return primaryKey;
  }

  /**
   * Returns the value of the param column.
   *
   * @return the value of the param column
   */
  public String getParam()
  {
    return param;
  }

  /**
   * Returns the value of the pgname column.
   *
   * @return the value of the pgname column
   */
  public String getPageName()
  {
    return pageName;
  }

  /**
   * Returns the primary key of this row.
   *
   * @return the value of the primkey column
   */
  public String getPrimKey()
  {
    return primaryKey.getPrimKey();
  }

  /**
   * Returns only the schema prefix. Each SQL string appends the quoted table name after it.
   */
  public static String getTableName()
  {
    if (!tablePrefix.equals("")) return tablePrefix;
    return DbState.getSchemaPrefix();
  }

  public boolean isSelectable()
  {
    return true;
  }

  public boolean isChanged()
  {
    // A changed key counts as a change, which lets update6 proceed when only the key was edited.
    return super.isChanged() || this.primaryKey.isChanged();
  }

  public boolean isLoadable()
  {
    return true;
  }

  public boolean isStorable()
  {
    return true;
  }

  public boolean isNestable()
  {
    return false;
  }

  public boolean isVersioned()
  {
    return false;
  }

  /**
   * Retrieve a row. URL:retrieve()
   */
  public void retrieve6() throws DataException
  {
    if ((!isRemoteCall()) && (isRemote()))
    {
      invokeRemote("retrieve()", new Object[0]);
    }
    else
    {
      try
      {
        if (resolveConnection() == null)
        {
          throw new DataException("NO_CONNECT_EXIST");
        }
        // Columns are read by position, so getString(1) and getString(2) depend on PGNAME and
        // PARAM staying in this order.
        statement = resolveConnection().getJdbcConnection().prepareStatement(String.valueOf(String.valueOf(new StringBuffer("SELECT              \"PGNAME\",             \"PARAM\"         FROM ").append(getTableName()).append("\"OBSARIO\" WHERE ").append("             \"PRIMKEY\" = ? "))));

        if (getPrimKey() == null)
        {
          throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        }

        if (getPrimKey().length() > 10)
        {
          throw new DataException("INVALID_LENGTH", "primkey");
        }

        statement.setObject(1, getPrimKey(), Types.CHAR);
        ResultSet result = statement.executeQuery();
        // With no row, the exception leaves the current field values untouched. Only the first row
        // is read.
        if (!result.next())
        {
          statement.close();
          throw new DataException("METHOD_NO_RESULTS");
        }

        // The raw setters keep loaded values from marking columns as changed. The wasNull branch
        // stores null for SQL NULL.
        setPageNameRaw(result.getString(1));
        if (result.wasNull())
        {
          setPageNameRaw(null);
        }
        setParamRaw(result.getString(2));
        if (result.wasNull())
        {
          setParamRaw(null);
        }

        statement.close();
      }
      catch (SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
      }
      finally
      {
        // Closing the statement also closes its result set.
        closeStatementQuietly();
        statement = null;
        setBusy(false);
      }

      // The loaded values become the unmodified baseline.
      setModified(false);
      notifier.fireRetrieved("retrieve()", null);
    }
  }

  /**
   * Closes the current statement if one is open. A close failure is ignored so that it does not
   * replace an exception already thrown.
   */
  private void closeStatementQuietly()
  {
    try
    {
      if (statement != null)
      {
        statement.close();
      }
    }
    catch (SQLException e)
    {
      // ignored
    }
  }

  /**
   * Used when the key has changed, so the next update writes every column.
   */
  void markAllChanged()
  {
    for (int i = 0; i < changed.length; i++)
    {
      changed[i] = true;
    }
  }

  /**
   * Set the primary data identifier for this record and mark all of its key
   * fields as changed.
   */
  public void setDataId(PageKey dataKey) throws DataException
  {
    // A null key is rejected before any state changes.
    PageKey oldKey;
    if (dataKey == null)
    {
      throw new DataException("CANT_SET_DATAID_NULL");
    }
    oldKey = primaryKey;
    // The key is replaced before the events fire, so listeners already see the new key.
    primaryKey = dataKey;
    dataBinder.attachKey(primaryKey);
    setModified(true);
    int i;
    // Marking every key flag makes primaryKey.isChanged() true, and the next update then writes
    // all columns.
    for (i = 0; i < primaryKey.changed.length; i++)
    {
      primaryKey.changed[i] = true;
    }
    this.fireChange("dataId", oldKey, dataKey);
    this.fireChange("primkey", oldKey.getPrimKey(), dataKey.getPrimKey());
  }

  /**
   * Sets the default DB Connection for this class.
   *
   * @param con the default DB Connection for this class.
   */
  public static void setDefaultConnection(DbConnection con)
  {
    // Static and shared by all PageRecord instances. Passing null falls back to the global
    // default.
    defaultConnection = con;
  }

  /**
   * Set the modify state of this record.
   *
   * @param modState true if this record should be marked as modified; false
   *            if this record and its data identifier should be marked as
   *            unmodified and unchanged.
   */
  public void setModified(boolean modState)
  {
    // false clears both the key flags and the column flags; true leaves every flag as it is.
    if (!modState)
    {
      primaryKey.setModified(false);
      for (int i = 0; i < changed.length; i++)
      {
        changed[i] = false;
      }
    }
    super.setModified(modState);
  }

  public void setData(DataObject dataObj) throws DataException
  {
    // A non-PageKey fails the cast. A null passes the cast and is rejected by setDataId.
    this.setDataId((PageKey) dataObj);
  }

  /**
   * Sets the value of the param column.
   *
   * @param param the new value of the param column
   */
  public void setParam(String param)
  {
    // The flag is set and the change is logged even when the value does not change, and the log is
    // written whether or not tracking is on.
    String __old = this.param;
    changed[1] = true;
    this.param = param;
    setModified(true);
    changeLog.recordChange("param", __old, param);
  }

  /**
   * Sets the value of the pgname column.
   *
   * @param pageName the new value of the pgname column
   */
  public void setPageName(String pageName)
  {
    String __old = this.pageName;
    changed[0] = true;
    this.pageName = pageName;
    setModified(true);
    changeLog.recordChange("pgname", __old, pageName);
  }

  /**
   * Sets the primary key of this row.
   *
   * @param primKey the new value of the primkey column
   */
  public void setPrimKey(String primKey)
  {
    this.primaryKey.setPrimKey(primKey);
  }

  /**
   * Sets the static Table Prefix for this class.
   *
   * @param prefix the table prefix; a trailing "." is appended if missing
   */
  public static void setTablePrefix(String prefix)
  {
    // Examples: null gives "", "APP" gives "APP.", and "APP." stays as it is.
    if (prefix == null)
    {
      tablePrefix = "";
    }
    else if (prefix.equals(""))
    {
      tablePrefix = prefix;
    }
    else if (!prefix.endsWith("."))
    {
      tablePrefix = String.valueOf(prefix).concat(String.valueOf("."));
    }
    else
    {
      tablePrefix = prefix;
    }
  }

  public String toString()
  {
    return toKeyString(".");
  }

  /**
   * Null fields print as "null". With key "HOME", no page name, param "x" and delimiter "." the
   * result is "HOME.null.x".
   */
  public String toKeyString(String delim)
  {
    return String.valueOf(String.valueOf(new StringBuffer(String.valueOf(getPrimKey())).append(String.valueOf(delim)).append(String.valueOf(getPageName())).append(String.valueOf(delim)).append(String.valueOf(getParam()))));
  }

  /**
   * Update a row. This is where changed DB columns will be modified.
   * URL:update()
   */
  public void update6() throws DataException
  {
    if ((!isRemoteCall()) && (isRemote()))
    {
      invokeRemote("update()", null);
    }
    else
    {
      try
      {
        if (resolveConnection() == null)
        {
          throw new DataException("NO_CONNECT_EXIST");
        }
        // Fails before any statement is prepared, which is why the finally block checks for null.
        if (!isChanged())
        {
          throw new DataException("NO_CHANGES_MADE");
        }
        // A changed key forces both columns into the SET list.
        if (this.primaryKey.isChanged())
        {
          this.markAllChanged();
        }

        // Binding order is the changed columns in flag order, then primkey last for the WHERE
        // clause. For example, if only param changed, param is bound at 1 and primkey at 2.
        statement = resolveConnection().getJdbcConnection().prepareStatement(tableDef.buildUpdate(getTableName(), changed));

        int n = 1;
        if (changed[0])
        {
          if (getPageName() == null)
          {
            statement.setNull(n++, Types.VARCHAR);
          }
          else
          {
            if (getPageName().length() > 255)
            {
              throw new DataException("INVALID_LENGTH", "pgname");
            }
            statement.setObject(n++, getPageName(), Types.VARCHAR);
          }
        }

        if (changed[1])
        {
          if (getParam() == null)
          {
            statement.setNull(n++, Types.VARCHAR);
          }
          else
          {
            if (getParam().length() > 255)
            {
              throw new DataException("INVALID_LENGTH", "param");
            }
            statement.setObject(n++, getParam(), Types.VARCHAR);
          }
        }

        if (getPrimKey() == null)
        {
          throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        }

        if (getPrimKey().length() > 10)
        {
          throw new DataException("INVALID_LENGTH", "primkey");
        }

        statement.setObject(n++, getPrimKey(), Types.CHAR);
        int result = statement.executeUpdate();
        if (result == 0)
        {
          throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        else if (result > 1)
        {
          throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
      }
      catch (SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "update() ", e);
      }
      finally
      {
        try
        {
          // the statement is not yet prepared when a check fails early
          if (statement != null)
          {
            statement.close();
          }
        }
        catch (SQLException e)
        {
          // A close failure here replaces any exception already thrown from the try block.
          throw new DataException("ERROR_IN_METHOD", "update() ", e);
        }
        statement = null;
        setBusy(false);
      }

      setModified(false);
      notifier.fireChanged("update()", null);
    }
  }

  /**
   * Update the row using the given data identifier as the new key, then set
   * it as this record's primary data identifier.
   */
  public void updateByKey(PageKey dataKey) throws DataException
  {
    if ((!isRemoteCall()) && (isRemote()))
    {
      invokeRemote("update(dataId)", new Object[]
      {
        dataKey
      });
    }
    else
    {
      try
      {
        if (resolveConnection() == null)
        {
          throw new DataException("NO_CONNECT_EXIST");
        }
        if (dataKey == null)
        {
          throw new DataException("CANT_SET_DATAID_NULL");
        }

        if (this.primaryKey.isChanged())
        {
          this.markAllChanged();
        }

        // Binding order is the new key first, then the changed columns, then the current key. For
        // example, if only pgname changed, the new key is bound at 1, pgname at 2 and the current
        // key at 3.
        statement = resolveConnection().getJdbcConnection().prepareStatement(tableDef.buildUpdateByKey(getTableName(), changed));

        int n = 1;
        if (dataKey.getPrimKey() == null)
        {
          throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        }

        if (dataKey.getPrimKey().length() > 10)
        {
          throw new DataException("INVALID_LENGTH", "primkey");
        }

        statement.setObject(n++, dataKey.getPrimKey(), Types.CHAR);
        if (changed[0])
        {
          if (getPageName() == null)
          {
            statement.setNull(n++, Types.VARCHAR);
          }
          else
          {
            if (getPageName().length() > 255)
            {
              throw new DataException("INVALID_LENGTH", "pgname");
            }
            statement.setObject(n++, getPageName(), Types.VARCHAR);
          }
        }

        if (changed[1])
        {
          if (getParam() == null)
          {
            statement.setNull(n++, Types.VARCHAR);
          }
          else
          {
            if (getParam().length() > 255)
            {
              throw new DataException("INVALID_LENGTH", "param");
            }
            statement.setObject(n++, getParam(), Types.VARCHAR);
          }
        }

        if (getPrimKey() == null)
        {
          throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        }

        if (getPrimKey().length() > 10)
        {
          throw new DataException("INVALID_LENGTH", "primkey");
        }

        statement.setObject(n++, getPrimKey(), Types.CHAR);
        int result = statement.executeUpdate();
        if (result == 0)
        {
          throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        else if (result > 1)
        {
          throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
        // Runs only after exactly one row matched. The key flags it sets are cleared again by
        // setModified(false) below, and its events fire before fireChanged.
        this.setDataId(dataKey);
      }
      catch (SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
      }
      finally
      {
        try
        {
          // the statement is not yet prepared when a check fails early
          if (statement != null)
          {
            statement.close();
          }
        }
        catch (SQLException e)
        {
          throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        }
        statement = null;
        setBusy(false);
      }

      setModified(false);
      notifier.fireChanged("update(dataId)", null);
    }
  }

  /**
   * Update all columns in this row.  URL:updateAll()
   */
  public void updateAll6() throws DataException
  {
    if ((!isRemoteCall()) && (isRemote()))
    {
      invokeRemote("updateAll()", new Object[0]);
    }
    else
    {
      try
      {
        if (resolveConnection() == null)
        {
          throw new DataException("NO_CONNECT_EXIST");
        }
        // Writes both columns regardless of the change flags and runs even with no changes, but
        // still requires exactly one matching row.
        statement = resolveConnection().getJdbcConnection().prepareStatement(String.valueOf(String.valueOf(new StringBuffer("UPDATE ").append(getTableName()).append("\"OBSARIO\" SET ").append("                   \"PGNAME\" = ?, ").append("                   \"PARAM\" = ?").append("         WHERE ").append("             \"PRIMKEY\" = ? "))));

        if (getPageName() == null)
        {
          statement.setNull(1, Types.VARCHAR);
        }
        else
        {
          if (getPageName().length() > 255)
          {
            throw new DataException("INVALID_LENGTH", "pgname");
          }
          statement.setObject(1, getPageName(), Types.VARCHAR);
        }

        if (getParam() == null)
        {
          statement.setNull(2, Types.VARCHAR);
        }
        else
        {
          if (getParam().length() > 255)
          {
            throw new DataException("INVALID_LENGTH", "param");
          }
          statement.setObject(2, getParam(), Types.VARCHAR);
        }

        if (getPrimKey() == null)
        {
          throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        }

        if (getPrimKey().length() > 10)
        {
          throw new DataException("INVALID_LENGTH", "primkey");
        }

        statement.setObject(3, getPrimKey(), Types.CHAR);
        int result = statement.executeUpdate();
        if (result == 0)
        {
          statement.close();
          throw new DataException("METHOD_AFFCTD_NOROWS");
        }
        else if (result > 1)
        {
          statement.close();
          throw new DataException("METHOD_AFFCTD_MULTROWS");
        }

        statement.close();
      }
      catch (SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
      }
      finally
      {
        closeStatementQuietly();
        statement = null;
        setBusy(false);
      }

      setModified(false);
      notifier.fireChanged("updateAll()", null);
    }
  }

}
