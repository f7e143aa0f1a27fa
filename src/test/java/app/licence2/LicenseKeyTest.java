/*
 * Drives LicenseKey through a full life cycle on one row and checks its validation. It then uses
 * LickeyCursor to filter rows, and to update and delete rows while fetching them. Field values are
 * set through the updateX methods before add, update or updateAll writes them.
 */
package app.licence2;

import static data.Db.code;
import static org.junit.jupiter.api.Assertions.*;

import data.DataException;
import data.Db;
import data.DbConnection;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LicenseKeyTest
{
	DbConnection db;

	@BeforeEach
	void open() throws Exception
	{
		db = Db.open();
	}

	LicenseKey row(String key, String name) throws DataException
	{
		LicenseKey l = new LicenseKey(new PrimKey(key), db);
		l.updateOriginKey("ORIGIN0001");
		l.updateType("T");
		l.updateRelease("R");
		l.updateGlobalKey(name);
		l.add();
		return l;
	}

	LicenseKey load(String key) throws DataException
	{
		LicenseKey l = new LicenseKey(new PrimKey(key), db);
		l.retrieve();
		return l;
	}

	@Test
	void addRetrieveUpdateDelete() throws Exception
	{
		LicenseKey l = row("L1", "first");
		assertEquals("first", load("L1").getGlobalKey());
		l.updateGlobalKey("second");
		l.update();
		assertEquals("second", load("L1").getGlobalKey());
		l.updateVersion("V");
		l.updateAll();
		assertEquals("V", load("L1").getVersion());
		// Moves the row to key L2; L1 must then be gone, while the global key travels with the
		// row.
		l.update(new PrimKey("L2"));
		assertEquals("second", load("L2").getGlobalKey());
		assertEquals("METHOD_NO_RESULTS", code(() -> load("L1")));
		l.delete();
		assertEquals("METHOD_NO_RESULTS", code(() -> load("L2")));
	}

	@Test
	void checks() throws Exception
	{
		LicenseKey l = new LicenseKey(new PrimKey("L1"), db);
		l.updateType("T");
		l.updateRelease("R");
		l.updateGlobalKey("g");
		assertEquals("COLUMN_NOT_NULLABLE", code(l::add));
		// ORIGIN0001 has ten characters and is accepted; this eleven-character value is too long.
		l.updateOriginKey("ORIGIN00012");
		assertEquals("INVALID_LENGTH", code(l::add));
		l.updateOriginKey("O");
		// L1 was never added, so updateAll and delete find no row.
		assertEquals("METHOD_AFFCTD_NOROWS", code(l::updateAll));
		assertEquals("METHOD_AFFCTD_NOROWS", code(l::delete));
	}

	@Test
	void cursor() throws Exception
	{
		row("L1", "a");
		row("L2", "a");
		row("L3", "b");
		LickeyCursor c = new LickeyCursor(db);
		// The filter matches L1 and L2; the test expects them to be fetched in that order.
		c.open15("WHERE T1.\"GLOBALKEY\" = 'a'");
		assertTrue(c.fetch());
		c.getCurrentRow().updateVersion("X");
		c.updateFetched17();
		assertTrue(c.fetch());
		// The key comes back padded, hence the trim.
		assertEquals("L2", c.getCurrentRow().getPrimKey().trim());
		c.deleteFetched17();
		assertFalse(c.fetch());
		c.closeCursor();
		assertEquals("X", load("L1").getVersion());
		assertEquals("METHOD_NO_RESULTS", code(() -> load("L2")));
		// select15 loads the single matching row into the current row without a fetch.
		c.select15("WHERE T1.\"GLOBALKEY\" = 'b'");
		assertEquals("L3", c.getCurrentRow().getPrimKey().trim());
	}
}
