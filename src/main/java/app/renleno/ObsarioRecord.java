/*
 * Maps one row of the "obsario" table, keyed by a single primkey value, onto a Java object and
 * runs single-row insert, update, delete and select statements against it over JDBC. Setters
 * record which of the two data columns changed, and updateRow uses those flags to bind only
 * changed values. Loading from the database goes through the store methods, so loaded values are
 * not marked as changed. Each data access method first forwards to a proxy when the record is
 * proxied and not direct. Otherwise it prepares a statement, binds and length-checks the values,
 * expects exactly one affected row, then clears the change flags and notifies the listener.
 */
package app.renleno;

import app.common.DbState;

import app.data.BaseRecord;
import app.data.DataObject;
import app.data.DataHelper;
import app.data.DbConnection;
import app.data.DataException;
import app.data.EventSink;
import app.data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Row wrapper for the "obsario" table. It is keyed by a single primkey column held in a separate
 * PrimKey object, and pgname and param are the two data columns.
 */
public class ObsarioRecord extends BaseRecord implements Cloneable, Serializable {

    /**
     * Never null, because the constructor substitutes an empty key for null; setDataId swaps in a
     * new object, and dataHelper is told about the new key so both keep pointing at the same one.
     */
    private PrimKey primKey;
    private String pgName = null;
    private String param = null;
    /**
     * Per-column dirty flags: index 0 is pgname and index 1 is param, the same order as the normal
     * columns in the table definition. They are reset only by setChanged(false).
     */
    boolean changed[] = { false, false };
    /**
     * The changed array is passed to this definition to build the UPDATE text, so its
     * normal-column order must stay in step with the flag indexes and with the bind order in
     * updateRow and updateRowById.
     */
    static TableDefinition table = new TableDefinition("obsario",
            // PrimKey columns
            new String[] { "primkey" },
            // Normal columns
            new String[] { "pgname", "param" },
            // Key column
            new String[] { "primkey" },
            null);
    /**
     * Static, so it is shared by every instance and is used only when an instance has no bound
     * connection.
     */
    private static DbConnection defaultConnection;

    public static DbConnection getDefaultConnection() {
        return defaultConnection;
    }

    public static void setDefaultConnection(DbConnection con) {
        defaultConnection = con;
    }

    /**
     * Class-wide prefix; an empty value means getTablePrefix falls back to DbState.
     */
    private static String schemaPrefix = "";

    /**
     * Normalises the prefix so it can be glued straight onto the quoted table name. For example,
     * "app" becomes "app.", "app." is kept, and null or "" leaves the prefix empty.
     */
    public static void setSchemaPrefix(String prefix) {
        if ( prefix == null ) {
            schemaPrefix = "";
        } else if ( prefix.equals( "" ) ) {
            schemaPrefix = prefix;
        } else if ( ! prefix.endsWith( "." ) ) {
            schemaPrefix = prefix + ".";
        } else {
            schemaPrefix = prefix;
        }

    }

    /**
     * Every statement in this class puts this value straight in front of "\"obsario\"", so it is
     * expected to be empty or end with a dot.
     */
    public static String getTablePrefix() {
        // A non-empty class prefix wins; DbState is consulted on every call only while it is
        // empty.
        if ( ! schemaPrefix.equals( "" ) ) return schemaPrefix;
        return DbState.getSchemaPrefix();
    }

    public ObsarioRecord() {
        this( null, null );
    }

    public ObsarioRecord( PrimKey dataId ) {
        this( dataId, null );
    }

    public ObsarioRecord( DbConnection con ) {
        this( null, con );
    }

    /**
     * Whatever key is chosen here is the object the DataHelper is built with, so the helper is
     * created only after primKey is settled.
     */
    public ObsarioRecord( PrimKey key, DbConnection con ) {
        super( con );
        if ( key == null ) {
            this.primKey = new PrimKey();
        } else {
            this.primKey = key;
        }
          this.dataHelper = new DataHelper( this.primKey, this );
    }

