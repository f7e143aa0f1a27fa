/*
 * Maps one row of the FILEDB table to a Java object, holding the key, five text columns and a file
 * whose bytes live in the DATA BLOB column. Setters record which columns changed in the six-slot
 * changed array, and setModified(false) clears those flags once a write or read succeeds. add,
 * update, updateByDataId and updateAll write the BLOB in three steps: store an empty LOB, select
 * it FOR UPDATE, then stream the file into it. retrieve and retrieveNoWait stream the BLOB back
 * out to the file's target path. When the record runs client-side and is remotable, each operation
 * is forwarded by name through dispatchRemote, and invoke maps those names back to methods.
 */
package app.keys.alternate;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.FileData;
import data.TableDefinition;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.driver.OraclePreparedStatement;
import oracle.jdbc.driver.OracleResultSet;
import oracle.jdbc.driver.OracleStatement;
import oracle.sql.BLOB;

/**
 * Record for one FILEDB row. The fields mirror the columns, and changed[0..5] line up with COD,
 * TYPE, PGDIR, PGNAME, FILENAME and DATA in that order.
 */
public class FileDbRecord extends BaseRecord implements Cloneable, Serializable
{

	public FileDbRecord()
	{
		this(((PrimaryKeyRowAlt) (null)), ((DbConnection) (null)));
	}

	public FileDbRecord(DbConnection idataconnection)
	{
		this(((PrimaryKeyRowAlt) (null)), idataconnection);
	}

	public FileDbRecord(PrimaryKeyRowAlt idataobject)
	{
		this(idataobject, ((DbConnection) (null)));
	}

	/**
	 * All other constructors delegate here. A null key object is replaced by a fresh
	 * PrimaryKeyRowAlt, so dataId is never null after construction.
	 */
	public FileDbRecord(PrimaryKeyRowAlt idataobject, DbConnection idataconnection)
	{
		super(idataconnection);
		cod = null;
		type = null;
		pgdir = null;
		pgname = null;
		filename = null;
		// data starts as an empty FileData rather than null, so getData() can be called before any
		// setData.
		data = new FileData();
		blob = null;
		// Six flags, one per non-key column in tableDef order. All start false, so a new record
		// has no pending column changes.
		changed = (new boolean[] {
				false, false, false, false, false, false
		});
		if(idataobject == null)
			dataId = new PrimaryKeyRowAlt();
		else
			dataId = idataobject;
		// The helper is built with the final dataId; setDataId later re-attaches it whenever the
		// key object is swapped.
		dataHelper = new DataHelper(dataId, this);
	}

	/**
	 * Maps the operation names sent by dispatchRemote back onto the local methods, so the strings
	 * must match exactly. An unknown name does nothing, and "update(dataId)" expects args[0] to be
	 * a PrimaryKeyRowAlt.
	 */
	public void invoke(String s, Object args[]) throws Exception
	{
		if(s.equals("retrieve()"))
			retrieve();
		else
			  if(s.equals("add()"))
			  add();
		else
			  if(s.equals("delete()"))
			  delete();
		else
			  if(s.equals("updateAll()"))
			  updateAll();
		else
			  if(s.equals("update(dataId)"))
			  updateByDataId((PrimaryKeyRowAlt)args[0]);
		else
			  if(s.equals("update()"))
			  update();
	}

	protected EventSink getLogger()
	{
		return logger;
	}

	/**
	 * Returns the static default connection if one was set, otherwise the active one. Unlike
	 * resolveConnection, it never looks at a per-record connection.
	 */
	protected static DbConnection getDefaultConnection()
	{
		if(defaultConn != null)
			return defaultConn;
		else
			return DbConnection.getActive();
	}

	protected void setWorking(boolean flag)
	{
		super.setWorking(flag);
	}

	/**
	 * The load* methods set a field from a database read without touching the changed flags or the
	 * modified state. When tracking is on they also report the old and new values.
	 */
	void loadCod(String s)
	{
		if(trackingEnabled)
		{
			String s1 = cod;
			cod = s;
			eventSink.notifyChange("cod", s1, s);
		} else
			cod = s;
	}

	/**
	 * A null argument leaves data as it was, but the change event still reports null as the new
	 * value.
	 */
	void loadData(FileData fileData)
	{
		if(trackingEnabled)
		{
			FileData fileData1 = data;
			if(fileData == null);
			else
				data = fileData;
			eventSink.notifyChange("data", fileData1, fileData);
		} else
			data = fileData;
	}

	void loadFilename(String s)
	{
		if(trackingEnabled)
		{
			String s1 = filename;
			filename = s;
			eventSink.notifyChange("filename", s1, s);
		} else
			filename = s;
	}

	void loadPgdir(String s)
	{
		if(trackingEnabled)
		{
			String s1 = pgdir;
			pgdir = s;
			eventSink.notifyChange("pgdir", s1, s);
		} else
			pgdir = s;
	}

	void loadPgname(String s)
	{
		if(trackingEnabled)
		{
			String s1 = pgname;
			pgname = s;
			eventSink.notifyChange("pgname", s1, s);
		} else
			pgname = s;
	}

