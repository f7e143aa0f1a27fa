/*
 * Maps one row of the table "tquery" to an in-memory record whose composite key (queryname, name,
 * firstname) lives in a PersonKey and whose five value columns are display and querystring1 to
 * querystring4. The methods retrieve, add, delete, updateAll, update and updateFrom each prepare a
 * JDBC statement, check the key and value fields for null and length, bind them and require
 * exactly one affected row. On success each then clears the modified state and fires an event on
 * the sink. When the record is not local and server mode is on, these methods instead forward
 * their signature string through dispatchCall, and dispatch maps those same strings back onto the
 * methods. The public change* and set* methods record which columns were edited, so update() can
 * write only those columns.
 */
package persondata;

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

public class PersonData extends BaseRecord
    implements Cloneable, Serializable
{
    /**
     * Shared by every instance and set only through setDefaultConnection; getConnection consults
     * it after the instance's local connection, and a null value falls through to
     * DbConnection.getCurrent().
     */
    private static DbConnection defaultConnection;
    /**
     * An empty value means "use DbState.getSchemaPrefix()"; setSchemaName stores any non-empty
     * name with a trailing dot, because the SQL builders concatenate it directly in front of the
     * quoted table name.
     */
    private static String schemaName = "";
    
    /**
     * Not serialized, so it is null after deserialization; setData rebuilds it in that case
     * instead of calling setKey on it.
     */
    private transient DataHelper dataHelper;

    /**
     * Holds the three key columns; the constructor replaces a null argument with a new PersonKey
     * and setData rejects null, so key getters can dereference it without a null check.
     */
    private PersonKey dataId;
    /**
     * Value columns, where null stands for SQL NULL; add and updateAll reject null for display and
     * querystring1 but bind null for querystring2 to querystring4.
     */
    private String display = null;
    private String querystring1 = null;
    private String querystring2 = null;
    private String querystring3 = null;
    private String querystring4 = null;

    // change flags for display, querystring1 .. querystring4
    boolean changedFields[] = {
       false,
       false,
       false,
       false, 
       false};

    /**
     * Table name, key columns and value columns; the value columns are listed in the same order as
     * the changedFields indices (display = 0 … querystring4 = 4), which is also the order in which
     * update() and updateFrom bind the changed values into the SQL built from this definition.
     */
    static TableDefinition tableDefinition = new TableDefinition(
        "tquery",
        new String[] {    
            "queryname", 
            "name", 
            "firstname"},                
        new String[] { 
            "display", 
            "querystring1", 
            "querystring2", 
            "querystring3", 
            "querystring4"},
        new String[] {     
            "queryname", 
            "name", 
            "firstname"},
        null);            
  
    /**
     * Starts with an empty key and no local connection, so getConnection resolves to the stored
     * default or the current connection.
     */
    public PersonData() 
    {
        this((PersonKey)null, (DbConnection)null);
    }
        
    public PersonData(DbConnection connection) 
    {
        this((PersonKey)null, connection);
    }
        
    public PersonData(PersonKey data) 
    {
        this(data, (DbConnection)null);
    }

    /**
     * A null key is replaced by a fresh PersonKey, and the DataHelper is bound to that same key
     * object, so setData has to rebind it whenever the key is swapped.
     */
    public PersonData(PersonKey data, DbConnection connection) 
    {
        super(connection);

        if (data == null) 
           this.dataId = new PersonKey();
        else
           this.dataId = data;

        dataHelper = new DataHelper(dataId, this);        
    }
    
    /**
     * Runs the operation named by its signature string.
     */
    public void dispatch(String method, Object[] params) throws Exception 
    {
      // The strings are the exact signatures that the data methods pass to dispatchCall in server
      // mode; an unrecognised string does nothing, and "update(dataId)" expects params[0] to be a
      // PersonKey.
      if (method.equals("retrieve()")){ retrieve(); }
      else if (method.equals("add()")) { add(); }
      else if (method.equals("delete()")) { delete(); }
      else if (method.equals("updateAll()")) { updateAll(); }
      else if (method.equals("update(dataId)")) { updateFrom((PersonKey)params[0]); }
      else if (method.equals("update()")) { update(); }
    }

    /**
     * Gives derived data classes access to the event sink.
     */
    protected EventSink getEventSink() {
        return eventSink;
    }

    /**
     * Unlike getConnection, ignores the instance's local connection and looks only at the static
     * default, falling back to DbConnection.getCurrent() when none is stored.
     */
    protected static DbConnection getDefaultConnection() {
        if (defaultConnection != null)
           return defaultConnection;
        else
           return DbConnection.getCurrent();
    }

    protected void setBusy(boolean busy) {
       super.setBusy(busy);
    }

    /**
     * Package-level setter used by retrieve: it sets neither changedFields nor the modified flag,
     * and it records the old and new values in eventLog only while eventsEnabled is true.
     */
    void setDisplay(String display)
    {
        if (eventsEnabled) {
            String originalValue = this.display;
            this.display = display;
            eventLog.recordChange("display", originalValue, display);
        } else {
            this.display = display;
        }
    }

    /**
     * These write the key parts through the plain PersonKey setters, whereas the public
     * setFirstname, setName and setQueryname go through the *Changed variants of the key.
     */
    void applyFirstname(String firstname) {
        dataId.setFirstName(firstname);
    }
    void applyName(String name) {
        dataId.setName(name);
    }
    void applyQueryname(String queryname) {
        dataId.setQueryName(queryname);
    }


    /**
     * Same pattern as setDisplay: retrieve loads the value without marking the column changed, so
     * loading a row never makes update() write it back.
     */
    void setQuerystring1(String querystring1)
    {
        if (eventsEnabled) {
            String originalValue = this.querystring1;
            this.querystring1 = querystring1;
            eventLog.recordChange("querystring1", originalValue, querystring1);
        } else {
            this.querystring1 = querystring1;
        }
    }

    void setQuerystring2(String querystring2)
    {
        if (eventsEnabled) {
            String originalValue = this.querystring2;
            this.querystring2 = querystring2;
            eventLog.recordChange("querystring2", originalValue, querystring2);
        } else {
            this.querystring2 = querystring2;
        }
    }

    void setQuerystring3(String querystring3)
    {
        if (eventsEnabled) {
            String originalValue = this.querystring3;
            this.querystring3 = querystring3;
            eventLog.recordChange("querystring3", originalValue, querystring3);
        } else {
            this.querystring3 = querystring3;
        }
    }

    void setQuerystring4(String querystring4)
    {
        if (eventsEnabled) {
            String originalValue = this.querystring4;
            this.querystring4 = querystring4;
            eventLog.recordChange("querystring4", originalValue, querystring4);
        } else {
            this.querystring4 = querystring4;
        }
    }



    public void add(  ) throws DataException
    {
        // In server mode on a non-local record the insert is forwarded by its signature string and
        // this method returns without touching the database or the modified state.
        if (!isLocal() && isServerMode()) { dispatchCall("add()", new Object[]{});  return; }

        try 
        {    
            // Checked before preparing, so a missing connection fails with NO_CONNECT_EXIST rather
            // than with a NullPointerException.
            if(getConnection() == null)
               throw new DataException("NO_CONNECT_EXIST");
    
            // The schema prefix is concatenated with no separator, so it must be empty or end in a
            // dot, which setSchemaName ensures; the column order here matches the parameter
            // indices 1 to 8 below and the order returned by getValues.
            statement=getConnection().getJdbcConnection().prepareStatement(
                "INSERT INTO " +
                getSchemaName() +
                "\"tquery\" (" +
                "                   \"queryname\"," +
                "                   \"name\"," +
                "                   \"firstname\"," +
                "                   \"display\"," +
                "                   \"querystring1\"," +
                "                   \"querystring2\"," +
                "                   \"querystring3\"," +
                "                   \"querystring4\" )" +
                "           VALUES (?," +
                "                   ?," +
                "                   ?," +
                "                   ?," +
                "                   ?," +
                "                   ?," +
                "                   ?," +
                "                   ?) ");
            
            // The checks run in column order and stop at the first failure: key columns are
            // limited to 255, 40 and 30 characters, display to 1 and querystring1 to 255; for
            // example, a 41-character name throws INVALID_LENGTH "name" before anything is
            // executed.
            if(getQueryname() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
    
            if(getQueryname().length() > 255)
	            throw new DataException("INVALID_LENGTH", "queryname");
            
            statement.setObject(1, getQueryname(), Types.VARCHAR);
    
            if(getName() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "name");
    
            if(getName().length() > 40)
	            throw new DataException("INVALID_LENGTH", "name");
            
            statement.setObject(2, getName(), Types.VARCHAR);
    
            if(getFirstname() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
    
            if(getFirstname().length() > 30)
	            throw new DataException("INVALID_LENGTH", "firstname");
            
            statement.setObject(3, getFirstname(), Types.VARCHAR);
    
            if(getDisplay() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "display");
    
            if(getDisplay().length() > 1)
	            throw new DataException("INVALID_LENGTH", "display");
            
            // display is bound as CHAR with a maximum of one character, unlike the VARCHAR
            // columns.
            statement.setObject(4, getDisplay(), Types.CHAR);
    
            if(getQuerystring1() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
    
            if(getQuerystring1().length() > 255)
	            throw new DataException("INVALID_LENGTH", "querystring1");
            
            statement.setObject(5, getQuerystring1(), Types.VARCHAR);
    
    
            // querystring2 to querystring4 are the only nullable columns, so a null value is bound
            // as SQL NULL of type VARCHAR instead of being rejected.
            if(getQuerystring2() == null)
	            statement.setNull(6, Types.VARCHAR);
            else
            {
                if(getQuerystring2().length() > 255)
	                throw new DataException("INVALID_LENGTH", "querystring2");
                
                statement.setObject(6, getQuerystring2(), Types.VARCHAR);
            }
    
    
            if(getQuerystring3() == null)
	            statement.setNull(7, Types.VARCHAR);
            else
            {
                if(getQuerystring3().length() > 255)
	                throw new DataException("INVALID_LENGTH", "querystring3");
                
                statement.setObject(7, getQuerystring3(), Types.VARCHAR);
            }
    
    
            if(getQuerystring4() == null)
	            statement.setNull(8, Types.VARCHAR);
            else
            {
                if(getQuerystring4().length() > 255)
	                throw new DataException("INVALID_LENGTH", "querystring4");
                
                statement.setObject(8, getQuerystring4(), Types.VARCHAR);
            }
    
    
            // Exactly one inserted row counts as success; zero or several rows become
            // METHOD_AFFCTD_NOROWS or METHOD_AFFCTD_MULTROWS.
            int rows = statement.executeUpdate();
            if(rows == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if(rows > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
            
        }
        catch (SQLException e)
        {
            // JDBC failures are wrapped in a DataException that names the method and keeps the
            // cause.
            throw new DataException("ERROR_IN_METHOD","add() ",e);
        }
        finally
        {
           // Runs on success and on failure alike: close errors are ignored, the shared statement
           // field is reset and the busy flag is cleared, so a failed add leaves the record
           // usable.
           try
           {
               if (statement != null)
                   statement.close();
           } catch (SQLException eclose) {
           }
           statement = null;
           setBusy(false);
        }

        // Reached only when no exception escaped, so a failed insert keeps the change flags and
        // fires no event.
        setModified(false);
        eventSink.fireChange("add()", null);    
    }


    /**
     * Description:  make a copy of this object
     *
     * @return Object
     */
    public Object clone()
    {
        // The key is cloned and the local connection reference is passed on; the new object gets
        // its own DataHelper and fresh, all-false changedFields, so edit flags and the modified
        // state are not carried over.
        PersonData newObj = new PersonData(
        (PersonKey)dataId.clone(), getLocalConnection());

        newObj.display = display;
        newObj.querystring1 = querystring1;
        newObj.querystring2 = querystring2;
        newObj.querystring3 = querystring3;
        newObj.querystring4 = querystring4;
        return newObj;
    }

    public void delete(  ) throws DataException
    {
        // Forwarded in server mode just like add; otherwise the row is deleted by matching all
        // three key columns.
        if (!this.isLocal() && this.isServerMode()) { dispatchCall("delete()", new Object[]{});  return; }

        try 
        {    
            if(getConnection() == null)
               throw new DataException("NO_CONNECT_EXIST");
    
            statement=getConnection().getJdbcConnection().prepareStatement(
                "DELETE FROM " +
                getSchemaName() +
                "\"tquery\" WHERE " +
                "             \"queryname\" = ? AND " +
                "             \"name\" = ? AND " +
                "             \"firstname\" = ? ");
            
            // The key goes through the same null and length checks as in add, so an incomplete key
            // fails before the statement is executed.
            if(getQueryname() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
    
            if(getQueryname().length() > 255)
	            throw new DataException("INVALID_LENGTH", "queryname");
            
            statement.setObject(1, getQueryname(), Types.VARCHAR);
    
    
            if(getName() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "name");
    
            if(getName().length() > 40)
	            throw new DataException("INVALID_LENGTH", "name");
            
            statement.setObject(2, getName(), Types.VARCHAR);
    
    
            if(getFirstname() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
    
            if(getFirstname().length() > 30)
	            throw new DataException("INVALID_LENGTH", "firstname");
            
            statement.setObject(3, getFirstname(), Types.VARCHAR);
    
    
            // Anything other than exactly one deleted row is reported as an error, for example
            // when the key matches no row.
            int rows = statement.executeUpdate();
            if(rows == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if(rows > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            
            statement.close();
        }
        catch (SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD","delete() ",e);
        }
        finally
        {
           try
           {
               if (statement != null)
                   statement.close();
           } catch (SQLException eclose) {
           }
           statement = null;
           setBusy(false);
        }

        // After a successful delete the local values are kept, but the flags are cleared and a
        // change event is fired.
        this.setModified(false);
        eventSink.fireChange("delete()", null);    
    }

    public boolean equals(Object other)
    {
        boolean testResult = false;

        // Any object that is not a PersonData, null included, is unequal.
        if (!(other instanceof PersonData))
            return testResult;

        PersonData otherObj = (PersonData)other;

        // Keys are compared with PersonKey.equals; the value fields follow, each tested by
        // reference first so that two nulls or the same String match without calling equals.
        if (!dataId.equals(otherObj.dataId)) return testResult;
        // A null on only one side is unequal, for example display null against "Y"; when both are
        // non-null the Strings are compared with equals.
        if (display != otherObj.display) 
        { 
            if ((display == null) || (otherObj.display == null)) 
              return testResult;  
            else  if (!display.equals(otherObj.display)) 
              return testResult; 
        } 
        if (querystring1 != otherObj.querystring1) 
        { 
            if ((querystring1 == null) || (otherObj.querystring1 == null)) 
              return testResult;  
            else  if (!querystring1.equals(otherObj.querystring1)) 
              return testResult; 
        } 
        if (querystring2 != otherObj.querystring2) 
        { 
            if ((querystring2 == null) || (otherObj.querystring2 == null)) 
              return testResult;  
            else  if (!querystring2.equals(otherObj.querystring2)) 
              return testResult; 
        } 
        if (querystring3 != otherObj.querystring3) 
        { 
            if ((querystring3 == null) || (otherObj.querystring3 == null)) 
              return testResult;  
            else  if (!querystring3.equals(otherObj.querystring3)) 
              return testResult; 
        } 
        if (querystring4 != otherObj.querystring4) 
        { 
            if ((querystring4 == null) || (otherObj.querystring4 == null)) 
              return testResult;  
            else  if (!querystring4.equals(otherObj.querystring4)) 
              return testResult; 
        } 
        // Reached only when the key and all five value fields matched.
        testResult = true;
        return testResult;
    }

    public Object[] getValues()
    {
        // The order is key columns first and then value columns, matching the INSERT column list
        // and joinFields.
        return new Object[] {
            getQueryname(),
            getName(),
            getFirstname(),
            getDisplay(),
            getQuerystring1(),
            getQuerystring2(),
            getQuerystring3(),
            getQuerystring4()
        };
    }

    public String[] getStringValues()
    {
        // Same order as getValues; because every field is a String, no conversion is needed.
        return new String[] {
            getQueryname(),
            getName(),
            getFirstname(),
            getDisplay(),
            getQuerystring1(),
            getQuerystring2(),
            getQuerystring3(),
            getQuerystring4()
        };
    }



         public DbConnection getConnection()
         {
    // The resolution order is the local connection, then the static stored default, then
    // DbConnection.getCurrent(); for example, with no local connection and none stored, the
    // current connection is used.
    if (getLocalConnection() != null)
    return getLocalConnection();
      else if (getStoredConnection() != null)
    return getStoredConnection();
      else
    return DbConnection.getCurrent();
         }


              public PersonKey getData()
              {
                 // Returns the live key object, not a copy, so edits made through it change this
                 // record's key.
                 return this.dataId;
              }

        public static DbConnection getStoredConnection()
        {
          return defaultConnection;
        }


              public String getDisplay()
              {
                  return display;
              }


              public String getFirstname()
              {
                  return dataId.getFirstName();
              }


              public String getName()
              {
                  return dataId.getName();
              }


              public DataObject getDataObject()
              {
                 return this.dataId;
              }

        public static String getSchemaName()
        {
          // A non-empty name set through setSchemaName takes precedence; otherwise the
          // application-wide prefix from DbState is used.
          if (!schemaName.equals("")) return schemaName;
          return DbState.getSchemaPrefix(); 
        }


              public String getQueryname()
              {
                  return dataId.getQueryName();
              }


              public String getQuerystring1()
              {
                  return querystring1;
              }


              public String getQuerystring2()
              {
                  return querystring2;
              }


              public String getQuerystring3()
              {
                  return querystring3;
              }


              public String getQuerystring4()
              {
                  return querystring4;
              }


              /**
               * The capability methods below return fixed answers: editable, insertable, deletable
               * and updatable are true; multi-row, cacheable, locked, auto-load, countable and
               * shared are false.
               */
              public  boolean isEditable()
              {
                  return true;
              }


              public  boolean isMultiRow()
              {
                  return false;
              }


              public  boolean isCacheable()
              {
                  return false;
              }


              public boolean isChanged()
              {
                  // A change counts either from the base record's flag or from an edited key part,
                  // which is also what makes update() mark every value column as changed.
                  return super.isChanged() || dataId.isChanged();
              }


              public boolean isLocked()
              {
                  return false;
              }


              public  boolean isAutoLoad()
              {
                  return false;
              }


              public  boolean isCountable()
              {
                  return false;
              }


              public  boolean isInsertable()
              {
                  return true;
              }


              public boolean isDeletable()
              {
                  return true;
              }


              public boolean isUpdatable()
              {
                  return true;
              }


              public  boolean isSharedData()
              {
                  return false;
              }



    public void retrieve(  ) throws DataException
    {
        // Forwarded in server mode; otherwise the five value columns are selected by the three key
        // columns.
        if (!isLocal() && isServerMode()) { dispatchCall("retrieve()", new Object[]{});  return; }

        try 
        {    
            if(getConnection() == null)
               throw new DataException("NO_CONNECT_EXIST");
    
            statement=getConnection().getJdbcConnection().prepareStatement(
    
                "SELECT " +
                "             \"display\"," +
                "             \"querystring1\"," +
                "             \"querystring2\"," +
                "             \"querystring3\"," +
                "             \"querystring4\"" +
                "         FROM " +
                getSchemaName() +
                "\"tquery\" WHERE " +
                "             \"queryname\" = ? AND " +
                "             \"name\" = ? AND " +
                "             \"firstname\" = ? ");                                                     
    
            // The key is validated exactly as in add, so a record built with an empty PersonKey
            // fails here with COLUMN_NOT_NULLABLE unless the key getters return non-null values.
            if(getQueryname() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
    
            if(getQueryname().length() > 255)
	            throw new DataException("INVALID_LENGTH", "queryname");
            
            statement.setObject(1, getQueryname(), Types.VARCHAR);
    
            if(getName() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "name");
    
            if(getName().length() > 40)
	            throw new DataException("INVALID_LENGTH", "name");
            
            statement.setObject(2, getName(), Types.VARCHAR);
    
            if(getFirstname() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
    
            if(getFirstname().length() > 30)
	            throw new DataException("INVALID_LENGTH", "firstname");
            
            statement.setObject(3, getFirstname(), Types.VARCHAR);
    
            // Only the first row is read; when no row exists the statement is closed and
            // METHOD_NO_RESULTS is thrown, leaving the current values untouched.
            ResultSet rs = statement.executeQuery();
            if (rs.next() == false)
            {
               statement.close();
               throw new DataException("METHOD_NO_RESULTS");
            }
            // Loaded through the package setters so that changedFields stay unset; with events
            // enabled each loaded value is also recorded in eventLog.
            setDisplay(rs.getString(1));
            if (rs.wasNull())
            {
               setDisplay(null);
            }
            setQuerystring1(rs.getString(2));
            if (rs.wasNull())
            {
               setQuerystring1(null);
            }
            setQuerystring2(rs.getString(3));
            if (rs.wasNull())
            {
               setQuerystring2(null);
            }
            setQuerystring3(rs.getString(4));
            if (rs.wasNull())
            {
               setQuerystring3(null);
            }
            setQuerystring4(rs.getString(5));
            if (rs.wasNull())
            {
               setQuerystring4(null);
            }
            
            rs.close();
            statement.close();
        }
        catch (SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD","retrieve() ",e);
        }
        finally
        {
           try
           {
               if (statement != null)
                   statement.close();
           } catch (SQLException eclose) {
           }
           statement = null;
           this.setBusy(false);
        }

        // Clears the value flags and the key's modified state, so a retrieve followed by update()
        // with no edits in between reaches NO_CHANGES_MADE, provided the base record's change
        // state follows setModified.
        setModified(false);
        eventSink.fireRetrieve("retrieve()", null);    
    }



    /**
     * Used when a key part has changed, so that update() and updateFrom write all five value
     * columns and not only the edited ones.
     */
    void markAllChanged()
    {
        for (int i=0; i < changedFields.length; i++)
             changedFields[i] = true;
    }


    public void setData(PersonKey val) throws DataException
    {
        // A null key is rejected before any state changes, which keeps dataId non-null.
        if (val == null)
           throw new DataException("CANT_SET_DATAID_NULL");

        PersonKey oldKey = this.dataId;
        this.dataId = val;
        // The helper is null after deserialization because the field is transient, so it is
        // recreated instead of being rebound.
        if (dataHelper == null)
            dataHelper = new DataHelper(this.dataId, this);
        else
            dataHelper.setKey(this.dataId);

        // The new key counts as a modification: every entry of the key's changed array is set, so
        // dataId.isChanged() should make the next update() mark every value column.
        setModified(true);
        for (int i=0; i < dataId.changed.length; i++)
            dataId.changed[i] = true;

        // Change notifications go out for the whole key and then for each part with its old and
        // new value; oldKey is never null because dataId never is.
        fieldChanged( "dataId", oldKey, val);
        fieldChanged( "queryname", oldKey.getQueryName(), val.getQueryName());
        fieldChanged( "name", oldKey.getName(), val.getName());
        fieldChanged( "firstname", oldKey.getFirstName(), val.getFirstName());

    } 


    /**
     * Static, so it affects every instance that has no local connection of its own.
     */
    public static void setDefaultConnection( DbConnection connection)
    {
      defaultConnection = connection;
    }

        /**
         * The public edit path: it sets flag 0, marks the record modified and always records the
         * change, whereas setDisplay records only when events are enabled and sets no flag.
         */
        public void changeDisplay(String val)
        {
            String originalValue = this.display;
            changedFields[0] = true;
            this.display = val;
            setModified(true);
            eventLog.recordChange("display", originalValue, val);
        }


        /**
         * Goes through the key's setQueryNameChanged so that the key reports the change; update()
         * then marks all value columns as changed.
         */
        public void setQueryname(String newQueryName)
        {
            dataId.setQueryNameChanged(newQueryName);
        }



    public void setModified(boolean val) 
    {

      // Only a reset clears the key's modified state and every value flag; setModified(true)
      // leaves the flags as they are and only forwards to the base class.
      if (!val) 
      {
         dataId.setModified(false);
         for (int i=0; i < changedFields.length; i++)
             changedFields[i] = false;
      }
  
      super.setModified(val);  
    }



        public void setFirstname(String newFirstName)
        {
            dataId.setFirstNameChanged(newFirstName);
        }



    /**
     * The cast requires a PersonKey; any other DataObject fails with ClassCastException before
     * setData is reached.
     */
    public void setDataObject(DataObject obj) throws DataException
    {
        setData((PersonKey)obj);
    }

    public static void setSchemaName(String newSchema)
    {
        // null and "" both leave the field empty, so getSchemaName falls back to DbState; "app"
        // becomes "app." and "app." is kept as it is.
        if (newSchema == null)
           schemaName = "";
        else if (newSchema.equals(""))
           schemaName = newSchema;
        else if (!newSchema.endsWith("."))
           schemaName = newSchema + ".";
        else
           schemaName = newSchema;
    }

        public void setName(String newName)
        {
            dataId.setNameChanged(newName);
        }


        /**
         * Index 1 of changedFields belongs to querystring1; as with changeDisplay, the record is
         * marked modified and the change is logged unconditionally.
         */
        public void changeQuerystring1(String val)
        {
            String originalValue = this.querystring1;
            changedFields[1] = true;
            this.querystring1 = val;
            setModified(true);
            eventLog.recordChange("querystring1", originalValue, val);
        }


        /**
         * Index 2 of changedFields belongs to querystring2.
         */
        public void changeQuerystring2(String val)
        {
            String originalValue = this.querystring2;
            changedFields[2] = true;
            this.querystring2 = val;
            setModified(true);
            eventLog.recordChange("querystring2", originalValue, val);
        }


        /**
         * Index 3 of changedFields belongs to querystring3.
         */
        public void changeQuerystring3(String val)
        {
            String originalValue = this.querystring3;
            changedFields[3] = true;
            this.querystring3 = val;
            setModified(true);
            eventLog.recordChange("querystring3", originalValue, val);
        }


        /**
         * Index 4 of changedFields belongs to querystring4.
         */
        public void changeQuerystring4(String val)
        {
            String originalValue = this.querystring4;
            changedFields[4] = true;
            this.querystring4 = val;
            setModified(true);
            eventLog.recordChange("querystring4", originalValue, val);
        }


    public String toString()
    {
        // Joins with "." in the getValues order; null fields appear as the text "null", for
        // example "q.Smith.Ann.Y.x.null.null.null".
        return joinFields(".");    
    }

    public String joinFields(String joinString)
    {
        // String concatenation turns null into "null", so the result cannot tell a null field from
        // the literal text "null".
        return getQueryname() +
           joinString +
           getName() +
           joinString +
           getFirstname() +
           joinString +
           getDisplay() +
           joinString +
           getQuerystring1() +
           joinString +
           getQuerystring2() +
           joinString +
           getQuerystring3() +
           joinString +
           getQuerystring4();
    }



    public void update(  ) throws DataException
    {
        // Forwarded in server mode with a null parameter array, whereas the other methods pass an
        // empty array.
        if (!this.isLocal() && this.isServerMode()) { dispatchCall("update()", null);  return; }

        try
        {     
            if(getConnection() == null)
	            throw new DataException("NO_CONNECT_EXIST");
    
            // An update without changes to the base record or the key fails with NO_CHANGES_MADE
            // instead of running an empty UPDATE.
            if(!isChanged())
                throw new DataException("NO_CHANGES_MADE");

            // A changed key forces every value column into the SET list.
            if (dataId.isChanged())
               markAllChanged();

            // The SQL comes from tableDefinition and lists only the columns whose flag is set,
            // which is why the binding below skips the unflagged ones.
            statement=getConnection().getJdbcConnection().prepareStatement(
                tableDefinition.buildUpdate(getSchemaName(), changedFields));                

            // Parameters are numbered consecutively over the flagged values and then the three key
            // columns; for example, with only display and querystring2 flagged, display is 1,
            // querystring2 is 2, queryname 3, name 4 and firstname 5.
            int pos = 1;    
    
            if(changedFields[0])
            {
                if(getDisplay() == null)
	                throw new DataException("COLUMN_NOT_NULLABLE", "display");
    
                if(getDisplay().length() > 1)
	                throw new DataException("INVALID_LENGTH", "display");
                
                statement.setObject(pos++, getDisplay(), Types.CHAR);
            }
    
    
            if(changedFields[1])
            {
                if(getQuerystring1() == null)
	                throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
    
                if(getQuerystring1().length() > 255)
	                throw new DataException("INVALID_LENGTH", "querystring1");
                
                statement.setObject(pos++, getQuerystring1(), Types.VARCHAR);
            }
    
    
            if(changedFields[2])            
            {
                if(getQuerystring2() == null)
	                statement.setNull(pos++, Types.VARCHAR);
                else
                {       
                    if(getQuerystring2().length() > 255)
	                    throw new DataException("INVALID_LENGTH", "querystring2");
                    
                    statement.setObject(pos++, getQuerystring2(), Types.VARCHAR);
                }
            }
    
    
            if(changedFields[3])            
            {
                if(getQuerystring3() == null)
	                statement.setNull(pos++, Types.VARCHAR);
                else
                {
                    if(getQuerystring3().length() > 255)
	                    throw new DataException("INVALID_LENGTH", "querystring3");
                    
                    statement.setObject(pos++, getQuerystring3(), Types.VARCHAR);
                }
            }
    
    
            if(changedFields[4])            
            {
                if(getQuerystring4() == null)
	                statement.setNull(pos++, Types.VARCHAR);
                else
                {
                    if(getQuerystring4().length() > 255)
	                    throw new DataException("INVALID_LENGTH", "querystring4");
                    
                    statement.setObject(pos++, getQuerystring4(), Types.VARCHAR);
                }
            }
    

            // The key is bound last for the WHERE clause and validated with the same limits as in
            // add.
            if(getQueryname() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
    
            if(getQueryname().length() > 255)
	            throw new DataException("INVALID_LENGTH", "queryname");
            
            statement.setObject(pos++, getQueryname(), Types.VARCHAR);
    
            if(getName() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "name");
    
            if(getName().length() > 40)
	            throw new DataException("INVALID_LENGTH", "name");
            
            statement.setObject(pos++, getName(), Types.VARCHAR);
    
            if(getFirstname() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
    
            if(getFirstname().length() > 30)
	            throw new DataException("INVALID_LENGTH", "firstname");
            
            statement.setObject(pos++, getFirstname(), Types.VARCHAR);
    
            // Exactly one updated row is required; unlike add, the statement is left for the
            // finally block to close.
            int rows = statement.executeUpdate();
            if(rows == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            else if(rows > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
        catch (SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD","update() ",e);
        }
        finally        
        {
           
           // Unlike add, delete and updateAll, a failure while closing is not ignored but rethrown
           // as a DataException for update().
           try
           { 
               if (statement != null)
                   statement.close();
           } catch (SQLException eclose) {
                throw new DataException("ERROR_IN_METHOD","update() ",eclose); 
           }    
           statement = null;
           setBusy(false);

        }
        // The flags are cleared and the event is fired only after a successful update.
        setModified(false);
        eventSink.fireChange("update()", null);    
    }


    public void updateFrom(PersonKey newId) throws DataException
    {
        // In server mode the new key travels as params[0], which dispatch casts back to PersonKey.
        if (!this.isLocal() && this.isServerMode()) { dispatchCall("update(dataId)",  new Object[]{ newId });  return; }

        try 
        {
            if(getConnection() == null)
	            throw new DataException("NO_CONNECT_EXIST");

            // A null target key is rejected after the connection check and before anything is
            // prepared.
            if (newId == null)
              throw new DataException("CANT_SET_DATAID_NULL");

            if (dataId.isChanged())
               markAllChanged();

            // The statement built by buildUpdateByKey takes the new key values first, then the
            // flagged value columns and then the current key, which matches the binding order
            // below.
            statement=getConnection().getJdbcConnection().prepareStatement(
                tableDefinition.buildUpdateByKey(getSchemaName(), changedFields));                
            // For example, with only querystring1 flagged: new queryname 1, new name 2, new
            // firstname 3, querystring1 4, then current queryname 5, name 6 and firstname 7.
            int pos = 1;

            // The new key is held to the same null and length limits as the current key.
            if(newId.getQueryName() == null)
 	            throw new DataException("COLUMN_NOT_NULLABLE", "queryname");

            if(newId.getQueryName().length() > 255)
 	            throw new DataException("INVALID_LENGTH", "queryname");
            
           statement.setObject(pos++, newId.getQueryName(), Types.VARCHAR);            

            if(newId.getName() == null)
 	            throw new DataException("COLUMN_NOT_NULLABLE", "name");

            if(newId.getName().length() > 40)
 	            throw new DataException("INVALID_LENGTH", "name");
            
           statement.setObject(pos++, newId.getName(), Types.VARCHAR);            

            if(newId.getFirstName() == null)
 	            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");

            if(newId.getFirstName().length() > 30)
 	            throw new DataException("INVALID_LENGTH", "firstname");
            
           statement.setObject(pos++, newId.getFirstName(), Types.VARCHAR);            
            if(changedFields[0])
            {
                if(getDisplay() == null)
	                throw new DataException("COLUMN_NOT_NULLABLE", "display");
    
                if(getDisplay().length() > 1)
	                throw new DataException("INVALID_LENGTH", "display");
                
                statement.setObject(pos++, getDisplay(), Types.CHAR);
            }
    
    
            if(changedFields[1])
            {
                if(getQuerystring1() == null)
	                throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
    
                if(getQuerystring1().length() > 255)
	                throw new DataException("INVALID_LENGTH", "querystring1");
                
                statement.setObject(pos++, getQuerystring1(), Types.VARCHAR);
            }
    
    
            if(changedFields[2])            
            {
                if(getQuerystring2() == null)
	                statement.setNull(pos++, Types.VARCHAR);
                else
                {       
                    if(getQuerystring2().length() > 255)
	                    throw new DataException("INVALID_LENGTH", "querystring2");
                    
                    statement.setObject(pos++, getQuerystring2(), Types.VARCHAR);
                }
            }
    
    
            if(changedFields[3])            
            {
                if(getQuerystring3() == null)
	                statement.setNull(pos++, Types.VARCHAR);
                else
                {
                    if(getQuerystring3().length() > 255)
	                    throw new DataException("INVALID_LENGTH", "querystring3");
                    
                    statement.setObject(pos++, getQuerystring3(), Types.VARCHAR);
                }
            }
    
    
            if(changedFields[4])            
            {
                if(getQuerystring4() == null)
	                statement.setNull(pos++, Types.VARCHAR);
                else
                {
                    if(getQuerystring4().length() > 255)
	                    throw new DataException("INVALID_LENGTH", "querystring4");
                    
                    statement.setObject(pos++, getQuerystring4(), Types.VARCHAR);
                }
            }
    

            // The current key identifies the row to change; it is still the old key because
            // setData runs only after execution.
            if(getQueryname() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
    
            if(getQueryname().length() > 255)
	            throw new DataException("INVALID_LENGTH", "queryname");
            
            statement.setObject(pos++, getQueryname(), Types.VARCHAR);
    
            if(getName() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "name");
    
            if(getName().length() > 40)
	            throw new DataException("INVALID_LENGTH", "name");
            
            statement.setObject(pos++, getName(), Types.VARCHAR);
    
            if(getFirstname() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
    
            if(getFirstname().length() > 30)
	            throw new DataException("INVALID_LENGTH", "firstname");
            
            statement.setObject(pos++, getFirstname(), Types.VARCHAR);
    
            // The row count is checked before the key is swapped, so a failed update leaves this
            // object on its old key.
            int rows = statement.executeUpdate();
            if(rows == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            else if(rows > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");

            // Adopts the new key after a successful update; this marks the record modified and
            // fires key change notifications, which the setModified(false) after the finally then
            // clears.
            setData(newId);        
        }
        catch (SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD","update(dataId) ",e);
        }
        finally        
        {        
            try
            { 
                if (statement != null)
                    statement.close();
            } catch (SQLException eclose) {
               throw new DataException("ERROR_IN_METHOD","update(dataId) ",eclose); 
            }            
            statement = null;        
            setBusy(false);
        }

        setModified(false);
        
        eventSink.fireChange("update(dataId)", null);    
    }


    public void updateAll(  ) throws DataException
    {
        // Forwarded in server mode; otherwise all five value columns are written whatever the
        // change flags say, and there is no NO_CHANGES_MADE check.
        if (!this.isLocal() && this.isServerMode()) { dispatchCall("updateAll()", new Object[]{});  return; }

        try
        {
            if(getConnection() == null)
               throw new DataException("NO_CONNECT_EXIST");
    
            statement=getConnection().getJdbcConnection().prepareStatement(
                "UPDATE " +
                getSchemaName() +
                "\"tquery\" SET " +
                "                   \"display\" = ?, " +
                "                   \"querystring1\" = ?, " +
                "                   \"querystring2\" = ?, " +
                "                   \"querystring3\" = ?, " +
                "                   \"querystring4\" = ?" +
                "         WHERE " +
                "             \"queryname\" = ? AND " +
                "             \"name\" = ? AND " +
                "             \"firstname\" = ? ");
            
            // The value columns go into parameters 1 to 5 with the same rules as add: display and
            // querystring1 are required, and the rest may be NULL.
            if(getDisplay() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "display");
    
            if(getDisplay().length() > 1)
	            throw new DataException("INVALID_LENGTH", "display");
            
            statement.setObject(1, getDisplay(), Types.CHAR);
    
    
            if(getQuerystring1() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "querystring1");
    
            if(getQuerystring1().length() > 255)
	            throw new DataException("INVALID_LENGTH", "querystring1");
            
            statement.setObject(2, getQuerystring1(), Types.VARCHAR);
    
    
            if(getQuerystring2() == null)
	            statement.setNull(3, Types.VARCHAR);
            else
            {
                if(getQuerystring2().length() > 255)
	                throw new DataException("INVALID_LENGTH", "querystring2");
                
                statement.setObject(3, getQuerystring2(), Types.VARCHAR);
            }
    
    
            if(getQuerystring3() == null)
	            statement.setNull(4, Types.VARCHAR);
            else
            {
                if(getQuerystring3().length() > 255)
	                throw new DataException("INVALID_LENGTH", "querystring3");
                
                statement.setObject(4, getQuerystring3(), Types.VARCHAR);
            }
    
    
            if(getQuerystring4() == null)
	            statement.setNull(5, Types.VARCHAR);
            else
            {
                if(getQuerystring4().length() > 255)
	                throw new DataException("INVALID_LENGTH", "querystring4");
                
                statement.setObject(5, getQuerystring4(), Types.VARCHAR);
            }
    

            // The key fills parameters 6 to 8 of the WHERE clause.
            if(getQueryname() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "queryname");
    
            if(getQueryname().length() > 255)
	            throw new DataException("INVALID_LENGTH", "queryname");
            
            statement.setObject(6, getQueryname(), Types.VARCHAR);
    
            if(getName() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "name");
    
            if(getName().length() > 40)
	            throw new DataException("INVALID_LENGTH", "name");
            
            statement.setObject(7, getName(), Types.VARCHAR);
    
            if(getFirstname() == null)
	            throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
    
            if(getFirstname().length() > 30)
	            throw new DataException("INVALID_LENGTH", "firstname");
            
            statement.setObject(8, getFirstname(), Types.VARCHAR);
    
            // Exactly one updated row is required, and the statement is closed before either
            // failure is thrown.
            int rows = statement.executeUpdate();
            if(rows == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if(rows > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        }
        catch (SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD","updateAll() ",e);
        }
        finally
        {
           // Close errors are ignored here, as in add and delete, and the busy flag is cleared on
           // every path.
           try
           {
               if (statement != null)
                   statement.close();
           } catch (SQLException eclose) {
           }
           statement = null;
           setBusy(false);
        }

        // Only after a successful write are the flags cleared and a change event fired.
        this.setModified(false);
        eventSink.fireChange("updateAll()", null);    
    }




}
