/*
 * Checks DbDriver.createDriver for two values of DbState.productInfo: with DB2 it returns a driver
 * that writes, reads back and counts DOCFILE rows, and with EIGHTH it returns null. reset clears
 * productInfo and DocFile's default connection so that neither carries into other tests.
 */
package app.db;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;
import app.dataid.DocFile;
import core.ProductType;
import data.Db;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DbDriverTest
{
	@AfterEach
	void reset()
	{
		DbState.productInfo = null;
		DocFile.setDefaultConnection(null);
	}

	/** The start's product gets a driver that writes, reads and counts DOCFILE rows. */
	@Test
	void driverOfStartProduct() throws Exception
	{
		DbState.productInfo = ProductType.DB2;
		DbDriver a = DbDriver.createDriver();
		a.setRecordSet(new DbSession(Db.open()));
		a.setUser("K1");
		a.setDatabase("dir");
		a.begin();

		// b is given no session of its own, yet it reads the row a began with.
		DbDriver b = DbDriver.createDriver();
		b.setUser("K1");
		b.rollback();
		assertEquals("dir", b.getDatabase());
		assertEquals(1, b.countRows("SELECT * FROM \"docfile\""));
		b.executeWithParam("DELETE FROM \"docfile\" WHERE \"primkey\" = ?", "K1");
		assertEquals(0, b.countRows("SELECT * FROM \"docfile\""));
		b.setUrl("d");
		// The row was deleted, so commit finds nothing to change and throws with
		// METHOD_AFFCTD_NOROWS as its SQL state.
		assertEquals("METHOD_AFFCTD_NOROWS", assertThrows(DbException.class, b::commit).getSqlState());
	}

	@Test
	void productNoBranchAccepts()
	{
		System.setProperty("java.awt.headless", "true");
		DbState.productInfo = ProductType.EIGHTH;
		assertNull(DbDriver.createDriver());
	}
}
