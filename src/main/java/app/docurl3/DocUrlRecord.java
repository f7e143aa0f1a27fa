/*
 * Maps one row of the DOCURL table, keyed by PRIMKEY with a single URLSTR column, and runs insert,
 * select, update and delete against it through JDBC. The key lives in a DocId. Per-column changed
 * flags plus the modified state decide which columns update() writes, and they are cleared after
 * each successful call. Each database method forwards itself by name when the record is remote and
 * not busy, and invokeByName maps those names back to the methods. Connections come from an
 * explicit one, then a static default, then DbConnection.getDefault().
 */
package app.docurl3;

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

/**  Record for database table: DOCURL
     @see app.docurl3.DocId
 */

public class DocUrlRecord extends BaseRecord implements Cloneable, Serializable{
    /**
     * Never null after construction: the constructors replace a null id with a new DocId, and
     * setDataId rejects null.
     */
    private app.docurl3.DocId dataId;
    private String url = (String) null;
    /**
     * One flag per non-key column; index 0 is URLSTR. update() writes only the flagged columns,
     * and setModified(false) clears them.
     */
    boolean changed[] = {false};
    /**
     * Describes table DOCURL with key column PRIMKEY and data column URLSTR; update() and
     * updateByDataId() build their SQL from it together with the changed flags.
     */
    static TableDefinition sqlTemplate = 
        new TableDefinition("DOCURL",
            new String[] {"PRIMKEY"},
            new String[] {"URLSTR"},
            new String[] {"PRIMKEY"},
            null);

    /**
     * Transient, so it is null after deserialization; setDataId rebuilds it in that case.
     */
    private transient DataHelper dataTracker;
    /**
     * Shared by all records and set by setDefaultConnectionHandle.
     */
    private static DbConnection defaultConnection;
    /**
     * Stored in normalized form by setTablePrefix, while the SQL below takes its prefix from
     * getTablePrefix().
     */
    private static String tablePrefix = "";

    /**
     * Returns the static default if one was set, otherwise the library default; it does not look
     * at any explicit connection.
     */
    protected static DbConnection getDefaultConnection(){
        if( defaultConnection != null ){
            return defaultConnection;
        }else{
            return DbConnection.getDefault();
        }
    }

    /**
     * Order of preference: this record's explicit connection, then the static default handle, then
     * DbConnection.getDefault().
     */
    public DbConnection getConnection(){
        if(getExplicitConnection() != null){
            return getExplicitConnection();
        }
        if(getDefaultConnectionHandle() != null){
            return getDefaultConnectionHandle();
        }else{
            return DbConnection.getDefault();
        }

    }

    protected void setBusy(boolean b){
        super.setBusy(b);
    }

    /**
     * Starts with an empty key and a DataHelper bound to that key, the same setup the other
     * constructors make.
     */
    public DocUrlRecord(){
        super((DbConnection) null);
        this.dataId = new app.docurl3.DocId();
        dataTracker = new DataHelper((DataObject)this.dataId,this);
    }

    public DocUrlRecord(
        app.docurl3.DocId dataId){
        super((DbConnection) null);
        // A null id is replaced so that dataId is never null.
        if( dataId == null ){
            this.dataId = new app.docurl3.DocId();
        }else{
            this.dataId = dataId;
        }
        dataTracker = new DataHelper((DataObject)this.dataId,this);
    }

    public DocUrlRecord(
        DbConnection conn){
        super(conn);
        this.dataId = new app.docurl3.DocId();
        dataTracker = new DataHelper((DataObject)this.dataId,this);
    }

    public DocUrlRecord(
        app.docurl3.DocId dataId,
        DbConnection conn){
        super(conn);
        if( dataId == null ){
            this.dataId = new app.docurl3.DocId();
        }else{
            this.dataId = dataId;
        }
        dataTracker = new DataHelper((DataObject)this.dataId,this);
    }

