/*
 * Holds a single String key value together with a one-element change flag. setPrimaryKey notifies
 * the listener only when tracking is on, while updatePrimaryKey always sets the flag, marks the
 * object changed and notifies. Equality compares key values and treats two nulls as equal.
 */
package app.keys.alternate;

import data.DataObject;

import java.io.Serializable;

/** 
 * Key object holding a single primary key value.
 */

public class PrimaryKeyRowAlt
	extends DataObject
	implements Cloneable, Serializable
{
	private java.lang.String primaryKey = null;
	/**
	 * Index 0 belongs to primaryKey; setChanged(false) clears it.
	 */
	boolean[] changedFlags = {false};
	
	// *******  constructors ***********
	public PrimaryKeyRowAlt()
	{
		super();
	}
	
	public PrimaryKeyRowAlt(java.lang.String value)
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
	 * Copies only the key value; the copy gets a fresh all-false flag array.
	 */
	public java.lang.Object clone()
    {
    	PrimaryKeyRowAlt obj = new PrimaryKeyRowAlt();
    	obj.primaryKey = primaryKey;
    	return obj;
    }

	/**
	 * Same reference or both null counts as equal; exactly one null gives false; otherwise
	 * String.equals decides, so "A" equals "A" but null does not equal "A".
	 */
	public boolean equals(java.lang.Object obj)
	{
		boolean retVal = true;

		if(!(obj instanceof PrimaryKeyRowAlt))
		{
			return false;
		}

    	PrimaryKeyRowAlt obj2 = (PrimaryKeyRowAlt)obj;
    	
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
	 * Passing false clears every flag first; passing true leaves the flags as they are.
	 */
	public void setChanged(boolean flag)
	{
		if(!flag)
			for(int i = 0; i < changedFlags.length; i++)
				changedFlags[i] = false;
		super.setChanged(flag);
	}
	
	/**
	 * Works whether or not tracking is on, and needs a listener to be set.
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
	 * The delimiter is unused since there is one value; a null key formats as "null".
	 */
	public String formatKey(String delim)
	{
		return String.valueOf(getPrimaryKey());
	}	
}
