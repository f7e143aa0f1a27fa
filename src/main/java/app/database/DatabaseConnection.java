/*
 * Declares the contract for a database connection: string properties for server, user, password,
 * database, host, port and driver class; a last-update date; a DbSession of options; and connect,
 * disconnect, commit and rollback calls that may fail with DbException.
 */
package app.database;

import app.common.DbException;
import app.common.DbSession;

import java.sql.Date;

public interface DatabaseConnection {

    public String getServerName();

    public String getUserName();

    public String getPassword();

    public String getDatabaseName();

    public String getHostName();

    public String getPortNumber();

    public String getDriverClass();

    public void setServerName(String param);

    public void setUserName(String param);

    public void setPassword(String param);

    public void setDatabaseName(String param);

    public void setHostName(String param);

    public void setPortNumber(String param);

    public void setDriverClass(String param);

    /**
     * Takes java.sql.Date, not java.util.Date, so implementers and callers must pass that SQL date
     * type.
     */
    public void setLastUpdate(Date value);

    public Date getLastUpdate();

    public void setOptions(DbSession session);

    public DbSession getOptions();

    public void connect() throws DbException;

    public void disconnect() throws DbException;

    public void commit() throws DbException;

    public void rollback() throws DbException;

}
