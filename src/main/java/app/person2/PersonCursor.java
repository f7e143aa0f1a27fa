/*
 * Reads, deletes and updates rows of the tperson table through a JDBC cursor, holding each row as
 * a PersonRecord. open2 and select2 close any open cursor, then run the fixed column list from
 * selectPrefix plus a caller-supplied tail. They keep the result set that deleteFetched2 and
 * updateFetched2 later address by its cursor name. Each of these four operations first checks
 * isDeferred and isAsync, and when asynchronous and not yet deferred it queues itself under a name
 * that dispatch maps back to it. All four clear the busy flag in a finally block and notify the
 * listener only on success.
 */
package app.person2;

import d.BaseCursor;
import d.DataException;
import d.DbConnection;
import d.Listener;
import d.Record;
import d.TableDefinition;

public class PersonCursor extends BaseCursor {

	public PersonCursor() {
		super();
	}

	public PersonCursor(DbConnection connection) {
		super(connection);
	}

	/**
	 * Routes replayed deferred calls; the two names here must match the strings deleteFetched2 and
	 * updateFetched2 pass to deferCall, and any other name goes to the base class dispatch.
	 */
	public void dispatch(String deferredFunction, Object[] deferredArgs) throws Exception {

		if (deferredFunction.equals("deleteFetched()")) {
			deleteFetched2();
		}

		else if (deferredFunction.equals("updateFetched()")) {
			updateFetched2();
		}

		else super.dispatch(deferredFunction, deferredArgs);
	}

	/**
	 * Package-level access to the inherited listener that the operations below notify after they
	 * succeed.
	 */
	Listener getHelper() {
		return listener;
	}

	/**
	 * Each new binding gets this cursor's own connection field, which may be null, rather than the
	 * fallback chain that getConnection resolves.
	 */
	protected final Record createBinding() {
		Record newBinding = createRow();
		((PersonRecord) newBinding).setConnection(getConnectionField());
		return newBinding;
	}

	protected void setBusy(boolean busy) {
		super.setBusy(busy);
	}

	/**
	 * Deletes the row the cursor rests on with a positioned DELETE ... WHERE CURRENT OF, so it
	 * needs an open cursor and a fetched row. The DataExceptions for those two cases propagate
	 * unwrapped, while SQL errors are wrapped as ERROR_IN_METHOD.
	 */
	public void deleteFetched2() throws DataException {
		if (!isDeferred() && isAsync()) {
			// Queued with a null argument array because the method takes none; dispatch routes
			// this name back here.
			deferCall("deleteFetched()", null);
			return;
		}

		try {
			if (!isCursorOpen()) throw new DataException("CURSOR_NOT_OPEN");
			if (!isRowFetched()) throw new DataException("ROW_NOT_FETCHED");
			java.sql.PreparedStatement stmt = getConnection().getJdbcConnection().prepareStatement("DELETE FROM " + PersonRecord.getSchemaPrefix() + "\"tperson\" WHERE CURRENT OF " + resultSet.getCursorName());
			try {
				stmt.executeUpdate();
			} finally {
				stmt.close();
			}
		} catch (java.sql.SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "deleteFetched() ", e);
		} finally {
			// Runs on success and on any exception, so a failed delete never leaves the cursor
			// marked busy.
			setBusy(false);
		}

		// SUCCESS!  If no exception thrown, we are no longer fetched to this row.
		setFetched(false);

		// Discards the deleted row's pending edits so no stale modified state stays on the current
		// row object.
		getCurrentRow().setModified(false);

