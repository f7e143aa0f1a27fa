/*
 * Calls the form's buttonPressed only for events whose source is the form's button; other events
 * are dropped.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClickListener implements ActionListener {
	final ClickForm owner;

	ClickListener(ClickForm form) {
		owner = form;
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == owner.button)
			owner.buttonPressed(event);
	}
}
