/*
 * Picks and builds the concrete record class for the database product held in the shared static
 * DbState.productInfo. It also redeclares every RecordAccessor method as abstract, so a subclass
 * must implement all of them. create returns a new RecordEntity for each of seven recognised
 * products; for any other product it reports an error and returns null. fillLists passes a Vector
 * to RecordEntity.wrapAll for the matching product. Both methods read the same static product
 * setting, so that setting must be in place before either one is called.
 */
package app.dbfacade;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import java.util.Vector;

import core.Messages;
import core.ProductType;

import app.solderex.RecordEntity;

/**
 *
 * Abtract class to implement a real database object
 */
abstract public class RecordFactory implements RecordAccessor {
    //~ Methods ----------------------------------------------------------------

    /**
     * Create method of RecordFactory: returns an object in the Factory
     * depending on the productSpec
     * (static field DbState.productInfo)
     * @return  RecordFactory, or null if no product type matches
     **/
    public static RecordFactory create() {

        // The branches are tested in order and the first match returns. For example, an ORACLE
        // setting fails the DB2 and SQL_SERVER checks and returns from the third branch. Every
        // recognised product yields a new RecordEntity, which compiles only because RecordEntity
        // is a RecordFactory subtype.
        if (DbState.productInfo.isProduct(ProductType.DB2)) {

            return new RecordEntity();

        } else if (DbState.productInfo.isProduct(ProductType.SQL_SERVER)) {

            return new RecordEntity();

        } else if (DbState.productInfo.isProduct(ProductType.ORACLE)) {

            return new RecordEntity();

        } else if (DbState.productInfo.isProduct(ProductType.POSTGRESQL)) {

            return new RecordEntity();

        } else if (DbState.productInfo.isProduct(ProductType.INSTANT_DB)) {

            return new RecordEntity();

        } else if (DbState.productInfo.isProduct(ProductType.HSQL)) {

            return new RecordEntity();

        } else if (DbState.productInfo.isProduct(ProductType.MYSQL)) {

            return new RecordEntity();

        } else {

            // No recognised product matched, so the error is reported through Messages.show and
            // null is returned; callers must check for null before using the result.
            Messages.show(null, true, "PRODUCT", "INVDBASE", "",

                                     "ERROR");

            return null;

        }

    }


    /**
     * Pass the given list to the record class of each matching
     * product type.
     */
    public static void fillLists(Vector items){

        // Each product is checked with its own if rather than else-if, so wrapAll runs once for
        // every product type that matches. If none matches, the list is left untouched and, unlike
        // create, no message is shown.
        if (DbState.productInfo.isProduct(ProductType.DB2)) {

          RecordEntity.wrapAll(items);

        }


        if (DbState.productInfo.isProduct(ProductType.SQL_SERVER)) {

            RecordEntity.wrapAll(items);

        }

        if (DbState.productInfo.isProduct(ProductType.ORACLE)) {

            RecordEntity.wrapAll(items);

        }

        if (DbState.productInfo.isProduct(ProductType.POSTGRESQL)) {

            RecordEntity.wrapAll(items);

        }

        if (DbState.productInfo.isProduct(ProductType.INSTANT_DB)) {

            RecordEntity.wrapAll(items);

        }

        if (DbState.productInfo.isProduct(ProductType.HSQL)) {

            RecordEntity.wrapAll(items);

        }

        if (DbState.productInfo.isProduct(ProductType.MYSQL)) {

            RecordEntity.wrapAll(items);

        }

    }
    
    //~ Methods ----------------------------------------------------------------
    abstract public void delete()
            throws DbException;

    /**
     * Redeclaring the interface methods as abstract changes no behaviour. It spells out the full
     * set of methods a concrete subclass such as RecordEntity must supply.
     */
    abstract public void add()
            throws DbException;

    abstract public void updateAll()
            throws DbException;

    abstract public void retrieve()
            throws DbException;

    /**
     * The factory has no fields of its own, so each subclass must keep the parent DbSession
     * itself.
     */
    abstract public void setParent(DbSession value);

    abstract public DbSession getParent();

    abstract public boolean isActive();

    abstract public Object getValue();

    /**
     * These accessors use fully qualified java.sql names because this file does not import
     * java.sql.Date or java.sql.Time.
     */
    abstract public java.sql.Time getDeadlineTime();

    abstract public java.sql.Date getExpiryDate();

    abstract public void setCloseTime(java.sql.Time value);

    abstract public void setDueDate(java.sql.Date value);

    abstract public java.sql.Time getCloseTime();

    abstract public void setOpenTime(java.sql.Time value);

    abstract public java.sql.Date getDueDate();

    abstract public void setCreatedDate(java.sql.Date value);

    abstract public java.sql.Time getStartTime();

    abstract public java.sql.Date getEndDate();

    abstract public java.sql.Date getCreatedDate();

    abstract public void setStartTime(java.sql.Time value);

    abstract public void setEndDate(java.sql.Date value);

    abstract public void setStartDate(java.sql.Date value);

    abstract public void setCategory(String value);

    abstract public void setReference(String value);

    abstract public void setComment(String value);

    abstract public void setRegion(String value);

    abstract public void setEmail(String value);

    abstract public void setFax(String value);

    abstract public void setPhone(String value);

    abstract public void setCountry(String value);

    abstract public void setZipCode(String value);

    abstract public void setStreet(String value);

    abstract public void setCity(String value);

    abstract public void setNote(String value);

    abstract public void setDescription(String value);

    abstract public void setOwner(String value);

    abstract public void setTitle(String value);

    abstract public void setCode(String value);

    abstract public void setCount(Integer value);

    abstract public void setLabel(String value);

    abstract public String getCategory();

    abstract public String getReference();

    abstract public String getComment();

    abstract public String getRegion();

    abstract public String getEmail();

    abstract public String getFax();

    abstract public String getPhone();

    abstract public String getCountry();

    abstract public String getZipCode();

    abstract public String getStreet();

    abstract public String getCity();

    abstract public String getNote();

    abstract public String getDescription();

    abstract public String getOwner();

    abstract public String getTitle();

    abstract public String getCode();

    /**
     * As in the interface, the boxed Integer return lets an implementation return null when there
     * is no count.
     */
    abstract public Integer getCount();

    abstract public String getLabel();

}
