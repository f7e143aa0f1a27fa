/*
 * Copies one result-set row into a Task, reading columns 1 to 7 by position, so their order must
 * match the select list built by the cursor: primkey, etat, debut, fin, intitule, description,
 * resultat.
 */
package app.task7;

import data.Record;
import data.RowMapper;
import data.DataException;

import java.sql.ResultSet;
import java.sql.SQLException;

class TaskRowMapper implements RowMapper
{
	public void mapRow(Record record, ResultSet rs, boolean fromInsert)
			throws SQLException, DataException
	{
		// Any Record that is not a Task throws ClassCastException here.
		Task r = (Task)record;


			// primkey
		r.assignPrimkey(rs.getString(1));
		// wasNull refers to the column read just before, so each check must follow its own read.
		if (rs.wasNull())
			r.assignPrimkey(null);


			// etat
		r.updateState(rs.getString(2));
		if (rs.wasNull())
			r.updateState(null);


			// debut
		r.updateStart(rs.getTimestamp(3));
		if (rs.wasNull())
			r.updateStart(null);


			// fin
		r.updateEnd(rs.getTimestamp(4));
		if (rs.wasNull())
			r.updateEnd(null);


			// intitule
		r.updateTitle(rs.getString(5));
		if (rs.wasNull())
			r.updateTitle(null);


			// description
		r.updateDescription(rs.getString(6));
		if (rs.wasNull())
			r.updateDescription(null);


			// resultat
		r.updateResult(rs.getString(7));
		if (rs.wasNull())
			r.updateResult(null);

	}

}
