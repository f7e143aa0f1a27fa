/*
 * Exercises CalviBex rows, keyed by an element key plus a task key, against a fresh in-memory
 * database for each test. The tests cover insert, retrieve, an update that changes the key,
 * delete, and the column checks. Each expected failure is compared by the SQL state string that
 * Db.code takes from the DataException the call must throw.
 */
package calvibex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import data.DataException;
import data.Db;
import data.DbConnection;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CalviBexTest
{
	DbConnection con;

	/**
	 * Runs before every test, and Db.open names each database with an incrementing counter, so
	 * every test starts on an empty schema that no other test has touched.
	 */
	@BeforeEach
	void open() throws Exception
	{
		con = Db.open();
	}

	/**
	 * Builds a new, unsaved object for the key pair on the shared connection. Tests call it again
	 * to get a second object for the same key, so retrieveRow checks what is stored rather than
	 * what one object already holds.
	 */
	CalviBex pair(String elemKey, String taskKey)
	{
		return new CalviBex(new CalviBexKey(elemKey, taskKey), con);
	}

	@Test
	void addAndRetrieve() throws Exception
	{
		pair("E1", "T1").insertRow();
		pair("E1", "T1").retrieveRow();
		// Same element key but a different task key: only E1/T1 was inserted, so the lookup must
		// match both parts of the key.
		assertEquals("METHOD_NO_RESULTS", Db.code(pair("E1", "T2")::retrieveRow));
	}

	@Test
	void updateWithNewKey() throws Exception
	{
		CalviBex r = pair("E1", "T1");
		r.insertRow();
		r.updateRow(new CalviBexKey("E2", "T2"));
		assertEquals("E2", r.getElemKey());
		pair("E2", "T2").retrieveRow();
		// The old key no longer finds anything, so the update moved the row to E2/T2 and left no
		// copy behind.
		assertEquals("METHOD_NO_RESULTS", Db.code(pair("E1", "T1")::retrieveRow));
	}

	@Test
	void delete() throws Exception
	{
		CalviBex r = pair("E1", "T1");
		r.insertRow();
		r.deleteRow();
		assertEquals("METHOD_NO_RESULTS", Db.code(r::retrieveRow));
		// A second delete affects no rows and is expected to fail rather than pass silently.
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(r::deleteRow));
	}

	@Test
	void checks()
	{
		assertEquals("COLUMN_NOT_NULLABLE", Db.code(pair("E1", null)::insertRow));
		// An eleven-character element key is expected to be rejected as too long.
		assertEquals("INVALID_LENGTH", Db.code(pair("E1234567890", "T1")::insertRow));
		// Updating a key that was never inserted touches no rows and is expected to fail.
		assertEquals("METHOD_AFFCTD_NOROWS", Db.code(() -> pair("E1", "T1").updateRow(new CalviBexKey("E2", "T2"))));
	}
}