    public void add()
        throws DataException{

        // check to see if object is busy.
        if ( !isBusy() && isRemote() ){
            // A remote record that is not busy hands the call on by name and returns; the name
            // matches a branch in invokeByName.
            forwardCall( "add()", new Object[]{} );
            return;
        }

        try{
            // make sure that a connection is available
            if ( getConnection() == null ){
                throw new DataException( "NO_CONNECT_EXIST" );
            }
            // build the SQL statement
            statement = getConnection().getRawConnection().prepareStatement(
                "INSERT INTO "
                    + getTablePrefix() 
                    + "DOCURL ("
                     + "                   PRIMKEY,"
                     + "                   URLSTR )"
                     + "           VALUES (?,"
                     + "                   ?) "
                );
            // Values are checked only after the statement is prepared. A null key or one longer
            // than 10 characters, for example an 11-character key, aborts with a DataException
            // before anything executes.
            if( getPrimKey() == null ){
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            }
            if( getPrimKey().length() > 10 ){
                throw new DataException( "INVALID_LENGTH", "primkey");
            }
            statement.setObject( 1, getPrimKey(), Types.CHAR );
            if( getUrl() == null ){
                throw new DataException( "COLUMN_NOT_NULLABLE", "urlstr" );
            }
            // URLSTR allows up to 255 characters, so a 255-character URL passes and a
            // 256-character URL fails.
            if( getUrl().length() > 255 ){
                throw new DataException( "INVALID_LENGTH", "urlstr");
            }
            statement.setObject( 2, getUrl(), Types.VARCHAR );

            // execute insert SQL statement
            int rowCount = statement.executeUpdate();

            // Zero rows and several rows both count as failure. The statement is closed before
            // throwing; finally closes it on any other exit.
            if ( rowCount == 0 ){
                statement.close();
                throw new DataException( "METHOD_AFFCTD_NOROWS" );
            }
            if ( rowCount > 1 ){
                statement.close();
                throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            }
            statement.close();
        } catch (SQLException ex) {
            throw new DataException( "ERROR_IN_METHOD", "add() ", ex );
        } finally {
            try{
                if( statement != null ){
                    statement.close();
                }
            } catch (SQLException ex) {
                throw new DataException( "ERROR_IN_METHOD", "add() ", ex );
            }
            // The statement is dropped and the busy state cleared on every exit, whether the
            // insert succeeded or failed.
            statement = null;
            setBusy( false );
        }
        // Reached only after exactly one row was inserted; it clears the record, key and column
        // flags.
        setModified( false );
        eventSink.notifyOperation("add()", null);
    }

    /**
     * Clones the key and shares the explicit connection; the copy gets its URL by direct
     * assignment, so nothing is flagged as changed.
     */
    public java.lang.Object clone(){
        DocUrlRecord newObj =
            new DocUrlRecord(
                (DocId)dataId.clone(),
                getExplicitConnection() 
            );
        newObj.url = this.url;
        return newObj;
    }

    public void delete()
        throws DataException{

        // check to see if object is busy.
        if ( !isBusy() && isRemote() ){
            // Same remote hand-off as add(), under the name "delete()".
            forwardCall( "delete()", new Object[]{} );
            return;
        }

        try{
            // make sure that a connection is available
            if ( getConnection() == null ){
                throw new DataException( "NO_CONNECT_EXIST" );
            }
            // build the SQL statement
            statement = getConnection().getRawConnection().prepareStatement(
                "DELETE FROM "
                    + getTablePrefix() 
                    + "DOCURL WHERE "
                     + "             PRIMKEY = ? "
                );
            // The same key rules as add(): not null and at most 10 characters.
            if( getPrimKey() == null ){
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            }
            if( getPrimKey().length() > 10 ){
                throw new DataException( "INVALID_LENGTH", "primkey");
            }
            statement.setObject( 1, getPrimKey(), Types.CHAR );

            // execute delete SQL statement
            int rowCount = statement.executeUpdate();

            // Exactly one row must be deleted; deleting 0 rows or 2 or more rows throws.
            if ( rowCount == 0 ){
                statement.close();
                throw new DataException( "METHOD_AFFCTD_NOROWS" );
            }
            if ( rowCount > 1 ){
                statement.close();
                throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            }
            statement.close();
        } catch (SQLException ex) {
            throw new DataException( "ERROR_IN_METHOD", "delete() ", ex );
        } finally {
            statement = null;
            setBusy( false );
        }
        // Reached only on success, so flags stay set when the delete fails.
        setModified( false );
        eventSink.notifyOperation("delete()", null);
    }

