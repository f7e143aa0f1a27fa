/*
 * Runs the start-up steps that MainWindow.main goes through, without its dialogs. These are saving
 * and reading the connection profile in the data directory, connecting with it, loading the
 * extension programs, reading the stored user and switching the message texts. Headless mode is
 * set in a static block, before any AWT class is used. Each test gets a new temporary data
 * directory and a cleared DbState.productInfo. Afterwards the default connection is cleared and
 * the English texts are restored.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.common.DbState;
import core.Messages;
import core.ProductType;
import data.DbConnection;
import data.TestDatabase;

/** The start as MainWindow.main runs it, without the dialogs. */
class StartTest
{
	/**
	 * Embedded Derby driver, used in the profiles that are meant to connect.
	 */
	static final String DRIVER = "org.apache.derby.jdbc.EmbeddedDriver";

	static
	{
		// Runs when the class loads, before any test touches AWT.
		System.setProperty("java.awt.headless", "true");
	}

	@BeforeEach
	void dataDirectory() throws IOException
	{
		AppConstants.dataDirectory = Files.createTempDirectory("start").toString();
		// Cleared so that checks on it only see what this test's connect set.
		DbState.productInfo = null;
	}

	@AfterEach
	void reset()
	{
		DbConnection.setDefault(null);
		Messages.setLocale(Locale.ENGLISH, AppConstants.bundleName, AppConstants.bundleDirectory);
	}

	@Test
	void firstStartSavesTheProfileAndConnects() throws Exception
	{
		String url = TestDatabase.newUrl();
		// A new data directory has no profile yet, as at a first start.
		assertFalse(MainWindow.profileFile().exists());
		DatabaseConfig config = new DatabaseConfig(DRIVER, url, "sa", "secret", "", "", ProductType.DB2, 5, false,
				new Lastuser());
		config.saveProfile(MainWindow.profileFile());
		// The stored password is coded, so it is decoded before connecting.
		assertTrue(MainWindow.openDatabase(config.profile, PasswordCodec.decode(config.profile.password)));

		assertSame(ProductType.DB2, DbState.productInfo);
		// The session's handle and the default connection are the same object.
		assertSame(DbConnection.getDefault(), DbState.getCurrentSession().getConnectionHandle());
		try (ResultSet rs = DbState.getCurrentSession().getJdbcConnection().createStatement()
				.executeQuery("SELECT COUNT(*) FROM \"task\""))
		{
			assertTrue(rs.next());
		}
	}

	@Test
	void laterStartReadsTheProfileAndConnectsWithTheTypedPassword() throws Exception
	{
		String url = TestDatabase.newUrl();
		new DatabaseConfig(DRIVER, url, "sa", "secret", "APP", "", ProductType.HSQL, 3, false, new Lastuser())
				.saveProfile(MainWindow.profileFile());

		// Reads back the profile saved above.
		DatabaseConfig config = new DatabaseConfig(MainWindow.profileFile(), new Lastuser(), false);
		assertEquals(url, config.profile.dbName);
		assertEquals("secret", PasswordCodec.decode(config.profile.password));
		assertEquals(3, config.profile.port);
		// Connecting succeeds with a typed password that differs from the stored "secret".
		assertTrue(MainWindow.openDatabase(config.profile, "typed"));
		assertSame(ProductType.HSQL, DbState.productInfo);
		// The schema "APP" becomes the prefix "APP.", with the dot added.
		assertEquals("APP.", DbState.getSchemaPrefix());
	}

	@Test
	void connectingGivesEachExtensionTheProgramOfItsPrgnameRow() throws Exception
	{
		ConnectionProfile profile = new DatabaseConfig(DRIVER, TestDatabase.newUrl(), "sa", "", "", "", ProductType.DB2, 5,
				false, new Lastuser()).profile;
		// a database without programs gets the shipped list
		assertTrue(MainWindow.openDatabase(profile, ""));
		assertEquals("xdg-open", AppConstants.nameRules.getProperty(".txt"));
		DbState.recordStore.insert(new Object[] { "Linux default", ".md", "/opt/md", "view", (short) 33 }, "Prgname");
		assertTrue(MainWindow.openDatabase(profile, ""));
		// The directory and the program name of the Prgname row are joined with "/".
		assertEquals("/opt/md/view", AppConstants.nameRules.getProperty(".md"));
	}

