/*
 * Works UserConfigDialog without showing it, in mode 1 (new user), 0 (modify), 2 (naming) and 3
 * (new room). It checks what the dialog stores: the UserConfig row, the room and panel
 * ImportOptions, the DatabaseAdapter access right and the tperson row. A result of 0 means the
 * page was stored and -1 that it was refused or cancelled. Before each test a database is opened,
 * DbState is given DB2, a session on that connection, a record store and a query backend, and
 * rooms go under a fresh temporary directory. The default connection is cleared afterwards.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.common.DbBackend;
import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DbConnection;

import dbadapter.DatabaseAdapter;

class UserConfigDialogTest
{
	static
	{
		// Set while the class loads, before any dialog is built.
		System.setProperty("java.awt.headless", "true");
	}

	File dir;

	@BeforeEach
	void openDatabase() throws Exception
	{
		BoardTest.openDatabase();
		DbState.productInfo = core.ProductType.DB2;
		// The session wraps the default connection opened just above, so DbState and the tests
		// query the same database.
		DbState.setCurrentSession(new DbSession(DbConnection.getDefault()));
		DbState.recordStore = DbBackend.createBackend();
		DbState.initQueryBackend();
		dir = Files.createTempDirectory("rooms").toFile();
		// Room paths built by the dialog start with this directory, as the path checks below
		// expect.
		AppConstants.defaultRoomPath = dir.getPath();
	}

	@AfterEach
	void closeDatabase()
	{
		DbConnection.setDefault(null);
	}

	/**
	 * Five panel templates with code "w"; the wizard stores copies named after the user, as the
	 * "DOE JOHN" panel check shows.
	 */
	static ImportOptions[] templates()
	{
		ImportOptions[] telems = new ImportOptions[5];
		for (int i = 0; i < 5; i++)
			telems[i] = new ImportOptions("w", "1", "2", "/panels", "PANEL" + i);
		return telems;
	}

	/** The mode 1 wizard with names, mail user and password filled in. */
	static UserConfigDialog newUser(String password, String stServer)
	{
		UserConfigDialog d = new UserConfigDialog(null, 1, false, new UserConfig(), null, templates());
		d.lastNameField.setText("Doe");
		d.firstNameField.setText("John");
		// The first page passes only when both names are filled in.
		assertTrue(d.page.validatePage(d.page.userConfPanel, d.page.roomPanel, 0));
		d.userNameField.setText("jd");
		d.passwordField.setText(password);
		d.stServerField.setText(stServer);
		d.trServerField.setText("smtp.host");
		d.primaryProtocol = "store.Class";
		d.secondaryProtocol = "transport.Class";
		d.option2.doClick();
		// Saving sets result to 0 if everything was stored, or to -1 if a check refused the page.
		d.page.savePage();
		return d;
	}

	/**
	 * Sets the room catalog, then the last name through setHost and the first name through
	 * setPassword; getUser() on the result is the access code the tests check, "p" by default and
	 * "f" when locked.
	 */
	static DatabaseAdapter accessRight(UserConfig config) throws DbException
	{
		DatabaseAdapter access = DatabaseAdapter.createForProduct();
		access.setCatalog(config.getRoomCatalog());
		access.setHost(config.getLastName());
		access.setPassword(config.getFirstName());
		access.close();
		return access;
	}

	/**
	 * Loads the five panels stored for the user, in the order of the user's keys, to hand to the
	 * dialog in the later modes.
	 */
	static ImportOptions[] panels(UserConfig config) throws DbException
	{
		ImportOptions[] telems = new ImportOptions[5];
		for (int i = 0; i < 5; i++)
			telems[i] = ImportOptions.load(config.getTelemKeys()[i]);
		return telems;
	}

	@Test
	void newUserWithTheChecksOfNamesPasswordAndServers() throws Exception
	{
		UserConfigDialog d = new UserConfigDialog(null, 1, false, new UserConfig(), null, templates());
		assertFalse(d.page.validatePage(d.page.userConfPanel, d.page.roomPanel, 0));
		// An empty password, and on the next line an empty mail store server, are refused, so no
		// user is stored and load throws.
		assertEquals(-1, newUser("", "pop.host").result);
		assertEquals(-1, newUser("secret", "").result);
		assertThrows(DbException.class, () -> UserConfig.load("DOE", "JOHN"));

		assertEquals(0, newUser("secret", "pop.host").result);
		UserConfig config = UserConfig.load("DOE", "JOHN");
		ImportOptions room = ImportOptions.load(config.getRoomCatalog());
		assertEquals("r", room.getCode());
		// The path is the room directory, then "JOHNDOEa", then "DOE_JOHN", built from the
		// upper-cased names.
		assertEquals(dir.getPath() + File.separator + "JOHNDOEa" + File.separator + "DOE_JOHN", room.getPath());
		assertEquals("p", accessRight(config).getUser());
		ImportOptions panel = ImportOptions.load(config.getTelemKeys()[0]);
		assertEquals("w", panel.getCode());
		assertEquals("DOE JOHN", panel.getDisplayName());
		java.sql.ResultSet person = DbConnection.getDefault().getJdbcConnection().createStatement()
				.executeQuery("SELECT \"name\", \"firstname\" FROM \"tperson\"");
		assertTrue(person.next());
		// The tperson row holds the upper-cased names.
		assertEquals("DOE JOHN", person.getString(1) + " " + person.getString(2));

		// the same names again: the user exists, so the wizard is cancelled
		assertEquals(-1, newUser("secret", "pop.host").result);
	}

	@Test
	void refusedPageFinishesOnceCorrected() throws Exception
	{
		// Refused only because the password is empty; pressing finish on the same dialog after
		// filling it in stores the user.
		UserConfigDialog d = newUser("", "pop.host");
		assertEquals(-1, d.result);
		d.passwordField.setText("secret");
		d.page.finish.doClick();
		assertEquals(0, d.result);
		assertEquals("pop.host", UserConfig.load("DOE", "JOHN").row.getMailstorser());
	}

	@Test
	void modifyKeepsTheStoredMailSettingsAndStoresAChangedOne() throws Exception
	{
		newUser("secret", "pop.host");
		UserConfig config = UserConfig.load("DOE", "JOHN");
		// Opening with the stored row selects option2 again, from the protocol saved by newUser.
		UserConfigDialog d = new UserConfigDialog(null, 0, false, config, accessRight(config), panels(config));
		assertTrue(d.option2.isSelected());
		d.roomTypeList.setSelectedIndex(1);
		d.page.savePage();
		records.ProductEntity row = UserConfig.load("DOE", "JOHN").row;
		// Room type index 1 is stored as department code "7".
		assertEquals("7", row.getDepcod().trim());
		// Every mail field is kept, with protocol "2" from option2 and the password decoded.
		assertEquals("jd secret pop.host smtp.host 2 store.Class transport.Class", row.getMailuserid() + " "
				+ PasswordCodec.decode(row.getMailpsw()) + " " + row.getMailstorser() + " " + row.getMailtransser() + " "
				+ row.getMailstorprot().trim() + " " + row.getMailstorclas() + " " + row.getMailtransclas());

		config = UserConfig.load("DOE", "JOHN");
		d = new UserConfigDialog(null, 0, false, config, accessRight(config), panels(config));
		d.userNameField.setText("john");
		d.page.savePage();
		assertEquals("john", UserConfig.load("DOE", "JOHN").row.getMailuserid());
	}

	@Test
	void modifyNamingAndNewRoom() throws Exception
	{
		newUser("secret", "pop.host");
		UserConfig config = UserConfig.load("DOE", "JOHN");

		// modify: a locked access code and room type 9 reach the access right, the room and the row
		UserConfigDialog d = new UserConfigDialog(null, 0, false, config, accessRight(config), panels(config));
		// Access index 1 is the locked code "f", and room type index 3 is type "9".
		d.accessList.setSelectedIndex(1);
		d.roomTypeList.setSelectedIndex(3);
		d.page.savePage();
		assertEquals(0, d.result);
		assertEquals("f", accessRight(config).getUser());
		assertEquals("9", ImportOptions.load(config.getRoomCatalog()).getType());
		assertEquals("9", UserConfig.load("DOE", "JOHN").getRoomType());
		// room type 8 refuses the locked code
		d.roomTypeList.setSelectedIndex(2);
		assertEquals("p", d.accessCode);
		assertEquals(0, d.accessList.getSelectedIndex());

		// naming: new names move the row and the access right
		config = UserConfig.load("DOE", "JOHN");
		// Mode 2 with a new last name moves the row to SMITH JOHN, and the DOE row can no longer
		// be loaded.
		d = new UserConfigDialog(null, 2, false, config, accessRight(config), panels(config));
		d.lastNameField.setText("Smith");
		d.page.savePage();
		assertEquals(0, d.result);
		assertEquals("9", UserConfig.load("SMITH", "JOHN").getRoomType());
		assertThrows(DbException.class, () -> UserConfig.load("DOE", "JOHN"));
		assertEquals("f", accessRight(UserConfig.load("SMITH", "JOHN")).getUser());

		// new room: a room node below the path and its access right
		config = UserConfig.load("SMITH", "JOHN");
		// Mode 3 gets no access right; the dialog creates one for the new room's catalog.
		d = new UserConfigDialog(null, 3, false, config, null, panels(config));
		d.newRoomField.setText("Lab 1");
		d.roomPathField.setText(dir.getPath());
		d.page.savePage();
		ImportOptions room = ImportOptions.load(d.roomTelem.getCatalog());
		assertEquals("Lab 1", room.getName());
		// The space in "Lab 1" becomes an underscore in the folder name.
		assertEquals(dir.getPath() + File.separator + "Lab_1", room.getPath());
		assertEquals(d.roomTelem.getCatalog(), d.accessRight.getCatalog());
	}
}
