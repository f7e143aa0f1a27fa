package app.codes;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.DbConnection;
import data.Schema;
import data.TestDatabase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class KeyNumberRecordTest
{
	static DbConnection db() throws Exception
	{
		DbConnection db = new DbConnection(null, TestDatabase.newUrl(), null, null);
		Schema.create(db.getJdbcConnection());
		return db;
	}

	static KeyNumberRecord row(DbConnection db, String user) throws DataException
	{
		KeyNumberRecord r = new KeyNumberRecord(new CodePair("D1", user), db);
		r.retrieve();
		return r;
	}

	static KeyNumberRecord added(DbConnection db) throws DataException
	{
		KeyNumberRecord r = new KeyNumberRecord(new CodePair("D1", "U01"), db);
		r.changeSerialCod("00041");
		r.add();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = db();
		added(db);
		assertEquals("00041", row(db, "U01").getSerialCod());
	}

	@Test
	void updateAndUpdateAllWriteTheColumn() throws Exception
	{
		DbConnection db = db();
		KeyNumberRecord r = added(db);
		r.changeSerialCod("00042");
		r.update();
		assertEquals("00042", row(db, "U01").getSerialCod());
		assertEquals("NO_CHANGES_MADE", assertThrows(DataException.class, r::update).getSqlState());
		KeyNumberRecord other = new KeyNumberRecord(new CodePair("D1", "U01"), db);
		other.changeSerialCod("00043");
		other.updateAll();
		assertEquals("00043", row(db, "U01").getSerialCod());
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = db();
		KeyNumberRecord r = added(db);
		r.updateByDataId(new CodePair("D1", "U02"));
		assertEquals("00041", row(db, "U02").getSerialCod());
		assertEquals("METHOD_NO_RESULTS", assertThrows(DataException.class, () -> row(db, "U01")).getSqlState());
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = db();
		KeyNumberRecord r = added(db);
		r.delete();
		assertEquals("METHOD_AFFCTD_NOROWS", assertThrows(DataException.class, r::delete).getSqlState());
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = db();
		KeyNumberRecord r = new KeyNumberRecord(new CodePair("D1", "U01"), db);
		assertEquals("COLUMN_NOT_NULLABLE", assertThrows(DataException.class, r::add).getSqlState());
		r.changeSerialCod("123456");
		assertEquals("INVALID_LENGTH", assertThrows(DataException.class, r::add).getSqlState());
	}

	@Test
	void retrieveForUpdateLocksTheRowUntilCommit() throws Exception
	{
		DbConnection db = db();
		added(db);
		db.beginTransaction();
		KeyNumberRecord r = new KeyNumberRecord(new CodePair("D1", "U01"), db);
		r.retrieveForUpdate(5);
		assertEquals("00041", r.getSerialCod());
		try (Connection other = DriverManager.getConnection(db.getName().replace(";create=true", ""));
				Statement s = other.createStatement())
		{
			s.execute("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.locks.waitTimeout', '1')");
			SQLException locked = assertThrows(SQLException.class,
					() -> s.executeUpdate("UPDATE TKEYNBER SET SERIALCOD = '00099'"));
			assertEquals("40XL1", locked.getSQLState());
			db.commitTransaction();
			assertEquals(1, s.executeUpdate("UPDATE TKEYNBER SET SERIALCOD = '00099'"));
		}
	}
}
