/*
 * Maps one row of the docfile table to an object that can insert, load, update and delete that row
 * over JDBC, and tracks changes per column. The six column values live in string fields and the
 * key lives in a PrimaryKey object. The public setters flag their column in the changed array and
 * notify listeners, while the Raw setters used by retrieve leave the flags alone. When a data
 * method runs client-side and not server-side, it forwards itself under a signature string, and
 * dispatch maps those same strings back to the methods on the receiving side. Every data method
 * checks value lengths before executing, treats a wrong row count as an error, and clears the
 * change flags and fires its event only on success. update() writes only flagged columns, while
 * updateAll writes all six.
 */
package app.docs;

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
 * Record for the "docfile" table. It supports the following operations: <ul>
 * <li> retrieve</li>
 * <li> update</li>
 * <li> delete</li>
 * <li> insert</li>
 * <li> change tracking</li>
 * </ul>
 */
public class DocFile extends BaseRecord implements Cloneable, Serializable {
    /**
     * Shared by every DocFile instance; getConnection falls back to it when a record has no local
     * connection, and resolveConnection prefers it over the system default.
     */
    private static DbConnection defaultConnection;
    /**
     * Written only by setPrefix, which normalises it so that it is either empty or ends with a
     * dot.
     */
    private static String prefix = "";
    //----------------------------------------
    //-- Instance Data Declarations
    //----------------------------------------
    private PrimaryKey dataId;
    /**
     * Transient, so it is not serialized with the record; the constructor creates it around the
     * key, and setDataId attaches each new key to it.
     */
    private transient DataHelper dataIdHelper;
    /**
     * Column fields start null; on insert or update a null value is bound as SQL NULL, and a
     * non-null value is length-checked before it is bound.
     */
    private String cod = null;
    private String type = null;
    private String pgdir = null;
    private String pgname = null;
    private String dirname = null;
    private String filename = null;
    // One flag per non-key column, in the order of the descriptor's columns.
    boolean[] changed = {
        false,
        false,
        false,
        false,
        false,
        false,
    };
    /**
     * Lists the key column, then the six data columns in the same order as the changed flags, then
     * a further array naming primkey; update() and update(PrimaryKey) pass this descriptor with
     * the flags to build their SQL.
     */
    static TableDefinition descriptor =
        new TableDefinition("docfile",
        new String[] {
            "primkey",
        },
        new String[] {
            "cod",
            "type",
            "pgdir",
            "pgname",
            "dirname",
            "filename",
        },
        new String[] {
            "primkey",
        },
    null);
    //----------------------------------------
    //-- Getter Methods for Data Element
    //----------------------------------------
    /**
    * Get this field value
    */
    public String getCod() {

        return cod;

    }
    /**
     * Return the current connection object for the specified record.
     * @return DbConnection
     */
    public DbConnection getConnection() {

        // Check assigned connection. If we have one, then use it.
        if (getLocalConnection() != null)
            return getLocalConnection();


        // If user has assigned a default, use it
        if (this.getDefaultConnection() != null)
            return this.getDefaultConnection();

        // Otherwise, use system default object
        return DbConnection.getDefaultInstance();
    }
    /**
    * Get this field value
    */
    public PrimaryKey getDataId() {

	// The key object is never null, because the constructor replaces a null key with a new one and
	// setDataId rejects null.
	return dataId;

    }
    /**
     * Returns only the class-wide default, which may be null; getConnection and resolveConnection
     * add the fallback to the system default.
     */
    public static DbConnection getDefaultConnection() {

        return defaultConnection;

    }
    /**
    * Get this field value
    */
    public String getDirname() {

        return dirname;

    }
    /**
    * Get this field value
    */
    public String getFilename() {

        return filename;

    }
    /**
     * Return the key record of this row.
     * @return DataObject
     */
    public DataObject getDataIdRecord() {
        // Returns the same key object as getDataId, typed as the generic record interface.
        return dataId;
    }
    /**
    * Get this field value
    */
    public String getPgdir() {

        return pgdir;

    }
    /**
    * Get this field value
    */
    public String getPgname() {

        return pgname;

    }
    /**
    * Get this field value
    */
    public String getPrimkey() {

        // The key value is read from the key object, not from a field of this record; every data
        // method rejects a null value with COLUMN_NOT_NULLABLE before executing.
        return dataId.getKey();

    }
    /**
     * Gets the schema prefix that is put before the table name.
     *
     * @return The schema prefix.
     */
    public static String getTableName() {

	// The result is joined directly before the quoted table name in every statement, so a prefix
	// of "s." gives s."docfile" and an empty prefix leaves the name unqualified.
	return DbState.getSchemaPrefix();

    }
    /**
    * Get this field value
    */
    public String getType() {

        return type;

    }
    //----------------------------------------
    //-- Readable Object Overrides
    //----------------------------------------
    public boolean isModified() {
        // A change to the key alone also counts as a modification, which lets update() proceed
        // when only primkey was set.
        return super.isModified() || dataId.isModified();
    }
    /**
     * Clearing resets the key's flags and all six column flags before the base state is cleared;
     * passing true only reaches the base class, so the column flags are set by the individual
     * setters instead.
     */
    public void setChanged(boolean changed) {
        if (changed == false) {
            dataId.setChanged(false);
            for (int a = 0; a < this.changed.length; a++)
                this.changed[a] = false;
        }
        super.setChanged(changed);
    }
    //----------------------------------------
    //-- Method Declarations
    //----------------------------------------
    /**
    * INSERT a new row into database based on the current state of this object.
    * The java variables values are taken as the column values for the
    * new row.
    */
    public void add() throws DataException {
        // When running client-side and not server-side, the call is sent on under its signature
        // string and the method returns without touching the database; dispatch must recognise the
        // same string.
        if (!isServerSide() && isClientMode()) {
            forwardCall("add()", new Object[0]);
            return;
        }

    	try {

    	    // Ensure database connection exists.
    	    if ( getConnection() == null )
        		throw new DataException("NO_CONNECT_EXIST");

    	    // Placeholders 1 to 7 are the key followed by the six columns in descriptor order, and
    	    // the bindings below use those fixed positions.
    	    statement = getConnection().getJdbcConnection().prepareStatement(
        		"INSERT INTO "+getTableName()+"\"docfile\" ("+
        		"                   \"primkey\"," +
        		"                   \"cod\"," +
        		"                   \"type\"," +
        		"                   \"pgdir\"," +
        		"                   \"pgname\"," +
        		"                   \"dirname\"," +
        		"                   \"filename\" )"+
        		"           VALUES (?," +
        		"                   ?," +
        		"                   ?," +
        		"                   ?," +
        		"                   ?," +
        		"                   ?," +
        		"                   ?) "
    	    );

            // Set column values
           	 if ( this.getPrimkey() == null )
           	 	 throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    	    else {
    	    	// Lengths are checked in Java before execution: primkey allows 10 characters, cod
    	    	// and type allow 1, and the other four allow 255. For example, a cod of "AB"
    	    	// throws INVALID_LENGTH and nothing is written.
    	    	if ( getPrimkey().length() > 10 )
            	    throw new DataException("INVALID_LENGTH", "primkey");
    	    	statement.setObject( 1, this.getPrimkey(), java.sql.Types.CHAR );
            }

    	    // A null column value is bound as SQL NULL with the column's declared type: CHAR for
    	    // cod and type, VARCHAR for the 255-character columns.
    	    if ( this.getCod() == null )
	    	    statement.setNull( 2, java.sql.Types.CHAR );
    	    else {
    	    	if ( getCod().length() > 1 )
            	    throw new DataException("INVALID_LENGTH", "cod");
    	    	statement.setObject( 2, this.getCod(), java.sql.Types.CHAR );
            }

    	    if ( this.getType() == null )
	    	    statement.setNull( 3, java.sql.Types.CHAR );
    	    else {
    	    	if ( getType().length() > 1 )
            	    throw new DataException("INVALID_LENGTH", "type");
    	    	statement.setObject( 3, this.getType(), java.sql.Types.CHAR );
            }

    	    if ( this.getPgdir() == null )
	    	    statement.setNull( 4, java.sql.Types.VARCHAR );
    	    else {
    	    	// The four path and name columns accept up to 255 characters; a longer value stops
    	    	// the insert before the statement runs.
    	    	if ( getPgdir().length() > 255 )
            	    throw new DataException("INVALID_LENGTH", "pgdir");
    	    	statement.setObject( 4, this.getPgdir(), java.sql.Types.VARCHAR );
            }

    	    if ( this.getPgname() == null )
	    	    statement.setNull( 5, java.sql.Types.VARCHAR );
    	    else {
    	    	if ( getPgname().length() > 255 )
            	    throw new DataException("INVALID_LENGTH", "pgname");
    	    	statement.setObject( 5, this.getPgname(), java.sql.Types.VARCHAR );
            }

    	    if ( this.getDirname() == null )
	    	    statement.setNull( 6, java.sql.Types.VARCHAR );
    	    else {
    	    	if ( getDirname().length() > 255 )
            	    throw new DataException("INVALID_LENGTH", "dirname");
    	    	statement.setObject( 6, this.getDirname(), java.sql.Types.VARCHAR );
            }

    	    if ( this.getFilename() == null )
	    	    statement.setNull( 7, java.sql.Types.VARCHAR );
    	    else {
    	    	if ( getFilename().length() > 255 )
            	    throw new DataException("INVALID_LENGTH", "filename");
    	    	statement.setObject( 7, this.getFilename(), java.sql.Types.VARCHAR );
            }

    	    // Execute Query
    	    int numRowsModified = statement.executeUpdate();
    	    // Every path here closes the statement itself, and the finally block below closes it
    	    // on any other path.
    	    if (numRowsModified == 0) {
                // No row added
    	        statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (numRowsModified > 1) {
                // Added more than one row
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            // Should have added one row.
            statement.close();

    	} catch ( SQLException e ) {
    	    // Any JDBC failure is rewrapped with the method's label, so callers only ever see
    	    // DataException.
    	    throw new DataException("ERROR_IN_METHOD", "add() ", e);
    	} finally {
    	    // A failure while closing is also rewrapped; because it is thrown from finally, it
    	    // replaces any exception that is already propagating.
    	    try {
        		if (statement != null)
        		statement.close();
    	    } catch (SQLException closeErr) {
        		throw new DataException("ERROR_IN_METHOD", "add() ", closeErr);
    	    }
    	    // The shared statement field and the busy flag are reset on both success and failure.
    	    statement = null;
            setBusy(false);
    	}

    	// Call listeners
    	this.setChanged(false);
    	// Reached only when exactly one row was inserted, since every failure above throws; the
    	// flags are cleared first, so listeners are told after the record counts as unchanged.
    	eventSink.fireCompleted("add()", null);
    }
    public Object clone() {

        // The copy gets a cloned key and the same local connection, and copies the six column
        // values; its changed flags start all false from the field initializer.
        DocFile clone = new DocFile((PrimaryKey)dataId.clone(), getLocalConnection());
        clone.cod = cod;
        clone.type = type;
        clone.pgdir = pgdir;
        clone.pgname = pgname;
        clone.dirname = dirname;
        clone.filename = filename;
        return (clone);
    }
    /**
    * DELETE this row from table based on the current state of this object.
    */
    public void delete() throws DataException {

        // Forwarded in the same way as add(), under the signature "delete()" that dispatch
        // recognises.
        if (!isServerSide() && isClientMode()) {
            forwardCall("delete()", new Object[0]);
            return;
        }

    	try {

    	    // Ensure database connection exists.
    	    if ( getConnection() == null )
        		throw new DataException("NO_CONNECT_EXIST");

    	    // Only the key selects the row, so the six column values play no part in a delete.
    	    statement = getConnection().getJdbcConnection().prepareStatement(
        		"DELETE FROM "+getTableName()+"\"docfile\" WHERE " +
        		"             \"primkey\" = ? "
    	    );

            // Set column values
         	if ( this.getPrimkey() == null )
            	   throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
     	    else {
     	    	if ( getPrimkey().length() > 10 )
             	    throw new DataException("INVALID_LENGTH", "primkey");
     	    	statement.setObject( 1, this.getPrimkey(), java.sql.Types.CHAR );
             }


    	    // Execute Query
    	    int numRowsModified = statement.executeUpdate();
    	    // Zero rows means no row has this key, and more than one means the key did not single
    	    // out one row; both cases close the statement and throw.
    	    if (numRowsModified == 0) {
                // No row deleted
    	        statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (numRowsModified > 1) {
                // Deleted more than one row
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            // Should have deleted one row.
            statement.close();

    	} catch ( SQLException e ) {
    	    throw new DataException("ERROR_IN_METHOD", "delete() ", e);
    	} finally {
    	    try {
        		if (statement != null)
        		statement.close();
    	    } catch (SQLException closeErr) {
        		throw new DataException("ERROR_IN_METHOD", "delete() ", closeErr);
    	    }
    	    statement = null;
            setBusy(false);
    	}

    	// Call listeners
    	this.setChanged(false);
    	// On success the in-memory values are kept, and only the change flags are cleared before
    	// listeners are told.
    	eventSink.fireCompleted("delete()", null);
    }
    public boolean equals(Object obj) {

        // Any object that is not a DocFile is unequal, including null, because instanceof is false
        // for null.
        if (!(obj instanceof DocFile))
            return (false);

        DocFile tst = (DocFile) obj;
        // The key is compared first; the six columns are compared only when the keys are equal.
        if (!dataId.equals(tst.dataId)) {
            return false;
        }
        // Each column test treats two nulls, or the same reference, as equal and one null as
        // unequal, and otherwise uses String.equals. For example, cod null on both sides passes,
        // while null against "A" returns false.
        if (this.cod != tst.cod) {
            if ((this.cod == null) || (tst.cod == null))
                return (false);
            if (!this.cod.equals(tst.cod))
                return (false);
        }
        if (this.type != tst.type) {
            if ((this.type == null) || (tst.type == null))
                return (false);
            if (!this.type.equals(tst.type))
                return (false);
        }
        if (this.pgdir != tst.pgdir) {
            if ((this.pgdir == null) || (tst.pgdir == null))
                return (false);
            if (!this.pgdir.equals(tst.pgdir))
                return (false);
        }
        if (this.pgname != tst.pgname) {
            if ((this.pgname == null) || (tst.pgname == null))
                return (false);
            if (!this.pgname.equals(tst.pgname))
                return (false);
        }
        if (this.dirname != tst.dirname) {
            if ((this.dirname == null) || (tst.dirname == null))
                return (false);
            if (!this.dirname.equals(tst.dirname))
                return (false);
        }
        if (this.filename != tst.filename) {
            if ((this.filename == null) || (tst.filename == null))
                return (false);
            if (!this.filename.equals(tst.filename))
                return (false);
        }
        return (true);
    }
    public int hashCode() {
        // Built only from the columns compared in equals, so equal records hash alike.
        return java.util.Arrays.hashCode(new Object[] { cod, type, pgdir, pgname, dirname, filename });
    }
    /**
    * Get the array of values.
    * @return Object the array containing all the values from the row retrieved
    *         from database or to be inserted into database table.
    */
    public Object[] getValues() {

    	// The order is the key first, then the six columns as in the descriptor; getStringValues
    	// and joinFields use the same order.
    	return new Object[] {
    		getPrimkey(),
    		getCod(),
    		getType(),
    		getPgdir(),
    		getPgname(),
    		getDirname(),
    		getFilename(),
    	 };
    }
    /**
    * Get the array of values.
    * @return Object the array containing all the values from the row retrieved
    *         from database or to be inserted into database table.
    */
    public String[] getStringValues() {

    	// Same values and order as getValues, typed as strings because every column is held as a
    	// String.
    	return new String[] {
    		getPrimkey(),
    		getCod(),
    		getType(),
    		getPgdir(),
    		getPgname(),
    		getDirname(),
    		getFilename(),
    	 };
    }
    /**
     * Flags every column, so the update that follows writes all six columns rather than only those
     * set since the last clear.
     */
    void markAllChanged() {
        for (int a = 0; a < changed.length; a++)
            changed[a] = true;
    }
    /**
     * Capability answers: every supports method returns true except supportsFind, and isReadOnly
     * returns false.
     */
    public boolean supportsAdd() {
        return true;
    }
    public boolean supportsDelete() {
        return true;
    }
    public boolean supportsQuery() {
        return true;
    }
    public boolean supportsRetrieve() {
        return true;
    }
    public boolean supportsUpdate() {
        return true;
    }
    public boolean supportsUpdateAll() {
        return true;
    }
    public boolean supportsFind() {
        return false;
    }
    public boolean isReadOnly() {
        return false;
    }
    public boolean supportsChangeTracking() {
        return true;
    }
    /**
     * Loads the columns of this row from the database, selecting it by
     * its primary key.
     */
    public void retrieve( ) throws DataException {
        // Forwarded like add(), under the signature "retrieve()".
        if (!isServerSide() && isClientMode()) {
            forwardCall("retrieve()", new Object[0]);
            return;
        }

    	try {

    	    // Ensure database connection exists.
    	    if ( getConnection() == null )
        		throw new DataException("NO_CONNECT_EXIST");

    	    // Selects the six columns in descriptor order, so result columns 1 to 6 map to cod
    	    // through filename.
    	    statement = getConnection().getJdbcConnection().prepareStatement(
        		  "SELECT              \"cod\","+
        		  "             \"type\","+
        		  "             \"pgdir\","+
        		  "             \"pgname\","+
        		  "             \"dirname\","+
        		  "             \"filename\" " +
        		"        FROM "+
        		getTableName()+
        		"\"docfile\" WHERE " +
        		"             \"primkey\" = ? "
    	    );

            // Set column values
         	if ( this.getPrimkey() == null )
            	   throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
     	    else {
     	    	if ( getPrimkey().length() > 10 )
             	    throw new DataException("INVALID_LENGTH", "primkey");
     	    	statement.setObject( 1, this.getPrimkey(), java.sql.Types.CHAR );
             }


    	    // Execute jdbcQuery
    	    ResultSet rs = statement.executeQuery();

    	    // Update object with any returned value
    	    if (rs.next()) {
                // The Raw setters are used so that loading neither sets column flags nor marks the
                // record changed; they notify listeners only while tracking is on.
                this.setCodRaw( rs.getString( 1 ));
                // wasNull refers to the column read last, so each check has to follow its own
                // getString call.
                if ( rs.wasNull() )  this.setCodRaw(null);
                this.setTypeRaw( rs.getString( 2 ));
                if ( rs.wasNull() )  this.setTypeRaw(null);
                this.setPgdirRaw( rs.getString( 3 ));
                if ( rs.wasNull() )  this.setPgdirRaw(null);
                this.setPgnameRaw( rs.getString( 4 ));
                if ( rs.wasNull() )  this.setPgnameRaw(null);
                this.setDirnameRaw( rs.getString( 5 ));
                if ( rs.wasNull() )  this.setDirnameRaw(null);
                this.setFilenameRaw( rs.getString( 6 ));
                if ( rs.wasNull() )  this.setFilenameRaw(null);

            } else {
                // When no row has this key, the method throws METHOD_NO_RESULTS and leaves every
                // field as it was, since fields are only set inside the found branch.
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
    	    statement.close();

    	} catch ( SQLException e ) {
    	    throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
    	} finally {
    	    try {
        		if (statement != null)
        		statement.close();
    	    } catch (SQLException closeErr) {
        		throw new DataException("ERROR_IN_METHOD", "retrieve() ", closeErr);
    	    }
    	    statement = null;
            setBusy(false);
    	}

    	// Call listeners
    	this.setChanged(false);
    	// Loaded values count as unchanged, so the flags are cleared before the retrieved event is
    	// fired.
    	eventSink.fireRetrieved("retrieve()",null);
    }
    /**
    * Set this field value and notifies any listeners.
    */
    public void setCod( java.lang.String cod ) {

            // The old value is captured before it is overwritten, so the change event carries both
            // the old and the new value.
            String oldValue = this.cod;
            // Index 0 is cod's slot in the changed array; update() binds this column only while
            // the flag is set.
            this.changed[0] = true;
            this.cod = cod;
            setChanged(true);
            changeSink.fieldChanged("cod", oldValue, cod);

    }
    /**
     * Used when loading: unlike setCod, it leaves the change flag and the record's changed state
     * alone, and notifies listeners only when tracking is on.
     */
    void setCodRaw( String cod ) {

        if (tracking) {
            String oldValue = this.cod;
            this.cod = cod;
            changeSink.fieldChanged("cod", oldValue, cod);
        } else {
            this.cod = cod;
        }

    }
    /**
     * Replaces the key object and marks every flag of the new key as changed. The old key is never
     * null here, because the constructor always sets one, so both events carry the old and new
     * values.
     */
    public void setDataId( PrimaryKey dataId ) throws DataException {

        // Null is rejected before any state changes, which keeps the key non-null.
        if (dataId == null)
            throw new DataException("CANT_SET_DATAID_NULL");
        PrimaryKey oldRec = this.dataId;
        this.dataId = dataId;
        // The data helper is pointed at the new key before the record is marked changed and events
        // fire.
        this.dataIdHelper.attach(dataId);
        setChanged(true);
        for (int a = 0; a < this.dataId.changedFlags.length; a++)
            this.dataId.changedFlags[a] = true;
        fireValueChanged("dataId", oldRec, dataId);
        // Two events go out: one for the key object and one for its primkey value.
        fireValueChanged("primkey", oldRec.getKey(), dataId.getKey());

    }
    /**
     * Sets the default for every instance that has no local connection; passing null restores the
     * fallback to the system default.
     */
    public static void setDefaultConnection( DbConnection connection ) {

        defaultConnection = connection;

    }
    /**
    * Set this field value and notifies any listeners.
    */
    public void setDirname( java.lang.String dirname ) {

            String oldValue = this.dirname;
            // Index 4 is dirname's slot in the changed array.
            this.changed[4] = true;
            this.dirname = dirname;
            setChanged(true);
            changeSink.fieldChanged("dirname", oldValue, dirname);

    }
    void setDirnameRaw( String dirname ) {

        if (tracking) {
            String oldValue = this.dirname;
            this.dirname = dirname;
            changeSink.fieldChanged("dirname", oldValue, dirname);
        } else {
            this.dirname = dirname;
        }

    }
    /**
    * Set this field value and notifies any listeners.
    */
    public void setFilename( java.lang.String filename ) {

            String oldValue = this.filename;
            // Index 5 is filename's slot in the changed array.
            this.changed[5] = true;
            this.filename = filename;
            setChanged(true);
            changeSink.fieldChanged("filename", oldValue, filename);

    }
    void setFilenameRaw( String filename ) {

        if (tracking) {
            String oldValue = this.filename;
            this.filename = filename;
            changeSink.fieldChanged("filename", oldValue, filename);
        } else {
            this.filename = filename;
        }

    }
    /**
     * The argument must be a PrimaryKey; any other type fails the cast with ClassCastException
     * before setDataId runs.
     */
    public void setRecord( DataObject obj ) throws DataException {

    	// Write on dataId. Verify it is correct type ...
	    setDataId( (PrimaryKey) obj );

    }
    /**
    * Set this field value and notifies any listeners.
    */
    public void setPgdir( java.lang.String pgdir ) {

            String oldValue = this.pgdir;
            // Index 2 is pgdir's slot in the changed array.
            this.changed[2] = true;
            this.pgdir = pgdir;
            setChanged(true);
            changeSink.fieldChanged("pgdir", oldValue, pgdir);

    }
    void setPgdirRaw( String pgdir ) {

        if (tracking) {
            String oldValue = this.pgdir;
            this.pgdir = pgdir;
            changeSink.fieldChanged("pgdir", oldValue, pgdir);
        } else {
            this.pgdir = pgdir;
        }

    }
    /**
    * Set this field value and notifies any listeners.
    */
    public void setPgname( java.lang.String pgname ) {

            String oldValue = this.pgname;
            // Index 3 is pgname's slot in the changed array.
            this.changed[3] = true;
            this.pgname = pgname;
            setChanged(true);
            changeSink.fieldChanged("pgname", oldValue, pgname);

    }
    void setPgnameRaw( String pgname ) {

        if (tracking) {
            String oldValue = this.pgname;
            this.pgname = pgname;
            changeSink.fieldChanged("pgname", oldValue, pgname);
        } else {
            this.pgname = pgname;
        }

    }
    /**
    * Set this field value and notifies any listeners.
    */
    public void setPrimkey( java.lang.String primkey ) {

        // No slot of the changed array is set here; a key change reaches isModified through the
        // key object's own modified state.
        dataId.updateKey(primkey);

    }
    void setPrimkeyRaw( String primkey ) {

        // The Raw form calls setKey, where setPrimkey calls updateKey.
        dataId.setKey(primkey);

    }
    /**
     * Set prefix for the table. Note that the empty string is special
     * and has special meaning. The empty string means no prefix. If the
     * string is non-empty, but does not end with a "." we automatically
     * add the ".".
     */
    public static void setPrefix( String pre ) {

    	// Normalises the prefix: null and "" both give "", "app" becomes "app.", and "app." is
    	// kept as it is.
    	if ( pre == null )
    		prefix = "";
    	else if ( pre.equals("") )
    		prefix = pre;
    	else if ( !pre.endsWith(".") )
    		prefix = pre+".";
    	else
    		prefix = pre;

    }
    /**
    * Set this field value and notifies any listeners.
    */
    public void setType( java.lang.String type ) {

            String oldValue = this.type;
            // Index 1 is type's slot in the changed array.
            this.changed[1] = true;
            this.type = type;
            setChanged(true);
            changeSink.fieldChanged("type", oldValue, type);

    }
    void setTypeRaw( String type ) {

        if (tracking) {
            String oldValue = this.type;
            this.type = type;
            changeSink.fieldChanged("type", oldValue, type);
        } else {
            this.type = type;
        }

    }
    /**
    * Return a string containing the values on this row, separated by dots.
    */
    public String toString() {

        // For example, key "K1", cod "A" and the rest null give "K1.A.null.null.null.null.null",
        // because string concatenation writes null as "null".
        return (joinFields("."));


    }
    /**
    * Return a string containing the values on this row, separated by the
    * given string.
    */
    public String joinFields( String s ) {

	// Fields follow the getValues order, and the separator is placed only between fields, never at
	// either end.
	return getPrimkey()+s+
		getCod()+s+
		getType()+s+
		getPgdir()+s+
		getPgname()+s+
		getDirname()+s+
		getFilename();
    }
    /**
    * UPDATE this row in database based on the current state of this object
    * and the changed values.
    */
    public void update() throws DataException {

        // update() forwards null arguments, which is acceptable because dispatch ignores the
        // arguments for "update()".
        if (!isServerSide() && isClientMode()) {
            forwardCall("update()", null);
            return;
        }

        try {
            if (getConnection() == null)
            throw new DataException("NO_CONNECT_EXIST");
            // When neither the record nor its key is modified there is nothing to write, so
            // NO_CHANGES_MADE is thrown before any statement is prepared.
            if (!isModified())
            throw new DataException("NO_CHANGES_MADE");
            // A modified key makes every column count as changed, so the whole row is written.
            if (dataId.isModified())
            markAllChanged();

            // The SQL comes from the descriptor and the flags; the bindings below must follow the
            // same order, with the flagged columns in descriptor order and the key last.
            statement = getConnection().getJdbcConnection().prepareStatement(descriptor.buildUpdate(getTableName(), changed));

            // Each bound value takes the next position; for example, with only pgdir and filename
            // flagged, pgdir is 1, filename is 2 and primkey is 3.
            int statIndex = 1;

            if (changed[0]) {
                if ( this.getCod() == null )
                    statement.setNull( statIndex++, java.sql.Types.CHAR );
                else {
                    if ( getCod().length() > 1 )
                       throw new DataException("INVALID_LENGTH", "cod");
                    statement.setObject( statIndex++, this.getCod(), java.sql.Types.CHAR );
                }
            }
            if (changed[1]) {
                if ( this.getType() == null )
                    statement.setNull( statIndex++, java.sql.Types.CHAR );
                else {
                    if ( getType().length() > 1 )
                       throw new DataException("INVALID_LENGTH", "type");
                    statement.setObject( statIndex++, this.getType(), java.sql.Types.CHAR );
                }
            }
            if (changed[2]) {
                if ( this.getPgdir() == null )
                    statement.setNull( statIndex++, java.sql.Types.VARCHAR );
                else {
                    if ( getPgdir().length() > 255 )
                       throw new DataException("INVALID_LENGTH", "pgdir");
                    statement.setObject( statIndex++, this.getPgdir(), java.sql.Types.VARCHAR );
                }
            }
            if (changed[3]) {
                if ( this.getPgname() == null )
                    statement.setNull( statIndex++, java.sql.Types.VARCHAR );
                else {
                    if ( getPgname().length() > 255 )
                       throw new DataException("INVALID_LENGTH", "pgname");
                    statement.setObject( statIndex++, this.getPgname(), java.sql.Types.VARCHAR );
                }
            }
            if (changed[4]) {
                if ( this.getDirname() == null )
                    statement.setNull( statIndex++, java.sql.Types.VARCHAR );
                else {
                    if ( getDirname().length() > 255 )
                       throw new DataException("INVALID_LENGTH", "dirname");
                    statement.setObject( statIndex++, this.getDirname(), java.sql.Types.VARCHAR );
                }
            }
            if (changed[5]) {
                if ( this.getFilename() == null )
                    statement.setNull( statIndex++, java.sql.Types.VARCHAR );
                else {
                    if ( getFilename().length() > 255 )
                       throw new DataException("INVALID_LENGTH", "filename");
                    statement.setObject( statIndex++, this.getFilename(), java.sql.Types.VARCHAR );
                }
            }


            // Set where-clause
            if ( this.getPrimkey() == null )
               throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
             else {
                 if ( getPrimkey().length() > 10 )
                     throw new DataException("INVALID_LENGTH", "primkey");
                 // The key is bound last for the WHERE clause, at whatever position the flagged
                 // columns left free.
                 statement.setObject( statIndex++, getPrimkey(), java.sql.Types.CHAR );
            }



            // Unlike add and delete, this method closes the statement only in the finally block.
            int numRowsMod = statement.executeUpdate();
            // A row count of zero or more than one throws, so setChanged(false) below is skipped
            // and the column flags stay set.
            if (numRowsMod == 0)
            throw new DataException("METHOD_AFFCTD_NOROWS");
            else if (numRowsMod > 1)
            throw new DataException("METHOD_AFFCTD_MULTROWS");
        } catch (SQLException se) {
            throw new DataException("ERROR_IN_METHOD", "update() ", se);
        } finally {
            try {
                // The statement is not prepared yet when a check above failed.
                if (statement != null)
                statement.close();
            } catch (SQLException closeErr) {
                throw new DataException("ERROR_IN_METHOD", "update() ", closeErr);
            }
            statement = null;
            setBusy(false);
        }
        // Reached only after exactly one row was updated; clearing the flags means the next
        // update() writes only columns set after this point.
        this.setChanged(false);
        eventSink.fireCompleted("update()", null);

    }
    /**
    * UPDATE this row with the changed values and the key supplied, then
    * make that key the key of this object.
    * @param obj The key to write into the row.
    */
    public void update( PrimaryKey obj ) throws DataException {
        // Forwarded with the new key as the only argument, which dispatch reads back as args[0].
        if (!isServerSide() && isClientMode()) {
            forwardCall("update(dataId)", new Object[] { obj });
            return;
        }

    	try {

    	    // Ensure database connection exists.
    	    if ( getConnection() == null )
        		throw new DataException("NO_CONNECT_EXIST");

            // Validate input
            if ( obj == null )
            throw new DataException("CANT_SET_DATAID_NULL");

            // As in update(), a modified key causes all six columns to be written.
            if (dataId.isModified())
            markAllChanged();

    	    // The bindings below use this order: the new key at position 1, then the flagged
    	    // columns in descriptor order, then the current key last.
    	    statement = getConnection().getJdbcConnection().prepareStatement(
        		descriptor.buildUpdateForKey(getTableName(), changed)
    	    );

    	    // For example, with only cod flagged, the new key is 1, cod is 2 and the current key
    	    // is 3.
    	    int statIndex = 1;

            // The new key gets the same null and 10-character checks as the current key.
            if ( obj.getKey() == null )
               throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
             else {
                 if ( obj.getKey().length() > 10 )
                     throw new DataException("INVALID_LENGTH", "primkey");
                 statement.setObject( statIndex++, obj.getKey(), java.sql.Types.CHAR );
            }



            // The flags are tested in the same order as in update(), cod through filename.
            if (changed[0]) {
                if ( this.getCod() == null )
                    statement.setNull( statIndex++, java.sql.Types.CHAR );
                else {
                    if ( getCod().length() > 1 )
                       throw new DataException("INVALID_LENGTH", "cod");
                    statement.setObject( statIndex++, this.getCod(), java.sql.Types.CHAR );
                }
            }
            if (changed[1]) {
                if ( this.getType() == null )
                    statement.setNull( statIndex++, java.sql.Types.CHAR );
                else {
                    if ( getType().length() > 1 )
                       throw new DataException("INVALID_LENGTH", "type");
                    statement.setObject( statIndex++, this.getType(), java.sql.Types.CHAR );
                }
            }
            if (changed[2]) {
                if ( this.getPgdir() == null )
                    statement.setNull( statIndex++, java.sql.Types.VARCHAR );
                else {
                    if ( getPgdir().length() > 255 )
                       throw new DataException("INVALID_LENGTH", "pgdir");
                    statement.setObject( statIndex++, this.getPgdir(), java.sql.Types.VARCHAR );
                }
            }
            if (changed[3]) {
                if ( this.getPgname() == null )
                    statement.setNull( statIndex++, java.sql.Types.VARCHAR );
                else {
                    if ( getPgname().length() > 255 )
                       throw new DataException("INVALID_LENGTH", "pgname");
                    statement.setObject( statIndex++, this.getPgname(), java.sql.Types.VARCHAR );
                }
            }
            if (changed[4]) {
                if ( this.getDirname() == null )
                    statement.setNull( statIndex++, java.sql.Types.VARCHAR );
                else {
                    if ( getDirname().length() > 255 )
                       throw new DataException("INVALID_LENGTH", "dirname");
                    statement.setObject( statIndex++, this.getDirname(), java.sql.Types.VARCHAR );
                }
            }
            if (changed[5]) {
                if ( this.getFilename() == null )
                    statement.setNull( statIndex++, java.sql.Types.VARCHAR );
                else {
                    if ( getFilename().length() > 255 )
                       throw new DataException("INVALID_LENGTH", "filename");
                    statement.setObject( statIndex++, this.getFilename(), java.sql.Types.VARCHAR );
                }
            }


            // Set where-clause
            if ( this.getPrimkey() == null )
               throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
             else {
                 // The current key, bound last, selects the row that is being rewritten.
                 if ( getPrimkey().length() > 10 )
                     throw new DataException("INVALID_LENGTH", "primkey");
                 statement.setObject( statIndex++, getPrimkey(), java.sql.Types.CHAR );
            }


    	    // After exactly one row changes, setDataId adopts the new key and marks the record and
    	    // key as changed; setChanged(false) after the finally block then clears those flags.
    	    int numRowsMod = statement.executeUpdate();
    	    if (numRowsMod == 0)
    		throw new DataException("METHOD_AFFCTD_NOROWS");
            else if (numRowsMod > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");

            // Update local storage of key
            setDataId(obj);

    	} catch ( SQLException se ) {
    	    // The label matches the signature this method forwards and dispatch recognises.
    	    throw new DataException("ERROR_IN_METHOD", "update(dataId) ", se);
    	} finally {
    	    try {
        		// The statement is not prepared yet when a check above failed.
        		if (statement != null)
        		statement.close();
    	    } catch (SQLException closeErr) {
        		throw new DataException("ERROR_IN_METHOD", "update(dataId) ", closeErr);
    	    }
    	    statement = null;
            setBusy(false);
    	}

        // Update was successful. Send out notifications.
    	this.setChanged(false);
    	eventSink.fireCompleted("update(dataId)", null);

    }
    /**
    * UPDATE all columns of this row from the current state of this object.
    */
    public void updateAll() throws DataException {

        // Forwarded like add(), under the signature "updateAll()".
        if (!isServerSide() && isClientMode()) {
            forwardCall("updateAll()", new Object[0]);
            return;
        }

    	try {

    	    // Ensure database connection exists.
    	    if ( getConnection() == null )
        		throw new DataException("NO_CONNECT_EXIST");

    	    // Unlike update(), this writes every column regardless of the changed flags, and the
    	    // key is always placeholder 7.
    	    statement = getConnection().getJdbcConnection().prepareStatement(
        		  "UPDATE "+getTableName()+"\"docfile\" SET "+
        		  "                   \"cod\" = ?, "+
        		  "                   \"type\" = ?, "+
        		  "                   \"pgdir\" = ?, "+
        		  "                   \"pgname\" = ?, "+
        		  "                   \"dirname\" = ?, "+
        		  "                   \"filename\" = ?"+
        		  "         WHERE " +
        		  "             \"primkey\" = ? "
    	    );

            // Set column values
      	    if ( this.getCod() == null )
	    	    statement.setNull( 1, java.sql.Types.CHAR );
    	    else {
    	    	if ( getCod().length() > 1 )
            	    throw new DataException("INVALID_LENGTH", "cod");
    	    	statement.setObject( 1, this.getCod(), java.sql.Types.CHAR );
            }

    	    if ( this.getType() == null )
	    	    statement.setNull( 2, java.sql.Types.CHAR );
    	    else {
    	    	if ( getType().length() > 1 )
            	    throw new DataException("INVALID_LENGTH", "type");
    	    	statement.setObject( 2, this.getType(), java.sql.Types.CHAR );
            }

    	    if ( this.getPgdir() == null )
	    	    statement.setNull( 3, java.sql.Types.VARCHAR );
    	    else {
    	    	if ( getPgdir().length() > 255 )
            	    throw new DataException("INVALID_LENGTH", "pgdir");
    	    	statement.setObject( 3, this.getPgdir(), java.sql.Types.VARCHAR );
            }

    	    if ( this.getPgname() == null )
	    	    statement.setNull( 4, java.sql.Types.VARCHAR );
    	    else {
    	    	if ( getPgname().length() > 255 )
            	    throw new DataException("INVALID_LENGTH", "pgname");
    	    	statement.setObject( 4, this.getPgname(), java.sql.Types.VARCHAR );
            }

    	    if ( this.getDirname() == null )
	    	    statement.setNull( 5, java.sql.Types.VARCHAR );
    	    else {
    	    	if ( getDirname().length() > 255 )
            	    throw new DataException("INVALID_LENGTH", "dirname");
    	    	statement.setObject( 5, this.getDirname(), java.sql.Types.VARCHAR );
            }

    	    if ( this.getFilename() == null )
	    	    statement.setNull( 6, java.sql.Types.VARCHAR );
    	    else {
    	    	if ( getFilename().length() > 255 )
            	    throw new DataException("INVALID_LENGTH", "filename");
    	    	statement.setObject( 6, this.getFilename(), java.sql.Types.VARCHAR );
            }


             // Set where-clause
             if ( this.getPrimkey() == null )
            	throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
             else {
                 if ( getPrimkey().length() > 10 )
                     throw new DataException("INVALID_LENGTH", "primkey");
                 statement.setObject( 7, getPrimkey(), java.sql.Types.CHAR );
             }


    	    // Execute Query
    	    int numRowsModified = statement.executeUpdate();
    	    // The same row-count rule as add and delete: anything other than one row closes the
    	    // statement and throws.
    	    if (numRowsModified == 0) {
                // No row updated
    	        statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (numRowsModified > 1) {
                // Updated more than one row
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            // Updated exactly one row, as we expected.
            statement.close();

    	} catch ( SQLException e ) {

    	    // Rewrapped with the label "updateAll() ", following the same pattern as the other
    	    // methods.
    	    throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);

    	} finally {
    	    try {
        		if (statement != null)
        		statement.close();
    	    } catch (SQLException closeErr) {
        		throw new DataException("ERROR_IN_METHOD", "updateAll() ", closeErr);
    	    }
    	    statement = null;
            setBusy(false);
    	}

    	// Call listeners
    	this.setChanged(false);
    	// Every column was written, so all flags are cleared before listeners are told.
    	eventSink.fireCompleted("updateAll()", null);

    }
    //----------------------------------------
    //-- Constructor Methods
    //----------------------------------------
    /**
     * Construct a new, empty record object with a new dataId and no
     * assigned connection.
     */
    public DocFile() {

    	// Passing null for both gives a fresh key and no local connection, so getConnection uses
    	// the class default or the system default.
    	this( null, null );

    }
    /**
     * Construct a new, empty record object with a new dataId, using the
     * connection specified.
     */
    public DocFile(DbConnection connection) {

    	// A fresh key is created, and the given connection becomes this record's local connection.
    	this( null, connection );

    }
    /**
     * Construct a new record object for the given dataId, with no
     * assigned connection.
     */
    public DocFile(PrimaryKey dataId) {

    	// Uses the given key, and getConnection falls back to the defaults.
    	this( dataId, null );

    }
    /**
     * Construct a new record object with a data helper for its dataId.
     * A null dataId is replaced by a new one.
     */
    public DocFile(PrimaryKey dataId, DbConnection connection) {

	super( connection );

        // A null key is replaced here, which is why the key object is never null for getPrimkey
        // and the data methods.
        if (dataId == null)
        this.dataId = new PrimaryKey();
        else
        this.dataId = dataId;
        // The helper is created only after the key is settled, so it wraps the key this record
        // actually holds.
        this.dataIdHelper = new DataHelper(this.dataId, this);

    }
    /**
     * Resolve the default connection: the one assigned as default, else
     * the system default.
     */
    protected static DbConnection resolveConnection() {

        // The same fallback as getConnection, minus any record's local connection, since this
        // method is static.
        if (defaultConnection != null)
            return (defaultConnection);

    	return DbConnection.getDefaultInstance();

    }


    protected EventSink getEventSink()
    {
        // Exposes the inherited event sink that add, delete, retrieve and the update methods fire
        // through.
        return eventSink;
    }
    
    /**
     * Maps the signature strings used by forwardCall back to the methods; an unknown signature
     * does nothing, and "update(dataId)" expects the new key in args[0].
     */
    public void dispatch(String methodSignature, Object[] args) throws Exception {
        if (methodSignature.equals("retrieve()")) {
            this.retrieve();
        } else if (methodSignature.equals("add()")) {
            this.add();
        } else if (methodSignature.equals("delete()")) {
            this.delete();
        } else if (methodSignature.equals("updateAll()")) {
            this.updateAll();
        } else if (methodSignature.equals("update(dataId)")) {
            // The cast fails if args[0] is not a PrimaryKey; a null args[0] reaches
            // update(PrimaryKey), which rejects it with CANT_SET_DATAID_NULL.
            this.update((PrimaryKey) args[0]);
        } else if (methodSignature.equals("update()")) {
            this.update();
        }
    }
    
    /**
     * Delegates unchanged; each data method calls it with false in its finally block.
     */
    protected void setBusy(boolean busy) {
        super.setBusy(busy);
    }
}
