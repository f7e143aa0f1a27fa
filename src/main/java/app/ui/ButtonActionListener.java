/*
 * Routes action events from the dialog's buttons to its handler methods by matching the event
 * source, by identity, against the owner's button fields.
 */
package app.ui;

import eb.ButtonKind;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {
    final UserConfigDialog owner;

    ButtonActionListener(UserConfigDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        // The checks are separate ifs rather than else-if, so a source that matched two fields
        // would run both handlers.
        if(source == owner.option0) {
            // The five option buttons share selectOption and are told apart only by the index
            // passed with the event.
            owner.selectOption(event, 0);
        }
        if(source == owner.option1) {
            owner.selectOption(event, 1);
        }
        if(source == owner.option2) {
            owner.selectOption(event, 2);
        }
        if(source == owner.option3) {
            owner.selectOption(event, 3);
        }
        if(source == owner.option4) {
            owner.selectOption(event, 4);
        }
        if(source == owner.browseDbButton) {
            owner.browseDbPath(event);
        }
        if(source == owner.roomBrowseButton) {
            owner.browseRoomPath(event);
        }
        // The two kind buttons reach one handler, with the ButtonKind constant as the only
        // difference.
        if(source == owner.kindButton1) {
            owner.handleKind(ButtonKind.PRIMARY);
        }
        if(source == owner.kindButton2) {
            owner.handleKind(ButtonKind.SECONDARY);
        }
    }
}
