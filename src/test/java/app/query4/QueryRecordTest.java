/*
 * Tests QueryRecord, keyed by query name, surname and first name, with a display flag and a query
 * split over numbered string columns. It checks add and retrieve, update of changed columns only,
 * moving to a new key, delete, and the not-null and length checks. It also tests QueryTable for
 * cursor reads, updates and deletes.
 */
package app.query4;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;

import org.junit.jupiter.api.Test;

class QueryRecordTest
{
	static QueryRecord row(DbConnection db, String query) throws DataException
	{
		QueryRecord r = new QueryRecord(new QueryName(query, "DOE", "JOHN"), db);
		r.retrieve();
		return r;
	}

	static QueryRecord added(DbConnection db) throws DataException
	{
		QueryRecord r = new QueryRecord(new QueryName("Q1", "DOE", "JOHN"), db);
		r.setDisplay("Y");
		// Only strings 1 and 2 are set here; 3 and 4 stay NULL until a later test writes them.
		r.setQueryString1("SELECT 1");
		r.setQueryString2("part 2");
		r.add();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		QueryRecord r = row(db, "Q1");
		assertEquals("Y", r.getDisplay());
		assertEquals("SELECT 1", r.getQueryString1());
		assertEquals("part 2", r.getQueryString2());
		assertNull(r.getQueryString3());
	}

	@Test
	void updateWritesChangedColumnsOnly() throws Exception
	{
		DbConnection db = Db.open();
		QueryRecord r = added(db);
		QueryRecord other = row(db, "Q1");
		other.setDisplay("N");
		other.updateAll();
		r.setQueryString4("part 4");
		// r changed only string 4, so other's display value N survives.
		r.update();
		assertEquals("N", row(db, "Q1").getDisplay());
		assertEquals("part 4", row(db, "Q1").getQueryString4());
		assertEquals("NO_CHANGES_MADE", Db.code(r::update));
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		QueryRecord r = added(db);
		r.update(new QueryName("Q2", "DOE", "JOHN"));
		assertEquals("SELECT 1", row(db, "Q2").getQueryString1());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "Q1")));
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		QueryRecord r = added(db);
		r.delete();
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::delete));
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = Db.open();
		QueryRecord r = new QueryRecord(new QueryName("Q1", "DOE", "JOHN"), db);
		r.setDisplay("Y");
		// Query string 1 is not set, so add fails the not-null check.
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(r::add));
		r.setQueryString1("SELECT 1");
		r.setQueryName("q".repeat(151));
		// 151 characters exceed the query name column.
		assertEquals("INVALID_LENGTH", Db.code(r::add));
	}

	@Test
	void cursorReadsTheKeyColumnsInSelectOrderAndChangesTheFetchedRow() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		QueryTable c = new QueryTable(db);
		c.open("WHERE T1.\"QUERYNAME\" = 'Q1'");
		assertTrue(c.fetch());
		// The query name and first name arriving in their own getters show that the key columns
		// are read in select order.
		assertEquals("Q1", c.getCurrentRow().getQueryName());
		assertEquals("JOHN", c.getCurrentRow().getFirstName());
		c.getCurrentRow().setQueryString3("part 3");
		c.updateFetched();
		c.closeCursor();
		assertEquals("part 3", row(db, "Q1").getQueryString3());

		// A null filter still opens the cursor, and fetch reaches Q1.
		c.open(null);
		assertTrue(c.fetch());
		c.deleteFetched();
		c.closeCursor();
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "Q1")));
	}
}
