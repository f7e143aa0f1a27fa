/*
 * Maps one row of the RENRONOR table to an object whose key (NAME, FIRSTNAME, ELEMKEY) lives in a
 * PersonName and whose other columns are TYPE and TITLE, and runs single-row SQL on it: insert,
 * select, delete, a full update, a partial update and an update that also replaces the key. Each
 * database method first forwards itself by name through dispatchRemote when the record is remote
 * rather than local, and dispatch maps those names back to local calls. Public setters mark
 * columns in changedFlags, which the partial updates read to choose which columns to write. After
 * a successful local operation, setChanged(false) clears those flags and the key's modified state
 * before the event sink is notified.
 */
package app.name;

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
import java.sql.Types;

public class RenronorRecord extends BaseRecord implements Cloneable, Serializable {

    /**
     * Shared by every instance of this class; getConnection uses it only when no explicit
     * connection was given, and DbConnection.getDefault() is the last resort.
     */
    private static DbConnection defaultConnection;

    /**
     * Holds either "" or a prefix ending in "."; setTablePrefix keeps it in that form, and ""
     * makes getTableName fall back to DbState.
     */
    private static String tablePrefix = "";

    /**
     * Never null: the constructor replaces a null key with a fresh PersonName, and setDataId
     * rejects null before assigning.
     */
    private PersonName dataId;

    /**
     * Bound to the current dataId; setDataId rebinds it whenever the key object is replaced.
     */
    private transient DataHelper dataIdHandler;
 // 1 character
    private String type = null;
 // 60 characters
    private String title = null;

    /**
     * Index 0 marks TYPE and index 1 marks TITLE, the same order as the non-key columns in
     * sqlBuilder; setType and setTitle set them, markAllChanged sets both, setChanged(false)
     * clears both.
     */
    boolean changedFlags[] = { false, false };

    /**
     * Table RENRONOR: the key columns are NAME, FIRSTNAME and ELEMKEY, and the non-key columns are
     * TYPE and TITLE. The order of the non-key columns must match the indexes used in
     * changedFlags.
     */
    static TableDefinition sqlBuilder = new TableDefinition("RENRONOR", new String[] { "NAME", "FIRSTNAME", "ELEMKEY" }, new String[] { "TYPE", "TITLE" }, new String[] { "NAME", "FIRSTNAME", "ELEMKEY" }, null);

    public RenronorRecord() {
        this(null, null);
    }

    public RenronorRecord(DbConnection connection) {
        this(null, connection);
    }

    public RenronorRecord(PersonName key) {
        this(key, null);
    }

    /**
     * The other three constructors all delegate here, so a missing key always becomes an empty
     * PersonName, and a null connection leaves connection choice to getConnection.
     */
    public RenronorRecord(PersonName key, DbConnection connection) {
        super(connection);
        if (key == null) {
            this.dataId = new PersonName();
        } else {
            this.dataId = key;
        }
        this.dataIdHandler = new DataHelper(this.dataId, this);
    }

    /**
     * Uses the same method-name strings that the database methods pass to dispatchRemote; a name
     * not listed here does nothing, and "update(dataId)" expects args[0] to be a PersonName.
     */
    public void dispatch(String methodName, Object args[]) throws Exception {
        if (methodName.equals("retrieve()")) {
            retrieve();
        } else if (methodName.equals("add()")) {
            add();
        } else if (methodName.equals("delete()")) {
            delete();
        } else if (methodName.equals("updateAll()")) {
            updateAll();
        } else if (methodName.equals("update(dataId)")) {
            updateByKey((PersonName) args[0]);
        } else if (methodName.equals("update()")) {
            update();
        }
    }

    protected EventSink getEventHandler() {
        return super.eventSink;
    }

    /**
     * Skips any per-instance connection: returns the class-wide default if set, otherwise
     * DbConnection.getDefault().
     */
    protected static DbConnection getConnectionOrDefault() {
        if (defaultConnection != null) {
            return defaultConnection;
        }
        return DbConnection.getDefault();
    }

    protected void setExecuting(boolean value) {
        super.setExecuting(value);
    }

    /**
     * These package-private key setters go through PersonName's assign methods, while the public
     * setKey methods further down call PersonName's set methods.
     */
    void setElemkey(String value) {
        this.dataId.assignElemkey(value);
    }

