/*
 * Maps one row of the TKEYNBER table and runs the JDBC insert, delete, select and update
 * statements for it. The row's key is depcod and usercod, held in a DataId, and serialcod is its
 * data column. When the record is remote and not local, each database method forwards itself by
 * name through invokeRemote, and execute() maps those names back to methods on the receiving side.
 * Locally, each method validates and binds its parameters, runs the statement, closes it in
 * finally and clears inUse. Only on success does it reset the change flags with setModified(false)
 * and post an event. The single changed flag for serialcod decides whether update(),
 * updateWithId() and retrieveForUpdate() write that column.
 */
package keys;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public class KeyNumberRecord extends BaseRecord implements Cloneable, Serializable
{
  /**
   * Helper bound to the identifier and this record.
   */
  private transient DataHelper dataBinding;

  /**
   * Identifier of the key
   */
  private DataId dataId;

  /**
   * Column name SERIALCOD declaration.
   */
  private String serialcod = null;


  /**
   * Indicates whether the column value has changed.
   */
  boolean [] changed = new boolean [1];


  /**
   * Settings for the relational table.
   */
  static TableDefinition tableInfo = new TableDefinition("TKEYNBER",new String [] {"DEPCOD","USERCOD" },new String [] {"SERIALCOD" },new String [] {"DEPCOD","USERCOD" },null);


  /**
   * setSchemaPrefix normalises this to either an empty string or one ending in a dot.
   */
  static private String schemaPrefix = "";

  /**
   * The default connection is used when the record has no connection of its
   * own.
   */
  static private DbConnection defaultConnection;

  /**
   * Delegates to the two-argument constructor, so the record gets an empty DataId and no
   * connection of its own, falling back to the static or current connection.
   */
  public KeyNumberRecord()
  {
    this( null, null );
  }


  public KeyNumberRecord(DbConnection connection)
  {
    this( null, connection );
  }


  /**
   * Constructor which assigns the Identifier.
   */
  public KeyNumberRecord(DataId dataId)
  {
    this( dataId, null );
  }


  /**
   * A null dataId is replaced by an empty DataId so the key getters always have a key to read
   * from; the DataHelper is then bound to whichever key the record ends up holding.
   */
  public KeyNumberRecord(DataId dataId,DbConnection connection)
  {
    super( connection );

    if ( dataId == null )
      this.dataId = new DataId();
    else
      this.dataId = dataId;

    this.dataBinding = new DataHelper( this.dataId, this );
  }


  /**
   * Dispatch strings must match the names passed to invokeRemote, and an unknown name does
   * nothing. For "update(dataId)", args[0] must be a DataId, and for "retrieveForUpdate(timeOut)"
   * an Integer.
   */
  public void execute(String methodName,Object [] args) throws Exception
  {
    // Names are compared exactly, parentheses included; a wrong argument type for the two names
    // that take one fails with ClassCastException.
    if ( methodName.equals( "retrieve()" ) )
      retrieve();
    else if ( methodName.equals( "add()" ) )
      add();
    else if ( methodName.equals( "delete()" ) )
      delete();
    else if ( methodName.equals( "updateAll()" ) )
      updateAll();
    else if ( methodName.equals( "update(dataId)" ) )
      updateWithId((DataId)args [ 0 ]);
    else if ( methodName.equals( "update()" ) )
      update();
    else if ( methodName.equals( "retrieveForUpdate(timeOut)" ) )
      retrieveForUpdate(((Integer)args [ 0 ]).intValue());
  }


  /**
   * Returns the eventsink.
   */
  protected EventSink getEventSink()
  {
    return eventSink;
  }


  /**
   * Returns the default connection.
   */
  protected static DbConnection getDefaultConnection()
  {
    // Unlike getConnection(), this ignores the record's own connection and only falls back from
    // the static default to DbConnection.getCurrent().
    if( defaultConnection != null )
      return defaultConnection;
    else
      return DbConnection.getCurrent();
  }


  /**
   * Sets the inUse flag.
   */
  protected void setInUse(boolean inUse)
  {
    super.setInUse(inUse);
  }


  /**
   * Key columns live in dataId, so the load-time assignment is delegated and no flag of this
   * record changes.
   */
  void assignDepCod(String depcod)
  {
    dataId.assignDepCod( depcod );
  }


  void assignSerialCod(String serialcod)
  {
    // Like the DataId assign methods, this fires through changeSink only while tracking and never
    // sets changed[0], so values loaded by retrieve() are not treated as edits.
    if ( tracking )
    {
      String old = this.serialcod;
      this.serialcod = serialcod;
      changeSink.fireChange("serialcod", old, serialcod );
    }
    else
      this.serialcod = serialcod;
  }


  void assignUserCod(String usercod)
  {
    dataId.assignUserCod( usercod );
  }


  /**
   * Inserts a new KeyNumberRecord.
   */
  public void add() throws DataException
  {
    // Forward to the remote side under the name execute() recognises, and skip all local work,
    // including the flag reset and event.
    if ( !isLocal() && isRemote() )
    {
      invokeRemote( "add()", new Object [] {}  );
      return;
    }

    try
    {
      // A missing connection is reported before any statement is prepared; the finally block still
      // clears inUse.
      if( getConnection() == null )
        throw new DataException( "NO_CONNECT_EXIST" );

      // The quoted table name is appended directly to getTableName(), so any schema separator has
      // to come from the prefix; the three placeholders are bound as depcod, usercod, serialcod.
      statement = getConnection().getConnection().prepareStatement( String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf("INSERT INTO ").concat(String.valueOf(getTableName()))).concat(String.valueOf("\"TKEYNBER\" ("))).concat(String.valueOf("                   \"DEPCOD\","))).concat(String.valueOf("                   \"USERCOD\","))).concat(String.valueOf("                   \"SERIALCOD\" )"))).concat(String.valueOf("           VALUES (?,"))).concat(String.valueOf("                   ?,"))).concat(String.valueOf("                   ?) ")) );
      {
        // Set up the bindable parameters.
        if ( getDepCod() == null )
          throw new DataException( "COLUMN_NOT_NULLABLE", "depcod" );

        // Lengths are checked before binding: depcod at most 2, usercod at most 3, serialcod at
        // most 5 characters. For example, usercod "ABCD" fails with INVALID_LENGTH before any SQL
        // runs.
        if ( getDepCod().length() > 2 )
          throw new DataException( "INVALID_LENGTH", "depcod" );

        statement.setObject( 1, getDepCod(), java.sql.Types.CHAR );

        if ( getUserCod() == null )
          throw new DataException( "COLUMN_NOT_NULLABLE", "usercod" );

        if ( getUserCod().length() > 3 )
          throw new DataException( "INVALID_LENGTH", "usercod" );

        statement.setObject( 2, getUserCod(), java.sql.Types.CHAR );

        if ( getSerialCod() == null )
          throw new DataException( "COLUMN_NOT_NULLABLE", "serialcod" );

        if ( getSerialCod().length() > 5 )
          throw new DataException( "INVALID_LENGTH", "serialcod" );

        statement.setObject( 3, getSerialCod(), java.sql.Types.CHAR );

        // Execute the database change.
        int rowcount = statement.executeUpdate();

        // Exactly one inserted row counts as success; 0 or more than 1 closes the statement and
        // raises an error.
        if( rowcount == 0 )
        {
          statement.close();
          throw new DataException( "METHOD_AFFCTD_NOROWS" );
        }

        if( rowcount > 1 )
        {
          statement.close();
          throw new DataException( "METHOD_AFFCTD_MULTROWS" );
        }

        statement.close();
      }
    }
    catch( SQLException e )
    {
      // Only SQLException is wrapped here; DataExceptions from validation pass through unchanged,
      // and the finally block runs in both cases.
      throw new DataException( "ERROR_IN_METHOD", "add() ", e );
    }
    finally
    {
      try
      {
        if( statement != null )
          statement.close();
      }
      catch( SQLException e )
      {
        throw new DataException( "ERROR_IN_METHOD", "add() ", e );
      }

      // Clearing statement and inUse happens on success and failure alike.
      statement = null;
      setInUse(false);
    }

    // Reached only when no exception escaped, so a failed insert keeps the record's modified state
    // and change flags.
    setModified(false);
    eventSink.postEvent("add()", null );
  }


  /**
   * Creates a duplicate KeyNumberRecord.
   */
  public Object clone()
  {
    // The key is cloned so the copy's key can be edited independently, while the own connection
    // object is shared; the copy's changed flags start false.
    KeyNumberRecord copy = new KeyNumberRecord( (DataId)dataId.clone(), getOwnConnection() );

    copy.serialcod = serialcod;

    return copy;
  }


  /**
   * Deletes the KeyNumberRecord with the key attributes from the database.
   *
   */
  public void delete() throws DataException
  {
    // Same remote forwarding as add(), under the name "delete()".
    if ( !isLocal() && isRemote() )
    {
      invokeRemote( "delete()", new Object [] {}  );
      return;
    }

    try
    {
      if( getConnection() == null )
        throw new DataException( "NO_CONNECT_EXIST" );

      // The DELETE matches the row by both key columns only; serialcod plays no part.
      statement = getConnection().getConnection().prepareStatement( String.valueOf(String.valueOf(String.valueOf(String.valueOf("DELETE FROM ").concat(String.valueOf(getTableName()))).concat(String.valueOf("\"TKEYNBER\" WHERE "))).concat(String.valueOf("             \"DEPCOD\" = ? AND "))).concat(String.valueOf("             \"USERCOD\" = ? ")) );
      {
        // Set up the bindable parameters.
        if ( getDepCod() == null )
          throw new DataException( "COLUMN_NOT_NULLABLE", "depcod" );

        if ( getDepCod().length() > 2 )
          throw new DataException( "INVALID_LENGTH", "depcod" );

        statement.setObject( 1, getDepCod(), java.sql.Types.CHAR );

        if ( getUserCod() == null )
          throw new DataException( "COLUMN_NOT_NULLABLE", "usercod" );

        if ( getUserCod().length() > 3 )
          throw new DataException( "INVALID_LENGTH", "usercod" );

        statement.setObject( 2, getUserCod(), java.sql.Types.CHAR );

        // Execute the database change.
        int rowcount = statement.executeUpdate();

        if( rowcount == 0 )
        {
          statement.close();
          throw new DataException( "METHOD_AFFCTD_NOROWS" );
        }

        if( rowcount > 1 )
        {
          statement.close();
          throw new DataException( "METHOD_AFFCTD_MULTROWS" );
        }

        statement.close();
      }
    }
    catch( SQLException e )
    {
      throw new DataException( "ERROR_IN_METHOD", "delete() ", e );
    }
    finally
    {
      try
      {
        if( statement != null )
          statement.close();
      }
      catch( SQLException e )
      {
        throw new DataException( "ERROR_IN_METHOD", "delete() ", e );
      }

      statement = null;
      setInUse(false);
    }

    // As after every successful statement, the flags are cleared and an event is posted.
    setModified(false);

    eventSink.postEvent("delete()", null );

  }


  /**
   * Compare test to the Keynumber.
   */
  public boolean equals(Object suspect)
  {
    if ( !( suspect instanceof KeyNumberRecord ) )
      return false;

    KeyNumberRecord test = (KeyNumberRecord)suspect;

    // Key equality is delegated to DataId.equals, then serialcod is compared with the same
    // null-aware pattern.
    if ( !dataId.equals( test.dataId ) )
      return false;

    if ( serialcod != test.serialcod )
    {
      if ( serialcod == null || test.serialcod == null )
        return false;

      if ( !serialcod.equals( test.serialcod ) )
        return false;
    }

    return true;
  }


  /**
   * Returns an array of values for each column in the Keynumber.
   */
  public Object [] getValues()
  {
    // Order matches the INSERT columns: depcod, usercod, serialcod.
    return new Object [] { getDepCod(),getUserCod(),getSerialCod()  };
  }


  public String [] getStringValues()
  {
    return new String [] { getDepCod(),getUserCod(),getSerialCod()  };
  }


  /**
   * Returns the database connection for the KeyNumberRecord.
   */
  public DbConnection getConnection()
  {
    // Resolution order: the record's own connection, then the class-wide default, then
    // DbConnection.getCurrent().
    if( getOwnConnection() != null )
      return getOwnConnection();
    else if( getStaticConnection() != null )
      return getStaticConnection();
    else
      return DbConnection.getCurrent();
  }


  /**
   * Returns the key of the Keynumber.
   */
  public DataId getDataId()
  {
    // Returns the held key itself, so edits made through the returned DataId change this record's
    // key.
    return dataId;
  }


  /**
   * Returns the static connection for the KeyNumberRecord.
   */
  public static DbConnection getStaticConnection()
  {
    return defaultConnection;
  }


  public String getDepCod()
  {
    return dataId.getDepCod();
  }


  public DataObject getKeyObject()
  {
    return dataId;
  }


  public static String getTableName()
  {
    // Returns only the prefix from DbState; each statement appends "TKEYNBER" in quotes right
    // after it, so a prefix of APP. yields APP."TKEYNBER".
    return DbState.getSchemaPrefix();
  }


  public String getSerialCod()
  {
    return serialcod;
  }


  public String getUserCod()
  {
    return dataId.getUserCod();
  }


  public boolean isUpdatable()
  {
    return true;
  }


  public boolean isTransient()
  {
    return false;
  }


  public boolean hasChanges()
  {
    // Combines this record's own state with the key's, so an edited key alone makes the record
    // count as changed.
    return super.hasChanges() || dataId.hasChanges();
  }


  public boolean isLinked()
  {
    return false;
  }


  public boolean isMultiRow()
  {
    return false;
  }


  public boolean isLocked()
  {
    return false;
  }


  /**
   * Retrieves the Keynumber from the database based on the key
   * attributes. Any existing attribute values for the Keynumber are
   * overwritten.
   *
   */
  public void retrieve() throws DataException
  {
    if ( !isLocal() && isRemote() )
    {
      // Same remote forwarding as add(), under the name "retrieve()".
      invokeRemote( "retrieve()", new Object [] {}  );
      return;
    }

    try
    {
      if( getConnection() == null )
        throw new DataException( "NO_CONNECT_EXIST" );

      // Selects only SERIALCOD, because the key columns are already in dataId and serve as the
      // WHERE values.
      statement = getConnection().getConnection().prepareStatement( String.valueOf(String.valueOf(String.valueOf(String.valueOf("SELECT              \"SERIALCOD\"         FROM ").concat(String.valueOf(getTableName()))).concat(String.valueOf("\"TKEYNBER\" WHERE "))).concat(String.valueOf("             \"DEPCOD\" = ? AND "))).concat(String.valueOf("             \"USERCOD\" = ? ")) );
      {
        // Set up the bindable parameters.
        if ( getDepCod() == null )
          throw new DataException( "COLUMN_NOT_NULLABLE", "depcod" );

        if ( getDepCod().length() > 2 )
          throw new DataException( "INVALID_LENGTH", "depcod" );

        statement.setObject( 1, getDepCod(), java.sql.Types.CHAR );

        if ( getUserCod() == null )
          throw new DataException( "COLUMN_NOT_NULLABLE", "usercod" );

        if ( getUserCod().length() > 3 )
          throw new DataException( "INVALID_LENGTH", "usercod" );

        statement.setObject( 2, getUserCod(), java.sql.Types.CHAR );

        // Execute the query.
        ResultSet result = statement.executeQuery();

        // Only the first row is read; a missing row closes the statement and raises
        // METHOD_NO_RESULTS.
        if ( result.next() )
        {
          // Initialize the column.
          assignSerialCod( result.getString( 1 ) );
          if ( result.wasNull() )
            assignSerialCod( null );

        }
        else
        {
          statement.close();
          throw new DataException( "METHOD_NO_RESULTS" );
        }

        statement.close();
      }
    }
    catch( SQLException e )
    {
      throw new DataException( "ERROR_IN_METHOD", "retrieve() ", e );
    }
    finally
    {
      try
      {
        if( statement != null )
          statement.close();
      }
      catch( SQLException e )
      {
        throw new DataException( "ERROR_IN_METHOD", "retrieve() ", e );
      }

      statement = null;
      setInUse(false);
    }

    // Loaded values now match the database, so all flags are cleared; postRetrieve is used here
    // rather than postEvent.
    setModified(false);

    eventSink.postRetrieve("retrieve()", null );

  }


  /**
   * Called when the key has changes so that update() and updateWithId() also write serialcod, the
   * only column tracked in changed.
   */
  void markAllChanged()
  {
    for( int i=0; i < changed.length; i++ )
      changed [i] = true;
  }


  /**
   * Sets the key object.
   */
  public void setDataId(DataId dataId) throws DataException
  {
    // A null key is rejected before any state changes.
    if ( dataId == null )
      throw new DataException( "CANT_SET_DATAID_NULL" );

    DataId oldKey = this.dataId;
    this.dataId = dataId;
    // The helper is re-attached so it follows the new key instead of the old one.
    dataBinding.attach( this.dataId );

    // Every key flag is raised afterwards, so the whole new key counts as edited, not just the
    // columns that differ from the old key.
    setModified(true);

    // Mark every column of the new dataId as changed.
    for( int i=0; i < this.dataId.changed.length; i++ )
      this.dataId.changed [i]=true;

    // Three notifications follow: the whole key, then each key column, with old and new values
    // taken from the replaced and the new DataId.
    notifyChange("dataId", oldKey, dataId );
    notifyChange("depcod", oldKey.getDepCod(), dataId.getDepCod() );
    notifyChange("usercod", oldKey.getUserCod(), dataId.getUserCod() );
  }


  /**
   * Sets the default connection for all KeyNumberRecords.
   */
  public static void setDefaultConnection(DbConnection connection)
  {
    defaultConnection = connection;
  }


  /**
   * Edits go through DataId.setDepCod, which flags the key column and fires on the key's own event
   * sink.
   */
  public void setDepCodValue(String depcod)
  {
    dataId.setDepCod( depcod );
  }




  /**
   * Clearing also resets the key's flags, so after a successful statement neither the record nor
   * its DataId keeps any changed column.
   */
  public void setModified(boolean modified)
  {
    if ( !modified )
    {
      dataId.setModified( false );

      for ( int i=0; i < changed.length; i++ )
        changed [i] = false;
    }

    super.setModified( modified );
  }


  /**
   * A non-DataId argument fails with ClassCastException; null passes the cast and is then rejected
   * by setDataId.
   */
  public void setKeyObject(DataObject keyObject) throws DataException
  {
    setDataId( (DataId)keyObject );
  }


  public static void setSchemaPrefix(String prefix)
  {
    // Normalisation: null becomes empty, empty stays empty, "app" becomes "app." and "app." is
    // kept as is.
    if ( prefix == null )
      schemaPrefix = "";
    else if ( prefix.equals( "" ) )
      schemaPrefix = prefix;
    else if ( !prefix.endsWith( "." ) )
      schemaPrefix = String.valueOf(prefix).concat(String.valueOf("."));
    else
      schemaPrefix = prefix;

  }


  public void setSerialCod(String serialcod)
  {
    String old = this.serialcod;
    // Unlike assignSerialCod, this always flags the column and marks the record modified, whatever
    // the tracking state.
    changed [0] = true;
    this.serialcod = serialcod;
    setModified(true);
    changeSink.fireChange("serialcod", old, serialcod );
  }


  public void setUserCodValue(String usercod)
  {
    dataId.setUserCod( usercod );
  }


  public String toString()
  {
    return joinValues( "." );
  }


  public String joinValues(String token)
  {
    // Null values print as "null"; "01", "ABC" and "12345" with token "." give "01.ABC.12345".
    return String.valueOf(String.valueOf(String.valueOf(String.valueOf(getDepCod()).concat(String.valueOf(token))).concat(String.valueOf(getUserCod()))).concat(String.valueOf(token))).concat(String.valueOf(getSerialCod()));
  }


  /**
   * Updates the KeyNumberRecord using the key attributes into the database.
   *
   */
  public void update() throws DataException
  {
    if ( !isLocal() && isRemote() )
    {
      // Forwarded with a null argument array, which execute() does not read for this name.
      invokeRemote( "update()", null  );
      return;
    }

    try
    {
      if( getConnection() == null )
        throw new DataException( "NO_CONNECT_EXIST" );

      // With nothing flagged, the update is refused before any SQL is built.
      if ( !hasChanges() )
        throw new DataException( "NO_CHANGES_MADE" );

      // If the key objects have changes we will need to mark all
      // the changed flags array.
      if ( dataId.hasChanges() )
        markAllChanged();

      // Generate SQL statement for modified columns.
      String sql = tableInfo.buildUpdateSql(getTableName(),changed);


      // Create a PreparedStatement.
      statement = getConnection().getConnection().prepareStatement( sql );
      {
        // SET values are bound first, then DEPCOD and USERCOD for the WHERE clause, so
        // buildUpdateSql has to emit its placeholders in that order. With changed[0] set the
        // indices run 1 to 3, otherwise 1 to 2.
        int index = 1;

        // Set up the bindable parameters.
        if ( changed [ 0 ]  )
        {
          if ( getSerialCod() == null )
            throw new DataException( "COLUMN_NOT_NULLABLE", "serialcod" );

          if ( getSerialCod().length() > 5 )
            throw new DataException( "INVALID_LENGTH", "serialcod" );

          statement.setObject( index++, getSerialCod(), java.sql.Types.CHAR );
        }

        // Bind the key columns values with where clause.
        if ( getDepCod() == null )
           throw new DataException( "COLUMN_NOT_NULLABLE", "depcod" );

        if ( getDepCod().length() > 2 )
          throw new DataException( "INVALID_LENGTH", "depcod" );

        statement.setObject( index++, getDepCod(), java.sql.Types.CHAR );

        if ( getUserCod() == null )
           throw new DataException( "COLUMN_NOT_NULLABLE", "usercod" );

        if ( getUserCod().length() > 3 )
          throw new DataException( "INVALID_LENGTH", "usercod" );

        statement.setObject( index++, getUserCod(), java.sql.Types.CHAR );

        // Execute the database change.
        int rowcount = statement.executeUpdate();

        // The statement is left open here; the finally block closes it.
        if( rowcount == 0 )
          throw new DataException( "METHOD_AFFCTD_NOROWS" );

        if( rowcount > 1 )
          throw new DataException( "METHOD_AFFCTD_MULTROWS" );

      }
    }
    catch( SQLException e )
    {
      throw new DataException( "ERROR_IN_METHOD", "update() ", e );
    }
    finally
    {
      try
      {
        if( statement != null )
          statement.close();
      }
      catch( SQLException e )
      {
        throw new DataException( "ERROR_IN_METHOD", "update() ", e );
      }

      statement = null;
      setInUse(false);
    }

    setModified(false);
    eventSink.postEvent("update()",  null  );
  }


  /**
   * Updates the KeyNumberRecord into the database assigning the specified key.
   */
  public void updateWithId(DataId dataId) throws DataException
  {
    if ( !isLocal() && isRemote() )
    {
      // Same remote forwarding as add(), with the target key as the single argument.
      invokeRemote( "update(dataId)", new Object [] { dataId } );
      return;
    }

    try
    {
      if( getConnection() == null )
        throw new DataException( "NO_CONNECT_EXIST" );

      // The target key is checked after the connection and before any SQL is built.
      if ( dataId == null )
        throw new DataException( "CANT_SET_DATAID_NULL" );

      // If the key objects have changes we will need to mark all
      // the changed flags array.
      if ( this.dataId.hasChanges() )
        markAllChanged();

      // Generate SQL statement for modified columns.
      String sql = tableInfo.buildUpdateSqlForId(getTableName(),changed);

      statement = getConnection().getConnection().prepareStatement( sql );
      {
        // Binding order: the new DEPCOD and USERCOD from the argument, then serialcod if flagged,
        // then the current key for the WHERE clause. With changed[0] set, a new key "02"/"XYZ"
        // goes to 1 and 2, serialcod to 3, and an old key "01"/"ABC" to 4 and 5.
        int index = 1;

        // Bind the assigned key values.
        if ( dataId.getDepCod() == null )
          throw new DataException( "COLUMN_NOT_NULLABLE", "depcod" );

        if ( dataId.getDepCod().length() > 2 )
          throw new DataException( "INVALID_LENGTH", "depcod" );

        statement.setObject( index++, dataId.getDepCod(), java.sql.Types.CHAR );

        if ( dataId.getUserCod() == null )
          throw new DataException( "COLUMN_NOT_NULLABLE", "usercod" );

        if ( dataId.getUserCod().length() > 3 )
          throw new DataException( "INVALID_LENGTH", "usercod" );

        statement.setObject( index++, dataId.getUserCod(), java.sql.Types.CHAR );

        // Set up the parameters.
        if ( changed [ 0 ]  )
        {
          if ( getSerialCod() == null )
            throw new DataException( "COLUMN_NOT_NULLABLE", "serialcod" );

          if ( getSerialCod().length() > 5 )
            throw new DataException( "INVALID_LENGTH", "serialcod" );

          statement.setObject( index++, getSerialCod(), java.sql.Types.CHAR );
        }

        // Bind the key columns values to the where clause.
        if ( getDepCod() == null )
           throw new DataException( "COLUMN_NOT_NULLABLE", "depcod" );

        if ( getDepCod().length() > 2 )
          throw new DataException( "INVALID_LENGTH", "depcod" );

        statement.setObject( index++, getDepCod(), java.sql.Types.CHAR );

        if ( getUserCod() == null )
           throw new DataException( "COLUMN_NOT_NULLABLE", "usercod" );

        if ( getUserCod().length() > 3 )
          throw new DataException( "INVALID_LENGTH", "usercod" );

        statement.setObject( index++, getUserCod(), java.sql.Types.CHAR );

        // Execute the database change.
        int rowcount = statement.executeUpdate();

        if( rowcount == 0 )
          throw new DataException( "METHOD_AFFCTD_NOROWS" );

        if( rowcount > 1 )
          throw new DataException( "METHOD_AFFCTD_MULTROWS" );

        // The update was successful, so the key object of this
        // record becomes the specified one.
        setDataId( dataId );
      }
    }
    catch( SQLException e )
    {
      throw new DataException( "ERROR_IN_METHOD", "update(dataId) ", e );
    }
    finally
    {
      try
      {
        if( statement != null )
          statement.close();
      }
      catch( SQLException e )
      {
        throw new DataException( "ERROR_IN_METHOD", "update(dataId) ", e );
      }

      statement = null;
      setInUse(false);
    }

    // This also clears the flags setDataId just raised on the new key, since setModified(false)
    // resets the DataId as well.
    setModified(false);
    eventSink.postEvent("update(dataId)",  null  );

  }




  /**
   * Updates all columns of the KeyNumberRecord in the database.
   */
  public void updateAll() throws DataException
  {
    if ( !isLocal() && isRemote() )
    {
      // Same remote forwarding as add(), under the name "updateAll()".
      invokeRemote( "updateAll()", new Object [] {}  );
      return;
    }

    try
    {
      if( getConnection() == null )
        throw new DataException( "NO_CONNECT_EXIST" );

      // Unlike update(), this writes SERIALCOD without consulting changed or hasChanges, so it
      // also runs on an unmodified record.
      statement = getConnection().getConnection().prepareStatement( String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf("UPDATE ").concat(String.valueOf(getTableName()))).concat(String.valueOf("\"TKEYNBER\" SET "))).concat(String.valueOf("                   \"SERIALCOD\" = ?"))).concat(String.valueOf("         WHERE "))).concat(String.valueOf("             \"DEPCOD\" = ? AND "))).concat(String.valueOf("             \"USERCOD\" = ? ")) );
      {
        // Set up the bindable parameters.
        if ( getSerialCod() == null )
          throw new DataException( "COLUMN_NOT_NULLABLE", "serialcod" );

        if ( getSerialCod().length() > 5 )
          throw new DataException( "INVALID_LENGTH", "serialcod" );

        statement.setObject( 1, getSerialCod(), java.sql.Types.CHAR );

        if ( getDepCod() == null )
          throw new DataException( "COLUMN_NOT_NULLABLE", "depcod" );

        if ( getDepCod().length() > 2 )
          throw new DataException( "INVALID_LENGTH", "depcod" );

        statement.setObject( 2, getDepCod(), java.sql.Types.CHAR );

        if ( getUserCod() == null )
          throw new DataException( "COLUMN_NOT_NULLABLE", "usercod" );

        if ( getUserCod().length() > 3 )
          throw new DataException( "INVALID_LENGTH", "usercod" );

        statement.setObject( 3, getUserCod(), java.sql.Types.CHAR );

        // Execute the database change.
        int rowcount = statement.executeUpdate();

        // Exactly one affected row is required, as in add().
        if( rowcount == 0 )
        {
          statement.close();
          throw new DataException( "METHOD_AFFCTD_NOROWS" );
        }

        if( rowcount > 1 )
        {
          statement.close();
          throw new DataException( "METHOD_AFFCTD_MULTROWS" );
        }

        statement.close();
      }
    }
    catch( SQLException e )
    {
      throw new DataException( "ERROR_IN_METHOD", "updateAll() ", e );
    }
    finally
    {
      try
      {
        if( statement != null )
          statement.close();
      }
      catch( SQLException e )
      {
        throw new DataException( "ERROR_IN_METHOD", "updateAll() ", e );
      }

      statement = null;
      setInUse(false);
    }

    setModified(false);

    eventSink.postEvent("updateAll()", null );

  }


  /**
   * Retrieves the Keynumber with a row lock, then writes the serial code
   * back, both under the given query timeout.
   */
  public void retrieveForUpdate(int timeOut)
      throws DataException
    {
      if ( !isLocal() && isRemote() )
      {
        // The timeout is boxed into an Integer because execute() unboxes args[0] for this name.
        invokeRemote( "retrieveForUpdate(timeOut)", new Object [] { Integer.valueOf( timeOut ) } );
        return;
      }

      try
      {
        if( getConnection() == null )
          throw new DataException( "NO_CONNECT_EXIST" );

        // Same SELECT as retrieve() with FOR UPDATE appended, which asks the database to lock the
        // matching row.
        statement = getConnection().getConnection().prepareStatement( String.valueOf(String.valueOf(String.valueOf(String.valueOf("SELECT              \"SERIALCOD\"         FROM ").concat(String.valueOf(getTableName()))).concat(String.valueOf("\"TKEYNBER\" WHERE "))).concat(String.valueOf("             \"DEPCOD\" = ? AND "))).concat(String.valueOf("             \"USERCOD\" = ?  FOR UPDATE ")) );
        {
          // Set up the bindable parameters.
          if ( getDepCod() == null )
            throw new DataException( "COLUMN_NOT_NULLABLE", "depcod" );

          if ( getDepCod().length() > 2 )
            throw new DataException( "INVALID_LENGTH", "depcod" );

          statement.setObject( 1, getDepCod(), java.sql.Types.CHAR );

          if ( getUserCod() == null )
            throw new DataException( "COLUMN_NOT_NULLABLE", "usercod" );

          if ( getUserCod().length() > 3 )
            throw new DataException( "INVALID_LENGTH", "usercod" );

          statement.setObject( 2, getUserCod(), java.sql.Types.CHAR );

          // Under JDBC the timeout is in seconds, and 0 means no limit.
          statement.setQueryTimeout( timeOut );

          // Execute the query.
          ResultSet result = statement.executeQuery();

          if ( result.next() )
          {
            // Initialize the column.
            assignSerialCod( result.getString( 1 ) );
            if ( result.wasNull() )
              assignSerialCod( null );

          }
          else
          {
            statement.close();
            throw new DataException( "METHOD_NO_RESULTS" );
          }

          statement.close();

        }
      }
      catch( SQLException e )
      {
        throw new DataException( "ERROR_IN_METHOD", "retrieve() ", e );
      }
      finally
      {
        try
        {
          if( statement != null )
            statement.close();
        }
        catch( SQLException e )
        {
          throw new DataException( "ERROR_IN_METHOD", "retrieve() ", e );
        }

        statement = null;
        setInUse(false);
      }

      // Flags are cleared after the read, so the following setSerialCod leaves changed[0] as the
      // only flag raised.
      setModified(false);

      eventSink.postRetrieve("retrieve()", null );


      // Write the retrieved serial code back as in update().
      setSerialCod(getSerialCod());

      // setSerialCod with the value just read forces changed[0] to true, so buildUpdateSql
      // includes SERIALCOD and the row is written back with its own value.
      try
      {

        // Generate SQL statement for modified columns.
        String sql = tableInfo.buildUpdateSql(getTableName(),changed);


        // Create a PreparedStatement.
        statement = getConnection().getConnection().prepareStatement( sql );
        {
          // Binding follows update(): serialcod at 1, then depcod and usercod at 2 and 3, and the
          // same timeout applies to this statement.
          int index = 1;

          // Set up the bindable parameters.
          if ( changed [ 0 ]  )
          {
            if ( getSerialCod() == null )
              throw new DataException( "COLUMN_NOT_NULLABLE", "serialcod" );

            if ( getSerialCod().length() > 5 )
              throw new DataException( "INVALID_LENGTH", "serialcod" );

            statement.setObject( index++, getSerialCod(), java.sql.Types.CHAR );
          }

          // Bind the key columns values with where clause.
          if ( getDepCod() == null )
             throw new DataException( "COLUMN_NOT_NULLABLE", "depcod" );

          if ( getDepCod().length() > 2 )
            throw new DataException( "INVALID_LENGTH", "depcod" );

          statement.setObject( index++, getDepCod(), java.sql.Types.CHAR );

          if ( getUserCod() == null )
             throw new DataException( "COLUMN_NOT_NULLABLE", "usercod" );

          if ( getUserCod().length() > 3 )
            throw new DataException( "INVALID_LENGTH", "usercod" );

          statement.setObject( index++, getUserCod(), java.sql.Types.CHAR );

          // Execute the database change.
          statement.setQueryTimeout( timeOut );
          statement.executeUpdate();
        }
      }
      catch( SQLException e )
      {
        throw new DataException( "ERROR_IN_METHOD", "update() ", e );
      }
      finally
      {
        try
        {
          if( statement != null )
            statement.close();
        }
        catch( SQLException e )
        {
          throw new DataException( "ERROR_IN_METHOD", "update() ", e );
        }

        statement = null;
        setInUse(false);
      }

      // A second reset clears the flag raised by setSerialCod, so the record ends unmodified, with
      // the update event posted after the earlier retrieve event.
      setModified(false);
      eventSink.postEvent("update()",  null  );
    }

}
