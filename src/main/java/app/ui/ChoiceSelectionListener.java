/*
 * Keeps OptionsDialog.choice in step with the choice list by storing a code string on each
 * selection change. With no selection (index -1), or with a row past 2, choice keeps its previous
 * value.
 */
package app.ui;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ChoiceSelectionListener
    implements ListSelectionListener
{

    public void valueChanged(ListSelectionEvent e)
    {
        ListSelectionModel m = ui.choiceList.getSelectionModel();
        int i = m.getMinSelectionIndex();
        // Rows 0 and 1 map to codes "2" and "1"; row 2 maps to "3"
        if(i == 1)
            ui.choice = "1";
        else if(i == 0)
            ui.choice = "2";
        else if(i == 2)
            ui.choice = "3";
    }

    final OptionsDialog ui;

    ChoiceSelectionListener( OptionsDialog dialog )
    {
        ui = dialog;
    }
}
