/*
 * Maps one row of the ralsator table to a record object and runs insert, select, update and delete
 * for it over JDBC; the row is keyed by name, firstname and taskkey. The three key columns live in
 * the TaskData held in data, while typ and etat are kept in this object with one change flag each
 * in modified. Each database method hands the call to invokeRemote when the record is remote but
 * not local. Otherwise it resolves a connection, checks each bound value for null and length,
 * executes a prepared statement, then clears the change flags and notifies listener. The table
 * prefix comes from setSchemaPrefix or, when that is empty, from DbState.
 */
package app.task9;

import app.common.DbState;

import persistence.BaseRecord;
import persistence.DataObject;
import persistence.DataHelper;
import persistence.DbConnection;
import persistence.DataException;
import persistence.EventSink;
import persistence.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RalsaTor
extends BaseRecord
implements Cloneable, Serializable
{
	/**
	 * Holds the three key columns and their own change flags; the constructors never leave it null
	 * and setDataObject rejects null, so getters call it without checks.
	 */
	private TaskData data;
	private transient DataHelper dataHelper;
	/**
	 * Shared by all instances; getConnection falls back to it only when this record has no
	 * connection of its own.
	 */
	private static DbConnection defaultConnection;
	/**
	 * Empty means use the prefix from DbState; setSchemaPrefix stores any other value with a
	 * trailing dot.
	 */
	private static String schemaPrefix = "";
	private String typ = null;
	private String etat = null;
	//change flags for typ and etat
	boolean[] modified = { false, false };
	/**
	 * Lists the key columns and then typ and etat, the same order as the modified flags; update()
	 * passes those flags with it when building its statements.
	 */
	static TableDefinition tableDefinition =
		new TableDefinition(
			"ralsator",
			new String[] { "name", "firstname", "taskkey" },
			new String[] { "typ", "etat" },
			new String[] { "name", "firstname", "taskkey" },
			null);



/**********************************************************************************
 * Constructors
 **********************************************************************************/

		//method equivalent to default constructor
	public RalsaTor()
	{
	this(null,null);
	}


		//method equivalent to default constructor with explicit connection
	public RalsaTor(DbConnection conn)
	{
	this(null,conn);
	}

		//with dataorec
	public RalsaTor(TaskData dt)
	{
	this(dt,null);
	}

		//with dataorec and connection
	public RalsaTor(TaskData dt,DbConnection conn)
	{
	// A null TaskData is replaced by an empty one, so the record always has key storage; the
	// helper is bound to that same instance, and setDataObject rebinds it when data is swapped.
	super(conn);
	if (dt == null)
	data = new TaskData();
	  else
	  data = dt;

	  dataHelper = new DataHelper(data,this);
	}

/*************************************************************************************
 * Use invoke to call a method for a record that might be local or remote
 * @param method - string name of method  - add(), update(), retrieve(), etc
 * @param args - Object[] containing optional parameters of method
 *************************************************************************************/

public void invoke(String method,Object[] args) throws Exception
{
	// Unmatched names fall through and do nothing; for "update(dataId)" args must hold a TaskData
	// at index 0, otherwise the cast or the index fails.
	if (method.equals("retrieve()"))
	retrieve();
  else if (method.equals("add()"))
	add();
  else if (method.equals("delete()"))
	delete();
  else if (method.equals("updateAll()"))
	updateAll();
  else if (method.equals("update(dataId)"))
	update((TaskData) args[0]);
  else if (method.equals("update()"))
	update();

}


protected EventSink getListener()
 {
 return listener;
 }

 /**
  * Unlike getConnection, this ignores any per-record connection and only chooses between the class
  * default and DbConnection.getDefault().
  */
 protected static DbConnection getConnectionOrDefault()
 {
   if (defaultConnection != null)
   return defaultConnection;
	else
    return DbConnection.getDefault(); //get default connection
 }

 protected void setReleased(boolean released)
 {
 super.setReleased(released);
 }

 /**
  * Used by retrieve to load a database value: unlike setEtat it leaves modified untouched, and it
  * fires a change event only while listening is on.
  */
 void loadEtat(String pEtat)
 {
  if (listening)
  {
   String oldEtat = etat;
   etat = pEtat;
   eventSink.fireChange("etat",oldEtat,pEtat);
  } else
  etat = pEtat;
 }

 void setRecordName(String pName)
 {
 data.setName(pName);
 }

 void setRecordFirstname(String pFirstname)
 {
 data.setFirstname(pFirstname);
 }

 void setRecordTaskkey(String pTaskkey)
 {
 data.setTaskkey(pTaskkey);
 }

 /**
  * Same pattern as loadEtat for typ: no change flag is set, and an event fires only while
  * listening.
  */
 void loadTyp(String pTyp)
 {
  if (listening)
  {
   String oldTyp = typ;
   typ = pTyp;
   eventSink.fireChange("typ",oldTyp,pTyp);
  } else
  typ = pTyp;
 }

public void add() throws DataException
{
	// Remote records delegate the whole insert and return, so no local flags are cleared and no
	// local event fires here.
	if (!isLocal() && isRemote())
	{
		invokeRemote("add()", new Object[] {});
		return;
	}

	try
	{
		if (getConnection() == null)
		throw new DataException("NO_CONNECT_EXIST");

		statement = getConnection().getConnection().prepareStatement(
		"INSERT INTO "
		+ getTableName()
		+ "\"ralsator\" ("
		+ "                   \"name\","
		+ "                   \"firstname\","
		+ "                   \"typ\","
		+ "                   \"taskkey\","
		+ "                   \"etat\" )"
		+ "           VALUES (?,"
		+ "                   ?,"
		+ "                   ?,"
		+ "                   ?,"
		+ "                   ?) ");
		// All five columns are required on insert. The limits are name 40, firstname 30, taskkey
		// 10, and one character each for typ and etat. The first failing column aborts before
		// anything executes.
		if (getName() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "name");
		} else if (getName().length() > 40)
		{
			throw new DataException("INVALID_LENGTH", "name");
		} else
		{
			statement.setObject(1, getName(), java.sql.Types.VARCHAR);
		}
		if (getFirstname() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
		} else if (getFirstname().length() > 30)
		{
			throw new DataException("INVALID_LENGTH", "firstname");
		} else
		{
			statement.setObject(2, getFirstname(), java.sql.Types.VARCHAR);
		}
		if (getTyp() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "typ");
		} else if (getTyp().length() > 1)
		{
			throw new DataException("INVALID_LENGTH", "typ");
		} else
		{
			statement.setObject(3, getTyp(), java.sql.Types.CHAR);
		}
		if (getTaskkey() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
		} else if (getTaskkey().length() > 10)
		{
			throw new DataException("INVALID_LENGTH", "taskkey");
		} else
		{
			statement.setObject(4, getTaskkey(), java.sql.Types.CHAR);
		}
		if (getEtat() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "etat");
		} else if (getEtat().length() > 1)
		{
			throw new DataException("INVALID_LENGTH", "etat");
		} else
		{
			statement.setObject(5, getEtat(), java.sql.Types.CHAR);
		}

		int i;
		// Exactly one inserted row counts as success; zero or more than one becomes a
		// DataException after the statement is closed.
		if ((i = statement.executeUpdate()) == 0)
		{
			statement.close();
			throw new DataException("METHOD_AFFCTD_NOROWS");
		} else if (i > 1)
		{
			statement.close();
			throw new DataException("METHOD_AFFCTD_MULTROWS");
		}
		statement.close();
	} catch (SQLException exc)
	{
		// SQL errors are wrapped with the method name, so callers only deal with DataException.
		throw new DataException("ERROR_IN_METHOD", "add() ", exc);
	} finally
	{
		// Runs on success and failure alike; a close error here is ignored, so statement is always
		// nulled and setReleased(false) is always reached.
		try
		{
			if (statement != null)
			statement.close();
		} catch (SQLException exc)
		{
		}
		statement = null;
		setReleased(false);
	}
	// Reached only on success: clears the record, data and per-column flags, so a following
	// update() sees no pending changes.
	setModified(false);
	listener.fireEvent("add()", null);
}
public Object clone()
{
    // The copy gets a cloned TaskData and the same base connection, but a fresh modified array, so
    // it starts with typ and etat unflagged even if this record had pending changes.
    RalsaTor rec = new RalsaTor((TaskData) data.clone(), getBaseConnection());
    rec.typ = typ;
    rec.etat = etat;
    
	return rec; //new object
}

