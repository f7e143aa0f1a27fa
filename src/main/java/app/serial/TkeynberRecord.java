/*
 * Maps one row of table tkeynber: the depcod and usercod columns live in a RecordKey, and the
 * single non-key column serialcod lives in the record itself. Each database method first hands the
 * call to dispatchRemote when the object is remote and not local, and invokeCommand replays those
 * same command names on the receiving side. Locally, a method builds SQL behind the prefix from
 * getTableName, checks every bound value for null and maximum length, and binds each value as
 * CHAR. After a successful run it clears the change flags and notifies changeListener. The changed
 * array and the key's flags decide which columns the statements from sqlBuilder write, and every
 * local path stores the inherited statement field and resets it to null in finally.
 */
package app.serial;

import app.common.DbState;

import app.data.BaseRecord;
import app.data.DataException;
import app.data.DataHelper;
import app.data.DataObject;
import app.data.DbConnection;
import app.data.PersistenceListener;
import app.data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Persistent domain object for table: tkeynber
 */
public class TkeynberRecord extends BaseRecord implements Cloneable, Serializable
{
    /**
     * Connection shared by all instances; getConnection uses it only when the instance has no
     * connection of its own, and before falling back to DbConnection.getDefault().
     */
    private static DbConnection defaultConnection;
    /**
     * Null means getTableName asks DbState for the prefix instead.
     */
    private static String schemaPrefix =null;
    /**
     * Holds the depcod and usercod values; the constructors replace a null argument with a new
     * RecordKey and setKey rejects null, so this field is never null.
     */
    private RecordKey key;
    /**
     * Excluded from serialization; the constructor binds it to the key and this record, and setKey
     * points it at each new key.
     */
    private transient DataHelper binding;
       
    /**
     * The only non-key column; every write path rejects it when null or longer than 5 characters.
     */
    private String serialCode = null;
    
	
	  // Changed array: data members
	  boolean changed[] = { false };
	  
    // SQL statement utilities
    
   static TableDefinition sqlBuilder = new TableDefinition(
			"tkeynber",
			new String[] {
				"depcod",
				"usercod",
			},
			new String[] {
				"serialcod",
			},
			new String[] {
				"depcod",
				"usercod",
			},
			null
			);
 
	/**
	 * Starts with an empty key and no instance connection, so getConnection resolves through the
	 * static connection or DbConnection.getDefault().
	 */
	public TkeynberRecord()
	{
		this(null, null);
	}


	public TkeynberRecord( DbConnection connection)
	{
		this(null, connection);
	}


	public TkeynberRecord(RecordKey key)
	{
		this(key, null);
	}


	/**
	 * Every other constructor funnels into this one.
	 */
	public TkeynberRecord( RecordKey key, DbConnection connection)
	{
		super(connection);		
		// An empty key is substituted so that later key reads and writes never meet a null key.
		if( key == null)
		   this.key = new RecordKey();
		else
		   this.key = key;
		
		// The binding is created only after the key is settled, so it refers to the same key
		// object the record uses.
		this.binding = new DataHelper(this.key, this);
	}


	/**
	   Runs the operation named by command, as passed to dispatchRemote.
	*/
	public void invokeCommand( String command, Object[] args) throws Exception
	{

      // These command strings must match the names passed to dispatchRemote. "update(dataId)"
      // expects args[0] to be a RecordKey, "updateWithTimeout(timeout)" an Integer. Any other
      // command is ignored without error.
      if( command.equals( "retrieve()"))
      {
         retrieve();
      }
      else if( command.equals( "add()"))
      {
         add();
      }
      else if( command.equals( "delete()"))
      {
         delete();
      }
      else if( command.equals( "updateAll()"))
      {
         updateAll();
      }
      else if( command.equals( "update(dataId)"))
      {
         // A wrong argument type fails here with a ClassCastException before any SQL runs.
         updateByKey((RecordKey)args[0]);
      }
      else if( command.equals( "update()"))
      {
         update();
      }
      else if( command.equals( "updateWithTimeout(timeout)"))
      {
         // Unboxing fails with a NullPointerException if args[0] is null.
         updateWithTimeout( ((Integer)args[0]).intValue());
      }
	}


protected PersistenceListener getChangeListener()
{
   return changeListener;
}


