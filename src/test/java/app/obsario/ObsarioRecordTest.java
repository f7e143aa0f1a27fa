/*
 * Tests ObsarioRecord, keyed by a single DataId and holding a page name and a parameter string.
 * Besides add and retrieve, it checks that update writes only changed columns and that updateAll
 * writes all of them. It also checks that updateByDataId moves the row and that the key and
 * parameter lengths are enforced.
 */
package app.obsario;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;

import org.junit.jupiter.api.Test;

class ObsarioRecordTest
{
	static ObsarioRecord row(DbConnection db, String key) throws DataException
	{
		ObsarioRecord r = new ObsarioRecord(new DataId(key), db);
		r.retrieve();
		return r;
	}

	static ObsarioRecord added(DbConnection db) throws DataException
	{
		ObsarioRecord r = new ObsarioRecord(new DataId("P1"), db);
		r.setPgname("page");
		r.setParam("x=1");
		r.add();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		ObsarioRecord r = row(db, "P1");
		assertEquals("page", r.getPgname());
		assertEquals("x=1", r.getParam());
		// A freshly retrieved record counts as unmodified.
		assertFalse(r.isModified());
	}

	@Test
	void updateWritesChangedColumnsOnly() throws Exception
	{
		DbConnection db = Db.open();
		ObsarioRecord r = added(db);
		ObsarioRecord other = row(db, "P1");
		other.setPgname("other");
		other.updateAll();
		r.setParam("x=2");
		r.update();
		// r changed only the parameter, so other's page name survives r's update.
		assertEquals("other", row(db, "P1").getPgname());
		assertEquals("x=2", row(db, "P1").getParam());
		assertEquals("NO_CHANGES_MADE", Db.code(r::update));
	}

	@Test
	void updateAllWritesEveryColumn() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		ObsarioRecord r = new ObsarioRecord(new DataId("P1"), db);
		// Only the key is set, so updateAll writes NULL into the page name and the parameter.
		r.updateAll();
		assertNull(row(db, "P1").getPgname());
		assertNull(row(db, "P1").getParam());
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		ObsarioRecord r = added(db);
		r.updateByDataId(new DataId("P2"));
		// The record's own key follows the move.
		assertEquals("P2", r.getPrimkey());
		assertEquals("page", row(db, "P2").getPgname());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "P1")));
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		ObsarioRecord r = added(db);
		r.delete();
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "P1")));
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::delete));
	}

	@Test
	void checksKeyAndLengths() throws Exception
	{
		DbConnection db = Db.open();
		ObsarioRecord r = new ObsarioRecord(db);
		// No key is set, so the key column fails the not-null check.
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(r::add));
		r.setPrimkey("12345678901");
		// Eleven characters exceed the key length.
		assertEquals("INVALID_LENGTH", Db.code(r::add));
		r.setPrimkey("P1");
		r.setParam("p".repeat(256));
		// 256 characters exceed the parameter column.
		assertEquals("INVALID_LENGTH", Db.code(r::add));
	}
}
