/*
 * Maps one row of the LICKEY table, keyed by PRIMKEY, onto an object with seven string columns,
 * and inserts, selects, deletes and updates that row through JDBC. Each persistence method first
 * hands the call to delegate() when the record is not local and can delegate, and invoke() turns
 * the same method-name strings back into local calls. The connection comes from the bound
 * connection, then the class-wide shared one, then DbConnection.defaultInstance(). The set*
 * methods raise a per-column flag in changed and mark the record modified, update() writes only
 * the flagged columns, and each successful operation clears the flags through setModified(false).
 */
package app.license2;

import app.common.DbState;

import data.BaseRecord;
import data.DataObject;
import data.DataHelper;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The statement, eventSink, changeSupport, eventsEnabled and delegation members used below are not
 * declared here, so they are inherited from BaseRecord; the key value lives in a separate DataKey
 * object, not in a field of this class.
 */
public class LicenseRecord extends BaseRecord implements Cloneable, Serializable  {

	/**
	 * Class-wide fallback connection set by setDefaultConnection; resolveConnection consults it
	 * only when the instance has no bound connection, and before DbConnection.defaultInstance().
	 */
	private static DbConnection sharedConnection;
	/**
	 * Normalized by setPrefix, so a non-empty value always ends with a dot.
	 */
	private static String prefix = ""; 
	/**
	 * Holds the primary key; it is replaced only through setDataId, which also rebinds binding to
	 * the new object.
	 */
	private DataKey dataId;
	/**
	 * Transient, so it is skipped by serialization; it is created in the four-argument-chain
	 * constructor and rebound by setDataId.
	 */
	private transient DataHelper binding;
	
	/**
	 * Each column field uses null for SQL NULL; the changed flag indices follow table order:
	 * originKey 0, type 1, release 2, version 3, name 4, firstName 5, globalKey 6.
	 */
	private String originKey = null;
	private String type = null;
	private String release = null;
	private String version = null;
	private String name = null;
	private String firstName = null;
	private String globalKey = null;
	
