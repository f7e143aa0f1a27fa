/*
 * Wraps one RecordData and exposes its values through getField and setField pairs for the
 * ProductAccessor interface; each setter calls the record's update method for that field. Every
 * constructor except the one taking a RecordData builds a new record, sets the schema prefix from
 * DbState, and seeds field 08 with ten zeros and field 29 with DbState's check digit. open,
 * reload, save and reset delegate to the record and turn a DataException into a DbException. The
 * connection handle moves through DbSession: getConfig reads it from this record, while setConfig
 * writes it through a static call on RecordData.
 */
package app.person5;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import app.product.ProductAccessor;
import app.product.ProductBase;

import data.DataException;
import data.DbConnection;

import java.util.Vector;

/**
 * Product class of Record
 *
 */
public class RecordView extends ProductBase implements ProductAccessor {
	/**
	 * Every accessor and lifecycle call goes through this reference without a null check, so each
	 * constructor must leave it set.
	 */
	private RecordData r;

	public RecordView () {
		super();
		r = new RecordData();
		// Static call made after the record is constructed, so the prefix is set class-wide rather
		// than on this record alone.
		RecordData.setSchemaPrefix(DbState.getSchemaPrefix());
		// The defaults use the same update path as the public setters.
		r.updateField08("0000000000");
		r.updateField29(DbState.getCheckDigit());
	}
	/**
	 * Wraps the given record unchanged: no schema prefix and no defaults are applied, so values
	 * loaded elsewhere are kept; a null argument is stored and fails on first use.
	 */
	public RecordView (RecordData r) {
		super();
		this.r = r;
	}
	public RecordView (PersonName person, DbConnection connection) {
		super();
		r = new RecordData(person, connection);
		RecordData.setSchemaPrefix(DbState.getSchemaPrefix());
		r.updateField08("0000000000");
		r.updateField29(DbState.getCheckDigit());
	}
	public RecordView (DbConnection connection) {
		super();
		r = new RecordData(connection);
		RecordData.setSchemaPrefix(DbState.getSchemaPrefix());
		r.updateField08("0000000000");
		r.updateField29(DbState.getCheckDigit());
	}
	public RecordView (PersonName person) {
		super();
		r = new RecordData(person);
		RecordData.setSchemaPrefix(DbState.getSchemaPrefix());
		r.updateField08("0000000000");
		r.updateField29(DbState.getCheckDigit());
	}
	// replaces each RecordData in the vector with a RecordView wrapping it
	public static void wrapAll (Vector vRecord) {
		// The size is read once, which holds because setElementAt replaces in place; a
		// non-RecordData element throws ClassCastException after earlier elements were already
		// wrapped, leaving the vector mixed.
		int size = vRecord.size();
		for (int i = 0; i < size; i++) {
			vRecord.setElementAt(new RecordView((RecordData)vRecord.elementAt(i)), i);
		}
	}
	public String getField01() {
		return r.getField01();
	}
	public String getField02() {
		return r.getField02();
	}
	public String getField03() {
		return r.getField03();
	}
	public String getField04() {
		return r.getField04();
	}
	public String getField05() {
		return r.getField05();
	}
	public String getField06() {
		return r.getField06();
	}
	public String getField07() {
		return r.getField07();
	}
	public String getField08() {
		return r.getField08();
	}
	public String getField09() {
		return r.getField09();
	}
	public String getField10() {
		return r.getField10();
	}
	public String getField11() {
		return r.getField11();
	}
	public String getField12() {
		return r.getField12();
	}
	public String getField13() {
		return r.getField13();
	}
	public String getField14() {
		return r.getField14();
	}
	public String getField15() {
		return r.getField15();
	}
	public String getField16() {
		return r.getField16();
	}
	public String getField17() {
		return r.getField17();
	}
	public String getField18() {
		return r.getField18();
	}
	public String getField19() {
		return r.getField19();
	}
	public String getField20() {
		return r.getField20();
	}
	public String getField21() {
		return r.getField21();
	}
	public String getField22() {
		return r.getField22();
	}
	public String getField23() {
		return r.getField23();
	}
	public String getField24() {
		return r.getField24();
	}
	public String getField25() {
		return r.getField25();
	}
	public String getField26() {
		return r.getField26();
	}
	public String getField27() {
		return r.getField27();
	}
	public String getField28() {
		return r.getField28();
	}
	public String getField29() {
		return r.getField29();
	}
	public String getField30() {
		return r.getField30();
	}
	public String getField31() {
		return r.getField31();
	}
	public String getField32() {
		return r.getField32();
	}
	/**
	 * The only non-string value, passed through as an int.
	 */
	public int getCount() {
		return r.getCount();
	}
	public void setField01(String v) {
		r.updateField01(v);
	}
	public void setField02(String v) {
		r.updateField02(v);
	}
	public void setField03(String v) {
		r.updateField03(v);
	}
	public void setField05(String v) {
		r.updateField05(v);
	}
	public void setField06(String v) {
		r.updateField06(v);
	}
	public void setField07(String v) {
		r.updateField07(v);
	}
	public void setField08(String v) {
		r.updateField08(v);
	}
	public void setField09(String v) {
		r.updateField09(v);
	}
	public void setField04(String v) {
		r.updateField04(v);
	}
	public void setField10(String v) {
		r.updateField10(v);
	}
	public void setField11(String v) {
		r.updateField11(v);
	}
	public void setField12(String v) {
		r.updateField12(v);
	}
	public void setField13(String v) {
		r.updateField13(v);
	}
	public void setField14(String v) {
		r.updateField14(v);
	}
	public void setField15(String v) {
		r.updateField15(v);
	}
	public void setField16(String v) {
		r.updateField16(v);
	}
	public void setField17(String v) {
		r.updateField17(v);
	}
	public void setField18(String v) {
		r.updateField18(v);
	}
	public void setField19(String v) {
		r.updateField19(v);
	}
	public void setField21(String v) {
		r.updateField21(v);
	}
	public void setField22(String v) {
		r.updateField22(v);
	}
	public void setField23(String v) {
		r.updateField23(v);
	}
	public void setField24(String v) {
		r.updateField24(v);
	}
	public void setField25(String v) {
		r.updateField25(v);
	}
	public void setField26(String v) {
		r.updateField26(v);
	}
	public void setField27(String v) {
		r.updateField27(v);
	}
	public void setField28(String v) {
		r.updateField28(v);
	}
	public void setField29(String v) {
		r.updateField29(v);
	}
	public void setField30(String v) {
		r.updateField30(v);
	}
	public void setField31(String v) {
		r.updateField31(v);
	}
	public void setField32(String v) {
		r.updateField32(v);
	}
	public void setCount(int v) {
		r.updateCount(v);
	}
	public void setField20(String v) {
		r.updateField20(v);
	}
	public boolean isEnabled() {
		return r.isEnabled();
	}
	public void open () throws DbException {
		// Each lifecycle method hands the caught DataException to the DbException constructor, so
		// callers deal with only the one exception type.
		try {
			r.open();
		} catch (DataException e1) {
			throw new DbException(e1);
		}
	}
	public void reload () throws DbException {
		try {
			r.reload();
		} catch (DataException e1) {
			throw new DbException(e1);
		}
	}
	public void save () throws DbException {
		try {
			r.save();
		} catch (DataException e1) {
			throw new DbException(e1);
		}
	}
	public void reset () throws DbException {
		try {
			r.reset();
		} catch (DataException e1) {
			throw new DbException(e1);
		}
	}
	public DbSession getConfig () {
		// Each call builds a new DbSession around the record's current handle.
		return new DbSession(r.getConnectionHandle());
	}
	public void setConfig (DbSession session) {
		// Writes through a static RecordData method, so unlike getConfig it is not tied to this
		// view's record.
		RecordData.setConnectionHandle(session.getConnectionHandle());
	}
}
