/*
 * Copies one result-set row into the cursor's QueryTable record, reading the eight columns
 * strictly by position 1 to 8.
 */
package app.query6;

import data.DataException;
import data.Record;
import data.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

class QueryResultReader implements RowMapper {
   public void mapRow(Record record, ResultSet rs, boolean isKeysFetch)
   	throws SQLException, DataException
   {
      QueryTable r = (QueryTable)record;
      // After each read, wasNull checks the column just read, and if it was SQL NULL the same
      // setter is called again with null.
      r.setFirstName(rs.getString(1));
      if (rs.wasNull()) r.setFirstName(null);
      r.setName(rs.getString(2));
      if (rs.wasNull()) r.setName(null);
      r.setQueryName(rs.getString(3));
      if (rs.wasNull()) r.setQueryName(null);
      r.applyDisplay(rs.getString(4));
      if (rs.wasNull()) r.applyDisplay(null);
      r.applyQueryString1(rs.getString(5));
      if (rs.wasNull()) r.applyQueryString1(null);
      r.applyQueryString2(rs.getString(6));
      if (rs.wasNull()) r.applyQueryString2(null);
      r.applyQueryString3(rs.getString(7));
      if (rs.wasNull()) r.applyQueryString3(null);
      r.applyQueryString4(rs.getString(8));
      if (rs.wasNull()) r.applyQueryString4(null);
   }
}
