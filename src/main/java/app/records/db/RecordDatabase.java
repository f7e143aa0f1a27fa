/*
 * Abstract base for RecordAccess implementations that chooses a concrete class from the installed
 * database product. create returns a StoreDatabase for each recognised product (DB2, SQL Server,
 * Oracle, PostgreSQL, InstantDB, HSQL or MySQL); otherwise it shows an error message and returns
 * null, so callers must check the result. initializeAll hands a record vector to
 * StoreDatabase.wrapAll once for each product check that matches. Because create returns a
 * StoreDatabase as a RecordDatabase, StoreDatabase must extend this class.
 */
package app.records.db;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import java.util.Vector;

import app.store.StoreDatabase;

import core.Messages;
import core.ProductType;

public abstract class RecordDatabase implements RecordAccess {
    // Returns the implementation for the installed product; reports an error and returns null if none matches.
    public static RecordDatabase create() {
        // The checks run in order and the first match returns, so if several product checks held
        // at once, only the earliest would decide.
        if (DbState.productInfo.isProduct(ProductType.DB2)) {
            return new StoreDatabase();
        } else if (DbState.productInfo.isProduct(ProductType.SQL_SERVER)) {
            return new StoreDatabase();
        } else if (DbState.productInfo.isProduct(ProductType.ORACLE)) {
            return new StoreDatabase();
        } else if (DbState.productInfo.isProduct(ProductType.POSTGRESQL)) {
            return new StoreDatabase();
        } else if (DbState.productInfo.isProduct(ProductType.INSTANT_DB)) {
            return new StoreDatabase();
        } else if (DbState.productInfo.isProduct(ProductType.HSQL)) {
            return new StoreDatabase();
        } else {
            // MySQL is checked last, inside the final else; only when it too fails does the error
            // path run.
            if (DbState.productInfo.isProduct(ProductType.MYSQL)) {
                return new StoreDatabase();
            }

            // No exception is thrown for an unknown product; the message is shown and null is the
            // only signal to the caller.
            Messages.showMessage(null, true, "PRODUCT", "INVDBASE", "", "ERROR");
            return null;
        }
    }

    // Lets each installed product's implementation wrap the records in the vector.
    public static void initializeAll(Vector records) {
        // These are separate if statements rather than an else-if chain, so each matching product
        // check calls wrapAll on the same vector; when no product matches, the vector is left as
        // it was.
        if (DbState.productInfo.isProduct(ProductType.DB2)) {
            StoreDatabase.wrapAll(records);
        }

        if (DbState.productInfo.isProduct(ProductType.SQL_SERVER)) {
            StoreDatabase.wrapAll(records);
        }

        if (DbState.productInfo.isProduct(ProductType.ORACLE)) {
            StoreDatabase.wrapAll(records);
        }

        if (DbState.productInfo.isProduct(ProductType.POSTGRESQL)) {
            StoreDatabase.wrapAll(records);
        }

        if (DbState.productInfo.isProduct(ProductType.INSTANT_DB)) {
            StoreDatabase.wrapAll(records);
        }

        if (DbState.productInfo.isProduct(ProductType.HSQL)) {
            StoreDatabase.wrapAll(records);
        }

        if (DbState.productInfo.isProduct(ProductType.MYSQL)) {
            StoreDatabase.wrapAll(records);
        }
    }

    /**
     * Redeclaring the interface methods as abstract adds no behaviour; concrete subclasses such as
     * StoreDatabase must still implement each one.
     */
    @Override
    public abstract void delete() throws DbException;

    @Override
    public abstract void save() throws DbException;

    @Override
    public abstract void close() throws DbException;

    @Override
    public abstract void open() throws DbException;

    /**
     * The timeout is passed through to the implementation unchanged; its unit is set by the
     * subclass.
     */
    @Override
    public abstract void seekRecord(int timeout) throws DbException;

    @Override
    public abstract DbSession getRecordCopy();

    @Override
    public abstract DbSession getRecord();

    @Override
    public abstract void setRecord(DbSession session);

    @Override
    public abstract boolean isReady();

    @Override
    public abstract Object getData();

    /**
     * The setters from here down mirror the getters that follow; the count is an int and the
     * status a short, matching the interface types.
     */
    @Override
    public abstract void setSummary(String value);

    @Override
    public abstract void setLabel(String value);

    @Override
    public abstract void setSupplier(String value);

    @Override
    public abstract void setBarcode(String value);

    @Override
    public abstract void setSku(String value);

    @Override
    public abstract void setNote(String value);

    @Override
    public abstract void setOwner(String value);

    @Override
    public abstract void setLocation(String value);

    @Override
    public abstract void setStatus(short status);

    @Override
    public abstract void setCount(int count);

    @Override
    public abstract void setCategory(String value);

    @Override
    public abstract void setSerial(String value);

    @Override
    public abstract void setAuthor(String value);

    @Override
    public abstract void setTitle(String value);

    @Override
    public abstract String getSummary();

    @Override
    public abstract String getLabel();

    @Override
    public abstract String getSupplier();

    @Override
    public abstract String getBarcode();

    @Override
    public abstract String getSku();

    @Override
    public abstract String getNote();

    @Override
    public abstract String getOwner();

    @Override
    public abstract String getLocation();

    /**
     * Status is a short while count is an int, so implementations must keep status values within
     * the short range.
     */
    @Override
    public abstract short getStatus();

    @Override
    public abstract int getCount();

    @Override
    public abstract String getCategory();

    @Override
    public abstract String getSerial();

    @Override
    public abstract String getAuthor();

    @Override
    public abstract String getTitle();
}
