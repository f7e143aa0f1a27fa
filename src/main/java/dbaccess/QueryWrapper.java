package dbaccess;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import session.Transactional;
import session.BaseSession;

import data.DbConnection;
import data.DataException;

/**
A wrapper around an
 			{@link dbaccess.AccessEntry AccessEntry} object whose data is identified by a
 			NamedKey. Provides the transactional interface.
 / @see AccessEntry
 / @see NamedKey
**/
public class QueryWrapper extends BaseSession implements Transactional{

/** AccessEntry holding the data of this wrapper.
**/
	private AccessEntry engine;
/** empty constructor; creates an empty
			AccessEntry object.
**/
	public QueryWrapper(){
		// Every constructor sets the table prefix from DbState through a static call on
		// AccessEntry, so the setting is not tied to this wrapper's entry.
		engine = new AccessEntry();
		AccessEntry.setTablePrefix(DbState.getSchemaPrefix());
	} 
/** Constructor with a key and a connection.
@param dKey the NamedKey of the AccessEntry
@param	connection	A connection to the database
**/
	public QueryWrapper(NamedKey dKey, DbConnection connection){
		engine = new AccessEntry(dKey,connection);
		AccessEntry.setTablePrefix(DbState.getSchemaPrefix());
	} 
/**	Constructor to use a single DbConnection
@param	connection	A connection to the database
**/
	public QueryWrapper(DbConnection connection){
		engine = new AccessEntry(connection);
		AccessEntry.setTablePrefix(DbState.getSchemaPrefix());
	} 
/**	Constructor containing the key
@param	datakey	NamedKey of the AccessEntry
**/
	public QueryWrapper(NamedKey datakey){
		engine = new AccessEntry(datakey);
		AccessEntry.setTablePrefix(DbState.getSchemaPrefix());
	} 
/** Obtain the status of this object
@return 	The status flag of the underlying AccessEntry.
**/
	public boolean isConnected(){
		return engine.isModified();
	} 
/** gets the name of the access right.
@return The name of the access right
**/
	public String getName(){
		return engine.getAcckey();
	} 
/** obtains the description for accesses.
@return The description of this accessor
**/
	public String getDescription(){
		return engine.getPrimkey();
	} 
/**
@return code	The code-name of the access right
**/
	public String getCode(){
		return engine.getUrlnm();
	} 
/**	sets the access right name.
@param name	Name of the access right
**/
	public void setName(String name){
		engine.setAcckey(name);
	} 
/**	sets the text description.
@param description	The description of the access right
**/
	public void setDescription(String description){
		engine.setDataIdAcckey(description);
	} 
/**	sets the name of the access code.
@param code	The code-name of the access right
**/
	public void setCode(String code){
		engine.setUrlnm(code);
	} 
/** builds a new QueryWrapper in order to be passed by value.
			The datakey is cloned and the connection is shared;
			the name and code are copied.
@return 	Returns a duplicate object of this instance.
**/
	public Object copy()
			{
		// The key is cloned and the connection shared; only name and code are then set on the
		// copy, so the description is not carried over.
		QueryWrapper result = new QueryWrapper((NamedKey)engine.getDataId().clone(
			),engine.getConnection());
		result.setName(getName());
		result.setCode(getCode());
		return result;	} 
/** writes the data to the accessing database table.
**/
	public void flush()
		throws DbException{
		try{
			engine.update();
		}
		catch(DataException ae){
			// DataException is wrapped in DbException, so callers of these transactional methods
			// deal with a single exception type.
			throw new DbException(ae);
		}
	}
/** retrieves the data from the database table accessed.
**/
	public void load()
		throws DbException{
		try{
			engine.retrieve();
		}
		catch(DataException ae){
			throw new DbException(ae);
		}
	}
/** inserts the data.
**/
	public void insert()
		throws DbException{
		try{
			engine.add();
		}
		catch(DataException ae){
			throw new DbException(ae);
		}
	}
/** removes the data.
**/
	public void delete()
		throws DbException{
		try{
			engine.delete();
		}
		catch(DataException ex){
			throw new DbException(ex);
		}
	}
/** obtains a {@link app.common.DbSession DbSession} for the connection handle
			of this QueryWrapper instance.
@return Returns a new DbSession for the connection handle.
**/
	public DbSession getFilter(){
		// A new DbSession is built on every call, so two calls return distinct objects.
		return new DbSession(engine.getConnectionHandle());
	} 
/**	Sets the connection handle from the supplied DbSession.
@param	sess	Info to make the connection
**/
	public void setFilter(DbSession sess){
		// The handle is set through a static call on AccessEntry rather than on this wrapper's
		// entry; sess must not be null, as it is dereferenced.
		AccessEntry.setConnectionHandle(sess.getConnectionHandle());
	}
}
