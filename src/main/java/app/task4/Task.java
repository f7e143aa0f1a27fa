package app.task4;

import app.common.DbState;

import db.BaseRecord;
import db.DataObject;
import db.DataHelper;
import db.DbConnection;
import db.DataException;
import db.EventSink;
import db.TableDefinition;

import java.io.Serializable;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The <code>Task</code> class defines a data object implementation that represents
 * one row of the "TASK" table.
 */
public class Task extends BaseRecord implements Cloneable, Serializable {

  /**
   * The associated transient helper objects
   */
  private transient DataHelper dataIdBinder;

  /**
   * Default DB connection for this type
   */
  private static DbConnection defaultConnection;

  /**
   * The "metadata" in one place:
   */
  static TableDefinition tableInfo =
      new TableDefinition(
          "TASK",
          new String[] { "PRIMKEY" },
          new String[] {
            "ETAT", "DEBUT", "FIN", "INTITULE", "DESCRIPTION", "RESULTAT",
          },
          new String[] {
            "PRIMKEY",
          },
          null);

  /**
   * Attribute "state"
   */
  private String state;
  /**
   * Attribute "startDate"
   */
  private Date startDate;
  /**
   * Attribute "endDate"
   */
  private Date endDate;
  /**
   * Attribute "title"
   */
  private String title;
  /**
   * Attribute "description"
   */
  private String description;

  /**
   * Attribute "dataId"
   */
  private DataId dataId;
  /**
   * Attribute "result"
   */
  private String result;

  /**
   * An array with one element per column to keep track of changes
   */
  boolean modifiedFlags[] = {
    false, false, false, false, false, false,
  };

  /**
   * Schema prefix string (to be added for some DB vendors).
   */
  private static String schemaPrefix = "";

  /**
   * Default constructor
   */
  public Task() {
    this(null, null);
  }

  /**
   * Default constructor
   *
   * @param connection database connection for this object
   */
  public Task(DbConnection connection) {
    this(null, connection);
  }

  /**
   * Constructor
   *
   * @param dataId2 value for the primary key in this object
   */
  public Task(DataId dataId2) {
    this(dataId2, null);
  }

  /**
   * Constructor
   *
   * @param dataId2 value for the primary key in this object
   * @param connection database connection for this object
   */
  public Task(DataId dataId2, DbConnection connection) {
    super(connection);
    // A null key is replaced by a fresh DataId, so dataId is never null after construction.
    // getPrimkey, isModified and setModified rely on that.
    if (dataId2 == null) {
      this.dataId = new DataId();
    } else {
      this.dataId = dataId2;
    }
    // The binder is created for this key object; setDataId rebinds it whenever the key object is
    // replaced.
    dataIdBinder = new DataHelper(this.dataId, this);
  }

  /**
   * Default processing of remote method calls
   *
   * @param method name of the remote method to invoke, e.g. <code>update(dataId)</code>
   * @param args values for the arguments for the method to be invoked
   * @throws Exception if an error occurred
   */
  public void dispatch(String method, Object args[])
      throws java.lang.Exception {
    // Each name must match the string its operation passes to dispatchRemote. "update(dataId)"
    // expects a DataId as args[0]. An unknown name is ignored without error.
    if (method.equals("retrieve()")) retrieve();
    else if (method.equals("add()")) add();
    else if (method.equals("delete()")) delete();
    else if (method.equals("updateAll()")) updateAll();
    else if (method.equals("update(dataId)")) update((DataId) args[0]);
    else if (method.equals("update()")) update();
  }

  /**
   * Returns the transient event sink object
   *
   * @return the event sink (or null if uninitialized)
   */
  protected EventSink getEventSink() {
    return super.eventSink;
  }

  /**
   * Internal method to resolve default connection
   *
   * @return resolved db connection
   */
  protected static DbConnection connectionOrDefault() {
    // Unlike resolveConnection, this skips any per-instance connection and looks only at the
    // class-wide default, then the global one.
    if (defaultConnection != null) {
      return defaultConnection;
    } else {
      return DbConnection.getDefault();
    }
  }

  /**
   * Marks this object as active/passive.
   *
   * @param active flag to activate or not
   */
  protected void setActive(boolean active) {
    super.setActive(active);
  }

  /**
   * Internal accessor without change tracking
   *
   * @param aStartDate new value for attribute
   */
  void applyStartDate(Date aStartDate) {
    Date oldValue;
    // The apply methods change the value without touching modifiedFlags or the modified state, so
    // values loaded by retrieve() are not written back by the next update(). Listeners are
    // notified only while eventsEnabled is set, under the lowercase column name that the public
    // setters also use.
    if (eventsEnabled) {
      oldValue = startDate;
      startDate = aStartDate;
      changeNotifier.firePropertyChange("debut", oldValue, aStartDate);
    } else {
      startDate = aStartDate;
    }
  }

