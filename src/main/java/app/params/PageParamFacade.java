/*
 * Exposes one OBSARIO page-parameter row as a bean by forwarding every call to a private
 * PageParamRecord. Property setters go to the record's Notify setters, so edits are flagged for a
 * partial update. The add, update, retrieve and delete calls convert the record's DataException
 * into app.common.DbException. Each constructor also pushes the current DbState schema prefix into
 * the record class's static prefix. setConnection, in turn, changes the static default connection
 * that all records without an override fall back to.
 */
package app.params;

import app.beans.BeanSupport;
import app.beans.DataBean;

import app.data.DbConnection;
import app.data.DataException;

public class PageParamFacade extends BeanSupport implements DataBean {
    private PageParamRecord delegate;
    public PageParamFacade() {
        delegate = new PageParamRecord();
        // setTablePrefix is static, so every new facade resets the prefix shared by all
        // PageParamRecord instances to the current DbState value.
        PageParamRecord.setTablePrefix(app.common.DbState.getSchemaPrefix());
        }
    public PageParamFacade(DataId dataIdVal, DbConnection conn) {
        delegate = new PageParamRecord(dataIdVal, conn);
        PageParamRecord.setTablePrefix(app.common.DbState.getSchemaPrefix());
    }
    public PageParamFacade(DbConnection conn) {
        delegate = new PageParamRecord(conn);
        PageParamRecord.setTablePrefix(app.common.DbState.getSchemaPrefix());
    }
    public PageParamFacade(DataId dataIdVal) {
        delegate = new PageParamRecord(dataIdVal);
        PageParamRecord.setTablePrefix(app.common.DbState.getSchemaPrefix());
    }

    public String getParam() {
        return delegate.getParam();
    }

    public String getPgname() {
        return delegate.getPgname();
    }

    public String getPrimKey() {
        return delegate.getPrimKey();
    }
    public boolean isModified() {
        return delegate.isModified();
    }

    /**
     * The Notify setter sets the param change flag, which is what makes update() include PARAM in
     * its SET list.
     */
    public void setParam(String param) {
        delegate.setParamNotify(param);
    }

    public void setPgname(String pgname) {
        delegate.setPgnameNotify(pgname);
    }

    public void setPrimKey(String primKey) {
        delegate.setPrimKeyNotify(primKey);
    }

    // Core business logic methods
    public void add() throws app.common.DbException {
    	try {
	    delegate.add();
	}
        catch (DataException de) {
            // Callers only see app.common.DbException; the data-layer cause is kept inside it, and
            // the other three operations follow the same pattern.
            throw new app.common.DbException(de);
        }
    }
    public void update() throws app.common.DbException {
        try {
            delegate.update();
        }
        catch (DataException de) {
            throw new app.common.DbException(de);
        }
    }
    public void retrieve() throws app.common.DbException {
        try {
            delegate.retrieve();
        }
        catch (DataException de) {
            throw new app.common.DbException(de);
        }
    }
    public void delete() throws app.common.DbException {
        try {
            delegate.delete();
        } 
        catch (DataException de) {
            throw new app.common.DbException(de);
        }
    }
    public app.common.DbSession getConnectionWrapper() {
        // A new wrapper is built on each call around whichever connection the record resolves:
        // override, class default, then global default.
        return new app.common.DbSession(delegate.getConnection());
    }
    public void setConnection(app.common.DbSession dbSession) {
        // This sets the class-wide default, so it affects every PageParamRecord that has no
        // connection override of its own.
        PageParamRecord.setDefaultConnection(dbSession.getConnectionHandle());
    }
    public Object copy() {
        // The cloned key starts with clear flags and the copy shares this record's connection
        // override; pgname and param go through the notifying setters, so the copy has both data
        // columns marked as changed.
        PageParamFacade newBr = new 	
		PageParamFacade(	
			(DataId)delegate.getDataId().clone(),
                        delegate.getConnectionOverride());
        newBr.setPgname(delegate.getPgname());
        newBr.setParam(delegate.getParam());
        return newBr;
    }
}
