/*
 * Maps one row of the LICKEY table, keyed by PRIMKEY, to an object with seven string columns, and
 * runs insert, select, delete and update statements for it over JDBC. The key lives in a separate
 * KeyData object, while the other columns are fields here. The set* methods only fire change
 * events. The update* methods also flag their column in changedFields, so update() and updateById
 * can write only the flagged columns. Each database operation first checks whether to delegate the
 * call. Otherwise it resolves a connection, checks nullability and length per column, requires
 * exactly one affected row, then clears the modified state and notifies the observer.
 */
package license;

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
import java.sql.SQLException;

/**
 * Implements Cloneable but does not call super.clone; clone builds a new record through the
 * constructor instead.
 */
public class LicenseKey extends BaseRecord implements Cloneable, Serializable {
    /**
     * Static fallback connection for every instance without its own. getConnection consults it
     * after the record's own connection and before DbConnection.getInstance().
     */
    private static DbConnection sharedConnection;
    /**
     * Written only by setTablePrefix, which normalizes it to either an empty string or a string
     * ending in a dot.
     */
    private static String prefix = "";
    /**
     * Holds the primary key and is never null: the constructor substitutes a new KeyData for null,
     * and setDataId rejects null. Its own modified state counts toward isModified.
     */
    private KeyData dataId;
    /**
     * Bound to dataId at construction and rebound in setDataId, so it follows whichever key object
     * is current.
     */
    private transient DataHelper helper;
    /**
     * Column limits enforced by add and the update methods: originKey is required and at most 10
     * characters; type and release are required and at most 1; version is nullable and at most 1;
     * name is nullable and at most 40; firstName is nullable and at most 30.
     */
    private String originKey = null;
    private String type = null;
    private String release = null;
    private String name = null;
    private String firstName = null;
    /**
     * Required and at most 30 characters; the only column bound as VARCHAR rather than CHAR.
     */
    private String globalKey = null;
    private String version = null;
    // One flag per non-key column, in column order; marks the columns a partial update writes.
    boolean[] changedFields = new boolean[] {
        false, false, false, false, false, false, false
    };
    /**
     * Describes LICKEY with PRIMKEY as its key and the seven columns in the same order as the
     * changedFields flags. update() and updateById build their SQL from it and the flags, so this
     * column order must match the binding order used there.
     */
    static TableDefinition tableDefinition = new TableDefinition("LICKEY", 
            new String[] {"PRIMKEY"}, 
            new String[] {"ORIGINKEY", "TYPE", "RELEASE", "VERSION", "NAME", "FIRSTNAME", "GLOBALKEY"}, new String[] {"PRIMKEY"}, null);

    /**
     * Starts with a fresh key and no own connection, so getConnection falls back to the shared or
     * singleton connection.
     */
    public LicenseKey() {
        this(null, null);
    }

    public LicenseKey(DbConnection connection) {
        this(null, connection);
    }

    public LicenseKey(KeyData dataId) {
        this(dataId, null);
    }

    /**
     * The constructor every other one chains to. The helper is created only after dataId is
     * settled, because it is bound to that exact key object.
     */
    public LicenseKey(KeyData dataId, DbConnection connection) {
        super(connection);
        if (dataId == null) {
            this.dataId = new KeyData();
        } else {
            this.dataId = dataId;
        }

        this.helper = new DataHelper(this.dataId, this);
    }

    // Runs an operation by its name, as used when a call is delegated.
    public void dispatch(String method, Object[] args) throws Exception {
        // The names match the strings the database operations pass to delegate. Only
        // update(dataId) reads args, casting args[0] to KeyData; an unrecognized name does
        // nothing.
        if (method.equals("retrieve()")) {
            this.retrieve();
        } else if (method.equals("add()")) {
            this.add();
        } else if (method.equals("delete()")) {
            this.delete();
        } else if (method.equals("updateAll()")) {
            this.updateAll();
        } else if (method.equals("update(dataId)")) {
            this.updateById((KeyData)args[0]);
        } else if (method.equals("update()")) {
            this.update();
        }

    }

    protected EventSink getObserver() {
        return this.observer;
    }

    /**
     * Same fallback chain as getConnection, minus the instance's own connection.
     */
    protected static DbConnection getDefaultConnection() {
        return sharedConnection != null ? sharedConnection : DbConnection.getInstance();
    }

