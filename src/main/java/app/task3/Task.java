/*
 * Maps one row of the TASK table to an object: the key text lives in a PrimKey held in data, and
 * six column values live in plain fields. Setters store a value, raise its slot in the changed
 * flags and mark the row modified; retrieve() loads through apply* methods that leave those flags
 * alone. Each CRUD method first delegates to invokeRemote when the object is not local but remote.
 * Otherwise it validates nulls and lengths, runs one JDBC prepared statement, requires exactly one
 * affected row, clears the modified state and fires an event. Connections resolve from the
 * instance, then a class-wide default, then DbConnection.current().
 */
package app.task3;

import app.common.DbState;

import persistence.BaseRecord;
import persistence.DataObject;
import persistence.DataHelper;
import persistence.DbConnection;
import persistence.DataException;
import persistence.EventSink;
import persistence.TableDefinition;

import java.io.Serializable;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Table management object for TASK rows.
 * TASK objects are managed in the DB (they have a table)
 *
 */

public class Task extends BaseRecord implements Cloneable, Serializable {

   // default connection shared by all instances without a local connection
   private static DbConnection _common = null;

   /**
    * Static table description: table name, key column, the six value columns, and the key column
    * again. The value columns are in the same order as the slots of the changed array: 0 ETAT, 1
    * DEBUT, 2 FIN, 3 INTITULE, 4 DESCRIPTION, 5 RESULTAT. update() and updateData() take their
    * statement text from this object together with those flags.
    */
   static TableDefinition definition = new TableDefinition("TASK",
      new String[] { "PRIMKEY" },
      new String[] { "ETAT","DEBUT","FIN","INTITULE","DESCRIPTION","RESULTAT" },
      new String[] { "PRIMKEY" }, null);
   
   // database properties
   private String state = null;
   /**
    * Bound to DEBUT. insert(), updateAll() and a flagged update() all throw COLUMN_NOT_NULLABLE
    * while this is null, so it must be set before the row is written.
    */
   private Date startDate = null;
   /**
    * Bound to FIN, with the same null rule as startDate in every write path.
    */
   private Date endDate = null;
   /**
    * Bound to INTITULE. A null value is written as SQL NULL, while a non-null value longer than
    * 255 characters is rejected with INVALID_LENGTH.
    */
   private String title = null;
   /**
    * Bound to DESCRIPTION, with the same null and 255-character rules as title.
    */
   private String description = null;
   /**
    * Bound to RESULTAT, with the same null and 255-character rules as title.
    */
   private String result = null;

   // modified columns
   boolean changed[] = { false, false, false, false, false, false };
   
   // DataObject property
   private PrimKey data = null;
   /**
    * Transient, so it is null after deserialization; setDataId checks for that and builds a new
    * helper before attaching it.
    */
   private transient DataHelper dataWatcher;
   
   // dispatches add(), retrieve(), delete and update methods
   public void invokeMethod(String name, Object[] args) throws Exception {
      // Matches the exact signature strings that the CRUD methods pass to invokeRemote. An unknown
      // name falls through and does nothing. For "update(dataId)", args[0] must be a PrimKey, or
      // the cast throws ClassCastException.
      if (name.equals("retrieve()"))
          retrieve();
      else if (name.equals("add()"))
              insert();
      else if (name.equals("delete()"))
      		delete();
      else if (name.equals("updateAll()"))
      		updateAll();
      else if (name.equals("update(dataId)"))
              updateData((PrimKey) args[0]);
      else if (name.equals("update()"))
      		update();
   }
   
   // exposes the protected event sink
   protected EventSink getDispatcher() { return eventSink; }
   
   // Constructors
   public Task() {
      // With no key and no connection, the object gets a fresh PrimKey, and getConnection() falls
      // back to the default or current connection.
      this(null, null);
   }

   /**
    * Gives the instance its own connection, which getConnection() prefers over the class-wide
    * default.
    */
   public Task (DbConnection conn)
   {
      // Delegates with a null key, so a new PrimKey is created.
      this (null, conn);
   }

   // creates the object for the given data id
   public Task (PrimKey dataId)
   {
      // Delegates with no local connection, so connection lookup falls back to the default or
      // current one.
      this (dataId, null);
   }

   // a new data id is created when none is given
   public Task (PrimKey dataId, DbConnection conn)
   {
      // Hands the connection to BaseRecord, from where getLocalConnection() reads it back.
      super(conn);
      // A null id is replaced by a new PrimKey, so data is never null after construction.
      // getPrimkey(), equals(), isModified() and setModified(false) all dereference it without a
      // check.
      if (dataId == null)
          data = new PrimKey();
      else
          data = dataId;
      // Built only after data has its final value, so the helper is tied to the key this row
      // actually uses.
      dataWatcher = new DataHelper(data, this);
   }   
    
   // Local methods and accessors
   public DbConnection getConnection() {
      // Lookup runs on every call, in this order: instance connection, class-wide default,
      // DbConnection.current(). The CRUD methods throw NO_CONNECT_EXIST only when all three give
      // null.
      if (getLocalConnection() != null) {
         return getLocalConnection();
      }
      if (getDefaultConnection() != null) {
         return getDefaultConnection();
      }
      return DbConnection.current();
   }
   
   /**
    * Static variant of the same fallback, without the instance step. It returns the class-wide
    * connection if set, else the current one.
    */
   protected static DbConnection getCommonConnection() {
      if (_common != null) {
         return _common;
      }
      return DbConnection.current();
   }
   
   /**
    * Every local CRUD path calls this with false in its finally block, whether the statement
    * succeeded or threw.
    */
   protected void setUpdating(boolean value) {
      super.setUpdating(value);
   }
   
   // mutators used when loading rows, without marking columns as changed
   
   void applyStartDate(Date value) {
      // The apply* methods are used by retrieve() to load column values. They do not touch the
      // changed flags or the modified state, so a freshly loaded row is not dirty. Only when
      // tracking is on do they pass the old and new value to changeLog, under the same lower-case
      // name the matching setter uses.
      if (tracking) {
         Date oldStartDate = this.startDate;
         this.startDate = value;
         changeLog.logChange("debut", oldStartDate, value);
      } else {
         startDate = value;
      }
   }
   