	// one flag per non-key column, used to build partial updates
	boolean[] changed = new boolean[]{false, false, false, false, false, false, false};
	
/**
 * The data-column array must keep the same order as the changed flags, because update() and
 * update(DataKey) have this definition build the SQL from the flags and then bind parameters in
 * that same order.
 */
static TableDefinition table = new TableDefinition("LICKEY",
	new String[]{"PRIMKEY"}, 
	new String[]{ "ORIGINKEY", "TYPE", "RELEASE", "VERSION", "NAME", "FIRSTNAME", "GLOBALKEY"},
	new String[]{"PRIMKEY"}, null);
	

public LicenseRecord() {
	this(null, null);
}

public LicenseRecord(DbConnection dbc) {
	this(null, dbc);
}

public LicenseRecord(DataKey dataKey) {
	this(dataKey, null);
}

/**
 * A null key is replaced by a fresh DataKey, so dataId is never null after construction; a null
 * connection is passed on, and resolveConnection then falls back to the shared or default one.
 */
public LicenseRecord(DataKey dataKey, DbConnection dbc) {
	super(dbc);
	if(dataKey==null) dataId = new DataKey();	
	else dataId = dataKey;
	binding = new DataHelper(dataId, this);
}

/**
 * The strings are the same ones passed to delegate(), so a delegated call can be replayed here; an
 * unknown name does nothing, and "update(dataId)" expects a DataKey in args[0].
 */
public void invoke(String methodName, Object[] args) throws Exception {
	if(methodName.equals("retrieve()")) {
		retrieve();
	} else if(methodName.equals("add()")) {
		add();
	} else if(methodName.equals("delete()")) {
		delete();
	} else if(methodName.equals("updateAll()")) {
		updateAll();
	} else if(methodName.equals("update(dataId)")) {
		update((DataKey)args[0]);
	} else if(methodName.equals("update()")) {
		update();
	} 
}

protected EventSink getOwner() {
	return this.eventSink;
	}

/**
 * Same fallback chain as resolveConnection, minus the per-instance bound connection.
 */
protected static DbConnection defaultConnection() {
	if(sharedConnection!=null) return sharedConnection;
	return DbConnection.defaultInstance();
}


protected void setInUse(boolean inUse) {
	super.setInUse(inUse);
}

/**
 * The update* methods are the load path used by retrieve: unlike the set* methods they neither
 * raise a changed flag nor mark the record modified, and they fire a change event only while
 * eventsEnabled is true.
 */
void updateFirstName(String newFirstName) {
	if(eventsEnabled) {
		String oldFirstName = firstName;
		firstName = newFirstName;
		changeSupport.onPropertyChange("firstname", oldFirstName, newFirstName);
	} else 	firstName = newFirstName;
}

void updateGlobalKey(String newGlobalKey) {
	if(eventsEnabled) {
		String oldGlobalKey = globalKey;
		globalKey = newGlobalKey;
		changeSupport.onPropertyChange("globalkey", oldGlobalKey, newGlobalKey);
	} else 	globalKey = newGlobalKey;
}

void updateName(String newName) {
	if(eventsEnabled) {
		String oldName = name;
		name = newName;
		changeSupport.onPropertyChange("name", oldName, newName);
	} else 	name = newName;
}

void updateOriginKey(String newOriginKey) {
	if(eventsEnabled) {
		String oldOriginKey = originKey;
		originKey = newOriginKey;
		changeSupport.onPropertyChange("originkey", oldOriginKey, newOriginKey);
	} else 	originKey = newOriginKey;
}

/**
 * Writes the key straight into dataId without going through setDataId, so this record fires no
 * dataId or primkey property event here.
 */
void setPrimKey(String value) {
    dataId.setPrimKey(value);
}

void updateRelease(String newRelease) {
	if(eventsEnabled) {
		String oldRelease = release;
		release = newRelease;
		changeSupport.onPropertyChange("release", oldRelease, newRelease);
	} else 	release = newRelease;
}

void updateType(String newType) {
	if(eventsEnabled) {
		String oldType = type;
		type = newType;
		changeSupport.onPropertyChange("type", oldType, newType);
	} else 	type = newType;
}

void updateVersion(String newVersion) {
	if(eventsEnabled) {
		String oldVersion = version;
		version = newVersion;
		changeSupport.onPropertyChange("version", oldVersion, newVersion);
	} else 	version = newVersion;
}

/**
 * On the delegation path the method returns right away, so no local insert runs, the modified
 * state stays as it is and no event fires here.
 */
public void add() throws DataException {

if(!isLocal() && canDelegate()) {
	Object[] args = new Object[0];
	delegate("add()", args);	
	return;
	}
	
	try {
		if(resolveConnection()==null) throw new DataException("NO_CONNECT_EXIST");
		
		statement = resolveConnection().getJdbcConnection()
		.prepareStatement("INSERT INTO " 
							+ getTableName() + "\"LICKEY\" ("
							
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
		
		// Each column is checked just before it is bound, and the first one that fails throws with
		// its column name. Limits are primkey 10, originkey 10, type, release and version 1, name
		// 40, firstname 30, globalkey 30; for example type "AB" has length 2 > 1 and gives
		// INVALID_LENGTH for "type".
		if(getPrimKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				else if(getPrimKey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
		statement.setObject(1, getPrimKey(), Types.CHAR);
		
		if(getOriginKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
				else if(getOriginKey().length() > 10) throw new DataException("INVALID_LENGTH", "originkey");
		statement.setObject(2, getOriginKey(), Types.CHAR);
		
		if(getType()==null) throw new DataException("COLUMN_NOT_NULLABLE", "type");
				else if(getType().length() > 1) throw new DataException("INVALID_LENGTH", "type");
		statement.setObject(3, getType(), Types.CHAR);
		
		if(getRelease()==null) throw new DataException("COLUMN_NOT_NULLABLE", "release");
				else if(getRelease().length() > 1) throw new DataException("INVALID_LENGTH", "release");
		statement.setObject(4, getRelease(), Types.CHAR);
		
		// Version, name and first name are the nullable columns: a null is bound as a CHAR NULL. A
		// null in any other column throws COLUMN_NOT_NULLABLE instead.
		if(getVersion()==null) 
				statement.setNull(5, Types.CHAR);
				else if(getVersion().length() > 1) throw new DataException("INVALID_LENGTH", "version");
		else statement.setObject(5, getVersion(), Types.CHAR);
		
		if(getName()==null) 
				statement.setNull(6, Types.CHAR);
				else if(getName().length() > 40) throw new DataException("INVALID_LENGTH", "name");
		else statement.setObject(6, getName(), Types.CHAR);
		
		if(getFirstName()==null) 
				statement.setNull(7, Types.CHAR);
				else if(getFirstName().length() > 30) throw new DataException("INVALID_LENGTH", "firstname");
		else statement.setObject(7, getFirstName(), Types.CHAR);
		
		if(getGlobalKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
				else if(getGlobalKey().length() > 30) throw new DataException("INVALID_LENGTH", "globalkey");
		// GLOBALKEY is the one column bound as VARCHAR; all other parameters use CHAR.
		statement.setObject(8, getGlobalKey(), Types.VARCHAR);
		
		// Exactly one inserted row counts as success; 0 or more than 1 closes the statement and
		// throws.
		int rows = statement.executeUpdate();
		if(rows==0) {
			statement.close();
			throw new DataException("METHOD_AFFCTD_NOROWS");
			} 
		else if(rows > 1) {
			statement.close();
			throw new DataException("METHOD_AFFCTD_MULTROWS");
			} 
		else statement.close();		
	} catch(SQLException e) {
		throw new DataException("ERROR_IN_METHOD", "add() ", e);
	} finally {
		// Runs on success and on every exception, so the inherited statement reference is cleared
		// and the record is released either way.
		statement = null;
		setInUse(false);
	}
	// Reached only when no exception was thrown; it clears all column flags and the key's modified
	// state before listeners are told about the insert.
	setModified(false);
	eventSink.fireOperation("add()", null);
}

/**
 * The key is copied through DataKey.clone and the bound connection is shared. The Strings are
 * immutable, so sharing their references is enough; the clone gets a fresh changed array with
 * every flag false.
 */
public Object clone() {
	LicenseRecord copy = new LicenseRecord((DataKey)dataId.clone(), getBoundConnection());
	copy.originKey = originKey;
	copy.type = type;
	copy.release = release;
	copy.version = version;
	copy.name = name;
	copy.firstName = firstName;
	copy.globalKey = globalKey;
	return copy;
}

/**
 * Follows the same pattern as add, but binds only PRIMKEY, so the current key must be set and at
 * most 10 characters long.
 */
public void delete() throws DataException {

if(!isLocal() && canDelegate()) {
	Object[] args = new Object[0];
	delegate("delete()", args);
	return;
	}

	try {
		if(resolveConnection()==null) throw new DataException("NO_CONNECT_EXIST");
		statement = resolveConnection().getJdbcConnection()
		.prepareStatement("DELETE FROM " 
							+ getTableName() + "\"LICKEY\" WHERE "							
							+ "             \"PRIMKEY\" = ? ");
		
		if(getPrimKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
							else if(getPrimKey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
		statement.setObject(1, getPrimKey(), Types.CHAR);
		int rows = statement.executeUpdate();
		if(rows==0) {
			statement.close();
			throw new DataException("METHOD_AFFCTD_NOROWS");
			} 
		else if(rows > 1) {
			statement.close();
			throw new DataException("METHOD_AFFCTD_MULTROWS");
			} 
		else statement.close();
	} catch(SQLException e) {
		throw new DataException("ERROR_IN_METHOD", "delete() ", e);
	} finally {
		statement = null;
		setInUse(false);
	}
	setModified(false);
	eventSink.fireOperation("delete()", null);
}

/**
 * Compares the key, then each column in a null-aware way: the reference test covers the same
 * object and both-null, and if only one side is null the records are unequal. Connection, flags
 * and modified state are not compared.
 */
public boolean equals(Object other) {
	if(!(other instanceof LicenseRecord)) return false;
	LicenseRecord that = (LicenseRecord)other;
	
	if(!dataId.equals(that.dataId)) return false;
	if(this.originKey != that.originKey) {
		if((this.originKey == null) || (that.originKey == null)) return false;
		if(!this.originKey.equals(that.originKey)) return false;
	}
	if(this.type != that.type) {
		if((this.type == null) || (that.type == null)) return false;
		if(!this.type.equals(that.type)) return false;
	}
	if(this.release != that.release) {
		if((this.release == null) || (that.release == null)) return false;
		if(!this.release.equals(that.release)) return false;
	}
	if(this.version != that.version) {
		if((this.version == null) || (that.version == null)) return false;
		if(!this.version.equals(that.version)) return false;
	}
	if(this.name != that.name) {
		if((this.name == null) || (that.name == null)) return false;
		if(!this.name.equals(that.name)) return false;
	}
	if(this.firstName != that.firstName) {
		if((this.firstName == null) || (that.firstName == null)) return false;
		if(!this.firstName.equals(that.firstName)) return false;
	}
	if(this.globalKey != that.globalKey) {
		if((this.globalKey == null) || (that.globalKey == null)) return false;
		if(!this.globalKey.equals(that.globalKey)) return false;
	}
	return true;
}

/**
 * Order is the key first and then the seven columns, which is the column order of the INSERT in
 * add().
 */
public Object[] getValues() {
    return new Object[]{getPrimKey(),
                        getOriginKey(),
                        getType(),
                        getRelease(),
                        getVersion(),
                        getName(),
                        getFirstName(),
                        getGlobalKey()};
}

public String[] getValueStrings() {
	return new String[]{ getPrimKey(),
						getOriginKey(),
						getType(),
						getRelease(),
						getVersion(),
						getName(),
						getFirstName(),
						getGlobalKey()};
}

/**
 * The first non-null of bound, shared and default connection wins; for example, a record built
 * with no connection after setDefaultConnection(c) uses c.
 */
public DbConnection resolveConnection() {
	if(getBoundConnection()!=null) return getBoundConnection();
	else if(getStaticConnection()!=null) return getStaticConnection();
	else return DbConnection.defaultInstance();
}

public DataKey getDataId() {
	return dataId;
}

public static DbConnection getStaticConnection() {
	return sharedConnection;
}

public String getFirstName(){
	return firstName;
}

public String getGlobalKey(){
	return globalKey;
}

public String getName(){
	return name;
}

public DataObject getDataIdObject() {
	return dataId;
}

public String getOriginKey(){
	return originKey;
}

public String getPrimKey() {
    return dataId.getPrimKey();
}

// schema prefix that is put in front of the table name in the SQL statements
public static String getTableName() {
	return DbState.getSchemaPrefix();
}

public String getRelease(){
	return release;
}

public String getType(){
	return type;
}

public String getVersion(){
	return version;
}

public boolean supportsInsert() {
	return true;
}

public boolean supportsUpdate() {
	return true;
}

public boolean isReadOnly() {
	return false;
}

/**
 * update() checks this and throws NO_CHANGES_MADE when neither the base record nor the key reports
 * a change.
 */
public boolean hasChanges() {
	return super.hasChanges() || dataId.hasChanges();
}

public boolean isPersistent() {
	return true;
}

public boolean isDeletable() {
	return false;
}

public boolean isCached() {
	return false;
}

public boolean isVirtual() {
	return false;
}

public boolean isAudited() {
	return false;
}

public boolean isLocked() {
	return false;
}

public boolean isSearchable() {
	return true;
}

/**
 * Selects the seven data columns for the current key and loads them through the update* methods,
 * so the loaded values never count as pending changes.
 */
public void retrieve() throws DataException {

if(!isLocal() && canDelegate()) {
	Object[] args = new Object[0];
	delegate("retrieve()", args);
	return;
	}

	try {
		if(resolveConnection()==null) throw new DataException("NO_CONNECT_EXIST");
				statement = resolveConnection().getJdbcConnection()
				.prepareStatement("SELECT "
							+ "             \"ORIGINKEY\","
							+ "             \"TYPE\","
							+ "             \"RELEASE\","
							+ "             \"VERSION\","
							+ "             \"NAME\","
							+ "             \"FIRSTNAME\","
							+ "             \"GLOBALKEY\" "
							+ "        FROM " + getTableName() + "\"LICKEY\" WHERE "
							+ "             \"PRIMKEY\" = ? ");
		
		if(getPrimKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			else if(getPrimKey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
		
		statement.setObject(1, getPrimKey(), Types.CHAR);
		ResultSet rs = statement.executeQuery();
		// No matching row closes the statement and throws METHOD_NO_RESULTS; only the first row is
		// read when there is a match.
		if(!rs.next()) {
			statement.close();
			throw new DataException("METHOD_NO_RESULTS");
			}
			// getString already yields null for SQL NULL, and the wasNull check assigns null
			// again, which fires a second change event when events are enabled.
			updateOriginKey( rs.getString(1));
			if(rs.wasNull()) updateOriginKey( null );

            updateType( rs.getString(2));
			if(rs.wasNull()) updateType( null );

            updateRelease( rs.getString(3));
			if(rs.wasNull()) updateRelease( null );

            updateVersion( rs.getString(4));
			if(rs.wasNull()) updateVersion( null );

            updateName( rs.getString(5));
			if(rs.wasNull()) updateName( null );

            updateFirstName( rs.getString(6));
			if(rs.wasNull()) updateFirstName( null );

            updateGlobalKey( rs.getString(7));
			if(rs.wasNull()) updateGlobalKey( null );

		statement.close();
	} catch(SQLException e) {
		throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
	} finally {
		statement = null;
		setInUse(false);
	}
	// Clears the flags so freshly loaded values are not written back by a later update().
	setModified(false);
	eventSink.fireRetrieve("retrieve()", null);
}

/**
 * update() and update(DataKey) call this when the key has changed, so every column ends up in the
 * SQL.
 */
void markAllChanged() {
	for(int i=0; i<changed.length; i++) changed[i] = true;
}

/**
 * A null value is rejected before anything changes. All key flags are set so the key counts as
 * changed, and two events fire: one for the whole key and one for primkey, old to new, for example
 * "K1" to "K2".
 */
public void setDataId(DataKey value) throws DataException {
		if(value==null) throw new DataException("CANT_SET_DATAID_NULL");
		DataKey oldValue = dataId;
		dataId = value;
		binding.rebind(dataId);
		setModified(true);
		for(int i=0;i<dataId.changedFlags.length;i++) dataId.changedFlags[i] = true;
		firePropertyChange("dataId", oldValue, value);
		firePropertyChange("primkey", oldValue.getPrimKey(), value.getPrimKey());
}

/**
 * Affects every instance that has no bound connection, including ones created earlier.
 */
public static void setDefaultConnection(DbConnection connection) {
	sharedConnection = connection;
}

/**
 * Each setter records the old value, raises its column flag (here index 5), stores the value,
 * marks the record modified and then notifies listeners; the new value is not validated until an
 * add or update.
 */
public void setFirstName(String value) {
	String oldValue = firstName;
	changed[5] = true;
	firstName = value;
	setModified(true);
	changeSupport.onPropertyChange("firstname", oldValue, value);
}

public void setGlobalKey(String value) {
	String oldValue = globalKey;
	changed[6] = true;
	globalKey = value;
	setModified(true);
	changeSupport.onPropertyChange("globalkey", oldValue, value);
}

/**
 * Only false clears anything: the key's modified state and all column flags. True leaves the flags
 * as they are, because the setters raise them one at a time.
 */
public void setModified(boolean modified) {
	if(!modified) {
		dataId.setModified(false);
		for(int i=0; i<changed.length; i++) changed[i] = false;
	}
	super.setModified(modified);
}

public void setName(String value) {
	String oldValue = name;
	changed[4] = true;
	name = value;
	setModified(true);
	changeSupport.onPropertyChange("name", oldValue, value);
}

/**
 * The cast throws ClassCastException for any DataObject that is not a DataKey.
 */
public void setDataId(DataObject value) throws DataException {
	setDataId((DataKey)value);
}

public void setOriginKey(String value) {
	String oldValue = originKey;
	changed[0] = true;
	originKey = value;
	setModified(true);
	changeSupport.onPropertyChange("originkey", oldValue, value);
}

public void setKeyValue(String value) {
	dataId.setKeyValue(value);
}

/**
 * Examples: null becomes "", "" stays "", "app" becomes "app.", and "app." is kept as it is.
 */
public static void setPrefix(String schema) {
	if(schema==null) prefix = "";
	else if(schema.equals("")) prefix = schema;
	else if(!schema.endsWith(".")) prefix = schema + ".";
	else prefix = schema;
}

public void setRelease(String value) {
	String oldValue = release;
	changed[2] = true;
	release = value;
	setModified(true);
	changeSupport.onPropertyChange("release", oldValue, value);
}

public void setType(String value) {
	String oldValue = type;
	changed[1] = true;
	type = value;
	setModified(true);
	changeSupport.onPropertyChange("type", oldValue, value);
}

public void setVersion(String value) {
	String oldValue = version;
	changed[3] = true;
	version = value;
	setModified(true);
	changeSupport.onPropertyChange("version", oldValue, value);
}

/**
 * Uses "." as the separator; a null column is printed as "null".
 */
public String toString() {
	return toString(".");
}

public String toString(String s) {
    return getPrimKey() + s
        + getOriginKey() + s
        + getType() + s
        + getRelease() + s
        + getVersion() + s
        + getName() + s
        + getFirstName() + s
        + getGlobalKey();
}

/**
 * The delegation path passes null args, which invoke() never reads for "update()".
 */
public void update() throws DataException {

if(!isLocal() && canDelegate()) {
	Object[] args = null;
	delegate("update()", args);
	return;
	}

	try {
		if(resolveConnection()==null) throw new DataException("NO_CONNECT_EXIST");
		// Fails before any SQL is built when nothing has changed.
		if(!hasChanges()) throw new DataException("NO_CHANGES_MADE");
		// A changed key forces every column into the statement through markAllChanged.
		if(dataId.hasChanges()) markAllChanged();

		statement = resolveConnection().getJdbcConnection().prepareStatement
			(table.buildUpdate(getTableName(), changed));
		
		// Parameters are numbered only over the flagged columns. For example, if only type and
		// name changed, type is 1, name is 2 and the key is 3, matching the SET list built from
		// the same flags.
		int idx=1;
		
		if(changed[0]) {
		
		if(getOriginKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
			else if(getOriginKey().length() > 10) throw new DataException("INVALID_LENGTH", "originkey");
		
		statement.setObject(idx++, getOriginKey(), Types.CHAR);
	}
		if(changed[1]) {
		
		if(getType()==null) throw new DataException("COLUMN_NOT_NULLABLE", "type");
			else if(getType().length() > 1) throw new DataException("INVALID_LENGTH", "type");
		
		statement.setObject(idx++, getType(), Types.CHAR);
	}
		if(changed[2]) {
		
		if(getRelease()==null) throw new DataException("COLUMN_NOT_NULLABLE", "release");
			else if(getRelease().length() > 1) throw new DataException("INVALID_LENGTH", "release");
		
		statement.setObject(idx++, getRelease(), Types.CHAR);
	}
		if(changed[3]) {
		
		if(getVersion()==null) statement.setNull(idx++, Types.CHAR);
			else if(getVersion().length() > 1) throw new DataException("INVALID_LENGTH", "version");
		else statement.setObject(idx++, getVersion(), Types.CHAR);
	}
		if(changed[4]) {
		
		if(getName()==null) statement.setNull(idx++, Types.CHAR);
			else if(getName().length() > 40) throw new DataException("INVALID_LENGTH", "name");
		else statement.setObject(idx++, getName(), Types.CHAR);
	}
		if(changed[5]) {
		
		if(getFirstName()==null) statement.setNull(idx++, Types.CHAR);
			else if(getFirstName().length() > 30) throw new DataException("INVALID_LENGTH", "firstname");
		else statement.setObject(idx++, getFirstName(), Types.CHAR);
	}
		if(changed[6]) {
		
		if(getGlobalKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
			else if(getGlobalKey().length() > 30) throw new DataException("INVALID_LENGTH", "globalkey");
		
		statement.setObject(idx++, getGlobalKey(), Types.VARCHAR);
	}

		// The current key is always bound last, as the WHERE parameter.
		if(getPrimKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			else if(getPrimKey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
		statement.setObject(idx++, getPrimKey(), Types.CHAR);

		int rows = statement.executeUpdate();
		if(rows==0) throw new DataException("METHOD_AFFCTD_NOROWS");
		else if(rows > 1) throw new DataException("METHOD_AFFCTD_MULTROWS");
	} catch(SQLException e) {
		throw new DataException("ERROR_IN_METHOD", "update() ", e);
	} finally {
		// Closing happens here for success and failure alike; an error while closing is also
		// reported as ERROR_IN_METHOD for update().
		try {
			if(statement != null) statement.close();
		} catch(SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "update() ", e);
		}
		statement = null;
		setInUse(false);
	}
	setModified(false);
	eventSink.fireOperation("update()", null);
}

/**
 * Unlike update(), this version does not check hasChanges first, so it also runs when no column
 * flag is set.
 */
public void update(DataKey dataKey) throws DataException {

if(!isLocal() && canDelegate()) {
	Object[] args = new Object[]{dataKey};
	delegate("update(dataId)", args);
	return;
	}

	try {
		if(resolveConnection()==null) throw new DataException("NO_CONNECT_EXIST");
		if(dataKey==null) throw new DataException("CANT_SET_DATAID_NULL");
		// A changed current key forces all columns into the statement.
		if(dataId.hasChanges()) markAllChanged();

		statement = resolveConnection().getJdbcConnection().prepareStatement
			(table.buildUpdateForKey(getTableName(), changed));
		
		// Binding order is the new key, then the flagged columns, then the current key. For
		// example, new "K2", current "K1" and only version changed give 1 = K2, 2 = version, 3 =
		// K1, and this must match the placeholders from buildUpdateForKey.
		int idx=1;

		if(dataKey.getPrimKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			else if(dataKey.getPrimKey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
		statement.setObject(idx++, dataKey.getPrimKey(), Types.CHAR);

		if(changed[0]) {
		
		if(getOriginKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
			else if(getOriginKey().length() > 10) throw new DataException("INVALID_LENGTH", "originkey");
		
		statement.setObject(idx++, getOriginKey(), Types.CHAR);
	}
		if(changed[1]) {
		
		if(getType()==null) throw new DataException("COLUMN_NOT_NULLABLE", "type");
			else if(getType().length() > 1) throw new DataException("INVALID_LENGTH", "type");
		
		statement.setObject(idx++, getType(), Types.CHAR);
	}
		if(changed[2]) {
		
		if(getRelease()==null) throw new DataException("COLUMN_NOT_NULLABLE", "release");
			else if(getRelease().length() > 1) throw new DataException("INVALID_LENGTH", "release");
		
		statement.setObject(idx++, getRelease(), Types.CHAR);
	}
		if(changed[3]) {
		
		if(getVersion()==null) statement.setNull(idx++, Types.CHAR);
			else if(getVersion().length() > 1) throw new DataException("INVALID_LENGTH", "version");
		else statement.setObject(idx++, getVersion(), Types.CHAR);
	}
		if(changed[4]) {
		
		if(getName()==null) statement.setNull(idx++, Types.CHAR);
			else if(getName().length() > 40) throw new DataException("INVALID_LENGTH", "name");
		else statement.setObject(idx++, getName(), Types.CHAR);
	}
		if(changed[5]) {
		
		if(getFirstName()==null) statement.setNull(idx++, Types.CHAR);
			else if(getFirstName().length() > 30) throw new DataException("INVALID_LENGTH", "firstname");
		else statement.setObject(idx++, getFirstName(), Types.CHAR);
	}
		if(changed[6]) {
		
		if(getGlobalKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
			else if(getGlobalKey().length() > 30) throw new DataException("INVALID_LENGTH", "globalkey");
		
		statement.setObject(idx++, getGlobalKey(), Types.VARCHAR);
	}

		if(getPrimKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
			else if(getPrimKey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
		statement.setObject(idx++, getPrimKey(), Types.CHAR);

		int rows = statement.executeUpdate();
		if(rows==0) throw new DataException("METHOD_AFFCTD_NOROWS");
		else if(rows > 1) throw new DataException("METHOD_AFFCTD_MULTROWS");
		// Switches this object to the new key only after exactly one row was updated; the flags
		// that setDataId raises are cleared again by setModified(false) below.
		setDataId(dataKey);
	} catch(SQLException e) {
		throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
	} finally {
		try {
			if(statement != null) statement.close();
		} catch(SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
		}
		statement = null;
		setInUse(false);
	}
	setModified(false);
	eventSink.fireOperation("update(dataId)", null);
}

/**
 * Writes every column whatever the flags say, matching the row by the current key; the
 * non-nullable columns must be set or it throws before executing.
 */
public void updateAll() throws DataException {

if(!isLocal() && canDelegate()) {
	Object[] args = new Object[0];
	delegate("updateAll()", args);
	return;
	}

	try {
		if(resolveConnection()==null) throw new DataException("NO_CONNECT_EXIST");
		statement = resolveConnection().getJdbcConnection()
		.prepareStatement("UPDATE " + getTableName() + "\"LICKEY\" SET "
							+ "                   \"ORIGINKEY\" = ?, "
							+ "                   \"TYPE\" = ?, "
							+ "                   \"RELEASE\" = ?, "
							+ "                   \"VERSION\" = ?, "
							+ "                   \"NAME\" = ?, "
							+ "                   \"FIRSTNAME\" = ?, "
							+ "                   \"GLOBALKEY\" = ?"
							+ "         WHERE "							
							+ "             \"PRIMKEY\" = ? ");  
		
		if(getOriginKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
							else if(getOriginKey().length() > 10) throw new DataException("INVALID_LENGTH", "originkey");
		statement.setObject(1, getOriginKey(), Types.CHAR);
		
		if(getType()==null) throw new DataException("COLUMN_NOT_NULLABLE", "type");
							else if(getType().length() > 1) throw new DataException("INVALID_LENGTH", "type");
		statement.setObject(2, getType(), Types.CHAR);
		
		if(getRelease()==null) throw new DataException("COLUMN_NOT_NULLABLE", "release");
							else if(getRelease().length() > 1) throw new DataException("INVALID_LENGTH", "release");
		statement.setObject(3, getRelease(), Types.CHAR);
		
		if(getVersion()==null) 
							statement.setNull(4, Types.CHAR);
								else if(getVersion().length() > 1) throw new DataException("INVALID_LENGTH", "version");
		else statement.setObject(4, getVersion(), Types.CHAR);
		
		if(getName()==null) 
							statement.setNull(5, Types.CHAR);
								else if(getName().length() > 40) throw new DataException("INVALID_LENGTH", "name");
		else statement.setObject(5, getName(), Types.CHAR);
		
		if(getFirstName()==null) 
							statement.setNull(6, Types.CHAR);
								else if(getFirstName().length() > 30) throw new DataException("INVALID_LENGTH", "firstname");
		else statement.setObject(6, getFirstName(), Types.CHAR);
		
		if(getGlobalKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
							else if(getGlobalKey().length() > 30) throw new DataException("INVALID_LENGTH", "globalkey");
		statement.setObject(7, getGlobalKey(), Types.VARCHAR);
		
		if(getPrimKey()==null) throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
				else if(getPrimKey().length() > 10) throw new DataException("INVALID_LENGTH", "primkey");
		statement.setObject(8, getPrimKey(), Types.CHAR);
		
		// Exactly one updated row counts as success; 0 or more than 1 closes the statement and
		// throws.
		int rows = statement.executeUpdate();
		if(rows==0) {
			statement.close();
			throw new DataException("METHOD_AFFCTD_NOROWS");
			} 
		else if(rows > 1) {
			statement.close();
			throw new DataException("METHOD_AFFCTD_MULTROWS");
			} 
		else statement.close();		
	} catch(SQLException e) {
		throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
	} finally {
		statement = null;
		setInUse(false);
	}
	setModified(false);
	eventSink.fireOperation("updateAll()", null);
}
}