public void delete() throws DataException
{
	if (!isLocal() && isRemote())
	{
		invokeRemote("delete()", new Object[] {});
		return;
	}

	try
	{
		if (getConnection() == null)
		throw new DataException("NO_CONNECT_EXIST");

		// Deletes by the full three-column key; typ and etat are neither checked nor needed.
		statement =
			getConnection().getConnection().prepareStatement(
				"DELETE FROM "
					+ getTableName()
					+ "\"ralsator\" WHERE "
					+ "             \"name\" = ? AND "
					+ "             \"firstname\" = ? AND "
					+ "             \"taskkey\" = ? ");

		if (getName() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "name");
		} else if (getName().length() > 40)
		{
			throw new DataException("INVALID_LENGTH", "name");
		} else
		{
			// 12 is the JDBC code java.sql.Types.VARCHAR, the same type the other methods name
			// explicitly for name and firstname.
			statement.setObject(1, getName(), 12);
		}
		if (getFirstname() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
		} else if (getFirstname().length() > 30)
		{
			throw new DataException("INVALID_LENGTH", "firstname");
		} else
		{
			statement.setObject(2, getFirstname(), 12);
		}
		if (getTaskkey() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
		} else if (getTaskkey().length() > 10)
		{
			throw new DataException("INVALID_LENGTH", "taskkey");
		} else
		{
			statement.setObject(3, getTaskkey(), java.sql.Types.CHAR);
		}

		int i;
		if ((i = statement.executeUpdate()) == 0)
		{
			statement.close();
			throw new DataException("METHOD_AFFCTD_NOROWS");
		} else if (i > 1)
		{
			statement.close();
			throw new DataException("METHOD_AFFCTD_MULTROWS");
		}
		statement.close();
	} catch (SQLException exc)
	{
		throw new DataException("ERROR_IN_METHOD", "delete() ", exc);
	} finally
	{
		try
		{
			if (statement != null)
			statement.close();
		} catch (SQLException exc)
		{
		}
		statement = null;
		setReleased(false);
	}
	setModified(false);
	listener.fireEvent("delete()", null);
}
public boolean equals(Object obj)
{
  if (!(obj instanceof RalsaTor))
	return false;

  RalsaTor r = (RalsaTor) obj;
  if (!data.equals (r.data))
	  return false;
  // Reference inequality alone is not a mismatch: two distinct strings with equal text pass, while
  // exactly one null fails. Example: typ "A" against new String("A") is equal, but "A" against
  // null is not.
  if (typ != r.typ)
  {
    if (typ == null || r.typ == null)
	 return false;
    if (! typ.equals (r.typ))
	 return false;
  }
  if (etat != r.etat)
  {
    if (etat == null || r.etat == null)
	 return false;
    if (! etat.equals (r.etat))
	 return false;
  }

  return true;
}
public Object[] getValues()
 {
 return new Object[] { getName(), getFirstname(), getTyp(), getTaskkey(), getEtat() };
 }