   /**
    * Logged under "description", the same key setDescription uses, so both paths share one entry
    * name.
    */
   void applyDescription(String value) {
      if (tracking) {
         String oldDescription = this.description;
         this.description = value;
         changeLog.logChange("description", oldDescription, value);
      } else {
         description = value;
      }
   }
   
   /**
    * Logged under "etat", matching setState.
    */
   void applyState(String value) {
      if (tracking) {
         String oldState = this.state;
         this.state = value;
         changeLog.logChange("etat", oldState, value);
      } else {
         state = value;
      }
   }
   
   /**
    * retrieve() calls this a second time with null when the FIN column was SQL NULL.
    */
   void applyEndDate(Date value) {
      if (tracking) {
         Date oldEndDate = this.endDate;
         this.endDate = value;
         changeLog.logChange("fin", oldEndDate, value);
      } else {
         endDate = value;
      }
   }
   
   /**
    * Logged under "intitule", matching setTitle.
    */
   void applyTitle(String value) {
      if (tracking) {
         String oldTitle = this.title;
         this.title = value;
         changeLog.logChange("intitule", oldTitle, value);
      } else {
         title = value;
      }
   }
   
   /**
    * Unlike the other apply methods, this forwards straight to the PrimKey's updatePrimKey and
    * logs nothing here.
    */
   void applyPrimkey(String value) {
      data.updatePrimKey(value);
   }
   
   /**
    * Logged under "resultat", matching setResult.
    */
   void applyResult(String value) {
      if (tracking) {
         String oldResult = this.result;
         this.result = value;
         changeLog.logChange("resultat", oldResult, value);
      } else {
         result = value;
      }
   }
   
