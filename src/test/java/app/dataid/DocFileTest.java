package app.dataid;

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

class DocFileTest
{
	DbConnection con;

	@BeforeEach
	void open() throws Exception
	{
		con = new DbConnection(null, TestDatabase.newUrl(), null, null);
		Schema.create(con.getJdbcConnection());
	}

	DocFile stored(String key) throws DataException
	{
		DocFile r = new DocFile(con);
		r.setPrimKey(key);
		r.retrieve();
		return r;
	}

	DocFile added(String key, String cod, String pgDir) throws DataException
	{
		DocFile r = new DocFile(con);
		r.setPrimKey(key);
		r.setCod(cod);
		r.setPageDir(pgDir);
		r.setDirName("d");
		r.insert();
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
		DocFile r = stored("K1");
		assertEquals("A", r.getCod());
		assertEquals("dir", r.getPageDir());
		assertNull(r.getFileName());
		fails("METHOD_NO_RESULTS", () -> stored("K2"));
	}

	@Test
	void retrieveWithTimeout() throws Exception
	{
		added("K1", "A", "dir");
		DocFile r = new DocFile(con);
		r.setPrimKey("K1");
		r.retrieveWithTimeout(5);
		assertEquals("dir", r.getPageDir());
	}

	@Test
	void updateChanged() throws Exception
	{
		DocFile r = added("K1", "A", "dir");
		DocFile other = stored("K1");
		fails("NO_CHANGES_MADE", other::update);
		r.setPageDir("dir2");
		r.update();
		other.setCod("B");
		other.update();
		DocFile s = stored("K1");
		assertEquals("B", s.getCod());
		assertEquals("dir2", s.getPageDir());
	}

	@Test
	void updateAll() throws Exception
	{
		added("K1", "A", "dir");
		DocFile r = new DocFile(con);
		r.setPrimKey("K1");
		r.setCod("B");
		r.updateAll();
		DocFile s = stored("K1");
		assertEquals("B", s.getCod());
		assertNull(s.getPageDir());
	}

	@Test
	void updateWithNewKey() throws Exception
	{
		DocFile r = added("K1", "A", "dir");
		r.updateWithDataId(new DataId("K2"));
		assertEquals("K2", r.getPrimKey());
		assertEquals("dir", stored("K2").getPageDir());
		fails("METHOD_NO_RESULTS", () -> stored("K1"));
	}

	@Test
	void delete() throws Exception
	{
		DocFile r = added("K1", "A", "dir");
		r.deleteRow();
		fails("METHOD_NO_RESULTS", () -> stored("K1"));
		fails("METHOD_AFFCTD_NOROWS", r::deleteRow);
	}

	@Test
	void checks()
	{
		fails("INVALID_LENGTH", () -> added("K1234567890", "A", "dir"));
		fails("INVALID_LENGTH", () -> added("K1", "AB", "dir"));
		fails("COLUMN_NOT_NULLABLE", () -> new DocFile(con).insert());
		fails("METHOD_AFFCTD_NOROWS", () -> {
			DocFile r = new DocFile(con);
			r.setPrimKey("K9");
			r.updateAll();
		});
	}
}
