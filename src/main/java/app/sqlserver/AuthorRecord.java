/*
 * Maps one row of the AUTHOR table to an object. The four columns ELEMKEY, NAME, FIRSTNAME and TYP
 * identify the row in every WHERE clause and live in a RecordData held in dataId; TITRE, E_MAIL,
 * MAILDATE and MAILKEY are plain fields here. add, retrieve, delete, update, update(RecordData)
 * and updateAll share one sequence: resolve a connection, prepare a JDBC statement in the
 * inherited statement field, check nulls and lengths, bind, execute and require exactly one
 * affected row. Only after success do they clear modification state and notify eventSink. The
 * public setters set per-column changedFlags so that update() writes only changed columns, and
 * each operation may first hand itself to delegate under a signature string that dispatchMethod
 * maps back to the same method.
 */
package app.sqlserver;

import app.common.DbState;

import dataaccess.BaseRecord;
import dataaccess.DataObject;
import dataaccess.DataHelper;
import dataaccess.DbConnection;
import dataaccess.DataException;
import dataaccess.EventSink;
import dataaccess.TableDefinition;

/**
 * Serializable, but dataBinder is transient and so is null after default deserialization;
 * setDataId rebuilds it before binding. The connection used for SQL comes from getConnection,
 * which falls back from the instance's local connection to the class-wide defaultConnection and
 * then to DbConnection.defaultInstance().
 */
public class AuthorRecord extends BaseRecord implements Cloneable, java.io.Serializable {
    /**
     * Holds the four identifying columns; every key getter reads through it. It is never null: the
     * constructor substitutes a fresh RecordData for a null argument and setDataId rejects null.
     */
    private RecordData  dataId;
    private String      titre = null;
    private String      email = null;
    private java.sql.Date maildate = null;
    private String      mailkey = null;
    /**
     * Transient, so a deserialized record has no binder until setDataId creates one; it is created
     * in the constructor against the initial dataId and rebound whenever dataId is replaced.
     */
    private transient DataHelper dataBinder;
    
    /**
     * Normalized by setTablePrefix so that a non-empty value ends in a dot; the SQL built in this
     * class takes its prefix from getTableName, which reads DbState.
     */
    private static String tablePrefix = "";
    /**
     * Static, so one value is shared by every AuthorRecord; it is the second choice in
     * getConnection and the first in resolveDefaultConnection.
     */
    private static DbConnection defaultConnection;
    
    /**
     * The first and third arrays name the four identifying columns and the second the four value
     * columns; the order of that second array is the order of changedFlags, and buildUpdateSql and
     * buildUpdateWhereIdSql receive both.
     */
    static TableDefinition columnMetadata
        = new TableDefinition (
            "AUTHOR",
            new String[] { "ELEMKEY", "NAME", "FIRSTNAME", "TYP" },
            new String[] { "TITRE", "E_MAIL", "MAILDATE", "MAILKEY" },
            new String[] { "ELEMKEY", "NAME", "FIRSTNAME", "TYP" },
            null);

    /**
     * One flag per value column, by index 0 TITRE, 1 E_MAIL, 2 MAILDATE, 3 MAILKEY. The public
     * setters set them, markAllChanged sets all four, and setModified(false) clears them; update()
     * and update(RecordData) bind a value only where its flag is true.
     */
    boolean [] changedFlags = {
        false, //TITRE
        false, //E_MAIL
        false, //MAILDATE
        false, //MAILKEY
    };

    public AuthorRecord () {
        this (null, null);
    }
    
    public AuthorRecord (DbConnection connection) {
        this (null, connection);
    }
    
    public AuthorRecord (RecordData dataId) {
        this (dataId, null);
    }
    
    /**
     * All other constructors end here; a null dataId becomes an empty RecordData so the key
     * getters never hit a null holder, and a null connection leaves getConnection to fall back to
     * the shared defaults.
     */
    public AuthorRecord (RecordData dataId, DbConnection connection) {
        super (connection);
        this.dataId=(null != dataId ? dataId : new RecordData());
        // Created after dataId is settled so the binder is tied to the final key object, not to
        // the argument, which may have been null.
        dataBinder = new DataHelper(this.dataId, this);
    }
    
    // Dispatches a delegated call by its method signature
    public void dispatchMethod (java.lang.String methodSignature, java.lang.Object[] args) throws java.lang.Exception {
        // The strings match those each operation passes to delegate. An unknown signature falls
        // through every branch and does nothing. "update(dataId)" casts args[0] to RecordData, so
        // the caller must supply that object at index 0; the other branches ignore args, which is
        // why update() can delegate with null instead of an array.
        if (methodSignature.equals("retrieve()")) {
            retrieve();
        } else if (methodSignature.equals("add()")) {
            add();
        } else if (methodSignature.equals("delete()")) {
            delete();
        } else if (methodSignature.equals("updateAll()")) {
            updateAll();
        } else if (methodSignature.equals("update(dataId)")) {
            update((RecordData)args[0]);
        } else if (methodSignature.equals("update()")) {
            update();
        }
    }
    
    /**
     * Hands subclasses and helpers the same inherited eventSink that the SQL operations notify
     * after success.
     */
    protected EventSink getNotifier() {
        return eventSink;
    }    
    
    /**
     * Unlike getConnection, this skips the instance's local connection: it returns the class-wide
     * default when one was set, otherwise the library's default instance.
     */
    protected static DbConnection resolveDefaultConnection() {
        if (null != defaultConnection) {
            return defaultConnection;
        }
        return DbConnection.defaultInstance();
    }
    
    protected void setBusy(boolean isBusy) {
        super.setBusy(isBusy);
    }
                    
    // all column setField methods
    void assignEmail (String value) {
        // The assign methods are the quiet counterparts of the public setters: they never touch
        // changedFlags or the modified state, and they notify changeSink only while notifyEnabled
        // is true. retrieve uses them so that values loaded from the database are not counted as
        // edits.
        if (notifyEnabled) {
            String oldValue = email;
            email = value;
            // send out notification
            changeSink.fieldChanged("e_mail", oldValue, email);
        } else {
            email = value;
        }
    }
        
