/*
 * Reads and changes rows of the "accesright" table through a JDBC cursor, mapping each row into an
 * AccessRight record. open6 and select6 build their query from getSelectSql plus a caller
 * condition and install AccessRightRowMapper; deleteFetched6 and updateFetched6 then act on the
 * row the cursor is positioned on. Every entry point forwards to remoteCall when the cursor is
 * remote and not local, and otherwise runs locally, calls finish(false) in a finally block and
 * then notifies the listener.
 */
package accessright;

public class AccessRightQuery
extends data.BaseCursor
{
	
	public AccessRightQuery () {
		super();
	}
	
	public AccessRightQuery (data.DbConnection conn) {
		super(conn);
	}
	
	// Dispatches a remote call by its method signature.
	public void execute(String fn, Object[] args)  throws Exception   {
		// Only the two cursor-row operations are routed here, under the same signature strings
		// that deleteFetched6 and updateFetched6 pass to remoteCall; every other name is handled
		// by the base class.
		if (fn.equals("deleteFetched()")) {
			deleteFetched6();	
		} else if (fn.equals("updateFetched()")) {
			updateFetched6();	
			
		} else  {
			super.execute(fn, args);
		}
	}

	data.Listener getFetcher () {
		return listener;
	}

	/**
	 * Binding the new record to the cursor's bound connection keeps later record operations on
	 * that same connection.
	 */
	protected final data.Record createRecord() {
		AccessRight tt = (AccessRight)newRecord();

		tt.setConnection(getBoundConnection());
		return tt;
	}
	protected void finish(boolean isBatch) {
		super.finish(isBatch);
	}
	public void deleteFetched6()  throws data.DataException {
		// A remote cursor sends the request on and returns at once, so none of the local checks,
		// SQL or listener calls run here.
		if (!isLocal() && isRemote()) {
			remoteCall("deleteFetched()", null);
			return;
		}
		try {
			if (!isOpen()) {
				throw new data.DataException("CURSOR_NOT_OPEN");
			}

			if (!isFetched()) {
				throw new data.DataException("ROW_NOT_FETCHED");
			}



			// WHERE CURRENT OF with the result set's cursor name removes exactly the row the
			// result set is on, which is why an open cursor and a fetched row are checked first.
			java.sql.PreparedStatement ps = getConnection().getJdbcConnection().prepareStatement("DELETE FROM "+ AccessRight.getSchemaPrefix() + "\"accesright\" WHERE CURRENT OF " + resultSet.getCursorName());
			try {
				ps.executeUpdate();
			} finally {
				ps.close();
			}



		} catch(java.sql.SQLException e) {
			throw new data.DataException("ERROR_IN_METHOD", "deleteFetched() ", e );
		}
		finally {
			finish(false);
		}

		// These steps run only when no exception escaped above, so a failed delete leaves the
		// fetched-row state and listener untouched.
		setRowFetched(false);
		getCurrentRecord().setModified(false);
		listener.deleted();

	}


	public AccessRight getCurrentRecord() {
		return (AccessRight)currentRecord;
	}




	protected void notifyChange(String name, Object oldValue, Object newValue) {
		super.notifyChange(name, oldValue, newValue);
	}





	/**
	 * The connection is chosen in this order: the cursor's bound connection, then AccessRight's
	 * default connection, then DbConnection.getInstance().
	 */
	public data.DbConnection getConnection() {
		if (getBoundConnection() != null) {
			return getBoundConnection();
		}
		if (AccessRight.getDefaultConnection() != null) {
			return AccessRight.getDefaultConnection();
		}
		return data.DbConnection.getInstance();
	}


	/**
	 * The column order here fixes the positions 1 to 7 that AccessRightRowMapper reads, so both
	 * must change together.
	 */
	public static String getSelectSql() { 
		return "SELECT T1.\"elemkey\"," +
		"                    T1.\"name\"," +
		"                    T1.\"firstname\"," +
		"                    T1.\"typ\"," +
		"                    T1.\"cod\"," +
		"                    T1.\"lastacc\"," +
		"                    T1.\"tlastacc\"" +
		"         FROM "+ AccessRight.getSchemaPrefix() + "\"accesright\" T1 ";
	}


	protected data.Record newRecord() {
		return new AccessRight();
	}
	public void open6(String cond) throws data.DataException {

		if (!isLocal() && isRemote()) {
			remoteCall("open(String)", new Object[] {cond});
			return;
		}

		try {
			if (getConnection() == null) {
				throw new data.DataException("NO_CONNECT_EXIST");
			}
			// Reopening closes any previous cursor first so its statement and result set are not
			// left open.
			if (isOpen()) {
				closeCursor();
			}
			// A null condition gives an unfiltered query; otherwise the text is appended verbatim
			// after the FROM clause and must carry its own keyword, for example WHERE T1."typ" =
			// 'A'.
			if (cond == null) {
				cond = "";
			}
			statement =  getConnection().getJdbcConnection().prepareStatement(getSelectSql()+cond);
			bindParameters();
			resultSet = statement.executeQuery();

			rowMapper = new AccessRightRowMapper();

			setOpen(true);
		} catch(java.sql.SQLException e) {
			throw new data.DataException("OPEN_FAILED", e);
		} finally {
			finish(false);
		}
		listener.opened("open(String)");

	}



	/**
	 * Unlike open6, this reads every row with fetchAll, never marks the cursor open, and clears
	 * the selection in the finally block.
	 */
	public void select6(String cond) throws data.DataException {

		if (!isLocal() && isRemote()) {
			remoteCall("select(String)", new Object[] {cond});
			return;
		}

		try {
			if (getConnection() == null) {
				throw new data.DataException("NO_CONNECT_EXIST");
			}
			if (isOpen()) {
				closeCursor();
			}
			if (cond == null) {
				cond = "";
			}
			statement =  getConnection().getJdbcConnection().prepareStatement(getSelectSql()+cond);
			bindParameters();
			resultSet = statement.executeQuery();

			rowMapper = new AccessRightRowMapper();

			fetchAll();
		} catch(java.sql.SQLException e) {
			throw new data.DataException("SELECT_FAILED", e);
		} finally {
			clearSelection();
			finish(false);
		}
		listener.selected("select(String)");
	}




	public void setConnection(data.DbConnection conn) {
		super.setConnection(conn);
		((AccessRight)currentRecord).setConnection(conn);
	}


	public void updateFetched6()  throws data.DataException {
		if (!isLocal() && isRemote()) {
			remoteCall("updateFetched()", null);
			return;
		}
		AccessRight tt = getCurrentRecord();
		java.sql.PreparedStatement ps = null;
		try {
			if (!isOpen()) {
				throw new data.DataException("CURSOR_NOT_OPEN");
			}

			if (!isFetched()) {
				throw new data.DataException("ROW_NOT_FETCHED");
			}

			if (!tt.isChanged()) {
				throw new data.DataException("NO_CHANGES_MADE");
			}

			if (getConnection().traceOn) {
				data.TraceConfig.traceSetting = getConnection().traceValue;
			}

			// The SET list comes from buildUpdateSql using the key-field flags and the other
			// change flags, and the cursor name is appended so the update hits the current row.
			ps =
			getConnection().getJdbcConnection().prepareStatement(
			AccessRight.tableInfo.buildUpdateSql(AccessRight.getSchemaPrefix(),tt.getDataId().fieldChanged,tt.changedFlags)+
			resultSet.getCursorName());
			// n is the 1-based parameter index and moves on only for changed columns, in the order
			// elemkey, name, firstname, typ, cod, lastacc, tlastacc; if only name and cod changed,
			// name gets 1 and cod gets 2.
			int n = 1;

			if (tt.getDataId().fieldChanged[0])  {
				if (tt.getElemkey() == null)  {
					throw new data.DataException("COLUMN_NOT_NULLABLE", "elemkey");
				}
				// Values are checked before execution: null gives COLUMN_NOT_NULLABLE, and lengths
				// above 10 for elemkey, 40 for name, 30 for firstname or 1 for typ and cod give
				// INVALID_LENGTH.
				if (tt.getElemkey().length() > 10)  {
					throw new data.DataException("INVALID_LENGTH", "elemkey");
				}
				ps.setObject(n++, tt.getElemkey(),java.sql.Types.CHAR);
			}
			if (tt.getDataId().fieldChanged[1])  {
				if (tt.getName() == null)  {
					throw new data.DataException("COLUMN_NOT_NULLABLE", "name");
				}
				if (tt.getName().length() > 40)  {
					throw new data.DataException("INVALID_LENGTH", "name");
				}
				ps.setObject(n++, tt.getName(),java.sql.Types.VARCHAR);
			}
			if (tt.getDataId().fieldChanged[2])  {
				if (tt.getFirstname() == null)  {
					throw new data.DataException("COLUMN_NOT_NULLABLE", "firstname");
				}
				if (tt.getFirstname().length() > 30)  {
					throw new data.DataException("INVALID_LENGTH", "firstname");
				}
				ps.setObject(n++, tt.getFirstname(),java.sql.Types.VARCHAR);
			}
			if (tt.changedFlags[0]) {
				if (tt.getTyp() == null)  {
					throw new data.DataException("COLUMN_NOT_NULLABLE", "typ");
				}
				if (tt.getTyp().length() > 1)  {
					throw new data.DataException("INVALID_LENGTH", "typ");
				}
				ps.setObject(n++, tt.getTyp(),java.sql.Types.CHAR);
			}
			if (tt.changedFlags[1]) {
				if (tt.getCod() == null)  {
					throw new data.DataException("COLUMN_NOT_NULLABLE", "cod");
				}
				if (tt.getCod().length() > 1)  {
					throw new data.DataException("INVALID_LENGTH", "cod");
				}
				ps.setObject(n++, tt.getCod(),java.sql.Types.CHAR);
			}
			if (tt.changedFlags[2]) {
				if (tt.getLastacc() == null)  {
					throw new data.DataException("COLUMN_NOT_NULLABLE", "lastacc");
				}
				ps.setObject(n++, tt.getLastacc(),java.sql.Types.TIMESTAMP);
			}
			if (tt.changedFlags[3]) {
				if (tt.getTlastacc() == null)  {
					throw new data.DataException("COLUMN_NOT_NULLABLE", "tlastacc");
				}
				ps.setObject(n++, tt.getTlastacc(),java.sql.Types.TIMESTAMP);
			}
			ps.executeUpdate();
			ps.close();
		} catch(java.sql.SQLException e) {
			throw new data.DataException("ERROR_IN_METHOD", "updateFetched() ", e );
		}
		finally {
			if (ps != null) {
				try {
					ps.close();
				} catch(java.sql.SQLException closeEx) {
				}
			}
			finish(false);
		}
		// The record is marked unmodified and the listener told only after executeUpdate has
		// returned without an exception.
		tt.setModified(false);
		listener.updated();

	}

}
