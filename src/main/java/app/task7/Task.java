package app.task7;

import app.common.DbState;

import data.BaseRecord;
import data.DataObject;
import data.DataHelper;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.sql.SQLException;
import java.sql.Types;

/**
 * Persistent record of the task table.
 */
public class Task extends BaseRecord implements Cloneable, java.io.Serializable {

  /**
   * The schema prefix string set through setSchemaPrefix().
   * Ends in '.' when non-blank
   */
private static String schemaPrefix = "";

  /**
   * Connection shared by all instances that have no explicit connection
   */
private static DbConnection sharedConnection;

  /**
   * The primary identity key for this table.
   */
private TaskKey dataId;

  /**
   * The transient helper bound to the identity key of this record.
   */
private transient DataHelper persister;

  /**
   * Stores the state property, which goes straight to the database as a char(1)
   */
private String state= null;

  /**
   * Stores the start property, which goes straight to the database as a timestamp
   */
private java.sql.Timestamp start= null;

  /**
   * Stores the end property, which goes straight to the database as a timestamp
   */
private java.sql.Timestamp end= null;

  /**
   * Stores the title property, which goes straight to the database as a varchar(255)
   */
private String title= null;

  /**
   * Stores the description property, which goes straight to the database as a varchar(255)
   */
private String description= null;

  /**
   * Stores the result property, which goes straight to the database as a varchar(255)
   */
private String result= null;

  /**
   * Specifies the column included state for updates
   */
boolean modified[]= { false, false, false, false, false, false };

  /**
   * Metadata relating to the task table, for building prepared SQL statements
   */
static TableDefinition tableInfo= new TableDefinition(
    "task",
    new String [] { 
      "primkey" },
    new String [] { 
      "etat",
      "debut",
      "fin",
      "intitule",
      "description",
      "resultat" },
    new String [] { 
      "primkey" }, null);

  /**
   * Default constructor which creates an unassigned identity key.
   */
public Task() {
    // This creates a new unassigned key and leaves the connection unset, so getConnection() falls
    // back to the shared or default one.
    this(null, null);

    }

  /**
   * Shorthand constructor that uses the specified connection and
   * creates an unassigned identity key
   *
   * @param aConnection connection wrapper to use
   */
public Task(DbConnection aConnection) {
    this(null, aConnection);

    }

  /**
   * Shorthand constructor that installs the specified identity key without
   * an explicit connection.
   *
   * @param aPrimkey identity key
   */
public Task(TaskKey aPrimkey) {
    this(aPrimkey, null);

    }

  /**
   * Constructor that assigns an explicit database connection wrapper and
   * record identity key.  A null key is replaced by a new unassigned one.
   *
   * @param aPrimkey record identity for this Task
   * @param aConnection connection wrapper to use
   */
public Task(TaskKey aPrimkey, DbConnection aConnection) {
    super(aConnection);
    // A null key is replaced here, which keeps dataId non-null for every accessor that
    // dereferences it.
    if (aPrimkey == null) {
      this.dataId= new TaskKey();
    }
    else {
      this.dataId= aPrimkey;
    }
    // The helper is bound to the key chosen here. setDataId rebinds it whenever the key is
    // replaced.
    this.persister= new DataHelper(this.dataId, this);
    }

  /**
   * Calls the service with the given name.
   */
public void dispatch(String aService, Object [] someArgs) throws Exception {
    // Names that match no branch are ignored silently. "update(dataId)" expects a TaskKey at
    // someArgs[0]. The other services ignore the arguments, so update() can delegate with null.
    if ( aService.equals("retrieve()") ) retrieve();
    else if ( aService.equals("add()") ) add();
    else if ( aService.equals("delete()") ) delete();
    else if ( aService.equals("updateAll()") ) updateAll();
    else if ( aService.equals("update(dataId)") ) update((TaskKey)someArgs[0]);
    else if ( aService.equals("update()") ) update();

  }

  /**
   * Safe listener accessor for internal use
   */
protected EventSink getListener() {
    return this.eventSink;

  }

  /**
   * Returns the shared connection, or the default connection when
   * no shared connection has been set.
   *
   * @return shared or default connection wrapper
   */
protected static DbConnection getDefaultConnection() {
    // The explicit connection is skipped here, so this returns only the shared or the default
    // connection.
    if ( sharedConnection != null ) {
      return sharedConnection;
    }
    return DbConnection.getDefault();

  }

  /**
   * State transition protected property for tracking whether or
   * not we're performing an operation which will affect several
   * columns
   *
   * @param anotherFlag advisory flag set during an operation
   *      in which the object has several fields changed
   *      as a single unit
   */
protected void setExecuting(boolean anotherFlag) {
    // This only forwards to the base class. update and the other operations call it with false in
    // their finally blocks.
    super.setExecuting(anotherFlag);

  }

  /**
   * Internal setter for the start field, which fires events while executing
   */
void updateStart(java.sql.Timestamp aTimestamp) {
    // Change events fire only while the executing flag is set. Otherwise the field is assigned
    // silently, as when rows are loaded by retrieve().
    if ( this.executing ) {
      java.sql.Timestamp oldvalue= this.start;
      this.start= aTimestamp;
      this.notifier.fireChange("debut", oldvalue, aTimestamp);
    }
    else {
      this.start= aTimestamp;
    }

  }

