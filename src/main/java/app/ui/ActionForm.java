/*
 * Shows a blocking dialog with a message and four buttons and reports which button ended it.
 * showDialog clears the result and blocks while the modal window is shown. A shared router
 * receives every button's event, and press stores the button's number and hides the window, which
 * lets showDialog return it.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal form with a text and four numbered buttons. showDialog returns the number of the button
 * pressed, 1 to 4, or 0 when the window is closed.
 */
public class ActionForm extends JDialog
{
	int pressed;
	JButton firstButton;
	JButton secondButton;
	JButton thirdButton;
	JButton fourthButton;

	public ActionForm(JFrame frame, String title, String text, String first, String second, String third, String fourth)
	{
		// true makes the dialog modal, so setVisible(true) in showDialog does not return until the
		// window is hidden.
		super(frame, title, true);
		firstButton = new JButton(first);
		secondButton = new JButton(second);
		thirdButton = new JButton(third);
		fourthButton = new JButton(fourth);
		getContentPane().add(new JLabel(text), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		ActionRouter router = new ActionRouter(this);
		JButton[] all = {firstButton, secondButton, thirdButton, fourthButton};
		for (int i = 0; i < all.length; i++)
		{
			buttons.add(all[i]);
			all[i].addActionListener(router);
		}
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		AppConstants.centerWindow(getWidth(), getHeight(), this);
	}

	public int showDialog()
	{
		// Cleared on each call, so closing the window without a button yields 0 even after an
		// earlier press.
		pressed = 0;
		setVisible(true);
		return pressed;
	}

	void press(int number)
	{
		pressed = number;
		setVisible(false);
	}

	void firstButtonPressed(ActionEvent e)
	{
		press(1);
	}

	void secondButtonPressed(ActionEvent e)
	{
		press(2);
	}

	void thirdButtonPressed(ActionEvent e)
	{
		press(3);
	}

	void fourthButtonPressed(ActionEvent e)
	{
		press(4);
	}
}
