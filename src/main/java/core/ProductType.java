package core;

/**
 * The database products of the connection dialog, in its order. Every other
 * constant is an alias: a factory's i-th test is the i-th product, FIRST..SEVENTH
 * are the profile file codes 1..7 of the same products, EIGHTH is code 8.
 */
public final class ProductType {

	public static final ProductType DB2 = new ProductType("Db2");
	public static final ProductType SQL_SERVER = new ProductType("Sqlserver");
	public static final ProductType ORACLE = new ProductType("Oracle");
	public static final ProductType POSTGRESQL = new ProductType("postgresql");
	public static final ProductType INSTANT_DB = new ProductType("Instantdb");
	public static final ProductType HSQL = new ProductType("Hsql");
	public static final ProductType MYSQL = new ProductType("Mysql");

	public static final ProductType FIRST = DB2, SECOND = SQL_SERVER, THIRD = ORACLE, FOURTH = POSTGRESQL,
			FIFTH = INSTANT_DB, SIXTH = HSQL, SEVENTH = MYSQL;
	public static final ProductType EIGHTH = new ProductType("8");

	public static final ProductType DBASE = DB2, INFORMIX = ORACLE, SQLSERVER = POSTGRESQL;
	public static final ProductType MSSQL_SERVER = DB2, SYBASE = MYSQL;

	private final String name;

	private ProductType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isProduct(ProductType other) {
		return this == other;
	}

	public boolean isType(ProductType other) {
		return isProduct(other);
	}

	public boolean supports(ProductType other) {
		return isProduct(other);
	}

	public boolean matches(ProductType other) {
		return isProduct(other);
	}

	public boolean isActive(ProductType other) {
		return isProduct(other);
	}
}
