/*
 * Wraps an AdminBox so the PersonAccess interface can read and write a person's name, first name,
 * element key, title and code through it. Each constructor creates its own AdminBox and then sets
 * the table prefix from DbState.getSchemaPrefix(). The getters and setters pass straight through
 * to that instance. The four data operations each call one numbered AdminBox method and rewrap any
 * DataException as a DbException.
 */
package app.adminbox2;

import app.access.AccessBase;
import app.access.PersonAccess;
import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import app.db.DataException;
import app.db.DbConnection;

public class PersonProxy extends AccessBase implements PersonAccess
{

  /**
   * Set once by the constructor; every accessor and operation acts on this single AdminBox.
   */
  private AdminBox delegate;

  public PersonProxy() {
    delegate = new AdminBox();
    // setTablePrefix is called on the class rather than on delegate, so each new proxy rewrites
    // the prefix that all AdminBox users share.
    AdminBox.setTablePrefix( DbState.getSchemaPrefix() );
  }

  public PersonProxy(PersonKey key, DbConnection connection) {
    delegate = new AdminBox( key, connection);
    AdminBox.setTablePrefix( DbState.getSchemaPrefix() );
  }

  public PersonProxy(DbConnection connection) {
    delegate = new AdminBox( connection);
    AdminBox.setTablePrefix( DbState.getSchemaPrefix() );
  }
  
  public PersonProxy(PersonKey key) {
    delegate = new AdminBox( key);
    AdminBox.setTablePrefix( DbState.getSchemaPrefix() );
  }

  @Override
  public String getName() {
    return delegate.getName();
  }

  @Override
  public String getFirstName() {
    return delegate.getFirstName();
  }

  @Override
  public String getElemKey() {
    return delegate.getElemKey();
  }

  @Override
  public String getTitle() {
    return delegate.getTitle();
  }

  @Override
  public String getCode() {
    // The interface's code value is backed by the AdminBox type field, both on read here and on
    // write in setCode.
    return delegate.getType();
  }

  @Override
  public boolean isModified() {
    return delegate.isModified();
  }

  @Override
  public void setName(String name) {
    delegate.setName(name);
  }

  @Override
  public void setFirstName(String firstName) {
    delegate.setFirstName(firstName);
  }

  @Override
  public void setElemKey(String elemKey) {
    delegate.setElemKey(elemKey);
  }

  @Override
  public void setTitle(String title) {
    delegate.setTitle(title);
  }

  @Override
  public void setCode(String code) {
    delegate.setType(code);
  }

  @Override
  public void save() throws DbException {
    try {
      // The original DataException is kept as the cause of the DbException, so callers of
      // PersonAccess handle only DbException.
      delegate.add52();
    } 
    catch (DataException e) {
      throw new DbException(e);
    }
  }

  @Override
  public void delete() throws DbException {
    try {
      delegate.update61();
    } 
    catch (DataException e) {
      throw new DbException(e);
    }
  }

  @Override
  public void fetchNext() throws DbException {
    try {
      delegate.retrieve60();
    } 
    catch (DataException e) {
      throw new DbException(e);
    }

  }

  @Override
  public void close() throws DbException {
    try {
      delegate.delete60();
    } 
    catch (DataException e) {
      throw new DbException(e);
    }
  }

  @Override
  public DbSession getDataRecord() {
    // Builds a new DbSession around the delegate's current data handle on each call.
    return new DbSession(delegate.getDataHandle());
  }

  @Override
  public void setDataRecord(DbSession dbSession) {
     // Only the connection handle from the session is used, and it becomes the AdminBox default
     // connection for the whole class, not just for this proxy's delegate.
     AdminBox.setDefaultConnection(dbSession.getConnectionHandle());
  }

}