    // Also reports changes made to the key.
    public boolean isChanged() {
        return super.isChanged() || primKey.isChanged();
    }

    /**
     * @return The bound connection if one is set; otherwise the default
     *         connection, or else the shared instance.
     */
    public DbConnection getConnection() {
        if ( getBoundConnection() != null ) {
            return getBoundConnection();
        } else if ( getDefaultConnection() != null ) {
            return getDefaultConnection();
        } else {
            return DbConnection.getInstance();
        }
    }

    /**
     * Static variant of getConnection: with no instance it cannot see a bound connection, so it
     * checks only the default and then the shared instance.
     */
    protected static DbConnection resolveConnection() {
        if ( defaultConnection != null ) {
            return defaultConnection;
        } else {
            return DbConnection.getInstance();
        }
    }

    protected EventSink getListener() {
        return listener;
    }

    protected void setUpdating( boolean isUpdating ) {
        super.setUpdating( isUpdating );
    }

    /**
     * Used when loading from the database. Unlike setParam it leaves the dirty flags alone, and it
     * fires a change event only while notifying is on.
     */
    void storeParam( String param ) {
        if ( notifying ) {
            String oldParam = this.param;
            this.param = param;
            eventSink.firePropertyChange( "param", oldParam, param );
        } else {
            this.param= param;
        }
    }

    void storePgName( String pgName ) {
        if ( notifying ) {
            String oldPgName = this.pgName;
            this.pgName = pgName;
            eventSink.firePropertyChange( "pgname", oldPgName, pgName );
        } else {
            this.pgName= pgName;
        }
    }

    /**
     * Stores through PrimKey without marking the key changed, unlike setKey.
     */
    void storeKey( String key ) {
        this.primKey.storePrimkey( key );
    }

    /**
     * Stored field
     */
    public String getParam() {
        return param;
    }

    /**
     * Stored field
     */
    public String getPgName() {
        return pgName;
    }

    public String getPrimkey() {
        return primKey.getPrimkey();
    }

    /** Join all stored fields into a single String. */
    public String toString() {
        // Nulls print as "null". For example, key "K1", pgname "a" and param null give
        // "K1.a.null".
        return joinFields( "." );
    }

    /** Join all stored fields into a single String with given delimiter. */
    public String joinFields( String fieldDelimiter ) {
        return new String( getPrimkey() + fieldDelimiter +
        getPgName() + fieldDelimiter +
        getParam() );
    }

    /** All fields */
    public Object[] getValues() {
        // Order is primkey, pgname, param, the same as joinFields.
        return new Object[] { getPrimkey(), getPgName(), getParam() };
    }

    /** All fields */
    public String[] getStringValues() {
        return new String[] { getPrimkey(), getPgName(), getParam() };
    }

    public boolean isRetrievable() {
        return true;
    }

    public boolean isUpdatable() {
        return true;
    }

    public boolean isInsertable() {
        return true;
    }

    public boolean isRemovable() {
        return false;
    }

    public boolean isMultiRow() {
        return false;
    }

    /**
     * The names match the strings the data methods pass to invokeProxy. An unrecognised name does
     * nothing, and "update(dataId)" casts args[0] to PrimKey.
     */
    public void invokeMethod( String method, Object[] args ) throws Exception {
        if ( method.equals( "retrieve()" ) ) {
            retrieveRow();
        } else if ( method.equals( "add()" ) ) {
            insertRow();
        } else if ( method.equals( "delete()" ) ) {
            deleteRow();
        } else if ( method.equals( "updateAll()" ) ) {
            updateAllRows();
        } else if ( method.equals( "update(dataId)" ) ) {
            updateRowById( (PrimKey) args[0] );
        } else if ( method.equals( "update()" ) ) {
            updateRow();
        }
    }

    /**
     * Always marks param dirty and fires an event, even when the new value equals the old one, so
     * the column will be written by the next updateRow.
     */
    public void setParam( String param ) {
        String oldParam = this.param;
        changed[ 1 ] = true;
        this.param = param;
        setChanged( true );
        eventSink.firePropertyChange( "param", oldParam, param );
    }

