/*
 * Copies the current result-set row into a RecordData by column position, with columns 1 to 33
 * going to setColumn01 to setColumn33. Each string column is read with getString and, if wasNull
 * reports SQL NULL, is then explicitly set to null. Column 19 is the only numeric read: it uses
 * getInt and has no null check. The query feeding this mapper must list its columns in exactly
 * this order and count, since nothing is looked up by name.
 */
package app.person5;

import data.DataException;
import data.Record;
import data.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

class RecordRowMapper implements RowMapper {
	
	/**
	 * Expects _rs to be positioned on a row; a select list shorter than 33 columns makes the later
	 * getString calls throw SQLException.
	 */
	public void mapRow(Record _row, ResultSet _rs, boolean firstRow)
                throws SQLException,DataException {
		// Any Record that is not a RecordData fails here with ClassCastException before a column
		// is read.
		RecordData row = (RecordData)_row;
		row.setColumn01(_rs.getString(1));
		// wasNull reports on the most recent get call, so each check must follow its own getString
		// directly; reordering the reads would test the wrong column.
		if (_rs.wasNull()) row.setColumn01(null);
		row.setColumn02(_rs.getString(2));
		if (_rs.wasNull()) row.setColumn02(null);
		row.setColumn03(_rs.getString(3));
		if (_rs.wasNull()) row.setColumn03(null);
		row.setColumn04(_rs.getString(4));
		if (_rs.wasNull()) row.setColumn04(null);
		row.setColumn05(_rs.getString(5));
		if (_rs.wasNull()) row.setColumn05(null);
		row.setColumn06(_rs.getString(6));
		if (_rs.wasNull()) row.setColumn06(null);
		row.setColumn07(_rs.getString(7));
		if (_rs.wasNull()) row.setColumn07(null);
		row.setColumn08(_rs.getString(8));
		if (_rs.wasNull()) row.setColumn08(null);
		row.setColumn09(_rs.getString(9));
		if (_rs.wasNull()) row.setColumn09(null);
		row.setColumn10(_rs.getString(10));
		if (_rs.wasNull()) row.setColumn10(null);
		row.setColumn11(_rs.getString(11));
		if (_rs.wasNull()) row.setColumn11(null);
		row.setColumn12(_rs.getString(12));
		if (_rs.wasNull()) row.setColumn12(null);
		row.setColumn13(_rs.getString(13));
		if (_rs.wasNull()) row.setColumn13(null);
		row.setColumn14(_rs.getString(14));
		if (_rs.wasNull()) row.setColumn14(null);
		row.setColumn15(_rs.getString(15));
		if (_rs.wasNull()) row.setColumn15(null);
		row.setColumn16(_rs.getString(16));
		if (_rs.wasNull()) row.setColumn16(null);
		row.setColumn17(_rs.getString(17));
		if (_rs.wasNull()) row.setColumn17(null);
		row.setColumn18(_rs.getString(18));
		if (_rs.wasNull()) row.setColumn18(null);
		// getInt yields 0 for SQL NULL, and there is no wasNull check, so a NULL in column 19
		// reaches the record as 0 and cannot be told apart from a stored zero.
		row.setColumn19(_rs.getInt(19));
		row.setColumn20(_rs.getString(20));
		if (_rs.wasNull()) row.setColumn20(null);
		row.setColumn21(_rs.getString(21));
		if (_rs.wasNull()) row.setColumn21(null);
		row.setColumn22(_rs.getString(22));
		if (_rs.wasNull()) row.setColumn22(null);
		row.setColumn23(_rs.getString(23));
		if (_rs.wasNull()) row.setColumn23(null);
		row.setColumn24(_rs.getString(24));
		if (_rs.wasNull()) row.setColumn24(null);
		row.setColumn25(_rs.getString(25));
		if (_rs.wasNull()) row.setColumn25(null);
		row.setColumn26(_rs.getString(26));
		if (_rs.wasNull()) row.setColumn26(null);
		row.setColumn27(_rs.getString(27));
		if (_rs.wasNull()) row.setColumn27(null);
		row.setColumn28(_rs.getString(28));
		if (_rs.wasNull()) row.setColumn28(null);
		row.setColumn29(_rs.getString(29));
		if (_rs.wasNull()) row.setColumn29(null);
		row.setColumn30(_rs.getString(30));
		if (_rs.wasNull()) row.setColumn30(null);
		row.setColumn31(_rs.getString(31));
		if (_rs.wasNull()) row.setColumn31(null);
		row.setColumn32(_rs.getString(32));
		if (_rs.wasNull()) row.setColumn32(null);
		row.setColumn33(_rs.getString(33));
		if (_rs.wasNull()) row.setColumn33(null);
	}
}
