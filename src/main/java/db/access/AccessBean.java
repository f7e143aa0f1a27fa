package db.access;

import app.common.DbSession;
import app.common.DbState;
import app.common.DbException;

import bi.Transactional;
import bi.BaseSession;

import d.DbConnection;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

/**
 * Delegates every property and persistence call to one AccessDao and converts d.DataException into
 * DbException.
 */
public class AccessBean extends BaseSession implements Transactional {

    private AccessDao dao;

    public AccessBean() {
        // setSchemaPrefix is static, so each constructor resets the prefix for every AccessDao,
        // not just this bean's.
        dao = new AccessDao();
        dao.setSchemaPrefix(DbState.getSchemaPrefix());
    }

    public AccessBean(AccessKey dataId, DbConnection context) {
        dao = new AccessDao(dataId, context);
        dao.setSchemaPrefix(DbState.getSchemaPrefix());
    }

    public AccessBean(DbConnection context) {
        dao = new AccessDao(context);
        dao.setSchemaPrefix(DbState.getSchemaPrefix());
    }

    public AccessBean(AccessKey dataId) {
        dao = new AccessDao(dataId);
        dao.setSchemaPrefix(DbState.getSchemaPrefix());
    }

    /**
     * @return boolean     true if this object has changed
     */
    public boolean isChanged() {
        return dao.isChanged();
    }

    /** Getter for property AccKey.
     * @return AccKey
     */
    public String getAccKey() {
        return dao.getAccKey();
    }

    /** Getter for property PrimKey.
     * @return PrimKey
     */
    public String getPrimKey() {
        return dao.getPrimKey();
    }

    /** Getter for property UrlNm.
     * @return UrlNm
     */
    public String getUrlNm() {
        return dao.getUrlNm();
    }

    /** Setter for property AccKey.
     * @param accKey AccKey
     */
    public void setAccKey(String accKey) {
        dao.setAccKey(accKey);
    }

    /** Setter for property PrimKey.
     * @param primKey PrimKey
     */
    public void setPrimKey(String primKey) {
        dao.setPrimKey(primKey);
    }

    /** Setter for property UrlNm.
     * @param urlNm UrlNm
     */
    public void setUrlNm(String urlNm) {
        dao.setUrlNm(urlNm);
    }

    /**
     * Creates and returns a copy of this record, with a cloned key
     * and the same local context.
     * @return A clone of this object.
     */
    public Object copy() {
        // Get a clone of the record's dao
        AccessBean newBean = 
            new AccessBean((AccessKey)dao.getAccessKey().clone(),
                            dao.getLocalContext());
        // The cloned key already carries primKey. Going through the setters marks both columns
        // changed, so the copy reports isChanged() as true.
        newBean.setAccKey(this.getAccKey());
        newBean.setUrlNm(this.getUrlNm());
        return newBean;
    }

    /** Add this record.
     * @exception EmptyStackException  Passed on unchanged.
     * @exception NoSuchElementException Passed on unchanged.
     * @exception DbException For all other errors.
     */
    public void add() throws DbException {
        // Only d.DataException is wrapped. The two unchecked exceptions are rethrown as they are,
        // and the other persistence methods follow the same rule.
        try {
            dao.add();
        } catch (d.DataException dataex) {
            throw new DbException(dataex);
        } catch (EmptyStackException ste) {
            throw ste;
        } catch (java.util.NoSuchElementException nsee) {
            throw nsee;
        }
    } // add()

    /** Update all changed fields.
     * Any fields that have been changed will be updated. Unchanged fields
     * will remain unchanged.
     * @exception EmptyStackException  Passed on unchanged.
     * @exception NoSuchElementException Passed on unchanged.
     * @exception DbException For all other errors.
     */
    public void update() throws DbException {
        try {
            dao.update();
        } catch (d.DataException dataex) {
            throw new DbException(dataex);
        } catch (EmptyStackException ste) {
            throw ste;
        } catch (java.util.NoSuchElementException nsee) {
            throw nsee;
        }
    } // update()

    /** Retrieves this record based on set key.
     * The DataId object must be set using the DataId setter method 
     * before calling this method.
     * @exception EmptyStackException  Passed on unchanged.
     * @exception NoSuchElementException Passed on unchanged.
     * @exception DbException For all other errors.
     */
    public void retrieve() throws DbException {
        try {
            dao.retrieve();
        } catch (d.DataException dataex) {
            throw new DbException(dataex);
        } catch (EmptyStackException ste) {
            throw ste;
        } catch (java.util.NoSuchElementException nsee) {
            throw nsee;
        }
    } // retrieve()

    /** Deletes this record's data based on key.
     * @exception EmptyStackException  Passed on unchanged.
     * @exception NoSuchElementException Passed on unchanged.
     * @exception DbException For all other errors.
     */
    public void delete() throws DbException {
        try {
            dao.delete();
        } catch (d.DataException dataex) {
            throw new DbException(dataex);
        } catch (EmptyStackException ste) {
            throw ste;
        } catch (java.util.NoSuchElementException nsee) {
            throw nsee;
        }
    } // delete()
    
    /**
     * @return DbSession containing a reference to the current
     * context.
     */
    public DbSession getContext() {
        // A new DbSession is built on each call around the dao's resolved context: local, then
        // default, then current.
        return new DbSession(dao.getContext());
    }

    public void setContext(DbSession s) {
        // Sets the static default for all AccessDao instances, not only this bean's dao. s must
        // not be null.
        dao.setDefaultContext(s.getConnectionHandle());
    }

}// end AccessBean