    public void setPgName( String pgName ) {
        String oldPgName = this.pgName;
        changed[ 0 ] = true;
        this.pgName = pgName;
        setChanged( true );
        eventSink.firePropertyChange( "pgname", oldPgName, pgName );
    }

    /**
     * Marks the key as changed; updateRow and updateRowById react to that by rewriting every
     * column.
     */
    public void setKey( String key ) {
        this.primKey.setPrimkey( key );
    }

    /**
     * Forces every data column into the next UPDATE; it does not touch the record-level changed
     * state.
     */
    void markAllChanged() {
        for ( int i = 0; i < changed.length; i++ ) {
            changed[i] = true;
        }
    }

    // Data access methods
    public void insertRow() throws DataException {
        // A proxied, non-direct record hands the call to its proxy and skips all local database
        // work, including the flag reset and listener notification.
        if ( ! isDirect() && isProxied() ) {
            invokeProxy( "add()", new Object[0] );
            return;
        }
        try {
            if ( getConnection() == null ) {
                throw new DataException( "NO_CONNECT_EXIST" );
            }
            // Prepare statement

            this.statement = getConnection().getNativeConnection().prepareStatement(
            "INSERT INTO " + getTablePrefix() + "\"obsario\" (" +
            	"                   \"primkey\"," +
            	"                   \"pgname\"," +
            	"                   \"param\" )" +
            	"           VALUES (?," +
            	"                   ?," +
            	"                   ?) "
            );

            // JDBC parameters are 1-based, so each bind pre-increments this counter.
            int counter = 0;
            // Set parameters
            if ( this.getPrimkey() == null ) {
                // The key is mandatory and is limited to 10 characters; longer keys are rejected
                // before anything is sent.
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            } else if ( this.getPrimkey().length() > 10 ) {
                throw new DataException( "INVALID_LENGTH", "primkey" );
            }

            this.statement.setObject( ++counter, this.getPrimkey(), Types.CHAR );
            // A null pgname becomes SQL NULL, and values longer than 255 characters are rejected;
            // param follows the same rule.
            if ( this.getPgName() == null ) {
                this.statement.setNull( ++counter, Types.VARCHAR );
            } else if ( this.getPgName().length() > 255 ) {
                throw new DataException( "INVALID_LENGTH", "pgname" );
            } else {
                this.statement.setObject( ++counter, this.getPgName(), Types.VARCHAR );
            }
            if ( this.getParam() == null ) {
                this.statement.setNull( ++counter, Types.VARCHAR );
            } else if ( this.getParam().length() > 255 ) {
                throw new DataException( "INVALID_LENGTH", "param" );
            } else {
                this.statement.setObject( ++counter, this.getParam(), Types.VARCHAR );
            }

            // Exactly one row must be affected; zero or several raise a DataException instead of
            // passing silently.
            int howMany = this.statement.executeUpdate();

            if ( howMany == 0 ) {
                this.statement.close();
                throw new DataException( "METHOD_AFFCTD_NOROWS" );
            } else if ( howMany > 1 ) {
                this.statement.close();
                throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            }

            this.statement.close();
        } catch ( SQLException se ) {
            // Driver errors are wrapped with the method name so callers see only DataException.
            throw new DataException( "ERROR_IN_METHOD", "add() ", se );
        } finally {
            // Runs on success and on failure, so the statement is closed and the updating state is
            // always cleared.
            try {
                if ( this.statement != null ) {
                    this.statement.close();
                }
            } catch ( SQLException se ) {
                throw new DataException( "ERROR_IN_METHOD", "add() ", se );
            }
            this.statement = null;
            setUpdating( false );
        }
        // Reached only when no exception was thrown, so a failed insert keeps its dirty flags for
        // a retry.
        setChanged( false );

        // Listeners hear about the call only after the flags are cleared.
        this.listener.notifyMethod( "add()", null );
    }

