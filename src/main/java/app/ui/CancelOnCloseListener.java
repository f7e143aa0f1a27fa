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
            // Closing the window acts as the cancel button: a ButCANCEL command is sent to the
            // dialog's button listener.
            ActionEvent ev = new ActionEvent(this, 0, "ButCANCEL");
            ui.buttonListener.actionPerformed(ev);
        }
    }

    final OptionsDialog ui;

    CancelOnCloseListener(OptionsDialog dialog )
    {
        ui = dialog;
    }
}