   // CRUD functional methods
    // Adds a new TASK object to the DB
    public void insert () throws DataException 
    {
        // When the call is delegated remotely, none of the local steps below run, including
        // setModified(false) and the event.
        if ( !isLocal() && isRemote() )
        {
            // not local: invoke the remote implementation
            invokeRemote ("add()", new Object[0] );
            
        }
        else
        {
            // Kept outside the try so the finally block can close it. It stays null if preparing
            // the statement fails.
            PreparedStatement pstmt = null;
            try
            {
                if ( getConnection() != null )
                {
                
                    // Seven placeholders in column order, key first. The binds 1 to 7 below must
                    // follow this order.
                    pstmt = getConnection().getRawConnection().prepareStatement(
                    "" //$NON-NLS-1$
                    + "INSERT INTO " + getTablePrefix() + "TASK (" //$NON-NLS-1$ //$NON-NLS-2$
                    + "                   PRIMKEY," //$NON-NLS-1$
                    + "                   ETAT," //$NON-NLS-1$
                    + "                   DEBUT," //$NON-NLS-1$
                    + "                   FIN," //$NON-NLS-1$
                    + "                   INTITULE," //$NON-NLS-1$
                    + "                   DESCRIPTION," //$NON-NLS-1$
                    + "                   RESULTAT )" //$NON-NLS-1$
                    + "           VALUES (?," //$NON-NLS-1$
                    + "                   ?," //$NON-NLS-1$
                    + "                   ?," //$NON-NLS-1$
                    + "                   ?," //$NON-NLS-1$
                    + "                   ?," //$NON-NLS-1$
                    + "                   ?," //$NON-NLS-1$
                    + "                   ?) " //$NON-NLS-1$
                    );

                    // Exposes the running statement through the inherited statement field until
                    // the finally block resets it to null.
                    statement = pstmt;
// --------------------------------------------------------------------------
                    if ( getPrimkey() == null )
                    {
                        // Validation runs after the statement is prepared, so a failure here
                        // leaves pstmt open until the finally block closes it.
                        throw new DataException("COLUMN_NOT_NULLABLE","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    else
                    {
                        // The key may have at most 10 characters: a 10-character key passes, an
                        // 11-character key throws.
                        if (getPrimkey().length() > 10)
                        {
                            throw new DataException("INVALID_LENGTH","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                    }
                    // Bound as CHAR, the same type every method uses for the key.
                    pstmt.setObject(1, getPrimkey(), java.sql.Types.CHAR                     );
// --------------------------------------------------------------------------
                    if ( getState() == null )
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE","etat"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    else
                    {
                        // The state must be non-null and at most one character long. An empty
                        // string, with length 0, passes this check.
                        if (getState().length() > 1)
                        {
                            throw new DataException("INVALID_LENGTH","etat"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                    }
                    pstmt.setObject(2, getState(), java.sql.Types.CHAR                     );
// --------------------------------------------------------------------------
                    if ( getStartDate() == null )
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE","debut"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    // startDate is already a java.sql.Date, so it is bound directly with setDate.
                    pstmt.setDate(3, getStartDate()                              );
// --------------------------------------------------------------------------
                    if ( getEndDate() == null )
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE","fin"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    pstmt.setDate(4, getEndDate()                                );
// --------------------------------------------------------------------------
                    if ( getTitle() == null )
                    {
                        // A null title is bound as a typed SQL NULL instead of going through
                        // setObject.
                        pstmt.setNull(5, java.sql.Types.VARCHAR                );
                    }
                    else
                    {
                        // check for valid length anyway
                        if (getTitle().length() > 255)
                        {
                            throw new DataException("INVALID_LENGTH","intitule"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                        pstmt.setObject(5, getTitle(), java.sql.Types.VARCHAR            );
                    }
// --------------------------------------------------------------------------
                    if ( getDescription() == null )
                    {
                        pstmt.setNull(6, java.sql.Types.VARCHAR                );
                    }
                    else
                    {
                        // check for valid length anyway
                        if (getDescription().length() > 255)
                        {
                            throw new DataException("INVALID_LENGTH","description"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                        pstmt.setObject(6, getDescription(), java.sql.Types.VARCHAR            );
                    }
// --------------------------------------------------------------------------
                    if ( getResult() == null )
                    {
                        pstmt.setNull(7, java.sql.Types.VARCHAR                );
                    }
                    else
                    {
                        // check for valid length anyway
                        if (getResult().length() > 255)
                        {
                            throw new DataException("INVALID_LENGTH","resultat"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                        pstmt.setObject(7, getResult(), java.sql.Types.VARCHAR            );
                    }
// --------------------------------------------------------------------------
                    int n = pstmt.executeUpdate ();
                    // Exactly one row must be affected; zero or more than one throws. The close
                    // here is repeated in finally, which runs anyway.
                    if ( n == 0 )
                    {
                        pstmt.close();
                        throw new DataException("METHOD_AFFCTD_NOROWS"); //$NON-NLS-1$
                    }
                    if ( n > 1 )
                    {
                        pstmt.close();
                        throw new DataException("METHOD_AFFCTD_MULTROWS"); //$NON-NLS-1$
                    }
                    pstmt.close();
                }
                else
                {
                throw new DataException ("NO_CONNECT_EXIST"); //$NON-NLS-1$
                }
            }
            catch (SQLException sqlException)
            {
               // Only SQLException is wrapped here, tagged with the method name. A DataException
               // from the checks above passes through unchanged after finally runs.
               throw new DataException ("ERROR_IN_METHOD", "add() ", sqlException); //$NON-NLS-1$ //$NON-NLS-2$
                }
                finally
            {
                try
                {
                    // pstmt is null when the connection check failed or prepareStatement threw.
                    if (pstmt != null)
                    {
                        pstmt.close();
                    }
                }
                catch (SQLException sqlException2)
                {
                    // A failing close in finally throws this, and it replaces any exception
                    // already on its way out.
                    throw new DataException ("ERROR_IN_METHOD", "add() ", sqlException2); //$NON-NLS-1$ //$NON-NLS-2$
                }
                statement = null;
                // Runs on both success and failure, so the updating state is always reset.
                setUpdating(false);
            }
            // Reached only after a successful insert. It clears the key's modified flag and all
            // six change flags before listeners are told.
            setModified (false);
            eventSink.fire ("add()", null );
        }
    }
    
    // copies the data id and all column values
    public Object clone() {
        // Builds a new Task with a cloned key and the same local connection. The change flags,
        // tracking and modified state are not copied, so the clone starts with all six flags
        // false. The Date fields are shared references, so mutating one Date object affects both
        // rows.
        Task that = new Task((PrimKey) this.data.clone(), getLocalConnection());
        that.state = this.state;
        that.startDate = this.startDate;
        that.endDate = this.endDate;
        that.title = this.title;
        that.description = this.description;
        that.result = this.result;
        return that;
    }

    // Deletes the data from the DB
    public void delete () throws DataException 
    {
        // Remote delegation skips the local delete, the flag reset and the event.
        if ( !isLocal() && isRemote() )
        {
            // not local: invoke the remote implementation
            invokeRemote ("delete()", new Object[0] );
            
        }
        else
        {
            PreparedStatement pstmt = null;
            try
            {
                if ( getConnection() != null )
                {
                
                    // Deletes by key only; the column values of this object play no part.
                    pstmt = getConnection().getRawConnection().prepareStatement(
                    "" //$NON-NLS-1$
                    + "DELETE FROM " + getTablePrefix() + "TASK WHERE " //$NON-NLS-1$ //$NON-NLS-2$
                    + "             PRIMKEY = ? " //$NON-NLS-1$
                    );

                    // Held in the inherited statement field until finally resets it.
                    statement = pstmt;
// --------------------------------------------------------------------------
                    if ( getPrimkey() == null )
                    {
                        // Checked after prepare, so finally is what closes pstmt on this path.
                        throw new DataException("COLUMN_NOT_NULLABLE","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    else
                    {
                        if (getPrimkey().length() > 10)
                        {
                            throw new DataException("INVALID_LENGTH","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                    }
                    pstmt.setObject(1, getPrimkey(), java.sql.Types.CHAR                     );
// --------------------------------------------------------------------------
                    int n = pstmt.executeUpdate ();
                    // A key that matches no row throws METHOD_AFFCTD_NOROWS instead of passing
                    // silently.
                    if ( n == 0 )
                    {
                        pstmt.close();
                        throw new DataException("METHOD_AFFCTD_NOROWS"); //$NON-NLS-1$
                    }
                    if ( n > 1 )
                    {
                        pstmt.close();
                        throw new DataException("METHOD_AFFCTD_MULTROWS"); //$NON-NLS-1$
                    }
                    pstmt.close();
                }
                else
                {
                throw new DataException ("NO_CONNECT_EXIST"); //$NON-NLS-1$
                }
            }
            catch (SQLException sqlException)
            {
               // Wraps driver errors with the method tag "delete() ".
               throw new DataException ("ERROR_IN_METHOD", "delete() ", sqlException); //$NON-NLS-1$ //$NON-NLS-2$
                }
                finally
            {
                try
                {
                    if (pstmt != null)
                    {
                        pstmt.close();
                    }
                }
                catch (SQLException sqlException2)
                {
                    // A close failure replaces any exception already propagating.
                    throw new DataException ("ERROR_IN_METHOD", "delete() ", sqlException2); //$NON-NLS-1$ //$NON-NLS-2$
                }
                statement = null;
                // Always reached, on success or failure.
                setUpdating(false);
            }
            // The object keeps its field values after deletion; only the modified state and flags
            // are cleared.
            setModified (false);
            eventSink.fire ("delete()", null );
        }
    }
    
    /**
     * Rows are equal only if their PrimKeys are equal and all six fields match. Connection, flags
     * and modified state are ignored.
     */
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof Task)) {
            return false;
        }
        Task that = (Task) obj;
        if (!this.data.equals(that.data))
            return false;

        // Null-safe field check. Same reference or both null skips the test; exactly one null
        // returns false; two distinct non-null values fall back to equals. For example, null
        // against "A" returns false.
        if (this.state != that.state) {
            if (this.state == null || that.state == null) {
                return false;
            } else {
                if (!this.state.equals(that.state))
                    return false;
            }
        }
        // Same null-safe pattern, using java.sql.Date equality.
        if (this.startDate != that.startDate) {
            if (this.startDate == null || that.startDate == null) {
                return false;
            } else {
                if (!this.startDate.equals(that.startDate))
                    return false;
            }
        }
        // Same pattern for the end date.
        if (this.endDate != that.endDate) {
            if (this.endDate == null || that.endDate == null) {
                return false;
            } else {
                if (!this.endDate.equals(that.endDate))
                    return false;
            }
        }
        // Same pattern for the title.
        if (this.title != that.title) {
            if (this.title == null || that.title == null) {
                return false;
            } else {
                if (!this.title.equals(that.title))
                    return false;
            }
        }
        // Same pattern for the description.
        if (this.description != that.description) {
            if (this.description == null || that.description == null) {
                return false;
            } else {
                if (!this.description.equals(that.description))
                    return false;
            }
        }
        // Same pattern for the result.
        if (this.result != that.result) {
            if (this.result == null || that.result == null) {
                return false;
            } else {
                if (!this.result.equals(that.result))
                    return false;
            }
        }
        return true;
    }
    
  /**
    * Publishes the values of the DataObjects members and its own as Object instances.
    *
    * @postcondition return != null
    */
   public Object[] getValues ()
   {
      // Key first, then the six columns in INSERT order. Dates stay Date objects and nulls stay
      // null.
      return new Object[] { getPrimkey(), getState(), getStartDate(), getEndDate(), getTitle(), getDescription(), getResult() };
   }
   
  /**
    * Publishes the values of the DataObjects members and its own as Strings.
    *
    * @postcondition return != null
    */
   public String[] getStringValues ()
   {
      // String.valueOf turns a null date into the text "null", while null string fields stay real
      // nulls in the array.
      return new String[] { getPrimkey(), getState(), String.valueOf(getStartDate()), String.valueOf(getEndDate()), getTitle(), getDescription(), getResult() };
   }
                
    /**
     * Returns only the class-wide connection, which may be null; unlike getCommonConnection there
     * is no fallback.
     */
    public static DbConnection getDefaultConnection() {
        return _common;
    }

    // returns a reference to the actual DataObject associated to the object
    public DataObject getDataObject() {
        // Returns the same object as getData(), typed as DataObject.
        return data;
    }

    // returns the id of the controlled DataObject
    public PrimKey getData () {
        // Returns the held key itself, not a copy, so changes to it affect this row.
        return data;   
    }
  
    public Date getStartDate() {
      return startDate;
    }

    public String getDescription() {
      return description;
    }

    public String getState() {
      return state;
    }

    public Date getEndDate() {
      return endDate;
    }

    public String getTitle() {
      return title;
    }

    /**
     * The key text is read from the PrimKey each time and is not cached in this class.
     */
    public String getPrimkey() {
      return data.getPrimKey();
    }

    /**
     * A non-empty class prefix wins; otherwise the prefix comes from DbState. The result is placed
     * directly before TASK in every statement, so it must end in a dot, which setSchemaPrefix
     * ensures.
     */
    public static String getTablePrefix() {
      if (!schemaPrefix.equals("")) return schemaPrefix; //$NON-NLS-1$
      return DbState.getSchemaPrefix();
    }

    public String getResult() {
      return result;
    }
    
    /**
     * Fixed answers that do not depend on row state.
     */
    public boolean isRetrievable () { return true; }
    public boolean isMultiRow () { return false; }
    public boolean isUpdatable () { return true; }
    public boolean isDeletable () { return false; }
    public boolean isReadOnly () { return false; }
    public boolean isRefreshable () { return true; }
    // a Row is modified if it or its DataObject is changed
    public boolean isModified() { return (super.isModified() || data.isModified()); }
    /**
     * Constant: rows are never reported as locked.
     */
    public boolean isLocked () { return false; }
    public boolean isExportable() { return false; }
    public boolean isCached() { return true; }

    // Retrieve object
   public void retrieve () throws DataException 
   {
      // A remote retrieve delegates the whole load; none of the local fields are set here.
      if ( !isLocal() && isRemote() )
      {
         // not local: invoke the remote implementation
         invokeRemote ("retrieve()", new Object[0] );
            
      }
       else
       {
          PreparedStatement pstmt = null;
          try
          {
              if (getConnection() != null)
              {
                 // Selects the six value columns by key. The key itself is not read back, so
                 // column indexes 1 to 6 follow the changed-flag order.
                 pstmt = getConnection().getRawConnection().prepareStatement(
                      "" //$NON-NLS-1$
                      + "SELECT              ETAT," //$NON-NLS-1$
                      + "             DEBUT," //$NON-NLS-1$
                      + "             FIN," //$NON-NLS-1$
                      + "             INTITULE," //$NON-NLS-1$
                      + "             DESCRIPTION," //$NON-NLS-1$
                      + "             RESULTAT" //$NON-NLS-1$
                      + "         FROM " + getTablePrefix() + "TASK WHERE " //$NON-NLS-1$ //$NON-NLS-2$
                      + "             PRIMKEY = ? " //$NON-NLS-1$
                 );

                 // Exposed through statement until finally clears it.
                 statement = pstmt;
                 
// --------------------------------------------------------------------------
                 if ( getPrimkey() == null )
                 {
                    // The key must be set before retrieve(), and at most 10 characters long.
                    throw new DataException("COLUMN_NOT_NULLABLE","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                 }
                 else
                 {
                    if (getPrimkey().length() > 10)
                    {
                       throw new DataException("INVALID_LENGTH","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                 }
                 pstmt.setObject(1,getPrimkey(), java.sql.Types.CHAR);
// --------------------------------------------------------------------------

                 
                 ResultSet rs = pstmt.executeQuery();
                 // Only the first matching row is read.
                 if (rs.next())
                 {
                    // wasNull applies to the column just read, so each check must directly follow
                    // its getter.
                    applyState(rs.getString(1));
                    if (rs.wasNull())
                       applyState(null);
                    // getDate gives a java.sql.Date that is stored as-is.
                    applyStartDate(rs.getDate(2));
                    if (rs.wasNull()) 
                       applyStartDate(null);  
                    applyEndDate(rs.getDate(3));
                    if (rs.wasNull()) 
                       applyEndDate(null);  
                    applyTitle(rs.getString(4));
                    if (rs.wasNull())
                       applyTitle(null);
                    applyDescription(rs.getString(5));
                    if (rs.wasNull())
                       applyDescription(null);
                    applyResult(rs.getString(6));
                    if (rs.wasNull())
                       applyResult(null);
                 }
                 else
                 {
                    // no result set available
                    pstmt.close();
                    // When no row matches, this throws and the fields keep their previous values.
                    throw new DataException ("METHOD_NO_RESULTS"); //$NON-NLS-1$
                 }
                 // Closing the statement closes its result set, which is why rs is never closed on
                 // its own.
                 pstmt.close();
              }
              else
              {
                 throw new DataException ("NO_CONNECT_EXIST"); //$NON-NLS-1$
              }
          }
          catch (SQLException sqlException)
          {
              // Wraps driver errors with the tag "retrieve() ".
              throw new DataException ("ERROR_IN_METHOD", "retrieve() ", sqlException); //$NON-NLS-1$ //$NON-NLS-2$
          }
          finally
          {
              // closing the statement also closes its result set
              try
              {
                 if (pstmt != null)
                 {
                    pstmt.close();
                 }
              }
              catch (SQLException sqlException2)
              {
                 throw new DataException ("ERROR_IN_METHOD", "retrieve() ", sqlException2); //$NON-NLS-1$ //$NON-NLS-2$
              }
              statement = null;
              // Reset on every exit path.
              setUpdating(false);
          }
          // Clears the flags after loading, so the row starts clean even if it was dirty before.
          setModified(false);
          // Uses fireRetrieve, not the fire call the write methods use.
          eventSink.fireRetrieve("retrieve()", null );
      }
   }

   /**
    * Raises all six flags so the next update() writes every column. update() and updateData() call
    * it when the key object reports a change.
    */
   void markAllChanged() {
      for(int i = 0; i < changed.length; i++)
         changed[i] = true;
   }
   
   /**
    * Use this method to set a new DataObject to the object. <br>
    *
    * @param dataId the new PrimKey object
    *
    * @precondition dataId != null
    * @postcondition the current DataObject References the new DataObject
    * @invariant true
    */
    public void setDataId (PrimKey dataId) throws DataException 
    {
        // A null id is rejected before any state changes.
        if (dataId == null)
            throw new DataException ("CANT_SET_DATAID_NULL"); //$NON-NLS-1$
        // The old key is kept only to report the old values in the two events below.
        PrimKey oldValue = this.data;
        data = dataId;
    
        // associate the watcher to the new data id
        if (dataWatcher == null)
            dataWatcher = new DataHelper(data, this);
        // A helper lost through serialization is rebuilt first, then attached to the new key.
        dataWatcher.attach(data);
    
        // the row should get modified and updated
        setModified(true);
    
        // flag all fields to be modified
        for ( int i = 0; i < data.flags.length; i++)
        {
            // Raises every flag of the new key object; the loop bound comes from the key's own
            // array.
            data.flags[i] = true;
        }
    
        // fire the changes
        firePropertyChange( "dataId", oldValue, dataId );		//$NON-NLS-1$
        // the properties of primary key are also changing
        firePropertyChange( "primkey", oldValue.getPrimKey(), dataId.getPrimKey() );		//$NON-NLS-1$
    }
    
    
    /**
     * Slot 1 is DEBUT. The flag is raised even if the value is unchanged, so update() rewrites the
     * column anyway. Unlike applyStartDate, this logs to changeLog whatever tracking says.
     */
    public void setStartDate(Date value) {
      Date oldValue = startDate;
      changed[1] = true;
      startDate = value;
      setModified(true);        
      changeLog.logChange("debut", oldValue, value);
    }

    /**
     * Use this method to set a global DbConnection object that should be used for Task
     * objects. <br>
     * If no connection is explicitly set to a local object instance, this connection is taken.
     */
    public static void setDefaultConnection(DbConnection connection) {
        // Read on each getConnection() call, so it also affects Task objects created earlier that
        // have no local connection.
        _common = connection;
    }
    
    /**
     * Sets the description field to the new value
     *
     * @param value the new value
     *
     * @precondition true
     * @postcondition this.description is equal to value
     * @invariant true
     */
    public void setDescription(String value) {
      // Slot 4 is DESCRIPTION; always logged and marks the row modified.
      String oldValue = description;
      changed[4] = true;
      description = value;
      setModified(true);
      changeLog.logChange("description", oldValue, value);
    }

    /**
     * Sets the state field to the new value
     *
     * @param value the new value
     *
     * @precondition true
     * @postcondition this.state is equal to value
     * @invariant true
     */
    public void setState(String value) {
      // Slot 0 is ETAT; the one-character limit is checked only when the row is written, not here.
      String oldValue = state;
      changed[0] = true;
      state = value;
      setModified(true);
      changeLog.logChange("etat", oldValue, value);
    }

    /**
     * Sets the endDate field to the new value
     *
     * @param value the new value
     *
     * @precondition true
     * @postcondition this.endDate is equal to value
     * @invariant true
     */
    public void setEndDate(Date value) {
      // Slot 2 is FIN; a null value is accepted here but rejected on write.
      Date oldValue = endDate;
      changed[2] = true;
      endDate = value;
      setModified(true);
      changeLog.logChange("fin", oldValue, value);
    }

    /**
     * Sets the title field to the new value
     *
     * @param value the new value
     *
     * @precondition true
     * @postcondition this.title is equal to value
     * @invariant true
     */
    public void setTitle(String value) {
      // Slot 3 is INTITULE; length is checked only when the row is written.
      String oldValue = title;
      changed[3] = true;
      title = value;
      setModified(true);
      changeLog.logChange("intitule", oldValue, value);
    }

   /**
     * Sets the modified field to the new value
     *
     * @param value the new value
     *
     * @precondition true
     * @postcondition this.modified is equal to value
     * @invariant true
     */
    public void setModified(boolean value) {
      // Only false clears state: the key's modified flag and all six change flags. True leaves the
      // flags alone, so flags raised by setters survive until the next successful write.
      if (!value) {
         data.setModified(false);
         for (int i = 0; i < changed.length; i++) {
            changed[i] = false;
         }
      }
      super.setModified(value);
    }

    /**
     * Sets the PrimKey to associate
     *
     * @param dataObj the PrimKey to set
     */
   public void setDataObject (DataObject dataObj) throws DataException {
      // A DataObject that is not a PrimKey fails the cast with ClassCastException before setDataId
      // runs.
      setDataId((PrimKey) dataObj);
   }

    public void setPrimkey(String value) {
      // Changes the key text in place; no change flag here is raised. Whether update() then sees a
      // change depends on data.isModified(), which isModified() consults.
      data.setPrimKey(value);
    }

    public static void setSchemaPrefix(String value) {
      // Normalises the prefix. null and "" both give "", "APP" becomes "APP.", and "APP." is kept,
      // so getTablePrefix() + "TASK" gives "APP.TASK".
      if (value == null) {
         schemaPrefix = "";   //$NON-NLS-1$
      } else if (value.equals("")) { //$NON-NLS-1$
         schemaPrefix = value;
      } else if (!value.endsWith(".")) { //$NON-NLS-1$
         schemaPrefix = value + "."; //$NON-NLS-1$
      } else {
         schemaPrefix = value;
      }
    }

    public void setResult(String value) {
      String oldValue = result;
      changed[5] = true;
      result = value;
      setModified(true);
      changeLog.logChange("resultat", oldValue, value);
    }

    public String toString() {
       // Joins the values with a dot; null fields show up as "null".
       return joinValues("."); //$NON-NLS-1$
    }

    public String joinValues(String separator) {
      // Example: key "K1", state "A" and the other five fields null give
      // "K1.A.null.null.null.null.null".
      return getPrimkey() + separator + getState() + separator + getStartDate() + separator + getEndDate() + separator + getTitle() + separator + getDescription() + separator + getResult();
    }

    /**
     * Static, so one prefix applies to every Task in the JVM and overrides DbState whenever it is
     * non-empty.
     */
    private static String schemaPrefix = ""; //$NON-NLS-1$

    // Updates the data in the DB
    public void update () throws DataException 
    {
        // Remote delegation passes null as args, while the other methods pass an empty array.
        if ( !isLocal() && isRemote() )
        {
            // not local: invoke the remote implementation
            invokeRemote ("update()", null ); //$NON-NLS-1$
        }
        else
        {
            PreparedStatement pstmt = null;
            try
            {
                // Both checks run before anything is prepared, so pstmt is still null if they
                // throw.
                if (getConnection() == null)
                {
                    throw new DataException ("NO_CONNECT_EXIST"); //$NON-NLS-1$
                }
                // Throws NO_CHANGES_MADE when neither the row nor its key is modified. A second
                // update() right after a successful one therefore fails, because the first cleared
                // the modified state.
                if (!isModified())
                {
                    throw new DataException ("NO_CHANGES_MADE"); //$NON-NLS-1$
                }
    			// A modified key means every column is rewritten, not just the flagged ones.
    			if ( data.isModified() )
    			{
    				markAllChanged();
    			}
                // The statement text is built from the same flags that drive the binds below, so
                // the flags must not change between the two.
                pstmt = getConnection().getRawConnection().prepareStatement(definition.buildUpdate(getTablePrefix(), changed));
                statement = pstmt;
// --------------------------------------------------------------------------
                int i = 1;
                if ( changed[0] )
                {
                    if ( getState() == null )
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE","etat"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    else
                    {
                        if (getState().length() > 1)
                        {
                            throw new DataException("INVALID_LENGTH","etat"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                    }
                    // Bound only when slot 0 is flagged, with the same null and one-character
                    // rules as insert().
                    pstmt.setObject(i++, getState(), java.sql.Types.CHAR);
                }
                if ( changed[1] )
                {
                    if ( getStartDate() == null )
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE","debut"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    // A flagged start date must be non-null.
                    pstmt.setDate(i++, getStartDate());
                }
                if ( changed[2] )
                {
                    if ( getEndDate() == null )
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE","fin"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    pstmt.setDate(i++, getEndDate());
                }
                if ( changed[3] )
                {
                    if ( getTitle() == null )
                    {
                        // A flagged null title is written as SQL NULL.
                        pstmt.setNull(i++, java.sql.Types.VARCHAR);
                     }
                    else
                    {
                        if ( getTitle().length() > 255 )
                        {
                            throw new DataException("INVALID_LENGTH","intitule"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                        pstmt.setObject(i++, getTitle(), java.sql.Types.VARCHAR);
                    }
                }
                if ( changed[4] )
                {
                    if ( getDescription() == null )
                    {
                        pstmt.setNull(i++, java.sql.Types.VARCHAR);
                     }
                    else
                    {
                        if ( getDescription().length() > 255 )
                        {
                            throw new DataException("INVALID_LENGTH","description"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                        pstmt.setObject(i++, getDescription(), java.sql.Types.VARCHAR);
                    }
                }
                if ( changed[5] )
                {
                    if ( getResult() == null )
                    {
                        pstmt.setNull(i++, java.sql.Types.VARCHAR);
                     }
                    else
                    {
                        if ( getResult().length() > 255 )
                        {
                            throw new DataException("INVALID_LENGTH","resultat"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                        pstmt.setObject(i++, getResult(), java.sql.Types.VARCHAR);
                    }
                }
// --------------------------------------------------------------------------
                if ( getPrimkey() == null )
                {
                    throw new DataException("COLUMN_NOT_NULLABLE","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                else
                {
                    if (getPrimkey().length() > 10)
                    {
                        throw new DataException("INVALID_LENGTH","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
                // The key is always bound last, after the flagged columns.
                pstmt.setObject(i++, getPrimkey(), java.sql.Types.CHAR);
// --------------------------------------------------------------------------
                int n = pstmt.executeUpdate ();
                if ( n == 0 )
                {
                    // No close here; finally closes pstmt on this path.
                    throw new DataException("METHOD_AFFCTD_NOROWS"); //$NON-NLS-1$
                }
                if ( n > 1 )
                {
                    throw new DataException("METHOD_AFFCTD_MULTROWS"); //$NON-NLS-1$
                }
             }
             catch (SQLException sqlException)
             {
                // Wraps driver errors with the tag "update() ".
                throw new DataException ("ERROR_IN_METHOD", "update() ", sqlException); //$NON-NLS-1$ //$NON-NLS-2$
             }
             finally
             {
                try
                {
                   // the statement is missing when the checks before preparing it failed
                   if (pstmt != null)
                   {
                      pstmt.close();
                   }
                }
                catch (SQLException sqlException2)
                {
                   throw new DataException ("ERROR_IN_METHOD", "update() ", sqlException2); //$NON-NLS-1$ //$NON-NLS-2$
                }
                statement = null;
                // Reset on every exit, even when the early checks throw.
                setUpdating(false);
             }
            // Runs only after exactly one row was updated, clearing all flags for the next round
            // of edits.
            setModified (false);
            eventSink.fire ("update()", null );
        }
    }

    // updates a TASK row with a new DataObject
    public void updateData (PrimKey newData) throws DataException 
    {
        // Remote delegation passes the new key as the only argument, the shape invokeMethod
        // expects.
        if ( !isLocal() && isRemote() )
        {
            // not local: invoke the remote implementation
            invokeRemote ("update(dataId)", new Object[] { newData } ); //$NON-NLS-1$
        }
        else
        {
            PreparedStatement pstmt = null;
            try
            {
                if (getConnection() == null)
                {
                    throw new DataException ("NO_CONNECT_EXIST"); //$NON-NLS-1$
                }
            
                // Checked after the connection, so a missing connection is reported first.
                if (newData == null)
                {
                    throw new DataException ("CANT_SET_DATAID_NULL"); //$NON-NLS-1$
                }
                
    			// A modified current key forces all six columns into the statement.
    			if ( data.isModified() )
    			{
    				markAllChanged();
    			}
    			
                // Text comes from buildUpdateById, not buildUpdate, and is bound in the order
                // shown below.
                pstmt = getConnection().getRawConnection().prepareStatement(definition.buildUpdateById(getTablePrefix(), changed));
                statement = pstmt;
// --------------------------------------------------------------------------
                int i = 1;
                // The new key takes placeholder 1, before the flagged columns. Example: with only
                // slot 5 flagged, the new key is 1, the result 2 and the current key 3.
                if ( newData.getPrimKey() == null )
                {
                    throw new DataException("COLUMN_NOT_NULLABLE","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                else
                {
                    if (newData.getPrimKey().length() > 10)
                    {
                        throw new DataException("INVALID_LENGTH","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
                pstmt.setObject(i++, newData.getPrimKey(), java.sql.Types.CHAR);
// --------------------------------------------------------------------------
                if ( changed[0] )
                {
                    if ( getState() == null )
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE","etat"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    else
                    {
                        if (getState().length() > 1)
                        {
                            throw new DataException("INVALID_LENGTH","etat"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                    }
                    pstmt.setObject(i++, getState(), java.sql.Types.CHAR);
                }
                if ( changed[1] )
                {
                    if ( getStartDate() == null )
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE","debut"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    pstmt.setDate(i++, getStartDate());
                }
                if ( changed[2] )
                {
                    if ( getEndDate() == null )
                    {
                        throw new DataException("COLUMN_NOT_NULLABLE","fin"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    pstmt.setDate(i++, getEndDate());
                }
                if ( changed[3] )
                {
                    if ( getTitle() == null )
                    {
                        pstmt.setNull(i++, java.sql.Types.VARCHAR);
                     }
                    else
                    {
                        if ( getTitle().length() > 255 )
                        {
                            throw new DataException("INVALID_LENGTH","intitule"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                        pstmt.setObject(i++, getTitle(), java.sql.Types.VARCHAR);
                    }
                }
                if ( changed[4] )
                {
                    if ( getDescription() == null )
                    {
                        pstmt.setNull(i++, java.sql.Types.VARCHAR);
                     }
                    else
                    {
                        if ( getDescription().length() > 255 )
                        {
                            throw new DataException("INVALID_LENGTH","description"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                        pstmt.setObject(i++, getDescription(), java.sql.Types.VARCHAR);
                    }
                }
                if ( changed[5] )
                {
                    if ( getResult() == null )
                    {
                        pstmt.setNull(i++, java.sql.Types.VARCHAR);
                     }
                    else
                    {
                        if ( getResult().length() > 255 )
                        {
                            throw new DataException("INVALID_LENGTH","resultat"); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                        pstmt.setObject(i++, getResult(), java.sql.Types.VARCHAR);
                    }
                }
// --------------------------------------------------------------------------
                if ( getPrimkey() == null )
                {
                    throw new DataException("COLUMN_NOT_NULLABLE","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                else
                {
                    if (getPrimkey().length() > 10)
                    {
                        throw new DataException("INVALID_LENGTH","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
                // The current key is bound last to pick the row to change.
                pstmt.setObject(i++, getPrimkey(), java.sql.Types.CHAR);
// --------------------------------------------------------------------------
                int n = pstmt.executeUpdate ();
                if ( n == 0 )
                {
                    throw new DataException("METHOD_AFFCTD_NOROWS"); //$NON-NLS-1$
                }
                if ( n > 1 )
                {
                    throw new DataException("METHOD_AFFCTD_MULTROWS"); //$NON-NLS-1$
                }
                // The object switches to the new key only after exactly one row was changed.
                // setDataId marks the row modified and fires the dataId and primkey events;
                // setModified(false) below then clears that.
                setDataId(newData);
            }
            catch (SQLException sqlException)
            {
                // Wraps driver errors with the tag "update(dataId) ".
                throw new DataException ("ERROR_IN_METHOD", "update(dataId) ", sqlException); //$NON-NLS-1$ //$NON-NLS-2$
            }
            finally
            {
                try
                {
                    // the statement is missing when the checks before preparing it failed
                    if (pstmt != null)
                    {
                        pstmt.close();
                    }
                }
                catch (SQLException sqlException2)
                {
                    throw new DataException ("ERROR_IN_METHOD", "update(dataId) ", sqlException2); //$NON-NLS-1$ //$NON-NLS-2$
                }
                statement = null;
                setUpdating(false);
            }
            // Clears the flags that setDataId and the caller raised.
            setModified (false);
            eventSink.fire ("update(dataId)", null );
        }
    }
	
		
    /**
     * Writes all six columns whatever the flags say. Unlike update(), it does not require the row
     * to be modified.
     */
    public void updateAll () throws DataException 
    {
        if ( !isLocal() && isRemote() )
        {
            // not local: invoke the remote implementation
            invokeRemote ("updateAll()", new Object[0] );
            
        }
        else
        {
            PreparedStatement pstmt = null;
            try
            {
                if (getConnection() == null)
                {
                    throw new DataException ("NO_CONNECT_EXIST"); //$NON-NLS-1$
                }

                // Six SET placeholders in slot order, then the key as placeholder 7.
                pstmt = getConnection().getRawConnection().prepareStatement(
                    "" //$NON-NLS-1$
                    + "UPDATE " + getTablePrefix() + "TASK SET " //$NON-NLS-1$ //$NON-NLS-2$
                    + "                   ETAT = ?, " //$NON-NLS-1$
                    + "                   DEBUT = ?, " //$NON-NLS-1$
                    + "                   FIN = ?, " //$NON-NLS-1$
                    + "                   INTITULE = ?, " //$NON-NLS-1$
                    + "                   DESCRIPTION = ?, " //$NON-NLS-1$
                    + "                   RESULTAT = ?"  //$NON-NLS-1$
                    + "         WHERE " //$NON-NLS-1$
                    + "             PRIMKEY = ? " //$NON-NLS-1$
                );

                // Exposed through statement until finally clears it.
                statement = pstmt;
// --------------------------------------------------------------------------
                if ( getState() == null )
                {
                    // All NOT NULL checks run on every call, since every column is written.
                    throw new DataException("COLUMN_NOT_NULLABLE","etat"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                else
                {
                    if (getState().length() > 1)
                    {
                        throw new DataException("INVALID_LENGTH","etat"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
                pstmt.setObject(1, getState(), java.sql.Types.CHAR);
// --------------------------------------------------------------------------
                if ( getStartDate() == null )
                {
                    throw new DataException("COLUMN_NOT_NULLABLE","debut"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                pstmt.setDate(2, getStartDate());
// --------------------------------------------------------------------------
                if ( getEndDate() == null )
                {
                    throw new DataException("COLUMN_NOT_NULLABLE","fin"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                pstmt.setDate(3, getEndDate());
// --------------------------------------------------------------------------
                if ( getTitle() == null )
                {
                    // Null text columns are written as SQL NULL.
                    pstmt.setNull(4, java.sql.Types.VARCHAR);
                 }
                else
                {
                    if ( getTitle().length() > 255 )
                    {
                        throw new DataException("INVALID_LENGTH","intitule"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    pstmt.setObject(4, getTitle(), java.sql.Types.VARCHAR);
                }
// --------------------------------------------------------------------------
                if ( getDescription() == null )
                {
                    pstmt.setNull(5, java.sql.Types.VARCHAR);
                 }
                else
                {
                    if ( getDescription().length() > 255 )
                    {
                        throw new DataException("INVALID_LENGTH","description"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    pstmt.setObject(5, getDescription(), java.sql.Types.VARCHAR);
                }
// --------------------------------------------------------------------------
                if ( getResult() == null )
                {
                    pstmt.setNull(6, java.sql.Types.VARCHAR);
                 }
                else
                {
                    if ( getResult().length() > 255 )
                    {
                        throw new DataException("INVALID_LENGTH","resultat"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    pstmt.setObject(6, getResult(), java.sql.Types.VARCHAR);
                }
// --------------------------------------------------------------------------
                if ( getPrimkey() == null )
                {
                    throw new DataException("COLUMN_NOT_NULLABLE","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                else
                {
                    if (getPrimkey().length() > 10)
                    {
                        throw new DataException("INVALID_LENGTH","primkey"); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
                // Key bound last, as the WHERE value.
                pstmt.setObject(7, getPrimkey(), java.sql.Types.CHAR);
// --------------------------------------------------------------------------
                int n = pstmt.executeUpdate ();
                // Zero or multiple affected rows throw after closing; finally repeats the close.
                if ( n == 0 )
                {
                    pstmt.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS"); //$NON-NLS-1$
                }
                if ( n > 1 )
                {
                    pstmt.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS"); //$NON-NLS-1$
                }
                pstmt.close();
            }
            catch (SQLException sqlException)
            {
               // Wraps driver errors with the tag "updateAll() ".
               throw new DataException ("ERROR_IN_METHOD", "updateAll() ", sqlException); //$NON-NLS-1$ //$NON-NLS-2$
                }
                finally
            {
                try
                {
                    if (pstmt != null)
                    {
                        pstmt.close();
                    }
                }
                catch (SQLException sqlException2)
                {
                    throw new DataException ("ERROR_IN_METHOD", "updateAll() ", sqlException2); //$NON-NLS-1$ //$NON-NLS-2$
                }
                statement = null;
                // Reset on every exit path.
                setUpdating(false);
            }
            // Clears all flags, since every column has just been written.
            setModified (false);
            eventSink.fire ("updateAll()", null );
        }
    }
}
