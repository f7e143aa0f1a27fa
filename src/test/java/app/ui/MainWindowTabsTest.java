/*
 * Drives a real MainWindow on a database from Backends.open. Each test selects tabs and calls
 * listeners or menu items directly. Any dialog that opens is answered through a Gui.answer
 * callback, which is set up before the action that opens it. Results are checked in the database
 * through one(), in the window's models or in its labels. open() builds a new window for each test
 * once the database is open. close() disposes the window, restores the English texts and clears
 * the default connection, so no test depends on the state another test leaves behind.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import alpha.Backends;
import data.DbConnection;

/** The main window's tabs and choices on a database, their dialogs answered as a user would. */
class MainWindowTabsTest
{
    /**
     * Connection from Backends.open, used both to insert test rows and by one() to check what the
     * actions wrote.
     */
    Connection c;
    /**
     * Stays null if building the window throws, which is why close() checks it before disposing.
     */
    MainWindow window;

    @BeforeEach
    void open() throws Exception
    {
        Gui.needDisplay();
        c = Backends.open();
        window = new MainWindow();
    }

    @AfterEach
    void close()
    {
        if (window != null)
            window.dispose();
        // Restores English because the language test switches the texts to French, and they would
        // otherwise stay French for later tests.
        core.Messages.setLocale(java.util.Locale.ENGLISH, AppConstants.bundleName, AppConstants.bundleDirectory);
        DbConnection.setDefault(null);
    }

    /**
     * Returns the first column of the first row, or null when the query finds no row, so a null
     * result means the row is gone.
     */
    String one(String sql) throws Exception
    {
        ResultSet rs = c.createStatement().executeQuery(sql);
        return rs.next() ? rs.getString(1) : null;
    }

    @Test
    void addsEditsAndRemovesProducts() throws Exception
    {
        Backends.sql(c, "INSERT INTO \"task\" VALUES ('T1', 'D', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'old', null, null)");
        // Selecting the products tab fills taskModel, which then holds the one inserted task.
        window.tabs.setSelectedComponent(window.productsTab);
        assertEquals(1, window.taskModel.getRowCount());
        java.util.List<Integer> shown = new java.util.ArrayList<>();
        // Records the table's row count at each model change. The expected list [2, 1] therefore
        // allows exactly two events: one that sees two rows after the add and one that sees a
        // single row after the remove.
        window.taskModel.addTableModelListener(e -> shown.add(window.productTable.getRowCount()));
        Gui.answer(d -> {
            ItemDialog dialog = (ItemDialog) d;
            dialog.keyField.setText("T2");
            dialog.titleField.setText("new");
            // Today's date in the default date format, with the same date as the end, so the range
            // is a single day.
            dialog.startField.setText(java.text.DateFormat.getDateInstance().format(new java.util.Date()));
            dialog.endField.setText(dialog.startField.getText());
            // Pressing OK inside the callback closes the dialog, so actionPerformed can return.
            dialog.okButton.doClick();
        });
        new AddProductListener(window).actionPerformed(null);
        assertEquals("new", one("SELECT \"intitule\" FROM \"task\" WHERE \"primkey\" = 'T2'"));
        // Index 0 is still T1 after the add, as the check of T1's changed title below shows.
        window.productList.setSelectionInterval(0, 0);
        Gui.answer(d -> {
            ((ItemDialog) d).titleField.setText("changed");
            ((ItemDialog) d).okButton.doClick();
        });
        new EditProductListener(window).actionPerformed(null);
        assertEquals("changed", one("SELECT \"intitule\" FROM \"task\" WHERE \"primkey\" = 'T1'"));
        window.productList.setSelectionInterval(0, 0);
        new RemoveProductListener(window).actionPerformed(null);
        assertNull(one("SELECT \"intitule\" FROM \"task\" WHERE \"primkey\" = 'T1'"));
        // Only T2, the product added above, is left.
        assertEquals(1, window.model.getProducts().size());
        assertEquals(java.util.List.of(2, 1), shown);
    }

    @Test
    void addsPersonAndOpensCustomer() throws Exception
    {
        window.tabs.setSelectedComponent(window.searchTab);
        // the list as the tab lays it out before the add
        int empty = window.connectionList.getPreferredSize().height;
        Gui.answer(d -> {
            ((AddPersonDialog) d).firstNameField.setText("Ann");
            ((AddPersonDialog) d).lastNameField.setText("Lee");
            ((AddPersonDialog) d).okButton.doClick();
        });
        new AddPersonListener(window).actionPerformed(null);
        assertEquals(1, window.model.getConnections().size());
        assertTrue(window.connectionList.getPreferredSize().height > empty);
        window.connectionList.setSelectedIndex(0);
        Gui.answer(d -> {
            ((ActionPanel) d).emailField.setText("ann@lee");
            ((ActionPanel) d).firstButton.doClick();
        });
        // The e-mail typed in the ActionPanel is stored on the tperson row under the upper-cased
        // names LEE and ANN.
        new OpenCustomerListener(window).actionPerformed(null);
        assertEquals("ann@lee", one("SELECT \"e_mail\" FROM \"tperson\" WHERE \"name\" = 'LEE' AND \"firstname\" = 'ANN'"));
        // Selecting the customer tab shows the new person, whose e-mail is in column 2 of row 0.
        window.tabs.setSelectedComponent(window.customerTab);
        assertEquals("ann@lee", window.model.getValueAt(0, 2));
    }

