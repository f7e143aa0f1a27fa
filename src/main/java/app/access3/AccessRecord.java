/*
 * Maps one TACCES row to an object: the PRIMKEY value lives in an AccessKey, and the ACCKEY and
 * URLNM values live here, each with a flag in changedFlags. Every persistence method first
 * forwards itself by name through delegateCall when the record is not local and is delegating.
 * Otherwise it resolves a connection, checks nulls and lengths, runs one JDBC statement and
 * requires exactly one affected row. It then clears the changed state and notifies the event sink.
 * update() uses the flags to set only the columns that were edited. The schema prefix and the
 * default connection are static and shared by all instances.
 */
package app.access3;

import app.common.DbState;

import data.BaseRecord;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AccessRecord extends BaseRecord implements Cloneable, Serializable {
/**
 * Set through setDefaultConnection; getConnection uses it only when the record has no connection
 * of its own.
 */
private static DbConnection defaultConnection;
/**
 * An empty value means getTablePrefix falls back to DbState's prefix on each call; a non-empty
 * value always ends with "." because of setSchemaPrefix.
 */
private static String schemaPrefix = "";
private AccessKey key;
/**
 * Bound to the current key; setDataId calls updateKey on it whenever the key object is replaced.
 */
private transient DataHelper keyTracker;
private String accKey = null;
private String urlNm = null;
// one flag per non-key column: ACCKEY, URLNM
boolean[] changedFlags = {
false, false};
/**
 * Lists the table name, the key column and the two data columns in the same order as changedFlags;
 * buildUpdateSql and buildUpdateWithKeySql combine it with those flags.
 */
static TableDefinition tableDescriptor = new TableDefinition(
"TACCES",
new String[] {
"PRIMKEY"},
new String[] {
"ACCKEY", "URLNM"},
new String[] {
"PRIMKEY"},
null);

public AccessRecord() {
this(null, null);
}

public AccessRecord(DbConnection con) {
this(null, con);
}

public AccessRecord(AccessKey newKey) {
this(newKey, null);
}

public AccessRecord(AccessKey newKey, DbConnection con) {
super(con);
// A null key is replaced by an empty AccessKey, so getPrimKey can always call through key; a null
// connection makes getConnection fall back to the defaults.
if (newKey==null) {
key = new AccessKey();
} else {
key = newKey;
}
keyTracker = new DataHelper(key, this);
}

// runs a delegated call by its command name
public void executeCommand(String command, Object[] args)
throws Exception {
// The names match the strings passed to delegateCall by the persistence methods. Only
// "update(dataId)" reads args, taking args[0] as the new AccessKey. An unknown name returns
// without doing anything.
if (command.equals("retrieve()")) {
retrieve();
return;
}
if (command.equals("add()")) {
add();
return;
}
if (command.equals("delete()")) {
delete();
return;
}
if (command.equals("updateAll()")) {
updateAll();
return;
}
if (command.equals("update(dataId)")) {
updateWithKey((AccessKey)args[0]);
return;
}
if (command.equals("update()")) {
update();
return;
}

}

protected EventSink getEventSink() {
return(eventSink);
}

/**
 * Unlike getConnection, this ignores any per-record connection: it returns the static default, or
 * else DbConnection.getDefault().
 */
protected static DbConnection resolveDefaultConnection() {
if (defaultConnection!=null) {
return(defaultConnection);
}
return(DbConnection.getDefault());
}

/**
 * Used by retrieve so that loaded values do not set the changed state or changedFlags.
 */
void setAccKeyInternal(String newVal) {
if (trackingEnabled) {
String oldVal = accKey;
accKey = newVal;
changeTracker.recordChange("acckey", oldVal, newVal);
} else {
accKey = newVal;
}
}

protected void setBusy(boolean busyVal) {
super.setBusy(busyVal);
}

void setPrimKeyInternal(String newVal) {
key.setPrimKeyInternal(newVal);
}

void setUrlNmInternal(String newVal) {
if (trackingEnabled) {
String oldVal = urlNm;
urlNm = newVal;
changeTracker.recordChange("urlnm", oldVal, newVal);
} else {
urlNm = newVal;
}
}

public void add() throws DataException {
// When forwarded, none of the code below runs, including setChanged(false) and the event
// notification.
if ((!isLocal()) && isDelegating()) {
delegateCall("add()", new Object[] {
});
return;
}
try {
if (getConnection() == null) {
throw new DataException("NO_CONNECT_EXIST");
}
// The statement is prepared before the values are checked, so a validation failure still reaches
// the finally block, which closes it.
statement = getConnection().getJdbcConnection().prepareStatement(
"INSERT INTO "+getTablePrefix()+"\"TACCES\" (" +
"                   \"PRIMKEY\"," +
"                   \"ACCKEY\"," +
"                   \"URLNM\" )" +
"           VALUES (?," +
"                   ?," +
"                   ?) ");
// PRIMKEY and ACCKEY must be non-null and at most 10 characters; an 11-character value such as
// "ABCDEFGHIJK" raises INVALID_LENGTH. URLNM may be null, which is bound as SQL NULL, and is
// limited to 255 characters.
if (getPrimKey() == null ) {
throw new DataException("COLUMN_NOT_NULLABLE","primkey");
}
if (getPrimKey().length()>10) {
throw new DataException("INVALID_LENGTH","primkey");
}
statement.setObject(1,getPrimKey(),java.sql.Types.CHAR);
if (getAccKey() == null ) {
throw new DataException("COLUMN_NOT_NULLABLE","acckey");
}
if (getAccKey().length()>10) {
throw new DataException("INVALID_LENGTH","acckey");
}
statement.setObject(2,getAccKey(),java.sql.Types.CHAR);
if (getUrlNm() == null ) {
statement.setNull(3,java.sql.Types.VARCHAR);
} else {
if (getUrlNm().length()>255) {
throw new DataException("INVALID_LENGTH","urlnm");
}
statement.setObject(3,getUrlNm(),java.sql.Types.VARCHAR);
}
// Exactly one inserted row counts as success; zero or several raise a DataException.
int rowsAffctd = statement.executeUpdate();
if (rowsAffctd==0) {
statement.close();
throw new DataException("METHOD_AFFCTD_NOROWS");
}
if (rowsAffctd> 1) {
statement.close();
throw new DataException("METHOD_AFFCTD_MULTROWS");
}
statement.close();
} catch (java.sql.SQLException sqlexception) {
throw new DataException("ERROR_IN_METHOD", "add() ", sqlexception);
} finally {
// Runs on every path: it closes the statement, clears the shared statement field and resets busy.
// An SQLException thrown by close here replaces any exception thrown in the try block.
try {
if (statement != null) {
statement.close();
}
} catch (SQLException e) {
throw new DataException("ERROR_IN_METHOD", "add() ", e);
}
statement = null;
setBusy(false);
}
// Reached only after success: this clears the record's and the key's flags, then tells listeners.
setChanged(false);
eventSink.notifyEvent("add()", null);
}

public Object clone() {
// The copy shares the record connection, gets a cloned key and starts with its changedFlags false.
AccessRecord rec = new AccessRecord((AccessKey)key.clone(),getRecordConnection());
rec.accKey = accKey;
rec.urlNm = urlNm;
return(rec);
}

public void delete() throws DataException {
if ((!isLocal()) && isDelegating()) {
delegateCall("delete()", new Object[] {
});
return;
}
try {
if (getConnection() == null) {
throw new DataException("NO_CONNECT_EXIST");
}
statement = getConnection().getJdbcConnection().prepareStatement(
"DELETE FROM "+getTablePrefix()+"\"TACCES\" WHERE " +
"             \"PRIMKEY\" = ? ");
// Delete validates and binds only the key column.
if (getPrimKey() == null ) {
throw new DataException("COLUMN_NOT_NULLABLE","primkey");
}
if (getPrimKey().length()>10) {
throw new DataException("INVALID_LENGTH","primkey");
}
statement.setObject(1,getPrimKey(),java.sql.Types.CHAR);
int rowsAffctd = statement.executeUpdate();
if (rowsAffctd==0) {
statement.close();
throw new DataException("METHOD_AFFCTD_NOROWS");
}
if (rowsAffctd> 1) {
statement.close();
throw new DataException("METHOD_AFFCTD_MULTROWS");
}
statement.close();
} catch (java.sql.SQLException sqlexception) {
throw new DataException("ERROR_IN_METHOD", "delete() ", sqlexception);
} finally {
try {
if (statement != null) {
statement.close();
}
} catch (SQLException e) {
throw new DataException("ERROR_IN_METHOD", "delete() ", e);
}
statement = null;
setBusy(false);
}
setChanged(false);
eventSink.notifyEvent("delete()", null);
}

public boolean equals(Object o) {
if (!(o instanceof AccessRecord)) {
return(false);
}
AccessRecord rec = (AccessRecord)o;
// The keys are compared first; each data column then uses the same null-safe comparison as
// AccessKey.equals.
if (!(key.equals(rec.key))) {
return(false);
}
if (accKey != rec.accKey) {
if ((accKey==null)||(rec.accKey==null)) {
return(false);
}
if (!(accKey.equals(rec.accKey))) {
return(false);
}
}
if (urlNm != rec.urlNm) {
if ((urlNm==null)||(rec.urlNm==null)) {
return(false);
}
if (!(urlNm.equals(rec.urlNm))) {
return(false);
}
}
return(true);
}

public String getAccKey() {
return(accKey);
}

public Object[] getValues() {
Object values[] = {
getPrimKey(),
getAccKey(),
getUrlNm()};

return(values);
}

public String[] getValueStrings() {
String values[] = {
getPrimKey(),
getAccKey(),
getUrlNm()};

return(values);
}

public DbConnection getConnection() {
// Resolution order is the per-record connection, then the static default, then
// DbConnection.getDefault().
if (getRecordConnection()!=null) {
return(getRecordConnection());
}
if (getDefaultConnection()!=null) {
return(getDefaultConnection());
}
return(DbConnection.getDefault());
}

public AccessKey getKey() {
return(key);
}

public static DbConnection getDefaultConnection() {
return(defaultConnection);
}

public DataObject getDataObject() {
return(key);
}

public String getPrimKey() {
return(key.getPrimKey());
}

/**
 * Returns the prefix set through setSchemaPrefix, else the one in DbState.
 */
public static String getTablePrefix() {
// For example, after setSchemaPrefix("APP") the SQL refers to APP."TACCES"; with an empty prefix,
// DbState's current prefix is used instead.
if (!schemaPrefix.equals("")) return(schemaPrefix);
return(DbState.getSchemaPrefix());
}

public String getUrlNm() {
return(urlNm);
}

public boolean supportsPersistence() {
return(true);
}

public boolean isReadOnly() {
return(false);
}

public boolean isChanged() {
// A change to only the primary key still counts, so update() will run and write every column.
return( super.isChanged() || key.isChanged());
}

public boolean isLocked() {
return(false);
}

public boolean isNewRecord() {
return(false);
}

public boolean isCacheable() {
return(true);
}

public void retrieve() throws DataException {
if ((!isLocal()) && isDelegating()) {
delegateCall("retrieve()", new Object[] {
});
return;
}
try {
if (getConnection() == null) {
throw new DataException("NO_CONNECT_EXIST");
}
statement = getConnection().getJdbcConnection().prepareStatement(
"SELECT              \"ACCKEY\"," +
"             \"URLNM\"" +
"         FROM "+getTablePrefix()+"\"TACCES\" WHERE " +
"             \"PRIMKEY\" = ? ");
if (getPrimKey() == null ) {
throw new DataException("COLUMN_NOT_NULLABLE","primkey");
}
if (getPrimKey().length()>10) {
throw new DataException("INVALID_LENGTH","primkey");
}
statement.setObject(1,getPrimKey(),java.sql.Types.CHAR);
ResultSet resultset = statement.executeQuery();
// With no matching row, METHOD_NO_RESULTS is thrown and the fields keep their previous values.
if (!(resultset.next())) {
statement.close();
throw new DataException("METHOD_NO_RESULTS");
}
// Loaded through the internal setters, so no column is flagged; the setChanged(false) after the
// finally block also clears the record's and the key's state.
setAccKeyInternal(resultset.getString(1));
if (resultset.wasNull()) {
setAccKeyInternal(null);
}
setUrlNmInternal(resultset.getString(2));
if (resultset.wasNull()) {
setUrlNmInternal(null);
}
statement.close();
} catch (java.sql.SQLException sqlexception) {
throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqlexception);
} finally {
try {
if (statement != null) {
statement.close();
}
} catch (SQLException e) {
throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
}
statement = null;
setBusy(false);
}
setChanged(false);
// Retrieval is reported through notifyRetrieve rather than notifyEvent.
eventSink.notifyRetrieve("retrieve()", null);
}

