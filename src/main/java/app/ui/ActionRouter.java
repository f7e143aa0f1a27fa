/*
 * Dispatches action events to one of the four press handlers on the owning form, chosen by
 * comparing the event source by identity with the form's button fields; events from any other
 * source are ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRouter
        implements ActionListener {
    final ActionForm owner;

    ActionRouter(ActionForm form) {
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
        else if (source == owner.fourthButton)
            owner.fourthButtonPressed(event);

    }
}