    @Test
    void listsConnectionsAndSearches() throws Exception
    {
        // One author with a mail date, and two ITEM rows for Lee Ann titled "plan" and "other",
        // which the search below tells apart.
        Backends.sql(c, "INSERT INTO \"author\" (\"elemkey\", \"name\", \"firstname\", \"typ\", \"maildate\") VALUES ('E1', 'Lee', 'Ann', 'A', CURRENT_TIMESTAMP)",
            "INSERT INTO ITEM VALUES ('1', '1', '1', '1', '1', '1', CURRENT_DATE, CURRENT_DATE, 'a', 'o', 'plan', null, null, null, null, 'Lee', 'Ann')",
            "INSERT INTO ITEM VALUES ('2', '1', '1', '1', '1', '1', CURRENT_DATE, CURRENT_DATE, 'a', 'L', 'other', null, null, null, null, 'Lee', 'Ann')");
        window.tabs.setSelectedComponent(window.connectionTab);
        // Column 3 of the connections table is the author's last name.
        assertEquals("Lee", window.connectionModel.getValueAt(0, 3));
        window.tabs.setSelectedComponent(window.searchTab);
        assertEquals(1, window.connectionList.getModel().getSize());
        // Both items are listed before any query is entered.
        assertEquals(2, window.searchResults.model.getRowCount());
        window.queryField.setText("pla");
        // Fires the field's action as Enter would; the query "pla" keeps only the item titled
        // "plan".
        window.queryField.postActionEvent();
        assertEquals(1, window.searchResults.model.getRowCount());
    }

    @Test
    void choosesCommandProgramAndFileType() throws Exception
    {
        // A real file, so the chosen path below exists up to the " -v" option appended to it.
        File program = File.createTempFile("run", ".exe");
        Gui.answer(d -> {
            JFileChooser chooser = Gui.find(d, JFileChooser.class);
            chooser.setSelectedFile(new File("/opt/bin"));
            chooser.approveSelection();
        });
        new CommandListener(window).actionPerformed(null);
        assertEquals("/opt/bin", window.model.config.getDirectoryName());
        // The info label ends with the chosen directory.
        assertTrue(window.infoLabel.getText().endsWith("/opt/bin"));
        Gui.answer(d -> {
            JFileChooser chooser = Gui.find(d, JFileChooser.class);
            chooser.setSelectedFile(new File(program.getPath() + " -v"));
            chooser.approveSelection();
        });
        new ProgramNameListener(window).actionPerformed(null);
        // Only the file name and the option are kept in the stored program name, not the
        // directory.
        assertEquals(program.getName() + " -v", window.model.config.getFileName());
        // Presses the button whose label is the localized COMPRESSED text.
        Gui.answer(d -> Gui.click(d, core.Messages.texts.get("COMPRESSED")));
        new FileTypeListener(window, "a.doc").actionPerformed(null);
        // The compressed choice stores file type "2" for the file "a.doc".
        assertEquals("2", window.model.fileType);
        assertEquals(core.Messages.texts.get("COMPRESSED"), window.infoLabel.getText());
        program.delete();
    }

    @Test
    void newUserIsTheStartsUserAfterARestart() throws Exception
    {
        // New data directory, so the user file the wizard writes is the only one readUser finds
        // below.
        AppConstants.dataDirectory = java.nio.file.Files.createTempDirectory("user").toString();
        // Menu 1 is the workspace menu, the one the language test sees retitled "Espace de
        // travail".
        JMenu workspace = window.getJMenuBar().getMenu(1);
        Gui.answer(d -> {
            JTextField lastName = Gui.find(d, JTextField.class);
            lastName.setText("Doe");
            ((JTextField) lastName.getParent().getComponent(3)).setText("John");
            Gui.click(d, core.Messages.texts.get("FINISH"));
        });
        // Item 2 runs the new-user wizard; the next line reads the stored user back, as a restart
        // would.
        workspace.getItem(2).doClick();
        MainWindow.user = MainWindow.readUser();
        String[] title = new String[1];
        // The next dialog is only recorded and hidden, so its title can be checked after the menu
        // item returns.
        Gui.answer(d -> {
            title[0] = d.getTitle();
            d.setVisible(false);
        });
        workspace.getItem(1).doClick();
        // The title shows that item 1 opened the user configuration for the stored user.
        assertEquals(core.Messages.texts.get("USERCONFTITLE"), title[0]);
    }

    @Test
    void languageChangeRetitlesTheWorkspaceTabsAndMenu() throws Exception
    {
        // New data directory, so the saved language choice goes there.
        AppConstants.dataDirectory = java.nio.file.Files.createTempDirectory("lang").toString();
        Gui.answer(d -> {
            ((LanguageDialog) d).frenchButton.setSelected(true);
            ((LanguageDialog) d).okButton.doClick();
        });
        window.languageItem.doClick();
        // Tab titles and menu texts change as soon as the dialog closes, with no restart.
        assertEquals("Bureau", window.tabs.getTitleAt(6));
        assertEquals("Autres fichiers", window.tabs.getTitleAt(7));
        assertEquals("Espace de travail", window.getJMenuBar().getMenu(1).getText());
        assertEquals("Calendrier", window.getJMenuBar().getMenu(1).getItem(5).getText());
    }

    @Test
    void picksPageIcon()
    {
        // The label has a leading space. The PageDialog constructor opens the dialog at once, so
        // the answer has to be set up before it.
        Gui.answer(d -> Gui.click(d, " 7"));
        new PageDialog(window, window, "page");
        assertEquals(7, window.pagePanel.getIconIndex());
    }
}
