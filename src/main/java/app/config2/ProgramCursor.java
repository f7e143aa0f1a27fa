/*
 * Cursor over the PRGNAME table, whose name takes the table prefix held by ProgramConfig, for
 * opening, selecting and positional updating and deleting of program rows. Each public operation
 * first checks whether the cursor is delegated and not direct; if so it only sends its own
 * signature string through runCommand, and executeCommand is the receiving side that maps such
 * strings back to methods. Otherwise it prepares SQL on the connection chosen by getConnection,
 * executes it, clears the operation-active flag in a finally block and then fires a listener
 * event. updateFetched and deleteFetched act on the result set's current row by cursor name, so
 * open must run and a row must be fetched first.
 */
package app.config2;

import data.Record;
import data.Listener;
import data.BaseCursor;
import data.DbConnection;
import data.DataException;
import data.TableDefinition;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
* Cursor representing one or more records in the program list table.
* Actions against the table are implemented through cursor methods.
* @see ProgramConfig
* @see ProgramRecord
* @see BaseCursor
*/
public class ProgramCursor extends BaseCursor
{
	public ProgramCursor ()
	{
		super();
	}

	public ProgramCursor(DbConnection conn) 
	{
		super(conn);
	}

	/**
	 * Receiving end of runCommand: only "deleteFetched()" and "updateFetched()" are handled here,
	 * and any other name, including "open(String)" and "select(String)" sent by this class, goes
	 * to super.executeCommand with its params.
	 */
	public void executeCommand(java.lang.String cmd, java.lang.Object[] params)
             throws java.lang.Exception
	{
		if(cmd.equals("deleteFetched()"))
		{
			deleteFetched();
		}
		else if(cmd.equals("updateFetched()"))
		{
			updateFetched();
		}
		else 
		{
			super.executeCommand(cmd, params);
		}
	}

	// ******** cursor methods ******************************
	Listener getListener()
	{
		return listener;
	}

	/**
	 * The cast holds because createRowBuffer returns a ProgramConfig; an override of
	 * createRowBuffer must keep doing so. The local connection may be null, in which case
	 * getConnection falls back.
	 */
	protected final Record createConfiguredRow()
	{
		ProgramConfig cr = (ProgramConfig)createRowBuffer();

		cr.setConnection(getLocalConnection());
		return cr;
	}

	protected void setOperationActive(boolean flag)
	{
		super.setOperationActive(flag);
	}

	public void deleteFetched()
             throws DataException
	{
		// A delegated, non-direct cursor changes nothing locally; executeCommand on the receiving
		// side turns the string back into this call.
		if(!isDirect() && isDelegated())
		{
			runCommand("deleteFetched()", null);
		}
		else
		{
			try
			{
				if(!isCursorOpen())
				{
					throw new DataException("CURSOR_NOT_OPEN");
				}
				else if(!isRowFetched())
				{
					throw new DataException("ROW_NOT_FETCHED");
				}

				// The positional delete removes the row the open result set stands on. With a
				// prefix of "APP." the text is "DELETE FROM APP.PRGNAME WHERE CURRENT OF "
				// followed by the cursor name.
				PreparedStatement dStatement = getConnection().getSqlConnection().prepareStatement("DELETE FROM " + ProgramConfig.getTablePrefix() + "PRGNAME" + " WHERE CURRENT OF " + resultSet.getCursorName());
				try
				{
					dStatement.executeUpdate();
				}
				finally
				{
					// The inner finally closes the statement even when executeUpdate throws.
					dStatement.close();
				}
			}
			catch(SQLException ex)
			{
				// On failure the bookkeeping below is skipped, so the row stays marked fetched and
				// modified.
				throw new DataException("ERROR_IN_METHOD", "deleteFetched() ", ex);
			}
			finally
			{
				setOperationActive(false);
			}

			// Clears the fetched mark tested by the ROW_NOT_FETCHED checks, so another fetch is
			// needed before the next update or delete.
			setRowFetched(false);

			getCurrentRow().setModified(false);
			listener.fireDeleted();
		}
	}