   /**
    * Static counterpart of getConnection without the instance step: the shared connection if one
    * is set, otherwise DbConnection.getDefault().
    */
   protected static DbConnection getDefaultConnection()
   {
      if( defaultConnection != null)
         return defaultConnection;
      else
         return DbConnection.getDefault();
   }


/**
 * Every database method calls this with false in its finally block, so the executing flag is
 * cleared on success and on failure alike.
 */
protected void setExecuting(boolean value)
{
   super.setExecuting(value);
}


/**
 * Finally blocks call this even after the success path has already closed the statement; JDBC
 * treats closing an already closed statement as a no-op.
 */
private void closeStatement()
{
   try
   {
      if( statement != null)
         statement.close();
   }
   catch( SQLException x)
   {
      // the exception already under way, if any, is the one reported
   }
}



	/**
	 * Writes straight into the key and makes no notifier call itself.
	 */
	void setDepartmentCode(String value)
	{
	   key.setDepartmentCode(value);
	}


	
     /**
      * Plain setter used when loading from the database: it never sets changed[0], so a following
      * update() leaves serialcod out unless something else marks it.
      */
     void setSerialCode(String value)
	 {
	    if( tracking)
	       {
		       String oldValue = serialCode;
             serialCode = value;  			 
		       // The notifier is called after assignment, so a listener that reads the record
		       // already sees the new value.
		       changeNotifier.notifyChanged("serialcod",oldValue,value);
	       }
        else
	          serialCode = value;  
	}	



	/**
	 * Writes straight into the key, like setDepartmentCode.
	 */
	void setUserCode(String value)
	{
	   key.setUserCode(value);
	}


			

/**
   Inserts this object into the database.
*/
	public void add() throws DataException
	{

		// On the remote path nothing runs locally: no SQL, no flag reset and no listener notice.
		if( ! isLocal() && isRemote()) // check if this is remote
		{
			dispatchRemote( "add()", new Object[0]);
			return;
		}

		try
		{
			// With the fallback in getConnection, this only triggers when
			// DbConnection.getDefault() also returns null.
			if(getConnection()==null)
				throw new DataException("NO_CONNECT_EXIST");

			 // The prefix is joined directly to the quoted table name: after
			 // setSchemaPrefix("sales") the statement reads INSERT INTO sales."tkeynber"; with an
			 // empty prefix it reads just "tkeynber".
			 String sqlString = "INSERT INTO " + 
				getTableName() + "\"tkeynber\" (" +
				"                   \"depcod\"," +
				"                   \"usercod\"," +
				"                   \"serialcod\" )" +
				"           VALUES (?," +
				"                   ?," +
				"                   ?) ";
			// The statement is prepared before validation, so a validation exception leaves it
			// open until the finally block closes it.
			statement = getConnection().getJdbcConnection().prepareStatement(sqlString);

		
				 // Length limits are 2 for depcod, 3 for usercod and 5 for serialcod. A depcod of
				 // "ABC" fails here with INVALID_LENGTH, while an empty string passes because only
				 // null and length are checked.
				 if (this.getDepartmentCode()==null)
				 {
					  throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
				 }
				 else if ( this.getDepartmentCode().length() > 2 )
				 {
					 throw new DataException("INVALID_LENGTH","depcod");
				 }
				 // The placeholder positions 1 to 3 follow the column order in the INSERT text.
				 statement.setObject(1,this.getDepartmentCode(),java.sql.Types.CHAR);
	

				 if (this.getUserCode()==null)
				 {
					  throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
				 }
				 else if ( this.getUserCode().length() > 3 )
				 {
					 throw new DataException("INVALID_LENGTH","usercod");
				 }
				 statement.setObject(2,this.getUserCode(),java.sql.Types.CHAR);
	

				 if (this.getSerialCode()==null)
				 {
					  throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
				 }
				 else if ( this.getSerialCode().length() > 5 )
				 {
					 throw new DataException("INVALID_LENGTH","serialcod");
				 }
				 statement.setObject(3,this.getSerialCode(),java.sql.Types.CHAR);
	
			// Anything other than exactly one inserted row ends in a DataException.
			int rowCount = statement.executeUpdate();
            // Exactly one row must be affected. The statement is closed before throwing here;
            // the finally block below also closes it on any other path.
            if( rowCount == 0)
            {
               statement.close();
               throw new DataException ("METHOD_AFFCTD_NOROWS");
            }

            if( rowCount > 1)
            {
               statement.close();
               throw new DataException ("METHOD_AFFCTD_MULTROWS");
            }
			// Normal close; the later closeStatement call on the same statement does nothing more.
			statement.close();
		}		
		catch (SQLException x)
		{
			// SQL failures are rethrown with the method name attached, and the SQLException is
			// kept as the cause.
			throw new DataException("ERROR_IN_METHOD","add() ",x);
        }	
        finally
        {
 		   // Runs on every path, including validation failures thrown before executeUpdate.
 		   closeStatement();
 		   statement=null;
		   setExecuting(false);
        }
		// Reached only when the try block completes, so a failed insert keeps its change flags.
		setChanged(false);
		// The listener hears of the write only after the flags are cleared.
		changeListener.notifyWritten("add()",null);
	}
	

