/*
 * Tests call open before anything else. It makes the new database both the default connection and
 * the current session, selects the DB2 product with an empty schema name, then builds the record
 * store and the query backend that later code reaches through DbState, and returns the JDBC
 * connection so that sql can run raw statements on it.
 */
package alpha;

import app.common.DbBackend;
import app.common.DbSession;
import app.common.DbState;

import data.DbConnection;

import java.sql.Connection;

/** Sets DbState up as the start does, on a new in-memory database. */
public class Backends
{
    public static Connection open() throws Exception
    {
        DbConnection db = data.Db.open();
        DbConnection.setDefault(db);
        DbState.setCurrentSession(new DbSession(db));
        DbState.setSchemaName("");
        DbState.productInfo = core.ProductType.DB2;
        DbState.recordStore = DbBackend.createBackend();
        DbState.initQueryBackend();
        return db.getJdbcConnection();
    }

    public static void sql(Connection c, String... statements) throws Exception
    {
        for (String s : statements)
            c.createStatement().executeUpdate(s);
    }
}