  /**
   * Internal accessor without change tracking
   *
   * @param aDescription new value for attribute
   */
  void applyDescription(String aDescription) {
    String oldValue;
    if (eventsEnabled) {
      oldValue = description;
      description = aDescription;
      changeNotifier.firePropertyChange("description", oldValue, aDescription);
    } else {
      description = aDescription;
    }
  }

  /**
   * Internal accessor without change tracking
   *
   * @param aState new value for attribute
   */
  void applyState(String aState) {
    String oldValue;
    if (eventsEnabled) {
      oldValue = state;
      state = aState;
      changeNotifier.firePropertyChange("etat", oldValue, aState);
    } else {
      state = aState;
    }
  }

  /**
   * Internal accessor without change tracking
   *
   * @param aEndDate new value for attribute
   */
  void applyEndDate(Date aEndDate) {
    Date oldValue;
    if (eventsEnabled) {
      oldValue = endDate;
      endDate = aEndDate;
      changeNotifier.firePropertyChange("fin", oldValue, aEndDate);
    } else {
      endDate = aEndDate;
    }
  }

  /**
   * Internal accessor without change tracking
   *
   * @param aTitle new value for attribute
   */
  void applyTitle(String aTitle) {
    String oldValue;
    if (eventsEnabled) {
      oldValue = title;
      title = aTitle;
      changeNotifier.firePropertyChange("intitule", oldValue, aTitle);
    } else {
      title = aTitle;
    }
  }

  /**
   * Internal accessor for key attribute.
   *
   * @param primkey new primkey value
   */
  void applyPrimkey(String primkey) {
    dataId.applyPrimkey(primkey);
  }

  /**
   * Internal accessor without change tracking
   *
   * @param aResult new value for attribute
   */
  void applyResult(String aResult) {
    String oldValue;
    if (eventsEnabled) {
      oldValue = result;
      result = aResult;
      changeNotifier.firePropertyChange("resultat", oldValue, aResult);
    } else {
      result = aResult;
    }
  }

