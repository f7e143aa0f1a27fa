/*
 * Contract for a department user service: start and stop, record retrieval and deletion, a mode
 * switch, connection handle, user and path properties, and getMessage taking an id.
 */
package app.session;

import app.common.DbException;
import app.common.DbSession;

/**
 * Contract of the department user services.
 */
public interface Session {
	void stop() throws DbException;
	void start() throws DbException;
	void retrieveRecord() throws DbException;
	void deleteRecord() throws DbException;
	DbSession getConnectionHandle();
	void setConnection(DbSession handle);
	String getMessage(int id) throws Exception;
	void setMode(int i) throws DbException;
	String getUser();
	String getPath();
	void setUser(String user);
	void setPath(String path);
}
