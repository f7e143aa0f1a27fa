/*
 * Supplies a JTable with ListEntry rows: setEntries swaps in the row Vector and refreshes the
 * table, and attachSelection ties a single-selection model to a button that follows whether a row
 * is picked. The mode fixed at construction decides whether a Delete column is shown.
 */
package app.ui;

import entries.ListEntry;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import core.Messages;

/**
 * Model over a Vector of ListEntry rows. In DELETE_MODE a second column marks the deleted entries.
 */
public class EntryTableModel extends AbstractTableModel implements ListSelectionListener
{
	public static final int DELETE_MODE = 1;
	/**
	 * DELETE_MODE gives two columns; any other value gives only the subject column.
	 */
	int mode;
	Vector entries;
	ListSelectionModel selectionModel;
	JButton actionButton;

	public EntryTableModel(int mode)
	{
		this.mode = mode;
	}

	public JScrollPane createScrollPane(JTable table)
	{
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(table);
		return scrollPane;
	}

	/**
	 * The button is enabled while a row is selected.
	 */
	public void attachSelection(ListSelectionModel selectionModel, JButton button)
	{
		this.selectionModel = selectionModel;
		actionButton = button;
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selectionModel.addListSelectionListener(this);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		actionButton.setEnabled(!selectionModel.isSelectionEmpty());
	}

	public void setEntries(Vector entries)
	{
		this.entries = entries;
		fireTableDataChanged();
	}

	public int getRowCount()
	{
		// Before setEntries the table is empty, so getValueAt is never asked for a row.
		return entries == null ? 0 : entries.size();
	}

	public int getColumnCount()
	{
		return mode == DELETE_MODE ? 2 : 1;
	}

	public String getColumnName(int column)
	{
		return Messages.texts.get(column == 0 ? "SUBJECT" : "DELETE");
	}

	public Object getValueAt(int row, int column)
	{
		ListEntry entry = (ListEntry)entries.elementAt(row);
		if (column == 0)
			return entry.toString();
		// Column 1 exists only in DELETE_MODE; it shows YES for a deleted entry and an empty cell
		// otherwise.
		return entry.isDeleted() ? Messages.texts.get("YES") : "";
	}
}
