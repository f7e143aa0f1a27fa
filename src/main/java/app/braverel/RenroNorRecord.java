/*
 * Maps one row of the RENRONOR table, keyed by name, firstname and elemkey, to a record object.
 * The key columns live in a RenroNorData object, while type and title are held directly on the
 * record. Each database operation first checks for remote mode and, if so, forwards a signature
 * string through dispatchRemote, which dispatch maps back to the same local methods. Otherwise the
 * operation resolves a connection, prepares SQL against the schema prefix plus the quoted table
 * name, validates and binds each value, expects exactly one affected row, and always closes the
 * statement and clears the busy flag in finally. On success it resets the modified state and fires
 * an event; the changed array and data's own change flags decide which columns a partial update
 * writes.
 */
package app.braverel;

import app.common.DbState;

import persistence.BaseRecord;
import persistence.DataObject;
import persistence.DataHelper;
import persistence.DbConnection;
import persistence.DataException;
import persistence.EventSink;
import persistence.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Extends BaseRecord, which supplies the statement, eventSink, changeLog and listening members and
 * the modified, busy and remote handling this class relies on.
 */
public class  RenroNorRecord extends BaseRecord
    implements Cloneable, Serializable
{
   /**
    * Shared by every instance. setDefaultConnection sets it, and resolveConnection tries it after
    * the record's own connection.
    */
   private static DbConnection defaultConnection;
   /**
    * setTablePrefix keeps this either empty or ending in a dot.
    */
   private static String tablePrefix="";

   /**
    * Holds the three key columns. The constructor and setDataId keep it non-null, and setDataId
    * may replace it with a caller's object.
    */
   private RenroNorData data;
   /**
    * Transient, so it is not serialized. It is bound to data at construction and rebound whenever
    * setDataId swaps the data object.
    */
   private transient DataHelper dataAccess;
   /**
    * Non-key column. Writes require it to be non-null and at most 1 character.
    */
   private String type = null;
   /**
    * Non-key column and the only nullable one; writes bind null as SQL NULL and reject values
    * longer than 60 characters.
    */
   private String title = null;

   /**
    * Index 0 tracks type and index 1 tracks title, as set by setType and setTitle. update and
    * updateWithData use these flags to pick which SET columns to write and in what order to bind
    * them.
    */
   boolean[] changed = new boolean[] { false, false };

   /**
    * update and updateWithData build their SQL from this definition together with the changed
    * flags. The non-key list TYPE, TITLE follows the same order as changed[0] and changed[1].
    */
   static TableDefinition table = new TableDefinition("RENRONOR",
      new String[] {"NAME", "FIRSTNAME", "ELEMKEY"},
      new String[]{"TYPE", "TITLE"}, 
      new String[]{"NAME", "FIRSTNAME", "ELEMKEY"}, null);

   public RenroNorRecord()
   {
      this(null, null);
   }

   public RenroNorRecord(DbConnection conn)
   {
      this(null, conn);
   }

   public RenroNorRecord(RenroNorData originalData)
   {
      this(originalData, null);
   }

   /**
    * Every other constructor delegates here. A null data argument gets a fresh empty RenroNorData;
    * otherwise the given object is used as is, so edits made through this record show up in the
    * caller's object.
    */
   public RenroNorRecord(RenroNorData originalData, DbConnection conn)
   {
      super(conn);

      if(originalData == null)
      {
         data = new RenroNorData();
      }
      else
      {
         data = originalData;
      }

      // Created after data is chosen, so the helper wraps the same object the record uses.
      dataAccess = new DataHelper(data, this);
   }

   /**
    * Maps the signature strings used by dispatchRemote back to local calls. An unmatched signature
    * does nothing, and "update(dataId)" expects an RenroNorData as args[0].
    */
   public void dispatch(String methodSignature, Object[] args) throws Exception
   {
      // Matching is by exact string equality, so methodSignature must be non-null or the first
      // equals call throws NullPointerException.
      if (methodSignature.equals("retrieve()"))
         retrieve();
 
      else if (methodSignature.equals("add()"))
         add();
 
      else if (methodSignature.equals("delete()"))
         delete();
 
      else if (methodSignature.equals("updateAll()"))
         updateAll();
 
      else if (methodSignature.equals("update(dataId)"))
         updateWithData((RenroNorData) args[0]);
 
      else if (methodSignature.equals("update()"))
         update();    
   }

   protected EventSink getObserver()
   {
      return eventSink;
   }

   /**
    * Unlike peekDefaultConnection, this falls back to DbConnection.getInstance() when no static
    * default has been set.
    */
   protected static DbConnection getDefaultConnection()
   {
      if(defaultConnection != null)
      {
         return defaultConnection;
      }

      return DbConnection.getInstance();
   }

   /**
    *  change the busy flag.
    */
   protected void setBusy(boolean busy)
   {
      super.setBusy(busy);
   }

   /**
    * The three key setters below write straight through to data and do not touch changed or the
    * modified flag on this record.
    */
   void setName(String name)
   {
      data.setName(name);
   }

   void setFirstname(String firstname)
   {
      data.setFirstname(firstname);
   }

   void setElemkey(String elemkey)
   {
      data.setElemkey(elemkey);
   }

   /**
    * retrieve uses this to load a value from the database. It sets neither changed[1] nor the
    * modified flag, so a loaded value does not count as an edit; the old and new values are logged
    * only while listening.
    */
   void updateTitleField(String newTitle)
   {
      if(listening)
      {
         String oldTitle = title;
         title = newTitle;

         changeLog.logChange("title", oldTitle, newTitle);
      }
      else
      {
         this.title = newTitle;
      }

   }

   /**
    * Same as updateTitleField, for the type column; it never sets changed[0].
    */
   void updateTypeField(String newType)
   {
      if(listening)
      {
         String oldType = type;
         type = newType;

         changeLog.logChange("type", oldType, newType);
      }
      else
      {
         this.type = newType;
      }

   }

   /**
    * Inserts all five columns. The three keys and type must be non-null. The length limits are 40
    * for name, 30 for firstname, 10 for elemkey, 1 for type and 60 for title.
    */
   public void add() throws DataException
   {
      // In remote mode the call is forwarded and returns at once, so none of the local checks,
      // flag resets or events run here.
      if(!isLocal() && isRemote())
      {
         dispatchRemote("add()", new Object[] {});

         return;
      }

      try
      {
         // resolveConnection is called twice, once for the null check and once to prepare, so both
         // calls must return the same connection.
         if(resolveConnection() == null)
         {
            throw new DataException("NO_CONNECT_EXIST");
         }
         // The placeholder order NAME, FIRSTNAME, ELEMKEY, TYPE, TITLE must match the order in
         // which idx binds values below.
         statement = resolveConnection().getConnection().prepareStatement(
            "INSERT INTO " + getTableName() + "\"RENRONOR\" (" +
            "                   \"NAME\"," +
            "                   \"FIRSTNAME\"," +
            "                   \"ELEMKEY\"," +
            "                   \"TYPE\"," +
            "                   \"TITLE\" )" +
            "           VALUES (?," +
            "                   ?," +
            "                   ?," +
            "                   ?," +
            "                   ?) ");
         // JDBC parameters are numbered from 1, and each bind increments idx. The validation
         // checks run after prepareStatement, so a failed check leaves an open statement for
         // finally to close.
         int idx = 1;
         if(getName() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "name");
         }
         // For example, a 41-character name is rejected here before anything reaches the database.
         if(getName().length() > 40)
         {
            throw new DataException("INVALID_LENGTH", "name");
         }
         statement.setObject(idx++, getName(), java.sql.Types.VARCHAR);
         if(getFirstname() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
         }
         if(getFirstname().length() > 30)
         {
            throw new DataException("INVALID_LENGTH", "firstname");
         }
         statement.setObject(idx++, getFirstname(), java.sql.Types.VARCHAR);
         if(getElemkey() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
         }
         if(getElemkey().length() > 10)
         {
            throw new DataException("INVALID_LENGTH", "elemkey");
         }
         // elemkey and type are bound as CHAR; name, firstname and title are bound as VARCHAR.
         statement.setObject(idx++, getElemkey(), java.sql.Types.CHAR);
         if(getType() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "type");
         }
         if(getType().length() > 1)
         {
            throw new DataException("INVALID_LENGTH", "type");
         }
         statement.setObject(idx++, getType(), java.sql.Types.CHAR);
         {
            // title is the only column that may be null. A null title is bound as an SQL NULL
            // typed VARCHAR rather than failing.
            if(getTitle() == null)
            {
               statement.setNull(idx++, java.sql.Types.VARCHAR);
            }
            else
            {
               if(getTitle().length() > 60)
               {
                  throw new DataException("INVALID_LENGTH", "title");
               }
               statement.setObject(idx++, getTitle(), java.sql.Types.VARCHAR);
            }
         }

         // Exactly one inserted row counts as success. Both 0 and more than 1 raise, and the
         // statement is closed before throwing; closing an already closed JDBC statement has no
         // effect.
         int updResult = statement.executeUpdate();
         if(updResult == 0)
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }

         if(updResult > 1)
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }

         statement.close();
      }
      catch(SQLException ex)
      {
         // Only SQLException is wrapped here, with the method name attached. DataExceptions from
         // the validation checks pass through unchanged.
         throw new DataException("ERROR_IN_METHOD", "add() ", ex);
      }
      finally
      {
         // Runs on both success and failure, so the statement field is always cleared and the busy
         // flag always reset.
         try
         {
            // the statement is not yet prepared when an early check fails
            if(statement != null)
            {
               statement.close();
            }
         }
         catch(SQLException ex)
         {
            throw new DataException("ERROR_IN_METHOD", "add() ", ex);
         }

         statement = null;
         setBusy(false);
      }

      // Reached only when no exception was thrown, so a failed insert keeps its modified state and
      // fires no event.
      setModified(false);
      eventSink.fireOperation("add()",
         null);
   }

   /**
    * The copy gets a cloned data object and shares the own connection. Its changed flags start all
    * false because they are not copied.
    */
   public Object clone()
   {
      RenroNorRecord copy =
         new RenroNorRecord( (RenroNorData)
            this.data.clone(), getOwnConnection());

      copy.type = type;
      copy.title = title;
      return copy;
   }

   /**
    * Deletes the row matching all three key columns. The keys go through the same null and length
    * checks as in add.
    */
   public void delete() throws DataException
   {
      if(!isLocal() && isRemote())
      {
         dispatchRemote("delete()", new Object[] {});

         return;
      }

      try
      {
         if(resolveConnection() == null)
         {
            throw new DataException("NO_CONNECT_EXIST");
         }
         // Binding order is NAME, FIRSTNAME, ELEMKEY, matching the WHERE clause.
         statement = resolveConnection().getConnection().prepareStatement(
            "DELETE FROM " + getTableName() + "\"RENRONOR\" WHERE " +
            "             \"NAME\" = ? AND " +
            "             \"FIRSTNAME\" = ? AND " +
            "             \"ELEMKEY\" = ? ");
         int idx = 1;
         if(getName() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "name");
         }
         if(getName().length() > 40)
         {
            throw new DataException("INVALID_LENGTH", "name");
         }
         statement.setObject(idx++, getName(), java.sql.Types.VARCHAR);
         if(getFirstname() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
         }
         if(getFirstname().length() > 30)
         {
            throw new DataException("INVALID_LENGTH", "firstname");
         }
         statement.setObject(idx++, getFirstname(), java.sql.Types.VARCHAR);
         if(getElemkey() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
         }
         if(getElemkey().length() > 10)
         {
            throw new DataException("INVALID_LENGTH", "elemkey");
         }
         statement.setObject(idx++, getElemkey(), java.sql.Types.CHAR);

         // A delete that matches no row raises METHOD_AFFCTD_NOROWS, so deleting a row that is
         // already gone counts as an error.
         int updResult = statement.executeUpdate();
         if(updResult == 0)
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }

         if(updResult > 1)
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }

         statement.close();
      }
      catch(SQLException ex)
      {
         throw new DataException("ERROR_IN_METHOD", "delete() ", ex);
      }
      finally
      {
         try
         {
            // the statement is not yet prepared when an early check fails
            if(statement != null)
            {
               statement.close();
            }
         }
         catch(SQLException ex)
         {
            throw new DataException("ERROR_IN_METHOD", "delete() ", ex);
         }

         statement = null;
         setBusy(false);
      }

      // Reached only after exactly one row was deleted.
      setModified(false);
      eventSink.fireOperation("delete()",
         null);
   }

   /**
    * Compares data, type and title. Connection, flags and listeners are ignored.
    */
   public boolean equals(Object obj)
   {
      if (!(obj instanceof RenroNorRecord))
          return false;
      RenroNorRecord objAsRenroNorRecord= (RenroNorRecord)obj;

      if (!data.equals(objAsRenroNorRecord.data)) return false;
      // Identical references, including both null, pass this check. Exactly one null fails it;
      // otherwise String.equals decides.
      if (type != objAsRenroNorRecord.type)
          if (type==null || objAsRenroNorRecord.type==null)
              return false;
          else if (!type.equals(objAsRenroNorRecord.type))
                 return false;
      if (title != objAsRenroNorRecord.title)
          if (title==null || objAsRenroNorRecord.title==null)
              return false;
          else if (!title.equals(objAsRenroNorRecord.title))
                 return false;
      return true;

   }

   /**
    * The values come in the same column order as the INSERT: name, firstname, elemkey, type,
    * title.
    */
   public Object[] getValues()
   {
      return new Object[]
      {
         getName(), getFirstname(), getElemkey(), getType(), getTitle()
      };
   }

   public String[] getValueStrings()
   {
      return new String[]
      {
         getName(), getFirstname(), getElemkey(), getType(), getTitle()
      };
   }

   /**
    * Tries the record's own connection, then the static default, then DbConnection.getInstance().
    * Operations still null-check the result.
    */
   public DbConnection resolveConnection()
   {
      if(getOwnConnection() != null)
      {
         return getOwnConnection();
      }

      if(peekDefaultConnection() != null)
      {
         return peekDefaultConnection();
      }

      return DbConnection.getInstance();
   }

   /**
    * Returns the data object associated with this record
    *
    * @return RenroNor dataObject
    */
   public RenroNorData getData()
   {
      return data;
   }

   /**
    * Returns the current default connection (if any).  This method DOES NOT create a default connection.
    *
    * @return Value of default connection
    */
   public static DbConnection peekDefaultConnection()
   {
      return defaultConnection;
   }

   public String getElemkey()
   {
      return data.getElemkey();
   }

   public String getFirstname()
   {
      return data.getFirstname();
   }

   public String getName()
   {
      return data.getName();
   }

   /**
    * Returns the record's data object.
    */
   public DataObject getDataObject()
   {
      return data;
   }

   /**
    * Returns the schema prefix that is placed before the quoted table name.
    */
   public static String getTableName()
   {
      // Only the schema prefix is returned. Statements append the quoted table name directly, so a
      // prefix of "APP." gives APP."RENRONOR".
      return DbState.getSchemaPrefix();
   }

   public String getTitle()
   {
      return title;
   }

   public String getType()
   {
      return type;
   }

   /**
    * These capability flags are fixed constants; only supportsInsert returns true.
    */
   public boolean supportsInsert()
   {
      return true;
   }

   public boolean supportsDelete()
   {
      return false;
   }

   public boolean supportsRetrieve()
   {
      return false;
   }

   /**
    * Either a record-level change tracked by the superclass or a change inside data counts. update
    * refuses to run when neither is true.
    */
   public boolean isChanged()
   {
      return super.isChanged() || data.isChanged();

   }

   public boolean supportsUpdateAll()
   {
      return false;
   }

   public boolean supportsUpdate()
   {
      return false;
   }

   /**
    * Returns true to indicate that all RenroNorRecord objects are cacheable.
    *
    * @return boolean
    */
   public boolean isCacheable()
   {
      return true;
   }

   /**
    * This method always returns false.
    * @return boolean
    */
   public boolean isSharedConnection()
   {
      return false;
   }

   /**
    * Loads type and title for the current key. No row raises METHOD_NO_RESULTS; if several rows
    * match, only the first is read.
    */
   public void retrieve() throws DataException
   {
      if(!isLocal() && isRemote())
      {
         dispatchRemote("retrieve()", new Object[] {});

         return;
      }

      try
      {
         if(resolveConnection() == null)
         {
            throw new DataException("NO_CONNECT_EXIST");
         }
         // The SELECT column order TYPE, TITLE fixes the column indexes 1 and 2 read below.
         statement = resolveConnection().getConnection().prepareStatement(
            "SELECT              \"TYPE\",             \"TITLE\"         FROM " + getTableName() + "\"RENRONOR\" WHERE " +
            "             \"NAME\" = ? AND " +
            "             \"FIRSTNAME\" = ? AND " +
            "             \"ELEMKEY\" = ? ");
         int idx = 1;
         if(getName() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "name");
         }
         if(getName().length() > 40)
         {
            throw new DataException("INVALID_LENGTH", "name");
         }
         statement.setObject(idx++, getName(), java.sql.Types.VARCHAR);
         if(getFirstname() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
         }
         if(getFirstname().length() > 30)
         {
            throw new DataException("INVALID_LENGTH", "firstname");
         }
         statement.setObject(idx++, getFirstname(), java.sql.Types.VARCHAR);
         if(getElemkey() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
         }
         if(getElemkey().length() > 10)
         {
            throw new DataException("INVALID_LENGTH", "elemkey");
         }
         statement.setObject(idx++, getElemkey(), java.sql.Types.CHAR);

         // The result set belongs to the statement and is closed when the statement is closed.
         ResultSet resultSet = statement.executeQuery();
         if(!resultSet.next())
         {
            statement.close();
            throw new DataException("METHOD_NO_RESULTS");
         }

         // wasNull reports on the column read just before it, so each check must follow its own
         // getString call.
         updateTypeField(resultSet.getString(1));
         if(resultSet.wasNull())
         {
            updateTypeField(null);
         }
         updateTitleField(resultSet.getString(2));
         if(resultSet.wasNull())
         {
            updateTitleField(null);
         }

         statement.close();
      }
      catch(SQLException ex)
      {
         throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);
      }
      finally
      {
         try
         {
            // the statement is not yet prepared when an early check fails; closing it also closes
            // its result set
            if(statement != null)
            {
               statement.close();
            }
         }
         catch(SQLException ex)
         {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);
         }

         statement = null;
         setBusy(false);
      }

      // Clears the changed flags and data's modified flag, so the values just loaded become the
      // clean baseline.
      setModified(false);
      // Retrieval fires fireRetrieved, while the write operations fire fireOperation.
      eventSink.fireRetrieved("retrieve()",
         null);
   }

   /**
    * update calls this when the key data has changed, so that both type and title go into the SET
    * clause.
    */
   void markAllChanged()
   {
      for(int i = 0; i < changed.length; i++)
      {
         changed[i] = true;
      }

   }

   /**
    * Replaces data with the given object without copying it. Rebinds the helper, marks the record
    * modified, sets every flag in data.changed, and sends change notifications for the whole
    * object and each key field.
    */
   public void setDataId(RenroNorData dataId) throws DataException
   {
      if(dataId == null)
      {
         throw new DataException("CANT_SET_DATAID_NULL");
      }

      RenroNorData oldData = this.data;
      this.data = dataId;
      dataAccess.bindData(this.data);

      setModified(true);

      // data.changed is reached directly, which works because of package access within
      // app.braverel.
      for(int i = 0; i < data.changed.length; i++)
      {
         data.changed[i] = true;
      }

      notifyChange("dataId", oldData, dataId);
      // Each key sends its own notification with the old and new value, for example name going
      // from "Smith" to "Jones".
      notifyChange("name", oldData.getName(), dataId.getName());
      notifyChange("firstname", oldData.getFirstname(), dataId.getFirstname());
      notifyChange("elemkey", oldData.getElemkey(), dataId.getElemkey());

   }

   /**
    * Sets the default connection used when no connection is otherwise specified.
    *
    * @param newDefaultConnection The new DefaultConnection value
    */
   public static void setDefaultConnection(DbConnection newDefaultConnection)
   {
      defaultConnection = newDefaultConnection;
   }

   public void setSource(String source)
   {
      data.setSource(source);
   }

   public void setAlias(String alias)
   {
      data.setAlias(alias);
   }

   /**
    * false clears data's modified flag and both changed entries before calling super. true only
    * calls super and leaves all flags as they are.
    */
   public void setModified(boolean modified)
   {
      if(!modified)
      {
         data.setModified(false);
         for(int i = 0; i < changed.length; i++)
         {
            changed[i] = false;
         }
      }

      super.setModified(modified);
   }

   public void setNote(String newNote)
   {
      data.setNote(newNote);
   }

   /**
    * A DataObject of any other type throws ClassCastException. A null passes the cast and is
    * rejected by setDataId with CANT_SET_DATAID_NULL.
    */
   public void setDataObject(DataObject dataObject) throws DataException
   {
      setDataId((RenroNorData)dataObject);
   }

   /**
    * null becomes "", "" stays "", "APP" becomes "APP." and "APP." is kept as is.
    */
   public static void setTablePrefix(String tblPrefix)
   {
      if (tblPrefix == null)
      {
         tablePrefix = "";
      } else if (tblPrefix.equals("")) {
         tablePrefix = tblPrefix;
      } else if (! tblPrefix.endsWith(".")) {
         tablePrefix = tblPrefix + ".";
      } else {
         tablePrefix = tblPrefix;
      }
   }

   /**
    * Unlike updateTitleField, this always sets changed[1] and the modified flag, and logs whether
    * or not listening is on. The value is not checked here; add and update reject a title over 60
    * characters.
    */
   public void setTitle(String newTitle)
   {
      String oldTitle = title;
      changed[1] = true;
      title = newTitle;
      setModified(true);
      changeLog.logChange("title", oldTitle, newTitle);
   }

   /**
    * Sets changed[0] so the next update writes type. null and overlong values are accepted here
    * and rejected only when written.
    */
   public void setType(String newType)
   {
      String oldType = type;
      changed[0] = true;
      type = newType;
      setModified(true);
      changeLog.logChange("type", oldType, newType);
   }

   /**
    * Null fields print as "null", for example Smith.Ann.K1.A.null when title is unset.
    */
   public String toString()
   {
      return toDelimitedString(".");
   }

   public String toDelimitedString(String delimiter)
   {
      return ((getName() + delimiter) + getFirstname() + delimiter) +
         getElemkey() + delimiter + getType() + delimiter + getTitle();
   }

   /**
    * Writes only the changed non-key columns, then matches the row by its current keys. If no
    * change is recorded, NO_CHANGES_MADE is raised before any SQL runs.
    */
   public void update() throws DataException
   {
      if(!isLocal() && isRemote())
      {
         dispatchRemote("update()", null);

         return;
      }

      try
      {
         if(resolveConnection() == null)
         {
            throw new DataException("NO_CONNECT_EXIST");
         }

         if(!isChanged())
         {
            throw new DataException("NO_CHANGES_MADE");
         }

         // A change in the key data forces both type and title into the update, even if only one
         // of them was set.
         if(data.isChanged())
         {
            markAllChanged();
         }
         statement = resolveConnection().getConnection().prepareStatement(
            table.buildUpdateStatement(getTableName(), changed));
         // Parameters follow the SET columns chosen by changed, then NAME, FIRSTNAME, ELEMKEY. For
         // example, with only title changed there are 4 parameters: title, name, firstname,
         // elemkey.
         int idx = 1;

         if(changed[0])
         {
            if(getType() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "type");
            }
            if(getType().length() > 1)
            {
               throw new DataException("INVALID_LENGTH", "type");
            }
            statement.setObject(idx++, getType(), java.sql.Types.CHAR);
         }

         if(changed[1])
         {
            if(getTitle() == null)
            {
               statement.setNull(idx++, java.sql.Types.VARCHAR);
            }
            else
            {
               if(getTitle().length() > 60)
               {
                  throw new DataException("INVALID_LENGTH", "title");
               }
               statement.setObject(idx++, getTitle(), java.sql.Types.VARCHAR);
            }
         }

         if(getName() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "name");
         }
         if(getName().length() > 40)
         {
            throw new DataException("INVALID_LENGTH", "name");
         }
         statement.setObject(idx++, getName(), java.sql.Types.VARCHAR);
         if(getFirstname() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
         }
         if(getFirstname().length() > 30)
         {
            throw new DataException("INVALID_LENGTH", "firstname");
         }
         statement.setObject(idx++, getFirstname(), java.sql.Types.VARCHAR);
         if(getElemkey() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
         }
         if(getElemkey().length() > 10)
         {
            throw new DataException("INVALID_LENGTH", "elemkey");
         }
         statement.setObject(idx++, getElemkey(), java.sql.Types.CHAR);

         // Unlike add, the statement is not closed before throwing here; the finally block closes
         // it.
         int updResult = statement.executeUpdate();
         if(updResult == 0)
         {
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }

         if(updResult > 1)
         {
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }

      }
      catch(SQLException ex)
      {
         throw new DataException("ERROR_IN_METHOD", "update() ", ex);
      }
      finally
      {
         try
         {
            // the statement is not yet prepared when an early check fails
            if(statement != null)
            {
               statement.close();
            }
         }
         catch(SQLException ex)
         {
            throw new DataException("ERROR_IN_METHOD", "update() ", ex);
         }

         statement = null;
         setBusy(false);
      }

      // Reached only after exactly one row was updated. It resets both changed flags and the data
      // flag.
      setModified(false);
      eventSink.fireOperation("update()",
         null);
   }

   /**
    * Moves the row to the key values in dataId and writes any changed type and title, matching the
    * row by its current keys. On success the record's data is swapped to dataId.
    */
   public void updateWithData(RenroNorData
      dataId) throws DataException
   {
      if(!isLocal() && isRemote())
      {
         // Remote mode forwards even a null dataId; the null check below runs only on the local
         // path.
         dispatchRemote("update(dataId)", new Object[] {dataId});

         return;
      }

      try
      {
         if(resolveConnection() == null)
         {
            throw new DataException("NO_CONNECT_EXIST");
         }

         if(dataId == null)
         {
            throw new DataException("CANT_SET_DATAID_NULL");
         }

         // Checks the current data, not dataId. A change there marks both type and title for
         // writing.
         if(data.isChanged())
         {
            markAllChanged();
         }
         statement = resolveConnection().getConnection().prepareStatement(
            table.buildUpdateStatementForData(getTableName(), changed));

         // bind the new key values first
         int idx = 1;
         {
            if(dataId.getName() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            if(dataId.getName().length() > 40)
            {
               throw new DataException("INVALID_LENGTH", "name");
            }
            statement.setObject(idx++, dataId.getName(), java.sql.Types.VARCHAR);
            if(dataId.getFirstname() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if(dataId.getFirstname().length() > 30)
            {
               throw new DataException("INVALID_LENGTH", "firstname");
            }
            statement.setObject(idx++, dataId.getFirstname(), java.sql.Types.VARCHAR);
            if(dataId.getElemkey() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if(dataId.getElemkey().length() > 10)
            {
               throw new DataException("INVALID_LENGTH", "elemkey");
            }
            statement.setObject(idx++, dataId.getElemkey(), java.sql.Types.CHAR);
         }

         // After the three new key values, the changed non-key values follow and then the three
         // current keys. For example, moving (Smith, Ann, K1) to (Smith, Ann, K2) with only type
         // changed binds Smith, Ann, K2, the type, then Smith, Ann, K1, for 7 parameters.
         if(changed[0])
         {
            if(getType() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "type");
            }
            if(getType().length() > 1)
            {
               throw new DataException("INVALID_LENGTH", "type");
            }
            statement.setObject(idx++, getType(), java.sql.Types.CHAR);
         }

         if(changed[1])
         {
            if(getTitle() == null)
            {
               statement.setNull(idx++, java.sql.Types.VARCHAR);
            }
            else
            {
               if(getTitle().length() > 60)
               {
                  throw new DataException("INVALID_LENGTH", "title");
               }
               statement.setObject(idx++, getTitle(), java.sql.Types.VARCHAR);
            }
         }

         if(getName() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "name");
         }
         if(getName().length() > 40)
         {
            throw new DataException("INVALID_LENGTH", "name");
         }
         statement.setObject(idx++, getName(), java.sql.Types.VARCHAR);
         if(getFirstname() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
         }
         if(getFirstname().length() > 30)
         {
            throw new DataException("INVALID_LENGTH", "firstname");
         }
         statement.setObject(idx++, getFirstname(), java.sql.Types.VARCHAR);
         if(getElemkey() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
         }
         if(getElemkey().length() > 10)
         {
            throw new DataException("INVALID_LENGTH", "elemkey");
         }
         statement.setObject(idx++, getElemkey(), java.sql.Types.CHAR);

         int updResult = statement.executeUpdate();
         if(updResult == 0)
         {
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }

         if(updResult > 1)
         {
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }

         // Runs only after exactly one row was updated. It sends the key change notifications and
         // leaves the record modified until the setModified(false) call after finally.
         setDataId(dataId);
      }
      catch(SQLException ex)
      {
         throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex);
      }
      finally
      {
         try
         {
            // the statement is not yet prepared when an early check fails
            if(statement != null)
            {
               statement.close();
            }
         }
         catch(SQLException ex)
         {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex);
         }

         statement = null;
         setBusy(false);
      }

      // Clears the modified state that setDataId just set, so the record ends clean under its new
      // key.
      setModified(false);
      eventSink.fireOperation("update(dataId)",
         null);
   }

   /**
    * Writes both type and title whatever the changed flags say. A record whose type was never set
    * fails with COLUMN_NOT_NULLABLE before anything executes.
    */
   public void updateAll() throws DataException
   {
      if(!isLocal() && isRemote())
      {
         dispatchRemote("updateAll()", new Object[] {});

         return;
      }

      try
      {
         if(resolveConnection() == null)
         {
            throw new DataException("NO_CONNECT_EXIST");
         }
         statement = resolveConnection().getConnection().prepareStatement(
            "UPDATE " + getTableName() + "\"RENRONOR\" SET " +
            "                   \"TYPE\" = ?, " +
            "                   \"TITLE\" = ?" +
            "         WHERE " +
            "             \"NAME\" = ? AND " +
            "             \"FIRSTNAME\" = ? AND " +
            "             \"ELEMKEY\" = ? ");
         // Parameters are TYPE, TITLE, NAME, FIRSTNAME, ELEMKEY, always 5 of them, matching the
         // SET and WHERE order.
         int idx = 1;
         if(getType() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "type");
         }
         if(getType().length() > 1)
         {
            throw new DataException("INVALID_LENGTH", "type");
         }
         statement.setObject(idx++, getType(), java.sql.Types.CHAR);
         {
            if(getTitle() == null)
            {
               statement.setNull(idx++, java.sql.Types.VARCHAR);
            }
            else
            {
               if(getTitle().length() > 60)
               {
                  throw new DataException("INVALID_LENGTH", "title");
               }
               statement.setObject(idx++, getTitle(), java.sql.Types.VARCHAR);
            }
         }
         if(getName() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "name");
         }
         if(getName().length() > 40)
         {
            throw new DataException("INVALID_LENGTH", "name");
         }
         statement.setObject(idx++, getName(), java.sql.Types.VARCHAR);
         if(getFirstname() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
         }
         if(getFirstname().length() > 30)
         {
            throw new DataException("INVALID_LENGTH", "firstname");
         }
         statement.setObject(idx++, getFirstname(), java.sql.Types.VARCHAR);
         if(getElemkey() == null)
         {
            throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
         }
         if(getElemkey().length() > 10)
         {
            throw new DataException("INVALID_LENGTH", "elemkey");
         }
         statement.setObject(idx++, getElemkey(), java.sql.Types.CHAR);

         int updResult = statement.executeUpdate();
         if(updResult == 0)
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }

         if(updResult > 1)
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }

         statement.close();
      }
      catch(SQLException ex)
      {
         throw new DataException("ERROR_IN_METHOD", "updateAll() ", ex);
      }
      finally
      {
         try
         {
            // the statement is not yet prepared when an early check fails
            if(statement != null)
            {
               statement.close();
            }
         }
         catch(SQLException ex)
         {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", ex);
         }

         statement = null;
         setBusy(false);
      }

      setModified(false);
      eventSink.fireOperation("updateAll()",
         null);
   }
}
