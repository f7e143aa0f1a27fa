/*
 * Maps one row of the "prgname" table, keyed by configname and extension, to an editable record
 * that can insert, read, update and delete that row over JDBC. The two key values live in a
 * separate ProgramConfigData object, and the three data columns directoryname, filename and nicon
 * are fields here. The public setters mark entries in changedFlags and the record as changed, and
 * update() and updateRecord() write only the flagged columns. Each database method checks the
 * connection, validates non-null columns and maximum lengths, and binds parameters in placeholder
 * order. It then requires exactly one affected or found row and finally closes the statement. Only
 * on success does it clear the change state through setChanged(false) and notify eventSink. When
 * the record is remote and not local, each of these methods hands its call to invokeRemote under
 * the same name that invokeMethod dispatches on.
 */
package app.taldevo;

import app.common.DbState;

import d.BaseRecord;
import d.DataObject;
import d.DataHelper;
import d.DbConnection;
import d.DataException;
import d.EventSink;
import d.SQLTemplate;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Extends d.BaseRecord, which supplies the statement, eventSink, changeNotifier and notifying
 * members used below, and implements Cloneable through its own clone() that builds a new instance
 * rather than calling super.clone().
 */
public class ProgramConfig extends d.BaseRecord implements Cloneable,Serializable  {

    // Connection shared by all instances
    private static DbConnection defaultConnection;

    // Schema prefix
    private static String schemaPrefix = "dbo.";

    /**
     * Holds the two key columns; it is never null, because the constructor creates an empty one
     * when given null and setDataId rejects null.
     */
    private ProgramConfigData dataId;
    
    /**
     * Describes table prgname with its key columns configname and extension and its data columns
     * directoryname, filename and nicon; update() and updateRecord() get their SQL from it, and
     * changedFlags indexes the data columns in this same order.
     */
    static SQLTemplate sqlTemplate = new SQLTemplate("prgname",
        new String[] {"configname", "extension"},
        new String[] {"directoryname", "filename", "nicon"},
        new String[] {"configname", "extension"}, null);

    // Binds the key data to this record
    private transient DataHelper dataIdBinder;
    
    /**
     * Delegates to the full constructor with no key data and no connection, so a fresh empty
     * ProgramConfigData is used and getConnection() later falls back to the static or default
     * connection.
     */
    public ProgramConfig() {
        this(null, null);
    }
    
    public ProgramConfig(DbConnection conn) {
        this(null, conn);
    }
    
    public ProgramConfig(ProgramConfigData did) {
        this(did, null);
    }
    
    /**
     * The connection goes to the base class as the instance connection that getConnection() tries
     * first; the binder is created last so that it ties whichever dataId was chosen to this
     * record.
     */
    public ProgramConfig(ProgramConfigData did, DbConnection inst) {
        super(inst);
        if (did == null) {
            dataId = new ProgramConfigData();
        }
        else {
            dataId = did;
        }
        // bind data fields to record instance
        dataIdBinder = new d.DataHelper(dataId, this);
    }
    
    /**
     * Maps the method names that the remote branches pass to invokeRemote back onto the local
     * calls; an unknown name does nothing, and "update(dataId)" expects args[0] to be a
     * ProgramConfigData.
     */
    public void invokeMethod(String method, Object[] args) throws Exception {
        if (method.equals("retrieve()")) {
            this.retrieve();
        }
        else if (method.equals("add()")) {
            this.add();
        }
        else if (method.equals("delete()")) {
            this.delete();
        }
        else if (method.equals("updateAll()")) {
            this.updateAll();
        }
        else if (method.equals("update(dataId)")) {
            this.updateRecord((ProgramConfigData)args[0]);
        }
        else if (method.equals("update()")) {
            this.update();
        }
    }
    
    protected EventSink getListener() {
        return eventSink;
    }
    
    /**
     * Like getConnection() but without the instance connection: the static connection if one was
     * set, otherwise DbConnection.getDefault().
     */
    protected static DbConnection getDefaultConnection() {
        if (defaultConnection != null)
            return defaultConnection;
        else 
            return DbConnection.getDefault();
    }
    
