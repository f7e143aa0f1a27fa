/*
 * Saves a NameService keyed by name, first name and element key, changes it with flush, reloads it
 * in a second service with refresh, and deletes it. A second test checks that a fifteen-character
 * name is stored and read back whole.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.name.NameService;
import data.DbConnection;

import org.junit.jupiter.api.Test;

class NameServiceTest
{
	/**
	 * Both services take their three key values from this method, so refresh on the second one
	 * finds what the first saved.
	 */
	static NameService keyed()
	{
		NameService a = new NameService();
		a.setName("DOE");
		a.setFirstName("JOHN");
		a.setElemKey("ELEM000001");
		return a;
	}

	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		NameService a = keyed();
		a.setDisplayName("T");
		a.save();
		a.setMiddleName("Dr");
		// The display name is set before save and the middle name before flush, and both come back
		// through refresh.
		a.flush();

		NameService b = keyed();
		b.refresh();
		assertEquals("Dr", b.getMiddleName());
		assertEquals("T", b.getDisplayName());
		assertEquals("DOE", b.getName());
		assertEquals("ELEM000001", b.getElemKey());

		// restore takes the session, and getSnapshot must return one built on the same
		// DbConnection.
		a.restore(new DbSession(db));
		assertSame(db, a.getSnapshot().getConnectionHandle());
		a.delete();
		// After delete, the second service's refresh is expected to throw DbException.
		assertThrows(DbException.class, b::refresh);
	}

	@Test
	void longNameGoesToTheNameColumn() throws Exception
	{
		Db.open();
		NameService a = keyed();
		// A fifteen-character name replaces the default key before save, and the reader must use
		// the same name to find the row.
		a.setName("ABERNATHY-SMITH");
		a.setDisplayName("T");
		a.save();
		NameService b = keyed();
		b.setName("ABERNATHY-SMITH");
		b.refresh();
		assertEquals("ABERNATHY-SMITH", b.getName());
		assertEquals("ELEM000001", b.getElemKey());
	}
}
