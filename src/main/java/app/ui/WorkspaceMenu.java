/*
 * Adds a board tab, a cabinet tab and a workspace menu to the main window. The menu holds an
 * import entry, four user configuration entries and a calendar entry. addTo builds the board over
 * root's container, stores it in AppConstants and the registry, and listens for tab changes.
 * Selecting the board tab reloads it; selecting the cabinet tab refreshes the board and then
 * rebuilds the cabinet from up to five folder nodes of root. Each menu item keeps its text key as
 * its action command, so setTexts can translate it again later. Load and configuration failures
 * are shown as error boxes and are not thrown.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import app.ui2.CalendarPanel;

import core.Messages;

import dbadapter.DatabaseAdapter;

/**
 * Joins the workspace board, the cabinet, the directory import, the user configuration wizard and
 * the calendar to the main window: two tabs and a menu.
 */
class WorkspaceMenu
{
	/** The nodes without a parent: rooms and imported directories. */
	static final ImportOptions root = new ImportOptions("r", "1", "2", AppConstants.defaultRoomPath, "WORKSPACE");

	static void addTo(MainWindow window)
	{
		Board board = new Board(12);
		// The board's drawer is root's container, so refresh(board) reloads the top-level nodes.
		board.drawer = root.container;
		AppConstants.board = board;
		AppConstants.registry.store = board;
		AppConstants.registry.workspace = board;
		window.tabs.add(Messages.texts.get("BOARD"), board);
		java.awt.Container cabinetTab = new javax.swing.JPanel(new BorderLayout());
		window.tabs.add(Messages.texts.get("OFILES"), cabinetTab);
		// This runs on every tab switch, so a tab's content is rebuilt each time it is selected,
		// not once.
		window.tabs.addChangeListener(e -> {
			if (window.tabs.getSelectedComponent() == board)
				refresh(board);
			if (window.tabs.getSelectedComponent() == cabinetTab)
				showCabinet(cabinetTab);
		});

		JMenu menu = new JMenu(Messages.texts.get("WORKSPACE"));
		item(menu, "IMPORT", e -> importDirectory(window, board));
		// Modes 0 to 3 produce the keys USERCONF0 to USERCONF3.
		for (int mode = 0; mode <= 3; mode++)
		{
			// The lambda needs an effectively final copy of the loop variable.
			int m = mode;
			item(menu, "USERCONF" + mode, e -> configure(window, m));
		}
		item(menu, "CALENDAR", e -> {
			JDialog dialog = new JDialog(window, Messages.texts.get("CALENDAR"), true);
			dialog.getContentPane().add(new CalendarPanel());
			dialog.pack();
			dialog.setVisible(true);
		});
		window.getJMenuBar().add(menu);
	}

	static void item(JMenu menu, String key, ActionListener listener)
	{
		JMenuItem item = new JMenuItem(Messages.texts.get(key));
		// The untranslated key stays in the action command so that setTexts can look it up again
		// after a language change.
		item.setActionCommand(key);
		item.addActionListener(listener);
		menu.add(item);
	}

	/** Sets the menu's texts in the current language; each item's action command is its key. */
	static void setTexts(JMenu menu)
	{
		menu.setText(Messages.texts.get("WORKSPACE"));
		for (int i = 0; i < menu.getItemCount(); i++)
			menu.getItem(i).setText(Messages.texts.get(menu.getItem(i).getActionCommand()));
	}

	static void refresh(Board board)
	{
		try
		{
			// If the load fails, the error is reported and fill still runs on whatever the drawer
			// holds.
			board.drawer.load();
		}
		catch (Exception e)
		{
			Messages.showMessage(AppConstants.mainFrame, true, "PRODUCT", "OPFAIL", e.toString(), "ERROR");
		}
		board.fill();
	}

	/**
	 * The first five folders of the workspace are the cabinet's drawers.
	 */
	static void showCabinet(java.awt.Container tab)
	{
		refresh(AppConstants.board);
		// Slots stay null when root has fewer than five folders, and CabinetPanel receives those
		// nulls.
		Drawer[] drawers = new Drawer[5];
		int n = 0;
		for (int i = 0; i < root.container.size() && n < 5; i++)
			if (Drawer.isFolder(root.container.get(i)))
			{
				drawers[n] = root.container.get(i).container;
				try
				{
					// n is incremented before load is called, so a drawer whose load throws still
					// keeps its slot.
					drawers[n++].load();
				}
				catch (Exception e)
				{
					Messages.showMessage(AppConstants.mainFrame, true, "PRODUCT", "OPFAIL", e.toString(), "ERROR");
				}
			}
		// A new Desktop replaces the previous one each time the tab is selected.
		Desktop desktop = new Desktop(new CabinetPanel(drawers[0], drawers[1], drawers[2], drawers[3], drawers[4]));
		AppConstants.desktop = desktop;
		AppConstants.DRAWER_HOST = desktop;
		tab.removeAll();
		tab.add(desktop);
		// The tab is laid out again after its only child is replaced.
		tab.validate();
	}

	static void importDirectory(MainWindow window, Board board)
	{
		JFileChooser chooser = new JFileChooser(AppConstants.defaultRoomPath);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Cancelling leaves root and the board unchanged.
		if (chooser.showOpenDialog(window) != JFileChooser.APPROVE_OPTION)
			return;
		new ImportDialog(window).showImport(chooser.getSelectedFile().getPath(), "1", "2", 0, root, true);
		// The board is refreshed so that the newly imported directory appears under root.
		refresh(board);
	}

	/**
	 * Mode 1 makes a new user; the others work on the user of this start.
	 */
	static void configure(MainWindow window, int mode)
	{
		try
		{
			UserConfig config = new UserConfig();
			DatabaseAdapter access = null;
			ImportOptions[] telems = new ImportOptions[5];
			// Mode 1 starts with an empty config and five fresh options, named with the PANEL1 to
			// PANEL5 texts.
			if (mode == 1)
				for (int i = 0; i < 5; i++)
					telems[i] = new ImportOptions("w", "1", "2", AppConstants.defaultRoomPath, Messages.texts.get("PANEL" + (i + 1)));
			else
			{
				// The other modes load the current user's saved config and the five options it
				// refers to by key.
				config = UserConfig.load(MainWindow.user.uname, MainWindow.user.ufname);
				for (int i = 0; i < 5; i++)
					telems[i] = ImportOptions.load(config.getTelemKeys()[i]);
				access = DatabaseAdapter.createForProduct();
				access.setCatalog(config.getRoomCatalog());
				access.setHost(config.getLastName());
				access.setPassword(config.getFirstName());
				access.close();
			}
			UserConfigDialog dialog = new UserConfigDialog(window, mode, true, config, access, telems);
			dialog.setVisible(true);
			// Only a finished wizard of modes 0-2 has result 0: its user becomes the start's user.
			if (dialog.result == 0)
				MainWindow.keepUser(config.getLastName(), config.getFirstName());
		}
		catch (Exception e)
		{
			// Any failure, including a missing saved config, is shown as an error box.
			Messages.showMessage(window, true, "PRODUCT", "OPFAIL", e.toString(), "ERROR");
		}
	}
}
