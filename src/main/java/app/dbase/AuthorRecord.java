/*
 * Maps one row of the AUTHOR table to an object. The four key columns (ELEMKEY, NAME, FIRSTNAME,
 * TYP) live in an AuthorDataId, and TITRE, E_MAIL, MAILDATE and MAILKEY are held as fields here.
 * retrieve, add, delete, updateAll and the two update methods each resolve a connection, prepare
 * one SQL statement on the shared statement field, and check nulls and lengths while binding; the
 * writing methods also require exactly one affected row. Each then closes and clears the
 * statement, leaves transaction mode, resets modified state and fires a listener event. When the
 * record is remote and not local, each method instead passes its name to invokeRemote, and invoke
 * maps those names back to the methods.
 */
package app.dbase;

import app.common.DbState;

import data.BaseRecord;
import data.DataObject;
import data.DataHelper;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class AuthorRecord extends BaseRecord implements Cloneable, Serializable {
    /**
     * Shared by every AuthorRecord. getConnection falls back to it when an instance has no local
     * connection, and falls back to DbConnection.getDefault() when it is null too.
     */
    private static DbConnection defaultConnection;
    private static String tablePrefix = "";
    /**
     * Never null after construction, because the constructor substitutes an empty id for null and
     * setDataId rejects null.
     */
    private AuthorDataId data;
    /**
     * Transient, so it is null after deserialization; setDataId builds a new one in that case
     * instead of rebinding.
     */
    private transient DataHelper binder;

    /**
     * Non-key column values; null stands for SQL NULL and is written with setNull of the column's
     * type.
     */
    private String titre = null;
    private String email = null;
    private Date mailDate = null;
    private String mailKey = null;

    // change flags for TITRE, E_MAIL, MAILDATE, MAILKEY
    boolean[] changed = { false, false, false, false };

    /**
     * Column layout passed to buildUpdateSql and buildUpdateKeySql; the second array lists the
     * value columns in the same order as the changed flags.
     */
    static TableDefinition sqlColumns =
            new TableDefinition("AUTHOR",
                    new String[] { "ELEMKEY", "NAME", "FIRSTNAME", "TYP" },
                    new String[] { "TITRE", "E_MAIL", "MAILDATE", "MAILKEY" },
                    new String[] { "ELEMKEY", "NAME", "FIRSTNAME", "TYP" },
                    null);

    public AuthorRecord() {
        this(null, null);
    }

    public AuthorRecord(DbConnection con) {
        this(null, con);
    }

    public AuthorRecord(AuthorDataId data) {
        this(data, null);
    }

    /**
     * A null id is replaced by a fresh AuthorDataId, so the key getters never dereference null;
     * the binder is tied to whichever id object is finally stored.
     */
    public AuthorRecord(AuthorDataId data, DbConnection con) {
        super(con);
        if (data == null)
            this.data = new AuthorDataId();
        else
            this.data = data;
        binder = new DataHelper(this.data, this);
    }

    /**
     * Turns the method names sent through invokeRemote back into calls; an unknown name does
     * nothing. These strings must match the ones passed to invokeRemote exactly, and
     * "update(dataId)" expects args[0] to be an AuthorDataId.
     */
    public void invoke(String name, Object[] args) throws Exception {
        if (name.equals("retrieve()"))
            this.retrieve();
        else if (name.equals("add()"))
            this.add();
        else if (name.equals("delete()"))
            this.delete();
        else if (name.equals("updateAll()"))
            this.updateAll();
        else if (name.equals("update(dataId)"))
            this.update((AuthorDataId) args[0]);
        else if (name.equals("update()"))
            this.update();
    }

    protected EventSink getListener() {
        return listener;
    }

    /**
     * Prefers the class-wide connection and falls back to the library default; unlike
     * getConnection, it ignores any local connection.
     */
    protected static DbConnection getDefaultConnection() {
        if (defaultConnection != null) return defaultConnection;
        else return DbConnection.getDefault();
    }

    protected void setInTransaction(boolean value) {
        super.setInTransaction(value);
    }

    /**
     * Package-level setters used when loading rows. They fire a property change only when eventsOn
     * is set, and they neither flag the column for update() nor mark the record modified.
     */
    void setEmail(String pvalue) {
        if (eventsOn) {
            String oldData = email;
            this.email = pvalue;
            changeSupport.firePropertyChange("e_mail", oldData, pvalue);
        } else
            this.email = pvalue;
    }

    /**
     * Key setters hand the value to the id object's init methods and fire no event here.
     */
    void setElemkey(String pvalue) {
        this.data.initElemkey(pvalue);
    }

    void setName(String pvalue) {
        this.data.initName(pvalue);
    }

    void setMailDate(Date pvalue) {
        if (eventsOn) {
            Date oldData = mailDate;
            this.mailDate = pvalue;
            changeSupport.firePropertyChange("maildate", oldData, pvalue);
        } else
            this.mailDate = pvalue;
    }

    void setMailKey(String pvalue) {
        if (eventsOn) {
            String oldData = mailKey;
            this.mailKey = pvalue;
            changeSupport.firePropertyChange("mailkey", oldData, pvalue);
        } else
            this.mailKey = pvalue;
    }

    void setFirstName(String pvalue) {
        this.data.initFirstName(pvalue);
    }

    void setTitre(String pvalue) {
        if (eventsOn) {
            String oldData = titre;
            this.titre = pvalue;
            changeSupport.firePropertyChange("titre", oldData, pvalue);
        } else
            this.titre = pvalue;
    }

    void setTyp(String pvalue) {
        this.data.initTyp(pvalue);
    }

    /**
     * Inserts all eight columns as a new row. Keys must be non-null and within ELEMKEY 10, NAME
     * 40, FIRSTNAME 30 and TYP 1 characters; optional values may be null but are limited to TITRE
     * 40, E_MAIL 70 and MAILKEY 10. Any check failure throws before executeUpdate, so nothing is
     * written.
     */
    public void add() throws DataException {
        // Remote records forward the call and return at once; no local state is reset and no event
        // is fired on that path.
        if (!isLocal() && isRemote()) {
            invokeRemote("add()", new Object[] {
            });
            return;
        }
        try {
            // Reached only when no local connection, class-wide connection or library default is
            // available.
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            // Placeholders 1 to 8 follow the column list in this INSERT text; the bindings below
            // must keep the same order.
            statement =
                    getConnection().openConnection().
                            prepareStatement(
                                    "INSERT INTO " + getTableName() + "AUTHOR (" + "                   ELEMKEY," + "                   NAME," + "                   FIRSTNAME," + "                   TYP," + "                   TITRE," + "                   E_MAIL," + "                   MAILDATE," + "                   MAILKEY )" + "           VALUES (?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?) ");

            if (getElemkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            else if (getElemkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            else
                statement.setObject(1, getElemkey(), Types.CHAR);

            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            else if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            else
                statement.setObject(2, getName(), Types.VARCHAR);

            if (getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            else if (getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            else
                statement.setObject(3, getFirstName(), Types.VARCHAR);

            if (getTyp() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            else if (getTyp().length() > 1)
                throw new DataException("INVALID_LENGTH", "typ");
            else
                statement.setObject(4, getTyp(), Types.CHAR);

            // Optional columns become typed NULLs when unset but are still length-checked when
            // set.
            if (getTitre() == null)
                statement.setNull(5, Types.VARCHAR);
            else if (getTitre().length() > 40)
                throw new DataException("INVALID_LENGTH", "titre");
            else
                statement.setObject(5, getTitre(), Types.VARCHAR);

            if (getEmail() == null)
                statement.setNull(6, Types.VARCHAR);
            else if (getEmail().length() > 70)
                throw new DataException("INVALID_LENGTH", "e_mail");
            else
                statement.setObject(6, getEmail(), Types.VARCHAR);

            // Dates have no length limit and are bound with setDate.
            if (getMailDate() == null)
                statement.setNull(7, Types.DATE);
            else
                statement.setDate(7, getMailDate());

            if (getMailKey() == null)
                statement.setNull(8, Types.CHAR);
            else if (getMailKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "mailkey");
            else
                statement.setObject(8, getMailKey(), Types.CHAR);

            // Exactly one row must change; 0 or more than one throws. The statement is closed here
            // and again in finally, which is harmless because closing a closed JDBC Statement has
            // no effect.
            int count = statement.executeUpdate();
            if (count == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (count > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();

        } catch (SQLException e) {
            // SQL errors are wrapped with the method name, so callers only handle DataException.
            throw new DataException("ERROR_IN_METHOD", "add() ", e);
        } finally {
            // Runs on both success and failure. It closes the shared statement, nulls it so the
            // next operation starts fresh, and leaves transaction mode.
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "add() ", e);
            }
            statement = null;
            setInTransaction(false);
        }
        // Reached only when nothing threw, so a failed insert keeps the modified state and fires
        // no event.
        setModified(false);
        listener.fireChanged("add()", null);
    }

    /**
     * Copies the id through its own clone, keeps the local connection and copies the four value
     * fields. The changed flags are not copied, so the copy starts with all four false.
     */
    public Object clone() {
        AuthorRecord c = new AuthorRecord((AuthorDataId) data.clone(), getLocalConnection());
        c.titre = this.titre;
        c.email = this.email;
        c.mailDate = this.mailDate;
        c.mailKey = this.mailKey;
        return c;
    }

    /**
     * Deletes the row matched by all four key columns; value columns play no part. Validation, the
     * single-row rule and cleanup follow add().
     */
    public void delete() throws DataException {
        if (!isLocal() && isRemote()) {
            invokeRemote("delete()", new Object[] {
            });
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            statement = getConnection().openConnection().prepareStatement("DELETE FROM "+ getTableName() +"AUTHOR WHERE "  +
                            "             ELEMKEY = ? AND "  +
                            "             NAME = ? AND "  +
                            "             FIRSTNAME = ? AND "  +
                            "             TYP = ? ");

            // A null or over-long key throws before execution, so the WHERE clause always has all
            // four keys bound.
            if (getElemkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            else if (getElemkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            else
                statement.setObject(1, getElemkey(), Types.CHAR);

            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            else if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            else
                statement.setObject(2, getName(), Types.VARCHAR);

            if (getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            else if (getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            else
                statement.setObject(3, getFirstName(), Types.VARCHAR);

            if (getTyp() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            else if (getTyp().length() > 1)
                throw new DataException("INVALID_LENGTH", "typ");
            else
                statement.setObject(4, getTyp(), Types.CHAR);

            int count = statement.executeUpdate();
            if (count == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (count > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();

        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "delete() ", e);
            }
            statement = null;
            setInTransaction(false);
        }
        setModified(false);
        listener.fireChanged("delete()", null);
    }

    /**
     * Records are equal when their ids are equal and each value field is the same reference, both
     * null included, or equal by equals. A null on one side only means not equal, and connections
     * and flags are not compared.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof AuthorRecord)) return false;
        AuthorRecord dobj = (AuthorRecord) obj;

        if (!this.data.equals(dobj.data)) return false;
        if (titre != dobj.titre) {
            if (titre == null || dobj.titre == null) return false;
            if (!titre.equals(dobj.titre)) return false;
        }

        if (email != dobj.email) {
            if (email == null || dobj.email == null) return false;
            if (!email.equals(dobj.email)) return false;
        }

        if (mailDate != dobj.mailDate) {
            if (mailDate == null || dobj.mailDate == null) return false;
            if (!mailDate.equals(dobj.mailDate)) return false;
        }

        if (mailKey != dobj.mailKey) {
            if (mailKey == null || dobj.mailKey == null) return false;
            if (!mailKey.equals(dobj.mailKey)) return false;
        }
        return true;
    }

    /**
     * Table column order: the four keys, then TITRE, E_MAIL, MAILDATE, MAILKEY.
     */
    @Override
    public Object[] getValues() {
        return new Object[] { getElemkey(),
                getName(),
                getFirstName(),
                getTyp(),
                getTitre(),
                getEmail(),
                getMailDate(),
                getMailKey()
        };
    }

    /**
     * Same order as getValues. A null mail date becomes the string "null" through
     * String.valueOf(Object), while the other nulls stay null.
     */
    @Override
    public String[] getStringValues() {
        return new String[] { getElemkey(),
                getName(),
                getFirstName(),
                getTyp(),
                getTitre(),
                getEmail(),
                String.valueOf(getMailDate()),
                getMailKey()
        };
    }

    /**
     * Resolution order: this record's local connection, then the class-wide one from
     * setDefaultConnection, then DbConnection.getDefault().
     */
    public DbConnection getConnection() {
        if (getLocalConnection() != null) return getLocalConnection();
        else if (getStaticConnection() != null) return getStaticConnection();
        else return DbConnection.getDefault();
    }

    public AuthorDataId getDataId() {
        return data;
    }

    public static DbConnection getStaticConnection() {
        return defaultConnection;
    }

    public String getEmail() {
        return email;
    }

    public String getElemkey() {
        return data.getElemkey();
    }

    public String getFirstName() {
        return data.getFirstName();
    }

    public Date getMailDate() {
        return mailDate;
    }

    public String getMailKey() {
        return mailKey;
    }

    public String getName() {
        return data.getName();
    }

    public DataObject getDataObject() {
        return data;
    }

    /**
     * Returns only the schema prefix, and every SQL string appends "AUTHOR" to it directly. A
     * prefix of "S." gives "S.AUTHOR" and an empty prefix gives plain AUTHOR.
     */
    public static String getTableName() {
        return DbState.getSchemaPrefix();
    }

    public String getTitre() {
        return titre;
    }

    public String getTyp() {
        return data.getTyp();
    }

    public boolean isRetrievable() {
        return true;
    }

    public boolean isAddable() {
        return true;
    }

    public boolean isDeletable() {
        return false;
    }

    public boolean isUpdatable() {
        return false;
    }

    public boolean isLocked() {
        return true;
    }

    public boolean isStable() {
        return true;
    }

    /**
     * True when either the value fields or the id object have pending changes; update() rejects a
     * call when this is false.
     */
    public boolean isModified() {
        return super.isModified() || data.isModified();
    }

    public boolean isNullable() {
        return false;
    }

    public boolean isCacheable() {
        return false;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isDirtyOnly() {
        return false;
    }

    /**
     * Loads the four value columns for the row matched by the keys. Only the first result row is
     * read, and no row throws METHOD_NO_RESULTS. Success fires fireRetrieved rather than
     * fireChanged.
     */
    public void retrieve() throws DataException {
        if (!isLocal() && isRemote()) {
            invokeRemote("retrieve()", new Object[] {
            });
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");


            statement =
                    getConnection().openConnection().
                            prepareStatement(
                                    "SELECT              TITRE,             E_MAIL,             MAILDATE,             MAILKEY         FROM "  + getTableName() + "AUTHOR WHERE "  +
                                            "             ELEMKEY = ? AND "  +
                                            "             NAME = ? AND "  +
                                            "             FIRSTNAME = ? AND "  +
                                            "             TYP = ? ");

            if (getElemkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            else if (getElemkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            else
                statement.setObject(1, getElemkey(), Types.CHAR);

            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            else if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            else
                statement.setObject(2, getName(), Types.VARCHAR);

            if (getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            else if (getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            else
                statement.setObject(3, getFirstName(), Types.VARCHAR);

            if (getTyp() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            else if (getTyp().length() > 1)
                throw new DataException("INVALID_LENGTH", "typ");
            else
                statement.setObject(4, getTyp(), Types.CHAR);

            ResultSet rs = statement.executeQuery();

            if (!rs.next()) {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }

            // Each read is followed by a wasNull check, so a SQL NULL is stored as null through
            // the event-aware setter.
            setTitre(rs.getString(1));
            if (rs.wasNull())
                setTitre(null);

            setEmail(rs.getString(2));
            if (rs.wasNull())
                setEmail(null);

            setMailDate(rs.getDate(3));
            if (rs.wasNull())
                setMailDate(null);

            setMailKey(rs.getString(4));
            if (rs.wasNull())
                setMailKey(null);

            statement.close();

        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
            }
            statement = null;
            setInTransaction(false);
        }
        // The freshly loaded values match the database, so the flags and modified state are
        // cleared.
        setModified(false);
        listener.fireRetrieved("retrieve()", null);
    }

    /**
     * Flags all four value columns so the next generated UPDATE writes every one of them.
     */
    void markAllChanged() {
        for (int i = 0; i < changed.length; i++)
            changed[i] = true;
    }

    /**
     * Replaces the key object; null is refused. The binder is built when null or rebound
     * otherwise. All of the new id's flags are set and the record is marked modified, then five
     * events go out: one for the whole id and one for each key column, with old and new values.
     */
    public void setDataId(AuthorDataId pvalue) throws DataException {
        if (pvalue == null)
            throw new DataException("CANT_SET_DATAID_NULL");
        AuthorDataId oldData = this.data;
        this.data = pvalue;
        if (binder == null)
            binder = new DataHelper(this.data, this);
        else
            binder.rebind(this.data);
        setModified(true);
        for (int i = 0; i < data.changed.length; i++)
            data.changed[i] = true;
        notifyPropertyChange("dataId", oldData, pvalue);
        notifyPropertyChange("elemkey", oldData.getElemkey(), pvalue.getElemkey());
        notifyPropertyChange("name", oldData.getName(), pvalue.getName());
        notifyPropertyChange("firstname", oldData.getFirstName(), pvalue.getFirstName());
        notifyPropertyChange("typ", oldData.getTyp(), pvalue.getTyp());
    }

    /**
     * Affects every instance that has no local connection, since the field is static.
     */
    public static void setDefaultConnection(DbConnection conn) {
        defaultConnection = conn;
    }

    /**
     * The public setters ending in Changed always fire their event, whatever eventsOn is, and set
     * their column's flag so update() writes it; index 1 is E_MAIL.
     */
    public void setEmailChanged(String pvalue) {
        String oldData = email;
        changed[1] = true;
        this.email = pvalue;
        setModified(true);
        changeSupport.firePropertyChange("e_mail", oldData, pvalue);
    }

    /**
     * Key changes go through the id object's own setters. update() then flags all value columns
     * whenever data.isModified() is true.
     */
    public void setFirstNameValue(String pvalue) {
        this.data.setFirstName(pvalue);
    }

    public void setTypValue(String pvalue) {
        this.data.setTyp(pvalue);
    }

    public void setMailDateChanged(Date pvalue) {
        Date oldData = mailDate;
        changed[2] = true;
        this.mailDate = pvalue;
        setModified(true);
        changeSupport.firePropertyChange("maildate", oldData, pvalue);
    }

    public void setMailKeyChanged(String pvalue) {
        String oldData = mailKey;
        changed[3] = true;
        this.mailKey = pvalue;
        setModified(true);
        changeSupport.firePropertyChange("mailkey", oldData, pvalue);
    }

    /**
     * Passing false also resets the id's modified state and all four column flags. Passing true
     * leaves the flags as they are.
     */
    public void setModified(boolean value) {
        if (!value) {
            data.setModified(false);
            for (int i = 0; i < changed.length; i++)
                changed[i] = false;
        }
        super.setModified(value);
    }

    public void setElemkeyValue(String pvalue) {
        this.data.setElemkey(pvalue);
    }

    @Override
    public void setDataObject(DataObject dataObject) throws DataException {
        setDataId((AuthorDataId) dataObject);
    }

    /**
     * Normalizes the prefix so a non-empty one ends with a dot: null becomes empty, empty stays
     * empty, "S" becomes "S." and "S." is kept.
     */
    public static void setTablePrefix(String prefix) {
        if (prefix == null)
            AuthorRecord.tablePrefix = "";
        else if (prefix.equals(""))
            AuthorRecord.tablePrefix = prefix;
        else if (!(prefix.endsWith(".")))
            AuthorRecord.tablePrefix = prefix + ".";
        else
            AuthorRecord.tablePrefix = prefix;
    }

    public void setTitreChanged(String pvalue) {
        String oldData = titre;
        changed[0] = true;
        this.titre = pvalue;
        setModified(true);
        changeSupport.firePropertyChange("titre", oldData, pvalue);
    }

    public void setNameValue(String pvalue) {
        this.data.setName(pvalue);
    }

    /**
     * Nulls print as "null". A record holding only the keys K1, N, F and A gives
     * "K1.N.F.A.null.null.null.null".
     */
    public String toString() {
        return joinFields(".");
    }

    public String joinFields(String separator) {
        return getElemkey() + separator +
                getName() + separator +
                getFirstName() + separator +
                getTyp() + separator +
                getTitre() + separator +
                getEmail() + separator +
                getMailDate() + separator +
                getMailKey();
    }

    /**
     * Writes only the flagged value columns for the row matched by the current keys. A record with
     * no changes is refused with NO_CHANGES_MADE before any SQL runs. When the id itself is
     * modified, all four value columns are flagged first.
     */
    public void update() throws DataException {
        if (!isLocal() && isRemote()) {
            invokeRemote("update()", null);
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            if (!isModified())
                throw new DataException("NO_CHANGES_MADE");

            if (data.isModified())
                markAllChanged();

            // Bind order is each flagged value in TITRE, E_MAIL, MAILDATE, MAILKEY order, then the
            // four keys, so the SQL built from changed must place its placeholders the same way.
            // For example, with only E_MAIL and MAILKEY flagged, E_MAIL is 1, MAILKEY 2 and the
            // keys 3 to 6.
            statement = getConnection().openConnection().prepareStatement(sqlColumns.buildUpdateSql(getTableName(), changed));
            int index = 1;

            if (changed[0])
                if (getTitre() == null)
                    statement.setNull(index++, Types.VARCHAR);
                else if (getTitre().length() > 40)
                    throw new DataException("INVALID_LENGTH", "titre");
                else
                    statement.setObject(index++, getTitre(), Types.VARCHAR);
            if (changed[1])
                if (getEmail() == null)
                    statement.setNull(index++, Types.VARCHAR);
                else if (getEmail().length() > 70)
                    throw new DataException("INVALID_LENGTH", "e_mail");
                else
                    statement.setObject(index++, getEmail(), Types.VARCHAR);
            if (changed[2])
                if (getMailDate() == null)
                    statement.setNull(index++, Types.DATE);
                else
                    statement.setDate(index++, getMailDate());
            if (changed[3])
                if (getMailKey() == null)
                    statement.setNull(index++, Types.CHAR);
                else if (getMailKey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "mailkey");
                else
                    statement.setObject(index++, getMailKey(), Types.CHAR);

            // Keys are bound after the values because they fill the WHERE clause at the end of the
            // statement.
            if (getElemkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            else if (getElemkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            else
                statement.setObject(index++, getElemkey(), Types.CHAR);

            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            else if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            else
                statement.setObject(index++, getName(), Types.VARCHAR);

            if (getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            else if (getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            else
                statement.setObject(index++, getFirstName(), Types.VARCHAR);

            if (getTyp() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            else if (getTyp().length() > 1)
                throw new DataException("INVALID_LENGTH", "typ");
            else
                statement.setObject(index++, getTyp(), Types.CHAR);

            // The statement is not closed before these throws; the finally block closes it.
            int count = statement.executeUpdate();
            if (count == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            else if (count > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update() ", e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update() ", e);
            }
            statement = null;
            setInTransaction(false);
        }
        setModified(false);
        listener.fireChanged("update()", null);
    }

    // Replaces the key columns with those of newId, writes the changed values, then adopts newId.
    public void update(AuthorDataId newId) throws DataException {
        // Bind order is the four new keys, then the flagged values, then the four current keys for
        // the WHERE clause. With no flags and an unmodified id, the new keys take 1 to 4 and the
        // old keys 5 to 8. With a modified id, all values are flagged, the values take 5 to 8 and
        // the old keys move to 9 to 12.
        if (!isLocal() && isRemote()) {
            invokeRemote("update(dataId)", new Object[] { newId });
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            // There is no NO_CHANGES_MADE check here, so a pure key change with no value flags
            // still runs.
            if (newId == null)
                throw new DataException("CANT_SET_DATAID_NULL");
            if (data.isModified())
                markAllChanged();

            statement = getConnection().openConnection().prepareStatement(sqlColumns.buildUpdateKeySql(getTableName(), changed));
            int index = 1;

            if (newId.getElemkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            else if (newId.getElemkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            else
                statement.setObject(index++, newId.getElemkey(), Types.CHAR);
            if (newId.getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            else if (newId.getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            else
                statement.setObject(index++, newId.getName(), Types.VARCHAR);
            if (newId.getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            else if (newId.getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            else
                statement.setObject(index++, newId.getFirstName(), Types.VARCHAR);
            if (newId.getTyp() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            else if (newId.getTyp().length() > 1)
                throw new DataException("INVALID_LENGTH", "typ");
            else
                statement.setObject(index++, newId.getTyp(), Types.CHAR);

            if (changed[0])
                if (getTitre() == null)
                    statement.setNull(index++, Types.VARCHAR);
                else if (getTitre().length() > 40)
                    throw new DataException("INVALID_LENGTH", "titre");
                else
                    statement.setObject(index++, getTitre(), Types.VARCHAR);
            if (changed[1])
                if (getEmail() == null)
                    statement.setNull(index++, Types.VARCHAR);
                else if (getEmail().length() > 70)
                    throw new DataException("INVALID_LENGTH", "e_mail");
                else
                    statement.setObject(index++, getEmail(), Types.VARCHAR);
            if (changed[2])
                if (getMailDate() == null)
                    statement.setNull(index++, Types.DATE);
                else
                    statement.setDate(index++, getMailDate());
            if (changed[3])
                if (getMailKey() == null)
                    statement.setNull(index++, Types.CHAR);
                else if (getMailKey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "mailkey");
                else
                    statement.setObject(index++, getMailKey(), Types.CHAR);
            if (getElemkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            else if (getElemkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            else
                statement.setObject(index++, getElemkey(), Types.CHAR);
            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            else if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            else
                statement.setObject(index++, getName(), Types.VARCHAR);
            if (getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            else if (getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            else
                statement.setObject(index++, getFirstName(), Types.VARCHAR);
            if (getTyp() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            else if (getTyp().length() > 1)
                throw new DataException("INVALID_LENGTH", "typ");
            else
                statement.setObject(index++, getTyp(), Types.CHAR);

            int count = statement.executeUpdate();
            if (count == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            else if (count > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            // The new id is adopted only after exactly one row changed. setDataId marks everything
            // modified, and setModified(false) below clears that again.
            setDataId(newId);
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
            }
            statement = null;
            setInTransaction(false);
        }
        setModified(false);
        listener.fireChanged("update(dataId)", null);
    }

    /**
     * Writes all four value columns whatever the flags say, for the row matched by the keys.
     * Placeholders 1 to 4 are the values and 5 to 8 the keys.
     */
    public void updateAll() throws DataException {
        if (!isLocal() && isRemote()) {
            invokeRemote("updateAll()", new Object[] {
            });
            return;
        }
        try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            statement =
                    getConnection().openConnection().
                            prepareStatement(
                                    "UPDATE " + getTableName() + "AUTHOR SET " + "                   TITRE = ?, " + "                   E_MAIL = ?, " + "                   MAILDATE = ?, " + "                   MAILKEY = ?" + "         WHERE "  +
                                            "             ELEMKEY = ? AND "  +
                                            "             NAME = ? AND "  +
                                            "             FIRSTNAME = ? AND "  +
                                            "             TYP = ? ");

            // A null value is written as a typed NULL, so this method can also clear a column in
            // the database.
            if (getTitre() == null)
                statement.setNull(1, Types.VARCHAR);
            else if (getTitre().length() > 40)
                throw new DataException("INVALID_LENGTH", "titre");
            else
                statement.setObject(1, getTitre(), Types.VARCHAR);

            if (getEmail() == null)
                statement.setNull(2, Types.VARCHAR);
            else if (getEmail().length() > 70)
                throw new DataException("INVALID_LENGTH", "e_mail");
            else
                statement.setObject(2, getEmail(), Types.VARCHAR);

            if (getMailDate() == null)
                statement.setNull(3, Types.DATE);
            else
                statement.setDate(3, getMailDate());

            if (getMailKey() == null)
                statement.setNull(4, Types.CHAR);
            else if (getMailKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "mailkey");
            else
                statement.setObject(4, getMailKey(), Types.CHAR);

            if (getElemkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            else if (getElemkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            else
                statement.setObject(5, getElemkey(), Types.CHAR);

            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            else if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            else
                statement.setObject(6, getName(), Types.VARCHAR);

            if (getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            else if (getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            else
                statement.setObject(7, getFirstName(), Types.VARCHAR);

            if (getTyp() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            else if (getTyp().length() > 1)
                throw new DataException("INVALID_LENGTH", "typ");
            else
                statement.setObject(8, getTyp(), Types.CHAR);

            int count = statement.executeUpdate();
            if (count == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (count > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();

        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
            }
            statement = null;
            setInTransaction(false);
        }
        // The flags and modified state are cleared only after a successful write, so a failed
        // update can be retried with the same flags.
        setModified(false);
        listener.fireChanged("updateAll()", null);
    }
}
