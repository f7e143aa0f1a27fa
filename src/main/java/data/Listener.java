package data;

/**
 * Receives a cursor's events: opened, selected, fetched row deleted or updated. Nothing
 * registers for them, so they go nowhere.
 */
public class Listener
{
	public void fireOpened(String method)
	{
	}

	public void onOpened(String method)
	{
		fireOpened(method);
	}

	public void opened(String method)
	{
		fireOpened(method);
	}

	public void fireSelected(String method)
	{
	}

	public void onSelected(String method)
	{
		fireSelected(method);
	}

	public void selected(String method)
	{
		fireSelected(method);
	}

	public void fireDeleted()
	{
	}

	public void onDeleted()
	{
		fireDeleted();
	}

	public void deleted()
	{
		fireDeleted();
	}

	public void fireUpdated()
	{
	}

	public void onUpdated()
	{
		fireUpdated();
	}

	public void updated()
	{
		fireUpdated();
	}
}
