package ralroria;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import bean.AbstractBean;
import bean.PersistentBean;

/**
 * A minimal value object representing the calvibex table. This class define's the bean methods, but delegates the persistence to the
 * DAO class.
 */
public class CalviBexBean extends AbstractBean implements PersistentBean {
	private CalviBexDao dao;

public CalviBexBean() {
	super();
	this.dao = new CalviBexDao();
	// The schema prefix is static, so every construction resets it for all DAO instances from
	// DbState.
	CalviBexDao.setSchemaPrefix(DbState.getSchemaPrefix());
}

public CalviBexBean(CalviBexId dataId, DbConnection ownConn) {
		super();
		this.dao = new CalviBexDao(dataId, ownConn);
		CalviBexDao.setSchemaPrefix(DbState.getSchemaPrefix());
}

public CalviBexBean(DbConnection ownConn) {
		super();
		this.dao = new CalviBexDao(ownConn);
		CalviBexDao.setSchemaPrefix(DbState.getSchemaPrefix());
}

public CalviBexBean(CalviBexId dataId) {
		super();
		this.dao = new CalviBexDao(dataId);
		CalviBexDao.setSchemaPrefix(DbState.getSchemaPrefix());
}

	/**
	 * Data-layer failures reach callers as a DbException wrapping the original DataException.
	 */
	public void add() throws DbException{
	try {
		dao.add();
	}catch (DataException de) {
		throw new DbException(de);
	}
}

	public void delete() throws DbException{
	try {
		dao.delete();
	}catch (DataException de) {
		throw new DbException(de);
	}
}

	public DbSession getConnection()  {
	// A new DbSession wrapper is created on each call.
	return new DbSession(dao.getConnection());
}

	public String getElemKey()  {
	return dao.getElemKey();
}

	public String getTaskKey()  {
	return dao.getTaskKey();
}

	public void retrieve() throws DbException{
	try {
		dao.retrieve();
	}catch (DataException de) {
		throw new DbException(de);
	}
}

	public void setConnection(DbSession connection) {
	// This sets the static default connection shared by every CalviBexDao, not just the one behind
	// this bean.
	CalviBexDao.setDefaultConnection(connection.getConnectionHandle());
}

	public void setElemKey(String elemKey) {
	dao.setElemKey(elemKey);
}

	public void setTaskKey(String taskKey) {
	dao.setTaskKey(taskKey);
}
}
