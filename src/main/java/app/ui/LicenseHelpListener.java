/*
 * Opens the help page "lister_l.htm" whenever its action fires.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseHelpListener implements ActionListener {
	public void actionPerformed(ActionEvent e)
	{
		AppConstants.showHelp("lister_l.htm");
	}
}
