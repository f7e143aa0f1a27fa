/*
 * Turns a window close on the options dialog into a cancel by giving its buttonListener a new
 * ActionEvent whose command is "ButCANCEL".
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CancelOnCloseListener extends WindowAdapter
{

    public void windowClosing(WindowEvent evt)
    {
        if(evt.getSource() == ui)
        {
            ui.buttonListener.actionPerformed(new ActionEvent(this, 0, "ButCANCEL"));
        }
    }

    final OptionsDialog ui;

    CancelOnCloseListener(OptionsDialog dialog )
    {
        ui = dialog;
    }
}
