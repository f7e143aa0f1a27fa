/*
 * Declares the person record contract: getters and setters for the name parts, element key and
 * display name, an active flag, four persistence calls that may throw DbException, and getSnapshot
 * and restore exchanging a DbSession.
 */
package person;

import app.common.DbException;
import app.common.DbSession;

/**
 * Contract of the person name services.
 */
public interface PersonAccessor {
	String getName();
	String getFirstName();
	String getElemKey();
	String getMiddleName();
	String getDisplayName();
	boolean isActive();
	void setName(String name);
	void setFirstName(String firstName);
	void setElemKey(String elemKey);
	void setMiddleName(String middleName);
	void setDisplayName(String displayName);
	void save() throws DbException;
	void delete() throws DbException;
	void refresh() throws DbException;
	void flush() throws DbException;
	DbSession getSnapshot();
	void restore(DbSession session);
}
