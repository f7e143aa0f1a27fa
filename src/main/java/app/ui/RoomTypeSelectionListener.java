/*
 * Turns the room-type list selection into the dialog's roomType code and shows or hides the room
 * path controls to match.
 */
package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import core.Messages;

class RoomTypeSelectionListener implements ListSelectionListener {
    final UserConfigDialog owner;

    public void valueChanged(ListSelectionEvent event) {
        int i = owner.roomTypeList.getSelectionModel().getMinSelectionIndex();
        // Row 1 gives "7" and hides the browse button, label and path field. Rows 2 and 3 give "8"
        // and "9". Any other index, including no selection, gives "1". All three of those show the
        // controls.
        if(i == 1) {
            owner.roomBrowseButton.setVisible(false);
            owner.roomPathLabel.setVisible(false);
            owner.roomPathField.setVisible(false);
            owner.roomType = "7";
        } else if(i == 2) {
            owner.roomBrowseButton.setVisible(true);
            owner.roomPathLabel.setVisible(true);
            owner.roomPathField.setVisible(true);
            owner.roomType = "8";
            // Type "8" cannot be combined with access code "f". A warning is shown, and access
            // falls back to row 0 and "p", which is the same rule LockSelectionListener applies
            // from the other side.
            if(owner.accessCode == "f") {
                Messages.showMessage(AppConstants.mainFrame, true, "PRODUCT", "ACCNOTCOMP", "", "WARNING");
                owner.accessList.setSelectedIndex(0);
                owner.accessCode = "p";
            }
        } else if(i == 3) {
            owner.roomBrowseButton.setVisible(true);
            owner.roomPathLabel.setVisible(true);
            owner.roomPathField.setVisible(true);
            owner.roomType = "9";
        } else {
            owner.roomBrowseButton.setVisible(true);
            owner.roomPathLabel.setVisible(true);
            owner.roomPathField.setVisible(true);
            owner.roomType = "1";
        }
    }

    RoomTypeSelectionListener(UserConfigDialog owner) {
        this.owner = owner;
    }
}
