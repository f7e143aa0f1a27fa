/*
 * Drives the AbstractDbProduct for the DB2 product through begin and end to store a license row
 * under key KEY0000001. It retrieves that row as a LicenseKey, converts it with registerAll, and
 * checks the stored values before close.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.licence2.LicenseKey;
import data.DbConnection;
import productdb.AbstractDbProduct;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class LickeyBeanTest
{
	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		AbstractDbProduct a = AbstractDbProduct.create();
		a.setDatabase("KEY0000001");
		a.setCharset("ORIGIN0001");
		a.setUser("T");
		a.setPassword("R");
		a.setName("G1");
		a.begin();
		a.setTitle("DOE");
		// The title is only set between begin and end, and the converted row reads it back
		// trimmed, so end is expected to write the change.
		a.end();

		LicenseKey row = new LicenseKey();
		row.setPrimKey("KEY0000001");
		row.retrieve();
		Vector<Object> v = new Vector<>();
		v.add(row);
		// registerAll replaces the LicenseKey in the vector with an AbstractDbProduct.
		AbstractDbProduct.registerAll(v);
		AbstractDbProduct b = (AbstractDbProduct) v.get(0);
		assertEquals("ORIGIN0001", b.getCharset());
		assertEquals("G1", b.getName());
		assertEquals("DOE", b.getTitle().trim());

		a.setSession(new DbSession(db));
		// The session handed in must hand back exactly the DbConnection it was built on.
		assertSame(db, a.getSession().getConnectionHandle());
		a.close();
		// After close, open on the converted object is expected to throw DbException.
		assertThrows(DbException.class, b::open);
	}
}
