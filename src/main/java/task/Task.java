/*
 * Maps one row of the TASK table, keyed by PRIMKEY, onto an object, and reads, inserts, deletes
 * and updates that row through JDBC prepared statements. When the record is remote and not local,
 * each database method hands the call to forwardCall and returns. Otherwise it takes a connection
 * from getConnection, prepares a statement into the shared statement field, checks null and length
 * rules column by column, binds parameters and requires exactly one affected row. The finally
 * block closes and clears the statement and calls setTransaction(false); on success the modified
 * flags are cleared and a listener event fires. The updateX methods fill the changed array, which
 * chooses the columns that updateModified and updateById write; invokeMethod dispatches by name to
 * the same operations.
 */
package task;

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
import java.sql.Types;

/**
 * Holds the six non-key column values itself and keeps the PRIMKEY value inside a TaskId.
 * Equality, value arrays and string output all walk the same seven values in table order, key
 * first.
 */
public class Task extends BaseRecord implements Cloneable, Serializable {

  /* Begin data members */
  private TaskId dataId ;
  /**
   * Helper bound to the current key object; setDataId passes it each new TaskId, so it follows key
   * replacements.
   */
  private transient DataHelper proxy;

  /**
   * Class-wide fallback connection shared by every Task. While it is null, getConnection falls
   * through to DbConnection.getDefault().
   */
  private static DbConnection driverConnection = null;

  /**
   * Column values held in memory. add and the update methods reject null for etat, debut and fin,
   * while intitule, description and resultat are written as SQL NULL when null.
   */
  private java.lang.String etat = null;
  private java.lang.String intitule = null;
  private java.lang.String description = null;
  private java.lang.String resultat = null;
  /* End data members */

  private static String tablePrefix = "";
	
  /**
   * Delegates to the full constructor, which creates an empty TaskId and leaves the choice of
   * connection to getConnection.
   */
  public Task() {
    this(null, null);
  }

  public Task(TaskId dataId)
  {
    this(dataId, null);
  }

  public Task(DbConnection connection) {
    this(null, connection);
  }

  /**
   * A null dataId is replaced by a fresh TaskId, so getPrimkey and setPrimkey never meet a null
   * key. The helper is built after the key is settled, so it wraps the same object.
   */
  public Task(TaskId dataId,
    DbConnection connection) {
    super(connection);
    if (dataId == null)
      this.dataId = new TaskId();
    else
      this.dataId = dataId;

    proxy = new DataHelper(this.dataId, this);  
  }

  /**
   * Dispatches on the exact strings that the forwarding calls in this class send. An unknown name
   * does nothing and raises no error. Only update(dataId) reads parms, casting its first element
   * to TaskId.
   */
  public void invokeMethod(String method, Object[] parms) throws Exception {
    if (method.equals("retrieve()")) {
      retrieve();
    } else if (method.equals("add()")) {
      add();
    } else if (method.equals("delete()")) {
      delete();
    } else if (method.equals("updateAll()")) {
      updateAll();
    } else if (method.equals("update(dataId)")) {
      updateById((TaskId)parms[0]);
    } else if (method.equals("update()")) {
      updateModified();
    }
  }

  protected EventSink getListener() {
    return listener;
  }

  /**
   * Static fallback that returns the class-wide connection if set, else the library default.
   * Unlike getConnection, it never looks at an instance's own connection.
   */
  protected static DbConnection getConnectionOrDefault() {
    if (driverConnection != null)
      return driverConnection;
    else
      return DbConnection.getDefault();
  }

  /**
   * Each database method here calls this with false in its finally block, after the statement is
   * released.
   */
  protected void setTransaction(boolean connect) {
    super.setTransaction(connect);
  }

  /**Setter for DEBUT column.*/
  void setDebut(java.sql.Timestamp debut) {
    // retrieve uses these package-level setters. They set no changed slot and leave the modified
    // flag alone. They fire a change event only while listening is on.
    if (listening) {
      java.sql.Timestamp old = this.debut;
      this.debut = debut;
      eventSink.fireChanged("debut", old, debut);       
    } else {
      this.debut = debut;
    }
  }
  private java.sql.Timestamp debut = null;

  /**Setter for DESCRIPTION column.*/
  void setDescription(java.lang.String description) {
    if (listening) {
      java.lang.String old = this.description;
      this.description = description;
      eventSink.fireChanged("description", old, description);       
    } else {
      this.description = description;
    }
  }

