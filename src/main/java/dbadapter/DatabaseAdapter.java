package dbadapter;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import accessright.AccessRightBean;

import accessright2.AccessRightRow;

import app.accessright.PostgresAdapter;

import app.accessright2.TimedRecord;

import product.Messages;
import product.ProductType;

import app.accessright3.AccessAdapter;

import app.access2.Db2Adapter;

import app.access5.OracleAdapter;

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
		if(DbState.productInfo.isType(ProductType.TIMED))
			return new TimedRecord();

		if(DbState.productInfo.isType(ProductType.ORACLE))
			return new OracleAdapter();

		if(DbState.productInfo.isType(ProductType.ACCESS_RIGHT_BEAN))
			return new AccessRightBean();

		if(DbState.productInfo.isType(ProductType.ORACLE))
			return new OracleAdapter();

		if(DbState.productInfo.isType(ProductType.POSTGRES))
			return new PostgresAdapter();

		if(DbState.productInfo.isType(ProductType.ACCESS))
			return new AccessAdapter();

		if(DbState.productInfo.isType(ProductType.ACCESS_RIGHT_ROW))
			return new AccessRightRow();

		if(DbState.productInfo.isType(ProductType.DB2))
			return new Db2Adapter();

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
		// Unlike createForProduct, every matching type runs here, so several adapter classes can
		// add to the same Vector, in the order listed.
		if(DbState.productInfo.isType(ProductType.TIMED))
			TimedRecord.wrapAll(myWrappers);

		if(DbState.productInfo.isType(ProductType.ORACLE))
			OracleAdapter.wrapAll(myWrappers);

		if(DbState.productInfo.isType(ProductType.ACCESS_RIGHT_BEAN))
			AccessRightBean.wrapAll(myWrappers);

		if(DbState.productInfo.isType(ProductType.POSTGRES))
			PostgresAdapter.wrapAll(myWrappers);

		if(DbState.productInfo.isType(ProductType.ACCESS))
			AccessAdapter.wrapAll(myWrappers);

		if(DbState.productInfo.isType(ProductType.ACCESS_RIGHT_ROW))
			AccessRightRow.wrapAll(myWrappers);

		if(DbState.productInfo.isType(ProductType.DB2))
			Db2Adapter.wrapAll(myWrappers);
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
