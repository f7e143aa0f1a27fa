package data;

/**
 * Links a record with its key object; the record rebinds it when its key is replaced.
 */
public class DataHelper
{
	DataObject key;

	final BaseRecord owner;

	public DataHelper(DataObject key, BaseRecord owner)
	{
		this.key = key;
		this.owner = owner;
	}

	public void attach(DataObject key)
	{
		this.key = key;
	}

	public void bindDataId(DataObject key)
	{
		this.key = key;
	}

	public void dataIdChanged(DataObject key)
	{
		this.key = key;
	}

	public void rebind(DataObject key)
	{
		this.key = key;
	}

	public void setDataId(DataObject key)
	{
		this.key = key;
	}

	public void attachData(DataObject key)
	{
		this.key = key;
	}

	public void bindData(DataObject key)
	{
		this.key = key;
	}

	// alias names the record classes call

	public void attachKey(DataObject key)
	{
		this.key = key;
	}

	public void setKeyData(DataObject key)
	{
		this.key = key;
	}

	public void updateDataId(DataObject key)
	{
		this.key = key;
	}
}
