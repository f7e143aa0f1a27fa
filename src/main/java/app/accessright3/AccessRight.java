/*
 * Maps one row of the quoted "accesright" table to an object. The row's key (elemkey, name,
 * firstname) is held in a DataId, and the object holds the four non-key columns typ, cod, lastacc
 * and tlastacc. Each of add, retrieve, delete, updateAll, update and updateByDataId either runs
 * SQL on the JDBC connection chosen by getConnection or forwards its own name through
 * invokeRemote, and invokeMethod dispatches those same names back to these methods. Public setters
 * record each change in changedFlags and raise the modified flag, so update() writes only the
 * changed columns, while the package-level assign methods load values without marking them. A
 * successful database call clears all change flags and then notifies the notifier.
 */
package app.accessright3;

import app.common.DbState;

import data.BaseRecord;
import data.DataObject;
import data.DataHelper;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Types;

/**
 * A persistent record whose identity is entirely in dataId and whose remaining state is the four
 * column fields; equals, clone, getValues and toStringWithSeparator all walk the same seven
 * columns in table order.
 */
public class AccessRight extends BaseRecord implements Cloneable, Serializable 
{
  /**
   * Holds the three key columns; it is never null after construction, because the constructor
   * supplies a fresh DataId and setDataId rejects null.
   */
  private DataId                   dataId;
  /**
   * Shared by every instance; setGlobalConnection writes it, and getConnection falls back to it
   * when an instance has no local connection.
   */
  private static DbConnection      defaultConnection;
  /**
   * Transient, so it is not serialized with the record; the constructor builds it around dataId,
   * and setDataId rebinds it when the key object is replaced.
   */
  private transient DataHelper     dataHelper;          
  /**
   * Static and shared by all instances, and written only by setSchemaPrefix; the SQL builders read
   * their prefix through getSchemaPrefix().
   */
  private static String            schemaPrefix = "";
  /**
   * Non-key column values, all null until set or loaded; the insert and update paths reject null
   * in any of them with COLUMN_NOT_NULLABLE.
   */
  private String                   type = null;
  private String                   cod = null;
  private java.sql.Timestamp       lastAccess = null;
  private java.sql.Timestamp       tLastAccess = null;

  // typ, cod, lastacc, tlastacc
  boolean[]                        changedFlags = { false, false, false, false };

  /**
   * The shorter constructors all delegate to the two-argument one, passing null for whichever part
   * is missing.
   */
  public AccessRight()
  {
      this(null, null);
  }

  public AccessRight(DbConnection connSpec)
  {
      this(null, connSpec);
  }

  public AccessRight(DataId basicId)
  {
      this(basicId, null);
  }

  public AccessRight(DataId basicId, DbConnection connSpec)
  {
      super(connSpec);
      // A null key is replaced by an empty DataId, so later getters such as getElemkey can call
      // into dataId without a null check.
      if (basicId == null)
          dataId = new DataId();
      else
          dataId = basicId;
      // Runs after dataId is assigned so that the helper is bound to the final key object rather
      // than to null.
      dataHelper = new DataHelper(dataId, this);
  }

  // Dispatches a call forwarded by name.
  public void invokeMethod(String methodName, Object[] parms)
       throws Exception
  {      
      // Only the six method names that this class passes to invokeRemote are recognised; any other
      // name returns silently. Only "update(dataId)" reads parms, and it casts parms[0] to DataId,
      // so the other names accept a null or empty array.
      if (methodName.equals("retrieve()"))
          retrieve();
      else if (methodName.equals("add()"))
          add();
      else if (methodName.equals("delete()"))
          delete();
      else if (methodName.equals("updateAll()"))
          updateAll();
      else if (methodName.equals("update(dataId)"))
          updateByDataId((DataId)parms[0]);
      else if (methodName.equals("update()"))
          update();
  }

  /**
   * Returns the inherited notifier, which the database methods use to announce successful calls.
   */
  protected EventSink getNotifier()
  {
      return notifier;
  }

  /**
   * Unlike getConnection, this static variant ignores any per-instance connection: it returns the
   * shared default if one is set, otherwise DbConnection.getDefault().
   */
  protected static DbConnection getConnectionOrDefault()
  {
      if (defaultConnection != null)
          return defaultConnection;
      return DbConnection.getDefault();
  }

  protected void setModified(boolean modified)
  {
      super.setModified(modified);
  }

  /**
   * Package-level loader used by retrieve: it stores the value without touching changedFlags or
   * the modified flag, so loaded values are not later written back as changes.
   */
  void assignCod(String newValue)
  {
      // Listeners hear about the change only while tracking is on; with tracking off the field is
      // just overwritten.
      if (!tracking)
           this.cod = newValue; 
      else
      {
          String oldValue = this.cod;
          this.cod = newValue;
          eventSink.notifyChange("cod", oldValue, cod);
      }
  }

