package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * HTML Help support - opens the help page of the connection dialog.
 */
class HelpListener implements ActionListener
{

  HelpListener()
  {
    
  }
  
  /**
   * Opens the connection dialog help page; the event itself is not used.
   */
  public void actionPerformed(ActionEvent ae)
  {
    AppConstants.showHelp("save_con.htm");
  }

} //  class HelpListener
