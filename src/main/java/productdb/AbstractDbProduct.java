/*
 * Abstract base for database products; its abstract members restate DbProduct, so the class stores
 * no state itself. Two static helpers test DbState.productInfo against ProductType. create returns
 * a LickeyBean for any of seven types, and otherwise shows an INVDBASE error and returns null.
 * registerAll passes the drivers Vector to LickeyBean.wrapAll once for each type that matches.
 */
package productdb;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import app.licence2.LickeyBean;

import java.util.Vector;

import core.Messages;
import core.ProductType;

public abstract class AbstractDbProduct implements DbProduct {

    // Returns the implementation for the current product type, or null after reporting an error.
    static public AbstractDbProduct create()
    {
        // The first matching type returns. Every branch builds a LickeyBean, so in effect the
        // chain only chooses between that object and the null error path.
        if (DbState.productInfo.isProduct( ProductType.DB2))
            return new LickeyBean();
        if (DbState.productInfo.isProduct( ProductType.SQL_SERVER))
            return new LickeyBean();
        if (DbState.productInfo.isProduct( ProductType.ORACLE))
            return new LickeyBean();
        if (DbState.productInfo.isProduct( ProductType.POSTGRESQL))
            return new LickeyBean();
        if (DbState.productInfo.isProduct( ProductType.INSTANT_DB))
            return new LickeyBean();
        if (DbState.productInfo.isProduct( ProductType.HSQL))
            return new LickeyBean();
        if (DbState.productInfo.isProduct( ProductType.MYSQL))
            return new LickeyBean();
        // Callers get null here and must check for it before using the product.
        Messages.showMessage(null, true, "PRODUCT", "INVDBASE","","ERROR");
        return null;
    }
    static public void registerAll( Vector drivers)
    {
        // Unlike create, these checks do not stop at a match. If isProduct were true for two
        // types, wrapAll would run twice on the same Vector.
        if (DbState.productInfo.isProduct( ProductType.DB2)) {
            LickeyBean.wrapAll(drivers);
        }
        if (DbState.productInfo.isProduct( ProductType.SQL_SERVER)) {
            LickeyBean.wrapAll(drivers);
        }
        if (DbState.productInfo.isProduct( ProductType.ORACLE)) {
            LickeyBean.wrapAll(drivers);
        }
        if (DbState.productInfo.isProduct( ProductType.POSTGRESQL)) {
            LickeyBean.wrapAll(drivers);
        }
        if (DbState.productInfo.isProduct( ProductType.INSTANT_DB)) {
            LickeyBean.wrapAll(drivers);
        }
        if (DbState.productInfo.isProduct( ProductType.HSQL)) {
            LickeyBean.wrapAll(drivers);
        }
        if (DbState.productInfo.isProduct( ProductType.MYSQL)) {
            LickeyBean.wrapAll(drivers);
        }
    }

    public abstract void open() throws DbException;
    public abstract void close() throws DbException;
    public abstract void begin() throws DbException;
    public abstract void end() throws DbException;
    public abstract void setLevel(int isolationLevel)  throws DbException;
    public abstract void setSession(DbSession s);
    public abstract  DbSession getSession();

    /**
     * Each setting has an abstract getter and setter pair, so the storage for every value lives in
     * the subclass.
     */
    public abstract String getHost();

    public abstract  String getUser();

    public abstract String getPassword();

    public abstract  String getDatabase();

    public abstract  String getCharset();

    public abstract String getTitle();

    public abstract String getName();

    public abstract String getPath();

    public abstract void setHost(String host);

    public abstract void setUser(String user);

    public abstract void setPassword(String password);

    public abstract void setDatabase(String database);

    public abstract void setCharset(String charset);

    public abstract void setTitle(String title);

    public abstract void setName(String name);

    public abstract void setPath(String path);
}