    /**
     * Equal only when both the keys and the URLs match; URLs are compared null-safely in the same
     * way as DocId keys.
     */
    public boolean equals(java.lang.Object obj){
        if(!(obj instanceof DocUrlRecord)){
            return false;
        }
        DocUrlRecord objRef = (DocUrlRecord)obj;
        if(!dataId.equals(objRef.dataId)){
            return false;
        }
        if(url != objRef.url){
            if( url == null || objRef.url == null ){
                return false;
            }
            if(!url.equals(objRef.url) ){
                return false;
            }
        }
        return true;
    }

    public java.lang.Object[] getValues(){
        return new Object[]{
            getPrimKey(),
            getUrl()
            };
    }

    public java.lang.String[] getKeyNames(){
        return(
            new String[]{
            "PRIMKEY"
            }
        );
    }

    protected EventSink getHelper() {
        return eventSink;
    }

    public DocId getDataId(){
        return dataId;
    }

    /**
     * Returns only the static default, without falling back to DbConnection.getDefault().
     */
    public static DbConnection getDefaultConnectionHandle(){
        return defaultConnection;
    }

    /**
     * The same object as getDataId, typed as DataObject for the base class.
     */
    public DataObject getDataIdBase(){
        return this.dataId;
    }

    public String getPrimKey(){
        return dataId.getPrimKey();
    }

    /**
     * Reads the schema prefix from DbState on each call.
     */
    public static String getTablePrefix(){
        return DbState.getSchemaPrefix();
    }

    public String getUrl(){
        return this.url;
    }

    public boolean isRetrievable(){
        return true;
    }

    /**
     * True when either the record or its key was modified, so a key change alone still lets
     * update() proceed.
     */
    public boolean isChanged(){
        return super.isChanged() || dataId.isChanged();
    }

    public boolean isLocked(){
        return false;
    }

    public boolean isDeletable(){
        return false;
    }

    public boolean isFindable(){
        return false;
    }

    public void retrieve()
        throws DataException{

        // check to see if object is busy.
        if ( !isBusy() && isRemote() ){
            // Same remote hand-off, under the name "retrieve()".
            forwardCall( "retrieve()", new Object[]{} );
            return;
        }

        try{
            // make sure that a connection is available
            if ( getConnection() == null ){
                throw new DataException( "NO_CONNECT_EXIST" );
            }
            // build the SQL statement
            statement = getConnection().getRawConnection().prepareStatement(
                "SELECT              URLSTR         FROM "
                    + getTablePrefix() 
                    + "DOCURL WHERE "
                     + "             PRIMKEY = ? "
                );
            if( getPrimKey() == null ){
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            }
            if( getPrimKey().length() > 10 ){
                throw new DataException( "INVALID_LENGTH", "primkey");
            }
            statement.setObject( 1, getPrimKey(), Types.CHAR );

            // execute select SQL statement
            ResultSet resultSet = statement.executeQuery();

            // Only the first row is read; no row at all throws METHOD_NO_RESULTS.
            if ( ! resultSet.next()){
                statement.close();
                throw new DataException( "METHOD_NO_RESULTS" );
            }
            // The value is loaded through setUrlInternal, so the fetched URL is not flagged as a
            // change; SQL NULL ends up as a null url.
            setUrlInternal( resultSet.getString(1) );
            if( resultSet.wasNull() ){
                setUrlInternal( (String)null );
            }
            
            statement.close();
        } catch (SQLException ex) {
            throw new DataException( "ERROR_IN_METHOD", "retrieve() ", ex );
        } finally {
            statement = null;
            setBusy( false );
        }
        // Clears all flags so the freshly loaded state counts as unchanged.
        setModified( false );
        eventSink.notifyRetrieval("retrieve()", null);
    }

