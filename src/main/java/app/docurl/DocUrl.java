package app.docurl;

import app.common.DbState;

import data.BaseRecord;
import data.DataHelper;
import data.DataException;
import data.DbConnection;
import data.DataObject;
import data.EventSink;
import data.TableDefinition;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Url string to locate a document.<br>
 * <br> Tablename: DOCURL
 **/
public class DocUrl extends BaseRecord implements Cloneable, java.io.Serializable {
    /**
     * Class-wide connection used when an object has no local one; it is shared by all DocUrl
     * instances.
     */
    private static DbConnection defaultConnection;

    private static String tablePrefix = "";

    static TableDefinition tableDescriptor;

    static {
        // Table layout used by update() and update(DocKey) to generate their statements: PRIMKEY
        // is the key column and URLSTR the only non-key column. changedFlags is passed alongside,
        // and its index 0 stands for URLSTR.
        tableDescriptor = new TableDefinition("DOCURL",
                                              new String[] {
                                                  "PRIMKEY"
                                              },
                                              new String[] {
                                                  "URLSTR"
                                              },
                                              new String[] {
                                                  "PRIMKEY"
                                              }, null);

    }
    //~ Instance Fields --------------------------------------------------------

    private DocKey dataId;

    private transient DataHelper helper;

    private String urlStr = null;

    // changed flag per non-key field
    boolean changedFlags[] =
            { false };

    //~ Constructors -----------------------------------------------------------

    /**
     * Construct new DocUrl object
     **/
    public DocUrl() {
        this(null, null);

    }


    /**
     * Construct new DocUrl object, with a non-default database connection
     * @param   connection a specific connection used for db access,
     *  null for default connection
     **/
    public DocUrl(DbConnection connection) {
        this(null, connection);

    }


    /**
     * Construct new DocUrl object
     * @param   dataId The key for the data
     **/
    public DocUrl(DocKey dataId) {
        this(dataId, null);

    }


    /**
     * Construct new DocUrl object
     * @param   dataId The key for the data
     * @param   connection a specific connection used for db access,
     *  null for default connection
     **/
    public DocUrl(DocKey dataId, DbConnection connection) {
        super(connection);

        // A null key is replaced by an empty DocKey, so dataId is never null and getPrimKey cannot
        // fail on it.
        if (dataId == null) {
            this.dataId = new DocKey();

        } else {
            this.dataId = dataId;

        }


        // The helper is bound to this key object; setDataId rebinds it whenever the key object is
        // replaced.
        helper = new DataHelper(this.dataId, this);

    }


    /**
     * Invoke named method with signature and provided parameters.
     * @param   methodName e.g. "add()"
     * @param   params    parameter array
     * @exception   Exception if the invoked method fails
     **/
    public void invoke(String methodName, Object[] params) throws Exception {
        // Dispatches the method names sent by invokeOnServer; the strings must match those used by
        // the public methods exactly, and an unknown name is ignored without error.
        if (methodName.equals("retrieve()")) {
            retrieve();

        } else if (methodName.equals("add()")) {
            add();

        } else if (methodName.equals("delete()")) {
            delete();

        } else if (methodName.equals("updateAll()")) {
            updateAll();

        } else if (methodName.equals("update(dataId)")) {
            update((DocKey) params[0]);

        } else if (methodName.equals("update()")) {
            update();

        }


    }


    protected EventSink getListener() {
        return listener;

    }


    /**
     * Returns the static default connection of this class,
     * or the global default connection if nothing specific set.
     *
     **/
    protected static DbConnection getConnectionOrDefault() {
        // Unlike getConnection, this ignores any per-object local connection.
        if (defaultConnection != null) {
            return defaultConnection;

        }


        return DbConnection.getDefault();

    }


    protected void setProcessing(boolean ovalue) {
        super.setProcessing(ovalue);

    }


    void setPrimKeyRaw(String value) {
        dataId.setPrimKeyRaw(value);

    }


