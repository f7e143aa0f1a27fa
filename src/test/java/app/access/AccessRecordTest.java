package app.access;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.DbConnection;
import data.Schema;
import data.TestDatabase;

import org.junit.jupiter.api.Test;

class AccessRecordTest
{
	static DbConnection db() throws Exception
	{
		DbConnection db = new DbConnection(null, TestDatabase.newUrl(), null, null);
		Schema.create(db.getJdbcConnection());
		return db;
	}

	static AccessRecord row(DbConnection db, String key) throws DataException
	{
		AccessRecord r = new AccessRecord(new DataId(key), db);
		r.retrieve();
		return r;
	}

	static AccessRecord added(DbConnection db) throws DataException
	{
		AccessRecord r = new AccessRecord(new DataId("A1"), db);
		r.setAcckey("K1");
		r.setUrl("http://host/a");
		r.add();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = db();
		added(db);
		AccessRecord r = row(db, "A1");
		assertEquals("K1        ", r.getAcckey());
		assertEquals("http://host/a", r.getUrl());
	}

	@Test
	void updateWritesChangedColumnsOnly() throws Exception
	{
		DbConnection db = db();
		AccessRecord r = added(db);
		AccessRecord other = row(db, "A1");
		other.setAcckey("K2");
		other.updateAll();
		r.setUrl("http://host/b");
		r.update();
		assertEquals("K2        ", row(db, "A1").getAcckey());
		assertEquals("http://host/b", row(db, "A1").getUrl());
		assertEquals("NO_CHANGES_MADE", assertThrows(DataException.class, r::update).getSqlState());
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = db();
		AccessRecord r = added(db);
		r.updateByDataId(new DataId("A2"));
		assertEquals("http://host/a", row(db, "A2").getUrl());
		assertEquals("METHOD_NO_RESULTS", assertThrows(DataException.class, () -> row(db, "A1")).getSqlState());
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = db();
		AccessRecord r = added(db);
		r.delete();
		assertEquals("METHOD_AFFCTD_NOROWS", assertThrows(DataException.class, r::delete).getSqlState());
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = db();
		AccessRecord r = new AccessRecord(new DataId("A1"), db);
		assertEquals("COLUMN_NOT_NULLABLE", assertThrows(DataException.class, r::add).getSqlState());
		r.setAcckey("12345678901");
		assertEquals("INVALID_LENGTH", assertThrows(DataException.class, r::add).getSqlState());
	}
}
