/*
 * Maps one row of the AUTHOR table to an object whose four key columns live in an AuthorKey and
 * whose four other columns live in plain fields. The add, retrieve, delete, update, updateByKey
 * and updateAll methods all follow one pattern. Each first hands the call to delegate when the
 * object is local and delegation is allowed. Otherwise it prepares SQL on the resolved connection,
 * checks nulls and column widths while binding, and requires exactly one affected row. It then
 * closes the statement, clears busy and the changed flags, and fires an event. Public setters mark
 * changedFlags so update writes only edited columns, while the quiet setters used by retrieve
 * leave the flags alone.
 */
package app.db2;

import app.common.DbState;

import dataaccess.BaseRecord;
import dataaccess.DataObject;
import dataaccess.DataHelper;
import dataaccess.DbConnection;
import dataaccess.DataException;
import dataaccess.EventSink;
import dataaccess.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

// =============================================
// ================= FIELDS ====================
// =============================================
public class Author extends BaseRecord implements Cloneable, Serializable {

	// instance vars
	private static DbConnection defaultConnection=null;

	/**
	 * Class-wide prefix set through setSchemaPrefix. While it is empty, getTableName falls back to
	 * the prefix from DbState.
	 */
	private static String schemaPrefix="";
	/**
	 * Key part of the row. Constructors replace a null key with a new AuthorKey, and setDataId
	 * rejects null, so this field is never null.
	 */
	private AuthorKey dataId;
	/**
	 * Transient, so it is absent after deserialization; setDataId rebuilds it when it finds it
	 * null.
	 */
	private transient DataHelper dataIdTracker;
	private String titre;
	private String email;
	private Timestamp mailDate;
	private String mailKey;

	// record state flags
	boolean[] changedFlags = new boolean[4];

	/**
	 * Column metadata used by update and updateByKey to build their SQL. The db field order TITRE,
	 * E_MAIL, MAILDATE, MAILKEY matches changedFlags indexes 0 to 3, as set by setTitre, setEmail,
	 * setMailDate and setMailKey.
	 */
	static TableDefinition tableMeta =
	    new TableDefinition("AUTHOR",
		// key fields
		new String[] {"ELEMKEY", "NAME", "FIRSTNAME", "TYP"},
		// db fields
		new String[] {"TITRE", "E_MAIL", "MAILDATE", "MAILKEY"},
		// identifying fields
		new String[] {"ELEMKEY", "NAME", "FIRSTNAME", "TYP"},
		null);

// =============================================
// ================= CONSTRUCT =================
// =============================================
	public Author() {
		// Starts with an empty key and no own connection, so getConnection falls back to the
		// class-wide or default connection.
		this((AuthorKey)null,(DbConnection)null);
	}

	public Author(DbConnection connection) {
		this((AuthorKey)null,connection);
	}

	public Author(AuthorKey key) {
		this(key,(DbConnection)null);
	}

	/**
	 * The tracker must be built only after dataId is settled, because it is bound to that key
	 * object and to this record.
	 */
	public Author(AuthorKey key,DbConnection connection) {
	    super(connection);

		// set keyfield
		if(key == null)
			dataId = new AuthorKey();
		else
			dataId = key;

		dataIdTracker = new DataHelper(dataId,this);
	}

// =============================================
// ================= RUNACTION =================
// =============================================
	//String action
	//Object[] args
	public void runAction(String action,Object[] args) throws Exception {
		// Runs the action strings that each database method passes to delegate. "update(dataId)"
		// casts args[0], so it needs a one-element array holding an AuthorKey, and a string that
		// matches no branch does nothing.
		if(action.equals("retrieve()"))
			retrieve();
		else
		if(action.equals("add()"))
			add();
		else
		if(action.equals("delete()"))
			delete();
		else
		if(action.equals("updateAll()"))
			updateAll();
		else
		if(action.equals("update(dataId)"))
			updateByKey((AuthorKey)args[0]);
		else
		if(action.equals("update()"))
			update();
	}

	protected EventSink getEvents() {
		return events;
	}

	/**
	 * Unlike getConnection, this skips the instance's own connection and checks only the
	 * class-wide one before the global default.
	 */
	protected static DbConnection getDefaultConnection() {
		if(defaultConnection != null)
			return defaultConnection;
        else
			return DbConnection.getDefault();
	}

	//boolean busy
	protected void setBusy(boolean busy) {
		super.setBusy(busy);
	}

// =============================================
// ========= PRIVATE/PROTECTED SETTERS =========
// =============================================
	//String arg_email
	void setEmailQuietly(String arg_email) {
		// Used when loading from the database: it sets neither changedFlags nor the modified
		// state, and logs the change only while tracking is on.
		String oldValue;
		if(tracking) {
			oldValue = email;
			email = arg_email;
			changes.recordChange("e_mail",oldValue,email);
		} else {
			email = arg_email;
		}
	}