  /**Setter for ETAT column.*/
  void setEtat(java.lang.String etat) {
    if (listening) {
      java.lang.String old = this.etat;
      this.etat = etat;
      eventSink.fireChanged("etat", old, etat);       
    } else {
      this.etat = etat;
    }
  }

  /**Setter for FIN column.*/
  void setFin(java.sql.Timestamp fin) {
    if (listening) {
      java.sql.Timestamp old = this.fin;
      this.fin = fin;
      eventSink.fireChanged("fin", old, fin);       
    } else {
      this.fin = fin;
    }
  }
  private java.sql.Timestamp fin = null;

  /**Setter for INTITULE column.*/
  void setIntitule(java.lang.String intitule) {
    if (listening) {
      java.lang.String old = this.intitule;
      this.intitule = intitule;
      eventSink.fireChanged("intitule", old, intitule);       
    } else {
      this.intitule = intitule;
    }
  }

  /**Setter for PRIMKEY column.*/
  void setPrimkey(java.lang.String primkey) {
    // The key lives only in dataId, so this writes straight into that object and fires no event
    // from this class.
    this.dataId.setPrimkey(primkey);
  }

  /**Setter for RESULTAT column.*/
  void setResultat(java.lang.String resultat) {
    if (listening) {
      java.lang.String old = this.resultat;
      this.resultat = resultat;
      eventSink.fireChanged("resultat", old, resultat);       
    } else {
      this.resultat = resultat;
    }
  }

