package app.dataid;

import app.common.DbState;

import data.BaseRecord;
import data.DataHelper;
import data.DataException;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class DocFile extends BaseRecord implements Cloneable, Serializable {

	/**
	 * Shared by every DocFile instance and set through setDefaultConnection.
	 */
	private static DbConnection defaultConnection;

	private String cod = null;
	private DataId dataId;
	private transient DataHelper dataIdAccessor;
	private String type = null;
	private String pageDir = null;
	private String pageName = null;
	private String dirName = null;
	private String fileName = null;
	/**
	 * One flag per non-key column, in schema order: 0 cod, 1 type, 2 pgdir, 3 pgname, 4 dirname, 5
	 * filename. The set methods and both update methods rely on these indices.
	 */
	boolean[] changed = {false, false, false, false, false, false};
	/**
	 * The changed array is indexed in the same order as this column list, and the builders receive
	 * that array, so the two must stay aligned.
	 */
	static TableDefinition schema =
			new TableDefinition(
			"docfile",
			new String[]{"primkey"},
			new String[]{"cod", "type", "pgdir", "pgname", "dirname", "filename"},
			new String[]{"primkey"},
			null);

	/**
	 Constructor for the DocFile object
	*/
	public DocFile() {
		this(null, null);
	}

	/**
	 Constructor for the DocFile object
	 
	 @param connection the connection to use
	*/
	public DocFile(DbConnection connection) {
		this(null, connection);
	}

	/**
	 Constructor for the DocFile object
	 
	 @param d the key of the row
	*/
	public DocFile(DataId d) {
		this(d, null);
	}

	/**
	 Constructor for the DocFile object
	 
	 @param d          the key of the row, or null for a new key
	 @param connection the connection to use
	*/
	public DocFile(DataId d, DbConnection connection) {
		super(connection);
		// A null key gets a fresh DataId, so dataId is never null after construction.
		if (d == null) {
			dataId = new DataId();
		} else {
			dataId = d;
		}
		dataIdAccessor = new DataHelper(dataId, this);
	}

	/**
	 Runs the operation with the given name
	 
	 @param methodName name of the operation
	 @param args       arguments of the operation
	 @exception Exception if the operation fails
	*/
	public void invokeMethod(String methodName, Object args[]) throws Exception {
		// These names must match the strings the data methods pass to delegate. An unknown name is
		// ignored without error, and "update(dataId)" expects a DataId in args[0].
		if (methodName.equals("retrieve()")) {
			this.retrieve();
		} else if (methodName.equals("add()")) {
			this.insert();
		} else if (methodName.equals("delete()")) {
			this.deleteRow();
		} else if (methodName.equals("updateAll()")) {
			this.updateAll();
		} else if (methodName.equals("update(dataId)")) {
			this.updateWithDataId((DataId) args[0]);
		} else if (methodName.equals("update()")) {
			this.update();
		}
	}

	/**
	 Gets the EventHandler attribute of the DocFile object
	 
	 @return The EventHandler value
	*/
	protected EventSink getEventHandler() {
		return eventHandler;
	}

	/**
	 Gets the DefaultConnection attribute of the DocFile class
	 
	 @return The DefaultConnection value
	*/
	protected static DbConnection getDefaultConnection() {
		// Falls back to the shared DbConnection instance when no class-wide default is set.
		if (defaultConnection != null) {
			return defaultConnection;
		}

		return DbConnection.getInstance();
	}

	/**
	 Sets the busy attribute of the DocFile object
	 
	 @param busy The new busy value
	*/
	protected void setBusy(boolean busy) {
		super.setBusy(busy);
	}

	/**
	 Sets the cod attribute of the DocFile object
	 
	 @param value The new cod value
	*/
	void assignCod(String value) {
		// Loads a value without setting a change flag or calling setChanged, so values read from
		// the row do not count as edits. Listeners hear of the change only while events are
		// enabled.
		if (eventsEnabled) {
			String oldvalue = cod;
			this.cod = value;
			eventSink.fieldChanged("cod", oldvalue, value);
		} else {
			this.cod = value;
		}
	}

	/**
	 Sets the dirName attribute of the DocFile object
	 
	 @param value The new dirName value
	*/
	void assignDirName(String value) {
		if (eventsEnabled) {
			String oldvalue = dirName;
			this.dirName = value;
			eventSink.fieldChanged("dirname", oldvalue, value);
		} else {
			this.dirName = value;
		}
	}

	/**
	 Sets the fileName attribute of the DocFile object
	 
	 @param value The new fileName value
	*/
	void assignFileName(String value) {
		if (eventsEnabled) {
			String oldvalue = fileName;
			this.fileName = value;
			eventSink.fieldChanged("filename", oldvalue, value);
		} else {
			this.fileName = value;
		}
	}

	/**
	 Sets the pageDir attribute of the DocFile object
	 
	 @param value The new pageDir value
	*/
	void assignPageDir(String value) {
		if (eventsEnabled) {
			String oldvalue = pageDir;
			this.pageDir = value;
			eventSink.fieldChanged("pgdir", oldvalue, value);
		} else {
			this.pageDir = value;
		}
	}

	/**
	 Sets the pageName attribute of the DocFile object
	 
	 @param value The new pageName value
	*/
	void assignPageName(String value) {
		if (eventsEnabled) {
			String oldvalue = pageName;
			this.pageName = value;
			eventSink.fieldChanged("pgname", oldvalue, value);
		} else {
			this.pageName = value;
		}
	}

	/**
	 Sets the primaryKey attribute of the DocFile object
	 
	 @param value The new primaryKey value
	*/
	void setPrimaryKey(String value) {
		dataId.updatePrimKey(value);
	}

	/**
	 Sets the type attribute of the DocFile object
	 
	 @param value The new type value
	*/
	void assignType(String value) {
		if (eventsEnabled) {
			String oldvalue = type;
			this.type = value;
			eventSink.fieldChanged("type", oldvalue, value);
		} else {
			this.type = value;
		}
	}

	/**
	 Inserts this object as a new row
	 
	 @exception DataException if the insert fails
	*/
	public void insert() throws DataException {
		if (!isBusy() && isDelegating()) {
			delegate("add()", new Object[0]);
		} else {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}

				statement =
						getConnection().getConnection().prepareStatement("INSERT INTO "
						 + getTableName() + "\"docfile\" ("
						 + "                   \"primkey\","
						 + "                   \"cod\","
						 + "                   \"type\","
						 + "                   \"pgdir\","
						 + "                   \"pgname\","
						 + "                   \"dirname\","
						 + "                   \"filename\" )"
						 + "           VALUES (?,"
						 + "                   ?,"
						 + "                   ?,"
						 + "                   ?,"
						 + "                   ?,"
						 + "                   ?,"
						 + "                   ?) ");


				// The key is required and at most 10 characters; cod and type allow at most 1 and
				// the other columns at most 255. Overlong values are rejected with INVALID_LENGTH
				// before the statement runs.
				if (getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				}
				if (getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "primkey");
				}
				statement.setObject(1, getPrimKey(), Types.CHAR);

				if (getCod() == null) {
					statement.setNull(2, java.sql.Types.CHAR);
				} else {
					if (getCod().length() > 1) {
						throw new DataException("INVALID_LENGTH", "cod");
					}
					statement.setObject(2, getCod(), Types.CHAR);
				}

				if (getType() == null) {
					statement.setNull(3, java.sql.Types.CHAR);
				} else {
					if (getType().length() > 1) {
						throw new DataException("INVALID_LENGTH", "type");
					}
					statement.setObject(3, getType(), Types.CHAR);
				}

				if (getPageDir() == null) {
					statement.setNull(4, java.sql.Types.VARCHAR);
				} else {
					if (getPageDir().length() > 255) {
						throw new DataException("INVALID_LENGTH", "pgdir");
					}
					statement.setObject(4, getPageDir(), Types.VARCHAR);
				}

				if (getPageName() == null) {
					statement.setNull(5, java.sql.Types.VARCHAR);
				} else {
					if (getPageName().length() > 255) {
						throw new DataException("INVALID_LENGTH", "pgname");
					}
					statement.setObject(5, getPageName(), Types.VARCHAR);
				}

				if (getDirName() == null) {
					statement.setNull(6, java.sql.Types.VARCHAR);
				} else {
					if (getDirName().length() > 255) {
						throw new DataException("INVALID_LENGTH", "dirname");
					}
					statement.setObject(6, getDirName(), Types.VARCHAR);
				}

				if (getFileName() == null) {
					statement.setNull(7, java.sql.Types.VARCHAR);
				} else {
					if (getFileName().length() > 255) {
						throw new DataException("INVALID_LENGTH", "filename");
					}
					statement.setObject(7, getFileName(), Types.VARCHAR);
				}

				int i = statement.executeUpdate();
				// Exactly one row must be affected. Zero or several rows raise a DataException,
				// and the change flags then stay as they were.
				if (i == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				} else if (i > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				} else {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "add() ", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqle) {
					throw new DataException("ERROR_IN_METHOD", "add() ", sqle);
				}
				statement = null;
				// Always reset, on success or failure, so later calls can take the delegating path
				// again.
				setBusy(false);
			}
			setChanged(false);
			eventHandler.fireEvent("add()", null);
		}

	}

	/**
	 Copies this object together with its key
	 
	 @return the copy
	*/
	public Object clone() {
		// The copy gets a cloned key and the same column values. It uses only the local
		// connection, and its column flags start out false.
		DocFile obj = new DocFile((DataId) dataId.clone(), getLocalConnection());
		obj.cod = this.cod;
		obj.type = this.type;
		obj.pageDir = this.pageDir;
		obj.pageName = this.pageName;
		obj.dirName = this.dirName;
		obj.fileName = this.fileName;
		return obj;
	}

	/**
	 Deletes the row with this object's primary key
	 
	 @exception DataException if the delete fails
	*/
	public void deleteRow() throws DataException {
		if (!isBusy() && isDelegating()) {
			delegate("delete()", new Object[0]);
		} else {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}

				statement =
						getConnection().getConnection().prepareStatement("DELETE FROM "
						 + getTableName() + "\"docfile\" WHERE "
						 + "             \"primkey\" = ? ");

				if (getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				}
				if (getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "primkey");
				}
				statement.setObject(1, getPrimKey(), Types.CHAR);

				int i = statement.executeUpdate();
				if (i == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				} else if (i > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				} else {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "delete() ", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqle) {
					throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
				}
				statement = null;
				setBusy(false);
			}
			setChanged(false);
			eventHandler.fireEvent("delete()", null);
		}

	}

	/**
	 Compares the key and all columns with another DocFile
	 
	 @param obj the object to compare with
	 @return true if key and all columns are equal
	*/
	public boolean equals(Object obj) {
		// Equal only when the key and all six columns match; two nulls count as equal.
		if (!(obj instanceof DocFile)) {
			return false;
		}
		DocFile dt = (DocFile) obj;

		if (!dataId.equals(dt.dataId)) {
			return false;
		}

		// The reference check covers both-null and the same instance. The inner branches handle
		// one null or different text.
		if (!(cod == dt.cod)) {
			if (cod == null) {
				return false;
			} else if (dt.cod == null) {
				return false;
			} else if (!cod.equals(dt.cod)) {
				return false;
			}
		}

		if (!(type == dt.type)) {
			if (type == null) {
				return false;
			} else if (dt.type == null) {
				return false;
			} else if (!type.equals(dt.type)) {
				return false;
			}
		}

		if (!(pageDir == dt.pageDir)) {
			if (pageDir == null) {
				return false;
			} else if (dt.pageDir == null) {
				return false;
			} else if (!pageDir.equals(dt.pageDir)) {
				return false;
			}
		}

		if (!(pageName == dt.pageName)) {
			if (pageName == null) {
				return false;
			} else if (dt.pageName == null) {
				return false;
			} else if (!pageName.equals(dt.pageName)) {
				return false;
			}
		}

		if (!(dirName == dt.dirName)) {
			if (dirName == null) {
				return false;
			} else if (dt.dirName == null) {
				return false;
			} else if (!dirName.equals(dt.dirName)) {
				return false;
			}
		}

		if (!(fileName == dt.fileName)) {
			if (fileName == null) {
				return false;
			} else if (dt.fileName == null) {
				return false;
			} else if (!fileName.equals(dt.fileName)) {
				return false;
			}
		}

		return true;
	}

	/**
	 Gets the Values attribute of the DocFile object
	 
	 @return The Values value
	*/
	public Object[] getValues() {
		// Key first, then the columns in schema order; toDelimitedString uses the same order.
		return new Object[]{getPrimKey(), getCod(), getType(), getPageDir(),
					getPageName(), getDirName(), getFileName()};
	}

	/**
	 Gets the ValuesAsStrings attribute of the DocFile object
	 
	 @return The ValuesAsStrings value
	*/
	public String[] getValuesAsStrings() {
		return new String[]{getPrimKey(), getCod(), getType(), getPageDir(),
					getPageName(), getDirName(), getFileName()};
	}

	/**
	 Gets the Cod attribute of the DocFile object
	 
	 @return The Cod value
	*/
	public String getCod() {
		return this.cod;
	}

	/**
	 Gets the Connection attribute of the DocFile object
	 
	 @return The Connection value
	*/
	public DbConnection getConnection() {
		// Lookup order is the instance's own connection, then the class-wide default, then the
		// shared DbConnection instance.
		if (getLocalConnection() != null) {
			return getLocalConnection();
		} else if (getStoredConnection() != null) {
			return getStoredConnection();
		} else {
			return DbConnection.getInstance();
		}
	}

	/**
	 Gets the DataId attribute of the DocFile object
	 
	 @return The DataId value
	*/
	public DataId getDataId() {
		return dataId;
	}

	/**
	 Gets the DefaultConnection attribute of the DocFile class
	 
	 @return The DefaultConnection value
	*/
	public static DbConnection getStoredConnection() {
		return defaultConnection;
	}

	/**
	 Gets the DirName attribute of the DocFile object
	 
	 @return The DirName value
	*/
	public String getDirName() {
		return this.dirName;
	}

	/**
	 Gets the FileName attribute of the DocFile object
	 
	 @return The FileName value
	*/
	public String getFileName() {
		return this.fileName;
	}

	/**
	 Gets the Data attribute of the DocFile object
	 
	 @return The Data value
	*/
	public DataObject getData() {
		return dataId;
	}

	/**
	 Gets the PageDir attribute of the DocFile object
	 
	 @return The PageDir value
	*/
	public String getPageDir() {
		return this.pageDir;
	}

	/**
	 Gets the PageName attribute of the DocFile object
	 
	 @return The PageName value
	*/
	public String getPageName() {
		return this.pageName;
	}

	/**
	 Gets the PrimaryKey attribute of the DocFile object
	 
	 @return The PrimaryKey value
	*/
	public String getPrimKey() {
		return dataId.getPrimKey();
	}

	/**
	 Gets the schema prefix put in front of the table name
	 
	 @return The schema prefix
	*/
	public static String getTableName() {
		// Returns only the schema prefix, the one set through setSchemaPrefix or else DbState's. Each
		// query appends the quoted table name "docfile" directly after it.
		if (!schemaPrefix.equals(""))
			return schemaPrefix;
		return DbState.getSchemaPrefix();
	}

	/**
	 Gets the Type attribute of the DocFile object
	 
	 @return The Type value
	*/
	public String getType() {
		return this.type;
	}

	/**
	 Gets the IsRetrievable attribute of the DocFile object
	 
	 @return The IsRetrievable value
	*/
	public boolean isRetrievable() {
		return true;
	}

	/**
	 Gets the IsAddable attribute of the DocFile object
	 
	 @return The IsAddable value
	*/
	public boolean isAddable() {
		return true;
	}

	/**
	 Gets the IsSelectable attribute of the DocFile object
	 
	 @return The IsSelectable value
	*/
	public boolean isSelectable() {
		return true;
	}

	/**
	 Gets the IsDeletable attribute of the DocFile object
	 
	 @return The IsDeletable value
	*/
	public boolean isDeletable() {
		return true;
	}

	/**
	 Gets the Modified attribute of the DocFile object
	 
	 @return The Modified value
	*/
	public boolean isModified() {
		// Counts as modified when either a column or a key field changed.
		return (super.isModified() || dataId.isModified());
	}

	/**
	 Gets the IsUpdatable attribute of the DocFile object
	 
	 @return The IsUpdatable value
	*/
	public boolean isUpdatable() {
		return true;
	}

	/**
	 Gets the IsUpdatableAll attribute of the DocFile object
	 
	 @return The IsUpdatableAll value
	*/
	public boolean isUpdatableAll() {
		return true;
	}

	/**
	 Gets the IsLocked attribute of the DocFile object
	 
	 @return The IsLocked value
	*/
	public boolean isLocked() {
		return false;
	}

	/**
	 Gets the IsCached attribute of the DocFile object
	 
	 @return The IsCached value
	*/
	public boolean isCached() {
		return false;
	}

	/**
	 Gets the IsValidated attribute of the DocFile object
	 
	 @return The IsValidated value
	*/
	public boolean isValidated() {
		return true;
	}

	/**
	 Reads the row with this object's primary key into this object
	 
	 @exception DataException if the row cannot be read
	*/
	public void retrieve() throws DataException {
		if (!isBusy() && isDelegating()) {
			delegate("retrieve()", new Object[0]);
		} else {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}

				statement =
						getConnection().getConnection().prepareStatement("SELECT"
						 + "              \"cod\","
						 + "             \"type\","
						 + "             \"pgdir\","
						 + "             \"pgname\","
						 + "             \"dirname\","
						 + "             \"filename\"" + "         FROM "
						 + getTableName() + "\"docfile\" WHERE "
						 + "             \"primkey\" = ? ");

				if (getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				}
				if (getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "primkey");
				}
				statement.setObject(1, getPrimKey(), Types.CHAR);

				ResultSet rs = statement.executeQuery();
				// No matching row raises METHOD_NO_RESULTS and leaves the fields as they were.
				if (!rs.next()) {
					statement.close();
					throw new DataException("METHOD_NO_RESULTS");
				}
				assignCod(rs.getString(1));
				// A SQL NULL column leaves the field null.
				if (rs.wasNull()) {
					assignCod(null);
				}

				assignType(rs.getString(2));
				if (rs.wasNull()) {
					assignType(null);
				}

				assignPageDir(rs.getString(3));
				if (rs.wasNull()) {
					assignPageDir(null);
				}

				assignPageName(rs.getString(4));
				if (rs.wasNull()) {
					assignPageName(null);
				}

				assignDirName(rs.getString(5));
				if (rs.wasNull()) {
					assignDirName(null);
				}

				assignFileName(rs.getString(6));
				if (rs.wasNull()) {
					assignFileName(null);
				}
				statement.close();
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqle) {
					throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
				}
				statement = null;
				setBusy(false);
			}
			// Flags are cleared after loading, so a freshly read object reports no modifications.
			setChanged(false);
			eventHandler.fireRetrieveEvent("retrieve()", null);
		}

	}

	/**
	 Marks every column as changed
	 */
	void markAllChanged() {
		for (int i = 0; i < changed.length; i++) {
			changed[i] = true;
		}
	}

	/**
	 Sets the Cod attribute of the DocFile object
	 
	 @param value The new Cod value
	*/
	public void setCod(String value) {
		// Public setters always mark their column for the next update() and notify the sink,
		// whether or not events are enabled.
		String oldvalue = this.cod;
		changed[0] = true;
		this.cod = value;
		setChanged(true);
		eventSink.fieldChanged("cod", oldvalue, value);
	}

	/**
	 Sets the DataId attribute of the DocFile object
	 
	 @param value The new DataId value
	 @exception DataException if value is null
	*/
	public void setDataId(DataId value) throws DataException {
		// A null key is refused, so dataId stays non-null for the getters and queries.
		if (value == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		} else {
			DataId oldvalue = this.dataId;
			this.dataId = value;
			dataIdAccessor.setDataId(this.dataId);
			setChanged(true);

			// Marks every field of the new key as changed.
			for (int i = 0; i < dataId.dirtyFlags.length; i++) {
				dataId.dirtyFlags[i] = true;
			}

			notifyChange("dataId", oldvalue, value);
			notifyChange(
					"primkey",
					oldvalue.getPrimKey(),
					dataId.getPrimKey());
		}

	}

	/**
	 Sets the DefaultConnection attribute of the DocFile class
	 
	 @param d The new DefaultConnection value
	*/
	public static void setDefaultConnection(DbConnection d) {
		defaultConnection = d;
	}

	/**
	 Sets the DirName attribute of the DocFile object
	 
	 @param value The new DirName value
	*/
	public void setDirName(String value) {
		String oldvalue = this.dirName;
		changed[4] = true;
		this.dirName = value;
		setChanged(true);
		eventSink.fieldChanged("dirname", oldvalue, value);
	}

	/**
	 Sets the FileName attribute of the DocFile object
	 
	 @param value The new FileName value
	*/
	public void setFileName(String value) {
		String oldvalue = this.fileName;
		changed[5] = true;
		this.fileName = value;
		setChanged(true);
		eventSink.fieldChanged("filename", oldvalue, value);
	}

	/**
	 Sets the changed attribute of the DocFile object
	 
	 @param b The new changed value
	*/
	public void setChanged(boolean b) {
		// Passing false clears the key flags and every column flag. Passing true sets no column
		// flag, so it does not by itself choose columns for update().
		if (b == false) {
			dataId.setDirty(false);
			for (int i = 0; i < changed.length; i++) {
				changed[i] = false;
			}
		}
		super.setChanged(b);
	}

	/**
	 Sets the Data attribute of the DocFile object
	 
	 @param value The new Data value
	 @exception DataException if value is null
	*/
	public void setData(DataObject value) throws DataException {
		setDataId((DataId) value);
	}

	/**
	 Sets the PageDir attribute of the DocFile object
	 
	 @param value The new PageDir value
	*/
	public void setPageDir(String value) {
		String oldvalue = this.pageDir;
		changed[2] = true;
		this.pageDir = value;
		setChanged(true);
		eventSink.fieldChanged("pgdir", oldvalue, value);
	}

	/**
	 Sets the PageName attribute of the DocFile object
	 
	 @param value The new PageName value
	*/
	public void setPageName(String value) {
		String oldvalue = this.pageName;
		changed[3] = true;
		this.pageName = value;
		setChanged(true);
		eventSink.fieldChanged("pgname", oldvalue, value);
	}

	/**
	 Sets the PrimaryKey attribute of the DocFile object
	 
	 @param value The new PrimaryKey value
	*/
	public void setPrimKey(String value) {
		dataId.setPrimKey(value);
	}

	private static String schemaPrefix = "";

	/**
	 Sets the schema prefix of the DocFile class; a trailing dot is added when missing
	 
	 @param prefix The new schema prefix
	*/
	public static void setSchemaPrefix(String prefix) {
		// Normalises the prefix. Null and "" leave DbState's prefix in use, "app" becomes "app.",
		// and "app." is kept as it is.
		if (prefix == null) {
			schemaPrefix = "";
		} else if (prefix.equals("")) {
			schemaPrefix = prefix;
		} else if (!prefix.endsWith(".")) {
			schemaPrefix = prefix + ".";
		} else {
			schemaPrefix = prefix;
		}
	}

	/**
	 Sets the Type attribute of the DocFile object
	 
	 @param value The new Type value
	*/
	public void setType(String value) {
		String oldvalue = this.type;
		changed[1] = true;
		this.type = value;
		setChanged(true);
		eventSink.fieldChanged("type", oldvalue, value);
	}

	/**
	 Returns the key and all columns separated by dots
	 
	 @return the values as one string
	*/
	public String toString() {
		return (this.toDelimitedString("."));
	}

	/**
	 Returns the key and all columns separated by the given delimiter
	 
	 @param delimiter text put between the values
	 @return the values as one string
	*/
	public String toDelimitedString(String delimiter) {
		// Null values print as "null". Key "K1", cod "A" and the rest null with "." gives
		// "K1.A.null.null.null.null.null".
		return (getPrimKey() + delimiter + getCod()
			 + delimiter + getType()
			 + delimiter + getPageDir()
			 + delimiter + getPageName()
			 + delimiter + getDirName()
			 + delimiter + getFileName());
	}

	/**
	 Writes the changed columns to the row with this object's primary key
	 
	 @exception DataException if nothing changed or the update fails
	*/
	public void update() throws DataException {
		if (!isBusy() && isDelegating()) {
			delegate("update()", null);
		} else {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				// There is nothing to write when neither a column nor the key changed.
				if (!isModified()) {
					throw new DataException("NO_CHANGES_MADE");
				}

				// A modified key marks every column for update
				if (dataId.isModified()) {
					markAllChanged();
				}

				statement =
						getConnection().getConnection().prepareStatement(schema.buildUpdate(getTableName(), changed));

				// Parameters are bound in column order, only for columns whose flag is set, and
				// the key comes last. With only type and filename changed, type binds to 1,
				// filename to 2 and primkey to 3. The SQL from buildUpdate must list its
				// placeholders in the same order for the same flags.
				int pIndex = 1;
				if (changed[0]) {
					if (getCod() == null) {
						statement.setNull(pIndex++, java.sql.Types.CHAR);
					} else {
						if (getCod().length() > 1) {
							throw new DataException("INVALID_LENGTH", "cod");
						}
						statement.setObject(pIndex++, getCod(), Types.CHAR);
					}
				}

				if (changed[1]) {
					if (getType() == null) {
						statement.setNull(pIndex++, java.sql.Types.CHAR);
					} else {
						if (getType().length() > 1) {
							throw new DataException("INVALID_LENGTH", "type");
						}
						statement.setObject(pIndex++, getType(), Types.CHAR);
					}
				}

				if (changed[2]) {
					if (getPageDir() == null) {
						statement.setNull(pIndex++, java.sql.Types.VARCHAR);
					} else {
						if (getPageDir().length() > 255) {
							throw new DataException("INVALID_LENGTH", "pgdir");
						}
						statement.setObject(pIndex++, getPageDir(), Types.VARCHAR);
					}
				}

				if (changed[3]) {
					if (getPageName() == null) {
						statement.setNull(pIndex++, java.sql.Types.VARCHAR);
					} else {
						if (getPageName().length() > 255) {
							throw new DataException("INVALID_LENGTH", "pgname");
						}
						statement.setObject(pIndex++, getPageName(), Types.VARCHAR);
					}
				}

				if (changed[4]) {
					if (getDirName() == null) {
						statement.setNull(pIndex++, java.sql.Types.VARCHAR);
					} else {
						if (getDirName().length() > 255) {
							throw new DataException("INVALID_LENGTH", "dirname");
						}
						statement.setObject(pIndex++, getDirName(), Types.VARCHAR);
					}
				}

				if (changed[5]) {
					if (getFileName() == null) {
						statement.setNull(pIndex++, java.sql.Types.VARCHAR);
					} else {
						if (getFileName().length() > 255) {
							throw new DataException("INVALID_LENGTH", "filename");
						}
						statement.setObject(pIndex++, getFileName(), Types.VARCHAR);
					}
				}


				if (getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				}
				if (getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "primkey");
				}
				statement.setObject(pIndex++, getPrimKey(), Types.CHAR);


				int i = statement.executeUpdate();
				if (i == 0) {
					throw new DataException("METHOD_AFFCTD_NOROWS");
				} else if (i > 1) {
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update() ", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqle) {
					throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
				}
				statement = null;
				setBusy(false);
			}
			// Reached only when no exception was thrown, so after a failed update the change flags
			// stay set and a retry writes the same columns.
			setChanged(false);
			eventHandler.fireEvent("update()", null);
		}

	}

	/**
	 Writes the changed columns and the given key to the row with this object's primary key
	 
	 @param id        the new key of the row
	 @exception DataException if id is null or the update fails
	*/
	public void updateWithDataId(DataId id) throws DataException {
		if (!isBusy() && isDelegating()) {
			delegate("update(dataId)", new Object[]{id});
		} else {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				// The new key is checked before any binding; its primkey gets the same null and
				// length checks as the current key.
				if (id == null) {
					throw new DataException("CANT_SET_DATAID_NULL");
				}

				// A modified key marks every column for update
				if (dataId.isModified()) {
					markAllChanged();
				}

				statement =
						getConnection().getConnection().prepareStatement(schema.buildUpdateWithKey(getTableName(), changed));

				// The new key binds first, then each changed column, then the current key for the
				// WHERE clause. With only cod changed, the new key is at 1, cod at 2 and the
				// current key at 3.
				int pIndex = 1;
				if (id.getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				}
				if (id.getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "primkey");
				}
				statement.setObject(pIndex++, id.getPrimKey(), Types.CHAR);

				if (changed[0]) {
					if (getCod() == null) {
						statement.setNull(pIndex++, java.sql.Types.CHAR);
					} else {
						if (getCod().length() > 1) {
							throw new DataException("INVALID_LENGTH", "cod");
						}
						statement.setObject(pIndex++, getCod(), Types.CHAR);
					}
				}

				if (changed[1]) {
					if (getType() == null) {
						statement.setNull(pIndex++, java.sql.Types.CHAR);
					} else {
						if (getType().length() > 1) {
							throw new DataException("INVALID_LENGTH", "type");
						}
						statement.setObject(pIndex++, getType(), Types.CHAR);
					}
				}

				if (changed[2]) {
					if (getPageDir() == null) {
						statement.setNull(pIndex++, java.sql.Types.VARCHAR);
					} else {
						if (getPageDir().length() > 255) {
							throw new DataException("INVALID_LENGTH", "pgdir");
						}
						statement.setObject(pIndex++, getPageDir(), Types.VARCHAR);
					}
				}

				if (changed[3]) {
					if (getPageName() == null) {
						statement.setNull(pIndex++, java.sql.Types.VARCHAR);
					} else {
						if (getPageName().length() > 255) {
							throw new DataException("INVALID_LENGTH", "pgname");
						}
						statement.setObject(pIndex++, getPageName(), Types.VARCHAR);
					}
				}

				if (changed[4]) {
					if (getDirName() == null) {
						statement.setNull(pIndex++, java.sql.Types.VARCHAR);
					} else {
						if (getDirName().length() > 255) {
							throw new DataException("INVALID_LENGTH", "dirname");
						}
						statement.setObject(pIndex++, getDirName(), Types.VARCHAR);
					}
				}

				if (changed[5]) {
					if (getFileName() == null) {
						statement.setNull(pIndex++, java.sql.Types.VARCHAR);
					} else {
						if (getFileName().length() > 255) {
							throw new DataException("INVALID_LENGTH", "filename");
						}
						statement.setObject(pIndex++, getFileName(), Types.VARCHAR);
					}
				}


				if (getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				}
				if (getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "primkey");
				}
				statement.setObject(pIndex++, getPrimKey(), Types.CHAR);


				int i = statement.executeUpdate();
				if (i == 0) {
					throw new DataException("METHOD_AFFCTD_NOROWS");
				} else if (i > 1) {
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				// The local key is replaced only after exactly one row was updated. setDataId
				// marks every key field changed and fires the "dataId" and "primkey"
				// notifications, and setChanged(false) below then clears those flags again.
				setDataId(id);
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqle) {
					throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
				}
				statement = null;
				setBusy(false);
			}
			setChanged(false);
			eventHandler.fireEvent("update(dataId)", null);
		}

	}

	/**
	 Writes all columns to the row with this object's primary key
	 
	 @exception DataException if the update fails
	*/
	public void updateAll() throws DataException {
		if (!isBusy() && isDelegating()) {
			delegate("updateAll()", new Object[0]);
		} else {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}

				statement =
						getConnection().getConnection().prepareStatement("UPDATE "
						 + getTableName() + "\"docfile\" SET "
						 + "                   \"cod\" = ?, "
						 + "                   \"type\" = ?, "
						 + "                   \"pgdir\" = ?, "
						 + "                   \"pgname\" = ?, "
						 + "                   \"dirname\" = ?, "
						 + "                   \"filename\" = ?"
						 + "         WHERE "
						 + "             \"primkey\" = ? ");

				// Writes all six columns whatever the change flags say; the key binds to 7 in the
				// WHERE clause.
				if (getCod() == null) {
					statement.setNull(1, java.sql.Types.CHAR);
				} else {
					if (getCod().length() > 1) {
						throw new DataException("INVALID_LENGTH", "cod");
					}
					statement.setObject(1, getCod(), Types.CHAR);
				}

				if (getType() == null) {
					statement.setNull(2, java.sql.Types.CHAR);
				} else {
					if (getType().length() > 1) {
						throw new DataException("INVALID_LENGTH", "type");
					}
					statement.setObject(2, getType(), Types.CHAR);
				}

				if (getPageDir() == null) {
					statement.setNull(3, java.sql.Types.VARCHAR);
				} else {
					if (getPageDir().length() > 255) {
						throw new DataException("INVALID_LENGTH", "pgdir");
					}
					statement.setObject(3, getPageDir(), Types.VARCHAR);
				}

				if (getPageName() == null) {
					statement.setNull(4, java.sql.Types.VARCHAR);
				} else {
					if (getPageName().length() > 255) {
						throw new DataException("INVALID_LENGTH", "pgname");
					}
					statement.setObject(4, getPageName(), Types.VARCHAR);
				}

				if (getDirName() == null) {
					statement.setNull(5, java.sql.Types.VARCHAR);
				} else {
					if (getDirName().length() > 255) {
						throw new DataException("INVALID_LENGTH", "dirname");
					}
					statement.setObject(5, getDirName(), Types.VARCHAR);
				}

				if (getFileName() == null) {
					statement.setNull(6, java.sql.Types.VARCHAR);
				} else {
					if (getFileName().length() > 255) {
						throw new DataException("INVALID_LENGTH", "filename");
					}
					statement.setObject(6, getFileName(), Types.VARCHAR);
				}


				if (getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				}
				if (getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "primkey");
				}
				statement.setObject(7, getPrimKey(), Types.CHAR);


				int i = statement.executeUpdate();
				if (i == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				} else if (i > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				} else {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqle) {
					throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
				}
				statement = null;
				setBusy(false);
			}
			setChanged(false);
			eventHandler.fireEvent("updateAll()", null);
		}

	}

	/**
	 Reads the row with this object's primary key, waiting at most the given time
	 
	 @param timeout   query timeout in seconds
	 @exception DataException if the row cannot be read
	*/
	public void retrieveWithTimeout(int timeout) throws DataException {
		if (!isBusy() && isDelegating()) {
			// Delegates under the name "retrieve()", so a delegated call carries no timeout.
			// Unlike retrieve(), the direct path neither clears the change flags nor fires a
			// retrieve event.
			delegate("retrieve()", new Object[0]);
		} else {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}

				statement =
						getConnection().getConnection().prepareStatement("SELECT"
						 + "              \"cod\","
						 + "             \"type\","
						 + "             \"pgdir\","
						 + "             \"pgname\","
						 + "             \"dirname\","
						 + "             \"filename\"" + "         FROM "
						 + getTableName() + "\"docfile\" WHERE "
						 + "             \"primkey\" = ? ");

				if (getPrimKey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				}
				if (getPrimKey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "primkey");
				}
				statement.setObject(1, getPrimKey(), Types.CHAR);

				// Timeout is in seconds; under JDBC zero means no limit and a negative value
				// raises SQLException.
				statement.setQueryTimeout(timeout);
				ResultSet rs = statement.executeQuery();
				if (!rs.next()) {
					statement.close();
					throw new DataException("METHOD_NO_RESULTS");
				}
				assignCod(rs.getString(1));
				if (rs.wasNull()) {
					assignCod(null);
				}

				assignType(rs.getString(2));
				if (rs.wasNull()) {
					assignType(null);
				}

				assignPageDir(rs.getString(3));
				if (rs.wasNull()) {
					assignPageDir(null);
				}

				assignPageName(rs.getString(4));
				if (rs.wasNull()) {
					assignPageName(null);
				}

				assignDirName(rs.getString(5));
				if (rs.wasNull()) {
					assignDirName(null);
				}

				assignFileName(rs.getString(6));
				if (rs.wasNull()) {
					assignFileName(null);
				}

				rs.close();
				statement.close();
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
			} finally {
				try {
					if (statement != null) {
						statement.close();
					}
				} catch (SQLException sqle) {
					throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
				}
				statement = null;
				setBusy(false);
			}
		}

	}
}
