/*
 * Maps one row of the ralsator table, keyed by name, firstname and taskkey, to an object whose key
 * values live in a NortaLioKey and whose typ and etat values are held directly. Each of add,
 * retrieve, delete, updateAll and both update methods first forwards itself by name when the
 * object is remote and not in local mode. Otherwise it prepares SQL on the chosen connection,
 * checks nullness and length of every bound value, and requires exactly one affected row before
 * clearing the dirty state and notifying the owner. Setters record which of typ and etat changed
 * in a two-slot flag array, which the partial updates use to decide which columns to bind. The
 * connection is picked per instance, then class-wide, then from the default instance, and the
 * schema prefix likewise falls back to a global one.
 */
package app.lorsalix;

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
import java.sql.Types;

public class RalsaTor extends BaseRecord implements Cloneable, Serializable {

  /**
   * Shared by every instance of the class; getConnection only reaches it when the instance has no
   * local connection of its own.
   */
  private static DbConnection staticConnection = null;
  /**
   * Marked transient, so it is left out of the serialized form of the object.
   */
  private transient DataHelper binder;
  private String type = null;
  private String state = null;
  /**
   * Holds the three key columns; never null, because the constructor substitutes an empty key and
   * setDataId rejects null.
   */
  private NortaLioKey data;

  /**
   * An empty value means getSchema falls back to DbState's prefix; setSchemaPrefix stores any
   * non-empty value with a trailing dot.
   */
  private static String schemaPrefix = "";

  /**
   * Slot 0 tracks typ and slot 1 tracks etat, the same order as the second column list in
   * tableInfo; setType, setState and markAllChanged set them, and setDirty(false) clears them.
   */
  boolean changed[] = {
    false, false
  };
  /**
   * The first and third lists name the three key columns that every WHERE clause below matches on,
   * and the second names the two non-key columns; both update methods pass the changed flags to
   * this definition to build their statements.
   */
  static TableDefinition tableInfo = new TableDefinition("ralsator", new String[] {
    "name", "firstname", "taskkey"}, new String[] {
    "typ", "etat"}, new String[] {
    "name", "firstname", "taskkey"}, null);

  /**
   * constructor for class RalsaTor
   */
  public RalsaTor() {
    // Every constructor ends in the two-argument one, so a missing key or connection is handled in
    // one place.
    this((NortaLioKey)null, (DbConnection)null);
  }

  /**
   * constructor for class RalsaTor
   * @param dbConn connection to use for this DataObject
   */
  public RalsaTor(DbConnection dbConn) {
    this((NortaLioKey)null, dbConn);
  }

  /**
   * constructor for class RalsaTor
   * @param dataId dataObject to use
   */
  public RalsaTor(NortaLioKey dataId) {
    this(dataId, (DbConnection)null);
  }

  /**
   * constructor for class RalsaTor
   * @param dataId     dataObject to use
   * @param dbConn connection to use for this DataObject
   */
  public RalsaTor(NortaLioKey dataId, DbConnection dbConn) {
    // A null connection is accepted here; getConnection then falls back to the static or default
    // connection.
    super(dbConn);

    // A null key gets an empty NortaLioKey, so data is never null and getters can delegate
    // without a check.
    if (dataId == null)
      data = new NortaLioKey();
    else
      data = dataId;
    // The binder is tied to the current key object; setDataId rebinds it when that object is
    // replaced.
    binder = new DataHelper(data, this);
  }

  /**
   * calls the method with the given name, as forwarded from a remote caller
   * @param methodName the method to call
   * @param params parameters to the method
   * @exception Exception when the called method throws an exception
   */
  public void callMethod(String methodName, Object params[]) throws Exception{
    // The strings must match the ones each operation passes to forwardCall. An unknown name falls
    // through with no call, and only update(dataId) reads params, casting params[0] to
    // NortaLioKey.
    if (methodName.equals("retrieve()")) 
      this.retrieve();
    else if (methodName.equals("add()")) 
      this.add();
    else if (methodName.equals("delete()")) 
      this.delete();
    else if (methodName.equals("updateAll()")) 
      this.updateAll();
    else if (methodName.equals("update(dataId)")) 
      this.update((NortaLioKey)params[0]);
    else if (methodName.equals("update()")) 
      this.update();
  }

