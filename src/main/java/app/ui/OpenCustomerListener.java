/*
 * Opens the selected connection as a customer: copies its password and host name, upper-cased,
 * into a new CustomerRecord and shows an ActionPanel in open mode. Afterwards it clears the
 * selection, disables the open and delete buttons and repaints the search tab. Nothing happens
 * when no row is selected.
 */
package app.ui;

import rowset.CustomerRecord;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.database.AbstractDatabaseConnection;

class OpenCustomerListener implements ActionListener {
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        int n=window.connectionList.getMinSelectionIndex();
        if (n == -1) {
            return;
        }
        CustomerRecord customer=CustomerRecord.create();
        AbstractDatabaseConnection ad=window.model.getConnections().elementAt(n);
        customer.setPassword(ad.getPassword().toUpperCase());
        customer.setHostName(ad.getHostName().toUpperCase());
        ActionPanel panel= new ActionPanel(AppConstants.mainFrame, ActionPanel.OPEN_MODE, customer);
        panel.setVisible(true);
        window.connectionList.clearSelection();
        window.openButton.setEnabled(false);
        window.deleteButton.setEnabled(false);
        window.searchTab.repaint();
    }

    OpenCustomerListener(MainWindow window) {
        super();
        this.window=window;
    }
}
