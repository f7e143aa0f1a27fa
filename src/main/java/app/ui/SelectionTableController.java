/*
 * Feeds a JTable with numbered rows from a Vector of DatabaseBase records, and enables two buttons
 * only while a row is selected. setItems swaps the data and notifies the table. bindSelection
 * registers this model on the table's selection model, so it must run before valueChanged can
 * touch the buttons.
 */
package app.ui;

import database.DatabaseBase;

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
 * Model over a Vector of DatabaseBase items; a selected row enables both bound buttons.
 */
public class SelectionTableController extends AbstractTableModel implements ListSelectionListener
{
	final String[] columnNames = {Messages.texts.get("NB"), Messages.texts.get("LNAME"), Messages.texts.get("FNAME"), Messages.texts.get("DATE")};
	Vector items;
	ListSelectionModel selectionModel;
	JButton firstButton;
	JButton secondButton;

	public JScrollPane wrapInScrollPane(JTable table)
	{
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(table);
		return scrollPane;
	}

	public void setItems(Vector items)
	{
		this.items = items;
		fireTableDataChanged();
	}

	public void bindSelection(ListSelectionModel selectionModel, JButton first, JButton second)
	{
		this.selectionModel = selectionModel;
		firstButton = first;
		secondButton = second;
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Single selection plus this listener keep both buttons in step with whether any row is
		// chosen.
		selectionModel.addListSelectionListener(this);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		boolean selected = !selectionModel.isSelectionEmpty();
		firstButton.setEnabled(selected);
		secondButton.setEnabled(selected);
	}

	public int getRowCount()
	{
		// Until setItems is called, the table shows as empty instead of failing.
		return items == null ? 0 : items.size();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int column)
	{
		return columnNames[column];
	}

	public Object getValueAt(int row, int column)
	{
		DatabaseBase item = (DatabaseBase)items.elementAt(row);
		switch (column)
		{
			// Numbering starts at 1, so row 0 shows "1".
			case 0: return String.valueOf(row + 1);
			case 1: return item.getName();
			case 2: return item.getFirstName();
			// Column 3, and any higher index, lands here.
			default: return item.getLastAccText();
		}
	}
}