    /**
     * Writes this record's changed columns into the row whose key is dataId, and also sets that
     * row's key to this record's current key. On success the record adopts dataId as its key
     * object.
     */
    public void updateRowById( PrimKey dataId ) throws DataException {
        if ( ! isDirect() && isProxied() ) {
            invokeProxy( "update(dataId)", new Object[] { dataId } );
            return;
        }
        try {
            if ( getConnection() == null ) {
                throw new DataException( "NO_CONNECT_EXIST" );
            }
            if ( dataId == null ) {
                throw new DataException( "CANT_SET_DATAID_NULL" );
            }

            // A changed key forces both data columns into the statement so the row written under
            // the new key is complete.
            if ( primKey.isChanged() ) {
                markAllChanged();
            }
            this.statement = getConnection().getNativeConnection().prepareStatement(
                    table.buildUpdateSqlById( getTablePrefix(), changed )

                    );
            int counter = 0;
            // Key set
            if ( dataId.getPrimkey() == null ) {
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            } else if ( dataId.getPrimkey().length() > 10 ) {
                throw new DataException( "INVALID_LENGTH", "primkey" );
            }

            // The target key is bound first, at index 1, so the statement built by
            // buildUpdateSqlById must expect it before the SET values.
            this.statement.setObject( ++counter, dataId.getPrimkey(), Types.CHAR );

            // Bound only when flagged, and in pgname-then-param order, so parameter positions
            // follow the same flags the SQL was built from.
            if ( changed[ 0 ] ) {
                if ( this.getPgName() == null ) {
                    this.statement.setNull( ++counter, Types.VARCHAR );
                } else if ( this.getPgName().length() > 255 ) {
                    throw new DataException( "INVALID_LENGTH", "pgname" );
                } else {
                    this.statement.setObject( ++counter, this.getPgName(), Types.VARCHAR );
                }
            }

            if ( changed[ 1 ] ) {
                if ( this.getParam() == null ) {
                    this.statement.setNull( ++counter, Types.VARCHAR );
                } else if ( this.getParam().length() > 255 ) {
                    throw new DataException( "INVALID_LENGTH", "param" );
                } else {
                    this.statement.setObject( ++counter, this.getParam(), Types.VARCHAR );
                }
            }

            // Assume there is a primary key, otherwise the record cannot be reliably updated.

            if ( this.getPrimkey() == null ) {
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            } else if ( this.getPrimkey().length() > 10 ) {
                throw new DataException( "INVALID_LENGTH", "primkey" );
            }

            // The record's own key is bound last, after the changed columns.
            this.statement.setObject( ++counter, this.getPrimkey(), Types.CHAR );

            int howMany = this.statement.executeUpdate();
            if ( howMany == 0 ) {
                throw new DataException( "METHOD_AFFCTD_NOROWS" );
            } else if ( howMany > 1 ) {
                throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            }

            // setDataId marks everything changed, but setChanged(false) below clears those flags
            // again, so the record ends up clean under its new key object.
            this.setDataId( dataId );
        } catch ( SQLException se ) {
            throw new DataException( "ERROR_IN_METHOD", "update(dataId) ", se );
        } finally {
            try {
                if ( this.statement != null ) {
                    this.statement.close();
                }
            } catch ( SQLException se ) {
                throw new DataException( "ERROR_IN_METHOD", "update(dataId) ", se );

            }
            this.statement = null;
            setUpdating( false );
        }
        setChanged( false );

        this.listener.notifyMethod( "update(dataId)", null );
    }

