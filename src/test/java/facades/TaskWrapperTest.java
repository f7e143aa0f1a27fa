/*
 * Stores a task through the ProductDatabase for the DB2 product with commit and save, loads it as
 * a Task by primary key T1, converts it with wrapAll, and checks which stored value each getter
 * returns.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.task7.Task;
import data.DbConnection;
import db2.ProductDatabase;

import java.sql.Date;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class TaskWrapperTest
{
	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		ProductDatabase a = ProductDatabase.create();
		a.setName("T1");
		a.setOwner("O");
		// The start date is null until it is set.
		assertNull(a.getStart());
		a.setStart(new Date(0));
		a.setEnd(new Date(86400000));
		a.setTitle("Proof");
		a.commit();
		a.setNote("steps");
		// The title is set before commit and the note before save, and both come back in the
		// converted row.
		a.save();

		Task row = new Task();
		row.setPrimkey("T1");
		row.retrieve();
		Vector<Object> v = new Vector<>();
		v.add(row);
		// wrapAll replaces the Task in the vector with a ProductDatabase.
		ProductDatabase.wrapAll(v);
		ProductDatabase b = (ProductDatabase) v.get(0);
		assertEquals("O", b.getName());
		// The expected values cross over: getName returns the owner O, getOwner returns the key
		// T1, and getCode returns the note.
		assertEquals("T1", b.getOwner());
		assertEquals("Proof", b.getTitle());
		assertEquals("steps", b.getCode());
		// The end date comes back as 86400000 milliseconds, one day after the epoch.
		assertEquals(86400000, b.getEnd().getTime());

		a.setSnapshot(new DbSession(db));
		assertSame(db, a.getSnapshot().getConnectionHandle());
		a.delete();
		// After delete, reload on the converted object is expected to throw DbException.
		assertThrows(DbException.class, b::reload);
	}
}
