/*
 * Maps one row of the AMOV table to an object made of a key (a DataId holding PRIMKEY) and eight
 * nullable string columns, with JDBC methods to insert, delete, retrieve, retrieve with a row
 * lock, and update in three forms. Public setters set a per-column flag in changed, mark the
 * record changed and notify listeners. The load methods used while reading a row leave those flags
 * alone, so retrieved values never look like edits. Each database method first hands off to
 * invokeRemote when the record is remote and not local. Otherwise it resolves a connection,
 * prepares a statement, checks lengths while binding, and in finally closes the statement, nulls
 * it and clears the busy state. The write methods require exactly one affected row, and any
 * successful call clears every change flag and fires an event named after the method.
 */
package app.mount;

import app.common.DbState;

import d.BaseRecord;
import d.DataException;
import d.DataHelper;
import d.DataObject;
import d.DbConnection;
import d.EventSink;
import d.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Serializable, and dataIdTracker is transient, so after deserialization the tracker is null until
 * setDataId rebuilds it.
 */
public class MountRecord extends BaseRecord implements Cloneable, Serializable {

   /**
    * Holds the key part of the row. The constructor and setDataId never leave it null, so
    * getPrimKey and equals call through it without a check.
    */
   private DataId dataId;
   private transient DataHelper dataIdTracker;
   /**
    * Stores what setTablePrefix normalizes: either empty or ending in a dot.
    */
   private static String tablePrefix = "";
   /**
    * Class-wide default shared by every instance. getConnection tries it after the instance's own
    * connection and before DbConnection.getDefault().
    */
   private static DbConnection defaultConnection;
   /**
    * Column values start as null, and insert and the update methods bind a null as SQL NULL.
    */
   private String code = null;
   private String type = null;
   private String pageDir = null;
   private String pageName = null;
   private String dirName = null;
   private String fileName = null;
   private String dName = null;
   private String mountExt = null;

   /**
    * One flag per value column, in metadata order: 0 code, 1 type, 2 pageDir, 3 pageName, 4
    * dirName, 5 fileName, 6 dName, 7 mountExt. update and updateWith bind parameters in this index
    * order.
    */
   boolean[] changed = new boolean[] {
      false , false , false
      , false , false , false
      , false , false
   };