    /**
     * Writes only the flagged columns to the row whose key equals the record's current key.
     */
    public void updateRow() throws DataException {
        if ( ! isDirect() && isProxied() ) {
            invokeProxy( "update()", null );
            return;
        }
        try {
            if ( getConnection() == null ) {
                throw new DataException( "NO_CONNECT_EXIST" );
            }
            // Fails when neither a data column nor the key has been changed since the last load or
            // save.
            if ( !isChanged() ) { // Check if any fields have been changed. If not, no
                // values have been set.
                throw new DataException( "NO_CHANGES_MADE" );
            }

            if ( primKey.isChanged() ) {
                markAllChanged();
            }
            this.statement = getConnection().getNativeConnection().prepareStatement(
                    table.buildUpdateSql( getTablePrefix(), changed )

                    );
            int counter = 0;
            // With changed = {false, true}, pgname is skipped, param is bound at index 1 and
            // primkey at index 2.
            if ( changed[ 0 ] ) {
                if ( this.getPgName() == null ) {
                    this.statement.setNull( ++counter, Types.VARCHAR );
                } else if ( this.getPgName().length() > 255 ) {
                    throw new DataException( "INVALID_LENGTH", "pgname" );
                } else {
                    this.statement.setObject( ++counter, this.getPgName(), Types.VARCHAR );
                }
            }

            if ( changed[ 1 ] ) {
                if ( this.getParam() == null ) {
                    this.statement.setNull( ++counter, Types.VARCHAR );
                } else if ( this.getParam().length() > 255 ) {
                    throw new DataException( "INVALID_LENGTH", "param" );
                } else {
                    this.statement.setObject( ++counter, this.getParam(), Types.VARCHAR );
                }
            }

            // Assume there is a primary key, otherwise the record cannot be reliably updated.

            if ( this.getPrimkey() == null ) {
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            } else if ( this.getPrimkey().length() > 10 ) {
                throw new DataException( "INVALID_LENGTH", "primkey" );
            }

            this.statement.setObject( ++counter, this.getPrimkey(), Types.CHAR );

            int howMany = this.statement.executeUpdate();

            if ( howMany == 0 ) {
                throw new DataException( "METHOD_AFFCTD_NOROWS" );
            } else if ( howMany > 1 ) {
                throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            }

        } catch ( SQLException se ) {
            throw new DataException( "ERROR_IN_METHOD", "update() ", se );
        } finally {
            try {
                if ( this.statement != null ) {
                    this.statement.close();
                }
            } catch ( SQLException se ) {
                throw new DataException( "ERROR_IN_METHOD", "update() ", se );

            }
            this.statement = null;
            setUpdating( false );
        }
        setChanged( false );

        this.listener.notifyMethod( "update()", null );
    }

    /**
     * Unlike updateRow it writes both data columns whatever the flags say, and it needs no changes
     * to have been made.
     */
    public void updateAllRows() throws DataException {
        if ( ! isDirect() && isProxied() ) {
            invokeProxy( "updateAll()", new Object[0] );
            return;
        }
        try {
            if ( getConnection() == null ) {
                throw new DataException( "NO_CONNECT_EXIST" );
            }
            // Prepare statement

            this.statement = getConnection().getNativeConnection().prepareStatement(
            "UPDATE " + getTablePrefix() + "\"obsario\" SET " +
            	"                   \"pgname\" = ?, " +
            	"                   \"param\" = ?" +
            	"         WHERE " +
            	"             \"primkey\" = ? "
            );

            int counter = 0;
            // Set parameters

            if ( this.getPgName() == null ) {
                this.statement.setNull( ++counter, Types.VARCHAR );
            } else if ( this.getPgName().length() > 255 ) {
                throw new DataException( "INVALID_LENGTH", "pgname" );
            } else {
                this.statement.setObject( ++counter, this.getPgName(), Types.VARCHAR );
            }
            if ( this.getParam() == null ) {
                this.statement.setNull( ++counter, Types.VARCHAR );
            } else if ( this.getParam().length() > 255 ) {
                throw new DataException( "INVALID_LENGTH", "param" );
            } else {
                this.statement.setObject( ++counter, this.getParam(), Types.VARCHAR );
            }

            // Assume there is a primary key, otherwise the record cannot be reliably updated.

            if ( this.getPrimkey() == null ) {
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            } else if ( this.getPrimkey().length() > 10 ) {
                throw new DataException( "INVALID_LENGTH", "primkey" );
            }

            this.statement.setObject( ++counter, this.getPrimkey(), Types.CHAR );

            int howMany = this.statement.executeUpdate();

            if ( howMany == 0 ) {
                this.statement.close();
                throw new DataException( "METHOD_AFFCTD_NOROWS" );
            } else if ( howMany > 1 ) {
                this.statement.close();
                throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            }

            this.statement.close();
        } catch ( SQLException se ) {
            throw new DataException( "ERROR_IN_METHOD", "updateAll() ", se );
        } finally {
            try {
                if ( this.statement != null ) {
                    this.statement.close();
                }
            } catch ( SQLException se ) {
                throw new DataException( "ERROR_IN_METHOD", "updateAll() ", se );
            }
            this.statement = null;
            setUpdating( false );
        }
        setChanged( false );

        this.listener.notifyMethod( "updateAll()", null );
    }

