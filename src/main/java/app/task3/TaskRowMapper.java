/*
 * Fills one Task from the current result set row. It reads the seven columns by position, in the
 * order getSelectQuery lists them, and passes each value to the matching apply method.
 */
package app.task3;

import java.sql.ResultSet;
import java.sql.SQLException;

class TaskRowMapper
     implements data.RowMapper
{
    public void fillFromResultSet( data.Record record, ResultSet rs, boolean _bDbNew )
        throws SQLException, data.DataException
    {
        Task dataObject = (Task)record;
        // The index grows by one per column, so inserting a column here shifts every later read,
        // and getSelectQuery must change to match.
        int index = 1;
        dataObject.applyPrimkey( rs.getString(index++) );
        // When the column was SQL NULL, null is applied explicitly, so a date or string column
        // never keeps a value the driver returned in place of NULL.
        if ( rs.wasNull() )
        {
            dataObject.applyPrimkey( null );
        }
        dataObject.applyState( rs.getString(index++) );
        if ( rs.wasNull() )
        {
            dataObject.applyState( null );
        }
        dataObject.applyStartDate( rs.getDate(index++) );
        if ( rs.wasNull() )
        {
            dataObject.applyStartDate( null );
        }
        dataObject.applyEndDate( rs.getDate(index++) );
        if ( rs.wasNull() )
        {
            dataObject.applyEndDate( null );
        }
        dataObject.applyTitle( rs.getString(index++) );
        if ( rs.wasNull() )
        {
            dataObject.applyTitle( null );
        }
        dataObject.applyDescription( rs.getString(index++) );
        if ( rs.wasNull() )
        {
            dataObject.applyDescription( null );
        }
        dataObject.applyResult( rs.getString(index++) );
        if ( rs.wasNull() )
        {
            dataObject.applyResult( null );
        }
    }
}
