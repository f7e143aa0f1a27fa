package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dispatches events of the buttons of the connection dialog.
 */
class ActionDispatcher implements ActionListener
{
  final ConnectionDialog dialog;

  ActionDispatcher(ConnectionDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Routes by source identity to the dialog's handlers. Events from any other component are
   * ignored.
   */
  public void actionPerformed(ActionEvent ae)
  {
    Object source = ae.getSource();
    if (source == dialog.okButton)
      dialog.saveSettings(ae);
    else if (source == dialog.cancelButton)
      dialog.cancel(ae);
    else if (source == dialog.browseButton)
      dialog.browseSaveDir(ae);
  }

} // class ActionDispatcher
