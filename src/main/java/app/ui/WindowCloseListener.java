package app.ui;

import app.common.DbState;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter
{

    /**
     * closeQuery runs on every close attempt, even when onClose keeps the dialog open because
     * nothing is selected.
     */
    public void windowClosing(WindowEvent evt)
    {
        DbState.queryBackend.closeQuery();
        if(evt.getSource() == ui)
            ui.onClose(null);
    }

    final RoomSelectDialog ui;

    WindowCloseListener( RoomSelectDialog dialog )
    {
        this.ui = dialog;
    }
}
