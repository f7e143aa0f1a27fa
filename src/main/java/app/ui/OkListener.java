/*
 * Calls accept on the PasswordDialog only when the event comes from that dialog's OK button.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener
{
	final PasswordDialog dialog;
	
	OkListener(PasswordDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == dialog.okButton)
			dialog.accept();
	}
}
