/*
 * Inserts a CalviBexBean on the in-memory default connection, reads it back through a second bean
 * with the same keys, and deletes it through the first bean after giving it an explicit session.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import calvibex.CalviBexBean;
import data.DbConnection;

import org.junit.jupiter.api.Test;

class CalviBexBeanTest
{
	/**
	 * Both beans get the same ten-character element and task keys from this method, so the second
	 * bean finds the row that the first one inserted.
	 */
	static CalviBexBean keyed()
	{
		CalviBexBean a = new CalviBexBean();
		a.setElemKey("ELEM000001");
		a.setTaskKey("TASK000001");
		return a;
	}

	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		CalviBexBean a = keyed();
		a.insertRow();
		CalviBexBean b = keyed();
		b.retrieveRow();
		assertEquals("TASK000001", b.getTaskKey());

		a.setConnection(new DbSession(db));
		// The session handed in must hand back exactly the DbConnection it was built on.
		assertSame(db, a.getConnection().getConnectionHandle());
		a.deleteRow();
		// With the row deleted, the second bean's retrieve is expected to throw DbException.
		assertThrows(DbException.class, b::retrieveRow);
	}
}