    /** set all change indicators.
    */
    void markAllChanged() {
        for(int i=0;i<changed.length;i++){
            changed[i] = true;
        }
    }

    void setDataIdPrimKey(String primKey){
        this.dataId.setPrimKey(primKey);
    }

    public void setDataId(app.docurl3.DocId dataId)
        throws DataException{
        if(dataId == null){
            throw new DataException("CANT_SET_DATAID_NULL");
        }
        // The old id is kept for the two change events at the end.
        app.docurl3.DocId oldDataId = this.dataId;
        this.dataId = dataId;
        // dataTracker is null after deserialization; otherwise it is retargeted to the new id.
        if( dataTracker == null ){
            dataTracker = new DataHelper((DataObject)this.dataId,this);
        }else{
            dataTracker.setDataObject( this.dataId );
        }
        // Marks the record and every key flag as changed, so a later update() writes all columns.
        setModified(true);
        for(int i=0;i<this.dataId.changed.length;i++){
            this.dataId.changed[i] = true;
        }
        fieldChanged("dataId", oldDataId, dataId);
        fieldChanged("primkey",oldDataId.getPrimKey(), dataId.getPrimKey());
    }

    public static void setDefaultConnectionHandle(DbConnection con){
        defaultConnection = con;
    }

    public void setModified(boolean mod){
        if( !mod ){
            // Clearing also resets the key's state and every column flag; setting true leaves the
            // flags untouched.
            dataId.setModified( false );
            for(int i=0;i<changed.length;i++){
                this.changed[i] = false;
            }
        }
        super.setModified( mod );
    }

    public void setDataIdBase(DataObject id)
        throws DataException{
        // Any DataObject that is not a DocId fails the cast with a ClassCastException.
        this.setDataId((app.docurl3.DocId)id);
    }

    public void setPrimKey(String primKey){
        // Changes the key inside the current DocId and marks it changed; update() then writes all
        // columns.
        dataId.updatePrimKey(primKey);
    }

    public static void setTablePrefix(String prefix){
        // Null becomes empty and empty stays empty; any other prefix gets a trailing dot. For
        // example, SCHEMA becomes SCHEMA., while SCHEMA. is kept as it is.
        if(prefix == null){
            tablePrefix = "";
        }
        else if(prefix.equals("")){
            tablePrefix = prefix;
        }else{
            if(!prefix.endsWith(".")){ tablePrefix = prefix + ".";}
            else{tablePrefix = prefix;}
        }
    }

    /**
     * Used when loading from the database: it notifies only while tracking and leaves the changed
     * flag and the modified state alone.
     */
    void setUrlInternal(String url){
        if( tracking ){
            String oldUrl = this.url;
            this.url = url;
            changeNotifier.notifyFieldChanged("urlstr",oldUrl, url);
        }else{
            this.url = url;
        }
    }

    /**
     * Flags URLSTR for the next update(), marks the record modified and always notifies, even when
     * the value does not change.
     */
    public void setUrl(String url){
        String oldUrl = this.url;
        this.changed[0] = true;
        this.url = url;
        setModified(true);
        changeNotifier.notifyFieldChanged("urlstr",oldUrl, url);
    }

    public String toString(){
        return toDelimited(".");
    }

    public String toDelimited(String delimiter){
        // Produces key, delimiter, then URL, with nulls printed as null; for example, key A1 and
        // URL x give A1.x.
        return (
            getPrimKey() + delimiter +
            getUrl()
            );
    }

