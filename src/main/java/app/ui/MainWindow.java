/*
 * Builds the application's main frame and runs its start-up. The constructor lays out six tabs and
 * a menu, wires each button to its listener and registers the frame in AppConstants. setTexts then
 * labels everything in the current language and runs again after a language change. MainModel
 * holds the data: loadProducts and loadConnections read rows into it and pass its vectors to the
 * table models, while the customers table uses the model itself. main restores the user settings,
 * obtains a connection profile and password, repeats until openDatabase succeeds, and only then
 * shows the window.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import app.common.DbSession;
import app.common.DbState;
import app.connection.ConnectWaiter;
import app.connection.TelemConnection;
import core.Messages;
import core.ProductType;
import data.DbConnection;
import data.Schema;

/**
 * The main window with its tabs, and the program's start: user settings, connection profile,
 * password, connect, main window.
 */
public class MainWindow extends JFrame
{
	/** The user settings of this start. */
	static Lastuser user = new Lastuser();

	/**
	 * Shared with the customers table as its model and with the search, whose query it stores.
	 */
	MainModel model = new MainModel();

	JFrame frame = this;

	int result;

	Object selected;

	String lastDir = "";

	JTabbedPane tabs = new JTabbedPane();

	/**
	 * Starts as the main tab.
	 */
	Component currentTab;

	JPanel mainTab = new JPanel(new BorderLayout()), productsTab = new JPanel(new BorderLayout()),
			customerTab = new JPanel(new BorderLayout()), connectionTab = new JPanel(new BorderLayout()),
			searchTab = new JPanel(new BorderLayout()), helpTab = new JPanel(new BorderLayout());

	JLabel titleLabel = new JLabel(), infoLabel = new JLabel(), nameLabel = new JLabel();