    protected void setUpdating(boolean isUpdating) {
        super.setUpdating(isUpdating);
    }
    
    // bean class contents, create and set all fields
    
    private String        directoryname = null;
    /**
     * The data columns start as null, null and 0; add() rejects a null filename, so it must be set
     * before an insert.
     */
    private String        filename    = null;
    private short         nicon       = 0;
    
    // Key fields are kept in dataId
    
    void setConfigname(String _Configname) {
        // Writes the key straight into dataId without setting changedFlags or firing a change
        // here; setConfignameValue is the public route to the same object.
        dataId.setConfigname(_Configname);
    }
    
    void assignDirectoryname(String _Directoryname) {
        // The assign methods are used when loading from the database: they store the value and
        // fire a change only while notifying is set, but unlike the public setters they never
        // touch changedFlags or call setChanged.
        if (notifying) {
            String oldDirectoryname = directoryname;
            directoryname = _Directoryname;
            changeNotifier.fireChange("directoryname", oldDirectoryname, _Directoryname);
        }
        else 
            directoryname = _Directoryname;
    }
    
    void setExtension(String _Extension) {
        dataId.setExtension(_Extension);
    }
    
    void assignFilename(String _Filename) {
        if (notifying) {
            String oldFilename = filename;
            filename = _Filename;
            changeNotifier.fireChange("filename", oldFilename, _Filename);
        }
        else 
            filename = _Filename;
    }
    
    /**
     * Short values are boxed for the change event; retrieve() uses this to load nicon.
     */
    void assignNicon(short _Nicon) {
        if (notifying) {
            short oldNicon = nicon;
            nicon = _Nicon;
            changeNotifier.fireChange("nicon", new Short(oldNicon), new Short(_Nicon));
        }
        else 
            nicon = _Nicon;
    }
    
