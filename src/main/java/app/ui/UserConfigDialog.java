/*
 * Holds the state of a user configuration wizard and supplies its pages through getPanel. The
 * constructor copies the stored row's values into fields and keeps the room, access and path
 * values twice, current and old, so changes can be detected. It wires every button and list to
 * listeners that receive this object, then builds a UserConfigPage and shows page 0. The modal
 * JDialog is built only on the first setVisible(true), around page.view. Until then, setTitle only
 * remembers the title and setCursor does nothing.
 */
package app.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import core.Messages;

import dbadapter.DatabaseAdapter;

import eb.ButtonKind;

import m.PanelSource;

/**
 * The user configuration wizard. Modes: 0 modify a user, 1 new user, 2 naming, 3 new room. It
 * edits userConfig (a USERCONFIG row); UserConfigPage checks and stores it. The modal window is
 * made when the wizard is first shown.
 */
public class UserConfigDialog implements PanelSource
{
	final Frame frame;
	JDialog dialog;
	String title = "";
	int mode;
	int result = -1;
	int modeFlag;
	boolean extended;
	private int savingCount;
	/**
	 * The defaults here ("1", "2", "p" and an empty path) remain in mode 1, because the
	 * constructor overwrites them only for the other modes. In mode 3, accessCode is replaced
	 * whenever an access right is given.
	 */
	String path = "", oldPath = "", folder, userName, password, stServer, trServer, primaryProtocol, secondaryProtocol, protocolOption,
			dbOption, roomType = "1", oldRoomType = "1", accessType = "2", oldAccessType = "2", accessCode = "p";
	final JTextField roomPathField = new JTextField(30), userNameField = new JTextField(20), stServerField = new JTextField(20),
			trServerField = new JTextField(20), lastNameField = new JTextField(20), firstNameField = new JTextField(20),
			newRoomField = new JTextField(20), softIdField = new JTextField(Messages.bundle.getMessage("NEWSOFTID"), 20);
	final JPasswordField passwordField = new JPasswordField(20);
	final JLabel roomNameLabel = new JLabel(" "), roomPathLabel = new JLabel(Messages.bundle.getMessage("ROOMPATH"));
	final JList<String> modeList = list("MODESTD", "MODEEXT"), accessList = list("UNLOCKED", "LOCKED"),
			accessTypeList = list("ACCESS2", "ACCESS1", "ACCESS3"), roomTypeList = list("ROOM1", "ROOM7", "ROOM8", "ROOM9");
	final AbstractButton option0 = new JRadioButton("0"), option1 = new JRadioButton("1"), option2 = new JRadioButton("2"),
			option3 = new JRadioButton("3"), option4 = new JRadioButton("4");
	final JButton browseDbButton = new JButton(Messages.bundle.getMessage("BROWSE")),
			roomBrowseButton = new JButton(Messages.bundle.getMessage("BROWSE")),
			kindButton1 = new JButton(Messages.bundle.getMessage("PROTCLASS") + " 1"),
			kindButton2 = new JButton(Messages.bundle.getMessage("PROTCLASS") + " 2");
	DatabaseAdapter accessRight;
	ImportOptions roomTelem, bcaseTelem, bcase1Telem, trashTelem, emailLongTelem, emailOTelem, emailLogTelem;
	ImportOptions[] telems = new ImportOptions[5];
	UserConfig userConfig;
	final UserConfigPage page;
	/**
	 * Built on the first getPanel call and reused afterwards, so the mode in effect at that call
	 * fixes the page set.
	 */
	Component[] panels;

