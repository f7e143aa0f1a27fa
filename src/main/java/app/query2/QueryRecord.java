package app.query2;

import app.common.DbState;

import data.BaseRecord;
import data.DataHelper;
import data.DataException;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

// ------------------------- DEFINE CLASS ----------------------------------

/**
 *  This class represents a row of the TQUERY table in the database.  
 *
 */
public class QueryRecord extends BaseRecord implements Cloneable, Serializable
{
	// ------------------------- FIELDS ----------------------------
	// --------------------- GLOBAL (STATIC) FIELDS ----------------
	/**
	 * The default database connection to use if one isn't explicitly defined when this
	 * class is created.
	 */
	private static DbConnection defaultConnection;

	/**
	 * The global (static) schema prefix as set by <code>setSchemaPrefix()</code>.
	 */
	private static String schemaPrefix = "";

	/**
	 * The dataId of the persistent object
	 */
	private QueryKey dataId;
	
	/**
	 * The helper attached to the dataId of this persistent object
	 */		
	private transient DataHelper dataIdWatcher;
	/**
	 * All five start null. display and querystring1 must be set before they are written, while
	 * querystring2 to 4 may stay null.
	 */
	private String display = null;
	private String queryString1 = null;
	private String queryString2 = null;
	private String queryString3 = null;
	private String queryString4 = null;

	// Flags of the columns changed since the last save; used to build the
	// update statement.  If a feature has been changed, the changed array value at the
	// same index will be true.  Indexes:
	// [0] display
	// [1] querystring1
	// [2] querystring2
	// [3] querystring3
	// [4] querystring4
	boolean[] changed = {false, false, false, false, false};


	/**
	 * The shared static description of the table 
	 */
	static TableDefinition tableInfo = new TableDefinition(
		"TQUERY",  // Table name
		// Primary keys
		new String[] {"QUERYNAME", "NAME", "FIRSTNAME"},
		// Non-key columns
		new String[] {"DISPLAY", "QUERYSTRING1", "QUERYSTRING2", "QUERYSTRING3", "QUERYSTRING4"},
		new String[] {"QUERYNAME", "NAME", "FIRSTNAME"},
		null
        );

	// ------------------------- CONSTRUCTORS ----------------------------------
	/**
	 * Creates an empty QueryRecord ready for setting values.
	 */
	public QueryRecord()
	{
		this((QueryKey)null, (DbConnection) null);
	}

	// ------------------------- CONSTRUCTORS ----------------------------------
	/**
	 * Creates an empty QueryRecord for setting values with the connection to use.
	 * The <code>connection</code> parameter is the database connection to use. If it
	 * is null, the default connection (as specified by a call
	 * to <code>setDefaultConnection</code>) will be used.
	 *
	 * @param connection The database connection to use.
	 * @see #setDefaultConnection
	 */
	public QueryRecord(DbConnection connection)
	{
		this((QueryKey)null, connection);
	}

	// ------------------------- CONSTRUCTORS ----------------------------------
	/**
	 * Creates a new QueryRecord with the specified primary key
	 * values. The object won't actually contain any data until the
	 * <code>retrieve()</code> method is called.
	 *
	 * @param id The value for the dataId
	 */
	public QueryRecord(QueryKey id)
	{
		this(id, (DbConnection) null);
	}

	// ------------------------- CONSTRUCTORS ----------------------------------
	/**
	 * Creates a new QueryRecord with the specified primary key
	 * values. The object won't actually contain any data until the
	 * <code>retrieve()</code> method is called. The <code>connection</code>
	 * parameter is the database connection to use. If it is null,
	 * the default connection (as specified by a call to <code>setDefaultConnection</code>)
	 * will be used.
	 *
	 * @param id The value for the dataId
	 * @param connection The database connection to use.
	 * @see #setDefaultConnection
	 */
	public QueryRecord(QueryKey id, DbConnection connection)
	{
		super(connection);
		// A null id gets an empty key, so dataId is never null and the key getters forward to it
		// without checks.
		if (id == null)
		{
			dataId = new QueryKey();
		}
		else
		{
			dataId = id;
		}
		// The helper is tied to this exact key object; setDataId reattaches it when the key object
		// is replaced.
		dataIdWatcher = new DataHelper(dataId, this);
	}

    /**
     * Command strings are the exact names the methods below pass to dispatchRemote. An unknown
     * command is ignored without an error. Only "update(dataId)" reads args and expects a QueryKey
     * at args[0]; update() forwards a null array, which its branch never touches.
     */
    public void executeCommand(String command, Object[] args) throws Exception
    {
        if (command.equals("retrieve()"))
        {
			retrieve();
        }
        else if (command.equals("add()"))
        {
			add();
        }
        else if (command.equals("delete()"))
        {
			delete();
        }
        else if (command.equals("updateAll()"))
        {
			updateAll();
        }
        else if (command.equals("update(dataId)"))
        {
			update((QueryKey)args[0]);
        }
        else if (command.equals("update()"))
        {
			update();
        }
    }


	/**
	 * Retrieves the <code>listener</code> notified of operations on this object.
	 *
	 * @return The listener for this object.
	 */
	protected EventSink getListener()
	{
		return listener;
	}

