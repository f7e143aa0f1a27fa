/*
 * Maps one row of the telem table, keyed by the single primkey column, onto a bean that holds
 * thirteen column fields and a separate PrimaryKey object. The public setters record which columns
 * changed in changedFlags and mark the record dirty. The package-private apply methods used by
 * retrieve() fill fields without touching those flags. add(), retrieve(), delete(), updateAll(),
 * update() and updateByDataId() each prepare a JDBC statement against getSchemaName() plus the
 * quoted table name and validate nullability and length while binding; the write methods require
 * exactly one affected row, and on success the dirty state is cleared and eventSink is notified.
 * On a non-local delegating instance each of these methods forwards its name through delegateCall,
 * and invokeMethod turns such a name back into the local call.
 */
package app.cursor;

import app.common.DbState;

import db.BaseRecord;
import db.DataException;
import db.DataHelper;
import db.DataObject;
import db.DbConnection;
import db.EventSink;
import db.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Column values live in plain fields, while the key lives in dataId and is reached through
 * getPrimkey and setPrimkey. Serializable is declared, but persister is transient, so a
 * deserialized instance has no DataHelper until the constructor path runs again.
 */
public class TelemRecord extends BaseRecord implements Cloneable, Serializable
{
  /**
   * Class-wide fallback connection shared by every instance; getConnection tries it only when the
   * instance has no connection of its own.
   */
  private static DbConnection defaultConnection;
  /**
   * Schema prefix shared by every instance and normalised by setTablePrefix; the empty string
   * means getSchemaName falls back to DbState.getSchemaPrefix().
   */
  private static String tablePrefix = "";

  /**
   * Field defaults are null for strings and 0 for numbers; add() rejects a null type, name, modest
   * or cod, so a fresh record must have those four set before it is inserted.
   */
  private String type = null;
  private short nicon = 0;
  private String name = null;
  private String dirname = null;
  private String typelem = null;
  private String ref1 = null;
  private String ref2 = null;
  private String ref3 = null;
  private int nbcont = 0;
  private String postit = null;
  private String objet = null;
  private String modest = null;
  private String cod = null;
  /**
   * Never null after construction: the constructor substitutes a new PrimaryKey for a null
   * argument, and setDataId rejects null.
   */
  private PrimaryKey dataId;

  // one flag per non-key column, used for partial updates
  boolean changedFlags[] = new boolean[]
  {
    false, false, false, false, false,
    false, false, false, false, false,
    false, false, false
  };

  // data helper object: holds knowledge of table's primary key
  private transient DataHelper persister;

  /**
   * Non-key column order here matches changedFlags indexes 0 to 12 (type is 0, cod is 12), and
   * update() and updateByDataId() bind in that same order, so reordering this list breaks partial
   * updates.
   */
  static TableDefinition meta = new TableDefinition("telem",
    new String[] {"primkey"},
    new String[] {"type", "nicon", "name", "dirname", "typelem",
      "ref1", "ref2", "ref3", "nbcont", "postit", "objet", "modest",
      "cod"},
    new String[] {"primkey"},
    null
  );

  // CONSTRUCTORS
  public TelemRecord()
  {
    // data members not yet instantiated, pass them as null:
    this(null, null);
  }

  /**
   * Leaves the key empty; getConnection resolves to con when it is not null.
   */
  public TelemRecord(DbConnection con)
  {
    // data members not yet instantiated, pass them as null:
    this(null, con);
  }

  /**
   * With a null connection, getConnection falls back to the class default and then to
   * DbConnection.getCurrent().
   */
  public TelemRecord(PrimaryKey key)
  {
    // uses default database connection
    this(key, null);
  }

  /**
   * Every constructor ends here, so dataId and persister are always set up together.
   */
  public TelemRecord(PrimaryKey key, DbConnection con)
  {
    // Passing null leaves the instance without its own connection, and connection resolution is
    // deferred to each database call.
    super(con);

    // A null key becomes an empty PrimaryKey so that later getPrimkey() calls cannot dereference
    // null; add() and the other database methods then reject the null key value with
    // COLUMN_NOT_NULLABLE.
    if (key == null)
      dataId = new PrimaryKey();
    else
      dataId = key;

    // The helper is bound to the key object that exists now; setDataId rebinds it through bindKey
    // when the key object is replaced.
    persister = new DataHelper(dataId, this);
  }

  // call a member method in response to a delegated call
  public void invokeMethod(String method, Object[] args) throws Exception
  {
    // Maps the names passed to delegateCall back onto local calls; the strings must match those
    // literals exactly, and any other name is ignored without error. Only "update(dataId)" reads
    // args, casting args[0] to PrimaryKey.
    if (method.equals("retrieve()"))
      retrieve();
    else if (method.equals("add()"))
      add();
    else if (method.equals("delete()"))
      delete();
    else if (method.equals("updateAll()"))
      updateAll();
    else if (method.equals("update(dataId)"))
      updateByDataId((PrimaryKey) args[0]);
    else if (method.equals("update()"))
      update();
  }

  // The eventSink will issue events to registered listeners when certain
  // events (e.g. method calls) complete
  protected EventSink getListener()
  {
    // Returns the inherited eventSink that add, delete, update and retrieve notify on success.
    return eventSink;
  }

  /**
   * Same fallback as getConnection but skips the instance connection: the class default first,
   * then DbConnection.getCurrent().
   */
  protected static DbConnection resolveDefaultConnection()
  {
    if (TelemRecord.defaultConnection != null)
      return TelemRecord.defaultConnection;

    return DbConnection.getCurrent();
  }

  protected void setWorking(boolean abool)
  {
    super.setWorking(abool);
  }

  /**
   * Each apply method stores a value without setting a changedFlags entry or the dirty flag, so
   * values loaded by retrieve() are not treated as edits; a property change event fires only while
   * notifying is true.
   */
  void applyCod(String p0)
  {
    if (notifying)
    {
      String oldValue = this.cod;
      this.cod = p0;
      this.changeSupport.firePropertyChange("cod", oldValue, p0);
    }
    else
      this.cod = p0;
  }

  void applyDirname(String p0)
  {
    if (notifying)
    {
      String oldValue = this.dirname;
      this.dirname = p0;
      this.changeSupport.firePropertyChange("dirname", oldValue, p0);
    }
    else
      this.dirname = p0;
  }

  void applyModest(String p0)
  {
    if (notifying)
    {
      String oldValue = this.modest;
      this.modest = p0;
      this.changeSupport.firePropertyChange("modest", oldValue, p0);
    }
    else
      this.modest = p0;
  }

