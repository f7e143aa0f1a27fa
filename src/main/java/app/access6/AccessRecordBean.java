/*
 * Wraps one AccessRecord for session-style callers, forwarding getters and routing the public
 * setters to the record's change methods so that edits are flagged for update(). Database
 * operations rethrow DataException as DbException. Every constructor resets AccessRecord's static
 * table prefix from DbState, and setConnection replaces the connection shared by all records.
 */
package app.access6;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import bean.Transactional;
import bean.BaseSession;

import db.DbConnection;
import db.DataException;

public class AccessRecordBean
	extends BaseSession
	implements Transactional
{
	private AccessRecord	accessRecord;

public AccessRecordBean()
{
	super();
	accessRecord = new AccessRecord();
	AccessRecord.setTablePrefix(DbState.getSchemaPrefix());
}
public AccessRecordBean(DataId dataId, DbConnection conn)
{
	super();
	accessRecord = new AccessRecord(dataId, conn);
	AccessRecord.setTablePrefix(DbState.getSchemaPrefix());
}
public AccessRecordBean(DbConnection conn)
{
	super();
	accessRecord = new AccessRecord(conn);
	AccessRecord.setTablePrefix(DbState.getSchemaPrefix());
}
public AccessRecordBean(DataId dataId)
{
	super();
	accessRecord = new AccessRecord(dataId);
	AccessRecord.setTablePrefix(DbState.getSchemaPrefix());
}
public String getAccessKey()
{
	return accessRecord.getAccessKey();
}
public String getPrimaryKey()
{
	return accessRecord.getPrimaryKey();
}
public String getUrl()
{
	return accessRecord.getUrl();
}
public void setAccessKey(String accessKeyIn)
{
	accessRecord.changeAccessKey(accessKeyIn);
}
public void setPrimaryKey(String primaryKeyIn)
{
	accessRecord.changePrimaryKey(primaryKeyIn);
}
public void setUrl(String urlIn)
{
	accessRecord.changeUrl(urlIn);
}
public void insert()
	throws DbException
{
	try {
		accessRecord.insert();
	} catch (DataException dataException) {
		throw new DbException(dataException);
	}
}
public void update()
	throws DbException
{
	try {
		accessRecord.update();
	} catch (DataException dataException) {
		throw new DbException(dataException);
	}
}
public void retrieve()
	throws DbException
{
	try {
		accessRecord.retrieve();
	} catch (DataException dataException) {
		throw new DbException(dataException);
	}
}
public void delete()
	throws DbException
{
	try {
		accessRecord.delete();
	} catch (DataException dataException) {
		throw new DbException(dataException);
	}
}
public boolean isChanged()
{
	return accessRecord.isChanged();
}
/**
 * Wraps the record's resolved connection (direct, shared or default) in a new DbSession on each
 * call.
 */
public DbSession getConnection()
{
	return new DbSession(accessRecord.getConnection());
}
public void setConnection(DbSession conn)
{
	// Static setter, so this affects every AccessRecord that lacks a direct connection, not just
	// this bean's.
	AccessRecord.setDefaultConnection(conn.getConnectionHandle());
}
    /**
     * Clones the key and shares the direct connection; the values go through the public setters,
     * so the copy has both columns flagged and is dirty.
     */
    public Object copy() {
        AccessRecordBean accessRecordBean =
            new AccessRecordBean(
                (DataId) accessRecord.getDataId().clone(),
                accessRecord.getDirectConnection());
        accessRecordBean.setAccessKey(getAccessKey());
        accessRecordBean.setUrl(getUrl());
        return accessRecordBean;
    }
}
