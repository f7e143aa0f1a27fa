/*
 * Maps one row of the "tacces" table, keyed by primkey and holding acckey and urlnm, to an object
 * that can insert, read, update and delete that row over JDBC. The key lives in a separate DataId
 * object, watched through a DataHelper, while the two value columns live here with one change flag
 * each in changedFlags. The change methods set those flags and mark the record dirty; update()
 * then writes only flagged columns, and each successful read or write clears the flags, turns
 * tracking off and notifies the listener. When the record is remote and not local, each operation
 * is forwarded by name through invokeRemote instead of touching the database. The table prefix and
 * the shared connection are static, so they apply to every instance.
 */
package app.access6;

import app.common.DbState;

import db.BaseRecord;
import db.DataObject;
import db.DataHelper;
import db.DbConnection;
import db.DataException;
import db.EventSink;
import db.TableDefinition;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class AccessRecord
    extends BaseRecord
    implements Cloneable, java.io.Serializable
{
    /**
     * Describes the table for building partial UPDATE statements: key column primkey, then value
     * columns acckey and urlnm, whose order matches the indexes of changedFlags.
     */
    static TableDefinition sqlTemplate =
        new TableDefinition(
            "tacces",
            new String[] { "primkey" },
            new String[] { "acckey", "urlnm" },
            new String[] { "primkey" },
            null);
    private String    accessKey           = null;
    /**
     * Index 0 flags acckey and index 1 flags urlnm; update() and updateByDataId() bind only the
     * flagged columns.
     */
    boolean[]         changedFlags        = new boolean[] { false, false };
    private DataId    dataId;
    /**
     * Transient, so readObject has to rebuild it after deserialization.
     */
    private transient DataHelper dataIdWatcher;
    /**
     * Shared by every instance and used only when an instance has no direct connection of its own.
     */
    private static DbConnection defaultConnection;
    /**
     * Empty means fall back to DbState's schema prefix; otherwise it holds a prefix ending in a
     * dot, as normalised by setTablePrefix.
     */
    private static String       tablePrefix = "";
    private String    url                 = null;

public AccessRecord()
{
    this((DataId) null, (DbConnection) null);
}
public AccessRecord(DbConnection connection)
{
    this((DataId) null, connection);
}
public AccessRecord(DataId dataId)
{
    this(dataId, (DbConnection) null);
}
/**
 * A null id is replaced by a fresh empty DataId, so dataId is never null after construction; the
 * watcher ties that id to this record.
 */
public AccessRecord(DataId dataId, DbConnection connection)
{
    super(connection);
    if (dataId == null) {
        this.dataId = new DataId();
    } else {
        this.dataId = dataId;
    }
    dataIdWatcher = new DataHelper(this.dataId, this);
}
private void readObject(java.io.ObjectInputStream in)
    throws java.io.IOException, ClassNotFoundException
{
    in.defaultReadObject();
    dataIdWatcher = new DataHelper(this.dataId, this);
}
/**
 * Dispatches on the same name strings the operations pass to invokeRemote. args is read only for
 * "update(dataId)", whose first element must be a DataId; an unknown name does nothing.
 */
public void invoke(String methodName, Object[] args)
    throws Exception
{
    if (methodName.equals("retrieve()")) {
        retrieve();
    } else if (methodName.equals("add()")) {
        insert();
    } else if (methodName.equals("delete()")) {
        delete();
    } else if (methodName.equals("updateAll()")) {
        updateAll();
    } else if (methodName.equals("update(dataId)")) {
        updateByDataId(((DataId) args[0]));
    } else if (methodName.equals("update()")) {
        update();
    }
}// end invoke
protected EventSink getListener()
{
    return listener;
}
/**
 * Same lookup as getConnection, minus the per-instance direct connection.
 */
protected static DbConnection getDefaultConnection()
{
    if (defaultConnection != null) {
        return defaultConnection;
    }
    return DbConnection.getDefault();
}
/**
 * Load path used by retrieve: fires a change event only while tracking, and unlike changeAccessKey
 * it neither flags the column nor marks the record dirty.
 */
void setAccessKey(String accessKeyIn)
{
    if (tracking) {
        String	oldKey = accessKey;
        accessKey = accessKeyIn;
        eventSink.fireChange("acckey", oldKey, accessKeyIn);
    } else {
        accessKey = accessKeyIn;
    }
}
protected void setTracking(boolean tracking)
{
    super.setTracking(tracking);
}
void setPrimaryKey(String primaryKeyIn)
{
    dataId.setPrimaryKey(primaryKeyIn);
}
void setUrl(String urlIn)
{
    if (tracking) {
        String	oldKey = url;
        url = urlIn;
        eventSink.fireChange("urlnm", oldKey, urlIn);
    } else {
        url = urlIn;
    }
}
/**
 * Binds all three columns in table order. primkey and acckey must be non-null and at most 10
 * characters; urlnm may be null and is limited to 255. Exactly one row must be affected. Dirty
 * state is cleared and the listener notified only on success, because any exception leaves the
 * method before those lines.
 */
public void insert()
    throws DataException
{
    int val;
    if (!isLocal() && isRemote()) {
        invokeRemote("add()", new Object[0]);
        return;
    }
    try {
         if (getConnection() == null)
                 throw new DataException("NO_CONNECT_EXIST");
                // The prefix is placed straight before the quoted table, so prefix "app." gives
                // INSERT INTO app."tacces".
                statement =
                         getConnection().getSqlConnection().prepareStatement("INSERT INTO "
                                 + getTableName()
                                 + "\"tacces\" ("
                                 + "                   \"primkey\","
                                 + "                   \"acckey\","
                                 + "                   \"urlnm\" )"
                                 + "           VALUES (?,"
                                 + "                   ?,"
                                 + "                   ?) ");

            // The same null and 10-character check on the key is repeated in every database
            // operation before it is bound.
            if (getPrimaryKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else {
                if (getPrimaryKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }
                statement.setObject(1, getPrimaryKey(), Types.CHAR);
            }
            if (getAccessKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "acckey");
            } else {
                if (getAccessKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "acckey");
                }
                statement.setObject(2, getAccessKey(), Types.CHAR);
            }
            // urlnm is the only nullable column; a null value is bound as a typed SQL NULL.
            if (getUrl() == null) {
                statement.setNull(3, Types.VARCHAR);
            } else {
                if (getUrl().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "urlnm");
                }
                statement.setObject(3, getUrl(), Types.VARCHAR);
            }

            val = statement.executeUpdate();

            // Zero or several affected rows both count as failure, so a write must hit exactly one
            // row.
            if (val == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (val > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        } catch (SQLException sqlexception) {
            throw new DataException(
                "ERROR_IN_METHOD",
                "add() ",
                sqlexception);
        } finally {
            // Runs on success and on failure; closing a statement that is already closed has no
            // effect in JDBC, so the earlier close calls do not clash with this one.
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException	sqlException) {
                throw new DataException("ERROR_IN_METHOD","add() ",sqlException);
            }
            statement = null;
            // Tracking is switched off after every operation, whatever its outcome.
            setTracking(false);
        }
        setDirty(false);
        listener.notifyWritten("add()", null);
        return;
}
/**
 * Copies the key through DataId.clone and the two values directly, sharing the direct connection;
 * changedFlags are not copied, so the copy starts with neither column flagged.
 */
