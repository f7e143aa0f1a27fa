package app.docurl4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.DataException;
import data.DbConnection;
import data.Schema;
import data.TestDatabase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class DocUrlRecordTest
{
	DbConnection con;

	@BeforeEach
	void open() throws Exception
	{
		con = new DbConnection(null, TestDatabase.newUrl(), null, null);
		Schema.create(con.getJdbcConnection());
	}

	DocUrlRecord stored(String key) throws DataException
	{
		DocUrlRecord r = new DocUrlRecord(new DocUrlKey(key), con);
		r.retrieve();
		return r;
	}

	DocUrlRecord added(String key, String url) throws DataException
	{
		DocUrlRecord r = new DocUrlRecord(new DocUrlKey(key), con);
		r.setUrl(url);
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
		added("K1", "http://a");
		assertEquals("http://a", stored("K1").getUrl());
		fails("METHOD_NO_RESULTS", () -> stored("K2"));
	}

	@Test
	void updateChanged() throws Exception
	{
		DocUrlRecord r = added("K1", "http://a");
		fails("NO_CHANGES_MADE", r::update);
		r.setUrl("http://b");
		r.update();
		assertEquals("http://b", stored("K1").getUrl());
	}

	@Test
	void updateAll() throws Exception
	{
		added("K1", "http://a");
		DocUrlRecord r = new DocUrlRecord(new DocUrlKey("K1"), con);
		r.setUrl("http://b");
		r.updateAll();
		assertEquals("http://b", stored("K1").getUrl());
	}

	@Test
	void updateWithNewKey() throws Exception
	{
		DocUrlRecord r = added("K1", "http://a");
		r.updateByKey(new DocUrlKey("K2"));
		assertEquals("K2", r.getPrimKey());
		assertEquals("http://a", stored("K2").getUrl());
		fails("METHOD_NO_RESULTS", () -> stored("K1"));
	}

	@Test
	void delete() throws Exception
	{
		DocUrlRecord r = added("K1", "http://a");
		r.delete();
		fails("METHOD_NO_RESULTS", () -> stored("K1"));
		fails("METHOD_AFFCTD_NOROWS", r::delete);
	}

	@Test
	void checks()
	{
		fails("COLUMN_NOT_NULLABLE", () -> added("K1", null));
		fails("INVALID_LENGTH", () -> added("K1234567890", "http://a"));
		fails("INVALID_LENGTH", () -> added("K1", "x".repeat(256)));
	}
}
