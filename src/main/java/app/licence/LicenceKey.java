/*
 * Maps one row of the LICKEY table, identified by PRIMKEY, onto an object whose key lives in a
 * DataId and whose seven other columns are plain String fields. Public setters record which column
 * changed in changedColumns and mark the record modified; the package-private update loaders used
 * by retrieve only set the value and notify listeners when events are enabled. add, delete,
 * retrieve, updateAll and the two update methods each resolve a connection, check every value for
 * null and length before binding it to a JDBC statement, require exactly one affected row, and
 * then clear the change state and notify the listener. When the record is remote and not already
 * executing, each of these calls is sent on by name instead, and invokeByName turns those names
 * back into local calls. Connections are looked up in this order: the record's own, then a
 * class-wide default, then DbConnection.getDefault().
 */
package app.licence;

import app.common.DbState;

import app.data.DataException;
import app.data.DataHelper;
import app.data.DataObject;
import app.data.DbConnection;
import app.data.EventSink;
import app.data.TableDefinition;

import java.sql.ResultSet;
import java.sql.Types;

/**
 * Each instance stands for one LICKEY row. The key sits in dataId, and the seven String fields
 * below hold the other columns in the order used by add, updateAll, getValues and the
 * changedColumns indexes.
 */
public class LicenceKey extends app.data.BaseRecord implements java.lang.Cloneable, java.io.Serializable {

   /**
    * Class-wide connection that getConnection and connectionOrDefault fall back on when a record
    * has none of its own. It is shared by every instance and set through setDefaultConnection.
    */
   private static DbConnection defaultConnection;
	/**
	 * Holds the PRIMKEY value. It is never null once constructed, because the constructor creates
	 * a fresh DataId when given null and setDataId rejects null.
	 */
	private DataId dataId;
	private String originKey = null;
	private String type = null;
	private String release = null;
	private String version = null;
	private String name = null;
	private String firstName = null;
	private String globalKey = null;
    /**
     * Binds dataId to this record. It is transient, so it is skipped when the record is
     * serialized, and setDataId repoints it whenever dataId is replaced.
     */
    private transient DataHelper dataIdHelper;
    /**
     * setSchemaPrefix normalises this value so that a non-empty prefix ends with a dot; for
     * example "LIC" becomes "LIC.".
     */
    private static String schemaPrefix="";

   // One flag per non-key column, in the order of the column list in tableDef.
   boolean changedColumns[] = {false, false,  false,  false,  false,  false,  false};

 	 /**
 	  * Describes LICKEY for the generated update SQL. The seven data columns here must stay in the
 	  * same order as changedColumns indexes 0 to 6, because buildUpdateSql and
 	  * buildUpdateByDataIdSql receive that flag array to choose the SET list.
 	  */
 	 static  TableDefinition tableDef = new TableDefinition("LICKEY",  
 	 	 new String[]{"PRIMKEY"},  
 	 	 new String[]{"ORIGINKEY", "TYPE", "RELEASE", "VERSION", "NAME", "FIRSTNAME", "GLOBALKEY" }, 
 	 	 new String[]{"PRIMKEY"},  
 	 	 null);

 /**
  * Every constructor leads to the two-argument one. A null connection leaves the record relying on
  * the fallbacks in getConnection.
  */
 public LicenceKey() {
 	this(null, null);
 }


 public LicenceKey(app.data.DbConnection connection) {

 	this(null, connection);
 }


 public LicenceKey(DataId inDataId) {

 	this(inDataId, null);
 }


 /**
  * With a null id, a new empty DataId is made, so getPrimkey returns whatever that fresh id holds
  * until setPrimkey or setDataId changes it. The helper is created only after dataId has been
  * chosen.
  */
 public LicenceKey(DataId inDataId, app.data.DbConnection connection) {
            super(connection);
            if (inDataId == null) 
                dataId = new DataId();
            else 
                dataId = inDataId;
            dataIdHelper = new DataHelper(dataId, this);
 }

	/**
	 * Receives calls by name and turns the strings that the persistence methods pass to
	 * dispatchByName back into local calls. For "update(dataId)", args[0] must be a DataId. An
	 * unknown name does nothing and raises no error.
	 */
	public void invokeByName(String methodName, Object args[]) throws java.lang.Exception {
		if(methodName.equals("retrieve()"))
			 this.retrieve();
		else if(methodName.equals("add()"))
			 this.add();
		else if(methodName.equals("delete()"))
			 this.delete();
		else if(methodName.equals("updateAll()"))
			 this.updateAll();
		else if(methodName.equals("update(dataId)"))
			 this.update((DataId)args[0]);
		else if(methodName.equals("update()"))
			 this.update();
	}

	
    protected EventSink getListener() {
        return listener;
     }
	
	
	/**
	 * Looks up the class default first and then DbConnection.getDefault(). Unlike getConnection it
	 * cannot consult a per-instance connection, because it is static.
	 */
	protected static app.data.DbConnection connectionOrDefault() {
		if(defaultConnection != null)
			return defaultConnection;
		else
			return DbConnection.getDefault();
	}
	