	@Test
	void wrongDriverOrUrlDoesNotConnect()
	{
		ConnectionProfile profile = new DatabaseConfig("no.such.Driver", TestDatabase.newUrl(), "", "", "", "",
				ProductType.DB2, 1, false, new Lastuser()).profile;
		assertFalse(MainWindow.openDatabase(profile, ""));
		// serverName holds the driver class, given first to the constructor above.
		profile.serverName = DRIVER;
		profile.dbName = "jdbc:derby:memory:missing";
		// A missing in-memory Derby database fails too, and leaves neither a product type nor a
		// default connection set.
		assertFalse(MainWindow.openDatabase(profile, ""));
		assertNull(DbState.productInfo);
		assertNull(DbConnection.getDefault());
	}

	@Test
	void unreadableProfileFallsBackToDefaults() throws Exception
	{
		// A one-byte file can't be read as a profile, so the constructor falls back to type
		// SECOND, port 5 and an empty database name.
		Files.writeString(MainWindow.profileFile().toPath(), "x");
		DatabaseConfig config = new DatabaseConfig(MainWindow.profileFile(), new Lastuser(), false);
		assertSame(ProductType.SECOND, config.profile.dbType);
		assertEquals(5, config.profile.port);
		assertEquals("", config.profile.dbName);
	}

	@Test
	void profileFileCodesFollowTheDialogOrder() throws Exception
	{
		// Type codes 1 to 8 follow this order: DB2 is written as 1 and EIGHTH as 8.
		ProductType[] dialog = { ProductType.DB2, ProductType.SQL_SERVER, ProductType.ORACLE, ProductType.POSTGRESQL,
				ProductType.INSTANT_DB, ProductType.HSQL, ProductType.MYSQL, ProductType.EIGHTH };
		File file = MainWindow.profileFile();
		for (int code = 1; code <= dialog.length; code++)
		{
			ConnectionProfile profile = new DatabaseConfig("d", "u", "", "", "", "", dialog[code - 1], 5, false,
					new Lastuser()).profile;
			profile.writeTo(new DataOutputStream(new FileOutputStream(file)));
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			// The type code is the last int written, so it is read from the final four bytes.
			in.skipBytes((int) file.length() - 4);
			assertEquals(code, in.readInt());
			in.close();
			ConnectionProfile read = new ConnectionProfile();
			read.readFrom(new DataInputStream(new FileInputStream(file)));
			assertSame(dialog[code - 1], read.dbType);
		}
		// Writes a leading int, six empty strings, the int 5 and then type code 9, one past the
		// eight known codes.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file)))
		{
			out.writeInt(1);
			for (int i = 0; i < 6; i++)
				out.writeUTF("");
			out.writeInt(5);
			out.writeInt(9);
		}
		IOException e = assertThrows(IOException.class,
				() -> new ConnectionProfile().readFrom(new DataInputStream(new FileInputStream(file))));
		assertEquals("database type undefined", e.getMessage());
	}

	@Test
	void theLanguageOfTheStoredUserChangesTheTexts() throws Exception
	{
		// No user0.dat exists yet in the new data directory.
		assertNull(MainWindow.readUser());
		Lastuser user = new Lastuser();
		user.loc = Locale.FRENCH;
		try (ObjectOutputStream out = new ObjectOutputStream(
				new FileOutputStream(new File(AppConstants.dataDirectory, "user0.dat"))))
		{
			out.writeObject(user);
		}
		Lastuser read = MainWindow.readUser();
		assertEquals(Locale.FRENCH, read.loc);

		// The texts stay English until setLocale is called.
		assertEquals("Cancel", Messages.texts.get("CANCEL"));
		Messages.setLocale(read.loc, AppConstants.bundleName, AppConstants.bundleDirectory);
		assertEquals("Annuler", Messages.MESSAGES.get("CANCEL"));
		assertEquals("Veuillez remplir le champ : X", Messages.instance.format("MISFIELD", "X"));
		// An unknown key comes back unchanged.
		assertEquals("NOSUCHKEY", Messages.translator.text("NOSUCHKEY"));
	}
}
