/*
 * Declares the contract for a database-backed record: paired getters and setters for text fields,
 * an int count and a short status, access to the record's DbSession, and lifecycle operations.
 */
package app.records.db;

import app.common.DbSession;
import app.common.DbException;

public interface RecordAccess {
    String getTitle();

    String getAuthor();

    String getSerial();

    String getCategory();

    int getCount();

    short getStatus();

    String getLocation();

    String getOwner();

    String getNote();

    String getSku();

    String getBarcode();

    String getSupplier();

    String getLabel();

    String getSummary();

    void setTitle(String value);

    void setAuthor(String value);

    void setSerial(String value);

    void setCategory(String value);

    void setCount(int count);

    void setStatus(short status);

    void setLocation(String value);

    void setOwner(String value);

    void setNote(String value);

    void setSku(String value);

    void setBarcode(String value);

    void setSupplier(String value);

    void setLabel(String value);

    void setSummary(String value);

    Object getData();

    /**
     * Together with getData, reports the record's state without touching the database.
     */
    boolean isReady();

    void setRecord(DbSession session);

    DbSession getRecord();

    DbSession getRecordCopy();

    /**
     * The lifecycle operations report database failures as the checked DbException, so callers
     * must handle or declare it.
     */
    void seekRecord(int timeout) throws DbException;

    void open() throws DbException;

    void close() throws DbException;

    void save() throws DbException;

    void delete() throws DbException;
}
