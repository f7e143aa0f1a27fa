/*
 * Tests RecordState, keyed by an element key and carrying many timestamp, text and count columns.
 * element() fills every column that add requires, and added() also sets a parent key and a child
 * count. The tests cover retrieve, partial and full update, a key move, delete, validation and
 * HierarchyCursor.
 */
package app.solderex;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

class RecordStateTest
{
	/**
	 * One fixed timestamp fills every required date column, so values read back compare equal.
	 */
	static final Timestamp T = Timestamp.valueOf("2024-05-06 07:08:09");

	static RecordState row(DbConnection db, String key) throws DataException
	{
		RecordState r = new RecordState(new ElementKey(key), db);
		r.retrieve();
		return r;
	}

	/** A new element with every required column. */
	static RecordState element(DbConnection db)
	{
		RecordState r = new RecordState(new ElementKey("E1"), db);
		r.setCreation(T);
		r.setModif(T);
		r.setLastacc(T);
		r.setTlastacc(T);
		r.setDupcop(T);
		r.setTdupcop(T);
		r.setTmodif(T);
		r.setEtat("0");
		return r;
	}

	static RecordState added(DbConnection db) throws DataException
	{
		RecordState r = element(db);
		r.setParekey("P1");
		r.setChilnb(3);
		r.add();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		RecordState r = row(db, "E1");
		// The parent key comes back blank-padded to ten characters.
		assertEquals("P1        ", r.getParekey());
		assertEquals(3, r.getChilnb());
		assertEquals(T, r.getTmodif());
		// The folder key is never set.
		assertNull(r.getFoldkey());
	}

	@Test
	void updateWritesChangedColumnsOnly() throws Exception
	{
		DbConnection db = Db.open();
		RecordState r = added(db);
		RecordState other = row(db, "E1");
		other.setFoldkey("F1");
		other.updateAll();
		// Clearing the child count is a change, so update writes NULL, while other's folder key
		// stays.
		r.setChilnb(null);
		r.update();
		assertEquals("F1        ", row(db, "E1").getFoldkey());
		assertNull(row(db, "E1").getChilnb());
		assertEquals("NO_CHANGES_MADE", Db.code(r::update));
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		RecordState r = added(db);
		r.updateByKey(new ElementKey("E2"));
		// The in-memory key is the unpadded value just given.
		assertEquals("E2", r.getElemkey());
		assertEquals(3, row(db, "E2").getChilnb());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "E1")));
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		RecordState r = added(db);
		r.delete();
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::delete));
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = Db.open();
		RecordState r = element(db);
		// Dupcop is required, so clearing it makes add fail.
		r.setDupcop(null);
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(r::add));
		r.setDupcop(T);
		// Etat holds one character, so "01" is too long.
		r.setEtat("01");
		assertEquals("INVALID_LENGTH", Db.code(r::add));
	}

	@Test
	void cursorReadsTheRowAndChangesTheFetchedRow() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		HierarchyCursor c = new HierarchyCursor(db);
		c.openQuery("WHERE T1.\"ELEMKEY\" = 'E1'");
		assertTrue(c.fetch());
		assertEquals(3, c.getCurrentRow().getChilnb());
		assertEquals(T, c.getCurrentRow().getCreation());
		c.getCurrentRow().setProtacc("R");
		// Writes the fetched row's change back to the table.
		c.updateFetched18();
		c.closeCursor();
		assertEquals("R", row(db, "E1").getProtacc());

		// A null filter still opens the cursor, and fetch reaches E1.
		c.openQuery(null);
		assertTrue(c.fetch());
		c.deleteFetched18();
		c.closeCursor();
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "E1")));
	}
}