  void applyName(String p0)
  {
    if (notifying)
    {
      String oldValue = this.name;
      this.name = p0;
      this.changeSupport.firePropertyChange("name", oldValue, p0);
    }
    else
      this.name = p0;
  }

  /**
   * The primitive is boxed for firePropertyChange; when old and new values are equal,
   * PropertyChangeSupport sends no event.
   */
  void applyNbcont(int p0)
  {
    if (notifying)
    {
      int oldValue = this.nbcont;
      this.nbcont = p0;
      this.changeSupport.firePropertyChange("nbcont", new Integer(oldValue), new Integer(p0));
    }
    else
      this.nbcont = p0;
  }

  /**
   * Boxed as Short here, which is the same type getValues reports for this column.
   */
  void applyNicon(short p0)
  {
    if (notifying)
    {
      short oldValue = this.nicon;
      this.nicon = p0;
      this.changeSupport.firePropertyChange("nicon", new Short(oldValue), new Short(p0));
    }
    else
      this.nicon = p0;
  }

  void applyObjet(String p0)
  {
    if (notifying)
    {
      String oldValue = this.objet;
      this.objet = p0;
      this.changeSupport.firePropertyChange("objet", oldValue, p0);
    }
    else
      this.objet = p0;
  }

  void applyPostit(String p0)
  {
    if (notifying)
    {
      String oldValue = this.postit;
      this.postit = p0;
      this.changeSupport.firePropertyChange("postit", oldValue, p0);
    }
    else
      this.postit = p0;
  }

  /**
   * Writes the key through setKey, not changeKey as setPrimkey does, and fires no event.
   */
  void applyPrimkey(String p0)
  {
    dataId.setKey(p0);
  }

  void applyRef1(String p0)
  {
    if (notifying)
    {
      String oldValue = this.ref1;
      this.ref1 = p0;
      this.changeSupport.firePropertyChange("ref1", oldValue, p0);
    }
    else
      this.ref1 = p0;
  }

  void applyRef2(String p0)
  {
    if (notifying)
    {
      String oldValue = this.ref2;
      this.ref2 = p0;
      this.changeSupport.firePropertyChange("ref2", oldValue, p0);
    }
    else
      this.ref2 = p0;
  }

  void applyRef3(String p0)
  {
    if (notifying)
    {
      String oldValue = this.ref3;
      this.ref3 = p0;
      this.changeSupport.firePropertyChange("ref3", oldValue, p0);
    }
    else
      this.ref3 = p0;
  }

  void applyType(String p0)
  {
    if (notifying)
    {
      String oldValue = this.type;
      this.type = p0;
      this.changeSupport.firePropertyChange("type", oldValue, p0);
    }
    else
      this.type = p0;
  }

  void applyTypelem(String p0)
  {
    if (notifying)
    {
      String oldValue = this.typelem;
      this.typelem = p0;
      this.changeSupport.firePropertyChange("typelem", oldValue, p0);
    }
    else
      this.typelem = p0;
  }

