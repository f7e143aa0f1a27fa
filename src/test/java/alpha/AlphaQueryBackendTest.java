/*
 * Drives DbState.queryBackend against rows that the tests insert by plain SQL on the database
 * Backends.open prepares: paging licence keys, matching task titles, searching items by name and
 * kind, and reading person fields by name. reset closes any open query, puts maxRows back to 50
 * and clears the default connection, because all three are static state that would otherwise carry
 * into the next test.
 */
package alpha;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbState;

import java.sql.Connection;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AlphaQueryBackendTest
{
    @AfterEach
    void reset()
    {
        DbState.queryBackend.closeQuery();
        DbState.maxRows = 50;
        data.DbConnection.setDefault(null);
    }

    /**
     * Inserts a LICKEY row with the given key, release and name; the other columns get fixed
     * filler values.
     */
    static void licence(Connection c, String key, String release, String name) throws Exception
    {
        Backends.sql(c, "INSERT INTO \"LICKEY\" VALUES ('" + key + "', 'o', 'T', '" + release + "', '1', 'n', 'f', '" + name + "')");
    }

    /** The licence list: the first page, the next ones, the end, and a closed query. */
    @Test
    void pagesLicences() throws Exception
    {
        Connection c = Backends.open();
        licence(c, "K1", "A", "ab 1 2");
        licence(c, "K2", "A", "xy 1 2");
        licence(c, "K3", "B", "ac 1 2");
        // With a page size of one, each load brings at most one record, so the two names matching
        // a% (K1 and K3) take two calls and a third finds none.
        DbState.maxRows = 1;
        Vector v = new Vector();
        assertEquals(1, DbState.queryBackend.loadRecords(v, "a%", 1));
        assertEquals(1, DbState.queryBackend.loadNext(v));
        assertEquals(0, DbState.queryBackend.loadNext(v));
        assertEquals("ab 1 2", ((productdb.AbstractDbProduct) v.get(0)).getName());
        // The second record loaded is K3, whose key reads back through getDatabase and is trimmed
        // before comparing.
        assertEquals("K3", ((productdb.AbstractDbProduct) v.get(1)).getDatabase().trim());
        DbState.queryBackend.prepare();
        assertEquals(-1, DbState.queryBackend.loadNextRooms(v));
        Vector users = new Vector();
        // Only K3 carries B, so one row comes back, ordered by PRIMKEY.
        assertEquals(1, DbState.queryBackend.fetchRows(users, "ORDER BY T1.\"PRIMKEY\"", "B", 5));
        assertEquals("K3", ((productdb.AbstractDbProduct) users.get(0)).getDatabase().trim());
    }

    /** The name check: a task title that exists is found, a new one isn't. */
    @Test
    void matchesTaskTitles() throws Exception
    {
        Connection c = Backends.open();
        // The title column holds plan, the text fillMatches is asked for next.
        Backends.sql(c, "INSERT INTO \"task\" VALUES ('T1', 'T', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'plan', null, null)");
        Vector v = new Vector();
        // fillMatches returns true for a hit and for a miss alike; only the vector's size tells
        // them apart.
        assertTrue(DbState.queryBackend.fillMatches(v, "plan"));
        assertEquals("T1", ((db2.ProductDatabase) v.get(0)).getOwner().trim());
        v.clear();
        assertTrue(DbState.queryBackend.fillMatches(v, "other"));
        assertEquals(0, v.size());
    }

    /** The search: items named like the text, of the two kinds asked for. */
    @Test
    void searchesItems() throws Exception
    {
        Connection c = Backends.open();
        // Each string closes the kind value and opens the name, so the rows get kinds o, L, x and
        // o with the names report one, report two, report three and other.
        for (String s : new String[] {"o', 'report one", "L', 'report two", "x', 'report three", "o', 'other"})
            Backends.sql(c, "INSERT INTO ITEM VALUES ('1', '1', '1', '1', '1', '1', CURRENT_DATE, CURRENT_DATE, 'a', '"
                + s + "', null, null, null, null, 'N', 'F')");
        Vector found = new Vector();
        // Kinds o and L with the text report match report one and report two; report three has
        // kind x and other lacks the text.
        assertEquals(2, DbState.queryBackend.fetch(found, "report", "o", "L"));
        assertTrue(found.get(0) instanceof app.item.TelemRow);
    }

    /** Phone and mail of a licence's database come from the person of that name. */
    @Test
    void readsPersonFields() throws Exception
    {
        Connection c = Backends.open();
        // Only the name, first name, tel1 and e_mail columns are filled; the licence key K1 is
        // looked up as the person's name.
        Backends.sql(c, "INSERT INTO \"tperson\" (\"name\", \"firstname\", \"tel1\", \"e_mail\") VALUES ('K1', 'f', '555', 'a@b')");
        assertEquals("555", DbState.queryBackend.getFieldValue("K1", "tel1"));
        assertEquals("a@b", DbState.queryBackend.getFieldValue("K1", "e_mail"));
        // No person is named K2, so the lookup gives null instead of throwing.
        assertNull(DbState.queryBackend.getFieldValue("K2", "tel1"));
    }

    @Test
    void uncalledMembersThrow() throws Exception
    {
        Backends.open();
        // queryNameA and getRecordCount throw UnsupportedOperationException instead of running a
        // query.
        assertThrows(UnsupportedOperationException.class, () -> DbState.queryBackend.queryNameA(new Vector(), "x"));
        assertThrows(UnsupportedOperationException.class, () -> DbState.recordStore.getRecordCount(0));
    }
}
