/*
 * Runs queries over the tperson table and edits the row under the open cursor. open and select
 * both append the caller's where clause to a fixed fifteen-column select list and bind parameters
 * before executing. open keeps the result set with a PersonRowReader for later fetching, while
 * select loads the rows and then releases resources. deleteFetched and updateFetched act on the
 * fetched row through a positioned statement naming the result set's cursor, so they need an open
 * cursor and a fetched row. When the cursor is remote and not local, these four methods forward
 * the call and return at once.
 */
package app.person3;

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
* Cursor over the "tperson" table with rows of type TPerson.
*/
public class PersonQuery extends BaseCursor {
	public PersonQuery() {
	}

	public PersonQuery(DbConnection newConn) {
		super(newConn);
	}

	/**
	 * Lets a call that arrives by name reach the two positioned operations; any other id goes to
	 * the base cursor.
	 */
	public void dispatch(String methodId, final Object[] args) throws Exception {
		if (methodId.equals("deleteFetched()")) {
			deleteFetched();
		}
		else if (methodId.equals("updateFetched()")) {
			updateFetched();
		}
		else {
			super.dispatch(methodId, args);
		}
	}

	Listener getListener() {
		return listener;
	}

	protected final Record createConnectedRecord() {
		// The new record is bound to this cursor's explicit connection, not to the connection
		// resolved by getConnection.
		Record r = createRecord();
		((TPerson) r).setConnection(getExplicitConnection());
		return r;
	}

	protected void setBusy(boolean busy) {
		super.setBusy(busy);
	}

	public void deleteFetched() throws DataException {
		if (!isLocal() && isRemote()) {
			forwardCall("deleteFetched()", null);
			return;
		}

		try {
			if (!isOpen())
				throw new DataException("CURSOR_NOT_OPEN");

			if (!isRowFetched())
				throw new DataException("ROW_NOT_FETCHED");

			// WHERE CURRENT OF removes exactly the row the result set is positioned on, so the
			// cursor name must come from the same open result set.
			PreparedStatement del = getConnection().getJdbcConnection().prepareStatement( "DELETE FROM "+TPerson.getTablePrefix()+"\"tperson\" WHERE CURRENT OF "+resultSet.getCursorName());
			try {
				del.executeUpdate();
			} finally {
				del.close();
			}
		} catch(SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "deleteFetched() ", e);
		} finally {
			// Runs on success and failure alike, so the busy state is cleared even when a
			// DataException is thrown.
			setBusy(false);
		}

