/*
 * Stores a DepartmentUserService record for user D1 through stop and start, reads it through a
 * second service, and checks how getMessage and retrieveRecord move the stored path value. The
 * first service deletes the record at the end.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.deptuser3.DepartmentUserService;
import data.DbConnection;

import org.junit.jupiter.api.Test;

class DepartmentUserServiceTest
{
	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		DepartmentUserService a = new DepartmentUserService();
		a.setUser("D1");
		a.setPath("004");
		a.stop();
		a.setPath("005");
		// The path is 004 before stop and 005 before start, and the second service reads 005, so
		// the value given before start is the one expected in storage.
		a.start();

		DepartmentUserService b = new DepartmentUserService();
		b.setUser("D1");
		b.setMode(0);
		assertEquals("005", b.getPath());
		// getMessage(1) is expected to return D1006, the user D1 followed by 006, and afterwards
		// retrieveRecord reads path 006, one past the 005 that start stored.
		assertEquals("D1006", b.getMessage(1));
		b.retrieveRecord();
		assertEquals("006", b.getPath());

		a.setConnection(new DbSession(db));
		assertSame(db, a.getConnectionHandle().getConnectionHandle());
		a.deleteRecord();
		assertThrows(DbException.class, b::retrieveRecord);
		// Once the record is deleted, getMessage on the second service is also expected to fail.
		assertThrows(Exception.class, () -> b.getMessage(1));
	}
}
