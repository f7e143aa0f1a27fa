package data;

/**
 * Fills a fetched row from the result set. Each mapper has one public method
 * (Record, java.sql.ResultSet, boolean); the cursor finds it by its parameters.
 */
public interface RowMapper
{
}