  /**
   * Internal setter for the description field, which fires events while executing
   */
void updateDescription(String aString) {
    if ( this.executing ) {
      String oldvalue= this.description;
      this.description= aString;
      this.notifier.fireChange("description", oldvalue, aString);
    }
    else {
      this.description= aString;
    }

  }

  /**
   * Internal setter for the state field, which fires events while executing
   */
void updateState(String aString) {
    if ( this.executing ) {
      String oldvalue= this.state;
      this.state= aString;
      this.notifier.fireChange("etat", oldvalue, aString);
    }
    else {
      this.state= aString;
    }

  }

  /**
   * Internal setter for the end field, which fires events while executing
   */
void updateEnd(java.sql.Timestamp aTimestamp) {
    if ( this.executing ) {
      java.sql.Timestamp oldvalue= this.end;
      this.end= aTimestamp;
      this.notifier.fireChange("fin", oldvalue, aTimestamp);
    }
    else {
      this.end= aTimestamp;
    }

  }

  /**
   * Internal setter for the title field, which fires events while executing
   */
void updateTitle(String aString) {
    if ( this.executing ) {
      String oldvalue= this.title;
      this.title= aString;
      this.notifier.fireChange("intitule", oldvalue, aString);
    }
    else {
      this.title= aString;
    }

  }

  /**
   * Internal setter for the primkey primary key column.
   */
void assignPrimkey(String aString) {
 // Unlike setPrimkey, this goes through assignPrimaryKey on the key.
 this.dataId.assignPrimaryKey(aString);

  }

  /**
   * Internal setter for the result field, which fires events while executing
   */
void updateResult(String aString) {
    if ( this.executing ) {
      String oldvalue= this.result;
      this.result= aString;
      this.notifier.fireChange("resultat", oldvalue, aString);
    }
    else {
      this.result= aString;
    }

  }

  /**
   * Adds this object into the database.
   *
   * @exception DataException wraps internal exceptions
   */
public void add() throws DataException {
    // A local record that can delegate forwards the call by service name. These names must match
    // the strings that dispatch() tests.
    if ( !isRemote() && canDelegate() ) {
      delegate("add()", new Object [0]);
      return;
    }

    try {
      if ( getConnection() == null ) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // The table and column names are quoted, so they are matched with exact case. The schema
      // prefix is placed outside the quotes.
      this.statement= getConnection().getJdbcConnection().prepareStatement(
          "INSERT INTO " + getSchemaPrefix() + "\"task\" (" +
          "                   \"primkey\"," +
          "                   \"etat\"," +
          "                   \"debut\"," +
          "                   \"fin\"," +
          "                   \"intitule\"," +
          "                   \"description\"," +
          "                   \"resultat\" )" +
          "           VALUES (?," +
          "                   ?," +
          "                   ?," +
          "                   ?," +
          "                   ?," +
          "                   ?," +
          "                   ?) "
          );
      // Validation follows the column order: primkey up to 10 chars, etat 1 char, and debut and
      // fin required. The three varchar columns may be null but hold at most 255 chars. The first
      // bad value aborts the insert.
      if ( this.getPrimkey() == null ) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      }
      else if ( getPrimkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      this.statement.setObject(1,this.getPrimkey(), Types.CHAR);
      if ( this.getState() == null ) {
        throw new DataException("COLUMN_NOT_NULLABLE", "etat");
      }
      else if ( getState().length() > 1) {
        throw new DataException("INVALID_LENGTH", "etat");
      }
      this.statement.setObject(2,this.getState(), Types.CHAR);
      if ( this.getStart() == null ) {
        throw new DataException("COLUMN_NOT_NULLABLE", "debut");
      }
      this.statement.setObject(3,this.getStart(), Types.TIMESTAMP);
      if ( this.getEnd() == null ) {
        throw new DataException("COLUMN_NOT_NULLABLE", "fin");
      }
      this.statement.setObject(4,this.getEnd(), Types.TIMESTAMP);
      if ( this.getTitle() == null ) {
        this.statement.setNull(5,Types.VARCHAR);
      }
      else if ( getTitle().length() > 255) {
        throw new DataException("INVALID_LENGTH", "intitule");
      }
      else {
        this.statement.setObject(5,this.getTitle(), Types.VARCHAR);
      }
      if ( this.getDescription() == null ) {
        this.statement.setNull(6,Types.VARCHAR);
      }
      else if ( getDescription().length() > 255) {
        throw new DataException("INVALID_LENGTH", "description");
      }
      else {
        this.statement.setObject(6,this.getDescription(), Types.VARCHAR);
      }
      if ( this.getResult() == null ) {
        this.statement.setNull(7,Types.VARCHAR);
      }
      else if ( getResult().length() > 255) {
        throw new DataException("INVALID_LENGTH", "resultat");
      }
      else {
        this.statement.setObject(7,this.getResult(), Types.VARCHAR);
      }
      int updrows= this.statement.executeUpdate();
      // Exactly one affected row counts as success. Zero or several rows raise distinct errors.
      if ( updrows == 0 ) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if ( updrows > 1 ) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      else {
        this.statement.close();
      }

      }
    catch ( SQLException e ) {
      throw new DataException("ERROR_IN_METHOD", "add() ", e);
      }
    finally {
      try {if ( this.statement != null ) this.statement.close();}
      catch ( SQLException e ) {
        throw new DataException("ERROR_IN_METHOD", "add() ", e); }
      this.statement= null;
      setExecuting(false);
      }
    // This is reached only after a successful insert, because every failure above throws first.
    setModified(false);
    this.eventSink.fireEvent("add()", null);

  }

