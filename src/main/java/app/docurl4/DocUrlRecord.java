package app.docurl4;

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
 * Record for one row of the docurl table: primkey, at most 10 chars, and urlstr, at most 255
 * chars. Both must be non-null when written.
 */
public class DocUrlRecord extends BaseRecord implements Cloneable, Serializable { 

  /**
   * primkey is the key column and urlstr the only non-key column. changedFlags[0] stands for
   * urlstr, so the flag arrays have one slot per non-key column.
   */
  static TableDefinition tableDescriptor =
      new TableDefinition("docurl", new String[] {"primkey"}, new String[] {"urlstr"}, new String[] {"primkey"}, null);

  /**
   * Holds reference to connection object shared by all objects of this type.
   */
  private   static DbConnection defaultConnection = null;

  /**
   * Schema prefix held for this type; null until set, when the global prefix is used.
   */
  private   static String schemaPrefix = null;

  private   DocUrlKey key;

  private   transient DataHelper helper;

  private   String url = null;

  /**
   * A flag for every column changed. Used internally so that we can limit what columns
   * get updated.
   */
  boolean[] changedFlags= new boolean[1];

/**
 * Creates a record object with a new key and no explicit connection.
 */
public DocUrlRecord() {
  this((DocUrlKey)null, (DbConnection)null);
}
/**
 * Creates a record object with a new key.
 *
 * @param connection Specify connection object explicitly.
 */
public DocUrlRecord(DbConnection connection) {
  this((DocUrlKey)null, connection);
}
/**
 * Creates a record object with no explicit connection.
 *
 * @param key Pass a reference to the key object from the parent.
 */
public DocUrlRecord(DocUrlKey key) {
  this(key, (DbConnection)null);
}
/**
 * Creates a record object.
 *
 * @param key Pass a reference to the key object from the parent; a new key is created if null.
 * @param connection Specify connection object explicitly.
 */
public DocUrlRecord(DocUrlKey key, DbConnection connection) {
  super(connection);
  if(key == null) {
    this.key = new DocUrlKey();
  }
  else {
    this.key  = key;
  }
  helper  = new DataHelper(this.key, this); 
}
/**
 * Runs the operation given by its name; unknown names are ignored.
 *
 * @param methodName Name of the operation, e.g. "retrieve()".
 * @param args Arguments of the operation.
 */
public void executeMethod(String methodName, Object[] args) throws Exception {
  // These are the names each operation passes to invokeRemote. A name not listed does nothing.
  // "update(dataId)" expects args[0] to be the new DocUrlKey.
  if(methodName.equals("retrieve()")) {
    retrieve();
  }
  else if(methodName.equals("add()")) {
    add();
  }
  else if(methodName.equals("delete()")) {
    delete();
  }
  else if(methodName.equals("updateAll()")) {
    updateAll();
  }
  else if(methodName.equals("update(dataId)")) {
    updateByKey((DocUrlKey)args[0]);
  }
  else if(methodName.equals("update()")) {
    update();
  }
}
protected EventSink getEventHandler() {
  return eventSink;
}
static protected DbConnection getDefaultConnectionOrInstance() {
  // A type-wide connection wins over the global DbConnection default.
  if(defaultConnection != null) return defaultConnection;
  return DbConnection.getDefaultInstance();
}
protected void setBusy(boolean newBusy) {
  super.setBusy(newBusy);
}
/**
 * Sets the primkey value of the key without marking it changed.
 *
 * @param newVal New value of primkey. To store NULL, use a null reference.
 */
void setKeyValue(String newVal) {
  key.setPrimKeyInternal(newVal);
}
/**
 * Sets the URL value without marking it changed.
 *
 * @param newVal New value of URL. To store NULL, use a null reference.
 */
void setUrlInternal(String newVal) {
  
  // This leaves changedFlags and the changed status alone, so values loaded by retrieve() are not
  // seen as edits.
  if(eventsEnabled) {
    String oldVal = url;
    url = newVal;
    changeSupport.fireValueChanged("urlstr", oldVal, newVal);
  }
  else {
    url = newVal;
  }
}
/**
 * The method adds a new tuple to the recordset, by inserting values into the database.
 * 
 * Before calling the method, the instance variables of the DocUrlRecord instance must be
 * filled with a valid data set.
 * 
 * After calling the method, isModified() will return false.
 *
 * @exception DataException Thrown if there is a violation of column restraints or an unexpected database error occurs.
 */
public void add() throws DataException {
  //
  // If app server available, have it execute this logic
  //
  if ((!isLocal()) && isRemote()) {
    // The remote path returns before busy or changed state is touched here.
    invokeRemote("add()", new Object[0]);
    return;
  }
  try {
    if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");
    statement = resolveConnection().getJdbcConnection().prepareStatement(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf("INSERT INTO ").concat(String.valueOf(getSchemaPrefix()))).concat(String.valueOf("\"docurl\" ("))).concat(String.valueOf("                   \"primkey\","))).concat(String.valueOf("                   \"urlstr\" )"))).concat(String.valueOf("           VALUES (?,"))).concat(String.valueOf("                   ?) ")));
    // Both values are checked before executeUpdate, so nothing is written when a check fails. Null
    // gives COLUMN_NOT_NULLABLE; too long gives INVALID_LENGTH.
    if (getPrimKey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if(getPrimKey().length()  > 10) throw new DataException("INVALID_LENGTH","primkey");
    statement.setObject(1, getPrimKey(), java.sql.Types.CHAR);
    if (getUrl() == null) throw new DataException("COLUMN_NOT_NULLABLE", "urlstr");
    if(getUrl().length()  > 255) throw new DataException("INVALID_LENGTH","urlstr");
    statement.setObject(2, getUrl(), java.sql.Types.VARCHAR);
    int rowCount = statement.executeUpdate();
    // Exactly one row must be inserted. Zero or several rows are reported as DataException.
    if (rowCount == 0) {
      statement.close(); 
      throw new DataException("METHOD_AFFCTD_NOROWS");
    }
    if (rowCount > 1) {
      statement.close(); 
      throw new DataException("METHOD_AFFCTD_MULTROWS");
    }
    statement.close();
     }  catch (SQLException s) {
    // SQLException is rethrown as DataException naming the method.
    throw new DataException("ERROR_IN_METHOD", "add() ", s);
  }
  finally{
    // This runs on success and failure alike, so busy is always cleared.
    try { if (statement != null) statement.close(); }
    catch(SQLException sx)  {
      throw new DataException("ERROR_IN_METHOD", "add() ", sx);
    }
    statement = null;        
    setBusy(false);
  }
  // Reached only when no exception was thrown, so a failed insert keeps its modified state and
  // fires no event.
  setChanged(false);
  eventSink.fireEvent("add()", null);
}
/**
 * Create a deep copy of this object.
 * @return Object The cloned object.
 */
