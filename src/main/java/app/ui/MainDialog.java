/*
 * Asks one yes-or-no question in a modal dialog: showDialog blocks in setVisible until the dialog
 * is hidden, then reports the flag that onOpen and onClose set.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import core.Messages;

/**
 * Modal question with Open, Close and Help. showDialog returns true after Open.
 */
public class MainDialog extends JDialog
{
	/**
	 * Reset by onClose, so a dialog shown again after Close answers false; closing the window
	 * otherwise keeps the last value.
	 */
	boolean opened;
	JButton openButton = new JButton(Messages.texts.get("OK"));
	JButton closeButton = new JButton(Messages.texts.get("CLOSEW"));
	JButton helpButton = new JButton(Messages.texts.get("HELP"));

	public MainDialog(JFrame frame, String title, String text)
	{
		super(frame, title, true);
		getContentPane().add(new JLabel(text), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		// The three buttons share one DispatchListener built on this dialog.
		DispatchListener listener = new DispatchListener(this);
		JButton[] all = {openButton, closeButton, helpButton};
		for (int i = 0; i < all.length; i++)
		{
			buttons.add(all[i]);
			all[i].addActionListener(listener);
		}
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		AppConstants.centerWindow(getWidth(), getHeight(), this);
	}

	public boolean showDialog()
	{
		setVisible(true);
		return opened;
	}

	void onOpen(ActionEvent e)
	{
		opened = true;
		setVisible(false);
	}

	void onClose(ActionEvent e)
	{
		opened = false;
		setVisible(false);
	}

	void onHelp(ActionEvent e)
	{
		// Help leaves the dialog open.
		AppConstants.openHelp("general_.htm");
	}
}
