package app.archive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.DataException;
import data.DbConnection;
import data.Schema;
import data.TestDatabase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class MoveRecordTest
{
	DbConnection con;

	@BeforeEach
	void open() throws Exception
	{
		con = new DbConnection(null, TestDatabase.newUrl(), null, null);
		Schema.create(con.getJdbcConnection());
	}

	MoveRecord stored(String key) throws DataException
	{
		MoveRecord r = new MoveRecord(con);
		r.setPrimKey(key);
		r.retrieve();
		return r;
	}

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

	static void fails(String code, Executable job)
	{
		assertTrue(assertThrows(DataException.class, job).getMessage().startsWith(code));
	}

	@Test
	void addAndRetrieve() throws Exception
	{
		added("K1", "A", "dir");
		MoveRecord r = stored("K1");
		assertEquals("A", r.getCod());
		assertEquals("dir", r.getPgDir());
		assertNull(r.getMountExt());
		fails("METHOD_NO_RESULTS", () -> stored("K2"));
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
		fails("NO_CHANGES_MADE", other::update);
		r.setPgDir("dir2");
		r.update();
		other.setCod("B");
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
		r.updateByDataId(key);
		assertEquals("K2", r.getPrimKey());
		assertEquals("dir", stored("K2").getPgDir());
		fails("METHOD_NO_RESULTS", () -> stored("K1"));
	}

	@Test
	void delete() throws Exception
	{
		MoveRecord r = added("K1", "A", "dir");
		r.delete();
		fails("METHOD_NO_RESULTS", () -> stored("K1"));
		fails("METHOD_AFFCTD_NOROWS", r::delete);
	}

	@Test
	void checks()
	{
		fails("INVALID_LENGTH", () -> added("K1234567890", "A", "dir"));
		fails("INVALID_LENGTH", () -> added("K1", "AB", "dir"));
		fails("COLUMN_NOT_NULLABLE", () -> new MoveRecord(con).add());
		fails("METHOD_AFFCTD_NOROWS", () -> {
			MoveRecord r = new MoveRecord(con);
			r.setPrimKey("K9");
			r.updateAll();
		});
	}
}
