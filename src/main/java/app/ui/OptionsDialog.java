/*
 * Collects a file type, a with-or-without choice and a directory in a modal dialog, and reports
 * whether OK closed it. The four buttons share one ActionDispatcher, and the two lists and the
 * window each get their own listener; all of them are given this dialog. The typed directory
 * reaches the directory field only through Apply or OK.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

import core.Messages;

/**
 * Modal options: a file type (choice "1", "2" or "3"), with or without a directory (mode "1" or
 * "7"), and the directory. Apply takes the typed directory; OK applies and closes.
 */
public class OptionsDialog extends JDialog
{
	String choice = "1";
	String mode = "1";
	String directory = "";
	/**
	 * onOk sets this, and showDialog resets it to false before each showing, so the result is
	 * fresh every time.
	 */
	boolean confirmed;
	JPanel contentPanel = new JPanel();
	JList choiceList = new JList(new String[] {Messages.texts.get("COMPRESSED"), Messages.texts.get("UNCOMPRESSED"), Messages.texts.get("CRYPTED")});
	JList modeList = new JList(new String[] {Messages.texts.get("WITH"), Messages.texts.get("WITHOUT")});
	JLabel detailLabel = new JLabel(Messages.texts.get("SAVEDIR"));
	JTextField detailField = new JTextField(20);
	JButton detailButton = new JButton(Messages.texts.get("HELP"));
	JButton browseButton = new JButton(Messages.texts.get("PARCOUR"));
	JButton okButton = new JButton(Messages.texts.get("OK"));
	JButton applyButton = new JButton(Messages.texts.get("SELBUT"));
	ActionListener buttonListener = new ActionDispatcher(this);

	public OptionsDialog(JFrame frame)
	{
		// The last argument makes the dialog modal, which is what lets showDialog block until the
		// dialog is hidden.
		super(frame, Messages.texts.get("USERCONFTITLE"), true);
		contentPanel.add(choiceList);
		contentPanel.add(modeList);
		contentPanel.add(detailLabel);
		contentPanel.add(detailField);
		contentPanel.add(detailButton);
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.add(browseButton);
		buttons.add(applyButton);
		buttons.add(okButton);
		detailButton.addActionListener(buttonListener);
		browseButton.addActionListener(buttonListener);
		applyButton.addActionListener(buttonListener);
		okButton.addActionListener(buttonListener);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		choiceList.addListSelectionListener(new ChoiceSelectionListener(this));
		modeList.addListSelectionListener(new ViewToggleListener(this));
		addWindowListener(new CancelOnCloseListener(this));
		setSize(560, 200);
		AppConstants.centerWindow(560, 200, this);
	}

	public boolean showDialog()
	{
		confirmed = false;
		// Because the dialog is modal, this call returns only after the dialog is hidden, for
		// example by onOk.
		setVisible(true);
		return confirmed;
	}

	void onDetail(ActionEvent e)
	{
		AppConstants.openHelp("general_.htm");
	}

	void onApply(ActionEvent e)
	{
		directory = detailField.getText();
	}

	void onOk(ActionEvent e)
	{
		// Apply runs first, so OK keeps the typed directory even if Apply was never pressed.
		onApply(e);
		confirmed = true;
		setVisible(false);
	}

	void onBrowse(ActionEvent e)
	{
		// The chooser opens at whatever path is typed in the field.
		JFileChooser chooser = new JFileChooser(detailField.getText());
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Approving only rewrites the field; directory changes later, when Apply or OK is pressed.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			detailField.setText(chooser.getSelectedFile().getPath());
	}
}
