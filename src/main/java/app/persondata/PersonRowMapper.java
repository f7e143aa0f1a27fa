package app.persondata;

import d.DataException;
import d.Record;
import d.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

class PersonRowMapper implements RowMapper {

	public void mapRow(Record record, ResultSet rs, boolean firstRow)
			throws SQLException, DataException {

		// PersonData
		PersonData rec = (PersonData) record;

		// PersonData -> queryname (map column 1)
		rec.applyQueryname(rs.getString(1));
		// wasNull describes the column read last, so each check must come right after its own
		// getString.
		if (rs.wasNull()) rec.applyQueryname(null);

		// PersonData -> name (map column 2)
		rec.applyName(rs.getString(2));
		if (rs.wasNull()) rec.applyName(null);

		// PersonData -> firstname (map column 3)
		rec.applyFirstname(rs.getString(3));
		if (rs.wasNull()) rec.applyFirstname(null);

		// PersonData -> display (map column 4)
		rec.setDisplay(rs.getString(4));
		if (rs.wasNull()) rec.setDisplay(null);

		// PersonData -> querystring1 (map column 5)
		rec.setQuerystring1(rs.getString(5));
		if (rs.wasNull()) rec.setQuerystring1(null);

		// PersonData -> querystring2 (map column 6)
		rec.setQuerystring2(rs.getString(6));
		if (rs.wasNull()) rec.setQuerystring2(null);

		// PersonData -> querystring3 (map column 7)
		rec.setQuerystring3(rs.getString(7));
		if (rs.wasNull()) rec.setQuerystring3(null);

		// PersonData -> querystring4 (map column 8)
		rec.setQuerystring4(rs.getString(8));
		if (rs.wasNull()) rec.setQuerystring4(null);
	}

}
