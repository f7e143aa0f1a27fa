/*
 * Gives callers a DbException-based API over a single CalviBexEntity. Key accessors and the
 * insert, retrieve and delete calls go straight to the entity. DataException is wrapped in
 * DbException, while EmptyStackException and NoSuchElementException are rethrown unchanged. Every
 * constructor also resets the shared CalviBexEntity table prefix from DbState.
 */
package app.calvibex;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

import wrapper.BaseWrapper;
import wrapper.RowWrapper;

/**
 * Wraps one CalviBexEntity and turns its DataException into DbException.
 */
public class CalviBexWrapper extends BaseWrapper
    implements RowWrapper
{

    public CalviBexWrapper()
    {
        d_CalviBexEntity = new CalviBexEntity();
        // The table prefix is static, so each new wrapper resets it for every CalviBexEntity from
        // the current DbState schema prefix.
        CalviBexEntity.setTablePrefix(DbState.getSchemaPrefix());
    }

    public CalviBexWrapper(CalviBexId dataId, DbConnection conx)
    {
        d_CalviBexEntity = new CalviBexEntity(dataId, conx);
        CalviBexEntity.setTablePrefix(DbState.getSchemaPrefix());
    }

    public CalviBexWrapper(DbConnection conx)
    {
        d_CalviBexEntity = new CalviBexEntity(conx);
        CalviBexEntity.setTablePrefix(DbState.getSchemaPrefix());
    }

    public CalviBexWrapper(CalviBexId dataId)
    {
        d_CalviBexEntity = new CalviBexEntity(dataId);
        CalviBexEntity.setTablePrefix(DbState.getSchemaPrefix());
    }

    public String getElemKey()
    {
        return d_CalviBexEntity.getElemKey();
    }

    public String getTaskKey()
    {
        return d_CalviBexEntity.getTaskKey();
    }

    public void setElemKey(String newElemKey)
    {
        d_CalviBexEntity.setElemKey(newElemKey);
    }

    public void setTaskKey(String newTaskKey)
    {
        d_CalviBexEntity.setTaskKey(newTaskKey);
    }

    /**
     * Any DataException from the entity, including the null and length checks on the keys, reaches
     * the caller as a DbException; when batching, the entity only queues the call.
     */
    public void insertRow()
        throws DbException
    {
        try
        {
            d_CalviBexEntity.insertRow();
        }
        catch(DataException ex)
        {
            throw new DbException(ex);
        }
        catch(EmptyStackException esx)
        {
            throw esx;
        }
        catch(NoSuchElementException nsx)
        {
            throw nsx;
        }
    }

    public void retrieveRow()
        throws DbException
    {
        try
        {
            d_CalviBexEntity.retrieveRow();
        }
        catch(DataException ex)
        {
            throw new DbException(ex);
        }
        catch(EmptyStackException esx)
        {
            throw esx;
        }
        catch(NoSuchElementException nsx)
        {
            throw nsx;
        }
    }

    public void deleteRow()
        throws DbException
    {
        try
        {
            d_CalviBexEntity.deleteRow();
        }
        catch(DataException ex)
        {
            throw new DbException(ex);
        }
        catch(EmptyStackException esx)
        {
            throw esx;
        }
        catch(NoSuchElementException nsx)
        {
            throw nsx;
        }
    }

    public DbSession getConnection()
    {
        // A new DbSession is created on each call around the connection the entity resolves at
        // that moment.
        return new DbSession(d_CalviBexEntity.getConnection());
    }

    public void setConnection(DbSession conx)
    {
        // Sets the class-wide default. This affects every CalviBexEntity without its own
        // connection, not only this wrapper.
        CalviBexEntity.setDefaultConnection(conx.getConnectionHandle());
    }

    /**
     * The wrapped entity, assigned only in the constructors and never replaced.
     */
    private CalviBexEntity d_CalviBexEntity;
}