  /**
   * Copies the identity key, the explicit connection and the field values
   * into a new instance.
   *
   * @return copy of this Task
   */
public Object clone() {
    // The copy is built through the constructor and its fields are assigned directly, not through
    // setters. Its column change flags therefore start all false and no change events fire.
    Task copy= new Task((TaskKey)dataId.clone(), getExplicitConnection());
    copy.state= this.state;
    copy.start= this.start;
    copy.end= this.end;
    copy.title= this.title;
    copy.description= this.description;
    copy.result= this.result;
    return copy;

  }

  /**
   * Deletes this object from the database.
   *
   * @exception DataException wraps internal exceptions
   */
public void delete() throws DataException {
    if ( !isRemote() && canDelegate() ) {
      delegate("delete()", new Object [0]);
      return;
    }

    try {
      if ( getConnection() == null ) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      this.statement= getConnection().getJdbcConnection().prepareStatement(
          "DELETE FROM " + getSchemaPrefix() + "\"task\" WHERE " +
          
          "             \"primkey\" = ? "
          );
      // The key is checked before binding. The row is matched on primkey alone.
      if ( this.getPrimkey() == null ) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      }
      else if ( getPrimkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      this.statement.setObject(1,this.getPrimkey(), Types.CHAR);
      int updrows= this.statement.executeUpdate();
      if ( updrows == 0 ) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if ( updrows > 1 ) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      else {
        this.statement.close();
      }

      }
    catch ( SQLException e ) {
      throw new DataException("ERROR_IN_METHOD", "delete() ", e);
      }
    finally {
      try {if ( this.statement != null ) this.statement.close();}
      catch ( SQLException e ) {
        throw new DataException("ERROR_IN_METHOD", "delete() ", e); }
      this.statement= null;
      setExecuting(false);
      }
    // A deleted record is left unmodified. Its key and field values stay in memory.
    setModified(false);
    this.eventSink.fireEvent("delete()", null);

  }

  /**
   * Compares the identity key and all fields of this Task with those
   * of another object.
   *
   * @return true if the other object is a Task with equal key and fields,
   *      false otherwise
   */
public boolean equals(Object anObject) {
    if ( !(anObject instanceof Task) ) {
      return false;
    }
    Task own= this;
    Task other= (Task)anObject;
    // Records with different identity keys are never equal, even when every field matches.
    if ( !own.dataId.equals(other.dataId) ) {
      return false;
    }
    // The reference test lets two nulls, or the same instance, pass without equals(). A single
    // null on either side makes the objects unequal.
    if( own.state != other.state ) {
      if( own.state == null || other.state == null ) {
        return false;
      }
      else if( !own.state.equals(other.state) ) {
        return false;
      }
    }
    if( own.start != other.start ) {
      if( own.start == null || other.start == null ) {
        return false;
      }
      else if( !own.start.equals(other.start) ) {
        return false;
      }
    }
    if( own.end != other.end ) {
      if( own.end == null || other.end == null ) {
        return false;
      }
      else if( !own.end.equals(other.end) ) {
        return false;
      }
    }
    if( own.title != other.title ) {
      if( own.title == null || other.title == null ) {
        return false;
      }
      else if( !own.title.equals(other.title) ) {
        return false;
      }
    }
    if( own.description != other.description ) {
      if( own.description == null || other.description == null ) {
        return false;
      }
      else if( !own.description.equals(other.description) ) {
        return false;
      }
    }
    if( own.result != other.result ) {
      if( own.result == null || other.result == null ) {
        return false;
      }
      else if( !own.result.equals(other.result) ) {
        return false;
      }
    }
    return true;

    }

  /**
   * Returns column data as an array
   *
   * @return property column data as an array of objects, the order
   *      of elements corresponding to the property column order
   */
public Object [] getValues() {
    // Element order is primkey, then the six data columns in table order. The key is included,
    // unlike in tableInfo's data column list.
    return new Object [] {
      this.getPrimkey(),
      this.getState(),
      this.getStart(),
      this.getEnd(),
      this.getTitle(),
      this.getDescription(),
      this.getResult() };

  }