    /**
     * Created in the constructor around the current key; setDataId hands it each new key.
     */
    private transient DataHelper dataHelper;

    /**
     * Deletes the row whose key equals the record's current key; the field values play no part.
     */
    public void deleteRow() throws DataException {
        if ( ! isDirect() && isProxied() ) {
            invokeProxy( "delete()", new Object[0] );
            return;
        }
        try {
            if ( getConnection() == null ) {
                throw new DataException( "NO_CONNECT_EXIST" );
            }
            // Prepare statement

            this.statement = getConnection().getNativeConnection().prepareStatement(
            "DELETE FROM " + getTablePrefix() + "\"obsario\" WHERE " +
            	"             \"primkey\" = ? "
            );

            int counter = 0;

            // Assume there is a primary key, otherwise the record cannot
            // be reliably deleted.

            if ( this.getPrimkey() == null ) {
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            } else if ( this.getPrimkey().length() > 10 ) {
                throw new DataException( "INVALID_LENGTH", "primkey" );
            }

            this.statement.setObject( ++counter, this.getPrimkey(), Types.CHAR );

            int howMany = this.statement.executeUpdate();

            if ( howMany == 0 ) {
                this.statement.close();
                throw new DataException( "METHOD_AFFCTD_NOROWS" );
            } else if ( howMany > 1 ) {
                this.statement.close();
                throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            }

            this.statement.close();
        } catch ( SQLException se ) {
            throw new DataException( "ERROR_IN_METHOD", "delete() ", se );
        } finally {
            try {
                if ( this.statement != null ) {
                    this.statement.close();
                }
            } catch ( SQLException se ) {
                throw new DataException( "ERROR_IN_METHOD", "delete() ", se );
            }
            this.statement = null;
            setUpdating( false );
        }
        setChanged( false );
        this.listener.notifyMethod( "delete()", null );
    }

    /**
     * Loads pgname and param for the current key through the store methods, so the loaded values
     * are neither flagged nor, unless notifying is on, announced.
     */
    public void retrieveRow() throws DataException {
        if ( ! isDirect() && isProxied() ) {
            invokeProxy( "retrieve()", new Object[0] );
            return;
        }
        try {
            if ( getConnection() == null ) {
                throw new DataException( "NO_CONNECT_EXIST" );
            } // Prepare statement

            this.statement = getConnection().getNativeConnection().prepareStatement(
            "SELECT              \"pgname\"," +
            	"             \"param\"         FROM " + getTablePrefix() + "\"obsario\" WHERE " +
            	"             \"primkey\" = ? "
            );

            int counter = 0;
            if ( this.getPrimkey() == null ) {
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            } else if ( this.getPrimkey().length() > 10 ) {
                throw new DataException( "INVALID_LENGTH", "primkey" );
            }

            this.statement.setObject( ++counter, this.getPrimkey(), Types.CHAR );

            // Returning
            ResultSet rs = this.statement.executeQuery();
            // Only the first row is read, because a key matches at most one row.
            if ( rs.next() ) {
                storePgName( rs.getString( 1 ) );
                // Makes an SQL NULL explicit as a Java null in the stored field.
                if (rs.wasNull()) {
                    storePgName( null );
                }

                storeParam( rs.getString( 2 ) );
                if (rs.wasNull()) {
                    storeParam( null );
                }
            } else {
                // A missing row is an error rather than a record left empty.
                this.statement.close();
                throw new DataException( "METHOD_NO_RESULTS" );
            }
            rs.close();

            this.statement.close();
        } catch ( SQLException se ) {
            throw new DataException( "ERROR_IN_METHOD", "retrieve() ", se );
        } finally {
            try {
                if ( this.statement != null ) {
                    this.statement.close();
                }
            } catch ( SQLException se ) {
                throw new DataException( "ERROR_IN_METHOD", "retrieve() ", se );
            }
            this.statement = null;
            setUpdating( false );
        }
        // Clears any edits made before the load, because the fields now mirror the database.
        setChanged( false );
        // Retrieval uses a separate listener callback from the modifying methods.
        this.listener.notifyRetrieve( "retrieve()", null );
    }

