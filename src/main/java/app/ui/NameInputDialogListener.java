/*
 * Routes the dialog's button events: Cancel goes to onCancel, OK goes to onOk, and events from any
 * other source are ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NameInputDialogListener implements ActionListener
{
  final NameInputDialog dialog;

  NameInputDialogListener(NameInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    Object eventSource = e.getSource();
    if (eventSource == dialog.cancelButton)
    {
      dialog.onCancel(e);
    }
    else if (eventSource == dialog.okButton)
    {
      dialog.onOk(e);
    }
  }
}
