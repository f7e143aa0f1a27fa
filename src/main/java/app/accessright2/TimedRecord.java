/*
 * Exposes an AccessRight record through the DatabaseAdapter interface. The connection-style
 * properties read and write fields of the wrapped record, and open, close, commit and rollback
 * each call one record operation, turning DataException into DbException. Constructors that create
 * a record also copy DbState's schema prefix into AccessRight's static setting and set the start
 * date and time from zero milliseconds. setFilter changes AccessRight's default connection for
 * every instance.
 */
package app.accessright2;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import persistence.DataException;
import persistence.DbConnection;

import dbadapter.AdapterAccessor;
import dbadapter.DatabaseAdapter;

import java.sql.Time;
import java.util.Date;
import java.util.Vector;

public class TimedRecord 
	extends DatabaseAdapter 
		implements AdapterAccessor {

    /**
     * Every accessor and lifecycle method delegates to this record; the wrapping constructor
     * stores whatever it is given.
     */
    private AccessRight accessRight;

    public TimedRecord() {
	super();
	this.accessRight = new AccessRight();
	AccessRight.setSchemaPrefix(DbState.getSchemaPrefix());
	// start date and time default to the epoch
	Date epoch = new Date(0L);
	// Both values are built from the same millisecond value, so the date and the time describe one
	// instant.
	setStartDate(new java.sql.Date(epoch.getTime()));
	setStartTime(new Time(epoch.getTime()));
    }

    /**
     * Keeps the given record as it is: there is no schema prefix update and no default start date
     * or time, so an existing record's values survive wrapping.
     */
    public TimedRecord(AccessRight toWrap) {
	super();
	accessRight = toWrap;
    }

    public TimedRecord(PersonName groupKey,
			 DbConnection connection) {
	super();
	this.accessRight = new AccessRight(groupKey, connection);
	AccessRight.setSchemaPrefix(DbState.getSchemaPrefix());
	Date epoch = new Date(0L);
	setStartDate(new java.sql.Date(epoch.getTime()));
	setStartTime(new Time(epoch.getTime()));
    }
    
    public TimedRecord(DbConnection connection) {
	super();
	this.accessRight = new AccessRight(connection);
	AccessRight.setSchemaPrefix(DbState.getSchemaPrefix());
	Date epoch = new Date(0L);
	setStartDate(new java.sql.Date(epoch.getTime()));
	setStartTime(new Time(epoch.getTime()));
    }
	
    public TimedRecord(PersonName groupKey) {
	super();
	this.accessRight = new AccessRight(groupKey);
	AccessRight.setSchemaPrefix(DbState.getSchemaPrefix());
	Date epoch = new Date(0L);
	setStartDate(new java.sql.Date(epoch.getTime()));
	setStartTime(new Time(epoch.getTime()));
    }
    
    /**
     * The schema maps to cod, the catalog to elemkey and the user to typ; host and password use
     * the name and firstname fields.
     */
    public String getSchema() {
	return accessRight.getCod();
    }
        
    public String getCatalog() {
	return accessRight.getElemkey();
    }

    public String getHost() {
	return accessRight.getFirstname();
    }
        
    public String getPassword() {
	return accessRight.getName();
    }
        
    public String getUser() {
	return accessRight.getTyp();
    }

    public void setSchema(String schemaName) {
    	accessRight.setCod(schemaName);
    }

    public void setCatalog(String catalogName) {
    	accessRight.setElemkey(catalogName);
    }

    public void setHost(String host) {
    	accessRight.setName(host);
    }

    public void setPassword(String password) {
    	accessRight.setFirstname(password);
    }
    
    public void setUser(String userName) {
    	accessRight.setTyp(userName);
    }
    
    public void rollback()
    	throws DbException {
    	try {
    		accessRight.add50();
    	}
    	catch (DataException d) {
    		// Only the exception type changes; the DataException is kept as the cause passed to
    		// DbException.
    		throw new DbException(d);
    	}
    }

    public void open()
    	throws DbException {
    	try {
    		accessRight.update59();
    	}
		catch (DataException d) {
			throw new DbException(d);
		}
    }
    
    public void close()
    	throws DbException {
    	try {
    		accessRight.retrieve58();
    	}
		catch (DataException d) {
			throw new DbException(d);
		}
    }
    
    public void commit()
    	throws DbException {
    	try {
    		accessRight.delete58();
    	}
		catch (DataException d) {
			throw new DbException(d);
		}
    }
    
    public DbSession getFilter() {
	// A new DbSession is built around the record's session on each call.
	return new DbSession(accessRight.getSession());
    }
    
    public void setFilter(DbSession dbSession) {
	// The handle becomes a static default on AccessRight, so it affects all records that rely on
	// it, not only this one.
	AccessRight.setDefaultConnection(dbSession.getConnectionHandle());
    }
    
    public void setStartTime(Time startTime) {
    	accessRight.setTlastacc(startTime);
    }
    
    public Time getStartTime() {
    	return accessRight.getTlastacc();
    }
    
    public void setStartDate(java.sql.Date startDate) {
    	accessRight.setLastacc(startDate);
    }
    
    public java.sql.Date getStartDate() {
    	return accessRight.getLastacc();
    }
    
    public static void wrapAll(Vector unwrapped) {
	// The size is read once and each element is replaced at its own index, so the Vector keeps its
	// length and order. An element that is not an AccessRight raises ClassCastException partway
	// through, leaving the earlier elements already wrapped.
	for (int i = 0, n = unwrapped.size(); i < n; i ++) {
	    AccessRight unwrappedElement =
		(AccessRight) unwrapped.elementAt(i);
	    unwrapped.setElementAt(new TimedRecord(unwrappedElement), i);
	}
    }

	
}