   /**
    * Builds the copy through the two-argument constructor, with a cloned key and the same instance
    * connection. The changed array is not copied, so the clone starts with changed[0] false, and
    * sharing the immutable serialCode string is enough.
    */
   public Object clone()
   {
	  TkeynberRecord clonedObject = new TkeynberRecord( (RecordKey)key.clone(), this.getInstanceConnection());
      
               clonedObject.serialCode = serialCode;
         
	  return clonedObject;
   }


   /**
      Delete this object from the database
   */
	public void delete() 
		throws DataException 
	{
         // Remote objects forward the delete and return without clearing flags or notifying.
         if( ! isLocal() &&
            isRemote()) // check if this is remote
         {
            dispatchRemote( "delete()", new Object[0]);
            return;
         }
		try
		{
			if(getConnection()==null)
				throw new DataException("NO_CONNECT_EXIST");
	
			 // The WHERE clause uses only the key columns; the current serialCode plays no part in
			 // which row is removed.
			 String sqlString = 
				"DELETE FROM " +
				getTableName() + "\"tkeynber\" WHERE " +
				"             \"depcod\" = ? AND " +
				"             \"usercod\" = ? ";
			statement = getConnection().getJdbcConnection().prepareStatement(sqlString);

			 if (this.getDepartmentCode()==null)
			 {
				  throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
			 }
			 else if ( this.getDepartmentCode().length() > 2 )
			 {
				 throw new DataException("INVALID_LENGTH","depcod");
			 }

	 		statement.setObject(1,this.getDepartmentCode(),java.sql.Types.CHAR);
 
			 if (this.getUserCode()==null)
			 {
				  throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
			 }
			 else if ( this.getUserCode().length() > 3 )
			 {
				 throw new DataException("INVALID_LENGTH","usercod");
			 }

	 		statement.setObject(2,this.getUserCode(),java.sql.Types.CHAR);
 		

            // Deleting a key that has no row yields METHOD_AFFCTD_NOROWS.
            int rowCount = statement.executeUpdate();

            if( rowCount == 0)
            {
               statement.close();
               throw new DataException ("METHOD_AFFCTD_NOROWS");
            }

            if( rowCount > 1)
            {
               statement.close();
               throw new DataException ("METHOD_AFFCTD_MULTROWS");
            }
			statement.close();
		}		
		catch (SQLException x)
		{
			throw new DataException("ERROR_IN_METHOD","delete() ",x);
        }	
        finally
        {
	 		  closeStatement();
	 		  statement=null;
			   setExecuting(false);
		  }


		// The object keeps its values after the row is gone; only the change flags are reset.
		setChanged(false);
		changeListener.notifyWritten("delete()",null);
	}


	 
	
       /**
        * Two records are equal when their keys are equal by RecordKey.equals and their serial
        * codes match, with two nulls counting as equal.
        */
       public boolean equals(Object local_Object)
       {
	      // make sure it is a dataObject instance
          if( ! (local_Object instanceof TkeynberRecord))
             return false;

	      TkeynberRecord source_Object =
	         (TkeynberRecord)local_Object;
         // check the keys
         if( ! key.equals( source_Object.key))
			{ 
	             return false;
	        } 

                          // check the column values
         if( serialCode != source_Object.serialCode)
         {
            // Reached only when the references differ, so a single null side means the records are
            // unequal. For example, "00042" against null returns false, and null against null
            // never gets here.
            if( serialCode == null ||
                source_Object.serialCode == null)
               return false;
            if( ! serialCode.equals( source_Object.serialCode))
               return false;
         }
         
          
          return true;
       }


   /**
      Retrieves the column values of this data object.
   */
    public java.lang.Object[] getKeyValues()
    {
       // Despite the name, the array also carries the non-key serialcod, in the order depcod,
       // usercod, serialcod; null values stay null.
       return new java.lang.Object[] {
		getDepartmentCode(),
		getUserCode(),
		getSerialCode(),
};
    }


   /**
      Retrieves the column values of this data object as strings.
   */
    public String[] getKeyStrings()
    {
       // Same order as getKeyValues; null column values appear as null entries, not as "null".
       return new String[] {
		getDepartmentCode(),
		getUserCode(),
		getSerialCode()};
    }


