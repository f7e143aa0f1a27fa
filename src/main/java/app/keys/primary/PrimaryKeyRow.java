/*
 * Holds one String primary key value with a single change flag. setPrimaryKey reports to the
 * listener only while tracking is on; updatePrimaryKey always flags the column, marks the object
 * changed and reports. equals compares the key values and treats two nulls as equal.
 */
package app.keys.primary;

import data.DataObject;

import java.io.Serializable;

/** 
 * Key object holding a single primary key value.
 */

public class PrimaryKeyRow
	extends DataObject
	implements Cloneable, Serializable
{
	private java.lang.String primaryKey = null;
	/**
	 * One flag per key column, index 0 for primaryKey; cleared by setChanged(false).
	 */
	boolean[] changedFlags = {false};
	
	// *******  constructors ***********
	public PrimaryKeyRow()
	{
		super();
	}
	
	public PrimaryKeyRow(java.lang.String value)
	{
		setPrimaryKey(value);
	}
	
	void setPrimaryKey(java.lang.String value)
    {
    	if(tracked)
    	{
    		java.lang.String oldval = primaryKey;
    		primaryKey = value;
			listener.onPropertyChange("primkey", oldval, value);
		}
		else
			primaryKey = value;
    }

	/**
	 * Only the key value is copied; the new object starts with its own all-false flag array.
	 */
	public java.lang.Object clone()
    {
    	PrimaryKeyRow obj = new PrimaryKeyRow();
    	obj.primaryKey = primaryKey;
    	return obj;
    }

	/**
	 * Identical references, including both null, are equal; one null gives false; otherwise
	 * String.equals decides, so "K1" matches "K1" but not null.
	 */
	public boolean equals(java.lang.Object obj)
	{
		boolean retVal = true;

		if(!(obj instanceof PrimaryKeyRow))
		{
			return false;
		}

    	PrimaryKeyRow obj2 = (PrimaryKeyRow)obj;
    	
    	if(primaryKey != obj2.primaryKey)
    	{
    		if((primaryKey == null) || (obj2.primaryKey == null))
    		{
    			return false;
    		}
    		else if(!primaryKey.equals(obj2.primaryKey))
			{
				return false;
			}
    	}
    	
    	return retVal;
	}
	
	public java.lang.Object[] getKeyValues()
	{
		return new Object[]{getPrimaryKey()};
	}

	public java.lang.String[] getKeyStrings()
	{
		return new String[]{getPrimaryKey()};
	}
	
	public java.lang.String getPrimaryKey()
	{
		return primaryKey;
	}

	public boolean hasGeneratedKey()
	{
		return false;
	}
	
	/**
	 * False resets all flags before reaching the base class; true leaves them set.
	 */
	public void setChanged(boolean flag)
	{
		if(!flag)
			for(int i = 0; i < changedFlags.length; i++)
				changedFlags[i] = false;
		super.setChanged(flag);
	}
	
	/**
	 * Flags, marks changed and notifies regardless of tracking, so a listener must already be set.
	 */
	public void updatePrimaryKey(java.lang.String value)
    {
		java.lang.String oldval = primaryKey;
		changedFlags[0] = true;
		
		primaryKey = value;
		
		setChanged(true);
		listener.onPropertyChange("primkey", oldval, value);
    }

	public String toString()
	{
		return formatKey(".");
	}
	
	/**
	 * With one value the delimiter has no use; String.valueOf turns a null key into "null".
	 */
	public String formatKey(String delim)
	{
		return String.valueOf(getPrimaryKey());
	}	
}
