/*
 * Builds the product implementation that matches the database type in DbState.productInfo, and
 * converts a vector of loaded rows by the same test. Both static methods read that shared state on
 * each call, so it must be set before either runs. The rest of the class redeclares every
 * ProductAccessor method as abstract, which leaves field storage, the count, the enabled flag, the
 * configuration session and the lifecycle to subclasses.
 */
package app.product;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import java.util.Vector;

import records.ProductRecord;

import core.Messages;
import core.ProductType;

/**
 * Being abstract, this class cannot be instantiated; create() returns a ProductRecord typed as
 * ProductBase.
 */
public abstract class ProductBase implements ProductAccessor {
    /**
     * Creates the implementation for the configured product type. Shows an error
     * and returns null if no product type matches.
     */
    public static ProductBase create() {
		// Types are tested in a fixed order, DB2 first and MySQL last, and the first match wins.
		// All seven branches build the same ProductRecord class, so the match decides only whether
		// an instance is returned, not which class.
		if (DbState.productInfo.matches(ProductType.DB2)) {
			return new ProductRecord();
		}
		else if (DbState.productInfo.matches(ProductType.SQL_SERVER)) {
			return new ProductRecord();
		}
		else if (DbState.productInfo.matches(ProductType.ORACLE)) {
			return new ProductRecord();
		}
		else if (DbState.productInfo.matches(ProductType.POSTGRESQL)) {
			return new ProductRecord();
		}
		else if (DbState.productInfo.matches(ProductType.INSTANT_DB)) {
			return new ProductRecord();
		}
		else if (DbState.productInfo.matches(ProductType.HSQL)) {
			return new ProductRecord();
		}
		else if (DbState.productInfo.matches(ProductType.MYSQL)) {
			return new ProductRecord();
		}
		else {
			// Reached only when none of the seven types matches; the error is shown through
			// Messages before the null return, so every caller of create() has to handle a null
			// result.
			Messages.show(null, true, "PRODUCT", "INVDBASE", "", "ERROR");
			return null;
		}
	}

    /**
     * Lets every implementation matching the configured product type wrap the
     * elements of the vector.
     */
    public static void loadAll(Vector v) {
		// Unlike create(), these are independent if statements, not an else-if chain: every
		// matching type triggers its own wrapAll call on the same vector, and when none matches
		// the vector is left untouched and no error is shown.
		if (DbState.productInfo.matches(ProductType.DB2)) {
			ProductRecord.wrapAll(v);
		}
		if (DbState.productInfo.matches(ProductType.SQL_SERVER)) {
			ProductRecord.wrapAll(v);
		}
		if (DbState.productInfo.matches(ProductType.ORACLE)) {
			ProductRecord.wrapAll(v);
		}
		if (DbState.productInfo.matches(ProductType.POSTGRESQL)) {
			ProductRecord.wrapAll(v);
		}
		if (DbState.productInfo.matches(ProductType.INSTANT_DB)) {
			ProductRecord.wrapAll(v);
		}
		if (DbState.productInfo.matches(ProductType.HSQL)) {
			ProductRecord.wrapAll(v);
		}
		if (DbState.productInfo.matches(ProductType.MYSQL)) {
			ProductRecord.wrapAll(v);
		}
	}

   /**
    * The redeclarations below add no behaviour, and a concrete subclass must still implement each
    * one.
    */
   public abstract void setConfig(DbSession config);

   public abstract DbSession getConfig();

   public abstract int getCount();

   public abstract void setCount(int count);

   public abstract void reset()
   	throws DbException;

   public abstract void open()
   	throws DbException;

   public abstract void save()
   	throws DbException;

   public abstract void close()
   	throws DbException;

   /**
    * The setters and getters for the thirty-two fields mirror the interface one to one, in the
    * same descending order.
    */
   public abstract void setField32(String field32);
   public abstract void setField31(String field31);
   public abstract void setField30(String field30);
   public abstract void setField29(String field29);
   public abstract void setField28(String field28);
   public abstract void setField27(String field27);
   public abstract void setField26(String field26);
   public abstract void setField25(String field25);
   public abstract void setField24(String field24);
   public abstract void setField23(String field23);
   public abstract void setField22(String field22);
   public abstract void setField21(String field21);
   public abstract void setField20(String field20);
   public abstract void setField19(String field19);
   public abstract void setField18(String field18);
   public abstract void setField17(String field17);
   public abstract void setField16(String field16);
   public abstract void setField15(String field15);
   public abstract void setField14(String field14);
   public abstract void setField13(String field13);
   public abstract void setField12(String field12);
   public abstract void setField11(String field11);
   public abstract void setField10(String field10);
   public abstract void setField09(String field09);
   public abstract void setField08(String field08);
   public abstract void setField07(String field07);
   public abstract void setField06(String field06);
   public abstract void setField05(String field05);
   public abstract void setField04(String field04);
   public abstract void setField03(String field03);
   public abstract void setField02(String field02);
   public abstract void setField01(String field01);

   public abstract String getField32();
   public abstract String getField31();
   public abstract String getField30();
   public abstract String getField29();
   public abstract String getField28();
   public abstract String getField27();
   public abstract String getField26();
   public abstract String getField25();
   public abstract String getField24();
   public abstract String getField23();
   public abstract String getField22();
   public abstract String getField21();
   public abstract String getField20();
   public abstract String getField19();
   public abstract String getField18();
   public abstract String getField17();
   public abstract String getField16();
   public abstract String getField15();
   public abstract String getField14();
   public abstract String getField13();
   public abstract String getField12();
   public abstract String getField11();
   public abstract String getField10();
   public abstract String getField09();
   public abstract String getField08();
   public abstract String getField07();
   public abstract String getField06();
   public abstract String getField05();
   public abstract String getField04();
   public abstract String getField03();
   public abstract String getField02();
   public abstract String getField01();

   public abstract boolean isEnabled();
}