  /**
   * The key setters write straight into dataId; whether that counts as a change is up to dataId's
   * own modified state, which isModified and update() consult.
   */
  void setDataElemkey(String elemkey)
  {
      dataId.setElemkey(elemkey);
  }

  void setDataName(String name)
  {
      dataId.setName(name);
  }

  /**
   * Same pattern as assignCod, for the lastacc column, with the event named after the SQL column
   * rather than the field.
   */
  void assignLastAccess(java.sql.Timestamp newValue)
  {
      if (!tracking)
           this.lastAccess = newValue; 
      else
      {
          java.sql.Timestamp oldValue = this.lastAccess;
          this.lastAccess = newValue;
          eventSink.notifyChange("lastacc", oldValue, lastAccess);
      }
  }

  void setDataFirstname(String firstname)
  {
      dataId.setFirstname(firstname);
  }

  void assignTLastAccess(java.sql.Timestamp newValue)
  {
      if (!tracking)
           this.tLastAccess = newValue; 
      else
      {
          java.sql.Timestamp oldValue = this.tLastAccess;
          this.tLastAccess = newValue;
          eventSink.notifyChange("tlastacc", oldValue, tLastAccess);
      }
  }

  /**
   * Same pattern as assignCod, for the one-character typ column.
   */
  void assignType(String newValue)
  {
      if (!tracking)
           this.type = newValue; 
      else
      {
          String oldValue = this.type;
          this.type = newValue;
          eventSink.notifyChange("typ", oldValue, type);
      }
  }

  /**
   * Inserts all seven columns as a new row. Each value is checked before binding: elemkey must be
   * at most 10 characters, name at most 40, firstname at most 30, typ and cod at most 1, and no
   * value may be null. The empty string passes every length check.
   */
  public void add()
      throws DataException
  {
      // The statement runs here when the record is remote or not on the server side; otherwise the
      // same call is shipped by name to invokeRemote at the end of the method.
      if (isRemote() || !isServerSide())
      {
          try
          {
              // Resolves through getConnection, so a null here means the local, global and default
              // connections all were null.
              if (this.getConnection() == null)
                  throw new DataException("NO_CONNECT_EXIST");
              // The prepared statement is held in the inherited statement field so that the
              // finally block can close it on every exit path.
              statement = this.getConnection().getJdbcConnection().prepareStatement(
                        "INSERT INTO "+
                        "" + this.getSchemaPrefix() + "\"accesright\" ("+
                        "                   \"elemkey\","+
                        "                   \"name\","+
                        "                   \"firstname\","+
                        "                   \"typ\","+
                        "                   \"cod\","+
                        "                   \"lastacc\","+
                        "                   \"tlastacc\" )"+
                        "           VALUES (?,"+
                        "                   ?,"+
                        "                   ?,"+
                        "                   ?,"+
                        "                   ?,"+
                        "                   ?,"+
                        "                   ?) "
              );
              // Validation is interleaved with binding, so a bad later column throws after earlier
              // parameters are bound; the finally block still closes the statement.
              if (this.getElemkey() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "elemkey");
              if (this.getElemkey().length() > 10)
                  throw new DataException("INVALID_LENGTH", 
                        "elemkey");
              statement.setObject(1, this.getElemkey(), Types.CHAR);
              if (this.getName() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "name");
              if (this.getName().length() > 40)
                  throw new DataException("INVALID_LENGTH", 
                        "name");
              statement.setObject(2, this.getName(), Types.VARCHAR);
              if (this.getFirstname() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "firstname");
              if (this.getFirstname().length() > 30)
                  throw new DataException("INVALID_LENGTH", 
                        "firstname");
              statement.setObject(3, this.getFirstname(), Types.VARCHAR);
              if (this.getType() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "typ");
              if (this.getType().length() > 1)
                  throw new DataException("INVALID_LENGTH", 
                        "typ");
              statement.setObject(4, this.getType(), Types.CHAR);
              if (this.getCod() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "cod");
              if (this.getCod().length() > 1)
                  throw new DataException("INVALID_LENGTH", 
                        "cod");
              statement.setObject(5, this.getCod(), Types.CHAR);
              if (this.getLastAccess() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "lastacc");
              statement.setObject(6, this.getLastAccess(), Types.TIMESTAMP);
              if (this.getTLastAccess() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "tlastacc");
              statement.setObject(7, this.getTLastAccess(), Types.TIMESTAMP);
              // An insert is expected to touch exactly one row; zero or several rows are reported
              // as distinct DataException codes instead of being accepted.
              int rows = statement.executeUpdate();
              if (rows == 0)
              {
                  statement.close();
                  throw new DataException("METHOD_AFFCTD_NOROWS");
              }
              if (rows > 1)
              {
                  statement.close();
                  throw new DataException("METHOD_AFFCTD_MULTROWS");
              }
              statement.close();
          }
          catch (SQLException e)
          {
              throw new DataException("ERROR_IN_METHOD", 
                    "add() ", e);
          }
          finally
          {
              // A failure while closing is swallowed here so that it cannot hide the exception
              // already propagating from the try block.
              try
              {
                  if (statement != null)
                      statement.close();
              }
              catch (SQLException e)
              {
              }
              statement = null;
              // This runs even when the insert failed, so the record is reported as unmodified
              // after a failed add as well as after a successful one.
              this.setModified(false);
          }
          // Reached only on success, since any exception leaves the method from the finally block.
          // It clears the record's flag, dataId's flag and every changedFlags entry before
          // listeners are told.
          this.setModifiedFlag(false);
          notifier.notifyEvent("add()", null);
          return;
      }
      // Non-local case: the call is forwarded with an empty argument array, and invokeMethod on
      // the receiving side maps "add()" back to add().
      invokeRemote("add()", new Object[0]);
  }

