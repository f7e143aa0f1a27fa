/*
 * Runs SQL against the TPERSON table and keeps a cursor whose current row is a Person. open and
 * select prepare buildSelectPrefix plus a caller-supplied tail, bind parameters and hand
 * PersonRowMapper the result set to fill Person rows. deleteFetched and updateFetched then change
 * the fetched row through statements that end with the result set's cursor name. When the cursor
 * is remote and not local, each public operation forwards itself by method name instead, and
 * invoke maps those names back. Each operation that completes locally ends with a listener event.
 */
package app.person7;

import db.BaseCursor;
import db.DataException;
import db.DbConnection;
import db.Listener;
import db.Record;
import db.TableDefinition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

//********************************************************************************
//****                                PersonQuery                                    ***
//******                                                                            ***
//********************************************************************************

public class PersonQuery extends BaseCursor {

	public PersonQuery() {
	}

	public PersonQuery(DbConnection connection) {
		super(connection);
	}

	/**
	 * Dispatches method names sent through invokeRemote, and any other name goes to the base
	 * class. These strings must match the ones deleteFetched and updateFetched send, including the
	 * parentheses.
	 */
	@Override
    public void invoke(String method, Object[] parms) throws Exception {
		if (method.equals("deleteFetched()")) deleteFetched();
		else if (method.equals("updateFetched()")) updateFetched();
		else super.invoke(method,parms);
	}

	Listener getEventHandler() {
		return super.listener;
	}

	/**
	 * Each row built for this cursor gets the connection set on the cursor itself, not the
	 * fallback chosen by getConnection.
	 */
	@Override
    protected final Record createRow() {
		Record row = newRow();
		((Person) row).setConnection( getOwnConnection() );
		return row;
	}

	@Override
    protected void closeStatement(boolean remote) {
		super.closeStatement(remote);
	}

	// deleteFetched
	public void deleteFetched() throws DataException {
		// A remote, non-local cursor does no work here: the call is sent by name, and the method
		// returns without touching the row or firing onDeleted.
		if (!this.isLocal() && this.isRemote())  {
			invokeRemote("deleteFetched()", null);
			return;
		}
		try {
			// These state checks throw DataException, which the SQLException catch does not wrap,
			// but the finally block still runs closeStatement.
			if (! isOpen() ) throw new DataException("CURSOR_NOT_OPEN");
			if (! isFetched() ) throw new DataException("ROW_NOT_FETCHED");
			Connection conn = getConnection().getJdbcConnection();
			// WHERE CURRENT OF deletes the row that the open result set is positioned on. The
			// schema is placed directly before TPERSON, so it must carry its own separator; schema
			// "APP." gives "DELETE FROM APP.TPERSON WHERE CURRENT OF " followed by the cursor
			// name.
			try (PreparedStatement ps = conn.prepareStatement("DELETE FROM "
					.concat(String.valueOf(Person.getSchema()))
					.concat("TPERSON WHERE CURRENT OF ")
					.concat(String.valueOf(this.resultSet.getCursorName())))) {
				ps.executeUpdate();
			}
		} catch (SQLException sqe) {
			throw new DataException("ERROR_IN_METHOD", "deleteFetched() ", sqe);
		} finally {
			closeStatement(false);
		}

        // Reached only after the delete succeeded. The cursor stops counting as fetched and the
        // current Person's modified state is cleared before listeners hear of it.
        setFetched(false);

      ( (Person) this.currentRow).setModified(false);

        // event
        listener.onDeleted();

	}


	public Person getCurrentRow() {
		return (Person) this.currentRow;
	}


	@Override
    protected void fireChange( String propertyName, Object oldValue, Object newValue) {
		super.fireChange( propertyName, oldValue, newValue);
	}

	/**
	 * Picks the first connection that is set: this cursor's own, then Person's class-wide default
	 * (set by PersonRowSet.setResultSetHandle), then the library default. open and select reject a
	 * null result with NO_CONNECT_EXIST.
	 */
	public DbConnection getConnection() {
		if ( getOwnConnection() != null ) {
			return getOwnConnection();
		} else if ( Person.getDefaultConnection() != null) {
			return Person.getDefaultConnection();
		} else return DbConnection.getDefault();
	}

