package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
	final PasswordDialog dialog;
	
	WindowCloseListener(PasswordDialog dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * Closing the window counts as OK, so whatever is typed is stored as the password.
	 */
	public void windowClosing(WindowEvent e)
	{
		Object source = e.getSource();
		
		if(source == dialog)		
			dialog.accept();
	}
}
