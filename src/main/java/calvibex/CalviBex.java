/*
 * Maps one row of the CALVIBEX link table, keyed by the pair ELEMKEY and TASKKEY held in a
 * CalviBexKey, to an object that can insert, retrieve, delete and re-key that row over JDBC. Each
 * row operation either forwards itself through dispatchRemote when the record is distributed and
 * not remote, or resolves a connection (direct, then static default, then current), validates both
 * key values, runs a prepared statement and closes it in finally. Only on success does it clear
 * dirty state and fire a notifier event. invoke maps signature strings to the same operations, and
 * table names combine a static schema prefix with the literal table name.
 */
package calvibex;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;

/* ## Relationship table class ##:
 - object is CalviBex
 - identifier of object is CalviBexKey
 - behaviour add, delete, retrieve and update methods
 - setters and getters
 - toString method
 */

public class CalviBex extends BaseRecord implements Cloneable, Serializable
{
    /**
     * Never null: the constructor creates an empty key when none is given and setDataId rejects
     * null.
     */
    private CalviBexKey        dataId;             // Data Object reference to the primary key object
    /**
     * Built over dataId in the constructor and rebound in setDataId; being transient, it is
     * skipped by serialization.
     */
    private transient DataHelper mapper;           // Primary key binding container
    /**
     * An empty array, so markAllDirty and the clearing loop in setDirty touch no entries;
     * updateRow passes it to updateStatement as is.
     */
    boolean[] dirtyFlags = new boolean[0];


    // Table metadata used to build the UPDATE statement

    private static String schemaPrefix = "";
    /**
     * Both string arrays name ELEMKEY and TASKKEY; updateRow uses this definition to produce the
     * UPDATE text for a given prefix and set of dirty flags.
     */
    static TableDefinition calviBexMeta = new TableDefinition("CALVIBEX",
                                              new String[] { "ELEMKEY", "TASKKEY" },
                                              null,
                                              new String[] { "ELEMKEY", "TASKKEY" },
                                              null);

    /**
     * Shared by all CalviBex instances. It is consulted only when an instance has no direct
     * connection.
     */
    private static DbConnection defaultConnection;

    // Multiple constructors. Without a connection the default or current connection is used

    public CalviBex()
    {
        this(null,null);
    }

    public CalviBex(DbConnection connection)
    {
        this(null,connection);
    }

    public CalviBex(CalviBexKey key)
    {
        this(key,null);
    }

    /**
     * All other constructors end here. super receives the direct connection, which may be null; a
     * null key becomes an empty CalviBexKey so dataId is never null and the key getters never
     * dereference null.
     */
    public CalviBex(CalviBexKey key, DbConnection connection)
    {
        super(connection);
        if (key == null)
        {
            dataId = new CalviBexKey();
        }
        else
        {
            dataId = key;
        }
        mapper = new DataHelper(dataId,this);
    }

    // Remote method dispatcher.

    public void invoke(String methodSignature, Object[] argValues)
        throws Exception
    {
        // Signatures are matched exactly; an unknown one returns without doing anything. Only
        // update(dataId) reads argValues.
        if(methodSignature.equals("retrieve()"))
        {
            retrieveRow();
            return;
        }
        if(methodSignature.equals("add()"))
        {
            insertRow();
            return;
        }
        if(methodSignature.equals("delete()"))
        {
            deleteRow();
            return;
        }
        if(methodSignature.equals("update(dataId)"))
        {
            // The argument must be a CalviBexKey, or the cast throws ClassCastException.
            updateRow((CalviBexKey)argValues[0]);
            return;
        }
    }

    // Protected utility method

    protected EventSink getNotifier()
    {
        return(notifier);
    }

    /**
     * Unlike getConnection, this skips the instance's direct connection and checks only the static
     * default, then the current connection.
     */
    protected static DbConnection resolveConnection()
    {
        if(defaultConnection != null)
        {
            return(defaultConnection);
        }
        return(DbConnection.getCurrent());
    }

    protected void setExecuting(boolean value)
    {
    super.setExecuting(value);
    }

    // Package-level setters used when loading a row; they bypass dirty tracking.

    void storeElemKey(String key)
    {
        // Writes straight into the key through setElemKeyRaw, so loading a value does not set any
        // dirty flag.
        this.dataId.setElemKeyRaw(key);
        return;
    }

    void storeTaskKey(String key)
    {
        this.dataId.setTaskKeyRaw(key);
        return;
    }

