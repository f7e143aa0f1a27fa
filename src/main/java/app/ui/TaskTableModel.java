/*
 * Supplies a JTable with one row per ProductDatabase in tasks: a 1-based number, title, formatted
 * start and end dates and a status label. Only the status column is editable, and setValueAt
 * ignores the passed value and reads the selected index of statusBox, so that combo box must be
 * the column's editor for edits to apply. bindSelection hooks the model to the table's selection
 * so valueChanged can switch the edit and delete buttons.
 */
package app.ui;

import java.text.DateFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import core.Messages;

import db2.ProductDatabase;

public class TaskTableModel extends AbstractTableModel implements ListSelectionListener
{
	JButton editButton;
	JButton deleteButton;

	Vector tasks = null;
	final String[] columnNames = {Messages.bundle.get ("NB"), Messages.bundle.get ("TKNAME"), Messages.bundle.get ("SDATE"), Messages.bundle.get ("EDATE"), Messages.bundle.get ("STATUS")};

	JComboBox statusBox = new JComboBox ();

	ListSelectionModel selectionModel = null;

	/**
	 * Same order as the statusBox items, so a statusIndex result and a combo index refer to the
	 * same label.
	 */
	final String[] statusLabels = {Messages.bundle.get ("DONE"), Messages.bundle.get ("TODO"), Messages.bundle.get ("IPG")};
	public TaskTableModel ()
	{
		super ();
		
		statusBox.addItem(Messages.bundle.get ("DONE"));
		statusBox.addItem(Messages.bundle.get ("TODO"));
		statusBox.addItem(Messages.bundle.get ("IPG"));
	}

	public void setTasks (Vector tasks)
	{
		this.tasks = tasks;
	}

	public void bindSelection (ListSelectionModel selectionModel, JButton editButton, JButton deleteButton)
	{
		this.selectionModel = selectionModel;
		this.selectionModel.addListSelectionListener(this);
		this.editButton = editButton;
		this.deleteButton = deleteButton;
	}

	/**
	 * A selection event enables both buttons; one that clears the selection disables them.
	 */
	public void valueChanged (ListSelectionEvent se)
	{
	    editButton.setEnabled(!selectionModel.isSelectionEmpty());
	    deleteButton.setEnabled(!selectionModel.isSelectionEmpty());
	}
	
	public int getRowCount ()
	{
		if (tasks == null)
			return 0;
		else
			return tasks.size();
	}

	public int getColumnCount ()
	{
		return 5;
	}

	public Object getValueAt (int row, int col)
	{
		ProductDatabase record = (ProductDatabase) tasks.elementAt(row);

		switch (col)
		{
		case 0:
			return new Integer(row + 1);

		case 1:
			return record.getTitle ();

		case 2:
			// Formatted with the default date style of the default locale.
			return DateFormat.getDateInstance().format(record.getStart());

		case 3:
			return DateFormat.getDateInstance().format(record.getEnd());

		case 4:
			// statusIndex must return 0 to 2 to index statusLabels.
			return statusLabels[AppConstants.statusIndex(record.getName())];
		}

		return "   ";
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	/**
	 * Samples row 0, so at least one task must exist when the table asks for column classes.
	 */
	public Class getColumnClass (int c)
	{
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable (int row, int col)
	{
		if (col == 4)
			return true;

		return false;
	}

	public void setValueAt (Object value, int row, int col)
	{
		if (col == 4)
		{
			ProductDatabase record = (ProductDatabase) tasks.elementAt(row);
			
			// The combo box's selected index, not the value argument, picks the status name stored
			// on the record.
			record.setOwner (AppConstants.statusName(statusBox.getSelectedIndex()));
		}
	}
}
