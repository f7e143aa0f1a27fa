/*
 * Forwards clicks from a MainDialog's open, close and help buttons to onOpen, onClose and onHelp,
 * matching the source by reference; other sources do nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DispatchListener implements ActionListener {
	final MainDialog dialog;

	DispatchListener(MainDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == dialog.openButton)
			dialog.onOpen(e);
		else if (source == dialog.closeButton)
			dialog.onClose(e);
		else if (source == dialog.helpButton)
			dialog.onHelp(e);
	}
}
