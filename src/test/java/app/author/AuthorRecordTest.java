/*
 * Exercises AuthorRecord rows keyed by AuthorKey on a new database per test: the add, retrieve,
 * update, updateAll, key-changing update and delete cycle, the column checks, and AuthorCursor's
 * fetch, updateFetched, deleteFetched and select.
 */
package app.author;

import static data.Db.code;
import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AuthorRecordTest
{
	DbConnection db;

	@BeforeEach
	void open() throws Exception
	{
		db = Db.open();
	}

	/**
	 * Adds a row whose key differs from the others only in its first part; the title is set with
	 * setTitleValue and read back with getTitle.
	 */
	AuthorRecord row(String key, String title) throws DataException
	{
		AuthorRecord a = new AuthorRecord(new AuthorKey(key, "Smith", "Ann", "A"), db);
		a.setTitleValue(title);
		a.add();
		return a;
	}

	AuthorRecord load(String key) throws DataException
	{
		AuthorRecord a = new AuthorRecord(new AuthorKey(key, "Smith", "Ann", "A"), db);
		a.retrieve();
		return a;
	}

	@Test
	void addRetrieveUpdateDelete() throws Exception
	{
		AuthorRecord a = row("W1", "Dr");
		assertEquals("Dr", load("W1").getTitle());
		a.setTitleValue("Prof");
		a.update();
		assertEquals("Prof", load("W1").getTitle());
		a.setEmailValue("a@b.c");
		a.updateAll();
		assertEquals("a@b.c", load("W1").getEmail());
		// Updating with a new key moves the row to W2, and the later delete on a acts on W2.
		a.update(new AuthorKey("W2", "Smith", "Ann", "A"));
		assertEquals("Prof", load("W2").getTitle());
		assertEquals("METHOD_NO_RESULTS", code(() -> load("W1")));
		a.delete();
		assertEquals("METHOD_NO_RESULTS", code(() -> load("W2")));
	}

	@Test
	void checks() throws Exception
	{
		// A null third key part fails the not-null check.
		AuthorRecord a = new AuthorRecord(new AuthorKey("W1", "Smith", null, "A"), db);
		assertEquals("COLUMN_NOT_NULLABLE", code(a::add));
		a = new AuthorRecord(new AuthorKey("W1", "Smith", "Ann", "A"), db);
		// A 41-character title is too long, while x is accepted.
		a.setTitleValue("x".repeat(41));
		assertEquals("INVALID_LENGTH", code(a::add));
		a.setTitleValue("x");
		// Nothing was added, so updateAll and delete affect no row.
		assertEquals("METHOD_AFFCTD_NOROWS", code(a::updateAll));
		assertEquals("METHOD_AFFCTD_NOROWS", code(a::delete));
	}

	@Test
	void cursor() throws Exception
	{
		row("W1", "Dr");
		row("W2", "Dr");
		row("W3", "Mr");
		AuthorCursor c = new AuthorCursor(db);
		// Filters on the stored title column titre; W1 and W2 match.
		c.open("WHERE T1.\"titre\" = 'Dr'");
		assertTrue(c.fetch());
		c.getRecord().setEmailValue("seen");
		// Writes the email change back to W1, the row just fetched.
		c.updateFetched();
		assertTrue(c.fetch());
		assertEquals("W2", c.getRecord().getElemkey().trim());
		// Deletes W2; no Dr row remains, so the next fetch returns false.
		c.deleteFetched();
		assertFalse(c.fetch());
		c.closeCursor();
		assertEquals("seen", load("W1").getEmail());
		assertEquals("METHOD_NO_RESULTS", code(() -> load("W2")));
		// select loads the only Mr row, W3, into getRecord without a fetch.
		c.select("WHERE T1.\"titre\" = 'Mr'");
		assertEquals("W3", c.getRecord().getElemkey().trim());
	}
}
