/*
 * Runs SQL against table "ralsator" for RalsaTor rows. openQuery and executeSelect prepare the
 * fixed select plus a caller suffix and give the result set to NortaLioRowMapper. updateFetched13
 * and deleteFetched13 then change the currently fetched row through statements that use the result
 * set's cursor name. Each public operation first checks whether it must go through forwardCall,
 * and callMethod maps the update and delete names used for forwarding back to these methods.
 * Update and delete both fail unless a cursor is open and a row is fetched.
 */
package app.lorsalix;

import data.BaseCursor;
import data.DataException;
import data.DbConnection;
import data.Listener;
import data.Record;
import data.TableDefinition;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Cursorklasse fuer die Tabelle "ralsator".
 */
public class NortaLioCursor extends BaseCursor {

    // Konstruktoren
    public NortaLioCursor () {
        super ();
    }
    public NortaLioCursor (DbConnection conn) {
        super (conn);
    }

    protected void onPropertyChange(String methodName, Object baseObj, Object param ) {
        super.onPropertyChange(methodName,baseObj,param);
    }

    public void callMethod(String methodName, Object [] parameter) throws Exception  {
        // Only the update and delete names are handled here. Any other name goes to the base
        // class, including the "select(String)" and "open(String)" used for forwarding below.
        if (methodName.equals("deleteFetched()")) {
            deleteFetched13();
            return;
        } else if (methodName.equals("updateFetched()")) {
            updateFetched13();
            return;
        } else {
            super.callMethod(methodName,parameter);
        }
     }

    Listener getListener () {
        return listener;
    }

    protected final Record newRowWithConnection () {
        // The row gets the cursor's own connection, which may be null, not the fallback chain of
        // getConnection.
        RalsaTor bean=(RalsaTor) createRow();
        bean.setConnection(getOwnConnection());
        return (bean);
    }

    protected void setBusy (boolean b) {
        super.setBusy(b);
    }
    
    public RalsaTor getRow() {
        return (RalsaTor) row;
    }

    // Select-Statement fuer openQuery und executeSelect
    public static String getSelectSql() {
        // This column order fixes the JDBC indexes that NortaLioRowMapper reads: name 1,
        // firstname 2, typ 3, taskkey 4, etat 5. The text ends with a space after the alias so a
        // suffix can be appended directly.
        return "SELECT " + "T1.\"name\", "
                + "                   T1.\"firstname\", "
                + "                   T1.\"typ\", "
                + "                   T1.\"taskkey\", "
                + "                   T1.\"etat\" "
                + "        FROM " + RalsaTor.getSchema() + "\"ralsator\" T1 ";
    }

