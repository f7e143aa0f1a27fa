/*
 * Copies the seven columns of a baseSelect() row into an AccessRight by position through its Quiet
 * setters; the initialMapping flag is not read.
 */
package accessright2;

import app.data.Record;
import app.data.RowMapper;
import app.data.DataException;

import java.sql.ResultSet;
import java.sql.SQLException;

class AccessRightRowMapper implements RowMapper {

  public void mapRow(Record r, ResultSet rs, boolean initialMapping) throws SQLException, DataException {
      AccessRight x = (AccessRight)r;

       x.setElemkeyQuiet(rs.getString(1));
	 // When the column was SQL NULL, the field is set to null again explicitly after the read.
	 if (rs.wasNull())
	 	x.setElemkeyQuiet(null);
       x.setNameQuiet(rs.getString(2));
	 if (rs.wasNull())
	 	x.setNameQuiet(null);
       x.setFirstnameQuiet(rs.getString(3));
	 if (rs.wasNull())
	 	x.setFirstnameQuiet(null);
       x.setTypQuiet(rs.getString(4));
	 if (rs.wasNull())
	 	x.setTypQuiet(null);
       x.setCodQuiet(rs.getString(5));
	 if (rs.wasNull())
	 	x.setCodQuiet(null);
       x.setLastaccQuiet(rs.getTimestamp(6));
	 if (rs.wasNull())
	 	x.setLastaccQuiet(null);
       x.setTlastaccQuiet(rs.getTimestamp(7));
	 if (rs.wasNull())
	 	x.setTlastaccQuiet(null);
    }
}
