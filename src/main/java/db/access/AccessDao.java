package db.access;

import app.common.DbState;

import d.BaseRecord;
import d.DataObject;
import d.DataHelper;
import d.DbConnection;
import d.EventSink;
import d.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Record for table TACCES. PRIMKEY lives in an AccessKey, and ACCKEY and URLNM are tracked per
 * column by changedFlags.
 */
public class AccessDao extends BaseRecord implements Cloneable, Serializable {
    
    /** Current DbConnection context. */
    private static DbConnection DEFAULT_CONTEXT = null;

    /**
     * Prefix to be attached to the table name in SQL statement
     * generation
     */
    private static String SCHEMA_PREFIX = "";

    /** Object that contains our table key fields. */
    private AccessKey dataId;

    /** Tracks the key object on behalf of this record. */
    private transient DataHelper keyMonitor;

    private String accKey = null;

    private String urlNm = null;

    /**
     * Index 0 is ACCKEY and 1 is URLNM, the same order as the column list given to updateBuilder.
     * update() binds in this order, so the two must change together.
     */
    boolean[] changedFlags = { false, false};

    /**
     * This variable is used during construction of the SQL queries.
     * It passes metadata about the keys to the TableDefinition
     * object.
     */
    static TableDefinition updateBuilder = 
        new TableDefinition("TACCES", new String[] {"PRIMKEY"},
                        new String[] {"ACCKEY","URLNM"},
                        new String[] {"PRIMKEY"},
                        null);

    /** Construct an empty AccessDao. */
    public AccessDao() {
        this(null, null);
    }

    public AccessDao(DbConnection context) {
        this(null, context);
    }

    public AccessDao(AccessKey dataId) {
        this(dataId, null);
    }

    /**
     * A null key is replaced by an empty one, so dataId is never null after construction.
     * keyMonitor is bound to whichever key is kept.
     */
    public AccessDao(AccessKey dataId, DbConnection context) {
        super(context);
        if (dataId == null) {
            this.dataId = new AccessKey();
        }
        else {
            this.dataId = dataId;
        }
        keyMonitor = new DataHelper(this.dataId, this);
    }

    /** @param method Method signature.
      * @param args Arguments of the method.
      */
    public void invoke(String method, Object[] args) throws Exception {
        // The strings match those passed to dispatchCall. An unknown name does nothing, and
        // "update(dataId)" needs args[0] to be an AccessKey.
        if (method.equals("retrieve()")) {
            this.retrieve();
        } else if (method.equals("add()")) {
            this.add();
        } else if (method.equals("delete()")) {
            this.delete();
        } else if (method.equals("updateAll()")) {
            this.updateAll();
        } else if (method.equals("update(dataId)")) {
            this.updateByKey((AccessKey)args[0]);
        } else if (method.equals("update()")) {
            this.update();
        }
    } // invoke

    protected EventSink getEventSink() {
        return eventSink;
    }

    /**
     * @return DbConnection    Default DbConnection context
     */
    static protected DbConnection getDefaultContext() {
        // With no static default set, this falls back to DbConnection.getCurrent().
        if (DEFAULT_CONTEXT != null)
            return DEFAULT_CONTEXT;
        return DbConnection.getCurrent();
    }

    void loadAccKey(String acckey) {
        // This is the load path used by retrieve(). It sets neither changedFlags nor setChanged,
        // so a loaded value is not written back by update(). Listeners hear of it only while
        // inUse.
        if (inUse) {
            String oldVal = this.accKey;
            this.accKey = acckey;
            changeSupport.notifyChange("acckey", oldVal, acckey);
        }
        else {
            this.accKey = acckey;
        }
    }

    protected void setInUse(boolean inUse) {
        super.setInUse(inUse);
    }

    /**
     * Goes through the key's load path, which also leaves change flags alone.
     */
    void loadPrimKey(String primkey) {
        dataId.loadPrimKey(primkey);
    }

