/*
 * Runs the dialogs through their own buttons and models against a database opened by
 * Backends.open, with rows inserted as plain SQL. A button that shows a message box is clicked on
 * the event thread by message, which waits for the option pane, reads its text and closes it; a
 * step that shows a modal dialog is started on another thread by showing. reset closes any open
 * query, restores the page size of 50 and clears the default connection, so no test inherits the
 * previous one's state.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import app.common.DbState;

import data.DbConnection;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.person3.PersonRowSet;
import core.Messages;
import database.DatabaseBase;
import entries.ListEntry;

import alpha.Backends;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The dialogs through their own buttons, listeners and models, on Derby. Swing dialogs need a
 * display (e.g. xvfb-run), so these tests are skipped without one.
 */
class DialogsTest
{
	@BeforeAll
	static void display()
	{
		org.junit.jupiter.api.Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
	}

	@AfterEach
	void reset()
	{
		// A paging dialog may leave a query open on the shared backend; closing it here keeps it
		// from carrying into the next test.
		if (DbState.queryBackend != null)
			DbState.queryBackend.closeQuery();
		DbState.maxRows = 50;
		DbConnection.setDefault(null);
	}

	static String licence(String key, String name)
	{
		// Builds an insert of eight values for LICKEY; only the key and the last value, the
		// licence name, differ between rows.
		return "INSERT INTO \"LICKEY\" VALUES ('" + key + "', 'o', 'T', 'A', '1', 'n', 'f', '" + name + "')";
	}

	/** Clicks the button on the event thread; answers the text of the message box it shows, and closes it. */
	static String message(AbstractButton button) throws Exception
	{
		// invokeLater returns at once, so a click that opens a modal message box does not block
		// the test thread, which then polls for the box.
		SwingUtilities.invokeLater(button::doClick);
		// Polls every 25 ms, up to 200 times or about five seconds, for a showing dialog whose
		// first content component is an option pane; null means none appeared.
		for (int i = 0; i < 200; i++, Thread.sleep(25))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
				{
					String text = String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
					w.dispose();
					// Waits until the event thread has handled the dispose and returned from the
					// click, so the test then sees the dialog's state after the box closed.
					SwingUtilities.invokeAndWait(() -> {});
					return text;
				}
		return null;
	}

	static String person(String type, String name, String firstName, String mail)
	{
		return "INSERT INTO \"tperson\" (\"type\", \"name\", \"firstname\", \"e_mail\") VALUES ('" + type + "', '" + name + "', '" + firstName + "', '" + mail + "')";
	}

	static int count(Connection c, String table) throws Exception
	{
		java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM " + table);
		rs.next();
		return rs.getInt(1);
	}