		// Reached only if the delete succeeded; the row then counts as not fetched, so another
		// delete or update needs a new fetch first.
		setRowFetched(false);
		getCurrentRecord().setChanged(false);
		listener.onDeleted();
	}

	public TPerson getCurrentRecord() {
		return (TPerson) currentRecord;
	}

	protected void notifyChange(String aProp, Object oldVal, Object newVal) {
		super.notifyChange(aProp, oldVal, newVal);
	}

	public DbConnection getConnection() {
		// Resolution order: the connection set on this cursor, else the one stored on TPerson,
		// else DbConnection's default.
		if (getExplicitConnection() != null)
			return getExplicitConnection();
		else
			if (TPerson.getStoredConnection() != null)
				return TPerson.getStoredConnection();
			else
				return DbConnection.getDefault();
	}

	public static String buildSelectSql() {
		// The column order fixes the indexes PersonRowReader reads, 1 for type through 15 for
		// extension, so adding or moving a column means changing the reader in step. The where
		// clause from open or select is appended after the trailing space, so it must start with
		// its own keyword.
		return "SELECT T1.\"type\",                    T1.\"name\",                    T1.\"firstname\",                    T1.\"fonction\",                    T1.\"company\",                    T1.\"streetaddress\",                    T1.\"zipcode\",                    T1.\"city\",                    T1.\"adstate\",                    T1.\"country\",                    T1.\"e_mail\",                    T1.\"tel1\",                    T1.\"tel2\",                    T1.\"fax\",                    T1.\"extension\"         FROM "+TPerson.getTablePrefix()+"\"tperson\" T1 ";
	}

	protected Record createRecord() {
		return new TPerson();
	}

	public void open(String newWhereClause) throws DataException {
		if (!isLocal() && isRemote()) {
			forwardCall("open(String)", new Object[] {
					newWhereClause
			});
			return;
		}

		try {
			if (getConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");

			if (isOpen())
				closeCursor();

			// A null clause becomes empty, which selects every row of the table.
			if (newWhereClause == null)
				newWhereClause = "";

			preparedStatement = getConnection().getJdbcConnection().prepareStatement(buildSelectSql()+newWhereClause);
			// Sits between prepare and execute, the only point where the new statement can take
			// its parameters.
			bindParameters();
			resultSet = preparedStatement.executeQuery();
			rowReader = new PersonRowReader();
			setOpen(true);

		} catch(SQLException e) {
			throw new DataException("OPEN_FAILED", e);
		} finally {
			setBusy(false);
		}

		listener.onOpened("open(String)");
	}

	public void select(String newWhereClause) throws DataException {
		if (!isLocal() && isRemote()) {
			forwardCall("select(String)", new Object[] {
					newWhereClause
			});
			return;
		}

		try {
			if (getConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");

			if (isOpen())
				closeCursor();

			if (newWhereClause == null)
				newWhereClause = "";

			preparedStatement = getConnection().getJdbcConnection().prepareStatement(buildSelectSql()+newWhereClause);
			bindParameters();
			resultSet = preparedStatement.executeQuery();

			rowReader = new PersonRowReader();
			// Unlike open, the rows are read here in one pass, and the finally block then calls
			// releaseResources even when loading fails.
			loadRows();

		} catch(SQLException e) {
			throw new DataException("SELECT_FAILED", e);
		} finally {
			releaseResources();
			setBusy(false);
		}

		listener.onSelected("select(String)");
	}

	public void setConnection(DbConnection newconn) {
		super.setConnection(newconn);
		((TPerson) currentRecord).setConnection(newconn);
	}

	public void updateFetched() throws DataException {
		if (!isLocal() && isRemote()) {
			forwardCall("updateFetched()", null);
			return;
		}

		TPerson localRecord = getCurrentRecord();
		PreparedStatement stmt = null;

		try {
			if (!isOpen())
				throw new DataException("CURSOR_NOT_OPEN");

			if (!isRowFetched())
				throw new DataException("ROW_NOT_FETCHED");

			// An update with nothing marked as modified is refused before any SQL is built.
			if (!localRecord.isModified())
				throw new DataException("NO_CHANGES_MADE");

			if (getConnection().hasSchemaPrefix) {
				// This writes a static field, so the prefix applies to every later reader of
				// TableDefinition.schemaPrefix, not only to this cursor.
				TableDefinition.schemaPrefix = getConnection().defaultSchema;
			}
			// Only columns flagged in the name data's changed array or the record's modified array
			// are bound below, in this order: name, first name, then modified indexes ascending.
			// The result set's cursor name is appended last for the positioned update.
			stmt = getConnection().getJdbcConnection().prepareStatement(TPerson.tableInfo.buildUpdateSql(TPerson.getTablePrefix(),localRecord.getData().changed,localRecord.modified)+resultSet.getCursorName());
			// JDBC parameters start at 1 and each bound column advances the index; for example,
			// with only firstname and city changed, firstname binds to 1 and city to 2.
			int fieldIdx = 1;
			if (localRecord.getData().changed[0]) {
				// Name is limited to 40 characters and first name to 30; exceeding either aborts
				// before anything executes.
				if (localRecord.getName() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				else if (localRecord.getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				// Name and firstname reject null; the other columns bind SQL NULL instead.
				stmt.setObject(fieldIdx++, localRecord.getName(), Types.VARCHAR);
			}

			if (localRecord.getData().changed[1]) {
				if (localRecord.getFirstname() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				else if (localRecord.getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				stmt.setObject(fieldIdx++, localRecord.getFirstname(), Types.VARCHAR);
			}

			// modified indexes: 0 type, 1 function, 2 company, 3 streetaddress, 4 zipcode, 5 city,
			// 6 adstate, 7 country, 8 e_mail, 9 tel1, 10 tel2, 11 fax, 12 extension. Type uses
			// Types.CHAR and allows at most one character.
			if (localRecord.modified[0]) {
				// A null type still binds, as SQL NULL of CHAR type, so the parameter index stays
				// aligned with the flagged columns.
				if (localRecord.getType() == null)
					stmt.setNull(fieldIdx++, Types.CHAR);
				else if (localRecord.getType().length() > 1)
					throw new DataException("INVALID_LENGTH", "type");
				else
					stmt.setObject(fieldIdx++, localRecord.getType(), Types.CHAR);
			}
			if (localRecord.modified[1]) {
				// Each optional column below follows the same pattern with its own limit: function
				// and company 60, street address and e-mail 70, zip code 10, city, state and
				// country 30, phones and fax 20, extension 6.
				if (localRecord.getFunction() == null)
					stmt.setNull(fieldIdx++, Types.VARCHAR);
				else if (localRecord.getFunction().length() > 60)
					throw new DataException("INVALID_LENGTH", "fonction");
				else
					stmt.setObject(fieldIdx++, localRecord.getFunction(), Types.VARCHAR);
			}
			if (localRecord.modified[2]) {
				if (localRecord.getCompany() == null)
					stmt.setNull(fieldIdx++, Types.VARCHAR);
				else if (localRecord.getCompany().length() > 60)
					throw new DataException("INVALID_LENGTH", "company");
				else
					stmt.setObject(fieldIdx++, localRecord.getCompany(), Types.VARCHAR);
			}
			if (localRecord.modified[3]) {
				if (localRecord.getStreetAddress() == null)
					stmt.setNull(fieldIdx++, Types.VARCHAR);
				else if (localRecord.getStreetAddress().length() > 70)
					throw new DataException("INVALID_LENGTH", "streetaddress");
				else
					stmt.setObject(fieldIdx++, localRecord.getStreetAddress(), Types.VARCHAR);
			}
			if (localRecord.modified[4]) {
				if (localRecord.getZipCode() == null)
					stmt.setNull(fieldIdx++, Types.VARCHAR);
				else if (localRecord.getZipCode().length() > 10)
					throw new DataException("INVALID_LENGTH", "zipcode");
				else
					stmt.setObject(fieldIdx++, localRecord.getZipCode(), Types.VARCHAR);
			}
			if (localRecord.modified[5]) {
				if (localRecord.getCity() == null)
					stmt.setNull(fieldIdx++, Types.VARCHAR);
				else if (localRecord.getCity().length() > 30)
					throw new DataException("INVALID_LENGTH", "city");
				else
					stmt.setObject(fieldIdx++, localRecord.getCity(), Types.VARCHAR);
			}
			if (localRecord.modified[6]) {
				if (localRecord.getAdState() == null)
					stmt.setNull(fieldIdx++, Types.VARCHAR);
				else if (localRecord.getAdState().length() > 30)
					throw new DataException("INVALID_LENGTH", "adstate");
				else
					stmt.setObject(fieldIdx++, localRecord.getAdState(), Types.VARCHAR);
			}
			if (localRecord.modified[7]) {
				if (localRecord.getCountry() == null)
					stmt.setNull(fieldIdx++, Types.VARCHAR);
				else if (localRecord.getCountry().length() > 30)
					throw new DataException("INVALID_LENGTH", "country");
				else
					stmt.setObject(fieldIdx++, localRecord.getCountry(), Types.VARCHAR);
			}
			if (localRecord.modified[8]) {
				if (localRecord.getEmail() == null)
					stmt.setNull(fieldIdx++, Types.VARCHAR);
				else if (localRecord.getEmail().length() > 70)
					throw new DataException("INVALID_LENGTH", "e_mail");
				else
					stmt.setObject(fieldIdx++, localRecord.getEmail(), Types.VARCHAR);
			}
			if (localRecord.modified[9]) {
				if (localRecord.getTel1() == null)
					stmt.setNull(fieldIdx++, Types.VARCHAR);
				else if (localRecord.getTel1().length() > 20)
					throw new DataException("INVALID_LENGTH", "tel1");
				else
					stmt.setObject(fieldIdx++, localRecord.getTel1(), Types.VARCHAR);
			}
			if (localRecord.modified[10]) {
				if (localRecord.getTel2() == null)
					stmt.setNull(fieldIdx++, Types.VARCHAR);
				else if (localRecord.getTel2().length() > 20)
					throw new DataException("INVALID_LENGTH", "tel2");
				else
					stmt.setObject(fieldIdx++, localRecord.getTel2(), Types.VARCHAR);
			}
			if (localRecord.modified[11]) {
				if (localRecord.getFax() == null)
					stmt.setNull(fieldIdx++, Types.VARCHAR);
				else if (localRecord.getFax().length() > 20)
					throw new DataException("INVALID_LENGTH", "fax");
				else
					stmt.setObject(fieldIdx++, localRecord.getFax(), Types.VARCHAR);
			}
			if (localRecord.modified[12]) {
				if (localRecord.getExtension() == null)
					stmt.setNull(fieldIdx++, Types.VARCHAR);
				else if (localRecord.getExtension().length() > 6)
					throw new DataException("INVALID_LENGTH", "extension");
				else
					stmt.setObject(fieldIdx++, localRecord.getExtension(), Types.VARCHAR);
			}

			stmt.executeUpdate();
			stmt.close();
		} catch(SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "updateFetched() ", e);
		} finally {
			// Closing here too releases the statement when validation or execution throws; a
			// failure while closing is ignored.
			if (stmt != null) {
				try {
					stmt.close();
				} catch(SQLException closeEx) {
				}
			}
			setBusy(false);
		}
		// Reached only after a successful update, so a failed update leaves the record still
		// marked as changed.
		localRecord.setChanged(false);
		listener.onUpdated();
	}
}
