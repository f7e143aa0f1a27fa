package accessright;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DbConnection;

import dbadapter.DatabaseAdapter;
import dbadapter.ProductAccessor;

import java.util.Date;
import java.util.Vector;

public class AccessRightBean
extends DatabaseAdapter
implements ProductAccessor {
    // ======================================================================
    // Wraps an AccessRight record behind the DatabaseAdapter interface
    // ======================================================================

    private AccessRight accessRight;

    public AccessRightBean() {
          accessRight = new AccessRight();

          AccessRight.setTablePrefix(DbState.getSchemaPrefix());
          Date t = new java.util.Date(0);
          setStartDate(new java.sql.Date(t.getTime()));
          setStartTime(new java.sql.Time(t.getTime()));
    }
    public AccessRightBean(AccessRight accessRight) {
          this.accessRight = accessRight;
    }

    public AccessRightBean(PersonKey person_key) {
          accessRight = new AccessRight(person_key);

          AccessRight.setTablePrefix(DbState.getSchemaPrefix());
          Date t = new java.util.Date(0);
          setStartDate(new java.sql.Date(t.getTime()));
          setStartTime(new java.sql.Time(t.getTime()));
    }

    public AccessRightBean(DbConnection connection) {
          accessRight = new AccessRight(connection);

          AccessRight.setTablePrefix(DbState.getSchemaPrefix());
          Date t = new java.util.Date(0);
          setStartDate(new java.sql.Date(t.getTime()));
          setStartTime(new java.sql.Time(t.getTime()));
    }

    public AccessRightBean(PersonKey person_key, DbConnection connection) {
          accessRight = new AccessRight(person_key,connection);

          AccessRight.setTablePrefix(DbState.getSchemaPrefix());
          Date t = new java.util.Date(0);
          setStartDate(new java.sql.Date(t.getTime()));
          setStartTime(new java.sql.Time(t.getTime()));
    }

    /*!
	 * Get schema matching cod field in access right table.
	 * 
	 */
	public String getSchema() {
		return accessRight.getCod();
	}

	/*!
	 * Get catalog matching elemkey field in access right table.
	 * 
	 */
	public String getCatalog() {
		return accessRight.getElemkey();
	}

	/*!
	 * Get host matching firstname field in access right table.
	 * 
	 */
    public String getHost() {
		return accessRight.getFirstname();
	}

    /*!
	 * Get password matching name field in access right table.
	 * 
	 */
	public String getPassword() {
		return accessRight.getName();
	}

	/*!
	 * Get the user matching typ field in access right table.
	 * 
	 */
	public String getUser() {
		return accessRight.getTyp();
	}

	/*!
	 * Sets the cod field from schema.
	 * 
	 */
	public void setSchema(String schema) {
		accessRight.setCod(schema);
	}

	/*!
	 * Sets the elemkey field from catalog.
	 * 
	 */
	public void setCatalog(String catalog) {
		accessRight.setElemkey(catalog);
	}

	/*!
	 * Sets the name field from host.
	 * 
	 */
	public void setHost(String host) {
		accessRight.setName(host);
	}
    
	/*!
	 * Sets the firstname field from password.
	 * 
	 */
	public void setPassword(String password) {
		accessRight.setFirstname(password);
	}
	/*!
	 * Sets the typ field from user.
	 * 
	 */
	public void setUser(String user) {
		accessRight.setTyp(user);
	}

	/*!
	 * Runs add on the record; data errors are rethrown as DbException.
	 * 
	 */
	public void rollback() throws DbException {
		try {
			accessRight.add();
		} catch (data.DataException e) {
			throw new DbException(e);
		} catch (java.util.EmptyStackException e2) {
			throw e2;
		} catch (java.util.NoSuchElementException e2) {
			throw e2;
		}
	}
	
	/*!
	 * Runs update on the record; data errors are rethrown as DbException.
	 * 
	 */
	public void open() throws DbException {
		try {
			accessRight.update();
		} catch (data.DataException e) {
			throw new DbException(e);
		} catch (java.util.EmptyStackException e2) {
			throw e2;
		} catch (java.util.NoSuchElementException e2) {
			throw e2;
		}
	}

	/*!
	 * Runs retrieve on the record; data errors are rethrown as DbException.
	 * 
	 */
	public void close() throws DbException {
		try {
			accessRight.retrieve();
		} catch (data.DataException e) {
			throw new DbException(e);
		} catch (java.util.EmptyStackException e2) {
			throw e2;
		} catch (java.util.NoSuchElementException e2) {
			throw e2;
		}
	}
	
	/*!
	 * Runs delete on the record; data errors are rethrown as DbException.
	 * 
	 */
	public void commit() throws DbException {
		try {
			accessRight.delete();
		} catch (data.DataException e) {
			throw new DbException(e);
		} catch (java.util.EmptyStackException e2) {
			throw e2;
		} catch (java.util.NoSuchElementException e2) {
			throw e2;
		}
	}
	
	/*!
	 * Returns a session built from the record's session handle.
	 * 
	 */
	public DbSession getFilter() {
		return new DbSession(accessRight.getConnection());
	}
	
	/*!
	 * Sets the default connection from the session's connection handle.
	 * 
	 */
	public void setFilter(DbSession filter) {
		AccessRight.setDefaultConnection(filter.getConnectionHandle());
	}

	public static void wrapAll (Vector vect) {
        int n = vect.size();
        for (int i=0; i <n; i++) {
             vect.setElementAt(new AccessRightBean(
                                   (AccessRight)vect.elementAt(i)), i);
        }
   }
	public void setStartTime(java.sql.Time s) {	
		accessRight.setTlastacc(new java.sql.Timestamp(s.getTime()));
	}
	public java.sql.Time getStartTime() {
		Date p = accessRight.getTlastacc();
		return new java.sql.Time(p.getTime());
	}
	public void setStartDate(java.sql.Date s) {
		accessRight.setLastacc(new java.sql.Timestamp(s.getTime()));
	}
	public java.sql.Date getStartDate() {
		Date p = accessRight.getLastacc();
		return new java.sql.Date(p.getTime());
	}
}
