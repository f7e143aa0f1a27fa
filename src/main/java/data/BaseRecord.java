package data;

import java.sql.PreparedStatement;

/**
 * A row of a table: its own connection, statement slot, event sink and changed state. The
 * subclasses do the SQL. The framework runs every operation locally: the local and remote
 * predicates answer false, so the forwarders are never reached. Names of one meaning (each
 * subclass uses its own) share one state.
 */
public class BaseRecord implements Record
{
	private DbConnection connection;

	private boolean changedState;

	protected PreparedStatement statement;

	protected PreparedStatement m_statement;

	/** Operation events (add(), retrieve() ...) and property changes, under every name. */
	public EventSink eventSink = new EventSink();

	public EventSink callback = eventSink, changeCallback = eventSink, changeListener = eventSink,
			changeLog = eventSink, m_eventSink = eventSink, notifier = eventSink, observer = eventSink;

	public EventSink auditLog = eventSink, changeEventSink = eventSink, changeNotifier = eventSink,
			changeSupport = eventSink, eventManager = eventSink, events = eventSink, listeners = eventSink, owner = eventSink,
			propertyEvents = eventSink, recordEventSink = eventSink;

	/** Whether the load setters fire change events; nothing turns it on. */
	protected boolean eventsEnabled, executing, listening, m_tracking, notifyChanges, writing;

	protected boolean autoSaving, changeEventsEnabled, fireEvents, inTransaction, notifyEnabled, recordEventsEnabled,
			trackChanges;

	public BaseRecord(DbConnection connection)
	{
		this.connection = connection;
	}

	// own connection

	public DbConnection getConnection()
	{
		return connection;
	}

	public DbConnection getOwnConnection()
	{
		return connection;
	}

	public DbConnection getExplicitConnection()
	{
		return connection;
	}

	public void setConnection(DbConnection connection)
	{
		this.connection = connection;
	}

	public void applyConnection(DbConnection connection)
	{
		this.connection = connection;
	}

	// changed state

	public boolean isChanged()
	{
		return changedState;
	}

	public boolean isModified()
	{
		return changedState;
	}

	public boolean hasChanges()
	{
		return changedState;
	}

	public void setChanged(boolean changed)
	{
		this.changedState = changed;
	}

	public void setModified(boolean changed)
	{
		this.changedState = changed;
	}

	public void setDirty(boolean changed)
	{
		this.changedState = changed;
	}

	// busy: set only while a forwarded call runs, which never happens here

	protected void setBusy(boolean busy)
	{
	}

	protected void setExecuting(boolean busy)
	{
	}

	protected void setWriting(boolean busy)
	{
	}

	// a property change of the record

	public void assignDataId(String name, Object oldValue, Object newValue)
	{
		eventSink.fireChange(name, oldValue, newValue);
	}

	public void fireChange(String name, Object oldValue, Object newValue)
	{
		eventSink.fireChange(name, oldValue, newValue);
	}

	public void firePropertyChange(String name, Object oldValue, Object newValue)
	{
		eventSink.fireChange(name, oldValue, newValue);
	}

	public void notifyChange(String name, Object oldValue, Object newValue)
	{
		eventSink.fireChange(name, oldValue, newValue);
	}

	public void propertyChanged(String name, Object oldValue, Object newValue)
	{
		eventSink.fireChange(name, oldValue, newValue);
	}

	// local-only: "already executing here" and "goes through a remote channel" are both false

	public boolean canDelegate()
	{
		return false;
	}

	public boolean isDispatchable()
	{
		return false;
	}

	public boolean isDispatching()
	{
		return false;
	}

	public boolean isExecuting()
	{
		return false;
	}

	public boolean isLocal()
	{
		return false;
	}

	public boolean isRemote()
	{
		return false;
	}

	public boolean isRemoteAllowed()
	{
		return false;
	}

	protected void delegate(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	protected void dispatchRemote(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	protected void forwardCall(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	protected void invokeRemote(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	// capability flags the subclasses override

	public boolean isFilterable()
	{
		return false;
	}

	public boolean isLoggable()
	{
		return false;
	}

	public boolean isReadable()
	{
		return false;
	}

	// further members the record classes call

	public DbConnection getAssignedConnection()
	{
		return getOwnConnection();
	}

	public DbConnection getLocalConnection()
	{
		return getOwnConnection();
	}

	public DbConnection getLocalConnector()
	{
		return getOwnConnection();
	}

	public boolean isDirty()
	{
		return isChanged();
	}

	public void markChanged(boolean changed)
	{
		setChanged(changed);
	}

	protected void setAutoSaving(boolean busy)
	{
	}

	protected void setInTransaction(boolean busy)
	{
	}

	protected void setNotifyEnabled(boolean busy)
	{
	}

	protected void setProcessing(boolean busy)
	{
	}

	public void recordChange(String name, Object oldValue, Object newValue)
	{
		eventSink.fireChange(name, oldValue, newValue);
	}

	public boolean isBusy()
	{
		return false;
	}

	public boolean isLocalMode()
	{
		return false;
	}

	public boolean isProcessing()
	{
		return false;
	}

	// hooks a subclass overrides (@Override): nothing calls them on the base

	public Object[] toValueArray()
	{
		return null;
	}

	public String[] toStringArray()
	{
		return null;
	}

	public DataObject getDataIdObject()
	{
		return null;
	}

	public void setDataIdObject(DataObject dataId) throws DataException
	{
	}

	public boolean isCacheNeutral()
	{
		return false;
	}

	public boolean isReadOnly()
	{
		return false;
	}

	public String formatRecord(String delimiter)
	{
		return null;
	}

	// more names the record classes call

	public EventSink changeSink = eventSink, eventHandler = eventSink, eventLog = eventSink, listener = eventSink, sink = eventSink;

	protected boolean reportChanges;

	public DbConnection getDirectConnection()
	{
		return connection;
	}

	protected void setActive(boolean busy)
	{
	}

	protected void setAutoCommit(boolean busy)
	{
	}

	protected void setOperating(boolean busy)
	{
	}

	protected void setUpdating(boolean busy)
	{
	}

	public void trackChange(String name, Object oldValue, Object newValue)
	{
		eventSink.fireChange(name, oldValue, newValue);
	}

	public boolean getDistributed()
	{
		return false;
	}

	public boolean getRemote()
	{
		return false;
	}

	public boolean isDeferred()
	{
		return false;
	}

	public boolean isDelegating()
	{
		return false;
	}

	public boolean isLocalOperation()
	{
		return false;
	}

	public boolean isOffline()
	{
		return false;
	}

	public boolean isOpen()
	{
		return false;
	}

	public boolean isServer()
	{
		return false;
	}

	protected void deferCall(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}

	protected void runRemote(String method, Object[] args) throws DataException
	{
		throw new DataException("REMOTE_NOT_SUPPORTED", method);
	}
}
