package app.accessright;

import app.common.DbState;

import app.data.BaseRecord;
import app.data.DataObject;
import app.data.DataHelper;
import app.data.DbConnection;
import app.data.DataException;
import app.data.EventSink;
import app.data.TableDefinition;

import java.io.Serializable;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;

/**
 * Data class AccessRight for rows of table ACCESRIGHT.
 */
public class AccessRight extends BaseRecord implements Cloneable, Serializable {
     /**
      * Default DbConnection used if this object has no connection of its own.
      * See getConnection for the order in which connections are chosen.
      */
     private static DbConnection sharedConnection = null;
     /**
      * Optional table prefix.
      */
     private static String tablePrefix = "";
     /**
      * Maps the method names sent through dispatchRemote back to the local methods, so each string
      * must match exactly the one passed there ("add()" runs insert, "update()" runs
      * updateChanged). An unknown name is ignored without an error.
      */
     public void dispatch(String method, Object[] args) throws Exception {
          if (method.equals("retrieve()")) {
               retrieve();
          } else if (method.equals("add()")) {
               insert();
          } else if (method.equals("delete()")) {
               delete();
          } else if (method.equals("updateAll()")) {
               updateAll();
          } else if (method.equals("update(dataId)")) {
               // "update(dataId)" needs the new PersonName in args[0]. Any other type there fails
               // with a ClassCastException.
               updateByKey((PersonName)args[0]);
          } else if (method.equals("update()")) {
               updateChanged();
          } 
     }

     protected EventSink getListener() {
          return listener;
     }
     /**
      * The same fallback as getConnection without the per-object connection, so it can be used
      * from static code.
      */
     protected static DbConnection resolveDefaultConnection() {
          if (sharedConnection != null) {
               return sharedConnection;
          } else {
               return DbConnection.getDefault();
          }
     }
     protected void setAutoCommit(boolean newState) {
          super.setAutoCommit(newState);
     }
     private String accessType = null;
     private String code = null;
     private Date lastAccess = null;
     private Time lastAccessTime = null;
     private PersonName key;
     private transient DataHelper dataManager;
     /**
      * Constructs an empty AccessRight and
      * creates a PersonName to hold the key values.
      */
     public AccessRight() {
          this((PersonName)null,(DbConnection)null);
     }
     /**
      * Constructs an empty AccesRight that
      * will use dbCon and
      * creates a PersonName to hold the key values.
      * @param dbCon the DbConnection to use by this DataObject
      */
     public AccessRight(DbConnection dbCon) {
          this((PersonName)null,dbCon);
     }
     /**
      * Constructs an empty AccesRight and
      * associates the supplied PersonName as it's key.
      * @param key the primary key for this DataObject
      */
     public AccessRight(PersonName key) {
          this(key,(DbConnection)null);
     }
     /**
      * Constructs an empty AccesRight that
      * will use dbCon and
      * associates the supplied PersonName as it's key.
      * @param key the primary key for this DataObject
      * @param dbCon the DbConnection to use by this DataObject
      */
     public AccessRight(PersonName key, DbConnection dbCon) {
          super(dbCon);
          // A null key is replaced by an empty PersonName, so key is never null once construction
          // finishes.
          if (key == null) {
               this.key = new PersonName();
          } else {
               this.key = key;
          }
          // The helper is bound to this key; setKey re-attaches it whenever the key object is
          // replaced.
          this.dataManager = new DataHelper(this.key,this);
     }
     // Per non-key column (typ, cod, lastacc, tlastacc): whether it must be written on update
     boolean[] changedFlags = {
          false,false,false,false
     };
     /**
      * Replaces the key in this object, marks all key parts as modified
      * and fires change events for the key and its columns.
      * @exception DataException thrown if unable to change key
      * @param newKey the new primary key object
      * @see        #getKey
      */
     public void setKey(PersonName newKey) throws DataException {
          // The old key is captured before the null check, so the events below can report old and
          // new values.
          PersonName oldKey = key;
          if (newKey == null) {
               throw new DataException("CANT_SET_DATAID_NULL");
          }
          key = newKey;
          // The helper is re-attached before any event fires, so listeners already see the new
          // key.
          if (dataManager == null) {
               dataManager = new DataHelper(key,this);
          }
          dataManager.attachKey(key);
          setChanged(true);
          // Every key part is marked modified, so key.isModified() is true and the next
          // updateChanged writes all non-key columns.
          for (int i = 0; i < key.modified.length; i++) {
               key.modified[i] = true;
          }
          fireChange("dataId",oldKey,newKey);
          // Events for the individual key columns follow the event for the whole key, each with
          // its old and new value.
          fireChange("elemkey",oldKey.getElemKey(),newKey.getElemKey());      
          fireChange("name",oldKey.getName(),newKey.getName());      
          fireChange("firstname",oldKey.getFirstName(),newKey.getFirstName());      
     }
     /**
      * Set the default DbConnection used if this object has no connection
      * of its own. See getConnection.
      * @param newConnection the DbConnection to be used by default
      */
     public static void setDefaultConnection(DbConnection newConnection) {
          sharedConnection = newConnection;
     }
     /**
      * This setter and the other package-private ones (setType, setLastAccess, setLastAccessTime)
      * are what retrieve uses. They never touch changedFlags or call setChanged, so values loaded
      * from the database do not count as pending writes. They fire a change event only when
      * notifyEnabled is set.
      */
     void setCode(java.lang.String newCode) {
          if (notifyEnabled) {
               java.lang.String oldCode = code;
               code = newCode;
               changeSupport.notifyChange("cod",oldCode,newCode);
          } else {
               code = newCode;
          }
     }
     /**
      * The Quietly variants call PersonName's set methods, while the package-private setters call
      * its assign methods.
      */
     public void setElemKeyQuietly(java.lang.String newElemKey) {
          key.setElemKey(newElemKey);
     }
     void setElemKey(java.lang.String newElemKey) {
          key.assignElemKey(newElemKey);
     }
     void setFirstName(java.lang.String newFirstName) {
          key.assignFirstName(newFirstName);
     }
     void setLastAccess(java.sql.Date newLastAccess) {
          if (notifyEnabled) {
               java.sql.Date oldLastAccess = lastAccess;
               lastAccess = newLastAccess;
               changeSupport.notifyChange("lastacc",oldLastAccess,newLastAccess);
          } else {
               lastAccess = newLastAccess;
          }
     }
     public void setFirstNameQuietly(java.lang.String newFirstName) {
          key.setFirstName(newFirstName);
     }
     public void setNameQuietly(java.lang.String newName) {
          key.setName(newName);
     }
     void setName(java.lang.String newName) {
          key.assignName(newName);
     }
     void setLastAccessTime(java.sql.Time newLastAccessTime) {
          if (notifyEnabled) {
               java.sql.Time oldLastAccessTime = lastAccessTime;
               lastAccessTime = newLastAccessTime;
               changeSupport.notifyChange("tlastacc",oldLastAccessTime,newLastAccessTime);
          } else {
               lastAccessTime = newLastAccessTime;
          }
     }
     void setType(java.lang.String newType) {
          if (notifyEnabled) {
               java.lang.String oldType = accessType;
               accessType = newType;
               changeSupport.notifyChange("typ",oldType,newType);
          } else {
               accessType = newType;
          }
     }
     public void setDataKey(DataObject key) throws DataException {
          // The DataObject must be a PersonName; any other type fails with a ClassCastException
          // before setKey runs.
          setKey((PersonName)key);
     }

