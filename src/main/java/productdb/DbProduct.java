/*
 * Contract for a database product. It has getter and setter pairs for path, name, title, charset,
 * database, password, user and host, and a pair for the DbSession. It also has an isolation-level
 * setter and four lifecycle calls: open, close, begin and end. The lifecycle calls and setLevel
 * may throw DbException.
 */
package productdb;

import app.common.DbException;
import app.common.DbSession;

public interface DbProduct  {
    /**
     * Interface methods are already public and abstract, so these modifiers change nothing.
     */
    abstract public void setPath(String p);
    abstract public void setName(String n);
    abstract public void setTitle(String t);
    abstract public void setCharset(String charset);
    abstract public void setDatabase(String database);
    abstract public void setPassword(String password);
    abstract public void setUser(String user);
    abstract public void setHost(String host);
    abstract public String getPath();
    abstract public String getName();
    abstract public  String getTitle();
    abstract public  String getCharset();
    abstract public  String getDatabase();
    abstract public  String getUser();
    abstract public String getHost();
    abstract public String getPassword();
    abstract public  DbSession getSession();
    abstract public void setSession(DbSession s);
    abstract public void setLevel(int isolationLevel) throws DbException;
    abstract public void end() throws DbException;
    abstract public void begin() throws DbException;
    abstract public void close() throws DbException;
    abstract public void open() throws DbException;
}
