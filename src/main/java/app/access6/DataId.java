/*
 * Holds the primkey value of one access record together with a single change flag. setPrimaryKey
 * is the load path and fires a change event only while tracking; updatePrimaryKey is the edit
 * path, which sets the flag, marks the object dirty and always fires. AccessRecord checks
 * dataId.isChanged() to decide whether to write every column.
 */
package app.access6;

import db.DataObject;

import java.io.Serializable;

public class DataId
	extends DataObject
	implements Cloneable, Serializable
{
	/**
	 * One flag for the single key column; setDataId in AccessRecord sets it directly.
	 */
	boolean[]	changedFlags = new boolean[] { false };
	private	String	primaryKey = null;
public DataId()
{
	super();
}
public DataId(String primaryKeyIn)
{
	setPrimaryKey(primaryKeyIn);
}
void setPrimaryKey(String primaryKeyIn)
{
	if (tracking) {
		String	oldKey = primaryKey;
		primaryKey = primaryKeyIn;
		eventSink.fireChange("primkey", oldKey, primaryKeyIn);
	}
	else
		primaryKey = primaryKeyIn;
}
/**
 * Copies only the key; the new id starts with its flag cleared.
 */
public Object clone()
{
	DataId		dataId = new DataId();
	dataId.primaryKey = primaryKey;
	return dataId;
}
public boolean equals(Object obj)
{
	if (!(obj instanceof DataId))
		return false;
	DataId	dataId = (DataId) obj;
	if (!(primaryKey == dataId.primaryKey)) {
		if (!(primaryKey != null && dataId.primaryKey != null)) {
			return false;
		}
		if (!(primaryKey.equals(dataId.primaryKey)))
			return false;
	}
	return true;
}
public Object[] getValues()
{
	return (new Object[] { getPrimaryKey() });
}
public String[] getValueStrings()
{
	return (new String[] { getPrimaryKey() });
}
public String getPrimaryKey() {
	return primaryKey;
}
public boolean isKeyGenerated() {
	return false;
}
/**
 * Passing false clears the key flag before the base state is set; passing true leaves it as it is.
 */
public void setDirty(boolean isChanged)
{
	if (!isChanged) {
		for (int i = 0; i < changedFlags.length; i++)
			changedFlags[i] = false;
	}
	super.setDirty(isChanged);
}
public void updatePrimaryKey(String primaryKeyIn)
{
	String oldVal = primaryKey;
	changedFlags[0] = true;
	primaryKey = primaryKeyIn;
	setDirty(true);
	eventSink.fireChange("primkey", oldVal, primaryKeyIn);
}
public String toString()
{
	return toDelimitedString(".");
}
/**
 * Ignores delim because there is only one key part; a null key yields the text "null".
 */
public String toDelimitedString(String delim)
{
	return new String(
		String.valueOf(getPrimaryKey()));
}
}