	public ProgramConfig getCurrentRow()
	{
		return (ProgramConfig)currentRow;
	}

	protected void onPropertyChange(String prop, Object oldval, Object newval)
	{
		super.onPropertyChange(prop, oldval, newval);
	}

	/**
	 * Fallback order is local connection, then ProgramConfig's static connection, then the
	 * default; each is tried only when the one before is null.
	 */
	public DbConnection getConnection()
	{
		if(getLocalConnection() != null)
			return getLocalConnection();
		else if(ProgramConfig.getStaticConnection() != null)
			return ProgramConfig.getStaticConnection();
		else
			return DbConnection.getDefaultConnection();
	}

	/**
	 * Callers append a WHERE or ORDER BY tail; the trailing space after the T1 alias lets it join,
	 * e.g. "WHERE T1.EXTENSION = ?" gives "... PRGNAME T1 WHERE T1.EXTENSION = ?".
	 */
	public static String baseSelect()
	{
		return "SELECT T1.CONFIGNAME,                    T1.EXTENSION,                    T1.DIRECTORYNAME,                    T1.FILENAME,                    T1.NICON         FROM " + ProgramConfig.getTablePrefix() + "PRGNAME T1 ";
	}

	protected Record createRowBuffer()
	{
		return new ProgramConfig();
	}

	/**
	 * Unlike select, leaves the statement and result set open and marks the cursor open so rows
	 * can be fetched and updated or deleted in place.
	 */
	public void open(String selectString)
             throws DataException
	{
		if(!isDirect() && isDelegated())
		{
			runCommand("open(String)", new Object[]{selectString});
		}
		else
		{
			try
			{
				if(getConnection() == null)
				{
					throw new DataException("NO_CONNECT_EXIST");
				}

				// Closing first releases the previous statement and result set before their fields
				// are overwritten.
				if(isCursorOpen())
				{
					closeCursor();
				}

				// A null tail selects the whole table.
				if(selectString == null)
				{
					selectString = "";
				}

				preparedStatement = getConnection().getSqlConnection().prepareStatement(baseSelect() + selectString);
				// Runs between prepare and execute, so placeholders in the tail receive values
				// before the query runs.
				bindParameters();
				resultSet = preparedStatement.executeQuery();

				rowBuffer = new RowBuffer();

				setCursorOpen(true);
			}
			catch(java.sql.SQLException e)
			{
				throw new DataException("OPEN_FAILED", e);
			}
			finally
			{
				setOperationActive(false);
			}
			// Reached only on success; any failure throws first.
			listener.fireOpened("open(String)");
		}
	}

	public void select(String selectString)
             throws DataException
	{
		if(!isDirect() && isDelegated())
		{
			runCommand("select(String)", new Object[]{selectString});
		}
		else
		{
			try
			{
				if(getConnection() == null)
				{
					throw new DataException("NO_CONNECT_EXIST");
				}

				if(isCursorOpen())
				{
					closeCursor();
				}

				if(selectString == null)
				{
					selectString = "";
				}

				preparedStatement = getConnection().getSqlConnection().prepareStatement(baseSelect() + selectString);

				bindParameters();
				resultSet = preparedStatement.executeQuery();

				rowBuffer = new RowBuffer();

				// All rows are loaded here; the cursor is not marked open and releaseResources
				// runs in the finally block.
				loadRows();
			}
			catch(java.sql.SQLException e)
			{
				throw new DataException("SELECT_FAILED", e);
			}
			finally
			{
				releaseResources();

				setOperationActive(false);
			}
			listener.fireSelected("select(String)");
		}
	}

	/**
	 * Also pushes the connection onto the current row, which must already exist.
	 */
	public void setConnection(DbConnection conn)
	{
		super.setConnection(conn);

		ProgramConfig row = (ProgramConfig)currentRow;
		row.setConnection(conn);
	}

