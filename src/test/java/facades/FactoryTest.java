/*
 * Checks the product switch shared by every facade factory in the program. With a product no
 * branch accepts, each of the nine factories returns null and prints one INVDBASE message to
 * System.err. With each of the seven database types of the connection dialog, all twelve factories
 * return an object.
 */
package facades;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbBackend;
import app.common.DbState;
import app.common.QueryBackend;
import app.database.AbstractDatabaseConnection;
import app.dbfacade.RecordFactory;
import app.product.ProductBase;
import app.records.db.RecordDatabase;
import core.Messages;
import core.ProductType;
import database.DatabaseBase;
import db2.ProductDatabase;
import dbadapter.DatabaseAdapter;
import gateway.GatewayBase;
import productdb.AbstractDbProduct;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class FactoryTest
{
	/** Every factory reports INVDBASE and gives null for a product none of its branches accepts. */
	@Test
	void productNoBranchAccepts()
	{
		// Puts AWT into headless mode before any factory is called.
		System.setProperty("java.awt.headless", "true");
		// EIGHTH is a product that none of the factory branches accepts, so every create call
		// below is expected to fall through to null.
		DbState.productInfo = ProductType.EIGHTH;
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.err is replaced with a buffer so the messages the factories print can be counted,
		// and the finally block restores the original stream even when an assertion fails.
		System.setErr(new PrintStream(out, true));
		try
		{
			assertNull(GatewayBase.create());
			assertNull(AbstractDbProduct.create());
			assertNull(ProductDatabase.create());
			assertNull(DatabaseBase.create());
			assertNull(DatabaseAdapter.createForProduct());
			assertNull(AbstractDatabaseConnection.getImpl());
			assertNull(ProductBase.create());
			assertNull(RecordDatabase.create());
			assertNull(RecordFactory.create());
		}
		finally
		{
			System.setErr(err);
		}
		// Splitting with the quoted message and limit -1 keeps trailing empty pieces, so the piece
		// count minus one is the number of occurrences: one message gives two pieces. Nine
		// factories must print nine messages.
		assertEquals(9, out.toString().split(Pattern.quote(Messages.texts.get("INVDBASE")), -1).length - 1);
	}

	/** Every database type the connection dialog offers gets its facade from every factory. */
	@Test
	void everyProductOfTheDialog() throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		// Installs the default connection the facades are built on. The DB2 product that Db.open
		// sets is overwritten on each pass of the loop.
		Db.open();
		for (ProductType product : new ProductType[] {ProductType.DB2, ProductType.SQL_SERVER, ProductType.ORACLE,
			ProductType.POSTGRESQL, ProductType.INSTANT_DB, ProductType.HSQL, ProductType.MYSQL})
		{
			DbState.productInfo = product;
			// Twelve factories here against nine in the null test: DbBackend, QueryBackend and
			// DbDriver are only checked for a non-null result, and the product name is used as the
			// failure message.
			for (Object facade : new Object[] {GatewayBase.create(), AbstractDbProduct.create(), ProductDatabase.create(),
				DatabaseBase.create(), DatabaseAdapter.createForProduct(), AbstractDatabaseConnection.getImpl(), ProductBase.create(),
				RecordDatabase.create(), RecordFactory.create(), DbBackend.createBackend(), QueryBackend.createQueryBackend(),
				app.db.DbDriver.createDriver()})
				assertNotNull(facade, product.getName());
		}
	}
}