public java.lang.String[] getStringValues(){ return new String[] { getName(), getFirstname(), getTyp(), getTaskkey(), getEtat() }; }
public DbConnection getConnection() {
  // Resolution order is this record's own connection, then the class default set by
  // setDefaultConnection, then DbConnection.getDefault().
  if (getBaseConnection() != null)
    return getBaseConnection();
  else if (getDefaultConnection() != null)
    return getDefaultConnection();
  else
    return DbConnection.getDefault(); //get default connection
}
public TaskData getRecord(){ return data; }
public static DbConnection getDefaultConnection(){ return defaultConnection; }
public String getEtat(){ return etat; }
public String getFirstname(){ return data.getFirstname(); }
public String getName(){ return data.getName(); }
public DataObject getDataObject(){ return data; }
/**
 * Returns only the prefix; each statement appends the quoted table name, e.g. prefix "s." gives
 * s."ralsator".
 */
public static String getTableName(){ return !schemaPrefix.equals("") ? schemaPrefix : DbState.getSchemaPrefix(); }
public String getTaskkey(){ return data.getTaskkey(); }
public String getTyp(){ return typ; }
public boolean isSearchable(){ return true; }
public boolean isCached(){ return false; }
public boolean isReadOnly(){ return false; }
/**
 * Changes to the key fields inside data count as well, so update() proceeds after only calls such
 * as setRecordName.
 */
