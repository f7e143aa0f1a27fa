/*
 * Checks parts of the dialogs that need no display: the parser that splits a licence name into
 * three parts, the enabling of buttons bound to a list selection, and the text an entry table
 * shows for a deleted entry.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import entries.ListEntry;

import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import core.Messages;

/** The rules under the dialogs that run without a display. */
class DialogModelsTest
{
	@Test
	void licenceNameSplitsIntoReleaseSerialAndUsers()
	{
		NameParser parser = new NameParser();
		// Three space-separated words map to description, surname and a numeric third part; a
		// third part that is not a number gives 0, and a single word leaves the surname as one
		// space.
		parser.parse("R1 S1 5");
		assertArrayEquals(new Object[] {"R1", "S1", 5}, new Object[] {parser.getDescription(), parser.getSurname(), parser.getTelephone2()});
		parser.parse("R2 S2 x");
		assertEquals(0, parser.getTelephone2());
		parser.parse("R3");
		assertEquals(" ", parser.getSurname());
	}

	@Test
	void selectionEnablesTheBoundButtons()
	{
		DefaultListSelectionModel selection = new DefaultListSelectionModel();
		JButton add = new JButton(), remove = new JButton();
		new ListTableModel(ListTableModel.DEFAULT_MODE).bindSelection(selection, add, remove, null);
		// add is disabled by hand first, so its being enabled afterwards comes from the selection
		// listener; remove stays disabled for this selection.
		add.setEnabled(false);
		selection.setSelectionInterval(1, 1);
		assertTrue(add.isEnabled());
		assertFalse(remove.isEnabled());
		Vector entries = new Vector();
		entries.add(new ListEntry("a"));
		EntryTableModel model = new EntryTableModel(EntryTableModel.DELETE_MODE);
		model.setEntries(entries);
		((ListEntry) entries.get(0)).setDeleted(true);
		assertEquals(Messages.texts.get("YES"), model.getValueAt(0, 1));
	}
}