  /**
   * returns the sink notified when an operation has completed
   * @return EventSink
   */
  protected EventSink getOwner() {
    return owner;
  }

  /**
   * Same fallback order as getConnection, but without the per-instance connection, so it can serve
   * static callers.
   */
  protected static DbConnection getDefaultConnection() {
    if (staticConnection != null)
      return staticConnection;
    else
      return DbConnection.getDefaultInstance();
  }

  protected void setBusy(boolean busy) {
    super.setBusy(busy);
  }

  /**
   * Loads etat without setting changed[1] or the dirty state, so values read by retrieve are not
   * later written back as changes; listeners are told only while trackChanges is on.
   */
  void setStateRaw(String etat) {
    if (this.trackChanges) {
      String oldVal = this.state;
      this.state = etat;
      this.changeNotifier.notifyChange("etat", oldVal, etat);
    }
    else {
      this.state = etat;
    }
  }

  void setFirstNameRaw(String name) {
    this.data.setFirstName(name);
  }

  void setNameRaw(String name) {
    this.data.setName(name);
  }

  void setTaskKeyRaw(String taskkey) {
    this.data.setTaskKey(taskkey);
  }

  /**
   * Loads typ the same way as setStateRaw, leaving changed[0] and the dirty state untouched.
   */
  void setTypeRaw(String typ) {
    if (this.trackChanges) {
      String oldVal = this.type;
      this.type = typ;
      this.changeNotifier.notifyChange("typ", oldVal, typ);
    }
    else {
      this.type = typ;
    }
  }