  /**
   * Returns column data as an array of strings
   *
   * @return property column data as an array of strings, the order
   *      of elements corresponding to the property column order
   */
public String [] getValuesAsStrings() {
    // Timestamps are concatenated with "", so a null start or end becomes the text "null". The
    // other entries stay as real nulls.
    return new String [] {
      this.getPrimkey(),
      this.getState(),
      this.getStart()+"",
      this.getEnd()+"",
      this.getTitle(),
      this.getDescription(),
      this.getResult() };

  }

  /**
   * Returns the explicitly set connection or, if none is set, the
   * shared connection, or else the default connection.
   *
   * @return connection object for this datum
   */
public DbConnection getConnection() {
    // The lookup order is explicit connection, then the shared connection, then the process
    // default.
    if (getExplicitConnection() != null) {
      return getExplicitConnection();
    }
    else if (getSharedConnection() != null) {
      return getSharedConnection();
    }
    return DbConnection.getDefault();
    }

  /**
   * Property accessor for the data manipulation identity
   *
   * @return value of this object's identity 
   */
public TaskKey getDataId() {
    return this.dataId;
    }

  /**
   * Field start accessor
   *
   * @return field start accessor
   */
public java.sql.Timestamp getStart() {
    return this.start;
    }

  /**
   * Connection shared by all instances
   */
public static DbConnection getSharedConnection() {
    return sharedConnection;
    }

  /**
   * Field description accessor
   *
   * @return field description accessor
   */
public String getDescription() {
    return this.description;
    }

  /**
   * Field state accessor
   *
   * @return field state accessor
   */
public String getState() {
    return this.state;
    }

  /**
   * Field end accessor
   *
   * @return field end accessor
   */
public java.sql.Timestamp getEnd() {
    return this.end;
    }

  /**
   * Field title accessor
   *
   * @return field title accessor
   */
public String getTitle() {
    return this.title;
    }

  /**
   * Record key accessor (symmetric to setData())
   *
   * @return identity of the datum this record represents
   */
public DataObject getData() {
    // This returns the identity key itself, the same object as getDataId().
    return this.dataId;
    }

  /**
   * Primkey column accessor
   *
   * @return field primkey accessor
   */
public String getPrimkey() {
    return this.dataId.getPrimaryKey();
    }

  /**
   * Table name prefix supplied by DbState.
   *
   * @return prefix placed before table names inside SQL
   */
public static String getSchemaPrefix() {
    // Every SQL statement in this class takes its table prefix through this accessor: the one set
    // through setSchemaPrefix(), else the one from DbState.
    if ( !Task.schemaPrefix.equals("") ) {
      return Task.schemaPrefix;
    }
    return DbState.getSchemaPrefix();
    }

  /**
   * Field result accessor
   *
   * @return field result accessor
   */
public String getResult() {
    return this.result;
    }

  /**
   * Records that the object can be added to a database
   *
   * @return true since this class encapsulates an insertable object
   */
public boolean isInsertAllowed() {
    return true;
    }

  /**
   * Whether the identity key is generated automatically
   *
   * @return false
   */
public boolean isAutoKey() {
    // The key is not generated automatically, so a primary key must be set before add(), or the
    // insert fails with COLUMN_NOT_NULLABLE.
    return false;
    }

  /**
   * Records that the added object can be deleted from a database
   *
   * @return true since this class encapsulates an deletable object
   */
public boolean isDeleteAllowed() {
    return true;
    }

  /**
   * Reports whether or not this object operates in a logging mode
   *
   * @return false
   */
public boolean isLoggable() {
    return false;
    }

  /**
   * Determines if this object is read only
   *
   * @return false
   */
public boolean isReadOnly() {
    return false;
    }

  /**
   * Records that the object is retrievable from a database
   *
   * @return true since this class encapsulates a retrievable object
   */
public boolean isRetrieveAllowed() {
    return true;
    }

  /**
   * Record modification tracking method that also checks the identity key
   *
   * @return true if either this record or its identity key
   *         has been modified, otherwise false
   */
public boolean isModified() {
    // A record counts as changed when either its columns or its identity key have been changed.
    return super.isModified() || this.dataId.isModified();
    }

  /**
   * Indicator that table record composite datum members
   *
   * @return false      all of the components are simple - strings, ints, etc
   */
public boolean isCompound() {
    return false;
    }

  /**
   * Indicates if there are any many-valued relationships with other objects
   *
   * @return false      all of the components are singular
   */
public boolean isMultiValued() {
    return false;
    }

  /**
   * Implied property that indicates that this dataholder is capable
   * of persisting its state.
   *
   * @return always true
   */
public boolean isPersistable() {
    return true;
    }