public Object clone() {
  // Only key and url are copied. The copy's changedFlags start all false, and it shares the
  // connection.
  DocUrlRecord rec = new DocUrlRecord((DocUrlKey)key.clone(), getConnection());
  rec.url = url;
  return rec;
}
/**
 * The method deletes one row from the table.
 * 
 * The key within the DocUrlRecord object identifies the row to delete.
 * 
 * After calling the method, isModified() will return false.
 * 
 * @exception DataException Thrown if there is a violation of column restraints or an unexpected database error occurs.
 */
public void delete() throws DataException {
  //
  // If app server available, have it execute this logic
  //
  if ((!isLocal()) && isRemote()) {
    invokeRemote("delete()", new Object[0]);
    return;
  }
  try {
    if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");
    statement = resolveConnection().getJdbcConnection().prepareStatement(String.valueOf(String.valueOf(String.valueOf("DELETE FROM ").concat(String.valueOf(getSchemaPrefix()))).concat(String.valueOf("\"docurl\" WHERE "))).concat(String.valueOf("             \"primkey\" = ? ")));
    // Only the key is bound. Exactly one row must be removed.
    if (getPrimKey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if(getPrimKey().length()  > 10) throw new DataException("INVALID_LENGTH","primkey");
    statement.setObject(1, getPrimKey(), java.sql.Types.CHAR);
    int rowCount = statement.executeUpdate();
    if (rowCount == 0) {
      statement.close(); 
      throw new DataException("METHOD_AFFCTD_NOROWS");
    }
    if (rowCount > 1) {
      statement.close(); 
      throw new DataException("METHOD_AFFCTD_MULTROWS");
    }
    statement.close();
     }  catch (SQLException s) {
    throw new DataException("ERROR_IN_METHOD", "delete() ", s);
  }
  finally{
    try { if (statement != null) statement.close(); }
    catch(SQLException sx)  {
      throw new DataException("ERROR_IN_METHOD", "delete() ", sx);
    }
    statement = null;        
    setBusy(false);
  }
  setChanged(false);
  eventSink.fireEvent("delete()", null);
}
/**
 * Method used for comparison of the embedded key objects.
 * <p>
 * This method returns <em>true</em> is the encapsulated objects
 * are <em>semantically</em> equal.<br>
 * This implies equality of all attributes, not only equality of object
 * identifiers!
 *
 * @param obj Another object to perform comparison with.
 * @return true If the objects are semantically equal, else it returns false
 */
public boolean equals(Object obj) {
  if(!(obj instanceof DocUrlRecord)) {
    return false;
  }
  DocUrlRecord objVal = (DocUrlRecord)obj; 
  if(!key.equals(objVal.key)) return false;
  // The same reference covers both being null. Otherwise both must be non-null and equal.
  if(url != objVal.url) {
    if(url == null || objVal.url == null) return false;
    if(!url.equals(objVal.url)) return false;
  }
  return true;
}
/**
 * Method used for conversion of object contents to array of Objects.
 * For conversion of the field values to strings, see getValueStrings().
 *
 * @return Object[] Array of object referencing the tuple attribute values.
 * @see #getValueStrings
 */
public Object[] getValues() {
  return new Object[]{getPrimKey(), getUrl()};
}
/**
 * Method used for conversion of object contents to array of string.
 * The order of the values in the returned array is the same as
 * returned by getValues().
 *
 * @return Object[] Array of string referencing the tuple attribute values.
 * @see #getValues
 */
public String[] getValueStrings() {
   return new String[]{ getPrimKey(), getUrl()};
}
/**
 * Finds the connection to use resolving different determining factors.
 * Returns the connection that was explicitly set in this object, or if
 * a connection is not set, the connection that has been set as a default
 * for all objects of this type. If the default connection was not set,
 * then the default instance for the DbConnection class is returned.
 *
 * @return DbConnection Connection object that would be used in SQL calls made by this object.
 */
public DbConnection resolveConnection() {
 // Order is this object's connection, then the type-wide default, then
 // DbConnection.getDefaultInstance().
 if(getConnection() != null) {
     return getConnection();
 }
 else if (getDefaultConnection() != null) {
     return getDefaultConnection();
 }
 return DbConnection.getDefaultInstance();
}
/**
 * Returns a reference to the embedded key object.
 *
 * @return DocUrlKey Reference to embedded key object.
 */
public DocUrlKey getKey() {
  return key;
}
/**
 * Returns the connection used as the default connection for all objects
 * of this type. If this is null, then the default connection for the
 * connection object is used.
 *
 * @return DbConnection Default connection object.
 */
static public DbConnection getDefaultConnection() {
  return defaultConnection;
}
/**
 * Returns a reference to the embedded key object.
 *
 * @return DataObject Reference to embedded key object.
 */
public DataObject getKeyBase() {
  return key;
}
/**
 * Method to access the value of the column primkey in the table.
 *
 * @return String Value of the primkey column.
 */
public String getPrimKey() {
  return key.getPrimKey();
}
/**
 * Returns the name prefix to use with all table names in SQL queries.
 *
 * @return String Name prefix.
 */
public static String getSchemaPrefix() {
  if(schemaPrefix != null) return schemaPrefix;
  return DbState.getSchemaPrefix();
}
/**
 * Method to access the value of the column URL in the table.
 *
 * @return String Value of the URL column.
 */
public String getUrl() {
  return url;
}
/**
 * Returns <i>true</i>. This means that each attribute in
 * the record can be written to by the user, if needed.
 *
 * @return boolean Always returns true.
 */
public boolean isWritable() {
  return true;
}
/**
 * Returns the actual modified status of the record.
 * Tests all attributes in the record, if one has been altered 
 * internally, the method returns true.
 *
 * @return boolean True if any attribute in the record or the 
 * key has been altered internally.
 */
public boolean isModified() {
  // A changed key alone counts as modified, so update() proceeds after only setPrimKey.
  return super.isModified() || key.isModified();
}
/**
 * Returns always <i>false</i>.
 *
 * @return boolean Always returns false.
 */
public boolean isMultiRow() {
  return false;
}
/**
 * Returns <i>false</i>.
 *
 * @return boolean Always returns false.
 */
public boolean isReadOnly() {
  return false;
}
/**
 * Always returns <i>false</i>.
 *
 * @return boolean Always returns false.
 */
public boolean isVersioned() {
  return false;
}
/**
 * This method retrieves one tuple from the table. The DocUrlRecord instance is 
 * automatically filled with database content.
 * 
 * For all instance variables, the retrieve method uses the values found for a
 * matching  entry within the database table.
 *
 * @exception DataException Thrown if there is a violation of column restraints or an unexpected database error occurs.
 */
public void retrieve() throws DataException {
  
  //
  // If app server available, have it execute this logic
  //
  if ((!isLocal()) && isRemote()) {
    invokeRemote("retrieve()", new Object[0]);
    return;
  }

  try {
    if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");
    statement = resolveConnection().getJdbcConnection().prepareStatement(String.valueOf(String.valueOf(String.valueOf("SELECT              \"urlstr\"         FROM ").concat(String.valueOf(getSchemaPrefix()))).concat(String.valueOf("\"docurl\" WHERE "))).concat(String.valueOf("             \"primkey\" = ? ")));
    if (getPrimKey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if(getPrimKey().length()  > 10) throw new DataException("INVALID_LENGTH","primkey");
    statement.setObject(1, getPrimKey(), java.sql.Types.CHAR);
    ResultSet resultSet = statement.executeQuery();
    // No matching row gives METHOD_NO_RESULTS. Only the first row is read.
    if(!resultSet.next()) {
      statement.close();
      throw new DataException("METHOD_NO_RESULTS");
    }
    
    setUrlInternal( resultSet.getString(1));
    // A SQL NULL is stored explicitly as a null url.
    if(resultSet.wasNull()) {
      setUrlInternal(null);
    }
    resultSet.close();
    statement.close();
     }  catch (SQLException s) {
    throw new DataException("ERROR_IN_METHOD", "retrieve() ", s);
  }
  finally{
    try { if (statement != null) statement.close(); }
    catch(SQLException sx)  {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", sx);
    }
    statement = null;        
    setBusy(false);
  }
    // The loaded value becomes the clean baseline: flags on record and key are cleared.
    setChanged(false);

  eventSink.fireRetrieved("retrieve()", null);
}
/**
 * Marks all of the columns, except the key columns, as changed internally.
 * This is used before calls to prepareStatement so that all column values
 * are updated.
 */
void markAllChanged() {
  // This covers only non-key columns. Key flags are set by setKey.
  for(int i=0; i<changedFlags.length; ++i) {
    changedFlags[i] = true;
  }
}
/**
 * Replaces the key object of the record and marks the record and all
 * key columns as changed.
 *
 * @param newVal New reference to key object holding the primkey column value.
 * @exception DataException Thrown if key is null.
 */
public void setKey(DocUrlKey newVal) throws DataException {
  // Null is rejected before any state changes.
  if(newVal == null) throw new DataException("CANT_SET_DATAID_NULL");
  // Hold on to old values for firePropertyChange() call.
  DocUrlKey oldKey = key;
  // Assign new key value before event firing.
  key = newVal;
  // helper is rebound to the new key object.
  helper.setKeyData(key);
  setChanged(true);
  // Every key column is flagged, so the next update treats the key as changed.
  for(int i = 0;i < key.changedFlags.length; ++i) {
    key.changedFlags[i] = true;
  }
  // Event handling section
  firePropertyChange("dataId", oldKey, newVal);
  // oldKey is kept so listeners receive the value from before the swap.
  firePropertyChange("primkey",  oldKey.getPrimKey(), newVal.getPrimKey());
}
/**
 * Sets the default connection for all objects of this type.
 *
 * @param connection Connection object to use as default.
 */
public static void setDefaultConnection(DbConnection connection) {
  defaultConnection = connection;
}
/**
 * Sets the modified status of the record.
 *
 * @param val New modified status.
 */
public void setChanged(boolean val) {
  // Only false clears the column and key flags, key first. True leaves the flags as they are and
  // only sets the base status.
  if(!val) {
        key.setChanged(false);
    for(int i=0; i<changedFlags.length; ++i) {
      changedFlags[i] = false;
    }
  }
  super.setChanged(val);
}
/**
 * Sets the key object for the record.
 *
 * @param newVal The new key data object
 * @exception DataException Thrown if news value replacing key is null.
 */
public void setKeyBase(DataObject newVal) throws DataException{
  setKey((DocUrlKey)newVal);
}
/**
 * Sets the primkey value of the key.
 *
 * @param newVal New value of primkey
 */
public void setPrimKey(String newVal) {
  key.setPrimKey(newVal);
}
/**
 * Sets the schema prefix of this type; a trailing "." is added if missing.
 *
 * @param prefix String holding the prefix to use.
 */
public static void setSchemaPrefix(String prefix) {
  // Examples: null gives "", "" stays "", "dbo" gives "dbo.", "dbo." stays "dbo.".
  if(prefix == null) schemaPrefix = "";
  else if(prefix.equals("")) {
    schemaPrefix = prefix;
  }
  else if(!prefix.endsWith(".")) {
    schemaPrefix = String.valueOf(prefix).concat(String.valueOf("."));
  }
  else schemaPrefix = prefix;
}
/**
 * Method to set the value of the column URL in the table.
 * It may be NULL, but the column may not hold NULL values when saved.
 *
 * @param newVal This parameter holds the new value to set the column to.
 */
public void setUrl(String newVal) {
   String oldVal = url;
   // The flag, changed status and event are set even when newVal equals the old value.
   changedFlags[0] = true;
  url = newVal;
  setChanged(true);
  changeSupport.fireValueChanged("urlstr", oldVal, newVal);
}
/**
 * Returns the primkey and URL values separated by ".".
 *
 * @return String Concatenation of column values.
 */
public String toString() {
  return joinWith(".");
}
/**
 * Returns the primkey and URL values separated by the given separator.
  *
 * @param separator The separator string to separate the column values with
 * @return String Concatenation of column values separated by the given separator value.
 */
public String joinWith(String separator) {
  // String.valueOf turns null into "null": primkey "A1" with no url gives "A1.null".
  return String.valueOf(String.valueOf(getPrimKey()).concat(String.valueOf(separator))).concat(String.valueOf(getUrl()));
}
/**
 * This method updates the changed columns in the table, using the key
 * of this DocUrlRecord.
 * 
 * After calling the method, isModified() will return false.
 * 
 * @exception DataException Thrown if there is a violation of column restraints or an unexpected database error occurs.
 */
public void update() throws DataException {
  //
  // If app server available, have it execute this logic
  //
  if ((!isLocal()) && isRemote()) {
    invokeRemote("update()", null);
    return;
  }
  try {
    if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");

    // With nothing flagged on record or key, no SQL is sent.
    if(!isModified()) throw new DataException("NO_CHANGES_MADE");

    // With a changed key, every column is written.
    if(key.isModified()) {
      // We're making changes potentially to multiple records. Must mark all changed.
      markAllChanged();
    }
    // The SQL lists only flagged columns. Binding below follows its placeholder order: changed SET
    // columns first, then primkey in WHERE.
    statement = resolveConnection().getJdbcConnection().prepareStatement(tableDescriptor.buildUpdateSql(getSchemaPrefix(), changedFlags));
    int parmIndex = 1;
    // If urlstr is unchanged, primkey becomes parameter 1.
    if(changedFlags[0]) {
      if (getUrl() == null) throw new DataException("COLUMN_NOT_NULLABLE", "urlstr");
      if(getUrl().length()  > 255) throw new DataException("INVALID_LENGTH","urlstr");
      statement.setObject(parmIndex++, getUrl(), java.sql.Types.VARCHAR);
    }
    if (getPrimKey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if(getPrimKey().length()  > 10) throw new DataException("INVALID_LENGTH","primkey");
    statement.setObject(parmIndex++, getPrimKey(), java.sql.Types.CHAR);
    int rowCount = statement.executeUpdate();
    if (rowCount == 0) throw new DataException("METHOD_AFFCTD_NOROWS");
    if (rowCount > 1) throw new DataException("METHOD_AFFCTD_MULTROWS");
  } catch (SQLException s) {
    throw new DataException("ERROR_IN_METHOD", "update() ", s);
  } finally{
    // The statement is closed here on every path. A close failure throws from finally and replaces
    // any exception already in flight.
    try { if (statement != null) statement.close(); }
    catch(SQLException sx)  {
      throw new DataException("ERROR_IN_METHOD", "update() ", sx);
    }
    statement = null;
    setBusy(false);
  }
  setChanged(false);
  eventSink.fireEvent("update()", null);
}
/**
 * This method updates the row of this DocUrlRecord and gives it the key
 * found in the supplied DocUrlKey object.
 * 
 * After calling the method, isModified() will return false.
 *
 * @param newVal New key with which to replace the current one. NULL references are not allowed.
 * @exception DataException Thrown if there is a violation of column restraints or an unexpected database error occurs.
 */
public void updateByKey(DocUrlKey newVal) throws DataException {
  //
  // If app server available, have it execute this logic
  //
  if ((!isLocal()) && isRemote()) {
    invokeRemote("update(dataId)", new Object[]{newVal});
    return;
  }
  try {
    if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");
    if(newVal == null) throw new DataException("CANT_SET_DATAID_NULL");

    if(key.isModified()) {
      // We're making changes potentially to multiple records. Must mark all changed.
      markAllChanged();
    }
    // Parameters are bound as: new primkey first, then url if flagged, then the current primkey in
    // WHERE.
    statement = resolveConnection().getJdbcConnection().prepareStatement(tableDescriptor.buildUpdateByKeySql(getSchemaPrefix(), changedFlags));
    int parmIndex = 1;
    if (newVal.getPrimKey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if(newVal.getPrimKey().length()  > 10) throw new DataException("INVALID_LENGTH","primkey");
    statement.setObject(parmIndex++, newVal.getPrimKey(), java.sql.Types.CHAR);
    if(changedFlags[0]) {
      if (getUrl() == null) throw new DataException("COLUMN_NOT_NULLABLE", "urlstr");
      if(getUrl().length()  > 255) throw new DataException("INVALID_LENGTH","urlstr");
      statement.setObject(parmIndex++, getUrl(), java.sql.Types.VARCHAR);
    }
    if (getPrimKey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if(getPrimKey().length()  > 10) throw new DataException("INVALID_LENGTH","primkey");
    statement.setObject(parmIndex++, getPrimKey(), java.sql.Types.CHAR);
    int rowCount = statement.executeUpdate();
    if (rowCount == 0) throw new DataException("METHOD_AFFCTD_NOROWS");
    if (rowCount > 1) throw new DataException("METHOD_AFFCTD_MULTROWS");
    // The in-memory key is swapped only after exactly one row changed. The flags setKey raises are
    // cleared again by setChanged(false) below.
    setKey(newVal);
  } catch (SQLException s) {
    throw new DataException("ERROR_IN_METHOD", "update(dataId) ", s);
  } finally{
    try { if (statement != null) statement.close(); }
    catch(SQLException sx)  {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sx);
    }
    statement = null;
    setBusy(false);
  }
  setChanged(false);
  eventSink.fireEvent("update(dataId)", null);
}
/**
 * This method updates all columns of the row of this DocUrlRecord, using
 * its key.
 * 
 * After calling the method, isModified() will return false.
 * 
 * @exception DataException Thrown if there is a violation of column restraints or an unexpected database error occurs.
 */
public void updateAll() throws DataException {
  //
  // If app server available, have it execute this logic
  //
  if ((!isLocal()) && isRemote()) {
    invokeRemote("updateAll()", new Object[0]);
    return;
  }
  try {
    if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");
    // urlstr is written unconditionally, ignoring changedFlags and isModified().
    statement = resolveConnection().getJdbcConnection().prepareStatement(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf("UPDATE ").concat(String.valueOf(getSchemaPrefix()))).concat(String.valueOf("\"docurl\" SET "))).concat(String.valueOf("                   \"urlstr\" = ?"))).concat(String.valueOf("         WHERE "))).concat(String.valueOf("             \"primkey\" = ? ")));
    if (getUrl() == null) throw new DataException("COLUMN_NOT_NULLABLE", "urlstr");
    if(getUrl().length()  > 255) throw new DataException("INVALID_LENGTH","urlstr");
    statement.setObject(1, getUrl(), java.sql.Types.VARCHAR);
    if (getPrimKey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    if(getPrimKey().length()  > 10) throw new DataException("INVALID_LENGTH","primkey");
    statement.setObject(2, getPrimKey(), java.sql.Types.CHAR);
    int rowCount = statement.executeUpdate();
    if (rowCount == 0) {
      statement.close(); 
      throw new DataException("METHOD_AFFCTD_NOROWS");
    }
    if (rowCount > 1) {
      statement.close(); 
      throw new DataException("METHOD_AFFCTD_MULTROWS");
    }
    statement.close();
     }  catch (SQLException s) {
    throw new DataException("ERROR_IN_METHOD", "updateAll() ", s);
  }
  finally{
    try { if (statement != null) statement.close(); }
    catch(SQLException sx)  {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ", sx);
    }
    statement = null;        
    setBusy(false);
  }
  setChanged(false);
  eventSink.fireEvent("updateAll()", null);
}
}
