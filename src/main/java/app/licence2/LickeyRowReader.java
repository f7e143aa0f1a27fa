/*
 * Copies one result set row into a LicenseKey, reading eight columns by position in the order that
 * LickeyCursor.getSelectSql selects them. Each column is read as a string and then checked with
 * wasNull.
 */
package app.licence2;

import data.DataException;
import data.Record;
import data.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

class LickeyRowReader implements RowMapper{
        public void populate(Record r, ResultSet rs, boolean isRefresh)
        throws SQLException, DataException{
           LicenseKey row = (LicenseKey) r;
          // The key goes through setPrimKeyInternal, while every other column uses its plain
          // setter.
          row.setPrimKeyInternal(rs.getString(1));
            // wasNull refers to the column read last, so each check must stay directly after its
            // getString.
            if (rs.wasNull()){row.setPrimKeyInternal(null);};
          row.setOriginKey(rs.getString(2));
            if (rs.wasNull()){row.setOriginKey(null);};
          row.setType(rs.getString(3));
            if (rs.wasNull()){row.setType(null);};
          row.setRelease(rs.getString(4));
            if (rs.wasNull()){row.setRelease(null);};
          row.setVersion(rs.getString(5));
            if (rs.wasNull()){row.setVersion(null);};
          row.setName(rs.getString(6));
            if (rs.wasNull()){row.setName(null);};
          row.setFirstName(rs.getString(7));
            if (rs.wasNull()){row.setFirstName(null);};
          row.setGlobalKey(rs.getString(8));
            if (rs.wasNull()){row.setGlobalKey(null);};
          
        }
        };
