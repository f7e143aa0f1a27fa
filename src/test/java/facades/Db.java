package facades;

import app.common.DbState;

import data.DbConnection;

/** A new in-memory database as the default connection, with the start's product. */
class Db
{
	static DbConnection open() throws Exception
	{
		DbConnection db = data.Db.open();
		DbConnection.setDefault(db);
		DbState.productInfo = core.ProductType.DB2;
		return db;
	}
}
