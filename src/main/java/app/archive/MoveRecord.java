package app.archive;

import app.common.DbState;

import data.BaseRecord;
import data.DataObject;
import data.DataHelper;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;

/**
 * Represents a row of the ""AMOV"" table and provides methods to add,
 * retrieve, update and delete it.
 *
 */
public class MoveRecord extends BaseRecord implements Cloneable, Serializable {

	//attributes
	/**
	 * Connection used when no explicit connection was given.
	 */
	private static DbConnection defaultConnection;

	/**
	 * Schema prefix set through setSchemaPrefix.
	 */
	private static String schemaPrefix = "";

	/**
	 * @serial
	 */
	private DataId dataId;
	
	/**
	 * Helper bound to the data id of this record.
	 *
	 */
	private transient DataHelper dataAccess;
	
	/**
	 * ""COD""
	 */
	private String cod = null;
	
	/**
	 * ""TYPE""
	 */
	private String type = null;
	
	/**
	 * ""PGDIR""
	 */
	private String pgDir = null;
	
	/**
	 * ""PGNAME""
	 */
	private String pgName = null;
	
	/**
	 * ""DIRNAME""
	 */
	private String dirName = null;
	
	/**
	 * ""FILENAME""
	 */
	private String fileName = null;
	
	/**
	 * ""DNAME""
	 */
	private String dName = null;
	
	/**
	 * ""MOUNTEXT""
	 */
	private String mountExt = null;

	/**
	 * One flag per non-key column, in the same order as the column list in tableMeta: 0 cod, 1
	 * type, 2 pgdir, 3 pgname, 4 dirname, 5 filename, 6 dname, 7 mountext. The key is tracked by
	 * the data id, not here. The setters' indexes and the update bind order both depend on this
	 * order.
	 */
	boolean[] dirtyFlags = { false, false, false, false, false, false, false, false };

	/**
	 * Used internally for meta-data definition. Should *NOT* be modified by the application. An object that describes this table's columns.
	 *
	 */
	static TableDefinition tableMeta = new TableDefinition(
		"amov",
		new String[] {"primkey" },
		new String[] {"cod",
					  "type",
					  "pgdir",
					  "pgname",
					  "dirname",
					  "filename",
					  "dname",
					  "mountext"},
		new String[] {"primkey" },
		null);

	/**
	 * Constructs an empty amov object
	 */
	public MoveRecord()
	{
		// Delegates to the full constructor with no data id and no explicit connection.
		this((DataId) null, (DbConnection) null);
	}

	/**
	 * Constructs an empty amov object and uses the parameter as the database connection interface.
	 * 
	 * @param dbCon Database Connection
	 */
	public MoveRecord(DbConnection dbCon)
	{
		this((DataId) null, dbCon);
	}
	
	/**
	 * Constructs an amov object from the data id parameter.
	 * 
	 * @param dataId The data id object
	 */
	public MoveRecord(DataId dataId)
	{
		this(dataId, (DbConnection) null);
	}
	/**
	 * Constructs and amov object from the data id parameter using the specified data base connection.
	 * 
	 *<p> If the data id parameter is null, a data id object is created
	 *
	 * @param dataId The data id object
	 * @param dbCon Database Connection
	 */
	public MoveRecord(DataId dataId, DbConnection dbCon)
	{
		super(dbCon);
		
		// A record always has a data id. Passing null creates an empty one, so later calls never
		// test for null.
		if (dataId == null) {
			this.dataId = new DataId();
		}
		else {
			this.dataId = dataId;
		}
		// The helper is created after the data id is settled, because it is bound to that object.
		this.dataAccess = new DataHelper(this.dataId, this);
	}

	/**
	 * Runs the operation named by the given method signature.
	 *
	 */
	public void execute(String methodName, Object[] params) throws Exception {
		// Replays a queued call by name. The names must match the strings passed to deferCall. An
		// unknown name is ignored without error. "update(dataId)" reads params[0] as a DataId.
		if(methodName.equals("retrieve()")) {
			retrieve();
		}
		else if(methodName.equals("add()")) {
			add();
		}
		else if(methodName.equals("delete()")) {
			delete();
		}
		else if(methodName.equals("updateAll()")) {
			updateAll();
		}
		else if(methodName.equals("update(dataId)")) {
			updateByDataId((DataId) params[0]);
		}
		else if(methodName.equals("update()")) {
			update();
		}
		return;
	}

	/**
	 * Returns the event sink of this record.
	 *
	 */
	protected EventSink getHandler() {
		
		return this.eventSink;
	}

	/**
	 * Tries to resolve a default DbConnection if one exists.
	 *
	 */
	protected static DbConnection resolveDefaultConnection() {
		// Unlike getConnection, this ignores any per-record explicit connection and uses only the
		// class default or DbConnection.current().
		DbConnection result;
		
		if( MoveRecord.defaultConnection != null) {
			result = MoveRecord.defaultConnection;
		}
		else {
			result = DbConnection.current();
		}
		
		return result;
	}

	/**
	 * Sets the updating state for this record.
	 *
	 */
	protected void setUpdating(boolean newUpdating) {
		super.setUpdating(newUpdating);
	}

	/**
	 * Internal mutator for the cod field.
	 *
	 */
	void assignCod(String newCod) {
		// Used when loading values from the database. Unlike setCod, it leaves the dirty flags and
		// the dirty state untouched, and it fires a change event only while notifyEnabled is set.
		String oldCod;
		
		if(notifyEnabled) {
			oldCod = this.cod;
			this.cod = newCod;
			this.changeSink.fieldChanged("cod", oldCod, newCod);
		}
		else {
			this.cod = newCod;
		}
	}

	/**
	 * Internal mutator for the dirName field.
	 *
	 */
	void assignDirName(String newDirName) {
		String oldDirName;
		
		if(notifyEnabled) {
			oldDirName = this.dirName;
			this.dirName = newDirName;
			this.changeSink.fieldChanged("dirname", oldDirName, newDirName);
		}
		else {
			this.dirName = newDirName;
		}
	}

	/**
	 * Internal mutator for the dName field.
	 *
	 */
	void assignDName(String newDName) {
		String oldDName;
		
		if(notifyEnabled) {
			oldDName = this.dName;
			this.dName = newDName;
			this.changeSink.fieldChanged("dname", oldDName, newDName);
		}
		else {
			this.dName = newDName;
		}
	}

	/**
	 * Internal mutator for the fileName field.
	 *
	 */
	void assignFileName(String newFileName) {
		String oldFileName;
		
		if(notifyEnabled) {
			oldFileName = this.fileName;
			this.fileName = newFileName;
			this.changeSink.fieldChanged("filename", oldFileName, newFileName);
		}
		else {
			this.fileName = newFileName;
		}
	}

