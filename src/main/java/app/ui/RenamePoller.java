package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import core.Messages;

/**
 * Timer callback that decides when the external program has released the target file.
 */
class RenamePoller implements ActionListener {
	final ProcessRunner owner;
	
	RenamePoller(ProcessRunner o)
	{
		owner = o;
	}
	
	public void actionPerformed(ActionEvent e)
	{
        File target = null;
        File work = null;

	    target = new File(owner.targetFile);
	    work = new File(owner.workFile);
	    
		// A missing target stops polling and reports "nomodif" after an error message. finishCheck
		// is not called.
		if(!target.exists())
		{
			owner.event = new ActionEvent(this, 0, "nomodif");
	        owner.timer.stop();
			Messages.showMessage(null, true, "PRODUCT", "OFNF", //$NON-NLS-1$
					" ", "ERROR");  //$NON-NLS-1$
	    	if(owner.listener != null)
	    		owner.listener.actionPerformed(owner.event);
	    	return;
		}
		if(!target.renameTo(work)) // if rename fails file is in use
			return;
		
		// no error-> file not in use - continue
        owner.timer.stop();
        
        // put original name back again
		work.renameTo(target);
		// Called after the original name is restored, so finishCheck finds the file at its own
		// path.
		owner.finishCheck();
	}
}
