/*
 * Covers DocFile on a new database per test, with the key set through setPrimKey: insert and
 * retrieve, retrieve with a timeout, updating only changed columns, updateAll, moving to a new key
 * with updateWithDataId and deleteRow, plus the length and not-null checks, all judged by the code
 * Db.code returns.
 */
package app.dataid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import data.DataException;
import data.Db;
import data.DbConnection;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DocFileTest
{
	DbConnection con;

	@BeforeEach
	void open() throws Exception
	{
		con = Db.open();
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

	@Test
	void addAndRetrieve() throws Exception
	{
		added("K1", "A", "dir");
		DocFile r = stored("K1");
		assertEquals("A", r.getCod());
		assertEquals("dir", r.getPageDir());
		// The file name was never set, so it reads back null.
		assertNull(r.getFileName());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K2")));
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
		// other has changed nothing yet, so update gives NO_CHANGES_MADE.
		assertEquals("NO_CHANGES_MADE", Db.code(other::update));
		r.setPageDir("dir2");
		r.update();
		other.setCod("B");
		// other writes only cod, so r's earlier change to dir2 survives.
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
		// updateAll writes every column from r, which holds only key and cod, so the stored page
		// dir becomes null.
		r.updateAll();
		DocFile s = stored("K1");
		assertEquals("B", s.getCod());
		assertNull(s.getPageDir());
	}

	@Test
	void updateWithNewKey() throws Exception
	{
		DocFile r = added("K1", "A", "dir");
		// updateWithDataId moves the row to K2 and also sets r's own key to K2.
		r.updateWithDataId(new DataId("K2"));
		assertEquals("K2", r.getPrimKey());
		assertEquals("dir", stored("K2").getPageDir());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K1")));
	}

	@Test
	void delete() throws Exception
	{
		DocFile r = added("K1", "A", "dir");
		r.deleteRow();
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> stored("K1")));
		// The row is already gone, so a second deleteRow affects none.
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::deleteRow));
	}

	@Test
	void checks()
	{
		// An 11-character key and a two-character cod each exceed their columns.
		assertEquals("INVALID_LENGTH", Db.code(() -> added("K1234567890", "A", "dir")));
		assertEquals("INVALID_LENGTH", Db.code(() -> added("K1", "AB", "dir")));
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(() -> new DocFile(con).insert()));
		// updateAll on a key with no stored row changes nothing.
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(() -> {
			DocFile r = new DocFile(con);
			r.setPrimKey("K9");
			r.updateAll();
		}));
	}
}