	/**
	 * Internal mutator for the mountExt field.
	 *
	 */
	void assignMountExt(String newMountExt) {
		String oldMountExt;
		
		if(notifyEnabled) {
			oldMountExt = this.mountExt;
			this.mountExt = newMountExt;
			this.changeSink.fieldChanged("mountext", oldMountExt, newMountExt);
		}
		else {
			this.mountExt = newMountExt;
		}
	}

	/**
	 * Internal mutator for the pgDir field.
	 *
	 */
	void assignPgDir(String newPgDir) {
		String oldPgDir;
		
		if(notifyEnabled) {
			oldPgDir = this.pgDir;
			this.pgDir = newPgDir;
			this.changeSink.fieldChanged("pgdir", oldPgDir, newPgDir);
		}
		else {
			this.pgDir = newPgDir;
		}
	}

	/**
	 * Internal mutator for the pgName field.
	 *
	 */
	void assignPgName(String newPgName) {
		String oldPgName;
		
		if(notifyEnabled) {
			oldPgName = this.pgName;
			this.pgName = newPgName;
			this.changeSink.fieldChanged("pgname", oldPgName, newPgName);
		}
		else {
			this.pgName = newPgName;
		}
	}

	/**
	 * Internal mutator for the primKey field.
	 *
	 */
	void assignPrimKey(String newPrimKey) {
		// Delegates to the data id without firing a change event here.
		this.dataId.assignPrimKey(newPrimKey);
	}

	/**
	 * Internal mutator for the type field.
	 *
	 */
	void assignType(String newType) {
		String oldType;
		
		if(notifyEnabled) {
			oldType = this.type;
			this.type = newType;
			this.changeSink.fieldChanged("type", oldType, newType);
		}
		else {
			this.type = newType;
		}
	}

	/**
	 * Closes the current statement if one is open. Close errors are ignored so that the
	 * exception already being thrown is kept.
	 *
	 */
	private void closeStatement() {
		if (this.statement != null) {
			try {
				this.statement.close();
			}
			catch (java.sql.SQLException ignored) {
			}
		}
	}

	/**
	 * Insert the value of this record into the ""amov"" table of the database.The add
	 * method uses an SQL statement to insert a unique row of data into the
	 * database table based on the attribute values set in this class.
	 *
	 * @throws DataException which wraps SQL exceptions
	 */
	public void add() throws DataException
	{
		// When online and deferred, the call is queued under the same name that execute() matches,
		// and the database is not touched.
		if (isOffline() == false && isDeferred() == true)
		{
			deferCall("add()", new Object[0]);
			return;
		}

		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}

			// create the statement object
			this.statement = getConnection().getJdbcConnection().prepareStatement(
				""
				+ "INSERT INTO " + getSchemaPrefix() + "\"amov\" ("
				+ "                   \"primkey\","
				+ "                   \"cod\","
				+ "                   \"type\","
				+ "                   \"pgdir\","
				+ "                   \"pgname\","
				+ "                   \"dirname\","
				+ "                   \"filename\","
				+ "                   \"dname\","
				+ "                   \"mountext\" )"
				+ "           VALUES (?,"
				+ "                   ?,"
				+ "                   ?,"
				+ "                   ?,"
				+ "                   ?,"
				+ "                   ?,"
				+ "                   ?,"
				+ "                   ?,"
				+ "                   ?) ");

			// Set the values of the bound variables
			if (getPrimKey() == null)
			{
				// The key is required and may hold at most 10 characters. Lengths are checked
				// before execution so the error names the column. Example: an 11-character key is
				// rejected here.
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			}
			else
			{
				int primkeyLen = 10;
				if (getPrimKey().length() > primkeyLen)
				{
					throw new DataException("INVALID_LENGTH", "primkey");
				}
			}
			this.statement.setObject(1, getPrimKey(), java.sql.Types.CHAR);
			if (getCod() == null)
			{
				this.statement.setNull(2, java.sql.Types.CHAR);
			}
			else
			{
				// Column limits enforced here and in the other write methods: cod and type 1
				// character; dname 5; pgdir, pgname, dirname, filename and mountext 255. Null is
				// bound as SQL NULL.
				int codLen = 1;
				if (getCod().length() > codLen)
				{
					throw new DataException("INVALID_LENGTH", "cod");
				}
				this.statement.setObject(2, getCod(), java.sql.Types.CHAR);
			}
			if (getType() == null)
			{
				this.statement.setNull(3, java.sql.Types.CHAR);
			}
			else
			{
				int typeLen = 1;
				if (getType().length() > typeLen)
				{
					throw new DataException("INVALID_LENGTH", "type");
				}
				this.statement.setObject(3, getType(), java.sql.Types.CHAR);
			}
			if (getPgDir() == null)
			{
				this.statement.setNull(4, java.sql.Types.VARCHAR);
			}
			else
			{
				int pgdirLen = 255;
				if (getPgDir().length() > pgdirLen)
				{
					throw new DataException("INVALID_LENGTH", "pgdir");
				}
				this.statement.setObject(4, getPgDir(), java.sql.Types.VARCHAR);
			}
			if (getPgName() == null)
			{
				this.statement.setNull(5, java.sql.Types.VARCHAR);
			}
			else
			{
				int pgnameLen = 255;
				if (getPgName().length() > pgnameLen)
				{
					throw new DataException("INVALID_LENGTH", "pgname");
				}
				this.statement.setObject(5, getPgName(), java.sql.Types.VARCHAR);
			}
			if (getDirName() == null)
			{
				this.statement.setNull(6, java.sql.Types.VARCHAR);
			}
			else
			{
				int dirnameLen = 255;
				if (getDirName().length() > dirnameLen)
				{
					throw new DataException("INVALID_LENGTH", "dirname");
				}
				this.statement.setObject(6, getDirName(), java.sql.Types.VARCHAR);
			}
			if (getFileName() == null)
			{
				this.statement.setNull(7, java.sql.Types.VARCHAR);
			}
			else
			{
				int filenameLen = 255;
				if (getFileName().length() > filenameLen)
				{
					throw new DataException("INVALID_LENGTH", "filename");
				}
				this.statement.setObject(7, getFileName(), java.sql.Types.VARCHAR);
			}
			if (getDName() == null)
			{
				this.statement.setNull(8, java.sql.Types.VARCHAR);
			}
			else
			{
				int dnameLen = 5;
				if (getDName().length() > dnameLen)
				{
					throw new DataException("INVALID_LENGTH", "dname");
				}
				this.statement.setObject(8, getDName(), java.sql.Types.VARCHAR);
			}
			if (getMountExt() == null)
			{
				this.statement.setNull(9, java.sql.Types.VARCHAR);
			}
			else
			{
				int mountextLen = 255;
				if (getMountExt().length() > mountextLen)
				{
					throw new DataException("INVALID_LENGTH", "mountext");
				}
				this.statement.setObject(9, getMountExt(), java.sql.Types.VARCHAR);
			}

