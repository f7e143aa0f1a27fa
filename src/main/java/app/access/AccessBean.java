package app.access;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import bean.BaseSession;
import bean.Transactional;

import data.DataException;
import data.DbConnection;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

/**
 * Wraps one AccessRecord. Each data call is passed to the record, and a DataException is turned
 * into a DbException.
 */
public class AccessBean extends BaseSession implements Transactional {

    //  Reference to data record
    private AccessRecord record;

    //  Default Constructor
    public AccessBean() {
        record = new AccessRecord();
        // Each constructor refreshes the class-wide table prefix from the current schema prefix,
        // so it reaches every AccessRecord instance, not just this one.
        AccessRecord.setTablePrefix(DbState.getSchemaPrefix());
    }

    //  Constructor taking data id and connection
    public AccessBean(DataId data, DbConnection con) {
        record = new AccessRecord(data, con);
        AccessRecord.setTablePrefix(DbState.getSchemaPrefix());
    }

    //  Constructor taking connection
    public AccessBean(DbConnection con) {
        record = new AccessRecord(con);
        AccessRecord.setTablePrefix(DbState.getSchemaPrefix());
    }

    //  Constructor taking data id
    public AccessBean(DataId data) {
        record = new AccessRecord(data);
        AccessRecord.setTablePrefix(DbState.getSchemaPrefix());
    }

    //  Gets the acckey of the record
    public String getAcckey() {
        return record.getAcckey();
    }

    //  Gets the primkey of the record
    public String getPrimkey() {
        return record.getPrimkey();
    }

    //  Gets the url of the record
    public String getUrl() {
        return record.getUrl();
    }

    /**  Sets the acckey of the record
     * @param val
     */
    public void setAcckey(String val) {
        record.setAcckey(val);
    }

    /**  Sets the primkey of the record
     * @param val
     */
    public void setPrimkey(String val) {
        record.setPrimkey(val);
    }

    /**  Sets the url of the record
     * @param val
     */
    public void setUrl(String val) {
        record.setUrl(val);
    }

    //  Adds the current data object
    public void add() throws DbException {

        try {
            record.add();
        } catch (DataException exc) {
            throw new DbException(exc);
        } catch (EmptyStackException | NoSuchElementException exc) {
            // These unchecked exceptions pass through as they are, without wrapping.
            throw exc;
        }
    }

    //  Updates the current data object
    public void update() throws DbException {

        try {
            record.update();
        } catch (DataException exc) {
            throw new DbException(exc);
        } catch (EmptyStackException | NoSuchElementException exc) {
            throw exc;
        }
    }

    //  Retrieves the current data object
    public void retrieve() throws DbException {

        try {
            record.retrieve();
        } catch (DataException exc) {
            throw new DbException(exc);
        } catch (EmptyStackException | NoSuchElementException exc) {
            throw exc;
        }
    }

    //  Deletes the current data object
    public void delete() throws DbException {

        try {
            record.delete();
        } catch (DataException exc) {
            throw new DbException(exc);
        } catch (EmptyStackException | NoSuchElementException exc) {
            throw exc;
        }
    }

    //  check if data object has been changed
    public boolean isChanged() {
        return record.isChanged();
    }

    //  returns the connection
    public DbSession getConnection() {
        // A new DbSession is built around the record's resolved connector on every call.
        return new DbSession(record.getConnector());
    }

    //  sets the default connection
    public void setDefaultConnection(DbSession sess) {
        // Sets a class-wide connector used by all AccessRecord instances that have no local
        // connection.
        AccessRecord.setDefaultConnector(sess.getConnectionHandle());
    }

    //  Returns and duplicates the current data object.
    public Object copy() {
        // The copy gets a cloned data id, so changing its key leaves this bean's key alone. Only
        // the local connector is passed on, not the fallback.
        AccessBean accessbean = new AccessBean((DataId) record.getDataId().clone(), record.getLocalConnector());

        // Values go through the setters, so the copy starts with both column flags dirty and
        // marked modified.
        accessbean.setAcckey(this.getAcckey());
        accessbean.setUrl(this.getUrl());

        return accessbean;
    }
}
