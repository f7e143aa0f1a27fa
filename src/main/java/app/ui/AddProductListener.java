/*
 * Handles the add-product action by editing a ProductDatabase from ProductDatabase.create() in an
 * ItemDialog. On confirmation it asks the model to store it, and only if that succeeds it saves
 * the dialog's changes and refreshes the task table.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import core.Messages;

import db2.ProductDatabase;

class AddProductListener implements ActionListener {
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        ProductDatabase pd=ProductDatabase.create();
        ItemDialog dialog= new ItemDialog(pd, true, window.frame, window.model.getChoices());
        dialog.display();
        if (dialog.confirmed) {
            if (window.model.updateProduct(pd)) {
                dialog.saveChanges();
                window.taskModel.fireTableDataChanged();
            } else {
                Messages.showMessage(null, true, "PRODUCT", "OPFAIL", "", "ERROR");
            }
        }
    }

    AddProductListener(MainWindow window) {
        super();
        this.window=window;
    }
}
