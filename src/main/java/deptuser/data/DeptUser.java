package deptuser.data;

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

public class DeptUser extends    BaseRecord
                         implements Cloneable,
                                    Serializable
 {
  /**
  * maintains the default connection object. 
  */
  private static DbConnection defaultConnection = null;
  /**
  *  maintains the schema prefix
  */
  private static String schemaPrefix = ""; 
  /**
  *  Key attribute.  Represents table column: TUSNBER.DEPCOD 
  */
  private DeptKey dataId;
  /**
  *  Handles Data item attribute dataId
  */
  private transient DataHelper dataIdHandler;
  /**
  *  Data item attribute.  Represents table column: TUSNBER.USERCOD 
  */
  private String userCod = null;
  /**
  * Tracks which non-key columns have changed. 
  */
  boolean[] changedFlags = {false};
  /**
  *  Builds the SQL used by the class for update operations.
  */
  static TableDefinition updateBuilder =
    new TableDefinition("TUSNBER", 
                        new String[] {"DEPCOD"}, 
                        new String[] {"USERCOD"}, 
                        new String[] {"DEPCOD"}, 
                        null);
  /** Creates an instance of DeptUser 
  */
  public DeptUser() {
    this(null, null);
  }
  /** 
   * Creates an instance of DeptUser connected to the database via a
   * given database connection.
   * @param conn the database connection object 
   */
  public DeptUser(DbConnection conn) {
    this(null, conn);
  }
  /** 
   * Creates an instance of DeptUser with a DeptKey as a key.
   * @param dataId the DeptKey associated with this object
   */
  public DeptUser(DeptKey dataId) {
    this(dataId, null);
  }
  /** 
   * Creates an instance of DeptUser with a specific connection before initialization.
   * @param dataId  is the unique ID of the object obtained from the database
   * @param conn the database connection object 
   */
  public DeptUser(DeptKey dataId, DbConnection conn) {
    super(conn);
    // A missing key is replaced by an empty one, so dataId is never null.
    if (dataId == null) {
      this.dataId = new DeptKey();
    }
    else {
      this.dataId = dataId;
    }
    this.dataIdHandler = new DataHelper(this.dataId, this);
  }  
 /**
 *  Invokes one of the class methods by its name.
 */
  public void invoke(String method, Object[] args) throws Exception {
    if (method.equals( "retrieve()")) {
      retrieve( );
      return;
    }
    if (method.equals( "add()")) {
      add( );
      return;
    }
    if (method.equals( "delete()")) {
      delete( );
      return;
    }
    if (method.equals( "updateAll()")) {
      updateAll( );
      return;
    }
    if (method.equals( "update(dataId)")) {
      update((DeptKey)args[0]);
      return;
    }
    if (method.equals( "update()")) {
      update( );
      return;
    }
    if (method.equals( "retrieveForUpdate(timeout)")) {
      retrieveForUpdate(((Integer)args[0]).intValue());
      return;
    }
  }
  /** 
   * Returns the event sink of this object
   */
  protected EventSink getEventListener() {
    return eventSink;
  }                                            
  /**
   * Same fallback as getConnection, minus the per-object connection.
   */
  protected static DbConnection resolveConnection() {
    if (defaultConnection != null) {
      return defaultConnection;
    }
    else {
      return DbConnection.getDefault();
    }
  }
  /** 
   * Sets the busy flag on or off.
   * @param isBusy the new value of isBusy
   */
  protected void setBusy(boolean isBusy) {
    super.setBusy(isBusy);
  }
  /**
   * Closes the current statement, if any. A failure while closing is ignored so that it does not
   * hide the outcome of the operation.
   */
  private void closeStatement() {
    try {
      if (statement != null) {
        statement.close();
      }
    }
    catch (SQLException se) {
      // nothing more can be done with the statement
    }
  }
  /**
   * Writes into the key without marking it as changed.
   */
  void setDepCod(String aDepCod) {
    dataId.setDepCod(aDepCod);
  }
  /**
   * Assigns without marking the column as changed. Loading from the database uses this, so loaded
   * values are not written back.
   */
  void setUserCod(String aUserCod) {
    if (eventsEnabled) {
      String oldValue = userCod;
      userCod = aUserCod;
      changeSupport.fieldChanged("usercod", oldValue, aUserCod);
    }
    else {
      userCod = aUserCod;
    }
  }
  /** 
  * Inserts a single row at a time.
  */
  public void add() throws DataException {
  
    // Remote calls are forwarded by name. The name must match one of the strings recognised by
    // invoke.
    if ((!isLocalMode()) && isRemoteMode()) {
      delegate("add()", new Object[] {});
      return;
    }
    try {
    
 
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // first we prepare the sql statement 

      statement = getConnection().getJdbcConnection(
    ).prepareStatement( 
        "INSERT INTO " + getSchema() + 
        "TUSNBER (" + 
        "                   DEPCOD," + 
        "                   USERCOD )" + 
        "           VALUES (?," + 
        "                   ?) ");
      if (getDepCod() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", 
                                "depcod");
      }
      // check the actual length of the data 
      
      if (getDepCod().length() > 2) {
        throw new DataException("INVALID_LENGTH","depcod");
      }
      statement.setObject(1, getDepCod(), java.sql.Types.CHAR);
      // Set statement arguments for USERCOD 
      
      if (getUserCod() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", 
                                "usercod");
      }
      // check the actual length of the data 
      
      if (getUserCod().length() > 3) {
        throw new DataException("INVALID_LENGTH","usercod");
      }
      statement.setObject(2, getUserCod(), java.sql.Types.CHAR);
      int rowsAffected = statement.executeUpdate();
      
      // Zero rows means nothing was written. More than one row means the key did not identify a
      // single row.
      if (rowsAffected == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (rowsAffected > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }                                             
      statement.close();
    } // try statement ends here
    catch (SQLException se) {
      throw new DataException("ERROR_IN_METHOD", 
                              "add() ", se);
    } // catch SQLException ends here
    finally {
      closeStatement();
      statement = null;
      setBusy(false);
    }
    setChanged(false);
    eventSink.notifyOperation("add()", null);
  }
  /** 
  * Returns a copy of this object
  */
  public Object clone() {
    
    // The key is cloned so the copy and the original do not share key state. The local connection
    // is reused, and the copy starts with cleared change flags.
    DeptUser clonedObj = new DeptUser((DeptKey)dataId.clone(), 
                                getLocalConnection());
    clonedObj.userCod = this.userCod;
    
    return clonedObj;
  }
  /** 
  * Deletes the row of this object
  */
  public void delete() throws DataException {
  
    if ((!isLocalMode()) && isRemoteMode()) {
      delegate("delete()", new Object[] {});
      return;
    }
    try {
    
 
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // first we prepare the sql statement 

      statement = getConnection().getJdbcConnection(
    ).prepareStatement( 
        "DELETE FROM " + getSchema() + "TUSNBER WHERE " + 
        "             DEPCOD = ? ");
      if (getDepCod() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", 
                                "depcod");
      }
      // check the actual length of the data 
      
      if (getDepCod().length() > 2) {
        throw new DataException("INVALID_LENGTH","depcod");
      }
      statement.setObject(1, getDepCod(), java.sql.Types.CHAR);
      int rowsAffected = statement.executeUpdate();
      
      // Zero rows means no row had this key.
      if (rowsAffected == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (rowsAffected > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }                                             
      statement.close();
    } // try statement ends here
    catch (SQLException se) {
      throw new DataException("ERROR_IN_METHOD", 
                              "delete() ", se);
    } // catch SQLException ends here
    finally {
      closeStatement();
      statement = null;
      setBusy(false);
    }
    setChanged(false);
    eventSink.notifyOperation("delete()", null);
  }
  /** 
   * Returns true if the given object is equal to the current object,
   * false otherwise.  Equality is determined by value, not by reference.
   * @param obj the object to be compared with the current object
   * @return boolean
   */
  public boolean equals(Object obj) {
     
    if (!(obj instanceof DeptUser)) {
      return false;
    }
    DeptUser ref = (DeptUser) obj;
    
    // Equality covers the key and USERCOD. Two null USERCOD values count as equal.
    if (dataId.equals(ref.dataId) == false) {
      return false;
    }
    
    if (userCod != ref.userCod) {
      if (userCod == null || ref.userCod == null) {
        return false;
      }
      if (!userCod.equals(ref.userCod)) {
        return false;
      }
    }
    return true;
  }
  /** 
   * Returns an object array of the field values
   * @return Object[]
   */
  public Object[] getValues() {
    Object[] values = new Object[2];
    values[0] = getDepCod();
    values[1] = getUserCod();
    return values;
  }
  /** 
   * Returns an string array of the field values
   * @return String[]
   */
  public String[] getStringValues() {
    String[] values = new String[2];
    values[0] = getDepCod();
    values[1] = getUserCod();
    return values;
  }
  /**
  * Gets the associated database connection.
  */
  public DbConnection getConnection() {
    // Fallback order is this object's connection, then the class default, then
    // DbConnection.getDefault().
    if (getLocalConnection() != null) {
      return getLocalConnection();
    }
    else if (getDefaultConnection() != null) {
      return getDefaultConnection();
    }
    else {
      return DbConnection.getDefault();
    }
  }
  public DeptKey getDataId() {
    return dataId;
  }
  /**
  * Gets the default database connection.
  */
  public static DbConnection getDefaultConnection() {
    return defaultConnection;
  }
  public String getDepCod() {
    return dataId.getDepCod();
  }
  public DataObject getKeyObject() {
    return (DataObject) dataId;
  }
  /**
  * Gets the schema prefix. 
  */
  public static String getSchema() {
  return schemaPrefix.length() > 0 ? schemaPrefix : DbState.getSchemaPrefix();
  }
  public String getUserCod() {
    return userCod;
  }
  /** 
   * Returns true if this object can be persisted. 
   * @return boolean
   */
  public boolean isPersistable() {
    return true;
  }
  /** 
   * Returns true if this object can be modified. 
   * @return boolean
   */
  public boolean isReadOnly() {
    return false;
  }
  /** 
   * Returns true if this object or its primary key have been 
   * modified.
   * @return boolean
   */
   
  public boolean isModified() {
    // Changes to the key count as a modification of this object.
    return super.isModified() || dataId.isModified(); 
  }
  /** 
   * Returns true if this object has owned reference fields. 
   * @return boolean
   */
  public boolean isCascading() {
    return false;
  }
  /** 
   * Returns true if this object is searchable. 
   * @return boolean
   */
  public boolean isSearchable() {
    return false;
  }
  /** 
  * Retrieves the row of this object's key.
  */
  public void retrieve() throws DataException {
  
    if ((!isLocalMode()) && isRemoteMode()) {
      delegate("retrieve()", new Object[] {});
      return;
    }
    try {
    
 
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // first we prepare the sql statement 

      statement = getConnection().getJdbcConnection(
    ).prepareStatement( 
        "SELECT              USERCOD         FROM " + 
        getSchema() + "TUSNBER WHERE " + 
        "             DEPCOD = ? ");
      if (getDepCod() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", 
                                "depcod");
      }
      // check the actual length of the data 
      
      if (getDepCod().length() > 2) {
        throw new DataException("INVALID_LENGTH","depcod");
      }
      statement.setObject(1, getDepCod(), java.sql.Types.CHAR);
      ResultSet results = statement.executeQuery();
      
      // Only the first row is read, since DEPCOD selects at most one row by key.
      if (results.next()) {
        setUserCod(results.getString(1));
        
        // A SQL NULL is stored explicitly as null.
        if (results.wasNull()) {
          this.setUserCod(null);
        }
      }
      else {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }                                          
      statement.close();
    } // try statement ends here
    catch (SQLException se) {
      throw new DataException("ERROR_IN_METHOD", 
                              "retrieve() ", se);
    } // catch SQLException ends here
    finally {
      closeStatement();
      statement = null;
      setBusy(false);
    }
    // Freshly loaded values count as unchanged.
    setChanged(false);
    eventSink.notifyRetrieve("retrieve()", null);
  }
  void markAllChanged() {
    for (int i = 0; i < changedFlags.length; i++) {
      changedFlags[i] = true;
    }
  }
  /**
   * A null key is rejected, which together with the constructor keeps dataId non-null for every
   * other method. Every key flag is set so that a following update() rewrites all columns.
   */
  public void setDataId(DeptKey deptKey) throws DataException  {
    if (deptKey == null) {
      throw new DataException("CANT_SET_DATAID_NULL");
    }
    DeptKey oldDataId = dataId;
    dataId = deptKey;
    dataIdHandler.setKeyObject(dataId);
    setChanged(true);
    int size = dataId.changedFlags.length;
    for (int i = 0; i < size; i++) {
      dataId.changedFlags[i] = true;
    }

    fireChange("dataId", oldDataId, deptKey);
    // oldDataId is never null here, so its old DEPCOD can be reported alongside the new one.
    fireChange("depcod", oldDataId.getDepCod(), deptKey.getDepCod()); 

  }
  /** Sets the default database connection.
  * @param con the default database connection
  */
  public static void setDefaultConnection(DbConnection con) {
    defaultConnection = con;
  }
  /**
   * Marks the key as changed, which makes update() rewrite every non-key column.
   */
  public void updateDepCod(String aDepCod) {
    dataId.updateDepCod(aDepCod);
  }
  /** 
   * Sets the changed flag on or off for keys and non-key fields.
   * Setting it to false also clears the flags of the key.
   * @param isChanged is the new value of isChanged
   */
  public void setChanged(boolean isChanged) {
    // Clearing resets both this object's column flags and the key's flags. Setting true leaves the
    // per-column flags as they are.
    if (!isChanged) {
      dataId.setChanged(false);
      int size = changedFlags.length;
      for (int i = 0; i < size; i++) {
        changedFlags[i] = false;
      }
    }
    super.setChanged(isChanged);
  }
  public void setKey(DataObject key) throws DataException {
    setDataId((DeptKey) key);
  }
  /** 
   * Allows developer to specify additional schema prefix information to be used. 
   * @param prefix schema prefix
   */
  public static void setSchemaPrefix(String prefix) {
  // Normalises the prefix to end in a dot: null becomes "", "" stays "", "SCH" becomes "SCH.", and
  // "SCH." is kept.
  if (prefix==null) {
  schemaPrefix="";
  return;
  }
  else if (prefix.equals("")) {
  schemaPrefix=prefix;
  return;
  }
  else if (!prefix.endsWith(".")) {
  schemaPrefix=prefix+".";
  return;
  }
  else {
  schemaPrefix=prefix;
  return;
  }
  }
  /**
   * Marks USERCOD as changed even when the new value equals the old one, so the next update()
   * includes it.
   */
  public void updateUserCod(String aUserCod) {
    
    String oldValue = userCod;
    changedFlags[0] = true;
    userCod = aUserCod;
    setChanged(true);
    changeSupport.fieldChanged("usercod", oldValue, userCod);
  }
  /** 
   * Returns depcod and usercod joined by "."
   * @return String
   */
  public String toString() {
    return toDelimitedString(".");
  }
  /** 
   * Returns depcod and usercod joined by a given delimiter
   * 
   * @param d the delimiter
   * @return String
   */
  public String toDelimitedString(String d) {
    // Null values are appended as the text "null". DEPCOD "01" with no USERCOD gives "01.null".
    String delim = d;
    StringBuffer b = new StringBuffer();
    b.append(getDepCod()).append(delim).append(getUserCod());
    return b.toString();
  }
  /** 
  * Updates the changed columns of a pre-existing object
  */
  public void update() throws DataException{
  
    if ((!isLocalMode()) && isRemoteMode()) {
      delegate("update()", null);
      return;
    }
    try {
    
 
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      
      if (!isModified()) {
        throw new DataException("NO_CHANGES_MADE");
      }
      
      // When the key has been modified, every non-key column is marked changed so the generated
      // statement still has at least one column to set and writes the full row.
      if (dataId.isModified()) {
        markAllChanged();
      }
      statement = getConnection().getJdbcConnection(
      ).prepareStatement(updateBuilder.buildUpdate(getSchema(), changedFlags));
  
      int index = 1;
      // The bind index moves only for flagged columns. With changedFlags[0] false DEPCOD is bound
      // at position 1, otherwise USERCOD takes 1 and DEPCOD takes 2.
      if ((changedFlags[0]) == true) {
        if (getUserCod() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", 
                                  "usercod");
        }
        // check the actual length of the data 
        
        if (getUserCod().length() > 3) {
          throw new DataException("INVALID_LENGTH","usercod");
        }
        statement.setObject(index++, getUserCod(), java.sql.Types.CHAR);
      }
      // DEPCOD is bound last because it is the row selector, and it uses the key as currently
      // held.
      if (getDepCod() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", 
                                "depcod");
      }
      // check the actual length of the data 
      
      if (getDepCod().length() > 2) {
        throw new DataException("INVALID_LENGTH","depcod");
      }
      statement.setObject(index++, getDepCod(), java.sql.Types.CHAR);
      int rowsAffected = statement.executeUpdate();
      
      if (rowsAffected == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (rowsAffected > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }                                             
    } // try statement ends here
    catch (SQLException se) {
      throw new DataException("ERROR_IN_METHOD", 
                              "update() ", se);
    } // catch SQLException ends here
    
    finally {
      // The statement is closed here for both outcomes. A failure while closing is reported like a
      // failure of the update.
      try {
        if (statement != null) {
          statement.close();
        }
      }
      catch (SQLException se) {
        throw new DataException("ERROR_IN_METHOD", 
                                "update() ", se);
      }
      statement = null;
      setBusy(false);
    }
    setChanged(false);
    eventSink.notifyOperation("update()", null);
  }
  /** 
  * Updates a pre-existing object and moves it to the given key
  */
  public void update(DeptKey deptKey) throws DataException{
  
    if ((!isLocalMode()) && isRemoteMode()) {
      delegate("update(dataId)", new Object[] {deptKey});
      return;
    }
    try {
    
 
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      
      if (deptKey == null) {
        throw new DataException("CANT_SET_DATAID_NULL");
      }
      
      if (dataId.isModified()) {
        markAllChanged();
      }
      statement = getConnection().getJdbcConnection(
      ).prepareStatement(updateBuilder.buildUpdateById(getSchema(), 
                                         changedFlags));
  
      // The new key value is bound first, then any changed USERCOD, then the current DEPCOD that
      // selects the row. For example, moving "01" to "02" with USERCOD changed binds "02", the
      // user code, then "01".
      int index = 1;
      if (deptKey.getDepCod() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", 
                                "depcod");
      }
      // check the actual length of the data 
      
      if (deptKey.getDepCod().length() > 2) {
        throw new DataException("INVALID_LENGTH","depcod");
      }
      statement.setObject(index++, deptKey.getDepCod(), java.sql.Types.CHAR);
        
      if ((changedFlags[0]) == true) {
        if (getUserCod() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", 
                                  "usercod");
        }
        // check the actual length of the data 
        
        if (getUserCod().length() > 3) {
          throw new DataException("INVALID_LENGTH","usercod");
        }
        statement.setObject(index++, getUserCod(), java.sql.Types.CHAR);
      }
      if (getDepCod() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", 
                                "depcod");
      }
      // check the actual length of the data 
      
      if (getDepCod().length() > 2) {
        throw new DataException("INVALID_LENGTH","depcod");
      }
      statement.setObject(index++, getDepCod(), java.sql.Types.CHAR);
      int rowsAffected = statement.executeUpdate();
      
      if (rowsAffected == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (rowsAffected > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }                                             
      // The object moves to the new key only after exactly one row was updated. setDataId marks
      // the key as changed, and the setChanged(false) after the finally block clears those flags
      // again.
      setDataId(deptKey);
    } // try statement ends here
    catch (SQLException se) {
      throw new DataException("ERROR_IN_METHOD", 
                              "update(dataId) ", se);
    } // catch SQLException ends here
    
    finally {
      try {
        if (statement != null) {
          statement.close();
        }
      }
      catch (SQLException se) {
        throw new DataException("ERROR_IN_METHOD", 
                                "update(dataId) ", se);
      }
      statement = null;
      setBusy(false);
    }
    setChanged(false);
    eventSink.notifyOperation("update(dataId)", null);
  }
  /** 
  * Updates every column of the row, whether changed or not.
  */
  public void updateAll() throws DataException {
  
    if ((!isLocalMode()) && isRemoteMode()) {
      delegate("updateAll()", new Object[] {});
      return;
    }
    try {
    
 
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }

      statement = getConnection().getJdbcConnection(
    ).prepareStatement( 
        "UPDATE " + getSchema() + 
        "TUSNBER SET " + 
        "                   USERCOD = ?" + 
        "         WHERE " + 
        "             DEPCOD = ? ");
  
      // Every column is written regardless of its changed flag, so both must be present and within
      // length.
      if (getUserCod() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", 
                                "usercod");
      }
      // check the actual length of the data 
      
      if (getUserCod().length() > 3) {
        throw new DataException("INVALID_LENGTH","usercod");
      }
      statement.setObject(1, getUserCod(), java.sql.Types.CHAR);
        
      if (getDepCod() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", 
                                "depcod");
      }
      // check the actual length of the data 
      
      if (getDepCod().length() > 2) {
        throw new DataException("INVALID_LENGTH","depcod");
      }
      statement.setObject(2, getDepCod(), java.sql.Types.CHAR);

      int rowsUpdated = statement.executeUpdate();
      if (rowsUpdated == 0) {
      statement.close();
      throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (rowsUpdated > 1) {
      statement.close();
         throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    } // try statement ends here
    catch (SQLException se) {
      throw new DataException("ERROR_IN_METHOD", 
                              "updateAll() ", se);
    } // catch SQLException ends here
    finally {
     closeStatement();
     statement = null;
      setBusy(false);
    }
    setChanged(false);
    eventSink.notifyOperation("updateAll()", null);
  }
  /** 
  * Retrieves and locks the row with SELECT ... FOR UPDATE, then writes it back. 
  */
  public void retrieveForUpdate(int timeout) throws DataException {

    if ((!isLocalMode()) && isRemoteMode()) {
      delegate("retrieveForUpdate(timeout)", new Object[] {Integer.valueOf(timeout)});
      return;
    }
    try {
    

      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // first we prepare the sql statement 
     
      statement = getConnection().getJdbcConnection(
    ).prepareStatement( 
        "SELECT              USERCOD         FROM " + 
        getSchema() + "TUSNBER WHERE " + 
        "             DEPCOD = ? FOR UPDATE ");
      if (getDepCod() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", 
                                "depcod");
      }
      // check the actual length of the data 
      
      if (getDepCod().length() > 2) {
        throw new DataException("INVALID_LENGTH","depcod");
      }
      statement.setObject(1, getDepCod(), java.sql.Types.CHAR);
      // The JDBC query timeout is given in seconds. The same limit is applied to the write below.
      statement.setQueryTimeout(timeout);

      ResultSet results = statement.executeQuery();
      
      if (results.next()) {

        setUserCod(results.getString(1));

        if (results.wasNull()) {
          this.setUserCod(null);
        }
      }
      else {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }                                          
      statement.close();
    } // try statement ends here
    catch (SQLException se) {
      throw new DataException("ERROR_IN_METHOD", 
                              "retrieve() ", se);
    } // catch SQLException ends here
    finally {
      closeStatement();
      statement = null;
      setBusy(false);
    }
    setChanged(false);
    eventSink.notifyRetrieve("retrieve()", null);
    // Re-setting the value just read marks USERCOD as changed, so the statement below writes the
    // locked row back.
    updateUserCod(getUserCod());

    try {
    
      statement = getConnection().getJdbcConnection(
      ).prepareStatement(updateBuilder.buildUpdate(getSchema(), changedFlags));
  
      int index = 1;
      if ((changedFlags[0]) == true) {
        if (getUserCod() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", 
                                  "usercod");
        }
        // check the actual length of the data 
        
        if (getUserCod().length() > 3) {
          throw new DataException("INVALID_LENGTH","usercod");
        }
        statement.setObject(index++, getUserCod(), java.sql.Types.CHAR);
      }
      if (getDepCod() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", 
                                "depcod");
      }
      // check the actual length of the data 
      
      if (getDepCod().length() > 2) {
        throw new DataException("INVALID_LENGTH","depcod");
      }
      statement.setObject(index++, getDepCod(), java.sql.Types.CHAR);
      statement.setQueryTimeout(timeout);

      statement.executeUpdate();

    } // try statement ends here
    catch (SQLException se) {
      throw new DataException("ERROR_IN_METHOD", 
                              "update() ", se);
    } // catch SQLException ends here
    
    finally {
      try {
        if (statement != null) {
          statement.close();
        }
      }
      catch (SQLException se) {
        throw new DataException("ERROR_IN_METHOD", 
                                "update() ", se);
      }
      statement = null;
      setBusy(false);
    }
    setChanged(false);
    eventSink.notifyOperation("update()", null);

  }
}