public boolean isModified(){ return (super.isModified() || data.isModified()); }
public boolean isLazy(){ return false; }
public boolean isNotSaved(){ return false; }
public boolean isSorted(){ return false; }
public boolean isHidden(){ return false; }

public void retrieve() throws DataException
{
	if (!isLocal() && isRemote())
	{
		invokeRemote("retrieve()", new Object[] {});
		return;
	}

	try
	{
		if (getConnection() == null)
		throw new DataException("NO_CONNECT_EXIST");

		// Reads only typ and etat; the key values already in data select the row and are not
		// reloaded.
		statement =
			getConnection().getConnection().prepareStatement(
				"SELECT              \"typ\",             \"etat\"         FROM "
					+ getTableName()
					+ "\"ralsator\" WHERE "
					+ "             \"name\" = ? AND "
					+ "             \"firstname\" = ? AND "
					+ "             \"taskkey\" = ? ");
		if (getName() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "name");
		} else if (getName().length() > 40)
		{
			throw new DataException("INVALID_LENGTH", "name");
		} else
		{
			statement.setObject(1, getName(), 12);
		}
		if (getFirstname() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
		} else if (getFirstname().length() > 30)
		{
			throw new DataException("INVALID_LENGTH", "firstname");
		} else
		{
			statement.setObject(2, getFirstname(), 12);
		}
		if (getTaskkey() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
		} else if (getTaskkey().length() > 10)
		{
			throw new DataException("INVALID_LENGTH", "taskkey");
		} else
		{
			statement.setObject(3, getTaskkey(), java.sql.Types.CHAR);
		}

		ResultSet rs;
		// No matching row throws METHOD_NO_RESULTS before loadTyp or loadEtat runs, so typ and
		// etat keep their previous values.
		if (!(rs = statement.executeQuery()).next())
		{
			statement.close();
			throw new DataException("METHOD_NO_RESULTS");
		}
		loadTyp(rs.getString(1));
		// A SQL NULL column is stored as a Java null.
		if (rs.wasNull())
		loadTyp(null);
		loadEtat(rs.getString(2));
		if (rs.wasNull())
		loadEtat(null);
		rs.close();
		statement.close();
	} catch (SQLException exc)
	{
		throw new DataException("ERROR_IN_METHOD", "retrieve() ", exc);
	} finally
	{
		try
		{
			if (statement != null)
			statement.close();
		} catch (SQLException exc)
		{
		}
		statement = null;
		setReleased(false);
	}
	// The loaded values now match the database, so every change flag is cleared and a query event,
	// not a change event, is fired.
	setModified(false);
	listener.fireQueryEvent("retrieve()", null);
}

/**
 * Flags both typ and etat so the next statement writes every non-key column; both update methods
 * call it whenever key fields in data have changed.
 */
void markAllChanged()
{
for (int i=0;i<modified.length;i++)
modified[i] = true;
}

/**
 * Replaces the key data as a whole and flags every data column as changed, so a later update()
 * treats all columns as dirty. Events carry the previous object's values as old values, for
 * example name going from "Doe" to "Roe".
 */
public void setDataObject(TaskData dt) throws DataException
{
if (dt == null) throw new DataException("CANT_SET_DATAID_NULL");
TaskData savedt = data;
data = dt;
dataHelper.setData(data);
setModified(true);
for (int i=0;i<data.modified.length;i++)
data.modified[i] = true;

	firePropertyChange("dataId", savedt, dt);
		firePropertyChange("name",savedt.getName(),dt.getName());
		firePropertyChange("firstname",savedt.getFirstname(),dt.getFirstname());
		firePropertyChange("taskkey",savedt.getTaskkey(),dt.getTaskkey());
	}

