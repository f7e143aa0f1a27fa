/*
 * Defines the contract for a product record: thirty-two string fields, each read and written
 * through a numbered getter and setter pair, plus an integer count, an enabled flag, a DbSession
 * held as configuration, and four lifecycle operations that can fail with DbException. ProductBase
 * implements it with abstract methods and adds a factory that picks the concrete class from the
 * configured product type.
 */
package app.product;

import app.common.DbException;
import app.common.DbSession;

public interface ProductAccessor
{
	/**
	 * Count is the only numeric property, and the contract places no bounds on it.
	 */
	int getCount();
	void setCount(int count);
	/**
	 * A getter is paired with its setter only by the number in their names; both groups are
	 * declared from 32 down to 01.
	 */
	String getField32();
	String getField31();
	String getField30();
	String getField29();
	String getField28();
	String getField27();
	String getField26();
	String getField25();
	String getField24();
	String getField23();
	String getField22();
	String getField21();
	String getField20();
	String getField19();
	String getField18();
	String getField17();
	String getField16();
	String getField15();
	String getField14();
	String getField13();
	String getField12();
	String getField11();
	String getField10();
	String getField09();
	String getField08();
	String getField07();
	String getField06();
	String getField05();
	String getField04();
	String getField03();
	String getField02();
	String getField01();
	void setField32(String field32);
	void setField31(String field31);
	void setField30(String field30);
	void setField29(String field29);
	void setField28(String field28);
	void setField27(String field27);
	void setField26(String field26);
	void setField25(String field25);
	void setField24(String field24);
	void setField23(String field23);
	void setField22(String field22);
	void setField21(String field21);
	void setField20(String field20);
	void setField19(String field19);
	void setField18(String field18);
	void setField17(String field17);
	void setField16(String field16);
	void setField15(String field15);
	void setField14(String field14);
	void setField13(String field13);
	void setField12(String field12);
	void setField11(String field11);
	void setField10(String field10);
	void setField09(String field09);
	void setField08(String field08);
	void setField07(String field07);
	void setField06(String field06);
	void setField05(String field05);
	void setField04(String field04);
	void setField03(String field03);
	void setField02(String field02);
	void setField01(String field01);
	boolean isEnabled();
	/**
	 * These four lifecycle operations are the only members declared to throw DbException; the
	 * interface sets no call order among them.
	 */
	void open() throws DbException;
	void close() throws DbException;
	void save() throws DbException;
	void reset() throws DbException;
   DbSession getConfig();
   void setConfig(DbSession config);
}
