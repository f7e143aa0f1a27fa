/*
 * Checks ProgramConfig rows on a new database per test, keyed by a ProgramKey whose description
 * and directory parts are set separately, together with ProgramCursor's fetch, update, delete and
 * select. Failures are compared by the code Db.code returns.
 */
package app.config2;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;

import org.junit.jupiter.api.Test;

class ProgramConfigTest
{
	/**
	 * Builds a key with the config name in description and the extension in directory.
	 */
	static ProgramKey key(String config, String extension)
	{
		ProgramKey k = new ProgramKey();
		k.setDescription(config);
		k.setDirectory(extension);
		return k;
	}

	static ProgramConfig row(DbConnection db, String config) throws DataException
	{
		ProgramConfig r = new ProgramConfig(key(config, "txt"), db);
		r.retrieve();
		return r;
	}

	static ProgramConfig added(DbConnection db) throws DataException
	{
		// Uses the key-less constructor and sets the key parts like any other field before add.
		ProgramConfig r = new ProgramConfig(db);
		r.setDescription("EDIT");
		r.setDirectory("txt");
		r.setDirectoryName("/bin");
		r.setFileName("ed");
		r.setNicon((short) 7);
		r.add();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		ProgramConfig r = row(db, "EDIT");
		assertEquals("/bin", r.getDirectoryName());
		assertEquals("ed", r.getFileName());
		assertEquals(7, r.getNicon());
	}

	@Test
	void updateWritesChangedColumnsOnly() throws Exception
	{
		DbConnection db = Db.open();
		ProgramConfig r = added(db);
		ProgramConfig other = row(db, "EDIT");
		other.setDirectoryName("/usr/bin");
		// other replaces the directory name; r then updates only the file name it changed, so both
		// changes stay.
		other.updateAll();
		r.setFileName("vi");
		r.update();
		assertEquals("/usr/bin", row(db, "EDIT").getDirectoryName());
		assertEquals("vi", row(db, "EDIT").getFileName());
		// Nothing has changed since the last update.
		assertEquals("NO_CHANGES_MADE", Db.code(r::update));
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		ProgramConfig r = added(db);
		// Moves the row from EDIT to VIEW, keeping its file name.
		r.updateByDataId(key("VIEW", "txt"));
		assertEquals("ed", row(db, "VIEW").getFileName());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "EDIT")));
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		ProgramConfig r = added(db);
		r.delete();
		// The row is already gone, so a second delete affects none.
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::delete));
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = Db.open();
		ProgramConfig r = new ProgramConfig(key("EDIT", "txt"), db);
		// Without a file name, add fails the not-null check; once it is set, an 11-character
		// directory part fails the length check.
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(r::add));
		r.setFileName("ed");
		r.setDirectory("12345678901");
		assertEquals("INVALID_LENGTH", Db.code(r::add));
	}

	@Test
	void cursorUpdatesAndDeletesTheFetchedRow() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		ProgramCursor c = new ProgramCursor(db);
		c.open("WHERE T1.FILENAME = 'ed'");
		assertTrue(c.fetch());
		c.getCurrentRow().setFileName("vi");
		c.updateFetched();
		c.closeCursor();
		assertEquals("vi", row(db, "EDIT").getFileName());

		// An empty clause opens the cursor over every row.
		c.open("");
		assertTrue(c.fetch());
		c.deleteFetched();
		// The fetched row was just deleted, so a second deleteFetched has no current row.
		assertEquals("ROW_NOT_FETCHED", Db.code(c::deleteFetched));
		c.closeCursor();
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "EDIT")));
	}

	@Test
	void cursorSelectLoadsTheFirstRow() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		ProgramCursor c = new ProgramCursor(db);
		// select loads the first match without leaving a cursor open, so updateFetched then gives
		// CURSOR_NOT_OPEN.
		c.select("WHERE T1.EXTENSION = 'txt'");
		assertEquals("ed", c.getCurrentRow().getFileName());
		assertEquals("CURSOR_NOT_OPEN", Db.code(c::updateFetched));
	}
}