			// Execute the statement
			int updateCount = this.statement.executeUpdate();
			// Exactly one row must be affected. Zero or more than one is reported as an error
			// after the statement is closed.
			if (updateCount == 0)
			{
				this.statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			else
			{
				if (updateCount > 1)
				{
					this.statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				else
				{
					// normal case
					this.statement.close();
				}
			}

		}
		catch (java.sql.SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "add() ", e);
		}
		finally
		{
			closeStatement();
			this.statement = null;
			setUpdating(false);
		}
		// Reached only on success, because any exception leaves the method before this point. On
		// failure the record stays dirty.
		setDirty(false);
		this.eventSink.notifyEvent("add()", null);
	}

	/**
	 * Create a new object of this type and initialize the primary key.
	 *
	 */
	public Object clone() {
		MoveRecord clone;
		
		// The data id is cloned so that key changes on the copy do not reach the original. The
		// connection is shared. Fields are copied directly, so no events fire, and the copy starts
		// with all flags clear.
		clone = new MoveRecord((DataId) this.dataId.clone(), getExplicitConnection());
		clone.cod = this.cod;
		clone.type = this.type;
		clone.pgDir = this.pgDir;
		clone.pgName = this.pgName;
		clone.dirName = this.dirName;
		clone.fileName = this.fileName;
		clone.dName = this.dName;
		clone.mountExt = this.mountExt;
		
		return clone;
	}

	/**
	 * Delete this row in the database ""amov"" table that matches the primary key in this
	 * record's instance.
	 *
	 * @throws DataException which wraps SQL exceptions
	 */
	public void delete() throws DataException
	{
		// Queued instead of executed when online and deferred, as in add().
		if (isOffline() == false && isDeferred() == true)
		{
			deferCall("delete()", new Object[0]);
			return;
		}

		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}

			// create the statement object
			this.statement = getConnection().getJdbcConnection().prepareStatement(
				""
				+ "DELETE FROM " + getSchemaPrefix() + "\"amov\" WHERE "
				+ "             \"primkey\" = ? ");

			// Set the values of the bound variables
			if (getPrimKey() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			}
			else
			{
				int primkeyLen = 10;
				if (getPrimKey().length() > primkeyLen)
				{
					throw new DataException("INVALID_LENGTH", "primkey");
				}
			}
			this.statement.setObject(1, getPrimKey(), java.sql.Types.CHAR);

			// Execute the statement
			int updateCount = this.statement.executeUpdate();
			// Exactly one row must be removed. A key that matches no row is reported as an error.
			if (updateCount == 0)
			{
				this.statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			else
			{
				if (updateCount > 1)
				{
					this.statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				else
				{
					// normal case
					this.statement.close();
				}
			}

		}
		catch (java.sql.SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "delete() ", e);
		}
		finally
		{
			closeStatement();
			this.statement = null;
			setUpdating(false);
		}
		// Cleared only after a successful delete.
		setDirty(false);
		this.eventSink.notifyEvent("delete()", null);
	}

	/**
	 * Returns true if both objects are equal.
	 * 
	 * @param obj Receiving object.
	 */
	public boolean equals(Object obj) {
		MoveRecord other;
		
		if(obj instanceof MoveRecord == false) {
			return false;
		}
		other = (MoveRecord) obj;
		
		// Equal only when the data id and all eight columns match. Two nulls count as equal, while
		// null against a value does not. The connection and the dirty state are not compared.
		if(this.dataId.equals(other.dataId) == false) {
			return false;
		}
		
		if(this.cod != other.cod) {
		   if((this.cod == null) || (other.cod == null)) {
		      return false;
		   }
		   else if(this.cod.equals(other.cod) == false) {
		      return false;
		   }
		}
		if(this.type != other.type) {
		   if((this.type == null) || (other.type == null)) {
		      return false;
		   }
		   else if(this.type.equals(other.type) == false) {
		      return false;
		   }
		}
		if(this.pgDir != other.pgDir) {
		   if((this.pgDir == null) || (other.pgDir == null)) {
		      return false;
		   }
		   else if(this.pgDir.equals(other.pgDir) == false) {
		      return false;
		   }
		}
		if(this.pgName != other.pgName) {
		   if((this.pgName == null) || (other.pgName == null)) {
		      return false;
		   }
		   else if(this.pgName.equals(other.pgName) == false) {
		      return false;
		   }
		}
		if(this.dirName != other.dirName) {
		   if((this.dirName == null) || (other.dirName == null)) {
		      return false;
		   }
		   else if(this.dirName.equals(other.dirName) == false) {
		      return false;
		   }
		}
		if(this.fileName != other.fileName) {
		   if((this.fileName == null) || (other.fileName == null)) {
		      return false;
		   }
		   else if(this.fileName.equals(other.fileName) == false) {
		      return false;
		   }
		}
		if(this.dName != other.dName) {
		   if((this.dName == null) || (other.dName == null)) {
		      return false;
		   }
		   else if(this.dName.equals(other.dName) == false) {
		      return false;
		   }
		}
		if(this.mountExt != other.mountExt) {
		   if((this.mountExt == null) || (other.mountExt == null)) {
		      return false;
		   }
		   else if(this.mountExt.equals(other.mountExt) == false) {
		      return false;
		   }
		}
		return true;	
	}

	/**
	 * Returns a value array for this object.
	 *
	 */
	public Object[] toValueArray() {
		// Order is the key first, then the columns in the order of tableMeta, which is the same as
		// the INSERT order.
		return new Object[] {
			getPrimKey(),
			getCod(),
			getType(),
			getPgDir(),
			getPgName(),
			getDirName(),
			getFileName(),
			getDName(),
			getMountExt()};
	}

	/**
	 * Returns a string array for this object.
	 *
	 */
	public String[] toStringArray() {
		return new String[] {
			getPrimKey(),
			getCod(),
			getType(),
			getPgDir(),
			getPgName(),
			getDirName(),
			getFileName(),
			getDName(),
			getMountExt()};
	}

	/**
	 * Gets the ""cod""
	 */
	public String getCod()
	{
		return this.cod;
	}
	
	/**
	 * Returns the explicit connection of this object if one was given, else the
	 * default connection if one was set, else the current connection.
	 *
	 */
	public DbConnection getConnection() {
		// Precedence is the explicit connection, then the class-wide default, then
		// DbConnection.current(). The result can still be null, which the database methods report
		// as NO_CONNECT_EXIST.
		if(getExplicitConnection() != null) {
			return getExplicitConnection();
		}
		else if(getDefaultConnection() != null) {
			return getDefaultConnection();
		}
		else {
			return DbConnection.current();
		}
	}

	/**
	 * Returns the data id of this record.
	 *
	 */
	public DataId getDataId() {
		return this.dataId;
	}

	/**
	 * Gets the default connection, or null if none has been set.
	 */
	public static DbConnection getDefaultConnection()
	{
		return MoveRecord.defaultConnection;
	}

	/**
	 * Gets the ""DIRNAME""
	 */
	public String getDirName()
	{
		return this.dirName;
	}

	/**
	 * Gets the ""DNAME""
	 */
	public String getDName()
	{
		return this.dName;
	}

	/**
	 * Gets the ""FILENAME""
	 */
	public String getFileName()
	{
		return this.fileName;
	}

	/**
	 * Gets the ""MOUNTEXT""
	 */
	public String getMountExt()
	{
		return this.mountExt;
	}

	public DataObject toDataItem() {
		return this.dataId;
	}

	/**
	 * Gets the ""PGDIR""
	 */
	public String getPgDir()
	{
		return this.pgDir;
	}

	/**
	 * Gets the ""PGNAME""
	 */
	public String getPgName()
	{
		return this.pgName;
	}

	/**
	 * Gets the ""primKey""
	 */
	public String getPrimKey()
	{
		return this.dataId.getPrimKey();
	}

	/**
	 * Returns the schema prefix for this bean.
	 *
	 */
	public static String getSchemaPrefix() {
		
		// The prefix is placed directly before the quoted table name, so it must be empty or end
		// with ".". Example: "dbo." gives dbo."amov".
		if (!schemaPrefix.equals(""))
			return schemaPrefix;
		return DbState.getSchemaPrefix();
	}

	/**
	 * Gets the ""TYPE""
	 */
	public String getType()
	{
		return this.type;
	}

	public boolean isInsertable() {
		return true;
	}

	public boolean isUpdatable() {
		return true;
	}

	public boolean isDeletable() {
		return true;
	}

	public boolean isRetrievable() {
		return true;
	}

	public boolean isCached() {
		return true;
	}

	/**
	 * A changed key alone counts as a modification, so update() goes ahead even when no column was
	 * set.
	 */
	public boolean isModified() {
		return super.isModified() || this.dataId.isModified();
	}

	public boolean isSearchable() {
		return true;
	}

	public boolean isSortable() {
		return true;
	}

	public boolean isNullable() {
		return true;
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isVirtual() {
		return false;
	}

	public boolean isPersistent() {
		return true;
	}

	/**
	 * Set all the fields in this record from the database based on the primary key.
	 * 
	 * @throws DataException which wraps SQL exceptions
	 */
	public void retrieve() throws DataException
	{
		if (isOffline() == false && isDeferred() == true)
		{
			deferCall("retrieve()", new Object[0]);
			return;
		}

		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}

			// create the statement object
			this.statement = getConnection().getJdbcConnection().prepareStatement(
				""
				+ "SELECT              \"cod\","
				+ "             \"type\","
				+ "             \"pgdir\","
				+ "             \"pgname\","
				+ "             \"dirname\","
				+ "             \"filename\","
				+ "             \"dname\","
				+ "             \"mountext\""
				+ "         FROM " + getSchemaPrefix() + "\"amov\" WHERE "
				+ "             \"primkey\" = ? ");

			// Set the bound values
			if (getPrimKey() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			}
			else
			{
				int primkeyLen = 10;
				if (getPrimKey().length() > primkeyLen)
				{
					throw new DataException("INVALID_LENGTH", "primkey");
				}
			}
			this.statement.setObject(1, getPrimKey(), java.sql.Types.CHAR);

			// Only the first row is read; any further rows are ignored.
			ResultSet resultSet = this.statement.executeQuery();
			// position to the first row - should only be one row
			if (resultSet.next() == false)
			{
				this.statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}

			// Copy the row into the fields
			assignCod(resultSet.getString(1));
			if (resultSet.wasNull())
			{
				assignCod(null);
			}
			assignType(resultSet.getString(2));
			if (resultSet.wasNull())
			{
				assignType(null);
			}
			assignPgDir(resultSet.getString(3));
			if (resultSet.wasNull())
			{
				assignPgDir(null);
			}
			assignPgName(resultSet.getString(4));
			if (resultSet.wasNull())
			{
				assignPgName(null);
			}
			assignDirName(resultSet.getString(5));
			if (resultSet.wasNull())
			{
				assignDirName(null);
			}
			assignFileName(resultSet.getString(6));
			if (resultSet.wasNull())
			{
				assignFileName(null);
			}
			assignDName(resultSet.getString(7));
			if (resultSet.wasNull())
			{
				assignDName(null);
			}
			assignMountExt(resultSet.getString(8));
			if (resultSet.wasNull())
			{
				assignMountExt(null);
			}

			this.statement.close();

		}
		catch (java.sql.SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
		}
		finally
		{
			closeStatement();
			this.statement = null;
			setUpdating(false);
		}
		// Values loaded from the row are not pending changes, so the record is marked clean.
		setDirty(false);
		// A load is announced through notifyRetrieved rather than notifyEvent.
		this.eventSink.notifyRetrieved("retrieve()", null);
	}

	/**
	 * Internal used for marking all the attributes as dirty.
	 *
	 */
	void markAllDirty() {
		// Used when the key has changed, so that every column is included in the next update.
		for (int i = 0; i < this.dirtyFlags.length; i++) {
			this.dirtyFlags[i] = true;
		}
	}

	/**
	 * Assign the ""cod"" to the given value.The set method assigns only
	 * the local copy of the attribute within the record. The user
	 * should call on of the update methods to push the local value into the
	 * participating table in the database.
	 *
	 * @param newCod java.lang.String
	 */
	public void setCod(String newCod)
	{
		String oldCod;
		
		oldCod = this.cod;
		// Index 0 must match cod's position in tableMeta. The flag is set even when the value does
		// not change.
		this.dirtyFlags[0] = true;
		this.cod = newCod;
		setDirty(true);
		this.changeSink.fieldChanged("cod", oldCod, newCod);
	}

	/**
	 * Sets the DataId for this record.
	 *
	 * @throws DataException if the new value is null
	 * @param newId DataId
	 */
	public void setDataId(DataId newId) throws DataException
	{
		DataId oldDataId;
		
		// A record must always hold a data id. The constructor guarantees one, so oldDataId below
		// is never null.
		if(newId == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		}
		oldDataId = this.dataId;
		this.dataId = newId;
		// The helper is bound to a specific data id, so it must be re-pointed whenever the data id
		// is replaced.
		this.dataAccess.updateDataId(this.dataId);

		setDirty(true);
		
		// Flagging every key field makes dataId.isModified() true, so a later update() writes all
		// columns through markAllDirty.
		for (int i = 0 ; i < this.dataId.dirtyFlags.length ; i++) {
			this.dataId.dirtyFlags[i] = true;
		}
		// Listeners get two events: one for the whole data id and one for the key value.
		this.firePropertyChange("dataId", oldDataId, newId);
		this.firePropertyChange("primkey", oldDataId.getPrimKey(), newId.getPrimKey());
		
		return;
	}

	/**
	 * Sets the value of the default connection.
	 *
	 * @param newConn DbConnection
	 */
	public static void setDefaultConnection(DbConnection newConn)
	{
		MoveRecord.defaultConnection = newConn;
	}

	/**
	 * Assign the ""DIRNAME"" to the given value.The set method assigns only
	 * the local copy of the attribute within the record. The user
	 * should call on of the update methods to push the local value into the
	 * participating table in the database.
	 *
	 * @param newDirName java.lang.String
	 */
	public void setDirName(String newDirName)
	{
		String oldDirName;
		
		oldDirName = this.dirName;
		// Index 4 is dirname's position in the column list.
		this.dirtyFlags[4] = true;
		this.dirName = newDirName;
		setDirty(true);
		this.changeSink.fieldChanged("dirname", oldDirName, newDirName);
	}

	/**
	 * Assign the ""DNAME"" to the given value.The set method assigns only
	 * the local copy of the attribute within the record. The user
	 * should call on of the update methods to push the local value into the
	 * participating table in the database.
	 *
	 * @param newDName java.lang.String
	 */
	public void setDName(String newDName)
	{
		String oldDName;
		
		oldDName = this.dName;
		// Index 6 is dname's position in the column list.
		this.dirtyFlags[6] = true;
		this.dName = newDName;
		setDirty(true);
		this.changeSink.fieldChanged("dname", oldDName, newDName);
	}

	/**
	 * Assign the ""FILENAME"" to the given value.The set method assigns only
	 * the local copy of the attribute within the record. The user
	 * should call on of the update methods to push the local value into the
	 * participating table in the database.
	 *
	 * @param newFileName java.lang.String
	 */
	public void setFileName(String newFileName)
	{
		String oldFileName;
		
		oldFileName = this.fileName;
		// Index 5 is filename's position in the column list.
		this.dirtyFlags[5] = true;
		this.fileName = newFileName;
		setDirty(true);
		this.changeSink.fieldChanged("filename", oldFileName, newFileName);
	}

	/**
	 * Sets the dirty state of this record. Clearing it also clears the data id
	 * and all attribute flags.
	 *
	 */
	public void setDirty(boolean value) {
		// Clearing also resets the data id and every column flag. Setting true leaves the flags as
		// they are, because each setter sets its own flag.
		if(value == false) {
			this.dataId.setDirty(false);
			for (int i = 0; i < this.dirtyFlags.length; i++) {
				this.dirtyFlags[i] = false;
			}
		}
		super.setDirty(value);
	}

	/**
	 * Assign the ""MOUNTEXT"" to the given value.The set method assigns only
	 * the local copy of the attribute within the record. The user
	 * should call on of the update methods to push the local value into the
	 * participating table in the database.
	 *
	 * @param newMountExt java.lang.String
	 */
	public void setMountExt(String newMountExt)
	{
		String oldMountExt;
		
		oldMountExt = this.mountExt;
		// Index 7 is mountext's position in the column list.
		this.dirtyFlags[7] = true;
		this.mountExt = newMountExt;
		setDirty(true);
		this.changeSink.fieldChanged("mountext", oldMountExt, newMountExt);
	}

	public void setDataItem(DataObject newData) throws DataException {
		// The argument must be a DataId; any other DataObject fails the cast.
		this.setDataId((DataId) newData);
	}

	/**
	 * Assign the ""PGDIR"" to the given value.The set method assigns only
	 * the local copy of the attribute within the record. The user
	 * should call on of the update methods to push the local value into the
	 * participating table in the database.
	 *
	 * @param newPgDir java.lang.String
	 */
	public void setPgDir(String newPgDir)
	{
		String oldPgDir;
		
		oldPgDir = this.pgDir;
		// Index 2 is pgdir's position in the column list.
		this.dirtyFlags[2] = true;
		this.pgDir = newPgDir;
		setDirty(true);
		this.changeSink.fieldChanged("pgdir", oldPgDir, newPgDir);
	}

	/**
	 * Assign the ""PGNAME"" to the given value.The set method assigns only
	 * the local copy of the attribute within the record. The user
	 * should call on of the update methods to push the local value into the
	 * participating table in the database.
	 *
	 * @param newPgName java.lang.String
	 */
	public void setPgName(String newPgName)
	{
		String oldPgName;
		
		oldPgName = this.pgName;
		// Index 3 is pgname's position in the column list.
		this.dirtyFlags[3] = true;
		this.pgName = newPgName;
		setDirty(true);
		this.changeSink.fieldChanged("pgname", oldPgName, newPgName);
	}

	/**
	 * Assign the ""primKey"" to then given value
	 * 
	 *<b>NOTE:</b> Setting the primary key has no effect on the actual database contents.
	 *
	 *@param newPrimKey The id used to find the database record.
	 */
	public void setPrimKey(String newPrimKey)
	{
		// Only the key held in the data id changes. The database row is not affected until an
		// update.
		this.dataId.setPrimKey(newPrimKey);
	}

	/**
	 * Sets the schema prefix stored by this class; a "." is appended when
	 * missing. Until one is set, DbState's prefix is used.
	 * 
	 *<b>NOTE: </b>
	 *A <code>null</code> setting of the <code>schemaPrefix</code> assigns
	 * an empty string ("") to be used instead.
	 *
	 *@param newSchemaPrefix The new schema prefix value.
	 */
	public static void setSchemaPrefix(String newSchemaPrefix) {
		// A null prefix is stored as an empty string.
		if (newSchemaPrefix == null) {
			// Examples: null and "" both give "", "sales" gives "sales.", and "sales." is kept as
			// it is.
			schemaPrefix = "";
		}
		else if (newSchemaPrefix.equals("")) {
			schemaPrefix = newSchemaPrefix;
		}
		// Append a . character when it is missing.
		else if (newSchemaPrefix.endsWith(".") == false) {
			schemaPrefix = newSchemaPrefix + ".";
		}
		else {
			schemaPrefix = newSchemaPrefix;
		}
	}

	/**
	 * Assign the ""TYPE"" to the given value.The set method assigns only
	 * the local copy of the attribute within the record. The user
	 * should call on of the update methods to push the local value into the
	 * participating table in the database.
	 *
	 * @param newType java.lang.String
	 */
	public void setType(String newType)
	{
		String oldType;
		
		oldType = this.type;
		// Index 1 is type's position in the column list.
		this.dirtyFlags[1] = true;
		this.type = newType;
		setDirty(true);
		this.changeSink.fieldChanged("type", oldType, newType);
	}

	/**
	 * Returns a single line string representation of this object.
	 * 
	 * Null values are written as "null". This method calls the
	 * toDelimitedString using "".""
	 *
	 */
	public String toString() {
		return toDelimitedString(".");
	}

	/**
	 * Returns a single line string representation of this object.
	 * 
	 * Null values are written as "null".
	 * 
	 * @param delimiter The delimiting String constant.
	 */
	public String toDelimitedString(String delimiter) {
		// Nulls come out as "null" and the delimiter is not escaped. Example: key "K1" with every
		// other field null and delimiter "|" gives "K1|null|null|null|null|null|null|null|null".
		return
			getPrimKey()+	delimiter +
			getCod()+	delimiter +
			getType()+	delimiter +
			getPgDir()+	delimiter +
			getPgName()+	delimiter +
			getDirName()+	delimiter +
			getFileName()+	delimiter +
			getDName()+	delimiter +
			getMountExt();
	}

	/**
	 * Writes the changed attributes of this record to the row of its participating table
	 * that matches the primary key. All attributes are written when the data id was changed.
	 *
	 * @throws DataException
	 */
	public void update() throws DataException {
		if (isOffline() == false && isDeferred() == true) {
			deferCall("update()", null);
			return;
		}

		try {
			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Nothing to write unless something changed.
			if (isModified() == false) {
		 		// A record with no changes raises an error instead of returning quietly.
		 		throw new DataException("NO_CHANGES_MADE");
			}
			
			// A changed key forces every column into the statement, so the row is written in full
			// rather than just the changed fields.
			if (this.dataId.isModified() == true) {
				// We should send all values not just the dirty fields.
				markAllDirty();
			}
			
	 		// create the statement object
			this.statement = getConnection().getJdbcConnection().prepareStatement(tableMeta.buildUpdate(getSchemaPrefix(), this.dirtyFlags));

	 		// Set the values of the bound variables
			int p = 1;
			// *** UPDATE COLUMNS ***
			// SET
			if (this.dirtyFlags[0]) {
				 if (getCod() == null) {
				  	this.statement.setNull(p++, java.sql.Types.CHAR);
				}
				else {
					int codLen = 1;
					if (getCod().length() > codLen) {
						throw new DataException("INVALID_LENGTH", "cod");
					} this.statement.setObject(p++, getCod(), java.sql.Types.CHAR);
				}
			}
			if (this.dirtyFlags[1]) {
				 if (getType() == null) {
				  	this.statement.setNull(p++, java.sql.Types.CHAR);
				}
				else {
					int typeLen = 1;
					if (getType().length() > typeLen) {
						throw new DataException("INVALID_LENGTH", "type");
					} this.statement.setObject(p++, getType(), java.sql.Types.CHAR);
				}
			}
			if (this.dirtyFlags[2]) {
				 if (getPgDir() == null) {
				  	this.statement.setNull(p++, java.sql.Types.VARCHAR);
				}
				else {
					int pgdirLen = 255;
					if (getPgDir().length() > pgdirLen) {
						throw new DataException("INVALID_LENGTH", "pgdir");
					} this.statement.setObject(p++, getPgDir(), java.sql.Types.VARCHAR);
				}
			}
			if (this.dirtyFlags[3]) {
				 if (getPgName() == null) {
				  	this.statement.setNull(p++, java.sql.Types.VARCHAR);
				}
				else {
					int pgnameLen = 255;
					if (getPgName().length() > pgnameLen) {
						throw new DataException("INVALID_LENGTH", "pgname");
					} this.statement.setObject(p++, getPgName(), java.sql.Types.VARCHAR);
				}
			}
			if (this.dirtyFlags[4]) {
				 if (getDirName() == null) {
				  	this.statement.setNull(p++, java.sql.Types.VARCHAR);
				}
				else {
					int dirnameLen = 255;
					if (getDirName().length() > dirnameLen) {
						throw new DataException("INVALID_LENGTH", "dirname");
					} this.statement.setObject(p++, getDirName(), java.sql.Types.VARCHAR);
				}
			}
			if (this.dirtyFlags[5]) {
				 if (getFileName() == null) {
				  	this.statement.setNull(p++, java.sql.Types.VARCHAR);
				}
				else {
					int filenameLen = 255;
					if (getFileName().length() > filenameLen) {
						throw new DataException("INVALID_LENGTH", "filename");
					} this.statement.setObject(p++, getFileName(), java.sql.Types.VARCHAR);
				}
			}
			if (this.dirtyFlags[6]) {
				 if (getDName() == null) {
				  	this.statement.setNull(p++, java.sql.Types.VARCHAR);
				}
				else {
					int dnameLen = 5;
					if (getDName().length() > dnameLen) {
						throw new DataException("INVALID_LENGTH", "dname");
					} this.statement.setObject(p++, getDName(), java.sql.Types.VARCHAR);
				}
			}
			if (this.dirtyFlags[7]) {
				 if (getMountExt() == null) {
				  	this.statement.setNull(p++, java.sql.Types.VARCHAR);
				}
				else {
					int mountextLen = 255;
					if (getMountExt().length() > mountextLen) {
						throw new DataException("INVALID_LENGTH", "mountext");
					} this.statement.setObject(p++, getMountExt(), java.sql.Types.VARCHAR);
				}
			}

			// WHERE
			if (getPrimKey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			}
			else {
				int primkeyLen = 10;
				if (getPrimKey().length() > primkeyLen) {
					throw new DataException("INVALID_LENGTH", "primkey");
				} this.statement.setObject(p++, getPrimKey(), java.sql.Types.CHAR);
			}

			// Execute the statement
			int updateCount = this.statement.executeUpdate();
			if (updateCount == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (updateCount > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
		}
		catch (java.sql.SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "update() ", e);
		}
		finally {
			try {
				if(this.statement != null) {
					this.statement.close();
				}
			}
			catch(java.sql.SQLException sqle) {
				throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
			}
			this.statement = null;
			setUpdating(false);
		}
		// Reached only when no exception escaped, so a failed update keeps its pending changes.
		setDirty(false);
		this.eventSink.notifyEvent("update()", null);
		
	}

	/**
	 * Writes the new primary key of the given data id and the changed attributes of this
	 * record to the row that matches the current primary key, then adopts the given data id.
	 * All attributes are written when the data id was changed.
	 *
	 * @throws DataException
	 */
	public void updateByDataId(DataId pKDataId) throws DataException {
		if (isOffline() == false && isDeferred() == true) {
			deferCall("update(dataId)", new Object[] { pKDataId });
			return;
		}

		try {
			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// A null target id is rejected before any statement is prepared.
			if (pKDataId == null) {
				throw new DataException("CANT_SET_DATAID_NULL");
			}
			// As in update(), a modified data id forces all columns to be written.
			if (this.dataId.isModified() == true) {
				// We should send all values not just the dirty fields.
				markAllDirty();
				
			}
			// create the statement object
			this.statement = getConnection().getJdbcConnection().prepareStatement(tableMeta.buildUpdateByDataId(getSchemaPrefix(), this.dirtyFlags));
			// Binds in this order: the new key from pKDataId first, then the dirty columns in flag
			// order, then the current key in the WHERE clause. Example: with only cod dirty, the
			// new key goes to 1, cod to 2 and the old key to 3.
			int p = 1;
			// Set the values of the bound variables
			if (pKDataId.getPrimKey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			}
			else {
				int primkeyLen = 10;
				if (pKDataId.getPrimKey().length() > primkeyLen) {
					throw new DataException("INVALID_LENGTH", "primkey");
				} this.statement.setObject(p++, pKDataId.getPrimKey(), java.sql.Types.CHAR);
			}
			// *** UPDATE COLUMNS ***
			// SET
			if (this.dirtyFlags[0]) {
				 if (getCod() == null) {
				  	this.statement.setNull(p++, java.sql.Types.CHAR);
				}
				else {
					int codLen = 1;
					if (getCod().length() > codLen) {
						throw new DataException("INVALID_LENGTH", "cod");
					} this.statement.setObject(p++, getCod(), java.sql.Types.CHAR);
				}
			}
			if (this.dirtyFlags[1]) {
				 if (getType() == null) {
				  	this.statement.setNull(p++, java.sql.Types.CHAR);
				}
				else {
					int typeLen = 1;
					if (getType().length() > typeLen) {
						throw new DataException("INVALID_LENGTH", "type");
					} this.statement.setObject(p++, getType(), java.sql.Types.CHAR);
				}
			}
			if (this.dirtyFlags[2]) {
				 if (getPgDir() == null) {
				  	this.statement.setNull(p++, java.sql.Types.VARCHAR);
				}
				else {
					int pgdirLen = 255;
					if (getPgDir().length() > pgdirLen) {
						throw new DataException("INVALID_LENGTH", "pgdir");
					} this.statement.setObject(p++, getPgDir(), java.sql.Types.VARCHAR);
				}
			}
			if (this.dirtyFlags[3]) {
				 if (getPgName() == null) {
				  	this.statement.setNull(p++, java.sql.Types.VARCHAR);
				}
				else {
					int pgnameLen = 255;
					if (getPgName().length() > pgnameLen) {
						throw new DataException("INVALID_LENGTH", "pgname");
					} this.statement.setObject(p++, getPgName(), java.sql.Types.VARCHAR);
				}
			}
			if (this.dirtyFlags[4]) {
				 if (getDirName() == null) {
				  	this.statement.setNull(p++, java.sql.Types.VARCHAR);
				}
				else {
					int dirnameLen = 255;
					if (getDirName().length() > dirnameLen) {
						throw new DataException("INVALID_LENGTH", "dirname");
					} this.statement.setObject(p++, getDirName(), java.sql.Types.VARCHAR);
				}
			}
			if (this.dirtyFlags[5]) {
				 if (getFileName() == null) {
				  	this.statement.setNull(p++, java.sql.Types.VARCHAR);
				}
				else {
					int filenameLen = 255;
					if (getFileName().length() > filenameLen) {
						throw new DataException("INVALID_LENGTH", "filename");
					} this.statement.setObject(p++, getFileName(), java.sql.Types.VARCHAR);
				}
			}
			if (this.dirtyFlags[6]) {
				 if (getDName() == null) {
				  	this.statement.setNull(p++, java.sql.Types.VARCHAR);
				}
				else {
					int dnameLen = 5;
					if (getDName().length() > dnameLen) {
						throw new DataException("INVALID_LENGTH", "dname");
					} this.statement.setObject(p++, getDName(), java.sql.Types.VARCHAR);
				}
			}
			if (this.dirtyFlags[7]) {
				 if (getMountExt() == null) {
				  	this.statement.setNull(p++, java.sql.Types.VARCHAR);
				}
				else {
					int mountextLen = 255;
					if (getMountExt().length() > mountextLen) {
						throw new DataException("INVALID_LENGTH", "mountext");
					} this.statement.setObject(p++, getMountExt(), java.sql.Types.VARCHAR);
				}
			}

			// WHERE
			if (getPrimKey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			}
			else {
				int primkeyLen = 10;
				if (getPrimKey().length() > primkeyLen) {
					throw new DataException("INVALID_LENGTH", "primkey");
				} this.statement.setObject(p++, getPrimKey(), java.sql.Types.CHAR);
			}

			// Execute the statement
			int updateCount = this.statement.executeUpdate();
			if (updateCount == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			else if (updateCount > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			else { // normal case
				// The new data id is adopted only after exactly one row was changed. setDataId
				// marks the record dirty, and setDirty(false) below clears that again after the
				// finally block, so the record ends clean.
				setDataId(pKDataId); // adopt the new data id
			}
		}
		catch (java.sql.SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
		}
		finally {
			try {
				if(this.statement != null) {
					this.statement.close();
				}
			}
			catch(java.sql.SQLException sqle) {
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
			}
			this.statement = null;
			setUpdating(false);
		}
		setDirty(false);
		this.eventSink.notifyEvent("update(dataId)", null);
		
	}

	/**
	 * Update all attributes into the database ""amov"" table that matches the primary key in this
	 * record's instance.
	 * 
	 * @throws DataException which wraps SQL exceptions
	 */
	public void updateAll() throws DataException
	{
		if (isOffline() == false && isDeferred() == true)
		{
			deferCall("updateAll()", new Object[0]);
			return;
		}

		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}

			// create the statement object
			this.statement = getConnection().getJdbcConnection().prepareStatement(
				""
				+ "UPDATE " + getSchemaPrefix() + "\"amov\" SET "
				+ "                   \"cod\" = ?, "
				+ "                   \"type\" = ?, "
				+ "                   \"pgdir\" = ?, "
				+ "                   \"pgname\" = ?, "
				+ "                   \"dirname\" = ?, "
				+ "                   \"filename\" = ?, "
				+ "                   \"dname\" = ?, "
				+ "                   \"mountext\" = ?"
				+ "         WHERE "
				+ "             \"primkey\" = ? ");

			// Set the values of the bound variables
			if (getCod() == null)
			{
				this.statement.setNull(1, java.sql.Types.CHAR);
			}
			else
			{
				int codLen = 1;
				if (getCod().length() > codLen)
				{
					throw new DataException("INVALID_LENGTH", "cod");
				}
				this.statement.setObject(1, getCod(), java.sql.Types.CHAR);
			}
			if (getType() == null)
			{
				this.statement.setNull(2, java.sql.Types.CHAR);
			}
			else
			{
				int typeLen = 1;
				if (getType().length() > typeLen)
				{
					throw new DataException("INVALID_LENGTH", "type");
				}
				this.statement.setObject(2, getType(), java.sql.Types.CHAR);
			}
			if (getPgDir() == null)
			{
				this.statement.setNull(3, java.sql.Types.VARCHAR);
			}
			else
			{
				int pgdirLen = 255;
				if (getPgDir().length() > pgdirLen)
				{
					throw new DataException("INVALID_LENGTH", "pgdir");
				}
				this.statement.setObject(3, getPgDir(), java.sql.Types.VARCHAR);
			}
			if (getPgName() == null)
			{
				this.statement.setNull(4, java.sql.Types.VARCHAR);
			}
			else
			{
				int pgnameLen = 255;
				if (getPgName().length() > pgnameLen)
				{
					throw new DataException("INVALID_LENGTH", "pgname");
				}
				this.statement.setObject(4, getPgName(), java.sql.Types.VARCHAR);
			}
			if (getDirName() == null)
			{
				this.statement.setNull(5, java.sql.Types.VARCHAR);
			}
			else
			{
				int dirnameLen = 255;
				if (getDirName().length() > dirnameLen)
				{
					throw new DataException("INVALID_LENGTH", "dirname");
				}
				this.statement.setObject(5, getDirName(), java.sql.Types.VARCHAR);
			}
			if (getFileName() == null)
			{
				this.statement.setNull(6, java.sql.Types.VARCHAR);
			}
			else
			{
				int filenameLen = 255;
				if (getFileName().length() > filenameLen)
				{
					throw new DataException("INVALID_LENGTH", "filename");
				}
				this.statement.setObject(6, getFileName(), java.sql.Types.VARCHAR);
			}
			if (getDName() == null)
			{
				this.statement.setNull(7, java.sql.Types.VARCHAR);
			}
			else
			{
				int dnameLen = 5;
				if (getDName().length() > dnameLen)
				{
					throw new DataException("INVALID_LENGTH", "dname");
				}
				this.statement.setObject(7, getDName(), java.sql.Types.VARCHAR);
			}
			if (getMountExt() == null)
			{
				this.statement.setNull(8, java.sql.Types.VARCHAR);
			}
			else
			{
				int mountextLen = 255;
				if (getMountExt().length() > mountextLen)
				{
					throw new DataException("INVALID_LENGTH", "mountext");
				}
				this.statement.setObject(8, getMountExt(), java.sql.Types.VARCHAR);
			}
			// The key is checked last here, after the column values are bound.
			if (getPrimKey() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			}
			else
			{
				int primkeyLen = 10;
				if (getPrimKey().length() > primkeyLen)
				{
					throw new DataException("INVALID_LENGTH", "primkey");
				}
			}
			this.statement.setObject(9, getPrimKey(), java.sql.Types.CHAR);

			// Execute the statement
			int updateCount = this.statement.executeUpdate();
			if (updateCount == 0)
			{
				this.statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			else
			{
				if (updateCount > 1)
				{
					this.statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				else
				{
					// normal case
					this.statement.close();
				}
			}

		}
		catch (java.sql.SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
		}
		finally
		{
			closeStatement();
			this.statement = null;
			setUpdating(false);
		}
		setDirty(false);
		this.eventSink.notifyEvent("updateAll()", null);
	}

	/**
	 * Set all the fields in this record from the database based on the primary key
	 * with a given number of seconds to wait before failure.  This sets the timeout
	 * on the underlying prepared statement call.
	 * 
	 *@param seconds The number of seconds to wait for the query to process,
	 *     before giving up and throwing a DataException
	 */
	public void retrieveWithTimeout(int seconds) throws DataException {
		
		// Deferred under the name "retrieve()", which execute() maps to retrieve().
		if (isOffline() == false && isDeferred() == true) {
			deferCall("retrieve()", new Object[0]);
			return;
			
		}

		try {
			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}

			// create the statement object
			this.statement = getConnection().getJdbcConnection().prepareStatement(
				""
				+ "SELECT              \"cod\","
				+ "             \"type\","
				+ "             \"pgdir\","
				+ "             \"pgname\","
				+ "             \"dirname\","
				+ "             \"filename\","
				+ "             \"dname\","
				+ "             \"mountext\""
				+ "         FROM " + getSchemaPrefix() + "\"amov\" WHERE "
				+ "             \"primkey\" = ? ");

			// Set the bound values
			if (getPrimKey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			}
			else {
				int primkeyLen = 10;
				if (getPrimKey().length() > primkeyLen) {
					throw new DataException("INVALID_LENGTH", "primkey");
				} this.statement.setObject(1, getPrimKey(), java.sql.Types.CHAR);
			}
				 
			// The timeout is set before the query runs. Under JDBC, 0 means no limit and a
			// negative value raises an SQLException, which is wrapped below.
			this.statement.setQueryTimeout(seconds);
			ResultSet resultSet = this.statement.executeQuery();
			// position to the first row - should only be one row
			if (resultSet.next() == false) {
				this.statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}

			// Copy the row into the fields
			assignCod(resultSet.getString(1));
			if (resultSet.wasNull()) {
				assignCod(null);
			}
			assignType(resultSet.getString(2));
			if (resultSet.wasNull()) {
				assignType(null);
			}
			assignPgDir(resultSet.getString(3));
			if (resultSet.wasNull()) {
				assignPgDir(null);
			}
			assignPgName(resultSet.getString(4));
			if (resultSet.wasNull()) {
				assignPgName(null);
			}
			assignDirName(resultSet.getString(5));
			if (resultSet.wasNull()) {
				assignDirName(null);
			}
			assignFileName(resultSet.getString(6));
			if (resultSet.wasNull()) {
				assignFileName(null);
			}
			assignDName(resultSet.getString(7));
			if (resultSet.wasNull()) {
				assignDName(null);
			}
			assignMountExt(resultSet.getString(8));
			if (resultSet.wasNull()) {
				assignMountExt(null);
			}
			
			this.statement.close();
			
		}
		catch (java.sql.SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
		}
		finally {
			closeStatement();
			this.statement = null;
			setUpdating(false);
		}
		// Loaded values are not pending changes, so the record is marked clean.
		setDirty(false);
		this.eventSink.notifyRetrieved("retrieve()", null);
	}

}