	/**
	 * Retrieves the default database connection that this record will use if one
	 * isn't explicitly set for it when it is created.
	 *
	 * @return The class database connection.
	 * @see #setDefaultConnection
	 */
	protected static DbConnection resolveDefaultConnection()
	{
		// Same order as getConnection without the instance level: the class default first, then
		// the current connection.
		if (defaultConnection != null)
		{
			return defaultConnection;
		}
		return DbConnection.current();
	}

	protected void setBusy(boolean busy)
	{
		super.setBusy(busy);
	}	

	// ----------------- INTERNAL DATA FIELD SETTERS --------------------------------
	
    // Setters used when loading values; they fire change events only
    // while tracking and don't mark the columns as changed.

	void applyDisplay(String value)
	{
		// Used while loading rows. The column isn't flagged and the dirty state isn't touched, so
		// a retrieved value is not written back by update() unless it is set again. Change events
		// go out only while tracking is on.
		if (tracking)
		{
			String oldVal = display;
			this.display = value;
			eventSink.fireChange("display", oldVal, display);
		}
		else
		{			
			this.display = value;
		}
	}


	void setQueryName(String value)
	{
		dataId.setQueryName(value);
	}
	
	void setName(String value)
	{
		dataId.setName(value);
	}
	
	void setFirstName(String value)
	{
		dataId.setFirstName(value);
	}
	

	void applyQueryString1(String value)
	{
		if (tracking)
		{
			String oldVal = queryString1;
			this.queryString1 = value;
			eventSink.fireChange("querystring1", oldVal, queryString1);
		}
		else
		{			
			this.queryString1 = value;
		}
	}

	void applyQueryString2(String value)
	{
		if (tracking)
		{
			String oldVal = queryString2;
			this.queryString2 = value;
			eventSink.fireChange("querystring2", oldVal, queryString2);
		}
		else
		{			
			this.queryString2 = value;
		}
	}

	void applyQueryString3(String value)
	{
		if (tracking)
		{
			String oldVal = queryString3;
			this.queryString3 = value;
			eventSink.fireChange("querystring3", oldVal, queryString3);
		}
		else
		{			
			this.queryString3 = value;
		}
	}

	void applyQueryString4(String value)
	{
		if (tracking)
		{
			String oldVal = queryString4;
			this.queryString4 = value;
			eventSink.fireChange("querystring4", oldVal, queryString4);
		}
		else
		{			
			this.queryString4 = value;
		}
	}


	/**
	 * Inserts the current values of this QueryRecord
	 * into the database table.
	 *
	 * @throws DataException Thrown if an error occurs trying
	 *                      to perform the insert operation.
	 */
	public void add() throws DataException
	{
		// On the client side the call is forwarded
		if (!isServerSide() && isClientSide())
		{
			dispatchRemote("add()", new Object[0]);
			// The forwarding side returns here without resetting the dirty state or notifying the
			// listener.
			return;
		}
		// Column rules checked below: queryname up to 150 characters, name up to 40, firstname up
		// to 30, display at most one character (bound as CHAR) and querystring1 up to 255. All of
		// these are required. querystring2 to 4 may be null and are then bound as SQL NULL.
		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}

