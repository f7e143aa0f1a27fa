package app.task6;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * One row of TASK, addressed by PRIMKEY. state, startDate, endDate, title, description and result
 * map to ETAT, DEBUT, FIN, INTITULE, DESCRIPTION and RESULTAT. That column order is also the order
 * of changedFlags and of the SQL parameters.
 */
public class Task extends BaseRecord implements Cloneable,Serializable
{
    //---- *** Data members ***
    private static DbConnection defaultConnection;
    private static String       tablePrefix = ""; // no table prefix by default
    private        String       state          = null;
    private        Date         startDate      = null;
    private        Date         endDate        = null;
    private        String       title          = null;
    private        String       description    = null;
    private        String       result         = null;
    /**
     * This holds the key and is never null once constructed, because the constructors always
     * create one and setData rejects null.
     */
    private PrimaryKey data;
    //---- *** Transient data members ***
    private transient DataHelper binder;
    //---- *** Changed flags ***
    boolean[] changedFlags = { false, false, false, false, false, false, };
    //---- *** Table definition ***
    static TableDefinition schema = new TableDefinition( "TASK",
            new String[] { "PRIMKEY", },
            new String[] { "ETAT",
                    "DEBUT",
                    "FIN",
                    "INTITULE",
                    "DESCRIPTION",
                    "RESULTAT", },
            new String[] { "PRIMKEY", },
            null );

    //---- *** Constructors ***
    public Task ()
    {
        this (null, null);
    }

    public Task (DbConnection connection)
    {
        this (null, connection);
    }

    public Task (PrimaryKey dataId)
    {
        this (dataId, null);
    }

    /**
     * A null connection is allowed. resolveConnection() then falls back to the class default and
     * finally to DbConnection.getDefault().
     */
    public Task (PrimaryKey dataId, DbConnection connection)
    {
        super (connection);

        // Create the data object
        // ----------------------
        if (dataId == null)
            data = new PrimaryKey ();
        else
            data = dataId;

        // Create the binder
        // -----------------
        binder = new DataHelper (data, this);
    }

    //---- *** invoke() ***
    public void invoke (String m, Object[] p) throws Exception
    {
        // These names must match the ones each operation passes to forwardCall when deferred. Any
        // other name does nothing. For "update(dataId)", p[0] must hold a PrimaryKey.
        if (m.equals ("retrieve()"))
            retrieve ();
        else if (m.equals ("add()"))
            add ();
        else if (m.equals ("delete()"))
            delete ();
        else if (m.equals ("updateAll()"))
            updateAll ();
        else if (m.equals ("update(dataId)"))
            updateWith ((PrimaryKey) p[0]);
        else if (m.equals ("update()"))
            update ();
    }

    //---- *** getEventSink() ***
    protected EventSink getEventSink ()
    {
        return this.eventSink;
    }

    //---- *** resolveDefaultConnection() ***
// Returns our static connection, or the static connection from
// DbConnection if ours is null
    protected static DbConnection resolveDefaultConnection ()
    {
        if (defaultConnection != null)
            return defaultConnection;
        else
            return DbConnection.getDefault ();
    }

    //---- *** setInProgress() ***
    protected void setInProgress (boolean b)
    {
        super.setInProgress (b);
    }

    //---- *** setters ***
    //---- Set the STARTDATE   ;
    // Used by retrieve(); fires a change event only while in progress
    void setStartDate (Date value)
    {
        // While inProgress, a change event reports the old and new value; otherwise the field is
        // set silently. Neither branch touches changedFlags or the modified state.
        if (inProgress)
        {
            Date old = this.startDate;
            this.startDate = value;
            changeEvents.notifyChanged ("debut", old, value);
        } else
            this.startDate = value;
    }

    //---- Set the DESCRIPTION ;
    // Used by retrieve(); fires a change event only while in progress
    void setDescription (String value)
    {
        if (inProgress)
        {
            String old = this.description;
            this.description = value;
            changeEvents.notifyChanged ("description", old, value);
        } else
            this.description = value;
    }

    //---- Set the ETAT        ;
    // Used by retrieve(); fires a change event only while in progress
    void setState (String value)
    {
        if (inProgress)
        {
            String old = this.state;
            this.state = value;
            changeEvents.notifyChanged ("etat", old, value);
        } else
            this.state = value;
    }

    //---- Set the ENDDATE     ;
    // Used by retrieve(); fires a change event only while in progress
    void setEndDate (Date value)
    {
        if (inProgress)
        {
            Date old = this.endDate;
            this.endDate = value;
            changeEvents.notifyChanged ("fin", old, value);
        } else
            this.endDate = value;
    }

    //---- Set the TITLE       ;
    // Used by retrieve(); fires a change event only while in progress
    void setTitle (String value)
    {
        if (inProgress)
        {
            String old = this.title;
            this.title = value;
            changeEvents.notifyChanged ("intitule", old, value);
        } else
            this.title = value;
    }

