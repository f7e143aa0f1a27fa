/*
 * Maps one row of the RALSATOR table to an object: the three key columns NAME, FIRSTNAME and
 * TASKKEY live in a PersonId held as dataId, and the two non-key columns TYP and ETAT are fields
 * here. Each persistence method (add, delete, retrieve, update, updateByDataId, updateAll) first
 * forwards itself by name through dispatchRemote when the record is in remote mode. Otherwise it
 * resolves a connection and prepares a JDBC statement into the inherited statement field. It
 * checks every bound value for null and maximum length, runs the statement and requires exactly
 * one affected or found row. Finally it closes the statement, resets saving, clears the change
 * flags on success and notifies eventSink. changedFlags records which non-key columns were edited,
 * so update() writes only those.
 */
package app.nortalio;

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
import java.sql.Types;

// **********************************************************************************************************
// Database table: RALSATOR
// **********************************************************************************************************
public class NortaLio extends BaseRecord implements Cloneable, Serializable
{
	/**
	 * Value of the TYP column; every write path rejects it when null or longer than one character.
	 */
	private String typ = null;
	private String etat = null;
	// change flags for the non-key columns: [0] = TYP, [1] = ETAT
	boolean[] changedFlags = {false, false};
	/**
	 * Class-wide connection set by setDefaultConnection and shared by every instance;
	 * resolveConnection tries it after the instance's own connection.
	 */
	private static DbConnection defaultConnection;
	/**
	 * Column layout used by update() and updateByDataId() to build their SQL together with
	 * changedFlags, so the order TYP, ETAT here must stay in step with indexes 0 and 1 of
	 * changedFlags.
	 */
	static TableDefinition tableDescriptor =
		new TableDefinition(
			"RALSATOR",
			new String[] { "NAME", "FIRSTNAME", "TASKKEY" },
			new String[] { "TYP", "ETAT" },
			new String[] { "NAME", "FIRSTNAME", "TASKKEY" },
			null);
	/**
	 * Holds the key columns; it is never null after construction, because the constructor
	 * substitutes an empty PersonId and setDataId rejects null.
	 */
	private PersonId dataId;
	/**
	 * Transient, so it is left out of serialization; setDataId rebinds it whenever the id object
	 * is replaced.
	 */
	private transient DataHelper dataIdWatcher;

	private static String tablePrefix = "";

	public NortaLio()
	{
		this(null, null);
	}

	public NortaLio(DbConnection conn)
	{
		this(null, conn);
	}

	public NortaLio(PersonId d)
	{
		this(d, null);
	}

	/**
	 * Every other constructor delegates here; a null id becomes a fresh empty PersonId, and the
	 * helper ties that id to this record.
	 */
	public NortaLio(PersonId d, DbConnection conn)
	{
		super(conn);
		if (d == null)
			dataId = new PersonId();
		else
			dataId = d;
		dataIdWatcher = new DataHelper(dataId, this);
	}