    void setFirstname(String value) {
        this.dataId.assignFirstname(value);
    }

    void setName(String value) {
        this.dataId.assignName(value);
    }

    /**
     * Unlike setTitle, this neither sets changedFlags[1] nor calls setChanged, so values loaded by
     * retrieve do not count as edits; a change event is fired only while the executing flag is on.
     */
    void updateTitle(String value) {
        String oldValue;
        if (executing) {
            oldValue = this.title;
            this.title = value;
            super.changeNotifier.fireChange("title", oldValue, value);
        } else {
            this.title = value;
        }
    }

    /**
     * Same pattern as updateTitle: assigns TYPE without marking changedFlags[0], firing a change
     * event only while executing.
     */
    void updateType(String value) {
        String oldValue;
        if (executing) {
            oldValue = this.type;
            this.type = value;
            super.changeNotifier.fireChange("type", oldValue, value);
        } else {
            this.type = value;
        }
    }

    public void add() throws DataException {
        // A record that is remote and not local forwards the call and returns at once, so none of
        // the local checks, setChanged(false) or the done notification happen on this side.
        if (!isLocal() && isRemote()) {
            this.dispatchRemote("add()", new Object[0]);
            return;
        }
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // The statement is prepared before the values are checked, so a failed check still
            // leaves an open statement for the finally block to close.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(""+"INSERT INTO "+this.getTableName()+"RENRONOR ("+"                   NAME,"+"                   FIRSTNAME,"+"                   ELEMKEY,"+"                   TYPE,"+"                   TITLE )"+"           VALUES (?,"+"                   ?,"+"                   ?,"+"                   ?,"+"                   ?) ");
            // The key limits are NAME up to 40 characters, FIRSTNAME up to 30 and ELEMKEY up to
            // 10; all three are required, and the same checks repeat in every method that binds
            // them.
            if (this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            } else if (this.getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            this.statement.setObject(1, this.getName(), Types.VARCHAR);
            if (this.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            } else if (this.getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            this.statement.setObject(2, this.getFirstname(), Types.VARCHAR);
            if (this.getElemkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            } else if (this.getElemkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            this.statement.setObject(3, this.getElemkey(), Types.CHAR);
            // TYPE is required and at most 1 character, so "A" passes while "" passes too and "AB"
            // fails with INVALID_LENGTH.
            if (this.getType() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "type");
            } else if (this.getType().length() > 1) {
                throw new DataException("INVALID_LENGTH", "type");
            }
            this.statement.setObject(4, this.getType(), Types.CHAR);
            // TITLE is the only nullable column: null binds SQL NULL, and only a non-null value
            // longer than 60 characters fails.
            if (this.getTitle() == null) {
                this.statement.setNull(5, Types.VARCHAR);
            } else if (this.getTitle().length() > 60) {
                throw new DataException("INVALID_LENGTH", "title");
            } else {
                this.statement.setObject(5, this.getTitle(), Types.VARCHAR);
            }
            // Exactly one affected row counts as success; 0 or more than 1 throw, after closing
            // the statement.
            int i = this.statement.executeUpdate();
            if (i == 0) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (i > 1) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            // Closing here and again in finally does no harm, since JDBC makes close on an already
            // closed statement have no effect.
            this.statement.close();
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "add() ", e);
        } finally {
            try {
                if (this.statement != null) {
                    this.statement.close();
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "add() ", e);
            }
            this.statement = null;
            setExecuting(false);
        }
        // Reached only when no exception escaped, so a failed insert keeps its changed flags for a
        // retry.
        this.setChanged(false);
        this.eventSink.notifyDone("add()", null);
    }

    public Object clone() {
        // The key is cloned and the explicit connection shared; type and title are copied, but
        // changedFlags is not, so the copy starts with both flags false.
        RenronorRecord rec = new RenronorRecord((PersonName) this.dataId.clone(), this.getExplicitConnection());
        rec.type = this.type;
        rec.title = this.title;
        return rec;
    }