    //---- Set the PRIMKEY     ;
    void assignPrimkey (String value)
    {
        // Set the value in the data object
        data.setKeyValue (value);
    }

    //---- Set the RESULTAT    ;
    // Used by retrieve(); fires a change event only while in progress
    void setResult (String value)
    {
        if (inProgress)
        {
            String old = this.result;
            this.result = value;
            changeEvents.notifyChanged ("resultat", old, value);
        } else
            this.result = value;
    }

    //---- *** add() ***
    public void add () throws DataException
    {
        // Should this action be forwarded (deferred)?
        if (!isDirect () && isDeferred ())
        {
            // When deferred, the insert is only forwarded: no SQL runs, the modified flags stay
            // set and no done event is fired.
            forwardCall ("add()", new Object[] { });
            return;
        }
        // Perform the action
        try
        {
            // Get the connection
            if (resolveConnection () == null)
                throw new DataException ("NO_CONNECT_EXIST");
            String sql;
            // Create an SQL prepared statement
            sql = "INSERT INTO " + getTablePrefix () + "TASK (" +
                    "                   PRIMKEY," +
                    "                   ETAT," +
                    "                   DEBUT," +
                    "                   FIN," +
                    "                   INTITULE," +
                    "                   DESCRIPTION," +
                    "                   RESULTAT )" +
                    "           VALUES (?," +
                    "                   ?," +
                    "                   ?," +
                    "                   ?," +
                    "                   ?," +
                    "                   ?," +
                    "                   ?) ";
            statement = resolveConnection ().getJdbcConnection ().prepareStatement (sql);
            // Check for the size of string variables.

            // For all non-nullable data fields: throw a DataException on null
            if (getPrimkey () == null)
                throw new DataException ("COLUMN_NOT_NULLABLE", "primkey" );
            else if (getPrimkey().length() > 10)
                throw new DataException ("INVALID_LENGTH", "primkey");
            // PRIMKEY is bound as CHAR and limited to 10 characters, and ETAT is limited to 1. The
            // three VARCHAR columns take up to 255 characters or SQL NULL. A null key, state or
            // date is rejected before executeUpdate runs.
            statement.setObject ( 1, getPrimkey(), Types.CHAR);

            // For all non-nullable data fields: throw a DataException on null
            if (getState () == null)
                throw new DataException ("COLUMN_NOT_NULLABLE", "etat" );
            else if (getState().length() > 1)
                throw new DataException ("INVALID_LENGTH", "etat");
            statement.setObject ( 2, getState(), Types.CHAR);

            // For all non-nullable data fields: throw a DataException on null
            if (getStartDate () == null)
                throw new DataException ("COLUMN_NOT_NULLABLE", "debut" );
            statement.setDate ( 3, getStartDate());

            // For all non-nullable data fields: throw a DataException on null
            if (getEndDate () == null)
                throw new DataException ("COLUMN_NOT_NULLABLE", "fin" );
            statement.setDate ( 4, getEndDate());

            if (getTitle () == null)
                statement.setNull ( 5, Types.VARCHAR );
            else if (getTitle().length() > 255)
                throw new DataException ("INVALID_LENGTH", "intitule");
            else
                statement.setObject ( 5, getTitle(), Types.VARCHAR);

            if (getDescription () == null)
                statement.setNull ( 6, Types.VARCHAR );
            else if (getDescription().length() > 255)
                throw new DataException ("INVALID_LENGTH", "description");
            else
                statement.setObject ( 6, getDescription(), Types.VARCHAR);

            if (getResult () == null)
                statement.setNull ( 7, Types.VARCHAR );
            else if (getResult().length() > 255)
                throw new DataException ("INVALID_LENGTH", "resultat");
            else
                statement.setObject ( 7, getResult(), Types.VARCHAR);

            // Execute the sql statement
            int nRowsAffected = statement.executeUpdate ();

            // Exactly one inserted row counts as success. Any other count is reported as an error
            // after the statement is closed.
            if (nRowsAffected == 0)
            {
                statement.close ();
                throw new DataException ("METHOD_AFFCTD_NOROWS");
            } else if (nRowsAffected > 1)
            {
                statement.close ();
                throw new DataException ("METHOD_AFFCTD_MULTROWS");
            }
            statement.close ();
        } catch (SQLException e)
        {
            // Only SQLException is wrapped here. A DataException thrown by a check above passes
            // through unchanged. The finally block runs either way, but markModified(false) and
            // the done event below are reached only on success.
            throw new DataException ("ERROR_IN_METHOD", "add() ", e);
        }
        finally
        {
            try
            {
                // The statement is not prepared yet if an early check failed
                if (statement != null)
                    statement.close ();
            } catch (SQLException e)
            {
                // Keep the outcome of the operation itself
            }
            // This reset lets the next operation on this object start with no statement. The
            // finally blocks of update() and updateWith() rely on that null.
            statement = null;
            setInProgress (false);
        }
        markModified (false);
        eventSink.notifyDone ("add()", null);
    }