     /**
      * Set the table name prefix.
      * A null prefix is stored as "", a non-empty prefix
      * without a trailing "." gets one appended.
      *
      * @param prefix The new table prefix
      */ 
     public static void setTablePrefix(String prefix) {
          // Examples: null gives "", "" stays "", "S1" becomes "S1.", and "S1." is kept unchanged.
          if (prefix == null) {
               tablePrefix = "";
          } else if (prefix.equals("")) {
               tablePrefix = prefix;
          } else if (! prefix.endsWith(".")) {
               tablePrefix = prefix.concat(".");
          } else {
               tablePrefix = prefix;
          }
     }
     //Attribute Access Methods
     /**
	  * Set the value of lastAccessTime.
      * See getLastAccessTime for column details.
      * @param newLastAccessTime The new value of lastAccessTime.
      * @see #getLastAccessTime
      */
     public void updateLastAccessTime(java.sql.Time newLastAccessTime) {
          java.sql.Time oldLastAccessTime = lastAccessTime;
          // Index 3 is tlastacc. Unlike the package-private setters, the update methods always set
          // their flag, mark the object changed and fire the event, so the column is written by
          // the next updateChanged.
          changedFlags[3] = true;
          lastAccessTime = newLastAccessTime;
          setChanged(true);
          changeSupport.notifyChange("tlastacc",oldLastAccessTime,newLastAccessTime);
     }
     /**
	  * Set the value of code.
      * See getCode for column details.
      * @param newCode The new value of code.
      * @see #getCode
      */
     public void updateCode(java.lang.String newCode) {
          java.lang.String oldCode = code;
          // Index 1 is cod in the changedFlags order.
          changedFlags[1] = true;
          code = newCode;
          setChanged(true);
          changeSupport.notifyChange("cod",oldCode,newCode);
     }
     /**
	  * Set the value of lastAccess.
      * See getLastAccess for column details.
      * @param newLastAccess The new value of lastAccess.
      * @see #getLastAccess
      */
     public void updateLastAccess(java.sql.Date newLastAccess) {
          java.sql.Date oldLastAccess = lastAccess;
          // Index 2 is lastacc in the changedFlags order.
          changedFlags[2] = true;
          lastAccess = newLastAccess;
          setChanged(true);
          changeSupport.notifyChange("lastacc",oldLastAccess,newLastAccess);
     }
     /**
	  * Set the value of accessType.
      * See getType for column details.
      * @param newType The new value of accessType.
      * @see #getType
      */
     public void updateType(java.lang.String newType) {
          java.lang.String oldType = accessType;
          // Index 0 is typ in the changedFlags order.
          changedFlags[0] = true;
          accessType = newType;
          setChanged(true);
          changeSupport.notifyChange("typ",oldType,newType);
     }

