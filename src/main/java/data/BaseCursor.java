package data;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A query over one table. The subclass prepares the SELECT, executes it into resultSet and sets
 * the mapper; the base fetches rows into records, made by the subclass's binder (its only
 * protected final no-argument method returning Record) and filled by the mapper's public
 * (Record, ResultSet, boolean) method. While the cursor is open its connection is out of
 * autocommit, so that the fetched row can be changed WHERE CURRENT OF it. The framework runs
 * everything locally: the local and remote predicates answer false. Names of one meaning (each
 * subclass uses its own) share one state.
 */
public class BaseCursor
{
	private DbConnection connection;

	private boolean open;

	private boolean fetched;

	/** The JDBC connection whose autocommit this cursor turned off. */
	private Connection held;

	protected PreparedStatement statement, preparedStatement;

	protected ResultSet resultSet;

	/** The fetched row. */
	protected Record row, record, currentRecord, currentRow;

	protected RowMapper rowMapper, rowReader, rowBuffer;

	public Listener listener = new Listener();

	public Listener notifier = listener, cursorHolder = listener;

	public BaseCursor()
	{
	}

	public BaseCursor(DbConnection connection)
	{
		this.connection = connection;
	}

	public DbConnection getBaseConnection()
	{
		return connection;
	}

	public DbConnection getBoundConnection()
	{
		return connection;
	}

	public DbConnection getExplicitConnection()
	{
		return connection;
	}

	public DbConnection getRawConnection()
	{
		return connection;
	}

	public void setConnection(DbConnection connection)
	{
		this.connection = connection;
	}

	public boolean isOpen()
	{
		return open;
	}

	protected void setOpen(boolean open)
	{
		this.open = open;
	}

	public boolean isFetched()
	{
		return fetched;
	}

	public boolean isRowFetched()
	{
		return fetched;
	}

	protected void setFetched(boolean fetched)
	{
		this.fetched = fetched;
	}

	protected void setRowFetched(boolean fetched)
	{
		this.fetched = fetched;
	}

	/** Runs between prepare and execute: takes the connection out of autocommit while the cursor is open. */
	protected void bindParameters() throws SQLException
	{
		Connection c = (statement != null ? statement : preparedStatement).getConnection();
		if (held == null && c.getAutoCommit())
		{
			c.setAutoCommit(false);
			held = c;
		}
	}

	protected void bindParams() throws SQLException
	{
		bindParameters();
	}

	protected void prepareFetch() throws SQLException
	{
		bindParameters();
	}

	protected void prepareParameters() throws SQLException
	{
		bindParameters();
	}

