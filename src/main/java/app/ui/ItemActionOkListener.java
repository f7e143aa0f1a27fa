/*
 * Forwards action events from the dialog's OK button to onOkClicked; events from any other source
 * are ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemActionOkListener implements ActionListener
{
  final ItemActionDialog dialog;

  ItemActionOkListener(ItemActionDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    Object eventSource = e.getSource();
    if (eventSource == dialog.okButton)
    {
      dialog.onOkClicked(e);
    }
  }
}
