/*
 * Adapts a PersonData to the DatabaseApi interface under different property names, forwarding each
 * getter and setter to one PersonData field. DataException is wrapped as DbException. Every
 * constructor except the one taking an existing PersonData also sets PersonData's schema name from
 * DbState. wrapAll turns a vector of PersonData into wrappers in place.
 */
package app.persondata;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import d.DataException;
import d.DbConnection;

import database.DatabaseApi;
import database.DatabaseBase;

import java.util.Vector;

public class PersonWrapper extends DatabaseBase implements DatabaseApi {

	private PersonData data;

	public PersonWrapper(PersonData p) {
		data = p;
	}

	public PersonWrapper() {
		data = new PersonData();
		PersonData.setSchemaName(DbState.getSchemaPrefix());
	}

	public PersonWrapper(PersonKey pK, DbConnection cH) {
		data = new PersonData(pK,cH);
		PersonData.setSchemaName(DbState.getSchemaPrefix());
	}

	public PersonWrapper(DbConnection cH) {
		data = new PersonData(cH);
		PersonData.setSchemaName(DbState.getSchemaPrefix());
	}

	public PersonWrapper(PersonKey pK) {
		data = new PersonData(pK);
		PersonData.setSchemaName(DbState.getSchemaPrefix());
	}

// Getter wrappers
	public String getStatus() { return(data.getDisplay()); }
	/**
	 * The names do not follow the fields: this returns the first name, getCod the query name, and
	 * getFirstName and getName return querystring2 and querystring3.
	 */
	public String getTLastAccText() { return(data.getFirstname()); }
	public String getLastAccText() { return(data.getName()); }
	public String getCod() { return(data.getQueryname()); }
	public String getTyp() { return(data.getQuerystring1()); }
	public String getFirstName() { return(data.getQuerystring2()); }
	public String getName() { return(data.getQuerystring3()); }
	public String getElemKey() { return(data.getQuerystring4()); }

// Setter wrappers
	public void setStatus(String val) { data.changeDisplay(val); }
	/**
	 * Name, first name and query name go through plain setters, while the other fields use
	 * PersonData's change methods.
	 */
	public void setTLastAccText(String val) { data.setFirstname(val); }
	public void setLastAccText(String val) { data.setName(val); }
	public void setCod(String val) { data.setQueryname(val); }
	public void setTyp(String val) { data.changeQuerystring1(val); }
	public void setFirstName(String val) { data.changeQuerystring2(val); }
	public void setName(String val) { data.changeQuerystring3(val); }
	public void setElemKey(String val) { data.changeQuerystring4(val); }

	/**
	 * Every element must be a PersonData or the cast throws ClassCastException; each wrapper
	 * replaces its element at the same index.
	 */
	public static void wrapAll(Vector vec){
		int i=0;
		int len = vec.size();
		while (i < len) {
			vec.setElementAt(new PersonWrapper((PersonData)vec.elementAt(i)),i);
			i++;
		}
	}

	/**
	 * Each lifecycle method calls one PersonData operation: commit calls add4, rollback update5,
	 * open retrieve5 and close delete5.
	 */
	public void commit() throws DbException{
		try {data.add4();
		} catch (DataException x) {throw new DbException(x); }
	}

	public void rollback() throws DbException{
		try {data.update5();
		} catch (DataException x) {throw new DbException(x); }
	}

	public void open() throws DbException{
		try {data.retrieve5();
		} catch (DataException x) {throw new DbException(x); }
	}

	public void close() throws DbException{
		try {data.delete5();
		} catch (DataException x) {throw new DbException(x); }
	}

	/**
	 * Builds a new session from the data's handle on each call.
	 */
	public DbSession getRecord() {
		return new DbSession(data.getHandle());
	}

	/**
	 * Sets the static default connection of PersonData, so it affects every PersonData and not
	 * only this wrapper's.
	 */
	public void setRecord(DbSession session) {
		PersonData.setDefaultConnection(session.getConnectionHandle());
	}
}
