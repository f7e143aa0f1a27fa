/*
 * Maps one CALVIBEX row to an object and runs insert, delete, select and key-changing update
 * statements for it over JDBC. Each of add, delete, retrieve and update first checks whether calls
 * are being queued; if so it records its name and arguments, and dispatch later replays that name
 * by calling the method again. Otherwise it resolves a connection through getActiveConnection,
 * prepares a statement with the schema prefix, validates both key columns and requires exactly one
 * affected or found row. On success it clears the modified state and fires an event; any exception
 * skips both.
 */
package app.solvovan;

import app.common.DbState;

import dataaccess.BaseRecord;
import dataaccess.DataObject;
import dataaccess.DataHelper;
import dataaccess.DbConnection;
import dataaccess.DataException;
import dataaccess.EventSink;
import dataaccess.TableDefinition;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Persistent record for one CALVIBEX row. Both columns form the key, so dataId holds all of the
 * row's state.
 */
public class  CalviBex extends BaseRecord implements Cloneable, java.io.Serializable
{
   /**
    * Never null after construction: the constructor substitutes an empty key, and setDataId
    * rejects null.
    */
   private CalviBexKey dataId;
   /**
    * Bound to dataId at construction; setDataId rebinds it whenever the key object is replaced.
    */
   private transient DataHelper persistence;
   /**
    * Holds no flags, so the loops over it in setModified and markAllModified do nothing; the
    * per-column flags live in CalviBexKey.modified.
    */
   boolean[] modified = new boolean[] { };
   /**
    * Shared by every instance; consulted only when an instance has no connection of its own.
    */
   private static DbConnection defaultConnection = null;
   private static String tablePrefix = "";
   /**
    * update builds its SQL from this definition together with the modified flags.
    */
   static TableDefinition metadata = new TableDefinition("CALVIBEX",new String[]{"ELEMKEY","TASKKEY"},null,new String[]{"ELEMKEY","TASKKEY"},null);

   public CalviBex() {
      this((CalviBexKey)null,null);
   }

   public CalviBex(DbConnection conn) {
      this((CalviBexKey)null,conn);
   }

   public CalviBex(CalviBexKey key) {
      this((CalviBexKey)key, null);
   }
   /**
    * A null key becomes an empty key, so getElemkey and getTaskkey return null rather than
    * throwing until values are set.
    */
   public CalviBex(CalviBexKey key, DbConnection conn) {
      super(conn);
      if (key == null)  {
         dataId = new CalviBexKey();
      }
      else {
         dataId = key;
      }
      persistence = new DataHelper(dataId, (BaseRecord)this);
   }
   
