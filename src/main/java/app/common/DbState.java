/*
 * Keeps the program's shared database state in static fields and static accessors: the selected
 * product, the record and query backends, JDBC handles, server and schema settings, paging limits
 * and the current session. Every member is static, so all callers read and write the same values.
 * Order matters: productInfo must be set before initQueryBackend, and recordStore before
 * setCurrentTable. copyStreamToFile is a standalone stream-to-file helper whose chunk size is
 * bufferSize.
 */
package app.common;

public class DbState
{
    static private int pageSize = 5;

    static public int maxRows = 50;

    static public data.BaseCursor driverInfo = null;

    static public String userName = "";

    static public int lastErrorCode = -1;

    static public java.sql.Statement stmt = null;

    static public java.sql.Connection connection = null;

    static public java.sql.ResultSet results = null;

    static public core.ProductType productInfo = null;

    static public DbBackend recordStore = null;

    static public QueryBackend queryBackend = null;

    static public final String zeroPadding = "0000000000";

    static public String databaseName = "";

    static private String schemaName = "";

    static public int bufferSize = 4096;

    static public boolean debugEnabled = false;

    static private String serverHost = "";

    static private String serverPort;

    static private String currentTable = "";

    static private String currentUser = "";

    static public java.awt.Dimension screenSize;

    static public java.sql.Date epochDate = new java.sql.Date(0);

    /**
     * Created when the class loads, so a DbSession with its own data.DbConnection exists before
     * any setter runs; setCurrentSession replaces it.
     */
    static private DbSession currentSession = new DbSession();

    static public boolean autoCommit = true;

    /**
     * With productInfo set and databaseName empty, the product's own name is returned. With
     * productInfo null, a single space is returned even when databaseName is set, because that
     * check comes first.
     */
    static public String getDatabaseName()
    {
        if (productInfo == null)
            return " ";
        else if (databaseName.length() > 0)
            return databaseName;
        else
            return productInfo.getName();
    }

    /**
     * Parses the first two characters of core.Messages.productCode with Integer.decode and uses
     * the value as an index into the digits and letters 0-9A-Z. productCode must be at least two
     * characters long, since the substring call sits outside the try. A leading zero means octal,
     * so "12" gives C, "07" gives 7, and "08" fails to parse and yields a space; a value of 36 or
     * more also yields a space.
     */
    static public String getCheckDigit()
    {
        String strTmp = core.Messages.productCode.substring(0, 2);
        Integer ndx;

        try
        {
            ndx = Integer.decode(strTmp);
        }
        catch (Exception e)
        {
            return " ";
        }
        if (ndx.intValue() >= 36)
            return " ";
        return "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(ndx.intValue(),
                ndx.intValue() + 1);
    }

    static public core.ProductType getProductInfo()
    {
        return productInfo;
    }

    static public void initQueryBackend()
    {
        queryBackend = QueryBackend.createQueryBackend();
    }

    static public void setPageSize(int count)
    {
        pageSize = count;
    }

    static public int getPageSize()
    {
        return pageSize;
    }

    static public void setSchemaName(String text)
    {
        schemaName = text;
    }

    /**
     * A null or empty schema gives no prefix, while "sales" gives "sales." so it can be placed
     * directly before a name.
     */
    static public String getSchemaPrefix()
    {
        if (schemaName == null)
            return "";
        else if (schemaName.length() == 0)
            return "";
        else
            return schemaName + ".";
    }

    static final public void setServerHost(String text)
    {
        serverHost = text;
    }

    static final public String getServerHost()
    {
        return serverHost;
    }

    static final public void setServerPort(String text)
    {
        serverPort = text;
    }

    static final public String getServerPort()
    {
        return serverPort;
    }

    /**
     * recordStore must already be assigned. The field changes first, so if recordStore is null the
     * NullPointerException comes after currentTable already holds the new name.
     */
    static final public void setCurrentTable(String text)
    {
        currentTable = text;
        recordStore.setRecordSource(text);
    }

    static final public String getCurrentTable()
    {
        return currentTable;
    }

    static final public void setCurrentUser(String text)
    {
        currentUser = text;
    }

    static final public String getCurrentUser()
    {
        return currentUser;
    }

    static final public DbSession getCurrentSession()
    {
        return currentSession;
    }

    static final public void setCurrentSession(DbSession session)
    {
        currentSession = session;
    }

    /**
     * Copies the whole stream into the file named by fileName, creating or overwriting it, in chunks
     * of up to bufferSize bytes. Returns true on success, and failures surface as exceptions. The
     * input stream is left open for the caller.
     */
    static final public boolean copyStreamToFile(java.io.InputStream in,
            String fileName) throws Exception
    {
        int bytesRead = 0;
        // bufferSize must be positive. With zero, read returns 0 every time and the loop never
        // ends, and a negative size fails when the array is created.
        byte[] buffer = new byte[bufferSize];
        java.io.File file = new java.io.File(fileName);
        java.io.FileOutputStream out;

        // Seeds bytesRead with a non-negative value so the loop body runs at least once.
        bytesRead = bufferSize;
        try
        {
            out = new java.io.FileOutputStream(file);
        }
        catch (Exception exception)
        {
            throw exception;
        }
        while (bytesRead > -1)
        {
            try
            {
                bytesRead = in.read(buffer, 0, bufferSize);
            }
            catch (Exception exception)
            {
                // Closes the file before rethrowing, so the output handle is released when a read
                // fails.
                closeQuietly(out);
                throw exception;
            }
            // A value of -1 marks the end of the stream; a zero-byte read writes nothing and the
            // loop keeps going.
            if (bytesRead > -1)
                try
                {
                    out.write(buffer, 0, bytesRead);
                }
                catch (Exception exception)
                {
                    closeQuietly(out);
                    throw exception;
                }
        }
        try
        {
            out.close();
        }
        catch (Exception ignored)
        {
            // ignored
        }
        return true;
    }

    static private void closeQuietly(java.io.OutputStream out)
    {
        try
        {
            out.close();
        }
        catch (Exception ignored)
        {
            // ignored
        }
    }
}