    public void update()
        throws DataException{

        // check to see if object is busy.
        if ( !isBusy() && isRemote() ){
            // Same remote hand-off, under the name "update()"; no argument array is sent.
            forwardCall( "update()", null );
            return;
        }

        try{
            // make sure that a connection is available
            if ( getConnection() == null ){
                throw new DataException( "NO_CONNECT_EXIST" );
            }
            // Unlike updateAll, this refuses to run when nothing has changed.
            if(!isChanged()){
                throw new DataException( "NO_CHANGES_MADE" );
            }
            // A changed key forces every data column into the statement.
            if( this.dataId.isChanged() ){
               markAllChanged();
            }
            // build the SQL statement
            statement = getConnection().getRawConnection().prepareStatement(
                sqlTemplate.buildUpdate(
                    getTablePrefix(), changed )
                );
            // Parameters are bound with flagged data columns first, then the key. With URLSTR
            // flagged this gives 1=url and 2=key; without it, only 1=key.
            int count = 1;
            if( changed[0] ){
                if( getUrl() == null ){
                    throw new DataException( "COLUMN_NOT_NULLABLE", "urlstr" );
                }
                if( getUrl().length() > 255 ){
                    throw new DataException( "INVALID_LENGTH", "urlstr");
                }
                statement.setObject( count++, getUrl(), Types.VARCHAR );
            }
            if( getPrimKey() == null ){
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            }
            if( getPrimKey().length() > 10 ){
                throw new DataException( "INVALID_LENGTH", "primkey");
            }
            statement.setObject( count++, getPrimKey(), Types.CHAR );

            // execute update SQL statement
            int rowCount = statement.executeUpdate();

            // Here the statement is closed by finally rather than before the throw.
            if ( rowCount == 0 ){
                throw new DataException( "METHOD_AFFCTD_NOROWS" );
            }
            if ( rowCount > 1 ){
                throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            }
        } catch (SQLException ex) {
            throw new DataException( "ERROR_IN_METHOD", "update() ", ex );
        } finally {
            try{
                if( statement != null ){
                    statement.close();
                }
            } catch (SQLException ex) {
                throw new DataException( "ERROR_IN_METHOD", "update() ", ex );
            }
            statement = null;
            setBusy( false );
        }
        setModified( false );
        eventSink.notifyOperation("update()", null);
    }

    public void updateByDataId(app.docurl3.DocId dataId)
        throws DataException{

        // check to see if object is busy.
        if ( !isBusy() && isRemote() ){
            // The new id travels as the single argument, which invokeByName reads from values[0].
            forwardCall( "update(dataId)", new Object[]{dataId} );
            return;
        }

        try{
            // make sure that a connection is available
            if ( getConnection() == null ){
                throw new DataException( "NO_CONNECT_EXIST" );
            }
            // The argument supplies the new key value, and the record's current key is bound last.
            if(dataId == null){
                throw new DataException("CANT_SET_DATAID_NULL");
            }
            // The check is made on the record's current key, not on the argument.
            if( this.dataId.isChanged() ){
               markAllChanged();
            }
            // build the SQL statement
            statement = getConnection().getRawConnection().prepareStatement(
                sqlTemplate.buildUpdateByDataId(
                    getTablePrefix(), changed )
                );
            int count = 1;
            if(dataId.getPrimKey() == null){
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            }
            if(dataId.getPrimKey().length() > 10){
                throw new DataException( "INVALID_LENGTH", "primkey");
            }
            // Binding order is the argument's key first, then URLSTR if flagged, then the current
            // key. With URLSTR flagged this gives 1=new key, 2=url and 3=current key.
            statement.setObject( count++, dataId.getPrimKey(), Types.CHAR );
            if( changed[0] ){
                if( getUrl() == null ){
                    throw new DataException( "COLUMN_NOT_NULLABLE", "urlstr" );
                }
                if( getUrl().length() > 255 ){
                    throw new DataException( "INVALID_LENGTH", "urlstr");
                }
                statement.setObject( count++, getUrl(), Types.VARCHAR );
            }
            if( getPrimKey() == null ){
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            }
            if( getPrimKey().length() > 10 ){
                throw new DataException( "INVALID_LENGTH", "primkey");
            }
            statement.setObject( count++, getPrimKey(), Types.CHAR );

            // execute update SQL statement
            int rowCount = statement.executeUpdate();

            if ( rowCount == 0 ){
                throw new DataException( "METHOD_AFFCTD_NOROWS" );
            }
            if ( rowCount > 1 ){
                throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            }
            // After the row is rewritten the record adopts the new id. setDataId marks everything
            // changed, and setModified(false) below clears those flags again.
            this.setDataId(dataId);
        } catch (SQLException ex) {
            throw new DataException( "ERROR_IN_METHOD", "update(dataId) ", ex );
        } finally {
            try{
                if( statement != null ){
                    statement.close();
                }
            } catch (SQLException ex) {
                throw new DataException( "ERROR_IN_METHOD", "update(dataId) ", ex );
            }
            statement = null;
            setBusy( false );
        }
        setModified( false );
        eventSink.notifyOperation("update(dataId)", null);
    }

