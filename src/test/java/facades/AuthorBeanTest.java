/*
 * Drives the AbstractDatabaseConnection that getImpl returns through commit, disconnect and
 * rollback on the in-memory database. It then loads an AuthorRecord by the same element key, name,
 * first name and type and converts it with registerDrivers. The assertions pin which column each
 * getter of the converted connection returns.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.author.AuthorRecord;
import app.common.DbException;
import app.common.DbSession;
import app.database.AbstractDatabaseConnection;
import data.DbConnection;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class AuthorBeanTest
{
	/**
	 * Each call builds a new connection object whose four setter values match the keys the
	 * AuthorRecord is retrieved by.
	 */
	static AbstractDatabaseConnection keyed()
	{
		AbstractDatabaseConnection a = AbstractDatabaseConnection.getImpl();
		a.setDriverClass("E1");
		a.setUserName("DOE");
		a.setPassword("JOHN");
		a.setHostName("T");
		return a;
	}

	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		AbstractDatabaseConnection a = keyed();
		a.setServerName("doe@example.org");
		a.commit();
		a.setPortNumber("Dr");
		// The server name is set before commit and the port number before disconnect, and both are
		// read back from the wrapped row, so both calls are expected to store their values.
		a.disconnect();

		AuthorRecord row = new AuthorRecord();
		row.setElemkeyValue("E1");
		row.setNameValue("DOE");
		row.setFirstnameValue("JOHN");
		row.setTypValue("T");
		row.retrieve();
		Vector<Object> v = new Vector<>();
		v.add(row);
		// registerDrivers swaps the AuthorRecord in the vector for a connection object, which is
		// then read back by index and cast.
		AbstractDatabaseConnection.registerDrivers(v);
		AbstractDatabaseConnection b = (AbstractDatabaseConnection) v.get(0);
		assertEquals("doe@example.org", b.getServerName());
		assertEquals("Dr", b.getPortNumber());
		// The expected values follow the row's columns rather than the setter names: the user name
		// reads the element key E1, the host name reads the name DOE and the driver class reads
		// the type T.
		assertEquals("E1", b.getUserName());
		assertEquals("DOE", b.getHostName());
		assertEquals("T", b.getDriverClass());
		// The last update is expected at epoch millisecond zero.
		assertEquals(0, b.getLastUpdate().getTime());

		a.setOptions(new DbSession(db));
		assertSame(db, a.getOptions().getConnectionHandle());
		a.rollback();
		// After rollback, the test expects connect on a fresh object with the same keys to throw
		// DbException.
		assertThrows(DbException.class, () -> keyed().connect());
	}
}
