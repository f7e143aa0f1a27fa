/*
 * Passes each action event to the owning form's handler for whichever of its three buttons is the
 * source, compared by identity; other sources are ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonRouter implements ActionListener {
	final ButtonForm owner;

	ButtonRouter(ButtonForm form) {
		owner = form;
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == owner.firstButton)
			owner.firstButtonPressed(event);
		else if (source == owner.secondButton)
			owner.secondButtonPressed(event);
		else if (source == owner.thirdButton)
			owner.thirdButtonPressed(event);

	}
}
