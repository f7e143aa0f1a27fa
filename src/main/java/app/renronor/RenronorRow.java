package app.renronor;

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
import java.sql.Types;

/**
 * One row of table renronor. The key columns name, firstname and elemkey live in the RenronorData held
 * in data. The non-key columns type and title are fields of this class. Every database method
 * needs all three keys non-null and within their lengths: name 40, firstname 30, elemkey 10.
 */
public class RenronorRow extends BaseRecord implements Cloneable, Serializable {

	/* -- Attributes -- */

	private static DbConnection defaultConnection;

	// Schema prefix, empty or ending in a dot.
	private static String schemaPrefix = "";

	// The DataId that contains the actual data.
	private RenronorData data;


	/**
	 * Not serialized. The constructor binds it to data and setData rebinds it after each
	 * replacement.
	 */
	private transient DataHelper dataHelper;


	private String type = null;
	private String title = null;


	// Which of the non-key columns (type, title) were modified.
        boolean[] modified = { false, false };



	/**
	 * Non-key columns are listed in the same order as the modified flags, so index 0 is type and
	 * index 1 is title. The update SQL built from this definition depends on that order.
	 */
	static TableDefinition table = new TableDefinition(

		"renronor",
		new String[] { "name", "firstname", "elemkey" }, 
		new String[] { "type", "title" }, 
		new String[] { "name", "firstname", "elemkey" }, 
		null );


	/* -- Constructors -- */

	/**
	 * Create a new RenronorRow with new data and no connection of its own.
	 */
	public RenronorRow() {
		this( null, null);
	}

	public RenronorRow( DbConnection conn ) {
		this( null, conn );
	}

	public RenronorRow( RenronorData dataId ) {
		this( dataId, null );
	}

	public RenronorRow( RenronorData dataId, DbConnection conn ) {

		super( conn );
		// Without a given data object the row starts with a new, empty RenronorData.
		if( dataId == null )
               		data = new RenronorData();
		else
               		data = dataId;

		// Helper bound to the data and to this row.
		dataHelper = new DataHelper( data, this );

	}

	/**
	 * Run the named instruction.  Unknown instructions are ignored.
	 *
	 * @exception Exception - if the instruction fails.
	 */
	public void invoke( String instructionSequence, Object[] arguments ) throws Exception {

          // These names match the strings passed to sendToServer by the methods below. Any other
          // name returns without doing anything. For "update(dataId)", arguments[0] must be an
          // RenronorData or the cast throws ClassCastException.
          if( instructionSequence.equals("retrieve()") ) {
                retrieve();
                return;
          }
          else if( instructionSequence.equals("add()") ) {
                add();
                return;
          }
          else if( instructionSequence.equals("delete()") ) {
                delete();
                return;
          }
          else if( instructionSequence.equals("updateAll()") ) {
                updateAll();
                return;
          }
          else if( instructionSequence.equals("update(dataId)") ) {
                updateData( (RenronorData)arguments[0] );
                return;
          }
          else if( instructionSequence.equals("update()") ) {
                update();
                return;
	  }

	}


	protected EventSink getListener() { return listener; }

        /**
         * This is a static method for the class.
         * @return the default connection if one was set, otherwise the one from DbConnection.getDefault().
         */
        protected static DbConnection getDefaultConnection() {

                // Same order as getConnection, without the per-row connection.
                if( defaultConnection != null )
                        return defaultConnection;
                else
                        return DbConnection.getDefault();
        }


	protected void setBusy( boolean busy ) { super.setBusy( busy ); }

	void setDataName( String s ) { data.setName( s ); }
	void setDataFirstname( String s ) { data.setFirstname( s ); }
	void setDataElemkey( String s ) { data.setElemkey( s ); }

	// Set the column without marking it modified; the change is reported only while notifying.
	void setTitleValue( String s ) {
		// Does not touch the modified flags. Values loaded by retrieve are therefore not treated
		// as pending changes by update. Listeners hear of the change only while notifying is set.
		if( notifying ) {
			String was = title;
			title = s;
			changeNotifier.fireChange( "title", was, s );
		}
		else
			title = s;
	}
	void setTypeValue( String s ) {
		if( notifying ) {
			String was = type;
			type = s;
			changeNotifier.fireChange( "type", was, s );
		}
		else
			type = s;
	}


