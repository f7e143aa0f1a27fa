/*
 * Declares the operations of the person row sets: insert, update, delete and refresh of the stored
 * row, a DbSession snapshot that restore takes back, one getter and setter per person column, and
 * isModified. CustomerRecord.save builds on refresh, taking a DbException from it as the sign that
 * no matching row exists and inserting instead.
 */
package rowset;

import app.common.DbException;
import app.common.DbSession;

/**
 * Contract of the person row sets.
 */
public interface RowSetOps {
	void insert() throws DbException;
	void update() throws DbException;
	void delete() throws DbException;
	void refresh() throws DbException;
	DbSession getSnapshot();
	void restore(DbSession dbSession);
	String getAdState();
	String getCity();
	String getCompany();
	String getCountry();
	String getEmail();
	String getExtension();
	String getFax();
	String getFirstName();
	String getFunction();
	String getName();
	String getStreetAddress();
	String getTel1();
	String getTel2();
	String getType();
	String getZipCode();
	void setAdState(String newVal);
	void setCity(String newVal);
	void setCompany(String newVal);
	void setCountry(String newVal);
	void setEmail(String newVal);
	void setExtension(String newVal);
	void setFax(String newVal);
	void setFirstName(String newVal);
	void setFunction(String newVal);
	void setName(String newVal);
	void setStreetAddress(String newVal);
	void setTel1(String newVal);
	void setTel2(String newVal);
	void setType(String newVal);
	void setZipCode(String newVal);
	boolean isModified();
}