  /**
   * Retrieve the object data from a database based on the primary key.
   *
   * @exception DataException wraps internal exceptions
   */
public void retrieve() throws DataException {
    if ( !isRemote() && canDelegate() ) {
      delegate("retrieve()", new Object [0]);
      return;
    }

    try {
      if ( getConnection() == null ) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      this.statement= getConnection().getJdbcConnection().prepareStatement(
          "SELECT              \"etat\"," +
          "             \"debut\"," +
          "             \"fin\"," +
          "             \"intitule\"," +
          "             \"description\"," +
          "             \"resultat\"" +
          "         FROM " + getSchemaPrefix() + "\"task\" WHERE " +
          
          "             \"primkey\" = ? "
          );
      // The key must be present and at most 10 chars before the lookup runs.
      if ( this.getPrimkey() == null ) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      }
      else if ( getPrimkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      this.statement.setObject(1,this.getPrimkey(), Types.CHAR);
      java.sql.ResultSet rset= this.statement.executeQuery();
      // Only the first matching row is read. No match raises METHOD_NO_RESULTS before any field is
      // changed.
      boolean moreRows= rset.next();
      if ( moreRows == false ) {
        this.statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }
      else {
        // Each wasNull() check must directly follow its getter, because it reports on the last
        // column read.
        updateState(rset.getString(1));
        if ( rset.wasNull() ) {
          updateState(null);
        }
        // A null timestamp is stored as null explicitly, the same way as the string columns.
        updateStart( rset.getTimestamp(2));
        if ( rset.wasNull() ) {
          updateStart( null  );
        }
        updateEnd( rset.getTimestamp(3));
        if ( rset.wasNull() ) {
          updateEnd( null  );
        }
        updateTitle(rset.getString(4));
        if ( rset.wasNull() ) {
          updateTitle(null);
        }
        updateDescription(rset.getString(5));
        if ( rset.wasNull() ) {
          updateDescription(null);
        }
        updateResult(rset.getString(6));
        if ( rset.wasNull() ) {
          updateResult(null);
        }
      }
      rset.close();
      this.statement.close();
      }
    catch ( SQLException e ) {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
      }
    finally {
      try {if ( this.statement != null ) this.statement.close();}
      catch ( SQLException e ) {
        throw new DataException("ERROR_IN_METHOD", "retrieve() ", e); }
      this.statement= null;
      // The executing flag is always reset, whether the retrieve succeeded or failed.
      setExecuting(false);
      }
    // A successful retrieve leaves the record unmodified even though every column was just
    // overwritten.
    setModified(false);
    this.eventSink.fireRetrieved("retrieve()", null);

  }

  /**
   * Sets all fields as modified or updated at once
   */
void markAllModified() {
    // Only the column flags are set. The identity key's dirty state is left unchanged.
    for ( int col= 0; col < this.modified.length; col++ ) {
      this.modified[col]= true;
    }

  }

  /**
   * Sets the identity key
   *
   * @param anObjectSpaceKey identity node information to apply on
   *    this resource
   * @exception DataException if the key is null
   */
public void setDataId(TaskKey anObjectSpaceKey) throws DataException {
    if ( anObjectSpaceKey == null ) {
      throw new DataException("CANT_SET_DATAID_NULL");
    }
    TaskKey old= this.dataId;
    this.dataId= anObjectSpaceKey;
    this.persister.bindDataId(this.dataId);
    this.setModified(true);
    // Every null flag of the new key is set to true after binding. Both events below read the old
    // key, which is never null because the constructors and this method never store a null key.
    for ( int colidx= 0; colidx < this.dataId.nullFlags.length; colidx++  ) {
      this.dataId.nullFlags[colidx]= true;
    }
    firePropertyChange("dataId", old, anObjectSpaceKey);
    // old.getPrimaryKey() is safe to call because dataId is never null.
    firePropertyChange("primkey", old.getPrimaryKey(), anObjectSpaceKey.getPrimaryKey());

  }

  /**
   * Field start mutator
   *
   * @param aTimestamp field start mutator
   */
public void setStart(java.sql.Timestamp aTimestamp) {
    java.sql.Timestamp oldvalue= this.start;
    // The index in modified[] matches this column's position in tableInfo. Here 1 stands for
    // debut.
    modified[1]= true;
    this.start= aTimestamp;
    this.setModified(true);
    this.notifier.fireChange("debut", oldvalue, aTimestamp);
    }

  /**
   * Connection shared by all instances
   */
public static void setSharedConnection(DbConnection aConnection) {
    // The value is held in a static field, so it applies to every Task without an explicit
    // connection, including instances already created.
    sharedConnection= aConnection;
    }

  /**
   * Field description mutator
   *
   * @param aString field description mutator
   */
public void setDescription(String aString) {
    String oldvalue= this.description;
    // Index 4 stands for description.
    modified[4]= true;
    this.description= aString;
    this.setModified(true);
    this.notifier.fireChange("description", oldvalue, aString);
    }

  /**
   * Field state mutator
   *
   * @param aString field state mutator
   */
public void setState(String aString) {
    String oldvalue= this.state;
    // Index 0 stands for etat, the first data column.
    modified[0]= true;
    this.state= aString;
    this.setModified(true);
    this.notifier.fireChange("etat", oldvalue, aString);
    }

  /**
   * Field end mutator
   *
   * @param aTimestamp field end mutator
   */
public void setEnd(java.sql.Timestamp aTimestamp) {
    java.sql.Timestamp oldvalue= this.end;
    // Index 2 stands for fin.
    modified[2]= true;
    this.end= aTimestamp;
    this.setModified(true);
    this.notifier.fireChange("fin", oldvalue, aTimestamp);
    }

