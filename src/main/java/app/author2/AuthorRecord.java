package app.author2;

import app.common.DbState;

import db.BaseRecord;
import db.DataException;
import db.DataHelper;
import db.DataObject;
import db.DbConnection;
import db.EventSink;
import db.TableDefinition;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
  * Database record for a row of the AUTHOR table.
  */
public class AuthorRecord extends BaseRecord implements Cloneable, Serializable {


  /**
    * Default JDBC connection for all AuthorRecords.
    */
  private static DbConnection defaultConnection;

  /**
    * Schema prefix, normalized to end with a dot.
    */
  private static String schemaPrefix = "";

  /**
   * The key object is never null: the constructor substitutes a new AuthorKey for null, and
   * setData rejects null.
   */
  private AuthorKey data;

  // data property change watching
  private transient DataHelper dataWatcher;

  /** The actual data values */
  private String titre=null;
  private String email=null;
  private Date maildate=null;
  private String mailkey=null;

  /**
   * One flag per non-key column: 0 titre, 1 e_mail, 2 maildate, 3 mailkey. This is the order of
   * the second column list in tableMeta. The update methods and markAllChanged set the flags, and
   * setChanged(false) clears them.
   */
  boolean[] changed = new boolean[]{false, false, false, false};
  /**
   * The non-key column list must stay in the same order as the changed flags and as the binding
   * order in update() and updateFrom().
   */
  static TableDefinition tableMeta = new TableDefinition("AUTHOR",
    new String[]{"ELEMKEY","NAME","FIRSTNAME","TYP"},
    new String[]{"TITRE","E_MAIL","MAILDATE","MAILKEY"},
    new String[]{"ELEMKEY","NAME","FIRSTNAME","TYP"},
    null);

 /**
  * Constructs a <code>AuthorRecord</code>.
  */
  public AuthorRecord() {
    this(null, null);
  }

 /**
  * Constructs a <code>AuthorRecord</code> using the passed in
  * <code>DbConnection</code>.
  */
  public AuthorRecord(DbConnection c) {
    this(null, c);
  }

 /**
  * Constructs a <code>AuthorRecord</code> with the data
  * provided by the passed in <code>AuthorKey</code>.
  */
  public AuthorRecord(AuthorKey data) {
    this(data, null);

  }

 /**
  * Constructs a <code>AuthorRecord</code> with the data
  * provided by the passed in <code>AuthorKey</code>
  * and the passed in <code>DbConnection</code>.
  */
  public AuthorRecord(AuthorKey data, DbConnection c) {
    super(c);
    // A null key is replaced by a new AuthorKey, so data is never null.
    if (data == null) {
      this.data = new AuthorKey();
    } else {
      this.data = data;
    }
    // Created after data is settled, so the watcher observes the final key object.
    dataWatcher = new DataHelper(this.data, this);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    dataWatcher = new DataHelper(this.data, this);
  }


  /**
   *  Invokes the named method
   *
   */
  public void invoke(String methodName, Object[] args) throws Exception {
    // Names must match exactly, including the parentheses, and are the same strings passed to
    // invokeRemote. An unknown name does nothing. Only "update(dataId)" reads args, and it expects
    // args[0] to be an AuthorKey.
    if (methodName.equals("retrieve()")) {
       retrieve();
    } else if(methodName.equals("add()")) {
       add();
    } else if(methodName.equals("delete()")) {
       delete();
    } else if(methodName.equals("updateAll()")) {
       updateAll();
    } else if(methodName.equals("update(dataId)")) {
       updateFrom((AuthorKey) args[0]);
    } else if(methodName.equals("update()")) {
       update();
    }
  }

  protected EventSink getEventHandler() {
    return eventSink;
  }

  /**
   * Returns the default connection of this class, or the global
   * default instance if none is set.
   */
  protected static DbConnection resolveDefaultConnection() {
    // The same fallback as getConnection, without a per-record connection.
    if (defaultConnection != null) {
      return defaultConnection;
    } else {
      return DbConnection.getDefaultInstance();
    }
  }

  protected void setFieldTracking(boolean enabled) {
    super.setFieldTracking(enabled);
  }

 /**
   *  Changes the Email field for this AuthorRecord
   */

  void setEmail(String newValue) {
    // Package-private setters like this one are used by retrieve. They may notify listeners when
    // tracking is on, but they never set a changed flag or call setChanged, so loaded values are
    // not written back as edits.
    if (this.fieldTracking) {
      String old = this.email;
      this.email = newValue;
      this.changeNotifier.fieldChanged("e_mail", old, newValue);
    } else {
      this.email = newValue;
    }
  }

