/*
 * Forwards each alias call to one of three empty base methods: property changes end in fireChange,
 * finished operations in fireEvent and finished retrieves in fireRetrieved. The class keeps no
 * fields, so calls share no state and may arrive in any order. A subclass that overrides a base
 * method also receives the calls made through its aliases, because each alias reaches the base
 * method by ordinary virtual dispatch.
 */
package data;

/**
 * Receives a record's or key's events: property changes (column, old value, new value), finished
 * operations (method signature, argument) and finished retrieves. Nothing registers for them, so
 * they go nowhere; every name of one event calls its first name.
 */
public class EventSink
{
	/**
	 * Every three-argument method ends here, including the three-argument publish. The body does
	 * nothing, so overriding this one method is enough to observe every column change.
	 */
	public void fireChange(String name, Object oldValue, Object newValue)
	{
	}

	public void fieldChanged(String name, Object oldValue, Object newValue)
	{
		fireChange(name, oldValue, newValue);
	}

	public void logChange(String name, Object oldValue, Object newValue)
	{
		fireChange(name, oldValue, newValue);
	}

	public void notifyChange(String name, Object oldValue, Object newValue)
	{
		fireChange(name, oldValue, newValue);
	}

	/**
	 * Every two-argument operation alias ends here. Here method carries the signature text and arg
	 * its argument.
	 */
	public void fireEvent(String method, Object arg)
	{
	}

	public void fireDone(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	public void methodDone(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	/**
	 * This two-argument publish reaches fireEvent, while the three-argument publish below reaches
	 * fireChange. The compiler picks between them by argument count: publish("m", x) reports an
	 * operation, and publish("col", a, b) reports a property change.
	 */
	public void publish(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	public void sendEvent(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	/**
	 * Kept apart from fireEvent, so a retrieve reaches neither fireEvent nor any override of it.
	 */
	public void fireRetrieved(String method, Object arg)
	{
	}

	public void fireReadEvent(String method, Object arg)
	{
		fireRetrieved(method, arg);
	}

	public void publishRetrieve(String method, Object arg)
	{
		fireRetrieved(method, arg);
	}

	public void retrieveDone(String method, Object arg)
	{
		fireRetrieved(method, arg);
	}

	public void sendRetrieveEvent(String method, Object arg)
	{
		fireRetrieved(method, arg);
	}

	// alias names the record and key classes call

	public void afterWrite(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	public void fireOperation(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	public void notifyAction(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	public void notifyCompleted(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	public void notifyDone(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	public void afterRead(String method, Object arg)
	{
		fireRetrieved(method, arg);
	}

	public void fireRetrieve(String method, Object arg)
	{
		fireRetrieved(method, arg);
	}

	public void fireRetrieveEvent(String method, Object arg)
	{
		fireRetrieved(method, arg);
	}

	public void notifyRetrieve(String method, Object arg)
	{
		fireRetrieved(method, arg);
	}

	public void notifyRetrieved(String method, Object arg)
	{
		fireRetrieved(method, arg);
	}

	public void firePropertyChange(String name, Object oldValue, Object newValue)
	{
		fireChange(name, oldValue, newValue);
	}

	public void recordChange(String name, Object oldValue, Object newValue)
	{
		fireChange(name, oldValue, newValue);
	}

	// more names the record and key classes call

	public void fireValueChanged(String name, Object oldValue, Object newValue)
	{
		fireChange(name, oldValue, newValue);
	}

	public void publish(String name, Object oldValue, Object newValue)
	{
		fireChange(name, oldValue, newValue);
	}

	public void fireMethodCalled(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	public void logEvent(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	public void notifyComplete(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	public void notifyEvent(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	public void notifyWrite(String method, Object arg)
	{
		fireEvent(method, arg);
	}

	public void logRetrieveEvent(String method, Object arg)
	{
		fireRetrieved(method, arg);
	}

	public void notifyRead(String method, Object arg)
	{
		fireRetrieved(method, arg);
	}
}
