/*
 * Fills a QueryRecord from the current result row, reading columns 1 to 8 in the order
 * QueryTable.buildSelectPrefix lists them, so reordering that SELECT list means changing the
 * indices here.
 */
package app.query4;

import data.DataException;
import data.Record;
import data.RowMapper;

class QueryRowMapper implements RowMapper
{
	public void mapRow(Record p_row, java.sql.ResultSet p_resultSet, boolean p_fullRow) throws java.sql.SQLException, DataException
	{
		// The row must be a QueryRecord, such as one from QueryTable.newRowInstance; any other
		// Record throws ClassCastException.
		QueryRecord l_row = (QueryRecord)p_row;
		l_row.applyQueryName(p_resultSet.getString(1));
								// wasNull reports only on the column read last, so each check must
								// follow its own getString call.
								if (p_resultSet.wasNull()) l_row.applyQueryName(null);
		l_row.applyName(p_resultSet.getString(2));
								if (p_resultSet.wasNull()) l_row.applyName(null);
		l_row.applyFirstName(p_resultSet.getString(3));
								if (p_resultSet.wasNull()) l_row.applyFirstName(null);
		l_row.applyDisplay(p_resultSet.getString(4));
								if (p_resultSet.wasNull()) l_row.applyDisplay(null);
		l_row.applyQueryString1(p_resultSet.getString(5));
								if (p_resultSet.wasNull()) l_row.applyQueryString1(null);
		l_row.applyQueryString2(p_resultSet.getString(6));
								if (p_resultSet.wasNull()) l_row.applyQueryString2(null);
		l_row.applyQueryString3(p_resultSet.getString(7));
								if (p_resultSet.wasNull()) l_row.applyQueryString3(null);
		l_row.applyQueryString4(p_resultSet.getString(8));
								if (p_resultSet.wasNull()) l_row.applyQueryString4(null);
	}
}