  /**
   *  Changes the Elemkey of the Dataobject
   */

  void setDataElemkey(String x) {
    data.assignElemKey( x );
  }

  /**
   *  Changes the FirstName of the Dataobject
   */

  void setDataFirstname(String x) {
    data.assignFirstName( x );
  }

  /**
   *  Changes the MailDate field for this AuthorRecord
   */

  void setMaildate(Date newValue) {
    if (this.fieldTracking) {
      Date old = this.maildate;
      this.maildate = newValue;
      this.changeNotifier.fieldChanged("maildate", old, newValue);
    } else {
      this.maildate = newValue;
    }
  }

  /**
   *  Changes the MailKey field for this AuthorRecord
   */

  void setMailkey(String newValue) {
    if (this.fieldTracking) {
      String old = this.mailkey;
      this.mailkey = newValue;
      this.changeNotifier.fieldChanged("mailkey", old, newValue);
    } else {
      this.mailkey = newValue;
    }
  }

  /**
   *  Changes the Name of the Dataobject
   */

  void setDataName(String x) {
    data.assignName( x );
  }

  /**
   *  Changes the Titre field for this AuthorRecord
   */

  void setTitre(String newValue) {
    if (this.fieldTracking) {
      String old = this.titre;
      this.titre = newValue;
      this.changeNotifier.fieldChanged("titre", old, newValue);
    } else {
      this.titre = newValue;
    }
  }

  /**
   *  Changes the Type of the Dataobject
   */

  void setDataTyp(String x) {
    data.assignType( x );
  }

