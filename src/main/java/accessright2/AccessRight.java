/*
 * Maps one row of the ACCESRIGHT table onto an object: the three key columns live in an
 * AccessRightKey held in data, and the four other columns live in fields here. add, retrieve,
 * delete, update, updateByKey and updateAll follow one pattern. On a client with a remote peer
 * they forward their command name through invokeRemote, which invoke dispatches on the other side.
 * Otherwise they prepare a JDBC statement on the connection from getConnection, check and bind
 * values, demand exactly one affected row (retrieve demands a result row) and close the statement
 * in finally. Public setters raise per-column flags that update and updateByKey use to choose
 * columns, while the Quiet setters used by retrieve change values without raising them.
 */
package accessright2;

import app.common.DbState;

import persistence.BaseRecord;
import persistence.DataObject;
import persistence.DataHelper;
import persistence.DbConnection;
import persistence.DataException;
import persistence.EventSink;
import persistence.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Dirty state lives in two places: the changed array here for the four non-key columns and the key
 * object's own flags for the three key columns. setModified(false) clears both sets, and only a
 * successful operation reaches that call and fires its event. Each operation keeps its statement
 * in the shared preparedStatement field, so two operations on one instance cannot overlap without
 * overwriting each other's statement.
 */
public class AccessRight extends BaseRecord implements Cloneable, Serializable
{

   /**
    * Returns the event sink inherited from the base record, the same one the database methods fire
    * into after a successful statement.
    */
   protected EventSink getLog()
   {
      return eventSink;
   }

   /**
    * Shared by every instance. getConnection falls back to it only when the instance has no
    * connection of its own, and to the platform default when this is also null.
    */
   private static DbConnection defaultConnection;
   /**
    * setPrefix keeps this empty or ending in a dot, for example "app" is stored as "app.".
    */
   private static String prefix = "";
   /**
    * Holds the three key columns. It is never null after construction and assignData refuses null,
    * so the key getters dereference it without a check.
    */
   private AccessRightKey data;
   /**
    * Binds the key object to this record and is pointed at each new key in assignData. Being
    * transient, it is left out by default Java serialization.
    */
   private transient DataHelper dataBinder;

   private String typ = null;
   private String cod = null;
   private Timestamp lastacc = null;
   private Timestamp tlastacc = null;
   /**
    * Dirty flags for the non-key columns, indexed 0 typ, 1 cod, 2 lastacc, 3 tlastacc, the same
    * order as the second column list of TABLE. The public setters raise them, and update and
    * updateByKey read them to decide which columns to bind.
    */
   boolean[] changed =
   {
      false,
      false,
      false,
      false
   };

   /**
    * Column metadata from which update and updateByKey build their SQL. add, delete, retrieve and
    * updateAll write their SQL out by hand, so a column change has to be made in both places.
    */
   static TableDefinition TABLE = new TableDefinition("ACCESRIGHT", new String[] { "ELEMKEY",
   "NAME",
   "FIRSTNAME"}, new String[] { "TYP",
   "COD",
   "LASTACC",
   "TLASTACC"}, new String[] { "ELEMKEY",
   "NAME",
   "FIRSTNAME"}, null);

   /**
    * Resolves the static connection, then the platform default, skipping the per-instance
    * connection that getConnection checks first.
    */
   protected static DbConnection getDefaultConnection()
   {
      return defaultConnection != null ? defaultConnection : DbConnection.getDefaultInstance();
   }

   /**
    * Starts with an empty key and no instance connection, so getConnection falls back to the
    * static or platform default connection.
    */
   public AccessRight()
   {
      this(null, null);
   }

   public AccessRight(DbConnection instanceConnection)
   {
      this(null, instanceConnection);
   }

   public AccessRight(AccessRightKey dataObject)
   {
      this(dataObject, null);
   }

   /**
    * Every other constructor ends here. A null key becomes a fresh empty key object, so data is
    * never null, and the binder is created over that same object.
    */
   public AccessRight(AccessRightKey dataObject, DbConnection instanceConnection)
   {
      super(instanceConnection);
      this.data = (dataObject == null ? new AccessRightKey() : dataObject);
      dataBinder = new DataHelper(data, this);
   }

   protected void setCommitting(boolean commited)
   {
      super.setCommitting(commited);
   }

   /**
    * The Quiet setters change a value without raising its changed flag or calling setModified,
    * which lets retrieve load columns without making the record look edited. When trackChanges is
    * on, the old and new values still go to the change tracker.
    */
   void setCodQuiet(String cod)
   {
      if (trackChanges)
      {
         String old = this.cod;
         this.cod = cod;
         changeTracker.trackChange("cod", old, cod);
      }
      else
      {
         this.cod = cod;
      }
   }




   /**
    * Writes the key column through the key object's assign method, not through the setElemKey path
    * used by the public setter.
    */
   void setElemkeyQuiet(String elemkey)
   {
      data.assignElemKey(elemkey);
   }

