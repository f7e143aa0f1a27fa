/*
 * Maps a record with two keys onto the calvibex table through JDBC, with CalviBexId holding the
 * key values and their modified state. Each of add, delete, retrieve and update either forwards
 * its signature through dispatchRemote or works locally. Locally it resolves a connection,
 * prepares SQL, checks both keys before binding them and executes. A finally block then closes the
 * statement, sets the statement field back to null and calls setAutoCommitMode(false). After a
 * local success the record is marked unmodified and an event is published on eventSink.
 */
package app.task2;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Record for one row of the "calvibex" table, identified by the pair elemkey and taskkey, both
 * held in a CalviBexId. add, delete, retrieve and update run locally only in direct mode or when
 * remote dispatch is unavailable.
 */
public class CalviBex extends BaseRecord implements Cloneable, Serializable {
   /**
    * Bound to dataId in the constructor and rebound in setDataId, the only places dataId is
    * assigned. Being transient, it is null in an instance restored by Java serialization.
    */
   private transient DataHelper helper;
   private static String schemaPrefix = "";
   /**
    * One connection shared by the whole class. resolveConnection falls back to it only when the
    * instance has no explicit connection.
    */
   private static DbConnection defaultConnection;
   private CalviBexId dataId;
   /**
    * This array has length zero, so the loops over it in markAllModified and setModified run no
    * iterations. The flags for each key live in dataId.modifiedFlags.
    */
   boolean[] modifiedFlags = new boolean[0];
   /**
    * Names elemkey and taskkey in two of its positions. update asks it for the UPDATE statement
    * text, passing the schema prefix and modifiedFlags.
    */
   static TableDefinition tableDef = new TableDefinition("calvibex", new String[]{"elemkey", "taskkey"}, null, new String[]{"elemkey", "taskkey"}, null);

   public CalviBex() {
      this((CalviBexId)null, (DbConnection)null);
   }

   public CalviBex(DbConnection connection) {
      this((CalviBexId)null, connection);
   }

   public CalviBex(CalviBexId id) {
      this(id, (DbConnection)null);
   }

   /**
    * A null id is replaced by an empty CalviBexId, so dataId is never null after construction. The
    * helper is bound to that same id object.
    */
   public CalviBex(CalviBexId id, DbConnection connection) {
      super(connection);
      if (id == null) {
         this.dataId = new CalviBexId();
      } else {
         this.dataId = id;
      }

      this.helper = new DataHelper(this.dataId, this);
   }

   // Runs a call that was handed over by its method signature.
   public void dispatch(String method, Object[] args) throws Exception {
      // Signatures other than these four are ignored without error. For "update(dataId)", args[0]
      // must be a CalviBexId or the cast fails.
      if (method.equals("retrieve()")) {
         this.retrieve();
      } else if (method.equals("add()")) {
         this.add();
      } else if (method.equals("delete()")) {
         this.delete();
      } else if (method.equals("update(dataId)")) {
         this.update((CalviBexId)args[0]);
      }

   }

   protected EventSink getEventSource() {
      return this.eventSink;
   }

   protected static DbConnection getDefaultConnection() {
      // Falls back to DbConnection.currentConnection() when no class default is set. Unlike
      // resolveConnection, it ignores any connection given to an instance.
      return defaultConnection != null ? defaultConnection : DbConnection.currentConnection();
   }

   protected void setAutoCommitMode(boolean value) {
      super.setAutoCommitMode(value);
   }

   /**
    * Called from finally blocks where the statement may already be closed; JDBC treats closing a
    * closed statement as having no effect.
    */
   private void closeStatementQuietly() {
      try {
         if (this.statement != null) {
            this.statement.close();
         }
      } catch (SQLException closeError) {
         // Best effort; the outcome of the method itself is kept.
      }
   }

   /**
    * Passes through to the restore method on dataId, which sets the value without raising the
    * modified flag for that key. retrieve uses it to load column values.
    */
   void restoreElemKey(String elemKey) {
      this.dataId.restoreElemKey(elemKey);
   }

   void restoreTaskKey(String taskKey) {
      this.dataId.restoreTaskKey(taskKey);
   }