	/**
	 * userConfig is the user's stored row, or a new one in mode 1; accessRight is the user's
	 * access right (null in mode 1); telems are the user's five panel nodes, or templates to store.
	 */
	public UserConfigDialog(Frame owner, int mode, boolean extended, UserConfig userConfig, DatabaseAdapter accessRight,
			ImportOptions[] telems)
	{
		frame = owner;
		this.mode = mode;
		this.extended = extended;
		this.userConfig = userConfig;
		this.accessRight = accessRight;
		this.telems = telems;
		// In mode 1, accessRight is null, so accessCode keeps "p".
		if (accessRight != null)
			accessCode = accessRight.getUser();
		// A new user's row has nothing stored yet, so nothing is read from it. The mail fields
		// stay empty and the protocol values stay null.
		if (mode != 1)
		{
			roomType = oldRoomType = userConfig.getRoomType();
			accessType = oldAccessType = userConfig.getAccessType();
			path = oldPath = userConfig.getPath();
			// The mail page shows the stored settings, so a Finish that leaves it keeps them.
			userNameField.setText(userConfig.row.getMailuserid());
			// The stored password is Base64 text from PasswordCodec. It is decoded only when
			// present, and a null clears the field.
			passwordField.setText(userConfig.row.getMailpsw() == null ? null : PasswordCodec.decode(userConfig.row.getMailpsw()));
			stServerField.setText(userConfig.row.getMailstorser());
			trServerField.setText(userConfig.row.getMailtransser());
			primaryProtocol = userConfig.row.getMailstorclas();
			secondaryProtocol = userConfig.row.getMailtransclas();
			// Trimmed so that it can equal a radio label at the selection loop below; for example,
			// a stored " 2" selects option2.
			protocolOption = UserConfig.trim(userConfig.row.getMailstorprot());
			dbOption = UserConfig.trim(userConfig.row.getMailtransprot());
		}
		lastNameField.setText(userConfig.getLastName());
		firstNameField.setText(userConfig.getFirstName());
		// One listener serves all nine buttons. Only the five radios join the ButtonGroup, so the
		// browse and kind buttons stay independent.
		ButtonActionListener buttons = new ButtonActionListener(this);
		ButtonGroup group = new ButtonGroup();
		for (AbstractButton b : new AbstractButton[] { option0, option1, option2, option3, option4, browseDbButton, roomBrowseButton,
				kindButton1, kindButton2 })
			b.addActionListener(buttons);
		for (AbstractButton b : new AbstractButton[] { option0, option1, option2, option3, option4 })
		{
			group.add(b);
			// If protocolOption is null, as in mode 1, no radio starts selected.
			b.setSelected(b.getText().equals(protocolOption));
		}
		modeList.addListSelectionListener(new ModeSelectionListener(this));
		accessList.addListSelectionListener(new LockSelectionListener(this));
		accessTypeList.addListSelectionListener(new AccessSelectionListener(this));
		roomTypeList.addListSelectionListener(new RoomTypeSelectionListener(this));
		// The page is created only after every field is set, because it receives this object as
		// its source.
		page = new UserConfigPage(this, this);
		page.show(0);
	}

	public void setTitle(String title)
	{
		// The title is remembered so that a dialog created later by setVisible starts with it.
		this.title = title;
		if (dialog != null)
			dialog.setTitle(title);
	}

	public void setCursor(Cursor cursor)
	{
		if (dialog != null)
			dialog.setCursor(cursor);
	}

	/**
	 * Showing blocks until the wizard is finished or cancelled.
	 */
	public void setVisible(boolean visible)
	{
		if (visible && dialog == null)
		{
			// Created once, modal, and reused on later showings; the setVisible(true) call below
			// therefore blocks.
			dialog = new JDialog(frame, title, true);
			dialog.getContentPane().add(page.view);
			dialog.pack();
			dialog.setLocationRelativeTo(frame);
		}
		if (dialog != null)
			dialog.setVisible(visible);
	}

	static JList<String> list(String... keys)
	{
		String[] texts = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
			texts[i] = Messages.bundle.getMessage(keys[i]);
		JList<String> list = new JList<String>(texts);
		// Four visible rows match the longest list, roomTypeList.
		list.setVisibleRowCount(4);
		return list;
	}

	static JPanel form(Object... labelsAndFields)
	{
		// Zero rows with two columns: components fill row by row, so arguments alternate label and
		// field. A String becomes a label from the bundle, and any other argument is added as it
		// is.
		JPanel p = new JPanel(new GridLayout(0, 2));
		for (Object o : labelsAndFields)
			p.add(o instanceof String ? new JLabel(Messages.bundle.getMessage((String) o)) : (Component) o);
		return p;
	}

