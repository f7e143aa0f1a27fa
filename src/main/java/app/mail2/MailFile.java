/*
 * Maps one row of the MAILFILE table onto this record and runs the JDBC insert, select, update and
 * delete for it. The primary key is held in a separate DataId, and the six data columns are plain
 * strings. Callers change values through the public *Value setters, which set a per-column flag in
 * changedFlags and the record's changed bit; update() then writes only the flagged columns, while
 * updateAll() writes every column. retrieve() and retrieveForUpdate() load values through the
 * package setters, which leave the flags alone, and each successful local operation ends by
 * clearing all flags through setChanged(false) and notifying the event listener. When the record
 * is remote and not local, each data operation is forwarded by name through invokeRemote, and
 * invokeMethod maps the same names back to the methods.
 */
package app.mail2;

import app.common.DbState;

import db.BaseRecord;
import db.DataObject;
import db.DataHelper;
import db.DbConnection;
import db.DataException;
import db.EventSink;
import db.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/** 邮件数据文件表 */

public class MailFile extends BaseRecord
                             implements Cloneable, Serializable
{
  /**
   * Holds the primary key; it is replaced only through setDataId, which also keeps dataIdManager
   * bound to the same object.
   */
  private DataId dataId;
  /**
   * Helper bound to dataId and this record; being transient, it is not written when the record is
   * serialized.
   */
  private transient DataHelper dataIdManager;
  private String cod = null;
  private String type = null;
  private String pgdir = null;
  private String pgname = null;
  private String dirname = null;
  private String filename = null;
  /**
   * One flag per data column, in the order cod, type, pgdir, pgname, dirname, filename, matching
   * the data column list of tableMeta; update() and updateDataId() bind a parameter only for a set
   * flag.
   */
  boolean[] changedFlags = { false, false, false, false, false, false };
  /**
   * Table description used to build the update SQL: the table name, the key column, and the six
   * data columns in the same order as changedFlags.
   */
  static TableDefinition tableMeta = new TableDefinition(
    "MAILFILE",
        new String[] { "PRIMKEY" },
        new String[] { "COD", "TYPE", "PGDIR", "PGNAME", "DIRNAME", "FILENAME" },
        new String[] { "PRIMKEY" }, null);
  /**
   * Class-wide connection shared by every instance that has no connection of its own; null means
   * fall back to DbConnection.getDefault().
   */
  private static DbConnection defaultConnection = null;
  /**
   * Kept by setPrefix either empty or ending with a dot.
   */
  private static String schemaPrefix = "";

  /** Default constructor
  */
  public MailFile() { this(null, null); }
  public MailFile(DbConnection conn) { this(null, conn); }
  public MailFile(DataId data_id) { this(data_id, null); }
  public MailFile (DataId data_id, DbConnection conn)
  {
    super(conn);
    // A missing id gets a fresh DataId, so dataId is never null after construction, which the
    // getters and SQL methods rely on.
    if (data_id == null) dataId = new DataId();
    else dataId = data_id;
    // Created after dataId is settled, so the helper is bound to the final id object.
    dataIdManager = new DataHelper(dataId, this);
  }
  public void invokeMethod (String method_name, Object[] args)
    throws Exception
  {
    // Dispatches on the exact names that the methods pass to invokeRemote; an unrecognised name
    // does nothing and raises no error. For update(dataId) the first argument must be a DataId, or
    // the cast fails.
    if(method_name.equals("retrieve()")) retrieve();
    else if(method_name.equals("add()")) add();
    else if(method_name.equals("delete()")) delete();
    else if(method_name.equals("updateAll()")) updateAll();
    else if(method_name.equals("update(dataId)")) updateDataId((DataId) args[0]);
    else if(method_name.equals("update()")) update();
  }
  protected EventSink getEventListener() {  return eventListener;  }
  /** 
  * Get the value of default connection 
  * @return The default connection
  */
  protected static DbConnection getDefaultConnection()
  {
    // Unlike getConnection, this ignores any connection held by the instance.
    if (defaultConnection != null) return defaultConnection;
    else return DbConnection.getDefault();
  }
  protected void setInProgress(boolean in_progress)
  {
    // Called from the finally block of every local data operation, so the in-progress state is
    // reset even when the operation failed.
    super.setInProgress(in_progress);
  }
  void setCod(String cod) 
  { 
    // Package setters used when loading from the database: they store the value and, if events are
    // on, report it, but touch neither changedFlags nor the changed bit, so retrieved values are
    // not seen as pending edits.
    if (eventsEnabled) {
      String old_cod = this.cod;
      this.cod = cod;
      changeNotifier.propertyChanged("cod", old_cod, cod); 
    }
    else this.cod = cod; 
  }
  void setDirname(String dirname) 
  { 
    if (eventsEnabled) {
      String old_dirname = this.dirname;
      this.dirname = dirname;
      changeNotifier.propertyChanged("dirname", old_dirname, dirname); 
    }
    else this.dirname = dirname; 
  }
  void setFilename(String filename) 
  { 
    if (eventsEnabled) {
      String old_filename = this.filename;
      this.filename = filename;
      changeNotifier.propertyChanged("filename", old_filename, filename); 
    }
    else this.filename = filename; 
  }
  void setPgdir(String pgdir) 
  { 
    if (eventsEnabled) {
      String old_pgdir = this.pgdir;
      this.pgdir = pgdir;
      changeNotifier.propertyChanged("pgdir", old_pgdir, pgdir); 
    }
    else this.pgdir = pgdir; 
  }
  void setPgname(String pgname) 
  { 
    if (eventsEnabled) {
      String old_pgname = this.pgname;
      this.pgname = pgname;
      changeNotifier.propertyChanged("pgname", old_pgname, pgname); 
    }
    else this.pgname = pgname; 
  }
  void setPrimkey(String primkey) 
  { 
    // The key lives in dataId, so the value goes straight there, with no property event or column
    // flag from this record.
    dataId.setPrimkey(primkey); 
  }
  void setType(String type) 
  { 
    if (eventsEnabled) {
      String old_type = this.type;
      this.type = type;
      changeNotifier.propertyChanged("type", old_type, type); 
    }
    else this.type = type; 
  }
 public void add() throws DataException
  {
   // Remote forwarding returns at once, so the local steps below, including clearing the flags and
   // notifying the listener, do not run here.
   if (!isLocal() && isRemote()) {
      invokeRemote("add()", new Object[0]);
      return;
    }
    try
    {
         // Checked before preparing, so a missing connection gives a DataException instead of
         // failing on the null reference.
         if (getConnection() == null) throw new DataException("NO_CONNECT_EXIST");
         statement = getConnection().getJdbcConnection().prepareStatement(
"INSERT INTO " + getTableName() + "\"MAILFILE\" (" +
"                   \"PRIMKEY\"," +
"                   \"COD\"," +
"                   \"TYPE\"," +
"                   \"PGDIR\"," +
"                   \"PGNAME\"," +
"                   \"DIRNAME\"," +
"                   \"FILENAME\" )" +
"           VALUES (?," +
"                   ?," +
"                   ?," +
"                   ?," +
"                   ?," +
"                   ?," +
"                   ?) ");
    // The key is checked after the statement is prepared; a failure here still reaches the finally
    // block, which closes it. The limits used here and below are 10 characters for the key, 1 for
    // cod and type, and 255 for the other columns, so an 11-character key such as ABCDEFGHIJK
    // throws INVALID_LENGTH naming primkey.
    if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if (getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
     statement.setObject(1, getPrimkey(), Types.CHAR);
    // A null value is bound as SQL NULL of the column's type; a non-null value is length-checked
    // first, so an empty string passes and is bound as it is.
    if (getCod() == null) statement.setNull(2, Types.CHAR);
    else
    {
      if (getCod().length() > 1) throw new DataException("INVALID_LENGTH", "cod");
     statement.setObject(2, getCod(), Types.CHAR);
    }
    if (getType() == null) statement.setNull(3, Types.CHAR);
    else
    {
      if (getType().length() > 1) throw new DataException("INVALID_LENGTH", "type");
     statement.setObject(3, getType(), Types.CHAR);
    }
    if (getPgdir() == null) statement.setNull(4, Types.VARCHAR);
    else
    {
      if (getPgdir().length() > 255) throw new DataException("INVALID_LENGTH", "pgdir");
     statement.setObject(4, getPgdir(), Types.VARCHAR);
    }
    if (getPgname() == null) statement.setNull(5, Types.VARCHAR);
    else
    {
      if (getPgname().length() > 255) throw new DataException("INVALID_LENGTH", "pgname");
     statement.setObject(5, getPgname(), Types.VARCHAR);
    }
    if (getDirname() == null) statement.setNull(6, Types.VARCHAR);
    else
    {
      if (getDirname().length() > 255) throw new DataException("INVALID_LENGTH", "dirname");
     statement.setObject(6, getDirname(), Types.VARCHAR);
    }
    if (getFilename() == null) statement.setNull(7, Types.VARCHAR);
    else
    {
      if (getFilename().length() > 255) throw new DataException("INVALID_LENGTH", "filename");
     statement.setObject(7, getFilename(), Types.VARCHAR);
    }
     // Exactly one inserted row counts as success; zero rows or more than one row throw, and the
     // finally block still runs.
     int affected_count = statement.executeUpdate();
          if (affected_count == 0)
          {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
          }
          if (affected_count > 1)
          {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
          }
          statement.close();
    }
    catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "add() ", x); }
    finally
    {
      // For JDBC, closing a statement that is already closed has no effect. Here the field is then
      // cleared and the in-progress state reset, whether or not the insert succeeded.
      try { if (statement != null) statement.close(); }
      catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "add() ", x); }
      statement = null;
      setInProgress(false);
    }
    // Reached only on success, so a failed insert keeps its change flags and can be retried.
    setChanged(false);
    eventListener.notifyDone("add()", null);
  }

  public Object clone()
  {
    // The key is cloned, so the copy can change its key independently, while the connection object
    // is shared. Column values are copied but changedFlags is not, so the clone starts with all
    // six column flags false.
    MailFile the_clone = new MailFile(
      (DataId)dataId.clone(),
      getOwnConnection());
    the_clone.cod = cod;
    the_clone.type = type;
    the_clone.pgdir = pgdir;
    the_clone.pgname = pgname;
    the_clone.dirname = dirname;
    the_clone.filename = filename;
    return the_clone;
  }

 public void delete() throws DataException
  {
   if (!isLocal() && isRemote()) {
      invokeRemote("delete()", new Object[0]);
      return;
    }
    try
    {
         if (getConnection() == null) throw new DataException("NO_CONNECT_EXIST");
         statement = getConnection().getJdbcConnection().prepareStatement(
"DELETE FROM " + getTableName() + "\"MAILFILE\" WHERE " +
"             \"PRIMKEY\" = ? ");
    // Deletion matches on the key only; the column values held in memory play no part.
    if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if (getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
     statement.setObject(1, getPrimkey(), Types.CHAR);
     // As in add(), exactly one affected row is required, so deleting a key that no longer exists
     // throws METHOD_AFFCTD_NOROWS.
     int affected_count = statement.executeUpdate();
          if (affected_count == 0)
          {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
          }
          if (affected_count > 1)
          {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
          }
          statement.close();
    }
    catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "delete() ", x); }
    finally
    {
      try { if (statement != null) statement.close(); }
      catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "delete() ", x); }
      statement = null;
      setInProgress(false);
    }
    // After a delete the values stay in memory, but nothing is marked as pending.
    setChanged(false);
    eventListener.notifyDone("delete()", null);
  }
  public boolean equals(Object obj)
  {
    if (!(obj instanceof MailFile)) return false;
    MailFile the_object = (MailFile)obj;
    // Equality needs the same key and equal values in all six columns; change flags and the
    // connection are not compared.
    if (!this.dataId.equals(the_object.dataId)) return false;
    // Each column test passes when both references are the same, including both null. One null and
    // one non-null fails, and otherwise String.equals decides.
    if (this.cod != the_object.cod)
      if ((this.cod == null) || (the_object.cod == null))
        return false;
      else if (!this.cod.equals(the_object.cod)) return false;
    if (this.type != the_object.type)
      if ((this.type == null) || (the_object.type == null))
        return false;
      else if (!this.type.equals(the_object.type)) return false;
    if (this.pgdir != the_object.pgdir)
      if ((this.pgdir == null) || (the_object.pgdir == null))
        return false;
      else if (!this.pgdir.equals(the_object.pgdir)) return false;
    if (this.pgname != the_object.pgname)
      if ((this.pgname == null) || (the_object.pgname == null))
        return false;
      else if (!this.pgname.equals(the_object.pgname)) return false;
    if (this.dirname != the_object.dirname)
      if ((this.dirname == null) || (the_object.dirname == null))
        return false;
      else if (!this.dirname.equals(the_object.dirname)) return false;
    if (this.filename != the_object.filename)
      if ((this.filename == null) || (the_object.filename == null))
        return false;
      else if (!this.filename.equals(the_object.filename)) return false;
    return true;
  }
  /**
   * Both arrays put the key first and then the columns in changedFlags order, giving seven
   * entries.
   */
  public Object[] getValues() { return new Object[] { getPrimkey(), getCod(), getType(), getPgdir(), getPgname(), getDirname(), getFilename() }; }
  public String[] getStrings() { return new String[] { getPrimkey(), getCod(), getType(), getPgdir(), getPgname(), getDirname(), getFilename() }; }
  public String getCod() { return cod; }
  public DbConnection getConnection()
  {
    // Lookup order is the instance's own connection, then the class-wide default, then the global
    // default.
    if (getOwnConnection() != null) return getOwnConnection();
    if (peekDefaultConnection() != null) return peekDefaultConnection();
    return DbConnection.getDefault();
  }
  public DataId getDataId() { return dataId; }
  /** 
  * Get the value of default connection without falling back
  * to the global one.
  * @return The default connection
  */
  public static DbConnection peekDefaultConnection()
  {
    return defaultConnection;
  }
  public String getDirname() { return dirname; }
  public String getFilename() { return filename; }
  public DataObject getDataIdObject()
  {
    return dataId;
  }
  public String getPgdir() { return pgdir; }
  public String getPgname() { return pgname; }
  public String getPrimkey() { return dataId.getPrimkey(); }
  /** Schema prefix placed in front of the quoted table name. */
  public static String getTableName() { return DbState.getSchemaPrefix(); }
  public String getType() { return type; }
  public boolean isRetrievable() { return true; }
  public boolean isAddable() { return true; }
  public boolean isDeletable() { return true; }
  public boolean isUpdatable() { return true; }
  /** Returns true if properties or data ID has changed.
  * */
  public boolean isChanged()
  {
    // A new key with no column edits still counts as changed, which lets update() proceed and
    // write every column.
    return super.isChanged() || dataId.isChanged();
  }
  public boolean hasPrimaryKey() { return true; }
  public boolean isPersistent() { return true; }
  public boolean isVirtual() { return false; }
  public boolean isReadOnly() { return false; }
  public boolean isSynchronizable() { return true; }
 public void retrieve() throws DataException
  {
   if (!isLocal() && isRemote()) {
      invokeRemote("retrieve()", new Object[0]);
      return;
    }
    try
    {
         if (getConnection() == null) throw new DataException("NO_CONNECT_EXIST");
         statement = getConnection().getJdbcConnection().prepareStatement(
"SELECT              \"COD\",             \"TYPE\",             \"PGDIR\",             \"PGNAME\",             \"DIRNAME\",             \"FILENAME\"         FROM " +
getTableName() + "\"MAILFILE\" WHERE " +
"             \"PRIMKEY\" = ? ");
    if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if (getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
     statement.setObject(1, getPrimkey(), Types.CHAR);
    ResultSet result = statement.executeQuery();
    // With no matching row the method throws METHOD_NO_RESULTS, and the current values stay
    // untouched.
    if (!result.next())
    {
     statement.close();
     throw new DataException("METHOD_NO_RESULTS");
    }    setCod(result.getString(1));
    // wasNull reports on the column read last, so each check must directly follow its own
    // getString.
    if (result.wasNull()) setCod(null);
    setType(result.getString(2));
    if (result.wasNull()) setType(null);
    setPgdir(result.getString(3));
    if (result.wasNull()) setPgdir(null);
    setPgname(result.getString(4));
    if (result.wasNull()) setPgname(null);
    setDirname(result.getString(5));
    if (result.wasNull()) setDirname(null);
    setFilename(result.getString(6));
    if (result.wasNull()) setFilename(null);
          statement.close();
    }
    catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "retrieve() ", x); }
    finally
    {
      try { if (statement != null) statement.close(); }
      catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "retrieve() ", x); }
      statement = null;
      setInProgress(false);
    }
    // The values just read match the database, so all flags are cleared, including any the caller
    // set before the call.
    setChanged(false);
    eventListener.notifyRetrieved("retrieve()", null);
  }
  void markAllChanged()
  {
    // Sets every column flag without touching the changed bit; the update paths call it when the
    // key has changed, so that the full row is written.
    for (int i = 0; i < changedFlags.length; i++)
    {
      changedFlags[i] = true;
    }
  }
  public void setCodValue(String cod)
    {
      // Public edit path: it keeps the old value, sets the column's flag (index 0 for cod) and the
      // changed bit, and then fires the event every time, unlike the package setter, which fires
      // only when events are enabled.
      String old_cod = this.cod;
      changedFlags[0] = true;
      this.cod = cod;
      setChanged(true);
      changeNotifier.propertyChanged("cod", old_cod, cod);
    }
  /**
  * Sets the data ID for this record.
  * */
  public void setDataId(DataId id) throws DataException
  {
    // A null id is refused before any state changes.
    if (id == null) {
      throw new DataException("CANT_SET_DATAID_NULL");
    }
    DataId oldDataId = dataId;
    dataId = id;
    // Keeps the helper bound to the new id object.
    dataIdManager.setDataId(dataId);
    setChanged(true);
    // Every flag of the new id is set, so isChanged() reports true and the next update() writes
    // all columns.
    for (int i = 0; i<dataId.changedFlags.length; i++)
    {
      dataId.changedFlags[i] = true;
    }
    // Events fire after the swap; the old key is read from the replaced id.
    fireValueChanged("dataId", oldDataId, id);
    fireValueChanged("primkey", oldDataId.getPrimkey(), id.getPrimkey());
  }
  /** 
  * Set the value of default connection 
  */
  public static void setDefaultConnection(DbConnection c)
  {
    // Affects every instance without its own connection; passing null restores the fallback to the
    // global default.
    defaultConnection = c;
  }
  public void setDirnameValue(String dirname)
    {
      String old_dirname = this.dirname;
      // dirname uses flag index 4.
      changedFlags[4] = true;
      this.dirname = dirname;
      setChanged(true);
      changeNotifier.propertyChanged("dirname", old_dirname, dirname);
    }
  public void setFilenameValue(String filename)
    {
      String old_filename = this.filename;
      // filename uses flag index 5.
      changedFlags[5] = true;
      this.filename = filename;
      setChanged(true);
      changeNotifier.propertyChanged("filename", old_filename, filename);
    }
  /** Sets the changed bit flag. If set to false also clears the flags
  * of the data ID and of all properties.
  * */
  public void setChanged(boolean value)
  {
    // Clearing also resets the key's flags and all six column flags, so isChanged() becomes false.
    // Setting true only marks the record itself and leaves the column flags as they are.
    if (!value)
    {
      dataId.setChanged(false);
      for (int i = 0; i < changedFlags.length; i++) changedFlags[i] = false;
    }
    super.setChanged(value);
  }
  public void setRecord(DataObject data_object) throws DataException
 {
   // Only a DataId is accepted, and any other DataObject fails the cast; the record's column
   // values are not changed.
   setDataId((DataId)data_object);
 }
  public void setPgdirValue(String pgdir)
    {
      String old_pgdir = this.pgdir;
      // pgdir uses flag index 2.
      changedFlags[2] = true;
      this.pgdir = pgdir;
      setChanged(true);
      changeNotifier.propertyChanged("pgdir", old_pgdir, pgdir);
    }
  public void setPgnameValue(String pgname)
    {
      String old_pgname = this.pgname;
      // pgname uses flag index 3.
      changedFlags[3] = true;
      this.pgname = pgname;
      setChanged(true);
      changeNotifier.propertyChanged("pgname", old_pgname, pgname);
    }
  /**
   * Delegates to the key object without raising events here.
   */
  public void setPrimkeyCode(String code) { dataId.setPrimkeyCode(code); }
  public static void setPrefix(String prefix)
  {
    // Normalizes the prefix so that a non-empty one ends with a dot. null gives the empty string,
    // mail becomes mail. with one dot added, and mail. is kept unchanged.
    if (prefix == null) schemaPrefix = "";
    else if (prefix.equals("")) schemaPrefix = prefix;
    else if (!prefix.endsWith("."))
    {
      schemaPrefix = prefix + '.';
    }
    else schemaPrefix = prefix;
  }
  public void setTypeValue(String type)
    {
      String old_type = this.type;
      // type uses flag index 1.
      changedFlags[1] = true;
      this.type = type;
      setChanged(true);
      changeNotifier.propertyChanged("type", old_type, type);
    }
  /**
   * Uses a dot as the separator.
   */
  public String toString() { return toDelimitedString("."); }
  public String toDelimitedString(String delim)
  {
    // String concatenation prints null fields as the word null. With key K1, cod A and every other
    // column null, the result is K1.A.null.null.null.null.null.
    return  getPrimkey() +
      delim + getCod() +
      delim + getType() +
      delim + getPgdir() +
      delim + getPgname() +
      delim + getDirname() +
      delim + getFilename();
  }
  /**
  * Update the changed columns of this entity.
  *
  * @exception DataException
  */
 public void update() throws DataException
  {
   // Here, unlike the other methods, null is passed as the argument array.
   if (!isLocal() && isRemote()) {
      invokeRemote("update()", null);
      return;
    }
    try
    {
         if (getConnection() == null) throw new DataException("NO_CONNECT_EXIST");
         // An update with nothing changed is refused instead of being sent as a no-op.
         if (!isChanged()) throw new DataException("NO_CHANGES_MADE");
         // A changed key forces every column into the statement.
         if (dataId.isChanged())
         {
           markAllChanged();
         }
         // The SQL comes from tableMeta and depends on changedFlags; the bindings below follow the
         // same flag order and end with the key.
         statement =
           getConnection().getJdbcConnection().prepareStatement(
             tableMeta.updateSql(getTableName(), changedFlags));
         // i is the next parameter index. For example, after only setPgdirValue the flags are
         // false, false, true, false, false, false, so pgdir binds at 1 and the key at 2.
         int i = 1;
    if (changedFlags[0])
    {
    if (getCod() == null) statement.setNull(i++, Types.CHAR);
    else
    {
      if (getCod().length() > 1) throw new DataException("INVALID_LENGTH", "cod");
     statement.setObject(i++, getCod(), Types.CHAR);
    }
    }
    if (changedFlags[1])
    {
    if (getType() == null) statement.setNull(i++, Types.CHAR);
    else
    {
      if (getType().length() > 1) throw new DataException("INVALID_LENGTH", "type");
     statement.setObject(i++, getType(), Types.CHAR);
    }
    }
    if (changedFlags[2])
    {
    if (getPgdir() == null) statement.setNull(i++, Types.VARCHAR);
    else
    {
      if (getPgdir().length() > 255) throw new DataException("INVALID_LENGTH", "pgdir");
     statement.setObject(i++, getPgdir(), Types.VARCHAR);
    }
    }
    if (changedFlags[3])
    {
    if (getPgname() == null) statement.setNull(i++, Types.VARCHAR);
    else
    {
      if (getPgname().length() > 255) throw new DataException("INVALID_LENGTH", "pgname");
     statement.setObject(i++, getPgname(), Types.VARCHAR);
    }
    }
    if (changedFlags[4])
    {
    if (getDirname() == null) statement.setNull(i++, Types.VARCHAR);
    else
    {
      if (getDirname().length() > 255) throw new DataException("INVALID_LENGTH", "dirname");
     statement.setObject(i++, getDirname(), Types.VARCHAR);
    }
    }
    if (changedFlags[5])
    {
    if (getFilename() == null) statement.setNull(i++, Types.VARCHAR);
    else
    {
      if (getFilename().length() > 255) throw new DataException("INVALID_LENGTH", "filename");
     statement.setObject(i++, getFilename(), Types.VARCHAR);
    }
    }
    // The key binds last, for the row match; its checks come after the column checks, so a bad
    // column value is reported first.
    if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if (getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
     statement.setObject(i++, getPrimkey(), Types.CHAR);
     int affected_count = statement.executeUpdate();
          // On this path the statement is closed only by the finally block.
          if (affected_count == 0) throw new DataException("METHOD_AFFCTD_NOROWS");
          if (affected_count > 1) throw new DataException("METHOD_AFFCTD_MULTROWS");
    }
    catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "update() ", x); }
    finally
    {
      try { if (statement != null) statement.close(); }
      catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "update() ", x); }
      statement = null;
      setInProgress(false);
    }
    // Reached only after exactly one row was updated.
    setChanged(false);
     eventListener.notifyDone("update()", null);
 }
  /**
  * Update this entity and underlying data id.
  *
  * @exception DataException
  */
