package data;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * One JDBC connection, opened on first use from a driver class, URL, user and password, and the
 * process default that records and cursors fall back to. The connection it hands out prepares
 * every SELECT updatable, so that a cursor's rows can be changed WHERE CURRENT OF it.
 */
public class DbConnection
{
	private static DbConnection defaultConnection;

	private String driver;

	private String url;

	private String user;

	private final Properties properties = new Properties();

	private Connection jdbc;

	private Connection connection;

	/** Configuration a cursor copies into TableDefinition when its flag is set; none is. */
	public boolean cacheEnabled, hasCachedConnection, hasSchemaPrefix, traceOn, useOverride, useSchemaPrefix;

	public boolean hasSchema, traceEnabled, transactional, useSchema, usesSchema;

	public Object cacheValue, cachedConnection, defaultSchema, schemaPrefix, tableOverride, traceValue;

	public Object schema, schemaName, traceSetting, transactionMode;

	public DbConnection()
	{
	}

	public DbConnection(String driver, String url, String user, String password)
	{
		this.driver = driver;
		this.url = url;
		setUser(user);
		if (password != null)
			properties.setProperty("password", password);
	}

	public static DbConnection getDefault()
	{
		return defaultConnection;
	}

	public static DbConnection getCurrentConnection()
	{
		return defaultConnection;
	}

	public static DbConnection getDefaultConnection()
	{
		return defaultConnection;
	}

	public static DbConnection getGlobal()
	{
		return defaultConnection;
	}

	public static DbConnection getInstance()
	{
		return defaultConnection;
	}

	public static DbConnection getCurrent()
	{
		return defaultConnection;
	}

	public static DbConnection getDefaultInstance()
	{
		return defaultConnection;
	}

	public static void setDefault(DbConnection connection)
	{
		defaultConnection = connection;
	}

	public Connection getJdbcConnection() throws DataException
	{
		if (connection != null)
			return connection;
		if (url == null)
			throw new DataException("NO_CONNECT_EXIST");
		try
		{
			if (driver != null)
				Class.forName(driver);
			jdbc = DriverManager.getConnection(url, properties);
		}
		catch (ClassNotFoundException e)
		{
			throw new DataException("CONNECT_FAILED", driver);
		}
		catch (SQLException e)
		{
			throw new DataException("CONNECT_FAILED", url, e);
		}
		connection = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
				new Class<?>[] { Connection.class }, (proxy, method, args) -> {
					try
					{
						if (method.getName().equals("prepareStatement") && args.length == 1
								&& ((String) args[0]).trim().toUpperCase().startsWith("SELECT"))
							return jdbc.prepareStatement((String) args[0], ResultSet.TYPE_FORWARD_ONLY,
									ResultSet.CONCUR_UPDATABLE);
						return method.invoke(jdbc, args);
					}
					catch (InvocationTargetException e)
					{
						throw e.getCause();
					}
				});
		return connection;
	}

	public Connection getConnection() throws DataException
	{
		return getJdbcConnection();
	}

	/** Closes the JDBC connection if one is open (a connect that took too long). */
	public void abort() throws SQLException
	{
		if (jdbc != null)
			jdbc.close();
	}

	public Connection getNativeConnection() throws DataException
	{
		return getJdbcConnection();
	}

	public Connection getRawConnection() throws DataException
	{
		return getJdbcConnection();
	}

	public Connection getSqlConnection() throws DataException
	{
		return getJdbcConnection();
	}

	/** The URL. */
	public String getName()
	{
		return url;
	}

	public void setName(String name)
	{
		url = name;
	}

	public String getUser()
	{
		return user;
	}

	public void setUser(String user)
	{
		this.user = user;
		if (user != null)
			properties.setProperty("user", user);
	}

	/** A connection property, e.g. password. */
	public void setPair(String name, String value) throws DataException
	{
		properties.setProperty(name, value);
	}

	public void beginTransaction() throws DataException
	{
		try
		{
			getJdbcConnection().setAutoCommit(false);
		}
		catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "beginTransaction() ", e);
		}
	}

	public void commitTransaction() throws DataException
	{
		try
		{
			getJdbcConnection().commit();
			getJdbcConnection().setAutoCommit(true);
		}
		catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "commitTransaction() ", e);
		}
	}

	// alias name the generated classes call

	public static DbConnection current()
	{
		return defaultConnection;
	}
}
