/*
 * Stores a query through the DatabaseBase for the DB2 product with commit and rollback, loads it
 * as a QueryRecord by query name, name and first name, converts it with initAll, and checks which
 * stored value each DatabaseBase getter returns.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.query4.QueryRecord;
import data.DbConnection;
import database.DatabaseBase;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class QueryBeanWrapperTest
{
	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		DatabaseBase a = DatabaseBase.create();
		a.setCod("Q1");
		a.setLastAccText("DOE");
		a.setTLastAccText("JOHN");
		a.setStatus("Y");
		a.setTyp("SELECT 1");
		a.commit();
		a.setName("part 3");
		// The name is set between commit and rollback, and the converted row reads part 3, so
		// rollback is expected to store the change.
		a.rollback();

		QueryRecord row = new QueryRecord();
		row.setQueryName("Q1");
		row.setName("DOE");
		row.setFirstName("JOHN");
		// The QueryRecord keys Q1, DOE and JOHN match the code and the two access-text values set
		// on the writer.
		row.retrieve();
		Vector<Object> v = new Vector<>();
		v.add(row);
		DatabaseBase.initAll(v);
		DatabaseBase b = (DatabaseBase) v.get(0);
		assertEquals("Q1", b.getCod());
		assertEquals("DOE", b.getLastAccText());
		assertEquals("JOHN", b.getTLastAccText());
		// getTyp is expected to hold the SQL text given through setTyp.
		assertEquals("SELECT 1", b.getTyp());
		assertEquals("part 3", b.getName());

		a.setRecord(new DbSession(db));
		assertSame(db, a.getRecord().getConnectionHandle());
		a.close();
		// After close, open on the converted object is expected to throw DbException.
		assertThrows(DbException.class, b::open);
	}
}