    /**
     * Execute an SQL<code>INSERT</code>.
     *
     * @exception d.DataException
     */
    public void add() throws DataException {
        
        // A record that is remote and not local does no JDBC work here; the call is forwarded by
        // name and this method returns at once, without the setChanged(false) or notifyDone at its
        // end.
        if ( ! isLocal() && isRemote() ) {
            invokeRemote("add()", new Object[] {});
            return;
        }
        try {
            
            // DataException uses message keys such as NO_CONNECT_EXIST rather than text; a missing
            // connection is reported before any statement is prepared.
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            // The table name is the schema prefix from getTableName() followed by the quoted
            // "prgname"; parameters 1 to 5 are configname, extension, directoryname, filename and
            // nicon, in that order.
            statement = getConnection().getJdbcConnection().prepareStatement(
                "INSERT INTO " + getTableName() + "\"prgname\" (" + "                   \"configname\"," + "                   \"extension\"," + "                   \"directoryname\"," + "                   \"filename\"," + "                   \"nicon\" )" + "           VALUES (?," + "                   ?," + "                   ?," + "                   ?," + "                   ?) "
                );

            // Key columns must be non-null and at most 20 (configname) or 10 (extension)
            // characters, counted with String.length(); a violation throws before the insert runs
            // and the finally block still closes the statement.
            if (getConfigname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "configname");
            }
            else {
                
                if (getConfigname().length() > 20) {
                    throw new DataException("INVALID_LENGTH", "configname");
                }                
                statement.setObject(1, getConfigname(), Types.CHAR);
            }
            
            if (getExtension() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "extension");
            }
            else {
                
                if (getExtension().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "extension");
                }                
                statement.setObject(2, getExtension(), Types.CHAR);
            }
            
            // directoryname is the only nullable column, so a null is bound as an SQL NULL of type
            // VARCHAR instead of being rejected.
            if (getDirectoryname() == null) {
                statement.setNull(3, Types.VARCHAR);
            }
            else {
                
                if (getDirectoryname().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "directoryname");
                }                
                statement.setObject(3, getDirectoryname(), Types.VARCHAR);
            }
            
            if (getFilename() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "filename");
            }
            else {
                
                if (getFilename().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "filename");
                }                
                statement.setObject(4, getFilename(), Types.VARCHAR);
            }
            
            // nicon is a short but is widened to an Integer and bound as INTEGER, so every short
            // value from -32768 to 32767 fits.
            statement.setObject(5, new Integer(getNicon()), Types.INTEGER);
            
            // An INSERT is expected to affect exactly one row; zero or more than one becomes a
            // DataException, and the change state stays set because setChanged(false) comes only
            // after the finally block.
            int nrows = statement.executeUpdate();
            if (nrows == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (nrows > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            
            
            statement.close();
            
        }
        catch (SQLException except) {
            // Any JDBC failure during prepare, bind or execute is wrapped with the method name so
            // the caller sees only DataException.
            throw new DataException("ERROR_IN_METHOD", "add() ", except);
        }
        finally {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException sqlex) {
                // close errors are ignored here
            }
            statement = null;
            // Runs on success and failure alike: the statement field is reset to null and the
            // updating flag is cleared.
            setUpdating(false);
        }
        // if we return from try, when add() called succeeded
        setChanged(false);
        // Reached only when the try block completed: the key and column change flags are cleared
        // first, then listeners learn the insert finished.
        eventSink.notifyDone("add()", null);
    }
    
    /*
     * clone method
     *
     * @return object
     */
    public Object clone() {
        // The key data is cloned and the instance connection shared; the column values are copied,
        // while changedFlags starts as a fresh all-false array from the field initializer.
        ProgramConfig clone = new ProgramConfig((ProgramConfigData)dataId.clone(), getInstanceConnection());
        clone.directoryname = directoryname;
        clone.filename = filename;
        clone.nicon = nicon;
        return clone;
    }

    /**
     * Delete this object from SQL<code>object</code> where
     * SQL<code>Key</code> = <code>obj.Key</code>.
     *
     * @exception d.DataException
     */
    public void delete() throws DataException {
        
        // Deletes by the two key columns only, with the same remote forwarding, validation and
        // single-row rule as add().
        if ( ! isLocal() && isRemote() ) {
            invokeRemote("delete()", new Object[] {});
            return;
        }
        try {
            
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            
            statement = getConnection().getJdbcConnection().prepareStatement(
                "DELETE FROM " + getTableName() + "\"prgname\" WHERE " + "             \"configname\" = ? AND " + "             \"extension\" = ? "
                );
            
            if (getConfigname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "configname");
            }
            else {
                
                if (getConfigname().length() > 20) {
                    throw new DataException("INVALID_LENGTH", "configname");
                }                
                statement.setObject(1, getConfigname(), Types.CHAR);
            }
            
            if (getExtension() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "extension");
            }
            else {
                
                if (getExtension().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "extension");
                }                
                statement.setObject(2, getExtension(), Types.CHAR);
            }
            
            // Zero rows means no row had this key, and more than one means the key did not
            // identify a single row; both throw.
            int nrows = statement.executeUpdate();
            if (nrows == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (nrows > 1){
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            
            
            statement.close();
            
        }
        catch (SQLException except) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", except);
        }
        finally {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException sqlex) {
                // close errors are ignored here
            }
            statement = null;
            setUpdating(false);
        }
        // if we return from try, when delete() called succeeded
        
        setChanged(false);
        eventSink.notifyDone("delete()", null);
    }
    
    /**
     * Compare two ProgramConfig objects, return true if equal.
     */
    public boolean equals(Object that) {
        // Equality covers the key data (through ProgramConfigData.equals) and all three data
        // columns; anything that is not a ProgramConfig, including null, is unequal.
        if ( ! (that instanceof ProgramConfig) ) {
            return false;
        }
        
        ProgramConfig obj = (ProgramConfig) that;
        
        /* Compare the object's primary key data */
        if ( ! dataId.equals(obj.dataId) ) {
            return false;
        }
        
        /* Compare a 'String' column, column 'directoryname' */
        if (directoryname != obj.directoryname) {
            // Reached only when the references differ: if exactly one side is null they are
            // unequal, and otherwise the strings are compared by value.
            if ( ((directoryname == null) || (obj.directoryname == null))) {
                return false;
            }
            
            if (!directoryname.equals(obj.directoryname)) {
                return false;
            }
        }
        
        /* Compare a 'not null' 'String' column, column 'filename' */
        if (filename != obj.filename) {
            if ( ((filename == null) || (obj.filename == null))) {
                return false;
            }
            
            if (!filename.equals(obj.filename)) {
                return false;
            }
        }
        
        /* Compare a 'short' column, column 'nicon' */
        if (nicon != obj.nicon) {
            // nicon is a primitive and is compared directly.
            return false;
        }
        
        return true;
    }
    
    /**
     * Column order is configname, extension, directoryname, filename, nicon; nicon is boxed as a
     * Short here, not as the Integer used for binding.
     */
    public Object[] toObjectArray() {
        return new Object[] {getConfigname(), getExtension(),
                                 getDirectoryname(),
                                 getFilename(),
                                 new Short(getNicon())};
    }
    
    public String[] toStringArray() {
        return new String[] {getConfigname(), getExtension(),
                                 getDirectoryname(),
                                 getFilename(),
                                 String.valueOf(getNicon())};
    }
    
    public String getConfigname() {
        return dataId.getConfigname();
    }
    
    /**
     * Picks the first non-null of the instance connection, the static connection from
     * setDefaultConnection, and DbConnection.getDefault(); add() and the other methods still throw
     * NO_CONNECT_EXIST if this comes back null.
     */
    public DbConnection getConnection() {
        if (getInstanceConnection() != null)
            return getInstanceConnection();
        else if (getStaticConnection() != null)
            return getStaticConnection();
        else
            return DbConnection.getDefault();
    }
    
    public ProgramConfigData getDataId() {
        return dataId;
    }

    /**
     * Returns only what setDefaultConnection stored, which may be null, without the fallback used
     * by getDefaultConnection().
     */
    public static DbConnection getStaticConnection() {
        return defaultConnection;
    }
    
    /**
     * @returns text data from SQL<code>directoryname</code>, column
     */
    public String getDirectoryname() {
        return directoryname;
    }
    
    public String getExtension() {
        return dataId.getExtension();
    }
    
    /**
     * @returns text data from SQL<code>filename</code>, column
     */
    public String getFilename() {
        return filename;
    }
    
    public short getNicon() {
        return nicon;
    }
    
    public DataObject asDataRecord() {
        return dataId;
    }
    
    /**
     * Returns only the schema prefix from DbState; the callers append "\"prgname\"" themselves, so
     * a prefix of dbo. yields dbo."prgname" in the SQL.
     */
    public static String getTableName() {
        return DbState.getSchemaPrefix();
    }
    
    public boolean isUpdatable() {
        return true;
    }
    
    /**
     * Returns true if this table is readonly. 
     */
    public boolean isReadOnly() {
        return false;
    }
    
    public boolean isAddAllowed() {
        return true;
    }
    
    /**
     * Returns true if this table is deleteable. 
     */
    public boolean isDeleteAllowed() {
        return false;
    }
    
    /**
     * Returns true if this table is retrievable. 
     */
    public boolean isRetrieveAllowed() {
        return false;
    }
    
    /**
     * A record counts as modified if the base state reports it or if either key field in dataId
     * changed.
     */
    public boolean isModified() {
        return super.isModified() || dataId.isModified();
    }
    
    public boolean isNew() {
        return false;
    }
    
    public boolean isTransient() {
        return false;
    }

	/**
	 * Execute an SQL<code>SELECT</code>.
	 *
	 * @exception d.DataException
	 */
	public void retrieve() throws DataException {
		// Loads the three data columns for the current key; the statement field is shared with the
		// other database methods on this instance.
		if ( ! isLocal() && isRemote() ) {
			invokeRemote("retrieve()", new Object[] {});
			return;
		}
		try {
			if (getConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");

			statement = getConnection().getJdbcConnection().prepareStatement(
				"SELECT              \"directoryname\"," +
				"             \"filename\"," +
				"             \"nicon\"" +
				"         FROM " + getTableName() + "\"prgname\" WHERE " +
				"             \"configname\" = ? AND " +
				"             \"extension\" = ? "
				);

			if (getConfigname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "configname");
			} else {
				if (getConfigname().length() > 20) {
					throw new DataException("INVALID_LENGTH", "configname");
				} 
				statement.setObject(1, getConfigname(), Types.CHAR);
			}

			if (getExtension() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "extension");
			} else {
				if (getExtension().length() > 10) {
					throw new DataException("INVALID_LENGTH", "extension");
				} 
				statement.setObject(2, getExtension(), Types.CHAR);
			}

			ResultSet set = statement.executeQuery();
			// No matching row throws METHOD_NO_RESULTS; only the first row is read if more than
			// one matches.
			if (set.next() == false) {
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			// assign data to object fields from result set
			assignDirectoryname(set.getString(1));
			// getString already returns null for SQL NULL, so the wasNull check only reassigns
			// null to the same field.
			if (set.wasNull())
            	assignDirectoryname(null);
			assignFilename(set.getString(2));
			if (set.wasNull())
            	assignFilename(null);
			// getShort returns 0 for an SQL NULL, and nothing separates that case from a stored 0.
			assignNicon(set.getShort(3));
			set.close();
			statement.close();

		} catch (SQLException except) {
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", except);
		} finally {
			// Closing the statement also closes any result set it produced.
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException sqlex) {
				// close errors are ignored here
			}
			statement = null;
			setUpdating(false);
		}
		// if we return from try, when retrieve() called succeeded
		setChanged(false);
		// The loaded values become the unchanged baseline, and listeners get notifyRetrieved
		// rather than notifyDone.
		eventSink.notifyRetrieved("retrieve()", null);
	}
    
    /**
     * Marks every non-key column as changed.
     */
    void clearChanged() {
        // Setting every flag makes update() and updateRecord() bind all three data columns; both
        // call this when a key field has changed.
        for (int i = 0; i < changedFlags.length; i++)
            changedFlags[i] = true;
    }
    
    public void setExtensionValue(String _Extension) {
        dataId.setExtensionValue(_Extension);
    }
    
    public void setDataId(ProgramConfigData value) throws DataException {
        // A null replacement key is refused before anything is swapped, so dataId stays non-null.
        if (value == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
        }
        ProgramConfigData old = this.dataId;
        
        this.dataId = value;

        // The binder is pointed at the new key object so it stays tied to this record, and then
        // the whole record is marked changed.
        dataIdBinder.bindData(dataId);
        setChanged(true);
        
        // Set all of the key values to true
        for(int i=0;i<dataId.fieldChanged.length;i++) {
            // Every key field is marked changed, so dataId.isModified() is true until the next
            // setChanged(false).
            dataId.fieldChanged[i] = true;
        }
        // notify listeners of this change
        
        fireChange("dataId", old, value);
        // Listeners get one event for the whole key object and one for each key column, each
        // carrying the old and the new value.
        fireChange("configname", old.getConfigname(), value.getConfigname());
        fireChange("extension", old.getExtension(), value.getExtension());
    }
    
    /**
     * Sets the connection shared by all instances.
     */
    public static void setDefaultConnection(DbConnection con) {
        defaultConnection = con;
    }
    
    /**
     * Set SQL<code>VARCHAR</code>, column <code>prgname.directoryname</code>
     * to a new value.
     */
    public void setDirectoryname(String _Directoryname) {
        String old = directoryname;
        // Index 0 is directoryname; setting it ensures the next update() or updateRecord() binds
        // this column.
        changedFlags[0] = true;
        this.directoryname = _Directoryname;

        setChanged(true);
        changeNotifier.fireChange("directoryname", old, _Directoryname);
    }
    
    public void setConfignameValue(String _Configname) {
        dataId.setConfignameValue(_Configname);
    }
    
    /**
     * Set SQL<code>VARCHAR</code>, column <code>prgname.filename</code>
     * to a new value.
     */
    public void setFilename(String _Filename) {
        String old = filename;
        changedFlags[1] = true;
        this.filename = _Filename;

        setChanged(true);
        changeNotifier.fireChange("filename", old, _Filename);
    }
    
    public void setChanged(boolean b) {
        // Clearing also resets the key change flags in dataId and every column flag; setting to
        // true leaves the flags alone and only updates the base state.
        if (b == false) {
            dataId.setChanged(false);
            for(int i=0;i<changedFlags.length;i++)
                changedFlags[i] = false;
        }
        super.setChanged(b);
    }
    
    /**
     * Set column <code>prgname.nicon</code>
     * to a new value.
     */
    public void setNicon(short _Nicon) {
        short old = nicon;
        changedFlags[2] = true;
        nicon = _Nicon;

        setChanged(true);
        changeNotifier.fireChange("nicon", new Short(old), new Short(_Nicon));
    }

    public void setDataRecord(DataObject record) throws DataException {
        // The cast throws ClassCastException for any DataObject that is not a ProgramConfigData; a
        // null is passed on to setDataId, which rejects it.
        setDataId((ProgramConfigData) record);
    }

	public static void setSchemaPrefix(String prefixName) {
		// Normalises the prefix so that a non-empty one ends in a dot: null becomes "", "" stays
		// "", "dbo" becomes "dbo." and "dbo." is kept as is.
		if (prefixName == null)
			schemaPrefix = "";
		else if (prefixName.equals(""))
			schemaPrefix = prefixName;
		else if (! prefixName.endsWith("."))
			schemaPrefix = prefixName +".";
		else
			schemaPrefix = prefixName;
	}

	/**
	 * Returns string representation of objects fields, using a separator string
	 *
	 *@returns String
	 */
	public String toString() {
		return toDelimitedString(".");
	}

	/**
	 * Returns string representation of objects fields, using a separator string
	 *
	 *@returns String
	 */
	public String toDelimitedString(String separator) {
		// Joins all five columns in toObjectArray order; a null prints as "null", so key main,
		// extension cfg, no directory, file a.exe and nicon 3 give "main.cfg.null.a.exe.3" with
		// the default dot separator.
		return getConfigname()+separator+getExtension()+separator+getDirectoryname()+separator+getFilename()+separator+getNicon();
	}

    /**
     * Execute an SQL<code>UPDATE <strong>not indexed</strong></code>.
     *
     * @exception d.DataException
     */
    public void update() throws DataException {
        
        // The remote call passes null as its argument array, while the other forwarding methods
        // pass an empty array.
        if ( ! isLocal() && isRemote() ) {
            invokeRemote("update()", null);
            return;
        }
        
        try {
            
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            
            // Nothing to write is reported as an error rather than silently skipped.
            if (!isModified())
                throw new DataException("NO_CHANGES_MADE");
            
            // When a key field has changed, every data column is forced into the statement, not
            // just the ones the setters flagged.
            if (dataId.isModified())
                clearChanged();
            
            // The statement text depends on changedFlags, so the bindings below must follow the
            // same order: flagged data columns in index order, then configname, then extension.
            statement = getConnection().getJdbcConnection().prepareStatement(
                sqlTemplate.buildUpdateSql(getTableName(), changedFlags)
                );
            
            // index advances only for bound parameters; with only filename and nicon flagged,
            // filename is 1, nicon 2, configname 3 and extension 4.
            int index = 1;
            
            if (changedFlags[0]) {
                if (getDirectoryname() == null) {
                    statement.setNull(index++, Types.VARCHAR);
                }
                else {
                    if (getDirectoryname().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "directoryname");
                    }
                    
                    statement.setObject(index++, getDirectoryname(), Types.VARCHAR);
                }
            }
            if (changedFlags[1]) {
                if (getFilename() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "filename");
                }
                else {
                    if (getFilename().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "filename");
                    }
                    
                    statement.setObject(index++, getFilename(), Types.VARCHAR);
                }
            }
            if (changedFlags[2]) {
                statement.setObject(index++, new Integer(getNicon()), Types.INTEGER);
            }
            // The key columns fill the last two parameters and are checked for null and length
            // like in add().
            if (getConfigname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "configname");
            }
            else {
                if (getConfigname().length() > 20) {
                    throw new DataException("INVALID_LENGTH", "configname");
                }
                
                statement.setObject(index++, getConfigname(), Types.CHAR);
            }
            if (getExtension() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "extension");
            }
            else {
                if (getExtension().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "extension");
                }
                
                statement.setObject(index++, getExtension(), Types.CHAR);
            }
            // Unlike add(), these error paths leave closing to the finally block, whose close
            // failure is rethrown.
            int nrows = statement.executeUpdate();
            if (nrows == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (nrows > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
        }
        catch (SQLException except) {
            throw new DataException("ERROR_IN_METHOD", "update() ", except);
        }
        finally {
            // The statement is closed here on every path. A close
            // failure is rethrown as a DataException.
            try {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException sqlex) {
                throw new DataException("ERROR_IN_METHOD", "update() ", sqlex);
            }
            statement = null;
            setUpdating(false);
        }
        // if we return from try, when update() called succeeded
        setChanged(false);
        eventSink.notifyDone("update()", null);
    }
    
    /**
     * One flag per data column: 0 directoryname, 1 filename, 2 nicon. The public setters set them,
     * clearChanged sets all of them, and setChanged(false) clears them.
     */
    boolean[] changedFlags = new boolean[] {false, false, false};

    /**
     * Execute an SQL<code>UPDATE</code>.
     *
     * @exception d.DataException
     */
    public void updateRecord(ProgramConfigData value) throws DataException {
        
        // Forwarded as "update(dataId)" with the new key, which invokeMethod casts back and passes
        // to updateRecord.
        if ( ! isLocal() && isRemote() ) {
            invokeRemote("update(dataId)", new Object[] {value});
            return;
        }
        
        try {
            
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            
            // The null check comes after the connection check, so a missing connection is reported
            // first.
            if (value == null) {
                throw new DataException("CANT_SET_DATAID_NULL");
            }
            // A pending key change forces all data columns in, as in update(); unlike update(),
            // there is no NO_CHANGES_MADE check.
            if (dataId.isModified())
                clearChanged();
            
            statement = getConnection().getJdbcConnection().prepareStatement(
                sqlTemplate.buildUpdateRecordSql(getTableName(), changedFlags)
                );
            
            int index = 1;
            
            // The new key values from the argument are bound first and validated like the current
            // key.
            ProgramConfigData outer = value;
            
            if (outer.getConfigname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "configname");
            }
            else {                
                if (outer.getConfigname().length() > 20) {
                    throw new DataException("INVALID_LENGTH", "configname");
                }
                
                statement.setObject(index++, outer.getConfigname(), Types.CHAR);
            }
            
            if (outer.getExtension() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "extension");
            }
            else {                
                if (outer.getExtension().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "extension");
                }
                
                statement.setObject(index++, outer.getExtension(), Types.CHAR);
            }
            
            // The flagged data columns follow the new key; with all three flagged, the parameters
            // run new configname 1, new extension 2, directoryname 3, filename 4, nicon 5, current
            // configname 6 and current extension 7.
            if (changedFlags[0]) {
                if (getDirectoryname() == null) {
                    statement.setNull(index++, Types.VARCHAR);
                }
                else {
                    if (getDirectoryname().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "directoryname");
                    }
                    
                    statement.setObject(index++, getDirectoryname(), Types.VARCHAR);
                }
            }
            if (changedFlags[1]) {
                if (getFilename() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "filename");
                }
                else {
                    if (getFilename().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "filename");
                    }
                    
                    statement.setObject(index++, getFilename(), Types.VARCHAR);
                }
            }
            if (changedFlags[2]) {
                statement.setObject(index++, new Integer(getNicon()), Types.INTEGER);
            }
            // The current key from dataId fills the final parameters, so this identifies the row
            // as stored before the key change.
            if (getConfigname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "configname");
            }
            else {
                if (getConfigname().length() > 20) {
                    throw new DataException("INVALID_LENGTH", "configname");
                }
                
                statement.setObject(index++, getConfigname(), Types.CHAR);
            }
            if (getExtension() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "extension");
            }
            else {
                if (getExtension().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "extension");
                }
                
                statement.setObject(index++, getExtension(), Types.CHAR);
            }
            int nrows = statement.executeUpdate();
            if (nrows == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (nrows > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            // Once exactly one row was written, the record adopts the new key; setDataId marks
            // everything changed, but the setChanged(false) after the finally block clears that
            // again.
            setDataId(value);
        }
        catch (SQLException except) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", except);
        }
        finally {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException sqlex) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqlex);
            }
            statement = null;
            setUpdating(false);
        }
        // if we return from try, when update(dataId) called succeeded
        setChanged(false);
        eventSink.notifyDone("update(dataId)", null);
    }

    /**
     * Execute an SQL<code>UPDATE <strong>not indexed</strong></code>.
     *
     * @exception d.DataException
     */
    public void updateAll() throws DataException {
        // Writes every data column without looking at changedFlags or isModified, so it runs even
        // when nothing changed.
        if ( ! isLocal() && isRemote() ) {
            invokeRemote("updateAll()", new Object[] {});
            return;
        }
        
        try {
            
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // Fixed parameter order: directoryname 1, filename 2, nicon 3, then the key configname
            // 4 and extension 5.
            statement = getConnection().getJdbcConnection().prepareStatement(
                "UPDATE " + getTableName() + "\"prgname\" SET " +
                "                   \"directoryname\" = ?, " +
                "                   \"filename\" = ?, " +
                "                   \"nicon\" = ?" +
                "         WHERE " +
                "             \"configname\" = ? AND " +
                "             \"extension\" = ? "
                );
            if (getDirectoryname() == null) {
                statement.setNull(1, Types.VARCHAR);
            }
            else {
                if (getDirectoryname().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "directoryname");
                }
            	statement.setObject(1, getDirectoryname(), Types.VARCHAR);
            }
            if (getFilename() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "filename");
            }
            else {
                if (getFilename().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "filename");
                }
            	statement.setObject(2, getFilename(), Types.VARCHAR);
            }
            // The same short-to-INTEGER widening as in add().
            statement.setObject(3, new Integer(getNicon()), Types.INTEGER);

            if (getConfigname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "configname");
            }
            else {
                if (getConfigname().length() > 20) {
                    throw new DataException("INVALID_LENGTH", "configname");
                }
            	statement.setObject(4, getConfigname(), Types.CHAR);
            }
            if (getExtension() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "extension");
            }
            else {
                if (getExtension().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "extension");
                }
            	statement.setObject(5, getExtension(), Types.CHAR);
            }

            // One row must match the key; no row or several rows throw, and the change flags stay
            // set.
            int nrows = statement.executeUpdate();
            if (nrows == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (nrows > 1){
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }            
            statement.close();
            
        }
        catch (SQLException except) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", except);
        }
        finally {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException sqlex) {
                // close errors are ignored here
            }
            statement = null;
            setUpdating(false);
        }
        
        // if we return from try, when updateAll() called succeeded
        setChanged(false);
        // As in add(), listeners are told only after the finally block, so they never hear of a
        // failed update.
        eventSink.notifyDone("updateAll()", null);
    }	

}
