/*
 * Maps one row of the DOCFILE table, keyed by a single PRIMKEY column, onto an in-memory record
 * with six nullable string columns, and runs insert, select, delete and update statements for it
 * over JDBC. Each database method first checks whether the call should be forwarded to a remote
 * peer. If not, it prepares SQL against the prefix from getTableName(), checks lengths and binds
 * values, requires exactly one affected row, closes the statement in finally, clears the dirty
 * state and then notifies eventSink. Setters mark per-column dirty flags so that update() writes
 * only edited columns, while the load methods fill fields from query results without marking them
 * dirty. The key lives in a separate PrimKey object whose own dirty state is folded into
 * isChanged().
 */
package app.model;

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

/**
 * Record for one DOCFILE row; the base class supplies the connection, statement, eventSink,
 * changeLog, busy and dirty state used below.
 */
public class DocFileRecord extends BaseRecord implements Cloneable, Serializable {

    /**
     * Shared by every instance; getConnection() falls back to it when an instance has no
     * connection of its own, and DbConnection.getInstance() is the last resort.
     */
    private static DbConnection defaultConnection;
    /**
     * Shared schema prefix that getTableName() puts directly in front of the quoted table name; an
     * empty string means the value from DbState is used instead.
     */
    private static String tablePrefix = "";
    /**
     * Holds the PRIMKEY value and its own dirty flags; it is never null once the constructor has
     * run, because a null argument is replaced by a fresh PrimKey.
     */
    private PrimKey primKey;
    /**
     * Marked transient, so it comes back null after Java deserialization; setDataId() rebuilds it
     * in that case before attaching a new key.
     */
    private transient DataHelper helper;
    private String cod = null;
    private String type = null;
    private String pgdir = null;
    private String pgname = null;
    private String dirname = null;
    private String filename = null;
    // for dirty flags
    boolean[] changed = new boolean[] { false, false, false, false, false, false };
    /**
     * Column metadata that update() and updateDataId() use to build their UPDATE statements from
     * the changed flags; the non-key column order here has to match the indexes of changed.
     */
    static TableDefinition table =
            new TableDefinition("DOCFILE",
                                new String[] { "PRIMKEY" },
                                new String[] { "COD", "TYPE", "PGDIR", "PGNAME", "DIRNAME", "FILENAME" },
                                new String[] { "PRIMKEY" },
                                null);

    public DocFileRecord() {
        this(null, null);
    }

    public DocFileRecord(DbConnection connection) {
        this(null, connection);
    }

    public DocFileRecord(PrimKey dataId) {
        this(dataId, null);
    }

    /**
     * All other constructors end here; the helper is tied to whichever key object is finally in
     * use, either the one passed in or a new empty one.
     */
    public DocFileRecord(PrimKey dataId, DbConnection connection) {
        super(connection);
        if (dataId == null) {
            primKey = new PrimKey();
        } else {
            primKey = dataId;
        }
        this.helper = new DataHelper(primKey, this);
    }

    /**
     * Runs a database operation from its string name, which is how remote delegation names calls;
     * "update(dataId)" expects args[0] to be a PrimKey, and any name not listed does nothing at
     * all.
     */
    public void invokeByName(String methodName, Object[] args) throws Exception {
        if (methodName.equals("retrieve()"))
            this.retrieve();
        else if (methodName.equals("add()"))
            this.add();
        else if (methodName.equals("delete()"))
            this.delete();
        else if (methodName.equals("updateAll()"))
            this.updateAll();
        else if (methodName.equals("update(dataId)"))
            this.updateDataId((PrimKey) args[0]);
        else if (methodName.equals("update()"))
            this.update();
    }

    @Override
    protected EventSink getListener() {
        return eventSink;
    }

    /**
     * Unlike getConnection(), this ignores the instance's local connection and only looks at the
     * static default and then the shared instance.
     */
    protected static DbConnection getConnectionOrDefault() {
        if (defaultConnection != null)
            return defaultConnection;
        return DbConnection.getInstance();
    }

    @Override
    protected void setBusy(boolean busy) {
        super.setBusy(busy);
    }

    /**
     * Used when filling fields from a result set: the value is stored without touching changed or
     * the dirty state, and the old/new pair goes to changeLog only when events are enabled. The
     * other load methods follow the same pattern.
     */
    void loadCod(String newValue) {
        if (eventsEnabled) {
            String old = this.cod;
            this.cod = newValue;
            changeLog.recordChange("cod", old, newValue);
        } else {
            this.cod = newValue;
        }
    }

    void loadDirname(String newValue) {
        if (eventsEnabled) {
            String old = this.dirname;
            this.dirname = newValue;
            changeLog.recordChange("dirname", old, newValue);
        } else {
            this.dirname = newValue;
        }
    }

