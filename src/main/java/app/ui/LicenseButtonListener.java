/*
 * Sends clicks from a LicenseDialog's OK button to hideDialog and from its next button to onNext,
 * matching the source by reference.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseButtonListener implements ActionListener
{
	final LicenseDialog dialog;
	
	LicenseButtonListener(LicenseDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		
		if(source == dialog.okButton)
			dialog.hideDialog(e);
		if(source == dialog.nextButton)
			dialog.onNext(e);
	}
}
