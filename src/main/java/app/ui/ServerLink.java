/*
 * Abstract contract for a backend connection. It declares connecting, a registration check, file
 * upload, status queries, request sending, auto-sync switching, setting a user name and opening a
 * session. connect, sendRequest and setAutoSync may throw DbException, and the class holds no
 * state of its own.
 */
package app.ui;

import app.common.DbException;
import app.common.DbSession;

import java.io.InputStream;

/** superclass for connecting to the backend */
public abstract class ServerLink implements java.io.Serializable {

    /** constructor */
    public ServerLink() {
    }

    public abstract void connect() throws DbException;

    public abstract boolean isRegistered(String s);

    public abstract boolean uploadFile(String s, InputStream is);

    public abstract boolean isConnected();

    public abstract boolean isBusy();

    public abstract String sendRequest(String s1, DbSession session, String s2, String s3, String s4)
            throws DbException;

    public abstract boolean setAutoSync(boolean flag) throws DbException;

    public abstract void setUserName(String s);

    public abstract PersonRecord openSession(boolean flag);
}