	/** Runs a step that shows a modal dialog, off the event thread, and answers the dialog once it shows. */
	static <T extends Window> T showing(Runnable step, Class<T> type) throws Exception
	{
		// The step runs on a new thread because a modal dialog blocks the thread that shows it;
		// this thread polls for about five seconds for the first showing window of the type.
		new Thread(step).start();
		for (int i = 0; i < 200; i++, Thread.sleep(25))
			for (Window w : Window.getWindows())
				if (w.isShowing() && type.isInstance(w))
					return type.cast(w);
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** Waits until the window is hidden. */
	static void hidden(Window w) throws Exception
	{
		// Polls for up to about five seconds; the assertion fails if the window is still showing
		// after that.
		for (int i = 0; i < 200 && w.isShowing(); i++)
			Thread.sleep(25);
		assertFalse(w.isShowing());
	}

	/** Whether the help page is shown; closes it. */
	static boolean helpShown(String page)
	{
		// Help pages are found by frame title; disposing the frame keeps it from matching a later
		// check.
		for (java.awt.Frame f : java.awt.Frame.getFrames())
			if (f.isShowing() && page.equals(f.getTitle()))
			{
				f.dispose();
				return true;
			}
		return false;
	}

	@Test
	void licenceListPagesWithNext() throws Exception
	{
		Connection c = Backends.open();
		Backends.sql(c, licence("K1", "R1 S1 5"), licence("K2", "R2 S2 x"), licence("K3", "R3"),
			"INSERT INTO \"tperson\" (\"type\", \"name\", \"firstname\", \"tel1\", \"e_mail\") VALUES ('0', 'K1', 'A', '123', 'a@x')");
		// With two rows per page and three licences, the first page holds K1 and K2 and next is
		// enabled; the second page holds only K3 and next is disabled.
		DbState.maxRows = 2;
		LicenseDialog dialog = new LicenseDialog(null);
		dialog.loadLicenses();
		LicenseTableModel model = dialog.tableModel;
		assertEquals(2, model.getRowCount());
		assertTrue(dialog.nextButton.isEnabled());
		// The first row splits R1 S1 5 into its three parts and shows the mail and telephone of
		// the tperson row whose name equals the key K1; the second row's non-numeric x shows as 0.
		assertArrayEquals(new Object[] {"R1", "R1 S1 5", "S1", "a@x", "123", "5"},
			new Object[] {model.getValueAt(0, 0), model.getValueAt(0, 1), model.getValueAt(0, 2), model.getValueAt(0, 3), model.getValueAt(0, 4), model.getValueAt(0, 5)});
		assertEquals("0", model.getValueAt(1, 5));
		dialog.nextButton.doClick();
		assertEquals(1, model.getRowCount());
		assertEquals(" ", model.getValueAt(0, 2));
		assertFalse(dialog.nextButton.isEnabled());
		((AbstractButton) dialog.buttonPanel.getComponent(5)).doClick();
		assertTrue(helpShown("lister_l.htm"));
	}

	@Test
	void nameInputRefusesAnEmptyOrExistingName() throws Exception
	{
		Connection c = Backends.open();
		// A stored task named plan makes that name count as already used.
		Backends.sql(c, "INSERT INTO \"task\" VALUES ('T1', 'T', CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 'plan', null, null)");
		NameInputDialog dialog = new NameInputDialog(new JFrame());
		// An empty name is refused with the missing-field message, then the existing name plan
		// with the creation error; a new name is kept in enteredName and cancel sets it back to
		// null.
		assertEquals(Messages.texts.format("MISFIELD", Messages.texts.get("TNAME")), message(dialog.okButton));
		dialog.nameField.setText("plan");
		assertEquals(Messages.texts.format("TCREATERROR", "plan"), message(dialog.okButton));
		dialog.nameField.setText("new plan");
		dialog.okButton.doClick();
		assertEquals("new plan", dialog.enteredName);
		dialog.cancelButton.doClick();
		assertNull(dialog.enteredName);
	}

	@Test
	void newUserNeedsBothNames() throws Exception
	{
		NewUserDialog dialog = new NewUserDialog(null, true);
		dialog.lastNameField.setText("lovelace");
		assertEquals(Messages.texts.format("MISFIELD", Messages.texts.get("FNAME")), message(dialog.okButton));
		dialog.firstNameField.setText("ada ");
		dialog.companyField.setText("Engines");
		dialog.okButton.doClick();
		assertFalse(dialog.cancelled);
		// Both names come back trimmed and upper-cased, while the company keeps its case.
		assertArrayEquals(new String[] {"ADA", "LOVELACE", "Engines"}, new String[] {dialog.firstName, dialog.lastName, dialog.company});
	}

	@Test
	void itemActionAnswersTheChosenAction()
	{
		ItemActionDialog dialog = new ItemActionDialog(null, true, "x");
		dialog.createLinkButton.setSelected(true);
		dialog.okButton.doClick();
		assertEquals(ItemActionDialog.ACTION_CREATE_LINK, dialog.selectedAction);
	}

	@Test
	void selectionPicksAQueryRow() throws Exception
	{
		Connection c = Backends.open();
		Backends.sql(c, "INSERT INTO \"TQUERY\" VALUES ('Q1', 'N1', 'F1', '1', 's1', 's2', 'B', 's4')",
			"INSERT INTO \"TQUERY\" VALUES ('Q2', 'N2', 'F2', '1', 's1', 's2', 'C', 's4')");
		Vector items = DialogMenu.operators();
		SelectionDialog dialog = new SelectionDialog(null, items);
		// select stays disabled until a row is chosen; select keeps that item, close clears it,
		// and removing row 0 leaves the other row first and disables both select and remove.
		assertFalse(dialog.selectButton.isEnabled());
		dialog.table.setRowSelectionInterval(1, 1);
		assertTrue(dialog.selectButton.isEnabled());
		assertEquals(((DatabaseBase) items.get(1)).getName(), dialog.tableController.getValueAt(1, 1));
		dialog.selectButton.doClick();
		assertSame(items.get(1), dialog.selected);
		dialog.closeButton.doClick();
		assertNull(dialog.selected);
		Object kept = dialog.tableController.getValueAt(1, 1);
		dialog.table.setRowSelectionInterval(0, 0);
		dialog.removeButton.doClick();
		assertEquals(1, dialog.table.getRowCount());
		assertEquals(kept, dialog.table.getValueAt(0, 1));
		assertFalse(dialog.selectButton.isEnabled() || dialog.removeButton.isEnabled());
	}

	@Test
	void registrationFindsOnlyAStoredUser() throws Exception
	{
		Connection c = Backends.open();
		Backends.sql(c, "INSERT INTO USERCONFIG (NAME, FIRSTNAME, DEPCOD, USERCOD, BCASEKEY, BCASE1KEY, TRASHKEY, HOMEKEY, RMAILKEY, SMAILKEY, LOGSMAILKEY, MODEST, COD, CKEY, RELEASE)"
			+ " VALUES ('LOVELACE', 'ADA', 'd', 'u', 'b', 'b', 't', 'h', 'r', 's', 'l', 'm', 'c', 'k', 'r')");
		// A name not stored in USERCONFIG gives result 0; the stored user, given here in lower
		// case, gives 1, and the update dialog for that client saves with result 1.
		assertEquals(0, new ConnectionController(1, "charles", "babbage", 1, null).getResult());
		ConnectionController controller = new ConnectionController(1, "ada", "lovelace", 1, null);
		assertEquals(1, controller.getResult());
		assertEquals(1, new UpdateDialog(null, controller.getClient(), "ADA", "LOVELACE", "host", 1, "", "", AppConstants.UPDATE_FLAGS, 1).save());
	}

	@Test
	void spamListDeletesTheMarkedMails() throws Exception
	{
		Connection c = Backends.open();
		Backends.sql(c, "INSERT INTO MAILDB (PRIMKEY, FILENAME) VALUES ('M1', 'a.eml')", "INSERT INTO MAILDB (PRIMKEY, FILENAME) VALUES ('M2', 'b.eml')");
		// spam shows a modal list, so it is opened through showing; marking row 1 shows YES in its
		// column 1, and retrieve closes the dialog and deletes the marked mail, leaving one of the
		// two rows.
		MessageListDialog dialog = showing(() -> DialogMenu.spam(new JFrame()), MessageListDialog.class);
		assertFalse(dialog.primaryButton.isEnabled());
		dialog.table.setRowSelectionInterval(1, 1);
		dialog.primaryButton.doClick();
		assertEquals(Messages.texts.get("YES"), dialog.tableModel.getValueAt(1, 1));
		dialog.retrieveButton.doClick();
		hidden(dialog);
		// The deletion may still be running when the dialog hides, so the test waits briefly
		// before counting.
		Thread.sleep(200);
		assertEquals(1, count(c, "MAILDB"));
	}

	@Test
	void roomsMoveAndPageAndOneIsRequired() throws Exception
	{
		Connection c = Backends.open();
		Backends.sql(c, licence("K1", "r1"), licence("K2", "r2"), licence("K3", "r3"));
		DbState.maxRows = 2;
		Vector available = new Vector();
		// Loads the licence names into the available list two at a time, so r1 and r2 come first
		// and next is enabled.
		DbState.queryBackend.loadRecords(available, NameParser.SEARCH_KEY, 2);
		RoomSelectDialog dialog = new RoomSelectDialog(null, available, new Vector());
		assertTrue(dialog.nextButton.isEnabled());
		// Closing with no room chosen is refused with the SELONEROOM message.
		assertEquals(Messages.texts.get("SELONEROOM"), message(dialog.closeButton));
		dialog.availableTable.setRowSelectionInterval(0, 0);
		assertTrue(dialog.addButton.isEnabled());
		dialog.addButton.doClick();
		assertEquals("r1", dialog.selectedModel.getValueAt(0, 0));
		dialog.nextButton.doClick();
		// With r1 moved to the selected list, paging on places r3 behind r2 at row 1, and no
		// further page remains.
		assertEquals("r3", dialog.availableModel.getValueAt(1, 0));
		assertFalse(dialog.nextButton.isEnabled());
	}

	@Test
	void mailNeedsARecipientAndASubject() throws Exception
	{
		SendMailDialog dialog = new SendMailDialog(null, "", "me");
		// OK checks the recipient before the subject; the recipient is an AuthInfo whose password
		// field carries the address.
		assertEquals(Messages.texts.format("MISFIELD", Messages.texts.get("TO")), message(dialog.okButton));
		AuthInfo to = new AuthInfo();
		to.setPassword("ada@x");
		dialog.mailModel.addRecipient(to);
		assertEquals(Messages.texts.format("MISFIELD", Messages.texts.get("MAILSUBJECT")), message(dialog.okButton));
		dialog.subjectField.setText("Hello");
		dialog.okButton.doClick();
		assertEquals("Hello", dialog.mailModel.subject);
		dialog.cancelButton.doClick();
		// Cancel drops the whole mail model, not just the subject.
		assertNull(dialog.mailModel);
	}

	@Test
	void phoneBookAddsMovesAndDeletesPersons() throws Exception
	{
		Connection c = Backends.open();
		Backends.sql(c, person("0", "LOVELACE", "ADA", "ada@x"));
		TabbedSettings book = new TabbedSettings(null, TabbedSettings.PICK_MODE, "me");
		// The add button opens a modal name dialog, so it is clicked through showing; once that
		// dialog hides, the list holds the stored person and the new one.
		NewUserDialog names = showing(book.addButton::doClick, NewUserDialog.class);
		names.firstNameField.setText("charles");
		names.lastNameField.setText("babbage");
		names.okButton.doClick();
		hidden(names);
		Thread.sleep(200);
		assertEquals(2, book.entries.size());
		book.entryList.setSelectedIndex(1);
		// Entry 1 is the stored person; move takes it off this tab, tab 1 then lists it, and
		// deleting it leaves one of the two persons in tperson, so the added person was stored
		// too.
		assertEquals("ada@x", book.getSelection().getCredential());
		book.moveButton.doClick();
		assertEquals(1, book.entries.size());
		book.tabPane.setSelectedIndex(1);
		assertEquals("LOVELACE", ((PersonRowSet) book.entries.get(0)).getName());
		book.entryList.setSelectedIndex(0);
		book.deleteButton.doClick();
		assertEquals(1, count(c, "\"tperson\""));
	}

	@Test
	void aboutBoxClosesOnOk() throws Exception
	{
		AboutDialog about = new AboutDialog(null, "t", new AboutInfo(1, "line 1", "line 2", "detail"));
		// The box is 50 pixels wider than its measured total width and exactly as high as its
		// total height.
		assertEquals(new java.awt.Dimension(about.totalWidth + 50, about.totalHeight), about.getSize());
		assertEquals(2 + 1, about.detailsPanel.getComponentCount());
		// OK is the second component of the panel in the South position of the content pane's
		// border layout.
		JButton ok = (JButton) ((java.awt.Container) ((java.awt.BorderLayout) about.contentPane.getLayout()).getLayoutComponent("South")).getComponent(1);
		ok.doClick();
		assertFalse(about.isDisplayable());
	}

	@Test
	void fileSearchFindsANestedFile() throws Exception
	{
		java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("search");
		java.nio.file.Files.createDirectories(dir.resolve("a/b"));
		java.nio.file.Files.createFile(dir.resolve("a/b/x.txt"));
		SearchProgressDialog dialog = new SearchProgressDialog(new JFrame());
		dialog.searching = true;
		FileSearchThread search = new FileSearchThread("x.txt", dialog);
		// The nested file is found through a and b, and progress stands at 2 afterwards.
		assertEquals(dir.resolve("a/b/x.txt").toString(), search.findFileIn(dir.toFile(), "x.txt"));
		assertEquals(2, dialog.progress);
		java.nio.file.Path link = java.nio.file.Files.createSymbolicLink(java.nio.file.Files.createTempDirectory("link").resolve("l"), dir);
		// A directory that holds only a symbolic link to dir yields null, so the search does not
		// follow the link.
		assertNull(search.findFileIn(link.getParent().toFile(), "x.txt"));
		// A random term matches nothing, so the started worker keeps searching; the loop waits up
		// to about two seconds for progress to move past 2, then stop is sent and the worker must
		// end within five seconds.
		dialog.searchTerm = java.util.UUID.randomUUID().toString();
		dialog.actionPerformed(new java.awt.event.ActionEvent(dialog, 0, "start"));
		for (int i = 0; i < 200 && dialog.progress == 2; i++)
			Thread.sleep(10);
		dialog.actionPerformed(new java.awt.event.ActionEvent(dialog, 0, "stop"));
		dialog.worker.join(5000);
		assertFalse(dialog.worker.isAlive());
	}

	@Test
	void optionsTakeChoiceModeAndDirectory()
	{
		OptionsDialog options = new OptionsDialog(null);
		options.choiceList.setSelectedIndex(0);
		options.modeList.setSelectedIndex(1);
		assertFalse(options.detailField.isVisible());
		options.detailField.setText("/tmp");
		options.okButton.doClick();
		// List index 0 and mode index 1 come back as the codes 2 and 7; the detail field is hidden
		// for that mode, yet its text still becomes the directory.
		assertArrayEquals(new Object[] {"2", "7", "/tmp", true}, new Object[] {options.choice, options.mode, options.directory, options.confirmed});
	}

	@Test
	void formsAnswerTheirButtons()
	{
		// Each form records which button was pressed: open sets opened, help shows general_.htm,
		// and the third button of ActionForm gives 3.
		MainDialog question = new MainDialog(null, "t", "open?");
		question.openButton.doClick();
		assertTrue(question.opened);
		question.helpButton.doClick();
		assertTrue(helpShown("general_.htm"));
		ActionForm form = new ActionForm(null, "t", "which?", "1", "2", "3", "4");
		form.thirdButton.doClick();
		assertEquals(3, form.pressed);
	}
}
