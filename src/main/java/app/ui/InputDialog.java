package app.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Modal prompt for one value, shown with the path it is about; result keeps the given value until
 * OK takes the typed one.
 */
public class InputDialog extends JDialog
{
	public String result;

	public InputDialog(Frame owner, String value, String path, int columns)
	{
		super(owner, true);
		result = value;
		JTextField field = new JTextField(value, columns * 10);
		JButton ok = new JButton(core.Messages.bundle.getMessage("OK"));
		ok.addActionListener(e -> {
			result = field.getText();
			setVisible(false);
		});
		getContentPane().add(new JLabel(core.Messages.bundle.format("FILENF", path)), BorderLayout.NORTH);
		getContentPane().add(field, BorderLayout.CENTER);
		getContentPane().add(ok, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}
}