  /**
   * Field title mutator
   *
   * @param aString field title mutator
   */
public void setTitle(String aString) {
    String oldvalue= this.title;
    // Index 3 stands for intitule.
    modified[3]= true;
    this.title= aString;
    this.setModified(true);
    this.notifier.fireChange("intitule", oldvalue, aString);
    }

  /**
   * Sets the modified state; clearing it also clears the change flags
   * of the identity key and of the columns
   *
   * @param aFlag whether or not to treat as modified
   */
public void setModified(boolean aFlag) {
    // Column and key change flags are cleared only when the flag is false. Setting true leaves
    // them as they are, so individual column flags survive.
    if ( aFlag == false ) {
      this.dataId.setDirty(false);
      for ( int col= 0; col < this.modified.length; col++ ) {
        this.modified[col]= false;
      }
    }
    super.setModified(aFlag);

  }

  /**
   * Sets the identity key of this object (symmetric to getData()).
   *
   * @param aDataHolder identity key, expected to be a TaskKey
   * @throws DataException if the key is null
   */
public void setData(DataObject aDataHolder) throws DataException {
    // The cast fails for any DataObject that is not a TaskKey. A null still reaches setDataId,
    // which rejects it.
    setDataId((TaskKey)aDataHolder);

  }

  /**
   * Primkey column mutator
   *
   * @param anObject field primkey value
   */
public void setPrimkey(String anObject) {
    // The key value goes to the identity key and not to modified[]. isModified() still reports the
    // change through dataId, and update() then writes all columns.
    this.dataId.setPrimaryKey(anObject);
    }

  /**
   * Sets the schema prefix string
   *
   * @param aSchemaName new schema prefix
   */
public static void setSchemaPrefix(String aSchemaName) {
    // The prefix is normalised to end in '.'. For example, null gives "", "" stays "", "app"
    // becomes "app." and "app." is kept.
    if ( aSchemaName == null ) {
      Task.schemaPrefix= "";
    } 
    else if ( aSchemaName.equals("") ) {
      Task.schemaPrefix= aSchemaName;
    } else if ( !aSchemaName.endsWith(".")  ) {
      Task.schemaPrefix= aSchemaName + ".";
    } else {
      Task.schemaPrefix= aSchemaName;
    }

  }

  /**
   * Field result mutator
   *
   * @param aString field result mutator
   */
public void setResult(String aString) {
    String oldvalue= this.result;
    // Index 5 stands for resultat, the last data column.
    modified[5]= true;
    this.result= aString;
    this.setModified(true);
    this.notifier.fireChange("resultat", oldvalue, aString);
    }

  /**
   * Property values separated by '.'
   *
   * @return values as a string
   */
public String toString() {
    // This uses "." as the delimiter, the same character the schema prefix ends in.
    return join(".");

  }

  /**
   * Property values separated by a string
   *
   * @param delim text to separate items with
   * @return data contents associated with this object
   */
public String join (String delim) {
    // Nulls print as "null". Example: key "T1", state "O" and all else null give
    // "T1.O.null.null.null.null.null" with the "." delimiter.
    return this.getPrimkey() + delim +
        this.getState() + delim +
        this.getStart() + delim +
        this.getEnd() + delim +
        this.getTitle() + delim +
        this.getDescription() + delim +
        this.getResult() ;

      }