    void loadFilename(String newValue) {
        if (eventsEnabled) {
            String old = this.filename;
            this.filename = newValue;
            changeLog.recordChange("filename", old, newValue);
        } else {
            this.filename = newValue;
        }
    }

    void loadPgdir(String newValue) {
        if (eventsEnabled) {
            String old = this.pgdir;
            this.pgdir = newValue;
            changeLog.recordChange("pgdir", old, newValue);
        } else {
            this.pgdir = newValue;
        }
    }

    void loadPgname(String newValue) {
        if (eventsEnabled) {
            String old = this.pgname;
            this.pgname = newValue;
            changeLog.recordChange("pgname", old, newValue);
        } else {
            this.pgname = newValue;
        }
    }

    /**
     * Writes the key through the internal setter, unlike setPrimkey(), which goes through the
     * public one.
     */
    void loadPrimkey(String newValue) {
        primKey.setPrimKeyInternal(newValue);
    }

    void loadType(String newValue) {
        if (eventsEnabled) {
            String old = this.type;
            this.type = newValue;
            changeLog.recordChange("type", old, newValue);
        } else {
            this.type = newValue;
        }
    }



    public void add() throws DataException
    {
        // When the record is not local but is remote, the whole operation is forwarded and returns
        // early, so no SQL runs here and neither setChanged(false) nor the event below happens.
        if (!isLocal() && isRemote()) {
            delegateToRemote( "add()", new Object[] {} );
            return;
        }
        try {
            // A null connection stops the call before any statement exists; the finally block
            // still runs and resets the busy state.
            if ( getConnection() == null ) throw new DataException( "NO_CONNECT_EXIST" );
                statement = getConnection().getJdbcConnection().
                                prepareStatement
                                ( "INSERT INTO " + getTableName() + "\"DOCFILE\" (" +
                                "                   \"PRIMKEY\"," +
                                "                   \"COD\"," +
                                "                   \"TYPE\"," +
                                "                   \"PGDIR\"," +
                                "                   \"PGNAME\"," +
                                "                   \"DIRNAME\"," +
                                "                   \"FILENAME\" )" +
                                "           VALUES (?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?) " );
            // The key is required and limited to 10 characters; for example an 11-character key
            // such as "ABCDEFGHIJ1" fails with INVALID_LENGTH before anything is sent to the
            // database.
            if ( getPrimkey() == null ) throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            if ( getPrimkey().length() > 10 ) throw new DataException( "INVALID_LENGTH", "primkey" );
            statement.setObject( 1, getPrimkey(), Types.CHAR );
            // Null columns are bound as SQL NULL with the same JDBC type that a non-null value of
            // that column would use.
            if ( getCod() == null ) {
                statement.setNull( 2, Types.CHAR );
            } else {
            // cod and type allow one character and the remaining four columns allow 255, so "AB"
            // for cod is rejected here even though the statement has already been prepared.
            if ( getCod().length() > 1 ) throw new DataException( "INVALID_LENGTH", "cod" );
            statement.setObject( 2, getCod(), Types.CHAR );
            }
            if ( getType() == null ) {
                statement.setNull( 3, Types.CHAR );
            } else {
            if ( getType().length() > 1 ) throw new DataException( "INVALID_LENGTH", "type" );
            statement.setObject( 3, getType(), Types.CHAR );
            }
            if ( getPgdir() == null ) {
                statement.setNull( 4, Types.VARCHAR );
            } else {
            if ( getPgdir().length() > 255 ) throw new DataException( "INVALID_LENGTH", "pgdir" );
            statement.setObject( 4, getPgdir(), Types.VARCHAR );
            }
            if ( getPgname() == null ) {
                statement.setNull( 5, Types.VARCHAR );
            } else {
            if ( getPgname().length() > 255 ) throw new DataException( "INVALID_LENGTH", "pgname" );
            statement.setObject( 5, getPgname(), Types.VARCHAR );
            }
            if ( getDirname() == null ) {
                statement.setNull( 6, Types.VARCHAR );
            } else {
            if ( getDirname().length() > 255 ) throw new DataException( "INVALID_LENGTH", "dirname" );
            statement.setObject( 6, getDirname(), Types.VARCHAR );
            }
            if ( getFilename() == null ) {
                statement.setNull( 7, Types.VARCHAR );
            } else {
            if ( getFilename().length() > 255 ) throw new DataException( "INVALID_LENGTH", "filename" );
            statement.setObject( 7, getFilename(), Types.VARCHAR );
            }
            // An insert is expected to affect exactly one row; 0 or more than 1 throws, and the
            // DataException passes through the SQLException catch unchanged.
            int rows = statement.executeUpdate();
            if ( rows == 0 ) {
                statement.close(); throw new DataException( "METHOD_AFFCTD_NOROWS" );
            } else if ( rows > 1 ) {
                statement.close(); throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            }
            statement.close();
        } catch (SQLException se) {throw new DataException("ERROR_IN_METHOD", "add() ", se);}
        finally{ closeStatementQuietly(); statement = null; setBusy( false ); }
         // Reached only when no exception was thrown, so a failed insert leaves the record and key
         // dirty and fires no event.
         setChanged( false );
         // Listeners are told after the dirty state has been cleared, so they see the record as
         // saved.
         eventSink.fireOperation("add()",  null);
    }

