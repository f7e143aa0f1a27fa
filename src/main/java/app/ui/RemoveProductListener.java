/*
 * Removes the product selected in the product list from the model, refreshes the task table, then
 * clears the selection and disables the edit and remove buttons; nothing happens when no row is
 * selected.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import db2.ProductDatabase;

class RemoveProductListener implements ActionListener {
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        int n=window.productList.getMinSelectionIndex();
        if (n == -1) {
            return;
        }
        ProductDatabase pd=window.model.getProducts().elementAt(n);
        window.model.removeProduct(pd);
        window.taskModel.fireTableDataChanged();
        window.productList.clearSelection();
        window.editProductButton.setEnabled(false);
        window.removeProductButton.setEnabled(false);
    }

    RemoveProductListener(MainWindow window) {
        super();
        this.window=window;
    }
}
