/*
 * Adapts one DocFile record to the DbDriver settings and DbOperations calls: each setter and
 * getter goes straight to a DocFile column, and the four lifecycle calls run the record's own
 * insert, update, retrieve and delete. The SQL methods prepare a fresh statement on the record's
 * JDBC connection for every call and close it with try-with-resources. Every DataException, and
 * every SQLException wrapped in a DataException, leaves as a DbException.
 */
package app.dataid;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;
import app.db.DbDriver;
import app.db.DbOperations;

import data.DataException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The driver every DbDriver.createDriver branch creates, over one DocFile. The seven settings are
 * the columns in order (user = primkey, password = cod, host = type, database = pgdir, driver name
 * = pgname, url = dirname, catalog = filename); begin inserts the row, commit updates it, rollback
 * reloads it and close deletes it. The SQL methods run on the record's connection.
 */
public class MySqlDriver extends DbDriver implements DbOperations {
  private DocFile row;

  /**
   * Each construction also sets the static schema prefix of DocFile from DbState, so it changes
   * the prefix every DocFile uses, not only this row's.
   */
  public MySqlDriver() {
    row = new DocFile();
    DocFile.setSchemaPrefix(DbState.getSchemaPrefix());
  }

  public String getUser() { return row.getPrimKey(); }
  public String getPassword() { return row.getCod(); }
  public String getHost() { return row.getType(); }
  public String getDatabase() { return row.getPageDir(); }
  public String getDriverName() { return row.getPageName(); }
  public String getUrl() { return row.getDirName(); }
  public String getCatalog() { return row.getFileName(); }

  public void setUser(String user) { row.setPrimKey(user); }
  public void setPassword(String password) { row.setCod(password); }
  public void setHost(String host) { row.setType(host); }
  public void setDatabase(String database) { row.setPageDir(database); }
  public void setDriverName(String driverName) { row.setPageName(driverName); }
  public void setUrl(String url) { row.setDirName(url); }
  public void setCatalog(String catalog) { row.setFileName(catalog); }

  public String getSchema() { return DocFile.getTableName(); }

  /**
   * A failure to reach the JDBC connection counts as not connected, the same as a closed one, so
   * this never throws.
   */
  public boolean isConnected() {
    try {
      return !row.getConnection().getJdbcConnection().isClosed();
    } catch (DataException | SQLException e) {
      return false;
    }
  }

  /**
   * Builds a new DbSession around the row's connection on every call; two calls give two wrappers
   * of the same connection.
   */
  public DbSession getRecordSet() { return new DbSession(row.getConnection()); }

  /** Sets the default connection of every DocFile without its own. */
  public void setRecordSet(DbSession recordset) { DocFile.setDefaultConnection(recordset.getConnectionHandle()); }

  /**
   * Any DataException from the row is wrapped unchanged in a DbException, as in commit, rollback
   * and close.
   */
  public void begin() throws DbException {
    try { row.insert(); } catch (DataException e) { throw new DbException(e); }
  }

  public void commit() throws DbException {
    try { row.update(); } catch (DataException e) { throw new DbException(e); }
  }

  public void rollback() throws DbException {
    try { row.retrieve(); } catch (DataException e) { throw new DbException(e); }
  }

  public void close() throws DbException {
    try { row.deleteRow(); } catch (DataException e) { throw new DbException(e); }
  }

  public void executeWithParam(String SQL, String param) throws DbException { run(SQL, param); }

  public void executeStatement(String SQL) throws DbException { run(SQL); }

  public void setIntValue(String SQL, int num) throws DbException { run(SQL, num); }

  /**
   * Counts by stepping through the whole result, so the cost grows with the row count; an empty
   * result gives 0.
   */
  public int countRows(String SQL) throws DbException {
    try (PreparedStatement s = row.getConnection().getJdbcConnection().prepareStatement(SQL);
        ResultSet rs = s.executeQuery()) {
      int n = 0;
      while (rs.next()) n++;
      return n;
    } catch (DataException e) {
      throw new DbException(e);
    } catch (SQLException e) {
      // The SQL failure is wrapped twice, first in a DataException naming countRows() and then in
      // a DbException.
      throw new DbException(new DataException("ERROR_IN_METHOD", "countRows() ", e));
    }
  }

  /**
   * Parameters are bound in order from JDBC index 1, so executeWithParam(sql, "x") fills the only
   * placeholder with "x" and setIntValue binds its int as a boxed Integer; executeStatement passes
   * none.
   */
  private void run(String sql, Object... params) throws DbException {
    try (PreparedStatement s = row.getConnection().getJdbcConnection().prepareStatement(sql)) {
      for (int i = 0; i < params.length; i++) s.setObject(i + 1, params[i]);
      s.execute();
    } catch (DataException e) {
      throw new DbException(e);
    } catch (SQLException e) {
      // The failing SQL text itself goes into the DataException, so the message shows which
      // statement failed.
      throw new DbException(new DataException("ERROR_IN_METHOD", sql, e));
    }
  }
}
