/*
 * Runs reads, positioned deletes and positioned updates against the access-right table for
 * AccessRight rows. open and select prepare baseSelect() followed by the caller's clause text and
 * install AccessRightRowMapper. deleteFetched and updateFetched then act on the row the result set
 * is positioned on, through WHERE CURRENT OF the cursor name. Each public operation first checks
 * isInvoking and isDeferred; when it is deferred and not already invoking, it queues itself by
 * name with deferCall and returns at once. Listener events fire only after the SQL step has
 * succeeded.
 */
package accessright2;

import app.data.Record;
import app.data.Listener;
import app.data.BaseCursor;
import app.data.DbConnection;
import app.data.DataException;
import app.data.TableDefinition;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class AccessRightQuery extends BaseCursor {


/**
 * AccessRightQuery Default Constructor
*/
public AccessRightQuery() {
	super();
}
/**
 * AccessRightQuery Constructor
 * @param conn DbConnection for this query
 */
public AccessRightQuery(DbConnection conn) {
	super(conn);
}

/**
 * Invokes a deferred call by its method name.
 * @param methodName Methodname to invoke
 * @param args Arguments
 * @throws Exception any exception
 */
public void invoke(String methodName, Object[] args) throws Exception {
	// The names compared here must match the strings passed to deferCall exactly. Queued
	// "open(String)" and "select(String)" calls are not matched here and go to super.invoke.
	if (methodName.equals("deleteFetched()")) {
		deleteFetched();
	}else
	if (methodName.equals("updateFetched()")) {
		updateFetched();
	} else {
		super.invoke(methodName, args);
	}
}

/**
 * returns the listener of this query
 * @return listener of this query
 */
Listener getBlock() {
	return listener;
}

/**
 * creates a row attached to the shared connection
 * @return Record due to createRow()
 */
protected final Record createRowWithConnection(){
	// The row returned by createRow is cast to AccessRight so that it can receive the shared
	// connection.
	Record r = createRow();
	((AccessRight)r).setConnection(getSharedConnection());
	return r;
}

/**
 * release cursor statement resultset
 * @param isUpdatable
 */
protected void releaseCursor(boolean isUpdatable){
	super.releaseCursor(isUpdatable);
}


/**
 * Requires an open cursor and a fetched row. After a successful delete, the fetched flag and the
 * current row's changed flags are cleared and fireDeleted is raised. An SQLException becomes a
 * DataException and skips those steps, but releaseCursor runs in every case.
 */
public void deleteFetched() throws DataException {
    // a deferred call is queued and run later through invoke
    if (!isInvoking()) {

        if (isDeferred()) {
            deferCall("deleteFetched()", null);
        return;
        }
    }
    try {
        if (!isOpen()) {
            throw new DataException("CURSOR_NOT_OPEN");
        }
        if (!isFetched()) {
            throw new DataException("ROW_NOT_FETCHED");
        }
        // The result of getTableName() is joined to the quoted identifier with no separator
        // between them.
        String updateRow = "DELETE FROM " +
                           AccessRight.getTableName() +
                           "\"ACCESRIGHT\" WHERE CURRENT OF " +
						   resultSet.getCursorName();

        PreparedStatement deleteSentence = getConnection().getJdbcConnection().prepareStatement(updateRow);
        try {
            deleteSentence.executeUpdate();
        } finally {
            deleteSentence.close();
        }
    } catch (SQLException X) {
        throw new DataException("ERROR_IN_METHOD","deleteFetched() ",X);

    } finally {
        releaseCursor(false);
    }
    setFetched(false);
    getCurrentRow().setChanged(false);
    listener.fireDeleted();

}


/**
 * return the current row
 * @return current row
 */
public AccessRight getCurrentRow() {
	return (AccessRight) currentRow;
}

protected void notifyChange(String s, Object obj, Object obj1) {
	super.notifyChange(s, obj, obj1);
}

/**
 * Uses the shared connection first, then AccessRight's static connection, then
 * DbConnection.getDefault().
 */
public DbConnection getConnection() {
	if (getSharedConnection() != null) return getSharedConnection();

    if (AccessRight.getStaticConnection() != null) return AccessRight.getStaticConnection();
    return DbConnection.getDefault();
}

/**
 * Selects seven columns in a fixed order, which AccessRightRowMapper reads by positions 1 to 7.
 * The text ends with alias T1 and a space, so callers can append a clause such as WHERE T1."TYP" =
 * 'A' directly.
 */
public static String baseSelect() {
	return
	"SELECT T1.\"ELEMKEY\",                    T1.\"NAME\",                    T1.\"FIRSTNAME\",                    T1.\"TYP\",                    T1.\"COD\",                    T1.\"LASTACC\",                    T1.\"TLASTACC\"         FROM " +
		AccessRight.getTableName() +
		"\"ACCESRIGHT\" T1 ";
}


/**
 * creates a empty Row AccessRight
 * @return empty Record (AccessRight)
 */
protected Record createRow(){
	 return new AccessRight();
}


/**
 * opens the query with the WHERE clause
 * @param whereClause the whereClause to use to select the rows
 * @throws DataException
 */
public void open(String whereClause) throws DataException {
	// A cursor that is already open is closed first, and a null clause becomes empty, so every row
	// is selected. The result set stays open for later fetches and for the positioned delete or
	// update.
	if (!isInvoking()) {

		if (isDeferred()) {
			deferCall("open(String)", new Object[] { whereClause });
            return;
		}
	}
	try {
		if (getConnection() == null)
			throw new DataException("NO_CONNECT_EXIST");

		if (isOpen())
			close();

		if (whereClause == null)
			whereClause = "";

		statement = getConnection().getJdbcConnection().prepareStatement(
				baseSelect() + whereClause);
		setQueryForwardOnly();
		resultSet = statement.executeQuery();
		rowMapper = new AccessRightRowMapper();
		setOpen(true);
	} catch (SQLException x) {
		throw new DataException("OPEN_FAILED", x);
	} finally {
		releaseCursor(false);
	}
	listener.fireOpened("open(String)");
}


/**
 * selects the rows of the WHERE clause and fetches them
 * @param whereClause the whereClause to use to select the rows
 * @throws DataException
 */
public void select(String whereClause) throws DataException {
	// Works like open, but fetches every row at once and then closes the query in finally, so no
	// positioned delete or update is possible afterwards.
	if (!isInvoking()) {

		if (isDeferred()) {
			deferCall("select(String)", new Object[] { whereClause });
            return;
		}
	}

	try {
		if (getConnection() == null)
			throw new DataException("NO_CONNECT_EXIST");

		if (isOpen())
			close();

		if (whereClause == null)
			whereClause = "";

		statement = getConnection().getJdbcConnection().prepareStatement(
				baseSelect() + whereClause);
		setQueryForwardOnly();
		resultSet = statement.executeQuery();
		rowMapper = new AccessRightRowMapper();
		fetchAll();

	} catch (SQLException x) {
		throw new DataException("SELECT_FAILED", x);
	} finally {
		// closeQuery runs even when executeQuery or fetchAll throws.
		closeQuery();
		releaseCursor(false);
	}

	listener.fireSelected("select(String)");
}



/**
 * sets the shared connection for this query
 * @param conn to use
 */
public void setConnection(final DbConnection conn) {
	// The connection is also passed to the current row, which must be an AccessRight.
	super.setConnection(conn);
	((AccessRight)currentRow).setConnection(conn);
}

//------------------------------------------------------------------------
public void updateFetched( ) throws DataException {

	// The current row is read before the deferral check.
	AccessRight row = getCurrentRow();

	if (!isInvoking()) {

		if (isDeferred()) {
			deferCall("updateFetched()", null);
            return;
		}
	}

	try {
		if (!isOpen()) {
			throw new DataException("CURSOR_NOT_OPEN");
		}
		if (!isFetched()) {
			throw new DataException("ROW_NOT_FETCHED");
		}
		if (!row.hasChanges()) {
			throw new DataException("NO_CHANGES_MADE");
		}

		// TableDefinition.dialect is static, so copying the connection's custom dialect here
		// affects every later statement built through TableDefinition.
		if (getConnection().customDialect) {
			TableDefinition.dialect = getConnection().dialect;
		}

		// The SET list that buildUpdate produces from the key's change flags and the row's change
		// flags must follow the binding order below. The cursor name is appended directly to the
		// end of that text.
		String updateRow =
			AccessRight.TABLE.buildUpdate(AccessRight.getTableName(), row.getData().changed, row.changed) +
			resultSet.getCursorName();

		PreparedStatement sentence = getConnection().getJdbcConnection().prepareStatement(updateRow);
		try {
		// The placeholder index advances only for changed columns; for example, if only name and
		// cod changed, parameter 1 is name and parameter 2 is cod.
		int sqlVarCounter = 1;
		// Text columns are checked for null and for length (elemkey up to 10, name 40, firstname
		// 30, typ 1, cod 1), while the timestamps are only checked for null. A DataException
		// thrown here passes straight out; the inner finally still closes the statement and
		// releaseCursor still runs.
		if (row.getData().changed[0]) {
			if (row.getElemkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
			if (row.getElemkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "elemkey");
			sentence.setObject(sqlVarCounter++, row.getElemkey(), Types.CHAR);
		}
		if (row.getData().changed[1]) {
			if (row.getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			if (row.getName().length() > 40)
				throw new DataException("INVALID_LENGTH", "name");
			sentence.setObject(sqlVarCounter++, row.getName(), Types.VARCHAR);
		}
		if (row.getData().changed[2]) {
			if (row.getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			if (row.getFirstname().length() > 30)
				throw new DataException("INVALID_LENGTH", "firstname");
			sentence.setObject(sqlVarCounter++, row.getFirstname(), Types.VARCHAR);
		}
		if (row.changed[0]) {
			if (row.getTyp() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "typ");
			if (row.getTyp().length() > 1)
				throw new DataException("INVALID_LENGTH", "typ");
			sentence.setObject(sqlVarCounter++, row.getTyp(), Types.CHAR);
		}
		if (row.changed[1]) {
			if (row.getCod() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "cod");
			if (row.getCod().length() > 1)
				throw new DataException("INVALID_LENGTH", "cod");
			sentence.setObject(sqlVarCounter++, row.getCod(), Types.CHAR);
		}
		if (row.changed[2]) {
			if (row.getLastacc() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
			sentence.setObject(sqlVarCounter++, row.getLastacc(), Types.TIMESTAMP);
		}
		if (row.changed[3]) {
			if (row.getTlastacc() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
			sentence.setObject(sqlVarCounter++, row.getTlastacc(), Types.TIMESTAMP);
		}

		sentence.executeUpdate();
		} finally {
			sentence.close();
		}
	} catch (SQLException exception) {
		throw new DataException("ERROR_IN_METHOD","updateFetched() ", exception);
	} finally {
		releaseCursor(false);
	}
	// Change flags are cleared only after executeUpdate has succeeded, so after a failure the row
	// keeps its pending changes.
	row.setChanged(false);
	listener.fireUpdated();
}


}
