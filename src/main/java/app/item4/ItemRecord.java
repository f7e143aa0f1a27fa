/*
 * Maps one row of the ITEM table onto an object with seventeen column fields, each read by a
 * getter and changed either through a public setter or a package-level update method. Public
 * setters record which column changed in modifiedFlags, mark the record dirty and fire a change
 * event through the inherited eventSink. Update methods only assign the field and fire the event
 * when events are enabled. insert() checks required columns and length limits, binds the values
 * into a parameterized INSERT and executes it on a connection taken from the record, then the
 * class-wide default, then the global default. Alternatively, insert() hands the call to
 * dispatchInvocation as "add()", which invokeMethod turns back into insert().
 */
package app.item4;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

/**
 * The fields inherited from BaseRecord are used throughout without being declared here: statement,
 * eventSink, recordHandler and eventsEnabled. clone() builds its copy through the connection
 * constructor rather than super.clone().
 */
public class ItemRecord extends BaseRecord implements java.lang.Cloneable, java.io.Serializable {
	/**
	 * Shared by every ItemRecord; written only by setDefaultConnection. It is the second choice in
	 * resolveConnection and the first in getConnectionOrDefault.
	 */
	private static DbConnection defaultConnection;
	/**
	 * Holds the value normalized by setSchemaPrefix: either empty or ending in a dot.
	 */
	private static String schemaPrefix = "";
	/**
	 * insert() limits each of the six number columns, from itemNumber through folderNumber, to 10
	 * characters, and none of them may be null.
	 */
	private String itemNumber = null;
	private String roomNumber = null;
	private String cabNumber = null;
	private String bstackNumber = null;
	private String binderNumber = null;
	private String folderNumber = null;
	/**
	 * Both dates are required by insert() and are bound with setDate, so they keep the
	 * java.sql.Date type end to end.
	 */
	private java.sql.Date creationDate = null;
	private java.sql.Date modifData = null;
	/**
	 * insert() allows at most one character for itemState and for itemType, and both are required.
	 */
	private String itemState = null;
	private String itemType = null;
	private String itemName = null;
	/**
	 * contentType and the three reference fields are the only columns insert() lets be null. When
	 * set, each may be at most 40 characters.
	 */
	private String contentType = null;
	private String reference1 = null;
	private String reference2 = null;
	private String reference3 = null;
	private String authorName = null;
	private String authorFirstName = null;
	/**
	 * Holds one flag per column, seventeen in all, in the column order of tableDescriptor. Index 0
	 * is itemNumber and index 16 is authorFirstName. Each public setter raises its own flag,
	 * markAllChanged raises all of them, and setDirty(false) clears all of them. The update
	 * methods never touch these flags.
	 */
	boolean[] modifiedFlags = {false, false, false, false, false, false, false, false, false, 
		false, false, false, false, false, false, false, false
	};
	/**
	 * Names the ITEM table and its seventeen columns in the same order as the fields, getValues,
	 * getValueStrings and the INSERT column list. Any column added here must keep all of those
	 * orders aligned.
	 */
	static TableDefinition tableDescriptor = new TableDefinition("ITEM", 
		null, 
		new String[] {"ITEMNUMBER", "ROOMNUMBER", "CABNUMBER", "BSTACKNUMBER", "BINDERNUMBER", "FOLDERNUMBER", "CREATIONDATE", "MODIFDATA", "ITEMSTATE", "ITEMTYPE", "ITEMNAME", "CONTENTTYPE", "REFERENCE1", "REFERENCE2", "REFERENCE3", "AUTHORNAME", "AUTHORFIRSTNAME"}, null, null);

	/**
	 * Passes a null connection, so resolveConnection falls through to the class default and then
	 * to DbConnection.getDefault().
	 */
	public ItemRecord() {
		super((DbConnection)null);
	}
	
	/**
	 * A connection given here wins over both defaults in resolveConnection, and clone() passes it
	 * on to the copy.
	 */
	public ItemRecord(
		DbConnection connection) {
		super((DbConnection)connection);
	}

	/**
	 * This is the receiving end of the "add()" id that insert() dispatches. Any other id is
	 * ignored without error, and args is never read.
	 */
	public void invokeMethod(String statemId, Object[] args) throws Exception {
		if (statemId.equals("add()"))
			insert();
	}

