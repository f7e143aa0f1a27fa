package app.query4;

import data.BaseCursor;
import data.DataException;
import data.DbConnection;
import data.Listener;
import data.Record;
import data.TableDefinition;

import java.sql.Types;

public class QueryTable extends BaseCursor
{
	public QueryTable()
	{
	}

	public QueryTable(DbConnection p_connection)
	{
		super(p_connection);
	}

	public void execute(String p_methodName, Object[] p_args) throws Exception
	{
		if (p_methodName.equals("deleteFetched()")) deleteFetched(); else
		if (p_methodName.equals("updateFetched()")) updateFetched(); else
		super.execute(p_methodName, p_args);
	}

	Listener getCursorHolder()
	{
		return cursorHolder;
	}

	protected final Record createRow()
	{
		Record l_r = newRowInstance();
		((QueryRecord)l_r).setConnection(getOwnConnection());
		return l_r;
	}

	protected void releaseResources(boolean p_reExecuting)
	{
		super.releaseResources(p_reExecuting);
	}

	public void deleteFetched() throws DataException
{
// RegularCode starts BEFORE
	if (!isLocalCall() && isRemoteCall())
	{
		dispatchCall("deleteFetched()", null);
		return;
	}
// RegularCode ends BEFORE


	try
	{
		// DbEvent methodEditBlock starts BEFORE
		if (!isOpen()) throw new DataException("CURSOR_NOT_OPEN");
		if (!isRowFetched()) throw new DataException("ROW_NOT_FETCHED");
		// DbEvent methodEditBlock ends BEFORE

		// RegularCode starts BEFORE
		// Delete current row
		java.sql.PreparedStatement l_statement = getConnection().getJdbcConnection().prepareStatement("DELETE FROM " + QueryRecord.getSchemaPrefix() + "\"TQUERY\" WHERE CURRENT OF " + resultSet.getCursorName());
		try
		{
			l_statement.executeUpdate();
		}
		finally
		{
			l_statement.close();
		}

		// RegularCode ends BEFORE
	}
	catch(java.sql.SQLException e)
	{
		throw new DataException("ERROR_IN_METHOD", "deleteFetched() ", e);
	}
	finally
	{
		releaseResources(false);
	}
	// Upd fetch stat
	setRowFetched(false);

	// DbEvent methodEditBlock starts AFTER
	// Set all changed flags to false
	getCurrentRow().markChanged(false);
	cursorHolder.fireDeleted();
	// DbEvent methodEditBlock ends AFTER
}
	public QueryRecord getCurrentRow() {
		return (QueryRecord)currentRow;
	}


  protected void setListenerValue(String p_field, Object p_oldValue, Object p_newValue)
  {
    super.setListenerValue(p_field, p_oldValue, p_newValue);
  }

public DbConnection getConnection()
	{
		// Try to use an own connection first.
		if (getOwnConnection() != null) return getOwnConnection();

		// Otherwise, use the default connection
		else if (QueryRecord.getDefaultConnection() != null) return QueryRecord.getDefaultConnection();

		// Otherwise, get the current one by default
		else return DbConnection.getCurrent();
	}

   public static String buildSelectPrefix()
  {
		return  "SELECT T1.\"QUERYNAME\",                    T1.\"NAME\",                    T1.\"FIRSTNAME\",                    T1.\"DISPLAY\",                    T1.\"QUERYSTRING1\",                    T1.\"QUERYSTRING2\",                    T1.\"QUERYSTRING3\",                    T1.\"QUERYSTRING4\"         FROM " + QueryRecord.getSchemaPrefix() + "\"TQUERY\" T1 ";
  }

	  protected Record newRowInstance()
	  {
		return new QueryRecord();
	  }

	public void open(String p_whereClause) throws DataException
	{
// RegularCode starts BEFORE
	if (!isLocalCall() && isRemoteCall())
	{
		dispatchCall("open(String)", new Object[]{p_whereClause});
		return;
	}
// RegularCode ends BEFORE

	try
	{
		if (getConnection() == null) throw new DataException("NO_CONNECT_EXIST");
		if (isOpen()) closeCursor();
		if (p_whereClause == null) p_whereClause = "";

		statement = getConnection().getJdbcConnection().prepareStatement(buildSelectPrefix() + p_whereClause);
		bindParameters();
		resultSet = statement.executeQuery();
		rowMapper = new QueryRowMapper();
		setOpen(true);

	} catch(java.sql.SQLException e)
	{
		throw new DataException("OPEN_FAILED", e);
	}
	finally
	{
		releaseResources(false);
	}

	// DbEvent methodEditBlock starts AFTER
	cursorHolder.fireOpened("open(String)");
	// DbEvent methodEditBlock ends AFTER
}
	public void select(String p_whereClause) throws DataException
{
// RegularCode starts BEFORE
	if (!isLocalCall() && isRemoteCall())
	{
		dispatchCall("select(String)", new Object[]{p_whereClause});
		return;
	}
// RegularCode ends BEFORE


	try
	{
		if (getConnection() == null) throw new DataException("NO_CONNECT_EXIST");
		if (isOpen()) closeCursor();
		if (p_whereClause == null) p_whereClause = "";


 		statement = getConnection().getJdbcConnection().prepareStatement(buildSelectPrefix() + p_whereClause);
		bindParameters();
		resultSet = statement.executeQuery();
		rowMapper = new QueryRowMapper();
		fetchFirst();
	}
	catch(java.sql.SQLException e)
	{
		throw new DataException("SELECT_FAILED", e);
	}
	finally
	{
		finishSelect();
		releaseResources(false);
	}

	// DbEvent methodEditBlock starts AFTER
	cursorHolder.fireSelected("select(String)");
	// DbEvent methodEditBlock ends AFTER
}
	public void setConnection(DbConnection p_connection)
	{
		super.setConnection(p_connection);
		((QueryRecord)currentRow).setConnection(p_connection);
	}

