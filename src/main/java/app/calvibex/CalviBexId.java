/*
 * Holds the two string key values of a CALVIBEX row and records which of them changed. Public
 * setters flag the column, raise the inherited changed state and fire a property change through
 * changeSupport. The package-level assign methods leave the flags alone and fire only when
 * notifying is set; CalviBexEntity uses them when loading a row.
 */
package app.calvibex;

import data.DataObject;

import java.io.Serializable;

/**
 * Key of a CALVIBEX row. changedFlags[0] tracks elemKey and changedFlags[1] tracks taskKey.
 */
public class CalviBexId extends DataObject
    implements Cloneable, Serializable
{

    public CalviBexId()
    {
        elemKey = null;
        taskKey = null;
        changedFlags = (new boolean[] {
            false, false
        });
    }

    /**
     * Keys are set through the assign methods, so a new id built with values starts with no column
     * flagged as changed.
     */
    public CalviBexId(String newElemKey, String newTaskKey)
    {
        elemKey = null;
        taskKey = null;
        changedFlags = (new boolean[] {
            false, false
        });
        assignElemKey(newElemKey);
        assignTaskKey(newTaskKey);
    }

    void assignElemKey(String newElemKey)
    {
        if(notifying)
        {
            String oldValue = elemKey;
            elemKey = newElemKey;
            changeSupport.firePropertyChange("elemkey", oldValue, newElemKey);
        } else
        {
            elemKey = newElemKey;
        }
    }

    void assignTaskKey(String newTaskKey)
    {
        if(notifying)
        {
            String oldValue = taskKey;
            taskKey = newTaskKey;
            changeSupport.firePropertyChange("taskkey", oldValue, newTaskKey);
        } else
        {
            taskKey = newTaskKey;
        }
    }

    /**
     * Copies both keys into a fresh id whose flags start all false, whatever this id's flags were.
     */
    public Object clone()
    {
        CalviBexId newObject = new CalviBexId();
        newObject.elemKey = elemKey;
        newObject.taskKey = taskKey;
        return newObject;
    }

    /**
     * For each key, identical references (including both null) match, a single null never matches,
     * and otherwise String.equals decides.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof CalviBexId))
            return false;
        CalviBexId otherObj = (CalviBexId)obj;
        if(elemKey != otherObj.elemKey)
            if(elemKey == null || otherObj.elemKey == null)
                return false;
            else
            if(!elemKey.equals(otherObj.elemKey))
                return false;
        if(taskKey != otherObj.taskKey)
            if(taskKey == null || otherObj.taskKey == null)
                return false;
            else
            if(!taskKey.equals(otherObj.taskKey))
                return false;
        return true;
    }

    public Object[] getKeyValues()
    {
        return (new Object[] {
            getElemKey(), getTaskKey()
        });
    }

    public String[] getKeyStrings()
    {
        return (new String[] {
            getElemKey(), getTaskKey()
        });
    }

    public String getElemKey()
    {
        return elemKey;
    }

    public String getTaskKey()
    {
        return taskKey;
    }

    public boolean isKeyed()
    {
        return false;
    }

    public boolean isSequenced()
    {
        return false;
    }

    public void setElemKey(String newElemKey)
    {
        String oldValue = elemKey;
        changedFlags[0] = true;
        elemKey = newElemKey;
        setChangedFlag(true);
        changeSupport.firePropertyChange("elemkey", oldValue, newElemKey);
    }

    /**
     * Only false resets the per-column flags; true leaves them as the setters left them.
     */
    public void setChangedFlag(boolean isChanged)
    {
        if(!isChanged)
        {
            for(int i = 0; i < changedFlags.length; i++)
                changedFlags[i] = false;

        }
        super.setChangedFlag(isChanged);
    }

    public void setTaskKey(String newTaskKey)
    {
        String oldValue = taskKey;
        changedFlags[1] = true;
        taskKey = newTaskKey;
        setChangedFlag(true);
        changeSupport.firePropertyChange("taskkey", oldValue, newTaskKey);
    }

    public String toString()
    {
        return joinKeys(".");
    }

    /**
     * Same format as CalviBexEntity.joinKeys: ("E1", null) with "." gives "E1.null".
     */
    public String joinKeys(String separator)
    {
        return new String(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(getElemKey())))).append(separator).append(getTaskKey())));
    }

    private String elemKey;
    private String taskKey;
    boolean changedFlags[];
}
