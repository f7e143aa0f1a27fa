/*
 * Tests KeyNumberRecord, keyed by a CodePair, whose serial code changes through changeSerialCod.
 * It covers add and retrieve, update and updateAll, key moves, delete and the column checks, and
 * shows that retrieveForUpdate keeps a row lock on the Derby database until the transaction
 * commits.
 */
package app.codes;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class KeyNumberRecordTest
{
	static KeyNumberRecord row(DbConnection db, String user) throws DataException
	{
		KeyNumberRecord r = new KeyNumberRecord(new CodePair("D1", user), db);
		r.retrieve();
		return r;
	}

	static KeyNumberRecord added(DbConnection db) throws DataException
	{
		KeyNumberRecord r = new KeyNumberRecord(new CodePair("D1", "U01"), db);
		// Five characters such as 00041 fit the serial code, while 123456 is rejected later as too
		// long.
		r.changeSerialCod("00041");
		r.add();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		assertEquals("00041", row(db, "U01").getSerialCod());
	}

	@Test
	void updateAndUpdateAllWriteTheColumn() throws Exception
	{
		DbConnection db = Db.open();
		KeyNumberRecord r = added(db);
		r.changeSerialCod("00042");
		r.update();
		assertEquals("00042", row(db, "U01").getSerialCod());
		// Nothing has changed since the last update.
		assertEquals("NO_CHANGES_MADE", Db.code(r::update));
		// A new record that never retrieved the row can still overwrite it with updateAll.
		KeyNumberRecord other = new KeyNumberRecord(new CodePair("D1", "U01"), db);
		other.changeSerialCod("00043");
		other.updateAll();
		assertEquals("00043", row(db, "U01").getSerialCod());
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		KeyNumberRecord r = added(db);
		r.updateByDataId(new CodePair("D1", "U02"));
		assertEquals("00041", row(db, "U02").getSerialCod());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "U01")));
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		KeyNumberRecord r = added(db);
		r.delete();
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::delete));
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = Db.open();
		KeyNumberRecord r = new KeyNumberRecord(new CodePair("D1", "U01"), db);
		// With the serial code unset, add fails the not-null check.
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(r::add));
		r.changeSerialCod("123456");
		assertEquals("INVALID_LENGTH", Db.code(r::add));
	}

	@Test
	void retrieveForUpdateLocksTheRowUntilCommit() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		// A transaction is begun so that the lock taken by retrieveForUpdate stays held until
		// commitTransaction.
		db.beginTransaction();
		KeyNumberRecord r = new KeyNumberRecord(new CodePair("D1", "U01"), db);
		r.retrieveForUpdate(5);
		assertEquals("00041", r.getSerialCod());
		// Opens a second JDBC connection to the same database, with the create flag removed from
		// its name.
		try (Connection other = DriverManager.getConnection(db.getName().replace(";create=true", ""));
				Statement s = other.createStatement())
		{
			// Sets Derby's lock wait to one second so the blocked update fails quickly.
			s.execute("CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.locks.waitTimeout', '1')");
			SQLException locked = assertThrows(SQLException.class,
					() -> s.executeUpdate("UPDATE TKEYNBER SET SERIALCOD = '00099'"));
			// 40XL1 is Derby's SQL state for a lock wait timeout.
			assertEquals("40XL1", locked.getSQLState());
			db.commitTransaction();
			// After the commit the lock is released, and the same update changes the one row.
			assertEquals(1, s.executeUpdate("UPDATE TKEYNBER SET SERIALCOD = '00099'"));
		}
	}
}
