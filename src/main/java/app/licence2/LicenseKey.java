/*
 * Maps one row of the LICKEY table, keyed by PRIMKEY, to an object that holds seven string
 * columns, and reads, inserts, deletes and updates that row through JDBC prepared statements. Each
 * database method first forwards itself by name to a remote peer when the record is remote-only.
 * Otherwise it picks a connection, checks nullability and length while binding parameters, and on
 * success clears the change flags and sends an event. The public update* setters flag their column
 * in m_changed and mark the record modified, so update() writes only the flagged columns. The
 * package-level set* setters used by retrieve() change values without flagging them.
 */
package app.licence2;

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
import java.sql.Types;

/**
 * Keeps the key in a separate PrimKey object and the other seven columns as plain strings. Values
 * are not checked when they are set, only when they are bound into a statement, so an invalid
 * value shows up as a DataException from add, update or updateAll.
 */
public class LicenseKey extends BaseRecord implements Cloneable, Serializable  {

    /**
     * A static field shared by every LicenseKey instance. getActiveConnection falls back to it
     * when the instance has no connection of its own.
     */
    private static DbConnection m_defaultConnection = null;
    /**
     * Never null once construction finishes, because the constructor substitutes a new PrimKey for
     * null and setDataId rejects null. This lets getPrimKey dereference it without a check.
     */
    private PrimKey m_dataId;
    /**
     * Links the key object to this record. setDataId re-attaches it whenever the key object is
     * replaced, so it always watches the current m_dataId.
     */
    private transient DataHelper m_dataIdWatcher;
    private String m_originKey = null;
    private String m_type = null;
    private String m_release = null;
    private String m_version = null;
    private String m_name = null;
    private String m_firstName = null;
    private String m_globalKey = null;
    // one flag per non-key column, in table order; marks the columns a partial update writes
    boolean[] m_changed = {false, false, false, false, false, false, false};
    /**
     * Lists the table name, the key column and the seven data columns in the same order as the
     * m_changed flags. update() and update(PrimKey) hand it those flags to build their partial
     * UPDATE text.
     */
    static TableDefinition m_tableDescriptor = new TableDefinition ("LICKEY",
        new String[] {"PRIMKEY"},
        new String[] {"ORIGINKEY",
                   "TYPE",
                   "RELEASE",
                   "VERSION",
                   "NAME",
                   "FIRSTNAME",
                   "GLOBALKEY"},
        new String[] {"PRIMKEY"},
        null);
    /**
     * An empty value means no class-level override, so getTablePrefix uses the DbState prefix
     * instead.
     */
    private static String m_schemaPrefix = "";

public LicenseKey(PrimKey dataId)
   {
      this(dataId, null);
   }
public LicenseKey()
   {
      this(null, null);
   }
public LicenseKey(DbConnection dbConnection)
   {
      this(null, dbConnection);
   }
/**
 * All the other constructors end here. A null dataId is replaced by an empty PrimKey so the record
 * always has a key object to read and write.
 */
public LicenseKey(PrimKey dataId, DbConnection dbConnection)
   {
      super(dbConnection);
      if (dataId == null)
         m_dataId = new PrimKey();
      else
         m_dataId = dataId;
      m_dataIdWatcher = new DataHelper(m_dataId, this);
}
/**
 * Inserts all eight columns at once, whatever the change flags say. The non-nullable columns must
 * therefore be set before calling it.
 */
public void add()
        throws DataException
	{
        // A record that is remote but not local does no local SQL. The call is sent by the name
        // "add()", which invoke maps back to this method on the other side.
        if (isLocal() == false && isRemote() == true)
		{
			invokeRemote("add()", new Object[]{});
			return;
		}
		try
		{
            // getActiveConnection only returns null if DbConnection.getDefault() does as well, and
            // that case is reported here before any statement is prepared.
            if (getActiveConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            m_statement = getActiveConnection().getSqlConnection().prepareStatement(
                   "INSERT INTO " + getTablePrefix() + "\"LICKEY\" ("
                 + "                   \"PRIMKEY\","
                 + "                   \"ORIGINKEY\","
                 + "                   \"TYPE\","
                 + "                   \"RELEASE\","
                 + "                   \"VERSION\","
                 + "                   \"NAME\","
                 + "                   \"FIRSTNAME\","
                 + "                   \"GLOBALKEY\" )"
                 + "           VALUES (?,"
                 + "                   ?,"
                 + "                   ?,"
                 + "                   ?,"
                 + "                   ?,"
                 + "                   ?,"
                 + "                   ?,"
                 + "                   ?) ");
			// The index is incremented after every bind, so the binding order must match the
			// column list of the INSERT exactly, with the key first and GLOBALKEY last.
			int javaParamColumnNumber = 1;
            // The not-nullable columns (primkey, originkey, type, release, globalkey) throw on
            // null, and every column throws when it is longer than its limit. For example, a
            // 12-character key fails the limit of 10 before anything is executed.
            if (getPrimKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (getPrimKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            m_statement.setObject(javaParamColumnNumber++, getPrimKey(), Types.CHAR);
            if (getOriginKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
            if (getOriginKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "originkey");
            m_statement.setObject(javaParamColumnNumber++, getOriginKey(), Types.CHAR);
            if (getType() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "type");
            if (getType().length() > 1)
                throw new DataException("INVALID_LENGTH", "type");
            m_statement.setObject(javaParamColumnNumber++, getType(), Types.CHAR);
            if (getRelease() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "release");
            if (getRelease().length() > 1)
                throw new DataException("INVALID_LENGTH", "release");
            m_statement.setObject(javaParamColumnNumber++, getRelease(), Types.CHAR);
            // VERSION, NAME and FIRSTNAME are the nullable columns. A null value is bound as SQL
            // NULL with the CHAR type, and the length limit applies only when a value is present.
            if (getVersion() == null)
                m_statement.setNull(javaParamColumnNumber++, Types.CHAR);
            else
            {
                if (getVersion().length() > 1)
                    throw new DataException("INVALID_LENGTH", "version");
                m_statement.setObject(javaParamColumnNumber++, getVersion(), Types.CHAR);
            }
            if (getName() == null)
                m_statement.setNull(javaParamColumnNumber++, Types.CHAR);
            else
            {
                if (getName().length() > 40)
                    throw new DataException("INVALID_LENGTH", "name");
                m_statement.setObject(javaParamColumnNumber++, getName(), Types.CHAR);
            }
            if (getFirstName() == null)
                m_statement.setNull(javaParamColumnNumber++, Types.CHAR);
            else
            {
                if (getFirstName().length() > 30)
                    throw new DataException("INVALID_LENGTH", "firstname");
                m_statement.setObject(javaParamColumnNumber++, getFirstName(), Types.CHAR);
            }
            if (getGlobalKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
            if (getGlobalKey().length() > 30)
                throw new DataException("INVALID_LENGTH", "globalkey");
            // GLOBALKEY is the only column bound as VARCHAR; every other column in this method is
            // bound as CHAR.
            m_statement.setObject(javaParamColumnNumber++, getGlobalKey(), Types.VARCHAR);
			// Exactly one inserted row counts as success. Zero rows or more than one row turns
			// into a DataException, and setModified(false) and the event further down are skipped.
			int affectedRows = m_statement.executeUpdate();
			if (affectedRows == 0)
			{
				m_statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} 
			else if (affectedRows > 1)
			{
				m_statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			} 
			m_statement.close();
		} catch (SQLException e)
		{
				throw new DataException("ERROR_IN_METHOD", "add() ", e);
	    } 
        finally
        {
			// The finally block closes the statement again in case an exception left it open, then
			// clears the shared m_statement field. If this close fails, its DataException replaces
			// any exception that was already propagating.
			try
			{
				if (m_statement != null)
					m_statement.close();
			}
			catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "add() ", e);
			}
            m_statement = null;
            setBusy(false);
        }
        // These steps run only when no exception was thrown. After a failure the change flags stay
        // set, so the same changes are still pending for a retry.
        setModified(false);
        m_eventSink.sendEvent("add()", null);
	}
/**
 * Clones the key object and copies the seven column values. The copy shares this record's
 * connection. m_changed is not copied, so the clone starts with every flag false.
 */
public Object clone()
	{
        LicenseKey newInst =  new LicenseKey((PrimKey)m_dataId.clone(), getConnection());
        newInst.m_originKey = this.m_originKey;
        newInst.m_type = this.m_type;
        newInst.m_release = this.m_release;
        newInst.m_version = this.m_version;
        newInst.m_name = this.m_name;
        newInst.m_firstName = this.m_firstName;
        newInst.m_globalKey = this.m_globalKey;
        return newInst;
	}
/**
 * Deletes the row whose PRIMKEY equals the current key. Only the key is checked and bound; the
 * other columns play no part.
 */
public void delete()
        throws DataException
	{
        if (isLocal() == false && isRemote() == true)
		{
			invokeRemote("delete()", new Object[]{});
			return;
		}
		try
		{
            if (getActiveConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            m_statement = getActiveConnection().getSqlConnection().prepareStatement(
            "DELETE FROM " + getTablePrefix() + "\"LICKEY\" WHERE "
                   + "             \"PRIMKEY\" = ? ");
			int javaParamColumnNumber = 1;
            if (getPrimKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (getPrimKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            m_statement.setObject(javaParamColumnNumber++, getPrimKey(), Types.CHAR);
			int affectedRows = m_statement.executeUpdate();
			// A missing row and a duplicate row both surface as DataException, so callers can tell
			// a no-op delete apart from a successful one.
			if (affectedRows == 0)
			{
				m_statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} 
			else if (affectedRows > 1)
			{
				m_statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			} 
			m_statement.close();
		} catch (SQLException e)
		{
				throw new DataException("ERROR_IN_METHOD", "delete() ", e);
	    } 
        finally
        {
			try
			{
				if (m_statement != null)
					m_statement.close();
			}
			catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "delete() ", e);
			}
            m_statement = null;
            setBusy(false);
        }
        setModified(false);
        m_eventSink.sendEvent("delete()", null);
	}
	/**
	 * Compares the key objects and all seven columns. Two nulls, or the same reference, count as
	 * equal. If only one side is null, the result is false, so a record with name null and one
	 * with name "X" are not equal.
	 */
	public boolean equals(Object obj)
	{
        if ((obj instanceof LicenseKey) == false)
            return false;
        LicenseKey comp = (LicenseKey)obj;
        if (m_dataId.equals(comp.m_dataId) == false) return false;
        if (m_originKey != comp.m_originKey)
        {
            if (m_originKey == null || comp.m_originKey == null) return false;
            if (m_originKey.equals(comp.m_originKey) == false) return false;
        }
        if (m_type != comp.m_type)
        {
            if (m_type == null || comp.m_type == null) return false;
            if (m_type.equals(comp.m_type) == false) return false;
        }
        if (m_release != comp.m_release)
        {
            if (m_release == null || comp.m_release == null) return false;
            if (m_release.equals(comp.m_release) == false) return false;
        }
        if (m_version != comp.m_version)
        {
            if (m_version == null || comp.m_version == null) return false;
            if (m_version.equals(comp.m_version) == false) return false;
        }
        if (m_name != comp.m_name)
        {
            if (m_name == null || comp.m_name == null) return false;
            if (m_name.equals(comp.m_name) == false) return false;
        }
        if (m_firstName != comp.m_firstName)
        {
            if (m_firstName == null || comp.m_firstName == null) return false;
            if (m_firstName.equals(comp.m_firstName) == false) return false;
        }
        if (m_globalKey != comp.m_globalKey)
        {
            if (m_globalKey == null || comp.m_globalKey == null) return false;
            if (m_globalKey.equals(comp.m_globalKey) == false) return false;
        }
		return true;
	}
/**
 * The array holds eight entries in table order: index 0 is the key, then ORIGINKEY through
 * GLOBALKEY at 1 to 7. Null columns stay null.
 */
public Object[] getValues()
	{
        Object[] returnValue =   new Object[8];
        returnValue[0] = getPrimKey();
        returnValue[1] = getOriginKey();
        returnValue[2] = getType();
        returnValue[3] = getRelease();
        returnValue[4] = getVersion();
        returnValue[5] = getName();
        returnValue[6] = getFirstName();
        returnValue[7] = getGlobalKey();
        return returnValue;
	}
/**
 * Has the same order and content as getValues, typed as String because every column is a string.
 */
public String[] getValuesAsStrings()
	{
        String[] returnValue =   new String[8];
        returnValue[0] = getPrimKey();
        returnValue[1] = getOriginKey();
        returnValue[2] = getType();
        returnValue[3] = getRelease();
        returnValue[4] = getVersion();
        returnValue[5] = getName();
        returnValue[6] = getFirstName();
        returnValue[7] = getGlobalKey();
        return returnValue;
	}
/**
 * Chooses the connection in three steps: this instance's own connection, then the class-wide
 * default set by setDefaultConnection, then DbConnection.getDefault(). For example, with no
 * instance connection and no class default, the global default is used.
 */
public DbConnection getActiveConnection()
    {
    if (getConnection() != null)
        return getConnection();
    if (getDefaultConnection() != null)
        return getDefaultConnection();
    return DbConnection.getDefault();
    }
public PrimKey getDataId()
    {
    return m_dataId;
    }
public DataObject getDataIdView()
    {
    return m_dataId;
    }
public static DbConnection getDefaultConnection()
    {
    return m_defaultConnection;
    }
public String getFirstName()
{
	return m_firstName;
}
public String getGlobalKey()
{
	return m_globalKey;
}
/**
 * Uses the same fallback as getActiveConnection without the instance step, which suits static
 * callers that have no record.
 */
protected static DbConnection getConnectionOrDefault() {
            if (m_defaultConnection != null)
                    return m_defaultConnection;
            return DbConnection.getDefault();
    }
protected EventSink getHandler() {
        return m_eventSink;
    }
// dispatches a call forwarded by name from a remote caller
public void invoke(String methodName, Object[] args)
        throws Exception
        {
        // The names here must match the strings passed to invokeRemote by the matching methods. An
        // unknown name falls through and nothing happens. Only "update(dataId)" reads args, and it
        // casts args[0] to PrimKey.
        if (methodName.equals("retrieve()")) {retrieve();}
        else if (methodName.equals("add()")) {add();}
        else if (methodName.equals("delete()")) {delete();}
        else if (methodName.equals("updateAll()")) {updateAll();}
        else if (methodName.equals("update(dataId)")) {update((PrimKey)args[0]);}
        else if (methodName.equals("update()")) {update();}
    }
public String getName()
{
	return m_name;
}
public String getOriginKey()
{
	return m_originKey;
}
public String getPrimKey()
{
 	return m_dataId.getPrimKey();
}
/**
 * A non-empty class prefix overrides the DbState one. For example, after setSchemaPrefix("SALES")
 * the result is "SALES.", and after setSchemaPrefix(null) it is whatever DbState.getSchemaPrefix()
 * returns. The prefix is placed directly before the quoted table name.
 */
public static String getTablePrefix()
    {
    String prefix = DbState.getSchemaPrefix();
    if (!m_schemaPrefix.equals(""))
        prefix = m_schemaPrefix;
    return prefix;
    }
public String getRelease()
{
	return m_release;
}
public String getType()
{
	return m_type;
}
public String getVersion()
{
	return m_version;
}
public boolean isBatchable()
	{
	return false;
	}
public boolean isCacheable() {
        return false;
    }
public boolean isDeletable()
	{
	return true;
	}
public boolean isInsertable()
	{
	return true;
	}
public boolean isLocked() {
        return false;
    }
/**
 * Counts a change to the key object as a change to the record, even when no column setter was
 * called.
 */
public boolean isModified() {
        return super.isModified() || m_dataId.isModified();
    }
public boolean isMultiRow()
    {
    return false;
    }
public boolean isReadOnly() {
        return false;
    }
public boolean isRetrievable()
	{
	return true;
	}
public boolean isTemporary() {
        return false;
    }
public boolean isUpdatable()
	{
	return true;
	}
/**
 * Loads the seven data columns for the current key and overwrites the in-memory values. The key
 * itself is not read back.
 */
public void retrieve()
        throws DataException
	{
        if (isLocal() == false && isRemote() == true)
		{
			invokeRemote("retrieve()", new Object[]{});
			return;
		}
		try
		{
            if (getActiveConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            m_statement = getActiveConnection().getSqlConnection().prepareStatement(
            "SELECT              \"ORIGINKEY\","
                   + "             \"TYPE\","
                   + "             \"RELEASE\","
                   + "             \"VERSION\","
                   + "             \"NAME\","
                   + "             \"FIRSTNAME\","
                   + "             \"GLOBALKEY\""
                   + "         FROM " + getTablePrefix() + "\"LICKEY\" WHERE "
                   + "             \"PRIMKEY\" = ? ");
			int javaParamColumnNumber = 1;
            if (getPrimKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (getPrimKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            m_statement.setObject(javaParamColumnNumber++, getPrimKey(), Types.CHAR);
			ResultSet rs = m_statement.executeQuery();
			// No matching row raises METHOD_NO_RESULTS. When the key matches more than one row,
			// only the first row is read.
			if (!rs.next())
			{
				m_statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			} 
			// Uses the package-level set* setters, which leave m_changed untouched, so a retrieve
			// never marks columns for a later partial update. A column read as SQL NULL leaves the
			// field null.
			setOriginKey(rs.getString(1));
			if (rs.wasNull()) setOriginKey(null);
			setType(rs.getString(2));
			if (rs.wasNull()) setType(null);
			setRelease(rs.getString(3));
			if (rs.wasNull()) setRelease(null);
			setVersion(rs.getString(4));
			if (rs.wasNull()) setVersion(null);
			setName(rs.getString(5));
			if (rs.wasNull()) setName(null);
			setFirstName(rs.getString(6));
			if (rs.wasNull()) setFirstName(null);
			setGlobalKey(rs.getString(7));
			if (rs.wasNull()) setGlobalKey(null);
			m_statement.close();
		} catch (SQLException e)
		{
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
	    } 
        finally
        {
			try
			{
				if (m_statement != null)
					m_statement.close();
			}
			catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
			}
            m_statement = null;
            setBusy(false);
        }
        // Clears the change flags after a load, so the freshly read values count as unmodified.
        setModified(false);
        m_eventSink.sendRetrieveEvent("retrieve()", null);
	}
/**
 * Flags all seven columns. update() and update(PrimKey) call this when the key object reports a
 * change, so every column is written alongside the new key.
 */
void markAllChanged()
	{
	for (int i = 0; i < m_changed.length; i++)
		m_changed[i] = true;
	}
public void	setDataId(DataObject dataId)
        throws DataException
    {
    setDataId((PrimKey)dataId);
    }
/**
 * Replaces the key object and re-attaches the watcher to it. It then marks the record modified and
 * flags every key field as changed before sending notifications. A null argument is rejected
 * before any state changes.
 */
public void setDataId(PrimKey dataId)
        throws DataException
    {
    if (dataId == null)
        throw new DataException("CANT_SET_DATAID_NULL");

    PrimKey oldDataId = m_dataId;
    m_dataId = dataId;
    m_dataIdWatcher.attach(m_dataId);
    setModified(true);

    // Setting every changed entry on the new key makes m_dataId.isModified() true, which in turn
    // makes the next update write all columns through markAllChanged.
    for (int i = 0; i < m_dataId.changed.length; i++) 
        m_dataId.changed[i] = true;
    // Two notifications are sent: one for the whole key object and one for the primkey string,
    // each with the old and the new value.
    notifyChange("dataId", oldDataId, dataId);
    notifyChange("primkey", oldDataId.getPrimKey(), dataId.getPrimKey());
    }
public static void setDefaultConnection(DbConnection dbConnection)
    {
    m_defaultConnection = dbConnection;
    }
/**
 * Sets the value without flagging the column or marking the record modified. When tracking is on,
 * the change is still logged under the name "firstname".
 */
void setFirstName(String firstName)
{
    if (m_tracking)
    {
        String oldFirstName = m_firstName;
        m_firstName = firstName;
        changeLog.logChange("firstname", oldFirstName, firstName);
    }
    else
        m_firstName = firstName;
}
/**
 * Has the same pattern as setFirstName, logging under "globalkey" and leaving m_changed[6] alone.
 */
void setGlobalKey(String globalKey)
{
    if (m_tracking)
    {
        String oldGlobalKey = m_globalKey;
        m_globalKey = globalKey;
        changeLog.logChange("globalkey", oldGlobalKey, globalKey);
    }
    else
        m_globalKey = globalKey;
}
/**
 * Passing false also clears the key's changed flags and all seven column flags, so the next
 * partial update starts from nothing. Passing true leaves the flags as they are.
 */
public void setModified(boolean modified)
    {
    if (!modified)
    {
        m_dataId.setChanged(false);
        for (int i = 0; i < m_changed.length; i++)
            m_changed[i] = false;
    }
    super.setModified(modified);
    }
protected void setBusy(boolean busy) {
        super.setBusy(busy);
    }
/**
 * Has the same pattern as setFirstName, logging under "name" and leaving m_changed[4] alone.
 */
void setName(String name)
{
    if (m_tracking)
    {
        String oldName = m_name;
        m_name = name;
        changeLog.logChange("name", oldName, name);
    }
    else
        m_name = name;
}
/**
 * Has the same pattern as setFirstName, logging under "originkey" and leaving m_changed[0] alone.
 */
void setOriginKey(String originKey)
{
    if (m_tracking)
    {
        String oldOriginKey = m_originKey;
        m_originKey = originKey;
        changeLog.logChange("originkey", oldOriginKey, originKey);
    }
    else
        m_originKey = originKey;
}
/**
 * Delegates to setPrimKey on the current key object rather than replacing that object, so the
 * watcher and the key object stay the same.
 */
public void setPrimKey(String primKey)
{
 	m_dataId.setPrimKey(primKey);
}
void setPrimKeyInternal(String primKey)
{
    m_dataId.assignPrimKey(primKey);
}
/**
 * Normalizes the prefix to end with a dot. "SALES" becomes "SALES.", "SALES." is kept as it is,
 * and null or "" stores "", which makes getTablePrefix fall back to DbState. The value is static
 * and applies to every instance.
 */
public static void setSchemaPrefix(String schemaName)
    {
    if (schemaName == null)
        m_schemaPrefix = "";
    else if (schemaName.equals(""))
        m_schemaPrefix = schemaName;
    else if (!schemaName.endsWith("."))
        m_schemaPrefix = schemaName + ".";
    else
        m_schemaPrefix = schemaName;
    }
/**
 * Has the same pattern as setFirstName, logging under "release" and leaving m_changed[2] alone.
 */
void setRelease(String release)
{
    if (m_tracking)
    {
        String oldRelease = m_release;
        m_release = release;
        changeLog.logChange("release", oldRelease, release);
    }
    else
        m_release = release;
}
/**
 * Has the same pattern as setFirstName, logging under "type" and leaving m_changed[1] alone.
 */
void setType(String type)
{
    if (m_tracking)
    {
        String oldType = m_type;
        m_type = type;
        changeLog.logChange("type", oldType, type);
    }
    else
        m_type = type;
}
/**
 * Has the same pattern as setFirstName, logging under "version" and leaving m_changed[3] alone.
 */
void setVersion(String version)
{
    if (m_tracking)
    {
        String oldVersion = m_version;
        m_version = version;
        changeLog.logChange("version", oldVersion, version);
    }
    else
        m_version = version;
}
public String toString()
	{
	return toDelimitedString(".");
	} 
/**
 * Joins the key and the seven columns in table order. Through string concatenation, null columns
 * appear as the text "null". For example, the separator "." with a null version gives
 * "K1.O1.A.B.null.N.F.G".
 */
public String toDelimitedString(String separator)
	{
    return 
	     getPrimKey() 
	+    separator
	+    getOriginKey() 
	+    separator
	+    getType() 
	+    separator
	+    getRelease() 
	+    separator
	+    getVersion() 
	+    separator
	+    getName() 
	+    separator
	+    getFirstName() 
	+    separator
	+    getGlobalKey() 
		;
	}
/**
 * Writes only the columns whose m_changed flag is set, identified by the current key. It is driven
 * by the public update* setters.
 */
public void update()
        throws DataException
	{
        if (isLocal() == false && isRemote() == true)
		{
			invokeRemote("update()", null);
			return;
		}
		try
		{
            if (getActiveConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // Fails with NO_CHANGES_MADE before any statement is prepared when neither the record
            // nor its key reports a change.
            if (isModified() == false)
                throw new DataException("NO_CHANGES_MADE");

            // When the key object changed, every column is flagged, so the UPDATE is built for all
            // seven columns.
            if (m_dataId.isModified())
                markAllChanged();
            // The SQL text depends on which flags are set, so it is rebuilt on every call from the
            // same m_changed array that drives the bindings below.
            m_statement = getActiveConnection().getSqlConnection().prepareStatement(
                m_tableDescriptor.buildUpdate(getTablePrefix(), m_changed));
			// Binding follows flag order and puts the key last. For example, after updateType and
			// updateName only, TYPE is parameter 1, NAME is parameter 2 and PRIMKEY is parameter
			// 3. The statement built from the flags must therefore list its placeholders in that
			// same column order.
			int javaParamColumnNumber = 1;
            if (m_changed[0]) 
            {
                if (getOriginKey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
                if (getOriginKey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "originkey");
                m_statement.setObject(javaParamColumnNumber++, getOriginKey(), Types.CHAR);
            }
            if (m_changed[1]) 
            {
                if (getType() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "type");
                if (getType().length() > 1)
                    throw new DataException("INVALID_LENGTH", "type");
                m_statement.setObject(javaParamColumnNumber++, getType(), Types.CHAR);
            }
            if (m_changed[2]) 
            {
                if (getRelease() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "release");
                if (getRelease().length() > 1)
                    throw new DataException("INVALID_LENGTH", "release");
                m_statement.setObject(javaParamColumnNumber++, getRelease(), Types.CHAR);
            }
            if (m_changed[3]) 
            {
                if (getVersion() == null)
                    m_statement.setNull(javaParamColumnNumber++, Types.CHAR);
                else
                {
                    if (getVersion().length() > 1)
                        throw new DataException("INVALID_LENGTH", "version");
                    m_statement.setObject(javaParamColumnNumber++, getVersion(), Types.CHAR);
                }
            }
            if (m_changed[4]) 
            {
                if (getName() == null)
                    m_statement.setNull(javaParamColumnNumber++, Types.CHAR);
                else
                {
                    if (getName().length() > 40)
                        throw new DataException("INVALID_LENGTH", "name");
                    m_statement.setObject(javaParamColumnNumber++, getName(), Types.CHAR);
                }
            }
            if (m_changed[5]) 
            {
                if (getFirstName() == null)
                    m_statement.setNull(javaParamColumnNumber++, Types.CHAR);
                else
                {
                    if (getFirstName().length() > 30)
                        throw new DataException("INVALID_LENGTH", "firstname");
                    m_statement.setObject(javaParamColumnNumber++, getFirstName(), Types.CHAR);
                }
            }
            if (m_changed[6]) 
            {
                if (getGlobalKey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
                if (getGlobalKey().length() > 30)
                    throw new DataException("INVALID_LENGTH", "globalkey");
                m_statement.setObject(javaParamColumnNumber++, getGlobalKey(), Types.VARCHAR);
            }

            // The current key fills the last placeholder, which identifies the row being changed.
            if (getPrimKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (getPrimKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            m_statement.setObject(javaParamColumnNumber++, getPrimKey(), Types.CHAR);
			// These error paths throw without closing first. The finally block below closes the
			// statement and resets the field.
			int affectedRows = m_statement.executeUpdate();
			if (affectedRows == 0)
				throw new DataException("METHOD_AFFCTD_NOROWS");
			else if (affectedRows > 1)
				throw new DataException("METHOD_AFFCTD_MULTROWS");
		} catch (SQLException e)
		{
				throw new DataException("ERROR_IN_METHOD", "update() ", e);
	    } 
        finally
        {
			try 
			{
				if (m_statement != null)
					m_statement.close();
			}
			catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "update() ", e);
			}
            m_statement = null;
            setBusy(false);
        }
        setModified(false);
        m_eventSink.sendEvent("update()", null);
	}
/**
 * Updates the row found by the current key and gives it primKey as its new key, together with any
 * flagged columns. On success the record adopts primKey through setDataId.
 */
public void update(PrimKey primKey)
        throws DataException
	{
        if (isLocal() == false && isRemote() == true)
		{
			invokeRemote("update(dataId)", new Object[]{primKey});
			return;
		}
		try
		{
            if (getActiveConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            // A null new key is rejected here, after the connection check but before any SQL is
            // prepared.
            if (primKey == null)
                throw new DataException("CANT_SET_DATAID_NULL");
            if (m_dataId.isModified())
                markAllChanged();

            // Uses the key-changing form of the UPDATE text. Its placeholders are assumed to start
            // with the new key, then the flagged columns, then the current key.
            m_statement = getActiveConnection().getSqlConnection().prepareStatement(
                m_tableDescriptor.buildUpdateForId(getTablePrefix(), m_changed));
			int javaParamColumnNumber = 1;
            // The new key is bound first and goes through the same not-null and 10-character
            // checks as the current key.
            if (primKey.getPrimKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (primKey.getPrimKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            m_statement.setObject(javaParamColumnNumber++, primKey.getPrimKey(), Types.CHAR);
            if (m_changed[0]) 
            {
                if (getOriginKey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
                if (getOriginKey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "originkey");
                m_statement.setObject(javaParamColumnNumber++, getOriginKey(), Types.CHAR);
            }
            if (m_changed[1]) 
            {
                if (getType() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "type");
                if (getType().length() > 1)
                    throw new DataException("INVALID_LENGTH", "type");
                m_statement.setObject(javaParamColumnNumber++, getType(), Types.CHAR);
            }
            if (m_changed[2]) 
            {
                if (getRelease() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "release");
                if (getRelease().length() > 1)
                    throw new DataException("INVALID_LENGTH", "release");
                m_statement.setObject(javaParamColumnNumber++, getRelease(), Types.CHAR);
            }
            if (m_changed[3]) 
            {
                if (getVersion() == null)
                    m_statement.setNull(javaParamColumnNumber++, Types.CHAR);
                else
                {
                    if (getVersion().length() > 1)
                        throw new DataException("INVALID_LENGTH", "version");
                    m_statement.setObject(javaParamColumnNumber++, getVersion(), Types.CHAR);
                }
            }
            if (m_changed[4]) 
            {
                if (getName() == null)
                    m_statement.setNull(javaParamColumnNumber++, Types.CHAR);
                else
                {
                    if (getName().length() > 40)
                        throw new DataException("INVALID_LENGTH", "name");
                    m_statement.setObject(javaParamColumnNumber++, getName(), Types.CHAR);
                }
            }
            if (m_changed[5]) 
            {
                if (getFirstName() == null)
                    m_statement.setNull(javaParamColumnNumber++, Types.CHAR);
                else
                {
                    if (getFirstName().length() > 30)
                        throw new DataException("INVALID_LENGTH", "firstname");
                    m_statement.setObject(javaParamColumnNumber++, getFirstName(), Types.CHAR);
                }
            }
            if (m_changed[6]) 
            {
                if (getGlobalKey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
                if (getGlobalKey().length() > 30)
                    throw new DataException("INVALID_LENGTH", "globalkey");
                m_statement.setObject(javaParamColumnNumber++, getGlobalKey(), Types.VARCHAR);
            }

            // The current key, which has not been replaced yet, is bound last to find the existing
            // row.
            if (getPrimKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (getPrimKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            m_statement.setObject(javaParamColumnNumber++, getPrimKey(), Types.CHAR);
			int affectedRows = m_statement.executeUpdate();
			if (affectedRows == 0)
				throw new DataException("METHOD_AFFCTD_NOROWS");
			else if (affectedRows > 1)
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			// Adopts the new key only after exactly one row changed. This marks the record
			// modified, but setModified(false) below clears that again.
			setDataId(primKey);
		} catch (SQLException e)
		{
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
	    } 
        finally
        {
			try 
			{
				if (m_statement != null)
					m_statement.close();
			}
			catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
			}
            m_statement = null;
            setBusy(false);
        }
        setModified(false);
        m_eventSink.sendEvent("update(dataId)", null);
	}
/**
 * Writes all seven columns unconditionally, ignoring m_changed. The not-nullable ones must be set
 * even if they were never changed.
 */
public void updateAll()
        throws DataException
	{
        if (isLocal() == false && isRemote() == true)
		{
			invokeRemote("updateAll()", new Object[]{});
			return;
		}
		try
		{
            if (getActiveConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");

            m_statement = getActiveConnection().getSqlConnection().prepareStatement(
            "UPDATE " + getTablePrefix() + "\"LICKEY\" SET "
                   + "                   \"ORIGINKEY\" = ?, "
                   + "                   \"TYPE\" = ?, "
                   + "                   \"RELEASE\" = ?, "
                   + "                   \"VERSION\" = ?, "
                   + "                   \"NAME\" = ?, "
                   + "                   \"FIRSTNAME\" = ?, "
                   + "                   \"GLOBALKEY\" = ?"
                   + "         WHERE "
                   + "             \"PRIMKEY\" = ? ");
			int javaParamColumnNumber = 1;
            // Has the same order and the same null and length rules as add, except that the key is
            // bound last for the WHERE clause instead of first.
            if (getOriginKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
            if (getOriginKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "originkey");
            m_statement.setObject(javaParamColumnNumber++, getOriginKey(), Types.CHAR);
            if (getType() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "type");
            if (getType().length() > 1)
                throw new DataException("INVALID_LENGTH", "type");
            m_statement.setObject(javaParamColumnNumber++, getType(), Types.CHAR);
            if (getRelease() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "release");
            if (getRelease().length() > 1)
                throw new DataException("INVALID_LENGTH", "release");
            m_statement.setObject(javaParamColumnNumber++, getRelease(), Types.CHAR);
            if (getVersion() == null)
                m_statement.setNull(javaParamColumnNumber++, Types.CHAR);
            else
            {
                if (getVersion().length() > 1)
                    throw new DataException("INVALID_LENGTH", "version");
                m_statement.setObject(javaParamColumnNumber++, getVersion(), Types.CHAR);
            }
            if (getName() == null)
                m_statement.setNull(javaParamColumnNumber++, Types.CHAR);
            else
            {
                if (getName().length() > 40)
                    throw new DataException("INVALID_LENGTH", "name");
                m_statement.setObject(javaParamColumnNumber++, getName(), Types.CHAR);
            }
            if (getFirstName() == null)
                m_statement.setNull(javaParamColumnNumber++, Types.CHAR);
            else
            {
                if (getFirstName().length() > 30)
                    throw new DataException("INVALID_LENGTH", "firstname");
                m_statement.setObject(javaParamColumnNumber++, getFirstName(), Types.CHAR);
            }
            if (getGlobalKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
            if (getGlobalKey().length() > 30)
                throw new DataException("INVALID_LENGTH", "globalkey");
            m_statement.setObject(javaParamColumnNumber++, getGlobalKey(), Types.VARCHAR);

            if (getPrimKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            if (getPrimKey().length() > 10)
                throw new DataException("INVALID_LENGTH", "primkey");
            m_statement.setObject(javaParamColumnNumber++, getPrimKey(), Types.CHAR);
			int affectedRows = m_statement.executeUpdate();
			if (affectedRows == 0)
			{
				m_statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} 
			else if (affectedRows > 1)
			{
				m_statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			} 
			m_statement.close();
		} catch (SQLException e)
		{
				throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
	    } 
        finally
        {
			try
			{
				if (m_statement != null)
					m_statement.close();
			}
			catch (SQLException e)
			{
				throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
			}
            m_statement = null;
            setBusy(false);
        }
        setModified(false);
        m_eventSink.sendEvent("updateAll()", null);
	}
/**
 * Flags FIRSTNAME (index 5) for the next partial update, marks the record modified and logs the
 * change. Unlike setFirstName, it logs the change whether or not tracking is on.
 */
public void updateFirstName(String firstName)
{
 	String oldFirstName = m_firstName;
 	m_changed[5] = true;
	m_firstName = firstName;
	setModified(true);
	changeLog.logChange("firstname", oldFirstName, firstName);
}
/**
 * Flags GLOBALKEY (index 6), then marks the record modified and logs the old and new values.
 */
public void updateGlobalKey(String globalKey)
{
 	String oldGlobalKey = m_globalKey;
 	m_changed[6] = true;
	m_globalKey = globalKey;
	setModified(true);
	changeLog.logChange("globalkey", oldGlobalKey, globalKey);
}
/**
 * Flags NAME (index 4), then marks the record modified and logs the old and new values.
 */
public void updateName(String name)
{
 	String oldName = m_name;
 	m_changed[4] = true;
	m_name = name;
	setModified(true);
	changeLog.logChange("name", oldName, name);
}
/**
 * Flags ORIGINKEY (index 0), then marks the record modified and logs the old and new values.
 */
public void updateOriginKey(String originKey)
{
 	String oldOriginKey = m_originKey;
 	m_changed[0] = true;
	m_originKey = originKey;
	setModified(true);
	changeLog.logChange("originkey", oldOriginKey, originKey);
}
/**
 * Flags RELEASE (index 2), then marks the record modified and logs the old and new values.
 */
public void updateRelease(String release)
{
 	String oldRelease = m_release;
 	m_changed[2] = true;
	m_release = release;
	setModified(true);
	changeLog.logChange("release", oldRelease, release);
}
/**
 * Flags TYPE (index 1), then marks the record modified and logs the old and new values.
 */
public void updateType(String type)
{
 	String oldType = m_type;
 	m_changed[1] = true;
	m_type = type;
	setModified(true);
	changeLog.logChange("type", oldType, type);
}
/**
 * Flags VERSION (index 3). A null value is allowed here and is later written as SQL NULL by
 * update().
 */
public void updateVersion(String version)
{
 	String oldVersion = m_version;
 	m_changed[3] = true;
	m_version = version;
	setModified(true);
	changeLog.logChange("version", oldVersion, version);
}
	}
