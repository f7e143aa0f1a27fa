package app.mail;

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

class MailFileTest
{
	DbConnection con;

	@BeforeEach
	void open() throws Exception
	{
		con = new DbConnection(null, TestDatabase.newUrl(), null, null);
		Schema.create(con.getJdbcConnection());
	}

	MailFile stored(String key) throws DataException
	{
		MailFile r = new MailFile(con);
		r.setPrimKey(key);
		r.retrieve();
		return r;
	}

	MailFile added(String key, String cod, String pgDir) throws DataException
	{
		MailFile r = new MailFile(con);
		r.setPrimKey(key);
		r.setCode(cod);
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
		MailFile r = stored("K1");
		assertEquals("A", r.getCode());
		assertEquals("dir", r.getPageDir());
		assertNull(r.getFileName());
		fails("METHOD_NO_RESULTS", () -> stored("K2"));
	}

	@Test
	void updateChanged() throws Exception
	{
		MailFile r = added("K1", "A", "dir");
		MailFile other = stored("K1");
		fails("NO_CHANGES_MADE", other::update);
		r.setPageDir("dir2");
		r.update();
		other.setCode("B");
		other.update();
		MailFile s = stored("K1");
		assertEquals("B", s.getCode());
		assertEquals("dir2", s.getPageDir());
	}

	@Test
	void updateAll() throws Exception
	{
		added("K1", "A", "dir");
		MailFile r = new MailFile(con);
		r.setPrimKey("K1");
		r.setCode("B");
		r.updateAll();
		MailFile s = stored("K1");
		assertEquals("B", s.getCode());
		assertNull(s.getPageDir());
	}

	@Test
	void updateWithNewKey() throws Exception
	{
		MailFile r = added("K1", "A", "dir");
		r.updateByData(new StringKey("K2"));
		assertEquals("K2", r.getPrimKey());
		assertEquals("dir", stored("K2").getPageDir());
		fails("METHOD_NO_RESULTS", () -> stored("K1"));
	}

	@Test
	void delete() throws Exception
	{
		MailFile r = added("K1", "A", "dir");
		r.delete();
		fails("METHOD_NO_RESULTS", () -> stored("K1"));
		fails("METHOD_AFFCTD_NOROWS", r::delete);
	}

	@Test
	void checks()
	{
		fails("INVALID_LENGTH", () -> added("K1234567890", "A", "dir"));
		fails("INVALID_LENGTH", () -> added("K1", "AB", "dir"));
		fails("COLUMN_NOT_NULLABLE", () -> new MailFile(con).insert());
		fails("METHOD_AFFCTD_NOROWS", () -> {
			MailFile r = new MailFile(con);
			r.setPrimKey("K9");
			r.updateAll();
		});
	}
}
