/*
 * Sends each button click of a SelectionDialog to its select, close or remove method by comparing
 * the event source with the dialog's buttons; clicks from any other source do nothing.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionDialogListener implements ActionListener
{
		
		final SelectionDialog dialog;
		
		SelectionDialogListener(SelectionDialog dialog)
		{
			this.dialog = dialog;
		}
		
        public void actionPerformed(ActionEvent e)
        {
          	Object source = e.getSource();
          	
		    if (source == dialog.selectButton)
            	dialog.selectItem(e);
		    else  
    
		    if (source == dialog.closeButton)
            	dialog.closeDialog(e);
		    else  
    
		    if (source == dialog.removeButton)
            	dialog.removeItem(e);
		                   
        } 
		
}
