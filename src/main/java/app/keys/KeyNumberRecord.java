/*
 * Maps one row of the TKEYNBER table, keyed by DEPCOD and USERCOD with a SERIALCOD value, onto an
 * object that can insert, read, update and delete that row over JDBC. The key columns live in a
 * DataId held in data, while serialCod is kept on the record itself, so each SQL method reads the
 * key through data and the value through the field. Each database method first forwards the call
 * by name when the record is remote and not direct, and invoke maps those same names back to local
 * methods on the receiving side. Otherwise it validates and binds parameters, requires exactly one
 * affected or returned row, and then clears the changed state and notifies the event sink.
 */
package app.keys;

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

public class KeyNumberRecord extends BaseRecord implements Cloneable, Serializable
{

	/**
	 * Holds DEPCOD and USERCOD; never null after construction, because the constructors substitute
	 * a fresh DataId and setDataId rejects null.
	 */
	private DataId data;
	private transient DataHelper dataBinder;
	private String serialCod = null;
	/**
	 * One slot, read as the SERIALCOD flag: update and updateByDataId bind SERIALCOD only while
	 * index 0 is true.
	 */
	boolean changedFlags[] =
	{
		false
	};
	private static DbConnection defaultConnection;
	private static String schemaPrefix = "";
	/**
	 * Shared column metadata for the table; update and updateByDataId pass changedFlags to it to
	 * build their UPDATE text.
	 */
	static TableDefinition tableDefinition = new TableDefinition("TKEYNBER", new String[]
	{
		"DEPCOD", "USERCOD"
	}, new String[]
	{
		"SERIALCOD"
	}, new String[]
	{
		"DEPCOD", "USERCOD"
	}, null);

	public KeyNumberRecord()
	{
		this(null, null);
	}

	public KeyNumberRecord(DbConnection connection)
	{
		this(null, connection);
	}

	public KeyNumberRecord(DataId dataId)
	{
		this(dataId, null);
	}

	/**
	 * A null dataId yields an empty DataId, so getDepcod and getUsercod return whatever a fresh
	 * DataId holds rather than failing on a missing object.
	 */
	public KeyNumberRecord(DataId dataId, DbConnection connection)
	{
		super(connection);
		if (dataId == null)
		{
			data = new DataId();
		} else
		{
			data = dataId;
		}
		dataBinder = new DataHelper(data, this);
	}

	/**
	 * Receiving end of delegate: the method names here match the strings each database method
	 * forwards, and an unknown name does nothing.
	 */
	public void invoke(String methodName, Object params[]) throws Exception
	{
		if (methodName.equals("retrieve()"))
		{
			retrieve();
		} else if (methodName.equals("add()"))
		{
			add();
		} else if (methodName.equals("delete()"))
		{
			delete();
		} else if (methodName.equals("updateAll()"))
		{
			updateAll();
		} else if (methodName.equals("update(dataId)"))
		{
			updateByDataId((DataId) params[0]);
		} else if (methodName.equals("update()"))
		{
			update();
		}
	}

	protected EventSink getEventSink()
	{
		return eventSink;
	}

	/**
	 * Same lookup as getConnection minus the per-instance connection: the class default wins, else
	 * DbConnection.getDefault().
	 */
	protected static DbConnection resolveDefaultConnection()
	{
		if (defaultConnection != null)
		{
			return defaultConnection;
		}
		return DbConnection.getDefault();
	}

	protected void setBusy(boolean busy)
	{
		super.setBusy(busy);
	}

	void setDepcod(String depcod_)
	{
		data.loadDepcod(depcod_);
	}

	/**
	 * Used by retrieve to load the value; unlike changeSerialCod it does not set changedFlags[0],
	 * so a loaded value alone is not written back by update.
	 */
	void setSerialCod(String serialCod_)
	{
		if (trackChanges)
		{
			String old = serialCod;
			serialCod = serialCod_;
			propertySupport.firePropertyChange("serialcod", old, serialCod_);
		} else
		{
			serialCod = serialCod_;
		}
	}

