/*
 * Maps one row of the TELEM table, keyed by a single PRIMKEY column, onto an object holding
 * thirteen data columns, and runs the insert, select, update and delete SQL for that row through
 * JDBC prepared statements. Public setters raise a flag in changedFlags, mark the record dirty and
 * notify listeners, while the package-level assign methods used when loading a row only set the
 * field and notify. update and updateByDataId bind just the flagged columns into SQL built by
 * tableInfo, whereas insert and updateAll always write every column. Each SQL method first
 * forwards to a remote call when the record is remote and not local, then resolves a connection,
 * validates nullability and length while binding, checks the outcome, and on success clears the
 * dirty state and fires an event.
 */
package app.telem;

import app.common.DbState;

import data.BaseRecord;
import data.DataObject;
import data.DataHelper;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;

/**
 * TELEM object.
 */

public class TelemRecord extends BaseRecord implements Cloneable, Serializable {

  /**
   * Class-wide connection for every instance that has none of its own; resolveConnection tries it
   * second and getFallbackConnection first, and setDefaultConnection replaces it for all instances
   * at once.
   */
  private static DbConnection defaultConnection;
  /**
   * Normalised by setPrefix so it is either empty or ends with a dot.
   */
  private static String prefix = ""; // Used to set globally for all objects
  /**
   * Key object holding the PRIMKEY value; the constructors and setDataId keep it non-null, and
   * getPrimkey, setPrimkey and assignPrimkey all go through it.
   */
  private TelemKey dataId; //primary key attributes
  /**
   * Transient, so it is not serialized; readObject rebuilds it from the restored key, and
   * setDataId rebinds it whenever the key object is replaced.
   */
  private transient DataHelper dataIdBinder;
  private String type=null;
  /**
   * Numeric columns start at 0 rather than null, so insert and updateAll always have a number to
   * write for NICON and NBCONT.
   */
  private short nicon=0;
  private String name=null;
  private String dirname=null;
  private String typelem=null;
  private String ref1=null;
  private String ref2=null;
  private String ref3=null;
  private int nbcont=0;
  private String postit=null;
  private String objet=null;
  private String modest=null;
  private String cod=null;
  /**
   * One flag per data column, in the same order as the data column list of tableInfo: 0 TYPE, 1
   * NICON, 2 NAME, 3 DIRNAME, 4 TYPELEM, 5 REF1, 6 REF2, 7 REF3, 8 NBCONT, 9 POSTIT, 10 OBJET, 11
   * MODEST, 12 COD. Setters raise one flag, markAllChanged raises all thirteen, and
   * setDirty(false) clears them.
   */
  boolean changedFlags[]={
                          false,
                          false,
                          false,
                          false,
                          false,
                          false,
                          false,
                          false,
                          false,
                          false,
                          false,
                          false,
                          false,
  };
  /**
   * Describes the TELEM table for the SQL generators used by update and updateByDataId: the key
   * column list, the thirteen data columns in changedFlags order, and a further key list; adding
   * or reordering a column here means changing changedFlags and the bind code in the same way.
   */
  static TableDefinition tableInfo=new TableDefinition("TELEM",
    new String[] {
      "PRIMKEY",
    },
    new String[] {
      "TYPE",
      "NICON",
      "NAME",
      "DIRNAME",
      "TYPELEM",
      "REF1",
      "REF2",
      "REF3",
      "NBCONT",
      "POSTIT",
      "OBJET",
      "MODEST",
      "COD",
    },
    new String[] {
      "PRIMKEY",
    }, null);

