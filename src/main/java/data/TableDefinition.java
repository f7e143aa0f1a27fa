package data;

/**
 * A table's key and data columns; builds the UPDATE statements whose SET list depends on the
 * changed columns. Identifiers are quoted in the case given.
 */
public class TableDefinition
{
	final String table;

	final String[] keyColumns;

	final String[] dataColumns;

	final String[] keyUpdateColumns;

	/** Settings a cursor copies from its connection; nothing reads them. */
	public static Object cachedValue, schemaPrefix, sqlLogSink, tableOverride;

	public static Object activeSchema, currentSchema, schemaName, traceSetting, transactionMode;

	public TableDefinition(String table, String[] keyColumns, String[] dataColumns, String[] keyUpdateColumns,
			String[] dependentTables)
	{
		this.table = table;
		this.keyColumns = keyColumns;
		this.dataColumns = dataColumns;
		this.keyUpdateColumns = keyUpdateColumns;
	}

	/** UPDATE prefix"T" SET (changed data columns) = ? WHERE (key columns) = ? */
	public String buildUpdate(String prefix, boolean[] changed)
	{
		return set(prefix, null, changed) + where();
	}

	public String buildUpdateSql(String prefix, boolean[] changed)
	{
		return buildUpdate(prefix, changed);
	}

	/** UPDATE prefix"T" SET (all key update columns) = ?, (changed data columns) = ? WHERE (key columns) = ? */
	public String buildUpdateByKey(String prefix, boolean[] changed)
	{
		boolean[] all = new boolean[keyUpdateColumns.length];
		java.util.Arrays.fill(all, true);
		return set(prefix, all, changed) + where();
	}

	public String buildUpdateById(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	public String buildUpdateForId(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	public String buildUpdateSqlForData(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	public String buildUpdateWithKey(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	/** UPDATE prefix"T" SET (changed key columns), (changed data columns) = ? WHERE CURRENT OF (the caller appends the cursor name) */
	public String buildUpdate(String prefix, boolean[] keyChanged, boolean[] changed)
	{
		return set(prefix, keyChanged, changed) + " WHERE CURRENT OF ";
	}

	public String buildUpdateSql(String prefix, boolean[] keyChanged, boolean[] changed)
	{
		return buildUpdate(prefix, keyChanged, changed);
	}

	// alias names the record classes call

	public String buildSql(String prefix, boolean[] changed)
	{
		return buildUpdate(prefix, changed);
	}

	public String getUpdateSql(String prefix, boolean[] changed)
	{
		return buildUpdate(prefix, changed);
	}

	public String buildSqlForDataId(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	public String buildUpdateForData(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	public String buildUpdateFromData(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	public String buildUpdateSqlByDataId(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	public String buildUpdateSqlForDataId(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	public String getUpdateByKeySql(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	public String build(String prefix, boolean[] keyChanged, boolean[] changed)
	{
		return buildUpdate(prefix, keyChanged, changed);
	}

	private String set(String prefix, boolean[] keyChanged, boolean[] changed)
	{
		StringBuilder sql = new StringBuilder("UPDATE " + prefix + quote(table) + " SET ");
		String separator = "";
		for (int i = 0; keyChanged != null && i < keyChanged.length; i++)
			if (keyChanged[i])
			{
				sql.append(separator).append(quote(keyUpdateColumns[i])).append(" = ?");
				separator = ", ";
			}
		for (int i = 0; i < changed.length; i++)
			if (changed[i])
			{
				sql.append(separator).append(quote(dataColumns[i])).append(" = ?");
				separator = ", ";
			}
		return sql.toString();
	}

	private String where()
	{
		StringBuilder sql = new StringBuilder(" WHERE ");
		for (int i = 0; i < keyColumns.length; i++)
			sql.append(i == 0 ? "" : " AND ").append(quote(keyColumns[i])).append(" = ?");
		return sql.toString();
	}

	private static String quote(String name)
	{
		return "\"" + name + "\"";
	}

	// more alias names the record classes call

	public String buildKeyUpdateSql(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	public String buildUpdateByDataId(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	public String buildUpdateByKeySql(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	public String buildUpdateForKey(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	public String buildUpdateSqlForKey(String prefix, boolean[] changed)
	{
		return buildUpdateByKey(prefix, changed);
	}

	/** A table of key columns only (no data columns) updates its key. */
	public String updateStatement(String prefix, boolean[] changed)
	{
		return dataColumns == null ? buildUpdateByKey(prefix, changed) : buildUpdate(prefix, changed);
	}
}
