/*
 * Wraps an AccessRecord delegate as a session bean, forwarding the field getters and setters and
 * the add, update, retrieve and delete calls to it. Each constructor builds the delegate and then
 * copies DbState's schema prefix into AccessRecord's static prefix, which every record shares.
 * Persistence calls turn a DataException into a DbException. getConnection wraps the delegate's
 * resolved connection in a DbSession, while setConnection changes the static default connection
 * used by every AccessRecord that has no connection of its own.
 */
package app.access3;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import session.BaseSession;
import session.Transactional;

import data.DataException;
import data.DbConnection;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

public class AccessBean extends BaseSession implements Transactional {
private AccessRecord delegate;

public AccessBean() {
delegate = new AccessRecord();
// The prefix is static in AccessRecord, so the bean constructed most recently decides the table
// prefix for all records; setSchemaPrefix adds a trailing "." if it is missing.
AccessRecord.setSchemaPrefix(DbState.getSchemaPrefix());
}

public AccessBean(AccessKey key, DbConnection con) {
delegate = new AccessRecord(key, con);
AccessRecord.setSchemaPrefix(DbState.getSchemaPrefix());
}

public AccessBean(DbConnection con) {
delegate = new AccessRecord(con);
AccessRecord.setSchemaPrefix(DbState.getSchemaPrefix());
}

public AccessBean(AccessKey key) {
delegate = new AccessRecord(key);
AccessRecord.setSchemaPrefix(DbState.getSchemaPrefix());
}

public boolean isChanged() {
return(delegate.isChanged());
}

public String getAccKey() {
return(delegate.getAccKey());
}

public String getPrimKey() {
return(delegate.getPrimKey());
}

public String getUrlNm() {
return(delegate.getUrlNm());
}

public void setAccKey(String val) {
delegate.setAccKey(val);
}

public void setPrimKey(String val) {
delegate.setPrimKey(val);
}

public void setUrlNm(String val) {
delegate.setUrlNm(val);
}

/**
 * The copy gets a cloned key, so the primary key comes across without a setter call, and it shares
 * the delegate's record connection. Because the two column setters mark the copy changed,
 * isChanged() on a fresh clone returns true.
 */
public Object cloneBean() {
AccessBean clone = new AccessBean((AccessKey)delegate.getKey().clone(), delegate.getRecordConnection());
clone.setAccKey(getAccKey());
clone.setUrlNm(getUrlNm());
return (clone);
}

public void add() throws DbException {
try {
delegate.add();
} catch (DataException de) {
throw new DbException(de);
} catch (EmptyStackException ese) {
throw ese;
} catch (NoSuchElementException nsee) {
throw nsee;
}
}

public void update() throws DbException {
try {
delegate.update();
} catch (DataException de) {
throw new DbException(de);
} catch (EmptyStackException ese) {
throw ese;
} catch (NoSuchElementException nsee) {
throw nsee;
}
}

public void retrieve() throws DbException {
try {
delegate.retrieve();
} catch (DataException de) {
throw new DbException(de);
} catch (EmptyStackException ese) {
throw ese;
} catch (NoSuchElementException nsee) {
throw nsee;
}
}

public void delete() throws DbException {
try {
delegate.delete();
} catch (DataException de) {
throw new DbException(de);
} catch (EmptyStackException ese) {
throw ese;
} catch (NoSuchElementException nsee) {
throw nsee;
}
}

public DbSession getConnection() {
// The wrapped connection comes from AccessRecord.getConnection: the record's own connection first,
// then the static default, then DbConnection.getDefault().
return new DbSession(delegate.getConnection());
}

public void setConnection(DbSession con) {
// This sets a static field, so it affects every AccessRecord without its own connection, not only
// this bean's delegate.
AccessRecord.setDefaultConnection(con.getConnectionHandle());
}

}
