package calvibex;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

import linkdb.LinkAccess;
import linkdb.LinkDatabase;

/**
 * Bean facade over a CalviBex link row. Data-level failures surface as DbException.
 */
public class CalviBexBean extends LinkDatabase implements LinkAccess
{
    private CalviBex calviBex;

    // multiple CTOR for usecases
    
    public CalviBexBean()
    {
        this.calviBex = new CalviBex();
        // setTablePrefix is static, so this resets the prefix for every CalviBex instance.
        calviBex.setTablePrefix(DbState.getSchemaPrefix());

    }

    public CalviBexBean(CalviBexKey key, DbConnection con)
    {
        this.calviBex = new CalviBex(key, con);
        calviBex.setTablePrefix(DbState.getSchemaPrefix());
 
    }

    public CalviBexBean(DbConnection con)
    {
        this.calviBex = new CalviBex(con);
        calviBex.setTablePrefix(DbState.getSchemaPrefix());
 
    }

    public CalviBexBean(CalviBexKey key)
    {
        this.calviBex = new CalviBex(key);
        calviBex.setTablePrefix(DbState.getSchemaPrefix());

    }

    
    // GETTERS AND SETTERS

    public String getElemKey()
    {
        return this.calviBex.getElemKey();
    }

    public String getTaskKey()
    {
        return this.calviBex.getTaskKey();
    }

    public void setElemKey(String key)
    {
        this.calviBex.setElemKey(key);
    }

    public void setTaskKey(String key)
    {
        this.calviBex.setTaskKey(key);
    }

    
    // Behavioral methods:
    // methods that provide an interface for the Control subsystem 
    // to change the data that is managed by the Data subsystem.

    // Data-level exceptions are wrapped in DbException
    public void insertRow() throws DbException
    {
        try
        {
            this.calviBex.insertRow();
        }
        catch(DataException ex)
        {
            throw new DbException(ex);
        }
        catch(EmptyStackException STDEx)
        {
            // Runtime exceptions pass through unwrapped.
            throw STDEx;
        }
        catch(NoSuchElementException e)
        {
            throw e;
        }
    }

    public void retrieveRow() throws DbException
    {
        try
        {
            // Loads the row matching the current key and fails if no row matches.
            this.calviBex.retrieveRow();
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

    public void deleteRow() throws DbException
    {
        try
        {
            this.calviBex.deleteRow();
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

    // Snapshot methods:
    // methods that provide a way to save and restore a set of 
    // Data subsystem objects.

    public DbSession getConnection()
    {
        // Each call builds a new session around the connection resolved at that moment: direct,
        // then default, then current.
        return (new DbSession(calviBex.getConnection()));
    }

    // Sets the default CalviBex connection from the session
    public void setConnection(DbSession session)
    {
        // Because the default is static, it applies to every CalviBex that has no direct
        // connection.
        CalviBex.setDefaultConnection(session.getConnectionHandle());
    }

}
