/*
 * Sends SendMailDialog button clicks to the matching dialog method by comparing the event source
 * with each button. OK sends, Cancel cancels, and each phonebook button opens the picker for its
 * row.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendMailButtonListener implements ActionListener
{
		
		final SendMailDialog dialog;
		
		SendMailButtonListener(SendMailDialog dialog)
		{
			this.dialog = dialog;
		}
		
        public void actionPerformed(ActionEvent e)
        {
          	Object source = e.getSource();
          	
		    if (source == dialog.okButton)
            	dialog.sendMail(e);
		    else  
    
            if (source == dialog.cancelButton)
            	dialog.cancel(e);
            else if(source == dialog.toPhoneBookButton)
            dialog.pickRecipient(0);
            else 	if(source == dialog.ccPhoneBookButton)
            dialog.pickRecipient(1);
            else 		if(source == dialog.cc2PhoneBookButton)
            dialog.pickRecipient(2);
            else 			if(source == dialog.cc3PhoneBookButton)
            dialog.pickRecipient(3);
            else 				if(source == dialog.cc4PhoneBookButton)
            dialog.pickRecipient(4);

        } 
		
}
