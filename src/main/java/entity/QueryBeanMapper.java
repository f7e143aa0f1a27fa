/*
 * Copies one result-set row into a QueryBean by column position: 25 columns, mostly strings,
 * column 3 as an Integer and columns 17 to 23 as timestamps. After each read, rs.wasNull() is
 * checked so that an SQL NULL is stored on the bean as null.
 */
package entity;

import persistence.Record;
import persistence.DataException;
import persistence.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

class QueryBeanMapper implements RowMapper {
  public void mapRow(Record record, ResultSet rs, boolean dbo) throws
      SQLException, DataException {
    // The cast requires the record to be a QueryBean; any other Record type fails here with
    // ClassCastException.
    QueryBean bean = (QueryBean) record;
    // each result column is copied to the bean; SQL NULL becomes null
    bean.setColumn1(rs.getString(1));
    if (rs.wasNull())
      bean.setColumn1(null);
    bean.setColumn2(rs.getString(2));
    if (rs.wasNull())
      bean.setColumn2(null);
    // getInt returns 0 for SQL NULL, so without the following wasNull check a NULL column 3 would
    // be stored as the Integer 0 instead of null.
    bean.setColumn3(new Integer(rs.getInt(3)));
    if (rs.wasNull())
      bean.setColumn3(null);
    bean.setColumn4(rs.getString(4));
    if (rs.wasNull())
      bean.setColumn4(null);
    bean.setColumn5(rs.getString(5));
    if (rs.wasNull())
      bean.setColumn5(null);
    bean.setColumn6(rs.getString(6));
    if (rs.wasNull())
      bean.setColumn6(null);
    bean.setColumn7(rs.getString(7));
    if (rs.wasNull())
      bean.setColumn7(null);
    bean.setColumn8(rs.getString(8));
    if (rs.wasNull())
      bean.setColumn8(null);
    bean.setColumn9(rs.getString(9));
    if (rs.wasNull())
      bean.setColumn9(null);
    bean.setColumn10(rs.getString(10));
    if (rs.wasNull())
      bean.setColumn10(null);
    bean.setColumn11(rs.getString(11));
    if (rs.wasNull())
      bean.setColumn11(null);
    bean.setColumn12(rs.getString(12));
    if (rs.wasNull())
      bean.setColumn12(null);
    bean.setColumn13(rs.getString(13));
    if (rs.wasNull())
      bean.setColumn13(null);
    bean.setColumn14(rs.getString(14));
    if (rs.wasNull())
      bean.setColumn14(null);
    bean.setColumn15(rs.getString(15));
    if (rs.wasNull())
      bean.setColumn15(null);
    bean.setColumn16(rs.getString(16));
    if (rs.wasNull())
      bean.setColumn16(null);
    // Timestamps keep the same read-then-check pattern as the string columns, so each column is
    // set once and, for NULL, set again to null.
    bean.setColumn17(rs.getTimestamp(17));
    if (rs.wasNull())
      bean.setColumn17(null);
    bean.setColumn18(rs.getTimestamp(18));
    if (rs.wasNull())
      bean.setColumn18(null);
    bean.setColumn19(rs.getTimestamp(19));
    if (rs.wasNull())
      bean.setColumn19(null);
    bean.setColumn20(rs.getTimestamp(20));
    if (rs.wasNull())
      bean.setColumn20(null);
    bean.setColumn21(rs.getTimestamp(21));
    if (rs.wasNull())
      bean.setColumn21(null);
    bean.setColumn22(rs.getTimestamp(22));
    if (rs.wasNull())
      bean.setColumn22(null);
    bean.setColumn23(rs.getTimestamp(23));
    if (rs.wasNull())
      bean.setColumn23(null);
    bean.setColumn24(rs.getString(24));
    if (rs.wasNull())
      bean.setColumn24(null);
    bean.setColumn25(rs.getString(25));
    if (rs.wasNull())
      bean.setColumn25(null);
  }

}