  /**
   * Builds a copy with a cloned key and the same local connection. changedFlags is not copied, so
   * the clone starts with all four flags false, and the Timestamp objects are shared between the
   * two records, not duplicated.
   */
  public Object clone()
  {
      AccessRight typedObj = new AccessRight((DataId)dataId.clone(), 
            this.getLocalConnection());
      typedObj.type = type;
      typedObj.cod = cod;
      typedObj.lastAccess = lastAccess;
      typedObj.tLastAccess = tLastAccess;
      return typedObj;
  }

  /**
   * Deletes the row matching the three key columns; the non-key fields are neither read nor
   * checked, and exactly one affected row counts as success.
   */
  public void delete()
      throws DataException
  {
      if (isRemote() || !isServerSide())
      {
          try
          {
              if (this.getConnection() == null)
                  throw new DataException("NO_CONNECT_EXIST");
              // Only the key columns appear in the WHERE clause, so two records with equal keys
              // delete the same row whatever their other values are.
              statement = this.getConnection().getJdbcConnection().prepareStatement(
                        "DELETE FROM " + this.getSchemaPrefix() + "\"accesright\" WHERE "+
                        "             \"elemkey\" = ? AND "+
                        "             \"name\" = ? AND "+
                        "             \"firstname\" = ? "
              );
              if (this.getElemkey() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "elemkey");
              if (this.getElemkey().length() > 10)
                  throw new DataException("INVALID_LENGTH", 
                        "elemkey");
              statement.setObject(1, this.getElemkey(), Types.CHAR);
              if (this.getName() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "name");
              if (this.getName().length() > 40)
                  throw new DataException("INVALID_LENGTH", 
                        "name");
              statement.setObject(2, this.getName(), Types.VARCHAR);
              if (this.getFirstname() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "firstname");
              if (this.getFirstname().length() > 30)
                  throw new DataException("INVALID_LENGTH", 
                        "firstname");
              statement.setObject(3, this.getFirstname(), Types.VARCHAR);
              int rows = statement.executeUpdate();
              if (rows == 0)
              {
                  statement.close();
                  throw new DataException("METHOD_AFFCTD_NOROWS");
              }
              if (rows > 1)
              {
                  statement.close();
                  throw new DataException("METHOD_AFFCTD_MULTROWS");
              }
              statement.close();
          }
          catch (SQLException e)
          {
              throw new DataException("ERROR_IN_METHOD", 
                    "delete() ", e);
          }
          finally
          {
              try
              {
                  if (statement != null)
                      statement.close();
              }
              catch (SQLException e)
              {
              }
              statement = null;
              this.setModified(false);
          }
          this.setModifiedFlag(false);
          notifier.notifyEvent("delete()", null);
          return;
      }
      invokeRemote("delete()", new Object[0]);
  }

  /**
   * Two records are equal when their keys are equal and each non-key field is either the same
   * reference, both null, or equal by equals(). For example, both type values null compares equal,
   * while null against "A" returns false.
   */
  public boolean equals(Object o)
  {
      if (!(o instanceof AccessRight)) return false;
      AccessRight t = (AccessRight)o;
      if (!dataId.equals(t.dataId)) return false;
      // The reference test first covers the case where both are null; only when the references
      // differ does a single null mean inequality.
      if (type != t.type)
          if (type == null || t.type == null) return false;
          else if (!type.equals(t.type)) return false;
      if (cod != t.cod)
          if (cod == null || t.cod == null) return false;
          else if (!cod.equals(t.cod)) return false;
      if (lastAccess != t.lastAccess)
          if (lastAccess == null || t.lastAccess == null) return false;
          else if (!lastAccess.equals(t.lastAccess)) return false;
      if (tLastAccess != t.tLastAccess)
          if (tLastAccess == null || t.tLastAccess == null) return false;
          else if (!tLastAccess.equals(t.tLastAccess)) return false;
      return true;
  }