    void loadUrlNm(String urlnm) {
        if (inUse) {
            String oldVal = this.urlNm;
            this.urlNm = urlnm;
            changeSupport.notifyChange("urlnm", oldVal, urlnm);
        }
        else {
            this.urlNm = urlnm;
        }
    }

    /** Add this record.
     * @exception d.DataException For all errors.
     */
    public void add() throws d.DataException {
        // A remote call is forwarded and returns at once, so setChanged(false) and the event below
        // do not run here.
        if (!isLocal() && isRemote()) {
            dispatchCall("add()", new Object[] { });
            return;
        }
        try {
            if (getContext() == null)
                throw new d.DataException("NO_CONNECT_EXIST");
            // The table name is the schema prefix plus TACCES, for example "APP." gives
            // "APP.TACCES".
            stmt = getContext().getConnection().prepareStatement(
                                        "INSERT INTO " + getSchemaPrefix() +
                            "TACCES (" +
                            "                   PRIMKEY," +
                            "                   ACCKEY," +
                            "                   URLNM )" +
                            "           VALUES (?," +
                            "                   ?," +
                            "                   ?) "
                            );

            // Checks run PRIMKEY, ACCKEY, URLNM. The CHAR keys allow at most 10 characters and
            // URLNM at most 255. URLNM alone may be null and is bound as SQL NULL.
            if (getPrimKey() == null) {
                throw new d.DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (getPrimKey().length() > 10) {
                throw new d.DataException("INVALID_LENGTH", "primkey");
            } else {
                stmt.setObject(1, getPrimKey(), Types.CHAR);
            }
            if (getAccKey() == null) {
                throw new d.DataException("COLUMN_NOT_NULLABLE", "acckey");
            } else if (getAccKey().length() > 10) {
                throw new d.DataException("INVALID_LENGTH", "acckey");
            } else {
                stmt.setObject(2, getAccKey(), Types.CHAR);
            }
            if (getUrlNm() == null) {
                stmt.setNull(3, Types.VARCHAR);
            } else if (getUrlNm().length() > 255) {
                throw new d.DataException("INVALID_LENGTH", "urlnm");
            } else {
                stmt.setObject(3, getUrlNm(), Types.VARCHAR);
            }

            // Exactly one row must be affected. The statement is closed before either exception is
            // thrown.
            int rowCount = stmt.executeUpdate();
            if (rowCount == 0) {
                stmt.close();
                throw new d.DataException("METHOD_AFFCTD_NOROWS");
            }
            if (rowCount > 1) {
                stmt.close();
                throw new d.DataException("METHOD_AFFCTD_MULTROWS");
            }
            stmt.close();
        } catch (SQLException sqle) {
            throw new d.DataException("ERROR_IN_METHOD", "add() ", sqle);
        } finally {
            // Runs on every path, including thrown DataExceptions. setChanged(false) and the event
            // below run only on success.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (SQLException ignored) {
            }
            stmt = null;
            setInUse(false);
        }
        setChanged(false);
        eventSink.fireEvent("add()", null);
    } // add()

    /** This method creates a copy of this object.
      * @return A clone of this object.
      */
    public Object clone() {
        // The key is cloned so the copy's key can change on its own. The fields are assigned
        // directly, bypassing the setters, so the clone starts with no change flags. The local
        // context is shared.
        AccessKey keyclone = (AccessKey)dataId.clone();
        AccessDao recclone = 
            new AccessDao(keyclone, getLocalContext());
        recclone.accKey = accKey;
        recclone.urlNm = urlNm;
        return recclone;
    } // clone()