     /**
      * Returns a deep copy of this AccessRight.
      * @return a deep copy of this AccessRight.
      */
     public Object clone() {
          // The copy gets a cloned key and the same own connection. The column fields are copied
          // by reference, so the copy shares the same Date and Time objects.
          AccessRight copy = new AccessRight((PersonName)key.clone(), getOwnConnection());
          copy.accessType = this.accessType;
          copy.code = this.code;
          copy.lastAccess = this.lastAccess;
          copy.lastAccessTime = this.lastAccessTime;
          return copy;
     }
     /**
      * Deletes the row corresponding to this instance of AccessRight
      * from the database.  If the row does not exist and no other problems occur a
      * DataException is thrown.
      * @exception DataException is thrown if a problem occurs
      */
	public void delete() throws DataException {
         // The operation is forwarded only when the object is not local and is remote. In every
         // other case it runs against the database here, and the remote path returns without
         // touching the changed state or the listener.
         if (! isLocal() && isRemote()) {
              dispatchRemote("delete()", new Object[] { });
              return;
         }
         // local or not remote:
         try {
              // getConnection falls back in turn to the default and then the global connection.
              // This check fails only when all three are null.
              if (getConnection() == null) {
                   throw new DataException("NO_CONNECT_EXIST");
              }
              //Perform actual delete from table.
              statement = getConnection().getJdbcConnection().prepareStatement(
                        "DELETE FROM ".concat(String.valueOf(getTableName()))
                        .concat("ACCESRIGHT WHERE ")
                        .concat("             ELEMKEY = ? AND ")
                        .concat("             NAME = ? AND ")
                        .concat("             FIRSTNAME = ? ")
                        );
              //Next line is for elemkey
              if (getElemKey() == null) {
                  // Key columns are checked before execution: elemkey up to 10 characters, name up
                  // to 40, firstname up to 30. A null value raises COLUMN_NOT_NULLABLE and a
                  // longer one raises INVALID_LENGTH; an empty string passes both checks.
                  throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
              } else if (getElemKey().length() > 10) {
                  throw new DataException("INVALID_LENGTH", "elemkey");
              }
              statement.setObject(1, getElemKey(), java.sql.Types.CHAR);
              //Next line is for name
              if (getName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "name");
              } else if (getName().length() > 40) {
                  throw new DataException("INVALID_LENGTH", "name");
              }
              statement.setObject(2, getName(), java.sql.Types.VARCHAR);
              //Next line is for firstname
              if (getFirstName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
              } else if (getFirstName().length() > 30) {
                  throw new DataException("INVALID_LENGTH", "firstname");
              }
              statement.setObject(3, getFirstName(), java.sql.Types.VARCHAR);
              // Exactly one row must match the full key. Zero rows or more than one row both end
              // in a DataException.
              int rowsDeleted = statement.executeUpdate();
              if (rowsDeleted == 0) {
                 statement.close();
                 throw new DataException("METHOD_AFFCTD_NOROWS");
              } else if (rowsDeleted > 1) {
                 statement.close();
                 throw new DataException("METHOD_AFFCTD_MULTROWS");
              }
             statement.close();
         } catch (SQLException se) {
              throw new DataException("ERROR_IN_METHOD", "delete() ", se);
         } finally {
              try {
                  if (statement != null) {
                     statement.close();
                  }
              } catch (SQLException e) {
                  throw new DataException("ERROR_IN_METHOD", "delete() ", e);
              }
              // This runs on success and on every exception: the shared statement field is cleared
              // and auto-commit is switched off.
              statement = null;
              setAutoCommit(false);
         }
         // Reached only when no exception was thrown, so a failed delete keeps the changed state
         // and sends no completion notice.
         setChanged(false);
         listener.notifyCompleted("delete()", null);
     }
     /**
      * @return true if the objects are the same, otherwise false
      * @param object the object to be compared with this AccessRight
      */
     public boolean equals(Object object) {
          if (!(object instanceof AccessRight)) {
               return false;
          }
          AccessRight other = (AccessRight)object;
          // Keys are compared first. Each column then counts as equal when both references are
          // identical (including both null) or when equals holds.
          if (! key.equals(other.key)) {
               return false;
          }
          // A null on only one side means not equal.
          if ( accessType != other.accessType) {
               if (accessType == null || other.accessType == null) {
                    return false;
               } else if (! accessType.equals(other.accessType)) {
                    return false;
               } else {
                    //equal values
               }
          }
          if ( code != other.code) {
               if (code == null || other.code == null) {
                    return false;
               } else if (! code.equals(other.code)) {
                    return false;
               } else {
                    //equal values
               }
          }
          if ( lastAccess != other.lastAccess) {
               if (lastAccess == null || other.lastAccess == null) {
                    return false;
               } else if (! lastAccess.equals(other.lastAccess)) {
                    return false;
               } else {
                    //equal values
               }
          }
          if ( lastAccessTime != other.lastAccessTime) {
               if (lastAccessTime == null || other.lastAccessTime == null) {
                    return false;
               } else if (! lastAccessTime.equals(other.lastAccessTime)) {
                    return false;
               } else {
                    //equal values
               }
          }
          return true;
     }
     /**
      * Returns array of Objects corresponding to the current values of all of the
      * modifiable elements of this AccessRight.
      * @return array of Objects corresponding to the current values of all of the
      * modifiable elements of this AccessRight.
      */
     public Object[] getValues() {
          // The order is the three key columns followed by typ, cod, lastacc and tlastacc,
          // matching the INSERT column list.
          return new Object[] {
               getElemKey(), 
               getName(), 
               getFirstName(), 
               getType(), 
               getCode(), 
               getLastAccess(), 
               getLastAccessTime()
          };
     }
     /**
      * Returns an array of String representations of the current values of all of the
      * modifiable elements of this AccessRight.
      * @return array of String representations of the current values of all of the
      * modifiable elements of this AccessRight.
      */
     public String[] getStringValues() {
          // The date and time columns become the text "null" when unset, while the string columns
          // stay null.
          return new String[] {
               getElemKey(), 
               getName(), 
               getFirstName(), 
               getType(), 
               getCode(), 
               String.valueOf(getLastAccess()), 
               String.valueOf(getLastAccessTime())
          };
     }
     /**
      * Retrieve the value of the designated database column "cod" as a String.
      *
      * @return String The column value or null
      * @see #setCode
      * @see #updateCode
      */
     public java.lang.String getCode() {
          return code;
     }
     /**
      * Gets the respective DbConnection.
      * <ol>
      * <li>The first choice is this AccessRight's ownConnection if it is non-null.
      * <li>The second choice is the default connection if it is non-null.
      * <li>Otherwise the last choice is DbConnection's global default connection
      * returned by DbConnection.getDefault().
      * </ol>
      *
      * @return DbConnection
      */
     public DbConnection getConnection() {
          // Own connection first, then the static default, then DbConnection.getDefault().
          // resolveDefaultConnection applies the last two steps on their own.
          if (getOwnConnection() != null) {
               return getOwnConnection();
          } else if ( getDefaultConnection() != null) {
               return getDefaultConnection();
          } else {
               return DbConnection.getDefault();
          }
     }
     /**
      * Return the primary key as a PersonName.
      *
      * @return DataObject
      * @see #setKey
      */
	public PersonName getKey() {
         return key;
     }
     /**
      * The default DbConnection used if this object has no connection of its own.
      * Returns null if none has been set as the default.
      * @return the default DbConnection or null if none has been set as default
      */
     public static DbConnection getDefaultConnection() {
          return sharedConnection;
     }
     /**
      * Retrieve the value of the designated database column "elemkey" as a String.
      *
      * @return String The column value or null
      * @see #setElemKey
      */
	public java.lang.String getElemKey() {
         return key.getElemKey();
     }
     /**
      * Retrieve the value of the designated database column "firstname" as a String.
      *
      * @return String The column value or null
      * @see #setFirstName
      */
	public java.lang.String getFirstName() {
         return key.getFirstName();
     }
     /**
      * Retrieve the value of the designated database column "lastacc" as a Date.
      *
      * @return java.sql.Date The column value or null
      * @see #setLastAccess
      */
     public java.sql.Date getLastAccess() {
          return lastAccess;
     }
     /**
      * Retrieve the value of the designated database column "name" as a String.
      *
      * @return String The column value or null
      * @see #setName
      */
	public java.lang.String getName() {
         return key.getName();
     }
     /**
      * DataObject for this AccesRight's PrimarKey.
      * @return DataObject this AccesRight's primary key.
      */
     public DataObject getDataKey() {
          return key;
     }
     /**
      * Returns the schema prefix that is placed before the table name
      * ACCESRIGHT in the SQL statements.
      *
      * @return String The prefix
      */
     public static String getTableName() {
          // The returned prefix is placed directly in front of "ACCESRIGHT", so it must be empty
          // or end in "." to give a qualified name. For example, "S1." yields "S1.ACCESRIGHT". In
          // the SQL text, a null prefix becomes "null" through String.valueOf.
          if (!tablePrefix.equals("")) {
               return tablePrefix;
          }
          return DbState.getSchemaPrefix();
     }
     /**
      * Retrieve the value of the designated database column "tlastacc" as a Java.sql.Time.
      *
      * @return java.sql.Time The column value or null
      * @see #updateLastAccessTime
      */
     public java.sql.Time getLastAccessTime() {
          return lastAccessTime;
     }
     /**
      * Retrieve the value of the designated database column "typ" as a String.
      *
      * @return String The column value or null
      * @see #updateType
      */
	public java.lang.String getType() {
         return accessType;
     }
     // Stats
     /**
      * Determine if all the key parts are updatable.
      *
      * @return boolean
      */
     public boolean isUpdatable() {
          return true;
     }
     /**
      * Determine if any key parts are autoincrementing.
      *
      * @return boolean
      */
     public boolean isAutoIncrement() {
          return false;
     }
     /**
      * Determine if the primary key can be searched with.
      *
      * @return boolean
      */
     public boolean isSearchable() {
          return false;
     }
     /**
      * Determine if the primary key can be used in sorting.
      *
      * @return boolean
      */
     public boolean isSortable() {
          return false;
     }
     public boolean isReadOnly() {
          return false;
     }
     /**
      * Return whether this object or its key
      * has been modifed, but not yet committed.
      * @return boolean
      */
     public boolean isModified() {
          // A change to the key alone is enough to count as modified.
          return super.isModified() || key.isModified();
     }
     /**
      * Returns true if this AccessRight 
      * is nullable.
      *
      * @return boolean true if the AccessRight can be null.
      */
     public boolean isNullable() {
          return false;
     }
     /**
      * Returns true if this AccessRight 
      * is transient.
      *
      * @return boolean true if the AccessRight is transient
      */
     public boolean isTransient() {
          return false;
     }
     /**
      * Returns true if this AccessRight preforms
      * cascading operations on its child objects.
      *
      * @return boolean true if the AccessRight cascades ownership over <i>child</i>
      * objects.
      */
     public boolean isCascading() {
          return false;
     }
     /**
      * Determine if this object is locked.
      *
      * @return boolean
      */
     public boolean isLocked() {
          return false;
     }

     /**
      * The retrieve method will retrieve all column fields
      * for the row of table ACCESRIGHT which 
      * matches the current values of the columns of the primary key.  
      * If a row in the
      * table has a primary key which matches the AccessRight, but 
      * an Exception is thrown during the retrieve than the values may not have 
      * been successfully
      * retrieved and some to all column attributes may have changed erroneously.
      *
      * @exception DataException is thrown if a problem occurs
      */
	public void retrieve() throws DataException {
         if (! isLocal() && isRemote()) {
                  dispatchRemote("retrieve()", new Object[] { });
                  return;
         }
         // local or not remote:
         try {
              if (getConnection() == null) {
                   throw new DataException("NO_CONNECT_EXIST");
              }
              //Perform actual retrieve from table.
              statement = getConnection().getJdbcConnection().prepareStatement(
                        "SELECT "
                        .concat("             TYP,")
                        .concat("             COD,")
                        .concat("             LASTACC,")
                        .concat("             TLASTACC ")
                        .concat("        FROM ")
                        .concat(String.valueOf(getTableName()))
                        .concat("ACCESRIGHT WHERE ")
                        .concat("             ELEMKEY = ? AND ")
                        .concat("             NAME = ? AND ")
                        .concat("             FIRSTNAME = ? ")
                        );
              //Next line is for elemkey
              if (getElemKey() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
              } else if (getElemKey().length() > 10) {
                  throw new DataException("INVALID_LENGTH", "elemkey");
              }
              statement.setObject(1, getElemKey(), java.sql.Types.CHAR);
              //Next line is for name
              if (getName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "name");
              } else if (getName().length() > 40) {
                  throw new DataException("INVALID_LENGTH", "name");
              }
              statement.setObject(2, getName(), java.sql.Types.VARCHAR);
              //Next line is for firstname
              if (getFirstName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
              } else if (getFirstName().length() > 30) {
                  throw new DataException("INVALID_LENGTH", "firstname");
              }
              statement.setObject(3, getFirstName(), java.sql.Types.VARCHAR);
              ResultSet rs = statement.executeQuery();
              // Only the first matching row is read. With no row, METHOD_NO_RESULTS is thrown and
              // the fields keep their earlier values.
              if (rs.next()) {
                 setType(rs.getString(1));
                 // An SQL NULL is stored as null explicitly after each read. The same pattern is
                 // repeated for every column.
                 if (rs.wasNull()) {
                    setType(null);
                 }
                 setCode(rs.getString(2));
                 if (rs.wasNull()) {
                    setCode(null);
                 }
                 // If a later read throws, the columns already set keep their new values, as the
                 // method's documentation warns.
                 setLastAccess(rs.getDate(3));
                 if (rs.wasNull()) {
                    setLastAccess(null);
                 }
                 setLastAccessTime(rs.getTime(4));
                 if (rs.wasNull()) {
                    setLastAccessTime(null);
                 }
              } else {
                 statement.close();
                 throw new DataException("METHOD_NO_RESULTS");
              }
             statement.close();
         } catch (SQLException se) {
              throw new DataException("ERROR_IN_METHOD", "retrieve() ", se);
         } finally {
              try {
                  if (statement != null) {
                     statement.close();
                  }
              } catch (SQLException e) {
                  throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
              }
              statement = null;
              setAutoCommit(false);
         }
         // Reached only after a successful read, so the loaded values do not count as
         // modifications.
         setChanged(false);
         listener.notifyRetrieved("retrieve()",null);
     }
     void markAllChanged() {
          // Sets all four column flags. Used when the key is modified, so that every non-key
          // column is written.
          for (int i = 0; i < changedFlags.length; i++) {
               changedFlags[i] = true;
          }
     }
     /**
      * Set the new value for columns that are a part of the primary key
      * elemkey, name, firstname, together with the changed non-key columns.
      * If the update affected exactly 1 row, key is set to dataKey.&nbsp;&nbsp;
      * If zero rows were affected a DataException "METHOD_AFFCTD_NOROWS" is thrown.&nbsp;&nbsp;
      * If more than one row was affected a DataException
      * "METHOD_AFFCTD_MULTROWS" is thrown.&nbsp;&nbsp;
      * If any value of the key is null a DataException 
      * "COLUMN_NOT_NULLABLE" is thrown with that column's name.
      * @exception DataException is thrown if illegal value for primary key
      */
	public void updateByKey(PersonName dataKey) throws DataException {
         if (! isLocal() && isRemote()) {
                  dispatchRemote("update(dataId)", new Object[] {dataKey});
                  return;
         }
         // local or not remote:
         try {
              if (getConnection() == null) {
                   throw new DataException("NO_CONNECT_EXIST");
              }
              if (dataKey == null) {
                  throw new DataException("CANT_SET_DATAID_NULL");
              }
              // A modified key forces every non-key column into the SET list, so the statement
              // writes all four of them regardless of which update methods were called.
              if(key.isModified()) {
                 markAllChanged();
              }              
              //Perform actual update of one or more columns in table.
              //Build the first part of the update statement.
              String tempStmt = AccessRight.tableMeta.buildUpdateByKeySql(getTableName(), changedFlags);
              // Parameters are bound in a fixed order: the three new key values from dataKey
              // first, then each non-key column whose changedFlags entry is true (typ, cod,
              // lastacc, tlastacc), then the three current key values for the WHERE clause. For
              // example, if only cod is flagged and the key is unmodified, that is 3 + 1 + 3 = 7
              // parameters; if the key is modified, all four flags are set and there are 3 + 4 + 3
              // = 10.
              statement = getConnection().getJdbcConnection().prepareStatement(tempStmt);
              //Now set all the query parameters from the modification.
              int index = 1;
              //Next line is for elemkey
              if (dataKey.getElemKey() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
              } else if (dataKey.getElemKey().length() > 10) {
                  throw new DataException("INVALID_LENGTH", "elemkey");
              }
              statement.setObject(index++, dataKey.getElemKey(), java.sql.Types.CHAR);
              //Next line is for name
              if (dataKey.getName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "name");
              } else if (dataKey.getName().length() > 40) {
                  throw new DataException("INVALID_LENGTH", "name");
              }
              statement.setObject(index++, dataKey.getName(), java.sql.Types.VARCHAR);
              //Next line is for firstname
              if (dataKey.getFirstName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
              } else if (dataKey.getFirstName().length() > 30) {
                  throw new DataException("INVALID_LENGTH", "firstname");
              }
              statement.setObject(index++, dataKey.getFirstName(), java.sql.Types.VARCHAR);
              //Next line is for typ
              if (changedFlags[0]) {
                 // typ and cod are one-character CHAR columns. A value longer than one character
                 // raises INVALID_LENGTH, and null raises COLUMN_NOT_NULLABLE even though the
                 // column is only being updated.
                 if (getType() == null) {
                     throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                 } else if (getType().length() > 1) {
                     throw new DataException("INVALID_LENGTH", "typ");
                 }
                 statement.setObject(index++, getType(), java.sql.Types.CHAR);
              }
              //Next line is for cod
              if (changedFlags[1]) {
                 if (getCode() == null) {
                     throw new DataException("COLUMN_NOT_NULLABLE", "cod");
                 } else if (getCode().length() > 1) {
                     throw new DataException("INVALID_LENGTH", "cod");
                 }
                 statement.setObject(index++, getCode(), java.sql.Types.CHAR);
              }
              //Next line is for lastacc
              if (changedFlags[2]) {
                 // lastacc and tlastacc are only checked for null; no length check applies to date
                 // and time values.
                 if (getLastAccess() == null) {
                     throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
                 }
                 statement.setDate(index++, getLastAccess());
              }
              //Next line is for tlastacc
              if (changedFlags[3]) {
                 if (getLastAccessTime() == null) {
                     throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
                 }
                 statement.setTime(index++, getLastAccessTime());
              }
              //Start of where clause
              //Next line is for elemkey
              if (getElemKey() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
              } else if (getElemKey().length() > 10) {
                  throw new DataException("INVALID_LENGTH", "elemkey");
              }
              statement.setObject(index++, getElemKey(), java.sql.Types.CHAR);
              //Next line is for name
              if (getName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "name");
              } else if (getName().length() > 40) {
                  throw new DataException("INVALID_LENGTH", "name");
              }
              statement.setObject(index++, getName(), java.sql.Types.VARCHAR);
              //Next line is for firstname
              if (getFirstName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
              } else if (getFirstName().length() > 30) {
                  throw new DataException("INVALID_LENGTH", "firstname");
              }
              statement.setObject(index++, getFirstName(), java.sql.Types.VARCHAR);
              int rowsAffected = statement.executeUpdate();
              if (rowsAffected == 0) {
                 throw new DataException("METHOD_AFFCTD_NOROWS");
              } else if (rowsAffected > 1) {
                 throw new DataException("METHOD_AFFCTD_MULTROWS");
              }
              // The key is replaced only after exactly one row was changed. setKey marks the key
              // as modified and calls setChanged(true); the setChanged(false) below then clears
              // changedFlags and calls key.setChanged(false).
              setKey(dataKey);
         } catch (SQLException se) {
              throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
         } finally {
              // The statement is closed here whether or not an error occurred. An SQLException
              // from close is rethrown as a DataException, and because it is thrown from finally
              // it replaces any exception that was already being thrown.
              try {
                  // statement is still null if a check failed before it was prepared
                  if (statement != null) {
                     statement.close();
                  }
              } catch (SQLException e) {
                  throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
              }
              statement = null;
              setAutoCommit(false);
         }
          // Runs only after a successful update. It resets changedFlags and the key's changed
          // state, then notifies the listener.
          setChanged(false);
          listener.notifyCompleted("update(dataId)", null);
     }
     /**
      * The insert method will insert a new row for this into the 
      * database.  If the row already
      * exists or an Exception occurs than the row will not have been inserted.
      *
      * @exception DataException is thrown if a problem occurs
      */
	public void insert() throws DataException {
         if (! isLocal() && isRemote()) {
                  dispatchRemote("add()", new Object[] { });
                  return;
         }
         // local or not remote:
         try {
              if (getConnection() == null) {
                   throw new DataException("NO_CONNECT_EXIST");
              }
              //Perform actual insert into table.
              statement = getConnection().getJdbcConnection().prepareStatement(
                        "INSERT INTO "
                        .concat(String.valueOf(getTableName()))
                        .concat("ACCESRIGHT (")
                        .concat("                   ELEMKEY,")
                        .concat("                   NAME,")
                        .concat("                   FIRSTNAME,")
                        .concat("                   TYP,")
                        .concat("                   COD,")
                        .concat("                   LASTACC,")
                        .concat("                   TLASTACC )")
                        .concat("           VALUES (?,")
                        .concat("                   ?,")
                        .concat("                   ?,")
                        .concat("                   ?,")
                        .concat("                   ?,")
                        .concat("                   ?,")
                        .concat("                   ?) ")
                        );
              //Next line is for elemkey
              if (getElemKey() == null) {
                  // Every one of the seven columns is required for an insert; the first null or
                  // over-long value stops it before execution.
                  throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
              } else if (getElemKey().length() > 10) {
                  throw new DataException("INVALID_LENGTH", "elemkey");
              }
              statement.setObject(1, getElemKey(), java.sql.Types.CHAR);
              //Next line is for name
              if (getName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "name");
              } else if (getName().length() > 40) {
                  throw new DataException("INVALID_LENGTH", "name");
              }
              statement.setObject(2, getName(), java.sql.Types.VARCHAR);
              //Next line is for firstname
              if (getFirstName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
              } else if (getFirstName().length() > 30) {
                  throw new DataException("INVALID_LENGTH", "firstname");
              }
              statement.setObject(3, getFirstName(), java.sql.Types.VARCHAR);
              //Next line is for typ
              if (getType() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "typ");
              } else if (getType().length() > 1) {
                  throw new DataException("INVALID_LENGTH", "typ");
              }
              statement.setObject(4, getType(), java.sql.Types.CHAR);
              //Next line is for cod
              if (getCode() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "cod");
              } else if (getCode().length() > 1) {
                  throw new DataException("INVALID_LENGTH", "cod");
              }
              statement.setObject(5, getCode(), java.sql.Types.CHAR);
              //Next line is for lastacc
              if (getLastAccess() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
              }
              statement.setDate(6, getLastAccess());
              //Next line is for tlastacc
              if (getLastAccessTime() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
              }
              statement.setTime(7, getLastAccessTime());
              // Parameters 1 to 7 follow the column list ELEMKEY, NAME, FIRSTNAME, TYP, COD,
              // LASTACC, TLASTACC, the same order getValues uses.
              int rowsInserted = statement.executeUpdate();
              if (rowsInserted == 0) {
                 statement.close();
                 throw new DataException("METHOD_AFFCTD_NOROWS");
              } else if (rowsInserted > 1) {
                 statement.close();
                 throw new DataException("METHOD_AFFCTD_MULTROWS");
              }
             statement.close();
          } catch (SQLException se) {
              throw new DataException("ERROR_IN_METHOD", "add() ", se);
         } finally {
              try {
                  if (statement != null) {
                     statement.close();
                  }
              } catch (SQLException e) {
                  throw new DataException("ERROR_IN_METHOD", "add() ", e);
              }
              statement = null;
              setAutoCommit(false);
         }
         setChanged(false);
          listener.notifyCompleted("add()", null);
        
     }
     public void updateAll() throws DataException {
         if (! isLocal() && isRemote()) {
                  dispatchRemote("updateAll()", new Object[] { });
              return;
         }
         // local or not remote:
         try {
              if (getConnection() == null) {
                   throw new DataException("NO_CONNECT_EXIST");
              }
              //Perform actual update of all columns in table.
              statement = getConnection().getJdbcConnection().prepareStatement(
                        "UPDATE "
                        .concat(String.valueOf(getTableName()))
                        .concat("ACCESRIGHT SET ")
                        .concat("                   TYP = ?, ")
                        .concat("                   COD = ?, ")
                        .concat("                   LASTACC = ?, ")
                        .concat("                   TLASTACC = ?")
                        .concat("         WHERE ")
                        .concat("             ELEMKEY = ? AND ")
                        .concat("             NAME = ? AND ")
                        .concat("             FIRSTNAME = ? ")
                        );
              //Next line is for typ
              if (getType() == null) {
                  // All four non-key columns are written whatever changedFlags says, so each must
                  // be non-null here. The SET values are parameters 1 to 4 and the key values 5 to
                  // 7.
                  throw new DataException("COLUMN_NOT_NULLABLE", "typ");
              } else if (getType().length() > 1) {
                  throw new DataException("INVALID_LENGTH", "typ");
              }
              statement.setObject(1, getType(), java.sql.Types.CHAR);
              //Next line is for cod
              if (getCode() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "cod");
              } else if (getCode().length() > 1) {
                  throw new DataException("INVALID_LENGTH", "cod");
              }
              statement.setObject(2, getCode(), java.sql.Types.CHAR);
              //Next line is for lastacc
              if (getLastAccess() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
              }
              statement.setDate(3, getLastAccess());
              //Next line is for tlastacc
              if (getLastAccessTime() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
              }
              statement.setTime(4, getLastAccessTime());
              //Start of where clause
              //Next line is for elemkey
              if (getElemKey() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
              } else if (getElemKey().length() > 10) {
                  throw new DataException("INVALID_LENGTH", "elemkey");
              }
              // The WHERE values are always the current key; updateAll never changes key columns.
              statement.setObject(5, getElemKey(), java.sql.Types.CHAR);
              //Next line is for name
              if (getName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "name");
              } else if (getName().length() > 40) {
                  throw new DataException("INVALID_LENGTH", "name");
              }
              statement.setObject(6, getName(), java.sql.Types.VARCHAR);
              //Next line is for firstname
              if (getFirstName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
              } else if (getFirstName().length() > 30) {
                  throw new DataException("INVALID_LENGTH", "firstname");
              }
              statement.setObject(7, getFirstName(), java.sql.Types.VARCHAR);
              int rowsAffected = statement.executeUpdate();
              if (rowsAffected == 0) {
                 statement.close();
                 throw new DataException("METHOD_AFFCTD_NOROWS");
              } else if (rowsAffected > 1) {
                 statement.close();
                 throw new DataException("METHOD_AFFCTD_MULTROWS");
              }
             statement.close();
         } catch (SQLException se) {
              throw new DataException("ERROR_IN_METHOD", "updateAll() ", se);
         } finally {
              try {
                  if (statement != null) {
                     statement.close();
                  }
              } catch (SQLException e) {
                  throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
              }
              statement = null;
              setAutoCommit(false);
         }
          setChanged(false);
          listener.notifyCompleted("updateAll()", null);
     }
     /**
      * Update only the changed columns of table ACCESRIGHT.
      * If the update changed exactly 1 row, changed is
      * set to false.&nbsp;&nbsp;
      * If zero rows were affected a DataException "METHOD_AFFCTD_NOROWS" is thrown.&nbsp;&nbsp;
      * If more than one row was affected a DataException
      * "METHOD_AFFCTD_MULTROWS" is thrown.&nbsp;&nbsp;
      *
      * @exception DataException is thrown if a problem occurs
      */
	public void updateChanged() throws DataException {
         if (! isLocal() && isRemote()) {
                   // Sends null rather than an empty array. dispatch does not read args for
                   // "update()".
                   dispatchRemote("update()", null);
                   return;
         }
         // local or not remote:
         try {
              if (getConnection() == null) {
                   throw new DataException("NO_CONNECT_EXIST");
              }
              // isModified also counts key changes, so a key-only change gets past this check.
              // When nothing is modified the call fails here, before any SQL is prepared.
              if (! isModified()) {
                  throw new DataException("NO_CHANGES_MADE");
              }
              if(key.isModified()) {
                 markAllChanged();
              }              
              //Perform actual update of one or more columns in table.
              //Build the first part of the update statement.
              String tempStmt = AccessRight.tableMeta.buildUpdateSql(getTableName(), changedFlags);
              // Parameters are bound in flag order 0 to 3, then the three current key values for
              // the WHERE clause. If only typ and lastacc are flagged, typ is parameter 1, lastacc
              // is 2, and elemkey, name and firstname are 3 to 5.
              statement = getConnection().getJdbcConnection().prepareStatement(tempStmt);
              //Now set all the query parameters from the modification.
              int index = 1;
              //Next line is for typ
              if (changedFlags[0]) {
                 if (getType() == null) {
                     throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                 } else if (getType().length() > 1) {
                     throw new DataException("INVALID_LENGTH", "typ");
                 }
                 statement.setObject(index++, getType(), java.sql.Types.CHAR);
              }
              //Next line is for cod
              if (changedFlags[1]) {
                 if (getCode() == null) {
                     throw new DataException("COLUMN_NOT_NULLABLE", "cod");
                 } else if (getCode().length() > 1) {
                     throw new DataException("INVALID_LENGTH", "cod");
                 }
                 statement.setObject(index++, getCode(), java.sql.Types.CHAR);
              }
              //Next line is for lastacc
              if (changedFlags[2]) {
                 if (getLastAccess() == null) {
                     throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
                 }
                 statement.setDate(index++, getLastAccess());
              }
              //Next line is for tlastacc
              if (changedFlags[3]) {
                 if (getLastAccessTime() == null) {
                     throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
                 }
                 statement.setTime(index++, getLastAccessTime());
              }
              //Start of where clause
              //Next line is for elemkey
              if (getElemKey() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
              } else if (getElemKey().length() > 10) {
                  throw new DataException("INVALID_LENGTH", "elemkey");
              }
              statement.setObject(index++, getElemKey(), java.sql.Types.CHAR);
              //Next line is for name
              if (getName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "name");
              } else if (getName().length() > 40) {
                  throw new DataException("INVALID_LENGTH", "name");
              }
              statement.setObject(index++, getName(), java.sql.Types.VARCHAR);
              //Next line is for firstname
              if (getFirstName() == null) {
                  throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
              } else if (getFirstName().length() > 30) {
                  throw new DataException("INVALID_LENGTH", "firstname");
              }
              statement.setObject(index++, getFirstName(), java.sql.Types.VARCHAR);
              int rowsAffected = statement.executeUpdate();
              if (rowsAffected == 0) {
                 throw new DataException("METHOD_AFFCTD_NOROWS");
              } else if (rowsAffected > 1) {
                 throw new DataException("METHOD_AFFCTD_MULTROWS");
              }
         } catch (SQLException se) {
              throw new DataException("ERROR_IN_METHOD", "update() ", se);
         } finally {
              try {
                  // statement is still null if a check failed before it was prepared
                  if (statement != null) {
                     statement.close();
                  }
              } catch (SQLException e) {
                  throw new DataException("ERROR_IN_METHOD", "update() ", e);
              }
              statement = null;
              setAutoCommit(false);
         }
          setChanged(false);
          listener.notifyCompleted("update()", null);
     }
     public void setChanged(boolean changed) {
          if (! changed) {
               // Clearing the changed state also clears the key's changed state and all column
               // flags. Setting it to true leaves the flags as they are.
               key.setChanged(changed);
               for (int i = 0; i < changedFlags.length; i++) {
                    changedFlags[i] = false;
               }    
          }
          super.setChanged(changed);
     }
     /**
      * The non-key column order TYP, COD, LASTACC, TLASTACC must match the changedFlags indices 0
      * to 3 used by the update methods and by the parameter binding in updateChanged and
      * updateByKey.
      */
     static TableDefinition tableMeta = new TableDefinition("ACCESRIGHT",
          new String[] {"ELEMKEY","NAME","FIRSTNAME"},
          new String[] {"TYP","COD","LASTACC","TLASTACC"},
          new String[] {"ELEMKEY","NAME","FIRSTNAME"},
          null);
     public String toString() {
          // Uses "." between all seven values.
          return toDelimitedString(".");
     }
     public String toDelimitedString(String delimitter) {
          // String.valueOf turns nulls into "null". For example, key parts K1, N1 and F1 with typ
          // "R" and the other columns unset give "K1.N1.F1.R.null.null.null".
          return String.valueOf(getElemKey())
               .concat(String.valueOf(delimitter))  
               .concat(String.valueOf(getName()))
               .concat(String.valueOf(delimitter))  
               .concat(String.valueOf(getFirstName()))
               .concat(String.valueOf(delimitter))  
               .concat(String.valueOf(getType()))
               .concat(String.valueOf(delimitter))  
               .concat(String.valueOf(getCode()))
               .concat(String.valueOf(delimitter))  
               .concat(String.valueOf(getLastAccess()))
               .concat(String.valueOf(delimitter))  
               .concat(String.valueOf(getLastAccessTime()));
          
     }
}