    /**
     * Each database operation calls this with false in its finally block, so the flag is cleared
     * on success and on failure alike.
     */
    protected void setProcessing(boolean processing) {
        super.setProcessing(processing);
    }

    /**
     * The set* setters are what retrieve uses. They touch neither changedFields nor the modified
     * flag, and fire a change event only while tracking is on; marking a column for a partial
     * update is left to the update* methods.
     */
    void setFirstName(String value) {
        if (this.tracking) {
            String oldValue = this.firstName;
            this.firstName = value;
            this.eventSink.fireChange("firstname", oldValue, this.firstName);
        } else {
            this.firstName = value;
        }

    }

    void setGlobalKey(String value) {
        if (this.tracking) {
            String oldValue = this.globalKey;
            this.globalKey = value;
            this.eventSink.fireChange("globalkey", oldValue, this.globalKey);
        } else {
            this.globalKey = value;
        }

    }

    void setName(String value) {
        if (this.tracking) {
            String oldValue = this.name;
            this.name = value;
            this.eventSink.fireChange("name", oldValue, this.name);
        } else {
            this.name = value;
        }

    }

    void setOriginKey(String value) {
        if (this.tracking) {
            String oldValue = this.originKey;
            this.originKey = value;
            this.eventSink.fireChange("originkey", oldValue, this.originKey);
        } else {
            this.originKey = value;
        }

    }

    /**
     * The key lives in dataId, so this and updatePrimKey pass straight through to it; a key change
     * shows up through dataId.isModified().
     */
    void setPrimKey(String value) {
        this.dataId.setPrimKey(value);
    }

    void setRelease(String value) {
        if (this.tracking) {
            String oldValue = this.release;
            this.release = value;
            this.eventSink.fireChange("release", oldValue, this.release);
        } else {
            this.release = value;
        }

    }

    void setType(String value) {
        if (this.tracking) {
            String oldValue = this.type;
            this.type = value;
            this.eventSink.fireChange("type", oldValue, this.type);
        } else {
            this.type = value;
        }

    }

    void setVersion(String value) {
        if (this.tracking) {
            String oldValue = this.version;
            this.version = value;
            this.eventSink.fireChange("version", oldValue, this.version);
        } else {
            this.version = value;
        }

    }

    /**
     * Inserts all eight columns as one new row. Required columns throw COLUMN_NOT_NULLABLE when
     * null, nullable ones are bound as SQL NULL, and over-long values throw INVALID_LENGTH. All
     * checks run before executeUpdate, so a failed check writes no row.
     */
    public void add() throws DataException {
        // Delegates only when the record is not local and is remote; in that case nothing below
        // runs, including the observer notification.
        if (!this.isLocal() && this.isRemote()) {
            this.delegate("add()", new Object[0]);
        } else {
            try {
                if (this.getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                // The eight placeholders are bound by position, 1 to 8, in the column order
                // written in this statement.
                this.statement = this.getConnection().getJdbcConnection().prepareStatement("INSERT INTO " + getTablePrefix() + "LICKEY (                   PRIMKEY,                   ORIGINKEY,                   TYPE,                   RELEASE,                   VERSION,                   NAME,                   FIRSTNAME,                   GLOBALKEY )           VALUES (?,                   ?,                   ?,                   ?,                   ?,                   ?,                   ?,                   ?) ");
                if (this.getPrimKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                }

                if (this.getPrimKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                // The third argument is the java.sql.Types target: 1 is CHAR, used for every
                // column except GLOBALKEY, which is bound with 12, VARCHAR.
                this.statement.setObject(1, this.getPrimKey(), 1);
                if (this.getOriginKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
                }

                if (this.getOriginKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "originkey");
                }

                this.statement.setObject(2, this.getOriginKey(), 1);
                if (this.getType() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "type");
                }

                if (this.getType().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "type");
                }

                this.statement.setObject(3, this.getType(), 1);
                if (this.getRelease() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "release");
                }

                if (this.getRelease().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "release");
                }