   public void add() throws DataException {
      // Remote dispatch is chosen only when direct mode is off and the record is remote capable.
      // The signature string sent must match a branch in dispatch.
      if (!this.isDirectMode() && this.isRemoteCapable()) {
         this.dispatchRemote("add()", new Object[0]);
      } else {
         try {
            if (this.resolveConnection() == null) {
               throw new DataException("NO_CONNECT_EXIST");
            }

            // The statement is prepared before the key checks, so a failing check still leaves an
            // open statement for the finally block to close.
            this.statement = this.resolveConnection().getJdbcConnection().prepareStatement("INSERT INTO " + this.getSchemaPrefix() + "\"calvibex\" (" + "                   \"elemkey\"," + "                   \"taskkey\" )" + "           VALUES (?," + "                   ?) ");
            if (this.getElemKey() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }

            // Keys longer than 10 characters are rejected before binding. A 10-character elemkey
            // passes; an 11-character one throws INVALID_LENGTH, and the finally block still runs.
            if (this.getElemKey().length() > 10) {
               throw new DataException("INVALID_LENGTH", "elemkey");
            }

            // Type code 1 is java.sql.Types.CHAR, so the key is bound as a CHAR value.
            this.statement.setObject(1, this.getElemKey(), 1);
            if (this.getTaskKey() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }

            if (this.getTaskKey().length() > 10) {
               throw new DataException("INVALID_LENGTH", "taskkey");
            }

            this.statement.setObject(2, this.getTaskKey(), 1);
            // Exactly one inserted row counts as success. Zero rows, or more than one, throws
            // after the statement is closed.
            int rows = this.statement.executeUpdate();
            if (rows == 0) {
               this.statement.close();
               throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if (rows > 1) {
               this.statement.close();
               throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            this.statement.close();
         } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "add() ", e);
         } finally {
            this.closeStatementQuietly();
            this.statement = null;
            this.setAutoCommitMode(false);
         }

         // Reached only when the try block completed, so the flags are cleared and the add() event
         // is published only on success.
         this.setModified(false);
         this.eventSink.publish("add()", (String[])null);
      }
   }

   /**
    * Copies the key values through CalviBexId.clone and keeps the explicit connection. The copy
    * gets its own helper, and its id starts with a fresh flag array in which every flag is false.
    */
   public Object clone() {
      return new CalviBex((CalviBexId)this.dataId.clone(), this.getExplicitConnection());
   }

