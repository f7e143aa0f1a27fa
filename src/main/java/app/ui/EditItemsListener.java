package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates item editing to AppConstants with the window and its model.
 */
class EditItemsListener implements ActionListener {
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        AppConstants.editItems(window, window.model);
    }

    EditItemsListener(MainWindow win) {
        super();
        window=win;
    }
}