  /**
   * Updates only changed fields into the database for this object.
   *
   * @exception DataException wraps internal exceptions
   */
public void update() throws DataException {
    if ( !isRemote() && canDelegate() ) {
      // A null argument array is enough here because dispatch() reads no arguments for "update()".
      delegate("update()", null);
      return;
    }

    try {
      if ( getConnection() == null ) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // Only update() rejects an unchanged record. The record counts as changed if any column flag
      // is set or if the identity key itself is dirty.
      if ( !isModified() ) {
        throw new DataException("NO_CHANGES_MADE");
      }
      // A changed identity key forces every column into the statement, so the whole row is written
      // rather than only the flagged columns.
      if ( this.dataId.isModified() ) {
        this.markAllModified();
      }
      // The SET list comes from the flags, so its placeholder order depends on the binding order
      // below.
      this.statement= this.getConnection().getJdbcConnection()
          .prepareStatement(tableInfo.buildUpdate(getSchemaPrefix(), modified));
      // Placeholders are numbered in the same order as modified[] indices 0 to 5, which must match
      // the data column order in tableInfo. Example: modified = {true, false, false, true, false,
      // false} binds etat at 1, intitule at 2 and primkey at 3 for the WHERE clause.
      int colnum= 1;
      if ( modified[0] ) {
        if ( this.getState() == null ) {
          throw new DataException("COLUMN_NOT_NULLABLE", "etat");
        }
        else if ( getState().length() > 1) {
          throw new DataException("INVALID_LENGTH", "etat");
        }
        this.statement.setObject(colnum++,this.getState(), Types.CHAR);
      }
      if ( modified[1] ) {
        if ( this.getStart() == null ) {
          throw new DataException("COLUMN_NOT_NULLABLE", "debut");
        }
        this.statement.setObject(colnum++,this.getStart(), Types.TIMESTAMP);
      }
      if ( modified[2] ) {
        if ( this.getEnd() == null ) {
          throw new DataException("COLUMN_NOT_NULLABLE", "fin");
        }
        this.statement.setObject(colnum++,this.getEnd(), Types.TIMESTAMP);
      }
      if ( modified[3] ) {
        if ( this.getTitle() == null ) {
          this.statement.setNull(colnum++,Types.VARCHAR);
        }
        else if ( getTitle().length() > 255) {
          throw new DataException("INVALID_LENGTH", "intitule");
        }
        else {
          this.statement.setObject(colnum++,this.getTitle(), Types.VARCHAR);
        }
      }
      if ( modified[4] ) {
        if ( this.getDescription() == null ) {
          this.statement.setNull(colnum++,Types.VARCHAR);
        }
        else if ( getDescription().length() > 255) {
          throw new DataException("INVALID_LENGTH", "description");
        }
        else {
          this.statement.setObject(colnum++,this.getDescription(), Types.VARCHAR);
        }
      }
      if ( modified[5] ) {
        if ( this.getResult() == null ) {
          this.statement.setNull(colnum++,Types.VARCHAR);
        }
        else if ( getResult().length() > 255) {
          throw new DataException("INVALID_LENGTH", "resultat");
        }
        else {
          this.statement.setObject(colnum++,this.getResult(), Types.VARCHAR);
        }
      }
      if ( this.getPrimkey() == null ) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      }
      else if ( getPrimkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      // The current primary key is always bound last, after however many modified columns came
      // before it.
      this.statement.setObject(colnum++,this.getPrimkey(), Types.CHAR);
      int updrows= this.statement.executeUpdate();
      if ( updrows == 0 ) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if ( updrows > 1 ) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      }
    catch ( SQLException e ) {
      throw new DataException("ERROR_IN_METHOD", "update() ", e);
      }
    finally {
      // the statement is not yet prepared when an early check failed
      try {if ( this.statement != null ) this.statement.close();}
      catch ( SQLException e ) {
        throw new DataException("ERROR_IN_METHOD", "update() ", e); }
      // The field is cleared whether the statement was prepared or not, so the next operation
      // starts without a statement.
      this.statement= null;
      setExecuting(false);
      }
    // This runs only when no exception escaped, so a failed update keeps its change flags for a
    // retry.
    setModified(false);
    this.eventSink.fireEvent("update()", null);

  }

  /**
   * Updates only changed fields into the database for this object,
   * writing the given key as the new primary key, and then assigns
   * that key to this object
   *
   * @param anObjectSpaceKey new identity key of the record
   * @exception DataException wraps internal exceptions
   */
public void update(TaskKey anObjectSpaceKey) throws DataException {
    if ( !isRemote() && canDelegate() ) {
      delegate("update(dataId)", new Object [] { anObjectSpaceKey });
      return;
    }

    try {
      if ( getConnection() == null ) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // A null key is rejected before any statement is prepared.
      if ( anObjectSpaceKey == null ) {
        throw new DataException("CANT_SET_DATAID_NULL");
      }
      // A changed identity key puts every column into the statement, the same as in update().
      if ( this.dataId.isModified() ) {
        this.markAllModified();
      }
      // The SET list is built from the current flags, after the possible markAllModified above.
      this.statement= this.getConnection().getJdbcConnection()
          .prepareStatement(tableInfo.buildUpdateWithKey(getSchemaPrefix(), modified));
      int colnum= 1;
      // The new key is checked against the same rules as the stored key: it must be non-null and
      // at most 10 chars.
      if ( anObjectSpaceKey.getPrimaryKey() == null ) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      }
      else if ( anObjectSpaceKey.getPrimaryKey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      // The new key takes placeholder 1 because buildUpdateWithKey puts it in the SET list ahead
      // of the data columns. The current key comes last for the WHERE clause. Example: with only
      // etat modified, the new key binds at 1, etat at 2 and the old primkey at 3.
      this.statement.setObject(colnum++,anObjectSpaceKey.getPrimaryKey(), Types.CHAR);
      if ( modified[0] ) {
        if ( this.getState() == null ) {
          throw new DataException("COLUMN_NOT_NULLABLE", "etat");
        }
        else if ( getState().length() > 1) {
          throw new DataException("INVALID_LENGTH", "etat");
        }
        this.statement.setObject(colnum++,this.getState(), Types.CHAR);
      }
      if ( modified[1] ) {
        if ( this.getStart() == null ) {
          throw new DataException("COLUMN_NOT_NULLABLE", "debut");
        }
        this.statement.setObject(colnum++,this.getStart(), Types.TIMESTAMP);
      }
      if ( modified[2] ) {
        if ( this.getEnd() == null ) {
          throw new DataException("COLUMN_NOT_NULLABLE", "fin");
        }
        this.statement.setObject(colnum++,this.getEnd(), Types.TIMESTAMP);
      }
      if ( modified[3] ) {
        if ( this.getTitle() == null ) {
          this.statement.setNull(colnum++,Types.VARCHAR);
        }
        else if ( getTitle().length() > 255) {
          throw new DataException("INVALID_LENGTH", "intitule");
        }
        else {
          this.statement.setObject(colnum++,this.getTitle(), Types.VARCHAR);
        }
      }
      if ( modified[4] ) {
        if ( this.getDescription() == null ) {
          this.statement.setNull(colnum++,Types.VARCHAR);
        }
        else if ( getDescription().length() > 255) {
          throw new DataException("INVALID_LENGTH", "description");
        }
        else {
          this.statement.setObject(colnum++,this.getDescription(), Types.VARCHAR);
        }
      }
      if ( modified[5] ) {
        if ( this.getResult() == null ) {
          this.statement.setNull(colnum++,Types.VARCHAR);
        }
        else if ( getResult().length() > 255) {
          throw new DataException("INVALID_LENGTH", "resultat");
        }
        else {
          this.statement.setObject(colnum++,this.getResult(), Types.VARCHAR);
        }
      }
      if ( this.getPrimkey() == null ) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      }
      else if ( getPrimkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      this.statement.setObject(colnum++,this.getPrimkey(), Types.CHAR);
      int updrows= this.statement.executeUpdate();
      if ( updrows == 0 ) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if ( updrows > 1 ) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      // The new key is adopted only after exactly one row has changed. setDataId marks the record
      // modified, and the setModified(false) after the finally block clears that again.
      setDataId(anObjectSpaceKey);
      }
    catch ( SQLException e ) {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
      }
    finally {
      // the statement is not yet prepared when an early check failed
      try {if ( this.statement != null ) this.statement.close();}
      catch ( SQLException e ) {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e); }
      this.statement= null;
      setExecuting(false);
      }
    setModified(false);
    this.eventSink.fireEvent("update(dataId)", null);

  }

  /**
   * Updates all fields into the database for this object.
   *
   * @exception DataException wraps internal exceptions
   */
