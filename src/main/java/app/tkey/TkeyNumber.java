package app.tkey;

/** Data object for the TKEYNBER table. */

public class TkeyNumber
    extends data.BaseRecord
    implements java.lang.Cloneable, java.io.Serializable {

  /** The default connection for objects of this class. */
  private static data.DbConnection defaultConnection;

  /** The schema name set for this class. */
  private static String schemaPrefix = "";

  /** The key object. */
  private TkeyNumberId dataId;

  /** Some internal state machinery. */
  private transient data.DataHelper dataIdHelper;

  /** The SERIALCOD member data. */
  private String serialCod = null;

  /** An array of flags identifying fields that have been modified. */
  boolean[] modified = {
              false}; //Element 0 = SERIALCOD.

  /** The static TableDescriptor. */
  static data.TableDefinition tableDescriptor =
      new data.TableDefinition("TKEYNBER",
                            new String[] {
                            "DEPCOD",
                            "USERCOD"},
                            new String[] {
                            "SERIALCOD"},
                            new String[] {
                            "DEPCOD",
                            "USERCOD"}, null);

  /** Constructor. */
  public TkeyNumber() {
    // Every constructor ends in the two-argument one, so dataId is never null and dataIdHelper
    // always exists.
    this(null, null);
  }

  /** Single-parameter Constructor.
      @param con A connection to use for all
     operations with this object.  */
  public TkeyNumber(data.DbConnection con) {

    this(null, con);

  }

  /** Single-parameter Constructor.
      @param dataId A class containing the key data for
     the object.  All fields in dataId are set that need to be set
     to uniquely identify the object.  */
  public TkeyNumber(TkeyNumberId dataId) {

    this(dataId, null);

  }

  /** Multi-parameter Constructor.
      @param dataId A class containing the key data for
     the object.  All fields in dataId are set that need to be set
     to uniquely identify the object.
      @param con A connection to use for all
     operations with this object.  */
  public TkeyNumber(TkeyNumberId dataId, data.DbConnection con) {

    super(con);

    // An empty key object stands in for a missing one. Key getters and the old-value reads in
    // setDataId therefore never meet null.
    if (dataId == null)
      this.dataId = new TkeyNumberId();
    else
      this.dataId = dataId;

    // The helper is bound to the key object chosen just above, so it must follow that assignment.
    // setDataId re-attaches it when the key is replaced.
    this.dataIdHelper = new data.DataHelper(this.dataId, this);

  }

  /** Runs the action with the given name. */
  public void executeAction(String actionKey, Object[] args) throws Exception {

    // Keys are the exact strings each method passes to executeRemote. An unknown key does nothing.
    // Only "update(dataId)" reads args, taking args[0] as the new key.
    if (actionKey.equals("retrieve()"))
      retrieve();
    else if (actionKey.equals("add()"))
      add();
    else if (actionKey.equals("delete()"))
      delete();
    else if (actionKey.equals("updateAll()"))
      updateAll();
    else if (actionKey.equals("update(dataId)"))
      updateById((TkeyNumberId)args[0]);
    else if (actionKey.equals("update()"))
      update();

  }

  protected data.EventSink getEventHandler() {

    return eventSink;

  }

  /**
   * Unlike resolveConnection, this skips the instance connection and tries the class default, then
   * DbConnection.current().
   */
  protected static data.DbConnection resolveDefaultConnection() {

    if (defaultConnection != null)
      return defaultConnection;

    return data.DbConnection.current();

  }

  protected void setUpdating(boolean val) {

    super.setUpdating(val);

  }

  /** Internal method to assign a value to DEPCOD through the dataId.
      @param val A String value to be assigned to DEPCOD.  */
  void setDEPCOD(String val) {

    dataId.setDEPCOD(val);

  }

  /** Internal method to assign a value to SERIALCOD without triggering
     database actions like update() or insert().  All changes to the
     SERIALCOD field use this method so that the superclass
     notification events take place properly.
      @param val A String value to be assigned to SERIALCOD.  */
  void assignSERIALCOD(String val) {

    // Used when loading from the database. It raises no modified flag and does not call
    // setChanged, unlike setSERIALCOD.
    if (notifyChanges)
    {
      String oldVal = serialCod;
      serialCod = val;
      changeSupport.fireChange("serialcod", oldVal, val);
    }
    else
      this.serialCod = val;

  }

  /** Internal method to assign a value to USERCOD through the dataId.
      @param val A String value to be assigned to USERCOD.  */
  void assignUSERCOD(String val) {

    dataId.assignUSERCOD(val);

  }

  /** Inserts a new record into the database based on the current object values.
     @exception data.DataException  if there is a problem making the changes to the
     database.  getMessage() will return the exception's error code.  */
  public void add() throws data.DataException {

    //Check if the object is local.
    if (!isLocal() && isRemote())
    {
      //Execute the remote counterpart of this method.
      executeRemote("add()", new Object[] {});

      // The remote call replaces the whole local path, so no statement, flag reset or event
      // happens here.
      return ;
    }

    // Values are checked before executing, so a null raises COLUMN_NOT_NULLABLE and an oversize
    // value raises INVALID_LENGTH. The limits are DEPCOD 2, USERCOD 3 and SERIALCOD 5 characters.
    try
    {
      //Determine the connection to use.
      if (resolveConnection() == null)
        throw new data.DataException("NO_CONNECT_EXIST");

      //Create the statement object.
      statement = resolveConnection().getJdbcConnection().prepareStatement(
        "INSERT INTO " + getTableName() + "TKEYNBER (" +
        "                   DEPCOD," +
        "                   USERCOD," +
        "                   SERIALCOD )" +
        "           VALUES (?," +
        "                   ?," +
        "                   ?) ");

      //Add bind variables for left part of primary key.
      if (getDEPCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "depcod");

      else if (getDEPCOD().length() > 2)
        throw new data.DataException("INVALID_LENGTH",
                                  "depcod");

      else
        statement.setObject(1, getDEPCOD(), java.sql.Types.CHAR);

      if (getUSERCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "usercod");

      else if (getUSERCOD().length() > 3)
        throw new data.DataException("INVALID_LENGTH",
                                  "usercod");

      else
        statement.setObject(2, getUSERCOD(), java.sql.Types.CHAR);

      if (getSERIALCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "serialcod");

      else if (getSERIALCOD().length() > 5)
        throw new data.DataException("INVALID_LENGTH",
                                  "serialcod");

      else
        statement.setObject(3, getSERIALCOD(), java.sql.Types.CHAR);

      //Execute the statement.
      int rowCount = statement.executeUpdate();

      // Exactly one row must be written. The statement is also closed in finally on every path.
      if (rowCount == 0)
      {
        statement.close();
        throw new data.DataException("METHOD_AFFCTD_NOROWS");

      }
      else if (rowCount > 1)
      {
        statement.close();
        throw new data.DataException("METHOD_AFFCTD_MULTROWS");

      }

      statement.close();

    }
    catch (java.sql.SQLException ex)
    {
      // The SQLException is kept as the cause. DataExceptions thrown above pass through unchanged.
      throw new data.DataException("ERROR_IN_METHOD", "add() ", ex);

    }
    finally
    {
      // Runs on success and on failure alike.
      closeStatement();
      statement = null;
      setUpdating(false);
    }

    // Reached only after a successful write. On any exception the modified flags stay set and no
    // event fires.
    setChanged(false);
    eventSink.notifyWritten("add()", null);

  }

  public java.lang.Object clone() {

    // The copy gets a cloned key object and the same connection. SERIALCOD is an immutable String,
    // so sharing the reference is enough. The copy's modified array starts all false.
    TkeyNumber out = new TkeyNumber(
        (TkeyNumberId)this.dataId.clone(),
        this.getConnection());

    out.serialCod = this.serialCod;

    return out;

  }

  /** Closes the current statement, if any, together with its result set. */
  private void closeStatement() {

    try
    {
      if (statement != null)
        statement.close();
    }
    catch (java.sql.SQLException ex)
    {
      // A close failure is not reported, so it cannot hide an exception already leaving the method.
    }

  }

  /** Deletes an existing record from the database based on the current object
     values.  NOTE: the object should be already set up and contain
     values for all key fields.
     @exception data.DataException  if there is a problem making the changes to the
     database.  getMessage() will return the exception's error code.  */
  public void delete() throws data.DataException {

    //Check if the object is local.
    if (!isLocal() && isRemote())
    {
      //Execute the remote counterpart of this method.
      executeRemote("delete()", new Object[] {});

      return ;
    }

    try
    {
      //Determine the connection to use.
      if (resolveConnection() == null)
        throw new data.DataException("NO_CONNECT_EXIST");

      //Create the statement object.
      statement = resolveConnection().getJdbcConnection().prepareStatement(
        "DELETE FROM " + getTableName() + "TKEYNBER WHERE " +
        "             DEPCOD = ? AND " +
        "             USERCOD = ? ");

      //Bind variables for DEPCOD.
      if (getDEPCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "depcod");

      else if (getDEPCOD().length() > 2)
        throw new data.DataException("INVALID_LENGTH",
                                  "depcod");

      else
        statement.setObject(1, getDEPCOD(), java.sql.Types.CHAR);

      //Bind variables for USERCOD.
      if (getUSERCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "usercod");

      else if (getUSERCOD().length() > 3)
        throw new data.DataException("INVALID_LENGTH",
                                  "usercod");

      else
        statement.setObject(2, getUSERCOD(), java.sql.Types.CHAR);

      //Execute the statement.
      int rowCount = statement.executeUpdate();

      // The delete matches on the full key. Zero or several rows are errors, so a missing record
      // is reported rather than passed over.
      if (rowCount == 0)
      {
        statement.close();
        throw new data.DataException("METHOD_AFFCTD_NOROWS");

      }
      else if (rowCount > 1)
      {
        statement.close();
        throw new data.DataException("METHOD_AFFCTD_MULTROWS");

      }

      statement.close();

    }
    catch (java.sql.SQLException ex)
    {
      throw new data.DataException("ERROR_IN_METHOD", "delete() ", ex);

    }
    finally
    {
      closeStatement();
      statement = null;
      setUpdating(false);
    }

    setChanged(false);
    eventSink.notifyWritten("delete()", null);

  }

  /** Compares this object to a specified object.
      @return True if the object is of the same class and has the same key
     and SERIALCOD values, false otherwise.  */
  public boolean equals(Object val) {

    if (!(val instanceof TkeyNumber))
      return false;

    TkeyNumber obj = (TkeyNumber)val;

    // The key comparison is delegated to TkeyNumberId.equals; SERIALCOD then follows the
    // null-aware pattern below.
    if (!this.dataId.equals(obj.dataId))
      return false;
    if (this.serialCod != obj.serialCod)
    {
      if (this.serialCod == null || obj.serialCod == null)
        return false;

      if (!this.serialCod.equals(obj.serialCod))
        return false;

    }

    return true;

  }

  /** Implements a method required by DataObject  */
  public Object[] getValues() {

    return new Object[] {
        this.getDEPCOD(),
        this.getUSERCOD(),
        this.getSERIALCOD()};

  }

  /** Implements a method required by DataObject  */
  public String[] getStringValues() {

    return new String[] {
        this.getDEPCOD(),
        this.getUSERCOD(),
        this.getSERIALCOD()};

  }

  /** Returns the connection the data object will use.  The connection is
     determined in order from: the connection set locally, or the
     default connection.  If neither is set, DbConnection.current() is
     returned.
     @return The connection to use for retrieving and writing database data.
     @see data.DbConnection  */
  public data.DbConnection resolveConnection() {

    // Lookup order is the instance connection, then the class default, then
    // DbConnection.current(). Callers throw NO_CONNECT_EXIST only when all three give null.
    if (getConnection() != null)
      return getConnection();

    if (getDefaultConnection() != null)
      return getDefaultConnection();

    return data.DbConnection.current();

  }

  /** @return The key object. */
  public TkeyNumberId getDataId() {

    return this.dataId;

  }

  /** @return The default connection if set. */
  public static data.DbConnection getDefaultConnection() {
    return TkeyNumber.defaultConnection;

  }

  /** @return The value of DEPCOD */
  public String getDEPCOD() {

    return this.dataId.getDEPCOD();

  }

  public data.DataObject getDataIdObject() {

    return this.dataId;

  }

  /** @return The schema prefix that is put in front of the table name.  */
  public static String getTableName() {

    // Every statement appends "TKEYNBER" directly to this value, so it must be empty or end in
    // '.'; for example, "HR." gives "HR.TKEYNBER".
    if (!TkeyNumber.schemaPrefix.equals("")) return TkeyNumber.schemaPrefix;
    return app.common.DbState.getSchemaPrefix();

  }

  /** @return The value of SERIALCOD */
  public String getSERIALCOD() {

    return this.serialCod;

  }

  /** @return The value of USERCOD */
  public String getUSERCOD() {

    return this.dataId.getUSERCOD();

  }

  /** @return True if this class has one or more key fields.  */
  public boolean isPersistent() {

    return true;

  }

  public boolean isCacheable() {

    return false;

  }

  /** @return True if the object of this class has been modified since the
     last reset using a setChanged(false) call.  */
  public boolean isModified() {

    // Key edits count as modifications, so update() proceeds even when only the key changed.
    return super.isModified() || this.dataId.isModified();

  }

  public boolean isTransient() {

    return false;

  }

  public boolean isAutoIncrement() {

    return false;

  }

  public boolean isNullable() {

    return false;

  }

  /** Retrieves data from the database based on the information in the object.
     NOTE: The object should be already set up and contain
     values for all key fields.
     @exception data.DataException  if there is a problem reading the data from the
     database.  getMessage() will return the exception's error code.  */
  public void retrieve() throws data.DataException {

    //Check if the object is local.
    if (!isLocal() && isRemote())
    {
      //Execute the remote counterpart of this method.
      executeRemote("retrieve()", new Object[] {});

      return ;
    }

    try
    {
      //Determine the connection to use.
      if (resolveConnection() == null)
        throw new data.DataException("NO_CONNECT_EXIST");

      //Create the statement object.
      statement = resolveConnection().getJdbcConnection().prepareStatement(
        "SELECT              SERIALCOD         FROM " + getTableName() +
        "TKEYNBER WHERE " +
        "             DEPCOD = ? AND " +
        "             USERCOD = ? ");

      //Bind variables for DEPCOD.
      if (getDEPCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "depcod");

      else if (getDEPCOD().length() > 2)
        throw new data.DataException("INVALID_LENGTH",
                                  "depcod");

      else
        statement.setObject(1, getDEPCOD(), java.sql.Types.CHAR);

      //Bind variables for USERCOD.
      if (getUSERCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "usercod");

      else if (getUSERCOD().length() > 3)
        throw new data.DataException("INVALID_LENGTH",
                                  "usercod");

      else
        statement.setObject(2, getUSERCOD(), java.sql.Types.CHAR);

      //Execute the statement and get the results.
      java.sql.ResultSet rset = statement.executeQuery();

      // Only the first row is read.
      if (rset.next())
      {
        // wasNull must directly follow the getString it refers to; an SQL NULL leaves SERIALCOD
        // null.
        this.assignSERIALCOD(rset.getString(1));

        if (rset.wasNull())
          this.assignSERIALCOD(null);

      }
      else
      {
        statement.close();
        // With no matching row, SERIALCOD keeps its previous value.
        throw new data.DataException("METHOD_NO_RESULTS");

      }

      statement.close();

    }
    catch (java.sql.SQLException ex)
    {
      throw new data.DataException("ERROR_IN_METHOD", "retrieve() ", ex);

    }
    finally
    {
      closeStatement();
      statement = null;
      setUpdating(false);
    }

    // Clears the flags after loading, so the values just read do not count as edits.
    setChanged(false);
    eventSink.notifyRead("retrieve()", null);

  }

  /** Marks all fields as modified.  Used by update methods to allow for
     partial updates.  */
  void setAllFieldsModified() {

    // Covers only the non-key flags; key flags live in dataId.
    for (int x = 0; x < modified.length; x++)
      modified[x] = true;

  }

  /** Method to assign a value to TkeyNumber and its objectId.  This
     method is provided for consistency with other data objects.
     All changes to the TkeyNumberId field use this method so that
     the property change events can take place properly.
      @param dataId An TkeyNumberId representing the
     objectId
      @exception data.DataException If the value of dataId is null */
  public void setDataId(TkeyNumberId dataId)
      throws data.DataException {

    // Rejecting null keeps dataId non-null, which the oldVal reads below depend on.
    if (dataId == null)
      throw new data.DataException("CANT_SET_DATAID_NULL");

    //Save old value.
    TkeyNumberId oldVal = this.dataId;

    this.dataId = dataId;
    // Re-binds the helper to the new key object; a deserialized copy has none and gets a new one.
    if (this.dataIdHelper == null)
      this.dataIdHelper = new data.DataHelper(this.dataId, this);
    else
      this.dataIdHelper.attach(this.dataId);
    // Together with the loop below, this makes isModified() report the key change and makes the
    // next update() mark every field.
    this.setChanged(true);

    //Mark all dataId fields modified.
    for (int x = 0; x < this.dataId.modifiedFlags.length; x++)
      this.dataId.modifiedFlags[x] = true;

    //fire property changes.
    firePropertyChange("dataId", oldVal, dataId);

    //fire property changes for the key values.
    firePropertyChange("depcod", oldVal.getDEPCOD(),
                       dataId.getDEPCOD());
    // Events fire after the swap, so listeners that read the object see the new key.
    firePropertyChange("usercod", oldVal.getUSERCOD(),
                       dataId.getUSERCOD());

  }

  /** Sets the default connection that objects of this class will use for all
     data access.
      @param con The default connection to use.  */
  public static void setDefaultConnection(data.DbConnection con) {

    TkeyNumber.defaultConnection = con;

  }

  /** Assigns a value to DEPCOD in the dataId.
      @param newVal A String value to be assigned to DEPCOD.  */
  public void setDataIdSerial(String newVal) {

    dataId.setSerialCod(newVal);

  }

  /** Method to assign a value to TkeyNumber.  All changes
     to the TkeyNumber field use this
     method so that the property change events can take place properly.
      @param changed A boolean valid indicating that the object has been
     updated  */
  public void setChanged(boolean changed) {

    // Clearing reaches the key object as well. setChanged(true) touches no flags.
    if (!changed)
    {
      this.dataId.setChanged(false);

      //Clear modified flags.
      for (int x = 0; x < modified.length; x++)
        modified[x] = false;

    }

    super.setChanged(changed);

  }

  /** Sets the value of the object's dataId object.
     Modifying this field does not cause an update to the database.
      @param k A reference to the dataId object used by the
     BaseRecord.  */
  public void setDataObject(data.DataObject k)
      throws data.DataException {

    setDataId((TkeyNumberId)k);

  }

  /** Stores the schema name for this class.  If set to a non-null, non-empty
     String value that does not end with a '.' character, a '.' will be appended.
      @param name A String containing the schema name.  */
  public static void setSchemaPrefix(String name) {

    // Normalizes to empty or dot-terminated: null gives "", "HR" gives "HR.", and "HR." is kept.
    if (name == null)
      TkeyNumber.schemaPrefix = "";

    else if (name.equals(""))
      TkeyNumber.schemaPrefix = name;

    else if (!name.endsWith(".")) //Append a '.' to the end of the schema name.
    TkeyNumber.schemaPrefix = name + ".";

    else
      TkeyNumber.schemaPrefix = name;

  }

  /** Method to assign a value to SERIALCOD. All changes to the SERIALCOD field use this
     method so that the property change events can take place properly.
      @param val A String value to be assigned to SERIALCOD.  */
  public void setSERIALCOD(String val) {

    //Save old value first for events.
    String oldVal = this.serialCod;

    //Now change values.
    this.modified[0] = true;
    // The difference from assignSERIALCOD is modified[0], which makes update() include SERIALCOD.
    this.serialCod = val;

    this.setChanged(true);
    this.changeSupport.fireChange("serialcod", oldVal, val);

  }

  /** Assigns a value to USERCOD in the dataId.
      @param val A String value to be assigned to USERCOD.  */
  public void setUSERCOD(String val) {

    dataId.setUSERCOD(val);

  }

  /** Returns a String representation of the object delimited by a '.' character.
     @return The object represented as a string  */
  public String toString() {

    return this.joinWith(".");

  }

  /** Returns a String representation of the object with the values joined.
     @param delim specify a String to break up the fields with.
     @return The object represented as a string  */
  public String joinWith(String delim) {

    return new String(
        "" +
        this.getDEPCOD() +
        (delim) +
        this.getUSERCOD() +
        (delim) +
        this.getSERIALCOD() + "");

  }

  /** Updates an existing record in the database based on the current object
     values.
     @exception data.DataException  if there is a problem making the changes to the
     database.  getMessage() will return the exception's error code.  */
  public void update() throws data.DataException {

    //Check if the object is local.
    if (!isLocal() && isRemote())
    {
      //Execute the remote counterpart of this method.
      executeRemote("update()", null);

      return ;
    }

    try
    {
      //Determine the connection to use.
      if (resolveConnection() == null)
        throw new data.DataException("NO_CONNECT_EXIST");

      // An update with nothing changed is refused before any statement is prepared.
      if (!this.isModified())
        throw new data.DataException("NO_CHANGES_MADE");

      //See if dataId needs to be updated and mark all modified fields to save all data
      if (this.dataId.isModified())
        setAllFieldsModified();

      //Create the statement object.
      statement = resolveConnection().getJdbcConnection().prepareStatement(
          tableDescriptor.buildUpdate(getTableName(),
                                      this.modified));

      //Add bind variables the fields that have changed.
      int varNum = 1;

      // Placeholder positions follow the flags. With modified[0] false, DEPCOD binds at 1 and
      // USERCOD at 2. With it true, SERIALCOD takes 1, DEPCOD 2 and USERCOD 3. The bind order has
      // to match the column order buildUpdate produces.
      if (modified[0])
      {
        if (getSERIALCOD() == null)
          throw new data.DataException("COLUMN_NOT_NULLABLE",
                                    "serialcod");

        else if (getSERIALCOD().length() > 5)
          throw new data.DataException("INVALID_LENGTH",
                                    "serialcod");

        else
        {
          statement.setObject(varNum++, getSERIALCOD(),
                              java.sql.Types.CHAR);

        }

      }

      //Bind variables for DEPCOD.
      if (getDEPCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "depcod");

      else if (getDEPCOD().length() > 2)
        throw new data.DataException("INVALID_LENGTH",
                                  "depcod");

      else
        statement.setObject(varNum++, getDEPCOD(),
                            java.sql.Types.CHAR);

      //Bind variables for USERCOD.
      if (getUSERCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "usercod");

      else if (getUSERCOD().length() > 3)
        throw new data.DataException("INVALID_LENGTH",
                                  "usercod");

      else
        statement.setObject(varNum++, getUSERCOD(),
                            java.sql.Types.CHAR);

      //Execute the statement.
      int rowCount = statement.executeUpdate();

      // Here the statement is closed in finally, so no explicit close precedes these throws.
      if (rowCount == 0)
        throw new data.DataException("METHOD_AFFCTD_NOROWS");

      else if (rowCount > 1)
        throw new data.DataException("METHOD_AFFCTD_MULTROWS");

    }
    catch (java.sql.SQLException ex)
    {
      throw new data.DataException("ERROR_IN_METHOD", "update() ", ex);

    }
    finally
    {
      // An SQLException from close() is rethrown as a DataException and replaces any exception
      // already leaving the try block.
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (java.sql.SQLException ex2)
      {
        throw new data.DataException("ERROR_IN_METHOD", "update() ", ex2);

      }

      statement = null;
      setUpdating(false);
    }

    setChanged(false);
    eventSink.notifyWritten("update()", null);

  }

  /** Updates the record matching the current key values with the current
     object values and the key values of the given dataId, then takes that
     dataId as the object's key.
      @param id The key object holding the new key values.
     @exception data.DataException  if there is a problem making the changes to the
     database.  getMessage() will return the exception's error code.  */
  public void updateById(TkeyNumberId id)
      throws data.DataException {

    //Check if the object is local.
    if (!isLocal() && isRemote())
    {
      //Execute the remote counterpart of this method.
      executeRemote("update(dataId)", new Object[] {
          id});

      return ;
    }

    try
    {
      //Determine the connection to use.
      if (resolveConnection() == null)
        throw new data.DataException("NO_CONNECT_EXIST");

      // Checked before any statement is prepared, so a null key changes nothing.
      if (id == null)
        throw new data.DataException("CANT_SET_DATAID_NULL");

      //See if dataId needs to be updated and mark all modified fields to save all data
      if (this.dataId.isModified())
        setAllFieldsModified();

      //Create the statement object.
      statement = resolveConnection().getJdbcConnection().prepareStatement(
          tableDescriptor.buildUpdateById(getTableName(),
                                          this.modified));

      //Add bind variables the fields that have changed.
      int varNum = 1;

      //Bind variables for DEPCOD.
      if (id.getDEPCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "depcod");

      else if (id.getDEPCOD().length() > 2)
        throw new data.DataException("INVALID_LENGTH",
                                  "depcod");

      else
        statement.setObject(varNum++, id.getDEPCOD(),
                            java.sql.Types.CHAR);

      //Bind variables for USERCOD.
      if (id.getUSERCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "usercod");

      else if (id.getUSERCOD().length() > 3)
        throw new data.DataException("INVALID_LENGTH",
                                  "usercod");

      else
        statement.setObject(varNum++, id.getUSERCOD(),
                            java.sql.Types.CHAR);

      // Positions run through the new key values first, then SERIALCOD when flagged, then the
      // current key values. This order has to match the statement from buildUpdateById.
      if (modified[0])
      {
        if (getSERIALCOD() == null)
          throw new data.DataException("COLUMN_NOT_NULLABLE",
                                    "serialcod");

        else if (getSERIALCOD().length() > 5)
          throw new data.DataException("INVALID_LENGTH",
                                    "serialcod");

        else
        {
          statement.setObject(varNum++, getSERIALCOD(),
                              java.sql.Types.CHAR);

        }

      }

      //Bind variables for DEPCOD.
      if (getDEPCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "depcod");

      else if (getDEPCOD().length() > 2)
        throw new data.DataException("INVALID_LENGTH",
                                  "depcod");

      else
        statement.setObject(varNum++, getDEPCOD(),
                            java.sql.Types.CHAR);

      //Bind variables for USERCOD.
      if (getUSERCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "usercod");

      else if (getUSERCOD().length() > 3)
        throw new data.DataException("INVALID_LENGTH",
                                  "usercod");

      else
        statement.setObject(varNum++, getUSERCOD(),
                            java.sql.Types.CHAR);

      //Execute the statement.
      int rowCount = statement.executeUpdate();

      if (rowCount == 0)
        throw new data.DataException("METHOD_AFFCTD_NOROWS");

      else if (rowCount > 1)
        throw new data.DataException("METHOD_AFFCTD_MULTROWS");

      // The object takes the new key only after exactly one row changed. setDataId raises the key
      // flags, which setChanged(false) below then clears.
      setDataId(id);

    }
    catch (java.sql.SQLException ex)
    {
      throw new data.DataException("ERROR_IN_METHOD", "update(dataId) ", ex);

    }
    finally
    {
      try
      {
        if (statement != null)
          statement.close();
      }
      catch (java.sql.SQLException ex2)
      {
        throw new data.DataException("ERROR_IN_METHOD", "update(dataId) ", ex2);

      }

      statement = null;
      setUpdating(false);
    }

    setChanged(false);
    eventSink.notifyWritten("update(dataId)", null);

  }

  /** Writes all non-key fields of the record matching the current key values.
     WARNING: be sure to set all fields.
     @exception data.DataException  if there is a problem making the changes to the
     database.  getMessage() will return the exception's error code.  */
  public void updateAll()
      throws data.DataException {

    //Check if the object is local.
    if (!isLocal() && isRemote())
    {
      //Execute the remote counterpart of this method.
      executeRemote("updateAll()", new Object[] {});

      return ;
    }

    // SERIALCOD is written whatever the modified flags say, so a null or oversize value fails even
    // when unchanged.
    try
    {
      //Determine the connection to use.
      if (resolveConnection() == null)
        throw new data.DataException("NO_CONNECT_EXIST");

      //Create the statement object.
      statement = resolveConnection().getJdbcConnection().prepareStatement(
        "UPDATE " + getTableName() + "TKEYNBER SET " +
        "                   SERIALCOD = ?" +
        "         WHERE " +
        "             DEPCOD = ? AND " +
        "             USERCOD = ? ");

      //Add bind variable for modified attributes.
      if (getSERIALCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "serialcod");

      else if (getSERIALCOD().length() > 5)
        throw new data.DataException("INVALID_LENGTH",
                                  "serialcod");

      else
        statement.setObject(1, getSERIALCOD(), java.sql.Types.CHAR);

      //Add bind variables for left part of primary key.
      if (getDEPCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "depcod");

      else if (getDEPCOD().length() > 2)
        throw new data.DataException("INVALID_LENGTH",
                                  "depcod");

      else
        statement.setObject(2, getDEPCOD(), java.sql.Types.CHAR);

      if (getUSERCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "usercod");

      else if (getUSERCOD().length() > 3)
        throw new data.DataException("INVALID_LENGTH",
                                  "usercod");

      else
        statement.setObject(3, getUSERCOD(), java.sql.Types.CHAR);

      //Execute the statement.
      int rowCount = statement.executeUpdate();

      if (rowCount == 0)
      {
        statement.close();
        throw new data.DataException("METHOD_AFFCTD_NOROWS");

      }
      else if (rowCount > 1)
      {
        statement.close();
        throw new data.DataException("METHOD_AFFCTD_MULTROWS");

      }

      statement.close();

    }
    catch (java.sql.SQLException ex)
    {
      throw new data.DataException("ERROR_IN_METHOD", "updateAll() ", ex);

    }
    finally
    {
      closeStatement();
      statement = null;
      setUpdating(false);
    }

    setChanged(false);
    eventSink.notifyWritten("updateAll()", null);

  }

  /** Retrieves data from the database based on the information in the object,
     locking the row with FOR UPDATE.
     NOTE: The object should be already set up and contain
     values for all key fields.
      @param timeout The query timeout in seconds.
     @exception data.DataException  if there is a problem reading the data from the
     database.  getMessage() will return the exception's error code.  */
  public void retrieveWithTimeout(int timeout)
      throws data.DataException {

    //Check if the object is local.
    if (!isLocal() && isRemote())
    {
      //Execute the remote counterpart of this method.
      executeRemote("retrieve()", new Object[] {});

      return ;
    }

    // The FOR UPDATE row lock lasts until the connection's transaction ends, not until this method
    // returns.
    try
    {
      //Determine the connection to use.
      if (resolveConnection() == null)
        throw new data.DataException("NO_CONNECT_EXIST");

      //Create the statement object.
      statement = resolveConnection().getJdbcConnection().prepareStatement(
        "SELECT              SERIALCOD         FROM " + getTableName() +
        "TKEYNBER WHERE " +
        "             DEPCOD = ? AND " +
        "             USERCOD = ? FOR UPDATE ");

      //Bind variables for DEPCOD.
      if (getDEPCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "depcod");

      else if (getDEPCOD().length() > 2)
        throw new data.DataException("INVALID_LENGTH",
                                  "depcod");

      else
        statement.setObject(1, getDEPCOD(), java.sql.Types.CHAR);

      //Bind variables for USERCOD.
      if (getUSERCOD() == null)
        throw new data.DataException("COLUMN_NOT_NULLABLE",
                                  "usercod");

      else if (getUSERCOD().length() > 3)
        throw new data.DataException("INVALID_LENGTH",
                                  "usercod");

      else
        statement.setObject(2, getUSERCOD(), java.sql.Types.CHAR);

      // The timeout is in seconds, and under JDBC 0 means no limit.
      statement.setQueryTimeout(timeout);

      //Execute the statement and get the results.
      java.sql.ResultSet rset = statement.executeQuery();

      if (rset.next())
      {
        this.assignSERIALCOD(rset.getString(1));

        // wasNull must directly follow the getString it refers to.
        if (rset.wasNull())
          this.assignSERIALCOD(null);

      }
      else
      {
        statement.close();
        throw new data.DataException("METHOD_NO_RESULTS");

      }

      statement.close();

    }
    catch (java.sql.SQLException ex)
    {
      throw new data.DataException("ERROR_IN_METHOD", "retrieve() ", ex);

    }
    finally
    {
      closeStatement();
      statement = null;
      setUpdating(false);
    }

    setChanged(false);
    // The read is reported under the same name as retrieve().
    eventSink.notifyRead("retrieve()", null);

  }

}
