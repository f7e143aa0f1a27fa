/*
 * Declares the contract for a product record: a string code, name, title, owner and note, SQL
 * start and end dates, an active flag and a DbSession snapshot. It also declares save, reload,
 * delete and commit, which report failure as DbException; implementations hold the state and
 * decide how these operations use the snapshot.
 */
package db2;

import app.common.DbException;
import app.common.DbSession;

import java.sql.Date;

public interface ProductAccess {
	public abstract String getCode();

	public abstract String getName();

	public abstract String getTitle();

	public abstract String getOwner();

	public abstract String getNote();

	public abstract void setNote(String note);

	public abstract void setOwner(String owner);

	public abstract void setTitle(String title);

	public abstract void setName(String name);

	public abstract void setCode(String code);

	public abstract Date getStart();

	public abstract Date getEnd();

	public abstract void setEnd(Date end);

	public abstract void setStart(Date start);

	public abstract boolean isActive();

	public abstract DbSession getSnapshot();

	public abstract void setSnapshot(DbSession snapshot);

	public abstract void save() throws DbException;

	public abstract void reload() throws DbException;

	public abstract void delete() throws DbException;

	public abstract void commit() throws DbException;
}