    //---- *** clone() ***
    public Object clone ()
    {
        // The key object is cloned, but the Date references are shared, so changing a Date through
        // one copy shows in the other. Fields are assigned directly, so the clone starts with
        // every changedFlags entry false. It keeps only the own connection, so a clone without one
        // falls back to the class and global defaults.
        Task that = new Task ((PrimaryKey) data.clone (), getOwnConnection ());
        that.state = state;
        that.startDate = startDate;
        that.endDate = endDate;
        that.title = title;
        that.description = description;
        that.result = result;
        return that;
    }

    //---- *** delete() ***
    public void delete () throws DataException
    {
        // Should this action be forwarded (deferred)?
        if (!isDirect () && isDeferred ())
        {
            forwardCall ("delete()", new Object[] { });
            return;
        }
        // Perform the action
        try
        {
            // Get the connection
            if (resolveConnection () == null)
                throw new DataException ("NO_CONNECT_EXIST");
            String sql;
            // Create an SQL prepared statement
            sql = "DELETE FROM " + getTablePrefix () + "TASK WHERE " +
                    "             PRIMKEY = ? ";
            statement = resolveConnection ().getJdbcConnection ().prepareStatement (sql);

            // For all non-nullable data fields: throw a DataException on null
            if (getPrimkey () == null)
                throw new DataException ("COLUMN_NOT_NULLABLE", "primkey" );
            else if (getPrimkey().length() > 10)
                throw new DataException ("INVALID_LENGTH", "primkey");
            statement.setObject ( 1, getPrimkey(), Types.CHAR);
            // Execute the sql statement
            int nRowsAffected = statement.executeUpdate ();
            // Only one deleted row counts as success. The statement is closed before either error
            // is thrown.
            if (nRowsAffected == 0)
            {
                statement.close ();
                throw new DataException ("METHOD_AFFCTD_NOROWS");
            } else if (nRowsAffected > 1)
            {
                statement.close ();
                throw new DataException ("METHOD_AFFCTD_MULTROWS");
            }
            statement.close ();
        } catch (SQLException e)
        {
            throw new DataException ("ERROR_IN_METHOD", "delete() ", e);
        }
        finally
        {
            try
            {
                // The statement is not prepared yet if an early check failed
                if (statement != null)
                    statement.close ();
            } catch (SQLException e)
            {
                // Keep the outcome of the operation itself
            }
            statement = null;
            setInProgress (false);
        }
        markModified (false);
        eventSink.notifyDone ("delete()", null);
    }

    //---- *** equals() ***
    public boolean equals (Object object)
    {
        // Is "that" an instance of this class?
        if (!(object instanceof Task))
            return false;
        // Two Tasks are equal when their keys are equal and each of the six fields is either null
        // in both or equal by equals(). Connections and flags are not compared.
        Task that = (Task) object;
        // Test if the dataIds match
        if (!data.equals ( that.data ))
            return false;
        // test if "state" is the same reference in both objects
        // if not, both must have non-null references
        // if one or the other is null, return false
        // otherwise compare both elements
        if (state != that.state) {
            if (state == null || that.state == null)
                return false;
            else if (!state.equals ( that.state ))
                return false;
        }

        // same test for "startDate"
        if (startDate != that.startDate) {
            if (startDate == null || that.startDate == null)
                return false;
            else if (!startDate.equals ( that.startDate ))
                return false;
        }

        // same test for "endDate"
        if (endDate != that.endDate) {
            if (endDate == null || that.endDate == null)
                return false;
            else if (!endDate.equals ( that.endDate ))
                return false;
        }

        // same test for "title"
        if (title != that.title) {
            if (title == null || that.title == null)
                return false;
            else if (!title.equals ( that.title ))
                return false;
        }

        // same test for "description"
        if (description != that.description) {
            if (description == null || that.description == null)
                return false;
            else if (!description.equals ( that.description ))
                return false;
        }

        // same test for "result"
        if (result != that.result) {
            if (result == null || that.result == null)
                return false;
            else if (!result.equals ( that.result ))
                return false;
        }
        return true;
    }

    //---- *** getValues() ***
    public Object[] getValues ()
    {
        return new Object[]
                { getPrimkey(),
                        getState(),
                        getStartDate(),
                        getEndDate(),
                        getTitle(),
                        getDescription(),
                        getResult(),
                };
    }

    /**
     * Dates go through String.valueOf, so a null date becomes the text "null" while null strings
     * stay null.
     */
    public String[] getStringValues()
    {
        return new String[]
                { getPrimkey(),
                        getState(),
                        String.valueOf(getStartDate()),
                        String.valueOf(getEndDate()),
                        getTitle(),
                        getDescription(),
                        getResult(),
                };
    }
    //---- *** resolveConnection() ***
    // Returns our connection, if not null. If null, returns the
// default if not null. Finally, tries to return the global
// default DbConnection.
    public DbConnection resolveConnection ()
    {
        // Do we have a connection?
        if (getOwnConnection() != null)
            // yes: return it
            return getOwnConnection();

        // no: do we have a default for this class?
        else if (getDefaultConnection() != null)
            // yes: return it
            return getDefaultConnection();
        else
            // no: return the default from DbConnection
            return DbConnection.getDefault();
    }