			statement = getConnection().getJdbcConnection().prepareStatement(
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
				"                   ?) ");
			if (getQueryName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (getQueryName().length() > 150)
			{
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(1, getQueryName(), Types.VARCHAR);
			if (getName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40)
			{
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(2, getName(), Types.VARCHAR);
			if (getFirstName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30)
			{
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(3, getFirstName(), Types.VARCHAR);
			if (getDisplay() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "display");
			}
			if (getDisplay().length() > 1)
			{
				throw new DataException("INVALID_LENGTH", "display");
			}
			statement.setObject(4, getDisplay(), Types.CHAR);
			if (getQueryString1() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
			}
			if (getQueryString1().length() > 255)
			{
				throw new DataException("INVALID_LENGTH", "querystring1");
			}
			statement.setObject(5, getQueryString1(), Types.VARCHAR);
			if (getQueryString2() == null)
			{
				statement.setNull(6, Types.VARCHAR);
			}
			else
			{
				if (getQueryString2().length() > 255)
			{
					throw new DataException("INVALID_LENGTH", "querystring2");
			}
				statement.setObject(6, getQueryString2(), Types.VARCHAR);
			}
			if (getQueryString3() == null)
			{
				statement.setNull(7, Types.VARCHAR);
			}
			else
			{
				if (getQueryString3().length() > 255)
			{
					throw new DataException("INVALID_LENGTH", "querystring3");
			}
				statement.setObject(7, getQueryString3(), Types.VARCHAR);
			}
			if (getQueryString4() == null)
			{
				statement.setNull(8, Types.VARCHAR);
			}
			else
			{
				if (getQueryString4().length() > 255)
			{
					throw new DataException("INVALID_LENGTH", "querystring4");
			}
				statement.setObject(8, getQueryString4(), Types.VARCHAR);
			}
			int rowCount = statement.executeUpdate();
			// The key columns are the primary key, so any count other than exactly one affected
			// row is reported as an error.
			if (rowCount == 0)
			{
			  	statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (rowCount > 1)
			{
			  	statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		}
		catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "add() ", e);
		}
		finally
		{
			try
			{
				// the statement is not prepared yet when an early check fails
				if (statement != null)
				{
					statement.close();
				}
			}
			catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "add() ", e);
			}
			statement = null;
			setBusy(false);
		}
		// Skipped when an exception was thrown, so a failed insert leaves the record dirty.
		setDirty(false);
		listener.notifyExecuted("add()", null);
	}

	
	/**
	 * Creates a clone of this <code>QueryRecord</code>. This method will use the
	 * connection associated with that object explicitly when creating the clone.
	 *
	 * @return A clone of this <code>QueryRecord</code>.
	 */
	public Object clone()
	{
		// The key is cloned and only the instance's own connection is passed. A clone without one
		// therefore resolves the default or current connection at use time, just like the source.
		// The changed flags are not copied, so the clone starts with all five false.
		QueryRecord baseObject = new QueryRecord((QueryKey) dataId.clone(), getLocalConnection());
		baseObject.display = this.display;
		baseObject.queryString1 = this.queryString1;
		baseObject.queryString2 = this.queryString2;
		baseObject.queryString3 = this.queryString3;
		baseObject.queryString4 = this.queryString4;
		return baseObject;
	}

	/**
	 * Deletes the QueryRecord values of the current
	 * QueryRecord from the database.
	 *
	 * @throws DataException Thrown if an error occurs trying
	 *                      to perform the delete operation.
	 */
	public void delete() throws DataException
	{
		// On the client side the call is forwarded
		if (!isServerSide() && isClientSide())
		{
			dispatchRemote("delete()", new Object[0]);
			return;
		}
		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}

			// Only the key is bound, so the non-key column values are neither checked nor needed
			// here.
			statement = getConnection().getJdbcConnection().prepareStatement(
				"DELETE FROM " + getTableName() + "TQUERY WHERE " +
				"             QUERYNAME = ? AND " +
				"             NAME = ? AND " +
				"             FIRSTNAME = ? ");
			if (getQueryName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (getQueryName().length() > 150)
			{
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(1, getQueryName(), Types.VARCHAR);
			if (getName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40)
			{
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(2, getName(), Types.VARCHAR);
			if (getFirstName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30)
			{
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(3, getFirstName(), Types.VARCHAR);
			int rowCount = statement.executeUpdate();
			if (rowCount == 0)
			{
			  	statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (rowCount > 1)
			{
			  	statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		}
		catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "delete() ", e);
		}
		finally
		{
			try
			{
				// the statement is not prepared yet when an early check fails
				if (statement != null)
				{
					statement.close();
				}
			}
			catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "delete() ", e);
			}
			statement = null;
			setBusy(false);
		}
		// After a successful delete the record is marked clean, while its fields keep their
		// values.
		setDirty(false);
		listener.notifyExecuted("delete()", null);
	}

	/**
	 * Perform a 'deep' check to see if the object referenced by the
	 * object passed as parameter is equal in value to the current
	 * object.  This method will not make any effort to determine if objects
	 * represent the same database record.
	 */
	public boolean equals(Object other)
	{
		// Two null values count as equal. The key is compared with its own equals, and the
		// connection and the changed flags are not part of the comparison.
		if (!(other instanceof QueryRecord))
		{
			return false;
		}
		QueryRecord otherObject = (QueryRecord) other;

		if (!dataId.equals(otherObject.dataId))
		{
			return false;
		}
		if (display != otherObject.display)
		{
			if (display != null && otherObject.display != null)
			{
				if (!display.equals(otherObject.display))
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		if (queryString1 != otherObject.queryString1)
		{
			if (queryString1 != null && otherObject.queryString1 != null)
			{
				if (!queryString1.equals(otherObject.queryString1))
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		if (queryString2 != otherObject.queryString2)
		{
			if (queryString2 != null && otherObject.queryString2 != null)
			{
				if (!queryString2.equals(otherObject.queryString2))
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		if (queryString3 != otherObject.queryString3)
		{
			if (queryString3 != null && otherObject.queryString3 != null)
			{
				if (!queryString3.equals(otherObject.queryString3))
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		if (queryString4 != otherObject.queryString4)
		{
			if (queryString4 != null && otherObject.queryString4 != null)
			{
				if (!queryString4.equals(otherObject.queryString4))
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Used to return all field values as an object array. This array will contain the values
	 * for <b>all</b> database columns associated with this object. The values will be in
	 * the order of: primary keys, regular columns.
	 */
	public Object[] getValues()
	{
		// Same order as the INSERT column list: the three key columns, then display and
		// querystring1 to 4.
		Object[] values =  {
			getQueryName(), getName(), getFirstName(), getDisplay(), getQueryString1(), 
			getQueryString2(), getQueryString3(), getQueryString4()
		};

		return values;
	}


	/**
	 * String representation of this row's data.
	 */
	public String[] getValueStrings() {
		
		// Same order as getValues; a null column stays null in the array.
		String[] values =  {
			getQueryName(), getName(), getFirstName(), getDisplay(), getQueryString1(), 
			getQueryString2(), getQueryString3(), getQueryString4()
		};

		return values;
	}


	/**
	 * Gets the database connection associated with this object.  If
	 * one isn't explicitly set for this object, the default database connection will
	 * be used.  If the default hasn't been explicitly set, the
	 * current connection is used.
	 *
	 * @return The database connection.
	 * @see #setDefaultConnection
	 */
	public DbConnection getConnection()
	{
		// Lookup order is the instance's own connection, then the class default, then the current
		// one. A null result makes every database method fail with NO_CONNECT_EXIST.
		if (getLocalConnection() != null)
		{
			return getLocalConnection();
		}
		else if (getDefaultConnection() != null)
		{
			return getDefaultConnection();
		}
		else
		{
			return DbConnection.current();
		}
	}

	/**
	 * Gets the DataObject for this RDBMS object
	 *
	 * @return DataObject The DataObject for this RDBMS object
	 */
	public QueryKey getDataId()
	{
		return dataId;
	}
	
	/**
	 * Retrieves the default database connection that this record will use if one
	 * isn't explicitly set for it when it is created.
	 * 
	 * @return The class database connection.
	 * @see #setDefaultConnection
	 */
	public static DbConnection getDefaultConnection()
	{
		return defaultConnection;
	}
	

	/**
	 * The method to get the QueryRecord.display value.
	 *
	 * @return The value of QueryRecord.display
	 */
	public String getDisplay()
	{
		return display;
	}

	/**
	 * The method to get the QueryKey.firstName value.
	 *
	 * @return The value of QueryKey.firstName
	 */
	public String getFirstName()
	{
		return dataId.getFirstName();
	}

	/**
	 * The method to get the QueryKey.name value.
	 *
	 * @return The value of QueryKey.name
	 */
	public String getName()
	{
		return dataId.getName();
	}

	/**
	 *   Returns the DataObject of this record
	 */
	public DataObject getDataObject()
	{
		return dataId;
	}

	/**
	 * Retrieves the schema prefix that is put in front of the table name
	 * in the generated SQL.
	 *
	 * @return The prefix to use as part of SQL when querying, updating or inserting.
	 */
	public static String getTableName()
	{
		// The prefix is placed directly in front of "TQUERY" with nothing between. It must
		// therefore be empty or end with a dot, e.g. "APP." gives APP.TQUERY.
		if (!schemaPrefix.equals("")) return schemaPrefix;
		return DbState.getSchemaPrefix();
	}


	/**
	 * The method to get the QueryKey.queryName value.
	 *
	 * @return The value of QueryKey.queryName
	 */
	public String getQueryName()
	{
		return dataId.getQueryName();
	}

	/**
	 * The method to get the QueryRecord.queryString1 value.
	 *
	 * @return The value of QueryRecord.queryString1
	 */
	public String getQueryString1()
	{
		return queryString1;
	}

	/**
	 * The method to get the QueryRecord.queryString2 value.
	 *
	 * @return The value of QueryRecord.queryString2
	 */
	public String getQueryString2()
	{
		return queryString2;
	}

	/**
	 * The method to get the QueryRecord.queryString3 value.
	 *
	 * @return The value of QueryRecord.queryString3
	 */
	public String getQueryString3()
	{
		return queryString3;
	}

	/**
	 * The method to get the QueryRecord.queryString4 value.
	 *
	 * @return The value of QueryRecord.queryString4
	 */
	public String getQueryString4()
	{
		return queryString4;
	}	
	
	/**
	 *   Indicates whether or not this object can be inserted.
	 */
	public boolean isInsertable()
	{
		return true;		
	}

	/**
	 *   Indicates whether or not this objects properties should be cached.
	 */
	public boolean isCached()
	{
		return false;		
	}


    public boolean isMultiRow()
	{
		return false;		
	}


	/**
	 * Used to determine if this object has been modified since it was last retrieved.
	 */
	public boolean isModified()
	{
		// A change to the key alone counts as a modification.
		return (super.isModified() || dataId.isModified());
	}


    public boolean isNullable()
	{
		return false;		
	}

	/**
	 * Used to indicate whether or not this object should be record in the activity
	 * log when modified.
	 */
	public boolean isLoggable()
	{
		return false;
	}

	/**
	 *   Indicates whether or not this object can be updated.
	 */
	public boolean isReadOnly()
	{
		return false;
	}

	/**
	 *   Indicates whether or not this object is secured.
	 */
	 public boolean isSecured()
	 {
		  return true;
	 }
	/**
	 *   Indicates whether or not this substantiated object
	 *   supports transactions
	 */
	public boolean isTransactional()
	{
		return true;
	}

	/**
	 * Indicates whether or not the data contained in this <code>QueryRecord</code>
	 * should be validated against the persistent definition for the data.
	 *
	 * @return <code>true</code> if the data should be validated.
	 */
	public boolean isValidated()
	{
		return true;
	}
	 

    public boolean isDeferredLoad()
	{
		return false;		
	}

	/**
	 * Retrieves the values of the current QueryRecord
	 * from the database.
	 *
	 * @throws DataException Thrown if an error occurs trying
	 *                      to perform the query.
	 */
	public void retrieve() throws DataException
	{
		// On the client side the call is forwarded
		if (!isServerSide() && isClientSide())
		{
			dispatchRemote("retrieve()", new Object[0]);
			return;
		}
		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}

			statement = getConnection().getJdbcConnection().prepareStatement(
				"SELECT              DISPLAY," +
				"             QUERYSTRING1," +
				"             QUERYSTRING2," +
				"             QUERYSTRING3," +
				"             QUERYSTRING4" +
				"         FROM " + getTableName() + "TQUERY WHERE " +
				"             QUERYNAME = ? AND " +
				"             NAME = ? AND " +
				"             FIRSTNAME = ? ");
			if (getQueryName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (getQueryName().length() > 150)
			{
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(1, getQueryName(), Types.VARCHAR);
			if (getName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40)
			{
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(2, getName(), Types.VARCHAR);
			if (getFirstName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30)
			{
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(3, getFirstName(), Types.VARCHAR);
			ResultSet resultSet = statement.executeQuery();
			// Only the first row is read, since the three key columns form the primary key. When
			// no row is found the fields keep their previous values.
			if (!resultSet.next())
			{
			  	statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			// Columns are read by position 1 to 5 in SELECT order, which is also the order of the
			// changed flags.
			applyDisplay(resultSet.getString(1));		
			if (resultSet.wasNull())
			{
				applyDisplay(null);
			}
			applyQueryString1(resultSet.getString(2));		
			if (resultSet.wasNull())
			{
				applyQueryString1(null);
			}
			applyQueryString2(resultSet.getString(3));		
			if (resultSet.wasNull())
			{
				applyQueryString2(null);
			}
			applyQueryString3(resultSet.getString(4));		
			if (resultSet.wasNull())
			{
				applyQueryString3(null);
			}
			applyQueryString4(resultSet.getString(5));		
			if (resultSet.wasNull())
			{
				applyQueryString4(null);
			}
			statement.close();
		}
		catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
		}
		finally
		{
			try
			{
				// the statement is not prepared yet when an early check fails;
				// closing it also closes its result set
				if (statement != null)
				{
					statement.close();
				}
			}
			catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
			}
			statement = null;
			setBusy(false);
		}
		// Loaded values count as clean, so the column flags and the key flags are cleared here.
		setDirty(false);
		listener.notifyRetrieved("retrieve()", null);
	}


	// Marks all features as changed.  This is used when the dataId changes
	// and so changes the values of all features in the database.
	void markAllChanged()
	{
		for (int i = 0; i < changed.length; ++i)
		{
			changed[i] = true;
		}
	}

	// ------------------------- SETTERS AND GETTERS ----------------------------------

	/**
	 * Sets the unique identifier for the QueryRecord.
	 *
	 * @param id The new unique identifier for this object.
	 * @throws DataException Thrown if the new object identifier is invalid.
	 */
	public void setDataId(QueryKey id) throws DataException
	{
		// Rejecting null keeps dataId non-null for the lifetime of the record.
		if (id == null)
		{
			throw new DataException("CANT_SET_DATAID_NULL");
		}
		else
		{	
			QueryKey oldDataId = dataId;
			dataId = id;
			// The helper follows the new key object. The old key is kept only to report the
			// previous key values in the events below.
			dataIdWatcher.attach(dataId);
			setDirty(true);
			// Flag every key column of the new dataId as changed
			for (int i = 0; i < dataId.changedFlags.length; ++i)
			{
				dataId.changedFlags[i] = true;
			}
			notifyChange("dataId", oldDataId, id);
			notifyChange("queryname", oldDataId.getQueryName(), dataId.getQueryName());
			notifyChange("name", oldDataId.getName(), dataId.getName());
			notifyChange("firstname", oldDataId.getFirstName(), dataId.getFirstName());
		}
	}
	
	/**
	 * Sets the default database connection to be used for every instance of
	 * this class unless one has been explicitly set at the instance level.
	 *
	 * @param connection The default database connection to be set.
	 * @see #getDefaultConnection
	 */
	public static void setDefaultConnection(DbConnection connection)
	{
		// Shared by every instance that has no connection of its own. Passing null falls back to
		// the current connection.
		defaultConnection = connection;
	}
	/**
	 * Sets the QueryRecord.display value for this QueryRecord.
	 *
	 * @param value The new value for QueryRecord.display
	 */
	public void setDisplay(String value)
	{
		// Unlike applyDisplay, this flags the column and marks the record dirty, so the value is
		// written by the next update(). The event is fired even when the old and new values are
		// equal.
		String oldVal = display;
		changed[0] = true;  // Marks the column for the next update
		this.display = value;
		// setDirty(true) leaves the other flags alone, so earlier changes stay marked for the same
		// update.
		setDirty(true);
		eventSink.fireChange("display", oldVal, value);
	}

	/**
	 *   Passes the value on to the dataId.
	 */
	public void setDataIdExtra1(String value)
	{
		dataId.setExtra1(value);
	}

	/**
	 * This method sets the dirty flag for the object. Clearing it also clears the
	 * changed flags of the columns and of the dataId.
	 *
	 * @param dirty <code>true</code> if the object is to be marked as changed, <code>false</code>
	 *              if it should be marked as unchanged.
	 */
	public void setDirty(boolean dirty)
	{
		// Set all changed features to clean
		if (!dirty)
		{
			// Clearing resets both this record's column flags and the dataId's before the base
			// class sees the new state. Passing true leaves all flags as they are, so marking the
			// record dirty never loses the list of columns to write.
			this.dataId.setDirty(false);
			for (int i = 0; i < changed.length; ++i)
			{
				changed[i] = false;
			}
		}
		super.setDirty(dirty);
	}

	/**
	 *   Passes the value on to the dataId.
	 */
	public void setDataIdExtra2(String value)
	{
		dataId.setExtra2(value);
	}

	/**
	 * Sets the unique identifier and other attributes for the QueryRecord
	 *
	 * @param dataObject The new DataObject for this object
	 * @throws DataException throws DataException if the new object is invalid
	 */
	public void setDataObject(DataObject dataObject) throws DataException
	{
		// A DataObject that isn't a QueryKey fails the cast with a ClassCastException before any
		// state changes.
		setDataId((QueryKey) dataObject);		
	}

	/**
	 * Sets the global (static) schema prefix for all classes based on this class.
	 *
	 * @param prefix The schema prefix; a trailing "." is added if missing.
	 */
	public static void setSchemaPrefix(String prefix)
	{
		// Examples: null and "" both give "", "APP" gives "APP.", and "APP." is kept as it is.
		if (prefix == null)
		{
			schemaPrefix = "";
		}
		else
		if (prefix.equals(""))
		{
			schemaPrefix = prefix;
		}
		else
		if (!prefix.endsWith("."))
		{
			schemaPrefix = prefix + ".";
		}
		else
		{
			schemaPrefix = prefix;
		}
	}

	/**
	 *   Passes the value on to the dataId.
	 */
	public void setDataIdExtra3(String value)
	{
		dataId.setExtra3(value);
	}

	/**
	 * Sets the QueryRecord.queryString1 value for this QueryRecord.
	 *
	 * @param value The new value for QueryRecord.queryString1
	 */
	public void setQueryString1(String value)
	{
		String oldVal = queryString1;
		changed[1] = true;  // Marks the column for the next update
		this.queryString1 = value;
		setDirty(true);
		eventSink.fireChange("querystring1", oldVal, value);
	}

	/**
	 * Sets the QueryRecord.queryString2 value for this QueryRecord.
	 *
	 * @param value The new value for QueryRecord.queryString2
	 */
	public void setQueryString2(String value)
	{
		String oldVal = queryString2;
		changed[2] = true;  // Marks the column for the next update
		this.queryString2 = value;
		setDirty(true);
		eventSink.fireChange("querystring2", oldVal, value);
	}

	/**
	 * Sets the QueryRecord.queryString3 value for this QueryRecord.
	 *
	 * @param value The new value for QueryRecord.queryString3
	 */
	public void setQueryString3(String value)
	{
		String oldVal = queryString3;
		changed[3] = true;  // Marks the column for the next update
		this.queryString3 = value;
		setDirty(true);
		eventSink.fireChange("querystring3", oldVal, value);
	}

	/**
	 * Sets the QueryRecord.queryString4 value for this QueryRecord.
	 *
	 * @param value The new value for QueryRecord.queryString4
	 */
	public void setQueryString4(String value)
	{
		String oldVal = queryString4;
		changed[4] = true;  // Marks the column for the next update
		this.queryString4 = value;
		setDirty(true);
		eventSink.fireChange("querystring4", oldVal, value);
	} 
	   
	// ---------------------- OVERRIDDEN METHODS ----------------------------------
	/**
	 * Creates a <code>String</code> representation of this QueryRecord
	 * suitable for using when accessing a map or set.  The returned <code>String</code>
	 * is delimited by periods.
	 *
	 * @return A <code>String</code> representing the class.
	 */
	public String toString()
	{
		return toDelimitedString(".");
	}

	   
	/**
	 * Creates a <code>String</code> representation of this QueryRecord
	 * suitable for using when accessing a map or set.  The returned <code>String</code>
	 * uses the delimiter provided.
	 *
	 * @param delimiter The character(s) to use between each value.
	 * @return A <code>String</code> representing the class.
	 */
	public String toDelimitedString(String delimiter)
	{
		// Null values come out as "null". With "." the result reads like
		// "q.n.f.Y.s1.null.null.null", and a value containing the delimiter can't be told apart
		// from a boundary.
		return getQueryName() + delimiter + getName() + delimiter + getFirstName() + delimiter + getDisplay() + delimiter + getQueryString1() + delimiter + getQueryString2() + delimiter + getQueryString3() + delimiter + getQueryString4();
	}

	/**
	 * Updates the QueryRecord
	 * to the database.
	 *
	 * NOTE: no changes are made to the primary key values from what
	 * was set at the original retrieve() operation.  If you want the primary
	 * key to actually be changed, you should call the
	 * update(QueryKey pk) method.
	 *
	 * @throws DataException Thrown if an error occurs trying
	 *                      to perform the update operation.
	 */
	public void update() throws DataException
	{
		// On the client side the call is forwarded
		if (!isServerSide() && isClientSide())
		{
			dispatchRemote("update()", null);
			return;
		}
		try
		{
			if (getConnection() == null)
			{
			   throw new DataException("NO_CONNECT_EXIST");
			}
			// isModified also counts a changed key, so setting only key values is enough to get
			// past this check.
			if (!isModified())
			{
				throw new DataException("NO_CHANGES_MADE");
			}
			// A changed key sets all five column flags, so the SET list covers every column:
			// placeholders 1 to 5 are the columns and 6 to 8 the key.
			if (dataId.isModified())
			{
				markAllChanged();
			}

			statement = getConnection().getJdbcConnection()
				.prepareStatement(tableInfo.buildUpdateSql(getTableName(), changed));

			// Placeholders follow the SET list built from the changed flags, then the three key
			// columns of the WHERE clause. With only changed[2] and changed[4] set, querystring2
			// binds at 1, querystring4 at 2 and the keys at 3, 4 and 5. The blocks below must keep
			// the same index order as the flags.
			int varNum = 1;
			if (changed[0])
			{
				if (getDisplay() == null)
				{
					throw new DataException("COLUMN_NOT_NULLABLE", "display");
				}
				if (getDisplay().length() > 1)
				{
					throw new DataException("INVALID_LENGTH", "display");
				}
				statement.setObject(varNum++, getDisplay(), Types.CHAR);
			}
			if (changed[1])
			{
				if (getQueryString1() == null)
				{
					throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
				}
				if (getQueryString1().length() > 255)
				{
					throw new DataException("INVALID_LENGTH", "querystring1");
				}
				statement.setObject(varNum++, getQueryString1(), Types.VARCHAR);
			}
			if (changed[2])
			{
				if (getQueryString2() == null)
				{
					statement.setNull(varNum++, Types.VARCHAR);
				}
				else
				{
					if (getQueryString2().length() > 255)
					{
						throw new DataException("INVALID_LENGTH", "querystring2");
					}
					statement.setObject(varNum++, getQueryString2(), Types.VARCHAR);
				}
			}
			if (changed[3])
			{
				if (getQueryString3() == null)
				{
					statement.setNull(varNum++, Types.VARCHAR);
				}
				else
				{
					if (getQueryString3().length() > 255)
					{
						throw new DataException("INVALID_LENGTH", "querystring3");
					}
					statement.setObject(varNum++, getQueryString3(), Types.VARCHAR);
				}
			}
			if (changed[4])
			{
				if (getQueryString4() == null)
				{
					statement.setNull(varNum++, Types.VARCHAR);
				}
				else
				{
					if (getQueryString4().length() > 255)
					{
						throw new DataException("INVALID_LENGTH", "querystring4");
					}
					statement.setObject(varNum++, getQueryString4(), Types.VARCHAR);
				}
			}

			if (getQueryName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (getQueryName().length() > 150)
			{
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(varNum++, getQueryName(), Types.VARCHAR);
			if (getName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40)
			{
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(varNum++, getName(), Types.VARCHAR);
			if (getFirstName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30)
			{
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(varNum++, getFirstName(), Types.VARCHAR);

			int rowCount = statement.executeUpdate();
			if (rowCount == 0)
			{
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (rowCount > 1)
			{
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
		}
		catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "update() ", e);
		}
		finally
		{
			try
			{
				// the statement is not prepared yet when an early check fails
				if (statement != null)
				{
					statement.close();
				}
			}
			catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "update() ", e);
			}
			statement = null;
			setBusy(false);
		}
		// Reached only when no exception was thrown. On failure the changed flags stay set, so a
		// retry writes the same columns.
		setDirty(false);
		listener.notifyExecuted("update()", null);
	}

	/**
	 * Updates the QueryRecord
	 * to the database.
	 *
	 * This update allows for a change to be made to the primary key.  If
	 * you do not wish to make a change to the primary key, you should call the
	 * update() method.
	 *
	 * @param key The new QueryKey object for this object.
	 * @throws DataException Thrown if an error occurs trying to perform the update operation.
	 */
	public void update(QueryKey key) throws DataException
	{
		// On the client side the call is forwarded
		if (!isServerSide() && isClientSide())
		{
			dispatchRemote("update(dataId)", new Object[] {key});
			return;
		}
		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}
			if ( key == null )
			{
				throw new DataException("CANT_SET_DATAID_NULL");
			}
			
			if (dataId.isModified())
			{
				markAllChanged();
			}
			
			statement = getConnection().getJdbcConnection()
				.prepareStatement(tableInfo.buildUpdateByIdSql(getTableName(), changed));

			// Bind order is the new key values from key first (1 to 3), then the changed columns,
			// then the key this record still holds for the WHERE clause. With only display changed
			// that gives 1 to 3 for the new key, 4 for display and 5 to 7 for the current key.
			// This sequence has to follow the placeholder order of the SQL from
			// buildUpdateByIdSql.
			int varNum = 1;

			// Pass values from the QueryKey object
			if (key.getQueryName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (key.getQueryName().length() > 150)
			{
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(varNum++, key.getQueryName(), Types.VARCHAR);

			if (key.getName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (key.getName().length() > 40)
			{
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(varNum++, key.getName(), Types.VARCHAR);

			if (key.getFirstName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (key.getFirstName().length() > 30)
			{
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(varNum++, key.getFirstName(), Types.VARCHAR);


			if (changed[0])
			{
				if (getDisplay() == null)
				{
					throw new DataException("COLUMN_NOT_NULLABLE", "display");
				}
				if (getDisplay().length() > 1)
				{
					throw new DataException("INVALID_LENGTH", "display");
				}
				statement.setObject(varNum++, getDisplay(), Types.CHAR);
			}
			if (changed[1])
			{
				if (getQueryString1() == null)
				{
					throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
				}
				if (getQueryString1().length() > 255)
				{
					throw new DataException("INVALID_LENGTH", "querystring1");
				}
				statement.setObject(varNum++, getQueryString1(), Types.VARCHAR);
			}
			if (changed[2])
			{
				if (getQueryString2() == null)
				{
					statement.setNull(varNum++, Types.VARCHAR);
				}
				else
				{
					if (getQueryString2().length() > 255)
					{
						throw new DataException("INVALID_LENGTH", "querystring2");
					}
					statement.setObject(varNum++, getQueryString2(), Types.VARCHAR);
				}
			}
			if (changed[3])
			{
				if (getQueryString3() == null)
				{
					statement.setNull(varNum++, Types.VARCHAR);
				}
				else
				{
					if (getQueryString3().length() > 255)
					{
						throw new DataException("INVALID_LENGTH", "querystring3");
					}
					statement.setObject(varNum++, getQueryString3(), Types.VARCHAR);
				}
			}
			if (changed[4])
			{
				if (getQueryString4() == null)
				{
					statement.setNull(varNum++, Types.VARCHAR);
				}
				else
				{
					if (getQueryString4().length() > 255)
					{
						throw new DataException("INVALID_LENGTH", "querystring4");
					}
					statement.setObject(varNum++, getQueryString4(), Types.VARCHAR);
				}
			}

			// The WHERE clause uses the key this record still holds, because the switch to the new
			// key happens only after the row is updated.
			if (getQueryName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (getQueryName().length() > 150)
			{
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(varNum++, getQueryName(), Types.VARCHAR);
			if (getName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40)
			{
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(varNum++, getName(), Types.VARCHAR);
			if (getFirstName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30)
			{
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(varNum++, getFirstName(), Types.VARCHAR);

			// Update the record
			int rowCount = statement.executeUpdate();
			if (rowCount == 0)
			{
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (rowCount > 1)
			{
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			// The in-memory key is switched only after exactly one row was updated. setDataId
			// marks the record dirty and flags every key column, and the setDirty(false) after the
			// finally block clears that again.
			setDataId(key);
		}
		catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
		}
		finally
		{
			try
			{
				// the statement is not prepared yet when an early check fails
				if (statement != null)
				{
					statement.close();
				}
			}
			catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
			}
			statement = null;
			setBusy(false);
		}
		setDirty(false);
		listener.notifyExecuted("update(dataId)", null);
	}

	/**
	 * Updates the current QueryRecord
	 * to the database, ignoring whether or not the attributes have
	 * been modified.
	 *
	 * @throws DataException Thrown if an error occurs trying
	 *                      to perform the update operation.
	 */
	public void updateAll() throws DataException
	{
		// On the client side the call is forwarded
		if (!isServerSide() && isClientSide())
		{
			dispatchRemote("updateAll()", new Object[0]);
			return;
		}
		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}

			// Writes all five columns whatever the changed flags say. Placeholders 1 to 5 are the
			// columns and 6 to 8 the key.
			statement = getConnection().getJdbcConnection().prepareStatement(
				"UPDATE " + getTableName() + "TQUERY SET " +
				"                   DISPLAY = ?, " +
				"                   QUERYSTRING1 = ?, " +
				"                   QUERYSTRING2 = ?, " +
				"                   QUERYSTRING3 = ?, " +
				"                   QUERYSTRING4 = ?" +
				"         WHERE " +
				"             QUERYNAME = ? AND " +
				"             NAME = ? AND " +
				"             FIRSTNAME = ? ");
			if (getDisplay() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "display");
			}
			if (getDisplay().length() > 1)
			{
				throw new DataException("INVALID_LENGTH", "display");
			}
			statement.setObject(1, getDisplay(), Types.CHAR);
			if (getQueryString1() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
			}
			if (getQueryString1().length() > 255)
			{
				throw new DataException("INVALID_LENGTH", "querystring1");
			}
			statement.setObject(2, getQueryString1(), Types.VARCHAR);
			if (getQueryString2() == null)
			{
				statement.setNull(3, Types.VARCHAR);
			}
			else
			{
				if (getQueryString2().length() > 255)
			{
					throw new DataException("INVALID_LENGTH", "querystring2");
			}
				statement.setObject(3, getQueryString2(), Types.VARCHAR);
			}
			if (getQueryString3() == null)
			{
				statement.setNull(4, Types.VARCHAR);
			}
			else
			{
				if (getQueryString3().length() > 255)
			{
					throw new DataException("INVALID_LENGTH", "querystring3");
			}
				statement.setObject(4, getQueryString3(), Types.VARCHAR);
			}
			if (getQueryString4() == null)
			{
				statement.setNull(5, Types.VARCHAR);
			}
			else
			{
				if (getQueryString4().length() > 255)
			{
					throw new DataException("INVALID_LENGTH", "querystring4");
			}
				statement.setObject(5, getQueryString4(), Types.VARCHAR);
			}
			if (getQueryName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			}
			if (getQueryName().length() > 150)
			{
				throw new DataException("INVALID_LENGTH", "queryname");
			}
			statement.setObject(6, getQueryName(), Types.VARCHAR);
			if (getName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40)
			{
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(7, getName(), Types.VARCHAR);
			if (getFirstName() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30)
			{
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(8, getFirstName(), Types.VARCHAR);
			int rowCount = statement.executeUpdate();
			if (rowCount == 0)
			{
			  	statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (rowCount > 1)
			{
			  	statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		}
		catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
		}
		finally
		{
			try
			{
				// the statement is not prepared yet when an early check fails
				if (statement != null)
				{
					statement.close();
				}
			}
			catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
			}
			statement = null;
			setBusy(false);
		}
		setDirty(false);
		listener.notifyExecuted("updateAll()", null);
	}




}