   public void delete() throws DataException {
      if (!this.isDirectMode() && this.isRemoteCapable()) {
         this.dispatchRemote("delete()", new Object[0]);
      } else {
         try {
            if (this.resolveConnection() == null) {
               throw new DataException("NO_CONNECT_EXIST");
            }

            // The row is chosen by both keys. A delete that matches no row throws
            // METHOD_AFFCTD_NOROWS, so deleting an absent row is reported as an error.
            this.statement = this.resolveConnection().getJdbcConnection().prepareStatement("DELETE FROM " + this.getSchemaPrefix() + "\"calvibex\" WHERE " + "             \"elemkey\" = ? AND " + "             \"taskkey\" = ? ");
            if (this.getElemKey() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }

            if (this.getElemKey().length() > 10) {
               throw new DataException("INVALID_LENGTH", "elemkey");
            }

            this.statement.setObject(1, this.getElemKey(), 1);
            if (this.getTaskKey() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }

            if (this.getTaskKey().length() > 10) {
               throw new DataException("INVALID_LENGTH", "taskkey");
            }

            this.statement.setObject(2, this.getTaskKey(), 1);
            int rows = this.statement.executeUpdate();
            if (rows == 0) {
               this.statement.close();
               throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if (rows > 1) {
               this.statement.close();
               throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            this.statement.close();
         } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", e);
         } finally {
            this.closeStatementQuietly();
            this.statement = null;
            this.setAutoCommitMode(false);
         }

         this.setModified(false);
         this.eventSink.publish("delete()", (String[])null);
      }
   }

   /**
    * Compares only the key pair in dataId; the connection and modified state play no part.
    */
   public boolean equals(Object other) {
      if (!(other instanceof CalviBex)) {
         return false;
      } else {
         CalviBex that = (CalviBex)other;
         if (!this.dataId.equals(that.dataId)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public Object[] getKeyValues() {
      return new Object[]{this.getElemKey(), this.getTaskKey()};
   }

   public String[] getKeyStrings() {
      return new String[]{this.getElemKey(), this.getTaskKey()};
   }

   /**
    * Picks the instance's explicit connection first, then the class default, then
    * DbConnection.currentConnection().
    */
   public DbConnection resolveConnection() {
      if (this.getExplicitConnection() != null) {
         return this.getExplicitConnection();
      } else if (this.getStaticConnection() != null) {
         return this.getStaticConnection();
      } else {
         return DbConnection.currentConnection();
      }
   }

   public CalviBexId getDataId() {
      return this.dataId;
   }

   public static DbConnection getStaticConnection() {
      return defaultConnection;
   }

   public String getElemKey() {
      return this.dataId.getElemKey();
   }

   public DataObject getDataObject() {
      return this.dataId;
   }

   public static String getSchemaPrefix() {
      return DbState.getSchemaPrefix();
   }

   public String getTaskKey() {
      return this.dataId.getTaskKey();
   }

   public boolean isInsertable() {
      return true;
   }

   public boolean isDeletable() {
      return false;
   }

   /**
    * True if either the record or its id is marked modified, so a key changed through setElemKey
    * shows up here.
    */
   public boolean isModified() {
      return super.isModified() || this.dataId.isModified();
   }

   public boolean hasAutoKey() {
      return false;
   }

   public boolean isKeyGenerated() {
      return false;
   }

   public void retrieve() throws DataException {
      if (!this.isDirectMode() && this.isRemoteCapable()) {
         this.dispatchRemote("retrieve()", new Object[0]);
      } else {
         try {
            if (this.resolveConnection() == null) {
               throw new DataException("NO_CONNECT_EXIST");
            }

            // Reads back the two key columns of the row matched by both keys.
            this.statement = this.resolveConnection().getJdbcConnection().prepareStatement("SELECT              \"elemkey\",             \"taskkey\"         FROM " + this.getSchemaPrefix() + "\"calvibex\" WHERE " + "             \"elemkey\" = ? AND " + "             \"taskkey\" = ? ");
            if (this.getElemKey() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }

            if (this.getElemKey().length() > 10) {
               throw new DataException("INVALID_LENGTH", "elemkey");
            }

            this.statement.setObject(1, this.getElemKey(), 1);
            if (this.getTaskKey() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }

            if (this.getTaskKey().length() > 10) {
               throw new DataException("INVALID_LENGTH", "taskkey");
            }

            this.statement.setObject(2, this.getTaskKey(), 1);
            ResultSet rs = this.statement.executeQuery();
            // Only the first row is read. When there is no row, the statement is closed and
            // METHOD_NO_RESULTS is thrown.
            if (rs.next()) {
               // The restore methods load the values without setting the modified flag for either
               // key.
               this.restoreElemKey(rs.getString(1));
               if (rs.wasNull()) {
                  this.restoreElemKey((String)null);
               }

               this.restoreTaskKey(rs.getString(2));
               if (rs.wasNull()) {
                  this.restoreTaskKey((String)null);
               }

               rs.close();
               this.statement.close();
            } else {
               this.statement.close();
               throw new DataException("METHOD_NO_RESULTS");
            }
         } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
         } finally {
            this.closeStatementQuietly();
            this.statement = null;
            this.setAutoCommitMode(false);
         }

         this.setModified(false);
         // Uses publishRetrieved, whereas add, delete and update call publish.
         this.eventSink.publishRetrieved("retrieve()", (String[])null);
      }
   }

   /**
    * Sets every entry of this record's own modifiedFlags, not those held by dataId.
    */
   void markAllModified() {
      for(int i = 0; i < this.modifiedFlags.length; ++i) {
         this.modifiedFlags[i] = true;
      }

   }

   /**
    * Swaps in the new id, rebinds the helper and marks the record and both key flags modified. It
    * then fires change events for the id and for each key, with old and new values. The null check
    * comes first, so a null id leaves the record unchanged.
    */
   public void setDataId(CalviBexId id) throws DataException {
      if (id == null) {
         throw new DataException("CANT_SET_DATAID_NULL");
      } else {
         CalviBexId oldId = this.dataId;
         this.dataId = id;
         this.helper.bindDataObject(this.dataId);
         this.setModified(true);

         for(int i = 0; i < this.dataId.modifiedFlags.length; ++i) {
            this.dataId.modifiedFlags[i] = true;
         }

         this.fireChange("dataId", oldId, id);
         this.fireChange("elemkey", oldId.getElemKey(), id.getElemKey());
         this.fireChange("taskkey", oldId.getTaskKey(), id.getTaskKey());
      }
   }

   public static void setDefaultConnection(DbConnection connection) {
      defaultConnection = connection;
   }

   public void setElemKey(String elemKey) {
      this.dataId.setElemKey(elemKey);
   }

   public void setModified(boolean modified) {
      // Only false clears state: it resets dataId and this record's flags before the base call.
      // true is passed to the base class alone.
      if (!modified) {
         this.dataId.setModified(false);

         for(int i = 0; i < this.modifiedFlags.length; ++i) {
            this.modifiedFlags[i] = false;
         }
      }

      super.setModified(modified);
   }

   public void setDataObject(DataObject object) throws DataException {
      // The cast throws ClassCastException for any DataObject that is not a CalviBexId. A null
      // passes the cast, and setDataId then rejects it with CANT_SET_DATAID_NULL.
      this.setDataId((CalviBexId)object);
   }

   // Stores the prefix with a trailing dot unless it is empty.
   public static void setSchemaPrefix(String prefix) {
      // For example, "sales" becomes "sales.", "sales." is kept as it is, and null is stored as
      // the empty string.
      if (prefix == null) {
         schemaPrefix = "";
      } else if (prefix.equals("")) {
         schemaPrefix = prefix;
      } else if (!prefix.endsWith(".")) {
         schemaPrefix = String.valueOf(prefix).concat(String.valueOf("."));
      } else {
         schemaPrefix = prefix;
      }

   }

   public void setTaskKey(String taskKey) {
      this.dataId.setTaskKey(taskKey);
   }

   public String toString() {
      return this.joinKeys(".");
   }

   public String joinKeys(String separator) {
      // String.valueOf turns a null key into "null", so elemkey "A1" with no taskkey yields
      // "A1.null".
      return String.valueOf(String.valueOf(this.getElemKey()).concat(String.valueOf(separator)).concat(String.valueOf(this.getTaskKey())));
   }

   public void update(CalviBexId newId) throws DataException {
      if (!this.isDirectMode() && this.isRemoteCapable()) {
         // The new id is sent as the single argument, matching the args[0] cast in dispatch.
         this.dispatchRemote("update(dataId)", new Object[]{newId});
      } else {
         try {
            if (this.resolveConnection() == null) {
               throw new DataException("NO_CONNECT_EXIST");
            }

            if (newId == null) {
               throw new DataException("CANT_SET_DATAID_NULL");
            }

            // If either key of dataId was changed, every flag of this record is set before the
            // statement text is built from them.
            if (this.dataId.isModified()) {
               this.markAllModified();
            }

            // The statement text comes from tableDef.buildUpdate, so its placeholder order must
            // match the four bindings below.
            this.statement = this.resolveConnection().getJdbcConnection().prepareStatement(tableDef.buildUpdate(this.getSchemaPrefix(), this.modifiedFlags));
            // The new key values are bound first, then the current keys that select the row.
            byte index = 1;
            if (newId.getElemKey() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }

            if (newId.getElemKey().length() > 10) {
               throw new DataException("INVALID_LENGTH", "elemkey");
            }

            // index runs 1 and 2 for the keys of newId, then 3 and 4 for the current keys.
            this.statement.setObject(index++, newId.getElemKey(), 1);
            if (newId.getTaskKey() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }

            if (newId.getTaskKey().length() > 10) {
               throw new DataException("INVALID_LENGTH", "taskkey");
            }

            this.statement.setObject(index++, newId.getTaskKey(), 1);
            if (this.getElemKey() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }

            if (this.getElemKey().length() > 10) {
               throw new DataException("INVALID_LENGTH", "elemkey");
            }

            this.statement.setObject(index++, this.getElemKey(), 1);
            if (this.getTaskKey() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }

            if (this.getTaskKey().length() > 10) {
               throw new DataException("INVALID_LENGTH", "taskkey");
            }

            this.statement.setObject(index++, this.getTaskKey(), 1);
            int rows = this.statement.executeUpdate();
            // Unlike add and delete, the errors on row count leave closing the statement to the
            // finally block.
            if (rows == 0) {
               throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if (rows > 1) {
               throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            // dataId changes only after exactly one row is updated. The modified marks set by
            // setDataId are cleared again by setModified(false) below.
            this.setDataId(newId);
         } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
         } finally {
            try {
               if (this.statement != null) {
                  this.statement.close();
               }
            } catch (SQLException closeError) {
               // Here a failure to close is rethrown as a DataException, unlike the quiet close
               // used by the other operations.
               throw new DataException("ERROR_IN_METHOD", "update(dataId) ", closeError);
            }

            this.statement = null;
            this.setAutoCommitMode(false);
         }

         this.setModified(false);
         this.eventSink.publish("update(dataId)", (String[])null);
      }
   }
}
