package app.mail;

import data.DataObject;

import java.io.Serializable;

/**
 * Primary key made of a single String value, so the key arrays below always have exactly one
 * element.
 */
public class StringKey extends DataObject implements Cloneable, Serializable{

	// MEMBERS 

	/**
	* This is the key.
	*/
	private String key;

	// CONSTRUCTORS

	/**
	* Creates a new key.
	*/
	public StringKey()
	{
		key = null;
		// Replaces the field-initialised array with a fresh one-element array; index 0 is the only
		// slot, set by updateKey.
		dirtyFlags = new boolean[1];
		dirtyFlags[0] = false;
	}

	/**
	* Creates a new key.
	* @param key - The primary key.
	*/
	public StringKey(String key)
	{
		super();
		setKey(key);
	}

	// UTILITIES

	/**
	* Changes the primary key value.
	* @param keyVal - The new key value.
	*/
	void setKey(String keyVal)
	{
		// A change is journaled only while recording is on, so setting the key from the
		// constructor is not logged unless recording is already active.
		if(recording){
			String keyOldVal = key;

			key = keyVal;

			// Journal the change.
			journal.logChange("primkey",keyOldVal,keyVal);
		} else {
			key = keyVal;
		}
	}

	// SYSTEM INTERFACE

	public Object clone()
	{
		// Only the key value is copied; the clone's dirty flags start out false.
		StringKey myClone = new StringKey();
		myClone.key = key;

		return myClone;
	}

	public boolean equals(Object obj)
	{
		if(!(obj instanceof StringKey))
			return false;

		StringKey cObj = (StringKey) obj;
		// Same reference, including two null keys, counts as equal; a null on only one side never
		// does.
		if(key != cObj.key){
			if((key == null) || (cObj.key == null))
				return false;

			if(!key.equals(cObj.key))
				return false;
		}

		return true;
	}

	// INTERFACE DataObject

	/**
	* Returns the Primary Key attribute values.
	* @return An array of values.
	*/
	public Object[] getKeyValues()
	{
		return new Object[] { getKey()};
	}

	/**
	* Returns the Primary Key String values.
	* @return An array of string values.
	*/
	public String[] getKeyStrings()
	{
		return new String[] { getKey()};
	}

	/**
	* Returns the value of the primary key.
	* @return The primary key value.
	*/
	public String getKey()
	{
		return key;
	}

	/**
	* The primary key can never be NULL.
	* @return False - the primary key can not be NULL.
	*/
	public boolean isNullable()
	{
		return false;
	}

	// INHERITED METHODS

	public void setDirty(boolean dirty)
	{
		// Reset the internal flags if we're cleaning out the dirty flag.
		if(!dirty){
			// Only clearing resets the per-field flags; marking dirty leaves them as they are.
			for(int i=0;i<dirtyFlags.length;i++)
				dirtyFlags[i]=false;
		}

		super.setDirty(dirty);
	}

	// CUSTOM METHODS

	/**
* Updates the primary key name.
* @param keyVal - The new name of the key.
	*/
	public void updateKey(String keyVal)
	{
		// Unlike setKey, this always marks the key dirty and always journals, whether or not
		// recording is on.
		String keyOldVal = key;

		dirtyFlags[0] = true;
		key = keyVal;
		setDirty(true);

		// Journal the change.
		journal.logChange("primkey",keyOldVal,keyVal);
	}

	/**
* Returns a string representation of the key.
*/
	public String toString()
	{
		return formatKey(".");
	}

	/**
	* Returns a string representation of the key.
	* @param delimiter - The delimiter used in between key values.
	* @return The string formatted key.
	*/
	public String formatKey(String delimiter)
	{
		// With one key value there is nothing to separate, so the delimiter has no effect; a null
		// key is formatted as "null".
		return String.valueOf(getKey());
	}

	/** Flags if the primary key value was updated. */
	boolean dirtyFlags[] = { false };

}
