package entries;

/**
 * One line of a message list; a deleted entry stays in the list with its flag set.
 */
public class ListEntry
{
	String text;
	boolean deleted;

	public ListEntry(String text)
	{
		this.text = text;
	}

	public void setDeleted(boolean deleted)
	{
		this.deleted = deleted;
	}

	public boolean isDeleted()
	{
		return deleted;
	}

	public String toString()
	{
		return text;
	}
}
