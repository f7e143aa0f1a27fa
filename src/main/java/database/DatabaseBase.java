/*
 * Abstract base for the product-specific adapters: it restates DatabaseApi's methods as abstract
 * and adds two static helpers driven by DbState.productInfo. create returns an adapter for the
 * first active product among seven product types that it checks in a fixed order. initAll passes a
 * vector to the adapter's wrapAll for every active product.
 */
package database;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import java.util.Vector;

import app.query4.QueryBeanWrapper;

import core.Messages;
import core.ProductType;

/**
 * Base class of the product specific database adapters,
 * with a factory for the adapter of the active product.
 */
public abstract class DatabaseBase implements DatabaseApi {

    /**
     * creates the database adapter of the active product,
     * reports an error and returns null if no product is active
     */
    public static DatabaseBase create() {
        // For every one of the seven product types, the adapter returned is a new
        // QueryBeanWrapper, so the checking order does not change the result type.
        if (DbState.productInfo.isActive(ProductType.DB2)) {
            return new QueryBeanWrapper();
        }
        if (DbState.productInfo.isActive(ProductType.SQL_SERVER)) {
            return new QueryBeanWrapper();
        }
        if (DbState.productInfo.isActive(ProductType.ORACLE)) {
            return new QueryBeanWrapper();
        }
        if (DbState.productInfo.isActive(ProductType.POSTGRESQL)) {
            return new QueryBeanWrapper();
        }
        if (DbState.productInfo.isActive(ProductType.INSTANT_DB)) {
            return new QueryBeanWrapper();
        }
        if (DbState.productInfo.isActive(ProductType.HSQL)) {
            return new QueryBeanWrapper();
        }
        if (DbState.productInfo.isActive(ProductType.MYSQL)) {
            return new QueryBeanWrapper();
        }

        // Reached only when none of the seven products is active; the error is reported and null
        // is returned, so callers must handle a null adapter.
        Messages.report(null, true, "PRODUCT", "INVDBASE", "", "ERROR");
        return null;
    }

    /**
     * lets the adapter of each active product convert the vector elements
     */
    public static void initAll(Vector v) {
        // Unlike create, these checks do not return, so with two active products wrapAll runs
        // twice on the same vector.
        if (DbState.productInfo.isActive(ProductType.DB2)) {
            QueryBeanWrapper.wrapAll(v);
        }
        if (DbState.productInfo.isActive(ProductType.SQL_SERVER)) {
            QueryBeanWrapper.wrapAll(v);
        }
        if (DbState.productInfo.isActive(ProductType.ORACLE)) {
            QueryBeanWrapper.wrapAll(v);
        }
        if (DbState.productInfo.isActive(ProductType.POSTGRESQL)) {
            QueryBeanWrapper.wrapAll(v);
        }
        if (DbState.productInfo.isActive(ProductType.INSTANT_DB)) {
            QueryBeanWrapper.wrapAll(v);
        }
        if (DbState.productInfo.isActive(ProductType.HSQL)) {
            QueryBeanWrapper.wrapAll(v);
        }
        if (DbState.productInfo.isActive(ProductType.MYSQL)) {
            QueryBeanWrapper.wrapAll(v);
        }
    }


    /**
     * The abstract redeclarations add nothing to DatabaseApi; subclasses must implement all of
     * them.
     */
    public abstract void setRecord(DbSession s);

    public abstract DbSession getRecord();

    public abstract void close() throws DbException;

    public abstract void open() throws DbException;

    public abstract void rollback() throws DbException;

    public abstract void commit() throws DbException;

    public abstract void setElemKey(String s);

    public abstract void setName(String s);

    public abstract void setFirstName(String s);

    public abstract void setTyp(String s);

    public abstract void setCod(String s);

    public abstract void setLastAccText(String s);

    public abstract void setTLastAccText(String s);

    public abstract void setStatus(String s);

    public abstract String getElemKey();

    public abstract String getName();

    public abstract String getFirstName();

    public abstract String getTyp();

    public abstract String getCod();

    public abstract String getLastAccText();

    public abstract String getTLastAccText();

    public abstract String getStatus();

}