	/**
	 * This column order is the contract with PersonRowMapper, which reads positions 1 to 15 (TYPE
	 * is 1, EXTENSION is 15). The text ends with "TPERSON T1 ", so a tail such as "WHERE T1.CITY =
	 * ?" can be appended directly. The concat on the FROM part binds before the + chain, which
	 * leaves the text unchanged.
	 */
	public static String buildSelectPrefix() {

		return "SELECT T1.TYPE,"
			+ "                    T1.NAME,"
			+ "                    T1.FIRSTNAME,"
			+ "                    T1.FONCTION,"
			+ "                    T1.COMPANY,"
			+ "                    T1.STREETADDRESS,"
			+ "                    T1.ZIPCODE,"
			+ "                    T1.CITY,"
			+ "                    T1.ADSTATE,"
			+ "                    T1.COUNTRY,"
			+ "                    T1.E_MAIL,"
			+ "                    T1.TEL1,"
			+ "                    T1.TEL2,"
			+ "                    T1.FAX,"
			+ "                    T1.EXTENSION"
			+ "         FROM ".concat(String.valueOf(Person.getSchema())).concat("TPERSON T1 ");
	}
 
	@Override
    protected Record newRow() {
		return new Person();
	}

	// open
    @Override
	public void open(String sqlString) throws DataException {
		if (!this.isLocal() && this.isRemote())  {
			invokeRemote("open(String)", new Object[] { sqlString });
			return;
		}
		try {
			if ( this.getConnection() == null ) throw new DataException("NO_CONNECT_EXIST");
			if ( this.isOpen() ) closeCursor();
			String whereClause = sqlString != null ? sqlString : "";
			Connection conn = getConnection().getJdbcConnection();
			this.statement  = conn.prepareStatement(   buildSelectPrefix()
								.concat(whereClause));

			// The statement must exist before bindParameters runs, and its parameters must be set
			// before executeQuery.
			bindParameters();
			
	        this.resultSet = statement.executeQuery();
	        this.rowMapper = new PersonRowMapper();

			
			// Reached only when the query ran. A SQLException becomes OPEN_FAILED, and then
			// onOpened is not fired.
			setOpen(true);
		} catch (SQLException sqe) {
			throw new DataException("OPEN_FAILED", sqe);
		} finally {
			closeStatement(false);
		}

        // event
        this.listener.onOpened("open(String)");
	}

    // select
    @Override
	public void select(String sqlString) throws DataException {
            if (!this.isLocal() && this.isRemote())  {
                invokeRemote("select(String)", new Object[] { sqlString });
                return;
            }
            try {
                if ( this.getConnection() == null ) throw new DataException("NO_CONNECT_EXIST");
                if ( this.isOpen() ) closeCursor();
                String whereClause = sqlString != null ? sqlString : "";
                Connection conn = getConnection().getJdbcConnection();
                this.statement  = conn.prepareStatement(   buildSelectPrefix()
                                         .concat(whereClause));
                bindParameters();
                
    	        this.resultSet = statement.executeQuery();
    	        this.rowMapper = new PersonRowMapper();
                fetchFirst();
            } catch (SQLException sqe) {
                throw new DataException( "SELECT_FAILED", sqe);
            } finally {
                resetCursor();
                closeStatement(false);
            }

            // event
            listener.onSelected("select(String)");
    	}

	// setConnection
    @Override
	public void setConnection(DbConnection connection) {
		// The current Person gets the same connection as the cursor, so the row and the cursor
		// share it.
		super.setConnection(connection);
		( (Person) currentRow).setConnection(connection);
	}

