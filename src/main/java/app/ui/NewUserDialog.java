/*
 * A modal dialog that asks for a first and last name and, when built with showOpt, an optional
 * company. Its buttons reach acceptInput and onCancel through ButtonListener. acceptInput hides
 * the dialog only when both names are non-empty, storing them upper-cased and trimmed. A missing
 * name shows an error and leaves the dialog open. cancelled starts true, becomes false only on a
 * successful accept, and onCancel sets it back.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import core.Messages;

public class NewUserDialog extends JDialog 
{
		/**
		 * firstName, lastName and company stay null until OK is pressed. A rejected OK may still
		 * have stored the first name.
		 */
		String firstName = null;
		String lastName = null;
		String company = null;
		boolean cancelled = true;
		boolean sized = false;
    	JLabel firstNameLabel = new JLabel();
    	JTextField firstNameField = new JTextField();
    	JLabel lastNameLabel = new JLabel();
    	JTextField lastNameField = new JTextField();
    	JLabel companyLabel = new JLabel();
    	JTextField companyField = new JTextField();
    	JButton okButton = new JButton();
    	JButton cancelButton = new JButton();
    	JLabel optionalLabel = new JLabel();
	    JPanel buttonPanel = new JPanel();
		
    	public NewUserDialog(JFrame frame, boolean showOpt)
        {    
            super(frame, true);
        	getContentPane().setLayout(null);
            setSize(409,193);
            setVisible(false);
            
            // showOpt chooses the title and whether the company row and the optional-field note
            // are added.
            if(showOpt)
            	setTitle(Messages.texts.get("ADDPHONE"));
            else
            	setTitle(Messages.texts.get("NEWUSER0"));
            firstNameLabel.setText(Messages.texts.get("FNAME"));
            getContentPane().add(firstNameLabel);
            firstNameLabel.setBounds(12,24,96,24);
            getContentPane().add(firstNameField);
            firstNameField.setBounds(120,24,276,24);
            lastNameLabel.setText(Messages.texts.get("LNAME"));
            getContentPane().add(lastNameLabel);
            lastNameLabel.setBounds(12,60,96,24);
        	getContentPane().add(lastNameField);
            lastNameField.setBounds(120,60,276,24);
           
            // The company field exists either way. When it is not added it stays empty, so
            // acceptInput reads an empty company.
            if(showOpt)
            {
	            companyLabel.setText(Messages.texts.get("COMPANY"));
	            getContentPane().add(companyLabel);
	            companyLabel.setBounds(12,96,96,24);
	            getContentPane().add(companyField);
	            companyField.setBounds(120,96,276,24);
	          
	            optionalLabel.setText(Messages.texts.get("OPTTXT"));
	            getContentPane().add(optionalLabel);
	            optionalLabel.setBounds(12,120,108,24);
    		}
            
            okButton.setText(Messages.texts.get("OK"));
            cancelButton.setText(Messages.texts.get("CANCEL"));
    	    // The button panel sits at y 156, below the name rows and below the company row when
    	    // it is present.
    	    buttonPanel.setBounds(5,156,390,30);
    	    getContentPane().add(buttonPanel);
	    	buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
	    	buttonPanel.add(okButton);
	    	buttonPanel.add(Box.createHorizontalGlue());
	    	buttonPanel.add(cancelButton);

	    	ButtonListener listener = new ButtonListener(this);
	    	okButton.addActionListener(listener);
	    	cancelButton.addActionListener(listener);
        }
        
        /**
         * Final and only delegates, so subclasses cannot change how showing and hiding work.
         */
        public final void setVisible(boolean visible)
        {
        	super.setVisible(visible);
        }
        
        /**
         * Pads the stored size with the window insets once, guarded by sized. For example, 409 by
         * 193 with insets of 8, 8, 30 and 8 becomes 425 by 231 before fitDialog is called with the
         * same numbers.
         */
        public final void addNotify()
        {
                Dimension d = getSize();
                super.addNotify();

                if(sized)
                	return;

                sized = true;
                Insets insets = getInsets();
                setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
                AppConstants.fitDialog(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height, this); 
        }
        
        void acceptInput(ActionEvent e) 
        {
            // Each name is checked only for being non-empty, then upper-cased and trimmed; for
            // example " ann " is stored as "ANN".
            firstName = firstNameField.getText();

            if(firstName != null && firstName.length() != 0)
            {
            	firstName = firstName.toUpperCase().trim();
            	lastName = lastNameField.getText();

	            if(lastName != null && lastName.length() != 0)
	            {
	            	lastName = lastName.toUpperCase().trim();
	                // The company is optional and is stored as typed, with no check, upper-casing
	                // or trimming.
	                company = companyField.getText();    

	                // Cleared only here, after both names passed, so the caller sees a completed
	                // entry.
	                cancelled = false;
	                setVisible(false);
	            } 
	            else
	            {
	                // Shows a missing-field error naming the last-name label; returning keeps the
	                // dialog open for correction.
	                Messages.showMessage(null, true, "PRODUCT", "MISFIELD", Messages.texts.get("LNAME"), "ERROR");
	                return;
	            }
            } 
            else
            {
                Messages.showMessage(null, true, "PRODUCT", "MISFIELD", Messages.texts.get("FNAME"), "ERROR");
                return;
            }
        }

        /**
         * Hiding the modal dialog returns control to whoever showed it, with cancelled set to
         * true.
         */
        void onCancel(ActionEvent e)
        {
            cancelled = true;
            setVisible(false);
        }
        
       
    }