public void setAccKey(String newVal) {
String oldVal = accKey;
// Index 0 marks ACCKEY for the next update(); the change is recorded whether or not tracking is
// enabled.
changedFlags[0] = true;
accKey = newVal;
setChanged(true);
changeTracker.recordChange("acckey", oldVal, newVal);
}

/**
 * Called when the key has changed, so the UPDATE sets both data columns rather than only the
 * edited ones.
 */
void markAllChanged() {
for (int i = 0; i< changedFlags.length; i++) {
changedFlags[i] = true;
}
}

/**
 * Only replaces the key in memory. It marks the record changed, sets every flag of the new key,
 * and fires one event for the key object and one for its PRIMKEY value.
 */
public void setDataId(AccessKey newKey) throws DataException {
if (newKey==null) {
throw new DataException("CANT_SET_DATAID_NULL");
}
AccessKey oldKey = key;
key = newKey;
keyTracker.updateKey(key);
setChanged(true);
for (int i = 0; i< key.changedFlags.length; i++) {
key.changedFlags[i] = true;
}
firePropertyChange("dataId", oldKey, newKey);
firePropertyChange("primkey", oldKey.getPrimKey(), newKey.getPrimKey());
}

public static void setDefaultConnection(DbConnection con) {
defaultConnection = con;
}

