/*
 * Adapts a RenronorRecord to the PersonAccessor contract by forwarding each call to one delegate
 * created in the constructor. Several accessors reach delegate fields under other names: the
 * middle name lives in the title field, the display name in the type field, isActive reports the
 * modified flag, and the name setters go through the key setters. The save, delete, refresh and
 * flush methods map to add, delete, retrieve and update. Each of them wraps a DataException in a
 * DbException and lets EmptyStackException and NoSuchElementException through. getSnapshot and
 * restore carry a connection out through a DbSession and back in.
 */
package app.name;

import app.common.DbSession;
import app.common.DbState;
import app.common.DbException;

import data.DbConnection;
import data.DataException;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

import person.PersonAccessor;
import person.PersonBase;

/**
 * Wraps a RenronorRecord and exposes it through the PersonAccessor contract; every read, write and
 * database call goes to the delegate.
 */
public class NameService extends PersonBase implements PersonAccessor {
    private RenronorRecord delegate;
    
    public NameService() {
        this.delegate = new RenronorRecord();
        // The table prefix is static on RenronorRecord, so each new service resets it for every record
        // from the current DbState value.
        RenronorRecord.setTablePrefix(DbState.getSchemaPrefix());
    }
    
    /**
     * Builds the delegate from an existing name and connection, then applies the same static
     * prefix reset as the other constructors.
     */
    public NameService(PersonName personName, DbConnection connection) {
        this.delegate = new RenronorRecord(personName, connection);
        RenronorRecord.setTablePrefix(DbState.getSchemaPrefix());
    }
    
    public NameService(DbConnection connection) {
        this.delegate = new RenronorRecord(connection);
        RenronorRecord.setTablePrefix(DbState.getSchemaPrefix());
    }
    
    public NameService(PersonName personName) {
        this.delegate = new RenronorRecord(personName);
        RenronorRecord.setTablePrefix(DbState.getSchemaPrefix());
    }
    
    public String getName() {
        return this.delegate.getName();
    }
    
    public String getFirstName() {
        return this.delegate.getFirstname();
    }
    
    public String getElemKey() {
        return this.delegate.getElemkey();
    }
    
    /**
     * The middle name is stored in the delegate's title field, so setMiddleName and getMiddleName
     * meet there.
     */
    public String getMiddleName() {
        return this.delegate.getTitle();
    }
    
    /**
     * The display name is read from and written to the delegate's type field.
     */
    public String getDisplayName() {
        return this.delegate.getType();
    }
    
    /**
     * The result is the delegate's modified flag, so it turns true after the delegate records a
     * change.
     */
    public boolean isActive() {
        return this.delegate.isModified();
    }
    
    /**
     * The name goes through the delegate's key setter, so it sets part of the record's key.
     */
    public void setName(String name) {
        this.delegate.setKeyName(name);
    }
    
    public void setFirstName(String firstName) {
        this.delegate.setKeyFirstname(firstName);
    }
    
    public void setElemKey(String elemKey) {
        this.delegate.setKeyElemkey(elemKey);
    }
    
    public void setMiddleName(String middleName) {
        this.delegate.setTitle(middleName);
    }
    
    public void setDisplayName(String displayName) {
        this.delegate.setType(displayName);
    }
    
    /**
     * Saving inserts through the delegate's add call. A DataException is wrapped so callers only
     * have to handle DbException.
     */
    public void save() throws DbException {
        try {
            this.delegate.add();
        } catch (DataException dataException) {
            throw new DbException(dataException);
        } catch (EmptyStackException | NoSuchElementException e) {
            // These two exceptions are rethrown as they are, not wrapped in DbException.
            throw e;
        }
    }
    
    public void delete() throws DbException {
        try {
            this.delegate.delete();
        } catch (DataException dataException) {
            throw new DbException(dataException);
        } catch (EmptyStackException | NoSuchElementException e) {
            throw e;
        }
    }
    
    /**
     * Refreshing reloads the delegate through its retrieve call, with the same exception mapping
     * as save.
     */
    public void refresh() throws DbException {
        try {
            this.delegate.retrieve();
        } catch (DataException dataException) {
            throw new DbException(dataException);
        } catch (EmptyStackException | NoSuchElementException e) {
            throw e;
        }
    }
    
    /**
     * Flushing writes changes through the delegate's update call, with the same exception mapping
     * as save.
     */
    public void flush() throws DbException {
        try {
            this.delegate.update();
        } catch (DataException dataException) {
            throw new DbException(dataException);
        } catch (EmptyStackException | NoSuchElementException e) {
            throw e;
        }
    }
    
    /**
     * Each call builds a new DbSession around whatever connection the delegate holds at that
     * moment.
     */
    public DbSession getSnapshot() {
        return new DbSession(this.delegate.getConnection());
    }
    
    /**
     * Restores through the RenronorRecord class with the session's handle rather than through this
     * service's own delegate.
     */
    public void restore(DbSession session) {
        RenronorRecord.setDefaultConnection(session.getConnectionHandle());
    }

}
