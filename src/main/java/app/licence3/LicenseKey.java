/*
 * Maps one row of the LICKEY table, keyed by the single PRIMKEY column, onto an in-memory record
 * with seven string columns, and runs the insert, select, delete and update statements for it over
 * JDBC. Public setters mark the touched column in the changed array, and update() turns those
 * flags into a partial UPDATE built by the shared metadata. retrieve() fills the fields through
 * the Raw setters, which leave the flags alone. Each persistence method first forwards itself by
 * name through callRemote when the call is not local and a remote host exists, and dispatch maps
 * those names back to the methods. After a successful statement the change flags are cleared and
 * the observer is told which method ran.
 */
package app.licence3;

import app.common.DbState;

import d.BaseRecord;
import d.DataObject;
import d.DataHelper;
import d.DbConnection;
import d.DataException;
import d.EventSink;
import d.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class LicenseKey extends BaseRecord 
                           implements Cloneable, Serializable
{

/**
 * Class-wide connection set by setDefaultConnection; getConnection falls back to it only when no
 * explicit connection was given to the constructor.
 */
private static DbConnection defaultConnection;
/**
 * Holds the normalized prefix written by setTablePrefix, either empty or ending in a dot.
 */
private static String       tablePrefix="";

/**
 * Holds the PRIMKEY value; getPrimKey, setPrimKey and the WHERE clauses all read or write through
 * this object, and setDataId never lets it become null.
 */
private PrimaryKey dataId;
/**
 * Being transient, this is null in a deserialized instance. setDataId recreates it when it is null.
 */
private transient DataHelper dataManager;

private String originKey=null;
private String type=null;
private String release=null;
private String version=null;
private String name=null;
private String firstName=null;
private String globalKey=null;

    /**
     * One flag per non-key column, in the same order as the column list in metadata: 0 originKey,
     * 1 type, 2 release, 3 version, 4 name, 5 firstName, 6 globalKey. update() binds only the
     * flagged columns, so the flag positions and the bind order must stay in step with this order.
     */
    boolean[]      changed   =new boolean[]
                                  {
                                 false, false, false,
                                 false, false, false,
                                 false
                                  };
   /**
    * Describes table LICKEY with PRIMKEY as its key and the seven data columns; update() asks it
    * for SQL covering just the flagged columns, so its column order has to match the changed
    * array.
    */
   static TableDefinition metadata=new TableDefinition("LICKEY",
                                              new String[]{"PRIMKEY"},
                                              new String[]{"ORIGINKEY",
                        "TYPE",
                        "RELEASE",
                        "VERSION",
                        "NAME",
                        "FIRSTNAME",
                        "GLOBALKEY"},
                                              new String[]{"PRIMKEY"},
                                              null);

public LicenseKey()
{
  this(null, null);
}

public LicenseKey(DbConnection conn)
{
  this(null, conn);
}

public LicenseKey(PrimaryKey dataId)
{
  this(dataId, null);
}

/**
 * A null key gets a fresh empty PrimaryKey, so dataId is never null after construction, and the
 * helper is bound to that same key object.
 */
public LicenseKey(PrimaryKey primKey, DbConnection conn)
{
  super(conn);
  if (primKey == null)
    dataId=new PrimaryKey();
  else
    dataId=primKey;

  dataManager=new DataHelper(dataId, this);
}

/**
 * Receiving side of callRemote: each name matches the string a persistence method sends, and
 * "update(dataId)" expects its PrimaryKey in args[0]. A name that matches none of the branches is
 * ignored without an error.
 */
public void dispatch(String methName, Object[] args) throws Exception {
    if(methName.equals("retrieve()"))
    	retrieve();
    else if(methName.equals("add()"))
    	add();
    else if(methName.equals("delete()"))
    	delete();
    else if(methName.equals("updateAll()"))
    	updateAll();
    else if(methName.equals("update(dataId)"))
    	update((PrimaryKey)args[0]);
    else if(methName.equals("update()"))
    	update();
    }

protected EventSink getObserver()
{
  return observer;
}
/**
 * Same lookup as getConnection without the per-instance connection: the class-wide connection
 * first, then the library default.
 */
protected static DbConnection getDefaultConnection()
{
  if (defaultConnection != null)
    return defaultConnection;

  return DbConnection.getDefaultInstance();
}

protected void setDirtyState(boolean state)
{
  super.setDirtyState (state);
}

/**
 * The Raw setters are used by retrieve to load database values; unlike the public setters they
 * neither mark a changed flag nor call setChanged, and they send a property event only while
 * eventsEnabled is set.
 */
void setFirstNameRaw(String value)
{
  if (eventsEnabled)
  {
    String oldValue=firstName;
    firstName=value;

    changeSupport.propertyChanged("firstname", oldValue, value);
  }
  else
    firstName=value;
}

void setGlobalKeyRaw(String value)
{
  if (eventsEnabled)
  {
    String oldValue=globalKey;
    globalKey=value;

    changeSupport.propertyChanged("globalkey", oldValue, value);
  }
  else
    globalKey=value;
}

void setNameRaw(String value)
{
  if (eventsEnabled)
  {
    String oldValue=name;
    name=value;

    changeSupport.propertyChanged("name", oldValue, value);
  }
  else
    name=value;
}

void setOriginKeyRaw(String value)
{
  if (eventsEnabled)
  {
    String oldValue=originKey;
    originKey=value;

    changeSupport.propertyChanged("originkey", oldValue, value);
  }
  else
    originKey=value;
}

/**
 * Goes through setValueInternal instead of setValue, unlike setPrimKey.
 */
void setPrimKeyRaw(String value)
{
  dataId.setValueInternal(value);
}

void setReleaseRaw(String value)
{
  if (eventsEnabled)
  {
    String oldValue=release;
    release=value;

    changeSupport.propertyChanged("release", oldValue, value);
  }
  else
    release=value;
}

void setTypeRaw(String value)
{
  if (eventsEnabled)
  {
    String oldValue=type;
    type=value;

    changeSupport.propertyChanged("type", oldValue, value);
  }
  else
    type=value;
}

void setVersionRaw(String value)
{
  if (eventsEnabled)
  {
    String oldValue=version;
    version=value;

    changeSupport.propertyChanged("version", oldValue, value);
  }
  else
    version=value;
}

/**
 * Inserts all eight columns in one statement. The non-nullable columns (primkey, originkey, type,
 * release, globalkey) throw COLUMN_NOT_NULLABLE when null; version, name and firstName are bound
 * as SQL NULL instead. Each value is checked against its column width before binding.
 */
public void add() throws DataException
      {
      // With a remote host and a non-local call, the insert runs on the remote side, and this
      // instance keeps its flags and fires no event.
      if(!isLocalCall() && hasRemoteHost()) {
          callRemote("add()",new Object[0]);
          return;
          }

        try
        {
          // getConnection only returns null when the library default does, so this guards a setup
          // with no connection configured.
          if (getConnection() == null)
            throw new DataException("NO_CONNECT_EXIST");

      //Query Builder
      String query=String.valueOf(String.valueOf("INSERT INTO ").
         concat(String.valueOf(getTableName()))).
         concat(String.valueOf("LICKEY ("));

      // The table name is the schema prefix from getTableName followed by LICKEY, so a prefix of
      // "APP." gives "APP.LICKEY"; the prefix has to carry its own trailing dot.
      query=String.valueOf(query).
         concat(String.valueOf("                   PRIMKEY,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   ORIGINKEY,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   TYPE,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   RELEASE,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   VERSION,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   NAME,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   FIRSTNAME,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   GLOBALKEY )"));
      query=String.valueOf(query).
         concat(String.valueOf("           VALUES (?,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   ?,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   ?,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   ?,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   ?,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   ?,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   ?,"));
      query=String.valueOf(query).
         concat(String.valueOf("                   ?) "));

          statement=getConnection().getSqlConnection().
                    prepareStatement(query);

      // Parameter index runs from 1 in the same order as the column list, so each check below must
      // stay in the order of the INSERT columns.
      int i=1;

if (getPrimKey () == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    else if (getPrimKey ().length()>10)
    throw new DataException("INVALID_LENGTH", "primkey");
    else
      statement.setObject (i++, getPrimKey(), Types.CHAR);





if (getOriginKey () == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
    else if (getOriginKey ().length()>10)
    throw new DataException("INVALID_LENGTH", "originkey");
    else
      statement.setObject (i++, getOriginKey(), Types.CHAR);





// type, release and version are limited to a single character; a value such as "AB" fails here
// with INVALID_LENGTH before the statement runs.
if (getType () == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "type");
    else if (getType ().length()>1)
    throw new DataException("INVALID_LENGTH", "type");
    else
      statement.setObject (i++, getType(), Types.CHAR);





if (getRelease () == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "release");
    else if (getRelease ().length()>1)
    throw new DataException("INVALID_LENGTH", "release");
    else
      statement.setObject (i++, getRelease(), Types.CHAR);





if (getVersion () == null)
      statement.setNull (i++, Types.CHAR);

    else if (getVersion ().length()>1)
    throw new DataException("INVALID_LENGTH", "version");
    else
      statement.setObject (i++, getVersion(), Types.CHAR);





if (getName () == null)
      statement.setNull (i++, Types.CHAR);

    else if (getName ().length()>40)
    throw new DataException("INVALID_LENGTH", "name");
    else
      statement.setObject (i++, getName(), Types.CHAR);





if (getFirstName () == null)
      statement.setNull (i++, Types.CHAR);

    else if (getFirstName ().length()>30)
    throw new DataException("INVALID_LENGTH", "firstname");
    else
      statement.setObject (i++, getFirstName(), Types.CHAR);





// globalKey is the one column bound as VARCHAR rather than CHAR, with a limit of 30 characters.
if (getGlobalKey () == null)
      throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
    else if (getGlobalKey ().length()>30)
    throw new DataException("INVALID_LENGTH", "globalkey");
    else
      statement.setObject (i++, getGlobalKey(), Types.VARCHAR);

          // Exactly one affected row counts as success; zero or several rows raise a
          // DataException, which skips the flag reset and the observer event below.
          int affected=statement.executeUpdate ();

          if (affected == 0)
          {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
          }
          else if (affected > 1)
          {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
          }

          statement.close();
        }
        catch (SQLException sql)
        {
          throw new DataException ("ERROR_IN_METHOD", "add() ", sql);
        }
        finally
        {
          try
          {
            // the statement is not prepared yet when an early check fails
            if (statement != null)
              statement.close();
          }
          catch (SQLException sql)
          {
            throw new DataException ("ERROR_IN_METHOD", "add() ", sql);
          }

          statement=null;
          // Runs on success and on failure alike, so the dirty state is cleared even when the
          // insert threw.
          setDirtyState(false);
        }

        // Reached only when the try block finished, so the change flags survive a failed insert
        // and the caller can retry with the same edits.
        setChanged(false);
        observer.fireUpdated ("add()", null);
      }

/**
 * The copy gets a cloned key and the same explicit connection; its changed array starts all false
 * because the constructor builds a new one, so edits pending on the original are not pending on
 * the copy.
 */
public Object clone ()
{
  LicenseKey copy = new LicenseKey((PrimaryKey) dataId.clone(),
                                                getExplicitConnection ());

  copy.originKey = originKey;
  copy.type = type;
  copy.release = release;
  copy.version = version;
  copy.name = name;
  copy.firstName = firstName;
  copy.globalKey = globalKey;

  return copy;
}

/**
 * Deletes the row matching the current PRIMKEY; the field values in this object are left as they
 * were.
 */
public void delete () throws DataException
{
  if(!isLocalCall() && hasRemoteHost()) {
    callRemote("delete()",new Object[0]);
    return;
    }

        try
        {
          if (getConnection() == null)
            throw new DataException("NO_CONNECT_EXIST");

      //Query Builder
      String query=String.valueOf("DELETE FROM ").
         concat(String.valueOf(getTableName()));
      query=String.valueOf(query).concat(String.valueOf("LICKEY WHERE "));
      query=String.valueOf(query).
         concat(String.valueOf("             PRIMKEY = ? "));

          statement=getConnection().getSqlConnection().
                    prepareStatement(query);

          int i=1;

if (getPrimKey () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
          else if (getPrimKey().length()>10)
            throw new DataException("INVALID_LENGTH", "primkey");
          else
            statement.setObject (i++, getPrimKey(), Types.CHAR);

          // Zero rows means no row had this key, which is reported as METHOD_AFFCTD_NOROWS rather
          // than treated as a silent success.
          int affected=statement.executeUpdate ();

          if (affected == 0)
          {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
          }
          else if (affected > 1)
          {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
          }

          statement.close();
        }
        catch (SQLException sql)
        {
          throw new DataException ("ERROR_IN_METHOD", "delete() ", sql);
        }
        finally
        {
          try
          {
            // the statement is not prepared yet when an early check fails
            if (statement != null)
              statement.close();
          }
          catch (SQLException sql)
          {
            throw new DataException ("ERROR_IN_METHOD", "delete() ", sql);
          }

          statement=null;
          setDirtyState(false);
        }

        setChanged(false);
        observer.fireUpdated ("delete()", null);
       }

/**
 * Two records are equal only when their keys and all seven fields match; each field first compares
 * references, which also covers both being null, and only then falls back to equals.
 */
public boolean equals (Object o)
{
  if (! (o instanceof LicenseKey))
    return false;

  LicenseKey obj=(LicenseKey)o;

  if ( ! dataId.equals(obj.dataId) )
    return false;

  if (originKey != obj.originKey)
  {
    if (originKey == null || obj.originKey == null)
      return false;

    if (! originKey.equals (obj.originKey))
      return false;
  }

  if (type != obj.type)
  {
    if (type == null || obj.type == null)
      return false;

    if (! type.equals (obj.type))
      return false;
  }

  if (release != obj.release)
  {
    if (release == null || obj.release == null)
      return false;

    if (! release.equals (obj.release))
      return false;
  }

  if (version != obj.version)
  {
    if (version == null || obj.version == null)
      return false;

    if (! version.equals (obj.version))
      return false;
  }

  if (name != obj.name)
  {
    if (name == null || obj.name == null)
      return false;

    if (! name.equals (obj.name))
      return false;
  }

  if (firstName != obj.firstName)
  {
    if (firstName == null || obj.firstName == null)
      return false;

    if (! firstName.equals (obj.firstName))
      return false;
  }

  if (globalKey != obj.globalKey)
  {
    if (globalKey == null || obj.globalKey == null)
      return false;

    if (! globalKey.equals (obj.globalKey))
      return false;
  }

  return true;
}

/**
 * Key first, then the seven columns in table order; getValuesAsStrings returns the same values in
 * a String array.
 */
public Object[] getValues ()
{
  return new Object[] {getPrimKey(), getOriginKey(), getType(), getRelease(), getVersion(), getName(), getFirstName(), getGlobalKey()};
}

public String[] getValuesAsStrings ()
{
  return new String[] {getPrimKey(), getOriginKey(), getType(), getRelease(), getVersion(), getName(), getFirstName(), getGlobalKey()};
}

/**
 * Per-instance connection wins over the class-wide one, which wins over the library default.
 */
public DbConnection getConnection()
{
  if (getExplicitConnection() != null)
    return getExplicitConnection();

  if (getStaticConnection() != null)
    return getStaticConnection();

  return DbConnection.getDefaultInstance();
}

public PrimaryKey getDataId ()
{
  return dataId;
}

public static DbConnection getStaticConnection ()
{
  return defaultConnection;
}

public String getFirstName ()
{
  return firstName;
}

public String getGlobalKey ()
{
  return globalKey;
}

public String getName ()
{
  return name;
}

/**
 * Returns the key object itself, so changes made through the returned object change this record's
 * key.
 */
public DataObject getDataRecord ()
{
  return dataId;
}

public String getOriginKey ()
{
  return originKey;
}

/**
 * The key value lives in the PrimaryKey object, not in a field of this class.
 */
public String getPrimKey()
{
  return dataId.getValue();
}

/**
 * Returns only the schema prefix; every statement appends "LICKEY" to it to form the table name.
 */
public static String getTableName ()
{
  return DbState.getSchemaPrefix();
}

public String getRelease ()
{
  return release;
}

public String getType ()
{
  return type;
}

public String getVersion ()
{
  return version;
}

 public boolean isRetrievable()
 {
   return true;
 }

public boolean isStorable()
{
  return true;
}

public boolean isCompositeKey ()
{
  return false;
}

/**
 * A change to the key object counts as a change to the record, which lets update() run after only
 * the key was edited.
 */
public boolean isModified()
{
  return super.isModified() || dataId.isModified();
}

public boolean isSingleRecord ()
{
  return true;
}

public boolean isAutoIncrement ()
{
  return false;
}

public boolean isNullable ()
{
  return false;
}

public boolean isVirtual ()
{
  return false;
}

public boolean isLocked ()
{
  return false;
}

public boolean isTransient()
{
return false;
}

public boolean isPersistent()
{
return true;
}

/**
 * Loads the seven columns of the row whose PRIMKEY equals the current key; the key itself is not
 * reselected. No matching row throws METHOD_NO_RESULTS and leaves the fields untouched.
 */
public void retrieve()
      throws DataException {
      if(!isLocalCall() && hasRemoteHost()) {
          callRemote("retrieve()",new Object[0]);
          return;
          }

        try
        {
          if (getConnection() == null)
            throw new DataException("NO_CONNECT_EXIST");

      //Query Builder
      String query=String.valueOf("SELECT ");
      query=String.valueOf(query).
         concat(String.valueOf("             ORIGINKEY,"));
      query=String.valueOf(query).
         concat(String.valueOf("             TYPE,"));
      query=String.valueOf(query).
         concat(String.valueOf("             RELEASE,"));
      query=String.valueOf(query).
         concat(String.valueOf("             VERSION,"));
      query=String.valueOf(query).
         concat(String.valueOf("             NAME,"));
      query=String.valueOf(query).
         concat(String.valueOf("             FIRSTNAME,"));
      query=String.valueOf(query).
         concat(String.valueOf("             GLOBALKEY"));
      query=String.valueOf(query).
         concat(String.valueOf("         FROM "));
      query=String.valueOf(query).
         concat(String.valueOf(getTableName()));
      query=String.valueOf(query).concat(String.valueOf("LICKEY WHERE "));
      query=String.valueOf(query).
         concat(String.valueOf("             PRIMKEY = ? "));

          statement=getConnection().getSqlConnection().
                    prepareStatement(query);

    int i=1;
    if (getPrimKey () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
          else if (getPrimKey ().length()>10)
            throw new DataException("INVALID_LENGTH", "primkey");
          else
            statement.setObject (i++, getPrimKey(), Types.CHAR);

          ResultSet result=statement.executeQuery ();

          // Only the first row is read; with PRIMKEY as the key at most one row is expected.
          if (result.next() )
          {
          // Columns are read back by position in the SELECT order, so originKey is column 1 and
          // globalKey column 7.
          i=1;

setOriginKeyRaw (result.getString (i++));
      // wasNull checks the column just read, so each check must follow its own getString call
      // directly.
      if (result.wasNull())
            setOriginKeyRaw (null);
setTypeRaw (result.getString (i++));
      if (result.wasNull())
            setTypeRaw (null);
setReleaseRaw (result.getString (i++));
      if (result.wasNull())
            setReleaseRaw (null);
setVersionRaw (result.getString (i++));
      if (result.wasNull())
            setVersionRaw (null);
setNameRaw (result.getString (i++));
      if (result.wasNull())
            setNameRaw (null);
setFirstNameRaw (result.getString (i++));
      if (result.wasNull())
            setFirstNameRaw (null);
setGlobalKeyRaw (result.getString (i++));
      if (result.wasNull())
            setGlobalKeyRaw (null);
          }
          else
          {
            statement.close();
            throw new DataException("METHOD_NO_RESULTS");
          }

          statement.close();
        }
        catch( SQLException sql )
        {
          throw new DataException("ERROR_IN_METHOD", "retrieve() ", sql );
        }
        finally
        {
          try
          {
            // the statement is not prepared yet when an early check fails
            if (statement != null)
              statement.close();
          }
          catch (SQLException sql)
          {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", sql );
          }

          statement=null;
          setDirtyState(false);
        }

        // Clearing the flags here means a later update() sends only edits made after this
        // retrieve.
        setChanged(false);
        observer.fireRetrieved ("retrieve()", null);
      }

/**
 * Used by both update methods when the key object reports a change, so that every column is
 * written along with it.
 */
void markAllChanged()
{
  for (int i=0; i<changed.length; i++)
    changed[i]=true;
}

/**
 * Swaps in a new key object, rebuilding the helper when it is missing (as after deserialization)
 * or rebinding it otherwise. Every key field is then marked as set, and two events are fired: one
 * with the old and new key objects, one with their string values. A null key throws
 * CANT_SET_DATAID_NULL before anything changes.
 */
public void setDataId (PrimaryKey primKey)
  throws DataException
{
  if (primKey == null)
    throw new DataException ("CANT_SET_DATAID_NULL");

  PrimaryKey oldKey=dataId;
  dataId=primKey;
  if (dataManager == null)
    dataManager=new DataHelper(dataId, this);
  else
    dataManager.setKey (dataId);

  setChanged(true);

  for (int i=0; i < dataId.fieldSet.length; i++)
    dataId.fieldSet [i] = true;

  fireFieldChanged ("dataId", oldKey, primKey);
  fireFieldChanged ("primkey", oldKey.getValue(), primKey.getValue());
}

public static void setDefaultConnection (DbConnection conn)
{
  defaultConnection=conn;
}

/**
 * Public setters mark their column flag and the record as changed before firing the event, so the
 * column is included in the next update(); setting the same value again still marks it.
 */
public void setFirstName (String value)
{
  String oldValue = firstName;
  changed[5]=true;
  firstName = value;

  setChanged(true);
  changeSupport.propertyChanged ("firstname", oldValue, value);
}

public void setGlobalKey (String value)
{
  String oldValue = globalKey;
  changed[6]=true;
  globalKey = value;

  setChanged(true);
  changeSupport.propertyChanged ("globalkey", oldValue, value);
}

/**
 * Passing false clears the key's change state and every column flag before the base class is told;
 * passing true only reaches the base class and leaves the column flags as they are.
 */
public void setChanged(boolean set)
{
  if (! set)
  {
    dataId.setChanged(false);

    for (int i=0; i<changed.length; i++)
      changed[i] = set;
  }

  super.setChanged(set);
}

public void setName (String value)
{
  String oldValue = name;
  changed[4]=true;
  name = value;

  setChanged(true);
  changeSupport.propertyChanged ("name", oldValue, value);
}

/**
 * The object must be a PrimaryKey; any other DataObject fails the cast with a ClassCastException.
 */
public void setDataRecord (DataObject obj)
  throws DataException
{
  setDataId ( (PrimaryKey) obj);
}

public void setOriginKey (String value)
{
  String oldValue = originKey;
  changed[0]=true;
  originKey = value;

  setChanged(true);
  changeSupport.propertyChanged ("originkey", oldValue, value);
}

/**
 * Changes the key value in place through the key object, so it shows up in isModified through
 * dataId.isModified().
 */
public void setPrimKey (String value)
{
  dataId.setValue(value);
}

/**
 * Normalizes the prefix: null becomes empty, empty stays empty, and a missing trailing dot is
 * added, so "app" becomes "app." while "app." is kept as given.
 */
public static void setTablePrefix (String prefix)
{
     if (prefix == null)
       tablePrefix="";
     else if (prefix.equals(""))
        tablePrefix=prefix;
     else if (! prefix.endsWith ("."))
        tablePrefix=prefix.concat(".");
     else
        tablePrefix=prefix;
}

public void setRelease (String value)
{
  String oldValue = release;
  changed[2]=true;
  release = value;

  setChanged(true);
  changeSupport.propertyChanged ("release", oldValue, value);
}

public void setType (String value)
{
  String oldValue = type;
  changed[1]=true;
  type = value;

  setChanged(true);
  changeSupport.propertyChanged ("type", oldValue, value);
}

public void setVersion (String value)
{
  String oldValue = version;
  changed[3]=true;
  version = value;

  setChanged(true);
  changeSupport.propertyChanged ("version", oldValue, value);
}

public String toString()
      {
        return toDelimitedString(".");
      }

/**
 * Joins the key and the seven columns with delim; String.valueOf turns a null field into the text
 * "null", so key "K1" with all columns null gives "K1.null.null.null.null.null.null.null" for
 * delim ".".
 */
public String toDelimitedString(String delim)
      {
      String outString=String.valueOf("");

      outString=String.valueOf(outString).
         concat(String.valueOf(getPrimKey()));

      outString=String.valueOf(outString).concat(String.valueOf(delim));
      outString=String.valueOf(outString).
         concat(String.valueOf(getOriginKey()));

      outString=String.valueOf(outString).concat(String.valueOf(delim));
      outString=String.valueOf(outString).concat(String.valueOf(getType()));

      outString=String.valueOf(outString).concat(String.valueOf(delim));
      outString=String.valueOf(outString).
         concat(String.valueOf(getRelease()));

      outString=String.valueOf(outString).concat(String.valueOf(delim));
      outString=String.valueOf(outString).
         concat(String.valueOf(getVersion()));

      outString=String.valueOf(outString).concat(String.valueOf(delim));
      outString=String.valueOf(outString).concat(String.valueOf(getName()));

      outString=String.valueOf(outString).concat(String.valueOf(delim));
      outString=String.valueOf(outString).
         concat(String.valueOf(getFirstName()));

      outString=String.valueOf(outString).concat(String.valueOf(delim));
      outString=String.valueOf(outString).
         concat(String.valueOf(getGlobalKey()));

        return outString;
      }

/**
 * Writes only the flagged columns and finds the row by the current key. It throws NO_CHANGES_MADE
 * when neither the record nor its key is modified.
 */
public void update() throws DataException
      {
        if(!isLocalCall() && hasRemoteHost()) {
          callRemote("update()",null);
          return;
        }

        try
        {
          if (getConnection() == null)
            throw new DataException("NO_CONNECT_EXIST");
          else if (!isModified())
            throw new DataException("NO_CHANGES_MADE");

          // When the key object changed, all seven flags are set so the statement writes every
          // column.
          if ( dataId.isModified() )
            markAllChanged();

          // The metadata builds the SET list from the same changed array that drives the binds
          // below, so both must see identical flags.
          statement=getConnection().getSqlConnection().
            prepareStatement (metadata.getUpdateSql(getTableName(), changed));

          // Placeholders are filled in column order for flagged columns only, then the key for the
          // WHERE clause; if only setName was called, name is parameter 1 and primkey parameter 2.
          int i=1;

if (changed[0])
      if (getOriginKey () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
          else if (getOriginKey ().length()>10)
            throw new DataException("INVALID_LENGTH", "originkey");
          else
            statement.setObject (i++, getOriginKey(), Types.CHAR);

if (changed[1])
      if (getType () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "type");
          else if (getType ().length()>1)
            throw new DataException("INVALID_LENGTH", "type");
          else
            statement.setObject (i++, getType(), Types.CHAR);

if (changed[2])
      if (getRelease () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "release");
          else if (getRelease ().length()>1)
            throw new DataException("INVALID_LENGTH", "release");
          else
            statement.setObject (i++, getRelease(), Types.CHAR);

if (changed[3])
      if (getVersion () == null)
        statement.setNull(i++, Types.CHAR);

          else if (getVersion ().length()>1)
            throw new DataException("INVALID_LENGTH", "version");
          else
            statement.setObject (i++, getVersion(), Types.CHAR);

if (changed[4])
      if (getName () == null)
        statement.setNull(i++, Types.CHAR);

          else if (getName ().length()>40)
            throw new DataException("INVALID_LENGTH", "name");
          else
            statement.setObject (i++, getName(), Types.CHAR);

if (changed[5])
      if (getFirstName () == null)
        statement.setNull(i++, Types.CHAR);

          else if (getFirstName ().length()>30)
            throw new DataException("INVALID_LENGTH", "firstname");
          else
            statement.setObject (i++, getFirstName(), Types.CHAR);

if (changed[6])
      if (getGlobalKey () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
          else if (getGlobalKey ().length()>30)
            throw new DataException("INVALID_LENGTH", "globalkey");
          else
            statement.setObject (i++, getGlobalKey(), Types.VARCHAR);

// The key is bound last, after whatever number of column values came before it.
if (getPrimKey () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
          else if (getPrimKey().length()>10)
            throw new DataException("INVALID_LENGTH", "primkey");
          else
            statement.setObject (i++, getPrimKey(), Types.CHAR);

          int affected=statement.executeUpdate ();

          if (affected == 0)
            throw new DataException("METHOD_AFFCTD_NOROWS");
          else if (affected > 1)
            throw new DataException("METHOD_AFFCTD_MULTROWS");

        }
        catch(SQLException sql)
        {
          throw new DataException ("ERROR_IN_METHOD", "update() ", sql);
        }
        finally
        {
          try
          {
            // the statement is not prepared yet when an early check fails
            if (statement != null)
              statement.close();
          }
          catch( SQLException sql )
          {
            throw new DataException( "ERROR_IN_METHOD", "update() ", sql);
          }

          statement=null;
          setDirtyState(false);
        }

        setChanged(false);
        observer.fireUpdated ("update()", null);
      }

/**
 * Writes the flagged columns and moves the row to the key given in obj: the new key value is bound
 * first, then the flagged columns, then the current key. Unlike update(), it does not require a
 * prior change.
 */
public void update(PrimaryKey obj) throws DataException
{
  if(!isLocalCall() && hasRemoteHost()) {
    callRemote("update(dataId)", new Object[]{obj});
  return;
  }

        try
        {
          if (getConnection() == null)
            throw new DataException("NO_CONNECT_EXIST");
          else if (obj == null)
            throw new DataException("CANT_SET_DATAID_NULL");

          // A modified key sets all seven flags, so the statement writes every column along with
          // the new key.
          if ( dataId.isModified() )
            markAllChanged();

          statement=getConnection().getSqlConnection().
            prepareStatement(metadata.getUpdateSqlForDataId(getTableName(), changed));

          int i=1;
          // The new key gets the same null and 10-character checks as the current key.
          if (obj.getValue () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
          else if (obj.getValue().length()>10)
            throw new DataException("INVALID_LENGTH", "primkey");
          else
            statement.setObject (i++, obj.getValue(), Types.CHAR);

if (changed[0])
      if (getOriginKey () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
          else if (getOriginKey ().length()>10)
            throw new DataException("INVALID_LENGTH", "originkey");
          else
            statement.setObject (i++, getOriginKey(), Types.CHAR);

if (changed[1])
      if (getType () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "type");
          else if (getType ().length()>1)
            throw new DataException("INVALID_LENGTH", "type");
          else
            statement.setObject (i++, getType(), Types.CHAR);

if (changed[2])
      if (getRelease () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "release");
          else if (getRelease ().length()>1)
            throw new DataException("INVALID_LENGTH", "release");
          else
            statement.setObject (i++, getRelease(), Types.CHAR);

if (changed[3])
      if (getVersion () == null)
        statement.setNull(i++, Types.CHAR);

          else if (getVersion ().length()>1)
            throw new DataException("INVALID_LENGTH", "version");
          else
            statement.setObject (i++, getVersion(), Types.CHAR);

if (changed[4])
      if (getName () == null)
        statement.setNull(i++, Types.CHAR);

          else if (getName ().length()>40)
            throw new DataException("INVALID_LENGTH", "name");
          else
            statement.setObject (i++, getName(), Types.CHAR);

if (changed[5])
      if (getFirstName () == null)
        statement.setNull(i++, Types.CHAR);

          else if (getFirstName ().length()>30)
            throw new DataException("INVALID_LENGTH", "firstname");
          else
            statement.setObject (i++, getFirstName(), Types.CHAR);

if (changed[6])
      if (getGlobalKey () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
          else if (getGlobalKey ().length()>30)
            throw new DataException("INVALID_LENGTH", "globalkey");
          else
            statement.setObject (i++, getGlobalKey(), Types.VARCHAR);

// The current key, bound last, selects which row is rewritten.
if (getPrimKey () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
          else if (getPrimKey().length()>10)
            throw new DataException("INVALID_LENGTH", "primkey");
          else
            statement.setObject (i++, getPrimKey(), Types.CHAR);

          int affected=statement.executeUpdate ();

          if (affected == 0)
            throw new DataException("METHOD_AFFCTD_NOROWS");
          else if (affected > 1)
            throw new DataException("METHOD_AFFCTD_MULTROWS");

          // The record takes on the new key only after exactly one row was updated; setDataId
          // marks the record changed, but the setChanged(false) after the finally block clears
          // that again.
          setDataId (obj);
        }
        catch (SQLException sql)
        {
          throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sql);
        }
        finally
        {
          try
          {
            // the statement is not prepared yet when an early check fails
            if (statement != null)
              statement.close();
          }
          catch (SQLException sql)
          {
            throw new DataException( "ERROR_IN_METHOD", "update(dataId) ", sql);
          }

          statement=null;
          setDirtyState(false);
        }

        setChanged(false);
        observer.fireUpdated ("update(dataId)", null);
}

/**
 * Rewrites all seven columns of the row with the current key, whatever the changed flags say;
 * nullable columns are written as SQL NULL and the others must be present.
 */
public void updateAll()

      throws DataException {
  if(!isLocalCall() && hasRemoteHost()) {
    callRemote("updateAll()",new Object[0]);
    return;
  }

        try
        {
          if (getConnection() == null)
            throw new DataException("NO_CONNECT_EXIST");

          //Query Builder
          String query=String.valueOf("UPDATE ").
            concat(String.valueOf(getTableName()));

          query=String.valueOf(query).concat(String.valueOf("LICKEY SET "));
          query=String.valueOf(query).
            concat(String.valueOf("                   ORIGINKEY = ?, "));
          query=String.valueOf(query).
            concat(String.valueOf("                   TYPE = ?, "));
          query=String.valueOf(query).
            concat(String.valueOf("                   RELEASE = ?, "));
          query=String.valueOf(query).
            concat(String.valueOf("                   VERSION = ?, "));
          query=String.valueOf(query).
            concat(String.valueOf("                   NAME = ?, "));
          query=String.valueOf(query).
            concat(String.valueOf("                   FIRSTNAME = ?, "));
          query=String.valueOf(query).
            concat(String.valueOf("                   GLOBALKEY = ?"));
          query=String.valueOf(query).concat(String.valueOf("         WHERE "));
          query=String.valueOf(query).
            concat(String.valueOf("             PRIMKEY = ? "));

          // Parameters 1 to 7 are the columns in SET order and parameter 8 is the key in the WHERE
          // clause.
          statement=getConnection().getSqlConnection().
            prepareStatement(query);

          int i=1;

          if (getOriginKey () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
          else if (getOriginKey ().length()>10)
            throw new DataException("INVALID_LENGTH", "originkey");
          else
            statement.setObject (i++, getOriginKey(), Types.CHAR);

          if (getType () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "type");
          else if (getType ().length()>1)
            throw new DataException("INVALID_LENGTH", "type");
          else
            statement.setObject (i++, getType(), Types.CHAR);

          if (getRelease () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "release");
          else if (getRelease ().length()>1)
            throw new DataException("INVALID_LENGTH", "release");
          else
            statement.setObject (i++, getRelease(), Types.CHAR);

          if (getVersion () == null)
            statement.setNull (i++, Types.CHAR);

          else if (getVersion ().length()>1)
            throw new DataException("INVALID_LENGTH", "version");
          else
            statement.setObject (i++, getVersion(), Types.CHAR);

          if (getName () == null)
            statement.setNull (i++, Types.CHAR);

          else if (getName ().length()>40)
            throw new DataException("INVALID_LENGTH", "name");
          else
            statement.setObject (i++, getName(), Types.CHAR);

          if (getFirstName () == null)
            statement.setNull (i++, Types.CHAR);

          else if (getFirstName ().length()>30)
            throw new DataException("INVALID_LENGTH", "firstname");
          else
            statement.setObject (i++, getFirstName(), Types.CHAR);

          if (getGlobalKey () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
          else if (getGlobalKey ().length()>30)
            throw new DataException("INVALID_LENGTH", "globalkey");
          else
            statement.setObject (i++, getGlobalKey(), Types.VARCHAR);

          if (getPrimKey () == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
          else if (getPrimKey().length()>10)
            throw new DataException("INVALID_LENGTH", "primkey");
          else
            statement.setObject (i++, getPrimKey(), Types.CHAR);

          int affected=statement.executeUpdate ();

          if (affected == 0)
          {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
          }
          else if (affected > 1)
          {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
          }

          statement.close();
        }
        catch (SQLException sql)
        {
          throw new DataException("ERROR_IN_METHOD", "updateAll() ", sql);
        }
        finally
        {
          try
          {
            // the statement is not prepared yet when an early check fails
            if (statement != null)
              statement.close();
          }
          catch (SQLException sql)
          {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", sql);
          }

          statement=null;
          setDirtyState(false);
        }

        // Reached only after exactly one row was updated; afterwards no column is pending for
        // update().
        setChanged(false);
        observer.fireUpdated ("updateAll()", null);
      }
} // End of class