   /**
    * Replay goes through dispatch, whose name strings must match the one queued here exactly.
    */
   public void add() throws DataException {
      // while calls are being queued, record this one for later replay
      if (!isReplaying() && isQueueing()) {
         queueCall("add()", new java.lang.Object[]{});
         return;
      }   
      try {
         if (getActiveConnection() == null) 
            throw new DataException("NO_CONNECT_EXIST");
         // The prefix goes directly before the quoted table name, so "APP." gives APP."CALVIBEX".
         statement = getActiveConnection().getJdbcConnection().prepareStatement(
                "INSERT INTO ".concat(String.valueOf(getTablePrefix())).concat(String.valueOf("\"CALVIBEX\" (")).concat(String.valueOf(
                                 "                   \"ELEMKEY\",")).concat(String.valueOf(
                                 "                   \"TASKKEY\" )"))
                                 .concat(String.valueOf(
                                 "           VALUES (?,")).concat(String.valueOf(
                                 "                   ?) ")));

         // Validation runs after the statement is prepared, so a rejected value still leaves it
         // for the finally block to close. A value of 11 characters, such as "ABCDEFGHIJK", fails
         // the limit of 10.
         if (getElemkey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                 if (getElemkey().length() > 10)
                     throw new DataException("INVALID_LENGTH", "elemkey");
         statement.setObject(1, getElemkey(), Types.CHAR);
         if (getTaskkey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
                 if (getTaskkey().length() > 10)
                     throw new DataException("INVALID_LENGTH", "taskkey");
         statement.setObject(2, getTaskkey(), Types.CHAR);
         int affectedRows = statement.executeUpdate();
         // Zero rows here means the insert did nothing; more than one is also rejected, so success
         // means exactly one row.
         if (affectedRows == 0)
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         if (affectedRows > 1)
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         statement.close();
      } catch (SQLException e) {
         throw new DataException("ERROR_IN_METHOD", "add() ", e);
      }      
    finally {
         // Closing again after the explicit closes above is harmless, because JDBC treats closing
         // a closed statement as a no-op.
         if (statement != null) {
            try {
               statement.close();
            } catch (SQLException ignored) {
            }
         }
         statement = null;
         setBusy(false);
      }
      // Reached only when no exception escaped, so a failed insert leaves the modified flags and
      // fires no event.
      setModified(false);
      events.fireChanged("add()",null);
      
   }
   
   public Object clone() {
      // The copy keeps this instance's connection but gets a cloned key whose modified flags start
      // false.
      return new CalviBex((CalviBexKey)this.dataId.clone(), getConnection());
   }
   
   public void delete() throws DataException {
      if (!isReplaying() && isQueueing()) {
         queueCall("delete()", new java.lang.Object[]{});
         return;
      }   
      try {
         if (getActiveConnection() == null) 
            throw new DataException("NO_CONNECT_EXIST");
         // Both key columns appear in the WHERE clause, so at most the one matching row can be
         // removed.
         statement = getActiveConnection().getJdbcConnection().prepareStatement(
                "DELETE FROM ".concat(String.valueOf(getTablePrefix())).concat(String.valueOf("\"CALVIBEX\" WHERE ")).concat(String.valueOf(
                                 "             \"ELEMKEY\" = ? AND ")).concat(String.valueOf(
                                 "             \"TASKKEY\" = ? ")));
         if (getElemkey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                 if (getElemkey().length() > 10)
                     throw new DataException("INVALID_LENGTH", "elemkey");
         statement.setObject(1, getElemkey(), Types.CHAR);
         if (getTaskkey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
                 if (getTaskkey().length() > 10)
                     throw new DataException("INVALID_LENGTH", "taskkey");
         statement.setObject(2, getTaskkey(), Types.CHAR);
         int affectedRows = statement.executeUpdate();
         if (affectedRows == 0)
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         if (affectedRows > 1)
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         statement.close();
      } catch (SQLException e) {
         throw new DataException("ERROR_IN_METHOD", "delete() ", e);
      }      
    finally {
         if (statement != null) {
            try {
               statement.close();
            } catch (SQLException ignored) {
            }
         }
         statement = null;
         setBusy(false);
      }
      setModified(false);
      events.fireChanged("delete()",null);
      
   }
   
   /**
    * Equality depends only on the key values, so records holding different connections but the
    * same key are equal.
    */
   public boolean equals(java.lang.Object other) {
      if (!(other instanceof CalviBex))
      {
         return false;
      }
      CalviBex that = (CalviBex)other;
      if (!this.dataId.equals(that.dataId))
      {
         return false;
      }
      return true;
   }
   
   public Object[] getKeyValues() {
      return new Object[]{ getElemkey(), getTaskkey() };
   }
   
   public String[] getKeyStrings() {
      return new String[]{ getElemkey(), getTaskkey() };
   }
   
   /**
    * Resolution order: this instance's connection, then the class-wide default, then
    * DbConnection.getDefault().
    */
   public DbConnection getActiveConnection() {
      if (getConnection() != null)
         return getConnection();
      if (getDefaultConnection() != null)
         return getDefaultConnection();
      return DbConnection.getDefault();
   }
   
   public CalviBexKey getDataId() {
      return dataId;
   }
   
   public static DbConnection getDefaultConnection() {
      return defaultConnection;
   }
   
   public String getElemkey() {
      return dataId.getElemkey();
   }
   
   /**
    * Same fallback as getActiveConnection without the per-instance step.
    */
   protected static DbConnection resolveDefaultConnection() {
      if (defaultConnection != null)
      {
         return defaultConnection;
      }
      else
      {
         return DbConnection.getDefault();
      }
   }
   
   public DataObject getDataObject() {
      return dataId;
   }
   
   public static String getTablePrefix() {
      return DbState.getSchemaPrefix();
   }
   
   public String getTaskkey() {
      return dataId.getTaskkey();
   }
   
   public boolean isRetrievable() {
      return true;
   }
   
   public boolean isInsertable() {
      return false;
   }
   
   public boolean isModified() {
      // True if the base record is marked or any key setter has run since the last
      // setModified(false).
      return super.isModified() || (dataId.isChanged() );
   }
   
   public boolean isVersioned() {
      return false;
   }
   
   public boolean hasGeneratedKeys() {
      return false;
   }
   
   public void retrieve() throws DataException {
      if (!isReplaying() && isQueueing()) {
         queueCall("retrieve()", new java.lang.Object[]{});
         return;
      }   
      try {
         if (getActiveConnection() == null) 
            throw new DataException("NO_CONNECT_EXIST");
         // The select looks up the row by the same two columns it reads back, so a hit confirms
         // that the key exists.
         statement = getActiveConnection().getJdbcConnection().prepareStatement(
                "SELECT              \"ELEMKEY\",             \"TASKKEY\"         FROM ".concat(String.valueOf(getTablePrefix())).concat(String.valueOf("\"CALVIBEX\" WHERE ")).concat(String.valueOf(
                                 "             \"ELEMKEY\" = ? AND ")).concat(String.valueOf(
                                 "             \"TASKKEY\" = ? ")));
         if (getElemkey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                 if (getElemkey().length() > 10)
                     throw new DataException("INVALID_LENGTH", "elemkey");
         statement.setObject(1, getElemkey(), Types.CHAR);
         if (getTaskkey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
                 if (getTaskkey().length() > 10)
                     throw new DataException("INVALID_LENGTH", "taskkey");
         statement.setObject(2, getTaskkey(), Types.CHAR);
         ResultSet rs = statement.executeQuery();
         if (rs.next()) 
         {
            
            // Quiet setters load the values without marking the key modified, so the
            // setModified(false) afterwards leaves a clean state.
            setElemkeyQuiet(rs.getString(1));
            if (rs.wasNull())
                setElemkeyQuiet((String)null);
            
            setTaskkeyQuiet(rs.getString(2));
            if (rs.wasNull())
                setTaskkeyQuiet((String)null);
            
         }
         else
         {
            statement.close();
            // No matching row is reported as an error rather than leaving the fields unchanged
            // silently.
            throw new DataException("METHOD_NO_RESULTS");
         }
         statement.close();
      } catch (SQLException e) {
         throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
      }      
    finally {
         if (statement != null) {
            try {
               statement.close();
            } catch (SQLException ignored) {
            }
         }
         statement = null;
         setBusy(false);
      }
      setModified(false);
      events.fireRetrieved("retrieve()",null);
   }
   
   public void setDataId(CalviBexKey key) throws DataException {
      if (key == null) 
         throw new DataException("CANT_SET_DATAID_NULL");
      // The old key is captured before the swap so the property events can report old and new
      // values for each column.
      CalviBexKey oldVal = getDataId();
      dataId = key;
      persistence.rebind(dataId);
      setModified(true);
      // Every key column is flagged, so a later update treats both columns as changed.
      for (int i = 0; i < dataId.modified.length; i++) {
         dataId.modified[i] = true;
      }
      
      firePropertyChange("dataId", oldVal, key);
      
      firePropertyChange("elemkey", oldVal.getElemkey(), key.getElemkey());
      
      firePropertyChange("taskkey", oldVal.getTaskkey(), key.getTaskkey());
      
   }
   
   public static void setDefaultConnection(DbConnection conn) {
      defaultConnection = conn;
   }
   
   public void setElemkey(String elemkey) {
      dataId.setElemkey(elemkey);
   }
   
   /**
    * Only false clears anything: it resets the key's changed state and the flags. Passing true
    * just forwards to the base record.
    */
   public void setModified(boolean updateParent) {
      if (!updateParent) {
         dataId.setChanged(updateParent);
         for (int i=0; i < modified.length; ++i) { modified[i] = false; }
      }
      super.setModified(updateParent);
      
   }
   
   public void setDataObject(DataObject key) throws DataException {
      this.setDataId((CalviBexKey)key);
   }
   
   public static void setTablePrefix(String newPrefix) {
      // null becomes "", "" stays as it is, "APP" becomes "APP.", and "APP." is kept unchanged.
      if (newPrefix == null) 
          tablePrefix = "";
      else if (newPrefix.equals(""))
          tablePrefix = newPrefix;   
      else if (!newPrefix.endsWith("."))
          tablePrefix = String.valueOf(newPrefix).concat(String.valueOf("."));
      else 
          tablePrefix = newPrefix;
   }
   
   public void setTaskkey(String taskkey) {
      dataId.setTaskkey(taskkey);
   }
   
   void setElemkeyQuiet(String elemkey) {
      dataId.setElemkeyQuiet(elemkey);
   }
   
   void setTaskkeyQuiet(String taskkey) {
      dataId.setTaskkeyQuiet(taskkey);
   }
   
   public String toString() {
      return joinKey(".");
   }

   public String joinKey(String sep) {
      // String.valueOf turns a null column into "null", so an empty elemkey with taskkey "T1"
      // joins to "null.T1".
      return String.valueOf(String.valueOf(getElemkey()).concat(String.valueOf(sep))).concat(String.valueOf(getTaskkey()));
   }
   
   protected EventSink getLogger() {
      return events;
   }
   
   /**
    * The argument is the new key and this.dataId the current one; the new values are bound to the
    * first two parameters and the current values to the last two.
    */
   public void update(CalviBexKey dataId) throws DataException {
      if (!isReplaying() && isQueueing()) {
         queueCall("update(dataId)", new java.lang.Object[]{dataId});
         return;
      }   
      try {
         if (getActiveConnection() == null) 
            throw new DataException("NO_CONNECT_EXIST");
         int i = 1;
         if (dataId == null)
            throw new DataException("CANT_SET_DATAID_NULL");
         // A changed key forces every flag true, so the generated SQL covers all columns.
         if (this.dataId.isChanged()) markAllModified();
         statement = getActiveConnection().getJdbcConnection().prepareStatement(metadata.buildUpdateSql(getTablePrefix(), modified));
         if (dataId.getElemkey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                 if (dataId.getElemkey().length() > 10)
                     throw new DataException("INVALID_LENGTH", "elemkey");
         statement.setObject(i++, dataId.getElemkey(), Types.CHAR);
         if (dataId.getTaskkey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
                 if (dataId.getTaskkey().length() > 10)
                     throw new DataException("INVALID_LENGTH", "taskkey");
         statement.setObject(i++, dataId.getTaskkey(), Types.CHAR);
         if (getElemkey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                 if (getElemkey().length() > 10)
                     throw new DataException("INVALID_LENGTH", "elemkey");
         statement.setObject(i++, getElemkey(), Types.CHAR);
         if (getTaskkey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
                 if (getTaskkey().length() > 10)
                     throw new DataException("INVALID_LENGTH", "taskkey");
         statement.setObject(i++, getTaskkey(), Types.CHAR);
         int affectedRows = statement.executeUpdate();
         if (affectedRows == 0)
         {
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         if (affectedRows > 1)
         {
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         // Only after exactly one row changed does the record adopt the new key, firing its
         // property events; setModified(false) below then clears the flags that setDataId set.
         setDataId(dataId);
      } catch (SQLException e) {
         throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
      }      
    finally {
         if (statement != null) {
            try {
               statement.close();
            } catch (SQLException e) {
               throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
            }
         }
         statement = null;
         setBusy(false);
      }
      setModified(false);
      events.fireChanged("update(dataId)",null);
   }
   
   void markAllModified() {
      for (int i = 0; i < modified.length; ++i) { modified[i] = true; }
   }
   
   protected void setBusy(boolean on) {
      super.setBusy(on);
   }

   /**
    * Unknown names fall through without any action or error; update expects the new key as
    * args[0].
    */
   public void dispatch(String name, java.lang.Object[] args) throws Exception {
      if (name.equals("retrieve()")) {
         retrieve();
      }
      else if (name.equals("add()")) {
         add();
      }
      else if (name.equals("delete()")) {
         delete();
      }
      else if (name.equals("update(dataId)")) {
         update((CalviBexKey)args[0]);
      }
   }
}
