/*
 * Reads and changes rows of the "SOLDEREX" table through a JDBC cursor, with each row held in a
 * RecordState. The openQuery and selectQuery methods run a fixed 25-column SELECT plus a
 * caller-supplied clause. The deleteFetched18 and updateFetched18 methods then change the row the
 * result set is on, using WHERE CURRENT OF its cursor name. Each public operation first hands
 * itself to the listener when the cursor is not direct and a listener exists. Otherwise it runs on
 * the connection that getConnection resolves, clears the busy flag in a finally block, and fires a
 * listener event only on success.
 */
package app.solderex;

import data.BaseCursor;
import data.DataException;
import data.DbConnection;
import data.Listener;
import data.Record;
import data.TableDefinition;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class HierarchyCursor extends BaseCursor {

	public HierarchyCursor() {
	}

	public HierarchyCursor(DbConnection con) {
		super(con);
	}

	/**
	 * Overridable row factory; createRecord casts its result to RecordState, so an override
	 * returning any other Record type fails there with a ClassCastException.
	 */
	protected Record newRecord() {
		return new RecordState();
	}

	/**
	 * Final so every row gets the cursor's explicit connection, which may be null; the row then
	 * shares the cursor's connection choice.
	 */
	protected final Record createRecord() {
		RecordState rs = (RecordState) newRecord();
		rs.setConnection(getExplicitConnection());
		return rs;
	}

	protected void setBusy(boolean b) {
		super.setBusy(b);
	}

	/**
	 * Package-level access to the inherited listener field, which the query and update methods
	 * also use to fire their events.
	 */
	Listener getEventSupport() {
		return super.listener;
	}

	protected void notifyChange(String property, Object oldValue, Object newValue) {
		super.notifyChange(property, oldValue, newValue);
	}

	public RecordState getCurrentRow() {
		return (RecordState) super.currentRow;
	}

	/**
	 * Also pushes the connection into the current row, which is cast to RecordState, so the cursor
	 * and its row use the same connection.
	 */
	public void setConnection(DbConnection connection) {
		super.setConnection(connection);
		((RecordState) currentRow).setConnection(connection);
	}

	/**
	 * The two method-name strings are the same ones deleteFetched18 and updateFetched18 pass to
	 * delegateExecute; every other name goes to the base class.
	 */
	public void execute(String methodName, Object[] args) throws Exception {
		if (methodName.equals("deleteFetched()")) {
			deleteFetched18();
		} else if (methodName.equals("updateFetched()")) {
			updateFetched18();
		} else {
			super.execute(methodName, args);
		}
	}

	/**
	 * The where text is appended right after "T1 ", so it must be a complete trailing clause such
	 * as "WHERE ..." or "ORDER BY ..."; null or empty selects every row.
	 */
	public void selectQuery(String where) throws DataException {
		// Not running directly: hand the call over to the listener
		if (!isDirect() && hasListener()) {
			delegateExecute("select(String)", new Object[] { where });
			return;
		}
		try {
			// This DataException is not an SQLException, so it passes the catch unchanged, but the
			// finally block still runs finishSelect and clears busy.
			if (getConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// Re-running on an open cursor closes the previous statement state first rather than
			// failing.
			if (isOpen())
				closeCursor();
			String fromWhere = where;
			if (fromWhere == null)
				fromWhere = "";
			// The clause is joined as text, not bound as a parameter, so any literal values in it
			// must already be valid SQL.
			preparedStatement = getConnection().getJdbcConnection().prepareStatement(buildSelectSql() + fromWhere);
			clearFields();
			resultSet = preparedStatement.executeQuery();
			// A fresh row mapper is made for each result set.
			rowMapper = new RecordRowMapper();
			setSelected();
		} catch (SQLException e) {
			throw new DataException("SELECT_FAILED", e);
		} finally {
			// Runs whether the query succeeded or threw, unlike the event below, which an
			// exception skips.
			finishSelect();
			setBusy(false);
		}
		listener.fireSelected("select(String)");
	}

	/**
	 * Same flow as selectQuery, but it marks the cursor open with setOpen(true), skips
	 * finishSelect, reports OPEN_FAILED and fires an opened event.
	 */
	public void openQuery(String where) throws DataException {
		if (!isDirect() && hasListener()) {
			delegateExecute("open(String)", new Object[] { where });
			return;
		}
		try {
			if (getConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			if (isOpen())
				closeCursor();
			String fromWhere = where;
			if (fromWhere == null)
				fromWhere = "";
			preparedStatement = getConnection().getJdbcConnection().prepareStatement(buildSelectSql() + fromWhere);
			clearFields();
			resultSet = preparedStatement.executeQuery();
			rowMapper = new RecordRowMapper();
			setOpen(true);
		} catch (SQLException e) {
			throw new DataException("OPEN_FAILED", e);
		} finally {
			setBusy(false);
		}
		listener.fireOpened("open(String)");
	}

	/**
	 * Needs an open cursor with a fetched row; the positioned delete removes exactly the row the
	 * result set is on, so no key values are bound.
	 */
	public void deleteFetched18() throws DataException {
		if (!isDirect() && hasListener()) {
			delegateExecute("deleteFetched()", null);
			return;
		}

		try {
			if (!isOpen())
				throw new DataException("CURSOR_NOT_OPEN");
			if (!isRowFetched())
				throw new DataException("ROW_NOT_FETCHED");
			PreparedStatement del = getConnection().getJdbcConnection()
					.prepareStatement("DELETE FROM " + RecordState.getSchemaPrefix() + "\"SOLDEREX\" WHERE CURRENT OF " + resultSet.getCursorName());
			try {
				del.executeUpdate();
			} finally {
				// Inner finally closes the delete statement even when executeUpdate throws; the
				// outer catch then wraps the SQLException.
				del.close();
			}
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "deleteFetched() ", e);
		} finally {
			setBusy(false);
		}
		
		// Only reached on success: the row is marked absent and its modified flag is cleared, so
		// stale edits cannot later be sent by updateFetched18.
		setRowPresent(false);
		getCurrentRow().setModified(false);
		listener.fireDeleted();
	}

	/**
	 * Needs an open cursor, a fetched row and at least one modification; it binds only the columns
	 * the row flags as changed.
	 */
	public void updateFetched18() throws DataException {
		if (!isDirect() && hasListener()) {
			delegateExecute("updateFetched()", null);
			return;
		}

		RecordState rs = getCurrentRow();
		PreparedStatement ps = null;
		try {
			if (!isOpen())
				throw new DataException("CURSOR_NOT_OPEN");
			if (!isRowFetched())
				throw new DataException("ROW_NOT_FETCHED");
			if (!rs.isModified())
				throw new DataException("NO_CHANGES_MADE");

			// currentSchema is a static field, so this setting is seen by every user of
			// TableDefinition, not just this cursor.
			if (this.getConnection().usesSchema)
				TableDefinition.currentSchema = this.getConnection().schemaName;

			// Parameters follow the order of the key and changed columns in the generated UPDATE
			ps = getConnection().getJdbcConnection()
					.prepareStatement(
							RecordState.updateBuilder.buildUpdate(RecordState.getSchemaPrefix(), rs.getKeyHolder().changedFlags, rs.changedColumns)
									+ resultSet.getCursorName());
			// Next parameter index. For example, if only changedColumns[1] and [22] are set,
			// chilnb binds at 1 and etat at 2.
			int n = 1;
			// Key column: null is refused and values over 10 characters are rejected before any
			// binding.
			if (rs.getKeyHolder().changedFlags[0]) {
				if (rs.getElemkey() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
				if (rs.getElemkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "elemkey");
				ps.setObject(n++, rs.getElemkey(), Types.CHAR);
			}
			// Nullable character columns (indexes 0 and 2 to 14) bind SQL NULL for null and
			// otherwise reject lengths over 10.
			if (rs.changedColumns[0]) {
				if (rs.getParekey() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getParekey().length() > 10)
						throw new DataException("INVALID_LENGTH", "parekey");
					ps.setObject(n++, rs.getParekey(), Types.CHAR);
				}
			}
			// The numeric column is bound as a double, or as a typed NULL when absent.
			if (rs.changedColumns[1]) {
				if (rs.getChilnb() == null) {
					ps.setNull(n++, Types.DOUBLE);
				} else {
					ps.setDouble(n++, rs.getChilnb().doubleValue());
				}
			}
			if (rs.changedColumns[2]) {
				if (rs.getSallekey() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getSallekey().length() > 10)
						throw new DataException("INVALID_LENGTH", "sallekey");
					ps.setObject(n++, rs.getSallekey(), Types.CHAR);
				}
			}
			if (rs.changedColumns[3]) {
				if (rs.getArmkey() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getArmkey().length() > 10)
						throw new DataException("INVALID_LENGTH", "armkey");
					ps.setObject(n++, rs.getArmkey(), Types.CHAR);
				}
			}
			if (rs.changedColumns[4]) {
				if (rs.getDoskey() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getDoskey().length() > 10)
						throw new DataException("INVALID_LENGTH", "doskey");
					ps.setObject(n++, rs.getDoskey(), Types.CHAR);
				}
			}
			if (rs.changedColumns[5]) {
				if (rs.getClaskey() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getClaskey().length() > 10)
						throw new DataException("INVALID_LENGTH", "claskey");
					ps.setObject(n++, rs.getClaskey(), Types.CHAR);
				}
			}
			if (rs.changedColumns[6]) {
				if (rs.getInterkey1() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getInterkey1().length() > 10)
						throw new DataException("INVALID_LENGTH", "interkey1");
					ps.setObject(n++, rs.getInterkey1(), Types.CHAR);
				}
			}
			if (rs.changedColumns[7]) {
				if (rs.getInterkey2() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getInterkey2().length() > 10)
						throw new DataException("INVALID_LENGTH", "interkey2");
					ps.setObject(n++, rs.getInterkey2(), Types.CHAR);
				}
			}
			if (rs.changedColumns[8]) {
				if (rs.getInterkey3() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getInterkey3().length() > 10)
						throw new DataException("INVALID_LENGTH", "interkey3");
					ps.setObject(n++, rs.getInterkey3(), Types.CHAR);
				}
			}
			if (rs.changedColumns[9]) {
				if (rs.getInterkey4() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getInterkey4().length() > 10)
						throw new DataException("INVALID_LENGTH", "interkey4");
					ps.setObject(n++, rs.getInterkey4(), Types.CHAR);
				}
			}
			if (rs.changedColumns[10]) {
				if (rs.getInterkey5() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getInterkey5().length() > 10)
						throw new DataException("INVALID_LENGTH", "interkey5");
					ps.setObject(n++, rs.getInterkey5(), Types.CHAR);
				}
			}
			if (rs.changedColumns[11]) {
				if (rs.getInterkey6() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getInterkey6().length() > 10)
						throw new DataException("INVALID_LENGTH", "interkey6");
					ps.setObject(n++, rs.getInterkey6(), Types.CHAR);
				}
			}
			if (rs.changedColumns[12]) {
				if (rs.getInterkey7() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getInterkey7().length() > 10)
						throw new DataException("INVALID_LENGTH", "interkey7");
					ps.setObject(n++, rs.getInterkey7(), Types.CHAR);
				}
			}
			if (rs.changedColumns[13]) {
				if (rs.getInterkey8() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getInterkey8().length() > 10)
						throw new DataException("INVALID_LENGTH", "interkey8");
					ps.setObject(n++, rs.getInterkey8(), Types.CHAR);
				}
			}
			if (rs.changedColumns[14]) {
				if (rs.getFoldkey() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getFoldkey().length() > 10)
						throw new DataException("INVALID_LENGTH", "foldkey");
					ps.setObject(n++, rs.getFoldkey(), Types.CHAR);
				}
			}
			// Timestamp columns (indexes 15 to 21) are not nullable, so null stops the update
			// before execution.
			if (rs.changedColumns[15]) {
				if (rs.getCreation() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "creation");
				ps.setObject(n++, rs.getCreation(), Types.TIMESTAMP);
			}
			if (rs.changedColumns[16]) {
				if (rs.getModif() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "modif");
				ps.setObject(n++, rs.getModif(), Types.TIMESTAMP);
			}
			if (rs.changedColumns[17]) {
				if (rs.getLastacc() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
				ps.setObject(n++, rs.getLastacc(), Types.TIMESTAMP);
			}
			if (rs.changedColumns[18]) {
				if (rs.getTlastacc() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
				ps.setObject(n++, rs.getTlastacc(), Types.TIMESTAMP);
			}
			if (rs.changedColumns[19]) {
				if (rs.getDupcop() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "dupcop");
				ps.setObject(n++, rs.getDupcop(), Types.TIMESTAMP);
			}
			if (rs.changedColumns[20]) {
				if (rs.getTdupcop() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "tdupcop");
				ps.setObject(n++, rs.getTdupcop(), Types.TIMESTAMP);
			}
			if (rs.changedColumns[21]) {
				if (rs.getTmodif() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "tmodif");
				ps.setObject(n++, rs.getTmodif(), Types.TIMESTAMP);
			}
			// Required one-character column; an empty string passes the length check.
			if (rs.changedColumns[22]) {
				if (rs.getEtat() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "etat");
				if (rs.getEtat().length() > 1)
					throw new DataException("INVALID_LENGTH", "etat");
				ps.setObject(n++, rs.getEtat(), Types.CHAR);
			}
			// Nullable one-character column, checked the same way as the ten-character ones.
			if (rs.changedColumns[23]) {
				if (rs.getProtacc() == null) {
					ps.setNull(n++, Types.CHAR);
				} else {
					if (rs.getProtacc().length() > 1)
						throw new DataException("INVALID_LENGTH", "protacc");
					ps.setObject(n++, rs.getProtacc(), Types.CHAR);
				}
			}
			// Validation errors above are DataExceptions that skip the SQLException catch, but the
			// finally block still closes ps and clears busy.
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "updateFetched() ", e);
		} finally {
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException closeEx) {
				}
			}
			setBusy(false);
		}
		// The row counts as saved only after executeUpdate succeeds; a failure leaves it modified
		// so it can be retried.
		rs.setModified(false);
		listener.fireUpdated();
	}

	/**
	 * Resolution order is the explicit connection, then RecordState's default, then DbConnection's
	 * default. With no explicit connection and no RecordState default, the global default is
	 * returned.
	 */
	public DbConnection getConnection() {
		return getExplicitConnection() != null ? getExplicitConnection() : RecordState.getDefaultConnection() != null ? RecordState.getDefaultConnection()
				: DbConnection.getDefault();
	}

	/**
	 * Column order here must match RecordRowMapper's reading order. The schema prefix goes before
	 * the quoted table name, and the trailing space lets callers append a clause directly.
	 */
	public static String buildSelectSql() {
		String sql = "SELECT T1.\"ELEMKEY\",                    T1.\"PAREKEY\",                    T1.\"CHILNB\",                    T1.\"SALLEKEY\",                    T1.\"ARMKEY\",                    T1.\"DOSKEY\",                    T1.\"CLASKEY\",                    T1.\"INTERKEY1\",                    T1.\"INTERKEY2\",                    T1.\"INTERKEY3\",                    T1.\"INTERKEY4\",                    T1.\"INTERKEY5\",                    T1.\"INTERKEY6\",                    T1.\"INTERKEY7\",                    T1.\"INTERKEY8\",                    T1.\"FOLDKEY\",                    T1.\"CREATION\",                    T1.\"MODIF\",                    T1.\"LASTACC\",                    T1.\"TLASTACC\",                    T1.\"DUPCOP\",                    T1.\"TDUPCOP\",                    T1.\"TMODIF\",                    T1.\"ETAT\",                    T1.\"PROTACC\"         FROM ";
		sql = sql + RecordState.getSchemaPrefix() + "\"SOLDEREX\" T1 ";
		return sql;
	}
}
