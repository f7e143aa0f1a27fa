/*
 * Tests DepartmentUserRecord, keyed by DepartmentCode and holding one user code, through insert,
 * retrieve, update, updateAll, key moves and delete on a new database per test, then
 * DepartmentUserService, which hands out the next user number of a department.
 */
package app.deptuser3;

import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;

import org.junit.jupiter.api.Test;

class DepartmentUserRecordTest
{
	static DepartmentUserRecord row(DbConnection db, String dep) throws DataException
	{
		DepartmentUserRecord r = new DepartmentUserRecord(new DepartmentCode(dep), db);
		r.retrieveRecord();
		return r;
	}

	static DepartmentUserRecord added(DbConnection db) throws DataException
	{
		DepartmentUserRecord r = new DepartmentUserRecord(new DepartmentCode("D1"), db);
		// User codes take three characters, so 007 fits and 0001 is refused later.
		r.updateUserCode("007");
		r.insertRecord();
		return r;
	}

	@Test
	void addThenRetrieveByKey() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		assertEquals("007", row(db, "D1").getUserCode());
	}

	@Test
	void updateAndUpdateAllWriteTheColumn() throws Exception
	{
		DbConnection db = Db.open();
		DepartmentUserRecord r = added(db);
		r.updateUserCode("008");
		r.updateRecord();
		assertEquals("008", row(db, "D1").getUserCode());
		// Nothing has changed since the last update.
		assertEquals("NO_CHANGES_MADE", Db.code(r::updateRecord));
		// A new record that never retrieved the row can still overwrite it with updateAllRecords.
		DepartmentUserRecord other = new DepartmentUserRecord(new DepartmentCode("D1"), db);
		other.updateUserCode("009");
		other.updateAllRecords();
		assertEquals("009", row(db, "D1").getUserCode());
	}

	@Test
	void updateWithNewKeyMovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		DepartmentUserRecord r = added(db);
		r.updateRecordByDataId(new DepartmentCode("D2"));
		assertEquals("007", row(db, "D2").getUserCode());
		assertEquals("METHOD_NO_RESULTS", Db.code(() -> row(db, "D1")));
	}

	@Test
	void deleteRemovesTheRow() throws Exception
	{
		DbConnection db = Db.open();
		DepartmentUserRecord r = added(db);
		r.deleteRecord();
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::deleteRecord));
	}

	@Test
	void checksNotNullAndLengths() throws Exception
	{
		DbConnection db = Db.open();
		DepartmentUserRecord r = new DepartmentUserRecord(new DepartmentCode("D1"), db);
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(r::insertRecord));
		// With the user code unset, insert fails the not-null check; a four-character code then
		// fails the length check.
		r.updateUserCode("0001");
		assertEquals("INVALID_LENGTH", Db.code(r::insertRecord));
	}

	@Test
	void nextUserCountsTheDepartmentOn() throws Exception
	{
		DbConnection db = Db.open();
		added(db);
		// getMessage(1) adds one to the stored 007, stores 008 and returns the department code
		// followed by it, which gives D1008.
		assertEquals("D1008", new DepartmentUserService(new DepartmentCode("D1"), db).getMessage(1));
		assertEquals("008", row(db, "D1").getUserCode());
		DepartmentUserService missing = new DepartmentUserService(new DepartmentCode("D9"), db);
		// No row exists for D9, so the service throws with NO_DEPARTMENT and the code.
		assertEquals("NO_DEPARTMENT D9", assertThrows(Exception.class, () -> missing.getMessage(1)).getMessage());
		DepartmentUserRecord r = row(db, "D1");
		// 999 is the highest three-digit code, so the next number is refused with
		// NO_USER_NUMBER_LEFT.
		r.updateUserCode("999");
		r.updateRecord();
		DepartmentUserService full = new DepartmentUserService(new DepartmentCode("D1"), db);
		assertEquals("NO_USER_NUMBER_LEFT D1", assertThrows(Exception.class, () -> full.getMessage(1)).getMessage());
	}
}
