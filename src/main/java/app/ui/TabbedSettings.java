package app.ui;

import app.common.DbException;
import app.person3.PersonQuery;
import app.person3.PersonRowSet;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import core.Messages;
import data.DataException;

/**
 * The phone book: the persons of TPERSON, one tab per person type. In PICK_MODE the entry selected
 * when the dialog is closed is the one picked.
 */
public class TabbedSettings extends JDialog implements ListSelectionListener
{
	public static final int DEFAULT_MODE = 0;
	public static final int PICK_MODE = 1;
	static final String[] TAB_KEYS = {"STANDARD", "COMPANY"};
	final JFrame frame;
	int currentTab;
	Vector entries = new Vector();
	JTabbedPane tabPane = new JTabbedPane();
	JList entryList = new JList();
	JButton addButton = new JButton(Messages.texts.get("ADDPHONE"));
	JButton editButton = new JButton(Messages.texts.get("EMAIL"));
	JButton copyButton = new JButton(Messages.texts.get("CREATCOPY"));
	JButton deleteButton = new JButton(Messages.texts.get("DELETE"));
	JButton moveButton = new JButton(Messages.texts.get("MOVE"));

	/**
	 * The book is the same in both modes; the mail dialog's sender is not used.
	 */
	public TabbedSettings(JFrame frame, int mode, String sender)
	{
		super(frame, Messages.texts.get("PHONEBOOK"), true);
		this.frame = frame;
		for (int i = 0; i < TAB_KEYS.length; i++)
			tabPane.addTab(Messages.texts.get(TAB_KEYS[i]), new JPanel());
		getContentPane().add(tabPane, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(entryList), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		JButton[] all = {addButton, editButton, copyButton, deleteButton, moveButton};
		ButtonDispatcher dispatcher = new ButtonDispatcher(this);
		for (int i = 0; i < all.length; i++)
		{
			buttons.add(all[i]);
			all[i].addActionListener(dispatcher);
		}
		getContentPane().add(buttons, BorderLayout.SOUTH);
		entryList.addListSelectionListener(this);
		tabPane.addChangeListener(new TabChangeListener(this));
		loadTab(0);
		valueChanged(null);
		setSize(720, 360);
		AppConstants.centerWindow(720, 360, this);
	}

	/**
	 * Lists the persons whose type is the tab index.
	 */
	void loadTab(int tab)
	{
		entries = new Vector();
		Vector names = new Vector();
		PersonQuery query = new PersonQuery();
		try
		{
			query.open("ORDER BY T1.\"name\", T1.\"firstname\"");
			while (query.fetch())
			{
				PersonRowSet person = new PersonRowSet(query.getCurrentRecord());
				if (String.valueOf(tab).equals(person.getType()))
				{
					entries.add(person);
					names.add(person.getFirstName() + " " + person.getName() + "  " + person.getEmail());
				}
			}
		}
		catch (DataException e)
		{
			Messages.reportError(e, "loadTab", "PHONEBOOK");
		}
		finally
		{
			query.closeCursor();
		}
		entryList.setListData(names);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		boolean selected = !entryList.isSelectionEmpty();
		addButton.setEnabled(true);
		editButton.setEnabled(selected);
		copyButton.setEnabled(selected);
		deleteButton.setEnabled(selected);
		moveButton.setEnabled(selected);
	}

	PersonRowSet selectedPerson()
	{
		return (PersonRowSet)entries.elementAt(entryList.getSelectedIndex());
	}

	/**
	 * The picked entry, or null when none is selected.
	 */
	public AuthInfo getSelection()
	{
		if (entryList.isSelectionEmpty())
			return null;
		PersonRowSet person = selectedPerson();
		AuthInfo info = new AuthInfo();
		info.setUserName(person.getFirstName());
		info.setSchema(person.getName());
		info.setPassword(person.getEmail());
		return info;
	}

	/**
	 * Asks the names and company of a new person, filled from the selected one for a copy, and
	 * stores it in the current tab.
	 */
	void addPerson(PersonRowSet from)
	{
		NewUserDialog dialog = new NewUserDialog(frame, true);
		if (from != null)
		{
			dialog.firstNameField.setText(from.getFirstName());
			dialog.lastNameField.setText(from.getName());
			dialog.companyField.setText(from.getCompany());
		}
		dialog.setVisible(true);
		if (dialog.cancelled)
			return;
		PersonRowSet person = new PersonRowSet();
		person.setType(String.valueOf(currentTab));
		person.setFirstName(dialog.firstName);
		person.setName(dialog.lastName);
		person.setCompany(dialog.company);
		person.setEmail(from == null ? "" : from.getEmail());
		save(person, 0);
	}

	/**
	 * Runs insert (0), update (1) or delete (2) and reloads the tab; a failure shows OPFAIL.
	 */
	void save(PersonRowSet person, int operation)
	{
		try
		{
			if (operation == 0)
				person.insert();
			else if (operation == 1)
				person.update();
			else
				person.delete();
		}
		catch (DbException e)
		{
			Messages.showMessage(this, true, "PRODUCT", "OPFAIL", e.getMessage(), "ERROR");
		}
		loadTab(currentTab);
	}

	void onAdd(ActionEvent e)
	{
		addPerson(null);
	}

	void onEdit(ActionEvent e)
	{
		PersonRowSet person = selectedPerson();
		String mail = JOptionPane.showInputDialog(this, Messages.texts.get("EMAIL"), person.getEmail());
		if (mail == null)
			return;
		person.setEmail(mail);
		save(person, 1);
	}

	void onCopy(ActionEvent e)
	{
		addPerson(selectedPerson());
	}

	void onDelete(ActionEvent e)
	{
		save(selectedPerson(), 2);
	}

	/**
	 * Moves the selected person to the next tab.
	 */
	void onMove(ActionEvent e)
	{
		PersonRowSet person = selectedPerson();
		person.setType(String.valueOf((currentTab + 1) % TAB_KEYS.length));
		save(person, 1);
	}
}
