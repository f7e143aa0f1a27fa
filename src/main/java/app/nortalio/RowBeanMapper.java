package app.nortalio;

import d.DataException;
import d.Record;
import d.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

class RowBeanMapper implements RowMapper {

	//map the current row of the SQL result to the record fields
	public void mapRow(Record bean, ResultSet rs, boolean honorAnnotations) throws SQLException, DataException {
		// throws ClassCastException unless the record passed in is a NortaLio
		NortaLio person = (NortaLio) bean;
		// columns are read by position 1 to 5, so the query must select them in this order
		person.setFirstname(rs.getString(1));
		if ( rs.wasNull()) person.setFirstname(null);
		person.setName(rs.getString(2));
		if ( rs.wasNull()) person.setName(null);
		person.setTyp(rs.getString(3));
		if ( rs.wasNull()) person.setTyp(null);
		person.setTaskkey(rs.getString(4));
		if ( rs.wasNull()) person.setTaskkey(null);
		person.setEtat(rs.getString(5));
		if ( rs.wasNull()) person.setEtat(null);
	}

}
