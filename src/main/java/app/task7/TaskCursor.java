package app.task7;

import data.BaseCursor;
import data.DataException;
import data.DbConnection;
import data.Listener;
import data.Record;
import data.TableDefinition;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Cursor for basic access to the table task.
 * Updates and deletes apply only to the fetched row.
 */
public class TaskCursor extends BaseCursor
{
  /**
   * Constructor for default connection.
   */
  public TaskCursor()
  {
    super();
  }


  /**
   * Constructor with specific database connection instance.
   */
  public TaskCursor(DbConnection conn)
  {
    super(conn);
  }


  /**
   * Calls a method of the cursor by name.
   * @param methodString a String with method name and parameter list.
   * @param params parameters in the order given or null.
   * @exception Exception if the call fails.
   */
  public void execute(String methodString, Object []params) throws Exception
  {
    // Only these two names are handled here. They are the same strings deleteFetched12 and
    // updateFetched12 pass to deferCall, so a replayed deferred call comes back to them.
    if( methodString.equals("deleteFetched()") )
      deleteFetched12();
    else if( methodString.equals("updateFetched()") )
      updateFetched12();
    else
      super.execute(methodString, params);
  }


  /**  Gets the event listener for this class. */
  Listener getCursorHelper() {  return listener; }  


  /**
   * Creates and returns a new Record object.
   */
  protected final Record newRow()
  {
    Record nr = createRow();
    ((Task) nr).setConnection(getExplicitConnection());
    return nr;
  }


  protected void setActive(boolean set)
  {
    super.setActive(set);
  }


  /**
   * Deletes the current selected task from the database table.
   * Use getRow() to access the current Task object.
   * @exception DataException when there is an attempt
   *            to perform this method when the task is not fetched.
   */
  public void deleteFetched12()
      throws DataException
  {
    // When proxied and not yet deferred, the call is queued and no database work happens now.
    if ((!isDeferred()) && (isProxied()))
    {
      deferCall("deleteFetched()", null);
      return;
    }

    try
    {
      if (isOpen() == false)
        throw new DataException("CURSOR_NOT_OPEN");

      if (isFetched() == false)
        throw new DataException("ROW_NOT_FETCHED");

      // This is a positioned delete, so the open result set must still be on the fetched row.
      PreparedStatement delStmt = getConnection().getNativeConnection().prepareStatement
      ("DELETE FROM "+Task.getSchemaPrefix()+"\"task\" WHERE CURRENT OF "+resultSet.getCursorName());
      try
      {
        delStmt.executeUpdate();
      }
      finally
      {
        delStmt.close();
      }
    }
    catch (java.sql.SQLException sqx)
    {
      throw new DataException("ERROR_IN_METHOD","deleteFetched() ", sqx);
    }
    finally
    {
      setActive(false);
    }

    // Reached only after the delete succeeds; a failure skips the reset and the listener.
    setFetched(false);
    getRow().setModified(false);

    listener.onDeleted();

  }



  /**
   * Gets the current row as a Task.
   */
  public Task getRow()
  {
    return (Task) record;
  }



  protected void notifyChange(String name, Object oldValue, Object newValue)
  {
    super.notifyChange(name, oldValue, newValue);
  }



  /**
   * Gets the DbConnection to use: the explicit one, else the Task default,
   * else the global default.
   * @return The DbConnection object instance
   */
  public DbConnection getConnection()
  {
    // Order of precedence: explicit connection, then the Task default, then the global default.
    if (getExplicitConnection() != null)
      return getExplicitConnection();
    else if (Task.getDefaultConnection() != null)
      return Task.getDefaultConnection();
    else
      return DbConnection.getDefault();
  }


