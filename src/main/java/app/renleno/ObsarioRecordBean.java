/*
 * Exposes an ObsarioRecord through bean-style getters, setters and insert, update, retrieve and
 * delete calls by delegating each one to a single wrapped record. Each data call translates the
 * record's DataException into a DbException and lets two runtime exceptions pass through
 * unchanged. Connection handling goes through DbSession, and setting a connection changes the
 * record class's shared default rather than this bean's own record.
 */
package app.renleno;

import app.beans.BaseBean;
import app.beans.DataBean;
import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import app.data.DbConnection;
import app.data.DataException;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

/**
 * Bean facade over a ObsarioRecord that reports data errors as DbException.
 */
public class ObsarioRecordBean extends BaseBean implements DataBean {

    /**
     * Created once in the constructor and never replaced; every call goes through it.
     */
    private ObsarioRecord delegate;

    public ObsarioRecordBean() {
        this( (PrimKey) null, (DbConnection) null );

    }

    public ObsarioRecordBean( DbConnection con ) {
        this( (PrimKey) null, con );
    }

    public ObsarioRecordBean( PrimKey primKey ) {
        this( primKey, (DbConnection) null );
    }

    public ObsarioRecordBean( PrimKey primKey, DbConnection con ) {
        this.delegate = new ObsarioRecord( primKey, con );
        // Sets the static prefix shared by all ObsarioRecord instances, and does so on every bean
        // construction.
        ObsarioRecord.setSchemaPrefix( DbState.getSchemaPrefix() );

    }

    public String getParam() {
        return delegate.getParam();
    }

    public String getPgName() {
        return delegate.getPgName();
    }

    public String getPrimkey() {
        return delegate.getPrimkey();
    }

    public boolean isChanged() {
        return delegate.isChanged();
    }

    public void setParam( String param ) {
        delegate.setParam( param );
    }

    public void setPgName( String pgName ) {
        delegate.setPgName( pgName );
    }

    public void setKey( String key ) {
        delegate.setKey( key );

    }

    /**
     * Copies go through the setters, so the new bean's pgname and param are both marked changed
     * and its next update() writes them. Its key is a clone that starts unchanged.
     */
    public Object copy() {
        ObsarioRecordBean cl = new ObsarioRecordBean(

                (PrimKey) this.delegate.getDataId().clone(),
                this.delegate.getBoundConnection()

        );
        cl.setPgName( this.delegate.getPgName() );

        cl.setParam( this.delegate.getParam() );

        return cl;
    }

    /**
     * Only DataException is wrapped; the two runtime exceptions are rethrown as they are, not
     * converted to DbException.
     */
    public void insert() throws DbException {
        try {
            delegate.insertRow();
        } catch ( DataException e ) {
            throw new DbException( e );
        } catch ( EmptyStackException e ) {
            throw e;
        } catch ( NoSuchElementException e ) {
            throw e;
        }
    }

    /**
     * Delegates to updateRow, so it writes only changed columns and fails when nothing has
     * changed.
     */
    public void update() throws DbException {
        try {
            delegate.updateRow();
        } catch ( DataException e ) {
            throw new DbException( e );
        } catch ( EmptyStackException e ) {
            throw e;
        } catch ( NoSuchElementException e ) {
            throw e;
        }
    }

    public void retrieve() throws DbException {
        try {
            delegate.retrieveRow();
        } catch ( DataException e ) {
            throw new DbException( e );
        } catch ( EmptyStackException e ) {
            throw e;
        } catch ( NoSuchElementException e ) {
            throw e;

        }
    }

    public void delete() throws DbException {
        try {
            delegate.deleteRow();
        } catch ( DataException e ) {
            throw new DbException( e );
        } catch ( EmptyStackException e ) {
            throw e;
        } catch ( NoSuchElementException e ) {
            throw e;

        }
    }

    /**
     * Builds a new DbSession on every call around the connection the record resolves: bound, then
     * default, then shared instance.
     */
    public DbSession getConnectionWrapper() {
        return new DbSession( delegate.getConnection() );
    }

    public void setConnection( DbSession con ) {
        // Changes the default for every ObsarioRecord, not just this bean, though a bound
        // connection still takes precedence. A null con throws NullPointerException.
        ObsarioRecord.setDefaultConnection( con.getConnectionHandle() );
    }

}