    /**
     * Returns the live key object, not a copy, so changes through it affect this record.
     */
    public DataObject getDataObject() {
        return primKey;
    }

    public void setDataObject( DataObject dataObject ) throws DataException {
        setDataId( (PrimKey) dataObject );
    }

    public PrimKey getDataId() {
        return primKey;
    }

    /**
     * Swaps in a new key object and marks the record and every key flag as changed. As a result, a
     * following updateRow rewrites all columns under that key.
     */
    public void setDataId( PrimKey dataId ) throws DataException {
        if ( dataId == null ) {
            throw new DataException( "CANT_SET_DATAID_NULL" );
        }
        PrimKey oldKey = this.primKey;
        this.primKey = dataId;
        dataHelper.setPrimKey( primKey );
        setChanged( true );
        // mark all fields as changed
        for ( int i = 0; i < primKey.changed.length; i++ ) {
            primKey.changed[i] = true;
        }
        this.notifyChange( "dataId", oldKey, dataId );
        // oldKey cannot be null here, because the constructor never leaves primKey null.
        this.notifyChange( "primkey", oldKey.getPrimkey(), dataId.getPrimkey() );
    }

    /**
     * Only false cascades: it clears the key's flags and the column flags. Passing true leaves
     * both untouched.
     */
    public void setChanged( boolean setChanged ) {
        if ( ! setChanged ) {
            // If set changed to false, unset changed for primKey as well
            primKey.setChanged( false );
            for ( int i = 0; i < changed.length; i++ ) {
                changed[i] = false;
            }
        }
        // Call super afterwards
        super.setChanged( setChanged );
    }

    // Implementation of Cloneable
    public Object clone() {
        // The clone gets a copy of the key and the same bound connection. Its fields are assigned
        // directly rather than through the setters, so it starts with no dirty flags and fires no
        // events.
        ObsarioRecord cl = new ObsarioRecord(
                (PrimKey) this.primKey.clone(),
                this.getBoundConnection()
                );
        if ( this.pgName != null ) {
            cl.pgName = this.pgName;
        }
        if ( this.param != null ) {
            cl.param = this.param;
        }
        return cl;
    }

    /**
     * Compares the key and all stored fields.
     */
    public boolean equals( Object other ) {
        // Compares the keys and then the two fields with null-safe checks; two nulls count as
        // equal, a null and a value do not. Dirty flags and connections are ignored.
        if ( ! (other instanceof ObsarioRecord) ) {
            return false;
        }
        ObsarioRecord otherDataRecord = (ObsarioRecord) other;
        // Compare primkey fields (delegated)
        if ( ! this.primKey.equals( otherDataRecord.primKey ) ) {
            return false;
        }
        // Compare fields
        if ( this.pgName != otherDataRecord.pgName ) {

            if ( this.pgName == null || otherDataRecord.pgName == null ) {
                return false;
            } else if ( ! this.pgName.equals( otherDataRecord.pgName ) ) {
                return false;
            }
        }
        if ( this.param != otherDataRecord.param ) {

            if ( this.param == null || otherDataRecord.param == null ) {
                return false;
            } else if ( ! this.param.equals( otherDataRecord.param ) ) {
                return false;
            }
        }

        return true;
    }

} // end class ObsarioRecord
