/*
 * Copies one result row into an AccessRight record by position 1 to 7, in getSelectSql's column
 * order; the first three columns go through the key setters, the rest through load methods, and
 * SQL NULL is stored as null.
 */
package accessright;

class AccessRightRowMapper implements data.RowMapper {
public void readRow(data.Record x, java.sql.ResultSet rs, boolean isKeyOnly)
throws java.sql.SQLException, data.DataException {
	AccessRight r = (AccessRight)x;
		r.setDataIdElemkey(rs.getString(1));
		if (rs.wasNull()) {
		 r.setDataIdElemkey(null);
		}
		r.setDataIdName(rs.getString(2));
		if (rs.wasNull()) {
		 r.setDataIdName(null);
		}
		r.setDataIdFirstname(rs.getString(3));
		if (rs.wasNull()) {
		 r.setDataIdFirstname(null);
		}
		r.loadTyp(rs.getString(4));
		if (rs.wasNull()) {
		 r.loadTyp(null);
		}
		r.loadCod(rs.getString(5));
		if (rs.wasNull()) {
		 r.loadCod(null);
		}
		r.loadLastacc(rs.getTimestamp(6));
		if (rs.wasNull()) {
		 r.loadLastacc(null);
		}
		r.loadTlastacc(rs.getTimestamp(7));
		if (rs.wasNull()) {
		 r.loadTlastacc(null);
		}
}
}