    public void insertRow()
        throws DataException
    {
        // A distributed record that is not the remote side forwards the call with no arguments and
        // returns; the SQL below runs only when this check is false.
        if(!getRemote() && getDistributed())
        {
            Object[] argValues = { };
            dispatchRemote("add()",argValues);
            return;
        }

        try
        {
            if(getConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // getTableName returns only the schema prefix, which is concatenated directly before
            // the table name. For example, "APP." gives "APP.CALVIBEX".
            String statementText = "INSERT INTO " + CalviBex.getTableName() + "CALVIBEX (";
            statementText = statementText + "                   ELEMKEY,";
            statementText = statementText + "                   TASKKEY )";
            statementText = statementText + "           VALUES (?,";
            statementText = statementText + "                   ?) ";
       
            // The statement is held in the inherited field so the finally block can close it on
            // every exit path, including validation failures thrown after preparation.
            this.statement = getConnection().getSqlConnection().prepareStatement(statementText);

            // Each key value must be non-null and at most 10 characters; an 11-character value
            // such as ABCDEFGHIJK fails with INVALID_LENGTH before the insert runs.
            if(getElemKey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if(getElemKey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            this.statement.setObject(1, getElemKey(), java.sql.Types.CHAR);

            if(getTaskKey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }
            if(getTaskKey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "taskkey");
            }
            this.statement.setObject(2, getTaskKey(), java.sql.Types.CHAR);

            int rowCount = this.statement.executeUpdate();
            // Exactly one row must be affected; zero or more than one raises a DataException,
            // which also skips setDirty and the notifier call after the finally block.
            if(rowCount == 0)
            {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if(rowCount > 1)
            {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            this.statement.close();
        }
        catch(java.sql.SQLException sqlEx)
        {
            throw new DataException("ERROR_IN_METHOD", "add() ", sqlEx);
        }
        finally
        {
            // Runs on every exit; JDBC defines close on an already closed Statement as having no
            // effect. An SQLException thrown here replaces any exception already propagating.
            try
            {
                if(this.statement != null)
                {
                    this.statement.close();
                }
            }
            catch(java.sql.SQLException sqlEx)
            {
                throw new DataException("ERROR_IN_METHOD", "add() ", sqlEx);
            }
            this.statement = null;
            setExecuting(false);
        }
        // Reached only when no exception was thrown: the record and its key are marked clean and
        // listeners learn that add() completed.
        setDirty(false);
        this.notifier.fireDone("add()", null);
        return;
    }

    public Object clone()
    {
        // The copy shares the direct connection and gets its own clone of the key.
        return(new CalviBex((CalviBexKey)(dataId.clone()),getDirectConnection()));
    }

    public void deleteRow()
        throws DataException
    {
        if(!getRemote() && getDistributed())
        {
            Object[] argValues = { };
            dispatchRemote("delete()",argValues);
            return;
        }

        try
        {
            if(getConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // Both key columns identify the row, so the WHERE clause binds the current ELEMKEY and
            // TASKKEY.
            String statementText = "DELETE FROM " + CalviBex.getTableName() + "CALVIBEX WHERE ";
            statementText = statementText + "             ELEMKEY = ? AND ";
            statementText = statementText + "             TASKKEY = ? ";
       
            this.statement = getConnection().getSqlConnection().prepareStatement(statementText);

            if(getElemKey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if(getElemKey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            this.statement.setObject(1, getElemKey(), java.sql.Types.CHAR);

            if(getTaskKey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }
            if(getTaskKey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "taskkey");
            }
            this.statement.setObject(2, getTaskKey(), java.sql.Types.CHAR);

            int rowCount = this.statement.executeUpdate();
            if(rowCount == 0)
            {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if(rowCount > 1)
            {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            this.statement.close();
        }
        catch(java.sql.SQLException sqlEx)
        {
            throw new DataException("ERROR_IN_METHOD", "delete() ", sqlEx);
        }
        finally
        {
            try
            {
                if(this.statement != null)
                {
                    this.statement.close();
                }
            }
            catch(java.sql.SQLException sqlEx)
            {
                throw new DataException("ERROR_IN_METHOD", "delete() ", sqlEx);
            }
            this.statement = null;
            setExecuting(false);
        }
        setDirty(false);
        this.notifier.fireDone("delete()", null);
        return;
    }

    // Object comparison

    public boolean equals(Object o)
    {
        if(!(o instanceof CalviBex))
        {
            return(false);
        }

        CalviBex other = (CalviBex)o;
        // Records are equal when their keys are equal; connection and dirty state are ignored.
        if(!dataId.equals(other.dataId))
        {
            return(false);
        }

        return(true);
    }

    public Object[] getKeyValues()
    {
        return(new Object[]
               {
                   getElemKey(),
                   getTaskKey()
               });
    }

    public String[] getKeyStrings()
    {
        return(new String[]
               {
                   getElemKey(),
                   getTaskKey()
               });
    }

    // Interface accessor methods
    // The following get methods return the value of the object's attributes

    public DbConnection getConnection()
    {
        // Lookup order is this instance's direct connection, then the static default shared by all
        // instances, then DbConnection.getCurrent(). A null result makes each row operation fail
        // with NO_CONNECT_EXIST.
        if(getDirectConnection() != null)
        {
            return(getDirectConnection());
        }
        if(getDefaultConnection() != null)
        {
            return(getDefaultConnection());
        }
        return(DbConnection.getCurrent());
    }

    public CalviBexKey getDataId()
    {
        return(dataId);
    }

    public static DbConnection getDefaultConnection()
    {
        return(defaultConnection);
    }

    public String getElemKey()
    {
        return(dataId.getElemKey());
    }

    public DataObject getKeyObject()
    {
        return(dataId);
    }

    public static String getTableName()
    {
        // A prefix set through setTablePrefix wins; with an empty one the prefix is read from
        // DbState on each call, so later DbState changes still apply.
        if (!schemaPrefix.equals(""))
        {
            return schemaPrefix;
        }
        return DbState.getSchemaPrefix();
    }

    public String getTaskKey()
    {
        return(dataId.getTaskKey());
    }

    public boolean isQueryable()
    {
        return(true);
    }

    public boolean isBatchable()
    {
        return(false);
    }

    public boolean isDirty()
    {
        // Dirty if either the record itself or its key has changed, so editing elemkey through the
        // key alone is enough.
        return(super.isDirty() || dataId.isDirty());      
    }



    public boolean isSequenced()
    {
        return(false);
    }

    public boolean isLockable()
    {
        return(false);
    }

    public void retrieveRow()
        throws DataException
    {
        if(!getRemote() && getDistributed())
        {
            Object[] argValues = { };
            dispatchRemote("retrieve()",argValues);
            return;
        }

        try
        {
            if(getConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // Selects the row by its own key, so a match confirms the row exists and reloads the
            // same two values.
            String statementText = "SELECT              ELEMKEY,             TASKKEY         FROM " + CalviBex.getTableName() + "CALVIBEX WHERE ";
            statementText = statementText + "             ELEMKEY = ? AND ";
            statementText = statementText + "             TASKKEY = ? ";
       
            this.statement = getConnection().getSqlConnection().prepareStatement(statementText);

            if(getElemKey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if(getElemKey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            this.statement.setObject(1, getElemKey(), java.sql.Types.CHAR);

            if(getTaskKey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }
            if(getTaskKey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "taskkey");
            }
            this.statement.setObject(2, getTaskKey(), java.sql.Types.CHAR);

            java.sql.ResultSet rSet = this.statement.executeQuery();
            // No row raises METHOD_NO_RESULTS; only the first row of the result is read.
            if(!rSet.next())
            {
                this.statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
            storeElemKey(rSet.getString(1));
            // wasNull refers to the column just read, so it must follow its getString before the
            // next column is fetched.
            if(rSet.wasNull())
            {
                storeElemKey(null);
            }

            storeTaskKey(rSet.getString(2));
            if(rSet.wasNull())
            {
                storeTaskKey(null);
            }

            this.statement.close();
        }
        catch(java.sql.SQLException sqlEx)
        {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqlEx);
        }
        finally
        {
            try
            {
                if(this.statement != null)
                {
                    this.statement.close();
                }
            }
            catch(java.sql.SQLException sqlEx)
            {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqlEx);
            }
            this.statement = null;
            setExecuting(false);
        }
        // Loaded values are treated as unchanged, and retrieval fires fireRetrieved rather than
        // fireDone.
        setDirty(false);
        this.notifier.fireRetrieved("retrieve()", null);
        return;
    }

    void markAllDirty()
    {
        for(int i=0;i<dirtyFlags.length;i++)
            dirtyFlags[i] = true;
    }


    
    public void setDataId(CalviBexKey id)
        throws DataException
    {
        // A null key is refused before any state changes, so dataId stays non-null.
        if (id == null)
        {
            throw new DataException("CANT_SET_DATAID_NULL");
        }
        // Kept to report the change; it is never null because dataId never is.
        CalviBexKey oldValue = dataId;
        dataId = id;
        // mapper was built over the previous key object and is rebound here to the new one.
        mapper. rebind (dataId); 
        setDirty(true);

        // All column flags of the new key are set to true, treating both columns as changed.
        for (int i = 0; i < dataId.dirtyFlags.length; i++)
        {
            dataId.dirtyFlags[i] = true;
        }
        // Three change records are emitted: the key object itself, then each column's old and new
        // value; going from A1/T1 to A2/T1 reports elemkey A1 to A2 and taskkey T1 to T1.
        recordChange("dataId",oldValue,id);
        recordChange("elemkey",oldValue.getElemKey(),id.getElemKey());
        recordChange("taskkey",oldValue.getTaskKey(),id.getTaskKey());
    }

    // Mutator methods
    // The following set methods set the value of the object's attributes
    public static void setDefaultConnection(DbConnection connection)
    {
        defaultConnection = connection;
    }

    public void setElemKey(String key)
    {
        dataId.setElemKey(key);
    }

    public void setDirty(boolean value)
    {
        // Clearing also resets the key's dirty state and the local flags, whereas setting true
        // marks only the record, not the key.
        if (value == false)
        {
            dataId.setDirty(false);
            for(int i=0;i<dirtyFlags.length;i++)
                dirtyFlags[i] = false;
        }
        
        super.setDirty(value);
    }

    public void setKeyObject(DataObject key)
        throws DataException
    {
        // Any DataObject that is not a CalviBexKey fails the cast with ClassCastException; null
        // passes the cast and is then refused by setDataId.
        setDataId((CalviBexKey)key);
    }

    public static void setTablePrefix(String prefix)
    {
        // Normalises the static prefix: null becomes empty, empty stays empty, APP becomes APP.
        // and APP. is kept, so the prefix can be placed directly before CALVIBEX.
        if (prefix == null)
        {
            schemaPrefix = "";
        }
        else if (prefix.equals(""))
        {
            schemaPrefix = prefix;
        }
        else if (!prefix.endsWith("."))
        {
            schemaPrefix = prefix.concat(".");
        }
        else
        {
            schemaPrefix = prefix;
        }
    }

    public void setTaskKey(String key)
    {
        dataId.setTaskKey(key);

    }


    
    public String toString()
    {
        return format(".");
    }

    public String format(String delim)
    {
        // Joins elemkey, delimiter and taskkey; keys E1 and T9 with delimiter . give E1.T9, and a
        // null key appears as the text null.
        String rec = "";
        rec = rec.concat(String.valueOf(getElemKey()));
        rec = rec.concat(String.valueOf(delim));
        rec = rec.concat(String.valueOf(getTaskKey()));
        return rec;
    }

    public void updateRow(CalviBexKey keyData)
        throws DataException
    {
        // Remote forwarding passes the new key as the only argument, matching what invoke reads
        // back for update(dataId).
        if(!getRemote() && getDistributed())
        {
            Object[] argValues = new Object[] { keyData };
            dispatchRemote("update(dataId)",argValues);
            return;
        }

        try
        {
            if(getConnection() == null)
            {
                throw new DataException("NO_CONNECT_EXIST");
            }
            if(keyData == null)
            {
                throw new DataException("CANT_SET_DATAID_NULL");
            }

            /* Mark all attributes dirty before calling the set
                 * column name method.  If any primary key attributes
                 * have changed, then all fields must be set.  This
                 * is because the primary key attributes change the
                 * scope of the update and therefore all columns
                 * must be updated.
                 */  
            if (dataId.isDirty())  
            {   
                markAllDirty(); 
            }       

            
            // To assist in the generation of the UPDATE clause.
            statement = getConnection().getSqlConnection().prepareStatement(calviBexMeta.updateStatement(getTableName(),dirtyFlags));
            // Parameters are bound in sequence: the new elemkey and taskkey from keyData first,
            // then the current ones from dataId; this order must match the placeholders in the
            // text from updateStatement.
            int offset = 1;
 
            if(keyData.getElemKey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if(keyData.getElemKey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            this.statement.setObject(offset++, keyData.getElemKey(),java.sql.Types.CHAR);

            if(keyData.getTaskKey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }
            if(keyData.getTaskKey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "taskkey");
            }
            this.statement.setObject(offset++, keyData.getTaskKey(),java.sql.Types.CHAR);

            if(getElemKey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if(getElemKey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            this.statement.setObject(offset++, getElemKey(),java.sql.Types.CHAR);

            if(getTaskKey() == null)
            {
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }
            if(getTaskKey().length() > 10)
            {
                throw new DataException("INVALID_LENGTH", "taskkey");
            }
            this.statement.setObject(offset++, getTaskKey(),java.sql.Types.CHAR);

            int rowCount = this.statement.executeUpdate();
            // Unlike insertRow and deleteRow, the statement is not closed before throwing here;
            // the finally block closes it.
            if(rowCount == 0)
            {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if(rowCount > 1)
            {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            // The object takes on the new key only after exactly one row was updated; setDataId
            // marks the record dirty, which setDirty(false) after the finally block clears again.
            setDataId(keyData);
        }
        catch(java.sql.SQLException sqlEx)
        {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqlEx);
        }
        finally
        {
            try
            {
                if(this.statement != null)
                {
                    this.statement.close();
                }
            }
            catch(java.sql.SQLException sqlEx)
            {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqlEx);
            }
            this.statement = null;
            setExecuting(false);
        }
        setDirty(false);
        this.notifier.fireDone("update(dataId)", null);
        return;
    }
}
