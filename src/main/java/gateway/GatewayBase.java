/*
 * Declares the Gateway methods as abstract and provides create, which asks DbState.productInfo
 * about each database product in a fixed order, DB2 first and MySQL last. Every supported product
 * yields a new DocUrlBean, so the order only decides whether some product matches. When none is
 * supported, create reports an error through Messages and returns null, so callers must check for
 * null before use.
 */
package gateway;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import core.Messages;
import core.ProductType;

import app.docurl4.DocUrlBean;

/*
 * Erzeugt das Gateway passend zum unterstuetzten Produkt. Wird keines
 * unterstuetzt, wird ein Fehler gemeldet und null geliefert.
 */
abstract public class GatewayBase implements Gateway  {
	public  	static GatewayBase create() {
		if (DbState.productInfo.supports(ProductType.DB2)) {
			return new DocUrlBean();
		} else if (DbState.productInfo.supports(ProductType.SQL_SERVER)) {
			return new DocUrlBean();
		} else if (DbState.productInfo.supports(ProductType.ORACLE)) {
			return new DocUrlBean();
		} else if (DbState.productInfo.supports(ProductType.POSTGRESQL)) {
			return new DocUrlBean();
		} else if (DbState.productInfo.supports(ProductType.INSTANT_DB)) {
			return new DocUrlBean();
		} else if (DbState.productInfo.supports(ProductType.HSQL)) {
			return new DocUrlBean();
		} else if (DbState.productInfo.supports(ProductType.MYSQL)) {
			return new DocUrlBean();
		} else {
    		Messages.report(null, true, "PRODUCT", "INVDBASE","", "ERROR");
			return null;
		}
	}
	/**
	 * These declarations repeat all eleven Gateway methods, so a concrete subclass such as
	 * DocUrlBean implements each of them.
	 */
	public  abstract 	void updateFetched() throws DbException;
 	public  abstract  	void deleteFetched() throws DbException;
 	public  abstract  	void selectRows() throws DbException;
 	public  abstract  	void openCursor() throws DbException;
 	public  abstract  	DbSession getGatewayData();
 	public  abstract  	boolean isOpen();
 	public  abstract  	Object getValue();
	public  abstract    void setName(String name);
	public  abstract  	void setFirstName(String name);
 	public  abstract  	String getFirstName();
 	public  abstract  	String getName();
}
