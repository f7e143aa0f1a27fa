/*
 * The contract of a program list bean: file, directory, extension, configuration and icon
 * accessors, plus cursor moves over the rows, with the current row read and set as a DbSession.
 */
package beans;

import app.common.DbException;
import app.common.DbSession;

/**
 * Contract of the program list beans.
 */
public interface RowBean {
	String getConfigName();
	String getDirectoryName();
	String getExtension();
	String getFileName();
	short getIcon();
	void setConfigName(String name);
	void setDirectoryName(String name);
	void setExtension(String name);
	void setFileName(String name);
	void setIcon(short num);
	boolean isModified();
	void moveFirst() throws DbException;
	void moveNext() throws DbException;
	void movePrevious() throws DbException;
	void moveLast() throws DbException;
	DbSession getRowAsBean();
	void setRowData(DbSession bean);
}
