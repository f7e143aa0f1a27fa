/*
 * Adapts a ProgramConfig to the RecordEntry interface. Each property getter and setter forwards to
 * a config accessor with a different name, and open, close, save and delete forward to the
 * config's add, update, retrieve and delete. Four constructors build their own config, set its
 * nicon value to 100 and copy DbState's schema prefix into ProgramConfig's static prefix. The
 * fifth constructor takes an existing config and changes neither. wrapAll turns a vector of
 * configs into wrappers in place.
 */
package app.records;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import app.data.DataException;
import app.data.DbConnection;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

import app.model.RecordBase;
import app.model.RecordEntry;

public class RecordWrapper extends RecordBase implements RecordEntry {
    /**
     * Holds the single config that every member reads or writes; it is set in each constructor
     * before any other call can reach it.
     */
    private ProgramConfig config = null;

    public RecordWrapper() {
        this.config = new ProgramConfig();
        this.config.setNiconValue((short) 100);
        // The prefix is static, so creating any wrapper this way resets it for every
        // ProgramConfig, not only this one.
        ProgramConfig.setPrefix(DbState.getSchemaPrefix());
    }

    /**
     * Keeps the caller's config exactly as given, with no nicon default and no prefix update; a
     * null argument makes the first forwarded call throw NullPointerException.
     */
    public RecordWrapper(ProgramConfig config) {
        this.config = config;
    }

    public RecordWrapper(ConfigSource source, DbConnection connection) {
        this.config = new ProgramConfig(source, connection);
        this.config.setNiconValue((short) 100);
        ProgramConfig.setPrefix(DbState.getSchemaPrefix());
    }

    public RecordWrapper(DbConnection connection) {
        this.config = new ProgramConfig(connection);
        this.config.setNiconValue((short) 100);
        ProgramConfig.setPrefix(DbState.getSchemaPrefix());
    }

    public RecordWrapper(ConfigSource source) {
        this.config = new ProgramConfig(source);
        this.config.setNiconValue((short) 100);
        ProgramConfig.setPrefix(DbState.getSchemaPrefix());
    }

    @Override
    public String getName() {
        return this.config.getConfigName();
    }

    @Override
    public String getDescription() {
        return this.config.getDirectoryName();
    }

    @Override
    public String getUnit() {
        return this.config.getExtension();
    }

    @Override
    public String getCode() {
        return this.config.getFileName();
    }

    @Override
    public short getFlags() {
        return this.config.getNicon();
    }

    @Override
    public void setName(String value) {
        this.config.setDataIdDescription(value);
    }

    @Override
    public void setDescription(String value) {
        this.config.setDirectoryNameValue(value);
    }

    @Override
    public void setUnit(String value) {
        this.config.setDataIdName(value);
    }

    @Override
    public void setCode(String value) {
        this.config.setFileNameValue(value);
    }

    @Override
    public void setFlags(short value) {
        this.config.setNiconValue(value);
    }

    @Override
    public boolean isActive() {
        // Reports the config's changed flag as the record's active state.
        return this.config.isChanged();
    }

    // Replaces every ProgramConfig in the vector with a wrapper around it.
    public static void wrapAll(Vector records) {
        // Size is read once; setElementAt keeps the size fixed, so the loop visits each index
        // exactly once.
        int count = records.size();

        for (int i = 0; i < count; i++) {
            // Every element must be a ProgramConfig, otherwise a ClassCastException stops the loop
            // with earlier elements already replaced. A second call on the same vector fails on
            // its first element, which is by then a RecordWrapper.
            records.setElementAt(new RecordWrapper((ProgramConfig) records.elementAt(i)), i);
        }
    }

    @Override
    public void open() throws DbException {
        // A checked DataException from the config is wrapped in DbException to match the
        // interface; the two stack and iterator exceptions are rethrown unchanged.
        try {
            try {
                this.config.add();
            } catch (DataException e) {
                throw new DbException(e);
            }
        } catch (EmptyStackException e) {
            throw e;
        } catch (NoSuchElementException e) {
            throw e;
        }
    }

    @Override
    public void close() throws DbException {
        // Closing forwards to the config's update.
        try {
            try {
                this.config.update();
            } catch (DataException e) {
                throw new DbException(e);
            }
        } catch (EmptyStackException e) {
            throw e;
        } catch (NoSuchElementException e) {
            throw e;
        }
    }

    @Override
    public void save() throws DbException {
        // Saving forwards to the config's retrieve.
        try {
            try {
                this.config.retrieve();
            } catch (DataException e) {
                throw new DbException(e);
            }
        } catch (EmptyStackException e) {
            throw e;
        } catch (NoSuchElementException e) {
            throw e;
        }
    }

    @Override
    public void delete() throws DbException {
        try {
            try {
                this.config.delete();
            } catch (DataException e) {
                throw new DbException(e);
            }
        } catch (EmptyStackException e) {
            throw e;
        } catch (NoSuchElementException e) {
            throw e;
        }
    }

    @Override
    public DbSession getRecord() {
        // Builds a new DbSession around the config's connection on each call, so two calls return
        // distinct session objects.
        return new DbSession(this.config.getConnection());
    }

    /**
     * Sets ProgramConfig's static default connection, not this config's own connection, so
     * getRecord does not necessarily return this session's handle.
     */
    public void setRecord(DbSession session) {
        ProgramConfig.setDefaultConnection(session.getConnectionHandle());
    }
}
