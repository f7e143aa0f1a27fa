/*
 * Shows a modal dialog where the user picks English or French, then stores that locale in the
 * given Lastuser, switches the message bundle and writes the user object to disk. The OK button's
 * listener calls saveAndClose, which applies the locale, calls save and hides the dialog,
 * releasing the caller blocked in setVisible(true).
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import core.Messages;

public class LanguageDialog extends JDialog
{
	Lastuser user;
	boolean sizeAdjusted = false;
	
	JLabel languageLabel = new JLabel();
	JRadioButton englishButton = new JRadioButton("English", AppConstants.englishIcon);
	JRadioButton frenchButton = new JRadioButton("Français", AppConstants.frenchIcon);

	JButton okButton = new JButton();
	JPanel buttonPanel = new JPanel();
	
	ButtonGroup languageGroup = new ButtonGroup ();

public LanguageDialog (JFrame parent, Lastuser user)
{
	super (parent, true);
	
	this.user = user;
	
	// Components are placed with absolute bounds, so the positions below are content-pane pixels.
	getContentPane().setLayout(null);
	
	// This size is treated as the content area; addNotify later grows it by the window insets.
	setSize(425,182);

	setVisible(false);
	
	setTitle (Messages.bundle.get("LANG"));
	
	languageLabel.setText (Messages.bundle.get("SELLANG"));
	getContentPane().add(languageLabel);
	languageLabel.setBounds(10, 24, 410, 24);
	
	getContentPane().add(englishButton);
	englishButton.setBounds(12, 84, 132, 40);

	getContentPane().add(frenchButton);
	frenchButton.setBounds(216, 84, 132, 40);

	// Grouping makes the buttons exclusive and one is selected below, so saveAndClose finds
	// exactly one selected.
	languageGroup.add (englishButton);
	languageGroup.add (frenchButton);
	
	englishButton.setSelectedIcon(AppConstants.englishSelectedIcon);
	frenchButton.setSelectedIcon(AppConstants.frenchSelectedIcon);

	if (user.loc.getLanguage().equals("fr"))
		frenchButton.setSelected (true);
	else
		englishButton.setSelected (true);

	okButton.setText (Messages.bundle.get ("OK"));
	buttonPanel.setBounds (5,144,395,30);
	getContentPane().add (buttonPanel);
	buttonPanel.setLayout (new BoxLayout (buttonPanel, BoxLayout.X_AXIS));
	buttonPanel.add (Box.createHorizontalGlue());
	buttonPanel.add (okButton);
	buttonPanel.add (Box.createHorizontalGlue());
	
	OkButtonListener lsnr = new OkButtonListener (this);
	
	okButton.addActionListener(lsnr);
}

public void setVisible (boolean b) 
{
	super.setVisible(b);
}

public void addNotify () 
{
	// The size is read before super.addNotify creates the native window and makes its insets
	// known. Insets are added only once: with 30 at the top and 8 on the other sides, 425x182
	// becomes 441x220, and the window is centered at that size.
	Dimension size = getSize();
	
	super.addNotify();
	
	if (sizeAdjusted)
		return;
	
	sizeAdjusted = true;
	
	Insets insets = getInsets();
	
	setSize(
		insets.left + insets.right + size.width,
		insets.top + insets.bottom + size.height);
		
	AppConstants.centerWindow(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height, this);
}

void saveAndClose (ActionEvent ev)
{
	if (frenchButton.isSelected ())
		user.loc = Locale.FRENCH;
	
	if (englishButton.isSelected ())
		user.loc = Locale.ENGLISH;
	
	try
	{
		// A failure to switch the bundle is ignored; the chosen locale is still saved.
		Messages.setLocale(user.loc, AppConstants.bundleName, AppConstants.bundleDirectory);
	}
	catch (Exception ex)
	{
	}
    
	// The dialog hides even after an error.
	save(user);

    super.setVisible(false);
}

/** Keeps the user settings, the language and the start's user names, between starts. */
static void save (Lastuser user)
{
	String dir = AppConstants.dataDirectory;

	// Each stream is closed by try-with-resources before the next file is opened. Any failure,
	// including a Lastuser that cannot be serialized, shows the OPFAIL error.
	File file = new File (dir, "user.dat");
    File backupFile = new File (dir, "user0.dat");
	    
    try
    {
    	// Writes user.dat and then an identical user0.dat. If the first write fails, the backup is
    	// not written.
    	try (FileOutputStream fs = new FileOutputStream(file);
    		ObjectOutputStream os = new ObjectOutputStream(fs))
    	{
			os.writeObject (user);
    	}
		
    	try (FileOutputStream fs = new FileOutputStream(backupFile);
    		ObjectOutputStream os = new ObjectOutputStream(fs))
    	{
			os.writeObject (user);
    	}
	}
	catch (Exception ex)
	{
	    Messages.showError(AppConstants.mainFrame, false, "PRODUCT", "OPFAIL", "", "ERROR");
 	}
}
}
