package app.ui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;

import app.database.AbstractDatabaseConnection;

/**
 * The search tab's contents: the people (connections) in the list, the items found in the table.
 */
class SearchResults {
    final JList<Object> list;
    final ResultTableModel model = new ResultTableModel(ResultTableModel.MODE_PRODUCT);
    final JTable table = new JTable(model);

    SearchResults(JList<Object> list) {
        this.list = list;
        // A person shows as first and last name (password and host name of the connection).
        list.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
                AbstractDatabaseConnection c = (AbstractDatabaseConnection) value;
                return super.getListCellRendererComponent(l, c.getPassword() + " " + c.getHostName(), index, selected, focus);
            }
        });
    }

    void setItems(Vector items) {
        list.setListData(items);
    }

    /** Shows the items found, the first one selected when select is set. */
    void showResults(Vector found, boolean select) {
        model.setRows(found);
        model.fireTableDataChanged();
        if (select && table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
    }

    void clear() {
        list.setListData(new Vector<Object>());
        model.setRows(null);
        model.fireTableDataChanged();
    }
}
