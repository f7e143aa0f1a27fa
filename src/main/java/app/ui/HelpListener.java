package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the general help page.
 */
class HelpListener implements ActionListener {

    public void actionPerformed(ActionEvent evt) {
        UiUtil.openHelp("general_.htm");
    }
}
