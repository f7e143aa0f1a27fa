/*
 * Cursor over the telem table. open and select prepare the SELECT from buildSelectSql plus a
 * caller suffix, bind parameters, run it, and install a TelemRowMapper that fills Telem rows.
 * deleteFetched and updateFetched act on the row the cursor is positioned on through WHERE CURRENT
 * OF the result set's cursor name, so they need an open cursor with a fetched row. Every public
 * operation first checks isLocalCall and shouldDispatch and may hand itself to delegate under a
 * method string instead of running here. Each successful operation ends with a notifier event.
 */
package app.store;

import data.BaseCursor;
import data.DataException;
import data.DbConnection;
import data.Listener;
import data.Record;
import data.TableDefinition;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Query for the telem table.
 */
public class TelemQuery extends BaseCursor {
    
    public TelemQuery () { super(); }
    
public TelemQuery (final DbConnection connection) { super(connection); }

/**
 * This is the dispatcher method.  Use these strings deleteFetched()/updateFetched().
 */
public void invoke (final String method, final Object[] args)
        throws Exception {
    // Names must match exactly, parentheses included. Any other name, such as "open(String)" or
    // "select(String)", goes to super.invoke with its args unchanged.
    if (method.equals("deleteFetched()")) {
        deleteFetched();
    } else if (method.equals("updateFetched()")) {
        updateFetched();
    } else {
        super.invoke(method, args);
    }
}

Listener getNotifier() { return notifier; }

/**
 * Creates an Telem row and set its connection.
 */
protected final Record createCurrentRow () {
    // The row gets the cursor's own base connection, not the fallback chain of getConnection, so
    // it may receive null.
    final Record record = createRow();
    ((Telem)record).applyConnection(getBaseConnection());
    return record;
}

/**
 * @see data.BaseCursor
 */
protected void setExecuting (final boolean executing) {
    super.setExecuting(executing);
}

/**
 * Deletes the current row in this cursor from the database.
 */
public void deleteFetched () throws DataException {
    // A dispatched call returns at once: nothing runs locally, the fetched state is kept and no
    // event fires here.
    if (!isLocalCall() && shouldDispatch()) {
        delegate("deleteFetched()", null);
        return;
    }
    try {
        // The open check comes before the fetched check, so a closed cursor always reports
        // CURSOR_NOT_OPEN.
        if (!isOpen()) {
            throw new DataException("CURSOR_NOT_OPEN");
        }
        if (!isFetched()) {
            throw new DataException("ROW_NOT_FETCHED");
        }
        // The schema string is placed directly before the quoted table name with no dot added, so
        // a schema of sch. gives sch."telem".
        final PreparedStatement delStmt =
                getConnection().getJdbcConnection().prepareStatement(
                "DELETE FROM " + Telem.getSchemaName() + "\"telem\" WHERE CURRENT OF " +
                resultSet.getCursorName()
        );
        // The inner finally closes the statement even when executeUpdate throws.
        try {
            delStmt.executeUpdate();
        } finally {
            delStmt.close();
        }
    } catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD", "deleteFetched() ", e);
    } finally {
        // Runs on success and on failure alike, so a thrown DataException never leaves the cursor
        // marked as executing.
        setExecuting(false);
    }
    // Only reached on success. The cursor no longer counts as fetched, and setModified(false)
    // clears the row's change flags.
    setFetched(false);
    getRow().setModified(false);
    notifier.fireDeleted ();
}

public Telem getRow () {
    return (Telem)row;
}
protected void setProperty (final String name, final Object oldValue,
        final Object newValue) {
    super.setProperty(name, oldValue, newValue);
}

/**
 * Connection order: the cursor's own, then Telem's default, then the global default. Only the last
 * may still yield null.
 */
public DbConnection getConnection () {
    if (getBaseConnection() != null) {
        return getBaseConnection();
    } else if (Telem.getDefaultConnection() != null) {
        return Telem.getDefaultConnection();
    }
    return DbConnection.getDefault();
}

/**
 * Builds the <code>select</code> statement.
 */
public static String buildSelectSql() {
    // Column order here is the position order TelemRowMapper reads, primkey 1 through cod 14. The
    // text ends with the alias T1 and a space, so a suffix such as WHERE T1."type" = ? can be
    // appended as is.
    return
"SELECT T1.\"primkey\",                    T1.\"type\",                    " +
       "T1.\"nicon\",                    T1.\"name\",                    " +
       "T1.\"dirname\",                    T1.\"typelem\",                    " +
       "T1.\"ref1\",                    T1.\"ref2\",                    " +
       "T1.\"ref3\",                    T1.\"nbcont\",                    " +
       "T1.\"postit\",                    T1.\"objet\",                    " +
       "T1.\"modest\",                    T1.\"cod\"         FROM " + Telem.getSchemaName() + "\"" +
       "telem\" T1 ";
}

