/*
 * Sets the dialog's modeFlag to 1 when row 1 of its mode list is selected, and to 0 otherwise.
 * savePage copies the flag into the user configuration.
 */
package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ModeSelectionListener implements ListSelectionListener {
    final UserConfigDialog owner;

    public void valueChanged(ListSelectionEvent event) {
        if(owner.modeList.getSelectionModel().getMinSelectionIndex() == 1) {
            owner.modeFlag = 1;
        } else {
            owner.modeFlag = 0;
        }
    }

    ModeSelectionListener(UserConfigDialog owner) {
        this.owner = owner;
    }
}
