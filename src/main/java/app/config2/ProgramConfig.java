/*
 * Maps one row of the PRGNAME table onto an object: the row is keyed by a ProgramKey holding the
 * config name and extension, and carries a directory name, a file name and a short nicon value.
 * The public setters record which columns changed in changedFlags and mark the object modified,
 * while the assign methods used by retrieve() load values without doing either. add(), retrieve(),
 * delete(), update(), updateByDataId() and updateAll() each resolve a connection, length-check and
 * bind the values, and run one statement; on success they clear the modified state and fire an
 * event. When the record is not local and remote calls are allowed, each of them instead forwards
 * its name to invokeRemote, and invoke() maps those same names back to the methods. The table
 * prefix and a fallback connection are static and shared by all instances.
 */
package app.config2;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * Extends data.BaseRecord, from which it inherits the statement, eventManager, changeSupport and
 * notifyEnabled members used below.
 */
public class ProgramConfig extends data.BaseRecord
               implements Cloneable, Serializable
{
   /**
    * Class-wide fallback connection, consulted by resolveConnection() only when the instance has
    * none; it stays null until setDefaultConnection() is called.
    */
   private static data.DbConnection defaultConnection;
   /**
    * Schema prefix put in front of PRGNAME in every statement. setTablePrefix() keeps it
    * normalised so a non-empty value ends with a period, and when it is empty getTablePrefix()
    * falls back to the shared schema prefix.
    */
   private static String tablePrefix = "";
   
   /**
    * Key of the row; the constructor and setDataId() keep it non-null, and its config name and
    * extension feed every WHERE clause.
    */
   private ProgramKey dataId;
   
   /**
    * Helper bound to the current key; being transient it is left out of the serialized form, and
    * setDataId() rebinds it whenever the key is replaced.
    */
   private transient data.DataHelper dataHelper;
   
   private String directoryName;
   private String fileName;
   /**
    * Held as a short but bound to the NICON column as a long.
    */
   private short nicon;
   
   // Constants to indicate a particular column
   static final private int DIRECTORYNAME = 0;
   static final private int FILENAME = 1;
   static final private int NICON = 2;
   
   /**
    * One flag per data column, indexed by the constants above. Public setters raise a flag,
    * setModified(false) clears them all, and update() and updateByDataId() put only flagged
    * columns into their statements.
    */
   boolean[] changedFlags = {false, false, false};
   
   /**
    * Describes PRGNAME for the generated UPDATE statements: the key columns appear in the first
    * and third arrays and the data columns in the second. The data columns are listed in the same
    * order as the index constants, which the binding steps in update() and updateByDataId()
    * follow.
    */
   static data.TableDefinition sqlBuilder = new data.TableDefinition("PRGNAME",
         new String[] {"CONFIGNAME", "EXTENSION"},
         new String[] {"DIRECTORYNAME", "FILENAME", "NICON"},
         new String[] {"CONFIGNAME", "EXTENSION"}, null);
   
   /**
    * Delegates with a fresh key and no connection, so resolveConnection() will fall back to the
    * static or default connection.
    */
   public ProgramConfig()
   {
      this(null,null);
   }
   
   public ProgramConfig(data.DbConnection conn)
   {
      this(null,conn);
   }
   
   public ProgramConfig(ProgramKey key)
   {
      this(key,null);
   }
   
   /**
    * Starts with empty data values and substitutes a fresh ProgramKey for a null key, so dataId is
    * never null; the helper is created last because it needs the final key.
    */
   public ProgramConfig(ProgramKey key, data.DbConnection conn)
   {
      super(conn);
      directoryName = null;
      fileName = null;
      nicon = 0;
      
      if(key == null)
         this.dataId = new ProgramKey();
      else
         this.dataId = key;
      dataHelper = new data.DataHelper(this.dataId, this);
   }
   
   /**
    * Runs the operation whose name matches one of the strings the operations pass to invokeRemote.
    * Only update(dataId) reads value, taking its first element as the new key, and an unrecognised
    * name does nothing.
    */
   public void invoke(String s, Object[] value) throws Exception
   {
      if(s.equals("retrieve()"))
         retrieve();
      else if(s.equals("add()"))
         add();
      else if(s.equals("delete()"))
         delete();
      else if(s.equals("updateAll()"))
         updateAll();
      else if(s.equals("update(dataId)"))
         updateByDataId((ProgramKey) value[0]);
      else if(s.equals("update()"))
         update();
   }
   
   protected data.EventSink getEventManager()
   {
      return eventManager;
   }
   
   /**
    * Prefers the class-wide connection and otherwise returns the library default; unlike
    * resolveConnection() it ignores any per-instance connection.
    */
   protected static data.DbConnection getDefaultConnection()
   {
      if (defaultConnection != null)
         return defaultConnection;
      return data.DbConnection.getDefault();
   }
   
   protected void setNotifyEnabled(boolean ne)
   {
      super.setNotifyEnabled(ne);
   }
   
   void setConfigName(String col)
   {
        dataId.setConfigName(col);
   }
   
   /**
    * Loads the value without raising a changed flag or the modified state, so retrieve() can fill
    * the object without it looking edited; listeners hear about it only while notification is on.
    */
   void assignDirectoryName(String col)
   {
      if(notifyEnabled)
      {
         String oldValue = this.directoryName;
         this.directoryName = col;
         changeSupport.firePropertyChange("directoryname", oldValue, col);
      }
      else
         this.directoryName = col;
   }
   
   void setExtension(String col)
   {
        dataId.setExtension(col);
   }
   
   void assignFileName(String col)
   {
      if(notifyEnabled)
      {
         String oldValue = this.fileName;
         this.fileName = col;
         changeSupport.firePropertyChange("filename", oldValue, col);
      }
      else
         this.fileName = col;
   }
   
   /**
    * Same rule as assignDirectoryName(); the short values are boxed so they can travel as property
    * change values.
    */
   void assignNicon(short col)
   {
      if(notifyEnabled)
      {
         short oldValue = this.nicon;
         this.nicon = col;
         changeSupport.firePropertyChange("nicon", new Short(oldValue), new Short(col));
      }
      else
         this.nicon = col;
   }
   
   /**
    * Inserts all five columns from the current values. The config name (at most 20 characters),
    * the extension (10) and the file name (255) must be non-null, while a null directory name is
    * stored as SQL NULL.
    */
   public void add() throws data.DataException
   {
      // When the record is not local and remote calls are allowed, the insert happens elsewhere
      // and none of the local bookkeeping below runs.
      if(!isLocal() && isRemoteAllowed())
      {
         invokeRemote("add()",new Object[] {});
         return;
      }
      try
      {
         // Checked before preparing, so a missing connection fails with NO_CONNECT_EXIST rather
         // than a null pointer.
         if(resolveConnection() == null)
                throw(new data.DataException("NO_CONNECT_EXIST"));
         statement = resolveConnection().getJdbcConnection().prepareStatement(
            "INSERT INTO " + getTablePrefix() + "PRGNAME (" +
            "                   CONFIGNAME," + 
            "                   EXTENSION," + 
            "                   DIRECTORYNAME," + 
            "                   FILENAME," + 
            "                   NICON )" + 
            "           VALUES (?," + 
            "                   ?," + 
            "                   ?," + 
            "                   ?," + 
            "                   ?) "
            );
         // The checks run after the statement is prepared, so a rejected value, e.g. a
         // 21-character config name, still leaves a prepared statement for the finally block to
         // close.
         if(getConfigName() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "configname"));
         if(getConfigName().length() > 20)
            throw(new data.DataException("INVALID_LENGTH", "configname"));
         else
            statement.setObject(1, getConfigName(), java.sql.Types.CHAR);
         if(getExtension() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "extension"));
         if(getExtension().length() > 10)
            throw(new data.DataException("INVALID_LENGTH", "extension"));
         else
            statement.setObject(2, getExtension(), java.sql.Types.CHAR);
         if(getDirectoryName() == null)
            statement.setNull(3,java.sql.Types.VARCHAR);
         else if(getDirectoryName().length() > 255)
            throw(new data.DataException("INVALID_LENGTH", "directoryname"));
         else
            statement.setObject(3, getDirectoryName(), java.sql.Types.VARCHAR);
         if(getFileName() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "filename"));
         if(getFileName().length() > 255)
            throw(new data.DataException("INVALID_LENGTH", "filename"));
         else
            statement.setObject(4, getFileName(), java.sql.Types.VARCHAR);
         // The short is widened to a long for binding, so a value such as -3 is sent unchanged.
         statement.setLong(5, new Integer( (int)getNicon()).longValue());

         // Exactly one inserted row counts as success; zero or several rows raise an error after
         // the statement is closed.
         int count = statement.executeUpdate();
         if(count == 0)
         {
            statement.close();
            throw(new data.DataException("METHOD_AFFCTD_NOROWS"));
         }
         if(count > 1)
         {
            statement.close();
            throw(new data.DataException("METHOD_AFFCTD_MULTROWS"));
         }
         statement.close();
      }
      catch(SQLException ex)
      {
         // SQL failures are wrapped with the method name, so callers only deal with DataException.
         throw(new data.DataException("ERROR_IN_METHOD", "add() ", ex));
      }
      finally
      {
         try
         {
            // the statement is not yet prepared when a check above failed
            if(statement != null)
               statement.close();
         }
         catch(SQLException ex)
         {
            throw(new data.DataException("ERROR_IN_METHOD", "add() ", ex));
         }
         statement = null;
         // Notification is switched off after every attempt, whether it succeeded or not.
         setNotifyEnabled(false);
      }
      // Reached only when no exception was thrown, so the modified state and changed flags are
      // cleared, and listeners are notified, only after a successful insert.
      setModified(false);
      eventManager.fireOperation("add()", null);
   }
   
   /**
    * Copies the key through its own clone and shares the connection. The changed flags are not
    * copied, so the copy starts with all three false.
    */
   public Object clone()
   {
      ProgramConfig o = new ProgramConfig((ProgramKey)dataId.clone(), 
                                                  getConnection());
      o.directoryName = this.directoryName;
      o.fileName = this.fileName;
      o.nicon = this.nicon;
      return o;
   }
   
   /**
    * Removes the row matching the current key. Both key parts go through the same null and length
    * checks as in add(), and anything other than one deleted row is an error.
    */
   public void delete() throws data.DataException
   {
      if(!isLocal() && isRemoteAllowed())
      {
         invokeRemote("delete()",new Object[] {});
         return;
      }
      try
      {
         if(resolveConnection() == null)
                throw(new data.DataException("NO_CONNECT_EXIST"));
         statement = resolveConnection().getJdbcConnection().prepareStatement(
            "DELETE FROM " + getTablePrefix() + "PRGNAME WHERE " + 
            "             CONFIGNAME = ? AND " + 
            "             EXTENSION = ? "
            );
         if(getConfigName() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "configname"));
         if(getConfigName().length() > 20)
            throw(new data.DataException("INVALID_LENGTH", "configname"));
         else
            statement.setObject(1, getConfigName(), java.sql.Types.CHAR);
         if(getExtension() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "extension"));
         if(getExtension().length() > 10)
            throw(new data.DataException("INVALID_LENGTH", "extension"));
         else
            statement.setObject(2, getExtension(), java.sql.Types.CHAR);

         int count = statement.executeUpdate();
         if(count == 0)
         {
            statement.close();
            throw(new data.DataException("METHOD_AFFCTD_NOROWS"));
         }
         if(count > 1)
         {
            statement.close();
            throw(new data.DataException("METHOD_AFFCTD_MULTROWS"));
         }
         statement.close();
      }
      catch(SQLException ex)
      {
         throw(new data.DataException("ERROR_IN_METHOD", "delete() ", ex));
      }
      finally
      {
         try
         {
            // the statement is not yet prepared when a check above failed
            if(statement != null)
               statement.close();
         }
         catch(SQLException ex)
         {
            throw(new data.DataException("ERROR_IN_METHOD", "delete() ", ex));
         }
         statement = null;
         setNotifyEnabled(false);
      }
      setModified(false);
      eventManager.fireOperation("delete()", null);
   }
   
   /**
    * Two records are equal when their keys are equal and each data field matches. The reference
    * test lets two null strings count as equal, and a null on only one side makes the records
    * differ. The connection and the modified state are not compared.
    */
   public boolean equals(Object obj)
   {
      if(!(obj instanceof ProgramConfig))
         return false;

      ProgramConfig o2 = (ProgramConfig) obj;
      if(!this.dataId.equals(o2.dataId))
      {
         return false;
      }
      if(this.directoryName != o2.directoryName)
      {
         if(this.directoryName == null || o2.directoryName == null)
         {
            return false;
         }
         else
         {
            if(!this.directoryName.equals(o2.directoryName))
            {
               return false;
            }
         }
      }
      if(this.fileName != o2.fileName)
      {
         if(this.fileName == null || o2.fileName == null)
         {
            return false;
         }
         else
         {
            if(!this.fileName.equals(o2.fileName))
            {
               return false;
            }
         }
      }
      if(this.nicon != o2.nicon)
      {
         return false;
      }
      return true;
   }
   
   /**
    * Values in column order, key parts first; nicon is boxed as a Short.
    */
   public Object[] getValues()
   {
      return new Object[] {
         getConfigName(),
         getExtension(),
         getDirectoryName(),
         getFileName(),
         new Short(getNicon()) 
      };
   }
   
   /**
    * Same order as getValues(); null strings stay null in the array while nicon becomes its
    * decimal text.
    */
   public String[] getStringValues()
   {
      return new String[] {
         getConfigName(),
         getExtension(),
         getDirectoryName(),
         getFileName(),
         String.valueOf(getNicon()) 
      };
   }
   
   public String getConfigName()
   {
        return dataId.getConfigName();
   }
   
   /**
    * Picks the first available connection: the instance's own, then the class-wide one, then the
    * library default. The operations call it twice, once to test for null and once to prepare the
    * statement.
    */
   public data.DbConnection resolveConnection()
   {
      if (getConnection() != null)   
         return getConnection();
      if (getStaticConnection() != null)
         return getStaticConnection();
      return data.DbConnection.getDefault();
   }
   
   public ProgramKey getDataId()
   {
      return dataId;
   }
   
   public static data.DbConnection getStaticConnection()
   {
      return defaultConnection;
   }
   
   public String getDirectoryName()
   {
      return directoryName;
   }
   
   public String getExtension()
   {
        return dataId.getExtension();
   }
   
   public String getFileName()
   {
      return fileName;
   }
   
   public short getNicon()
   {
      return nicon;
   }
   
   public data.DataObject getKey()
   {
      return dataId;
   }
   
   /**
    * Example: after setTablePrefix("sales") this returns "sales.", giving sales.PRGNAME; with no
    * prefix set it returns the shared schema prefix instead.
    */
   public static String getTablePrefix()
   {
      if(!tablePrefix.equals(""))
         return tablePrefix;
      return app.common.DbState.getSchemaPrefix();
   }
   
   /**
    * This method and the flags below give fixed answers for this record type: persistent,
    * writable, visible, unlocked and not searchable.
    */
   public boolean isPersistent()
   {
      return true;
   }

   public boolean isReadOnly()
   {
      return false;
   }

   public boolean isVisible()
   {
      return true;
   }

   public boolean isLocked()
   {
      return false;
   }

   public boolean isSearchable()
   {
      return false;
   }
   
   /**
    * Also counts a change to the key itself, which setModified(false) clears along with the
    * record's own state.
    */
   public boolean isModified()
   {
      return super.isModified() || dataId.isModified();
   }
   
   public boolean isRemote()
   {
      return false;
   }

   public boolean isNew()
   {
      return false;
   }
   
   /**
    * Reads the data columns of the row matching the current key and loads them through the assign
    * methods, so no changed flags are raised. If no row matches it throws METHOD_NO_RESULTS, and
    * only the first row of the result is used.
    */
   public void retrieve() throws data.DataException
   {
      if(!isLocal() && isRemoteAllowed())
      {
         invokeRemote("retrieve()",new Object[] {});
         return;
      }
      try
      {
         if(resolveConnection() == null)
                throw(new data.DataException("NO_CONNECT_EXIST"));
         statement = resolveConnection().getJdbcConnection().prepareStatement(
            "SELECT " + 
            "             DIRECTORYNAME," +
            "             FILENAME," +
            "             NICON " +
            "        FROM " + getTablePrefix() + "PRGNAME WHERE " + 
            "             CONFIGNAME = ? AND " + 
            "             EXTENSION = ? "
            );
         if(getConfigName() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "configname"));
         if(getConfigName().length() > 20)
            throw(new data.DataException("INVALID_LENGTH", "configname"));
         else
            statement.setObject(1, getConfigName(), java.sql.Types.CHAR);
         if(getExtension() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "extension"));
         if(getExtension().length() > 10)
            throw(new data.DataException("INVALID_LENGTH", "extension"));
         else
            statement.setObject(2, getExtension(), java.sql.Types.CHAR);

         java.sql.ResultSet rSet = statement.executeQuery();
         if(!rSet.next())
         {
            statement.close();
            throw(new data.DataException("METHOD_NO_RESULTS"));
         }
         // Columns are read by their position in the SELECT list: 1 is the directory name, 2 the
         // file name and 3 nicon.
         assignDirectoryName(rSet.getString(1));
         if(rSet.wasNull())
            assignDirectoryName(null);
         assignFileName(rSet.getString(2));
         if(rSet.wasNull())
            assignFileName(null);
         // getShort gives 0 for SQL NULL, so a null NICON loads as 0.
         assignNicon(rSet.getShort(3));

         statement.close();
      }
      catch(SQLException ex)
      {
         throw(new data.DataException("ERROR_IN_METHOD", "retrieve() ", ex));
      }
      finally
      {
         try
         {
            // closing the statement also closes its result set
            if(statement != null)
               statement.close();
         }
         catch(SQLException ex)
         {
            throw(new data.DataException("ERROR_IN_METHOD", "retrieve() ", ex));
         }
         statement = null;
         setNotifyEnabled(false);
      }
      // Clears the flags so the freshly loaded values do not count as edits, then fires a retrieve
      // event rather than an operation event.
      setModified(false);
      eventManager.fireRetrieve("retrieve()", null);
   }
   
   /**
    * Used when the key has changed, so that an update rewrites every data column and not just the
    * edited ones.
    */
   void markAllChanged()
   {
      for(int i = 0; i < changedFlags.length; i++)
         changedFlags[i] = true;
   }
   
   public void setDescription(String col)
   {
        dataId.setDescription(col);
   }
   
   /**
    * Replaces the key, rebinds the helper, and marks the record and every key column as changed.
    * It fires one event for the key object and one each for the config name and extension;
    * oldValue is never null because the constructor always sets a key.
    */
   public void setDataId(ProgramKey dataId) throws data.DataException
   {
      // A null key is refused so dataId stays non-null.
      if(dataId ==  null)
         throw(new data.DataException("CANT_SET_DATAID_NULL"));
      ProgramKey oldValue = this.dataId;
      this.dataId = dataId;
      this.dataHelper.setDataId(this.dataId);
      this.setModified(true);
      for(int i = 0; i < this.dataId.changedFlags.length; i++)
         this.dataId.changedFlags[i] = true;
            this.firePropertyChange("dataId", oldValue, dataId);
      this.firePropertyChange("configname", oldValue.getConfigName(), dataId.getConfigName());
      this.firePropertyChange("extension", oldValue.getExtension(), dataId.getExtension());
   }
   
   public static void setDefaultConnection(data.DbConnection conn)
   {
      defaultConnection = conn;
   }
   
   /**
    * Public setters raise the column's changed flag and the modified state, then always fire a
    * property change, unlike the assign methods.
    */
   public void setDirectoryName(String col)
   {
        String oldValue = this.directoryName;
      changedFlags[DIRECTORYNAME] = true;
        this.directoryName = col;
        this.setModified(true);
        changeSupport.firePropertyChange("directoryname", oldValue, col);
   }
   
   public void setDirectory(String col)
   {
        dataId.setDirectory(col);
   }
   
   public void setFileName(String col)
   {
        String oldValue = this.fileName;
      changedFlags[FILENAME] = true;
        this.fileName = col;
        this.setModified(true);
        changeSupport.firePropertyChange("filename", oldValue, col);
   }
   
   /**
    * Passing false also resets the key's modified state and every changed flag, which is how each
    * successful operation ends; passing true leaves the flags alone.
    */
   public void setModified(boolean b)
   {
      if(!b)
      {
         dataId.setModified(false);
         for(int i = 0; i < changedFlags.length; i++)
            changedFlags[i] = false;
      }
      super.setModified(b);
      
   }
   
   public void setNicon(short col)
   {
        short oldValue = this.nicon;
      changedFlags[NICON] = true;
        this.nicon = col;
        this.setModified(true);
        changeSupport.firePropertyChange("nicon", new Short(oldValue), new Short(col));
   }
   
   /**
    * Generic key setter; the argument must be a ProgramKey or the cast throws ClassCastException.
    */
   public void setKey(data.DataObject dataId) throws data.DataException
   {
      this.setDataId((ProgramKey) dataId);
   }
   
   /**
    * Normalises the prefix: null becomes empty, empty stays empty, "sales" becomes "sales." and
    * "sales." is kept as given.
    */
   public static void setTablePrefix(String prefix)
   {
      if(prefix ==  null)
         tablePrefix = "";
      else if(prefix.equals(""))
         tablePrefix = prefix;
      else if(!prefix.endsWith("."))
         tablePrefix = prefix + ".";
      else
         tablePrefix = prefix;
   }
   
   /**
    * Returns a string with all values of db
    * row separated by periods
    */
   public String toString()
   {
      return this.toDelimitedString(".");
   }
   
   /**
    * Returns a string with all values of db
    * row separated by given delimeter
    */
   public String toDelimitedString(String delimeter)
   {
      // Null values appear as the text null. For example, with delimiter "," a record with key A
      // and B, no directory, file f and nicon 0 gives A,B,null,f,0.
      return getConfigName() + delimeter +
         getExtension() + delimeter +
         getDirectoryName() + delimeter +
         getFileName() + delimeter +
         getNicon() ;
   }
   
   /**
    * Writes only the flagged data columns to the row matching the current key; it throws
    * NO_CHANGES_MADE when neither the record nor its key is modified.
    */
   public void update() throws data.DataException
   {
      if(!isLocal() && isRemoteAllowed())
      {
         invokeRemote("update()",null);
         return;
      }
      try
      {
         if(resolveConnection() == null)
                throw(new data.DataException("NO_CONNECT_EXIST"));
         if(!isModified())
              throw(new data.DataException("NO_CHANGES_MADE"));
        // If the key was changed, every column is flagged so that all of them are written.
        if(dataId.isModified())
           markAllChanged();
         
         statement = resolveConnection().getJdbcConnection().prepareStatement(
            sqlBuilder.getUpdateSql(getTablePrefix(), changedFlags));
         
         // Placeholders are bound in this order: the flagged data columns by index, then config
         // name and extension. For example, with only FILENAME and NICON flagged, 1 is the file
         // name, 2 nicon, 3 the config name and 4 the extension.
         int i = 1;
         if(changedFlags[DIRECTORYNAME])
         {
            if(getDirectoryName() == null)
               statement.setNull(i++,java.sql.Types.VARCHAR);
            else if(getDirectoryName().length() > 255)
               throw(new data.DataException("INVALID_LENGTH", "directoryname"));
            else
               statement.setObject(i++, getDirectoryName(), java.sql.Types.VARCHAR);
         }
         if(changedFlags[FILENAME])
         {
            if(getFileName() == null)
               throw(new data.DataException("COLUMN_NOT_NULLABLE", "filename"));
            if(getFileName().length() > 255)
               throw(new data.DataException("INVALID_LENGTH", "filename"));
            else
               statement.setObject(i++, getFileName(), java.sql.Types.VARCHAR);
         }
         if(changedFlags[NICON])
            statement.setLong(i++, new Integer( (int)getNicon()).longValue());
         if(getConfigName() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "configname"));
         if(getConfigName().length() > 20)
            throw(new data.DataException("INVALID_LENGTH", "configname"));
         else
            statement.setObject(i++, getConfigName(), java.sql.Types.CHAR);
         if(getExtension() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "extension"));
         if(getExtension().length() > 10)
            throw(new data.DataException("INVALID_LENGTH", "extension"));
         else
            statement.setObject(i++, getExtension(), java.sql.Types.CHAR);

         // Unlike add(), this path leaves the statement for the finally block to close.
         int count = statement.executeUpdate();
         if(count == 0)
            throw(new data.DataException("METHOD_AFFCTD_NOROWS"));
         else if(count > 1)
            throw(new data.DataException("METHOD_AFFCTD_MULTROWS"));
      }
      catch(SQLException ex)
      {
         throw(new data.DataException("ERROR_IN_METHOD", "update() ", ex));
      }
      finally
      {
         try
         {
            // the statement is not yet prepared when a check above failed
            if(statement != null)
               statement.close();
         }
         catch(SQLException ex)
         {
            throw(new data.DataException("ERROR_IN_METHOD", "update() ", ex));
         }
         statement = null;
         setNotifyEnabled(false);
      }
      setModified(false);
      eventManager.fireOperation("update()", null);
   }
   
   /**
    * Moves the row from the current key to the key passed in; the parameter dataId shadows the
    * field. Placeholders run new config name, new extension, the flagged data columns, then the
    * current config name and extension. The parameter is installed as the key only after exactly
    * one row was updated.
    */
   public void updateByDataId(ProgramKey dataId) throws data.DataException
   {
      if(!isLocal() && isRemoteAllowed())
      {
         invokeRemote("update(dataId)",new Object[] {dataId});
         return;
      }
      try
      {
         if(resolveConnection() == null)
                throw(new data.DataException("NO_CONNECT_EXIST"));
         // Checked after the connection, so a missing connection is reported first.
         if(dataId ==  null)
            throw(new data.DataException("CANT_SET_DATAID_NULL"));
        // Tests this.dataId, the current key, not the parameter.
        if(this.dataId.isModified())
           markAllChanged();
         statement = resolveConnection().getJdbcConnection().prepareStatement(
            sqlBuilder.getUpdateByKeySql(getTablePrefix(), changedFlags));

         int i = 1;
         if(dataId.getConfigName() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "configname"));
         if(dataId.getConfigName().length() > 20)
            throw(new data.DataException("INVALID_LENGTH", "configname"));
         else
            statement.setObject(i++, dataId.getConfigName(), java.sql.Types.CHAR);
         if(dataId.getExtension() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "extension"));
         if(dataId.getExtension().length() > 10)
            throw(new data.DataException("INVALID_LENGTH", "extension"));
         else
            statement.setObject(i++, dataId.getExtension(), java.sql.Types.CHAR);
         if(changedFlags[DIRECTORYNAME])
         {
            if(getDirectoryName() == null)
               statement.setNull(i++,java.sql.Types.VARCHAR);
            else if(getDirectoryName().length() > 255)
               throw(new data.DataException("INVALID_LENGTH", "directoryname"));
            else
               statement.setObject(i++, getDirectoryName(), java.sql.Types.VARCHAR);
         }
         if(changedFlags[FILENAME])
         {
            if(getFileName() == null)
               throw(new data.DataException("COLUMN_NOT_NULLABLE", "filename"));
            if(getFileName().length() > 255)
               throw(new data.DataException("INVALID_LENGTH", "filename"));
            else
               statement.setObject(i++, getFileName(), java.sql.Types.VARCHAR);
         }
         if(changedFlags[NICON])
            statement.setLong(i++, new Integer( (int)getNicon()).longValue());
         if(getConfigName() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "configname"));
         if(getConfigName().length() > 20)
            throw(new data.DataException("INVALID_LENGTH", "configname"));
         else
            statement.setObject(i++, getConfigName(), java.sql.Types.CHAR);
         if(getExtension() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "extension"));
         if(getExtension().length() > 10)
            throw(new data.DataException("INVALID_LENGTH", "extension"));
         else
            statement.setObject(i++, getExtension(), java.sql.Types.CHAR);

         int count = statement.executeUpdate();
         if(count == 0)
            throw(new data.DataException("METHOD_AFFCTD_NOROWS"));
         else if(count > 1)
            throw(new data.DataException("METHOD_AFFCTD_MULTROWS"));
         // setDataId() marks the record modified; the setModified(false) after the finally block
         // clears that again.
         setDataId(dataId);
      }
      catch(SQLException ex)
      {
         throw(new data.DataException("ERROR_IN_METHOD", "update(dataId) ", ex));
      }
      finally
      {
         try
         {
            // the statement is not yet prepared when a check above failed
            if(statement != null)
               statement.close();
         }
         catch(SQLException ex)
         {
            throw(new data.DataException("ERROR_IN_METHOD", "update(dataId) ", ex));
         }
         statement = null;
         setNotifyEnabled(false);
      }
      setModified(false);
      eventManager.fireOperation("update(dataId)", null);
   }
   
   /**
    * Writes all three data columns regardless of the changed flags and without checking whether
    * anything was modified. Placeholders 1 to 3 are the data columns and 4 to 5 the key.
    */
   public void updateAll() throws data.DataException
   {
      if(!isLocal() && isRemoteAllowed())
      {
         invokeRemote("updateAll()",new Object[] {});
         return;
      }
      try
      {
         if(resolveConnection() == null)
                throw(new data.DataException("NO_CONNECT_EXIST"));
         statement = resolveConnection().getJdbcConnection().prepareStatement(
            "UPDATE " + getTablePrefix() + "PRGNAME SET " + 
            "                   DIRECTORYNAME = ?, " + 
            "                   FILENAME = ?, " + 
            "                   NICON = ?" + 
            "         WHERE " + 
            "             CONFIGNAME = ? AND " + 
            "             EXTENSION = ? "
            );

         if(getDirectoryName() == null)
            statement.setNull(1,java.sql.Types.VARCHAR);
         else if(getDirectoryName().length() > 255)
            throw(new data.DataException("INVALID_LENGTH", "directoryname"));
         else
            statement.setObject(1, getDirectoryName(), java.sql.Types.VARCHAR);
         if(getFileName() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "filename"));
         if(getFileName().length() > 255)
            throw(new data.DataException("INVALID_LENGTH", "filename"));
         else
            statement.setObject(2, getFileName(), java.sql.Types.VARCHAR);
         statement.setLong(3, new Integer( (int)getNicon()).longValue());
         if(getConfigName() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "configname"));
         if(getConfigName().length() > 20)
            throw(new data.DataException("INVALID_LENGTH", "configname"));
         else
            statement.setObject(4, getConfigName(), java.sql.Types.CHAR);
         if(getExtension() == null)
            throw(new data.DataException("COLUMN_NOT_NULLABLE", "extension"));
         if(getExtension().length() > 10)
            throw(new data.DataException("INVALID_LENGTH", "extension"));
         else
            statement.setObject(5, getExtension(), java.sql.Types.CHAR);

         int count = statement.executeUpdate();
         if(count == 0)
         {
            statement.close();
            throw(new data.DataException("METHOD_AFFCTD_NOROWS"));
         }
         if(count > 1)
         {
            statement.close();
            throw(new data.DataException("METHOD_AFFCTD_MULTROWS"));
         }
         statement.close();
      }
      catch(SQLException ex)
      {
         throw(new data.DataException("ERROR_IN_METHOD", "updateAll() ", ex));
      }
      finally
      {
         try
         {
            // the statement is not yet prepared when a check above failed
            if(statement != null)
               statement.close();
         }
         catch(SQLException ex)
         {
            throw(new data.DataException("ERROR_IN_METHOD", "updateAll() ", ex));
         }
         statement = null;
         setNotifyEnabled(false);
      }
      setModified(false);
      eventManager.fireOperation("updateAll()", null);
   }
   
   
   
}