  public Object[] getValues()
  {
      return new Object[] { this.getElemkey(),
                          this.getName(),
                          this.getFirstname(),
                          this.getType(),
                          this.getCod(),
                          this.getLastAccess(),
                          this.getTLastAccess()
      };
  }

  /**
   * The string columns pass through unchanged, so a null name stays null. The timestamps go
   * through String.valueOf, so a null lastAccess becomes the four-letter string "null".
   */
  public String[] getValuesAsStrings()
  {
      return new String[] { this.getElemkey(),
                          this.getName(),
                          this.getFirstname(),
                          this.getType(),
                          this.getCod(),
                          String.valueOf(this.getLastAccess()),
                          String.valueOf(this.getTLastAccess())
      };
  }

  public String getCod()
  {
      return cod;
  }

  /**
   * Resolution order is the instance's local connection, then the class-wide connection set by
   * setGlobalConnection, then DbConnection.getDefault(); the first non-null one wins.
   */
  public DbConnection getConnection()
  {
      if (this.getLocalConnection() != null)
          return this.getLocalConnection();
      if (this.getGlobalConnection() != null)
          return this.getGlobalConnection();
      return DbConnection.getDefault();
  }

  public DataId getDataId()
  {
      return dataId;
  }

  /**
   * Returns the shared static connection rather than any per-instance one; it is null until
   * setGlobalConnection is called.
   */
  public static DbConnection getGlobalConnection()
  {
      return defaultConnection;
  }

  public String getElemkey()
  {
      return dataId.getElemkey();
  }

  public String getFirstname()
  {
      return dataId.getFirstname();
  }

  public java.sql.Timestamp getLastAccess()
  {
      return lastAccess;
  }

  public String getName()
  {
      return dataId.getName();
  }

  /**
   * Exposes the key object itself rather than a copy, so changes made through it alter this
   * record's key.
   */
  public DataObject asDataObject()
  {
      return dataId;
  }
  /**
   * Reads the prefix from DbState on every call. Every SQL statement in this class puts it
   * directly in front of the quoted table name.
   */
  public static String getSchemaPrefix()
  {
      return DbState.getSchemaPrefix();
  }

  public java.sql.Timestamp getTLastAccess()
  {
      return tLastAccess;
  }

  public String getType()
  {
      return type;
  }

  /**
   * These capability checks return fixed values and do not consult the record's state or its
   * connection.
   */
  public boolean isValid()
  {
      return true;
  }

  public boolean isCacheable()
  {
      return false;
  }

  public boolean isSubtreeEnabled()
  {
      return false;
  }

  public boolean isDeletable()
  {
      return false;
  }

  public boolean isUpdatable()
  {
      return false;
  }

  /**
   * True if either the record's own flag or the key object's flag is set. update() refuses to run
   * when this is false.
   */
  public boolean isModified()
  {
      return super.isModified() || dataId.isModified();
  }

  public boolean isReadOnly()
  {
      return false;
  }

  public boolean isHidden()
  {
      return false;
  }

  public boolean isLocked()
  {
      return false;
  }

  public boolean isTransient()
  {
      return false;
  }

  /**
   * Loads the four non-key columns for the current key and stores them through the assign methods,
   * so the loaded values are not marked as changes.
   */
  public void retrieve()
      throws DataException
  {
      if (isRemote() || !isServerSide())
      {
          try
          {
              if (this.getConnection() == null)
                  throw new DataException("NO_CONNECT_EXIST");
              // The column order in this SELECT fixes the result indexes 1 to 4 read below;
              // reordering one requires changing the other.
              statement = this.getConnection().getJdbcConnection().prepareStatement(
                        "SELECT              \"typ\","+
                        "             \"cod\","+
                        "             \"lastacc\","+
                        "             \"tlastacc\""+
                        "         FROM " + this.getSchemaPrefix() + "\"accesright\" WHERE "+
                        "             \"elemkey\" = ? AND "+
                        "             \"name\" = ? AND "+
                        "             \"firstname\" = ? "
              );
              if (this.getElemkey() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "elemkey");
              if (this.getElemkey().length() > 10)
                  throw new DataException("INVALID_LENGTH", 
                        "elemkey");
              statement.setObject(1, this.getElemkey(), Types.CHAR);
              if (this.getName() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "name");
              if (this.getName().length() > 40)
                  throw new DataException("INVALID_LENGTH", 
                        "name");
              statement.setObject(2, this.getName(), Types.VARCHAR);
              if (this.getFirstname() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "firstname");
              if (this.getFirstname().length() > 30)
                  throw new DataException("INVALID_LENGTH", 
                        "firstname");
              statement.setObject(3, this.getFirstname(), Types.VARCHAR);
              // Only the first row is read. With the key in the WHERE clause, any further rows are
              // ignored.
              java.sql.ResultSet rs = statement.executeQuery();
              if (rs.next())
              {
                  this.assignType((String)rs.getString(1));
                  // wasNull refers to the column read just before it, so each check must directly
                  // follow its own getter.
                  if (rs.wasNull()) this.assignType(null);
                  this.assignCod((String)rs.getString(2));
                  if (rs.wasNull()) this.assignCod(null);
                  this.assignLastAccess((java.sql.Timestamp)rs.getTimestamp(3));
                  if (rs.wasNull()) this.assignLastAccess(null);
                  this.assignTLastAccess((java.sql.Timestamp)rs.getTimestamp(4));
                  if (rs.wasNull()) this.assignTLastAccess(null);
                  rs.close();
              }
              else
              {
                  statement.close();
                  // A key with no matching row leaves the fields untouched and raises
                  // METHOD_NO_RESULTS; the finally block still resets the modified state.
                  throw new DataException("METHOD_NO_RESULTS");
              }
              statement.close();
          }
          catch (SQLException e)
          {
              throw new DataException("ERROR_IN_METHOD", 
                    "retrieve() ", e);
          }
          finally
          {
              try
              {
                  if (statement != null)
                      statement.close();
              }
              catch (SQLException e)
              {
              }
              statement = null;
              this.setModified(false);
          }
          // Clears every change flag after loading, then raises a retrieve notification rather
          // than the generic event the write methods send.
          this.setModifiedFlag(false);
          notifier.notifyRetrieve("retrieve()", null);
          return;
      }
      invokeRemote("retrieve()", new Object[0]);
  }

