/*
 * Saves and updates a person through the CustomerRecord that the factory gives, loads the same
 * person as a TPerson, converts it with PersonRowSet.wrapRecords, and checks which stored value
 * each CustomerRecord getter returns.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.person3.PersonRowSet;
import app.person3.TPerson;
import data.DbConnection;
import rowset.CustomerRecord;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class PersonRowSetTest
{
	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		CustomerRecord a = CustomerRecord.create();
		a.setLastName("DOE");
		a.setFirstName("JOHN");
		a.setTel2("555-2");
		// The second telephone is set before save and the e-mail before update, and both are read
		// back from the converted row.
		a.save();
		a.setEmail("doe@example.org");
		a.update();

		TPerson row = new TPerson();
		row.setName("DOE");
		row.setFirstname("JOHN");
		row.retrieve();
		Vector<Object> v = new Vector<>();
		v.add(row);
		// wrapRecords replaces the TPerson in the vector with a CustomerRecord.
		PersonRowSet.wrapRecords(v);
		CustomerRecord b = (CustomerRecord) v.get(0);
		assertEquals("JOHN", b.getId());
		assertEquals("DOE", b.getName());
		assertEquals("doe@example.org", b.getEmail());
		// The expected values follow the columns rather than the getter names: getId returns the
		// first name JOHN and getAddress returns the second telephone 555-2.
		assertEquals("555-2", b.getAddress());

		a.restore(new DbSession(db));
		assertSame(db, a.getSnapshot().getConnectionHandle());
		a.delete();
		// After delete, refresh on the converted row is expected to throw DbException.
		assertThrows(DbException.class, b::refresh);
	}
}
