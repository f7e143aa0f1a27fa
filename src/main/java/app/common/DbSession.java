/*
 * Wraps one data.DbConnection and passes through its name, user, key-value settings and
 * transaction calls. The transaction and pair calls turn each data.DataException into DbException,
 * so callers handle one exception type.
 */
package app.common;

public class DbSession
{
    data.DbConnection oConn;

    /**
     * A session built with no argument gets its own new connection object, while the other
     * constructor shares the one it is given.
     */
    public DbSession()
    {
        oConn = new data.DbConnection();
    }

    public DbSession(data.DbConnection oDbCon)
    {
        oConn = oDbCon;
    }

    public data.DbConnection getConnectionHandle()
    {
        return oConn;
    }

    /**
     * When the connection cannot be obtained, this returns null instead of throwing, so callers
     * must test the result.
     */
    public java.sql.Connection getJdbcConnection()
    {
        try
        {
            return oConn.getConnection();
        }
        catch (data.DataException ignored)
        {
            // ignored
        }
        return null;
    }

    /**
     * The name and user setters declare no failure, unlike setSessionPair.
     */
    public void setSessionName(String strName)
    {
        oConn.setName(strName);
    }

    public void setSessionUser(String strName)
    {
        oConn.setUser(strName);
    }

    public void beginTransaction() throws DbException
    {
        try
        {
            oConn.beginTransaction();
        }
        catch (data.DataException oEx)
        {
            throw new DbException(oEx);
        }
    }

    public String getSessionName()
    {
        return oConn.getName();
    }

    public String getSessionUser()
    {
        return oConn.getUser();
    }

    public void commitTransaction() throws DbException
    {
        try
        {
            oConn.commitTransaction();
        }
        catch (data.DataException oEx)
        {
            throw new DbException(oEx);
        }
    }

    public void setSessionPair(String strName, String strValue)
            throws DbException
    {
        try
        {
            oConn.setPair(strName, strValue);
        }
        catch (data.DataException oEx)
        {
            throw new DbException(oEx);
        }
    }
}
