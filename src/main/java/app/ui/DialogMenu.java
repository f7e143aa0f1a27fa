/*
 * Builds a menu of entries that open dialogs or run small tasks. add creates each item and records
 * its text key. Texts uses those keys to reread the labels whenever the menu opens. Four entries
 * go through helpers: register adds a user, operators loads the TQUERY rows, search looks for a
 * file, and spam deletes stored mails chosen by the user.
 */
package app.ui;

import app.common.DbState;
import app.monitor.MailRecord;
import app.monitor.RowKey;
import app.query4.QueryTable;
import database.DatabaseBase;
import entries.ListEntry;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import core.Messages;
import data.DataException;

/**
 * The main window's menu items for the dialogs that nothing else opens.
 */
class DialogMenu
{
	static void add(JMenu menu, String key, Runnable action)
	{
		JMenuItem item = new JMenuItem(Messages.texts.get(key));
		// The key is kept on the item so Texts can fetch the label again in the current language.
		item.putClientProperty("key", key);
		item.addActionListener(e -> action.run());
		menu.add(item);
	}

	/**
	 * Sets the texts of the items of the current language each time the menu opens.
	 */
	static class Texts implements MenuListener
	{
		/**
		 * Components that carry no "key" property keep their text, so only items created by add
		 * are relabelled.
		 */
		public void menuSelected(MenuEvent e)
		{
			for (Component c : ((JMenu)e.getSource()).getMenuComponents())
				if (((JComponent)c).getClientProperty("key") != null)
					((JMenuItem)c).setText(Messages.texts.get((String)((JComponent)c).getClientProperty("key")));
		}

		public void menuDeselected(MenuEvent e)
		{
		}

		public void menuCanceled(MenuEvent e)
		{
		}
	}

	static void fill(JMenu menu, JFrame w)
	{
		// The listener refreshes labels each time the menu is opened, so a language change shows
		// up without rebuilding the menu.
		menu.addMenuListener(new Texts());
		add(menu, "LISTLICENSE", () -> {
			LicenseDialog dialog = new LicenseDialog(w);
			dialog.loadLicenses();
			dialog.showDialog();
		});
		add(menu, "PHONEBOOK", () -> new ConnectionController(w).showWait());
		add(menu, "SENDMAILTITLE", () -> new SendMailDialog(w, "", "").showDialog());
		add(menu, "NEWUSER0", () -> register(w));
		add(menu, "TNAME", () -> new NameInputDialog(w).showDialog());
		add(menu, "MAILTITLE", () -> new ItemActionDialog(w, true, "").showDialog());
		add(menu, "SELBUT", () -> new SelectionDialog(w, operators()).showDialog());
		add(menu, "SEARCHROOMTITLE", () -> {
			Vector available = new Vector();
			DbState.queryBackend.loadRecords(available, NameParser.SEARCH_KEY, DbState.maxRows);
			new RoomSelectDialog(w, available, new Vector()).setVisible(true);
		});
		add(menu, "DELSPAM", () -> spam(w));
		add(menu, "SEARCHING", () -> search(w));
		add(menu, "USERCONFTITLE", () -> new OptionsDialog(w).showDialog());
		add(menu, "DYW", () -> new ActionForm(w, Messages.texts.get("MAILTITLE"), Messages.texts.get("DYW"),
			Messages.texts.get("SENDITEM"), Messages.texts.get("CREATCOPY"), Messages.texts.get("CREATLINK"),
			Messages.texts.get("SENDLINK")).showDialog());
		add(menu, "APPLICATION", () -> new AboutDialog(w, Messages.texts.get("APPLICATION"), new AboutInfo(0,
			Messages.texts.get("APPLICATION"), "Java " + System.getProperty("java.version"))).setVisible(true));
	}

	/**
	 * A new user: the names, then the registration and its update dialog.
	 */
	static void register(JFrame w)
	{
		// Blocks until the names dialog closes. A cancel ends the flow before any registration.
		NewUserDialog names = new NewUserDialog(w, false);
		names.setVisible(true);
		if (names.cancelled)
			return;
		ConnectionController controller = new ConnectionController(1, names.firstName, names.lastName, 0, w);
		// A result of 0 means the registration failed: OPFAIL is shown and the update dialog is
		// skipped.
		if (controller.getResult() == 0)
			Messages.showMessage(w, true, "PRODUCT", "OPFAIL", "", "ERROR");
		else
			controller.runUpdate();
	}

	/**
	 * The TQUERY rows as DatabaseBase items.
	 */
	static Vector operators()
	{
		Vector rows = new Vector();
		QueryTable query = new QueryTable();
		try
		{
			query.open(null);
			while (query.fetch())
				rows.add(query.getCurrentRow());
		}
		catch (DataException e)
		{
			Messages.reportError(e, "open", "TQUERY");
		}
		finally
		{
			// Runs whether open or fetch fails, so the cursor is closed in every case.
			query.closeCursor();
		}
		// On a DataException the error is reported and the rows fetched so far, possibly none, are
		// still initialised and returned.
		DatabaseBase.initAll(rows);
		return rows;
	}

	/**
	 * Searches the disks for a file and offers to open the one found.
	 */
	static void search(JFrame w)
	{
		String name = JOptionPane.showInputDialog(w, Messages.texts.get("TNAME"));
		// A null result means the input dialog was cancelled; both null and an empty name end the
		// search.
		if (name == null || name.length() == 0)
			return;
		String found = new SearchProgressDialog(w).runSearch(name);
		// The file is opened only if the search found something and the confirmation dialog
		// returns true.
		if (found != null && new MainDialog(w, Messages.texts.get("SEARCHING"), found).showDialog())
		{
			try
			{
				Desktop.getDesktop().open(new File(found));
			}
			catch (Exception e)
			{
				Messages.showMessage(w, true, "PRODUCT", "OPFAIL", found, "ERROR");
			}
		}
	}

	/**
	 * Lists the stored mails; after Retrieve the ones marked deleted are removed from MAILDB.
	 */
	static void spam(JFrame w)
	{
		Vector keys = new Vector();
		Vector entries = new Vector();
		try (Statement st = DbState.getCurrentSession().getJdbcConnection().createStatement();
			ResultSet rs = st.executeQuery("SELECT PRIMKEY, FILENAME FROM " + MailRecord.getTablePrefix() + "MAILDB"))
		{
			// keys and entries are filled in step, so entry i's deletion mark belongs to key i.
			// The displayed key is trimmed, but the stored key is not.
			while (rs.next())
			{
				keys.add(rs.getString(1));
				entries.add(new ListEntry(rs.getString(1).trim() + "  " + rs.getString(2)));
			}
			// Any dialog result other than 0 leaves every mail in place.
			if (new MessageListDialog(w, entries, Messages.texts.get("DELSPAM"), EntryTableModel.DELETE_MODE).showDialog() != 0)
				return;
			for (int i = 0; i < entries.size(); i++)
				if (((ListEntry)entries.get(i)).isDeleted())
					new MailRecord(new RowKey((String)keys.get(i))).delete();
		}
		catch (Exception e)
		{
			// A failed query, and any deletion failure, ends the loop here. Mails already deleted
			// stay deleted.
			Messages.showMessage(w, true, "PRODUCT", "OPFAIL", e.getMessage(), "ERROR");
		}
	}
}