    //---- *** accessors ***
    //---- Get the data ID     ;
    public PrimaryKey getData () { return data; }

    //---- Get the STARTDATE   ;
    public Date getStartDate () { return startDate; }

    //---- Get the DEFAULTCONNECTION ;
    public static DbConnection getDefaultConnection () { return defaultConnection; }

    //---- Get the DESCRIPTION ;
    public String getDescription () { return description; }

    //---- Get the ETAT        ;
    public String getState () { return state; }

    //---- Get the ENDDATE     ;
    public Date getEndDate () { return endDate; }

    //---- Get the TITLE       ;
    public String getTitle () { return title; }

    //---- Get the BASEDATA    ;
    public DataObject getBaseData () { return data; }

    //---- Get the PRIMKEY     ;
    public String getPrimkey () { return data.getPrimaryKey(); }

    //---- Get the TABLEPREFIX ;
    public static String getTablePrefix () { return !tablePrefix.equals("") ? tablePrefix : DbState.getSchemaPrefix(); }

    //---- Get the RESULTAT    ;
    public String getResult () { return result; }

    //---- *** cardinality and types ***
    public boolean isAddable ()
    { return true; }

    public boolean isDeletable ()
    { return false; }

    public boolean isRetrievable ()
    { return true; }

    public boolean isUpdatable ()
    { return false; }

    public boolean isMultiRow ()
    { return false; }

    public boolean isSingleRow ()
    { return true; }

    //---- isChanged()
    public boolean isChanged ()
    {
        // A changed key alone makes the record count as changed, even if no field was updated.
        return super.isChanged () ||
                data.isChanged ();
    }

    //---- isLocked()
    public boolean isLocked ()
    {
        return false;
    }

    //---- isTransient()
    public boolean isTransient ()
    {
        return false;
    }

    //---- isValid()
    public boolean isValid ()
    {
        return true;
    }

    //---- *** retrieve() ***
    public void retrieve () throws DataException
    {
        // Should this action be forwarded (deferred)?
        if (!isDirect () && isDeferred ())
        {
            forwardCall ("retrieve()", new Object[] { });
            return;
        }
        // Perform the action
        try
        {
            // Get the connection
            if (resolveConnection () == null)
                throw new DataException ("NO_CONNECT_EXIST");
            String sql;
            // Create an SQL prepared statement
            sql = "SELECT              ETAT," +
                    "             DEBUT," +
                    "             FIN," +
                    "             INTITULE," +
                    "             DESCRIPTION," +
                    "             RESULTAT " +
                    "        FROM " + getTablePrefix () + "TASK WHERE " +
                    "             PRIMKEY = ? ";

            statement = resolveConnection ().getJdbcConnection ().prepareStatement (sql);

            // For all non-nullable data fields: throw a DataException on null
            if (getPrimkey () == null)
                throw new DataException ("COLUMN_NOT_NULLABLE", "primkey" );
            else if (getPrimkey().length() > 10)
                throw new DataException ("INVALID_LENGTH", "primkey");
            statement.setObject ( 1, getPrimkey(), Types.CHAR);

            // Execute the query that will activate the cursor
            ResultSet rs = statement.executeQuery ();

            // See if we have a result; if not; throw a DataException
            if ( rs.next () )
                ;
            else
            {
                // No: close everything and throw a DataException
                statement.close ();
                // This DataException is not caught below, so it reaches the caller as is. The
                // finally block still resets the statement and inProgress.
                throw new DataException ("METHOD_NO_RESULTS");
            }
            // Yes: retrieve the values
            // ---- retrieve the state
            setState(rs.getString ( 1 ));
            // Values come in through the package setters, not the update methods, so no
            // changedFlags entry is set and no change is marked. A change event fires only while
            // inProgress is true.
            if (rs.wasNull ())
                setState(null);

            // ---- retrieve the start date
            setStartDate(rs.getDate ( 2 ));
            if (rs.wasNull ())
                setStartDate(null);

            // ---- retrieve the end date
            setEndDate(rs.getDate ( 3 ));
            if (rs.wasNull ())
                setEndDate(null);

            // ---- retrieve the title
            setTitle(rs.getString ( 4) );
            if (rs.wasNull ())
                setTitle(null);

            // ---- retrieve the description
            setDescription(rs.getString ( 5) );
            if (rs.wasNull ())
                setDescription(null);

            // ---- retrieve the result
            setResult(rs.getString ( 6) );
            if (rs.wasNull ())
                setResult(null);

            // Close everything
            statement.close ();
        } catch (SQLException e)
        {
            throw new DataException ("ERROR_IN_METHOD", "retrieve() ", e);
        }
        finally
        {
            try
            {
                // The statement is not prepared yet if an early check failed
                if (statement != null)
                    statement.close ();
            } catch (SQLException e)
            {
                // Keep the outcome of the operation itself
            }
            statement = null;
            setInProgress (false);
        }
        // This clears every field flag and key flag, so freshly read values do not count as edits
        // in isChanged().
        markModified (false);
        eventSink.notifyRetrieved ("retrieve()", null);
    }

