package data;

import java.sql.SQLException;

/**
 * The error of every record and cursor operation: a code (e.g. COLUMN_NOT_NULLABLE), an optional
 * detail (column or method) and an optional SQL cause.
 */
public class DataException extends Exception
{
	private final String sqlState;

	private final String vendorCode;

	private final SQLException sqlCause;

	public DataException(String code)
	{
		this(code, null, null);
	}

	public DataException(String code, String detail)
	{
		this(code, detail, null);
	}

	public DataException(String code, SQLException cause)
	{
		this(code, null, cause);
	}

	public DataException(String code, String detail, SQLException cause)
	{
		super(code + (detail == null ? "" : " " + detail) + (cause == null ? "" : ": " + cause.getMessage()), cause);
		sqlCause = cause;
		sqlState = cause == null ? code : cause.getSQLState();
		vendorCode = cause == null ? "" : String.valueOf(cause.getErrorCode());
	}

	/** The cause's SQL state, or the code when there is no cause. */
	public String getSqlState()
	{
		return sqlState;
	}

	public String getVendorCode()
	{
		return vendorCode;
	}

	public SQLException getSqlCause()
	{
		return sqlCause;
	}
}
