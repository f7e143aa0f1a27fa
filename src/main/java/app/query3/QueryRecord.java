package app.query3;

import app.common.DbState;

import data.BaseRecord;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Data object for a row of the TQUERY table.
 */
public class QueryRecord extends BaseRecord implements Cloneable, Serializable {
  /** Keep track of which of our own columns are modified. */
  boolean[] changed = { false, false, false, false, false };

  /** Our default connection used to connect to the data source. */
  private static DbConnection defaultConnection = null;
  /** Table prefix. */
  private static String prefix = "";
  /** Values for the PK fields. */
  private DataId dataId;
  /** Only used to maintain the DataId reference.*/
  private transient DataHelper dataIdHelper;

  // Declare our fields.
  private String display = null;
  private String queryString1 = null;
  private String queryString2 = null;
  private String queryString3 = null;
  private String queryString4 = null;

  /** Meta data describing our table. */
  static TableDefinition metaData = new TableDefinition(
                     "TQUERY",
                     new String[] { "QUERYNAME",   //0
                                    "NAME",        //1
                                    "FIRSTNAME"	   //2
                     },
                     new String[] { "DISPLAY",     //0
                                    "QUERYSTRING1",//1
                                    "QUERYSTRING2",//2
                                    "QUERYSTRING3",//3
                                    "QUERYSTRING4" //4
                     },
					 new String[] { "QUERYNAME",   //0
	                                "NAME",        //1
	                                "FIRSTNAME"	   //2
                     },
                     null 
                     ); 

  /**
   * Build a new default instance.
   */
  public QueryRecord() {
    this(null, null);
   }

  /**
   * Build a new instance with the specified connection.
   */
  public QueryRecord(DbConnection connection) {
    this(null, connection);
   }

  /**
   * Build a new instance with the specified DataId.
   */
  public QueryRecord(DataId dataId) {
    this(dataId, null);
   }

  /**
   * Build a new instance with the specified DataId and
   * connection.
   */
  public QueryRecord(DataId dataId, DbConnection connection) {
    super(connection);

    // A missing DataId is replaced, so dataId is never null. The key getters read through it
    // without checks.
    if (dataId == null)
      this.dataId = new DataId();  // Create a default id unless one is specified.
    else
      this.dataId = dataId;
    // The helper is built after dataId is assigned, so it refers to the same object this record
    // uses.
    dataIdHelper = new DataHelper( this.dataId, this);
  }
	
  /**
   * Dispatch a method call by its name.
   */
  public void invoke(String action, Object[] params)
            throws Exception {
    // Action strings must match exactly the names the public methods queue. An unmatched name does
    // nothing, and a null action throws NullPointerException.
    if (action.equals("retrieve()")) {
       retrieve51();

    } else if (action.equals("add()")) {
       add45();

    } else if (action.equals("delete()")) {
       delete51();

    } else if (action.equals("updateAll()")) {
       updateAll50();

    } else if (action.equals("update(dataId)")) {
       // Only this branch reads params, and it expects a DataId at index 0.
       updateFromDataId((DataId)params[0]);

    } else if (action.equals("update()")) {
       update52();

    }
  }

  /** Return the event sink. */
  protected EventSink getEventDispatcher() {
    return eventSink;
  }

  /** 
   * Return the default connection.  Uses, in order:
   * (1) the SetDefaultConnection method.
   * (2) the system default.
   */
  protected static DbConnection resolveDefaultConnection () {
    // Unlike getActiveConnection, this ignores any per-instance connection.
    if (defaultConnection != null)
      return defaultConnection;

    // All failing, use the system default.
    return DbConnection.getDefault();
  }

  /** Set the busy indicator. */
  protected void setBusy(boolean busy) {
    super.setBusy(busy);
  }

  /** Close the current statement if one is open, without replacing an exception already thrown. */
  private void closeStatementQuietly() {
    try {
      if (statement != null)
        statement.close();
    } catch (SQLException ex) {
      // The statement is discarded either way.
    }
  }

  // Setter methods allow the compiler to force callers to use the appropriate data type.
  void setDisplayValue(String raw_display) {
    // With tracking off, the field is set without any notification. The raw setters leave the
    // changed flags and the dirty indicator alone, unlike the public setters, so values loaded by
    // retrieve51 are not counted as edits.
    if (tracking) {
      String oldvalue = display;
      display = raw_display;
      changeNotifier.notifyPropertyChanged("display", oldvalue, raw_display);
    } else {
      display = raw_display;
    }
  }

  /**
   * These write into the current DataId without a notification and without setting a changed flag
   * here.
   */
  void setDataIdQueryName(String queryname) {
    this.dataId.setQueryName(queryname);
  }

  void setDataIdName(String name) {
    this.dataId.setName(name);
  }

  void setDataIdFirstName(String firstname) {
    this.dataId.setFirstName(firstname);
  }