    //---- *** markAllChanged() ***
    void markAllChanged ()
    {
        for (int i = 0; i < changedFlags.length; i++)
        {
            changedFlags[i] = true;
        }
    }

    //---- *** setters ***
    //---- Set the data ID     ;
    public void setData (PrimaryKey dataId) throws DataException
    {
        // Can't set dataID to null
        if (dataId == null)
            throw new DataException ("CANT_SET_DATAID_NULL");
        // Store the existing dataId in "old", put the new
        // one in "data"
        PrimaryKey old = data;
        // The binder is rebound to the new key and every dirty flag of the new key is set. The
        // previous key object is kept only for the events below.
        data = dataId;
        // The binder binds the new dataID
        binder.bind (data);
        // Mark the object as modified
        markModified (true);
        // Mark all fields of the data object as modified
        for (int i = 0; i < data.dirtyFlags.length; i++)
            data.dirtyFlags[i] = true;
        // Fire the change
        notifyPropertyChange ("dataId", old, dataId);
        // old is the previous key object, so listeners get both the old and the new key value.
        notifyPropertyChange ("primkey", old.getPrimaryKey(), dataId.getPrimaryKey());
    }

    //---- Update STARTDATE    ;
    public void updateStartDate (Date value)
    {
        // Save the old value
        Date old = startDate;
        // changedFlags indexes follow the non-key columns in schema order: 0 ETAT, 1 DEBUT, 2 FIN,
        // 3 INTITULE, 4 DESCRIPTION, 5 RESULTAT. update() and updateWith() write only the columns
        // whose flag is set.
        changedFlags[1] = true;
        startDate = value;
        // Mark the object as modified
        markModified (true);
        // Unlike the package setters, this always fires the event and always marks the field for
        // the next update().
        changeEvents.notifyChanged ("debut", old, value );
    }

    //---- Set the DEFAULTCONNECTION ;
// Set a default connection for this class
    public static void setDefaultConnection (DbConnection connection)
    {
        Task.defaultConnection = connection;
    }

    //---- Update DESCRIPTION  ;
    public void updateDescription (String value)
    {
        // Save the old value
        String old = description;
        changedFlags[4] = true;
        description = value;
        // Mark the object as modified
        markModified (true);
        changeEvents.notifyChanged ("description", old, value );
    }

    //---- Update ETAT         ;
    public void updateState (String value)
    {
        // Save the old value
        String old = state;
        changedFlags[0] = true;
        state = value;
        // Mark the object as modified
        markModified (true);
        changeEvents.notifyChanged ("etat", old, value );
    }

    //---- Update ENDDATE      ;
    public void updateEndDate (Date value)
    {
        // Save the old value
        Date old = endDate;
        changedFlags[2] = true;
        endDate = value;
        // Mark the object as modified
        markModified (true);
        changeEvents.notifyChanged ("fin", old, value );
    }

    //---- Update TITLE        ;
    public void updateTitle (String value)
    {
        // Save the old value
        String old = title;
        changedFlags[3] = true;
        title = value;
        // Mark the object as modified
        markModified (true);
        changeEvents.notifyChanged ("intitule", old, value );
    }

    //---- *** markModified() ***
    public void markModified (boolean modified)
    {
        // Only clearing touches the flags. markModified(false) clears the key's flags and every
        // changedFlags entry, while markModified(true) leaves them as they are.
        if (!modified)
        {
            data.markModified (false);
            for (int i = 0; i < changedFlags.length; i++)
            {
                changedFlags[i] = false;
            }
        }
        super.markModified (modified);
    }

    //---- *** setBaseData() ***
    public void setBaseData (DataObject baseData) throws DataException
    {
        // baseData must be a PrimaryKey; any other DataObject fails the cast with a
        // ClassCastException.
        setData ((PrimaryKey) baseData);
    }

    //---- Set the PRIMKEY     ;
// Set the primkey value in the data object
    public void setPrimkey (String value)
    {
        data.setPrimaryKey (value);
    }

    //---- Set the TABLEPREFIX ;
// Set a default prefix for this class
    public static void setTablePrefix (String prefix)
    {
        // The prefix is normalized to end in a dot: null gives "", "" stays "", "app" becomes
        // "app." and "app." is kept.
        if (prefix == null)
            Task.tablePrefix = "";
        else if (prefix.equals( "" ))
            Task.tablePrefix = prefix;
        else if (!prefix.endsWith ( "." ))
            Task.tablePrefix = prefix + ".";
        else
            Task.tablePrefix = prefix;
    }

    //---- Update RESULTAT     ;
    public void updateResult (String value)
    {
        // Save the old value
        String old = result;
        changedFlags[5] = true;
        result = value;
        // Mark the object as modified
        markModified (true);
        changeEvents.notifyChanged ("resultat", old, value );
    }

