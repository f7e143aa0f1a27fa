/*
 * Tests MailFile, whose key is set with setPrimKey and whose rows are written with insert. Besides
 * insert and retrieve, it covers update of changed columns only, and updateAll over every column.
 * It also covers moving to a new key, delete, and the length, not-null and missing-row failures.
 */
package app.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import data.DataException;
import data.Db;
import data.DbConnection;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MailFileTest
{
	DbConnection con;

	@BeforeEach
	void open() throws Exception
	{
		con = Db.open();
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

	@Test
	void addAndRetrieve() throws Exception
	{
		added("K1", "A", "dir");
		MailFile r = stored("K1");
		assertEquals("A", r.getCode());
		assertEquals("dir", r.getPageDir());
		// The file name is never set, so it reads back as NULL.
		assertNull(r.getFileName());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K2")));
	}

	@Test
	void updateChanged() throws Exception
	{
		MailFile r = added("K1", "A", "dir");
		MailFile other = stored("K1");
		assertEquals("NO_CHANGES_MADE", Db.code(other::update));
		r.setPageDir("dir2");
		r.update();
		other.setCode("B");
		// other still holds page directory "dir", yet dir2 stays, because update writes only
		// changed columns.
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
		// updateAll on a record given only a key and a code clears the page directory.
		assertNull(s.getPageDir());
	}

	@Test
	void updateWithNewKey() throws Exception
	{
		MailFile r = added("K1", "A", "dir");
		// StringKey supplies the new key, and the record's own key follows it.
		r.updateByData(new StringKey("K2"));
		assertEquals("K2", r.getPrimKey());
		assertEquals("dir", stored("K2").getPageDir());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K1")));
	}

	@Test
	void delete() throws Exception
	{
		MailFile r = added("K1", "A", "dir");
		r.delete();
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K1")));
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::delete));
	}

	@Test
	void checks()
	{
		assertEquals("INVALID_LENGTH", Db.code(() -> added("K1234567890", "A", "dir")));
		// The code column holds one character, so "AB" fails the length check.
		assertEquals("INVALID_LENGTH", Db.code(() -> added("K1", "AB", "dir")));
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(() -> new MailFile(con).insert()));
		// K9 was never inserted, so updateAll touches no row.
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(() -> {
			MailFile r = new MailFile(con);
			r.setPrimKey("K9");
			r.updateAll();
		}));
	}
}
