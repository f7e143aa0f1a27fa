package data;

import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * A DbConnection on a new in-memory database with the schema, and the code of a failing job.
 */
public class Db
{
	public interface Job
	{
		void run() throws Exception;
	}

	public static DbConnection open() throws Exception
	{
		DbConnection db = new DbConnection(null, TestDatabase.newUrl(), null, null);
		Schema.create(db.getJdbcConnection());
		return db;
	}

	/** The DataException code the job fails with. */
	public static String code(Job job)
	{
		return assertThrows(DataException.class, job::run).getSqlState();
	}
}
