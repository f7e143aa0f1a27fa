/*
 * Chooses the database connection implementation for the installed product, and declares the
 * connection properties and transaction calls that implementation supplies. Both static methods
 * test DbState.productInfo against the same seven product types in the same order, so the product
 * must be set there before either is called. For any recognized product, getImpl hands back a new
 * app.author.AuthorBean, and registerDrivers passes the caller's vector to AuthorBean.wrapAll. The
 * abstract members restate DatabaseConnection, which subclasses of this class must implement.
 */
package app.database;

import app.common.DbSession;
import app.common.DbException;
import app.common.DbState;

import java.sql.Date;
import java.util.Vector;

import core.Messages;
import core.ProductType;

/**
 * Declared abstract with no instance fields, so all property storage and connection handling live
 * in subclasses.
 */
public abstract class AbstractDatabaseConnection implements DatabaseConnection {

    // Picks the implementation matching the installed product; reports an error and returns null otherwise
    public static AbstractDatabaseConnection getImpl() {

        // Each matching branch returns at once, so later tests are not evaluated. Every branch
        // builds a new AuthorBean, so each call yields a fresh instance rather than a shared one.
        if ( DbState.productInfo.isProduct(ProductType.DBASE))
            return new app.author.AuthorBean();

        if ( DbState.productInfo.isProduct(ProductType.SQL_SERVER))
            return new app.author.AuthorBean();

        if ( DbState.productInfo.isProduct(ProductType.INFORMIX))
            return new app.author.AuthorBean();

        if ( DbState.productInfo.isProduct(ProductType.SQLSERVER))
            return new app.author.AuthorBean();

        if ( DbState.productInfo.isProduct(ProductType.INSTANT_DB))
            return new app.author.AuthorBean();

        if ( DbState.productInfo.isProduct(ProductType.HSQL))
            return new app.author.AuthorBean();

        if ( DbState.productInfo.isProduct(ProductType.MYSQL))
            return new app.author.AuthorBean();

        // Reached only when none of the seven products match. The message is shown before
        // returning, so callers must check for null rather than catch an exception.
        Messages.showMessage(null, true, "PRODUCT", "INVDBASE", "", "ERROR");

        return null;
    }

    /**
     * As in getImpl, the first matching product calls wrapAll on the imports vector, so a product
     * tested twice does not wrap it twice. With no match nothing is called and no message is shown.
     */
    public static void registerDrivers(Vector imports) {

        if (DbState.productInfo.isProduct(ProductType.DBASE)) {
            app.author.AuthorBean.wrapAll(imports);
        }

        else if (DbState.productInfo.isProduct(ProductType.SQL_SERVER)) {
            app.author.AuthorBean.wrapAll(imports);
        }

        else if (DbState.productInfo.isProduct(ProductType.INFORMIX)) {
            app.author.AuthorBean.wrapAll(imports);
        }

        else if (DbState.productInfo.isProduct(ProductType.SQLSERVER)) {
            app.author.AuthorBean.wrapAll(imports);
        }

        else if (DbState.productInfo.isProduct(ProductType.INSTANT_DB)) {
            app.author.AuthorBean.wrapAll(imports);
        }

        else if (DbState.productInfo.isProduct(ProductType.HSQL)) {
            app.author.AuthorBean.wrapAll(imports);
        }

        else if (DbState.productInfo.isProduct(ProductType.MYSQL)) {
            app.author.AuthorBean.wrapAll(imports);
        }

    }

    public abstract String getServerName();

    public abstract String getUserName();

    public abstract String getPassword();

    public abstract String getDatabaseName();

    public abstract String getHostName();

    public abstract String getPortNumber();

    public abstract String getDriverClass();

    public abstract void setServerName(String param);

    public abstract void setUserName(String param);

    public abstract void setPassword(String param);

    public abstract void setDatabaseName(String param);

    public abstract void setHostName(String param);

    public abstract void setPortNumber(String param);

    public abstract void setDriverClass(String param);

    public abstract void setLastUpdate(Date value);

    public abstract Date getLastUpdate();

    public abstract void setOptions(DbSession session);

    public abstract DbSession getOptions();

    /**
     * Declared to throw the checked DbException, so callers of connect, disconnect, commit and
     * rollback must handle it or declare it.
     */
    public abstract void connect() throws DbException;

    public abstract void disconnect() throws DbException;

    public abstract void commit() throws DbException;

    public abstract void rollback() throws DbException;

}
