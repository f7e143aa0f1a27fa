/*
 * Copies one result-set row into a Telem by column position, in the order buildSelectSql lists its
 * columns. For each text column it applies the value, then applies null again when wasNull reports
 * SQL NULL. nicon, read as a short, and nbcont, read as an int, skip that check, so a SQL NULL
 * there arrives as 0. isLastRow is not used.
 */
package app.store;

import data.DataException;
import data.Record;
import data.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

class TelemRowMapper implements RowMapper {

public void mapRow (final Record record, final ResultSet rs,
        final boolean isLastRow) throws SQLException, DataException {
    final Telem row = (Telem)record;
    
    row.applyPrimkey(rs.getString(1));
    if (rs.wasNull()) {
        row.applyPrimkey(null);
    }
    row.applyType(rs.getString(2));
    if (rs.wasNull()) {
        row.applyType(null);
    }
    row.applyNicon(rs.getShort(3));
    row.applyName(rs.getString(4));
    if (rs.wasNull()) {
        row.applyName(null);
    }
    row.applyDirname(rs.getString(5));
    if (rs.wasNull()) {
        row.applyDirname(null);
    }
    row.applyTypelem(rs.getString(6));
    if (rs.wasNull()) {
        row.applyTypelem(null);
    }
    row.applyRef1(rs.getString(7));
    if (rs.wasNull()) {
        row.applyRef1(null);
    }
    row.applyRef2(rs.getString(8));
    if (rs.wasNull()) {
        row.applyRef2(null);
    }
    row.applyRef3(rs.getString(9));
    if (rs.wasNull()) {
        row.applyRef3(null);
    }
    row.applyNbcont(rs.getInt(10));
    row.applyPostit(rs.getString(11));
    if (rs.wasNull()) {
        row.applyPostit(null);
    }
    row.applyObjet(rs.getString(12));
    if (rs.wasNull()) {
        row.applyObjet(null);
    }
    row.applyModest(rs.getString(13));
    if (rs.wasNull()) {
        row.applyModest(null);
    }
    row.applyCod(rs.getString(14));
    if (rs.wasNull()) {
        row.applyCod(null);
    }
}
}
