package accessright;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;

/**
 * Holds an access entry for a person stored in table ACCESRIGHT
 */
public class AccessRight extends BaseRecord implements Cloneable, Serializable
{
   /**
    * setTablePrefix keeps this value either empty or ending in a period.
    */
   private static String tablePrefix = "";
   private static DbConnection defaultConnection;
   private PersonKey dataId;
   /**
    * Transient: this field is not written out when the object is serialized.
    */
   private transient DataHelper dataIdHelper;
   private String typ = null;
   private String cod = null;
   private java.sql.Timestamp lastacc = null;
   private java.sql.Timestamp tlastacc = null;
   
   /**
    * Constructs a <code>AccessRight</code> by key and DbConnection.
    * Without a key, an empty <code>PersonKey</code> is used.
    * @param key A <code>PersonKey</code>
    * @param con A <code>DbConnection</code>
    */
   public AccessRight (PersonKey key, DbConnection con)
   {
      super (con);
      
      // Without a key the object starts with an empty PersonKey, so getDataId never returns null
      // after construction.
      if (key == null)
         this.dataId = new PersonKey ();
      else
         this.dataId = key;
      
      // The helper is transient, so it is left out of serialization.
      this.dataIdHelper = new DataHelper (this.dataId, this);
      
   }
   
   /**
    * Constructs a <code>AccessRight</code> by key.
    * @param key A <code>PersonKey</code>
    */
   public AccessRight (PersonKey key)
   {
      this (key, (DbConnection) null);
   }
   
   /**
    * Constructs a <code>AccessRight</code> by DbConnection.
    * @param con A <code>DbConnection</code>
    */
   public AccessRight (DbConnection con)
   {
      this ((PersonKey) null, con);
   }
   
   /**
    * Constructs a <code>AccessRight</code>.
    */
   public AccessRight ()
   {
      this ((PersonKey) null, (DbConnection) null);
   }
   
