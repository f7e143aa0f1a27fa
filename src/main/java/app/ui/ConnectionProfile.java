/*
 * Holds one database connection's settings and reads or writes them as a fixed binary record: a
 * leading int 1, the six strings, the port, then a product type code from 1 to 8. readFrom must
 * consume fields in exactly the order writeTo emits them, and both close the stream they are
 * given.
 */
package app.ui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import core.ProductType;

public class ConnectionProfile {
	public String serverName;

	public String dbName;

	public String userId;

	public String password;

	public String driverName;

	public String description = "";

	public ProductType dbType;

	public int port;

	public void writeTo(DataOutputStream out) throws IOException {
		// readFrom reads this marker back and ignores its value.
		out.writeInt(1);
		// writeUTF rejects null, so every string field must be set before saving.
		out.writeUTF(serverName);
		out.writeUTF(dbName);
		out.writeUTF(userId);
		out.writeUTF(password);
		out.writeUTF(driverName);
		out.writeUTF(description);
		out.writeInt(port);
		// A type matching none of the eight throws after the other fields are already written.
		if (dbType.matches(ProductType.FIRST))
			out.writeInt(1);
		else if (dbType.matches(ProductType.SECOND))
			out.writeInt(2);
		else if (dbType.matches(ProductType.THIRD))
			out.writeInt(3);
		else if (dbType.matches(ProductType.FOURTH))
			out.writeInt(4);
		else if (dbType.matches(ProductType.FIFTH))
			out.writeInt(5);
		else if (dbType.matches(ProductType.SIXTH))
			out.writeInt(6);
		else if (dbType.matches(ProductType.SEVENTH))
			out.writeInt(7);
		else if (dbType.matches(ProductType.EIGHTH))
			out.writeInt(8);
		else
			throw new IOException("database type undefined");
		out.close();
	}

	public void readFrom(DataInputStream in) throws IOException {
		in.readInt();
		serverName = in.readUTF();
		dbName = in.readUTF();
		userId = in.readUTF();
		password = in.readUTF();
		driverName = in.readUTF();
		description = in.readUTF();
		port = in.readInt();
		// An unknown code throws, leaving the fields read so far already assigned.
		switch (in.readInt()) {
		case 1:
			dbType = ProductType.FIRST;
			break;
		case 2:
			dbType = ProductType.SECOND;
			break;
		case 3:
			dbType = ProductType.THIRD;
			break;
		case 4:
			dbType = ProductType.FOURTH;
			break;
		case 5:
			dbType = ProductType.FIFTH;
			break;
		case 6:
			dbType = ProductType.SIXTH;
			break;
		case 7:
			dbType = ProductType.SEVENTH;
			break;
		case 8:
			dbType = ProductType.EIGHTH;
			break;
		default:
			throw new IOException("database type undefined");
		}
		in.close();
	}

	public ConnectionProfile() {
	}
}
