package app.name;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.DbConnection;
import data.Schema;
import data.TestDatabase;

import org.junit.jupiter.api.Test;

class RenronorRecordTest
{
	static DbConnection db() throws Exception
	{
		DbConnection db = new DbConnection(null, TestDatabase.newUrl(), null, null);
		Schema.create(db.getJdbcConnection());
		return db;
	}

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
		DbConnection db = db();
		added(db);
		RenronorRecord r = row(db, "E1");
		assertEquals("A", r.getType());
		assertEquals("Dr", r.getTitle());
	}

	@Test
	void updateWritesChangedColumnsOnly() throws Exception
	{
		DbConnection db = db();
		RenronorRecord r = added(db);
		RenronorRecord other = row(db, "E1");
		other.setType("B");
		other.updateAll();
		r.setTitle(null);
		r.update();
		assertEquals("B", row(db, "E1").getType());
		assertNull(row(db, "E1").getTitle());
		assertEquals("NO_CHANGES_MADE", assertThrows(DataException.class, r::update).getSqlState());
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = db();
		RenronorRecord r = added(db);
		r.updateByKey(new PersonName("DOE", "JOHN", "E2"));
		assertEquals("Dr", row(db, "E2").getTitle());
		assertEquals("METHOD_NO_RESULTS", assertThrows(DataException.class, () -> row(db, "E1")).getSqlState());
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = db();
		RenronorRecord r = added(db);
		r.delete();
		assertEquals("METHOD_AFFCTD_NOROWS", assertThrows(DataException.class, r::delete).getSqlState());
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = db();
		RenronorRecord r = new RenronorRecord(new PersonName("DOE", "JOHN", "E1"), db);
		assertEquals("COLUMN_NOT_NULLABLE", assertThrows(DataException.class, r::add).getSqlState());
		r.setType("A");
		r.setTitle("t".repeat(61));
		assertEquals("INVALID_LENGTH", assertThrows(DataException.class, r::add).getSqlState());
	}
}
