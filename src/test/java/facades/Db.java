package facades;

import app.common.DbState;

import data.DbConnection;
import data.Schema;
import data.TestDatabase;

/** A new in-memory database as the default connection, with the start's product. */
class Db
{
	static DbConnection open() throws Exception
	{
		DbConnection db = new DbConnection(null, TestDatabase.newUrl(), null, null);
		Schema.create(db.getJdbcConnection());
		DbConnection.setDefault(db);
		DbState.productInfo = core.ProductType.DB2;
		return db;
	}
}
