package app.deptuser;

import app.common.DbState;

import persistence.DataObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * This class represents the TUSNBER database table.
 */
public class DeptUser extends persistence.BaseRecord implements Cloneable, java.io.Serializable {

    /** Member variable corresponding to the DbConnection object for this object */
    private static persistence.DbConnection defaultConnection;

    /** Member variable corresponding to the name of the database schema */
    private static String schemaName = "";

    /**
     * The primary-key object <code>DeptUserKey</code>, which holds the values for
     * the components of this primary key. This member variable is also
     * returned when the <code>getDataId()</code> method is called.
     */
    private DeptUserKey key;
    private transient persistence.DataHelper dataHelper;

    /** Member variable for TUSNBER.USERCOD */
    private String userCode = null;

    /** Member variable which assists in managing the changed state of this Object */
    boolean[] changedColumns = { false };

    /** Member variable corresponding to the database table for this object */
    static persistence.TableDefinition table = new persistence.TableDefinition("TUSNBER",
            new String[] { "DEPCOD" }, new String[] { "USERCOD" },
            new String[] { "DEPCOD" }, null);

/**
 * Default constructor.
 */
public DeptUser() {
    this(null, null);
}

/**
 * Constructor which sets the DbConnection to use when instantiating this class.
 *
 * @param conn DbConnection this object will use
 */
public DeptUser(persistence.DbConnection conn) {
    this(null, conn);
}

/**
 * Constructor which sets the key to the supplied
 * <code>DeptUserKey</code> object.
 * The attributes of the key object are not validated at the time of construction.
 *
 * @param key DeptUserKey used to identify this object
 */
public DeptUser(DeptUserKey key) {
    this(key, null);
}

/**
 * Constructor which sets the key to the <code>DeptUserKey</code>
 * object supplied, and the DbConnection on which to find the DeptUser.
 * If the supplied key is null a new key will be instantiated.
 *
 * @param key DeptUserKey to identify a DeptUser
 * @param conn DbConnection on which to operate.
 */
public DeptUser(DeptUserKey key, persistence.DbConnection conn) {
    super(conn);
    // A null key is replaced, so key is never null for the life of the object.
    if(key == null) {
        this.key = new DeptUserKey();
    } else {
        this.key = key;
    }
    // The helper is bound to this key object. setDataId re-attaches it whenever the key is
    // replaced.
    dataHelper = new persistence.DataHelper(this.key, this);
}

/**
 * Invokes the method with the given name on this object.
 *
 * @param name Name of the method called
 * @param args Object[] containing any parameters to the method
 */
public void dispatch(String name, Object[] args) throws Exception {
    // Names must match exactly the strings passed to dispatchRemote. An unknown name is silently
    // ignored. "update(dataId)" expects a DeptUserKey in args[0].
    if(name.equals("retrieve()")) {
        retrieve();
    } else if(name.equals("add()")) {
        add();
    } else if(name.equals("delete()")) {
        delete();
    } else if(name.equals("updateAll()")) {
        updateAll();
    } else if(name.equals("update(dataId)")) {
        updateByDataId((DeptUserKey)args[0]);
    } else if(name.equals("update()")) {
        update();
    }
}

/**
 * Method allows developer to get a reference to
 * the event notification handler for this object.
 *
 * @return persistence.EventSink for this object
 */
protected persistence.EventSink getEventHandler() {
    return eventSink;
}

/**
 * Returns the default DbConnection of this class, or the current
 * DbConnection if no default has been set.
 */
protected static persistence.DbConnection getStaticConnection() {
    // Unlike resolveConnection, this ignores any connection set on an instance.
    if(defaultConnection != null) {
        return defaultConnection;
    } else {
        return persistence.DbConnection.getCurrent();
    }
}

/**
 * Override of the parent <code>setChanged</code> method.
 *
 * @param isChanged boolean indicating the changed state of the object
 */
protected void setChanged(boolean isChanged) {
    super.setChanged(isChanged);
}

/**
 * Setter method to change the value of a column which is a member of the
 * primary key
 * Maps the key property <code>DEPCOD</code>
 * 
 * @param depcod String
 */
 void setDepcodInternal(String depcod) {
    key.setDepcodInternal(depcod);
}

/**
 * Stores the value of {@link DeptUser#userCode userCode}
 * @param _userCode Value to assign to this.userCode
 */
void storeUserCode(String _userCode) {
    // This is used when loading from the database. Unlike setUserCode it neither sets
    // changedColumns[0] nor marks the object modified, so a retrieved value is not written back as
    // a change.
    if(notifyChanges) {
        String old = this.userCode;
        this.userCode = _userCode;
        changeNotifier.notifyChange("usercod", old, _userCode);
    } else {
        this.userCode = _userCode;
    }
}

/**
 * The 'add()' method creates a new row in the database, using 
 * the current state of this <code>DeptUser</code> 
 * object.
 * <pre>
 * INSERT INTO TUSNBER (
 *                    DEPCOD,
 *                    USERCOD )
 *            VALUES (?,
 *                    ?)
 * </pre>
 */
public void add() throws persistence.DataException {
    
    // When not in local mode and remote, the call is forwarded and returns at once. No local state
    // is reset and no event is fired here.
    if (!isLocalMode() && isRemote()) {
        dispatchRemote("add()", new Object[]{});
        return;
    }
    try {
        if(resolveConnection() == null)
            throw new persistence.DataException("NO_CONNECT_EXIST");
        
        statement = resolveConnection().getJdbcConnection().prepareStatement(
                                    "INSERT INTO "+getSchemaName()+"TUSNBER (" +
                                    "                   DEPCOD," +
                                    "                   USERCOD )" +
                                    "           VALUES (?," +
                                    "                   ?) ");
        // DEPCOD must be non-null and at most 2 characters, and USERCOD at most 3. Both are bound
        // as CHAR.
        if(getDepcod() == null)
        {
            throw new persistence.DataException("COLUMN_NOT_NULLABLE", "depcod");
        }else if (getDepcod().length() > 2)
        {
            throw new persistence.DataException("INVALID_LENGTH", "depcod");
        }
        statement.setObject(1, getDepcod(), Types.CHAR);
        if(getUserCode() == null)
        {
            throw new persistence.DataException("COLUMN_NOT_NULLABLE", "usercod");
        }else if (getUserCode().length() > 3)
        {
            throw new persistence.DataException("INVALID_LENGTH", "usercod");
        }
        statement.setObject(2, getUserCode(), Types.CHAR);
        int rowCount = statement.executeUpdate();
        if(rowCount == 0) {
            // The statement is closed here before throwing. The finally block also closes it on
            // every other path.
            statement.close();
            throw new persistence.DataException("METHOD_AFFCTD_NOROWS");
        } else if (rowCount > 1){
            statement.close();
            throw new persistence.DataException("METHOD_AFFCTD_MULTROWS");
        }
        statement.close();
    }catch(SQLException e) {
        throw new persistence.DataException("ERROR_IN_METHOD", "add() ", e);
    } finally {
        try {
            // the statement is not yet prepared when an early check fails
            if(statement != null)
                statement.close();
        } catch (SQLException e) {
            throw new persistence.DataException("ERROR_IN_METHOD", "add() ", e);
        }
        statement = null;
        // This runs on both success and failure. setModified(false) and the event below run only
        // when no exception was thrown.
        setChanged(false);
    }
    setModified(false);
    eventSink.fireEvent("add()", null);

}

/**
 * Clones a <code>DeptUser</code> bean object
 */
public Object clone ()
{
    // The key is cloned and the connection is shared. Modified and changed flags are not copied,
    // so the clone starts with no columns marked changed.
    DeptUser obj = new DeptUser((DeptUserKey)key.clone(), getConnection());
    obj.userCode = userCode;
    return obj;
}

/**
 * Deletes a single row in the database which corresponds
 * to this object. The values contained in the primary-key object
 * (<code>DeptUserKey</code>) are used for the WHERE clause.
 * <pre>
 * <b>The SQL query for this method is: </b>
 * 
 * DELETE FROM TUSNBER 
 *              WHERE DEPCOD = ? 
 * 
 * 
 * </pre>
 */
public void delete() throws persistence.DataException {
    
    if (!isLocalMode() && isRemote()) {
        dispatchRemote("delete()", new Object[]{});
        return;
    }
    try {
        if(resolveConnection() == null)
            throw new persistence.DataException("NO_CONNECT_EXIST");
        
        statement = resolveConnection().getJdbcConnection().prepareStatement(
                                    "DELETE FROM "+getSchemaName()+"TUSNBER WHERE " +
                                    "             DEPCOD = ? ");
        if(getDepcod() == null)
        {
            throw new persistence.DataException("COLUMN_NOT_NULLABLE", "depcod");
        }else if (getDepcod().length() > 2)
        {
            throw new persistence.DataException("INVALID_LENGTH", "depcod");
        }
        statement.setObject(1, getDepcod(), Types.CHAR);
        // The row-count check runs after the statement has executed, so the exception reports a
        // deletion that matched more than one row rather than preventing it.
        int rowCount = statement.executeUpdate();
        if(rowCount == 0) {
            statement.close();
            throw new persistence.DataException("METHOD_AFFCTD_NOROWS");
        } else if (rowCount > 1){
            statement.close();
            throw new persistence.DataException("METHOD_AFFCTD_MULTROWS");
        }
        statement.close();
    }catch(SQLException e) {
        throw new persistence.DataException("ERROR_IN_METHOD", "delete() ", e);
    } finally {
        try {
            // the statement is not yet prepared when an early check fails
            if(statement != null)
                statement.close();
        } catch (SQLException e) {
            throw new persistence.DataException("ERROR_IN_METHOD", "delete() ", e);
        }
        statement = null;
        setChanged(false);
    }
    setModified(false);
    eventSink.fireEvent("delete()", null);

}

/**
 * Compares two <code>DeptUser</code> objects
 *
 * @return true if objects are equivalent
 * @param obj java.lang.Object to be compared to this object
 */
public boolean equals(Object obj)
{
    if(!(obj instanceof DeptUser))
        return false;

    DeptUser _object = (DeptUser)obj;
    if(!key.equals(_object.key)) return false;
    // The reference check covers both being null. Otherwise a single null means the objects are
    // unequal.
    if(userCode != _object.userCode) {
        if(userCode == null || _object.userCode ==null)
            return false;
        if(!userCode.equals(_object.userCode))
            return false;
    }
    return true;
}

/**
 * Returns an Object array containing the DEPCOD and USERCOD values
 * of this <code>DeptUser</code>
 *
 * @return Object[] containing the DEPCOD and USERCOD values
 */
public Object[] getKeyValues() {
    // Index 0 holds DEPCOD and index 1 holds USERCOD.
    Object[] keyValues = new Object[2];
    keyValues[0] = getDepcod();
    keyValues[1] = getUserCode();
    return keyValues;
}

/**
 * Returns a String array containing the DEPCOD and USERCOD values
 * of this <code>DeptUser</code>
 *
 * @return String[] containing the DEPCOD and USERCOD values
 */
public String[] getKeyStrings() {
    String[] keyValues = new String[2];
    keyValues[0] = getDepcod();
    keyValues[1] = getUserCode();
    return keyValues;
}

/**
 * Returns the DbConnection set on this object, else the default
 * DbConnection of this class, else the current DbConnection.
 */
public persistence.DbConnection resolveConnection() {
    // Connections are resolved in this order: this object's own, then the class default, then
    // DbConnection.getCurrent(). A null result makes each database method throw NO_CONNECT_EXIST.
    if(getConnection() != null) {
        return getConnection();
    } else if(getStaticConnectionValue() != null) {
        return getStaticConnectionValue();
    } else {
        return persistence.DbConnection.getCurrent();
    }
}

/**
 * Returns the primary key object <code>DeptUserKey</code> for this <code>DeptUser</code>
 */
public DeptUserKey getDataId()
{
    return key;
}

/**
 * Accessor method for the default DbConnection assigned to this class.
 *
 * @return default DbConnection of this class, or null if none has been set
 */
public static persistence.DbConnection getStaticConnectionValue() {
    return defaultConnection;
}

/**
 * Accessor method for the column <code>DEPCOD</code>
 * 
 * @return String
 */
public String getDepcod() {
    return key.getDepcod();
}

/**
 * Accessor method for the column key object <code>DeptUserKey</code> for this <code>DeptUser</code>
 * required for super class.
 * @return the primary key object
 */
public DataObject getDataIdObject()
{
    return getDataId();
}

/**
 * Accessor method for the schema name  with this class.
 *
 * @return String name of the schema for this <code>DeptUser</code>
 */
public static String getSchemaName() {
    return schemaName.equals("") ? DbState.getSchemaPrefix() : schemaName;
}

/**
 * Accessor method for the column <code>USERCOD</code>
 * 
 * @return String
 */
public String getUserCode() {
    return userCode;
}

/**
 * Returns a flag indicating if this database object is a single record.
 *
 * @return boolean, true if this object represents a single row in the database
 */
public boolean isSingleRecord()
{
    return true;
}

/**
 * Returns a flag indicating if this class is read-only.
 *
 * @return boolean, always false: this class is not read-only
 */
public boolean isReadOnly() {
    return false;
}

/**
 * Determines if this object has been modified since it was retrieved
 *
 * @return boolean, true if this object has been modified
 */
public boolean isModified() {
    // A change to only the key still counts as a modification, which lets update() pass its
    // NO_CHANGES_MADE check.
    return super.isModified() || key.isModified();
}

/**
 * Determines if this object is transient.
 * @returns boolean, always false
 */
public boolean isTransient() {
    return false;
}

/**
 * Checks the lock state
 * @returns boolean, always false
 */
public boolean isLocked() {
    return false;
}

/**
 * Retrieves the row in the database corresponding to this <code>DeptUser</code> 
 * object and sets the state of this bean's data members with the
 * values returned from this query.
 * <pre>
 * <b>The SQL query executed for this method is: </b>
 * 
 * SELECT              USERCOD
 *         FROM TUSNBER 
 *              WHERE DEPCOD = ?
 * 
 * 
 * </pre>
 */
public void retrieve() throws persistence.DataException {
    
    if (!isLocalMode() && isRemote()) {
        dispatchRemote("retrieve()", new Object[]{});
        return;
    }
    try {
        if(resolveConnection() == null)
            throw new persistence.DataException("NO_CONNECT_EXIST");
        
        statement = resolveConnection().getJdbcConnection().prepareStatement(
                                    "SELECT              USERCOD         FROM "+getSchemaName()+"TUSNBER WHERE " +
                                    "             DEPCOD = ? ");

        if(getDepcod() == null)
        {
            throw new persistence.DataException("COLUMN_NOT_NULLABLE", "depcod");
        }else if (getDepcod().length() > 2)
        {
            throw new persistence.DataException("INVALID_LENGTH", "depcod");
        }
        statement.setObject(1, getDepcod(), Types.CHAR);
        ResultSet rset = statement.executeQuery();
        if(rset.next()) {
            storeUserCode(rset.getString(1));
            // A SQL NULL is stored explicitly as null after reading the column.
            if(rset.wasNull()) storeUserCode(null);
        } else {
            statement.close();
            throw new persistence.DataException("METHOD_NO_RESULTS");
        }
        statement.close();
    }catch(SQLException e) {
        throw new persistence.DataException("ERROR_IN_METHOD", "retrieve() ", e);
    }finally {
        try {
            // the statement is not yet prepared when an early check fails
            if(statement != null)
                statement.close();
        } catch (SQLException e) {
            throw new persistence.DataException("ERROR_IN_METHOD", "retrieve() ", e);
        }
        statement = null;
        setChanged(false);
    }
    setModified(false);
    eventSink.fireRetrieveEvent("retrieve()", null);

}

/**
 * Utility method which marks all non-key columns of the table
 * as changed. 
 */
void markAllChanged()
{
    // This is called when the key was modified, so that every non-key column is written along with
    // the new key.
    for(int i = 0; i < changedColumns.length; i++)
        changedColumns[i] = true;
}

/**
 * Setter method for the primary-key object <code>DeptUserKey</code>.
 * Marks all key columns as changed and fires property changes
 * for "dataId" and "depcod".
 *
 * @param _dataId <code>DeptUserKey</code> object which is the primary-key for the bean
 */
public void setDataId(DeptUserKey _dataId) throws persistence.DataException
{
    if(_dataId == null)
        throw new persistence.DataException("CANT_SET_DATAID_NULL");
    DeptUserKey old = this.key;
    key = _dataId;
    dataHelper.attachKey(key);
    setModified(true);
    // Flagging every key component makes a later update treat the whole key as changed.
    for(int i = 0; i < key.changedFlags.length; i++)
        key.changedFlags[i] = true;
    firePropertyChange("dataId", old, _dataId);
    // old is never null here, because the constructors always install a key.
    firePropertyChange("depcod", old.getDepcod(), _dataId.getDepcod());
}

/**
 * Assigns a default DbConnection object to this class.
 *
 * @param conn DbConnection to set on this class
 */
public static void setDefaultConnection(persistence.DbConnection conn) {
    defaultConnection = conn;
}

/**
 * Setter method for the database column "depcod"
 * Maps to the key property <code>DEPCOD</code>
 * 
 * @param depcod String
 */
public void setDepcod(String depcod) {
    key.setDepcod(depcod);
}

/**
 * Override of the parent <code>setModified</code> method
 *
 * @param b boolean indicating the modified state of the object
 */
public void setModified(boolean b) {
    // Only a reset clears the key's modified state and every column flag. Passing true just
    // reaches the parent, so existing flags stay.
    if(!b) {
        key.setModified(false);
        for(int i=0; i<changedColumns.length; i++) {
            changedColumns[i] = false;
        }
    }
    super.setModified(b);
}

/**
 * Setter method for the column key object <code>DeptUserKey</code> for this <code>DeptUser</code>
 * required for super class.
 */
public void setDataIdObject(persistence.DataObject key) throws persistence.DataException
{
    setDataId((DeptUserKey)key);
}

/**
 * Sets the schema name for this class.
 *
 * @param name String name of the schema set on this object.
 */
public static void setSchemaName(String name) {
    if(name == null) {
        schemaName = "";
    } else if(name.equals("")) {
        schemaName = name;
    } else if(!name.endsWith(".")) {
        schemaName = name+".";
    } else {
        schemaName = name;
    }
}

/**
 * Setter method for the database column "usercod"
 * 
 * @param usercod String
 */
public void setUserCode(String usercod) {
    String old = this.userCode;
    // Marking the column changed makes the next update() include USERCOD in its SET list.
    changedColumns[0] = true;
    this.userCode = usercod;
    setModified(true);
    changeNotifier.notifyChange("usercod", old, usercod);
}

/**
 * Returns a String representation of the object.
 * Same as joinKeys(".").
 *
 * @return DEPCOD and USERCOD values separated by "."
 */
public String toString() {
    return joinKeys(".");
}

/**
 * Returns a String representation of the <code>DeptUser</code> object:
 * the DEPCOD and USERCOD values joined by the specified delimiter.
 * @param delimiter The delimiter to use between the values
 *
 * @return String of the DEPCOD and USERCOD values separated by the specified delimiter
 */
public String joinKeys(String delimiter) {
    // With DEPCOD "01" and USERCOD "ABC" this gives "01.ABC". A null value appears as "null"
    // through string concatenation.
    return getDepcod()+delimiter+getUserCode();
}

/**
 * Performs an update to all records which match the DEPCOD
 * of this <code>DeptUser</code> object.
 *
 * <pre>
 * <b>The SQL query executed for this method is: </b>
 * UPDATE TUSNBER SET
 *                   USERCOD = ?
 *             WHERE DEPCOD = ? 
 * 
 * </pre>
 */
public void updateAll() throws persistence.DataException {
    if (!isLocalMode() && isRemote()) {
        dispatchRemote("updateAll()", new Object[]{});
        return;
    }
    try {
        if(resolveConnection() == null)
            throw new persistence.DataException("NO_CONNECT_EXIST");
        
        statement = resolveConnection().getJdbcConnection().prepareStatement(
                                    "UPDATE "+getSchemaName()+"TUSNBER SET " +
                                    "                   USERCOD = ?" +
                                    "         WHERE " +
                                    "             DEPCOD = ? ");
        if(getUserCode() == null)
        {
            throw new persistence.DataException("COLUMN_NOT_NULLABLE", "usercod");
        }else if (getUserCode().length() > 3)
        {
            throw new persistence.DataException("INVALID_LENGTH", "usercod");
        }
        statement.setObject(1, getUserCode(), Types.CHAR);
        if(getDepcod() == null)
        {
            throw new persistence.DataException("COLUMN_NOT_NULLABLE", "depcod");
        }else if (getDepcod().length() > 2)
        {
            throw new persistence.DataException("INVALID_LENGTH", "depcod");
        }
        statement.setObject(2, getDepcod(), Types.CHAR);
        int rowCount = statement.executeUpdate();
        if(rowCount == 0) {
            statement.close();
            throw new persistence.DataException("METHOD_AFFCTD_NOROWS");
        } else if (rowCount > 1){
            statement.close();
            throw new persistence.DataException("METHOD_AFFCTD_MULTROWS");
        }
        statement.close();
    }catch(SQLException e) {
        throw new persistence.DataException("ERROR_IN_METHOD", "updateAll() ", e);
    } finally {
        try {
            // the statement is not yet prepared when an early check fails
            if(statement != null)
                statement.close();
        } catch (SQLException e) {
            throw new persistence.DataException("ERROR_IN_METHOD", "updateAll() ", e);
        }
        statement = null;
        setChanged(false);
    }
    setModified(false);
    eventSink.fireEvent("updateAll()", null);

}

/**
 * Retrieves the row in the database corresponding to this <code>DeptUser</code>
 * object with row-level locking.
 * <b>The SQL query executed for this method is: </b>
 * <pre>
 * 
 * SELECT              USERCOD
 *         FROM TUSNBER 
 *              WHERE DEPCOD = ? FOR UPDATE 
 * 
 * 
 * </pre>
 *
 * @param secs query timeout in seconds
 */
public void retrieveForUpdate(int secs) throws persistence.DataException {
    
    if (!isLocalMode() && isRemote()) {
        dispatchRemote("retrieve()", new Object[]{});
        return;
    }
    try {
        if(resolveConnection() == null)
            throw new persistence.DataException("NO_CONNECT_EXIST");
        
        statement = resolveConnection().getJdbcConnection().prepareStatement(
                                    "SELECT              USERCOD         FROM "+getSchemaName()+"TUSNBER WHERE " +
                                    "             DEPCOD = ? FOR UPDATE ");

        if(getDepcod() == null)
        {
            throw new persistence.DataException("COLUMN_NOT_NULLABLE", "depcod");
        }else if (getDepcod().length() > 2)
        {
            throw new persistence.DataException("INVALID_LENGTH", "depcod");
        }
statement.setObject(1, getDepcod(), Types.CHAR);
        // Per JDBC a timeout of zero means no limit. The FOR UPDATE lock lasts as long as the
        // transaction of the resolved connection.
        statement.setQueryTimeout(secs);
        ResultSet rset = statement.executeQuery();
        if(rset.next()) {
            storeUserCode(rset.getString(1));
            if(rset.wasNull()) storeUserCode(null);
        } else {
            statement.close();
            throw new persistence.DataException("METHOD_NO_RESULTS");
        }
        statement.close();
    }catch(SQLException e) {
        throw new persistence.DataException("ERROR_IN_METHOD", "retrieve() ", e);
    }finally {
        try {
            // the statement is not yet prepared when an early check fails
            if(statement != null)
                statement.close();
        } catch (SQLException e) {
            throw new persistence.DataException("ERROR_IN_METHOD", "retrieve() ", e);
        }
        statement = null;
        setChanged(false);
    }
    setModified(false);
    eventSink.fireRetrieveEvent("retrieve()", null);

}

/**
 * Updates the database row identified by the key of this object,
 * setting its DEPCOD to the one of the supplied key object, then makes
 * the supplied key the key of this object.
 *
 * @param dataKey DeptUserKey primary-key for update
 */
public void updateByDataId(DeptUserKey dataKey) throws persistence.DataException {
    
    if (!isLocalMode() && isRemote()) {
        dispatchRemote("update(dataId)", new Object[]{dataKey});
        return;
    }
    try {
        if(resolveConnection() == null)
            throw new persistence.DataException("NO_CONNECT_EXIST");
        
        if(dataKey == null)
            throw new persistence.DataException("CANT_SET_DATAID_NULL");
        
        // If the key is changed, mark all columns changed.
        if (key.isModified()) markAllChanged();
        
        // Placeholders are bound in the order new DEPCOD, then USERCOD only when changedColumns[0]
        // is set, then the current DEPCOD for the WHERE clause. The SQL built from changedColumns
        // has to take its placeholders in that order. For example, with USERCOD changed the
        // indexes are 1=new DEPCOD, 2=USERCOD, 3=current DEPCOD; without it they are 1 and 2.
        statement = resolveConnection().getJdbcConnection().prepareStatement(table.buildUpdateByIdSql(getSchemaName(), changedColumns));
        int ctr = 1;
        if(dataKey.getDepcod() == null)
        {
            throw new persistence.DataException("COLUMN_NOT_NULLABLE", "depcod");
        }else if (dataKey.getDepcod().length() > 2)
        {
            throw new persistence.DataException("INVALID_LENGTH", "depcod");
        }
        statement.setObject(ctr++, dataKey.getDepcod(), Types.CHAR);
        if(changedColumns[0]) {
            if(getUserCode() == null)
            {
                throw new persistence.DataException("COLUMN_NOT_NULLABLE", "usercod");
            }else if (getUserCode().length() > 3)
            {
                throw new persistence.DataException("INVALID_LENGTH", "usercod");
            }
            statement.setObject(ctr++, getUserCode(), Types.CHAR);
        }
        if(getDepcod() == null)
        {
            throw new persistence.DataException("COLUMN_NOT_NULLABLE", "depcod");
        }else if (getDepcod().length() > 2)
        {
            throw new persistence.DataException("INVALID_LENGTH", "depcod");
        }
        statement.setObject(ctr++, getDepcod(), Types.CHAR);
        int rowCount = statement.executeUpdate();
        if(rowCount == 0) {
            throw new persistence.DataException("METHOD_AFFCTD_NOROWS");
        } else if (rowCount > 1){
            throw new persistence.DataException("METHOD_AFFCTD_MULTROWS");
        }
        // The key is swapped only after exactly one row was updated, so any earlier exception
        // leaves this object on its old key. setDataId marks the key modified, which the
        // setModified(false) below clears again.
        setDataId(dataKey);
    }catch(SQLException e) {
        throw new persistence.DataException("ERROR_IN_METHOD", "update(dataId) ", e);
    }finally {
        try {
            // the statement is not yet prepared when an early check fails
            if(statement != null)
                statement.close();
        } catch (SQLException e) {
            throw new persistence.DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        }
        statement = null;
        setChanged(false);
    }
    setModified(false);
    eventSink.fireEvent("update(dataId)", null);

}

/**
 * Method which will perform an update on the database row corresponding to this
 * DeptUser bean, writing only the changed columns. The DEPCOD value is used
 * in the WHERE clause for the query.
 */
public void update() throws persistence.DataException {
    
    if (!isLocalMode() && isRemote()) {
        dispatchRemote("update()", null);
        return;
    }
    try {
        if(resolveConnection() == null)
            throw new persistence.DataException("NO_CONNECT_EXIST");
        // An update with nothing modified is refused before any statement is prepared.
        if(!isModified()) throw new persistence.DataException("NO_CHANGES_MADE");
        
        // If the key is changed, mark all columns changed.
        if (key.isModified()) markAllChanged();
        
        // Which SET items appear depends on changedColumns, so the ctr numbering below shifts.
        // With USERCOD changed the parameters are 1=USERCOD and 2=DEPCOD; otherwise DEPCOD alone
        // is parameter 1.
        statement = resolveConnection().getJdbcConnection().prepareStatement(table.buildUpdateSql(getSchemaName(), changedColumns));
        int ctr = 1; // index counter for parameters
        if(changedColumns[0]) { // usercod
            if(getUserCode() == null)
            {
                throw new persistence.DataException("COLUMN_NOT_NULLABLE", "usercod");
            }else if (getUserCode().length() > 3)
            {
                throw new persistence.DataException("INVALID_LENGTH", "usercod");
            }
            statement.setObject(ctr++, getUserCode(), Types.CHAR);
        }
        if(getDepcod() == null)
        {
            throw new persistence.DataException("COLUMN_NOT_NULLABLE", "depcod");
        }else if (getDepcod().length() > 2)
        {
            throw new persistence.DataException("INVALID_LENGTH", "depcod");
        }
        statement.setObject(ctr++, getDepcod(), Types.CHAR);
        int rowCount = statement.executeUpdate();
        if(rowCount == 0) {
            throw new persistence.DataException("METHOD_AFFCTD_NOROWS");
        } else if (rowCount > 1){
            throw new persistence.DataException("METHOD_AFFCTD_MULTROWS");
        }
    }catch(SQLException e) {
        throw new persistence.DataException("ERROR_IN_METHOD", "update() ", e);
    }finally {
        try {
            // the statement is not yet prepared when an early check fails
            if(statement != null)
                statement.close();
        } catch (SQLException e) {
            throw new persistence.DataException("ERROR_IN_METHOD", "update() ", e);
        }
        statement = null;
        setChanged(false);
    }
    setModified(false);
    eventSink.fireEvent("update()", null);

}

}
