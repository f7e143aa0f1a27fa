/*
 * Walks AccessBean through add, update, retrieve into a second bean, copy and delete, on the
 * in-memory default connection that facades.Db installs with the DB2 product.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.access.AccessBean;
import app.common.DbException;
import app.common.DbSession;
import data.DbConnection;

import org.junit.jupiter.api.Test;

class AccessBeanTest
{
	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		AccessBean a = new AccessBean();
		a.setPrimkey("P1");
		a.setAcckey("A1");
		a.add();
		a.setUrl("http://a");
		a.update();

		AccessBean b = new AccessBean();
		b.setPrimkey("P1");
		b.retrieve();
		assertEquals("http://a", b.getUrl());
		AccessBean copy = (AccessBean) b.copy();
		// The key is trimmed before comparing, so the copy may return it padded.
		assertEquals("A1", copy.getAcckey().trim());
		// A fresh copy is expected to report itself as changed.
		assertTrue(copy.isChanged());

		// Gives the bean an explicit session on the same database, and the next line checks that
		// its connection wraps exactly that DbConnection.
		a.setDefaultConnection(new DbSession(db));
		assertSame(db, a.getConnection().getConnectionHandle());
		a.delete();
		// Once the first bean deletes the row, the second bean's retrieve must throw DbException.
		assertThrows(DbException.class, b::retrieve);
	}
}