  // Marks every non-key column for the next partial update.
  void markAllChanged()
  {
      // update() and updateByDataId call this when the key has changed, so that every non-key
      // column is written along with the new key.
      for (int i=0; i<changedFlags.length; ++i)
          changedFlags[i] = true;
  }

  /**
   * Public setter: it sets changedFlags[1], the cod slot, so a following update() includes cod,
   * and it notifies listeners regardless of tracking.
   */
  public void setCod(String newValue)
  {
      String oldValue = this.cod;
      changedFlags[1] = true;
      this.cod = newValue;
      this.setModifiedFlag(true);
      eventSink.notifyChange("cod", oldValue, cod);
  }

  /**
   * Replaces the whole key object. Because the key identifies the row, it marks every dataId
   * change flag, so a later update() sees dataId as modified and writes all columns.
   */
  public void setDataId(DataId newValue)
      throws DataException
  {
      if (newValue == null)
          throw new DataException("CANT_SET_DATAID_NULL");
      DataId oldValue = dataId;
      dataId = newValue;
      // The helper must follow the new key object, or it would keep operating on the replaced one.
      dataHelper.bindDataId(dataId);
      this.setModifiedFlag(true);
      // Touches the key object's changedFlags array directly instead of going through a method.
      for (int i=0; i<dataId.changedFlags.length; ++i)
          dataId.changedFlags[i] = true;
      // Sends one event for the whole key and then one per key column, each carrying the old and
      // new component values.
      this.fireFieldChanged("dataId", oldValue, newValue);
      this.fireFieldChanged("elemkey", oldValue.getElemkey(), newValue.getElemkey());
      this.fireFieldChanged("name", oldValue.getName(), newValue.getName());
      this.fireFieldChanged("firstname", oldValue.getFirstname(), newValue.getFirstname());
  }

  /**
   * Affects every instance that has no local connection, including instances created earlier.
   */
  public static void setGlobalConnection(DbConnection defConn)
  {
      defaultConnection = defConn;
  }

  public void setDataPhone(String phone)
  {
      dataId.setPhone(phone);
  }

  public void setDataSurname(String surname)
  {
      dataId.setSurname(surname);
  }

  public void setLastAccess(java.sql.Timestamp newValue)
  {
      java.sql.Timestamp oldValue = this.lastAccess;
      changedFlags[2] = true;
      this.lastAccess = newValue;
      this.setModifiedFlag(true);
      eventSink.notifyChange("lastacc", oldValue, lastAccess);
  }

  /**
   * Clearing resets dataId's flag and all four changedFlags entries before the inherited flag;
   * setting true leaves the per-column flags as they are.
   */
  public void setModifiedFlag(boolean modified)
  {
      if (!modified)
      {
          dataId.setModifiedFlag(modified);
          for (int i=0; i<changedFlags.length; ++i)
              changedFlags[i] = false;
      }
      super.setModifiedFlag(modified);
  }

  public void setDataAddress(String address)
  {
      dataId.setAddress(address);
  }

  public void setDataObject(DataObject newValue)
      throws DataException
  {
      this.setDataId((DataId)newValue);
  }

