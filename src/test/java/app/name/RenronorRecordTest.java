/*
 * Tests RenronorRecord, keyed by surname, first name and element key. It covers add, retrieve,
 * partial and full update, a key move and delete, plus the not-null and length checks. Each test
 * opens its own connection and adds DOE/JOHN/E1.
 */
package app.name;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;

import org.junit.jupiter.api.Test;

class RenronorRecordTest
{
	static RenronorRecord row(DbConnection db, String elemkey) throws DataException
	{
		RenronorRecord r = new RenronorRecord(new PersonName("DOE", "JOHN", elemkey), db);
		r.retrieve();
		return r;
	}

	static RenronorRecord added(DbConnection db) throws DataException
	{
		RenronorRecord r = new RenronorRecord(new PersonName("DOE", "JOHN", "E1"), db);
		r.setType("A");
		r.setTitle("Dr");
		r.add();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		RenronorRecord r = row(db, "E1");
		assertEquals("A", r.getType());
		assertEquals("Dr", r.getTitle());
	}

	@Test
	void updateWritesChangedColumnsOnly() throws Exception
	{
		DbConnection db = Db.open();
		RenronorRecord r = added(db);
		RenronorRecord other = row(db, "E1");
		other.setType("B");
		other.updateAll();
		// Setting the title to null counts as a change, so update writes NULL while leaving
		// other's type B in place.
		r.setTitle(null);
		r.update();
		assertEquals("B", row(db, "E1").getType());
		assertNull(row(db, "E1").getTitle());
		// Nothing has changed since, so update has no column to write.
		assertEquals("NO_CHANGES_MADE", Db.code(r::update));
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		RenronorRecord r = added(db);
		// The row moves from E1 to E2 and keeps its title.
		r.updateByKey(new PersonName("DOE", "JOHN", "E2"));
		assertEquals("Dr", row(db, "E2").getTitle());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "E1")));
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		RenronorRecord r = added(db);
		r.delete();
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::delete));
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = Db.open();
		RenronorRecord r = new RenronorRecord(new PersonName("DOE", "JOHN", "E1"), db);
		// No type is set, so the not-null check fails.
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(r::add));
		r.setType("A");
		// Sixty-one characters exceed the title's length.
		r.setTitle("t".repeat(61));
		assertEquals("INVALID_LENGTH", Db.code(r::add));
	}
}
