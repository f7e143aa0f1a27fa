package app.monitor;

import app.common.DbState;

import data.BaseRecord;
import data.BinaryData;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.InputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Table class to encapsulate functionality with table MAILDB.
 * Contains common methods to retrieve records, update records,
 * get records from the db and set fields.
 */
public class MailRecord extends BaseRecord implements Cloneable, Serializable{

	//static default connection, shared by all instances. Set with <setDefaultConnection>.
	private static DbConnection defaultConnection;

	//optional table prefix (i.e., <database>.<user_name>) qualifier on the table name.
	private static String tablePrefix = "";

    private RowKey dataId;

	//table specific variables
	private String cod = null;
	private String type = null;
	private String pgdir = null;
	private String pgname = null;
	private String filename = null;
	private BinaryData data = new BinaryData();

	//flags to indicate which fields are modified
	boolean changed[] = new boolean[]{false,false,false,false,false,false,};

	//table definition object
	static TableDefinition schema = new TableDefinition(
		"MAILDB",//table name
		new String[] {"PRIMKEY"},//primary key
		new String[] {"COD","TYPE","PGDIR","PGNAME","FILENAME","DATA",
				  }, //column names
		new String[] {"PRIMKEY",
					},
		null);

	private transient DataHelper dataIdHelper;


	/**
	 * The class constructor which creates a new blank Data Object.
	 */
	public MailRecord(){
		this(null,null);
	}


	/**
	 * The class constructor which creates a new blank Data Object with the
	 * connection argument.
	 *
	 * @param con the connection used to create this new Data Object.
	 */
	public MailRecord(DbConnection con){
		this(null,con);
	}


	/**
	 * The class constructor which creates a new blank Data Object with the
	 * dataId argument.
	 */
	public MailRecord(RowKey dataId){
		this(dataId,null);
	}


	/**
	 * The class constructor which creates a new blank Data Object with the
	 * dataId argument, with an optional connection argument.
	 *
	 * @param con the connection used to create this new Data Object.
	 */
	public MailRecord(RowKey dataId, DbConnection con){

		super(con);

		// A missing key is replaced by an empty RowKey, so dataId is never null. setDataId
		// keeps that rule by refusing null.
		if (dataId == null){
			this.dataId = new RowKey();
		} else {
			this.dataId = dataId;
		}
		dataIdHelper = new DataHelper(this.dataId, this);

	}


	/**
	 * Dispatches the named method signature to the matching method of this
	 * Data Object.
	 *
	 * @param methodName the name of the method signature to be invoked, with parameters
	 * @param oParameters the parameters to be used in the method
	 */
	public void invokeMethod(String methodName, Object[] oParameters) throws Exception{
		// Names must match exactly, parameter list included. An unknown name is ignored without an
		// error. "update(dataId)" expects the new RowKey as the first parameter.
		if (methodName.equals("retrieve()")){
			retrieve();
		} else if (methodName.equals("add()")){
			add();
		} else if (methodName.equals("delete()")){
			delete();
		} else if (methodName.equals("updateAll()")){
			updateAll();
		} else if (methodName.equals("update(dataId)")){
			update((RowKey)oParameters[0]);
		} else if (methodName.equals("update()")){
			update();
		}
	}


	protected EventSink getEventLog() {
		return (eventLog);
	}


	protected static DbConnection getConnectionOrDefault() {
		// Unlike getConnection, this never looks at a per-instance connection.
		return (defaultConnection != null) ? defaultConnection: DbConnection.getDefault();
	}


	/**
	 * Set the modified state of this object.
	 * @param modified	The modified state.
	 */
	public void setModified(boolean modified) {
		super.setModified(modified);
	}


	/**
	 * The package-private setters used by retrieve never touch the changed flags, so loading a row
	 * does not make it look modified. They fire change events only when events are enabled.
	 */
	void setCod(String val){
		if (eventsEnabled){
			String cpy = cod;
			cod = val;
			eventSink.fireChange("cod",cpy,val);
		} else {
			cod = val;
		}
	}

	void setData(BinaryData val){
		if (eventsEnabled){
			BinaryData cpy = data;
			if (val != null){
				data = val;
			}
			eventSink.fireChange("data",cpy,val);
		} else {
			data = val;
		}
	}

	void setFilename(String val){
		if (eventsEnabled){
			String cpy = filename;
			filename = val;
			eventSink.fireChange("filename",cpy,val);
		} else {
			filename = val;
		}
	}

	void setPgdir(String val){
		if (eventsEnabled){
			String cpy = pgdir;
			pgdir = val;
			eventSink.fireChange("pgdir",cpy,val);
		} else {
			pgdir = val;
		}
	}

	void setPgname(String val){
		if (eventsEnabled){
			String cpy = pgname;
			pgname = val;
			eventSink.fireChange("pgname",cpy,val);
		} else {
			pgname = val;
		}
	}

	void setPrimkey(String val){
        dataId.setKey(val);
	}

