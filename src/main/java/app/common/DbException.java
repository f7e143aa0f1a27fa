/*
 * Wraps database failures in one checked exception that carries an SQL state, a vendor code, the
 * underlying SQLException and a message.
 */
package app.common;

public class DbException extends Exception
{
    String sqlState = "";

    String vendorCode = "";

    java.sql.SQLException sqlCause = null;

    String message = "";

    public DbException(data.DataException oEx)
    {
        this.sqlState = oEx.getSqlState();
        this.vendorCode = oEx.getVendorCode();
        this.sqlCause = oEx.getSqlCause();
        this.message = oEx.getMessage();
    }

    /**
     * Only sqlState is filled, from a core.Messages.resources lookup, so vendorCode and message
     * stay empty and getSqlCause returns null.
     */
    public DbException(String className, String stateName)
    {
        this.sqlState = core.Messages.resources.getString(className,
                stateName);
    }

    public String getSqlState()
    {
        return sqlState;
    }

    public String getVendorCode()
    {
        return vendorCode;
    }

    public java.sql.SQLException getSqlCause()
    {
        return sqlCause;
    }

    public String getMessage()
    {
        return message;
    }
}
