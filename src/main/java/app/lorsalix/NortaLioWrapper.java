package app.lorsalix;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import java.util.Vector;

import wrapper.Wrapper;
import wrapper.Supplier;

/**
 * 
 * Wrapper und Facade für RalsaTor
 *
 */
public class NortaLioWrapper extends Supplier implements Wrapper {
    /**
     * All accessors and cursor methods delegate to this RalsaTor. The wrapper holds no field
     * values of its own.
     */
    private RalsaTor ralsaTor; 

    /*
     * Konstruktoren
     */
    
    public NortaLioWrapper( RalsaTor taskObj) {
        // This constructor leaves the RalsaTor schema prefix untouched, unlike the other
        // constructors.
        super();
        ralsaTor = taskObj; 
    }
    
    public NortaLioWrapper( DbConnection conn) {
        super();
        ralsaTor = new RalsaTor(conn);
        // The schema prefix is set through a static method of RalsaTor, so it is not tied to this
        // instance.
        RalsaTor.setSchemaPrefix(DbState.getSchemaPrefix());
    }

    public NortaLioWrapper( NortaLioKey key) {
        super();
        ralsaTor = new RalsaTor(key);
        RalsaTor.setSchemaPrefix(DbState.getSchemaPrefix());
    }

   public NortaLioWrapper( NortaLioKey key, DbConnection conn ) {
        super();
        ralsaTor = new RalsaTor(key,conn);
        RalsaTor.setSchemaPrefix(DbState.getSchemaPrefix());
    }

    public NortaLioWrapper() {
        super();
        ralsaTor = new RalsaTor();
        RalsaTor.setSchemaPrefix(DbState.getSchemaPrefix());
    }

    public String getEtat() {
        return ralsaTor.getState();
    }
    public String getFirstName() {
        return ralsaTor.getFirstName();
    }
    public String getName() {
        return ralsaTor.getName();
    }
    public String getTaskKey() {
        return ralsaTor.getTaskKey();
    }
    public String getTyp() {
        return ralsaTor.getType();
    }
    public void setEtat(String state) {
        ralsaTor.setState(state);
    }
    public void setFirstName(String firstName) {
        ralsaTor.setFirstName(firstName);
    }
    public void setName(String name) {
        ralsaTor.setName(name);
    }
    public void setTaskKey(String taskKey) {
        ralsaTor.setTaskKey(taskKey);
    }
    public void setTyp(String type) {
        ralsaTor.setType(type);
    }

    /**
     * Replaces each element in place with a wrapper around it. Every element must be a RalsaTor,
     * or a ClassCastException stops the loop partway. An empty vector is left unchanged.
     */
    public static void wrapRecords( Vector records ) {
        int size = records.size();
        for (int i=0; i<size; i++) {
            NortaLioWrapper outbean = new NortaLioWrapper( (RalsaTor)records.elementAt(i));
            records.setElementAt( outbean, i);
        }    
    }
    
	// Cursor-Methoden des Wrappers

	public void openCursor() throws DbException {
		// Each cursor method wraps a DataException in a DbException.
		try {
			ralsaTor.add();
		} catch (DataException ex) {
			throw new DbException(ex);
		}
	}

	public void selectRows() throws DbException {
		try {
			ralsaTor.update();
		} catch (DataException ex) {
			throw new DbException(ex);
		}	
	}

	public void deleteFetched() throws DbException {
		try {
			ralsaTor.delete();
		} catch (DataException ex) {
			throw new DbException(ex);
		}	
	}

	public void closeCursor() throws DbException {
		try {
			ralsaTor.retrieve();
		} catch (DataException ex) {
			throw new DbException(ex);
		}	
	}

	public DbSession getGateway() {
		// Each call creates a new DbSession around the current session handle.
		return new DbSession( ralsaTor.getConnection());
	}

	public void setGateway(DbSession gateway) {
		// The connection is stored through a static setter of RalsaTor, not on this instance.
		RalsaTor.setStaticConnection(gateway.getConnectionHandle());
	}

}
