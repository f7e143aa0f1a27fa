/*
 * Wraps one DepartmentUserRecord behind the Session interface, turning each DataException into
 * DbException. EmptyStackException and NoSuchElementException are rethrown unchanged. stop inserts
 * the row, start updates it, and retrieveRecord and setMode both reload it. getUser and getPath
 * expose the department and user codes, and their setters go through the record's flagging update
 * methods. getMessage calls the stored procedure NEXTUSER and writes its outputs back into the
 * record.
 */
package app.deptuser3;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import app.session.AbstractSession;
import app.session.Session;

import data.DataException;
import data.DbConnection;

import java.sql.CallableStatement;

public class DepartmentUserService extends AbstractSession implements Session {

	private DepartmentUserRecord record;

	public DepartmentUserService() {
		record = new DepartmentUserRecord();
		// Each constructor resets the static table prefix from DbState, so creating a service
		// changes the prefix used by every DepartmentUserRecord.
		DepartmentUserRecord.setTablePrefix(DbState.getSchemaPrefix());
	}

	public DepartmentUserService(DepartmentCode key, DbConnection aConnection) {
		record = new DepartmentUserRecord(key, aConnection);
		DepartmentUserRecord.setTablePrefix(DbState.getSchemaPrefix());
	}

	public DepartmentUserService(DbSession session) {
		record = new DepartmentUserRecord(session.getConnectionHandle());
		DepartmentUserRecord.setTablePrefix(DbState.getSchemaPrefix());
	}

	public DepartmentUserService(DepartmentCode key) {
		record = new DepartmentUserRecord(key);
		DepartmentUserRecord.setTablePrefix(DbState.getSchemaPrefix());
	}

	public void stop() throws DbException {
		try {
			record.insertRecord();
		}
		catch (DataException de) {
			throw new DbException(de);
		}
		catch (java.util.EmptyStackException ese) {
			throw ese;
		}
		catch (java.util.NoSuchElementException nsee) {
			throw nsee;
		}
	}

	public void start() throws DbException {
		try {
			record.updateRecord();
		}
		catch (DataException de) {
			throw new DbException(de);
		}
		catch (java.util.EmptyStackException ese) {
			throw ese;
		}
		catch (java.util.NoSuchElementException nsee) {
			throw nsee;
		}
	}

	public void retrieveRecord() throws DbException {
		try {
			record.retrieveRecord();
		}
		catch (DataException de) {
			throw new DbException(de);
		}
		catch (java.util.EmptyStackException ese) {
			throw ese;
		}
		catch (java.util.NoSuchElementException nsee) {
			throw nsee;
		}

	}

	public void deleteRecord() throws DbException {
		try {
			record.deleteRecord();
		}
		catch (DataException de) {
			throw new DbException(de);
		}
		catch (java.util.EmptyStackException ese) {
			throw ese;
		}
		catch (java.util.NoSuchElementException nsee) {
			throw nsee;
		}
	}

	public DbSession getConnectionHandle() {
		return new DbSession(record.getConnection());
	}

	/**
	 * Sets the class-wide default connection through the instance, so every record without its own
	 * connection uses it, not just this one.
	 */
	public void setConnection(DbSession handle) {
		record.setDefaultConnection(handle.getConnectionHandle());

	}

	/**
	 * Called with the prefix, the id and the current department code; parameter 3 is both input
	 * and output. If parameter 4 is "---" or "+++", the text of parameter 5 is thrown. Otherwise
	 * parameter 4 becomes the user code and parameter 3 the department code. The result joins
	 * department then user code, e.g. "D1" and "U01" give "D1U01".
	 */
	public String getMessage(int id) throws Exception {

		CallableStatement stmt = record
				.getConnection()
				.getJdbcConnection()
				.prepareCall(
						"Call " + record.getConfiguredTablePrefix() + "\"NEXTUSER\"" + "(?,?,?,?,?) ");
		try {

		stmt.registerOutParameter(3, java.sql.Types.CHAR);
		stmt.registerOutParameter(4, java.sql.Types.CHAR);
		stmt.registerOutParameter(5, java.sql.Types.CHAR);

		stmt.setString(1, record.getConfiguredTablePrefix());
		stmt.setInt(2, id);
		stmt.setString(3, getUser());
		stmt.execute();

		String userCode = stmt.getString(4);
		String depCode = stmt.getString(3);

		if (userCode.equals("---") || userCode.equals("+++")) {
			throw new Exception(stmt.getString(5));
		}
		else {

			setPath(userCode);
			setUser(depCode);

			return getUser() + getPath();

		}
		}
		finally {
			stmt.close();
		}

	}

	/**
	 * The argument is not used; the call only reloads the record.
	 */
	public void setMode(int i) throws DbException {

		try {
			record.retrieveRecord();
		}
		catch (DataException de) {
			throw new DbException(de);

		}
		catch (java.util.EmptyStackException ese) {
			throw ese;
		}
		catch (java.util.NoSuchElementException nsee) {
			throw nsee;
		}

	}

	public String getUser() {
		return record.getDepCode();
	}

	public String getPath() {
		return record.getUserCode();
	}

	public void setUser(String user) {
		record.updateDepCode(user);
	}

	public void setPath(String path) {
		record.updateUserCode(path);
	}

}
