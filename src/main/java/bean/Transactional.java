/*
 * The contract of an access bean: key and URL accessors, add, update, retrieve and delete that can
 * throw DbException, a change flag, a session and copy.
 */
package bean;

import app.common.DbException;
import app.common.DbSession;

/**
 * Contract of the access beans.
 */
public interface Transactional {
	String getAcckey();
	String getPrimkey();
	String getUrl();
	void setAcckey(String val);
	void setPrimkey(String val);
	void setUrl(String val);
	void add() throws DbException;
	void update() throws DbException;
	void retrieve() throws DbException;
	void delete() throws DbException;
	boolean isChanged();
	DbSession getConnection();
	void setDefaultConnection(DbSession sess);
	Object copy();
}
