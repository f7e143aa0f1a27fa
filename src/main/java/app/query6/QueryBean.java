/*
 * Adapts a QueryTable record to the DatabaseApi interface. The four lifecycle calls map onto
 * QueryTable record operations, and the string properties read and write QueryTable fields under
 * other names. DataException from the table is wrapped in DbException, while EmptyStackException
 * and NoSuchElementException pass through unchanged. Every constructor except the one taking a
 * QueryTable also copies DbState's schema prefix into QueryTable's static setting, which
 * QueryCursor reads when it builds SQL.
 */
package app.query6;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import database.DatabaseApi;
import database.DatabaseBase;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * <p>
 * Exposes a QueryTable record through the DatabaseApi interface.
 */
public class QueryBean extends DatabaseBase implements DatabaseApi {
   private QueryTable query;

	/**
	 * Wraps an existing table without touching the schema prefix; wrapAll uses this constructor.
	 */
	public QueryBean(QueryTable q) {
	   query = q;
	}

	public QueryBean() {
	   query = new QueryTable();
		QueryTable.setSchemaPrefix(DbState.getSchemaPrefix());
	}

   public QueryBean(QueryRecord qr, DbConnection cn) {
      query = new QueryTable(qr, cn);
		QueryTable.setSchemaPrefix(DbState.getSchemaPrefix());
   }

   public QueryBean(DbConnection cn) {
      query = new QueryTable(cn);
      QueryTable.setSchemaPrefix(DbState.getSchemaPrefix());
   }

   public QueryBean(QueryRecord qr) {
      query = new QueryTable(qr);
      QueryTable.setSchemaPrefix(DbState.getSchemaPrefix());
   }

	/**
	 * Commit maps to addRecord, rollback to updateRecord, open to retrieveRecord and close to
	 * deleteRecord, and each method catches the same three exceptions in the same way.
	 */
	public void commit() throws DbException {
		try {
		   query.addRecord();
		}
		catch (EmptyStackException e) {
			throw e;
		}
		catch (NoSuchElementException e) {
			throw e;
		}
		catch (DataException e) {
			throw new DbException(e);
		}
	}

	public void rollback() throws DbException {
		try {
		   query.updateRecord();
		}
		catch (EmptyStackException e) {
			throw e;
		}
		catch (NoSuchElementException e) {
			throw e;
		}
		catch (DataException e) {
			throw new DbException(e);
		}
	}

	public void open() throws DbException {
		try {
		   query.retrieveRecord();
		}
		catch (EmptyStackException e) {
			throw e;
		}
		catch (NoSuchElementException e) {
			throw e;
		}
		catch (DataException e) {
			throw new DbException(e);
		}
	}

	public void close() throws DbException {
		try {
		   query.deleteRecord();
		}
		catch (EmptyStackException e) {
			throw e;
		}
		catch (NoSuchElementException e) {
			throw e;
		}
		catch (DataException e) {
			throw new DbException(e);
		}
	}

	public DbSession getRecord()
	{
	   // Builds a new DbSession around the table's handle on every call.
	   return new DbSession(query.getHandle());
	}

	public void setRecord(DbSession h)
	{
		// Sets QueryTable's class-wide default connection, not anything on this bean's own table,
		// so it also changes the fallback that QueryCursor.getConnection() uses.
		QueryTable.setDefaultConnection(h.getConnectionHandle());
	}

	public String getStatus() {
	   return query.getDisplay();
	}

	/**
	 * Three property pairs read and write different fields: TLastAccText reads first name but
	 * writes query name, LastAccText reads name but writes first name, and Cod reads query name
	 * but writes name.
	 */
	public String getTLastAccText() {
	   return query.getFirstName();
	}

	public String getLastAccText() {
	   return query.getName();
	}

	public String getCod() {
	   return query.getQueryName();
	}

	public String getTyp() {
	   return query.getQueryString1();
	}

	public String getFirstName() {
	   return query.getQueryString2();
	}

	public String getName() {
	   return query.getQueryString3();
	}

	public String getElemKey() {
	   return query.getQueryString4();
	}

	public void setStatus(String display) {
		query.setDisplay(display);
	}

	public void setTLastAccText(String queryName) {
		query.setQueryNameRaw(queryName);
	}

	public void setLastAccText(String firstName) {
		query.setFirstNameRaw(firstName);
	}

	public void setCod(String name) {
		query.setNameRaw(name);
	}

	public void setTyp(String queryString1) {
		query.setQueryString1(queryString1);
	}

	public void setFirstName(String queryString2) {
		query.setQueryString2(queryString2);
	}

	public void setName(String queryString3) {
		query.setQueryString3(queryString3);
	}

	public void setElemKey(String queryString4) {
		query.setQueryString4(queryString4);
	}

	public static void wrapAll(Vector v) {
		// Replaces each element in place. Every element must be a QueryTable or the cast throws
		// ClassCastException, and an empty vector is left as it is.
		for(int i=0, n=v.size(); i<n; i++) {
			v.setElementAt(new QueryBean((QueryTable)v.elementAt(i)), i);
		}
	}
}
