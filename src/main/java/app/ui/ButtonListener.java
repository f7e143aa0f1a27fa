/*
 * Routes clicks from a NewUserDialog's buttons, matching the event source by reference: OK calls
 * acceptInput, cancel calls onCancel, and any other source is ignored.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonListener implements ActionListener {
    final NewUserDialog dialog;
    
    ButtonListener(NewUserDialog dialog)
    {
    	this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        if(source == dialog.okButton)
            dialog.acceptInput(e);
        else if(source == dialog.cancelButton)
            dialog.onCancel(e);
    }
}