    protected void setExecuting(boolean inVal) {
        super.setExecuting(inVal);
    }
/**
 * Loader used by retrieve. It sets the field and sends a change notice only when events are
 * enabled. Unlike setFirstName it neither flags changedColumns nor marks the record modified, so a
 * value loaded here is not written back by update().
 */
void updateFirstname(String inVal) {
	if (this.eventsEnabled) {
    	String old = this.firstName;
	    this.firstName = inVal;
		this.notifier.notifyChange("firstname", old, inVal);
    }		
	else {
  		this.firstName = inVal;
    }		
}
/**
 * Same loader pattern as updateFirstname, applied to globalKey. No change flag is set.
 */
void updateGlobalkey(String inVal) {
	if (this.eventsEnabled) {
    	String old = this.globalKey;
	    this.globalKey = inVal;
		this.notifier.notifyChange("globalkey", old, inVal);
    }		
	else {
  		this.globalKey = inVal;
    }		
}
/**
 * Same loader pattern as updateFirstname, applied to name.
 */
void updateName(String inVal) {
	if (this.eventsEnabled) {
    	String old = this.name;
	    this.name = inVal;
		this.notifier.notifyChange("name", old, inVal);
    }		
	else {
  		this.name = inVal;
    }		
}
/**
 * Same loader pattern as updateFirstname, applied to originKey.
 */
void updateOriginkey(String inVal) {
	if (this.eventsEnabled) {
    	String old = this.originKey;
	    this.originKey = inVal;
		this.notifier.notifyChange("originkey", old, inVal);
    }		
	else {
  		this.originKey = inVal;
    }		
}
/**
 * The key is stored in dataId, so this delegates to it and leaves changedColumns untouched.
 */
void updatePrimkey(String inVal) {
	this.dataId.updatePrimkey(inVal);
}
/**
 * Same loader pattern as updateFirstname, applied to release.
 */
void updateRelease(String inVal) {
	if (this.eventsEnabled) {
    	String old = this.release;
	    this.release = inVal;
		this.notifier.notifyChange("release", old, inVal);
    }		
	else {
  		this.release = inVal;
    }		
}
/**
 * Same loader pattern as updateFirstname, applied to type.
 */
void updateType(String inVal) {
	if (this.eventsEnabled) {
    	String old = this.type;
	    this.type = inVal;
		this.notifier.notifyChange("type", old, inVal);
    }		
	else {
  		this.type = inVal;
    }		
}
/**
 * Same loader pattern as updateFirstname, applied to version.
 */
void updateVersion(String inVal) {
	if (this.eventsEnabled) {
    	String old = this.version;
	    this.version = inVal;
		this.notifier.notifyChange("version", old, inVal);
    }		
	else {
  		this.version = inVal;
    }		
}
/**
 * Inserts all eight columns as one row. PRIMKEY, ORIGINKEY, TYPE, RELEASE and GLOBALKEY must not
 * be null, while VERSION, NAME and FIRSTNAME may be null and are sent as SQL NULL. Maximum lengths
 * in column order are 10, 10, 1, 1, 1, 40, 30 and 30. A failed check throws before executeUpdate,
 * so nothing is written.
 */
public void add() throws DataException {

	// A remote record that is not already executing hands the call to dispatchByName and returns
	// without touching the database. The finally block below resets the executing flag after a
	// local run.
	if (! this.isExecuting()  && this.isRemote()) {
		this.dispatchByName("add()", new Object[]{});
		return;
	}

    try {
		if (getConnection() != null) {
    		// The prefix is placed directly in front of LICKEY with no separator, so it has to
    		// carry its own trailing dot.
    		this.statement = getConnection().getJdbcConnection().prepareStatement(new StringBuffer().append("INSERT INTO ").append(getTablePrefix()).append("LICKEY (").append("                   PRIMKEY,").append("                   ORIGINKEY,").append("                   TYPE,").append("                   RELEASE,").append("                   VERSION,").append("                   NAME,").append("                   FIRSTNAME,").append("                   GLOBALKEY )").append("           VALUES (?,").append("                   ?,").append("                   ?,").append("                   ?,").append("                   ?,").append("                   ?,").append("                   ?,").append("                   ?) ").toString());
    		if(getPrimkey() == null) 
    			throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    		else if (getPrimkey().length() > 10)
    			throw new DataException("INVALID_LENGTH", "primkey");
    		this.statement.setObject(1, getPrimkey(), Types.CHAR);
    		if(getOriginKey() == null) 
    			throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
    		else if (getOriginKey().length() > 10)
    			throw new DataException("INVALID_LENGTH", "originkey");
    		this.statement.setObject(2, getOriginKey(), Types.CHAR);
    		if(getType() == null) 
    			throw new DataException("COLUMN_NOT_NULLABLE", "type");
    		else if (getType().length() > 1)
    			throw new DataException("INVALID_LENGTH", "type");
    		this.statement.setObject(3, getType(), Types.CHAR);
    		if(getRelease() == null) 
    			throw new DataException("COLUMN_NOT_NULLABLE", "release");
    		else if (getRelease().length() > 1)
    			throw new DataException("INVALID_LENGTH", "release");
    		this.statement.setObject(4, getRelease(), Types.CHAR);
    		// Nullable column, so a null value is bound as SQL NULL instead of being rejected.
    		if(getVersion() == null) 
    			this.statement.setNull( 5, Types.CHAR);
    		else if (getVersion().length() > 1)
    			throw new DataException("INVALID_LENGTH", "version");
    		else
    			this.statement.setObject(5, getVersion(), Types.CHAR);
    		if(getName() == null) 
    			this.statement.setNull( 6, Types.CHAR);
    		else if (getName().length() > 40)
    			throw new DataException("INVALID_LENGTH", "name");
    		else
    			this.statement.setObject(6, getName(), Types.CHAR);
    		if(getFirstName() == null) 
    			this.statement.setNull( 7, Types.CHAR);
    		else if (getFirstName().length() > 30)
    			throw new DataException("INVALID_LENGTH", "firstname");
    		else
    			this.statement.setObject(7, getFirstName(), Types.CHAR);
    		if(getGlobalKey() == null) 
    			throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
    		else if (getGlobalKey().length() > 30)
    			throw new DataException("INVALID_LENGTH", "globalkey");
    		// GLOBALKEY is the one column bound as VARCHAR; all the others are bound as CHAR.
    		this.statement.setObject(8, getGlobalKey(), Types.VARCHAR);
    		int rowCt = statement.executeUpdate();
    		// Exactly one row must be inserted. Zero rows or more than one row is reported as a
    		// DataException after the statement is closed.
    		if (rowCt == 0) {
    			this.statement.close();
    			throw new DataException("METHOD_AFFCTD_NOROWS");
    		}

    		else if (rowCt > 1) {
    			this.statement.close();
    			throw new DataException("METHOD_AFFCTD_MULTROWS");
    		}

    		this.statement.close();
    	}
    	else {
    		throw new DataException("NO_CONNECT_EXIST");
    	}

    }
    catch (java.sql.SQLException e) {
    	// Any SQLException from prepare, bind or execute is wrapped with the method name as detail
    	// and the driver exception as cause.
    	throw new DataException("ERROR_IN_METHOD", "add() " , e);
    }
    finally {
    	// Runs on both success and failure. The statement is closed again, which JDBC treats as a
    	// no-op for an already closed statement, the field is cleared, and the executing flag is
    	// reset.
    	try { if (this.statement != null) this.statement.close(); }
        catch (java.sql.SQLException e) { }
    	 this.statement = null;
		 this.setExecuting(false);
    }
	// Reached only when no exception escaped, so the change state is cleared and the listener
	// notified only after a successful write.
	this.setModified(false);
	this.listener.notifyDone("add()", null);
}
/**
 * Builds a copy that shares this record's own connection and has a cloned DataId and the seven
 * column values. Its changedColumns is the fresh all-false array from the initializer.
 */
public Object clone() {
	LicenceKey c = new LicenceKey((DataId)dataId.clone(), this.getOwnConnection());
	c.originKey = originKey;
	c.type = type;
	c.release = release;
	c.version = version;
	c.name = name;
	c.firstName = firstName;
	c.globalKey = globalKey;


	return c;
}
/**
 * Deletes the row whose PRIMKEY equals the current key. Only the key is validated (not null, at
 * most 10 characters), and exactly one row must be removed.
 */
public void delete() throws DataException {

	if (! this.isExecuting()  && this.isRemote()) {
		this.dispatchByName("delete()", new Object[]{});
		return;
	}

    try {
    	if (getConnection() != null) {
    		this.statement = getConnection().getJdbcConnection().prepareStatement(new StringBuffer().append("DELETE FROM ").append(getTablePrefix()).append("LICKEY WHERE ").append("             PRIMKEY = ? ").toString());
    		if(getPrimkey() == null) 
    			throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    		else if (getPrimkey().length() > 10)
    			throw new DataException("INVALID_LENGTH", "primkey");
    		this.statement.setObject(1, getPrimkey(), Types.CHAR);
    		int rowCt = statement.executeUpdate();
    		if (rowCt == 0) {
    			this.statement.close();
    			throw new DataException("METHOD_AFFCTD_NOROWS");
    		}

    		else if (rowCt > 1) {
    			this.statement.close();
    			throw new DataException("METHOD_AFFCTD_MULTROWS");
    		}

    		this.statement.close();
    	}
    	else {
    		throw new DataException("NO_CONNECT_EXIST");
    	}

    }
    catch (java.sql.SQLException e) {
    	throw new DataException("ERROR_IN_METHOD", "delete() " , e);
    }
    finally {
    	try { if (this.statement != null) this.statement.close(); }
        catch (java.sql.SQLException e) { }
    	 this.statement = null;
		 this.setExecuting(false);
    }
	this.setModified(false);
	this.listener.notifyDone("delete()", null);
}
/**
 * Equal when both DataIds are equal and each of the seven columns matches. Each field test counts
 * two nulls, which share the same reference, as equal and a null against a non-null as different.
 */
public boolean equals(Object o){
	if (!(o instanceof LicenceKey)) {
		return false;
	}
	LicenceKey b = (LicenceKey)o;
	if (!dataId.equals(b.dataId))  return false;
	if(originKey != b.originKey) {
		if((originKey == null) || (b.originKey == null))
	 	    return false;
		else if(!originKey.equals(b.originKey))
		    return false;
		}
	if(type != b.type) {
		if((type == null) || (b.type == null))
	 	    return false;
		else if(!type.equals(b.type))
		    return false;
		}
	if(release != b.release) {
		if((release == null) || (b.release == null))
	 	    return false;
		else if(!release.equals(b.release))
		    return false;
		}
	if(version != b.version) {
		if((version == null) || (b.version == null))
	 	    return false;
		else if(!version.equals(b.version))
		    return false;
		}
	if(name != b.name) {
		if((name == null) || (b.name == null))
	 	    return false;
		else if(!name.equals(b.name))
		    return false;
		}
	if(firstName != b.firstName) {
		if((firstName == null) || (b.firstName == null))
	 	    return false;
		else if(!firstName.equals(b.firstName))
		    return false;
		}
	if(globalKey != b.globalKey) {
		if((globalKey == null) || (b.globalKey == null))
	 	    return false;
		else if(!globalKey.equals(b.globalKey))
		    return false;
		}
	return true;
}
/**
 * Returns a new array each call, with the key at index 0 and the seven columns in table order up
 * to GLOBALKEY at index 7.
 */
public java.lang.Object[] getValues() {
	Object values[] = new Object[8];
	values[0] = getPrimkey();
	values[1] = getOriginKey();
	values[2] = getType();
	values[3] = getRelease();
	values[4] = getVersion();
	values[5] = getName();
	values[6] = getFirstName();
	values[7] = getGlobalKey();

	return values;
}
	/**
	 * Same order as getValues. Every column is already a String, so no conversion is needed.
	 */
	public java.lang.String[] getValueStrings() {
		java.lang.String s[]=new java.lang.String[8];
		s[0] = getPrimkey();
		s[1] = getOriginKey();
		s[2] = getType();
		s[3] = getRelease();
		s[4] = getVersion();
		s[5] = getName();
		s[6] = getFirstName();
		s[7] = getGlobalKey();
		return s;
	}
/**
 * Uses the record's own connection first, then the class-wide default, then
 * DbConnection.getDefault(). When all three are null, the persistence methods throw
 * NO_CONNECT_EXIST.
 */
public app.data.DbConnection getConnection() {

	if (this.getOwnConnection() != null)
		return this.getOwnConnection();
	else if (getDefaultConnection() != null)
		return getDefaultConnection();
	else
		return DbConnection.getDefault();
}
public DataId getDataId() {
	return this.dataId;
}
public static DbConnection getDefaultConnection() {
	return defaultConnection;
}
public String getFirstName() {
	   return this.firstName;
}
public String getGlobalKey() {
	   return this.globalKey;
}
public String getName() {
	   return this.name;
}
/**
 * Exposes the id as a generic DataObject. setDataIdView is the matching setter and casts back to
 * DataId.
 */
public app.data.DataObject getDataIdView()
{
	return dataId;
}
public String getOriginKey() {
	   return this.originKey;
}
public String getPrimkey() {
  return this.dataId.getPrimkey();
}
/**
 * This prefix is placed in front of LICKEY in every statement that add, delete, retrieve, the
 * update methods and updateAll build.
 */
public static String getTablePrefix() {
   		return DbState.getSchemaPrefix();
}
public String getRelease() {
	   return this.release;
}
public String getType() {
	   return this.type;
}
public String getVersion() {
	   return this.version;
}
public boolean isAddable() {
	return true;
}
public boolean isDeletable() {
	return true;
}
public boolean isBatchable() {
	return false;
}
/**
 * A change to the key counts as a modification, so update() goes ahead even when no column setter
 * was called.
 */
public boolean isModified() {
	return super.isModified() || dataId.isModified();
}
public boolean isUpdatable() {
	return true;
}
public boolean isRetrievable() {
	return false;
}
public boolean isCacheable() {
	return false;
}
public boolean isLockable() {
	return false;
}
public boolean hasNullableKey() {
	return false;
}
	public boolean isReadOnly() {
		return false;
	}
	public boolean isValid() {
		return true;
	}
/**
 * Loads the seven columns for the current key through the update loaders, so listeners see each
 * value as a change when events are enabled but no column is flagged. setModified(false) then
 * clears all column flags and the DataId's modified state.
 */
public void retrieve() throws DataException {

	if (! this.isExecuting()  && this.isRemote()) {
		this.dispatchByName("retrieve()", new Object[]{});
		return;
	}

    try {
    	if (getConnection() != null) {
    		this.statement = getConnection().getJdbcConnection().prepareStatement(new StringBuffer().append("SELECT              ORIGINKEY,             TYPE,             RELEASE,             VERSION,             NAME,             FIRSTNAME,             GLOBALKEY         FROM ").append(getTablePrefix()).append("LICKEY WHERE ").append("             PRIMKEY = ? ").toString());
    		if(getPrimkey() == null) 
    				throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    		else if (getPrimkey().length() > 10)
    				throw new DataException("INVALID_LENGTH", "primkey");
    		this.statement.setObject(1, getPrimkey(), Types.CHAR);
    		ResultSet results = statement.executeQuery();
     		// When no row matches, METHOD_NO_RESULTS is raised. Only the first row of the result
     		// is read.
     		if (!results.next()) {
     			this.statement.close();
     			throw new DataException("METHOD_NO_RESULTS");
     		}
     		else {
     			// Columns are read by position 1 to 7, matching the order of the SELECT list.
     			// After each read, wasNull sets the field to null explicitly when the column was
     			// SQL NULL.
     			this.updateOriginkey(results.getString(1));
     			if(results.wasNull())
     				this.updateOriginkey(null);
     			this.updateType(results.getString(2));
     			if(results.wasNull())
     				this.updateType(null);
     			this.updateRelease(results.getString(3));
     			if(results.wasNull())
     				this.updateRelease(null);
     			this.updateVersion(results.getString(4));
     			if(results.wasNull())
     				this.updateVersion(null);
     			this.updateName(results.getString(5));
     			if(results.wasNull())
     				this.updateName(null);
     			this.updateFirstname(results.getString(6));
     			if(results.wasNull())
     				this.updateFirstname(null);
     			this.updateGlobalkey(results.getString(7));
     			if(results.wasNull())
     				this.updateGlobalkey(null);

     			this.statement.close();
     		}
    	}
    	else {
    		throw new DataException("NO_CONNECT_EXIST");
    	}
    }
    catch (java.sql.SQLException e) {
    	throw new DataException("ERROR_IN_METHOD", "retrieve() " , e);
    }
    finally {
    	try { if (this.statement != null) this.statement.close(); }
        catch (java.sql.SQLException e) { }
    	 this.statement = null;
		 this.setExecuting(false);
    }
    this.setModified(false);
	// Reads report through notifyRetrieved, while the writing methods use notifyDone.
	this.listener.notifyRetrieved("retrieve()", null);
}
	/**
	 * The update methods call this when the key has been modified, so every column is written
	 * alongside the key.
	 */
	void markAllChanged() {
		for(int i=0; i < changedColumns.length; i++) {
			changedColumns[i] = true;
		}
	}
/**
 * Replaces the whole id. It rejects null, repoints the helper, marks the record and every DataId
 * change flag as modified, then fires change events for the id and for its key value. oldVal
 * cannot be null, because every constructor sets dataId.
 */
public void setDataId(DataId inVal) throws DataException{
	if(inVal == null)throw new DataException("CANT_SET_DATAID_NULL");
	DataId oldVal = this.dataId;
	this.dataId = inVal;
	this.dataIdHelper.setDataId(this.dataId);
	this.setModified(true);
	for(int i=0; i< this.dataId.changed.length; i++) {
		this.dataId.changed[i] = true;
	}
	this.fireChange("dataId", oldVal, inVal);
	this.fireChange("primkey", 	oldVal.getPrimkey(), inVal.getPrimkey());
}
public static void setDefaultConnection(app.data.DbConnection inDbConnection) {
	defaultConnection = inDbConnection;
}
/**
 * Public setters flag their column index, mark the record modified and always notify listeners,
 * unlike the loaders, which notify only when events are enabled. firstName uses index 5, matching
 * the position of FIRSTNAME in tableDef.
 */
public void setFirstName(String inVal) {
	String oldVal = this.firstName;
	this.changedColumns[5] = true;
	this.firstName=inVal;
	this.setModified(true);
	this.notifier.notifyChange("firstname", oldVal, inVal);
}
/**
 * Index 6 is GLOBALKEY, the last data column.
 */
public void setGlobalKey(String inVal) {
	String oldVal = this.globalKey;
	this.changedColumns[6] = true;
	this.globalKey=inVal;
	this.setModified(true);
	this.notifier.notifyChange("globalkey", oldVal, inVal);
}
	/**
	 * Clearing the flag also clears the DataId's flag and every column flag, so the next update()
	 * writes only changes made afterwards. Setting it to true leaves the column flags as they are.
	 */
	public void setModified(boolean isModified) {
		if(isModified == false) {
			dataId.setModified(false);
			for (int i=0; i < changedColumns.length; i++) {
				changedColumns[i] = false;
			}
		}
		super.setModified(isModified);
	}
/**
 * Index 4 is NAME.
 */
public void setName(String inVal) {
	String oldVal = this.name;
	this.changedColumns[4] = true;
	this.name=inVal;
	this.setModified(true);
	this.notifier.notifyChange("name", oldVal, inVal);
}
	public void setDataIdView (DataObject inVal)  throws DataException {
		this.setDataId((DataId)inVal);
	}
/**
 * Index 0 is ORIGINKEY.
 */
public void setOriginKey(String inVal) {
	String oldVal = this.originKey;
	this.changedColumns[0] = true;
	this.originKey=inVal;
	this.setModified(true);
	this.notifier.notifyChange("originkey", oldVal, inVal);
}
/**
 * The key is held in dataId, so this does not touch changedColumns.
 */
public void setPrimkey(String primkey0) {
	 this.dataId.setPrimkey(primkey0);
	}
/**
 * A null value becomes empty, an empty value stays empty, and a missing trailing dot is added. For
 * example "LIC" gives "LIC.", while "LIC." is kept as is.
 */
public static void setSchemaPrefix(java.lang.String inString) {
	if(inString == null) 
		schemaPrefix = "";
	else if(inString.equals("")) 
		schemaPrefix = inString;
	else if (!inString.endsWith(".")) 
		schemaPrefix = inString + ".";
	else 
		schemaPrefix = inString;

}
/**
 * Index 2 is RELEASE.
 */
public void setRelease(String inVal) {
	String oldVal = this.release;
	this.changedColumns[2] = true;
	this.release=inVal;
	this.setModified(true);
	this.notifier.notifyChange("release", oldVal, inVal);
}
/**
 * Index 1 is TYPE.
 */
public void setType(String inVal) {
	String oldVal = this.type;
	this.changedColumns[1] = true;
	this.type=inVal;
	this.setModified(true);
	this.notifier.notifyChange("type", oldVal, inVal);
}
/**
 * Index 3 is VERSION.
 */
public void setVersion(String inVal) {
	String oldVal = this.version;
	this.changedColumns[3] = true;
	this.version=inVal;
	this.setModified(true);
	this.notifier.notifyChange("version", oldVal, inVal);
}
	/**
	 * Joins the values with dots. For example, key K1 with columns O1, A, B, null, N, F and G
	 * gives "K1.O1.A.B.null.N.F.G", because StringBuffer.append writes null as the text null.
	 */
	public java.lang.String toString() {
	    return this.toDelimitedString(".");
    }
	public java.lang.String toDelimitedString(java.lang.String delimitChar) {
		return new StringBuffer().append(getPrimkey()).append(delimitChar).append(getOriginKey()).append(delimitChar).append(getType()).append(delimitChar).append(getRelease()).append(delimitChar).append(getVersion()).append(delimitChar).append(getName()).append(delimitChar).append(getFirstName()).append(delimitChar).append(getGlobalKey()).toString();
	}

/**
 * Partial update keyed by the current PRIMKEY, writing only the columns flagged in changedColumns.
 * It throws NO_CHANGES_MADE when neither the record nor its key is modified.
 */
public void update() throws DataException {

	if (! this.isExecuting()  && this.isRemote()) {
		this.dispatchByName("update()", null);
		return;
	}

    try {
    	if (getConnection() != null) {
   			if (!this.isModified())
   				throw new DataException("NO_CHANGES_MADE");
   			// Must run before the SQL is built, because buildUpdateSql reads changedColumns to
   			// decide which columns go in the SET list.
   			if(this.dataId.isModified()) this.markAllChanged();
    		this.statement = getConnection().getJdbcConnection().prepareStatement(tableDef.buildUpdateSql(getTablePrefix(), changedColumns));
   		// i is the next placeholder and advances only for flagged columns, so binding follows the
   		// SET list. For example, with only TYPE and NAME flagged, TYPE takes 1, NAME takes 2 and
   		// PRIMKEY takes 3.
   		int i = 1;
   		if(changedColumns[0]) {
   			if(getOriginKey() == null) 
   				throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
   			else if (getOriginKey().length() > 10)
   				throw new DataException("INVALID_LENGTH", "originkey");
   			statement.setObject(i++, getOriginKey(), Types.CHAR);
   		}
   		if(changedColumns[1]) {
   			if(getType() == null) 
   				throw new DataException("COLUMN_NOT_NULLABLE", "type");
   			else if (getType().length() > 1)
   				throw new DataException("INVALID_LENGTH", "type");
   			statement.setObject(i++, getType(), Types.CHAR);
   		}
   		if(changedColumns[2]) {
   			if(getRelease() == null) 
   				throw new DataException("COLUMN_NOT_NULLABLE", "release");
   			else if (getRelease().length() > 1)
   				throw new DataException("INVALID_LENGTH", "release");
   			statement.setObject(i++, getRelease(), Types.CHAR);
   		}
   		if(changedColumns[3]) {
   			if(getVersion() == null) 
   				statement.setNull(i++, Types.CHAR);
   			else if (getVersion().length() > 1)
   				throw new DataException("INVALID_LENGTH", "version");
   			else statement.setObject(i++, getVersion(), Types.CHAR);
   		}
   		if(changedColumns[4]) {
   			if(getName() == null) 
   				statement.setNull(i++, Types.CHAR);
   			else if (getName().length() > 40)
   				throw new DataException("INVALID_LENGTH", "name");
   			else statement.setObject(i++, getName(), Types.CHAR);
   		}
   		if(changedColumns[5]) {
   			if(getFirstName() == null) 
   				statement.setNull(i++, Types.CHAR);
   			else if (getFirstName().length() > 30)
   				throw new DataException("INVALID_LENGTH", "firstname");
   			else statement.setObject(i++, getFirstName(), Types.CHAR);
   		}
   		if(changedColumns[6]) {
   			if(getGlobalKey() == null) 
   				throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
   			else if (getGlobalKey().length() > 30)
   				throw new DataException("INVALID_LENGTH", "globalkey");
   			statement.setObject(i++, getGlobalKey(), Types.VARCHAR);
   		}

    		// The key is bound last, for the WHERE clause.
    		if(this.getPrimkey() == null) 
    			throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    		else if (getPrimkey().length() > 10)
    			throw new DataException("INVALID_LENGTH", "primkey");
    		this.statement.setObject( i++, getPrimkey(), Types.CHAR);
    		int rowCt = statement.executeUpdate();
    		// Unlike add, the statement is not closed before throwing here; the finally block
    		// closes it.
    		if (rowCt == 0)                     
    			throw new DataException("METHOD_AFFCTD_NOROWS");
    		else if (rowCt > 1) 
    			throw new DataException("METHOD_AFFCTD_MULTROWS");
    	}
    	else {
    		throw new DataException("NO_CONNECT_EXIST");
    	}

    }
    catch (java.sql.SQLException e) {
    	throw new DataException("ERROR_IN_METHOD", "update() " , e);
    }
    finally {
    	// A failing close is rethrown here as a DataException, whereas add, delete and updateAll
    	// ignore it.
    	try { if (this.statement != null) this.statement.close(); }
        catch (java.sql.SQLException e) {
    	throw new DataException("ERROR_IN_METHOD", "update() " , e);
       }
    	 this.statement = null;
		 this.setExecuting(false);
    }
	this.setModified(false);
	this.listener.notifyDone("update()", null);
}
/**
 * Moves the row to newData's key while writing the flagged columns. Parameters are bound as the
 * new key first, then the flagged columns in table order, then the current key for the WHERE
 * clause, so the SQL from buildUpdateByDataIdSql must place its placeholders in that order.
 */
public void update(DataId newData) throws DataException {

	if (! this.isExecuting()  && this.isRemote()) {
		this.dispatchByName("update(dataId)", new Object[]{newData});
		return;
	}

    try {
    	if (getConnection() != null) {
    		// Checked after the connection test, so a missing connection is reported first.
    		if(newData == null)
    			throw new DataException("CANT_SET_DATAID_NULL");
   		// There is no NO_CHANGES_MADE check here. When no column is flagged, only the two key
   		// placeholders are bound.
   		if(this.dataId.isModified()) this.markAllChanged();
    		this.statement = getConnection().getJdbcConnection().prepareStatement(tableDef.buildUpdateByDataIdSql(getTablePrefix(), changedColumns));
   		int i = 1;
    		if(newData.getPrimkey() == null) 
    			 throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    		else if (newData.getPrimkey().length() > 10)
    			 throw new DataException("INVALID_LENGTH", "primkey");
    		this.statement.setObject(i++, newData.getPrimkey(), Types.CHAR);
   		if(changedColumns[0]) {
   			if(getOriginKey() == null) 
   				throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
   			else if (getOriginKey().length() > 10)
   				throw new DataException("INVALID_LENGTH", "originkey");
   			statement.setObject(i++, getOriginKey(), Types.CHAR);
   		}
   		if(changedColumns[1]) {
   			if(getType() == null) 
   				throw new DataException("COLUMN_NOT_NULLABLE", "type");
   			else if (getType().length() > 1)
   				throw new DataException("INVALID_LENGTH", "type");
   			statement.setObject(i++, getType(), Types.CHAR);
   		}
   		if(changedColumns[2]) {
   			if(getRelease() == null) 
   				throw new DataException("COLUMN_NOT_NULLABLE", "release");
   			else if (getRelease().length() > 1)
   				throw new DataException("INVALID_LENGTH", "release");
   			statement.setObject(i++, getRelease(), Types.CHAR);
   		}
   		if(changedColumns[3]) {
   			if(getVersion() == null) 
   				statement.setNull(i++, Types.CHAR);
   			else if (getVersion().length() > 1)
   				throw new DataException("INVALID_LENGTH", "version");
   			else statement.setObject(i++, getVersion(), Types.CHAR);
   		}
   		if(changedColumns[4]) {
   			if(getName() == null) 
   				statement.setNull(i++, Types.CHAR);
   			else if (getName().length() > 40)
   				throw new DataException("INVALID_LENGTH", "name");
   			else statement.setObject(i++, getName(), Types.CHAR);
   		}
   		if(changedColumns[5]) {
   			if(getFirstName() == null) 
   				statement.setNull(i++, Types.CHAR);
   			else if (getFirstName().length() > 30)
   				throw new DataException("INVALID_LENGTH", "firstname");
   			else statement.setObject(i++, getFirstName(), Types.CHAR);
   		}
   		if(changedColumns[6]) {
   			if(getGlobalKey() == null) 
   				throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
   			else if (getGlobalKey().length() > 30)
   				throw new DataException("INVALID_LENGTH", "globalkey");
   			statement.setObject(i++, getGlobalKey(), Types.VARCHAR);
   		}

    		if(this.getPrimkey() == null) 
    			throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    		else if (getPrimkey().length() > 10)
    			throw new DataException("INVALID_LENGTH", "primkey");
    		// The old key from the current dataId selects the row; the new key bound first is the
    		// one being written.
    		this.statement.setObject( i++, getPrimkey(), Types.CHAR);
    		int rowCt = statement.executeUpdate();
    		if (rowCt == 0)                     
    			throw new DataException("METHOD_AFFCTD_NOROWS");
    		else if (rowCt > 1) 
    			throw new DataException("METHOD_AFFCTD_MULTROWS");
   		else setDataId(newData);
    	}
    	else 
    		throw new DataException("NO_CONNECT_EXIST");

    }
    catch (java.sql.SQLException e) {
  		throw new DataException("ERROR_IN_METHOD", "update(dataId) " , e);
    }
    finally {
    	try { if (this.statement != null) this.statement.close(); }
        catch (java.sql.SQLException e) {
    	throw new DataException("ERROR_IN_METHOD", "update(dataId) " , e);
       }
    	 this.statement = null;
		 this.setExecuting(false);
    }
	this.setModified(false);
	this.listener.notifyDone("update(dataId)", null);
}
/**
 * Writes all seven columns whatever changedColumns holds, using the same null and length rules as
 * add. The current PRIMKEY is bound at placeholder 8 for the WHERE clause.
 */
public void updateAll() throws DataException {

	if (! this.isExecuting()  && this.isRemote()) {
		this.dispatchByName("updateAll()", new Object[]{});
		return;
	}

    try {
    	if (getConnection() != null) {
    		this.statement = getConnection().getJdbcConnection().prepareStatement(new StringBuffer().append("UPDATE ").append(getTablePrefix()).append("LICKEY SET ").append("                   ORIGINKEY = ?, ").append("                   TYPE = ?, ").append("                   RELEASE = ?, ").append("                   VERSION = ?, ").append("                   NAME = ?, ").append("                   FIRSTNAME = ?, ").append("                   GLOBALKEY = ?").append("         WHERE ").append("             PRIMKEY = ? ").toString());
    		if(getOriginKey() == null) 
    			throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
    		else if (getOriginKey().length() > 10)
    			throw new DataException("INVALID_LENGTH", "originkey");
    		this.statement.setObject(1, getOriginKey(), Types.CHAR);
    		if(getType() == null) 
    			throw new DataException("COLUMN_NOT_NULLABLE", "type");
    		else if (getType().length() > 1)
    			throw new DataException("INVALID_LENGTH", "type");
    		this.statement.setObject(2, getType(), Types.CHAR);
    		if(getRelease() == null) 
    			throw new DataException("COLUMN_NOT_NULLABLE", "release");
    		else if (getRelease().length() > 1)
    			throw new DataException("INVALID_LENGTH", "release");
    		this.statement.setObject(3, getRelease(), Types.CHAR);
    		if(getVersion() == null) 
    			this.statement.setNull( 4, Types.CHAR);
    		else if (getVersion().length() > 1)
    			throw new DataException("INVALID_LENGTH", "version");
    		else
    			this.statement.setObject(4, getVersion(), Types.CHAR);
    		if(getName() == null) 
    			this.statement.setNull( 5, Types.CHAR);
    		else if (getName().length() > 40)
    			throw new DataException("INVALID_LENGTH", "name");
    		else
    			this.statement.setObject(5, getName(), Types.CHAR);
    		if(getFirstName() == null) 
    			this.statement.setNull( 6, Types.CHAR);
    		else if (getFirstName().length() > 30)
    			throw new DataException("INVALID_LENGTH", "firstname");
    		else
    			this.statement.setObject(6, getFirstName(), Types.CHAR);
    		if(getGlobalKey() == null) 
    			throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
    		else if (getGlobalKey().length() > 30)
    			throw new DataException("INVALID_LENGTH", "globalkey");
    		this.statement.setObject(7, getGlobalKey(), Types.VARCHAR);
    		if(getPrimkey() == null) 
    			throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
    		else if (getPrimkey().length() > 10)
    			throw new DataException("INVALID_LENGTH", "primkey");
    		this.statement.setObject(8, getPrimkey(), Types.CHAR);

    		int rowCt = statement.executeUpdate();
    		if (rowCt == 0) {
    			this.statement.close();
    			throw new DataException("METHOD_AFFCTD_NOROWS");
    		}

    		else if (rowCt > 1) {
    			this.statement.close();
    			throw new DataException("METHOD_AFFCTD_MULTROWS");
    		}

    		this.statement.close();
    	}
    	else {
    		throw new DataException("NO_CONNECT_EXIST");
    	}

    }
    catch (java.sql.SQLException e) {
    	throw new DataException("ERROR_IN_METHOD", "updateAll() " , e);
    }
    finally {
    	try { if (this.statement != null) this.statement.close(); }
        catch (java.sql.SQLException e) { }
    	 this.statement = null;
		 this.setExecuting(false);
    }
	// Clears the flags left by the setters even though this method did not read them, so a later
	// update() starts from a clean state.
	this.setModified(false);
	this.listener.notifyDone("updateAll()", null);
}
}
