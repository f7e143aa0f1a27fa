/*
 * Holds a ProductBase record and a result code for one connection step. The first constructor
 * creates and fills the record and may save it. The second only builds a modal TabbedSettings wait
 * dialog, which showWait displays, and leaves client unset. runUpdate passes the record's fields
 * to an UpdateDialog and stores its execute() outcome in result, which getResult returns.
 */
package app.ui;

import java.awt.Cursor;
import java.util.Vector;

import javax.swing.JFrame;

import app.product.ProductBase;

public class ConnectionController
{
	ProductBase client;
	int result;
	UpdateDialog updateDialog;
	JFrame frame;
	Vector items = new Vector();
	TabbedSettings waitDialog = null;


	/**
	 * firstName and lastName must be non-null. result starts as check, and both strings are stored upper-cased.
	 * A save is tried only when both are non-empty and check is non-zero. A failed save sets
	 * result to 0.
	 */
	public ConnectionController(int check, String firstName, String lastName, int rating, JFrame frame)
	{
		client = ProductBase.create();
	
		result = check;
		this.frame = frame; // parent
		// These fixed values and the rating are set before the name check, so they are on the
		// record even when a name is empty and no save runs.
		client.setField06("2");
		client.setField19("7");
		client.setCount(rating);
		
	    if(firstName.length() != 0 && lastName.length() != 0)
	    {
	        client.setField09(firstName.toUpperCase());
	        client.setField21(lastName.toUpperCase());
	        
	        if(result != 0)
	        {
	            try
	            {
	                client.save();
	            }
	            catch(Exception e)
	            {
	                result = 0;	
	            }
	        }
	    }
	}
	
	public ConnectionController(JFrame frame)
	{
		this.frame = frame;
		// The wait cursor covers only the building of the dialog and is reset before the dialog is
		// ever shown.
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	   	waitDialog = new TabbedSettings(frame, TabbedSettings.DEFAULT_MODE, null);
	   	// Modal, so showWait blocks its caller until the dialog is hidden.
	   	waitDialog.setModal(true);
	   	frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	public void showWait()
	{
		if(waitDialog != null)
			waitDialog.setVisible(true);
	}
	
	public final int getResult()
	{
		return result;
	}
	
	public final ProductBase getClient()
	{
		return client;
	}
		
	
	public void runUpdate()
	{
		updateDialog = new UpdateDialog(frame, client, 
				        client.getField09(), client.getField21(),
				        ItemTransfer.getInstance().getHost(), 
				        client.getCount(), 
				        client.getField20(),
				        client.getField05(),
				        AppConstants.UPDATE_FLAGS,
				        1);
		// Replaces whatever result the constructor's save attempt left.
		result = updateDialog.execute();
	}
}
