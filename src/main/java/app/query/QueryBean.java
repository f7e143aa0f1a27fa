/*
 * Maps one row of the TQUERY table. The three key columns (query name, name, first name) live in a
 * QueryData object, while a one-character display value and four query-string columns are held
 * directly on the bean. The add, retrieve, delete and update methods each prepare a JDBC statement
 * on the connection from getConnection, check nullability and length in Java before binding, and
 * require exactly one affected row. They then close the statement, clear the change flags and
 * report completion to the event sink. A client-side remote bean instead forwards each operation
 * by its signature string through invokeRemote, and invokeMethod maps those same strings back to
 * local calls. The public updateX mutators set per-column change flags, which update() and
 * updateWithData() use to write only the altered columns.
 */
package app.query;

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

/**
 * Key values are read through getQueryName, getName and getFirstName, which delegate to data,
 * while the five value fields are plain strings, so equals, clone and the SQL methods must handle
 * both parts.
 */
public class QueryBean extends BaseRecord
  implements Cloneable, Serializable
{
  /**
   * Class-wide connection used by every instance that has no explicit connection; getConnection
   * consults it before DbConnection.getDefault().
   */
  private static DbConnection defaultConnection;
  /**
   * Empty means getTablePrefix falls back to DbState.getSchemaPrefix(); setTablePrefix keeps it
   * either empty or ending in a dot.
   */
  private static String tablePrefix = "";
  /**
   * Holder of the three key columns; it is never null after construction, and setData refuses
   * null.
   */
  private QueryData data;
  private String display = null;
  private String queryString1 = null;
  private String queryString2 = null;
  private String queryString3 = null;
  private String queryString4 = null;
  /**
   * Created in the constructor from data and this bean, and re-pointed by setData; being
   * transient, it is left out of the serialized form.
   */
  private transient DataHelper binder;
  // change flags for DISPLAY, QUERYSTRING1..QUERYSTRING4, used to build partial updates
  boolean[] changed = { false, false, false, false, false };

  /**
   * The second array lists the value columns in the same order as the changed flags: DISPLAY at
   * index 0 and QUERYSTRING1 to QUERYSTRING4 at 1 to 4. buildUpdateSql and buildUpdateSqlForData
   * receive those flags against this definition.
   */
  static TableDefinition tableMeta = new TableDefinition("TQUERY", new String[] { "QUERYNAME", "NAME", "FIRSTNAME" }, new String[] { "DISPLAY", "QUERYSTRING1", "QUERYSTRING2", "QUERYSTRING3", "QUERYSTRING4" }, new String[] { "QUERYNAME", "NAME", "FIRSTNAME" }, null);

  public QueryBean()
  {
    this(null, null);
  }

  public QueryBean(DbConnection explicitConnection)
  {
    this(null, explicitConnection);
  }

  public QueryBean(QueryData dataId)
  {
    this(dataId, null);
  }

  /**
   * All other constructors delegate here. A null dataId gets an empty QueryData so that data is
   * never null, and the binder is created only after data is assigned because it is built from it.
   */
  public QueryBean(QueryData dataId, DbConnection explicitConnection)
  {
    super(explicitConnection);

    if (dataId == null)
      this.data = new QueryData();
    else {
      this.data = dataId;
    }
    this.binder = new DataHelper(this.data, this);
  }

  /**
   * Maps the signature strings that the public methods pass to invokeRemote back to local calls.
   * An unrecognised name does nothing, and "update(dataId)" expects a QueryData in values[0],
   * otherwise the cast fails.
   */
  public void invokeMethod(String methodName, Object[] values)
    throws Exception
  {
    if (methodName.equals("retrieve()"))
      retrieve();
    else if (methodName.equals("add()"))
      add();
    else if (methodName.equals("delete()"))
      delete();
    else if (methodName.equals("updateAll()"))
      updateAll();
    else if (methodName.equals("update(dataId)"))
      updateWithData((QueryData)values[0]);
    else if (methodName.equals("update()"))
      update();
  }

  protected EventSink getListener()
  {
    return this.eventSink;
  }

  /**
   * Unlike getConnection, this ignores any explicit connection: it returns the static default if
   * one is set, else DbConnection.getDefault().
   */
  protected static DbConnection getConnectionOrDefault()
  {
    if (defaultConnection != null) {
      return defaultConnection;
    }

    return DbConnection.getDefault();
  }

  protected void setExecuting(boolean executing)
  {
    super.setExecuting(executing);
  }

  /**
   * Package-private setter used by retrieve. It sets no column flag and does not call setChanged,
   * and it notifies the listener only when events are enabled, so loading from the database does
   * not mark the bean as modified.
   */
  void setDisplay(String inputString)
  {
    if (this.eventsEnabled) {
      String oldValue = this.display;
      this.display = inputString;
      this.listener.notifyChange("display", oldValue, inputString);
    } else {
      this.display = inputString;
    }
  }

  /**
   * These setDataX methods pass straight through to data and touch neither the bean's column flags
   * nor its listener.
   */
  void setDataKey(String key)
  {
    this.data.setDataKey(key);
  }

  void setDataRow(String key)
  {
    this.data.setDataRow(key);
  }

  void setDataValue(String key)
  {
    this.data.setDataValue(key);
  }

  /**
   * Same pattern as setDisplay; the next three setters repeat it for query strings 2 to 4.
   */
  void setQueryString1(String inputString)
  {
    if (this.eventsEnabled) {
      String oldValue = this.queryString1;
      this.queryString1 = inputString;
      this.listener.notifyChange("querystring1", oldValue, inputString);
    } else {
      this.queryString1 = inputString;
    }
  }

  void setQueryString2(String inputString)
  {
    if (this.eventsEnabled) {
      String oldValue = this.queryString2;
      this.queryString2 = inputString;
      this.listener.notifyChange("querystring2", oldValue, inputString);
    } else {
      this.queryString2 = inputString;
    }
  }

  void setQueryString3(String inputString)
  {
    if (this.eventsEnabled) {
      String oldValue = this.queryString3;
      this.queryString3 = inputString;
      this.listener.notifyChange("querystring3", oldValue, inputString);
    } else {
      this.queryString3 = inputString;
    }
  }

  void setQueryString4(String inputString)
  {
    if (this.eventsEnabled) {
      String oldValue = this.queryString4;
      this.queryString4 = inputString;
      this.listener.notifyChange("querystring4", oldValue, inputString);
    } else {
      this.queryString4 = inputString;
    }
  }
  /**
   * Inserts all eight columns as a new row. Length limits are queryname 150, name 40, firstname
   * 30, display 1 and each query string 255. Only query strings 2 to 4 may be null. A failed check
   * throws a DataException, which the SQLException handler does not catch; it passes through the
   * finally block, and the setChanged(false) call and completion event at the end are skipped.
   */
  public void add()
    throws DataException
  {
    // A client-side remote bean forwards the call and returns at once, so no local flags are reset
    // and no completion event fires on this side.
    if (!isServerSide() && isRemote()) {
      invokeRemote("add()", new Object[0]);
      return;
    }
    try {
      // getConnection falls back from the explicit connection to the static default to
      // DbConnection.getDefault(), so this triggers only when that last step also yields null.
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // The table name is rebuilt from getTablePrefix() on every call, so a prefix change applies
      // to the next statement.
      this.statement = getConnection().getJdbcConnection().prepareStatement("INSERT INTO " + getTablePrefix() + "TQUERY (" + "                   QUERYNAME," + "                   NAME," + "                   FIRSTNAME," + "                   DISPLAY," + "                   QUERYSTRING1," + "                   QUERYSTRING2," + "                   QUERYSTRING3," + "                   QUERYSTRING4 )" + "           VALUES (?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?) ");

      if (getQueryName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      }
      if (getQueryName().length() > 150) {
        throw new DataException("INVALID_LENGTH", "queryname");
      }
      // Type code 12 is java.sql.Types.VARCHAR; display is bound below with 1, which is
      // Types.CHAR.
      this.statement.setObject(1, getQueryName(), 12);

      if (getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      }
      if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      }
      this.statement.setObject(2, getName(), 12);

      if (getFirstName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      }
      if (getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      }
      this.statement.setObject(3, getFirstName(), 12);

      if (getDisplay() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "display");
      }
      // DISPLAY holds at most one character: "Y" passes, while "YES" (length 3) is rejected here
      // before executeUpdate runs.
      if (getDisplay().length() > 1) {
        throw new DataException("INVALID_LENGTH", "display");
      }
      this.statement.setObject(4, getDisplay(), 1);

      if (getQueryString1() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
      }
      if (getQueryString1().length() > 255) {
        throw new DataException("INVALID_LENGTH", "querystring1");
      }
      this.statement.setObject(5, getQueryString1(), 12);

      // When null, the optional query strings are bound as SQL NULL of VARCHAR type rather than
      // skipped, so all eight placeholders stay filled.
      if (getQueryString2() == null) {
        this.statement.setNull(6, 12);
      } else {
        if (getQueryString2().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring2");
        }
        this.statement.setObject(6, getQueryString2(), 12);
      }

      if (getQueryString3() == null) {
        this.statement.setNull(7, 12);
      } else {
        if (getQueryString3().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring3");
        }
        this.statement.setObject(7, getQueryString3(), 12);
      }

      if (getQueryString4() == null) {
        this.statement.setNull(8, 12);
      } else {
        if (getQueryString4().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring4");
        }
        this.statement.setObject(8, getQueryString4(), 12);
      }

      int numRows = this.statement.executeUpdate();

      // Exactly one row must be affected. The finally block closes the statement again, which JDBC
      // treats as a no-op on an already closed statement.
      if (numRows == 0) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (numRows > 1) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      this.statement.close();
    }
    catch (SQLException sqle) {
      throw new DataException("ERROR_IN_METHOD", "add() ", sqle);
    } finally {
      // Runs on success and on every exception. The statement field is nulled and the executing
      // flag cleared each time, and a failure to close raises a DataException that replaces any
      // exception already leaving the try.
      try {
        if (this.statement != null) {
          this.statement.close();
        }
      } catch (SQLException sqle) {
        throw new DataException("ERROR_IN_METHOD", "add() ", sqle);
      }
      this.statement = null;
      setExecuting(false);
    }

    // Reached only after a successful insert; clears both the bean's column flags and the key
    // holder's change state.
    setChanged(false);

    this.eventSink.methodCompleted("add()", null);
  }
  /**
   * The key holder is copied through its own clone and the explicit connection is shared. The five
   * value strings are copied by reference, and the change flags are not carried over, so the copy
   * starts with every flag false.
   */
  public Object clone() {
    QueryBean clonedCopy = new QueryBean((QueryData)this.data.clone(), getExplicitConnection());

    clonedCopy.display = this.display;
    clonedCopy.queryString1 = this.queryString1;
    clonedCopy.queryString2 = this.queryString2;
    clonedCopy.queryString3 = this.queryString3;
    clonedCopy.queryString4 = this.queryString4;

    return clonedCopy;
  }
  /**
   * Removes the row that matches the three key columns. The value fields are never read here, and
   * validation and cleanup follow the same order as add.
   */
  public void delete()
    throws DataException
  {
    if (!isServerSide() && isRemote()) {
      invokeRemote("delete()", new Object[0]);
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      this.statement = getConnection().getJdbcConnection().prepareStatement("DELETE FROM " + getTablePrefix() + "TQUERY WHERE " + "             QUERYNAME = ? AND " + "             NAME = ? AND " + "             FIRSTNAME = ? ");

      if (getQueryName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      }
      if (getQueryName().length() > 150) {
        throw new DataException("INVALID_LENGTH", "queryname");
      }
      this.statement.setObject(1, getQueryName(), 12);

      if (getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      }
      if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      }
      this.statement.setObject(2, getName(), 12);

      if (getFirstName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      }
      if (getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      }
      this.statement.setObject(3, getFirstName(), 12);

      int numRows = this.statement.executeUpdate();

      if (numRows == 0) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (numRows > 1) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      this.statement.close();
    }
    catch (SQLException sqle) {
      throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
    } finally {
      try {
        if (this.statement != null) {
          this.statement.close();
        }
      } catch (SQLException sqle) {
        throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
      }
      this.statement = null;
      setExecuting(false);
    }

    setChanged(false);

    this.eventSink.methodCompleted("delete()", null);
  }
  /**
   * Compares the key holder first, then each value field in a null-safe way: identical references
   * or two nulls count as equal, while exactly one null does not. Change flags and connections are
   * not compared.
   */
  public boolean equals(Object objectToCompare) {
    if ((objectToCompare instanceof QueryBean) == false) {
      return false;
    }
    QueryBean other = (QueryBean)objectToCompare;

    if (this.data.equals(other.data) == false) {
      return false;
    }

    if (this.display != other.display) {
      if ((this.display == null) || (other.display == null)) {
        return false;
      }
      if (this.display.equals(other.display) == false) {
        return false;
      }

    }

    if (this.queryString1 != other.queryString1) {
      if ((this.queryString1 == null) || (other.queryString1 == null)) {
        return false;
      }
      if (this.queryString1.equals(other.queryString1) == false) {
        return false;
      }

    }

    if (this.queryString2 != other.queryString2) {
      if ((this.queryString2 == null) || (other.queryString2 == null)) {
        return false;
      }
      if (this.queryString2.equals(other.queryString2) == false) {
        return false;
      }

    }

    if (this.queryString3 != other.queryString3) {
      if ((this.queryString3 == null) || (other.queryString3 == null)) {
        return false;
      }
      if (this.queryString3.equals(other.queryString3) == false) {
        return false;
      }

    }

    if (this.queryString4 != other.queryString4) {
      if ((this.queryString4 == null) || (other.queryString4 == null)) {
        return false;
      }
      if (this.queryString4.equals(other.queryString4) == false) {
        return false;
      }

    }

    return true;
  }
  /**
   * Column order is the three keys, then display, then query strings 1 to 4; getStringValues
   * returns the same order.
   */
  public Object[] getValues() {
    return new Object[] { getQueryName(), getName(), getFirstName(), 
      getDisplay(), getQueryString1(), getQueryString2(), 
      getQueryString3(), getQueryString4() };
  }
  public String[] getStringValues() {
    return new String[] { getQueryName(), getName(), getFirstName(), 
      getDisplay(), getQueryString1(), getQueryString2(), 
      getQueryString3(), getQueryString4() };
  }
  /**
   * Resolution order is the explicit connection, then the class-wide default, then
   * DbConnection.getDefault().
   */
  public DbConnection getConnection() {
    if (getExplicitConnection() != null)
      return getExplicitConnection();
    if (getDefaultConnection() != null) {
      return getDefaultConnection();
    }
    return DbConnection.getDefault();
  }
  public QueryData getData()
  {
    return this.data;
  }

  public static DbConnection getDefaultConnection()
  {
    return defaultConnection;
  }

  public String getDisplay()
  {
    return this.display;
  }

  public String getFirstName()
  {
    return this.data.getFirstName();
  }

  public String getName()
  {
    return this.data.getName();
  }

  public DataObject getDataObject()
  {
    return this.data;
  }

  /**
   * A non-empty prefix set through setTablePrefix wins; otherwise the schema prefix from DbState
   * is used.
   */
  public static String getTablePrefix()
  {
    if (!tablePrefix.equals("")) return tablePrefix;
    return DbState.getSchemaPrefix();
  }

  public String getQueryName()
  {
    return this.data.getQueryName();
  }

  public String getQueryString1()
  {
    return this.queryString1;
  }

  public String getQueryString2()
  {
    return this.queryString2;
  }

  public String getQueryString3()
  {
    return this.queryString3;
  }

  public String getQueryString4()
  {
    return this.queryString4;
  }

  /**
   * Fixed capability answers; among these is-methods, only isModified depends on state.
   */
  public boolean isEditable() {
    return true;
  }

  public boolean isSortable() {
    return false;
  }

  public boolean isCached() {
    return false;
  }

  /**
   * True when either the bean's own change state or the key holder reports a change; update()
   * relies on this to refuse an empty write.
   */
  public boolean isModified() {
    return (super.isModified()) || (this.data.isModified());
  }

  public boolean isReadOnly() {
    return false;
  }

  public boolean isKeyed() {
    return false;
  }

  public boolean isRemovable() {
    return false;
  }

  public boolean isRetrievable() {
    return true;
  }

  public boolean isPersistent() {
    return true;
  }

  public boolean isSearchable() {
    return true;
  }

  public boolean isFlagged() {
    return false;
  }
  /**
   * Loads DISPLAY and the four query strings for the row that matches the current key, reading
   * only the first result row. Values go through the package-private setters, so no column flags
   * are set, and the setChanged(false) call at the end leaves the bean unmodified. When there is
   * no row, METHOD_NO_RESULTS is raised.
   */
  public void retrieve()
    throws DataException
  {
    if (!isServerSide() && isRemote()) {
      invokeRemote("retrieve()", new Object[0]);
      return;
    }

    try
    {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      this.statement = getConnection().getJdbcConnection().prepareStatement("SELECT              DISPLAY,             QUERYSTRING1,             QUERYSTRING2,             QUERYSTRING3,             QUERYSTRING4         FROM " + getTablePrefix() + "TQUERY WHERE " + "             QUERYNAME = ? AND " + "             NAME = ? AND " + "             FIRSTNAME = ? ");

      if (getQueryName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      }
      if (getQueryName().length() > 150) {
        throw new DataException("INVALID_LENGTH", "queryname");
      }
      this.statement.setObject(1, getQueryName(), 12);

      if (getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      }
      if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      }
      this.statement.setObject(2, getName(), 12);

      if (getFirstName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      }
      if (getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      }
      this.statement.setObject(3, getFirstName(), 12);

      ResultSet rs = this.statement.executeQuery();

      if (rs.next() == false) {
        this.statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }

      setDisplay(rs.getString(1));
      // wasNull reports only on the most recent getString, so it has to be checked right after
      // each column is read and before the next one.
      if (rs.wasNull()) {
        setDisplay(null);
      }
      setQueryString1(rs.getString(2));
      if (rs.wasNull()) {
        setQueryString1(null);
      }
      setQueryString2(rs.getString(3));
      if (rs.wasNull()) {
        setQueryString2(null);
      }
      setQueryString3(rs.getString(4));
      if (rs.wasNull()) {
        setQueryString3(null);
      }
      setQueryString4(rs.getString(5));
      if (rs.wasNull()) {
        setQueryString4(null);
      }
      this.statement.close();
    }
    catch (SQLException sqle)
    {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
    }
    finally
    {
      try {
        if (this.statement != null) {
          this.statement.close();
        }
      } catch (SQLException sqle) {
        throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
      }
      this.statement = null;
      setExecuting(false);
    }

    setChanged(false);

    this.eventSink.retrieveCompleted("retrieve()", null);
  }

  /**
   * Flags all five value columns; update and updateWithData call it when the key holder is
   * modified, so every value column is written.
   */
  void markAllChanged() {
    for (int i = 0; i < this.changed.length; i++)
      this.changed[i] = true;
  }

  /**
   * Replaces the key holder, rebinds the binder, marks the bean changed and sets every entry of
   * the new holder's changedFlags. Change events then fire for the holder and each key column. The
   * old holder is captured first because data is overwritten before the events read its values.
   */
  public void setData(QueryData dataId)
    throws DataException
  {
    if (dataId == null) {
      throw new DataException("CANT_SET_DATAID_NULL");
    }
    QueryData oldDataId = this.data;
    this.data = dataId;

    this.binder.bind(this.data);
    setChanged(true);
    for (int i = 0; i < this.data.changedFlags.length; i++) {
      this.data.changedFlags[i] = true;
    }

    fireChange("dataId", oldDataId, dataId);
    fireChange("queryname", oldDataId.getQueryName(), dataId.getQueryName());
    fireChange("name", oldDataId.getName(), dataId.getName());
    fireChange("firstname", oldDataId.getFirstName(), dataId.getFirstName());
  }

  /**
   * Takes effect for every instance without an explicit connection, including existing ones,
   * because getConnection reads the static field on each call.
   */
  public static void setDefaultConnection(DbConnection connection) {
    defaultConnection = connection;
  }
  /**
   * Unlike setDisplay, this sets changed[0] and the bean-level change state and always notifies
   * the listener, whatever eventsEnabled says; update() writes DISPLAY only when that flag is set.
   */
  public void updateDisplay(String inputString) {
    String oldValue = this.display;
    this.changed[0] = true;
    this.display = inputString;
    setChanged(true);
    this.listener.notifyChange("display", oldValue, inputString);
  }

  public void setDataTag(String key)
  {
    this.data.setDataTag(key);
  }

  /**
   * Clearing resets the key holder's state and all five column flags before calling the base
   * class. Passing true leaves the column flags as they are, so which columns count as dirty is
   * still decided by the updateX calls or markAllChanged.
   */
  public void setChanged(boolean flag)
  {
    if (!flag) {
      this.data.setChanged(false);
      for (int i = 0; i < this.changed.length; i++) {
        this.changed[i] = false;
      }
    }
    super.setChanged(flag);
  }

  public void setDataFlag(String key)
  {
    this.data.setDataFlag(key);
  }

  /**
   * The cast to QueryData throws ClassCastException for any other DataObject type before setData
   * runs.
   */
  public void setDataObjectValue(DataObject dataObject)
    throws DataException
  {
    setData((QueryData)dataObject);
  }

  /**
   * Normalises the prefix: null becomes empty, empty stays empty, "app" becomes "app." and "app."
   * is kept. This lets getTablePrefix be placed directly in front of TQUERY.
   */
  public static void setTablePrefix(String theValue) {
    if (theValue == null)
      tablePrefix = "";
    else if (theValue.equals(""))
      tablePrefix = theValue;
    else if (!theValue.endsWith(".")) {
      tablePrefix = theValue + ".";
    }
    else tablePrefix = theValue;
  }

  public void setDataNote(String key)
  {
    this.data.setDataNote(key);
  }

  /**
   * Same pattern as updateDisplay, using flag index 1; the next three methods use indices 2, 3 and
   * 4.
   */
  public void updateQueryString1(String inputString) {
    String oldValue = this.queryString1;
    this.changed[1] = true;
    this.queryString1 = inputString;
    setChanged(true);
    this.listener.notifyChange("querystring1", oldValue, inputString);
  }

  public void updateQueryString2(String inputString) {
    String oldValue = this.queryString2;
    this.changed[2] = true;
    this.queryString2 = inputString;
    setChanged(true);
    this.listener.notifyChange("querystring2", oldValue, inputString);
  }

  public void updateQueryString3(String inputString) {
    String oldValue = this.queryString3;
    this.changed[3] = true;
    this.queryString3 = inputString;
    setChanged(true);
    this.listener.notifyChange("querystring3", oldValue, inputString);
  }

  public void updateQueryString4(String inputString) {
    String oldValue = this.queryString4;
    this.changed[4] = true;
    this.queryString4 = inputString;
    setChanged(true);
    this.listener.notifyChange("querystring4", oldValue, inputString);
  }

  /**
   * Joins all eight columns with dots; null fields appear as the text "null" through string
   * concatenation.
   */
  public String toString() {
    return toDelimitedString(".");
  }

  public String toDelimitedString(String delimiter) {
    return getQueryName() + delimiter + getName() + delimiter + getFirstName() + delimiter + getDisplay() + delimiter + getQueryString1() + delimiter + getQueryString2() + delimiter + getQueryString3() + delimiter + getQueryString4();
  }
  /**
   * Writes only the flagged value columns for the current key, and throws NO_CHANGES_MADE when
   * neither the bean nor the key holder is modified. Values are bound in flag order, followed by
   * the three key columns, so the statement from buildUpdateSql must contain its placeholders in
   * that sequence.
   */
  public void update()
    throws DataException
  {
    if (!isServerSide() && isRemote()) {
      invokeRemote("update()", null);
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }

      if (isModified() == false) {
        throw new DataException("NO_CHANGES_MADE");
      }
      if (this.data.isModified()) {
        markAllChanged();
      }
      this.statement = getConnection().getJdbcConnection().prepareStatement(tableMeta.buildUpdateSql(getTablePrefix(), this.changed));

      // The index advances only for flagged columns. With only changed[2] set, querystring2 binds
      // at 1, queryname at 2, name at 3 and firstname at 4.
      int i = 1;
      if (this.changed[0]) {
        if (getDisplay() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "display");
        }
        if (getDisplay().length() > 1) {
          throw new DataException("INVALID_LENGTH", "display");
        }
        this.statement.setObject(i++, getDisplay(), 1);
      }

      if (this.changed[1]) {
        if (getQueryString1() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
        }
        if (getQueryString1().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring1");
        }
        this.statement.setObject(i++, getQueryString1(), 12);
      }

      if (this.changed[2]) {
        if (getQueryString2() == null) {
          this.statement.setNull(i++, 12);
        } else {
          if (getQueryString2().length() > 255) {
            throw new DataException("INVALID_LENGTH", "querystring2");
          }
          this.statement.setObject(i++, getQueryString2(), 12);
        }
      }

      if (this.changed[3]) {
        if (getQueryString3() == null) {
          this.statement.setNull(i++, 12);
        } else {
          if (getQueryString3().length() > 255) {
            throw new DataException("INVALID_LENGTH", "querystring3");
          }
          this.statement.setObject(i++, getQueryString3(), 12);
        }
      }

      if (this.changed[4]) {
        if (getQueryString4() == null) {
          this.statement.setNull(i++, 12);
        } else {
          if (getQueryString4().length() > 255) {
            throw new DataException("INVALID_LENGTH", "querystring4");
          }
          this.statement.setObject(i++, getQueryString4(), 12);
        }
      }

      if (getQueryName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      }
      if (getQueryName().length() > 150) {
        throw new DataException("INVALID_LENGTH", "queryname");
      }
      this.statement.setObject(i++, getQueryName(), 12);

      if (getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      }
      if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      }
      this.statement.setObject(i++, getName(), 12);

      if (getFirstName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      }
      if (getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      }
      this.statement.setObject(i++, getFirstName(), 12);

      // No explicit close comes before these throws; the finally block closes the statement on
      // every path.
      int numRows = this.statement.executeUpdate();

      if (numRows == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (numRows > 1)
        throw new DataException("METHOD_AFFCTD_MULTROWS");
    }
    catch (SQLException sqle) {
      throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
    } finally {
      try {
        if (this.statement != null) {
          this.statement.close();
        }
      } catch (SQLException sqle) {
        throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
      }

      this.statement = null;
      setExecuting(false);
    }

    setChanged(false);

    this.eventSink.methodCompleted("update()", null);
  }
  /**
   * Binds dataId's three key columns first, then the flagged value columns, then the three current
   * key columns, so the SQL from buildUpdateSqlForData must follow that order. There is no
   * isModified check: with no flags set and an unmodified holder, only the six key values are
   * bound. The bean adopts dataId only after exactly one row changes.
   */
  public void updateWithData(QueryData dataId)
    throws DataException
  {
    if (!isServerSide() && isRemote()) {
      invokeRemote("update(dataId)", new Object[] { dataId });
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      // Checked before a statement is prepared, so the finally block has nothing to close on this
      // path.
      if (dataId == null) {
        throw new DataException("CANT_SET_DATAID_NULL");
      }
      if (this.data.isModified()) {
        markAllChanged();
      }
      // The same changed array both shapes the statement through tableMeta and drives the
      // conditional binding below, so the two always agree on which columns appear.
      this.statement = getConnection().getJdbcConnection().prepareStatement(tableMeta.buildUpdateSqlForData(getTablePrefix(), this.changed));

      int i = 1;
      if (dataId.getQueryName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      }
      if (dataId.getQueryName().length() > 150) {
        throw new DataException("INVALID_LENGTH", "queryname");
      }
      this.statement.setObject(i++, dataId.getQueryName(), 12);

      if (dataId.getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      }
      if (dataId.getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      }
      this.statement.setObject(i++, dataId.getName(), 12);

      if (dataId.getFirstName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      }
      if (dataId.getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      }
      this.statement.setObject(i++, dataId.getFirstName(), 12);

      if (this.changed[0]) {
        if (getDisplay() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "display");
        }
        if (getDisplay().length() > 1) {
          throw new DataException("INVALID_LENGTH", "display");
        }
        this.statement.setObject(i++, getDisplay(), 1);
      }

      if (this.changed[1]) {
        if (getQueryString1() == null) {
          throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
        }
        if (getQueryString1().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring1");
        }
        this.statement.setObject(i++, getQueryString1(), 12);
      }

      if (this.changed[2]) {
        if (getQueryString2() == null) {
          this.statement.setNull(i++, 12);
        } else {
          if (getQueryString2().length() > 255) {
            throw new DataException("INVALID_LENGTH", "querystring2");
          }
          this.statement.setObject(i++, getQueryString2(), 12);
        }
      }

      if (this.changed[3]) {
        if (getQueryString3() == null) {
          this.statement.setNull(i++, 12);
        } else {
          if (getQueryString3().length() > 255) {
            throw new DataException("INVALID_LENGTH", "querystring3");
          }
          this.statement.setObject(i++, getQueryString3(), 12);
        }
      }

      if (this.changed[4]) {
        if (getQueryString4() == null) {
          this.statement.setNull(i++, 12);
        } else {
          if (getQueryString4().length() > 255) {
            throw new DataException("INVALID_LENGTH", "querystring4");
          }
          this.statement.setObject(i++, getQueryString4(), 12);
        }
      }

      if (getQueryName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      }
      if (getQueryName().length() > 150) {
        throw new DataException("INVALID_LENGTH", "queryname");
      }
      this.statement.setObject(i++, getQueryName(), 12);

      if (getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      }
      if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      }
      this.statement.setObject(i++, getName(), 12);

      if (getFirstName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      }
      if (getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      }
      this.statement.setObject(i++, getFirstName(), 12);

      int numRows = this.statement.executeUpdate();

      if (numRows == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (numRows > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      // setData marks the bean and the new holder as changed, but the setChanged(false) call after
      // the finally block clears the bean's column flags and the holder's state again.
      setData(dataId);
    } catch (SQLException sqle) {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
    } finally {
      try {
        if (this.statement != null) {
          this.statement.close();
        }
      } catch (SQLException sqle) {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
      }

      this.statement = null;
      setExecuting(false);
    }

    setChanged(false);

    this.eventSink.methodCompleted("update(dataId)", null);
  }
  /**
   * Rewrites all five value columns for the current key whatever the change flags say, applying
   * the same null and length rules as add, and clears the flags afterwards.
   */
  public void updateAll()
    throws DataException
  {
    if (!isServerSide() && isRemote()) {
      invokeRemote("updateAll()", new Object[0]);
      return;
    }
    try {
      if (getConnection() == null) {
        throw new DataException("NO_CONNECT_EXIST");
      }
      this.statement = getConnection().getJdbcConnection().prepareStatement("UPDATE " + getTablePrefix() + "TQUERY SET " + "                   DISPLAY = ?, " + "                   QUERYSTRING1 = ?, " + "                   QUERYSTRING2 = ?, " + "                   QUERYSTRING3 = ?, " + "                   QUERYSTRING4 = ?" + "         WHERE " + "             QUERYNAME = ? AND " + "             NAME = ? AND " + "             FIRSTNAME = ? ");

      if (getDisplay() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "display");
      }
      if (getDisplay().length() > 1) {
        throw new DataException("INVALID_LENGTH", "display");
      }
      this.statement.setObject(1, getDisplay(), 1);

      if (getQueryString1() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
      }
      if (getQueryString1().length() > 255) {
        throw new DataException("INVALID_LENGTH", "querystring1");
      }
      this.statement.setObject(2, getQueryString1(), 12);

      if (getQueryString2() == null) {
        this.statement.setNull(3, 12);
      } else {
        if (getQueryString2().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring2");
        }
        this.statement.setObject(3, getQueryString2(), 12);
      }

      if (getQueryString3() == null) {
        this.statement.setNull(4, 12);
      } else {
        if (getQueryString3().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring3");
        }
        this.statement.setObject(4, getQueryString3(), 12);
      }

      if (getQueryString4() == null) {
        this.statement.setNull(5, 12);
      } else {
        if (getQueryString4().length() > 255) {
          throw new DataException("INVALID_LENGTH", "querystring4");
        }
        this.statement.setObject(5, getQueryString4(), 12);
      }

      if (getQueryName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
      }
      if (getQueryName().length() > 150) {
        throw new DataException("INVALID_LENGTH", "queryname");
      }
      this.statement.setObject(6, getQueryName(), 12);

      if (getName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      }
      if (getName().length() > 40) {
        throw new DataException("INVALID_LENGTH", "name");
      }
      this.statement.setObject(7, getName(), 12);

      if (getFirstName() == null) {
        throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
      }
      if (getFirstName().length() > 30) {
        throw new DataException("INVALID_LENGTH", "firstname");
      }
      this.statement.setObject(8, getFirstName(), 12);

      int numRows = this.statement.executeUpdate();

      if (numRows == 0) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (numRows > 1) {
        this.statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      this.statement.close();
    }
    catch (SQLException sqle) {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
    } finally {
      try {
        if (this.statement != null) {
          this.statement.close();
        }
      } catch (SQLException sqle) {
        throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
      }
      this.statement = null;
      setExecuting(false);
    }

    setChanged(false);

    this.eventSink.methodCompleted("updateAll()", null);
  }
}
