/*
 * Presents a record as a RecordAccessor by forwarding each getter and setter to a RecordImpl it
 * owns. The constructors that create a fresh RecordImpl also push DbState's schema prefix to
 * RecordImpl through a static call and then fill in defaults. The wrapping constructor leaves the
 * given row untouched. Persistence calls translate DataException into DbException, getValue builds
 * a detached copy, and wrapAll turns a vector of raw rows into records in place.
 */
package records;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;
import app.dbfacade.RecordAccessor;
import app.dbfacade.RecordFactory;

import data.DataException;
import data.DbConnection;

import java.sql.Time;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

public class DataRecord extends RecordFactory implements RecordAccessor {
    /**
     * The backing row that every accessor reads or writes; it is null only if null was passed to
     * the wrapping constructor.
     */
    private RecordImpl impl;

    public DataRecord() {
        this.impl = new RecordImpl();
        // The prefix goes through a static RecordImpl method, so it is not tied to this impl, and
        // each of the four defaulting constructors repeats the call.
        RecordImpl.setSchemaPrefix(DbState.getSchemaPrefix());
        this.initDefaults();
    }

    /**
     * Wraps an existing row without touching the schema prefix or running initDefaults, so the
     * loaded values survive; wrapAll relies on this.
     */
    public DataRecord(RecordImpl record) {
        this.impl = record;
    }

    public DataRecord(DbConnection connection) {
        this.impl = new RecordImpl(connection);
        RecordImpl.setSchemaPrefix(DbState.getSchemaPrefix());
        this.initDefaults();
    }
    public DataRecord(RecordKey key){
        this.impl=new RecordImpl(key);
        RecordImpl.setSchemaPrefix(DbState.getSchemaPrefix());
        this.initDefaults();
    }
    public DataRecord(RecordKey key,DbConnection connection){
        this.impl=new RecordImpl(key,connection);
        RecordImpl.setSchemaPrefix(DbState.getSchemaPrefix());
        this.initDefaults();
    }
    public String getLabel() {
        return this.impl.getLabel();
    }

    public Integer getCount() {
        return this.impl.getCount();
    }

    public String getCode() {
        return this.impl.getCode();
    }

    public String getTitle() {
        return this.impl.getTitle();
    }


    public String getOwner() {
        return this.impl.getOwner();
    }

    public String getDescription(){
        return this.impl.getDescription();
    }
    public String getNote(){return this.impl.getNote();}
    public String getCity(){
        return this.impl.getCity();
    }
    public String getStreet(){
        return this.impl.getStreet();
    }
    public String getZipCode(){
        return this.impl.getZipCode();
    }
    public String getCountry(){
        return this.impl.getCountry();
    }
    public String getPhone(){
        return this.impl.getPhone();
    }
    public String getFax(){
        return this.impl.getFax();
    }
    public String getEmail(){
        return this.impl.getEmail();
    }
    public String getRegion(){
        return this.impl.getRegion();
    }
    public String getComment(){
        return this.impl.getComment();
    }

    public String getReference(){
        return this.impl.getReference();
    }

    public String getCategory(){
        return this.impl.getCategory();
    }

    public boolean isActive() {
        return this.impl.isActive();
    }

    public void setLabel(String value) {
        this.impl.setLabel(value);
    }

    public void setCount(Integer value) {
        this.impl.setCount(value);
    }


    public void setCode(String value) {
        this.impl.setCode(value);
    }

    public void setTitle(String value) {
        this.impl.setTitle(value);
    }

    public void setOwner(String value) {
        this.impl.setOwner(value);
    }

    public void setDescription(String value){
        this.impl.setDescription(value);
    }
    public void setNote(String value){
        this.impl.setNote(value);
    }
    public void setCity(String value){
        this.impl.setCity(value);
    }
    public void setStreet(String value){
        this.impl.setStreet(value);
    }

    public void setZipCode(String value){
        this.impl.setZipCode(value);
    }
    public void setCountry(String value){
        this.impl.setCountry(value);
    }
    public void setPhone(String value){
        this.impl.setPhone(value);
    }
    public void setFax(String value){
        this.impl.setFax(value);
    }


    public void setEmail(String value){
        this.impl.setEmail(value);
    }
    public void setRegion(String value){
        this.impl.setRegion(value);
    }
    public void setComment(String value){
        this.impl.setComment(value);
    }

    public void setReference(String value){
        this.impl.setReference(value);
    }
    public void setCategory(String value){
        this.impl.setCategory(value);
    }
    public Object getValue() {
        // The constructor runs initDefaults on the copy first, and the listed values then
        // overwrite those defaults. City, street, zip code, country, phone, fax, email and region
        // are not copied and stay null. The key is cloned, while the connection object is shared.
        DataRecord copy = new DataRecord((RecordKey)this.impl.getKey().clone(), this.impl.getConnection());
        copy.setComment(this.getComment());
        copy.setCount(this.getCount());
        copy.setCategory(this.getCategory());
        copy.setLabel(this.getLabel());
        copy.setTitle(this.getTitle());
        copy.setCode(this.getCode());
        copy.setNote(this.getNote());
        // The copy's start date is taken from getExpiryDate and its open time from
        // getDeadlineTime, not from getters with matching names.
        copy.setStartDate(this.getExpiryDate());
        copy.setEndDate(this.getEndDate());
        copy.setCreatedDate(this.getCreatedDate());
        copy.setDueDate(this.getDueDate());
        copy.setOpenTime(this.getDeadlineTime());
        copy.setCloseTime(this.getCloseTime());
        copy.setStartTime(this.getStartTime());
        copy.setDescription(this.getDescription());
        copy.setReference(this.getReference());
        copy.setOwner(this.getOwner());
        return copy;
    }