	public void updateFetched() throws DataException
{
// RegularCode starts BEFORE
	if (!isLocalCall() && isRemoteCall())
	{
		dispatchCall("updateFetched()", null);
		return;
	}
// RegularCode ends BEFORE

	QueryRecord l_row = getCurrentRow();
	java.sql.PreparedStatement l_preStatement = null;

	try
	{
		// DbEvent methodEditBlock starts BEFORE

		// Main entry validation starts
		if (!isOpen()) throw new DataException("CURSOR_NOT_OPEN");
		if (!isRowFetched()) throw new DataException("ROW_NOT_FETCHED");
		// Checking for changes
		if (!l_row.isChanged()) throw new DataException("NO_CHANGES_MADE");
		// Main entry validation ends

		// DbEvent methodEditBlock ends BEFORE

		// Set trace flag from Connection to TableDefinition
		if (getConnection().traceEnabled) TableDefinition.traceSetting = getConnection().traceSetting;

		// Get prepared statement
		l_preStatement = getConnection().getJdbcConnection().prepareStatement(QueryRecord.sqlTemplate.build(QueryRecord.getSchemaPrefix(), l_row.getData().changedFlags, l_row.changed) + resultSet.getCursorName());
		int l_tokenNo = 1;
		// Bind QUERYNAME
		if (l_row.getData().changedFlags[0])
		{
			// Must not be null
			if (l_row.getQueryName() == null) throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
			if (l_row.getQueryName().length() > 150) throw new DataException("INVALID_LENGTH", "queryname");
			l_preStatement.setObject(l_tokenNo++, l_row.getQueryName(), Types.VARCHAR);
		}
		// Bind NAME
		if (l_row.getData().changedFlags[1])
		{
			// Must not be null
			if (l_row.getName() == null) throw new DataException("COLUMN_NOT_NULLABLE", "name");
			if (l_row.getName().length() > 40) throw new DataException("INVALID_LENGTH", "name");
			l_preStatement.setObject(l_tokenNo++, l_row.getName(), Types.VARCHAR);
		}
		// Bind FIRSTNAME
		if (l_row.getData().changedFlags[2])
		{
			// Must not be null
			if (l_row.getFirstName() == null) throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			if (l_row.getFirstName().length() > 30) throw new DataException("INVALID_LENGTH", "firstname");
			l_preStatement.setObject(l_tokenNo++, l_row.getFirstName(), Types.VARCHAR);
		}
		// Bind DISPLAY
		if (l_row.changed[0])
		{
			// Must not be null
			if (l_row.getDisplay() == null) throw new DataException("COLUMN_NOT_NULLABLE", "display");
			if (l_row.getDisplay().length() > 1) throw new DataException("INVALID_LENGTH", "display");
			l_preStatement.setObject(l_tokenNo++, l_row.getDisplay(), Types.CHAR);
		}
		// Bind QUERYSTRING1
		if (l_row.changed[1])
		{
			// Must not be null
			if (l_row.getQueryString1() == null) throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
			if (l_row.getQueryString1().length() > 255) throw new DataException("INVALID_LENGTH", "querystring1");
			l_preStatement.setObject(l_tokenNo++, l_row.getQueryString1(), Types.VARCHAR);
		}
		// Bind QUERYSTRING2
		if (l_row.changed[2])
		{
			// May be null
			if (l_row.getQueryString2() == null) l_preStatement.setNull(l_tokenNo++, Types.VARCHAR);
			else
			{
				if (l_row.getQueryString2().length() > 255) throw new DataException("INVALID_LENGTH", "querystring2");
				l_preStatement.setObject(l_tokenNo++, l_row.getQueryString2(), Types.VARCHAR);
			}
		}
		// Bind QUERYSTRING3
		if (l_row.changed[3])
		{
			// May be null
			if (l_row.getQueryString3() == null) l_preStatement.setNull(l_tokenNo++, Types.VARCHAR);
			else
			{
				if (l_row.getQueryString3().length() > 255) throw new DataException("INVALID_LENGTH", "querystring3");
				l_preStatement.setObject(l_tokenNo++, l_row.getQueryString3(), Types.VARCHAR);
			}
		}
		// Bind QUERYSTRING4
		if (l_row.changed[4])
		{
			// May be null
			if (l_row.getQueryString4() == null) l_preStatement.setNull(l_tokenNo++, Types.VARCHAR);
			else
			{
				if (l_row.getQueryString4().length() > 255) throw new DataException("INVALID_LENGTH", "querystring4");
				l_preStatement.setObject(l_tokenNo++, l_row.getQueryString4(), Types.VARCHAR);
			}
		}
		l_preStatement.executeUpdate();
		l_preStatement.close();
	}
	catch(java.sql.SQLException e)
	{
		throw new DataException("ERROR_IN_METHOD", "updateFetched() ", e);
	}
	finally
	{
		if (l_preStatement != null)
		{
			try
			{
				l_preStatement.close();
			}
			catch(java.sql.SQLException closeEx)
			{
			}
		}
		releaseResources(false);
	}
	// DbEvent methodEditBlock starts AFTER
	// Reset all changed flags
	l_row.markChanged(false);
	cursorHolder.fireUpdated();
	// DbEvent methodEditBlock ends AFTER
}
}
