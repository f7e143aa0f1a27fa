/*
 * Copies one result-set row into a ProgramConfig by column position: configname, extension,
 * directoryname, filename, nicon. It uses the package-private setters, so the record's own changed
 * flags are not set by loading.
 */
package app.records;

import app.data.DataException;
import app.data.Record;
import app.data.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

class ProgramConfigMapper implements RowMapper {

    public void mapRow(Record r, ResultSet rs, boolean join) throws
                                                                SQLException,
        DataException {
        ProgramConfig rec = (ProgramConfig)r;

        rec.setConfigName(rs.getString(1));
        if (rs.wasNull()) {
            rec.setConfigName(null);
        }

        rec.setExtension(rs.getString(2));
        if (rs.wasNull()) {
            rec.setExtension(null);
        }

        rec.setDirectoryName(rs.getString(3));
        if (rs.wasNull()) {
            rec.setDirectoryName(null);
        }

        rec.setFileName(rs.getString(4));
        if (rs.wasNull()) {
            rec.setFileName(null);
        }

        // getShort returns 0 for SQL NULL, so a null NICON arrives as 0.
        rec.setNicon(rs.getShort(5));
    }
}