    void setUrlStrRaw(String value) {
        // Raw setter: does not mark the field changed, and fires a change only while notifying is
        // on.
        if (notifying) {

            String old = this.urlStr;

            this.urlStr = value;

            notifier.fireChange("urlstr", old, value);

        } else {

            this.urlStr = value;

        }


    }


    /**
     * Add object to db.
     * @exception    DataException if db error
     **/
    public void add() throws DataException {
        // On a client that is not also the server, the call is forwarded by name and nothing runs
        // locally.
        if (!isServer() && isClient()) {
            invokeOnServer("add()", new Object[0]);

            return;

        }


        try { // check if db-connection established
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");

            }




            StringBuffer stmt = new StringBuffer();

            // PRIMKEY, URLSTR

            stmt.append("INSERT INTO ");

            stmt.append(getTablePrefix());

            stmt.append("DOCURL (");

            stmt.append("                   PRIMKEY,");

            stmt.append("                   URLSTR )");

            stmt.append("           VALUES (?,");

            stmt.append("                   ?) ");



            this.statement = getConnection().getJdbcConnection().prepareStatement(stmt.toString());




            // PRIMKEY
            if (getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");

            }


            // Lengths are checked before executing, so an overlong value gives INVALID_LENGTH
            // instead of a database error; 10 and 255 are the column sizes.
            if (getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");

            }


            this.statement.setObject(1, getPrimKey(), Types.CHAR);

            // URLSTR
            if (getUrlStr() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "urlstr");

            }


            if (getUrlStr().length() > 255) {
                throw new DataException("INVALID_LENGTH", "urlstr");

            }


            this.statement.setObject(2, getUrlStr(), Types.VARCHAR);



            int rowsAffected = this.statement.executeUpdate();

            // Exactly one row must be affected; zero rows and several rows are reported as
            // distinct errors.
            if (rowsAffected == 0) {
                this.statement.close();

                throw new DataException("METHOD_AFFCTD_NOROWS");

            } else if (rowsAffected > 1) {

                this.statement.close();

                throw new DataException("METHOD_AFFCTD_MULTROWS");

            }


