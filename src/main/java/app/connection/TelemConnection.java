package app.connection;

import data.DbConnection;

/**
 * The database connection of a connection profile, opened by ConnectWorker within a timeout.
 */
public class TelemConnection {

  final DbConnection connection;

  /** Why the last connect failed, for the message shown. */
  public Exception error;

  public TelemConnection(String driver, String url, String user, String password) {
    connection = new DbConnection(driver, url, user, password);
  }

  public void connect(int timeout) throws Exception {
    java.sql.DriverManager.setLoginTimeout(timeout);
    try {
      connection.getJdbcConnection();
    } catch (Exception e) {
      error = e;
      throw e;
    }
  }

  public DbConnection getConnection() {
    return connection;
  }
}