  /**
   * Inserts record into DB.
   *
   * @throws DataException if an error occurred
   */
  public void add() throws DataException {
    // Delegated, non-local objects forward the call and return without touching the database, the
    // modified state or the event sink here.
    if (!isLocal() && isDelegated()) {
      dispatchRemote("add()", new Object[0]);
      return;
    }

    try {
      if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");
      statement =
          resolveConnection()
              .getJdbcConnection()
              .prepareStatement(
                  "INSERT INTO "
                      + getTablePrefix()
                      + "TASK ("
                      + "                   PRIMKEY,"
                      + "                   ETAT,"
                      + "                   DEBUT,"
                      + "                   FIN,"
                      + "                   INTITULE,"
                      + "                   DESCRIPTION,"
                      + "                   RESULTAT )"
                      + "           VALUES (?,"
                      + "                   ?,"
                      + "                   ?,"
                      + "                   ?,"
                      + "                   ?,"
                      + "                   ?,"
                      + "                   ?) ");
      // Checks run in column order, and the first failing one aborts the insert. Limits are 10
      // characters for the key, 1 for ETAT and 255 for each text column. DEBUT and FIN must be
      // set, while the three text columns may be stored as SQL NULL.
      if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      if (getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(1, getPrimkey(), Types.CHAR);
      if (getState() == null) throw new DataException("COLUMN_NOT_NULLABLE", "etat");
      if (getState().length() > 1) throw new DataException("INVALID_LENGTH", "etat");
      statement.setObject(2, getState(), Types.CHAR);
      if (getStartDate() == null) throw new DataException("COLUMN_NOT_NULLABLE", "debut");
      statement.setDate(3, getStartDate());
      if (getEndDate() == null) throw new DataException("COLUMN_NOT_NULLABLE", "fin");
      statement.setDate(4, getEndDate());
      if (getTitle() == null) {
        statement.setNull(5, Types.VARCHAR);
      } else {
        if (getTitle().length() > 255) throw new DataException("INVALID_LENGTH", "intitule");
        statement.setObject(5, getTitle(), Types.VARCHAR);
      }
      if (getDescription() == null) {
        statement.setNull(6, Types.VARCHAR);
      } else {
        if (getDescription().length() > 255) throw new DataException("INVALID_LENGTH", "description");
        statement.setObject(6, getDescription(), Types.VARCHAR);
      }
      if (getResult() == null) {
        statement.setNull(7, Types.VARCHAR);
      } else {
        if (getResult().length() > 255) throw new DataException("INVALID_LENGTH", "resultat");
        statement.setObject(7, getResult(), Types.VARCHAR);
      }
      int rows = statement.executeUpdate();
      // Anything other than exactly one affected row is an error, raised after the statement is
      // closed.
      if (rows == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (rows > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "add() ", ex);
    } finally {
      try {
        if (statement != null) statement.close();
      } catch (SQLException ex) {
        throw new DataException("ERROR_IN_METHOD", "add() ", ex);
      }
      statement = null;
      // Runs whether the insert succeeded or threw, so the object is never left marked active.
      setActive(false);
    }
    // Reached only on success: change flags are cleared, and the sink is told only once the row
    // exists.
    setModified(false);
    eventSink.onDone("add()", null);
  }

  /**
   * Clones this object
   *
   * @return the exact clone of this instance
   */
  public Object clone() {
    // The clone gets a cloned key and this object's own connection, not the resolved one, so a
    // clone without its own connection still follows the default resolution. Attribute values are
    // copied by reference; change flags are not copied.
    Task theClone = new Task((DataId) dataId.clone(), this.getOwnConnection());
    theClone.state = this.state;
    theClone.startDate = this.startDate;
    theClone.endDate = this.endDate;
    theClone.title = this.title;
    theClone.description = this.description;
    theClone.result = this.result;
    return theClone;
  }

  /**
   * Deletes record from DB
   *
   * @throws DataException if an error occurred
   */
  public void delete() throws DataException {
    if (!isLocal() && isDelegated()) {
      dispatchRemote("delete()", new Object[0]);
      return;
    }

    try {
      if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");
      statement =
          resolveConnection()
              .getJdbcConnection()
              .prepareStatement(
                  "DELETE FROM "
                      + getTablePrefix()
                      + "TASK WHERE "
                      + "             PRIMKEY = ? ");
      // Only the key is validated and bound; attribute values play no part in the delete.
      if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      if (getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(1, getPrimkey(), Types.CHAR);
      int rows = statement.executeUpdate();
      if (rows == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (rows > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "delete() ", ex);
    } finally {
      try {
        if (statement != null) statement.close();
      } catch (SQLException ex) {
        throw new DataException("ERROR_IN_METHOD", "delete() ", ex);
      }
      statement = null;
      setActive(false);
    }
    setModified(false);
    eventSink.onDone("delete()", null);
  }

  /**
   * Compares this object with another one
   *
   * @param o object reference to compare with
   * @return true if all member attributes match
   */
  public boolean equals(Object o) {
    // The key and all six attributes must match.
    if (!(o instanceof Task)) return false;
    Task cmp = (Task) o;
    if (!this.dataId.equals(cmp.dataId)) return false;
    // The reference test passes for the same object or both null; exactly one null then fails.
    if (this.state != cmp.state) {
      if (this.state == null || cmp.state == null) return false;
      if (!this.state.equals(cmp.state)) return false;
    }
    if (this.startDate != cmp.startDate) {
      if (this.startDate == null || cmp.startDate == null) return false;
      if (!this.startDate.equals(cmp.startDate)) return false;
    }
    if (this.endDate != cmp.endDate) {
      if (this.endDate == null || cmp.endDate == null) return false;
      if (!this.endDate.equals(cmp.endDate)) return false;
    }
    if (this.title != cmp.title) {
      if (this.title == null || cmp.title == null) return false;
      if (!this.title.equals(cmp.title)) return false;
    }
    if (this.description != cmp.description) {
      if (this.description == null || cmp.description == null) return false;
      if (!this.description.equals(cmp.description)) return false;
    }
    if (this.result != cmp.result) {
      if (this.result == null || cmp.result == null) return false;
      if (!this.result.equals(cmp.result)) return false;
    }
    return true;
  }

  /**
   * Get all attributes as an object array
   *
   * @return all attributes
   */
  public Object[] getValues() {
    return new Object[] {
      this.getPrimkey(), this.getState(), this.getStartDate(), this.getEndDate(),
      this.getTitle(), this.getDescription(), this.getResult(),
    };
  }

  /**
   * Get all attributes as a string array
   *
   * @return all attributes
   */
  public String[] getStrings() {
    // String.valueOf turns a null date into the text "null", while null strings stay null in the
    // array.
    return new String[] {
      getPrimkey(), getState(), String.valueOf(getStartDate()), String.valueOf(getEndDate()), getTitle(),
      getDescription(), getResult(),
    };
  }

  /**
   * Resolves the effective DB connection to use.
   *
   * @return the connection or null if the connection does not exist
   * @see db.DbConnection
   */
  public DbConnection resolveConnection() {
    // Resolution precedence: Own connection, defaultConnection, then internal default
    // connection.
    if (getOwnConnection() != null) {
      return getOwnConnection();
    } else if (getDefaultConnection() != null) {
      return getDefaultConnection();
    } else {
      return DbConnection.getDefault();
    }
  }

  /**
   * Getter for attribute [dataId].
   *
   * @return Current value of the attribute
   */
  public DataId getDataId() {
    return dataId;
  }

  /**
   * Getter for attribute [startDate].
   *
   * @return Current value of the attribute
   */
  public Date getStartDate() {
    return startDate;
  }

  /**
   * Retrieves the default db connection set using setDefaultConnection
   *
   * @return the connection, or null if none was set
   */
  public static DbConnection getDefaultConnection() {
    return defaultConnection;
  }

  /**
   * Getter for attribute [description].
   *
   * @return Current value of the attribute
   */
  public String getDescription() {
    return description;
  }

  /**
   * Getter for attribute [state].
   *
   * @return Current value of the attribute
   */
  public String getState() {
    return state;
  }

  /**
   * Getter for attribute [endDate].
   *
   * @return Current value of the attribute
   */
  public Date getEndDate() {
    return endDate;
  }

  /**
   * Getter for attribute [title].
   *
   * @return Current value of the attribute
   */
  public String getTitle() {
    return title;
  }

  /**
   * Retrieve the data id object for this object, a table specific key object.
   *
   * @return current value of the Attribute
   */
  public DataObject getDataIdAsDataObject() {
    return dataId;
  }

  /**
   * Retrieve the value of attribute [primkey]
   *
   * @return current value of attribute
   */
  public String getPrimkey() {
    return dataId.getPrimkey();
  }

  /**
   * Retrieves the schema/prefix string
   *
   * @return the current schema prefix string
   */
  public static String getTablePrefix() {
    // Every statement in this class takes its prefix from DbState, so a change there affects all
    // following SQL.
    return DbState.getSchemaPrefix();
  }

  /**
   * Getter for attribute [result].
   *
   * @return Current value of the attribute
   */
  public String getResult() {
    return result;
  }

  /**
   * Access property [isPersistent]
   *
   * @return <code>false</code> for virtual objects, <code>true</code> for db table data objects
   */
  public boolean isPersistent() {
    return true;
  }

  /**
   * Access property [isReadOnly]
   *
   * @return <code>true</code> for views or read only tables
   */
  public boolean isReadOnly() {
    return false;
  }

  /**
   * Access property [isCreatable]
   *
   * @return <code>true</code> if this object may be inserted into a database
   */
  public boolean isCreatable() {
    return true;
  }

  /**
   * Access property [isSearchable]
   *
   * @return <code>false</code> if this should not be listed in external search user interface
   */
  public boolean isSearchable() {
    return false;
  }

  /**
   * Access property [isNullable]
   *
   * @return the nullable property
   */
  public boolean isNullable() {
    return false;
  }

  /**
   * Access property [isUpdatable]
   *
   * @return <code>true</code> for updateable (single table) views or tables
   */
  public boolean isUpdatable() {
    return true;
  }

  /**
   * Returns this objects modification flag
   *
   * @return <code>true</code> if changes are not committed, false otherwise
   */
  public boolean isModified() {
    // The key object keeps its own modified state, so a key change alone makes the record count as
    // modified.
    return super.isModified() || dataId.isModified();
  }

  /**
   * Access property [isDeletable]
   *
   * @return the deletable property
   */
  public boolean isDeletable() {
    return false;
  }

  /**
   * Access property [isVirtual]
   *
   * @return <code>false</code> for views or tables, <code>true</code> for mapped to non-persistent
   *     data in other computers
   */
  public boolean isVirtual() {
    return false;
  }

  /**
   * Access property [isCached]
   *
   * @return <code>false</code> for non-cachable objects
   */
  public boolean isCached() {
    return true;
  }

  /**
   * Retrieve values from DB: loads the record with this object's primary key and assigns field
   * values to data members.
   *
   * @throws DataException if an error occurred
   */
  public void retrieve() throws DataException {
    if (!isLocal() && isDelegated()) {
      dispatchRemote("retrieve()", new Object[0]);
      return;
    }

    try {
      if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");
      statement =
          resolveConnection()
              .getJdbcConnection()
              .prepareStatement(
                  "SELECT "
                      + "             ETAT, "
                      + "            DEBUT, "
                      + "            FIN, "
                      + "            INTITULE, "
                      + "            DESCRIPTION, "
                      + "            RESULTAT "
                      + "        FROM "
                      + getTablePrefix()
                      + "TASK WHERE "
                      + "             PRIMKEY = ? ");
      if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      if (getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(1, getPrimkey(), Types.CHAR);

      ResultSet rset = statement.executeQuery();
      // Only the first row is read; the lookup is by the single primary key column.
      if (!rset.next()) {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }
      // Loading goes through the apply methods so no column is flagged as changed. On SQL NULL the
      // attribute is set to null explicitly.
      applyState(rset.getString(1));
      if (rset.wasNull()) applyState(null);
      applyStartDate(rset.getDate(2));
      if (rset.wasNull()) applyStartDate(null);
      applyEndDate(rset.getDate(3));
      if (rset.wasNull()) applyEndDate(null);
      applyTitle(rset.getString(4));
      if (rset.wasNull()) applyTitle(null);
      applyDescription(rset.getString(5));
      if (rset.wasNull()) applyDescription(null);
      applyResult(rset.getString(6));
      if (rset.wasNull()) applyResult(null);
      statement.close();
    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);
    } finally {
      try {
        if (statement != null) statement.close();
      } catch (SQLException ex) {
        throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);
      }
      statement = null;
      setActive(false);
    }
    // Clears all column flags and the key's modified state, so a freshly loaded object counts as
    // unchanged.
    setModified(false);
    eventSink.onRetrieved("retrieve()", null);
  }

  /** Just marks all attributes as modified */
  void markAllModified() {
    // Called when the key changed, so the following update writes every column.
    for (int i = 0; i < modifiedFlags.length; i++) modifiedFlags[i] = true;
  }

  /**
   * Setter for the data id. Setting it to null throws a DataException.
   *
   * @param dataId2 new value for attribute
   * @throws db.DataException if the value is null
   */
  public void setDataId(DataId dataId2) throws DataException {
    DataId oldVal;
    if (dataId2 == null) {
      // Rejected before anything changes, so the current key and its binder stay in place.
      throw new DataException("CANT_SET_DATAID_NULL");
    }
    oldVal = this.dataId;
    dataId = dataId2;
    dataIdBinder.bindDataId(dataId);
    setModified(true);
    // Every flag of the new key is set, marking all its fields as changed.
    for (int i = 0; i < dataId.modifiedFlags.length; i++) {
      dataId.modifiedFlags[i] = true;
    }
    // Listeners get two events: one for the whole key object and one under "primkey" with the
    // plain key values.
    notifyChanged("dataId", oldVal, dataId2);
    // Also notify listeners under the key attribute name.
    notifyChanged("primkey", oldVal.getPrimkey(), dataId2.getPrimkey());
  }

  /**
   * Setter for attribute [startDate]
   *
   * @param aStartDate new value for attribute [startDate]
   */
  public void setStartDate(Date aStartDate) {
    Date oldVal = startDate;
    // Index 1 is DEBUT. Each setter's index follows the column order in tableInfo (0 ETAT through
    // 5 RESULTAT), and update() binds the flagged values in that same order.
    modifiedFlags[1] = true;
    startDate = aStartDate;
    setModified(true);
    changeNotifier.firePropertyChange("debut", oldVal, aStartDate);
    return;
  }

  /**
   * Sets the default db connection to be used load instances of this class
   *
   * @param connection database connection to be used by all instances unless set otherwise
   */
  public static void setDefaultConnection(DbConnection connection) {
    // Applies to every Task without its own connection, including instances already created, since
    // resolveConnection reads it on each call.
    defaultConnection = connection;
  }

  /**
   * Setter for attribute [description]
   *
   * @param aDescription new value for attribute [description]
   */
  public void setDescription(String aDescription) {
    String oldVal = description;
    modifiedFlags[4] = true;
    description = aDescription;
    setModified(true);
    changeNotifier.firePropertyChange("description", oldVal, aDescription);
    return;
  }

  /**
   * Setter for attribute [state]
   *
   * @param aState new value for attribute [state]
   */
  public void setState(String aState) {
    String oldVal = state;
    modifiedFlags[0] = true;
    state = aState;
    setModified(true);
    changeNotifier.firePropertyChange("etat", oldVal, aState);
    return;
  }

  /**
   * Setter for attribute [endDate]
   *
   * @param aEndDate new value for attribute [endDate]
   */
  public void setEndDate(Date aEndDate) {
    Date oldVal = endDate;
    modifiedFlags[2] = true;
    endDate = aEndDate;
    setModified(true);
    changeNotifier.firePropertyChange("fin", oldVal, aEndDate);
    return;
  }

  /**
   * Setter for attribute [title]
   *
   * @param aTitle new value for attribute [title]
   */
  public void setTitle(String aTitle) {
    String oldVal = title;
    modifiedFlags[3] = true;
    title = aTitle;
    setModified(true);
    changeNotifier.firePropertyChange("intitule", oldVal, aTitle);
    return;
  }

  /**
   * Allows external setting of this objects modified status. Setting it to false also clears
   * the per-column change flags and the data id's modified status.
   *
   * @param flag modified status
   */
  public void setModified(boolean flag) {
    // Clearing also resets the key's state and all six column flags. Setting true leaves the flags
    // as they are, so they still say which columns changed.
    if (!flag) {
      dataId.setModified(false);
      for (int i = 0; i < modifiedFlags.length; i++) {
        modifiedFlags[i] = false;
      }
    }
    super.setModified(flag);
  }

  /**
   * Sets the object identifier for this object.
   *
   * @param dataId2 an object identifier for an existing DataObject
   * @throws DataException if dataId2 was null
   */
  public void setDataIdRef(DataObject dataId2) throws DataException {
    // A non-DataId argument fails the cast with ClassCastException. Null passes the cast and is
    // rejected by setDataId.
    this.setDataId((DataId) dataId2);
  }

  /**
   * Setter for primary key attribute.
   *
   * @param primkey new value for attribute
   */
  public void setPrimkey(String primkey) {
    // The change goes into the key object, whose own modified state makes isModified() report
    // true.
    dataId.setPrimkey(primkey);
  }

  /**
   * Sets the schema name or some other prefix string to be added in front of
   * table names. A dot is appended if missing.
   *
   * @param schemaStr Schema prefix string.
   */
  public static void setSchemaPrefix(String schemaStr) {
    if (schemaStr == null)
      schemaPrefix = "";
    else if (schemaStr.equals(""))
      schemaPrefix = schemaStr;
    else if (!schemaStr.endsWith("."))
      schemaPrefix = schemaStr + ".";
    else
      schemaPrefix = schemaStr;
  }

  /**
   * Setter for attribute [result]
   *
   * @param aResult new value for attribute [result]
   */
  public void setResult(String aResult) {
    String oldVal = result;
    modifiedFlags[5] = true;
    result = aResult;
    setModified(true);
    changeNotifier.firePropertyChange("resultat", oldVal, aResult);
    return;
  }

  /**
   * Converts this object to string
   *
   * @return string with all attributes separated by dots
   */
  public String toString() {
    return joinFields(".");
  }

  /**
   * Converts all attribute values to a string vector separated by the specified separator string
   *
   * @param separator separator string to use
   * @return one string with all fields concatenated with separator in between
   */
  public String joinFields(String separator) {
    // Null attributes appear as the text "null". A separator occurring inside a value makes the
    // result ambiguous to split.
    return getPrimkey()
        + separator
        + getState()
        + separator
        + getStartDate()
        + separator
        + getEndDate()
        + separator
        + getTitle()
        + separator
        + getDescription()
        + separator
        + getResult();
  }

  /**
   * Updates the DB record identified by this object's data id, writing only the modified
   * columns.
   *
   * @throws DataException if an error occurred
   */
  public void update() throws DataException {
    if (!isLocal() && isDelegated()) {
      dispatchRemote("update()", null);
      return;
    }

    try {
      if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");
      // Checked before the statement is prepared, so no statement is open when this throws. The
      // finally block only closes a non-null statement.
      if (!isModified()) throw new DataException("NO_CHANGES_MADE");
      // When the key object carries changes, every column is flagged, so the statement writes the
      // full row rather than only the columns set through setters.
      if (dataId.isModified()) markAllModified();
      statement = resolveConnection().getJdbcConnection()
          .prepareStatement(tableInfo.buildUpdate(getTablePrefix(),modifiedFlags));
      // Placeholders are numbered in flag order, so ix counts only the columns being written, and
      // the key always takes the last slot. For example, with only flags 1 and 4 set, DEBUT binds
      // to 1, DESCRIPTION to 2 and PRIMKEY to 3. The checks below must keep the column order of
      // tableInfo, or values land in the wrong columns.
      int ix = 1;
      if (modifiedFlags[0]) {
        if (getState() == null) throw new DataException("COLUMN_NOT_NULLABLE", "etat");
        if (getState().length() > 1) throw new DataException("INVALID_LENGTH", "etat");
        statement.setObject(ix++, getState(), Types.CHAR);
      }
      if (modifiedFlags[1]) {
        if (getStartDate() == null) throw new DataException("COLUMN_NOT_NULLABLE", "debut");
        statement.setDate(ix++, getStartDate());
      }
      if (modifiedFlags[2]) {
        if (getEndDate() == null) throw new DataException("COLUMN_NOT_NULLABLE", "fin");
        statement.setDate(ix++, getEndDate());
      }
      if (modifiedFlags[3]) {
        if (getTitle() == null) statement.setNull(ix++, Types.VARCHAR);
        else {
          if (getTitle().length() > 255) throw new DataException("INVALID_LENGTH", "intitule");
          statement.setObject(ix++, getTitle(), Types.VARCHAR);
        }
      }
      if (modifiedFlags[4]) {
        if (getDescription() == null) statement.setNull(ix++, Types.VARCHAR);
        else {
          if (getDescription().length() > 255) throw new DataException("INVALID_LENGTH", "description");
          statement.setObject(ix++, getDescription(), Types.VARCHAR);
        }
      }
      if (modifiedFlags[5]) {
        if (getResult() == null) statement.setNull(ix++, Types.VARCHAR);
        else {
          if (getResult().length() > 255) throw new DataException("INVALID_LENGTH", "resultat");
          statement.setObject(ix++, getResult(), Types.VARCHAR);
        }
      }
      if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      if (getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(ix++, getPrimkey(), Types.CHAR);
      int rows = statement.executeUpdate();
      // These throws happen inside the try, so the finally block below still closes the statement.
      if (rows == 0) throw new DataException("METHOD_AFFCTD_NOROWS");
      if (rows > 1) throw new DataException("METHOD_AFFCTD_MULTROWS");
    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "update() ", ex);
    } finally {
      try {
        // A failing close raises its own DataException from the finally block.
        if (statement != null) statement.close();
      } catch (SQLException ex) {
        throw new DataException("ERROR_IN_METHOD", "update() ", ex);
      }
      statement = null;
      setActive(false);
    }
    // Reached only if exactly one row changed and the statement closed without error.
    setModified(false);
    eventSink.onDone("update()", null);
  }

  /**
   * Updates the DB record identified by this object's current data id, writing the key of the
   * given data id and the modified columns, then takes the given data id as this object's key.
   *
   * @param dataId The new key for the row to be updated
   * @throws DataException if an error occurred
   */
  public void update(DataId dataId) throws DataException {
    if (!isLocal() && isDelegated()) {
      dispatchRemote("update(dataId)", new Object[] { dataId });
      return;
    }

    try {
      if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");
      // Unlike update(), there is no NO_CHANGES_MADE check here, so the call proceeds even when
      // only the key changes.
      if (dataId == null) throw new DataException("CANT_SET_DATAID_NULL");
      // Only this object's own key decides whether every column is written. The passed key's
      // modified state plays no part.
      if (this.dataId.isModified()) markAllModified();
      statement = resolveConnection().getJdbcConnection()
          .prepareStatement(tableInfo.buildUpdateWithKey(getTablePrefix(), modifiedFlags));
      // In this statement the new key comes first and the current key last. With flag 0 set, the
      // new PRIMKEY binds to 1, ETAT to 2 and the current PRIMKEY to 3. With no flags set, only
      // the two key values are bound.
      int ix = 1;
      if (dataId.getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      if (dataId.getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(ix++, dataId.getPrimkey(), Types.CHAR);
      if (modifiedFlags[0]) {
        if (getState() == null) throw new DataException("COLUMN_NOT_NULLABLE", "etat");
        if (getState().length() > 1) throw new DataException("INVALID_LENGTH", "etat");
        statement.setObject(ix++, getState(), Types.CHAR);
      }
      if (modifiedFlags[1]) {
        if (getStartDate() == null) throw new DataException("COLUMN_NOT_NULLABLE", "debut");
        statement.setDate(ix++, getStartDate());
      }
      if (modifiedFlags[2]) {
        if (getEndDate() == null) throw new DataException("COLUMN_NOT_NULLABLE", "fin");
        statement.setDate(ix++, getEndDate());
      }
      if (modifiedFlags[3]) {
        if (getTitle() == null) statement.setNull(ix++, Types.VARCHAR);
        else {
          if (getTitle().length() > 255) throw new DataException("INVALID_LENGTH", "intitule");
          statement.setObject(ix++, getTitle(), Types.VARCHAR);
        }
      }
      if (modifiedFlags[4]) {
        if (getDescription() == null) statement.setNull(ix++, Types.VARCHAR);
        else {
          if (getDescription().length() > 255) throw new DataException("INVALID_LENGTH", "description");
          statement.setObject(ix++, getDescription(), Types.VARCHAR);
        }
      }
      if (modifiedFlags[5]) {
        if (getResult() == null) statement.setNull(ix++, Types.VARCHAR);
        else {
          if (getResult().length() > 255) throw new DataException("INVALID_LENGTH", "resultat");
          statement.setObject(ix++, getResult(), Types.VARCHAR);
        }
      }
      // The current key fills the last placeholder, so the row is still found under its old value
      // while the first placeholder sets the new one.
      if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      if (getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(ix++, getPrimkey(), Types.CHAR);
      int rows = statement.executeUpdate();
      if (rows == 0) throw new DataException("METHOD_AFFCTD_NOROWS");
      if (rows > 1) throw new DataException("METHOD_AFFCTD_MULTROWS");
      // The new key is taken over only after exactly one row changed. Any earlier throw leaves
      // this object on its old key. setDataId marks the object modified, and the
      // setModified(false) after the try clears that again.
      setDataId(dataId);
    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex);
    } finally {
      try {
        if (statement != null) statement.close();
      } catch (SQLException ex) {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex);
      }
      statement = null;
      setActive(false);
    }
    setModified(false);
    // The sink is told only after the key has been switched and the flags cleared.
    eventSink.onDone("update(dataId)", null);
  }

  /**
   * Updates the record in the table. The primary key of the table is defined by this objects data
   * id. Values are written irrespective of modifier settings. 'Null' values are set to SQL NULL
   *
   * @throws DataException if an error occurred
   */
  public void updateAll() throws DataException {
    if (!isLocal() && isDelegated()) {
      dispatchRemote("updateAll()", new Object[0]);
      return;
    }

    try {
      if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");
      statement =
          resolveConnection()
              .getJdbcConnection()
              .prepareStatement(
                  "UPDATE "
                      + getTablePrefix()
                      + "TASK SET "
                      + "                   ETAT = ?, "
                      + "                   DEBUT = ?, "
                      + "                   FIN = ?, "
                      + "                   INTITULE = ?, "
                      + "                   DESCRIPTION = ?, "
                      + "                   RESULTAT = ?"
                      + "         WHERE "
                      + "             PRIMKEY = ? ");
      // Every column is written whatever the flags say, so DEBUT and FIN must be set here even if
      // they were never changed. Null text values become SQL NULL.
      if (getState() == null) throw new DataException("COLUMN_NOT_NULLABLE", "etat");
      if (getState().length() > 1) throw new DataException("INVALID_LENGTH", "etat");
      statement.setObject(1, getState(), Types.CHAR);
      if (getStartDate() == null) throw new DataException("COLUMN_NOT_NULLABLE", "debut");
      statement.setDate(2, getStartDate());
      if (getEndDate() == null) throw new DataException("COLUMN_NOT_NULLABLE", "fin");
      statement.setDate(3, getEndDate());
      if (getTitle() == null) {
        statement.setNull(4, Types.VARCHAR);
      } else {
        if (getTitle().length() > 255) throw new DataException("INVALID_LENGTH", "intitule");
        statement.setObject(4, getTitle(), Types.VARCHAR);
      }
      if (getDescription() == null) {
        statement.setNull(5, Types.VARCHAR);
      } else {
        if (getDescription().length() > 255) throw new DataException("INVALID_LENGTH", "description");
        statement.setObject(5, getDescription(), Types.VARCHAR);
      }
      if (getResult() == null) {
        statement.setNull(6, Types.VARCHAR);
      } else {
        if (getResult().length() > 255) throw new DataException("INVALID_LENGTH", "resultat");
        statement.setObject(6, getResult(), Types.VARCHAR);
      }
      if (getPrimkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      if (getPrimkey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
      statement.setObject(7, getPrimkey(), Types.CHAR);
      int rows = statement.executeUpdate();
      if (rows == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (rows > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    } catch (SQLException ex) {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ", ex);
    } finally {
      try {
        if (statement != null) statement.close();
      } catch (SQLException ex) {
        throw new DataException("ERROR_IN_METHOD", "updateAll() ", ex);
      }
      statement = null;
      setActive(false);
    }
    // Clears the flags even though updateAll never read them, so later update() calls start from
    // an unchanged state.
    setModified(false);
    eventSink.onDone("updateAll()", null);
  }
}
