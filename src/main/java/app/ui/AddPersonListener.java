/*
 * Handles the add-person action: shows a dialog, and unless it was cancelled, adds the entered
 * person to the model's connections and reloads the search results list from them.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddPersonListener implements ActionListener {
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        AddPersonDialog dialog= new AddPersonDialog(AppConstants.mainFrame, false,
            "ADDPERS");
        dialog.show();
        if (!dialog.cancelled) {
            window.model.addConnection(dialog.getPerson());
            window.searchResults.setItems(window.model.getConnections());
        }
        // The dialog is disposed whether or not it was cancelled.
        dialog.dispose();
    }

    AddPersonListener(MainWindow window) {
        super();
        this.window=window;
    }
}
