package access;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import session.Transactional;
import session.BaseSession;

import data.DbConnection;
import data.DataException;

/**
 * Session wrapper around one AccessRecord. It turns DataException into DbException.
 */
public class AccessBean
    extends BaseSession
    implements Transactional
{
    private AccessRecord record;

    /** Constructor which creates a new record. */
    public AccessBean()
    {
        record = new AccessRecord();
        // Every constructor resets the static schema prefix from DbState, which affects all
        // AccessRecord instances.
        AccessRecord.setSchemaPrefix(DbState.getSchemaPrefix());
    }

    /** 
     * Constructor for an existing record. 
     * @param dataId The search keys of the record.
     * @param con The database connection used for the query.
     */
    public AccessBean(DataId dataId, DbConnection con)
    {
        record = new AccessRecord(dataId, con);
        AccessRecord.setSchemaPrefix(DbState.getSchemaPrefix());
    }

    /** 
     * Constructor for a new record. 
     * @param con The database connection used for the query.
     */
    public AccessBean(DbConnection con)
    {
        record = new AccessRecord(con);
        AccessRecord.setSchemaPrefix(DbState.getSchemaPrefix());
    }

    /** 
     * Constructor for an existing record.
     * @param dataId The search keys of the record.
     */
    public AccessBean(DataId dataId)
    {
        record = new AccessRecord(dataId);
        AccessRecord.setSchemaPrefix(DbState.getSchemaPrefix());
    }

    /** Accessor for the changed flag. */
    public boolean isChanged()
    {
        return record.isChanged();
    }

    /** Return the current accessKey value. */
    public String getAccessKey()
    {
        return record.getAccessKey();
    }

   /** Return the current PrimKey value. */
    public String getPrimKey()
    {
        return record.getPrimKey();
    }

   /** Return the current url value. */
    public String getUrl()
    {
        return record.getUrl();
    }

    /** Mutator for the accessKey attribute. */
    public void setAccessKey(String accessKey)
    {
        record.setAccessKey(accessKey);
    }

   /** Mutator for the primKey attribute. */
    public void setPrimKey(String primKey)
    {
        record.setPrimKey(primKey);
    }

    /** Mutator for the url attribute. */
    public void setUrl(String url)
    {
        record.setUrl(url);
    }

   /** Return a clone of the current object. */
    public Object duplicate()
    {
        // Values are copied through the setters, so unlike AccessRecord.clone() the duplicate is
        // marked modified with both column flags set.
        AccessBean dup = new AccessBean((DataId)record.getDataId().clone(), record.getLocalConnection());
        dup.setAccessKey(getAccessKey());
        dup.setUrl(getUrl());
        return dup;
    }

    public void add() throws DbException
    {
        try {
            record.add();
        }
        catch (DataException e) {
            throw new DbException(e);
        }
    }

    public void update() throws DbException
    {
        try {
            record.update();
        }
        catch (DataException e) {
            throw new DbException(e);
        }
    }

    public void retrieve() throws DbException
    {
        try {
            record.retrieve();
        }
        catch (DataException e) {
            throw new DbException(e);
        }
    }

    public void delete() throws DbException
    {
        try {
            record.delete();
        }
        catch (DataException e) {
            throw new DbException(e);
        }
    }

    public DbSession getConnectionBean()
    {
        // Returns a new wrapper on each call, around the connection the record resolves.
        return new DbSession(record.getConnection());
    }

    /**
     * Sets the static shared connection, which affects every AccessRecord without a local
     * connection.
     */
    public void setSharedConnection(DbSession newConn)
    {
        AccessRecord.setSharedConnection(newConn.getDbConnectionHandle());
    }

}