  /**
   * Constructor of this value object
   */
  public TelemRecord() {
    // Delegates to the two-argument constructor, which creates an empty key and leaves the
    // instance connection null so resolveConnection falls back to the class or singleton
    // connection.
    this(null, null);
  }
  /**
   * Constructor to initialize the data connection 
   * through which all transactions are made for this object.
   *
   * @param conn The connection for this object (overrides
   * getDefaultConnection method).
   *
   * @see #getDefaultConnection()
   */
  public TelemRecord(DbConnection conn) {
    this(null, conn);
  }
  /**
   * Constructor with primary key
   */
  public TelemRecord(TelemKey dataId) {
    this(dataId, null);
  }
  /**
   * Constructor with primary key and an initialized data connection for
   * this object. Any SQL performed by this object is done
   * through the connection given.
   * 
   * @param conn The connection for this object (overrides
   * getDefaultConnection method).
   *
   * @see #getDefaultConnection()
   */
  public TelemRecord(TelemKey dataId, DbConnection conn) {
    // Stores the instance connection in the base record; null is allowed and makes
    // resolveConnection fall through to the default connections.
    super(conn);
    // A null key is replaced by a fresh empty TelemKey so dataId is never null for the accessors
    // and SQL methods.
    if (null == dataId) {
      this.dataId = new TelemKey();
    } else {
      this.dataId = dataId;
    }
    // The binder is built only after dataId has been chosen, so it wraps the key object this
    // record actually uses.
    dataIdBinder = new DataHelper(this.dataId, this);
  }
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    // Restores the serialized fields, including dataId, before the transient binder is recreated
    // from that restored key; without this step dataIdBinder would be null after deserialization
    // and setDataId could not rebind it.
    in.defaultReadObject();
    dataIdBinder = new DataHelper(this.dataId, this);
  }
  /**
   * Closes the current statement, if any; a close error is dropped so the original outcome stands.
   */
  private void closeStatement() {
    // Runs in the finally blocks, usually after the normal path has already closed the statement;
    // JDBC defines closing an already closed statement as having no effect.
    try {
      if (statement != null) {
        statement.close();
      }
    } catch (java.sql.SQLException ex) {
      // the outcome of the calling method is reported instead
    }
  }

  /**
   * Runs a method named by string, using the same names the SQL methods pass to forwardCall, so a
   * forwarded call can be replayed locally. The name add() runs insert, update(dataId) casts its
   * first argument to TelemKey, and any other name is ignored without error.
   */
  public void dispatch(java.lang.String method, java.lang.Object[] args) throws Exception {
    if (method.equals("retrieve()")) {
      retrieve();
    } else if (method.equals("add()")) {
      insert();
    } else if (method.equals("delete()")) {
      delete();
    } else if (method.equals("updateAll()")) {
      updateAll();
    } else if (method.equals("update(dataId)")) {
      updateByDataId((TelemKey)args[0]);
    } else if (method.equals("update()")) {
      update();
    }
  }
  /**
   * Returns the inherited event sink into which the SQL methods fire their completion and
   * retrieval events.
   */
  protected EventSink getHandler() {
    return eventSink;
  }
  /**
   * Unlike resolveConnection, this skips the instance connection: it returns the class default if
   * set, otherwise the DbConnection singleton.
   */
  protected static DbConnection getFallbackConnection() {
    return (defaultConnection != null) ? defaultConnection : DbConnection.getInstance();
  }
  protected void setBusy(boolean b) {
    super.setBusy(b);
  }
  /**
   * Package-level loader used by retrieve and retrieveWithTimeout: it sets the field without
   * raising a changed flag or the dirty state, and notifies listeners of the old and new value
   * only while the inherited eventsEnabled flag is on. The other assign methods follow the same
   * pattern for their own fields.
   */
  void assignCod(java.lang.String cod) {
    if (!eventsEnabled) {
      this.cod = cod;
    } else {
      String oldCod = this.cod;
      this.cod = cod;
      notifier.notify("cod", oldCod, cod);
    }
  }
  void assignDirname(java.lang.String dirname) {
    if (!eventsEnabled) {
      this.dirname = dirname;
    } else {
      String oldDirname = this.dirname;
      this.dirname = dirname;
      notifier.notify("dirname", oldDirname, dirname);
    }
  }
  void assignModest(java.lang.String modest) {
    if (!eventsEnabled) {
      this.modest = modest;
    } else {
      String oldModest = this.modest;
      this.modest = modest;
      notifier.notify("modest", oldModest, modest);
    }
  }
  void assignName(java.lang.String name) {
    if (!eventsEnabled) {
      this.name = name;
    } else {
      String oldName = this.name;
      this.name = name;
      notifier.notify("name", oldName, name);
    }
  }
  /**
   * Primitive values are boxed before notification because the notifier is given objects; NICON is
   * boxed the same way as a Short.
   */
  void assignNbcont(int nbcont) {
    if (!eventsEnabled) {
      this.nbcont = nbcont;
    } else {
      int oldNbcont = this.nbcont;
      this.nbcont = nbcont;
      notifier.notify("nbcont", new Integer(oldNbcont), new Integer(nbcont));
    }
  }
  void assignNicon(short nicon) {
    if (!eventsEnabled) {
      this.nicon = nicon;
    } else {
      short oldNicon = this.nicon;
      this.nicon = nicon;
      notifier.notify("nicon", new Short(oldNicon), new Short(nicon));
    }
  }
  void assignObjet(java.lang.String objet) {
    if (!eventsEnabled) {
      this.objet = objet;
    } else {
      String oldObjet = this.objet;
      this.objet = objet;
      notifier.notify("objet", oldObjet, objet);
    }
  }
  void assignPostit(java.lang.String postit) {
    if (!eventsEnabled) {
      this.postit = postit;
    } else {
      String oldPostit = this.postit;
      this.postit = postit;
      notifier.notify("postit", oldPostit, postit);
    }
  }
  /**
   * Goes to the key object's assignValue, whereas setPrimkey uses setValue; neither touches this
   * record's changedFlags.
   */
  void assignPrimkey(java.lang.String primkey) {
    this.dataId.assignValue(primkey);
  }
  void assignRef1(java.lang.String ref1) {
    if (!eventsEnabled) {
      this.ref1 = ref1;
    } else {
      String oldRef1 = this.ref1;
      this.ref1 = ref1;
      notifier.notify("ref1", oldRef1, ref1);
    }
  }
  void assignRef2(java.lang.String ref2) {
    if (!eventsEnabled) {
      this.ref2 = ref2;
    } else {
      String oldRef2 = this.ref2;
      this.ref2 = ref2;
      notifier.notify("ref2", oldRef2, ref2);
    }
  }
  void assignRef3(java.lang.String ref3) {
    if (!eventsEnabled) {
      this.ref3 = ref3;
    } else {
      String oldRef3 = this.ref3;
      this.ref3 = ref3;
      notifier.notify("ref3", oldRef3, ref3);
    }
  }
  void assignType(java.lang.String type) {
    if (!eventsEnabled) {
      this.type = type;
    } else {
      String oldType = this.type;
      this.type = type;
      notifier.notify("type", oldType, type);
    }
  }
  void assignTypelem(java.lang.String typelem) {
    if (!eventsEnabled) {
      this.typelem = typelem;
    } else {
      String oldTypelem = this.typelem;
      this.typelem = typelem;
      notifier.notify("typelem", oldTypelem, typelem);
    }
  }
  /**
   * INSERT THIS RECORD INTO THE DATABASE.
   * <ol>
   * <li> First, a check is made to verify that all non-nullable values are set.
   * <li> Next, the record is inserted into the database.
   * <li> Finally, a check is made to ensure the record was inserted OK.
   * </ol>
   *
   * @exception DataException Thrown if there was an error inserting the record. Note
   *  that SQLExceptions will be wrapped in a DataException.
   */
  public void insert() throws DataException {
    // A record that is remote and not local hands the call to forwardCall under the name dispatch
    // recognises and returns at once, so no local statement is prepared and the dirty state and
    // completion event are untouched here.
    if (!isLocal() && isRemote()) {
      forwardCall("add()", new Object[] { });
      return;
    }

    try {
                
      // resolveConnection is called again for the prepare below, so the fallback chain runs twice;
      // a null from it here stops the insert before any SQL is built.
      if ( null == resolveConnection() ) 
        throw new DataException("NO_CONNECT_EXIST");
                
      // Column order in this INSERT fixes the parameter indexes below: PRIMKEY is 1 and the data
      // columns follow in changedFlags order at 2 to 14. The table name is the schema prefix from
      // getTableName followed by the quoted name, so a prefix of APP. gives APP."TELEM".
      statement = resolveConnection().getSqlConnection().prepareStatement("INSERT INTO "
          + getTableName() +  "\"TELEM\" ("
          + "                   \"PRIMKEY\","
          + "                   \"TYPE\","
          + "                   \"NICON\","
          + "                   \"NAME\","
          + "                   \"DIRNAME\","
          + "                   \"TYPELEM\","
          + "                   \"REF1\","
          + "                   \"REF2\","
          + "                   \"REF3\","
          + "                   \"NBCONT\","
          + "                   \"POSTIT\","
          + "                   \"OBJET\","
          + "                   \"MODEST\","
          + "                   \"COD\" )"
          + "           VALUES (?,"
          + "                   ?,"
          + "                   ?,"
          + "                   ?,"
          + "                   ?,"
          + "                   ?,"
          + "                   ?,"
          + "                   ?,"
          + "                   ?,"
          + "                   ?,"
          + "                   ?,"
          + "                   ?,"
          + "                   ?,"
          + "                   ?) " );

      // Validation happens while binding, after the statement is prepared; a failed check throws a
      // DataException that the SQLException catch does not wrap, and the finally block still
      // closes the statement. PRIMKEY must be non-null and at most 10 characters as counted by
      // String.length.
      if (null == getPrimkey()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      } else if ( getPrimkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      statement.setObject(1, getPrimkey(), java.sql.Types.CHAR);
      // TYPE, MODEST and COD are mandatory one-character values and NAME is mandatory up to 255
      // characters; a null in any of them throws COLUMN_NOT_NULLABLE rather than inserting SQL
      // NULL.
      if (null == getType()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "type");
      } else if ( getType().length() > 1) {
        throw new DataException("INVALID_LENGTH", "type");
      }
      statement.setObject(2, getType(), java.sql.Types.CHAR);
      // The short is widened through Integer to a double and bound with setDouble, so a NICON of 7
      // is sent as 7.0; NBCONT at index 10 is bound the same way.
      statement.setDouble(3, new Integer(getNicon()).doubleValue());
      if (null == getName()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if ( getName().length() > 255) {
        throw new DataException("INVALID_LENGTH", "name");
      }
      statement.setObject(4, getName(), java.sql.Types.VARCHAR);
      // Optional columns bind SQL NULL when unset and are only length-checked when present:
      // DIRNAME, POSTIT and OBJET allow 255 characters, TYPELEM and REF1 to REF3 allow 40.
      if (null == getDirname()) {
        statement.setNull(5, java.sql.Types.VARCHAR);
      } else {
        if ( getDirname().length() > 255) {
          throw new DataException("INVALID_LENGTH", "dirname");
        }
        statement.setObject(5, getDirname(), java.sql.Types.VARCHAR);
      }
      if (null == getTypelem()) {
        statement.setNull(6, java.sql.Types.VARCHAR);
      } else {
        if ( getTypelem().length() > 40) {
          throw new DataException("INVALID_LENGTH", "typelem");
        }
        statement.setObject(6, getTypelem(), java.sql.Types.VARCHAR);
      }
      if (null == getRef1()) {
        statement.setNull(7, java.sql.Types.VARCHAR);
      } else {
        if ( getRef1().length() > 40) {
          throw new DataException("INVALID_LENGTH", "ref1");
        }
        statement.setObject(7, getRef1(), java.sql.Types.VARCHAR);
      }
      if (null == getRef2()) {
        statement.setNull(8, java.sql.Types.VARCHAR);
      } else {
        if ( getRef2().length() > 40) {
          throw new DataException("INVALID_LENGTH", "ref2");
        }
        statement.setObject(8, getRef2(), java.sql.Types.VARCHAR);
      }
      if (null == getRef3()) {
        statement.setNull(9, java.sql.Types.VARCHAR);
      } else {
        if ( getRef3().length() > 40) {
          throw new DataException("INVALID_LENGTH", "ref3");
        }
        statement.setObject(9, getRef3(), java.sql.Types.VARCHAR);
      }
      statement.setDouble(10, new Integer(getNbcont()).doubleValue());
      if (null == getPostit()) {
        statement.setNull(11, java.sql.Types.VARCHAR);
      } else {
        if ( getPostit().length() > 255) {
          throw new DataException("INVALID_LENGTH", "postit");
        }
        statement.setObject(11, getPostit(), java.sql.Types.VARCHAR);
      }
      if (null == getObjet()) {
        statement.setNull(12, java.sql.Types.VARCHAR);
      } else {
        if ( getObjet().length() > 255) {
          throw new DataException("INVALID_LENGTH", "objet");
        }
        statement.setObject(12, getObjet(), java.sql.Types.VARCHAR);
      }
      if (null == getModest()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "modest");
      } else if ( getModest().length() > 1) {
        throw new DataException("INVALID_LENGTH", "modest");
      }
      statement.setObject(13, getModest(), java.sql.Types.CHAR);
      if (null == getCod()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "cod");
      } else if ( getCod().length() > 1) {
        throw new DataException("INVALID_LENGTH", "cod");
      }
      statement.setObject(14, getCod(), java.sql.Types.CHAR);
      // Exactly one affected row counts as success; zero or more than one throws, and because the
      // throw skips setDirty and the event, the record stays dirty with its flags intact.
      int insertCount = statement.executeUpdate();
      if (insertCount == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (insertCount > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      statement.close();
    } catch ( java.sql.SQLException ex ) {
      // Only SQLException is wrapped; a DataException from the checks above passes through
      // unchanged.
      throw new DataException("ERROR_IN_METHOD", "add() ", ex);
    } finally  {
      closeStatement();
      statement = null;
      // Clears the busy state on every exit path, success or failure.
      setBusy(false);
    }
    // Reached only when no exception was thrown; clearing dirty also resets every changedFlags
    // entry and the key's own dirty state.
    setDirty(false);
    eventSink.fireCompleted("add()", null);
  }
  /**
   * Creates a new instance of this class and copies all values.
   */
  public Object clone() {
    // The copy gets a cloned key and the same instance connection, which may be null so the copy
    // also resolves through the defaults. Only field values are copied, so the copy's changedFlags
    // start all false.
    Object theCopy = new TelemRecord((TelemKey)dataId.clone(), getConnection());
    ((TelemRecord)theCopy).type = type;
    ((TelemRecord)theCopy).nicon = nicon;
    ((TelemRecord)theCopy).name = name;
    ((TelemRecord)theCopy).dirname = dirname;
    ((TelemRecord)theCopy).typelem = typelem;
    ((TelemRecord)theCopy).ref1 = ref1;
    ((TelemRecord)theCopy).ref2 = ref2;
    ((TelemRecord)theCopy).ref3 = ref3;
    ((TelemRecord)theCopy).nbcont = nbcont;
    ((TelemRecord)theCopy).postit = postit;
    ((TelemRecord)theCopy).objet = objet;
    ((TelemRecord)theCopy).modest = modest;
    ((TelemRecord)theCopy).cod = cod;
    return theCopy;
  }
  /**
   * DELETE THIS RECORD FROM THE DATABASE.
   * The row is found by the primary key of this record, and the affected
   * row count is checked to ensure exactly one row was deleted.
   *
   * @exception DataException Thrown if there was an error deleting the record. Note
   *  that SQLExceptions will be wrapped in a DataException.
   */
  public void delete() throws DataException {

    // Same remote hand-off as insert, under the name delete().
    if (!isLocal() && isRemote()) {
      forwardCall("delete()", new Object[] { });
      return;
    }

    try {
                
      if ( null == resolveConnection() ) 
        throw new DataException("NO_CONNECT_EXIST");
                
      // Deletes by key alone; the data fields of this object play no part in which row is removed.
      statement = resolveConnection().getSqlConnection().prepareStatement("DELETE FROM "
          + getTableName() +  "\"TELEM\" WHERE "
          + "             \"PRIMKEY\" = ? " );

      // Only the key is validated, with the same non-null and 10-character rules as insert.
      if (null == getPrimkey()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      } else if ( getPrimkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      statement.setObject(1, getPrimkey(), java.sql.Types.CHAR);

      int deleteCount = statement.executeUpdate();

      // Zero rows means no row had this key and more than one means the key matched several; both
      // throw and leave the dirty state as it was.
      if (deleteCount == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (deleteCount > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      statement.close();
    } catch ( java.sql.SQLException ex ) {
      throw new DataException("ERROR_IN_METHOD", "delete() ", ex);
    } finally  {
      closeStatement();
      statement = null;
      setBusy(false);
    }
    // The deleted values stay in the object and are now marked clean.
    setDirty(false);
    eventSink.fireCompleted("delete()", null);
  }
  /**
   * Compares all properties of this Object to another and if all are
   * the same then return true, otherwise false.
   */
  public boolean equals(Object otherObj) {
    // Compares the key with TelemKey.equals and then every data field; the connection, busy and
    // dirty state take no part.
    if (!(otherObj instanceof TelemRecord)) return false;
    TelemRecord other = (TelemRecord)otherObj;
    if (!(dataId.equals(other.dataId))) return false;
    // The reference test covers the both-null case; only when references differ does a null on
    // either side decide a mismatch, and otherwise String.equals decides.
    if (other.type != type) {
      if (type == null || other.type == null) return false; 
      if (!(type.equals(other.type))) return false;
    }
    // Primitive columns compare by value, so NICON 0 on both sides matches whether or not either
    // record ever loaded it.
    if (other.nicon != nicon) return false;
    if (other.name != name) {
      if (name == null || other.name == null) return false; 
      if (!(name.equals(other.name))) return false;
    }
    if (other.dirname != dirname) {
      if (dirname == null || other.dirname == null) return false; 
      if (!(dirname.equals(other.dirname))) return false;
    }
    if (other.typelem != typelem) {
      if (typelem == null || other.typelem == null) return false; 
      if (!(typelem.equals(other.typelem))) return false;
    }
    if (other.ref1 != ref1) {
      if (ref1 == null || other.ref1 == null) return false; 
      if (!(ref1.equals(other.ref1))) return false;
    }
    if (other.ref2 != ref2) {
      if (ref2 == null || other.ref2 == null) return false; 
      if (!(ref2.equals(other.ref2))) return false;
    }
    if (other.ref3 != ref3) {
      if (ref3 == null || other.ref3 == null) return false; 
      if (!(ref3.equals(other.ref3))) return false;
    }
    if (other.nbcont != nbcont) return false;
    if (other.postit != postit) {
      if (postit == null || other.postit == null) return false; 
      if (!(postit.equals(other.postit))) return false;
    }
    if (other.objet != objet) {
      if (objet == null || other.objet == null) return false; 
      if (!(objet.equals(other.objet))) return false;
    }
    if (other.modest != modest) {
      if (modest == null || other.modest == null) return false; 
      if (!(modest.equals(other.modest))) return false;
    }
    if (other.cod != cod) {
      if (cod == null || other.cod == null) return false; 
      if (!(cod.equals(other.cod))) return false;
    }
    return true;
  }
  /**
   * Values in insert column order, PRIMKEY first; the two numeric columns are boxed as Short and
   * Integer, so callers indexing this array find those types at positions 2 and 9.
   */
  public Object[] getValues() {
    return new Object[] {
                         getPrimkey(),
                         getType(),
                         new Short(getNicon()),
                         getName(),
                         getDirname(),
                         getTypelem(),
                         getRef1(),
                         getRef2(),
                         getRef3(),
                         new Integer(getNbcont()),
                         getPostit(),
                         getObjet(),
                         getModest(),
                         getCod(),
    };
  }
  /**
   * Same order as getValues; the numbers become decimal strings such as 12, while unset string
   * columns stay null instead of turning into the text null.
   */
  public String[] getStringValues() {
    return new String[] {
                         getPrimkey(),
                         getType(),
                         String.valueOf(getNicon()),
                         getName(),
                         getDirname(),
                         getTypelem(),
                         getRef1(),
                         getRef2(),
                         getRef3(),
                         String.valueOf(getNbcont()),
                         getPostit(),
                         getObjet(),
                         getModest(),
                         getCod(),
    };
  }
  public String getCod() {
    return cod;
  }
  /**
   * Returns the connection for this instance, taken from either:
   * <ul>
   * <li>the connection of this instance
   * <li>this class using the setDefaultConnection method
   * <li>the default singleton instance of the DbConnection class
   * </ul>
   * @return The resolved connection for this instance.
   *
   * @see #setDefaultConnection(DbConnection)
   */
  public DbConnection resolveConnection() {
    // Takes the first available of the instance connection, the class default and the DbConnection
    // singleton; the SQL methods reject a null result with NO_CONNECT_EXIST.
    if (getConnection() != null) {
      return getConnection();
    } else if (getDefaultConnection() != null) {
      return getDefaultConnection();
    } else {
      return DbConnection.getInstance();
    }
  }
  /**
   * Returns the value of dataId.
   */
  public TelemKey getDataId() {
    return dataId;
  }
  /**
   * Gets the default connection for this class.
   *
   * @return The connection for this class.
   *
   * @see #setDefaultConnection(DbConnection)
   */
  public static DbConnection getDefaultConnection() {
    return defaultConnection;
  }
  /**
   * Returns the value of dirname.
   */
  public String getDirname() {
    return dirname;
  }
  /**
   * Returns the value of modest.
   */
  public String getModest() {
    return modest;
  }
  /**
   * Returns the value of name.
   */
  public String getName() {
    return name;
  }
  /**
   * Returns the value of nbcont.
   */
  public int getNbcont() {
    return nbcont;
  }
  /**
   * Returns the value of nicon.
   */
  public short getNicon() {
    return nicon;
  }
  /**
   * Returns the value of dataId.
   */
  public DataObject getDataRecord() {
    // Returns the same key object as getDataId, typed as the generic DataObject; setDataRecord is
    // its counterpart and casts back to TelemKey.
    return dataId;
  }
  /**
   * Returns the value of objet.
   */
  public String getObjet() {
    return objet;
  }
  /**
   * Returns the value of postit.
   */
  public String getPostit() {
    return postit;
  }
  /**
   * Returns the value of primkey.
   */
  public String getPrimkey() {
    // The key value lives only in dataId, so replacing the key with setDataId also changes what
    // this returns.
    return dataId.getValue();
  }
  /**
   * Returns the schema prefix put before the table name in the SQL.
   */
  public static String getTableName() { return DbState.getSchemaPrefix(); }
  /**
   * Returns the value of ref1.
   */
  public String getRef1() {
    return ref1;
  }
  /**
   * Returns the value of ref2.
   */
  public String getRef2() {
    return ref2;
  }
  /**
   * Returns the value of ref3.
   */
  public String getRef3() {
    return ref3;
  }
  /**
   * Returns the value of type.
   */
  public String getType() {
    return type;
  }
  /**
   * Returns the value of typelem.
   */
  public String getTypelem() {
    return typelem;
  }
  /**
   * The capability answers below are fixed constants for this table: it can be inserted,
   * retrieved, updated and deleted, has no generated key and is keyed.
   */
  public boolean canInsert() {
    return true;
  }
  public boolean hasGeneratedKey() {
    return false;
  }
  public boolean canRetrieve() {
    return true;
  }
  public boolean isReadOnly() {
    return false;
  }
  /**
   * The record counts as changed when the base state says so or the key itself changed; update
   * relies on this to reject a call with NO_CHANGES_MADE when neither is true.
   */
  public boolean isChanged() {
    return super.isChanged() || dataId.isChanged();
  }
  public boolean isVirtual() {
    return false;
  }
  public boolean isTransient() {
    return false;
  }
  public boolean isLocked() {
    return false;
  }
  public boolean canUpdate() {
    return true;
  }
  public boolean canDelete() {
    return true;
  }
  public boolean isNullable() {
    return false;
  }
  public boolean isUnique() {
    return false;
  }
  public boolean canUpdateAll() {
    return true;
  }
  public boolean isKeyed() {
    return true;
  }
  public boolean isPersistent() {
    return true;
  }
  public boolean isValid() {
    return true;
  }
  public boolean isExported() {
    return false;
  }
  /**
   * RETRIEVE A RECORD FROM THE DATABASE.
   * This method is used to refresh the record with 
   * what is currently held in the database. Note that unsaved
   * values in this object will be lost. If no results
   * are returned, a METHOD_NO_RESULTS exception will be thrown.
   *
   * @exception DataException Thrown if there was an error retrieving the 
   * record. Note that SQLExceptions will be wrapped in a DataException.
   */
  public void retrieve() throws DataException {

    // Remote hand-off under retrieve(), the name dispatch maps back to this method.
    if (!isLocal() && isRemote()) {
      forwardCall("retrieve()", new Object[] { });
      return;
    }

    try {
                
      if ( null == resolveConnection() ) 
        throw new DataException("NO_CONNECT_EXIST");
                
      // Selects the thirteen data columns by key; the result indexes 1 to 13 below follow this
      // column order, which is the changedFlags order.
      statement = resolveConnection().getSqlConnection().prepareStatement("SELECT "
          + "             \"TYPE\","
          + "             \"NICON\","
          + "             \"NAME\","
          + "             \"DIRNAME\","
          + "             \"TYPELEM\","
          + "             \"REF1\","
          + "             \"REF2\","
          + "             \"REF3\","
          + "             \"NBCONT\","
          + "             \"POSTIT\","
          + "             \"OBJET\","
          + "             \"MODEST\","
          + "             \"COD\""
          + "         FROM "
          + getTableName() +  "\"TELEM\" WHERE "
          + "             \"PRIMKEY\" = ? " );

      if (null == getPrimkey()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      } else if ( getPrimkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      statement.setObject(1, getPrimkey(), java.sql.Types.CHAR);

      // Only the first row is read; if the key matched several rows the rest are ignored.
      java.sql.ResultSet rs = statement.executeQuery();

      // No row for the key throws METHOD_NO_RESULTS and leaves every field as it was, since
      // nothing has been assigned yet.
      if (!rs.next()) {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }
      // Loading goes through the assign methods so the fields change without raising changedFlags;
      // the wasNull follow-ups assign null again, which matches what getString already returns for
      // SQL NULL.
      assignType(rs.getString(1));
      if (rs.wasNull()) {
        assignType(null);
      }
      // getShort and getInt return 0 for SQL NULL under JDBC, and no wasNull check follows, so a
      // NULL NICON or NBCONT loads as 0.
      assignNicon(rs.getShort(2));
      assignName(rs.getString(3));
      if (rs.wasNull()) {
        assignName(null);
      }
      assignDirname(rs.getString(4));
      if (rs.wasNull()) {
        assignDirname(null);
      }
      assignTypelem(rs.getString(5));
      if (rs.wasNull()) {
        assignTypelem(null);
      }
      assignRef1(rs.getString(6));
      if (rs.wasNull()) {
        assignRef1(null);
      }
      assignRef2(rs.getString(7));
      if (rs.wasNull()) {
        assignRef2(null);
      }
      assignRef3(rs.getString(8));
      if (rs.wasNull()) {
        assignRef3(null);
      }
      assignNbcont(rs.getInt(9));
      assignPostit(rs.getString(10));
      if (rs.wasNull()) {
        assignPostit(null);
      }
      assignObjet(rs.getString(11));
      if (rs.wasNull()) {
        assignObjet(null);
      }
      assignModest(rs.getString(12));
      if (rs.wasNull()) {
        assignModest(null);
      }
      assignCod(rs.getString(13));
      if (rs.wasNull()) {
        assignCod(null);
      }

      statement.close();
    } catch ( java.sql.SQLException ex ) {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);
    } finally  {
      closeStatement();
      statement = null;
      setBusy(false);
    }
    // Marks the freshly loaded values clean so a following update only sends columns set after
    // this point.
    setDirty(false);
    eventSink.fireRetrieved("retrieve()", null);
  }
  /**
   * Used when the key has changed, so update and updateByDataId write every data column rather
   * than only those set one by one.
   */
  void markAllChanged() {
    for (int i=0; i < changedFlags.length; i++) {
      changedFlags[i] = true;
    }
  }
  /**
   * Each public setter keeps the old value, raises its own flag, sets the field, marks the record
   * dirty and then notifies listeners; COD uses flag 12, and every other setter uses the index of
   * its column in changedFlags.
   */
  public void setCod(java.lang.String cod) {
    String oldCod = this.cod;
    changedFlags[12] = true;
    this.cod = cod;
    setDirty(true);
    notifier.notify("cod", oldCod, cod);
  }
  /**
   * Sets the value of dataId.
   */
  public void setDataId(TelemKey dataId) throws DataException{
    // A null key is refused so dataId stays non-null.
    if (null == dataId) {
      throw new DataException("CANT_SET_DATAID_NULL");
    } else {
      TelemKey oldKey = this.dataId;
      this.dataId = dataId;
      // The binder is rebound to the new key, the record is marked dirty, and every entry of the
      // new key's changedFlags is raised, marking each key column as changed.
      dataIdBinder.bind(this.dataId);
      setDirty(true);
      for (int i=0; i < this.dataId.changedFlags.length; i++) {
        this.dataId.changedFlags[i] = true;
      }
      // Two notifications go out: one for the key object as a whole and one for the plain PRIMKEY
      // value, taken from the old and new key objects.
      notifyChange("dataId", oldKey, dataId);
      notifyChange("primkey", oldKey.getValue(), dataId.getValue());
    }
  }
  /**
   * Sets the default connection for all instances of this class.
   *
   * @param conn The connection for this class.
   *
   * @see #getDefaultConnection()
   */
  public static void setDefaultConnection(DbConnection conn) {
    // Affects every instance that has no connection of its own, including ones already created,
    // because resolveConnection reads this field on each call.
    defaultConnection = conn;
  }
  public void setDirname(java.lang.String dirname) {
    String oldDirname = this.dirname;
    changedFlags[3] = true;
    this.dirname = dirname;
    setDirty(true);
    notifier.notify("dirname", oldDirname, dirname);
  }
  public void setModest(java.lang.String modest) {
    String oldModest = this.modest;
    changedFlags[11] = true;
    this.modest = modest;
    setDirty(true);
    notifier.notify("modest", oldModest, modest);
  }
  /**
   * Passing false clears the key's dirty state and every changedFlags entry before the base state
   * is updated; passing true leaves the flags alone, since each setter raises its own flag before
   * calling this.
   */
  public void setDirty(boolean flag) {
    if (!flag) {
      dataId.setDirty(false);
      for (int i=0; i < changedFlags.length; i++) {
        changedFlags[i] = false;
      }
    }
    super.setDirty(flag);
  }
  public void setName(java.lang.String name) {
    String oldName = this.name;
    changedFlags[2] = true;
    this.name = name;
    setDirty(true);
    notifier.notify("name", oldName, name);
  }
  /**
   * NBCONT uses flag 8 and is boxed as Integer for the notification.
   */
  public void setNbcont(int nbcont) {
    int oldNbcont = this.nbcont;
    changedFlags[8] = true;
    this.nbcont = nbcont;
    setDirty(true);
    notifier.notify("nbcont", new Integer(oldNbcont), new Integer(nbcont));
  }
  public void setNicon(short nicon) {
    short oldNicon = this.nicon;
    changedFlags[1] = true;
    this.nicon = nicon;
    setDirty(true);
    notifier.notify("nicon", new Short(oldNicon), new Short(nicon));
  }
  /**
   * Casts the generic key to TelemKey, so passing another DataObject type throws
   * ClassCastException before setDataId runs.
   */
  public void setDataRecord(DataObject dataId) throws DataException{
    setDataId((TelemKey)dataId);
  }
  public void setObjet(java.lang.String objet) {
    String oldObjet = this.objet;
    changedFlags[10] = true;
    this.objet = objet;
    setDirty(true);
    notifier.notify("objet", oldObjet, objet);
  }
  public void setPostit(java.lang.String postit) {
    String oldPostit = this.postit;
    changedFlags[9] = true;
    this.postit = postit;
    setDirty(true);
    notifier.notify("postit", oldPostit, postit);
  }
  /**
   * Changes only the key object through setValue; this record's changedFlags are left as they are.
   */
  public void setPrimkey(java.lang.String primkey) {
    this.dataId.setValue(primkey);
  }
  /**
   * Sets static variable prefix for the class. A trailing dot is
   * added if missing; a null value clears the prefix.
   *
   * @param pre The prefix for this object.
   */
  public static void setPrefix(String pre) {
    // Normalises the prefix: null becomes empty, empty stays empty, and any other value gains a
    // trailing dot if it lacks one, so sch becomes sch. while sch. is kept as given.
    if (pre == null) 
             prefix = "";
      else if (pre.equals("")) 
             prefix = pre;
      else if (!pre.endsWith(".")) 
             prefix = pre + ".";
      else   prefix = pre;
  }
  public void setRef1(java.lang.String ref1) {
    String oldRef1 = this.ref1;
    changedFlags[5] = true;
    this.ref1 = ref1;
    setDirty(true);
    notifier.notify("ref1", oldRef1, ref1);
  }
  public void setRef2(java.lang.String ref2) {
    String oldRef2 = this.ref2;
    changedFlags[6] = true;
    this.ref2 = ref2;
    setDirty(true);
    notifier.notify("ref2", oldRef2, ref2);
  }
  public void setRef3(java.lang.String ref3) {
    String oldRef3 = this.ref3;
    changedFlags[7] = true;
    this.ref3 = ref3;
    setDirty(true);
    notifier.notify("ref3", oldRef3, ref3);
  }
  public void setType(java.lang.String type) {
    String oldType = this.type;
    changedFlags[0] = true;
    this.type = type;
    setDirty(true);
    notifier.notify("type", oldType, type);
  }
  public void setTypelem(java.lang.String typelem) {
    String oldTypelem = this.typelem;
    changedFlags[4] = true;
    this.typelem = typelem;
    setDirty(true);
    notifier.notify("typelem", oldTypelem, typelem);
  }
  /**
   * Returns a string representation of this record.
   */
  public String toString() {
    // Uses a dot as the delimiter, so a record with key K1, type A and NICON 3 starts K1.A.3.
    return join(".");
  }
  /**
   * Returns a string representation of this object (i.e. record), using the delimiter 
   * given to separate attribute values.
   */
  public String join(String delimiter) {
    // Fields are joined in insert column order by string concatenation, so an unset string column
    // appears as the text null and the numbers appear in decimal.
    return 
        getPrimkey() + delimiter +
        getType() + delimiter +
        getNicon() + delimiter +
        getName() + delimiter +
        getDirname() + delimiter +
        getTypelem() + delimiter +
        getRef1() + delimiter +
        getRef2() + delimiter +
        getRef3() + delimiter +
        getNbcont() + delimiter +
        getPostit() + delimiter +
        getObjet() + delimiter +
        getModest() + delimiter +
        getCod();
  }
  /**
   * UPDATE THIS RECORD IN THE DATABASE.
   * Only the columns marked as changed are written; if the primary key has
   * changed, all columns are written. The row is found by its primary key,
   * and exactly one row must be affected.
   *
   * @exception DataException Thrown if no changes were made or if there was an
   * error updating the record. Note that SQLExceptions will be wrapped in a DataException.
   */
  public void update() throws DataException {

    // Forwards with a null argument array, where the other SQL methods pass an empty one; dispatch
    // does not read the arguments for update().
    if (!isLocal() && isRemote()) {
      forwardCall("update()", null);
      return;
    }

    try {

      if (resolveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // With nothing set and the key unchanged there is no SET list to build, so the call is
      // refused before any statement is prepared.
      if (!isChanged())
        throw new DataException("NO_CHANGES_MADE");

      // A changed key forces every data column into the SET list, so with a new key all thirteen
      // data values are written along with it.
      if (dataId.isChanged())
        markAllChanged();

      // updateSql builds the UPDATE from the flags; the binding below needs its placeholders to
      // list the flagged columns in flag order and then the PRIMKEY condition, so the two must
      // change together.
      statement = resolveConnection().getSqlConnection().prepareStatement(
        tableInfo.updateSql(
        getTableName(),changedFlags
      ));

      // Running parameter index where each flagged column takes the next slot; if only setName and
      // setCod were called, NAME binds at 1, COD at 2 and PRIMKEY at 3.
      int i = 1;

      // The same nullability and length rules as insert apply, but only to flagged columns; an
      // unflagged mandatory column is not checked here.
      if (changedFlags[0]) {
        if (null == getType()) {
          throw new DataException("COLUMN_NOT_NULLABLE", "type");
        } else if ( getType().length() > 1) {
          throw new DataException("INVALID_LENGTH", "type");
        }
        statement.setObject(i++, getType(), java.sql.Types.CHAR); // type
      }
      if (changedFlags[1]) {
        statement.setDouble(i++, new Integer(getNicon()).doubleValue()); // nicon
      }
      if (changedFlags[2]) {
        if (null == getName()) {
          throw new DataException("COLUMN_NOT_NULLABLE", "name");
        } else if ( getName().length() > 255) {
          throw new DataException("INVALID_LENGTH", "name");
        }
        statement.setObject(i++, getName(), java.sql.Types.VARCHAR); // name
      }
      if (changedFlags[3]) {
        if (null == getDirname()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getDirname().length() > 255) {
            throw new DataException("INVALID_LENGTH", "dirname");
          }
          statement.setObject(i++, getDirname(), java.sql.Types.VARCHAR); // dirname
        }
      }
      if (changedFlags[4]) {
        if (null == getTypelem()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getTypelem().length() > 40) {
            throw new DataException("INVALID_LENGTH", "typelem");
          }
          statement.setObject(i++, getTypelem(), java.sql.Types.VARCHAR); // typelem
        }
      }
      if (changedFlags[5]) {
        if (null == getRef1()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getRef1().length() > 40) {
            throw new DataException("INVALID_LENGTH", "ref1");
          }
          statement.setObject(i++, getRef1(), java.sql.Types.VARCHAR); // ref1
        }
      }
      if (changedFlags[6]) {
        if (null == getRef2()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getRef2().length() > 40) {
            throw new DataException("INVALID_LENGTH", "ref2");
          }
          statement.setObject(i++, getRef2(), java.sql.Types.VARCHAR); // ref2
        }
      }
      if (changedFlags[7]) {
        if (null == getRef3()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getRef3().length() > 40) {
            throw new DataException("INVALID_LENGTH", "ref3");
          }
          statement.setObject(i++, getRef3(), java.sql.Types.VARCHAR); // ref3
        }
      }
      if (changedFlags[8]) {
        statement.setDouble(i++, new Integer(getNbcont()).doubleValue()); // nbcont
      }
      if (changedFlags[9]) {
        if (null == getPostit()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getPostit().length() > 255) {
            throw new DataException("INVALID_LENGTH", "postit");
          }
          statement.setObject(i++, getPostit(), java.sql.Types.VARCHAR); // postit
        }
      }
      if (changedFlags[10]) {
        if (null == getObjet()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getObjet().length() > 255) {
            throw new DataException("INVALID_LENGTH", "objet");
          }
          statement.setObject(i++, getObjet(), java.sql.Types.VARCHAR); // objet
        }
      }
      if (changedFlags[11]) {
        if (null == getModest()) {
          throw new DataException("COLUMN_NOT_NULLABLE", "modest");
        } else if ( getModest().length() > 1) {
          throw new DataException("INVALID_LENGTH", "modest");
        }
        statement.setObject(i++, getModest(), java.sql.Types.CHAR); // modest
      }
      if (changedFlags[12]) {
        if (null == getCod()) {
          throw new DataException("COLUMN_NOT_NULLABLE", "cod");
        } else if ( getCod().length() > 1) {
          throw new DataException("INVALID_LENGTH", "cod");
        }
        statement.setObject(i++, getCod(), java.sql.Types.CHAR); // cod
      }

      if (null == getPrimkey()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      } else if ( getPrimkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      // The key is bound last, after all changed columns, as the WHERE value; it is the current
      // key held by dataId.
      statement.setObject(i++, getPrimkey(), java.sql.Types.CHAR); // primkey

      // Unlike insert and delete, the count checks here leave closing the statement to the finally
      // block.
      int updateCount = statement.executeUpdate();
      if (updateCount == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (updateCount > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
    } catch ( java.sql.SQLException ex ) {
      throw new DataException("ERROR_IN_METHOD", "update() ", ex);
    } finally  {
      // A close failure here is thrown as a new DataException, which replaces any exception
      // already leaving the try block.
      try {
        // the statement is not prepared yet when the connection or change checks fail
        if (statement != null) {
          statement.close();
        }
      } catch (java.sql.SQLException ex ) {
        throw new DataException("ERROR_IN_METHOD", "update() ", ex);
      }
      statement = null;
      setBusy(false);
    }
    // Clearing dirty after success resets the flags, so a second update without new changes throws
    // NO_CHANGES_MADE.
    setDirty(false);
    eventSink.fireCompleted("update()", null);

  }
  /**
   * UPDATE THIS RECORD IN THE DATABASE, giving it a new primary key.
   * The new key and the changed columns are bound first, then the current
   * key that finds the row. If exactly one row was updated, the new key is
   * set on this object.
   *
   * @exception DataException Thrown if there was an error updating the 
   * record. Note that SQLExceptions are wrapped in a DataException.
   *
   * @see #setDataId( TelemKey )
   */
  public void updateByDataId(TelemKey dataId) throws DataException {

    if (!isLocal() && isRemote()) {
      // The new key travels as the single argument, which dispatch casts back to TelemKey under
      // the name update(dataId).
      forwardCall("update(dataId)", new Object[] { dataId });
      return;
    }

    try {

      if (resolveConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");
      // A null new key is refused inside the try, so the finally block still resets the busy
      // state.
      if (null == dataId) {
        throw new DataException("CANT_SET_DATAID_NULL");
      }

      // Checks this record's current key, not the new one passed in; unlike update there is no
      // NO_CHANGES_MADE check, so with no flags raised only the new and the current key are bound.
      if (this.dataId.isChanged())
        markAllChanged();

      // updateSqlForKey needs to place the new PRIMKEY first, then the flagged columns in flag
      // order, then the current PRIMKEY in the WHERE clause, matching the bind order below.
      statement = resolveConnection().getSqlConnection().prepareStatement(
        tableInfo.updateSqlForKey(
        getTableName(),
        changedFlags
      ));

      // With the key unchanged and only setRef1 called, the new key binds at 1, REF1 at 2 and the
      // current key at 3; with a changed key all thirteen flags are raised, giving 15 parameters.
      int i = 1;

      // The new key is checked against the same non-null and 10-character rules as the stored key
      // and bound at index 1.
      if (null == dataId.getValue()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      } else if ( dataId.getValue().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      statement.setObject(i++, dataId.getValue(), java.sql.Types.CHAR); // primkey
      if (changedFlags[0]) {
        if (null == getType()) {
          throw new DataException("COLUMN_NOT_NULLABLE", "type");
        } else if ( getType().length() > 1) {
          throw new DataException("INVALID_LENGTH", "type");
        }
        statement.setObject(i++, getType(), java.sql.Types.CHAR); // type
      }
      if (changedFlags[1]) {
        statement.setDouble(i++, new Integer(getNicon()).doubleValue()); // nicon
      }
      if (changedFlags[2]) {
        if (null == getName()) {
          throw new DataException("COLUMN_NOT_NULLABLE", "name");
        } else if ( getName().length() > 255) {
          throw new DataException("INVALID_LENGTH", "name");
        }
        statement.setObject(i++, getName(), java.sql.Types.VARCHAR); // name
      }
      if (changedFlags[3]) {
        if (null == getDirname()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getDirname().length() > 255) {
            throw new DataException("INVALID_LENGTH", "dirname");
          }
          statement.setObject(i++, getDirname(), java.sql.Types.VARCHAR); // dirname
        }
      }
      if (changedFlags[4]) {
        if (null == getTypelem()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getTypelem().length() > 40) {
            throw new DataException("INVALID_LENGTH", "typelem");
          }
          statement.setObject(i++, getTypelem(), java.sql.Types.VARCHAR); // typelem
        }
      }
      if (changedFlags[5]) {
        if (null == getRef1()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getRef1().length() > 40) {
            throw new DataException("INVALID_LENGTH", "ref1");
          }
          statement.setObject(i++, getRef1(), java.sql.Types.VARCHAR); // ref1
        }
      }
      if (changedFlags[6]) {
        if (null == getRef2()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getRef2().length() > 40) {
            throw new DataException("INVALID_LENGTH", "ref2");
          }
          statement.setObject(i++, getRef2(), java.sql.Types.VARCHAR); // ref2
        }
      }
      if (changedFlags[7]) {
        if (null == getRef3()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getRef3().length() > 40) {
            throw new DataException("INVALID_LENGTH", "ref3");
          }
          statement.setObject(i++, getRef3(), java.sql.Types.VARCHAR); // ref3
        }
      }
      if (changedFlags[8]) {
        statement.setDouble(i++, new Integer(getNbcont()).doubleValue()); // nbcont
      }
      if (changedFlags[9]) {
        if (null == getPostit()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getPostit().length() > 255) {
            throw new DataException("INVALID_LENGTH", "postit");
          }
          statement.setObject(i++, getPostit(), java.sql.Types.VARCHAR); // postit
        }
      }
      if (changedFlags[10]) {
        if (null == getObjet()) {
          statement.setNull(i++, java.sql.Types.VARCHAR);
        } else {
          if ( getObjet().length() > 255) {
            throw new DataException("INVALID_LENGTH", "objet");
          }
          statement.setObject(i++, getObjet(), java.sql.Types.VARCHAR); // objet
        }
      }
      if (changedFlags[11]) {
        if (null == getModest()) {
          throw new DataException("COLUMN_NOT_NULLABLE", "modest");
        } else if ( getModest().length() > 1) {
          throw new DataException("INVALID_LENGTH", "modest");
        }
        statement.setObject(i++, getModest(), java.sql.Types.CHAR); // modest
      }
      if (changedFlags[12]) {
        if (null == getCod()) {
          throw new DataException("COLUMN_NOT_NULLABLE", "cod");
        } else if ( getCod().length() > 1) {
          throw new DataException("INVALID_LENGTH", "cod");
        }
        statement.setObject(i++, getCod(), java.sql.Types.CHAR); // cod
      }

      // getPrimkey still returns the current key here because setDataId has not run yet, so the
      // WHERE clause finds the row under its old key.
      if (null == getPrimkey()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      } else if ( getPrimkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      statement.setObject(i++, getPrimkey(), java.sql.Types.CHAR); // primkey
    
      int updateCount = statement.executeUpdate();
      if (updateCount == 0) {
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (updateCount > 1) {
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      } else {
        // The object takes the new key only after exactly one row changed; setDataId raises dirty
        // and the key flags, which the setDirty(false) call after the finally block clears again.
        setDataId(dataId);
      }
    } catch ( java.sql.SQLException ex ) {
      // Errors name update(dataId), the same string used for forwarding and dispatch.
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex);
    } finally  {
      try {
        // the statement is not prepared yet when the connection or key checks fail
        if (statement != null) {
          statement.close();
        }
      } catch (java.sql.SQLException ex ) {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex);
      }
      statement = null;
      setBusy(false);
    }
    setDirty(false);
    eventSink.fireCompleted("update(dataId)", null);

  }
  /**
   * UPDATE ALL COLUMNS OF THIS RECORD
   * All properties of this object are written to the row with this
   * record's primary key, whether they were changed or not.
   *
   * @exception DataException Thrown if there was an error updating the record. 
   * Note that SQLExceptions will be wrapped in a DataException.
   */
  public void updateAll() throws DataException {

    // Remote hand-off under updateAll().
    if (!isLocal() && isRemote()) {
      forwardCall("updateAll()", new Object[] { });
      return;
    }

    try {
                
      if ( null == resolveConnection() ) 
        throw new DataException("NO_CONNECT_EXIST");
                
      // Writes all thirteen data columns at fixed indexes 1 to 13 with PRIMKEY at 14 in the WHERE
      // clause, regardless of changedFlags, so every mandatory column must be set even if only one
      // value changed.
      statement = resolveConnection().getSqlConnection().prepareStatement("UPDATE "
          + getTableName() +  "\"TELEM\" SET "
          + "                   \"TYPE\" = ?, "
          + "                   \"NICON\" = ?, "
          + "                   \"NAME\" = ?, "
          + "                   \"DIRNAME\" = ?, "
          + "                   \"TYPELEM\" = ?, "
          + "                   \"REF1\" = ?, "
          + "                   \"REF2\" = ?, "
          + "                   \"REF3\" = ?, "
          + "                   \"NBCONT\" = ?, "
          + "                   \"POSTIT\" = ?, "
          + "                   \"OBJET\" = ?, "
          + "                   \"MODEST\" = ?, "
          + "                   \"COD\" = ?"
          + "         WHERE "
          + "             \"PRIMKEY\" = ? " );

      // Same per-column rules as insert: TYPE, NAME, MODEST and COD must be non-null, the others
      // may bind SQL NULL.
      if (null == getType()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "type");
      } else if ( getType().length() > 1) {
        throw new DataException("INVALID_LENGTH", "type");
      }
      statement.setObject(1, getType(), java.sql.Types.CHAR);
      statement.setDouble(2, new Integer(getNicon()).doubleValue());
      if (null == getName()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      } else if ( getName().length() > 255) {
        throw new DataException("INVALID_LENGTH", "name");
      }
      statement.setObject(3, getName(), java.sql.Types.VARCHAR);
      if (null == getDirname()) {
        statement.setNull(4, java.sql.Types.VARCHAR);
      } else {
        if ( getDirname().length() > 255) {
          throw new DataException("INVALID_LENGTH", "dirname");
        }
        statement.setObject(4, getDirname(), java.sql.Types.VARCHAR);
      }
      if (null == getTypelem()) {
        statement.setNull(5, java.sql.Types.VARCHAR);
      } else {
        if ( getTypelem().length() > 40) {
          throw new DataException("INVALID_LENGTH", "typelem");
        }
        statement.setObject(5, getTypelem(), java.sql.Types.VARCHAR);
      }
      if (null == getRef1()) {
        statement.setNull(6, java.sql.Types.VARCHAR);
      } else {
        if ( getRef1().length() > 40) {
          throw new DataException("INVALID_LENGTH", "ref1");
        }
        statement.setObject(6, getRef1(), java.sql.Types.VARCHAR);
      }
      if (null == getRef2()) {
        statement.setNull(7, java.sql.Types.VARCHAR);
      } else {
        if ( getRef2().length() > 40) {
          throw new DataException("INVALID_LENGTH", "ref2");
        }
        statement.setObject(7, getRef2(), java.sql.Types.VARCHAR);
      }
      if (null == getRef3()) {
        statement.setNull(8, java.sql.Types.VARCHAR);
      } else {
        if ( getRef3().length() > 40) {
          throw new DataException("INVALID_LENGTH", "ref3");
        }
        statement.setObject(8, getRef3(), java.sql.Types.VARCHAR);
      }
      statement.setDouble(9, new Integer(getNbcont()).doubleValue());
      if (null == getPostit()) {
        statement.setNull(10, java.sql.Types.VARCHAR);
      } else {
        if ( getPostit().length() > 255) {
          throw new DataException("INVALID_LENGTH", "postit");
        }
        statement.setObject(10, getPostit(), java.sql.Types.VARCHAR);
      }
      if (null == getObjet()) {
        statement.setNull(11, java.sql.Types.VARCHAR);
      } else {
        if ( getObjet().length() > 255) {
          throw new DataException("INVALID_LENGTH", "objet");
        }
        statement.setObject(11, getObjet(), java.sql.Types.VARCHAR);
      }
      if (null == getModest()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "modest");
      } else if ( getModest().length() > 1) {
        throw new DataException("INVALID_LENGTH", "modest");
      }
      statement.setObject(12, getModest(), java.sql.Types.CHAR);
      if (null == getCod()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "cod");
      } else if ( getCod().length() > 1) {
        throw new DataException("INVALID_LENGTH", "cod");
      }
      statement.setObject(13, getCod(), java.sql.Types.CHAR);

      if (null == getPrimkey()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      } else if ( getPrimkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      statement.setObject(14, getPrimkey(), java.sql.Types.CHAR);
      // One affected row is success; a missing row is not created, it throws METHOD_AFFCTD_NOROWS.
      int updateCount = statement.executeUpdate();

      if (updateCount == 0) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (updateCount > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      statement.close();
    } catch ( java.sql.SQLException ex ) {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ", ex);
    } finally  {
      closeStatement();
      statement = null;
      setBusy(false);
    }
    // Success clears changedFlags even though the flags were not used to build this statement.
    setDirty(false);
    eventSink.fireCompleted("updateAll()", null);
  }
  /**
   * RETRIEVE A RECORD FROM THE DATABASE and lock its row (FOR UPDATE NOWAIT),
   * waiting only timeout seconds.
   * 
   * @param timeout The number of seconds to wait at most for the retrieve
   *                operation to complete.
   * @see #retrieve()
   */
  public void retrieveWithTimeout(int timeout) throws DataException {

    // On the remote path the call is forwarded under retrieve() with no arguments, so neither the
    // timeout nor the row lock clause is passed along.
    if (!isLocal() && isRemote()) {
      forwardCall("retrieve()", new Object[] { });
      return;
    }

    try {
                
      if ( null == resolveConnection() ) 
        throw new DataException("NO_CONNECT_EXIST");
                
      // Same column list as retrieve, with FOR UPDATE NOWAIT added so the selected row is locked
      // for the current transaction and the query fails at once rather than waiting when another
      // session holds the lock.
      statement = resolveConnection().getSqlConnection().prepareStatement("SELECT "
          + "             \"TYPE\","
          + "             \"NICON\","
          + "             \"NAME\","
          + "             \"DIRNAME\","
          + "             \"TYPELEM\","
          + "             \"REF1\","
          + "             \"REF2\","
          + "             \"REF3\","
          + "             \"NBCONT\","
          + "             \"POSTIT\","
          + "             \"OBJET\","
          + "             \"MODEST\","
          + "             \"COD\""
          + "         FROM "
          + getTableName() +  "\"TELEM\" WHERE "
          + "             \"PRIMKEY\" = ?  FOR UPDATE NOWAIT " );

      if (null == getPrimkey()) {
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      } else if ( getPrimkey().length() > 10) {
        throw new DataException("INVALID_LENGTH", "primkey");
      }
      statement.setObject(1, getPrimkey(), java.sql.Types.CHAR);
      // Under JDBC the timeout is in seconds and 0 means no limit; it bounds how long the driver
      // waits for the query to run.
      statement.setQueryTimeout(timeout);

      java.sql.ResultSet rs = statement.executeQuery();

      // A missing row throws before any field changes, as in retrieve.
      if (!rs.next()) {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }
      // Fields load through the assign methods exactly as in retrieve, with NULL numeric columns
      // read as 0.
      assignType(rs.getString(1));
      if (rs.wasNull()) {
        assignType(null);
      }
      assignNicon(rs.getShort(2));
      assignName(rs.getString(3));
      if (rs.wasNull()) {
        assignName(null);
      }
      assignDirname(rs.getString(4));
      if (rs.wasNull()) {
        assignDirname(null);
      }
      assignTypelem(rs.getString(5));
      if (rs.wasNull()) {
        assignTypelem(null);
      }
      assignRef1(rs.getString(6));
      if (rs.wasNull()) {
        assignRef1(null);
      }
      assignRef2(rs.getString(7));
      if (rs.wasNull()) {
        assignRef2(null);
      }
      assignRef3(rs.getString(8));
      if (rs.wasNull()) {
        assignRef3(null);
      }
      assignNbcont(rs.getInt(9));
      assignPostit(rs.getString(10));
      if (rs.wasNull()) {
        assignPostit(null);
      }
      assignObjet(rs.getString(11));
      if (rs.wasNull()) {
        assignObjet(null);
      }
      assignModest(rs.getString(12));
      if (rs.wasNull()) {
        assignModest(null);
      }
      assignCod(rs.getString(13));
      if (rs.wasNull()) {
        assignCod(null);
      }

      statement.close();
    } catch ( java.sql.SQLException ex ) {
      // Errors and the fired event both use the name retrieve(), so by name alone this call cannot
      // be told apart from a plain retrieve.
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);
    } finally  {
      closeStatement();
      statement = null;
      setBusy(false);
    }
    // Marks the loaded values clean and fires the same retrieval event as retrieve.
    setDirty(false);
    eventSink.fireRetrieved("retrieve()", null);
  }
}
