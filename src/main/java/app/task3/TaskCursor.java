/*
 * Cursor over the prefixed TASK table. It builds the seven-column SELECT, and either opens it for
 * row-by-row fetching or selects all rows at once, with TaskRowMapper turning each result row into
 * a Task record. While the cursor is open and a row is fetched, it can update or delete that row
 * in place through SQL tied to the result set's cursor name. When not dispatching and
 * asynchronous, each operation posts itself as a command under a signature string and returns.
 * executeCommand sends the update and delete signatures back here. Each successful operation ends
 * with a callback to the owner.
 */
package app.task3;

import data.Listener;

import java.sql.SQLException;

public class TaskCursor
    extends data.BaseCursor
{
    public TaskCursor() { super(); }
    
    public TaskCursor(data.DbConnection connection)
    {
        super(connection);
    }
    
    public void executeCommand(String signature, Object[] params) throws Exception 
    {
        // These strings must match exactly what updateFetched and deleteFetched pass to
        // postCommand, or posted commands fall through to the base class.
        final String SIG_updateFetched = "updateFetched()";
        final String SIG_deleteFetched = "deleteFetched()";
        if ( signature.equals(SIG_deleteFetched) )
        {
            deleteFetched();
        }
        else if ( signature.equals(SIG_updateFetched) )
        {
            updateFetched();
        }
        else
        {
            super.executeCommand(signature, params);
        }
    }

    Listener getOwner()
    {
        return owner;
    }
    
    protected final data.Record createRow()
    {
        // Each row built here takes the cursor's assigned connection, so the Task's own database
        // calls use the same connection as the cursor.
        data.Record record = newRow();
        ((Task)record).setConnection( this.getAssignedConnection() );
        return record;
    }
    
    protected void releaseResources( boolean commit)
    {
        super.releaseResources(commit);
    }
        
    public void deleteFetched() throws data.DataException
    {
        // outside the dispatching context the call is posted as a command
        if ( !this.isDispatching() )
        {
            if ( this.isAsynchronous() )
            {
                this.postCommand( "deleteFetched()", null);
                return;
            }
        }
        java.sql.PreparedStatement pstmt= null;
        try
        {
            // These checks throw inside the try, so the finally block still releases resources.
            if ( !this.isOpen() )
            {
                throw new data.DataException("CURSOR_NOT_OPEN");
            }
            if ( !this.isRowFetched() )
            {
                throw new data.DataException("ROW_NOT_FETCHED");
            }
            // A positioned delete: it removes the row the open result set currently points at,
            // named through getCursorName, and not a row chosen by key.
            pstmt= this.getConnection().getJdbcConnection().prepareStatement(
                "DELETE FROM "+ Task.getTablePrefix()+"TASK WHERE CURRENT OF " +
                    resultSet.getCursorName() );
            pstmt.executeUpdate();
        }
        catch ( SQLException e )
        {
            throw new data.DataException( "ERROR_IN_METHOD", "deleteFetched() ", e);
        }
        
        finally
        {
            if ( pstmt != null )
            {
                try { pstmt.close(); } catch ( SQLException e ) { }
            }
            // Resources are released with false whether the delete succeeds or fails.
            this.releaseResources(false);
        }
        // These steps run only if no exception was thrown. The cursor then has no fetched row, so
        // a second deleteFetched fails with ROW_NOT_FETCHED until the next fetch.
        this.setRowFetched( false );
        this.getCurrentRow().setModified( false );
        owner.fetchedRowDeleted();
    }

    public Task getCurrentRow()
    {
        return (Task)currentRow;
    }

    protected void fireEvent(String eventName, Object oldObj, Object newObj)
    {
        super.fireEvent(eventName, oldObj, newObj);
    }
    
    public data.DbConnection getConnection()
    {
        // Connection is chosen in this order: the one assigned to this cursor, then Task's static
        // connection, then the library default.
        if ( this.getAssignedConnection() != null )
        {
            return this.getAssignedConnection();
        }
        else if ( Task.getStaticConnection() != null )
        {
            return Task.getStaticConnection();
        }
        return data.DbConnection.getDefault();
    }
    
    public static String getSelectQuery()
    {
        // Column order here is the positional order TaskRowMapper reads, starting at 1, so the two
        // must change together.
        String _query =
                "SELECT T1.PRIMKEY,"+
                "                    T1.ETAT,"+
                "                    T1.DEBUT,"+
                "                    T1.FIN,"+
                "                    T1.INTITULE,"+
                "                    T1.DESCRIPTION,"+
                "                    T1.RESULTAT"+
                "         FROM "+ Task.getTablePrefix()+"TASK T1 ";
        return _query;
    }

    protected data.Record newRow()
    {
        return new Task();
    }

    public void open(String whereClause) throws data.DataException {
        // Asynchronous callers get only the posted command. The query and the cursorOpened
        // callback happen when the command is dispatched.
        if ( !this.isDispatching() )
        {
            if ( this.isAsynchronous() )
            {
                this.postCommand( "open(String)", new Object[]{ whereClause} );
                return;
            }
        }
        try {
            if ( this.getConnection() == null )
            {
                throw new data.DataException("NO_CONNECT_EXIST");
            }
            // Reopening closes the previous statement and result set first, so one cursor holds at
            // most one open query.
            if ( this.isOpen() )
            {
                this.close();
            }
            if ( whereClause == null )
            {
                whereClause = "";
            }
            // The where clause is appended as-is right after the "TASK T1 " alias, so it must be
            // complete SQL such as "WHERE T1.ETAT = 'A'". Null becomes empty and selects every
            // row.
            statement = this.getConnection().getJdbcConnection().prepareStatement(
                getSelectQuery().concat(whereClause));
            this.configureStatement();
            resultSet = statement.executeQuery();
            rowMapper = new TaskRowMapper();
            // Unlike select, open leaves the result set open and marks the cursor open, which
            // fetching, updateFetched and deleteFetched all require.
            this.setOpen( true );
        } catch ( SQLException e) {
            throw new data.DataException("OPEN_FAILED", e);
        } finally {
            releaseResources(false);
        }
        owner.cursorOpened( "open(String)" );
    }

    /** @param whereClause String.
      * @exception DataException : if an error is encountered
      */
    public void select(String whereClause) throws data.DataException {
        if ( !this.isDispatching() )
        {
            if ( this.isAsynchronous() )
            {
                this.postCommand( "select(String)", new Object[]{ whereClause} );
                return;
            }
        }
        try {
            if ( this.getConnection() == null )
            {
                throw new data.DataException("NO_CONNECT_EXIST");
            }
            if ( this.isOpen() )
            {
                this.close();
            }
            if ( whereClause == null )
            {
                whereClause = "";
            }
            statement = this.getConnection().getJdbcConnection().prepareStatement(
                getSelectQuery().concat(whereClause));
            this.configureStatement();
            resultSet = statement.executeQuery();
            rowMapper = new TaskRowMapper();
            // All rows are fetched in one pass, and the result set is closed in finally. The
            // cursor is never marked open here, so positioned update or delete cannot follow a
            // select.
            this.fetchAllRows();
        } catch (SQLException e) {
            throw new data.DataException("SELECT_FAILED", e);
        } finally {
            this.closeResultSet();
            releaseResources(false);
        }
        // Notify the owner that the method has completed
        owner.selectCompleted( "select(String)" );
    }
    /** @param conn new connection to use */
    public void setConnection(data.DbConnection conn)
    {
        // The current row is switched to the new connection as well, keeping it in step with the
        // cursor.
        super.setConnection(conn);
        ((Task)currentRow).setConnection(conn);
    }

    public void updateFetched() throws data.DataException
    {
        if ( !this.isDispatching() )
        {
            if ( this.isAsynchronous() )
            {
                this.postCommand( "updateFetched()", null);
                return;
            }
        }
        Task row = (Task)this.getCurrentRow();
        java.sql.PreparedStatement statement= null;
        try
        {
            if ( !this.isOpen() )
            {
                throw new data.DataException("CURSOR_NOT_OPEN");
            }
            if ( !this.isRowFetched() )
            {
                throw new data.DataException("ROW_NOT_FETCHED");
            }
            // An unmodified row throws before any SQL is prepared, so no empty UPDATE is ever
            // sent.
            if ( !row.isModified() )
            {
                throw new data.DataException("NO_CHANGES_MADE");
            }

            // When the connection has its option enabled, its option value is copied into the
            // global before the statement is built.
            if (((data.DbConnection)this.getConnection()).optionEnabled)
            {
                 data.Globals.option = ((data.DbConnection)this.getConnection()).option;
            }

            // The SET list comes from two flag arrays, the key's flag and the row's six column
            // flags. The cursor name is appended right after the built text, so that text must end
            // where the cursor name goes.
            statement = this.getConnection().getJdbcConnection().prepareStatement(
                        Task.updateSqlBuilder.buildUpdate( Task.getTablePrefix(), row.getData().modified, row.modified )+ resultSet.getCursorName() );
            // Parameters are bound in the fixed order primkey, etat, debut, fin, intitule,
            // description, resultat, skipping unmodified columns. If only etat and fin changed,
            // etat gets index 1 and fin index 2. The builder must emit columns in this same order.
            int pidx= 1;
            if ( row.getData().modified[0] )
            {
                // primkey, etat, debut and fin reject null. intitule, description and resultat are
                // bound as SQL NULL instead.
                if (row.getPrimkey() == null) {
                    throw new data.DataException("COLUMN_NOT_NULLABLE", "primkey");
                }
                // Limits checked before sending: primkey at most 10 characters, etat exactly 1,
                // the three text columns 255.
                if (row.getPrimkey().length() > 10) {
                    throw new data.DataException("INVALID_LENGTH", "primkey");
                }
                statement.setObject(pidx++, row.getPrimkey(), java.sql.Types.CHAR);
            }
            if ( row.modified[0] )
            {
                if (row.getState() == null) {
                    throw new data.DataException("COLUMN_NOT_NULLABLE", "etat");
                }
                if (row.getState().length() > 1) {
                    throw new data.DataException("INVALID_LENGTH", "etat");
                }
                statement.setObject(pidx++, row.getState(), java.sql.Types.CHAR);
            }
            if ( row.modified[1] )
            {
                if (row.getStartDate() == null) {
                    throw new data.DataException("COLUMN_NOT_NULLABLE", "debut");
                }
                statement.setDate(pidx++,row.getStartDate());
            }
            if ( row.modified[2] )
            {
                if (row.getEndDate() == null) {
                    throw new data.DataException("COLUMN_NOT_NULLABLE", "fin");
                }
                statement.setDate(pidx++,row.getEndDate());
            }
            if ( row.modified[3] )
            {
                if (row.getTitle() == null) {
                    statement.setNull(pidx++, java.sql.Types.VARCHAR);
                } else if (row.getTitle().length() > 255) {
                    throw new data.DataException("INVALID_LENGTH", "intitule");
                }
                else {
                    statement.setObject(pidx++, row.getTitle(), java.sql.Types.VARCHAR);
                }
            }
            if ( row.modified[4] )
            {
                if (row.getDescription() == null) {
                    statement.setNull(pidx++, java.sql.Types.VARCHAR);
                } else if (row.getDescription().length() > 255) {
                    throw new data.DataException("INVALID_LENGTH", "description");
                }
                else {
                    statement.setObject(pidx++, row.getDescription(), java.sql.Types.VARCHAR);
                }
            }
            if ( row.modified[5] )
            {
                if (row.getResult() == null) {
                    statement.setNull(pidx++, java.sql.Types.VARCHAR);
                } else if (row.getResult().length() > 255) {
                    throw new data.DataException("INVALID_LENGTH", "resultat");
                }
                else {
                    statement.setObject(pidx++, row.getResult(), java.sql.Types.VARCHAR);
                }
            }

            statement.executeUpdate();
            statement.close();
        }
        catch ( SQLException e)
        {
            throw new data.DataException( "ERROR_IN_METHOD", "updateFetched() ", e);
        }
        finally
        {
            if ( statement != null )
            {
                try { statement.close(); } catch ( SQLException e ) { }
            }
            releaseResources(false);
        }
        // Clearing the modified state only after a successful update lets a failed update be
        // retried with the same flags.
        row.setModified( false );
        owner.fetchedRowUpdated();
    }

}
