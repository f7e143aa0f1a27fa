package app.dept;

import app.common.DbState;

import db.BaseRecord;
import db.DataObject;
import db.DataHelper;
import db.DbConnection;
import db.DataException;
import db.EventSink;
import db.TableDefinition;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Data table class for TUSNBER
 *
 * This class <code>DeptUser</code> is a <code>BaseRecord</code>, that symbolizes a
 * DB row of the table TUSNBER. The primary key column DEPCOD is held in a
 * <code>DeptKey</code>, the column USERCOD in this class.
 */
public class DeptUser extends BaseRecord
   implements Cloneable, Serializable {

   // Connection management
   /**
    * Default database connection for this class.
    */
   private static DbConnection defaultConnection;
   /**
    * Schema prefix stored by <code>setTablePrefix</code>.
    */
   private static String tablePrefix = "";

   // Data
   /**
    * The primary key column(s) are collected in this key class.
    */
   private DeptKey key;
   // State variables
   private String userCode = null;
   /**
    * The variable <code>changedFlags</code> is used to signal which
    * columns were changed.
    */
   boolean[] changedFlags = {
     false
   };

   // Data Access Stuff
   private transient DataHelper helper;

   // Class SQL support
   /**
    * <code>sqlBuilder</code> holds the SQL operations on the data
    */
   static TableDefinition sqlBuilder = new TableDefinition(
     "TUSNBER",
     new String[] {
       "DEPCOD"
     },      // Primary keys
     new String[] {
       "USERCOD"
     }, // Other columns
     new String[] {
       "DEPCOD"
     },
     null);

   /**
    * <code>DeptUser</code> instance constructor.
    */
   public DeptUser() {
      this(null, null);
   }

   /**
    * <code>DeptUser</code> instance constructor using a database connection.
    * @param connection  A database connection to be used instead of a 
    * connection obtained from <code>getConnection()</code>.
    */
   public DeptUser(DbConnection connection) {
      this(null, connection);
   }

   /**
    * <code>DeptUser</code> instance constructor using a primary key.
    * @param key  a class holding a primary key
    */
   public DeptUser(DeptKey key) {
      this(key, null);
   }

   /**
    * <code>DeptUser</code> instance constructor using a database connection
    * and a primary key.
    * @param key  a class holding a primary key
    * @param connection  A database connection to be used instead of a
    * connection obtained from <code>getConnection()</code>.
    */
   public DeptUser(DeptKey key, DbConnection connection) {
      // Create super class with instance specific connection.
      super(connection);
      if (key == null) {
         // Without a key, a fresh DeptKey with null DEPCOD is used. Every database method then
         // raises COLUMN_NOT_NULLABLE until setDepCode is called.
         this.key = new DeptKey();
      } else {
         this.key = key;
      }
      // The helper is built from the same key instance this record holds. setDataId passes a
      // replacement key to it as well.
      helper = new DataHelper(this.key, this);
   }

   // Remote control for BaseRecord method calls
   /**
    * <code>executeMethod</code> executes the method named <code>methodName</code>
    * using the parameters passed in the array <code>methodParams</code>.
    * @param methodName  The full name of the method that should be called.
    * For example <code>"update(dataId)"</code>.
    * @param methodParams  The parameter array to be used be the method.
    * @exception Exception  Any exception that is raised while executing
    * in the called method.
    */
   public void executeMethod(String methodName, Object[] methodParams)
      throws Exception {
      if (methodName.equals("retrieve()")) {
         retrieve();
      } else if (methodName.equals("add()")) {
         add();
      } else if (methodName.equals("delete()")) {
         delete();
      } else if (methodName.equals("updateAll()")) {
         updateAll();
      } else if (methodName.equals("update(dataId)")) {
         // Only "update(dataId)" and "retrieveAndUpdate(timeout)" read methodParams; they expect a
         // DeptKey and an Integer at index 0. The other names ignore the array, which may then be
         // null.
         updateWithKey((DeptKey)methodParams[0]);
      } else if (methodName.equals("update()")) {
         // A name that matches none of the branches is ignored silently. The names must equal the
         // strings passed to callRemote.
         update();
      } else if (methodName.equals("retrieveAndUpdate(timeout)")) {
         retrieveAndUpdate(((Integer)methodParams[0]).intValue());
      }
   }

   /**
    * Instance-related access to the event handler.
    */
   protected EventSink getEventHandler() {
      return eventHandler;
   }

   /**
    * Returns the default connection of this class, or the global default
    * connection if none is set.
    */
   protected static DbConnection getDefaultConnection() {
      if (defaultConnection != null) {
         return defaultConnection;
      }

      return (DbConnection.getDefault());
   }

   /**
    * <code>setBusy</code> sets the busy status of the object.  
    */
   protected void setBusy(boolean busy) {
      super.setBusy(busy);
   }

   // Access Methods

   /**
    * Set the column depCode to its <code> String </code> value.
    * <code>assignDepCode</code> is used to set <code> depCode </code>
    * without affecting the state of the transaction change flags.
    * @param depCode  the <code>java.lang.String</code> value
    * of the column <code>depCode</code>
    */
   void assignDepCode(String depCode) {
      key.assignDepCode(depCode);
   }

   /**
    * Assign the column userCode the value <code> usercode </code>
    * without setting its change flag. The change is recorded while tracking.
    * @param usercode  the <code> String </code> value of the column <code>userCode</code>
    */
   void updateUserCode(String usercode) {
      // The value is assigned either way. Old and new values reach the event sink only while
      // tracking is on.
      if (tracking) {
         String oldUser = userCode;
         userCode = usercode;
         eventSink.recordChange("usercod", oldUser, usercode);
      } else {
         userCode = usercode;
      }
   }

   // Database Table specific methods

   /**
     * Add a new row for this RowBean into TUSNBER table of the database. 
     * The columns are set to the values of their respective properties.   
     * The data flag changed is set to <code> false </code> 
     * @exception DataException  An error occurred that is 
     * either reported from the DbConnection class, 
     * or is caused by the JDBC result set. 
     * @see DbConnection 
     */
   public void add()
      throws DataException {
      // Forward the call if this instance is remote
      if (!isLocal() && isRemote()) {
         // A remote instance forwards the call and returns without touching local columns, flags
         // or connections.
         callRemote("add()", new Object[0]);

         return;
      }

      try {
         // Get the JDBC connection
         Connection connection = null;
         // getConnection falls back from the own connection to the stored one and then to the
         // global default. NO_CONNECT_EXIST is raised only when all three are absent.
         if (getConnection() != null) {
            connection = getConnection().getJdbcConnection();
         } else {
            throw new DataException("NO_CONNECT_EXIST");
         }

         // Insert the table row
         statement =
            connection.prepareStatement(
               "INSERT INTO " + getTablePrefix() +
               "TUSNBER (" +
               "                   DEPCOD," +
               "                   USERCOD )" +
               "           VALUES (?," +
               "                   ?) ");

         int insertStatus; // Number of rows changed.

         // DEPCOD must be non-null and at most 2 characters, and USERCOD at most 3. "AB" passes,
         // "ABC" fails with INVALID_LENGTH. Both are checked before executeUpdate, so the database
         // never receives such values.
         if (getDepCode() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
         }
         if (getDepCode().length() > 2) {
            throw new DataException("INVALID_LENGTH", "depcod");
         }
         statement.setObject(1, getDepCode(), Types.CHAR);
         if (getUserCode() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
         }
         if (getUserCode().length() > 3) {
            throw new DataException("INVALID_LENGTH", "usercod");
         }
         statement.setObject(2, getUserCode(), Types.CHAR);

         insertStatus = statement.executeUpdate();

         // Exactly one row must be inserted. Zero or several rows both raise, and the change state
         // is then left untouched.
         if (insertStatus == 0) {
            statement.close();

            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         if (insertStatus > 1) {
            statement.close();

            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         statement.close();
      } catch (SQLException e) {
         throw new DataException("ERROR_IN_METHOD", "add() ", e);
      } finally {
         // On every exit, including the early DataExceptions, the shared statement is closed,
         // the field is cleared and busy is reset.
         try {
            if (statement != null) {
               statement.close();
            }
         } catch (SQLException e) {
            throw new DataException(
               "ERROR_IN_METHOD", "add() ", e);
         }
         statement = null;
         setBusy(false);
      }

      // Reset changeFlag and inform the EventHandler
      setChanged(false);
      eventHandler.afterChange("add()", null);
   }

   /** Creates a separate copy of a DeptUser class instance.
    * The copy holds a clone of the key, the same value of
    * <code>userCode</code> and the same own database connection
    * (the reference to the connection is the same) as <code>this</code>.
    * @return a copy of <code>this</code>
    */
   public Object clone() {
      // Only values are copied. changedFlags is not copied, and only the own connection is passed
      // on, not the stored or global one.
      DeptKey newKey = (DeptKey)key.clone();
      DeptUser newUser = new DeptUser(newKey, getOwnConnection());

      newUser.userCode = userCode;

      return newUser;
   }

   /**
     * Remove a single row in the database that has the IDs matching
     * the primary keys of this row.  
     * @exception DataException  An error occurred that is 
     * either reported from the DbConnection class, 
     * or is caused by the JDBC result set. 
     * @see DbConnection 
     */
   public void delete()
      throws DataException {
      // Forward the call if this instance is remote
      if (!isLocal() && isRemote()) {
         callRemote("delete()", new Object[0]);

         return;
      }

      // Delete the table row
      try {
         // Get the JDBC connection
         Connection connection = null;
         if (getConnection() != null) {
            connection = getConnection().getJdbcConnection();
         } else {
            throw new DataException("NO_CONNECT_EXIST");
         }

         statement =
            connection.prepareStatement(
               "DELETE FROM " + getTablePrefix() + "TUSNBER " +
               "WHERE " +
               "             DEPCOD = ? ");

         int deleteStatus; // Number of rows deleted.

         if (getDepCode() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
         }
         if (getDepCode().length() > 2) {
            throw new DataException("INVALID_LENGTH", "depcod");
         }
         statement.setObject(1, getDepCode(), Types.CHAR);

         deleteStatus = statement.executeUpdate();

         if (deleteStatus == 0) {
            statement.close();

            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         if (deleteStatus > 1) {
            statement.close();

            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         statement.close();
      } catch (SQLException e) {
         throw new DataException("ERROR_IN_METHOD", "delete() ", e);
      } finally {
         try {
            if (statement != null) {
               statement.close();
            }
         } catch (SQLException e) {
            throw new DataException(
               "ERROR_IN_METHOD", "delete() ", e);
         }
         statement = null;
         setBusy(false);
      }

      // Changes are done, inform the EventHandler
      setChanged(false);
      eventHandler.afterChange("delete()", null);
   }

   /**
    * Determines if two DeptUser objects are equal in terms of the property values.
    * @param object  the object to be compared with
    * @return true if and only if the argument is not <code>null</code> and contains the
    *  same value in each property as <code>this</code>
    */
   public boolean equals(Object object) {
      if (!(object instanceof DeptUser)) {
         return false;
      }

      // Records are equal when their keys are equal and their user codes are equal. Two null user
      // codes count as equal, a null and a non-null do not.
      DeptUser compObject = (DeptUser)object;

      // Check if Key objects are the same
      if (!key.equals(compObject.key)) {
         return false;
      }

      // Nullable property, check if it references the same object
      if (userCode != compObject.userCode) {
         // If not the same, there still may be the same value behind the objects
         // so especially with Strings the input string must be checked if equals
         if (userCode == null) {
            return false;
         }
         if (compObject.userCode == null) {
            return false;
         } else if (!userCode.equals(compObject.userCode)) {
            return false;
         }
      }

      return true;
   }

   /**
     * Return an array of objects containing the values of the columns 
     * of the Store. The order is the same as in the table definition 
     * and returns all the columns 
     * DEPCOD,USERCOD.
     */
   public Object[] getValues() {
      // The order follows the table definition: DEPCOD, then USERCOD.
      Object[] result =
         new Object[] {
            getDepCode(), getUserCode()
      };

      return result;
   }

   /**
     * Return a String array of the text representation of the columns 
     * of the Store. The order is the same as in the table definition 
     * and returns all the columns 
     * DEPCOD,USERCOD.
     */
   public String[] getStringValues() {
      String[] result =
         new String[] {
            getDepCode(), getUserCode()
      };

      return result;
   }

   /**
    *  Return the current connection of this object
    */
   public DbConnection getConnection() {
      // This checks if an Ower DbConnection is set, if not
      // it returns the storedConnection if it exists.
      if (getOwnConnection() != null) {
         return (getOwnConnection());
      } else if (getStoredConnection() != null) {
         return (getStoredConnection());
      } else {
         return (DbConnection.getDefault());
      }
   }

   /**
    *  Return the value of the data property <code>key</code>
    */
   public DeptKey getDataId() {
      return key;
   }

   /**
    * Static access method to return a default connection
    */
   public static DbConnection getStoredConnection() {
      return defaultConnection;
   }

   /**
    *  Return the value of the column <code>depCode</code>
    */
   public String getDepCode() {
      return key.getDepCode();
   }

   /** Returns the key of the class.
     * This is just a convenience method that provides
     * a more general access to the classes Key and data.
     * @return the class key as a DataObject
     */
   public DataObject getDataObject() {
      return key;
   }

   /**
    * Static access to tablePrefix used in SQL operations.
    * @return the database schema prefix for SQL queries.
    */
   public static String getTablePrefix() {
      if (!tablePrefix.equals("")) {
         return tablePrefix;
      }
      return DbState.getSchemaPrefix();
   }

   /**
    *  Return the value of the column <code>userCode</code>
    */
   public String getUserCode() {
      return userCode;
   }

   /**
    *  Return the value of the boolean property <code>editable</code>
    */
   public boolean isEditable() {
      return true;
   }

   /**
    *  Return the value of the boolean property <code>multiRow</code>
    * <code>multiRow</code> is set to <code> true </code> if more than
    * one row can be retrieved by the retrieve() method
    */
   public boolean isMultiRow() {
      return false;
   }

   /**
    * <code>isChanged</code> is <code>true</code> if any of the columns have changed their 
    * values since the last load from the database or last insert into the database.
    * @return <code>true</code> if any of the columns in the store has been changed, 
    * else it returns <code>false</code>.
    */
   public boolean isChanged() {
      // Check the data columns and the data id
      return (super.isChanged() || key.isChanged());
   }

   /**
    * Returns the property <code>readOnly</code>, which is always
    * <code>false</code> for this class.
    */
   public boolean isReadOnly() {
      return false;
   }

   /**
    * Returns the property <code>locked</code>, which is always
    * <code>false</code> for this class.
    */
   public boolean isLocked() {
      return false;
   }

   /**
     * Read a single row into this object from the database table TUSNBER where 
     * the primary keys match the primary keys of this object. 
     * IMPORTANT: For this method to work the key properties have to be set correctly. 
     * @exception DataException  An error occurred that is 
     * either reported from the DbConnection class, 
     * or is caused by the JDBC result set. 
     * @see DbConnection 
     */
   public void retrieve()
      throws DataException {
      // Forward the call if this instance is remote
      if (!isLocal() && isRemote()) {
         callRemote("retrieve()", new Object[0]);

         return;
      }

      try {
         // Get the JDBC connection
         Connection connection = null;
         ResultSet result;

         if (getConnection() != null) {
            connection = getConnection().getJdbcConnection();
         } else {
            throw new DataException("NO_CONNECT_EXIST");
         }

         statement =
            connection.prepareStatement(
               "SELECT              USERCOD         FROM " +
               getTablePrefix() + "TUSNBER " +
               "WHERE " +
               "             DEPCOD = ? ");

         if (getDepCode() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
         }
         if (getDepCode().length() > 2) {
            throw new DataException("INVALID_LENGTH", "depcod");
         }
         statement.setObject(1, getDepCode(), Types.CHAR);

         result = statement.executeQuery();

         // The key matches at most one row, so only the first row is read. No row raises
         // METHOD_NO_RESULTS and keeps the previous user code.
         if (!result.next()) {
            statement.close();

            throw new DataException("METHOD_NO_RESULTS");
         } else {
            // updateUserCode does not set the change flag, so a freshly read value is not treated
            // as a pending edit.
            updateUserCode(result.getString(1));

            // An SQL NULL in USERCOD leaves userCode null.
            if (result.wasNull()) {
               updateUserCode(null);
            }

            statement.close();
         }
      } catch (SQLException e) {
         throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
      } finally {
         try {
            if (statement != null) {
               statement.close();
            }
         } catch (SQLException e) {
            throw new DataException(
               "ERROR_IN_METHOD", "retrieve() ", e);
         }
         statement = null;
         setBusy(false);
      }

      // Reset all flag and set the event
      setChanged(false);
      eventHandler.afterRetrieve("retrieve()", null);
   }

   // Implementation of Update

   /**
    * Set all transaction flags to <code>true<code>. 
    * This forces an update of all columns.
    */
   void markAllChanged() {
      // The array holds one flag per non-key column. Index 0 is USERCOD.
      for (int i = 0; i < changedFlags.length; i++) {
         changedFlags[i] = true;
      }
   }

   /**
    * Set the key of this DeptUser object to be the data object 
    * given as parameter. The key in the class is just substituted by the
    * new object. The DataObjects themselves are not copied, just the
    * reference to the new object is set.
    * @param input  a DeptKey class for this <code>DeptUser</code> instance.
    */
   public void setDataId(DeptKey input)
      throws DataException {
      // A null key is rejected before anything changes, so the record keeps its old key.
      if (input == null) {
         throw new DataException("CANT_SET_DATAID_NULL");
      }
      DeptKey oldKey = key;
      key = input;
      helper.setKey(key);
      setChanged(true);

      // Marking every key column changed makes the next update() treat the key as changed and
      // write all non-key columns.
      for (int i = 0; i < key.changed.length; i++) {
         key.changed[i] = true;
      }
      // The whole key is notified first, then each key column with its old and new value.
      notifyChange("dataId", oldKey, input);

      // Signal the change of the individual Key columns too
      notifyChange("depcod", oldKey.getDepCode(),
         input.getDepCode());
   }

   /**
    * Static dataStore access method to allow storing a default connection.
    */
   public static void setDefaultConnection(DbConnection conn) {
      defaultConnection = conn;
   }

   /**
     * Assign the column depCode the value <code> depCode </code> 
     * and set the change flag of the key.
     * @param depCode The <code> java.lang.String </code> value of the column <code>depCode</code>
     */
   public void setDepCode(String depCode) {
      key.setDepCode(depCode);
   }

   /**
    * Sets the changed state. Clearing it also clears the key's
    * changed state and the column change flags.
    * @param changed  the new changed state
    */
   public void setChanged(boolean changed) {
      // Clearing resets both the key's flags and the column flags. Setting true only updates the
      // record-level state and leaves the column flags as they are.
      if (!changed) {
         key.setChanged(false);

         // Flags are reset too
         for (int i = 0; i < changedFlags.length; i++) {
            changedFlags[i] = false;
         }
      }
      super.setChanged(changed);
   }

   /**
    * Setting the key of this DeptUser object. The key of this instance of the class is
    * just substituted by the new object. The DataObject
    * itself is not copied, just the reference to the new object is
    * set.
    * @param input  a DeptKey class for this <code>DeptUser</code> instance
    * @exception DataException  An error may occur while setting the key.
    */
   public void setDataObject(DataObject input)
      throws DataException {
      setDataId((DeptKey)input);
   }

   /**
    * Static setter of tablePrefix. A non-empty prefix is stored
    * with a trailing dot.
    * @param newPrefix  the database schema prefix
    */
   public static void setTablePrefix(String newPrefix) {
      // null and "" both give an empty prefix, "SCH" becomes "SCH.", and "SCH." is kept as is.
      if (newPrefix == null) {
         tablePrefix = "";
      } else if (newPrefix.equals("")) {
         tablePrefix = newPrefix;
      } else if (!newPrefix.endsWith(".")) {
         tablePrefix = newPrefix + ".";
      } else {
         tablePrefix = newPrefix;
      }
   }

   /**
     * Assign the column userCode the value <code> usercode </code> 
     * and set its data flag <code> changedFlags[0] </code> to <code> true </code>
     * This is how the flags of the <code>Transaction</code> object is set.
     * @param usercode The <code> java.lang.String </code> value of the column <code>userCode</code>
     */
   public void setUserCode(String usercode) {
      String oldUser = userCode;
      // The flag is set even when the new value equals the old one, so the next update() writes
      // USERCOD anyway. Unlike updateUserCode, the change is always recorded.
      changedFlags[0] = true;
      userCode = usercode;
      setChanged(true);
      eventSink.recordChange("usercod", oldUser, usercode);
   }

   /**
    * Return the value of the class as a String
    * @return   class as <code>java.lang.String</code>
    */
   public String toString() {
      return joinKey(".");
   }

   /**
    * Return the value of the class as a String with
    * <code>separator</code> between the columns.
    * @param separator  a <code>java.lang.String</code> put in
    * between the columns values of the class.
    * @return   class as <code>java.lang.String</code>
    */
   public String joinKey(String separator) {
      // Null columns appear as "null". For example, DEPCOD "AB" with USERCOD "XYZ" and separator
      // "." gives "AB.XYZ".
      return (getDepCode() + separator +
      getUserCode());
   }

   /**
    * Update the changes made to the columns of this row into the database, 
    * that has the same primary keys  as this object. 
    * IMPORTANT: Only columns where the <code> changedFlag </code> is <code>true</code>, 
    * are written into the database.  
    * @exception DataException  An error occurred that is 
    * either reported from the DbConnection class, 
    * or is caused by the JDBC result set. 
    * @see DbConnection 
    */
   public void update()
      throws DataException {
      // Forward the call if this instance is remote
      if (!isLocal() && isRemote()) {
         callRemote("update()", null);

         return;
      }

      try {
         // Get the JDBC connection
         Connection connection = null;
         if (getConnection() != null) {
            connection = getConnection().getJdbcConnection();
         } else {
            throw new DataException("NO_CONNECT_EXIST");
         }

         // An update with nothing changed is rejected before any statement is prepared. The
         // connection check still comes first.
         if (!isChanged()) {
            throw new DataException("NO_CHANGES_MADE");
         }

         // If the key has changed, mark all non-key columns as changed.
         if (key.isChanged()) {
            // A changed key forces every non-key column into the SET list, so the row written
            // under the key holds all current values and not just the edited ones.
            markAllChanged();
         }
         // The SQL depends on changedFlags, so the flags must be final (including markAllChanged)
         // before this call. The binding below reads the same flags.
         statement =
            connection.prepareStatement(sqlBuilder.buildUpdate(
                  getTablePrefix(), changedFlags));

         int updateStatus; // Number of rows changed or deleted.
         // JDBC parameter indexes start at 1 and advance only for columns that were bound. If
         // USERCOD is unflagged, DEPCOD lands at index 1; if it is flagged, DEPCOD lands at index
         // 2.
         int counter = 1;

         if (changedFlags[0]) {
            if (getUserCode() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            }
            if (getUserCode().length() > 3) {
               throw new DataException("INVALID_LENGTH", "usercod");
            }
            statement.setObject(counter++, getUserCode(), Types.CHAR);
         }
         if (getDepCode() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
         }
         if (getDepCode().length() > 2) {
            throw new DataException("INVALID_LENGTH", "depcod");
         }
         statement.setObject(counter++, getDepCode(), Types.CHAR);
         updateStatus = statement.executeUpdate();

         if (updateStatus == 0) {
            throw new DataException("METHOD_AFFCTD_NOROWS");
         } else if (updateStatus > 1) {
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
      } catch (SQLException e) {
         throw new DataException("ERROR_IN_METHOD", "update() ", e);
      } finally {
         try {
            // A failure while closing is thrown from finally and replaces any exception already in
            // flight from the try block.
            if (statement != null) {
               statement.close();
            }
         } catch (SQLException e) {
            throw new DataException(
               "ERROR_IN_METHOD", "update() ", e);
         }
         statement = null;
         setBusy(false);
      }

      // Reset changeFlag and inform the EventHandler
      setChanged(false);
      eventHandler.afterChange("update()", null);
   }

   /**
     * Update the row of an old key in the database to the values 
     * given in this row bean and then set the old key as the key of this object. 
     * Only non-key columns where the <code> changedFlag </code> is <code>true</code>
     * are written, all of them if the key of this object has changed.
     * @param key <code>DeptKey</code> old record to be updated in the database
     * @exception DataException  An error occurred that is 
     * either reported from the DbConnection class, 
     * or is caused by the JDBC result set. 
     * @see DbConnection 
     */
   public void updateWithKey(DeptKey key)
      throws DataException {
      // Forward the call if this instance is remote
      if (!isLocal() && isRemote()) {
         callRemote("update(dataId)", new Object[] {key});

         return;
      }

      try {
         // Get the JDBC connection
         Connection connection = null;
         if (getConnection() != null) {
            connection = getConnection().getJdbcConnection();
         } else {
            throw new DataException("NO_CONNECT_EXIST");
         }

         // The null check comes after the connection check, so a missing connection is reported
         // first.
         if (key == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
         }

         // If the key has changed, mark all non-key columns as changed.
         if (this.key.isChanged()) {
            markAllChanged();
         }
         statement =
            connection.prepareStatement(sqlBuilder.buildUpdateWithKey(
                  getTablePrefix(), changedFlags));

         int updateWithKeyStatus;
         int counter = 1;
         if (key.getDepCode() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
         }
         if (key.getDepCode().length() > 2) {
            throw new DataException("INVALID_LENGTH", "depcod");
         }
         // Binding order is the argument's DEPCOD first, then USERCOD only when its flag is set,
         // then this object's current DEPCOD. It must match the placeholder order that
         // buildUpdateWithKey produces from the same flags. With the flag set the indexes are 1,
         // 2, 3; without it they are 1, 2.
         statement.setObject(counter++, key.getDepCode(), Types.CHAR);
         if (changedFlags[0]) {
            if (getUserCode() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            }
            if (getUserCode().length() > 3) {
               throw new DataException("INVALID_LENGTH", "usercod");
            }
            statement.setObject(counter++, getUserCode(), Types.CHAR);
         }

         // Set Primary Key properties
         if (getDepCode() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
         }
         if (getDepCode().length() > 2) {
            throw new DataException("INVALID_LENGTH", "depcod");
         }
         statement.setObject(counter++, getDepCode(), Types.CHAR);

         updateWithKeyStatus = statement.executeUpdate();

         if (updateWithKeyStatus == 0) {
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         if (updateWithKeyStatus > 1) {
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }

         // Ok, db row update is done, and we know that object and db are in sync,
         // now reflect key change in object
         setDataId(key);
      } catch (SQLException e) {
         throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
      } finally {
         try {
            if (statement != null) {
               statement.close();
            }
         } catch (SQLException e) {
            throw new DataException(
               "ERROR_IN_METHOD", "update(dataId) ", e);
         }
         statement = null;
         setBusy(false);
      }

      // Reset changeFlag and inform the EventHandler
      setChanged(false);
      eventHandler.afterChange("update(dataId)", null);
   }

   /**
     * Update all non-key columns of the row in the database table TUSNBER
     * with the key of this object to the values given in this row bean. 
     * IMPORTANT: All non-key columns are updated regardless of their ChangeFlags.  
     * @exception DataException  An error occurred that is 
     * either reported from the DbConnection class, 
     * or is caused by the JDBC result set. 
     * @see DbConnection 
     */
   public void updateAll()
      throws DataException {
      // Forward the call if this instance is remote
      if (!isLocal() && isRemote()) {
         callRemote("updateAll()", new Object[0]);

         return;
      }

      try {
         // Get the JDBC connection        
         Connection connection = null;
         if (getConnection() != null) {
            connection = getConnection().getJdbcConnection();
         } else {
            throw new DataException("NO_CONNECT_EXIST");
         }

         statement =
            connection.prepareStatement(
               "UPDATE " + getTablePrefix() + "TUSNBER SET " +
               "                   USERCOD = ?" +
               "         WHERE " +
               "             DEPCOD = ? ");

         // Both columns are always bound here, independent of changedFlags: USERCOD at 1, DEPCOD
         // at 2.
         int updateAllStatus;
         if (getUserCode() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
         }
         if (getUserCode().length() > 3) {
            throw new DataException("INVALID_LENGTH", "usercod");
         }
         statement.setObject(1, getUserCode(), Types.CHAR);
         if (getDepCode() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
         }
         if (getDepCode().length() > 2) {
            throw new DataException("INVALID_LENGTH", "depcod");
         }
         statement.setObject(2, getDepCode(), Types.CHAR);
         updateAllStatus = statement.executeUpdate();

         if (updateAllStatus == 0) {
            statement.close();

            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         if (updateAllStatus > 1) {
            statement.close();

            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         statement.close();
      } catch (SQLException e) {
         throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
      } finally {
         try {
            if (statement != null) {
               statement.close();
            }
         } catch (SQLException e) {
            throw new DataException(
               "ERROR_IN_METHOD", "updateAll() ", e);
         }
         statement = null;
         setBusy(false);
      }

      setChanged(false);
      eventHandler.afterChange("updateAll()", null);
   }

   /**
     * Read the row with the key of this object from the database table TUSNBER
     * and write the retrieved user code back to that row, both with a query timeout.
     * @param timeout timeout in seconds for this query.
     * @exception DataException  An error occurred that is 
     * either reported from the DbConnection class, 
     * or is caused by the JDBC result set. 
     * @see DbConnection 
     */
   public void retrieveAndUpdate(int timeout)
      throws DataException {
      // Forward the call if this instance is remote
      if (!isLocal() && isRemote()) {
         callRemote("retrieveAndUpdate(timeout)", new Object[] {Integer.valueOf(timeout)});
         return;
      }

      try {
         // Get the JDBC connection
         Connection connection = null;

         if (getConnection() != null) {
            connection = getConnection().getJdbcConnection();
         } else {
            throw new DataException("NO_CONNECT_EXIST");
         }

         ResultSet result;

         statement =
            connection.prepareStatement(
               "SELECT              USERCOD         FROM " +
               getTablePrefix() + "TUSNBER " +
               "WHERE " +
               "             DEPCOD = ? ");

         if (getDepCode() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
         }
         if (getDepCode().length() > 2) {
            throw new DataException("INVALID_LENGTH", "depcod");
         }
         statement.setObject(1, getDepCode(), Types.CHAR);
         // The timeout is in seconds. Per JDBC, zero means no limit. The write-back below sets the
         // same timeout on its own statement.
         statement.setQueryTimeout(timeout);

         result = statement.executeQuery();

         if (!result.next()) {
            statement.close();

            throw new DataException("METHOD_NO_RESULTS");
         } else {
            updateUserCode(result.getString(1));

            if (result.wasNull()) {
               updateUserCode(null);
            }
            statement.close();
         }
      } catch (SQLException e) {
         throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
      } finally {
         try {
            if (statement != null) {
               statement.close();
            }
         } catch (SQLException e) {
            throw new DataException(
               "ERROR_IN_METHOD", "retrieve() ", e);
         }
         statement = null;
         setBusy(false);
      }

      setChanged(false);

      // Reset all flag and set the event
      eventHandler.afterRetrieve("retrieve()", null);

      // Mark the retrieved user code as changed so that it is written back below
      setUserCode(getUserCode());
      try {
         // The write-back uses a second statement on whatever getConnection returns at this point.
         // The read's statement is already closed.
         statement =
            getConnection().getJdbcConnection().prepareStatement(sqlBuilder.buildUpdate(
                  getTablePrefix(), changedFlags));

         int counter = 1;

         if (changedFlags[0]) {
            if (getUserCode() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            }
            if (getUserCode().length() > 3) {
               throw new DataException("INVALID_LENGTH", "usercod");
            }
            statement.setObject(counter++, getUserCode(), Types.CHAR);
         }
         if (getDepCode() == null) {
            throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
         }
         if (getDepCode().length() > 2) {
            throw new DataException("INVALID_LENGTH", "depcod");
         }
         statement.setObject(counter++, getDepCode(), Types.CHAR);

         statement.setQueryTimeout(timeout);

         // Unlike update(), the affected row count is not checked here, so zero rows raise no
         // error.
         statement.executeUpdate();

      } catch (SQLException e) {
         throw new DataException("ERROR_IN_METHOD", "update() ", e);
      } finally {
         try {
            if (statement != null) {
               statement.close();
            }
         } catch (SQLException e) {
            throw new DataException(
               "ERROR_IN_METHOD", "update() ", e);
         }
         statement = null;
         setBusy(false);
      }

      // Reset changeFlag and inform the EventHandler
      setChanged(false);
      eventHandler.afterChange("update()", null);

   }

}