    /**
     * Deletes by key alone; TYPE and TITLE are neither checked nor used, and a missing row throws
     * METHOD_AFFCTD_NOROWS.
     */
    public void delete() throws DataException {
        if (!isLocal() && isRemote()) {
            this.dispatchRemote("delete()", new Object[0]);
            return;
        }
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(""+"DELETE FROM "+this.getTableName()+"RENRONOR WHERE "+"             NAME = ? AND "+"             FIRSTNAME = ? AND "+"             ELEMKEY = ? ");
            if (this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            } else if (this.getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            this.statement.setObject(1, this.getName(), Types.VARCHAR);
            if (this.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            } else if (this.getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            this.statement.setObject(2, this.getFirstname(), Types.VARCHAR);
            if (this.getElemkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            } else if (this.getElemkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            this.statement.setObject(3, this.getElemkey(), Types.CHAR);
            int i = this.statement.executeUpdate();
            if (i == 0) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (i > 1) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            this.statement.close();
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", e);
        } finally {
            try {
                if (this.statement != null) {
                    this.statement.close();
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "delete() ", e);
            }
            this.statement = null;
            setExecuting(false);
        }
        // Clears the changed state of an object whose row is now gone, so a later update on it
        // sees nothing modified unless it is edited again.
        this.setChanged(false);
        this.eventSink.notifyDone("delete()", null);
    }

    /**
     * Compares the key through PersonName.equals and then TYPE and TITLE; for each, the same
     * reference or both null counts as equal, one null alone does not.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RenronorRecord)) {
            return false;
        }
        RenronorRecord rec = (RenronorRecord) other;
        if (!this.dataId.equals(rec.dataId)) {
            return false;
        }
        if (this.type != rec.type) {
            if ((this.type == null) || (rec.type == null)) {
                return false;
            }
            if (!this.type.equals(rec.type)) {
                return false;
            }
        }
        if (this.title != rec.title) {
            if ((this.title == null) || (rec.title == null)) {
                return false;
            }
            if (!this.title.equals(rec.title)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Values come in column order, NAME, FIRSTNAME, ELEMKEY, TYPE, TITLE, the same order the
     * INSERT binds them.
     */
    public Object[] getValues() {
        return (new Object[] { this.getName(), this.getFirstname(), this.getElemkey(), this.getType(), this.getTitle() });
    }

    public String[] getValuesAsStrings() {
        return (new String[] { this.getName(), this.getFirstname(), this.getElemkey(), this.getType(), this.getTitle() });
    }

    /**
     * Chooses the per-instance connection first, then the class-wide default, then
     * DbConnection.getDefault(); each database method throws NO_CONNECT_EXIST if even that is
     * null.
     */
    public DbConnection getConnection() {
        if (getExplicitConnection() != null) {
            return this.getExplicitConnection();
        } else if (getDefaultConnection() != null) {
            return this.getDefaultConnection();
        } else {
            return DbConnection.getDefault();
        }
    }

    public PersonName getDataId() {
        return this.dataId;
    }

    public static DbConnection getDefaultConnection() {
        return defaultConnection;
    }

    public String getElemkey() {
        return this.dataId.getElemkey();
    }

    public String getFirstname() {
        return this.dataId.getFirstname();
    }

    public String getName() {
        return this.dataId.getName();
    }

    public DataObject getDataRecord() {
        return this.dataId;
    }

    /**
     * Returns only the schema prefix. Each statement appends RENRONOR, so a prefix "S." gives
     * "S.RENRONOR".
     */
    public static String getTableName() {
        // A prefix set through setTablePrefix wins; otherwise the schema prefix from DbState is
        // used, so "S." from either source yields S.RENRONOR in the SQL.
        if (!tablePrefix.equals("")) {
            return tablePrefix;
        }
        return DbState.getSchemaPrefix();
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public boolean isKeyed() {
        return true;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isMultiRow() {
        return false;
    }

    /**
     * The record counts as modified when the base class says so or when the key object itself
     * reports a change.
     */
    public boolean isModified() {
        return (super.isModified() || this.dataId.isModified());
    }

    public boolean isSingleton() {
        return false;
    }

    public boolean isPersisted() {
        return false;
    }

    public boolean isUpdatable() {
        return true;
    }

    public boolean isBulk() {
        return false;
    }

    /**
     * Reads TYPE and TITLE for the current key; only the first row is used, and no row at all
     * throws METHOD_NO_RESULTS.
     */
    public void retrieve() throws DataException {
        if (!isLocal() && isRemote()) {
            this.dispatchRemote("retrieve()", new Object[0]);
            return;
        }
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(""+"SELECT              TYPE,"+"             TITLE "+"        FROM "+this.getTableName()+"RENRONOR WHERE "+"             NAME = ? AND "+"             FIRSTNAME = ? AND "+"             ELEMKEY = ? ");
            if (this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            } else if (this.getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            this.statement.setObject(1, this.getName(), Types.VARCHAR);
            if (this.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            } else if (this.getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            this.statement.setObject(2, this.getFirstname(), Types.VARCHAR);
            if (this.getElemkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            } else if (this.getElemkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            this.statement.setObject(3, this.getElemkey(), Types.CHAR);
            ResultSet resultSet = this.statement.executeQuery();
            if (resultSet.next()) {
                // Goes through updateType and updateTitle rather than the public setters, so
                // loading a row never marks columns as changed; a SQL NULL is stored as null.
                this.updateType(resultSet.getString(1));
                if (resultSet.wasNull()) {
                    updateType(null);
                }
                this.updateTitle(resultSet.getString(2));
                if (resultSet.wasNull()) {
                    updateTitle(null);
                }
            } else {
                this.statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
            this.statement.close();
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
        } finally {
            try {
                if (this.statement != null) {
                    this.statement.close();
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
            }
            this.statement = null;
            setExecuting(false);
        }
        // Unlike the other operations, success here is reported through notifyRetrieved rather
        // than notifyDone.
        this.setChanged(false);
        this.eventSink.notifyRetrieved("retrieve()", null);
    }

    /**
     * Used when the key has changed so that a partial update writes every non-key column rather
     * than only the edited ones.
     */
    void markAllChanged() {
        for (int i = 0; i < this.changedFlags.length; i++) {
            this.changedFlags[i] = true;
        }
    }

    /**
     * Rejects null before touching any state; otherwise it swaps the key, rebinds dataIdHandler,
     * marks every dirty flag of the new key and records change events for the whole key and for
     * each of its three columns, old values first.
     */
    public void setDataId(PersonName dataId) throws DataException {
        PersonName oldRec;
        if (dataId == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
        }
        oldRec = this.dataId;
        this.dataId = dataId;
        this.dataIdHandler.setDataId(this.dataId);
        setChanged(true);
        for (int i = 0; i < this.dataId.dirtyFlags.length; i++) {
            this.dataId.dirtyFlags[i] = true;
        }
        recordChange("dataId", oldRec, dataId);
        recordChange("name", oldRec.getName(), dataId.getName());
        recordChange("firstname", oldRec.getFirstname(), dataId.getFirstname());
        recordChange("elemkey", oldRec.getElemkey(), dataId.getElemkey());
    }

    public static void setDefaultConnection(DbConnection connection) {
        defaultConnection = connection;
    }

    public void setKeyName(String value) {
        this.dataId.setName(value);
    }

    public void setKeyFirstname(String value) {
        this.dataId.setFirstname(value);
    }

    /**
     * Only false does extra work here: it clears the key's modified state and both changedFlags
     * before the base class is told; true is passed straight on.
     */
    public void setChanged(boolean flag) {
        if (!flag) {
            this.dataId.setModified(false);
            for (int i = 0; i < this.changedFlags.length; i++) {
                changedFlags[i] = false;
            }
        }
        super.setChanged(flag);
    }

    public void setKeyElemkey(String value) {
        this.dataId.setElemkey(value);
    }

    /**
     * The incoming object must be a PersonName, or the cast throws ClassCastException before
     * setDataId runs.
     */
    public void setData(DataObject newRec) throws DataException {
        this.setDataId((PersonName) newRec);
    }

    /**
     * Normalises the prefix to end in a dot: "S" becomes "S.", "S." stays, and null or "" both
     * become "", which makes getTableName use the DbState prefix.
     */
    public static void setTablePrefix(String prefix) {
        if (prefix == null) {
            tablePrefix = "";
        } else if (prefix.equals("")) {
            tablePrefix = prefix;
        } else if (!prefix.endsWith(".")) {
            tablePrefix = prefix + ".";
        } else {
            tablePrefix = prefix;
        }
    }

    /**
     * Marks changedFlags[1] so that update() includes TITLE, then flags the record changed and
     * fires a change event with the old and new value.
     */
    public void setTitle(String value) {
        String oldValue = this.title;
        this.changedFlags[1] = true;
        this.title = value;
        setChanged(true);
        this.changeNotifier.fireChange("title", oldValue, value);
    }

    /**
     * Marks changedFlags[0] so that update() includes TYPE; otherwise the same sequence as
     * setTitle.
     */
    public void setType(String value) {
        String oldValue = this.type;
        this.changedFlags[0] = true;
        this.type = value;
        setChanged(true);
        this.changeNotifier.fireChange("type", oldValue, value);
    }

    public String toString() {
        return this.formatKey(".");
    }

    /**
     * Joins all five values, key and non-key, with the separator; StringBuffer writes null as
     * "null", so name "A", firstname "B", elemkey "K", type "X" and no title give "A.B.K.X.null".
     */
    public String formatKey(String separator) {
        StringBuffer builder = new StringBuffer();
        builder.append(this.getName());
        builder.append(separator);
        builder.append(this.getFirstname());
        builder.append(separator);
        builder.append(this.getElemkey());
        builder.append(separator);
        builder.append(this.getType());
        builder.append(separator);
        builder.append(this.getTitle());
        return builder.toString();
    }

    /**
     * Writes only the non-key columns marked in changedFlags, and throws NO_CHANGES_MADE when
     * neither the record nor its key is modified.
     */
    public void update() throws DataException {
        if (!isLocal() && isRemote()) {
            this.dispatchRemote("update()", null);
            return;
        }
        int i = 0;
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            if (!isModified()) {
                throw new DataException("NO_CHANGES_MADE");
            }
            // A modified key sets both flags, so the generated statement then sets TYPE and TITLE
            // together.
            if (dataId.isModified()) {
                markAllChanged();
            }
            // The SQL depends on changedFlags, so the bindings below must follow the same order:
            // marked non-key columns in index order, then the three key columns.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(this.sqlBuilder.buildUpdate(this.getTableName(), this.changedFlags));
            // JDBC parameters start at 1; with only TITLE marked, TITLE binds to 1, NAME to 2,
            // FIRSTNAME to 3 and ELEMKEY to 4.
            i = 1;
            if (changedFlags[0]) {
                if (this.getType() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "type");
                } else if (this.getType().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "type");
                }
                this.statement.setObject(i++, this.getType(), Types.CHAR);
            }
            if (changedFlags[1]) {
                if (this.getTitle() == null) {
                    this.statement.setNull(i++, Types.VARCHAR);
                } else if (this.getTitle().length() > 60) {
                    throw new DataException("INVALID_LENGTH", "title");
                } else {
                    this.statement.setObject(i++, this.getTitle(), Types.VARCHAR);
                }
            }
            if (this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            } else if (this.getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            this.statement.setObject(i++, this.getName(), Types.VARCHAR);
            if (this.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            } else if (this.getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            this.statement.setObject(i++, this.getFirstname(), Types.VARCHAR);
            if (this.getElemkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            } else if (this.getElemkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            this.statement.setObject(i++, this.getElemkey(), Types.CHAR);
            // Any row count other than one throws; unlike the other methods the statement is left
            // for finally to close.
            int k = this.statement.executeUpdate();
            if (k == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (k > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update() ", e);
        } finally {
            try {
                // the statement is not prepared yet if a check above failed
                if (this.statement != null) {
                    this.statement.close();
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update() ", e);
            }
            this.statement = null;
            setExecuting(false);
        }
        this.setChanged(false);
        this.eventSink.notifyDone("update()", null);
    }

    /**
     * Accepts a new keyed object and updates an object in the database with it.
     * 
     */
    public void updateByKey(PersonName dataId) throws DataException {
        // Unlike update(), there is no NO_CHANGES_MADE check, and markAllChanged depends only on
        // whether the current key is modified.
        if (!isLocal() && isRemote()) {
            this.dispatchRemote("update(dataId)", new Object[] { dataId });
            return;
        }
        int i = 0;
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            if (dataId == null) {
                throw new DataException("CANT_SET_DATAID_NULL");
            }
            if (this.dataId.isModified()) {
                markAllChanged();
            }
            // Parameters are bound in this order: the three new key values from the argument, then
            // marked TYPE and TITLE, then the three current key values; with only TYPE marked that
            // is new key at 1 to 3, TYPE at 4 and current key at 5 to 7.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(this.sqlBuilder.buildUpdateByKey(this.getTableName(), this.changedFlags));
            i = 1;
            // The new key from the argument gets the same required and length checks as the
            // current key below.
            if (dataId.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            } else if (dataId.getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            this.statement.setObject(i++, dataId.getName(), Types.VARCHAR);
            if (dataId.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            } else if (dataId.getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            this.statement.setObject(i++, dataId.getFirstname(), Types.VARCHAR);
            if (dataId.getElemkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            } else if (dataId.getElemkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            this.statement.setObject(i++, dataId.getElemkey(), Types.CHAR);
            if (changedFlags[0]) {
                if (this.getType() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "type");
                } else if (this.getType().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "type");
                }
                this.statement.setObject(i++, this.getType(), Types.CHAR);
            }
            if (changedFlags[1]) {
                if (this.getTitle() == null) {
                    this.statement.setNull(i++, Types.VARCHAR);
                } else if (this.getTitle().length() > 60) {
                    throw new DataException("INVALID_LENGTH", "title");
                } else {
                    this.statement.setObject(i++, this.getTitle(), Types.VARCHAR);
                }
            }
            // The current key values are bound last, after any non-key columns.
            if (this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            } else if (this.getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            this.statement.setObject(i++, this.getName(), Types.VARCHAR);
            if (this.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            } else if (this.getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            this.statement.setObject(i++, this.getFirstname(), Types.VARCHAR);
            if (this.getElemkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            } else if (this.getElemkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            this.statement.setObject(i++, this.getElemkey(), Types.CHAR);
            int k = this.statement.executeUpdate();
            if (k == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (k > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            // The new key is installed only after exactly one row changed; setDataId marks it
            // dirty, but setChanged(false) below clears that state again.
            this.setDataId(dataId);
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        } finally {
            try {
                // the statement is not prepared yet if a check above failed
                if (this.statement != null) {
                    this.statement.close();
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
            }
            this.statement = null;
            setExecuting(false);
        }
        this.setChanged(false);
        this.eventSink.notifyDone("update(dataId)", null);
    }

    /**
     * Writes both TYPE and TITLE whatever changedFlags says, at fixed positions 1 and 2, with the
     * key at 3 to 5; TYPE must therefore be set even when only TITLE was edited.
     */
    public void updateAll() throws DataException {
        if (!isLocal() && isRemote()) {
            this.dispatchRemote("updateAll()", new Object[0]);
            return;
        }
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(""+"UPDATE "+this.getTableName()+"RENRONOR SET "+"                   TYPE = ?, "+"                   TITLE = ?" +"         WHERE "+"             NAME = ? AND "+"             FIRSTNAME = ? AND "+"             ELEMKEY = ? ");
            if (this.getType() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "type");
            } else if (this.getType().length() > 1) {
                throw new DataException("INVALID_LENGTH", "type");
            }
            this.statement.setObject(1, this.getType(), Types.CHAR);
            if (this.getTitle() == null) {
                this.statement.setNull(2, Types.VARCHAR);
            } else if (this.getTitle().length() > 60) {
                throw new DataException("INVALID_LENGTH", "title");
            } else {
                this.statement.setObject(2, this.getTitle(), Types.VARCHAR);
            }
            if (this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            } else if (this.getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            this.statement.setObject(3, this.getName(), Types.VARCHAR);
            if (this.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            } else if (this.getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            this.statement.setObject(4, this.getFirstname(), Types.VARCHAR);
            if (this.getElemkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            } else if (this.getElemkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            this.statement.setObject(5, this.getElemkey(), Types.CHAR);
            int i = this.statement.executeUpdate();
            if (i == 0) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (i > 1) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            this.statement.close();
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
        } finally {
            try {
                if (this.statement != null) {
                    this.statement.close();
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
            }
            this.statement = null;
            setExecuting(false);
        }
        // Clears the changed flags only after the finally block has closed the statement and no
        // exception escaped.
        this.setChanged(false);
        this.eventSink.notifyDone("updateAll()", null);
    }
}
