/*
 * Bean that wraps one ProgramConfig row, passing its getters and setters through to that row and
 * mapping the four move methods onto row operations. Every constructor that builds a new row sets
 * its icon number to 100 and copies DbState's schema prefix into ProgramConfig's static table
 * prefix; the constructor that wraps an existing row does neither. The move methods let
 * EmptyStackException and NoSuchElementException pass unchanged and wrap DataException in
 * DbException.
 */
package app.config2;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import data.DbConnection;
import data.DataException;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

import beans.BeanSupport;
import beans.RowBean;

/**
* Bean representing a row in the program list table. Stores data for a
* single record.
* @see ProgramCursor
* @see ProgramConfig
*/

public class ProgramRecord extends BeanSupport implements RowBean
{
	/**
	 * The wrapped row; every accessor reads or writes through it.
	 */
	private ProgramConfig row;

	public ProgramRecord()
	{
		row = new ProgramConfig();

		row.setNicon((short)100);
		// The prefix is static on ProgramConfig, so building any record resets it for every row
		// and for the SQL ProgramCursor builds.
		ProgramConfig.setTablePrefix(DbState.getSchemaPrefix());
	}

	/**
	 * Takes the row as is: no default icon and no prefix update.
	 */
	public ProgramRecord (ProgramConfig row)
	{
		this.row = row;
	}

	public ProgramRecord(ProgramKey key, DbConnection conn)
	{
		row = new ProgramConfig(key, conn);

		row.setNicon((short)100);
		ProgramConfig.setTablePrefix(DbState.getSchemaPrefix());
	}

	public ProgramRecord(DbConnection conn)
	{
		row = new ProgramConfig(conn);

		row.setNicon((short)100);
		ProgramConfig.setTablePrefix(DbState.getSchemaPrefix());
	}

	public ProgramRecord(ProgramKey key)
	{
		row = new ProgramConfig(key);

		row.setNicon((short)100);
		ProgramConfig.setTablePrefix(DbState.getSchemaPrefix());
	}

	public String getConfigName()
	{
		return row.getConfigName();
	}

	public String getDirectoryName()
	{
		return row.getDirectoryName();
	}

	public String getExtension()
	{
		return row.getExtension();
	}

	public String getFileName()
	{
		return row.getFileName();
	}

	public short getIcon()
	{
		return row.getNicon();
	}

	public void setConfigName(String name)
	{
		row.setDescription(name);
	}

	public void setDirectoryName(String name)
	{
		row.setDirectoryName(name);
	}

	public void setExtension(String name)
	{
		row.setDirectory(name);
	}

	public void setFileName(String name)
	{
		row.setFileName(name);
	}

	public void setIcon(short num)
	{
		row.setNicon(num);
	}

	public boolean isModified()
	{
		return row.isModified();
	}

	/** The row's values in column order, for the record store's insert. */
	public Object[] getValues()
	{
		return row.getValues();
	}

	/** Readies the row for writing: the table prefix of the current schema. */
	public void prepare()
	{
		ProgramConfig.setTablePrefix(DbState.getSchemaPrefix());
	}

	/**
	 * Replaces each element in place; a non-ProgramConfig element throws ClassCastException with
	 * the earlier elements already wrapped.
	 */
	public static void wrapAll(Vector list)
	{
		int cnt = list.size();

		for (int i = 0; i < cnt; i++)
		{
			list.setElementAt(new ProgramRecord((ProgramConfig)
			                                    list.elementAt(i)), i);
		}
	}

	/**
	 * Runs row.add(); the same rethrow-and-wrap pattern follows in moveNext, movePrevious and
	 * moveLast with update, retrieve and delete.
	 */
	public void moveFirst() throws DbException
	{
		try
		{
			row.add();
		}
		catch (EmptyStackException e)
		{
			throw e;
		}
		catch (NoSuchElementException e)
		{
			throw e;
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
	}

	public void moveNext() throws DbException
	{
		try
		{
			row.update();
		}
		catch (EmptyStackException e)
		{
			throw e;
		}
		catch (NoSuchElementException e)
		{
			throw e;
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
	}

	public void movePrevious() throws DbException
	{
		try
		{
			row.retrieve();
		}
		catch (EmptyStackException e)
		{
			throw e;
		}
		catch (NoSuchElementException e)
		{
			throw e;
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
	}

	public void moveLast() throws DbException
	{
		try
		{
			row.delete();
		}
		catch (EmptyStackException e)
		{
			throw e;
		}
		catch (NoSuchElementException e)
		{
			throw e;
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
	}

	/**
	 * The DbSession carries only the row's resolved connection, not its column values.
	 */
	public DbSession getRowAsBean()
	{
		return new DbSession(row.resolveConnection());
	}

	/**
	 * A static call, so the default connection changes for ProgramConfig as a whole, not just this
	 * record's row.
	 */
	public void setRowData(DbSession bean)
	{
		ProgramConfig.setDefaultConnection(bean.getConnectionHandle());
	}
}