	//String arg_elemkey
	void setElemkeyQuietly(String arg_elemkey) {
		// Key parts go through the key object's raw setters here, whereas setElemkey and its
		// siblings use the key's public setters.
		dataId.setElemkeyRaw(arg_elemkey);
	}

	//String arg_name
	void setNameQuietly(String arg_name) {
		dataId.setNameRaw(arg_name);
	}

	//Timestamp arg_maildate
	void setMailDateQuietly(Timestamp arg_maildate) {
		// Same quiet pattern as setEmailQuietly: no changed flag, and the change is logged only
		// while tracking.
		Timestamp oldValue;
		if(tracking) {
			oldValue = mailDate;
			mailDate = arg_maildate;
			changes.recordChange("maildate",oldValue,mailDate);
		} else {
			mailDate = arg_maildate;
		}
	}

	//String arg_mailkey
	void setMailKeyQuietly(String arg_mailkey) {
		String oldValue;
		if(tracking) {
			oldValue = mailKey;
			mailKey = arg_mailkey;
			changes.recordChange("mailkey",oldValue,mailKey);
		} else {
			mailKey = arg_mailkey;
		}
	}

	//String arg_firstname
	void setFirstnameQuietly(String arg_firstname) {
		dataId.setFirstnameRaw(arg_firstname);
	}

	//String arg_titre
	void setTitreQuietly(String arg_titre) {
		// Same quiet pattern for titre; retrieve calls these so that freshly read values do not
		// mark the record for update.
		String oldValue;
		if(tracking) {
			oldValue = titre;
			titre = arg_titre;
			changes.recordChange("titre",oldValue,titre);
		} else {
			titre = arg_titre;
		}
	}