  void setQueryString1Raw(String raw_querystring1) {
    if (tracking) {
      String oldvalue = queryString1;
      queryString1 = raw_querystring1;
      changeNotifier.notifyPropertyChanged("querystring1", oldvalue, raw_querystring1);
    } else {
      queryString1 = raw_querystring1;
    }

  }

  void setQueryString2Raw(String raw_querystring2) {
    if (tracking) {
      String oldvalue = queryString2;
      queryString2 = raw_querystring2;
      changeNotifier.notifyPropertyChanged("querystring2", oldvalue, raw_querystring2);
    } else {
      queryString2 = raw_querystring2;
    }

  }

  void setQueryString3Raw(String raw_querystring3) {
    if (tracking) {
      String oldvalue = queryString3;
      queryString3 = raw_querystring3;
      changeNotifier.notifyPropertyChanged("querystring3", oldvalue, raw_querystring3);
    } else {
      queryString3 = raw_querystring3;
    }

  }

  void setQueryString4Raw(String raw_querystring4) {
    if (tracking) {
      String oldvalue = queryString4;
      queryString4 = raw_querystring4;
      changeNotifier.notifyPropertyChanged("querystring4", oldvalue, raw_querystring4);
    } else {
      queryString4 = raw_querystring4;
    }

  }

  /**
   * Add the values currently in QueryName, Name, FirstName, Display,
   * QueryString1, QueryString2, QueryString3, QueryString4 to the database in table
   * TQUERY.
   * @throws DataException if there is a connectivity problem with the underlying database,
   * a value is invalid, or the statement does not affect exactly one row.
   */
  public void add45() throws DataException {

    // When deferred and not already busy, the call is queued under the same action string that
    // invoke matches, and the database is not touched now.
    if ((! isBusy()) && isDeferred()) {
      queueInvoke("add()", new Object[]{});
      return;
    }

    try {
      if (getActiveConnection() == null) {
        // No connection exists
        throw new DataException("NO_CONNECT_EXIST");
      }

      statement = getActiveConnection().getJdbcConnection().prepareStatement(
      "INSERT INTO " + getTableName() + "TQUERY (" + 
      "                   QUERYNAME," + 
      "                   NAME," + 
      "                   FIRSTNAME," + 
      "                   DISPLAY," + 
      "                   QUERYSTRING1," + 
      "                   QUERYSTRING2," + 
      "                   QUERYSTRING3," + 
      "                   QUERYSTRING4 )" + 
      "           VALUES (?," +
      "                   ?," +
      "                   ?," +
      "                   ?," +
      "                   ?," +
      "                   ?," +
      "                   ?," +
      "                   ?) " );

          
      // For each column, if the value is null, the column is valid and must be set to null.
      // Also, if the data is a string type, it cant be too long for related table columns.
      if (getQueryName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      } else if (getQueryName().length() > 150) {
        // Lengths are counted in Java chars: queryname up to 150, name 40, firstname 30, display
        // 1, and each query string 255. A value is checked before it is bound, so a failing value
        // stops the statement before executeUpdate.
        throw new DataException("INVALID_LENGTH", "queryname");
      } else {
        statement.setObject(1, getQueryName(), Types.VARCHAR);
      }

      if (getName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(2, getName(), Types.VARCHAR);
      }

      if (getFirstName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(3, getFirstName(), Types.VARCHAR);
      }

      if (getDisplay()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "display");
      } else if (getDisplay().length() > 1) {
        // Only a length above 1 is rejected, so an empty display passes.
        throw new DataException("INVALID_LENGTH", "display");
      } else {
        // DISPLAY is the only column bound as CHAR rather than VARCHAR.
        statement.setObject(4, getDisplay(), Types.CHAR);
      }

      if (getQueryString1()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
      } else if (getQueryString1().length() > 255) {
        throw new DataException("INVALID_LENGTH", "querystring1");
      } else {
        statement.setObject(5, getQueryString1(), Types.VARCHAR);
      }

      if (getQueryString2()==null) {
        // QUERYSTRING2 to QUERYSTRING4 are the only nullable value columns. A null there is bound
        // as an SQL NULL of type VARCHAR instead of being rejected.
        statement.setNull(6, Types.VARCHAR);
      } else if (getQueryString2().length() > 255) {
        throw new DataException("INVALID_LENGTH", "querystring2");
      } else {
        statement.setObject(6, getQueryString2(), Types.VARCHAR);
      }

      if (getQueryString3()==null) {
        statement.setNull(7, Types.VARCHAR);
      } else if (getQueryString3().length() > 255) {
        throw new DataException("INVALID_LENGTH", "querystring3");
      } else {
        statement.setObject(7, getQueryString3(), Types.VARCHAR);
      }

      if (getQueryString4()==null) {
        statement.setNull(8, Types.VARCHAR);
      } else if (getQueryString4().length() > 255) {
        throw new DataException("INVALID_LENGTH", "querystring4");
      } else {
        statement.setObject(8, getQueryString4(), Types.VARCHAR);
      }

      // Issue the statement.
      int iNumUpdates = statement.executeUpdate();

      // Process the results.
      if (iNumUpdates == 0) {
        statement.close();
        // No Rows Found
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }

      // The row count must be exactly one. A count above one still throws, after the statement has
      // run.
      if (iNumUpdates > 1) {
        statement.close();
        // Multiple Rows Found
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();

    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "add() ", ex);

    } finally {
      closeStatementQuietly();
      // Allow garbage collection.
      statement = null;
      // This runs on success and on failure, so the busy flag is always cleared. setDirty and the
      // event below are reached only when no exception was thrown.
      setBusy(false);
    }