   /**
    * Describes table AMOV with key PRIMKEY and eight value columns, listed in the same order as
    * the changed flags. update and updateWith ask it for SQL built from those flags.
    */
   static TableDefinition metadata = new TableDefinition(
      "AMOV",
      new String[] { "PRIMKEY" },
      new String[] { "COD" , "TYPE" , "PGDIR"
         , "PGNAME" , "DIRNAME" , "FILENAME"
         , "DNAME" , "MOUNTEXT"
      },
      new String[] { "PRIMKEY" },
      null
   );

public MountRecord() {
	this(null , (DbConnection)null);
}
public MountRecord(DbConnection cn) {
	this(null , cn);
}
public MountRecord(DataId dataId) {
	this(dataId , (DbConnection)null);
}
/**
 * The other three constructors all funnel here. A null id is replaced by a fresh DataId, and the
 * tracker is created only after the final id is settled, so the tracker always watches the object
 * actually stored.
 */
public MountRecord(DataId dataId , DbConnection cn) {
	super((DbConnection)cn);
	if (dataId == null) {
		this.dataId = new DataId();
	} else {
		this.dataId = dataId;
	}
	dataIdTracker = new DataHelper(this.dataId , this);
}
/**
 * Dispatches on the exact strings the database methods pass to invokeRemote, and "add()" maps to
 * insert. A name that matches none of them does nothing. For "update(dataId)", args must hold a
 * DataId at index 0, or the cast or index fails.
 */
public void invokeByName(String methodName , Object[] args) throws Exception {
	if (methodName.equals("retrieve()")) {
		retrieve();
	} else if(methodName.equals("add()")) {
		insert();
	} else if(methodName.equals("delete()")) {
		delete();
	} else if(methodName.equals("updateAll()")) {
		updateAll();
	} else if(methodName.equals("update(dataId)")) {
		updateWith((DataId)args[0]);
	} else if(methodName.equals("update()")) {
		update();
	}
}
protected EventSink getEventHandler() {
	return eventSink;
}
/**
 * Same lookup as getConnection without the instance's own connection: class default first, then
 * the platform default.
 */
protected static DbConnection resolveDefaultConnection() {
	if (defaultConnection != null) {
		return defaultConnection;
	} else {
		return DbConnection.getDefault();
	}
}
protected void setBusy(boolean busy) {
	super.setBusy(busy);
}
/**
 * Runs from finally blocks after the happy path may already have closed the statement. JDBC treats
 * closing a closed statement as a no-op.
 */
private void closeStatement() {
	if (statement != null) {
		try {
			statement.close();
		} catch (SQLException ex) {
			// the error that ended the call is the one reported
		}
	}
}
/**
 * Load methods serve retrieve and retrieveForUpdate. They do not touch changed or setChanged, and
 * they notify listeners only when eventsEnabled is set, whereas setters always notify.
 */
void loadCode(String code) {
	if (eventsEnabled) {
		String temp = this.code;
		this.code = code;
		changeNotifier.fieldChanged("cod" , temp , code);
	} else {
		this.code = code;
	}
}
void loadDirName(String dirName) {
	if (eventsEnabled) {
		String temp = this.dirName;
		this.dirName = dirName;
		changeNotifier.fieldChanged("dirname" , temp , dirName);
	} else {
		this.dirName = dirName;
	}
}
void loadDName(String dName) {
	if (eventsEnabled) {
		String temp = this.dName;
		this.dName = dName;
		changeNotifier.fieldChanged("dname" , temp , dName);
	} else {
		this.dName = dName;
	}
}
void loadFileName(String fileName) {
	if (eventsEnabled) {
		String temp = this.fileName;
		this.fileName = fileName;
		changeNotifier.fieldChanged("filename" , temp , fileName);
	} else {
		this.fileName = fileName;
	}
}
void loadMountExt(String mountExt) {
	if (eventsEnabled) {
		String temp = this.mountExt;
		this.mountExt = mountExt;
		changeNotifier.fieldChanged("mountext" , temp , mountExt);
	} else {
		this.mountExt = mountExt;
	}
}
void loadPageDir(String pageDir) {
	if (eventsEnabled) {
		String temp = this.pageDir;
		this.pageDir = pageDir;
		changeNotifier.fieldChanged("pgdir" , temp , pageDir);
	} else {
		this.pageDir = pageDir;
	}
}
void loadPageName(String pageName) {
	if (eventsEnabled) {
		String temp = this.pageName;
		this.pageName = pageName;
		changeNotifier.fieldChanged("pgname" , temp , pageName);
	} else {
		this.pageName = pageName;
	}
}
/**
 * The key is loaded straight into the id, with no listener event from this class.
 */
void loadPrimKey(String primKey) {
	dataId.loadPrimKey(primKey);
}
void loadType(String type) {
	if (eventsEnabled) {
		String temp = this.type;
		this.type = type;
		changeNotifier.fieldChanged("type" , temp , type);
	} else {
		this.type = type;
	}
}
/**
 * Writes all nine columns whatever the flags say. Limits checked while binding: key required and
 * at most 10 characters, cod and type at most 1, dname at most 5, the rest at most 255. A
 * DataException from a check is not caught by the SQLException handler, so it propagates
 * unchanged, but finally still closes the prepared statement.
 */
public void insert() throws DataException {
	if (!isLocal() && isRemote()) {
		invokeRemote("add()" , new Object[] {});
		return;
	}
	try {
		if (getConnection() == null) {
			throw new DataException("NO_CONNECT_EXIST");
		}
     	statement = getConnection().getJdbcConnection().prepareStatement(
         "INSERT INTO " + getTablePrefix() + "\"AMOV\" ("
         + "                   \"PRIMKEY\","
         + "                   \"COD\","
         + "                   \"TYPE\","
         + "                   \"PGDIR\","
         + "                   \"PGNAME\","
         + "                   \"DIRNAME\","
         + "                   \"FILENAME\","
         + "                   \"DNAME\","
         + "                   \"MOUNTEXT\" )"
         + "           VALUES (?,"
         + "                   ?,"
         + "                   ?,"
         + "                   ?,"
         + "                   ?,"
         + "                   ?,"
         + "                   ?,"
         + "                   ?,"
         + "                   ?) "
      );
      // An 11-character key such as "ABCDEFGHIJK" fails here with INVALID_LENGTH for primkey, and
      // nothing is executed.
      if (getPrimKey() == null) {
      	throw new DataException("COLUMN_NOT_NULLABLE" , "primkey");
      } else if (getPrimKey().length() > 10 ) {
      	throw new DataException("INVALID_LENGTH" , "primkey");
      } else {
      	statement.setObject(1 , getPrimKey() , Types.CHAR);
      }
      // A null column is bound with setNull using the column's SQL type: CHAR for the
      // one-character columns, VARCHAR for the rest.
      if (getCode() == null) {
      	statement.setNull(2 , Types.CHAR);
      } else if (getCode().length() > 1 ) {
      	throw new DataException("INVALID_LENGTH" , "cod");
      } else {
      	statement.setObject(2 , getCode() , Types.CHAR);
      }
      if (getType() == null) {
      	statement.setNull(3 , Types.CHAR);
      } else if (getType().length() > 1 ) {
      	throw new DataException("INVALID_LENGTH" , "type");
      } else {
      	statement.setObject(3 , getType() , Types.CHAR);
      }
      if (getPageDir() == null) {
      	statement.setNull(4 , Types.VARCHAR);
      } else if (getPageDir().length() > 255 ) {
      	throw new DataException("INVALID_LENGTH" , "pgdir");
      } else {
      	statement.setObject(4 , getPageDir() , Types.VARCHAR);
      }
      if (getPageName() == null) {
      	statement.setNull(5 , Types.VARCHAR);
      } else if (getPageName().length() > 255 ) {
      	throw new DataException("INVALID_LENGTH" , "pgname");
      } else {
      	statement.setObject(5 , getPageName() , Types.VARCHAR);
      }
      if (getDirName() == null) {
      	statement.setNull(6 , Types.VARCHAR);
      } else if (getDirName().length() > 255 ) {
      	throw new DataException("INVALID_LENGTH" , "dirname");
      } else {
      	statement.setObject(6 , getDirName() , Types.VARCHAR);
      }
      if (getFileName() == null) {
      	statement.setNull(7 , Types.VARCHAR);
      } else if (getFileName().length() > 255 ) {
      	throw new DataException("INVALID_LENGTH" , "filename");
      } else {
      	statement.setObject(7 , getFileName() , Types.VARCHAR);
      }
      if (getDName() == null) {
      	statement.setNull(8 , Types.VARCHAR);
      } else if (getDName().length() > 5 ) {
      	throw new DataException("INVALID_LENGTH" , "dname");
      } else {
      	statement.setObject(8 , getDName() , Types.VARCHAR);
                            	}
      if (getMountExt() == null) {
      	statement.setNull(9 , Types.VARCHAR);
      } else if (getMountExt().length() > 255 ) {
      	throw new DataException("INVALID_LENGTH" , "mountext");
      } else {
      	statement.setObject(9 , getMountExt() , Types.VARCHAR);
                                 }
      // Zero rows or more than one both become errors. Closing here and again in closeStatement is
      // harmless.
      int ret = statement.executeUpdate();
	   if (ret == 0) {
		   statement.close();
     		throw new DataException("METHOD_AFFCTD_NOROWS");
	   } else if (ret > 1) {
		   statement.close();
     		throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
	} catch (SQLException ex) {
		// Driver errors are wrapped with the method name "add() " so callers see one exception
		// type.
		throw new DataException("ERROR_IN_METHOD" , "add() " , ex);
	} finally {
		closeStatement();
		statement = null;
		setBusy(false);
	}
	// Reached only after a successful insert. Clearing the flags first means listeners of "add()"
	// see an unchanged record.
	setChanged(false);
	eventSink.fireEvent("add()" , null);
}
/**
 * The copy gets a cloned id and the same own-connection reference. Its changed array is freshly
 * initialized to all false, so pending column flags of the original are not carried over. The
 * column values are immutable Strings, so sharing them is enough.
 */
public Object clone() {
	MountRecord copy = new MountRecord(
		(DataId)(dataId.clone()) , this.getOwnConnection()
	);
	copy.code = code;
	copy.type = type;
	copy.pageDir = pageDir;
	copy.pageName = pageName;
	copy.dirName = dirName;
	copy.fileName = fileName;
	copy.dName = dName;
	copy.mountExt = mountExt;
	return copy;
}
/**
 * Binds only the key, so the column values play no part. Deleting a key that is no longer in the
 * table yields METHOD_AFFCTD_NOROWS.
 */
public void delete() throws DataException {
	if (!isLocal() && isRemote()) {
		invokeRemote("delete()" , new Object[] {});
		return;
	}
	try {
		if (getConnection() == null) {
			throw new DataException("NO_CONNECT_EXIST");
		}
     	statement = getConnection().getJdbcConnection().prepareStatement(
         "DELETE FROM " + getTablePrefix() + "\"AMOV\" WHERE "
         + "             \"PRIMKEY\" = ? "
      );
      if (getPrimKey() == null) {
      	throw new DataException("COLUMN_NOT_NULLABLE" , "primkey");
      } else if (getPrimKey().length() > 10 ) {
      	throw new DataException("INVALID_LENGTH" , "primkey");
      } else {
      	statement.setObject(1 , getPrimKey() , Types.CHAR);
                      	}
      int ret = statement.executeUpdate();
	   if (ret == 0) {
		   statement.close();
     		throw new DataException("METHOD_AFFCTD_NOROWS");
	   } else if (ret > 1) {
		   statement.close();
     		throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
	} catch (SQLException ex) {
		throw new DataException("ERROR_IN_METHOD" , "delete() " , ex);
	} finally {
		closeStatement();
		statement = null;
		setBusy(false);
	}
	setChanged(false);
	eventSink.fireEvent("delete()" , null);
}
/**
 * Compares the id through DataId.equals, then each column null-safely. The same reference,
 * including both null, passes. Exactly one null fails. Otherwise String.equals decides. For
 * example, code "A" against null returns false. Change flags and connections are ignored.
 */
public boolean equals(Object o) {
	if (!(o instanceof MountRecord)) {
		return false;
	}
	MountRecord tval = (MountRecord)o;
	if (!(dataId.equals(tval.dataId))) {
		return false;
	}
	if (code != tval.code) {
		if (code == null || tval.code == null) {
			return false;
		}
		if (!code.equals(tval.code)) {
			return false;
		}
	}
	if (type != tval.type) {
		if (type == null || tval.type == null) {
			return false;
		}
		if (!type.equals(tval.type)) {
			return false;
		}
	}
	if (pageDir != tval.pageDir) {
		if (pageDir == null || tval.pageDir == null) {
			return false;
		}
		if (!pageDir.equals(tval.pageDir)) {
			return false;
		}
	}
	if (pageName != tval.pageName) {
		if (pageName == null || tval.pageName == null) {
			return false;
		}
		if (!pageName.equals(tval.pageName)) {
			return false;
		}
	}
	if (dirName != tval.dirName) {
		if (dirName == null || tval.dirName == null) {
			return false;
		}
		if (!dirName.equals(tval.dirName)) {
			return false;
		}
	}
	if (fileName != tval.fileName) {
		if (fileName == null || tval.fileName == null) {
			return false;
		}
		if (!fileName.equals(tval.fileName)) {
			return false;
		}
	}
	if (dName != tval.dName) {
		if (dName == null || tval.dName == null) {
			return false;
		}
		if (!dName.equals(tval.dName)) {
			return false;
		}
	}
	if (mountExt != tval.mountExt) {
		if (mountExt == null || tval.mountExt == null) {
			return false;
		}
		if (!mountExt.equals(tval.mountExt)) {
			return false;
		}
	}
	return true;
}
/**
 * Key first, then the eight columns in table order. getValueStrings returns the same values typed
 * as String.
 */
public Object[] getValues() {
	return new Object[] {
		getPrimKey()
		 , getCode() , getType() , getPageDir() , getPageName()
		 , getDirName() , getFileName() , getDName() , getMountExt()
   };
}
public String[] getValueStrings() {
	return new String[] {
		getPrimKey()
		 , getCode() , getType() , getPageDir() , getPageName()
		 , getDirName() , getFileName() , getDName() , getMountExt()
   };
}
public String getCode() {
	return code;
}
/**
 * Lookup order is the instance's own connection, then the class default, then
 * DbConnection.getDefault(). A null result makes every database method throw NO_CONNECT_EXIST.
 */
public DbConnection getConnection() {
	if (getOwnConnection() != null) {
		return getOwnConnection();
	} else if (getDefaultConnection() != null) {
		return getDefaultConnection();
	} else {
		return DbConnection.getDefault();
	}
}
public DataId getDataId() {
	return dataId;
}
public static DbConnection getDefaultConnection() {
	return defaultConnection;
}
public String getDirName() {
	return dirName;
}
public String getDName() {
	return dName;
}
public String getFileName() {
	return fileName;
}
public String getMountExt() {
	return mountExt;
}
public DataObject getDataIdObject() {
	return dataId;
}
public String getPageDir() {
	return pageDir;
}
public String getPageName() {
	return pageName;
}
public String getPrimKey() {
	return dataId.getPrimKey();
}
/**
 * This value is prepended to "AMOV" in every SQL statement built in this class and passed to the
 * metadata SQL builders.
 */
public static String getTablePrefix() {
	return DbState.getSchemaPrefix();
}
public String getType() {
	return type;
}
/**
 * Fixed capability answers: every operation is allowed, and the record is neither read-only nor
 * cached.
 */
public boolean isInsertable() {
	return true;
}
public boolean isDeletable() {
	return true;
}
public boolean isUpdatable() {
	return true;
}
public boolean isRetrievable() {
	return true;
}
public boolean isQueryable() {
	return true;
}
/**
 * Also true when only the key was edited. This lets update proceed, and it then writes every
 * column.
 */
public boolean isChanged() {
	return super.isChanged() || dataId.isChanged();
}
public boolean isBatchable() {
	return true;
}
public boolean isLockable() {
	return true;
}
public boolean isCountable() {
	return true;
}
public boolean isReadOnly() {
	return false;
}
public boolean isCached() {
	return false;
}
public boolean isNullable() {
	return true;
}
/**
 * Selects the eight columns by key and loads the first row through the load methods. Any further
 * rows are ignored, and no row yields METHOD_NO_RESULTS. The key must be non-null and at most 10
 * characters, as in insert.
 */
public void retrieve() throws DataException {
	if (!isLocal() && isRemote()) {
		invokeRemote("retrieve()" , new Object[] {});
		return;
	}
	try {
		if (getConnection() == null) {
			throw new DataException("NO_CONNECT_EXIST");
		}
     	statement = getConnection().getJdbcConnection().prepareStatement(
         "SELECT              \"COD\","
         + "             \"TYPE\","
         + "             \"PGDIR\","
         + "             \"PGNAME\","
         + "             \"DIRNAME\","
         + "             \"FILENAME\","
         + "             \"DNAME\","
         + "             \"MOUNTEXT\""
         + "         FROM " + getTablePrefix() + "\"AMOV\" WHERE "
         + "             \"PRIMKEY\" = ? "
      );
      if (getPrimKey() == null) {
      	throw new DataException("COLUMN_NOT_NULLABLE" , "primkey");
      } else if (getPrimKey().length() > 10 ) {
      	throw new DataException("INVALID_LENGTH" , "primkey");
      } else {
      	statement.setObject(1 , getPrimKey() , Types.CHAR);
                                         	}
      ResultSet rs = statement.executeQuery();
      // ResultSet positions 1 to 8 follow the SELECT list, which matches the order of the changed
      // flags.
      if (rs.next()) {
         loadCode(rs.getString(1));
         if (rs.wasNull()) {
         	loadCode(null);
         }
         loadType(rs.getString(2));
         if (rs.wasNull()) {
         	loadType(null);
         }
         loadPageDir(rs.getString(3));
         if (rs.wasNull()) {
         	loadPageDir(null);
         }
         loadPageName(rs.getString(4));
         if (rs.wasNull()) {
         	loadPageName(null);
         }
         loadDirName(rs.getString(5));
         if (rs.wasNull()) {
         	loadDirName(null);
         }
         loadFileName(rs.getString(6));
         if (rs.wasNull()) {
         	loadFileName(null);
         }
         loadDName(rs.getString(7));
         if (rs.wasNull()) {
         	loadDName(null);
         }
         loadMountExt(rs.getString(8));
         if (rs.wasNull()) {
         	loadMountExt(null);
                           }
         // Closing the statement also closes its ResultSet under JDBC.
         statement.close();
      } else {
       	statement.close();
     		throw new DataException("METHOD_NO_RESULTS");
      }
	} catch (SQLException ex) {
		throw new DataException("ERROR_IN_METHOD" , "retrieve() " , ex);
	} finally {
		closeStatement();
		statement = null;
		setBusy(false);
	}
	// Cleared after loading so a freshly read record reports no changes.
	setChanged(false);
	eventSink.fireRetrieveEvent("retrieve()" , null);
}
/**
 * Used when the key has changed, so the next update rewrites every column along with the key.
 */
void markAllChanged() {
	for (int i = 0; i < changed.length; i++) {
		changed[i] = true;
	}
}
/**
 * Every setter marks its flag even when the new value equals the old one. For example, setCode
 * with the current code still sends COD in the next update. Listeners are notified regardless of
 * eventsEnabled.
 */
public void setCode(String code) {
	String temp = this.code;
	this.changed[0] = true;
	this.code = code;
	setChanged(true);
	changeNotifier.fieldChanged("cod" , temp , this.code);
}
/**
 * Rejects null so dataId keeps its non-null rule. The old id is kept only to report it in the
 * change events.
 */
public void setDataId(DataId dataId) throws DataException {
	if (dataId == null) {
		throw new DataException("CANT_SET_DATAID_NULL");
	}
	DataId oldDataId = this.dataId;
	this.dataId = dataId;
	// The transient tracker is null after deserialization, so it is rebuilt instead of being asked
	// to track.
	if (dataIdTracker == null) {
		dataIdTracker = new DataHelper(this.dataId , this);
	} else {
		dataIdTracker.track(this.dataId);
	}
	setChanged(true);
	// Marks every flag of the new id, so isChanged reports the key as changed and the next update
	// writes all columns through markAllChanged.
	for (int i = 0; i < this.dataId.changed.length; i++) {
		this.dataId.changed[i] = true;
	}
	// Fired after the swap, so listeners reading the record already see the new id.
	fireChange("dataId" , oldDataId , dataId);
	fireChange("primkey" ,oldDataId.getPrimKey() , dataId.getPrimKey());
}
public static void setDefaultConnection(DbConnection cn) {
	defaultConnection = cn;
}
public void setDirName(String dirName) {
	String temp = this.dirName;
	this.changed[4] = true;
	this.dirName = dirName;
	setChanged(true);
	changeNotifier.fieldChanged("dirname" , temp , this.dirName);
}
public void setDName(String dName) {
	String temp = this.dName;
	this.changed[6] = true;
	this.dName = dName;
	setChanged(true);
	changeNotifier.fieldChanged("dname" , temp , this.dName);
}
public void setFileName(String fileName) {
	String temp = this.fileName;
	this.changed[5] = true;
	this.fileName = fileName;
	setChanged(true);
	changeNotifier.fieldChanged("filename" , temp , this.fileName);
}
/**
 * false clears the id's flags and all eight column flags before informing the superclass. true
 * only reaches the superclass, so which columns update writes still depends on the setters.
 */
public void setChanged(boolean changed) {
	if (!changed) {
		dataId.setChanged(changed);
		for (int i = 0; i < this.changed.length; i++) {
			this.changed[i] = changed;
		}
	}
	super.setChanged(changed);
}
public void setMountExt(String mountExt) {
	String temp = this.mountExt;
	this.changed[7] = true;
	this.mountExt = mountExt;
	setChanged(true);
	changeNotifier.fieldChanged("mountext" , temp , this.mountExt);
}
/**
 * The argument must be a DataId, or the cast throws ClassCastException.
 */
public void setDataObject(DataObject dataObject) throws DataException {
	setDataId((DataId)dataObject);
}
public void setPageDir(String pageDir) {
	String temp = this.pageDir;
	this.changed[2] = true;
	this.pageDir = pageDir;
	setChanged(true);
	changeNotifier.fieldChanged("pgdir" , temp , this.pageDir);
}
public void setPageName(String pageName) {
	String temp = this.pageName;
	this.changed[3] = true;
	this.pageName = pageName;
	setChanged(true);
	changeNotifier.fieldChanged("pgname" , temp , this.pageName);
}
/**
 * Change tracking for the key lives in the DataId, which is why isChanged also consults dataId.
 */
public void setPrimKey(String primKey) {
	dataId.setPrimKey(primKey);
}
/**
 * Normalizes the prefix. null becomes "", "" stays "", "s1" becomes "s1.", and "s1." is kept as
 * is.
 */
public static void setTablePrefix(String prefix) {
	if (prefix == null) {
		tablePrefix = "";
	} else if (prefix.equals("")) {
		tablePrefix = prefix;
	} else {
		if (!prefix.endsWith(".")) {
			tablePrefix = prefix + ".";
		} else {
			tablePrefix = prefix;
		}
	}
}
public void setType(String type) {
	String temp = this.type;
	this.changed[1] = true;
	this.type = type;
	setChanged(true);
	changeNotifier.fieldChanged("type" , temp , this.type);
}
public String toString() {
	return toDelimitedString(".");
}
/**
 * Nulls print as "null". Key "K1" with code "A" and the other columns unset gives
 * "K1.A.null.null.null.null.null.null.null" through toString.
 */
public String toDelimitedString(String delim) {
	return  getPrimKey() + delim
		+ getCode() + delim
		+ getType() + delim
		+ getPageDir() + delim
		+ getPageName() + delim
		+ getDirName() + delim
		+ getFileName() + delim
		+ getDName() + delim
		+ getMountExt();
}
/**
 * Partial update. It refuses to run without pending changes, and it writes only flagged columns
 * unless the key changed, in which case every column is flagged first.
 */
public void update() throws DataException {
	if (!isLocal() && isRemote()) {
		invokeRemote("update()" , null);
		return;
	}
	try {
		if (getConnection() == null) {
			throw new DataException("NO_CONNECT_EXIST");
		}
      if (isChanged() == false) {
      	throw new DataException("NO_CHANGES_MADE");
      }
      if (dataId.isChanged() == true) {
      	markAllChanged();
      }
     	// The SQL depends on the flags, and the bindings below follow the same flag order: flagged
     	// values first, then the key.
     	statement = getConnection().getJdbcConnection().prepareStatement(
			metadata.getUpdateSql(getTablePrefix() , changed));
      // Running parameter index. With only setType and setMountExt called, type binds at 1,
      // mountext at 2 and the key at 3.
      int num = 1;
         if (changed[0]) {
         if (getCode() == null) {
         	statement.setNull(num++ , Types.CHAR);
         } else if (getCode().length() > 1 ) {
         	throw new DataException("INVALID_LENGTH" , "cod");
         } else {
         	statement.setObject(num++ , getCode() , Types.CHAR);
         }
      }
      if (changed[1]) {
         if (getType() == null) {
         	statement.setNull(num++ , Types.CHAR);
         } else if (getType().length() > 1 ) {
         	throw new DataException("INVALID_LENGTH" , "type");
         } else {
         	statement.setObject(num++ , getType() , Types.CHAR);
         }
      }
      if (changed[2]) {
         if (getPageDir() == null) {
         	statement.setNull(num++ , Types.VARCHAR);
         } else if (getPageDir().length() > 255 ) {
         	throw new DataException("INVALID_LENGTH" , "pgdir");
         } else {
         	statement.setObject(num++ , getPageDir() , Types.VARCHAR);
         }
      }
      if (changed[3]) {
         if (getPageName() == null) {
         	statement.setNull(num++ , Types.VARCHAR);
         } else if (getPageName().length() > 255 ) {
         	throw new DataException("INVALID_LENGTH" , "pgname");
         } else {
         	statement.setObject(num++ , getPageName() , Types.VARCHAR);
         }
      }
      if (changed[4]) {
         if (getDirName() == null) {
         	statement.setNull(num++ , Types.VARCHAR);
         } else if (getDirName().length() > 255 ) {
         	throw new DataException("INVALID_LENGTH" , "dirname");
         } else {
         	statement.setObject(num++ , getDirName() , Types.VARCHAR);
         }
      }
      if (changed[5]) {
         if (getFileName() == null) {
         	statement.setNull(num++ , Types.VARCHAR);
         } else if (getFileName().length() > 255 ) {
         	throw new DataException("INVALID_LENGTH" , "filename");
         } else {
         	statement.setObject(num++ , getFileName() , Types.VARCHAR);
         }
      }
      if (changed[6]) {
         if (getDName() == null) {
         	statement.setNull(num++ , Types.VARCHAR);
         } else if (getDName().length() > 5 ) {
         	throw new DataException("INVALID_LENGTH" , "dname");
         } else {
         	statement.setObject(num++ , getDName() , Types.VARCHAR);
         }
      }
      if (changed[7]) {
         if (getMountExt() == null) {
         	statement.setNull(num++ , Types.VARCHAR);
         } else if (getMountExt().length() > 255 ) {
         	throw new DataException("INVALID_LENGTH" , "mountext");
         } else {
         	statement.setObject(num++ , getMountExt() , Types.VARCHAR);
         }
      }
      // Bound last, after all flagged values.
      if (getPrimKey() == null) {
      	throw new DataException("COLUMN_NOT_NULLABLE" , "primkey");
      } else if (getPrimKey().length() > 10 ) {
      	throw new DataException("INVALID_LENGTH" , "primkey");
      } else {
      	statement.setObject(num++ , getPrimKey() , Types.CHAR);
      }
      // A key that is not in the table yields METHOD_AFFCTD_NOROWS.
      int ret = statement.executeUpdate();
	   if (ret == 0) {
			throw new DataException("METHOD_AFFCTD_NOROWS");
	   } else if (ret > 1) {
			throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
	} catch (SQLException ex) {
		throw new DataException("ERROR_IN_METHOD" , "update() " , ex);
	} finally {
	   try {
		   // the statement is not prepared yet when the early checks fail
		   if (statement != null) {
			   statement.close();
		   }
		} catch (SQLException ex) {
			throw new DataException("ERROR_IN_METHOD" , "update() " , ex);
		}
		statement = null;
		setBusy(false);
	}
	// Reached only on success, so a failed update keeps its flags for a retry.
	setChanged(false);
	eventSink.fireEvent("update()" , null);
}
/**
 * Unlike update, this runs even with no pending changes. It binds the criteria key first, then the
 * flagged values, then the record's current key. On success the record adopts criteria as its id.
 */
public void updateWith(DataId criteria) throws DataException {
	if (!isLocal() && isRemote()) {
		invokeRemote("update(dataId)" , new Object[] { criteria });
		return;
	}
	try {
		if (getConnection() == null) {
			throw new DataException("NO_CONNECT_EXIST");
		}
		// Checked before any SQL is prepared, so this failure never leaves an open statement.
		if (criteria == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		}
      if (dataId.isChanged() == true) {
      	markAllChanged();
      }
     	statement = getConnection().getJdbcConnection().prepareStatement(
			metadata.getUpdateWhereSql(getTablePrefix() , changed));
      // With only code flagged: 1 is the criteria key, 2 is code, 3 is the current key.
      int num = 1;
      if (criteria.getPrimKey() == null) {
      	throw new DataException("COLUMN_NOT_NULLABLE" , "primkey");
      } else if (criteria.getPrimKey().length() > 10 ) {
      	throw new DataException("INVALID_LENGTH" , "primkey");
      } else {
      	statement.setObject(num++ , criteria.getPrimKey() , Types.CHAR);
      }
         if (changed[0]) {
         if (getCode() == null) {
         	statement.setNull(num++ , Types.CHAR);
         } else if (getCode().length() > 1 ) {
         	throw new DataException("INVALID_LENGTH" , "cod");
         } else {
         	statement.setObject(num++ , getCode() , Types.CHAR);
         }
      }
      if (changed[1]) {
         if (getType() == null) {
         	statement.setNull(num++ , Types.CHAR);
         } else if (getType().length() > 1 ) {
         	throw new DataException("INVALID_LENGTH" , "type");
         } else {
         	statement.setObject(num++ , getType() , Types.CHAR);
         }
      }
      if (changed[2]) {
         if (getPageDir() == null) {
         	statement.setNull(num++ , Types.VARCHAR);
         } else if (getPageDir().length() > 255 ) {
         	throw new DataException("INVALID_LENGTH" , "pgdir");
         } else {
         	statement.setObject(num++ , getPageDir() , Types.VARCHAR);
         }
      }
      if (changed[3]) {
         if (getPageName() == null) {
         	statement.setNull(num++ , Types.VARCHAR);
         } else if (getPageName().length() > 255 ) {
         	throw new DataException("INVALID_LENGTH" , "pgname");
         } else {
         	statement.setObject(num++ , getPageName() , Types.VARCHAR);
         }
      }
      if (changed[4]) {
         if (getDirName() == null) {
         	statement.setNull(num++ , Types.VARCHAR);
         } else if (getDirName().length() > 255 ) {
         	throw new DataException("INVALID_LENGTH" , "dirname");
         } else {
         	statement.setObject(num++ , getDirName() , Types.VARCHAR);
         }
      }
      if (changed[5]) {
         if (getFileName() == null) {
         	statement.setNull(num++ , Types.VARCHAR);
         } else if (getFileName().length() > 255 ) {
         	throw new DataException("INVALID_LENGTH" , "filename");
         } else {
         	statement.setObject(num++ , getFileName() , Types.VARCHAR);
         }
      }
      if (changed[6]) {
         if (getDName() == null) {
         	statement.setNull(num++ , Types.VARCHAR);
         } else if (getDName().length() > 5 ) {
         	throw new DataException("INVALID_LENGTH" , "dname");
         } else {
         	statement.setObject(num++ , getDName() , Types.VARCHAR);
         }
      }
      if (changed[7]) {
         if (getMountExt() == null) {
         	statement.setNull(num++ , Types.VARCHAR);
         } else if (getMountExt().length() > 255 ) {
         	throw new DataException("INVALID_LENGTH" , "mountext");
         } else {
         	statement.setObject(num++ , getMountExt() , Types.VARCHAR);
         }
      }
      if (getPrimKey() == null) {
      	throw new DataException("COLUMN_NOT_NULLABLE" , "primkey");
      } else if (getPrimKey().length() > 10 ) {
      	throw new DataException("INVALID_LENGTH" , "primkey");
      } else {
      	statement.setObject(num++ , getPrimKey() , Types.CHAR);
      }
      int ret = statement.executeUpdate();
	   if (ret == 0) {
			throw new DataException("METHOD_AFFCTD_NOROWS");
	   } else if (ret > 1) {
			throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      // setDataId flags every key field and fires the dataId and primkey events. The
      // setChanged(false) after the try then clears those flags, because the row already holds the
      // new key.
      setDataId(criteria);
	} catch (SQLException ex) {
		throw new DataException("ERROR_IN_METHOD" , "update(dataId) " , ex);
	} finally {
	   try {
		   // the statement is not prepared yet when the early checks fail
		   if (statement != null) {
			   statement.close();
		   }
		} catch (SQLException ex) {
			throw new DataException("ERROR_IN_METHOD" , "update(dataId) " , ex);
		}
		statement = null;
		setBusy(false);
	}
	setChanged(false);
	eventSink.fireEvent("update(dataId)" , null);
}
/**
 * Writes all eight columns from current values whatever the flags say, and does not require
 * pending changes. The key binds at position 9.
 */
public void updateAll() throws DataException {
	if (!isLocal() && isRemote()) {
		invokeRemote("updateAll()" , new Object[] {});
		return;
	}
	try {
		if (getConnection() == null) {
			throw new DataException("NO_CONNECT_EXIST");
		}
     	statement = getConnection().getJdbcConnection().prepareStatement(
         "UPDATE " + getTablePrefix() + "\"AMOV\" SET "
         + "                   \"COD\" = ?, "
         + "                   \"TYPE\" = ?, "
         + "                   \"PGDIR\" = ?, "
         + "                   \"PGNAME\" = ?, "
         + "                   \"DIRNAME\" = ?, "
         + "                   \"FILENAME\" = ?, "
         + "                   \"DNAME\" = ?, "
         + "                   \"MOUNTEXT\" = ?"
         + "         WHERE "
         + "             \"PRIMKEY\" = ? "
      );
      if (getCode() == null) {
      	statement.setNull(1 , Types.CHAR);
      } else if (getCode().length() > 1 ) {
      	throw new DataException("INVALID_LENGTH" , "cod");
      } else {
      	statement.setObject(1 , getCode() , Types.CHAR);
      }
      if (getType() == null) {
      	statement.setNull(2 , Types.CHAR);
      } else if (getType().length() > 1 ) {
      	throw new DataException("INVALID_LENGTH" , "type");
      } else {
      	statement.setObject(2 , getType() , Types.CHAR);
      }
      if (getPageDir() == null) {
      	statement.setNull(3 , Types.VARCHAR);
      } else if (getPageDir().length() > 255 ) {
      	throw new DataException("INVALID_LENGTH" , "pgdir");
      } else {
      	statement.setObject(3 , getPageDir() , Types.VARCHAR);
      }
      if (getPageName() == null) {
      	statement.setNull(4 , Types.VARCHAR);
      } else if (getPageName().length() > 255 ) {
      	throw new DataException("INVALID_LENGTH" , "pgname");
      } else {
      	statement.setObject(4 , getPageName() , Types.VARCHAR);
      }
      if (getDirName() == null) {
      	statement.setNull(5 , Types.VARCHAR);
      } else if (getDirName().length() > 255 ) {
      	throw new DataException("INVALID_LENGTH" , "dirname");
      } else {
      	statement.setObject(5 , getDirName() , Types.VARCHAR);
      }
      if (getFileName() == null) {
      	statement.setNull(6 , Types.VARCHAR);
      } else if (getFileName().length() > 255 ) {
      	throw new DataException("INVALID_LENGTH" , "filename");
      } else {
      	statement.setObject(6 , getFileName() , Types.VARCHAR);
      }
      if (getDName() == null) {
      	statement.setNull(7 , Types.VARCHAR);
      } else if (getDName().length() > 5 ) {
      	throw new DataException("INVALID_LENGTH" , "dname");
      } else {
      	statement.setObject(7 , getDName() , Types.VARCHAR);
                            	}
      if (getMountExt() == null) {
      	statement.setNull(8 , Types.VARCHAR);
      } else if (getMountExt().length() > 255 ) {
      	throw new DataException("INVALID_LENGTH" , "mountext");
      } else {
      	statement.setObject(8 , getMountExt() , Types.VARCHAR);
                                 }
      if (getPrimKey() == null) {
      	throw new DataException("COLUMN_NOT_NULLABLE" , "primkey");
      } else if (getPrimKey().length() > 10 ) {
      	throw new DataException("INVALID_LENGTH" , "primkey");
      } else {
      	statement.setObject(9 , getPrimKey() , Types.CHAR);
      }
      int ret = statement.executeUpdate();
	   if (ret == 0) {
		   statement.close();
     		throw new DataException("METHOD_AFFCTD_NOROWS");
	   } else if (ret > 1) {
		   statement.close();
     		throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
	} catch (SQLException ex) {
		throw new DataException("ERROR_IN_METHOD" , "updateAll() " , ex);
	} finally {
		closeStatement();
		statement = null;
		setBusy(false);
	}
	setChanged(false);
	eventSink.fireEvent("updateAll()" , null);
}
/**
 * Like retrieve, but FOR UPDATE NOWAIT asks the database to lock the selected row and fail at once
 * if the row is already locked. The result is loaded and flags are cleared the same way.
 */
public void retrieveForUpdate(int waitTime) throws DataException {
	if (!isLocal() && isRemote()) {
		invokeRemote("retrieve()" , new Object[] {});
		return;
	}
	try {
		if (getConnection() == null) {
			throw new DataException("NO_CONNECT_EXIST");
		}
     	statement = getConnection().getJdbcConnection().prepareStatement(
         "SELECT              \"COD\","
         + "             \"TYPE\","
         + "             \"PGDIR\","
         + "             \"PGNAME\","
         + "             \"DIRNAME\","
         + "             \"FILENAME\","
         + "             \"DNAME\","
         + "             \"MOUNTEXT\""
         + "         FROM " + getTablePrefix() + "\"AMOV\" WHERE "
         + "             \"PRIMKEY\" = ?  FOR UPDATE NOWAIT "
      );
      if (getPrimKey() == null) {
      	throw new DataException("COLUMN_NOT_NULLABLE" , "primkey");
      } else if (getPrimKey().length() > 10 ) {
      	throw new DataException("INVALID_LENGTH" , "primkey");
      } else {
      	statement.setObject(1 , getPrimKey() , Types.CHAR);
                                         	}
      // JDBC measures the timeout in seconds, and 0 means no limit. A negative value makes the
      // driver throw an SQLException, which is wrapped below.
      statement.setQueryTimeout(waitTime);
      ResultSet rs = statement.executeQuery();
      if (rs.next()) {
         loadCode(rs.getString(1));
         if (rs.wasNull()) {
         	loadCode(null);
         }
         loadType(rs.getString(2));
         if (rs.wasNull()) {
         	loadType(null);
         }
         loadPageDir(rs.getString(3));
         if (rs.wasNull()) {
         	loadPageDir(null);
         }
         loadPageName(rs.getString(4));
         if (rs.wasNull()) {
         	loadPageName(null);
         }
         loadDirName(rs.getString(5));
         if (rs.wasNull()) {
         	loadDirName(null);
         }
         loadFileName(rs.getString(6));
         if (rs.wasNull()) {
         	loadFileName(null);
         }
         loadDName(rs.getString(7));
         if (rs.wasNull()) {
         	loadDName(null);
         }
         loadMountExt(rs.getString(8));
         if (rs.wasNull()) {
         	loadMountExt(null);
                           }
         statement.close();
      } else {
       	statement.close();
     		throw new DataException("METHOD_NO_RESULTS");
      }
	} catch (SQLException ex) {
		throw new DataException("ERROR_IN_METHOD" , "retrieve() " , ex);
	} finally {
		closeStatement();
		statement = null;
		setBusy(false);
	}
	setChanged(false);
	eventSink.fireRetrieveEvent("retrieve()" , null);
}
}