protected Record createRow () {
    return new Telem();
}

/**
 * Opens the cursor.
 */
public void open (String sqlSuffix) throws DataException {
    if (!isLocalCall() && shouldDispatch()) {
        delegate("open(String)", new Object[] { sqlSuffix });
        return;
    }
    try {
        if (getConnection() == null) {
            throw new DataException("NO_CONNECT_EXIST");
        }
        // An open cursor is closed first so that statement and resultSet can be replaced.
        if (isOpen()) {
            closeCursor();
        }
        // A null suffix selects every row of the table.
        if (sqlSuffix == null) {
            sqlSuffix = "";
        }
        statement = getConnection().getJdbcConnection().prepareStatement(
                buildSelectSql() + sqlSuffix);
        // bindParams runs between prepare and execute, the one point where the statement's
        // placeholders can be set.
        bindParams();
        resultSet = statement.executeQuery();
        rowMapper = new TelemRowMapper();
        // Only reached when the query ran. The cursor then stays open with a live result set for
        // later fetching and WHERE CURRENT OF.
        setOpen(true);
    } catch (SQLException e) {
        throw new DataException("OPEN_FAILED", e);
    } finally {
        setExecuting(false);
    }
    notifier.fireOpened("open(String)");
}


/**
 * Retrieves rows from the database.
 */
public void select (String sqlSuffix) throws DataException {
    if (!isLocalCall() && shouldDispatch()) {
        delegate("select(String)", new Object[] { sqlSuffix });
        return;
    }
    try {
        if (getConnection() == null) {
            throw new DataException("NO_CONNECT_EXIST");
        }
        if (isOpen()) {
            // Same reset as in open. Unlike open, select never marks the cursor open.
            closeCursor();
        }
        if (sqlSuffix == null) {
            sqlSuffix = "";
        }
        statement = getConnection().getJdbcConnection().prepareStatement(
                buildSelectSql() + sqlSuffix);
        bindParams();
        resultSet = statement.executeQuery();
        rowMapper = new TelemRowMapper();
        // All rows are read here. The finally then releases the statement, even when the query or
        // a fetch fails.
        fetchAll();
    } catch (SQLException e) {
        throw new DataException("SELECT_FAILED", e);
    } finally {
        releaseStatement();
        setExecuting(false);
    }
    notifier.fireSelected("select(String)");
}


/**
 * Also pushes the connection into the current row, so row must already exist when this is called.
 */
public void setConnection (final DbConnection connection) {
    super.setConnection(connection);
    ((Telem)row).applyConnection(connection);
}

/**
 * Updates the current row in the database.
 */