    /** Deletes this record's data based on key.
     * @exception d.DataException For all errors.
     */
    public void delete() throws d.DataException {
        if (!isLocal() && isRemote()) {
            dispatchCall("delete()", new Object[] { });
            return;
        }
        try {
            if (getContext() == null)
                throw new d.DataException("NO_CONNECT_EXIST");
            stmt = getContext().getConnection().prepareStatement(
                                        "DELETE FROM " + getSchemaPrefix() +
                            "TACCES WHERE " +
                            "             PRIMKEY = ? "
                            );

            if (getPrimKey() == null) {
                throw new d.DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (getPrimKey().length() > 10) {
                throw new d.DataException("INVALID_LENGTH", "primkey");
            } else {
                stmt.setObject(1, getPrimKey(), Types.CHAR);
            }

            int rowCount = stmt.executeUpdate();
            if (rowCount == 0) {
                stmt.close();
                throw new d.DataException("METHOD_AFFCTD_NOROWS");
            }
            if (rowCount > 1) {
                stmt.close();
                throw new d.DataException("METHOD_AFFCTD_MULTROWS");
            }
            stmt.close();
        } catch (SQLException sqle) {
            throw new d.DataException("ERROR_IN_METHOD", "delete() ", sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (SQLException ignored) {
            }
            stmt = null;
            setInUse(false);
        }
        setChanged(false);
        eventSink.fireEvent("delete()", null);
    } // delete()

    /**
     * Tests this record to see if it is equal to another.
     *
     * @return  <code>true</code> if this record is the same as the <code>obj</code>
     *          argument; <code>false</code> otherwise.
     * @param   o   the object to compare this class with.
     */
    public boolean equals(Object o) {
        if (!(o instanceof AccessDao)) {
            return false;
        }
        AccessDao otherDao = (AccessDao)o;
        // The key is compared first, then each field null-safely: two nulls count as equal.
        if (!dataId.equals(otherDao.dataId)) {
            return false;
        }
        if (accKey != otherDao.accKey) {
            if (accKey == null || otherDao.accKey == null) {
                return false;
            }
            if (!accKey.equals(otherDao.accKey)) {
                return false;
            }
        }
        if (urlNm != otherDao.urlNm) {
            if (urlNm == null || otherDao.urlNm == null) {
                return false;
            }
            if (!urlNm.equals(otherDao.urlNm)) {
                return false;
            }
        }
        return true;
    } // equals()

    /** Getter for property AccKey.
     * @return AccKey
     */
    public String getAccKey() {
        return accKey;
    }

    /**
     * Gets all values stored in the record.
     * @return An object array containing all columns for the record.
     */
    public Object[] getValues() {
        return new Object[] {
            getPrimKey(), //primkey
            getAccKey(), //acckey
            getUrlNm() //urlnm
        };
    }

    /**
     * Gets all values stored in the record.
     * @return An object array containing all columns for the record.
     */
    public String[] getStringValues() {
        return new String[] {
            getPrimKey(), //primkey
            getAccKey(), //acckey
            getUrlNm() //urlnm
        };
    }

    /**
     * Fetches the current database connection.
     * Returns our cached connection, the default connection,
     * or the current connection in that order.
     * @return DbConnection for DAO current context.
     */
    public DbConnection getContext() {
        // This may return null. Every SQL method checks for that and throws NO_CONNECT_EXIST.
        if (getLocalContext() != null)
            return getLocalContext();
        if (getDefaultContextRaw() != null)
            return getDefaultContextRaw();
        return DbConnection.getCurrent();
    }

    /** Getter for property dataId.
     * @return dataId
     */
    public AccessKey getAccessKey() {
        return dataId;
    }

    /**
     * This method will return the default database access context
     * for this type of DAO, as set by setDefaultContext.
     * @return DbConnection to the given database
     */
    static public DbConnection getDefaultContextRaw() {
        return DEFAULT_CONTEXT;
    }

    /**
     * Fetches the current key object for this dao.
     * @return The current DataObject used as a key.
     */
    public DataObject getKeyBase() {
        return dataId;
    }

    /** Getter for property PrimKey.
     * @return PrimKey
     */
    public String getPrimKey() {
        return dataId.getPrimKey();
    }

    /**
     * Returns the current schema prefix to be attached to tables
     * in SQL queries.
     * @return The prefix to prepend to the table name in SQL.
     */
    static public String getSchemaPrefix() {
        // DbState is read on every call, so the SQL always uses DbState's current prefix.
        return DbState.getSchemaPrefix();
    }

    /** Getter for property UrlNm.
     * @return UrlNm
     */
    public String getUrlNm() {
        return urlNm;
    }

    /**
     * returns true if we're writable (opposite of readonly).
     * @return Indicates whether or not updates can be done
     */
    public boolean isWritable() {
        return true;
    }

    /**
     * Indicates if the object's data should also be somehow
     * termed as "virtual."
     * @return true if the data for this object should be considered "virtual."
     */
    public boolean isDeferred() {
        return false;
    }

    /** @return boolean     true if this object or it's embedded DataId has changed.
     */
    public boolean isChanged() {
        // A change to the key alone is enough to make the record count as changed.
        return super.isChanged() || dataId.isChanged();
    }

    /**
     * Does this object allow batch updates?
     * @return true if this type of object uses batch updates.
     */
    public boolean isBatchable() {
        return false;
    }

    /**
     * Does this object allow autocommit reading?
     * @return true if this type of object requires autocommit.
     */
    public boolean isAutoCommit() {
        return false;
    }

    /**
     * Indicates if the data records for this object can be cached.
     * @return true if this type of object can be cached.
     */
    public boolean isCacheable() {
        return true;
    }

    /** Retrieves this record based on set key.
     * The DataId object must be set using the DataId setter method 
     * before calling this method.
     * @exception d.DataException For all errors.
     */
    public void retrieve() throws d.DataException {
        if (!isLocal() && isRemote()) {
            dispatchCall("retrieve()", new Object[] { });
            return;
        }
        try {
            if (getContext() == null)
                throw new d.DataException("NO_CONNECT_EXIST");
            stmt = getContext().getConnection().prepareStatement(
                                        "SELECT " +
                            "             ACCKEY," +
                            "             URLNM " +
                            "        FROM " + getSchemaPrefix() +
                            "TACCES WHERE " +
                            "             PRIMKEY = ? "
                            );

            if (getPrimKey() == null) {
                throw new d.DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (getPrimKey().length() > 10) {
                throw new d.DataException("INVALID_LENGTH", "primkey");
            } else {
                stmt.setObject(1, getPrimKey(), Types.CHAR);
            }

            ResultSet results = stmt.executeQuery();
            // No row gives METHOD_NO_RESULTS. Only the first row is read.
            if (!results.next()) {
                stmt.close();
                throw new d.DataException("METHOD_NO_RESULTS");
            }

            // An SQL NULL column leaves the field null.
            loadAccKey(results.getString(1));
            if (results.wasNull()) {
                loadAccKey(null);
            }

            loadUrlNm(results.getString(2));
            if (results.wasNull()) {
                loadUrlNm(null);
            }
            stmt.close();
        } catch (SQLException sqle) {
            throw new d.DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (SQLException ignored) {
            }
            stmt = null;
            setInUse(false);
        }
        // Clears all flags so the loaded state counts as unchanged, and fires a read event rather
        // than a write event.
        setChanged(false);
        eventSink.fireReadEvent("retrieve()", null);
    } // retrieve()

    /** Setter for property AccKey.
     * @param accKey AccKey
     */
    public void setAccKey(java.lang.String accKey) {
        String oldVal = this.accKey;
        // Marks ACCKEY for the next update(). This happens even when the new value equals the old
        // one.
        changedFlags[0] = true;
        this.accKey = accKey;
        setChanged(true);
        changeSupport.notifyChange("acckey", oldVal, accKey);
    }

    /**
     * Used when the key has changed, so that every column is written.
     */
    void markAllChanged() {
        for (int i = 0; i < changedFlags.length; i++) {
            changedFlags[i] = true;
        }
    }

    /** Setter for property dataId.
     * @param dataId DataId
     * @exception d.DataException if the key is null
     */
    public void setAccessKey(AccessKey dataId) throws d.DataException {
        // A null key is rejected and the current key is kept.
        if (dataId == null) {
            throw new d.DataException("CANT_SET_DATAID_NULL");
        }
        AccessKey oldVal = this.dataId;
        this.dataId = dataId;
        keyMonitor.rebind(this.dataId);
        setChanged(true);
        // Every key field is marked changed. The record's setChanged(false) after a successful
        // update clears them again.
        for (int i = 0; i < this.dataId.changedFlags.length; i++) {
            this.dataId.changedFlags[i] = true;
        }
        firePropertyChange("dataId", oldVal, dataId);
        // oldVal is never null, because dataId is never null after construction.
        firePropertyChange("primkey", oldVal.getPrimKey(), dataId.getPrimKey());
    }

    /**
     * This method will set the default database access context
     * for this type of DAO.
     * @param newDefaultContext New DbConnection to the given database
     */
    static public void setDefaultContext(DbConnection newDefaultContext) {
        // Static, so one default is shared by every AccessDao.
        DEFAULT_CONTEXT = newDefaultContext;
    }

    public void setChanged(boolean changed) {
        // false clears the key's flags and every column flag. true leaves the per-column flags as
        // they are.
        if (!changed) {
            dataId.setChanged(false);
            for (int i = 0; i < changedFlags.length; i++) {
                changedFlags[i] = false;
            }
        }
        super.setChanged(changed);
    }

    /**
     * Sets the key object for this DAO.
     * @param keyBase New key object
     * @exception d.DataException if the key is null
     */
    public void setKeyBase(DataObject keyBase) throws d.DataException {
        setAccessKey((AccessKey)keyBase);
    }

    /** Setter for property PrimKey.
     * @param primKey PrimKey
     */
    public void setPrimKey(java.lang.String primKey) {
        dataId.setPrimKey(primKey);
    }

    /**
     * This method will set a string prefix to be prepended to
     * the table name before SQL execution.
     * @param schemaPrefix the schema to prefix the table with
     */
    static public void setSchemaPrefix(String schemaPrefix) {
        // null becomes "". "" is kept. "APP" becomes "APP." and "APP." is kept.
        if (schemaPrefix == null) {
            SCHEMA_PREFIX = "";
        }
        else if (schemaPrefix.equals("")) {
            SCHEMA_PREFIX = schemaPrefix;
        }
        else if (!schemaPrefix.endsWith(".")) {
            SCHEMA_PREFIX = schemaPrefix + ".";
        }
        else {
            SCHEMA_PREFIX = schemaPrefix;
        }
    } // setSchemaPrefix

    /** Setter for property UrlNm.
     * @param urlNm UrlNm
     */
    public void setUrlNm(java.lang.String urlNm) {
        String oldVal = this.urlNm;
        changedFlags[1] = true;
        this.urlNm = urlNm;
        setChanged(true);
        changeSupport.notifyChange("urlnm", oldVal, urlNm);
    }

    /**
     * Prints an ASCII representation of the object.
     * @return String containing object formatted values.
     */
    public String toString() {
        return format(".");
    }

    /**
     * Formats the object attribute by delimiting column values.
     * @param delim the delimiter.
     * @return String containing object's formatted values.
     */
    public String format(String delim) {
        // Null fields print as "null", for example "K1.A1.null".
        return getPrimKey() + delim +
               getAccKey() + delim +
               getUrlNm();
    }

    /** Update all changed fields.
     * Any fields that have been changed will be updated. Unchanged fields
     * will remain unchanged.
     * @exception d.DataException For all errors.
     */
    public void update() throws d.DataException {
        if (!isLocal() && isRemote()) {
            dispatchCall("update()", null);
            return;
        }
        try {
            if (getContext() == null)
                throw new d.DataException("NO_CONNECT_EXIST");
            // An update with nothing changed fails instead of running an empty SET.
            if (!isChanged())
                throw new d.DataException("NO_CHANGES_MADE");
            // A changed key forces every column into the SET list.
            if (dataId.isChanged()) {
                markAllChanged();
            }
            // The SQL depends on changedFlags. Parameters are bound as the changed columns in flag
            // order, then PRIMKEY. For example, with only URLNM changed, URLNM is 1 and PRIMKEY is
            // 2.
            stmt = getContext().getConnection().prepareStatement(
                                        updateBuilder.buildUpdate(getSchemaPrefix(), changedFlags)
                                        );
            int idx = 1;
            if (changedFlags[0]) {
                if (getAccKey() == null) {
                    throw new d.DataException("COLUMN_NOT_NULLABLE", "acckey");
                } else if (getAccKey().length() > 10) {
                    throw new d.DataException("INVALID_LENGTH", "acckey");
                } else {
                    stmt.setObject(idx++, getAccKey(), Types.CHAR);
                }
            }
            if (changedFlags[1]) {
                if (getUrlNm() == null) {
                    stmt.setNull(idx++, Types.VARCHAR);
                } else if (getUrlNm().length() > 255) {
                    throw new d.DataException("INVALID_LENGTH", "urlnm");
                } else {
                    stmt.setObject(idx++, getUrlNm(), Types.VARCHAR);
                }
            }
            if (getPrimKey() == null) {
                throw new d.DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (getPrimKey().length() > 10) {
                throw new d.DataException("INVALID_LENGTH", "primkey");
            } else {
                stmt.setObject(idx++, getPrimKey(), Types.CHAR);
            }

            int rowCount = stmt.executeUpdate();
            if (rowCount == 0) {
                throw new d.DataException("METHOD_AFFCTD_NOROWS");
            }
            if (rowCount > 1) {
                throw new d.DataException("METHOD_AFFCTD_MULTROWS");
            }
        } catch (SQLException sqle) {
            throw new d.DataException("ERROR_IN_METHOD", "update() ", sqle);
        } finally {
            // An SQLException from close() here replaces any exception already thrown from the try
            // block.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (SQLException sqle) {
                throw new d.DataException("ERROR_IN_METHOD", "update() ", sqle);
            }
            stmt = null;
            setInUse(false);
        }
        setChanged(false);
        eventSink.fireEvent("update()", null);
    } // update()

    /** Update changed fields and move this record to the given key.
      * @param dataId The new key for this record.
      * @exception d.DataException For all errors.
      */
    public void updateByKey(AccessKey dataId) throws d.DataException {
        if (!isLocal() && isRemote()) {
            dispatchCall("update(dataId)", new Object[] { dataId });
            return;
        }
        try {
            if (getContext() == null)
                throw new d.DataException("NO_CONNECT_EXIST");
            if (dataId == null) {
                throw new d.DataException("CANT_SET_DATAID_NULL");
            }

            // This checks the record's current key, not the new key passed in.
            if (this.dataId.isChanged()) {
                markAllChanged();
            }
            stmt = getContext().getConnection().prepareStatement(
                                        updateBuilder.buildUpdateByKey(getSchemaPrefix(), changedFlags)
                                        );
            // Binding order is new key, then changed columns in flag order, then current key. With
            // both columns changed that gives new key 1, ACCKEY 2, URLNM 3, old key 4.
            int idx = 1;
            if (dataId.getPrimKey() == null) {
                throw new d.DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (dataId.getPrimKey().length() > 10) {
                throw new d.DataException("INVALID_LENGTH", "primkey");
            } else {
                stmt.setObject(idx++, (Object)dataId.getPrimKey(), Types.CHAR);
            }

            if (changedFlags[0]) {
                if (getAccKey() == null) {
                    throw new d.DataException("COLUMN_NOT_NULLABLE", "acckey");
                } else if (getAccKey().length() > 10) {
                    throw new d.DataException("INVALID_LENGTH", "acckey");
                } else {
                    stmt.setObject(idx++, getAccKey(), Types.CHAR);
                }
            }
            if (changedFlags[1]) {
                if (getUrlNm() == null) {
                    stmt.setNull(idx++, Types.VARCHAR);
                } else if (getUrlNm().length() > 255) {
                    throw new d.DataException("INVALID_LENGTH", "urlnm");
                } else {
                    stmt.setObject(idx++, getUrlNm(), Types.VARCHAR);
                }
            }
            if (getPrimKey() == null) {
                throw new d.DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (getPrimKey().length() > 10) {
                throw new d.DataException("INVALID_LENGTH", "primkey");
            } else {
                stmt.setObject(idx++, getPrimKey(), Types.CHAR);
            }

            int rowCount = stmt.executeUpdate();
            if (rowCount == 0) {
                throw new d.DataException("METHOD_AFFCTD_NOROWS");
            }
            if (rowCount > 1) {
                throw new d.DataException("METHOD_AFFCTD_MULTROWS");
            }
            // The key is swapped only after exactly one row was updated. The flags it sets are
            // cleared by setChanged(false) below.
            setAccessKey(dataId);
        } catch (SQLException sqle) {
            throw new d.DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (SQLException sqle) {
                throw new d.DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
            }
            stmt = null;
            setInUse(false);
        }
        setChanged(false);
        eventSink.fireEvent("update(dataId)", null);
    } // update(dataId)

    /** Update all fields.
      * All fields will be updated in the database.
      * @exception d.DataException For all errors.
      */
    public void updateAll() throws d.DataException {
        // Writes both columns whatever changedFlags say, and needs no prior change.
        if (!isLocal() && isRemote()) {
            dispatchCall("updateAll()", new Object[] { });
            return;
        }
        try {
            if (getContext() == null)
                throw new d.DataException("NO_CONNECT_EXIST");
            stmt = getContext().getConnection().prepareStatement(
                                        "UPDATE " + getSchemaPrefix() +
                            "TACCES SET " +
                            "                   ACCKEY = ?, " +
                            "                   URLNM = ?" +
                            "         WHERE " +
                            "             PRIMKEY = ? "
                            );

            // ACCKEY may not be null here, while URLNM may.
            if (getAccKey() == null) {
                throw new d.DataException("COLUMN_NOT_NULLABLE", "acckey");
            } else if (getAccKey().length() > 10) {
                throw new d.DataException("INVALID_LENGTH", "acckey");
            } else {
                stmt.setObject(1, getAccKey(), Types.CHAR);
            }
            if (getUrlNm() == null) {
                stmt.setNull(2, Types.VARCHAR);
            } else if (getUrlNm().length() > 255) {
                throw new d.DataException("INVALID_LENGTH", "urlnm");
            } else {
                stmt.setObject(2, getUrlNm(), Types.VARCHAR);
            }
            if (getPrimKey() == null) {
                throw new d.DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (getPrimKey().length() > 10) {
                throw new d.DataException("INVALID_LENGTH", "primkey");
            } else {
                stmt.setObject(3, getPrimKey(), Types.CHAR);
            }

            int rowCount = stmt.executeUpdate();
            if (rowCount == 0) {
                stmt.close();
                throw new d.DataException("METHOD_AFFCTD_NOROWS");
            }
            if (rowCount > 1) {
                stmt.close();
                throw new d.DataException("METHOD_AFFCTD_MULTROWS");
            }
            stmt.close();
        } catch (SQLException sqle) {
            throw new d.DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (SQLException ignored) {
            }
            stmt = null;
            setInUse(false);
        }
        setChanged(false);
        eventSink.fireEvent("updateAll()", null);
    } // updateAll()

}// end AccessDao