public static void setDefaultConnection(DbConnection conn){ defaultConnection = conn; }
/**
 * Unlike loadEtat, this marks etat (flag index 1) and the record as changed and always fires a
 * change event, so the next update() includes the column.
 */
public void setEtat(String pEtat)
 {
  String oldEtat = etat;
  modified[1] = true;
  etat = pEtat;
  setModified(true);
  eventSink.fireChange("etat",oldEtat,pEtat);
 }


public void setRecordValue(String pValue)
 {
 data.setValue(pValue);
 }

/**
 * Only false propagates: it clears data's flag and both column flags. True sets just the
 * record-level flag and leaves the column flags as they are.
 */
public void setModified(boolean m)
  {
  if (!m)
   {
   data.setModified(false);
     for (int i=0; i < modified.length; i++)
      modified[i] = false;
   }
  super.setModified(m);
  }

public void setRecordOther(String pOther)
 {
 data.setOther(pOther);
 }

public void setDataObjectGeneric(DataObject dataobject) throws DataException
{
  setDataObject((TaskData) dataobject);
}



/**
 * Null and empty both mean no override; any other value gets a trailing dot if it lacks one.
 * Example: "sales" becomes "sales.", and "sales." is kept as given.
 */
public static void setSchemaPrefix(String prefix)
  {
	 if (prefix == null)
		schemaPrefix = "";
	 else if (prefix.equals ("") )
		schemaPrefix = prefix;
	 else if (! prefix.endsWith ("."))
		schemaPrefix = prefix + ".";
	 else
		schemaPrefix = prefix;
  }

public void setRecordTyp(String pTyp)
 {
 data.setTyp(pTyp);
 }

/**
 * Marks flag index 0, so update() binds typ as its first SET parameter.
 */
public void setTyp(String pTyp)
 {
  String oldTyp = typ;
  modified[0] = true;
  typ = pTyp;
  setModified(true);
  eventSink.fireChange("typ",oldTyp,pTyp);
 }
public String toString()
{
 return toDelimitedString(".");
}

/**
 * Joins the five columns in table order; null values appear as the text null, e.g.
 * Doe.Jane.null.K1.null.
 */
public String toDelimitedString(String delimiter)
{
 return
	getName() + delimiter + getFirstname() + delimiter + getTyp() + delimiter + getTaskkey() + delimiter + getEtat();
}


public void update() throws DataException
{
	if (!isLocal() && isRemote())
	{
		// The remote call passes null as its arguments, whereas the other remote delegations pass
		// an empty array.
		invokeRemote("update()", null);
		return;
	}

	try
	{
		if (getConnection() == null)
		throw new DataException("NO_CONNECT_EXIST");

		// A call with nothing changed throws NO_CHANGES_MADE instead of doing nothing.
		if (!isModified())
		throw new DataException("NO_CHANGES_MADE");

		// A change to any key field sets both column flags, so the generated statement then writes
		// typ and etat too.
		if (data.isModified())
		markAllChanged();

		// The statement shape depends on the modified flags, so the binding below must follow the
		// same order: flagged typ, flagged etat, then the three key columns.
		statement =
			getConnection().getConnection().prepareStatement(tableDefinition.buildUpdate(getTableName(), modified));

		// Example: with only etat flagged, etat binds at 1, then name at 2, firstname at 3 and
		// taskkey at 4.
		int j = 1;
		if (modified[0])
		{
			if (getTyp() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "typ");
			} else if (getTyp().length() > 1)
			{
				throw new DataException("INVALID_LENGTH", "typ");
			} else
			{
				statement.setObject(j++, getTyp(), java.sql.Types.CHAR);
			}

		}
		if (modified[1])
		{
			if (getEtat() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "etat");
			} else if (getEtat().length() > 1)
			{
				throw new DataException("INVALID_LENGTH", "etat");
			} else
			{
				statement.setObject(j++, getEtat(), java.sql.Types.CHAR);
			}

		}
		if (getName() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "name");
		} else if (getName().length() > 40)
		{
			throw new DataException("INVALID_LENGTH", "name");
		} else
		{
			statement.setObject(j++, getName(), java.sql.Types.VARCHAR);
		}
		if (getFirstname() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
		} else if (getFirstname().length() > 30)
		{
			throw new DataException("INVALID_LENGTH", "firstname");
		} else
		{
			statement.setObject(j++, getFirstname(), java.sql.Types.VARCHAR);
		}
		if (getTaskkey() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
		} else if (getTaskkey().length() > 10)
		{
			throw new DataException("INVALID_LENGTH", "taskkey");
		} else
		{
			statement.setObject(j++, getTaskkey(), java.sql.Types.CHAR);
		}

		int i;
		if ((i = statement.executeUpdate()) == 0)
		{
			throw new DataException("METHOD_AFFCTD_NOROWS");
		} else if (i > 1)
		{
			throw new DataException("METHOD_AFFCTD_MULTROWS");
		}
	} catch (SQLException exc)
	{
		throw new DataException("ERROR_IN_METHOD", "update() ", exc);
	} finally
	{
		// Unlike add, delete, retrieve and updateAll, a failure to close the statement is reported
		// here as a DataException.
		try
		{
			if (statement != null)
			statement.close();
		} catch (SQLException exc)
		{
			throw new DataException("ERROR_IN_METHOD", "update() ", exc);
		}
		statement = null;
		setReleased(false);
	}
	setModified(false);
	listener.fireEvent("update()", null);
}

