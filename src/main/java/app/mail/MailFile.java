/*
 * Maps one row of the mailfile table, keyed by a primkey of at most 10 characters, onto a record
 * object that holds six string columns, and runs the JDBC insert, select, update and delete
 * statements for that row. Setters record each changed column in the changed array and mark the
 * record dirty. update() then asks TABLE_INFO to build an UPDATE that covers only those columns,
 * while insert() and updateAll() always write every column. Each database method first hands off
 * to invokeRemote when the record is remote and not local. Otherwise it resolves a connection from
 * the instance, the class-wide default or the global default, and ends by closing the statement
 * and clearing the active flag; only on success does it also reset dirty state and notify the
 * sink. The assign methods fill fields from query results without raising changed flags, so
 * loading a row does not make it look modified.
 */
package app.mail;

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

/**
*
* <p><b>Description:</b></p>
*
* <p>The MailFile class is used to access data in the 'mailfile' table in
* the mail database.  
*
**/
public class MailFile extends BaseRecord implements Cloneable, Serializable
{
  /**
   * Column values, in the same order as the changed flags: code is index 0, type 1, pageDir 2,
   * pageName 3, dirName 4 and fileName 5; the key itself lives in data, not among these fields.
   */
  private String code = null;
  private String type = null;
  private String pageDir = null;
  private String pageName = null;
  private String dirName = null;
  private String fileName = null;

  /**
   * Dispatches a command name to the matching local method. The names are the same strings that
   * the database methods pass to invokeRemote, and "add()" maps to insert(). Names must match
   * exactly, parentheses included, and an unknown name does nothing. Only "update(dataId)" reads
   * parms, casting its first element to StringKey, so parms may be null or empty for every other
   * name.
   */
  public void invokeCommand(String name, Object[] parms) throws Exception
  {
    if (name.equals("retrieve()"))
      retrieve();
    else if (name.equals("add()"))
      insert();
    else if (name.equals("delete()"))
      delete();
    else if (name.equals("updateAll()"))
      updateAll();
    else if (name.equals("update(dataId)"))
      updateByData((StringKey) parms[0]);
    else if (name.equals("update()"))
      update();
  }

  protected EventSink getReporter()
  {
    return sink;
  }

  /**
   * Prefers the connection set by setDefaultConnection for all MailFile records; if none was set,
   * it falls back to the global DbConnection default.
   */
  protected static DbConnection getDefaultConnection()
  {
    if (defaultConnection != null)
      return defaultConnection;
    return DbConnection.getDefault();
  }

  protected void setActive(boolean active)
  {
    super.setActive(active);
  }

  /**
   * Sets code from loaded data without raising changed[0] or the dirty flag, so a freshly read row
   * is not treated as edited; the old and new values are written to the change log only while
   * trackChanges is on.
   */
  void assignCode(String value)
  {
    if (trackChanges) {
	    String oldVal = code;
	    code = value;
	    changeLog.logChange("cod", (oldVal), value);
    	} else code = value;
  }

  /**
   * Same pattern as assignCode, for the dirname column.
   */
  void assignDirName(String value)
  {
    if (trackChanges) {
	    String oldVal = dirName;
	    dirName = value;
	    changeLog.logChange("dirname", (oldVal), value);
    	} else dirName = value;
  }

  /**
   * Same pattern as assignCode, for the filename column.
   */
  void assignFileName(String value)
  {
    if (trackChanges) {
	    String oldVal = fileName;
	    fileName = value;
	    changeLog.logChange("filename", (oldVal), value);
    	} else fileName = value;
  }

  /**
   * Same pattern as assignCode, for the pgdir column.
   */
  void assignPageDir(String value)
  {
    if (trackChanges) {
	    String oldVal = pageDir;
	    pageDir = value;
	    changeLog.logChange("pgdir", (oldVal), value);
    	} else pageDir = value;
  }

  /**
   * Same pattern as assignCode, for the pgname column.
   */
  void assignPageName(String value)
  {
    if (trackChanges) {
	    String oldVal = pageName;
	    pageName = value;
	    changeLog.logChange("pgname", (oldVal), value);
    	} else pageName = value;
  }

  /**
   * Writes the key straight through setKey on the key object, with no change log entry, unlike the
   * other assign methods and unlike setPrimKey, which goes through updateKey.
   */
  void assignPrimKey(String value)
  {
    data.setKey(value);
  }

  /**
   * Same pattern as assignCode, for the type column.
   */
  void assignType(String value)
  {
    if (trackChanges) {
	    String oldVal = type;
	    type = value;
	    changeLog.logChange("type", (oldVal), value);
    	} else type = value;
  }

