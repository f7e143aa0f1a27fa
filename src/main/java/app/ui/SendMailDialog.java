/*
 * Modal dialog that collects a subject and up to five recipients into a MailMessageModel. The
 * constructor lays out every component by absolute bounds. showDialog seeds the model with empty
 * recipients and blocks until OK or Cancel hides the dialog. Each phonebook button opens a
 * TabbedSettings picker and writes the picked contact into its row's labels and into the model.
 * sendMail hides the dialog only when both a To contact and a subject are present, while cancel
 * nulls the model so the caller gets null.
 */
package app.ui;

import java.awt.Component;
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
import javax.swing.border.BevelBorder;

import jc.PanelBorder;

import core.Messages;

public class SendMailDialog extends JDialog
{
	/**
	 * Returned by showDialog; cancel sets it to null.
	 */
	MailMessageModel mailModel = new MailMessageModel();
	/**
	 * Passed to each TabbedSettings picker opened by pickRecipient.
	 */
	String sender;

	public SendMailDialog(JFrame frame, String subject, String sender)
	{
		super(frame, true);
		this.sender = sender;
		this.setTitle(Messages.texts.get("SENDMAILTITLE"));
		this.subject = subject;
		getContentPane().setLayout(null);
		setSize(532,370);
		setVisible(false);
		subjectLabel.setText(Messages.texts.get("MAILSUBJECT"));
		getContentPane().add(subjectLabel);
		String okText;
		subjectLabel.setBounds(12,5,200,20);
		// With no given subject, the user types one in the editable field and the OK button shows
		// the MESBODY text. Otherwise a read-only label shows the subject and the button reads OK.
		if(subject == null || subject.length() == 0){
			subjectField.setBounds(12,28,516,20);
			subjectValue.setVisible(false);
			getContentPane().add(subjectField);
			okText = 	Messages.texts.get("MESBODY"); 
		}
		else{
			subjectValue.setBounds(12,28,516,20);
			subjectValue.setFont(AppConstants.labelFont);
			subjectField.setVisible(false);
			subjectValue.setText(subject);
			// The hidden field still gets the text because sendMail always reads the subject from
			// subjectField.
			subjectField.setText(subject);
			getContentPane().add(subjectValue);
			okText = 	Messages.texts.get("OK"); 
		}
		toLabel.setText(Messages.texts.get("TO"));
		getContentPane().add(toLabel);
		toLabel.setBounds(12,55,60,20);
		// Each recipient row holds a name label, a credential label and a phonebook button; the
		// rows sit 36 pixels apart from y=151 on, below the To row at y=81.
		toPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		toPanel.setBorder(panelBorder);
		toPanel.setLayout(null);
		getContentPane().add(toPanel);
		toPanel.setBounds(12,81,516,30);
		toNameLabel.setText("");
		toPanel.add(toNameLabel);
		toNameLabel.setBounds(12,5,150,20);
		toPhoneLabel.setText("");
		toPanel.add(toPhoneLabel);
		toPhoneLabel.setBounds(192,5,232,20);
		toPhoneBookButton.setText(Messages.texts.get("PHONEBOOK"));
		toPanel.add(toPhoneBookButton);
		toPhoneBookButton.setBounds(408,3,108,24);
		// A single PanelBorder object is shared by all five panels, so this style applies to every
		// row, even though toPanel was given the border earlier.
		panelBorder.setStyle(BevelBorder.LOWERED);
		ccLabel.setText(Messages.texts.get("CCOPY"));
		getContentPane().add(ccLabel);
		ccLabel.setBounds(12,127,120,20);
		ccPanel.setBorder(panelBorder);
		ccPanel.setLayout(null);
		getContentPane().add(ccPanel);
		ccPanel.setBounds(12,151,516,30);
		ccNameLabel.setText("");
		ccPanel.add(ccNameLabel);
		ccNameLabel.setBounds(12,5,150,20);
		ccPhoneLabel.setText("");
		ccPanel.add(ccPhoneLabel);
		ccPhoneLabel.setBounds(192,5,232,20);
		ccPhoneBookButton.setText(Messages.texts.get("PHONEBOOK"));
		ccPanel.add(ccPhoneBookButton);
		ccPhoneBookButton.setBounds(408,3,108,24);
		cc2Panel.setBorder(panelBorder);
		cc2Panel.setLayout(null);
		getContentPane().add(cc2Panel);
		cc2Panel.setBounds(12,187,516,30);
		cc2NameLabel.setText("");
		cc2Panel.add(cc2NameLabel);
		cc2NameLabel.setBounds(12,5,150,20);
		cc2PhoneLabel.setText("");
		cc2Panel.add(cc2PhoneLabel);
		cc2PhoneLabel.setBounds(192,5,232,20);
		cc2PhoneBookButton.setText(Messages.texts.get("PHONEBOOK"));
		cc2Panel.add(cc2PhoneBookButton);
		cc2PhoneBookButton.setBounds(408,3,108,24);
		cc3Panel.setBorder(panelBorder);
		cc3Panel.setLayout(null);
		getContentPane().add(cc3Panel);
		cc3Panel.setBounds(12,223,516,30);
		cc3NameLabel.setText("");
		cc3Panel.add(cc3NameLabel);
		cc3NameLabel.setBounds(12,5,150,20);
		cc3PhoneLabel.setText("");
		cc3Panel.add(cc3PhoneLabel);
		cc3PhoneLabel.setBounds(192,5,232,20);
		cc3PhoneBookButton.setText(Messages.texts.get("PHONEBOOK"));
		cc3Panel.add(cc3PhoneBookButton);
		cc3PhoneBookButton.setBounds(408,3,108,24);
		cc4Panel.setBorder(panelBorder);
		cc4Panel.setLayout(null);
		getContentPane().add(cc4Panel);
		cc4Panel.setBounds(12,259,516,30);
		cc4NameLabel.setText("");
		cc4Panel.add(cc4NameLabel);
		cc4NameLabel.setBounds(12,5,150,20);
		cc4PhoneLabel.setText("");
		cc4Panel.add(cc4PhoneLabel);
		cc4PhoneLabel.setBounds(192,5,232,20);
		cc4PhoneBookButton.setText(Messages.texts.get("PHONEBOOK"));
		cc4Panel.add(cc4PhoneBookButton);
		cc4PhoneBookButton.setBounds(408,3,108,24);
		instructionLabel.setText(Messages.texts.get("INSTRUCTPB"));
		getContentPane().add(instructionLabel);
		instructionLabel.setBounds(12,297,372,20);
		buttonPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		// The glue spaces the two buttons evenly.
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		getContentPane().add(buttonPanel);
		buttonPanel.setBounds(12,323,516,36);
		
		// Glue before, between and after the buttons keeps them evenly spaced across the panel.
		buttonPanel.add(Box.createHorizontalGlue());
		okButton.setText(okText);
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalGlue());
		cancelButton.setText(Messages.texts.get("CANCEL"));
		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createHorizontalGlue());

		// One listener serves all seven buttons and tells them apart by event source.
		SendMailButtonListener listener = new SendMailButtonListener(this);
		okButton.addActionListener(listener);
		cancelButton.addActionListener(listener);
		cc4PhoneBookButton.addActionListener(listener);
		ccPhoneBookButton.addActionListener(listener);
		cc2PhoneBookButton.addActionListener(listener);
		cc3PhoneBookButton.addActionListener(listener);
		toPhoneBookButton.addActionListener(listener);		
	}
		
	boolean packed = false;
   
	/**
	 * Adds one empty primary recipient and four empty copy recipients on every call. It then
	 * blocks in the modal setVisible and returns the model, or null if Cancel was pressed.
	 */
	public MailMessageModel showDialog()
	{
		AuthInfo primaryReceiver = new AuthInfo();
		mailModel.addRecipient(primaryReceiver);
		for(int i = 1; i <= 4; i++){			
			AuthInfo addresses = new AuthInfo();
			mailModel.addCopyRecipient(addresses);
		}
        super.setVisible(true);
		return mailModel;
	}
   
	/**
	 * Same one-time growth by the window insets as in SelectionDialog, here keeping a 532x370
	 * content area, then centres the dialog.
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
   
	JLabel subjectLabel = new JLabel();
	JTextField subjectField = new JTextField();
	JLabel subjectValue = new JLabel();
	String subject;
	JLabel toLabel = new JLabel();
	JPanel toPanel = new JPanel();
	JLabel toNameLabel = new JLabel();
	JLabel toPhoneLabel = new JLabel();
	JButton toPhoneBookButton = new JButton();
	PanelBorder panelBorder = new PanelBorder();
	JLabel instructionLabel = new JLabel();
	JLabel ccLabel = new JLabel();
	JPanel ccPanel = new JPanel();
	JLabel ccNameLabel = new JLabel();
	JLabel ccPhoneLabel = new JLabel();
	JButton ccPhoneBookButton = new JButton();
	JPanel cc2Panel = new JPanel();
	JLabel cc2NameLabel = new JLabel();
	JLabel cc2PhoneLabel = new JLabel();
	JButton cc2PhoneBookButton = new JButton();
	JPanel cc3Panel = new JPanel();
	JLabel cc3NameLabel = new JLabel();
	JLabel cc3PhoneLabel = new JLabel();
	JButton cc3PhoneBookButton = new JButton();
	JPanel cc4Panel = new JPanel();
	JLabel cc4NameLabel = new JLabel();
	JLabel cc4PhoneLabel = new JLabel();
	JButton cc4PhoneBookButton = new JButton();
	JPanel buttonPanel = new JPanel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	   
	/**
	 * Reads getSelection after the picker's setVisible returns. A null selection, or an ix outside
	 * 0 to 4, leaves the labels and the model unchanged.
	 */
	void pickRecipient(int ix)
	{
        TabbedSettings picker = new TabbedSettings(AppConstants.mainFrame, TabbedSettings.PICK_MODE, sender);
        picker.setVisible(true);
        AuthInfo selectedContact = picker.getSelection();
        if (selectedContact == null)
        	return;
    	switch (ix)
    	{
            // The To row uses addRecipient; copy rows 1 to 4 use setRecipient with index ix-1, for
            // example row 3 sets index 2.
            case 0: 
            toNameLabel.setText(selectedContact.getUserName() + " " + selectedContact.getSchema());
        	toPhoneLabel.setText(selectedContact.getCredential());
        	mailModel.addRecipient(selectedContact);
        	break;
        	
            case 1:
            ccNameLabel.setText(selectedContact.getUserName() + " " + selectedContact.getSchema());
        	ccPhoneLabel.setText(selectedContact.getCredential());
        	mailModel.setRecipient(0,selectedContact);
        	break;
            
            case 2:
        	cc2NameLabel.setText(selectedContact.getUserName() + " " + selectedContact.getSchema());
        	cc2PhoneLabel.setText(selectedContact.getCredential());
        	mailModel.setRecipient(1,selectedContact);
        	break;
        	
        	case 3:
        	cc3NameLabel.setText(selectedContact.getUserName() + " " + selectedContact.getSchema());
        	cc3PhoneLabel.setText(selectedContact.getCredential());
        	mailModel.setRecipient(2,selectedContact);
        	break;
        	
        	case 4:
        	cc4NameLabel.setText(selectedContact.getUserName() + " " + selectedContact.getSchema());
        	cc4PhoneLabel.setText(selectedContact.getCredential());
        	mailModel.setRecipient(3,selectedContact);
    	}
	}
	   
	void sendMail(ActionEvent e)
	{
        // The To check uses the credential of the model's sender; if it is missing, an error names
        // the To field and the dialog stays open.
        String contact = mailModel.getSender().getCredential();
        	
        // The subject is read from the field in both layouts, since the constructor copies any
        // given subject into it.
        subject = subjectField.getText();
        if(contact == null || contact.length() <= 0)
        {
            Messages.showMessage(null, true, "PRODUCT", "MISFIELD", Messages.texts.get("TO"), "ERROR");
            return;
        }
        	
        // The model receives the subject only when it is non-empty; otherwise an error names the
        // subject field and the dialog stays open.
        if(subject != null && subject.length() > 0)
          mailModel.setSubject(subject);
        else
      	{
            Messages.showMessage(null, true, "PRODUCT", "MISFIELD", Messages.texts.get("MAILSUBJECT"), "ERROR");
            return;
        }
        // Hiding the dialog lets the blocked showDialog return the filled model.
        super.setVisible(false);
   }
       
   void cancel(ActionEvent e)
   {
        // A null model tells the caller of showDialog that nothing is to be sent.
        mailModel = null;
        super.setVisible(false);
   }
       
       
}
