/*
 * Wraps one AccessRow as a business session: field access passes straight through, and each
 * database call turns a DataException into a DbException. Every constructor also copies the global
 * schema prefix into AccessRow's static setting. update runs the row's flag-driven partial update,
 * not the full-row one.
 */
package store.access;

import app.common.DbSession;
import app.common.DbState;
import app.common.DbException;

import business.BaseSession;
import business.Transactional;

import db.DataException;
import db.DbConnection;

public class AccessRowModel
		extends
		BaseSession
		implements
		Transactional {

	private AccessRow row;

	public AccessRowModel() {
		super();
		row = new AccessRow();
		AccessRow.setSchemaPrefix(DbState.getSchemaPrefix());
	}

	public AccessRowModel(AccessKey key, DbConnection conn) {
		super();
		row = new AccessRow(key, conn);
		AccessRow.setSchemaPrefix(DbState.getSchemaPrefix());
	}

	public AccessRowModel(DbConnection conn) {
		super();
		row = new AccessRow(conn);
		AccessRow.setSchemaPrefix(DbState.getSchemaPrefix());
	}

	public AccessRowModel(AccessKey key) {
		super();
		row = new AccessRow(key);
		AccessRow.setSchemaPrefix(DbState.getSchemaPrefix());
	}

	public boolean isChanged() {
		return row.isChanged();
	}

	public String getAccount() {
		return row.getAccount();
	}

	public String getPrimKey() {
		return row.getPrimKey();
	}

	public String getUrl() {
		return row.getUrl();
	}

	public void setAccount(String s) {
		row.setAccount(s);
	}


	public void setKey(String s) {
		row.setKey(s);
	}

	public void setUrl(String s) {
		row.setUrl(s);
	}

	/**
	 * Copies through the setters, so the copy's account and URL are flagged as changed even though
	 * its key is a fresh clone.
	 */
	public Object copy() {
		AccessRowModel model = new AccessRowModel((AccessKey)row.getKey()
				.clone(), row.getAssignedConnection());
		model.setAccount(getAccount());

		model.setUrl(getUrl());
		return model;
	}

	public void insert()
			throws DbException {
		try {
			row.insert();
		} catch (DataException dataE) {
			throw new DbException(dataE);
		}
	}

	public void update()
			throws DbException {
		try {
			row.update46();
		} catch (DataException dataE) {
			throw new DbException(dataE);
		}
	}

	public void retrieve()
			throws DbException {
		try {
			row.retrieve46();
		} catch (DataException dataE) {
			throw new DbException(dataE);
		}
	}

	public void delete()
			throws DbException {
		try {
			row.delete46();
		} catch (DataException dataE) {
			throw new DbException(dataE);
		}
	}

	public DbSession getConnectionHandle() {
		return new DbSession(row.getConnection());
	}

	/**
	 * Sets the class-wide default on AccessRow, so it affects every row that has no connection of
	 * its own, not only this model's row.
	 */
	public void setConnectionHandle(
			DbSession session) {
		AccessRow.setDefaultConnection(session.getConnectionHandle());
	}
}