	void setUsercod(String usercod_)
	{
		data.loadUsercod(usercod_);
	}

	/**
	 * Any DataException thrown inside the try skips the final setChanged(false) and notification,
	 * so a failed insert leaves the changed state as it was.
	 */
	public void add() throws DataException
	{
		if (!isDirect() && isRemote())
		{
			delegate("add()", new Object[0]);
			return;
		}
		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Column order here fixes the placeholder order bound below: 1 DEPCOD, 2 USERCOD, 3
			// SERIALCOD.
			statement = getConnection().getJdbcConnection().prepareStatement("INSERT INTO " + getTablePrefix() + "\"TKEYNBER\" (" + "                   \"DEPCOD\"," + "                   \"USERCOD\"," + "                   \"SERIALCOD\" )" + "           VALUES (?," + "                   ?," + "                   ?) ");
			if (getDepcod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
			}
			// Length limits shared by every method: DEPCOD up to 2 characters, USERCOD up to 3,
			// SERIALCOD up to 5; for example a DEPCOD of "ABC" fails here before any SQL runs.
			if (getDepcod().length() > 2)
			{
				throw new DataException("INVALID_LENGTH", "depcod");
			} else
			{
				// The third argument is the JDBC target type code, java.sql.Types.CHAR, used for
				// every column in this class.
				statement.setObject(1, getDepcod(), 1);
			}
			if (getUsercod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
			}
			if (getUsercod().length() > 3)
			{
				throw new DataException("INVALID_LENGTH", "usercod");
			} else
			{
				statement.setObject(2, getUsercod(), 1);
			}
			if (getSerialCod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
			}
			if (getSerialCod().length() > 5)
			{
				throw new DataException("INVALID_LENGTH", "serialcod");
			} else
			{
				statement.setObject(3, getSerialCod(), 1);
			}
			int affrows = statement.executeUpdate();
			// Exactly one row must be affected; zero or several both end in a DataException.
			if (affrows == 0)
			{
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (affrows > 1)
			{
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "add() ", e);
		} finally
		{
			// Runs on success and failure alike; the shared statement field is cleared so the next
			// operation starts without a stale statement.
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e)
			{
				// A close failure must not hide the original error.
			}
			statement = null;
			setBusy(false);
		}
		setChanged(false);
		eventSink.notifyEvent("add()", null);
	}

	/**
	 * The copy gets a cloned DataId and the same explicit connection, while its changedFlags start
	 * all false because a new instance is built.
	 */
	public Object clone()
	{
		KeyNumberRecord obj = new KeyNumberRecord((DataId) data.clone(), getExplicitConnection());
		obj.serialCod = serialCod;
		return obj;
	}

	public void delete() throws DataException
	{
		if (!isDirect() && isRemote())
		{
			delegate("delete()", new Object[0]);
			return;
		}
		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}
			statement = getConnection().getJdbcConnection().prepareStatement("DELETE FROM " + getTablePrefix() + "\"TKEYNBER\" WHERE " + "             \"DEPCOD\" = ? AND " + "             \"USERCOD\" = ? ");
			if (getDepcod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
			}
			if (getDepcod().length() > 2)
			{
				throw new DataException("INVALID_LENGTH", "depcod");
			} else
			{
				statement.setObject(1, getDepcod(), 1);
			}
			if (getUsercod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
			}
			if (getUsercod().length() > 3)
			{
				throw new DataException("INVALID_LENGTH", "usercod");
			} else
			{
				statement.setObject(2, getUsercod(), 1);
			}
			int affrows = statement.executeUpdate();
			if (affrows == 0)
			{
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (affrows > 1)
			{
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "delete() ", e);
		} finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e)
			{
				// A close failure must not hide the original error.
			}
			statement = null;
			setBusy(false);
		}
		setChanged(false);
		eventSink.notifyEvent("delete()", null);
	}

	/**
	 * Compares the key through DataId.equals and then SERIALCOD with nulls handled: two null
	 * values match, one null against a value does not.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof KeyNumberRecord))
		{
			return false;
		}
		KeyNumberRecord obj = (KeyNumberRecord) o;
		if (!data.equals(obj.data))
		{
			return false;
		}
		if (serialCod != obj.serialCod)
		{
			if (serialCod == null || obj.serialCod == null)
			{
				return false;
			}
			if (!serialCod.equals(obj.serialCod))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Order matches the INSERT column order: DEPCOD, USERCOD, SERIALCOD.
	 */
	public Object[] getValues()
	{
		return (new Object[]
		{
			getDepcod(), getUsercod(), getSerialCod()
		});
	}

	public String[] getValueStrings()
	{
		return (new String[]
		{
			getDepcod(), getUsercod(), getSerialCod()
		});
	}

	/**
	 * Lookup order: the connection given to this instance, then the class-wide default, then
	 * DbConnection.getDefault().
	 */
	public DbConnection getConnection()
	{
		if (getExplicitConnection() != null)
		{
			return getExplicitConnection();
		}
		if (getDefaultConnection() != null)
		{
			return getDefaultConnection();
		} else
		{
			return DbConnection.getDefault();
		}
	}

	public DataId getData()
	{
		return data;
	}

	public static DbConnection getDefaultConnection()
	{
		return defaultConnection;
	}

	public String getDepcod()
	{
		return data.getDepcod();
	}

	public DataObject getDataRecord()
	{
		return data;
	}

	/**
	 * A non-empty class prefix set through setSchemaPrefix overrides the one from DbState.
	 */
	public static String getTablePrefix()
	{
		if (!schemaPrefix.equals("")) return schemaPrefix;
		return DbState.getSchemaPrefix();
	}

	public String getSerialCod()
	{
		return serialCod;
	}

	public String getUsercod()
	{
		return data.getUsercod();
	}

	public boolean isPersistable()
	{
		return true;
	}

	public boolean isNullable()
	{
		return false;
	}

	/**
	 * True when either the record itself or its key object reports a change, so editing only the
	 * key still counts for update.
	 */
	public boolean isChanged()
	{
		return super.isChanged() || data.isChanged();
	}

	public boolean isReadOnly()
	{
		return false;
	}

	public boolean isCached()
	{
		return false;
	}

	public boolean isLoaded()
	{
		return false;
	}

	/**
	 * Reads SERIALCOD for the current key; a missing row throws METHOD_NO_RESULTS, and success
	 * clears the changed state because the object now matches the database.
	 */
	public void retrieve() throws DataException
	{
		if (!isDirect() && isRemote())
		{
			delegate("retrieve()", new Object[0]);
			return;
		}
		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}
			statement = getConnection().getJdbcConnection().prepareStatement("SELECT              \"SERIALCOD\"         FROM " + getTablePrefix() + "\"TKEYNBER\" WHERE " + "             \"DEPCOD\" = ? AND " + "             \"USERCOD\" = ? ");
			if (getDepcod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
			}
			if (getDepcod().length() > 2)
			{
				throw new DataException("INVALID_LENGTH", "depcod");
			} else
			{
				statement.setObject(1, getDepcod(), 1);
			}
			if (getUsercod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
			}
			if (getUsercod().length() > 3)
			{
				throw new DataException("INVALID_LENGTH", "usercod");
			} else
			{
				statement.setObject(2, getUsercod(), 1);
			}
			ResultSet rs = statement.executeQuery();
			if (!rs.next())
			{
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			setSerialCod(rs.getString(1));
			// Makes a SQL NULL explicit as a null serialCod regardless of what getString returned.
			if (rs.wasNull())
			{
				setSerialCod(null);
			}
			statement.close();
		} catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
		} finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e)
			{
				// A close failure must not hide the original error.
			}
			statement = null;
			setBusy(false);
		}
		setChanged(false);
		eventSink.notifyRetrieve("retrieve()", null);
	}

	/**
	 * Forces every column flag on so update writes SERIALCOD whenever the key has changed.
	 */
	void markAllChanged()
	{
		for (int i = 0; i < changedFlags.length; i++)
		{
			changedFlags[i] = true;
		}

	}

	/**
	 * Adopts a new key: the binder is pointed at it, every DataId field flag is set and the record
	 * is marked changed before listeners hear the dataId, depcod and usercod changes.
	 */
	public void setDataId(DataId data_) throws DataException
	{
		if (data_ == null)
		{
			throw new DataException("CANT_SET_DATAID_NULL");
		}
		// Kept so the property events can report the old key values after data is replaced.
		DataId oldData = data;
		data = data_;
		dataBinder.bind(data);
		setChanged(true);
		for (int k = 0; k < data.fieldFlags.length; k++)
		{
			data.fieldFlags[k] = true;
		}

		fireChange("dataId", oldData, data_);
		fireChange("depcod", oldData.getDepcod(), data_.getDepcod());
		fireChange("usercod", oldData.getUsercod(), data_.getUsercod());
	}

	public static void setDefaultConnection(DbConnection connection)
	{
		defaultConnection = connection;
	}

	public void setDepcodValue(String depcod_)
	{
		data.setDepcod(depcod_);
	}

	/**
	 * Only a false value clears the key's changed state and the column flags; passing true leaves
	 * the flags as they are.
	 */
	public void setChanged(boolean changed_)
	{
		if (!changed_)
		{
			data.setChanged(false);
			for (int i = 0; i < changedFlags.length; i++)
			{
				changedFlags[i] = false;
			}

		}
		super.setChanged(changed_);
	}

	public void setDataRecord(DataObject record) throws DataException
	{
		setDataId((DataId) record);
	}

	/**
	 * Normalises to a trailing dot so it can be prepended to the table name: null gives "",
	 * "SALES" gives "SALES.", and "SALES." stays unchanged.
	 */
	public static void setSchemaPrefix(String prefix)
	{
		if (prefix == null)
		{
			schemaPrefix = "";
		} else
		{
			if (prefix.equals(""))
			{
				schemaPrefix = prefix;
			} else
			{
				if (!prefix.endsWith("."))
				{
					schemaPrefix = prefix + ".";
				} else
				{
					schemaPrefix = prefix;
				}
			}
		}
	}

	/**
	 * Public way to edit the value: it flags column 0 and marks the record changed, which is what
	 * makes update include SERIALCOD.
	 */
	public void changeSerialCod(String newValue)
	{
		String old = serialCod;
		changedFlags[0] = true;
		serialCod = newValue;
		setChanged(true);
		propertySupport.firePropertyChange("serialcod", old, newValue);
	}

	public void setUsercodValue(String usercod_)
	{
		data.setUsercod(usercod_);
	}

	public String toString()
	{
		return formatKey(".");
	}

	/**
	 * Joins key and value with the separator; for "01", "ABC" and "00042" with "." the result is
	 * "01.ABC.00042", and a null part appears as "null" through string concatenation.
	 */
	public String formatKey(String separator)
	{
		return (((getDepcod() + separator) + getUsercod()) + separator) + getSerialCod();
	}

	/**
	 * Writes only flagged columns: it needs a change, and a changed key turns on every flag first.
	 */
	public void update() throws DataException
	{
		if (!isDirect() && isRemote())
		{
			delegate("update()", null);
			return;
		}
		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}
			if (!isChanged())
			{
				throw new DataException("NO_CHANGES_MADE");
			}
			if (data.isChanged())
			{
				markAllChanged();
			}
			statement = getConnection().getJdbcConnection().prepareStatement(tableDefinition.buildUpdate(getTablePrefix(), changedFlags));
			// Placeholders are filled in sequence, so with flag 0 off DEPCOD is 1 and USERCOD is
			// 2, and with it on SERIALCOD is 1, DEPCOD 2 and USERCOD 3.
			int paramIndex = 1;
			if (changedFlags[0])
			{
				if (getSerialCod() == null)
				{
					throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
				}
				if (getSerialCod().length() > 5)
				{
					throw new DataException("INVALID_LENGTH", "serialcod");
				} else
				{
					statement.setObject(paramIndex++, getSerialCod(), 1);
				}
			}
			// The key is always bound after the SET values because it forms the WHERE condition.
			if (getDepcod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
			}
			if (getDepcod().length() > 2)
			{
				throw new DataException("INVALID_LENGTH", "depcod");
			} else
			{
				statement.setObject(paramIndex++, getDepcod(), 1);
			}
			if (getUsercod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
			}
			if (getUsercod().length() > 3)
			{
				throw new DataException("INVALID_LENGTH", "usercod");
			} else
			{
				statement.setObject(paramIndex++, getUsercod(), 1);
			}
			int affrows = statement.executeUpdate();
			if (affrows == 0)
			{
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (affrows > 1)
			{
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
		} catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "update() ", e);
		} finally
		{
			// Unlike the other methods, a close failure here surfaces as a DataException instead
			// of being ignored.
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "update() ", e);
			}
			statement = null;
			setBusy(false);
		}
		setChanged(false);
		eventSink.notifyEvent("update()", null);
	}

	/**
	 * Binds the new key from id first, then SERIALCOD when flagged, then the current key, so each
	 * parameter is placed by the running paramIndex in that order.
	 */
	public void updateByDataId(DataId id) throws DataException
	{
		if (!isDirect() && isRemote())
		{
			delegate("update(dataId)", new Object[]
			{
				id
			});
			return;
		}
		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}
			if (id == null)
			{
				throw new DataException("CANT_SET_DATAID_NULL");
			}
			// With the key object changed, every column is flagged so the statement also writes
			// SERIALCOD.
			if (data.isChanged())
			{
				markAllChanged();
			}
			statement = getConnection().getJdbcConnection().prepareStatement(tableDefinition.buildUpdateById(getTablePrefix(), changedFlags));
			int paramIndex = 1;
			if (id.getDepcod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
			}
			if (id.getDepcod().length() > 2)
			{
				throw new DataException("INVALID_LENGTH", "depcod");
			} else
			{
				statement.setObject(paramIndex++, id.getDepcod(), 1);
			}
			if (id.getUsercod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
			}
			if (id.getUsercod().length() > 3)
			{
				throw new DataException("INVALID_LENGTH", "usercod");
			} else
			{
				statement.setObject(paramIndex++, id.getUsercod(), 1);
			}
			if (changedFlags[0])
			{
				if (getSerialCod() == null)
				{
					throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
				}
				if (getSerialCod().length() > 5)
				{
					throw new DataException("INVALID_LENGTH", "serialcod");
				} else
				{
					statement.setObject(paramIndex++, getSerialCod(), 1);
				}
			}
			if (getDepcod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
			}
			if (getDepcod().length() > 2)
			{
				throw new DataException("INVALID_LENGTH", "depcod");
			} else
			{
				statement.setObject(paramIndex++, getDepcod(), 1);
			}
			if (getUsercod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
			}
			if (getUsercod().length() > 3)
			{
				throw new DataException("INVALID_LENGTH", "usercod");
			} else
			{
				statement.setObject(paramIndex++, getUsercod(), 1);
			}
			int affrows = statement.executeUpdate();
			if (affrows == 0)
			{
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (affrows > 1)
			{
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			// Only after exactly one row changed does the record take id as its key; setDataId
			// marks it changed, and setChanged(false) after the finally clears that again.
			setDataId(id);
		} catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
		} finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
			}
			statement = null;
			setBusy(false);
		}
		setChanged(false);
		eventSink.notifyEvent("update(dataId)", null);
	}

	/**
	 * Always writes SERIALCOD regardless of changedFlags or isChanged, binding SERIALCOD, DEPCOD
	 * and USERCOD as parameters 1 to 3.
	 */
	public void updateAll() throws DataException
	{
		if (!isDirect() && isRemote())
		{
			delegate("updateAll()", new Object[0]);
			return;
		}
		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}
			statement = getConnection().getJdbcConnection().prepareStatement("UPDATE " + getTablePrefix() + "\"TKEYNBER\" SET " + "                   \"SERIALCOD\" = ?" + "         WHERE " + "             \"DEPCOD\" = ? AND " + "             \"USERCOD\" = ? ");
			if (getSerialCod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "serialcod");
			}
			if (getSerialCod().length() > 5)
			{
				throw new DataException("INVALID_LENGTH", "serialcod");
			} else
			{
				statement.setObject(1, getSerialCod(), 1);
			}
			if (getDepcod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
			}
			if (getDepcod().length() > 2)
			{
				throw new DataException("INVALID_LENGTH", "depcod");
			} else
			{
				statement.setObject(2, getDepcod(), 1);
			}
			if (getUsercod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
			}
			if (getUsercod().length() > 3)
			{
				throw new DataException("INVALID_LENGTH", "usercod");
			} else
			{
				statement.setObject(3, getUsercod(), 1);
			}
			int affrows = statement.executeUpdate();
			if (affrows == 0)
			{
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (affrows > 1)
			{
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
		} finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e)
			{
				// A close failure must not hide the original error.
			}
			statement = null;
			setBusy(false);
		}
		setChanged(false);
		eventSink.notifyEvent("updateAll()", null);
	}

	/**
	 * The remote path forwards under the name "retrieve()", so invoke runs plain retrieve on the
	 * receiving side.
	 */
	public void retrieveForUpdate(int rowLockType) throws DataException
	{
		if (!isDirect() && isRemote())
		{
			delegate("retrieve()", new Object[0]);
			return;
		}
		try
		{
			if (getConnection() == null)
			{
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Same query as retrieve with FOR UPDATE appended.
			statement = getConnection().getJdbcConnection().prepareStatement("SELECT              \"SERIALCOD\"         FROM " + getTablePrefix() + "\"TKEYNBER\" WHERE " + "             \"DEPCOD\" = ? AND " + "             \"USERCOD\" = ?  FOR UPDATE ");
			if (getDepcod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
			}
			if (getDepcod().length() > 2)
			{
				throw new DataException("INVALID_LENGTH", "depcod");
			} else
			{
				statement.setObject(1, getDepcod(), 1);
			}
			if (getUsercod() == null)
			{
				throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
			}
			if (getUsercod().length() > 3)
			{
				throw new DataException("INVALID_LENGTH", "usercod");
			} else
			{
				statement.setObject(2, getUsercod(), 1);
			}
			// The rowLockType argument is passed to JDBC as the query timeout in seconds.
			statement.setQueryTimeout(rowLockType);
			ResultSet rs = statement.executeQuery();
			if (!rs.next())
			{
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			setSerialCod(rs.getString(1));
			if (rs.wasNull())
			{
				setSerialCod(null);
			}
			statement.close();
		} catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
		} finally
		{
			try
			{
				if (statement != null)
				{
					statement.close();
				}
			} catch (SQLException e)
			{
				// A close failure must not hide the original error.
			}
			statement = null;
			setBusy(false);
		}
		// As in retrieve, a successful read leaves the record unchanged and notifies listeners
		// through notifyRetrieve.
		setChanged(false);
		eventSink.notifyRetrieve("retrieve()", null);
	}

}
