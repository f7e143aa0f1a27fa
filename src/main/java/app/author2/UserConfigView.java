/*
 * Adapts an AuthorRecord to the DatabaseConnection interface: each connection-setting getter or
 * setter reads or writes one record field, and connect, disconnect, commit and rollback forward to
 * the record, turning DataException into DbException. Every constructor except the one taking a
 * ready record also pushes DbState's schema prefix into AuthorRecord's class-level setting and
 * stamps the mail date with DbState.epochDate, which is then reported as the last update. wrapAll
 * turns a whole Vector of records into views in place.
 */
package app.author2;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;
import app.database.AbstractDatabaseConnection;
import app.database.DatabaseConnection;
import data.DataException;
import data.DbConnection;

import java.sql.Date;
import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

public class UserConfigView extends AbstractDatabaseConnection implements DatabaseConnection {

  /**
   * The wrapped record; every accessor and transaction call goes through it, and only the
   * constructors assign it.
   */
  private AuthorRecord record = null;

  public UserConfigView()
  {
	record = new AuthorRecord();
	AuthorRecord.setSchemaPrefix(DbState.getSchemaPrefix());
	setLastUpdate(DbState.epochDate);
  }

  /**
   * Wraps an existing record as is, leaving the schema prefix and the record's mail date
   * untouched, so wrapAll keeps each loaded row's last update.
   */
  public UserConfigView(AuthorRecord rec)
  {
	record = rec;
  }

  public UserConfigView(DbConnection cnx)
  {
	record = new AuthorRecord(cnx);
	AuthorRecord.setSchemaPrefix(DbState.getSchemaPrefix());
	setLastUpdate(DbState.epochDate);
  }

  public UserConfigView(AuthorKey key)
  {
	record = new AuthorRecord(key);
	AuthorRecord.setSchemaPrefix(DbState.getSchemaPrefix());
	setLastUpdate(DbState.epochDate);
  }

  public UserConfigView(AuthorKey key, DbConnection cnx)
  {
	record = new AuthorRecord(key, cnx);
	AuthorRecord.setSchemaPrefix(DbState.getSchemaPrefix());
	setLastUpdate(DbState.epochDate);
  }

  public String getServerName()
  {
	return record.getEmail();
  }

  public String getUserName()
  { 
	return record.getElemkey();
  }

  public String getPassword()
  {
	return record.getFirstname();
  }

  public String getDatabaseName()
  {
	return record.getMailkeyValue();
  }

  public String getHostName()
  {
	return record.getName();
  }

  public String getPortNumber()
  {
	return record.getTitreValue();
  }

  public String getDriverClass()
  {
	return record.getTyp();
  }

  public void setServerName(String val)
  {
	record.updateEmail(val);
  }

  public void setUserName(String val)
  {
	record.setDataName(val);
  }

  public void setPassword(String val)
  {
	record.setDataFirstname(val);
  }

  public void setDatabaseName(String val)
  {
	record.updateMailkey(val);
  }

  public void setHostName(String val)
  {
	record.setDataTyp2(val);
  }

  public void setPortNumber(String val)
  {
	record.updateTitre(val);
  }

  public void setDriverClass(String val)
  {
	record.setDataTyp(val);
  }

  /**
   * commit, disconnect, connect and rollback share one shape: a DataException from the record
   * becomes a DbException carrying it, while EmptyStackException and NoSuchElementException
   * propagate unchanged.
   */
  public void commit() throws DbException
  {
	try {
	  record.commit();
	} catch (DataException de) {
	  throw new DbException(de);
	} catch (EmptyStackException ese)
	{
	  throw ese;
	} catch (NoSuchElementException nsee)
	{
	  throw nsee;
	}
  }

  public void disconnect() throws DbException
  {
	try {
	  record.disconnect();
	} catch (DataException de)
	{
	  throw new DbException(de);
	} catch (EmptyStackException ese)
	{
	  throw ese;
	} catch (NoSuchElementException nsee)
	{
	  throw nsee;
	}
  }

  public void connect() throws DbException
  {
	try {
	  record.connect();
	} catch (DataException de)
	{
	  throw new DbException(de);
	} catch (EmptyStackException ese)
	{
	  throw ese;
	} catch (NoSuchElementException nsee)
	{
	  throw nsee;
	}
  }

  public void rollback() throws DbException
  {
	try {
	  record.rollback();
	} catch (DataException de)
	{
	  throw new DbException(de);
	} catch (EmptyStackException ese)
	{
	  throw ese;
	} catch (NoSuchElementException nsee)
	{
	  throw nsee;
	}
  }

  public DbSession getOptions()
  {
	// Builds a new DbSession around the record's options handle on every call, so two calls give
	// distinct session objects.
	return new DbSession(record.getOptionsHandle());
  }

  public void setOptions(DbSession opts)
  {
	// Changes AuthorRecord's class-level default connection, not anything on this view's record.
	AuthorRecord.setDefaultConnection(opts.getConnectionHandle());
  }

  public void setLastUpdate(Date updt)
  {
	record.updateMaildate(updt);
  }

  public Date getLastUpdate()
  {
	return record.getMaildateValue();
  }

  public static void wrapAll(Vector content)
  {
	int recsize=content.size();
	for(int i=0; i<recsize; i++)
	{
	  // Each element must be an AuthorRecord or the cast throws ClassCastException with earlier
	  // elements already replaced; an empty vector is left unchanged.
	  content.setElementAt(new UserConfigView((AuthorRecord)content.elementAt(i)), i);
	}
  }

}