	/**
	 * Mode 3 has the new room panel only; the others have the user, room and mail panels.
	 */
	public Component getPanel(int index)
	{
		if (panels == null)
			panels = mode == 3 ? new Component[] { form("NROOM", newRoomField, roomPathLabel, roomPathField, "", roomBrowseButton,
					"ROOMTYPE", new JScrollPane(roomTypeList), "ACCESSTYPE", new JScrollPane(accessTypeList), "LOCK",
					new JScrollPane(accessList)) }
					: new Component[] { form("LNAME", lastNameField, "FNAME", firstNameField, "SOFTID", softIdField, "MODE",
							new JScrollPane(modeList)),
							form("", roomNameLabel, roomPathLabel, roomPathField, "", roomBrowseButton, "ROOMTYPE",
									new JScrollPane(roomTypeList), "ACCESSTYPE", new JScrollPane(accessTypeList), "LOCK",
									new JScrollPane(accessList)),
							form("USERNAME", userNameField, "PASSWORD", passwordField, "STSERNAME", stServerField, "TRSERNAME",
									trServerField, "PROTOCOL", option0, "", option1, "", option2, "", option3, "", option4, kindButton1,
									kindButton2, "DBOPTION", browseDbButton) };
		// An index past the end, for example 1 in mode 3, returns null.
		return index < panels.length ? panels[index] : null;
	}

	/**
	 * Static accessors let other classes read and write the private counter through a given
	 * dialog.
	 */
	static int getSavingCount(UserConfigDialog dialog)
	{
		return dialog.savingCount;
	}

	static void setSavingCount(UserConfigDialog dialog, int count)
	{
		dialog.savingCount = count;
	}

	void selectOption(ActionEvent event, int option)
	{
		// Stored as text so that it compares directly with the radio labels "0" to "4".
		protocolOption = String.valueOf(option);
	}

	void browseDbPath(ActionEvent event)
	{
		JFileChooser chooser = new JFileChooser();
		// Only the chosen file's name is kept; its directory is dropped.
		if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION)
			dbOption = chooser.getSelectedFile().getName();
	}

	void browseRoomPath(ActionEvent event)
	{
		// The chooser starts at the typed path, and approving replaces that text with the chosen
		// directory's path.
		JFileChooser chooser = new JFileChooser(roomPathField.getText());
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION)
			roomPathField.setText(chooser.getSelectedFile().getPath());
	}

	/**
	 * Asks for the protocol class of the mail store (PRIMARY) or transport (SECONDARY).
	 */
	void handleKind(ButtonKind kind)
	{
		// The prompt is prefilled with the current class. Cancel returns null and leaves both
		// values unchanged.
		String value = JOptionPane.showInputDialog(dialog, Messages.bundle.getMessage("PROTCLASS"),
				kind == ButtonKind.PRIMARY ? primaryProtocol : secondaryProtocol);
		if (value == null)
			return;
		if (kind == ButtonKind.PRIMARY)
			primaryProtocol = value;
		else
			secondaryProtocol = value;
	}

	/**
	 * The user's folders are kept in the room's directory once the room exists.
	 */
	void syncFields()
	{
		// Until the room node is loaded, the typed path stands in for the room's directory.
		folder = roomTelem != null ? roomTelem.getPath() : path;
	}

	/**
	 * The user's room node gets the new type and, when given, the new path; move also moves the
	 * directory on disk.
	 */
	void applyRoomChange(String oldType, String newType, String newPath, String oldPath, int pathIndex, boolean move)
	{
		try
		{
			// The rename is attempted only when a new path is given and move is set. If the rename
			// fails, newPath is cleared, so the node's directory name stays as it was while its
			// type still changes.
			if (newPath != null && move && !new File(oldPath).renameTo(new File(newPath)))
				newPath = null;
			// The room node is looked up by the room catalog key stored in the user's row.
			ImportOptions room = ImportOptions.load(userConfig.getRoomCatalog());
			room.record.setType(newType);
			if (newPath != null)
				room.record.setDirname(newPath);
			room.save();
		}
		catch (app.common.DbException e)
		{
			// The failure is handed to ErrorLogger with the room key and is not rethrown, so
			// callers cannot tell that the node was not saved.
			new core.ErrorLogger(e, "UPDATE", "Telem key " + userConfig.getRoomCatalog());
		}
	}
}