  /**
   * Gets the default SELECT string for the task table.
   */
  public static String getSelectPrefix()
  {
    // The trailing space lets criteria such as "WHERE ..." be appended directly. The column order
    // must match TaskRowMapper.
    return  "SELECT T1.\"primkey\",                    T1.\"etat\",                    T1.\"debut\",                    T1.\"fin\",                    T1.\"intitule\",                    T1.\"description\",                    T1.\"resultat\"         FROM "+Task.getSchemaPrefix()+"\"task\" T1 ";
  }


  /**
  * Creates an empty instance of the Task class.
  * @return The empty Task object instance
  */
  protected Record createRow()
  {
    return new Task();
  }



  /**
   * Sets the default SELECT prefix string and prepares and executes query.
   * @param criteria The WHERE string to append to this select string
   * @exception DataException if there is an error in executing query
   */
  public void open12(String criteria)
      throws DataException
  {
    if ((!isDeferred()) && (isProxied()))
    {
      deferCall("open(String)",
                new Object[] {criteria});
      return;
    }

    try
    {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      if (isOpen() == true)
        closeCursor();

      // A null criteria selects every row.
      if (criteria == null)
        criteria = "";

      statement = getConnection().getNativeConnection().prepareStatement(TaskCursor.getSelectPrefix()+criteria);
      bindParameters();
      resultSet  = statement.executeQuery();
      rowMapper  = new TaskRowMapper();

      // The result set stays open so fetched rows can be updated or deleted in place.
      setOpen(true);
    }
    catch (SQLException sqx)
    {
      throw new DataException("OPEN_FAILED",sqx);
    }
    finally
    {
      setActive(false);
    }


    listener.onOpened("open(String)");

  }



  /**
   * Opens a cursor, populates it with Task records.
   * Note that the size of the
   * Set depends on the actual amount of records found.
   * @param criteria SQL appended to the select string
   * @exception DataException if there is an error in executing query
   */
  public void select12(String criteria)
      throws DataException
  {
    if ((!isDeferred()) && (isProxied()))
    {
      deferCall("select(String)",
                new Object[] {criteria});
      return;
    }
    try
    {
      if (getConnection() == null)
        throw new DataException("NO_CONNECT_EXIST");

      if (isOpen() == true)
        closeCursor();

      if (criteria == null)
        criteria = "";

      statement  = getConnection().getNativeConnection().prepareStatement(TaskCursor.getSelectPrefix()+criteria);
      bindParameters();
      resultSet = statement.executeQuery();
      rowMapper = new TaskRowMapper();

      fetchRows();
    }
    catch (java.sql.SQLException sqx)
    {
      throw new DataException("SELECT_FAILED",sqx);
    }
    finally
    {
      // Runs on failure too. select12 fetches all rows before the query is released, unlike
      // open12.
      releaseQuery();
      setActive(false);
    }

    listener.onSelected("select(String)");

  }


  public void setConnection(DbConnection dbc)
  {
    super.setConnection(dbc);
    ((Task) record).setConnection(dbc);
  }