    //---- *** toString() ***
    public String toString ()
    {
        return joinFields ( "." );
    }

    //---- *** joinFields() ***
    public String joinFields (String sep)
    {
        // String concatenation prints nulls as "null". With key "K1", state "A" and every other
        // field null, toString() gives "K1.A.null.null.null.null.null".
        return
                getPrimkey() + sep +
                        getState() + sep +
                        getStartDate() + sep +
                        getEndDate() + sep +
                        getTitle() + sep +
                        getDescription() + sep +
                        getResult();
    }

    //---- *** update() ***
    public void update () throws DataException
    {
        // Should this action be forwarded (deferred)?
        if (!isDirect () && isDeferred ())
        {
            // A null argument array is forwarded here; invoke() does not read p for this name.
            forwardCall ("update()", null);
            return;
        }
        // Perform the action
        try
        {
            // Get the connection
            if (resolveConnection () == null)
                throw new DataException ("NO_CONNECT_EXIST");
            // Do not update if nothing of this record was changed
            if (!isChanged ())
                throw new DataException ("NO_CHANGES_MADE");
            // If data was changed, we want to mark all Task fields
            // as dirty
            if (data.isChanged ())
                markAllChanged ();
            // Prepare statement to update the record
            String sql = schema.buildUpdate (getTablePrefix(), changedFlags);
            // When nothing changed, NO_CHANGES_MADE is thrown before this line, so statement is
            // still null for the finally block. A changed key sets every flag above, so all six
            // columns are rewritten.
            statement = resolveConnection ().getJdbcConnection ().prepareStatement (sql);
            // columnIndex advances only for fields whose changedFlags entry is true, and PRIMKEY
            // takes the last position for the WHERE clause. The SQL built from the same flags must
            // place its columns in this order. With only flags 1 and 3 set, DEBUT binds to 1,
            // INTITULE to 2 and PRIMKEY to 3.
            int columnIndex = 1;
            // For all non-nullable data fields: throw a DataException on null
            if (changedFlags[0])
            {
                if (getState () == null)
                    throw new DataException ("COLUMN_NOT_NULLABLE", "etat" );
                else if (getState().length() > 1)
                    throw new DataException ("INVALID_LENGTH", "etat");
                statement.setObject ( columnIndex++, getState(), Types.CHAR);
            }
            // For all edited non-nullable fields: throw a DataException on null
            if (changedFlags[1]) {
                // check for a NULL value
                if (getStartDate () != null)
                    statement.setDate ( columnIndex++, getStartDate());
                else
                    throw new DataException ("COLUMN_NOT_NULLABLE", "debut" );
            }
            // For all edited non-nullable fields: throw a DataException on null
            if (changedFlags[2]) {
                // check for a NULL value
                if (getEndDate () != null)
                    statement.setDate ( columnIndex++, getEndDate());
                else
                    throw new DataException ("COLUMN_NOT_NULLABLE", "fin" );
            }
            // For all edited nullable fields: set SQL NULL on null
            if (changedFlags[3])
                if (getTitle () != null)
                    if (getTitle().length() > 255)
                        throw new DataException ("INVALID_LENGTH", "intitule");
                    else
                        statement.setObject ( columnIndex++, getTitle(), Types.VARCHAR);
                else
                    statement.setNull ( columnIndex++, Types.VARCHAR );
            // For all edited nullable fields: set SQL NULL on null
            if (changedFlags[4])
                if (getDescription () != null)
                    if (getDescription().length() > 255)
                        throw new DataException ("INVALID_LENGTH", "description");
                    else
                        statement.setObject ( columnIndex++, getDescription(), Types.VARCHAR);
                else
                    statement.setNull ( columnIndex++, Types.VARCHAR );
            // For all edited nullable fields: set SQL NULL on null
            if (changedFlags[5])
                if (getResult () != null)
                    if (getResult().length() > 255)
                        throw new DataException ("INVALID_LENGTH", "resultat");
                    else
                        statement.setObject ( columnIndex++, getResult(), Types.VARCHAR);
                else
                    statement.setNull ( columnIndex++, Types.VARCHAR );
            // For all non-nullable data fields: throw a DataException on null
            if (getPrimkey () == null)
                throw new DataException ("COLUMN_NOT_NULLABLE", "primkey" );
            else if (getPrimkey().length() > 10)
                throw new DataException ("INVALID_LENGTH", "primkey");
            statement.setObject ( columnIndex++, getPrimkey(), Types.CHAR);
            // Execute the sql statement
            int nRowsAffected = statement.executeUpdate ();
            // There is no close here, because the finally block closes the statement on every
            // path.
            if (nRowsAffected == 0)
                throw new DataException ("METHOD_AFFCTD_NOROWS");
            else if (nRowsAffected > 1)
                throw new DataException ("METHOD_AFFCTD_MULTROWS");
        } catch (SQLException e)
        {
            throw new DataException ("ERROR_IN_METHOD", "update() ", e);
        }
        finally
        {
            // statement is still null here when a check before prepareStatement threw, because
            // every operation resets it to null on exit. A close failure raises a new
            // DataException that replaces any exception already leaving the try block.
            try
            {
                // The statement is not prepared yet if an early check failed
                if (statement != null)
                    statement.close ();
            } catch (SQLException e)
            {
                throw new DataException ("ERROR_IN_METHOD", "update() ", e);
            }
            statement = null;
            setInProgress (false);
        }
        markModified (false);
        eventSink.notifyDone ("update()", null);
    }

