/*
 * Contract that every database driver fulfils: connection settings as getter and setter pairs, the
 * schema and connection status, a session holder, transaction control, and statement execution
 * with an optional string or int value or a row count.
 */
package app.db;

import app.common.DbException;
import app.common.DbSession;

/**
 * Database access operations.
 * All interface prototypes defined here must be implemented in Database specific subclass
 */

public interface DbOperations {
  
  String getUser();
  String getPassword();
  String getHost();
  String getDatabase();
  String getDriverName();
  String getUrl();
  String getCatalog();

  void setUser(String user);
  void setPassword(String password);
  void setHost(String host);
  void setDatabase(String database);
  void setDriverName(String driverName);
  void setUrl(String url);
  void setCatalog(String catalog);
    
  String getSchema();

  boolean isConnected();

  DbSession getRecordSet();
  void setRecordSet(DbSession recordset);

  void commit() throws DbException;
  void rollback() throws DbException;
  void begin() throws DbException;
  void close() throws DbException;

  /**
   * Both execution methods, setIntValue and countRows report failures as DbException.
   */
  void executeWithParam(String SQL, String param) throws DbException;
  void executeStatement(String SQL) throws DbException;

  void setIntValue(String SQL, int num) throws DbException;

  int countRows(String SQL) throws DbException;
}