    // updateFetched
    public void updateFetched() throws DataException {

        if (!this.isLocal() && this.isRemote())  {
            invokeRemote("updateFetched()", null);
            return;
        }

        // Taken before the state checks. This Person's values and change flags decide the whole
        // statement.
        Person row = getCurrentRow();

        try {

            if (! isOpen() ) throw new DataException("CURSOR_NOT_OPEN");
            if (! isFetched() ) throw new DataException("ROW_NOT_FETCHED");
            // An unchanged row is refused with NO_CHANGES_MADE before any SQL is prepared.
            if (! row.isChanged() ) throw new DataException( "NO_CHANGES_MADE");

            // Assigns the static TableDefinition.debugWriter, so turning on debug for this
            // connection sets the writer for every table definition, not only TPERSON.
            if ( getConnection().debug )
                TableDefinition.debugWriter = getConnection().debugWriter;

            // Advances only for bound columns, so placeholders are numbered densely in this order:
            // name, firstname, type, fonction, company, streetaddress, zipcode, city, adstate,
            // country, e_mail, tel1, tel2, fax, extension. If only firstname and city changed,
            // firstname is parameter 1 and city is parameter 2. The prefix must list its columns
            // in this same order.
            int psParamIndex = 1;
            // The SET list comes from the same flags that decide the bindings below: name and
            // firstname from PersonName.modifiedFlags, and the thirteen other columns from
            // row.changed indexes 0 to 12. The cursor name is appended after the prefix.
            String prefix = Person.tableInfo.buildUpdatePrefix( Person.getSchema(), row.getPersonName().modifiedFlags, row.changed);
            Connection conn = getConnection().getJdbcConnection();
            String sqlString = String.valueOf(prefix).concat(String.valueOf(this.resultSet.getCursorName()));
            try (PreparedStatement ps = conn.prepareStatement(sqlString)) {

            // value of name
            if( row.getPersonName().modifiedFlags[0] ) {
                // The two key parts may not be null, while the other columns accept null through
                // setNull. A value longer than its limit (name 40, firstname 30) throws before
                // executeUpdate, so nothing is written, and try-with-resources closes the
                // statement.
                if (row.getName() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");

                if ( row.getName().length() > 40)
                    throw new DataException("INVALID_LENGTH", "name");

                ps.setObject(psParamIndex++, row.getName(), java.sql.Types.VARCHAR);
            }

            // value of firstname
            if( row.getPersonName().modifiedFlags[1] ) {
                if (row.getFirstName() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");

                if ( row.getFirstName().length() > 30)
                    throw new DataException("INVALID_LENGTH", "firstname");

                ps.setObject(psParamIndex++, row.getFirstName(), java.sql.Types.VARCHAR);
            }

            // value of type
            if( row.changed[0] ) {
                if (row.getType() == null)
                    ps.setNull(psParamIndex++, java.sql.Types.CHAR);
                else {
                    // Limits per column are: type 1, fonction and company 60, streetaddress and
                    // e_mail 70, zipcode 10, city, adstate and country 30, tel1, tel2 and fax 20,
                    // extension 6. A length equal to the limit passes.
                    if ( row.getType().length() > 1)
                        throw new DataException("INVALID_LENGTH", "type");
                    ps.setObject(psParamIndex++, row.getType(), java.sql.Types.CHAR);
                }
            }

            // value of fonction
            if( row.changed[1] ) {
                if (row.getFonction() == null)
                    ps.setNull(psParamIndex++, java.sql.Types.VARCHAR);
                else {
                    if ( row.getFonction().length() > 60)
                        throw new DataException("INVALID_LENGTH", "fonction");
                    ps.setObject(psParamIndex++, row.getFonction(), java.sql.Types.VARCHAR);
                }
            }

            // value of company
            if( row.changed[2] ) {
                if (row.getCompany() == null)
                    ps.setNull(psParamIndex++, java.sql.Types.VARCHAR);
                else {
                    if ( row.getCompany().length() > 60)
                        throw new DataException("INVALID_LENGTH", "company");
                    ps.setObject(psParamIndex++, row.getCompany(), java.sql.Types.VARCHAR);
                }
            }

            // value of streetaddress
            if( row.changed[3] ) {
                if (row.getStreetAddress() == null)
                    ps.setNull(psParamIndex++, java.sql.Types.VARCHAR);
                else {
                    if ( row.getStreetAddress().length() > 70)
                        throw new DataException("INVALID_LENGTH", "streetaddress");
                    ps.setObject(psParamIndex++, row.getStreetAddress(), java.sql.Types.VARCHAR);
                }
            }

            // value of zipcode
            if( row.changed[4] ) {
                if (row.getZipcode() == null)
                    ps.setNull(psParamIndex++, java.sql.Types.VARCHAR);
                else {
                    if ( row.getZipcode().length() > 10)
                        throw new DataException("INVALID_LENGTH", "zipcode");
                    ps.setObject(psParamIndex++, row.getZipcode(), java.sql.Types.VARCHAR);
                }
            }

            // value of city
            if( row.changed[5] ) {
                if (row.getCity() == null)
                    ps.setNull(psParamIndex++, java.sql.Types.VARCHAR);
                else {
                    if ( row.getCity().length() > 30)
                        throw new DataException("INVALID_LENGTH", "city");
                    ps.setObject(psParamIndex++, row.getCity(), java.sql.Types.VARCHAR);
                }
            }

            // value of adstate
            if( row.changed[6] ) {
                if (row.getAdstate() == null)
                    ps.setNull(psParamIndex++, java.sql.Types.VARCHAR);
                else {
                    if ( row.getAdstate().length() > 30)
                        throw new DataException("INVALID_LENGTH", "adstate");
                    ps.setObject(psParamIndex++, row.getAdstate(), java.sql.Types.VARCHAR);
                }
            }

            // value of country
            if( row.changed[7] ) {
                if (row.getCountry() == null)
                    ps.setNull(psParamIndex++, java.sql.Types.VARCHAR);
                else {
                    if ( row.getCountry().length() > 30)
                        throw new DataException("INVALID_LENGTH", "country");
                    ps.setObject(psParamIndex++, row.getCountry(), java.sql.Types.VARCHAR);
                }
            }

            // value of e_mail
            if( row.changed[8] ) {
                if (row.getEmail() == null)
                    ps.setNull(psParamIndex++, java.sql.Types.VARCHAR);
                else {
                    if ( row.getEmail().length() > 70)
                        throw new DataException("INVALID_LENGTH", "e_mail");
                    ps.setObject(psParamIndex++, row.getEmail(), java.sql.Types.VARCHAR);
                }
            }

            // value of tel1
            if( row.changed[9] ) {
                if (row.getTel1() == null)
                    ps.setNull(psParamIndex++, java.sql.Types.VARCHAR);
                else {
                    if ( row.getTel1().length() > 20)
                        throw new DataException("INVALID_LENGTH", "tel1");
                    ps.setObject(psParamIndex++, row.getTel1(), java.sql.Types.VARCHAR);
                }
            }

            // value of tel2
            if( row.changed[10] ) {
                if (row.getTel2() == null)
                    ps.setNull(psParamIndex++, java.sql.Types.VARCHAR);
                else {
                    if ( row.getTel2().length() > 20)
                        throw new DataException("INVALID_LENGTH", "tel2");
                    ps.setObject(psParamIndex++, row.getTel2(), java.sql.Types.VARCHAR);
                }
            }

            // value of fax
            if( row.changed[11] ) {
                if (row.getFax() == null)
                    ps.setNull(psParamIndex++, java.sql.Types.VARCHAR);
                else {
                    if ( row.getFax().length() > 20)
                        throw new DataException("INVALID_LENGTH", "fax");
                    ps.setObject(psParamIndex++, row.getFax(), java.sql.Types.VARCHAR);
                }
            }

            // value of extension
            if( row.changed[12] ) {
                if (row.getExtension() == null)
                    ps.setNull(psParamIndex++, java.sql.Types.VARCHAR);
                else {
                    if ( row.getExtension().length() > 6)
                        throw new DataException("INVALID_LENGTH", "extension");
                    ps.setObject(psParamIndex++, row.getExtension(), java.sql.Types.VARCHAR);
                }
            }

            ps.executeUpdate();
            }


        } catch (SQLException sqe) {
            throw new DataException("ERROR_IN_METHOD", "updateFetched() ", sqe);
        } finally {
            this.closeStatement(false);
        }

        // Reached only after executeUpdate succeeded. Any exception above leaves the row's
        // modified state as it was.
        row.setModified(false);

        // event
        listener.onUpdated();

    }
}
