/*
 * A modal dialog that prompts for a password. The OK button reaches accept through OkListener.
 * accept copies the typed characters into password and hides the dialog, and getPassword returns
 * that value afterwards. The size is padded by the window insets both in the first addNotify and
 * in fitSize, which setVisible calls before each show.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;

import core.Messages;

public class PasswordDialog extends JDialog 
{
	JLabel promptLabel = new JLabel();
	JLabel passwordLabel = new JLabel();
	JPasswordField passwordField = new JPasswordField();
	JButton okButton = new JButton();
	JPanel buttonPanel = new JPanel();
	boolean sized = false; // blocks sizing
	String password; // recent password

	public PasswordDialog(JFrame frame)
	{
		super(frame, true);
		// Null layout: every component is placed by absolute bounds within the 400 by 123 size set
		// next.
		getContentPane().setLayout(null);
		setSize(400,123);
		setVisible(false);
		promptLabel.setHorizontalAlignment(SwingConstants.CENTER);
		promptLabel.setText(Messages.texts.get("PSWENTER"));
		getContentPane().add(promptLabel);
		promptLabel.setBounds(12,12,385,24);
		getContentPane().add(passwordLabel);
		passwordLabel.setBounds(12,48,124,24);
		getContentPane().add(passwordField);
		passwordField.setBounds(140,48,192,24);
		buttonPanel.setBounds(5,84,350,30);
		getContentPane().add(buttonPanel);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalGlue());
		setVisible(false); // initially
		passwordLabel.setText(Messages.texts.get("PASSWORD"));
		passwordLabel.setFont(AppConstants.LABEL_FONT);
		okButton.setText(Messages.texts.get("OK"));
		okButton.addActionListener(new OkListener(this)); 
		addWindowListener(new WindowCloseListener(this));
	}

	/**
	 * Showing first calls fitSize to pad the size by the insets; hiding skips it.
	 */
	public void setVisible(boolean visible)
	{
		if(visible)
			fitSize();
		super.setVisible(visible);
	}

	/**
	 * Null until accept has run once.
	 */
	public final String getPassword()
	{
		return password;
	}
	
    public void addNotify()
    {
        // Reads the size before the peer exists, then adds the insets known after super.addNotify.
        // For example, 400 by 123 with insets of 8, 8, 30 and 8 becomes 416 by 161.
        Dimension d = getSize();
        super.addNotify();

    	if(sized)
            return;

        sized = true;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        AppConstants.fitDialog(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height, this); 
    }
		
    /**
     * Unlike addNotify, this has no sized guard and pads whatever the current size is each time it
     * runs.
     */
    public void fitSize()
    {
        Dimension d = getSize();
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        AppConstants.fitDialog(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height, this);  	
    }

    public void accept()
    {
    	// getPassword returns a char array, and copyValueOf builds a String from it. The field's
    	// text is left in place.
    	password = String.copyValueOf(passwordField.getPassword());
		super.setVisible(false);
		sized = false; // allow resizing in addNotify() again
    }
}