	void setType(String val){
		if (eventsEnabled){
			String cpy = type;
			type = val;
			eventSink.fireChange("type",cpy,val);
		} else {
			type = val;
		}
	}
	/**
	 * Inserts all the data into the database, as it currently is. If there
	 * is no value for a column, then its value is NULLed. Throws
	 * <code>DataException("NO_CONNECT_EXIST")</code> if no connection is
	 * available. Throws <code>DataException("INVALID_LENGTH", column)</code>
	 * if a value goes past the specified length of the DB column.
	 * Throws <code>DataException("ERROR_IN_METHOD", "add() ")</code> if there
	 * has been an error inserting into the DB.
	 *
	 * @exception DataException when data could not be added properly to db
	 */
	public void add() throws DataException{

		//Call thru to the remote side if connection is remote
		if (!isLocal() && isRemote()){
			// The call is forwarded under the signature that invokeMethod dispatches on. Nothing
			// is done locally, so the changed flags and the event log are left alone.
			invokeRemote("add()", new Object[]{});
			return;
		} else {

			try {
				if (getConnection() == null){
					throw new DataException("NO_CONNECT_EXIST");
				}
				Connection conn =getConnection().getJdbcConnection();
				//insert every column
				statement = conn.prepareStatement(
"INSERT INTO "+getTablePrefix()+"MAILDB ("+
"                   PRIMKEY,"+
"                   COD,"+
"                   TYPE,"+
"                   PGDIR,"+
"                   PGNAME,"+
"                   FILENAME,"+
"                   DATA )"+
"           VALUES (?,"+
"                   ?,"+
"                   ?,"+
"                   ?,"+
"                   ?,"+
"                   ?,"+
"                   ?) "
);
				//set in the variable
				if (getPrimkey() == null){
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				}
				// Lengths are checked before execution: 10 characters for the key, 1 for cod and
				// type, and 255 for pgdir, pgname and filename. A null key is refused because the
				// key is the only way to address the row.
				if (getPrimkey().length() > 10 ){
					throw new DataException("INVALID_LENGTH","primkey");
				}
				statement.setObject(1,getPrimkey(),java.sql.Types.CHAR);
				//if there's nothing in there
				if (getCod() == null){
					statement.setNull(2,java.sql.Types.CHAR);
				} else {
				//else a string, check the length first.
					if (getCod().length() > 1 ){
						throw new DataException("INVALID_LENGTH","cod");
					}
					statement.setObject(2,getCod(),java.sql.Types.CHAR);
				}
				//if there's nothing in there
				if (getType() == null){
					statement.setNull(3,java.sql.Types.CHAR);
				} else {
				//else a string, check the length first.
					if (getType().length() > 1 ){
						throw new DataException("INVALID_LENGTH","type");
					}
					statement.setObject(3,getType(),java.sql.Types.CHAR);
				}
				//if there's nothing in there
				if (getPgdir() == null){
					statement.setNull(4,java.sql.Types.VARCHAR);
				} else {
				//else a string, check the length first.
					if (getPgdir().length() > 255 ){
						throw new DataException("INVALID_LENGTH","pgdir");
					}
					statement.setObject(4,getPgdir(),java.sql.Types.VARCHAR);
				}
				//if there's nothing in there
				if (getPgname() == null){
					statement.setNull(5,java.sql.Types.VARCHAR);
				} else {
				//else a string, check the length first.
					if (getPgname().length() > 255 ){
						throw new DataException("INVALID_LENGTH","pgname");
					}
					statement.setObject(5,getPgname(),java.sql.Types.VARCHAR);
				}
				//if there's nothing in there
				if (getFilename() == null){
					statement.setNull(6,java.sql.Types.VARCHAR);
				} else {
				//else a string, check the length first.
					if (getFilename().length() > 255 ){
						throw new DataException("INVALID_LENGTH","filename");
					}
					statement.setObject(6,getFilename(),java.sql.Types.VARCHAR);
				}
				// The data column is always written from the current stream and its length, so
				// getData() must not be null here.
				statement.setBinaryStream(7, getData().getStream(), getData().getLength());

				//execute the statement and find out how many rows updated
				int affectedRows =statement.executeUpdate();

				//if 0, there was no rows affected, so throw exception
				if (affectedRows == 0){
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");

				//if more than one, something is wrong, so throw another exception
				} else if (affectedRows > 1){
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				//clean-up
				statement.close();
			} catch (SQLException sqle){
				throw new DataException("ERROR_IN_METHOD", "add() ",sqle);
			} finally {
				try {
					if (statement != null){
						statement.close();
					}
				} catch(SQLException sqle){
					throw new DataException("ERROR_IN_METHOD", "add() ",sqle);
				}
				statement = null;
				// Runs on success and failure alike, while setChanged(false) below runs only after
				// the insert went through.
				setModified(false);
			}

			setChanged(false);

			eventLog.logEvent("add()",null);
		}
	}

	/**
	 * Clones the MailRecord.
	 *
	 * @return the cloned MailRecord.
	 */
	public Object clone() {

		// The copy gets a cloned key, the local connection only and fresh changed flags that are
		// all false, whatever the state of this object.
		MailRecord clone = new MailRecord(
			(RowKey)dataId.clone(),
			getLocalConnection());
		clone.cod = cod;
		clone.type = type;
		clone.pgdir = pgdir;
		clone.pgname = pgname;
		clone.filename = filename;
		// The strings are shared because they are immutable, while the binary data object is
		// cloned rather than shared.
		clone.data = (BinaryData)data.clone();
		return clone;
	}

	/**
	 * Deletes the row that corresponds to the primary key of this Data Object.
	 * Throws <code>DataException("NO_CONNECT_EXIST")</code> if no connection
	 * is available. Throws <code>DataException("METHOD_AFFCTD_NOROWS")
	 * </code> if no rows have found to be deleted while executing. Throws
	 * <code>DataException("METHOD_AFFCTD_MULTROWS")</code> if too many rows
	 * have been deleted while executing.
	 * Throws <code>DataException("ERROR_IN_METHOD", "delete() ")</code> if
	 * an SQLException is caught.
	 *
	 * @exception DataException when data could not be deleted from db
	 */
	public void delete() throws DataException{

		//Call thru to the remote side if connection is remote
		if (!isLocal() && isRemote()){
			invokeRemote("delete()",new Object[]{});
			return;
		} else {

			try {
				if (getConnection() == null){
					throw new DataException("NO_CONNECT_EXIST");
				}
				Connection conn =getConnection().getJdbcConnection();
				statement = conn.prepareStatement(
"DELETE FROM "+getTablePrefix()+"MAILDB WHERE "+
"             PRIMKEY = ? "

					);

				//find out what to set '?' for in the preparedStatement...

				if (getPrimkey() == null){
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				} else if (getPrimkey().length() > 10 ){
					throw new DataException("INVALID_LENGTH","primkey");
				}
				// The row is addressed by the current key only, and exactly one deleted row counts
				// as success.
				statement.setObject(1,getPrimkey(),java.sql.Types.CHAR);
				//execute the statement and find out how many rows updated
				int affectedRows =statement.executeUpdate();

				//if 0, there was no rows affected, so throw exception
				if (affectedRows == 0){
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");

				//if more than one, something is wrong, so throw another exception
				} else if (affectedRows > 1){
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				//clean-up
				statement.close();
			} catch (SQLException sqle){
				throw new DataException("ERROR_IN_METHOD", "delete() ",sqle);
			} finally {
				try {
					if (statement != null){
						statement.close();
					}
				} catch(SQLException sqle){
					throw new DataException("ERROR_IN_METHOD", "delete() ",sqle);
				}
				statement = null;
				setModified(false);
			}

			setChanged(false);

			eventLog.logEvent("delete()",null);
		}
	}


	/**
	 * Compares two MailRecord references to determine if they are equal.
	 * @param compable	The <code>MailRecord</code> Value being compared
	 * @return			<code>true</code> if both MailRecord references are
	 * 					equal.  <code>false</code> otherwise.
	 * 					Does not throw any Exceptions.
	 */
	public boolean equals(Object compable) {

		if (!(compable instanceof MailRecord)) {
			return false;
		}
		MailRecord anotherMailRecord = (MailRecord)compable;

		// The key is compared first, then each column by value, with two nulls counting as equal.
		if (!dataId.equals(anotherMailRecord.dataId)){
			return (false);
		}

		if (cod != anotherMailRecord.cod){
			if (cod == null || anotherMailRecord.cod == null ||
				!cod.equals(anotherMailRecord.cod)){
				return (false);
			}
		}

		if (type != anotherMailRecord.type){
			if (type == null || anotherMailRecord.type == null ||
				!type.equals(anotherMailRecord.type)){
				return (false);
			}
		}

		if (pgdir != anotherMailRecord.pgdir){
			if (pgdir == null || anotherMailRecord.pgdir == null ||
				!pgdir.equals(anotherMailRecord.pgdir)){
				return (false);
			}
		}

		if (pgname != anotherMailRecord.pgname){
			if (pgname == null || anotherMailRecord.pgname == null ||
				!pgname.equals(anotherMailRecord.pgname)){
				return (false);
			}
		}

		if (filename != anotherMailRecord.filename){
			if (filename == null || anotherMailRecord.filename == null ||
				!filename.equals(anotherMailRecord.filename)){
				return (false);
			}
		}

		if (data != anotherMailRecord.data){
			if (data == null || anotherMailRecord.data == null ||
				!data.equals(anotherMailRecord.data)){
				return (false);
			}
		}

		return true;
	}


	/**
	 * Returns all the Data Object data as an object array, for generic
	 * tools. Otherwise, using getXX() and setXX() is easier.
	 * @return	all the MailRecord column values as a Object Array
	 *
	 */
	public Object[] getValues(){
		return new Object[] {
			getPrimkey(),
			getCod(),
			getType(),
			getPgdir(),
			getPgname(),
			getFilename(),

			getData()
		};
	}


	/**
	 * Gets all the MailRecord column values as a String Array, for generic
	 * tools. The binary data column is given as an empty string.
	 *
	 * @return	all the MailRecord column values as a String Object Array.
	 *
	 */
	public String[] getStrings(){
		// The empty string stands in for the binary column, keeping the array the same length and
		// order as getValues().
		return new String[]{
			getPrimkey(),
			getCod(),
			getType(),
			getPgdir(),
			getPgname(),
			getFilename(),
			""
		};
	}


	/**
	 * May return <code>null</code>.
	 */
	public String getCod(){
		return cod;
	}


	/**
	 * Gets the connection used by this object: the local connection if set,
	 * else the default connection of this class, else the global default.
	 */
	public DbConnection getConnection(){
		// A per-instance connection wins over the class default, which wins over the global
		// default. A null result reaches the callers only when DbConnection.getDefault() returns
		// null.
		if (getLocalConnection() != null) {
			return getLocalConnection();
		}
		return getDefaultConnection() != null ? getDefaultConnection() :
                                                DbConnection.getDefault();
	}


	/**
	 * May return <code>null</code> or be empty.
	 */
	public BinaryData getData(){
		return data;
	}

	/**
	 * Gets the total Primary Key of the Data Object.
	 */
	public RowKey getDataIdValue(){
		return dataId;
	}



	/**
	 * Gets the default connection associated with MailRecord
	 * objects.
	 *
	 * @return the connection
	 */
	public static DbConnection getDefaultConnection() {
		return defaultConnection;
	}


	/**
	 * May return <code>null</code>.
	 */
	public String getFilename(){
		return filename;
	}

	/**
	 * Gets the total key of this data object.
	 *
	 * @return this data object's previously set dataId
	 */
	public DataObject getKey() {
		return dataId;
	}

	/**
	 * May return <code>null</code>.
	 */
	public String getPgdir(){
		return pgdir;
	}

	/**
	 * May return <code>null</code>.
	 */
	public String getPgname(){
		return pgname;
	}

	/**
	 * May return <code>null</code>.
	 */
	public String getPrimkey(){
		return dataId.getKey();
	}

	/**
	 * Gets the prefix String for the table. It makes fully qualified names of
	 * the form <database>.<user_name> for the table.
	 *
	 * @return the database and user name for the table
	 */
	public static String getTablePrefix() {
		if (!tablePrefix.equals("")) {
			return tablePrefix;
		}
		return DbState.getSchemaPrefix();
	}

	/**
	 * May return <code>null</code>.
	 */
	public String getType(){
		return type;
	}

	/**
	 * Convenience method to indicate this class is allowed to retrieve from database.
	 *
	 * @return		<code>true</code> if the object may be
	 * 				<code>retrieve()</code>'d.  <code>false</code> otherwise.
	 *
	 */
	public boolean isRetrievable(){
		return true;
	}


	/**
	 * Convenience method to indicate this class is allowed to add to a database.
	 *
	 * @return		<code>true</code> if the object may be
	 * 				<code>add()</code>'d.  <code>false</code> otherwise.
	 *
	 */
	public boolean isAddable(){
		return true;
	}


	/**
	 * Convenience method to indicate this class is allowed to delete its row from database.
	 *
	 * @return		<code>true</code> if the object may be
	 * 				<code>delete()</code>'d.  <code>false</code> otherwise.
	 *
	 */
	public boolean isDeletable(){
		return true;
	}


	/**
	 * Convenience method to indicate whether this class is allowed to update its row from database.
	 *
	 * @return		<code>true</code> if the object may be
	 * 				<code>update()</code>'d.  <code>false</code> otherwise.
	 *
	 */
	public boolean isUpdatable(){
		return true;
	}


	/**
	 * Determines if the object has been modified.
	 *
	 * @return		<code>true</code> if this object or its key has been
	 * 				modified since created or retrieved,
	 * 				<code>false</code> otherwise.
	 *
	 */
	public boolean isChanged() {
      // A changed key alone makes the object count as changed.
      return (super.isChanged() || dataId.isChanged());
	}


	/**
	 * Is this object allowed to be part of a SELECT?
	 */
	public boolean isSelectable(){
		return true;
	}


	/**
	 * Is this object allowed to be part of a INSERT?
	 */
	public boolean isInsertable(){
		return true;
	}


	/**
	 * Is this object read-only?
	 */
	public boolean isReadOnly(){
		return false;
	}


	/**
	 * Is this class cached?
	 */
	public boolean isCached(){
		return false;
	}


	/**
	 * Always <code>true</code> for this class.
	 */
	public boolean isValid() {
		return true;
	}

	/**
	 * Gets the row information from the database.  This will retrieve the row
	 * specified by the primary key from the database.
	 * Throws <code>DataException("NO_CONNECT_EXIST")</code> if no connection
	 * is available.
	 * Throws <code>DataException("METHOD_NO_RESULTS")</code> if the id picked
	 * is not found.
	 * Throws <code>DataException("ERROR_IN_METHOD", "retrieve() ")</code> if
	 * there has been an error retrieving the entry from the DB.
	 *
	 * @exception DataException when data could not be retrieved from the db
	 */
	public void retrieve() throws DataException{

		//Call thru to the remote side if connection is remote
		if( !isLocal() && isRemote()){
			invokeRemote("retrieve()",new Object[]{});
			return;
		} else {

			try {
				if (getConnection() == null){
					throw new DataException("NO_CONNECT_EXIST");
				}
				Connection conn =getConnection().getJdbcConnection();
				statement = conn.prepareStatement(
"SELECT              COD,"+
"             TYPE,"+
"             PGDIR,"+
"             PGNAME,"+
"             FILENAME,"+
"             DATA"+
"         FROM "+getTablePrefix()+"MAILDB WHERE "+
"             PRIMKEY = ? "

					);
				//Put in the string for the where clause
				if (getPrimkey() == null){
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				} else if (getPrimkey().length() > 10 ){
					throw new DataException("INVALID_LENGTH","primkey");
				}

				statement.setObject(1,getPrimkey(),java.sql.Types.CHAR);
				ResultSet rset =statement.executeQuery();

				//if there aren't any rows, throw an exception
				if (!rset.next()){
					statement.close();
					throw new DataException("METHOD_NO_RESULTS");
				} else {

					//get the stuff they asked for.
					//check if the String is null and set it accordingly.
					setCod(rset.getString(1));
					// wasNull reports on the column read last, so it has to follow its getString
					// directly.
					if (rset.wasNull()){
						setCod(null);
					}
					//check if the String is null and set it accordingly.
					setType(rset.getString(2));
					if (rset.wasNull()){
						setType(null);
					}
					//check if the String is null and set it accordingly.
					setPgdir(rset.getString(3));
					if (rset.wasNull()){
						setPgdir(null);
					}
					//check if the String is null and set it accordingly.
					setPgname(rset.getString(4));
					if (rset.wasNull()){
						setPgname(null);
					}
					//check if the String is null and set it accordingly.
					setFilename(rset.getString(5));
					if (rset.wasNull()){
						setFilename(null);
					}
					//See if we can read the BLOB
					InputStream is_data = rset.getBinaryStream(6);
					String name = getData().getTempFilename();

					try {
						DbState.copyStreamToFile(is_data, name);
					}catch(Exception e) {
						statement.close();
						throw new DataException("ERROR_IN_METHOD",
								"Read Blob ",
								new SQLException(e.getMessage()));
					}

				}
				statement.close();
			} catch (SQLException sqle){
				throw new DataException("ERROR_IN_METHOD", "retrieve() ",sqle);

			} finally {
				try {
					if (statement != null){
						statement.close();
					}
				} catch(SQLException sqle){
					throw new DataException("ERROR_IN_METHOD", "retrieve() ",sqle);
				}
				statement = null;
				setModified(false);
			}

			setChanged(false);

			// Retrieval logs through logRetrieveEvent, while the write methods log through
			// logEvent.
			eventLog.logRetrieveEvent("retrieve()",null);

		}
	}


	/**
	 * Marks every column as changed.
	 */
	void markAllChanged(){

		for (int i = 0; i < changed.length; i++){
			changed[i] = true;
		}

	}

	/**
	 * Sets the cod String.
	 *
	 * @param val the String value being set
	 */
	public void setCodValue(String val){
		String cpy = cod;

			// The flag indices follow the column order of the schema: COD 0, TYPE 1, PGDIR 2,
			// PGNAME 3, FILENAME 4, DATA 5. update() binds the columns in that same order.
			changed[0] = true;
		cod = val;
		setChanged(true);
		eventSink.fireChange("cod",cpy,val);
	}

	/**
	 * Sets the data column.
	 *
	 * @param val the BinaryData value being set
	 */
	public void setDataValue(BinaryData val){
		BinaryData cpy = data;

			// A null argument keeps the current data object, but the column is still flagged and
			// the change is fired with null as the new value.
			changed[5] = true;
		if (val != null){
			data = val;
		}
		setChanged(true);
		eventSink.fireChange("data",cpy,val);
	}

	/**
	 * Sets the total Primary Key of the Data Object.
	 *
	 * @param dataId the new Primary Key Data Object
	 */
	public void setDataId(RowKey dataId) throws DataException {

		if( dataId == null ) {
			throw new DataException("CANT_SET_DATAID_NULL");
		}
		RowKey cpy = this.dataId;
		this.dataId = dataId;
        dataIdHelper.attachKey(this.dataId);
		setChanged(true);
        // Every key part is flagged dirty so the whole new key counts as changed. This makes the
        // next update() write every column.
        for (int i = 0; i < this.dataId.dirtyFlags.length; i++) {
           this.dataId.dirtyFlags[i] = true;
        }
        // Listeners get the old and new key objects first, then the old and new key strings.
        notifyChange("dataId",cpy,dataId);
        notifyChange("primkey",cpy.getKey(),dataId.getKey());
	}

	/**
	 * Sets the default connection associated with MailRecord
	 * objects.  This connection will be used by all MailRecord objects
	 * that do not specify per-instance connections.
	 *
	 * @param connection the new connection
	 */
	public static void setDefaultConnection(DbConnection connection) {
		defaultConnection = connection;
	}

	/**
	 * Sets the filename String.
	 *
	 * @param val the String value being set
	 */
	public void setFilenameValue(String val){
		String cpy = filename;

			changed[4] = true;
		filename = val;
		setChanged(true);
		eventSink.fireChange("filename",cpy,val);
	}

	/**
	 * Sets the modified state of this object. If the modified state is set
	 * to false, also sets the modified state of its primary key to false.
	 */
	public void setChanged(boolean val){
      // Only clearing touches the flags. False resets the key's changed state and every column
      // flag. True leaves the per-column flags as they are, so each setXxxValue method sets its
      // own flag itself.
      if (val == false) {
         dataId.setModified(val);
	     for (int i = 0; i < changed.length; i++){
		   changed[i] = false;
		} // end for
      } // end if
      super.setChanged(val);
	}




	/**
	 * Sets the primary key of the data object.
	 *
	 * @param dataId the new dataId
	 * @exception DataException when the passed key is <code>null</code> or not
	 * of the correct class.
	 */
	public void setKey(DataObject dataId) throws DataException {
		// A null argument passes the cast and is then refused by setDataId.
		setDataId((RowKey)dataId);
	}

	/**
	 * Sets the pgdir String.
	 *
	 * @param val the String value being set
	 */
	public void setPgdirValue(String val){
		String cpy = pgdir;

			changed[2] = true;
		pgdir = val;
		setChanged(true);
		eventSink.fireChange("pgdir",cpy,val);
	}

	/**
	 * Sets the pgname String.
	 *
	 * @param val the String value being set
	 */
	public void setPgnameValue(String val){
		String cpy = pgname;

			changed[3] = true;
		pgname = val;
		setChanged(true);
		eventSink.fireChange("pgname",cpy,val);
	}

	/**
	 * Sets the primkey String.
	 *
	 * @param val the String value being set
	 */
	public void setPrimkeyValue(String val){
		dataId.changeKey(val);
	}

	/**
	 * Sets the prefix String for the table.  This makes fully qualified names
	 * of the form <database>.<user_name> for the table.
	 *
	 * @param prefix a String containing the full database and user name
	 */
	public static void setTablePrefix(String prefix) {
		// The prefix is normalized to end with a dot: "db.user" becomes "db.user.", "db.user."
		// stays as it is, and null or "" become "".
		if (prefix == null) {
			tablePrefix = "";
		} else if (prefix.equals("")){
			tablePrefix = prefix;
		} else if (!prefix.endsWith(".")) {
				tablePrefix = prefix + ".";
		} else {
			tablePrefix = prefix;
		}
	}

	/**
	 * Sets the type String.
	 *
	 * @param val the String value being set
	 */
	public void setTypeValue(String val){
		String cpy = type;

			changed[1] = true;
		type = val;
		setChanged(true);
		eventSink.fireChange("type",cpy,val);
	}

	/**
	 * The toString method.
	 *
	 * @return a String representation of this object.
	 */
	public String toString(){
		return (toDelimitedString("."));
	}


	/**
	 * Joins the values of all the columns except the binary data, each
	 * followed by the delimiter.
	 *
	 * @param delimiter the String placed after each value
	 * @return the delimited String
	 */
	public String toDelimitedString(String delimiter){
		// Every value is followed by the delimiter, and nulls print as "null". With "." as the
		// delimiter, key "A1", cod "X" and the rest null give "A1.X.null.null.null.null.".
		return


getPrimkey()+delimiter+
getCod()+delimiter+
getType()+delimiter+
getPgdir()+delimiter+
getPgname()+delimiter+
getFilename()+delimiter+

			"";
	}

	/**
	 * Updates the row information in the database. This will update the
	 * changed columns of the row specified by the primary key.
	 * Throws <code>DataException("NO_CHANGES_MADE")</code> if the data set do
	 * not need to be updated.
	 * Throws <code>DataException("INVALID_LENGTH")</code> if any of the lengths
	 * of the data is greater than the maximum length allowed by the database.
	 * Throws <code>DataException("ERROR_IN_METHOD", "update() ")</code> if
	 * an SQLException is caught.
	 *
	 * @exception DataException when data could not be updated properly to db
	 */
	public void update() throws DataException{

		//Call thru to the remote side if connection is remote
		if (!isLocal() && isRemote()){
			invokeRemote("update()",null);
			return;
		} else {

			try {
				if (getConnection() == null){
					throw new DataException("NO_CONNECT_EXIST");
				}
				// isChanged also counts a changed key, so a key change alone is enough to pass
				// this check.
				if (!isChanged()){
					throw new DataException("NO_CHANGES_MADE");
				}
                // A changed key flags every column, so the row addressed by the current key
                // receives all column values, not just the ones set through the setters.
                if( dataId.isChanged()) {
                   markAllChanged();
                }
				Connection conn =getConnection().getJdbcConnection();
                // The SQL sets only the columns whose changed flag is true, so the binds below
                // must follow the same flag order and skip the same columns. With changed[2] and
                // changed[4] set, pgdir binds to 1, filename to 2 and the primary key to 3.
                statement = conn.prepareStatement( schema.buildUpdateSql(
                              getTablePrefix(), changed) );

				// A counter to let us know which '?' we are on.
				int questionMarkNumber = 1;

				if (changed[0]){
					//nothing there then set null
					if (getCod() == null){
						statement.setNull(questionMarkNumber ++,
							java.sql.Types.CHAR);
						
					} else {
					//else a string, check the length first.
						if (getCod().length() > 1 ){
							throw new DataException("INVALID_LENGTH","cod");
						}
						statement.setObject(questionMarkNumber ++,getCod(),
							java.sql.Types.CHAR);
						
					}
				}

				if (changed[1]){
					//nothing there then set null
					if (getType() == null){
						statement.setNull(questionMarkNumber ++,
							java.sql.Types.CHAR);
						
					} else {
					//else a string, check the length first.
						if (getType().length() > 1 ){
							throw new DataException("INVALID_LENGTH","type");
						}
						statement.setObject(questionMarkNumber ++,getType(),
							java.sql.Types.CHAR);
						
					}
				}

				if (changed[2]){
					//nothing there then set null
					if (getPgdir() == null){
						statement.setNull(questionMarkNumber ++,
							java.sql.Types.VARCHAR);
						
					} else {
					//else a string, check the length first.
						if (getPgdir().length() > 255 ){
							throw new DataException("INVALID_LENGTH","pgdir");
						}
						statement.setObject(questionMarkNumber ++,getPgdir(),
							java.sql.Types.VARCHAR);
						
					}
				}

				if (changed[3]){
					//nothing there then set null
					if (getPgname() == null){
						statement.setNull(questionMarkNumber ++,
							java.sql.Types.VARCHAR);
						
					} else {
					//else a string, check the length first.
						if (getPgname().length() > 255 ){
							throw new DataException("INVALID_LENGTH","pgname");
						}
						statement.setObject(questionMarkNumber ++,getPgname(),
							java.sql.Types.VARCHAR);
						
					}
				}

				if (changed[4]){
					//nothing there then set null
					if (getFilename() == null){
						statement.setNull(questionMarkNumber ++,
							java.sql.Types.VARCHAR);
						
					} else {
					//else a string, check the length first.
						if (getFilename().length() > 255 ){
							throw new DataException("INVALID_LENGTH","filename");
						}
						statement.setObject(questionMarkNumber ++,getFilename(),
							java.sql.Types.VARCHAR);
						
					}
				}

				if (changed[5]){
					statement.setBinaryStream(questionMarkNumber ++, 
						getData().getStream(), getData().getLength());
					
				}
				//where clause
				if (getPrimkey() == null){
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				} else if (getPrimkey().length() > 10 ){
					throw new DataException("INVALID_LENGTH","primkey");
				}
				statement.setObject(questionMarkNumber ++,getPrimkey(),
					java.sql.Types.CHAR);
				
				//actually execute it here
				int affectedRows = statement.executeUpdate();

				//see if we updated anything
				if (affectedRows == 0){
					throw new DataException("METHOD_AFFCTD_NOROWS");

				//did some how update multiple rows?
				} else if (affectedRows > 1){
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}



			} catch(SQLException sqle) {

				throw new DataException("ERROR_IN_METHOD", "update() ",sqle);

			} finally {
				try {
					// The field is null when the failure came before prepareStatement, since every
					// method resets it to null when it ends.
					if (statement != null){
						statement.close();
					}
				} catch(SQLException sqle){
					throw new DataException("ERROR_IN_METHOD", "update() ",
						sqle);

				} // end catch
				statement = null;
				setModified(false);
			} // end finally

			// Reached only when the update went through. A thrown exception leaves the column
			// flags set, while setModified(false) in the finally block still runs.
			setChanged(false);

			eventLog.logEvent("update()",null);
		}
	}


	/**
	 * Updates the row information in the database, using the passed
	 * <code>RowKey</code> as the new primary key of the row currently
	 * specified by this object's primary key. This allows primary key
	 * updates. Afterwards the passed key becomes this object's key.
	 *
	 * @param dataId The new RowKey
	 * @exception DataException when data could not be updated properly to db
	 * @see #update()
	 */
	public void update(RowKey dataId) throws DataException {

		//Call thru to the remote side if connection is remote
		if (!isLocal() && isRemote()){
			invokeRemote("update(dataId)",new Object[]{dataId});
			return;
		} else {

			try {
				if (getConnection() == null){
					throw new DataException("NO_CONNECT_EXIST");
				}
				// Checked before any SQL is prepared, so a null new key never reaches the
				// database.
				if (dataId == null){
					throw new DataException("CANT_SET_DATAID_NULL");
				}

            if( this.dataId.isChanged()){
               markAllChanged();
            }

				Connection conn =getConnection().getJdbcConnection();
				statement = conn.prepareStatement( schema.buildUpdateSqlForKey(
                               getTablePrefix(), changed) );

				// A counter to let us know which '?' we are on.
				int questionMarkNumber = 1;

            if(dataId.getKey() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE","primkey");
            } else if (dataId.getKey().length() > 10) {
               throw new DataException("INVALID_LENGTH","primkey");
            }
            // The new key fills the first placeholder, ahead of the SET columns, and the current
            // key fills the last one in the WHERE clause. With only cod flagged, the new key goes
            // to 1, cod to 2 and the current key to 3. This binding order must match the
            // placeholder order of the SQL from buildUpdateSqlForKey.
            statement.setObject(questionMarkNumber++, dataId.getKey() ,java.sql.Types.CHAR);
				if (changed[0]){
					//nothing there then set null
					if (getCod() == null){
						statement.setNull(questionMarkNumber ++,
							java.sql.Types.CHAR);
						
					} else {
					//else a string, check the length first.
						if (getCod().length() > 1 ){
							throw new DataException("INVALID_LENGTH","cod");
						}
						statement.setObject(questionMarkNumber ++,getCod(),
							java.sql.Types.CHAR);
						
					}
				}

				if (changed[1]){
					//nothing there then set null
					if (getType() == null){
						statement.setNull(questionMarkNumber ++,
							java.sql.Types.CHAR);
						
					} else {
					//else a string, check the length first.
						if (getType().length() > 1 ){
							throw new DataException("INVALID_LENGTH","type");
						}
						statement.setObject(questionMarkNumber ++,getType(),
							java.sql.Types.CHAR);
						
					}
				}

				if (changed[2]){
					//nothing there then set null
					if (getPgdir() == null){
						statement.setNull(questionMarkNumber ++,
							java.sql.Types.VARCHAR);
						
					} else {
					//else a string, check the length first.
						if (getPgdir().length() > 255 ){
							throw new DataException("INVALID_LENGTH","pgdir");
						}
						statement.setObject(questionMarkNumber ++,getPgdir(),
							java.sql.Types.VARCHAR);
						
					}
				}

				if (changed[3]){
					//nothing there then set null
					if (getPgname() == null){
						statement.setNull(questionMarkNumber ++,
							java.sql.Types.VARCHAR);
						
					} else {
					//else a string, check the length first.
						if (getPgname().length() > 255 ){
							throw new DataException("INVALID_LENGTH","pgname");
						}
						statement.setObject(questionMarkNumber ++,getPgname(),
							java.sql.Types.VARCHAR);
						
					}
				}

				if (changed[4]){
					//nothing there then set null
					if (getFilename() == null){
						statement.setNull(questionMarkNumber ++,
							java.sql.Types.VARCHAR);
						
					} else {
					//else a string, check the length first.
						if (getFilename().length() > 255 ){
							throw new DataException("INVALID_LENGTH","filename");
						}
						statement.setObject(questionMarkNumber ++,getFilename(),
							java.sql.Types.VARCHAR);
						
					}
				}

				if (changed[5]){
					statement.setBinaryStream(questionMarkNumber ++, 
						getData().getStream(), getData().getLength());
					
				}
				//where clause
				if (getPrimkey() == null){
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				} else if (getPrimkey().length() > 10 ){
					throw new DataException("INVALID_LENGTH","primkey");
				}
				statement.setObject(questionMarkNumber ++,getPrimkey(),
					java.sql.Types.CHAR);
				
				//actually execute it here
				int affectedRows = statement.executeUpdate();

				//see if we updated anything
				if (affectedRows == 0){
					throw new DataException("METHOD_AFFCTD_NOROWS");

				//did some how update multiple rows?
				} else if (affectedRows > 1){
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}

            // Runs only after exactly one row was updated, and makes the passed key this object's
            // key. setDataId marks the object and every key part as changed, but setChanged(false)
            // below clears them again, so the object ends up unchanged.
            setDataId(dataId);

			} catch(SQLException sqle) {

				throw new DataException("ERROR_IN_METHOD", "update(dataId) ",
					sqle);

			} finally {
				try {
					if (statement != null){
						statement.close();
					}
				} catch(SQLException sqle){
					throw new DataException("ERROR_IN_METHOD",
							"update(dataId) ", sqle);

				} // end catch
				statement = null;
				setModified(false);
			} // end finally

			setChanged(false);

			eventLog.logEvent("update(dataId)",null);
		}
	}


	/**
	 * Updates all the columns from this table.
	 * Throws <code>DataException("NO_CONNECT_EXIST")</code> if no connection
	 * is available.
	 * Throws <code>DataException("INVALID_LENGTH", column)</code> if a value
	 * goes past the specified length of the DB column.
	 * Throws <code>DataException("METHOD_AFFCTD_NOROWS")</code> if no rows have
	 * been updated while executing.
	 * Throws <code>DataException("METHOD_AFFCTD_MULTROWS")</code> if too many
	 * rows have been updated while executing.
	 * Throws <code>DataException("ERROR_IN_METHOD", "updateAll() ")</code> if
	 * there has been an error updating the entry in the DB.
	 *
	 * @exception DataException when data could not be updated properly to db
	 */
	public void updateAll() throws DataException{

		//Call thru to the remote side if connection is remote
		if (!isLocal() && isRemote()){
			invokeRemote("updateAll()",new Object[]{});
			return;
		} else {

			try {
				if (getConnection() == null){
					throw new DataException("NO_CONNECT_EXIST");
				}
				Connection conn =getConnection().getJdbcConnection();
				// Writes every column whatever the changed flags say, binding them in the fixed
				// order 1 to 6, with the key as 7.
				statement = conn.prepareStatement(
"UPDATE "+getTablePrefix()+"MAILDB SET "+
"                   COD = ?, "+
"                   TYPE = ?, "+
"                   PGDIR = ?, "+
"                   PGNAME = ?, "+
"                   FILENAME = ?, "+
"                   DATA = ?"+
"         WHERE "+
"             PRIMKEY = ? "

					);


				//set in the String
				//nothing there then set null
				if (getCod() == null){
					statement.setNull(1,java.sql.Types.CHAR);
				} else {
				//else a String, check the length first.
					if (getCod().length() > 1 ){
						throw new DataException("INVALID_LENGTH","cod");
					}
					statement.setObject(1,getCod(),java.sql.Types.CHAR);
				}

				//set in the String
				//nothing there then set null
				if (getType() == null){
					statement.setNull(2,java.sql.Types.CHAR);
				} else {
				//else a String, check the length first.
					if (getType().length() > 1 ){
						throw new DataException("INVALID_LENGTH","type");
					}
					statement.setObject(2,getType(),java.sql.Types.CHAR);
				}

				//set in the String
				//nothing there then set null
				if (getPgdir() == null){
					statement.setNull(3,java.sql.Types.VARCHAR);
				} else {
				//else a String, check the length first.
					if (getPgdir().length() > 255 ){
						throw new DataException("INVALID_LENGTH","pgdir");
					}
					statement.setObject(3,getPgdir(),java.sql.Types.VARCHAR);
				}

				//set in the String
				//nothing there then set null
				if (getPgname() == null){
					statement.setNull(4,java.sql.Types.VARCHAR);
				} else {
				//else a String, check the length first.
					if (getPgname().length() > 255 ){
						throw new DataException("INVALID_LENGTH","pgname");
					}
					statement.setObject(4,getPgname(),java.sql.Types.VARCHAR);
				}

				//set in the String
				//nothing there then set null
				if (getFilename() == null){
					statement.setNull(5,java.sql.Types.VARCHAR);
				} else {
				//else a String, check the length first.
					if (getFilename().length() > 255 ){
						throw new DataException("INVALID_LENGTH","filename");
					}
					statement.setObject(5,getFilename(),java.sql.Types.VARCHAR);
				}

				statement.setBinaryStream(6, getData().getStream(), getData().getLength());

				//where clause
				if (getPrimkey() == null){
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				} else if (getPrimkey().length() > 10 ){
					throw new DataException("INVALID_LENGTH","primkey");
				}
				statement.setObject(7,getPrimkey(),java.sql.Types.CHAR);

				//execute the statement and find out howmany rows updated
				int affectedRows =statement.executeUpdate();

				//if 0, there was no rows affected, so throw exception
				if (affectedRows == 0){
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");

				//if more than one, something is wrong, so throw another exception
				} else if (affectedRows > 1){
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				//clean-up
				statement.close();

			} catch (SQLException sqle){
				throw new DataException("ERROR_IN_METHOD", "updateAll() ",sqle);

			} finally {
				try {
					if (statement != null){
						statement.close();
					}
				} catch(SQLException sqle){
					throw new DataException("ERROR_IN_METHOD", "updateAll() ",sqle);
				}
				statement = null;
				setModified(false);
			}

			setChanged(false);

			eventLog.logEvent("updateAll()",null);
		}

	}

	/**
	 * Gets the row information from the database, and locks it for an update.
	 * This will retrieve the row specified by the primary key from the database,
	 * and places a FOR UPDATE lock on it for writing.
	 * Throws <code>DataException("NO_CONNECT_EXIST")</code> if no connection
	 * is available.
	 * Throws <code>DataException("METHOD_NO_RESULTS")</code> if the id picked
	 * is not found.
	 * Throws <code>DataException("ERROR_IN_METHOD", "retrieve() ")</code> if
	 * there has been an error retrieving the entry from the DB.
	 *
	 * @param waitSeconds the query timeout in seconds
	 * @exception DataException when data could not be retrieved from the db
	 */
	public void retrieveForUpdate(int waitSeconds) throws DataException{

		//Call thru to the remote side if connection is remote
		if( !isLocal() && isRemote()){
			invokeRemote("retrieve()",new Object[]{});
			return;
		} else {

			try {
				if (getConnection() == null){
					throw new DataException("NO_CONNECT_EXIST");
				}
				Connection conn =getConnection().getJdbcConnection();
				statement = conn.prepareStatement(
"SELECT              COD,"+
"             TYPE,"+
"             PGDIR,"+
"             PGNAME,"+
"             FILENAME,"+
"             DATA"+
"         FROM "+getTablePrefix()+"MAILDB WHERE "+
"             PRIMKEY = ? FOR UPDATE "

					);
				//Put in the string for the where clause
				if (getPrimkey() == null){
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				} else if (getPrimkey().length() > 10 ){
					throw new DataException("INVALID_LENGTH","primkey");
				}

				statement.setObject(1,getPrimkey(),java.sql.Types.CHAR);
				// Limits, in seconds, how long the query may run, including any wait for the row
				// lock. By JDBC, zero means no limit. The lock taken by FOR UPDATE lasts until the
				// surrounding transaction ends.
				statement.setQueryTimeout(waitSeconds);
				ResultSet rset =statement.executeQuery();

				//if there aren't any rows, throw an exception
				if (!rset.next()){
					statement.close();
					throw new DataException("METHOD_NO_RESULTS");
				} else {

					//get the stuff they asked for.
					//check if the String is null and set it accordingly.
					setCod(rset.getString(1));
					if (rset.wasNull()){
						setCod(null);
					}
					//check if the String is null and set it accordingly.
					setType(rset.getString(2));
					if (rset.wasNull()){
						setType(null);
					}
					//check if the String is null and set it accordingly.
					setPgdir(rset.getString(3));
					if (rset.wasNull()){
						setPgdir(null);
					}
					//check if the String is null and set it accordingly.
					setPgname(rset.getString(4));
					if (rset.wasNull()){
						setPgname(null);
					}
					//check if the String is null and set it accordingly.
					setFilename(rset.getString(5));
					if (rset.wasNull()){
						setFilename(null);
					}
					//See if we can read the BLOB
					InputStream is_data = rset.getBinaryStream(6);
					String name = getData().getTempFilename();

					try {
						DbState.copyStreamToFile(is_data, name);
					}catch(Exception e) {
						statement.close();
						throw new DataException("ERROR_IN_METHOD",
								"Read Blob ",
								new SQLException(e.getMessage()));
					}


				}
				statement.close();
			} catch (SQLException sqle){
				throw new DataException("ERROR_IN_METHOD", "retrieve() ",sqle);

			} finally {
				try {
					if (statement != null){
						statement.close();
					}
				} catch(SQLException sqle){
					throw new DataException("ERROR_IN_METHOD", "retrieve() ",sqle);
				}
				statement = null;
				setModified(false);
			}

			setChanged(false);

			eventLog.logRetrieveEvent("retrieve()",null);

		}
	}


}