	//String arg_typ
	void setTypQuietly(String arg_typ) {
		dataId.setTypRaw(arg_typ);
	}

// =============================================
// ================= METHODS ===================
// =============================================
	public void add() throws DataException {
		int rows;

		// With delegation, the call goes out under the same string runAction recognises and
		// returns at once, so no SQL runs, no flags clear and no event fires here.
		if(!isRemote() && canDelegate()) {
			delegate("add()",new Object[0]);
			return;
		}

		try {
			// getConnection tries the own, the configured and then the default connection, so this
			// throws only when all three are null.
			if(getConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");

            // PK: elemkey,name,firstname,typ
			statement = getConnection().getConnection().prepareStatement(
				new StringBuffer("INSERT INTO ")
					.append(getTableName())
					.append("\"AUTHOR\" (")
					.append("                   \"ELEMKEY\",")
					.append("                   \"NAME\",")
					.append("                   \"FIRSTNAME\",")
					.append("                   \"TYP\",")
					.append("                   \"TITRE\",")
					.append("                   \"E_MAIL\",")
					.append("                   \"MAILDATE\",")
					.append("                   \"MAILKEY\" )")
					.append("           VALUES (?,")
					.append("                   ?,")
					.append("                   ?,")
					.append("                   ?,")
					.append("                   ?,")
					.append("                   ?,")
					.append("                   ?,")
					.append("                   ?) ")
					.toString()
				);

			// load params
			if(getElemkey()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","elemkey");

			// Key columns must be non-null and fit their widths: elemkey 10, name 40, firstname
			// 30, typ 1. A name of 41 characters throws INVALID_LENGTH before anything executes,
			// and finally still closes the prepared statement.
			if(getElemkey().length()>10)
      				throw new DataException("INVALID_LENGTH","elemkey");

			statement.setObject(1,getElemkey(),Types.CHAR);

			if(getName()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","name");

			if(getName().length()>40)
      				throw new DataException("INVALID_LENGTH","name");

			statement.setObject(2,getName(),Types.VARCHAR);

			if(getFirstname()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","firstname");

			if(getFirstname().length()>30)
      				throw new DataException("INVALID_LENGTH","firstname");

			statement.setObject(3,getFirstname(),Types.VARCHAR);

			if(getTyp()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","typ");

			if(getTyp().length()>1)
      				throw new DataException("INVALID_LENGTH","typ");

			statement.setObject(4,getTyp(),Types.CHAR);

			// Optional columns bind a typed SQL NULL when empty; the width check (titre 40, e_mail
			// 70, mailkey 10) applies only to non-null values.
			if(getTitre()==null)
				statement.setNull(5,Types.VARCHAR);
			else {
				if(getTitre().length()>40)
       				throw new DataException("INVALID_LENGTH","titre");

				statement.setObject(5,getTitre(),Types.VARCHAR);

			}
			if(getEmail()==null)
				statement.setNull(6,Types.VARCHAR);
			else {
				if(getEmail().length()>70)
       				throw new DataException("INVALID_LENGTH","e_mail");

				statement.setObject(6,getEmail(),Types.VARCHAR);

			}
			// mailDate has no width to check, so it is bound as a timestamp or as a TIMESTAMP
			// null.
			if(getMailDate()==null)
				statement.setNull(7,Types.TIMESTAMP);
			else 
				statement.setObject(7,getMailDate(),Types.TIMESTAMP);

			if(getMailKey()==null)
				statement.setNull(8,Types.CHAR);
			else {
				if(getMailKey().length()>10)
       				throw new DataException("INVALID_LENGTH","mailkey");

				statement.setObject(8,getMailKey(),Types.CHAR);

			}

			// execute stmt
			rows = statement.executeUpdate();
			// Exactly one row must be inserted; zero or several rows raise distinct errors after
			// the statement has run.
			if(rows == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if(rows > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();

		} catch (SQLException se) {
			// Database errors are wrapped with the method name so the caller sees one exception
			// type.
			throw new DataException("ERROR_IN_METHOD","add() ",se);
		} finally {
			// Runs on success and failure alike: errors while closing are dropped, the shared
			// statement field is reset and the busy state is cleared.
			try { if(statement != null) statement.close(); }
			catch (SQLException ignore) { }
			statement=null;
			setBusy(false);
		}

		// clear changed flags
		setModified(false);

		// Reached only on success. Any exception skips both the flag clearing and this event, so
		// the pending changes stay marked.
		events.fireDone("add()", null);
	}

	//(cloneable)
	public Object clone() {
		// The key is cloned, but the other fields are copied by reference, so the clone shares the
		// same Timestamp object. Changed flags and the modified state start fresh in the copy.
		Author bean = new Author((AuthorKey)dataId.clone(),getOwnConnection());
		bean.titre = titre;
		bean.email = email;
		bean.mailDate = mailDate;
		bean.mailKey = mailKey;
		return bean;
	}

	public void delete() throws DataException {
		int rows;

		// Same delegation rule as add, under the "delete()" action string.
		if(!isRemote() && canDelegate()) {
			delegate("delete()",new Object[0]);
			return;
		}

		try {
			if(getConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");

            // PK: elemkey,name,firstname,typ
			statement = getConnection().getConnection().prepareStatement(
            		new StringBuffer("DELETE FROM ")
                				.append(getTableName())
                				.append("\"AUTHOR\" WHERE ")
                				.append("             \"ELEMKEY\" = ? AND ")
                				.append("             \"NAME\" = ? AND ")
                				.append("             \"FIRSTNAME\" = ? AND ")
                				.append("             \"TYP\" = ? ")
                				.toString()
                );

			// load params
			if(getElemkey()==null)
                        throw new DataException("COLUMN_NOT_NULLABLE","elemkey");

			// The DELETE matches on all four key columns, so each must pass the same null and
			// width checks as in add.
			if(getElemkey().length()>10)
            				throw new DataException("INVALID_LENGTH","elemkey");

			statement.setObject(1,getElemkey(),Types.CHAR);

			if(getName()==null)
                        throw new DataException("COLUMN_NOT_NULLABLE","name");

			if(getName().length()>40)
            				throw new DataException("INVALID_LENGTH","name");

			statement.setObject(2,getName(),Types.VARCHAR);

			if(getFirstname()==null)
                        throw new DataException("COLUMN_NOT_NULLABLE","firstname");

			if(getFirstname().length()>30)
            				throw new DataException("INVALID_LENGTH","firstname");

			statement.setObject(3,getFirstname(),Types.VARCHAR);

			if(getTyp()==null)
                        throw new DataException("COLUMN_NOT_NULLABLE","typ");

			if(getTyp().length()>1)
            				throw new DataException("INVALID_LENGTH","typ");

			statement.setObject(4,getTyp(),Types.CHAR);

			// execute stmt
			rows = statement.executeUpdate();
			// One deleted row is required; a missing row gives METHOD_AFFCTD_NOROWS.
			if(rows == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if(rows > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (SQLException se) {
			throw new DataException("ERROR_IN_METHOD","delete() ",se);
		} finally {
			try { if(statement != null) statement.close(); }
			catch (SQLException ignore) { }
			statement=null;
			setBusy(false);
		}
		// clear changed flags
		setModified(false);

		// As in add, flags clear and the event fires only when no exception escaped.
		events.fireDone("delete()", null);
	}


	/**
	 * Compares the key through AuthorKey.equals, then each other field null-safely. Two null
	 * titres are equal, but a null titre against "Dr" returns false; reference equality short-cuts
	 * the equals call.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof Author))
           		return false;
		Author other = (Author)obj;
		if(!dataId.equals(other.dataId)) return false;
		if(titre != other.titre) {
			if(titre == null || other.titre == null) return false;
			if(!titre.equals(other.titre)) return false;
		}
		if(email != other.email) {
			if(email == null || other.email == null) return false;
			if(!email.equals(other.email)) return false;
		}
		if(mailDate != other.mailDate) {
			if(mailDate == null || other.mailDate == null) return false;
			if(!mailDate.equals(other.mailDate)) return false;
		}
		if(mailKey != other.mailKey) {
			if(mailKey == null || other.mailKey == null) return false;
			if(!mailKey.equals(other.mailKey)) return false;
		}
		return true;
	}

	/**
	 * Values follow the INSERT column order: the four key parts, then titre, email, mailDate and
	 * mailKey.
	 */
	public Object[] toObjectArray() {
		return new Object[] {
                        getElemkey(),
                        getName(),
                        getFirstname(),
                        getTyp(),
                        getTitre(),
                        getEmail(),
                        getMailDate(),
                        getMailKey()
		};
	}

	/**
	 * String.valueOf turns a null mailDate into the text "null", while the other null fields stay
	 * null in the array.
	 */
	public String[] toStringArray() {
		return new String[] {
			getElemkey(),
			getName(),
			getFirstname(),
			getTyp(),
			getTitre(),
			getEmail(),
			String.valueOf(getMailDate()),
			getMailKey()
		};
	}

// =============================================
// ================= GETTERS ===================
// =============================================
	public DbConnection getConnection() {
		// Resolution order is the instance's own connection, then the class-wide one from
		// setDefaultConnection, then DbConnection.getDefault().
		if(getOwnConnection() != null)
			return getOwnConnection();
        else
		if(getConfiguredConnection() != null)
			return getConfiguredConnection();
        else
			return DbConnection.getDefault();
	}

	public AuthorKey getDataId() {
		return dataId;
	}

	/**
	 * Returns only the class-wide connection, which is null until setDefaultConnection is called.
	 */
	public static DbConnection getConfiguredConnection() {
		return defaultConnection;
	}

	//String
	public String getEmail() {
		return email;
	}

	//String
	public String getElemkey() {
		return dataId.getElemkey();
	}

	//String
	public String getFirstname() {
		return dataId.getFirstname();
	}

	//Timestamp
	public Timestamp getMailDate() {
		return mailDate;
	}

	//String
	public String getMailKey() {
		return mailKey;
	}

	//String
	public String getName() {
		return dataId.getName();
	}

	//return DataObject
	public DataObject asRecord() {
		// The record handed out is the key object itself, matching setRecord, which accepts an
		// AuthorKey.
		return dataId;
	}

	public static String getTableName() {
		// Example: after setSchemaPrefix("lib") this returns "lib.", which SQL builders place
		// directly before "AUTHOR" to give lib."AUTHOR"; with no prefix set, the DbState prefix is
		// used.
		return schemaPrefix.length() > 0 ? schemaPrefix : DbState.getSchemaPrefix();
	}

	//String
	public String getTitre() {
		return titre;
	}

	//String
	public String getTyp() {
		return dataId.getTyp();
	}

	/**
	 * Fixed capability answers: this record type always allows add, retrieve, update and delete.
	 */
	public boolean canAdd() { return true; }
	public boolean canRetrieve() { return true; }
	public boolean isReadOnly() { return false; }
	public boolean isLocked() { return false; }

	public boolean canUpdate() { return true; }
	public boolean canDelete() { return true; }

	//return boolean
	public boolean isModified() {
		// A change to any key part counts as a change to the record, even when no non-key setter
		// was called.
		return super.isModified() || dataId.isModified();
	}

	//return boolean
	public boolean isNewRecord() {
		return false;
	}

	//return boolean
	public boolean isSealed() {
		return false;
	}

	//return boolean
	public boolean isValidatable() {
		return true;
	}

	//return boolean
	public boolean isCacheable() {
		return false;
	}

// =============================================
// ================= SETTERS ===================
// =============================================
	public void retrieve() throws DataException {
		ResultSet rs=null;

		// Same delegation rule as the other database methods, under "retrieve()".
		if(!isRemote() && canDelegate()) {
			delegate("retrieve()",new Object[0]);
			return;
		}

		try {
			if(getConnection()==null)
				throw new DataException("NO_CONNECT_EXIST");

			// PK: elemkey,name,firstname,typ
			statement = getConnection().getConnection().prepareStatement(
					new StringBuffer("SELECT              \"TITRE\",             \"E_MAIL\",             \"MAILDATE\",             \"MAILKEY\"         FROM ")
						.append(getTableName())
						.append("\"AUTHOR\" WHERE ")
                        .append("             \"ELEMKEY\" = ? AND ")
                        .append("             \"NAME\" = ? AND ")
                        .append("             \"FIRSTNAME\" = ? AND ")
                        .append("             \"TYP\" = ? ")
						.toString()
				);


			// The SELECT filters on the full key, so the key must be complete and within widths
			// before the query runs.
			if(getElemkey()==null)
                		throw new DataException("COLUMN_NOT_NULLABLE","elemkey");

			if(getElemkey().length()>10)
                		throw new DataException("INVALID_LENGTH","elemkey");

			statement.setObject(1,getElemkey(),Types.CHAR);

			if(getName()==null)
                		throw new DataException("COLUMN_NOT_NULLABLE","name");

			if(getName().length()>40)
                		throw new DataException("INVALID_LENGTH","name");

			statement.setObject(2,getName(),Types.VARCHAR);

			if(getFirstname()==null)
                		throw new DataException("COLUMN_NOT_NULLABLE","firstname");

			if(getFirstname().length()>30)
                		throw new DataException("INVALID_LENGTH","firstname");

			statement.setObject(3,getFirstname(),Types.VARCHAR);

			if(getTyp()==null)
                		throw new DataException("COLUMN_NOT_NULLABLE","typ");

			if(getTyp().length()>1)
                		throw new DataException("INVALID_LENGTH","typ");

			statement.setObject(4,getTyp(),Types.CHAR);


			// set instance field values
			rs = statement.executeQuery();
			// No matching row throws METHOD_NO_RESULTS; if several matched, only the first would
			// be read.
			if(!rs.next()) {
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			// Quiet setters keep loaded values from marking columns changed. Each wasNull call
			// must come right after its getter, because it refers to the last column read.
			setTitreQuietly(rs.getString(1));
			if(rs.wasNull()) setTitreQuietly(null);
			setEmailQuietly(rs.getString(2));
			if(rs.wasNull()) setEmailQuietly(null);
			setMailDateQuietly(rs.getTimestamp(3));
			if(rs.wasNull()) setMailDateQuietly(null);
			setMailKeyQuietly(rs.getString(4));
			if(rs.wasNull()) setMailKeyQuietly(null);
			statement.close();
		} catch (SQLException se) {
			throw new DataException("ERROR_IN_METHOD","retrieve() ",se);
		} finally {
			// The result set is closed before its statement, and close errors are ignored so they
			// do not hide an earlier exception.
			try { if(rs != null) rs.close(); }
			catch (SQLException ignore) { }
			try { if(statement != null) statement.close(); }
			catch (SQLException ignore) { }
			statement=null;
			setBusy(false);
		}
		// clear changed flags
		setModified(false);

		// Retrieval fires a retrieved event rather than the done event used by the write methods.
		events.fireRetrieved("retrieve()", null);
	}

	// utility methods
	void markAllChanged() {
		// Sets all four flags so the next update writes every non-key column; update and
		// updateByKey call this when the key changed.
		for(int i=0 ; i < changedFlags.length ; i++)
			changedFlags[i] = true;
	}

	/**
	 * Replaces the whole key and marks everything changed: it sets the record modified, flags
	 * every key field, and reports the change for the key and for each part.
	 */
	public void setDataId(AuthorKey newKey) throws DataException {
		AuthorKey oldValue;

		if(newKey==null)
			throw new DataException("CANT_SET_DATAID_NULL");

		oldValue = dataId;
		dataId = newKey;
		// The tracker is null after deserialization because it is transient, so it is rebuilt;
		// otherwise it is pointed at the new key.
		if(dataIdTracker == null)
			dataIdTracker = new DataHelper(dataId,this);
		else
			dataIdTracker.setSource(dataId);

		// mark edited
		setModified(true);

		// mark all key fields as changed
		for(int i=0 ; i < dataId.changedFlags.length ; i++)
			dataId.changedFlags[i] = true;

		// report individual changes
		reportChange("dataId",oldValue,newKey);
		// oldValue cannot be null here, because dataId is never null, so these per-part reports
		// are safe to dereference.
		reportChange("elemkey",oldValue.getElemkey(),newKey.getElemkey());
		reportChange("name",oldValue.getName(),newKey.getName());
		reportChange("firstname",oldValue.getFirstname(),newKey.getFirstname());
		reportChange("typ",oldValue.getTyp(),newKey.getTyp());
	}

	/**
	 * Affects every Author instance that has no own connection, and returns it from
	 * getConfiguredConnection.
	 */
	public static void setDefaultConnection(DbConnection connection) {
		Author.defaultConnection = connection;
	}

	//String
	public void setEmail(String value) {
		// Index 1 is the E_MAIL position in tableMeta. Unlike setEmailQuietly, this always marks
		// the record modified and logs the change.
		String oldValue = this.email;
		this.changedFlags[1] = true;
		this.email = value;
		setModified(true);
		changes.recordChange("e_mail",oldValue,value);
	}

	//String
	public void setFirstname(String arg_firstname) {
		// Key setters write through the AuthorKey, so their modified state lives in dataId and
		// isModified picks it up.
		this.dataId.setFirstname(arg_firstname);
	}

	//String
	public void setName(String arg_name) {
		this.dataId.setName(arg_name);
	}

	//Timestamp
	public void setMailDate(Timestamp value) {
		// Index 2 is the MAILDATE position, so update includes this column.
		Timestamp oldValue = this.mailDate;
		this.changedFlags[2] = true;
		this.mailDate = value;
		setModified(true);
		changes.recordChange("maildate",oldValue,value);
	}

	//String
	public void setMailKey(String value) {
		// Index 3 is the MAILKEY position.
		String oldValue = this.mailKey;
		this.changedFlags[3] = true;
		this.mailKey = value;
		setModified(true);
		changes.recordChange("mailkey",oldValue,value);
	}

	//boolean
	public void setModified(boolean modified) {
		// Clearing resets the key's modified state and all four column flags; setting true passes
		// only to the superclass and leaves the flags as they are.
		if(modified == false) {
			dataId.setModified(false);
			for(int i=0 ; i < changedFlags.length ; i++)
				changedFlags[i] = false;	// mark all fields unchanged
		}
		super.setModified(modified);
	}

	//String
	public void setTyp(String arg_typ) {
		this.dataId.setTyp(arg_typ);
	}

	//DataObject
	public void setRecord(DataObject record) throws DataException {
		// A non-AuthorKey argument fails the cast; a null passes the cast and is then rejected by
		// setDataId.
		setDataId((AuthorKey)record);
	}

	public static void setSchemaPrefix(String prefix) {
		// Normalises to a trailing dot: null becomes "", "" stays "", "lib" becomes "lib.", and
		// "lib." is kept as it is.
		if(prefix== null) {
  		    Author.schemaPrefix ="";
		} else if(prefix.equals("")) {
			Author.schemaPrefix =prefix;
		} else if (!prefix.endsWith(".")) {
  		    Author.schemaPrefix =prefix + ".";
		} else {
  		    Author.schemaPrefix =prefix;
		}
	}

	//String
	public void setTitre(String value) {
		String oldValue = titre;
		this.changedFlags[0] = true;
		titre = value;
		setModified(true);
		changes.recordChange("titre",oldValue,value);
	}

	//String
	public void setElemkey(String arg_elemkey) {
		this.dataId.setElemkey(arg_elemkey);
	}

	//return String
	public String toString() {
		// Example: key E1, Smith, Ann, A with every other field null gives
		// "E1.Smith.Ann.A.null.null.null.null", since StringBuffer appends null as "null".
		return joinFields(".");
	}

	//String separator
	public String joinFields(String separator) {
           return new StringBuffer()
                           .append(getElemkey())
                           .append(separator)
                           .append(getName())
                           .append(separator)
                           .append(getFirstname())
                           .append(separator)
                           .append(getTyp())
                           .append(separator)
                           .append(getTitre())
                           .append(separator)
                           .append(getEmail())
                           .append(separator)
                           .append(getMailDate())
                           .append(separator)
                           .append(getMailKey())
				.toString();
	}

	public void update() throws DataException {
		int rows;
		int i;

		// Delegates with null arguments, which runAction's "update()" branch never reads.
		if(!isRemote() && canDelegate()) {
			delegate("update()",null);
			return;
		}

		try {
			if(getConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");

			// Refuses to run without pending changes, so a second update right after a successful
			// one throws NO_CHANGES_MADE.
			if(!isModified())
				throw new DataException("NO_CHANGES_MADE");
			// A changed key forces every non-key column into the SET list through markAllChanged.
			if(dataId.isModified())
				markAllChanged();

			// Parameters are bound in this order: the flagged columns by index, then the four key
			// columns. If only email and mailKey changed, email is 1, mailKey is 2 and the key
			// takes 3 to 6.
			statement = getConnection().getConnection().prepareStatement(
				tableMeta.buildUpdate(getTableName(),changedFlags)
				);

			i = 1;

			// load changed columns only
			if(changedFlags[0]) {
				if(getTitre()==null)
					statement.setNull(i++,Types.VARCHAR);
				else {
					if(getTitre().length()>40)
       					throw new DataException("INVALID_LENGTH","titre");

					statement.setObject(i++,getTitre(),Types.VARCHAR);
				}
			}

			if(changedFlags[1]) {
				if(getEmail()==null)
					statement.setNull(i++,Types.VARCHAR);
				else {
					if(getEmail().length()>70)
       					throw new DataException("INVALID_LENGTH","e_mail");

					statement.setObject(i++,getEmail(),Types.VARCHAR);
				}
			}

			if(changedFlags[2]) {
				if(getMailDate()==null)
					statement.setNull(i++,Types.TIMESTAMP);
				else 
					statement.setObject(i++,getMailDate(),Types.TIMESTAMP);
			}

			if(changedFlags[3]) {
				if(getMailKey()==null)
					statement.setNull(i++,Types.CHAR);
				else {
					if(getMailKey().length()>10)
       					throw new DataException("INVALID_LENGTH","mailkey");

					statement.setObject(i++,getMailKey(),Types.CHAR);
				}
			}
			
				// The WHERE values come from the current key, after the changed columns, and i
				// keeps counting from where those stopped.
				if(getElemkey()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","elemkey");

				if(getElemkey().length()>10)
      				throw new DataException("INVALID_LENGTH","elemkey");

                statement.setObject(i++,getElemkey(),Types.CHAR);

				if(getName()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","name");

				if(getName().length()>40)
      				throw new DataException("INVALID_LENGTH","name");

                statement.setObject(i++,getName(),Types.VARCHAR);

				if(getFirstname()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","firstname");

				if(getFirstname().length()>30)
      				throw new DataException("INVALID_LENGTH","firstname");

                statement.setObject(i++,getFirstname(),Types.VARCHAR);

				if(getTyp()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","typ");

				if(getTyp().length()>1)
       				throw new DataException("INVALID_LENGTH","typ");

                statement.setObject(i++,getTyp(),Types.CHAR);

			// execute stmt
			rows = statement.executeUpdate();
			// Unlike add, there is no close before throwing; the finally block closes the
			// statement.
			if(rows == 0)
				throw new DataException("METHOD_AFFCTD_NOROWS");
			if(rows > 1)
				throw new DataException("METHOD_AFFCTD_MULTROWS");

		} catch (SQLException se) {
			throw new DataException("ERROR_IN_METHOD","update() ",se);
		} finally {
			// A close failure here is rethrown, and in Java an exception thrown from finally
			// replaces any exception already leaving the try block.
			try { if(statement != null) statement.close(); }
			catch (SQLException se) {
				throw new DataException("ERROR_IN_METHOD","update() ",se);
			}
			statement=null;
			setBusy(false);
		}
		// clear changed flags
		setModified(false);

		events.fireDone("update()",null);
	}

	/**
	 * Binds newKey's parts first, then the flagged columns, then the current key. With only titre
	 * flagged, newKey takes 1 to 4, titre 5 and the current key 6 to 9. On success the object
	 * adopts newKey.
	 */
	public void updateByKey(AuthorKey newKey) throws DataException {
		int rows;
		int i;

		if(!isRemote() && canDelegate()) {
			delegate("update(dataId)",
				new Object[] {newKey});
			return;
		}

		try {
			if(getConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");

			// Checked after the connection, so a missing connection is reported ahead of a null
			// key.
			if(newKey==null)
        				throw new DataException("CANT_SET_DATAID_NULL");

			// As in update, a modified key means every non-key column is written.
			if(dataId.isModified())
				markAllChanged();

			statement = getConnection().getConnection().prepareStatement(
				tableMeta.buildUpdateByKey(getTableName(),changedFlags)
				);

				i = 1;
				if(newKey.getElemkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE","elemkey");

				if(newKey.getElemkey().length()>10)
       				throw new DataException("INVALID_LENGTH","elemkey");

				statement.setObject(i++,newKey.getElemkey(),Types.CHAR);
				if(newKey.getName() == null)
					throw new DataException("COLUMN_NOT_NULLABLE","name");

				if(newKey.getName().length()>40)
       				throw new DataException("INVALID_LENGTH","name");

				statement.setObject(i++,newKey.getName(),Types.VARCHAR);
				if(newKey.getFirstname() == null)
					throw new DataException("COLUMN_NOT_NULLABLE","firstname");

				if(newKey.getFirstname().length()>30)
       				throw new DataException("INVALID_LENGTH","firstname");

				statement.setObject(i++,newKey.getFirstname(),Types.VARCHAR);
				if(newKey.getTyp() == null)
					throw new DataException("COLUMN_NOT_NULLABLE","typ");

				if(newKey.getTyp().length()>1)
       				throw new DataException("INVALID_LENGTH","typ");

				statement.setObject(i++,newKey.getTyp(),Types.CHAR);

			// load changed columns only
			if(changedFlags[0]) {
				if(getTitre()==null)
					statement.setNull(i++,Types.VARCHAR);
				else {
					if(getTitre().length()>40)
       					throw new DataException("INVALID_LENGTH","titre");

					statement.setObject(i++,getTitre(),Types.VARCHAR);
				}
			}

			if(changedFlags[1]) {
				if(getEmail()==null)
					statement.setNull(i++,Types.VARCHAR);
				else {
					if(getEmail().length()>70)
       					throw new DataException("INVALID_LENGTH","e_mail");

					statement.setObject(i++,getEmail(),Types.VARCHAR);
				}
			}

			if(changedFlags[2]) {
				if(getMailDate()==null)
					statement.setNull(i++,Types.TIMESTAMP);
				else 
					statement.setObject(i++,getMailDate(),Types.TIMESTAMP);
			}

			if(changedFlags[3]) {
				if(getMailKey()==null)
					statement.setNull(i++,Types.CHAR);
				else {
					if(getMailKey().length()>10)
       					throw new DataException("INVALID_LENGTH","mailkey");

					statement.setObject(i++,getMailKey(),Types.CHAR);
				}
			}
			
				if(getElemkey()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","elemkey");

				if(getElemkey().length()>10)
      				throw new DataException("INVALID_LENGTH","elemkey");

                statement.setObject(i++,getElemkey(),Types.CHAR);

				if(getName()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","name");

				if(getName().length()>40)
      				throw new DataException("INVALID_LENGTH","name");

                statement.setObject(i++,getName(),Types.VARCHAR);

				if(getFirstname()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","firstname");

				if(getFirstname().length()>30)
      				throw new DataException("INVALID_LENGTH","firstname");

                statement.setObject(i++,getFirstname(),Types.VARCHAR);

				if(getTyp()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","typ");

				if(getTyp().length()>1)
       				throw new DataException("INVALID_LENGTH","typ");

                statement.setObject(i++,getTyp(),Types.CHAR);

			// execute stmt
			rows = statement.executeUpdate();
			if(rows == 0)
				throw new DataException("METHOD_AFFCTD_NOROWS");
			if(rows > 1)
				throw new DataException("METHOD_AFFCTD_MULTROWS");

			// setDataId marks everything modified, but only after the row count is confirmed; the
			// later setModified(false) then clears those marks.
			setDataId(newKey);
			
		} catch (SQLException se) {
			throw new DataException("ERROR_IN_METHOD","update(dataId) ",se);
		} finally {
			try { if(statement != null) statement.close(); }
			catch (SQLException se) {
				throw new DataException("ERROR_IN_METHOD","update(dataId) ",se);
			}
			statement=null;
			setBusy(false);
		}

		// Clears flags set both by earlier edits and by setDataId, so the record ends up clean
		// under its new key.
		setModified(false);

		events.fireDone("update(dataId)",null);
	}

	/**
	 * Writes all four non-key columns without looking at changedFlags or isModified, so it runs
	 * even with no pending changes.
	 */
	public void updateAll() throws DataException {
		int rows;

		if(!isRemote() && canDelegate()) {
			delegate("updateAll()",new Object[0]);
			return;
		}

		try {
			if(getConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");

            // PK: elemkey,name,firstname,typ
			statement = getConnection().getConnection().prepareStatement(
				new StringBuffer("UPDATE ")
					.append(getTableName())
					.append("\"AUTHOR\" SET ")
					.append("                   \"TITRE\" = ?, ")
					.append("                   \"E_MAIL\" = ?, ")
					.append("                   \"MAILDATE\" = ?, ")
					.append("                   \"MAILKEY\" = ?")
					
	                		.append("         WHERE ")
                    			.append("             \"ELEMKEY\" = ? AND ")
                    			.append("             \"NAME\" = ? AND ")
                    			.append("             \"FIRSTNAME\" = ? AND ")
                    			.append("             \"TYP\" = ? ")
					.toString()
				);

			// load params
				if(getTitre()==null)
					statement.setNull(1,Types.VARCHAR);
				else {
					// Each SET value sits at a fixed position from 1 to 4, with the same width
					// limits as add.
					if(getTitre().length()>40)
       					throw new DataException("INVALID_LENGTH","titre");

					statement.setObject(1,getTitre(),Types.VARCHAR);
				}
				if(getEmail()==null)
					statement.setNull(2,Types.VARCHAR);
				else {
					if(getEmail().length()>70)
       					throw new DataException("INVALID_LENGTH","e_mail");

					statement.setObject(2,getEmail(),Types.VARCHAR);
				}
				if(getMailDate()==null)
					statement.setNull(3,Types.TIMESTAMP);
				else 
					statement.setObject(3,getMailDate(),Types.TIMESTAMP);

				if(getMailKey()==null)
					statement.setNull(4,Types.CHAR);
				else {
					if(getMailKey().length()>10)
       					throw new DataException("INVALID_LENGTH","mailkey");

					statement.setObject(4,getMailKey(),Types.CHAR);
				}
			
				// Key values fill positions 5 to 8 in the WHERE clause, after the four SET values.
				if(getElemkey()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","elemkey");

				if(getElemkey().length()>10)
      				throw new DataException("INVALID_LENGTH","elemkey");

                statement.setObject(5,getElemkey(),Types.CHAR);

				if(getName()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","name");

				if(getName().length()>40)
      				throw new DataException("INVALID_LENGTH","name");

                statement.setObject(6,getName(),Types.VARCHAR);

				if(getFirstname()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","firstname");

				if(getFirstname().length()>30)
      				throw new DataException("INVALID_LENGTH","firstname");

                statement.setObject(7,getFirstname(),Types.VARCHAR);

				if(getTyp()==null)
                    throw new DataException("COLUMN_NOT_NULLABLE","typ");

				if(getTyp().length()>1)
       				throw new DataException("INVALID_LENGTH","typ");

                statement.setObject(8,getTyp(),Types.CHAR);


			// execute stmt
			rows = statement.executeUpdate();
			// Exactly one row must match the key; otherwise the closed statement is followed by a
			// distinct error.
			if(rows == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if(rows > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();

		} catch (SQLException se) {
			throw new DataException("ERROR_IN_METHOD","updateAll() ",se);
		} finally {
			try { if(statement != null) statement.close(); }
			catch (SQLException ignore) { }
			statement=null;
			setBusy(false);
		}

		// clear changed flags
		setModified(false);

		// As in the other write methods, flags clear and the event fires only after a successful
		// update.
		events.fireDone("updateAll()", null);
	}

} // end Author.java
