package app.ui;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import app.product.ProductBase;
import core.Messages;

/**
 * Shows a registered user with its host and asks whether to store it. execute returns 1 when the
 * user was saved, 0 after Cancel or a failed save.
 */
public class UpdateDialog
{
	final JFrame frame;
	final ProductBase client;
	final String text;

	/**
	 * field20, field05, flags and mode are passed on by the caller and not shown.
	 */
	public UpdateDialog(JFrame frame, ProductBase client, String firstName, String lastName, String host, int count,
		String field20, String field05, int flags, int mode)
	{
		this.frame = frame;
		this.client = client;
		text = firstName + " " + lastName + "  " + host + "  " + count;
	}

	public int execute()
	{
		if (JOptionPane.showConfirmDialog(frame, text, Messages.texts.get("USERCONFTITLE"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return 0;
		return save();
	}

	int save()
	{
		try
		{
			client.save();
			return 1;
		}
		catch (Exception e)
		{
			Messages.showMessage(frame, true, "PRODUCT", "OPFAIL", e.getMessage(), "ERROR");
			return 0;
		}
	}
}
