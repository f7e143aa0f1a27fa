package data;

/**
 * The key columns of a record. Every changed-state name reads or writes one flag, every sink
 * name is one EventSink.
 */
public class DataObject
{
	private boolean changedState;

	public EventSink listener = new EventSink();

	public EventSink changeListener = listener, changeNotifier = listener;

	public EventSink changeLog = listener, changeSupport = listener, eventSink = listener, logger = listener, propertyEvents = listener;

	/** Whether the load setters fire change events; nothing turns it on. */
	protected boolean logging, notifyEnabled, tracking;

	protected boolean eventsEnabled, fireEvents, notifyChanges;

	public boolean isChanged()
	{
		return changedState;
	}

	public boolean isModified()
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

	// alias names the key classes call

	public boolean hasChanges()
	{
		return isChanged();
	}

	public boolean isDirty()
	{
		return isChanged();
	}

	public void markChanged(boolean changed)
	{
		setChanged(changed);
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

	// more names the key classes call

	public EventSink journal = listener, notifier = listener;

	protected boolean recording, trackChanges;
}
