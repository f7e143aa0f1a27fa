/*
 * One listener class serves two dialogs, OptionsDialog or ConnectionDialog, and each constructor
 * sets exactly one of the two fields to null. actionPerformed compares the event source against
 * that dialog's buttons and calls the matching handler.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dispatches the button events of the options dialog or of the connection dialog.
 */
class ActionDispatcher implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();
        // The early return keeps the OptionsDialog checks below from dereferencing ui, which is
        // null when this dispatcher serves the connection dialog.
        if(dialog != null)
        {
            if (obj == dialog.okButton)
              dialog.saveSettings(e);
            else if (obj == dialog.cancelButton)
              dialog.cancel(e);
            else if (obj == dialog.browseButton)
              dialog.browseSaveDir(e);
            return;
        }
        if(obj == ui.detailButton)
            ui.onDetail(e);
        if(obj == ui.okButton)
            ui.onOk(e);
        if(obj == ui.applyButton)
            ui.onApply(e);
        if(obj == ui.browseButton)
            ui.onBrowse(e);
    }

    final OptionsDialog ui;

    final ConnectionDialog dialog;

    ActionDispatcher( OptionsDialog dialog)
    {
        ui = dialog;
        this.dialog = null;
    }

    ActionDispatcher(ConnectionDialog dialog)
    {
        ui = null;
        this.dialog = dialog;
    }
}
