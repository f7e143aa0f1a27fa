/*
 * Runs SELECT, positioned UPDATE and positioned DELETE statements against the TPERSON table, with
 * rows held as PersonRecord objects. The public operations share one guard: they run at once if a
 * command is already running or command mode is off, and otherwise hand their name to
 * dispatchCommand. runCommand later maps those names back to deleteFetched15 and updateFetched15.
 * openQuery leaves the result set open for row-by-row use. deleteFetched15 and updateFetched15
 * need that open cursor and a fetched row, because they target the row with WHERE CURRENT OF on
 * the result set's cursor name. runSelect fetches all rows at once and then closes its statements.
 */
package app.person6;

import app.db.BaseCursor;
import app.db.DataException;
import app.db.DbConnection;
import app.db.Listener;
import app.db.Record;
import app.db.TableDefinition;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class PersonCursor extends BaseCursor {
  /**
   * Erzeugt einen neuen Cursor.
   */
  public PersonCursor() {
    super();
  }
  
  //! Erzeugt einen neuen Cursor, dem eine Connection zugewiesen wird.
  public PersonCursor( DbConnection hostDatabase )
  {
    super( hostDatabase );
  }
  
  /**
   *  Dispatches the commands deleteFetched() and updateFetched() to the respective methods;
   *  all other commands are passed to BaseCursor.
   *  
   *  @param cmdLine      The command to run.
   *  @param tArgs        The command's arguments.
   *  
   *  @throws Exception   If the command fails.
   */
  public void runCommand( String cmdLine, Object[] tArgs ) throws Exception
  {
    // The match is on the exact text, parentheses included, so it must equal the names that
    // deleteFetched15 and updateFetched15 pass to dispatchCommand.
    if( cmdLine.equals( "deleteFetched()" ))
      deleteFetched15();
    else if( cmdLine.equals( "updateFetched()" ))
      updateFetched15();
    else
      super.runCommand( cmdLine, tArgs ); 	// All other commands are handled by BaseCursor.

  }
  
  /**
   * Hilfs-Methode, die den Listener des Cursors liefert.
   * Wird genutzt, um notifyXXX()-Meldungen an den Listener zu schicken. 
   */
  Listener getListener()
  {
    return this.listener;
  }

  /**
   * Creates a new record and sets the records Connection.
   *
   * @return  The method returns the new record object.
   */
  protected final Record createBoundRow() {
    // The cast holds because newRow in this class always creates a PersonRecord. The row gets only
    // the explicit connection, which may be null, and not the fallback chain of getConnection.
    PersonRecord myRow = (PersonRecord)newRow() ;
    myRow.setConnection( this.getExplicitConnection() ) ;
    return myRow ;
  }
  
  /**
   *  Setzt den Busy-Zustand des Cursors.
   *
   *  @param busy 	true, wenn der Cursor jetzt busy ist, sonst false.
   */
  protected void setBusy(boolean busy) {
    super.setBusy(busy) ;
  }
  
  
  
  
  /**
   * Deletes the row the cursor is positioned on. It needs an open cursor and a fetched row, and
   * throws CURSOR_NOT_OPEN or ROW_NOT_FETCHED otherwise.
   */
  public void deleteFetched15() throws DataException
  {
    // Runs the command directly unless it has to be dispatched.
    if( isCommandRunning() || !isCommandMode())
    {
      try
      {
        if( !isOpen())
          throw new DataException( "CURSOR_NOT_OPEN" ) ;
        // Check if a records is fetched
        if( !isRowFetched())
          throw new DataException( "ROW_NOT_FETCHED" ) ;
  
        // The positioned delete uses the result set's cursor name, so it only works while the
        // statement from openQuery is still open.
        PreparedStatement statement = getConnection().getSqlConnection().prepareStatement( "DELETE FROM " + PersonRecord.getSchemaName() + "\"TPERSON\" WHERE CURRENT OF " + resultSet.getCursorName() );
        statement.executeUpdate();
      }
      catch( SQLException e )
      {
        throw new DataException( "ERROR_IN_METHOD" , "deleteFetched() " , e ) ;
      }
      finally
      {
        setBusy( false ) ;
      }
  
      // Mark the internal record State and cursor State.
      setRowFetched( false ) ;
      // This state reset and the notifyDeleted event run only when the delete succeeded, because
      // any exception leaves the method after the finally block.
      getCurrentRow().setModified( false ) ;
      // Notify the listener:
      listener.notifyDeleted() ;
    }
    else
    {
      // The queued command carries no arguments, and runCommand later routes it back here.
      dispatchCommand( "deleteFetched()" , null );
    }
  }
  public PersonRecord getCurrentRow() { 	return ( PersonRecord ) currentRow ; }
  protected void notifyChange( String fieldName , Object oldValue , Object newValue )
  {
    super.notifyChange( fieldName , oldValue , newValue ) ;
  }
  public DbConnection getConnection()  {
    // The connection is chosen in order: first the cursor's explicit connection, then the
    // PersonRecord default, then the global DbConnection default. The result is null only if all
    // three are null.
    return( this.getExplicitConnection() != null      ? this.getExplicitConnection() :
              PersonRecord.getDefaultConnection() != null ? PersonRecord.getDefaultConnection() :
                DbConnection.getDefaultInstance()              ) ;
  }
  
  /**
   * The column order here is the order in which rows are read from the result set. Callers append
   * their own SQL after the trailing alias and space, for example "WHERE T1.\"CITY\" = ?".
   */
  public static String getSelectSql() {
    return "" +
        "SELECT T1.\"TYPE\", " +
        "                   T1.\"NAME\", " +
        "                   T1.\"FIRSTNAME\", " +
        "                   T1.\"FONCTION\", " +
        "                   T1.\"COMPANY\", " +
        "                   T1.\"STREETADDRESS\", " +
        "                   T1.\"ZIPCODE\", " +
        "                   T1.\"CITY\", " +
        "                   T1.\"ADSTATE\", " +
        "                   T1.\"COUNTRY\", " +
        "                   T1.\"E_MAIL\", " +
        "                   T1.\"TEL1\", " +
        "                   T1.\"TEL2\", " +
        "                   T1.\"FAX\", " +
        "                   T1.\"EXTENSION\" " +
        "        FROM " + PersonRecord.getSchemaName() + "\"TPERSON\" T1 ";
  }
  /**
   * Returns a new, unbound PersonRecord; createBoundRow adds the connection to it.
   */
  protected Record newRow()
  {
    return new PersonRecord();
  }
  
  /**
   * Opens a cursor over TPERSON for row-by-row fetching. Any open cursor is closed first, so only
   * one result set is active at a time.
   */
  public void openQuery( String sqlWhere ) throws DataException
  {
    // Runs the command directly unless it has to be dispatched.
    if( isCommandRunning() || !isCommandMode())
    {
      try
      {
        if( getConnection() == null )
          throw new DataException( "NO_CONNECT_EXIST" );
        if( isOpen())
          closeCursor();
        // here the "real action" begins ...
        String sql = sqlWhere;
        // A null filter becomes empty text, so the plain SELECT runs over the whole table.
        if( sql == null )
          sql = "";
        statement = getConnection().getSqlConnection().prepareStatement( getSelectSql() + sql );
        // The fetch state is reset before the query runs, so no row counts as fetched until the
        // caller fetches one.
        resetFetchState();    // reset State-Information for fetch records.
        resultSet = statement.executeQuery();
        // Each open starts with a new row cache, so no rows carry over from an earlier query.
        rowCache = new PersonRowCache();
        
        setOpen( true );
      }
      catch( SQLException e )
      {
        throw new DataException( "OPEN_FAILED" , e );
      }
      finally
      {
        setBusy( false );
      }
      // Sent only after a successful open, since a failure leaves the method by the exception.
      listener.notifyOpened( "open(String)" );
    }
    else
    {
      dispatchCommand( "open(String)" , new Object[]{ sqlWhere });
    }
  }
  
  /**
   * Like openQuery, but it reads all rows at once through fetchRows. The finally block then closes
   * the statements and never marks the cursor open, so deleteFetched15 and updateFetched15 cannot
   * be used after it.
   */
  public void runSelect( String sqlWhere ) throws DataException
  {
    // Runs the command directly unless it has to be dispatched.
    if( isCommandRunning() || !isCommandMode())
    {
      try
      {
        if( getConnection() == null )
          throw new DataException( "NO_CONNECT_EXIST" );
        
        if( isOpen())
          closeCursor();
        
        // here the "real action" begins ...
        String sql = sqlWhere;
        if( sql == null )
          sql = "";
        statement = getConnection().getSqlConnection().prepareStatement( getSelectSql() + sql );
        
        resetFetchState();    // reset State-Information for fetch records.
        resultSet = statement.executeQuery();
        rowCache = new PersonRowCache();
        fetchRows();
      }
      catch( SQLException e )
      {
        throw new DataException( "SELECT_FAILED" , e );
      }
      finally
      {
        closeStatements();
        setBusy( false );
      }
      listener.notifySelected( "select(String)" );
    }
    else
    {
      dispatchCommand( "select(String)" , new Object[]{ sqlWhere });
    }
  }
  /**
   * Setzt die Connection des Cursors und des aktuellen Records.
   */
  public void setConnection( DbConnection hostDatabase )
  {
    // Assumes currentRow is already set, since it is cast and given the same connection at once.
    super.setConnection( hostDatabase );
    ((PersonRecord)currentRow).setConnection( hostDatabase );
    
  }
  
  /**
   * Writes the changed columns of the current row back to the database row the cursor points at.
   * It needs an open cursor, a fetched row and at least one change, and throws CURSOR_NOT_OPEN,
   * ROW_NOT_FETCHED or NO_CHANGES_MADE otherwise.
   */
  public void updateFetched15() throws DataException
  {
    // Runs the command directly unless it has to be dispatched.
    if( isCommandRunning() || !isCommandMode())
    {
      // The record is read before the try block so the same object is checked, bound and then
      // marked unmodified afterwards.
      PersonRecord actualRecord = getCurrentRow() ;
  
      try
      {
        if( !isOpen())
          throw new DataException( "CURSOR_NOT_OPEN" ) ;
        
        // Check if a records is fetched
        if( !isRowFetched())
          throw new DataException( "ROW_NOT_FETCHED" );
        
        if( !actualRecord.isModified())
          throw new DataException( "NO_CHANGES_MADE" ) ;
        
        // the schema name is defined
        if( ((DbConnection)this.getConnection()).useSchema )
          TableDefinition.schemaName = ((DbConnection)this.getConnection()).schemaName;
  
        // The SQL text comes from the table definition, using the key columns and the change
        // flags, and the cursor name is appended to its end. The parameters bound below must match
        // the placeholder order of that SQL. Before this, TableDefinition.schemaName is a static
        // field that is set from the connection when the connection uses a schema.
        PreparedStatement statement = getConnection().getSqlConnection().prepareStatement( PersonRecord.tableDefinition.buildUpdateSql( PersonRecord.getSchemaName() ,
                                                                                                                                       actualRecord.getKeyFields().columns ,
                                                                                                                                       actualRecord.changedFlags ) + resultSet.getCursorName());
        // JDBC parameters start at 1. Each bound column increments the counter, so positions
        // follow only the flags that are set. For example, with both key columns and only the
        // zipcode change flag set, name is 1, firstname is 2 and zipcode is 3.
        int param = 1;
        // Key columns are bound before any changed column. They may not be null and throw
        // COLUMN_NOT_NULLABLE, while the changed columns below bind SQL NULL when empty.
        if ( actualRecord.getKeyFields().columns[0] )
        {
          if ( actualRecord.getName() == null )
            throw new DataException( "COLUMN_NOT_NULLABLE" , "name" ) ;
          else if( actualRecord.getName().length() > 40 )
            throw new DataException( "INVALID_LENGTH" , "name" ) ;
          else
            statement.setObject(param++, actualRecord.getName() , Types.VARCHAR );
        }
        if ( actualRecord.getKeyFields().columns[1] )
        {
          if ( actualRecord.getFirstname() == null )
            throw new DataException( "COLUMN_NOT_NULLABLE" , "firstname" ) ;
          else if( actualRecord.getFirstname().length() > 30 )
            throw new DataException( "INVALID_LENGTH" , "firstname" ) ;
          else
            statement.setObject(param++, actualRecord.getFirstname() , Types.VARCHAR );
        }
        // Each changedFlags index stands for a fixed column, from 0 for type to 12 for extension.
        // Each value is checked against its maximum length before binding, for example 1 character
        // for type and 60 for fonction.
        if ( actualRecord.changedFlags[0])
        {
          // A value that is too long throws INVALID_LENGTH with the column name, and execution
          // stops before any update runs. The finally block still clears the busy state.
          if ( actualRecord.getType() == null )
            statement.setNull( param++ , Types.CHAR );
          else if( actualRecord.getType().length() > 1 )
            throw new DataException( "INVALID_LENGTH" , "type" ) ;
          else
            statement.setObject(param++ , actualRecord.getType() , Types.CHAR );
        }
        if ( actualRecord.changedFlags[1])
        {
          if ( actualRecord.getFunction() == null )
            statement.setNull( param++ , Types.VARCHAR );
          else if( actualRecord.getFunction().length() > 60 )
            throw new DataException( "INVALID_LENGTH" , "fonction" ) ;
          else
            statement.setObject(param++ , actualRecord.getFunction() , Types.VARCHAR );
        }
        if ( actualRecord.changedFlags[2])
        {
          if ( actualRecord.getCompany() == null )
            statement.setNull( param++ , Types.VARCHAR );
          else if( actualRecord.getCompany().length() > 60 )
            throw new DataException( "INVALID_LENGTH" , "company" ) ;
          else
            statement.setObject(param++ , actualRecord.getCompany() , Types.VARCHAR );
        }
        if ( actualRecord.changedFlags[3])
        {
          if ( actualRecord.getStreetAddress() == null )
            statement.setNull( param++ , Types.VARCHAR );
          else if( actualRecord.getStreetAddress().length() > 70 )
            throw new DataException( "INVALID_LENGTH" , "streetaddress" ) ;
          else
            statement.setObject(param++ , actualRecord.getStreetAddress() , Types.VARCHAR );
        }
        if ( actualRecord.changedFlags[4])
        {
          if ( actualRecord.getZipCode() == null )
            statement.setNull( param++ , Types.VARCHAR );
          else if( actualRecord.getZipCode().length() > 10 )
            throw new DataException( "INVALID_LENGTH" , "zipcode" ) ;
          else
            statement.setObject(param++ , actualRecord.getZipCode() , Types.VARCHAR );
        }
        if ( actualRecord.changedFlags[5])
        {
          if ( actualRecord.getCity() == null )
            statement.setNull( param++ , Types.VARCHAR );
          else if( actualRecord.getCity().length() > 30 )
            throw new DataException( "INVALID_LENGTH" , "city" ) ;
          else
            statement.setObject(param++ , actualRecord.getCity() , Types.VARCHAR );
        }
        if ( actualRecord.changedFlags[6])
        {
          if ( actualRecord.getAdState() == null )
            statement.setNull( param++ , Types.VARCHAR );
          else if( actualRecord.getAdState().length() > 30 )
            throw new DataException( "INVALID_LENGTH" , "adstate" ) ;
          else
            statement.setObject(param++ , actualRecord.getAdState() , Types.VARCHAR );
        }
        if ( actualRecord.changedFlags[7])
        {
          if ( actualRecord.getCountry() == null )
            statement.setNull( param++ , Types.VARCHAR );
          else if( actualRecord.getCountry().length() > 30 )
            throw new DataException( "INVALID_LENGTH" , "country" ) ;
          else
            statement.setObject(param++ , actualRecord.getCountry() , Types.VARCHAR );
        }
        if ( actualRecord.changedFlags[8])
        {
          if ( actualRecord.getEmail() == null )
            statement.setNull( param++ , Types.VARCHAR );
          else if( actualRecord.getEmail().length() > 70 )
            throw new DataException( "INVALID_LENGTH" , "e_mail" ) ;
          else
            statement.setObject(param++ , actualRecord.getEmail() , Types.VARCHAR );
        }
        if ( actualRecord.changedFlags[9])
        {
          if ( actualRecord.getTel1() == null )
            statement.setNull( param++ , Types.VARCHAR );
          else if( actualRecord.getTel1().length() > 20 )
            throw new DataException( "INVALID_LENGTH" , "tel1" ) ;
          else
            statement.setObject(param++ , actualRecord.getTel1() , Types.VARCHAR );
        }
        if ( actualRecord.changedFlags[10])
        {
          if ( actualRecord.getTel2() == null )
            statement.setNull( param++ , Types.VARCHAR );
          else if( actualRecord.getTel2().length() > 20 )
            throw new DataException( "INVALID_LENGTH" , "tel2" ) ;
          else
            statement.setObject(param++ , actualRecord.getTel2() , Types.VARCHAR );
        }
        if ( actualRecord.changedFlags[11])
        {
          if ( actualRecord.getFax() == null )
            statement.setNull( param++ , Types.VARCHAR );
          else if( actualRecord.getFax().length() > 20 )
            throw new DataException( "INVALID_LENGTH" , "fax" ) ;
          else
            statement.setObject(param++ , actualRecord.getFax() , Types.VARCHAR );
        }
        if ( actualRecord.changedFlags[12])
        {
          if ( actualRecord.getExtension() == null )
            statement.setNull( param++ , Types.VARCHAR );
          else if( actualRecord.getExtension().length() > 6 )
            throw new DataException( "INVALID_LENGTH" , "extension" ) ;
          else
            statement.setObject(param++ , actualRecord.getExtension() , Types.VARCHAR );
        }
        // Execute the action
        statement.executeUpdate();
        // The statement is closed only on this success path. If binding throws, it stays open.
        statement.close();
      }
      catch( SQLException e )
      {
        throw new DataException( "ERROR_IN_METHOD" , "updateFetched() " , e ) ;
      }
      finally
      {
        setBusy( false ) ;
      }
  
      // Clearing modified also clears the record's change flags only if PersonRecord behaves like
      // PersonKey. This line is reached only after executeUpdate has succeeded.
      actualRecord.setModified( false ) ;
      listener.notifyUpdated() ;
    }
    else
    {
      // As with the delete, the queued command carries no arguments and acts on whichever row is
      // current when it later runs.
      dispatchCommand( "updateFetched()" , null );
    }
  }
}