/**
 * Writes the row identified by pData, then adopts pData as this record's key data; unlike
 * update(), it does not require pending changes.
 */
public void update(TaskData pData) throws DataException
{
	if (!isLocal() && isRemote())
	{
		invokeRemote("update(dataId)", new Object[] { pData });
		return;
	}

	try
	{
		if (getConnection() == null)
		throw new DataException("NO_CONNECT_EXIST");

		if (pData == null)
		throw new DataException("CANT_SET_DATAID_NULL");

		if (data.isModified())
		markAllChanged();

		statement =
			getConnection().getConnection().prepareStatement(tableDefinition.buildUpdateById(getTableName(), modified));

		// Binding order is pData's key, then flagged typ and etat, then the current key, matching
		// the statement buildUpdateById builds from the same flags. Example: with only typ
		// flagged, pData's name, firstname and taskkey take 1 to 3, typ takes 4, and the current
		// key takes 5 to 7.
		int s = 1; //statement param index
		if (pData.getName() == null) //deal with pkey here
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "name");
		} else if (pData.getName().length() > 40)
		{
			throw new DataException("INVALID_LENGTH", "name");
		} else
		{
			statement.setObject(s++, pData.getName(), java.sql.Types.VARCHAR);
		}
		if (pData.getFirstname() == null) //deal with pkey here
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
		} else if (pData.getFirstname().length() > 30)
		{
			throw new DataException("INVALID_LENGTH", "firstname");
		} else
		{
			statement.setObject(s++, pData.getFirstname(), java.sql.Types.VARCHAR);
		}
		if (pData.getTaskkey() == null) //deal with pkey here
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
		} else if (pData.getTaskkey().length() > 10)
		{
			throw new DataException("INVALID_LENGTH", "taskkey");
		} else
		{
			statement.setObject(s++, pData.getTaskkey(), java.sql.Types.CHAR);
		}

		if (modified[0])
		{
			if (getTyp() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "typ");
			} else if (getTyp().length() > 1)
			{
				throw new DataException("INVALID_LENGTH", "typ");
			} else
			{
				statement.setObject(s++, getTyp(), java.sql.Types.CHAR);
			}

		}
		if (modified[1])
		{
			if (getEtat() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "etat");
			} else if (getEtat().length() > 1)
			{
				throw new DataException("INVALID_LENGTH", "etat");
			} else
			{
				statement.setObject(s++, getEtat(), java.sql.Types.CHAR);
			}

		}
		if (getName() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "name");
		} else if (getName().length() > 40)
		{
			throw new DataException("INVALID_LENGTH", "name");
		} else
		{
			statement.setObject(s++, getName(), java.sql.Types.VARCHAR);
		}
		if (getFirstname() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
		} else if (getFirstname().length() > 30)
		{
			throw new DataException("INVALID_LENGTH", "firstname");
		} else
		{
			statement.setObject(s++, getFirstname(), java.sql.Types.VARCHAR);
		}
		if (getTaskkey() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
		} else if (getTaskkey().length() > 10)
		{
			throw new DataException("INVALID_LENGTH", "taskkey");
		} else
		{
			statement.setObject(s++, getTaskkey(), java.sql.Types.CHAR);
		}

		int i;
		if ((i = statement.executeUpdate()) == 0)
		{
			throw new DataException("METHOD_AFFCTD_NOROWS");
		} else if (i > 1)
		{
			throw new DataException("METHOD_AFFCTD_MULTROWS");
		}
		// The record switches to pData only after exactly one row changed; that switch flags all
		// data columns, and setModified(false) below then clears them.
		setDataObject(pData);
	} catch (SQLException exc)
	{
		throw new DataException("ERROR_IN_METHOD", "update(dataId) ", exc);
	} finally
	{
		try
		{
			if (statement != null)
			statement.close();
		} catch (SQLException exc)
		{
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", exc);
		}
		statement = null;
		setReleased(false);
	}
	setModified(false);
	listener.fireEvent("update(dataId)", null);
}

