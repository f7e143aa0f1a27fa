/*
 * Drives a NortaLioWrapper keyed by name, first name and task key through openCursor and
 * selectRows, reads the row through a second wrapper with closeCursor, and deletes it through the
 * first.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.lorsalix.NortaLioWrapper;
import app.lorsalix.RalsaTor;
import data.DbConnection;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class NortaLioWrapperTest
{
	static NortaLioWrapper keyed()
	{
		NortaLioWrapper a = new NortaLioWrapper();
		a.setName("DOE");
		a.setFirstName("JOHN");
		a.setTaskKey("TASK000001");
		return a;
	}

	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		NortaLioWrapper a = keyed();
		a.setTyp("T");
		a.setEtat("A");
		a.openCursor();
		a.setEtat("B");
		// The state is A before openCursor and B before selectRows, and the second wrapper reads
		// B.
		a.selectRows();

		NortaLioWrapper b = keyed();
		b.closeCursor();
		assertEquals("B", b.getEtat());
		// getCode is expected to return the task key given in keyed.
		assertEquals("TASK000001", b.getCode());

		a.setGateway(new DbSession(db));
		assertSame(db, a.getGateway().getConnectionHandle());
		a.deleteFetched();
		// With the row deleted, closeCursor on the second wrapper is expected to throw
		// DbException.
		assertThrows(DbException.class, b::closeCursor);
	}
}
