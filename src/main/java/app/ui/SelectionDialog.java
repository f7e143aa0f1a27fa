/*
 * Modal picker over a Vector of DatabaseBase items shown through SelectionTableController.
 * showDialog blocks until selectItem or closeDialog hides the dialog, then returns the chosen
 * element or null. removeItem deletes from that Vector in place and refreshes the table while the
 * dialog stays open. SelectionDialogListener routes each of the three buttons to its method.
 */
package app.ui;

import database.DatabaseBase;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import core.Messages;

public class SelectionDialog extends JDialog
{
	/**
	 * The constructor replaces this with the caller's Vector, so removals change the caller's list
	 * too.
	 */
	Vector items=new Vector();
	/**
	 * Set by selectItem and cleared by closeDialog; showDialog returns it.
	 */
	DatabaseBase selected = null;
	
	public SelectionDialog(JFrame frame, Vector items)
	{
		super(frame, true);
		this.items = items;
		// A null layout means every component is placed by the absolute bounds below.
		getContentPane().setLayout(null);
		setSize(400,282);
		setVisible(false);
		this.setTitle(Messages.texts.get("QDIALTITLE"));
		table.setModel(tableController);
		scrollPane = tableController.wrapInScrollPane(table);
		selectionModel = table.getSelectionModel();
		getContentPane().add(scrollPane);
		scrollPane.setBounds(12,12,372,216);
		scrollPane.getViewport().add(table);
		table.setBounds(0,0,369,213);
		tableController.setItems(items);
		// The controller receives the selection model together with both row buttons.
		tableController.bindSelection(selectionModel, selectButton, removeButton);
		selectButton.setText(Messages.texts.get("SELBUT"));
		closeButton.setText(Messages.texts.get("CLOSEW"));
		removeButton.setText(Messages.texts.get("REMOPER"));
		buttonPanel.setBounds(5,240,390,30);
		getContentPane().add(buttonPanel);
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
		buttonPanel.add(selectButton);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(closeButton);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(removeButton);
		// Both row actions start disabled; only Close is usable at first.
		selectButton.setEnabled(false);
		removeButton.setEnabled(false);
		SelectionDialogListener listener = new SelectionDialogListener(this);
		selectButton.addActionListener(listener);
		closeButton.addActionListener(listener);
		removeButton.addActionListener(listener);
	}
		
	/**
	 * These field initializers run before the constructor body, despite where they are written, so
	 * the constructor can use them.
	 */
	boolean packed = false;
	SelectionTableController tableController = new SelectionTableController();
	ListSelectionModel selectionModel;
	JScrollPane scrollPane = new JScrollPane();
	JTable table = new JTable();
	JButton selectButton = new JButton();
	JButton closeButton = new JButton();
	JButton removeButton = new JButton();
	JPanel buttonPanel = new JPanel();
	   
	/**
	 * The dialog is modal, so setVisible does not return until something hides it; the caller then
	 * reads the result.
	 */
	public DatabaseBase showDialog()
	{
		super.setVisible(true);
		return selected;
	}
   
	/**
	 * The size is read before super.addNotify creates the native window, whose insets are only
	 * known afterwards. The insets are then added once, guarded by packed, so the content area
	 * keeps 400x282; with insets 4, 4, 23, 4 the window becomes 408x309 and is centred.
	 */
	public void addNotify()
	{
      	Dimension size = this.getSize();
        super.addNotify();

        if (packed)
        	return;
        packed = true;
        Insets dialogInsets = getInsets();
        setSize(dialogInsets.left + dialogInsets.right + size.width, dialogInsets.top + dialogInsets.bottom + size.height);
        AppConstants.center(dialogInsets.left + dialogInsets.right + size.width, 
        dialogInsets.top + dialogInsets.bottom + size.height, this);
	}
	   
	void selectItem(ActionEvent e)
	{
        // With single selection, the lowest selected index is the chosen row.
        int selectedIndex = selectionModel.getMinSelectionIndex();
        selected = (DatabaseBase)items.elementAt(selectedIndex);
        super.setVisible(false);
	}
	   
	void removeItem(ActionEvent e)
	{
		// Removes the selected row from the shared Vector and tells the table to reload
		// everything.
		items.removeElementAt(selectionModel.getMinSelectionIndex());
		tableController.fireTableDataChanged();
	}
	   
   	void closeDialog(ActionEvent e)
   	{
        // Clears any earlier choice so showDialog returns null.
        selected = null;
        super.setVisible(false);
	}
	   
}