   private void readObject (java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
   {
      in.defaultReadObject ();
      this.dataIdHelper = new DataHelper (this.dataId, this);
   }
   
   /**
    * Runs the business method with the given signature on this object.
    * Unknown signatures are ignored.
    *
    * @param method A <code>String</code> like "update(dataId)"
    * @param args An <code>Object []</code> with the method's arguments
    * @exception Exception
    */
   public void invokeMethod (String method, Object [] args) throws Exception
   {
      // Each signature here matches a string passed to dispatchRemote by a business method. An
      // unknown signature, such as "update(x)", does nothing. "update(dataId)" needs args [0] to
      // be a PersonKey.
      if (method.equals ("retrieve()"))
         this.retrieve ();
      else if (method.equals ("add()"))
         this.add ();
      else if (method.equals ("delete()"))
         this.delete ();
      else if (method.equals ("updateAll()"))
         this.updateAll ();
      else if (method.equals ("update(dataId)"))
         this.updateById ((PersonKey) args [0]);
      else if (method.equals ("update()"))
         this.update ();
   }
   
   /**
    * The key columns are elemkey, name and firstname. The data columns are listed in the same
    * order as the changedFlags indexes.
    */
   static TableDefinition tableInfo = new
       TableDefinition ("accesright",
                        new String [] {"elemkey", "name", "firstname"},
                        new String [] {"typ", "cod", "lastacc",
                                    "tlastacc"},
                        new String [] {"elemkey", "name", "firstname"},
                        null);
   /**
    * Change flags of the non-key fields, in the order
    * typ, cod, lastacc, tlastacc.
    */
   boolean []changedFlags = new boolean []{ false, false, false, false};
   
   /**
    * @return the default connection of this class, or else the global one
    */
   protected static DbConnection getDefaultConnectionOrGlobal ()
   {
      // Same order as getConnection, minus the per-object connection, for use where no instance
      // exists.
      if (AccessRight.defaultConnection != null)
         return AccessRight.defaultConnection;
      
      return DbConnection.getGlobal ();
   }
   
   /**
    * Set the <code>busyWorking</code> variable to signal back to
    * the <code>BaseRecord</code> that an activity is now going on.
    *
    * @param busy A <code>boolean</code>
    */
   protected void setBusy (boolean busy)
   {
      super.setBusy (busy);
   }
   
   /**
    * Sets cod without marking it as changed; the change is logged
    * if change notification is on.
    * @param cod A <code>String</code>
    */
   void loadCod (String cod)
   {
      // Loading never sets a change flag. With notifyChanges on, the old value is captured before
      // the assignment so the log gets both values.
      if (this.notifyChanges)
      {
         String previous = this.cod;
         this.cod = cod;
         this.changeLog.logChange ("cod", previous, this.cod);
      }
      else
         this.cod = cod;
   }
   /**
    * Sets the elemkey of the dataId.
    *
    * @param elemkey A <code>String</code>
    */
   void setDataIdElemkey (String elemkey)
   {
      // This writes straight into the key through assign, unlike setElemkey, which goes through
      // the key's setter.
      this.dataId.assignElemKey (elemkey);
   }
   
   /**
    * Sets the firstname of the dataId.
    *
    * @param firstname A <code>String</code>
    */
   void setDataIdFirstname (String firstname)
   {
      this.dataId.assignFirstName (firstname);
   }
   
   /**
    * Sets lastacc without marking it as changed; the change is logged
    * if change notification is on.
    *
    * @param lastacc A <code>java.sql.Timestamp</code>
    */
   void loadLastacc (java.sql.Timestamp lastacc)
   {
      // Loading never sets a change flag. With notifyChanges on, the old value is captured before
      // the assignment so the log gets both values.
      if (this.notifyChanges)
      {
         java.sql.Timestamp previous = this.lastacc;
         this.lastacc = lastacc;
         this.changeLog.logChange ("lastacc", previous, this.lastacc);
      }
      else
         this.lastacc = lastacc;
   }
   
   /**
    * Sets the name of the dataId.
    *
    * @param name A <code>String</code>
    */
   void setDataIdName (String name)
   {
      this.dataId.assignName (name);
   }
   
   /**
    * Sets tlastacc without marking it as changed; the change is logged
    * if change notification is on.
    *
    * @param tlastacc A <code>java.sql.Timestamp</code>
    */
   void loadTlastacc (java.sql.Timestamp tlastacc)
   {
      // Loading never sets a change flag. With notifyChanges on, the old value is captured before
      // the assignment so the log gets both values.
      if (this.notifyChanges)
      {
         java.sql.Timestamp previous = this.tlastacc;
         this.tlastacc = tlastacc;
         this.changeLog.logChange ("tlastacc", previous, this.tlastacc);
      }
      else
         this.tlastacc = tlastacc;
   }
   
   /**
    * Sets typ without marking it as changed; the change is logged
    * if change notification is on.
    *
    * @param typ A <code>String</code>
    */
   void loadTyp (String typ)
   {
      // Loading never sets a change flag. With notifyChanges on, the old value is captured before
      // the assignment so the log gets both values.
      if (this.notifyChanges)
      {
         String previous = this.typ;
         this.typ = typ;
         this.changeLog.logChange ("typ", previous, this.typ);
      }
      else
         this.typ = typ;
   }
   
   /**
    * Insert a record into this object's table from the current values
    * of the object.
    *
    *
    * @exception DataException
    */
   public void add () throws DataException
   {
      // A remote call returns at once, and this object is then not touched by the local code
      // below.
      if (! this.isLocal () && this.isRemoteAllowed ()
         ) // the business method shall be invoked on the EJB server
      {
         this.dispatchRemote ("add()", new Object []{});
         
         return;
      }
      
      try
      {
         if (this.getConnection () == null)
            throw new DataException ("NO_CONNECT_EXIST");
         
         // create the insert statement
         this.statement = this.getConnection ().getJdbcConnection ().prepareStatement
                          (
                   "INSERT INTO " + getSchemaPrefix ()
                   + "\"accesright\" ("
                   + "                   \"elemkey\"," +
                   "                   \"name\"," +
                   "                   \"firstname\"," +
                   "                   \"typ\"," +
                   "                   \"cod\"," +
                   "                   \"lastacc\"," +
                   "                   \"tlastacc\" )" +
                   "           VALUES (?," +
                   "                   ?," +
                   "                   ?," +
                   "                   ?," +
                   "                   ?," +
                   "                   ?," +
                   "                   ?) "
                   );
            
            // All seven columns are checked and bound before the statement executes, so a failing
            // check writes nothing.
            if (this.getElemkey () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "elemkey");
            
            // length () counts UTF-16 chars. An empty string passes this check, and only null is
            // refused above.
            if (this.getElemkey ().length () > 10)
               throw new DataException
               ("INVALID_LENGTH", "elemkey");
            
            this.statement.setObject (1, this.getElemkey (),
                                      java.sql.Types.CHAR);
            
            if (this.getName () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "name");
            
            if (this.getName ().length () > 40)
               throw new DataException
               ("INVALID_LENGTH", "name");
            
            this.statement.setObject (2, this.getName (),
                                      java.sql.Types.VARCHAR);
            
            if (this.getFirstname () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "firstname");
            
            if (this.getFirstname ().length () > 30)
               throw new DataException
               ("INVALID_LENGTH", "firstname");
            
            this.statement.setObject (3, this.getFirstname (),
                                      java.sql.Types.VARCHAR);
            
            if (this.getTyp () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "typ");
            
            // typ and cod hold at most one character each, for example "A". Two characters are
            // refused.
            if (this.getTyp ().length () > 1)
               throw new DataException
               ("INVALID_LENGTH", "typ");
            
            this.statement.setObject (4, this.getTyp (),
                                      java.sql.Types.CHAR);
            
            if (this.getCod () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "cod");
            
            if (this.getCod ().length () > 1)
               throw new DataException
               ("INVALID_LENGTH", "cod");
            
            this.statement.setObject (5, this.getCod (),
                                      java.sql.Types.CHAR);
            
            if (this.getLastacc () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "lastacc");
            
            this.statement.setObject (6, this.getLastacc (),
                                      java.sql.Types.TIMESTAMP);
            
            if (this.getTlastacc () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "tlastacc");
            
            this.statement.setObject (7, this.getTlastacc (),
                                      java.sql.Types.TIMESTAMP);
            
            // executeUpdate returns the number of rows inserted.
            int result = this.statement.executeUpdate ();
            
            // Zero or several affected rows count as errors. The statement is closed before
            // throwing, and the finally block only drops the reference.
            if (result == 0)
            {
               this.statement.close ();
               throw new DataException
               ("METHOD_AFFCTD_NOROWS");
            }
            
            if (result > 1) // this shouldn't be possible at all...
            {
               this.statement.close ();
               throw new DataException
               ("METHOD_AFFCTD_MULTROWS");
            }
            
            this.statement.close ();
      }
      catch (java.sql.SQLException ex)
      {
         throw new DataException ("ERROR_IN_METHOD", "add() ", ex);
      }
      finally //prevent memory leaks
      {
         try {if (this.statement != null) this.statement.close ();}
         catch (java.sql.SQLException ex) {}
         
         this.statement = null;
         this.setBusy (false);
      }
      
      this.setModified (false); // only reachable if no exception is thrown
      this.eventSink.fireEvent ("add()", null);
   }
   
   /**
    * Default cloner : returns a copy of this object with a clone of the
    * primary key, the same own connection and <i>all</i> fields
    * copied from the original.
    */
   public Object clone ()
   {
      // The key is cloned, but the timestamps are assigned by reference, so the copy and the
      // original share the same Timestamp objects. The change flags are not carried over; the copy
      // starts with all four set to false.
      AccessRight copy = new AccessRight ((PersonKey) this.dataId.clone (),
                                                        this.getOwnConnection ());
                                                        
      // clone all attributes
      copy.typ = this.typ;
      copy.cod = this.cod;
      copy.lastacc = this.lastacc;
      copy.tlastacc = this.tlastacc;
      return copy;
   }
   
   /**
    * Delete a record from this object's table
    *
    * @exception DataException
    */
   public void delete () throws DataException
   {
      if (! this.isLocal () && this.isRemoteAllowed ()
         ) // the business method shall be invoked on the EJB server
      {
         this.dispatchRemote ("delete()", new Object []{});
         
         return;
      }
      
      try
         
      {
         if (this.getConnection () == null)
            throw new DataException ("NO_CONNECT_EXIST");
         
         // create the delete statement
         this.statement = this.getConnection ().getJdbcConnection ().prepareStatement
                          (
                   "DELETE FROM " + getSchemaPrefix ()
                   + "\"accesright\" WHERE " +
                   "             \"elemkey\" = ? AND " +
                   "             \"name\" = ? AND " +
                   "             \"firstname\" = ? "
                   );
            
            // A delete needs all three key fields, because the WHERE clause matches on all of
            // them.
            if (this.getElemkey () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "elemkey");
            
            if (this.getElemkey ().length () > 10)
               throw new DataException
               ("INVALID_LENGTH", "elemkey");
            
            this.statement.setObject (1, this.getElemkey (),
                                      java.sql.Types.CHAR);
            
            if (this.getName () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "name");
            
            if (this.getName ().length () > 40)
               throw new DataException
               ("INVALID_LENGTH", "name");
            
            this.statement.setObject (2, this.getName (),
                                      java.sql.Types.VARCHAR);
            
            if (this.getFirstname () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "firstname");
            
            if (this.getFirstname ().length () > 30)
               throw new DataException
               ("INVALID_LENGTH", "firstname");
            
            this.statement.setObject (3, this.getFirstname (),
                                      java.sql.Types.VARCHAR);
            
            // The row count tells whether the key matched anything. With zero rows, nothing was
            // deleted and an error is raised.
            int result = this.statement.executeUpdate ();
            
            if (result == 0)
            {
               this.statement.close ();
               throw new DataException
               ("METHOD_AFFCTD_NOROWS");
            }
            
            if (result > 1) // this shouldn't be possible at all...
            {
               this.statement.close ();
               throw new DataException
               ("METHOD_AFFCTD_MULTROWS");
            }
            
            this.statement.close ();
      }
      catch (java.sql.SQLException ex)
      {
         throw new DataException ("ERROR_IN_METHOD", "delete() ", ex);
      }
      finally //prevent memory leaks
      {
         try {if (this.statement != null) this.statement.close ();}
         catch (java.sql.SQLException ex) {}
         
         this.statement = null;
         this.setBusy (false);
      }
      
      this.setModified (false); // only reachable if no exception is thrown
      this.eventSink.fireEvent ("delete()", null);
      return;
   }
   
   /**
    *
    * @param değer A <code>Object</code>
    * @return A <code>boolean</code>
    */
   public boolean equals (Object değer)
   {
      // A null argument fails instanceof, so equals (null) returns false.
      if (!(değer instanceof AccessRight)) return false;
      
      AccessRight other = (AccessRight) değer;
      
      // The key is compared first, so two rows with different keys never count as equal, whatever
      // their data fields hold.
      if (! this.dataId.equals (other.dataId)) return false;
      
      // Equal references, including two nulls, skip the check. The null-mismatch test has to come
      // before equals () to avoid a NullPointerException.
      if (this.typ != other.typ)
      {
         if ((this.typ != null && other.typ == null) || (this.typ == null && other.typ != null))
            return false;
            
         if (!this.typ.equals (other.typ)) return false;
      }
      
      if (this.cod != other.cod)
      {
         if ((this.cod != null && other.cod == null) || (this.cod == null && other.cod != null))
            return false;
            
         if (!this.cod.equals (other.cod)) return false;
      }
      
      if (this.lastacc != other.lastacc)
      {
         if ((this.lastacc != null && other.lastacc == null) || (this.lastacc == null && other.lastacc != null))
            return false;
            
         if (!this.lastacc.equals (other.lastacc)) return false;
      }
      
      if (this.tlastacc != other.tlastacc)
      {
         if ((this.tlastacc != null && other.tlastacc == null) || (this.tlastacc == null && other.tlastacc != null))
            return false;
            
         if (!this.tlastacc.equals (other.tlastacc)) return false;
      }
      
      return true;
   }
   
   /**
    * get an array of value objects :
    * <br>  elemkey : A <code>String</code> in a column of length 10
    * <br>  name : A <code>String</code> in a column of length 40
    * <br>  firstname : A <code>String</code> in a column of length 30
    * <br>  typ : A <code>String</code> in a column of length 1
    * <br>  cod : A <code>String</code> in a column of length 1
    * <br>  lastacc : A <code>java.sql.Timestamp</code>
    * <br>  tlastacc : A <code>java.sql.Timestamp</code>
    *
    * @return an <code>Object []</code>
    */
   public Object [] getValues ()
   {
      // The order is the key columns, then the data columns, the same as in toDelimitedString.
      return new Object [] {this.getElemkey (), this.getName (), this.getFirstname (), this.getTyp (), this.getCod (), this.getLastacc (), this.getTlastacc ()};
   }
   
   /**
    * get an array of value objects in String form:
    * <br>  elemkey : A <code>String</code> in a column of length 10
    * <br>  name : A <code>String</code> in a column of length 40
    * <br>  firstname : A <code>String</code> in a column of length 30
    * <br>  typ : A <code>String</code> in a column of length 1
    * <br>  cod : A <code>String</code> in a column of length 1
    * <br>  lastacc : A <code>java.sql.Timestamp</code>
    * <br>  tlastacc : A <code>java.sql.Timestamp</code>
    *
    * @return a <code>String []</code>
    */
   public String [] getStringValues ()
   {
      // String.valueOf turns a null timestamp into "null", while a null string field stays null in
      // the array.
      return new String [] {this.getElemkey (), this.getName (), this.getFirstname (), this.getTyp (), this.getCod (), String.valueOf (this.getLastacc ()), String.valueOf (this.getTlastacc ())};
   }
   
   /**
    *
    * @return A <code>String</code>
    */
   public String getCod ()
   {
      return this.cod;
   }
   
   /**
    * Gets the connection this <code>DataObject</code> uses: its own
    * connection if one is set, else the default connection of this
    * class, else the global connection.
    *
    * @return A {@link data.DbConnection DbConnection}
    */
   public DbConnection getConnection ()
   {
      // The lookup order is the object's own connection, then this class's default, then the
      // global one. The first one that is not null wins.
      if (this.getOwnConnection () != null) return this.getOwnConnection ();
      else if (AccessRight.getDefaultConnection () != null) return AccessRight.getDefaultConnection ();
      
      return DbConnection.getGlobal ();
   }
   
   /**
    *
    * @return A <code>PersonKey</code>
    */
   public PersonKey getDataId ()
   {
      return this.dataId;
   }
   
   /**
    * get the DbConnection to be used with static methods in this
    * <code>DataObject</code>.
    *
    * @return A <code>DbConnection</code>
    * @see #setDefaultConnection
    */
   public static DbConnection getDefaultConnection ()
   {
      return AccessRight.defaultConnection;
   }
   
   /**
    *
    * @return A <code>String</code>
    */
   public String getElemkey ()
   {
      return this.dataId.getElemKey ();
   }
   
   /**
    *
    * @return A <code>String</code>
    */
   public String getFirstname ()
   {
      return this.dataId.getFirstName ();
   }
   
   /**
    *
    * @return A <code>java.sql.Timestamp</code>
    */
   public java.sql.Timestamp getLastacc ()
   {
      return this.lastacc;
   }
   
   /**
    *
    * @return A <code>String</code>
    */
   public String getName ()
   {
      return this.dataId.getName ();
   }
   
   /**
    * Returns the dataId itself as a <code>DataObject</code>.
    * @see #getDataId
    * @see #setDataId
    *
    * @return A {@link data.DataObject DataObject}
    */
   public DataObject getDataIdRef ()
   {
      // This returns the same instance as getDataId, not a copy.
      return this.dataId;
   }
   
   /**
    * Gets the schema prefix for the tables: the one set through setTablePrefix, else the one
    * provided by <code>DbState</code>.
    * @see DbState
    *
    * @return A <code>String</code>
    */
   public static String getSchemaPrefix ()
   {
      // The prefix set through the setter, else DbState's, is put directly before the quoted table
      // name in every statement.
      if (!AccessRight.tablePrefix.equals (""))
         return AccessRight.tablePrefix;
      return DbState.getSchemaPrefix ();
   }
   
   /**
    *
    * @return A <code>java.sql.Timestamp</code>
    */
   public java.sql.Timestamp getTlastacc ()
   {
      return this.tlastacc;
   }
   
   /**
    *
    * @return A <code>String</code>
    */
   public String getTyp ()
   {
      return this.typ;
   }
   
   /**
    * The {@link data.EventSink EventSink} that gets the events of this object.
    *
    * @return A {@link data.EventSink EventSink}
    */
   protected EventSink getEventSink ()
   {
      return this.eventSink; // inherited from BaseRecord
   }
   
   /**
    * @return true is this class is intended to be cached.
    */
   public boolean isCacheable ()
   {
      return true;
   }
   
   /**
    * Specifies if this class is intended to be versioned
    *
    * @return true is this class is intended to be versioned in some way.
    */
   public boolean isVersioned ()
   {
      return false;
   }
   
   /**
    * @return false if an update is intended on this type of table.
    */
   public boolean isReadOnly ()
   {
      return false;
   }
   
   /**
    * @return false if no deletes are intended on this type of table.
    */
   public boolean isDeletable ()
   {
      return false;
   }
   
   /**
    * @return false if no inserts are intended on this type of table.
    */
   public boolean isInsertable ()
   {
      return false;
   }
   
   /**
    * @return false if no stores (update) are intended on this type of table.
    */
   public boolean isUpdatable ()
   {
      return false;
   }
   
   /**
    * Returns the change status of this object, including its dataId.
    *
    * @return A <code>boolean</code>
    */
   public boolean isChanged ()
   {
      // The object counts as changed when either its own fields or its key changed.
      return  super.isChanged () || this.dataId.isChanged ();
   }
   
   /**
    * @return false if this type of table has no audit trail
    */
   public boolean isLoggable ()
   {
      return false;
   }
   
   /**
    * @return True if this type of table supports soft deletes (marked as deleted but not phisically deleted)
    */
   public boolean isSoftDeleted ()
   {
      return false;
   }
   
   /**
    * @return true if this objects has cascading descendants
    */
   public boolean isCascading ()
   {
      return false;
   }
   
   /**
    * Retrieve a record's values into the fields of this object.
    *The values for the primary key
    * fields must be set before a retrieve can take place.
    *
    * @exception DataException
    */
   public void retrieve () throws DataException
   {
      if (! this.isLocal () && this.isRemoteAllowed ()
         ) // the business method shall be invoked on the EJB server
      {
         this.dispatchRemote ("retrieve()", new Object []{});
         
         return;
      }
      
      try
      {
         if (this.getConnection () == null)
            throw new DataException ("NO_CONNECT_EXIST");
         
         // create the select statement
         this.statement = this.getConnection ().getJdbcConnection ().prepareStatement
                          (
                   "SELECT " +
                   "             \"typ\"," +
                   "             \"cod\"," +
                   "             \"lastacc\"," +
                   "             \"tlastacc\"" +
                   "         FROM " + getSchemaPrefix ()
                   + "\"accesright\" WHERE " +
                   "             \"elemkey\" = ? AND " +
                   "             \"name\" = ? AND " +
                   "             \"firstname\" = ? "
                   );
            
            if (this.getElemkey () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "elemkey");
            
            if (this.getElemkey ().length () > 10)
               throw new DataException
               ("INVALID_LENGTH", "elemkey");
            
            this.statement.setObject (1, this.getElemkey (),
                                      java.sql.Types.CHAR);
            
            if (this.getName () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "name");
            
            if (this.getName ().length () > 40)
               throw new DataException
               ("INVALID_LENGTH", "name");
            
            this.statement.setObject (2, this.getName (),
                                      java.sql.Types.VARCHAR);
            
            if (this.getFirstname () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "firstname");
            
            if (this.getFirstname ().length () > 30)
               throw new DataException
               ("INVALID_LENGTH", "firstname");
            
            this.statement.setObject (3, this.getFirstname (),
                                      java.sql.Types.VARCHAR);
            
            java.sql.ResultSet re = this.statement.executeQuery ();
            
            // The WHERE clause names the full key, so at most one row is expected. Only the first
            // row is read.
            if (!re.next ()) // a missing row is an error
            {
               this.statement.close ();
               throw new DataException
               ("METHOD_NO_RESULTS");
            }
            
            this.loadTyp (re.getString (1));
            
            // wasNull refers to the column read just before it, so each check must stay directly
            // after its get call.
            if (re.wasNull ()) this.loadTyp (null);
            
            this.loadCod (re.getString (2));
            
            if (re.wasNull ()) this.loadCod (null);
            
            // getTimestamp returns null for an SQL NULL. The load methods accept null, and no
            // change flag is set while loading.
            this.loadLastacc (re.getTimestamp (3));
            
            if (re.wasNull ()) this.loadLastacc (null);
            
            this.loadTlastacc (re.getTimestamp (4));
            
            if (re.wasNull ()) this.loadTlastacc (null);
            
            re.close ();
            
            this.statement.close ();
      }
      catch (java.sql.SQLException ex)
      {
         throw new DataException ("ERROR_IN_METHOD", "retrieve() ", ex);
      }
      finally //prevent memory leaks
      {
         try {if (this.statement != null) this.statement.close ();}
         catch (java.sql.SQLException ex) {}
         
         this.statement = null;
         this.setBusy (false);
      }
      
      this.setModified (false); // only reachable if no exception is thrown
      // A read fires a read event rather than a change event.
      this.eventSink.fireReadEvent ("retrieve()", null);
      return;
   }
   
   /**
    * Resets all fields to respond as being changed
    */
   void markAllChanged ()
   {
      for (int i = 0; i < this.changedFlags.length; i++)
         this.changedFlags [i] = true;
   }
   
   /**
    *
    * @param cod A <code>String</code> in a column of length  1
    */
   public void setCod (String cod)
   {
      // The previous value is read before the assignment so the change log gets old and new. "|=
      // true" always leaves the flag true.
      String previous = this.cod;
      this.changedFlags [1] |= true;
      this.cod = cod;
      this.setModified (true);
      this.changeLog.logChange ("cod", previous, cod);
   }
   
   /**
    * Replaces the dataId, marks all its fields as changed and reports
    * the changes of the dataId and its key fields.
    *
    * @param key A <code>PersonKey</code>
    * @exception DataException
    */
   public void setDataId (PersonKey key) throws DataException
   {
      // A null key is refused before anything changes, so the old dataId stays in place.
      if (key == null) throw new DataException ("CANT_SET_DATAID_NULL");
      
      // The old key is kept so the change events below can report both the old and the new values.
      PersonKey oldDataId = this.dataId;
      
      this.dataId = key;
      // The helper holds the key as well, so it has to follow each replacement of dataId.
      this.dataIdHelper.setDataId (this.dataId);
      
      this.setModified (true);
      
      // Every key field of the new key is flagged as changed. Because of this, the next update()
      // or updateById() call will mark all data fields changed too.
      for (int i = 0; i < this.dataId.fieldChanged.length; i++)
         this.dataId.fieldChanged [i] = true;
         
      this.propertyChanged ("dataId", oldDataId, key);
      this.propertyChanged ("elemkey", oldDataId.getElemKey (), key.getElemKey ());
      this.propertyChanged ("name", oldDataId.getName (), key.getName ());
      this.propertyChanged ("firstname", oldDataId.getFirstName (), key.getFirstName ());
      
   }
   
   /**
    * set the DbConnection to be used with static methods in this
    * <code>DataObject</code>.
    *
    * @param con A <code>DbConnection</code>
    * @see #getDefaultConnection
    */
   public static void setDefaultConnection (DbConnection con)
   {
      AccessRight.defaultConnection = con;
   }
   
   /**
    *
    * @param elemkey A <code>String</code> in a column of length  10
    */
   public void setElemkey (String elemkey)
   {
      // This goes through the key's setter, so any change tracking is done by PersonKey, not by
      // changedFlags.
      this.dataId.setElemKey (elemkey);
   }
   
   /**
    *
    * @param firstname A <code>String</code> in a column of length  30
    */
   public void setFirstname (String firstname)
   {
      this.dataId.setFirstName (firstname);
   }
   
   /**
    *
    * @param lastacc A <code>java.sql.Timestamp</code>
    */
   public void setLastacc (java.sql.Timestamp lastacc)
   {
      // The previous value is read before the assignment so the change log gets old and new. The
      // flag stays set until setModified (false) runs.
      java.sql.Timestamp previous = this.lastacc;
      this.changedFlags [2] |= true;
      this.lastacc = lastacc;
      this.setModified (true);
      this.changeLog.logChange ("lastacc", previous, lastacc);
   }
   
   /**
    * Sets the modified state. Clearing it also clears the change
    * flags of this object and of its dataId.
    *
    * @param modified A <code>boolean</code>
    */
   public void setModified (boolean modified)
   {
      // Clearing the modified state also clears every change flag, both here and in the key.
      // Setting it to true leaves the flags as they are; the setters set their own flag.
      if (! modified)
      {
         this.dataId.setChanged (false);
         
         for (int i = 0; i < this.changedFlags.length; i++)
            this.changedFlags [i] = false;
      }
      
      super.setModified (modified);
   }
   
   /**
    *
    * @param name A <code>String</code> in a column of length  40
    */
   public void setName (String name)
   {
      this.dataId.setName (name);
   }
   
   /**
    * Sets the dataId from a <code>DataObject</code>.
    *
    * @param in_dataId An {@link DataObject DataObject}, which must be a <code>PersonKey</code>
    * @exception DataException
    */
   public void setDataIdBase (DataObject in_dataId) throws DataException
   {
      // Any DataObject other than a PersonKey fails this cast with a ClassCastException.
      this.setDataId ((PersonKey) in_dataId);
   }
   
   /**
    * Sets the table prefix of <code>AccessRight</code>.
    * A missing trailing period is appended; null clears the prefix.
    * @param prefix A <code>String</code>, "" for the default schema, or
    * the name of the schema holding the storage
    *
    */
   public static void setTablePrefix (String prefix)
   {
      // Examples: null becomes "", "" stays "", "sales" becomes "sales.", and "sales." stays as it
      // is.
      if (prefix == null)
      {
         AccessRight.tablePrefix = "";
         return;
      }
      
      // An empty prefix gets no period, so no stray leading "." appears before table names.
      if (prefix.equals ("") || prefix.endsWith ("."))
         AccessRight.tablePrefix = prefix;
      else
         AccessRight.tablePrefix = prefix + ".";
         
      return;
   }
   
   /**
    *
    * @param tlastacc A <code>java.sql.Timestamp</code>
    */
   public void setTlastacc (java.sql.Timestamp tlastacc)
   {
      // The previous value is read before the assignment so the change log gets old and new. The
      // flag stays set until setModified (false) runs.
      java.sql.Timestamp previous = this.tlastacc;
      this.changedFlags [3] |= true;
      this.tlastacc = tlastacc;
      this.setModified (true);
      this.changeLog.logChange ("tlastacc", previous, tlastacc);
   }
   
   /**
    *
    * @param typ A <code>String</code> in a column of length  1
    */
   public void setTyp (String typ)
   {
      // The previous value is read before the assignment so the change log gets old and new. The
      // flag stays set until setModified (false) runs.
      String previous = this.typ;
      this.changedFlags [0] |= true;
      this.typ = typ;
      this.setModified (true);
      this.changeLog.logChange ("typ", previous, typ);
   }
   
   /**
    * string of this DataObject (using toDelimitedString ())
    * @return all fields, delimited by a period
    */
   public String toString ()
   {
      return this.toDelimitedString (".");
   }
   
   /**
    * string of this DataObject
    * @return elemkey, name, firstname, typ, cod, lastacc and tlastacc,
    * separated by the given delimiter
    */
   public String toDelimitedString (String delimiter)
   {
      // The leading "" forces string concatenation, and null fields print as "null". For example,
      // with delimiter ".": "K1.Nm.Fn.A.B.null.null".
      return "" + this.getElemkey () + delimiter + this.getName () + delimiter + this.getFirstname () + delimiter + this.getTyp () + delimiter + this.getCod () + delimiter + this.getLastacc () + delimiter + this.getTlastacc ();
   }
   
   /**
    * Update a record into this object's table
    *
    * @exception DataException
    */
   public void update () throws DataException
   {
      if (! this.isLocal () && this.isRemoteAllowed ()
         ) // the business method shall be invoked on the EJB server
      {
         // update() passes null as the argument array, while the other business methods pass an
         // empty array.
         this.dispatchRemote ("update()", null);
         
         return;
      }
      
      try
      {
         if (this.getConnection () == null)
            throw new DataException ("NO_CONNECT_EXIST");
            
         // isChanged also covers the key, so a key change alone is enough to allow an update.
         if (! this.isChanged ())
            throw new DataException ("NO_CHANGES_MADE");
            
         // create the update statement
         if (this.dataId.isChanged ()) this.markAllChanged ();
         
         // The bound values follow the change flags in the order typ, cod, lastacc, tlastacc, then
         // the three key columns. For example, with only cod and tlastacc changed, cod is 1,
         // tlastacc is 2, elemkey is 3, name is 4 and firstname is 5. The statement text is built
         // from the same flags, so it must list its placeholders in that order.
         this.statement = this.getConnection ().getJdbcConnection ().prepareStatement
                          (tableInfo.buildUpdate (this.getSchemaPrefix (),
                                                  this.changedFlags));
                                                  
         // Parameter numbering starts at 1, as JDBC requires.
         int paramCount = 1;
         
         if (this.changedFlags [0]) // 0: typ
         {
            if (this.getTyp () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "typ");
            if (this.getTyp ().length () > 1)
               throw new DataException
               ("INVALID_LENGTH", "typ");
            statement.setObject (paramCount++, this.getTyp (), java.sql.Types.CHAR);
         }
         
         if (this.changedFlags [1]) // 1: cod
         {
            if (this.getCod () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "cod");
            if (this.getCod ().length () > 1)
               throw new DataException
               ("INVALID_LENGTH", "cod");
            statement.setObject (paramCount++, this.getCod (), java.sql.Types.CHAR);
         }
         
         if (this.changedFlags [2]) // 2: lastacc
         {
            if (this.getLastacc () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "lastacc");
            statement.setObject (paramCount++, this.getLastacc (), java.sql.Types.TIMESTAMP);
         }
         
         if (this.changedFlags [3]) // 3: tlastacc
         {
            if (this.getTlastacc () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "tlastacc");
            statement.setObject (paramCount++, this.getTlastacc (), java.sql.Types.TIMESTAMP);
         }
         
         // now we set the primary key
         if (this.getElemkey () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "elemkey");
            
         if (this.getElemkey ().length () > 10)
            throw new DataException
            ("INVALID_LENGTH", "elemkey");
            
         this.statement.setObject (paramCount++, this.getElemkey (),
                                   java.sql.Types.CHAR);
         if (this.getName () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "name");
            
         if (this.getName ().length () > 40)
            throw new DataException
            ("INVALID_LENGTH", "name");
            
         this.statement.setObject (paramCount++, this.getName (),
                                   java.sql.Types.VARCHAR);
         if (this.getFirstname () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "firstname");
            
         if (this.getFirstname ().length () > 30)
            throw new DataException
            ("INVALID_LENGTH", "firstname");
            
         this.statement.setObject (paramCount++, this.getFirstname (),
                                   java.sql.Types.VARCHAR);
                                   
         int result = this.statement.executeUpdate ();
         
         if (result == 0)
            throw new DataException ("METHOD_AFFCTD_NOROWS");
            
         if (result > 1) // this shouldn't be possible at all...
            throw new DataException ("METHOD_AFFCTD_MULTROWS");
      }
      catch (java.sql.SQLException ex)
      {
         throw new DataException ("ERROR_IN_METHOD", "update() ", ex);
      }
      finally //prevent memory leaks
      {
         // Closing happens here rather than before each throw in the try block. A DataException
         // thrown from this block replaces any exception already leaving the try block.
         try {if (statement != null) statement.close ();}
         catch (java.sql.SQLException ex)
         {throw new DataException ("ERROR_IN_METHOD", "update() ", ex);}
         
         statement = null;
         this.setBusy (false);
      }
      
      this.setModified (false); // only reachable if no exception is thrown
      this.eventSink.fireEvent ("update()", null);
   }
   
   /**
    * Update a record into this object's table, given a new primary key object
    *
    * @param in_dataId A <code>PersonKey</code>
    * @exception DataException
    * @see #update
    */
   public void updateById (PersonKey in_dataId) throws DataException
   {
      if (! this.isLocal () && this.isRemoteAllowed ()
         ) // the business method shall be invoked on the EJB server
      {
         this.dispatchRemote ("update(dataId)", new Object []{in_dataId});
         
         return;
      }
      
      try
      {
         if (this.getConnection () == null)
            throw new DataException ("NO_CONNECT_EXIST");
            
         // A null new key is refused before any statement is prepared.
         if (in_dataId == null)
            throw new DataException ("CANT_SET_DATAID_NULL");
            
         // create the update statement
         if (this.dataId.isChanged ()) this.markAllChanged ();
         
         // The new key is bound first, then the changed fields, then the current key. For example,
         // with only typ changed, the new key takes parameters 1 to 3, typ takes 4, and the
         // current key, which still selects the row, takes 5 to 7.
         this.statement = this.getConnection ().getJdbcConnection ().prepareStatement
                          (tableInfo.buildUpdateById (this.getSchemaPrefix (),
                                                      this.changedFlags));
                                                      
         // we now set the new primary key
         int paramCount = 1;
         
         // The new key must meet the same not-null and length limits as the current key: elemkey
         // up to 10 characters, name up to 40, firstname up to 30.
         if (in_dataId.getElemKey () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "elemkey");
            
         if (in_dataId.getElemKey ().length () > 10)
            throw new DataException
            ("INVALID_LENGTH", "elemkey");
            
         this.statement.setObject (paramCount++, in_dataId.getElemKey (),
                                   java.sql.Types.CHAR);
         if (in_dataId.getName () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "name");
            
         if (in_dataId.getName ().length () > 40)
            throw new DataException
            ("INVALID_LENGTH", "name");
            
         this.statement.setObject (paramCount++, in_dataId.getName (),
                                   java.sql.Types.VARCHAR);
         if (in_dataId.getFirstName () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "firstname");
            
         if (in_dataId.getFirstName ().length () > 30)
            throw new DataException
            ("INVALID_LENGTH", "firstname");
            
         this.statement.setObject (paramCount++, in_dataId.getFirstName (),
                                   java.sql.Types.VARCHAR);
                                   
         if (this.changedFlags [0]) // 0: typ
         {
            if (this.getTyp () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "typ");
            if (this.getTyp ().length () > 1)
               throw new DataException
               ("INVALID_LENGTH", "typ");
            statement.setObject (paramCount++, this.getTyp (), java.sql.Types.CHAR);
         }
         
         if (this.changedFlags [1]) // 1: cod
         {
            if (this.getCod () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "cod");
            if (this.getCod ().length () > 1)
               throw new DataException
               ("INVALID_LENGTH", "cod");
            statement.setObject (paramCount++, this.getCod (), java.sql.Types.CHAR);
         }
         
         if (this.changedFlags [2]) // 2: lastacc
         {
            if (this.getLastacc () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "lastacc");
            statement.setObject (paramCount++, this.getLastacc (), java.sql.Types.TIMESTAMP);
         }
         
         if (this.changedFlags [3]) // 3: tlastacc
         {
            if (this.getTlastacc () == null)
               throw new DataException
               ("COLUMN_NOT_NULLABLE", "tlastacc");
            statement.setObject (paramCount++, this.getTlastacc (), java.sql.Types.TIMESTAMP);
         }
         
         // now we set the current primary key
         if (this.getElemkey () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "elemkey");
            
         if (this.getElemkey ().length () > 10)
            throw new DataException
            ("INVALID_LENGTH", "elemkey");
            
         this.statement.setObject (paramCount++, this.getElemkey (),
                                   java.sql.Types.CHAR);
         if (this.getName () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "name");
            
         if (this.getName ().length () > 40)
            throw new DataException
            ("INVALID_LENGTH", "name");
            
         this.statement.setObject (paramCount++, this.getName (),
                                   java.sql.Types.VARCHAR);
         if (this.getFirstname () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "firstname");
            
         if (this.getFirstname ().length () > 30)
            throw new DataException
            ("INVALID_LENGTH", "firstname");
            
         this.statement.setObject (paramCount++, this.getFirstname (),
                                   java.sql.Types.VARCHAR);
                                   
         int result = this.statement.executeUpdate ();
         
         if (result == 0)
            throw new DataException ("METHOD_AFFCTD_NOROWS");
            
         if (result > 1) // this shouldn't be possible at all...
            throw new DataException ("METHOD_AFFCTD_MULTROWS");
            
         // This runs only after exactly one row was updated, so the object takes the new key only
         // when the table has it. setDataId marks the object modified, and setModified (false)
         // below clears that again on success.
         this.setDataId (in_dataId); // sets modified to true
      }
      catch (java.sql.SQLException ex)
      {
         throw new DataException ("ERROR_IN_METHOD", "update(dataId) ", ex);
      }
      finally //  prevent memory leaks
      {
         // Closing happens here rather than before each throw in the try block. A DataException
         // thrown from this block replaces any exception already leaving the try block.
         try {if (statement != null) statement.close ();}
         catch (java.sql.SQLException ex)
         {throw new DataException ("ERROR_IN_METHOD", "update(dataId) ", ex);}
         
         statement = null;
         this.setBusy (false);
      }
      
      this.setModified (false); // only reachable if no exception is thrown
      this.eventSink.fireEvent ("update(dataId)", null);
   }
   
   /**
    * Update <i>all</i> fields in this record's row
    *
    * @exception DataException
    */
   public void updateAll () throws DataException
   {
      if (! this.isLocal () && this.isRemoteAllowed ()
         ) // the business method shall be invoked on the EJB server
      {
         this.dispatchRemote ("updateAll()", new Object []{});
         
         return;
      }
      
      try
         
      {
         if (this.getConnection () == null)
            throw new DataException ("NO_CONNECT_EXIST");
         
         // create the update statement
         this.statement = this.getConnection ().getJdbcConnection ().prepareStatement
                          (
                   "UPDATE " + getSchemaPrefix ()
                   + "\"accesright\" SET " +
                   "                   \"typ\" = ?, " +
                   "                   \"cod\" = ?, " +
                   "                   \"lastacc\" = ?, " +
                   "                   \"tlastacc\" = ?" +
                   "         WHERE " +
                   "             \"elemkey\" = ? AND " +
                   "             \"name\" = ? AND " +
                   "             \"firstname\" = ? "
                   );
            
         // updateAll writes all four data columns whatever the change flags say, so none of them
         // may be null.
         if (this.getTyp () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "typ");
         if (this.getTyp ().length () > 1)
            throw new DataException
            ("INVALID_LENGTH", "typ");
         this.statement.setObject (1, this.getTyp (),
                                   java.sql.Types.CHAR);
         if (this.getCod () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "cod");
         if (this.getCod ().length () > 1)
            throw new DataException
            ("INVALID_LENGTH", "cod");
         this.statement.setObject (2, this.getCod (),
                                   java.sql.Types.CHAR);
         if (this.getLastacc () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "lastacc");
         this.statement.setObject (3, this.getLastacc (),
                                   java.sql.Types.TIMESTAMP);
         if (this.getTlastacc () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "tlastacc");
         this.statement.setObject (4, this.getTlastacc (),
                                   java.sql.Types.TIMESTAMP);
         if (this.getElemkey () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "elemkey");
            
         if (this.getElemkey ().length () > 10)
            throw new DataException
            ("INVALID_LENGTH", "elemkey");
         this.statement.setObject (5, this.getElemkey (),
                                   java.sql.Types.CHAR);
         if (this.getName () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "name");
            
         if (this.getName ().length () > 40)
            throw new DataException
            ("INVALID_LENGTH", "name");
         this.statement.setObject (6, this.getName (),
                                   java.sql.Types.VARCHAR);
         if (this.getFirstname () == null)
            throw new DataException
            ("COLUMN_NOT_NULLABLE", "firstname");
            
         if (this.getFirstname ().length () > 30)
            throw new DataException
            ("INVALID_LENGTH", "firstname");
         this.statement.setObject (7, this.getFirstname (),
                                   java.sql.Types.VARCHAR);
         // The parameters are fixed at 1 to 7 because the SET list here is constant.
         int result = this.statement.executeUpdate ();
         
         if (result == 0)
         {
            this.statement.close ();
            throw new DataException
            ("METHOD_AFFCTD_NOROWS");
         }
         
         if (result > 1) // this shouldn't be possible at all...
         {
            this.statement.close ();
            throw new DataException
            ("METHOD_AFFCTD_MULTROWS");
         }
         
         this.statement.close ();
      }
      catch (java.sql.SQLException ex)
      {
         throw new DataException ("ERROR_IN_METHOD", "updateAll() ", ex);
      }
      finally //prevent memory leaks
      {
         try {if (this.statement != null) this.statement.close ();}
         catch (java.sql.SQLException ex) {}
         
         this.statement = null;
         this.setBusy (false);
      }
      
      this.setModified (false); // only reachable if no exception is thrown
      this.eventSink.fireEvent ("updateAll()", null);
      return;
   }
}
