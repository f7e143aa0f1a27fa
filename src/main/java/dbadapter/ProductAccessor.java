/*
 * Declares the connection settings (schema, catalog, host, user, password), a start date and time,
 * a DbSession filter, and open, close, commit and rollback for a database product. DatabaseAdapter
 * implements this interface and redeclares each of its methods as abstract.
 */
package dbadapter;

import app.common.DbSession;
import app.common.DbException;

import java.sql.Date;
import java.sql.Time;

/**
 * An interface to set correct setter and getter methods by product access for some attributes used
 */
public interface ProductAccessor{

	public abstract String getSchema();

	public abstract String getCatalog();

	public abstract String getHost();

	public abstract String getPassword();

	public abstract String getUser();

	public abstract void setSchema(String schema);

	public abstract void setCatalog(String catalog);

	public abstract void setHost(String host);

	public abstract void setPassword(String password);

	public abstract void setUser(String user);

	/**
	 * The start time and date use the java.sql types, not java.util ones.
	 */
	public abstract void setStartTime(Time time);

	public abstract Time getStartTime();

	public abstract void setStartDate(Date date);

	public abstract Date getStartDate();

	public abstract void setFilter(DbSession filter);

	public abstract DbSession getFilter();

	/**
	 * Open, close, rollback and commit each throw the checked DbException, so callers must catch
	 * or declare it.
	 */
	public abstract void close()
		throws DbException;

	public abstract void open()
		throws DbException;

	public abstract void rollback()
		throws DbException;

	public abstract void commit()
		throws DbException;
}