    //---- *** updateWith() ***
    public void updateWith (PrimaryKey dataId) throws DataException
    {
        // Should this action be forwarded (deferred)?
        if (!isDirect () && isDeferred ())
        {
            forwardCall ("update(dataId)", new Object[] { dataId });
            return;
        }
        // Perform the action
        try
        {
            // Get the connection
            if (resolveConnection () == null)
                throw new DataException ("NO_CONNECT_EXIST");
            // if dataId is null, throw an exception (we won't set an
            // empty key)
            if (dataId == null)
                throw new DataException ("CANT_SET_DATAID_NULL");
            // If we have edited the dataId object, we want to update all of the
            // fields
            if (data.isChanged ())
                markAllChanged ();
            // Prepare statement to update the record
            String sql = schema.buildUpdateWithData (getTablePrefix(), changedFlags);
            // Placeholders are filled strictly in this order: the new key for the SET list, then
            // one value for each true changedFlags entry from index 0 to 5, then the current key
            // for the WHERE clause. The statement built from the same flags must list its columns
            // in that order. With only flags 1 and 3 set, the new key binds to 1, DEBUT to 2,
            // INTITULE to 3 and the current key to 4.
            statement = resolveConnection ().getJdbcConnection ().prepareStatement (sql);
            // Write the fields one by one
            int columnIndex = 1;
            // For all non-nullable data fields: throw a DataException on null
            if (dataId.getPrimaryKey() == null)
                throw new DataException ("COLUMN_NOT_NULLABLE", "primkey" );
            else if (dataId.getPrimaryKey().length() > 10)
                throw new DataException ("INVALID_LENGTH", "primkey");
            // dataId is checked for null only when the call runs directly; a deferred call
            // forwards whatever it was given. The new key gets the same rules as PRIMKEY: not null
            // and at most 10 characters.
            statement.setObject ( columnIndex++, dataId.getPrimaryKey(), Types.CHAR);
            // For all non-nullable data fields: throw a DataException on null
            if (changedFlags[0])
            {
                if (getState () == null)
                    throw new DataException ("COLUMN_NOT_NULLABLE", "etat" );
                else if (getState().length() > 1)
                    throw new DataException ("INVALID_LENGTH", "etat");
                statement.setObject ( columnIndex++, getState(), Types.CHAR);
            }
            // For all edited non-nullable fields: throw a DataException on null
            if (changedFlags[1]) {
                // check for a NULL value
                if (getStartDate () != null)
                    statement.setDate ( columnIndex++, getStartDate());
                else
                    throw new DataException ("COLUMN_NOT_NULLABLE", "debut" );
            }
            // For all edited non-nullable fields: throw a DataException on null
            if (changedFlags[2]) {
                // check for a NULL value
                if (getEndDate () != null)
                    statement.setDate ( columnIndex++, getEndDate());
                else
                    throw new DataException ("COLUMN_NOT_NULLABLE", "fin" );
            }
            // For all edited nullable fields: set SQL NULL on null
            if (changedFlags[3])
                if (getTitle () != null)
                    if (getTitle().length() > 255)
                        throw new DataException ("INVALID_LENGTH", "intitule");
                    else
                        statement.setObject ( columnIndex++, getTitle(), Types.VARCHAR);
                else
                    statement.setNull ( columnIndex++, Types.VARCHAR );
            // For all edited nullable fields: set SQL NULL on null
            if (changedFlags[4])
                if (getDescription () != null)
                    if (getDescription().length() > 255)
                        throw new DataException ("INVALID_LENGTH", "description");
                    else
                        statement.setObject ( columnIndex++, getDescription(), Types.VARCHAR);
                else
                    statement.setNull ( columnIndex++, Types.VARCHAR );
            // For all edited nullable fields: set SQL NULL on null
            if (changedFlags[5])
                if (getResult () != null)
                    if (getResult().length() > 255)
                        throw new DataException ("INVALID_LENGTH", "resultat");
                    else
                        statement.setObject ( columnIndex++, getResult(), Types.VARCHAR);
                else
                    statement.setNull ( columnIndex++, Types.VARCHAR );
            // For all non-nullable data fields: throw a DataException on null
            if (getPrimkey () == null)
                throw new DataException ("COLUMN_NOT_NULLABLE", "primkey" );
            else if (getPrimkey().length() > 10)
                throw new DataException ("INVALID_LENGTH", "primkey");
            statement.setObject ( columnIndex++, getPrimkey(), Types.CHAR);
            // Execute the sql statement
            int nRowsAffected = statement.executeUpdate ();
            if (nRowsAffected == 0)
                throw new DataException ("METHOD_AFFCTD_NOROWS");
            else if (nRowsAffected > 1)
                throw new DataException ("METHOD_AFFCTD_MULTROWS");
            // The key is swapped only after exactly one row was changed, so the WHERE clause above
            // still used the current key. dataId cannot be null here, because it was checked
            // before the statement was prepared.
            setData (dataId);
        } catch (SQLException e)
        {
            throw new DataException ("ERROR_IN_METHOD", "update(dataId) ", e);
        }
        finally
        {
            try
            {
                // The statement is not prepared yet if an early check failed
                if (statement != null)
                    statement.close ();
            } catch (SQLException e)
            {
                throw new DataException ("ERROR_IN_METHOD", "update(dataId) ", e);
            }
            statement = null;
            setInProgress (false);
        }
        // This runs after setData and clears the modified state and the key's dirty flags that
        // setData has just set.
        markModified (false);
        eventSink.notifyDone ("update(dataId)", null);
    }

