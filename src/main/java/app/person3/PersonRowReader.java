package app.person3;

import data.DataException;
import data.Record;
import data.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads a row (record) from the database.
 */
class PersonRowReader implements RowMapper {
	/**
	 * Inject values of current database record into a Java record object.
	 * Columns are read in the order of the "tperson" select list.
	 *
	 * @param record   Java object to inject data into.
	 * @param rs	   Resultset from the executeQuery().
	 * @param forInsert  Not used here.
	 *
	 * @exception SQLException
	 */
	public void mapRow(Record record, ResultSet rs, boolean forInsert)
			throws SQLException, DataException
	{
		// The record must be a TPerson, or this throws ClassCastException.
		TPerson tparam = (TPerson) record;

		// Indexes follow the select list from PersonQuery.buildSelectSql. Reordering either side
		// shifts every field.
		tparam.assignType(rs.getString(1));
		// wasNull refers to the most recent getString, so each check must come right after its own
		// read.
		if (rs.wasNull()) tparam.assignType(null);

		tparam.assignNameRaw(rs.getString(2));
		if (rs.wasNull()) tparam.assignNameRaw(null);

		tparam.assignFirstnameRaw(rs.getString(3));
		if (rs.wasNull()) tparam.assignFirstnameRaw(null);

		tparam.assignFunction(rs.getString(4));
		if (rs.wasNull()) tparam.assignFunction(null);

		tparam.assignCompany(rs.getString(5));
		if (rs.wasNull()) tparam.assignCompany(null);

		tparam.assignStreetAddress(rs.getString(6));
		if (rs.wasNull()) tparam.assignStreetAddress(null);

		tparam.assignZipCode(rs.getString(7));
		if (rs.wasNull()) tparam.assignZipCode(null);

		tparam.assignCity(rs.getString(8));
		if (rs.wasNull()) tparam.assignCity(null);

		tparam.assignAdState(rs.getString(9));
		if (rs.wasNull()) tparam.assignAdState(null);

		tparam.assignCountry(rs.getString(10));
		if (rs.wasNull()) tparam.assignCountry(null);

		tparam.assignEmail(rs.getString(11));
		if (rs.wasNull()) tparam.assignEmail(null);

		tparam.assignTel1(rs.getString(12));
		if (rs.wasNull()) tparam.assignTel1(null);

		tparam.assignTel2(rs.getString(13));
		if (rs.wasNull()) tparam.assignTel2(null);

		tparam.assignFax(rs.getString(14));
		if (rs.wasNull()) tparam.assignFax(null);

		tparam.assignExtension(rs.getString(15));
		if (rs.wasNull()) tparam.assignExtension(null);

	}
}
