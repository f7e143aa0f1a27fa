/*
 * Loads programs.properties twice through ProgramListLoader on a prepared database, then reads
 * PRGNAME ordered by extension and expects exactly two rows, so the second load neither duplicates
 * nor fails.
 */
package alpha;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.ui.ProgramListLoader;

class ProgramListLoaderTest
{
    @AfterEach
    void reset()
    {
        data.DbConnection.setDefault(null);
    }

    /** Each entry of the list becomes a PRGNAME row; loading it again adds nothing and throws nothing. */
    @Test
    void storesProgramList() throws Exception
    {
        Connection c = Backends.open();
        new ProgramListLoader("programs.properties", "", "", "", "");
        new ProgramListLoader("programs.properties", "", "", "", "");
        ResultSet rs = c.createStatement().executeQuery(
            "SELECT \"EXTENSION\", \"DIRECTORYNAME\", \"FILENAME\", \"NICON\" FROM \"PRGNAME\" ORDER BY 1");
        assertTrue(rs.next());
        // EXTENSION is padded to ten characters, so calc is followed by six spaces; the icon
        // number reads back as 33.
        assertEquals("calc      /usr/bin calc 33", rs.getString(1) + rs.getString(2) + " " + rs.getString(3) + " " + rs.getShort(4));
        assertTrue(rs.next());
        // The extension fills all ten characters as spreadshee, and the directory name is empty,
        // so nothing stands between it and the space.
        assertEquals("spreadshee tool.jar", rs.getString(1) + rs.getString(2) + " " + rs.getString(3));
        assertFalse(rs.next());
    }
}