    // OO-Operationen
    public void updateFetched13() throws DataException {
        // Outside an internal call, a dispatching cursor forwards the request by name and does no
        // local work.
        if ((!this.isInternalCall()) && this.usesDispatch()) {
            this.forwardCall("updateFetched()", null);
            return;
        }
        RalsaTor bean = getRow();
        PreparedStatement stmt = null;
        try {
            if (!isCursorOpen()) {
                throw new DataException("CURSOR_NOT_OPEN");
            }
            if (!isRowFetched()) {
                throw new DataException("ROW_NOT_FETCHED");
            }
            // A row with no changes is rejected before any SQL is built.
            if (!bean.isDirty()) {
                throw new DataException("NO_CHANGES_MADE");
            }
            if (getConnection().hasSchema) {
                // The schema name goes into a static field of TableDefinition, so it affects every
                // user of that class, not just this cursor.
                TableDefinition.schemaName = getConnection().schema;
            }
            stmt = getConnection().getJdbcConnection().prepareStatement(
                    RalsaTor.tableInfo.buildUpdateSql(RalsaTor.getSchema(), bean.getData().changedFlags, bean.changed) + resultSet.getCursorName());
            // Placeholders are bound in the order name, firstname, taskkey, typ, etat, and idx
            // advances only for flagged columns. If only firstname and etat changed, they take
            // indexes 1 and 2, so the SQL built from the same flags must list its placeholders in
            // this order.
            int idx = 1;
            if (bean.getData().changedFlags[0]) {
                if (bean.getName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                } else {
                    // Each changed column is checked for null and for maximum length before
                    // binding: name 40, firstname 30, taskkey 10, typ and etat 1 each. A
                    // 41-character name throws INVALID_LENGTH, and nothing is executed.
                    if (bean.getName().length() > 40) {
                        throw new DataException("INVALID_LENGTH", "name");
                    }
                    stmt.setObject(idx++, bean.getName(), java.sql.Types.VARCHAR);
                }
            }
            if (bean.getData().changedFlags[1]) {
                if (bean.getFirstName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                } else {
                    if (bean.getFirstName().length() > 30) {
                        throw new DataException("INVALID_LENGTH", "firstname");
                    }
                    stmt.setObject(idx++, bean.getFirstName(), java.sql.Types.VARCHAR);
                }
            }
            if (bean.getData().changedFlags[2]) {
                if (bean.getTaskKey() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
                } else {
                    if (bean.getTaskKey().length() > 10) {
                        throw new DataException("INVALID_LENGTH", "taskkey");
                    }
                    stmt.setObject(idx++, bean.getTaskKey(), java.sql.Types.CHAR);
                }
            }
            // Changes to typ and etat are tracked in the row's changed array, while the three key
            // columns use the key's changedFlags.
            if (bean.changed[0]) {
                if (bean.getType() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                } else {
                    if (bean.getType().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "typ");
                    }
                    stmt.setObject(idx++, bean.getType(), java.sql.Types.CHAR);
                }
            }
            if (bean.changed[1]) {
                if (bean.getState() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "etat");
                } else {
                    if (bean.getState().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "etat");
                    }
                    stmt.setObject(idx++, bean.getState(), java.sql.Types.CHAR);
                }
            }
            stmt.executeUpdate();
            stmt.close();
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "updateFetched() ", e);
        } finally {
            closeStatement(stmt);
            setBusy(false);
        }
        // Reached only when no exception left the try block, so a failed update leaves the row
        // dirty and no listener is told.
        bean.setDirty(false);
        listener.fireUpdated();
    }
    public void deleteFetched13() throws DataException {
        if ((!this.isInternalCall()) && this.usesDispatch()) {
            this.forwardCall("deleteFetched()", null);
            return;
        }
        PreparedStatement stmt = null;
        try {
            if (!isCursorOpen()) {
                throw new DataException("CURSOR_NOT_OPEN");
            }
            if (!isRowFetched()) {
                throw new DataException("ROW_NOT_FETCHED");
            }
            // Deletes the row on which the result set's cursor currently stands, using WHERE
            // CURRENT OF.
            stmt = getConnection().getJdbcConnection().prepareStatement(
                    "DELETE FROM " + RalsaTor.getSchema() + "\"ralsator\" WHERE CURRENT OF " + resultSet.getCursorName());
            stmt.executeUpdate();
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "deleteFetched() ", e);
        } finally {
            closeStatement(stmt);
            setBusy(false);
        }
        // After a delete no row counts as fetched, so calling deleteFetched13 or updateFetched13
        // again without a new fetch throws ROW_NOT_FETCHED.
        setRowFetched(false);
        getRow().setDirty(false);
        listener.fireDeleted();
    }

    private static void closeStatement(PreparedStatement stmt) {
        // Errors on close are swallowed, so they do not replace an exception already thrown from
        // the try block.
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
                // nothing more to do here
            }
        }
    }


    public void setConnection(DbConnection conn) {
        super.setConnection(conn);
        // The connection is passed on to the current row too. The row must be a RalsaTor.
        RalsaTor bean = (RalsaTor)row;
        bean.setConnection(conn);
    }

	protected Record createRow() {
		return new RalsaTor();
	}

	// execSelect Methode

    public void executeSelect(String sqlSuffix) throws DataException {
        if ((!this.isInternalCall()) && this.usesDispatch()) {
            this.forwardCall("select(String)", new Object [] {sqlSuffix});
            return;
        }
        try {
            if (this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // An open cursor is closed first, so each select starts with a new statement and
            // result set.
            if (isCursorOpen()) {
                closeCursor();
            }
            // A null suffix selects every row. A suffix such as WHERE T1."typ" = 'A' is appended
            // right after the trailing space of the base select.
            if (sqlSuffix == null) {
                sqlSuffix = "";
            }
            statement = getConnection().getJdbcConnection().prepareStatement(getSelectSql() + sqlSuffix);
            resetRow();
            resultSet = statement.executeQuery();
            rowMapper = new NortaLioRowMapper();
            // All rows are loaded here at once, and releaseResources in finally runs even when
            // loading fails.
            loadRows();
        } catch (SQLException e) {
            throw new DataException("SELECT_FAILED", e);
        } finally {
            releaseResources();
            setBusy(false);
        }
        listener.fireSelected("select(String)");
    }

	public void openQuery(String sqlSuffix) throws DataException {
		if ((!this.isInternalCall()) && this.usesDispatch()) {
			this.forwardCall("open(String)", new Object [] {sqlSuffix});
			return;
		}
		try {
			if (this.getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			if (isCursorOpen()) {
				closeCursor();
			}
			if (sqlSuffix == null) {
				sqlSuffix = "";
			}
			statement = getConnection().getJdbcConnection().prepareStatement(getSelectSql() + sqlSuffix);
			resetRow();
			resultSet = statement.executeQuery();
			rowMapper = new NortaLioRowMapper();
			// Unlike executeSelect, no rows are loaded and nothing here releases the statement or
			// result set; the cursor is only marked open.
			setOpen(true);
		} catch (SQLException e) {
			throw new DataException("OPEN_FAILED", e);
		} finally {
			setBusy(false);
		}
		listener.fireOpened("open(String)");
	}

	/**
	 * Precedence: the cursor's own connection, then the static RalsaTor connection, then the
	 * default.
	 */
	public DbConnection getConnection() {
		if (getOwnConnection() != null) {
			return getOwnConnection();
		} else if (RalsaTor.getStaticConnection() != null) {
			return RalsaTor.getStaticConnection();
		} else {
			return DbConnection.getDefault();
		}
	}
}