    public Object clone() {
        // The copy gets a cloned key and the same local connection, while its per-column dirty
        // flags start as a fresh all-false array rather than a copy of this record's flags.
        DocFileRecord obj = new DocFileRecord(
                                    (PrimKey)primKey.clone(),
                                    getLocalConnection() );
        // copy fields into new object
        obj.cod = cod;
        obj.type = type;
        obj.pgname = pgname;
        obj.pgdir = pgdir;
        obj.dirname = dirname;
        obj.filename = filename;
        return obj;
    }

    public void delete() throws DataException
    {
        if (!isLocal() && isRemote()) {
            delegateToRemote( "delete()", new Object[] {} );
            return;
        }
        try {
            if ( getConnection() == null ) throw new DataException( "NO_CONNECT_EXIST" );
                statement = getConnection().getJdbcConnection().
                                prepareStatement
                                ( "DELETE FROM " + getTableName() + "\"DOCFILE\" WHERE " +
                                "             \"PRIMKEY\" = ? " );
            if ( getPrimkey() == null ) throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            if ( getPrimkey().length() > 10 ) throw new DataException( "INVALID_LENGTH", "primkey" );
            statement.setObject( 1, getPrimkey(), Types.CHAR );
            // The WHERE clause matches on PRIMKEY only, so 0 rows means no row with this key
            // exists and fails with METHOD_AFFCTD_NOROWS.
            int rows = statement.executeUpdate();
            if ( rows == 0 ) {
                statement.close(); throw new DataException( "METHOD_AFFCTD_NOROWS" );
            } else if ( rows > 1 ) {
                statement.close(); throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            }
            statement.close();
        } catch (SQLException se) {throw new DataException("ERROR_IN_METHOD", "delete() ", se);}
        finally{ closeStatementQuietly(); statement = null; setBusy( false ); }
         setChanged( false );
         eventSink.fireOperation("delete()",  null);
    }


    /**
     * Two records are equal when their keys are equal and every column matches, with null counting
     * as equal only to null.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof DocFileRecord)) return false;
        DocFileRecord objs = (DocFileRecord)obj;
        if (!primKey.equals( objs.primKey ) ) return false;
        // The reference test covers both-null and same-instance cases; past it, one null side
        // means the values differ, and otherwise String.equals decides.
        if (cod!=objs.cod)  {
            if ((cod==null)||(objs.cod==null)) return false;
            if (!cod.equals(objs.cod)) return false;
        }
        if (type!=objs.type)  {
            if ((type==null)||(objs.type==null)) return false;
            if (!type.equals(objs.type)) return false;
        }
        if (pgname!=objs.pgname)  {
            if ((pgname==null)||(objs.pgname==null)) return false;
            if (!pgname.equals(objs.pgname)) return false;
        }
        if (pgdir!=objs.pgdir)  {
            if ((pgdir==null)||(objs.pgdir==null)) return false;
            if (!pgdir.equals(objs.pgdir)) return false;
        }
        if (dirname!=objs.dirname)  {
            if ((dirname==null)||(objs.dirname==null)) return false;
            if (!dirname.equals(objs.dirname)) return false;
        }
        if (filename!=objs.filename)  {
            if ((filename==null)||(objs.filename==null)) return false;
            if (!filename.equals(objs.filename)) return false;
        }
        return true;
    }

    public Object[] getValues() {
        // Order is key first, then the six columns in table order; getValueStrings() returns the
        // same values as strings.
        return new Object[] { getPrimkey(), getCod(), getType(), getPgdir(), getPgname(), getDirname(), getFilename() };
    }

    public String[] getValueStrings() {
        return new String[] { getPrimkey(), getCod(), getType(), getPgdir(), getPgname(), getDirname(), getFilename() };
    }

    public String getCod() {
        return cod;
    }

    /**
     * Resolution order is the instance's own connection, then the static default, then the shared
     * DbConnection instance.
     */
    public DbConnection getConnection() {
        if (getLocalConnection() != null)
            return getLocalConnection();
        else if (getDefaultConnection() != null)
            return getDefaultConnection();
        else
            return DbConnection.getInstance();
    }

    public PrimKey getDataId() {
        return primKey;
    }