public void updateDataId(DataId dataId) throws DataException
  {
   if (!isLocal() && isRemote()) {
      invokeRemote("update(dataId)", new Object[] { dataId });
      return;
    }
    try
    {
         if (getConnection() == null) throw new DataException("NO_CONNECT_EXIST");
         // The parameter shadows the field: dataId here is the new key, while this.dataId is the
         // current one.
         if (dataId == null)
         {
           throw new DataException("CANT_SET_DATAID_NULL");
         }
         // The test is on the current key's flags, not on those of the argument.
         if (this.dataId.isChanged())
         {
           markAllChanged();
         }
         // Parameters follow a different order from update(): the new key first, then the flagged
         // columns, then the current key.
         statement =
           getConnection().getJdbcConnection().prepareStatement(
             tableMeta.updateByIdSql(getTableName(), changedFlags));
         int i = 1;    if (dataId.getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if (dataId.getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
     // For example, with only the filename flag set, the new key binds at 1, filename at 2 and the
     // current key at 3.
     statement.setObject(i++, dataId.getPrimkey(), Types.CHAR);
    if (changedFlags[0])
    {
    if (getCod() == null) statement.setNull(i++, Types.CHAR);
    else
    {
      if (getCod().length() > 1) throw new DataException("INVALID_LENGTH", "cod");
     statement.setObject(i++, getCod(), Types.CHAR);
    }
    }
    if (changedFlags[1])
    {
    if (getType() == null) statement.setNull(i++, Types.CHAR);
    else
    {
      if (getType().length() > 1) throw new DataException("INVALID_LENGTH", "type");
     statement.setObject(i++, getType(), Types.CHAR);
    }
    }
    if (changedFlags[2])
    {
    if (getPgdir() == null) statement.setNull(i++, Types.VARCHAR);
    else
    {
      if (getPgdir().length() > 255) throw new DataException("INVALID_LENGTH", "pgdir");
     statement.setObject(i++, getPgdir(), Types.VARCHAR);
    }
    }
    if (changedFlags[3])
    {
    if (getPgname() == null) statement.setNull(i++, Types.VARCHAR);
    else
    {
      if (getPgname().length() > 255) throw new DataException("INVALID_LENGTH", "pgname");
     statement.setObject(i++, getPgname(), Types.VARCHAR);
    }
    }
    if (changedFlags[4])
    {
    if (getDirname() == null) statement.setNull(i++, Types.VARCHAR);
    else
    {
      if (getDirname().length() > 255) throw new DataException("INVALID_LENGTH", "dirname");
     statement.setObject(i++, getDirname(), Types.VARCHAR);
    }
    }
    if (changedFlags[5])
    {
    if (getFilename() == null) statement.setNull(i++, Types.VARCHAR);
    else
    {
      if (getFilename().length() > 255) throw new DataException("INVALID_LENGTH", "filename");
     statement.setObject(i++, getFilename(), Types.VARCHAR);
    }
    }
    // getPrimkey() reads the field, so this binds the key that still identifies the row in the
    // database.
    if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if (getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
     statement.setObject(i++, getPrimkey(), Types.CHAR);
     int affected_count = statement.executeUpdate();
          if (affected_count == 0) throw new DataException("METHOD_AFFCTD_NOROWS");
          if (affected_count > 1) throw new DataException("METHOD_AFFCTD_MULTROWS");
         // The new key is adopted only after exactly one row changed. setDataId marks everything
         // as changed, and setChanged(false) below clears it again.
         setDataId(dataId);
    }
    catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "update(dataId) ", x); }
    finally
    {
      try { if (statement != null) statement.close(); }
      catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "update(dataId) ", x); }
      statement = null;
      setInProgress(false);
    }
    setChanged(false);
     eventListener.notifyDone("update(dataId)", null);
 }
  public void updateAll() throws DataException
  {
   if (!isLocal() && isRemote()) {
      invokeRemote("updateAll()", new Object[0]);
      return;
    }
    try
    {
         // Writes all six columns whatever the flags say, so unlike update() it also runs when
         // isChanged() is false.
         if (getConnection() == null) throw new DataException("NO_CONNECT_EXIST");
         statement = getConnection().getJdbcConnection().prepareStatement(
"UPDATE " + getTableName() + "\"MAILFILE\" SET " +
"                   \"COD\" = ?, " +
"                   \"TYPE\" = ?, " +
"                   \"PGDIR\" = ?, " +
"                   \"PGNAME\" = ?, " +
"                   \"DIRNAME\" = ?, " +
"                   \"FILENAME\" = ?" +
"         WHERE " +
"             \"PRIMKEY\" = ? ");
    // Columns bind at the fixed positions 1 to 6, and the key at 7.
    if (getCod() == null) statement.setNull(1, Types.CHAR);
    else
    {
      if (getCod().length() > 1) throw new DataException("INVALID_LENGTH", "cod");
     statement.setObject(1, getCod(), Types.CHAR);
    }
    if (getType() == null) statement.setNull(2, Types.CHAR);
    else
    {
      if (getType().length() > 1) throw new DataException("INVALID_LENGTH", "type");
     statement.setObject(2, getType(), Types.CHAR);
    }
    if (getPgdir() == null) statement.setNull(3, Types.VARCHAR);
    else
    {
      if (getPgdir().length() > 255) throw new DataException("INVALID_LENGTH", "pgdir");
     statement.setObject(3, getPgdir(), Types.VARCHAR);
    }
    if (getPgname() == null) statement.setNull(4, Types.VARCHAR);
    else
    {
      if (getPgname().length() > 255) throw new DataException("INVALID_LENGTH", "pgname");
     statement.setObject(4, getPgname(), Types.VARCHAR);
    }
    if (getDirname() == null) statement.setNull(5, Types.VARCHAR);
    else
    {
      if (getDirname().length() > 255) throw new DataException("INVALID_LENGTH", "dirname");
     statement.setObject(5, getDirname(), Types.VARCHAR);
    }
    if (getFilename() == null) statement.setNull(6, Types.VARCHAR);
    else
    {
      if (getFilename().length() > 255) throw new DataException("INVALID_LENGTH", "filename");
     statement.setObject(6, getFilename(), Types.VARCHAR);
    }
    if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if (getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
     statement.setObject(7, getPrimkey(), Types.CHAR);
     int affected_count = statement.executeUpdate();
          if (affected_count == 0)
          {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
          }
          if (affected_count > 1)
          {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
          }
          statement.close();
    }
    catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "updateAll() ", x); }
    finally
    {
      try { if (statement != null) statement.close(); }
      catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "updateAll() ", x); }
      statement = null;
      setInProgress(false);
    }
    setChanged(false);
    eventListener.notifyDone("updateAll()", null);
  }
  /** Retrieves the record and locks its row without waiting. */
  public void retrieveForUpdate(int timeout) throws DataException
  {
   if (!isLocal() && isRemote()) {
      invokeRemote("retrieve()", new Object[0]);
      return;
    }
    try
    {
         if (getConnection() == null) throw new DataException("NO_CONNECT_EXIST");
         // The same select as retrieve(), with FOR UPDATE NOWAIT added to the SQL text as written.
         statement = getConnection().getJdbcConnection().prepareStatement(
"SELECT              \"COD\",             \"TYPE\",             \"PGDIR\",             \"PGNAME\",             \"DIRNAME\",             \"FILENAME\"         FROM " +
getTableName() + "\"MAILFILE\" WHERE " +
"             \"PRIMKEY\" = ?  FOR UPDATE NOWAIT ");
    if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if (getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
     statement.setObject(1, getPrimkey(), Types.CHAR);
    // JDBC takes this timeout in seconds, and zero means no limit.
    statement.setQueryTimeout(timeout);
    ResultSet result = statement.executeQuery();
    if (!result.next())
    {
     statement.close();
     throw new DataException("METHOD_NO_RESULTS");
    }    setCod(result.getString(1));
    // Loading runs through the package setters, so the column flags stay unset.
    if (result.wasNull()) setCod(null);
    setType(result.getString(2));
    if (result.wasNull()) setType(null);
    setPgdir(result.getString(3));
    if (result.wasNull()) setPgdir(null);
    setPgname(result.getString(4));
    if (result.wasNull()) setPgname(null);
    setDirname(result.getString(5));
    if (result.wasNull()) setDirname(null);
    setFilename(result.getString(6));
    if (result.wasNull()) setFilename(null);
          statement.close();
    }
    catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "retrieve() ", x); }
    finally
    {
      try { if (statement != null) statement.close(); }
      catch (SQLException x) { throw new DataException("ERROR_IN_METHOD", "retrieve() ", x); }
      statement = null;
      setInProgress(false);
    }
    // Flags are cleared as in retrieve(), and listeners receive the same retrieve() notification.
    setChanged(false);
    eventListener.notifyRetrieved("retrieve()", null);
  }
}