  public void add()
    throws DataException
  {
    // Remote path: the call is forwarded and the method returns at once. No statement is prepared
    // here, and no transaction end, flag reset or event happens on this side.
    if (!isLocal() && isRemote()) {
      forwardCall("add()", new Object[0]);
      return;
    }

    try {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // The prefix from getTablePrefix is placed directly before the quoted table name with no
      // separator added here, so any dot must come with the prefix.
      statement = getConnection().getJdbcConnection().prepareStatement(
        "INSERT INTO " + getTablePrefix() + "\"TASK" + "\" (" +
        "                   \"PRIMKEY\"," +
        "                   \"ETAT\"," +
        "                   \"DEBUT\"," +
        "                   \"FIN\"," +
        "                   \"INTITULE\"," +
        "                   \"DESCRIPTION\"," +
        "                   \"RESULTAT\" )" +
        "           VALUES (?," +
        "                   ?," +
        "                   ?," +
        "                   ?," +
        "                   ?," +
        "                   ?," +
        "                   ?) ");

      // The key must be non-null and at most 10 characters long. For example, an 11-character key
      // fails with INVALID_LENGTH before anything runs.
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE",
          "primkey");
      else if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      statement.setObject(1, getPrimkey(), Types.CHAR);

      // etat is required and may be at most 1 character long.
      if (getEtat() == null)
        throw new DataException("COLUMN_NOT_NULLABLE",
          "etat");
      else if (getEtat().length() > 1)
        throw new DataException("INVALID_LENGTH", "etat");

      statement.setObject(2, getEtat(), Types.CHAR);

      // debut and fin are required but have no length check.
      if (getDebut() == null)
        throw new DataException("COLUMN_NOT_NULLABLE",
          "debut");

      statement.setObject(3, getDebut(), Types.TIMESTAMP);

      if (getFin() == null)
        throw new DataException("COLUMN_NOT_NULLABLE",
          "fin");

      statement.setObject(4, getFin(), Types.TIMESTAMP);

      // The three text columns are optional: null is bound as a VARCHAR NULL, while a value longer
      // than 255 characters aborts the insert.
      if (getIntitule() == null)
        statement.setNull(5, Types.VARCHAR);
      else if (getIntitule().length() > 255)
        throw new DataException("INVALID_LENGTH", "intitule");
      else
        statement.setObject(5, getIntitule(), Types.VARCHAR);

      if (getDescription() == null)
        statement.setNull(6, Types.VARCHAR);
      else if (getDescription().length() > 255)
        throw new DataException("INVALID_LENGTH", "description");
      else
        statement.setObject(6, getDescription(), Types.VARCHAR);

      if (getResultat() == null)
        statement.setNull(7, Types.VARCHAR);
      else if (getResultat().length() > 255)
        throw new DataException("INVALID_LENGTH", "resultat");
      else
        statement.setObject(7, getResultat(), Types.VARCHAR);

      // Exactly one inserted row counts as success. Zero or several rows become DataExceptions,
      // thrown after the statement is closed.
      int count = statement.executeUpdate();
      if (count == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (count > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    } catch (SQLException exc) {
      // JDBC failures are wrapped with the method name, so callers only see DataException.
      throw new DataException("ERROR_IN_METHOD","add() ", exc);
    } finally {
      // Runs on success and failure alike. It closes and drops the shared statement reference and
      // ends the transaction state.
      try {
        if (statement != null)
          statement.close();
      } catch (SQLException exe) {
        // An exception thrown here replaces any exception already on its way out of the try block.
        throw new DataException("ERROR_IN_METHOD","add() ", exe);
      }
      statement = null;
      setTransaction(false);
    } 
    // Reached only when nothing was thrown. It clears the record's and the key's modified flags
    // and every changed slot, then notifies the listener.
    setModified(false);
    listener.fireOperated("add()", null);         
  }

  /**
   * Builds a new Task around a cloned TaskId and the same own connection, then copies the six
   * column fields directly, so no setter events fire. The copy's changed slots start out all
   * false.
   */
  public Object clone() {
    Task copy = new Task((TaskId)(dataId.clone()), getOwnConnection());
    copy.etat = this.etat;
    copy.debut = this.debut;
    copy.fin = this.fin;
    copy.intitule = this.intitule;
    copy.description = this.description;
    copy.resultat = this.resultat;
    return copy;
  }

  public void delete()
    throws DataException {
    // Deletes by PRIMKEY alone; the other column values are neither checked nor used.
    if (!isLocal() && isRemote()) {
      forwardCall("delete()", new Object[0]);
      return;
    }

    try {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      statement = getConnection().getJdbcConnection().prepareStatement(
        "DELETE FROM " + getTablePrefix() + "\"TASK" + "\" WHERE " +
        "             \"PRIMKEY\" = ? ");

      /* Put in key column first */
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE",
          "primkey");
      else if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      statement.setObject(1, getPrimkey(), Types.CHAR);

      // Zero rows, for example a key that is no longer in the table, is reported as
      // METHOD_AFFCTD_NOROWS rather than ignored.
      int count = statement.executeUpdate();
      if (count == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (count > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    }
    catch (SQLException exc) {
      throw new DataException("ERROR_IN_METHOD","delete() ", exc);
    }
    finally {
      try {
        if (statement != null)
          statement.close();
      } catch (SQLException exe) {
        throw new DataException("ERROR_IN_METHOD","delete() ", exe);
      }
      statement = null;
      setTransaction(false);
    }
    // The in-memory values are kept after the row is deleted; only the modified state is cleared.
    setModified(false);
    listener.fireOperated("delete()", null);         
  }

  /**
   * Compares the key, then each of the six columns. The reference test lets two nulls count as
   * equal; after it, one null side means unequal, and otherwise equals decides.
   */
  public boolean equals(Object otherObject) {
    if (!(otherObject instanceof Task))
      return false;

    Task other = (Task)otherObject;
    if (!this.dataId.equals(other.dataId))
      return false;
	if (this.etat != other.etat) {
	  if (this.etat == null || other.etat == null)
		return false;
      else if (!this.etat.equals(other.etat))
		return false;
	}

	if (this.debut != other.debut) {
	  if (this.debut == null || other.debut == null)
		return false;
      else if (!this.debut.equals(other.debut))
		return false;
	}

	if (this.fin != other.fin) {
	  if (this.fin == null || other.fin == null)
		return false;
      else if (!this.fin.equals(other.fin))
		return false;
	}

	if (this.intitule != other.intitule) {
	  if (this.intitule == null || other.intitule == null)
		return false;
      else if (!this.intitule.equals(other.intitule))
		return false;
	}

	if (this.description != other.description) {
	  if (this.description == null || other.description == null)
		return false;
      else if (!this.description.equals(other.description))
		return false;
	}

	if (this.resultat != other.resultat) {
	  if (this.resultat == null || other.resultat == null)
		return false;
      else if (!this.resultat.equals(other.resultat))
		return false;
	}

    return true;
  }

  /**
   * Seven values in table order, key first. getStrings uses the same order but passes the
   * timestamps through String.valueOf, so a null debut becomes the text "null" while null text
   * columns stay null.
   */
  public Object[] getValues() {
    return new Object[] {
				 getPrimkey(),
				 getEtat(),
				 getDebut(),
				 getFin(),
				 getIntitule(),
				 getDescription(),
				 getResultat()
				};
  }

  public String[] getStrings() {
    return new String[] {
				 getPrimkey(),
				 getEtat(),
				 String.valueOf(getDebut()),
				 String.valueOf(getFin()),
				 getIntitule(),
				 getDescription(),
				 getResultat()
				};
  }

  /**
   * Lookup order: the instance's own connection, then the class-wide one set by
   * setDefaultConnection, then DbConnection.getDefault(). The database methods throw
   * NO_CONNECT_EXIST when this returns null.
   */
  public DbConnection getConnection() {
    if (getOwnConnection() != null)
      return getOwnConnection();
    else if (getDefaultConnection() != null)
      return getDefaultConnection();
    else
      return DbConnection.getDefault();
  }

  public TaskId getDataId() {
    return this.dataId;
  }

  public java.sql.Timestamp getDebut() {
    return debut;
  }

  /**
   * @return the driverConnection
   */
    public static DbConnection getDefaultConnection() {
	return driverConnection;
    }

  /**Getter for Description column.*/
  public java.lang.String getDescription() {
    return description;
  }

  /**Getter for Etat column.*/
  public java.lang.String getEtat() {
    return etat;
  }

  public java.sql.Timestamp getFin() {
    return fin;
  }

  /**Getter for Intitule column*/
  public java.lang.String getIntitule() {
    return intitule;
  }
  
  public DataObject getData() {
    return this.dataId;
  }

  /**getter for PRIMKEY database column.*/
  public java.lang.String getPrimkey() {
      // Read through dataId on each call, so setDataId and setDataIdString take effect here at
      // once.
      return dataId.getPrimkey();	
  }

  /**
   * @return the schema prefix used in front of the table name
   */
  public static String getTablePrefix() {
      // Read from DbState on every call, so each statement uses the prefix current when it is
      // built.
      return DbState.getSchemaPrefix();
  }

  /**Getter for Resultat column*/
  public java.lang.String getResultat() {
    return resultat;
  }

  /**
   * Fixed capability answers; no method in this class reads them.
   */
  public boolean supportsRetrieve() {
    return true;
  }

  public boolean supportsSequence() {
    return false;
  }

  public boolean supportsBatch() {
    return true;
  }

  public boolean supportsUpdateAll() {
    return false;
  }

  public boolean supportsDelete() {
    return false;
  }

  public boolean supportsAdd() {
    return true;
  }

  /**
   * True when either the column state in the superclass or the key object was changed.
   * updateModified relies on this to refuse an update that would change nothing.
   */
  public boolean isModified() {
    return super.isModified() || dataId.isModified();
  }

  public boolean isReadOnly() {
    return false;
  }

  public boolean supportsCache() {
    return false;
  }

  public boolean supportsQuery() {
    return true;
  }

  public void retrieve()
    throws DataException {
    // Remote path: the call is forwarded and the method returns. The local fields are not filled
    // here.
    if (!isLocal() && isRemote()) {
      forwardCall("retrieve()", new Object[0]);
      return;
    }
    
    try {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // Selects only the six non-key columns; the key is already known from dataId.
      statement = getConnection().getJdbcConnection().prepareStatement(
        "SELECT              " +
        "\"ETAT\"," +
        "             \"DEBUT\"," +
        "             \"FIN\"," +
        "             \"INTITULE\"," +
        "             \"DESCRIPTION\"," +
        "             \"RESULTAT\"" +
        "         FROM " + getTablePrefix() + "\"TASK" + "\" WHERE " +
        "             \"PRIMKEY\" = ? ");

      /* Put in key column first */
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE",
          "primkey");
      else if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      statement.setObject(1, getPrimkey(), Types.CHAR);


      ResultSet resultSet = statement.executeQuery();
      // No matching row raises METHOD_NO_RESULTS. Only the first row is read, so any further row
      // is ignored.
      if (!resultSet.next()) {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }

      // Result indexes 1 to 6 follow the SELECT list, each one more than the matching changed
      // slot. The package setters are used, so the changed slots stay false.
      setEtat(resultSet.getString(1));
      if (resultSet.wasNull()) setEtat(null);

      setDebut(resultSet.getTimestamp(2));
      if (resultSet.wasNull()) setDebut(null);

      setFin(resultSet.getTimestamp(3));
      if (resultSet.wasNull()) setFin(null);

      setIntitule(resultSet.getString(4));
      if (resultSet.wasNull()) setIntitule(null);

      setDescription(resultSet.getString(5));
      if (resultSet.wasNull()) setDescription(null);

      setResultat(resultSet.getString(6));
      if (resultSet.wasNull()) setResultat(null);

      statement.close();
    } catch (SQLException exc) {
      throw new DataException("ERROR_IN_METHOD","retrieve() ", exc);
    } finally {
      try {
        // closing the statement also closes its result set
        if (statement != null)
          statement.close();
      } catch (SQLException exe) {
        throw new DataException("ERROR_IN_METHOD","retrieve() ", exe);
      }
      statement = null;
      setTransaction(false);
    }
    // Cleared last, so values loaded by retrieve do not count as edits awaiting an update.
    setModified(false);
    listener.fireRetrieved("retrieve()", null);         
  }

  /**
   * Used when the key object itself was edited, so that the update writes every column.
   */
  void markAllChanged() {
    for (int i=0; i < changed.length; i++)
      changed[i] = true;
  }

  public void setDataId(TaskId dataId)
    throws DataException {
    // A null key is rejected before any state changes.
    if (dataId == null)
      throw new DataException("CANT_SET_DATAID_NULL");
    TaskId oldData = this.dataId;
    this.dataId = dataId;
    proxy.setDataObject(dataId);
    setModified(true);
    // Every key flag is forced on, and the TaskId's changedFlags array is written directly.
    for (int i=0; i < this.dataId.changedFlags.length; i++)
      this.dataId.changedFlags[i] = true;
    // Two events fire: one for the key object and one for the primkey text, which is read from the
    // old and new objects.
    notifyChange("dataId", oldData, dataId);
    notifyChange("primkey", oldData.getPrimkey(), dataId.getPrimkey());
  }

  /**Modify the DEBUT column.*/
  public void updateDebut(java.sql.Timestamp debut) {
    // The updateX methods form the edit path. Each sets its own changed slot (etat 0, debut 1, fin
    // 2, intitule 3, description 4, resultat 5) and marks the record modified. Each fires a change
    // event whether or not listening is on.
    java.sql.Timestamp old = this.debut;
    this.changed[1] = true;
    this.debut = debut;
    setModified(true);
    eventSink.fireChanged("debut", old, debut);       
  }

  /**
   * @param conn the default connection to set
   */
  public static void setDefaultConnection(DbConnection conn) {
      // Affects every Task that has no connection of its own, including ones already created,
      // since getConnection reads the field on each call.
      driverConnection = conn;
  }

  /**Modify the DESCRIPTION column.*/
  public void updateDescription(java.lang.String description) {
    java.lang.String old = this.description;
    this.changed[4] = true;
    this.description = description;
    setModified(true);
    eventSink.fireChanged("description", old, description);       
  }

  /**Modify the ETAT column.*/
  public void updateEtat(java.lang.String etat) {
    java.lang.String old = this.etat;
    this.changed[0] = true;
    this.etat = etat;
    setModified(true);
    eventSink.fireChanged("etat", old, etat);       
  }

  /**Modify the FIN column.*/
  public void updateFin(java.sql.Timestamp fin) {
    java.sql.Timestamp old = this.fin;
    this.changed[2] = true;
    this.fin = fin;
    setModified(true);
    eventSink.fireChanged("fin", old, fin);       
  }

  /**Modify the Intitule column.*/
  public void updateIntitule(java.lang.String intitule) {
    java.lang.String old = this.intitule;
    this.changed[3] = true;
    this.intitule = intitule;
    setModified(true);
    eventSink.fireChanged("intitule", old, intitule);       
  }

  public void setModified(boolean flag) {
    // Clearing also resets the key's modified flag and every changed slot. Setting true leaves the
    // changed slots as they are, so the updateX methods mark their own slot.
    if (flag == false) {
      this.dataId.setModified(false);
      for (int i=0; i < changed.length; i++)
        changed[i] = false;
    }
    super.setModified(flag);
  }

  /**
   * The cast means a DataObject that is not a TaskId throws ClassCastException rather than
   * DataException.
   */
  public void setData(DataObject data)
    throws DataException {
    setDataId((TaskId)data);
  }

  public void setDataIdString(String rowIdString) {
    // Changes the key text in place, without the change events or the record-level modified flag
    // that setDataId sets.
    dataId.setPrimkeyText(rowIdString);
  }
  
  /**
   * @param newtablePrefix the tablePrefix to set
   */
  public static void setTablePrefix(String newtablePrefix) {
      // Normalizes the prefix to end with a dot: null becomes empty, empty stays empty, "APP"
      // becomes "APP." and "APP." is kept.
      if (newtablePrefix == null)
          tablePrefix = "";
      else if (newtablePrefix.equals(""))
          tablePrefix = newtablePrefix;
      else if (!newtablePrefix.endsWith("."))
          tablePrefix = newtablePrefix + ".";
      else
          tablePrefix = newtablePrefix;
  }
  
  /**Modify the Resultat column.*/
  public void updateResultat(java.lang.String resultat) {
    java.lang.String old = this.resultat;
    this.changed[5] = true;
    this.resultat = resultat;
    setModified(true);
    eventSink.fireChanged("resultat", old, resultat);       
  }

  public String toString() {
    // Joins the values with "."; see toDelimitedString for how nulls print.
    return toDelimitedString(".");
  }

  public String toDelimitedString(String delim) {
    // Plain concatenation in table order, in which null prints as null. For example, delim ",",
    // key "T1", etat "A" and everything else null give "T1,A,null,null,null,null,null".
    return getPrimkey()
				 + delim + getEtat()
				 + delim + getDebut()
				 + delim + getFin()
				 + delim + getIntitule()
				 + delim + getDescription()
				 + delim + getResultat()
	;
  }

  public void updateModified()
    throws DataException
  {
    if (!isLocal() && isRemote()) {
      // Passes null instead of an empty array; invokeMethod does not read parms for update().
      forwardCall("update()", (Object[])null);
      return;
    }

    try {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // A record with no edits is an error here, not a silent no-op.
      if (!isModified())
        throw new DataException("NO_CHANGES_MADE");

      // If the key object was edited, all six slots are marked, so the whole row is rewritten.
      if (dataId.isModified())
        markAllChanged();

      // tableDef builds the SQL from the changed array, so the bind steps below must follow the
      // same slot order.
      statement = getConnection().getJdbcConnection().
        prepareStatement(tableDef.updateStatement(getTablePrefix(), changed));

      // val counts bind positions. For example, with only etat and fin changed, etat binds at 1,
      // fin at 2 and the key at 3.
      int val = 1;
      if (changed[0]) {
        if (getEtat() == null)
          throw new DataException("COLUMN_NOT_NULLABLE",
            "etat");
        else if (getEtat().length() > 1)
          throw new DataException("INVALID_LENGTH", "etat");

        statement.setObject(val++, getEtat(), Types.CHAR);
      }

      if (changed[1]) {
        if (getDebut() == null)
          throw new DataException("COLUMN_NOT_NULLABLE",
            "debut");

        statement.setObject(val++, getDebut(), Types.TIMESTAMP);
      }

      if (changed[2]) {
        if (getFin() == null)
          throw new DataException("COLUMN_NOT_NULLABLE",
            "fin");

        statement.setObject(val++, getFin(), Types.TIMESTAMP);
      }

      if (changed[3]) {
        if (getIntitule() == null)
          statement.setNull(val++, Types.VARCHAR);
        else if (getIntitule().length() > 255)
          throw new DataException("INVALID_LENGTH", "intitule");
        else
          statement.setObject(val++, getIntitule(), Types.VARCHAR);
      }

      if (changed[4]) {
        if (getDescription() == null)
          statement.setNull(val++, Types.VARCHAR);
        else if (getDescription().length() > 255)
          throw new DataException("INVALID_LENGTH", "description");
        else
          statement.setObject(val++, getDescription(), Types.VARCHAR);
      }

      if (changed[5]) {
        if (getResultat() == null)
          statement.setNull(val++, Types.VARCHAR);
        else if (getResultat().length() > 255)
          throw new DataException("INVALID_LENGTH", "resultat");
        else
          statement.setObject(val++, getResultat(), Types.VARCHAR);
      }

      // The key is checked and bound last, after every changed column.
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE",
          "primkey");
      else if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      statement.setObject(val++, getPrimkey(), Types.CHAR);

      int count = statement.executeUpdate();

      // Here the statement is closed only in the finally block, on success and failure alike.
      if (count == 0)
        throw new DataException("METHOD_AFFCTD_NOROWS");
      else if (count > 1)
        throw new DataException("METHOD_AFFCTD_MULTROWS");
    } catch (SQLException exc) {
      throw new DataException("ERROR_IN_METHOD","update() ", exc);
    } finally {
      try {
        // the statement is not prepared yet when an early check failed
        if (statement != null)
          statement.close();
      } catch (SQLException exe) {
        throw new DataException("ERROR_IN_METHOD","update() ", exe);
      }
      statement = null;
      setTransaction(false);
    }
    setModified(false);
    listener.fireOperated("update()", null);
  }