public Object clone()
{
    DataId		dataId2 = (DataId) dataId.clone();
    AccessRecord  accessRecord = new AccessRecord(dataId2, getDirectConnection());
    accessRecord.accessKey = accessKey;
    accessRecord.url = url;
    return accessRecord;
}
/**
 * Deletes by primkey with the same key checks as insert; anything other than exactly one removed
 * row throws a DataException.
 */
public void delete()
    throws DataException
{
    int val;
    if (!isLocal() && isRemote()) {
        invokeRemote("delete()", new Object[0]);
        return;
    }
    try {

            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
        	statement =
        		getConnection().getSqlConnection().prepareStatement(
        			"DELETE FROM "
        			+ getTableName()
        			+ "\"tacces\" WHERE "
        			+ "             \"primkey\" = ? ");

            if (getPrimaryKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else {
                if (getPrimaryKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }
                statement.setObject(1, getPrimaryKey(), Types.CHAR);
            }

            val = statement.executeUpdate();

            if (val == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (val > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        } catch (SQLException sqlexception) {
            throw new DataException(
                "ERROR_IN_METHOD",
                "delete() ",
                sqlexception);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException	sqlException) {
                throw new DataException("ERROR_IN_METHOD","delete() ",sqlException);
            }
            statement = null;
            setTracking(false);
        }
        setDirty(false);
        listener.notifyWritten("delete()", null);
        return;
}
/**
 * Compares the key and both values; for each value two nulls count as equal, a single null does
 * not, and otherwise String.equals decides.
 */
public boolean equals(Object obj)
{
    if (!(obj instanceof AccessRecord))
        return false;
    AccessRecord   accessRecord = (AccessRecord) obj;
    if (!(dataId.equals(accessRecord.dataId)))
        return false;
    if (!(accessKey == accessRecord.accessKey)) {
        if (!(accessKey != null && accessRecord.accessKey != null)) {
            return false;
        }
        if (!(accessKey.equals(accessRecord.accessKey)))
            return false;
    }
    if (!(url == accessRecord.url)) {
        if (!(url != null && accessRecord.url != null)) {
            return false;
        }
        if (!(url.equals(accessRecord.url)))
            return false;
    }
    return true;
}
public String getAccessKey()
{
    return accessKey;
}
public Object[] getValues()
{
    return new Object[] { getPrimaryKey(), getAccessKey(), getUrl()};
}
public String[] getValueStrings()
{
    return new String[] { getPrimaryKey(), getAccessKey(), getUrl()};
}
/**
 * Looks first for this instance's direct connection, then the shared static one, then
 * DbConnection.getDefault().
 */
public DbConnection getConnection()
{
	if (getDirectConnection() != null)
		return getDirectConnection();
	if (getSharedConnection() != null)
		return getSharedConnection();
	return DbConnection.getDefault();
}
public DataId getDataId()
{
    return dataId;
}
public static DbConnection getSharedConnection()
{
    return defaultConnection;
}
public DataObject getDataIdBase()
{
    return dataId;
}
public String getPrimaryKey()
{
    return dataId.getPrimaryKey();
}
/**
 * Returns the prefix set through setTablePrefix if there is one, else DbState's schema prefix;
 * callers concatenate it directly before the quoted table name.
 */
public static String getTableName()
{
    if (!tablePrefix.equals(""))
        return tablePrefix;
    return DbState.getSchemaPrefix();
}
public String getUrl()
{
    return url;
}
    public boolean isPersistent() {
        return true;
    }
public boolean isKeyGenerated()
{
    return false;
}
/**
 * The record counts as changed when either its own state or its key object reports a change.
 */
public boolean isChanged()
{
    return super.isChanged() || dataId.isChanged();
}
public boolean isReadOnly()
{
    return false;
}
public boolean isDeletable()
{
    return false;
}
public boolean isTransactional()
{
    return true;
}
/**
 * Selects acckey and urlnm for the current primkey and stores them through the load setters, so
 * reading never flags columns for update. No matching row throws METHOD_NO_RESULTS; with several
 * rows only the first is read.
 */
public void retrieve()
    throws DataException
{
    if (!isLocal() && isRemote()) {
        invokeRemote("retrieve()", new Object[0]);
        return;
    }
    try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
                statement =
                        getConnection().getSqlConnection().prepareStatement("SELECT "
                                + "             \"acckey\","
                                + "             \"urlnm\" "
                                + "        FROM "
                                + getTableName()
                                + "\"tacces\" WHERE "
                                + "             \"primkey\" = ? ");

            if (getPrimaryKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else {
                if (getPrimaryKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }
                statement.setObject(1, getPrimaryKey(), Types.CHAR);
            }
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()) {
                setAccessKey(resultSet.getString(1));
                // SQL NULL is stored as Java null.
                if (resultSet.wasNull()) {
                    setAccessKey(null);
                }
            } else {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
            setUrl(resultSet.getString(2));
            if (resultSet.wasNull()) {
                setUrl(null);
            }

            resultSet.close();
            statement.close();
        } catch (SQLException sqlexception) {
            throw new DataException(
                "ERROR_IN_METHOD",
                "retrieve() ",
                sqlexception);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException	sqlException) {
                throw new DataException("ERROR_IN_METHOD","retrieve() ",sqlException);
            }
            statement = null;
            setTracking(false);
        }
        setDirty(false);
        listener.notifyRead("retrieve()", null);
        return;
}
/**
 * Public edit path: flags acckey for the next update(), marks the record dirty and always fires a
 * change event, whether or not tracking is on.
 */
public void changeAccessKey(String accessKeyIn)
{
    String oldVal = accessKey;
    changedFlags[0] = true;
    accessKey = accessKeyIn;
    setDirty(true);
    eventSink.fireChange("acckey", oldVal, accessKeyIn);
}
/**
 * Used when the key has changed, so that the partial update writes every value column.
 */
void markAllChanged()
{
    for (int i = 0; i < changedFlags.length; i++)
        changedFlags[i] = true;
}
/**
 * Replaces the key object after rejecting null, re-points the watcher at it and sets every flag of
 * the new id. Change events then carry the old and new id, followed by the old and new primary
 * key.
 */
public void setDataId(DataId dataIdIn)
    throws DataException
{
    if (dataIdIn == null)
        throw new DataException("CANT_SET_DATAID_NULL");
    DataId teirDataId = dataId;
    dataId = dataIdIn;
    dataIdWatcher.setDataId(dataId);
    setDirty(true);
    for (int i = 0; i < dataId.changedFlags.length; i++)
        dataId.changedFlags[i] = true;

    notifyChange("dataId", teirDataId, dataIdIn);
    notifyChange("primkey", teirDataId.getPrimaryKey(), dataIdIn.getPrimaryKey());
}
public static void setDefaultConnection(DbConnection dbConnection)
{
    defaultConnection = dbConnection;
}
/**
 * Passing false clears the key's flags and this record's column flags before the base state is
 * set; passing true leaves the flags untouched.
 */
public void setDirty(boolean isChanged)
{
    if (!isChanged) {
        dataId.setDirty(false);
        for (int i = 0; i < changedFlags.length; i++)
            changedFlags[i] = false;
    }
    super.setDirty(isChanged);
}
public void setDataIdObject(DataObject dataIdIn)
    throws DataException
{
    setDataId((DataId) dataIdIn);
}
/**
 * Goes through DataId.updatePrimaryKey, so the key's flag is set and the next update() marks both
 * columns changed.
 */
public void changePrimaryKey(String primaryKeyIn)
{
    dataId.updatePrimaryKey(primaryKeyIn);
}
/**
 * Normalises the prefix: null becomes "", "" stays, "app" becomes "app." and "app." is kept as is.
 */
public static void setTablePrefix(String tablePrefixIn)
{
    if (tablePrefixIn == null)
        tablePrefix = "";
    else if (tablePrefixIn.equals(""))
        tablePrefix = tablePrefixIn;
    else if (!(tablePrefixIn.endsWith(".")))
        tablePrefix = tablePrefixIn + ".";
    else
        tablePrefix = tablePrefixIn;
}
public void changeUrl(String urlIn)
{
    String oldVal = url;
    changedFlags[1] = true;
    url = urlIn;
    setDirty(true);
    eventSink.fireChange("urlnm", oldVal, urlIn);
}
public String toString()
{
    return toDelimitedString(".");
}
/**
 * Joins key, access key and url with delim; null parts appear as the text "null", e.g. "K1.null.u"
 * with ".".
 */
public String toDelimitedString(String delim)
{
    return getPrimaryKey()
        + delim
        + getAccessKey()
        + delim
        + getUrl();
}
/**
 * Writes only flagged columns and throws NO_CHANGES_MADE when nothing changed; a changed key flags
 * both columns first. Example: after only changeUrl, the flags are {false, true}, so the url goes
 * to parameter 1 and primkey to parameter 2.
 */
public void update()
    throws DataException
{
    int val;
    if (!isLocal() && isRemote()) {
        invokeRemote("update()", null);
        return;
    }
    try {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
                  if (!isChanged())
                        throw new DataException("NO_CHANGES_MADE");
                  if (dataId.isChanged()) {
                                 markAllChanged();
                  }
                  // The statement comes from sqlTemplate, and the binds below assume its
                  // placeholders are the flagged columns, acckey before urlnm, followed by the
                  // key.
                  statement =
                          getConnection().getSqlConnection().prepareStatement(sqlTemplate.buildUpdate(getTableName(), changedFlags));
                  // Placeholder index, advanced only for columns actually bound, so its final
                  // value depends on which flags are set.
                  int i = 1;
            if (changedFlags[0]) {
                if (getAccessKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "acckey");
                } else {
                    if (getAccessKey().length() > 10) {
                        throw new DataException("INVALID_LENGTH", "acckey");
                    }
                    statement.setObject(i++, getAccessKey(), Types.CHAR);
                }
            }
            if (changedFlags[1]) {
                if (getUrl() == null) {
                    statement.setNull(i++, Types.VARCHAR);
                } else {
                    if (getUrl().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "urlnm");
                    }
                    statement.setObject(i++, getUrl(), Types.VARCHAR);
                }
            }
            if (getPrimaryKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else {
                if (getPrimaryKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }
                statement.setObject(i++, getPrimaryKey(), Types.CHAR);
            }

            val = statement.executeUpdate();

            if (val == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (val > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
        } catch (SQLException sqlexception) {
            throw new DataException(
                "ERROR_IN_METHOD",
                "update() ",
                sqlexception);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException	sqlException) {
                throw new DataException("ERROR_IN_METHOD","update() ",sqlException);
            }
            statement = null;
            setTracking(false);
        }
        setDirty(false);
        listener.notifyWritten("update()", null);
        return;
}
/**
 * Like update(), but the first placeholder takes the primary key of dataIdWhere, followed by the
 * flagged columns and then this record's current key; there is no NO_CHANGES_MADE check. Once
 * exactly one row is affected, dataIdWhere becomes this record's key, and the flags setDataId sets
 * are cleared again by the setDirty(false) after the finally block.
 */
public void updateByDataId(DataId dataIdWhere)
    throws DataException
{
    int val;
    if (!isLocal() && isRemote()) {
        invokeRemote("update(dataId)", new Object[] { dataIdWhere });
        return;
    }
    try {

            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            if (dataIdWhere == null)
                throw new DataException("CANT_SET_DATAID_NULL");
            if (dataId.isChanged())
                 markAllChanged();
                    statement =
                            getConnection().getSqlConnection().prepareStatement(sqlTemplate.buildUpdateByKey(getTableName(), changedFlags));
                    int i = 1;
            if (dataIdWhere.getPrimaryKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else {
                if (dataIdWhere.getPrimaryKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }
                statement.setObject(i++, dataIdWhere.getPrimaryKey(), Types.CHAR);
            }
            if (changedFlags[0]) {
                if (getAccessKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "acckey");
                } else {
                    if (getAccessKey().length() > 10) {
                        throw new DataException("INVALID_LENGTH", "acckey");
                    }
                    statement.setObject(i++, getAccessKey(), Types.CHAR);
                }
            }
            if (changedFlags[1]) {
                if (getUrl() == null) {
                    statement.setNull(i++, Types.VARCHAR);
                } else {
                    if (getUrl().length() > 255) {
                        throw new DataException("INVALID_LENGTH", "urlnm");
                    }
                    statement.setObject(i++, getUrl(), Types.VARCHAR);
                }
            }
            if (getPrimaryKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else {
                if (getPrimaryKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }
                statement.setObject(i++, getPrimaryKey(), Types.CHAR);
            }

            val = statement.executeUpdate();

            if (val == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (val > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            // Runs only after the row-count check passes, so a failed update leaves the old key in
            // place.
            setDataId(dataIdWhere);
        } catch (SQLException sqlexception) {
            throw new DataException(
                "ERROR_IN_METHOD",
                "update(dataId) ",
                sqlexception);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException	sqlException) {
                throw new DataException("ERROR_IN_METHOD","update(dataId) ",sqlException);
            }
            statement = null;
            setTracking(false);
        }
        setDirty(false);
        listener.notifyWritten("update(dataId)", null);
        return;
}
/**
 * Writes both value columns unconditionally, ignoring changedFlags, with the same null and length
 * rules as insert.
 */
public void updateAll()
    throws DataException
{
    int val;
    if (!isLocal() && isRemote()) {
        invokeRemote("updateAll()", new Object[0]);
        return;
    }
    try {

            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
        	statement =
                getConnection().getSqlConnection().prepareStatement(
                    "UPDATE "
                    + getTableName()
                    + "\"tacces\" SET "
                    + "                   \"acckey\" = ?, "
                    + "                   \"urlnm\" = ?"
                    + "         WHERE "
                    + "             \"primkey\" = ? ");

            if (getAccessKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "acckey");
            } else {
                if (getAccessKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "acckey");
                }
                statement.setObject(1, getAccessKey(), Types.CHAR);
            }
            if (getUrl() == null) {
                statement.setNull(2, Types.VARCHAR);
            } else {
                if (getUrl().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "urlnm");
                }
                statement.setObject(2, getUrl(), Types.VARCHAR);
            }
            if (getPrimaryKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else {
                if (getPrimaryKey().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "primkey");
                }
                statement.setObject(3, getPrimaryKey(), Types.CHAR);
            }

            val = statement.executeUpdate();

            if (val == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (val > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        } catch (SQLException sqlexception) {
            throw new DataException(
                "ERROR_IN_METHOD",
                "updateAll() ",
                sqlexception);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException	sqlException) {
                throw new DataException("ERROR_IN_METHOD","updateAll() ",sqlException);
            }
            statement = null;
            setTracking(false);
        }
        setDirty(false);
        listener.notifyWritten("updateAll()", null);
        return;
}
}
