/*
 * Fills a ContactData record from the current row of a JDBC ResultSet, acting as a RowMapper that
 * the data layer calls for each row. Columns are read by position from 1 to 33, and each value is
 * handed to the record's assignColumn method of the same number.
 */
package contact;

import data.Record;
import data.RowMapper;
import data.DataException;

import java.sql.ResultSet;
import java.sql.SQLException;

class RecordLoader implements RowMapper {

  public void mapRow(Record rec, ResultSet rs, boolean nullIsZero) throws SQLException, DataException {

    // The record passed in must be a ContactData, or the cast throws ClassCastException. The
    // ResultSet must already be positioned on a row, and its select list must return the 33
    // columns in exactly this order, since every read is by index.
    ContactData c= (ContactData)rec;
    // wasNull reports only on the last column read, so each check must come right after its own
    // getString. For a SQL NULL, the column is then assigned null explicitly.
    c.assignColumn01( rs.getString(1) ); if (rs.wasNull()) c.assignColumn01( null );
    c.assignColumn02( rs.getString(2) ); if (rs.wasNull()) c.assignColumn02( null );
    c.assignColumn03( rs.getString(3) ); if (rs.wasNull()) c.assignColumn03( null );
    c.assignColumn04( rs.getString(4) ); if (rs.wasNull()) c.assignColumn04( null );
    c.assignColumn05( rs.getString(5) ); if (rs.wasNull()) c.assignColumn05( null );
    c.assignColumn06( rs.getString(6) ); if (rs.wasNull()) c.assignColumn06( null );
    c.assignColumn07( rs.getString(7) ); if (rs.wasNull()) c.assignColumn07( null );
    c.assignColumn08( rs.getString(8) ); if (rs.wasNull()) c.assignColumn08( null );
    c.assignColumn09( rs.getString(9) ); if (rs.wasNull()) c.assignColumn09( null );
    c.assignColumn10( rs.getString(10) ); if (rs.wasNull()) c.assignColumn10( null );

    c.assignColumn11( rs.getString(11) ); if (rs.wasNull()) c.assignColumn11( null );
    c.assignColumn12( rs.getString(12) ); if (rs.wasNull()) c.assignColumn12( null );
    c.assignColumn13( rs.getString(13) ); if (rs.wasNull()) c.assignColumn13( null );
    c.assignColumn14( rs.getString(14) ); if (rs.wasNull()) c.assignColumn14( null );
    c.assignColumn15( rs.getString(15) ); if (rs.wasNull()) c.assignColumn15( null );
    c.assignColumn16( rs.getString(16) ); if (rs.wasNull()) c.assignColumn16( null );
    c.assignColumn17( rs.getString(17) ); if (rs.wasNull()) c.assignColumn17( null );
    c.assignColumn18( rs.getString(18) ); if (rs.wasNull()) c.assignColumn18( null );
    // Column 19 is read with getInt and has no wasNull check. A SQL NULL therefore arrives as 0,
    // so NULL and a stored zero look the same to the record.
    c.assignColumn19( rs.getInt(19) );

    c.assignColumn20( rs.getString(20) ); if (rs.wasNull()) c.assignColumn20( null );
    c.assignColumn21( rs.getString(21) ); if (rs.wasNull()) c.assignColumn21( null );
    c.assignColumn22( rs.getString(22) ); if (rs.wasNull()) c.assignColumn22( null );
    c.assignColumn23( rs.getString(23) ); if (rs.wasNull()) c.assignColumn23( null );
    c.assignColumn24( rs.getString(24) ); if (rs.wasNull()) c.assignColumn24( null );

    c.assignColumn25( rs.getString(25) ); if (rs.wasNull()) c.assignColumn25( null );
    c.assignColumn26( rs.getString(26) ); if (rs.wasNull()) c.assignColumn26( null );
    c.assignColumn27( rs.getString(27) ); if (rs.wasNull()) c.assignColumn27( null );
    c.assignColumn28( rs.getString(28) ); if (rs.wasNull()) c.assignColumn28( null );
    c.assignColumn29( rs.getString(29) ); if (rs.wasNull()) c.assignColumn29( null );

    c.assignColumn30( rs.getString(30) ); if (rs.wasNull()) c.assignColumn30( null );
    c.assignColumn31( rs.getString(31) ); if (rs.wasNull()) c.assignColumn31( null );
    c.assignColumn32( rs.getString(32) ); if (rs.wasNull()) c.assignColumn32( null );
    // A SQLException from a read or a DataException from an assign call propagates to the caller.
    // Columns assigned before the failure keep the values already given to them.
    c.assignColumn33( rs.getString(33) ); if (rs.wasNull()) c.assignColumn33( null );
  }
}
