/*
 * Exercises AccessRight rows keyed by PersonKey on a new database per test: adding, reading back,
 * updating with and without a new key, deleting, the column checks and the AccessRightQuery
 * cursor. Failures are compared by the code string Db.code returns for the call.
 */
package accessright;

import static data.Db.code;
import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;
import java.sql.Timestamp;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AccessRightTest
{
	/**
	 * One fixed timestamp fills both lastacc columns, so every row is built the same way.
	 */
	static final Timestamp DAY = Timestamp.valueOf("2024-01-02 03:04:05");

	DbConnection db;

	@BeforeEach
	void open() throws Exception
	{
		db = Db.open();
	}

	/**
	 * Adds a row under the given key with surname Smith and first name Ann; tlastacc is set too,
	 * since checks shows add fails with COLUMN_NOT_NULLABLE without it.
	 */
	AccessRight row(String key, String typ) throws DataException
	{
		AccessRight a = new AccessRight(new PersonKey(key, "Smith", "Ann"), db);
		a.setTyp(typ);
		a.setCod("C");
		a.setLastacc(DAY);
		a.setTlastacc(DAY);
		a.add();
		return a;
	}

	AccessRight load(String key) throws DataException
	{
		AccessRight a = new AccessRight(new PersonKey(key, "Smith", "Ann"), db);
		a.retrieve();
		return a;
	}

	@Test
	void addRetrieveUpdateDelete() throws Exception
	{
		AccessRight a = row("A1", "U");
		assertEquals("U", load("A1").getTyp());
		a.setTyp("V");
		a.update();
		assertEquals("V", load("A1").getTyp());
		a.setCod("D");
		a.updateAll();
		assertEquals("D", load("A1").getCod());
		// updateById rewrites the row under A2, so the old key A1 is no longer found and the later
		// delete acts on A2.
		a.updateById(new PersonKey("A2", "Smith", "Ann"));
		assertEquals("V", load("A2").getTyp());
		assertEquals("METHOD_NO_RESULTS", code(() -> load("A1")));
		a.delete();
		assertEquals("METHOD_NO_RESULTS", code(() -> load("A2")));
	}

	@Test
	void checks() throws Exception
	{
		AccessRight a = new AccessRight(new PersonKey("A1", "Smith", "Ann"), db);
		a.setTyp("U");
		a.setCod("C");
		a.setLastacc(DAY);
		// tlastacc is still unset here, so add gives COLUMN_NOT_NULLABLE.
		assertEquals("COLUMN_NOT_NULLABLE", code(a::add));
		a.setTlastacc(DAY);
		// A two-character cod such as CC is too long and gives INVALID_LENGTH, while C is
		// accepted.
		a.setCod("CC");
		assertEquals("INVALID_LENGTH", code(a::add));
		a.setCod("C");
		// Nothing was added, so updateAll and delete each find no row to change.
		assertEquals("METHOD_AFFCTD_NOROWS", code(a::updateAll));
		assertEquals("METHOD_AFFCTD_NOROWS", code(a::delete));
	}

	@Test
	void cursor() throws Exception
	{
		row("A1", "U");
		row("A2", "U");
		row("A3", "W");
		AccessRightQuery q = new AccessRightQuery(db);
		// Only A1 and A2 have typ U; the clause names the table by its alias T1.
		q.open6("WHERE T1.\"typ\" = 'U'");
		assertTrue(q.fetch());
		q.getCurrentRecord().setCod("S");
		// Writes the cod change back to A1, the row just fetched.
		q.updateFetched6();
		assertTrue(q.fetch());
		assertEquals("A2", q.getCurrentRecord().getElemkey().trim());
		// Deletes A2, the row just fetched; no third U row exists, so the next fetch returns
		// false.
		q.deleteFetched6();
		assertFalse(q.fetch());
		q.closeCursor();
		assertEquals("S", load("A1").getCod());
		assertEquals("METHOD_NO_RESULTS", code(() -> load("A2")));
		// select6 loads the only W row, A3, straight into the current record without a fetch.
		q.select6("WHERE T1.\"typ\" = 'W'");
		assertEquals("A3", q.getCurrentRecord().getElemkey().trim());
	}
}
