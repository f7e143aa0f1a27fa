/*
 * Maps one row of table TACCES, keyed by the PRIMKEY value held in a DataId, with two value
 * columns for the access key and the url. Each persistence method first hands the call to
 * executeRemotely when the record is not local and remote execution is enabled. Otherwise it
 * prepares a JDBC statement on getConnection(), validates and binds the values, runs it and
 * requires exactly one affected row; only then does it clear the change flags and fire an event.
 * Setters raise per-column flags in changed, which update() uses to choose the columns it writes.
 * The shared connection is static, so it applies to every instance.
 */
package access;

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

public class AccessRecord
    extends BaseRecord
    implements Cloneable, Serializable
{
    /**
     * Static, so one setSharedConnection call affects every AccessRecord; getConnection falls back
     * to it only when the record has no local connection.
     */
    private static DbConnection sharedConnection;
    /**
     * Normalized by setSchemaPrefix to be either empty or to end in a dot.
     */
    private static String schemaPrefix = "";
	private String accessKey = null;
	/**
	 * Never null after construction: the constructors substitute a fresh DataId for null, and
	 * setDataId rejects null.
	 */
	private DataId dataId;
	/** Transient data bound to the key object. */
	private transient DataHelper dataIdBinder;
	private String url = null;
    /**
     * One flag per value column, in the order of the value columns of tableDef: index 0 for
     * ACCKEY, index 1 for URLNM. update() and updateByDataId() write only the columns whose flag
     * is set, and setModified(false) clears them all.
     */
    boolean[] changed = {
		false,
		false
    };
    /**
     * Describes table TACCES with PRIMKEY as key column and ACCKEY, URLNM as value columns;
     * update() passes changed to it to build the UPDATE text, so the value-column order here must
     * stay aligned with the changed indexes and with the binding order in update().
     */
    static TableDefinition tableDef = new TableDefinition(
        "TACCES",
    	new String[] {"PRIMKEY"},
		new String[] {
	    	"ACCKEY",
	    	"URLNM"
		},
		new String[] {"PRIMKEY"},
		null);

    public AccessRecord()
    {
        this(null, null);
    }

    public AccessRecord(DbConnection connection)
    {
        this(null, connection);
    }

    public AccessRecord(DataId dataId)
    {
        this(dataId, null);
    }

    /**
     * All other constructors delegate here; a null dataId is replaced by an empty DataId so later
     * key access never meets null.
     */
    public AccessRecord(DataId dataId, DbConnection connection)
    {
        super(connection);
		if (dataId == null) {
			this.dataId = new DataId();
		} else {
			this.dataId = dataId;
		}
		// Ties the key object to this record; it is created here and rebound by setDataId whenever
		// the key object is replaced.
		dataIdBinder = new DataHelper(this.dataId, this);
    }

    /**
     * Dispatches on the same name strings that the persistence methods pass to executeRemotely;
     * for example "update(dataId)" calls updateByDataId with params[0] cast to DataId. Any other
     * name is ignored without error.
     */
    public void invoke(String methodName, Object params[]) throws Exception
    {
		if (methodName.equals("retrieve()")) {
	    	retrieve();
		} else if (methodName.equals("add()")) {
	    	add();
		} else if (methodName.equals("delete()")) {
	    	delete();
		} else if (methodName.equals("updateAll()")) {
	    	updateAll();
		} else if (methodName.equals("update(dataId)")) {
	    	updateByDataId((DataId)params[0]);
		} else if (methodName.equals("update()")) {
	    	update();
		}
	}

    protected EventSink getNotifier()
    {
        return eventSink;
    }

    /**
     * Unlike getConnection, this skips the local connection: the shared connection first, then the
     * default one.
     */
    protected static DbConnection connectionOrDefault()
    {
        DbConnection conn = null;
        if (sharedConnection != null) {
            conn = sharedConnection;
        } else {
            conn = DbConnection.getDefault();
        }
        return conn;
    }

   /* Load the accessKey value read from the database. */
    void loadAccessKey(String accessKey)
    {
        // Used when loading from the database: the change is recorded in changeLog only while
        // tracking is on, and unlike setAccessKey it neither sets a changed flag nor marks the
        // record modified.
        if (tracking) {
            String oldValue = this.accessKey;
            this.accessKey = accessKey;
            changeLog.recordChange("acckey", oldValue, accessKey);
        } else {
            this.accessKey = accessKey;
        }
    }

    /* Set the executing flag. */
    protected void setExecuting(boolean executing)
    {
        super.setExecuting(executing);
    }

   /* Load the primKey value of the dataId. */
    void loadPrimKey(String primKey)
    {
        // Delegates to the key object, so the primary key lives only in dataId, never in a field
        // of this record.
        dataId.loadPrimKey(primKey);
    }

   /* Load the url value read from the database. */
    void loadUrl(String url)
    {
        if (tracking) {
            String oldValue = this.url;
            this.url = url;
            changeLog.recordChange("urlnm", oldValue, url);
        } else {
            this.url = url;
        }
    }

    public void add() throws DataException
    {
        // When the record is not local and remote execution is enabled, the call goes to
        // executeRemotely under the name "add()", which invoke maps back to this method; no local
        // statement is built.
        if (isLocal() == false && isRemoteEnabled()) {
            executeRemotely("add()", new Object[] {
            });
            return;
        }
        try {
            // getConnection can return null only when the default connection is null, because it
            // tries the local, then the shared, then the default connection.
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            statement = getConnection().getJdbcConnection().prepareStatement(
                String.valueOf(String.valueOf((new StringBuffer("INSERT INTO ")).append(getDefaultSchema()).append("\"TACCES\" (").append("                   \"PRIMKEY\",").append("                   \"ACCKEY\",").append("                   \"URLNM\" )").append("           VALUES (?,").append("                   ?,").append("                   ?) ")))
            );
            // Validation runs after preparation but before execution; a DataException thrown here
            // bypasses the SQLException catch, and the finally block still closes the statement.
            // The primary key is required and at most 10 characters.
            if (getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            }
            if (getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            }
            // Keys are bound with JDBC type code 1 (CHAR) and the url with 12 (VARCHAR), as
            // defined in java.sql.Types.
            statement.setObject(1, getPrimKey(), 1);
            if (getAccessKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "acckey");
            }
            if (getAccessKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "acckey");
            }
            statement.setObject(2, getAccessKey(), 1);
            // The url is the only nullable column: null is bound with setNull, while a non-null
            // value must be at most 255 characters.
            if (getUrl() == null) {
                statement.setNull(3, 12);
            } else {
                if (getUrl().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "urlnm");
                }
                statement.setObject(3, getUrl(), 12);
            }
            // Exactly one inserted row counts as success; zero rows and more than one row raise
            // distinct errors, and the statement is closed before throwing.
            int affectedRows = statement.executeUpdate();
            if (affectedRows == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (affectedRows > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        }
        catch (SQLException e) {
            // Driver errors are wrapped in a DataException tagged with the method name; validation
            // errors thrown above pass through unwrapped.
            throw new DataException("ERROR_IN_METHOD", "add() ", e);
        }
        finally {
            // Runs on success and failure alike: the statement is closed, the field reset to null
            // so the next call starts fresh, and the executing flag cleared.
            try {
                if (statement != null) {
                    statement.close();
                }
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "add() ", e);
            }
            statement = null;
            setExecuting(false);
        }
        // Reached only when no exception escaped, so change flags are cleared and listeners
        // notified only after a confirmed single-row write.
        setModified(false);
        eventSink.fireEvent("add()", null);
    }

   /* Clone this object. */
    public Object clone()
    {
        // The copy shares the local connection and gets a cloned key and the two values; its
        // changed flags start all false, as a fresh array.
        AccessRecord clone = new AccessRecord((DataId)dataId.clone(), getLocalConnection());
        clone.accessKey = this.accessKey;
        clone.url = this.url;
        return clone;
    }

    public void delete() throws DataException
    {
        if (isLocal() == false && isRemoteEnabled()) {
            executeRemotely("delete()", new Object[] {
            });
            return;
        }
        try {
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // Deletes by primary key alone; the value columns are neither checked nor bound.
            statement = getConnection().getJdbcConnection().prepareStatement(
                String.valueOf(String.valueOf((new StringBuffer("DELETE FROM ")).append(getDefaultSchema()).append("\"TACCES\" WHERE ").append("             \"PRIMKEY\" = ? ")))
            );
            if (getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            }
            if (getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            }
            statement.setObject(1, getPrimKey(), 1);
            int affectedRows = statement.executeUpdate();
            if (affectedRows == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (affectedRows > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        }
        catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", e);
        }
        finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "delete() ", e);
            }
            statement = null;
            setExecuting(false);
        }
        setModified(false);
        eventSink.fireEvent("delete()", null);
    }

   /* Compare with object for logical equality. */
    public boolean equals(Object obj)
    {
        // Equal when both key objects are equal and the access key and url match, treating two
        // nulls as equal and null against non-null as different.
        if (obj instanceof AccessRecord == false) {
            return false;
        }
        AccessRecord inst = (AccessRecord)obj;
        if (dataId.equals(inst.dataId) == false) {
            return false;
        }
        // The reference check covers the same-string and both-null cases; equals is reached only
        // when both values are non-null.
        if (accessKey != inst.accessKey) {
            if (accessKey == null) {
                return false;
            }
            if (inst.accessKey == null) {
                return false;
            }
            if (accessKey.equals(inst.accessKey) == false) {
                return false;
            }
        }
        if (url != inst.url) {
            if (url == null) {
                return false;
            }
            if (inst.url == null) {
                return false;
            }
            if (url.equals(inst.url) == false) {
                return false;
            }
        }
        return true;
    }

    /** Return the current accessKey value. */
    public String getAccessKey()
    {
        return accessKey;
    }

    /** Return all column values. */
    public Object[] getValues()
    {
        // Values come in table column order, PRIMKEY, ACCKEY, URLNM, with the key taken from
        // dataId.
        return new Object[] {
	    	getPrimKey(),
	    	getAccessKey(),
	    	getUrl()};
	}

    /** Return all column values in string format. */
    public String[] getStringValues()
    {
        return new String[] {
	    	getPrimKey(),
	    	getAccessKey(),
	    	getUrl()};
    }

    public DbConnection getConnection()
    {
        // Resolution order is the local connection, then the static shared one, then
        // DbConnection.getDefault().
        if (getLocalConnection() != null) {
            return getLocalConnection();
        }
        if (getSharedConnection() != null) {
            return getSharedConnection();
        }
        return DbConnection.getDefault();
    }

   /* Return the value of current dataId. */
    public DataId getDataId()
    {
        return dataId;
    }

   /* Return the current sharedConnection. */
    public static DbConnection getSharedConnection()
    {
        return sharedConnection;
    }

   /* Return the dataId as a DataObject reference. */
    public DataObject getDataIdBean()
    {
        return dataId;
    }

   /* Return the PrimKey value. */
    public String getPrimKey()
    {
        return dataId.getPrimKey();
    }

    public static String getDefaultSchema()
    {
        return DbState.getSchemaPrefix();
    }

    /** Return the current url value. */
    public String getUrl()
    {
        return url;
    }

    /** Accessor for updatable flag.
* @return Table updatable flag value.
    */
          public boolean isUpdatable()
    {
            return true;
    }

    /** Accessor for deletable flag.
* @return Table deletable flag value.
    */
          public boolean isDeletable()
    {
            return false;
    }

   /* Accessor for changed flag. */
    public boolean isChanged()
    {
        // True when either the record itself or its key object is changed, so a key-only edit
        // still counts as a change for update().
        return super.isChanged() || dataId.isChanged();
    }

    /** Accessor for searchable flag.
* @return Table searchable flag value.
    */
          public boolean isSearchable()
    {
            return false;
    }

    /** Accessor for cacheable flag.
* @return Table cacheable flag value.
    */
          public boolean isCacheable()
    {
            return false;
    }

    /** Accessor for visible flag.
* @return Table visible flag value.
    */
          public boolean isVisible()
    {
            return true;
    }

    public void retrieve() throws DataException
    {
        if (isLocal() == false && isRemoteEnabled()) {
            executeRemotely("retrieve()", new Object[] {
            });
            return;
        }
        try {
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            statement = getConnection().getJdbcConnection().prepareStatement(
                String.valueOf(String.valueOf((new StringBuffer("SELECT              \"ACCKEY\",             \"URLNM\"         FROM ")).append(getDefaultSchema()).append("\"TACCES\" WHERE ").append("             \"PRIMKEY\" = ? ")))
            );
            if (getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            }
            if (getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            }
            statement.setObject(1, getPrimKey(), 1);
            ResultSet resultSet = statement.executeQuery();
            // With no row for the key, the fields keep their previous values and METHOD_NO_RESULTS
            // is thrown.
            if (resultSet.next() == false) {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
            // Columns are read by position, 1 for ACCKEY and 2 for URLNM, matching the SELECT
            // list; the load methods set no changed flag, and wasNull after each read triggers a
            // second load with null.
            loadAccessKey(resultSet.getString(1));
            if (resultSet.wasNull()) {
                loadAccessKey(null);
            }
            loadUrl(resultSet.getString(2));
            if (resultSet.wasNull()) {
                loadUrl(null);
            }
            statement.close();
        }
        catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
        }
        finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
            }
            statement = null;
            setExecuting(false);
        }
        // Clears the flags so the freshly loaded values count as unmodified, then fires the
        // retrieved event rather than the generic one.
        setModified(false);
        eventSink.fireRetrieved("retrieve()", null);
    }

   /* Define the accessKey attribute. */
    public void setAccessKey(String accessKey)
    {
        String oldValue = this.accessKey;
        // Marks the ACCKEY column for the next update() and sets the modified flag;
        // setModified(true) leaves the other column flag as it is.
        changed[0] = true;
        this.accessKey = accessKey;
        setModified(true);
        changeLog.recordChange("acckey", oldValue, accessKey);
    }

   /* Force the changed flag for all columns to be true. */
    void markAllChanged()
    {
        // Used when the key changed, so every value column is written along with the key.
        for (int i = 0; i < changed.length; i++) {
            changed[i] = true;
        }
    }

   /* Set the dataId to the given value. */
    public void setDataId(DataId dataId) throws DataException
    {
        // Null is rejected so dataId keeps its never-null invariant.
        if (dataId == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
        }
        DataId oldValue = this.dataId;
        this.dataId = dataId;
        // The binder is null after deserialization because the field is transient; otherwise the
        // existing binder is rebound to the new key.
        if (dataIdBinder == null) {
            dataIdBinder = new DataHelper(this.dataId, this);
        } else {
            dataIdBinder.bind(this.dataId);
        }
        setModified(true);
        // All key flags are forced true so the new key counts as changed; setModified(true) does
        // not clear them.
        for (int i = 0; i < this.dataId.changed.length; i++) {
            this.dataId.changed[i] = true;
        }
        firePropertyChange("dataId", oldValue, dataId);
        // Two events are fired, one for the key object and one for the primary key value, both
        // using the old key captured before the swap.
        firePropertyChange("primkey", oldValue.getPrimKey(), dataId.getPrimKey());
    }

   /* Set the current sharedConnection to the given value. */
    public static void setSharedConnection(DbConnection sharedConnection)
    {
        AccessRecord.sharedConnection = sharedConnection;
    }

    /** Set the modified flag; clearing it also clears the column change flags. */
    public void setModified(boolean modified)
    {
		// Only clearing cascades: the key object's flags and both column flags are reset before
		// the base flag; setting true touches no column flag.
		if (modified == false) {
			dataId.setModified(false);
	    	for (int i = 0; i < changed.length; i++) {
	        	changed[i] = false;
			}
		}
        super.setModified(modified);
    }

   /* Set the dataId to the given DataObject value. */
    public void setDataIdBean(DataObject inst) throws DataException
    {
        // A DataObject that is not a DataId fails the cast with ClassCastException.
        setDataId((DataId)inst);
    }

   /* Set the primKey value of the dataId. */
    public void setPrimKey(String primKey)
    {
        dataId.setPrimKey(primKey);
    }

    public static void setSchemaPrefix(String prefix)
    {
		// Normalizes to empty or dot-terminated: null gives "", "" stays, "app" becomes "app." and
		// "app." is kept.
		if (prefix == null) {
			schemaPrefix = "";
		} else if (prefix.equals("")) {
	    	schemaPrefix = prefix;
		} else if (prefix.endsWith(".") == false) {
	    	schemaPrefix = String.valueOf(prefix).concat(String.valueOf("."));
	    } else {
			schemaPrefix = prefix;
		}
    }

    /** Mutator for the url attribute. */
    public void setUrl(String url)
    {
        String oldValue = this.url;
        changed[1] = true;
        this.url = url;
        setModified(true);
        changeLog.recordChange("urlnm", oldValue, url);
    }

   /* Return a human-readable string value. */
    public String toString()
    {
        return toKeyString(".");
    }

    public String toKeyString(String separator)
    {
        // Joins key, access key and url with the separator; StringBuffer appends a null as "null",
        // so key "K1", access key "A7" and no url with separator "." yield "K1.A7.null".
        String key = String.valueOf(String.valueOf((new StringBuffer()).append(getPrimKey()).append(separator).append(getAccessKey()).append(separator).append(getUrl())));
        return key;
    }

    public void update() throws DataException
    {
        if (isLocal() == false && isRemoteEnabled()) {
            executeRemotely("update()", null);
            return;
        }
        try {
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // With neither the record nor its key changed there is nothing to write, so the call
            // fails before any statement is prepared.
            if (isChanged() == false) {
                throw new DataException("NO_CHANGES_MADE");
            }
            // A changed key forces both value columns into the statement.
            if (dataId.isChanged()) {
                markAllChanged();
            }
            // The SQL is built from changed, so the parameters below are bound in the same order:
            // changed value columns first, the primary key last. After only setUrl, changed is
            // {false, true}, so the url is parameter 1 and the key parameter 2.
            statement = getConnection().getJdbcConnection().prepareStatement(tableDef.updateSql(getDefaultSchema() , changed));
            int paramIndex = 1;
            if (changed[0]) {
                if (getAccessKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "acckey");
                }
                if (getAccessKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "acckey");
                }
                statement.setObject(paramIndex++, getAccessKey(), 1);
            }
            if (changed[1]) {
                if (getUrl() == null) {
                    statement.setNull(paramIndex++, 12);
                } else {
                    if (getUrl().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "urlnm");
                    }
                    statement.setObject(paramIndex++, getUrl(), 12);
                }
            }
            // The key is checked after the value columns because it takes the last placeholder.
            if (getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            }
            if (getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            }
            statement.setObject(paramIndex++, getPrimKey(), 1);
            int affectedRows = statement.executeUpdate();
            if (affectedRows == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (affectedRows > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
        }
        catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update() ", e);
        }
        finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update() ", e);
            }
            statement = null;
            setExecuting(false);
        }
        // Column and key flags are cleared only after exactly one row was updated; any failure
        // leaves them set.
        setModified(false);
        eventSink.fireEvent("update()", null);
    }

    public void updateByDataId(DataId newDataId) throws DataException
    {
        if (isLocal() == false && isRemoteEnabled()) {
            executeRemotely("update(dataId)", new Object[] {
                 newDataId
            });
            return;
        }
        try {
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // A null new key is rejected before any statement is prepared.
            if (newDataId == null) {
                throw new DataException("CANT_SET_DATAID_NULL");
            }
            // Unlike update(), this does not require isChanged; with no flag set only the two key
            // parameters are bound.
            if (dataId.isChanged()) {
                markAllChanged();
            }
            statement = getConnection().getJdbcConnection().prepareStatement(tableDef.updateSqlByDataId(getDefaultSchema() , changed));
            int paramIdx = 1;
            // The new key is bound first, ahead of the changed value columns, and the current key
            // last; this order must match the SQL from updateSqlByDataId. With changed {true,
            // false} the parameters are new key, access key, current key.
            if (newDataId.getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            }
            if (newDataId.getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            }
            statement.setObject(paramIdx++, newDataId.getPrimKey(), 1);
            if (changed[0]) {
                if (getAccessKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "acckey");
                }
                if (getAccessKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "acckey");
                }
                statement.setObject(paramIdx++, getAccessKey(), 1);
            }
            if (changed[1]) {
                if (getUrl() == null) {
                    statement.setNull(paramIdx++, 12);
                } else {
                    if (getUrl().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "urlnm");
                    }
                    statement.setObject(paramIdx++, getUrl(), 12);
                }
            }
            if (getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            }
            if (getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            }
            statement.setObject(paramIdx++, getPrimKey(), 1);
            int affectedRows = statement.executeUpdate();
            if (affectedRows == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (affectedRows > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            // The new key is adopted only after the row-count check; setDataId marks it changed,
            // and the setModified(false) after the finally block clears those flags again.
            setDataId(newDataId);
        }
        catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        }
        finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
            }
            statement = null;
            setExecuting(false);
        }
        setModified(false);
        eventSink.fireEvent("update(dataId)", null);
    }

    public void updateAll() throws DataException
    {
        if (isLocal() == false && isRemoteEnabled()) {
            executeRemotely("updateAll()", new Object[] {
            });
            return;
        }
        try {
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            statement = getConnection().getJdbcConnection().prepareStatement(
                String.valueOf(String.valueOf((new StringBuffer("UPDATE ")).append(getDefaultSchema()).append("\"TACCES\" SET ").append("                   \"ACCKEY\" = ?, ").append("                   \"URLNM\" = ?").append("         WHERE ").append("             \"PRIMKEY\" = ? ")))
            );
            // Unlike update(), this writes both value columns regardless of the changed flags, at
            // fixed positions 1 and 2 with the key at 3; the access key is required here too.
            if (getAccessKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "acckey");
            }
            if (getAccessKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "acckey");
            }
            statement.setObject(1, getAccessKey(), 1);
            if (getUrl() == null) {
                statement.setNull(2, 12);
            } else {
                if (getUrl().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "urlnm");
                }
                statement.setObject(2, getUrl(), 12);
            }
            if (getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            }
            if (getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            }
            statement.setObject(3, getPrimKey(), 1);
            int affectedRows = statement.executeUpdate();
            if (affectedRows == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (affectedRows > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        }
        catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
        }
        finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
            }
            statement = null;
            setExecuting(false);
        }
        setModified(false);
        eventSink.fireEvent("updateAll()", null);
    }
}
