/*
 * Switches OptionsDialog between two modes from the mode list. Selecting row 1 hides the detail
 * button, label and field and sets mode to "7". Any other index, including -1 when the selection
 * clears, shows them and sets mode to "1". Each branch revalidates the content panel so the layout
 * picks up the visibility change.
 */
package app.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ViewToggleListener
    implements ListSelectionListener
{

    public void valueChanged(ListSelectionEvent e)
    {
        int i = ui.modeList.getSelectionModel().getMinSelectionIndex();
        if(i == 1)
        {
            ui.detailButton.setVisible(false);
            ui.detailLabel.setVisible(false);
            ui.detailField.setVisible(false);
            ui.mode = "7";
            ui.contentPanel.revalidate();
        } else
        {
            ui.detailButton.setVisible(true);
            ui.detailLabel.setVisible(true);
            ui.detailField.setVisible(true);
            ui.mode = "1";
            ui.contentPanel.revalidate();
        }
    }

    final OptionsDialog ui;

    ViewToggleListener( OptionsDialog dialog )
    {
        ui = dialog;
    }
}
