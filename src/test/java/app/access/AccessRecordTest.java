/*
 * Runs AccessRecord, keyed by DataId, through add, retrieve, update, updateAll, a key change and
 * delete on a new database per test, and checks its not-null and length rules by the code Db.code
 * returns.
 */
package app.access;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;

import org.junit.jupiter.api.Test;

class AccessRecordTest
{
	static AccessRecord row(DbConnection db, String key) throws DataException
	{
		AccessRecord r = new AccessRecord(new DataId(key), db);
		r.retrieve();
		return r;
	}

	static AccessRecord added(DbConnection db) throws DataException
	{
		AccessRecord r = new AccessRecord(new DataId("A1"), db);
		r.setAcckey("K1");
		r.setUrl("http://host/a");
		r.add();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		AccessRecord r = row(db, "A1");
		// acckey reads back padded to ten characters, K1 plus eight spaces, while url keeps its
		// exact length.
		assertEquals("K1        ", r.getAcckey());
		assertEquals("http://host/a", r.getUrl());
	}

	@Test
	void updateWritesChangedColumnsOnly() throws Exception
	{
		DbConnection db = Db.open();
		AccessRecord r = added(db);
		AccessRecord other = row(db, "A1");
		other.setAcckey("K2");
		// other writes K2 with updateAll; r then updates only url, the one column it changed, so
		// K2 is kept.
		other.updateAll();
		r.setUrl("http://host/b");
		r.update();
		assertEquals("K2        ", row(db, "A1").getAcckey());
		assertEquals("http://host/b", row(db, "A1").getUrl());
		// Nothing has changed since the last update, so update refuses with NO_CHANGES_MADE.
		assertEquals("NO_CHANGES_MADE", Db.code(r::update));
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		AccessRecord r = added(db);
		r.updateByDataId(new DataId("A2"));
		assertEquals("http://host/a", row(db, "A2").getUrl());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "A1")));
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		AccessRecord r = added(db);
		r.delete();
		// The row is already gone, so a second delete affects none.
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::delete));
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = Db.open();
		AccessRecord r = new AccessRecord(new DataId("A1"), db);
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(r::add));
		// With acckey unset, add fails the not-null check; an 11-character key then exceeds the
		// ten-character column.
		r.setAcckey("12345678901");
		assertEquals("INVALID_LENGTH", Db.code(r::add));
	}
}
