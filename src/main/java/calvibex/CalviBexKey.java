/*
 * Holds the two-part key, elemkey and taskkey, of a CALVIBEX row. The public setters record a
 * per-column dirty flag, mark the key dirty and always publish the change to eventSink. The raw
 * setters, used by the two-argument constructor and by CalviBex when loading rows, publish only
 * when eventsEnabled and leave dirty state untouched. setDirty(false) clears the column flags
 * before passing the state to DataObject, and CalviBex.setDataId sets them all.
 */
package calvibex;

import data.DataObject;

import java.io.Serializable;

public class CalviBexKey extends DataObject implements Cloneable, Serializable
{
    
    private String elemKey;
    private String taskKey;
    /**
     * Index 0 tracks elemkey and index 1 taskkey.
     */
    boolean[] dirtyFlags = { false, false };


    
    // Multiple constructors

    public CalviBexKey()
    {
        elemKey = null;
        taskKey = null;

    }

    public CalviBexKey(String elemKey, String taskKey)
    {
        setElemKeyRaw(elemKey);
        setTaskKeyRaw(taskKey);
        
    }

    void setElemKeyRaw(String elemKey)
    {
        if (eventsEnabled)
        {
            String oldValue = this.elemKey;
            this.elemKey = elemKey;
            eventSink.publish("elemkey",oldValue,elemKey);
            return;
        }
        this.elemKey = elemKey;
        return;
    }

    void setTaskKeyRaw(String taskKey)
    {
        if (eventsEnabled)
        {
            String oldValue = this.taskKey;
            this.taskKey = taskKey;
            eventSink.publish("taskkey",oldValue,taskKey);
            return;
        }
        this.taskKey = taskKey;
        return;
    }

    // Utility methods

    public Object clone()
    {
        // Only the two values are copied; the copy starts with fresh flags, all false.
        CalviBexKey theCopy = new CalviBexKey();
        theCopy.elemKey = elemKey;
        theCopy.taskKey = taskKey;
        return(theCopy);
    }

    public boolean equals(Object o)
    {
        if(!(o instanceof CalviBexKey))
        {
            return(false);
        }
        CalviBexKey other = (CalviBexKey)o;
        // Each column matches when both references are equal, both null included, or when both are
        // non-null and equal by String.equals; one null and one non-null never match.
        if(elemKey != other.elemKey)
        {
            if(elemKey == null || other.elemKey == null)
            {
                return(false);
            }
        if(!elemKey.equals(other.elemKey))
            return(false);
        }
        if(taskKey != other.taskKey)
        {
             if(taskKey == null || other.taskKey == null)
            {
                return(false);
            }
        if(!taskKey.equals(other.taskKey))
            return(false);
        }
        return(true);
    }

    public Object[] getKeyValues()
    {
        return (new Object[] { getElemKey(), getTaskKey()});
    }

    public String[] getKeyStrings()
    {
        return (new String[] { getElemKey(), getTaskKey()});
    }

    // Interface accessor methods
    public String getElemKey()
    {
        return elemKey;
    }
    
    public String getTaskKey()
    {
        return taskKey;
    }
    
    public boolean isSequenced()
    {
        return(false);
    }

    public boolean isGenerated()
    {
        return(false);
    }

    /**
     * The value is marked dirty even when the new value equals the old one; setting A1 over A1
     * still sets flag 0 and publishes.
     */
    public void setElemKey(String key)
    {
        String oldValue = elemKey;
        dirtyFlags[0] = true;
        elemKey = key;
        setDirty(true); 
        eventSink.publish("elemkey",oldValue,key);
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

    public void setTaskKey(String key)
    {
        String oldValue = taskKey;
        dirtyFlags[1] = true;
        taskKey = key;
        setDirty(true); 
        eventSink.publish("taskkey",oldValue,key);
    
    }
    
    public String toString()
    {
        return format(".");
    }

    public String format(String delim)
        {
        String rec = "";
        rec = rec.concat(String.valueOf(getElemKey()));
        rec = rec.concat(String.valueOf(delim));
        rec = rec.concat(String.valueOf(getTaskKey()));
        // Keys A1 and T2 with delimiter / give A1/T2; a null key is written as the text null.
        return new String(rec);
            }
    

}