  /**
   * Normalises the prefix to end in a dot so it can be put directly before the table name. For
   * example, "app" becomes "app.", "app." stays as it is, and both null and "" give "".
   */
  public static void setSchemaPrefix(String schema)
  {
      if (schema == null) schemaPrefix = "";
      else if (schema.equals("")) schemaPrefix = schema;
      else if (!schema.endsWith(".")) schemaPrefix = schema+".";
      else schemaPrefix = schema;
  }

  public void setTLastAccess(java.sql.Timestamp newValue)
  {
      java.sql.Timestamp oldValue = this.tLastAccess;
      changedFlags[3] = true;
      this.tLastAccess = newValue;
      this.setModifiedFlag(true);
      eventSink.notifyChange("tlastacc", oldValue, tLastAccess);
  }

  public void setType(String newValue)
  {
      String oldValue = this.type;
      changedFlags[0] = true;
      this.type = newValue;
      this.setModifiedFlag(true);
      eventSink.notifyChange("typ", oldValue, type);
  }

  public String toString()
  {
      return toStringWithSeparator(".");
  }

  /**
   * Joins the seven columns in table order, with null values printed as "null". With separator "."
   * and values K1, N, F, A, X and no timestamps, the result is "K1.N.F.A.X.null.null".
   */
  public String toStringWithSeparator(String separator)
  {
      return this.getElemkey()+
            separator+this.getName()+
            separator+this.getFirstname()+
            separator+this.getType()+
            separator+this.getCod()+
            separator+this.getLastAccess()+
            separator+this.getTLastAccess()
      ;
  }

  /**
   * Writes only the non-key columns whose changedFlags entry is set, matching the row by the
   * current key; the SQL text comes from tableDef.buildUpdate using the same flags.
   */
  public void update()
      throws DataException
  {
      if (isRemote() || !isServerSide())
      {
          try
          {
              if (this.getConnection() == null)
                  throw new DataException("NO_CONNECT_EXIST");
              // Called with nothing changed, the method fails with NO_CHANGES_MADE instead of
              // sending an empty update.
              if (!isModified())
                  throw new DataException("NO_CHANGES_MADE");
              // Must run before the SQL is built, because the flags decide both the statement text
              // and how many values are bound.
              if (dataId.isModified()) markAllChanged();
              statement = this.getConnection().getJdbcConnection().prepareStatement(
                        tableDef.buildUpdate(this.getSchemaPrefix(), 
                        changedFlags));
              // Parameters are bound in a fixed order: the flagged columns in typ, cod, lastacc,
              // tlastacc order, then the three key columns. For example, after setCod and
              // setTLastAccess only, cod is bound at 1, tlastacc at 2, and elemkey, name and
              // firstname at 3 to 5.
              int placecount = 1;
              if (changedFlags[0])
              {
                  if (this.getType() == null)
                      throw new DataException("COLUMN_NOT_NULLABLE", 
                            "typ");
                  if (this.getType().length() > 1)
                      throw new DataException("INVALID_LENGTH", 
                            "typ");
                  statement.setObject(placecount++, this.getType(), Types.CHAR);
              }
              if (changedFlags[1])
              {
                  if (this.getCod() == null)
                      throw new DataException("COLUMN_NOT_NULLABLE", 
                            "cod");
                  if (this.getCod().length() > 1)
                      throw new DataException("INVALID_LENGTH", 
                            "cod");
                  statement.setObject(placecount++, this.getCod(), Types.CHAR);
              }
              if (changedFlags[2])
              {
                  if (this.getLastAccess() == null)
                      throw new DataException("COLUMN_NOT_NULLABLE", 
                            "lastacc");
                  statement.setObject(placecount++, this.getLastAccess(), Types.TIMESTAMP);
              }
              if (changedFlags[3])
              {
                  if (this.getTLastAccess() == null)
                      throw new DataException("COLUMN_NOT_NULLABLE", 
                            "tlastacc");
                  statement.setObject(placecount++, this.getTLastAccess(), Types.TIMESTAMP);
              }
              // The key columns are always bound last because they appear only in the WHERE part,
              // after all the assignments.
              if (this.getElemkey() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "elemkey");
              if (this.getElemkey().length() > 10)
                  throw new DataException("INVALID_LENGTH", 
                        "elemkey");
              statement.setObject(placecount++, this.getElemkey(), Types.CHAR);
              if (this.getName() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "name");
              if (this.getName().length() > 40)
                  throw new DataException("INVALID_LENGTH", 
                        "name");
              statement.setObject(placecount++, this.getName(), Types.VARCHAR);
              if (this.getFirstname() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "firstname");
              if (this.getFirstname().length() > 30)
                  throw new DataException("INVALID_LENGTH", 
                        "firstname");
              statement.setObject(placecount++, this.getFirstname(), Types.VARCHAR);
              int rows = statement.executeUpdate();
              // Unlike add and delete, these throws leave closing to the finally block.
              if (rows == 0)
                  throw new DataException("METHOD_AFFCTD_NOROWS");
              if (rows > 1)
                  throw new DataException("METHOD_AFFCTD_MULTROWS");
          }
          catch (SQLException e)
          {
              throw new DataException("ERROR_IN_METHOD", 
                    "update() ", e);
          }
          finally
          {
              try
              {
                  if (statement != null)
                      statement.close();
              }
              catch (SQLException e)
              {
                  // Here a failure while closing is rethrown as a DataException; add, delete,
                  // retrieve and updateAll swallow it instead.
                  throw new DataException("ERROR_IN_METHOD", 
                        "update() ", e);
              }
              statement = null;
              this.setModified(false);
          }
          this.setModifiedFlag(false);
          notifier.notifyEvent("update()", null);
          return;
      }
      invokeRemote("update()", null);
  }

