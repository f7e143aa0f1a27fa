/*
 * Adapts an AuthorRecord to the DatabaseConnection interface. The connection-style getters and
 * setters read and write the record's author columns. commit, disconnect, connect and rollback run
 * the record's add, update, retrieve and delete. Constructors that build a new record also set
 * AuthorRecord's schema from DbState and stamp the mail date with DbState.epochDate; the
 * constructor that takes an existing record uses it unchanged. wrapAll turns a Vector of records
 * into beans in place.
 */
package app.author;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import app.database.AbstractDatabaseConnection;
import app.database.DatabaseConnection;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

public class AuthorBean extends AbstractDatabaseConnection implements DatabaseConnection
{
  private AuthorRecord record;
  
  public AuthorBean()
  {
    this.record = new AuthorRecord();
    // setSchema is a class-level call, so the current DbState prefix is applied again on every
    // construction rather than stored in this bean.
    AuthorRecord.setSchema(DbState.getSchemaPrefix());
    setLastUpdate(DbState.epochDate);
  }
  
  /**
   * Used by wrapAll; schema and mail date keep whatever the given record already holds.
   */
  public AuthorBean(AuthorRecord record)
  {
    this.record = record;
  }
  
  public AuthorBean(DbConnection connection)
  {
    this.record = new AuthorRecord(connection);
    AuthorRecord.setSchema(DbState.getSchemaPrefix());
    setLastUpdate(DbState.epochDate);
  }
  
  public AuthorBean(AuthorKey dataObj)
  {
    this.record = new AuthorRecord(dataObj);
    AuthorRecord.setSchema(DbState.getSchemaPrefix());
    setLastUpdate(DbState.epochDate);
  }
  
  public AuthorBean(AuthorKey dataObj, DbConnection connection)
  {
    this.record = new AuthorRecord(dataObj, connection);
    AuthorRecord.setSchema(DbState.getSchemaPrefix());
    setLastUpdate(DbState.epochDate);
  }
  
  public String getServerName()
  {
    return this.record.getEmail();
  }
  
  public String getUserName()
  {
    return this.record.getElemkey();
  }
  
  public String getPassword()
  {
    return this.record.getFirstname();
  }
  
  public String getDatabaseName()
  {
    return this.record.getMailKey();
  }
  
  public String getHostName()
  {
    return this.record.getName();
  }
  
  public String getPortNumber()
  {
    return this.record.getTitle();
  }
  
  public String getDriverClass()
  {
    return this.record.getTyp();
  }
  
  public void setServerName(String serverName)
  {
    this.record.setEmailValue(serverName);
  }
  
  public void setUserName(String userName)
  {
    this.record.setNameValue(userName);
  }
  
  public void setPassword(String password)
  {
    this.record.setFirstnameValue(password);
  }
  
  public void setDatabaseName(String databaseName)
  {
    this.record.setMailKeyValue(databaseName);
  }
  
  public void setHostName(String hostName)
  {
    this.record.setTypValue(hostName);
  }
  
  public void setPortNumber(String portNumber)
  {
    this.record.setTitleValue(portNumber);
  }
  
  public void setDriverClass(String driverClass)
  {
    this.record.setElemkeyValue(driverClass);
  }
  
  /**
   * Inserts through add(). EmptyStackException and NoSuchElementException pass out unchanged, and
   * a DataException is wrapped in DbException, so DbException is the only checked type callers
   * see.
   */
  public void commit()
    throws DbException
  {
    try
    {
      this.record.add();
    }
    catch (EmptyStackException|NoSuchElementException localEmptyStackException)
    {
      throw localEmptyStackException;
    }
    catch (DataException localException)
    {
      throw new DbException(localException);
    }
  }
  
  /**
   * Disconnect updates the record and uses the same exception mapping as commit.
   */
  public void disconnect()
    throws DbException
  {
    try
    {
      this.record.update();
    }
    catch (EmptyStackException localEmptyStackException)
    {
      throw localEmptyStackException;
    }
    catch (NoSuchElementException localNoSuchElementException)
    {
      throw localNoSuchElementException;
    }
    catch (DataException localException)
    {
      throw new DbException(localException);
    }
  }
  
  public void connect()
    throws DbException
  {
    try
    {
      this.record.retrieve();
    }
    catch (EmptyStackException localEmptyStackException)
    {
      throw localEmptyStackException;
    }
    catch (NoSuchElementException localNoSuchElementException)
    {
      throw localNoSuchElementException;
    }
    catch (DataException localException)
    {
      throw new DbException(localException);
    }
  }
  
  /**
   * Deletes the record's row through delete(); it does not undo a transaction.
   */
  public void rollback()
    throws DbException
  {
    try
    {
      this.record.delete();
    }
    catch (EmptyStackException localEmptyStackException)
    {
      throw localEmptyStackException;
    }
    catch (NoSuchElementException localNoSuchElementException)
    {
      throw localNoSuchElementException;
    }
    catch (DataException localException)
    {
      throw new DbException(localException);
    }
  }
  
  public DbSession getOptions()
  {
    return new DbSession(this.record.getConnection());
  }
  
  /**
   * Sets AuthorRecord's default connection at class level rather than on this bean's record; a
   * null options argument throws NullPointerException.
   */
  public void setOptions(DbSession options)
  {
    AuthorRecord.setDefaultConnection(options.getConnectionHandle());
  }
  
  /**
   * Keeps the milliseconds unchanged, so a Date at 86400000 ms becomes a Timestamp at 86400000 ms;
   * a null argument throws NullPointerException at getTime().
   */
  public void setLastUpdate(Date lastUpdate)
  {
    Timestamp mailDate = new Timestamp(lastUpdate
      .getTime());
    this.record.setMailDateValue(mailDate);
  }
  
  public Date getLastUpdate()
  {
    // Returns null when the record holds no mail date, otherwise a java.sql.Date with the same
    // milliseconds.
    Date lastUpdate = null;
    java.util.Date mailDate = this.record.getMailDate();
    if (mailDate != null) {
      lastUpdate = new Date(mailDate.getTime());
    }
    return lastUpdate;
  }
  
  /**
   * Replaces each element in place with a bean wrapping it. Every element must be an AuthorRecord,
   * or the cast throws ClassCastException partway through and leaves the earlier elements already
   * wrapped.
   */
  public static void wrapAll(Vector records)
  {
    int i = 0;
    for (int n = records.size(); i < n; i++) {
      records.setElementAt(
        new AuthorBean(
        (AuthorRecord)records.elementAt(i)), i);
    }
  }
}
