/*
 * Wraps one TPerson record behind the RowSetOps operations, passing each getter and setter
 * straight through and turning DataException from insert, update, delete and retrieve into
 * DbException. Every constructor that creates its own TPerson also sets TPerson's schema name from
 * DbState, while the constructor taking an existing record leaves it as it is. getSnapshot and
 * restore move a connection between TPerson and a DbSession, and wrapRecords turns a list of query
 * results into wrappers in place.
 */
package app.person3;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import rowset.CustomerRecord;
import rowset.RowSetOps;

/**
 * Wrapper around a TPerson record.
 */
public class PersonRowSet extends CustomerRecord implements RowSetOps  {
	// fields
	private TPerson person;

	public PersonRowSet(final TPerson rec) {
		person = rec;
	}

	public PersonRowSet() {
		person = new TPerson();
		// setSchemaName is called on the class, so it applies to all TPerson records, not only to
		// this one.
		TPerson.setSchemaName(DbState.getSchemaPrefix());
	}

	public PersonRowSet(final PersonName personName, final DbConnection conn) {
		person = new TPerson(personName, conn);
		TPerson.setSchemaName(DbState.getSchemaPrefix());
	}

	public PersonRowSet(final DbConnection someConnection) {
		person = new TPerson(someConnection);
		TPerson.setSchemaName(DbState.getSchemaPrefix());
	}

	public PersonRowSet(final PersonName personName) {
		person = new TPerson(personName);
		TPerson.setSchemaName(DbState.getSchemaPrefix());
	}

	/**
	 * Wrapping the cause means callers only have to handle DbException; update, delete and refresh
	 * follow the same pattern.
	 */
	public void insert() throws DbException {
		try {
			person.insert();
		} catch (DataException e) {
			throw new DbException(e);
		}
	}

	public void update() throws DbException {
		try {
			person.update();
		} catch (DataException e) {
			throw new DbException(e);
		}
	}

	public void delete() throws DbException {
		try {
			person.delete();
		} catch (DataException e) {
			throw new DbException(e);
		}
	}

	public void refresh() throws DbException {
		try {
			person.retrieve();
		} catch (DataException e) {
			throw new DbException(e);
		}
	}

	public DbSession getSnapshot() {
		// The session captures the record's active connection at the moment of the call.
		return new DbSession(person.getActiveConnection());
	}

	public void restore(final DbSession dbSession) {
		// Installs the session's connection as the default for TPerson as a whole, not just for
		// the wrapped record.
		TPerson.setDefaultConnection(dbSession.getConnectionHandle());
	}

	public String getAdState() {
		return person.getAdState();
	}

	public String getCity() {
		return person.getCity();
	}

	public String getCompany() {
		return person.getCompany();
	}

	public String getCountry() {
		return person.getCountry();
	}

	public String getEmail() {
		return person.getEmail();
	}

	public String getExtension() {
		return person.getExtension();
	}

	public String getFax() {
		return person.getFax();
	}

	/**
	 * The wrapper's firstName maps to TPerson's firstname accessors, here and in setFirstName.
	 */
	public String getFirstName() {
		return person.getFirstname();
	}

	public String getFunction() {
		return person.getFunction();
	}

	public String getName() {
		return person.getName();
	}

	public String getStreetAddress() {
		return person.getStreetAddress();
	}

	public String getTel1() {
		return person.getTel1();
	}

	public String getTel2() {
		return person.getTel2();
	}

	public String getType() {
		return person.getType();
	}

	public String getZipCode() {
		return person.getZipCode();
	}

	public void setAdState(final java.lang.String newVal) {
		person.setAdState(newVal);
	}

	public void setCity(final java.lang.String newVal) {
		person.setCity(newVal);
	}

	public void setCompany(final java.lang.String newVal) {
		person.setCompany(newVal);
	}

	public void setCountry(final java.lang.String newVal) {
		person.setCountry(newVal);
	}

	public void setEmail(final java.lang.String newVal) {
		person.setEmail(newVal);
	}

	public void setExtension(final java.lang.String newVal) {
		person.setExtension(newVal);
	}

	public void setFax(final java.lang.String newVal) {
		person.setFax(newVal);
	}

	public void setFirstName(final java.lang.String newVal) {
		person.setFirstname(newVal);
	}

	public void setFunction(final java.lang.String newVal) {
		person.setFunction(newVal);
	}

	public void setName(final java.lang.String newVal) {
		person.setName(newVal);
	}

	public void setStreetAddress(final java.lang.String newVal) {
		person.setStreetAddress(newVal);
	}

	public void setTel1(final java.lang.String newVal) {
		person.setTel1(newVal);
	}

	public void setTel2(final java.lang.String newVal) {
		person.setTel2(newVal);
	}

	public void setType(final java.lang.String newVal) {
		person.setType(newVal);
	}

	public void setZipCode(final java.lang.String newVal) {
		person.setZipCode(newVal);
	}

	public boolean isModified() {
		return person.isModified();
	}

	public static void wrapRecords(final java.util.Vector newResultList) {
		// Replaces each element in place with a wrapper around it; every element must be a TPerson
		// or the cast throws ClassCastException, and an empty vector is left unchanged.
		int size = newResultList.size();

		for (int i = 0; i < size; i++)
			newResultList.setElementAt(
					new app.person3.PersonRowSet((app.person3.TPerson) newResultList
							.elementAt(i)), i);
	}
}