	public void updateFetched()
             throws DataException
	{
		if(!isDirect() && isDelegated())
		{
			runCommand("updateFetched()", null);
		}
		else
		{
			ProgramConfig row = getCurrentRow();
			PreparedStatement pStatement = null;
			try
			{
				if(!isCursorOpen())
				{
					throw new DataException("CURSOR_NOT_OPEN");
				}
				else if(!isRowFetched())
				{
					throw new DataException("ROW_NOT_FETCHED");
				}
				else if(!row.isModified())
				{
					throw new DataException("NO_CHANGES_MADE");
				}

				// activeSchema is static, so this affects every later use of TableDefinition.
				if(getConnection().useSchema)
					TableDefinition.activeSchema = getConnection().schema;
				// The cursor name is appended right after the builder's text, tying the update to
				// the current row. Key flags come from getDataId, the other column flags from the
				// row itself.
				pStatement = getConnection().getSqlConnection().prepareStatement(ProgramConfig.sqlBuilder.buildUpdate(ProgramConfig.getTablePrefix(), row.getDataId().changedFlags, row.changedFlags) + resultSet.getCursorName());

				// One-based JDBC index, advanced only for changed columns, so binding follows
				// configname, extension, directoryname, filename, nicon: if only extension and
				// filename changed, they bind to 1 and 2.
				int cntr = 1;

				// Key columns may not be null and are limited to 20 and 10 characters.
				if(row.getDataId().changedFlags[0])
				{
					if(row.getConfigName() == null)
					{
						throw new DataException("COLUMN_NOT_NULLABLE", "configname");
					}
					else
					{
						if(row.getConfigName().length() > 20)
						{
							throw new DataException("INVALID_LENGTH", "configname");
						}

						pStatement.setObject(cntr++, row.getConfigName(), java.sql.Types.CHAR);
					}
				}

				if(row.getDataId().changedFlags[1])
				{
					if(row.getExtension() == null)
					{
						throw new DataException("COLUMN_NOT_NULLABLE", "extension");
					}
					else
					{
						if(row.getExtension().length() > 10)
						{
							throw new DataException("INVALID_LENGTH", "extension");
						}

						pStatement.setObject(cntr++, row.getExtension(), java.sql.Types.CHAR);
					}
				}

				if(row.changedFlags[0])
				{
					// directoryname is the only column here that may be set to SQL NULL.
					if(row.getDirectoryName() == null)
					{
						pStatement.setNull(cntr++, java.sql.Types.VARCHAR);
					}
					else
					{
						if(row.getDirectoryName().length() > 255)
						{
							throw new DataException("INVALID_LENGTH", "directoryname");
						}
						pStatement.setObject(cntr++, row.getDirectoryName(), java.sql.Types.VARCHAR);
					}
				}

				if(row.changedFlags[1])
				{
					if(row.getFileName() == null)
					{
						throw new DataException("COLUMN_NOT_NULLABLE", "filename");
					}
					else
					{
						if(row.getFileName().length() > 255)
						{
							throw new DataException("INVALID_LENGTH", "filename");
						}

						pStatement.setObject(cntr++, row.getFileName(), java.sql.Types.VARCHAR);
					}
				}

				// nicon is a primitive short, so it needs no null check before widening to long.
				if(row.changedFlags[2])
				{
					pStatement.setLong(cntr++, new Integer(row.getNicon()).longValue());
				}

				pStatement.executeUpdate();
				// The finally block closes again; closing an already closed JDBC statement has no
				// effect.
				pStatement.close();
			}
			catch(SQLException ex)
			{
				throw new DataException("ERROR_IN_METHOD", "updateFetched() ", ex);
			}
			finally
			{
				// Close errors are swallowed so they cannot replace the exception being thrown.
				if(pStatement != null)
				{
					try
					{
						pStatement.close();
					}
					catch(SQLException closeEx)
					{
					}
				}
				setOperationActive(false);
			}

			// Cleared only after success, so a failed update leaves the row modified for a retry.
			row.setModified(false);
			listener.fireUpdated();
		}
	}
}