		listener.afterDelete();
	}

	public PersonRecord getCurrentRow() {
		return (PersonRecord) currentRow;
	}

	protected void notifyChange(String attrib, Object oldV, Object newV) {
		super.notifyChange(attrib, oldV, newV);
	}

	/**
	 * Resolves the connection in three steps: the cursor's own field, then the PersonRecord
	 * default, then the global DbConnection default; open2 and select2 treat a null result as
	 * NO_CONNECT_EXIST.
	 */
	public DbConnection getConnection() {
		if (getConnectionField() != null) return getConnectionField();
		if (PersonRecord.getDefaultConnection() != null) return PersonRecord.getDefaultConnection();
		return DbConnection.getDefault();
	}

	/**
	 * Column order here fixes the result set positions, type at 1 through extension at 15. The
	 * text ends with the alias T1 and a space so callers append clauses directly; for example a
	 * tail of ORDER BY T1.name gives ... "tperson" T1 ORDER BY T1.name.
	 */
	public static String selectPrefix() {
		return ("SELECT T1.\"type\","
				+ "                    T1.\"name\","
				+ "                    T1.\"firstname\","
				+ "                    T1.\"fonction\","
				+ "                    T1.\"company\","
				+ "                    T1.\"streetaddress\","
				+ "                    T1.\"zipcode\","
				+ "                    T1.\"city\","
				+ "                    T1.\"adstate\","
				+ "                    T1.\"country\","
				+ "                    T1.\"e_mail\","
				+ "                    T1.\"tel1\","
				+ "                    T1.\"tel2\","
				+ "                    T1.\"fax\","
				+ "                    T1.\"extension\"" + "         FROM " + PersonRecord.getSchemaPrefix()
				+ "\"tperson\" T1 ");
	}

	protected Record createRow() {
		return new PersonRecord();
	}

	/**
	 * Opens the cursor without fetching, so the caller steps through rows afterwards; afterOpen
	 * fires only if the query ran.
	 */
	public void open2(String selectAppend) throws DataException {

		if (!isDeferred() && isAsync()) {
			deferCall("open(String)", new Object[] { selectAppend });
			return;
		}

		try {
			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Closing first means a second open replaces the previous result set instead of
			// leaving it open.
			if (isCursorOpen()) closeCursor();

			// Build the SELECT statement we use from the select prefix.
			if (selectAppend == null) selectAppend = "";

			preparedStatement = getConnection().getJdbcConnection().prepareStatement(selectPrefix() + selectAppend);

			resetStatement();
			resultSet = preparedStatement.executeQuery();

			// A fresh fetch state for each query, so row positions from an earlier result set do
			// not carry over.
			fetchState = new FetchState();
			setOpen(true);
		} catch (java.sql.SQLException sqle) {
			throw new DataException("OPEN_FAILED", sqle);
		} finally {
			setBusy(false);
		}
		listener.afterOpen("open(String)");
	}

	/**
	 * Unlike open2, runs the query and fetches rows at once, then cleans up, and never marks the
	 * cursor open; SQL errors become SELECT_FAILED.
	 */
	public void select2(String selectClause) throws DataException {

		if (!isDeferred() && isAsync()) {
			deferCall("select(String)", new Object[] { selectClause });
			return;
		}

		try {
			if (getConnection() == null) throw new DataException("NO_CONNECT_EXIST");
			if (isCursorOpen()) closeCursor();

			// Build the SELECT statement we use from the select prefix.
			if (selectClause == null) selectClause = "";

			preparedStatement = getConnection().getJdbcConnection().prepareStatement(selectPrefix() + selectClause);

			resetStatement();

			resultSet = preparedStatement.executeQuery();

			fetchState = new FetchState();

			fetchRows();

		} catch (java.sql.SQLException sqle) {
			throw new DataException("SELECT_FAILED", sqle);
		} finally {
			cleanup(); // call even if exception
			setBusy(false);

		}

		listener.afterSelect("select(String)");
	}

	/**
	 * Keeps the current row on the same connection as the cursor, since createBinding sets it only
	 * when a binding is made.
	 */
	public void setConnection(DbConnection newConnection) {
		super.setConnection(newConnection);
		((PersonRecord) currentRow).setConnection(newConnection);
	}

	/**
	 * Updates the fetched row in place; the statement text comes from buildUpdate using the row's
	 * key and modified flags, with the cursor name appended. It requires an open cursor, a fetched
	 * row and at least one change.
	 */
	public void updateFetched2() throws DataException {

		if (!isDeferred() && isAsync()) {
			deferCall("updateFetched()", null);
			return;
		}

		PersonRecord currentRow = getCurrentRow();
		java.sql.PreparedStatement stmt = null;

		try {
			if (!isCursorOpen()) throw new DataException("CURSOR_NOT_OPEN");
			if (!isRowFetched()) throw new DataException("ROW_NOT_FETCHED");
			if (!currentRow.isModified()) throw new DataException("NO_CHANGES_MADE");

			// Writes the shared static TableDefinition.schema before the statement is built, so
			// the change is seen by every reader of that field.
			if (getConnection().hasSchema) TableDefinition.schema = getConnection().schema;

			stmt = getConnection().getJdbcConnection().prepareStatement(PersonRecord.tableInfo.buildUpdate(PersonRecord.getSchemaPrefix(), currentRow.getDataId().keyFlags, currentRow.modifiedFlags) + resultSet.getCursorName());

			// Parameters are bound key columns first, then modified columns in flag order, and i
			// advances only for bound columns. For example, with both key flags set and only city
			// modified, name is 1, firstname 2 and city 3.
			int i = 1; // JDBC parameter indexes start at 1.
			// Key columns may not be null, and their length limits (40 for name, 30 for firstname)
			// are checked in Java chars before anything is sent.
			if (currentRow.getDataId().keyFlags[0]) {
				if (currentRow.getName() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				}
				if (currentRow.getName().length() > 40) {
					throw new DataException("INVALID_LENGTH", "name");
				}
				stmt.setObject(i++, currentRow.getName(), java.sql.Types.VARCHAR);
			}
			if (currentRow.getDataId().keyFlags[1]) {
				if (currentRow.getFirstname() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				}
				if (currentRow.getFirstname().length() > 30) {
					throw new DataException("INVALID_LENGTH", "firstname");
				}
				stmt.setObject(i++, currentRow.getFirstname(), java.sql.Types.VARCHAR);
			}
			// Modified non-key columns accept null and bind SQL NULL of the column type; type is
			// CHAR limited to one char, the rest VARCHAR with their own limits.
			if (currentRow.modifiedFlags[0]) {
				if (currentRow.getType() == null) {
					stmt.setNull(i++, java.sql.Types.CHAR);
				} else {
					if (currentRow.getType().length() > 1) {
						throw new DataException("INVALID_LENGTH", "type");
					}
					stmt.setObject(i++, currentRow.getType(), java.sql.Types.CHAR);
				}
			}
			if (currentRow.modifiedFlags[1]) {
				if (currentRow.getFonction() == null) {
					stmt.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					if (currentRow.getFonction().length() > 60) {
						throw new DataException("INVALID_LENGTH", "fonction");
					}
					stmt.setObject(i++, currentRow.getFonction(), java.sql.Types.VARCHAR);
				}
			}
			if (currentRow.modifiedFlags[2]) {
				if (currentRow.getCompany() == null) {
					stmt.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					if (currentRow.getCompany().length() > 60) {
						throw new DataException("INVALID_LENGTH", "company");
					}
					stmt.setObject(i++, currentRow.getCompany(), java.sql.Types.VARCHAR);
				}
			}
			if (currentRow.modifiedFlags[3]) {
				if (currentRow.getStreetaddress() == null) {
					stmt.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					if (currentRow.getStreetaddress().length() > 70) {
						throw new DataException("INVALID_LENGTH", "streetaddress");
					}
					stmt.setObject(i++, currentRow.getStreetaddress(), java.sql.Types.VARCHAR);
				}
			}
			if (currentRow.modifiedFlags[4]) {
				if (currentRow.getZipcode() == null) {
					stmt.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					if (currentRow.getZipcode().length() > 10) {
						throw new DataException("INVALID_LENGTH", "zipcode");
					}
					stmt.setObject(i++, currentRow.getZipcode(), java.sql.Types.VARCHAR);
				}
			}
			if (currentRow.modifiedFlags[5]) {
				if (currentRow.getCity() == null) {
					stmt.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					if (currentRow.getCity().length() > 30) {
						throw new DataException("INVALID_LENGTH", "city");
					}
					stmt.setObject(i++, currentRow.getCity(), java.sql.Types.VARCHAR);
				}
			}
			if (currentRow.modifiedFlags[6]) {
				if (currentRow.getAdstate() == null) {
					stmt.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					if (currentRow.getAdstate().length() > 30) {
						throw new DataException("INVALID_LENGTH", "adstate");
					}
					stmt.setObject(i++, currentRow.getAdstate(), java.sql.Types.VARCHAR);
				}
			}
			if (currentRow.modifiedFlags[7]) {
				if (currentRow.getCountry() == null) {
					stmt.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					if (currentRow.getCountry().length() > 30) {
						throw new DataException("INVALID_LENGTH", "country");
					}
					stmt.setObject(i++, currentRow.getCountry(), java.sql.Types.VARCHAR);
				}
			}
			if (currentRow.modifiedFlags[8]) {
				if (currentRow.getEMail() == null) {
					stmt.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					if (currentRow.getEMail().length() > 70) {
						throw new DataException("INVALID_LENGTH", "e_mail");
					}
					stmt.setObject(i++, currentRow.getEMail(), java.sql.Types.VARCHAR);
				}
			}
			if (currentRow.modifiedFlags[9]) {
				if (currentRow.getTel1() == null) {
					stmt.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					if (currentRow.getTel1().length() > 20) {
						throw new DataException("INVALID_LENGTH", "tel1");
					}
					stmt.setObject(i++, currentRow.getTel1(), java.sql.Types.VARCHAR);
				}
			}
			if (currentRow.modifiedFlags[10]) {
				if (currentRow.getTel2() == null) {
					stmt.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					if (currentRow.getTel2().length() > 20) {
						throw new DataException("INVALID_LENGTH", "tel2");
					}
					stmt.setObject(i++, currentRow.getTel2(), java.sql.Types.VARCHAR);
				}
			}
			if (currentRow.modifiedFlags[11]) {
				if (currentRow.getFax() == null) {
					stmt.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					if (currentRow.getFax().length() > 20) {
						throw new DataException("INVALID_LENGTH", "fax");
					}
					stmt.setObject(i++, currentRow.getFax(), java.sql.Types.VARCHAR);
				}
			}
			if (currentRow.modifiedFlags[12]) {
				if (currentRow.getExtension() == null) {
					stmt.setNull(i++, java.sql.Types.VARCHAR);
				} else {
					if (currentRow.getExtension().length() > 6) {
						throw new DataException("INVALID_LENGTH", "extension");
					}
					stmt.setObject(i++, currentRow.getExtension(), java.sql.Types.VARCHAR);
				}
			}

			stmt.executeUpdate();

			stmt.close();

		} catch (java.sql.SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "updateFetched() ", e);
		} finally {
			// Also closes the statement on failure paths, including validation DataExceptions
			// thrown after it was prepared; close errors are ignored so they cannot replace the
			// original exception.
			if (stmt != null) {
				try {
					stmt.close();
				} catch (java.sql.SQLException ignored) {
				}
			}
			setBusy(false);
		}

		// SUCCESS!  If no exception thrown, row is being fetched so clear modified
		currentRow.setModified(false);

		listener.afterUpdate();
	}

}