	/**
	 * Matches the exact strings, parentheses included, that each persistence method passes to
	 * dispatchRemote, so a forwarded call lands on the same method. An unknown name does nothing
	 * and raises no error. Only "update(dataId)" reads args, casting args[0] to PersonId.
	 */
	public void callByName(String methodName, Object[] args) throws Exception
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
			updateByDataId((PersonId)args[0]);
		else if (methodName.equals("update()"))
			update();
	}

	protected EventSink getEventHandler()
	{
		return eventSink;
	}

	/**
	 * Returns the class-wide connection when set, else the library default; the instance
	 * connection is not consulted here, unlike resolveConnection.
	 */
	protected static DbConnection resolveDefaultConnection()
	{
		if (defaultConnection != null)
			return defaultConnection;
		return DbConnection.getDefault();
	}

	protected void setSaving(boolean b)
	{
		super.setSaving(b);
	}

	/**
	 * Fires a property change only while saving and never touches changedFlags or the changed
	 * state, so a later update() does not write this value; changeEtat is the edit path that marks
	 * it.
	 */
	void setEtat(String newVal)
	{
		if (!saving)
		{
			etat = newVal;
		}
		else
		{
			String oldVal = etat;
			etat = newVal;
			changeSupport.firePropertyChange("etat", oldVal, newVal);
		}
	}

	/**
	 * Key setters write straight into dataId; any change tracking for keys happens inside
	 * PersonId, which isModified then reports.
	 */
	void setName(String newVal)
	{
		dataId.setName(newVal);
	}

	void setFirstname(String newVal)
	{
		dataId.setFirstname(newVal);
	}

	void setTaskkey(String newVal)
	{
		dataId.setTaskkey(newVal);
	}

	void setTyp(String newVal)
	{
		if (!saving)
		{
			typ = newVal;
		}
		else
		{
			String oldVal = typ;
			typ = newVal;
			changeSupport.firePropertyChange("typ", oldVal, newVal);
		}
	}

	/**
	 * Inserts all five columns. The parameters follow the column list NAME, FIRSTNAME, TYP,
	 * TASKKEY, ETAT rather than key-first order, so the setObject indexes must follow that list if
	 * a column is added.
	 */
	public void add() throws DataException
	{
		if (!isLocalMode() && isRemoteMode())
		{
			dispatchRemote("add()", new Object[] {});
			return;
		}

		try
		{
			// resolveConnection recomputes its fallback on each call, so the check and the prepare
			// below resolve the connection separately.
			if (resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			statement =
				resolveConnection().getJdbcConnection().prepareStatement(
					"INSERT INTO "
						+ getTableName()
						+ "RALSATOR ("
						+ "                   NAME,"
						+ "                   FIRSTNAME,"
						+ "                   TYP,"
						+ "                   TASKKEY,"
						+ "                   ETAT )"
						+ "           VALUES (?,"
						+ "                   ?,"
						+ "                   ?,"
						+ "                   ?,"
						+ "                   ?) ");

			// Checks run after prepare and before execute, with limits name 40, firstname 30, typ
			// 1, taskkey 10 and etat 1, counted in Java chars. For example a typ of "AB" throws
			// INVALID_LENGTH and no SQL is executed.
			if (getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			if (getName().length() > 40)
				throw new DataException("INVALID_LENGTH", "name");
			statement.setObject(1, getName(), Types.VARCHAR);
			if (getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			if (getFirstname().length() > 30)
				throw new DataException("INVALID_LENGTH", "firstname");
			statement.setObject(2, getFirstname(), Types.VARCHAR);
			if (getTyp() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "typ");
			if (getTyp().length() > 1)
				throw new DataException("INVALID_LENGTH", "typ");
			statement.setObject(3, getTyp(), Types.CHAR);
			if (getTaskkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
			if (getTaskkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "taskkey");
			statement.setObject(4, getTaskkey(), Types.CHAR);
			if (getEtat() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "etat");
			if (getEtat().length() > 1)
				throw new DataException("INVALID_LENGTH", "etat");
			statement.setObject(5, getEtat(), Types.CHAR);
			// Exactly one inserted row counts as success; zero raises METHOD_AFFCTD_NOROWS and
			// more than one raises METHOD_AFFCTD_MULTROWS.
			int affected = statement.executeUpdate();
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
		catch (SQLException ex)
		{
			// Only SQLException is wrapped, with the method name as context; the DataException
			// thrown by the checks above leaves through finally unchanged.
			throw new DataException("ERROR_IN_METHOD", "add() ", ex);
		}
		finally
		{
			try
			{
				// the statement is not yet prepared when an early check fails
				if (statement != null)
					statement.close();
			}
			catch (SQLException ex2)
			{
				throw new DataException("ERROR_IN_METHOD", "add() ", ex2);
			}
			// Clearing the shared field keeps a later call's finally from closing a statement that
			// belongs to this call; saving is reset on every exit path, failures included.
			statement = null;
			setSaving(false);
		}
		// Reached only when no exception escaped, so a failed insert keeps its change flags and
		// can be retried.
		setChanged(false);
		eventSink.onWritten("add()", null);
	}

	/**
	 * Clones the id through PersonId.clone, shares the same connection and copies typ and etat;
	 * the copy's changedFlags start all false.
	 */
	public Object clone()
	{
		NortaLio ret = new NortaLio((PersonId)dataId.clone(), getConnection());
		ret.typ = this.typ;
		ret.etat = this.etat;
		return ret;
	}

	/**
	 * Identifies the row by the three key columns only; TYP and ETAT play no part.
	 */
	public void delete() throws DataException
	{
		if (!isLocalMode() && isRemoteMode())
		{
			dispatchRemote("delete()", new Object[] {});
			return;
		}

		try
		{
			if (resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			statement =
				resolveConnection().getJdbcConnection().prepareStatement(
					"DELETE FROM "
						+ getTableName()
						+ "RALSATOR WHERE "
						+ "             NAME = ? AND "
						+ "             FIRSTNAME = ? AND "
						+ "             TASKKEY = ? ");

			if (getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			if (getName().length() > 40)
				throw new DataException("INVALID_LENGTH", "name");
			statement.setObject(1, getName(), Types.VARCHAR);
			if (getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			if (getFirstname().length() > 30)
				throw new DataException("INVALID_LENGTH", "firstname");
			statement.setObject(2, getFirstname(), Types.VARCHAR);
			if (getTaskkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
			if (getTaskkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "taskkey");
			statement.setObject(3, getTaskkey(), Types.CHAR);
			int affected = statement.executeUpdate();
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
		catch (SQLException ex)
		{
			throw new DataException("ERROR_IN_METHOD", "delete() ", ex);
		}
		finally
		{
			try
			{
				// the statement is not yet prepared when an early check fails
				if (statement != null)
					statement.close();
			}
			catch (SQLException ex2)
			{
				throw new DataException("ERROR_IN_METHOD", "delete() ", ex2);
			}
			statement = null;
			setSaving(false);
		}
		setChanged(false);
		eventSink.onWritten("delete()", null);
	}

	/**
	 * The reference test on typ and etat treats two nulls as equal. Null against a value is
	 * unequal, and two different String objects fall through to equals, so "A" matches "A".
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof NortaLio))
			return false;
		NortaLio that = (NortaLio)obj;
		if (!this.dataId.equals(that.dataId))
			return false;
		if (this.typ != that.typ)
		{
			if (this.typ == null || that.typ == null)
				return false;
			if (!this.typ.equals(that.typ))
				return false;
		}
		if (this.etat != that.etat)
		{
			if (this.etat == null || that.etat == null)
				return false;
			if (!this.etat.equals(that.etat))
				return false;
		}
		return true;
	}

	/**
	 * Values come out in the INSERT column order NAME, FIRSTNAME, TYP, TASKKEY, ETAT, the same
	 * order getStrings and joinFields use.
	 */
	public Object[] getValues()
	{
		return new Object[] { getName(), getFirstname(), getTyp(), getTaskkey(), getEtat()
		};
	}

	public String[] getStrings()
	{
		String[] ret = new String[5];
		ret[0] = getName();
		ret[1] = getFirstname();
		ret[2] = getTyp();
		ret[3] = getTaskkey();
		ret[4] = getEtat();
		return ret;
	}

	/**
	 * Lookup order is the instance connection, then the class-wide one, then
	 * DbConnection.getDefault().
	 */
	public DbConnection resolveConnection()
	{
		if (getConnection() != null)
			return getConnection();
		if (getStaticConnection() != null)
			return getStaticConnection();
		return DbConnection.getDefault();
	}

	public PersonId getDataId()
	{
		return dataId;
	}

	public static DbConnection getStaticConnection()
	{
		return defaultConnection;
	}

	public String getEtat()
	{
		return etat;
	}

	public String getFirstname()
	{
		return dataId.getFirstname();
	}

	public String getName()
	{
		return dataId.getName();
	}

	/**
	 * Returns the live id object itself, so edits through it change this record's key.
	 */
	public DataObject asDataObject()
	{
		return dataId;
	}

	/**
	 * The table name is concatenated directly, so the schema prefix must carry its own separator:
	 * "APP." gives "APP.RALSATOR".
	 */
	public static String getTableName()
	{
		return DbState.getSchemaPrefix();
	}

	public String getTaskkey()
	{
		return dataId.getTaskkey();
	}

	public String getTyp()
	{
		return typ;
	}

	public boolean isPersistable()
	{
		return true;
	}

	public boolean isReadOnly()
	{
		return false;
	}

	public boolean isCacheable()
	{
		return false;
	}

	/**
	 * True when either this record or its id changed, so editing only a key column still lets
	 * update() run.
	 */
	public boolean isModified()
	{
		return super.isModified() || dataId.isModified();
	}

	public boolean isNewRecord()
	{
		return false;
	}

	public boolean isDeleted()
	{
		return false;
	}

	public boolean isLocked()
	{
		return false;
	}

	public boolean isValidated()
	{
		return false;
	}

	/**
	 * Loads TYP and ETAT for the current key. Only the first matching row is read, and no row at
	 * all raises METHOD_NO_RESULTS.
	 */
	public void retrieve() throws DataException
	{
		if (!isLocalMode() && isRemoteMode())
		{
			dispatchRemote("retrieve()", new Object[] {});
			return;
		}

		try
		{
			if (resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			statement =
				resolveConnection().getJdbcConnection().prepareStatement(
					"SELECT "
						+ "             TYP, "
						+ "            ETAT "
						+ "        FROM "
						+ getTableName()
						+ "RALSATOR WHERE "
						+ "             NAME = ? AND "
						+ "             FIRSTNAME = ? AND "
						+ "             TASKKEY = ? ");

			if (getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			if (getName().length() > 40)
				throw new DataException("INVALID_LENGTH", "name");
			statement.setObject(1, getName(), Types.VARCHAR);
			if (getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			if (getFirstname().length() > 30)
				throw new DataException("INVALID_LENGTH", "firstname");
			statement.setObject(2, getFirstname(), Types.VARCHAR);
			if (getTaskkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
			if (getTaskkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "taskkey");
			statement.setObject(3, getTaskkey(), Types.CHAR);
			ResultSet rs = statement.executeQuery();
			if (rs.next())
			{
				// These setters do not mark changedFlags, and setChanged(false) after the block
				// clears flags anyway, so freshly loaded values count as unmodified.
				setTyp(rs.getString(1));
				if (rs.wasNull())
					setTyp(null);
				setEtat(rs.getString(2));
				if (rs.wasNull())
					setEtat(null);
			}
			else
			{
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			statement.close();
		}
		catch (SQLException ex)
		{
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);
		}
		finally
		{
			try
			{
				// the statement is not yet prepared when an early check fails
				if (statement != null)
					statement.close();
			}
			catch (SQLException ex2)
			{
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex2);
			}
			statement = null;
			setSaving(false);
		}
		setChanged(false);
		eventSink.onRead("retrieve()", null);
	}

	/**
	 * Marks both TYP and ETAT for writing; update paths use it when the key changed so the whole
	 * row is written.
	 */
	void markAllChanged()
	{
		for (int f = 0; f < changedFlags.length; f++)
			changedFlags[f] = true;
	}

	/**
	 * Replaces the key object, rebinds the helper to it and marks every flag of the new id as
	 * changed so a following update writes all key columns. It then fires one event for the id and
	 * one per key column, with old and new values taken from the two id objects.
	 */
	public void setDataId(PersonId newVal) throws DataException
	{
		if (newVal == null)
			throw new DataException("CANT_SET_DATAID_NULL");
		PersonId old = dataId;
		dataId = newVal;
		dataIdWatcher.setDataId(dataId);
		setChanged(true);
		for (int f = 0; f < newVal.changedFlags.length; f++)
			newVal.changedFlags[f] = true;
		fireChange("dataId", old, newVal);
		fireChange("name", old.getName(), newVal.getName());
		fireChange("firstname", old.getFirstname(), newVal.getFirstname());
		fireChange("taskkey", old.getTaskkey(), newVal.getTaskkey());
	}

	/**
	 * Affects every instance that has no connection of its own, because resolveConnection falls
	 * back to this static.
	 */
	public static void setDefaultConnection(DbConnection c)
	{
		defaultConnection = c;
	}

	/**
	 * Unlike setEtat, this always marks column index 1, marks the record changed and fires the
	 * event, so the next update() includes ETAT.
	 */
	public void changeEtat(String newVal)
	{
		String oldVal = etat;
		changedFlags[1] = true;
		etat = newVal;
		setChanged(true);
		changeSupport.firePropertyChange("etat", oldVal, newVal);
	}

	/**
	 * Writes through the id object rather than this record's etat field.
	 */
	public void setDataEtat(String v)
	{
		dataId.setEtat(v);
	}

	/**
	 * false clears the id's state and both column flags; true only sets the base flag and leaves
	 * changedFlags as they are.
	 */
	public void setChanged(boolean b)
	{
		if (!b)
		{
			dataId.setChanged(false);
			for (int f = 0; f < changedFlags.length; f++)
				changedFlags[f] = false;
		}
		super.setChanged(b);
	}

	public void setDataTaskkey(String v)
	{
		dataId.setTaskkeyText(v);
	}

	public void setDataIdObject(DataObject newVal) throws DataException
	{
		setDataId((PersonId)newVal);
	}

	/**
	 * Normalises the prefix to end in a dot: null becomes "", "" stays "", "APP" becomes "APP."
	 * and "APP." is kept unchanged.
	 */
	public static void setTablePrefix(String prefix)
	{
		if (prefix == null)
			tablePrefix = "";
		else if (prefix.equals(""))
			tablePrefix = prefix;
		else if (!prefix.endsWith("."))
			tablePrefix = prefix + ".";
		else
			tablePrefix = prefix;
	}

	public void setDataTyp(String v)
	{
		dataId.setTyp(v);
	}

	/**
	 * Marks column index 0 so the next update() includes TYP, and always fires the event.
	 */
	public void changeTyp(String newVal)
	{
		String oldVal = typ;
		changedFlags[0] = true;
		typ = newVal;
		setChanged(true);
		changeSupport.firePropertyChange("typ", oldVal, newVal);
	}

	public String toString()
	{
		return joinFields(".");
	}

	/**
	 * Joins the five values in getValues order; a null value is appended by StringBuffer as the
	 * text "null". For example "N", "F", "A", "K", "X" with "." give "N.F.A.K.X".
	 */
	public String joinFields(String separator)
	{
		StringBuffer buf = new StringBuffer();
		buf.append(getName());
		buf.append(separator);
		buf.append(getFirstname());
		buf.append(separator);
		buf.append(getTyp());
		buf.append(separator);
		buf.append(getTaskkey());
		buf.append(separator);
		buf.append(getEtat());
		return buf.toString();
	}

	/**
	 * Writes only flagged non-key columns, with placeholders in TYP, ETAT order followed by the
	 * three keys. For example, after changeEtat alone ETAT is parameter 1, NAME 2, FIRSTNAME 3 and
	 * TASKKEY 4. Unlike its siblings, it forwards null arguments rather than an empty array in
	 * remote mode.
	 */
	public void update() throws DataException
	{
		if (!isLocalMode() && isRemoteMode())
		{
			dispatchRemote("update()", null);
			return;
		}

		try
		{
			if (resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// A record with no edits is refused here; finally still resets saving, while the flags
			// stay as they were.
			if (!isModified())
				throw new DataException("NO_CHANGES_MADE");
			// A changed key marks both non-key columns, so the row is rewritten in full.
			if (dataId.isModified())
				markAllChanged();
			statement =
				resolveConnection().getJdbcConnection().prepareStatement(
					tableDescriptor.buildUpdate(
						getTableName(),
						changedFlags));
			int paramPos = 1;
			if (changedFlags[0])
			{
				if (getTyp() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				if (getTyp().length() > 1)
					throw new DataException("INVALID_LENGTH", "typ");
				statement.setObject(paramPos++, getTyp(), Types.CHAR);
			}
			if (changedFlags[1])
			{
				if (getEtat() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "etat");
				if (getEtat().length() > 1)
					throw new DataException("INVALID_LENGTH", "etat");
				statement.setObject(paramPos++, getEtat(), Types.CHAR);
			}
			if (getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			if (getName().length() > 40)
				throw new DataException("INVALID_LENGTH", "name");
			statement.setObject(paramPos++, getName(), Types.VARCHAR);
			if (getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			if (getFirstname().length() > 30)
				throw new DataException("INVALID_LENGTH", "firstname");
			statement.setObject(paramPos++, getFirstname(), Types.VARCHAR);
			if (getTaskkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
			if (getTaskkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "taskkey");
			statement.setObject(paramPos++, getTaskkey(), Types.CHAR);
			// Here the statement is not closed before throwing; the finally block closes it.
			int affected = statement.executeUpdate();
			if (affected == 0)
				throw new DataException("METHOD_AFFCTD_NOROWS");
			else if (affected > 1)
				throw new DataException("METHOD_AFFCTD_MULTROWS");
		}
		catch (SQLException ex)
		{
			throw new DataException("ERROR_IN_METHOD", "update() ", ex);
		}
		finally
		{
			try
			{
				// the statement is not yet prepared when an early check fails
				if (statement != null)
					statement.close();
			}
			catch (SQLException ex2)
			{
				throw new DataException("ERROR_IN_METHOD", "update() ", ex2);
			}
			statement = null;
			setSaving(false);
		}
		setChanged(false);
		eventSink.onWritten("update()", null);
	}

	/**
	 * Binds the new key values from newId first, then flagged TYP and ETAT, then the current key
	 * values, so the placeholder order produced by buildUpdateById must match this sequence. After
	 * one row is affected, setDataId makes newId the current key and fires the key events.
	 */
	public void updateByDataId(PersonId newId) throws DataException
	{
		if (!isLocalMode() && isRemoteMode())
		{
			dispatchRemote("update(dataId)", new Object[] { newId });
			return;
		}

		try
		{
			if (resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			if (newId == null)
				throw new DataException("CANT_SET_DATAID_NULL");
			// There is no isModified check here, unlike update(), so the call proceeds even with
			// nothing edited. In that case only the six key parameters are bound.
			if (dataId.isModified())
				markAllChanged();
			statement =
				resolveConnection().getJdbcConnection().prepareStatement(
					tableDescriptor.buildUpdateById(
						getTableName(),
						changedFlags));
			int paramPos = 1;
			if (newId.getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			if (newId.getName().length() > 40)
				throw new DataException("INVALID_LENGTH", "name");
			statement.setObject(paramPos++, newId.getName(), Types.VARCHAR);
			if (newId.getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			if (newId.getFirstname().length() > 30)
				throw new DataException("INVALID_LENGTH", "firstname");
			statement.setObject(paramPos++, newId.getFirstname(), Types.VARCHAR);
			if (newId.getTaskkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
			if (newId.getTaskkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "taskkey");
			statement.setObject(paramPos++, newId.getTaskkey(), Types.CHAR);
			if (changedFlags[0])
			{
				if (getTyp() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				if (getTyp().length() > 1)
					throw new DataException("INVALID_LENGTH", "typ");
				statement.setObject(paramPos++, getTyp(), Types.CHAR);
			}
			if (changedFlags[1])
			{
				if (getEtat() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "etat");
				if (getEtat().length() > 1)
					throw new DataException("INVALID_LENGTH", "etat");
				statement.setObject(paramPos++, getEtat(), Types.CHAR);
			}
			if (getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			if (getName().length() > 40)
				throw new DataException("INVALID_LENGTH", "name");
			statement.setObject(paramPos++, getName(), Types.VARCHAR);
			if (getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			if (getFirstname().length() > 30)
				throw new DataException("INVALID_LENGTH", "firstname");
			statement.setObject(paramPos++, getFirstname(), Types.VARCHAR);
			if (getTaskkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
			if (getTaskkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "taskkey");
			statement.setObject(paramPos++, getTaskkey(), Types.CHAR);
			int affected = statement.executeUpdate();
			if (affected == 0)
				throw new DataException("METHOD_AFFCTD_NOROWS");
			else if (affected > 1)
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			// setDataId marks every flag of newId as changed; the setChanged(false) after finally
			// then clears them, leaving the record unmodified under its new key.
			setDataId(newId);
		}
		catch (SQLException ex)
		{
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex);
		}
		finally
		{
			try
			{
				// the statement is not yet prepared when an early check fails
				if (statement != null)
					statement.close();
			}
			catch (SQLException ex2)
			{
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", ex2);
			}
			statement = null;
			setSaving(false);
		}
		setChanged(false);
		eventSink.onWritten("update(dataId)", null);
	}

	/**
	 * Writes both TYP and ETAT whatever changedFlags say, so both must be non-null and at most one
	 * character even when only one of them was edited.
	 */
	public void updateAll() throws DataException
	{
		if (!isLocalMode() && isRemoteMode())
		{
			dispatchRemote("updateAll()", new Object[] {});
			return;
		}

		try
		{
			if (resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			statement =
				resolveConnection().getJdbcConnection().prepareStatement(
					"UPDATE "
						+ getTableName()
						+ "RALSATOR SET "
						+ "                   TYP = ?, "
						+ "                   ETAT = ?"
						+ "         WHERE "
						+ "             NAME = ? AND "
						+ "             FIRSTNAME = ? AND "
						+ "             TASKKEY = ? ");

			// Parameter order follows the SET list and then the WHERE list: TYP 1, ETAT 2, NAME 3,
			// FIRSTNAME 4, TASKKEY 5.
			if (getTyp() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "typ");
			if (getTyp().length() > 1)
				throw new DataException("INVALID_LENGTH", "typ");
			statement.setObject(1, getTyp(), Types.CHAR);
			if (getEtat() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "etat");
			if (getEtat().length() > 1)
				throw new DataException("INVALID_LENGTH", "etat");
			statement.setObject(2, getEtat(), Types.CHAR);
			if (getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			if (getName().length() > 40)
				throw new DataException("INVALID_LENGTH", "name");
			statement.setObject(3, getName(), Types.VARCHAR);
			if (getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			if (getFirstname().length() > 30)
				throw new DataException("INVALID_LENGTH", "firstname");
			statement.setObject(4, getFirstname(), Types.VARCHAR);
			if (getTaskkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
			if (getTaskkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "taskkey");
			statement.setObject(5, getTaskkey(), Types.CHAR);
			int affected = statement.executeUpdate();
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
		catch (SQLException ex)
		{
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", ex);
		}
		finally
		{
			try
			{
				// the statement is not yet prepared when an early check fails
				if (statement != null)
					statement.close();
			}
			catch (SQLException ex2)
			{
				throw new DataException("ERROR_IN_METHOD", "updateAll() ", ex2);
			}
			statement = null;
			setSaving(false);
		}
		setChanged(false);
		eventSink.onWritten("updateAll()", null);
	}
}
