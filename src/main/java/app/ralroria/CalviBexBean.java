/*
 * Exposes a CalviBex record through a bean interface, passing key getters and setters and the add,
 * retrieve and delete calls to the wrapped record. Each DataException from the record is rethrown
 * as a DbException. Connections pass through DbSession objects, and the connection setter changes
 * only the class-wide CalviBex default.
 */
package app.ralroria;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import data.DbConnection;
import data.DataException;

import beans.PersistentBean;
import beans.BeanBase;

public class CalviBexBean extends BeanBase 
    implements PersistentBean {
  /**
   * Set once by the constructor that was called; every bean method delegates to it.
   */
  private CalviBex calviBex;

  /**
   * Every constructor re-applies the schema prefix through the static setter, so it affects all
   * CalviBex records, not only this bean's.
   */
  public CalviBexBean() {
    calviBex = new CalviBex();
    CalviBex.setSchemaName(DbState.getSchemaPrefix());
  }
  public CalviBexBean(CalviBexKey dataId, DbConnection connection) {
    calviBex = new CalviBex(dataId, connection);
    CalviBex.setSchemaName(DbState.getSchemaPrefix());
  }
  public CalviBexBean(DbConnection connection) {
    calviBex = new CalviBex(connection);
    CalviBex.setSchemaName(DbState.getSchemaPrefix());
  }
  public CalviBexBean(CalviBexKey dataId) {
    calviBex = new CalviBex(dataId);
    CalviBex.setSchemaName(DbState.getSchemaPrefix());
  }
  public String getElemKey() {
    return calviBex.getElemKey();
  }
  public String getTaskKey() {
    return calviBex.getTaskKey();
  }
  public void setElemKey(String elemKey) {
    calviBex.setElemKey(elemKey);
  }
  public void setTaskKey(String taskKey) {
    calviBex.setTaskKey(taskKey);
  }
  /**
   * add, retrieve and delete all convert DataException into DbException, keeping the original as
   * its cause.
   */
  public void add() throws DbException {
    try {
      calviBex.add();
    }
    catch (DataException e) {
      throw new DbException(e);
    }
  }
  public void retrieve() throws DbException {
    try {
      calviBex.retrieve();
    }
    catch (DataException e) {
      throw new DbException(e);
    }
  }
  public void delete() throws DbException {
    try {
      calviBex.delete();
    }
    catch (DataException e) {
      throw new DbException(e);
    }
  }
  // Wraps the record's resolved connection in a session.
  public DbSession getConnection() {
    // A new DbSession is made on each call, around whatever connection resolveConnection picks at
    // that moment.
    return new DbSession(calviBex.resolveConnection());
  }
  // Sets the default connection used by all CalviBex records.
  public void setConnection(DbSession connection) {
    // Because resolveConnection prefers a record's own connection, this has no effect on records
    // that were built with a connection.
    CalviBex.setDefaultConnection(connection.getConnectionHandle());
  }
}
