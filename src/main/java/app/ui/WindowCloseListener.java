package app.ui;

import app.common.DbState;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter
{

    /**
     * For the room dialog, closeQuery runs on every close attempt, even when onClose keeps the
     * dialog open because nothing is selected. For the password dialog, closing counts as OK, so
     * whatever is typed is stored as the password.
     */
    public void windowClosing(WindowEvent evt)
    {
        if(dialog != null)
        {
            if(evt.getSource() == dialog)
                dialog.accept();
            return;
        }
        DbState.queryBackend.closeQuery();
        if(evt.getSource() == ui)
            ui.onClose(null);
    }

    final RoomSelectDialog ui;

    final PasswordDialog dialog;

    WindowCloseListener( RoomSelectDialog dialog )
    {
        this.ui = dialog;
        this.dialog = null;
    }

    WindowCloseListener(PasswordDialog dialog)
    {
        this.ui = null;
        this.dialog = dialog;
    }
}
