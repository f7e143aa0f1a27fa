/*
 * Checks that DbState.recordStore, as Backends.open sets it up, ends the current session's
 * transaction both ways. A row inserted and then discarded is gone, while one inserted and then
 * stored survives a later rollback on the same connection.
 */
package alpha;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbState;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AlphaBackendTest
{
    @AfterEach
    void reset()
    {
        data.DbConnection.setDefault(null);
    }

    /**
     * Counts the rows of the task table through the given connection.
     */
    static int tasks(Connection c) throws Exception
    {
        java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM \"task\"");
        rs.next();
        return rs.getInt(1);
    }

    /** A stored session's work stays, a discarded one's is undone. */
    @Test
    void storesAndDiscards() throws Exception
    {
        Connection c = Backends.open();
        String row = "INSERT INTO \"task\" VALUES ('%s', 'T', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, null, null, null)";
        DbState.getCurrentSession().beginTransaction();
        Backends.sql(c, String.format(row, "T1"));
        DbState.recordStore.discard(DbState.getCurrentSession(), "TASK");
        assertEquals(0, tasks(c));
        Backends.sql(c, String.format(row, "T2"));
        DbState.recordStore.store(DbState.getCurrentSession(), "TASK");
        // T2 must survive this rollback, which shows store had already committed it.
        c.rollback();
        assertEquals(1, tasks(c));
    }
}