/**
 * Writes both typ and etat by the full key whatever the modified flags say, so both must be
 * non-null.
 */
public void updateAll() throws DataException
{
	if (!isLocal() && isRemote())
	{
		invokeRemote("updateAll()", new Object[] {});
		return;
	}

	try
	{
		if (getConnection() == null)
		throw new DataException("NO_CONNECT_EXIST");

		statement =
			getConnection().getConnection().prepareStatement(
				"UPDATE "
					+ getTableName()
					+ "\"ralsator\" SET "
					+ "                   \"typ\" = ?, "
					+ "                   \"etat\" = ?"
					+ "         WHERE "
					+ "             \"name\" = ? AND "
					+ "             \"firstname\" = ? AND "
					+ "             \"taskkey\" = ? ");
		if (getTyp() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "typ");
		} else if (getTyp().length() > 1)
		{
			throw new DataException("INVALID_LENGTH", "typ");
		} else
		{
			statement.setObject(1, getTyp(), java.sql.Types.CHAR);
		}
		if (getEtat() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "etat");
		} else if (getEtat().length() > 1)
		{
			throw new DataException("INVALID_LENGTH", "etat");
		} else
		{
			statement.setObject(2, getEtat(), java.sql.Types.CHAR);
		}
		if (getName() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "name");
		} else if (getName().length() > 40)
		{
			throw new DataException("INVALID_LENGTH", "name");
		} else
		{
			statement.setObject(3, getName(), java.sql.Types.VARCHAR);
		}
		if (getFirstname() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
		} else if (getFirstname().length() > 30)
		{
			throw new DataException("INVALID_LENGTH", "firstname");
		} else
		{
			statement.setObject(4, getFirstname(), java.sql.Types.VARCHAR);
		}
		if (getTaskkey() == null)
		{
			throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
		} else if (getTaskkey().length() > 10)
		{
			throw new DataException("INVALID_LENGTH", "taskkey");
		} else
		{
			statement.setObject(5, getTaskkey(), java.sql.Types.CHAR);
		}

		int i;
		if ((i = statement.executeUpdate()) == 0)
		{
			statement.close();
			throw new DataException("METHOD_AFFCTD_NOROWS");
		} else if (i > 1)
		{
			statement.close();
			throw new DataException("METHOD_AFFCTD_MULTROWS");
		}
		statement.close();
	} catch (SQLException exc)
	{
		throw new DataException("ERROR_IN_METHOD", "updateAll() ", exc);
	} finally
	{
		try
		{
			if (statement != null)
			statement.close();
		} catch (SQLException exc)
		{
		}
		statement = null;
		setReleased(false);
	}
	// As in the other write methods, flags are cleared and the event fires only after a successful
	// statement.
	setModified(false);
	listener.fireEvent("updateAll()", null);
}
}
