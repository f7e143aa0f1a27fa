/*
 * Keeps one row of the PRGNAME table in memory and copies it to and from the database. The key
 * columns CONFIGNAME and EXTENSION live in a DataId, and the other three columns live in fields.
 * Each database operation first checks whether to forward the call through callRemote. Otherwise
 * it prepares a JDBC statement on the resolved connection, checks null and length rules while
 * binding, expects exactly one row, closes the statement in finally, clears change state and
 * notifies the event sink. Setters record per-column flags that update() uses to write only edited
 * columns, while load methods fill fields without marking them changed.
 */
package app.briderel;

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

public class ProgramRecord extends BaseRecord implements Cloneable, Serializable {

	/**
	 * Class-wide connection shared by every instance. It is used when an instance has no local
	 * connection and is set only through setDefaultConnection.
	 */
	private static DbConnection defaultConnection;

	/**
	 * Static, so it applies to all instances; the empty string means getSchemaPrefix falls back to
	 * DbState's prefix.
	 */
	private static String schemaPrefix = "";
	/**
	 * Holds the key columns; getConfigName and getExtension read through it, and isChanged also
	 * counts its change state.
	 */
	private DataId dataId;
	/**
	 * Ties the current DataId to this record; setDataId rebinds it whenever the key object is
	 * replaced.
	 */
	private transient DataHelper dataIdBinder;
	private String directoryName = null;
	private String fileName = null;
	private short nicon = 0;
	// Change flags for the non-key columns: directoryname, filename, nicon
	boolean changed[] = new boolean[] { false, false, false };
	/**
	 * Table name, key columns, non-key columns and key columns again, followed by null. The
	 * non-key names must stay in the same order as the indices of changed[], because update()
	 * passes those flags to buildUpdate and binds values in that order.
	 */
	static TableDefinition schema = new TableDefinition
		( "PRGNAME"
		, new String[] { "CONFIGNAME", "EXTENSION" }
		, new String[] { "DIRECTORYNAME", "FILENAME", "NICON" }
		, new String[] { "CONFIGNAME", "EXTENSION" }
		, null
		);
	public ProgramRecord() { this( null, null ); }
	public ProgramRecord( DbConnection connection ) { this( null, connection ); }
	public ProgramRecord( DataId id ) { this( id, null ); }
	/**
	 * Every other constructor ends here; a null id gets a fresh empty DataId, so dataId is never
	 * null after construction.
	 */
	public ProgramRecord( DataId id, DbConnection dbConnection ) {
		super( dbConnection );
		if( id == null ) {
			this.dataId = new DataId();
		} else {
			this.dataId = id;
		}
		// Created only after dataId is settled, so the binder always wraps the key object this
		// record actually uses.
		this.dataIdBinder = new DataHelper( this.dataId, this );
	}
	/**
	 * Dispatches on the exact signature strings that the operations pass to callRemote. An
	 * unrecognised name does nothing, and only "update(dataId)" reads an argument, pArguments[0],
	 * which must be a DataId.
	 */
	public void invoke( String pMethod, Object[] pArguments ) throws Exception {
		if( pMethod.equals( "retrieve()" ) ) {
			this.retrieve( );
		} else if( pMethod.equals( "add()" ) ) {
			this.add( );
		} else if( pMethod.equals( "delete()" ) ) {
			this.delete( );
		} else if( pMethod.equals( "updateAll()" ) ) {
			this.updateAll( );
		} else if( pMethod.equals( "update(dataId)" ) ) {
			this.updateByDataId( (DataId) (pArguments[0]) );
		} else if( pMethod.equals( "update()" ) ) {
			this.update( );
		}
	}
	protected EventSink getHandler( ) {
		return super.eventSink;
	}
	/**
	 * Static lookup for callers without an instance: the class default first, then the global
	 * default. Unlike getConnection it never looks at a local connection.
	 */
	protected static DbConnection resolveConnection( ) {
		if (defaultConnection != null)
			return defaultConnection;
		return DbConnection.getDefault( );
	}
	protected void setActive( boolean b ) {
		super.setActive( b );
	}
	/**
	 * Load methods are the path for values coming from the database; they neither set changed[]
	 * nor call setChanged, so a freshly loaded record does not count as edited.
	 */
	void loadConfigName( String value ) {
		dataId.setConfigName( value );
	}
	void loadDirectoryName( String value ) {
		// A property event fires only while eventsEnabled is set; otherwise the field is assigned
		// silently.
		if (eventsEnabled) {
			String oldValue = directoryName;
			directoryName = value;
			changeNotifier.firePropertyChange( "directoryname", oldValue, value );
		} else 
			directoryName = value;
	}
	void loadExtension( String value ) {
		dataId.setExtension( value );
	}
	void loadFileName( String value ) {
		if (eventsEnabled) {
			String oldValue = fileName;
			fileName = value;
			changeNotifier.firePropertyChange( "filename", oldValue, value );
		} else 
			fileName = value;
	}
	void loadNicon( short value ) {
		if (eventsEnabled) {
			short oldValue = nicon;
			nicon = value;
			// The primitive old and new values are boxed as Short because property events carry
			// objects.
			changeNotifier.firePropertyChange( "nicon", new Short( oldValue ), new Short( value ) );
		} else 
			nicon = value;
	}
	/**
	 * Inserts all five columns with validation interleaved with binding: CONFIGNAME non-null and
	 * at most 20 characters, EXTENSION non-null and at most 10, DIRECTORYNAME nullable up to 255,
	 * FILENAME non-null up to 255. A failed check throws after the statement is prepared, so the
	 * finally block is what closes it.
	 */
	public void add( ) throws DataException {
		// Forwarded calls return at once and skip the local flag reset and event notification done
		// at the end of this method.
		if( !(isLocal( )) && (isRemote( )) ) {
			callRemote( "add()", new Object[0] );
			return;
		}
		try {
			if( getConnection( ) == null ) {
				throw new DataException( "NO_CONNECT_EXIST" );
			}
			// The prefix goes straight in front of the quoted table name; with the prefix "APP."
			// the statement begins INSERT INTO APP."PRGNAME".
			super.statement = getConnection( ).getJdbcConnection( ).prepareStatement( new String( "INSERT INTO " )
				.concat( String.valueOf( getSchemaPrefix( ) ) )
				.concat( new String( "\"PRGNAME\" (" ) )
				.concat( new String( "                   \"CONFIGNAME\"," ) )
				.concat( new String( "                   \"EXTENSION\"," ) )
				.concat( new String( "                   \"DIRECTORYNAME\"," ) )
				.concat( new String( "                   \"FILENAME\"," ) )
				.concat( new String( "                   \"NICON\" )" ) )
				.concat( new String( "           VALUES (?," ) )
				.concat( new String( "                   ?," ) )
				.concat( new String( "                   ?," ) )
				.concat( new String( "                   ?," ) )
				.concat( new String( "                   ?) " ) ) );
			if( getConfigName( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "configname" );
			} else {
				if( getConfigName( ).length( ) > 20 ) {
					throw new DataException( "INVALID_LENGTH", "configname" );
				}
			}
			super.statement.setObject( 1, getConfigName( ), java.sql.Types.CHAR );
			if( getExtension( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "extension" );
			} else {
				if( getExtension( ).length( ) > 10 ) {
					throw new DataException( "INVALID_LENGTH", "extension" );
				}
			}
			super.statement.setObject( 2, getExtension( ), java.sql.Types.CHAR );
			if( getDirectoryName( ) == null ) {
				super.statement.setNull( 3, java.sql.Types.VARCHAR );
			} else {
				if( getDirectoryName( ).length( ) > 255 ) {
					throw new DataException( "INVALID_LENGTH", "directoryname" );
				}
				super.statement.setObject( 3, getDirectoryName( ), java.sql.Types.VARCHAR );
			}
			if( getFileName( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "filename" );
			} else {
				if( getFileName( ).length( ) > 255 ) {
					throw new DataException( "INVALID_LENGTH", "filename" );
				}
			}
			super.statement.setObject( 4, getFileName( ), java.sql.Types.VARCHAR );
			// The short is widened to long for binding; for example, a nicon of -3 is sent as -3L.
			super.statement.setLong( 5, new Integer( getNicon( ) ).longValue( ) );
			int rows = super.statement.executeUpdate( );
			// Exactly one affected row counts as success; zero or several raise a DataException
			// after closing the statement.
			if( rows == 0 ) {
				super.statement.close( );
				throw new DataException( "METHOD_AFFCTD_NOROWS" );
			} else {
				if( rows > 1 ) {
					super.statement.close( );
					throw new DataException( "METHOD_AFFCTD_MULTROWS" );
				}
			}
			super.statement.close( );
		} catch( java.sql.SQLException sqlException ) {
			// Driver errors are rethrown as DataException with the method name, so callers only
			// handle DataException.
			throw new DataException( "ERROR_IN_METHOD", "add() ", sqlException );
		} finally {
			try {
				if( super.statement != null ) {
					super.statement.close( );
				}
			} catch( java.sql.SQLException sqlException ) {
				throw new DataException( "ERROR_IN_METHOD", "add() ", sqlException );
			}
			// Runs on success and failure alike, so no statement stays attached to the record and
			// it is always marked inactive.
			super.statement = null;	
			this.setActive( false );
		}
		// Reached only when the insert succeeded; it clears both key and column flags before
		// listeners hear of the operation.
		this.setChanged( false );
		super.eventSink.notifyOperation( "add()", null );
	}
	/**
	 * The copy gets a cloned DataId, shares the local connection and copies the three column
	 * values. Its changed[] starts all false because the constructor path creates a new array.
	 */
	public Object clone( ) {
		ProgramRecord s = new ProgramRecord( (DataId) (this.dataId.clone( )), getLocalConnection( ) );
		s.directoryName = directoryName;
		s.fileName = fileName;
		s.nicon = nicon;
		return s;
	}
	/**
	 * Deletes by key only, applying the same key checks and one-row rule as add().
	 */
	public void delete( ) throws DataException {
		if( !(isLocal( )) && (isRemote( )) ) {
			callRemote( "delete()", new Object[0] );
			return;
		}
		try {
			if( getConnection( ) == null ) {
				throw new DataException( "NO_CONNECT_EXIST" );
			}
			super.statement = getConnection( ).getJdbcConnection( ).prepareStatement( new String( "DELETE FROM " )
				.concat( String.valueOf( getSchemaPrefix( ) ) )
				.concat( new String( "\"PRGNAME\" WHERE " ) )
				.concat( new String( "             \"CONFIGNAME\" = ? AND " ) )
				.concat( new String( "             \"EXTENSION\" = ? " ) ) );
			if( getConfigName( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "configname" );
			} else {
				if( getConfigName( ).length( ) > 20 ) {
					throw new DataException( "INVALID_LENGTH", "configname" );
				}
			}
			super.statement.setObject( 1, getConfigName( ), java.sql.Types.CHAR );
			if( getExtension( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "extension" );
			} else {
				if( getExtension( ).length( ) > 10 ) {
					throw new DataException( "INVALID_LENGTH", "extension" );
				}
			}
			super.statement.setObject( 2, getExtension( ), java.sql.Types.CHAR );
			int rows = super.statement.executeUpdate( );
			if( rows == 0 ) {
				super.statement.close( );
				throw new DataException( "METHOD_AFFCTD_NOROWS" );
			} else {
				if( rows > 1 ) {
					super.statement.close( );
					throw new DataException( "METHOD_AFFCTD_MULTROWS" );
				}
			}
			super.statement.close( );
		} catch( java.sql.SQLException sqlException ) {
			throw new DataException( "ERROR_IN_METHOD", "delete() ", sqlException );
		} finally {
			try {
				if( super.statement != null ) {
					super.statement.close( );
				}
			} catch( java.sql.SQLException sqlException ) {
				throw new DataException( "ERROR_IN_METHOD", "delete() ", sqlException );
			}
			super.statement = null;	
			this.setActive( false );
		}
		this.setChanged( false );
		super.eventSink.notifyOperation( "delete()", null );
	}
	/**
	 * The key is compared with DataId.equals, and the two strings are compared null-safely: the
	 * same reference or both null matches, exactly one null fails, otherwise equals decides. nicon
	 * is compared by value.
	 */
	public boolean equals( Object obj ) {
		if( !(obj instanceof ProgramRecord) ) {
			return false;
		}
		ProgramRecord other = (ProgramRecord) obj;
		if( !(dataId.equals( other.dataId )) ) {
			return false;
		}
		if( directoryName != other.directoryName ) {
			if( (directoryName == null) || (other.directoryName == null) ) {
				return false;
			}
			if( !(directoryName.equals( other.directoryName )) ) {
				return false;
			}
		}
		if( fileName != other.fileName ) {
			if( (fileName == null) || (other.fileName == null) ) {
				return false;
			}
			if( !(fileName.equals( other.fileName )) ) {
				return false;
			}
		}
		if( nicon != other.nicon ) {
			return false;
		}
		return true;
	}
	/**
	 * Key columns first, then non-key columns in table order, with nicon boxed.
	 */
	public Object[] getValues( ) { return new Object[] { getConfigName( ), getExtension( ), getDirectoryName( ), getFileName( ), new Short( getNicon( ) ) }; }
	/**
	 * Null strings stay null in the array, while nicon is always turned into text such as "2".
	 */
	public String[] getStringValues( ) { return new String[] { getConfigName( ), getExtension( ), getDirectoryName( ), getFileName( ), String.valueOf( getNicon( ) ) }; }
	public String getConfigName( ) { return this.dataId.getConfigName( ); }
	/**
	 * Resolution order is this record's local connection, then the class default, then
	 * DbConnection.getDefault.
	 */
	public DbConnection getConnection( ) {
		if( getLocalConnection( ) != null ) {
			return getLocalConnection( );
		} else {
			if( getDefaultConnection( ) != null ) {
				return getDefaultConnection( );
			}
		}
		return DbConnection.getDefault( );
	}
	public DataId getDataId( ) { return this.dataId; }
	public static DbConnection getDefaultConnection( ) { return defaultConnection; }
	public String getDirectoryName( ) { return this.directoryName; }
	public String getExtension( ) { return this.dataId.getExtension( ); }
	public String getFileName( ) { return this.fileName; }
	public short getNicon( ) { return this.nicon; }
	public DataObject getData( ) { return dataId; }
	/**
	 * A prefix set on this class takes precedence; otherwise DbState supplies it.
	 */
	public static String getSchemaPrefix( ) { return !schemaPrefix.equals( "" ) ? schemaPrefix : DbState.getSchemaPrefix( ); }
	public boolean isSearchable( ) { return true; }
	public boolean isMultiRow( ) { return false; }
	public boolean isSelectable( ) { return true; }
	public boolean isCached( ) { return false; }
	public boolean isLocked( ) { return false; }
	/**
	 * True if either the record's own flag or the key object reports a change.
	 */
	public boolean isChanged( ) { return super.isChanged( ) || dataId.isChanged( ); }
	public boolean isReadOnly( ) { return false; }
	public boolean isNew( ) { return false; }
	/**
	 * Selects the three non-key columns for the current key and stores them through the load
	 * methods, so they are not marked as edits. No matching row raises METHOD_NO_RESULTS, and
	 * success ends with a reset of change state and a retrieve notification.
	 */
	public void retrieve( ) throws DataException {
		if( !(isLocal( )) && (isRemote( )) ) {
			callRemote( "retrieve()", new Object[0] );
			return;
		}
		try {
			if( getConnection( ) == null ) {
				throw new DataException( "NO_CONNECT_EXIST" );
			}
			super.statement = getConnection( )
				.getJdbcConnection( )
				.prepareStatement( new String( "SELECT              \"DIRECTORYNAME\",             \"FILENAME\",             \"NICON\"         FROM " )
				.concat( String.valueOf( getSchemaPrefix( ) ) )
				.concat( new String( "\"PRGNAME\" WHERE " ) )
				.concat( new String( "             \"CONFIGNAME\" = ? AND " ) )
				.concat( new String( "             \"EXTENSION\" = ? " ) ) );
			if( getConfigName( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "configname" );
			} else {
				if( getConfigName( ).length( ) > 20 ) {
					throw new DataException( "INVALID_LENGTH", "configname" );
				}
			}
			super.statement.setObject( 1, getConfigName( ), java.sql.Types.CHAR );
			if( getExtension( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "extension" );
			} else {
				if( getExtension( ).length( ) > 10 ) {
					throw new DataException( "INVALID_LENGTH", "extension" );
				}
			}
			super.statement.setObject( 2, getExtension( ), java.sql.Types.CHAR );
			ResultSet rs = super.statement.executeQuery( );

            if( rs.next( ) ) {
                this.loadDirectoryName(rs.getString(1));
				if(rs.wasNull( ))
					loadDirectoryName(null);
                this.loadFileName(rs.getString(2));
				if(rs.wasNull( ))
					loadFileName(null);
                // JDBC getShort yields 0 for SQL NULL, so a NULL NICON becomes 0 here.
                this.loadNicon(rs.getShort(3));
			} else {
				super.statement.close( );
				throw new DataException( "METHOD_NO_RESULTS" );
			}
			super.statement.close( );
		} catch( java.sql.SQLException sqlException ) {
			throw new DataException( "ERROR_IN_METHOD", "retrieve() ", sqlException );
		} finally {
			try {
				if( super.statement != null ) {
					super.statement.close( );
				}
			} catch( java.sql.SQLException sqlException ) {
				throw new DataException( "ERROR_IN_METHOD", "retrieve() ", sqlException );
			}
			super.statement = null;	
			this.setActive( false );
		}
		this.setChanged( false );
		super.eventSink.notifyRetrieve( "retrieve()", null );
	}
	/**
	 * Marks every non-key column for writing. update paths call it when the key has changed so the
	 * whole row is sent.
	 */
	void markAllChanged( ) {
		for( int i=0; i<this.changed.length; i++ ) {
			this.changed[i] = true;
		}
	}
	public void setFilter( String pattern ) { this.dataId.setFilter( pattern ); }
	/**
	 * Replaces the key object in memory only, with no database call. It then marks the record
	 * changed, sets every key flag and fires events for the key object and both key columns.
	 */
	public void setDataId( DataId newDataId ) throws DataException {
		if( newDataId == null ) {
			throw new DataException( "CANT_SET_DATAID_NULL" );
		}
		DataId oldDataId = this.dataId;
		this.dataId = newDataId;
		this.dataIdBinder.rebind( this.dataId );
		this.setChanged( true );
		// The new key's flags are set directly, so isChanged reports true even if the caller
		// passed an unmodified DataId.
		for( int i=0; i<dataId.changedFlags.length; i++ ) {
			dataId.changedFlags[i] = true;
		}
		this.notifyPropertyChange( "dataId", oldDataId, newDataId );
		this.notifyPropertyChange( "configname", oldDataId.getConfigName( ), newDataId.getConfigName( ) );
		this.notifyPropertyChange( "extension", oldDataId.getExtension( ), newDataId.getExtension( ) );
	}
	public static void setDefaultConnection(DbConnection dbconn) { defaultConnection = dbconn; }
	/**
	 * Setters flag their column (0 directoryname, 1 filename, 2 nicon), mark the record changed
	 * and always fire an event, unlike the load methods.
	 */
	public void setDirectoryName( String value ) {
		String oldValue = directoryName;
		changed[0] = true;
		directoryName = value;
		this.setChanged( true );
		changeNotifier.firePropertyChange( "directoryname", oldValue, value );
	}
	public void setTitle( String pattern ) { this.dataId.setTitle( pattern ); }
	public void setFileName( String value ) {
		String oldValue = fileName;
		changed[1] = true;
		fileName = value;
		this.setChanged( true );
		changeNotifier.firePropertyChange( "filename", oldValue, value );
	}
	/**
	 * Passing false clears the key's change state and every column flag; passing true sets only
	 * the base flag and leaves column flags as they are.
	 */
	public void setChanged( boolean b ) {
		if( !(b) ) {
			this.dataId.setChanged( false );
			for( int i=0; i<changed.length; i++ ) {
				changed[i] = false;
			}
		}
		super.setChanged( b );
	}
	public void setNicon( short value ) {
		short oldValue = nicon;
		changed[2] = true;
		nicon = value;
		this.setChanged( true );
		changeNotifier.firePropertyChange( "nicon", new Short( oldValue ), new Short( value ) );
	}
	/**
	 * The argument is cast to DataId, so any other DataObject fails with ClassCastException.
	 */
	public void setData( DataObject dataobject ) throws DataException { setDataId(((DataId)(dataobject))); }
	/**
	 * Makes a non-empty prefix end with a dot, e.g. "APP" becomes "APP.". Null and "" both leave
	 * DbState's prefix in use.
	 */
	public static void setSchemaPrefix( String newSchema ) {
		// The new value is static and so changes the SQL of every ProgramRecord built afterwards.
		if( newSchema == null ) {
			schemaPrefix = "";
		} else if( newSchema.equals( "" ) ) {
			schemaPrefix = newSchema;
		} else if( !(newSchema.endsWith( "." )) ) {
			schemaPrefix = newSchema.concat( new String( "." ) );
		} else {
			schemaPrefix = newSchema;
		}
	}
	/**
	 * Example: key "CFG"/"txt", no directory, file "a.exe", nicon 2 gives "CFG.txt.null.a.exe.2",
	 * since String.valueOf turns null into "null".
	 */
	public String toString( ) {
		return this.toDelimitedString( "." );
	}
	public String toDelimitedString( String delim ) {
		return String.valueOf( getConfigName( ) ).concat( String.valueOf( delim ) )
			.concat( String.valueOf( getExtension( ) ) ).concat( String.valueOf( delim ) )
			.concat( String.valueOf( getDirectoryName( ) ) ).concat( String.valueOf( delim ) )
			.concat( String.valueOf( getFileName( ) ) ).concat( String.valueOf( delim ) )
			.concat( String.valueOf( getNicon( ) ) );
	}
	/**
	 * Writes only the flagged columns; nothing changed raises NO_CHANGES_MADE, so calling it
	 * straight after retrieve fails. Binding walks the flagged columns in index order, then
	 * CONFIGNAME and EXTENSION, so buildUpdate's placeholders must follow that order. Example:
	 * with only filename flagged, parameter 1 is the filename, 2 CONFIGNAME and 3 EXTENSION.
	 */
	public void update( ) throws DataException {
		if( !(isLocal( )) && (isRemote( )) ) {
			callRemote( "update()", null );
			return;
		}
		try {
			if( getConnection( ) == null ) {
				throw new DataException( "NO_CONNECT_EXIST" );
			} else {
				if( !(isChanged( )) ) {
					throw new DataException( "NO_CHANGES_MADE" );
				}
			}
			// A changed key forces every non-key column into the statement before the SQL is built
			// from the flags.
			if( dataId.isChanged( ) ) {
				this.markAllChanged( );
			}
			super.statement = getConnection( ).getJdbcConnection( ).prepareStatement( schema.buildUpdate( getSchemaPrefix( ), changed ) );
			int index = 1;
			if( changed[0] ) {
				if( getDirectoryName( ) == null ) {
					super.statement.setNull( index++, java.sql.Types.VARCHAR );
				} else {
					if( getDirectoryName( ).length( ) > 255 ) {
						throw new DataException( "INVALID_LENGTH", "directoryname" );
					}
					super.statement.setObject( index++, getDirectoryName( ), java.sql.Types.VARCHAR );
				}
			}
			if( changed[1] ) {
				if( getFileName( ) == null ) {
					throw new DataException( "COLUMN_NOT_NULLABLE", "filename" );
				} else {
					if( getFileName( ).length( ) > 255 ) {
						throw new DataException( "INVALID_LENGTH", "filename" );
					}
				}
				super.statement.setObject( index++, getFileName( ), java.sql.Types.VARCHAR );
			}
			if( changed[2] ) {
				super.statement.setLong( index++, new Integer( getNicon( ) ).longValue( ) );
			}
			if( getConfigName( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "configname" );
			} else {
				if( getConfigName( ).length( ) > 20 ) {
					throw new DataException( "INVALID_LENGTH", "configname" );
				}
			}
			super.statement.setObject( index++, getConfigName( ), java.sql.Types.CHAR );
			if( getExtension( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "extension" );
			} else {
				if( getExtension( ).length( ) > 10 ) {
					throw new DataException( "INVALID_LENGTH", "extension" );
				}
			}
			super.statement.setObject( index++, getExtension( ), java.sql.Types.CHAR );
			int rows = super.statement.executeUpdate( );
			if( rows == 0 ) {
				throw new DataException( "METHOD_AFFCTD_NOROWS" );
			} else {
				if( rows > 1 ) {
					throw new DataException( "METHOD_AFFCTD_MULTROWS" );
				}
			}
		} catch( java.sql.SQLException sqlException ) {
			throw new DataException( "ERROR_IN_METHOD", "update() ", sqlException );
		} finally {
			// As in the other operations, the statement is closed here on every path, including
			// validation errors.
			try {
				if( super.statement != null ) {
					super.statement.close( );
				}
			} catch( java.sql.SQLException sqlException ) {
				throw new DataException( "ERROR_IN_METHOD", "update() ", sqlException );
			}
			super.statement = null;	
			this.setActive( false );
		}
		// Only a single-row success reaches here; it clears all flags so the next update needs
		// fresh edits.
		this.setChanged( false );
		super.eventSink.notifyOperation( "update()", null );
	}
	/**
	 * Binds the new key from id first, then the flagged columns, then the record's current key.
	 * Example: current key "CFG"/"txt", id "CFG"/"doc" and only nicon flagged give the parameters
	 * "CFG", "doc", nicon, "CFG", "txt". Unlike update(), it does not check isChanged.
	 */
	public void updateByDataId( DataId id ) throws DataException {
		if( !(isLocal( )) && (isRemote( )) ) {
			callRemote( "update(dataId)", new Object[] { id } );
			return;
		}
		try {
			if( getConnection( ) == null ) {
				throw new DataException( "NO_CONNECT_EXIST" );
			}
			// Checked after the connection test, so a missing connection is reported first.
			if( id == null ) {
				throw new DataException( "CANT_SET_DATAID_NULL" );
			}
			if( dataId.isChanged( ) ) {
				this.markAllChanged( );
			}
			super.statement = getConnection( ).getJdbcConnection( ).prepareStatement( schema.buildUpdateById( getSchemaPrefix( ), changed ) );
			int index = 1;
			if( id.getConfigName( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "configname" );
			} else {
				if( id.getConfigName( ).length( ) > 20 ) {
					throw new DataException( "INVALID_LENGTH", "configname" );
				}
			}
			super.statement.setObject( index++, id.getConfigName( ), java.sql.Types.CHAR );
			if( id.getExtension( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "extension" );
			} else {
				if( id.getExtension( ).length( ) > 10 ) {
					throw new DataException( "INVALID_LENGTH", "extension" );
				}
			}
			super.statement.setObject( index++, id.getExtension( ), java.sql.Types.CHAR );
			if( changed[0] ) {
				if( getDirectoryName( ) == null ) {
					super.statement.setNull( index++, java.sql.Types.VARCHAR );
				} else {
					if( getDirectoryName( ).length( ) > 255 ) {
						throw new DataException( "INVALID_LENGTH", "directoryname" );
					}
					super.statement.setObject( index++, getDirectoryName( ), java.sql.Types.VARCHAR );
				}
			}
			if( changed[1] ) {
				if( getFileName( ) == null ) {
					throw new DataException( "COLUMN_NOT_NULLABLE", "filename" );
				} else {
					if( getFileName( ).length( ) > 255 ) {
						throw new DataException( "INVALID_LENGTH", "filename" );
					}
				}
				super.statement.setObject( index++, getFileName( ), java.sql.Types.VARCHAR );
			}
			if( changed[2] ) {
				super.statement.setLong( index++, new Integer( getNicon( ) ).longValue( ) );
			}
			if( getConfigName( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "configname" );
			} else {
				if( getConfigName( ).length( ) > 20 ) {
					throw new DataException( "INVALID_LENGTH", "configname" );
				}
			}
			super.statement.setObject( index++, getConfigName( ), java.sql.Types.CHAR );
			if( getExtension( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "extension" );
			} else {
				if( getExtension( ).length( ) > 10 ) {
					throw new DataException( "INVALID_LENGTH", "extension" );
				}
			}
			super.statement.setObject( index++, getExtension( ), java.sql.Types.CHAR );
			int rows = super.statement.executeUpdate( );
			if( rows == 0 ) {
				throw new DataException( "METHOD_AFFCTD_NOROWS" );
			} else {
				if( rows > 1 ) {
					throw new DataException( "METHOD_AFFCTD_MULTROWS" );
				}
			}
			// The record adopts the new key only after exactly one row was affected. setDataId
			// marks everything changed, and the setChanged(false) after finally clears that again.
			this.setDataId(id);
		} catch( java.sql.SQLException sqlException ) {
			throw new DataException( "ERROR_IN_METHOD", "update(dataId) ", sqlException );
		} finally {
			try {
				if( super.statement != null ) {
					super.statement.close( );
				}
			} catch( java.sql.SQLException sqlException ) {
				throw new DataException( "ERROR_IN_METHOD", "update(dataId) ", sqlException );
			}
			super.statement = null;	
			this.setActive( false );
		}
		this.setChanged( false );
		super.eventSink.notifyOperation( "update(dataId)", null );
	}
	/**
	 * Always writes all three non-key columns at fixed positions 1 to 3 with the key at 4 and 5,
	 * ignoring changed[]. It does not require any change to have been made.
	 */
	public void updateAll( ) throws DataException {
		if( !(isLocal( )) && (isRemote( )) ) {
			callRemote( "updateAll()", new Object[0] );
			return;
		}
		try {
			if( getConnection( ) == null ) {
				throw new DataException( "NO_CONNECT_EXIST" );
			}
			super.statement = getConnection( ).getJdbcConnection( ).prepareStatement( new String( "UPDATE " )
				.concat( String.valueOf( getSchemaPrefix( ) ) )
				.concat( new String( "\"PRGNAME\" SET " ) )
				.concat( new String( "                   \"DIRECTORYNAME\" = ?, " ) )
				.concat( new String( "                   \"FILENAME\" = ?, " ) )
				.concat( new String( "                   \"NICON\" = ?" ) )
				.concat( new String( "         WHERE " ) )
				.concat( new String( "             \"CONFIGNAME\" = ? AND " ) )
				.concat( new String( "             \"EXTENSION\" = ? " ) ) );
			if( getDirectoryName( ) == null ) {
				super.statement.setNull( 1, java.sql.Types.VARCHAR );
			} else {
				if( getDirectoryName( ).length( ) > 255 ) {
					throw new DataException( "INVALID_LENGTH", "directoryname" );
				}
				super.statement.setObject( 1, getDirectoryName( ), java.sql.Types.VARCHAR );
			}
			if( getFileName( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "filename" );
			} else {
				if( getFileName( ).length( ) > 255 ) {
					throw new DataException( "INVALID_LENGTH", "filename" );
				}
			}
			super.statement.setObject( 2, getFileName( ), java.sql.Types.VARCHAR );
			super.statement.setLong( 3, new Integer( getNicon( ) ).longValue( ) );
			if( getConfigName( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "configname" );
			} else {
				if( getConfigName( ).length( ) > 20 ) {
					throw new DataException( "INVALID_LENGTH", "configname" );
				}
			}
			super.statement.setObject( 4, getConfigName( ), java.sql.Types.CHAR );
			if( getExtension( ) == null ) {
				throw new DataException( "COLUMN_NOT_NULLABLE", "extension" );
			} else {
				if( getExtension( ).length( ) > 10 ) {
					throw new DataException( "INVALID_LENGTH", "extension" );
				}
			}
			super.statement.setObject( 5, getExtension( ), java.sql.Types.CHAR );
			int rows = super.statement.executeUpdate( );
			if( rows == 0 ) {
				super.statement.close( );
				throw new DataException( "METHOD_AFFCTD_NOROWS" );
			} else {
				if( rows > 1 ) {
					super.statement.close( );
					throw new DataException( "METHOD_AFFCTD_MULTROWS" );
				}
			}
			super.statement.close( );
		} catch( java.sql.SQLException sqlException ) {
			throw new DataException( "ERROR_IN_METHOD", "updateAll() ", sqlException );
		} finally {
			try {
				if( super.statement != null ) {
					super.statement.close( );
				}
			} catch( java.sql.SQLException sqlException ) {
				throw new DataException( "ERROR_IN_METHOD", "updateAll() ", sqlException );
			}
			super.statement = null;	
			this.setActive( false );
		}
		// As in the other operations, the flags are reset only after a single-row success.
		this.setChanged( false );
		super.eventSink.notifyOperation( "updateAll()", null );
	}
}
