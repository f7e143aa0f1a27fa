/*
 * Wraps a PersonRecord behind the ProductAccessor calls, forwarding every field getter and setter
 * and the open, delete, save and reset operations to the one record it holds. Each constructor
 * except the one taking an existing record builds a new record and then applies the same defaults:
 * the schema prefix from DbState, a field08 of ten zeros, and the check digit from DbState. Record
 * operations turn data-layer DataExceptions into DbExceptions, and sessions are built from or
 * applied to the record's connection.
 */
package app.person8;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import app.data.DbConnection;
import app.data.DataException;

import java.util.Vector;

import app.product.ProductAccessor;
import app.product.ProductBase;

/**
 * Encapsulation class wrapping a PersonRecord.
 */
public class PersonView extends ProductBase implements ProductAccessor {
	/**
	 * Set once by a constructor and never replaced; every method below reads or changes this
	 * record.
	 */
	private PersonRecord record;
/**
 * PersonView - Constructor. Requires a PersonRecord which should be managed
 * by the newly instantiated PersonView object.
 *
 * @param recordIn	data object which the object should manage.
 */
public PersonView (PersonRecord recordIn) {
    // The record is used as given, so none of the defaults applied by the other constructors are
    // set here.
    this.record = recordIn;
}
/**
 * PersonView - Constructor - Creates a new object which uses the
 * connection passed in.
 *
 * @param connection - The software link object which will access database
 * for this object.
 */
public PersonView (DbConnection connection) {
    this.record = new PersonRecord(connection);
    // The prefix goes through a static call, so it is not tied to this record; each of the other
    // constructors repeats these three default steps.
    PersonRecord.setSchemaPrefix(DbState.getSchemaPrefix());
    this.record.setField08("0000000000");
    this.record.setCheckDigit(DbState.getCheckDigit());
}
/**
 * PersonView - Constructor. Creates a new object with the dataId set to
 * the input parameter.
 *
 * @param name a data object which identifies this instance.
 */
public PersonView (PersonName name) {
    this.record = new PersonRecord(name);
    PersonRecord.setSchemaPrefix(DbState.getSchemaPrefix());
    this.record.setField08("0000000000");
    this.record.setCheckDigit(DbState.getCheckDigit());
}
/**
 * PersonView - Constructor.  Creates a new object with the passed
 * dataId and connection.
 *
 * @param name a data object which identifies this instance.
 * @param connection - The software link object which will access database
 * for this object.
 */
public PersonView (PersonName name, DbConnection connection) {
    this.record = new PersonRecord(name, connection);
    PersonRecord.setSchemaPrefix(DbState.getSchemaPrefix());
    this.record.setField08("0000000000");
    this.record.setCheckDigit(DbState.getCheckDigit());
}
/**
 * Builds a record with neither name nor connection, then applies the same defaults.
 */
public PersonView() {
    this.record = new PersonRecord();
    PersonRecord.setSchemaPrefix(DbState.getSchemaPrefix());
    this.record.setField08("0000000000");
    this.record.setCheckDigit(DbState.getCheckDigit());
}
/**
 * wrapAll - Utility method to take an entire container of objects and
 * replace them with associated PersonView objects.
 *
 * @param vect	A vector of PersonRecords.
 */
public static void wrapAll(Vector vect) {

	// Replaces each element in place at the same index; the size is read once, which holds because
	// the loop only replaces and never adds or removes. An element that is not a PersonRecord
	// fails with a ClassCastException, and an empty vector is left unchanged.
	for (int i = 0, n = vect.size(); i < n; i++)
		vect.setElementAt(new PersonView((PersonRecord)vect.elementAt(i)),
						  i);
}
/**
 * The getters forward straight to the record and add no checks or conversion.
 */
public String getField01 () {
	return record.getField01();
}
public String getField02 () {
	return record.getField02();
}
public String getField03 () {
	return record.getField03();
}
public String getField04 () {
	return record.getField04();
}
public String getField05 () {
	return record.getField05();
}
public String getField06 () {
	return record.getField06();
}
public String getField07 () {
	return record.getField07();
}
public String getField08 () {
	return record.getField08();
}
public String getField09 () {
	return record.getField09();
}
public String getField10 () {
	return record.getField10();
}
public String getField11 () {
	return record.getField11();
}
public String getField12 () {
	return record.getField12();
}
public String getField13 () {
	return record.getField13();
}
public String getField14 () {
	return record.getField14();
}
public String getField15 () {
	return record.getField15();
}
public String getField16 () {
	return record.getField16();
}
public String getField17 () {
	return record.getField17();
}
public String getField18 () {
	return record.getField18();
}
public String getField19 () {
	return record.getField19();
}
public String getField20 () {
	return record.getField20();
}
public String getField21 () {
	return record.getField21();
}
public String getField22 () {
	return record.getField22();
}
public String getField23 () {
	return record.getField23();
}
public String getField24 () {
	return record.getField24();
}
public String getField25 () {
	return record.getField25();
}
public String getField26 () {
	return record.getField26();
}
public String getField27 () {
	return record.getField27();
}
public String getField28 () {
	return record.getField28();
}
public String getField29 () {
	return record.getField29();
}
public String getField30 () {
	return record.getField30();
}
public String getField31 () {
	return record.getField31();
}
public String getField32 () {
	return record.getField32();
}
public int getCount () {
	return record.getCount();
}
/**
 * The setters also forward unchanged; setCheckDigit writes the same field the constructors fill
 * from DbState.
 */
public void setField01 (String value) {
	record.setField01(value);
}
public void setField02 (String value) {
	record.setField02(value);
}
public void setField03 (String value) {
	record.setField03(value);
}
public void setField05 (String value) {
	record.setField05(value);
}
public void setField06 (String value) {
	record.setField06(value);
}
public void setField07 (String value) {
	record.setField07(value);
}
public void setField08 (String value) {
	record.setField08(value);
}
public void setField09 (String value) {
	record.setField09(value);
}
public void setField04 (String value) {
	record.setField04(value);
}
public void setField10 (String value) {
	record.setField10(value);
}
public void setField11 (String value) {
	record.setField11(value);
}
public void setField12 (String value) {
	record.setField12(value);
}
public void setField13 (String value) {
	record.setField13(value);
}
public void setField14 (String value) {
	record.setField14(value);
}
public void setField15 (String value) {
	record.setField15(value);
}
public void setField16 (String value) {
	record.setField16(value);
}
public void setField17 (String value) {
	record.setField17(value);
}
public void setField18 (String value) {
	record.setField18(value);
}
public void setField19 (String value) {
	record.setField19(value);
}
public void setField20 (String value) {
	record.setField20(value);
}
public void setField21 (String value) {
	record.setField21(value);
}
public void setField22 (String value) {
	record.setField22(value);
}
public void setField23 (String value) {
	record.setField23(value);
}
public void setField24 (String value) {
	record.setField24(value);
}
public void setField25 (String value) {
	record.setField25(value);
}
public void setField26 (String value) {
	record.setField26(value);
}
public void setField27 (String value) {
	record.setField27(value);
}
public void setCheckDigit (String value) {
	record.setCheckDigit(value);
}
public void setField30 (String value) {
	record.setField30(value);
}
public void setField31 (String value) {
	record.setField31(value);
}
public void setField32 (String value) {
	record.setField32(value);
}
public void setCount (int value) {
	record.setCount(value);
}
public void setField29 (String value) {
	record.setField29(value);
}
/**
 * The result is the record's own changed state.
 */
public boolean isEnabled () {
	return record.isChanged();
}
/**
 * open, delete, save and reset share this shape: run the record operation and rethrow any
 * DataException wrapped in a DbException, so callers only handle DbException.
 */
public void open() throws DbException {
	try {
	    record.open();	
	}
	catch (DataException dae) {
		throw new DbException(dae);
	}
}
public void delete() throws DbException {
	try {
		record.delete();
	}
	catch (DataException dae) {
		throw new DbException(dae);
	}
}
public void save() throws DbException {
	try {
		record.save();
	}
	catch (DataException dae) {
		throw new DbException(dae);
	}
}
public void reset() throws DbException {
	try {
		record.reset();
	}
	catch (DataException dae) {
		throw new DbException(dae);
	}
}
/**
 * A new DbSession is built on each call from whatever connection the record reports at that
 * moment.
 */
public DbSession getSession (){
	return new DbSession(record.getConnection());
}
public void setSession(DbSession info){
	// The handle goes to PersonRecord through a static call, so it is not tied to this view's
	// record.
	PersonRecord.setConnectionHandle
								 (info.getConnectionHandle());
}
}
