/*
 * Adds an ObsarioBean under key P1 with a page name, updates its parameter, reads both values
 * through a second bean, checks the copy, and deletes the row.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.obsario.ObsarioBean;
import data.DbConnection;

import org.junit.jupiter.api.Test;

class ObsarioBeanTest
{
	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		ObsarioBean a = new ObsarioBean();
		a.setPrimkey("P1");
		a.setPgname("page");
		a.add();
		a.setParam("x=1");
		// The parameter is only set between add and update, and the second bean reads x=1, so
		// update is expected to store the change.
		a.update();

		ObsarioBean b = new ObsarioBean();
		b.setPrimkey("P1");
		b.retrieve();
		assertEquals("page", b.getPgname());
		assertEquals("x=1", b.getParam());
		ObsarioBean copy = (ObsarioBean) b.copy();
		// The copy's key is trimmed before comparing, so it may come back padded.
		assertEquals("P1", copy.getPrimkey().trim());
		assertEquals("x=1", copy.getParam());

		a.setConnection(new DbSession(db));
		assertSame(db, a.getConnection().getConnectionHandle());
		a.delete();
		// Once the row is deleted, retrieve on the second bean is expected to throw DbException.
		assertThrows(DbException.class, b::retrieve);
	}
}
