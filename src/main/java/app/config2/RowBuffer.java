package app.config2;

import data.DataException;
import data.Record;
import data.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Fills a ProgramConfig from a row of ProgramCursor.baseSelect(): CONFIGNAME, EXTENSION,
 * DIRECTORYNAME, FILENAME, NICON.
 */
class RowBuffer implements RowMapper
{
	public void mapRow(Record r, ResultSet rs, boolean join) throws SQLException, DataException
	{
		ProgramConfig rec = (ProgramConfig)r;

		// The load setters leave the change flags alone.
		rec.setConfigName(rs.getString(1));
		if(rs.wasNull())
			rec.setConfigName(null);
		rec.setExtension(rs.getString(2));
		if(rs.wasNull())
			rec.setExtension(null);
		rec.assignDirectoryName(rs.getString(3));
		if(rs.wasNull())
			rec.assignDirectoryName(null);
		rec.assignFileName(rs.getString(4));
		if(rs.wasNull())
			rec.assignFileName(null);
		// getShort gives 0 for a NULL NICON.
		rec.assignNicon(rs.getShort(5));
	}
}
