/*
 * Chooses and adapts the product-record implementation for the database product recorded in
 * DbState.productInfo. For each of the seven listed product types, create returns a new
 * TaskWrapper, which must therefore be a subclass of this class. wrapAll hands a vector to
 * TaskWrapper.wrapAll under the same checks. The abstract class adds no state of its own and
 * leaves every ProductAccess operation to that subclass.
 */
package db2;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import java.sql.Date;
import java.util.Vector;

import app.task7.TaskWrapper;

import core.Messages;
import core.ProductType;

public abstract class ProductDatabase implements ProductAccess {
	// Returns the database implementation for the installed product type.
	public static ProductDatabase create() {
		// The checks run in a fixed order and the first match returns, although each branch builds
		// the same type.
		if (DbState.productInfo.isProduct(ProductType.DB2)) {
			return new TaskWrapper();
		}
		if (DbState.productInfo.isProduct(ProductType.SQL_SERVER)) {
			return new TaskWrapper();
		}
		if (DbState.productInfo.isProduct(ProductType.ORACLE)) {
			return new TaskWrapper();
		}
		if (DbState.productInfo.isProduct(ProductType.POSTGRESQL)) {
			return new TaskWrapper();
		}
		if (DbState.productInfo.isProduct(ProductType.INSTANT_DB)) {
			return new TaskWrapper();
		}
		if (DbState.productInfo.isProduct(ProductType.HSQL)) {
			return new TaskWrapper();
		}
		if (DbState.productInfo.isProduct(ProductType.MYSQL)) {
			return new TaskWrapper();
		}

		// Reached only when no listed type matches: an error message is shown and null is
		// returned, so callers must check the result before using it.
		Messages.showMessage(null, true, "PRODUCT",
				"INVDBASE", "", "ERROR");
		return null;
	}

	public static void wrapAll(Vector vec) {
		// These are separate ifs rather than else-ifs, and they show no message, so a vector for
		// an unlisted product type is left as it was.
		if (DbState.productInfo.isProduct(ProductType.DB2)) {
			TaskWrapper.wrapAll(vec);
		}
		if (DbState.productInfo.isProduct(ProductType.SQL_SERVER)) {
			TaskWrapper.wrapAll(vec);
		}
		if (DbState.productInfo.isProduct(ProductType.ORACLE)) {
			TaskWrapper.wrapAll(vec);
		}
		if (DbState.productInfo.isProduct(ProductType.POSTGRESQL)) {
			TaskWrapper.wrapAll(vec);
		}
		if (DbState.productInfo.isProduct(ProductType.INSTANT_DB)) {
			TaskWrapper.wrapAll(vec);
		}
		if (DbState.productInfo.isProduct(ProductType.HSQL)) {
			TaskWrapper.wrapAll(vec);
		}
		if (DbState.productInfo.isProduct(ProductType.MYSQL)) {
			TaskWrapper.wrapAll(vec);
		}

	}

	/**
	 * These repeat the interface's declarations unchanged; concrete subclasses must implement
	 * them.
	 */
	public abstract void commit() throws DbException;

	public abstract void delete() throws DbException;

	public abstract void reload() throws DbException;

	public abstract void save() throws DbException;

	public abstract void setSnapshot(DbSession snapshot);

	public abstract DbSession getSnapshot();

	public abstract boolean isActive();

	public abstract void setStart(Date start);

	public abstract void setEnd(Date end);

	public abstract Date getEnd();

	public abstract Date getStart();

	public abstract void setCode(String code);

	public abstract void setName(String name);

	public abstract void setTitle(String title);

	public abstract void setOwner(String owner);

	public abstract void setNote(String note);

	public abstract String getNote();

	public abstract String getOwner();

	public abstract String getTitle();

	public abstract String getName();

	public abstract String getCode();
}
