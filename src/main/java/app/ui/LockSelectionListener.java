/*
 * Keeps the dialog's accessCode in step with its access list. Row 1 gives "f", and any other row
 * or no selection gives "p".
 */
package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import core.Messages;

class LockSelectionListener implements ListSelectionListener {
    final UserConfigDialog owner;

    public void valueChanged(ListSelectionEvent event) {
        if(owner.accessList.getSelectionModel().getMinSelectionIndex() == 1) {
            // Row 1 is refused while roomType holds the "8" literal assigned by
            // RoomTypeSelectionListener. A warning is shown and the code stays "p".
            if(owner.roomType == "8") {
                Messages.showMessage(AppConstants.mainFrame, true, "PRODUCT", "ACCNOTCOMP", "", "WARNING");
                owner.accessCode = "p";
                // Selecting row 0 fires this listener again, and that call takes the else branch,
                // which sets "p" once more.
                owner.accessList.setSelectedIndex(0);
            } else {
                owner.accessCode = "f";
            }
        } else {
            owner.accessCode = "p";
        }
    }

    LockSelectionListener(UserConfigDialog owner) {
        this.owner = owner;
    }
}