  /**Update a row in the table.*/
  public void updateById(TaskId key)
    throws DataException {

    if (!isLocal() && isRemote()) {
      forwardCall("update(dataId)", new Object[] { key });
      return;
    }
    // Binds the key passed in first, then the changed columns, then the current key. On success
    // the record adopts the new key through setDataId.
    try {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // A null key is rejected before any statement is prepared.
      if (key == null)
        throw new DataException("CANT_SET_DATAID_NULL");

      if (dataId.isModified())
        markAllChanged();

      // tableDef builds this SQL from the changed array, in the same way as updateModified.
      statement = getConnection().getJdbcConnection().
        prepareStatement(tableDef.updateByIdStatement(getTablePrefix(), changed));

      int val = 1;
      if (key.getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE",
          "primkey");
      else if (key.getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      // The new key takes position 1, so the changed columns start at 2. For example, with only
      // etat changed, etat binds at 2 and the current key at 3.
      statement.setObject(val++, key.getPrimkey(), Types.CHAR);
      if (changed[0]) {
        if (getEtat() == null)
          throw new DataException("COLUMN_NOT_NULLABLE",
            "etat");
        else if (getEtat().length() > 1)
          throw new DataException("INVALID_LENGTH", "etat");

        statement.setObject(val++, getEtat(), Types.CHAR);
      }

      if (changed[1]) {
        if (getDebut() == null)
          throw new DataException("COLUMN_NOT_NULLABLE",
            "debut");

        statement.setObject(val++, getDebut(), Types.TIMESTAMP);
      }

      if (changed[2]) {
        if (getFin() == null)
          throw new DataException("COLUMN_NOT_NULLABLE",
            "fin");

        statement.setObject(val++, getFin(), Types.TIMESTAMP);
      }

      if (changed[3]) {
        if (getIntitule() == null)
          statement.setNull(val++, Types.VARCHAR);
        else if (getIntitule().length() > 255)
          throw new DataException("INVALID_LENGTH", "intitule");
        else
          statement.setObject(val++, getIntitule(), Types.VARCHAR);
      }

      if (changed[4]) {
        if (getDescription() == null)
          statement.setNull(val++, Types.VARCHAR);
        else if (getDescription().length() > 255)
          throw new DataException("INVALID_LENGTH", "description");
        else
          statement.setObject(val++, getDescription(), Types.VARCHAR);
      }

      if (changed[5]) {
        if (getResultat() == null)
          statement.setNull(val++, Types.VARCHAR);
        else if (getResultat().length() > 255)
          throw new DataException("INVALID_LENGTH", "resultat");
        else
          statement.setObject(val++, getResultat(), Types.VARCHAR);
      }

      // The current key is bound last, after the key passed in and all changed columns.
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE",
          "primkey");
      else if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      statement.setObject(val++, getPrimkey(), Types.CHAR);

      int count = statement.executeUpdate();
      if (count == 0)
        throw new DataException("METHOD_AFFCTD_NOROWS");
      else if (count > 1)
        throw new DataException("METHOD_AFFCTD_MULTROWS");

      // Runs only after exactly one row changed. setDataId marks the record modified, but
      // setModified(false) after the finally block clears that again, so the record ends up
      // unmodified with the new key.
      setDataId(key);
    } catch (SQLException exc) {
      throw new DataException("ERROR_IN_METHOD","update(dataId) ", exc);
    } finally {
      try {
        // the statement is not prepared yet when an early check failed
        if (statement != null)
          statement.close();
      } catch (SQLException exe) {
        throw new DataException("ERROR_IN_METHOD","update(dataId) ", exe);
      }
      statement = null;
      setTransaction(false);
    }
    // On failure this is never reached, and the record keeps its old key and flags.
    setModified(false);
    listener.fireOperated("update(dataId)", null);
  }

