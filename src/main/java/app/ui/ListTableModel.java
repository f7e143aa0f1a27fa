package app.ui;

import java.util.Vector;

import productdb.AbstractDbProduct;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import core.Messages;

/**
 * One-column model over a Vector of rooms, the names of licence rows. A selection enables the first (and third) button of
 * the binding and disables the second.
 */
public class ListTableModel extends AbstractTableModel implements ListSelectionListener
{
	public static final int DEFAULT_MODE = 0;
	int mode;
	Vector rows;
	ListSelectionModel selectionModel;
	JButton firstButton;
	JButton secondButton;
	JButton thirdButton;

	public ListTableModel(int mode)
	{
		this.mode = mode;
	}

	public JScrollPane createScrollPane(JTable table)
	{
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(table);
		return scrollPane;
	}

	public void bindSelection(ListSelectionModel selectionModel, JButton first, JButton second, JButton third)
	{
		this.selectionModel = selectionModel;
		firstButton = first;
		secondButton = second;
		thirdButton = third;
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selectionModel.addListSelectionListener(this);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		// Clearing the selection fires too; it leaves the buttons as the caller set them.
		if (selectionModel.isSelectionEmpty())
			return;
		firstButton.setEnabled(true);
		secondButton.setEnabled(false);
		if (thirdButton != null)
			thirdButton.setEnabled(true);
	}

	/**
	 * The second and third arguments are not used; every caller passes null.
	 */
	public void setRows(Vector rows, Object filter, Object order)
	{
		this.rows = rows;
		fireTableDataChanged();
	}

	public int getRowCount()
	{
		return rows == null ? 0 : rows.size();
	}

	public int getColumnCount()
	{
		return 1;
	}

	public String getColumnName(int column)
	{
		return Messages.texts.get("ROOMNAME");
	}

	public Object getValueAt(int row, int column)
	{
		return ((AbstractDbProduct)rows.elementAt(row)).getName();
	}
}