public void setChanged(boolean changedVal) {
// Clearing also clears the key and every column flag; passing true leaves the flags alone.
if (!changedVal) {
key.setChanged(false);
for (int i = 0; i< changedFlags.length; i++) {
changedFlags[i] = false;
}
}
super.setChanged(changedVal);
}

public void setDataObject(DataObject data) throws DataException {
// Any DataObject that is not an AccessKey fails this cast with a ClassCastException.
setDataId((AccessKey)data);
}

public void setPrimKey(String newVal) {
key.setPrimKey(newVal);
}

/**
 * For example, null becomes "", "" stays "", "APP" becomes "APP." and "APP." is kept as it is.
 */
public static void setSchemaPrefix(String newPrefix) {
if (newPrefix==null) {
schemaPrefix = "";
} else if (newPrefix.equals("")) {
schemaPrefix = newPrefix;
} else if (!(newPrefix.endsWith("."))) {
schemaPrefix = newPrefix+".";
}else {
schemaPrefix = newPrefix;
}
}

public void setUrlNm(String newVal) {
String oldVal = urlNm;
// Index 1 marks URLNM for the next update().
changedFlags[1] = true;
urlNm = newVal;
setChanged(true);
changeTracker.recordChange("urlnm", oldVal, newVal);
}

public String toString() {
return ( toDisplayString(".") );
}

