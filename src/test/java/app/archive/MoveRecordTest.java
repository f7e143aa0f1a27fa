/*
 * Covers MoveRecord on a new database per test, with the key set through setPrimKey: add and
 * retrieve, retrieve with a timeout, updating only changed columns, updateAll, moving to a new key
 * and delete, plus the length and not-null checks, all judged by the code Db.code returns.
 */
package app.archive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import data.DataException;
import data.Db;
import data.DbConnection;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MoveRecordTest
{
	DbConnection con;

	@BeforeEach
	void open() throws Exception
	{
		con = Db.open();
	}

	MoveRecord stored(String key) throws DataException
	{
		MoveRecord r = new MoveRecord(con);
		r.setPrimKey(key);
		r.retrieve();
		return r;
	}

	/**
	 * Adds a row from the given key, cod and pgDir, with dName fixed to d.
	 */
	MoveRecord added(String key, String cod, String pgDir) throws DataException
	{
		MoveRecord r = new MoveRecord(con);
		r.setPrimKey(key);
		r.setCod(cod);
		r.setPgDir(pgDir);
		r.setDName("d");
		r.add();
		return r;
	}

	@Test
	void addAndRetrieve() throws Exception
	{
		added("K1", "A", "dir");
		MoveRecord r = stored("K1");
		assertEquals("A", r.getCod());
		assertEquals("dir", r.getPgDir());
		// mountExt was never set, so it reads back null.
		assertNull(r.getMountExt());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K2")));
	}

	@Test
	void retrieveWithTimeout() throws Exception
	{
		added("K1", "A", "dir");
		MoveRecord r = new MoveRecord(con);
		r.setPrimKey("K1");
		r.retrieveWithTimeout(5);
		assertEquals("dir", r.getPgDir());
	}

	@Test
	void updateChanged() throws Exception
	{
		MoveRecord r = added("K1", "A", "dir");
		MoveRecord other = stored("K1");
		// other has changed nothing yet, so update gives NO_CHANGES_MADE.
		assertEquals("NO_CHANGES_MADE", Db.code(other::update));
		r.setPgDir("dir2");
		r.update();
		other.setCod("B");
		// other writes only cod, so r's earlier pgDir change survives and s shows both B and dir2.
		other.update();
		MoveRecord s = stored("K1");
		assertEquals("B", s.getCod());
		assertEquals("dir2", s.getPgDir());
	}

	@Test
	void updateAll() throws Exception
	{
		added("K1", "A", "dir");
		MoveRecord r = new MoveRecord(con);
		r.setPrimKey("K1");
		r.setCod("B");
		// updateAll writes every column from r, whose pgDir was never set, so the stored dir
		// becomes null.
		r.updateAll();
		MoveRecord s = stored("K1");
		assertEquals("B", s.getCod());
		assertNull(s.getPgDir());
	}

	@Test
	void updateWithNewKey() throws Exception
	{
		MoveRecord r = added("K1", "A", "dir");
		DataId key = new DataId();
		key.setPrimKey("K2");
		// updateByDataId moves the row to K2 and also sets r's own key to K2.
		r.updateByDataId(key);
		assertEquals("K2", r.getPrimKey());
		assertEquals("dir", stored("K2").getPgDir());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K1")));
	}

	@Test
	void delete() throws Exception
	{
		MoveRecord r = added("K1", "A", "dir");
		r.delete();
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K1")));
		// The row is already gone, so a second delete affects none.
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::delete));
	}

	@Test
	void checks()
	{
		// An 11-character key and a two-character cod each exceed their columns.
		assertEquals("INVALID_LENGTH", Db.code(() -> added("K1234567890", "A", "dir")));
		assertEquals("INVALID_LENGTH", Db.code(() -> added("K1", "AB", "dir")));
		// An empty record fails the not-null check.
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(() -> new MoveRecord(con).add()));
		// updateAll on a key with no stored row changes nothing.
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(() -> {
			MoveRecord r = new MoveRecord(con);
			r.setPrimKey("K9");
			r.updateAll();
		}));
	}
}