   /**
      Returns the database connection for this object.
   */
          public DbConnection getConnection()
          {
               // Lookup order is instance connection, then the static connection, then
               // DbConnection.getDefault().
               if( getInstanceConnection() != null)
                  return getInstanceConnection();
               else if( getStaticConnection() != null)
                  return getStaticConnection();
               else
                  return DbConnection.getDefault();
          }


   /**
      Returns the key of this data object.
   */
         public RecordKey getKey()
         {
            return key;
         }


   /**
      Returns the connection shared by all instances of this class.
   */
          public static DbConnection getStaticConnection()
          {
             return defaultConnection;
          }


	
     /**
      * Read through the key, so this value changes whenever setKey replaces the key.
      */
     public String getDepartmentCode()
	 {
	   return key.getDepartmentCode(); 
    }


  /**
      Returns the key of the data object.
   */
          public DataObject getKeyObject()
          {
             // Returns the same object as getKey, typed as DataObject.
             return key;
          }


		
	
   /**
      Returns the schema prefix placed before the table name.
   */
	   public static java.lang.String getTableName()
	   {
			// Only the prefix is returned, and callers append the quoted table name directly.
			// Because setSchemaPrefix never stores null, the DbState value stops being consulted
			// once that setter has run.
			return schemaPrefix != null ? schemaPrefix : DbState.getSchemaPrefix();
	   }


	
	
   public String getSerialCode()
   {
      return serialCode;
   }


	
     public String getUserCode()
	 {
	   return key.getUserCode(); 
    }


  /**
      @return  Always returns true.
   */
          public boolean isIdentityKey()
          {
             return true;
          }


   /**
      Query and see if the data object should be cached locally.
      
      @return  Always returns false.
   */
          public boolean isCached()
          {
             return false;
          }

    /**
     * The key's own flags count, so a change to the key alone is enough to make this true.
     */
    public boolean hasChanges()
    {
       return super.hasChanges() || 
              key.hasChanges();
    }


   /**
      Query and see if the data object is transient.
      
      @return  Always returns false, this class is persistent;
	           it is stored in 'tkeynber'.
   */
          public boolean isTransient()
          {
             return false;
          }


   /**
      Query and see if the data object may be deleted.
      
      @return  Always returns false.
   */
          public boolean isDeleteAllowed()
          {
             return false;
          }


   /**
      @return  Always returns false.
   */
	public boolean isLoaded()
	{
		return false;
	}


/**
   Reads the serial code of this object from the database.
*/
	public void retrieve()
		throws DataException
	{
         // Loads serialcod for the current key and overwrites the value held in memory.
         if( ! isLocal() &&
            isRemote()) // check if this is remote
         {
            dispatchRemote( "retrieve()", new Object[0]);
            return;
         }
		try
		{
			if(getConnection()==null)
				throw new DataException("NO_CONNECT_EXIST");

			 String sqlString = 
				"SELECT              \"serialcod\"         FROM " +
				getTableName() + "\"tkeynber\" WHERE " +
				"             \"depcod\" = ? AND " +
				"             \"usercod\" = ? ";
			statement = getConnection().getJdbcConnection().prepareStatement(sqlString);

			 if (this.getDepartmentCode()==null)
			 {
				  throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
			 }
			 else if ( this.getDepartmentCode().length() > 2 )
			 {
				 throw new DataException("INVALID_LENGTH","depcod");
			 }

	 		statement.setObject(1,this.getDepartmentCode(),java.sql.Types.CHAR);
 
			 if (this.getUserCode()==null)
			 {
				  throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
			 }
			 else if ( this.getUserCode().length() > 3 )
			 {
				 throw new DataException("INVALID_LENGTH","usercod");
			 }

	 		statement.setObject(2,this.getUserCode(),java.sql.Types.CHAR);
 		
         // Only the first row is read; depcod and usercod are expected to pick out a single row.
         ResultSet resultSet = statement.executeQuery();

         // check results
         if( ! resultSet.next())
         {
	         // With no matching row, the serialCode held in memory stays as it was.
	         statement.close();
		      throw new DataException( "METHOD_NO_RESULTS");  
         }
  

		// setSerialCode is used rather than updateSerialCode, so loading a value does not mark the
		// column for the next update().
		this.setSerialCode(resultSet.getString(1));
        if(resultSet.wasNull())
			this.setSerialCode(null);
		 resultSet.close();
		statement.close();
		}
		catch( SQLException x)
		{
			throw new DataException("ERROR_IN_METHOD","retrieve() ",x);
		}
		finally
		{
	 		closeStatement();
	 		statement=null;
		   setExecuting(false);
		}
		// Clears the flags so the freshly read state counts as unmodified; the listener then
		// receives notifyRead rather than notifyWritten.
		setChanged(false);
		changeListener.notifyRead("retrieve()",null);
	}
	



