/*
 * Handles a page button in PageDialog: hides the dialog, then tells its owner window to select the
 * page number the button was built with.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageButtonListener implements ActionListener {
    private final Integer pageNumber;
    final PageDialog dialog;

    public void actionPerformed(ActionEvent evt) {
        dialog.setVisible(false);
        dialog.owner.selectPage(pageNumber);
    }

    PageButtonListener(PageDialog dialog, Integer pageNumber) {
        super();
        this.dialog=dialog;
        this.pageNumber=pageNumber;
    }
}