  /**
   * Moves the row to a new key. The parameter shadows the field, so dataId refers to the new key
   * and this.dataId to the current key used to find the row. On success the new key is adopted
   * through setDataId, and then all flags are cleared.
   */
  public void updateByDataId(DataId dataId)
      throws DataException
  {
      if (isRemote() || !isServerSide())
      {
          try
          {
              if (this.getConnection() == null)
                  throw new DataException("NO_CONNECT_EXIST");
              // Unlike update(), there is no NO_CHANGES_MADE check, so changing only the key is
              // enough.
              if (dataId == null)
                  throw new DataException("CANT_SET_DATAID_NULL");
              // Tests the current key's modified state, not the new key's, when deciding whether
              // to write every non-key column.
              if (this.dataId.isModified()) markAllChanged();
              // The statement text comes from buildUpdateForDataId. The values bound below follow
              // this order: the new key, then the flagged columns, then the current key.
              statement = this.getConnection().getJdbcConnection().prepareStatement(
                        tableDef.buildUpdateForDataId(this.getSchemaPrefix(), 
                        changedFlags));
              int placecount = 1;
              // The new key's three columns come first. For example, with only typ flagged, the
              // new key takes positions 1 to 3, typ takes 4, and the current key takes 5 to 7.
              if (dataId.getElemkey() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "elemkey");
              if (dataId.getElemkey().length() > 10)
                  throw new DataException("INVALID_LENGTH", 
                        "elemkey");
              statement.setObject(placecount++, dataId.getElemkey(), Types.CHAR);
              if (dataId.getName() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "name");
              if (dataId.getName().length() > 40)
                  throw new DataException("INVALID_LENGTH", 
                        "name");
              statement.setObject(placecount++, dataId.getName(), Types.VARCHAR);
              if (dataId.getFirstname() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "firstname");
              if (dataId.getFirstname().length() > 30)
                  throw new DataException("INVALID_LENGTH", 
                        "firstname");
              statement.setObject(placecount++, dataId.getFirstname(), Types.VARCHAR);
              if (changedFlags[0])
              {
                  if (this.getType() == null)
                      throw new DataException("COLUMN_NOT_NULLABLE", 
                            "typ");
                  if (this.getType().length() > 1)
                      throw new DataException("INVALID_LENGTH", 
                            "typ");
                  statement.setObject(placecount++, this.getType(), Types.CHAR);
              }
              if (changedFlags[1])
              {
                  if (this.getCod() == null)
                      throw new DataException("COLUMN_NOT_NULLABLE", 
                            "cod");
                  if (this.getCod().length() > 1)
                      throw new DataException("INVALID_LENGTH", 
                            "cod");
                  statement.setObject(placecount++, this.getCod(), Types.CHAR);
              }
              if (changedFlags[2])
              {
                  if (this.getLastAccess() == null)
                      throw new DataException("COLUMN_NOT_NULLABLE", 
                            "lastacc");
                  statement.setObject(placecount++, this.getLastAccess(), Types.TIMESTAMP);
              }
              if (changedFlags[3])
              {
                  if (this.getTLastAccess() == null)
                      throw new DataException("COLUMN_NOT_NULLABLE", 
                            "tlastacc");
                  statement.setObject(placecount++, this.getTLastAccess(), Types.TIMESTAMP);
              }
              // The current key is bound last, to locate the row that still carries the old
              // values.
              if (this.getElemkey() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "elemkey");
              if (this.getElemkey().length() > 10)
                  throw new DataException("INVALID_LENGTH", 
                        "elemkey");
              statement.setObject(placecount++, this.getElemkey(), Types.CHAR);
              if (this.getName() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "name");
              if (this.getName().length() > 40)
                  throw new DataException("INVALID_LENGTH", 
                        "name");
              statement.setObject(placecount++, this.getName(), Types.VARCHAR);
              if (this.getFirstname() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "firstname");
              if (this.getFirstname().length() > 30)
                  throw new DataException("INVALID_LENGTH", 
                        "firstname");
              statement.setObject(placecount++, this.getFirstname(), Types.VARCHAR);
              int rows = statement.executeUpdate();
              if (rows == 0)
                  throw new DataException("METHOD_AFFCTD_NOROWS");
              if (rows > 1)
                  throw new DataException("METHOD_AFFCTD_MULTROWS");
              // Runs only after exactly one row changed, so the object's key is replaced only once
              // the database row has moved.
              this.setDataId(dataId);
          }
          catch (SQLException e)
          {
              throw new DataException("ERROR_IN_METHOD", 
                    "update(dataId) ", e);
          }
          finally
          {
              try
              {
                  if (statement != null)
                      statement.close();
              }
              catch (SQLException e)
              {
                  throw new DataException("ERROR_IN_METHOD", 
                        "update(dataId) ", e);
              }
              statement = null;
              this.setModified(false);
          }
          this.setModifiedFlag(false);
          notifier.notifyEvent("update(dataId)", null);
          return;
      }
      invokeRemote("update(dataId)", new Object[] {dataId});
  }