	JComponent infoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)),
			namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	TaskTableModel taskModel = new TaskTableModel();

	JTable productTable = new JTable(taskModel);

	/**
	 * The product table's selection model; bindSelection hands it to taskModel together with the
	 * edit and remove buttons.
	 */
	javax.swing.ListSelectionModel productList = productTable.getSelectionModel();

	JComponent productsPanel = new JPanel(new BorderLayout());

	JButton addProductButton = new JButton(), editProductButton = new JButton(), removeProductButton = new JButton();

	JTable customerList = new JTable();

	JComponent customerPanel = new JPanel(new BorderLayout());

	JList<Object> connectionList = new JList<>();

	JButton openButton = new JButton(), deleteButton = new JButton();

	JComponent searchPanel = new JPanel(new BorderLayout());

	SearchResults searchResults = new SearchResults(connectionList);

	JButton addPersonButton = new JButton(), editPersonButton = new JButton();

	/** The text the search tab looks for; Enter searches again. */
	javax.swing.JTextField queryField = new javax.swing.JTextField(20);

	ContactTableModel connectionModel = new ContactTableModel(ContactTableModel.MODE_CUSTOMER);

	/** The page picked in the page dialog. */
	IconPanel pagePanel = new IconPanel(this);

	JButton pageButton = new JButton(), commandButton = new JButton(), programButton = new JButton(),
			fileTypeButton = new JButton();

	JEditorPane helpPane = new JEditorPane();

	/** The menu that opens the dialogs. */
	JMenu menu = new JMenu();

	JMenuItem languageItem = new JMenuItem(), connectionItem = new JMenuItem(), helpItem = new JMenuItem();

	public MainWindow()
	{
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// The size is given again to AppConstants.center, so both must change together.
		setSize(800, 600);
		AppConstants.center(800, 600, this);
		// Both static AppConstants fields point at this frame.
		AppConstants.mainWindow = this;
		AppConstants.mainFrame = this;

		JPanel labels = new JPanel(new GridLayout(0, 1));
		labels.add(titleLabel);
		infoPanel.add(infoLabel);
		labels.add(infoPanel);
		namePanel.add(nameLabel);
		labels.add(namePanel);
		mainTab.add(labels, BorderLayout.NORTH);
		JPanel choices = new JPanel();
		choices.add(pagePanel);
		choices.add(pageButton);
		choices.add(commandButton);
		choices.add(programButton);
		choices.add(fileTypeButton);
		mainTab.add(choices, BorderLayout.CENTER);
		pageButton.addActionListener(e -> new PageDialog(this, this, Messages.texts.get("PAGE")));
		commandButton.addActionListener(new CommandListener(this));
		programButton.addActionListener(new ProgramNameListener(this));
		fileTypeButton.addActionListener(new FileTypeListener(this, ""));

		JPanel productButtons = new JPanel();
		productButtons.setLayout(new BoxLayout(productButtons, BoxLayout.X_AXIS));
		productButtons.add(addProductButton);
		productButtons.add(editProductButton);
		productButtons.add(removeProductButton);
		// Edit and remove start disabled, as no product is selected yet.
		editProductButton.setEnabled(false);
		removeProductButton.setEnabled(false);
		productsPanel.add(new JScrollPane(productTable), BorderLayout.CENTER);
		taskModel.bindSelection(productList, editProductButton, removeProductButton);
		// Column 4 of the product table edits through taskModel's status combo box, so the task
		// model needs at least five columns.
		productTable.getColumnModel().getColumn(4).setCellEditor(new javax.swing.DefaultCellEditor(taskModel.statusBox));
		addProductButton.addActionListener(new AddProductListener(this));
		editProductButton.addActionListener(new EditProductListener(this));
		removeProductButton.addActionListener(new RemoveProductListener(this));
		productsPanel.add(productButtons, BorderLayout.SOUTH);
		productsTab.add(productsPanel);

		// MainModel is itself the table model here; loadCustomers replaces its rows and column
		// names with setDataVector.
		customerList.setModel(model);
		customerPanel.add(new JScrollPane(customerList));
		customerTab.add(customerPanel);

		JPanel connectionButtons = new JPanel();
		connectionButtons.add(openButton);
		connectionButtons.add(deleteButton);
		connectionButtons.add(addPersonButton);
		connectionButtons.add(editPersonButton);
		editPersonButton.addActionListener(new EditItemsListener(this));
		// getMinSelectionIndex gives -1 when nothing is selected, so open and delete are enabled
		// only while a connection is picked.
		connectionList.addListSelectionListener(e -> {
			openButton.setEnabled(connectionList.getMinSelectionIndex() != -1);
			deleteButton.setEnabled(connectionList.getMinSelectionIndex() != -1);
		});
		openButton.addActionListener(new OpenCustomerListener(this));
		deleteButton.addActionListener(new RemoveItemsListener(this));
		addPersonButton.addActionListener(new AddPersonListener(this));
		connectionButtons.add(queryField);
		// Enter stores the text as the model's query, then runs a fresh TabChangeListener with a
		// null event.
		queryField.addActionListener(e -> {
			model.query = queryField.getText();
			new TabChangeListener(this).stateChanged(null);
		});
		searchPanel.add(new JScrollPane(searchResults.table), BorderLayout.NORTH);
		connectionTab.add(new JScrollPane(new JTable(connectionModel)));
		openButton.setEnabled(false);
		deleteButton.setEnabled(false);
		searchPanel.add(new JScrollPane(connectionList), BorderLayout.CENTER);
		searchPanel.add(connectionButtons, BorderLayout.SOUTH);
		searchTab.add(searchPanel);

		helpPane.setEditable(false);
		helpTab.add(new JScrollPane(helpPane));

		// The order of these adds fixes the tab indexes that setTexts labels one by one.
		tabs.add(mainTab);
		tabs.add(productsTab);
		tabs.add(customerTab);
		tabs.add(connectionTab);
		tabs.add(searchTab);
		tabs.add(helpTab);
		currentTab = mainTab;
		tabs.addChangeListener(new TabChangeListener(this));
		getContentPane().add(tabs);

		JMenuBar bar = new JMenuBar();
		bar.add(menu);
		menu.add(languageItem);
		menu.add(connectionItem);
		menu.add(helpItem);
		DialogMenu.fill(menu, this);
		setJMenuBar(bar);
		// setTexts runs after the language dialog so the labels are set again in the language just
		// chosen.
		languageItem.addActionListener(e -> {
			new LanguageDialog(this, user).setVisible(true);
			setTexts();
		});
		connectionItem.addActionListener(e -> {
			DatabaseConfig config = new DatabaseConfig(profileFile(), user, false);
			config.openDialog(this);
			// The profile file is rewritten only when the dialog was not cancelled.
			if (!config.cancelled)
				config.saveProfile(profileFile());
		});
		helpItem.addActionListener(new HelpListener("general_.htm"));
		// setTexts relabels menu bar entry 1 through WorkspaceMenu, so it is first called after
		// this.
		WorkspaceMenu.addTo(this);
		setTexts();
	}

	/** Sets the texts of the current language. */
	void setTexts()
	{
		setTitle(Messages.texts.get("APPLICATION"));
		titleLabel.setText(Messages.texts.get("APPLICATION"));
		// Index i of this array titles tab i.
		String[] titles = { "TABMAIN", "TABPRODUCTS", "TABCUSTOMERS", "TABCONNECTIONS", "TABSEARCH", "HELP", "BOARD", "OFILES" };
		for (int i = 0; i < titles.length; i++)
			tabs.setTitleAt(i, Messages.texts.get(titles[i]));
		addProductButton.setText(Messages.texts.get("ADD"));
		editProductButton.setText(Messages.texts.get("EDIT"));
		removeProductButton.setText(Messages.texts.get("DELETE"));
		openButton.setText(Messages.texts.get("OPEN"));
		deleteButton.setText(Messages.texts.get("DELETE"));
		menu.setText(Messages.texts.get("OPTTXT"));
		languageItem.setText(Messages.texts.get("LANG"));
		connectionItem.setText(Messages.texts.get("QDIALTITLE"));
		helpItem.setText(Messages.texts.get("HELP"));
		addPersonButton.setText(Messages.texts.get("ADDPERS"));
		editPersonButton.setText(Messages.texts.get("EDIT"));
		pageButton.setText(Messages.texts.get("PAGE"));
		commandButton.setText(Messages.texts.get("COMMAND"));
		programButton.setText(Messages.texts.get("PRGNAME"));
		fileTypeButton.setText(Messages.texts.get("FILETYPE"));
		WorkspaceMenu.setTexts(getJMenuBar().getMenu(1));
	}

	/**
	 * Reads the TASK rows into the model, then gives its product vector to taskModel and repaints
	 * the table.
	 */
	void loadProducts(MainModel m)
	{
		m.loadProducts();
		taskModel.setTasks(m.getProducts());
		taskModel.fireTableDataChanged();
	}

	void loadConnections(MainModel m)
	{
		m.loadConnections();
		connectionModel.setContacts(m.getConnections());
		connectionModel.fireTableDataChanged();
	}

	/**
	 * No separate push is needed: the customers table displays the model that loadCustomers fills.
	 */
	void prepareCustomers()
	{
		model.loadCustomers();
	}

	void clearSearch()
	{
		searchResults.clear();
	}

	void selectPage(Integer page)
	{
		pagePanel.selectIcon(page);
	}

	void loadHelp()
	{
		try
		{
			// The page is a classpath resource; an IOException while loading it shows FILENF.
			helpPane.setPage(MainWindow.class.getResource("/help/general_.htm"));
		}
		catch (IOException e)
		{
			Messages.showMessage(this, true, "PRODUCT", "FILENF", "general_.htm", "ERROR");
		}
	}

	static File profileFile()
	{
		return new File(AppConstants.dataDirectory, "connex.dat");
	}

	/** The user settings as LanguageDialog stores them (user.dat, else its copy user0.dat). */
	static Lastuser readUser()
	{
		// user.dat is tried first; any failure reading a file, such as a missing file or a wrong
		// class, moves on to user0.dat, and null means both failed.
		for (String name : new String[] { "user.dat", "user0.dat" })
		{
			try (ObjectInputStream in = new ObjectInputStream(
					new FileInputStream(new File(AppConstants.dataDirectory, name))))
			{
				return (Lastuser) in.readObject();
			}
			catch (Exception e)
			{
				// try the next file
			}
		}
		return null;
	}

	/** The start's user becomes the one of these names, kept in user.dat as the language is. */
	static void keepUser(String uname, String ufname)
	{
		// Changes the shared static settings before saving them, so the running program sees the
		// names at once.
		user.uname = uname;
		user.ufname = ufname;
		LanguageDialog.save(user);
	}

	/**
	 * Connects with the profile within its timeout, creates the missing tables and sets the
	 * database state. Shows the error and answers false when that fails.
	 */
	static boolean openDatabase(ConnectionProfile profile, String password)
	{
		TelemConnection telem = new TelemConnection(profile.serverName, profile.dbName, profile.userId, password);
		ConnectWaiter waiter = new ConnectWaiter(telem, profile.port);
		try
		{
			// Tables are created only after a finished connect; any exception is kept in
			// telem.error so one check below covers both a failed connect and a failed creation.
			if (waiter.getConnectionState() == waiter.STATE_DONE)
				Schema.create(telem.getConnection().getJdbcConnection());
		}
		catch (Exception e)
		{
			telem.error = e;
		}
		if (waiter.getConnectionState() != waiter.STATE_DONE || telem.error != null)
		{
			// With no recorded exception, as when the connect did not finish, the message detail
			// is empty.
			Messages.showMessage(null, true, "PRODUCT", "OPFAIL", telem.error == null ? "" : telem.error.getMessage(), "ERROR");
			return false;
		}
		// The global connection and database state are set only after both steps succeeded; a
		// false answer leaves them untouched.
		DbConnection.setDefault(telem.getConnection());
		DbState.productInfo = profile.dbType;
		DbState.setSchemaName(profile.driverName);
		DbState.setCurrentSession(new DbSession(telem.getConnection()));
		DbState.recordStore = app.common.DbBackend.createBackend();
		DbState.initQueryBackend();
		ProgramListLoader.loadRules();
		return true;
	}

	public static void main(String[] args)
	{
		// Without stored settings the language dialog fills the static user; otherwise the stored
		// settings replace it.
		Lastuser stored = readUser();
		if (stored == null)
			new LanguageDialog(null, user).setVisible(true);
		else
			user = stored;
		// The locale is set from the settings before any other dialog is shown.
		Messages.setLocale(user.loc, AppConstants.bundleName, AppConstants.bundleDirectory);

		File file = profileFile();
		boolean ask = !file.exists();
		// Without a profile file the dialog starts from empty values, DB2 and 5; otherwise from
		// the stored profile.
		DatabaseConfig config = ask ? new DatabaseConfig("", "", "", "", "", "", ProductType.DB2, 5, false, user)
				: new DatabaseConfig(file, user, false);
		String password;
		// The first pass with a stored profile asks only for the password; after any failed
		// connect ask is true, so each later pass reopens the profile dialog, whose Cancel ends
		// the program.
		do
		{
			if (ask)
			{
				config.openDialog(null);
				if (config.cancelled)
					System.exit(0);
				config.saveProfile(file);
				keepUser(config.userName, config.userFullName);
				// When the profile is edited, the password comes from the profile, decoded by
				// PasswordCodec, not from a prompt.
				password = PasswordCodec.decode(config.profile.password);
			}
			else
			{
				PasswordDialog dialog = new PasswordDialog(null);
				dialog.setVisible(true);
				password = dialog.getPassword();
			}
			ask = true;
		}
		while (!openDatabase(config.profile, password));

		// Reached only after openDatabase answered true.
		new MainWindow().setVisible(true);
	}
}