public void updateFetched () throws DataException {
    if (!isLocalCall() && shouldDispatch()) {
        delegate("updateFetched()", null);
        return;
    }
    // Captured before the checks so that the finally and the closing setModified act on the same
    // row object.
    final Telem row = getRow();
    PreparedStatement updStmt = null;
    
    try {
        if (!isOpen()) {
            throw new DataException("CURSOR_NOT_OPEN");
        }
        if (!isFetched()) {
            throw new DataException("ROW_NOT_FETCHED");
        }
        // An unchanged row is an error, not a silent no-op.
        if (!row.isChanged()) {
            throw new DataException("NO_CHANGES_MADE");
        }
        // tableOverride is a static field, so the copy affects every update built after it, from
        // any cursor.
        if (getConnection().useOverride) {
            TableDefinition.tableOverride = getConnection().tableOverride;
        }
        // Placeholders are bound below in a fixed order: the key column first, then row flags 0 to
        // 12, skipping unset flags. The built text must list its columns in that same order.
        updStmt =
                getConnection().getJdbcConnection().prepareStatement(
                Telem.tableDef.buildUpdate(Telem.getSchemaName(), row.getDataId().changedFlags, row.changedFlags) + resultSet.getCursorName()
        );
        // Example: with no key change and only flags 2 (name) and 8 (nbcont) set, name binds to 1
        // and nbcont to 2.
        int updIndex = 1;
        // A key change is tracked in the data id's own flags. primkey must be non-null and at most
        // 10 characters.
        if (row.getDataId().changedFlags[0]) {
            if (row.getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (row.getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            }
            updStmt.setObject(updIndex++, row.getPrimkey(), Types.CHAR);
        }
        
        
        // type, modest and cod are CHAR columns that must be non-null and at most 1 character.
        // These DataExceptions bypass the SQLException catch, but the finally still closes the
        // statement.
        if (row.changedFlags[0]) {
            if (row.getType() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "type");
            } else if (row.getType().length() > 1) {
                throw new DataException("INVALID_LENGTH", "type");
            }
            updStmt.setObject(updIndex++, row.getType(), Types.CHAR);
        }
        // nicon and nbcont are bound as INTEGER with no null or range check.
        if (row.changedFlags[1]) {
            updStmt.setObject(updIndex++, new Integer(row.getNicon()), Types.INTEGER);
        }
        if (row.changedFlags[2]) {
            if (row.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            } else if (row.getName().length() > 255) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            updStmt.setObject(updIndex++, row.getName(), Types.VARCHAR);
        }
        // For nullable text columns, null binds SQL NULL and an over-long value throws. The limits
        // are 255 for dirname, postit and objet, and 40 for typelem and ref1 to ref3.
        if (row.changedFlags[3]) {
            if (row.getDirname() == null) {
                updStmt.setNull(updIndex++, Types.VARCHAR);
            } else if (row.getDirname().length() > 255) {
                throw new DataException("INVALID_LENGTH", "dirname");
            } else {
                updStmt.setObject(updIndex++, row.getDirname(), Types.VARCHAR);
            }
        }
        if (row.changedFlags[4]) {
            if (row.getTypelem() == null) {
                updStmt.setNull(updIndex++, Types.VARCHAR);
            } else if (row.getTypelem().length() > 40) {
                throw new DataException("INVALID_LENGTH", "typelem");
            } else {
                updStmt.setObject(updIndex++, row.getTypelem(), Types.VARCHAR);
            }
        }
        if (row.changedFlags[5]) {
            if (row.getRef1() == null) {
                updStmt.setNull(updIndex++, Types.VARCHAR);
            } else if (row.getRef1().length() > 40) {
                throw new DataException("INVALID_LENGTH", "ref1");
            } else {
                updStmt.setObject(updIndex++, row.getRef1(), Types.VARCHAR);
            }
        }
        if (row.changedFlags[6]) {
            if (row.getRef2() == null) {
                updStmt.setNull(updIndex++, Types.VARCHAR);
            } else if (row.getRef2().length() > 40) {
                throw new DataException("INVALID_LENGTH", "ref2");
            } else {
                updStmt.setObject(updIndex++, row.getRef2(), Types.VARCHAR);
            }
        }
        if (row.changedFlags[7]) {
            if (row.getRef3() == null) {
                updStmt.setNull(updIndex++, Types.VARCHAR);
            } else if (row.getRef3().length() > 40) {
                throw new DataException("INVALID_LENGTH", "ref3");
            } else {
                updStmt.setObject(updIndex++, row.getRef3(), Types.VARCHAR);
            }
        }
        if (row.changedFlags[8]) {
            updStmt.setObject(updIndex++, new Integer(row.getNbcont()), Types.INTEGER);
        }
        if (row.changedFlags[9]) {
            if (row.getPostit() == null) {
                updStmt.setNull(updIndex++, Types.VARCHAR);
            } else if (row.getPostit().length() > 255) {
                throw new DataException("INVALID_LENGTH", "postit");
            } else {
                updStmt.setObject(updIndex++, row.getPostit(), Types.VARCHAR);
            }
        }
        if (row.changedFlags[10]) {
            if (row.getObjet() == null) {
                updStmt.setNull(updIndex++, Types.VARCHAR);
            } else if (row.getObjet().length() > 255) {
                throw new DataException("INVALID_LENGTH", "objet");
            } else {
                updStmt.setObject(updIndex++, row.getObjet(), Types.VARCHAR);
            }
        }
        if (row.changedFlags[11]) {
            if (row.getModest() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "modest");
            } else if (row.getModest().length() > 1) {
                throw new DataException("INVALID_LENGTH", "modest");
            }
            updStmt.setObject(updIndex++, row.getModest(), Types.CHAR);
        }
        
        if (row.changedFlags[12]) {
            if (row.getCod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "cod");
            } else if (row.getCod().length() > 1) {
                throw new DataException("INVALID_LENGTH", "cod");
            }
            updStmt.setObject(updIndex++, row.getCod(), Types.CHAR);
        }
        
        // Closing after success is repeated in the finally. A JDBC close on an already closed
        // statement has no effect, and close errors there are ignored.
        updStmt.executeUpdate();
        updStmt.close();
    } catch (SQLException e) {
        throw new DataException("ERROR_IN_METHOD", "updateFetched() ", e);
    } finally {
        if (updStmt != null) {
            try {
                updStmt.close();
            } catch (SQLException closeEx) {
            }
        }
        setExecuting(false);
    }
    
    // Clears the row's change flags only after the update succeeded. A failed update keeps them
    // for a retry.
    row.setModified(false);
    notifier.fireUpdated();
}

}
