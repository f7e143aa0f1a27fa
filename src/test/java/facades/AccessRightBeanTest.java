/*
 * Drives a DatabaseAdapter made by the product factory through rollback, open and commit on the
 * in-memory database. It then loads an AccessRight row under the same keys and lets
 * registerAdapters turn it into an adapter. The assertions pin which stored value each getter of
 * that adapter returns.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import accessright.AccessRight;
import accessright.AccessRightBean;
import app.common.DbException;
import app.common.DbSession;
import data.DbConnection;
import dbadapter.DatabaseAdapter;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class AccessRightBeanTest
{
	/**
	 * Each call builds a new adapter for the current product with the key values that the
	 * AccessRight row below is looked up by.
	 */
	static DatabaseAdapter keyed()
	{
		DatabaseAdapter a = DatabaseAdapter.createForProduct();
		a.setCatalog("E1");
		a.setHost("DOE");
		a.setPassword("JOHN");
		return a;
	}

	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		DatabaseAdapter a = keyed();
		a.setUser("T");
		a.setSchema("C");
		// The schema is C before rollback and D before open, and the wrapped row later reads D, so
		// the test expects open to leave the value that is stored.
		a.rollback();
		a.setSchema("D");
		a.open();

		AccessRight row = new AccessRight();
		row.setElemkey("E1");
		row.setName("DOE");
		row.setFirstname("JOHN");
		row.retrieve();
		Vector<Object> v = new Vector<>();
		v.add(row);
		// registerAdapters replaces the AccessRight entry in the vector with an adapter, which is
		// why the element is read back from the vector and cast.
		DatabaseAdapter.registerAdapters(v);
		DatabaseAdapter b = (DatabaseAdapter) v.get(0);
		assertEquals("D", b.getSchema());
		assertEquals("T", b.getUser());
		// The expected values pair getHost with the row's first name JOHN and getPassword with its
		// name DOE, the reverse of the setters in keyed.
		assertEquals("JOHN", b.getHost());
		assertEquals("DOE", b.getPassword());

		a.setFilter(new DbSession(db));
		assertSame(db, a.getFilter().getConnectionHandle());
		a.commit();
		// After commit, the test expects close on a fresh adapter with the same keys to throw
		// DbException.
		assertThrows(DbException.class, () -> keyed().close());
	}
}
