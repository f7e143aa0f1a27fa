package app.query4;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.DbConnection;
import data.Schema;
import data.TestDatabase;

import org.junit.jupiter.api.Test;

class QueryRecordTest
{
	static DbConnection db() throws Exception
	{
		DbConnection db = new DbConnection(null, TestDatabase.newUrl(), null, null);
		Schema.create(db.getJdbcConnection());
		return db;
	}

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
		r.setQueryString1("SELECT 1");
		r.setQueryString2("part 2");
		r.add();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = db();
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
		DbConnection db = db();
		QueryRecord r = added(db);
		QueryRecord other = row(db, "Q1");
		other.setDisplay("N");
		other.updateAll();
		r.setQueryString4("part 4");
		r.update();
		assertEquals("N", row(db, "Q1").getDisplay());
		assertEquals("part 4", row(db, "Q1").getQueryString4());
		assertEquals("NO_CHANGES_MADE", assertThrows(DataException.class, r::update).getSqlState());
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = db();
		QueryRecord r = added(db);
		r.update(new QueryName("Q2", "DOE", "JOHN"));
		assertEquals("SELECT 1", row(db, "Q2").getQueryString1());
		assertEquals("METHOD_NO_RESULTS", assertThrows(DataException.class, () -> row(db, "Q1")).getSqlState());
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = db();
		QueryRecord r = added(db);
		r.delete();
		assertEquals("METHOD_AFFCTD_NOROWS", assertThrows(DataException.class, r::delete).getSqlState());
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = db();
		QueryRecord r = new QueryRecord(new QueryName("Q1", "DOE", "JOHN"), db);
		r.setDisplay("Y");
		assertEquals("COLUMN_NOT_NULLABLE", assertThrows(DataException.class, r::add).getSqlState());
		r.setQueryString1("SELECT 1");
		r.setQueryName("q".repeat(151));
		assertEquals("INVALID_LENGTH", assertThrows(DataException.class, r::add).getSqlState());
	}

	@Test
	void cursorReadsTheKeyColumnsInSelectOrderAndChangesTheFetchedRow() throws Exception
	{
		DbConnection db = db();
		added(db);
		QueryTable c = new QueryTable(db);
		c.open("WHERE T1.\"QUERYNAME\" = 'Q1'");
		assertTrue(c.fetch());
		assertEquals("Q1", c.getCurrentRow().getQueryName());
		assertEquals("JOHN", c.getCurrentRow().getFirstName());
		c.getCurrentRow().setQueryString3("part 3");
		c.updateFetched();
		c.closeCursor();
		assertEquals("part 3", row(db, "Q1").getQueryString3());

		c.open(null);
		assertTrue(c.fetch());
		c.deleteFetched();
		c.closeCursor();
		assertEquals("METHOD_NO_RESULTS", assertThrows(DataException.class, () -> row(db, "Q1")).getSqlState());
	}
}