    // Replaces each raw RecordImpl in the vector with a record wrapping it.
    public static void wrapAll(Vector rows) {
        // The size is read once. Each element must be a RecordImpl or the cast throws
        // ClassCastException, leaving the earlier elements already replaced.
        int size = rows.size();

        for(int i = 0; i < size; ++i) {
            rows.setElementAt(new DataRecord((RecordImpl)rows.elementAt(i)), i);
        }

    }

    /**
     * DataException becomes a checked DbException. EmptyStackException and NoSuchElementException
     * are unchecked and propagate unchanged, as any other runtime exception would. retrieve,
     * delete and add below follow the same pattern.
     */
    public void updateAll() throws DbException {
        try {
            this.impl.updateAll();
        } catch (DataException e) {
            throw new DbException(e);
        } catch (EmptyStackException e) {
            throw e;
        } catch (NoSuchElementException e) {
            throw e;
        }
    }
    public void retrieve() throws DbException {
        try {
            this.impl.retrieve();
        } catch (DataException e) {
            throw new DbException(e);
        } catch (EmptyStackException e) {
            throw e;
        } catch (NoSuchElementException e) {
            throw e;
        }
    }

    public void delete() throws DbException {
        try {
            this.impl.delete();
        } catch (DataException e) {
            throw new DbException(e);
        } catch (EmptyStackException e) {
            throw e;
        } catch (NoSuchElementException e) {
            throw e;
        }
    }

    public void add() throws DbException {
        try {
            this.impl.add();
        } catch (DataException e) {
            throw new DbException(e);
        } catch (EmptyStackException e) {
            throw e;
        } catch (NoSuchElementException e) {
            throw e;
        }
    }

    public DbSession getParent() {
        // Each call wraps the row's current handle in a new DbSession, so two calls give distinct
        // session objects.
        return new DbSession(this.impl.getSessionHandle());
    }

    public void setParent(DbSession session) {
        // The handle goes to a static RecordImpl method rather than to this record's impl, so it
        // is not scoped to this record; a null session throws NullPointerException.
        RecordImpl.setSessionHandle(session.getHandle());
    }

    private final void initDefaults() {
        // One timestamp is captured, so all seven date and time defaults (start, end, created and
        // due dates; start, open and close times) get the same millisecond value.
        Date now = new Date();
        this.setLabel(null);
        this.setCategory(null);
        this.setTitle(null);
        this.setCode(null);
        this.setNote(null);
        // Count starts at 0 rather than null and description at the string "0", while the other
        // text fields start null.
        this.setCount(new Integer(0));
        this.setComment(null);
        this.setCity(null);
        this.setStreet(null);
        this.setZipCode(null);
        this.setCountry(null);
        this.setPhone(null);
        this.setFax(null);
        this.setEmail(null);
        this.setRegion(null);
        this.setStartDate(new java.sql.Date(now.getTime()));
        this.setEndDate(new java.sql.Date(now.getTime()));
        this.setCreatedDate(new java.sql.Date(now.getTime()));
        this.setStartTime(new Time(now.getTime()));
        this.setOpenTime(new Time(now.getTime()));
        // Due date and close time are written to the impl directly, which has the same effect as
        // the wrapper setters because those only forward.
        this.impl.setDueDate(new java.sql.Date(now.getTime()));
        this.impl.setCloseTime(new Time(now.getTime()));
        this.setDescription("0");

    }

    public void setStartDate(java.sql.Date date) {
        this.impl.setStartDate(date);
    }
    public void setEndDate(java.sql.Date date) {
        this.impl.setEndDate(date);
    }
    public void setStartTime(Time time) {
        this.impl.setStartTime(time);
    }

    public java.sql.Date getCreatedDate() {
        return this.impl.getCreatedDate();
    }
    public java.sql.Date getEndDate() {
        return this.impl.getEndDate();
    }

    public Time getStartTime() {
        return this.impl.getStartTime();
    }

    public void setCreatedDate(java.sql.Date date) {
        this.impl.setCreatedDate(date);
    }
    public java.sql.Date getDueDate() {
        return this.impl.getDueDate();
    }
    public void setOpenTime(Time time) {
        this.impl.setOpenTime(time);
    }
    public Time getCloseTime() {
        return this.impl.getCloseTime();
    }
    public void setDueDate(java.sql.Date date) {
        this.impl.setDueDate(date);
    }
    public void setCloseTime(Time time) {
        this.impl.setCloseTime(time);
    }
    /**
     * getExpiryDate and getDeadlineTime have no matching setters here; getValue feeds their values
     * into setStartDate and setOpenTime.
     */
    public java.sql.Date getExpiryDate() {
        return this.impl.getExpiryDate();
    }
    public Time getDeadlineTime() {
        return this.impl.getDeadlineTime();
    }
}
