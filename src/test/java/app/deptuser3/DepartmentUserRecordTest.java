package app.deptuser3;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.DbConnection;
import data.Schema;
import data.TestDatabase;

import java.sql.CallableStatement;
import java.sql.Types;

import org.junit.jupiter.api.Test;

class DepartmentUserRecordTest
{
	static DbConnection db() throws Exception
	{
		DbConnection db = new DbConnection(null, TestDatabase.newUrl(), null, null);
		Schema.create(db.getJdbcConnection());
		return db;
	}

	static DepartmentUserRecord row(DbConnection db, String dep) throws DataException
	{
		DepartmentUserRecord r = new DepartmentUserRecord(new DepartmentCode(dep), db);
		r.retrieveRecord();
		return r;
	}

	static DepartmentUserRecord added(DbConnection db) throws DataException
	{
		DepartmentUserRecord r = new DepartmentUserRecord(new DepartmentCode("D1"), db);
		r.updateUserCode("007");
		r.insertRecord();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = db();
		added(db);
		assertEquals("007", row(db, "D1").getUserCode());
	}

	@Test
	void updateAndUpdateAllWriteTheColumn() throws Exception
	{
		DbConnection db = db();
		DepartmentUserRecord r = added(db);
		r.updateUserCode("008");
		r.updateRecord();
		assertEquals("008", row(db, "D1").getUserCode());
		assertEquals("NO_CHANGES_MADE", assertThrows(DataException.class, r::updateRecord).getSqlState());
		DepartmentUserRecord other = new DepartmentUserRecord(new DepartmentCode("D1"), db);
		other.updateUserCode("009");
		other.updateAllRecords();
		assertEquals("009", row(db, "D1").getUserCode());
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = db();
		DepartmentUserRecord r = added(db);
		r.updateRecordByDataId(new DepartmentCode("D2"));
		assertEquals("007", row(db, "D2").getUserCode());
		assertEquals("METHOD_NO_RESULTS", assertThrows(DataException.class, () -> row(db, "D1")).getSqlState());
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = db();
		DepartmentUserRecord r = added(db);
		r.deleteRecord();
		assertEquals("METHOD_AFFCTD_NOROWS", assertThrows(DataException.class, r::deleteRecord).getSqlState());
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = db();
		DepartmentUserRecord r = new DepartmentUserRecord(new DepartmentCode("D1"), db);
		assertEquals("COLUMN_NOT_NULLABLE", assertThrows(DataException.class, r::insertRecord).getSqlState());
		r.updateUserCode("0001");
		assertEquals("INVALID_LENGTH", assertThrows(DataException.class, r::insertRecord).getSqlState());
	}

	/** The call DepartmentUserService.getMessage makes. */
	static String[] nextUser(DbConnection db, String dep) throws Exception
	{
		CallableStatement s = db.getJdbcConnection().prepareCall("Call \"NEXTUSER\"(?,?,?,?,?) ");
		s.registerOutParameter(3, Types.CHAR);
		s.registerOutParameter(4, Types.CHAR);
		s.registerOutParameter(5, Types.CHAR);
		s.setString(1, "");
		s.setInt(2, 1);
		s.setString(3, dep);
		s.execute();
		return new String[] { s.getString(3), s.getString(4), s.getString(5) };
	}

	@Test
	void nextUserCountsTheDepartmentOn() throws Exception
	{
		DbConnection db = db();
		added(db);
		assertArrayEquals(new String[] { "D1", "008", null }, nextUser(db, "D1"));
		assertEquals("008", row(db, "D1").getUserCode());
		assertEquals("---", nextUser(db, "D9")[1]);
		DepartmentUserRecord r = row(db, "D1");
		r.updateUserCode("999");
		r.updateRecord();
		assertEquals("+++", nextUser(db, "D1")[1]);
	}
}
