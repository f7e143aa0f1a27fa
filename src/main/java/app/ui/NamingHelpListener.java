/*
 * Opens the help page "naming_i.htm" whenever its action fires, whatever the source.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NamingHelpListener implements ActionListener {
	public void actionPerformed(ActionEvent e)
	{
		AppConstants.showHelp("naming_i.htm");
	}
}
