package app.adminbox;

import app.common.DbState;

import persistence.BaseRecord;
import persistence.DataException;
import persistence.DataHelper;
import persistence.DataObject;
import persistence.DbConnection;
import persistence.EventSink;
import persistence.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class AdminBox extends BaseRecord implements Cloneable, Serializable
{
   private static                                    String     schemaPrefix = "";
   private static                                    DbConnection defaultConnection;
   private                                           AdminBoxId dataId;

   // the nested entity
   private                            transient      DataHelper dataIdHelper;

   private                                           String     type     = null;
   private                                           String     title    = null;

   /**
    * One flag per value column, in the order of the value columns in queryTemplate. Index 0 is
    * TYPE (set by setType) and index 1 is TITLE (set by setTitle). update() and updateFrom() read
    * these flags to decide which columns to write. Adding a column means extending this array, the
    * template and both binding blocks together.
    */
   boolean changed [] =
   {
      false, false
   };

   /**
    * Table layout used to build the update statements. The first array lists the key columns NAME,
    * FIRSTNAME, ELEMKEY and the second the value columns TYPE and TITLE. The value column
    * positions match the indices of changed.
    */
   static TableDefinition queryTemplate = new TableDefinition ( "RENRONOR",
                                                                new String [] 
                                                                {
                                                                   "NAME", "FIRSTNAME", "ELEMKEY"
                                                                }, 
                                                                new String [] 
                                                                {
                                                                   "TYPE", "TITLE"
                                                                }, 
                                                                new String [] 
                                                                {
                                                                   "NAME", "FIRSTNAME", "ELEMKEY"
                                                                },
                                                                null);


 /**
   *
   *   Constructor
   *
   *         @.desc Constructs a new AdminBox
   *
   */
   public AdminBox ( )
   {
      this ( null, null );
   }

 /**
   *
   *   Constructor
   *
   *         @.desc Constructs a new AdminBox
   *
   *   <ul>
   *   </ul>
   *   @param conn Connection object to be used.
   *
   */
   public AdminBox ( DbConnection conn )
   {
      this ( null, conn );
   }

 /**
   *
   *   Constructor
   *
   *         @.desc Constructs a new AdminBox
   *
   *   <ul>
   *   </ul>
   *   @param dataId  A data object
   *
   */
   public AdminBox ( AdminBoxId  dataId  )
   {
      this ( dataId, null );
   }

 /**
   *
   *   Constructor
   *
   *         @.desc Constructs a new AdminBox
   *
   *   <ul>
   *   </ul>
   *   @param dataId A data object
   *   @param conn   Connection to be used.
   *
   */
   public AdminBox ( AdminBoxId dataId, DbConnection conn )
   {
      super ( conn );
   
      // A null id is replaced by an empty one, so dataId is never null after construction.
      if ( dataId == null )
        this.dataId = new AdminBoxId ( );
      else
        this.dataId = dataId;
   
      // Binds the helper to this id and this record; setDataId repoints it when the id is
      // replaced.
      dataIdHelper = new DataHelper ( this.dataId, this );
   }

   public void invoke(String key, Object[] param ) throws Exception
   {
      // The keys are the strings the data methods pass to dispatch. An unrecognised key is ignored
      // without error. For "update(dataId)", param[0] must be an AdminBoxId.
      if (key.equals("retrieve()"))
      	retrieve();
      else if (key.equals("add()"))
      	add();
      else if (key.equals("delete()"))
      	delete();
      else if (key.equals("updateAll()"))
      	updateAll();
      else if (key.equals("update(dataId)"))
      	updateFrom((AdminBoxId)param[0]);
      else if (key.equals("update()"))
      	update();
   }

   protected EventSink getOwner ( )
   {
      return owner;
   }

   protected static DbConnection resolveDefaultConnection ( )
   {
      // Same fallback as getConnection without the per-instance connection: the class-wide default
      // first, otherwise DbConnection.getDefault().
      if(defaultConnection!=null)
      	return defaultConnection;
      return(DbConnection.getDefault());
   }

   protected void setWorking(boolean f)
   {
      super.setWorking(f);
   }

 /**
   * set the values
   *
   *   <ul>
   *   </ul>
   *   @param nameOfId
   */	
   void setNameOfId(String nameOfId)
   {
      dataId.setNameField(nameOfId);
   }
 /**
   * set the values
   *
   *   <ul>
   *   </ul>
   *   @param firstnameOfId
   */	
   void setFirstnameOfId(String firstnameOfId)
   {
      dataId.setFirstnameField(firstnameOfId);
   }
 /**
   * set the values
   *
   *   <ul>
   *   </ul>
   *   @param elemkeyOfId
   */	
   void setElemkeyOfId(String elemkeyOfId)
   {
      dataId.setElemkeyField(elemkeyOfId);
   }
 /**
   * set the values
   *
   *   <ul>
   *   </ul>
   *   @param titleField
   */	
   void setTitleField(String titleField)
   {
      // Used when loading. Unlike setTitle it sets no changed flag and does not mark the record
      // modified. It fires a change event only while events are enabled.
      if (eventsEnabled)
      {
         String oldValue = title;
         title = titleField;
         eventSink.fireChange("title", oldValue, titleField);
      }
      else
         title = titleField;
   }
 /**
   * set the values
   *
   *   <ul>
   *   </ul>
   *   @param typeField
   */	
   void setTypeField(String typeField)
   {
      // Loading counterpart of setType: no changed flag, no modified mark, and an event only while
      // events are enabled.
      if (eventsEnabled)
      {
         String oldValue = type;
         type = typeField;
         eventSink.fireChange("type", oldValue, typeField);
      }
      else
         type = typeField;
   }

 /**
   *   Adds a row  to the table.
   *
   *         @.desc
   *
   *   <ul>
   *   </ul>
   *   @exception DataException an error occurred
   */
   public void add ( ) throws DataException
   {
   
      // perform a remote Dispatch if necessary
      if ( !isLocal ( ) && isRemote ( ) )
          { dispatch ( "add()", new Object[] { } ); return; }
   
      try
        {
           if ( getConnection ( ) == null )
               throw new DataException ( "NO_CONNECT_EXIST" );
   
           statement = getConnection ( ).getJdbcConnection ( ).prepareStatement (  
                       "INSERT INTO " 
                                       + getSchemaPrefix ( ) 
                                       + "RENRONOR ("
                + "                   NAME," 
                + "                   FIRSTNAME," 
                + "                   ELEMKEY," 
                + "                   TYPE," 
                + "                   TITLE )"
                + "           VALUES (?,"
                + "                   ?,"
                + "                   ?,"
                + "                   ?,"
                + "                   ?) " ); 
   
           // load ? parameter:  NAME
   
           if ( getName ( ) == null )
               throw new DataException ( "COLUMN_NOT_NULLABLE", "name" );
   
           // Lengths are checked before execution: NAME up to 40 characters, FIRSTNAME 30, ELEMKEY
           // 10, TYPE 1 and TITLE 60. A value exactly at the limit passes. A null key column or a
           // null TYPE fails.
           if ( getName ( ).length ( ) > 40  )
               throw new DataException ( "INVALID_LENGTH", "name" );
   
           statement.setObject (1 ,  
        
                  getName ( ) ,  Types.VARCHAR );
            
           // load ? parameter:  FIRSTNAME
   
           if ( getFirstname ( ) == null )
               throw new DataException ( "COLUMN_NOT_NULLABLE", "firstname" );
   
           if ( getFirstname ( ).length ( ) > 30  )
               throw new DataException ( "INVALID_LENGTH", "firstname" );
   
           statement.setObject (2 ,  
        
                  getFirstname ( ) ,  Types.VARCHAR );
            
           // load ? parameter:  ELEMKEY
   
           if ( getElemkey ( ) == null )
               throw new DataException ( "COLUMN_NOT_NULLABLE", "elemkey" );
   
           if ( getElemkey ( ).length ( ) > 10  )
               throw new DataException ( "INVALID_LENGTH", "elemkey" );
   
           statement.setObject (3 ,  
        
                  getElemkey ( ) ,  Types.CHAR );
            
           // load ? parameter:  TYPE
   
           if ( getType ( ) == null )
               throw new DataException ( "COLUMN_NOT_NULLABLE", "type" );
   
           if ( getType ( ).length ( ) > 1  )
               throw new DataException ( "INVALID_LENGTH", "type" );
   
           statement.setObject (4 ,  
        
                  getType ( ) ,  Types.CHAR );
            
           // load ? parameter:  TITLE
   
           if ( getTitle ( ) == null )
               statement.setNull ( 5, Types.VARCHAR );
           else 
           {
              if ( getTitle ( ).length ( ) > 60  )
               throw new DataException ( "INVALID_LENGTH", "title" );
   
              statement.setObject ( 5 ,   getTitle ( ) , Types.VARCHAR );
           }
   
           int rows =  statement.executeUpdate ( );
   
           // Exactly one row must be affected. Zero or more than one raises DataException and
           // skips setModified and the owner event below.
           if ( rows == 0 )
              {
                statement.close ( );
                throw new DataException ( "METHOD_AFFCTD_NOROWS" );
              }
           else if ( rows > 1 )
              {
                 statement.close ( );
                 throw new DataException (  "METHOD_AFFCTD_MULTROWS" );
              }
   
           statement.close ( );
           }
        catch (SQLException sqle )
           { 
             throw new DataException ( "ERROR_IN_METHOD", "add() ", sqle );
           }
        finally 
           { 
             // Runs on success and on failure, so the working state is always cleared.
             try { if ( statement != null ) statement.close ( ); } catch ( SQLException e ) { }
             statement = null; 
             setWorking ( false );
           }
   
        // Reached only when the insert succeeded; the record is then unmodified and the owner is
        // told.
        setModified (false);
        owner.fireEvent ( "add()", null );
   
      
   }

 /**
   *   Clone the object
   *
   *         @.desc clones the current object
   *
   *   <ul>
   *   </ul>
   */
   public Object clone ( )
   {
       // The id is cloned and the explicit connection is shared. The changed flags are not copied,
       // so the clone starts with both false.
       AdminBox o =

       new AdminBox ( (AdminBoxId) dataId.clone ( ), 
                      
           getExplicitConnection ( ) );

      o.type = type;
      o.title = title;
      return o;
   }

 /**
   *   Deletes the current object's row from the table.
   *
   *         @.desc Deletes the current object's row from the table.
   *
   *   <ul>
   *   </ul>
   *   @exception DataException an error occurred
   */
   public void delete ( ) throws DataException
   {
   
      // perform a remote Dispatch if necessary
      if ( !isLocal ( ) && isRemote ( ) )
          { dispatch ( "delete()", new Object[] { } ); return; }
   
      try
        {
           if ( getConnection ( ) == null )
               throw new DataException ( "NO_CONNECT_EXIST" );
   
           statement = getConnection ( ).getJdbcConnection ( ).prepareStatement (  
                       "DELETE FROM " 
                                       + getSchemaPrefix ( ) 
                                       + "RENRONOR WHERE "
                + "             NAME = ? AND " 
                + "             FIRSTNAME = ? AND " 
                + "             ELEMKEY = ? " ); 
   
           // load ? parameter:  NAME
   
           if ( getName ( ) == null )
               throw new DataException ( "COLUMN_NOT_NULLABLE", "name" );
   
           // Only the key columns are bound; TYPE and TITLE play no part in finding the row.
           if ( getName ( ).length ( ) > 40  )
               throw new DataException ( "INVALID_LENGTH", "name" );
   
           statement.setObject (1 ,  
        
                  getName ( ) ,  Types.VARCHAR );
            
           // load ? parameter:  FIRSTNAME
   
           if ( getFirstname ( ) == null )
               throw new DataException ( "COLUMN_NOT_NULLABLE", "firstname" );
   
           if ( getFirstname ( ).length ( ) > 30  )
               throw new DataException ( "INVALID_LENGTH", "firstname" );
   
           statement.setObject (2 ,  
        
                  getFirstname ( ) ,  Types.VARCHAR );
            
           // load ? parameter:  ELEMKEY
   
           if ( getElemkey ( ) == null )
               throw new DataException ( "COLUMN_NOT_NULLABLE", "elemkey" );
   
           if ( getElemkey ( ).length ( ) > 10  )
               throw new DataException ( "INVALID_LENGTH", "elemkey" );
   
           statement.setObject (3 ,  
        
                  getElemkey ( ) ,  Types.CHAR );
            
   
           int rows =  statement.executeUpdate ( );
   
           if ( rows == 0 )
              {
                statement.close ( );
                throw new DataException ( "METHOD_AFFCTD_NOROWS" );
              }
           else if ( rows > 1 )
              {
                 statement.close ( );
                 throw new DataException (  "METHOD_AFFCTD_MULTROWS" );
              }
   
           statement.close ( );
           }
        catch (SQLException sqle )
           { 
             throw new DataException ( "ERROR_IN_METHOD", "delete() ", sqle );
           }
        finally 
           { 
             try { if ( statement != null ) statement.close ( ); } catch ( SQLException e ) { }
             statement = null; 
             setWorking ( false );
           }
   
        setModified (false);
        // After a delete the record is marked unmodified, though its fields keep their values.
        owner.fireEvent ( "delete()", null );
   
      
   }

 /**
   *  Compares the id and the fields with another AdminBox.
   *
   *         @.desc Compares the id and the fields with another AdminBox.
   *
   *   <ul>
   *   </ul>
   *   @param obj the object to be compared with
   */
   public boolean equals ( Object obj )
   {
      // instanceof is false for null, so null is unequal.
      if ( !(obj instanceof AdminBox ) ) return false;
   
      AdminBox o = (AdminBox) obj;
   
      if ( !dataId.equals ( o.dataId ) ) return false;
   
      // Null-safe comparison: two nulls are equal, one null against a value is not.
      if  ( ! ((  type == o.type ) ) )
      {
         if ( type == null || o.type == null ) return false;
         if ( ! (type.equals ( o.type)) )return false;
      }
   
      if  ( ! ((  title == o.title ) ) )
      {
         if ( title == null || o.title == null ) return false;
         if ( ! (title.equals ( o.title)) )return false;
      }
   
      return true;
   }

 /**
   *   Returns the value fields as an array of Objects.
   *
   *         @.desc returns as an array of objects
   *
   *   <ul>
   *   </ul>
   */
   public Object [] getValues()
   {
     // Key columns first, then value columns, the same order as queryTemplate and join.
     Object [] values = 
        {
          getName(),  getFirstname(),  getElemkey(),  getType(), 
          getTitle() 
        };
     return values;
   }

 /**
   *   Returns the value fields as an array of Strings.
   *
   *         @.desc returns as an array of strings
   *
   *   <ul>
   *   </ul>
   */
   public String[] getValuesAsStrings()
   {
      return new String[]
           {
             getName(),  getFirstname(),  getElemkey(),  getType(), 
             getTitle() 
           };
   }

   public DbConnection getConnection ( )
   {
      // Connection precedence: the connection given to this instance, then the class-wide default
      // from setDefaultConnection, then DbConnection.getDefault().
      if ( getExplicitConnection ( ) != null )
        return getExplicitConnection ( );
   
      if ( getDefaultConnection ( ) != null )
        return getDefaultConnection ( );
   
      return DbConnection.getDefault ( );
   }

 /**
   *  Returns the Object describing the primary key of the Table
   *
   *         @.desc Returns the Object describing the primary key of the Table
   *
   *   <ul>
   *   </ul>
   */
   public AdminBoxId getDataId ( )
   {
      return dataId;
   }

   public static DbConnection getDefaultConnection ( )
   {
      return defaultConnection;
   }

 /**
   *  Returns the field named 'elemkey'
   *
   *         @.desc Returns the field named 'elemkey'
   *
   *   <ul>
   *   </ul>
   *   @return the value of the specified field
   *   Stored in the database as type [char]
   */
   public String getElemkey ( )
   {
      return dataId.getElemkey ( );
   }

 /**
   *  Returns the field named 'firstname'
   *
   *         @.desc Returns the field named 'firstname'
   *
   *   <ul>
   *   </ul>
   *   @return the value of the specified field
   *   Stored in the database as type [varchar]
   */
   public String getFirstname ( )
   {
      return dataId.getFirstname ( );
   }

 /**
   *  Returns the field named 'name'
   *
   *         @.desc Returns the field named 'name'
   *
   *   <ul>
   *   </ul>
   *   @return the value of the specified field
   *   Stored in the database as type [varchar]
   */
   public String getName ( )
   {
      return dataId.getName ( );
   }

   public DataObject getData()
   {
       return dataId;
   }

   public static String getSchemaPrefix ( )
   {
      return schemaPrefix.equals ( "" ) ? DbState.getSchemaPrefix ( ) : schemaPrefix;
   }

 /**
   *  Returns the field named 'title'
   *
   *         @.desc Returns the field named 'title'
   *
   *   <ul>
   *   </ul>
   *   @return the value of the specified field
   *   Stored in the database as type [varchar]
   */
   public String getTitle ( )
   {
      return title;
   }

 /**
   *  Returns the field named 'type'
   *
   *         @.desc Returns the field named 'type'
   *
   *   <ul>
   *   </ul>
   *   @return the value of the specified field
   *   Stored in the database as type [char]
   */
   public String getType ( )
   {
      return type;
   }

 /**
   *   Determines whether the class is supported remotely or not.
   *
   *         @.desc Queries whether the class is supported remotely or not.
   *
   *   <ul>
   *   </ul>
   */
   public boolean isSupported()
   {
         return true;
   }

 /**
   *  Determines if there is an AutokeyId
   *
   *         @.desc Determines if there is an autokey field
   *
   *   <ul>
   *   </ul>
   */
   public boolean isAutoKey ( )
   {
      return false;
   }

   public boolean isReadOnly()
   {
   	  return false;
   }

 /**
   *   Tests whether a field has been changed
   *
   *         @.desc Tests whether a field or object has been changed
   *
   *   <ul>
   *   </ul>
   */
   public boolean isChanged ( )
   {
      // A change to a key column alone counts as a change.
      return super.isChanged() || dataId.isChanged();
   }

 /**
   *  Determines whether the record is deletable
   *
   *         @.desc Determines whether the record is deletable
   *
   *   <ul>
   *   </ul>
   */
   public boolean isDeletable ( )
   {
      return false;
   }

 /**
   *  Determines whether the record is cacheable
   *
   *         @.desc Determines whether the record is cacheable
   *
   *   <ul>
   *   </ul>
   */
   public boolean isCacheable ( )
   {
      return false;
   }

 /**
   *  Determines whether the class is queryable
   *
   *         @.desc Determines whether the class is queryable
   *
   *   <ul>
   *   </ul>
   */
   public boolean isQueryable ( )
   {
       return true;
   }

 /**
   *  Determines whether the class is loadable
   *
   *         @.desc Determines whether the class is loadable
   *
   *   <ul>
   *   </ul>
   */
   public boolean isLoadable ( )
   {
       return false;
   }

 /**
   *   Get all the instance variables
   *
   *         @.desc
   *
   *   <ul>
   *   </ul>
   *   @exception DataException
   */
   public void retrieve() throws DataException
   {
      // Runs locally when local or not remote. Otherwise the call is forwarded under the key that
      // invoke() recognises.
      if (isLocal() || !isRemote())
      {
         try
         {
            if (getConnection() == null)
               throw new DataException("NO_CONNECT_EXIST");
   
            statement = getConnection().getJdbcConnection().prepareStatement(
                        "SELECT "
                 + "             TYPE, " 
                 + "            TITLE " 
                 + "        FROM " 
                                     + getSchemaPrefix() 
                                     + "RENRONOR WHERE "
                 + "             NAME = ? AND " 
                 + "             FIRSTNAME = ? AND " 
                 + "             ELEMKEY = ? " ); 
   
            // load ?  NAME
   
            if (getName() == null)
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
   
            if ( getName ( ).length ( ) > 40 )
               throw new DataException ( "INVALID_LENGTH", "name" );
   
            statement.setObject(1,
   
         getName(), Types.VARCHAR ); // loading a ?
   
            // load ?  FIRSTNAME
   
            if (getFirstname() == null)
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
   
            if ( getFirstname ( ).length ( ) > 30 )
               throw new DataException ( "INVALID_LENGTH", "firstname" );
   
            statement.setObject(2,
   
         getFirstname(), Types.VARCHAR ); // loading a ?
   
            // load ?  ELEMKEY
   
            if (getElemkey() == null)
               throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
   
            if ( getElemkey ( ).length ( ) > 10 )
               throw new DataException ( "INVALID_LENGTH", "elemkey" );
   
            statement.setObject(3,
   
         getElemkey(), Types.CHAR ); // loading a ?
   
            ResultSet localresults = statement.executeQuery();
   
            // Only the first row returned is read. With no row, type and title keep their values
            // and METHOD_NO_RESULTS is thrown.
            if (localresults.next())
            {
               // setTypeField and setTitleField leave the changed flags and the modified state
               // alone, so loading from the database does not count as an edit. The
               // setModified(false) after the query also clears any earlier flags.
               setTypeField(localresults.getString(1));
               if (localresults.wasNull())
                  setTypeField(null);
               setTitleField(localresults.getString(2));
               if (localresults.wasNull())
                  setTitleField(null);
            }
            else
            {
               statement.close();
               throw new DataException("METHOD_NO_RESULTS");
            }
            statement.close();
            }
         catch (SQLException sqle)
            {
              throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqle );
            }
         finally
            {
              try { if (statement != null) statement.close(); } catch (SQLException e) { }
              statement = null;
              setWorking(false);
            }
   
         setModified (false);
         owner.fireRetrieved ("retrieve()", null);
      }
      else
         dispatch("retrieve()",new Object[] {});
   }

 /**
   *   Marks all changed columns
   *
   *         @.desc Marks all the changed columns
   *
   */
   void markAllChanged()
   {
      for (int i = 0;i < changed.length;i++)
          changed [i] = true;
   }

 /**
   *   Set the primary key.
   *
   *         @.desc Sets the primary key
   *
   *   <ul>
   *   </ul>
   *   @param newDataId the primary key
   *   @exception DataException an error occurred
   */
   public void setDataId ( AdminBoxId newDataId) throws DataException
   {
      // dataId is never null, because the constructor substitutes a fresh id and this check
      // rejects null. That lets the getters, equals and join use it without checks.
      if ( newDataId == null )
         throw new DataException ( "CANT_SET_DATAID_NULL" );
   
      AdminBoxId oldDataId = dataId;
      dataId = newDataId;
      // The helper holds the id it was built with, so it has to be repointed whenever dataId is
      // replaced.
      dataIdHelper.setDataId(dataId);
   
      // mark the object contained therein is modified
      setModified ( true );
   
      // mark all the 'changed' cells because the new id might not 
      // compare to the old Id.  
      for ( int i = 0; i < dataId.changedFlags.length; i++ )
         dataId.changedFlags[i] = true;
   
      // Now let the listeners know
      firePropertyChange ( "dataId", oldDataId, newDataId );
      // The old id is kept only to report these per-column key changes after the event for the
      // whole id.
      firePropertyChange ( "name", oldDataId.getName() , newDataId.getName() );
      firePropertyChange ( "firstname", oldDataId.getFirstname() , newDataId.getFirstname() );
      firePropertyChange ( "elemkey", oldDataId.getElemkey() , newDataId.getElemkey() );
   }

   public static void setDefaultConnection(DbConnection c )
   {
      defaultConnection = c;
   }

 /**
   *   Set the name on the id.
   *
   *         @.desc Set the name on the id
   *
   *   <ul>
   *   </ul>
   *   @param name name
   */
   public void setNameOnId ( String name )
   {
      dataId.setName( name);
   }

 /**
   *   Set the elemkey on the id.
   *
   *         @.desc Set the elemkey on the id
   *
   *   <ul>
   *   </ul>
   *   @param elemkey elemkey
   */
   public void setElemkeyOnId ( String elemkey )
   {
      dataId.setElemkey( elemkey);
   }

   public void setModified (boolean val)
   {
   	  // Clearing also resets the id's modified state and both changed flags. Setting true leaves
   	  // the flags as they are, so a later update() still writes only the columns that were set.
   	  if (! val )
      {
         dataId.setModified ( false );
         for (int i = 0;i < changed.length;i++)
             changed[i] = false;
      }
      super.setModified (val);
   }

 /**
   *   Set the firstname on the id
   *
   *         @.desc Set the firstname on the id
   *
   *   <ul>
   *   </ul>
   *   @param firstname firstname
   */
   public void setFirstnameOnId ( String firstname )
   {
      dataId.setFirstname( firstname);
   }

   public void setData(DataObject data) throws DataException
   {
       // A DataObject of another type fails the cast with ClassCastException. Null passes the cast
       // and is rejected by setDataId.
       setDataId((AdminBoxId) data);
   }

   public static void setSchema(String schema)
   {
   	  // Normalises the prefix so it can be placed directly before the table name. Null gives no
   	  // prefix, "APP" gives "APP.", and "APP." is kept as is.
   	  if (schema == null)
   	  	schemaPrefix = "";		
   	  else if (schema.equals(""))
   	  	schemaPrefix = schema;		
   	  else if (!schema.endsWith("."))
   	  	schemaPrefix = schema + ".";	
   	  else
   	  	schemaPrefix = schema;
   }

 /**
   *   Set the 'title' field.
   *
   *         @.desc Set the 'title' field
   *
   *   <ul>
   *   </ul>
   *   @param title the value to be set
   */
   public void setTitle ( String title )
   {
      // Always flags TITLE for the next update() and marks the record modified, even when the new
      // value equals the old one. The change event is fired whether or not events are enabled.
      String oldValue = this.title;
   
      // set the flag
        changed[1] = true;
   
      // set the field
         this.title = title;
   
      // mark the object modified
         setModified (true);
   
      // fire the 'field changed' event
      eventSink.fireChange ( "title", oldValue, title );
   }

 /**
   *   Set the 'type' field.
   *
   *         @.desc Set the 'type' field
   *
   *   <ul>
   *   </ul>
   *   @param type the value to be set
   */
   public void setType ( String type )
   {
      // Always flags TYPE and marks the record modified, even for an unchanged value. The change
      // event is fired whether or not events are enabled.
      String oldValue = this.type;
   
      // set the flag
        changed[0] = true;
   
      // set the field
         this.type = type;
   
      // mark the object modified
         setModified (true);
   
      // fire the 'field changed' event
      eventSink.fireChange ( "type", oldValue, type );
   }

 /**
   * make a string.
   *
   *         @.desc make a string
   *
   *   <ul>
   *   </ul>
   */
   public String toString()
   {
      return join(".");
   }

 /**
   * join dataId's.
   *
   *         @.desc join dataId's
   *
   *   <ul>
   *   </ul>
   */
   public String join(String sep)
   {
      // Null fields appear as "null". With name n, firstname f, elemkey k, type t and title null,
      // join("|") gives "n|f|k|t|null".
      return getName() +
             sep +
             getFirstname() +
             sep +
             getElemkey() +
             sep +
             getType() +
             sep +
             getTitle();
   }

 /**
   *   Update the row data identified by the Id object.
   *
   *         @.desc Updates the row data identified by the Id object.
   *
   *   <ul>
   *   </ul>
   *   @exception DataException an error occurred
   */
   public void update() throws DataException
   {
      if ( isLocal ( ) || !isRemote ( ) )
      {
         try
         {
            if ( getConnection ( ) == null )
              throw new DataException ( "NO_CONNECT_EXIST" );
   
            // Fails when neither the record nor its id reports a change, before any statement is
            // prepared.
            if ( !isChanged ( ) )
              throw new DataException ( "NO_CHANGES_MADE" );
   
            // mark all columns as changed if 
            // the dataId has been changed.
            if ( dataId.isChanged ( ) )
               markAllChanged ( );
   
            // The statement text depends on the changed flags, so the parameter count varies. Only
            // flagged value columns are bound, followed by the three key columns. With only title
            // changed, TITLE is parameter 1 and NAME, FIRSTNAME, ELEMKEY are parameters 2 to 4.
            statement = getConnection ( ).getJdbcConnection ( ).prepareStatement ( queryTemplate.getUpdateSql ( getSchemaPrefix ( ), changed ) );
   
            int offset = 1;
   
            // update any changed 'described-in' fields
             if ( changed[0] )
            {
              if ( getType ( ) == null )
                 throw new DataException ( "COLUMN_NOT_NULLABLE", "type" );
   
              if ( getType ( ).length ( ) > 1 )
                 throw new DataException ( "INVALID_LENGTH", "type" );
   
              statement.setObject ( offset++,  getType ( ) , Types.CHAR );
            }
   
             if ( changed[1] )
            {
              if ( getTitle ( ) == null )
                 statement.setNull(offset++, Types.VARCHAR);
              else
              {
                 if ( getTitle ( ).length ( ) > 60 )
                    throw new DataException ( "INVALID_LENGTH", "title" );
   
                 statement.setObject ( offset++,  getTitle ( ) , Types.VARCHAR );
              }
            }
   
            // update where clause
              if ( getName ( ) == null )
            throw new DataException ( "COLUMN_NOT_NULLABLE", "name" );
          if ( getName ( ).length ( ) > 40 )
            throw new DataException ( "INVALID_LENGTH", "name" );
   
          statement.setObject ( offset++,  getName ( ) ,  Types.VARCHAR );
            
            
              if ( getFirstname ( ) == null )
            throw new DataException ( "COLUMN_NOT_NULLABLE", "firstname" );
          if ( getFirstname ( ).length ( ) > 30 )
            throw new DataException ( "INVALID_LENGTH", "firstname" );
   
          statement.setObject ( offset++,  getFirstname ( ) ,  Types.VARCHAR );
            
            
              if ( getElemkey ( ) == null )
            throw new DataException ( "COLUMN_NOT_NULLABLE", "elemkey" );
          if ( getElemkey ( ).length ( ) > 10 )
            throw new DataException ( "INVALID_LENGTH", "elemkey" );
   
          statement.setObject ( offset++,  getElemkey ( ) ,  Types.CHAR );
            
            
   
            int rows =  statement.executeUpdate ( );
   
            // The finally block closes the statement for these exceptions as well.
            if ( rows == 0 )
               throw new DataException ( "METHOD_AFFCTD_NOROWS" );
            else if ( rows > 1 )
               throw new DataException ( "METHOD_AFFCTD_MULTROWS" );
   
            }
         catch ( SQLException sqle )
            {
               throw new DataException ( "ERROR_IN_METHOD", "update() ", sqle );
            }
         finally 
            {  
               // The statement is closed here for every outcome. A failure to close is thrown in
               // place of any exception already propagating.
               try 
                 {  if ( statement != null )
                       statement.close ( );
                 } 
               catch (SQLException sqle)
                 {
                    throw new DataException ( "ERROR_IN_METHOD", "update() ", sqle );
                 }
                 statement = null;
                 setWorking ( false ); 
            }
   
         setModified (false);
         owner.fireEvent ( "update()", null );
   
      }
      else
      {   
         // perform a remote dispatch if necessary
         dispatch ( "update()", null );
      }
   }

 /**
   *   Update the primary key row.
   *
   *         @.desc Update the primary key row.
   *
   *   <ul>
   *   </ul>
   *   @param newDataId the replacement primary key
   *   @exception DataException an error occurred
   */
   public void updateFrom ( AdminBoxId newDataId) throws DataException
   {
      if ( isLocal ( ) || !isRemote ( ) )
      {
         try
         {
            // make sure the connection is alive.
   
            if ( getConnection ( ) == null )
               throw new DataException ( "NO_CONNECT_EXIST" );
   
            // newDataId is checked only after a connection has been found.
            if ( newDataId == null )
               throw new DataException ( "CANT_SET_DATAID_NULL" );
   
            // When the id has changed, every value column is written, so the statement gets both
            // value parameters.
            if ( dataId.isChanged ( ) )
               markAllChanged ( );
   
            // load the statement
   
            statement = getConnection ( ).getJdbcConnection ( ).prepareStatement (
                       queryTemplate.getUpdateSqlForId ( getSchemaPrefix ( ), changed ) );
   
            // update where clause
            int offset = 1;
   
            // set the changed primary keys if any changed
              if ( newDataId.getName ( ) == null )
            throw new DataException ( "COLUMN_NOT_NULLABLE", "name" );
          // The new key is held to the same limits as the current key, and all of it is validated
          // before the statement runs.
          if ( newDataId.getName ( ).length ( ) > 40 )
            throw new DataException ( "INVALID_LENGTH", "name" );
             statement.setObject ( offset++,  newDataId.getName ( ) , Types.VARCHAR );
            
            
              if ( newDataId.getFirstname ( ) == null )
            throw new DataException ( "COLUMN_NOT_NULLABLE", "firstname" );
          if ( newDataId.getFirstname ( ).length ( ) > 30 )
            throw new DataException ( "INVALID_LENGTH", "firstname" );
             statement.setObject ( offset++,  newDataId.getFirstname ( ) , Types.VARCHAR );
            
            
              if ( newDataId.getElemkey ( ) == null )
            throw new DataException ( "COLUMN_NOT_NULLABLE", "elemkey" );
          if ( newDataId.getElemkey ( ).length ( ) > 10 )
            throw new DataException ( "INVALID_LENGTH", "elemkey" );
             statement.setObject ( offset++,  newDataId.getElemkey ( ) , Types.CHAR );
            
            
   
            // update any changed 'described-in' fields
             if ( changed[0] )
            {
              if ( getType ( ) == null )
                 throw new DataException ( "COLUMN_NOT_NULLABLE", "type" );
   
              if ( getType ( ).length ( ) > 1 )
                 throw new DataException ( "INVALID_LENGTH", "type" );
   
              statement.setObject ( offset++,  getType ( ) , Types.CHAR );
            }
   
             if ( changed[1] )
            {
              if ( getTitle ( ) == null )
                 statement.setNull(offset++, Types.VARCHAR);
              else
              {
                 if ( getTitle ( ).length ( ) > 60 )
                    throw new DataException ( "INVALID_LENGTH", "title" );
   
                 statement.setObject ( offset++,  getTitle ( ) , Types.VARCHAR );
              }
            }
            
              // The WHERE clause uses the current key, so the row matched is the one held before
              // the change.
              if ( getName ( ) == null )
            throw new DataException ( "COLUMN_NOT_NULLABLE", "name" );
          if ( getName ( ).length ( ) > 40 )
            throw new DataException ( "INVALID_LENGTH", "name" );
   
          statement.setObject ( offset++,  getName ( ) ,  Types.VARCHAR );
            
              if ( getFirstname ( ) == null )
            throw new DataException ( "COLUMN_NOT_NULLABLE", "firstname" );
          if ( getFirstname ( ).length ( ) > 30 )
            throw new DataException ( "INVALID_LENGTH", "firstname" );
   
          statement.setObject ( offset++,  getFirstname ( ) ,  Types.VARCHAR );
            
              if ( getElemkey ( ) == null )
            throw new DataException ( "COLUMN_NOT_NULLABLE", "elemkey" );
          if ( getElemkey ( ).length ( ) > 10 )
            throw new DataException ( "INVALID_LENGTH", "elemkey" );
   
          statement.setObject ( offset++,  getElemkey ( ) ,  Types.CHAR );
            
   
            // execute the update
            int rows =  statement.executeUpdate ( );
   
            if ( rows == 0 )
               throw new DataException ( "METHOD_AFFCTD_NOROWS" );
            else if ( rows > 1 )
               throw new DataException ( "METHOD_AFFCTD_MULTROWS" );
   
            // reset the object's Id columns
            setDataId ( newDataId );
   
            }
         catch ( SQLException sqle )
            {
               throw new DataException ( "ERROR_IN_METHOD", "update(dataId) ", sqle );
            }
         finally 
            {  
               try 
                 {  if ( statement != null )
                       statement.close ( );
                 } 
               catch (SQLException sqle)
                 {
                    throw new DataException ( "ERROR_IN_METHOD", "update(dataId) ", sqle );
                 }
                 statement = null;
                 setWorking ( false ); 
            }
   
               // set the modified to false
         setModified (false);
   
         // fire the event
         owner.fireEvent ( "update(dataId)", null );
   
      }
      else
      {
         // remotely dispatch
         dispatch ( "update(dataId)", new Object[] { newDataId } );
      }
   }

 /**
   *   Updates a row of the table.
   *
   *         @.desc
   *
   *   <ul>
   *   </ul>
   *   @exception DataException
   */
   public void updateAll() throws DataException
   {
   
      // perform a remote Dispatch if necessary
      if ( !isLocal ( ) && isRemote ( ) )
          { dispatch ( "updateAll()", new Object[] { } ); return; }
   
      try
        {
           if ( getConnection ( ) == null )
               throw new DataException ( "NO_CONNECT_EXIST" );
   
           // Writes both value columns whatever the changed flags say, with the key only in the
           // WHERE clause.
           statement = getConnection ( ).getJdbcConnection ( ).prepareStatement (  
                       "UPDATE " 
                                       + getSchemaPrefix ( ) 
                                       + "RENRONOR SET "
                + "                   TYPE = ?, " 
                + "                   TITLE = ?"
                + "         WHERE "
                + "             NAME = ? AND " 
                + "             FIRSTNAME = ? AND " 
                + "             ELEMKEY = ? " ); 
   
           // load ? parameter:  TYPE
   
           if ( getType ( ) == null )
               throw new DataException ( "COLUMN_NOT_NULLABLE", "type" );
   
           if ( getType ( ).length ( ) > 1  )
               throw new DataException ( "INVALID_LENGTH", "type" );
   
           statement.setObject (1 ,  
        
                  getType ( ) ,  Types.CHAR );
            
           // load ? parameter:  TITLE
   
           if ( getTitle ( ) == null )
               statement.setNull ( 2, Types.VARCHAR );
           else 
           {
              if ( getTitle ( ).length ( ) > 60  )
               throw new DataException ( "INVALID_LENGTH", "title" );
   
              statement.setObject ( 2 ,   getTitle ( ) , Types.VARCHAR );
           }
   
           // load ? parameter:  NAME
   
           if ( getName ( ) == null )
               throw new DataException ( "COLUMN_NOT_NULLABLE", "name" );
   
           if ( getName ( ).length ( ) > 40  )
               throw new DataException ( "INVALID_LENGTH", "name" );
   
           statement.setObject (3 ,  
        
                  getName ( ) ,  Types.VARCHAR );
            
           // load ? parameter:  FIRSTNAME
   
           if ( getFirstname ( ) == null )
               throw new DataException ( "COLUMN_NOT_NULLABLE", "firstname" );
   
           if ( getFirstname ( ).length ( ) > 30  )
               throw new DataException ( "INVALID_LENGTH", "firstname" );
   
           statement.setObject (4 ,  
        
                  getFirstname ( ) ,  Types.VARCHAR );
            
           // load ? parameter:  ELEMKEY
   
           if ( getElemkey ( ) == null )
               throw new DataException ( "COLUMN_NOT_NULLABLE", "elemkey" );
   
           if ( getElemkey ( ).length ( ) > 10  )
               throw new DataException ( "INVALID_LENGTH", "elemkey" );
   
           statement.setObject (5 ,  
        
                  getElemkey ( ) ,  Types.CHAR );
            
   
           int rows =  statement.executeUpdate ( );
   
           if ( rows == 0 )
              {
                statement.close ( );
                throw new DataException ( "METHOD_AFFCTD_NOROWS" );
              }
           else if ( rows > 1 )
              {
                 statement.close ( );
                 throw new DataException (  "METHOD_AFFCTD_MULTROWS" );
              }
   
           statement.close ( );
           }
        catch (SQLException sqle )
           { 
             throw new DataException ( "ERROR_IN_METHOD", "updateAll() ", sqle );
           }
        finally 
           { 
             try { if ( statement != null ) statement.close ( ); } catch ( SQLException e ) { }
             statement = null; 
             setWorking ( false );
           }
   
        setModified (false);
        owner.fireEvent ( "updateAll()", null );
   
      
   }
}
