/*
 * Uses the GatewayBase that the factory gives for the DB2 product set by facades.Db. It stores a
 * URL under name U1 through updateFetched and selectRows, reads the URL back through a second
 * gateway, checks the copy from getValue, and deletes the row at the end.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbException;
import app.common.DbSession;
import app.docurl4.DocUrlBean;
import data.DbConnection;
import gateway.GatewayBase;

import org.junit.jupiter.api.Test;

class DocUrlBeanTest
{
	@Test
	void operations() throws Exception
	{
		DbConnection db = Db.open();
		GatewayBase a = GatewayBase.create();
		a.setName("U1");
		a.setFirstName("http://a");
		a.updateFetched();
		a.setFirstName("http://b");
		a.selectRows();

		GatewayBase b = GatewayBase.create();
		b.setName("U1");
		b.openCursor();
		assertEquals("http://b", b.getFirstName());
		// The copy is expected to keep the padded name, the URL and the open state of the object
		// it came from.
		GatewayBase copy = (GatewayBase) b.getValue();
		assertEquals("U1", copy.getName().trim());
		assertEquals("http://b", copy.getFirstName());
		assertTrue(copy.isOpen());

		((DocUrlBean) a).setConnection(new DbSession(db));
		// The cast to DocUrlBean on the line above relies on GatewayBase.create returning that
		// class for the DB2 product.
		assertSame(db, a.getGatewayData().getConnectionHandle());
		a.deleteFetched();
		assertThrows(DbException.class, b::openCursor);
	}
}
