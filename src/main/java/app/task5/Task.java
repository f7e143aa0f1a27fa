/*
 * Maps one row of the "task" table onto an object and runs JDBC insert, select, update and delete
 * statements for it, keyed by the single primkey column held in a TaskKey. Column values live in
 * plain fields. The public setters raise per-column flags in changed, and update() builds its SQL
 * from those flags through tableInfo. Each database method first hands the call to delegate when
 * the record is routed but not proxied. Otherwise it picks a connection, checks nulls and lengths
 * while binding, requires exactly one affected row, and always clears busy. On success it clears
 * every change flag and notifies eventSink. The table prefix and default connection are static, so
 * all Task instances share them.
 */
package app.task5;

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
import java.sql.Timestamp;

/**
 * Modelisation de la table "task".
 */

public class Task 
   extends BaseRecord
   implements Cloneable, Serializable
{
   /**
    * Helper bound to the current key and this record. It is rebuilt in the constructor and
    * re-pointed by setDataId. Being transient, it is left out when the object is serialized.
    */
   private transient DataHelper dataProxy;
   /**
    * Class-wide connection shared by every Task. getConnection uses it when an instance has no
    * connection of its own.
    */
   private static DbConnection defaultConnection;
   /**
    * An empty string means "no prefix of our own": getTablePrefix then falls back to DbState's
    * schema prefix. setTablePrefix stores either "" or a value ending in ".".
    */
   private static String tablePrefix = "";

   // Data Fields
   private TaskKey dataId;
   /**
    * All columns start null. add() and updateAll() reject a null etat, debut or fin, so these must
    * be set or retrieved before either is called.
    */
   private String etat = null;
   private Timestamp debut = null;
   private Timestamp fin = null;
   private String intitule = null;
   private String description = null;
   private String resultat = null;

   // change flags, in column order: etat, debut, fin, intitule, description, resultat
   boolean[] changed = { false, false, false, false, false, false  };

   // Meta-Data
   static TableDefinition tableInfo = new TableDefinition("task",
      new String[] { "primkey" },
      new String[] { "etat", "debut", "fin", "intitule", "description", "resultat" },
      new String[] { "primkey" }, null);

   // Constructors
   public Task()
   {
      this(null, null);
   }
   
   public Task(DbConnection conn)
   {
      this(null, conn);
   }
   
   public Task(TaskKey key)
   {
      this(key, null);
   }
   
   /**
    * A null key is replaced by a fresh TaskKey, so dataId is never null. Later code calls dataId
    * methods without checking.
    */
   public Task(TaskKey key, DbConnection conn )
   {
      super(conn);
      if ( key == null )
         dataId = new TaskKey();
      else
         dataId = key;

      // The helper receives the same key object that dataId holds; it is not given a copy.
      dataProxy = new DataHelper(dataId, this);
   }

   //~ Methods ................................................................

   public void invokeByName(String methodName, Object[] args)
         throws Exception
   {
      // Each name string here matches the one each database method passes to delegate. A routed
      // call can therefore be replayed on the receiving side. For "update(dataId)", args[0] must
      // be a TaskKey, or the cast throws ClassCastException. Any other name does nothing.
      if      ( methodName.equals("retrieve()") )
         retrieve();
      else if ( methodName.equals("add()") )
         add();
      else if ( methodName.equals("delete()") )
         delete();
      else if ( methodName.equals("updateAll()") )
         updateAll();
      else if ( methodName.equals("update(dataId)") )
         updateByDataId((TaskKey) args[0]);
      else if ( methodName.equals("update()") )
         update();
   }

   
   protected EventSink getEventHandler()
   {
      return eventSink;
   }
   
   //~ Static Methods .........................................................

   protected static DbConnection resolveDefaultConnection()
   {
      // Unlike getConnection, this ignores any instance connection. It checks only the class
      // default, then DbConnection.getDefault().
      if ( defaultConnection != null )
         return defaultConnection;
      else
         return DbConnection.getDefault();
   }

   //~ Methods ................................................................

   protected void setBusy(boolean busy)
   {
      // Only forwards to BaseRecord. Every database method calls it with false in its finally
      // block, so busy is cleared whether the operation succeeded or threw.
      super.setBusy(busy);
   }

   /**
    * Loads the debut value read from the database, notifying listeners when events are enabled.
    */
    void loadDebut(java.sql.Timestamp newValue)
    {
    	java.sql.Timestamp oldValue;
    	// The load methods are what retrieve uses. With events enabled they report old and new
    	// values; otherwise the value is stored silently. They never touch the changed flags, so
    	// freshly loaded values are not treated as edits by update().
    	if( eventsEnabled )
    	{
    		oldValue = debut;
    		this.debut = newValue;
    		changeSupport.propertyChanged("debut", oldValue, newValue);
    	}
    	else
    		this.debut = newValue;
    }

   /**
    * Loads the description value read from the database, notifying listeners when events are enabled.
    */
    void loadDescription(java.lang.String newValue)
   {
      java.lang.String oldValue;
      if(eventsEnabled)
      {
        oldValue = description;
        this.description =  newValue;
        changeSupport.propertyChanged("description", oldValue, newValue);
      }
      else
        this.description =  newValue;
   }

   /**
    * Loads the etat value read from the database, notifying listeners when events are enabled.
    */
   void loadEtat(java.lang.String newValue)
   {
     java.lang.String oldValue;
     if(eventsEnabled)
     {
    	 // Reads the old value through the getter, which returns the same field the other load
    	 // methods read directly.
    	 oldValue = this.getEtat();
         this.etat =  newValue;
         changeSupport.propertyChanged("etat", oldValue, newValue);
     }
     else
     {
       this.etat =  newValue;
     }
   }

   /**
    * Loads the fin value read from the database, notifying listeners when events are enabled.
    */
    void loadFin(java.sql.Timestamp newValue)
    {
    	java.sql.Timestamp oldValue;
        if(eventsEnabled)
        {
	      oldValue = fin;
	      this.fin =  newValue;
	      changeSupport.propertyChanged("fin", oldValue, newValue);
        }
        else
	      this.fin =  newValue;
    }

   /**
    * Loads the intitule value read from the database, notifying listeners when events are enabled.
    */
	 void loadIntitule(java.lang.String newValue)
	 {
	   java.lang.String oldValue;
	   if(eventsEnabled)
	   {
	     oldValue = this.intitule;
	     this.intitule =  newValue;
	     changeSupport.propertyChanged("intitule", oldValue, newValue);
	   }
	   else
	     this.intitule =  newValue;
	 }

   /**
    * Sets the primkey value on the key without marking it changed.
    */
   void assignPrimkey(String primkey)
   {
      dataId.assignValue(primkey);
   }
  
  
   /**
    * Loads the resultat value read from the database, notifying listeners when events are enabled.
    */
   void loadResultat(java.lang.String newValue)
   {
      java.lang.String oldValue;
      if(eventsEnabled)
	  {
	      oldValue = this.resultat;
	      this.resultat =  newValue;
	      changeSupport.propertyChanged("resultat", oldValue, newValue);
	  }
	  else
	      this.resultat =  newValue;
   }

   /**
    * Insert object record into database, and notify listeners
   */
   
   public void add()
      throws DataException
   {
      // When routed and not proxied, the insert is handed to delegate under "add()" and nothing
      // runs locally. No validation, busy reset, flag clearing or notification happens here in
      // that case.
      if ( !isProxied() && isRouted() )
      {
         delegate("add()", new Object[0]);
         return;
      }
     
      try
      {
         // getConnection falls back through three levels and returns null only if
         // DbConnection.getDefault() does. That case is reported as NO_CONNECT_EXIST before any
         // SQL is prepared.
         if ( getConnection() == null )
            throw new DataException("NO_CONNECT_EXIST");
        
         // The statement is prepared before the values are validated. A validation DataException
         // is not an SQLException, so it passes straight through the catch. The finally block
         // still closes the statement. With prefix "dbo." the target becomes dbo."task".
         statement = getConnection().getJdbcConnection().prepareStatement(
	         "INSERT INTO "+getTablePrefix()+"\"task\" ("
		 +"                   \"primkey\","
		 +"                   \"etat\","
		 +"                   \"debut\","
		 +"                   \"fin\","
		 +"                   \"intitule\","
		 +"                   \"description\","
		 +"                   \"resultat\" )"
		 +"           VALUES (?,"
		 +"                   ?,"
		 +"                   ?,"
		 +"                   ?,"
		 +"                   ?,"
		 +"                   ?,"
		 +"                   ?) ");
	 	 
	 	 
	 	     // The key is bound as CHAR and may hold at most 10 characters. For example,
	 	     // "ABCDEFGHIJ" (10) passes and "ABCDEFGHIJK" (11) throws INVALID_LENGTH. Delete,
	 	     // retrieve and the updates repeat the same rule.
	 	     if ( getPrimkey() == null) 
	         throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
         else
         {
            if ( getPrimkey().length() > 10 )            
               throw new DataException("INVALID_LENGTH", "primkey");
            statement.setObject(1, getPrimkey(), java.sql.Types.CHAR );
         }
         
	     
         if ( getEtat() == null) 
            throw new DataException("COLUMN_NOT_NULLABLE", "etat");
         else
         {
            // etat is a one-character CHAR column. For example, "A" passes, while "AB" or a null
            // value is rejected before the insert runs.
            if ( getEtat().length() > 1 )            
               throw new DataException("INVALID_LENGTH", "etat");
            statement.setObject(2, getEtat(), java.sql.Types.CHAR );
         }
         
         // Both timestamps are mandatory on insert, and no range or ordering check is made between
         // debut and fin.
         if ( getDebut() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "debut");
         else
            statement.setObject(3, getDebut() , java.sql.Types.TIMESTAMP );       
            
         
         if ( getFin() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "fin");
         else
            statement.setObject(4, getFin() , java.sql.Types.TIMESTAMP );                  
            
         // intitule, description and resultat are nullable. A null value is bound as SQL NULL of
         // type VARCHAR, and a non-null value may be up to 255 characters. The same rule is used
         // in every write method.
         if ( getIntitule() == null)
            statement.setNull(5, java.sql.Types.VARCHAR );
         else
         {
            if ( getIntitule().length() > 255 )            
               throw new DataException("INVALID_LENGTH", "intitule");
            statement.setObject(5, getIntitule() , java.sql.Types.VARCHAR );
         }
		 
		 
		 if ( getDescription() == null)
            statement.setNull(6, java.sql.Types.VARCHAR );
         else
         {
            if ( getDescription().length() > 255 )            
               throw new DataException("INVALID_LENGTH", "description");
            statement.setObject(6, getDescription() , java.sql.Types.VARCHAR );
         }
		 
		 
		 if ( getResultat() == null)
            statement.setNull(7, java.sql.Types.VARCHAR );
         else
         {
            if ( getResultat().length() > 255 )            
               throw new DataException("INVALID_LENGTH", "resultat");
            statement.setObject(7, getResultat() , java.sql.Types.VARCHAR );
         }
         
         // Exactly one inserted row counts as success. Zero or several rows raise
         // METHOD_AFFCTD_NOROWS or METHOD_AFFCTD_MULTROWS, and the flags then stay as they were.
         int nmbrUpd = statement.executeUpdate();
         
         if ( nmbrUpd == 0 )
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         
         if ( nmbrUpd > 1 )
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
                    
         statement.close();
      }
      catch (SQLException e)
      {
         // Driver errors, such as a duplicate key, are wrapped with the method name and the cause.
         // The DataExceptions raised above propagate unchanged.
         throw new DataException("ERROR_IN_METHOD", "add() ", e);
      }
      finally
      {
         // The statement may already be closed on the normal path; closing it again here covers
         // the exception paths. Close errors are swallowed in add and delete.
         try { if ( statement != null ) statement.close(); } catch (SQLException s) { }
         statement = null;
         setBusy(false);
      }
      
      // Reached only when no exception was thrown. A failed insert keeps the change flags, so the
      // caller can retry or correct the data.
      setChanged(false);
      // notify success to listeners
      eventSink.notifyDone("add()", null );
   }

   public Object clone()
   {
      // The key is cloned, but column fields are copied by reference, so the Timestamp objects are
      // shared with the original. The copy gets a fresh changed array with every flag false and
      // keeps the original's own connection, or null.
      Task copyObj = new Task( (TaskKey) dataId.clone(), getBaseConnection());
      copyObj.etat = this.etat;
      copyObj.debut = this.debut;
      copyObj.fin = this.fin;
      copyObj.intitule = this.intitule;
      copyObj.description = this.description;
      copyObj.resultat = this.resultat;
      return copyObj;
   }

   /**
    * Delete object from database and notify listeners
   */
   
   public void delete()
      throws DataException
   {
      // The same routing rule as add(): a routed, unproxied record sends "delete()" to delegate
      // and returns without touching the database.
      if ( !isProxied() && isRouted() )
      {
         delegate("delete()", new Object[0]);
         return;
      }

      try 
      {
         // make sure connection is established
         if ( getConnection() == null )
            throw new DataException("NO_CONNECT_EXIST");
            
         // Only the key is used to find the row. Current column values play no part in a delete.
         statement =  getConnection().getJdbcConnection().prepareStatement(
             "DELETE FROM "+getTablePrefix()+"\"task\" WHERE "
             +"             \"primkey\" = ? ");
		 

         if ( getPrimkey() == null )
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
         else
         {
            if ( getPrimkey().length() > 10 )            
               throw new DataException("INVALID_LENGTH", "primkey");
            statement.setObject(1, getPrimkey() , java.sql.Types.CHAR );
         }
            
         int nmbrUpd = statement.executeUpdate();
         
         if ( nmbrUpd == 0 )
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         
         if ( nmbrUpd > 1 )
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
          
            
         statement.close();
   
      }
      catch (SQLException e)
      {
         throw new DataException("ERROR_IN_METHOD", "delete() ", e);
      }
      finally
      {
         try { if ( statement != null ) statement.close(); } catch (SQLException s) { }
         statement = null;
         setBusy(false);
      }
      // On success every flag is cleared, but the fields keep their values. add() can therefore
      // re-insert the same data afterwards.
      setChanged(false);
      eventSink.notifyDone("delete()", null);
   }

   public boolean equals(Object o)
   {
      if ( ! ( o instanceof Task ) )
         return false;
      
      Task dataObj = (Task) o;
      
      // Keys are compared first, so two records with different keys are never equal, whatever
      // their columns hold.
      if ( !this.dataId.equals(dataObj.dataId) )
         return false;
      
      // Etat
	 if ( this.etat != dataObj.etat )
	 {
	     // For each column, two nulls count as equal and exactly one null counts as unequal.
	     // Otherwise equals() decides. For example, etat null vs null passes, and null vs "A"
	     // returns false.
	     if(this.etat == null || dataObj.etat == null)
	     	return false;
	     else if( !this.etat.equals(dataObj.etat) )
	     	return false;
	 }
      
      
      // Debut
	 if ( this.debut != dataObj.debut )
	 {
	     if(this.debut == null || dataObj.debut == null)
	     	return false;
	     else if( this.debut.equals(dataObj.debut) == false )
	     	return false;
	 }

      // Fin
      if ( this.fin != dataObj.fin )
      {
          if(this.fin == null || dataObj.fin == null)
		     return false;
          else if( this.fin.equals(dataObj.fin) == false )
             return false;
      }

      // Intitule
      if ( this.intitule != dataObj.intitule )  
      {
          if(this.intitule == null || dataObj.intitule == null)
	     	  return false;
	      else if( this.intitule.equals(dataObj.intitule) == false )
             return false;
      }

      
      // Description
      if ( this.description != dataObj.description )
	  {
		  if(this.description == null || dataObj.description == null)
		     return false;
		  else if ( this.description.equals(dataObj.description) == false ) 
		 	 return false;
	  }

      // Resultat
	  if ( this.resultat != dataObj.resultat )
      {
          if(this.resultat == null || dataObj.resultat == null)
             return false;
	      else if ( this.resultat.equals(dataObj.resultat) == false )
             return false;
      }
      return true;
   }

   public Object[] getValues()
   {
      // The order is the key followed by the columns in table order; getValuesAsStrings and
      // joinFields use the same order.
      return new Object[] {
    		  getPrimkey(), getEtat(), getDebut(), getFin(), getIntitule(), getDescription(), getResultat()};
   }

   public String[] getValuesAsStrings()
   {
      // String.valueOf turns a null debut or fin into the text "null". The String columns stay
      // real nulls, so the two kinds of column render nulls differently.
      return new String[] {
         getPrimkey(), getEtat(), String.valueOf(getDebut()), String.valueOf(getFin()), getIntitule(), getDescription(), getResultat() };
   }

   // accessors 
   public DbConnection getConnection()
   {
      // Resolution order: this record's own connection, then the class-wide default, then
      // DbConnection.getDefault(). Every database method uses it.
      if ( getBaseConnection() != null )
         return getBaseConnection();
      else if ( getDefaultConnection() != null )
         return getDefaultConnection();
      else
         return DbConnection.getDefault();
   }

   public TaskKey getDataId()
   {
      return this.dataId;
   }

   public Timestamp getDebut()
   {
      return this.debut;
   }

   public static DbConnection getDefaultConnection()
   {
      return defaultConnection;
   }

   public String getDescription()
   {
      return this.description;
   }

   public String getEtat()
   {
      return this.etat;
   }
   
   public Timestamp getFin()
   {
      return this.fin;
   }

   public String getIntitule()
   {
      return this.intitule;
   }

   public DataObject getDataIdAsRecord()
   {
      return this.dataId;
   }

   public String getPrimkey()
   {
      return dataId.getPrimkey();
   }

   public static String getTablePrefix()
   {
      // For example, after setTablePrefix("app"), tablePrefix is "app." and is returned as is.
      // After setTablePrefix(null), it is "" and DbState's schema prefix is used instead.
      if ( !tablePrefix.equals("") ) return tablePrefix;
      return DbState.getSchemaPrefix();
   }

   public String getResultat()
   {
        
      return this.resultat;
   }
   
   /**
    * These capability answers are constants: the record is always editable, insertable,
    * retrievable and updatable, never locked, read-only, compound, virtual or multi-valued.
    */
   public boolean isEditable()
   {
      return true;
   }

   public boolean isMultiValued()
   {
      return false;
   }

   public boolean isRetrievable()
   {
      return true;
   }

   public boolean isCompound()
   {
      return false;
   }

   public boolean isVirtual()
   {
      return false;
   }

   public boolean isInsertable()
   {
      return true;
   }

   /**
    * True when the record or its key has unsaved changes.
    */
   public boolean hasChanges()
   {
      return super.hasChanges() || dataId.hasChanges();
   }

   public boolean isLocked()
   {
      return false;
   }

   public boolean isReadOnly()
   {
      return false;
   }

   public boolean isUpdatable()
   {
      return true;
   }

   /**
    * Load the record's columns from the database by primary key and notify listeners
    */
   public void retrieve() 
      throws DataException
   {
      // The same routing rule as the other operations: "retrieve()" goes to delegate and no fields
      // are loaded locally.
      if ( !isProxied() && isRouted() )
      {
         delegate("retrieve()", new Object[0]);
         return;
      }
      // Perform the actual retrieval
   
      // Query the data source
      ResultSet rs;
      try
      {
         // make sure connection is established
         if ( getConnection() == null )
            throw new DataException("NO_CONNECT_EXIST");
         // Only the six data columns are selected. The key is already in dataId and is used only
         // in the WHERE clause.
         statement = getConnection().getJdbcConnection().prepareStatement("SELECT"
        		 + "              \"etat\","
        		 + "             \"debut\","
        		 + "             \"fin\","
        		 + "             \"intitule\","
        		 + "             \"description\","
                 + "             \"resultat\"" 
                 + "         FROM "+getTablePrefix()+"\"task\" WHERE "
                 + "             \"primkey\" = ? ");


         if ( getPrimkey() == null )
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
         else
         {
            if ( getPrimkey().length() > 10 )            
               throw new DataException("INVALID_LENGTH", "primkey");
            statement.setObject(1, getPrimkey() , java.sql.Types.CHAR );
         }

            
         rs = statement.executeQuery();

         // Only the first matching row is read. The fields are filled through the load methods in
         // column order 1 to 6, which matches the SELECT list.
         if ( rs.next() )
         {
            // Fill in the object data
	    loadEtat(rs.getString(1));
            // Each load is repeated with null when the column was SQL NULL. The field therefore
            // ends null for a NULL column whatever the getter returned.
            if(rs.wasNull())
            	loadEtat(null);
            
	    loadDebut(rs.getTimestamp(2));
	    if(rs.wasNull())
            	loadDebut(null);
              
            loadFin(rs.getTimestamp(3));
            if(rs.wasNull())
            	loadFin(null);
            
            loadIntitule(rs.getString(4));
            if(rs.wasNull())
            	loadIntitule(null);
            
	    loadDescription(rs.getString(5));
            if(rs.wasNull())
            	loadDescription(null);
	    
            loadResultat(rs.getString(6));
            if(rs.wasNull())
            	loadResultat(null);         
           
            rs.close();
            statement.close();         
         }
         else
         {
            statement.close();
            // A key with no matching row leaves the fields untouched and raises METHOD_NO_RESULTS
            // instead of clearing them.
            throw new DataException("METHOD_NO_RESULTS");           
         }
      }
      catch (SQLException e)
      {
         throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
      }
      finally
      {
         try { if ( statement != null ) statement.close(); } catch (SQLException s) { }
         statement = null;
         setBusy(false);
      }
      // Clearing the flags after a successful load makes the object count as unchanged, so
      // update() right after retrieve() throws NO_CHANGES_MADE.
      setChanged(false);
      eventSink.notifyRetrieved("retrieve()", null);
   }

   /**
    * set all field changed flags to true; used when keys change
    *
    */
   void markAllChanged()
   {
      // Used by both key-aware updates when the key has pending changes, so that every column is
      // rewritten along with it.
      for ( int i = 0; i < changed.length ; i++ )
         changed[i] = true;
   }

   /**
    * Replace the object's key and flag all key columns as changed
    * @param newKey TaskKey
    * @throws DataException if newKey is null
    */
   public void setDataId(TaskKey newKey)
      throws DataException
   {
      // A null key is refused before anything changes, so dataId, the helper and the flags stay
      // consistent.
      if ( newKey == null )
         throw new DataException("CANT_SET_DATAID_NULL");
      else
      {
         // save old value for listener notification
         TaskKey oldKey = dataId;
         // set key on user object (this)
         this.dataId = newKey;

         // let proxy know the dataId has changed
         dataProxy.setDataId(this.dataId);
         // mark the record as changed
         setChanged(true);
         
         // Every key column flag is raised on the new key object itself, not on the old one.
         for ( int i = 0; i < dataId.changed.length ; i++ )
            dataId.changed[i] = true;

         // inform listeners
         firePropertyChange("dataId", oldKey, newKey );
         // Two events are fired, one for the whole key and one for its primkey value. Listeners
         // see the old and new key text, for example "T1" then "T2".
         firePropertyChange("primkey", oldKey.getPrimkey(), newKey.getPrimkey() );
      }
   }

   public void setDebut(Timestamp newValue)
   {
    
      // Each public setter follows one pattern: save the old value, raise its flag (debut is index
      // 1 in changed), mark the record changed, then fire a property event. Unlike the load
      // methods, this always fires, whatever eventsEnabled says.
      Timestamp oldValue = this.debut;
      changed[1] = true;
      this.debut = newValue;
      setChanged(true);
      changeSupport.propertyChanged("debut", oldValue, newValue);
   }

   /**
    * This affects every Task instance without its own connection, including ones already created,
    * because getConnection reads it on each call.
    */
   public static void setDefaultConnection(DbConnection conn)
   {
      defaultConnection = conn;
   }

   public void setDescription(String newValue)
   {
       
      String oldValue = this.description;
      changed[4] = true;
      this.description = newValue;
      setChanged(true);
      changeSupport.propertyChanged("description", oldValue, newValue);
   }

   public void setEtat(String newValue)
   {
       
      String oldValue = this.etat;
      changed[0] = true;
      this.etat = newValue;
      setChanged(true);
      changeSupport.propertyChanged("etat", oldValue, newValue);
   }
   
   public void setFin(Timestamp newValue)
   {
       
      Timestamp oldValue = this.fin;
      changed[2] = true;
      this.fin = newValue;
      setChanged(true);
      changeSupport.propertyChanged("fin", oldValue, newValue);
   }

   public void setIntitule(String newValue)
   {
       
      String oldValue = this.intitule;
      changed[3] = true;
      this.intitule = newValue;
      setChanged(true);
      changeSupport.propertyChanged("intitule", oldValue, newValue);
   }



    /**
    * Sets the changed state; clearing it also clears the key's and all column flags.
    * @param state boolean
    */
   public void setChanged(boolean state)
   {
      // Passing true only forwards to BaseRecord. Passing false also resets the key's flags and
      // every column flag, which is how each successful database operation ends.
      if ( !state )
      {
         dataId.setChanged(false);
         
         for ( int i = 0; i < changed.length ; i++ )
            changed[i] = false;
      }
      super.setChanged(state);
   }

   /**
    * Method setDataId.
    * @param newKey DataObject
    * @throws DataException if newKey is null
    */
   public void setDataId(DataObject newKey)
      throws DataException
   {
      // Any DataObject that is not a TaskKey fails here with ClassCastException before the null
      // check in setDataId runs.
      setDataId((TaskKey) newKey );
   }

   public void setPrimkey(String newValue)
   {
      // Changes the value inside the current key object and fires no property event here. It
      // differs from assignPrimkey, which uses assignValue.
      dataId.setValue(newValue);
   }

   /**
    * Method setTablePrefix; appends a "." when missing.
    * @param prefix String
    */
   public static void setTablePrefix(String prefix)
   {
      // Examples: "dbo" becomes "dbo.", "dbo." is kept, and null or "" leaves DbState's prefix
      // in use.
      if ( prefix == null )  
         tablePrefix = "";
      else if ( prefix.equals("") )
         tablePrefix = prefix;
      else if ( !prefix.endsWith(".") )
         tablePrefix = prefix + ".";
      else
         tablePrefix = prefix;
   }

   public void setResultat(String newValue)
   {
      String oldValue = this.resultat;
      changed[5] = true;
      this.resultat = newValue;
      setChanged(true);
      changeSupport.propertyChanged("resultat", oldValue, newValue);
   }
   
   
   /**
   * Joins all column values with the given delimiter.
   */
   public String joinFields(String delim)
   {
       // String concatenation renders every null as "null". For example, key "T1" with etat "A"
       // and nothing else set gives "T1|A|null|null|null|null|null" for delimiter "|".
       return (getPrimkey()+delim+getEtat()+delim+getDebut()+delim+getFin()+delim+getIntitule()+delim+getDescription()+delim+getResultat());
                 
   }
   	

   public String toString()
   {
      // The delimiter is ".", so timestamp text and any dots inside values cannot be told apart
      // from separators.
      return joinFields(".");
   }
   /**
    * Write the changed columns of the record to the database, and notify registered listeners
    */
   
   public void update()
      throws DataException
   {
      // Routed, unproxied records send "update()" to delegate. Here the arguments are passed as
      // null rather than an empty array.
      if ( !isProxied() && isRouted() )
      {
         delegate("update()", null);
         return;
      }
      
      try 
      {
         // make sure connection is established
         if ( getConnection() == null )
            throw new DataException("NO_CONNECT_EXIST");

         // Fails with NO_CHANGES_MADE when neither the record nor its key reports changes, so no
         // empty UPDATE is sent.
         if ( !hasChanges() )
            throw new DataException("NO_CHANGES_MADE");
		    
         // A key change forces all six columns into the statement, and not just the ones edited.
         if ( dataId.hasChanges() )
            markAllChanged(); 
            
         // The SQL lists only the columns whose flags are set. The bindings below must follow the
         // same column order, with the key placed last for the WHERE clause.
         statement = getConnection().getJdbcConnection().prepareStatement(tableInfo.buildUpdateSql(getTablePrefix(), changed));
			// i advances only for flagged columns. For example, with only debut and resultat
			// flagged, debut binds at 1, resultat at 2 and primkey at 3.
			int i = 1;
			if ( changed[0]) 
			{
				if ( getEtat() == null) 
		           throw new DataException("COLUMN_NOT_NULLABLE", "etat");
		        else
		        {
		           if ( getEtat().length() > 1 )            
		              throw new DataException("INVALID_LENGTH", "etat");
		           statement.setObject(i++, getEtat(), java.sql.Types.CHAR );
		        }
		        
			}
            
            
            if ( changed[1])
            {
                if ( getDebut() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "debut");
                else
                	statement.setObject(i++, getDebut() , java.sql.Types.TIMESTAMP );       
                     
            }
            
            if ( changed[2])
            {
            	if ( getFin() == null)
            		throw new DataException("COLUMN_NOT_NULLABLE", "fin");
	            else
	            	statement.setObject(i++, getFin() , java.sql.Types.TIMESTAMP );
            }
            if ( changed[3])
            {
            	if ( getIntitule() == null)
            		statement.setNull(i++, java.sql.Types.VARCHAR );
	            else
	            {
	                if ( getIntitule().length() > 255 )            
	                    throw new DataException("INVALID_LENGTH", "intitule");
	                statement.setObject(i++, getIntitule() , java.sql.Types.VARCHAR );
	                }
        
            }
            
            
            if ( changed[4])
            {
                if ( getDescription() == null)
                     statement.setNull(i++, java.sql.Types.VARCHAR );
                 else
                 {
                     if ( getDescription().length() > 255 )            
                         throw new DataException("INVALID_LENGTH", "description");
                     statement.setObject(i++, getDescription() , java.sql.Types.VARCHAR );
                 }
                 
            	
            }
            
            
            
            if ( changed[5])
            {
                if ( getResultat() == null)
                    statement.setNull(i++, java.sql.Types.VARCHAR );
                else
                {
                    if ( getResultat().length() > 255 )            
                        throw new DataException("INVALID_LENGTH", "resultat");
                    statement.setObject(i++, getResultat() , java.sql.Types.VARCHAR );
                }
        
            }
            
 	    // The key always takes the last parameter, after however many columns were bound; with all
 	    // six flagged, it lands at 7.
 	    if ( getPrimkey() == null )
               throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
            else
            {
               if ( getPrimkey().length() > 10 )            
                  throw new DataException("INVALID_LENGTH", "primkey");
               statement.setObject(i++, getPrimkey() ,java.sql.Types.CHAR );
            }
				   
            // Exactly one updated row counts as success. Here the statement is not closed before
            // throwing, because the finally block below does it.
            int nmbrUpd = statement.executeUpdate();
    
            if ( nmbrUpd == 0 )
               throw new DataException("METHOD_AFFCTD_NOROWS");
                 
            if ( nmbrUpd > 1 )
               throw new DataException("METHOD_AFFCTD_MULTROWS");
            
       }
       catch (SQLException e)
       {
          throw new DataException("ERROR_IN_METHOD", "update() ", e);
       }
       finally
       {
		   try
		   {
				if ( statement != null )
					statement.close();
		   }
		   catch (SQLException s)
		   {
				// Unlike add, delete and updateAll, a failure to close the statement here surfaces
				// as a DataException. It is raised from the finally block.
				throw new DataException("ERROR_IN_METHOD", "update() ", s);
		   }
		   statement = null;
		   setBusy(false);
    	}
      // Clearing the flags only after success means a failed update keeps them set, so the same
      // columns are sent on retry.
      setChanged(false);
      eventSink.notifyDone("update()", null);
   }

   /**
    * Change the record's key in the database to newId, write the changed columns,
    * adopt newId as the object's key and notify listeners
    */
   
   public void updateByDataId(TaskKey newId)
      throws DataException
   {
      if ( !isProxied() && isRouted() )
      {
         // newId is passed along as the single argument, which invokeByName casts back to TaskKey
         // under the same "update(dataId)" name.
         delegate("update(dataId)", new Object[] { newId });
         return;
      }
      
         
      try 
      {
         // make sure connection is established
         if ( getConnection() == null )
            throw new DataException("NO_CONNECT_EXIST");
            
         // Checked after the connection check, so a missing connection is reported first even when
         // newId is also null.
         if ( newId == null )
            throw new DataException("CANT_SET_DATAID_NULL");
            
         if ( dataId.hasChanges() )
            markAllChanged(); 
         
         // The statement sets the key column to the new value and also sets the flagged columns.
         // The new key therefore binds first, the flagged columns next, and the current key last
         // in the WHERE clause.
         statement = getConnection().getJdbcConnection().prepareStatement(tableInfo.buildUpdateByIdSql(getTablePrefix(), changed) );
         int i = 1;
         // The new key obeys the same 10-character CHAR rule as the current key.
         if ( newId.getPrimkey() == null )
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
         else
         {
            if ( newId.getPrimkey().length() > 10 )            
               throw new DataException("INVALID_LENGTH", "primkey");
            statement.setObject(i++, newId.getPrimkey() ,java.sql.Types.CHAR );
         }            
         if ( changed[0] )
         {
            if ( getEtat() == null) 
               throw new DataException("COLUMN_NOT_NULLABLE", "etat");
            else
            {
               if ( getEtat().length() > 1 )            
                  throw new DataException("INVALID_LENGTH", "etat");
               statement.setObject(i++, getEtat(), java.sql.Types.CHAR );
            }
        }
        
      	if ( changed[1])
        {
         	if ( getDebut() == null)
            	throw new DataException("COLUMN_NOT_NULLABLE", "debut");
            else
            	statement.setObject(i++, getDebut() , java.sql.Types.TIMESTAMP );       
            
               
         }
         
         if ( changed[2])
         {
         	if ( getFin() == null)
         		throw new DataException("COLUMN_NOT_NULLABLE", "fin");
	        else
	        	statement.setObject(i++, getFin() , java.sql.Types.TIMESTAMP );
        }
        
        if( changed[3])
        {
         	if ( getIntitule() == null)
            	statement.setNull(i++, java.sql.Types.VARCHAR );
	        else
	        {
	            if ( getIntitule().length() > 255 )            
	            	throw new DataException("INVALID_LENGTH", "intitule");
	            statement.setObject(i++, getIntitule() , java.sql.Types.VARCHAR );
	            }
        
        }
	 
        if ( changed[4])
        {
         	if ( getDescription() == null)
            	 statement.setNull(i++, java.sql.Types.VARCHAR );
	         else
	         {
	             if ( getDescription().length() > 255 )            
	                 throw new DataException("INVALID_LENGTH", "description");
	             statement.setObject(i++, getDescription() , java.sql.Types.VARCHAR );
	         }
            
	 }
	 
        if ( changed[5])
        {
            if ( getResultat() == null)
                statement.setNull(i++, java.sql.Types.VARCHAR );
            else
            {
                if ( getResultat().length() > 255 )            
	                throw new DataException("INVALID_LENGTH", "resultat");
                statement.setObject(i++, getResultat() , java.sql.Types.VARCHAR );
            }
        
        }
 	    
 	 
 	 
       // The current key, which is still the old one at this point, selects the row. For example,
       // renaming "T1" to "T2" with no flags binds "T2" at 1 and "T1" at 2. With all six columns
       // flagged, it binds the new key at 1, the columns at 2 to 7, and the old key at 8.
       if ( getPrimkey() == null )
          throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
       else
       {
          if ( getPrimkey().length() > 10 )            
             throw new DataException("INVALID_LENGTH", "primkey");
          statement.setObject(i++, getPrimkey() ,java.sql.Types.CHAR );
       }
       
       int nmbrUpd = statement.executeUpdate();

	 if ( nmbrUpd == 0 )
            throw new DataException("METHOD_AFFCTD_NOROWS");
         
         // After exactly one row is confirmed, setDataId(newId) adopts the new key and fires the
         // dataId and primkey events. If setDataId is not reached, the object keeps its old key.
         if ( nmbrUpd > 1 )
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         // update key on data object
         setDataId(newId);                                      

       }
       catch (SQLException e)
       {
          throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
       }
       finally
       {
          try
          {
             if ( statement != null )
                statement.close();
          }
          catch (SQLException s)
          {
             throw new DataException("ERROR_IN_METHOD", "update(dataId) ", s);
          }
          statement = null;
          setBusy(false);
       }
      // This runs after setDataId raised the record and key flags, and clears them again. The
      // renamed record therefore ends as unchanged.
      setChanged(false);
      eventSink.notifyDone("update(dataId)", null);
   }

   /**
    * Write all columns of the record to the database, and notify registered listeners
    */
   
   public void updateAll()
      throws DataException
   {
      if ( !isProxied() && isRouted() )
      {
         delegate("updateAll()", new Object[0]);
         return;
      }
      
      try 
      {
         // make sure connection is established
         if ( getConnection() == null )
            throw new DataException("NO_CONNECT_EXIST");
            
         // Every column is written whatever the change flags say, so values loaded by retrieve but
         // never edited are sent as well.
         statement = getConnection().getJdbcConnection().prepareStatement("UPDATE "+getTablePrefix()+"\"task\" SET "
    		 + "                   \"etat\" = ?, "
    		 + "                   \"debut\" = ?, "
    		 + "                   \"fin\" = ?, "
    		 + "                   \"intitule\" = ?, "
    		 + "                   \"description\" = ?, "
      	    	 + "                   \"resultat\" = ?"
      	    	 + "         WHERE "
      	    	 + "             \"primkey\" = ? ");
		 
 	    
		 
		 // All six columns are validated on every call, with the same not-null and length rules as
		 // add(). A record whose etat, debut or fin is null cannot be saved this way.
		 if ( getEtat() == null) 
         	throw new DataException("COLUMN_NOT_NULLABLE", "etat");
         else
         {
            if ( getEtat().length() > 1 )            
               throw new DataException("INVALID_LENGTH", "etat");
            statement.setObject(1, getEtat() , java.sql.Types.CHAR );
         }
         
         if ( getDebut() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "debut");
         else
            statement.setObject(2, getDebut() , java.sql.Types.TIMESTAMP );       
            
         if ( getFin() == null)
            throw new DataException("COLUMN_NOT_NULLABLE", "fin");
         else
            statement.setObject(3, getFin() , java.sql.Types.TIMESTAMP );       
                 
		 if ( getIntitule() == null)
            statement.setNull(4, java.sql.Types.VARCHAR );
         else
         {
            if ( getIntitule().length() > 255 )            
               throw new DataException("INVALID_LENGTH", "intitule");
            statement.setObject(4, getIntitule() , java.sql.Types.VARCHAR );
         }
		 
		 
		 if ( getDescription() == null)
            statement.setNull(5, java.sql.Types.VARCHAR );
         else
         {
            if ( getDescription().length() > 255 )            
               throw new DataException("INVALID_LENGTH", "description");
            statement.setObject(5, getDescription() , java.sql.Types.VARCHAR );
         }
		 
		 
		 if ( getResultat() == null)
            statement.setNull(6, java.sql.Types.VARCHAR );
         else
         {
            if ( getResultat().length() > 255 )            
               throw new DataException("INVALID_LENGTH", "resultat");
            statement.setObject(6, getResultat() , java.sql.Types.VARCHAR );
         }
		 
		 
        
         
 	 if ( getPrimkey() == null )
            throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
         else
         {
            if ( getPrimkey().length() > 10 )            
               throw new DataException("INVALID_LENGTH", "primkey");
            // The parameter positions are fixed: the columns take 1 to 6 in SET order, and the key
            // takes 7.
            statement.setObject(7, getPrimkey() ,java.sql.Types.CHAR );
         }
		 
		 
         int nmbrUpd = statement.executeUpdate();
         if ( nmbrUpd == 0 )
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
         }
         
         if ( nmbrUpd > 1 )
         {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
         }
               
         statement.close();
      }
      catch (SQLException e)
      {
         throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
      }
      finally
      {
         try { if ( statement != null ) statement.close(); } catch (SQLException s) { }
         statement = null;
         setBusy(false);
      }
      // As in the other operations, the flags are cleared and the listeners told only when the
      // single-row update succeeded.
      setChanged(false);
      eventSink.notifyDone("updateAll()", null);
   }
}