	/** Fetches the next row into the current row; false when there is none. */
	public boolean fetch() throws DataException
	{
		try
		{
			fetched = resultSet.next();
			if (!fetched)
				return false;
			Record r = (Record) method(getClass(), null).invoke(this);
			RowMapper mapper = rowMapper != null ? rowMapper : rowReader != null ? rowReader : rowBuffer;
			method(mapper.getClass(), Record.class).invoke(mapper, r, resultSet, true);
			row = record = currentRecord = currentRow = r;
			return true;
		}
		catch (SQLException e)
		{
			throw new DataException("FETCH_FAILED", e);
		}
		catch (InvocationTargetException e)
		{
			if (e.getCause() instanceof DataException)
				throw (DataException) e.getCause();
			if (e.getCause() instanceof SQLException)
				throw new DataException("FETCH_FAILED", (SQLException) e.getCause());
			throw new IllegalStateException(e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The binder (first is null) or the mapper's method (first is Record). */
	private static Method method(Class<?> type, Class<?> first)
	{
		for (Class<?> c = type; c != null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (first == null ? m.getParameterCount() == 0 && m.getReturnType() == Record.class
						&& Modifier.isFinal(m.getModifiers()) && Modifier.isProtected(m.getModifiers())
						: m.getParameterCount() == 3 && m.getParameterTypes()[0] == first
								&& Modifier.isPublic(m.getModifiers()))
				{
					m.setAccessible(true);
					return m;
				}
		throw new IllegalStateException("no row binder or mapper in " + type);
	}


	protected void fetchAll() throws DataException
	{
		fetch();
	}

	protected void fetchNext() throws DataException
	{
		fetch();
	}

	protected void fetchRows() throws DataException
	{
		fetch();
	}

	protected void loadRows() throws DataException
	{
		fetch();
	}

	/** Closes the result set and the statement and gives the connection its autocommit back. */
	public void closeCursor()
	{
		try
		{
			if (resultSet != null)
				resultSet.close();
			if (statement != null)
				statement.close();
			if (preparedStatement != null)
				preparedStatement.close();
			if (held != null)
				held.setAutoCommit(true);
		}
		catch (SQLException e)
		{
			throw new IllegalStateException(e);
		}
		held = null;
		open = false;
		fetched = false;
	}

	protected void clearSelection()
	{
		closeCursor();
	}

	protected void releaseQuery()
	{
		closeCursor();
	}

	protected void releaseResources()
	{
		closeCursor();
	}

	protected void releaseStatement()
	{
		closeCursor();
	}

	// busy: set only while a forwarded call runs, which never happens here


	protected void finish(boolean busy)
	{
	}

	protected void releaseStatement(boolean busy)
	{
	}

	protected void setActive(boolean busy)
	{
	}

	protected void setBusy(boolean busy)
	{
	}

	protected void setExecuting(boolean busy)
	{
	}

	// a property change of the cursor: nothing listens


	protected void fireChange(String name, Object oldValue, Object newValue)
	{
	}

	protected void notifyChange(String name, Object oldValue, Object newValue)
	{
	}

	protected void propertyChanged(String name, Object oldValue, Object newValue)
	{
	}

	protected void setProperty(String name, Object oldValue, Object newValue)
	{
	}

	// local-only: "already executing here" and "goes through a remote channel" are both false


	public boolean isDeferred()
	{
		return false;
	}

	public boolean isDispatching()
	{
		return false;
	}

	public boolean isLocal()
	{
		return false;
	}

	public boolean isLocalCall()
	{
		return false;
	}

	public boolean isLocalMode()
	{
		return false;
	}

	public boolean isProxied()
	{
		return false;
	}

	public boolean isRemote()
	{
		return false;
	}

	public boolean isRemoteMode()
	{
		return false;
	}

	public boolean shouldDispatch()
	{
		return false;
	}

	protected void deferCall(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	protected void delegate(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	protected void dispatchCommand(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	protected void executeRemote(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	protected void forwardCall(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	protected void remoteCall(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	// executors of a forwarded call, for the signatures the subclass does not know


	public void dispatch(String method, Object[] args) throws Exception
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	public void execute(String method, Object[] args) throws Exception
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	public void executeCommand(String method, Object[] args) throws Exception
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	public void invoke(String method, Object[] args) throws Exception
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	// further names the cursor classes call

	public DbConnection getAssignedConnection()
	{
		return connection;
	}

	public DbConnection getLocalConnection()
	{
		return connection;
	}

	public DbConnection getOwnConnection()
	{
		return connection;
	}

	public boolean isCursorOpen()
	{
		return open;
	}

	protected void setCursorOpen(boolean open)
	{
		this.open = open;
	}

	protected void setRowLoaded(boolean fetched)
	{
		this.fetched = fetched;
	}

	protected void setRowPresent(boolean fetched)
	{
		this.fetched = fetched;
	}

	protected void clearFields() throws SQLException
	{
		bindParameters();
	}

	protected void prepareCursor() throws SQLException
	{
		bindParameters();
	}

	protected void resetRow() throws SQLException
	{
		bindParameters();
	}

	protected void fetchFirst() throws DataException
	{
		fetch();
	}

	protected void setSelected() throws DataException
	{
		fetch();
	}

	protected void finishLoad()
	{
		closeCursor();
	}

	protected void finishSelect()
	{
		closeCursor();
	}

	protected void releaseResources(boolean busy)
	{
	}

	protected void setFetching(boolean busy)
	{
	}

	protected void setOperationActive(boolean busy)
	{
	}

	protected void fireEvent(String name, Object oldValue, Object newValue)
	{
	}

	protected void onPropertyChange(String name, Object oldValue, Object newValue)
	{
	}

	protected void setListenerValue(String name, Object oldValue, Object newValue)
	{
	}

	public boolean hasListener()
	{
		return false;
	}

	public boolean isDelegated()
	{
		return false;
	}

	public boolean isDirect()
	{
		return false;
	}

	public boolean isInternalCall()
	{
		return false;
	}

	public boolean isRemoteCall()
	{
		return false;
	}

	public boolean usesDispatch()
	{
		return false;
	}

	protected void delegateExecute(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	protected void dispatchCall(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	protected void runCommand(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	public void callMethod(String method, Object[] args) throws Exception
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}
}
