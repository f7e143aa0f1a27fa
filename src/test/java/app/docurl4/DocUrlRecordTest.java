/*
 * Exercises DocUrlRecord on a connection from Db.open: a row is added, read back, changed through
 * update, updateAll and updateByKey, deleted, and rejected for bad input. Failures are checked by
 * the code string Db.code reports for the failing call. Every test adds its own K1 row and assumes
 * no row with that key exists when it starts.
 */
package app.docurl4;

import static org.junit.jupiter.api.Assertions.assertEquals;

import data.DataException;
import data.Db;
import data.DbConnection;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DocUrlRecordTest
{
	DbConnection con;

	@BeforeEach
	void open() throws Exception
	{
		con = Db.open();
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

	@Test
	void addAndRetrieve() throws Exception
	{
		added("K1", "http://a");
		assertEquals("http://a", stored("K1").getUrl());
		// K2 was never added, so the lookup reports METHOD_NO_RESULTS.
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K2")));
	}

	@Test
	void updateChanged() throws Exception
	{
		DocUrlRecord r = added("K1", "http://a");
		// Nothing changed since add, so update has no column to write.
		assertEquals("NO_CHANGES_MADE", Db.code(r::update));
		r.setUrl("http://b");
		r.update();
		assertEquals("http://b", stored("K1").getUrl());
	}

	@Test
	void updateAll() throws Exception
	{
		added("K1", "http://a");
		// This record was never retrieved; updateAll writes by key without reading first.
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
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K1")));
	}

	@Test
	void delete() throws Exception
	{
		DocUrlRecord r = added("K1", "http://a");
		r.delete();
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K1")));
		// The row is already gone, so a second delete affects no rows.
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::delete));
	}

	@Test
	void checks()
	{
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(() -> added("K1", null)));
		// The key has eleven characters, which is too long for the key column.
		assertEquals("INVALID_LENGTH", Db.code(() -> added("K1234567890", "http://a")));
		assertEquals("INVALID_LENGTH", Db.code(() -> added("K1", "x".repeat(256))));
	}
}