	/**
	 * Add one row to the database.
	 *
	 * @exception DataException if unable to set the object to the database
	 */
	public void add() throws DataException {

	  // A client that is not also the server forwards the call and returns. No statement runs
	  // here, flags stay set and no listener is notified. Each database method below starts the
	  // same way.
	  if( ! isServerSide()  &&  isClientSide() ) {
		sendToServer("add()", new Object[] { });
		return;
	  }


	  try {

		if( getConnection() == null )
			throw new DataException( "NO_CONNECT_EXIST");

		statement = getConnection().getJdbcConnection().prepareStatement(

			(String) ("INSERT INTO " + getSchemaName() + "\"renronor\" (")
			+ ("                   \"name\",")
			+ ("                   \"firstname\",")
			+ ("                   \"elemkey\",")
			+ ("                   \"type\",")
			+ ("                   \"title\" )")
			+ ("           VALUES (?,")
			+ ("                   ?,")
			+ ("                   ?,")
			+ ("                   ?,")
			+ ("                   ?) "));

		// JDBC parameters count from 1. Each column must be bound in the order it appears in the
		// SQL text above.
		int col = 1;
		// The name column in table renronor.
		if( getName() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "name" );
		else
		if( getName().length() > 40 )
			throw new DataException( "INVALID_LENGTH", "name" );
		else
			statement.setObject( col++, getName(), Types.VARCHAR);

		// The firstname column in table renronor.
		if( getFirstname() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "firstname" );
		else
		if( getFirstname().length() > 30 )
			throw new DataException( "INVALID_LENGTH", "firstname" );
		else
			statement.setObject( col++, getFirstname(), Types.VARCHAR);

		// The elemkey column in table renronor.
		if( getElemkey() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "elemkey" );
		else
		if( getElemkey().length() > 10 )
			throw new DataException( "INVALID_LENGTH", "elemkey" );
		else
			statement.setObject( col++, getElemkey(), Types.CHAR);

		// The type column in table renronor.
		if( getType() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "type" );
		else
		if( getType().length() > 1 )
			throw new DataException( "INVALID_LENGTH", "type" );
		else
			statement.setObject( col++, getType(), Types.CHAR);

		// The title column in table renronor.
		if( getTitle() == null )
			statement.setNull( col++, Types.VARCHAR );
		else
		if( getTitle().length() > 60 )
			throw new DataException( "INVALID_LENGTH", "title" );
		else
			statement.setObject( col++, getTitle(), Types.VARCHAR);



	  	int changed = statement.executeUpdate();
	  	// The keys must match exactly one row. Zero or several affected rows both fail, and
	  	// modified flags are then left as they were.
	  	if( changed == 0 ) { 
			statement.close();
			throw new DataException( "METHOD_AFFCTD_NOROWS");
		}
	  	else
		if( changed > 1 ) { 
			statement.close();
			throw new DataException( "METHOD_AFFCTD_MULTROWS");
		}

		statement.close();
	  } 
	  catch (SQLException e) {
		throw new DataException("ERROR_IN_METHOD", "add() ", e);
	  }
	  finally
	  {
		// Runs on every path, including thrown exceptions, so the busy flag is always cleared. The
		// setModified and listener calls after the try block run only on success.
		try {
			if( statement != null )
				statement.close();
		}
		catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "add() ", e);
		}
		statement = null;
		setBusy(false);
	  }

		// Clears this row's column flags and the data's flags, so the row now matches the
		// database.
		setModified(false);
		listener.notifyChanged("add()", null );

	}

	/**
	 * Create a new RenronorRow as a duplicate of this object.
	 *
	 * @return the new object.
	 */
        public Object clone() {
 
                // The copy gets a clone of the data and this row's own connection, not the default
                // one. Its modified flags start all false.
                RenronorRow dup = new RenronorRow( (RenronorData)this.data.clone(), getOwnConnection() );

		dup.type = type;
		dup.title = title;

                return dup;
        }

	/**
	 * Delete from row in database corresponding to the primary keys set in the object.
	 *
	 * @exception DataException if unable to set in the database.
	 */
	public void delete() throws DataException {

	  if( ! isServerSide()  &&  isClientSide() ) {
		sendToServer("delete()", new Object[] { });
		return;
	  }


	  try {

		if( getConnection() == null )
			throw new DataException( "NO_CONNECT_EXIST");

		statement = getConnection().getJdbcConnection().prepareStatement(

			(String) ("DELETE FROM " + getSchemaName() + "\"renronor\" WHERE ")
			+ ("             \"name\" = ? AND ")
			+ ("             \"firstname\" = ? AND ")
			+ ("             \"elemkey\" = ? "));

		int col = 1;
		// The name column in table renronor.
		if( getName() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "name" );
		else
		if( getName().length() > 40 )
			throw new DataException( "INVALID_LENGTH", "name" );
		else
			statement.setObject( col++, getName(), Types.VARCHAR);

		// The firstname column in table renronor.
		if( getFirstname() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "firstname" );
		else
		if( getFirstname().length() > 30 )
			throw new DataException( "INVALID_LENGTH", "firstname" );
		else
			statement.setObject( col++, getFirstname(), Types.VARCHAR);

		// The elemkey column in table renronor.
		if( getElemkey() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "elemkey" );
		else
		if( getElemkey().length() > 10 )
			throw new DataException( "INVALID_LENGTH", "elemkey" );
		else
			statement.setObject( col++, getElemkey(), Types.CHAR);


	  	int changed = statement.executeUpdate();
	  	if( changed == 0 ) { 
			statement.close();
			throw new DataException( "METHOD_AFFCTD_NOROWS");
		}
	  	else
		if( changed > 1 ) { 
			statement.close();
			throw new DataException( "METHOD_AFFCTD_MULTROWS");
		}

		statement.close();
	  } 
	  catch (SQLException e) {
		throw new DataException("ERROR_IN_METHOD", "delete() ", e);
	  }
	  finally
	  {
		try {
			if( statement != null )
				statement.close();
		}
		catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "delete() ", e);
		}
		statement = null;
		setBusy(false);
	  }

		setModified(false);
		listener.notifyChanged("delete()", null );

	}

	/**
	 * Return true if the other object is an RenronorRow with equal data, type and title.
	 *
	 * @param otherObj The object to compare to.
	 * @return True or false.
	 */
	public boolean equals( Object otherObj ) {

		if( ! ( otherObj instanceof RenronorRow ) )
			return false;

		RenronorRow other = (RenronorRow)otherObj;

		if( ! data.equals( other.data ) )
			return false;

		// Identical references, including both null, count as equal. Otherwise a null on either
		// side means unequal.
		if( type != other.type ) {
			if( type == null || other.type == null ) return false;
			if( ! type.equals( other.type ) )
				return false;
		}
		if( title != other.title ) {
			if( title == null || other.title == null ) return false;
			if( ! title.equals( other.title ) )
				return false;
		}

		return true;
	}

	public Object[] getValues() { 

		return new Object[] {
			getName(),
			getFirstname(),
			getElemkey(),
			getType(),
			getTitle()
		};
	}
	public String[] getStringValues() { 

		return new String[] { 
			getName(),
			getFirstname(),
			getElemkey(),
			getType(),
			getTitle()
		};
	}

	/**
	 * Gets the connection attached to this object, else the default one.
 	 *
	 * @return The connection
	 */
	public DbConnection getConnection() {

		// Lookup order is the row's own connection, then the class default set by
		// setDefaultConnection, then DbConnection.getDefault().
		if( getOwnConnection() != null )
			return getOwnConnection();

		else
		if( peekDefaultConnection() != null )
			return peekDefaultConnection();

		else
			return  DbConnection.getDefault();

	}

	public RenronorData getData() {

		return data;

	}

        /**
         * @return The connection set by setDefaultConnection.  <code>null</code> if no connection.
         */
        public static DbConnection peekDefaultConnection() { return defaultConnection; }

	public String getElemkey() {

		return data.getElemkey();

	}
	public String getFirstname() {

		return data.getFirstname();

	}
	public String getName() {

		return data.getName();

	}
	public DataObject getDataRecord() { return data; }

	/**
	 * The prefix is placed directly before the quoted table name with no separator. A non-empty
	 * prefix must therefore end in a dot, as in app."renronor".
	 */
	public static String getSchemaName() { return !schemaPrefix.equals( "" ) ? schemaPrefix : DbState.getSchemaPrefix(); }

	public String getTitle() {

		return title;

	}
	public String getType() {

		return type;

	}

	public boolean isInsertAllowed() {
		return true;
	}

	public boolean isDeletable() {
		return false;
	}

	public boolean isCacheable() {
		return false;
	}


	/**
	 * Has anything been changed in the object.
	 *
	 * @return True if this record has changed, or its data has changed.
	 */
	public boolean isChanged() {

		// True if either this row or its key data has pending changes.
		return super.isChanged()  ||   data.isChanged();

	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isJoined() {
		return false;
	}

	/**
	 * @return True.
	 */
	public boolean isPersistent() {
		return true;
	}

	public boolean isVirtual() {
		return false;
	}

	/**
	 * Retrieve the row in the database corresponding to the primary keys set in the object.
	 * Then load the object from the database.
	 *
	 * @exception DataException if unable to retrieve from the database
	 */
	public void retrieve() throws DataException {

	  if( ! isServerSide()  &&  isClientSide() ) {
		sendToServer("retrieve()", new Object[] { });
		return;
	  }


	  try {

		if( getConnection() == null )
			throw new DataException( "NO_CONNECT_EXIST");

		statement = getConnection().getJdbcConnection().prepareStatement(

			(String) ("SELECT              \"type\",")
			+ ("             \"title\"         FROM ")
			+ (getSchemaName())
			+ ("\"renronor\" WHERE ")
			+ ("             \"name\" = ? AND ")
			+ ("             \"firstname\" = ? AND ")
			+ ("             \"elemkey\" = ? "));

		int col = 1;
		// The name column in table renronor.
		if( getName() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "name" );
		else
		if( getName().length() > 40 )
			throw new DataException( "INVALID_LENGTH", "name" );
		else
			statement.setObject( col++, getName(), Types.VARCHAR);

		// The firstname column in table renronor.
		if( getFirstname() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "firstname" );
		else
		if( getFirstname().length() > 30 )
			throw new DataException( "INVALID_LENGTH", "firstname" );
		else
			statement.setObject( col++, getFirstname(), Types.VARCHAR);

		// The elemkey column in table renronor.
		if( getElemkey() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "elemkey" );
		else
		if( getElemkey().length() > 10 )
			throw new DataException( "INVALID_LENGTH", "elemkey" );
		else
			statement.setObject( col++, getElemkey(), Types.CHAR);


	  	ResultSet relation = statement.executeQuery();
		// No matching row ends the call with METHOD_NO_RESULTS. Values and flags are left
		// untouched.
		if( ! relation.next() ) {
			statement.close();
			throw new DataException( "METHOD_NO_RESULTS");
		}

		col = 1;
		// The type column in table renronor.
		setTypeValue( relation.getString(col++) );
		// wasNull refers to the column read just before it, so each check must directly follow its
		// getString.
		if( relation.wasNull() )
			setTypeValue( null ); 

		// The title column in table renronor.
		setTitleValue( relation.getString(col++) );
		if( relation.wasNull() )
			setTitleValue( null ); 


		relation.close();
		statement.close();
	  } 
	  catch (SQLException e) {
		throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
	  }
	  finally
	  {
		try {
			if( statement != null )
				statement.close();
		}
		catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
		}
		statement = null;
		setBusy(false);
	  }

		setModified(false);
		listener.notifyRetrieved("retrieve()", null );

	}

	void markAllChanged() {
		for( int col = 0; col < modified.length; col ++ )
			modified[col] = true;
	}


	/**
	 * Attempt to set the dataObject to this object.
	 *
	 * @param data Should be a dataObject of this type.
	 */
	public void setData( RenronorData data ) throws DataException {

		// A null is rejected before anything is replaced, so data is never null. The constructor
		// likewise substitutes a fresh RenronorData for null.
		if( data == null ) throw new DataException( "CANT_SET_DATAID_NULL" );
		RenronorData was = this.data;

		// The old data is kept in was so listeners get old and new values for the data and for
		// each key column.
		this.data = data;

		// Point the helper at the new data.
		dataHelper.setData( this.data );

		// Set the changed flag.
		setModified( true );

		// mark all columns as changed.
		for( int count=0; count < this.data.changedColumns.length; count ++ )
			this.data.changedColumns[count] = true;

		// Report the change of the data and of each key column.
		monitorChange( "dataId", was, data );
		monitorChange( "name", was.getName(), data.getName() );
		monitorChange( "firstname", was.getFirstname(), data.getFirstname() );
		monitorChange( "elemkey", was.getElemkey(), data.getElemkey() );

	}

	/**
	 * This is a static method for the class.  It will use the passed connection in any instance which does not have one of its own.
	 *
	 * @param conn the connection to use for all future objects without connections.
	 */
	public static void setDefaultConnection(DbConnection conn) {

		defaultConnection = conn;

	}

	public void setDataCategory( String s ) { data.setCategory( s ); }

	public void setDataSubject( String s ) { data.setSubject( s ); }

	/* -- Other methods -- */

	public void setModified(boolean changed) {
	  // Only false clears the per-column flags and the data's flags. True leaves the column flags
	  // to the setter that changed a column.
	  if(!changed) {
		data.setModified(false);
		for( int col = 0; col < modified.length; col ++ )
			modified[col] = false;
	  }

	  	 super.setModified( changed );

	}

	public void setDataKey( String s ) { data.setKey( s ); }

        /**
         * Sets the data record of this object.
         *
         * @param dataRecord The new data; must be an RenronorData.
         */
        public void setDataRecord( DataObject dataRecord ) throws DataException {

                        setData( (RenronorData)dataRecord );

	}
	/**
	 * Normalises the prefix: null becomes empty, empty stays empty, and a missing trailing dot is
	 * added. "app" becomes "app.", and "app." is kept.
	 */
	public static void setSchemaPrefix( String s ) {
		if( s == null )
			schemaPrefix = "";
		else
		if( s.equals("") )
			schemaPrefix = s;
		else
		if( ! s.endsWith(".") )
			schemaPrefix = s + ".";
		else
			schemaPrefix = s;
	}
	/**
	 * Sets the title column in the row.
	 *
	 * @param s The title to set in the database.
	 */
	public void setTitle( String s ) {
		String was = title;
		// Index 1 is title in the table's non-key column order.
		modified[1] = true;
		title = s;

		// Set the changed flag.
		setModified( true );

		// Fired after the value and flags are updated, so listeners see the row already changed.
		changeNotifier.fireChange( "title", was, s );

	}
	/**
	 * Sets the type column in the row.
	 *
	 * @param s The type to set in the database.
	 */
	public void setType( String s ) {
		String was = type;
		// Index 0 is type in the table's non-key column order.
		modified[0] = true;
		type = s;

		// Set the changed flag.
		setModified( true );

		changeNotifier.fireChange( "type", was, s );

	}

	/**
	 * Output the object contents as a String.
	 *
	 * @return A String with all data elements.
	 */
	public String toString() {

		// Fields are joined with "." and nulls appear as the text "null". Keys a, b, c, type X and
		// no title give "a.b.c.X.null".
		return joinFields(".");

	}

	/**
	 * Output the object contents as a String.
	 *
	 * @param separator The separator between fields
	 * @return A String with all data elements.
	 */
	public String joinFields(String separator) {

		return (String) (	
			(String) (	
				(String) (	
					(String) (	
						(String) (	
							(String) ( getName() + separator )
							+ ( getFirstname() )
						)
						+ ( separator )
					)
					+ ( getElemkey() )
				)
				+ ( separator )
			)
			+ ( getType() )
		)
		+ ( separator )
		+ ( getTitle() )
		;

	}

	/**
	 * Update one row in the database corresponding to the primary keys set in the object.
	 *
	 * @exception DataException if unable to set in the database.
	 */
	public void update() throws DataException {

	  if( ! isServerSide()  &&  isClientSide() ) {
		sendToServer("update()", null );
		return;
	  }


	  try {

		if( getConnection() == null )
			throw new DataException( "NO_CONNECT_EXIST");

		// With nothing changed there are no columns to set, so the call fails instead of running
		// the statement.
		if( ! isChanged() )
			throw new DataException( "NO_CHANGES_MADE");


		// When a key in data has changed, both type and title are flagged, so both are bound and
		// written.
		if( data.isChanged() )
			markAllChanged();

		// The SET list holds only the modified columns, so parameter numbers shift. If only title
		// is modified, title is parameter 1 and name, firstname and elemkey are 2 to 4. The
		// binding below must follow the same order: type, then title, then the three keys.
		statement = getConnection().getJdbcConnection().prepareStatement( table.updateSql( getSchemaName(), modified ) );

		int col = 1;

		if( modified[0] ) {
			if( getType() == null )
				throw new DataException( "COLUMN_NOT_NULLABLE", "type" );
			else
			if( getType().length() > 1 )
				throw new DataException( "INVALID_LENGTH", "type" );
			else
				statement.setObject( col++, getType(), Types.CHAR);
		}
		if( modified[1] ) {
			if( getTitle() == null )
				statement.setNull( col++, Types.VARCHAR );
			else
			if( getTitle().length() > 60 )
				throw new DataException( "INVALID_LENGTH", "title" );
			else
				statement.setObject( col++, getTitle(), Types.VARCHAR);
		}

		// The name column in table renronor.
		if( getName() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "name" );
		else
		if( getName().length() > 40 )
			throw new DataException( "INVALID_LENGTH", "name" );
		else
			statement.setObject( col++, getName(), Types.VARCHAR);

		// The firstname column in table renronor.
		if( getFirstname() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "firstname" );
		else
		if( getFirstname().length() > 30 )
			throw new DataException( "INVALID_LENGTH", "firstname" );
		else
			statement.setObject( col++, getFirstname(), Types.VARCHAR);

		// The elemkey column in table renronor.
		if( getElemkey() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "elemkey" );
		else
		if( getElemkey().length() > 10 )
			throw new DataException( "INVALID_LENGTH", "elemkey" );
		else
			statement.setObject( col++, getElemkey(), Types.CHAR);


	  	int changed = statement.executeUpdate();
	  	if( changed == 0 ) { 
			throw new DataException( "METHOD_AFFCTD_NOROWS");
		}
	  	else
		if( changed > 1 ) { 
			throw new DataException( "METHOD_AFFCTD_MULTROWS");
		}

	  } 
	  catch (SQLException e) {
		throw new DataException("ERROR_IN_METHOD", "update() ", e);
	  }
	  finally
	  {
		// The statement is closed here on every path, including the row-count failures above. A
		// failure to close is itself reported as a DataException.
		try {
			if( statement != null )
				statement.close();
		}
		catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "update() ", e);
		}
		statement = null;
		setBusy(false);
	  }

		setModified(false);
		listener.notifyChanged("update()", null );

	}

	/**
	 * Update one row in the database corresponding to the DataId.
	 *
 	 */
	public void updateData( RenronorData dataId ) throws DataException {

	  if( ! isServerSide()  &&  isClientSide() ) {
		sendToServer("update(dataId)", new Object[] { dataId } );
		return;
	  }


	  try {

		if( getConnection() == null )
			throw new DataException( "NO_CONNECT_EXIST");

		if( dataId == null )
			throw new DataException( "CANT_SET_DATAID_NULL" );


		if( data.isChanged() )
			markAllChanged();

		// Binding order here is the three new key values from dataId, then the modified non-key
		// columns, then the current keys. With both non-key columns modified, the new keys are
		// parameters 1 to 3, type is 4, title is 5 and the current keys are 6 to 8.
		statement = getConnection().getJdbcConnection().prepareStatement( table.updateKeysSql( getSchemaName(), modified ) );

		int col = 1;

		// Data object:
		if( dataId.getName() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "name" );
		else
		if( dataId.getName().length() > 40 )
			throw new DataException( "INVALID_LENGTH", "name" );
		else
			statement.setObject( col++, dataId.getName(), Types.VARCHAR );

		if( dataId.getFirstname() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "firstname" );
		else
		if( dataId.getFirstname().length() > 30 )
			throw new DataException( "INVALID_LENGTH", "firstname" );
		else
			statement.setObject( col++, dataId.getFirstname(), Types.VARCHAR );

		if( dataId.getElemkey() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "elemkey" );
		else
		if( dataId.getElemkey().length() > 10 )
			throw new DataException( "INVALID_LENGTH", "elemkey" );
		else
			statement.setObject( col++, dataId.getElemkey(), Types.CHAR );
		// End of data object.

		if( modified[0] ) {
			if( getType() == null )
				throw new DataException( "COLUMN_NOT_NULLABLE", "type" );
			else
			if( getType().length() > 1 )
				throw new DataException( "INVALID_LENGTH", "type" );
			else
				statement.setObject( col++, getType(), Types.CHAR);
		}
		if( modified[1] ) {
			if( getTitle() == null )
				statement.setNull( col++, Types.VARCHAR );
			else
			if( getTitle().length() > 60 )
				throw new DataException( "INVALID_LENGTH", "title" );
			else
				statement.setObject( col++, getTitle(), Types.VARCHAR);
		}

		// The name column in table renronor.
		if( getName() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "name" );
		else
		if( getName().length() > 40 )
			throw new DataException( "INVALID_LENGTH", "name" );
		else
			statement.setObject( col++, getName(), Types.VARCHAR);

		// The firstname column in table renronor.
		if( getFirstname() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "firstname" );
		else
		if( getFirstname().length() > 30 )
			throw new DataException( "INVALID_LENGTH", "firstname" );
		else
			statement.setObject( col++, getFirstname(), Types.VARCHAR);

		// The elemkey column in table renronor.
		if( getElemkey() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "elemkey" );
		else
		if( getElemkey().length() > 10 )
			throw new DataException( "INVALID_LENGTH", "elemkey" );
		else
			statement.setObject( col++, getElemkey(), Types.CHAR);


	  	int changed = statement.executeUpdate();
	  	if( changed == 0 ) { 
			throw new DataException( "METHOD_AFFCTD_NOROWS");
		}
	  	else
		if( changed > 1 ) { 
			throw new DataException( "METHOD_AFFCTD_MULTROWS");
		}

		// Only after exactly one row was updated does the row take the new keys. setData sets the
		// modified flag, which the setModified(false) below clears again.
		setData( dataId );
	  } 
	  catch (SQLException e) {
		throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
	  }
	  finally
	  {
		try {
			if( statement != null )
				statement.close();
		}
		catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
		}
		statement = null;
		setBusy(false);
	  }

		setModified(false);
		listener.notifyChanged("update(dataId)", null );

	}

	/**
	 * Update one row in the database corresponding to the primary keys set in the object.
	 *
	 * @exception DataException if unable to set in the database.
	 */
	public void updateAll() throws DataException {

	  if( ! isServerSide()  &&  isClientSide() ) {
		sendToServer("updateAll()", new Object[] { });
		return;
	  }


	  try {

		if( getConnection() == null )
			throw new DataException( "NO_CONNECT_EXIST");

		// Writes both non-key columns whatever their modified flags, so type must be set, while a
		// null title is stored as NULL.
		statement = getConnection().getJdbcConnection().prepareStatement(

			(String) ("UPDATE ")
			+ (getSchemaName())
			+ ("\"renronor\" SET ")
			+ ("                   \"type\" = ?, ")
			+ ("                   \"title\" = ?")
			+ ("         WHERE ")
			+ ("             \"name\" = ? AND ")
			+ ("             \"firstname\" = ? AND ")
			+ ("             \"elemkey\" = ? "));

		int col = 1;
		// The type column in table renronor.
		if( getType() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "type" );
		else
		if( getType().length() > 1 )
			throw new DataException( "INVALID_LENGTH", "type" );
		else
			statement.setObject( col++, getType(), Types.CHAR);

		// The title column in table renronor.
		if( getTitle() == null )
			statement.setNull( col++, Types.VARCHAR );
		else
		if( getTitle().length() > 60 )
			throw new DataException( "INVALID_LENGTH", "title" );
		else
			statement.setObject( col++, getTitle(), Types.VARCHAR);

		// The name column in table renronor.
		if( getName() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "name" );
		else
		if( getName().length() > 40 )
			throw new DataException( "INVALID_LENGTH", "name" );
		else
			statement.setObject( col++, getName(), Types.VARCHAR);

		// The firstname column in table renronor.
		if( getFirstname() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "firstname" );
		else
		if( getFirstname().length() > 30 )
			throw new DataException( "INVALID_LENGTH", "firstname" );
		else
			statement.setObject( col++, getFirstname(), Types.VARCHAR);

		// The elemkey column in table renronor.
		if( getElemkey() == null )
			throw new DataException( "COLUMN_NOT_NULLABLE", "elemkey" );
		else
		if( getElemkey().length() > 10 )
			throw new DataException( "INVALID_LENGTH", "elemkey" );
		else
			statement.setObject( col++, getElemkey(), Types.CHAR);


	  	int changed = statement.executeUpdate();
	  	if( changed == 0 ) { 
			statement.close();
			throw new DataException( "METHOD_AFFCTD_NOROWS");
		}
	  	else
		if( changed > 1 ) { 
			statement.close();
			throw new DataException( "METHOD_AFFCTD_MULTROWS");
		}

		statement.close();
	  } 
	  catch (SQLException e) {
		throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
	  }
	  finally
	  {
		try {
			if( statement != null )
				statement.close();
		}
		catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
		}
		statement = null;
		setBusy(false);
	  }

		setModified(false);
		listener.notifyChanged("updateAll()", null );

	}

}