public void updateAll() throws DataException {
    if ( !isRemote() && canDelegate() ) {
      delegate("updateAll()", new Object [0]);
      return;
    }

    try {
      if ( getConnection() == null ) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // All six data columns are written whatever the change flags say, so none of the flags is
      // consulted.
      this.statement= getConnection().getJdbcConnection().prepareStatement(
          "UPDATE " + getSchemaPrefix() + "\"task\" SET " +
          "                   \"etat\" = ?, " +
          "                   \"debut\" = ?, " +
          "                   \"fin\" = ?, " +
          "                   \"intitule\" = ?, " +
          "                   \"description\" = ?, " +
          "                   \"resultat\" = ?" +
          "         WHERE " +
          
          "             \"primkey\" = ? "
          );
      if ( this.getState() == null ) {
        throw new DataException("COLUMN_NOT_NULLABLE", "etat");
      }
      else if ( getState().length() > 1) {
        throw new DataException("INVALID_LENGTH", "etat");
      }
      // The placeholder order is etat, debut, fin, intitule, description, resultat, with primkey
      // at 7 for the WHERE clause.
      this.statement.setObject(1,this.getState(), Types.CHAR);
      if ( this.getStart() == null ) {
        throw new DataException("COLUMN_NOT_NULLABLE", "debut");
      }
      this.statement.setObject(2,this.getStart(), Types.TIMESTAMP);
      if ( this.getEnd() == null ) {
        throw new DataException("COLUMN_NOT_NULLABLE", "fin");
      }
      this.statement.setObject(3,this.getEnd(), Types.TIMESTAMP);
      if ( this.getTitle() == null ) {
        this.statement.setNull(4,Types.VARCHAR);
      }
      else if ( getTitle().length() > 255) {
        throw new DataException("INVALID_LENGTH", "intitule");
      }
      else {
        this.statement.setObject(4,this.getTitle(), Types.VARCHAR);
      }
      if ( this.getDescription() == null ) {
        this.statement.setNull(5,Types.VARCHAR);
      }
      else if ( getDescription().length() > 255) {
        throw new DataException("INVALID_LENGTH", "description");
      }
      else {
        this.statement.setObject(5,this.getDescription(), Types.VARCHAR);
      }
      if ( this.getResult() == null ) {
        this.statement.setNull(6,Types.VARCHAR);
      }
      else if ( getResult().length() > 255) {
        throw new DataException("INVALID_LENGTH", "resultat");
      }
      else {
        this.statement.setObject(6,this.getResult(), Types.VARCHAR);
      }
      if ( this.getPrimkey() == null ) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      }
      else if ( getPrimkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      this.statement.setObject(7,this.getPrimkey(), Types.CHAR);
      int updrows= this.statement.executeUpdate();
      if ( updrows == 0 ) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      else if ( updrows > 1 ) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      else {
        this.statement.close();
      }

      }
    catch ( SQLException e ) {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
      }
    finally {
      try {if ( this.statement != null ) this.statement.close();}
      catch ( SQLException e ) {
        throw new DataException("ERROR_IN_METHOD", "updateAll() ", e); }
      this.statement= null;
      setExecuting(false);
      }
    setModified(false);
    this.eventSink.fireEvent("updateAll()", null);

  }

}