  /**
   * Writes all four non-key columns at fixed positions 1 to 4, whatever changedFlags holds, so
   * every column must be non-null and within length; the key fills positions 5 to 7.
   */
  public void updateAll()
      throws DataException
  {
      if (isRemote() || !isServerSide())
      {
          try
          {
              if (this.getConnection() == null)
                  throw new DataException("NO_CONNECT_EXIST");
              // The statement text here is fixed rather than built from flags, so the parameter
              // count is always seven.
              statement = this.getConnection().getJdbcConnection().prepareStatement(
                        "UPDATE " + this.getSchemaPrefix() + "\"accesright\" SET "+
                        "                   \"typ\" = ?, "+
                        "                   \"cod\" = ?, "+
                        "                   \"lastacc\" = ?, "+
                        "                   \"tlastacc\" = ?"+
                        "         WHERE "+
                        "             \"elemkey\" = ? AND "+
                        "             \"name\" = ? AND "+
                        "             \"firstname\" = ? "
              );
              if (this.getType() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "typ");
              if (this.getType().length() > 1)
                  throw new DataException("INVALID_LENGTH", 
                        "typ");
              statement.setObject(1, this.getType(), Types.CHAR);
              if (this.getCod() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "cod");
              if (this.getCod().length() > 1)
                  throw new DataException("INVALID_LENGTH", 
                        "cod");
              statement.setObject(2, this.getCod(), Types.CHAR);
              if (this.getLastAccess() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "lastacc");
              statement.setObject(3, this.getLastAccess(), Types.TIMESTAMP);
              if (this.getTLastAccess() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "tlastacc");
              statement.setObject(4, this.getTLastAccess(), Types.TIMESTAMP);
              if (this.getElemkey() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "elemkey");
              if (this.getElemkey().length() > 10)
                  throw new DataException("INVALID_LENGTH", 
                        "elemkey");
              statement.setObject(5, this.getElemkey(), Types.CHAR);
              if (this.getName() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "name");
              if (this.getName().length() > 40)
                  throw new DataException("INVALID_LENGTH", 
                        "name");
              statement.setObject(6, this.getName(), Types.VARCHAR);
              if (this.getFirstname() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", 
                        "firstname");
              if (this.getFirstname().length() > 30)
                  throw new DataException("INVALID_LENGTH", 
                        "firstname");
              statement.setObject(7, this.getFirstname(), Types.VARCHAR);
              int rows = statement.executeUpdate();
              if (rows == 0)
              {
                  statement.close();
                  throw new DataException("METHOD_AFFCTD_NOROWS");
              }
              if (rows > 1)
              {
                  statement.close();
                  throw new DataException("METHOD_AFFCTD_MULTROWS");
              }
              statement.close();
          }
          catch (SQLException e)
          {
              throw new DataException("ERROR_IN_METHOD", 
                    "updateAll() ", e);
          }
          finally
          {
              try
              {
                  if (statement != null)
                      statement.close();
              }
              catch (SQLException e)
              {
              }
              statement = null;
              this.setModified(false);
          }
          this.setModifiedFlag(false);
          notifier.notifyEvent("updateAll()", null);
          return;
      }
      invokeRemote("updateAll()", new Object[0]);
  }

   /**
    * Built once for the class from the table name, the key columns, the non-key columns and the
    * key columns again. The non-key order matches the changedFlags indexes that the setters and
    * update() rely on, with 0 for typ through 3 for tlastacc.
    */
   static TableDefinition tableDef = 
         new TableDefinition("accesright", new String[] { "elemkey",
        "name",
        "firstname"
        }, new String[] { "typ",
        "cod",
        "lastacc",
        "tlastacc"
        }, new String[] { "elemkey",
        "name",
        "firstname"
        }, null);

}