  public void add() throws DataException {
    // When the record is not local but remote, the call is forwarded and returns at once. This
    // skips the local checks, setChanged and the event below; the other operations behave the same
    // way.
    if (!isLocal() && isRemote()) {
      this.invokeRemote("add()", new Object[0]);
      return;
    }
    try{
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      statement = getConnection().getJdbcConnection().prepareStatement("INSERT INTO " +
        getSchemaPrefix() + "\"AUTHOR\" ("+
        "                   \"ELEMKEY\","+
        "                   \"NAME\","+
        "                   \"FIRSTNAME\","+
        "                   \"TYP\","+
        "                   \"TITRE\","+
        "                   \"E_MAIL\","+
        "                   \"MAILDATE\","+
        "                   \"MAILKEY\" )"+
        "           VALUES (?,"+
        "                   ?,"+
        "                   ?,"+
        "                   ?,"+
        "                   ?,"+
        "                   ?,"+
        "                   ?,"+
        "                   ?) ");
      // Key columns are required. Each is checked for null and length before binding, so bad input
      // fails with a DataException naming the column. Limits are elemkey 10, name 40, firstname 30
      // and typ 1, counted in Java chars, so an 11-character elemkey fails.
      if (getElemkey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
      } else if (getElemkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "elemkey");
      } else {
        statement.setObject(1, getElemkey(), Types.CHAR);
      }
      if (getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(2, getName(), Types.VARCHAR);
      }
      if (getFirstname() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (getFirstname().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(3, getFirstname(), Types.VARCHAR);
      }
      if (getTyp() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "typ");
      } else if (getTyp().length() > 1) {
        throw new DataException("INVALID_LENGTH", "typ");
      } else {
        statement.setObject(4, getTyp(), Types.CHAR);
      }
      // Nullable non-key columns are bound as SQL NULL with their column type. Limits are titre
      // 40, e_mail 70 and mailkey 10; maildate has no length check.
      if (getTitreValue() == null) {
        statement.setNull(5, Types.VARCHAR);
      } else if (getTitreValue().length() > 40) {
        throw new DataException("INVALID_LENGTH", "titre");
      } else {
        statement.setObject(5, getTitreValue(), Types.VARCHAR);
      }
      if (getEmail() == null) {
        statement.setNull(6, Types.VARCHAR);
      } else if (getEmail().length() > 70) {
        throw new DataException("INVALID_LENGTH", "e_mail");
      } else {
        statement.setObject(6, getEmail(), Types.VARCHAR);
      }
      if (getMaildateValue() == null) {
        statement.setNull(7, Types.DATE);
      } else {
        statement.setDate(7, getMaildateValue());
      }
      if (getMailkeyValue() == null) {
        statement.setNull(8, Types.CHAR);
      } else if (getMailkeyValue().length() > 10) {
        throw new DataException("INVALID_LENGTH", "mailkey");
      } else {
        statement.setObject(8, getMailkeyValue(), Types.CHAR);
      }
      // Exactly one inserted row is expected. A count of 0 or more than 1 closes the statement and
      // throws.
      int count = statement.executeUpdate(); // could throw an exception
      if (count == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (count > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      } 
      statement.close();
    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "add() ", ex);
    } finally {
      // Runs on success and on failure: closes and clears the shared statement field and turns
      // field tracking off.
      closeStatement();
      statement = null;
      setFieldTracking(false);
    }
    // Reached only on success. It clears the changed flags and the key's dirty state before
    // listeners are told.
    setChanged(false);
    eventSink.fireOperation("add()", null);
  }

  private void closeStatement() {
    if (statement != null) {
      try {
        statement.close();
      } catch (SQLException ex) {
        // the statement is no longer needed
      }
    }
  }

  /**
   *  Creates a clone of this <code>AuthorRecord</code>. The
   *  data object is cloned and the field values are copied.
   */
  public Object clone() {
    // The copy gets a cloned key and the same own connection. It is built through the constructor,
    // so its changed flags all start false.
    AuthorRecord clone = new AuthorRecord((AuthorKey)this.data.clone(), getOwnConnection());
    clone.titre = this.titre;
    clone.email = this.email;
    clone.maildate = this.maildate;
    clone.mailkey = this.mailkey;
    return clone;
  }

  /**
   *  Deletes data fields mapped to the table
   *  'AUTHOR' by using the fields contained in the Data object.
   */

  public void delete() throws DataException {
    if (!isLocal() && isRemote()) {
      this.invokeRemote("delete()", new Object[0]);
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      statement = getConnection().getJdbcConnection().prepareStatement("DELETE FROM " +
        getSchemaPrefix() + "\"AUTHOR\" WHERE "+
        "             \"ELEMKEY\" = ? AND "+
        "             \"NAME\" = ? AND "+
        "             \"FIRSTNAME\" = ? AND "+
        "             \"TYP\" = ? ");
      if (getElemkey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
      } else if (getElemkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "elemkey");
      } else {
        statement.setObject(1, getElemkey(), java.sql.Types.CHAR);
      }
      if (getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(2, getName(), java.sql.Types.VARCHAR);
      }
      if (getFirstname() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (getFirstname().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(3, getFirstname(), java.sql.Types.VARCHAR);
      }
      if (getTyp() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "typ");
      } else if (getTyp().length() > 1) {
        throw new DataException("INVALID_LENGTH", "typ");
      } else {
        statement.setObject(4, getTyp(), java.sql.Types.CHAR);
      }
      // The key must match exactly one row. 0 gives METHOD_AFFCTD_NOROWS, and more than 1 gives
      // METHOD_AFFCTD_MULTROWS.
      int count = statement.executeUpdate(); // could throw an exception
      if (count == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (count > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      } 
      statement.close();
    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "delete() ", ex);
    } finally {
      closeStatement();
      statement = null;
      setFieldTracking(false);
    }
    setChanged(false);
    eventSink.fireOperation("delete()", null);
  }

  /**
   * Records are equal when their keys are equal and each non-key field is equal or both are null.
   * Connection and changed flags are not compared.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof AuthorRecord)) {
      return false;
    }

    AuthorRecord objectAuthorRecord = (AuthorRecord) obj;
    if (!this.data.equals(objectAuthorRecord.data)) {
      return false;
    }

    // The same reference, including both null, counts as equal without calling equals.
    if (this.titre != objectAuthorRecord.titre) {
      if (this.titre != null && objectAuthorRecord.titre != null) {
        if (!this.titre.equals(objectAuthorRecord.titre)) {
          return false;
        }
      } else {
        return false;
      }
    }

    if (this.email != objectAuthorRecord.email) {
      if (this.email != null && objectAuthorRecord.email != null) {
        if (!this.email.equals(objectAuthorRecord.email)) {
          return false;
        }
      } else {
        return false;
      }
    }

    if (this.maildate != objectAuthorRecord.maildate) {
      if (this.maildate != null && objectAuthorRecord.maildate != null) {
        if (!this.maildate.equals(objectAuthorRecord.maildate)) {
          return false;
        }
      } else {
        return false;
      }
    }

    if (this.mailkey != objectAuthorRecord.mailkey) {
      if (this.mailkey != null && objectAuthorRecord.mailkey != null) {
        if (!this.mailkey.equals(objectAuthorRecord.mailkey)) {
          return false;
        }
      } else {
        return false;
      }
    }

    return true;
  }

  /**
   * This method exposes the public interfaces (get methods) of
   * this <code>AuthorRecord</code>. Each value gathered is
   * wrapped by the appropriate primitive object of "Object"
   * type (i.e. 'int' -> 'Integer')
   *
   * @return Object[]
   *               an array of Object wrapped objects
   */
  public Object[] getValues() {
   // The order matches the INSERT columns: four key columns, then titre, e_mail, maildate,
   // mailkey.
   return new Object[]{  
      getElemkey(),
      getName(),
      getFirstname(),
      getTyp(),
      getTitreValue(),
      getEmail(),
      getMaildateValue(),
      getMailkeyValue()
    };
  }

  /**
   * This method exposes the public get methods
   * for <code>AuthorRecord</code> fields.
   * Each value is returned as a string.
   *
   * @return String[]
   *               an array of strings
   */
  public String[] getStrings() {
   // String.valueOf turns a null maildate into the text "null", while other null fields stay null.
   return new String[]{  
      getElemkey(),
      getName(),
      getFirstname(),
      getTyp(),
      getTitreValue(),
      getEmail(),
      String.valueOf(getMaildateValue()),
      getMailkeyValue()
    };
  }

  /**
   * Falls back from this record's own connection to the class default, then to the global default
   * instance.
   */
  public DbConnection getConnection() {
   if(getOwnConnection() != null) {
      return getOwnConnection();
    } else if(getDefaultConnection() != null){
      return getDefaultConnection();
   } else {
      return DbConnection.getDefaultInstance();
   }
  }

  public AuthorKey getData() {
    return data;
  }

  /**
    * Get the default DbConnection for this class of DataObjects.
    * @return DbConnection
    *             the default DbConnection, or null if none is set
    */
  public static DbConnection getDefaultConnection() {
    return defaultConnection;
  }

 /**
   *  Gets the Email field from this AuthorRecord class
   *  @return String
   */
  public String getEmail(){
    return email;
  }

  /**
   *  Gets the Elemkey field from the Dataobject
   *  @return String
   */
  public String getElemkey() {
    return data.getElemKey();
  }

  /**
   *  Gets the Firstname field from the Dataobject
   *  @return String
   */
  public String getFirstname() {
    return data.getFirstName();
  }

 /**
   *  Gets the MailDate field from this AuthorRecord class
   *  @return Date
   */
  public Date getMaildateValue(){
    return maildate;
  }

 /**
   *  Gets the MailKey field from this AuthorRecord class
   *  @return String
   */
  public String getMailkeyValue(){
    return mailkey;
  }

  /**
   *  Gets the Name field from the Dataobject
   *  @return String
   */
  public String getName() {
    return data.getName();
  }

  public DataObject getDataObject() {
    return data;
  }

  // prefix placed in front of the quoted table name in the SQL statements
  public static String getSchemaPrefix() {
    if (!schemaPrefix.equals(""))
      return schemaPrefix;
    return DbState.getSchemaPrefix();
  }

 /**
   *  Gets the Titre field from this AuthorRecord class
   *  @return String
   */
  public String getTitreValue(){
    return titre;
  }

  /**
   *  Gets the Type field from the Dataobject
   *  @return String
   */
  public String getTyp() {
    return data.getType();
  }

  public boolean isEditable() {
    return true;
  }

  public boolean isInsertable() {
    return true;
  }

  public boolean isReadOnly() {
    return false;
  }

  public boolean isCached() {
    return false;
  }

  public boolean isNullable() {
    return true;
  }

  public boolean isSelectable() {
    return true;
  }

  /**
   * Counts a change in either the base record state or the key object; update() refuses to run
   * when this is false.
   */
  public boolean isModified() {
    return super.isModified() || data.isModified() ;
  }

  public boolean isSearchable() {
    return false;
  }

    public boolean isNew() {
        return false;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isVirtual() {
        return false;
    }

  /**
    *  Retrieves fields from table 'AUTHOR' via the fields found in the
    *  Dataobject.
    *  @exception DataException
    */
   public void retrieve() throws DataException {
    if (!isLocal() && isRemote()) {
      this.invokeRemote("retrieve()", new Object[0]);
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      statement = getConnection().getJdbcConnection().prepareStatement("SELECT " +
        "             \"TITRE\"," +
        "             \"E_MAIL\"," +
        "             \"MAILDATE\"," +
        "             \"MAILKEY\"" +
        "         FROM " + getSchemaPrefix() + "\"AUTHOR\" WHERE "+
        "             \"ELEMKEY\" = ? AND "+
        "             \"NAME\" = ? AND "+
        "             \"FIRSTNAME\" = ? AND "+
        "             \"TYP\" = ? ");
      if (getElemkey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
      } else if (getElemkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "elemkey");
      } else {
        statement.setObject(1, getElemkey(), java.sql.Types.CHAR);
      }
      if (getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(2, getName(), java.sql.Types.VARCHAR);
      }
      if (getFirstname() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (getFirstname().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(3, getFirstname(), java.sql.Types.VARCHAR);
      }
      if (getTyp() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "typ");
      } else if (getTyp().length() > 1) {
        throw new DataException("INVALID_LENGTH", "typ");
      } else {
        statement.setObject(4, getTyp(), java.sql.Types.CHAR);
      }
      ResultSet result = statement.executeQuery();
      // Only the first row is read. No row at all throws METHOD_NO_RESULTS after closing the
      // statement.
      if (result.next()) {
        // Values go through the package-private setters, so no changed flag is set and the record
        // is left unmodified after setChanged(false).
        setTitre(result.getString(1));
        if (result.wasNull()) {
          setTitre(null);
        }
        setEmail(result.getString(2));
        if (result.wasNull()) {
          setEmail(null);
        }
        setMaildate(result.getDate(3));
        if (result.wasNull()) {
          setMaildate(null);
        }
        setMailkey(result.getString(4));
        if (result.wasNull()) {
          setMailkey(null);
        }
        statement.close();
      } else {
        /* no rows returned */
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }// end no rows returned
   } catch (SQLException ex) {
     throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);
   } finally {
     closeStatement();
     statement = null;
     setFieldTracking(false);
   }// end try/catch/finally
   setChanged(false);
   eventSink.fireRetrieve("retrieve()", null);
  }

  /**
   * Set all fields to be "modified" to take any and all actions
   * necessary to save all fields back to the persistent store.
   *
   * This is used by the update methods when the data object
   * has been modified.
   */
  void markAllChanged() {
    // Used when the key object was modified, so that every non-key column is written.
    for (int i=0; i<changed.length; i++) {
      changed[i] = true;
    }
  }

  /**
   *  Sets and inserts the dataobject into <code>AuthorRecord</code>
   *  @param newValue
   */

  public void setData(AuthorKey newValue) throws DataException {
    // Keeps data non-null, which every getter on the key columns relies on.
    if (newValue == null) {
      throw new DataException("CANT_SET_DATAID_NULL");
    }
    AuthorKey old = data;
    this.data = newValue;
    // Points the watcher at the new key object, as the constructor does for the first one.
    dataWatcher.setWatchedData(this.data);
    setChanged(true);
    // Flags every key field of the new key as modified, so the whole key counts as edited.
    for (int i = 0; i < data.modified.length; ++i) {
      data.modified[i] = true;
    }

    // Events carry the previous key's values: one event for the whole key, then one per key
    // column.
    fireChange("dataId", old, newValue);
    // fire one for arity 1 data fields
    fireChange("elemkey",old.getElemKey(), newValue.getElemKey());
    fireChange("name",old.getName(), newValue.getName());
    fireChange("firstname",old.getFirstName(), newValue.getFirstName());
    fireChange("typ",old.getType(), newValue.getType());
  }

  /**
   *  Sets the jdbc connection to be used for all
   * instances of AuthorRecord.
   */
  public static void setDefaultConnection(DbConnection defaultConnection) {
    AuthorRecord.defaultConnection = defaultConnection;
  }

 /**
   *  Updates the Email field for this AuthorRecord
   */

  public void updateEmail(String newValue) {
    // write the data
    String old = this.email;
    // This is the public edit path. It flags column 1 so that update() includes e_mail, and it
    // marks the record changed. Listeners are notified whether or not tracking is on, unlike
    // setEmail.
    this.changed[1] = true;
    this.email = newValue;
    setChanged(true);
    this.changeNotifier.fieldChanged("e_mail", old, newValue);
  }

  /**
   *  Updates the Elemkey of the Dataobject
   */

  public void updateElemkey(String x) {
    data.setElemKey( x );
  }

  /**
   *  Updates the FirstName of the Dataobject
   */

  public void updateFirstname(String x) {
    data.setFirstName( x );
  }

 /**
   *  Updates the MailDate field for this AuthorRecord
   */

  public void updateMaildate(Date newValue) {
    // write the data
    Date old = this.maildate;
    // Flags column 2 so that update() writes maildate.
    this.changed[2] = true;
    this.maildate = newValue;
    setChanged(true);
    this.changeNotifier.fieldChanged("maildate", old, newValue);
  }

 /**
   *  Updates the MailKey field for this AuthorRecord
   */

  public void updateMailkey(String newValue) {
    // write the data
    String old = this.mailkey;
    // Flags column 3 so that update() writes mailkey.
    this.changed[3] = true;
    this.mailkey = newValue;
    setChanged(true);
    this.changeNotifier.fieldChanged("mailkey", old, newValue);
  }

  /**
   * @param changed  boolean
   */
  public void setChanged(boolean changed) {
    // Only false resets state: it clears the key object's dirty flag and every changed flag. True
    // leaves the flags as they are and only passes through to the base class.
    if (!changed) {
      data.setDirty(false);
      for (int i=0; i<this.changed.length; i++) {
        this.changed[i] = false;
      }
    }
    super.setChanged(changed);
  }

  /**
   *  Updates the Name of the Dataobject
   */

  public void updateName(String x) {
    data.setName( x );
  }

  /**
   *  Changes the Dataobject for this AuthorRecord
   *  DataRequests contain their own Dataobject
   */
  public void setDataObject(DataObject newvalue) throws DataException {
    setData((AuthorKey)newvalue);
  }

  public static void setSchemaPrefix(String prefix) {
    // The stored prefix is either empty or ends with a dot: "dbo" becomes "dbo.", "dbo." stays as
    // is, and null becomes "".
    if (prefix == null) {
      schemaPrefix = "";
    } else if (prefix.equals("")) {
      schemaPrefix = prefix;
    } else if (!prefix.endsWith(".")) {
      schemaPrefix = prefix + ".";
    } else {
      schemaPrefix = prefix;
    }
  }

 /**
   *  Updates the Titre field for this AuthorRecord
   */

  public void updateTitre(String newValue) {
    // write the data
    String old = this.titre;
    // Flags column 0 so that update() writes titre.
    this.changed[0] = true;
    this.titre = newValue;
    setChanged(true);
    this.changeNotifier.fieldChanged("titre", old, newValue);
  }

  /**
   *  Updates the Type of the Dataobject
   */

  public void updateTyp(String x) {
    data.setType( x );
  }

  public String toString() {
    return formatWith(".");
  }

  /**
    * Build a String representation of this <code>AuthorRecord</code>
    * using the specified separator token. Separators can be chosen
    * based on your intended use of the output.
    *
    * @return    String
    *               a string that represents this DataRequest.
    * @param     sep
    *               the String separating the DataRequest fields
    */
  public String formatWith(String sep) {
    // Null fields appear as "null". For example, key values K1, N, F, A and no other values give
    // "K1.N.F.A.null.null.null.null" through toString.
    return new StringBuilder().append(getElemkey()).append(sep).append(getName()).append(sep).append(getFirstname()).append(sep).append(getTyp()).append(sep).append(getTitreValue()).append(sep).append(getEmail()).append(sep).append(getMaildateValue()).append(sep).append(getMailkeyValue()).toString();
  }

  /**
   *  Updates the changed fields in table 'AUTHOR' for the row
   *  matching the key fields of the Dataobject.
   *  @exception DataException
   */


  public void update() throws DataException {
    if (!isLocal() && isRemote()) {
      this.invokeRemote("update()", null);
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }

      // Fails before any statement is prepared when neither this record nor its key object reports
      // a change.
      if (!isModified()) {
        throw new DataException("NO_CHANGES_MADE");
      }

      // set all dataobject fields as changed
      if (data.isModified()) {
        // A changed key object forces all four non-key columns into the statement, not only the
        // ones edited through the update methods.
        markAllChanged();
      }

      // The SQL text is built from the changed flags, so the binding below must follow the same
      // order: flagged non-key columns in index order, then the four key columns. With only
      // changed[1] and changed[3] set, e_mail is parameter 1, mailkey 2, elemkey 3, name 4,
      // firstname 5 and typ 6.
      statement = getConnection().getJdbcConnection().prepareStatement(tableMeta.buildUpdate(getSchemaPrefix(), changed));
      int idx = 1;

      if (changed[0]) {
        if (getTitreValue() == null) {
          statement.setNull(idx++, java.sql.Types.VARCHAR);
        } else if (getTitreValue().length() > 40) {
          throw new DataException("INVALID_LENGTH", "titre");
        } else {
          statement.setObject(idx++, getTitreValue(), java.sql.Types.VARCHAR);
        }
      }

      if (changed[1]) {
        if (getEmail() == null) {
          statement.setNull(idx++, java.sql.Types.VARCHAR);
        } else if (getEmail().length() > 70) {
          throw new DataException("INVALID_LENGTH", "e_mail");
        } else {
          statement.setObject(idx++, getEmail(), java.sql.Types.VARCHAR);
        }
      }

      if (changed[2]) {
        if (getMaildateValue() == null) {
          statement.setNull(idx++, java.sql.Types.DATE);
       } else {
          statement.setDate(idx++, getMaildateValue());
        }
      }

      if (changed[3]) {
        if (getMailkeyValue() == null) {
          statement.setNull(idx++, java.sql.Types.CHAR);
        } else if (getMailkeyValue().length() > 10) {
          throw new DataException("INVALID_LENGTH", "mailkey");
        } else {
          statement.setObject(idx++, getMailkeyValue(), java.sql.Types.CHAR);
        }
      }
      if (getElemkey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
      } else if (getElemkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "elemkey");
      } else {
        statement.setObject(idx++, getElemkey(), java.sql.Types.CHAR);
      }

      if (getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(idx++, getName(), java.sql.Types.VARCHAR);
      }

      if (getFirstname() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (getFirstname().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(idx++, getFirstname(), java.sql.Types.VARCHAR);
      }

      if (getTyp() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "typ");
      } else if (getTyp().length() > 1) {
        throw new DataException("INVALID_LENGTH", "typ");
      } else {
        statement.setObject(idx++, getTyp(), java.sql.Types.CHAR);
      }

      // Update the table
      int count = statement.executeUpdate(); // could throw an exception
      // The statement is not closed here; the finally block does it.
      if (count == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (count > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "update() ", ex);
    } finally {
      // The statement is closed here for every outcome. A DataException thrown from this block
      // takes the place of any exception already leaving the try block.
      try {
        if (statement != null) {
          statement.close();
        }
      } catch (SQLException ex) {
        throw new DataException("ERROR_IN_METHOD", "update() ", ex);
      }
      statement = null;
      setFieldTracking(false);
    } // end try {} catch {} finally {}
    // Reached only when nothing was thrown, so after a failed update the changed flags stay set
    // and a retry binds the same columns again.
    setChanged(false);
    eventSink.fireOperation("update()", null);
  }

  /**
   * Updates the row in table 'AUTHOR' identified by the passed in
   * Dataobject q and makes q the Dataobject of this record afterwards.
   * @param q the passed in dataobject.
   * @exception DataException.
   */
  public void updateFrom(AuthorKey q) throws DataException {
    if (!isLocal() && isRemote()) {
      this.invokeRemote("update(dataId)", new Object[]{q});
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // q is checked after the connection, so a missing connection is reported first even when q
      // is null.
      if (q == null) {
        throw new DataException("CANT_SET_DATAID_NULL");
      }
      // set all dataobject fields as changed
      if (data.isModified()) {
        markAllChanged();
      }
      // Binding here follows a different order, which must agree with the statement from
      // buildUpdateByKey: q's key first, then the flagged non-key columns, then this record's own
      // key. With only changed[0] set, q's key fills parameters 1 to 4, titre is 5 and the current
      // key is 6 to 9.
      statement = getConnection().getJdbcConnection().prepareStatement(tableMeta.buildUpdateByKey(getSchemaPrefix(), changed));
      // match values in object 'q' to any column
      // previously updated

      int idx = 1;

      // constrain update with the passed in dataId
      if (q.getElemKey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
      } else if (q.getElemKey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "elemkey");
      } else {
        statement.setObject(idx++, q.getElemKey(), java.sql.Types.CHAR);
      }

      if (q.getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (q.getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(idx++, q.getName(), java.sql.Types.VARCHAR);
      }

      if (q.getFirstName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (q.getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(idx++, q.getFirstName(), java.sql.Types.VARCHAR);
      }

      if (q.getType() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "typ");
      } else if (q.getType().length() > 1) {
        throw new DataException("INVALID_LENGTH", "typ");
      } else {
        statement.setObject(idx++, q.getType(), java.sql.Types.CHAR);
      }

      // and only the changed (modified) columns
      if (changed[0]) {
        if (getTitreValue() == null) {
          statement.setNull(idx++, java.sql.Types.VARCHAR);
        } else if (getTitreValue().length() > 40) {
          throw new DataException("INVALID_LENGTH", "titre");
        } else {
          statement.setObject(idx++, getTitreValue(), java.sql.Types.VARCHAR);
        }
      }

      if (changed[1]) {
        if (getEmail() == null) {
          statement.setNull(idx++, java.sql.Types.VARCHAR);
        } else if (getEmail().length() > 70) {
          throw new DataException("INVALID_LENGTH", "e_mail");
        } else {
          statement.setObject(idx++, getEmail(), java.sql.Types.VARCHAR);
        }
      }

      if (changed[2]) {
        if (getMaildateValue() == null) {
          statement.setNull(idx++, java.sql.Types.DATE);
       } else {
          statement.setDate(idx++, getMaildateValue());
        }
      }

      if (changed[3]) {
        if (getMailkeyValue() == null) {
          statement.setNull(idx++, java.sql.Types.CHAR);
        } else if (getMailkeyValue().length() > 10) {
          throw new DataException("INVALID_LENGTH", "mailkey");
        } else {
          statement.setObject(idx++, getMailkeyValue(), java.sql.Types.CHAR);
        }
      }
      if (getElemkey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
      } else if (getElemkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "elemkey");
      } else {
        statement.setObject(idx++, getElemkey(), java.sql.Types.CHAR);
      }

      if (getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(idx++, getName(), java.sql.Types.VARCHAR);
      }

      if (getFirstname() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (getFirstname().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(idx++, getFirstname(), java.sql.Types.VARCHAR);
      }

      if (getTyp() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "typ");
      } else if (getTyp().length() > 1) {
        throw new DataException("INVALID_LENGTH", "typ");
      } else {
        statement.setObject(idx++, getTyp(), java.sql.Types.CHAR);
      }


      // The row is found by this record's current key, so 0 rows means no row holds that key.
      int count = statement.executeUpdate(); // could throw an exception
      if (count == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (count > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      // if we have made it this far then we have updated
      // the data in the database so update our data object
      setData(q);
    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex);
    } finally {
      try {
        if (statement != null) {
          statement.close();
        }
      } catch (SQLException ex) {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex);
      }
      statement = null;
      setFieldTracking(false);
    }
    setChanged(false);
    eventSink.fireOperation("update(dataId)", null);
  }

  /**
   * Writes all non-key fields to the row in table 'AUTHOR'
   * matching the key fields of the Dataobject.
   *
   *  @exception DataException
   */

  public void updateAll() throws DataException {
    if (!isLocal() && isRemote()) {
      this.invokeRemote("updateAll()", new Object[0]);
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // Writes all four non-key columns regardless of the changed flags. Parameters 1 to 4 are the
      // values and 5 to 8 are the key.
      statement = getConnection().getJdbcConnection().prepareStatement("UPDATE " +
        getSchemaPrefix() + "\"AUTHOR\" SET "+
        "                   \"TITRE\" = ?, "+
        "                   \"E_MAIL\" = ?, "+
        "                   \"MAILDATE\" = ?, "+
        "                   \"MAILKEY\" = ?"+
        "         WHERE "+
        "             \"ELEMKEY\" = ? AND "+
        "             \"NAME\" = ? AND "+
        "             \"FIRSTNAME\" = ? AND "+
        "             \"TYP\" = ? ");

      if (getTitreValue() == null) {
        statement.setNull(1, java.sql.Types.VARCHAR);
      } else if (getTitreValue().length() > 40) {
        throw new DataException("INVALID_LENGTH", "titre");
      } else {
        statement.setObject(1, getTitreValue(), java.sql.Types.VARCHAR);
      }

      if (getEmail() == null) {
        statement.setNull(2, java.sql.Types.VARCHAR);
      } else if (getEmail().length() > 70) {
        throw new DataException("INVALID_LENGTH", "e_mail");
      } else {
        statement.setObject(2, getEmail(), java.sql.Types.VARCHAR);
      }

      if (getMaildateValue() == null) {
        statement.setNull(3, java.sql.Types.DATE);
     } else {
        statement.setDate(3, getMaildateValue());
      }

      if (getMailkeyValue() == null) {
        statement.setNull(4, java.sql.Types.CHAR);
      } else if (getMailkeyValue().length() > 10) {
        throw new DataException("INVALID_LENGTH", "mailkey");
      } else {
        statement.setObject(4, getMailkeyValue(), java.sql.Types.CHAR);
      }

      if (getElemkey() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
      } else if (getElemkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "elemkey");
      } else {
        statement.setObject(5, getElemkey(), java.sql.Types.CHAR);
      }

      if (getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(6, getName(), java.sql.Types.VARCHAR);
      }

      if (getFirstname() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (getFirstname().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(7, getFirstname(), java.sql.Types.VARCHAR);
      }

      if (getTyp() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "typ");
      } else if (getTyp().length() > 1) {
        throw new DataException("INVALID_LENGTH", "typ");
      } else {
        statement.setObject(8, getTyp(), java.sql.Types.CHAR);
      }

      int count = statement.executeUpdate(); // could throw an exception
      if (count == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (count > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      } 
      statement.close();
    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ", ex);
    } finally {
      closeStatement();
      statement = null;
      setFieldTracking(false);
    }
    setChanged(false);
    eventSink.fireOperation("updateAll()", null);
  }

}
