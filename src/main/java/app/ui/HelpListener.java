package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens a help page: the connection dialog's page, or the one given.
 */
class HelpListener implements ActionListener {

    final String page;

    HelpListener() {
        this("save_con.htm");
    }

    HelpListener(String page) {
        this.page = page;
    }

    public void actionPerformed(ActionEvent evt) {
        AppConstants.openHelp(page);
    }
}
