/*
 * Tests MainModel on a database opened by Backends.open, with no display. Each test inserts rows
 * with plain SQL, calls the model's load methods and then checks its lists and table cells. After
 * each test the default DbConnection is cleared, so the next test starts without one.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import alpha.Backends;
import data.DbConnection;

/** The main window's data without a display: what its tabs list, and the product rules. */
class MainModelTest
{
    @AfterEach
    void reset()
    {
        // Clears the default connection left by Backends.open, so no connection carries over to
        // the next test.
        DbConnection.setDefault(null);
    }

    @Test
    void listsTabsData() throws Exception
    {
        Connection c = Backends.open();
        Backends.sql(c, "INSERT INTO \"task\" VALUES ('T1', 'D', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'plan', null, null)",
            "INSERT INTO \"author\" (\"elemkey\", \"name\", \"firstname\", \"typ\") VALUES ('E1', 'Lee', 'Ann', 'A')",
            "INSERT INTO \"tperson\" (\"name\", \"firstname\", \"e_mail\") VALUES ('LEE', 'ANN', 'ann@lee')");
        MainModel model = new MainModel();
        model.loadProducts();
        model.loadConnections();
        model.loadCustomers();
        // The title comes from the fifth value of the task row, "plan".
        assertEquals("plan", model.getProducts().get(0).getTitle());
        // In this data the connection's password getter returns the author's first name, "Ann".
        assertEquals("Ann", model.getConnections().get(0).getPassword());
        // After loadCustomers, column 2 of row 0 holds the tperson e-mail.
        assertEquals("ann@lee", model.getValueAt(0, 2));
    }

    /** A product whose key another one has is refused; a removed one loses its row. */
    @Test
    void keepsProductKeysApart() throws Exception
    {
        Connection c = Backends.open();
        Backends.sql(c, "INSERT INTO \"task\" VALUES ('T1', 'D', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'plan', null, null)");
        MainModel model = new MainModel();
        model.loadProducts();
        db2.ProductDatabase copy = db2.ProductDatabase.create();
        copy.setName("T1");
        // Refused because the key "T1" already belongs to the loaded product.
        assertFalse(model.updateProduct(copy));
        model.removeProduct(model.getProducts().get(0));
        assertEquals(0, model.getProducts().size());
        // Reloading still finds no product, so removeProduct deleted the database row and not only
        // the list entry.
        model.loadProducts();
        assertEquals(0, model.getProducts().size());
    }
}
