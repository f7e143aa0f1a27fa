/*
 * Fills every required column of a ProductBase keyed by name and first name, stores it with open,
 * and changes one column with close. It then loads the row as a ProductEntity, converts it with
 * loadAll, checks the values, and finally resets the row.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.person4.PersonName;
import app.product.ProductBase;
import data.DbConnection;
import records.ProductEntity;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class ProductRecordTest
{
	/**
	 * Each call builds a ProductBase with only the two key columns set.
	 */
	static ProductBase keyed()
	{
		ProductBase a = ProductBase.create();
		a.setField21("DOE");
		a.setField09("JOHN");
		return a;
	}

	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		ProductBase a = keyed();
		a.setField07("D1");
		a.setField32("001");
		// the other NOT NULL columns
		a.setField02("X"); a.setField03("X"); a.setField04("X"); a.setField05("X"); a.setField10("X");
		a.setField11("X"); a.setField20("X"); a.setField27("X"); a.setField29("X"); a.setField30("X");
		a.setField31("X");
		a.setCount(1);
		a.open();
		a.setField19("mailuser");
		// field19 is set between open and close and is read back from the loaded row, so close is
		// expected to write the change.
		a.close();

		ProductEntity row = new ProductEntity();
		row.setField21("DOE");
		row.setField09("JOHN");
		// As ProductEntityTest shows, save on a keyed ProductEntity loads the stored row; the
		// values are read from it below.
		row.save();
		Vector<Object> v = new Vector<>();
		v.add(row);
		// loadAll replaces the ProductEntity in the vector with a ProductBase.
		ProductBase.loadAll(v);
		ProductBase b = (ProductBase) v.get(0);
		assertEquals("mailuser", b.getField19());
		assertEquals("D1", b.getField07());
		assertEquals(1, b.getCount());

		a.setConfig(new DbSession(db));
		assertSame(db, a.getConfig().getConnectionHandle());
		a.reset();
		// ProductEntityTest shows reset removing the row, and here the test expects save on a
		// fresh keyed object to throw DbException afterwards.
		assertThrows(DbException.class, () -> keyed().save());
	}
}