                this.statement.setObject(4, this.getRelease(), 1);
                // VERSION, NAME and FIRSTNAME accept null and are sent as SQL NULL of type CHAR.
                // Only non-null values get a length check.
                if (this.getVersion() == null) {
                    this.statement.setNull(5, 1);
                } else {
                    if (this.getVersion().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "version");
                    }

                    this.statement.setObject(5, this.getVersion(), 1);
                }

                if (this.getName() == null) {
                    this.statement.setNull(6, 1);
                } else {
                    if (this.getName().length() > 40) {
                        throw new DataException("INVALID_LENGTH", "name");
                    }

                    this.statement.setObject(6, this.getName(), 1);
                }

                if (this.getFirstName() == null) {
                    this.statement.setNull(7, 1);
                } else {
                    if (this.getFirstName().length() > 30) {
                        throw new DataException("INVALID_LENGTH", "firstname");
                    }

                    this.statement.setObject(7, this.getFirstName(), 1);
                }

                if (this.getGlobalKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
                }

                if (this.getGlobalKey().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "globalkey");
                }

                this.statement.setObject(8, this.getGlobalKey(), 12);
                // An insert must touch exactly one row; a count of 0 or more than 1 is turned into
                // a DataException instead of being accepted.
                int rowCount = this.statement.executeUpdate();
                if (rowCount == 0) {
                    this.statement.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }

                if (rowCount > 1) {
                    this.statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }

                this.statement.close();
            } catch (SQLException e) {
                // Only SQLException is caught and wrapped with the method name. DataExceptions
                // thrown by the checks above pass through unchanged.
                throw new DataException("ERROR_IN_METHOD", "add() ", e);
            } finally {
                this.statement = null;
                this.setProcessing(false);
            }

            // Reached only on success. It resets the modified state and every change flag, then
            // tells the observer.
            this.setModified(false);
            this.observer.notifyDone("add()", null);
        }
    }

    /**
     * Copies the column values and a clone of the key, and shares the same own connection. The
     * change flags are not copied, so the copy starts with all of them false.
     */
    public Object clone() {
        LicenseKey copy = new LicenseKey((KeyData)this.dataId.clone(), this.getOwnConnection());
        copy.originKey = this.originKey;
        copy.type = this.type;
        copy.release = this.release;
        copy.version = this.version;
        copy.name = this.name;
        copy.firstName = this.firstName;
        copy.globalKey = this.globalKey;
        return copy;
    }

    /**
     * Deletes the row whose PRIMKEY equals the current key. The key must be non-null and at most
     * 10 characters, and exactly one row must be removed.
     */
    public void delete() throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            this.delegate("delete()", new Object[0]);
        } else {
            try {
                if (this.getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                // The key is the only parameter; nothing but PRIMKEY selects the row.
                this.statement = this.getConnection().getJdbcConnection().prepareStatement("DELETE FROM " + getTablePrefix() + "LICKEY WHERE              PRIMKEY = ? ");
                if (this.getPrimKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                }

                if (this.getPrimKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                this.statement.setObject(1, this.getPrimKey(), 1);
                int rowCount = this.statement.executeUpdate();
                if (rowCount == 0) {
                    this.statement.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }

                if (rowCount > 1) {
                    this.statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }

                this.statement.close();
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "delete() ", e);
            } finally {
                this.statement = null;
                this.setProcessing(false);
            }

            this.setModified(false);
            this.observer.notifyDone("delete()", null);
        }
    }

    /**
     * Equal when the keys are equal and every column matches. A column matches when both
     * references are the same, which covers both being null, or when both are non-null and equal
     * by equals. For example, null against "A" differs, while null against null matches.
     */
    public boolean equals(Object other) {
        if (!(other instanceof LicenseKey)) {
            return false;
        } else {
            LicenseKey that = (LicenseKey)other;
            if (!this.dataId.equals(that.dataId)) {
                return false;
            } else {
                if (this.originKey != that.originKey) {
                    if (this.originKey != null && that.originKey != null) {
                        if (!this.originKey.equals(that.originKey)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

                if (this.type != that.type) {
                    if (this.type != null && that.type != null) {
                        if (!this.type.equals(that.type)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

                if (this.release != that.release) {
                    if (this.release != null && that.release != null) {
                        if (!this.release.equals(that.release)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

                if (this.version != that.version) {
                    if (this.version != null && that.version != null) {
                        if (!this.version.equals(that.version)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

                if (this.name != that.name) {
                    if (this.name != null && that.name != null) {
                        if (!this.name.equals(that.name)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

                if (this.firstName != that.firstName) {
                    if (this.firstName != null && that.firstName != null) {
                        if (!this.firstName.equals(that.firstName)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

                if (this.globalKey != that.globalKey) {
                    if (this.globalKey != null && that.globalKey != null) {
                        if (!this.globalKey.equals(that.globalKey)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    /**
     * The key comes first, then the seven columns in table order, the same order join uses.
     */
    public Object[] getValues() {
        return new Object[] {
            this.getPrimKey(), this.getOriginKey(), this.getType(), this.getRelease(), this.getVersion(), this.getName(), this.getFirstName(), this.getGlobalKey()
        };
    }

    public String[] getValuesAsStrings() {
        return new String[] {
            this.getPrimKey(), this.getOriginKey(), this.getType(), this.getRelease(), this.getVersion(), this.getName(), this.getFirstName(), this.getGlobalKey()
        };
    }

    /**
     * Resolution order: the record's own connection, then the static shared one, then
     * DbConnection.getInstance().
     */
    public DbConnection getConnection() {
        return this.getOwnConnection() != null ? this.getOwnConnection() : (getSharedConnection() != null ? getSharedConnection() : DbConnection.getInstance());
    }

    public KeyData getDataId() {
        return this.dataId;
    }

    public static DbConnection getSharedConnection() {
        return sharedConnection;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getGlobalKey() {
        return this.globalKey;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the key object, the same one getDataId returns.
     */
    public DataObject getRecord() {
        return this.dataId;
    }

    public String getOriginKey() {
        return this.originKey;
    }

    public String getPrimKey() {
        return this.dataId.getPrimKey();
    }

    /**
     * Reads the prefix from DbState on each call, so statements built later pick up the current
     * value. It is prepended directly to LICKEY: a prefix of "APP." gives APP.LICKEY.
     */
    public static String getTablePrefix() {
        return DbState.getSchemaPrefix();
    }

    public String getRelease() {
        return this.release;
    }

    public String getType() {
        return this.type;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * These capability answers are fixed for this record type and do not depend on the record's
     * state.
     */
    public boolean isEditable() {
        return true;
    }

    public boolean isSearchable() {
        return true;
    }

    public boolean isCascading() {
        return false;
    }

    /**
     * True when either a column changed or the key object reports a change. update() and
     * updateById use the key's state alone to decide whether to write every column.
     */
    public boolean isModified() {
        return super.isModified() || this.dataId.isModified();
    }

    public boolean isPersistent() {
        return true;
    }

    public boolean isLockable() {
        return false;
    }

    public boolean isVersioned() {
        return false;
    }

    public boolean isCached() {
        return false;
    }

    public boolean isTemporary() {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isActive() {
        return true;
    }

    /**
     * Loads the seven columns for the current key through the set* methods. Change events fire
     * when tracking is on, but no column is flagged for update, and afterward the record counts as
     * unmodified.
     */
    public void retrieve() throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            this.delegate("retrieve()", new Object[0]);
        } else {
            try {
                if (this.getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                // Positions 1 to 7 in this select list are the indexes read below, in the same
                // order as the table definition.
                this.statement = this.getConnection().getJdbcConnection().prepareStatement("SELECT              ORIGINKEY,             TYPE,             RELEASE,             VERSION,             NAME,             FIRSTNAME,             GLOBALKEY         FROM " + getTablePrefix() + "LICKEY WHERE              PRIMKEY = ? ");
                if (this.getPrimKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                }

                if (this.getPrimKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                this.statement.setObject(1, this.getPrimKey(), 1);
                ResultSet resultSet = this.statement.executeQuery();
                if (resultSet.next()) {
                    this.setOriginKey(resultSet.getString(1));
                    // wasNull refers to the getString call just before it, so each check has to
                    // stay directly after its own read.
                    if (resultSet.wasNull()) {
                        this.setOriginKey(null);
                    }

                    this.setType(resultSet.getString(2));
                    if (resultSet.wasNull()) {
                        this.setType(null);
                    }

                    this.setRelease(resultSet.getString(3));
                    if (resultSet.wasNull()) {
                        this.setRelease(null);
                    }

                    this.setVersion(resultSet.getString(4));
                    if (resultSet.wasNull()) {
                        this.setVersion(null);
                    }

                    this.setName(resultSet.getString(5));
                    if (resultSet.wasNull()) {
                        this.setName(null);
                    }

                    this.setFirstName(resultSet.getString(6));
                    if (resultSet.wasNull()) {
                        this.setFirstName(null);
                    }

                    this.setGlobalKey(resultSet.getString(7));
                    if (resultSet.wasNull()) {
                        this.setGlobalKey(null);
                    }

                    this.statement.close();
                } else {
                    this.statement.close();
                    // A missing row is an error rather than an empty result, and the fields keep
                    // their previous values.
                    throw new DataException("METHOD_NO_RESULTS");
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
            } finally {
                this.statement = null;
                this.setProcessing(false);
            }

            this.setModified(false);
            this.observer.notifyRetrieved("retrieve()", null);
        }
    }

    /**
     * Flags all seven columns, so the next partial update writes every one of them.
     */
    void markAllChanged() {
        for(int index = 0; index < this.changedFields.length; ++index) {
            this.changedFields[index] = true;
        }

    }

    /**
     * Replaces the key object and rebinds the helper, marks both the record and every flag in the
     * new key's changed array, then fires events for dataId and primkey. The old key is never
     * null, so its primkey can be read for the event.
     */
    public void setDataId(KeyData newDataId) throws DataException {
        if (newDataId == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
        } else {
            KeyData oldDataId = this.dataId;
            this.dataId = newDataId;
            this.helper.bindDataId(this.dataId);
            this.setModified(true);

            for(int index = 0; index < this.dataId.changed.length; ++index) {
                this.dataId.changed[index] = true;
            }

            this.firePropertyChange("dataId", oldDataId, newDataId);
            this.firePropertyChange("primkey", oldDataId.getPrimKey(), newDataId.getPrimKey());
        }
    }

    /**
     * Affects every instance without its own connection; passing null restores the singleton
     * fallback.
     */
    public static void setSharedConnection(DbConnection connection) {
        sharedConnection = connection;
    }

    /**
     * The update* mutators support partial updates. Each flags its own column by its position in
     * the table's column list (5 for FIRSTNAME), marks the record modified and fires a change
     * event whether or not tracking is on.
     */
    public void updateFirstName(String value) {
        String oldValue = this.firstName;
        this.changedFields[5] = true;
        this.firstName = value;
        this.setModified(true);
        this.eventSink.fireChange("firstname", oldValue, this.firstName);
    }

    public void updateGlobalKey(String value) {
        String oldValue = this.globalKey;
        this.changedFields[6] = true;
        this.globalKey = value;
        this.setModified(true);
        this.eventSink.fireChange("globalkey", oldValue, this.globalKey);
    }

    /**
     * Clearing also clears the key's modified state and every change flag, so the next partial
     * update starts with nothing flagged. Setting true leaves the flags alone, because each
     * update* method has already set its own flag.
     */
    public void setModified(boolean modified) {
        if (!modified) {
            this.dataId.setModified(modified);

            for(int index = 0; index < this.changedFields.length; ++index) {
                this.changedFields[index] = false;
            }
        }

        super.setModified(modified);
    }

    public void updateName(String value) {
        String oldValue = this.name;
        this.changedFields[4] = true;
        this.name = value;
        this.setModified(true);
        this.eventSink.fireChange("name", oldValue, this.name);
    }

    /**
     * The record must be a KeyData; any other DataObject fails the cast with ClassCastException
     * before setDataId runs.
     */
    public void setRecord(DataObject record) throws DataException {
        this.setDataId((KeyData)record);
    }

    public void updateOriginKey(String value) {
        String oldValue = this.originKey;
        this.changedFields[0] = true;
        this.originKey = value;
        this.setModified(true);
        this.eventSink.fireChange("originkey", oldValue, this.originKey);
    }

    public void updatePrimKey(String value) {
        this.dataId.updatePrimKey(value);
    }

    /**
     * Normalizes the value: null and empty both give an empty prefix, and a value without a
     * trailing dot gets one. For example, "APP" becomes "APP.", and "APP." stays as it is.
     */
    public static void setTablePrefix(String value) {
        if (value == null) {
            prefix = "";
        } else if (value.equals("")) {
            prefix = value;
        } else if (!value.endsWith(".")) {
            prefix = value + ".";
        } else {
            prefix = value;
        }

    }

    public void updateRelease(String value) {
        String oldValue = this.release;
        this.changedFields[2] = true;
        this.release = value;
        this.setModified(true);
        this.eventSink.fireChange("release", oldValue, this.release);
    }

    public void updateType(String value) {
        String oldValue = this.type;
        this.changedFields[1] = true;
        this.type = value;
        this.setModified(true);
        this.eventSink.fireChange("type", oldValue, this.type);
    }

    public void updateVersion(String value) {
        String oldValue = this.version;
        this.changedFields[3] = true;
        this.version = value;
        this.setModified(true);
        this.eventSink.fireChange("version", oldValue, this.version);
    }

    /**
     * Dot-joined values: with version, name and first name null, this gives
     * "K1.O1.A.B.null.null.null.G1", since string concatenation renders null as "null".
     */
    public String toString() {
        return this.join(".");
    }

    public String join(String separator) {
        return this.getPrimKey() + separator + this.getOriginKey() + separator + this.getType() + separator + this.getRelease() + separator + this.getVersion() + separator + this.getName() + separator + this.getFirstName() + separator + this.getGlobalKey();
    }

    /**
     * Writes only the flagged columns, or all of them when the key object changed, to the row with
     * the current key. Throws NO_CHANGES_MADE when nothing is modified, so a freshly retrieved
     * record cannot be updated until some value changes.
     */
    public void update() throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            this.delegate("update()", null);
        } else {
            try {
                if (this.getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                // A record whose columns are unchanged but whose key object changed still passes
                // here, because isModified also checks the key.
                if (!this.isModified()) {
                    throw new DataException("NO_CHANGES_MADE");
                }

                // When the key object itself has changed, every column is written instead of only
                // the flagged ones.
                if (this.dataId.isModified()) {
                    this.markAllChanged();
                }

                // The SQL is built from the flags, so the binding below must follow the same
                // order: flags 0 to 6 map to ORIGINKEY, TYPE, RELEASE, VERSION, NAME, FIRSTNAME
                // and GLOBALKEY.
                this.statement = this.getConnection().getJdbcConnection().prepareStatement(tableDefinition.buildUpdate(getTablePrefix(), this.changedFields));
                // The parameter position advances only for flagged columns. With only flags 3 and
                // 4 set, VERSION binds at 1, NAME at 2 and PRIMKEY at 3.
                int index = 1;
                if (this.changedFields[0]) {
                    if (this.getOriginKey() == null) {
                        throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
                    }

                    if (this.getOriginKey().length() > 10) {
                        throw new DataException("INVALID_LENGTH", "originkey");
                    }

                    this.statement.setObject(index++, this.getOriginKey(), 1);
                }

                if (this.changedFields[1]) {
                    if (this.getType() == null) {
                        throw new DataException("COLUMN_NOT_NULLABLE", "type");
                    }

                    if (this.getType().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "type");
                    }

                    this.statement.setObject(index++, this.getType(), 1);
                }

                if (this.changedFields[2]) {
                    if (this.getRelease() == null) {
                        throw new DataException("COLUMN_NOT_NULLABLE", "release");
                    }

                    if (this.getRelease().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "release");
                    }

                    this.statement.setObject(index++, this.getRelease(), 1);
                }

                if (this.changedFields[3]) {
                    // In a partial update, too, only VERSION, NAME and FIRSTNAME may be set to SQL
                    // NULL; the other flagged columns reject null.
                    if (this.getVersion() == null) {
                        this.statement.setNull(index++, 1);
                    } else {
                        if (this.getVersion().length() > 1) {
                            throw new DataException("INVALID_LENGTH", "version");
                        }

                        this.statement.setObject(index++, this.getVersion(), 1);
                    }
                }

                if (this.changedFields[4]) {
                    if (this.getName() == null) {
                        this.statement.setNull(index++, 1);
                    } else {
                        if (this.getName().length() > 40) {
                            throw new DataException("INVALID_LENGTH", "name");
                        }

                        this.statement.setObject(index++, this.getName(), 1);
                    }
                }

                if (this.changedFields[5]) {
                    if (this.getFirstName() == null) {
                        this.statement.setNull(index++, 1);
                    } else {
                        if (this.getFirstName().length() > 30) {
                            throw new DataException("INVALID_LENGTH", "firstname");
                        }

                        this.statement.setObject(index++, this.getFirstName(), 1);
                    }
                }

                if (this.changedFields[6]) {
                    if (this.getGlobalKey() == null) {
                        throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
                    }

                    if (this.getGlobalKey().length() > 30) {
                        throw new DataException("INVALID_LENGTH", "globalkey");
                    }

                    this.statement.setObject(index++, this.getGlobalKey(), 12);
                }

                if (this.getPrimKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                }

                if (this.getPrimKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                // The current key is bound last, after every flagged column, as the row selector.
                this.statement.setObject(index++, this.getPrimKey(), 1);
                int rowCount = this.statement.executeUpdate();
                if (rowCount == 0) {
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }

                if (rowCount > 1) {
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update() ", e);
            } finally {
                // The statement is closed here rather than before each throw, so a check that
                // fails after prepareStatement still closes it. A failure while closing is itself
                // wrapped as a DataException.
                try {
                    if (this.statement != null) {
                        this.statement.close();
                    }
                } catch (SQLException e) {
                    throw new DataException("ERROR_IN_METHOD", "update() ", e);
                }

                this.statement = null;
                this.setProcessing(false);
            }

            this.setModified(false);
            this.observer.notifyDone("update()", null);
        }
    }

    /**
     * Updates the row that currently carries this record's key so that it takes newDataId's key,
     * along with any flagged columns, then adopts newDataId as this record's key. A null newDataId
     * throws CANT_SET_DATAID_NULL.
     */
    public void updateById(KeyData newDataId) throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            this.delegate("update(dataId)", new Object[]{newDataId});
        } else {
            try {
                if (this.getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                if (newDataId == null) {
                    throw new DataException("CANT_SET_DATAID_NULL");
                }

                if (this.dataId.isModified()) {
                    this.markAllChanged();
                }

                // Binding order here is the new key at position 1, then the flagged columns, then
                // the current key last. With only flag 6 set, the positions are new key 1,
                // GLOBALKEY 2 and old key 3.
                this.statement = this.getConnection().getJdbcConnection().prepareStatement(tableDefinition.buildUpdateWhere(getTablePrefix(), this.changedFields));
                int index = 1;
                // The new key is held to the same null and length rules as the current one.
                if (newDataId.getPrimKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                }

                if (newDataId.getPrimKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                this.statement.setObject(index++, newDataId.getPrimKey(), 1);
                if (this.changedFields[0]) {
                    if (this.getOriginKey() == null) {
                        throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
                    }

                    if (this.getOriginKey().length() > 10) {
                        throw new DataException("INVALID_LENGTH", "originkey");
                    }

                    this.statement.setObject(index++, this.getOriginKey(), 1);
                }

                if (this.changedFields[1]) {
                    if (this.getType() == null) {
                        throw new DataException("COLUMN_NOT_NULLABLE", "type");
                    }

                    if (this.getType().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "type");
                    }

                    this.statement.setObject(index++, this.getType(), 1);
                }

                if (this.changedFields[2]) {
                    if (this.getRelease() == null) {
                        throw new DataException("COLUMN_NOT_NULLABLE", "release");
                    }

                    if (this.getRelease().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "release");
                    }

                    this.statement.setObject(index++, this.getRelease(), 1);
                }

                if (this.changedFields[3]) {
                    if (this.getVersion() == null) {
                        this.statement.setNull(index++, 1);
                    } else {
                        if (this.getVersion().length() > 1) {
                            throw new DataException("INVALID_LENGTH", "version");
                        }

                        this.statement.setObject(index++, this.getVersion(), 1);
                    }
                }

                if (this.changedFields[4]) {
                    if (this.getName() == null) {
                        this.statement.setNull(index++, 1);
                    } else {
                        if (this.getName().length() > 40) {
                            throw new DataException("INVALID_LENGTH", "name");
                        }

                        this.statement.setObject(index++, this.getName(), 1);
                    }
                }

                if (this.changedFields[5]) {
                    if (this.getFirstName() == null) {
                        this.statement.setNull(index++, 1);
                    } else {
                        if (this.getFirstName().length() > 30) {
                            throw new DataException("INVALID_LENGTH", "firstname");
                        }

                        this.statement.setObject(index++, this.getFirstName(), 1);
                    }
                }

                if (this.changedFields[6]) {
                    if (this.getGlobalKey() == null) {
                        throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
                    }

                    if (this.getGlobalKey().length() > 30) {
                        throw new DataException("INVALID_LENGTH", "globalkey");
                    }

                    this.statement.setObject(index++, this.getGlobalKey(), 12);
                }

                if (this.getPrimKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                }

                if (this.getPrimKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                this.statement.setObject(index++, this.getPrimKey(), 1);
                int rowCount = this.statement.executeUpdate();
                if (rowCount == 0) {
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }

                if (rowCount > 1) {
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }

                // Runs only after exactly one row changed. setDataId marks everything modified,
                // and the setModified(false) after the finally block then clears all of it again.
                this.setDataId(newDataId);
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
            } finally {
                try {
                    if (this.statement != null) {
                        this.statement.close();
                    }
                } catch (SQLException e) {
                    throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
                }

                this.statement = null;
                this.setProcessing(false);
            }

            this.setModified(false);
            this.observer.notifyDone("update(dataId)", null);
        }
    }

    /**
     * Writes all seven columns unconditionally, ignoring the change flags and the modified state,
     * with the same per-column checks as add. PRIMKEY is bound last, for the WHERE clause.
     */
    public void updateAll() throws DataException {
        if (!this.isLocal() && this.isRemote()) {
            this.delegate("updateAll()", new Object[0]);
        } else {
            try {
                if (this.getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                this.statement = this.getConnection().getJdbcConnection().prepareStatement("UPDATE " + getTablePrefix() + "LICKEY SET                    ORIGINKEY = ?,                    TYPE = ?,                    RELEASE = ?,                    VERSION = ?,                    NAME = ?,                    FIRSTNAME = ?,                    GLOBALKEY = ?         WHERE              PRIMKEY = ? ");
                if (this.getOriginKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
                }

                if (this.getOriginKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "originkey");
                }

                this.statement.setObject(1, this.getOriginKey(), 1);
                if (this.getType() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "type");
                }

                if (this.getType().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "type");
                }

                this.statement.setObject(2, this.getType(), 1);
                if (this.getRelease() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "release");
                }

                if (this.getRelease().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "release");
                }

                this.statement.setObject(3, this.getRelease(), 1);
                if (this.getVersion() == null) {
                    this.statement.setNull(4, 1);
                } else {
                    if (this.getVersion().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "version");
                    }

                    this.statement.setObject(4, this.getVersion(), 1);
                }

                if (this.getName() == null) {
                    this.statement.setNull(5, 1);
                } else {
                    if (this.getName().length() > 40) {
                        throw new DataException("INVALID_LENGTH", "name");
                    }

                    this.statement.setObject(5, this.getName(), 1);
                }

                if (this.getFirstName() == null) {
                    this.statement.setNull(6, 1);
                } else {
                    if (this.getFirstName().length() > 30) {
                        throw new DataException("INVALID_LENGTH", "firstname");
                    }

                    this.statement.setObject(6, this.getFirstName(), 1);
                }

                if (this.getGlobalKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
                }

                if (this.getGlobalKey().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "globalkey");
                }

                this.statement.setObject(7, this.getGlobalKey(), 12);
                if (this.getPrimKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
                }

                if (this.getPrimKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }

                this.statement.setObject(8, this.getPrimKey(), 1);
                // Exactly one row must match the key; any other count throws, and the record keeps
                // its modified state because setModified(false) is skipped.
                int rowCount = this.statement.executeUpdate();
                if (rowCount == 0) {
                    this.statement.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }

                if (rowCount > 1) {
                    this.statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }

                this.statement.close();
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
            } finally {
                this.statement = null;
                this.setProcessing(false);
            }

            this.setModified(false);
            this.observer.notifyDone("updateAll()", null);
        }
    }
}
