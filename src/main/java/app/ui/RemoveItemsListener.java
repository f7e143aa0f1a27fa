package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates item removal to AppConstants with the window and its model.
 */
class RemoveItemsListener implements ActionListener {
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        AppConstants.removeItems(window, window.model);
    }

    RemoveItemsListener(MainWindow window) {
        super();
        this.window=window;
    }
}