	/**
	 * Exposes the inherited recordHandler, which insert() notifies after a successful row insert.
	 */
	protected EventSink getRecordHandler() {
		return recordHandler;
	}

	/**
	 * Uses the same fallback as resolveConnection but skips the record's own connection: the class
	 * default first, then the global one.
	 */
	protected static DbConnection getConnectionOrDefault() {
		if (defaultConnection != null)
			return defaultConnection;
		else
			return DbConnection.getDefault();
	}

	/**
	 * This and the other update methods differ from the public setters. They leave modifiedFlags
	 * and the dirty state untouched and fire the change event only when eventsEnabled is set. The
	 * old value is captured before assignment so the event carries both values.
	 */
	void updateAuthorFirstName(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.authorFirstName;
			this.authorFirstName = newValue;
			eventSink.fireChange("authorfirstname", oldvalue, newValue);
		} else
			this.authorFirstName = newValue;
    }

	void updateAuthorName(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.authorName;
			this.authorName = newValue;
			eventSink.fireChange("authorname", oldvalue, newValue);
		} else
			this.authorName = newValue;
    }

	void updateBinderNumber(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.binderNumber;
			this.binderNumber = newValue;
			eventSink.fireChange("bindernumber", oldvalue, newValue);
		} else
			this.binderNumber = newValue;
    }

	void updateBstackNumber(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.bstackNumber;
			this.bstackNumber = newValue;
			eventSink.fireChange("bstacknumber", oldvalue, newValue);
		} else
			this.bstackNumber = newValue;
    }

	/**
	 * Delegates unchanged. insert() calls it with false on every exit path.
	 */
	protected void setActive(boolean p_active) {
		super.setActive(p_active);
	}

	void updateCabNumber(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.cabNumber;
			this.cabNumber = newValue;
			eventSink.fireChange("cabnumber", oldvalue, newValue);
		} else
			this.cabNumber = newValue;
    }

	void updateContentType(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.contentType;
			this.contentType = newValue;
			eventSink.fireChange("contenttype", oldvalue, newValue);
		} else
			this.contentType = newValue;
    }

	/**
	 * This is the same pattern for a date column. The old and new java.sql.Date objects are passed
	 * to the event as they are, not converted.
	 */
	void updateCreationDate(java.sql.Date newValue) {
		if (this.eventsEnabled) {
			java.sql.Date oldvalue = this.creationDate;
			this.creationDate = newValue;
			eventSink.fireChange("creationdate", oldvalue, newValue);
		} else
			this.creationDate = newValue;
    }

	void updateFolderNumber(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.folderNumber;
			this.folderNumber = newValue;
			eventSink.fireChange("foldernumber", oldvalue, newValue);
		} else
			this.folderNumber = newValue;
    }

	void updateItemName(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.itemName;
			this.itemName = newValue;
			eventSink.fireChange("itemname", oldvalue, newValue);
		} else
			this.itemName = newValue;
    }

	void updateItemNumber(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.itemNumber;
			this.itemNumber = newValue;
			eventSink.fireChange("itemnumber", oldvalue, newValue);
		} else
			this.itemNumber = newValue;
    }

	void updateItemState(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.itemState;
			this.itemState = newValue;
			eventSink.fireChange("itemstate", oldvalue, newValue);
		} else
			this.itemState = newValue;
    }

	void updateItemType(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.itemType;
			this.itemType = newValue;
			eventSink.fireChange("itemtype", oldvalue, newValue);
		} else
			this.itemType = newValue;
    }

	void updateModifData(java.sql.Date newValue) {
		if (this.eventsEnabled) {
			java.sql.Date oldvalue = this.modifData;
			this.modifData = newValue;
			eventSink.fireChange("modifdata", oldvalue, newValue);
		} else
			this.modifData = newValue;
    }

	void updateReference1(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.reference1;
			this.reference1 = newValue;
			eventSink.fireChange("reference1", oldvalue, newValue);
		} else
			this.reference1 = newValue;
    }

	void updateReference2(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.reference2;
			this.reference2 = newValue;
			eventSink.fireChange("reference2", oldvalue, newValue);
		} else
			this.reference2 = newValue;
    }

	void updateReference3(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.reference3;
			this.reference3 = newValue;
			eventSink.fireChange("reference3", oldvalue, newValue);
		} else
			this.reference3 = newValue;
    }

	void updateRoomNumber(String newValue) {
		if (this.eventsEnabled) {
			String oldvalue = this.roomNumber;
			this.roomNumber = newValue;
			eventSink.fireChange("roomnumber", oldvalue, newValue);
		} else
			this.roomNumber = newValue;
    }

	/**
	 *	Creates new Item in Table using Instance as Data.
	 *	@exception 	DataException 	can occure if a required value is missing or too long.
	 *						can occure if the Statement can 't be executed.
	 */
	public void insert() throws DataException {
		// When not batching and auto-persist is on, no SQL runs here. The work is handed off as
		// "add()" and the method returns before the finally block, so dirty flags are not reset
		// and the handler is not notified here.
		if (!isBatching() && isAutoPersist()) {
			dispatchInvocation("add()", new Object[0]);
			return;
		}
		try {
			// A DataException thrown here is not a SQLException, so it passes the catch unchanged.
			// The finally block still deactivates the record.
			if (resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");

			// The table prefix comes from DbState through getTablePrefix, and all identifiers are
			// double-quoted. The seventeen placeholders follow the column order of
			// tableDescriptor.
			statement = resolveConnection().getJdbcConnection().prepareStatement(
				"INSERT INTO " + getTablePrefix() + "\"ITEM\" (" +
				"                   \"ITEMNUMBER\"," +
				"                   \"ROOMNUMBER\"," +
				"                   \"CABNUMBER\"," +
				"                   \"BSTACKNUMBER\"," +
				"                   \"BINDERNUMBER\"," +
				"                   \"FOLDERNUMBER\"," +
				"                   \"CREATIONDATE\"," +
				"                   \"MODIFDATA\"," +
				"                   \"ITEMSTATE\"," +
				"                   \"ITEMTYPE\"," +
				"                   \"ITEMNAME\"," +
				"                   \"CONTENTTYPE\"," +
				"                   \"REFERENCE1\"," +
				"                   \"REFERENCE2\"," +
				"                   \"REFERENCE3\"," +
				"                   \"AUTHORNAME\"," +
				"                   \"AUTHORFIRSTNAME\" )" +
				"           VALUES (?," +
				"                   ?," +
				"                   ?," +
				"                   ?," +
				"                   ?," +
				"                   ?," +
				"                   ?," +
				"                   ?," +
				"                   ?," +
				"                   ?," +
				"                   ?," +
				"                   ?," +
				"                   ?," +
				"                   ?," +
				"                   ?," +
				"                   ?," +
				"                   ?) ");

			// i numbers the parameters for the six CHAR number columns and reaches 6 after
			// folderNumber. From creationDate on, fixed indexes 7 to 17 are used, and they must
			// match the column list above.
			int i = 0;
			// Each check runs before executeUpdate, so a bad value aborts with nothing written.
			// For example, an 11-character itemNumber such as "ABCDEFGHIJK" fails the
			// greater-than-10 test with INVALID_LENGTH.
			if (getItemNumber() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "itemnumber");
			else {
				if (getItemNumber().length() > 10)
					throw new DataException("INVALID_LENGTH", "itemnumber");
				i++;
				statement.setObject(i, getItemNumber(), java.sql.Types.CHAR);
			}
			if (getRoomNumber() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "roomnumber");
			else {
				if (getRoomNumber().length() > 10)
					throw new DataException("INVALID_LENGTH", "roomnumber");
				i++;
				statement.setObject(i, getRoomNumber(), java.sql.Types.CHAR);
			}
			if (getCabNumber() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "cabnumber");
			else {
				if (getCabNumber().length() > 10)
					throw new DataException("INVALID_LENGTH", "cabnumber");
				i++;
				statement.setObject(i, getCabNumber(), java.sql.Types.CHAR);
			}
			if (getBstackNumber() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "bstacknumber");
			else {
				if (getBstackNumber().length() > 10)
					throw new DataException("INVALID_LENGTH", "bstacknumber");
				i++;
				statement.setObject(i, getBstackNumber(), java.sql.Types.CHAR);
			}
			if (getBinderNumber() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "bindernumber");
			else {
				if (getBinderNumber().length() > 10)
					throw new DataException("INVALID_LENGTH", "bindernumber");
				i++;
				statement.setObject(i, getBinderNumber(), java.sql.Types.CHAR);
			}
			if (getFolderNumber() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "foldernumber");
			else {
				if (getFolderNumber().length() > 10)
					throw new DataException("INVALID_LENGTH", "foldernumber");
				i++;
				statement.setObject(i, getFolderNumber(), java.sql.Types.CHAR);
			}
			// A null date raises COLUMN_NOT_NULLABLE. A present one is bound at its fixed position
			// with setDate.
			if (getCreationDate() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "creationdate");
			else
				statement.setDate(7, getCreationDate());
			if (getModifData() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "modifdata");
			else
				statement.setDate(8, getModifData());
			if (getItemState() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "itemstate");
			else {
				// The single-character limit rejects "AB" but accepts both "A" and the empty
				// string, because only length greater than 1 fails.
				if (getItemState().length() > 1)
					throw new DataException("INVALID_LENGTH", "itemstate");
				statement.setObject(9, getItemState(), java.sql.Types.CHAR);
			}
			if (getItemType() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "itemtype");
			else {
				if (getItemType().length() > 1)
					throw new DataException("INVALID_LENGTH", "itemtype");
				statement.setObject(10, getItemType(), java.sql.Types.CHAR);
			}
			if (getItemName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "itemname");
			else {
				// itemName is the longest column, at up to 255 characters, and is bound as VARCHAR
				// while the number columns use CHAR.
				if (getItemName().length() > 255)
					throw new DataException("INVALID_LENGTH", "itemname");
				statement.setObject(11, getItemName(), java.sql.Types.VARCHAR);
			}
			// Optional columns bind SQL NULL of type VARCHAR when absent. The 40-character limit
			// applies only to non-null values.
			if (getContentType() == null)
				statement.setNull(12, java.sql.Types.VARCHAR);
			else {
				if (getContentType().length() > 40)
					throw new DataException("INVALID_LENGTH", "contenttype");
				statement.setObject(12, getContentType(), java.sql.Types.VARCHAR);
			}
			if (getReference1() == null)
				statement.setNull(13, java.sql.Types.VARCHAR);
			else {
				if (getReference1().length() > 40)
					throw new DataException("INVALID_LENGTH", "reference1");
				statement.setObject(13, getReference1(), java.sql.Types.VARCHAR);
			}
			if (getReference2() == null)
				statement.setNull(14, java.sql.Types.VARCHAR);
			else {
				if (getReference2().length() > 40)
					throw new DataException("INVALID_LENGTH", "reference2");
				statement.setObject(14, getReference2(), java.sql.Types.VARCHAR);
			}
			if (getReference3() == null)
				statement.setNull(15, java.sql.Types.VARCHAR);
			else {
				if (getReference3().length() > 40)
					throw new DataException("INVALID_LENGTH", "reference3");
				statement.setObject(15, getReference3(), java.sql.Types.VARCHAR);
			}
			// The author columns are required, with limits of 40 characters for authorName and 30
			// for authorFirstName.
			if (getAuthorName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "authorname");
			else {
				if (getAuthorName().length() > 40)
					throw new DataException("INVALID_LENGTH", "authorname");
				statement.setObject(16, getAuthorName(), java.sql.Types.VARCHAR);
			}
			if (getAuthorFirstName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "authorfirstname");
			else {
				if (getAuthorFirstName().length() > 30)
					throw new DataException("INVALID_LENGTH", "authorfirstname");
				statement.setObject(17, getAuthorFirstName(), java.sql.Types.VARCHAR);
			}
			// Exactly one affected row counts as success. A count of 0 or more than 1 closes the
			// statement and throws a DataException.
			int rowsAffected = statement.executeUpdate();
			if (rowsAffected == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rowsAffected > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (java.sql.SQLException aSQLException) {
			throw new DataException("ERROR_IN_METHOD", "add() ", aSQLException);
		} finally {
			// This runs on success and on every failure. Closing an already closed statement is a
			// no-op under JDBC, and statement is then cleared and the record deactivated.
			if (statement != null) {
				try {
					statement.close();
				} catch (java.sql.SQLException closeException) {
					// Closing is best effort here; any earlier exception is the one reported.
				}
			}
			statement = null;
			setActive(false);
		}
		
		// This is reached only after a successful single-row insert. setDirty(false) clears every
		// modified flag before the handler is told that "add()" completed.
		setDirty(false);
		recordHandler.notifyInvoked("add()", null);
	}

	/**
	 * The copy shares this record's connection and field references. The java.sql.Date objects are
	 * therefore the same instances in both records, while modifiedFlags starts all false in the
	 * copy.
	 */
	public Object clone() {
		ItemRecord newinst = new ItemRecord(this.getConnection());
		newinst.itemNumber = this.itemNumber;
		newinst.roomNumber = this.roomNumber;
		newinst.cabNumber = this.cabNumber;
		newinst.bstackNumber = this.bstackNumber;
		newinst.binderNumber = this.binderNumber;
		newinst.folderNumber = this.folderNumber;
		newinst.creationDate = this.creationDate;
		newinst.modifData = this.modifData;
		newinst.itemState = this.itemState;
		newinst.itemType = this.itemType;
		newinst.itemName = this.itemName;
		newinst.contentType = this.contentType;
		newinst.reference1 = this.reference1;
		newinst.reference2 = this.reference2;
		newinst.reference3 = this.reference3;
		newinst.authorName = this.authorName;
		newinst.authorFirstName = this.authorFirstName;
		return newinst;
	}

	/**
	 * Overriding equals operator ensures that Instances with identical data are seen as equal Objects as opposed to default behavior
	 * which only checks if they are the same Object in memory.
	 */
	public boolean equals(Object obj) {
		// A null argument fails the instanceof test and returns false. Only the seventeen column
		// fields are compared; the connection, flags and dirty state are not.
		if (!(obj instanceof ItemRecord))
			return false;
		else {
			ItemRecord tester = (ItemRecord) obj;

			// Each field passes when both sides are the same reference, including both null. It
			// fails when only one side is null, and otherwise falls back to equals. For example,
			// null against "A1" returns false, while two distinct "A1" strings pass.
			if (this.itemNumber != tester.itemNumber)
				if (this.itemNumber == null || tester.itemNumber == null)
					return false;
				else if (!this.itemNumber.equals(tester.itemNumber))
					return false;
			if (this.roomNumber != tester.roomNumber)
				if (this.roomNumber == null || tester.roomNumber == null)
					return false;
				else if (!this.roomNumber.equals(tester.roomNumber))
					return false;
			if (this.cabNumber != tester.cabNumber)
				if (this.cabNumber == null || tester.cabNumber == null)
					return false;
				else if (!this.cabNumber.equals(tester.cabNumber))
					return false;
			if (this.bstackNumber != tester.bstackNumber)
				if (this.bstackNumber == null || tester.bstackNumber == null)
					return false;
				else if (!this.bstackNumber.equals(tester.bstackNumber))
					return false;
			if (this.binderNumber != tester.binderNumber)
				if (this.binderNumber == null || tester.binderNumber == null)
					return false;
				else if (!this.binderNumber.equals(tester.binderNumber))
					return false;
			if (this.folderNumber != tester.folderNumber)
				if (this.folderNumber == null || tester.folderNumber == null)
					return false;
				else if (!this.folderNumber.equals(tester.folderNumber))
					return false;
			if (this.creationDate != tester.creationDate)
				if (this.creationDate == null || tester.creationDate == null)
					return false;
				else if (!this.creationDate.equals(tester.creationDate))
					return false;
			if (this.modifData != tester.modifData)
				if (this.modifData == null || tester.modifData == null)
					return false;
				else if (!this.modifData.equals(tester.modifData))
					return false;
			if (this.itemState != tester.itemState)
				if (this.itemState == null || tester.itemState == null)
					return false;
				else if (!this.itemState.equals(tester.itemState))
					return false;
			if (this.itemType != tester.itemType)
				if (this.itemType == null || tester.itemType == null)
					return false;
				else if (!this.itemType.equals(tester.itemType))
					return false;
			if (this.itemName != tester.itemName)
				if (this.itemName == null || tester.itemName == null)
					return false;
				else if (!this.itemName.equals(tester.itemName))
					return false;
			if (this.contentType != tester.contentType)
				if (this.contentType == null || tester.contentType == null)
					return false;
				else if (!this.contentType.equals(tester.contentType))
					return false;
			if (this.reference1 != tester.reference1)
				if (this.reference1 == null || tester.reference1 == null)
					return false;
				else if (!this.reference1.equals(tester.reference1))
					return false;
			if (this.reference2 != tester.reference2)
				if (this.reference2 == null || tester.reference2 == null)
					return false;
				else if (!this.reference2.equals(tester.reference2))
					return false;
			if (this.reference3 != tester.reference3)
				if (this.reference3 == null || tester.reference3 == null)
					return false;
				else if (!this.reference3.equals(tester.reference3))
					return false;
			if (this.authorName != tester.authorName)
				if (this.authorName == null || tester.authorName == null)
					return false;
				else if (!this.authorName.equals(tester.authorName))
					return false;
			if (this.authorFirstName != tester.authorFirstName)
				if (this.authorFirstName == null || tester.authorFirstName == null)
					return false;
				else if (!this.authorFirstName.equals(tester.authorFirstName))
					return false;
			return true;
		}
	}

	/**
	 * Values come back in column order, with the dates still as java.sql.Date objects and nulls
	 * left as null.
	 */
	public Object[] getValues() {
		return new Object[] {
			 getItemNumber(),
			 getRoomNumber(),
			 getCabNumber(),
			 getBstackNumber(),
			 getBinderNumber(),
			 getFolderNumber(),
			 getCreationDate(),
			 getModifData(),
			 getItemState(),
			 getItemType(),
			 getItemName(),
			 getContentType(),
			 getReference1(),
			 getReference2(),
			 getReference3(),
			 getAuthorName(),
			 getAuthorFirstName(),
		};
	}

	/**
	 * The dates go through String.valueOf, so a null date becomes the text "null" while a null
	 * String column stays null in the array.
	 */
	public String[] getValueStrings() {
		return new String[] {
			 getItemNumber(),
			 getRoomNumber(),
			 getCabNumber(),
			 getBstackNumber(),
			 getBinderNumber(),
			 getFolderNumber(),
			 String.valueOf(getCreationDate()),
			 String.valueOf(getModifData()),
			 getItemState(),
			 getItemType(),
			 getItemName(),
			 getContentType(),
			 getReference1(),
			 getReference2(),
			 getReference3(),
			 getAuthorName(),
			 getAuthorFirstName(),
		};
	}

	public String getAuthorFirstName() {
		return authorFirstName;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getBinderNumber() {
		return binderNumber;
	}

	public String getBstackNumber() {
		return bstackNumber;
	}

	public String getCabNumber() {
		return cabNumber;
	}

	public String getContentType() {
		return contentType;
	}

	public java.sql.Date getCreationDate() {
		return creationDate;
	}

	/**
	 * Returns this record's own connection, else the class default connection,
	 * else the global default connection.
	 */
	public DbConnection resolveConnection() {
		// Precedence is the record's own connection, then the class default, then
		// DbConnection.getDefault(). A record built with the no-arg constructor after
		// setDefaultConnection(c) therefore resolves to c.
		if (getConnection() != null)
			return getConnection();
		else if (getDefaultConnection() != null)
			return getDefaultConnection();
		else
			return DbConnection.getDefault();
	}

	public static DbConnection getDefaultConnection() {
		return defaultConnection;
	}

	public String getFolderNumber() {
		return folderNumber;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public String getItemState() {
		return itemState;
	}

	public String getItemType() {
		return itemType;
	}

	public java.sql.Date getModifData() {
		return modifData;
	}

	/**
	 * The prefix is read from the shared DbState on every call, and insert() puts it directly in
	 * front of the quoted table name.
	 */
	public static String getTablePrefix() {
		return DbState.getSchemaPrefix();
	}

	public String getReference1() {
		return reference1;
	}

	public String getReference2() {
		return reference2;
	}

	public String getReference3() {
		return reference3;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	/**
	 * These capability answers are constants that ignore the record's state. Only isVisible,
	 * isSelectable, isFilterable and isExportable answer true.
	 */
	public boolean isReadOnly() {
		return false;
	}

	public boolean isDeletable() {
		return false;
	}

	public boolean isUpdatable() {
		return false;
	}

	public boolean isSearchable() {
		return false;
	}

	public boolean isSortable() {
		return false;
	}

	public boolean isCacheable() {
		return false;
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isEditable() {
		return false;
	}

	public boolean isLoaded() {
		return false;
	}

	public boolean isNewRecord() {
		return false;
	}

	public boolean isKeyless() {
		return false;
	}

	public boolean isCountable() {
		return false;
	}

	public boolean isInsertable() {
		return false;
	}

	public boolean isRetrievable() {
		return false;
	}

	/**
	 * This is the only state-dependent flag among them and delegates to BaseRecord, whose dirty
	 * state setDirty maintains.
	 */
	public boolean isDirty() {
		return super.isDirty();
	}

	public boolean isHidden() {
		return false;
	}

	public boolean isSelectable() {
		return true;
	}

	public boolean isFilterable() {
		return true;
	}

	public boolean isExportable() {
		return true;
	}

	public boolean isSynchronized() {
		return false;
	}

	/**
	 * Raises every column flag but leaves the dirty state as it is.
	 */
	void markAllChanged() {
		for (int i = 0; i < modifiedFlags.length; i++) {
			modifiedFlags[i] = true;
		}
	}

	/**
	 * Every public setter follows the same order: keep the old value, raise the column's flag
	 * (index 16 here), assign, mark the record dirty, then fire the event. Unlike the update
	 * methods, the event fires whatever eventsEnabled holds.
	 */
	public void setAuthorFirstName(String inputValue) {
		String oldValue = this.authorFirstName;
		modifiedFlags[16] = true;
		authorFirstName = inputValue;
		setDirty(true);
		eventSink.fireChange("authorfirstname", oldValue, inputValue);
	}

	public void setAuthorName(String inputValue) {
		String oldValue = this.authorName;
		modifiedFlags[15] = true;
		authorName = inputValue;
		setDirty(true);
		eventSink.fireChange("authorname", oldValue, inputValue);
	}

	public void setBinderNumber(String inputValue) {
		String oldValue = this.binderNumber;
		modifiedFlags[4] = true;
		binderNumber = inputValue;
		setDirty(true);
		eventSink.fireChange("bindernumber", oldValue, inputValue);
	}

	public void setBstackNumber(String inputValue) {
		String oldValue = this.bstackNumber;
		modifiedFlags[3] = true;
		bstackNumber = inputValue;
		setDirty(true);
		eventSink.fireChange("bstacknumber", oldValue, inputValue);
	}

	public void setCabNumber(String inputValue) {
		String oldValue = this.cabNumber;
		modifiedFlags[2] = true;
		cabNumber = inputValue;
		setDirty(true);
		eventSink.fireChange("cabnumber", oldValue, inputValue);
	}

	public void setContentType(String inputValue) {
		String oldValue = this.contentType;
		modifiedFlags[11] = true;
		contentType = inputValue;
		setDirty(true);
		eventSink.fireChange("contenttype", oldValue, inputValue);
	}

	public void setCreationDate(java.sql.Date inputValue) {
		java.sql.Date oldValue = this.creationDate;
		modifiedFlags[6] = true;
		creationDate = inputValue;
		setDirty(true);
		eventSink.fireChange("creationdate", oldValue, inputValue);
	}

	/**
	 * This affects every ItemRecord that has no connection of its own, including records already
	 * created, because resolveConnection reads the field at each call.
	 */
	public static void setDefaultConnection(DbConnection connection) {
		defaultConnection = connection;
	}

	public void setFolderNumber(String inputValue) {
		String oldValue = this.folderNumber;
		modifiedFlags[5] = true;
		folderNumber = inputValue;
		setDirty(true);
		eventSink.fireChange("foldernumber", oldValue, inputValue);
	}

	public void setItemName(String inputValue) {
		String oldValue = this.itemName;
		modifiedFlags[10] = true;
		itemName = inputValue;
		setDirty(true);
		eventSink.fireChange("itemname", oldValue, inputValue);
	}

	public void setItemNumber(String inputValue) {
		String oldValue = this.itemNumber;
		modifiedFlags[0] = true;
		itemNumber = inputValue;
		setDirty(true);
		eventSink.fireChange("itemnumber", oldValue, inputValue);
	}

	public void setItemState(String inputValue) {
		String oldValue = this.itemState;
		modifiedFlags[8] = true;
		itemState = inputValue;
		setDirty(true);
		eventSink.fireChange("itemstate", oldValue, inputValue);
	}

	public void setItemType(String inputValue) {
		String oldValue = this.itemType;
		modifiedFlags[9] = true;
		itemType = inputValue;
		setDirty(true);
		eventSink.fireChange("itemtype", oldValue, inputValue);
	}

	public void setModifData(java.sql.Date inputValue) {
		java.sql.Date oldValue = this.modifData;
		modifiedFlags[7] = true;
		modifData = inputValue;
		setDirty(true);
		eventSink.fireChange("modifdata", oldValue, inputValue);
	}

	/**
	 * Clearing dirty also resets all seventeen column flags before delegating. Setting it true
	 * leaves the flags alone, so each setter's single flag survives. After setItemName, flag 10
	 * stays true until setDirty(false).
	 */
	public void setDirty(boolean p_dirty) {
		if (!p_dirty) {
			for (int i = 0; i < modifiedFlags.length; i++) {
				modifiedFlags[i] = false;
			}
		}
		super.setDirty(p_dirty);
	}

	/*
	 *  Sets the schema prefix, appending a trailing dot when one is missing.
	 */
	public static void setSchemaPrefix(java.lang.String inputPrefix) {
		// Examples of the normalization: null gives "", "" stays "", "ARCH" becomes "ARCH.", and
		// "ARCH." is kept as it is.
		if (inputPrefix == null)
			schemaPrefix = "";
		else if (inputPrefix.equals(""))
			schemaPrefix = inputPrefix;
		else if (!inputPrefix.endsWith("."))
			schemaPrefix = inputPrefix + ".";
		else
			schemaPrefix = inputPrefix;
	}

	public void setReference1(String inputValue) {
		String oldValue = this.reference1;
		modifiedFlags[12] = true;
		reference1 = inputValue;
		setDirty(true);
		eventSink.fireChange("reference1", oldValue, inputValue);
	}

	public void setReference2(String inputValue) {
		String oldValue = this.reference2;
		modifiedFlags[13] = true;
		reference2 = inputValue;
		setDirty(true);
		eventSink.fireChange("reference2", oldValue, inputValue);
	}

	public void setReference3(String inputValue) {
		String oldValue = this.reference3;
		modifiedFlags[14] = true;
		reference3 = inputValue;
		setDirty(true);
		eventSink.fireChange("reference3", oldValue, inputValue);
	}

	public void setRoomNumber(String inputValue) {
		String oldValue = this.roomNumber;
		modifiedFlags[1] = true;
		roomNumber = inputValue;
		setDirty(true);
		eventSink.fireChange("roomnumber", oldValue, inputValue);
	}

	/**
	 * Uses the column join with a dot, so a record with null fields prints those fields as "null".
	 */
	public String toString() {
		return joinFields(".");
	}

	/**
	 * This joins all seventeen columns with sixteen separators in column order, and string
	 * concatenation turns null fields into "null". With separator "-", itemNumber "A1" and a null
	 * roomNumber, the output begins "A1-null-".
	 */
	public String joinFields(String separator) {
		return (this.getItemNumber()) + separator + (this.getRoomNumber()) + separator + (this.getCabNumber()) + separator + (this.getBstackNumber()) + separator + (this.getBinderNumber()) + separator + (this.getFolderNumber()) + separator + String.valueOf(this.getCreationDate()) + separator + (String.valueOf(this.getModifData())) + separator + (this.getItemState())
			 + separator + (this.getItemType()) + separator + (this.getItemName()) + separator + (this.getContentType()) + separator + (this.getReference1()) + separator + (this.getReference2()) + separator + (this.getReference3()) + separator + (this.getAuthorName()) + separator + (this.getAuthorFirstName());
	}
}
