/*
 * Holds the single primkey value that identifies an obsario row, with a one-element dirty flag.
 * updateKey is the editing path: it flags the key dirty, marks it modified and always logs, while
 * setKeyValue, used by the String constructor and by ApplicationRecord.applyPrimaryKey, only
 * stores the value and logs when tracing.
 */
package application;

import data.DataObject;

import java.io.Serializable;

public class PrimaryKey extends DataObject
	implements Cloneable, Serializable
{
	private String keyValue;

	// change flag for the key column
	boolean[] dirty;

	public PrimaryKey()
	{
      keyValue = null;
      dirty = new boolean[1];
		dirty[0] = false;
	}

   public PrimaryKey( String keyVal )
   {
      keyValue = null;
      dirty = new boolean[1];
      dirty[0] = false;
      setKeyValue( keyVal );
   }

	void setKeyValue( String val )
	{
	   if ( tracing ) 	{
         String oldval = keyValue;
			keyValue = val;
			changeSink.logChange("primkey", oldval, keyValue);
      }
	   else
		keyValue = val;
	}

   /**
    * Only the value is copied; the clone's dirty flag starts false.
    */
   public Object clone()
   {
      PrimaryKey returnMe = new PrimaryKey();
      returnMe.keyValue = keyValue;
      return returnMe;
   }

   /**
    * Null-safe: two null values are equal, but one null and one non-null value are not.
    */
   public boolean equals(Object ob)
   {
       if ( !(ob instanceof PrimaryKey)   )
	      return false;

	   PrimaryKey pk = (PrimaryKey)ob;

	   // same instance?
	   if ( keyValue != pk.keyValue ) 	{
	      // is either null?
	      if (( keyValue == null ) || (pk.keyValue == null )) 	{
	         return false;
	      }

	      // else both non null, compare
	      if( ! keyValue.equals(pk.keyValue)   )
	         return false;

	   }
	   return true;
   }


	public Object[] getValues()
	{
		return new Object[] {getKeyValue()};
	}

	public String[] getStringValues()
	{
		return new String[] {getKeyValue()};
	}

	public String getKeyValue()
	{
		return keyValue;
	}

	public boolean isGenerated()	{
		return false;
	}

	public void setModified(boolean val)
    {
		// False clears the dirty flag before the base class is told; true leaves it as it is.
		if ( val == false )  {
			for (int x=0; x < dirty.length; x++)
				dirty[x] = false;
		}
		super.setModified(val);
	}


	public void updateKey( String val )
	{
	   String oldval = keyValue;
		dirty[0] = true;
		keyValue = val;
		setModified(true);
	    changeSink.logChange("primkey", oldval, keyValue);
   }

	public String toString()
	{
		return (format("."));
   }

	public String format(String delim)
	{
		// The delimiter is unused because there is only one column; String.valueOf makes a null
		// key read "null".
		return (String.valueOf(getKeyValue()));
	}

}
