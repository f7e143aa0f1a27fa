/*
 * A modal dialog that lists license records a page at a time. loadLicenses loads the first page
 * through DbState.queryBackend, onNext loads the following page, and both pass the records to
 * fillTable. fillTable parses each record's name into a ContactDetails row, adds phone and email
 * from the backend, and hands the rows to the LicenseTableModel. The next button stays enabled
 * only while the last load returned a full page of DbState.maxRows.
 */
package app.ui;

import app.common.DbState;

import productdb.AbstractDbProduct;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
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

public class LicenseDialog extends JDialog 
{
    Vector licenses;
    LicenseTableModel tableModel;
    ListSelectionModel selectionModel;
    JScrollPane scrollPane;
	JTable table = new JTable();
	JButton okButton = new JButton();
	JButton nextButton = new JButton();
    JPanel buttonPanel = new JPanel();
    /**
     * Set by the first addNotify so the insets are added to the size only once.
     */
    boolean sized = false;


	public LicenseDialog(JFrame frame)
	{
        super(frame, true);
		
        tableModel = new LicenseTableModel();
    	setTitle(Messages.texts.get("LISTLICENSE"));
        okButton.setText(Messages.texts.get("OK"));
        nextButton.setText(Messages.texts.get("NEXT"));
        // With no layout manager every child is placed by absolute bounds inside the 630 by 305
        // size set next.
        getContentPane().setLayout(null);
        setSize(630, 305);
        setVisible(false);

        table.setModel(tableModel);
        
        // configureTable supplies the scroll pane, which is then placed and given the table as its
        // view.
        scrollPane = tableModel.configureTable(table);
        selectionModel = table.getSelectionModel();

        getContentPane().add(scrollPane);
        scrollPane.setBounds(5, 5, 610, 240);
        scrollPane.getViewport().add(table);

        buttonPanel.setBounds(5,260,610,30);
        getContentPane().add(buttonPanel);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(nextButton);
		buttonPanel.add(Box.createHorizontalGlue());
		AbstractButton helpBtn = new JButton(Messages.texts.get("HELP"));
		buttonPanel.add(helpBtn);
		buttonPanel.add(Box.createHorizontalGlue());
		// The help button has its own listener, which opens "lister_l.htm", and is not routed
		// through LicenseButtonListener.
		helpBtn.addActionListener(new HelpListener("lister_l.htm"));
		okButton.setEnabled(true);
		
		// One listener serves both buttons and tells them apart by event source.
		LicenseButtonListener lic = new LicenseButtonListener(this);
		okButton.addActionListener(lic);
		nextButton.addActionListener(lic);
	}

    public void loadLicenses()
    {
		int recordCount = 0;
    	
    	// onNext clears and refills this same vector, so loadLicenses has to run before onNext.
    	licenses = new Vector();
   		// Returns the number of records loaded. For example, with maxRows 50, a count of 50 keeps
   		// next enabled, while 37 disables it.
   		recordCount = DbState.queryBackend.loadRecords(licenses, NameParser.SEARCH_KEY, DbState.maxRows);
		// fewer records than a full page: nothing left to load
		if(recordCount < DbState.maxRows)
			nextButton.setEnabled(false);
		else
       		nextButton.setEnabled(true);
    	fillTable(licenses);
    }
    
	private void fillTable(Vector licenses)
	{
    	int recCount = licenses.size();
    	
    	{
    		Vector rows = new Vector();
		
			// With no records, a single default ContactDetails row is shown instead of an empty
			// table.
			if (recCount > 0)
			{
				// One parser is reused for every record; parse is called on each name before that
				// record's getters are read.
				NameParser parser = new NameParser();
   		
				for (int i=0; i<recCount; i++)
				{
					AbstractDbProduct rec = (AbstractDbProduct)licenses.elementAt(i);
					String name = rec.getName();
					String dep = rec.getDatabase();
					parser.parse(name);
					ContactDetails lic = new ContactDetails();
		
					lic.setName(name);
					lic.setDescription(parser.getDescription());
					lic.setSurname(parser.getSurname());
					// String.valueOf turns the parsed value into text. For the email below, a null
					// value becomes the text "null".
					lic.setTelephone2("".concat(String.valueOf(parser.getTelephone2())));
					// Phone and email are looked up by the record's database value, not taken from
					// the parsed name.
					String phone = DbState.queryBackend.getFieldValue(dep, NameParser.TELEPHONE_KEY);
					lic.setTelephone1(phone);
					String mail = DbState.queryBackend.getFieldValue(dep, NameParser.EMAIL_KEY);
					lic.setEmail("".concat(String.valueOf(mail)));
	            
					rows.add(lic);
				}
				tableModel.setRows(rows);
			}
			else // no records found
			{
				ContactDetails lic = new ContactDetails();
				rows.add(lic);
				tableModel.setRows(rows);
			}
    	}
    	
        // Revalidates and repaints so the replaced rows appear.
        table.validate();
        scrollPane.repaint();
	}
	
	public void showDialog()
	{
		// The dialog is modal, so this call blocks until the dialog is hidden; prepare and display
		// run only after that.
		super.setVisible(true);
		
        // if Dialog is displayed, make query
		DbState.queryBackend.prepare();
        DbState.recordStore.display(); 
	}

    public void addNotify()
    {
        // The size is read before the peer exists. After super.addNotify the insets are known and
        // are added to it. For example, 630 by 305 with insets of 8 left, 8 right, 30 top and 8
        // bottom becomes 646 by 343.
        Dimension d = getSize();
        super.addNotify();

    	if(sized)
            return;

        sized = true;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        AppConstants.fitDialog(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height, this); 
    }

	void hideDialog(ActionEvent e)
	{
		super.setVisible(false);
	}
	
	void onNext(ActionEvent e)
	{
    	int recordCount;

    	// Drops the previous page's records; loadNext fills the vector with the next page, and its
    	// count sets the next button the same way loadLicenses does.
    	licenses.removeAllElements();
   		recordCount = DbState.queryBackend.loadNext(licenses);
		if(recordCount < DbState.maxRows)
			nextButton.setEnabled(false);
		else
       		nextButton.setEnabled(true);
    	fillTable(licenses);
	}

}
