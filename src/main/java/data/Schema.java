package data;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Creates the program's tables (resource schema.sql) on a database that lacks them.
 */
public class Schema
{
	static final String RESOURCE = "/schema.sql";

	/** SQL states Derby reports for a table, procedure or function that already exists. */
	static final String EXISTS = "X0Y32 X0Y68";

	public static void create(Connection connection) throws SQLException
	{
		String script;
		try (InputStream in = Schema.class.getResourceAsStream(RESOURCE))
		{
			script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new SQLException("cannot read " + RESOURCE, e);
		}
		try (Statement statement = connection.createStatement())
		{
			for (String sql : script.replaceAll("(?m)^--.*$", "").split(";"))
			{
				if (sql.isBlank())
					continue;
				try
				{
					statement.execute(sql.trim());
				}
				catch (SQLException e)
				{
					if (!EXISTS.contains(e.getSQLState()))
						throw e;
				}
			}
		}
	}
}
