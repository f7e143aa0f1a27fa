/*
 * Tests RalsaTor, whose key is a surname, a first name and a task. It also tests NortaLioCursor,
 * which reads and changes rows of the same table. Each test opens its own connection and builds
 * row DOE/JOHN/T1 itself.
 */
package app.lorsalix;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;

import org.junit.jupiter.api.Test;

class RalsaTorTest
{
	static RalsaTor row(DbConnection db, String task) throws DataException
	{
		RalsaTor r = new RalsaTor(new NortaLioKey("DOE", "JOHN", task), db);
		r.retrieve();
		return r;
	}

	static RalsaTor added(DbConnection db) throws DataException
	{
		RalsaTor r = new RalsaTor(new NortaLioKey("DOE", "JOHN", "T1"), db);
		r.setType("A");
		r.setState("O");
		r.add();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		RalsaTor r = row(db, "T1");
		assertEquals("A", r.getType());
		assertEquals("O", r.getState());
	}

	@Test
	void updateWritesChangedColumnsOnly() throws Exception
	{
		DbConnection db = Db.open();
		RalsaTor r = added(db);
		RalsaTor other = row(db, "T1");
		other.setType("B");
		// updateAll from a second copy sets type B, while r still holds type A.
		other.updateAll();
		r.setState("C");
		// r changed only the state, so its update leaves other's type B in place.
		r.update();
		assertEquals("B", row(db, "T1").getType());
		assertEquals("C", row(db, "T1").getState());
		// Nothing has changed since the last update.
		assertEquals("NO_CHANGES_MADE", Db.code(r::update));
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		RalsaTor r = added(db);
		r.update(new NortaLioKey("DOE", "JOHN", "T2"));
		assertEquals("O", row(db, "T2").getState());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "T1")));
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		RalsaTor r = added(db);
		r.delete();
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::delete));
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = Db.open();
		RalsaTor r = new RalsaTor(new NortaLioKey("DOE", "JOHN", "T1"), db);
		r.setType("A");
		// State is not set, so add fails the not-null check.
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(r::add));
		r.setState("OK");
		// State holds one character, so "OK" is too long.
		assertEquals("INVALID_LENGTH", Db.code(r::add));
	}

	@Test
	void cursorReadsColumnsInSelectOrderAndChangesTheFetchedRow() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		NortaLioCursor c = new NortaLioCursor(db);
		c.openQuery("WHERE T1.\"taskkey\" = 'T1'");
		assertTrue(c.fetch());
		// Surname and first name arriving in the right getters shows that the columns are read in
		// select order.
		assertEquals("DOE", c.getRow().getName());
		assertEquals("JOHN", c.getRow().getFirstName());
		c.getRow().setState("D");
		c.updateFetched13();
		c.closeCursor();
		assertEquals("D", row(db, "T1").getState());

		// A null filter still opens the cursor, and fetch reaches T1.
		c.openQuery(null);
		assertTrue(c.fetch());
		c.deleteFetched13();
		c.closeCursor();
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "T1")));
	}
}
