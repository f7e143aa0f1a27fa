/*
 * Adapts one AccessRight row to the ProductAccessor interface by pairing each connection-style
 * accessor with a row column and each lifecycle method with a row operation. The getters and
 * setters do not use the same columns: getHost reads firstname but setHost writes name, and
 * getPassword reads name but setPassword writes firstname. The start date and start time are
 * stored in the lastacc and tlastacc timestamps. Every DataException from a row operation is
 * rethrown wrapped in a DbException.
 */
package accessright2;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import app.data.DbConnection;
import app.data.DataException;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import dbadapter.DatabaseAdapter;
import dbadapter.ProductAccessor;

/**
 * adapter that maps the product independent accessors
 * to the methods of an AccessRight row
 */

public class AccessRightRow extends DatabaseAdapter implements ProductAccessor {

    private AccessRight accessRight;

    /**
     * standard constructor
     */
    public AccessRightRow() {
        // Each constructor except the wrapping one sets the static AccessRight prefix from DbState
        // and sets both timestamps to epoch millisecond 0, so getStartDate and getStartTime have a
        // value to read.
        accessRight = new AccessRight();
        // setPrefix is static, so it affects every AccessRight instance, not only this one.
        AccessRight.setPrefix(DbState.getSchemaPrefix());
        Date s = new Date(0);
        setStartDate(new java.sql.Date(s.getTime()));
        setStartTime(new java.sql.Time(s.getTime()));
    }

    /**
     * following constructors to map the row data
     */
    public AccessRightRow(AccessRight args) {
        // Neither the prefix nor the timestamps are set here; if the wrapped row's lastacc or
        // tlastacc is null, the matching getter throws a NullPointerException.
        accessRight = args;
    }

    public AccessRightRow(AccessRightKey args, DbConnection a) {
        accessRight = new AccessRight(args, a);
        AccessRight.setPrefix(DbState.getSchemaPrefix());
        Date s = new Date(0);
        setStartDate(new java.sql.Date(s.getTime()));
        setStartTime(new java.sql.Time(s.getTime()));
    }
    public AccessRightRow(DbConnection a) {
        accessRight = new AccessRight(a);
        AccessRight.setPrefix(DbState.getSchemaPrefix());
        Date s = new Date(0);
        setStartDate(new java.sql.Date(s.getTime()));
        setStartTime(new java.sql.Time(s.getTime()));
    }

    public AccessRightRow(AccessRightKey args) {
        accessRight = new AccessRight(args);
        AccessRight.setPrefix(DbState.getSchemaPrefix());
        Date s = new Date(0);
        setStartDate(new java.sql.Date(s.getTime()));
        setStartTime(new java.sql.Time(s.getTime()));
    }

    //-------------------------------------------------------------------
    public String getSchema() {

        return accessRight.getCod();
    }
    public String getCatalog() {

        return accessRight.getElemkey();
    }

    public String getHost() {

        return accessRight.getFirstname();
    }
    public String getPassword() {

        return accessRight.getName();
    }
    public String getUser() {

        return accessRight.getTyp();
    }

    //-------------------------------------------------------
    public void setSchema(String s) {

        accessRight.setCod(s);

    }

    public void setCatalog(String s) {

        accessRight.setElemkey(s);

    }

    public void setHost(String s) {

        accessRight.setName(s);

    }
    public void setPassword(String s) {

        accessRight.setFirstname(s);

    }
    public void setUser(String s) {

        accessRight.setTyp(s);

    }

    //----------------------------------------------------
    /**
     * rollback, open, close and commit pass a DataException
     * of the row on as a DbException
     */
    public void rollback()   throws DbException {

        // rollback inserts the row through add(); open, close and commit below call update(),
        // retrieve() and delete() respectively.
        try{
            accessRight.add();
        } catch(DataException e){
               throw new DbException(e);
         }


    }

    public void open()       throws DbException {

        try {
            accessRight.update();
        } catch(DataException e){
            throw new DbException(e);
        }

    }

    public void close()      throws DbException {

        try {
            accessRight.retrieve();
        } catch(DataException e){
            throw new DbException(e);
        }

    }

    public void commit()     throws DbException {

        try{
            accessRight.delete();
        } catch(DataException e){
            throw new DbException(e);
        }

    }

    public DbSession getFilter(){
        return new DbSession(accessRight.getConnectionHandle());
    }
    public void setFilter(DbSession s){
        // Sets AccessRight's static default connection rather than a connection on this row.
        AccessRight.setDefaultConnection(s.getConnectionHandle());
    }

    /**
     * the time is kept in the tlastacc timestamp of the row
     */
    public void setStartTime(Time t){
        // The Time value keeps its full millisecond value inside the Timestamp.
        Timestamp time = new Timestamp(t.getTime());
        accessRight.setTlastacc(time);
    }
    public Time   getStartTime(){
        Date date = accessRight.getTlastacc();
        Time time = new Time(date.getTime());
        return time;
    }

    /**
     * the date is kept in the lastacc timestamp of the row
     */
    public void setStartDate(java.sql.Date d){
        Timestamp date = new Timestamp (d.getTime());
        accessRight.setLastacc(date);
    }
    public java.sql.Date   getStartDate(){
        Date date = accessRight.getLastacc();
        // Only the millisecond value is carried over into the java.sql.Date.
        java.sql.Date d = new java.sql.Date(date.getTime());
        return d;
    }

    /**
     * converts the vector elements from AccessRight
     * to AccessRightRow instances
     */
    public static void wrapAll(Vector v) {
        // Replaces each element in place with a wrapper around it; every element must be an
        // AccessRight, otherwise the cast throws ClassCastException partway through and leaves the
        // vector partly converted.
        AccessRightRow b;

        int z = v.size();
        for(int i=0; i < z; i++){
            b = new AccessRightRow((AccessRight)v.elementAt(i));
            v.setElementAt(b,i);
        }
    }
}
