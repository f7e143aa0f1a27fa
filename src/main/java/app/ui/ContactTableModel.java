/*
 * Feeds a read-only JTable whose columns, values and widths all depend on the mode given to the
 * constructor. Rows come from contacts first and then from extraContacts, so any index past
 * contacts.size() is shifted into the second vector; only customer mode reads cell values from it.
 * bindSelection ties the model to the table's selection so that valueChanged switches the edit,
 * delete and add buttons, and suppressNextSelection makes the next selection event clear
 * everything instead. configureColumns sets widths by header text and returns the table inside a
 * scroll pane.
 */
package app.ui;

import app.common.DbState;

import rowset.CustomerRecord;

import java.sql.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import dbadapter.DatabaseAdapter;

import core.Messages;

import wrapper.Supplier;

import app.product.ProductBase;

import app.database.AbstractDatabaseConnection;

public class ContactTableModel extends AbstractTableModel implements ListSelectionListener
{
	/**
	 * Must be set before removeRow, getContact or getValueAt is called; only getRowCount treats
	 * null as empty.
	 */
	Vector contacts = null;
	/**
	 * Rows listed after contacts; setExtraContacts also sets readOnly, which in customer mode
	 * keeps the delete button off for these rows.
	 */
	Vector extraContacts = null;

	ListSelectionModel selectionModel = null;
	JButton firstButton;
	JButton secondButton;
	JButton thirdButton;
	boolean readOnly = false;
	
	public static int MODE_CUSTOMER = 0;
	public static int MODE_SUPPLIER = 1;
	public static int MODE_USER = 2;
	public static int MODE_RECORD = 3;
	public static int MODE_DATABASE = 4;
	
	/**
	 * Header texts also serve as the identifiers configureColumns looks up, so changing a key here
	 * means changing it there. Modes other than customer and record use the first getColumnCount
	 * entries, so supplier and database show NB, FNAME and LNAME.
	 */
	final String[] defaultColumns = {Messages.bundle.get ("NB"), Messages.bundle.get("FNAME"), Messages.bundle.get("LNAME"), Messages.bundle.get("ATTRIBUT")};
	final String[] recordColumns = {Messages.bundle.get ("FNAME"), Messages.bundle.get("LNAME"), Messages.bundle.get("EMAIL"), Messages.bundle.get("TELEPHON1"), Messages.bundle.get("TELEPHON2")};
	final String[] contactColumns = {Messages.bundle.get ("NB"), Messages.bundle.get("ATTRIBUT"), Messages.bundle.get("FNAME"), Messages.bundle.get("LNAME"), Messages.bundle.get("DATE")};

	/**
	 * One-shot flag set by suppressNextSelection and cleared by the next valueChanged call.
	 */
	boolean suppressSelection;
	int mode;

public ContactTableModel(int mode)
{
	super ();
	
	this.mode = mode;
	
	suppressSelection = false;
}

public void setContacts (Vector contacts)
{
	this.contacts = contacts;
}

public void setExtraContacts (Vector extraContacts, boolean readOnly)
{
	this.readOnly = readOnly;
	this.extraContacts = extraContacts;
}

/**
 * Uses the same split as getContact: with three contacts, index 4 removes extraContacts element 1.
 * No table event is fired here, so the caller has to notify the table.
 */
public void removeRow (int index)
{
	if ((index+1) > contacts.size())
		extraContacts.removeElementAt(index-contacts.size());
	else
		contacts.removeElementAt(index);
}

public AbstractDatabaseConnection getContact (int index)
{
	AbstractDatabaseConnection result;
	
	if ((index+1) > contacts.size())
		result = (AbstractDatabaseConnection) extraContacts.elementAt(index-contacts.size());
	else
		result = (AbstractDatabaseConnection) contacts.elementAt(index);
	
	return result;
}

public void suppressNextSelection ()
{
	suppressSelection = true;
}

/**
 * Single selection makes getMaxSelectionIndex in valueChanged the one selected row. The edit and
 * delete buttons must be non-null; the add button may be null.
 */
public void bindSelection (ListSelectionModel selectionModel, JButton editButton, JButton delButton, JButton addButton)
{
	this.firstButton = editButton;
	this.secondButton = delButton;
	this.thirdButton = addButton;
	this.selectionModel = selectionModel;
	this.selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	this.selectionModel.addListSelectionListener(this);
}

public void valueChanged (ListSelectionEvent ev)
{
    if (suppressSelection == true)
    {
    	// The flag is reset before clearSelection because clearing a non-empty selection can fire
    	// a nested event into this method, which runs the normal path; the buttons are disabled
    	// after it so they end up off.
    	suppressSelection = false;
    	
    	this.selectionModel.clearSelection();

    	firstButton.setEnabled(false);
    	secondButton.setEnabled(false);
    	
    	if (thirdButton != null)
    		thirdButton.setEnabled(false);
    	
    	return;
    }
    	
    if (thirdButton != null)
    	thirdButton.setEnabled(true);
    
    firstButton.setEnabled(true);
    
    // Outside customer mode every other selection event enables the delete button.
    if (mode == MODE_CUSTOMER)
    {
    	int ix = selectionModel.getMaxSelectionIndex();
    	
		// -1 means nothing is selected: edit and add are enabled, while delete keeps its previous
		// state.
		if (ix == -1)
			return;
		
	    // With three contacts, row index 3 is the first extra row.
	    if ((ix+1) > contacts.size())
	    {
	    	if (readOnly)
	    		secondButton.setEnabled(false);
	    	else
	    		secondButton.setEnabled(true);
	    	return;
	    }
	    AbstractDatabaseConnection conn = (AbstractDatabaseConnection) contacts.elementAt(ix);
	    
        // Connections whose driver class is exactly "A" keep the delete button off.
        if (conn.getDriverClass().equals("A"))
        {
        	secondButton.setEnabled(false);
        	return;
        }
    }

    secondButton.setEnabled(true);
}