    public void updateAll()
        throws DataException{

        // check to see if object is busy.
        if ( !isBusy() && isRemote() ){
            forwardCall( "updateAll()", new Object[]{} );
            return;
        }

        try{
            // make sure that a connection is available
            if ( getConnection() == null ){
                throw new DataException( "NO_CONNECT_EXIST" );
            }
            // build the SQL statement
            statement = getConnection().getRawConnection().prepareStatement(
                "UPDATE "
                    + getTablePrefix() 
                    + "DOCURL SET "
                     + "                   URLSTR = ?"
                     + "         WHERE "
                     + "             PRIMKEY = ? "
                );
            // Writes URLSTR regardless of the changed flags, even when nothing changed; the key
            // and URL rules match add().
            if( getUrl() == null ){
                throw new DataException( "COLUMN_NOT_NULLABLE", "urlstr" );
            }
            if( getUrl().length() > 255 ){
                throw new DataException( "INVALID_LENGTH", "urlstr");
            }
            statement.setObject( 1, getUrl(), Types.VARCHAR );
            if( getPrimKey() == null ){
                throw new DataException( "COLUMN_NOT_NULLABLE", "primkey" );
            }
            if( getPrimKey().length() > 10 ){
                throw new DataException( "INVALID_LENGTH", "primkey");
            }
            statement.setObject( 2, getPrimKey(), Types.CHAR );

            // execute update SQL statement
            int rowCount = statement.executeUpdate();

            // As in add(), the statement is closed before the throw, and finally closes it again
            // on the way out.
            if ( rowCount == 0 ){
                statement.close();
                throw new DataException( "METHOD_AFFCTD_NOROWS" );
            }
            if ( rowCount > 1 ){
                statement.close();
                throw new DataException( "METHOD_AFFCTD_MULTROWS" );
            }
            statement.close();
        } catch (SQLException ex) {
            throw new DataException( "ERROR_IN_METHOD", "updateAll() ", ex );
        } finally {
            try{
                if( statement != null ){
                    statement.close();
                }
            } catch (SQLException ex) {
                throw new DataException( "ERROR_IN_METHOD", "updateAll() ", ex );
            }
            statement = null;
            setBusy( false );
        }
        setModified( false );
        eventSink.notifyOperation("updateAll()", null);
    }

    public void invokeByName( String method, Object[] values ) throws Exception{
        // Dispatches the names used with forwardCall back to their methods. update(dataId) expects
        // the new DocId in values[0], and a name that matches no branch does nothing.
        if( method.equals("retrieve()") ){ retrieve(); }
        else if( method.equals("add()") ) { add(); }
        else if( method.equals("delete()") ) {delete(); }
        else if( method.equals("updateAll()") ) { updateAll(); }
        else if( method.equals("update(dataId)") ){ updateByDataId( (DocId)values[0]); }
        else if( method.equals("update()")){ update(); }
    }

}