  /**
   * Method add()
   *
   * add method
   *
   */
  public void add() throws DataException {
    /* CallOnRemote */
    if (!isLocalMode() && isRemote()) {
      // The remote side does the work, so no SQL runs here and the busy, dirty and notification
      // steps below are skipped.
      forwardCall("add()", new Object[] {
      });
      return;
    }
    try {
      if (getConnection()==null)
        throw new DataException("NO_CONNECT_EXIST");
      // statement is an inherited field; the finally block closes it and sets it back to null, so
      // it never outlives one call.
      statement = getConnection().getRawConnection().prepareStatement(
"INSERT INTO " 
+ getSchema() 
+ "\"ralsator\" ("
+ "                   \"name\","
+ "                   \"firstname\","
+ "                   \"typ\","
+ "                   \"taskkey\","
+ "                   \"etat\" )"
+ "           VALUES (?,"
+ "                   ?,"
+ "                   ?,"
+ "                   ?,"
+ "                   ?) ");

      // Each value is checked before execution against the column's null and length rules, for
      // example a name of 41 characters throws INVALID_LENGTH and the insert never runs.
      if (getName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","name" );

      if (getName().length() > 40)
        throw new DataException("INVALID_LENGTH", "name");
      statement.setObject(1, getName(), Types.VARCHAR);

      if (getFirstName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","firstname" );

      if (getFirstName().length() > 30)
        throw new DataException("INVALID_LENGTH", "firstname");
      statement.setObject(2, getFirstName(), Types.VARCHAR);

      if (getType()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","typ" );

      if (getType().length() > 1)
        throw new DataException("INVALID_LENGTH", "typ");
      statement.setObject(3, getType(), Types.CHAR);

      if (getTaskKey()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","taskkey" );

      if (getTaskKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "taskkey");
      statement.setObject(4, getTaskKey(), Types.CHAR);

      if (getState()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","etat" );

      if (getState().length() > 1)
        throw new DataException("INVALID_LENGTH", "etat");
      statement.setObject(5, getState(), Types.CHAR);

      // Exactly one row must be inserted; zero or several rows raise a DataException, which also
      // skips the dirty reset and owner notification after the try.
      int rows = statement.executeUpdate();
      if (rows == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (rows > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    }
    catch (SQLException se) {
      // Wraps the driver error with the method name so the caller sees a DataException in every
      // failure case.
      throw new DataException("ERROR_IN_METHOD", "add() ", se);
    }
    finally {
      // Runs on every exit, including validation failures, so busy is always cleared; an
      // SQLException from this close is thrown as a DataException in place of whatever the try was
      // raising.
      try {
        if (statement != null)
          statement.close();
      }
      catch (SQLException se) {
        throw new DataException("ERROR_IN_METHOD", "add() ", se);
      }
      statement = null;
      setBusy(false);
    }
    // Reached only when no exception left the try, so a failed insert keeps the object dirty.
    setDirty(false);
    owner.notifyCompleted("add()", null);
  }

  /**
   * makes a copy of this DataObject
   *
   * @return         the copy
   */
  public Object clone() {
    // The key is cloned and the local connection shared; typ and etat are copied into the fields
    // directly, so no change is announced and the copy's changed flags start false.
    RalsaTor retVal = new RalsaTor((NortaLioKey)data.clone(), getLocalConnection());
    retVal.type = this.type;
    retVal.state = this.state;
    return retVal;
  }

  /**
   * Method delete()
   *
   * delete method
   *
   */
  public void delete() throws DataException {
    /* CallOnRemote */
    if (!isLocalMode() && isRemote()) {
      // Forwarded like add, with no local SQL or notification.
      forwardCall("delete()", new Object[] {
      });
      return;
    }
    try {
      if (getConnection()==null)
        throw new DataException("NO_CONNECT_EXIST");
      // Only the three key columns are bound; typ and etat play no part in which row is deleted.
      statement = getConnection().getRawConnection().prepareStatement(
"DELETE FROM " 
+ getSchema()+ "\"ralsator\" WHERE "
+ "             \"name\" = ? AND "
+ "             \"firstname\" = ? AND "
+ "             \"taskkey\" = ? ");

      if (getName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","name" );

      if (getName().length() > 40)
        throw new DataException("INVALID_LENGTH", "name");
      statement.setObject(1, getName(), Types.VARCHAR);

      if (getFirstName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","firstname" );

      if (getFirstName().length() > 30)
        throw new DataException("INVALID_LENGTH", "firstname");
      statement.setObject(2, getFirstName(), Types.VARCHAR);

      if (getTaskKey()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","taskkey" );

      if (getTaskKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "taskkey");
      statement.setObject(3, getTaskKey(), Types.CHAR);

      int rows = statement.executeUpdate();
      if (rows == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (rows > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    }
    catch (SQLException se) {
      throw new DataException("ERROR_IN_METHOD", "delete() ", se);
    }
    finally {
      try {
        if (statement != null)
          statement.close();
      }
      catch (SQLException se) {
        throw new DataException("ERROR_IN_METHOD", "delete() ", se);
      }
      statement = null;
      setBusy(false);
    }
    setDirty(false);
    owner.notifyCompleted("delete()", null);
  }

  /**
   * compares this RalsaTor to another object to see if they are equal
   *
   * @param   obj      the object to compare with
   * @return           true if key, type and state are equal
   */
  public boolean equals(Object obj) {
    // Two objects match when their keys are equal and typ and etat are equal by value, treating
    // two nulls as equal.
    if (!(obj instanceof RalsaTor))
      return false;
    RalsaTor other = (RalsaTor)obj;
    if (!data.equals(other.data)) {
      return false;
    }
    // The reference test lets both-null pass; if only one side is null the inner check returns
    // false before equals is called.
    if(type != other.type) {
    	if (type==null || other.type==null) {
    		return false;
    	}
    	if (!type.equals(other.type)) {
    			return false;
    	}
    }
    if(state != other.state) {
    	if (state==null || other.state==null) {
    		return false;
    	}
    	if (!state.equals(other.state)) {
    			return false;
    	}
    }
    return true;
  }

  /**
   * returns the values for this RalsaTor
   *
   * @return The Values value
   */
  public Object[] getValues() {
      // Same column order as the INSERT in add: name, firstname, typ, taskkey, etat.
      return new Object[] {getName(), getFirstName(), getType(), getTaskKey(), getState()};
    }

  /**
   * returns a string representation of the values for this RalsaTor
   *
   * @return The String Values value
   */
  public String[] getValueStrings() {
      return new String[] {getName(), getFirstName(), getType(), getTaskKey(), getState()};
    }

  /**
   * Resolution order is local, then static, then the default instance, so setting a local
   * connection overrides a class-wide one for this object only.
   */
  public DbConnection getConnection() {
    if (getLocalConnection()!=null)
      return getLocalConnection();
    else if (getStaticConnection() != null)
      return getStaticConnection();
    else
      return DbConnection.getDefaultInstance();
  }

  public NortaLioKey getData() {
    return data;
  }

  public static DbConnection getStaticConnection() {
    return staticConnection;
  }

  public String getState() {
    return state;
  }

  public String getFirstName() {
    return this.data.getFirstName();
  }

  public String getName() {
    return this.data.getName();
  }

  public DataObject getDataObject() {
    return data;
  }

  /**
   * A prefix set through setSchemaPrefix wins; otherwise the global one from DbState is used, and
   * the result is prepended directly to the quoted table name.
   */
  public static String getSchema() {
    if (!schemaPrefix.equals(""))
      return schemaPrefix;
    return DbState.getSchemaPrefix();
  }

  public String getTaskKey() {
    return this.data.getTaskKey();
  }

  public String getType() {
    return type;
  }

  public boolean isUpdatable() {
    return true;
  }

  public boolean isCascading() {
    return false;
  }

  public boolean isLocked() {
    return false;
  }
  /**
   * Dirty if either the record's own flag or the key object's flag is set, so a key change alone
   * also counts.
   */
  public boolean isDirty() {
    return super.isDirty() || this.data.isDirty();
  }

  public boolean isDeletable() {
    return false;
  }

  public boolean isTemporary() {
    return false;
  }

  public boolean isVersioned() {
    return false;
  }

  public boolean isReadOnly() {
    return false;
  }

  /**
   * Method retrieve()
   *
   * retrieve method
   *
   */
  public void retrieve() throws DataException {
    /* CallOnRemote */
    if (!isLocalMode() && isRemote()) {
      // Forwarded like add; the remote side loads the values.
      forwardCall("retrieve()", new Object[] {
      });
      return;
    }
    ResultSet res = null;
    try {
      if (getConnection()==null)
        throw new DataException("NO_CONNECT_EXIST");
      // Only typ and etat are read; the key must already be set, and it is validated just as in
      // delete.
      statement = getConnection().getRawConnection().prepareStatement(
"SELECT              \"typ\","
+ "             \"etat\""
+ "         FROM " 
+ getSchema()+ "\"ralsator\" WHERE "
+ "             \"name\" = ? AND "
+ "             \"firstname\" = ? AND "
+ "             \"taskkey\" = ? ");

      if (getName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","name" );

      if (getName().length() > 40)
        throw new DataException("INVALID_LENGTH", "name");
      statement.setObject(1, getName(), Types.VARCHAR);

      if (getFirstName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","firstname" );

      if (getFirstName().length() > 30)
        throw new DataException("INVALID_LENGTH", "firstname");
      statement.setObject(2, getFirstName(), Types.VARCHAR);

      if (getTaskKey()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","taskkey" );

      if (getTaskKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "taskkey");
      statement.setObject(3, getTaskKey(), Types.CHAR);

      res = statement.executeQuery();
      // Only the first matching row is used; any further rows are not read.
      if (res.next()) {
        // Goes through the raw setter so loading does not mark typ as changed; wasNull then stores
        // null when the column holds SQL NULL.
        setTypeRaw(res.getString(1));
        if (res.wasNull()) {
          setTypeRaw(null);
        }
        setStateRaw(res.getString(2));
        if (res.wasNull()) {
          setStateRaw(null);
        }
      }
      else {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }
      res.close();
      statement.close();
    }
    catch (SQLException se) {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", se);
    }
    finally {
      try {
        if (statement != null)
          statement.close();
        // Both the statement and the result set are closed here on every path, including the
        // exception paths above.
        if (res != null)
          res.close();
      }
      catch (SQLException se) {
        throw new DataException("ERROR_IN_METHOD", "retrieve() ", se);
      }
      statement = null;
      setBusy(false);
    }
    // Clears the record and key dirty flags and both changed flags, so a freshly retrieved object
    // reports isDirty() as false.
    setDirty(false);
    owner.notifyRetrieved("retrieve()", null);
  }

  /**
   * Used when the key changed, so both non-key columns are written along with it.
   */
  void markAllChanged()
  {
    for (int i = 0; i < changed.length; i++)
      changed[i] = true;
  }

  /**
   * sets the dataId for this RalsaTor and fires the matching property changes
   *
   * @param   dataId             DataId to set
   * @exception   DataException  DataException raised inside the method
   */
  public void setDataId(NortaLioKey dataId) throws DataException{
    // Rejects null so data keeps its never-null rule.
    if (dataId==null)
      throw new DataException("CANT_SET_DATAID_NULL");

    NortaLioKey oldVal = data;
    data = dataId;
    binder.bindData(data);

    // The whole record counts as modified after a key swap, until an operation calls
    // setDirty(false).
    setDirty(true);
    // mark every key field of the new data as changed
    for (int i = 0; i < data.changedFlags.length; i++) {
      data.changedFlags[i] = true;
    }

    // Events carry the old key object's values, which always exist because data is never null.
    this.firePropertyChange("dataId", oldVal, dataId);
    this.firePropertyChange("name", oldVal.getName(), dataId.getName());
    this.firePropertyChange("firstname", oldVal.getFirstName(), dataId.getFirstName());
    this.firePropertyChange("taskkey", oldVal.getTaskKey(), dataId.getTaskKey());
  }

  /**
   * Affects every instance that has no local connection, including ones created earlier.
   */
  public static void setStaticConnection(DbConnection connection) {
    staticConnection = connection ;
  }

  /**
   * Unlike setStateRaw, this always marks slot 1, sets the dirty flag and notifies, so the next
   * update writes etat.
   */
  public void setState(String newState) {
    String oldVal = state;
    changed[1] = true;
    state = newState;

    this.setDirty(true);
    this.changeNotifier.notifyChange("etat", oldVal, newState);
  }

  /**
   * Key fields are kept by the key object; none of these setters touch the changed array.
   */
  public void setFirstName(String first) {
    this.data.updateFirstName(first);
  }

  /**
   * Only false resets the key's flag and both changed flags; passing true changes the record's own
   * flag alone.
   */
  public void setDirty(boolean dirty) {
    if(!dirty) {
      this.data.setDirty(false);
      for(int i = 0; i < changed.length; i++)
        changed[i] = false;
    }
    super.setDirty(dirty);
  }

  public void setName(String last) {
    this.data.updateName(last);
  }

  public void setDataObject(DataObject object) throws DataException {
    setDataId((NortaLioKey)object);
  }

  /**
   * Null becomes empty, empty stays empty, and anything else ends with one dot, for example
   * "sales" becomes "sales." and "sales." is kept, giving sales."ralsator" in the SQL.
   */
  public static void setSchemaPrefix(String prefix) {
    if (prefix == null)
      schemaPrefix = "";
    else if (prefix.equals(""))
      schemaPrefix = prefix;
    else if (!prefix.endsWith("."))
      schemaPrefix = prefix+".";
    else
      schemaPrefix = prefix;
  }

  public void setTaskKey(String taskKey) {
    this.data.updateTaskKey(taskKey);
  }

  /**
   * Marks slot 0, sets the dirty flag and notifies, so the next update writes typ.
   */
  public void setType(String dtyp) {
    String oldVal = type;
    changed[0] = true;
    type = dtyp;

    this.setDirty(true);
    this.changeNotifier.notifyChange("typ", oldVal, dtyp);
  }
  
  public String toString() {
    return toDelimitedString(".");
  }

  /**
   * String concatenation renders a null field as "null", for example key N, F, K with typ T and no
   * etat gives "N.F.T.K.null" from toString.
   */
  public String toDelimitedString(String delimiter) {
    return  getName() + delimiter +
            getFirstName() + delimiter +
            getType() + delimiter +
            getTaskKey() + delimiter +
            getState();
  }

  /**
   * Method update()
   *
   * update method
   *
   */
  public void update() throws DataException {
    /* CallOnRemote */
    if (!isLocalMode() && isRemote()) {
      // Passes null parameters; callMethod does not read them for "update()".
      forwardCall("update()", null);
      return;
    }
    try {
      if (getConnection()==null)
        throw new DataException("NO_CONNECT_EXIST");
      // An object with no pending change is rejected before any statement is prepared.
      if (!isDirty())
        throw new DataException("NO_CHANGES_MADE");
      // When a key field changed, both non-key columns are written, not only the flagged ones.
      if(data.isDirty())
      	markAllChanged();
      // Values are bound as the changed non-key columns first, in slot order, then name, firstname
      // and taskkey, so the built statement must list its placeholders in that order.
      statement = getConnection().getRawConnection().prepareStatement(tableInfo.buildUpdate(getSchema(), changed));
      // Example: after setType alone the flags are {true, false}, so typ is bound at 1 and name,
      // firstname, taskkey at 2 to 4; with both flags set etat takes 2 and the key moves to 3 to
      // 5.
      int stmtIndex = 1;
      if (changed[0]) {
        if (getType()==null)
          throw new DataException("COLUMN_NOT_NULLABLE","typ" );

        if (getType().length() > 1)
          throw new DataException("INVALID_LENGTH", "typ");
        statement.setObject(stmtIndex++, getType(), Types.CHAR);
      }
      if (changed[1]) {
        if (getState()==null)
          throw new DataException("COLUMN_NOT_NULLABLE","etat" );

        if (getState().length() > 1)
          throw new DataException("INVALID_LENGTH", "etat");
        statement.setObject(stmtIndex++, getState(), Types.CHAR);
      }

      if (getName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","name" );

      if (getName().length() > 40)
        throw new DataException("INVALID_LENGTH", "name");
      statement.setObject(stmtIndex++, getName(), Types.VARCHAR);

      if (getFirstName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","firstname" );

      if (getFirstName().length() > 30)
        throw new DataException("INVALID_LENGTH", "firstname");
      statement.setObject(stmtIndex++, getFirstName(), Types.VARCHAR);

      if (getTaskKey()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","taskkey" );

      if (getTaskKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "taskkey");
      statement.setObject(stmtIndex++, getTaskKey(), Types.CHAR);

      // Exactly one row must match the key, otherwise the exception skips the dirty reset after
      // the try.
      int rows = statement.executeUpdate();
      if (rows == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (rows > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
    }
    catch (SQLException se) {
      throw new DataException("ERROR_IN_METHOD", "update() ", se);
    }
    finally {
      try {
        // the statement is not prepared yet when the checks above fail
        if (statement != null)
    	  statement.close();
      }
      catch (SQLException se) {
        throw new DataException("ERROR_IN_METHOD", "update() ", se);
      }
      statement = null;
      setBusy(false);
    }
    setDirty(false);
    owner.notifyCompleted("update()", null);
  }

  /**
   * Method update(dataId)
   *
   * update method
   *
   */
  public void update(NortaLioKey dataId) throws DataException {
    /* CallOnRemote */
    if (!isLocalMode() && isRemote()) {
      forwardCall("update(dataId)", new Object[] {
          dataId
      });
      return;
    }
    try {
      if (getConnection()==null)
        throw new DataException("NO_CONNECT_EXIST");
      // Checked after the connection but before the statement is prepared, so the finally block
      // finds nothing to close.
      if (dataId==null)
        throw new DataException("CANT_SET_DATAID_NULL");
      // As in update(), a changed key forces both non-key columns into the statement.
      if (data.isDirty()) {
        markAllChanged();
      }

      // No dirty check here; the bind order is new key, then changed non-key columns, then the
      // current key, for example with no flags set six values are bound: new name, firstname,
      // taskkey, then the current ones.
      statement = getConnection().getRawConnection().prepareStatement(
tableInfo.buildUpdateForData(getSchema(), changed));
      int stmtIndex=1;

      // The new key values obey the same null and length rules as the current ones.
      if (dataId.getName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","name" );
      if (dataId.getName().length() > 40)
        throw new DataException("INVALID_LENGTH", "name");

      statement.setObject(stmtIndex++, dataId.getName(), Types.VARCHAR);

      if (dataId.getFirstName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","firstname" );
      if (dataId.getFirstName().length() > 30)
        throw new DataException("INVALID_LENGTH", "firstname");

      statement.setObject(stmtIndex++, dataId.getFirstName(), Types.VARCHAR);

      if (dataId.getTaskKey()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","taskkey" );
      if (dataId.getTaskKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "taskkey");

      statement.setObject(stmtIndex++, dataId.getTaskKey(), Types.CHAR);

      if (changed[0]) {
        if (getType()==null)
          throw new DataException("COLUMN_NOT_NULLABLE","typ" );
        if (getType().length() > 1)
          throw new DataException("INVALID_LENGTH", "typ");

        statement.setObject(stmtIndex++, getType(), Types.CHAR);
      }
      if (changed[1]) {
        if (getState()==null)
          throw new DataException("COLUMN_NOT_NULLABLE","etat" );
        if (getState().length() > 1)
          throw new DataException("INVALID_LENGTH", "etat");

        statement.setObject(stmtIndex++, getState(), Types.CHAR);
      }

      // The current key, still held in data, selects the row to change.
      if (getName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","name" );
      if (getName().length() > 40)
        throw new DataException("INVALID_LENGTH", "name");

      statement.setObject(stmtIndex++, getName(), Types.VARCHAR);

      if (getFirstName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","firstname" );
      if (getFirstName().length() > 30)
        throw new DataException("INVALID_LENGTH", "firstname");

      statement.setObject(stmtIndex++, getFirstName(), Types.VARCHAR);

      if (getTaskKey()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","taskkey" );
      if (getTaskKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "taskkey");

      statement.setObject(stmtIndex++, getTaskKey(), Types.CHAR);

      // Exactly one row must be changed before the new key is adopted.
      int rows = statement.executeUpdate();

      if (rows == 0)
        throw new DataException("METHOD_AFFCTD_NOROWS");
      else if (rows > 1)
        throw new DataException("METHOD_AFFCTD_MULTROWS");

      // Adopted only after the row was updated; the flags and events setDataId raises are then
      // cleared by setDirty(false) below.
      setDataId(dataId);
    }
    catch (SQLException se) {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
    }
    finally {
      try {
        // the statement is not prepared yet when the checks above fail
        if (statement != null)
    	  statement.close();
      }
      catch (SQLException se) {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
      }
      statement = null;
      setBusy(false);
    }
    // Clears the changes that setDataId and the setters recorded.
    setDirty(false);
    owner.notifyCompleted("update(dataId)", null);
  }

  /**
   * Method updateAll()
   *
   * updateAll method
   *
   */
  public void updateAll() throws DataException {
    /* CallOnRemote */
    if (!isLocalMode() && isRemote()) {
      forwardCall("updateAll()", new Object[] {
      });
      return;
    }
    try {
      if (getConnection()==null)
        throw new DataException("NO_CONNECT_EXIST");
      // Writes both typ and etat whatever the changed flags say, so both must be non-null and one
      // character long.
      statement = getConnection().getRawConnection().prepareStatement(
"UPDATE " 
+ getSchema()
+ "\"ralsator\" SET "
+ "                   \"typ\" = ?, "
+ "                   \"etat\" = ?"
+ "         WHERE "
+ "             \"name\" = ? AND "
+ "             \"firstname\" = ? AND "
+ "             \"taskkey\" = ? ");

      if (getType()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","typ" );

      if (getType().length() > 1)
        throw new DataException("INVALID_LENGTH", "typ");
      statement.setObject(1, getType(), Types.CHAR);

      if (getState()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","etat" );

      if (getState().length() > 1)
        throw new DataException("INVALID_LENGTH", "etat");
      statement.setObject(2, getState(), Types.CHAR);

      if (getName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","name" );

      if (getName().length() > 40)
        throw new DataException("INVALID_LENGTH", "name");
      statement.setObject(3, getName(), Types.VARCHAR);

      if (getFirstName()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","firstname" );

      if (getFirstName().length() > 30)
        throw new DataException("INVALID_LENGTH", "firstname");
      statement.setObject(4, getFirstName(), Types.VARCHAR);

      if (getTaskKey()==null)
        throw new DataException("COLUMN_NOT_NULLABLE","taskkey" );

      if (getTaskKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "taskkey");
      statement.setObject(5, getTaskKey(), Types.CHAR);

      // Exactly one row must match the key, as in the other write operations.
      int rows = statement.executeUpdate();
      if (rows == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if (rows > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    }
    catch (SQLException se) {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ", se);
    }
    finally {
      try {
        if (statement != null)
          statement.close();
      }
      catch (SQLException se) {
        throw new DataException("ERROR_IN_METHOD", "updateAll() ", se);
      }
      statement = null;
      setBusy(false);
    }
    setDirty(false);
    owner.notifyCompleted("updateAll()", null);
  }
}
