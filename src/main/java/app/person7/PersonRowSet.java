/*
 * Adapts a Person to the RowSetApi interface. Getters and setters forward field by field, and
 * insert, update, delete and fetchNext forward to Person's row methods, turning DataException into
 * DbException. Every constructor except the one taking a Person also sets the class-wide Person
 * schema from DbState, which PersonQuery places before TPERSON in its SQL. The handle methods tie
 * a DbSession to the row's result set and to Person's default connection.
 */
package app.person7;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import db.DataException;
import db.DbConnection;

import api.CustomerRecord;
import api.RowSetApi;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

//************************************************************************************
//****                                   PersonRowSet                              ****
//****                                                                              ****
//************************************************************************************
public class PersonRowSet extends CustomerRecord implements RowSetApi {

	private Person row = null;

	/**
	 * Wraps an existing row without resetting the schema. wrapAll uses it for Person objects that
	 * already exist.
	 */
	public PersonRowSet(Person row) {
		this.row = row;
	}

	public PersonRowSet() {
		this.row = new Person();
		// Person.setSchema is static, so building a row set here changes the schema for all SQL
		// built afterwards, including SQL from cursors created earlier.
		Person.setSchema( DbState.getSchemaPrefix());
	}

	public PersonRowSet(PersonName pkey, DbConnection conn) {
		this.row = new Person( pkey, conn);
		Person.setSchema( DbState.getSchemaPrefix());
	}

	public PersonRowSet(DbConnection conn) {
		this.row = new Person( conn);
		Person.setSchema( DbState.getSchemaPrefix());
	}

	public PersonRowSet(PersonName pkey) {
		this.row = new Person( pkey);
		Person.setSchema( DbState.getSchemaPrefix());
	}

    @Override
	public String getAdstate() {
			return row.getAdstate();
    }

    @Override
	public String getCity() {
			return row.getCity();
    }

    @Override
	public String getCompany() {
			return row.getCompany();
    }

    @Override
	public String getCountry() {
			return row.getCountry();
    }

    @Override
	public String getEmail() {
			return row.getEmail();
    }

    @Override
	public String getExtension() {
			return row.getExtension();
    }

    @Override
	public String getFax() {
			return row.getFax();
    }

    @Override
	public String getFirstname() {
			return row.getFirstName();
    }

    @Override
	public String getFonction() {
			return row.getFonction();
    }

    @Override
	public String getName() {
			return row.getName();
    }

    @Override
	public String getStreetAddress() {
			return row.getStreetAddress();
    }

    @Override
	public String getTel1() {
			return row.getTel1();
    }

    @Override
	public String getTel2() {
			return row.getTel2();
    }

    @Override
	public String getType() {
			return row.getType();
    }

    @Override
	public String getZipcode() {
			return row.getZipcode();
    }
	/**
	 * Setters forward to Person methods with differing names (Field, AndMark, Direct); Person
	 * decides which of them record a change that updateFetched later writes.
	 */
	@Override
	public void setAdstate(String value) {	row.setAdstateField( value);
    }

    @Override
	public void setCity(String value) {	row.setCityAndMark( value);
    }

    @Override
	public void setCompany(String value) {	row.setCompanyAndMark( value);
    }

    @Override
	public void setCountry(String value) {	row.setCountryAndMark( value);
    }

    @Override
	public void setEmail(String value) {	row.setEmailAndMark( value);
    }

    @Override
	public void setExtension(String value) {	row.setExtensionAndMark( value);
    }

    @Override
	public void setFax(String value) {	row.setFaxAndMark( value);
    }

    @Override
	public void setFirstnameField(String firstname) {	row.setFirstnameField( firstname);
    }

    @Override
	public void setFonction(String value) {	row.setFonctionDirect( value);
    }

    @Override
	public void setName(String value) {	row.setNameAndMark( value);
    }

    @Override
	public void setStreetAddress(String value) {	row.setStreetAddressAndMark( value);
    }

    @Override
	public void setTel1(String value) {	row.setTel1AndMark( value);
    }

    @Override
	public void setTel2(String value) {	row.setTel2AndMark( value);
    }

    @Override
	public void setType(String value) {	row.setTypeAndMark( value);
    }

    @Override
	public void setZipcode(String value) {	row.setZipCodeAndMark( value);
    }

	// boolean isModified()
	public boolean isModified() {
		// Same Person.isChanged check that PersonQuery.updateFetched requires to be true.
		return row.isChanged();
	}

	// wrapAll()
	public static void wrapAll(Vector v1) {
		// Replaces each element in place with a wrapper around it, reading the size once. An empty
		// Vector is left unchanged. An element that is not a Person throws ClassCastException
		// midway, and the elements before it stay wrapped.
		int count = v1.size();
		for (int i = 0; i < count; i++) {
			PersonRowSet apx = new PersonRowSet( (Person)  v1.elementAt(i));
			v1.setElementAt(apx, i);
		}
	}


	// insertRow
	@Override
    public void insert() throws DbException {
		// Only DataException is translated. EmptyStackException, NoSuchElementException and other
		// unchecked exceptions pass through unchanged, here and in update, delete and fetchNext.
		try {
			row.insertRow();
		} catch (EmptyStackException ex) {
			throw ex;
		} catch (NoSuchElementException nsex) {
			throw  nsex;
		} catch (DataException dx) {		
			throw new DbException(dx);
		}
	}


	// updateRow
	@Override
    public void update() throws DbException {
		try {
			row.updateRow();
		} catch (EmptyStackException ex) {
			throw ex;
		} catch (NoSuchElementException nsex) {
			throw  nsex;
		} catch (DataException dx) {		
			throw new DbException(dx);
		}
	}

	// deleteRow
	@Override
    public void delete() throws DbException {
		try {
			row.deleteRow();
        } catch (EmptyStackException ex) {
        		throw ex;
    		} catch (NoSuchElementException nsex) {
    			throw  nsex;
		} catch (DataException dx) {		
			throw new DbException(dx);
		}
	}

	// fetchNext
	@Override
    public void fetchNext() throws DbException {
		try {
			row.fetchNextRow();
        } catch (EmptyStackException ex) {
    			throw ex;
		} catch (NoSuchElementException nsex) {
			throw  nsex;
		} catch (DataException dx) {		
			throw new DbException(dx);
		}
	}

	// getResultSetHandle
	@Override
    public DbSession getResultSetHandle() {
		// Each call builds a new DbSession around the row's current result set.
		return new DbSession( row.getResultSet() );
	}

	// setResultSetHandle
	@Override
    public void setResultSetHandle(DbSession session) {
		// Sets Person's static default connection, which PersonQuery.getConnection uses for any
		// cursor without its own connection. Only the connection handle is taken from the session.
		Person.setDefaultConnection( session.getConnectionHandle() );
	}
	
	
}