	/**
	 * Writes the key through updatePrimaryKey, unlike setPrimkey, which goes through
	 * setPrimaryKey.
	 */
	void assignPrimkey(String s)
	{
		dataId.updatePrimaryKey(s);
	}

	void loadType(String s)
	{
		if(trackingEnabled)
		{
			String s1 = type;
			type = s;
			eventSink.notifyChange("type", s1, s);
		} else
			type = s;
	}

	/**
	 * Inserts the row, then fills DATA from the file. On success the record counts as unmodified;
	 * any failure throws before setModified(false), so the change flags survive.
	 */
	public void add() throws DataException
	{
		// On a client with a remotable record the work is forwarded and nothing local runs, so the
		// finally block and the logging below are skipped.
		if(!isServerSide() && isRemotable())
		{
			dispatchRemote("add()", new Object[0]);
			return;
		}
		try
		{
			if(resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement("INSERT INTO " + getSchemaPrefix() + "\"FILEDB\" (" + "                   \"PRIMKEY\"," + "                   \"COD\"," + "                   \"TYPE\"," + "                   \"PGDIR\"," + "                   \"PGNAME\"," + "                   \"FILENAME\"," + "                   \"DATA\" )" + "           VALUES (?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?) ");
			// The key checks run after the statement is prepared and before any binding. A key
			// longer than 10 characters, such as "ABCDEFGHIJK" with 11, throws INVALID_LENGTH.
			if(getPrimkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if(getPrimkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "primkey");
			// Type code 1 is java.sql.Types.CHAR, used for PRIMKEY, COD and TYPE; code 12 is
			// VARCHAR, used for the three 255-character columns.
			statement.setObject(1, getPrimkey(), 1);
			// COD and TYPE accept null or exactly one character, so "AB" is rejected, while null
			// is bound as SQL NULL.
			if(getCod() == null)
				statement.setNull(2, 1);
			else
			if(getCod().length() > 1)
				throw new DataException("INVALID_LENGTH", "cod");
			else
				statement.setObject(2, getCod(), 1);
			if(getType() == null)
				statement.setNull(3, 1);
			else
			if(getType().length() > 1)
				throw new DataException("INVALID_LENGTH", "type");
			else
				statement.setObject(3, getType(), 1);
			if(getPgdir() == null)
				statement.setNull(4, 12);
			else
			if(getPgdir().length() > 255)
				throw new DataException("INVALID_LENGTH", "pgdir");
			else
				statement.setObject(4, getPgdir(), 12);
			if(getPgname() == null)
				statement.setNull(5, 12);
			else
			if(getPgname().length() > 255)
				throw new DataException("INVALID_LENGTH", "pgname");
			else
				statement.setObject(5, getPgname(), 12);
			if(getFilename() == null)
				statement.setNull(6, 12);
			else
			if(getFilename().length() > 255)
				throw new DataException("INVALID_LENGTH", "filename");
			else
				statement.setObject(6, getFilename(), 12);
			// The BLOB is written in steps: insert an empty LOB, select it for update, stream the file into it
			statement.setBLOB(7, BLOB.empty_lob());
			// The row must exist before its LOB can be selected for writing, so this insert runs
			// first.
			statement.executeUpdate();
			statement.close();
			// FOR UPDATE locks the row and returns a LOB locator that can be written through its
			// output stream.
			statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement("SELECT              \"DATA\"         FROM " + getSchemaPrefix() + "\"FILEDB\" WHERE " + "             \"PRIMKEY\" = ? FOR UPDATE ");
			statement.setObject(1, getPrimkey(), 1);
			ResultSet resultset = statement.executeQuery();
			// If the just-inserted row cannot be found, the statement is closed here because the
			// finally block below only nulls statement after closeStatement.
			if(!resultset.next())
			{
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			blob = ((OracleResultSet)resultset).getBLOB(1);
			InputStream inputstream = getData().openInputStream();
			OutputStream outputstream = blob.getBinaryOutputStream();
			// Copies in chunks of the LOB's preferred buffer size. read returns -1 at end of
			// stream, which ends the loop, and a 0-byte read just writes nothing.
			int k = blob.getBufferSize();
			byte buffer[] = new byte[k];
			int i = -1;
			try
			{
				for(i = inputstream.read(buffer, 0, k); i > -1; i = inputstream.read(buffer, 0, k))
					outputstream.write(buffer, 0, i);

				inputstream.close();
				outputstream.close();
			}
			catch(IOException ioexception)
			{
				// Both streams are closed quietly so a second IOException cannot hide the original
				// failure, which becomes FILL_FAILED.
				closeQuietly(inputstream);
				closeQuietly(outputstream);
				statement.close();
				throw new DataException("FILL_FAILED");
			}
			// Stores the filled locator back into DATA. This third statement replaces the SELECT's
			// statement object.
			statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement("UPDATE " + getSchemaPrefix() + "\"FILEDB\"" + " SET " + "                   \"DATA\" = ?" + "         WHERE " + "             \"PRIMKEY\" = ? ");
			statement.setBLOB(1, blob);
			if(getPrimkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if(getPrimkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "primkey");
			statement.setObject(2, getPrimkey(), 1);
			int j;
			// Exactly one row must change: zero or more than one raises a distinct error.
			if((j = statement.executeUpdate()) == 0)
				throw new DataException("METHOD_AFFCTD_NOROWS");
			if(j > 1)
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			statement.close();
		}
		catch(SQLException sqlexception)
		{
			throw new DataException("ERROR_IN_METHOD", "add() ", sqlexception);
		}
		finally
		{
			// Closes whatever statement is still open when an exception skipped the normal close,
			// ignoring close errors.
			closeStatement();
			statement = null;
			setWorking(false);
		}
		setModified(false);
		logger.logCompleted("add()", null);
	}

	/**
	 * The copy gets a cloned key object and a cloned FileData, but shares the connection and the
	 * immutable strings. Its changed flags and blob locator start fresh.
	 */
	public Object clone()
	{
		FileDbRecord filedbrecord = new FileDbRecord((PrimaryKeyRowAlt)dataId.clone(), getConnection());
		filedbrecord.cod = cod;
		filedbrecord.type = type;
		filedbrecord.pgdir = pgdir;
		filedbrecord.pgname = pgname;
		filedbrecord.filename = filename;
		filedbrecord.data = (FileData)data.clone();
		return filedbrecord;
	}

	/**
	 * Deletes the row whose PRIMKEY equals the current key, requiring exactly one affected row.
	 */
	public void delete() throws DataException
	{
		if(!isServerSide() && isRemotable())
		{
			dispatchRemote("delete()", new Object[0]);
			return;
		}
		try
		{
			if(resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement("DELETE FROM " + getSchemaPrefix() + "\"FILEDB\" WHERE " + "             \"PRIMKEY\" = ? ");
			if(getPrimkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if(getPrimkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "primkey");
			statement.setObject(1, getPrimkey(), 1);
			int i;
			// Both error paths close the statement first, because the finally block only drops the
			// reference.
			if((i = statement.executeUpdate()) == 0)
			{
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if(i > 1)
			{
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		}
		catch(SQLException sqlexception)
		{
			throw new DataException("ERROR_IN_METHOD", "delete() ", sqlexception);
		}
		finally
		{
			statement = null;
			setWorking(false);
		}
		setModified(false);
		logger.logCompleted("delete()", null);
	}

	/**
	 * Two records are equal when their key objects are equal and each column value matches. Each
	 * field counts as equal when both are null, both are the same object, or equals() says so.
	 */
	public boolean equals(Object obj)
	{
		if(!(obj instanceof FileDbRecord))
			return false;
		FileDbRecord filedbrecord = (FileDbRecord)obj;
		if(!dataId.equals(filedbrecord.dataId))
			return false;
		// Same reference, including both null, skips the check; if exactly one side is null the
		// records differ.
		if(cod != filedbrecord.cod)
		{
			if(cod == null || filedbrecord.cod == null)
				return false;
			if(!cod.equals(filedbrecord.cod))
				return false;
		}
		if(type != filedbrecord.type)
		{
			if(type == null || filedbrecord.type == null)
				return false;
			if(!type.equals(filedbrecord.type))
				return false;
		}
		if(pgdir != filedbrecord.pgdir)
		{
			if(pgdir == null || filedbrecord.pgdir == null)
				return false;
			if(!pgdir.equals(filedbrecord.pgdir))
				return false;
		}
		if(pgname != filedbrecord.pgname)
		{
			if(pgname == null || filedbrecord.pgname == null)
				return false;
			if(!pgname.equals(filedbrecord.pgname))
				return false;
		}
		if(filename != filedbrecord.filename)
		{
			if(filename == null || filedbrecord.filename == null)
				return false;
			if(!filename.equals(filedbrecord.filename))
				return false;
		}
		if(data != filedbrecord.data)
		{
			if(data == null || filedbrecord.data == null)
				return false;
			if(!data.equals(filedbrecord.data))
				return false;
		}
		return true;
	}

	/**
	 * Values in table column order, with the FileData object itself as the last entry.
	 */
	public Object[] getValues()
	{
		return new Object[] {
				getPrimkey(), getCod(), getType(), getPgdir(), getPgname(), getFilename(), getData()
		};
	}

	/**
	 * Same order as getValues, but the file column is always the empty string.
	 */
	public String[] getStringValues()
	{
		return new String[] {
				getPrimkey(), getCod(), getType(), getPgdir(), getPgname(), getFilename(), ""
		};
	}

	public String getCod()
	{
		return cod;
	}

	/**
	 * Lookup order is the record's own connection, then the static default, then the active
	 * connection. It returns null only if all three are null.
	 */
	public DbConnection resolveConnection()
	{
		if(getConnection() != null)
			return getConnection();
		if(resolveDefaultConnection() != null)
			return resolveDefaultConnection();
		else
			return DbConnection.getActive();
	}

	public FileData getData()
	{
		return data;
	}

	public PrimaryKeyRowAlt getDataId()
	{
		return dataId;
	}

	/**
	 * Returns only the static default, which may be null.
	 */
	public static DbConnection resolveDefaultConnection()
	{
		return defaultConn;
	}

	public String getFilename()
	{
		return filename;
	}

	public DataObject getRecord()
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
	 * The key lives in dataId, not in a field of this class.
	 */
	public String getPrimkey()
	{
		return dataId.getPrimaryKey();
	}

	public static String getSchemaPrefix()
	{
		return DbState.getSchemaPrefix();
	}

	public String getType()
	{
		return type;
	}

	public boolean isAddable()
	{
		return true;
	}

	public boolean isRetrievable()
	{
		return true;
	}

	public boolean isUpdatable()
	{
		return true;
	}

	public boolean isDeletable()
	{
		return true;
	}

	/**
	 * A change to the key object alone is enough to count the record as modified.
	 */
	public boolean isModified()
	{
		return super.isModified() || dataId.isModified();
	}

	public boolean isValidated()
	{
		return true;
	}

	public boolean isBatchable()
	{
		return true;
	}

	public boolean isExternalStorage()
	{
		return false;
	}

	public boolean isReadOnly()
	{
		return false;
	}

	public boolean isTracked()
	{
		return true;
	}

	/**
	 * Reads the row by key into the text fields and writes the DATA BLOB to the file's target
	 * path. The load* methods are used, so no changed flags are set.
	 */
	public void retrieve() throws DataException
	{
		if(!isServerSide() && isRemotable())
		{
			dispatchRemote("retrieve()", new Object[0]);
			return;
		}
		try
		{
			if(resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement("SELECT              \"COD\"," + "             \"TYPE\"," + "             \"PGDIR\"," + "             \"PGNAME\"," + "             \"FILENAME\"," + "             \"DATA\"         FROM " + getSchemaPrefix() + "\"FILEDB\" WHERE " + "             \"PRIMKEY\" = ? ");
			if(getPrimkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if(getPrimkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "primkey");
			statement.setObject(1, getPrimkey(), 1);
			ResultSet resultset = statement.executeQuery();
			if(!resultset.next())
			{
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			// getString returns null for SQL NULL, so a NULL column leaves the field null; the
			// wasNull check sets null again through the same load method.
			loadCod(resultset.getString(1));
			if(resultset.wasNull())
				loadCod(null);
			loadType(resultset.getString(2));
			if(resultset.wasNull())
				loadType(null);
			loadPgdir(resultset.getString(3));
			if(resultset.wasNull())
				loadPgdir(null);
			loadPgname(resultset.getString(4));
			if(resultset.wasNull())
				loadPgname(null);
			loadFilename(resultset.getString(5));
			if(resultset.wasNull())
				loadFilename(null);
			// A row with a NULL DATA column yields a null BLOB and fails with FETCH_FAILED. By
			// then the text fields have already been loaded.
			blob = ((OracleResultSet)resultset).getBLOB(6);
			if(blob == null)
			{
				statement.close();
				throw new DataException("FETCH_FAILED");
			} else
			{
				InputStream inputstream = blob.getBinaryStream();
				// The file is written to the path FileData reports; the copy's exception is
				// wrapped in a SQLException to fit DataException's signature.
				String s = getData().getTargetPath();
				try
				{
					DbState.copyStreamToFile(inputstream, s);
				}
				catch(Exception exception)
				{
					statement.close();
					throw new DataException("ERROR_IN_METHOD", "Read Blob ", new SQLException(exception.getMessage()));
				}
				statement.close();
			}
		}
		catch(SQLException sqlexception)
		{
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqlexception);
		}
		finally
		{
			statement = null;
			setWorking(false);
		}
		// Reached only after the file copy succeeds, since every failure above throws.
		setModified(false);
		logger.logRetrieved("retrieve()", null);
	}

	/**
	 * Flags every column, so update writes all six columns; it is used when the key object itself
	 * changed.
	 */
	void markAllChanged()
	{
		for(int i = 0; i < changed.length; i++)
			changed[i] = true;
	}

	/**
	 * Each setter flags its own column index (cod 0, type 1, pgdir 2, pgname 3, filename 4, data
	 * 5), marks the record modified and fires a change event with the old and new values.
	 */
	public void setCod(String s)
	{
		String s1 = cod;
		changed[0] = true;
		cod = s;
		setModified(true);
		eventSink.notifyChange("cod", s1, s);
	}

	/**
	 * Flags the data column even when fileData is null, yet a null argument keeps the existing
	 * FileData; update would then rewrite the BLOB from the old file.
	 */
	public void setData(FileData fileData)
	{
		FileData filedata1 = data;
		changed[5] = true;
		if(fileData == null);
		else
			data = fileData;
		setModified(true);
		eventSink.notifyChange("data", filedata1, fileData);
	}

	/**
	 * Swaps in a new key object, re-attaches the helper and marks every key flag changed. It fires
	 * one event for the object and one for the key value.
	 */
	public void setDataId(PrimaryKeyRowAlt idataobject) throws DataException
	{
		if(idataobject == null)
			throw new DataException("CANT_SET_DATAID_NULL");
		PrimaryKeyRowAlt IDataObject = dataId;
		dataId = idataobject;
		dataHelper.attachDataId(dataId);
		setModified(true);
		// Marks every key column changed, so the next update writes all columns (via
		// markAllChanged in update).
		for(int i = 0; i < dataId.changedFlags.length; i++)
			dataId.changedFlags[i] = true;

		fireChanged("dataId", IDataObject, idataobject);
		fireChanged("primkey", IDataObject.getPrimaryKey(), idataobject.getPrimaryKey());
	}

	public static void setDefaultConnection(DbConnection idataconnection)
	{
		defaultConn = idataconnection;
	}

	public void setFilename(String s)
	{
		String s1 = filename;
		changed[4] = true;
		filename = s;
		setModified(true);
		eventSink.notifyChange("filename", s1, s);
	}

	/**
	 * Only false resets state: it clears the key's changes and all six column flags. True keeps
	 * the existing flags.
	 */
	public void setModified(boolean flag)
	{
		if(!flag)
		{
			dataId.setChanged(false);
			for(int i = 0; i < changed.length; i++)
				changed[i] = false;

		}
		super.setModified(flag);
	}

	public void setRecord(DataObject idataobject) throws DataException
	{
		setDataId((PrimaryKeyRowAlt)idataobject);
	}

	public void setPgdir(String s)
	{
		String s1 = pgdir;
		changed[2] = true;
		pgdir = s;
		setModified(true);
		eventSink.notifyChange("pgdir", s1, s);
	}

	public void setPgname(String s)
	{
		String s1 = pgname;
		changed[3] = true;
		pgname = s;
		setModified(true);
		eventSink.notifyChange("pgname", s1, s);
	}

	public void setPrimkey(String s)
	{
		dataId.setPrimaryKey(s);
	}

	/**
	 * Normalises the prefix to end in a dot: "APP" becomes "APP.", "APP." stays, and null or ""
	 * becomes "". The stored value is the static schemaPrefix field, while getSchemaPrefix reads
	 * DbState.
	 */
	public static void setSchemaPrefix(String s)
	{
		if(s == null)
			schemaPrefix = "";
		else
		if(s.equals(""))
			schemaPrefix = s;
		else
		if(!s.endsWith("."))
			schemaPrefix = s + ".";
		else
			schemaPrefix = s;
	}

	public void setType(String s)
	{
		String s1 = type;
		changed[1] = true;
		type = s;
		setModified(true);
		eventSink.notifyChange("type", s1, s);
	}

	public String toString()
	{
		return joinValues(".");
	}

	/**
	 * Joins the key and the five text columns with s, leaving the file out. Null fields appear as
	 * "null", and a trailing separator is always added. Example with "." and every value set:
	 * "K1.A.B.dir.pg.f.".
	 */
	public String joinValues(String s)
	{
		return getPrimkey() + s + getCod() + s + getType() + s + getPgdir() + s + getPgname() + s + getFilename() + s + "";
	}

	/**
	 * Writes only the flagged columns, using SQL built by tableDef from the changed array. It
	 * throws NO_CHANGES_MADE if neither the record nor its key was modified.
	 */
	public void update() throws DataException
	{
		if(!isServerSide() && isRemotable())
		{
			dispatchRemote("update()", null);
			return;
		}
		try
		{
			if(resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			if(!isModified())
				throw new DataException("NO_CHANGES_MADE");
			// A changed key forces every column to be written.
			if(dataId.isModified())
				markAllChanged();
			statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement(tableDef.getUpdateSql(getSchemaPrefix(), changed));
			// Parameters are numbered in the order the flagged columns are bound, with the key
			// last. For example, with only type and filename flagged, type is 1, filename 2 and
			// PRIMKEY 3, so the generated SQL must list columns in this same order.
			int i = 1;
			if(changed[0])
				if(getCod() == null)
					statement.setNull(i++, 1);
				else
				if(getCod().length() > 1)
					throw new DataException("INVALID_LENGTH", "cod");
				else
					statement.setObject(i++, getCod(), 1);
			if(changed[1])
				if(getType() == null)
					statement.setNull(i++, 1);
				else
				if(getType().length() > 1)
					throw new DataException("INVALID_LENGTH", "type");
				else
					statement.setObject(i++, getType(), 1);
			if(changed[2])
				if(getPgdir() == null)
					statement.setNull(i++, 12);
				else
				if(getPgdir().length() > 255)
					throw new DataException("INVALID_LENGTH", "pgdir");
				else
					statement.setObject(i++, getPgdir(), 12);
			if(changed[3])
				if(getPgname() == null)
					statement.setNull(i++, 12);
				else
				if(getPgname().length() > 255)
					throw new DataException("INVALID_LENGTH", "pgname");
				else
					statement.setObject(i++, getPgname(), 12);
			if(changed[4])
				if(getFilename() == null)
					statement.setNull(i++, 12);
				else
				if(getFilename().length() > 255)
					throw new DataException("INVALID_LENGTH", "filename");
				else
					statement.setObject(i++, getFilename(), 12);
			if(changed[5])
			{
				// With DATA flagged, the first statement sets DATA to an empty LOB, and the file
				// is then streamed in through the same select-and-update sequence as add.
				statement.setBLOB(i++, BLOB.empty_lob());
				if(getPrimkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				if(getPrimkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "primkey");
				statement.setObject(i++, getPrimkey(), 1);
				statement.executeUpdate();
				statement.close();
				statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement("SELECT              \"DATA\"         FROM " + getSchemaPrefix() + "\"FILEDB\" WHERE " + "             \"PRIMKEY\" = ? FOR UPDATE ");
				statement.setObject(1, getPrimkey(), 1);
				ResultSet resultset = statement.executeQuery();
				if(!resultset.next())
				{
					statement.close();
					throw new DataException("METHOD_NO_RESULTS");
				}
				blob = ((OracleResultSet)resultset).getBLOB(1);
				InputStream inputstream = getData().openInputStream();
				OutputStream outputstream = blob.getBinaryOutputStream();
				int k = blob.getBufferSize();
				byte buffer[] = new byte[k];
				int j = -1;
				try
				{
					for(j = inputstream.read(buffer, 0, k); j > -1; j = inputstream.read(buffer, 0, k))
						outputstream.write(buffer, 0, j);

					inputstream.close();
					outputstream.close();
				}
				catch(IOException ioexception)
				{
					closeQuietly(inputstream);
					closeQuietly(outputstream);
					statement.close();
					throw new DataException("FILL_FAILED");
				}
				statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement("UPDATE " + getSchemaPrefix() + "\"FILEDB\"" + " SET " + "                   \"DATA\" = ?" + "         WHERE " + "             \"PRIMKEY\" = ? ");
				statement.setBLOB(1, blob);
				if(getPrimkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				if(getPrimkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "primkey");
				statement.setObject(2, getPrimkey(), 1);
				if((j = statement.executeUpdate()) == 0)
					throw new DataException("METHOD_AFFCTD_NOROWS");
				if(j > 1)
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				statement.close();
			}
			else
			{
				// Without a DATA change a single update suffices; its affected-row count is not
				// checked here.
				if(getPrimkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				if(getPrimkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "primkey");
				statement.setObject(i++, getPrimkey(), 1);
				statement.executeUpdate();
				statement.close();
			}
		}
		catch(SQLException sqlexception)
		{
			throw new DataException("ERROR_IN_METHOD", "update() ", sqlexception);
		}
		finally
		{
			statement = null;
			setWorking(false);
		}
		setModified(false);
		logger.logCompleted("update()", null);
	}

	/**
	 * Updates the row found by the current key and moves it to the key in idataobject. The record
	 * takes the new key only after the writes succeed.
	 */
	public void updateByDataId(PrimaryKeyRowAlt idataobject) throws DataException
	{
		if(!isServerSide() && isRemotable())
		{
			dispatchRemote("update(dataId)", new Object[] {
					idataobject
			});
			return;
		}
		try
		{
			if(resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			if(idataobject == null)
				throw new DataException("CANT_SET_DATAID_NULL");
			if(dataId.isModified())
				markAllChanged();
			// This SQL takes the new key as its first parameter, then the flagged columns, then
			// the current key for the WHERE clause.
			statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement(tableDef.getUpdateByIdSql(getSchemaPrefix(), changed));
			int i = 1;
			if(idataobject.getPrimaryKey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if(idataobject.getPrimaryKey().length() > 10)
				throw new DataException("INVALID_LENGTH", "primkey");
			// The new key goes in slot 1, so a flagged cod would be bound at 2 and the current key
			// after the last flagged column.
			statement.setObject(i++, idataobject.getPrimaryKey(), 1);
			if(changed[0])
				if(getCod() == null)
					statement.setNull(i++, 1);
				else
				if(getCod().length() > 1)
					throw new DataException("INVALID_LENGTH", "cod");
				else
					statement.setObject(i++, getCod(), 1);
			if(changed[1])
				if(getType() == null)
					statement.setNull(i++, 1);
				else
				if(getType().length() > 1)
					throw new DataException("INVALID_LENGTH", "type");
				else
					statement.setObject(i++, getType(), 1);
			if(changed[2])
				if(getPgdir() == null)
					statement.setNull(i++, 12);
				else
				if(getPgdir().length() > 255)
					throw new DataException("INVALID_LENGTH", "pgdir");
				else
					statement.setObject(i++, getPgdir(), 12);
			if(changed[3])
				if(getPgname() == null)
					statement.setNull(i++, 12);
				else
				if(getPgname().length() > 255)
					throw new DataException("INVALID_LENGTH", "pgname");
				else
					statement.setObject(i++, getPgname(), 12);
			if(changed[4])
				if(getFilename() == null)
					statement.setNull(i++, 12);
				else
				if(getFilename().length() > 255)
					throw new DataException("INVALID_LENGTH", "filename");
				else
					statement.setObject(i++, getFilename(), 12);
			if(changed[5])
			{
				statement.setBLOB(i++, BLOB.empty_lob());
				if(getPrimkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				if(getPrimkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "primkey");
				statement.setObject(i++, getPrimkey(), 1);
				statement.executeUpdate();
				statement.close();
				statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement("SELECT              \"DATA\"         FROM " + getSchemaPrefix() + "\"FILEDB\" WHERE " + "             \"PRIMKEY\" = ? FOR UPDATE ");
				statement.setObject(1, getPrimkey(), 1);
				ResultSet resultset = statement.executeQuery();
				if(!resultset.next())
				{
					statement.close();
					throw new DataException("METHOD_NO_RESULTS");
				}
				blob = ((OracleResultSet)resultset).getBLOB(1);
				InputStream inputstream = getData().openInputStream();
				OutputStream outputstream = blob.getBinaryOutputStream();
				int k = blob.getBufferSize();
				byte buffer[] = new byte[k];
				int j = -1;
				try
				{
					for(j = inputstream.read(buffer, 0, k); j > -1; j = inputstream.read(buffer, 0, k))
						outputstream.write(buffer, 0, j);

					inputstream.close();
					outputstream.close();
				}
				catch(IOException ioexception)
				{
					closeQuietly(inputstream);
					closeQuietly(outputstream);
					statement.close();
					throw new DataException("FILL_FAILED");
				}
				statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement("UPDATE " + getSchemaPrefix() + "\"FILEDB\"" + " SET " + "                   \"DATA\" = ?" + "         WHERE " + "             \"PRIMKEY\" = ? ");
				statement.setBLOB(1, blob);
				if(getPrimkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				if(getPrimkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "primkey");
				statement.setObject(2, getPrimkey(), 1);
				if((j = statement.executeUpdate()) == 0)
					throw new DataException("METHOD_AFFCTD_NOROWS");
				if(j > 1)
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				statement.close();
				// The record switches to the new key only once DATA has been written, so a failure
				// leaves the old key in place.
				setDataId(idataobject);
			}
			else
			{
				if(getPrimkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				if(getPrimkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "primkey");
				statement.setObject(i++, getPrimkey(), 1);
				statement.executeUpdate();
				statement.close();
				setDataId(idataobject);
			}
		}
		catch(SQLException sqlexception)
		{
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqlexception);
		}
		finally
		{
			// Unlike the other writers, this finally block closes a statement still open after an
			// error. A close failure raises its own DataException, which replaces any exception
			// already in flight.
			try
			{
				if(statement != null)
					statement.close();
			}
			catch(SQLException closeException)
			{
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", closeException);
			}
			statement = null;
			setWorking(false);
		}
		setModified(false);
		logger.logCompleted("update(dataId)", null);
	}

	/**
	 * Writes every column regardless of the changed flags. DATA is always rewritten from the
	 * current file, and the key itself is not changed.
	 */
	public void updateAll() throws DataException
	{
		if(!isServerSide() && isRemotable())
		{
			dispatchRemote("updateAll()", new Object[0]);
			return;
		}
		try
		{
			if(resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// Fixed parameter order: COD 1, TYPE 2, PGDIR 3, PGNAME 4, FILENAME 5, DATA 6, PRIMKEY
			// 7.
			statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement("UPDATE " + getSchemaPrefix() + "\"FILEDB\"" + " SET " + "                   \"COD\" = ?, " + "                   \"TYPE\" = ?, " + "                   \"PGDIR\" = ?, " + "                   \"PGNAME\" = ?, " + "                   \"FILENAME\" = ?, " + "                   \"DATA\" = ?" + "         WHERE " + "             \"PRIMKEY\" = ? ");
			if(getCod() == null)
				statement.setNull(1, 1);
			else
			if(getCod().length() > 1)
				throw new DataException("INVALID_LENGTH", "cod");
			else
				statement.setObject(1, getCod(), 1);
			if(getType() == null)
				statement.setNull(2, 1);
			else
			if(getType().length() > 1)
				throw new DataException("INVALID_LENGTH", "type");
			else
				statement.setObject(2, getType(), 1);
			if(getPgdir() == null)
				statement.setNull(3, 12);
			else
			if(getPgdir().length() > 255)
				throw new DataException("INVALID_LENGTH", "pgdir");
			else
				statement.setObject(3, getPgdir(), 12);
			if(getPgname() == null)
				statement.setNull(4, 12);
			else
			if(getPgname().length() > 255)
				throw new DataException("INVALID_LENGTH", "pgname");
			else
				statement.setObject(4, getPgname(), 12);
			if(getFilename() == null)
				statement.setNull(5, 12);
			else
			if(getFilename().length() > 255)
				throw new DataException("INVALID_LENGTH", "filename");
			else
				statement.setObject(5, getFilename(), 12);
			// The empty LOB is a placeholder, and the file bytes are streamed in by the
			// select-and-update steps that follow.
			statement.setBLOB(6, BLOB.empty_lob());
			if(getPrimkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if(getPrimkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "primkey");
			statement.setObject(7, getPrimkey(), 1);
			statement.executeUpdate();
			statement.close();
			statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement("SELECT              \"DATA\"         FROM " + getSchemaPrefix() + "\"FILEDB\" WHERE " + "             \"PRIMKEY\" = ? FOR UPDATE ");
			statement.setObject(1, getPrimkey(), 1);
			ResultSet resultset = statement.executeQuery();
			if(!resultset.next())
			{
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			blob = ((OracleResultSet)resultset).getBLOB(1);
			InputStream inputstream = getData().openInputStream();
			OutputStream outputstream = blob.getBinaryOutputStream();
			int j = blob.getBufferSize();
			byte buffer[] = new byte[j];
			int i = -1;
			try
			{
				for(i = inputstream.read(buffer, 0, j); i > -1; i = inputstream.read(buffer, 0, j))
					outputstream.write(buffer, 0, i);

				inputstream.close();
				outputstream.close();
			}
			catch(IOException ioexception)
			{
				closeQuietly(inputstream);
				closeQuietly(outputstream);
				statement.close();
				throw new DataException("FILL_FAILED");
			}
			statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement("UPDATE " + getSchemaPrefix() + "\"FILEDB\"" + " SET " + "                   \"DATA\" = ?" + "         WHERE " + "             \"PRIMKEY\" = ? ");
			statement.setBLOB(1, blob);
			if(getPrimkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if(getPrimkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "primkey");
			statement.setObject(2, getPrimkey(), 1);
			if((i = statement.executeUpdate()) == 0)
				throw new DataException("METHOD_AFFCTD_NOROWS");
			if(i > 1)
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			statement.close();
		}
		catch(SQLException sqlexception)
		{
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqlexception);
		}
		finally
		{
			statement = null;
			setWorking(false);
		}
		setModified(false);
		logger.logCompleted("updateAll()", null);
	}

	// Locks the row without waiting; i is the query timeout in seconds
	public void retrieveNoWait(int i) throws DataException
	{
		if(!isServerSide() && isRemotable())
		{
			dispatchRemote("retrieve()", new Object[0]);
			return;
		}
		try
		{
			if(resolveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// Same read as retrieve, but NOWAIT makes the lock request fail at once if another
			// session holds the row, which surfaces as a wrapped SQLException.
			statement = (OraclePreparedStatement)resolveConnection().getJdbcConnection().prepareStatement("SELECT              \"COD\"," + "             \"TYPE\"," + "             \"PGDIR\"," + "             \"PGNAME\"," + "             \"FILENAME\"," + "             \"DATA\"         FROM " + getSchemaPrefix() + "\"FILEDB\" WHERE " + "             \"PRIMKEY\" = ? FOR UPDATE NOWAIT ");
			if(getPrimkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			if(getPrimkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "primkey");
			statement.setObject(1, getPrimkey(), 1);
			((OracleStatement)statement).setQueryTimeout(i);
			ResultSet resultset = statement.executeQuery();
			if(!resultset.next())
			{
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			loadCod(resultset.getString(1));
			if(resultset.wasNull())
				loadCod(null);
			loadType(resultset.getString(2));
			if(resultset.wasNull())
				loadType(null);
			loadPgdir(resultset.getString(3));
			if(resultset.wasNull())
				loadPgdir(null);
			loadPgname(resultset.getString(4));
			if(resultset.wasNull())
				loadPgname(null);
			loadFilename(resultset.getString(5));
			if(resultset.wasNull())
				loadFilename(null);
			blob = ((OracleResultSet)resultset).getBLOB(6);
			if(blob == null)
			{
				statement.close();
				throw new DataException("FETCH_FAILED");
			} else
			{
				InputStream inputstream = blob.getBinaryStream();
				String s = getData().getTargetPath();
				try
				{
					DbState.copyStreamToFile(inputstream, s);
				}
				catch(Exception exception)
				{
					statement.close();
					throw new DataException("ERROR_IN_METHOD", "Read Blob ", new SQLException(exception.getMessage()));
				}
				statement.close();
				// Here the modified reset and the logging sit inside the success branch, so any
				// throw above skips both.
				setModified(false);
				logger.logRetrieved("retrieve()", null);
			}
		}
		catch(SQLException sqlexception)
		{
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqlexception);
		}
		finally
		{
			statement = null;
			setWorking(false);
		}
	}

	/**
	 * Closes the current statement if any and ignores close errors; used in add's finally block.
	 */
	private void closeStatement()
	{
		try
		{
			if(statement != null)
				statement.close();
		}
		catch(SQLException sqlexception)
		{
		}
	}

	/**
	 * Null-tolerant close that swallows IOException, so an original error can still be reported.
	 */
	private static void closeQuietly(Closeable closeable)
	{
		try
		{
			if(closeable != null)
				closeable.close();
		}
		catch(IOException ioexception)
		{
		}
	}

	/**
	 * Key object for the row; PRIMKEY is read and written through it.
	 */
	private PrimaryKeyRowAlt dataId;
	private String cod;
	private String type;
	private String pgdir;
	private String pgname;
	private String filename;
	private FileData data;
	/**
	 * Locator from the latest BLOB read or write. It is kept after each call, but each operation
	 * fetches a fresh locator before using it.
	 */
	private BLOB blob;
	private transient DataHelper dataHelper;
	/**
	 * Statement of the current operation. Each operation reassigns it for every step and nulls it
	 * in its finally block, so one record should not run two operations at once.
	 */
	private OraclePreparedStatement statement;
	/**
	 * Per-column change flags, indexed as in tableDef's column list.
	 */
	boolean changed[];
	/**
	 * Written only by setSchemaPrefix; the SQL builders read DbState.getSchemaPrefix() instead.
	 */
	private static String schemaPrefix = "";
	/**
	 * Shared by every FileDbRecord and used when a record has no connection of its own.
	 */
	private static DbConnection defaultConn;
	/**
	 * Describes FILEDB with PRIMKEY as key and the six data columns in changed-flag order. update
	 * and updateByDataId use it to build their SQL from those flags.
	 */
	static TableDefinition tableDef = new TableDefinition("FILEDB", new String[] {
			"PRIMKEY"
	}, new String[] {
			"COD", "TYPE", "PGDIR", "PGNAME", "FILENAME", "DATA"
	}, new String[] {
			"PRIMKEY"
	}, null);

}
