/*
 * Exercises the Telem record against a fresh connection opened before each test: insert, read
 * back, update of some or all columns, moving a row to a new key, delete, the validation errors,
 * the constructor that uses the default connection, and a cursor that updates and deletes the row
 * it has just fetched. Each check reloads through a second Telem built on the same key, so the
 * value compared is what retrieve reads back rather than the first object's own fields. Failures
 * are compared by their error names.
 */
package app.store;

import static data.Db.code;
import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.DbConnection;
import data.Db;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TelemTest
{
	DbConnection db;

	@BeforeEach
	void open() throws Exception
	{
		db = Db.open();
	}

	/**
	 * Sets type, name, modest and cod before add; the checks test shows add fails with
	 * COLUMN_NOT_NULLABLE when the name is left unset.
	 */
	Telem row(String key, String name) throws DataException
	{
		Telem t = new Telem(new ElementKey(key), db);
		t.setType("F");
		t.setName(name);
		t.setModest("M");
		t.setCod("C");
		t.add();
		return t;
	}

	Telem load(String key) throws DataException
	{
		Telem t = new Telem(new ElementKey(key), db);
		t.retrieve();
		return t;
	}

	@Test
	void addRetrieveUpdateDelete() throws Exception
	{
		Telem t = row("E1", "first");
		assertEquals("first", load("E1").getName());
		t.setName("second");
		t.update();
		assertEquals("second", load("E1").getName());
		t.setPostit("note");
		t.updateAll();
		assertEquals("note", load("E1").getPostit());
		// After the move to key E2, E1 no longer loads, so the move replaces the old key rather
		// than copying the row.
		t.updateByDataId(new ElementKey("E2"));
		assertEquals("second", load("E2").getName());
		assertEquals("METHOD_NO_RESULTS", code(() -> load("E1")));
		t.delete();
		assertEquals("METHOD_NO_RESULTS", code(() -> load("E2")));
	}

	@Test
	void checks() throws Exception
	{
		Telem t = new Telem(new ElementKey("E1"), db);
		t.setType("F");
		t.setModest("M");
		t.setCod("C");
		assertEquals("COLUMN_NOT_NULLABLE", code(t::add));
		t.setName("x".repeat(256));
		assertEquals("INVALID_LENGTH", code(t::add));
		t.setName("x");
		// With no row stored under E1, updateAll and delete report METHOD_AFFCTD_NOROWS instead of
		// doing nothing.
		assertEquals("METHOD_AFFCTD_NOROWS", code(t::updateAll));
		assertEquals("METHOD_AFFCTD_NOROWS", code(t::delete));
	}

	@Test
	void defaultConnection() throws Exception
	{
		row("E1", "a");
		// The default is cleared in finally, so later tests that build records without a
		// connection do not pick this one up, even when an assertion fails.
		DbConnection.setDefault(db);
		try
		{
			Telem t = new Telem(new ElementKey("E1"));
			t.retrieve();
			assertEquals("a", t.getName());
		}
		finally
		{
			DbConnection.setDefault(null);
		}
	}

	@Test
	void cursor() throws Exception
	{
		row("E1", "a");
		row("E2", "a");
		row("E3", "b");
		TelemQuery q = new TelemQuery(db);
		// The filter matches E1 and E2 but not E3; updateFetched and deleteFetched act on the row
		// returned by the latest fetch, and the third fetch finds nothing.
		q.open("WHERE T1.\"name\" = 'a'");
		assertTrue(q.fetch());
		q.getRow().setPostit("seen");
		q.updateFetched();
		assertTrue(q.fetch());
		assertEquals("E2", q.getRow().getPrimkey().trim());
		q.deleteFetched();
		assertFalse(q.fetch());
		q.closeCursor();
		assertEquals("seen", load("E1").getPostit());
		assertEquals("METHOD_NO_RESULTS", code(() -> load("E2")));
		// select needs no fetch: getRow already holds the single match afterwards.
		q.select("WHERE T1.\"name\" = 'b'");
		assertEquals("E3", q.getRow().getPrimkey().trim());
	}
}