    setDirty(false);
    // Everything succeeded, fire the ok event.
    eventSink.fireEvent("add()", null);

  }

  /**
  * Make a new instance, setting the cloned instance values to be the same as this instance values.
  */
  public Object clone () {
    QueryRecord clonedObj =
        new QueryRecord((DataId)this.dataId.clone(), this.getConnection());
    clonedObj.display = this.display;
    clonedObj.queryString1 = this.queryString1;
    clonedObj.queryString2 = this.queryString2;
    clonedObj.queryString3 = this.queryString3;
    clonedObj.queryString4 = this.queryString4;
    return clonedObj;
  }

  /**
   * Delete the current row from table TQUERY.
   * @throws DataException if there is a connectivity problem with the underlying database,
   * a key value is invalid, or the statement does not affect exactly one row.
   */
  public void delete51() throws DataException {

    if ((! isBusy()) && isDeferred()) {
      queueInvoke("delete()", new Object[]{});
      return;
    }

    try {
      if (getActiveConnection() == null) {
        // No connection exists
        throw new DataException("NO_CONNECT_EXIST");
      }

      // The row is selected by the full three-column key. The value columns are not checked here.
      statement = getActiveConnection().getJdbcConnection().prepareStatement(
      "DELETE FROM " + getTableName() + "TQUERY WHERE " + 
      "             QUERYNAME = ? AND " + 
      "             NAME = ? AND " + 
      "             FIRSTNAME = ? " );

          
      // Key columns must not be null and must fit their table columns.
      if (getQueryName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      } else if (getQueryName().length() > 150) {
        throw new DataException("INVALID_LENGTH", "queryname");
      } else {
        statement.setObject(1, getQueryName(), Types.VARCHAR);
      }

      if (getName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(2, getName(), Types.VARCHAR);
      }

      if (getFirstName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(3, getFirstName(), Types.VARCHAR);
      }

      // Issue the statement.
      int iNumUpdates = statement.executeUpdate();

      // Process the results.
      if (iNumUpdates == 0) {
        statement.close();
        // No Rows Found
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }

      if (iNumUpdates > 1) {
        statement.close();
        // Multiple Rows Found
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();

    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "delete() ", ex);

    } finally {
      closeStatementQuietly();
      // Allow garbage collection.
      statement = null;
      setBusy(false);
    }

    setDirty(false);
    // Everything succeeded, fire the ok event.
    eventSink.fireEvent("delete()", null);

  }

  /**
   * Determine if the argument object is equivalent to this object.
   */
  public boolean equals(Object obj ) {
    // Not the same class, can't be the same object.
    if (! (obj instanceof QueryRecord))
      return false;

    // The keys are compared through DataId.equals before the value columns.
    QueryRecord other = (QueryRecord) obj;
    // Check that both contain the same values.
    if (! dataId.equals(other.dataId))
      return false;

    // The reference test covers the both-null and same-object cases. A null on only one side makes
    // the records unequal.
    if (this.display != other.display) {
      if (this.display == null || other.display == null ) {
        return false;
      }
      if (! this.display.equals(other.display))
        return false;
    }

    if (this.queryString1 != other.queryString1) {
      if (this.queryString1 == null || other.queryString1 == null ) {
        return false;
      }
      if (! this.queryString1.equals(other.queryString1))
        return false;
    }

    if (this.queryString2 != other.queryString2) {
      if (this.queryString2 == null || other.queryString2 == null ) {
        return false;
      }
      if (! this.queryString2.equals(other.queryString2))
        return false;
    }

    if (this.queryString3 != other.queryString3) {
      if (this.queryString3 == null || other.queryString3 == null ) {
        return false;
      }
      if (! this.queryString3.equals(other.queryString3))
        return false;
    }

    if (this.queryString4 != other.queryString4) {
      if (this.queryString4 == null || other.queryString4 == null ) {
        return false;
      }
      if (! this.queryString4.equals(other.queryString4))
        return false;
    }

    return true;
  }

  /** Get all the values for this data object as an array of Objects. */
  public Object[] getValues() {
    // The order is the three key columns followed by the five value columns, matching the INSERT
    // column order in add45.
    return new Object[] { getQueryName(), getName(), getFirstName(), getDisplay(), getQueryString1(), getQueryString2(), getQueryString3(), getQueryString4() };
  }

  /** Get all the values for this data object as an array of Strings. */
  public String[] getStringValues() {
    return new String[] { getQueryName(), getName(), getFirstName(), getDisplay(), getQueryString1(), getQueryString2(), getQueryString3(), getQueryString4() };
  }

  /**
   * Returns the currently active connection: the current connection, the default connection
   * or the system default.  Used by all methods that directly access the data source.
   */
  public DbConnection getActiveConnection() {
    // Lookup order is this instance's connection, then the class-wide default, then
    // DbConnection.getDefault().
    if (getConnection() != null) {
      return getConnection();
    }

    if (getDefaultConnection() != null) {
      return getDefaultConnection();
    }

    return DbConnection.getDefault();
  }

  /**
   * Get the value of the dataId property.
   */
  public DataId getDataId() {
    return dataId;
  }

  /** The default connection to use. */
  public static DbConnection getDefaultConnection() {
    return defaultConnection;
  }

  /**
   * Get the Display property.
   */
  public String getDisplay() {
    return display;
  }

  /** Column: FirstName. get the value of the firstname property of the data object */
  public String getFirstName(){
    return dataId.getFirstName();
  }

  /** Column: Name. get the value of the name property of the data object */
  public String getName(){
    return dataId.getName();
  }

  /** Return the DataObject portion of this record. */
  public DataObject getDataIdRecord() {
    return dataId;
  }

  /** Return the prefix put before the table name in SQL statements. */
  public static String getTableName() {
    // The returned text is placed directly before TQUERY with no separator added, so it must carry
    // its own trailing dot if one is needed.
    return DbState.getSchemaPrefix();
  }

  /**
   * Column: QueryName. get the value of the queryname property.
   */
  public String getQueryName() {
    return dataId.getQueryName();
  }

  /**
   * Column: QueryString1. get the value of the querystring1 property.
   */
  public String getQueryString1() {
    return queryString1;
  }

  /**
   * Column: QueryString2. get the value of the querystring2 property.
   */
  public String getQueryString2() {
    return queryString2;
  }

  /**
   * Column: QueryString3. get the value of the querystring3 property.
   */
  public String getQueryString3() {
    return queryString3;
  }

  /**
   * Column: QueryString4. get the value of the querystring4 property.
   */
  public String getQueryString4() {
    return queryString4;
  }

  /** Does this table support updates? */
  public boolean isUpdatable() {
    return
         true;
  }

  /** Is this table deletable? */
  public boolean isDeletable() {
    return
         false;
  }

  /** Is this object an AutoIncrement record? */
  public boolean isAutoIncrement() {
    return
         false;
  }

  /**
   * Does this record, or its DataId, have any changes?
   */
  public boolean hasChanges() {
    // A change to the key columns alone counts as a change, because the DataId is checked as well.
    return super.hasChanges() ||
             this.dataId.hasChanges();
  }

  /** Is this data read-only? */
  public boolean isReadOnly() {
    return false;
  }

  /** Does this table supply the data for only one row? */
  public boolean isSingleRow() {
    return false;
  }
  /** Is this data table a cached table? */
  public boolean isCached() {
    return false;
  }
  /** Does this table support transactions? */
  public boolean isTransactional() {
    return true;
  }
  /** Is this table searchable? */
  public boolean isSearchable() {
    return true;
  }
  /** Is this table valid? */
  public boolean isValid() {
    return true;
  }

  public boolean isHidden() {
    return false;
  }

  /**
   * Retrieve the current row from table TQUERY and from this give the properties
   * display, querystring1, querystring2, querystring3, querystring4.
   * @throws DataException if there is a connectivity problem with the underlying database,
   * a key value is invalid, or the current record matches no rows.
   */
  public void retrieve51() throws DataException {

    if ((! isBusy()) && isDeferred()) {
      queueInvoke("retrieve()", new Object[]{});
      return;
    }

    try {
      if (getActiveConnection() == null) {
        // No connection exists
        throw new DataException("NO_CONNECT_EXIST");
      }

      // Result positions 1 to 5 follow this SELECT list and are read by those positions below.
      statement = getActiveConnection().getJdbcConnection().prepareStatement(
      "SELECT              DISPLAY," + 
      "             QUERYSTRING1," + 
      "             QUERYSTRING2," + 
      "             QUERYSTRING3," + 
      "             QUERYSTRING4 " + 
      "        FROM " + getTableName() + "TQUERY WHERE " + 
      "             QUERYNAME = ? AND " + 
      "             NAME = ? AND " + 
      "             FIRSTNAME = ? " );

          
      // Key columns must not be null and must fit their table columns.
      if (getQueryName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      } else if (getQueryName().length() > 150) {
        throw new DataException("INVALID_LENGTH", "queryname");
      } else {
        statement.setObject(1, getQueryName(), Types.VARCHAR);
      }

      if (getName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(2, getName(), Types.VARCHAR);
      }

      if (getFirstName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(3, getFirstName(), Types.VARCHAR);
      }

      // Issue the statement.
      ResultSet result = statement.executeQuery();

      // Process the results.
      if (result.next()) {
        // Get the values for the Columns
        setDisplayValue( result.getString(1) );
        // wasNull reports on the column read just before it, so each check must stay directly
        // after its own getString.
        if (result.wasNull())
          setDisplayValue( null );

        setQueryString1Raw( result.getString(2) );
        if (result.wasNull())
          setQueryString1Raw( null );

        setQueryString2Raw( result.getString(3) );
        if (result.wasNull())
          setQueryString2Raw( null );

        setQueryString3Raw( result.getString(4) );
        if (result.wasNull())
          setQueryString3Raw( null );

        setQueryString4Raw( result.getString(5) );
        if (result.wasNull())
          setQueryString4Raw( null );

        statement.close();
      } else {
        // When no row matches the key, the properties keep their earlier values and
        // METHOD_NO_RESULTS is thrown.
        statement.close();
        // No Rows Found
        throw new DataException("METHOD_NO_RESULTS");
      }

    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);

    } finally {
      // Closing the statement also closes its result set.
      closeStatementQuietly();
      // Allow garbage collection.
      statement = null;
      setBusy(false);
    }

    // Success here fires a retrieve event rather than the plain event used by the other
    // operations.
    setDirty(false);
    // Everything succeeded, fire the retrieve event.
    eventSink.fireRetrieveEvent("retrieve()", null);

  }

  /** Mark all fields 'changed', for a forced update. */
  void markAllChanged() {
    // Indexes follow the value-column order in metaData: 0 DISPLAY, 1 QUERYSTRING1, 2
    // QUERYSTRING2, 3 QUERYSTRING3, 4 QUERYSTRING4. The array length must stay equal to the number
    // of value columns.
    for (int i = 0; i < changed.length; i++)
      changed[i] = true;
  }

  /**
   * Setter method for the DataId property.
   */
  public void setDataId(DataId dataId) throws DataException  {
    // Rejecting null before any state changes keeps dataId non-null, which every key getter relies
    // on.
    if (dataId == null)
      throw new DataException("CANT_SET_DATAID_NULL");

    // The old DataId is kept so the key notifications below can report the old and new QUERYNAME,
    // NAME and FIRSTNAME.
    DataId oldDataId = this.dataId;
    this.dataId = dataId;
    // The helper was built with the previous DataId, so it is pointed at the new one too.
    dataIdHelper.setDataId(dataId);
    setDirty(true);
    // Flag each field in the DataId as changed.
    for (int i = 0; i < dataId.fieldChanged.length; i++)
      dataId.fieldChanged[i] = true;
    notifyChange("dataId", oldDataId, dataId);
    notifyChange("queryname", oldDataId.getQueryName(), dataId.getQueryName());
    notifyChange("name", oldDataId.getName(), dataId.getName());
    notifyChange("firstname", oldDataId.getFirstName(), dataId.getFirstName());
  }

  /**
   * Set the default connection to use.
   */
  public static void setDefaultConnection(DbConnection connection) {
    defaultConnection = connection;
  }

  /**
   * Setter method for the Display property.
   */
  public void setDisplay(String display) {
    String oldDisplay = this.display;
    // Index 0 is DISPLAY in metaData, so update52 includes DISPLAY in the SET list.
    this.changed[0] = true;
     this.display = display;
    setDirty(true);
    changeNotifier.notifyPropertyChanged("display", oldDisplay, display);
  }

  /** Pass a value on to the DataId. */
  public void setDataIdDisplay(String display){
    dataId.setDisplay(display);
  }

  /** Set or clear the dirty indicator. */
  public void setDirty(boolean dirty) {
    // Only clearing is propagated. false resets the DataId's dirty state and all changed flags,
    // while true leaves the existing flags as they are.
    if (! dirty) {
      dataId.setDirty(false);
      for (int i = 0; i < changed.length; ++i)
        changed[i] = false;
    }
    super.setDirty(dirty);
  }

  /** Pass a value on to the DataId. */
  public void setDataIdQueryString1(String querystring1){
    dataId.setQueryString1(querystring1);
  }

  /** Set the DataId from a DataObject. */
  public void setDataIdFromRecord(DataObject rec) throws DataException {
    setDataId((DataId) rec);
  }

  /** Set the table prefix, ending it with a dot when not empty. */
  public static void setPrefix(String pfx) {
    // For example, null gives "", "S" gives "S.", and "S." is kept as it is.
    if (pfx == null)
      prefix = "";
    else if (pfx.equals(""))
      prefix = pfx;
    else if (pfx.endsWith("."))
      prefix = pfx;
    else
      prefix = pfx + ".";
  }

  /** Pass a value on to the DataId. */
  public void setDataIdQueryString2(String querystring2){
    dataId.setQueryString2(querystring2);
  }

  /**
   * Setter method for the QueryString1 property.
   */
  public void setQueryString1(String queryString1) {
    String oldQueryString1 = this.queryString1;
    this.changed[1] = true;
    this.queryString1 = queryString1;
    setDirty(true);
    changeNotifier.notifyPropertyChanged("querystring1", oldQueryString1, queryString1);
  }

  /**
   * Setter method for the QueryString2 property.
   */
  public void setQueryString2(String queryString2) {
    String oldQueryString2 = this.queryString2;
    this.changed[2] = true;
    this.queryString2 = queryString2;
    setDirty(true);
    changeNotifier.notifyPropertyChanged("querystring2", oldQueryString2, queryString2);
  }

  /**
   * Setter method for the QueryString3 property.
   */
  public void setQueryString3(String queryString3) {
    String oldQueryString3 = this.queryString3;
    this.changed[3] = true;
    this.queryString3 = queryString3;
    setDirty(true);
    changeNotifier.notifyPropertyChanged("querystring3", oldQueryString3, queryString3);
  }

  /**
   * Setter method for the QueryString4 property.
   */
  public void setQueryString4(String queryString4) {
    String oldQueryString4 = this.queryString4;
    this.changed[4] = true;
    this.queryString4 = queryString4;
    setDirty(true);
    changeNotifier.notifyPropertyChanged("querystring4", oldQueryString4, queryString4);
  }

  /**
   * Representation of this DataObject using '.' as a delimiter between field values.
   */
  public String toString() {
    return toDelimitedString(".");
  }
  
  /**
   * Generate a delimited string given an arbitrary string delimiter between field values.
   */  
  public String toDelimitedString(String delimiter) {
    // Null fields print as "null" through string concatenation. With keys q, n, f, display Y,
    // querystring1 x and the rest null, toString gives q.n.f.Y.x.null.null.null.
    return
		getQueryName() + delimiter + 
		getName() + delimiter + 
		getFirstName() + delimiter + 
		getDisplay() + delimiter + 
		getQueryString1() + delimiter + 
		getQueryString2() + delimiter + 
		getQueryString3() + delimiter + 
		getQueryString4(); 
  }
  /**
   * Update the changed columns of the current row in table TQUERY.
   * @throws DataException if there is a connectivity problem with the underlying database,
   * nothing was changed, a value is invalid, or the statement does not affect exactly one row.
   */
  public void update52() throws DataException {

    // invoke never reads params for "update()", so the null array is not dereferenced on that
    // path.
    if ((! isBusy()) && isDeferred()) {
      queueInvoke("update()", null);
      return;
    }

    try {
      if (getActiveConnection() == null) {
        // No connection exists
        throw new DataException("NO_CONNECT_EXIST");
      }

      // hasChanges also counts DataId changes, so a change to the keys alone passes this check.
      if (! hasChanges()) {
        throw new DataException("NO_CHANGES_MADE");
      }

      // If inherited DataId is changed, force all WHERE columns and update columns.
      if (dataId.hasChanges())
        markAllChanged();

      // The SET list is built from the changed flags, and the parameters below are bound in flag
      // order 0 to 4, then the three key columns. With only changed[1] and changed[3] set,
      // QUERYSTRING1 is parameter 1, QUERYSTRING3 is parameter 2, and QUERYNAME, NAME and
      // FIRSTNAME are parameters 3 to 5.
      statement = getActiveConnection().getJdbcConnection().prepareStatement(metaData.updateStatement(getTableName(), changed));

          
      // Set parameters in the order in which the columns are set in the SQL string.
      int colNum = 1;
      
      // When the DataId has changes, markAllChanged has set every flag, so all five value columns
      // are bound. DISPLAY and QUERYSTRING1 must then be non-null even if only a key changed.
      if (changed[0]) {
        if (getDisplay()==null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "display");
        } else if (getDisplay().length() > 1) {
          throw new DataException("INVALID_LENGTH", "display");
        } else {
          statement.setObject(colNum++, getDisplay(), Types.CHAR);
        }
      }
      if (changed[1]) {
        if (getQueryString1()==null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
        } else if (getQueryString1().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring1");
        } else {
          statement.setObject(colNum++, getQueryString1(), Types.VARCHAR);
        }
      }
      if (changed[2]) {
        if (getQueryString2()==null) {
          statement.setNull(colNum++, Types.VARCHAR);
        } else if (getQueryString2().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring2");
        } else {
          statement.setObject(colNum++, getQueryString2(), Types.VARCHAR);
        }
      }
      if (changed[3]) {
        if (getQueryString3()==null) {
          statement.setNull(colNum++, Types.VARCHAR);
        } else if (getQueryString3().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring3");
        } else {
          statement.setObject(colNum++, getQueryString3(), Types.VARCHAR);
        }
      }
      if (changed[4]) {
        if (getQueryString4()==null) {
          statement.setNull(colNum++, Types.VARCHAR);
        } else if (getQueryString4().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring4");
        } else {
          statement.setObject(colNum++, getQueryString4(), Types.VARCHAR);
        }
      }

      // Key columns must not be null and must fit their table columns.
      if (getQueryName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      } else if (getQueryName().length() > 150) {
        throw new DataException("INVALID_LENGTH", "queryname");
      } else {
        statement.setObject(colNum++, getQueryName(), Types.VARCHAR);
      }

      if (getName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(colNum++, getName(), Types.VARCHAR);
      }

      if (getFirstName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(colNum++, getFirstName(), Types.VARCHAR);
      }

      // Issue the statement.
      int iNumUpdates = statement.executeUpdate();

      // Process the results.
      if (iNumUpdates == 0) {
        // No Rows Found
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }

      if (iNumUpdates > 1) {
        // Multiple Rows Found
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "update() ", ex);

     } finally {
      // A close failure here is thrown in place of any exception already leaving the try block.
      try {
        // The statement is not prepared when an early check failed.
        if (statement != null)
          statement.close();
      } catch (SQLException ex) {
        throw new DataException("ERROR_IN_METHOD", "update() ", ex);
      }
      statement = null;
      setBusy(false);
    }

    setDirty(false);
    // Everything succeeded, fire the ok event.
    eventSink.fireEvent("update()", null);

  }

  /**
   * Update the current row in table TQUERY, setting its key columns from the given DataId.
   * @throws DataException if there is a connectivity problem with the underlying database,
   * a value is invalid, or the statement does not affect exactly one row.
   */
  public void updateFromDataId(DataId dataId) throws DataException {

    // The argument is queued with the call, and invoke reads it back as params[0].
    if ((! isBusy()) && isDeferred()) {
      queueInvoke("update(dataId)", new Object[]{dataId});
      return;
    }

    try {
      if (getActiveConnection() == null) {
        // No connection exists
        throw new DataException("NO_CONNECT_EXIST");
      }

      // This check comes after the connection check, so a null DataId fails before any statement
      // is prepared.
      if (dataId == null) {
        throw new DataException("CANT_SET_DATAID_NULL");
      }

      // If inherited DataId is changed, force all WHERE columns and SET columns.
      if (this.dataId.hasChanges())
        markAllChanged();
      
      // Parameters are bound in this order: the three new key values from the argument, then the
      // changed columns, then the current key values. With only changed[0] set, parameters 1 to 3
      // are the new keys, 4 is DISPLAY, and 5 to 7 are the current keys.
      statement = getActiveConnection().getJdbcConnection().prepareStatement(metaData.updateStatementForDataId(getTableName(), changed));
      // Fill in the parameter for each column, should match the SQL prepareStatement column order.
      int colNum = 1;

      // For each column get the value from the argument data object and put it in the column.
      if (dataId.getQueryName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      } else if (dataId.getQueryName().length() > 150) {
        throw new DataException("INVALID_LENGTH", "queryname");
      } else {
        statement.setObject(colNum++, dataId.getQueryName(), Types.VARCHAR);
      }

      if (dataId.getName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (dataId.getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(colNum++, dataId.getName(), Types.VARCHAR);
      }

      if (dataId.getFirstName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (dataId.getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(colNum++, dataId.getFirstName(), Types.VARCHAR);
      }

      if (changed[0]) {
        if (getDisplay()==null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "display");
        } else if (getDisplay().length() > 1) {
          throw new DataException("INVALID_LENGTH", "display");
        } else {
          statement.setObject(colNum++, getDisplay(), Types.CHAR);
        }
      }

      if (changed[1]) {
        if (getQueryString1()==null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
        } else if (getQueryString1().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring1");
        } else {
          statement.setObject(colNum++, getQueryString1(), Types.VARCHAR);
        }
      }

      if (changed[2]) {
        if (getQueryString2()==null) {
          statement.setNull(colNum++, Types.VARCHAR);
        } else if (getQueryString2().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring2");
        } else {
          statement.setObject(colNum++, getQueryString2(), Types.VARCHAR);
        }
      }

      if (changed[3]) {
        if (getQueryString3()==null) {
          statement.setNull(colNum++, Types.VARCHAR);
        } else if (getQueryString3().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring3");
        } else {
          statement.setObject(colNum++, getQueryString3(), Types.VARCHAR);
        }
      }

      if (changed[4]) {
        if (getQueryString4()==null) {
          statement.setNull(colNum++, Types.VARCHAR);
        } else if (getQueryString4().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring4");
        } else {
          statement.setObject(colNum++, getQueryString4(), Types.VARCHAR);
        }
      }

      // These key values come from this record, not from the argument, so they select the row as
      // it stood before the key change.
      if (getQueryName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      } else if (getQueryName().length() > 150) {
        throw new DataException("INVALID_LENGTH", "queryname");
      } else {
        statement.setObject(colNum++, getQueryName(), Types.VARCHAR);
      }

      if (getName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(colNum++, getName(), Types.VARCHAR);
      }

      if (getFirstName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(colNum++, getFirstName(), Types.VARCHAR);
      }

      // Issue the statement.
      int iNumUpdates = statement.executeUpdate();

      // Process the results.
      if (iNumUpdates == 0) {
        // No Rows Found
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }

      if (iNumUpdates > 1) {
        // Multiple Rows Found
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      // Set the column properties.
      setDataId(dataId);

    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex);

     } finally {
      try {
        // The statement is not prepared when an early check failed.
        if (statement != null)
          statement.close();
      } catch (SQLException ex) {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex);
      }
      statement = null;
      setBusy(false);
    }

    // setDataId above marks the record dirty. Clearing it here, after that call, leaves the record
    // and its new DataId clean once the update has succeeded.
    setDirty(false);
    // Everything succeeded, fire the ok event.
    eventSink.fireEvent("update(dataId)", null);

  }

  /**
   * Update the current row in TQUERY, setting display, querystring1,
   * querystring2, querystring3, querystring4 to the values currently in Display, QueryString1,
   * QueryString2, QueryString3, QueryString4.
   * @throws DataException if there is a connectivity problem with the underlying database,
   * a value is invalid, or the statement does not affect exactly one row.
   */
  public void updateAll50() throws DataException {

    if ((! isBusy()) && isDeferred()) {
      queueInvoke("updateAll()", new Object[]{});
      return;
    }

    try {
      if (getActiveConnection() == null) {
        // No connection exists
        throw new DataException("NO_CONNECT_EXIST");
      }

      // All five value columns are written regardless of the changed flags, so DISPLAY and
      // QUERYSTRING1 must be set.
      statement = getActiveConnection().getJdbcConnection().prepareStatement(
      "UPDATE " + getTableName() + "TQUERY SET " + 
      "                   DISPLAY = ?, " + 
      "                   QUERYSTRING1 = ?, " + 
      "                   QUERYSTRING2 = ?, " + 
      "                   QUERYSTRING3 = ?, " + 
      "                   QUERYSTRING4 = ?" + 
      "         WHERE " + 
      "             QUERYNAME = ? AND " + 
      "             NAME = ? AND " + 
      "             FIRSTNAME = ? " );

          
      // For each column, if the value is null, the column is valid and must be set to null.
      // Also, if the data is a string type, it cant be too long for related table columns.
      if (getDisplay()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "display");
      } else if (getDisplay().length() > 1) {
        throw new DataException("INVALID_LENGTH", "display");
      } else {
        statement.setObject(1, getDisplay(), Types.CHAR);
      }

      if (getQueryString1()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
      } else if (getQueryString1().length() > 255) {
        throw new DataException("INVALID_LENGTH", "querystring1");
      } else {
        statement.setObject(2, getQueryString1(), Types.VARCHAR);
      }

      if (getQueryString2()==null) {
        statement.setNull(3, Types.VARCHAR);
      } else if (getQueryString2().length() > 255) {
        throw new DataException("INVALID_LENGTH", "querystring2");
      } else {
        statement.setObject(3, getQueryString2(), Types.VARCHAR);
      }

      if (getQueryString3()==null) {
        statement.setNull(4, Types.VARCHAR);
      } else if (getQueryString3().length() > 255) {
        throw new DataException("INVALID_LENGTH", "querystring3");
      } else {
        statement.setObject(4, getQueryString3(), Types.VARCHAR);
      }

      if (getQueryString4()==null) {
        statement.setNull(5, Types.VARCHAR);
      } else if (getQueryString4().length() > 255) {
        throw new DataException("INVALID_LENGTH", "querystring4");
      } else {
        statement.setObject(5, getQueryString4(), Types.VARCHAR);
      }

      // The key columns fill WHERE parameters 6 to 8, after the five SET values.
      if (getQueryName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      } else if (getQueryName().length() > 150) {
        throw new DataException("INVALID_LENGTH", "queryname");
      } else {
        statement.setObject(6, getQueryName(), Types.VARCHAR);
      }

      if (getName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      } else {
        statement.setObject(7, getName(), Types.VARCHAR);
      }

      if (getFirstName()==null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      } else if (getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      } else {
        statement.setObject(8, getFirstName(), Types.VARCHAR);
      }

      // Issue the statement.
      int iNumUpdates = statement.executeUpdate();

      // Process the results.
      if (iNumUpdates == 0) {
        statement.close();
        // No Rows Found
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }

      if (iNumUpdates > 1) {
        statement.close();
        // Multiple Rows Found
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();

    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ", ex);

    } finally {
      closeStatementQuietly();
      // Allow garbage collection.
      statement = null;
      setBusy(false);
    }

    setDirty(false);
    // Everything succeeded, fire the ok event.
    eventSink.fireEvent("updateAll()", null);

  }

  }