public String toDisplayString(String separator) {
// For example, PRIMKEY "K1", ACCKEY "A" and a null URLNM with "." give "K1.A.null".
return (
getPrimKey()+separator
+getAccKey()+separator
+getUrlNm());

}

public void update() throws DataException {
if ((!isLocal()) && isDelegating()) {
// Passes null arguments; executeCommand's "update()" branch does not read them.
delegateCall("update()", null);
return;
}
try {
if (getConnection() == null) {
throw new DataException("NO_CONNECT_EXIST");
}
// With nothing changed, the method fails before any statement is prepared.
if (!isChanged()) {
throw new DataException("NO_CHANGES_MADE");
}
if (key.isChanged()) {
markAllChanged();
}
// The binding below follows the flags: a changed ACCKEY, then a changed URLNM, then PRIMKEY for
// the WHERE clause. For example, if only URLNM changed, parameter 1 is URLNM and parameter 2 is
// PRIMKEY.
statement = getConnection().getJdbcConnection().prepareStatement(tableDescriptor.buildUpdateSql(getTablePrefix(),changedFlags));
int sqlParameterIndex = 1;
if (changedFlags[0]) {
if (getAccKey() == null ) {
throw new DataException("COLUMN_NOT_NULLABLE","acckey");
}
if (getAccKey().length()>10) {
throw new DataException("INVALID_LENGTH","acckey");
}
statement.setObject(sqlParameterIndex++,getAccKey(),java.sql.Types.CHAR);
}
if (changedFlags[1]) {
if (getUrlNm() == null ) {
statement.setNull(sqlParameterIndex++,java.sql.Types.VARCHAR);
} else {
if (getUrlNm().length()>255) {
throw new DataException("INVALID_LENGTH","urlnm");
}
statement.setObject(sqlParameterIndex++,getUrlNm(),java.sql.Types.VARCHAR);
}
}
if (getPrimKey() == null ) {
throw new DataException("COLUMN_NOT_NULLABLE","primkey");
}
if (getPrimKey().length()>10) {
throw new DataException("INVALID_LENGTH","primkey");
}
statement.setObject(sqlParameterIndex++,getPrimKey(),java.sql.Types.CHAR);

int rowsAffctd = statement.executeUpdate();
// There is no close here; the finally block closes the statement on both success and failure.
if (rowsAffctd==0) {
throw new DataException("METHOD_AFFCTD_NOROWS");
}
if (rowsAffctd> 1) {
throw new DataException("METHOD_AFFCTD_MULTROWS");
}
} catch (java.sql.SQLException sqlexception) {
throw new DataException("ERROR_IN_METHOD", "update() ", sqlexception);
} finally {
try {
if (statement != null) {
statement.close();
}
} catch (SQLException e) {
throw new DataException("ERROR_IN_METHOD", "update() ", e);
}
statement = null;
setBusy(false);
}
setChanged(false);
eventSink.notifyEvent("update()", null);

}

