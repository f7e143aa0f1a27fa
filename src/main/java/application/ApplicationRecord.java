/*
 * Maps one row of the obsario table to an object and runs its insert, select, update and delete
 * through JDBC prepared statements. Each persistence method first hands itself by name to
 * callRemote when the record is remote and not already executing, and invokeMethod turns those
 * names back into calls. Otherwise it resolves a connection, builds SQL from the schema prefix
 * plus the quoted table name, checks column lengths, binds values, requires exactly one affected
 * row, closes the statement in finally, then clears change flags and emits an event. The setters
 * record in changedColumns which data columns changed, and update() writes only those.
 */
package application;

import app.common.DbState;

import data.BaseRecord;
import data.DataObject;
import data.DataHelper;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * One row of the obsario table. primkey is CHAR and at most 10 characters. pgname and param may be
 * null but are at most 255 characters each.
 */
public class  ApplicationRecord
	extends BaseRecord
	implements Cloneable, Serializable
{
	/**
	 * Shared by every instance; set through setDefaultConnection and used by getConnection only
	 * when a record has no local connection.
	 */
	private static DbConnection defaultConnection = null;
	/**
	 * Class-wide prefix; empty means getTableName falls back to DbState's prefix, and
	 * setSchemaPrefix keeps it either empty or ending in a dot.
	 */
	private static String schemaPrefix = "";
	/**
	 * Never null: the constructor substitutes an empty PrimaryKey and setDataId rejects null.
	 */
	private PrimaryKey primaryKey;  // unique identifier field
	/**
	 * Marked transient, so Java serialization skips it; it ties the key to this record and is
	 * re-pointed by setDataId.
	 */
	private transient DataHelper dataIdentity;

	/**
	* A data field
	*/
	private String pgName;

	/**
	* A data field
	*/
	private String param;

	/**
	 * Index 0 is pgname and index 1 is param, the order of the data columns in tableMeta; each
	 * setter raises its flag, markAllChanged raises both and setModified(false) clears them.
	 */
	boolean[] changedColumns;

	/**
	* Describes the table: name, key columns and data columns;
	* used to build the update statements.
	*/

   static TableDefinition tableMeta =
      new TableDefinition("obsario", new String[]{"primkey"},
      new String[]{"pgname","param"}, new String[]{"primkey"}, null);

	public ApplicationRecord()
	{
		this( (PrimaryKey)null, (DbConnection)null);
	}

	public ApplicationRecord(DbConnection conn)
	{
		this((PrimaryKey)null, conn)	 ;
	}

	public ApplicationRecord(PrimaryKey dataId)
	{
		this(dataId, (DbConnection)null)	 ;
	}

	/**
	 * Every other constructor ends here; a null key becomes an empty PrimaryKey whose value is
	 * null, so add, retrieve and delete throw COLUMN_NOT_NULLABLE until a key value is set.
	 */
	public ApplicationRecord(PrimaryKey dataId, DbConnection conn)
	{
		super(conn);
      changedColumns = new boolean[2];
      if ( dataId == null )
         primaryKey = new PrimaryKey();
      else
         primaryKey = dataId;
      dataIdentity = new DataHelper(primaryKey, this);
    }

	/**
	 * The names match the strings the persistence methods pass to callRemote; "update(dataId)"
	 * expects a PrimaryKey in parms[0], and an unknown name does nothing.
	 */
	public void invokeMethod(String method, Object[] parms ) throws Exception
	{
		if ( method.equals("retrieve()")  )
			retrieve();
		else if ( method.equals("add()")  )
			add();
		else if ( method.equals("delete()")  )
			delete();
		else if ( method.equals("updateAll()")  )
			updateAll();
		else if ( method.equals("update(dataId)")  )
			updateByDataId((PrimaryKey)parms[0]);
		else if ( method.equals("update()")  )
			update();

	}

	protected EventSink getNotifier()
	{
		return (eventSink);
	}

	/**
	 * Unlike getConnection, this skips the local connection and only chooses between the static
	 * default and DbConnection.getCurrent().
	 */
	protected static DbConnection resolveDefaultConnection()
	{
		if (defaultConnection != null )
			return defaultConnection;

		return DbConnection.getCurrent();
	}

	protected void setExecuting(boolean val)
	{
		super.setExecuting(val);
	}

	/**
	 * Used when loading from the database: unlike setParam it neither flags the column nor marks
	 * the record modified, and it logs the change only when tracing is on.
	 */
	void loadParam( String val )
	{
	   if ( tracing ) 	{
          String oldval = param;
			 param = val;
			 changeSink.logChange("param", oldval, param);
         }
	   else
		param = val;
	}

	/**
	 * Same as loadParam, for pgname.
	 */
	void loadPgName( String val )
	{
	   if ( tracing ) 	{
          String oldval = pgName;
			 pgName = val;
			 changeSink.logChange("pgname", oldval, pgName);
         }
	   else
		pgName = val;
	}



	/**
	 * Stores the value through setKeyValue, which, unlike setPrimaryKey, leaves the key's dirty
	 * flag and modified state untouched.
	 */
	void applyPrimaryKey( String val )
	{
		primaryKey.setKeyValue( val );
	}

	public void add() throws DataException
	{
		// When remote and not already executing, the call is passed to callRemote by name and no
		// local SQL runs.
		if ( ( ! isExecuting() ) && ( isRemote() ))  {
			callRemote("add()", new Object[0]);
			return;
		}

		try
		{
			if ( getConnection() == null )
				throw new DataException("NO_CONNECT_EXIST");

			// The table name is the schema prefix followed directly by the quoted name, so a
			// prefix such as "app." gives app."obsario". The prefix must end with its own dot.
			statement =
				getConnection().getRawConnection().prepareStatement(
					"INSERT INTO " + getTableName() + "\"obsario\" (" +
 "                   \"primkey\"," +
 "                   \"pgname\"," +
 "                   \"param\" )" +
 "           VALUES (?," +
 "                   ?," +
 "                   ?) ");


			 // The key is checked after the statement is prepared, so a missing key or one over 10
			 // characters throws before executing and finally still closes the statement.
			 if ( getPrimaryKeyValue() == null )
			 	throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			 if ( getPrimaryKeyValue().length() > 10)
			 	throw new DataException("INVALID_LENGTH", "primkey");

			statement.setObject(1,getPrimaryKeyValue(), java.sql.Types.CHAR );


			 // A null pgname is bound as SQL NULL; a non-null value over 255 characters is
			 // rejected before anything is written.
			 if ( getPgName() == null )
				statement.setNull(2, java.sql.Types.VARCHAR );
			 else {
				if ( getPgName().length() > 255)
					throw new DataException("INVALID_LENGTH", "pgname");
				statement.setObject(2,getPgName(), java.sql.Types.VARCHAR );
			}

			 if ( getParam() == null )
				statement.setNull(3, java.sql.Types.VARCHAR );
			 else {
				if ( getParam().length() > 255)
					throw new DataException("INVALID_LENGTH", "param");
				statement.setObject(3,getParam(), java.sql.Types.VARCHAR );
			}


			int rc = statement.executeUpdate();

			// Exactly one row must be affected. The statement is closed here on each exit and
			// again in the finally block.
			if ( rc == 0 ) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}


			if ( rc > 1 ){
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

			statement.close();
		}
		catch (SQLException ex)
		{
			throw new DataException("ERROR_IN_METHOD", "add() " , ex);
		}
		finally
		{
			try  {
				if ( statement != null )
					statement.close();
			}
			catch (SQLException ex2)
			{
				throw new DataException("ERROR_IN_METHOD", "add() " , ex2);
			}
			statement = null;
			setExecuting(false);
		}
		// Reached only on success, so change flags are cleared and the event emitted only after
		// exactly one row was inserted.
		setModified(false);
      eventSink.emitEvent("add()", null);
	}

	/**
	 * The clone shares the local connection and gets its own key copy; fields are assigned
	 * directly, so its changedColumns start all false whatever this record's flags are.
	 */
	public Object clone()
	{
		ApplicationRecord returnMe =
			new ApplicationRecord((PrimaryKey)primaryKey.clone(), getLocalConnection() );
      returnMe.pgName = pgName;
      returnMe.param = param;
		return returnMe;
	}

	public void delete() throws DataException
	{
		if ( ( ! isExecuting() ) && ( isRemote() ))  {
			callRemote("delete()", new Object[0]);
			return;
		}

		try
		{
			if ( getConnection() == null )
				throw new DataException("NO_CONNECT_EXIST");

			statement =
				getConnection().getRawConnection().prepareStatement(
					"DELETE FROM " + getTableName() + "\"obsario\" WHERE " +
 "             \"primkey\" = ? ");


			 if ( getPrimaryKeyValue() == null )
			 	throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			 if ( getPrimaryKeyValue().length() > 10)
			 	throw new DataException("INVALID_LENGTH", "primkey");

			statement.setObject(1,getPrimaryKeyValue(), java.sql.Types.CHAR );


			int rc = statement.executeUpdate();

			if ( rc == 0 ) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}


			if ( rc > 1 ){
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

			statement.close();
		}
		catch (SQLException ex)
		{
			throw new DataException("ERROR_IN_METHOD", "delete() " , ex);
		}
		finally
		{
			try  {
				if ( statement != null )
					statement.close();
			}
			catch (SQLException ex2)
			{
				throw new DataException("ERROR_IN_METHOD", "delete() " , ex2);
			}
			statement = null;
			setExecuting(false);
		}
		setModified(false);
      eventSink.emitEvent("delete()", null);
	}

	  /**
	   * Two records are equal when their keys match by PrimaryKey.equals and pgName and param are
	   * each both null or equal strings; connections and change flags are ignored.
	   */
	  public boolean equals(Object ob)
	  {
		  if ( !(ob instanceof ApplicationRecord) )
			  return false;

		  ApplicationRecord br = (ApplicationRecord)ob;

		  if ( ! primaryKey.equals(br.primaryKey) )
			  return false;

		   // same instance?
		   if ( pgName != br.pgName ) 	{
		      // is either null?
		      if (( pgName == null ) || (br.pgName == null )) 	{
		         return false;
		      }

		      // else both non null, compare
		      if( ! pgName.equals(br.pgName)   )
		         return false;

		   }
			// same instance?
		   if ( param != br.param ) 	{
		      // is either null?
		      if (( param == null ) || (br.param == null )) 	{
		         return false;
		      }

		      // else both non null, compare
		      if( ! param.equals(br.param)   )
		         return false;

		   }
		  return true;
	  }

	  /**
	   * Order is key, pgname, param, the same as getStringValues and format.
	   */
	  public Object[] getValues()
	  {
		  return new Object[] {
			 getPrimaryKeyValue(),getPgName(),getParam()		  };
	  }


	public String[] getStringValues()
	{
		  return new String[] {
			 getPrimaryKeyValue(),getPgName(),getParam()		  };
	}

	/**
	 * Resolution order is the local connection, then the static default, then
	 * DbConnection.getCurrent(); a null result makes each persistence method throw
	 * NO_CONNECT_EXIST.
	 */
	public DbConnection getConnection()
	{
	    if ( getLocalConnection() != null )
	        return getLocalConnection();
	    if ( getDefaultConnection() != null )
	            return getDefaultConnection();
	    return DbConnection.getCurrent();
	}

	public PrimaryKey getPrimaryKey()
	{
		return primaryKey;
	}

	public static DbConnection getDefaultConnection()
	{
		return defaultConnection;
	}

	public DataObject getIdentifier()
	{
		return primaryKey;
	}
	 public String getParam()  {
		return param;
	 }

	 public String getPgName()  {
		return pgName;
	 }

	 public String getPrimaryKeyValue()  {
		return primaryKey.getKeyValue();
	 }

	/**
	* Returns the schema prefix placed before the table name
	*/
	public static String getTableName()
	{
		// Returns only the prefix, and callers append the quoted table name: after
		// setSchemaPrefix("app") this gives "app.", and with an empty class prefix DbState's
		// prefix is returned unchanged.
		if (!schemaPrefix.equals("")) return schemaPrefix;
		return DbState.getSchemaPrefix();
	}

	public boolean isVisible()
	{
		return true;
	}

	public boolean isChanged()
	{
		// The record counts as changed when the base class reports a change or the key object
		// does.
		return super.isChanged() || primaryKey.isChanged();
	}

	public boolean isEditable()
	{
		return true;
	}

	public boolean isSearchable()
	{
		return true;
	}

	public boolean isCached()
	{
		return false;
	}

   public boolean isReadOnly()
   {
      return false;
   }

	public void retrieve() throws DataException
	{
		if ( ( ! isExecuting() ) && ( isRemote() ))  {
			callRemote("retrieve()", new Object[0]);
			return;
		}

		try
		{
			if ( getConnection() == null )
				throw new DataException("NO_CONNECT_EXIST");

			statement =
				getConnection().getRawConnection().prepareStatement(
					"SELECT " +
		"             \"pgname\"," +
		"             \"param\" " +
		"        FROM " + getTableName() + "\"obsario\" WHERE " +
		"             \"primkey\" = ? ");


			 if ( getPrimaryKeyValue() == null )
			 	throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			 if ( getPrimaryKeyValue().length() > 10)
			 	throw new DataException("INVALID_LENGTH", "primkey");

			statement.setObject(1,getPrimaryKeyValue(), java.sql.Types.CHAR );


			java.sql.ResultSet rs = statement.executeQuery();

			// A missing row is an error; the fields keep their earlier values.
			if ( ! rs.next() ) {
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}



			// PgName
			loadPgName(rs.getString(1) );
			// wasNull refers to the column just read, so it is checked right after each getString.
			if (rs.wasNull())
				loadPgName(null);

			// Param
			loadParam(rs.getString(2) );
			if (rs.wasNull())
				loadParam(null);

			rs.close();
			statement.close();
		}
		catch (SQLException ex)
		{
			throw new DataException("ERROR_IN_METHOD", "retrieve() " , ex);
		}
		finally
		{
			try  {
				if ( statement != null )
					statement.close();
			}
			catch (SQLException ex2)
			{
				throw new DataException("ERROR_IN_METHOD", "retrieve() " , ex2);
			}
			statement = null;
			setExecuting(false);
		}
		// The loaded values now match the row, so all change flags are cleared.
		setModified(false);
      eventSink.emitRetrieved("retrieve()", null);
	}

	/**
	 * Called when the key has changed, so the update rewrites both data columns along with the
	 * key.
	 */
	void markAllChanged()
	{
		for (int x = 0; x < changedColumns.length; x++)
			changedColumns[x] = true;
	}

	public void setDataId(PrimaryKey dataId) throws DataException
	{
		// if attempt to set dataid to null
		if ( dataId == null )
			throw new DataException("CANT_SET_DATAID_NULL");

		// keep the previous key
		PrimaryKey prev = primaryKey;

		primaryKey = dataId;
		dataIdentity.setDataId( primaryKey);

		// mark the record and every key column as modified
		setModified(true);
		// Both the record and every key column are flagged as modified; the old key object is kept
		// only to report the old values.
		for (int x=0; x < primaryKey.dirty.length; x++)
			primaryKey.dirty[x] = true;

		// report the change of the dataid
		notifyChange("dataId", prev, dataId );

		// and of the individual key fields
		notifyChange("primkey", prev.getKeyValue(), dataId.getKeyValue());
	}

	public static void setDefaultConnection(DbConnection conn)
	{
		defaultConnection = conn;
	}

	/**
	 * False clears the key's modified state and every column flag before the base class is told;
	 * true goes straight to the base class and leaves the column flags as they are.
	 */
	public void setModified(boolean val)
    {
		if ( val == false )  {
			primaryKey.setModified( false );
			for (int x=0; x < changedColumns.length; x++)
				changedColumns[x] = false;
		}
		super.setModified(val);
	}

   public void setDataIdObject( DataObject dataId ) throws DataException
   {
      setDataId( (PrimaryKey) dataId );
   }

	/**
	 * Flags index 1, marks the record modified and logs the change whether or not tracing is on.
	 */
	public void setParam( String p)
	{
	   String oldval = param;
		changedColumns[1] = true;
		param = p;
		setModified(true);
	    changeSink.logChange("param", oldval, param);

	}

	/**
	 * Same as setParam, for pgname at index 0.
	 */
	public void setPgName( String p)
	{
	   String oldval = pgName;
		changedColumns[0] = true;
		pgName = p;
		setModified(true);
	    changeSink.logChange("pgname", oldval, pgName);

	}

	/**
	 * Goes through updateKey, which flags the key dirty and modified, unlike applyPrimaryKey.
	 */
	public void setPrimaryKey( String val )
	{
		primaryKey.updateKey( val );
	}

	public static void setSchemaPrefix(String val)
	{
		// Null and "" both give ""; "app" becomes "app." and "app." stays "app."; the static field
		// is shared, so the latest call applies to every record.
		if (val == null)
			schemaPrefix = "";
		else if (val.equals(""))
			schemaPrefix = val;
		else if (!val.endsWith("."))
			schemaPrefix = new String(val + '.');
		else
			schemaPrefix = new String(val);
	}

	public String toString()
	{
		return (format("."));
   }

	public String format(String delim)
	{
		// Plain concatenation turns a null field into "null": key K1, pgname null and param x give
		// "K1.null.x".
		return (new String( getPrimaryKeyValue() + delim +
                getPgName() + delim + getParam()));
	}

	public void update() throws DataException
	{
		if ( ( ! isExecuting() ) && ( isRemote() ))  {
			callRemote("update()", null);
			return;
		}

		try
		{
			if ( getConnection() == null )
				throw new DataException("NO_CONNECT_EXIST");

			// If this row has not been changed
			// throw a Exception
			if ( isChanged() == false )
				throw new DataException("NO_CHANGES_MADE");

			// A changed key forces both data columns into the statement.
			if ( primaryKey.isChanged() ) {
				markAllChanged();
			}

			// The SET list follows changedColumns, so placeholders are bound in order: flagged
			// pgname, flagged param, then the key for WHERE; with only param flagged, param is
			// parameter 1 and the key parameter 2.
			statement = getConnection().getRawConnection().
			prepareStatement( tableMeta.buildUpdate(getTableName(), changedColumns));


			// Remember JDBC starts counting from one
			int index = 1;

			// Update PGNAME
			if ( changedColumns[0] )
			if ( getPgName() == null )
				statement.setNull(index++, java.sql.Types.VARCHAR );
			else {
				if ( getPgName().length() > 255)
					throw new DataException("INVALID_LENGTH", "pgname");
				statement.setObject(index++,getPgName(), java.sql.Types.VARCHAR );
			}

			// Update PARAM
			if ( changedColumns[1] )
			if ( getParam() == null )
				statement.setNull(index++, java.sql.Types.VARCHAR );
			else {
				if ( getParam().length() > 255)
					throw new DataException("INVALID_LENGTH", "param");
				statement.setObject(index++,getParam(), java.sql.Types.VARCHAR );
			}



			if ( getPrimaryKeyValue() == null )
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if ( getPrimaryKeyValue().length() > 10)
				throw new DataException("INVALID_LENGTH", "primkey");

			statement.setObject(index++,getPrimaryKeyValue(), java.sql.Types.CHAR );

			int rc = statement.executeUpdate();

			// Unlike add, the statement is not closed here; the finally block closes it.
			if ( rc == 0 )  {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}


			if ( rc > 1 )  {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

		}
		catch (SQLException ex)
		{
			throw new DataException("ERROR_IN_METHOD", "update() " , ex);
		}
		finally
		{
			try  {
				if ( statement != null )
					statement.close();
			}
			catch (SQLException ex2)
			{
				throw new DataException("ERROR_IN_METHOD", "update() " , ex2);
			}
			statement = null;
			setExecuting(false);
		}
		setModified(false);
      eventSink.emitEvent("update()", null);
	}

	public void updateByDataId( PrimaryKey dataId ) throws DataException
	{
		if ( ( ! isExecuting() ) && ( isRemote() ))  {
			callRemote("update(dataId)", new Object[] {dataId});
			return;
		}

		try
		{
			if ( getConnection() == null )
				throw new DataException("NO_CONNECT_EXIST");

			// if attempting to updating with
			// a null dataid disallow
			if ( dataId == null )
				throw new DataException("CANT_SET_DATAID_NULL");

			if ( primaryKey.isChanged() ) {
				markAllChanged();
			}

			// Binding order is the new key value, then the flagged data columns, then the current
			// key for WHERE; with only pgname flagged that is 1 new key, 2 pgname, 3 current key,
			// and buildUpdateByKey's placeholders must follow that order.
			statement = getConnection().getRawConnection().
			   prepareStatement( tableMeta.buildUpdateByKey(getTableName(), changedColumns));


			// Remember JDBC starts counting from one
			int index = 1;

			// new key value

			if ( dataId.getKeyValue() == null )
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if ( dataId.getKeyValue().length() > 10)
				throw new DataException("INVALID_LENGTH", "primkey");

			statement.setObject(index++,dataId.getKeyValue(),
				java.sql.Types.CHAR );

			// Update PGNAME
			if ( changedColumns[0] )
			if ( getPgName() == null )
				statement.setNull(index++, java.sql.Types.VARCHAR );
			else {
				if ( getPgName().length() > 255)
					throw new DataException("INVALID_LENGTH", "pgname");
				statement.setObject(index++,getPgName(), java.sql.Types.VARCHAR );
			}

			// Update PARAM
			if ( changedColumns[1] )
			if ( getParam() == null )
				statement.setNull(index++, java.sql.Types.VARCHAR );
			else {
				if ( getParam().length() > 255)
					throw new DataException("INVALID_LENGTH", "param");
				statement.setObject(index++,getParam(), java.sql.Types.VARCHAR );
			}



			if ( getPrimaryKeyValue() == null )
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if ( getPrimaryKeyValue().length() > 10)
				throw new DataException("INVALID_LENGTH", "primkey");

			statement.setObject(index++,getPrimaryKeyValue(), java.sql.Types.CHAR );

			int rc = statement.executeUpdate();

			if ( rc == 0 )  {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}


			if ( rc > 1 )  {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

			// The new key is installed only after exactly one row changed; setDataId marks the
			// record modified, which setModified(false) after finally clears again.
			setDataId( dataId );

		}
		catch (SQLException ex)
		{
			throw new DataException("ERROR_IN_METHOD", "update(dataId) " , ex);
		}
		finally
		{
			try  {
				if ( statement != null )
					statement.close();
			}
			catch (SQLException ex2)
			{
				throw new DataException("ERROR_IN_METHOD", "update(dataId) " , ex2);
			}
			statement = null;
			setExecuting(false);
		}
		setModified(false);
      eventSink.emitEvent("update(dataId)", null);
	}

	public void updateAll() throws DataException
	{
		if ( ( ! isExecuting() ) && ( isRemote() ))  {
			callRemote("updateAll()", new Object[0]);
			return;
		}

		try
		{
			if ( getConnection() == null )
				throw new DataException("NO_CONNECT_EXIST");

			// Writes both data columns whatever changedColumns says and, unlike update(), needs no
			// prior changes.
			statement = getConnection().getRawConnection().prepareStatement(
				"UPDATE " + getTableName() + "\"obsario\" SET "+
 "                   \"pgname\" = ?, "+
 "                   \"param\" = ?"+
 "         WHERE "+
 "             \"primkey\" = ? ");

			 if ( getPgName() == null )
				statement.setNull(1, java.sql.Types.VARCHAR );
			 else {
				if ( getPgName().length() > 255)
					throw new DataException("INVALID_LENGTH", "pgname");
				statement.setObject(1,getPgName(), java.sql.Types.VARCHAR );
			}

			 if ( getParam() == null )
				statement.setNull(2, java.sql.Types.VARCHAR );
			 else {
				if ( getParam().length() > 255)
					throw new DataException("INVALID_LENGTH", "param");
				statement.setObject(2,getParam(), java.sql.Types.VARCHAR );
			}



			 if ( getPrimaryKeyValue() == null )
			 	throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			 if ( getPrimaryKeyValue().length() > 10)
			 	throw new DataException("INVALID_LENGTH", "primkey");

			statement.setObject(3,getPrimaryKeyValue(), java.sql.Types.CHAR );


			int rc = statement.executeUpdate();

			if ( rc == 0 ) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}


			if ( rc > 1 ){
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

			statement.close();
		}
		catch (SQLException ex)
		{
			throw new DataException("ERROR_IN_METHOD", "updateAll() " , ex);
		}
		finally
		{
			try  {
				if ( statement != null )
					statement.close();
			}
			catch (SQLException ex2)
			{
				throw new DataException("ERROR_IN_METHOD", "updateAll() " , ex2);
			}
			statement = null;
			setExecuting(false);
		}
		setModified(false);
      eventSink.emitEvent("updateAll()", null);
	}

}