    /**
     * The setRecord methods forward straight into the key object; no flag here changes, and
     * modification of key columns is left to dataId, whose isModified state isModified() and
     * update() consult.
     */
    void setRecordElemkey (String value) {
     this.dataId.setElemkey(value);
    }
    
    void setRecordName (String value) {
     this.dataId.setName(value);
    }
    
    void assignMaildate (java.sql.Date value) {
        if (notifyEnabled) {
            java.sql.Date oldValue = maildate;
            maildate = value;
            // send out notification
            changeSink.fieldChanged("maildate", oldValue, maildate);
        } else {
            maildate = value;
        }
    }
        
    void assignMailkey (String value) {
        if (notifyEnabled) {
            String oldValue = mailkey;
            mailkey = value;
            // send out notification
            changeSink.fieldChanged("mailkey", oldValue, mailkey);
        } else {
            mailkey = value;
        }
    }
        
    void setRecordFirstname (String value) {
     this.dataId.setFirstname(value);
    }
    
    void assignTitre (String value) {
        if (notifyEnabled) {
            String oldValue = titre;
            titre = value;
            // send out notification
            changeSink.fieldChanged("titre", oldValue, titre);
        } else {
            titre = value;
        }
    }
        
    void setRecordTyp (String value) {
     this.dataId.setTyp(value);
    }
    