    public static DbConnection getDefaultConnection() {
        return defaultConnection;
    }

    public String getDirname() {
        return dirname;
    }

    public String getFilename() {
        return filename;
    }

    public DataObject getRecord() {
        return primKey;
    }

    public String getPgdir() {
        return pgdir;
    }

    public String getPgname() {
        return pgname;
    }

    /**
     * Reads through the key object, so the key is never stored as a plain field on this record.
     */
    public String getPrimkey() {
        return primKey.getPrimKey();
    }

    /**
     * Returns only the prefix, not the table name; callers append "\"DOCFILE\"". With tablePrefix
     * "sales." the SQL names sales."DOCFILE".
     */
    public static String getTableName() {
        if (!tablePrefix.equals("")) return tablePrefix;
        return DbState.getSchemaPrefix();
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean supportsInsert() {
        return true;
    }

    @Override
    public boolean supportsUpdate() {
        return true;
    }

    @Override
    public boolean supportsDelete() {
        return true;
    }

    @Override
    public boolean supportsRetrieve() {
        return true;
    }

    /**
     * A key change alone is enough to count as a change, which lets update() proceed when only
     * setPrimkey() or setDataId() was called.
     */
    public boolean isChanged() {
        return super.isChanged() || primKey.isChanged();
    }

    public boolean supportsQuery() {
        return true;
    }

    public boolean supportsUpdateAll() {
        return true;
    }

    public boolean isMultiRow() { return false; }

    public boolean supportsMulti() { return false; }

    public boolean isNullable() { return true; }

    /**
     * Loads the six columns for the current key into this record, replacing any values that are
     * already held.
     */
    public void retrieve() throws DataException
    {
        if (!isLocal() && isRemote()) {
            delegateToRemote( "retrieve()", new Object[] {} );
            return;
        }
        try {
            if ( getConnection() == null ) throw new DataException( "NO_CONNECT_EXIST" );
                statement = getConnection().getJdbcConnection()
                        .prepareStatement(
                                "SELECT" +
                                "              \"COD\"," +
                                "             \"TYPE\"," +
                                "             \"PGDIR\"," +
                                "             \"PGNAME\"," +
                                "             \"DIRNAME\"," +
                                "             \"FILENAME\"" +
                                "         FROM " + getTableName() + "\"DOCFILE\" WHERE " + "             \"PRIMKEY\" = ? " );
            // The key is checked after the statement is prepared; on failure the finally block
            // closes the statement.
            if ( getPrimkey() == null ) throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            if ( getPrimkey().length() > 10 ) throw new DataException( "INVALID_LENGTH", "primkey" );
            statement.setObject( 1, getPrimkey(), Types.CHAR );
            ResultSet rs = statement.executeQuery();
            // No matching row throws METHOD_NO_RESULTS and leaves every field as it was.
            if ( !rs.next() ) {
                statement.close(); throw new DataException( "METHOD_NO_RESULTS" );
            }
            loadCod( rs.getString( 1 ) );
             // When the column was SQL NULL, the field is explicitly stored as null again through
             // the same load method.
             if (rs.wasNull()) loadCod(null);
            loadType( rs.getString( 2 ) );
             if (rs.wasNull()) loadType(null);
            loadPgdir( rs.getString( 3 ) );
             if (rs.wasNull()) loadPgdir(null);
            loadPgname( rs.getString( 4 ) );
             if (rs.wasNull()) loadPgname(null);
            loadDirname( rs.getString( 5 ) );
             if (rs.wasNull()) loadDirname(null);
            loadFilename( rs.getString( 6 ) );
             if (rs.wasNull()) loadFilename(null);
            statement.close();
        } catch (SQLException se) {throw new DataException("ERROR_IN_METHOD", "retrieve() ", se);}
        finally{ closeStatementQuietly(); statement = null; setBusy( false ); }
         // Loaded values are not edits, so all dirty flags, including the key's, are cleared after
         // a successful read.
         setChanged( false );
         // Reads notify through fireRetrieve, while the writing methods use fireOperation.
         eventSink.fireRetrieve("retrieve()",  null);
    }

    /**
     * Used in finally blocks so that a close failure cannot replace the exception being thrown;
     * closing a statement that is already closed is harmless under JDBC.
     */
    private void closeStatementQuietly() {
        try {
            if ( statement != null )
                statement.close();
        } catch (SQLException ignored) {
        }
    }

    /**
     * Called by the update methods when the key has changed, so that every non-key column is
     * written instead of only the edited ones.
     */
    void markAllChanged() {
        for ( int i = 0; i < changed.length; i++ )
            changed[i] = true;
    }

    /**
     * Each setter sets its own index in changed (cod 0, type 1, pgdir 2, pgname 3, dirname 4,
     * filename 5), marks the record dirty and always records the change, whether or not events are
     * enabled.
     */
    public void setCod(String newValue) {
        String old = this.cod;
        changed[ 0 ] = true;
        this.cod = newValue;
        setChanged( true );
        changeLog.recordChange("cod", old, newValue);
    }

    /**
     * Replaces the key object, marks every key field dirty and fires two change events: one with
     * the key objects and one with the old and new key strings.
     */
    public void setDataId(PrimKey newValue) throws DataException {
        if ( newValue == null )
            throw new DataException( "CANT_SET_DATAID_NULL" );
        PrimKey previous = primKey;
        primKey = newValue;
        // The helper is only null after deserialization; it is rebuilt on the previous key so that
        // attach() can move it over to the new one.
        if ( helper == null )
            helper = new DataHelper( previous, this );
        helper.attach( primKey );
        setChanged( true );
        // mark all primary key fields dirty
        for ( int i = 0; i < primKey.dirtyFlags.length; i++ )
            primKey.dirtyFlags[i] = true;
        fireChange( "dataId", previous, newValue );
        fireChange( "primkey", previous.getPrimKey(), newValue.getPrimKey() );
    }

    /**
     * Affects every instance that has no local connection, including those created earlier.
     */
    public static void setDefaultConnection(DbConnection newValue) {
        defaultConnection = newValue;
    }

    public void setDirname(String newValue) {
        String old = this.dirname;
        changed[ 4 ] = true;
        this.dirname = newValue;
        setChanged( true );
        changeLog.recordChange("dirname", old, newValue);
    }

    public void setFilename(String newValue) {
        String old = this.filename;
        changed[ 5 ] = true;
        this.filename = newValue;
        setChanged( true );
        changeLog.recordChange("filename", old, newValue);
    }

    /**
     * Clearing also resets the key's dirty state and all six column flags, while setting to true
     * only marks the record itself dirty and leaves the per-column flags as the setters left them.
     */
    @Override
    public void setChanged(boolean dirty) {
        if (!dirty) {
            primKey.setChanged( false );
            for ( int i = 0; i < changed.length; i++ )
                changed[i] = false;
        }
        super.setChanged( dirty );
    }

    /**
     * The record must be a PrimKey; any other DataObject fails at the cast with
     * ClassCastException.
     */
    public void setRecord(DataObject record) throws DataException {
        setDataId((PrimKey)record);
    }

    public void setPgdir(String newValue) {
        String old = this.pgdir;
        changed[ 2 ] = true;
        this.pgdir = newValue;
        setChanged( true );
        changeLog.recordChange("pgdir", old, newValue);
    }

    public void setPgname(String newValue) {
        String old = this.pgname;
        changed[ 3 ] = true;
        this.pgname = newValue;
        setChanged( true );
        changeLog.recordChange("pgname", old, newValue);
    }

    /**
     * Goes through the key's public setter, unlike loadPrimkey(); the key's own dirty state is
     * what isChanged() then reports.
     */
    public void setPrimkey(String newValue) {
        primKey.setPrimKey( newValue );
    }

    /**
     * Makes sure a non-empty prefix ends with a dot: "sales" becomes "sales.", "sales." stays as
     * it is, and both null and "" become "", which makes getTableName() fall back to DbState.
     */
    public static void setTablePrefix(String prefix) {
        if (prefix == null)
            tablePrefix = "";
        else if (prefix.equals(""))
            tablePrefix = prefix;
        else if (!prefix.endsWith("."))
            tablePrefix = prefix + '.';
        else
            tablePrefix = prefix;
    }

    public void setType(String newValue) {
        String old = this.type;
        changed[ 1 ] = true;
        this.type = newValue;
        setChanged( true );
        changeLog.recordChange("type", old, newValue);
    }

    public String toString() {
        return joinFields(".");
    }

    /**
     * String concatenation prints nulls as "null", so key "K1" with cod "A" and nothing else set
     * joins with "." to "K1.A.null.null.null.null.null".
     */
    public String joinFields(String separator) {
        return getPrimkey()
        + separator + getCod()
        + separator + getType()
        + separator + getPgdir()
        + separator + getPgname()
        + separator + getDirname()
        + separator + getFilename();
    }

    /**
     * Writes only the columns flagged in changed, or all of them when the key itself was changed,
     * and matches the row by the current key.
     */
    public void update() throws DataException {
        if (!isLocal() && isRemote()) {
            delegateToRemote( "update()", null );
        return;
        }
        try {
            if ( getConnection() == null )
                throw new DataException( "NO_CONNECT_EXIST" );
            // Calling update() on a record with no edits is an error rather than a no-op.
            if ( !isChanged() )
                throw new DataException( "NO_CHANGES_MADE" );
            // A changed key marks every column for writing, so the SET list covers the full row.
            if ( primKey.isChanged() ) {
                markAllChanged();
            }
            // The generated SQL depends on which flags are set, so it has to list one placeholder
            // per flagged column in index order, followed by the key placeholder.
            statement = getConnection().getJdbcConnection()
                            .prepareStatement( table.updateSql( getTableName(), changed ) );
            // Parameter positions are counted as they are bound; with only type and filename
            // changed, type goes to 1, filename to 2 and the key to 3.
            int count = 1;
            if ( changed[ 0 ] ) {
                if ( getCod() == null )
                    statement.setNull( count++, Types.CHAR );
                else {
                    if ( getCod().length() > 1)
                        throw new DataException( "INVALID_LENGTH", "cod" );
                    statement.setObject( count++, getCod(), Types.CHAR );
                }
            }
            if ( changed[ 1 ] ) {
                if ( getType() == null )
                    statement.setNull( count++, Types.CHAR );
                else {
                    if ( getType().length() > 1)
                        throw new DataException( "INVALID_LENGTH", "type" );
                    statement.setObject( count++, getType(), Types.CHAR );
                }
            }
            if ( changed[ 2 ] ) {
                if ( getPgdir() == null )
                    statement.setNull( count++, Types.VARCHAR );
                else {
                    if ( getPgdir().length() > 255)
                        throw new DataException( "INVALID_LENGTH", "pgdir" );
                    statement.setObject( count++, getPgdir(), Types.VARCHAR );
                }
            }
            if ( changed[ 3 ] ) {
                if ( getPgname() == null )
                    statement.setNull( count++, Types.VARCHAR );
                else {
                    if ( getPgname().length() > 255)
                        throw new DataException( "INVALID_LENGTH", "pgname" );
                    statement.setObject( count++, getPgname(), Types.VARCHAR );
                }
            }
            if ( changed[ 4 ] ) {
                if ( getDirname() == null )
                    statement.setNull( count++, Types.VARCHAR );
                else {
                    if ( getDirname().length() > 255)
                        throw new DataException( "INVALID_LENGTH", "dirname" );
                    statement.setObject( count++, getDirname(), Types.VARCHAR );
                }
            }
            if ( changed[ 5 ] ) {
                if ( getFilename() == null )
                    statement.setNull( count++, Types.VARCHAR );
                else {
                    if ( getFilename().length() > 255)
                        throw new DataException( "INVALID_LENGTH", "filename" );
                    statement.setObject( count++, getFilename(), Types.VARCHAR );
                }
            }
                    // The key is bound last for the WHERE clause, after all the flagged SET
                    // values.
                    if ( getPrimkey() == null ) throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
                    if ( getPrimkey().length() > 10 ) throw new DataException( "INVALID_LENGTH", "primkey" );
                    statement.setObject( count++, getPrimkey(), Types.CHAR );
            // Here the statement stays open when the row count check throws; the finally block
            // below closes it.
            int rows = statement.executeUpdate();
            if ( rows == 0 )
                throw new DataException( "METHOD_AFFCTD_NOROWS" );
            if ( rows > 1 )
                throw new DataException( "METHOD_AFFCTD_MULTROWS" );
        } catch (SQLException se) {
            throw new DataException("ERROR_IN_METHOD", "update() ", se);
        }
        finally {
            // Unlike closeStatementQuietly(), a close failure here becomes a DataException, and
            // since it is thrown from finally it replaces any exception that was already in
            // flight.
            try {
                if ( statement != null )
                    statement.close();
            } catch (SQLException se) {
                throw new DataException("ERROR_IN_METHOD", "update() ", se);
            }
            statement = null;
            setBusy( false );
        }
        setChanged( false );
        eventSink.fireOperation("update()",  null);
    }

    /**
     * Changes the row's key in the database from the current key to newDataId, writing the flagged
     * columns in the same statement, and moves this record to the new key only after the row was
     * updated.
     */
    public void updateDataId(PrimKey newDataId) throws DataException {
        if (!isLocal() && isRemote()) {
            delegateToRemote( "update(dataId)", new Object[] { newDataId } );
            return;
        }
        try {
            if ( getConnection() == null )
                throw new DataException( "NO_CONNECT_EXIST" );
            if ( newDataId == null )
                throw new DataException( "CANT_SET_DATAID_NULL" );
            // As in update(), a pending key change forces every column into the statement.
            if ( primKey.isChanged() ) {
                markAllChanged();
            }
            // The SQL from updateByIdSql must take the new key as its first placeholder, then the
            // flagged columns, then the current key for the WHERE clause.
            statement = getConnection().getJdbcConnection()
                    .prepareStatement( table.updateByIdSql( getTableName(), changed ) );
            int count = 1;
            if ( newDataId.getPrimKey() == null ) throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            if ( newDataId.getPrimKey().length() > 10 ) throw new DataException( "INVALID_LENGTH", "primkey" );
            // The new key is validated with the same rules as the current one: not null and at
            // most 10 characters.
            statement.setObject( count++, newDataId.getPrimKey(), Types.CHAR );
            if ( changed[ 0 ] ) {
                if ( getCod() == null )
                    statement.setNull( count++, Types.CHAR );
                else {
                if ( getCod().length() > 1 ) throw new DataException( "INVALID_LENGTH", "cod" );
                    statement.setObject( count++, getCod(), Types.CHAR );
                }
            }
            if ( changed[ 1 ] ) {
                if ( getType() == null )
                    statement.setNull( count++, Types.CHAR );
                else {
                if ( getType().length() > 1 ) throw new DataException( "INVALID_LENGTH", "type" );
                    statement.setObject( count++, getType(), Types.CHAR );
                }
            }
            if ( changed[ 2 ] ) {
                if ( getPgdir() == null )
                    statement.setNull( count++, Types.VARCHAR );
                else {
                if ( getPgdir().length() > 255 ) throw new DataException( "INVALID_LENGTH", "pgdir" );
                    statement.setObject( count++, getPgdir(), Types.VARCHAR );
                }
            }
            if ( changed[ 3 ] ) {
                if ( getPgname() == null )
                    statement.setNull( count++, Types.VARCHAR );
                else {
                if ( getPgname().length() > 255 ) throw new DataException( "INVALID_LENGTH", "pgname" );
                    statement.setObject( count++, getPgname(), Types.VARCHAR );
                }
            }
            if ( changed[ 4 ] ) {
                if ( getDirname() == null )
                    statement.setNull( count++, Types.VARCHAR );
                else {
                if ( getDirname().length() > 255 ) throw new DataException( "INVALID_LENGTH", "dirname" );
                    statement.setObject( count++, getDirname(), Types.VARCHAR );
                }
            }
            if ( changed[ 5 ] ) {
                if ( getFilename() == null )
                    statement.setNull( count++, Types.VARCHAR );
                else {
                if ( getFilename().length() > 255 ) throw new DataException( "INVALID_LENGTH", "filename" );
                    statement.setObject( count++, getFilename(), Types.VARCHAR );
                }
            }
            // getPrimkey() still returns the old key here, so the WHERE clause finds the row as it
            // is before the key change.
            if ( getPrimkey() == null ) throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            if ( getPrimkey().length() > 10 ) throw new DataException( "INVALID_LENGTH", "primkey" );
            statement.setObject( count++, getPrimkey(), Types.CHAR );
            int rows = statement.executeUpdate();
            if ( rows == 0 )
                throw new DataException( "METHOD_AFFCTD_NOROWS" );
            if ( rows > 1 )
                throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            // Only reached after exactly one row was updated; setDataId() marks everything dirty,
            // and the setChanged(false) below clears it again.
            setDataId( newDataId );
        } catch (SQLException se) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
        }
        finally {
            try {
                if ( statement != null )
                    statement.close();
            } catch (SQLException se) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
            }
            statement = null;
            setBusy( false );
        }
        // Clears the dirty state that setDataId() just set, so the record ends up clean under its
        // new key.
        setChanged( false );
        eventSink.fireOperation("update(dataId)",  null);
    }

    /**
     * Writes all six columns unconditionally, ignoring the changed flags, and matches the row by
     * the current key; unlike update(), it does not require any pending change.
     */
    public void updateAll() throws DataException
    {
        if (!isLocal() && isRemote()) {
            delegateToRemote( "updateAll()", new Object[] {} );
            return;
        }
        try {
            if ( getConnection() == null ) throw new DataException( "NO_CONNECT_EXIST" );
                statement = getConnection().getJdbcConnection().
                                prepareStatement
                                ( "UPDATE " + getTableName() + "\"DOCFILE\" SET " +
                                "                   \"COD\" = ?, " +
                                "                   \"TYPE\" = ?, " +
                                "                   \"PGDIR\" = ?, " +
                                "                   \"PGNAME\" = ?, " +
                                "                   \"DIRNAME\" = ?, " +
                                "                   \"FILENAME\" = ?" +
                                "         WHERE " + "             \"PRIMKEY\" = ? " );
            // Parameters use fixed positions 1 to 6 in table order, with the key at 7 for the
            // WHERE clause.
            if ( getCod() == null ) {
                statement.setNull( 1, Types.CHAR );
            } else {
                if ( getCod().length() > 1 ) throw new DataException( "INVALID_LENGTH", "cod" );
                statement.setObject( 1, getCod(), Types.CHAR );
            }
            if ( getType() == null ) {
                statement.setNull( 2, Types.CHAR );
            } else {
                if ( getType().length() > 1 ) throw new DataException( "INVALID_LENGTH", "type" );
                statement.setObject( 2, getType(), Types.CHAR );
            }
            if ( getPgdir() == null ) {
                statement.setNull( 3, Types.VARCHAR );
            } else {
                if ( getPgdir().length() > 255 ) throw new DataException( "INVALID_LENGTH", "pgdir" );
                statement.setObject( 3, getPgdir(), Types.VARCHAR );
            }
            if ( getPgname() == null ) {
                statement.setNull( 4, Types.VARCHAR );
            } else {
                if ( getPgname().length() > 255 ) throw new DataException( "INVALID_LENGTH", "pgname" );
                statement.setObject( 4, getPgname(), Types.VARCHAR );
            }
            if ( getDirname() == null ) {
                statement.setNull( 5, Types.VARCHAR );
            } else {
                if ( getDirname().length() > 255 ) throw new DataException( "INVALID_LENGTH", "dirname" );
                statement.setObject( 5, getDirname(), Types.VARCHAR );
            }
            if ( getFilename() == null ) {
                statement.setNull( 6, Types.VARCHAR );
            } else {
                if ( getFilename().length() > 255 ) throw new DataException( "INVALID_LENGTH", "filename" );
                statement.setObject( 6, getFilename(), Types.VARCHAR );
            }
                    if ( getPrimkey() == null ) throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
                    if ( getPrimkey().length() > 10 ) throw new DataException( "INVALID_LENGTH", "primkey" );
                    statement.setObject( 7, getPrimkey(), Types.CHAR );
            int rows = statement.executeUpdate();
            if ( rows == 0 ) {
                statement.close(); throw new DataException( "METHOD_AFFCTD_NOROWS" );
            } else if ( rows > 1 ) {
                statement.close(); throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            }
            statement.close();
        } catch (SQLException se) {throw new DataException("ERROR_IN_METHOD", "updateAll() ", se);}
        finally{ closeStatementQuietly(); statement = null; setBusy( false ); }
         setChanged( false );
         eventSink.fireOperation("updateAll()",  null);
    }

    // Like retrieve(), but locks the row (FOR UPDATE NOWAIT) and applies the given query timeout.
    public void retrieveForUpdate(int timeoutSeconds) throws DataException {
        // A remote call is forwarded under the name "retrieve()", so the remote side receives no
        // lock request and no timeout.
        if (!isLocal() && isRemote()) {
            delegateToRemote("retrieve()", new Object[0]);
            return;
        }
        try {
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            this.statement = getConnection().getJdbcConnection().prepareStatement("SELECT" + "              \"COD\"," + "             \"TYPE\"," + "             \"PGDIR\"," + "             \"PGNAME\"," + "             \"DIRNAME\"," + "             \"FILENAME\"" + "         FROM " + getTableName() + "\"DOCFILE\" WHERE " + "             \"PRIMKEY\" = ?  FOR UPDATE NOWAIT ");
            if (getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            }
            if (getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            }
            // The raw 1 passed as the target SQL type is the value of java.sql.Types.CHAR, the
            // same type the other methods use for the key.
            this.statement.setObject(1, getPrimkey(), 1);
            // Timeout is in seconds; under JDBC, 0 means no limit, and a negative value causes
            // setQueryTimeout to throw SQLException, which is reported as ERROR_IN_METHOD.
            this.statement.setQueryTimeout(timeoutSeconds);
            ResultSet rs = this.statement.executeQuery();
            // As in retrieve(), a missing row throws METHOD_NO_RESULTS and leaves the fields
            // untouched.
            if (!rs.next()) {
                this.statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
            loadCod(rs.getString(1));
            if (rs.wasNull()) {
                loadCod(null);
            }
            loadType(rs.getString(2));
            if (rs.wasNull()) {
                loadType(null);
            }
            loadPgdir(rs.getString(3));
            if (rs.wasNull()) {
                loadPgdir(null);
            }
            loadPgname(rs.getString(4));
            if (rs.wasNull()) {
                loadPgname(null);
            }
            loadDirname(rs.getString(5));
            if (rs.wasNull()) {
                loadDirname(null);
            }
            loadFilename(rs.getString(6));
            if (rs.wasNull()) {
                loadFilename(null);
            }
            this.statement.close();
        } catch (SQLException se) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", se);
        } finally {
            closeStatementQuietly();
            this.statement = null;
            setBusy(false);
        }
        // Listeners receive the same "retrieve()" name as a plain retrieve, so they cannot tell
        // that this read took a lock.
        setChanged(false);
        this.eventSink.fireRetrieve("retrieve()", null);
    }
}
