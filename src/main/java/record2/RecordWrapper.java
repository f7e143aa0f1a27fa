/*
 * Exposes a RecordData through the ProductBase and ProductAccessor types by passing every field
 * getter and setter straight to the wrapped record. open, close, save and reset call the record's
 * methods of the same name and turn DataException into DbException. Constructors that create a
 * record also set RecordData's static schema prefix from DbState, set field08 to ten zeros and
 * take the check digit from DbState. setConfig replaces RecordData's static default connection, so
 * it applies to every record at once, and wrapAll converts a Vector of records in place.
 */
package record2;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import product.ProductAccessor;
import app.product.ProductBase;

import persistence.DataException;
import persistence.DbConnection;

import java.util.Vector;

public class RecordWrapper 
	extends ProductBase 
		implements ProductAccessor {

    /**
     * This is the delegate for every field, count and lifecycle call.
     */
    private RecordData wrapped;

    public RecordWrapper() {
	super();
	this.wrapped = new RecordData();
	RecordData.setSchemaPrefix(DbState.getSchemaPrefix());
	// Creating constructors set field08 to "0000000000" and take the check digit from DbState
	// after updating the shared schema prefix. The same three steps repeat in every creating
	// constructor.
	this.wrapped.setField08("0000000000");
	this.wrapped.setCheckDigit(DbState.getCheckDigit());
    }

    /**
     * The given record keeps its own field08 and check digit, and the shared schema prefix is not
     * touched.
     */
    public RecordWrapper(RecordData toWrap) {
	super();
	wrapped = toWrap;
    }

    public RecordWrapper(DbConfig config,
			 DbConnection connection) {
	super();
	this.wrapped = new RecordData(config, connection);
	RecordData.setSchemaPrefix(DbState.getSchemaPrefix());
	this.wrapped.setField08("0000000000");
	this.wrapped.setCheckDigit(DbState.getCheckDigit());
    }
    
    public RecordWrapper(DbConnection connection) {
	super();
	this.wrapped = new RecordData(connection);
	RecordData.setSchemaPrefix(DbState.getSchemaPrefix());
	this.wrapped.setField08("0000000000");
	this.wrapped.setCheckDigit(DbState.getCheckDigit());
    }
	
    public RecordWrapper(DbConfig config) {
	super();
	this.wrapped = new RecordData(config);
	RecordData.setSchemaPrefix(DbState.getSchemaPrefix());
	this.wrapped.setField08("0000000000");
	this.wrapped.setCheckDigit(DbState.getCheckDigit());
    }
    
    public static void wrapAll(Vector recordDataset) {
	// The size is read once and each element is replaced at its own index, so length and order
	// stay the same. An element that is not a RecordData raises ClassCastException partway
	// through, with the earlier elements already wrapped.
	for (int i = 0, n = recordDataset.size(); i < n; i ++) {
	    RecordData unwrapped =
		(RecordData) recordDataset.elementAt(i);
	    recordDataset.setElementAt(new RecordWrapper(unwrapped), i);
	}
    }

    /**
     * The getters read the wrapped record at call time and cache nothing, so they reflect any
     * change made through the record directly.
     */
    public String getField01() {
	return wrapped.getField01();
    }

    public String getField02() {
	return wrapped.getField02();
    }

    public String getField03() {
	return wrapped.getField03();
    }

    public String getField04() {
	return wrapped.getField04();
    }

    public String getField05() {
	return wrapped.getField05();
    }

    public String getField06() {
	return wrapped.getField06();
    }

    public String getField07() {
	return wrapped.getField07();
    }

    public String getField08() {
	return wrapped.getField08();
    }

    public String getField09() {
	return wrapped.getField09();
    }

    public String getField10() {
	return wrapped.getField10();
    }

    public String getField11() {
	return wrapped.getField11();
    }

    public String getField12() {
	return wrapped.getField12();
    }

    public String getField13() {
	return wrapped.getField13();
    }

    public String getField14() {
	return wrapped.getField14();
    }

    public String getField15() {
	return wrapped.getField15();
    }

    public String getField16() {
	return wrapped.getField16();
    }

    public String getField17() {
	return wrapped.getField17();
    }

    public String getField18() {
	return wrapped.getField18();
    }

    public String getField19() {
	return wrapped.getField19();
    }

    public String getField20() {
	return wrapped.getField20();
    }

    public String getField21() {
	return wrapped.getField21();
    }

    public String getField22() {
	return wrapped.getField22();
    }

    public String getField23() {
	return wrapped.getField23();
    }

    public String getField24() {
	return wrapped.getField24();
    }

    public String getField25() {
	return wrapped.getField25();
    }

    public String getField26() {
	return wrapped.getField26();
    }

    public String getField27() {
	return wrapped.getField27();
    }

    public String getField28() {
	return wrapped.getField28();
    }

    public String getField29() {
	return wrapped.getField29();
    }

    public String getField30() {
	return wrapped.getField30();
    }

    public String getField31() {
	return wrapped.getField31();
    }

    public String getField32() {
	return wrapped.getField32();
    }

    /**
     * The count is an int held by the wrapped record, not by this wrapper.
     */
    public int getCount() {
	return wrapped.getCount();
    }

    /**
     * The setters write straight through to the record without any checks of their own.
     */
    public void setField01(String field01) {
	wrapped.setField01(field01);
    }

    public void setField02(String field02) {
	wrapped.setField02(field02);
    }

    public void setField03(String field03) {
	wrapped.setField03(field03);
    }

    public void setField05(String field05) {
	wrapped.setField05(field05);
    }

    public void setField06(String field06) {
	wrapped.setField06(field06);
    }

    public void setField07(String field07) {
	wrapped.setField07(field07);
    }

    public void setField08(String field08) {
	wrapped.setField08(field08);
    }

    public void setField09(String field09) {
	wrapped.setField09(field09);
    }

    public void setField04(String field04) {
	wrapped.setField04(field04);
    }

    public void setField10(String field10) {
	wrapped.setField10(field10);
    }

    public void setField11(String field11) {
	wrapped.setField11(field11);
    }

    public void setField12(String field12) {
	wrapped.setField12(field12);
    }

    public void setField13(String field13) {
	wrapped.setField13(field13);
    }

    public void setField14(String field14) {
	wrapped.setField14(field14);
    }

    public void setField15(String field15) {
	wrapped.setField15(field15);
    }

    public void setField16(String field16) {
	wrapped.setField16(field16);
    }

    public void setField17(String field17) {
	wrapped.setField17(field17);
    }

    public void setField18(String field18) {
	wrapped.setField18(field18);
    }

    public void setField19(String field19) {
	wrapped.setField19(field19);
    }

    public void setField20(String field20) {
	wrapped.setField20(field20);
    }

    public void setField21(String field21) {
	wrapped.setField21(field21);
    }

    public void setField22(String field22) {
	wrapped.setField22(field22);
    }

    public void setField23(String field23) {
	wrapped.setField23(field23);
    }

    public void setField24(String field24) {
	wrapped.setField24(field24);
    }

    public void setField25(String field25) {
	wrapped.setField25(field25);
    }

    public void setField26(String field26) {
	wrapped.setField26(field26);
    }

    public void setField27(String field27) {
	wrapped.setField27(field27);
    }

    public void setField28(String field28) {
	wrapped.setField28(field28);
    }

    /**
     * This overrides the check digit that the creating constructors took from DbState.
     */
    public void setCheckDigit(String checkDigit) {
	wrapped.setCheckDigit(checkDigit);
    }

    public void setField30(String field30) {
	wrapped.setField30(field30);
    }

    public void setField31(String field31) {
	wrapped.setField31(field31);
    }

    public void setField32(String field32) {
	wrapped.setField32(field32);
    }

    /**
     * The count is stored as given, with no range check here.
     */
    public void setCount(int count) {
	wrapped.setCount(count);
    }

    /**
     * The enabled state is read from the wrapped record; this wrapper keeps no flag of its own.
     */
    public boolean isEnabled() {
	return wrapped.isEnabled();
    }

    public void open()
	throws DbException {
	try {
	    // The wrapped record does the opening; only a DataException is converted, and it becomes
	    // the cause of the DbException.
	    wrapped.open();
	}
	catch (DataException d) {
	    throw new DbException(d);
	}
    }

    public void close()
	throws DbException {
	try {
	    wrapped.close();
	}
	catch (DataException d) {
	    throw new DbException(d);
	}
    }

    public void save()
	throws DbException {
	try {
	    // save and reset follow the same pattern: one call on the record, with any DataException
	    // rethrown as DbException.
	    wrapped.save();
	}
	catch (DataException d) {
	    throw new DbException(d);
	}
    }

    public void reset()
	throws DbException {
	try {
	    wrapped.reset();
	}
	catch (DataException d) {
	    throw new DbException(d);
	}
    }

    public DbSession getConfig() {
	// A new DbSession is built around the record's session on each call.
	return new DbSession(wrapped.getSession());
    }
    
    public void setConfig(DbSession dbSession) {
	// The handle becomes a static default on RecordData, affecting all records that use the
	// default connection.
	RecordData.setDefaultConnection(dbSession.getConnectionHandle());
    }
    
}
