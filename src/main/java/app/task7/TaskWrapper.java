package app.task7;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import db2.ProductAccess;
import db2.ProductDatabase;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Wrapper for connection-less access to the table task.
 * It delegates to a Task object and its TaskKey class.
 */
public class TaskWrapper extends ProductDatabase implements ProductAccess
{

  private Task delegate;

  /**
   * Creates a default instance of TaskWrapper with a new Task.
   */
  public TaskWrapper()
  {
    delegate = new Task();
    // The schema prefix is static on Task, so every constructor except TaskWrapper(Task) resets it
    // for all Task instances, not only this delegate.
    Task.setSchemaPrefix(DbState.getSchemaPrefix());
  }


  /**
   * Creates a TaskWrapper with the supplied Task.
   * @param task a Task to use as delegate
   */
  public TaskWrapper(Task task)
  {
    delegate = task;
  }


  /**
   * Constructs a TaskWrapper with the supplied TaskKey instance
   * and associates it with a DbConnection to use.
   * @param key a TaskKey to retrieve the record with
   * @param conn a DbConnection which is already open.
   */
  public TaskWrapper(TaskKey key, DbConnection conn)
  {
    delegate = new Task(key, conn);
    Task.setSchemaPrefix(DbState.getSchemaPrefix());
  }


  /**
   * Constructs a TaskWrapper and associates it with a DbConnection to use.
   * @param conn a DbConnection which is already open.
   */
  public TaskWrapper(DbConnection conn)
  {
    delegate = new Task(conn);
    Task.setSchemaPrefix(DbState.getSchemaPrefix());
  }


  /**
   * Constructs a TaskWrapper with the supplied TaskKey instance.
   * @param key a TaskKey to retrieve the record with
   */
  public TaskWrapper(TaskKey key)
  {
    delegate = new Task(key);
    Task.setSchemaPrefix(DbState.getSchemaPrefix());
  }




	/**
	 * Returns whether the delegate Task has been modified.
	 * @return a boolean value for the status of the Bean
	 */
  public boolean isActive()
  {
    return delegate.isModified();
  }



	/**
	 * Fetches @return the value of the field description.
	 */
  public String getCode()
  {
    // Returns the description field, which setNote writes. getNote reads result, which setCode
    // writes, so a value set through one name is read back through another.
    return delegate.getDescription();
  }


	/**
	 * Fetches @return the value of the field state.
	 */
  public String getName()
  {
    // Returns state, which setOwner writes. setName writes primkey, which getOwner reads back.
    return delegate.getState();
  }


	/**
	 * Fetches @return the value of the field title.
	 */
  public String getTitle()
  {
    return delegate.getTitle();
  }

  /**
   * Fetches @return the value of the field primkey.
   */
  public String getOwner()
  {
    return delegate.getPrimkey();
  }


	/**
	 * Fetches @return the value of the field result.
	 */
  public String getNote()
  {
    return delegate.getResult();
  }


	/**
	 * Sets the value of the field description.
	 * @param newL the new value assign to description.
	 */
  public void setNote(String newL)
  {
    delegate.setDescription(newL);
  }


	/**
	 * Sets the value of the field state.
	 * @param newL the new value to assign.
	 */
  public void setOwner(String newL)
  {
    delegate.setState(newL);
  }


	/**
	 * Sets the value of the field title.
	 * @param newL the new value assign to title.
	 */
  public void setTitle(String newL)
  {
    delegate.setTitle(newL);
  }


	/**
	 * Sets the value of the field primkey.
	 * @param newL the new value assign to primkey.
	 */
  public void setName(String newL)
  {
    delegate.setPrimkey(newL);
  }


	/**
	 * Sets the value of the field result.
	 * @param newL the new value assign to result.
	 */
  public void setCode(String newL)
  {
    delegate.setResult(newL);
  }



  /**
   * Performs a reload of connectionless object
   * @exception DbException if the reload fails for any reason
   */
  public void reload() throws DbException
  {
    try
    {
      delegate.retrieve();
      return;
    }
    catch(EmptyStackException pnde)
    {
      // Only DataException is converted to DbException; these two unchecked exceptions, like any
      // other runtime exception, reach the caller unchanged.
      throw pnde;
    }
    catch(NoSuchElementException nse)
    {
      throw nse;
    }
    catch(DataException de)
    {
      throw new DbException(de);
    }

  }



  /**
   * Saves changes to the connectionless object
   * @exception DbException if record not be saved
   */
  public void save() throws DbException
  {
    try
    {
      delegate.update();
      return;
    }
    catch(EmptyStackException pnde)
    {
      throw pnde;
    }
    catch(NoSuchElementException nse)
    {
      throw nse;
    }
    catch(DataException de)
    {
      throw new DbException(de);
    }

  }



  /**
   * Commits the connectionless object
   * @exception DbException on error
   */
  public void commit() throws DbException
  {
    try
    {
      delegate.add();
      return;
    }
    catch(EmptyStackException pnde)
    {
      throw pnde;
    }
    catch(NoSuchElementException nse)
    {
      throw nse;
    }
    catch(DataException de)
    {
      throw new DbException(de);
    }

  }



  /**
   * Performs an delete on connectionless object
   * @exception DbException on error
   */
  public void delete() throws DbException
  {
    try
    {
      delegate.delete();
      return;
    }
    catch(EmptyStackException pnde)
    {
      throw pnde;
    }
    catch(NoSuchElementException nse)
    {
      throw nse;
    }
    catch(DataException de)
    {
      throw new DbException(de);
    }

  }



  /**
   * Gets a DbSession holding the snapshot of the connection-less object.
   * @return the snapshot wrapped in a DbSession
   */
  public DbSession getSnapshot()
  {
    return new DbSession( delegate.getConnection() );
  }


	/**
	 * Sets the snapshot for the connection-less object
	 * @param session A DbSession containing the snapshot
	 */
  public void setSnapshot(DbSession session)
  {
    // This is a static call on Task, not on the delegate, so the snapshot applies at class level.
    Task.setSharedConnection( session.getConnectionHandle() );
  }


  /**
   * Converts a Vector of normal Task classes into a Vector of TaskWrapper classes.
   * @param oldVect a vector of Records of their actual type.
   */
  public static void wrapAll(Vector oldVect)
  {
    // Replaces elements in place. Every element must be a Task or the cast throws
    // ClassCastException; an empty Vector is left as is.
    int nCount = oldVect.size();
    for (int i = 0;  i < nCount; i++)
    {
      oldVect.setElementAt(new TaskWrapper((Task)oldVect.elementAt(i)),i);
    }
  }


	public java.sql.Date getStart() {
    // A null start from the delegate gives null. The millisecond value is copied unchanged.
    java.util.Date dt = delegate.getStart();
		return dt == null ? null : new java.sql.Date(dt.getTime());
	}


	public java.sql.Date getEnd() {
    java.util.Date dt = delegate.getEnd();
		return dt == null ? null : new java.sql.Date(dt.getTime());
	}


	public void setEnd(java.sql.Date newL) {
      // A null argument throws NullPointerException before the delegate is touched.
      java.sql.Timestamp ts = new java.sql.Timestamp(newL.getTime());
      delegate.setEnd(ts);
	}


	public void setStart(java.sql.Date newL) {
      java.sql.Timestamp ts = new java.sql.Timestamp(newL.getTime());
      delegate.setStart(ts);
	}

}
