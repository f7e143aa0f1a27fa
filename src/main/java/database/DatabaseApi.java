/*
 * Declares the product-independent access to an access-right record: eight String getter and
 * setter pairs, four lifecycle methods that throw DbException, and getRecord and setRecord for
 * exchanging a DbSession.
 */
package database;

import app.common.DbSession;
import app.common.DbException;

/**
 * Accessors of a product specific database adapter
 */

public interface DatabaseApi
{

    public abstract String getStatus();
    /**
     * The last-access values are exchanged as text, unlike the timestamps kept in the row.
     */
    public abstract String getTLastAccText();
    public abstract String getLastAccText();
    public abstract String getCod();
    public abstract String getTyp();
    public abstract String getFirstName();
    public abstract String getName();
    public abstract String getElemKey();

    public abstract void setStatus(String s);
    public abstract void setTLastAccText(String s);
    public abstract void setLastAccText(String s);
    public abstract void setCod(String s);
    public abstract void setTyp(String s);
    public abstract void setFirstName(String s);
    public abstract void setName(String s);
    public abstract void setElemKey(String s);

    /**
     * Each lifecycle method signals failure only through DbException.
     */
    public abstract void commit() throws DbException;
    public abstract void rollback() throws DbException;
    public abstract void open()    throws DbException;
    public abstract void close()   throws DbException;

    public abstract DbSession getRecord();
    public abstract void setRecord(DbSession s);
}
