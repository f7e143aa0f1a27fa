/*
 * Copies one result row into a Person by column position, one setter call per column from 1 to 15.
 * The reading flag is not consulted. Each index is tied to the column order of
 * PersonQuery.buildSelectPrefix, so reordering the SELECT list or these calls moves values between
 * fields.
 */
package app.person7;

import db.DataException;
import db.Record;
import db.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

//********************************************************************************
//****                             PersonRowMapper                           **
//****                                                                      **
//********************************************************************************
class PersonRowMapper implements RowMapper {


   public void mapRow(Record r, ResultSet rs, boolean reading) throws  SQLException, DataException {
	  Person row;
	  row = (Person) r;


      // wasNull reports on the getString call just before it, so each check must stay directly
      // after its own read.
      row.setType(rs.getString(1));
      if (rs.wasNull()) row.setType(null);

      row.setFirstName(rs.getString(2));
      if (rs.wasNull()) row.setFirstName(null);

      row.setNameField(rs.getString(3));
      if (rs.wasNull()) row.setNameField(null);

      row.setFonction(rs.getString(4));
      if (rs.wasNull()) row.setFonction(null);

      row.setCompany(rs.getString(5));
      if (rs.wasNull()) row.setCompany(null);

      row.setStreetAddress(rs.getString(6));
      if (rs.wasNull()) row.setStreetAddress(null);

      row.setZipcodeField(rs.getString(7));
      if (rs.wasNull()) row.setZipcodeField(null);

      row.setCity(rs.getString(8));
      if (rs.wasNull()) row.setCity(null);

      row.setAdstate(rs.getString(9));
      if (rs.wasNull()) row.setAdstate(null);

      row.setCountryField(rs.getString(10));
      if (rs.wasNull()) row.setCountryField(null);

      row.setEmail(rs.getString(11));
      if (rs.wasNull()) row.setEmail(null);

      row.setTel1Field(rs.getString(12));
      if (rs.wasNull()) row.setTel1Field(null);

      row.setTel2Field(rs.getString(13));
      if (rs.wasNull()) row.setTel2Field(null);

      row.setFax(rs.getString(14));
      if (rs.wasNull()) row.setFax(null);

      row.setExtension(rs.getString(15));
      if (rs.wasNull()) row.setExtension(null);

  }

}
