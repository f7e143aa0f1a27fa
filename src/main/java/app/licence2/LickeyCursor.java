/*
 * Reads and changes rows of the LICKEY table through a JDBC cursor. open15 and select15 prepare
 * the shared select text plus a clause from the caller and attach a LickeyRowReader that maps
 * result columns onto LicenseKey rows. open15 then leaves the cursor open for fetching, while
 * select15 fetches the rows at once. deleteFetched17 and updateFetched17 act on the fetched row
 * through positioned statements that name the result set's cursor. When remote mode is on and
 * local mode is off, these methods forward by command name instead of using JDBC, and
 * executeCommand maps two of those names back onto the positioned methods.
 */
package app.licence2;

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
 * LickeyRow cursor is used to retrieve records from the LICKEY database table.
 */
public class LickeyCursor extends BaseCursor {

/**
 * Default constructor for LickeyCursor.
 */
public LickeyCursor() {
    super();
}
/**
 * Constructor for LickeyCursor.
 * @param connection the database connection to be used
 */
public LickeyCursor(DbConnection connection) {
    super(connection);
}

@Override
public void executeCommand(String command, Object[] args) throws Exception {
    // Routes the remote names sent by deleteFetched17 and updateFetched17 to the local methods;
    // any other command goes to the base cursor.
    if (command.equals("deleteFetched()")) {
        deleteFetched17();
    } else if (command.equals("updateFetched()")) {
        updateFetched17();
    } else {
        super.executeCommand(command,args);
    }
}
Listener getListener(){
  return listener;
}
/**
 * Create a new row and set its connection property.
 */
protected final Record createConfiguredRow() {
    // The row gets the explicit connection as it is, which may be null, not the fallback that
    // getConnection would choose.
    Record r = createRow();
    ((LicenseKey) r).setConnection(getExplicitConnection());
    return r;
}
protected void setBusy(boolean busyState) {
    super.setBusy(busyState);
}
/**
 * Delete the currently fetched (retrieved) row
 *
 * @see LicenseKey
 */
public void deleteFetched17() throws DataException {
    // The remote forward returns before the try block, so its finally never runs and
    // setBusy(false) is not called on this path.
    if (! isLocalMode() && isRemoteMode()) {
        executeRemote("deleteFetched()", null);
        return;
    }

    try {
        if (! isOpen()) {
            throw new DataException("CURSOR_NOT_OPEN");
        }
        if (! isRowFetched()) {
            throw new DataException("ROW_NOT_FETCHED");
        }
        //Generate and execute delete statement
        StringBuilder sb = new StringBuilder();
        // A positioned delete removes the row under the open result set's cursor, so the result
        // set must still be open.
        sb.append("DELETE FROM ")
          .append(LicenseKey.getTablePrefix())
          .append("\"LICKEY\" WHERE CURRENT OF ")
          .append(resultSet.getCursorName());
        PreparedStatement delSt = getConnection().getJdbcConnection().prepareStatement( sb.toString());
        try {
            delSt.executeUpdate();
        } finally {
            delSt.close();
        }
    } catch (SQLException se) {
        throw new DataException("ERROR_IN_METHOD","deleteFetched() ",se) ;
    } finally {
        // Runs on success and on failure, including the not-open and not-fetched checks.
        setBusy(false);
    }
    // Reached only after a successful delete; it clears the fetched state, so another delete needs
    // a new fetch.
    setRowFetched(false);
    getCurrentRow().setModified(false);
    listener.fireDeleted();
}
/**
 * Get the currently selected row from the LickeyCursor.
 *
 * @see LicenseKey
 */
public LicenseKey getCurrentRow() {
        return (LicenseKey) row;
}
protected void propertyChanged(String name, Object oldValue, Object newValue) {
    super.propertyChanged(name, oldValue, newValue);
}
/**
 * Returns the connection property.
 * If we had'nt explicitly assigned connection, get the Default connection for LicenseKey
 *
 * @see LicenseKey
 */
public DbConnection getConnection() {
    // Uses the explicit connection first, then LicenseKey's default, then DbConnection's current
    // connection.
    if (getExplicitConnection() != null) {
        return getExplicitConnection();
    } else if (LicenseKey.getDefaultConnection() != null) {
        return LicenseKey.getDefaultConnection();
    } else
        return DbConnection.getCurrentConnection();
}
public static String getSelectSql(){
 StringBuilder sql= new StringBuilder();
 // The column order here fixes positions 1 to 8 read by LickeyRowReader, so reordering one means
 // reordering the other. The text ends after the alias T1 so that callers can append their clause
 // directly.
 sql.append("SELECT ")
   .append("T1.\"PRIMKEY\",")
   .append("                    T1.\"ORIGINKEY\",")
   .append("                    T1.\"TYPE\",")
   .append("                    T1.\"RELEASE\",")
   .append("                    T1.\"VERSION\",")
   .append("                    T1.\"NAME\",")
   .append("                    T1.\"FIRSTNAME\",")
   .append("                    T1.\"GLOBALKEY\"")
   .append("         FROM ")
   .append(LicenseKey.getTablePrefix() )
   .append("\"LICKEY\" T1 ")
   ;
   return sql.toString();
}
protected Record createRow() {
    return new LicenseKey() ;
}
/**
* <PRE>
* Open a cursor
* </PRE>
*
* @param whereClause String
*/
public void open15(String whereClause) throws DataException {
//  whereClause is an SQL where clause or null for no where clause
    if (! isLocalMode() && isRemoteMode()) {
        executeRemote("open(String)", new Object[] {whereClause});
        return;
    }

    try {
        // Thrown inside the try, so the finally still clears the busy state.
        if (getConnection() == null) {    
            throw new DataException("NO_CONNECT_EXIST");  
        }
        if (isOpen()) {
            // Reopening closes the previous cursor first.
            closeCursor();
        }
        if (whereClause == null) {
            // Null means no clause, so the select covers the whole table.
            whereClause = "";
        }
        // The clause is appended as given after the alias, so it must begin with its own keyword,
        // for example WHERE.
        statement = getConnection().getJdbcConnection()
        .prepareStatement(getSelectSql()+whereClause);
        prepareFetch();
        resultSet = statement.executeQuery();
        rowReader = new LickeyRowReader();
        // The cursor is marked open only after the query and reader are set up; on an SQLException
        // it stays not open.
        setOpen(true);

    } catch (SQLException se) {
        throw new DataException("OPEN_FAILED",se);
    } finally {
        setBusy(false);
    }
    // Fired only when opening succeeds, because any exception leaves the method first.
    listener.fireOpened("open(String)");
}
/**
* <PRE>
* Execute a Select SQL Command
* </PRE>
*
* @param whereClause String
*/
public void select15(String whereClause) throws DataException {
//  whereClause is an SQL where clause or null for no where clause

    if (! isLocalMode() && isRemoteMode()) {
        executeRemote("select(String)", new Object[] {whereClause});
        return;
    }

    try {
        if (getConnection() == null) {
            throw new DataException("NO_CONNECT_EXIST");
        }
        if (isOpen()) {
            closeCursor();
        }
        if (whereClause == null) {
            whereClause = "";
        }
        statement = getConnection().getJdbcConnection()
        .prepareStatement(getSelectSql()+whereClause);
        prepareFetch();
        resultSet = statement.executeQuery();
        rowReader = new LickeyRowReader();
        // Reads the rows now, unlike open15, which leaves fetching to the caller.
        fetchRows();
    } catch (SQLException se) {
        throw new DataException("SELECT_FAILED",se);
     } finally {
        // Called on success and failure alike, before the busy state is cleared.
        releaseResources();
        setBusy(false);
    }
    listener.fireSelected("select(String)");
}
/**
 * Assigns a connection to this cursor.
 * Also assigns this connection to the LicenseKey rows
 *
 * @see DbConnection
 * @see LicenseKey
 */
public void setConnection(DbConnection connection) {
    super.setConnection(connection);
  ((LicenseKey) row).setConnection(connection);
}
/**
 * Update the currently fetched (retrieved) row
 *
 * @see LicenseKey
 * @see DataException
 */
public void updateFetched17() throws DataException {
    LicenseKey targetRow;

    if (! isLocalMode() && isRemoteMode()) {
        executeRemote("updateFetched()", null);
        return;
    }

    targetRow = getCurrentRow();
    PreparedStatement upSt = null;

    try {
        if (! isOpen()) {
            throw new DataException("CURSOR_NOT_OPEN");
        }
        if (! isRowFetched()) {
            throw new DataException("ROW_NOT_FETCHED");
        }
        // A row with no changes raises NO_CHANGES_MADE instead of running an update.
        if (! targetRow.isModified()) {
            throw new DataException("NO_CHANGES_MADE");
        }
        if (getConnection().hasCachedConnection) {
            // Points the static SQL log sink of TableDefinition at the cached connection; this
            // method never resets it.
            TableDefinition.sqlLogSink = getConnection().cachedConnection;
        }
        // Builds the update from the data id's changed flags and the row's m_changed flags, then
        // appends the cursor name to the generated text.
        upSt =
        getConnection().getJdbcConnection()
        .prepareStatement(
        LicenseKey.m_tableDescriptor.buildUpdateSql(LicenseKey.getTablePrefix(),targetRow.getDataId().changed
        ,targetRow.m_changed)+resultSet.getCursorName());
        // The parameter index advances only for changed columns, in this fixed order; for example,
        // if only type and name changed, type binds to 1 and name to 2.
        int i=1;
        if (targetRow.getDataId().changed[0]){
            // primkey, originkey, type, release and globalkey reject null; version, name and
            // firstname bind SQL NULL instead.
            if (targetRow.getPrimKey()==null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            }
            // Length limits are checked before binding: primkey and originkey 10; type, release
            // and version 1; name 40; firstname and globalkey 30.
            if (targetRow.getPrimKey().length()>10){
               throw new DataException("INVALID_LENGTH", "primkey");
            }
             upSt.setObject(i++,targetRow.getPrimKey(),Types.CHAR);
          }
        if (targetRow.m_changed[0]){
            if (targetRow.getOriginKey()==null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "originkey");
            }
            if (targetRow.getOriginKey().length()>10){
               throw new DataException("INVALID_LENGTH", "originkey");
            }
             upSt.setObject(i++,targetRow.getOriginKey(),Types.CHAR);
          }
        if (targetRow.m_changed[1]){
            if (targetRow.getType()==null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "type");
            }
            if (targetRow.getType().length()>1){
               throw new DataException("INVALID_LENGTH", "type");
            }
             upSt.setObject(i++,targetRow.getType(),Types.CHAR);
          }
        if (targetRow.m_changed[2]){
            if (targetRow.getRelease()==null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "release");
            }
            if (targetRow.getRelease().length()>1){
               throw new DataException("INVALID_LENGTH", "release");
            }
             upSt.setObject(i++,targetRow.getRelease(),Types.CHAR);
          }
        if (targetRow.m_changed[3]){
            if (targetRow.getVersion()==null) {
                upSt.setNull(i++,Types.CHAR);
            }else{
                if (targetRow.getVersion().length()>1){
                   throw new DataException("INVALID_LENGTH", "version");
                }
                 upSt.setObject(i++,targetRow.getVersion(),Types.CHAR);
              }
          }
        if (targetRow.m_changed[4]){
            if (targetRow.getName()==null) {
                upSt.setNull(i++,Types.CHAR);
            }else{
                if (targetRow.getName().length()>40){
                   throw new DataException("INVALID_LENGTH", "name");
                }
                 upSt.setObject(i++,targetRow.getName(),Types.CHAR);
              }
          }
        if (targetRow.m_changed[5]){
            if (targetRow.getFirstName()==null) {
                upSt.setNull(i++,Types.CHAR);
            }else{
                if (targetRow.getFirstName().length()>30){
                   throw new DataException("INVALID_LENGTH", "firstname");
                }
                 upSt.setObject(i++,targetRow.getFirstName(),Types.CHAR);
              }
          }
        if (targetRow.m_changed[6]){
            if (targetRow.getGlobalKey()==null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "globalkey");
            }
            if (targetRow.getGlobalKey().length()>30){
               throw new DataException("INVALID_LENGTH", "globalkey");
            }
             // Only globalkey binds as VARCHAR; every other column binds as CHAR.
             upSt.setObject(i++,targetRow.getGlobalKey(),Types.VARCHAR);
          }
        upSt.executeUpdate();
        upSt.close();
     } catch (SQLException se) {
        throw new DataException("ERROR_IN_METHOD", "updateFetched() ", se);
    } finally {
        // Closes the statement on failure paths too, and discards any error from close so it
        // cannot hide the original exception.
        if (upSt != null) {
            try {
                upSt.close();
            } catch (SQLException closeEx) {
            }
        }
        setBusy(false);
    }
    // Clears the modified flag only after a successful update, so a failed update keeps the row
    // marked as modified.
    targetRow.setModified(false);
    listener.fireUpdated();
}
}