/**
 * Binding order is the new key's PRIMKEY, then each changed data column, then the current PRIMKEY
 * last. After the row count is checked, the new key becomes current through setDataId.
 */
public void updateWithKey(AccessKey newKey) throws DataException {
if ((!isLocal()) && isDelegating()) {
delegateCall("update(dataId)", new Object[] { newKey });
return;
}
try {
if (getConnection() == null) {
throw new DataException("NO_CONNECT_EXIST");
}
if (newKey==null) {
throw new DataException("CANT_SET_DATAID_NULL");
}
// There is no NO_CHANGES_MADE check here; with no flags set, only the two key values are bound.
if (key.isChanged()) {
markAllChanged();
}
statement = getConnection().getJdbcConnection().prepareStatement(tableDescriptor.buildUpdateWithKeySql(getTablePrefix(),changedFlags));
int sqlParameterIndex = 1;
if (newKey.getPrimKey() == null ) {
throw new DataException("COLUMN_NOT_NULLABLE","primkey");
}
if (newKey.getPrimKey().length()>10) {
throw new DataException("INVALID_LENGTH","primkey");
}
statement.setObject(sqlParameterIndex++,newKey.getPrimKey(),java.sql.Types.CHAR);
if (changedFlags[0]) {
if (getAccKey() == null ) {
throw new DataException("COLUMN_NOT_NULLABLE","acckey");
}
if (getAccKey().length()>10) {
throw new DataException("INVALID_LENGTH","acckey");
}
statement.setObject(sqlParameterIndex++,getAccKey(),java.sql.Types.CHAR);
}
if (changedFlags[1]) {
if (getUrlNm() == null ) {
statement.setNull(sqlParameterIndex++,java.sql.Types.VARCHAR);
} else {
if (getUrlNm().length()>255) {
throw new DataException("INVALID_LENGTH","urlnm");
}
statement.setObject(sqlParameterIndex++,getUrlNm(),java.sql.Types.VARCHAR);
}
}
if (getPrimKey() == null ) {
throw new DataException("COLUMN_NOT_NULLABLE","primkey");
}
if (getPrimKey().length()>10) {
throw new DataException("INVALID_LENGTH","primkey");
}
statement.setObject(sqlParameterIndex++,getPrimKey(),java.sql.Types.CHAR);

int rowsAffctd = statement.executeUpdate();
if (rowsAffctd==0) {
throw new DataException("METHOD_AFFCTD_NOROWS");
}
if (rowsAffctd> 1) {
throw new DataException("METHOD_AFFCTD_MULTROWS");
}
// setDataId marks the record and the new key changed, and the setChanged(false) after the finally
// block then clears those flags.
setDataId(newKey);
} catch (java.sql.SQLException sqlexception) {
throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqlexception);
} finally {
try {
if (statement != null) {
statement.close();
}
} catch (SQLException e) {
throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
}
statement = null;
setBusy(false);
}
setChanged(false);
eventSink.notifyEvent("update(dataId)", null);

}

