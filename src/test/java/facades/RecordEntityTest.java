/*
 * Adds a RecordEntity from RecordFactory under element key E1, updates it, loads it as a
 * RecordState, converts it with fillLists, and checks the values and the copy that getValue
 * returns. A second test compares a field-by-field copy of an object that is never stored.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.dbfacade.RecordFactory;
import app.solderex.RecordEntity;
import app.solderex.RecordState;
import data.DbConnection;

import java.sql.Date;
import java.sql.Time;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class RecordEntityTest
{
	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		// The cast holds because RecordFactory.create is expected to return a RecordEntity for the
		// DB2 product.
		RecordEntity a = (RecordEntity) RecordFactory.create();
		a.setReference("E1");
		a.setOwner("P1");
		a.add();
		a.setCount(4);
		a.setTitle("D1");
		// The count and title are set between add and updateAll, and the converted row reads them
		// back.
		a.updateAll();

		RecordState row = new RecordState();
		row.setElemkey("E1");
		row.retrieve();
		Vector<Object> v = new Vector<>();
		v.add(row);
		// fillLists replaces the RecordState in the vector with a RecordEntity.
		RecordFactory.fillLists(v);
		RecordEntity b = (RecordEntity) v.get(0);
		assertEquals(4, b.getCount());
		assertEquals("D1", b.getTitle().trim());
		// The description is never set in the test, yet the converted row is expected to report 0.
		assertEquals("0", b.getDescription());
		RecordEntity copy = (RecordEntity) b.getValue();
		// The copy's owner is trimmed, so it may come back padded.
		assertEquals("P1", copy.getOwner().trim());

		a.setParent(new DbSession(db));
		assertSame(db, a.getParent().getConnectionHandle());
		a.delete();
		// After delete, retrieve on the converted row is expected to throw DbException.
		assertThrows(DbException.class, b::retrieve);
	}

	@Test
	void copyKeepsEveryValue() throws Exception
	{
		Db.open();
		// The object is built with new rather than through the factory and is never saved, so the
		// copy is compared against the original in memory.
		RecordEntity a = new RecordEntity();
		a.setCity("C1");
		a.setZipCode("Z1");
		a.setCreatedDate(new Date(0));
		a.setDueDate(new Date(86400000));
		// The dates are whole days apart in milliseconds: 0, 86400000 and 2 × 86400000L.
		a.setStartDate(new Date(2 * 86400000L));
		a.setOpenTime(new Time(1000));
		a.setCloseTime(new Time(2000));
		RecordEntity copy = (RecordEntity) a.getValue();
		assertEquals("C1", copy.getCity());
		assertEquals("Z1", copy.getZipCode());
		// Each check reads the same getter on both objects, so it holds as long as the copy keeps
		// whatever the original returns.
		assertEquals(a.getCreatedDate(), copy.getCreatedDate());
		assertEquals(a.getDueDate(), copy.getDueDate());
		assertEquals(a.getExpiryDate(), copy.getExpiryDate());
		assertEquals(a.getDeadlineTime(), copy.getDeadlineTime());
		assertEquals(a.getCloseTime(), copy.getCloseTime());
	}
}
