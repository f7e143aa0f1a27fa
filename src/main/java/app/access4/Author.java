/*
 * Maps one row of the AUTHOR table to an object whose four-part key (elemkey, name, firstname,
 * typ) is held in a DataId and whose four data columns (title, e-mail, mail date, mail key) are
 * held as fields. Each of add, retrieve, update, updateAll, updateFromDataId and delete either
 * runs its JDBC statement at once or, when deferred and not bypassed, passes its method name to
 * dispatchDeferred; dispatch turns those same names back into calls. The public setters record
 * which data columns changed in changedFlags, so update writes only those columns. A successful
 * statement ends with setModified(false), which clears that record. Every statement goes through
 * the one inherited statement field, which each method sets, closes and nulls.
 */
package app.access4;

import app.common.DbState;

import app.data.BaseRecord;
import app.data.DataHelper;
import app.data.DataException;
import app.data.DataObject;
import app.data.DbConnection;
import app.data.EventSink;
import app.data.TableDefinition;

import java.io.Serializable;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class Author extends BaseRecord implements Cloneable, Serializable {

	/**
	 * Shared by all instances. An empty string means getTablePrefix falls back to
	 * DbState.getSchemaPrefix(). setSchemaPrefix never stores null here.
	 */
	private static String schemaPrefix = "";
	
	/**
	 * Static, so one connection set here serves every Author that has no connection of its own;
	 * getConnection checks it second.
	 */
	private static DbConnection sharedConnection;
	
	/**
	 * Never null: the constructor replaces a null argument with a new DataId, and setDataId
	 * rejects null.
	 */
	private DataId dataId;
	
	/**
	 * Transient, so Java serialization skips it. setDataId rebinds it whenever the key object is
	 * replaced.
	 */
	private transient DataHelper dataMapper;
	

	private String title = null;
	private String eMail = null;
	private Date mailDate = null;
	private String mailKey = null;
	
	/**
	 * Indexes 0 to 3 are title, e-mail, mail date and mail key, the same order as the second
	 * column list of sqlBuilder. update and updateFromDataId read these flags to pick the columns
	 * they write.
	 */
	boolean[] changedFlags = { false, false, false, false };
   	
  	/**
  	 * The flag array passed to buildUpdate and buildUpdateForId is read in the order of the second
  	 * array, so adding a column means keeping this list, changedFlags and the binding order in
  	 * update aligned.
  	 */
  	static TableDefinition sqlBuilder = new TableDefinition(
		"AUTHOR",
		new String[] { "ELEMKEY", "NAME", "FIRSTNAME", "TYP" },
		new String[]  { "TITRE", "E_MAIL", "MAILDATE", "MAILKEY" },
		new String[]  { "ELEMKEY", "NAME", "FIRSTNAME", "TYP" },
		null		);


	public Author() {
		this( (DataId)null, (DbConnection)null);
	}

	public Author(DbConnection con) {
		this( (DataId) null, con );
	}

	public Author(DataId dataId) {
		this( dataId, (DbConnection) null);
	}

	/**
	 * Passing a null connection leaves the choice to getConnection, which then tries the shared
	 * connection and then DbConnection.getDefault().
	 */
	public Author(DataId dataId, DbConnection con) {
		super(con);
		if (dataId == null) {
			this.dataId = new DataId();
		}
		else {
			this.dataId = dataId;
		}
		dataMapper = new DataHelper(this.dataId, this);
	}


	/**
	 * Replays a deferred call by its name. The strings here must match exactly those each method
	 * passes to dispatchDeferred. Only "update(dataId)" reads params, taking the DataId from index
	 * 0; an unknown name does nothing.
	 */
	public void dispatch(String method, Object[] params) throws Exception {
		if (method.equals("retrieve()")) {
			retrieve();
		}
		else if (method.equals("add()")) {
			add();
		}
		else if (method.equals("delete()")) {
			delete();
		}
		else if (method.equals("updateAll()")) {
			updateAll();
		}
		else if (method.equals("update(dataId)")) {
			updateFromDataId((DataId) params[0]);
		}
		else if (method.equals("update()")) {
			update();
		}
	}
	
	protected EventSink getEventSink() {
		return eventSink;
	}


	/**
	 * Unlike getConnection, this skips the instance connection and returns the shared connection,
	 * or else the default.
	 */
	protected static DbConnection resolveDefaultConnection() {
		if (sharedConnection != null) {
			return sharedConnection;
		}
		return DbConnection.getDefault();
	}


	protected void setStatementActive(boolean active) {
		super.setStatementActive(active);
	}

	/**
	 * Close failures are swallowed, so a finally block can call this without hiding the exception
	 * that is already on its way out.
	 */
	private void closeStatement() {
		if (statement != null) {
			try {
				statement.close();
			}
			catch (SQLException se) {
				// the statement is discarded in any case
			}
		}
	}
	
	/**
	 * Used when loading from the database. Unlike changeEMail it neither sets a changedFlags entry
	 * nor marks the record modified, so a loaded value never counts as a pending change. A change
	 * event fires only while eventsEnabled is on.
	 */
	void assignEMail(String value) {
		if (eventsEnabled) {
			String oldValue = this.eMail;
			this.eMail = value;
			changeSink.fireChange("e_mail", oldValue, value);
		}
		else {
			this.eMail = value;
		}
	}

	/**
	 * Writes the key part straight into dataId, with no change event fired here.
	 */
	void setDataElemkey(String elemkey) {
		dataId.setElemkey(elemkey);
	}
    
	void setDataName(String name) {
		dataId.setName(name);
	}
    
	/**
	 * Load-time setter, like assignEMail: no changed flag, no modified mark, and an event only
	 * when eventsEnabled.
	 */
	void assignMailDate(Date mailDate) {
		if (eventsEnabled) {
			Date oldValue = this.mailDate;
			this.mailDate = mailDate;
			changeSink.fireChange("maildate", oldValue, mailDate);
		}
		else {
			this.mailDate = mailDate;
		}
	}

	void assignMailKey(String value) {
		if (eventsEnabled) {
			String oldValue = this.mailKey;
			this.mailKey = value;
			changeSink.fireChange("mailkey", oldValue, value);
		}
		else {
			this.mailKey = value;
		}
	}
	
	void setDataTyp(String typ) {
		dataId.setTyp(typ);
	}
    
	/**
	 * The event uses the column name "titre", not the field name, matching the other assign
	 * methods, which also use column names.
	 */
	void assignTitle(String value) {
		if (eventsEnabled) {
			String oldValue = this.title;
			this.title = value;
			changeSink.fireChange("titre", oldValue, value);
		}
		else {
			this.title = value;
		}
	}
	
	void setDataFirstname(String firstname) {
		dataId.setFirstname(firstname);
	}
    
	
	/**
	 * Inserts all eight columns in one row. The four key columns must be non-null and within their
	 * column lengths (10, 40, 30 and 1 characters). The data columns may be null and are then
	 * bound with setNull. Any length violation throws before executeUpdate runs. For example, a
	 * typ of "AB" (length 2) stops with INVALID_LENGTH for typ.
	 */
	public void add() throws DataException {
		if (isBypassed() || !isDeferred()) {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				statement = getConnection().getJdbcConnection().prepareStatement(
					"INSERT INTO " + getTablePrefix() + "AUTHOR (" +
						  "                   ELEMKEY," +
						  "                   NAME," +
						  "                   FIRSTNAME," +
						  "                   TYP," +
						  "                   TITRE," +
						  "                   E_MAIL," +
						  "                   MAILDATE," +
						  "                   MAILKEY )" +
						  "           VALUES (?," +
						  "                   ?," +
						  "                   ?," +
						  "                   ?," +
						  "                   ?," +
						  "                   ?," +
						  "                   ?," +
						  "                   ?) ");
	
				// Parameter numbers 1 to 8 follow the column order of the INSERT text above, so
				// the two must change together.
				if (getElemkey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				}
				else if (getElemkey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "elemkey");
				}
				statement.setObject(1, getElemkey(), Types.CHAR);
				if (getName() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				}
				else if (getName().length() > 40) {
					throw new DataException("INVALID_LENGTH", "name");
				}
				statement.setObject(2, getName(), Types.VARCHAR);
				if (getFirstname() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				}
				else if (getFirstname().length() > 30) {
					throw new DataException("INVALID_LENGTH", "firstname");
				}
				statement.setObject(3, getFirstname(), Types.VARCHAR);
				if (getTyp() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				}
				else if (getTyp().length() > 1) {
					throw new DataException("INVALID_LENGTH", "typ");
				}
				statement.setObject(4, getTyp(), Types.CHAR);
				if (getTitle() == null) {
					statement.setNull(5, Types.VARCHAR);
				}
				else if (getTitle().length() > 40) {
					throw new DataException("INVALID_LENGTH", "titre");
				}
				else {
					statement.setObject(5, getTitle(), Types.VARCHAR);
				}
				if (getEMail() == null) {
					statement.setNull(6, Types.VARCHAR);
				}
				else if (getEMail().length() > 70) {
					throw new DataException("INVALID_LENGTH", "e_mail");
				}
				else {
					statement.setObject(6, getEMail(), Types.VARCHAR);
				}
				// A date has no length limit, so the only choice here is between null and a value.
				if (getMailDate() == null) {
					statement.setNull(7, Types.DATE);
				}
				else {
					statement.setDate(7, getMailDate());
				}
				if (getMailKey() == null) {
					statement.setNull(8, Types.CHAR);
				}
				else if (getMailKey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "mailkey");
				}
				else {
					statement.setObject(8, getMailKey(), Types.CHAR);
				}
				// Exactly one row must be affected; zero or more than one raises a DataException
				// after the statement is closed.
				int rowCount = statement.executeUpdate();
				if (rowCount == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				}
				else if (rowCount > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				statement.close();
			}
			catch (SQLException se) {
				throw new DataException("ERROR_IN_METHOD", "add() ", se);
			}
			finally {
				// Runs on success and on every exception, so the shared statement field is always
				// closed and cleared before the next operation.
				closeStatement();
				statement = null;
				setStatementActive(false);
			}
			// Reached only when no exception was thrown, so a failed insert keeps its changed
			// flags and modified state.
			setModified(false);
			eventSink.fire("add()", null);
		}
		else {
			// Deferred path: nothing touches the database now, and dispatch("add()") replays the
			// call later.
			dispatchDeferred("add()", new Object[] {} );
		}
	}


    /**
     * The key is copied through DataId.clone and the connection is shared. changedFlags is not
     * copied, so the copy starts with all four flags false.
     */
    public Object clone() {
		Author result = new Author( (DataId) dataId.clone(),
			getInstanceConnection());
		result.title = title;
		result.eMail = eMail;
		result.mailDate = mailDate;
		result.mailKey = mailKey;
		return result;
    } 

	
	/**
	 * Deletes the single row matching all four key parts; only the key is validated and bound. As
	 * in add, any row count other than one throws.
	 */
	public void delete() throws DataException {
		if (isBypassed() || !isDeferred()) {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				statement = getConnection().getJdbcConnection().prepareStatement(
					"DELETE FROM " + getTablePrefix() + "AUTHOR WHERE " +
						  "             ELEMKEY = ? AND " +
						  "             NAME = ? AND " +
						  "             FIRSTNAME = ? AND " +
						  "             TYP = ? ");
	
				if (getElemkey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				}
				else if (getElemkey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "elemkey");
				}
				statement.setObject(1, getElemkey(), Types.CHAR);
				if (getName() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				}
				else if (getName().length() > 40) {
					throw new DataException("INVALID_LENGTH", "name");
				}
				statement.setObject(2, getName(), Types.VARCHAR);
				if (getFirstname() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				}
				else if (getFirstname().length() > 30) {
					throw new DataException("INVALID_LENGTH", "firstname");
				}
				statement.setObject(3, getFirstname(), Types.VARCHAR);
				if (getTyp() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				}
				else if (getTyp().length() > 1) {
					throw new DataException("INVALID_LENGTH", "typ");
				}
				statement.setObject(4, getTyp(), Types.CHAR);
				int rowCount = statement.executeUpdate();
				if (rowCount == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				}
				else if (rowCount > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				statement.close();
			}
			catch (SQLException se) {
				throw new DataException("ERROR_IN_METHOD", "delete() ", se);
			}
			finally {
				closeStatement();
				statement = null;
				setStatementActive(false);
			}
			setModified(false);
			eventSink.fire("delete()", null);
		}
		else {
			dispatchDeferred("delete()", new Object[] {} );
		}
	}


    /**
     * Two Authors are equal when their DataIds are equal and each data field is either the same
     * reference, null on both sides, or equal by equals. A null on only one side gives false.
     */
    public boolean equals(Object obj) {
		if (! (obj instanceof Author) ) {
			return false;
		}
		Author other = (Author) obj;

		if (! dataId.equals(other.dataId)) return false;
		
		if (title != other.title) {
			if (title == null || other.title == null) return false;
			if (! title.equals(other.title)) return false;
		}
		if (eMail != other.eMail) {
			if (eMail == null || other.eMail == null) return false;
			if (! eMail.equals(other.eMail)) return false;
		}
		if (mailDate != other.mailDate) {
			if (mailDate == null || other.mailDate == null) return false;
			if (! mailDate.equals(other.mailDate)) return false;
		}
		if (mailKey != other.mailKey) {
			if (mailKey == null || other.mailKey == null) return false;
			if (! mailKey.equals(other.mailKey)) return false;
		}
		return true;
    } 

	
	public Object[] getValues() {
		return new Object[] { getElemkey(), getName(), getFirstname(), getTyp(), getTitle(), getEMail(), getMailDate(), getMailKey() };
	}


	/**
	 * String.valueOf turns a null mail date into the text "null", while the other null columns
	 * stay null in the array.
	 */
	public String[] getStringValues() {
		return new String[] { 
			getElemkey(), getName(), getFirstname(), getTyp(), getTitle(), getEMail(), String.valueOf(getMailDate()), getMailKey()		};
	}

	
	/**
	 * Resolution order is the instance connection, then the static shared connection, then
	 * DbConnection.getDefault().
	 */
	public DbConnection getConnection() {
		if (getInstanceConnection() != null) {
			return getInstanceConnection();
		}
		if (getSharedConnection() != null) {
			return getSharedConnection();
		}
		return DbConnection.getDefault();
	}
	
	
	public DataId getDataId() {
		return dataId;
	}
		

	public static DbConnection getSharedConnection() {
		return sharedConnection;
	}
		

	public String getEMail() {
		return eMail;
	}

	
	public String getElemkey() {
		return dataId.getElemkey();
	}
	

	public String getFirstname() {
		return dataId.getFirstname();
	}
	

	public Date getMailDate() {
		return mailDate;
	}

	
	public String getMailKey() {
		return mailKey;
	}

	
	public String getName() {
		return dataId.getName();
	}
	

	public DataObject getDataObject() {
		return dataId;
	}
	

	/**
	 * A non-empty prefix set on this class wins over the global DbState prefix.
	 */
	public static String getTablePrefix() {
		if (!schemaPrefix.equals(""))
			return schemaPrefix;
		return DbState.getSchemaPrefix();
	}

	
	public String getTitle() {
		return title;
	}

	
	public String getTyp() {
		return dataId.getTyp();
	}
	

	public boolean isInsertable() {
		return true;
	}


	public boolean isUpdatable() {
		return true;
	}
	

	public boolean isDeletable() {
		return false;
	}
	

	public boolean isSelectable() {
		return false;
	} 
	

	public boolean isRequired() {
		return true;
	}
	

	public boolean isValidated() {
		return true;
	}


	/**
	 * Counts both data-column changes tracked by the base class and changes inside the key object.
	 */
	public boolean hasChanges() {
		return super.hasChanges() || dataId.hasChanges();
	}	

	
	public boolean isLocked() {
		return false;
	}

	
	public boolean isTransient() {
		return false;
	}


	public boolean isVisible() {
		return true;
	}
	
	public boolean isDirtyOnly() {
		return false;
	} 


	/**
	 * Loads the four data columns for the current key. The assign methods are used so the loaded
	 * values are not flagged as edits, and no match throws METHOD_NO_RESULTS.
	 */
	public void retrieve() throws DataException {
		if (isBypassed() || !isDeferred()) {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				statement = getConnection().getJdbcConnection().prepareStatement(
					"SELECT              TITRE,             E_MAIL,             MAILDATE,             MAILKEY         FROM " +
						  getTablePrefix() + "AUTHOR WHERE " +
						  "             ELEMKEY = ? AND " +
						  "             NAME = ? AND " +
						  "             FIRSTNAME = ? AND " +
						  "             TYP = ? ");
	
				if (getElemkey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				}
				else if (getElemkey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "elemkey");
				}
				statement.setObject(1, getElemkey(), Types.CHAR);
				if (getName() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				}
				else if (getName().length() > 40) {
					throw new DataException("INVALID_LENGTH", "name");
				}
				statement.setObject(2, getName(), Types.VARCHAR);
				if (getFirstname() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				}
				else if (getFirstname().length() > 30) {
					throw new DataException("INVALID_LENGTH", "firstname");
				}
				statement.setObject(3, getFirstname(), Types.VARCHAR);
				if (getTyp() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				}
				else if (getTyp().length() > 1) {
					throw new DataException("INVALID_LENGTH", "typ");
				}
				statement.setObject(4, getTyp(), Types.CHAR);
				ResultSet rs = statement.executeQuery();
				if (rs.next()) {
					assignTitle( rs.getString(1) );
					// wasNull refers to the column read just before it, so each check must
					// directly follow its own get call.
					if (rs.wasNull()) { 
					    assignTitle(null);
					}
					assignEMail( rs.getString(2) );
					if (rs.wasNull()) { 
					    assignEMail(null);
					}
					assignMailDate( rs.getDate(3) );
					if (rs.wasNull()) { 
					    assignMailDate(null);
					}
					assignMailKey( rs.getString(4) );
					if (rs.wasNull()) { 
					    assignMailKey(null);
					}
					statement.close();
				}
				else {
					statement.close();
					throw new DataException("METHOD_NO_RESULTS");
				}
			}
			catch (SQLException se) {
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", se);
			}
			finally {
				closeStatement();
				statement = null;
				setStatementActive(false);
			}
			// Clears any flags left from before the load, so freshly read values count as
			// unmodified.
			setModified(false);
			eventSink.fireRetrieve("retrieve()", null);
		}
		else {
			dispatchDeferred("retrieve()", new Object[] {} );
		}
	}


	/**
	 * Used when the key has changed, so that every data column is written along with the new key.
	 */
	void markAllChanged() {
		for (int i = 0; i < changedFlags.length; i++) changedFlags[i] = true;
	}


	/**
	 * Replaces the whole key object and marks the record modified, with every dirty flag on the
	 * new DataId set. Events then fire for the key object and for each of its four parts, old
	 * value against new. oldVal is never null because dataId never is.
	 */
	public void setDataId(DataId obj) throws DataException {
		if (obj == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		}
		DataId oldVal = this.dataId;
		this.dataId = obj;
		dataMapper.bindDataId(this.dataId);
		setModified(true);
		for (int i = 0; i < this.dataId.dirtyFlags.length; i++) {
			this.dataId.dirtyFlags[i] = true;
		}
		fireChange("dataId", oldVal, obj);
		fireChange("elemkey", oldVal.getElemkey(), obj.getElemkey());
		fireChange("name", oldVal.getName(), obj.getName());
		fireChange("firstname", oldVal.getFirstname(), obj.getFirstname());
		fireChange("typ", oldVal.getTyp(), obj.getTyp());
	}

	
	public static void setSharedConnection(DbConnection connection) {
		sharedConnection = connection;
	}
	
	/**
	 * The e-mail setter: sets changedFlags[1], marks the record modified, and always fires a
	 * change event, unlike assignEMail.
	 */
	public void changeEMail(String value) {
		String oldValue = this.eMail;
		changedFlags[1] = true;
		this.eMail = value;
		setModified(true);
		changeSink.fireChange("e_mail", oldValue, value);
	}


	public void setDataTitle(String title) {
		dataId.setTitle(title);
	}


	public void setDataEMail(String eMail) {
		dataId.setEMail(eMail);
	}

	
	public void setMailDate(Date mailDate) {
		Date oldValue = this.mailDate;
		changedFlags[2] = true;
		this.mailDate = mailDate;
		setModified(true);
		changeSink.fireChange("maildate", oldValue, mailDate);
	}

  
	public void setMailKey(String mailKey) {
		String oldValue = this.mailKey;
		changedFlags[3] = true;
		this.mailKey = mailKey;
		setModified(true);
		changeSink.fireChange("mailkey", oldValue, mailKey);
	} 
	
	/**
	 * Only clearing has side effects: it resets the key's modified state and all four
	 * changedFlags. Setting true leaves the flags as they are.
	 */
	public void setModified(boolean modified) {
		if (! modified) {
			dataId.setModified(false);
			for (int i = 0; i < changedFlags.length; i++) changedFlags[i] = false;
		}
		super.setModified(modified);
	}
	

	public void setDataMailKey(String mailKey) {
		dataId.setMailKey(mailKey);
	}
	

	public void setDataObject(DataObject dataId) throws DataException {
		setDataId((DataId) dataId);
	}
	

	/**
	 * Normalises the prefix to end with a dot. For example, "SALES" becomes "SALES." and "SALES."
	 * stays as it is. Null and "" both store "", which restores the DbState fallback.
	 */
	public static void setSchemaPrefix(String prefix) {
		if (prefix == null) {
			schemaPrefix = "";
		}
		else if (prefix.equals("")) {
			schemaPrefix = prefix;
		}
		else if (! prefix.endsWith(".")) {
			schemaPrefix = prefix + '.';
		}
		else {
			schemaPrefix = prefix;
		}
	}

	
	public void setTitle(String title) {
		String oldValue = this.title;
		changedFlags[0] = true;
		this.title = title;
		setModified(true);
		changeSink.fireChange("titre", oldValue, title);
	}


	public void setDataMailDate(String mailDate) {
		dataId.setMailDate(mailDate);
	}

	
	public String toString() {
		return toDelimitedString(".");
	}


	/**
	 * String concatenation turns null parts into "null". For example, a record with no mail data
	 * prints as key parts followed by "null" four times, joined by sep.
	 */
	public String toDelimitedString(String sep) {
		return getElemkey() + sep + 
				getName() + sep + 
				getFirstname() + sep + 
				getTyp() + sep + 
				getTitle() + sep + 
				getEMail() + sep + 
				getMailDate() + sep + 
				getMailKey();
	}


	/**
	 * Writes only the flagged data columns, selecting the row by the current key. Nothing changed
	 * at all throws NO_CHANGES_MADE.
	 */
	public void update() throws DataException {
		if (isBypassed() || !isDeferred()) {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				if (! hasChanges()) {
					throw new DataException("NO_CHANGES_MADE");
				}
				// A changed key forces every data column into the statement, because the column
				// list comes from changedFlags.
				if (dataId.hasChanges()) {
					markAllChanged();
				}
				statement = getConnection().getJdbcConnection().prepareStatement(
					sqlBuilder.buildUpdate(getTablePrefix(), changedFlags ) );
				
				// Parameters are numbered in flag order, then the four key parts. With flags
				// {false, true, false, true}, the e-mail goes to 1, the mail key to 2, and
				// elemkey, name, firstname and typ to 3 to 6. The SQL from buildUpdate must use
				// the same order.
				int m = 1;
				if (changedFlags[0]) {
					if (getTitle() == null) {
						statement.setNull(m++, Types.VARCHAR);
					}
					else if (getTitle().length() > 40) {
						throw new DataException("INVALID_LENGTH", "titre");
					}
					else {
						statement.setObject(m++, getTitle(), Types.VARCHAR);
					}
				}
				if (changedFlags[1]) {
					if (getEMail() == null) {
						statement.setNull(m++, Types.VARCHAR);
					}
					else if (getEMail().length() > 70) {
						throw new DataException("INVALID_LENGTH", "e_mail");
					}
					else {
						statement.setObject(m++, getEMail(), Types.VARCHAR);
					}
				}
				if (changedFlags[2]) {
					if (getMailDate() == null) {
						statement.setNull(m++, Types.DATE);
					}
					else {
						statement.setDate(m++, getMailDate());
					}
				}
				if (changedFlags[3]) {
					if (getMailKey() == null) {
						statement.setNull(m++, Types.CHAR);
					}
					else if (getMailKey().length() > 10) {
						throw new DataException("INVALID_LENGTH", "mailkey");
					}
					else {
						statement.setObject(m++, getMailKey(), Types.CHAR);
					}
				}

				if (getElemkey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				}
				else if (getElemkey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "elemkey");
				}
				statement.setObject(m++, getElemkey(), Types.CHAR);
				if (getName() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				}
				else if (getName().length() > 40) {
					throw new DataException("INVALID_LENGTH", "name");
				}
				statement.setObject(m++, getName(), Types.VARCHAR);
				if (getFirstname() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				}
				else if (getFirstname().length() > 30) {
					throw new DataException("INVALID_LENGTH", "firstname");
				}
				statement.setObject(m++, getFirstname(), Types.VARCHAR);
				if (getTyp() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				}
				else if (getTyp().length() > 1) {
					throw new DataException("INVALID_LENGTH", "typ");
				}
				statement.setObject(m++, getTyp(), Types.CHAR);
				int rowCount = statement.executeUpdate();
				if (rowCount == 0) {
					throw new DataException("METHOD_AFFCTD_NOROWS");
				}
				else if (rowCount > 1) {
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
			}
			catch (SQLException se) {
				throw new DataException("ERROR_IN_METHOD", "update() ", se);
			}
			finally {
				// A failure while closing here is rethrown as a DataException.
				try {
					if (statement != null) {
						statement.close();
					}
				}
				catch (SQLException se) {
					throw new DataException("ERROR_IN_METHOD", "update() ", se);
				}
				statement = null;
				setStatementActive(false);
			}
			setModified(false);
			eventSink.fire("update()", null);
		}
		else {
			// Passes null rather than an empty array; dispatch does not read params for
			// "update()".
			dispatchDeferred("update()", null );
		}
	}


	/**
	 * Updates the row found by the current key, writing the new key from updIdObj and the flagged
	 * data columns. After the row count check succeeds, the object adopts updIdObj as its key.
	 */
	public void updateFromDataId( DataId updIdObj ) throws DataException {
		if (isBypassed() || !isDeferred()) {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				if (updIdObj == null) {
					throw new DataException("CANT_SET_DATAID_NULL");
				}
				if (dataId.hasChanges()) {
					markAllChanged();
				}
				statement = getConnection().getJdbcConnection().prepareStatement(
					sqlBuilder.buildUpdateForId(getTablePrefix(), changedFlags ) );
				
				// The four new key values take the first placeholders. With flags {false, true,
				// false, true}, the new key is bound to 1 to 4, the e-mail to 5, the mail key to
				// 6, and the current key to 7 to 10; the SQL from buildUpdateForId must follow
				// this order.
				int h = 1;
				if (updIdObj.getElemkey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				}
				else if (updIdObj.getElemkey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "elemkey");
				}
				statement.setObject(h++, updIdObj.getElemkey(), Types.CHAR);
				if (updIdObj.getName() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				}
				else if (updIdObj.getName().length() > 40) {
					throw new DataException("INVALID_LENGTH", "name");
				}
				statement.setObject(h++, updIdObj.getName(), Types.VARCHAR);
				if (updIdObj.getFirstname() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				}
				else if (updIdObj.getFirstname().length() > 30) {
					throw new DataException("INVALID_LENGTH", "firstname");
				}
				statement.setObject(h++, updIdObj.getFirstname(), Types.VARCHAR);
				if (updIdObj.getTyp() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				}
				else if (updIdObj.getTyp().length() > 1) {
					throw new DataException("INVALID_LENGTH", "typ");
				}
				statement.setObject(h++, updIdObj.getTyp(), Types.CHAR);

				int m = h;
				if (changedFlags[0]) {
					if (getTitle() == null) {
						statement.setNull(m++, Types.VARCHAR);
					}
					else if (getTitle().length() > 40) {
						throw new DataException("INVALID_LENGTH", "titre");
					}
					else {
						statement.setObject(m++, getTitle(), Types.VARCHAR);
					}
				}
				if (changedFlags[1]) {
					if (getEMail() == null) {
						statement.setNull(m++, Types.VARCHAR);
					}
					else if (getEMail().length() > 70) {
						throw new DataException("INVALID_LENGTH", "e_mail");
					}
					else {
						statement.setObject(m++, getEMail(), Types.VARCHAR);
					}
				}
				if (changedFlags[2]) {
					if (getMailDate() == null) {
						statement.setNull(m++, Types.DATE);
					}
					else {
						statement.setDate(m++, getMailDate());
					}
				}
				if (changedFlags[3]) {
					if (getMailKey() == null) {
						statement.setNull(m++, Types.CHAR);
					}
					else if (getMailKey().length() > 10) {
						throw new DataException("INVALID_LENGTH", "mailkey");
					}
					else {
						statement.setObject(m++, getMailKey(), Types.CHAR);
					}
				}

				// The current key, still held in dataId at this point, fills the remaining
				// placeholders and selects the row to change.
				if (getElemkey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				}
				else if (getElemkey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "elemkey");
				}
				statement.setObject(m++, getElemkey(), Types.CHAR);
				if (getName() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				}
				else if (getName().length() > 40) {
					throw new DataException("INVALID_LENGTH", "name");
				}
				statement.setObject(m++, getName(), Types.VARCHAR);
				if (getFirstname() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				}
				else if (getFirstname().length() > 30) {
					throw new DataException("INVALID_LENGTH", "firstname");
				}
				statement.setObject(m++, getFirstname(), Types.VARCHAR);
				if (getTyp() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				}
				else if (getTyp().length() > 1) {
					throw new DataException("INVALID_LENGTH", "typ");
				}
				statement.setObject(m++, getTyp(), Types.CHAR);

				int rowCount = statement.executeUpdate();
				if (rowCount == 0) {
					throw new DataException("METHOD_AFFCTD_NOROWS");
				}
				else if (rowCount > 1) {
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				
				// Runs only after exactly one row was affected. It marks the record modified and
				// fires key events, and setModified(false) below then clears the flags.
				setDataId(updIdObj);
			}
			catch (SQLException se) {
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
			}
			finally {
				try {
					if (statement != null) {
						statement.close();
					}
				}
				catch (SQLException se) {
					throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
				}
				statement = null;
				setStatementActive(false);
			}
			setModified(false);
			eventSink.fire("update(dataId)", null);
		}
		else {
			// The new key travels in params so that dispatch can pass it back to this method.
			dispatchDeferred("update(dataId)", new Object[] { updIdObj } );
		}
	}


	/**
	 * Writes all four data columns whatever changedFlags holds, binding them to 1 to 4 and the key
	 * to 5 to 8. Null data values are written as SQL NULL.
	 */
	public void updateAll() throws DataException {
		if (isBypassed() || !isDeferred()) {
			try {
				if (getConnection() == null) {
					throw new DataException("NO_CONNECT_EXIST");
				}
				statement = getConnection().getJdbcConnection().prepareStatement(
					"UPDATE " + getTablePrefix() + "AUTHOR SET " +
						  "                   TITRE = ?, " +
						  "                   E_MAIL = ?, " +
						  "                   MAILDATE = ?, " +
						  "                   MAILKEY = ?" +
						  "         WHERE " +
						  "             ELEMKEY = ? AND " +
						  "             NAME = ? AND " +
						  "             FIRSTNAME = ? AND " +
						  "             TYP = ? ");
	
				if (getTitle() == null) {
					statement.setNull(1, Types.VARCHAR);
				}
				else if (getTitle().length() > 40) {
					throw new DataException("INVALID_LENGTH", "titre");
				}
				else {
					statement.setObject(1, getTitle(), Types.VARCHAR);
				}
				if (getEMail() == null) {
					statement.setNull(2, Types.VARCHAR);
				}
				else if (getEMail().length() > 70) {
					throw new DataException("INVALID_LENGTH", "e_mail");
				}
				else {
					statement.setObject(2, getEMail(), Types.VARCHAR);
				}
				if (getMailDate() == null) {
					statement.setNull(3, Types.DATE);
				}
				else {
					statement.setDate(3, getMailDate());
				}
				if (getMailKey() == null) {
					statement.setNull(4, Types.CHAR);
				}
				else if (getMailKey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "mailkey");
				}
				else {
					statement.setObject(4, getMailKey(), Types.CHAR);
				}
				if (getElemkey() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				}
				else if (getElemkey().length() > 10) {
					throw new DataException("INVALID_LENGTH", "elemkey");
				}
				statement.setObject(5, getElemkey(), Types.CHAR);
				if (getName() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				}
				else if (getName().length() > 40) {
					throw new DataException("INVALID_LENGTH", "name");
				}
				statement.setObject(6, getName(), Types.VARCHAR);
				if (getFirstname() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				}
				else if (getFirstname().length() > 30) {
					throw new DataException("INVALID_LENGTH", "firstname");
				}
				statement.setObject(7, getFirstname(), Types.VARCHAR);
				if (getTyp() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "typ");
				}
				else if (getTyp().length() > 1) {
					throw new DataException("INVALID_LENGTH", "typ");
				}
				statement.setObject(8, getTyp(), Types.CHAR);
				int rowCount = statement.executeUpdate();
				if (rowCount == 0) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_NOROWS");
				}
				else if (rowCount > 1) {
					statement.close();
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
				statement.close();
			}
			catch (SQLException se) {
				throw new DataException("ERROR_IN_METHOD", "updateAll() ", se);
			}
			finally {
				closeStatement();
				statement = null;
				setStatementActive(false);
			}
			setModified(false);
			eventSink.fire("updateAll()", null);
		}
		else {
			dispatchDeferred("updateAll()", new Object[] {} );
		}
	}
}
