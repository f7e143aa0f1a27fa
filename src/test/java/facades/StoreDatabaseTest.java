/*
 * Opens a RecordDatabase for serial E1 with its required values, changes the location with save,
 * loads the row as a Telem, converts it with initializeAll, and checks the values and the copy
 * from getData before deleting.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.records.db.RecordDatabase;
import app.store.Telem;
import data.DbConnection;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class StoreDatabaseTest
{
	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		RecordDatabase a = RecordDatabase.create();
		a.setSerial("E1");
		a.setLabel("f");
		a.setCategory("Proofs");
		a.setOwner("M");
		a.setAuthor("C");
		a.setCount(3);
		a.open();
		a.setLocation("subject");
		// The location is set between open and save and comes back in the converted row.
		a.save();

		Telem row = new Telem();
		row.setPrimkey("E1");
		row.retrieve();
		Vector<Object> v = new Vector<>();
		v.add(row);
		// initializeAll replaces the Telem in the vector with a RecordDatabase.
		RecordDatabase.initializeAll(v);
		RecordDatabase b = (RecordDatabase) v.get(0);
		assertEquals("f", b.getLabel());
		assertEquals("Proofs", b.getCategory());
		assertEquals("subject", b.getLocation());
		assertEquals(3, b.getCount());
		RecordDatabase copy = (RecordDatabase) b.getData();
		assertEquals("Proofs", copy.getCategory());

		a.setRecord(new DbSession(db));
		assertSame(db, a.getRecordCopy().getConnectionHandle());
		// After setRecord, both getRecordCopy and getRecord must return a session built on the
		// same DbConnection.
		assertSame(db, a.getRecord().getConnectionHandle());
		// The converted object seeks record 1 before the row is deleted, and its close is then
		// expected to throw DbException.
		b.seekRecord(1);
		a.delete();
		assertThrows(DbException.class, b::close);
	}
}