  /**
   * Performs an update of the current Task.
   * The values for the current task within the set will be updated.
   * Use getRow() to access the current data values.
   * @exception DataException if there is an error in executing the update--
   *            particularly a problem with the data.
   */
  public void updateFetched12()
      throws DataException
  {
    if ((!isDeferred()) && (isProxied()))
    {
      deferCall("updateFetched()", null);
      return;
    }

    Task tl = getRow();
    PreparedStatement updStmt = null;

    try
    {
      // Verify the cursor is open and fetched
      if (isOpen() == false)
        throw new DataException("CURSOR_NOT_OPEN");

      // be sure we're fetched
      if ( isFetched() == false  )
        throw new DataException("ROW_NOT_FETCHED");

      // And the record has changes to update
      if ( ! tl.isModified() )
        throw new DataException("NO_CHANGES_MADE");

      // Use the connection's schema prefix if it has one
      if (getConnection().useSchemaPrefix)
        TableDefinition.schemaPrefix = getConnection().schemaPrefix;

      // The SET list comes from the key's nullFlags and the row's modified flags, and the cursor
      // name is appended directly after it. Parameters below must be bound in that same order.
      // Example: key changed, etat and fin modified gives 1 = primkey, 2 = etat, 3 = fin.
      updStmt = getConnection().getNativeConnection().prepareStatement(Task.tableInfo.buildUpdate(Task.getSchemaPrefix(),tl.getDataId().nullFlags,tl.modified)+resultSet.getCursorName());

      int paramCount=1;


			//primkey
			if(tl.getDataId().nullFlags[0])
			{
			      if(tl.getPrimkey() == null)
			               throw new DataException("COLUMN_NOT_NULLABLE","primkey");

			      // Length limits: primkey 10, etat 1, and 255 for the text columns.
			      if(tl.getPrimkey().length() > 10)
			              throw new DataException("INVALID_LENGTH","primkey");

			      updStmt.setObject(paramCount++, tl.getPrimkey(), java.sql.Types.CHAR);
			       
			}


			//etat
			if(tl.modified[0])
			{
			      if(tl.getState() == null)
			               throw new DataException("COLUMN_NOT_NULLABLE","etat");

			      if(tl.getState().length() > 1)
			              throw new DataException("INVALID_LENGTH","etat");

			      updStmt.setObject(paramCount++, tl.getState(), java.sql.Types.CHAR);
			       
			}


			//debut
			if(tl.modified[1])
			{
			      if(tl.getStart() == null)
			               throw new DataException("COLUMN_NOT_NULLABLE","debut");

			      updStmt.setObject(paramCount++, tl.getStart(), java.sql.Types.TIMESTAMP);
			       
			}


			//fin
			if(tl.modified[2])
			{
			      if(tl.getEnd() == null)
			               throw new DataException("COLUMN_NOT_NULLABLE","fin");

			      updStmt.setObject(paramCount++, tl.getEnd(), java.sql.Types.TIMESTAMP);
			       
			}


			//intitule
			if(tl.modified[3])
			{
			      // intitule, description and resultat may be stored as SQL NULL. primkey, etat,
			      // debut and fin reject null before any SQL runs.
			      if(tl.getTitle() == null)
			         updStmt.setNull(paramCount++, java.sql.Types.VARCHAR);
			      else
			      {
			            if(tl.getTitle().length() > 255)
			                     throw new DataException("INVALID_LENGTH","intitule");

			            updStmt.setObject(paramCount++, tl.getTitle(), java.sql.Types.VARCHAR);
			             
			      }
			}


			//description
			if(tl.modified[4])
			{
			      if(tl.getDescription() == null)
			         updStmt.setNull(paramCount++, java.sql.Types.VARCHAR);
			      else
			      {
			            if(tl.getDescription().length() > 255)
			                     throw new DataException("INVALID_LENGTH","description");

			            updStmt.setObject(paramCount++, tl.getDescription(), java.sql.Types.VARCHAR);
			             
			      }
			}


			//resultat
			if(tl.modified[5])
			{
			      if(tl.getResult() == null)
			         updStmt.setNull(paramCount++, java.sql.Types.VARCHAR);
			      else
			      {
			            if(tl.getResult().length() > 255)
			                     throw new DataException("INVALID_LENGTH","resultat");

			            updStmt.setObject(paramCount++, tl.getResult(), java.sql.Types.VARCHAR);
			             
			      }
			}


     updStmt.executeUpdate();
     updStmt.close();
    }
    catch (java.sql.SQLException sqx)
    {
      throw new DataException("ERROR_IN_METHOD","updateFetched() ", sqx);
    }
    finally
    {
      if (updStmt != null)
      {
        try
        {
          updStmt.close();
        }
        catch (java.sql.SQLException closeEx)
        {
        }
      }
      setActive(false);
    }

    // Flags are cleared only after the update succeeds, so a failed update can be retried with the
    // same changes.
    tl.setModified(false);
    listener.onUpdated();

  }

} // END CURSOR BEAN
