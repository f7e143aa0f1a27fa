/*
 * Calls the language dialog's saveAndClose when the event comes from its OK button; any other
 * source is ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener 
{
	final LanguageDialog dialog;
	
	OkButtonListener (LanguageDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public void actionPerformed(ActionEvent ev)
	{
		  if (ev.getSource () == dialog.okButton)
		  {
			  dialog.saveAndClose (ev);
			  return;
		  }
	}
}