    //---- *** updateAll() ***
    public void updateAll () throws DataException
    {
        // Should this action be forwarded (deferred)?
        if (!isDirect () && isDeferred ())
        {
            forwardCall ("updateAll()", new Object[] { });
            return;
        }
        // Perform the action
        try
        {
            // Get the connection
            if (resolveConnection () == null)
                throw new DataException ("NO_CONNECT_EXIST");
            String sql;
            // Create an SQL prepared statement
            sql = "UPDATE " + getTablePrefix () + "TASK SET " +
                    "                   ETAT = ?, " +
                    "                   DEBUT = ?, " +
                    "                   FIN = ?, " +
                    "                   INTITULE = ?, " +
                    "                   DESCRIPTION = ?, " +
                    "                   RESULTAT = ?" +
                    "         WHERE " +
                    "             PRIMKEY = ? ";

            // This writes all six columns regardless of changedFlags, in fixed positions 1 to 6,
            // with the key at 7. The null and length rules are the same as in add().
            statement = resolveConnection ().getJdbcConnection ().prepareStatement (sql);

            // For all non-nullable data fields: throw a DataException on null
            if (getState () == null)
                throw new DataException ("COLUMN_NOT_NULLABLE", "etat" );
            else if (getState().length() > 1)
                throw new DataException ("INVALID_LENGTH", "etat");
            statement.setObject ( 1, getState(), Types.CHAR);

            // For all non-nullable data fields: throw a DataException on null
            if (getStartDate () == null)
                throw new DataException ("COLUMN_NOT_NULLABLE", "debut" );
            statement.setDate ( 2, getStartDate());

            // For all non-nullable data fields: throw a DataException on null
            if (getEndDate () == null)
                throw new DataException ("COLUMN_NOT_NULLABLE", "fin" );
            statement.setDate ( 3, getEndDate());

            if (getTitle () == null)
                statement.setNull ( 4, Types.VARCHAR );
            else if (getTitle().length() > 255)
                throw new DataException ("INVALID_LENGTH", "intitule");
            else
                statement.setObject ( 4, getTitle(), Types.VARCHAR);

            if (getDescription () == null)
                statement.setNull ( 5, Types.VARCHAR );
            else if (getDescription().length() > 255)
                throw new DataException ("INVALID_LENGTH", "description");
            else
                statement.setObject ( 5, getDescription(), Types.VARCHAR);

            if (getResult () == null)
                statement.setNull ( 6, Types.VARCHAR );
            else if (getResult().length() > 255)
                throw new DataException ("INVALID_LENGTH", "resultat");
            else
                statement.setObject ( 6, getResult(), Types.VARCHAR);

            // Qualifier primary key sets
            // For all non-nullable data fields: throw a DataException on null
            if (getPrimkey () == null)
                throw new DataException ("COLUMN_NOT_NULLABLE", "primkey" );
            else if (getPrimkey().length() > 10)
                throw new DataException ("INVALID_LENGTH", "primkey");
            statement.setObject ( 7, getPrimkey(), Types.CHAR);
            // Execute the sql statement
            int nRowsAffected = statement.executeUpdate ();

            if (nRowsAffected == 0)
            {
                statement.close ();
                throw new DataException ("METHOD_AFFCTD_NOROWS");
            } else if (nRowsAffected > 1)
            {
                statement.close ();
                throw new DataException ("METHOD_AFFCTD_MULTROWS");
            }
            statement.close ();
        } catch (SQLException e)
        {
            throw new DataException ("ERROR_IN_METHOD", "updateAll() ", e);
        }
        finally
        {
            try
            {
                // The statement is not prepared yet if an early check failed
                if (statement != null)
                    statement.close ();
            } catch (SQLException e)
            {
                // Keep the outcome of the operation itself
            }
            statement = null;
            setInProgress (false);
        }
        markModified (false);
        eventSink.notifyDone ("updateAll()", null);
    }
}
