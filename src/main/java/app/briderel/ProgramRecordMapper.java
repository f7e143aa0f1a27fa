/*
 * Fills a ProgramRecord from a result row whose columns are, in order, CONFIGNAME, EXTENSION,
 * DIRECTORYNAME, FILENAME and NICON, using the load methods so nothing is marked changed.
 */
package app.briderel;

import persistence.Record;
import persistence.DataException;
import persistence.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

class ProgramRecordMapper implements RowMapper
{
	public void populate( Record pDataObject, ResultSet pResultSet, boolean pNext )
	throws SQLException, DataException
	{
		ProgramRecord d = (ProgramRecord) pDataObject;
		d.loadConfigName(pResultSet.getString(1));
		if(pResultSet.wasNull( ))
			d.loadConfigName(null);
		d.loadExtension(pResultSet.getString(2));
		if(pResultSet.wasNull( ))
			d.loadExtension(null);
		d.loadDirectoryName(pResultSet.getString(3));
		if(pResultSet.wasNull( ))
			d.loadDirectoryName(null);
		d.loadFileName(pResultSet.getString(4));
		if(pResultSet.wasNull( ))
			d.loadFileName(null);
		// getShort returns 0 for SQL NULL, so a NULL NICON loads as 0.
		d.loadNicon(pResultSet.getShort(5));
	}
}
