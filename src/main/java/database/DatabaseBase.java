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
        // The checks run in this order and the first active product wins, so moving a branch
        // changes which adapter is built when several products are active.
        if (DbState.productInfo.isActive(ProductType.QUERY_ROW)) {
            return new QueryBeanWrapper();
        }
        if (DbState.productInfo.isActive(ProductType.QUERY_RECORD)) {
            return new QueryBeanWrapper();
        }
        if (DbState.productInfo.isActive(ProductType.QUERY_BEAN)) {
            return new QueryBeanWrapper();
        }
        if (DbState.productInfo.isActive(ProductType.QUERY)) {
            return new QueryBeanWrapper();
        }
        if (DbState.productInfo.isActive(ProductType.PERSON)) {
            return new QueryBeanWrapper();
        }
        if (DbState.productInfo.isActive(ProductType.QUERY_DATA)) {
            return new QueryBeanWrapper();
        }
        if (DbState.productInfo.isActive(ProductType.QUERY_BEAN_WRAPPER)) {
            return new QueryBeanWrapper();
        }

        // Reached only when none of the seven products is active, so callers must handle the null
        // result.
        Messages.report(null, true, "PRODUCT", "INVDBASE", "", "ERROR");
        return null;
    }

    /**
     * lets the adapter of each active product convert the vector elements
     */
    public static void initAll(Vector v) {
        // Unlike create, every active product gets its wrapAll call, not only the first, in the
        // same order as in create.
        if (DbState.productInfo.isActive(ProductType.QUERY_ROW)) {
            QueryBeanWrapper.wrapAll(v);
        }
        if (DbState.productInfo.isActive(ProductType.QUERY_RECORD)) {
            QueryBeanWrapper.wrapAll(v);
        }
        if (DbState.productInfo.isActive(ProductType.QUERY_BEAN)) {
            QueryBeanWrapper.wrapAll(v);
        }
        if (DbState.productInfo.isActive(ProductType.QUERY)) {
            QueryBeanWrapper.wrapAll(v);
        }
        if (DbState.productInfo.isActive(ProductType.PERSON)) {
            QueryBeanWrapper.wrapAll(v);
        }
        if (DbState.productInfo.isActive(ProductType.QUERY_DATA)) {
            QueryBeanWrapper.wrapAll(v);
        }
        if (DbState.productInfo.isActive(ProductType.QUERY_BEAN_WRAPPER)) {
            QueryBeanWrapper.wrapAll(v);
        }
    }


    /**
     * The members below repeat those of DatabaseApi as abstract methods, so each product adapter
     * must implement all of them.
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
