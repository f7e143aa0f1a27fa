package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates item editing to UiUtil with the window and its model.
 */
class EditItemsListener implements ActionListener {
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        UiUtil.editItems(window, window.model);
    }

    EditItemsListener(MainWindow win) {
        super();
        window=win;
    }
}
