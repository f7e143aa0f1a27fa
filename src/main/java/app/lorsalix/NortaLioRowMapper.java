/*
 * Copies the five columns of one result row into a RalsaTor through its raw setters, reading by
 * index 1 to 5 in the column order of NortaLioCursor.getSelectSql. Each field is set to null again
 * when wasNull reports SQL NULL.
 */
package app.lorsalix;

import data.DataException;
import data.Record;
import data.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

class NortaLioRowMapper implements RowMapper {

    public void mapRow(Record bean, ResultSet result, boolean fillKey) throws SQLException, DataException {
        RalsaTor row = (RalsaTor) bean;
		row.setNameRaw(result.getString(1));
        if (result.wasNull())
            row.setNameRaw(null);
        row.setFirstNameRaw(result.getString(2));
        if (result.wasNull())
            row.setFirstNameRaw(null);
        row.setTypeRaw(result.getString(3));
        if (result.wasNull())
            row.setTypeRaw(null);
        row.setTaskKeyRaw(result.getString(4));
        if (result.wasNull())
            row.setTaskKeyRaw(null);
        row.setStateRaw(result.getString(5));
        if (result.wasNull())
            row.setStateRaw(null);
    }
}