  /**Update a row in the table.*/
  public void updateAll()
    throws DataException {

    if (!isLocal() && isRemote()) {
      forwardCall("updateAll()", new Object[0]);
      return;
    }

    try {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // Sets all six columns whatever the changed array holds, with the key at position 7. The
      // same null and length rules as in add apply.
      statement = getConnection().getJdbcConnection().prepareStatement(
        "UPDATE " + getTablePrefix() + "\"TASK" + "\" SET " +
        "                   \"ETAT\" = ?, " +
        "                   \"DEBUT\" = ?, " +
        "                   \"FIN\" = ?, " +
        "                   \"INTITULE\" = ?, " +
        "                   \"DESCRIPTION\" = ?, " +
        "                   \"RESULTAT\" = ?" +
        "         WHERE " +
        "             \"PRIMKEY\" = ? ");

      if (getEtat() == null)
        throw new DataException("COLUMN_NOT_NULLABLE",
          "etat");
      else if (getEtat().length() > 1)
        throw new DataException("INVALID_LENGTH", "etat");

      statement.setObject(1, getEtat(), Types.CHAR);

      if (getDebut() == null)
        throw new DataException("COLUMN_NOT_NULLABLE",
          "debut");

      statement.setObject(2, getDebut(), Types.TIMESTAMP);

      if (getFin() == null)
        throw new DataException("COLUMN_NOT_NULLABLE",
          "fin");

      statement.setObject(3, getFin(), Types.TIMESTAMP);

      if (getIntitule() == null)
        statement.setNull(4, Types.VARCHAR);
      else if (getIntitule().length() > 255)
        throw new DataException("INVALID_LENGTH", "intitule");
      else
        statement.setObject(4, getIntitule(), Types.VARCHAR);

      if (getDescription() == null)
        statement.setNull(5, Types.VARCHAR);
      else if (getDescription().length() > 255)
        throw new DataException("INVALID_LENGTH", "description");
      else
        statement.setObject(5, getDescription(), Types.VARCHAR);

      if (getResultat() == null)
        statement.setNull(6, Types.VARCHAR);
      else if (getResultat().length() > 255)
        throw new DataException("INVALID_LENGTH", "resultat");
      else
        statement.setObject(6, getResultat(), Types.VARCHAR);

      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE",
          "primkey");
      else if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");

      statement.setObject(7, getPrimkey(), Types.CHAR);

      int count = statement.executeUpdate();
      if (count == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (count > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    } catch (SQLException exc) {
      throw new DataException("ERROR_IN_METHOD","updateAll() ", exc);
    } finally {
      try {
        if (statement != null)
          statement.close();
      } catch (SQLException exe) {
        throw new DataException("ERROR_IN_METHOD","updateAll() ", exe);
      }
      statement = null;
      setTransaction(false);
    }
    // Also resets the changed slots, though this path never reads them.
    setModified(false);
    listener.fireOperated("updateAll()", null);         
  }
	/* Table definition object */
	static TableDefinition tableDef =
	  new TableDefinition(

		"TASK",
		new String[] { "PRIMKEY" },
		new String[] { 
			"ETAT",				 /*Etat*/
			"DEBUT",				 /*Debut*/
			"FIN",				 /*Fin*/
			"INTITULE",				 /*Intitule*/
			"DESCRIPTION",				 /*Description*/
			"RESULTAT",				 /*Resultat*/
		  },
		new String[] { 
			"PRIMKEY"
		},
        null);

	/**
	 * One slot per non-key column, in tableDef order. The updateX methods set the slots,
	 * setModified(false) clears them, and updateModified and updateById pass the whole array to
	 * tableDef to choose the columns written.
	 */
	boolean[] changed = new boolean[] { false,
				 false,
				 false,
				 false,
				 false,
				 false,
				};

}