    /**
     * With one tracked column this sets changed[0], which puts serialcod into the SET list that
     * sqlBuilder builds.
     */
    void markAllChanged()
    {
         // Mark all properties as if they were modified
         for( int changedIndex = 0; changedIndex < changed.length; changedIndex++)
            changed[changedIndex] = true;
    }


   /**
      Sets the key of this data object, marks all key fields
      as changed and fires the property changes.
   */
   public void setKey( RecordKey key)
      throws DataException
   {
      // The old key is kept only to give old values to the property change events below.
      RecordKey oldKey = this.key;

      // Null is rejected before any state changes, so the old key stays in place.
      if( key == null)
         throw new DataException("CANT_SET_DATAID_NULL");

      this.key = key;

      // The binding must follow the new key, or it would keep working on the replaced one.
      binding.setKey( this.key);

      setChanged( true);
      
      // Marking every key flag makes hasChanges true and makes the next update() call
      // markAllChanged.
      for(int index = 0; index < this.key.changedFlags.length; index++)
         this.key.changedFlags[ index] = true;

      // One event fires for the key as a whole, then one for each key column, each with its old
      // and new value.
      firePropertyChange( "dataId", oldKey, key);

                    firePropertyChange( "depcod",
                                        oldKey.getDepartmentCode(),
                                        key.getDepartmentCode());
                    firePropertyChange( "usercod",
                                        oldKey.getUserCode(),
                                        key.getUserCode());

   }


   /**
      Sets the connection used by instances that have no
      connection of their own.
   */
          public static void setDefaultConnection( DbConnection aConnection)
          {
             defaultConnection = aConnection;
          }


       /**
        * Passes the string straight to the key.
        */
       public void setKeyCode( String strLocatorId)
      {
         key.setKeyCode( strLocatorId);
         
      }


    /**
     * Only false clears anything: it resets the key's flags and every entry of changed. Passing
     * true reaches only the base class, so changed[0] stays as it was and update() would still
     * leave serialcod out.
     */
    public void setChanged( boolean value)
    {
       if( value == false)
       {
	   key.setChanged( false);
	   for( int index = 0; index < changed.length; index++)
             changed[ index] = false;
		
       }
       
        // The base class is told in both cases, which keeps hasChanges consistent with what was
        // passed in.
        super.setChanged( value);
    }
   /**
      Sets the key of this data object.
   */
    public void setKeyValue( DataObject keyValue)
      throws DataException
    {
       // An argument that is not a RecordKey fails with a ClassCastException before setKey runs.
       setKey( (RecordKey)keyValue);
    }


   /**
      Sets the schema prefix, appending a "." when it is missing.
      A null prefix is stored as an empty string.
   */
         public static void setSchemaPrefix( String prefix)
         {
				// Examples: null and "" both store "", "hr" stores "hr.", and "hr." is kept as it
				// is.
				if(prefix==null)
				{
					schemaPrefix = "";
				}
				else if( prefix.equals( ""))
				{
					schemaPrefix = prefix;
				}
				else if( ! prefix.endsWith( "."))
				{
					schemaPrefix = prefix + ".";
				}
				else
				{
					schemaPrefix = prefix;
				}
         }


	
			/**
			 * Unlike setSerialCode, this marks serialcod for the next update(), sets the base
			 * change flag and notifies even when tracking is off.
			 */
			public void updateSerialCode(String value)
            {
   				String oldValue = serialCode;
                changed[0] = true;
				serialCode = value;  
                setChanged(true);
	            changeNotifier.notifyChanged("serialcod",oldValue,value);				
            }

       /**
        * Passes the string straight to the key.
        */
       public void setKeyText( String strLocatorId)
      {
         key.setKeyText( strLocatorId);
         
      }


    /**
     * With key "01", "ABC" and serial "00042" this returns "01.ABC.00042"; null columns appear as
     * "null".
     */
    public String toString()
    {
       return toDelimitedString(".");
    }


