/*
 * Exposes a Task through bean getters and setters and persistence calls. Most methods delegate
 * straight to the wrapped Task. reload, save, commit and delete turn a DataException into a
 * DbException and let EmptyStackException and NoSuchElementException propagate unchanged. Each
 * constructor that builds its own Task also sets Task's static table prefix from DbState, so the
 * prefix applies at class level; the constructor taking an existing Task leaves it as is. Snapshot
 * methods pass connections through DbSession, and setSnapshot changes Task's static default
 * connection.
 */
package app.task6;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import java.sql.Date;
import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

import db2.ProductAccess;
import db2.ProductDatabase;

public class TaskBean extends ProductDatabase implements ProductAccess
{
    private Task task;


    // CONSTRUCTORS

    public TaskBean()
    {
        this.task = new Task();
        Task.setTablePrefix(DbState.getSchemaPrefix());
    }

    public TaskBean(Task obj)
    {
        this.task = obj;
    }

    public TaskBean(PrimaryKey key, DbConnection con)
    {
        this.task = new Task(key, con);
        Task.setTablePrefix(DbState.getSchemaPrefix());
    }

    public TaskBean(DbConnection con)
    {
        this.task = new Task(con);
        Task.setTablePrefix(DbState.getSchemaPrefix());
    }

    public TaskBean(PrimaryKey key)
    {
        this.task = new Task(key);
        Task.setTablePrefix(DbState.getSchemaPrefix());
    }

    // GETTERS AND SETTERS

    public boolean isActive()
    {
        // Active here means the task has unsaved changes, as reported by isDirty.
        return this.task.isDirty();
    }

    public String getCode()
    {
        return task.getCode();
    }

    public String getName()
    {
        return task.getName();
    }

    public String getTitle()
    {
        return task.getTitle();
    }

    public String getOwner()
    {
        return task.getOwner();
    }

    public String getNote()
    {
        // The note is read from the task's result value, while setNote writes through the task's
        // setNote.
        return task.getResult();
    }

    public void setNote(String text)
    {
        this.task.setNote(text);
    }

    public void setOwner(String text)
    {
        this.task.setOwner(text);
    }

    public void setTitle(String title)
    {
        // Title changes go through updateTitle rather than a plain setter.
        this.task.updateTitle(title);
    }

    public void setName(String name)
    {
        this.task.setName(name);
    }

    public void setCode(String code)
    {
        this.task.setCode(code);
    }

    // Replaces each Task in the vector with a TaskBean wrapping it, in place.
    public static void wrapAll(Vector vec)
    {

        int n = vec.size();

        for(int i = 0; i < n; i++)
        {
            // Each element must be a Task; any other type makes the cast throw ClassCastException,
            // leaving earlier elements already replaced. For a vector of three Tasks, n is 3 and
            // indexes 0 to 2 become TaskBeans.
            TaskBean obj = new TaskBean((Task) vec.elementAt(i));
            vec.setElementAt(obj, i);
        }

    }

    public void reload() throws DbException
    {
        try
        {
            this.task.reload();
        }
        catch(DataException ex)
        {
            // The DataException is wrapped in a DbException; the two unchecked exceptions below
            // are rethrown as they are.
            throw new DbException(ex);
        }
        catch(EmptyStackException STDEx)
        {
            throw STDEx;
        }
        catch(NoSuchElementException e)
        {
            throw e;
        }
    }

    public void save() throws DbException
    {
        try
        {
            this.task.save();
        }
        catch(DataException ex)
        {
            throw new DbException(ex);
        }
        catch(EmptyStackException STDEx)
        {
            throw STDEx;
        }
        catch(NoSuchElementException e)
        {
            throw e;
        }
    }

    public void commit() throws DbException
    {
        try
        {
            this.task.commit();
        }
        catch(DataException ex)
        {
            throw new DbException(ex);
        }
        catch(EmptyStackException STDEx)
        {
            throw STDEx;
        }
        catch(NoSuchElementException e)
        {
            throw e;
        }
    }

    public void delete() throws DbException
    {
        try
        {
            this.task.delete();
        }
        catch(DataException ex)
        {
            throw new DbException(ex);
        }
        catch(EmptyStackException STDEx)
        {
            throw STDEx;
        }
        catch(NoSuchElementException e)
        {
            throw e;
        }
    }

    public DbSession getSnapshot()
    {
        // Each call builds a new DbSession around the task's current connection.
        return new DbSession(task.getConnection());
    }

    public void setSnapshot(DbSession session)
    {
        // setDefaultConnection is static on Task, so the setting is not tied to this bean's task.
        Task.setDefaultConnection(session.getConnectionHandle());
    }

    public Date getStart()
    {
        return task.getStart();
    }

    public Date getEnd()
    {
        return task.getEndDate();
    }

    public void setEnd(Date dateEnd)
    {
        task.setEnd(dateEnd);
    }

    public void setStart(Date dateStart)
    {
        task.setStart(dateStart);
    }
}