 /**
  * Samples row 0 for each column's class, so a row 0 must exist; a null there, or the customer
  * date column, is reported as String.
  */
 public Class getColumnClass (int c) 
 {
    if (getValueAt (0, c) == null)
    	return " ".getClass ();
    
    if (mode == MODE_CUSTOMER && c >= 4)
    	return " ".getClass ();
    
    return getValueAt (0, c).getClass ();
    
 }

/**
 * Each count must fit the header array getColumnName picks: user 4, supplier and database 3,
 * record and customer 5, any other mode 1.
 */
public int getColumnCount ()
{
	if (mode == MODE_USER)
		return 4;
	
	if (mode == MODE_SUPPLIER || mode == MODE_DATABASE)
		return 3;
	
	if (mode == MODE_RECORD || mode == MODE_CUSTOMER)
		return 5;
	else
		return 1;
}

public String getColumnName (int col)
{
	if (mode == MODE_CUSTOMER)
		return contactColumns[col];
	
	if (mode != MODE_RECORD)
		return defaultColumns[col];
	
	return recordColumns[col];
}

public int getRowCount ()
{
	int r1, r2;
	
	// Null vectors count as zero rows, so an unset model shows an empty table.
	if (contacts == null)
		r1 = 0;
    else
		r1 = contacts.size();
	
	if (extraContacts == null)
	{
		r2 = 0;
	}
    else
		r2 = extraContacts.size ();
	
	return (r1 + r2);
}

/**
 * Column 0 is the 1-based row number in every mode except record. Unmatched columns, and record
 * cells whose field is null, fall through to three spaces.
 */
public Object getValueAt (int row,int col) 
{
	if (mode == MODE_CUSTOMER)
	{
		AbstractDatabaseConnection record;
			
		// With four contacts, row 5 reads extraContacts element 1.
		if (row < contacts.size())
			record = (AbstractDatabaseConnection) contacts.elementAt(row);
		else
			record = (AbstractDatabaseConnection) extraContacts.elementAt(row - contacts.size());
		
	    switch (col) 
	    {
	       case 0:
	          return new Integer (row+1);
	
	       case 1:
	          return record.getPortNumber ();

	       case 2:
	           return record.getPassword ();

	       case 3:
	           return record.getHostName ();
	           
	       case 4:
	    	   Date val = record.getLastUpdate ();
	    	   
	    	   // Dates on or before DbState.epochDate show a single space instead of a date.
	    	   if (val.compareTo(DbState.epochDate) <= 0)
	    		   return " ";
	    	   
	           return val.toString ();
	    }
	    
    	return "   ";
	}
	
	if (mode == MODE_SUPPLIER)
	{
		// Supplier, database, user and record modes read only from contacts.
		Supplier contact = (Supplier) contacts.elementAt(row);
		
	    switch (col) 
	    {
	       case 0:
	          return new Integer (row+1);

	       case 1:
	          return contact.getName ();

	       case 2:
	          return contact.getCode ();
	    }
	}
	else if (mode == MODE_DATABASE)
	{
		DatabaseAdapter record = (DatabaseAdapter) contacts.elementAt(row);
		
	    switch (col) 
	    {
	       case 0:
	          return new Integer (row+1);

	       case 1:
	          return record.getHost ();

	       case 2:
	          return record.getPassword();
	    }
	}
	else if (mode == MODE_USER)
	{
		ProductBase record = (ProductBase) contacts.elementAt(row);
		
	    switch (col) 
	    {
	       case 0:
	          return new Integer (row+1);
	
	       case 1:
	          return record.getField09 ();

	       case 2:
	           return record.getField21 ();

	       case 3:
	       {
	    	   	// A count of exactly 1 shows the ADM label; any other count, including 0, shows
	    	   	// NOR.
	    	   	int count = record.getCount();
	    	   	
	    	   	if (count == 1)
	    	   		return Messages.bundle.get ("ADM");
	    	   	else
	    	   		return Messages.bundle.get ("NOR");
	       }
	    }
	}
	else if (mode == MODE_RECORD)
	{
		CustomerRecord record = (CustomerRecord) contacts.elementAt(row);
		
	    switch (col) 
	    {
	       case 0:
	          return record.getId();
	
	       case 1:
	          return record.getName();

	       case 2:
				if (record.getEmail() != null)
					return record.getEmail();
				break;
	       
	       case 3:
				if (record.getPhone() != null)
					return record.getPhone();
				break;
	       
	       case 4:
				if (record.getAddress() != null)
					return record.getAddress();
				break;
	    }
	}

	return "   ";
}

public boolean isCellEditable (int row,int col)
{
	return false;
}

/**
 * getColumn matches header text against the column identifiers and throws IllegalArgumentException
 * for a missing one, so each branch lists only its own mode's headers. The caller adds the
 * returned scroll pane to its layout in place of the table.
 */
public JScrollPane configureColumns (JTable table)
{
	// The last column absorbs any change in table width, so the preferred widths below hold for
	// the other columns.
	table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

	if (mode == MODE_CUSTOMER)
	{
       table.getColumn (Messages.bundle.get ("NB")).setPreferredWidth (35);
       table.getColumn (Messages.bundle.get ("ATTRIBUT")).setPreferredWidth (167);
       table.getColumn (Messages.bundle.get ("FNAME")).setPreferredWidth (120);
       table.getColumn (Messages.bundle.get ("LNAME")).setPreferredWidth (160);
       table.getColumn (Messages.bundle.get ("DATE")).setPreferredWidth (80);
	}
	else if (mode == MODE_USER)
	{
       table.getColumn (Messages.bundle.get ("NB")).setPreferredWidth (35);
       table.getColumn (Messages.bundle.get ("FNAME")).setPreferredWidth (130);
       table.getColumn (Messages.bundle.get ("LNAME")).setPreferredWidth (190);
       table.getColumn (Messages.bundle.get ("ATTRIBUT")).setPreferredWidth (215);
	}
	else if (mode == MODE_SUPPLIER)
	{
       table.getColumn (Messages.bundle.get ("NB")).setPreferredWidth (35);
       table.getColumn (Messages.bundle.get ("FNAME")).setPreferredWidth (190);
       table.getColumn (Messages.bundle.get ("LNAME")).setPreferredWidth (335);
	}
	else if (mode == MODE_DATABASE)
	{
       table.getColumn (Messages.bundle.get ("NB")).setPreferredWidth (35);
       table.getColumn (Messages.bundle.get ("FNAME")).setPreferredWidth (163);
       table.getColumn (Messages.bundle.get ("LNAME")).setPreferredWidth (240);
	}
	else if (mode == MODE_RECORD)
	{
       table.getColumn (Messages.bundle.get ("FNAME")).setPreferredWidth (98);
       table.getColumn (Messages.bundle.get ("LNAME")).setPreferredWidth (115);
       table.getColumn (Messages.bundle.get ("EMAIL")).setPreferredWidth (160);
       table.getColumn (Messages.bundle.get ("TELEPHON1")).setPreferredWidth (105);
       table.getColumn (Messages.bundle.get ("TELEPHON2")).setPreferredWidth (105);
	}

	JScrollPane scrollPane = new JScrollPane ();
	
	scrollPane.setOpaque (true);
	scrollPane.getViewport().add (table);

	return scrollPane;
}

}