    /**
     * Inserts all eight columns as a new row. The four key columns must be non-null and within
     * length; the four value columns may be null and are then bound as typed SQL NULLs. Exactly
     * one inserted row counts as success.
     */
    public void add() throws DataException {
        // A local record that shouldDelegate approves passes the call on with no arguments, and
        // none of the SQL below runs in that case.
        if (!isRemote() && shouldDelegate()) {
            delegate("add()", new Object[] {
            });
        } else {
            int i=0;
                            
            try {
                // Raised before a statement exists, so the finally block sees statement null and
                // only resets the busy state.
                if (getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }
                // Prepared before the field checks, so a failing check afterwards leaves an open
                // statement that the finally block must close. The SQL appends "AUTHOR" directly
                // to the prefix, so a prefix such as "sales." gives "sales.AUTHOR".
                statement = this.getConnection().getJdbcConnection().
                   prepareStatement(
                     "INSERT INTO " + this.getTableName() + "AUTHOR ("
                                 + "                   ELEMKEY,"
                                 + "                   NAME,"
                                 + "                   FIRSTNAME,"
                                 + "                   TYP,"
                                 + "                   TITRE,"
                                 + "                   E_MAIL,"
                                 + "                   MAILDATE,"
                                 + "                   MAILKEY )"
                                 + "           VALUES (?,"
                                 + "                   ?,"
                                 + "                   ?,"
                                 + "                   ?,"
                                 + "                   ?,"
                                 + "                   ?,"
                                 + "                   ?,"
                                 + "                   ?) "
                                );

                // Lengths are counted in Java characters: elemkey at most 10, name 40, firstname
                // 30, typ 1. A 2-character typ such as "AB" raises INVALID_LENGTH before anything
                // is sent to the database.
                if (getElemkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                }
                if (getElemkey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "elemkey");
                }
                statement.setObject(1, getElemkey(),  java.sql.Types.CHAR);
                                   
                if (getName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                }
                if (getName().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "name");
                }
                statement.setObject(2, getName(),  java.sql.Types.VARCHAR);
                                   
                if (getFirstname() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                }
                if (getFirstname().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                statement.setObject(3, getFirstname(),  java.sql.Types.VARCHAR);
                                   
                if (getTyp() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                }
                if (getTyp().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "typ");
                }
                statement.setObject(4, getTyp(),  java.sql.Types.CHAR);
                                   
                // Value columns accept null; setNull carries the column's SQL type so the driver
                // can bind NULL to parameter 5 without a value to infer it from.
                if (getTitre() == null) {
                    statement.setNull(5, java.sql.Types.VARCHAR);
                } else {
                    if (getTitre().length() > 40) { 
                        throw new DataException("INVALID_LENGTH", "titre");
                    }
                    statement.setObject(5, getTitre(),  java.sql.Types.VARCHAR);
                }
                                
                if (getEmail() == null) {
                    statement.setNull(6, java.sql.Types.VARCHAR);
                } else {
                    if (getEmail().length() > 70) { 
                        throw new DataException("INVALID_LENGTH", "e_mail");
                    }
                    statement.setObject(6, getEmail(),  java.sql.Types.VARCHAR);
                }
                                   
                // MAILDATE is the only column bound without a length check, since its value is a
                // java.sql.Date rather than text.
                if (getMaildate() == null) {
                    statement.setNull(7, java.sql.Types.DATE);
                } else {
                    statement.setDate(7, getMaildate());
                }
                                
                if (getMailkey() == null) {
                    statement.setNull(8, java.sql.Types.CHAR);
                } else {
                    if (getMailkey().length() > 10) { 
                        throw new DataException("INVALID_LENGTH", "mailkey");
                    }
                    statement.setObject(8, getMailkey(),  java.sql.Types.CHAR);
                }
                                   
                // executeUpdate returns the affected row count; anything other than 1 is treated
                // as failure, with 0 and more than 1 reported under different codes.
                i = statement.executeUpdate();
                if (i == 0) {
                    // The statement is closed here and again in finally; closing an already closed
                    // JDBC Statement has no effect.
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }
                if (i > 1) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
                statement.close();
            } catch (java.sql.SQLException sqle) {
                // Only SQLException is wrapped; a DataException from the checks above passes
                // through unchanged. In both cases the finally block still runs and the success
                // steps after it are skipped.
                throw new DataException("ERROR_IN_METHOD", "add() ", sqle);
            } finally {
                // the statement is still unset when a check fails before it is prepared
                if (statement != null) {
                    // A failure while closing replaces any exception already in flight, because it
                    // is thrown from inside finally.
                    try {
                        statement.close();
                    } catch (java.sql.SQLException sqle) {
                        throw new DataException("ERROR_IN_METHOD", "add() ", sqle);
                    }
                }
                // statement is an instance field shared by every operation of this record, so it
                // is cleared after each one.
                statement = null;
                // Runs on success and failure alike, so the record is never left marked busy by an
                // operation that threw.
                setBusy(false);
            }
            // Reached only when the insert affected exactly one row; it clears changedFlags and
            // the key's modified state so the new row starts clean.
            setModified(false);
            eventSink.notifyCompleted("add()", null);
        }
    }
    
    // implementation of method clone
    public Object clone() {
        AuthorRecord clonedAuthorRecord;
        // The key object is cloned through RecordData.clone and the clone shares this record's
        // local connection; its changedFlags start as a fresh all-false array.
        clonedAuthorRecord = new AuthorRecord((RecordData)this.dataId.clone(), getLocalConnection());
        // The four value fields are copied by reference: Strings cannot change, but the clone and
        // the original hold the same java.sql.Date object.
        clonedAuthorRecord.titre = this.titre;
        clonedAuthorRecord.email = this.email;
        clonedAuthorRecord.maildate = this.maildate;
        clonedAuthorRecord.mailkey = this.mailkey;
        return clonedAuthorRecord;
    }
    
    /**
     * Removes the row matched by the four key columns; the value fields are neither read nor
     * changed, and exactly one deleted row counts as success.
     */
    public void delete() throws DataException {
        if (!isRemote() && shouldDelegate()) {
            delegate("delete()", new Object[] {
            });
        } else {
            java.lang.StringBuffer sqlto_delete_String = new java.lang.StringBuffer();
            int i=0;
                            
            try {
                if (getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }
                // The WHERE clause names every key column, so all four must be set; a null key
                // value is rejected before execution instead of being bound as NULL, which would
                // match no row.
                sqlto_delete_String.append("DELETE FROM ").append(getTableName()).append("AUTHOR WHERE ")
                    .append("             ELEMKEY = ? AND ")
                    .append("             NAME = ? AND ")
                    .append("             FIRSTNAME = ? AND ")
                    .append("             TYP = ? ");
                statement = getConnection().getJdbcConnection().prepareStatement(sqlto_delete_String.toString());
                                      
                if (getElemkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                }
                if (getElemkey().length() > 10) { 
                    throw new DataException("INVALID_LENGTH", "elemkey");
                }
                statement.setObject(1, getElemkey(),  java.sql.Types.CHAR);
                                   
                if (getName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                }
                if (getName().length() > 40) { 
                    throw new DataException("INVALID_LENGTH", "name");
                }
                statement.setObject(2, getName(),  java.sql.Types.VARCHAR);
                                   
                if (getFirstname() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                }
                if (getFirstname().length() > 30) { 
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                statement.setObject(3, getFirstname(),  java.sql.Types.VARCHAR);
                                   
                if (getTyp() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                }
                if (getTyp().length() > 1) { 
                    throw new DataException("INVALID_LENGTH", "typ");
                }
                statement.setObject(4, getTyp(),  java.sql.Types.CHAR);
                                   
                // Zero means no row had that key, for instance one already deleted; more than one
                // means the four columns matched several rows.
                i = statement.executeUpdate();
                if (i == 0) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }
                if (i > 1) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
                statement.close();
            } catch (java.sql.SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
            } finally {
                // the statement is still unset when a check fails before it is prepared
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (java.sql.SQLException sqle) {
                        throw new DataException("ERROR_IN_METHOD", "delete() ", sqle);
                    }
                }
                statement = null;
                setBusy(false);
            }
            setModified(false);
            eventSink.notifyCompleted("delete()", null);
        }
    }
    
    // implementation of method equals
    public boolean equals(Object obj) {
        AuthorRecord anAuthorRecord;
        
        // Also false for null, since instanceof is false for null; a subclass instance can compare
        // equal when its fields match.
        if (!(obj instanceof AuthorRecord)) {
            return false;
        }
        
        anAuthorRecord = (AuthorRecord)obj;
        
        // Keys are compared through RecordData.equals; connection, changedFlags and modified state
        // play no part in equality.
        if (!this.dataId.equals(anAuthorRecord.dataId)) {
            return false;
        }
        // The reference test covers both being null or the same object; otherwise a single null
        // makes them unequal, and only two non-null values reach equals. With titre "A" on one
        // side and null on the other the result is false.
        if (this.titre != anAuthorRecord.titre) {
            if (this.titre == null || anAuthorRecord.titre == null) {
                return false;
            }
            if (!this.titre.equals(anAuthorRecord.titre)) {
                return false;
            }
        }
        if (this.email != anAuthorRecord.email) {
            if (this.email == null || anAuthorRecord.email == null) {
                return false;
            }
            if (!this.email.equals(anAuthorRecord.email)) {
                return false;
            }
        }
        if (this.maildate != anAuthorRecord.maildate) {
            if (this.maildate == null || anAuthorRecord.maildate == null) {
                return false;
            }
            if (!this.maildate.equals(anAuthorRecord.maildate)) {
                return false;
            }
        }
        if (this.mailkey != anAuthorRecord.mailkey) {
            if (this.mailkey == null || anAuthorRecord.mailkey == null) {
                return false;
            }
            if (!this.mailkey.equals(anAuthorRecord.mailkey)) {
                return false;
            }
        }
        return true;
    }
    
    // returns the column values as an Object array
    public Object [] getValues () {
        // The order is the table's column order as used in add: the four key columns, then TITRE,
        // E_MAIL, MAILDATE, MAILKEY; null values stay null.
        return new Object [] {
                getElemkey (),
                getName (),
                getFirstname (),
                getTyp (),
                getTitre (),
                getEmail (),
                getMaildate (),
                getMailkey ()
            };
    }
    
    public java.lang.String[] getStringValues () {
        // Same order as getValues, but a null maildate goes through String.valueOf(Object) and
        // becomes the text "null", while null Strings stay null.
        return new String [] {
                getElemkey (),
                getName (),
                getFirstname (),
                getTyp (),
                getTitre (),
                getEmail (),
                String.valueOf(getMaildate ()),
                getMailkey ()
            };
    }
        
    // accessors
    
    /**
     * Get method with no parameter
     *
     * BUSINESS: get method connection
     *
     * @return getLocalConnection() if, getLocalConnection() not null,
     * else getDefaultConnection() if, getDefaultConnection() not null,
     * else DbConnection.defaultInstance()
     */
    public DbConnection getConnection() {
        // Three-step fallback: the record's own connection, then the class-wide default, then the
        // library's default instance. The SQL methods treat a null result as NO_CONNECT_EXIST.
        if (null != getLocalConnection()) {
            return getLocalConnection();
        } else if (null != getDefaultConnection()) {
            return getDefaultConnection();
        }
        return DbConnection.defaultInstance();
    }
    
    /**
     * Get method with no parameter
     *
     * BUSINESS: get method dataId
     *
     * @return dataId
     */
    public RecordData getDataId() {
        return this.dataId;
    }
            
    /**
     * Get method with no parameter
     *
     * BUSINESS: get method defaultConnection
     *
     * @return defaultConnection
     */
    public static DbConnection getDefaultConnection() {
        return defaultConnection;
    }
            
    /**
     * Get method with no parameter
     *
     * BUSINESS: get method email
     *
     * @return email
     */
    public String getEmail() {
        return this.email;
    }
            
    /**
     * Get method with no parameter
     *
     * BUSINESS: get method elemkey
     *
     * @return dataId.elemkey
     */
    public String getElemkey() {
        return this.dataId.getElemkey();
    }
            
    /**
     * Get method with no parameter
     *
     * BUSINESS: get method firstname
     *
     * @return dataId.firstname
     */
    public String getFirstname() {
        return this.dataId.getFirstname();
    }
            
    /**
     * Get method with no parameter
     *
     * BUSINESS: get method maildate
     *
     * @return maildate
     */
    public java.sql.Date getMaildate() {
        return this.maildate;
    }
            
    /**
     * Get method with no parameter
     *
     * BUSINESS: get method mailkey
     *
     * @return mailkey
     */
    public String getMailkey() {
        return this.mailkey;
    }
            
    /**
     * Get method with no parameter
     *
     * BUSINESS: get method name
     *
     * @return dataId.name
     */
    public String getName() {
        return this.dataId.getName();
    }
            
    /**
     * Get method with no parameter
     *
     * BUSINESS: get method data
     *
     * @return dataId data object
     */
    public DataObject getData() {
        return this.dataId;
    }
            
    /**
     * Get method with no parameter
     *
     * BUSINESS: get tableName
     *
     * @return the schema prefix from DbState
     */
    public static java.lang.String getTableName() {
        // Returns only the schema prefix, never the table name; every SQL string here appends
        // "AUTHOR" to it.
        return (DbState.getSchemaPrefix());
    }
    
    /**
     * Get method with no parameter
     *
     * BUSINESS: get method titre
     *
     * @return titre
     */
    public String getTitre() {
        return this.titre;
    }
            
    /**
     * Get method with no parameter
     *
     * BUSINESS: get method typ
     *
     * @return dataId.typ
     */
    public String getTyp() {
        return this.dataId.getTyp();
    }
            
    /**
     * Is method with no parameter
     *
     * BUSINESS: is method retrievable
     *
     * @return true
     */
    public boolean isRetrievable() {
        return true;
    }
    
    /**
     * Is method with no parameter
     *
     * BUSINESS: is method addable
     *
     * @return true
     */
    public boolean isAddable() {
        return true;
    }
    
    /**
     * Is method with no parameter
     *
     * BUSINESS: is method batchable
     *
     * @return false
     */
    public boolean isBatchable() {
        return false;
    }
    
    /**
     * Is method with no parameter
     *
     * BUSINESS: is method readOnly
     *
     * @return false
     */
    public boolean isReadOnly() {
        return false;
    }
    
    /**
     * Is method with no parameter
     *
     * BUSINESS: is method editable
     *
     * @return true
     */
    public boolean isEditable() {
        return true;
    }
    
    /**
     * Is method with no parameter
     *
     * BUSINESS: is method visible
     *
     * @return true
     */
    public boolean isVisible() {
        return true;
    }
    
    /**
     * Is method with no parameter
     *
     * BUSINESS: is method modified
     *
     * @return true if this record or its data id is modified
     */
    public boolean isModified() {
        // True when a value field was changed through a setter or the key object reports a change,
        // so editing only a key column still lets update() run.
        return super.isModified() || dataId.isModified();
    }
    
    /**
     * Is method with no parameter
     *
     * BUSINESS: is method locked
     *
     * @return false
     */
    public boolean isLocked() {
        return false;
    }
    
    /**
     * Is method with no parameter
     *
     * BUSINESS: is method cacheable
     *
     * @return false
     */
    public boolean isCacheable() {
        return false;
    }
    
    /**
     * Is method with no parameter
     *
     * BUSINESS: is method valid
     *
     * @return true
     */
    public boolean isValid() {
        return true;
    }
    
    /**
     * Is method with no parameter
     *
     * BUSINESS: is method nullable
     *
     * @return false
     */
    public boolean isNullable() {
        return false;
    }
    
    /**
     * Loads the four value columns of the row matched by the key into this record. The key itself
     * is not reloaded, only the first matching row is read, and a missing row raises
     * METHOD_NO_RESULTS.
     */
    public void retrieve() throws DataException {
        if (!isRemote() && shouldDelegate()) {
            delegate("retrieve()", new Object[] {
            });
        } else {
            java.lang.StringBuffer sqlto_retrieve_String = new java.lang.StringBuffer();
            java.sql.ResultSet resultSet=null;
            int i=0;
                            
            try {
                if (getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }
                //prepare statement
		        sqlto_retrieve_String.append("SELECT              TITRE,             E_MAIL,             MAILDATE,             MAILKEY         FROM ")
                    .append(getTableName()).append("AUTHOR WHERE ")
                    .append("             ELEMKEY = ? AND ")
                    .append("             NAME = ? AND ")
                    .append("             FIRSTNAME = ? AND ")
                    .append("             TYP = ? ");
                statement = getConnection().getJdbcConnection().prepareStatement(sqlto_retrieve_String.toString());
                                    
                if (getElemkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                }
                if (getElemkey().length() > 10) { 
                    throw new DataException("INVALID_LENGTH", "elemkey");
                }
                statement.setObject(1, getElemkey(),  java.sql.Types.CHAR);
                                        
                if (getName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                }
                if (getName().length() > 40) { 
                    throw new DataException("INVALID_LENGTH", "name");
                }
                statement.setObject(2, getName(),  java.sql.Types.VARCHAR);
                                        
                if (getFirstname() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                }
                if (getFirstname().length() > 30) { 
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                statement.setObject(3, getFirstname(),  java.sql.Types.VARCHAR);
                                        
                if (getTyp() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                }
                if (getTyp().length() > 1) { 
                    throw new DataException("INVALID_LENGTH", "typ");
                }
                statement.setObject(4, getTyp(),  java.sql.Types.CHAR);
                                        
                // The key is not checked for uniqueness here; if several rows match, only the
                // first one returned is loaded.
                resultSet = statement.executeQuery();
                if (resultSet.next()) {
                    //retrieve titre()
                    i = 1;
                    // Columns are read by position 1 to 4 in SELECT order, so changing the column
                    // list means changing these indexes as well.
                    this.assignTitre(resultSet.getString(i));
                    // wasNull must come straight after the getter for the same column, since it
                    // reports only the column read last.
                    if (resultSet.wasNull()) {
                        this.assignTitre(null);
                    }
                    //retrieve email()
                    i = 2;
                    this.assignEmail(resultSet.getString(i));
                    if (resultSet.wasNull()) {
                        this.assignEmail(null);
                    }
                    //retrieve maildate()
                    i = 3;
                    this.assignMaildate(resultSet.getDate(i));
                    if (resultSet.wasNull()) {
                        this.assignMaildate(null);
                    }
                    //retrieve mailkey()
                    i = 4;
                    this.assignMailkey(resultSet.getString(i));
                    if (resultSet.wasNull()) {
                        this.assignMailkey(null);
                    }
                } else {
                    // Thrown from inside try and not wrapped, so the finally block still runs and
                    // the record's fields keep their previous values.
                    statement.close();
                    throw new DataException("METHOD_NO_RESULTS");
                }

                // Closing the statement also closes its ResultSet, which is why resultSet is never
                // closed on its own.
                statement.close();//closes also the resultSet
            } catch (java.sql.SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
            } finally {
                // the statement is still unset when a check fails before it is prepared
                if (statement != null) {
                    try {
                        statement.close();//closes also the resultSet
                    } catch (java.sql.SQLException sqle) {
                        throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle);
                    }
                }
                statement = null;
                setBusy(false);
            }
            // Values were loaded through the assign methods, and this call additionally clears any
            // flags left by earlier setter calls, so the record matches the row as read.
            setModified(false);
            // Reports with notifyRetrieved, where the writing operations use notifyCompleted.
            eventSink.notifyRetrieved("retrieve()", null);
        }
    }
    
    /**
     * Forces all four value columns into the next update, so the SET list covers every value
     * column when the key itself has changed.
     */
    void markAllChanged() {
        for (int i = 0; i < changedFlags.length; i++) {
            changedFlags[i] = true;
        }
    }
    
    /**
     * Replaces the whole key object and treats the record as changed: it rebinds dataBinder, calls
     * setModified(true) and sets every dirty flag on the new key.
     */
    public void setDataId(RecordData value) throws DataException {
        if (null == value) {
            throw new DataException("CANT_SET_DATAID_NULL");
        }
        RecordData oldValue = this.dataId;
        this.dataId = value;
        // After deserialization the transient binder is null, so it is recreated here before
        // bindData is called on it.
        if (null == dataBinder) {
            dataBinder = new DataHelper(this.dataId, this);
        }
        dataBinder.bindData(this.dataId);
        // The new key is marked modified and each of its dirtyFlags is set, so the next update()
        // calls markAllChanged and writes every value column.
        setModified(true);
        // mark all attributes as dirty
        for (int i = 0; i < this.dataId.dirtyFlags.length; i++) {
            this.dataId.dirtyFlags[i] = true;
        }
        // oldValue is never null because dataId never is, so the four key-column events can read
        // both sides; listeners get the whole-object event first, then one event per key column.
        fireChange("dataId", oldValue, value);
        fireChange("elemkey", oldValue.getElemkey(), value.getElemkey());
        fireChange("name", oldValue.getName(), value.getName());
        fireChange("firstname", oldValue.getFirstname(), value.getFirstname());
        fireChange("typ", oldValue.getTyp(), value.getTyp());
    }
    
    /**
     * Set method with one parameter
     *
     * BUSINESS: set method defaultConnection
     */
    public static void setDefaultConnection(DbConnection value) {
        // Affects every AuthorRecord without a local connection, including instances created
        // earlier, since getConnection reads this field on each call.
        defaultConnection = value;
    }
            
    // generated setField methods
    public void setEmail (String value) {
        // Unlike assignEmail, this always notifies, sets changedFlags[1] and marks the record
        // modified, so the next update() writes E_MAIL; the event uses the column name "e_mail".
        String oldValue = email;
        changedFlags[1] = true;
        email = value;
        setModified(true);
        // send out notification
        changeSink.fieldChanged("e_mail", oldValue, email);
    }
            
    /**
     * Forwards to the key object's own setEmail; neither the email field of this record nor
     * changedFlags is touched.
     */
    public void setRecordEmail (String value) {
     this.dataId.setEmail(value);
    }
    
    public void setRecordMailkey (String value) {
     this.dataId.setMailkey(value);
    }
    
    /**
     * Sets changedFlags[2] so MAILDATE is written; a null value is later bound as a typed SQL
     * NULL.
     */
    public void setMaildate (java.sql.Date value) {
        java.sql.Date oldValue = maildate;
        changedFlags[2] = true;
        maildate = value;
        setModified(true);
        // send out notification
        changeSink.fieldChanged("maildate", oldValue, maildate);
    }
            
    /**
     * Sets changedFlags[3]; a value longer than 10 characters is accepted here and only rejected
     * when an update or add binds it.
     */
    public void setMailkey (String value) {
        String oldValue = mailkey;
        changedFlags[3] = true;
        mailkey = value;
        setModified(true);
        // send out notification
        changeSink.fieldChanged("mailkey", oldValue, mailkey);
    }
            
    /**
     * Clearing is deep and setting is shallow: false resets the key object's state and all
     * changedFlags before the inherited state, while true only marks the inherited state and
     * leaves the flags as they are.
     */
    public void setModified(boolean isModified) {
        if (!isModified) {
            // then reset modification flags
            dataId.setModified(isModified);
            for (int i = 0; i < changedFlags.length; i++) {
                changedFlags[i] = false;
            }
        }
        super.setModified(isModified);
    }
    
    /**
     * Takes the date as a String and passes it unchanged to the key object's setMaildate; the
     * maildate field of this record is not affected.
     */
    public void setRecordMaildate (String value) {
     this.dataId.setMaildate(value);
    }
    
    /**
     * The cast fails with ClassCastException for any DataObject that is not a RecordData; a null
     * data reaches setDataId and raises CANT_SET_DATAID_NULL.
     */
    public void setData(DataObject data) throws DataException {
        this.setDataId((RecordData) data);
    }
            
    /**
     * Set method with one parameter
     *
     * BUSINESS: set method tablePrefix
     */
    public static void setTablePrefix(java.lang.String value) {
        // Normalizes to a prefix that ends in a dot when not empty: null gives "", "" stays "",
        // "sales" becomes "sales." and "sales." is kept as given.
        if (value == null) {
            tablePrefix = "";
        } else if (value.equals("")) {
            tablePrefix = value;
        } else if (!value.endsWith(".")) {
            tablePrefix = value + ".";
        } else {
            tablePrefix = value;
        }
    }
            
    /**
     * Sets changedFlags[0], the first slot of the SET list, and marks the record modified.
     */
    public void setTitre (String value) {
        String oldValue = titre;
        changedFlags[0] = true;
        titre = value;
        setModified(true);
        // send out notification
        changeSink.fieldChanged("titre", oldValue, titre);
    }
            
    public void setRecordTitre (String value) {
     this.dataId.setTitre(value);
    }
    
    // return a string representation of the object
    public String toString() {
        // Joins the fields with a dot, as in "K1.N.F.T.null.null.null.null" for a record with only
        // its key set.
        return joinFields(".");
    }
    
    // provide a method to join all fields together with a parameter used for delimitation.
    public String joinFields(String separator) {
        // StringBuffer.append writes null values as the text "null", and the date is written
        // through its own toString, in yyyy-mm-dd form for a java.sql.Date.
        StringBuffer joinedFields = new StringBuffer();
        joinedFields
            .append((getElemkey()))
            .append(separator).append((getName()))
            .append(separator).append((getFirstname()))
            .append(separator).append((getTyp()))
            .append(separator).append((getTitre()))
            .append(separator).append((getEmail()))
            .append(separator).append((getMaildate()))
            .append(separator).append((getMailkey()))
            ;
        return (joinedFields.toString());
    }
    
    /**
     * Writes only the changed value columns of the row matched by the current key. It refuses to
     * run when nothing is modified, and treats a modified key as a change of all four columns.
     */
    public void update() throws DataException {
        if (!isRemote() && shouldDelegate()) {
            // Passes null where the other operations pass an empty array; dispatchMethod does not
            // read args for "update()".
            delegate("update()", null);
        } else {
            int i=0;
                            
            try {
                if (getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }
                // Checked before any SQL is built, so an unmodified record raises NO_CHANGES_MADE
                // without touching the database.
                if (!this.isModified()) {
                    throw new DataException("NO_CHANGES_MADE");
                }
				
                // Applies when only the key object changed, for example after setDataId: all four
                // value columns are then flagged and written.
                if (dataId.isModified()) {
                    this.markAllChanged();
                }				
				
                // The SQL text depends on changedFlags; the binds below follow the flag order 0 to
                // 3 and then the four key columns, so the generated SQL must list them in that
                // same order.
                statement = getConnection().getJdbcConnection().prepareStatement(columnMetadata.buildUpdateSql(getTableName(), changedFlags));
                // Parameter positions are counted as they are bound; with only E_MAIL and MAILKEY
                // flagged, email takes 1, mailkey 2 and the key columns 3 to 6.
                i = 1;
				
                // An unflagged column is skipped completely and uses no parameter position.
                if (this.changedFlags[ 0	//TITRE
				]) {
                    if (getTitre() == null) {
                        statement.setNull(i++, java.sql.Types.VARCHAR);
                    } else {
                        if (getTitre().length() > 40) { 
                            throw new DataException("INVALID_LENGTH", "titre");
                        }
                        statement.setObject(i++, getTitre(),  java.sql.Types.VARCHAR);
                    }
				}
				
                if (this.changedFlags[ 1	//E_MAIL
				]) {
                    if (getEmail() == null) {
                        statement.setNull(i++, java.sql.Types.VARCHAR);
                    } else {
                        if (getEmail().length() > 70) { 
                            throw new DataException("INVALID_LENGTH", "e_mail");
                        }
                        statement.setObject(i++, getEmail(),  java.sql.Types.VARCHAR);
                    }
				}
				
                if (this.changedFlags[ 2	//MAILDATE
				]) {
                    if (getMaildate() == null) {
                        statement.setNull(i++, java.sql.Types.DATE);
                    } else {
                        statement.setDate(i++, getMaildate());
                    }
				}
				
                if (this.changedFlags[ 3	//MAILKEY
				]) {
                    if (getMailkey() == null) {
                        statement.setNull(i++, java.sql.Types.CHAR);
                    } else {
                        if (getMailkey().length() > 10) { 
                            throw new DataException("INVALID_LENGTH", "mailkey");
                        }
                        statement.setObject(i++, getMailkey(),  java.sql.Types.CHAR);
                    }
				}
				
                // The key columns come last and fill the WHERE clause; a key that fails its check
                // stops the update after the statement is prepared, and finally closes it.
                if (getElemkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                }
                if (getElemkey().length() > 10) { 
                    throw new DataException("INVALID_LENGTH", "elemkey");
                }
                statement.setObject(i++, getElemkey(),  java.sql.Types.CHAR);
				
                if (getName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                }
                if (getName().length() > 40) { 
                    throw new DataException("INVALID_LENGTH", "name");
                }
                statement.setObject(i++, getName(),  java.sql.Types.VARCHAR);
				
                if (getFirstname() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                }
                if (getFirstname().length() > 30) { 
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                statement.setObject(i++, getFirstname(),  java.sql.Types.VARCHAR);
				
                if (getTyp() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                }
                if (getTyp().length() > 1) { 
                    throw new DataException("INVALID_LENGTH", "typ");
                }
                statement.setObject(i++, getTyp(),  java.sql.Types.CHAR);
				
                // i switches from parameter position to affected row count here.
                i = statement.executeUpdate();
                // There is no close before these throws; the finally block closes the statement.
                if (i == 0) {
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }
                if (i > 1) {
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
            } catch (java.sql.SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
            } finally {
                // the statement is still unset when a check fails before it is prepared
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (java.sql.SQLException sqle) {
                        throw new DataException("ERROR_IN_METHOD", "update() ", sqle);
                    }
                }
                statement = null;
                setBusy(false);
            }
            // Runs only after exactly one row was updated; the flags are cleared so a second
            // update() without edits raises NO_CHANGES_MADE.
            setModified(false);
            eventSink.notifyCompleted("update()", null);
        }
    }
    
    /**
     * Moves a row to a new key while writing the flagged value columns, then installs the new key
     * on this record. The parameter dataId is the new key, and this.dataId is the current key that
     * locates the row.
     */
    public void update(RecordData dataId) throws DataException {
        if (!isRemote() && shouldDelegate()) {
            delegate("update(dataId)", new Object[] {
            dataId
            });
        } else {
            int i=0;
                            
            try {
                if (getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }

                // A null new key is rejected before any statement is prepared, so nothing needs
                // closing.
                if (dataId == null) {
                    throw new DataException("CANT_SET_DATAID_NULL");
                }
				
                // Tests the record's current key object, not the parameter, so a key changed
                // earlier on this record marks all four value columns for writing.
                if (this.dataId.isModified()) {
                    this.markAllChanged();
                }				
				
                // Built from changedFlags like update(), but the binds below put the four new key
                // values before the value columns; with only TITRE flagged the new key takes 1 to
                // 4, titre 5 and the current key 6 to 9.
                statement = getConnection().getJdbcConnection().prepareStatement(columnMetadata.buildUpdateWhereIdSql(getTableName(), changedFlags));
                i = 1;
                
                // new key values first, the current key values last
                if (dataId.getElemkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                }
                if (dataId.getElemkey().length() > 10) { 
                    throw new DataException("INVALID_LENGTH", "elemkey");
                }
                statement.setObject(i++, dataId.getElemkey(),  java.sql.Types.CHAR);
                                        
                if (dataId.getName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                }
                if (dataId.getName().length() > 40) { 
                    throw new DataException("INVALID_LENGTH", "name");
                }
                statement.setObject(i++, dataId.getName(),  java.sql.Types.VARCHAR);
                                        
                if (dataId.getFirstname() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                }
                if (dataId.getFirstname().length() > 30) { 
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                statement.setObject(i++, dataId.getFirstname(),  java.sql.Types.VARCHAR);
                                        
                if (dataId.getTyp() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                }
                if (dataId.getTyp().length() > 1) { 
                    throw new DataException("INVALID_LENGTH", "typ");
                }
                statement.setObject(i++, dataId.getTyp(),  java.sql.Types.CHAR);
				
                // Value columns follow the same flag-driven positions as in update(), numbered on
                // from the new key values.
                if (this.changedFlags[ 0	//TITRE
				]) {
                    if (getTitre() == null) {
                        statement.setNull(i++, java.sql.Types.VARCHAR);
                    } else {
                        if (getTitre().length() > 40) { 
                            throw new DataException("INVALID_LENGTH", "titre");
                        }
                        statement.setObject(i++, getTitre(),  java.sql.Types.VARCHAR);
                    }
				}
				
                if (this.changedFlags[ 1	//E_MAIL
				]) {
                    if (getEmail() == null) {
                        statement.setNull(i++, java.sql.Types.VARCHAR);
                    } else {
                        if (getEmail().length() > 70) { 
                            throw new DataException("INVALID_LENGTH", "e_mail");
                        }
                        statement.setObject(i++, getEmail(),  java.sql.Types.VARCHAR);
                    }
				}
				
                if (this.changedFlags[ 2	//MAILDATE
				]) {
                    if (getMaildate() == null) {
                        statement.setNull(i++, java.sql.Types.DATE);
                    } else {
                        statement.setDate(i++, getMaildate());
                    }
				}
				
                if (this.changedFlags[ 3	//MAILKEY
				]) {
                    if (getMailkey() == null) {
                        statement.setNull(i++, java.sql.Types.CHAR);
                    } else {
                        if (getMailkey().length() > 10) { 
                            throw new DataException("INVALID_LENGTH", "mailkey");
                        }
                        statement.setObject(i++, getMailkey(),  java.sql.Types.CHAR);
                    }
				}
				
                // The current key, read through this.dataId, fills the WHERE clause and so locates
                // the row under the values it had before this call.
                if (getElemkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                }
                if (getElemkey().length() > 10) { 
                    throw new DataException("INVALID_LENGTH", "elemkey");
                }
                statement.setObject(i++, getElemkey(),  java.sql.Types.CHAR);
				
                if (getName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                }
                if (getName().length() > 40) { 
                    throw new DataException("INVALID_LENGTH", "name");
                }
                statement.setObject(i++, getName(),  java.sql.Types.VARCHAR);
				
                if (getFirstname() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                }
                if (getFirstname().length() > 30) { 
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                statement.setObject(i++, getFirstname(),  java.sql.Types.VARCHAR);
				
                if (getTyp() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                }
                if (getTyp().length() > 1) { 
                    throw new DataException("INVALID_LENGTH", "typ");
                }
                statement.setObject(i++, getTyp(),  java.sql.Types.CHAR);
				
                i = statement.executeUpdate();
                if (i == 0) {
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }
                if (i > 1) {
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
                // Installed only after exactly one row changed, so a failed update leaves the
                // record on its old key; setDataId then fires the key change events.
                this.setDataId(dataId);
            } catch (java.sql.SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
            } finally {
                // the statement is still unset when a check fails before it is prepared
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (java.sql.SQLException sqle) {
                        throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqle);
                    }
                }
                statement = null;
                setBusy(false);
            }
            // Clears what setDataId just marked, so the record ends with its new key and no
            // pending changes.
            setModified(false);
            eventSink.notifyCompleted("update(dataId)", null);
        }
    }
    
    /**
     * Writes all four value columns whatever changedFlags hold, and runs even when nothing was
     * modified; parameter positions are fixed at 1 to 4 for values and 5 to 8 for the key.
     */
    public void updateAll() throws DataException {
        if (!isRemote() && shouldDelegate()) {
            delegate("updateAll()", new Object[] {
            });
        } else {
            java.lang.StringBuffer sqlto_updateAll_String = new java.lang.StringBuffer();
            int i=0;
                            
            try {
                if (getConnection() == null) {
                    throw new DataException("NO_CONNECT_EXIST");
                }
                // Fixed SQL with all value columns in SET, unlike update(), which asks
                // columnMetadata to build its SQL from the flags.
                sqlto_updateAll_String.append("UPDATE ").append(getTableName()).append("AUTHOR SET ")
                    .append("                   TITRE = ?, ")
                    .append("                   E_MAIL = ?, ")
                    .append("                   MAILDATE = ?, ")
                    .append("                   MAILKEY = ?")
                    .append("         WHERE ")
                    .append("             ELEMKEY = ? AND ")
                    .append("             NAME = ? AND ")
                    .append("             FIRSTNAME = ? AND ")
                    .append("             TYP = ? ");
                statement = getConnection().getJdbcConnection().prepareStatement(sqlto_updateAll_String.toString());
                                  
                // Each value column is either bound or set to a typed NULL, so every one of the
                // eight placeholders receives a value.
                if (getTitre() == null) {
                    statement.setNull(1, java.sql.Types.VARCHAR);
                } else {
                    if (getTitre().length() > 40) { 
                        throw new DataException("INVALID_LENGTH", "titre");
                    }
                    statement.setObject(1, getTitre(),  java.sql.Types.VARCHAR);
                }
                                
                if (getEmail() == null) {
                    statement.setNull(2, java.sql.Types.VARCHAR);
                } else {
                    if (getEmail().length() > 70) { 
                        throw new DataException("INVALID_LENGTH", "e_mail");
                    }
                    statement.setObject(2, getEmail(),  java.sql.Types.VARCHAR);
                }
                                
                if (getMaildate() == null) {
                    statement.setNull(3, java.sql.Types.DATE);
                } else {
                    statement.setDate(3, getMaildate());
                }
                                   
                if (getMailkey() == null) {
                    statement.setNull(4, java.sql.Types.CHAR);
                } else {
                    if (getMailkey().length() > 10) { 
                        throw new DataException("INVALID_LENGTH", "mailkey");
                    }
                    statement.setObject(4, getMailkey(),  java.sql.Types.CHAR);
                }
                                
                // The key checks come after the value binds; a failing key check leaves the
                // prepared statement for the finally block to close.
                if (getElemkey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                }
                if (getElemkey().length() > 10) { 
                    throw new DataException("INVALID_LENGTH", "elemkey");
                }
                statement.setObject(5, getElemkey(),  java.sql.Types.CHAR);
                                   
                if (getName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                }
                if (getName().length() > 40) { 
                    throw new DataException("INVALID_LENGTH", "name");
                }
                statement.setObject(6, getName(),  java.sql.Types.VARCHAR);
                                   
                if (getFirstname() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                }
                if (getFirstname().length() > 30) { 
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                statement.setObject(7, getFirstname(),  java.sql.Types.VARCHAR);
                                   
                if (getTyp() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                }
                if (getTyp().length() > 1) { 
                    throw new DataException("INVALID_LENGTH", "typ");
                }
                statement.setObject(8, getTyp(),  java.sql.Types.CHAR);
                                   
                // As in the other writes, only exactly one updated row counts as success.
                i = statement.executeUpdate();

                if (i == 0) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }
                if (i > 1) {
                    statement.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
                statement.close();
            } catch (java.sql.SQLException sqle) {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
            } finally {
                // the statement is still unset when a check fails before it is prepared
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (java.sql.SQLException sqle) {
                        throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqle);
                    }
                }
                statement = null;
                setBusy(false);
            }
            // Clears every changedFlag and the key's modified state, even for columns whose values
            // were equal to those stored.
            setModified(false);
            eventSink.notifyCompleted("updateAll()", null);
        }
    }
    
}
