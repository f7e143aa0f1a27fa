/*
 * Maps one row of the ACCESRIGHT table to an object: the three-part PersonName key (elemkey, name,
 * firstname) plus four data columns. It runs the insert, select, delete and update statements for
 * that row over JDBC. Each database method hands the call to callRemote when the object is not
 * local but remote. Otherwise it gets a connection, checks nulls and lengths, binds parameters,
 * requires exactly one affected row, clears dirty state and notifies the event handler. Public
 * setters raise a per-column changed flag that update() reads to bind only those columns. The
 * schema prefix and default connection are static, so every instance shares them.
 */
package app.accessright2;

import app.common.DbState;

import app.data.BaseRecord;
import app.data.DataException;
import app.data.DataHelper;
import app.data.DataObject;
import app.data.DbConnection;
import app.data.EventSink;
import app.data.TableDefinition;

import java.io.Serializable;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;

public class AccessRight extends BaseRecord
implements Cloneable, Serializable {

    /**
     * Class-wide connection set through setDefaultConnection. getConnection and resolveConnection
     * use it only when no per-object connection applies, and fall back to the DbConnection
     * singleton when it is unset.
     */
    private static DbConnection defaultConnection;

    /**
     * Schema prefix, either empty or ending in a dot.
     */
    private static String schemaPrefix = "";

    /**
     * Primary key: holds the three-column composite key
     * (elemkey, name, firstname) as a single object.
     */
    private PersonName data;
    /**
     * Built in the constructor over the current key and rebound in setDataId whenever the key
     * object is replaced. Being transient, it is not written when the object is serialized.
     */
    private transient DataHelper dataBinder;

    // Data fields — primitive column fields owned directly by this entity.
    // Each carries a changed[] flag (set in the setter) so buildUpdateSql()
    // only rewrites the columns that actually changed.
    private String typ = null;
    private String cod = null;
    private Date lastacc = null;
    private Time tlastacc = null;

    // changed[] is indexed like the descriptor's data columns (TYP, COD, LASTACC, TLASTACC).
    // buildUpdateSql() references these indices when deciding which SET columns to include.
    boolean changed[] = { false, false, false, false };

    /**
     * Shared by all instances. update() and update(PersonName) pass the changed flags to it to
     * build statements that set only the flagged columns. The data-column array must therefore
     * stay in the order TYP, COD, LASTACC, TLASTACC to match the flag indices.
     */
    static TableDefinition descriptor =
        new TableDefinition("ACCESRIGHT",
            // key columns
            new String[] { "ELEMKEY","NAME","FIRSTNAME" },
            // data columns
            new String[] { "TYP", "COD", "LASTACC", "TLASTACC" },
            new String[] { "ELEMKEY", "NAME", "FIRSTNAME" },
            null);

    public AccessRight()
    { this(null, null); }

    public AccessRight(DbConnection c)
    { this(null, c); }

    public AccessRight(PersonName m)
    { this(m, null); }

    /**
     * All other constructors funnel here. A null key is replaced by a fresh empty PersonName, so
     * data is never null afterwards. A null connection leaves the choice to getConnection at call
     * time. The binder is created last because it must wrap the final key object.
     */
    public AccessRight(PersonName m, DbConnection c)
    {
        super(c);
        if (m == null) this.data = new PersonName();
        else           this.data = m;
        this.dataBinder = new DataHelper(this.data, this);
    }

    /**
     * Maps the method names that callRemote is given back to local calls, so the strings must
     * match those passed to callRemote exactly. For "update(dataId)" the first parameter is cast
     * to PersonName. A name matching no branch does nothing and raises no error.
     */
    public void dispatch(String method, Object[] parameters)
      throws Exception {
      if (method.equals("retrieve()"))
          retrieve();
      else if (method.equals("add()"))
          add();
      else if (method.equals("delete()"))
          delete();
      else if (method.equals("updateAll()"))
          updateAll();
      else if (method.equals("update(dataId)"))
          update((PersonName)parameters[0]);
      else if (method.equals("update()"))
          update();
    }

    /**
     * Returns the handler held by the base class; each successful local database call ends by
     * notifying it.
     */
    protected EventSink getEventHandler() {
      return eventHandler;
    }

    /**
     * Static lookup usable without an instance: the class-wide default connection if set, else the
     * DbConnection singleton. Unlike getConnection, it never considers a per-object connection.
     */
    protected static DbConnection resolveConnection() {
        if (defaultConnection != null) {
            return defaultConnection;
        } else {
            return DbConnection.getInstance();
        }
    }

    /**
     * Simply passes through to the base implementation; every database method calls it with false
     * in its finally block.
     */
    protected void setAutoCommit(boolean autoCommit) {
        super.setAutoCommit(autoCommit);
    }

    /**
     * Package-level setter used while loading from the database. It neither sets changed[1] nor
     * marks the object dirty, and writes to the change log only when tracking is on. The other
     * *Field setters follow the same pattern.
     */
    void setCodField(String v) {
        if (tracking) {
            String old = cod;
            cod = v;
            changeLog.record("cod", old, v);
        } else {
            cod = v;
        }
    }

    /**
     * Writes straight into the key object rather than going through the key's update methods that
     * the public key setters use.
     */
    void setDataElemkey(String v) {
        data.setElemKey(v);
    }

    void setDataName(String v) {
        data.setFirstName(v);
    }

    void setLastaccField(Date v) {
        if (tracking) {
            Date old = lastacc;
            lastacc = v;
            changeLog.record("lastacc", old, v);
        } else {
            lastacc = v;
        }
    }

    void setDataFirstname(String v) {
        data.setName(v);
    }

    void setTlastaccField(Time v) {
        if (tracking) {
            Time old = tlastacc;
            tlastacc = v;
            changeLog.record("tlastacc", old, v);
        } else {
            tlastacc = v;
        }
    }

    void setTypField(String v) {
        if (tracking) {
            String old = typ;
            typ = v;
            changeLog.record("typ", old, v);
        } else {
            typ = v;
        }
    }

    // ACCESRIGHT – access rights
    public void add() throws DataException {
        // A non-local, remote object forwards the call and returns at once. None of the local
        // steps below then run, including setDirty(false) and the completion event.
        if (!isLocal() && isRemote()) {
            callRemote("add()", new Object[0]);
            return;
        }
        try {
            // getConnection falls back to DbConnection.getInstance(), and whatever it yields is
            // checked here before a statement is prepared.
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // getTableName() yields only the schema prefix, so with prefix "HR." the statement
            // targets HR.ACCESRIGHT, and with an empty prefix plain ACCESRIGHT. The seven
            // placeholders are bound 1 to 7 in the column order listed.
            String sSQL1 =
                "INSERT INTO " + getTableName() + "ACCESRIGHT ("
                + "                   ELEMKEY," + "                   NAME,"
                + "                   FIRSTNAME," + "                   TYP,"
                + "                   COD," + "                   LASTACC,"
                + "                   TLASTACC )" + "           VALUES (?,"
                + "                   ?," + "                   ?,"
                + "                   ?," + "                   ?,"
                + "                   ?," + "                   ?) ";
            statement = getConnection().getJdbcConnection()
                .prepareStatement(sSQL1);

            // bind the three PK columns
            if (this.getElemkey() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
             // Limits enforced for the key: elemkey at most 10 characters, name 40, firstname 30.
             // For example, an 11-character elemkey fails with INVALID_LENGTH before anything
             // reaches the database.
             if (getElemkey().length() > 10)
                   throw new DataException("INVALID_LENGTH", "elemkey");
             statement.setObject(1, getElemkey(), Types.CHAR);
            if (this.getName() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", "name");
             if (getName().length() > 40)
                   throw new DataException("INVALID_LENGTH", "name");
             statement.setObject(2, getName(), Types.VARCHAR);
            if (this.getFirstname() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
             if (getFirstname().length() > 30)
                   throw new DataException("INVALID_LENGTH", "firstname");
             statement.setObject(3, getFirstname(), Types.VARCHAR);

            // bind the remaining data columns
            if (this.getTyp() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", "typ");
             // TYP and COD accept at most one character. An empty string passes both checks, since
             // only null and a length above 1 are rejected.
             if (getTyp().length() > 1)
                   throw new DataException("INVALID_LENGTH", "typ");
             statement.setObject(4, getTyp(), Types.CHAR);
            if (this.getCod() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", "cod");
             if (getCod().length() > 1)
                   throw new DataException("INVALID_LENGTH", "cod");
             statement.setObject(5, getCod(), Types.CHAR);
            if (this.getLastacc() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
             // Date and time columns get only the null check; they have no length limit.
             statement.setDate(6, getLastacc());
            if (this.getTlastacc() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
             statement.setTime(7, getTlastacc());
            // Execute
            int n = statement.executeUpdate();

            // Check row count
            if (n == 0) {
                // A single-row INSERT must report exactly one row. Any other count is turned into
                // a DataException after the statement is closed.
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (n > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();
        } catch (java.sql.SQLException e) {
            // Only SQL failures are wrapped here. DataExceptions from the validation above
            // propagate unchanged, and the finally block still runs.
            throw new DataException("ERROR_IN_METHOD", "add() ", e);
        } finally {
            statement = null;
            // Runs on success and on every failure path, so auto-commit is switched off after each
            // call whatever its earlier state.
            setAutoCommit(false);
        }

        // Reached only after a successful insert. It clears the key's modified flag and all
        // changed flags, so a following update() sees no pending changes until a setter is called
        // again.
        setDirty(false);
        eventHandler.notifyDone("add()", null);
    }

    public Object clone() {
        // The key is cloned, but the four data values are copied by reference, and the copy keeps
        // this object's own connection. Its changed flags start all false because the constructor
        // path builds a fresh array.
        AccessRight copy = new AccessRight((PersonName)this.data.clone(), getOwnConnection());
        copy.typ = this.typ;
        copy.cod = this.cod;
        copy.lastacc = this.lastacc;
        copy.tlastacc = this.tlastacc;
        return copy;
    }

    // ACCESRIGHT – access rights
    public void delete() throws DataException {
        if (!isLocal() && isRemote()) {
            callRemote("delete()", new Object[0]);
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // Removes the single row matching the current key. Data column values are neither read
            // nor checked, and the same key rules as add() apply.
            String sSQL1 =
                "DELETE FROM " + getTableName() + "ACCESRIGHT WHERE "
                + "             ELEMKEY = ? AND "
                + "             NAME = ? AND "
                + "             FIRSTNAME = ? ";
            statement = getConnection().getJdbcConnection()
                .prepareStatement(sSQL1);

            // bind the three PK columns from the primary key view object
            if (this.getElemkey() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
             if (getElemkey().length() > 10)
                   throw new DataException("INVALID_LENGTH", "elemkey");
             statement.setObject(1, getElemkey(), Types.CHAR);
            if (this.getName() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", "name");
             if (getName().length() > 40)
                   throw new DataException("INVALID_LENGTH", "name");
             statement.setObject(2, getName(), Types.VARCHAR);
            if (this.getFirstname() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
             if (getFirstname().length() > 30)
                   throw new DataException("INVALID_LENGTH", "firstname");
             statement.setObject(3, getFirstname(), Types.VARCHAR);
            // Execute
            int n = statement.executeUpdate();

            // Check row count
            if (n == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (n > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();
        } catch (java.sql.SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", e);
        }
        finally {
            statement = null;
            setAutoCommit(false);
        }

        // A successful delete also clears the changed flags, so the in-memory values remain but
        // count as unchanged.
        setDirty(false);
        eventHandler.notifyDone("delete()", null);
    }

    /**
     * data is never null here, because the constructor and setDataId both prevent it. Each data
     * column is equal when both sides are the same reference or both null, else by equals. For
     * example, typ null against "A" returns false, while null against null passes. Connection,
     * dirty state and changed flags are not compared.
     */
    public boolean equals(Object o) {
        if (!(o instanceof AccessRight))
            return false;
        AccessRight that = (AccessRight) o;
        if (!this.data.equals(that.data)) return false;
        if (this.typ != that.typ) {
            if (typ == null || that.typ == null) return false;
            if (!this.typ.equals(that.typ)) return false;
        }
        if (this.cod != that.cod) {
            if (cod == null || that.cod == null) return false;
            if (!this.cod.equals(that.cod)) return false;
        }
        if (this.lastacc != that.lastacc) {
            if (lastacc == null || that.lastacc == null) return false;
            if (!this.lastacc.equals(that.lastacc)) return false;
        }
        if (this.tlastacc != that.tlastacc) {
            if (tlastacc == null || that.tlastacc == null) return false;
            if (!this.tlastacc.equals(that.tlastacc)) return false;
        }
        return true;
    }

    /**
     * Same order as the INSERT columns: the three key columns first, then TYP, COD, LASTACC,
     * TLASTACC.
     */
    public Object[] toObjectArray() {
        Object myColumnData[] = new Object[7];
        myColumnData[0] = getElemkey();
        myColumnData[1] = getName();
        myColumnData[2] = getFirstname();
        myColumnData[3] = getTyp();
        myColumnData[4] = getCod();
        myColumnData[5] = getLastacc();
        myColumnData[6] = getTlastacc();
        return myColumnData;
    }

    public String[] toStringArray() {
        String myColumnData[] = new String[7];
        myColumnData[0] = getElemkey();
        myColumnData[1] = getName();
        myColumnData[2] = getFirstname();
        myColumnData[3] = getTyp();
        myColumnData[4] = getCod();
        // String.valueOf on a null Date or Time yields the text "null", while null string columns
        // stay null in the array.
        myColumnData[5] = String.valueOf(getLastacc());
        myColumnData[6] = String.valueOf(getTlastacc());
        return myColumnData;
    }

    public String getCod() {
        return cod;
    }

    /**
     * Get the connection for this object.  If an own connection has been set
     * for this object that will be returned, otherwise use the default connection
     *
     * @return DbConnection
     */
    public DbConnection getConnection() {
        // Lookup order is per-object connection, then the class default, then the DbConnection
        // singleton.
        if (getOwnConnection() != null) {
            return getOwnConnection();
        } else if (getDefaultConnection() != null) {
            return getDefaultConnection();
        } else {
            return DbConnection.getInstance();
        }
    }

    public PersonName getData() {
        return data;
    }

    /**
     * Get the default connection property for this class.
     */
    public static DbConnection getDefaultConnection() {
        return defaultConnection;
    }

    // data property: PersonName — transparently delegates to data.*
    public String getElemkey() {
        return data.getElemKey();
    }

    // data property: PersonName — transparently delegates to data.*
    public String getFirstname() {
        return data.getFirstName();
    }

    public Date getLastacc() {
        return lastacc;
    }

    // data property: PersonName — transparently delegates to data.*
    public String getName() {
        return data.getName();
    }

    /**
     * Returns the same key object as getData, typed as DataObject. Its counterpart setDataObject
     * casts back to PersonName, so passing any other DataObject type raises ClassCastException.
     */
    public DataObject getDataObject() {
        return data;
    }

    /**
     * Returns only the prefix to be placed before ACCESRIGHT. A prefix set on this class wins;
     * when it is empty, the global prefix from DbState is used instead.
     */
    public static String getTableName() {
        if (!schemaPrefix.equals("")) return schemaPrefix;
        return DbState.getSchemaPrefix();
    }

    public Time getTlastacc() {
        return tlastacc;
    }

    public String getTyp() {
        return typ;
    }

    /**
     * This and the following capability checks return fixed answers that do not depend on the
     * object's state.
     */
    public boolean isUpdatable() {
      return true;
    }

    public boolean isMultiRow() {
        return false;
    }

    public boolean isCascading() {
        return false;
    }

    public boolean isReadOnly() {
        return false;
      }

    public boolean isDeletable() {
        return false;
    }

    /**
     * True when either the base class records a change or the key object reports one, so an edited
     * key alone is enough for update() to proceed.
     */
    public boolean hasChanges() {
        return super.hasChanges() || data.hasChanges();
    }

    public boolean isLocked() {
        return false;
    }

    public boolean isLocalOnly() {
        return false;
    }

    public boolean isVerified() {
        return false;
    }

    public boolean isTransient() {
        return false;
    }

    // ACCESRIGHT – access rights
    public void retrieve() throws DataException {
        if (!isLocal() && isRemote()) {
            callRemote("retrieve()", new Object[0]);
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // Reads the four data columns for the current key. The key must already be filled in,
            // or the same null and length checks as add() reject it.
            String sSQL1 =
                "SELECT              "
                + "TYP," +             "             COD,"
                + "             LASTACC,"
                + "             TLASTACC"
                + "         FROM " + getTableName() + "ACCESRIGHT WHERE "
                + "             ELEMKEY = ? AND "
                + "             NAME = ? AND "
                + "             FIRSTNAME = ? ";
            statement = getConnection().getJdbcConnection()
                .prepareStatement(sSQL1);
            // bind the key columns
            if (this.getElemkey() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
             if (getElemkey().length() > 10)
                   throw new DataException("INVALID_LENGTH", "elemkey");
             statement.setObject(1, getElemkey(), Types.CHAR);
            if (this.getName() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", "name");
             if (getName().length() > 40)
                   throw new DataException("INVALID_LENGTH", "name");
             statement.setObject(2, getName(), Types.VARCHAR);
            if (this.getFirstname() == null)
                  throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
             if (getFirstname().length() > 30)
                   throw new DataException("INVALID_LENGTH", "firstname");
             statement.setObject(3, getFirstname(), Types.VARCHAR);
            // Execute
            ResultSet resultSet = statement.executeQuery();

            // Copy the result into the object
            if (!resultSet.next()) {
                // No row for the key yields METHOD_NO_RESULTS. next() is called once, so only the
                // first matching row is ever copied.
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
            // The *Field setters are used instead of the public ones, so loading does not flag any
            // column as changed or mark the object dirty.
            this.setTypField(resultSet.getString(1));
             if (resultSet.wasNull())
                   this.setTypField(null);

            this.setCodField(resultSet.getString(2));
             if (resultSet.wasNull())
                   this.setCodField(null);

            this.setLastaccField(resultSet.getDate(3));
             if (resultSet.wasNull())
                   this.setLastaccField(null);

            this.setTlastaccField(resultSet.getTime(4));
             if (resultSet.wasNull())
                   this.setTlastaccField(null);
            statement.close();
        } catch (java.sql.SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
        } finally {
            statement = null;
            setAutoCommit(false);
        }
        // The loaded values become the new baseline: changed flags and the key's modified flag are
        // cleared.
        setDirty(false);
        // Sends notifyRetrieved, whereas add, delete and the update methods send notifyDone.
        eventHandler.notifyRetrieved("retrieve()", null);
    }

    /**
     * Called when the key has changed, so that every data column is written along with the new
     * key.
     */
    void markAllChanged() {
        for (int i = 0; i < changed.length; i++) {
            changed[i] = true;
        }
    }

    /**
     * Index 1 is COD in the descriptor's data-column order. The public setters always flag the
     * column and mark the object dirty, even when the new value equals the old one, so update()
     * will rewrite it.
     */
    public void setCod(String v) {
        String old = this.cod;
        changed[1] = true;
        this.cod = v;
        setDirty(true);
        changeLog.record("cod", old, v);
    }


    /**
     * Set the data object (composite primary key) for this AccessRight.
     * Fires property change events for dataId and for each constituent
     * column: elemkey, name, firstname.
     *
     * @param v the new PersonName primary key object
     * @throws app.data.DataException if v is null
     */
    public void setDataId(PersonName v) throws app.data.DataException {
        // The argument object itself becomes the key, not a copy, and every flag in its dirty
        // array is set, so the caller's PersonName is changed too. oldData is kept so the events
        // carry before and after values for the whole key and each of its three parts.
        if (v == null) {
            throw new app.data.DataException("CANT_SET_DATAID_NULL");
        }
        PersonName oldData = this.data;
        this.data = v;
        dataBinder.bind(this.data);
        setDirty(true);
        // mark every key column of the new key as changed
        for (int i = 0; i < data.dirty.length; i++) {
            data.dirty[i] = true;
        }
        firePropertyChange("dataId", oldData, v);
        firePropertyChange("elemkey", oldData.getElemKey(), v.getElemKey());
        firePropertyChange("name", oldData.getName(), v.getName());
        firePropertyChange("firstname", oldData.getFirstName(), v.getFirstName());
    }

    /**
     * Static, so it changes the fallback connection for every AccessRight that has no own
     * connection.
     */
    public static void setDefaultConnection(DbConnection connection) {
        defaultConnection = connection;
    }

    /**
     * Key setters work through the key object's update methods rather than changed[], so key edits
     * show up through data.hasChanges().
     */
    public void setElemkey(String val) {
        data.updateElemKey(val);
    }

    public void setName(String val) {
        data.updateFirstName(val);
    }

    public void setLastacc(Date v) {
        Date old = this.lastacc;
        changed[2] = true;
        this.lastacc = v;
        setDirty(true);
        changeLog.record("lastacc", old, v);
    }

    /**
     * Clearing resets the key's modified flag and all four changed flags before the base class
     * records the state. Setting true leaves the flags as they are, because the public setters
     * have already flagged their column.
     */
    public void setDirty(boolean b) {
        if (!b) {
            data.setModified(false);
            for (int i = 0; i < changed.length; i++) {
                changed[i] = false;
            }
        }
        super.setDirty(b);
    }


    public void setFirstname(String val) {
        data.updateName(val);
    }

    public void setDataObject(DataObject v) throws app.data.DataException {
        setDataId((PersonName)v);
    }

    /**
     * Normalises the prefix so it can be placed directly before the table name. Null or "" give
     * "", "HR" becomes "HR.", and "HR." is kept as is.
     */
    public static void setSchemaPrefix(String prefix) {
        if (prefix == null) {
            schemaPrefix = "";
        } else if (prefix.equals("")) {
            schemaPrefix = prefix;
        } else if (!prefix.endsWith(".")) {
            schemaPrefix = prefix + ".";
        } else {
            schemaPrefix = prefix;
        }
    }

    public void setTlastacc(Time v) {
        Time old = this.tlastacc;
        changed[3] = true;
        this.tlastacc = v;
        setDirty(true);
        changeLog.record("tlastacc", old, v);
    }

    public void setTyp(String v) {
        String old = this.typ;
        changed[0] = true;
        this.typ = v;
        setDirty(true);
        changeLog.record("typ", old, v);
    }

    public String toString() {
        return this.toDelimitedString(".");
    }

    /**
     * Nulls appear as the text "null" through string concatenation. For example, key E1, Smith,
     * Ann with typ A, cod B and no date or time gives E1.Smith.Ann.A.B.null.null with the dot
     * separator used by toString.
     */
    public String toDelimitedString(String sep) {
        String d = "";
        d += getElemkey() + sep +
             getName() + sep +
             getFirstname() + sep +
             getTyp() + sep +
             getCod() + sep +
             getLastacc() + sep +
             getTlastacc();
        return d;
    }

    // ACCESRIGHT – access rights
    public void update() throws DataException {
        if (!isLocal() && isRemote()) {
            callRemote("update()", (Object[])null);
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // Only generate SQL if there are changed values
            if (!hasChanges())
                throw new DataException("NO_CHANGES_MADE");
            // A changed key marks all data columns as changed
            if (data.hasChanges())
                markAllChanged();
            // An update with nothing pending is rejected before any SQL is built, so a setter must
            // be called or the key changed first. The binds below assume buildUpdateSql emits one
            // placeholder per flagged data column, in flag order, followed by the three key
            // columns.
            String sSQL1 = descriptor.buildUpdateSql(getTableName(), changed);
            statement = getConnection().getJdbcConnection()
                .prepareStatement(sSQL1);

            // Set the SET clause data columns.  This is generated logically, so
            // use a variable index

            int i = 1;
            // TYP
            if (changed[0]) {
                if (this.getTyp() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                if (getTyp().length() > 1)
                    throw new DataException("INVALID_LENGTH", "typ");
                // i advances only for flagged columns. After only setCod, changed is {false, true,
                // false, false}, so COD is bound at 1 and ELEMKEY, NAME, FIRSTNAME at 2, 3 and 4.
                statement.setObject(i++, getTyp(), Types.CHAR);
            }  // COD
            if (changed[1]) {
                if (this.getCod() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "cod");
                if (getCod().length() > 1)
                    throw new DataException("INVALID_LENGTH", "cod");
                statement.setObject(i++, getCod(), Types.CHAR);
            }  // LASTACC
            if (changed[2]) {
                if (this.getLastacc() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
                statement.setDate(i++, getLastacc());
            }      // TLASTACC
            if (changed[3]) {
                if (this.getTlastacc() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
                statement.setTime(i++, getTlastacc());
            }

            // Now set the WHERE clause components

            // ELEMKEY
            if (this.getElemkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            if (getElemkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            statement.setObject(i++, getElemkey(), Types.CHAR);
            // NAME
            if (this.getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(i++, getName(), Types.VARCHAR);
            // FIRSTNAME
            if (this.getFirstname() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstname().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(i++, getFirstname(), Types.VARCHAR);

            // Execute
            int n = statement.executeUpdate();

            // Check row count
            if (n == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            else if (n > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
        } catch (java.sql.SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update() ", e);
        } finally {
            // Unlike add(), the row-count failures above do not close the statement themselves.
            // This block closes it on every path, and a failure while closing is wrapped as a
            // DataException.
            try {
                if (statement != null)
                    statement.close();
            } catch (java.sql.SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update() ", e);
            }
            statement = null;
            setAutoCommit(false);
        }
        setDirty(false);
        eventHandler.notifyDone("update()", null);
    }

    /**
     * Moves the row to the new key anId while writing the flagged data columns. This object's key
     * switches to anId only after exactly one row was updated. Binds go new key first, then
     * flagged data columns, then the current key in the WHERE clause, and buildUpdateByIdSql must
     * lay out its placeholders in that same order.
     */
    public void update(PersonName anId) throws DataException {
        if (!isLocal() && isRemote()) {
            callRemote("update(dataId)", new Object[] { anId });
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // Checked after the connection, so a missing connection is reported first even when
            // anId is null.
            if (anId == null)
                throw new DataException("CANT_SET_DATAID_NULL");
            // A changed key marks all data columns as changed
            if (data.hasChanges())
                markAllChanged();
            String sSQL1 = descriptor.buildUpdateByIdSql(getTableName(), changed);
            statement = getConnection().getJdbcConnection()
                .prepareStatement(sSQL1);
            // bind the new key values first
            int i = 1;
            // With changed {true, false, false, false}, the new key takes placeholders 1 to 3, TYP
            // takes 4, and the current key takes 5 to 7.
            if (anId.getElemKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            if (anId.getElemKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            statement.setObject(i++, anId.getElemKey(), Types.CHAR);
            if (anId.getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (anId.getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(i++, anId.getName(), Types.VARCHAR);
            if (anId.getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (anId.getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(i++, anId.getFirstName(), Types.VARCHAR);

            // Set the SET clause data columns from changed[] flags
            // TYP
            if (changed[0]) {
                if (this.getTyp() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                if (getTyp().length() > 1)
                    throw new DataException("INVALID_LENGTH", "typ");
                statement.setObject(i++, getTyp(), Types.CHAR);
            }  // COD
            if (changed[1]) {
                if (this.getCod() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "cod");
                if (getCod().length() > 1)
                    throw new DataException("INVALID_LENGTH", "cod");
                statement.setObject(i++, getCod(), Types.CHAR);
            }  // LASTACC
            if (changed[2]) {
                if (this.getLastacc() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
                statement.setDate(i++, getLastacc());
            }      // TLASTACC
            if (changed[3]) {
                if (this.getTlastacc() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
                statement.setTime(i++, getTlastacc());
            }

            // WHERE clause — bind the old PK (this.data) against the current WHERE columns
            if (this.getElemkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            if (getElemkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            statement.setObject(i++, getElemkey(), Types.CHAR);
            if (this.getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(i++, getName(), Types.VARCHAR);
            if (this.getFirstname() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstname().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(i++, getFirstname(), Types.VARCHAR);
            // Execute
            int n = statement.executeUpdate();

            // Check row count
            if (n == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            else if (n > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");

            // Only if the statement succeeded should we change the dataId
            setDataId(anId);
        } catch (java.sql.SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (java.sql.SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ",
                                        e);
            }
            statement = null;
            setAutoCommit(false);
        }
        // Runs after setDataId has flagged the new key. It calls the key's setModified(false) and
        // clears the changed flags, so the moved row counts as unchanged.
        setDirty(false);
        eventHandler.notifyDone("update(dataId)", null);
    }

    // ACCESRIGHT – access rights
    public void updateAll() throws DataException {
        if (!isLocal() && isRemote()) {
            callRemote("updateAll()", new Object[0]);
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // Writes all four data columns whatever the changed flags say, so unlike update() it
            // needs no pending changes. Every data column must be non-null and within its length
            // limit.
            String sSQL1 =
                "UPDATE " + getTableName() + "ACCESRIGHT SET "
                + "                   TYP = ?, "
                + "                   COD = ?, "
                + "                   LASTACC = ?, "
                + "                   TLASTACC = ?"
                + "         WHERE "
                + "             ELEMKEY = ? AND "
                + "             NAME = ? AND "
                + "             FIRSTNAME = ? ";
            statement = getConnection().getJdbcConnection()
                .prepareStatement(sSQL1);

            // 4 data columns updated in order, then key/where values
            // TYP
            if (this.getTyp() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            if (getTyp().length() > 1)
                throw new DataException("INVALID_LENGTH", "typ");
            statement.setObject(1, getTyp(), Types.CHAR);
            // COD
            if (this.getCod() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "cod");
            if (getCod().length() > 1)
                throw new DataException("INVALID_LENGTH", "cod");
            statement.setObject(2, getCod(), Types.CHAR);
            // LASTACC
            if (this.getLastacc() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
            statement.setDate(3, getLastacc());
            // TLASTACC
            if (this.getTlastacc() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
            statement.setTime(4, getTlastacc());
            // ELEMKEY
            if (this.getElemkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            if (getElemkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            statement.setObject(5, getElemkey(), Types.CHAR);
            // NAME
            if (this.getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(6, getName(), Types.VARCHAR);
            // FIRSTNAME
            if (this.getFirstname() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstname().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(7, getFirstname(), Types.VARCHAR);

            // Execute
            int n = statement.executeUpdate();

            // Check row count
            if (n == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (n > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();
        } catch (java.sql.SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
        } finally {
            statement = null;
            setAutoCommit(false);
        }
        // Clears the changed flags here as well, even though this method never read them.
        setDirty(false);
        eventHandler.notifyDone("updateAll()", null);
    }

}
