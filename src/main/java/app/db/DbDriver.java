/*
 * Abstract base for database drivers: subclasses supply every DbOperations method, which this
 * class declares again as abstract. createDriver picks a driver from the product type recorded in
 * DbState. Each product in its checked list yields a MySqlDriver, while an unrecognised product
 * shows an error through Messages and yields null.
 */
package app.db;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import app.dataid.MySqlDriver;

import core.ProductType;

import core.Messages;

/**
 * Abstract base class for database access.
 * Extend this abstract base class to create specific
 * access for each database supported by the product.
 */
public abstract class DbDriver implements DbOperations{
  
  public DbDriver() {
  }
  
  /**
   * The checks run in the listed order and return at the first product that the shared productInfo
   * supports. When none matches, the error message is shown and callers receive null, so they must
   * handle that case.
   */
  public static DbDriver createDriver() {
    if (DbState.productInfo.supports(ProductType.MSSQL_SERVER))
      return new MySqlDriver();
    if (DbState.productInfo.supports(ProductType.SQL_SERVER))
      return new MySqlDriver();
    if (DbState.productInfo.supports(ProductType.INFORMIX))
      return new MySqlDriver();
    if (DbState.productInfo.supports(ProductType.POSTGRESQL))
      return new MySqlDriver();
    if (DbState.productInfo.supports(ProductType.INSTANT_DB))
      return new MySqlDriver();
    if (DbState.productInfo.supports(ProductType.HSQL))
      return new MySqlDriver();
    if (DbState.productInfo.supports(ProductType.SYBASE))
      return new MySqlDriver();
    Messages.showError(null, true, "PRODUCT", "INVDBASE", "", "ERROR");
    return null;
  }

  /**
   * Each subclass defines how a count is obtained from the given SQL, and failures are reported as
   * DbException.
   */
  public abstract int countRows(String SQL) throws DbException;

  public abstract void setIntValue(String SQL, int num) throws DbException;

  public abstract void executeStatement(String SQL) throws DbException;

  public abstract void executeWithParam(String SQL, String param) throws DbException;

  public abstract void close() throws DbException;

  /**
   * Transaction control (begin, rollback and commit) is left entirely to the subclasses.
   */
  public abstract void begin() throws DbException;

  public abstract void rollback() throws DbException;

  public abstract void commit() throws DbException;

  /**
   * The session held here is the one that getRecordSet returns.
   */
  public abstract void setRecordSet(DbSession recordset);

  public abstract DbSession getRecordSet();

  public abstract boolean isConnected();

  public abstract String getSchema();

  public abstract void setCatalog(String catalog);

  public abstract void setUrl(String url);

  public abstract void setDriverName(String driverName);

  public abstract void setDatabase(String database);

  public abstract void setHost(String host);

  public abstract void setPassword(String password);

  public abstract void setUser(String user);

  public abstract String getCatalog();

  public abstract String getUrl();

  public abstract String getDriverName();

  public abstract String getDatabase();

  public abstract String getHost();

  public abstract String getPassword();

  public abstract String getUser();
  
}
