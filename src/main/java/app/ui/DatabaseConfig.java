/*
 * Keeps the connection profile and user details used to open a database, loaded from a saved
 * profile file or from explicit values, and edited through a connection dialog. openDialog creates
 * the dialog with this object as its listener; actionPerformed then copies the dialog's values
 * back unless it was cancelled, and releases the dialog. Passwords are kept encoded with
 * PasswordCodec and decoded only when handed to the dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;

import javax.swing.JFrame;

import core.Messages;
import core.ProductType;

public class DatabaseConfig implements ActionListener, Serializable {

	ConnectionDialog dialog;

	public ConnectionProfile profile = new ConnectionProfile();

	public String userFullName = "";

	public String userName = "";

	public String password = "";

	public String workDir = "";

	public String softId = "";

	public boolean rememberPassword = false;

	public boolean cancelled = false;

	boolean readOnly;

	public DatabaseConfig(File source, Lastuser users, boolean readOnlyMode) {
		readOnly = readOnlyMode;
		try {
			DataInputStream in = new DataInputStream(new java.io.FileInputStream(
					source));

			profile.readFrom(in);
		} catch (Exception exception) {
			profile.serverName = "";
			profile.dbName = "";
			profile.password = "";
			profile.userId = "";
			profile.driverName = "";
			profile.description = "";
			profile.dbType = ProductType.SECOND;
			profile.port = 5;
			Messages.showMessage(null, true, "PRODUCT", "CHCKDBASE", "",
					"WARNING");
		}
		userFullName = users.ufname;
		userName = users.uname;
		workDir = users.workdir;
		softId = users.softid;
	}

	/**
	 * Unlike the file constructor, this one leaves workDir and softId empty and encodes the given
	 * plain password.
	 */
	public DatabaseConfig(String serverName, String dbName, String userId, String plainPassword, String driverName,
			String description, ProductType dbType, int port, boolean readOnlyMode, Lastuser lastuser) {
		profile.serverName = serverName;
		profile.dbName = dbName;
		profile.password = PasswordCodec.encode(plainPassword);
		profile.userId = userId;
		profile.driverName = driverName;
		profile.port = port;
		profile.description = description;
		profile.dbType = dbType;
		userFullName = lastuser.ufname;
		userName = lastuser.uname;
		readOnly = readOnlyMode;
	}

	/**
	 * Requires openDialog to have run first, since dialog is read here and then set to null.
	 * cancelled is only ever set to true here.
	 */
	public void actionPerformed(ActionEvent event) {
		if (!dialog.cancelled) {
			profile.serverName = dialog.serverName;
			profile.dbName = dialog.dbName;
			profile.userId = dialog.userId;
			profile.password = PasswordCodec.encode(dialog.password);
			profile.driverName = dialog.driverName;
			profile.port = dialog.port;
			profile.description = dialog.description;
			profile.dbType = dialog.dbType;
			userFullName = dialog.userFullName;
			userName = dialog.userName;
			workDir = dialog.workDir;
			softId = dialog.softId;
			password = PasswordCodec.encode(dialog.userPassword);
			rememberPassword = dialog.rememberPassword;
		} else {
			cancelled = true;
		}
		dialog.dispose();
		dialog = null;
		System.gc();
	}

	public void openDialog(JFrame frame) {
		dialog = new ConnectionDialog(frame, userFullName, userName, profile.serverName,
				profile.dbName, profile.userId, PasswordCodec.decode(profile.password),
				workDir, softId, profile.driverName, profile.port,
				profile.description, profile.dbType, this);

		dialog.setVisible(true);
	}

	public void saveProfile(File f) {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
			// writeTo closes the stream itself, but this finally also closes it when writeTo
			// throws for an undefined type.
			try {
				profile.writeTo(out);
			} finally {
				out.close();
			}
		} catch (Exception exception) {
			Messages.reportError(exception, "UPDATE", "Logdata");
		}
	}

}
