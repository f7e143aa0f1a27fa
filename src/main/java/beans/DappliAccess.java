/*
 * The contract of a page parameter bean: parameter, page name and key accessors, a modified flag,
 * copy, CRUD calls that can throw DbException, and its connection.
 */
package beans;

import app.common.DbException;
import app.common.DbSession;

/**
 * Contract of the page parameter beans.
 */
public interface DappliAccess {
	String getParam();
	String getPgname();
	String getPrimkey();
	boolean isModified();
	void setParam(String param);
	void setPgname(String pgname);
	void setPrimkey(String primkey);
	Object copy();
	void add() throws DbException;
	void update() throws DbException;
	void retrieve() throws DbException;
	void delete() throws DbException;
	DbSession getConnection();
	void setConnection(DbSession cnxn);
}
