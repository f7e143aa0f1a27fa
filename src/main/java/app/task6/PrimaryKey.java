/*
 * Holds a single string key value for a record and tracks changes to it. setPrimaryKey marks the
 * value dirty and always publishes a "primkey" change to eventSink. setKeyValue, used by the
 * String constructor, publishes only when eventsEnabled and leaves dirty state alone.
 * setDirty(false) clears the local dirtyFlags before passing the state on to DataObject.
 */
package app.task6;

import data.DataObject;

import java.io.Serializable;

public class PrimaryKey extends DataObject implements Cloneable, Serializable
{
    
    private String primaryKey;
    /**
     * One flag per key column; index 0 is the only column.
     */
    boolean[] dirtyFlags = { false };
        
    // Multiple constructors

    public PrimaryKey()
    {
        primaryKey = null;
    }

    public PrimaryKey(String key)
    {
        setKeyValue(key);
    }

    void setKeyValue(String key)
    {
        if (eventsEnabled)
        {
            String oldValue = primaryKey;
            primaryKey = key;
            eventSink.publish("primkey",oldValue,key);
            return;
        }
        primaryKey = key;
    }

    // Utility methods
    public Object clone()
    { 
        PrimaryKey theCopy = new PrimaryKey();
        theCopy.primaryKey = primaryKey;
        return(theCopy);
    }

    public boolean equals(Object o)
    {
        if(!(o instanceof PrimaryKey))
        {
            return(false);
        }
        PrimaryKey other = (PrimaryKey)o;
        // Identical references, including both null, fall through to true; otherwise a single null
        // gives false and two strings are compared with equals.
        if(primaryKey != other.primaryKey)
        {
            if(primaryKey == null || other.primaryKey == null)
            {
                return(false);
            }
        if(!primaryKey.equals(other.primaryKey))
            return(false);
        }
        return(true);
    }

    public Object[] getKeyValues()
    {
        return (new Object[] { getPrimaryKey()});
    }

    public String[] getKeyStrings()
    {
        return (new String[] { getPrimaryKey()});
    }

    // Accessor methods for the object.
    public String getPrimaryKey()
    {
        return primaryKey;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public void setDirty(boolean dirty)
    {
        if(!dirty)
        {
            for(int i=0;i<dirtyFlags.length;i++)
                dirtyFlags[i] = false;
        }

        super.setDirty(dirty);
    }

    // Mutator methods for the object.
    public void setPrimaryKey(String key)
    {
        String oldValue = primaryKey;
        dirtyFlags[0] = true;
        primaryKey = key;
        setDirty(true); 

        eventSink.publish("primkey",oldValue,key);
    }

    // string representations of the object
    public String toString()
    {
        return format(".");
    }
    
    public String format(String delim)
    {
            String value =  getPrimaryKey();
            // String.valueOf turns a null key into the text "null"; the delimiter is not used
            // because there is only one column.
            return String.valueOf(value);
    }   
}