  /**
   * Writes a new row with all seven columns, binding every one and sending nulls as SQL NULL.
   * Validation happens while binding, so a value that is too long throws after the statement is
   * prepared; the finally block still closes it.
   */
  public void insert() throws DataException
  {
    // A record that is remote and not local sends "add()" through invokeRemote, which
    // invokeCommand maps back to insert(); none of the local steps, including setDirty and the
    // sink notice, run in that case.
    if ((!isLocal()) && isRemote())
    {
      invokeRemote("add()", new Object[] {});
      return;
    }
    try
    {
      // Fails with NO_CONNECT_EXIST before any SQL is built.
      if (resolveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // The table name is prefixed by getSchemaPrefix, so a prefix of "mail." gives
      // mail."mailfile". The quoted identifiers make the database match column names exactly, case
      // included.
      statement = resolveConnection().getSqlConnection().prepareStatement("INSERT INTO " +
           getSchemaPrefix() + "\"mailfile\" (" +
           "                   \"primkey\"," +
           "                   \"cod\"," +
           "                   \"type\"," +
           "                   \"pgdir\"," +
           "                   \"pgname\"," +
           "                   \"dirname\"," +
           "                   \"filename\" )" +
           "           VALUES (?," +
           "                   ?," +
           "                   ?," +
           "                   ?," +
           "                   ?," +
           "                   ?," +
           "                   ?) ");

      // primkey is required and may be at most 10 characters; this is checked in Java before the
      // database sees it, so an 11-character key throws INVALID_LENGTH.
      if (getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      else if (getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(1, getPrimKey(), java.sql.Types.CHAR);
      // cod and type hold at most one character and are sent as CHAR, while the four path and name
      // columns allow 255 characters and are sent as VARCHAR. A null value is bound as SQL NULL
      // rather than rejected.
      if (getCode() == null)
        statement.setNull(2, java.sql.Types.CHAR);
      else if (getCode().length() > 1)
        throw new DataException("INVALID_LENGTH", "cod");
      else
        statement.setObject(2, getCode(), java.sql.Types.CHAR);
      if (getType() == null)
        statement.setNull(3, java.sql.Types.CHAR);
      else if (getType().length() > 1)
        throw new DataException("INVALID_LENGTH", "type");
      else
        statement.setObject(3, getType(), java.sql.Types.CHAR);
      if (getPageDir() == null)
        statement.setNull(4, java.sql.Types.VARCHAR);
      else if (getPageDir().length() > 255)
        throw new DataException("INVALID_LENGTH", "pgdir");
      else
        statement.setObject(4, getPageDir(), java.sql.Types.VARCHAR);
      if (getPageName() == null)
        statement.setNull(5, java.sql.Types.VARCHAR);
      else if (getPageName().length() > 255)
        throw new DataException("INVALID_LENGTH", "pgname");
      else
        statement.setObject(5, getPageName(), java.sql.Types.VARCHAR);
      if (getDirName() == null)
        statement.setNull(6, java.sql.Types.VARCHAR);
      else if (getDirName().length() > 255)
        throw new DataException("INVALID_LENGTH", "dirname");
      else
        statement.setObject(6, getDirName(), java.sql.Types.VARCHAR);
      if (getFileName() == null)
        statement.setNull(7, java.sql.Types.VARCHAR);
      else if (getFileName().length() > 255)
        throw new DataException("INVALID_LENGTH", "filename");
      else
        statement.setObject(7, getFileName(), java.sql.Types.VARCHAR);
      // Exactly one row must be affected, and zero or several rows raise an error. Closing here
      // and again in finally has no extra effect, because closing a JDBC statement that is already
      // closed does nothing.
      int rows = statement.executeUpdate();
      if (rows == 0)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (rows > 1)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    }
    catch (SQLException e)
    {
      // SQL errors are wrapped together with the method name, so callers only ever see
      // DataException.
      throw new DataException("ERROR_IN_METHOD", "add() ", e);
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
        throw new DataException("ERROR_IN_METHOD", "add() ", e);
      }
      // statement is an instance field shared by every database method, so it is cleared after
      // each call; setActive(false) runs whether the call succeeded or failed.
      statement = null;
      setActive(false);
    }
    // Reached only on success. The record now matches the row, so dirty state and every changed
    // flag are cleared before the sink is told.
    setDirty(false);
    sink.notifyComplete("add()", null);
  }

  /**
   * Copies the key object through its own clone and passes the instance connection along; sharing
   * the six strings is enough because String is immutable. The changed flags are not copied, so
   * the copy starts with all of them false.
   */
  public Object clone()
  {
    MailFile copy = new MailFile((StringKey) data.clone(), getOwnConnection());
    copy.code = code;
    copy.type = type;
    copy.pageDir = pageDir;
    copy.pageName = pageName;
    copy.dirName = dirName;
    copy.fileName = fileName;
    return copy;
  }

  /**
   * Removes the row that matches primkey; only the key is bound, so the field values play no part.
   */
  public void delete() throws DataException
  {
    if ((!isLocal()) && isRemote())
    {
      invokeRemote("delete()", new Object[] {});
      return;
    }
    try
    {
      if (resolveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      statement = resolveConnection().getSqlConnection().prepareStatement("DELETE FROM " +
           getSchemaPrefix() + "\"mailfile\" WHERE " +
           "             \"primkey\" = ? ");

      if (getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      else if (getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(1, getPrimKey(), java.sql.Types.CHAR);
      int rows = statement.executeUpdate();
      if (rows == 0)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (rows > 1)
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
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "delete() ", e);
      }
      statement = null;
      setActive(false);
    }
    setDirty(false);
    sink.notifyComplete("delete()", null);
  }

  /**
   * Two records are equal when their key objects are equal and each of the six fields is either
   * the same reference, both null, or equal under String.equals.
   */
  public boolean equals(Object anObject)
  {
    if (!(anObject instanceof MailFile))
      return false;
    MailFile other = (MailFile)anObject;
    if (!data.equals(other.data))
      return false;
    // A shared reference, including both null, passes at once; if exactly one side is null, the
    // records differ.
    if (code != other.code)
    {
      if (code == null || other.code == null)
        return false;
      else if (!code.equals(other.code))
        return false;
    }
    if (type != other.type)
    {
      if (type == null || other.type == null)
        return false;
      else if (!type.equals(other.type))
        return false;
    }
    if (pageDir != other.pageDir)
    {
      if (pageDir == null || other.pageDir == null)
        return false;
      else if (!pageDir.equals(other.pageDir))
        return false;
    }
    if (pageName != other.pageName)
    {
      if (pageName == null || other.pageName == null)
        return false;
      else if (!pageName.equals(other.pageName))
        return false;
    }
    if (dirName != other.dirName)
    {
      if (dirName == null || other.dirName == null)
        return false;
      else if (!dirName.equals(other.dirName))
        return false;
    }
    if (fileName != other.fileName)
    {
      if (fileName == null || other.fileName == null)
        return false;
      else if (!fileName.equals(other.fileName))
        return false;
    }
    return true;
  }

  /**
   * Returns the seven columns in table order with the key first, the same order joinFields uses.
   */
  public Object[] getValues()
  {
    return new Object[] {getPrimKey(), getCode(), getType(), getPageDir(), getPageName(), getDirName(), getFileName()};
  }

  /**
   * Same order as getValues; every column is already a String, so no conversion is needed.
   */
  public String[] getStringValues()
  {
    return new String[] {getPrimKey(), getCode(), getType(), getPageDir(), getPageName(), getDirName(), getFileName()};
  }

  public String getCode()
  {
    return code;
  }

  /**
   * Picks the instance connection first, then the class-wide one from setDefaultConnection, then
   * DbConnection.getDefault(); if that also returns null, the database methods turn the null into
   * NO_CONNECT_EXIST.
   */
  public DbConnection resolveConnection()
  {
    if (getOwnConnection() != null)
    {
      return getOwnConnection();
    }
    else if (getStoredConnection() != null)
    {
      return getStoredConnection();
    }
    else
      return DbConnection.getDefault();
  }

  /**
   * Returns the key object itself, so changes made through it show up in isModified().
   */
  public StringKey getData()
  {
    return data;
  }

  public static DbConnection getStoredConnection()
  {
    return defaultConnection;
  }

  public String getDirName()
  {
    return dirName;
  }

  public String getFileName()
  {
    return fileName;
  }

  public DataObject toDataObject()
  {
    return data;
  }

  public String getPageDir()
  {
    return pageDir;
  }

  public String getPageName()
  {
    return pageName;
  }

  /**
   * The key is read from the key object on every call; no copy of it is kept in this class.
   */
  public String getPrimKey()
  {
    return data.getKey();
  }

  /**
   * A prefix set through setSchemaPrefix, including an empty one, wins over DbState's; DbState
   * supplies the prefix only while schemaPrefix is still null.
   */
  public static String getSchemaPrefix()
  {
    if (schemaPrefix != null)
      return schemaPrefix;
    return DbState.getSchemaPrefix();
  }

  public String getType()
  {
    return type;
  }

  /**
   * These capability flags are fixed, so every operation is allowed and the record always reports
   * itself as valid, cacheable and serializable.
   */
  public boolean isUpdatable()
  {
    return true;
  }

  public boolean isDeletable()
  {
    return true;
  }

  public boolean isInsertable()
  {
    return true;
  }

  public boolean isQueryable()
  {
    return true;
  }

  /**
   * True when the base record is marked modified or the key object reports a change, so a key
   * change alone is enough for update() to go ahead.
   */
  public boolean isModified()
  {
    return super.isModified() || data.isModified();
  }

  public boolean isSerializable()
  {
    return true;
  }

  public boolean isCacheable()
  {
    return true;
  }

  public boolean isTransient()
  {
    return false;
  }

  public boolean isReadOnly()
  {
    return false;
  }

  public boolean isValid()
  {
    return true;
  }

  /**
   * Loads the six columns for the current primkey through the assign methods, which leaves the
   * changed flags untouched, and then clears dirty state. A missing row raises METHOD_NO_RESULTS
   * and leaves the fields as they were.
   */
  public void retrieve() throws DataException
  {
    if ((!isLocal()) && isRemote())
    {
      invokeRemote("retrieve()", new Object[] {});
      return;
    }
    try
    {
      if (resolveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      statement = resolveConnection().getSqlConnection().prepareStatement("SELECT" +
           "              \"cod\"," +
           "             \"type\"," +
           "             \"pgdir\"," +
           "             \"pgname\"," +
           "             \"dirname\"," +
           "             \"filename\"" +
           "         FROM " +
           getSchemaPrefix() + "\"mailfile\" WHERE " +
           "             \"primkey\" = ? ");

      if (getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      else if (getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(1, getPrimKey(), java.sql.Types.CHAR);
      ResultSet rset = statement.executeQuery();
      if (!rset.next())
      {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }
      // wasNull reports on the column read just before it, so each check must come right after its
      // own getString and before the next column is read.
      assignCode(rset.getString(1));
      if (rset.wasNull())
        assignCode(null);
      assignType(rset.getString(2));
      if (rset.wasNull())
        assignType(null);
      assignPageDir(rset.getString(3));
      if (rset.wasNull())
        assignPageDir(null);
      assignPageName(rset.getString(4));
      if (rset.wasNull())
        assignPageName(null);
      assignDirName(rset.getString(5));
      if (rset.wasNull())
        assignDirName(null);
      assignFileName(rset.getString(6));
      if (rset.wasNull())
        assignFileName(null);
      statement.close();
    }
    catch (SQLException e)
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
      catch (SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
      }
      statement = null;
      setActive(false);
    }
    setDirty(false);
    // Loads report through notifyRetrieved, whereas writes report through notifyComplete.
    sink.notifyRetrieved("retrieve()", null);
  }

  // If the underlying dataId has been modified we will invoke a complete
  // rewrite of the database and disregard the results of any individual
  // field change flags. Otherwise we use the field change information to
  // force updates only on those columns that have changed.
  void markAllModified()
  {
    // These flags are cleared again only by setDirty(false), which runs after every successful
    // database call.
    for (int i=0; i < changed.length; i++)
      changed[i] = true;
  }

  /**
   * Unlike assignCode, this always raises changed[0], marks the record dirty and logs the change,
   * even when the value is the same, so the next update() still writes the column.
   */
  public void setCode(String newVal)
  {
    String oldVal = code;
    changed[0] = true;
    code = newVal;
    setDirty(true);
    changeLog.logChange("cod", (oldVal), newVal);
  }

  /**
   * Replaces the key object, attaches it to dataHandler, marks the record dirty and sets every
   * entry in the new key's dirtyFlags. A null value is rejected before anything changes. Two
   * changes are tracked: the whole key object and its primkey string.
   */
  public void setData(StringKey value) throws DataException
  {
    if (value == null)
      throw new DataException("CANT_SET_DATAID_NULL");
    StringKey oldVal = data;
    data = value;
    dataHandler.attach(data);
    setDirty(true);
    for (int i=0; i < data.dirtyFlags.length; i++)
      data.dirtyFlags[i] = true;
    trackChange("dataId", (oldVal), (value));
    trackChange("primkey", (oldVal.getKey()), (value.getKey()));
  }

  /**
   * Applies to every MailFile that has no connection of its own; passing null makes
   * getStoredConnection return null, so resolveConnection falls back to the global default.
   */
  public static void setDefaultConnection(DbConnection conn)
  {
    defaultConnection = conn;
  }

  /**
   * Raises changed[4], the dirname flag, then marks the record dirty and logs the change.
   */
  public void setDirName(String newVal)
  {
    String oldVal = dirName;
    changed[4] = true;
    dirName = newVal;
    setDirty(true);
    changeLog.logChange("dirname", (oldVal), newVal);
  }

  /**
   * Raises changed[5], the filename flag, then marks the record dirty and logs the change.
   */
  public void setFileName(String newVal)
  {
    String oldVal = fileName;
    changed[5] = true;
    fileName = newVal;
    setDirty(true);
    changeLog.logChange("filename", (oldVal), newVal);
  }

  /**
   * Clearing also clears the key object's dirty state and every changed flag, so after a save the
   * next update() writes only the columns set afterwards. Setting dirty to true leaves the flags
   * as they are.
   */
  public void setDirty(boolean dirty)
  {
    if (dirty == false)
    {
      data.setDirty(false);
      for (int i=0; i < changed.length; i++)
        changed[i] = false;
    }
    super.setDirty(dirty);
  }

  /**
   * A DataObject that is not a StringKey fails the cast with ClassCastException before setData
   * runs.
   */
  public void setDataObject(DataObject value) throws DataException{
  	setData((StringKey) value);
  }

  /**
   * Raises changed[2], the pgdir flag, then marks the record dirty and logs the change.
   */
  public void setPageDir(String newVal)
  {
    String oldVal = pageDir;
    changed[2] = true;
    pageDir = newVal;
    setDirty(true);
    changeLog.logChange("pgdir", (oldVal), newVal);
  }

  /**
   * Raises changed[3], the pgname flag, then marks the record dirty and logs the change.
   */
  public void setPageName(String newVal)
  {
    String oldVal = pageName;
    changed[3] = true;
    pageName = newVal;
    setDirty(true);
    changeLog.logChange("pgname", (oldVal), newVal);
  }

  /**
   * Changes the key in place through updateKey. No changed flag or dirty flag is touched here, so
   * whether update() notices the change depends on data.isModified().
   */
  public void setPrimKey(String value)
  {
    data.updateKey(value);
  }

  /**
   * Makes the prefix end with a dot: "mail" becomes "mail.", "mail." stays as it is, and null is
   * stored as an empty string, after which getSchemaPrefix no longer falls back to DbState.
   */
  public static void setSchemaPrefix(String newVal)
  {
    if (newVal == null)
      schemaPrefix = "";
    else if (newVal.equals(""))
      schemaPrefix = newVal;
    else if (!newVal.endsWith("."))
      schemaPrefix = newVal + ".";
    else
      schemaPrefix = newVal;
  }

  /**
   * Raises changed[1], the type flag, then marks the record dirty and logs the change.
   */
  public void setType(String newVal)
  {
    String oldVal = type;
    changed[1] = true;
    type = newVal;
    setDirty(true);
    changeLog.logChange("type", (oldVal), newVal);
  }

  public String toString()
  {
    return joinFields(".");
  }

  /**
   * Joins the seven column values in table order with joinStr between them, and null fields appear
   * as the text "null". For example, key "K1", code "A", the rest null, joined with "." gives
   * "K1.A.null.null.null.null.null".
   */
  public String joinFields(String joinStr)
  {
    return (((((((((((((getPrimKey() + joinStr) + getCode()) + joinStr) + getType()) + joinStr) + getPageDir()) + joinStr) + getPageName()) + joinStr) + getDirName()) + joinStr) + getFileName()));
  }

  /**
   * Writes only the columns whose changed flags are set, with the key in the WHERE clause.
   * Parameters are bound in flag index order, which must match the order in which buildUpdate
   * lists the SET columns.
   */
  public void update() throws DataException
  {
    if ((!isLocal()) && isRemote())
    {
      // Passes null rather than an empty array, which invokeCommand accepts because it reads parms
      // only for "update(dataId)".
      invokeRemote("update()", null);
      return;
    }
    try
    {
      if (resolveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // Nothing to write if no field has changed.
      if (!isModified())
        throw new DataException("NO_CHANGES_MADE");

      // A changed key rewrites every column.
      if (data.isModified())
        markAllModified();
      // The flags decide both the SQL text and the bind positions, so they must not change between
      // building the statement and binding it.
      statement = resolveConnection().getSqlConnection().prepareStatement(TABLE_INFO.buildUpdate(getSchemaPrefix(), changed));
      // Counts bind positions across the changed columns; for example, with only changed[2] and
      // changed[5] set, pgdir binds at 1, filename at 2 and primkey at 3.
      int parmNum = 1;
      if (changed[0])
      {
        if (getCode() == null)
          statement.setNull(parmNum++, java.sql.Types.CHAR);
        else if (getCode().length() > 1)
          throw new DataException("INVALID_LENGTH", "cod");
        else
          statement.setObject(parmNum++, getCode(), java.sql.Types.CHAR);
      }
      if (changed[1])
      {
        if (getType() == null)
          statement.setNull(parmNum++, java.sql.Types.CHAR);
        else if (getType().length() > 1)
          throw new DataException("INVALID_LENGTH", "type");
        else
          statement.setObject(parmNum++, getType(), java.sql.Types.CHAR);
      }
      if (changed[2])
      {
        if (getPageDir() == null)
          statement.setNull(parmNum++, java.sql.Types.VARCHAR);
        else if (getPageDir().length() > 255)
          throw new DataException("INVALID_LENGTH", "pgdir");
        else
          statement.setObject(parmNum++, getPageDir(), java.sql.Types.VARCHAR);
      }
      if (changed[3])
      {
        if (getPageName() == null)
          statement.setNull(parmNum++, java.sql.Types.VARCHAR);
        else if (getPageName().length() > 255)
          throw new DataException("INVALID_LENGTH", "pgname");
        else
          statement.setObject(parmNum++, getPageName(), java.sql.Types.VARCHAR);
      }
      if (changed[4])
      {
        if (getDirName() == null)
          statement.setNull(parmNum++, java.sql.Types.VARCHAR);
        else if (getDirName().length() > 255)
          throw new DataException("INVALID_LENGTH", "dirname");
        else
          statement.setObject(parmNum++, getDirName(), java.sql.Types.VARCHAR);
      }
      if (changed[5])
      {
        if (getFileName() == null)
          statement.setNull(parmNum++, java.sql.Types.VARCHAR);
        else if (getFileName().length() > 255)
          throw new DataException("INVALID_LENGTH", "filename");
        else
          statement.setObject(parmNum++, getFileName(), java.sql.Types.VARCHAR);
      }
      if (getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      else if (getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      // The key is bound last, for the WHERE clause.
      statement.setObject(parmNum++, getPrimKey(), java.sql.Types.CHAR);
      // Zero or several matching rows raise an error, and the finally block closes the statement
      // in either case.
      int rows = statement.executeUpdate();
      if (rows == 0)
        throw new DataException("METHOD_AFFCTD_NOROWS");
      else if (rows > 1)
        throw new DataException("METHOD_AFFCTD_MULTROWS");
    }
    catch (SQLException e)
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
      catch (SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "update() ", e);
      }
      statement = null;
      setActive(false);
    }
    setDirty(false);
    sink.notifyComplete("update()", null);
  }

  /**
   * Updates the row that holds this record's current key and moves it to the key in id. The key
   * from id is bound at position 1, then the changed columns, then the current primkey last, as
   * laid out by buildUpdateForKey. On success the record adopts id through setData, and
   * setDirty(false) then clears the flags that setData raised.
   */
  public void updateByData(StringKey id) throws DataException
  {
    if ((!isLocal()) && isRemote())
    {
      invokeRemote("update(dataId)", new Object[] {id});
      return;
    }
    try
    {
      if (resolveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");
        // A null id is rejected after the connection check but before any SQL is prepared.
        if (id == null)
          throw new DataException("CANT_SET_DATAID_NULL");

        // A changed key rewrites every column.
        if (data.isModified())
         markAllModified();
        statement = resolveConnection().getSqlConnection().prepareStatement(
          TABLE_INFO.buildUpdateForKey(getSchemaPrefix(), changed));
        int parmNum = 1;
        if (id.getKey() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        else if (id.getKey().length() > 10)
          throw new DataException("INVALID_LENGTH", "primkey");
        statement.setObject(parmNum++, id.getKey(), java.sql.Types.CHAR);
        if (changed[0])
        {
          if (getCode() == null)
            statement.setNull(parmNum++, java.sql.Types.CHAR);
          else if (getCode().length() > 1)
            throw new DataException("INVALID_LENGTH", "cod");
          else
            statement.setObject(parmNum++, getCode(), java.sql.Types.CHAR);
        }
        if (changed[1])
        {
          if (getType() == null)
            statement.setNull(parmNum++, java.sql.Types.CHAR);
          else if (getType().length() > 1)
            throw new DataException("INVALID_LENGTH", "type");
          else
            statement.setObject(parmNum++, getType(), java.sql.Types.CHAR);
        }
        if (changed[2])
        {
          if (getPageDir() == null)
            statement.setNull(parmNum++, java.sql.Types.VARCHAR);
          else if (getPageDir().length() > 255)
            throw new DataException("INVALID_LENGTH", "pgdir");
          else
            statement.setObject(parmNum++, getPageDir(), java.sql.Types.VARCHAR);
        }
        if (changed[3])
        {
          if (getPageName() == null)
            statement.setNull(parmNum++, java.sql.Types.VARCHAR);
          else if (getPageName().length() > 255)
            throw new DataException("INVALID_LENGTH", "pgname");
          else
            statement.setObject(parmNum++, getPageName(), java.sql.Types.VARCHAR);
        }
        if (changed[4])
        {
          if (getDirName() == null)
            statement.setNull(parmNum++, java.sql.Types.VARCHAR);
          else if (getDirName().length() > 255)
            throw new DataException("INVALID_LENGTH", "dirname");
          else
            statement.setObject(parmNum++, getDirName(), java.sql.Types.VARCHAR);
        }
        if (changed[5])
        {
          if (getFileName() == null)
            statement.setNull(parmNum++, java.sql.Types.VARCHAR);
          else if (getFileName().length() > 255)
            throw new DataException("INVALID_LENGTH", "filename");
          else
            statement.setObject(parmNum++, getFileName(), java.sql.Types.VARCHAR);
        }
        if (getPrimKey() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
        else if (getPrimKey().length() > 10)
          throw new DataException("INVALID_LENGTH", "primkey");
        statement.setObject(parmNum++, getPrimKey(), java.sql.Types.CHAR);
        int rows = statement.executeUpdate();
        if (rows == 0)
          throw new DataException("METHOD_AFFCTD_NOROWS");
        else if (rows > 1)
          throw new DataException("METHOD_AFFCTD_MULTROWS");
        // Runs only after exactly one row has changed, so a failed update leaves the record on its
        // old key.
        setData(id);
    }
    catch (SQLException e)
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
      catch (SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
      }
      statement = null;
      setActive(false);
    }
    setDirty(false);
    sink.notifyComplete("update(dataId)", null);
  }

  /**
   * Writes all six columns regardless of the changed flags, keyed by the current primkey. Unlike
   * update(), it does not require isModified(), so it rewrites an unchanged row as well.
   */
  public void updateAll() throws DataException
  {
    if ((!isLocal()) && isRemote())
    {
      invokeRemote("updateAll()", new Object[] {});
      return;
    }
    try
    {
      if (resolveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      statement = resolveConnection().getSqlConnection().prepareStatement("UPDATE " +
           getSchemaPrefix() + "\"mailfile\" SET " +
           "                   \"cod\" = ?, " +
           "                   \"type\" = ?, " +
           "                   \"pgdir\" = ?, " +
           "                   \"pgname\" = ?, " +
           "                   \"dirname\" = ?, " +
           "                   \"filename\" = ?" +
           "         WHERE " +
           "             \"primkey\" = ? ");

      if (getCode() == null)
        statement.setNull(1, java.sql.Types.CHAR);
      else if (getCode().length() > 1)
        throw new DataException("INVALID_LENGTH", "cod");
      else
        statement.setObject(1, getCode(), java.sql.Types.CHAR);
      if (getType() == null)
        statement.setNull(2, java.sql.Types.CHAR);
      else if (getType().length() > 1)
        throw new DataException("INVALID_LENGTH", "type");
      else
        statement.setObject(2, getType(), java.sql.Types.CHAR);
      if (getPageDir() == null)
        statement.setNull(3, java.sql.Types.VARCHAR);
      else if (getPageDir().length() > 255)
        throw new DataException("INVALID_LENGTH", "pgdir");
      else
        statement.setObject(3, getPageDir(), java.sql.Types.VARCHAR);
      if (getPageName() == null)
        statement.setNull(4, java.sql.Types.VARCHAR);
      else if (getPageName().length() > 255)
        throw new DataException("INVALID_LENGTH", "pgname");
      else
        statement.setObject(4, getPageName(), java.sql.Types.VARCHAR);
      if (getDirName() == null)
        statement.setNull(5, java.sql.Types.VARCHAR);
      else if (getDirName().length() > 255)
        throw new DataException("INVALID_LENGTH", "dirname");
      else
        statement.setObject(5, getDirName(), java.sql.Types.VARCHAR);
      if (getFileName() == null)
        statement.setNull(6, java.sql.Types.VARCHAR);
      else if (getFileName().length() > 255)
        throw new DataException("INVALID_LENGTH", "filename");
      else
        statement.setObject(6, getFileName(), java.sql.Types.VARCHAR);
      if (getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      else if (getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(7, getPrimKey(), java.sql.Types.CHAR);
      int rows = statement.executeUpdate();
      if (rows == 0)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (rows > 1)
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
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
      }
      statement = null;
      setActive(false);
    }
    setDirty(false);
    sink.notifyComplete("updateAll()", null);
  }

  /**
   * Runs the same select as retrieve and closes the result set before the statement; remote calls,
   * error messages and the sink notice all use the name "retrieve()".
   */
  public void fetch(int depth) throws DataException
  {
    if ((!isLocal()) && isRemote())
    {
      invokeRemote("retrieve()", new Object[] {});
      return;
    }
    try
    {
      if (resolveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      statement = resolveConnection().getSqlConnection().prepareStatement("SELECT" +
           "              \"cod\"," +
           "             \"type\"," +
           "             \"pgdir\"," +
           "             \"pgname\"," +
           "             \"dirname\"," +
           "             \"filename\"" +
           "         FROM " +
           getSchemaPrefix() + "\"mailfile\" WHERE " +
           "             \"primkey\" = ? ");

      if (getPrimKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      else if (getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(1, getPrimKey(), java.sql.Types.CHAR);
      ResultSet rset = statement.executeQuery();
      if (!rset.next())
      {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }
      assignCode(rset.getString(1));
      if (rset.wasNull())
        assignCode(null);
      assignType(rset.getString(2));
      if (rset.wasNull())
        assignType(null);
      assignPageDir(rset.getString(3));
      if (rset.wasNull())
        assignPageDir(null);
      assignPageName(rset.getString(4));
      if (rset.wasNull())
        assignPageName(null);
      assignDirName(rset.getString(5));
      if (rset.wasNull())
        assignDirName(null);
      assignFileName(rset.getString(6));
      if (rset.wasNull())
        assignFileName(null);
      rset.close();
      statement.close();
    }
    catch (SQLException e)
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
      catch (SQLException e)
      {
        throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
      }
      statement = null;
      setActive(false);
    }
    setDirty(false);
    sink.notifyRetrieved("retrieve()", null);
  }
  /**
   * Marked transient, so serialization leaves it out; the constructor creates it around the key
   * object, and setData attaches each new key to it.
   */
  private transient DataHelper dataHandler;
  /**
   * The key object, which is never null after construction because the constructor replaces a null
   * with a new StringKey and setData rejects null.
   */
  private StringKey data;
  /**
   * Shared by every MailFile and read through getStoredConnection and getDefaultConnection.
   */
  private static DbConnection defaultConnection;
  /**
   * Built once in the static block; update and updateByData ask it for their SQL text.
   */
  static TableDefinition TABLE_INFO;
  /**
   * While null, getSchemaPrefix defers to DbState; once setSchemaPrefix has run, it never becomes
   * null again.
   */
  private static String schemaPrefix = null;
  // This array keeps track of which fields have been modified so we can
  // intelligently generate an update statement.
  boolean[] changed =
  {
    false,false,false,false,false,false
  };
static 
{
  // Describes the table to TableDefinition: its name, primkey as the key column, the six data
  // columns in the same order as the changed flags, primkey again in a third list, and null as the
  // last argument.
  TABLE_INFO = new TableDefinition(
    "mailfile", 
    new String[]
    {
      "primkey"
    }, 
    new String[]
    {
      "cod",
      "type",
      "pgdir",
      "pgname",
      "dirname",
      "filename"
    }, 
    new String[]
    {
      "primkey"
    }, null);
}

  /**
   * Every constructor chains to the two-argument one, so the setup of data and dataHandler happens
   * in one place.
   */
  public MailFile()
  {
    this(null, null);
  }

  public MailFile(DbConnection conn)
  {
    this(null, conn);
  }

  public MailFile(StringKey data)
  {
    this(data, null);
  }

  /**
   * A null key is replaced by an empty StringKey so that data is never null; the connection, which
   * may be null, is passed to the base class.
   */
  public MailFile(StringKey data, DbConnection conn)
  {
    super(conn);
    if (data == null)
      this.data = new StringKey();
    else
      this.data = data;
    // Created after data is settled, so the helper wraps the final key object rather than a null
    // one.
    dataHandler = new DataHelper(this.data, this);
  }
}
