/*
 * Maps one row of the MAILDB table, keyed by a single PRIMKEY column, onto an in-memory record
 * with five text columns and a binary DATA column, and moves it to and from the database through
 * JDBC prepared statements. Setters raise a per-column flag in changed[] and mark the record
 * dirty, so update() and updateDataId() write only flagged columns, while add(), updateAll(),
 * delete() and the two retrieve methods always work on the whole row. Each database method first
 * hands off to dispatchRemote when the record is remote and not local, then picks a connection
 * through resolveConnection() and checks column widths while binding. Writes require exactly one
 * affected row and reads at least one, and in every case the finally block closes the shared
 * statement and turns the transactional flag off. Only after success is the dirty state cleared
 * and the event sink told; the load methods used during retrieval set fields without raising
 * change flags.
 */
package maildb;

import app.common.DbState;

import db.BaseRecord;
import db.BlobData;
import db.DataException;
import db.DataHelper;
import db.DataObject;
import db.DbConnection;
import db.EventSink;
import db.TableDefinition;

/**
 * Extends BaseRecord, which supplies the connection, the shared statement field, listeners,
 * eventSink, eventsEnabled and the remote and local dispatch used by every database method below.
 */
public class MailDbRecord
   extends BaseRecord
   implements Cloneable,java.io.Serializable
{
    /**
     * The key object is never null after construction, because the constructor substitutes a fresh
     * PrimaryKey for null and setDataId rejects null.
     */
    private PrimaryKey dataId;
    /**
     * In the column fields, null stands for SQL NULL and is bound with setNull by the write
     * methods. Widths are checked only at write time: 1 character for cod and type, 255 for pgdir,
     * pgname and filename.
     */
    private String cod=null;
    private String type=null;
    private String pgdir=null;
    private String pgname=null;
    private String filename=null;
    /**
     * Starts as an empty holder rather than null, because add() and updateAll() bind its stream
     * and length without a null check.
     */
    private BlobData data=new BlobData();
    /**
     * One flag per value column, in table order: 0 cod, 1 type, 2 pgdir, 3 pgname, 4 filename, 5
     * data. Setters raise them, setDirty(false) clears them, and update() and updateDataId() bind
     * only flagged columns, so the indices must keep matching the value columns of the table
     * definition.
     */
    boolean changed[]={false,false,false,false,false,false};

    /**
     * Class-wide connection shared by every instance; resolveConnection() uses it when a record
     * has no connection of its own.
     */
    private static DbConnection defaultConnection = null;
    /**
     * setTablePrefix normalizes this value so that it is either empty or ends with a dot.
     */
    private static String tablePrefix="";
    /**
     * Ties the current key object to this record. As a transient field it is not written when the
     * record is serialized, and setDataId repoints it at each new key.
     */
    private transient DataHelper dataIdBridge;

// table definition
    static TableDefinition table =
        new TableDefinition("MAILDB",
                    new String[] {"PRIMKEY"},
                    new String[] {
                        "COD",
                        "TYPE",
                        "PGDIR",
                        "PGNAME",
                        "FILENAME",
                        "DATA"},
                new String[] {"PRIMKEY"},
                null);

// constructors
    public MailDbRecord()
    {
        // Both key and connection start as null: a fresh PrimaryKey is created, and
        // resolveConnection() later falls back to the static or the global default.
        this(null, null);
    }

    public MailDbRecord(DbConnection connection)
    {
        this(null, connection);
    }

    public MailDbRecord(PrimaryKey key)
    {
        this(key, null);
    }

    /**
     * The other constructors delegate here.
     */
    public MailDbRecord(PrimaryKey key,DbConnection connection)
    {
        super(connection);

        // A null key becomes an empty PrimaryKey, so getPrimkey() never dereferences null. The key
        // value inside it may still be null, and the write and read methods reject that.
        if (key == null)
            dataId = new PrimaryKey();
        else
            dataId = key;

        // The bridge is built only after dataId is settled, because it is handed the final key
        // object.
        dataIdBridge = new DataHelper(dataId, this);
    }


    /**
     * Runs a database operation by its textual name. The names are exactly the ones this class
     * passes to dispatchRemote, so a forwarded call lands on the matching method. An unknown name
     * does nothing and raises no error. For "update(dataId)" the first parameter must be a
     * PrimaryKey, otherwise the cast throws ClassCastException.
     */
    public void invokeByName(String name, Object[] paramvalues) throws Exception
    {
        if (name.equals("retrieve()"))
            retrieve();
        else if (name.equals("add()"))
            add();
        else if (name.equals("delete()"))
            delete();
        else if (name.equals("updateAll()"))
            updateAll();
        else if (name.equals("update(dataId)"))
            updateDataId((PrimaryKey)paramvalues[0]);
        else if (name.equals("update()"))
            update();
    }

    /**
     * Exposes the inherited event sink, which receives notifyChanged or notifyRetrieved after each
     * successful operation.
     */
    protected EventSink getMonitor()
    {
        return eventSink;
    }

    /**
     * Class-wide fallback: the static connection if one was set with setDefaultConnection,
     * otherwise the global DbConnection default.
     */
    protected static DbConnection getDefaultConnection()
    {
        if (defaultConnection != null)
            return defaultConnection;
        else
            return DbConnection.getDefault();
    }

    protected void setTransactional(boolean transactional)
    {
        super.setTransactional(transactional);
    }

    /**
     * The load methods are used while reading a row. They set the field without touching changed[]
     * or the dirty flag, and notify listeners only when events are enabled, so a retrieval leaves
     * nothing marked for update.
     */
    void loadCod(String value)
    {
        if (eventsEnabled)
        {
            String oldValue=cod;
        cod = value;
            listeners.notifyChange("cod", oldValue, value);
        }
        else
        {
            cod = value;
        }
    }

    /**
     * A null value replaces the holder only when events are disabled. With events enabled, the
     * current holder stays and listeners receive null as the new value.
     */
    void loadData(BlobData value)
    {
        if (eventsEnabled)
        {
            BlobData oldValue=data;
			if (value != null )
            data = value;
            listeners.notifyChange("data", oldValue, value);
        }
        else
        {
            data = value;
        }
    }

    void loadFilename(String value)
    {
        if (eventsEnabled)
        {
            String oldValue=filename;
        filename = value;
            listeners.notifyChange("filename", oldValue, value);
        } 
        else  
        {
            filename = value;
        }
    }

    void loadPgdir(String value)
    {
        if (eventsEnabled)
        {
            String oldValue=pgdir;
            pgdir = value;
            listeners.notifyChange("pgdir", oldValue, value);
        }
        else
        {
            pgdir = value;
        }
    }

    void loadPgname(String value)
    {
        if (eventsEnabled)
        {
            String oldValue=pgname;
            pgname = value;
            listeners.notifyChange("pgname", oldValue, value);
        }
        else
        {
            pgname = value;
        }
    }

    /**
     * Sets the key value on the existing key object directly, with no event and no change flag.
     */
    void loadPrimkey(String value)
    {
        dataId.setKey(value);
    }

    void loadType(String value)
    {
        if (eventsEnabled)
        {
            String oldValue=type;
        type = value;
            listeners.notifyChange("type", oldValue, value);
        }
        else  
        {
            type = value;
        }
    }

    /**
     * Inserts the whole row in one statement. The placeholder order is PRIMKEY followed by the six
     * value columns as listed in the column list.
     */
    public void add()  throws DataException
    {
        if (!isLocal() && isRemote())
        {
            dispatchRemote("add()", new Object[0]);
            return;
        }
        try
        {

            // resolveConnection() returns null only when the global default is also null, which
            // yields NO_CONNECT_EXIST before any SQL is prepared.
            if (resolveConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            // The statement is prepared before the values are validated, so a validation failure
            // leaves it open until the finally block closes it.
            statement = resolveConnection().getJdbcConnection().prepareStatement(
                                     "INSERT INTO " + getTablePrefix() + "\"MAILDB\" (" +
                                     "                   \"PRIMKEY\"," +
                                     "                   \"COD\"," +
                                     "                   \"TYPE\"," +
                                     "                   \"PGDIR\"," +
                                     "                   \"PGNAME\"," +
                                     "                   \"FILENAME\"," +
                                     "                   \"DATA\" )" +
                                     "           VALUES (?," +
                                     "                   ?," +
                                     "                   ?," +
                                     "                   ?," +
                                     "                   ?," +
                                     "                   ?," +
                                     "                   ?) ");
            // The key is mandatory and at most 10 characters long; a 12-character key, for
            // example, fails with INVALID_LENGTH before anything is executed.
            if (getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
            if (getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey" );
            statement.setObject(1, getPrimkey(), java.sql.Types.CHAR);
            // Each nullable column is bound as typed SQL NULL when null; otherwise its width is
            // checked first, so a two-character cod such as "AB" is rejected because the limit is
            // 1.
            if (getCod() == null)
                statement.setNull(2, java.sql.Types.CHAR);
            else if (getCod().length() > 1)
                throw new DataException("INVALID_LENGTH", "cod" );
            else
                statement.setObject(2, getCod(), java.sql.Types.CHAR);
            if (getType() == null)
                statement.setNull(3, java.sql.Types.CHAR);
            else if (getType().length() > 1)
                throw new DataException("INVALID_LENGTH", "type" );
            else
                statement.setObject(3, getType(), java.sql.Types.CHAR);
            if (getPgdir() == null)
                statement.setNull(4, java.sql.Types.VARCHAR);
            else if (getPgdir().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgdir" );
            else
                statement.setObject(4, getPgdir(), java.sql.Types.VARCHAR);
            if (getPgname() == null)
                statement.setNull(5, java.sql.Types.VARCHAR);
            else if (getPgname().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgname" );
            else
                statement.setObject(5, getPgname(), java.sql.Types.VARCHAR);
            if (getFilename() == null)
                statement.setNull(6, java.sql.Types.VARCHAR);
            else if (getFilename().length() > 255)
                throw new DataException("INVALID_LENGTH", "filename" );
            else
                statement.setObject(6, getFilename(), java.sql.Types.VARCHAR);

			// The blob is streamed from the holder with its declared length, so getData() must not
			// be null at this point.
			statement.setBinaryStream(7,getData().getStream(),getData().getLength());

            // Exactly one inserted row counts as success; 0 rows or more than 1 row raise distinct
            // DataExceptions.
            int i = statement.executeUpdate();
            if (i == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (i > 1)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        }
        catch (java.sql.SQLException oops)
        {
            // Driver errors are wrapped with the method name as context.
            throw new DataException("ERROR_IN_METHOD", "add() ", oops);
        }
        finally
        {
            // This runs on success and on failure: the statement is closed, the shared statement
            // field is dropped and the transactional flag is turned off.
            try {
                if (statement != null)
                    statement.close();
            }
            catch (java.sql.SQLException ignored)
            {
                // the original outcome of the method is kept
            }
            // Clearing the field keeps a later operation from finding this already closed
            // statement.
            statement = null;
            // Because this runs on failure too, a caller that enabled transactional mode has it
            // reset after every call, successful or not.
            setTransactional(false);
        }
        // Reached only on success. It clears changed[] and the key's modified state, so the record
        // reads as unmodified until the next setter call.
        setDirty(false);

        // Listeners are told only after the row is written and the flags are cleared.
        eventSink.notifyChanged("add()", null);
    }

    /**
     * Builds a copy with a cloned key, the same connection and a cloned data holder. The string
     * fields are shared, which is harmless because strings are immutable. The copy starts with all
     * changed[] flags false, whatever this record's flags are.
     */
    public Object clone()
    {
        MailDbRecord rval = new MailDbRecord((PrimaryKey)dataId.clone(),getConnection());
        rval.cod = cod;
        rval.type = type;
        rval.pgdir = pgdir;
        rval.pgname = pgname;
        rval.filename = filename;
        rval.data = (BlobData)data.clone();
        return rval;
    }

    /**
     * Deletes the row whose PRIMKEY equals the current key. The key must meet the same not-null
     * and 10-character rules as in add().
     */
    public void delete()  throws DataException
    {
        if (!isLocal() &&  isRemote())
        {
            dispatchRemote("delete()", new Object[0]);
            return;
        }
        try
        {

            if (resolveConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            statement = resolveConnection().getJdbcConnection().prepareStatement(
                                     "DELETE FROM " + getTablePrefix() + "\"MAILDB\" WHERE " +
                                     "             \"PRIMKEY\" = ? ");
            if (getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
            if (getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey" );
            statement.setObject(1, getPrimkey(), java.sql.Types.CHAR);

            // Zero rows means no row has that key; more than one means the key matched several
            // rows.
            int i = statement.executeUpdate();
            if (i == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (i > 1)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        }
        catch (java.sql.SQLException oops)
        {
            throw new DataException("ERROR_IN_METHOD", "delete() ", oops);
        }
        finally
        {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (java.sql.SQLException ignored)
            {
                // the original outcome of the method is kept
            }
            statement = null;
            setTransactional(false);
        }
        setDirty(false);

        eventSink.notifyChanged("delete()", null);
    }



    /**
     * Two records are equal when their keys are equal and every column compares equal. Two nulls
     * count as equal, and a null against a non-null counts as different. The data holders are
     * compared with BlobData.equals.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof MailDbRecord))
            return false;
        MailDbRecord that = (MailDbRecord)obj;
        if (!dataId.equals(that.dataId))
            return false;
        // The reference check comes first, so two nulls or the same object pass without equals
        // being called.
        if (cod != that.cod)
            if (cod == null || that.cod == null)
                return false;
            else if (!cod.equals(that.cod))
                return false;
        if (type != that.type)
            if (type == null || that.type == null)
                return false;
            else if (!type.equals(that.type))
                return false;
        if (pgdir != that.pgdir)
            if (pgdir == null || that.pgdir == null)
                return false;
            else if (!pgdir.equals(that.pgdir))
                return false;
        if (pgname != that.pgname)
            if (pgname == null || that.pgname == null)
                return false;
            else if (!pgname.equals(that.pgname))
                return false;
        if (filename != that.filename)
            if (filename == null || that.filename == null)
                return false;
            else if (!filename.equals(that.filename))
                return false;
        if (data != that.data)
            if (data == null || that.data == null)
                return false;
            else if (!data.equals(that.data))
                return false;
        return true;
    }

    /**
     * Returns the key, then the six columns in table order, with the data holder itself as the
     * last element.
     */
    public Object[] getValues()
    {
        return new Object[] {
                getPrimkey(),
                getCod(),
                getType(),
                getPgdir(),
                getPgname(),
                getFilename(),
                getData()};
    }

    /**
     * Uses the same order as getValues(), but the data slot is always the empty string.
     */
    public String[] getStringValues()
    {
        return new String[] {
                getPrimkey(),
                getCod(),
                getType(),
                getPgdir(),
                getPgname(),
                getFilename(),
            ""  };
    }

    public String getCod()
    {
        return cod;
    }

  /**
   * Returns the database connection to use to perform the
   * operation.  If this record has a connection of its own,
   * return it.  If the default connection has been set
   * then return it.  Otherwise, return the database's
   * default global connection.
   *
   */

  public DbConnection resolveConnection()
  {
    if ( getConnection() != null )
      return getConnection();
    else if ( getStaticConnection() != null )
      return getStaticConnection();
    else
      return DbConnection.getDefault();
  }

    public BlobData getData()
    {
        return data;
    }

    public PrimaryKey getDataId()
    {
        return dataId;
    }

    /**
     * Returns only the class-wide connection, which may be null. Unlike getDefaultConnection(), it
     * does not fall back to the global default.
     */
    public static DbConnection getStaticConnection()
    {
        return defaultConnection;
    }

    public String getFilename()
    {
        return filename;
    }

    public DataObject getKey()
    {
        return dataId;
    }

    public String getPgdir()
    {
        return pgdir;
    }

    public String getPgname()
    {
        return pgname;
    }

    /**
     * Reads the key value through the key object, so it reflects setPrimkey, loadPrimkey and
     * setDataId.
     */
    public String getPrimkey()
    {
        return dataId.getKey();
    }

  /**
   * Reads the schema prefix from DbState on every call; all SQL in this class is built with this
   * value.
   */
  public static String getTablePrefix()
  {
    return DbState.getSchemaPrefix();
  }

    public String getType()
    {
        return type;
    }

    /**
     * These capability answers are constants: every operation is supported, and isReadOnly and
     * isTransient below both report false.
     */
    public boolean supportsAdd()
    {
        return true;
    }

    public boolean supportsUpdate()
    {
        return true;
    }

    public boolean supportsDelete()
    {
        return true;
    }

    public boolean supportsRetrieve()
    {
        return true;
    }


    /**
     * A key change alone counts as a modification, so update() accepts a record whose only change
     * is its key.
     */
    public boolean isModified()
    {
        return super.isModified() || dataId.isModified();
    }

    public boolean supportsUpdateAll()
    {
        return true;
    }

    public boolean supportsUpdateByDataId()
    {
        return true;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public boolean isTransient()
    {
        return false;
    }

    public boolean supportsRetrieveWithTimeout()
    {
        return true;
    }


    /**
     * Loads the row for the current key. The five text columns go through the load methods, and
     * the DATA column is copied to a file; no change flags are raised.
     */
    public void retrieve()  throws DataException
    {
        if (!isLocal() && isRemote())
        {
            dispatchRemote("retrieve()", new Object[0]);
            return;
        }
        try
        {

            if (resolveConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            statement = resolveConnection().getJdbcConnection().prepareStatement(
                                     "SELECT              \"COD\"," +
                                     "             \"TYPE\"," +
                                     "             \"PGDIR\"," +
                                     "             \"PGNAME\"," +
                                     "             \"FILENAME\"," +
                                     "             \"DATA\"" +
                                     "         FROM " + getTablePrefix() + "\"MAILDB\" WHERE " +
                                     "             \"PRIMKEY\" = ? ");
            if (getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
            if (getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey" );
            statement.setObject(1, getPrimkey(), java.sql.Types.CHAR);

            // Only the first row is read. If there is none, METHOD_NO_RESULTS is raised and no
            // field is changed.
            java.sql.ResultSet rset = statement.executeQuery();
            if (!rset.next())
            {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }

            // wasNull() reports on the column read last, so each check must directly follow its
            // getString call. A SQL NULL leads to an explicit load of null.
            loadCod(rset.getString(1));
            if (rset.wasNull())
                loadCod(null);
            loadType(rset.getString(2));
            if (rset.wasNull())
                loadType(null);
            loadPgdir(rset.getString(3));
            if (rset.wasNull())
                loadPgdir(null);
            loadPgname(rset.getString(4));
            if (rset.wasNull())
                loadPgname(null);
            loadFilename(rset.getString(5));
            if (rset.wasNull())
                loadFilename(null);

			// the blob column is written to the file behind the data holder
			java.io.InputStream blobStream = rset.getBinaryStream(6);
			// The target path comes from the current data holder, which is not replaced; only the
			// file it names receives the bytes.
			String outfilename = getData().getFilePath();
			
			try {
				// Any failure while copying, I/O errors included, becomes a DataException tagged
				// "Read Blob " whose cause is a new SQLException carrying only the message.
				DbState.copyStreamToFile(blobStream, outfilename);
			}
			catch(Exception oops)
			{
				statement.close();
				throw new DataException("ERROR_IN_METHOD", "Read Blob ", new java.sql.SQLException(oops.getMessage()));
			} 

            // Closing the statement also closes its result set, so the blob stream must be fully
            // consumed by the copy above before this point.
            statement.close();
        }
        catch (java.sql.SQLException oops)
        {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", oops);
        }
        finally
        {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (java.sql.SQLException ignored)
            {
                // the original outcome of the method is kept
            }
            statement = null;
            setTransactional(false);
        }
        // Reached only after a complete read, so the freshly loaded record counts as unmodified.
        setDirty(false);
        // Reads notify through notifyRetrieved rather than notifyChanged, so a sink can tell reads
        // from writes.
        eventSink.notifyRetrieved("retrieve()", null);
    }

    /**
     * Marks every column for writing. update() and updateDataId() call it when the key has
     * changed, so the whole row is rewritten.
     */
    void markAllChanged()
    {
      for (int i = 0; i < changed.length; i++) {
        changed[i] = true;
      }
    }
    /**
     * Each setter saves the old value, raises its changed[] flag, marks the record dirty and then
     * notifies listeners. The flag is raised even when the new value equals the old one.
     */
    public void setCod(String value)
    {
        String oldValue=cod;
        changed[0]=true;
        cod = value;
        setDirty(true);
        listeners.notifyChange("cod", oldValue, value);
    }

    /**
     * The holder ignores a null value, yet the data flag and the dirty state are still set, and
     * listeners receive null as the new value.
     */
    public void setData(BlobData value)
    {
        BlobData oldValue=data;
        changed[5]=true;
		if (value != null )
	        data = value;
        setDirty(true);
        listeners.notifyChange("data", oldValue, value);
    }

    /**
     * Swaps in a new key object and repoints the bridge at it. It sets every entry of the key's
     * own changed array, so later writes treat the key as updated, and fires events for both the
     * key object and its string value.
     */
    public void setDataId(PrimaryKey key) throws DataException
    {
        if (key == null)
            throw new DataException("CANT_SET_DATAID_NULL");
        PrimaryKey oldDataId=dataId;
        dataId = key;
        dataIdBridge.setPrimaryKey(dataId);
        setDirty(true);
        int i;
        // set all the changed[] to true in dataId to mark the key
        // as being updated (used by update() and updateDataId())

        for (i=0;i<dataId.changed.length;i++)
        {
            dataId.changed[i]=true;
        }
        fireChange("dataId",oldDataId,key);
        // oldDataId still holds the previous key object, so its string is available for this event
        // after the swap.
        fireChange("primkey",oldDataId.getKey(),key.getKey());
    }


    /**
     * Affects every instance that has no connection of its own. Passing null restores the fallback
     * to the global default.
     */
    public static void setDefaultConnection(DbConnection value)
    {
        defaultConnection = value;
    }

    public void setFilename(String value)
    {
        String oldValue=filename;
        changed[4]=true;
        filename = value;
        setDirty(true);
        listeners.notifyChange("filename", oldValue, value);
    }

/**
    * set the new modified flag value this is public and can be set by the
    * user the data values and keys are not reset.
    */
    public void setDirty(boolean val)
    {
        // Only clearing resets the flags: false wipes changed[] and the key's modified state,
        // while true leaves both as they are.
        if (!val)
        {
            dataId.setModified(false);
            for (int i=0;i<changed.length;i++)
                changed[i]=false;
        }
        super.setDirty(val);
    }

	/**
	 * Takes a DataObject but casts it, so anything other than a PrimaryKey throws
	 * ClassCastException. A null passes the cast and is rejected by setDataId.
	 */
	public void setKey(DataObject key) throws DataException {
		setDataId((PrimaryKey)key);
	}


    public void setPgdir(String value)
    {
        String oldValue=pgdir;
        changed[2]=true;
        pgdir = value;
        setDirty(true);
        listeners.notifyChange("pgdir", oldValue, value);
    }

    public void setPgname(String value)
    {
        String oldValue=pgname;
        changed[3]=true;
        pgname = value;
        setDirty(true);
        listeners.notifyChange("pgname", oldValue, value);
    }

  /**
   * Delegates to the key object and sets neither changed[] nor the dirty flag here. update() sees
   * the change only if dataId.isModified() reports it.
   */
  public void setPrimkey(String value)
  {
    dataId.updateKey(value);
  }

  /**
   * Normalizes the prefix: null becomes empty, empty stays empty, "APP" becomes "APP." and "APP."
   * stays as it is.
   */
  public static void setTablePrefix(String prefix)
  {
    if (prefix == null)
      tablePrefix = "";
    else if (prefix.equals(""))
      tablePrefix = prefix;
    else if (!prefix.endsWith("."))
      tablePrefix = prefix + ".";
     else
      tablePrefix = prefix;
  }

    public void setType(String value)
    {
        String oldValue=type;
        changed[1]=true;
        type = value;
        setDirty(true);
        listeners.notifyChange("type", oldValue, value);
    }

    /**
     * Uses "." as the separator; see toDelimitedString.
     */
    public String toString()
    {
        return toDelimitedString(".");
    }

    /**
     * Joins the key and the five text columns, each followed by the separator, and leaves out the
     * data column. With sep "|" and values K, A, B, d, n, f the result is "K|A|B|d|n|f|". Null
     * fields print as "null".
     */
    public String toDelimitedString(String sep)
    {
        return getPrimkey() + sep +
       getCod() + sep +
       getType() + sep +
       getPgdir() + sep +
       getPgname() + sep +
       getFilename() + sep +
       "";
    }

    /**
     * Writes only the flagged columns and filters on the current key. It refuses to run, with
     * NO_CHANGES_MADE, when neither the record nor its key reports a modification.
     */
    public void update() throws DataException
    {
        if (!isLocal() && isRemote())
        {
            dispatchRemote("update()",null);
            return;
        }
        int index;
        try
        {

            if (resolveConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            if (!isModified())
                throw new DataException("NO_CHANGES_MADE");

            // A modified key forces every column into the statement, so the whole row is
            // rewritten.
            if (dataId.isModified())
                markAllChanged();

            // The SQL comes from the table definition for the current flags. The binding below
            // must follow the same order: flagged columns in array order, then the key.
            statement = resolveConnection().getJdbcConnection().prepareStatement(table.buildUpdateStatement(getTablePrefix(),changed));
            // index advances only for bound columns. For example, with only pgname and data
            // flagged, pgname is parameter 1, data is parameter 2 and the key is parameter 3.
            index = 1;
    // only pass the columns the user has changed.
    if (changed[0]) {
            if (getCod() == null)
                statement.setNull(index++, java.sql.Types.CHAR);
            else if (getCod().length() > 1)
                throw new DataException("INVALID_LENGTH", "cod" );
            else
                statement.setObject(index++, getCod(), java.sql.Types.CHAR);
    }
    if (changed[1]) {
            if (getType() == null)
                statement.setNull(index++, java.sql.Types.CHAR);
            else if (getType().length() > 1)
                throw new DataException("INVALID_LENGTH", "type" );
            else
                statement.setObject(index++, getType(), java.sql.Types.CHAR);
    }
    if (changed[2]) {
            if (getPgdir() == null)
                statement.setNull(index++, java.sql.Types.VARCHAR);
            else if (getPgdir().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgdir" );
            else
                statement.setObject(index++, getPgdir(), java.sql.Types.VARCHAR);
    }
    if (changed[3]) {
            if (getPgname() == null)
                statement.setNull(index++, java.sql.Types.VARCHAR);
            else if (getPgname().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgname" );
            else
                statement.setObject(index++, getPgname(), java.sql.Types.VARCHAR);
    }
    if (changed[4]) {
            if (getFilename() == null)
                statement.setNull(index++, java.sql.Types.VARCHAR);
            else if (getFilename().length() > 255)
                throw new DataException("INVALID_LENGTH", "filename" );
            else
                statement.setObject(index++, getFilename(), java.sql.Types.VARCHAR);
    }
    if (changed[5])
	{
			statement.setBinaryStream(index++,getData().getStream(),getData().getLength());
	}
            // The key is bound last as the WHERE value, after all flagged columns.
            if (getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
            if (getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey" );
            statement.setObject(index++, getPrimkey(), java.sql.Types.CHAR);
            // Unlike add(), the statement is not closed on these paths; the finally block closes
            // it for every path.
            int i = statement.executeUpdate();
            if (i == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            else if (i > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
        catch (java.sql.SQLException oops)
        {
            throw new DataException("ERROR_IN_METHOD", "update() ", oops);
        }
        finally
        {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (java.sql.SQLException oops)
            {
                // A failed close here throws, and that exception replaces any exception already
                // leaving the try block.
                throw new DataException("ERROR_IN_METHOD", "update() ", oops);
            }
            statement = null;
            setTransactional(false);
        }
        setDirty(false);

        eventSink.notifyChanged("update()", null);
    }

    /**
     * Moves a row to a new key value. The binding order is new key, then the flagged columns, then
     * the current key, and it must match the statement built by buildUpdateByDataIdStatement.
     */
    public void updateDataId(PrimaryKey key) throws DataException
    {
        if (!isLocal() && isRemote())
        {
            dispatchRemote("update(dataId)", new Object[] {key});
            return;
        }
        int i;
        try
        {

            if (resolveConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            // The null check comes after the connection check, so a missing connection is reported
            // even when the key is also null.
            if (key == null)
                throw new DataException("CANT_SET_DATAID_NULL");

            if (dataId.isModified())
                markAllChanged();

            statement = resolveConnection().getJdbcConnection().prepareStatement(table.buildUpdateByDataIdStatement(getTablePrefix(),changed));

            // index starts at 1 for the new key value, so the first flagged column is parameter 2.
            // With only cod flagged, the parameters are new key, cod, current key.
            int index = 1;
            if (key.getKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
            if (key.getKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey" );
            statement.setObject(index++, key.getKey(), java.sql.Types.CHAR);
      // only pass the columns the user has changed.
      if (changed[0]) {
            if (getCod() == null)
                statement.setNull(index++, java.sql.Types.CHAR);
            else if (getCod().length() > 1)
                throw new DataException("INVALID_LENGTH", "cod" );
            else
                statement.setObject(index++, getCod(), java.sql.Types.CHAR);
      }
      if (changed[1]) {
            if (getType() == null)
                statement.setNull(index++, java.sql.Types.CHAR);
            else if (getType().length() > 1)
                throw new DataException("INVALID_LENGTH", "type" );
            else
                statement.setObject(index++, getType(), java.sql.Types.CHAR);
      }
      if (changed[2]) {
            if (getPgdir() == null)
                statement.setNull(index++, java.sql.Types.VARCHAR);
            else if (getPgdir().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgdir" );
            else
                statement.setObject(index++, getPgdir(), java.sql.Types.VARCHAR);
      }
      if (changed[3]) {
            if (getPgname() == null)
                statement.setNull(index++, java.sql.Types.VARCHAR);
            else if (getPgname().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgname" );
            else
                statement.setObject(index++, getPgname(), java.sql.Types.VARCHAR);
      }
      if (changed[4]) {
            if (getFilename() == null)
                statement.setNull(index++, java.sql.Types.VARCHAR);
            else if (getFilename().length() > 255)
                throw new DataException("INVALID_LENGTH", "filename" );
            else
                statement.setObject(index++, getFilename(), java.sql.Types.VARCHAR);
      }
      if (changed[5]) {
			statement.setBinaryStream(index++,getData().getStream(),getData().getLength());
	  }
      
            if (getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
            if (getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey" );
            // The current key, not the new one, is bound last; it is read before setDataId swaps
            // the key below.
            statement.setObject(index++, getPrimkey(), java.sql.Types.CHAR);
            i = statement.executeUpdate();
            if (i == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            else if (i > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            // The record adopts the new key only after the database row is updated. setDataId
            // marks the record dirty, and setDirty(false) below clears that again.
            setDataId(key);
        }
        catch (java.sql.SQLException oops)
        {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", oops);
        }
        finally
        {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (java.sql.SQLException oops)
            {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", oops);
            }
            statement = null;
            setTransactional(false);
        }
        setDirty(false);
        eventSink.notifyChanged("update(dataId)", null);
    }

    /**
     * Writes all six value columns whatever the change flags say, with the key bound as parameter
     * 7 in the WHERE clause.
     */
    public void updateAll() throws DataException
    {
        if (!isLocal() && isRemote())
        {
            dispatchRemote("updateAll()", new Object[0]);
            return;
        }
        try
        {

            if (resolveConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            statement = resolveConnection().getJdbcConnection().prepareStatement(
                                     "UPDATE " + getTablePrefix() + "\"MAILDB\" SET " +
                                     "                   \"COD\" = ?, " +
                                     "                   \"TYPE\" = ?, " +
                                     "                   \"PGDIR\" = ?, " +
                                     "                   \"PGNAME\" = ?, " +
                                     "                   \"FILENAME\" = ?, " +
                                     "                   \"DATA\" = ?" +
                                     "         WHERE " +
                                     "             \"PRIMKEY\" = ? ");
            if (getCod() == null)
                statement.setNull(1, java.sql.Types.CHAR);
            else if (getCod().length() > 1)
                throw new DataException("INVALID_LENGTH", "cod" );
            else
                statement.setObject(1, getCod(), java.sql.Types.CHAR);
            if (getType() == null)
                statement.setNull(2, java.sql.Types.CHAR);
            else if (getType().length() > 1)
                throw new DataException("INVALID_LENGTH", "type" );
            else
                statement.setObject(2, getType(), java.sql.Types.CHAR);
            if (getPgdir() == null)
                statement.setNull(3, java.sql.Types.VARCHAR);
            else if (getPgdir().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgdir" );
            else
                statement.setObject(3, getPgdir(), java.sql.Types.VARCHAR);
            if (getPgname() == null)
                statement.setNull(4, java.sql.Types.VARCHAR);
            else if (getPgname().length() > 255)
                throw new DataException("INVALID_LENGTH", "pgname" );
            else
                statement.setObject(4, getPgname(), java.sql.Types.VARCHAR);
            if (getFilename() == null)
                statement.setNull(5, java.sql.Types.VARCHAR);
            else if (getFilename().length() > 255)
                throw new DataException("INVALID_LENGTH", "filename" );
            else
                statement.setObject(5, getFilename(), java.sql.Types.VARCHAR);

				// The blob is always sent again here, even when only a text column changed.
				statement.setBinaryStream(6,getData().getStream(),getData().getLength());
            if (getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
            if (getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey" );
            statement.setObject(7, getPrimkey(), java.sql.Types.CHAR);

            // As in add(), exactly one affected row counts as success.
            int i = statement.executeUpdate();
            if (i == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (i > 1)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        }
        catch (java.sql.SQLException oops)
        {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", oops);
        }
        finally
        {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (java.sql.SQLException ignored)
            {
                // the original outcome of the method is kept
            }
            statement = null;
            setTransactional(false);
        }
        setDirty(false);

        eventSink.notifyChanged("updateAll()", null);
    }


    /**
     * Performs the same read as retrieve(), with a JDBC query timeout applied before execution.
     */
    public void retrieveWithTimeout(int timeout) throws DataException
    {
        if (!isLocal() && isRemote())
        {
            // A remote call is sent under the plain "retrieve()" name with no arguments, so the
            // timeout value does not travel with it.
            dispatchRemote("retrieve()", new Object[0]);
            return;
        }
        try
        {

            if (resolveConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            statement = resolveConnection().getJdbcConnection().prepareStatement(
                                     "SELECT              \"COD\"," +
                                     "             \"TYPE\"," +
                                     "             \"PGDIR\"," +
                                     "             \"PGNAME\"," +
                                     "             \"FILENAME\"," +
                                     "             \"DATA\"" +
                                     "         FROM " + getTablePrefix() + "\"MAILDB\" WHERE " +
                                     "             \"PRIMKEY\" = ? ");
            if (getPrimkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey" );
            if (getPrimkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey" );
            statement.setObject(1, getPrimkey(), java.sql.Types.CHAR);

            // The JDBC timeout is in seconds, and 0 means no limit. A negative value makes the
            // driver throw SQLException, which surfaces as a DataException tagged "retrieve() ".
            statement.setQueryTimeout(timeout);

            java.sql.ResultSet rset = statement.executeQuery();
            if (!rset.next())
            {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }

            loadCod(rset.getString(1));
            if (rset.wasNull())
                loadCod(null);
            loadType(rset.getString(2));
            if (rset.wasNull())
                loadType(null);
            loadPgdir(rset.getString(3));
            if (rset.wasNull())
                loadPgdir(null);
            loadPgname(rset.getString(4));
            if (rset.wasNull())
                loadPgname(null);
            loadFilename(rset.getString(5));
            if (rset.wasNull())
                loadFilename(null);

			// the blob column is written to the file behind the data holder
			java.io.InputStream blobStream = rset.getBinaryStream(6);
			// As in retrieve(), the bytes go to the file named by the existing data holder.
			String outfilename = getData().getFilePath();
			
			try {
				DbState.copyStreamToFile(blobStream, outfilename);
			}
			catch(Exception oops)
			{
				statement.close();
				throw new DataException("ERROR_IN_METHOD", "Read Blob ", new java.sql.SQLException(oops.getMessage()));
			} 

            statement.close();
        }
        catch (java.sql.SQLException oops)
        {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", oops);
        }
        finally
        {
            try {
                if (statement != null)
                    statement.close();
            }
            catch (java.sql.SQLException ignored)
            {
                // the original outcome of the method is kept
            }
            statement = null;
            setTransactional(false);
        }
        setDirty(false);
        // It reports itself to the sink as "retrieve()", the same name the plain read uses.
        eventSink.notifyRetrieved("retrieve()", null);
    }

}  // end MailDbRecord