            this.statement.close();

        } catch (SQLException ex) {
            throw new DataException("ERROR_IN_METHOD", "add() ", ex);

        } finally {
            // Runs on every exit path, so the processing flag is cleared even when the insert
            // fails.
            try {
                if (this.statement != null) {
                    this.statement.close();
                }

            } catch (SQLException ex) {
                throw new DataException("ERROR_IN_METHOD", "add() ", ex);

            }

            this.statement = null;

            setProcessing(false);

        }


      // Reached only on success: change flags are cleared and listeners notified after the row is
      // written.
      setChanged(false);

            listener.fireChanged("add()", null);

    }

    /**
     * Make a clone of object
     * @see java.lang.Object#clone()
     * @return    the object copied
     **/
    public Object clone() {
        // The key is cloned, so changing the copy's key leaves the original intact; the copy
        // shares the local connection and starts with cleared change flags.
        DocUrl returnVal = new DocUrl((DocKey) dataId.clone(),
                                      getLocalConnection());

        returnVal.urlStr = this.urlStr;

        return returnVal;

    }


    /**
     * Delete object from db.
     * @exception    DataException if db error
     **/
    public void delete() throws DataException {
        if (!isServer() && isClient()) {
            invokeOnServer("delete()", new Object[0]);

            return;

        }


        try { // check if db-connection established
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");

            }




            StringBuffer stmt = new StringBuffer();

            // PRIMKEY

            stmt.append("DELETE FROM ");

            stmt.append(getTablePrefix());

            stmt.append("DOCURL WHERE ");

            stmt.append("             PRIMKEY = ? ");



            this.statement = getConnection().getJdbcConnection().prepareStatement(stmt.toString());




            // PRIMKEY
            if (getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");

            }


            if (getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");

            }


            this.statement.setObject(1, getPrimKey(), Types.CHAR);



            int rowsAffected = this.statement.executeUpdate();

            if (rowsAffected == 0) {
                this.statement.close();

                throw new DataException("METHOD_AFFCTD_NOROWS");

            } else if (rowsAffected > 1) {

                this.statement.close();

                throw new DataException("METHOD_AFFCTD_MULTROWS");

            }


            this.statement.close();

        } catch (SQLException ex) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", ex);

        } finally {
            try {
                if (this.statement != null) {
                    this.statement.close();
                }

            } catch (SQLException ex) {
                throw new DataException("ERROR_IN_METHOD", "delete() ", ex);

            }

            this.statement = null;

            setProcessing(false);

        }


      setChanged(false);

            listener.fireChanged("delete()", null);

    }

    /**
     * Standard equals method
     * @param  obj Object to compare to
     * @return  boolen true of equal
     **/
    public boolean equals(Object obj) {
        if (!(obj instanceof DocUrl)) {
            return false;

        }


        DocUrl other = (DocUrl) obj;

        if (!(dataId.equals(other.dataId))) {
            return false;

        }


        // The reference comparison covers two nulls; only after that does a null on one side count
        // as a mismatch.
        if ((this.urlStr != other.urlStr)) {

            if ((this.urlStr == null) || (other.urlStr == null)) {
                return false;

            }




            if (!(this.urlStr.equals(other.urlStr))) {
                return false;

            }


        }

        return true;

    }


    /**
     * Get key values
     * @return    The Key values
     **/
    public Object[] getKeyValues() {
        return new Object[] {
                   getPrimKey(),

                   getUrlStr()
               };

    }


    public String[] getKeyStrings() {
        String[] keyStrings = {
                                  getPrimKey(),

                                  getUrlStr()
                              };

        return keyStrings;

    }


    /**
     * Get the connection to be used for this object.
     * If a local connection is not set (getLocalConnection) use the default
     * of this class, but if that one isn't set either, use the global default.
     *
     * @return The connection to use for this Object.
     * @see #getDefaultConnection()
     **/
    public DbConnection getConnection() {
        if (getLocalConnection() != null) {
            return getLocalConnection();

        } else if (getDefaultConnection() != null) {
            return getDefaultConnection();

        } else {
            return DbConnection.getDefault();

        }


    }


    /**
     * Get dataId
     * @return DataObject the dataId
     **/
    public DocKey getDataId() {
        return dataId;

    }


    /**
     * Returns the default connection for the object. This is the connection
     * used on db access w/o connection parameter.
     * @return    DbConnection default connection fo the object class
     **/
    public static DbConnection getDefaultConnection() {
        return defaultConnection;

    }


    /**
     * @return DataObject the dataId
     **/
    public DataObject getDataObject() {
        return dataId;

    }


    /**
     * Get primkey
     * <br>
     * Default value: null <br>

     * <br>Length: 10<br>
     * <br>Type: text<br>

     * <br>Element required: true<br>
     * @return  String the primkey
     **/
    public String getPrimKey() {
        return dataId.getPrimKey();

    }


    /**
     *  get prefix table name e.g. schema prefix
     *  @return getTablePrefix
     */
    public static String getTablePrefix() {
        if (!tablePrefix.equals("")) {
            return tablePrefix;
        }
        return DbState.getSchemaPrefix();

    }


    /**
     * Get urlstr
     * <br>Length: 255<br>
     * <br>Element required: true<br>
     * @return  String the urlstr
     **/
    public String getUrlStr() {
        return this.urlStr;

    }


    /**
     * This object is cachable
     * @return true
     **/
    public boolean isCacheable() {
        return true;

    }


    /**
     * Is the object changed
     * @return   boolean true if the object have any changed fields
     **/
    public boolean hasChanges() {
        // Key changes count too, since the key's flags live in the DocKey.
        return ((super.hasChanges()) || (dataId.hasChanges()));

    }


    /**
     * This object is not read-only
     * @return false
     **/
    public boolean isReadOnly() {
        return false;

    }


    /**
     * This object is transient
     * @return false because the object is not transient
     **/
    public boolean isTransient() {
        return false;

    }


    /**
     * This object is not locked
     * @return  false
     **/
    public boolean isLocked() {
        return false;

    }


    /**
     * Retrieve object from the db.
     *
     * @exception DataException if db error or if not found
     **/
    public void retrieve()
            throws DataException {
        if (!isServer() && isClient()) {
            invokeOnServer("retrieve()", new Object[0]);

            return;

        }


        try { // check if db-connection established
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");

            }




            StringBuffer stmt = new StringBuffer();

            stmt.append("SELECT              URLSTR         FROM ");

            stmt.append(getTablePrefix());

            stmt.append("DOCURL WHERE ");

            stmt.append("             PRIMKEY = ? ");



            this.statement = getConnection().getJdbcConnection().prepareStatement(stmt.toString());




            // PRIMKEY
            if (getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");

            }


            if (getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");

            }


            this.statement.setObject(1, getPrimKey(), Types.CHAR);



            ResultSet rs = this.statement.executeQuery();

            if (rs.next()) {
                // The column index follows the SELECT list, which here holds only URLSTR.
                int i = 1; // counter for column index in SELECT...

                // URLSTR
                setUrlStrRaw(rs.getString(i++));

                if (rs.wasNull()) {
                    setUrlStrRaw(null);

                }


                this.statement.close();

            } else {
                this.statement.close();

                // A missing row for this key is an error, not an empty result.
                throw new DataException("METHOD_NO_RESULTS");

            }


        } catch (SQLException ex) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);

        } finally {
            // Closing the statement also closes its result set.
            try {
                if (this.statement != null) {
                    this.statement.close();
                }

            } catch (SQLException ex) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", ex);

            }

            this.statement = null;

            setProcessing(false);

        }


      setChanged(false);

            // Retrieval fires a retrieved event, not a changed one.
            listener.fireRetrieved("retrieve()", null);

    }

    /**
     * mark all fields as changed.
     **/
    void markAllChanged() {
        for (int i = 0; i < changedFlags.length; i++) {

            changedFlags[i] = true;

        }


    }


    /**
     * Set the key for data
     * @param    value key to be set
     * @exception    DataException if dataId == null
     **/
    public void setDataId(DocKey value) throws DataException {
        // Rejected so that dataId keeps its never-null rule.
        if (value == null) {
            throw new DataException("CANT_SET_DATAID_NULL");

        }


        DocKey old = this.dataId;

        this.dataId = value;

        helper.setKey(dataId);

        setChanged(true);

        // mark all key fields as changed
        for (int i = 0; i < dataId.changed.length; i++) {
            dataId.changed[i] = true;

        }


        // subscribers interested in whole obj:
        firePropertyChange("dataId", old, value);

        // subscribers specifically:
        firePropertyChange("primkey", old.getPrimKey(),
            value.getPrimKey());

    }


    /**
     * Set the default connection for the object. This connection is used
     * if the connection parameter is NULL at database access.
     * @param connection The connection to set as default.
     **/
    public static void setDefaultConnection(DbConnection connection) {
        defaultConnection = connection;

    }


    public void setChanged(boolean flag) {
        if (!flag) {
            // Clearing also clears the key's flags, so hasChanges() turns false for both parts.
            dataId.setChanged(false);

            for (int i = 0; i < changedFlags.length; i++) {

                changedFlags[i] = false;

            }


        }


        super.setChanged(flag);

    }


    /**
     * @param value an Object which must have same class
     * @throws DataException if dataId == null
     **/
    public void setDataObject(DataObject value) throws DataException {
        setDataId((DocKey) value);

    }


    /**
     * Delegates to the key, so the change is recorded in the key's flags, not in changedFlags.
     */
    public void setPrimKey(String value) {
        dataId.setPrimKey(value);

    }


    /**
     * Set prefix table name e.g. schema prefix. This could also be changed
     * completly, to any prefix needed to locate the table in your db.
     *
     * @param prefix Table name prefix, a "." is appended if missing
     **/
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
     * Set urlstr
     * <br>
     * Default value: null <br>

     * <br>Length: 255<br>
     * <br>Type: text<br>

     * <br>Element required: true<br>
     * @param value set urlstr
     **/
    public void setUrlStr(String value) {

        String old = this.urlStr;

        // Index 0 of changedFlags is URLSTR; update() writes this column only while the flag is
        // set.
        changedFlags[0] = true;

        this.urlStr = value;

        setChanged(true);

        notifier.fireChange("urlstr", old, value);

    }


    public String toString() {
        return format(".");

    }


    public String format(String s) {
        StringBuffer sb = new StringBuffer();

        // Example: key "A1" with url "x" and separator "." gives "A1.x"; toString always uses ".".
        sb.append(getPrimKey());

        sb.append(s);

        sb.append(getUrlStr());

        return new String(sb.toString());

    }


    /**
     * Update a record into db with same identifiers
     *
     * @exception    DataException if db error
     **/
    public void update() throws DataException {
        if (!isServer() && isClient()) {
            invokeOnServer("update()", null);

            return;

        }


        try { // check if db-connection established
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");

            }




            // An update with nothing changed is refused rather than sent as a no-op.
            if (!hasChanges()) {
                throw new DataException("NO_CHANGES_MADE");

            }


            // A changed key forces every non-key column into the statement.
            if (dataId.hasChanges()) {
                markAllChanged();

            }


            // The statement is generated from changedFlags, and the bind order below must follow
            // it: changed non-key columns first, then PRIMKEY for the WHERE clause. Example: with
            // only URLSTR changed, URLSTR is parameter 1 and PRIMKEY is parameter 2.
            this.statement = getConnection().getJdbcConnection().prepareStatement(tableDescriptor.updateStatement(getTablePrefix(),
                                                                              changedFlags));

            int i = 1;

            // URLSTR
            if (changedFlags[0]) {
                if (getUrlStr() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "urlstr");

                }


                if (getUrlStr().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "urlstr");

                }


                this.statement.setObject(i++, getUrlStr(), Types.VARCHAR);

            }


            // Filters/key fields
            // PRIMKEY
            if (getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");

            }


            if (getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");

            }


            this.statement.setObject(i++, getPrimKey(), Types.CHAR);



            int rowsAffected = this.statement.executeUpdate();

            if (rowsAffected == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");

            } else if (rowsAffected > 1) {

                throw new DataException("METHOD_AFFCTD_MULTROWS");

            }


        } catch (SQLException ex) {
            throw new DataException("ERROR_IN_METHOD", "update() ", ex);

        } finally {
            // Closing happens here on every path, including validation failures; an exception
            // thrown by close replaces any exception already in flight.
            try {
                if (this.statement != null) {
                    this.statement.close();
                }

            } catch (SQLException ex) {
                throw new DataException("ERROR_IN_METHOD", "update() ", ex);

            }


            this.statement = null;

            setProcessing(false);

        }


      setChanged(false);

            listener.fireChanged("update()", null);

    }

    /**
     * Update the record in the db and change its key to newDataId.
     * The new key must not be null.
     *
     * @param    newDataId the new key of the record
     * @exception    DataException if db error
     **/
    public void update(DocKey newDataId)
            throws DataException {
        if (!isServer() && isClient()) {
            invokeOnServer("update(dataId)",
                       new Object[] {
                           newDataId
                       });

            return;

        }


        try { // check if db-connection established
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");

            }




            if (newDataId == null) {
                throw new DataException("CANT_SET_DATAID_NULL");

            }


            if (dataId.hasChanges()) {
                markAllChanged();

            }


            // Bind order is the new PRIMKEY, then URLSTR if flagged, then the current PRIMKEY in
            // the WHERE clause, and the generated statement must use the same order. Example: with
            // URLSTR unchanged, the new key is parameter 1 and the current key is parameter 2.
            this.statement = getConnection().getJdbcConnection().prepareStatement(tableDescriptor.updateKeyStatement(getTablePrefix(),
                                                                              changedFlags));

            int i = 1;

            // new PRIMKEY
            if (newDataId.getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE",
                                        "primkey");

            }


            if (newDataId.getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH",
                                        "primkey");

            }


            this.statement.setObject(i++, newDataId.getPrimKey(),
                             Types.CHAR);


            if (changedFlags[0]) {

                // URLSTR
                if (getUrlStr() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE",
                                            "urlstr");

                }


                if (getUrlStr().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "urlstr");

                }


                this.statement.setObject(i++, getUrlStr(), Types.VARCHAR);

            }


            // Filters/key fields
            // PRIMKEY
            if (getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE",
                                        "primkey");

            }


            if (getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");

            }


            this.statement.setObject(i++, getPrimKey(), Types.CHAR);



            int rowsAffected = this.statement.executeUpdate();

            if (rowsAffected == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");

            } else if (rowsAffected > 1) {

                throw new DataException("METHOD_AFFCTD_MULTROWS");

            }


            // The object takes the new key only after exactly one row was updated; setDataId marks
            // the record changed, and the setChanged(false) below clears that again.
            setDataId(newDataId);

        } catch (SQLException ex) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ",
                                    ex);

        } finally {
            try {
                if (this.statement != null) {
                    this.statement.close();
                }

            } catch (SQLException ex) {
                throw new DataException("ERROR_IN_METHOD",
                                        "update(dataId) ",
                                        ex);

            }


            this.statement = null;

            setProcessing(false);

        }


      setChanged(false);

            listener.fireChanged("update(dataId)", null);

    }

    /**
     * Update all non-key columns of the record with this primkey.
     * @exception    DataException if db error
     **/
    public void updateAll() throws DataException {
        if (!isServer() && isClient()) {
            invokeOnServer("updateAll()", new Object[0]);

            return;

        }


        try { // check if db-connection established
            if (getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");

            }




            StringBuffer stmt = new StringBuffer();

            stmt.append("UPDATE ");

            stmt.append(getTablePrefix());

            // URLSTR
            stmt.append("DOCURL SET ");

            stmt.append("                   URLSTR = ?");

            stmt.append("         WHERE ");

            stmt.append("             PRIMKEY = ? ");



            this.statement = getConnection().getJdbcConnection().prepareStatement(stmt.toString());

            int i = 1;

            // updateAll always writes URLSTR, whatever changedFlags holds, and does not require
            // hasChanges().
            if (getUrlStr() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "urlstr");

            }


            if (getUrlStr().length() > 255) {
                throw new DataException("INVALID_LENGTH", "urlstr");

            }


            this.statement.setObject(i++, getUrlStr(), Types.VARCHAR);

            // Filters/key fields
            // PRIMKEY
            if (getPrimKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");

            }


            if (getPrimKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");

            }


            this.statement.setObject(i++, getPrimKey(), Types.CHAR);



            int rowsAffected = this.statement.executeUpdate();

            if (rowsAffected == 0) {
                this.statement.close();

                throw new DataException("METHOD_AFFCTD_NOROWS");

            } else if (rowsAffected > 1) {

                this.statement.close();

                throw new DataException("METHOD_AFFCTD_MULTROWS");

            }


            this.statement.close();

        } catch (SQLException ex) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ",
                                    ex);

        } finally {
            try {
                if (this.statement != null) {
                    this.statement.close();
                }

            } catch (SQLException ex) {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ",
                                        ex);

            }

            this.statement = null;

            setProcessing(false);

        }


      setChanged(false);

            listener.fireChanged("updateAll()", null);

    }

}