/**
 * Writes both data columns whatever the flags say, so ACCKEY must be non-null even if it was never
 * edited.
 */
public void updateAll() throws DataException {
if ((!isLocal()) && isDelegating()) {
delegateCall("updateAll()", new Object[] {
});
return;
}
try {
if (getConnection() == null) {
throw new DataException("NO_CONNECT_EXIST");
}
statement = getConnection().getJdbcConnection().prepareStatement(
"UPDATE "+getTablePrefix()+"\"TACCES\" SET " +
"                   \"ACCKEY\" = ?, " +
"                   \"URLNM\" = ?" +
"         WHERE " +
"             \"PRIMKEY\" = ? ");
if (getAccKey() == null ) {
throw new DataException("COLUMN_NOT_NULLABLE","acckey");
}
if (getAccKey().length()>10) {
throw new DataException("INVALID_LENGTH","acckey");
}
statement.setObject(1,getAccKey(),java.sql.Types.CHAR);
if (getUrlNm() == null ) {
statement.setNull(2,java.sql.Types.VARCHAR);
} else {
if (getUrlNm().length()>255) {
throw new DataException("INVALID_LENGTH","urlnm");
}
statement.setObject(2,getUrlNm(),java.sql.Types.VARCHAR);
}
if (getPrimKey() == null ) {
throw new DataException("COLUMN_NOT_NULLABLE","primkey");
}
if (getPrimKey().length()>10) {
throw new DataException("INVALID_LENGTH","primkey");
}
statement.setObject(3,getPrimKey(),java.sql.Types.CHAR);
int rowsAffctd = statement.executeUpdate();
if (rowsAffctd==0) {
statement.close();
throw new DataException("METHOD_AFFCTD_NOROWS");
}
if (rowsAffctd> 1) {
statement.close();
throw new DataException("METHOD_AFFCTD_MULTROWS");
}
statement.close();
} catch (java.sql.SQLException sqlexception) {
throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqlexception);
} finally {
try {
if (statement != null) {
statement.close();
}
} catch (SQLException e) {
throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
}
statement = null;
setBusy(false);
}
// Clears the flags even though they were not used to build this statement.
setChanged(false);
eventSink.notifyEvent("updateAll()", null);
}
}
