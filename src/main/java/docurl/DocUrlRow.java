/*
 * Maps one DOCURL table row, a CHAR key PRIMKEY of up to 10 characters plus a VARCHAR URLSTR of up
 * to 255, onto a DataId key and a URL field. add, delete, retrieve, update, updateDataId and
 * updateAll each follow the same path. When the record is not local and can delegate, they forward
 * through invokeRemote. Otherwise they resolve a connection, prepare the SQL, validate and bind
 * values, and require exactly one affected row. A finally block closes the statement and clears
 * busy. On success they clear all change flags and fire an event. The flags in changedFlags and in
 * the DataId decide which columns update writes.
 */
package docurl;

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

public class DocUrlRow
   extends BaseRecord
   implements Cloneable, Serializable {

   /**
    * Shared by all instances; getConnection uses it only when a row has no connection of its own.
    */
   private static DbConnection defaultConnection;
   /**
    * Normalized by setTablePrefix to be empty or end in a dot.
    */
   private static String tablePrefix = "";

   private DataId               dataId;
   private transient DataHelper helper;

   private String      urlStr = null;
   /**
    * One slot per non-key column; slot 0 is URLSTR, and update and updateDataId bind the URL only
    * when it is set.
    */
   boolean[]           changedFlags = { false };
   /**
    * Describes DOCURL with PRIMKEY as key and URLSTR as value column. update and updateDataId pass
    * it the flag array to obtain their UPDATE text.
    */
   static TableDefinition tableInfo
      = new TableDefinition("DOCURL",
                            new String[] { "PRIMKEY" },
                            new String[] { "URLSTR" },
                            new String[] { "PRIMKEY" },
                            null);

   public DocUrlRow() {

      this(null, null);
   }

   public DocUrlRow(DbConnection connection) {

      this(null, connection);
   }

   public DocUrlRow(DataId dataId) {

      this(dataId, null);
   }

   /**
    * A null key is replaced by an empty DataId, so dataId is never null and getPrimKey can always
    * delegate to it. The helper is bound to whichever key object ends up stored.
    */
   public DocUrlRow(DataId dataId, DbConnection connection) {

      super(connection);
      if (dataId == null) {
         this.dataId = new DataId();
      }
      else {
         this.dataId = dataId;
      }
      helper = new DataHelper(this.dataId, this);
   }

   /**
    * Dispatches on the exact strings the CRUD methods pass to invokeRemote; "update(dataId)" takes
    * the new key from params[0]. An unknown name does nothing and raises no error.
    */
   public void invokeMethod(String methodName, Object[] params)
      throws Exception {

      if (methodName.equals("retrieve()")) {
         retrieve();
      }
      else if (methodName.equals("add()")) {
         add();
      }
      else if (methodName.equals("delete()")) {
         delete();
      }
      else if (methodName.equals("updateAll()")) {
         updateAll();
      }
      else if (methodName.equals("update(dataId)")) {
         updateDataId((DataId)params[0]);
      }
      else if (methodName.equals("update()")) {
         update();
      }
   }

   protected EventSink getEventSink() {

      return super.eventSink;
   }

   /**
    * Unlike getConnection this is static, so it skips the per-instance connection and falls back
    * from the default straight to the current one.
    */
   protected static DbConnection resolveConnection() {

      if (defaultConnection != null) {
         return defaultConnection;
      }

      return DbConnection.getCurrent();
   }

   protected void setBusy(boolean isBusy) {

      super.setBusy(isBusy);
   }

   void assignPrimKey(String primKey) {

      this.dataId.assignPrimKey(primKey);
   }

   /**
    * Unlike setUrlStr this leaves changedFlags and the record's changed state alone, which lets
    * retrieve load a value without it counting as an edit.
    */
   void assignUrlStr(String urlStr) {

      String oldVal;

      if (trackRecordChanges) {
         oldVal = this.urlStr;
         this.urlStr = urlStr;
         recordChangeSink.notifyChange("urlstr", oldVal, urlStr);
      }
      else {
         this.urlStr = urlStr;
      }
   }

   public void add()
      throws DataException {

      // Forward the call when this record is not handled locally
      if (!isLocal() && canDelegate()) {
         invokeRemote("add()", new Object[0]);
         return;
      }

      String    sqlStr;
      int       updCnt;
      try {
         // Checked before preparing, because a missing connection would otherwise surface as a
         // NullPointerException rather than a DataException.
         if (getConnection() == null) {
            throw new DataException("NO_CONNECT_EXIST");
         }

         // The schema name is placed directly before the quoted table name, so it must end in its
         // own dot: "app." gives app."DOCURL", and an empty prefix gives plain "DOCURL".
         sqlStr = "INSERT INTO "
                  + getSchemaName() +
                     "\"DOCURL\" ("
                  + "                   \"PRIMKEY\","
                  + "                   \"URLSTR\" )"
                  + "           VALUES (?,"
                  + "                   ?) ";
         statement =
            getConnection().getJdbcConnection().prepareStatement(sqlStr);

         // Values are validated after preparing; the key must be non-null and at most 10
         // characters, so an 11-character key is rejected before anything is sent.
         if (getPrimKey() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE",
                                                       "primkey");
         }
         if (getPrimKey().length() > 10) {
            throw new DataException("INVALID_LENGTH",
                                                       "primkey");
         }
         statement.setObject(1, getPrimKey(),
                                           java.sql.Types.CHAR);

         if (getUrlStr() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE",
                                                       "urlstr");
         }
         if (getUrlStr().length() > 255) {
            throw new DataException("INVALID_LENGTH",
                                                       "urlstr");
         }
         statement.setObject(2, getUrlStr(),
                                           java.sql.Types.VARCHAR);

         // An INSERT of one row must report exactly one; 0 or more than 1 is turned into a
         // DataException.
         updCnt = statement.executeUpdate();
         if (updCnt == 0) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         if (updCnt > 1) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         statement.close();
      }
      catch (SQLException exc) {
         throw new DataException("ERROR_IN_METHOD",
                                                    "add() ", exc);
      }
      finally {
         // Runs on both success and failure. An SQLException from this close replaces any
         // exception already in flight. The statement field is nulled so no other method sees this
         // one.
         try {
            if (statement != null) {
               statement.close();
            }
         }
         catch (SQLException exc) {
            throw new DataException("ERROR_IN_METHOD",
                                                       "add() ", exc);
         }
         statement = null;
         setBusy(false);
      }

      // Reached only when no exception was thrown; after a clean save, update fails with
      // NO_CHANGES_MADE until a setter is called again.
      setChanged(false);
      super.eventSink.fireDone("add()", null);
   }

   /**
    * The key is cloned and the URL copied straight into the field, bypassing setUrlStr, so the
    * copy carries no URL change flag. The copy shares this row's own connection object.
    */
   public Object clone() {

      DocUrlRow result =
         new DocUrlRow((DataId)dataId.clone(),
                            getOwnConnection());

      result.urlStr = this.urlStr;

      return result;
   }

   /**
    * Deletes by key alone; the URL in memory plays no part in matching the row.
    */
   public void delete()
      throws DataException {

      if (!isLocal() && canDelegate()) {
         invokeRemote("delete()", new Object[0]);
         return;
      }

      String    sqlStr;
      int       updCnt;
      try {
         if (getConnection() == null) {
            throw new DataException("NO_CONNECT_EXIST");
         }

         sqlStr = "DELETE FROM "
                  + getSchemaName() +
                      "\"DOCURL\" WHERE "
                  + "             \"PRIMKEY\" = ? ";
         statement =
            getConnection().getJdbcConnection().prepareStatement(sqlStr);

         if (getPrimKey() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE",
                                                       "primkey");
         }
         if (getPrimKey().length() > 10) {
            throw new DataException("INVALID_LENGTH",
                                                       "primkey");
         }
         statement.setObject(1, getPrimKey(),
                                           java.sql.Types.CHAR);

         updCnt = statement.executeUpdate();
         if (updCnt == 0) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         if (updCnt > 1) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         statement.close();
      }
      catch (SQLException exc) {
         throw new DataException("ERROR_IN_METHOD",
                                                    "delete() ", exc);
      }
      finally {
         try {
            if (statement != null) {
               statement.close();
            }
         }
         catch (SQLException exc) {
            throw new DataException("ERROR_IN_METHOD",
                                                       "delete() ", exc);
         }
         statement = null;
         setBusy(false);
      }

      setChanged(false);
      super.eventSink.fireDone("delete()", null);
   }

   /**
    * Equal only when the keys match by DataId.equals and the URLs match with the same null rules,
    * so two rows with the same key but different URLs are not equal.
    */
   public boolean equals(Object obj) {

      if (!(obj instanceof DocUrlRow)) {
         return false;
      }

      DocUrlRow other = (DocUrlRow)obj;

      if (!this.dataId.equals(other.dataId)) {
         return false;
      }

      if (this.urlStr != other.urlStr) {
         if (this.urlStr == null || other.urlStr == null) {
            return false;
         }

         if (! this.urlStr.equals(other.urlStr)) {
            return false;
         }
      }

      return true;
   }

   public Object[] getValues() {

      return new Object[]
         { getPrimKey(), getUrlStr() };
   }

   public String[] getStringValues() {

      return new String[]
         { getPrimKey(), getUrlStr() };
   }

   /**
    * Resolution order is own connection, then the static default, then DbConnection.getCurrent();
    * this is the connection every SQL method uses.
    */
   public DbConnection getConnection() {

      if (getOwnConnection() != null) {
         return getOwnConnection();
      }

      if (getDefaultConnection() != null) {
         return getDefaultConnection();
      }
      return DbConnection.getCurrent();
   }

   public DataId getDataId() {
      return dataId;
   }

   public static DbConnection getDefaultConnection() {
      return defaultConnection;
   }

   public DataObject getDataObject() {
      return dataId;
   }

   public String getPrimKey() {
      return dataId.getPrimKey();
   }

   public static String getSchemaName() {
      return DbState.getSchemaPrefix();
   }

   public String getUrlStr() {
      return urlStr;
   }

   public boolean isWritable() {
      return true;
   }

   /**
    * Covers both halves, so a key-only change still counts as a pending change for update.
    */
   public boolean isChanged() {

      return super.isChanged() || dataId.isChanged();
   }

   public boolean isCacheable() {
      return false;
   }

   public boolean isReadOnly() {
      return false;
   }

   public boolean isLocked() {
      return false;
   }

   /**
    * Reads URLSTR for the current key and stores it through assignUrlStr.
    */
   public void retrieve()
      throws DataException {

      if (!isLocal() && canDelegate()) {
         invokeRemote("retrieve()", new Object[0]);
         return;
      }

      String         sqlStr;
      ResultSet resultSet;
      try {
         if (getConnection() == null) {
            throw new DataException("NO_CONNECT_EXIST");
         }

         sqlStr = "SELECT              \"URLSTR\" "
                  + "        FROM "
                  + getSchemaName() +
                      "\"DOCURL\" WHERE "
                  + "             \"PRIMKEY\" = ? ";
         statement =
            getConnection().getJdbcConnection().prepareStatement(sqlStr);

         if (getPrimKey() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE",
                                                       "primkey");
         }
         if (getPrimKey().length() > 10) {
            throw new DataException("INVALID_LENGTH",
                                                       "primkey");
         }
         statement.setObject(1, getPrimKey(),
                                           java.sql.Types.CHAR);

         resultSet = statement.executeQuery();
         // No matching key gives METHOD_NO_RESULTS; a second matching row would be ignored,
         // because only the first is read.
         if (!resultSet.next()) {
            statement.close();
            throw new DataException("METHOD_NO_RESULTS");
         }

         // wasNull is only meaningful right after getString, so the null case is checked
         // immediately and stored as null.
         assignUrlStr(resultSet.getString(1));
         if (resultSet.wasNull()) {
            assignUrlStr(null);
         }

         statement.close();
      }
      catch (SQLException exc) {
         throw new DataException("ERROR_IN_METHOD",
                                                    "retrieve() ", exc);
      }
      finally {
         try {
            if (statement != null) {
               statement.close();
            }
         }
         catch (SQLException exc) {
            throw new DataException("ERROR_IN_METHOD",
                                                       "retrieve() ", exc);
         }
         statement = null;
         setBusy(false);
      }

      // The freshly loaded values are treated as the saved state.
      setChanged(false);
      super.eventSink.fireRetrieve("retrieve()", null);
   }

   /**
    * Used when the key changed, so every non-key column is written along with the new key.
    */
   void markAllChanged() {

      for (int i = 0; i < changedFlags.length; i++) {
         changedFlags[i] = true;
      }
   }

   /**
    * Rejects null, so dataId stays non-null and oldVal below can always be read. The helper is
    * re-attached to the new key. Record and key are marked fully changed, so the next update
    * writes every column. Listeners get both the object change and the key string change.
    */
   public void setDataId(DataId dataId)
      throws DataException {

      if (dataId == null) {
         throw new DataException("CANT_SET_DATAID_NULL");
      }

      DataId oldVal = this.dataId;

      this.dataId = dataId;
      helper.attach(this.dataId);
      setChanged(true);
      for (int i = 0; i < this.dataId.changed.length; i++) {
         this.dataId.changed[i] = true;
      }
      fireChange("dataId", oldVal, dataId);
      fireChange("primkey",
                                   oldVal.getPrimKey(),
                                   dataId.getPrimKey());
   }

   public static void setDefaultConnection(DbConnection newConnection) {

      defaultConnection = newConnection;
   }

   /**
    * Clearing cascades to the key's flags and every column flag; setting true only marks the
    * record and leaves the per-column flags as the setters left them.
    */
   public void setChanged(boolean flag) {

      if (!flag) {
         dataId.setChanged(false);
         for (int i = 0; i < changedFlags.length; i++) {
            changedFlags[i] = false;
         }
      }
      super.setChanged(flag);
   }

   public void setDataObject(DataObject dataId)
      throws DataException {

      setDataId((DataId)dataId);
   }

   /**
    * Changes the key object in place, so anything else holding the same DataId sees the new key.
    */
   public void setPrimKey(String primKey) {

      dataId.setPrimKey(primKey);
   }

   /**
    * null becomes "", "" stays "", "app" becomes "app.", and "app." is kept as given.
    */
   public static void setTablePrefix(String newPrefix) {

      if (newPrefix == null) {
         tablePrefix = "";
      }
      else if (newPrefix.equals("")) {
         tablePrefix = newPrefix;
      }
      else if (!newPrefix.endsWith(".")) {
         tablePrefix = newPrefix + ".";
      }
      else {
         tablePrefix = newPrefix;
      }
   }

   /**
    * Flag slot 0 is set before the record is marked, so update will include URLSTR.
    */
   public void setUrlStr(String urlStr) {

      String oldVal = this.urlStr;

      changedFlags[0] = true;

      this.urlStr = urlStr;
      setChanged(true);
      recordChangeSink.notifyChange("urlstr", oldVal, urlStr);
   }

   public String toString() {

      return toKeyString(".");
   }

   /**
    * Key "K1", URL "doc" and separator "." give "K1.doc"; a null part prints as "null".
    */
   public String toKeyString(String separator) {

      return getPrimKey() + separator + getUrlStr();
   }

   /**
    * Writes only the flagged columns and matches the row by the current key.
    */
   public void update()
      throws DataException {

      if (!isLocal() && canDelegate()) {
         invokeRemote("update()", null);
         return;
      }

      String    sqlStr;
      int       updCnt;
      int       wCnt;
      try {
         if (getConnection() == null) {
            throw new DataException("NO_CONNECT_EXIST");
         }
         // Checked before any SQL is prepared, so a call with nothing to save never touches the
         // database.
         if (!isChanged()) {
            throw new DataException("NO_CHANGES_MADE");
         }
         // A changed key forces every column into the update
         if (dataId.isChanged()) {
            markAllChanged();
         }

         sqlStr = tableInfo.buildUpdateSql(getSchemaName(), changedFlags);
         statement =
            getConnection().getJdbcConnection().prepareStatement(sqlStr);

         // Placeholders are numbered in binding order: with the URL flagged, the URL is 1 and the
         // key is 2; with it unflagged, the key is 1.
         wCnt = 1;
         if (changedFlags[0]) {
            if (getUrlStr() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE",
                                                          "urlstr");
            }
            if (getUrlStr().length() > 255) {
               throw new DataException("INVALID_LENGTH",
                                                          "urlstr");
            }
            statement.setObject(wCnt++, getUrlStr(),
                                           java.sql.Types.VARCHAR);
         }

         if (getPrimKey() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE",
                                                       "primkey");
         }
         if (getPrimKey().length() > 10) {
            throw new DataException("INVALID_LENGTH",
                                                       "primkey");
         }
         statement.setObject(wCnt++, getPrimKey(),
                                           java.sql.Types.CHAR);

         // Unlike add, delete and updateAll, this method leaves closing the statement to the
         // finally block.
         updCnt = statement.executeUpdate();
         if (updCnt == 0) {
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         if (updCnt > 1) {
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
      }
      catch (SQLException exc) {
         throw new DataException("ERROR_IN_METHOD",
                                                    "update() ", exc);
      }
      finally {
         try {
            if (statement != null) {
               statement.close();
            }
         }
         catch (SQLException exc) {
            throw new DataException("ERROR_IN_METHOD",
                                                       "update() ", exc);
         }
         statement = null;
         setBusy(false);
      }
      // Runs only after one row was updated, clearing both column and key flags.
      setChanged(false);
      super.eventSink.fireDone("update()", null);
   }

   /**
    * Moves the row to a new key in the database and then adopts that key in memory.
    */
   public void updateDataId(DataId dataId)
      throws DataException {

      if (!isLocal() && canDelegate()) {
         invokeRemote("update(dataId)", new Object[] { dataId });
         return;
      }

      String    sqlStr;
      int       updCnt;
      int       wCnt;
      try {
         if (getConnection() == null) {
            throw new DataException("NO_CONNECT_EXIST");
         }
         if (dataId == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
         }
         // The current key's flags decide whether all columns are written, not the flags of the
         // key passed in.
         if (this.dataId.isChanged()) {
            markAllChanged();
         }

         sqlStr
            = tableInfo.buildUpdateSqlForId(getSchemaName(), changedFlags);
         statement =
            getConnection().getJdbcConnection().prepareStatement(sqlStr);

         // New key first, then changed columns, then the current key
         wCnt = 1;
         if (dataId.getPrimKey() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE",
                                                       "primkey");
         }
         if (dataId.getPrimKey().length() > 10) {
            throw new DataException("INVALID_LENGTH",
                                                       "primkey");
         }
         statement.setObject(wCnt++, dataId.getPrimKey(),
                                           java.sql.Types.CHAR);

         // URL is bound only when flagged, keeping the numbering in step with the column list
         // built from changedFlags.
         if (changedFlags[0]) {
            if (getUrlStr() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE",
                                                          "urlstr");
            }
            if (getUrlStr().length() > 255) {
               throw new DataException("INVALID_LENGTH",
                                                          "urlstr");
            }
            statement.setObject(wCnt++, getUrlStr(),
                                           java.sql.Types.VARCHAR);
         }

         if (getPrimKey() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE",
                                                       "primkey");
         }
         if (getPrimKey().length() > 10) {
            throw new DataException("INVALID_LENGTH",
                                                       "primkey");
         }
         statement.setObject(wCnt++, getPrimKey(),
                                           java.sql.Types.CHAR);

         updCnt = statement.executeUpdate();
         if (updCnt == 0) {
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         if (updCnt > 1) {
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         // The in-memory key is swapped only after the database update succeeds. setDataId marks
         // everything changed, and setChanged(false) below then clears that again.
         setDataId(dataId);
      }
      catch (SQLException exc) {
         throw new DataException("ERROR_IN_METHOD",
                                                    "update(dataId) ", exc);
      }
      finally {
         try {
            if (statement != null) {
               statement.close();
            }
         }
         catch (SQLException exc) {
            throw new DataException("ERROR_IN_METHOD",
                                                       "update(dataId) ", exc);
         }
         statement = null;
         setBusy(false);
      }
      setChanged(false);
      super.eventSink.fireDone("update(dataId)", null);
   }

   /**
    * Writes URLSTR unconditionally and ignores changedFlags and isChanged, so it works even when
    * nothing was edited.
    */
   public void updateAll()
      throws DataException {

      if (!isLocal() && canDelegate()) {
         invokeRemote("updateAll()", new Object[0]);
         return;
      }

      String    sqlStr;
      int       updCnt;
      try {
         if (getConnection() == null) {
            throw new DataException("NO_CONNECT_EXIST");
         }

         sqlStr = "UPDATE "
                  + getSchemaName() +
                    "\"DOCURL\" SET "
                  + "                   \"URLSTR\" = ?"
                  + "         WHERE "
                  + "             \"PRIMKEY\" = ? ";
         statement =
            getConnection().getJdbcConnection().prepareStatement(sqlStr);

         if (getUrlStr() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE",
                                                       "urlstr");
         }
         if (getUrlStr().length() > 255) {
            throw new DataException("INVALID_LENGTH",
                                                       "urlstr");
         }
         statement.setObject(1, getUrlStr(),
                                           java.sql.Types.VARCHAR);

         if (getPrimKey() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE",
                                                       "primkey");
         }
         if (getPrimKey().length() > 10) {
            throw new DataException("INVALID_LENGTH",
                                                       "primkey");
         }
         statement.setObject(2, getPrimKey(),
                                           java.sql.Types.CHAR);

         updCnt = statement.executeUpdate();
         if (updCnt == 0) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         if (updCnt > 1) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         statement.close();
      }
      catch (SQLException exc) {
         throw new DataException("ERROR_IN_METHOD",
                                                    "updateAll() ", exc);
      }
      finally {
         try {
            if (statement != null) {
               statement.close();
            }
         }
         catch (SQLException exc) {
            throw new DataException("ERROR_IN_METHOD",
                                                       "updateAll() ", exc);
         }
         statement = null;
         setBusy(false);
      }

      // A successful full write leaves the record with no pending changes.
      setChanged(false);
      super.eventSink.fireDone("updateAll()", null);
   }
}
