/*
 * Maps the selected row of the dialog's access-type list to a code in its accessType field. Rows
 * 0, 1 and 2 give "2", "1" and "3". Any other index, such as no selection, leaves the code
 * unchanged.
 */
package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AccessSelectionListener implements ListSelectionListener {
    final UserConfigDialog owner;

    public void valueChanged(ListSelectionEvent event) {
        int i = owner.accessTypeList.getSelectionModel().getMinSelectionIndex();
        if(i == 1)
            owner.accessType = "1";
        else
        if(i == 0)
            owner.accessType = "2";
        else
        if(i == 2)
            owner.accessType = "3";
    }

    AccessSelectionListener(UserConfigDialog owner) {
        this.owner = owner;
    }
}
