/*
 * Fills a ProductEntity from the current row of a JDBC ResultSet. It implements the RowMapper
 * callback. mapRow reads each column by its position and passes the value to the matching
 * setColumnNN setter. It never calls next(), so the caller must place the cursor on a row before
 * each call and advance it afterwards.
 */
package app.person4;

import data.DataException;
import data.Record;
import data.RowMapper;

import records.ProductEntity;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Row Mapper, der die Spalten einer Ergebniszeile in eine
 * ProductEntity überträgt.
 */
class PersonRowMapper implements RowMapper
{
    /**
     * Copies one result row into obj by column position 1 to 33, so the SELECT list must keep
     * exactly this column order. Column 19 is the only one read as int; all others are read as
     * strings. obj must be a ProductEntity or the cast throws ClassCastException.
     */
    public void mapRow(Record obj, ResultSet rs, boolean more)
        throws SQLException, DataException
    {
        // The object is filled in place and nothing is returned, so the caller keeps its reference
        // to the same Record. The more flag is not read anywhere in this method.
        ProductEntity rec = (ProductEntity) obj;

        // wasNull always reports on the most recently read column. Each check must therefore
        // follow its own getString directly, before the next column is read.
        rec.setColumn01(rs.getString(1));
        // On an SQL NULL the setter is called a second time with null. The field ends up null
        // whatever getString returned for that column.
        if (rs.wasNull())
            rec.setColumn01(null);

        rec.setColumn02(rs.getString(2));
        if (rs.wasNull())
            rec.setColumn02(null);

        rec.setColumn03(rs.getString(3));
        if (rs.wasNull())
            rec.setColumn03(null);

        rec.setColumn04(rs.getString(4));
        if (rs.wasNull())
            rec.setColumn04(null);

        rec.setColumn05(rs.getString(5));
        if (rs.wasNull())
            rec.setColumn05(null);

        rec.setColumn06(rs.getString(6));
        if (rs.wasNull())
            rec.setColumn06(null);

        rec.setColumn07(rs.getString(7));
        if (rs.wasNull())
            rec.setColumn07(null);

        rec.setColumn08(rs.getString(8));
        if (rs.wasNull())
            rec.setColumn08(null);

        rec.setColumn09(rs.getString(9));
        if (rs.wasNull())
            rec.setColumn09(null);

        rec.setColumn10(rs.getString(10));
        if (rs.wasNull())
            rec.setColumn10(null);

        rec.setColumn11(rs.getString(11));
        if (rs.wasNull())
            rec.setColumn11(null);

        rec.setColumn12(rs.getString(12));
        if (rs.wasNull())
            rec.setColumn12(null);

        rec.setColumn13(rs.getString(13));
        if (rs.wasNull())
            rec.setColumn13(null);

        rec.setColumn14(rs.getString(14));
        if (rs.wasNull())
            rec.setColumn14(null);

        rec.setColumn15(rs.getString(15));
        if (rs.wasNull())
            rec.setColumn15(null);

        rec.setColumn16(rs.getString(16));
        if (rs.wasNull())
            rec.setColumn16(null);

        rec.setColumn17(rs.getString(17));
        if (rs.wasNull())
            rec.setColumn17(null);

        rec.setColumn18(rs.getString(18));
        if (rs.wasNull())
            rec.setColumn18(null);

        // getInt returns 0 for an SQL NULL, and no wasNull check follows this read. A NULL in
        // column 19 therefore reaches the entity as 0, the same as a stored zero.
        rec.setColumn19(rs.getInt(19));

        // String handling resumes here. Nothing read for column 19 affects this wasNull check,
        // because it now looks at column 20.
        rec.setColumn20(rs.getString(20));
        if (rs.wasNull())
            rec.setColumn20(null);

        rec.setColumn21(rs.getString(21));
        if (rs.wasNull())
            rec.setColumn21(null);

        rec.setColumn22(rs.getString(22));
        if (rs.wasNull())
            rec.setColumn22(null);

        rec.setColumn23(rs.getString(23));
        if (rs.wasNull())
            rec.setColumn23(null);

        rec.setColumn24(rs.getString(24));
        if (rs.wasNull())
            rec.setColumn24(null);

        rec.setColumn25(rs.getString(25));
        if (rs.wasNull())
            rec.setColumn25(null);

        rec.setColumn26(rs.getString(26));
        if (rs.wasNull())
            rec.setColumn26(null);

        rec.setColumn27(rs.getString(27));
        if (rs.wasNull())
            rec.setColumn27(null);

        rec.setColumn28(rs.getString(28));
        if (rs.wasNull())
            rec.setColumn28(null);

        rec.setColumn29(rs.getString(29));
        if (rs.wasNull())
            rec.setColumn29(null);

        rec.setColumn30(rs.getString(30));
        if (rs.wasNull())
            rec.setColumn30(null);

        rec.setColumn31(rs.getString(31));
        if (rs.wasNull())
            rec.setColumn31(null);

        rec.setColumn32(rs.getString(32));
        if (rs.wasNull())
            rec.setColumn32(null);

        // Column 33 is the highest index read. If the result set has fewer columns, the getString
        // for the first missing index throws SQLException, and the entity keeps the values already
        // set up to that point.
        rec.setColumn33(rs.getString(33));
        if (rs.wasNull())
            rec.setColumn33(null);
    }
}
