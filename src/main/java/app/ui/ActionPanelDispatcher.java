package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dispatches the actions of the buttons (and 
 * such things) to the members of the action panel.
 */
class ActionPanelDispatcher implements ActionListener
{
  final ActionPanel panel;
  ActionPanelDispatcher(ActionPanel panel) 
  {
    this.panel = panel;
  }
  
  /**
   * Invokes the appropriate action either for the first or second
   * button of the panel.
   */
  public void actionPerformed(ActionEvent e)
  {                                 
    // Dispatches by source identity to firstAction or secondAction. Other components that register
    // this listener trigger nothing.
    Object source = e.getSource();
    if (source == panel.firstButton)
      panel.firstAction(e);
    else if (source == panel.secondButton)
      panel.secondAction(e);
  }
  
} // class ActionPanelDispatcher