  /**
   * Inserts all fourteen columns in one statement, with parameter 1 as primkey and parameters 2 to
   * 14 in meta's column order; every value is validated before execution, so a bad value aborts
   * with DataException and nothing is sent.
   */
  public void add()
  throws DataException
  {
    // delegate to primary object if instance is Stub or Proxy
    if (isLocal() == false && isDelegating() == true)
    {
      // The proxy returns at once; no local SQL runs, and no event fires here.
      delegateCall("add()", new Object[]{});
      return;
    }

    try
    {
      // getConnection already exhausted its own, default and current connections, so null means
      // none is available at all.
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // generate and prepare the stmt using the jdbc connection

      statement = getConnection().getJdbcConnection().prepareStatement(
          "INSERT INTO " + getSchemaName() + "\"telem\" (" +
          "                   \"primkey\"," +
          "                   \"type\"," +
          "                   \"nicon\"," +
          "                   \"name\"," +
          "                   \"dirname\"," +
          "                   \"typelem\"," +
          "                   \"ref1\"," +
          "                   \"ref2\"," +
          "                   \"ref3\"," +
          "                   \"nbcont\"," +
          "                   \"postit\"," +
          "                   \"objet\"," +
          "                   \"modest\"," +
          "                   \"cod\" )" +
          "           VALUES (?," +
          "                   ?," +
          "                   ?," +
          "                   ?," +
          "                   ?," +
          "                   ?," +
          "                   ?," +
          "                   ?," +
          "                   ?," +
          "                   ?," +
          "                   ?," +
          "                   ?," +
          "                   ?," +
          "                   ?) "
      );

      // set the values in the stmt

      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      else if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      else
        statement.setObject(1, getPrimkey(), Types.CHAR);

      // type is a single non-null CHAR: null raises COLUMN_NOT_NULLABLE, and a two-character value
      // such as "AB" raises INVALID_LENGTH.
      if (getType() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "type");
      else if (getType().length() > 1)
        throw new DataException("INVALID_LENGTH", "type");
      else
        statement.setObject(2, getType(), Types.CHAR);

      // nicon is a short but is bound as an INTEGER through Integer, so every short value fits.
      statement.setObject(3, new Integer(getNicon()), Types.INTEGER);

      if (getName() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      else if (getName().length() > 255)
        throw new DataException("INVALID_LENGTH", "name");
      else
        statement.setObject(4, getName(), Types.VARCHAR);

      // Nullable columns bind an explicit SQL NULL rather than skipping the parameter, which keeps
      // all fourteen placeholders filled.
      if (getDirname() == null)
        statement.setNull(5, Types.VARCHAR);
      else if (getDirname().length() > 255)
        throw new DataException("INVALID_LENGTH", "dirname");
      else
        statement.setObject(5, getDirname(), Types.VARCHAR);

      if (getTypelem() == null)
        statement.setNull(6, Types.VARCHAR);
      else if (getTypelem().length() > 40)
        throw new DataException("INVALID_LENGTH", "typelem");
      else
        statement.setObject(6, getTypelem(), Types.VARCHAR);

      if (getRef1() == null)
        statement.setNull(7, Types.VARCHAR);
      else if (getRef1().length() > 40)
        throw new DataException("INVALID_LENGTH", "ref1");
      else
        statement.setObject(7, getRef1(), Types.VARCHAR);

      if (getRef2() == null)
        statement.setNull(8, Types.VARCHAR);
      else if (getRef2().length() > 40)
        throw new DataException("INVALID_LENGTH", "ref2");
      else
        statement.setObject(8, getRef2(), Types.VARCHAR);

      if (getRef3() == null)
        statement.setNull(9, Types.VARCHAR);
      else if (getRef3().length() > 40)
        throw new DataException("INVALID_LENGTH", "ref3");
      else
        statement.setObject(9, getRef3(), Types.VARCHAR);

      statement.setObject(10, new Integer(getNbcont()), Types.INTEGER);

      if (getPostit() == null)
        statement.setNull(11, Types.VARCHAR);
      else if (getPostit().length() > 255)
        throw new DataException("INVALID_LENGTH", "postit");
      else
        statement.setObject(11, getPostit(), Types.VARCHAR);

      if (getObjet() == null)
        statement.setNull(12, Types.VARCHAR);
      else if (getObjet().length() > 255)
        throw new DataException("INVALID_LENGTH", "objet");
      else
        statement.setObject(12, getObjet(), Types.VARCHAR);

      // modest and cod follow the same rule as type: non-null and at most one character.
      if (getModest() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "modest");
      else if (getModest().length() > 1)
        throw new DataException("INVALID_LENGTH", "modest");
      else
        statement.setObject(13, getModest(), Types.CHAR);

      if (getCod() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "cod");
      else if (getCod().length() > 1)
        throw new DataException("INVALID_LENGTH", "cod");
      else
        statement.setObject(14, getCod(), Types.CHAR);

      // execute the query
      int rows = statement.executeUpdate();
      // An insert that reports zero or several rows is treated as a failure; the statement is
      // closed before the throw, and the later close in finally has no effect on a closed JDBC
      // statement.
      if (rows == 0)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (rows > 1)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      // close the statement
      statement.close();
    }
    catch (SQLException se)
    {
      // Wraps driver errors with the method name; DataExceptions raised by validation are not
      // SQLExceptions, so they pass through unchanged.
      throw new DataException("ERROR_IN_METHOD", "add() ", se);
    }
    finally
    {
      // Runs on success and on failure, so the shared statement field is always released and reset
      // to null before the method ends.
      try
      {
        // close the statement
        if (statement != null)
          statement.close();
      }
      catch (SQLException se)
      {
        throw new DataException("ERROR_IN_METHOD", "add() ", se);
      }

      statement = null;
      setWorking(false);
    }

    // Reached only when no exception was thrown; clears the record and key dirty state and all
    // changedFlags before listeners are told.
    setDirty(false);
    eventSink.fireMethodDone("add()", null);
  }

  /**
   * Builds the copy through the two-argument constructor, so it gets its own key clone and its own
   * DataHelper, and its changedFlags start all false whatever the source's flags were.
   */
  public Object clone()
  {
    TelemRecord c = new TelemRecord(
                                      (PrimaryKey) this.dataId.clone(),
                                      this.getOwnConnection()
                                    );

    // Strings are immutable, so sharing the references gives the copy independent values.
    c.type = this.type;
    c.nicon = this.nicon;
    c.name = this.name;
    c.dirname = this.dirname;
    c.typelem = this.typelem;
    c.ref1 = this.ref1;
    c.ref2 = this.ref2;
    c.ref3 = this.ref3;
    c.nbcont = this.nbcont;
    c.postit = this.postit;
    c.objet = this.objet;
    c.modest = this.modest;
    c.cod = this.cod;

    return c;
  }

  /**
   * Deletes by primkey alone; the column fields are not read, and the key is validated as in
   * add().
   */
  public void delete()
  throws DataException
  {
    // delegate to primary object if instance is Stub or Proxy
    if (isLocal() == false && isDelegating() == true)
    {
      delegateCall("delete()", new Object[]{});
      return;
    }

    try
    {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // generate and prepare the stmt using the jdbc connection

      statement = getConnection().getJdbcConnection().prepareStatement(
          "DELETE FROM " + getSchemaName() + "\"telem\" WHERE " +
          "             \"primkey\" = ? "
      );

      // set the values in the stmt

      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      else if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      else
        statement.setObject(1, getPrimkey(), Types.CHAR);

      // execute the query
      int rows = statement.executeUpdate();
      // Zero rows means no row has this key, and several rows means the key did not identify one
      // row; both raise DataException after the statement is closed.
      if (rows == 0)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (rows > 1)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      // close the statement
      statement.close();
    }
    catch (SQLException se)
    {
      throw new DataException("ERROR_IN_METHOD", "delete() ", se);
    }
    finally
    {
      try
      {
        // close the statement
        if (statement != null)
          statement.close();
      }
      catch (SQLException se)
      {
        throw new DataException("ERROR_IN_METHOD", "delete() ", se);
      }

      statement = null;
      setWorking(false);
    }

    setDirty(false);
    eventSink.fireMethodDone("delete()", null);
  }

  /**
   * Compares the key and all thirteen column fields. A subclass instance passes the instanceof
   * test, so the comparison is one-directional across subclasses.
   */
  public boolean equals(Object o)
  {
    if (!(o instanceof TelemRecord))
      return false;

    TelemRecord oi = (TelemRecord) o;

    if (!this.dataId.equals(oi.dataId))
      return false;

    // The reference check covers two nulls or the same String; after that, one null side means
    // unequal, and otherwise String.equals decides.
    if (this.type != oi.type)
      if (this.type == null || oi.type == null)
        return false;
      else if (!this.type.equals(oi.type))
        return false;

    // Primitive columns compare by value directly.
    if (this.nicon != oi.nicon)
      return false;

    if (this.name != oi.name)
      if (this.name == null || oi.name == null)
        return false;
      else if (!this.name.equals(oi.name))
        return false;

    if (this.dirname != oi.dirname)
      if (this.dirname == null || oi.dirname == null)
        return false;
      else if (!this.dirname.equals(oi.dirname))
        return false;

    if (this.typelem != oi.typelem)
      if (this.typelem == null || oi.typelem == null)
        return false;
      else if (!this.typelem.equals(oi.typelem))
        return false;

    if (this.ref1 != oi.ref1)
      if (this.ref1 == null || oi.ref1 == null)
        return false;
      else if (!this.ref1.equals(oi.ref1))
        return false;

    if (this.ref2 != oi.ref2)
      if (this.ref2 == null || oi.ref2 == null)
        return false;
      else if (!this.ref2.equals(oi.ref2))
        return false;

    if (this.ref3 != oi.ref3)
      if (this.ref3 == null || oi.ref3 == null)
        return false;
      else if (!this.ref3.equals(oi.ref3))
        return false;

    if (this.nbcont != oi.nbcont)
      return false;

    if (this.postit != oi.postit)
      if (this.postit == null || oi.postit == null)
        return false;
      else if (!this.postit.equals(oi.postit))
        return false;

    if (this.objet != oi.objet)
      if (this.objet == null || oi.objet == null)
        return false;
      else if (!this.objet.equals(oi.objet))
        return false;

    if (this.modest != oi.modest)
      if (this.modest == null || oi.modest == null)
        return false;
      else if (!this.modest.equals(oi.modest))
        return false;

    if (this.cod != oi.cod)
      if (this.cod == null || oi.cod == null)
        return false;
      else if (!this.cod.equals(oi.cod))
        return false;

    return true;
  }

  /**
   * Index 0 is the key and indexes 1 to 13 follow meta's column order; nicon is boxed as Short and
   * nbcont as Integer.
   */
  public Object[] getValues()
  {
    Object values[] = new Object[14];

    values[0] = this.getPrimkey();
    values[1] = this.getType();
    // The boxed number is never null, so only string columns can yield null entries.
    values[2] = new Short(this.getNicon());
    values[3] = this.getName();
    values[4] = this.getDirname();
    values[5] = this.getTypelem();
    values[6] = this.getRef1();
    values[7] = this.getRef2();
    values[8] = this.getRef3();
    values[9] = new Integer(this.getNbcont());
    values[10] = this.getPostit();
    values[11] = this.getObjet();
    values[12] = this.getModest();
    values[13] = this.getCod();

    return values;
  }

  /**
   * Same layout as getValues, with each non-null value passed through toString and nulls kept as
   * null.
   */
  public java.lang.String[] getStringValues()
  {
    Object values[] = new Object[14];
    java.lang.String svalues[] = new java.lang.String[14];

    values[0] = this.getPrimkey();
    if (values[0] != null)
      svalues[0] = values[0].toString();
    else
      svalues[0] = null;

    values[1] = this.getType();
    if (values[1] != null)
      svalues[1] = values[1].toString();
    else
      svalues[1] = null;

    // Always non-null, so nicon 7 yields "7"; the null branch is reached only for string columns.
    values[2] = new Short(this.getNicon());
    if (values[2] != null)
      svalues[2] = values[2].toString();
    else
      svalues[2] = null;

    values[3] = this.getName();
    if (values[3] != null)
      svalues[3] = values[3].toString();
    else
      svalues[3] = null;

    values[4] = this.getDirname();
    if (values[4] != null)
      svalues[4] = values[4].toString();
    else
      svalues[4] = null;

    values[5] = this.getTypelem();
    if (values[5] != null)
      svalues[5] = values[5].toString();
    else
      svalues[5] = null;

    values[6] = this.getRef1();
    if (values[6] != null)
      svalues[6] = values[6].toString();
    else
      svalues[6] = null;

    values[7] = this.getRef2();
    if (values[7] != null)
      svalues[7] = values[7].toString();
    else
      svalues[7] = null;

    values[8] = this.getRef3();
    if (values[8] != null)
      svalues[8] = values[8].toString();
    else
      svalues[8] = null;

    values[9] = new Integer(this.getNbcont());
    if (values[9] != null)
      svalues[9] = values[9].toString();
    else
      svalues[9] = null;

    values[10] = this.getPostit();
    if (values[10] != null)
      svalues[10] = values[10].toString();
    else
      svalues[10] = null;

    values[11] = this.getObjet();
    if (values[11] != null)
      svalues[11] = values[11].toString();
    else
      svalues[11] = null;

    values[12] = this.getModest();
    if (values[12] != null)
      svalues[12] = values[12].toString();
    else
      svalues[12] = null;

    values[13] = this.getCod();
    if (values[13] != null)
      svalues[13] = values[13].toString();
    else
      svalues[13] = null;

    return svalues;
  }

  public String getCod()
  {
    return this.cod;
  }

  /**
   * Resolution order is the instance connection, then the class default, then
   * DbConnection.getCurrent(); each database method calls this once per check and again to
   * prepare, so the static default can change between those calls.
   */
  public DbConnection getConnection()
  {
    if (this.getOwnConnection() != null)
      return this.getOwnConnection();

    if (getDefaultConnection() != null)
      return getDefaultConnection();

    return DbConnection.getCurrent();
  }

  public PrimaryKey getDataId()
  {
    return dataId;
  }

  public static DbConnection getDefaultConnection()
  {
    return TelemRecord.defaultConnection;
  }

  public String getDirname()
  {
    return this.dirname;
  }

  public String getModest()
  {
    return this.modest;
  }

  public String getName()
  {
    return this.name;
  }

  public int getNbcont()
  {
    return this.nbcont;
  }

  public short getNicon()
  {
    return this.nicon;
  }

  public DataObject getDataIdAsRecord()
  {
    return dataId;
  }

  public String getObjet()
  {
    return this.objet;
  }

  public String getPostit()
  {
    return this.postit;
  }

  /**
   * Reads through dataId, so the value follows whatever key object setDataId installed.
   */
  public String getPrimkey()
  {
    return dataId.getKey();
  }

  /**
   * A non-empty prefix set through setTablePrefix wins over the global DbState prefix; both are
   * prepended directly to the quoted table name.
   */
  public static String getSchemaName()
  {
    if (!tablePrefix.equals(""))
      return tablePrefix;
    return DbState.getSchemaPrefix();
  }


  public String getRef1()
  {
    return this.ref1;
  }

  public String getRef2()
  {
    return this.ref2;
  }

  public String getRef3()
  {
    return this.ref3;
  }

  public String getType()
  {
    return this.type;
  }

  public String getTypelem()
  {
    return this.typelem;
  }

  /**
   * The capability methods return fixed constants to the framework; nothing in the shown code of
   * this class consults them, and delete() runs whatever isDeletable reports.
   */
  public boolean isLoadable()
  {
    return true;
  }

  public boolean isVirtual()
  {
    return false;
  }

  public boolean isSelectable()
  {
    return true;
  }

  public boolean isSortable()
  {
    return false;
  }

  /**
   * True when any column setter ran since the last clean state or when the key object itself
   * reports a change; update() uses this to reject a save with nothing to write.
   */
  public boolean isChanged()
  {
    return super.isChanged() ||
         dataId.isChanged();
  }

  public boolean isNullableKey()
  {
    return false;
  }

  public boolean isIndexed()
  {
    return false;
  }

  public boolean isReadOnly()
  {
    return false;
  }

  public boolean isInsertable()
  {
    return true;
  }

  public boolean isUpdatable()
  {
    return true;
  }

  public boolean isDeletable()
  {
    return false;
  }

  public boolean isTemporary()
  {
    return false;
  }

  public boolean isValidated()
  {
    return true;
  }

  public boolean isExportable()
  {
    return true;
  }

  public boolean isAudited()
  {
    return true;
  }

  public boolean isVersioned()
  {
    return true;
  }

  public boolean isLocked()
  {
    return false;
  }

  /**
   * Loads the thirteen non-key columns for the current primkey into the fields through the apply
   * methods; only the first row of the result set is read.
   */
  public void retrieve()
  throws DataException
  {
    // delegate to primary object if instance is Stub or Proxy
    if (isLocal() == false && isDelegating() == true)
    {
      delegateCall("retrieve()", new Object[]{});
      return;
    }

    try
    {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // generate and prepare the stmt using the jdbc connection

      statement = getConnection().getJdbcConnection().prepareStatement(
          "SELECT " +
          "             \"type\"," +
          "             \"nicon\"," +
          "             \"name\"," +
          "             \"dirname\"," +
          "             \"typelem\"," +
          "             \"ref1\"," +
          "             \"ref2\"," +
          "             \"ref3\"," +
          "             \"nbcont\"," +
          "             \"postit\"," +
          "             \"objet\"," +
          "             \"modest\"," +
          "             \"cod\"" +
          "         FROM " + getSchemaName() + "\"telem\" WHERE " +
          "             \"primkey\" = ? "
      );

      // set the values in the stmt

      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      else if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      else
        statement.setObject(1, getPrimkey(), Types.CHAR);

      // execute the query
      ResultSet set = statement.executeQuery();
      // An empty result raises METHOD_NO_RESULTS, and the fields keep their earlier values because
      // no apply method ran yet.
      if (!set.next())
      {
        statement.close();
        throw new DataException("METHOD_NO_RESULTS");
      }

      // wasNull is checked right after each getString, because it reports only on the most
      // recently read column.
      applyType(set.getString(1));
      if (set.wasNull()) applyType(null);

      // getShort returns 0 for an SQL NULL, and no wasNull check follows, so a NULL nicon loads as
      // 0; nbcont is handled the same way.
      applyNicon(set.getShort(2));

      applyName(set.getString(3));
      if (set.wasNull()) applyName(null);

      applyDirname(set.getString(4));
      if (set.wasNull()) applyDirname(null);

      applyTypelem(set.getString(5));
      if (set.wasNull()) applyTypelem(null);

      applyRef1(set.getString(6));
      if (set.wasNull()) applyRef1(null);

      applyRef2(set.getString(7));
      if (set.wasNull()) applyRef2(null);

      applyRef3(set.getString(8));
      if (set.wasNull()) applyRef3(null);

      applyNbcont(set.getInt(9));

      applyPostit(set.getString(10));
      if (set.wasNull()) applyPostit(null);

      applyObjet(set.getString(11));
      if (set.wasNull()) applyObjet(null);

      applyModest(set.getString(12));
      if (set.wasNull()) applyModest(null);

      applyCod(set.getString(13));
      if (set.wasNull()) applyCod(null);


      // close the statement
      statement.close();
    }
    catch (SQLException se)
    {
      throw new DataException("ERROR_IN_METHOD", "retrieve() ", se);
    }
    finally
    {
      try
      {
        // close the statement, which also closes its result set
        if (statement != null)
          statement.close();
      }
      catch (SQLException se)
      {
        throw new DataException("ERROR_IN_METHOD", "retrieve() ", se);
      }

      statement = null;
      setWorking(false);
    }

    // Clears the flags that the apply calls left untouched, and also any edits made before
    // retrieve, so the record now mirrors the loaded row.
    setDirty(false);
    // Uses fireRetrieved instead of fireMethodDone, which lets listeners tell a load from a write.
    eventSink.fireRetrieved("retrieve()", null);
  }

  /**
   * Makes the next partial update write every column; update() and updateByDataId() call it when
   * the key has changed.
   */
  void markAllChanged()
  {
    for (int i = 0; i < changedFlags.length; i++)
      changedFlags[i] = true;
  }

  /**
   * Each public setter sets its changedFlags entry, marks the record dirty, and always calls
   * firePropertyChange, independent of notifying.
   */
  public void setCod(String p0)
  {
    String oldValue = this.cod;
    // Index 12 is cod's position in meta's column list; each setter's index must match that list,
    // or update() writes the wrong column.
    changedFlags[12] = true;
    this.cod = p0;
    this.setDirty(true);
    this.changeSupport.firePropertyChange("cod", oldValue, p0);
  }

  /**
   * Replaces the whole key object, rebinding persister and marking every key dirty flag so that
   * the record reports the key as changed.
   */
  public void setDataId(PrimaryKey newId)
  throws DataException
  {
    if (newId == null)
      throw new DataException("CANT_SET_DATAID_NULL");

    PrimaryKey oldId = this.dataId;

    this.dataId = newId;
    // Without this rebind the DataHelper would keep working with the previous key object.
    this.persister.bindKey(dataId);

    this.setDirty(true);

    // dirtyFlags is read directly from the new key; its length is whatever PrimaryKey defines.
    for (int i = 0; i < dataId.dirtyFlags.length; i++)
      this.dataId.dirtyFlags[i] = true;

    // oldId is never null here, so calling getKey on it below is always possible.
    notifyChange("dataId", oldId, newId);

    // also send primkey change
    notifyChange("primkey", oldId.getKey(), newId.getKey());
  }

  /**
   * Affects every TelemRecord without its own connection from the next database call on; null
   * restores the fallback to DbConnection.getCurrent().
   */
  public static void setDefaultConnection(DbConnection connection)
  {
    TelemRecord.defaultConnection = connection;
  }

  public void setDirname(String p0)
  {
    String oldValue = this.dirname;
    changedFlags[3] = true;
    this.dirname = p0;
    this.setDirty(true);
    this.changeSupport.firePropertyChange("dirname", oldValue, p0);
  }

  public void setModest(String p0)
  {
    String oldValue = this.modest;
    changedFlags[11] = true;
    this.modest = p0;
    this.setDirty(true);
    this.changeSupport.firePropertyChange("modest", oldValue, p0);
  }

  /**
   * Clearing is done for record, key and changedFlags together, while setting true touches only
   * the inherited flag, so a dirty record keeps exactly the flags its setters set.
   */
  public void setDirty(boolean stat)
  {
    if (stat == false)
    {
      // reset the key and clear our changed flags too
      dataId.setDirty(stat);

      // After this every changedFlags entry is false, so a following update() writes no column
      // unless the key is changed or a setter runs again.
      for (int i = 0; i < changedFlags.length; i++)
        this.changedFlags[i] = false;
    }

    // now call inherited to set own local flag
    super.setDirty(stat);
  }

  public void setName(String p0)
  {
    String oldValue = this.name;
    changedFlags[2] = true;
    this.name = p0;
    this.setDirty(true);
    this.changeSupport.firePropertyChange("name", oldValue, p0);
  }

  public void setNbcont(int p0)
  {
    int oldValue = this.nbcont;
    changedFlags[8] = true;
    this.nbcont = p0;
    this.setDirty(true);
    this.changeSupport.firePropertyChange("nbcont", new Integer(oldValue), new Integer(p0));
  }

  /**
   * The short is boxed for the event, but add() and update() bind it as INTEGER.
   */
  public void setNicon(short p0)
  {
    short oldValue = this.nicon;
    changedFlags[1] = true;
    this.nicon = p0;
    this.setDirty(true);
    this.changeSupport.firePropertyChange("nicon", new Short(oldValue), new Short(p0));
  }

  public void setDataIdAsRecord(DataObject newData)
  throws DataException
  {
    this.setDataId((PrimaryKey) newData);
  }

  public void setObjet(String p0)
  {
    String oldValue = this.objet;
    changedFlags[10] = true;
    this.objet = p0;
    this.setDirty(true);
    this.changeSupport.firePropertyChange("objet", oldValue, p0);
  }

  public void setPostit(String p0)
  {
    String oldValue = this.postit;
    changedFlags[9] = true;
    this.postit = p0;
    this.setDirty(true);
    this.changeSupport.firePropertyChange("postit", oldValue, p0);
  }

  /**
   * Goes through changeKey on the key object, which differs from applyPrimkey's setKey path.
   */
  public void setPrimkey(String newKey)
  {
    dataId.changeKey(newKey);
  }

  /**
   * Normalises the prefix to end with a dot: null becomes "", "" stays "", "sales" becomes
   * "sales.", and "sales." stays unchanged, so SQL reads sales."telem".
   */
  public static void setTablePrefix(String prefix)
  {
    if (prefix == null)
      TelemRecord.tablePrefix = "";
    else if (prefix.equals(""))
      TelemRecord.tablePrefix = prefix;
    else if (!prefix.endsWith("."))
      TelemRecord.tablePrefix = prefix + ".";
    else
      TelemRecord.tablePrefix = prefix;
  }

  public void setRef1(String p0)
  {
    String oldValue = this.ref1;
    changedFlags[5] = true;
    this.ref1 = p0;
    this.setDirty(true);
    this.changeSupport.firePropertyChange("ref1", oldValue, p0);
  }

  public void setRef2(String p0)
  {
    String oldValue = this.ref2;
    changedFlags[6] = true;
    this.ref2 = p0;
    this.setDirty(true);
    this.changeSupport.firePropertyChange("ref2", oldValue, p0);
  }

  public void setRef3(String p0)
  {
    String oldValue = this.ref3;
    changedFlags[7] = true;
    this.ref3 = p0;
    this.setDirty(true);
    this.changeSupport.firePropertyChange("ref3", oldValue, p0);
  }

  public void setType(String p0)
  {
    String oldValue = this.type;
    changedFlags[0] = true;
    this.type = p0;
    this.setDirty(true);
    this.changeSupport.firePropertyChange("type", oldValue, p0);
  }

  public void setTypelem(String p0)
  {
    String oldValue = this.typelem;
    changedFlags[4] = true;
    this.typelem = p0;
    this.setDirty(true);
    this.changeSupport.firePropertyChange("typelem", oldValue, p0);
  }

  /**
   * Delegates to joinFields with "." as the separator.
   */
  public String toString()
  {
    return joinFields(".");
  }

  /**
   * Joins the key and the thirteen columns in getValues order, with null fields appearing as
   * "null" through string concatenation; for example key K1, type A, nicon 3, name x and the rest
   * null give "K1.A.3.x.null.null.null.null.null.0.null.null.null".
   */
  public String joinFields(String delimiter)
  {
    return getPrimkey() + delimiter +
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
   * Writes only the columns whose changedFlags are set, followed by the current key as the last
   * parameter; an unchanged record raises NO_CHANGES_MADE before any SQL is prepared.
   */
  public void update()
  throws DataException
  {
    // delegate to primary object if instance is Stub or Proxy
    if (isLocal() == false && isDelegating() == true)
    {
      // Passes null rather than an empty array; invokeMethod does not read args for "update()".
      delegateCall("update()", null);
      return;
    }

    try
    {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // only throw NO_CHANGES_MADE if neither the record nor its key changed

      if (isChanged() == false)
        throw new DataException("NO_CHANGES_MADE");

      // now take care of the primary key here

      if (dataId.isChanged())
        markAllChanged();

      // The parameter order below requires the generated statement to hold one placeholder per set
      // flag in column order, followed by the key. For example, after setName and setCod only
      // flags 2 and 12 are set: name binds as 1, cod as 2 and primkey as 3.
      statement = getConnection().getJdbcConnection().prepareStatement(meta.buildUpdate( getSchemaName(), changedFlags ) );

      // set the values in the stmt
      int i = 1;

      // The counter i advances only for columns actually bound, so skipped columns leave no gaps
      // in the parameter numbering.
      if (changedFlags[0])
      {
        if (getType() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "type");
        else if (getType().length() > 1)
          throw new DataException("INVALID_LENGTH", "type");
        else
          statement.setObject(i++, getType(), Types.CHAR);
      }


      // A changed flag on a non-null numeric column always binds, with no validation.
      if (changedFlags[1])
        statement.setObject(i++, new Integer(getNicon()), Types.INTEGER );


      if (changedFlags[2])
      {
        if (getName() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "name");
        else if (getName().length() > 255)
          throw new DataException("INVALID_LENGTH", "name");
        else
          statement.setObject(i++, getName(), Types.VARCHAR);
      }


      if (changedFlags[3])
      {
        if (getDirname() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getDirname().length() > 255)
          throw new DataException("INVALID_LENGTH", "dirname");
        else
          statement.setObject(i++, getDirname(), Types.VARCHAR);
      }


      if (changedFlags[4])
      {
        if (getTypelem() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getTypelem().length() > 40)
          throw new DataException("INVALID_LENGTH", "typelem");
        else
          statement.setObject(i++, getTypelem(), Types.VARCHAR);
      }


      if (changedFlags[5])
      {
        if (getRef1() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getRef1().length() > 40)
          throw new DataException("INVALID_LENGTH", "ref1");
        else
          statement.setObject(i++, getRef1(), Types.VARCHAR);
      }


      if (changedFlags[6])
      {
        if (getRef2() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getRef2().length() > 40)
          throw new DataException("INVALID_LENGTH", "ref2");
        else
          statement.setObject(i++, getRef2(), Types.VARCHAR);
      }


      if (changedFlags[7])
      {
        if (getRef3() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getRef3().length() > 40)
          throw new DataException("INVALID_LENGTH", "ref3");
        else
          statement.setObject(i++, getRef3(), Types.VARCHAR);
      }


      if (changedFlags[8])
        statement.setObject(i++, new Integer(getNbcont()), Types.INTEGER );


      if (changedFlags[9])
      {
        if (getPostit() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getPostit().length() > 255)
          throw new DataException("INVALID_LENGTH", "postit");
        else
          statement.setObject(i++, getPostit(), Types.VARCHAR);
      }


      if (changedFlags[10])
      {
        if (getObjet() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getObjet().length() > 255)
          throw new DataException("INVALID_LENGTH", "objet");
        else
          statement.setObject(i++, getObjet(), Types.VARCHAR);
      }


      if (changedFlags[11])
      {
        if (getModest() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "modest");
        else if (getModest().length() > 1)
          throw new DataException("INVALID_LENGTH", "modest");
        else
          statement.setObject(i++, getModest(), Types.CHAR);
      }


      if (changedFlags[12])
      {
        if (getCod() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "cod");
        else if (getCod().length() > 1)
          throw new DataException("INVALID_LENGTH", "cod");
        else
          statement.setObject(i++, getCod(), Types.CHAR);
      }


      // The key is always bound last as the WHERE value, whatever the flags were.
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      else if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      else
        statement.setObject(i++, getPrimkey(), Types.CHAR);

      // execute the query
      int rows = statement.executeUpdate();
      // No explicit close here; the finally block closes the statement on every path.
      if (rows == 0)
        throw new DataException("METHOD_AFFCTD_NOROWS");
      if (rows > 1)
        throw new DataException("METHOD_AFFCTD_MULTROWS");
    }
    catch (SQLException se)
    {
      throw new DataException("ERROR_IN_METHOD", "update() ", se);
    }
    finally
    {
      try
      {
        // close the statement
        if (statement != null)
          statement.close();
      }
      catch (SQLException se)
      {
        throw new DataException("ERROR_IN_METHOD", "update() ", se);
      }

      statement = null;

      setWorking(false);
    }

    // Clears all changedFlags, so the next update() requires new edits.
    setDirty(false);
    eventSink.fireMethodDone("update()", null);
  }

  /**
   * Rewrites the row's key to newKey together with any changed columns: newKey binds first, then
   * the changed columns in flag order, and the current key binds last to locate the row. Unlike
   * update(), this does not raise NO_CHANGES_MADE; with no flags set, only the key is rewritten,
   * for example parameter 1 is newKey and parameter 2 the old key.
   */
  public void updateByDataId(PrimaryKey newKey)
  throws DataException
  {
    // delegate to primary object if instance is Stub or Proxy
    if (isLocal() == false && isDelegating() == true)
    {
      delegateCall("update(dataId)", new Object[]{newKey});
      return;
    }

    try
    {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // Checked after the connection check, so a missing connection is reported before a null key.
      if (newKey == null)
        throw new DataException("CANT_SET_DATAID_NULL");

      // A changed key makes the statement write every column, as in update().
      if (dataId.isChanged())
        markAllChanged();

      // The statement from buildUpdateWithKey must place the new-key placeholder first, then the
      // changed columns, then the old key, to match the binding order below.
      statement = getConnection().getJdbcConnection().prepareStatement(meta.buildUpdateWithKey( getSchemaName(), changedFlags ) );

      // set the values in the stmt, the new key first
      int i = 1;

      // The new key must satisfy the same rules as the stored one: non-null and at most ten
      // characters.
      if (newKey.getKey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      else if (newKey.getKey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      else
        statement.setObject(i++, newKey.getKey(), Types.CHAR );


      if (changedFlags[0])
      {
        if (getType() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "type");
        else if (getType().length() > 1)
          throw new DataException("INVALID_LENGTH", "type");
        else
          statement.setObject(i++, getType(), Types.CHAR);
      }


      if (changedFlags[1])
        statement.setObject(i++, new Integer(getNicon()), Types.INTEGER );


      if (changedFlags[2])
      {
        if (getName() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "name");
        else if (getName().length() > 255)
          throw new DataException("INVALID_LENGTH", "name");
        else
          statement.setObject(i++, getName(), Types.VARCHAR);
      }


      if (changedFlags[3])
      {
        if (getDirname() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getDirname().length() > 255)
          throw new DataException("INVALID_LENGTH", "dirname");
        else
          statement.setObject(i++, getDirname(), Types.VARCHAR);
      }


      if (changedFlags[4])
      {
        if (getTypelem() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getTypelem().length() > 40)
          throw new DataException("INVALID_LENGTH", "typelem");
        else
          statement.setObject(i++, getTypelem(), Types.VARCHAR);
      }


      if (changedFlags[5])
      {
        if (getRef1() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getRef1().length() > 40)
          throw new DataException("INVALID_LENGTH", "ref1");
        else
          statement.setObject(i++, getRef1(), Types.VARCHAR);
      }


      if (changedFlags[6])
      {
        if (getRef2() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getRef2().length() > 40)
          throw new DataException("INVALID_LENGTH", "ref2");
        else
          statement.setObject(i++, getRef2(), Types.VARCHAR);
      }


      if (changedFlags[7])
      {
        if (getRef3() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getRef3().length() > 40)
          throw new DataException("INVALID_LENGTH", "ref3");
        else
          statement.setObject(i++, getRef3(), Types.VARCHAR);
      }


      if (changedFlags[8])
        statement.setObject(i++, new Integer(getNbcont()), Types.INTEGER );


      if (changedFlags[9])
      {
        if (getPostit() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getPostit().length() > 255)
          throw new DataException("INVALID_LENGTH", "postit");
        else
          statement.setObject(i++, getPostit(), Types.VARCHAR);
      }


      if (changedFlags[10])
      {
        if (getObjet() == null)
          statement.setNull(i++, Types.VARCHAR);
        else if (getObjet().length() > 255)
          throw new DataException("INVALID_LENGTH", "objet");
        else
          statement.setObject(i++, getObjet(), Types.VARCHAR);
      }


      if (changedFlags[11])
      {
        if (getModest() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "modest");
        else if (getModest().length() > 1)
          throw new DataException("INVALID_LENGTH", "modest");
        else
          statement.setObject(i++, getModest(), Types.CHAR);
      }


      if (changedFlags[12])
      {
        if (getCod() == null)
          throw new DataException("COLUMN_NOT_NULLABLE", "cod");
        else if (getCod().length() > 1)
          throw new DataException("INVALID_LENGTH", "cod");
        else
          statement.setObject(i++, getCod(), Types.CHAR);
      }


      // Finally, deal with keys
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      else if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      else
        statement.setObject(i++, getPrimkey(), Types.CHAR);

      // execute the query
      int rows = statement.executeUpdate();
      // Only after exactly one row changed is the local key replaced through setDataId, so a
      // failed statement leaves the record pointing at its old key.
      if (rows == 0)
        throw new DataException("METHOD_AFFCTD_NOROWS");
      if (rows > 1)
        throw new DataException("METHOD_AFFCTD_MULTROWS");

      // success so reset the primary key:
      this.setDataId(newKey);
    }
    catch (SQLException se)
    {
      throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
    }
    finally
    {
      try
      {
        // close the statement
        if (statement != null)
          statement.close();
      }
      catch (SQLException se)
      {
        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
      }

      statement = null;

      setWorking(false);
    }

    // setDataId just marked the record and the key dirty, and this call clears that again, so the
    // record ends clean under its new key.
    setDirty(false);

    eventSink.fireMethodDone("update(dataId)", null);
  }

  /**
   * Writes all thirteen columns by primkey without looking at changedFlags, so a record that was
   * never edited is still written; parameters 1 to 13 follow meta's column order, and parameter 14
   * is the key.
   */
  public void updateAll()
  throws DataException
  {
    // delegate to primary object if instance is Stub or Proxy
    if (isLocal() == false && isDelegating() == true)
    {
      delegateCall("updateAll()", new Object[]{});
      return;
    }

    try
    {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      // generate and prepare the stmt using the jdbc connection
      statement = getConnection().getJdbcConnection().prepareStatement(
          "UPDATE " + getSchemaName() + "\"telem\" SET " +
          "                   \"type\" = ?, " +
          "                   \"nicon\" = ?, " +
          "                   \"name\" = ?, " +
          "                   \"dirname\" = ?, " +
          "                   \"typelem\" = ?, " +
          "                   \"ref1\" = ?, " +
          "                   \"ref2\" = ?, " +
          "                   \"ref3\" = ?, " +
          "                   \"nbcont\" = ?, " +
          "                   \"postit\" = ?, " +
          "                   \"objet\" = ?, " +
          "                   \"modest\" = ?, " +
          "                   \"cod\" = ?" +
          "         WHERE " +
          "             \"primkey\" = ? "
      );

      // Validation matches add(), so updateAll accepts the same values an insert would.
      if (getType() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "type");
      else if (getType().length() > 1)
        throw new DataException("INVALID_LENGTH", "type");
      else
        statement.setObject(1, getType(), Types.CHAR);

      statement.setObject(2, new Integer(getNicon()), Types.INTEGER);

      if (getName() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "name");
      else if (getName().length() > 255)
        throw new DataException("INVALID_LENGTH", "name");
      else
        statement.setObject(3, getName(), Types.VARCHAR);

      if (getDirname() == null)
        statement.setNull(4, Types.VARCHAR);
      else if (getDirname().length() > 255)
        throw new DataException("INVALID_LENGTH", "dirname");
      else
        statement.setObject(4, getDirname(), Types.VARCHAR);

      if (getTypelem() == null)
        statement.setNull(5, Types.VARCHAR);
      else if (getTypelem().length() > 40)
        throw new DataException("INVALID_LENGTH", "typelem");
      else
        statement.setObject(5, getTypelem(), Types.VARCHAR);

      if (getRef1() == null)
        statement.setNull(6, Types.VARCHAR);
      else if (getRef1().length() > 40)
        throw new DataException("INVALID_LENGTH", "ref1");
      else
        statement.setObject(6, getRef1(), Types.VARCHAR);

      if (getRef2() == null)
        statement.setNull(7, Types.VARCHAR);
      else if (getRef2().length() > 40)
        throw new DataException("INVALID_LENGTH", "ref2");
      else
        statement.setObject(7, getRef2(), Types.VARCHAR);

      if (getRef3() == null)
        statement.setNull(8, Types.VARCHAR);
      else if (getRef3().length() > 40)
        throw new DataException("INVALID_LENGTH", "ref3");
      else
        statement.setObject(8, getRef3(), Types.VARCHAR);

      statement.setObject(9, new Integer(getNbcont()), Types.INTEGER);

      if (getPostit() == null)
        statement.setNull(10, Types.VARCHAR);
      else if (getPostit().length() > 255)
        throw new DataException("INVALID_LENGTH", "postit");
      else
        statement.setObject(10, getPostit(), Types.VARCHAR);

      if (getObjet() == null)
        statement.setNull(11, Types.VARCHAR);
      else if (getObjet().length() > 255)
        throw new DataException("INVALID_LENGTH", "objet");
      else
        statement.setObject(11, getObjet(), Types.VARCHAR);

      if (getModest() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "modest");
      else if (getModest().length() > 1)
        throw new DataException("INVALID_LENGTH", "modest");
      else
        statement.setObject(12, getModest(), Types.CHAR);

      if (getCod() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "cod");
      else if (getCod().length() > 1)
        throw new DataException("INVALID_LENGTH", "cod");
      else
        statement.setObject(13, getCod(), Types.CHAR);

      // The key is only read here to locate the row; updateAll never changes it.
      if (getPrimkey() == null)
        throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
      else if (getPrimkey().length() > 10)
        throw new DataException("INVALID_LENGTH", "primkey");
      else
        statement.setObject(14, getPrimkey(), Types.CHAR);

      // execute the query
      int rows = statement.executeUpdate();
      // As in add(), the statement is closed before throwing, and finally repeats the close.
      if (rows == 0)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      }
      if (rows > 1)
      {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }

      // close the statement
      statement.close();
    }
    catch (SQLException se)
    {
      throw new DataException("ERROR_IN_METHOD", "updateAll() ", se);
    }
    finally
    {
      try
      {
        // close the statement
        if (statement != null)
          statement.close();
      }
      catch (SQLException se)
      {
        throw new DataException("ERROR_IN_METHOD", "updateAll() ", se);
      }

      statement = null;

      setWorking(false);
    }

    // Clearing here also resets any changedFlags left by setters, because every column has just
    // been written.
    setDirty(false);
    eventSink.fireMethodDone("updateAll()", null);
  }
}
