/*
 * Routes action events from the tab's add, edit, copy, delete and move buttons to the matching
 * handler on the TabbedSettings it was built with, comparing the event source by identity; events
 * from any other source are ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dispatches the events of the buttons out of the tabs to member functions.
 */
class ButtonDispatcher implements ActionListener
{
  final TabbedSettings tab;
  ButtonDispatcher(TabbedSettings tab)
  {
    this.tab = tab;
  }

  public void actionPerformed(ActionEvent ae)
  {
    Object source = ae.getSource();
    if (source == tab.addButton)
      tab.onAdd(ae);
    else if (source == tab.editButton)
      tab.onEdit(ae);
    else if (source == tab.copyButton)
      tab.onCopy(ae);
    else if (source == tab.deleteButton)
      tab.onDelete(ae);    
    else if (source == tab.moveButton)
      tab.onMove(ae);    
  }
}
