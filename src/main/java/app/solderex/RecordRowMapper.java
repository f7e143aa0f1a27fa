/*
 * Copies one JDBC result row into a RecordState by column position. Columns 1–2, 4–16 and 24–25
 * are read as strings, column 3 as an Integer and columns 17–23 as timestamps. Each read is
 * followed at once by a wasNull check that stores null for SQL NULL, so the columns of the query
 * must come in exactly this order.
 */
package app.solderex;

import data.Record;
import data.RowMapper;
import data.DataException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
Maps result set rows onto RecordState instances.
*/

class RecordRowMapper implements RowMapper
{
	/** maps a result set row to a record.
	 * 
	 * Maps columns 1 to 25 of the result set to values in the bean;
	 * SQL NULL values are stored as null.  */
	public void mapRow( Record record, ResultSet rs, boolean updateWithResults) throws SQLException, DataException
	{
		// The record must be a RecordState, or the cast throws ClassCastException before any
		// column is read.
		RecordState r = (RecordState)record;

		r.setColumn1(rs.getString(1));
                // wasNull refers to the column read last, so each check has to follow its own get
                // with no other read in between.
                if (rs.wasNull()) {
			r.setColumn1(null);
		}
		r.setColumn2(rs.getString(2));
                if (rs.wasNull()) {
			r.setColumn2(null);
		}
		// getInt returns 0 for SQL NULL, so without this check an absent value would be stored as
		// Integer 0 rather than null.
		r.setColumn3( new Integer(rs.getInt(3)));
                if (rs.wasNull() ){
			 r.setColumn3( null );
		}

		r.setColumn4(rs.getString(4));
                if (rs.wasNull()) {
			r.setColumn4(null);
		}
		r.setColumn5(rs.getString(5));
                if (rs.wasNull()) {
			r.setColumn5(null);
		}
		r.setColumn6(rs.getString(6));
                if (rs.wasNull()) {
			r.setColumn6(null);
		}
		r.setColumn7(rs.getString(7));
                if (rs.wasNull()) {
			r.setColumn7(null);
		}
		r.setColumn8(rs.getString(8));
                if (rs.wasNull()) {
			r.setColumn8(null);
		}
		r.setColumn9(rs.getString(9));
                if (rs.wasNull()) {
			r.setColumn9(null);
		}
		r.setColumn10(rs.getString(10));
                if (rs.wasNull()) {
			r.setColumn10(null);
		}
		r.setColumn11(rs.getString(11));
                if (rs.wasNull()) {
			r.setColumn11(null);
		}
		r.setColumn12(rs.getString(12));
                if (rs.wasNull()) {
			r.setColumn12(null);
		}
            	r.setColumn13(rs.getString(13));
                if (rs.wasNull()) {
			r.setColumn13(null);
		}
		r.setColumn14(rs.getString(14));
                if (rs.wasNull()) {
			r.setColumn14(null);
		}
		r.setColumn15(rs.getString(15));
                if (rs.wasNull()) {
			r.setColumn15(null);
		}
		r.setColumn16(rs.getString(16));
                if (rs.wasNull()) {
			r.setColumn16(null);
		}
     
	// Columns 17 to 23 are read as Timestamp; for SQL NULL the check stores null explicitly.
	r.setColumn17(rs.getTimestamp(17));
                if (rs.wasNull()) 
		{
			r.setColumn17(null);
		} 

	r.setColumn18(rs.getTimestamp(18));
                if ( rs.wasNull() ) {
			r.setColumn18(null);
		}
	
	r.setColumn19(  rs.getTimestamp(19));
                if ( rs.wasNull() ) {
			r.setColumn19(null);
		}
         
	r.setColumn20(rs.getTimestamp(20));
                if ( rs.wasNull() ) {
			r.setColumn20(null);
		}
	
r.setColumn21(rs.getTimestamp(21));
                if ( rs.wasNull() ) {
			r.setColumn21(null);
		}
	
	r.setColumn22(  rs.getTimestamp(22));
                if ( rs.wasNull() ) {
			r.setColumn22(null);
		}
	
	r.setColumn23(  rs.getTimestamp(23));
                if ( rs.wasNull() ) {
			r.setColumn23(null);
		}
	
		r.setColumn24(rs.getString(24));
                if (rs.wasNull()) {
			r.setColumn24(null);
		}
		r.setColumn25(rs.getString(25));
                if (rs.wasNull()) {
			r.setColumn25(null);
		}
		
	}

}