   void setFirstnameQuiet(String firstname)
   {
      data.assignFirstName(firstname);
   }

   void setLastaccQuiet(Timestamp lastacc)
   {
      if (trackChanges)
      {
         Timestamp old = this.lastacc;
         this.lastacc = lastacc;
         changeTracker.trackChange("lastacc", old, lastacc);
      }
      else
      {
         this.lastacc = lastacc;
      }
   }

   void setNameQuiet(String name)
   {
      data.assignName(name);
   }

   void setTlastaccQuiet(Timestamp tlastacc)
   {
      if (trackChanges)
      {
         Timestamp old = this.tlastacc;
         this.tlastacc = tlastacc;
         changeTracker.trackChange("tlastacc", old, tlastacc);
      }
      else
      {
         this.tlastacc = tlastacc;
      }
   }

   void setTypQuiet(String typ)
   {
      if (trackChanges)
      {
         String old = this.typ;
         this.typ = typ;
         changeTracker.trackChange("typ", old, typ);
      }
      else
      {
         this.typ = typ;
      }
   }

   /**
    * Inserts this record as a new row with all seven columns. Every column is mandatory here, so
    * any null value stops the insert with COLUMN_NOT_NULLABLE before it reaches the database.
    */
   public void add() throws DataException
   {
      // If we have a remote instance - call this method on that object instead
      if (!isServerSide() && isRemoteAvailable())
      {
         // On a client with a remote peer, the call is forwarded by command name and nothing runs
         // locally. The name must match a branch in invoke, and no local flags are cleared and no
         // event is fired on this path.
         invokeRemote("add()", new Object[]
            {
            });
         return;
      }

      // The statement text puts whatever getTableName returns directly before the quoted table
      // name with nothing in between. That value must therefore be empty or carry its own trailing
      // separator; an empty value yields just "ACCESRIGHT".
      try
      {
         // The connection is resolved again on each call, in the order instance connection, static
         // connection, platform default.
         if (getConnection() == null)
         { // Make sure we have a connection
            throw new DataException("NO_CONNECT_EXIST");
         }
         // create the SQL statement
         preparedStatement = getConnection().getSqlConnection().prepareStatement("INSERT INTO "
                 + getTableName() + "\"ACCESRIGHT\" (" + "                   \"ELEMKEY\"," + "                   \"NAME\"," + "                   \"FIRSTNAME\"," + "                   \"TYP\"," + "                   \"COD\"," + "                   \"LASTACC\"," + "                   \"TLASTACC\" )" + "           VALUES (?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?) ");

// assign query ? to their values
         {
            // Checks run after the statement is prepared and in bind order, so the first bad
            // column decides the error. Limits are elemkey 10, name 40, firstname 30, typ and cod
            // 1 character, and the two timestamps are only checked for null. For example, a
            // 41-character name throws INVALID_LENGTH for name and the insert never runs.
            if (getElemkey() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemkey().length() > 10)
            {
               throw new DataException("INVALID_LENGTH", "elemkey");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(1, getElemkey(), java.sql.Types.CHAR);
         }

         {
            if (getName() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            if (getName().length() > 40)
            {
               throw new DataException("INVALID_LENGTH", "name");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(2, getName(), java.sql.Types.VARCHAR);
         }

         {
            if (getFirstname() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if (getFirstname().length() > 30)
            {
               throw new DataException("INVALID_LENGTH", "firstname");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(3, getFirstname(), java.sql.Types.VARCHAR);
         }

         {
            if (getTyp() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            }
            if (getTyp().length() > 1)
            {
               throw new DataException("INVALID_LENGTH", "typ");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(4, getTyp(), java.sql.Types.CHAR);
         }

         {
            if (getCod() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "cod");
            }
            if (getCod().length() > 1)
            {
               throw new DataException("INVALID_LENGTH", "cod");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(5, getCod(), java.sql.Types.CHAR);
         }

         {
            if (getLastacc() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(6, getLastacc(), java.sql.Types.TIMESTAMP);
         }

         {
            if (getTlastacc() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(7, getTlastacc(), java.sql.Types.TIMESTAMP);
         }

         // Run the SQL statement
         int result = this.preparedStatement.executeUpdate();

         // Make sure something happened
         if (result == 0)
         {
            // Closing here does no harm even though finally closes again, since JDBC treats a
            // second close on a statement as a no-op.
            this.preparedStatement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }

         // Make sure we didn't get two back
         if (result > 1)
         {
            // The row count is checked only after the statement has executed, so this error
            // reports a result that is already applied on the connection.
            this.preparedStatement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         this.preparedStatement.close();
      }
      catch (SQLException sqlErr)
      {
         // SQL failures are wrapped so callers only see DataException, with the method name as
         // detail.
         throw new DataException("ERROR_IN_METHOD", "add() ", sqlErr);
      }
      finally
      {
         // Runs on every exit, success or failure, so a failed call leaves no statement in the
         // field and the committing state reset. If close itself throws, that exception replaces
         // any one already leaving the try block.
         try
         {
            // The statement is not prepared yet if a check failed before it
            if (this.preparedStatement != null)
            {
               this.preparedStatement.close();
            }
         }
         catch (SQLException sqlErr2)
         {
            throw new DataException("ERROR_IN_METHOD", "add() ", sqlErr2);
         }
         this.preparedStatement = null;
         setCommitting(false);
      }

      // Reached only when no exception was thrown. It clears this record's flags and, through
      // data.setChanged(false), the key's flags, then fires the add event, so listeners never hear
      // about failed inserts.
      setModified(false);

      // Fire an add event to let listeners know we've modified the data
      eventSink.fireEvent("add()", null);
   }

   /**
    * Copies the key by cloning it and shares the instance connection. The four column values are
    * copied by reference, so both objects point at the same Timestamp instances. The clone's
    * changed flags start all false, whatever this record's flags are.
    */
   public Object clone()
   {
      AccessRight newObj = new AccessRight((AccessRightKey) data.clone(), getInstanceConnection());
      newObj.typ = typ;
      newObj.cod = cod;
      newObj.lastacc = lastacc;
      newObj.tlastacc = tlastacc;
      return newObj;
   }

   /**
    * Removes the row matching the three key columns; the non-key fields are neither checked nor
    * sent.
    */
   public void delete() throws DataException
   {
      // If we have a remote instance - call this method on that object instead
      if (!isServerSide() && isRemoteAvailable())
      {
         invokeRemote("delete()", new Object[]
            {
            });
         return;
      }
      try
      {
         if (getConnection() == null)
         { // Make sure we have a connection
            throw new DataException("NO_CONNECT_EXIST");
         }
         // create the SQL statement
         preparedStatement = getConnection().getSqlConnection().prepareStatement("DELETE FROM "
                 + getTableName() + "\"ACCESRIGHT\" WHERE " + "             \"ELEMKEY\" = ? AND " + "             \"NAME\" = ? AND " + "             \"FIRSTNAME\" = ? ");

// assign query ? to their values
         {
            // The key checks are the same as in add, so a key that fails them never reaches the
            // database.
            if (getElemkey() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemkey().length() > 10)
            {
               throw new DataException("INVALID_LENGTH", "elemkey");
            }
            // Bind the existing data to the object
            this.preparedStatement.setObject(1, getElemkey(), java.sql.Types.CHAR);
         }

         {
            if (getName() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            if (getName().length() > 40)
            {
               throw new DataException("INVALID_LENGTH", "name");
            }
            // Bind the existing data to the object
            this.preparedStatement.setObject(2, getName(), java.sql.Types.VARCHAR);
         }

         {
            if (getFirstname() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if (getFirstname().length() > 30)
            {
               throw new DataException("INVALID_LENGTH", "firstname");
            }
            // Bind the existing data to the object
            this.preparedStatement.setObject(3, getFirstname(), java.sql.Types.VARCHAR);
         }

         // Run the SQL statement
         int result = this.preparedStatement.executeUpdate();

         // Make sure something happened
         if (result == 0)
         {
            // Zero rows means no row held these three key values.
            this.preparedStatement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }

         // Make sure we didn't get two back
         if (result > 1)
         {
            this.preparedStatement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         this.preparedStatement.close();
      }
      catch (SQLException sqlErr)
      {
         throw new DataException("ERROR_IN_METHOD", "delete() ", sqlErr);
      }
      finally
      {
         try
         {
            // The statement is not prepared yet if a check failed before it
            if (this.preparedStatement != null)
            {
               this.preparedStatement.close();
            }
         }
         catch (SQLException sqlErr2)
         {
            throw new DataException("ERROR_IN_METHOD", "delete() ", sqlErr2);
         }
         this.preparedStatement = null;
         setCommitting(false);
      }

      // Only the dirty flags are cleared; the field values stay in memory after the row is gone.
      setModified(false);

      // Fire a delete event to let listeners know we've modified the data
      eventSink.fireEvent("delete()", null);
   }

   /**
    * Two records are equal when their key objects are equal and each non-key column matches. Two
    * nulls count as a match, and null against a value counts as a mismatch. Connections and dirty
    * flags are not compared.
    */
   public boolean equals(Object otherObject)
   {
      if (!(otherObject instanceof AccessRight))
      {
         return false;
      }
      else
      {
         AccessRight otherObj = (AccessRight) otherObject;
         if (!data.equals(otherObj.data))
         {
            return false;
         }

         // The same reference, including both null, skips the deeper check. Otherwise a single
         // null fails before equals would be called on it.
         if (typ != otherObj.typ)
         {
            if ((typ == null) || (otherObj.typ == null))
            {
               return false;
            }
            else if (!typ.equals(otherObj.typ))
            {
               return false;
            }
         }

         if (cod != otherObj.cod)
         {
            if ((cod == null) || (otherObj.cod == null))
            {
               return false;
            }
            else if (!cod.equals(otherObj.cod))
            {
               return false;
            }
         }

         if (lastacc != otherObj.lastacc)
         {
            if ((lastacc == null) || (otherObj.lastacc == null))
            {
               return false;
            }
            else if (!lastacc.equals(otherObj.lastacc))
            {
               return false;
            }
         }

         if (tlastacc != otherObj.tlastacc)
         {
            if ((tlastacc == null) || (otherObj.tlastacc == null))
            {
               return false;
            }
            else if (!tlastacc.equals(otherObj.tlastacc))
            {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Values in table column order, key columns first, the same order in which add binds them.
    */
   public java.lang.Object[] getValues()
   {
      return new Object[]
         {
            getElemkey(),
            getName(),
            getFirstname(),
            getTyp(),
            getCod(),
            getLastacc(),
            getTlastacc()
         };
   }

   /**
    * Strings pass through as they are, so a null typ stays null. The timestamps go through
    * String.valueOf, so a null one becomes the text "null".
    */
   public String[] getStringValues()
   {
      return new String[]
         {
            getElemkey(),
            getName(),
            getFirstname(),
            getTyp(),
            getCod(),
            String.valueOf(getLastacc()),
            String.valueOf(getTlastacc())
         };
   }

   public String getCod()
   {
      return (cod);
   }

   /**
    * Prefers the connection given to the constructor, then the static default set through
    * setDefaultConnection, then the platform default instance.
    */
   public DbConnection getConnection()
   {
      DbConnection conn = getInstanceConnection() != null ? getInstanceConnection() : (getStaticConnection() != null ? getStaticConnection() : DbConnection.getDefaultInstance());
      return conn;
   }

   public AccessRightKey getData()
   {
      return (data);
   }

   public static DbConnection getStaticConnection()
   {
      return (defaultConnection);
   }

   /**
    * The key getters read through the key object, so they follow any key swapped in by assignData.
    */
   public String getElemkey()
   {
      return (data.getElemKey());
   }

   public String getFirstname()
   {
      return (data.getFirstName());
   }

   public Timestamp getLastacc()
   {
      return (lastacc);
   }

   public String getName()
   {
      return (data.getName());
   }

   public DataObject getDataSource()
   {
      return data;
   }

   /**
    * Returns the schema prefix from shared application state, not a table name. Every SQL
    * statement here appends the quoted table name to it.
    */
   public static String getTableName()
   {
      return DbState.getSchemaPrefix();
   }

   public Timestamp getTlastacc()
   {
      return (tlastacc);
   }

   public String getTyp()
   {
      return (typ);
   }

   /**
    * Dispatch target for the command names used with invokeRemote. An unknown name does nothing
    * and returns normally, and a null name throws NullPointerException from equals. Only
    * "update(dataId)" reads oParams, taking element 0 as the old key, so it needs at least one
    * element of the key type.
    */
   public void invoke(String ommandName, Object oParams[]) throws java.lang.Exception
   {
      if (ommandName.equals("retrieve()"))
      {
         retrieve();
      }
      else if (ommandName.equals("add()"))
      {
         add();
      }
      else if (ommandName.equals("delete()"))
      {
         delete();
      }
      else if (ommandName.equals("updateAll()"))
      {
         updateAll();
      }
      else if (ommandName.equals("update(dataId)"))
      {
         updateByKey((AccessRightKey) oParams[0]);
      }
      else if (ommandName.equals("update()"))
      {
         update();
      }
   }

   /**
    * Fixed answers that do not depend on any field of the instance.
    */
   public boolean isMutable()
   {
      return true;
   }

   public boolean isReadOnly()
   {
      return false;
   }

   public boolean isNullable()
   {
      return false;
   }

   public boolean isCached()
   {
      return false;
   }

   public boolean isIndexed()
   {
      return false;
   }

   /**
    * An edit counts when either the base class reports one or the key object does. update checks
    * this before it prepares its statement.
    */
   public boolean hasChanges()
   {
      return super.hasChanges() || data.hasChanges();
   }

   public boolean isUnique()
   {
      return false;
   }

   public boolean isVirtual()
   {
      return false;
   }

   public boolean isValid()
   {
      return false;

   }

   public boolean isLocked()
   {
      return false;
   }

   /**
    * Loads the four non-key columns for the row whose key matches this record's key, leaving the
    * key itself untouched.
    */
   public void retrieve() throws DataException
   {
      // If we have a remote instance - call this method on that object instead
      if (!isServerSide() && isRemoteAvailable())
      {
         invokeRemote("retrieve()", new Object[]
            {
            });
         return;
      }
      try
      {
         if (getConnection() == null)
         { // Make sure we have a connection
            throw new DataException("NO_CONNECT_EXIST");
         }
         // create the SQL statement
         preparedStatement = getConnection().getSqlConnection().prepareStatement("SELECT "
                 + "             \"TYP\"," + "             \"COD\"," + "             \"LASTACC\"," + "             \"TLASTACC\"" + "         FROM "
                 + getTableName() + "\"ACCESRIGHT\" WHERE " + "             \"ELEMKEY\" = ? AND " + "             \"NAME\" = ? AND " + "             \"FIRSTNAME\" = ? ");

// assign query ? to their values
         {
            if (getElemkey() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemkey().length() > 10)
            {
               throw new DataException("INVALID_LENGTH", "elemkey");
            }
            // Bind the existing data to the object
            this.preparedStatement.setObject(1, getElemkey(), java.sql.Types.CHAR);
         }

         {
            if (getName() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            if (getName().length() > 40)
            {
               throw new DataException("INVALID_LENGTH", "name");
            }
            // Bind the existing data to the object
            this.preparedStatement.setObject(2, getName(), java.sql.Types.VARCHAR);
         }

         {
            if (getFirstname() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if (getFirstname().length() > 30)
            {
               throw new DataException("INVALID_LENGTH", "firstname");
            }
            // Bind the existing data to the object
            this.preparedStatement.setObject(3, getFirstname(), java.sql.Types.VARCHAR);
         }

         // Only the first row is read. No row at all throws METHOD_NO_RESULTS before any field is
         // changed.
         ResultSet results = this.preparedStatement.executeQuery();
         // bind the data value to be retrieved
         if (!results.next())
         {
            this.preparedStatement.close();
            throw new DataException("METHOD_NO_RESULTS");
         }
         // Values go through the Quiet setters, so loading does not raise the changed flags that
         // update uses to pick columns.
         setTypQuiet(results.getString(1));
         if (results.wasNull())
         {
            setTypQuiet(null); // Make sure it's null an not "null"
         }
         setCodQuiet(results.getString(2));
         if (results.wasNull())
         {
            setCodQuiet(null); // Make sure it's null an not "null"
         }
         setLastaccQuiet(results.getTimestamp(3));
         if (results.wasNull())
         {
            setLastaccQuiet(null); // Make sure it's null an not "null"
         }
         setTlastaccQuiet(results.getTimestamp(4));
         if (results.wasNull())
         {
            setTlastaccQuiet(null); // Make sure it's null an not "null"
         }
         this.preparedStatement.close();
      }
      catch (SQLException sqlErr)
      {
         throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqlErr);
      }
      finally
      {
         try
         {
            // Closing the statement also closes its result set
            if (this.preparedStatement != null)
            {
               this.preparedStatement.close();
            }
         }
         catch (SQLException sqlErr2)
         {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqlErr2);
         }
         this.preparedStatement = null;
         setCommitting(false);
      }

      // Clears the flags after loading, then fires through the sink's retrieve method, not the
      // fireEvent call the write methods use.
      setModified(false);

      // Fire a retrieve event to let listeners know we've modified the data
      eventSink.fireRetrieveEvent("retrieve()", null);
   }

   /**
    * Forces every non-key column into the next update. update and updateByKey call it when the key
    * object reports changes.
    */
   void markAllChanged()
   {
      for (int i = 0; i < changed.length; i++)
         changed[i] = true;
   }

   /**
    * Each public non-key setter raises its flag (cod is index 1), marks the record modified and
    * records old and new values. It does this even when the new value equals the old one.
    */
   public void setCod(String newCod)
   {
      String old = cod;

      changed[1] = true;
      cod = (newCod);
      setModified(true);

      changeTracker.trackChange("cod", old, newCod);
   }

   /**
    * Swaps in a new key object: the binder is pointed at it, the record is marked modified, and
    * every flag of the new key is raised. The passed object is used directly, not copied, and the
    * swap and each key column are recorded against the old key's values.
    */
   public void assignData(AccessRightKey dataObject) throws DataException
   {
      if (dataObject == null)
      {
         throw new DataException("CANT_SET_DATAID_NULL");
      }
      AccessRightKey old = data;
      data = dataObject;
      dataBinder.bindData(data);
      setModified(true);
      // Sets the key object's own changed array directly, so the key reports all three columns as
      // changed.
      for (int i = 0; i < data.changed.length; i++)
         data.changed[i] = true;
      trackChange("dataId", old, dataObject);
      trackChange("elemkey", old.getElemKey(), dataObject.getElemKey());
      trackChange("name", old.getName(), dataObject.getName());
      trackChange("firstname", old.getFirstName(), dataObject.getFirstName());
   }

   /**
    * Changes the fallback for every instance without its own connection, including ones already
    * created, since getConnection reads the static field on each call.
    */
   public static void setDefaultConnection(DbConnection myConnection)
   {
      defaultConnection = myConnection;
   }

   /**
    * The key setters hand off to the key object. Its change state is what hasChanges and update
    * consult for key edits.
    */
   public void setElemKey(String elemkey)
   {
      data.setElemKey(elemkey);
   }

   public void setFirstname(String firstname)
   {
      data.setFirstName(firstname);
   }

   public void setLastacc(Timestamp newlastacc)
   {
      Timestamp old = lastacc;

      changed[2] = true;
      lastacc = newlastacc;
      setModified(true);

      changeTracker.trackChange("lastacc", old, newlastacc);
   }

   @Override
   public void setModified(boolean modified)
   {
      // Clearing resets both flag sets before the base class sees the change. Setting to true
      // leaves the flags alone, so setModified(true) by itself selects no column for update.
      if (!modified)
      {
         data.setChanged(false);
         for (int i = 0; i < changed.length; i++)
            changed[i] = false;
      }
      super.setModified(modified);
   }

   public void setName(String name)
   {
      data.setName(name);
   }

   /**
    * An argument of another DataObject type fails the cast with ClassCastException. A null one
    * passes the cast and is then rejected by assignData.
    */
   public void setData(DataObject newData) throws DataException
   {
      assignData((AccessRightKey) newData);
   }

   /**
    * Normalizes the prefix: null and "" give "", "app" gives "app.", and "app." is kept as it is.
    */
   public static void setPrefix(String newPrefix)
   {
      if (newPrefix == null)
      {
         prefix = "";
      }
      else
      {
         if (newPrefix.equals(""))
         {
            prefix = newPrefix;
         }
         else if (!newPrefix.endsWith("."))
         {
            prefix = newPrefix + ".";
         }
         else
         {
            prefix = newPrefix;
         }
      }
   }

   public void setTlastacc(Timestamp newtlastacc)
   {
      Timestamp old = tlastacc;

      changed[3] = true;
      tlastacc = newtlastacc;
      setModified(true);

      changeTracker.trackChange("tlastacc", old, newtlastacc);
   }

   public void setTyp(String newTyp)
   {
      String old = typ;

      changed[0] = true;
      typ = (newTyp);
      setModified(true);

      changeTracker.trackChange("typ", old, newTyp);
   }

   public String toString()
   {
      return toDelimitedString(".");
   }

   /**
    * Concatenates all seven values, and nulls appear as the text null. With the default dot
    * delimiter, a record without timestamps reads like E1.N.F.A.B.null.null. A value containing
    * the delimiter makes the output ambiguous.
    */
   public String toDelimitedString(String delimiter)
   {
      return (getElemkey() + delimiter + getName() + delimiter + getFirstname() + delimiter + getTyp() + delimiter + getCod() + delimiter + getLastacc() + delimiter + getTlastacc());
   }

   /**
    * Writes only the flagged non-key columns of the row identified by the current key. Throws
    * NO_CHANGES_MADE when neither this record nor its key reports a change.
    */
   public void update() throws DataException
   {
      // If we have a remote instance - call this method on that object instead
      if (!isServerSide() && isRemoteAvailable())
      {
         // Unlike the other operations, the remote call passes null parameters; invoke does not
         // read them for update().
         invokeRemote("update()", null);
         return;
      }
      try
      {
         if (getConnection() == null)
         {
            throw new DataException("NO_CONNECT_EXIST");
         }
         if (!hasChanges())
         {
            throw new DataException("NO_CHANGES_MADE");
         }
         // A changed key raises all four non-key flags, so every non-key column is checked and
         // bound below.
         if (data.hasChanges())
         {
            markAllChanged();
         }

         // create the SQL statement
         preparedStatement = getConnection().getSqlConnection().prepareStatement(TABLE.buildUpdate(getTableName(), changed));

         // argNum numbers the placeholders as they are bound: the flagged columns first in index
         // order, then the three key columns. For example, with only cod and tlastacc flagged, cod
         // is 1, tlastacc 2, elemkey 3, name 4 and firstname 5. The SQL from buildUpdate has to
         // list its placeholders in that same order.
         int argNum = 1;
         // assign query ? to their values

         if (changed[0])
         {
            // An unflagged column is neither checked nor sent, so a null typ only fails here once
            // its flag is raised.
            if (getTyp() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            }
            if (getTyp().length() > 1)
            {
               throw new DataException("INVALID_LENGTH", "typ");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getTyp(), java.sql.Types.CHAR);
         }

         if (changed[1])
         {
            if (getCod() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "cod");
            }
            if (getCod().length() > 1)
            {
               throw new DataException("INVALID_LENGTH", "cod");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getCod(), java.sql.Types.CHAR);
         }

         if (changed[2])
         {
            if (getLastacc() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getLastacc(), java.sql.Types.TIMESTAMP);
         }

         if (changed[3])
         {
            if (getTlastacc() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getTlastacc(), java.sql.Types.TIMESTAMP);
         }

         {
            if (getElemkey() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemkey().length() > 10)
            {
               throw new DataException("INVALID_LENGTH", "elemkey");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getElemkey(), java.sql.Types.CHAR);
         }

         {
            if (getName() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            if (getName().length() > 40)
            {
               throw new DataException("INVALID_LENGTH", "name");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getName(), java.sql.Types.VARCHAR);
         }

         {
            if (getFirstname() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if (getFirstname().length() > 30)
            {
               throw new DataException("INVALID_LENGTH", "firstname");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getFirstname(), java.sql.Types.VARCHAR);
         }

         // Run the SQL statement
         int result = this.preparedStatement.executeUpdate();

         // Make sure something happened
         if (result == 0)
         {
            // There is no close before this throw; the finally block closes the statement.
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }

         // Make sure we didn't get two back
         if (result > 1)
         {
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }

      }
      catch (SQLException sqlErr)
      {
         throw new DataException("ERROR_IN_METHOD", "update() ", sqlErr);
      }
      finally
      {
         try
         {
            // The statement is not prepared yet if a check failed before it
            if (this.preparedStatement != null)
            {
               this.preparedStatement.close();
            }
         }
         catch (SQLException sqlErr2)
         {
            throw new DataException("ERROR_IN_METHOD", "update() ", sqlErr2);
         }
         this.preparedStatement = null;
         setCommitting(false);
      }

      // Reached only after exactly one row was updated. It clears both flag sets, so the next
      // update needs fresh edits.
      setModified(false);

      // Fire an update event to let listeners know we've modified the data
      eventSink.fireEvent("update()", null);
   }

   /**
    * Updates the row that currently holds oldDataId's key, writing the flagged non-key columns and
    * the current key values. It then makes oldDataId this record's key object through assignData.
    */
   public void updateByKey(AccessRightKey oldDataId) throws DataException
   {
      // If we have a remote instance - call this method on that object instead
      if (!isServerSide() && isRemoteAvailable())
      {
         invokeRemote("update(dataId)", new Object[]
            {
               oldDataId
            });
         return;
      }

      try
      {
         if (getConnection() == null)
         { // Make sure we have a valid connection
            throw new DataException("NO_CONNECT_EXIST");
         }

         // Checked after the connection, so a missing connection is reported before a null old
         // key.
         if (oldDataId == null)
         {
            throw new DataException("CANT_SET_DATAID_NULL");
         }

         if (data.hasChanges())
         {
            markAllChanged();
         }

         // create the SQL statement
         preparedStatement = getConnection().getSqlConnection().prepareStatement(TABLE.buildUpdateByKey(getTableName(), changed));

         // The binding order here differs from update: the three old key values come first, then
         // the flagged columns, then the current key. For example, with only typ flagged, the old
         // elemkey, name and firstname take 1 to 3, typ takes 4, and the current key takes 5 to 7.
         // The statement from buildUpdateByKey has to match that order.
         int argNum = 1;
         // assign query ? to their values
         {
            if (oldDataId.getElemKey() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (oldDataId.getElemKey().length() > 10)
            {
               throw new DataException("INVALID_LENGTH", "elemkey");
            }
            // Bind the existing data to the object
            this.preparedStatement.setObject(argNum++, oldDataId.getElemKey(), java.sql.Types.CHAR);
         }

         {
            if (oldDataId.getName() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            if (oldDataId.getName().length() > 40)
            {
               throw new DataException("INVALID_LENGTH", "name");
            }
            // Bind the existing data to the object
            this.preparedStatement.setObject(argNum++, oldDataId.getName(), java.sql.Types.VARCHAR);
         }

         {
            if (oldDataId.getFirstName() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if (oldDataId.getFirstName().length() > 30)
            {
               throw new DataException("INVALID_LENGTH", "firstname");
            }
            // Bind the existing data to the object
            this.preparedStatement.setObject(argNum++, oldDataId.getFirstName(), java.sql.Types.VARCHAR);
         }

         if (changed[0])
         {
            if (getTyp() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            }
            if (getTyp().length() > 1)
            {
               throw new DataException("INVALID_LENGTH", "typ");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getTyp(), java.sql.Types.CHAR);
         }

         if (changed[1])
         {
            if (getCod() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "cod");
            }
            if (getCod().length() > 1)
            {
               throw new DataException("INVALID_LENGTH", "cod");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getCod(), java.sql.Types.CHAR);
         }

         if (changed[2])
         {
            if (getLastacc() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getLastacc(), java.sql.Types.TIMESTAMP);
         }

         if (changed[3])
         {
            if (getTlastacc() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getTlastacc(), java.sql.Types.TIMESTAMP);
         }

         {
            if (getElemkey() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemkey().length() > 10)
            {
               throw new DataException("INVALID_LENGTH", "elemkey");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getElemkey(), java.sql.Types.CHAR);
         }

         {
            if (getName() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            if (getName().length() > 40)
            {
               throw new DataException("INVALID_LENGTH", "name");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getName(), java.sql.Types.VARCHAR);
         }

         {
            if (getFirstname() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if (getFirstname().length() > 30)
            {
               throw new DataException("INVALID_LENGTH", "firstname");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(argNum++, getFirstname(), java.sql.Types.VARCHAR);
         }

         // Run the SQL statement
         int result = this.preparedStatement.executeUpdate();

         // Make sure something happened
         if (result == 0)
         {
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }

         // Make sure we didn't get two back
         if (result > 1)
         {
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         // assignData raises the key and modified flags. They are cleared again by
         // setModified(false) once the finally block has run.
         assignData(oldDataId);

      }
      catch (SQLException sqlErr)
      {
         throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqlErr);
      }
      finally
      {
         try
         {
            // The statement is not prepared yet if a check failed before it
            if (this.preparedStatement != null)
            {
               this.preparedStatement.close();
            }
         }
         catch (SQLException sqlErr2)
         {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqlErr2);
         }
         this.preparedStatement = null;
         setCommitting(false);
      }

      setModified(false);

      // Fire an updatebykey event to let listeners know we've modified the object
      eventSink.fireEvent("update(dataId)", null);
   }

   /**
    * Writes all four non-key columns regardless of the changed flags and does not check
    * hasChanges, so it also runs when nothing was edited. Every value must still be non-null and
    * within its length.
    */
   public void updateAll() throws DataException
   {
      // If we have a remote instance - call this method on that object instead
      if (!isServerSide() && isRemoteAvailable())
      {
         invokeRemote("updateAll()", new Object[]
            {
            });
         return;
      }
      try
      {
         if (getConnection() == null)
         {
            throw new DataException("NO_CONNECT_EXIST");
         }
         // create the SQL statement
         preparedStatement = getConnection().getSqlConnection().prepareStatement("UPDATE "
                 + getTableName() + "\"ACCESRIGHT\" SET " + "                   \"TYP\" = ?, " + "                   \"COD\" = ?, " + "                   \"LASTACC\" = ?, " + "                   \"TLASTACC\" = ?" + "         WHERE " + "             \"ELEMKEY\" = ? AND " + "             \"NAME\" = ? AND " + "             \"FIRSTNAME\" = ? ");

// assign query ? to their values
         {
            // Bind positions are fixed: the four non-key columns take 1 to 4 and the key columns
            // take 5 to 7, matching the hand-written SET and WHERE order.
            if (getTyp() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            }
            if (getTyp().length() > 1)
            {
               throw new DataException("INVALID_LENGTH", "typ");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(1, getTyp(), java.sql.Types.CHAR);
         }

         {
            if (getCod() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "cod");
            }
            if (getCod().length() > 1)
            {
               throw new DataException("INVALID_LENGTH", "cod");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(2, getCod(), java.sql.Types.CHAR);
         }

         {
            if (getLastacc() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(3, getLastacc(), java.sql.Types.TIMESTAMP);
         }

         {
            if (getTlastacc() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
            }
            // Bind the updated data to the object
            this.preparedStatement.setObject(4, getTlastacc(), java.sql.Types.TIMESTAMP);
         }

         {
            if (getElemkey() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemkey().length() > 10)
            {
               throw new DataException("INVALID_LENGTH", "elemkey");
            }
            // Bind the existing data to the object
            this.preparedStatement.setObject(5, getElemkey(), java.sql.Types.CHAR);
         }

         {
            if (getName() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            if (getName().length() > 40)
            {
               throw new DataException("INVALID_LENGTH", "name");
            }
            // Bind the existing data to the object
            this.preparedStatement.setObject(6, getName(), java.sql.Types.VARCHAR);
         }

         {
            if (getFirstname() == null)
            {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if (getFirstname().length() > 30)
            {
               throw new DataException("INVALID_LENGTH", "firstname");
            }
            // Bind the existing data to the object
            this.preparedStatement.setObject(7, getFirstname(), java.sql.Types.VARCHAR);
         }

         // Run the SQL statement
         int result = this.preparedStatement.executeUpdate();

         // Make sure something happened
         if (result == 0)
         {
            this.preparedStatement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }

         // Make sure we didn't get two back
         if (result > 1)
         {
            this.preparedStatement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
         this.preparedStatement.close();
      }
      catch (SQLException sqlErr)
      {
         throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqlErr);
      }
      finally
      {
         try
         {
            // The statement is not prepared yet if a check failed before it
            if (this.preparedStatement != null)
            {
               this.preparedStatement.close();
            }
         }
         catch (SQLException sqlErr2)
         {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqlErr2);
         }
         this.preparedStatement = null;
         setCommitting(false);
      }

      // The flags are cleared and the event is fired only after a single row was updated.
      setModified(false);

      // Fire an updateAll event to let listeners know we've modified the data
      eventSink.fireEvent("updateAll()", null);
   }
}
