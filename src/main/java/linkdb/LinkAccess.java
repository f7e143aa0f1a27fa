/*
 * Declares a link record with element and task keys, insert, retrieve and delete calls throwing
 * DbException, and a settable DbSession.
 */
package linkdb;

import app.common.DbException;
import app.common.DbSession;

/**
 * Contract of the link facades.
 */
public interface LinkAccess {
	String getElemKey();
	String getTaskKey();
	void setElemKey(String key);
	void setTaskKey(String key);
	void insertRow() throws DbException;
	void retrieveRow() throws DbException;
	void deleteRow() throws DbException;
	DbSession getConnection();
	void setConnection(DbSession session);
}
