package data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A new in-memory Derby database for each call, made from the project's schema.sql.
 */
public class TestDatabase
{
	static final AtomicInteger COUNT = new AtomicInteger();

	public static String newUrl()
	{
		return "jdbc:derby:memory:test" + COUNT.incrementAndGet() + ";create=true";
	}

	public static Connection open() throws SQLException
	{
		Connection connection = DriverManager.getConnection(newUrl());
		Schema.create(connection);
		return connection;
	}
}
