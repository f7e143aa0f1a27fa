package dbadapter;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import accessright.AccessRightBean;

import core.Messages;
import core.ProductType;

import java.sql.Date;
import java.sql.Time;
import java.util.Vector;

/**
 * The abstract base class that Wrapper objects for each JDBC-driver extend
 */
public abstract class DatabaseAdapter implements ProductAccessor{

		/**
		 * Creates and returns a new Adapter wrapper after determining which JDBC-driver is being used.
		 * Reports an error if no product type matches.
		 * @return A new, appropriate Adapter wrapper, or null if no product type matches
		 */
	public static DatabaseAdapter createForProduct(){
		// Checks run in this order and the first match wins, so product info matching several
		// types gets the adapter listed earliest.
		if(DbState.productInfo.isType(ProductType.DB2))
			return new AccessRightBean();

		if(DbState.productInfo.isType(ProductType.SQL_SERVER))
			return new AccessRightBean();

		if(DbState.productInfo.isType(ProductType.ORACLE))
			return new AccessRightBean();

		if(DbState.productInfo.isType(ProductType.ORACLE))
			return new AccessRightBean();

		if(DbState.productInfo.isType(ProductType.POSTGRESQL))
			return new AccessRightBean();

		if(DbState.productInfo.isType(ProductType.INSTANT_DB))
			return new AccessRightBean();

		if(DbState.productInfo.isType(ProductType.HSQL))
			return new AccessRightBean();

		if(DbState.productInfo.isType(ProductType.MYSQL))
			return new AccessRightBean();

		// Reached only when no type matched; the error is reported and null is returned, so
		// callers must handle null.
		Messages.report(null,true,"PRODUCT","INVDBASE","","ERROR");
		return null;
	}

		/**
		 * Passes the list of Wrapper-objects to the wrapper class of each product type in use
		 * @param myWrappers The Vector of wrappers
		 */
	public static void registerAdapters(Vector myWrappers){
		// As in createForProduct, the first matching type wraps the Vector, so a product tested
		// twice does not wrap it twice.
		if(DbState.productInfo.isType(ProductType.DB2))
			AccessRightBean.wrapAll(myWrappers);

		else if(DbState.productInfo.isType(ProductType.SQL_SERVER))
			AccessRightBean.wrapAll(myWrappers);

		else if(DbState.productInfo.isType(ProductType.ORACLE))
			AccessRightBean.wrapAll(myWrappers);

		else if(DbState.productInfo.isType(ProductType.POSTGRESQL))
			AccessRightBean.wrapAll(myWrappers);

		else if(DbState.productInfo.isType(ProductType.INSTANT_DB))
			AccessRightBean.wrapAll(myWrappers);

		else if(DbState.productInfo.isType(ProductType.HSQL))
			AccessRightBean.wrapAll(myWrappers);

		else if(DbState.productInfo.isType(ProductType.MYSQL))
			AccessRightBean.wrapAll(myWrappers);
	}

		/**
		 * @throws DbException
		 */
	public abstract void commit()
		throws DbException;

		/**
		 * @throws DbException
		 */
	public abstract void rollback()
		throws DbException;

		/**
		 * @throws DbException
		 */
	public abstract void open()
		throws DbException;

		/**
		 * @throws DbException
		 */
	public abstract void close()
		throws DbException;

		/*
			* setters and getters
			*/

	public abstract DbSession getFilter();

	/**
	 * These redeclare the ProductAccessor methods; each concrete adapter created above must
	 * implement all of them.
	 */
	public abstract void setFilter(DbSession filter);

	public abstract Date getStartDate();

	public abstract void setStartDate(java.sql.Date startDate);

	public abstract Time getStartTime();

	public abstract void setStartTime(java.sql.Time startTime);

	public abstract void setUser(String usr);

	public abstract void setPassword(String pass);

	public abstract void setHost(String host);

	public abstract void setCatalog(String catalog);

	public abstract void setSchema(String schema);

	public abstract String getUser();

	public abstract String getPassword();

	public abstract String getHost();

	public abstract String getCatalog();

	public abstract String getSchema();
}
