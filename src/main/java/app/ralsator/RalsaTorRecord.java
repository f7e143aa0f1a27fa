package app.ralsator;

import app.common.DbState;

import app.data.BaseRecord;
import app.data.DataHelper;
import app.data.DataException;
import app.data.DataObject;
import app.data.DbConnection;
import app.data.EventSink;
import app.data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * One row of RALSATOR, identified by NAME, FIRSTNAME and TASKKEY held in personKey, with TYP and
 * ETAT as its nonkey columns. Each operation either runs here over JDBC or is forwarded by name
 * when the record is in remote mode and not in local mode.
 */
public class RalsaTorRecord
extends BaseRecord
implements Cloneable, Serializable {

	// - - - - - - - - - - - - - - - - - - - - - - - - - -
	//  records may have a default connection or
	// can defer to class default
	private static DbConnection defaultConnection = null;

	private static String schemaPrefix = "";

	private PersonKey   personKey;

	// - - - - - - - - - - - - - - - - - - - - - - - - - -
	//  helper instance for keeping track of changes
	private transient DataHelper changeTracker;

	// - - - - - - - - - - - - - - - - - - - - - - - - - - 
	// columns not in primary key
	private String	typ	= null;
	private String	etat	= null;

	/**
	 * the changedFlags array keeps track of which columns have been set
	 * by the set methods.  it is reset to all falses by setModified(false).
	 */
	boolean[] changedFlags = {
		false,
		false
	};

	// - - - - - - - - - - - - - - - - - - - - - - - - - -
	// description of this table, used to build the update statements
	static TableDefinition ralsaTorTable = new TableDefinition(
		"RALSATOR"
		, new String[] {"NAME","FIRSTNAME","TASKKEY"}
		, new String[] {"TYP","ETAT"}
		, new String[] {"NAME","FIRSTNAME","TASKKEY"}
		, null // primary key data class
	);

	/**
	 * creates a RalsaTorRecord with a new key and no connection.
	 */
	public RalsaTorRecord() {
		this(null, null);
	}

	/**
	 * creates a RalsaTorRecord with the given connection.  if the
	 * connection is null, this.getConnection will try to find one.
	 * @param c local/client-side connection
	 */
	public RalsaTorRecord(DbConnection c) {
		this(null,c);

	}
	
	public RalsaTorRecord(PersonKey key) {
		this(key,null);
	}
	
	/**
	 * The given key object is kept, not copied, so any other holder of it can change which row
	 * this record works against. The change tracker is built around that same key object.
	 */
	public RalsaTorRecord(PersonKey data, DbConnection c) {
		super(c);

		// - - - - - - - - - - - - - - - - - - - - - - - - - -
		// use the given key object or a new one
		if (data == null) {
			personKey = new PersonKey();
		} else {
			personKey = data;
		}
		// get a helper object to keep track of persistence-related events
		changeTracker = new DataHelper(personKey, this);
	}

	/**
	 * Dispatches the names that the operations forward through invokeRemote; an unknown name does
	 * nothing. For "update(dataId)", params[0] must be a PersonKey, or the cast throws
	 * ClassCastException.
	 */
	public void invokeByName(String methodName, Object[] params)
		throws Exception
	{ if (methodName.equals("retrieve()")) {
		retrieve();
	}
	else if (methodName.equals("add()")) {
		add();
	}
	else if (methodName.equals("delete()")) {
		delete();
	}
	else if (methodName.equals("updateAll()")) {
		updateAll();
	}
	else if (methodName.equals("update(dataId)")) {
		updateByKey((PersonKey) params[0]);
	}
	else if (methodName.equals("update()")) {
		update();
	}
	}

	/**
	 * @return the EventSink for this record
	 */

	protected EventSink getNotifier() {
		return notifier;
	}

	/**
	 * like getDefaultConnection, but it fails over to 
	 * the framework default connection if needed.
	 */
	protected static DbConnection getConnectionOrDefault() {
		// Unlike getConnection, this ignores any record's own connection.
		if (defaultConnection != null) {
			return defaultConnection;
		} else {
			return DbConnection.getDefault();
		}
	}

	/**
	 * setProcessing sets whether the package-private field setters
	 * fire property change events.
	 */
	protected void setProcessing(boolean s) {
		super.setProcessing(s);
	}

	/**
	 * if processing is true, a property change event will be
	 * created for this change.  otherwise, it'll be set silently. 
	 * null values shouldn't blow it up.
	 */
	void applyEtat (String etat) {	
		// Unlike setEtat, this leaves changedFlags and the modified state untouched; retrieve uses
		// it to load values.
		if (processing) {
			String oldVal = this.etat;
			this.etat = etat;
			fieldNotifier.firePropertyChange("etat", oldVal, etat);
		} else {
			this.etat = etat;
		}
	}

	/**
	 * simple pass-thru to key object
	 */

	void setName(String  name) {

		personKey.setName(name);
	}


	/**
	 * simple pass-thru to key object
	 */

	void setFirstname(String  firstname) {

		personKey.setFirstname(firstname);
	}


	/**
	 * simple pass-thru to key object
	 */

	void setTaskkey(String  taskkey) {

		personKey.setTaskkey(taskkey);
	}


	/**
	 * if processing is true, a property change event will be
	 * created for this change.  otherwise, it'll be set silently. 
	 * null values shouldn't blow it up.
	 */
	void applyTyp (String typ) {	
		// Unlike setTyp, this leaves changedFlags and the modified state untouched; retrieve uses
		// it to load values.
		if (processing) {
			String oldVal = this.typ;
			this.typ = typ;
			fieldNotifier.firePropertyChange("typ", oldVal, typ);
		} else {
			this.typ = typ;
		}
	}

	// - - - - - - - - - - - - - - - - - - - - - - - - - -
	// record-level (as opposed to column-level) operations


	/**
	 * basic Create operation for table 'RALSATOR'
	 * <br> columns:  [NAME, FIRSTNAME, TYP, TASKKEY, ETAT]
	 * <br> pks: [NAME, FIRSTNAME, TASKKEY]
	 * <br>
	 * <br> get column values from instance variables and
	 * insert them in a new row.
	 * the primary key must not already exist.
	 */
	public void add()
		throws DataException
	{
		// see if we need to redirect this call to another machine
		if (!isLocalMode() && isRemoteMode()) {
			// The call is forwarded by name, and that name must match a case in invokeByName. A
			// forwarded call returns without clearing the modified state or firing events here.
			invokeRemote("add()",new Object[] {});
			return;
		}

		// continue in local/server mode
		try {

			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}


			statement = getConnection().getSqlConnection().prepareStatement(
				"INSERT INTO "
				+ getTableName()
				+ "\"RALSATOR\" (" 	
				+ "                   \"NAME\"," 	
				+ "                   \"FIRSTNAME\"," 	
				+ "                   \"TYP\"," 	
				+ "                   \"TASKKEY\"," 	
				+ "                   \"ETAT\" )" 	
				+ "           VALUES (?," 
				+ "                   ?," 
				+ "                   ?," 
				+ "                   ?," 
				+ "                   ?) " 			);
			// bind input variables to sql statement
			int currentIndex = 0;


			// Each column is checked for null and length in the INSERT column order NAME,
			// FIRSTNAME, TYP, TASKKEY, ETAT. The limits are name 40, firstname 30, typ 1, taskkey
			// 10 and etat 1. The first failing column throws before the statement runs.
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");	
			} else { 
				if (getName().length()>40) {
					throw new DataException("INVALID_LENGTH", "name");
				} else {
					statement.setObject(++currentIndex, getName(), Types.VARCHAR);
				}
			}

			if (getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");	
			} else { 
				if (getFirstname().length()>30) {
					throw new DataException("INVALID_LENGTH", "firstname");
				} else {
					statement.setObject(++currentIndex, getFirstname(), Types.VARCHAR);
				}
			}

			if (getTyp() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "typ");	
			} else { 
				if (getTyp().length()>1) {
					throw new DataException("INVALID_LENGTH", "typ");
				} else {
					statement.setObject(++currentIndex, getTyp(), Types.CHAR);
				}
			}

			if (getTaskkey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");	
			} else { 
				if (getTaskkey().length()>10) {
					throw new DataException("INVALID_LENGTH", "taskkey");
				} else {
					statement.setObject(++currentIndex, getTaskkey(), Types.CHAR);
				}
			}

			if (getEtat() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "etat");	
			} else { 
				if (getEtat().length()>1) {
					throw new DataException("INVALID_LENGTH", "etat");
				} else {
					statement.setObject(++currentIndex, getEtat(), Types.CHAR);
				}
			}


			// execute sql statement
			int rowCount = statement.executeUpdate();
			// The count is checked after the statement has run, so these errors do not by
			// themselves undo the write. Because the exception propagates, the modified state is
			// kept and no event fires.
			if (rowCount == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rowCount > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			// clean up
			statement.close();

		} catch (SQLException se) {
			throw new DataException("ERROR_IN_METHOD", "add() ", se);
		} 
		finally {
			try {
				// the statement is not prepared yet when an early check fails
				if (statement != null) {
					statement.close();
				}

			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "add() ", e);
			}
			statement = null;
			// Resets processing whether the operation succeeded or threw.
			setProcessing(false);
		}
		// - - - - - - - - - - - - - - - - - - - - - - - - - -
		// since we just wrote our data to the db, we've got no pending changes

		setModified(false);

		// - - - - - - - - - - - - - - - - - - - - - - - - - -
		// notify listeners of this change

		notifier.fireEvent("add()", null);
	}

	/**
	 * return a copy of this record with a cloned key, the same
	 * local connection and the same column values.
	 */
	public Object clone() {
		// The copy is built through the constructor, so it gets its own change tracker and starts
		// with all changedFlags false. Only the key, typ and etat carry over.
		RalsaTorRecord p = new RalsaTorRecord((PersonKey) (personKey.clone()),
		         getLocalConnection());

		p.typ = typ;
		p.etat = etat;
		return p;
	}

	/**
	 * basic Delete operation for table 'RALSATOR'
	 * <br> columns:  [NAME, FIRSTNAME, TYP, TASKKEY, ETAT]
	 * <br> pks: [NAME, FIRSTNAME, TASKKEY]
	 * <br>
	 * <br> deletes the one row with this
	 * record's primary key data.
	 */
	public void delete()
		throws DataException
	{
		// see if we need to redirect this call to another machine
		if (!isLocalMode() && isRemoteMode()) {
			invokeRemote("delete()",new Object[] {});
			return;
		}

		// continue in local/server mode
		try {

			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}

			statement = getConnection().getSqlConnection().prepareStatement(
				"DELETE FROM "
				+ getTableName()
				+ "\"RALSATOR\" WHERE " 		 
				+ "             \"NAME\" = ? AND " 
				+ "             \"FIRSTNAME\" = ? AND " 
				+ "             \"TASKKEY\" = ? " 					);
			// bind input variables to sql statement
			int currentIndex = 0;


			// Only key columns are bound and checked here, so a record with a null or over-long
			// typ or etat can still be deleted.
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");	
			} else { 
				if (getName().length()>40) {
					throw new DataException("INVALID_LENGTH", "name");
				} else {
					statement.setObject(++currentIndex, getName(), Types.VARCHAR);
				}
			}

			if (getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");	
			} else { 
				if (getFirstname().length()>30) {
					throw new DataException("INVALID_LENGTH", "firstname");
				} else {
					statement.setObject(++currentIndex, getFirstname(), Types.VARCHAR);
				}
			}

			if (getTaskkey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");	
			} else { 
				if (getTaskkey().length()>10) {
					throw new DataException("INVALID_LENGTH", "taskkey");
				} else {
					statement.setObject(++currentIndex, getTaskkey(), Types.CHAR);
				}
			}



			// execute sql statement
			int rowCount = statement.executeUpdate();
			if (rowCount == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rowCount > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			// clean up
			statement.close();

		} catch (SQLException se) {
			throw new DataException("ERROR_IN_METHOD", "delete() ", se);
		} 
		finally {
			try {
				// the statement is not prepared yet when an early check fails
				if (statement != null) {
					statement.close();
				}

			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "delete() ", e);
			}
			statement = null;
			setProcessing(false);
		}
		// - - - - - - - - - - - - - - - - - - - - - - - - - -
		// since we just wrote our data to the db, we've got no pending changes

		setModified(false);

		// - - - - - - - - - - - - - - - - - - - - - - - - - -
		// notify listeners of this change

		notifier.fireEvent("delete()", null);
	}

	/**
	 * two RalsaTorRecords are equal if they 
	 * have the same concrete type (RalsaTorRecord) <b>and</b> have the
	 * exact same data.
	 */
	public boolean equals(Object o) {
		// A null argument fails this test; instances of subclasses pass it.
		if (o instanceof RalsaTorRecord == false) {
			return false;
		}
		RalsaTorRecord other = (RalsaTorRecord) o;

		if (!personKey.equals(other.personKey)) {
			return false;
		}

		// Two null values count as equal; a null and a non-null value do not.
		if (typ != other.typ) {
			if (typ == null || other.typ == null) {
				return false;
			}
			if (! typ.equals(other.typ)) {
				return false;
			}
		}

		if (etat != other.etat) {
			if (etat == null || other.etat == null) {
				return false;
			}
			if (! etat.equals(other.etat)) {
				return false;
			}
		}

		return true;
	}
	/**
	 * return a list of all values.
	 * @return an array of values for all columns
	 */
	public Object[] getValues() {
		// note this is treated as an array of Object with sql's null <==> Java's null
		return new Object[] {
			getName(),
			getFirstname(),
			getTyp(),
			getTaskkey(),
			getEtat()
		};
	}
	/**
	 * return a list of all values as strings.
	 * @return a String array of values for all columns
	 */
	public String[] getValueStrings() {
		return new String[] {
			getName(), getFirstname(), getTyp(), getTaskkey(), getEtat()
		};
	}

	/**
	 * figures out which db connection to use.
	 */
	public DbConnection getConnection() {
		// Lookup order is this record's own connection, then the class default, then the framework
		// default.
		if (getLocalConnection() != null) {
			return getLocalConnection();
		}
		else if (getDefaultConnection() != null) {
			return getDefaultConnection();
		}
		else {
			return DbConnection.getDefault();
		}
	}

	/**
	 * return this record's key object itself, not a copy, so changing
	 * it will affect which row this record works against.
	 */

	public PersonKey getData() {
		return personKey;
	}
	
	/**
	 * @return the current "default" connection for this record class
	 */

	public static DbConnection getDefaultConnection() {
		return defaultConnection;
	}

	/**
	 *  @return the data for the ETAT field of the table
	 */
	public  String getEtat() {
		return etat;
	}

	/**
	 * simple pass-through to key object
	 */
	public String getFirstname() {

		return personKey.getFirstname();
	}

	/**
	 * simple pass-through to key object
	 */
	public String getName() {

		return personKey.getName();
	}

	/**
	 * @return this record's key object as a DataObject
	 */
	public DataObject getRecord() {
		return personKey;
	}

	/**
	 * @return the schema prefix that is put in front of the table name
	 * in the sql statements
	 */
	public static String getTableName() {
		// This text is placed directly in front of the quoted table name, so it must be empty or
		// end in a dot: "APP." yields APP."RALSATOR".
		if (!schemaPrefix.equals("")) return schemaPrefix;
		return DbState.getSchemaPrefix();
	}

	/**
	 * simple pass-through to key object
	 */
	public String getTaskkey() {

		return personKey.getTaskkey();
	}

	/**
	 *  @return the data for the TYP field of the table
	 */
	public  String getTyp() {
		return typ;
	}

	/**
	 * @return always true for this record
	 */
	public boolean isPersistent() {
		return true;
	}

	/**
	 * @return always false for this record
	*/
	public boolean isVirtual() {
		return false;
	}

	/**
	 * @return always false; no column of this table is nullable
	 */
	public boolean isNullable() {
		return false;
	}
	/**
	 * @return true if the data in this record or its key has been changed
	 */
	public boolean isChanged () {
		// A changed key column counts as a change to the whole record, and update() then rewrites
		// every nonkey column.
		return super.isChanged() || personKey.isChanged();
	}
	/**
	 * @return always false for this record
	 */
	public boolean isDeleted() {
		return false;
	}
	/**
	 * @return always false for this record
	 */
	public boolean isReadOnly() {
		return false;
	}
	/**
	 * @return always false for this record
	 */
	public boolean isHidden() {
		return false;
	}
	/**
	 * @return always false for this record
	 */
	public boolean isTransient() {
		return false;
	}

	/**
	 * basic read operation for table 'RALSATOR'
	 * <br> columns:  [TYP, ETAT]
	 * <br> pks: [NAME, FIRSTNAME, TASKKEY]
	 * <br> 
	 * <br> select the row with this record's primary key and
	 * put its values in the instance variables.
	 */
	public void retrieve()
		throws DataException
	{
		// see if we need to redirect this call to another machine
		if (!isLocalMode() && isRemoteMode()) {
			invokeRemote("retrieve()",new Object[] {});
			return;
		}
		// continue in local/server mode

		try {

			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}

			statement = getConnection().getSqlConnection().prepareStatement(
				"SELECT " 		 
				+ "             \"TYP\"," 	
				+ "             \"ETAT\"" 	
				+ "         FROM " 		 
				+ getTableName()
				+ "\"RALSATOR\" WHERE " 		 
				+ "             \"NAME\" = ? AND " 
				+ "             \"FIRSTNAME\" = ? AND " 
				+ "             \"TASKKEY\" = ? " 			);
			// bind input variables to sql statement
			int currentIndex = 0;


			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");	
			} else { 
				if (getName().length()>40) {
					throw new DataException("INVALID_LENGTH", "name");
				} else {
					statement.setObject(++currentIndex, getName(), Types.VARCHAR);
				}
			}

			if (getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");	
			} else { 
				if (getFirstname().length()>30) {
					throw new DataException("INVALID_LENGTH", "firstname");
				} else {
					statement.setObject(++currentIndex, getFirstname(), Types.VARCHAR);
				}
			}

			if (getTaskkey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");	
			} else { 
				if (getTaskkey().length()>10) {
					throw new DataException("INVALID_LENGTH", "taskkey");
				} else {
					statement.setObject(++currentIndex, getTaskkey(), Types.CHAR);
				}
			}


			// execute sql query, get one row, and close statement
			ResultSet result = statement.executeQuery();
			// If no row has this key, the fields keep their previous values.
			if (result.next() == false) {
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}

			// bind column values to output variables, in case anyone's listening 

			currentIndex = 1;


			// Columns are read by position in the SELECT list: 1 is TYP, 2 is ETAT. The apply
			// methods leave changedFlags and the modified state alone, so loaded values are not
			// counted as pending changes.
			applyTyp(result.getString(currentIndex++));
			if (result.wasNull()) {
				applyTyp( null);
			}


			applyEtat(result.getString(currentIndex++));
			if (result.wasNull()) {
				applyEtat( null);
			}


			// clean up
			statement.close();

		} 
		catch (SQLException se) {
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", se);
		} 
		finally {
			try {
				// closing the statement also closes its result set
				if (statement != null) {
					statement.close();
				}

			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
			}
			statement = null;
			setProcessing(false);
		}
		// - - - - - - - - - - - - - - - - - - - - - - - - - -
		// since we just read our data from the db, we've got no pending changes

		setModified(false);

		// - - - - - - - - - - - - - - - - - - - - - - - - - -
		// notify listeners of this change

		notifier.fireRetrieve("retrieve()", null);
	}

	/**
	 * set entire changedFlags array to true.
	 */
	void markAllChanged() {
		// Used when the key has changed, so that update writes both nonkey columns whatever was
		// set before.
		for (int i=0; i<changedFlags.length; i++) {
			changedFlags[i] = true;
		}
	}

	/** 
	 * replace current key object with the one supplied, mark the record
	 * and all key fields as changed and fire change events for the key
	 * and its fields.
	 * <br> This does nothing to the db.
	 * @param d the key object to replace the current one
	 * @exception DataException if d is null
	 */
	public void replaceData(PersonKey d)
		throws DataException
	{
		// A null key is rejected before any state changes.
		if (d == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		} 
		else {
			PersonKey old = personKey;
			// The old key is kept only to report old values in the change events below.
			personKey = d;

			// let the change tracker follow the new key object
			changeTracker.replaceKey(personKey); 

			setModified(true);

			// set changed flags for all data fields
			for (int i=0; i<personKey.changedFlags.length; i++) {
				personKey.changedFlags[i] = true;
			}

			fireChange("dataId", old, d);
			fireChange("name", old.getName(), d.getName());
			fireChange("firstname", old.getFirstname(), d.getFirstname());
			fireChange("taskkey", old.getTaskkey(), d.getTaskkey());
		}
	}

	/**
	 * changes default connection for records of this class
	 */

	public static void setDefaultConnection(DbConnection which) {
		defaultConnection = which;
	}

	/**
	 * set etat and mark it changed.
	 * <br>Length of what: 1
	 * @param etat the value to assign to etat
	 */
	public void setEtat (String etat) {
		String old = this.etat;
		// Index 1 is ETAT; see setTyp for the index order.
		changedFlags[1] = true;
		this.etat = etat;
		setModified(true);
		fieldNotifier.firePropertyChange("etat", old, etat);
	}

	/**
	 * simple pass-through to key object
	 */
	public void setRecordName(String  recordName) {
		personKey.setNameRaw(recordName);
	}

	/**
	 * overrides set modified from BaseRecord.
	 */
	public void setModified(boolean setting) {
		// Only false resets state: the key's modified state and both column flags are cleared.
		// Passing true leaves every flag as it was before passing it on.
		if (setting != true) { // passed false.
			personKey.setModified (false);
			for (int i=0; i<changedFlags.length; i++) {
				changedFlags[i] = false;
			}
		}
		super.setModified(setting);
	}
	/**
	 * simple pass-through to key object
	 */
	public void setRecordFirstname(String  recordFirstname) {
		personKey.setFirstnameRaw(recordFirstname);
	}

	/**
	 * replaces the key object; see replaceData.
	 */

	public void setData(DataObject d)
		throws DataException
	{
		replaceData((PersonKey) d);
	}

	/**
	 * stores the schema prefix, adding a trailing "." when it is missing.
	 */
	public static void setSchemaPrefix(String s) {
		// Examples: null and "" both give "", "APP" gives "APP.", and "APP." is kept as is.
		if (s == null) {
			schemaPrefix = "";
		}
		else if (s.equals("")) {
			schemaPrefix = s;
		} else if (! s.endsWith(".")) {
			schemaPrefix = s + ".";
		} else {
			schemaPrefix = s;
		}
	}


	/**
	 * simple pass-through to key object
	 */
	public void setRecordTaskkey(String  recordTaskkey) {
		personKey.setTaskkeyRaw(recordTaskkey);
	}

	/**
	 * set typ and mark it changed.
	 * <br>Length of what: 1
	 * @param typ the value to assign to typ
	 */
	public void setTyp (String typ) {
		// Null and over-long values are accepted here. They are rejected only when written, with
		// COLUMN_NOT_NULLABLE or INVALID_LENGTH.
		String old = this.typ;
		// Index 0 is TYP and index 1 is ETAT, the order of the nonkey columns in ralsaTorTable.
		// update and updateByKey bind the flagged columns in that same order.
		changedFlags[0] = true;
		this.typ = typ;
		setModified(true);
		fieldNotifier.firePropertyChange("typ", old, typ);
	}

	public String toString() {
		return joinFields(".");
	}

	/**
	 * joins the objects in the order in which it appears in the table
	 * @param joiner the string to place between each element in the result 
	 *  		("," -> 1,2,3 or "/" -> 1/2/3)
	 * @return string where each field is separated w/ the String parameter
	 */
	public String joinFields(String joiner) {
		// Fields follow table column order, and a null field prints as "null". With "." and the
		// values A, B, T, K1, E, the result is "A.B.T.K1.E".
		return getName()
			+ joiner +
			getFirstname()
			+ joiner +
			getTyp()
			+ joiner +
			getTaskkey()
			+ joiner +
			getEtat();
	}

	/**
	 * update the record as per the data in the array of columns that
	 * have been changed.
	 * <br> pks: [NAME, FIRSTNAME, TASKKEY]
	 * <br> columns:  [TYP, ETAT]
	 * <br>
	 * <br> do an UPDATE RALSATOR SET ... WHERE "primary key = ?" with dat
	 * the only columns being updated are those whose changedFlags are
	 * set to true.
	 */
	public void update()
		throws DataException
	{
		// see if we need to redirect this call to another machine
		if (!isLocalMode() && isRemoteMode()) {
			invokeRemote("update()", null);
			return;
		}

		// continue in local/server mode
		try {

			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}

			// Covers both the record's own state and the key's. With neither changed, this throws
			// before anything is prepared, and no event fires.
			if (!isChanged()) {
				throw new DataException("NO_CHANGES_MADE");
			}
			// a changed key marks every column as changed
			if (personKey.isChanged()) {
				markAllChanged();
			}

			// Placeholders are bound as each flagged nonkey column in flag order, then NAME,
			// FIRSTNAME and TASKKEY for the WHERE. The statement from updateSql must use the same
			// order. With only etat flagged, etat is 1, name 2, firstname 3 and taskkey 4.
			statement = getConnection().getSqlConnection().prepareStatement(
				ralsaTorTable.updateSql(getTableName(), changedFlags)
			);
			// UPDATE RALSATOR SET "col=?, ..." WHERE "primary key = ?"


			// bind input variables to sql statement
			int currentIndex = 0;


			if (changedFlags[0]) {
				if (getTyp() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");	
				}
				else {	
					if (getTyp().length()>1) {
						throw new DataException("INVALID_LENGTH", "typ");
					} else {
						statement.setObject(++currentIndex, getTyp(), Types.CHAR);
					}
				}
			}

			if (changedFlags[1]) {
				if (getEtat() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "etat");	
				}
				else {	
					if (getEtat().length()>1) {
						throw new DataException("INVALID_LENGTH", "etat");
					} else {
						statement.setObject(++currentIndex, getEtat(), Types.CHAR);
					}
				}
			}

			// The WHERE is bound from the key's current values. After a key change in memory, it
			// targets the row holding the new key values.
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");	
			}
			if (getName().length()>40) {
				throw new DataException("INVALID_LENGTH", "name");
			} else {
				statement.setObject(++currentIndex, getName(), Types.VARCHAR);
			}

			if (getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");	
			}
			if (getFirstname().length()>30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			} else {
				statement.setObject(++currentIndex, getFirstname(), Types.VARCHAR);
			}

			if (getTaskkey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");	
			}
			if (getTaskkey().length()>10) {
				throw new DataException("INVALID_LENGTH", "taskkey");
			} else {
				statement.setObject(++currentIndex, getTaskkey(), Types.CHAR);
			}
			// execute sql statement
			int rowCount = statement.executeUpdate();
			if (rowCount == 0) {
				// no need to close the statement here;
				// the finally block closes it.
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rowCount > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

		} catch (SQLException se) {
			throw new DataException("ERROR_IN_METHOD", "update() ", se);
		} 
		finally {
			try {
				// the statement is not prepared yet when an early check fails
				if (statement != null) {
					statement.close();
				}

			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update() ", e);
			}
			statement = null;
			setProcessing(false);
		}
		// - - - - - - - - - - - - - - - - - - - - - - - - - - 
		// since we just wrote our data to the db, we've got no pending
		// changes again

		setModified(false);

		// - - - - - - - - - - - - - - - - - - - - - - - - - - 
		// notify listeners of this change

		notifier.fireEvent("update()", null);
	}

	/**
	 * like update(), but also writes the key columns of the given key
	 * into the row and then makes that key this record's key.
	 */
	public void updateByKey(PersonKey d)
		throws DataException
	{
		// see if we need to redirect this call to another machine
		if (!isLocalMode() && isRemoteMode()) {
			invokeRemote("update(dataId)", new Object[] {d});
			return;
		}

		// continue in local/server mode
		try {

			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}

			// This is checked before the statement is prepared, so the finally block finds no
			// statement to close.
			if (d == null) {
				throw new DataException("CANT_SET_DATAID_NULL");
			}

			// a changed key marks every column as changed
			if (personKey.isChanged()) {
				markAllChanged();
			}

			// The binding below assumes the statement lists its placeholders in three groups: the
			// new key from d, then each flagged nonkey column in flag order, then the current key
			// for the WHERE. With both flags set, d's name, firstname and taskkey are 1 to 3, typ
			// and etat are 4 and 5, and the current name, firstname and taskkey are 6 to 8.
			statement = getConnection().getSqlConnection().prepareStatement(
				ralsaTorTable.updateByKeySql(getTableName(), changedFlags)
			);		

			// bind input variables to sql statement
			int currentIndex = 0;

			// The new key is held to the same null and length limits as the current key. A bad
			// value throws before the statement runs.
			if (d.getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");	
			}
			if (d.getName().length()>40) {
				throw new DataException("INVALID_LENGTH", "name");
			} else {
				statement.setObject(++currentIndex, d.getName(), Types.VARCHAR);
			}

			if (d.getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");	
			}
			if (d.getFirstname().length()>30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			} else {
				statement.setObject(++currentIndex, d.getFirstname(), Types.VARCHAR);
			}

			if (d.getTaskkey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");	
			}
			if (d.getTaskkey().length()>10) {
				throw new DataException("INVALID_LENGTH", "taskkey");
			} else {
				statement.setObject(++currentIndex, d.getTaskkey(), Types.CHAR);
			}

			if (changedFlags[0]) {
				if (getTyp() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");	
				}
				else {	
					if (getTyp().length()>1) {
						throw new DataException("INVALID_LENGTH", "typ");
					} else {
						statement.setObject(++currentIndex, getTyp(), Types.CHAR);
					}
				}
			}

			if (changedFlags[1]) {
				if (getEtat() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "etat");	
				}
				else {	
					if (getEtat().length()>1) {
						throw new DataException("INVALID_LENGTH", "etat");
					} else {
						statement.setObject(++currentIndex, getEtat(), Types.CHAR);
					}
				}
			}

			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");	
			}
			if (getName().length()>40) {
				throw new DataException("INVALID_LENGTH", "name");
			} else {
				statement.setObject(++currentIndex, getName(), Types.VARCHAR);
			}

			if (getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");	
			}
			if (getFirstname().length()>30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			} else {
				statement.setObject(++currentIndex, getFirstname(), Types.VARCHAR);
			}

			if (getTaskkey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");	
			}
			if (getTaskkey().length()>10) {
				throw new DataException("INVALID_LENGTH", "taskkey");
			} else {
				statement.setObject(++currentIndex, getTaskkey(), Types.CHAR);
			}
			// execute sql statement
			int rowCount = statement.executeUpdate();
			if (rowCount == 0) {
				// no need to close the statement here;
				// the finally block closes it.
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rowCount > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

			// since we just updated the table, use the new key from now on
			replaceData (d);

		} catch (SQLException se) {
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
		} 
		finally {
			try {
				// the statement is not prepared yet when an early check fails
				if (statement != null) {
					statement.close();
				}

			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
			}
			statement = null;
			setProcessing(false);
		}
		// - - - - - - - - - - - - - - - - - - 
		// since we just wrote our data to the db, we've got no pending
		// changes again

		setModified(false);

		// - - - - - - - - - - - - - - - - - - 
		// notify listeners of this change

		notifier.fireEvent("update(dataId)", null);
	}

	/**
	 * update operation for table 'RALSATOR' -- updates all nonkey columns.
	 * use update () to update only the modified columns.
	 * <br> columns:  [TYP, ETAT]
	 * <br> pks: [NAME, FIRSTNAME, TASKKEY]
	 * <br>
	 * <br> update values from current record's instance variables
	 */
	public void updateAll()
		throws DataException
	{
		// see if we need to redirect this call to another machine
		if (!isLocalMode() && isRemoteMode()) {
			invokeRemote("updateAll()",new Object[] {});
			return;
		}

		// continue in local/server mode
		try {

			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}

			// Writes both nonkey columns whatever their flags are. Unlike update(), it does not
			// require pending changes.
			statement = getConnection().getSqlConnection().prepareStatement(
				"UPDATE "
				+ getTableName()
				+ "\"RALSATOR\" SET " 	
				+ "                   \"TYP\" = ?, " 	
				+ "                   \"ETAT\" = ?" 	
				+ "         WHERE " 		 
				+ "             \"NAME\" = ? AND " 
				+ "             \"FIRSTNAME\" = ? AND " 
				+ "             \"TASKKEY\" = ? " 			);
			// UPDATE RALSATOR SET "col=?, ..." WHERE "primary key = ?"


			// bind input variables to sql statement
			int currentIndex = 0;


			if (getTyp() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "typ");	
			} else { 
				if (getTyp().length()>1) {
					throw new DataException("INVALID_LENGTH", "typ");
				} else {
					statement.setObject(++currentIndex, getTyp(), Types.CHAR);
				}
			}

			if (getEtat() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "etat");	
			} else { 
				if (getEtat().length()>1) {
					throw new DataException("INVALID_LENGTH", "etat");
				} else {
					statement.setObject(++currentIndex, getEtat(), Types.CHAR);
				}
			}

			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");	
			} else { 
				if (getName().length()>40) {
					throw new DataException("INVALID_LENGTH", "name");
				} else {
					statement.setObject(++currentIndex, getName(), Types.VARCHAR);
				}
			}

			if (getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");	
			} else { 
				if (getFirstname().length()>30) {
					throw new DataException("INVALID_LENGTH", "firstname");
				} else {
					statement.setObject(++currentIndex, getFirstname(), Types.VARCHAR);
				}
			}

			if (getTaskkey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");	
			} else { 
				if (getTaskkey().length()>10) {
					throw new DataException("INVALID_LENGTH", "taskkey");
				} else {
					statement.setObject(++currentIndex, getTaskkey(), Types.CHAR);
				}
			}


			// execute sql statement
			int rowCount = statement.executeUpdate();
			if (rowCount == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rowCount > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			// clean up
			statement.close();

		} catch (SQLException se) {
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", se);
		} 
		finally {
			try {
				// the statement is not prepared yet when an early check fails
				if (statement != null) {
					statement.close();
				}

			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
			}
			statement = null;
			setProcessing(false);
		}
		// - - - - - - - - - - - - - - - - - - - - - - - - - - 
		// since we just updated the db with our current values, we've
		// got no pending changes

		setModified(false);

		// - - - - - - - - - - - - - - - - - - - - - - - - - - 
		// notify listeners of this change

		notifier.fireEvent("updateAll()", null);
	}

}
