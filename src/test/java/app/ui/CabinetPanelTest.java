/*
 * Builds a small tree of import options, a cabinet with one drawer that holds twelve documents,
 * loads it, and checks the cabinet panel's tabs, the floating drawer frame with its scroll bar,
 * and that a point beside a short drawer's slots finds no component. The second test shows a real
 * window, so it needs a display and is skipped without one.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import data.DbConnection;

class CabinetPanelTest
{
	@AfterEach
	void closeDatabase()
	{
		DbConnection.setDefault(null);
	}

	/**
	 * Reads the tooltip of the icon at one slot of a row panel; the tests use it as the label of
	 * the item placed there.
	 */
	static String tip(java.awt.Container row, int slot)
	{
		return ((IconPanel) row.getComponent(slot)).getToolTipText();
	}

	@Test
	void showFillAndScrollTheCabinetAndItsDrawers() throws Exception
	{
		BoardTest.openDatabase();
		ImportOptions top = new ImportOptions("q", "1", "2", "/x", null, 0, "Filing cabinet", true, -1, false);
		ImportOptions sub = new ImportOptions("p", "1", "2", "/x/s", top, 1, "sub", true, -1, false);
		for (int i = 0; i < 12; i++)
			new ImportOptions("f", "1", "2", "/x/s/" + i, sub, 2, "doc" + i, false, -1, false);
		top.container.load();

		CabinetPanel cabinet = new CabinetPanel(top.container, null, null, null, null);
		assertEquals(3, cabinet.tabs.getTabCount());
		// The tab title is the cabinet name cut to twelve characters: the 14-character name loses
		// its last two.
		assertEquals("Filing cabin", cabinet.tabs.getTitleAt(1));
		assertEquals("sub", tip(cabinet.drawerPanel1, 0));
		assertEquals("sub", cabinet.getItem(8, false).getName());

		// a click on the drawer slot shows its 12 nodes in the floating frame, which scrolls
		Desktop desktop = new Desktop(cabinet);
		AppConstants.desktop = desktop;
		AppConstants.DRAWER_HOST = desktop;
		// Slot 8 holds the drawer; opening it shows its twelve documents in the frame, more than
		// the slots hold, so the scroll bar appears.
		desktop.openItem("9", 8);
		CabinetPanel frame = desktop.frame;
		assertEquals("doc0", tip(frame.standardPanel, 0));
		assertTrue(frame.scrollBar.isVisible());
		// At offset 3, slot 0 shows doc3 and slot 7 shows doc10, so the frame shows eight slots
		// starting at the offset.
		frame.scrollBar.setValue(3);
		assertEquals(3, frame.getScrollOffset());
		assertEquals("doc3", tip(frame.standardPanel, 0));
		assertEquals("doc10", tip(frame.standardPanel, 7));

		// closed, the frame opens again on the next click
		frame.frame.doDefaultCloseAction();
		desktop.openItem("9", 8);
		assertSame(desktop, desktop.frame.frame.getParent());
	}

	@Test
	void aPointBesideTheSlotsOfAShortDrawerFindsNoTarget() throws Exception
	{
		Gui.needDisplay();
		BoardTest.openDatabase();
		ImportOptions top = new ImportOptions("q", "1", "2", "/x", null, 0, "Filing cabinet", true, -1, false);
		new ImportOptions("p", "1", "2", "/x/s", top, 1, "sub", true, -1, false);
		top.container.load();
		CabinetPanel cabinet = new CabinetPanel(top.container, null, null, null, null);
		cabinet.tabs.setSelectedIndex(1);
		Desktop desktop = new Desktop(cabinet);
		AppConstants.desktop = desktop;
		javax.swing.JFrame window = new javax.swing.JFrame();
		window.add(desktop);
		window.setSize(800, 400);
		window.setVisible(true);
		try
		{
			// the drawer tab holds one slot; the other seven are unset
			assertNull(desktop.getComponentAt(1, 1));
		}
		finally
		{
			window.dispose();
		}
	}
}
