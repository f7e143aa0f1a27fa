/*
 * Maps one row of the RALSATOR table to an object and runs insert, select, update and delete
 * against it through prepared JDBC statements. The three key columns live in a RalsaTorKey held in
 * data, while TYP and ETAT are plain fields whose edits are tracked in the changed flag array.
 * Every execution method follows the same path: forward the call when the record is remote and not
 * local, resolve a connection, prepare SQL, check each bound value for null and length, run the
 * statement and demand exactly one affected row. Only after success does it clear the change state
 * and notify the listener. The finally blocks always reset the shared statement field and the
 * executing flag.
 */
package app.ralmemex;

import app.common.DbState;

import persistence.BaseRecord;
import persistence.DataHelper;
import persistence.DataException;
import persistence.DataObject;
import persistence.DbConnection;
import persistence.EventSink;
import persistence.TableDefinition;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * Record for the RALSATOR table. NAME, FIRSTNAME and TASKKEY live in the RalsaTorKey held in data,
 * while TYP and ETAT are kept here.
 */
public class RalsaTor
 extends BaseRecord
 implements Cloneable, Serializable
{




  /**
   * Class-wide default connection shared by every instance. getConnection falls back to it when an
   * instance has no connection of its own, and when it is null getConnection uses
   * DbConnection.getInstance().
   */
  private static DbConnection defaultConnection = null ;

  /**
   * Key object that the name, firstname and taskkey getters read through. It is never null once
   * the constructor has run, because the constructor replaces a null key and setData rejects null.
   */
  private RalsaTorKey data;

  /**
   * Non-key column. Insert, update and updateAll reject it when it is null or longer than 1
   * character.
   */
  private String typ = null;

  /**
   * Non-key column with the same rules as typ: it must be non-null and at most 1 character long
   * whenever it is written.
   */
  private String etat = null;

 private static String schemaPrefix = "";

  // - CONSTRUCTOR DECLARATION ----------------------------

  public RalsaTor()
  {
    // A null key is replaced by a new RalsaTorKey, so data is never null after construction.
    this((RalsaTorKey)null,null);
  }
  public RalsaTor(DbConnection connection)
  {
    this((RalsaTorKey)null,connection);
  }
  public RalsaTor(RalsaTorKey aKey)
  {
    this(aKey,null);
  }
  /**
   * Every other constructor ends here. A null connection leaves the instance without its own
   * connection, so getConnection resolves one later.
   */
  public RalsaTor(RalsaTorKey aKey, DbConnection connection)
  {
    super(connection);
    if ( aKey == null )
    {
      data = new RalsaTorKey();
    }
    else
      data = aKey;
    // The helper binds the key to this record. setData rebinds it when the key is replaced, so the
    // two stay paired.
    binding = new DataHelper(data,this);
  }



  // - METHOD SECTION -------------------------------------
  public void invokeByName(String methodName, Object[] params) throws Exception
  {
      // Dispatches on the exact signature string, and an unknown name does nothing.
      // "update(dataId)" expects params[0] to be a RalsaTorKey.
      if (methodName.equals("retrieve()")) retrieve(); else
      if (methodName.equals("add()")) add(); else
      if (methodName.equals("delete()")) delete(); else
      if (methodName.equals("updateAll()")) updateAll(); else
      if (methodName.equals("update(dataId)")) updateWithData((RalsaTorKey) params[0]); else
      if (methodName.equals("update()")) update();
  }
  
  protected EventSink getListener()
  {
     return listener;
  }
  
  /**
   * Unlike getConnection, this ignores any connection set on the instance and only picks between
   * the class default and the shared DbConnection instance.
   */
  protected static DbConnection getDefaultConnection()
  {
    if (defaultConnection != null)
      return defaultConnection;
    else
      return DbConnection.getInstance();
  }
  protected void setExecuting(boolean value)
  {
    super.setExecuting(value);
  }
  /**
   * Used by retrieve to load a column value. Unlike setEtat, it does not set a changed flag or
   * mark the record modified, so loaded values do not count as edits. It fires a change event only
   * when notifying is set.
   */
  void updateEtat(String aEtat)
  {
    if (notifying)
    {
      String oldValue = etat;
      etat = aEtat;
      notifier.fireChange("etat", oldValue, aEtat);
    }
    else
      etat = aEtat;
  }
  void applyName(String aValue)
  {
    data.assignFirstname(aValue);
  }
  void applyFirstname(String aValue)
  {
    data.assignName(aValue);
  }
  void applyTaskkey(String aValue)
  {
    data.assignTaskkey(aValue);
  }
  /**
   * Loading counterpart of setTyp. It leaves changed[0] and the modified state untouched, and
   * fires an event only while notifying.
   */
  void updateTyp(String aTyp)
  {
    if (notifying)
    {
      String oldValue = typ;
      typ = aTyp;
      notifier.fireChange("typ", oldValue, aTyp);
    }
    else
      typ = aTyp;
  }
  /**
   * Inserts all five columns, so every column must be non-null, whether or not it was edited.
   */
  public void add()
  throws DataException
  {
    // A remote call is forwarded by its signature string and returns at once. Nothing after this
    // point runs locally: no validation, no markChanged and no listener notification.
    if (! isLocal() && isRemote())
    // - Run this method on an application server
    {
      forwardCall("add()", new Object[]{});
      return;
    }
    try
    {
      if (getConnection() == null)
      {
        throw new DataException("NO_CONNECT_EXIST");
      }
      java.sql.Connection connection = getConnection().openConnection();
      statement = connection.prepareStatement("INSERT INTO " + getTablePrefix() + "RALSATOR (" +
      "                   NAME," +
      "                   FIRSTNAME," +
      "                   TYP," +
      "                   TASKKEY," +
      "                   ETAT )" +
      "           VALUES (?," +
      "                   ?," +
      "                   ?," +
      "                   ?," +
      "                   ?) ");
      // The checks run after the statement is prepared but before it is executed, and their limits
      // follow the column sizes: name 40, firstname 30, typ 1, taskkey 10, etat 1. For example, a
      // 41-character name throws INVALID_LENGTH with "name", and no row is inserted.
      if ( getName() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "name");
      if (getName().length() > 40)
        throw new DataException ("INVALID_LENGTH", "name");
      statement.setObject(1, getName(), java.sql.Types.VARCHAR);
      if ( getFirstname() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "firstname");
      if (getFirstname().length() > 30)
        throw new DataException ("INVALID_LENGTH", "firstname");
      statement.setObject(2, getFirstname(), java.sql.Types.VARCHAR);
      if ( getTyp() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "typ");
      if (getTyp().length() > 1)
        throw new DataException ("INVALID_LENGTH", "typ");
      statement.setObject(3, getTyp(), java.sql.Types.CHAR);
      if ( getTaskkey() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "taskkey");
      if (getTaskkey().length() > 10)
        throw new DataException ("INVALID_LENGTH", "taskkey");
      statement.setObject(4, getTaskkey(), java.sql.Types.CHAR);
      if ( getEtat() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "etat");
      if (getEtat().length() > 1)
        throw new DataException ("INVALID_LENGTH", "etat");
      statement.setObject(5, getEtat(), java.sql.Types.CHAR);
      // Exactly one affected row counts as success. Zero rows throws METHOD_AFFCTD_NOROWS and more
      // than one throws METHOD_AFFCTD_MULTROWS.
      int rowCount = statement.executeUpdate();
      if (rowCount == 0)
      {
        statement.close();
        throw new DataException ("METHOD_AFFCTD_NOROWS");
      }
      else if (rowCount > 1)
      {
        statement.close();
        throw new DataException ("METHOD_AFFCTD_MULTROWS");
      }      statement.close();
    }
    catch(java.sql.SQLException sqlEx)
    {
      // Only SQLException is wrapped here. The DataException thrown by the checks above passes
      // straight out, and the finally block still runs.
      throw new DataException ("ERROR_IN_METHOD", "add() ", sqlEx);
    }
    finally
    {
      // Runs on success and on failure, so the next call always starts with no statement and with
      // executing off.
      statement = null;
      setExecuting(false);
    }
    // An exception skips this line, so the change flags are cleared only after the row was really
    // written.
    markChanged(false);
    listener.notifyDone("add()", null);
  }
  /**
   * The key is deep-copied through its own clone, while the instance connection is passed on as is
   * and may be null. The changed flags are not copied, so the clone starts with both flags false.
   */
  public Object clone()
  {
    RalsaTor clone = new RalsaTor((RalsaTorKey)(data.clone()), this.getOwnConnection());
    clone.typ = typ;
    clone.etat = etat;
    return clone;
  }

  /**
   * Deletes by the three key columns only. TYP and ETAT play no part and are not checked.
   */
  public void delete()
  throws DataException
  {
    if (! isLocal() && isRemote())
    // - Run this method on an application server
    {
      forwardCall("delete()", new Object[]{});
      return;
    }
    // Remove the record identified by the dataId
    try
    {
      if (getConnection() == null)
      {
        throw new DataException("NO_CONNECT_EXIST");
      }
      java.sql.Connection connection = getConnection().openConnection();
      statement = connection.prepareStatement("DELETE FROM " + getTablePrefix() + "RALSATOR WHERE " +
      "             NAME = ? AND " +
      "             FIRSTNAME = ? AND " +
      "             TASKKEY = ? ");
      if ( getName() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "name");
      if (getName().length() > 40)
        throw new DataException ("INVALID_LENGTH", "name");
      statement.setObject(1, getName(), java.sql.Types.VARCHAR);
      if ( getFirstname() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "firstname");
      if (getFirstname().length() > 30)
        throw new DataException ("INVALID_LENGTH", "firstname");
      statement.setObject(2, getFirstname(), java.sql.Types.VARCHAR);
      if ( getTaskkey() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "taskkey");
      if (getTaskkey().length() > 10)
        throw new DataException ("INVALID_LENGTH", "taskkey");
      statement.setObject(3, getTaskkey(), java.sql.Types.CHAR);
      int rowCount = statement.executeUpdate();
      if (rowCount == 0)
      {
        statement.close();
        throw new DataException ("METHOD_AFFCTD_NOROWS");
      }
      else if (rowCount > 1)
      {
        statement.close();
        throw new DataException ("METHOD_AFFCTD_MULTROWS");
      }      statement.close();
    }
    catch(java.sql.SQLException sqlEx)
    {
      throw new DataException ("ERROR_IN_METHOD", "delete() ", sqlEx);
    }
    finally
    {
      statement = null;
      setExecuting(false);
    }
    markChanged(false);
    listener.notifyDone("delete()", null);
  }

  /**
   * Equality uses the key's equals, then typ and etat. The connection and the change flags are not
   * compared.
   */
  public boolean equals(Object that)
  {
    if ( !(that instanceof RalsaTor ) )
      return false;

    RalsaTor obj = (RalsaTor) that;

    if ( ! this.data.equals(obj.data) )
      return false;
    // Identical references, including both being null, skip the checks. Exactly one null makes the
    // records unequal.
    if ( this.typ != obj.typ)
    {
      if (this.typ == null || obj.typ == null)
        return false;
      if (! this.typ.equals( obj.typ) )
        return false;
    }

    if ( this.etat != obj.etat)
    {
      if (this.etat == null || obj.etat == null)
        return false;
      if (! this.etat.equals( obj.etat) )
        return false;
    }

    return true;
  }

  /**
   * Values come in INSERT column order (name, firstname, typ, taskkey, etat), not with the key
   * columns first.
   */
  public Object[] getValues()
  {
  return new Object[] {
    getName(),
    getFirstname(),
    getTyp(),
    getTaskkey(),
    getEtat()};
  }
  public String[] getValuesAsStrings()
  {
  return new String[] {
    getName(),
    getFirstname(),
    getTyp(),
    getTaskkey(),
    getEtat()};
  }
  /**
   * Resolves the connection in this order: the instance's own connection, then the class default,
   * then the shared DbConnection instance.
   */
  public DbConnection getConnection()
  {
    if ( this.getOwnConnection() != null )
    {
      return this.getOwnConnection();
    }
    if ( this.getStaticConnection() != null )
    {
      return this.getStaticConnection();
    }
    else
      return DbConnection.getInstance();
  }
  public RalsaTorKey getData()
  {
    return data;
  }
  public static DbConnection getStaticConnection()
  {
    return defaultConnection;
  }
  public String getEtat()
  {
    return etat;
  }
  public String getFirstname()
  {
    return data.getFirstname();
  }
  public String getName()
  {
    return data.getName();
  }
  public DataObject getDataRecord()
  {
        return data;
  }
  /**
   * Static and shared. Every SQL string built here puts this schema prefix in front of RALSATOR.
   */
  public static String getTablePrefix()
  {
  return DbState.getSchemaPrefix();
  }
  public String getTaskkey()
  {
    return data.getTaskkey();
  }
  public String getTyp()
  {
    return typ;
  }
  /**
   * Fixed capability answers. Only isUpdatable returns true, and the search, sort, filter,
   * persistence, logging and notifying queries below all return false.
   */
  public boolean isUpdatable()
  {
    return true;
  }
  public boolean isSearchable()
  {
    return false;
  }
  public boolean isSortable()
  {
    return false;
  }
  /**
   * A change to the key alone is enough to make the record modified, which lets update() proceed
   * and rewrite every column.
   */
  public boolean isModified()
  {
    return super.isModified() || data.isModified();
  }
  public boolean isFilterable()
  {
    return false;
  }
  public boolean isPersistent()
  {
    return false;
  }
  public boolean isLoggable()
  {
    return false;
  }
  public boolean isNotifying()
  {
    return false;
  }
  /**
   * Loads TYP and ETAT for the current key. The key columns must pass the same checks as for a
   * write.
   */
  public void retrieve()
  throws DataException
  {
    if (! isLocal() && isRemote())
    // - Run this method on an application server
    {
      forwardCall("retrieve()", new Object[]{});
      return;
    }
    try
    {
      if (getConnection() == null)
      {
        throw new DataException("NO_CONNECT_EXIST");
      }
      java.sql.Connection connection = getConnection().openConnection();
      statement = connection.prepareStatement("SELECT              TYP," +
      "             ETAT         FROM " + getTablePrefix() + "RALSATOR WHERE " +
      "             NAME = ? AND " +
      "             FIRSTNAME = ? AND " +
      "             TASKKEY = ? ");
      if ( getName() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "name");
      if (getName().length() > 40)
        throw new DataException ("INVALID_LENGTH", "name");
      statement.setObject(1, getName(), java.sql.Types.VARCHAR);
      if ( getFirstname() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "firstname");
      if (getFirstname().length() > 30)
        throw new DataException ("INVALID_LENGTH", "firstname");
      statement.setObject(2, getFirstname(), java.sql.Types.VARCHAR);
      if ( getTaskkey() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "taskkey");
      if (getTaskkey().length() > 10)
        throw new DataException ("INVALID_LENGTH", "taskkey");
      statement.setObject(3, getTaskkey(), java.sql.Types.CHAR);
      java.sql.ResultSet resultSet = statement.executeQuery();
      // When no row matches, METHOD_NO_RESULTS is thrown and typ and etat keep their previous
      // values.
      if ( ! resultSet.next() )
      {
        statement.close();
        throw new DataException ("METHOD_NO_RESULTS");
      }
      // The value is set first and then set to null again if the column was SQL NULL, so a NULL
      // column always leaves the field null.
      updateTyp(resultSet.getString(1));
      if (resultSet.wasNull())
        updateTyp(null);
      updateEtat(resultSet.getString(2));
      if (resultSet.wasNull())
        updateEtat(null);
      statement.close();
    }
    catch(java.sql.SQLException sqlEx)
    {
      throw new DataException ("ERROR_IN_METHOD", "retrieve() ", sqlEx);
    }
    finally
    {
      statement = null;
      setExecuting(false);
    }
    // Clears the change state so that a freshly loaded record does not count as modified.
    markChanged(false);
    listener.notifyRetrieved("retrieve()", null);
  }
  private transient DataHelper binding;

  /**
   * Index 0 tracks TYP and index 1 tracks ETAT, the same order as the value columns in metadata.
   * update() and updateWithData pass this array to the SQL builders to choose which columns to
   * SET.
   */
  boolean[] changed = {false, false};

  /**
   *
   * Mark all columns as changed.  Called by update() and update(dataId) when the
   * dataId object has changed since the record was last retrieved.
   */
  void markAllChanged()
  {
    for (int i = 0; i < changed.length; i++)
    {
      changed[i] = true;
    }
  }
  /**
   * Replaces the primary key data object, marks the record and all key
   * columns as changed and notifies the change of each key value.
   */
  public void setData(RalsaTorKey aKey)
      throws DataException
  {
    if (aKey == null)
      throw new DataException("CANT_SET_DATAID_NULL");
    // The old key is kept so that the change events can report the previous key values.
    RalsaTorKey oldKey = this.data;
    this.data = aKey;
    binding.bind (data);
    markChanged(true);
    // Setting every key dirty flag makes data.isModified() true. The next update() then marks both
    // value columns as changed and writes them.
    for (int i = 0; i < data.dirtyFlags.length; i++)
    {
      data.dirtyFlags[i] = true;
    }
    // One event fires for the whole key and one for each key column, each with the old and new
    // value.
    notifyChange("dataId", oldKey, aKey);
    notifyChange("name", oldKey.getName(), aKey.getName());
    notifyChange("firstname", oldKey.getFirstname(), aKey.getFirstname());
    notifyChange("taskkey", oldKey.getTaskkey(), aKey.getTaskkey());
  }

 /**
   * Change the database connection used by default for the class 'RalsaTor'
  * by the execution methods if no specific connection is defined.
  *
  * @param aDefaultConnection  connection used by default
  **/
  public static void setDefaultConnection(DbConnection aDefaultConnection)
  {
    RalsaTor.defaultConnection = aDefaultConnection;
  }
  /**
   * Records the edit in changed[1] and marks the record modified. The change event always fires,
   * unlike in updateEtat, which fires only while notifying.
   */
  public void setEtat(String anEtat)
  {
    String oldValue = this.etat;
    changed[1] = true;
    this.etat = anEtat;
    markChanged(true);
    notifier.fireChange("etat", oldValue, anEtat);
  }
  public void setRowState(String aState)
  {
    data.setFirstname(aState);
  }
  // Clearing the changed state also clears the key's state and the column flags
  public void markChanged(boolean value)
  {
    // Only false does any clearing: it resets the key's state and both column flags. True passes
    // straight to the superclass, because the setters set the column flags themselves.
    if (!value)
    {
      data.markChanged(false);
      for (int i = 0; i < changed.length; i++)
      {
        changed[i] = false;
      }
    }
    super.markChanged(value);
  }
  public void setRowTyp(String aTyp)
  {
    data.setName(aTyp);
  }
  public void setRecord(DataObject aRecord)
  throws DataException
  {
    // Any DataObject other than a RalsaTorKey fails the cast with a ClassCastException.
    setData((RalsaTorKey)aRecord);
  }
     /**
      * Normalizes the prefix to end in a dot. "APP" becomes "APP.", "APP." stays as it is, and
      * both null and "" give "".
      */
     public static void setPrefix(String aPrefix)
  {
    if (aPrefix == null)
    {
      schemaPrefix = "";
    }
    else
    {
      if (aPrefix.equals(""))
      {
        schemaPrefix = aPrefix;
      }
      else
      {
        if (! aPrefix.endsWith("."))
        {
          schemaPrefix = aPrefix + ".";
        }
        else
        {
          schemaPrefix = aPrefix;
        }
      }
    }
  }
  public void setRowKey(String aKey)
  {
    data.setTaskkey(aKey);
  }
  public void setTyp(String anTyp)
  {
    String oldValue = this.typ;
    changed[0] = true;
    this.typ = anTyp;
    markChanged(true);
    notifier.fireChange("typ", oldValue, anTyp);
  }
  /**
   * Joins the fields with "." in the order name, firstname, typ, taskkey, etat, and null fields
   * print as "null". For example, A, B, X, T1 and E give "A.B.X.T1.E".
   */
  public String toString()
  {
    return joinFields(".");
  }
  public String joinFields(String Separator)
  {
    return getName() +
         Separator + getFirstname() +
         Separator + getTyp() +
         Separator + getTaskkey() +
         Separator + getEtat();
  }
  /**
   * Partial update: only the columns flagged in changed are SET, and the row is located by the
   * current key.
   */
  public void update()
  throws DataException
  {

    if (! isLocal() && isRemote())
    // - Run this method on an application server
    {
      forwardCall("update()", null);
      return;
    }
    try
    {
      if (getConnection() == null)
      {
        throw new DataException ("NO_CONNECT_EXIST");
      }
      // When neither the record nor its key is modified, NO_CHANGES_MADE is thrown before any SQL
      // is prepared.
      if ( ! isModified() )
      {
        throw  new DataException ("NO_CHANGES_MADE" );
      }
      // A modified key forces both value columns into the SET list.
      if (data.isModified())
      {
        markAllChanged();
      }
      java.sql.Connection connection = getConnection().openConnection();
      // The binding below expects the flagged value columns first, in TYP then ETAT order,
      // followed by NAME, FIRSTNAME and TASKKEY for the WHERE clause.
      statement = connection.prepareStatement(RalsaTor.metadata.buildUpdateSql(this.getTablePrefix(), changed));
      // The index only advances for columns that are bound. For example, when only etat changed,
      // etat binds at 1, name at 2, firstname at 3 and taskkey at 4.
      int index = 1;
      if (changed[0] == true)
      {
        if ( getTyp() == null )
          throw new DataException ("COLUMN_NOT_NULLABLE", "typ");
        if (getTyp().length() > 1)
          throw new DataException ("INVALID_LENGTH", "typ");
        statement.setObject(index++, getTyp(), java.sql.Types.CHAR);
      }
      if (changed[1] == true)
      {
        if ( getEtat() == null )
          throw new DataException ("COLUMN_NOT_NULLABLE", "etat");
        if (getEtat().length() > 1)
          throw new DataException ("INVALID_LENGTH", "etat");
        statement.setObject(index++, getEtat(), java.sql.Types.CHAR);
      }
      if ( getName() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "name");
      if (getName().length() > 40)
        throw new DataException ("INVALID_LENGTH", "name");
      statement.setObject(index++, getName(), java.sql.Types.VARCHAR);
      if ( getFirstname() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "firstname");
      if (getFirstname().length() > 30)
        throw new DataException ("INVALID_LENGTH", "firstname");
      statement.setObject(index++, getFirstname(), java.sql.Types.VARCHAR);
      if ( getTaskkey() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "taskkey");
      if (getTaskkey().length() > 10)
        throw new DataException ("INVALID_LENGTH", "taskkey");
      statement.setObject(index++, getTaskkey(), java.sql.Types.CHAR);
      int rowCount = statement.executeUpdate();
      // Unlike add and delete, the statement is not closed here. The finally block closes it on
      // every path.
      if (rowCount == 0)
      {
        throw new DataException ("METHOD_AFFCTD_NOROWS");
      }
      else if (rowCount > 1)
      {
        throw new DataException ("METHOD_AFFCTD_MULTROWS");
      }  // end if...
    }
    catch(SQLException sqlEx)
    {
      throw new DataException ("ERROR_IN_METHOD", "update() ", sqlEx);
    }
    finally
    {
      // If closing throws, the new DataException replaces any exception already leaving the try
      // block.
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (SQLException sqlEx)
      {
        throw new DataException ("ERROR_IN_METHOD", "update() ", sqlEx);
      }
      statement = null;
      setExecuting(false);
    }
    // An exception skips this line, so the flags survive a failed update and the same columns can
    // be sent again.
    markChanged(false);
    listener.notifyDone("update()", null);
  }
  /**
   * Method used to change the primary key of a record.
   * The row identified by the current primary key is updated with the
   * values of newKey and the changed columns.  If the update succeeds,
   * newKey becomes the current primary key; otherwise an exception is
   * raised and the current primary key is not changed.
   */
  public void updateWithData(RalsaTorKey newKey)
  throws DataException
  {
    // Either the row is moved to newKey, or an exception is thrown and the current key is left as
    // it was.
    if (! isLocal() && isRemote())
    // - Run this method on an application server
    {
      forwardCall("update(dataId)", new Object[] { newKey});
      return;
    }
    try
    {
      if (getConnection() == null)
      {
        throw new DataException ("NO_CONNECT_EXIST");
      }
      // The connection is checked before the key, so with no connection NO_CONNECT_EXIST wins even
      // when newKey is null.
      if (newKey == null)
      {
        throw new DataException ("CANT_SET_DATAID_NULL");
      }
      // As in update(), a modified current key forces both value columns into the SET list.
      if (data.isModified())
        markAllChanged();
      java.sql.Connection connection = getConnection().openConnection();
      // Placeholders run in this order: the new key's three columns, then the flagged value
      // columns, then the current key's three columns. For example, when only typ changed, new
      // name is 1, new firstname 2, new taskkey 3, typ 4, name 5, firstname 6 and taskkey 7.
      statement = connection.prepareStatement(RalsaTor.metadata.buildUpdateByKeySql(this.getTablePrefix(), changed));
      int index = 1;
      if ( newKey.getName() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "name");
      if (newKey.getName().length() > 40)
        throw new DataException ("INVALID_LENGTH", "name");
      statement.setObject(index++, newKey.getName(),java.sql.Types.VARCHAR);
      if ( newKey.getFirstname() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "firstname");
      if (newKey.getFirstname().length() > 30)
        throw new DataException ("INVALID_LENGTH", "firstname");
      statement.setObject(index++, newKey.getFirstname(),java.sql.Types.VARCHAR);
      if ( newKey.getTaskkey() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "taskkey");
      if (newKey.getTaskkey().length() > 10)
        throw new DataException ("INVALID_LENGTH", "taskkey");
      statement.setObject(index++, newKey.getTaskkey(),java.sql.Types.CHAR);
      if (changed[0] == true)
      {
        if ( getTyp() == null )
          throw new DataException ("COLUMN_NOT_NULLABLE", "typ");
        if (getTyp().length() > 1)
          throw new DataException ("INVALID_LENGTH", "typ");
        statement.setObject(index++, getTyp(),java.sql.Types.CHAR);
      }
      if (changed[1] == true)
      {
        if ( getEtat() == null )
          throw new DataException ("COLUMN_NOT_NULLABLE", "etat");
        if (getEtat().length() > 1)
          throw new DataException ("INVALID_LENGTH", "etat");
        statement.setObject(index++, getEtat(),java.sql.Types.CHAR);
      }
      if ( getName() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "name");
      if (getName().length() > 40)
        throw new DataException ("INVALID_LENGTH", "name");
      statement.setObject(index++, getName(),java.sql.Types.VARCHAR);
      if ( getFirstname() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "firstname");
      if (getFirstname().length() > 30)
        throw new DataException ("INVALID_LENGTH", "firstname");
      statement.setObject(index++, getFirstname(),java.sql.Types.VARCHAR);
      if ( getTaskkey() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "taskkey");
      if (getTaskkey().length() > 10)
        throw new DataException ("INVALID_LENGTH", "taskkey");
      statement.setObject(index++, getTaskkey(),java.sql.Types.CHAR);
      int rowCount = statement.executeUpdate();
      if (rowCount == 0)
      {
        throw new DataException ("METHOD_AFFCTD_NOROWS");
      }
      else if (rowCount > 1)
      {
        throw new DataException ("METHOD_AFFCTD_MULTROWS");
      }  // end if...
      // The key is swapped only after exactly one row changed. setData marks the record and key
      // changed, and the markChanged(false) below clears that state again.
      setData(newKey);
    }
    catch(SQLException sqlEx)
    {
      throw new DataException ("ERROR_IN_METHOD", "update(dataId) ", sqlEx);
    }
    finally
    {
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (SQLException sqlEx)
      {
        throw new DataException ("ERROR_IN_METHOD", "update(dataId) ", sqlEx);
      }
      statement = null;
      setExecuting(false);
    }
    markChanged(false);
    listener.notifyDone("update(dataId)", null);
  }
  /**
   * Writes both value columns no matter what the change flags say, and does not require the record
   * to be modified.
   */
  public void updateAll()
  throws DataException
  {
    if (! isLocal() && isRemote())
    // - Run this method on an application server
    {
      forwardCall("updateAll()", new Object[]{});
      return;
    }
    try
    {
      if (getConnection() == null)
      {
        throw new DataException("NO_CONNECT_EXIST");
      }
      java.sql.Connection connection = getConnection().openConnection();
      statement = connection.prepareStatement("UPDATE " + getTablePrefix() + "RALSATOR SET " +
      "                   TYP = ?, " +
      "                   ETAT = ?         WHERE " +
      "             NAME = ? AND " +
      "             FIRSTNAME = ? AND " +
      "             TASKKEY = ? ");
      if ( getTyp() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "typ");
      if (getTyp().length() > 1)
        throw new DataException ("INVALID_LENGTH", "typ");
      statement.setObject(1, getTyp(), java.sql.Types.CHAR);
      if ( getEtat() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "etat");
      if (getEtat().length() > 1)
        throw new DataException ("INVALID_LENGTH", "etat");
      statement.setObject(2, getEtat(), java.sql.Types.CHAR);
      if ( getName() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "name");
      if (getName().length() > 40)
        throw new DataException ("INVALID_LENGTH", "name");
      statement.setObject(3, getName(), java.sql.Types.VARCHAR);
      if ( getFirstname() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "firstname");
      if (getFirstname().length() > 30)
        throw new DataException ("INVALID_LENGTH", "firstname");
      statement.setObject(4, getFirstname(), java.sql.Types.VARCHAR);
      if ( getTaskkey() == null )
        throw new DataException ("COLUMN_NOT_NULLABLE", "taskkey");
      if (getTaskkey().length() > 10)
        throw new DataException ("INVALID_LENGTH", "taskkey");
      statement.setObject(5, getTaskkey(), java.sql.Types.CHAR);
      int rowCount = statement.executeUpdate();
      if (rowCount == 0)
      {
        statement.close();
        throw new DataException ("METHOD_AFFCTD_NOROWS");
      }
      else if (rowCount > 1)
      {
        statement.close();
        throw new DataException ("METHOD_AFFCTD_MULTROWS");
      }      statement.close();
    }
    catch(java.sql.SQLException sqlEx)
    {
      throw new DataException ("ERROR_IN_METHOD", "updateAll() ", sqlEx);
    }
    finally
    {
      statement = null;
      setExecuting(false);
    }
    markChanged(false);
    listener.notifyDone("updateAll()", null);
  }
  /**
   * Column layout shared by the update SQL builders. The value column order, TYP then ETAT, must
   * match the indexes of the changed array.
   */
  static TableDefinition metadata =  new TableDefinition ("RALSATOR",
                                      new String [] { "NAME", "FIRSTNAME", "TASKKEY" },
                                      new String [] { "TYP", "ETAT" },
                                      new String [] { "NAME", "FIRSTNAME", "TASKKEY" },
                                      null);
}
// RalsaTor
