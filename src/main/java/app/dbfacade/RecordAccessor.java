/*
 * Declares the contract for one database record: String getters and setters for general and
 * street-address attributes, an Integer count, java.sql Date and Time values, four persistence
 * operations that can throw DbException, and a link to a parent DbSession. RecordFactory
 * implements it, and its create method is where callers get a concrete record.
 */
package app.dbfacade;

import app.common.DbException;
import app.common.DbSession;

import java.sql.Date;
import java.sql.Time;

/**
 * Abstraction of a database record with general, street address
 * and date attributes.
 */
public interface RecordAccessor {

    // general attributes
    public String getLabel();

    /**
     * The count is a boxed Integer, so a record can report no count as null, and setCount accepts
     * null the same way.
     */
    public Integer getCount();

    public String getCode();

    public String getTitle();

    public String getOwner();

    public String getDescription();

    public String getNote();

    // Street Address Data
    public String getCity();

    public String getStreet();

    public String getZipCode();

    public String getCountry();

    public String getPhone();

    public String getFax();

    public String getEmail();

    public String getRegion();

    public String getComment();

    public String getReference();

    public String getCategory();

    public void setLabel(String value);

    public void setCount(Integer value);

    public void setCode(String value);

    public void setTitle(String value);

    public void setOwner(String value);

    public void setDescription(String value);

    public void setNote(String value);

    public void setCity(String value);

    public void setStreet(String value);

    public void setZipCode(String value);

    public void setCountry(String value);

    public void setPhone(String value);

    public void setFax(String value);

    public void setEmail(String value);

    public void setRegion(String value);

    public void setComment(String value);

    public void setReference(String value);

    public void setCategory(String value);

    /**
     * Date and time values use the java.sql types, which JDBC maps to SQL DATE and TIME columns.
     */
    public void setStartDate(Date value);

    public void setEndDate(Date value);

    public void setStartTime(Time value);

    public void setCreatedDate(Date value);

    public void setOpenTime(Time value);

    public void setDueDate(Date value);

    public void setCloseTime(Time value);

    public java.sql.Date getCreatedDate();

    public java.sql.Date getDueDate();

    public java.sql.Date getEndDate();

    public java.sql.Time getStartTime();

    public java.sql.Time getCloseTime();

    public java.sql.Time getDeadlineTime();

    public java.sql.Date getExpiryDate();

    /**
     * The value is typed as Object, so callers must cast the result to the type they expect.
     */
    public Object getValue();

    public boolean isActive();

    /**
     * Each of the four persistence operations declares DbException as its only checked exception,
     * so callers must handle it or pass it on.
     */
    public void retrieve() throws DbException;

    public void updateAll() throws DbException;

    public void add() throws DbException;

    public void delete() throws DbException;

    /**
     * The session set here is the one getParent returns.
     */
    public void setParent(DbSession value);

    public DbSession getParent();

}
