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

	public static final ProductType ALPHA = DB2, BETA = SQL_SERVER, GAMMA = ORACLE, DELTA = POSTGRESQL,
			EPSILON = INSTANT_DB, ZETA = HSQL, ETA = MYSQL;
	public static final ProductType TYPE_1 = DB2, TYPE_2 = SQL_SERVER, TYPE_3 = ORACLE, TYPE_4 = POSTGRESQL,
			TYPE_5 = INSTANT_DB, TYPE_6 = HSQL, TYPE_7 = MYSQL;
	public static final ProductType LICENCE_DB = DB2, LICENSE = SQL_SERVER, LICENSE_DB = ORACLE,
			LIC_KEY_ROW = POSTGRESQL, LICENSE3_DB = INSTANT_DB, LICKEY_BEAN = HSQL, LICENSE2_DB = MYSQL;
	public static final ProductType BASE = DB2, TASK = SQL_SERVER, TASK_WRAPPER = ORACLE, TASK_DRIVER = POSTGRESQL,
			FILE = INSTANT_DB, NET = HSQL, LOCAL = MYSQL;
	public static final ProductType QUERY_ROW = DB2, QUERY_RECORD = SQL_SERVER, QUERY_BEAN = ORACLE,
			QUERY = POSTGRESQL, PERSON = INSTANT_DB, QUERY_DATA = HSQL, QUERY_BEAN_WRAPPER = MYSQL;
	public static final ProductType TIMED = DB2, ACCESS_RIGHT_BEAN = ORACLE, POSTGRES = POSTGRESQL,
			ACCESS = INSTANT_DB, ACCESS_RIGHT_ROW = HSQL;
	public static final ProductType DOCURL_ACCESS = DB2, DOCURL3 = SQL_SERVER, DOC_MODEL = ORACLE,
			DOCURL_PROXY = POSTGRESQL, DOCURL4 = INSTANT_DB, DOCURL = HSQL, DOC = MYSQL;
	public static final ProductType INVENTORY = DB2, CATALOG = SQL_SERVER, CURSOR = ORACLE, LEDGER = POSTGRESQL,
			STORE = INSTANT_DB, TELEMETRY = HSQL, ARCHIVE = MYSQL;
	public static final ProductType DBASE = DB2, INFORMIX = ORACLE, SQLSERVER = POSTGRESQL, AUTHOR = INSTANT_DB,
			ENTERPRISE = MYSQL;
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
