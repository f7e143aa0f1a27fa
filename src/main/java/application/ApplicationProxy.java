/*
 * Exposes one obsario row to callers through ProxyContract by delegating every accessor and
 * persistence call to a private ApplicationRecord. Each constructor builds the record and then
 * copies DbState's schema prefix into ApplicationRecord's class-wide prefix, so creating any proxy
 * resets the prefix used by all records. The persistence methods turn the record's DataException
 * into DbException, while the two java.util exceptions pass through unchanged.
 */
package application;

import app.common.DbSession;
import app.common.DbState;
import app.common.DbException;

import data.DbConnection;
import data.DataException;

import proxy.ProxyBase;
import proxy.ProxyContract;

 public class ApplicationProxy extends ProxyBase implements ProxyContract
{
	private ApplicationRecord record;

	public ApplicationProxy()
	{
		record = new ApplicationRecord();
		ApplicationRecord.setSchemaPrefix(DbState.getSchemaPrefix());
	}

	public ApplicationProxy(PrimaryKey dataId, DbConnection conn)
	{
		record = new ApplicationRecord(dataId, conn);
		ApplicationRecord.setSchemaPrefix(DbState.getSchemaPrefix());
	}

	public ApplicationProxy(DbConnection conn)
	{
		record = new ApplicationRecord(conn);
		ApplicationRecord.setSchemaPrefix(DbState.getSchemaPrefix());
	}

	public ApplicationProxy(PrimaryKey dataId)
	{
		record = new ApplicationRecord(dataId);
		ApplicationRecord.setSchemaPrefix(DbState.getSchemaPrefix());
	}

	public String getParam()
	{
		return record.getParam();
	}

	public String getPgName()
	{
		return record.getPgName();
	}

	public String getPrimaryKey()
	{
		return record.getPrimaryKeyValue();
	}

	public boolean isChanged()
	{
		return record.isChanged();
	}

	public void setParam(String param)
	{
		record.setParam(param);
	}

	public void setPgName(String pgName)
	{
		record.setPgName(pgName);
	}

	public void setPrimaryKey(String key)
	{
		record.setPrimaryKey(key);
	}

	/**
	 * The add, update, retrieve and delete wrappers share this shape: only DataException is
	 * wrapped in DbException, so callers see one checked exception type.
	 */
	public void add() throws DbException
	{
		try
		{
			record.add();
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
		catch (java.util.EmptyStackException stacke)
		{
			throw (stacke);
		}
		catch (java.util.NoSuchElementException noele)
		{
			throw (noele);
		}
	}

	public void update() throws DbException
	{
		try
		{
			record.update();
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
		catch (java.util.EmptyStackException stacke)
		{
			throw (stacke);
		}
		catch (java.util.NoSuchElementException noele)
		{
			throw (noele);
		}
	}

	public void retrieve() throws DbException
	{
		try
		{
			record.retrieve();
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
		catch (java.util.EmptyStackException stacke)
		{
			throw (stacke);
		}
		catch (java.util.NoSuchElementException noele)
		{
			throw (noele);
		}
	}

	public void delete() throws DbException
	{
		try
		{
			record.delete();
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
		catch (java.util.EmptyStackException stacke)
		{
			throw (stacke);
		}
		catch (java.util.NoSuchElementException noele)
		{
			throw (noele);
		}
	}

	/**
	 * A new DbSession wraps the record's resolved connection on each call, so two calls give two
	 * different session objects.
	 */
	public DbSession getConnection()
	{
		return ( new DbSession(record.getConnection()));
	}

	/**
	 * Sets ApplicationRecord's static default connection, so it affects every record that has no
	 * local connection, not only this proxy's.
	 */
	public void setConnection(DbSession conn)
	{
		ApplicationRecord.setDefaultConnection(conn.getConnectionHandle());
	}


	/**
	 * The copy shares the local connection and gets a cloned key; pgName and param go through the
	 * setters, which flag those columns as changed on the copy's record.
	 */
	public Object copy()
	{
		ApplicationProxy copy =  new ApplicationProxy( (PrimaryKey)record.getPrimaryKey().clone(), record.getLocalConnection());
      copy.setPgName(record.getPgName());
      copy.setParam(record.getParam());
		return copy;
	}
}
