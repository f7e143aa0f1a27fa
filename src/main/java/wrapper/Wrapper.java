/*
 * Declares the task assignment wrappers' column accessors, their cursor steps (openCursor,
 * selectRows, deleteFetched, closeCursor) and the DbSession gateway they use; Supplier reports
 * getTaskKey as a row's code.
 */
package wrapper;

import app.common.DbException;
import app.common.DbSession;

/**
 * Contract of the task assignment wrappers.
 */
public interface Wrapper {
	String getEtat();
	String getFirstName();
	String getName();
	String getTaskKey();
	String getTyp();
	void setEtat(String state);
	void setFirstName(String firstName);
	void setName(String name);
	void setTaskKey(String taskKey);
	void setTyp(String type);
	void openCursor() throws DbException;
	void selectRows() throws DbException;
	void deleteFetched() throws DbException;
	void closeCursor() throws DbException;
	DbSession getGateway();
	void setGateway(DbSession gateway);
}
