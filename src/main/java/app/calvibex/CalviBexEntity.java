/*
 * Maps one CALVIBEX row, whose two string columns are its whole key, to JDBC insert, select,
 * delete and key-changing update calls. Each of the four database methods first checks the
 * batching state and, when batching outside immediate mode, only records its name for
 * invokeByName. Otherwise it resolves a connection, prepares SQL with the current table prefix and
 * checks both keys (non-null, at most 10 characters). It then runs the statement, closes it and
 * clears busy state in finally, and on success clears change flags and notifies eventSink. Key
 * values live in a CalviBexId that dataIdHelper is bound to, and the table prefix and default
 * connection are static and shared by all instances.
 */
package app.calvibex;

import app.common.DbState;

import data.BaseRecord;
import data.DataHelper;
import data.DataException;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Row of the CALVIBEX table. Both of its columns make up the key held in dataId. Outside immediate
 * mode while batching, each database call is queued by name and later replayed through
 * invokeByName.
 */
public class CalviBexEntity extends BaseRecord
    implements Cloneable, Serializable
{

    public CalviBexEntity()
    {
        this(null, null);
    }

    public CalviBexEntity(DbConnection connection)
    {
        this(null, connection);
    }

    public CalviBexEntity(CalviBexId newDataId)
    {
        this(newDataId, null);
    }

    /**
     * All other constructors funnel here. A null id becomes an empty CalviBexId, so dataId is
     * never null. changedFlags starts with length zero, so markAllChanged and the clearing loop in
     * setChangedFlag change nothing in it.
     */
    public CalviBexEntity(CalviBexId newDataId, DbConnection connection)
    {
        super(connection);
        changedFlags = new boolean[0];
        if(newDataId == null)
            dataId = new CalviBexId();
        else
            dataId = newDataId;
        dataIdHelper = new DataHelper(dataId, this);
    }

    // Runs a previously queued call, identified by its name.
    public void invokeByName(String methodName, Object args[])
        throws Exception
    {
        // Names must match the strings passed to enqueueCall exactly; any other name is ignored.
        // "update(dataId)" expects a CalviBexId in args[0].
        if(methodName.equals("retrieve()"))
            retrieveRow();
        else
        if(methodName.equals("add()"))
            insertRow();
        else
        if(methodName.equals("delete()"))
            deleteRow();
        else
        if(methodName.equals("update(dataId)"))
            updateRow((CalviBexId)args[0]);
    }

    protected EventSink getMapping()
    {
        return eventSink;
    }

    /**
     * Static counterpart of getConnection without the per-instance step: the class-wide default if
     * set, else DbConnection.getDefault().
     */
    protected static DbConnection getDefaultConnection()
    {
        if(defaultConnection != null)
            return defaultConnection;
        else
            return DbConnection.getDefault();
    }

    protected void setBusy(boolean isBusy)
    {
        super.setBusy(isBusy);
    }

    /**
     * Package-level setters used when loading from the database; they go through CalviBexId.assign
     * methods and so leave the change flags untouched.
     */
    void assignElemKey(String newElemKey)
    {
        dataId.assignElemKey(newElemKey);
    }

    void assignTaskKey(String newTaskKey)
    {
        dataId.assignTaskKey(newTaskKey);
    }

    public void insertRow()
        throws DataException
    {
        // Outside immediate mode the call is queued and replayed later.
        if(!isImmediate() && isBatching())
        {
            enqueueCall("add()", new Object[0]);
            return;
        }
        try
        {
            if(getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // The statement is prepared before the key checks, so a failed check still leaves it
            // for the finally block to close; with prefix "APP." the text reads INSERT INTO
            // APP."CALVIBEX" (...).
            statement = getConnection().getJdbcConnection().prepareStatement(String.valueOf(String.valueOf((new StringBuffer("INSERT INTO ")).append(getTablePrefix()).append("\"CALVIBEX\" (").append("                   \"ELEMKEY\",").append("                   \"TASKKEY\" )").append("           VALUES (?,").append("                   ?) "))));
            // Both key columns must be non-null and at most 10 characters; these checks run before
            // any SQL is executed.
            if(getElemKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            if(getElemKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            // The third argument 1 is java.sql.Types.CHAR, the target SQL type for the bound
            // string.
            statement.setObject(1, getElemKey(), 1);
            if(getTaskKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            if(getTaskKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "taskkey");
            statement.setObject(2, getTaskKey(), 1);
            // An insert must affect exactly one row; 0 or more than 1 is reported as a
            // DataException, which the SQLException catch below does not rewrap.
            int resultCnt = statement.executeUpdate();
            if(resultCnt == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if(resultCnt > 1)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        }
        catch(SQLException e)
        {
            // Only SQLExceptions are rewrapped here, tagged with the operation name;
            // DataExceptions from the checks pass straight through.
            throw new DataException("ERROR_IN_METHOD", "add() ", e);
        }
        finally
        {
            // Runs on success and failure alike: the statement field is released and
            // setBusy(false) is called either way.
            try
            {
                if(statement != null)
                    statement.close();
            }
            catch(SQLException e)
            {
                throw new DataException("ERROR_IN_METHOD", "add() ", e);
            }
            statement = null;
            setBusy(false);
        }
        // Reached only when no exception was thrown; clears change tracking in the entity and its
        // key, then reports the insert to eventSink.
        setChangedFlag(false);
        eventSink.notifyChanged("add()", null);
    }

    public Object clone()
    {
        // The copy gets a cloned key and the same assigned connection; since CalviBexId.clone
        // builds a fresh id, the copy starts with no key column flagged as changed.
        return new CalviBexEntity((CalviBexId)dataId.clone(), getAssignedConnection());
    }

    /**
     * Same flow as insertRow, with both keys bound into the WHERE clause; a missing row gives
     * METHOD_AFFCTD_NOROWS.
     */
    public void deleteRow()
        throws DataException
    {
        if(!isImmediate() && isBatching())
        {
            enqueueCall("delete()", new Object[0]);
            return;
        }
        try
        {
            if(getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            statement = getConnection().getJdbcConnection().prepareStatement(String.valueOf(String.valueOf((new StringBuffer("DELETE FROM ")).append(getTablePrefix()).append("\"CALVIBEX\" WHERE ").append("             \"ELEMKEY\" = ? AND ").append("             \"TASKKEY\" = ? "))));
            if(getElemKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            if(getElemKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            statement.setObject(1, getElemKey(), 1);
            if(getTaskKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            if(getTaskKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "taskkey");
            statement.setObject(2, getTaskKey(), 1);
            int resultCnt = statement.executeUpdate();
            if(resultCnt == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if(resultCnt > 1)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        }
        catch(SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD", "delete() ", e);
        }
        finally
        {
            try
            {
                if(statement != null)
                    statement.close();
            }
            catch(SQLException e)
            {
                throw new DataException("ERROR_IN_METHOD", "delete() ", e);
            }
            statement = null;
            setBusy(false);
        }
        setChangedFlag(false);
        eventSink.notifyChanged("delete()", null);
    }

    /**
     * Two entities are equal when their keys are equal; connection and change state are ignored.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof CalviBexEntity))
            return false;
        CalviBexEntity otherObj = (CalviBexEntity)obj;
        if(!dataId.equals(otherObj.dataId))
            return false;
        else
            return true;
    }

    public Object[] getKeyValues()
    {
        return (new Object[] {
            getElemKey(), getTaskKey()
        });
    }

    public String[] getKeyStrings()
    {
        return (new String[] {
            getElemKey(), getTaskKey()
        });
    }

    /**
     * Resolution order: the connection given to this instance, then the class-wide default from
     * setDefaultConnection, then DbConnection.getDefault(). A null result makes each database
     * method throw NO_CONNECT_EXIST.
     */
    public DbConnection getConnection()
    {
        if(getAssignedConnection() != null)
            return getAssignedConnection();
        if(peekDefaultConnection() != null)
            return peekDefaultConnection();
        else
            return DbConnection.getDefault();
    }

    public CalviBexId getDataId()
    {
        return dataId;
    }

    public static DbConnection peekDefaultConnection()
    {
        return defaultConnection;
    }

    public String getElemKey()
    {
        return dataId.getElemKey();
    }

    public DataObject getDataIdBase()
    {
        return dataId;
    }

    /**
     * The prefix set here, else DbState's, read on every call, so each statement uses the current one.
     */
    public static String getTablePrefix()
    {
        if (!tablePrefix.equals("")) return tablePrefix;
        return DbState.getSchemaPrefix();
    }

    public String getTaskKey()
    {
        return dataId.getTaskKey();
    }

    public boolean isKeyed()
    {
        return true;
    }

    public boolean isSequenced()
    {
        return false;
    }

    /**
     * Changes made through setElemKey or setTaskKey are recorded in dataId, so its dirty state is
     * included.
     */
    public boolean isDirty()
    {
        return super.isDirty() || dataId.isDirty();
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public boolean isMultiRow()
    {
        return false;
    }

    /**
     * Looks up the row by the current keys and copies the returned columns back into dataId
     * without marking them changed.
     */
    public void retrieveRow()
        throws DataException
    {
        if(!isImmediate() && isBatching())
        {
            enqueueCall("retrieve()", new Object[0]);
            return;
        }
        try
        {
            if(getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            statement = getConnection().getJdbcConnection().prepareStatement(String.valueOf(String.valueOf((new StringBuffer("SELECT ")).append("             \"ELEMKEY\",").append("             \"TASKKEY\"").append("         FROM ").append(getTablePrefix()).append("\"CALVIBEX\" WHERE ").append("             \"ELEMKEY\" = ? AND ").append("             \"TASKKEY\" = ? "))));
            if(getElemKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            if(getElemKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            statement.setObject(1, getElemKey(), 1);
            if(getTaskKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            if(getTaskKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "taskkey");
            statement.setObject(2, getTaskKey(), 1);
            ResultSet result = statement.executeQuery();
            if(result.next())
            {
                assignElemKey(result.getString(1));
                // JDBC getString already returns null for SQL NULL; wasNull makes that case
                // explicit before assigning.
                if(result.wasNull())
                    assignElemKey(null);
                assignTaskKey(result.getString(2));
                if(result.wasNull())
                    assignTaskKey(null);
                statement.close();
            } else
            {
                // A missing row is an error here, not an empty result.
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
        }
        catch(SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
        }
        finally
        {
            try
            {
                if(statement != null)
                    statement.close();
            }
            catch(SQLException e)
            {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
            }
            statement = null;
            setBusy(false);
        }
        setChangedFlag(false);
        // Retrieval fires notifyRetrieved, while the writing methods fire notifyChanged.
        eventSink.notifyRetrieved("retrieve()", null);
    }

    /**
     * updateRow calls this when the key is dirty, before building the UPDATE text.
     */
    void markAllChanged()
    {
        for(int i = 0; i < changedFlags.length; i++)
            changedFlags[i] = true;

    }

    /**
     * Replaces the whole key: rebinds dataIdHelper to the new object, marks the entity and every
     * key column changed, then fires property changes for dataId and each key column with old and
     * new values. A null id is rejected before anything changes.
     */
    public void setDataId(CalviBexId newDataId)
        throws DataException
    {
        if(newDataId == null)
            throw new DataException("CANT_SET_DATAID_NULL");
        CalviBexId oldDataId = dataId;
        dataId = newDataId;
        dataIdHelper.setDataObject(dataId);
        setChangedFlag(true);
        for(int i = 0; i < dataId.changedFlags.length; i++)
            dataId.changedFlags[i] = true;

        firePropertyChange("dataId", oldDataId, newDataId);
        firePropertyChange("elemkey", oldDataId.getElemKey(), newDataId.getElemKey());
        firePropertyChange("taskkey", oldDataId.getTaskKey(), newDataId.getTaskKey());
    }

    public static void setDefaultConnection(DbConnection conx)
    {
        defaultConnection = conx;
    }

    public void setElemKey(String newElemKey)
    {
        dataId.setElemKey(newElemKey);
    }

    /**
     * Clearing also clears the key's flags, so isDirty turns false for both; true is only passed
     * on to the base class.
     */
    public void setChangedFlag(boolean isChanged)
    {
        if(!isChanged)
        {
            dataId.setChangedFlag(false);
            for(int i = 0; i < changedFlags.length; i++)
                changedFlags[i] = false;

        }
        super.setChangedFlag(isChanged);
    }

    public void setDataIdGeneric(DataObject newDataId)
        throws DataException
    {
        setDataId((CalviBexId)newDataId);
    }

    /**
     * Normalises to a trailing dot: "SCHEMA" becomes "SCHEMA.", "SCHEMA." stays as is, and null or
     * "" stores "", which makes getTablePrefix fall back to DbState.
     */
    public static void setTablePrefix(String newTablePrefix)
    {
        if(newTablePrefix == null)
            tablePrefix = "";
        else
        if(newTablePrefix.equals(""))
            tablePrefix = newTablePrefix;
        else
        if(!newTablePrefix.endsWith("."))
            tablePrefix = String.valueOf(String.valueOf(newTablePrefix)).concat(String.valueOf("."));
        else
            tablePrefix = newTablePrefix;
    }

    public void setTaskKey(String newTaskKey)
    {
        dataId.setTaskKey(newTaskKey);
    }

    public String toString()
    {
        return joinKeys(".");
    }

    /**
     * String.valueOf and append print a null key as "null"; keys "E1" and "T2" with separator "."
     * give "E1.T2", the same text toString returns.
     */
    public String joinKeys(String separator)
    {
        return String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(getElemKey())))).append(separator).append(getTaskKey())));
    }

    /**
     * Moves the stored row from the current key to newDataId. On success setDataId adopts the new
     * key and marks it changed, and the setChangedFlag(false) after the finally block clears those
     * flags again, so the entity ends with the new key and no changes flagged.
     */
    public void updateRow(CalviBexId newDataId)
        throws DataException
    {
        if(!isImmediate() && isBatching())
        {
            enqueueCall("update(dataId)", new Object[] {
                newDataId
            });
            return;
        }
        try
        {
            if(getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            if(newDataId == null)
                throw new DataException("CANT_SET_DATAID_NULL");
            if(dataId.isDirty())
                markAllChanged();
            // The UPDATE text comes from tableDefinition, built with the current prefix and
            // changedFlags; the four parameters bound below follow its placeholder order.
            statement = getConnection().getJdbcConnection().prepareStatement(tableDefinition.buildUpdateStatement(getTablePrefix(), changedFlags));
            // New key values fill the SET part, the current ones the WHERE part.
            int pos = 1;
            if(newDataId.getElemKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            if(newDataId.getElemKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            // pos runs from 1 to 4: new elemKey, new taskKey, then current elemKey and taskKey.
            // With current ("E1","T1") and new ("E2","T1"), the row keyed E1/T1 becomes E2/T1.
            statement.setObject(pos++, newDataId.getElemKey(), 1);
            if(newDataId.getTaskKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            if(newDataId.getTaskKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "taskkey");
            statement.setObject(pos++, newDataId.getTaskKey(), 1);
            if(getElemKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            if(getElemKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "elemkey");
            statement.setObject(pos++, getElemKey(), 1);
            if(getTaskKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            if(getTaskKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "taskkey");
            statement.setObject(pos++, getTaskKey(), 1);
            int resultCnt = statement.executeUpdate();
            // These throws do not close the statement themselves; the finally block does.
            if(resultCnt == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            if(resultCnt > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            // dataId is switched only after exactly one row was updated, so any failure keeps the
            // old key.
            setDataId(newDataId);
        }
        catch(SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        }
        finally
        {
            try
            {
                if(statement != null)
                    statement.close();
            }
            catch(SQLException e)
            {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
            }
            statement = null;
            setBusy(false);
        }
        setChangedFlag(false);
        eventSink.notifyChanged("update(dataId)", null);
    }

    private transient DataHelper dataIdHelper;
    private CalviBexId dataId;
    /**
     * Shared by all instances; an empty value makes getTablePrefix use DbState's schema prefix.
     */
    private static String tablePrefix = "";
    /**
     * Class-wide fallback connection; getConnection tries it after the instance's own.
     */
    private static DbConnection defaultConnection;
    boolean changedFlags[];
    /**
     * Column metadata for CALVIBEX naming ELEMKEY and TASKKEY in both column lists; updateRow
     * reads it to build its statement.
     */
    static TableDefinition tableDefinition = new TableDefinition("CALVIBEX", new String[] {
        "ELEMKEY", "TASKKEY"
    }, null, new String[] {
        "ELEMKEY", "TASKKEY"
    }, null);

}