    public String toDelimitedString(String delim)
    {		
    return getDepartmentCode() + delim + getUserCode() + delim + getSerialCode();
    }


/**
   Writes the changed columns of this object to the database.
*/
	public void update()
		throws DataException
	{
		// The remote call passes null arguments instead of an empty array; invokeCommand never
		// reads args for "update()".
		if( ! isLocal() && isRemote()) // check if this is remote
		{
			dispatchRemote( "update()", null);
			return;
		}
		try {

			if(getConnection()==null)
				throw new DataException("NO_CONNECT_EXIST");

			
					// hasChanges also counts key flags, so a key-only change passes this check.
					if( ! hasChanges())
					{
						throw new DataException("NO_CHANGES_MADE");
					}
			

			
			             // check changed keys
           
					  if( key.hasChanges())
							markAllChanged();


			// A changed key has already forced serialcod into the SET list. Placeholders are bound
			// in this order: changed columns first, then depcod and usercod for the row match.
			String procedure = sqlBuilder.buildUpdateSql(getTableName(), changed);  

			statement = getConnection().getJdbcConnection().prepareStatement(procedure);
			// Positions shift with the flags: when changed[0] is true depcod is bound at 2 and
			// usercod at 3, otherwise at 1 and 2.
			int index = 1;
                             								if( changed[0])
								     {
										 if (this.getSerialCode()==null)
										 {
											  throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
										 }
										 else if ( this.getSerialCode().length() > 5 )
										 {
											 throw new DataException("INVALID_LENGTH","serialcod");
										 }
										 statement.setObject(index++,this.getSerialCode(),java.sql.Types.CHAR);
				
									}
								 // The key values are bound on every call, whatever the flags say.
								 if (this.getDepartmentCode()==null)
								 {
									  throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
								 }
								 else if ( this.getDepartmentCode().length() > 2 )
								 {
									 throw new DataException("INVALID_LENGTH","depcod");
								 }
								 statement.setObject(index++,this.getDepartmentCode(),java.sql.Types.CHAR);
			
								 if (this.getUserCode()==null)
								 {
									  throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
								 }
								 else if ( this.getUserCode().length() > 3 )
								 {
									 throw new DataException("INVALID_LENGTH","usercod");
								 }
								 statement.setObject(index++,this.getUserCode(),java.sql.Types.CHAR);
			

      			// Anything other than exactly one updated row ends in a DataException.
      			int rowCount = statement.executeUpdate();
            if( rowCount == 0)
            {
               throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if( rowCount > 1)
            {
               throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

		}
		catch( SQLException x)
        {
			throw new DataException("ERROR_IN_METHOD","update() ",x);
        }
        finally 
		{			

           // Unlike closeStatement, a close failure here is raised as a DataException.
           try{
		
			 if (statement != null)
			    statement.close();
			}catch (SQLException x)
              {
			      throw new DataException("ERROR_IN_METHOD","update() ",x);
              }
		   statement=null;
		   setExecuting(false);
        }
		// Reached only when the update succeeded, so a failure keeps the flags for a retry.
		setChanged(false);
		changeListener.notifyWritten("update()",null);
	}
	 

/**
   Writes the changed columns of this object to the row identified
   by the given key, then takes that key as this object's key.
*/
	public void updateByKey( RecordKey dataId)
		throws DataException
	{
		// The target key travels as the single argument, which invokeCommand casts back to
		// RecordKey.
		if( ! isLocal() && isRemote()) // check if this is remote
		{
			dispatchRemote( "update(dataId)", new Object[] { dataId});
			return;
		}
		try {

			if(getConnection()==null)
				throw new DataException("NO_CONNECT_EXIST");

			// Checked before any statement is prepared, so nothing needs closing on this path.
			if(dataId==null)
				throw new DataException("CANT_SET_DATAID_NULL");

			 // check changed keys
           
					  if( key.hasChanges())
							markAllChanged();


			// Bind order here is the dataId key columns, then the changed columns, then the
			// current key. For example, with changed[0] true, dataId fills positions 1 and 2,
			// serialcod fills 3, and the current depcod and usercod fill 4 and 5.
			String procedure = sqlBuilder.buildUpdateByKeySql(getTableName(), changed); 

			statement = getConnection().getJdbcConnection().prepareStatement(procedure);
			int index = 1;
			
									     if (dataId.getDepartmentCode()==null)
										 {
											  throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
										 }
										 else if ( dataId.getDepartmentCode().length() > 2 )
										 {
											 throw new DataException("INVALID_LENGTH","depcod");
										 }
										 statement.setObject(index++,dataId.getDepartmentCode(),java.sql.Types.CHAR);
									     if (dataId.getUserCode()==null)
										 {
											  throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
										 }
										 else if ( dataId.getUserCode().length() > 3 )
										 {
											 throw new DataException("INVALID_LENGTH","usercod");
										 }
										 statement.setObject(index++,dataId.getUserCode(),java.sql.Types.CHAR);
								if( changed[0])
								     {
										 if (this.getSerialCode()==null)
										 {
											  throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
										 }
										 else if ( this.getSerialCode().length() > 5 )
										 {
											 throw new DataException("INVALID_LENGTH","serialcod");
										 }
										 statement.setObject(index++,this.getSerialCode(),java.sql.Types.CHAR);
				
									}
								 if (this.getDepartmentCode()==null)
								 {
									  throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
								 }
								 else if ( this.getDepartmentCode().length() > 2 )
								 {
									 throw new DataException("INVALID_LENGTH","depcod");
								 }
								 statement.setObject(index++,this.getDepartmentCode(),java.sql.Types.CHAR);
			
								 if (this.getUserCode()==null)
								 {
									  throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
								 }
								 else if ( this.getUserCode().length() > 3 )
								 {
									 throw new DataException("INVALID_LENGTH","usercod");
								 }
								 statement.setObject(index++,this.getUserCode(),java.sql.Types.CHAR);
			

      			int rowCount = statement.executeUpdate();
            if( rowCount == 0)
            {
               throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if( rowCount > 1)
            {
               throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

			// After a successful write the record takes dataId as its key. setKey marks every key
			// flag, and the setChanged(false) after the finally block clears them again.
			setKey(dataId);
		}
		catch( SQLException x)
        {
			throw new DataException("ERROR_IN_METHOD","update(dataId) ",x);
        }
        finally 
		{			

           try{
		
			 if (statement != null)
			    statement.close();
			}catch (SQLException x)
              {
			      throw new DataException("ERROR_IN_METHOD","update(dataId) ",x);
              }
		   statement=null;
		   setExecuting(false);
        }
		setChanged(false);
		changeListener.notifyWritten("update(dataId)",null);
	}
	 

/**
   Unconditional update of all changeable fields.
*/
	public void updateAll()
		throws DataException
	{
		if( ! isLocal() && isRemote()) // check if this is remote
		{
			dispatchRemote( "updateAll()", new Object[] { });
			return;
		}
		try
		{
			if(getConnection()==null)
				throw new DataException("NO_CONNECT_EXIST");

			 // Fixed SQL that always writes serialcod, with no hasChanges check and no use of the
			 // changed array.
			 String sqlString = 
				"UPDATE " +
				getTableName() + "\"tkeynber\" SET " +
				"                   \"serialcod\" = ?" +
				"         WHERE " +
				"             \"depcod\" = ? AND " +
				"             \"usercod\" = ? ";
			statement = getConnection().getJdbcConnection().prepareStatement(sqlString);

			 if (this.getSerialCode()==null)
			 {
				  throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
			 }
			 else if ( this.getSerialCode().length() > 5 )
			 {
				 throw new DataException("INVALID_LENGTH","serialcod");
			 }
			 statement.setObject(1,this.getSerialCode(),java.sql.Types.CHAR);

			 if (this.getDepartmentCode()==null)
			 {
				  throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
			 }
			 else if ( this.getDepartmentCode().length() > 2 )
			 {
				 throw new DataException("INVALID_LENGTH","depcod");
			 }

	 		statement.setObject(2,this.getDepartmentCode(),java.sql.Types.CHAR);
 
			 if (this.getUserCode()==null)
			 {
				  throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
			 }
			 else if ( this.getUserCode().length() > 3 )
			 {
				 throw new DataException("INVALID_LENGTH","usercod");
			 }

	 		statement.setObject(3,this.getUserCode(),java.sql.Types.CHAR);
 		

            int rowCount = statement.executeUpdate();

            if( rowCount == 0)
            {
               statement.close();
               throw new DataException ("METHOD_AFFCTD_NOROWS");
            }

            if( rowCount > 1)
            {
               statement.close();
               throw new DataException ("METHOD_AFFCTD_MULTROWS");
            }
			// Normal close; the closeStatement call in finally then has nothing left to do.
			statement.close();
		}		
		catch (SQLException x)
		{
			throw new DataException("ERROR_IN_METHOD","updateAll() ",x);
        }	
        finally
        {
			   closeStatement();
			   statement=null;
			   setExecuting(false);
        }
		setChanged(false);
		changeListener.notifyWritten("updateAll()",null);
	}
	 

/**
   Reads the serial code with the given query timeout, marks it as
   changed and writes it back with the same timeout.
*/
	public void updateWithTimeout(int timeout)
		throws DataException
	{
         if( ! isLocal() &&
            isRemote()) // check if this is remote
         {
            // The int is boxed for transport; invokeCommand unboxes it with intValue.
            dispatchRemote( "updateWithTimeout(timeout)", new Object[] { Integer.valueOf( timeout)});
            return;
         }
		try
		{
			if(getConnection()==null)
				throw new DataException("NO_CONNECT_EXIST");

			 String sqlString = 
				"SELECT              \"serialcod\"         FROM " +
				getTableName() + "\"tkeynber\" WHERE " +
				"             \"depcod\" = ? AND " +
				"             \"usercod\" = ? ";
			statement = getConnection().getJdbcConnection().prepareStatement(sqlString);

			 if (this.getDepartmentCode()==null)
			 {
				  throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
			 }
			 else if ( this.getDepartmentCode().length() > 2 )
			 {
				 throw new DataException("INVALID_LENGTH","depcod");
			 }

	 		statement.setObject(1,this.getDepartmentCode(),java.sql.Types.CHAR);
 
			 if (this.getUserCode()==null)
			 {
				  throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
			 }
			 else if ( this.getUserCode().length() > 3 )
			 {
				 throw new DataException("INVALID_LENGTH","usercod");
			 }

	 		statement.setObject(2,this.getUserCode(),java.sql.Types.CHAR);
 		// JDBC query timeouts are in seconds, and 0 means no limit.
 		statement.setQueryTimeout( timeout);

         ResultSet resultSet = statement.executeQuery();

         // check results
         if( ! resultSet.next())
         {
	         statement.close();
		      throw new DataException( "METHOD_NO_RESULTS");  
         }
  

		// As in retrieve, loading uses the plain setter, which leaves the change flags alone.
		this.setSerialCode(resultSet.getString(1));
        if(resultSet.wasNull())
			this.setSerialCode(null);
		 resultSet.close();
		statement.close();
		}
		catch( SQLException x)
		{
			throw new DataException("ERROR_IN_METHOD","retrieve() ",x);
		}
		finally
		{
	 		closeStatement();
	 		statement=null;
		   setExecuting(false);
		}
		// The read phase ends like retrieve: flags are cleared and the listener receives
		// notifyRead.
		setChanged(false);
		changeListener.notifyRead("retrieve()",null);
		// Writing back the value just read sets changed[0] and the base change flag, so the write
		// below includes serialcod even though nothing differs from the database.
		this.updateSerialCode(this.getSerialCode());

        try {

			if(getConnection()==null)
				throw new DataException("NO_CONNECT_EXIST");

			
					if( ! hasChanges())
					{
						throw new DataException("NO_CHANGES_MADE");
					}
			

			// Same SQL path as update(), but without the markAllChanged step; changed[0] is
			// already set by the call above.
			String procedure = sqlBuilder.buildUpdateSql(getTableName(), changed);  
			  statement = getConnection().getJdbcConnection().prepareStatement(procedure);
         // The write gets the same timeout as the read.
         statement.setQueryTimeout( timeout);
			int index = 1;
                             								if( changed[0])
								     {
										 if (this.getSerialCode()==null)
										 {
											  throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
										 }
										 else if ( this.getSerialCode().length() > 5 )
										 {
											 throw new DataException("INVALID_LENGTH","serialcod");
										 }
										 statement.setObject(index++,this.getSerialCode(),java.sql.Types.CHAR);
				
									}
								 if (this.getDepartmentCode()==null)
								 {
									  throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
								 }
								 else if ( this.getDepartmentCode().length() > 2 )
								 {
									 throw new DataException("INVALID_LENGTH","depcod");
								 }
								 statement.setObject(index++,this.getDepartmentCode(),java.sql.Types.CHAR);
			
								 if (this.getUserCode()==null)
								 {
									  throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
								 }
								 else if ( this.getUserCode().length() > 3 )
								 {
									 throw new DataException("INVALID_LENGTH","usercod");
								 }
								 statement.setObject(index++,this.getUserCode(),java.sql.Types.CHAR);
			

      			int rowCount = statement.executeUpdate();
            if( rowCount == 0)
            {
               throw new DataException("METHOD_AFFCTD_NOROWS");
            }

		}
		catch( SQLException x)
        {
			throw new DataException("ERROR_IN_METHOD","update() ",x);
        }
        finally 
		{			

           // A close failure here is raised as a DataException, as in update().
           try{
		
			 if (statement != null)
			    statement.close();
			}catch (SQLException x)
              {
			      throw new DataException("ERROR_IN_METHOD","update() ",x);
              }
		   statement=null;
		   setExecuting(false);
        }
		// After the write the flags are cleared again, so listeners receive notifyRead followed by
		// notifyWritten for one call.
		setChanged(false);
		changeListener.notifyWritten("update()",null);
	}


}
