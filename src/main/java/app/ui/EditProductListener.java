/*
 * Opens the product selected in the product list in an ItemDialog for editing, then clears the
 * selection and disables the edit and remove buttons until a new row is chosen.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import db2.ProductDatabase;

class EditProductListener implements ActionListener {
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        int n=window.productList.getMinSelectionIndex();
        // -1 means no row is selected, so no dialog opens.
        if (n == -1) {
            return;
        }
        ProductDatabase pd=window.model.getProducts().elementAt(n);
        ItemDialog dialog= new ItemDialog(pd, false, window.frame, window.model.getChoices());
        dialog.display();
        window.productList.clearSelection();
        window.editProductButton.setEnabled(false);
        window.removeProductButton.setEnabled(false);
    }

    EditProductListener(MainWindow window) {
        super();
        this.window=window;
    }
}
