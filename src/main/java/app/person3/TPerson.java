/*
 * Maps one row of the quoted "tperson" table to an object whose key pair, name and firstname,
 * lives in a PersonName and whose thirteen other columns are plain String fields. Public setters
 * set one flag per column in modified and mark the record changed, while the package-level assign
 * methods fill fields during a load without touching those flags. Each of insert, retrieve,
 * delete, updateAll, update and updateWithData either forwards its signature through
 * dispatchRemote or runs one prepared JDBC statement. That statement is built after null and
 * length checks and followed by a check of the affected row count, or, for retrieve, that a row
 * exists. Only after a successful local run are the change flags cleared and the observer
 * notified; a DataException leaves them set. Connections resolve from the instance, then a
 * class-wide default, then the global default, and table names get a schema prefix from
 * setSchemaName or DbState.
 */
package app.person3;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;

/**
 * Data object for the table TPERSON, identified by name and first name.
 */
public class TPerson extends BaseRecord implements Cloneable, Serializable {

	/**
	 * If set, this connection will be used when no connection was given to an
	 * instance, otherwise the global default DbConnection will be used.
	 */
	private static DbConnection defaultConnection;

	/**
	 * Class-wide schema prefix shared by every instance; setSchemaName keeps it either empty or
	 * ending in a dot, and getTablePrefix falls back to DbState while it is empty.
	 */
	private static String schemaName = "";

	/**
	 * Key object holding name and firstname; getName, getFirstname and the key setters all
	 * delegate to it, and isModified and setChanged include its change state. The constructor
	 * never leaves it null and setData rejects null.
	 */
	private PersonName data;
	/**
	 * Built around the current key object in the constructor and rebound in setData whenever that
	 * object is replaced; being transient, Java serialization does not write it.
	 */
	transient private DataHelper mapper;

	/**
	 * Non-key column values, where null stands for SQL NULL: insert and the update methods bind a
	 * null with setNull and check the length of any other value against its column limit before
	 * executing.
	 */
	private String type = null;
	private String function = null;
	private String company = null;
	private String streetAddress = null;
	private String zipCode = null;
	private String city = null;
	private String adState = null;
	private String country = null;
	private String email = null;
	private String tel1 = null;
	private String tel2 = null;
	private String fax = null;
	private String extension = null;

	/**
	 * One flag per non-key column, in the order of the second array of tableInfo: 0 type, 1
	 * fonction, 2 company, 3 streetaddress, 4 zipcode, 5 city, 6 adstate, 7 country, 8 e_mail, 9
	 * tel1, 10 tel2, 11 fax, 12 extension. Setters set their own index, markAllChanged sets all
	 * 13, setChanged(false) clears them, and update and updateWithData bind a parameter only for
	 * flags that are set.
	 */
	boolean modified[] = new boolean[] { false, false, false, false, false, false, false, false, false, false, false,
			false, false };

	/**
	 * Table name, key columns and the non-key columns, whose order has to stay aligned with the
	 * modified indexes because buildUpdateSql and buildUpdateSqlForData receive that flag array to
	 * choose the columns to write.
	 */
	static TableDefinition tableInfo = new TableDefinition("tperson", new String[] { "name", "firstname" },
			new String[] { "type", "fonction", "company", "streetaddress", "zipcode", "city", "adstate", "country",
					"e_mail", "tel1", "tel2", "fax", "extension" },
			new String[] { "name", "firstname" }, null);

	/**
	 * Default constructor, which uses the default connection.
	 */
	public TPerson() {
		// Passes null for both arguments, so the four-argument constructor creates an empty
		// PersonName and hands a null connection to the superclass.
		this(null, null);
	}

	/**
	 * Constructor for the case where a connection different from the default one
	 * should be used. If connection given here is null then the default connection
	 * will be used.
	 */
	public TPerson(DbConnection connection) {
		this(null, connection);
	}

	/**
	 * Creates an instance for the given key data object.
	 */
	public TPerson(PersonName dataId) {
		this(dataId, null);
	}

	/**
	 * Creates an instance for the given key data object and connection. A null
	 * key data object is replaced by an empty one.
	 */
	public TPerson(PersonName dataId, DbConnection connection) {
		super(connection);
		// A null key is replaced by a fresh PersonName, so later getName and getFirstname calls
		// always have an object to delegate to.
		if (dataId == null) {
			data = new PersonName();
		} else {
			data = dataId;
		}
		// The helper is bound to this exact key object, which is why setData rebinds it whenever
		// the key object is replaced.
		this.mapper = new DataHelper(data, this);
	}

	/**
	 * Runs the operation named by the given method signature.
	 */
	public void dispatch(String methodSignature, Object FOR_EXECUTE_PARAMS[]) throws Exception {

		// Matches the exact signature strings that the CRUD methods pass to dispatchRemote, so a
		// forwarded call can be replayed locally; "add()" runs insert. A signature matching none
		// of the six returns without doing anything and without an error.
		if (methodSignature.equals("retrieve()")) {
			retrieve();
			return;
		}
		if (methodSignature.equals("add()")) {
			insert();
			return;
		}
		if (methodSignature.equals("delete()")) {
			delete();
			return;
		}
		if (methodSignature.equals("updateAll()")) {
			updateAll();
			return;
		}
		if (methodSignature.equals("update(dataId)")) {
			// Only this branch reads the parameter array: element 0 has to be a PersonName,
			// otherwise the cast throws ClassCastException, and an empty array throws
			// ArrayIndexOutOfBoundsException.
			updateWithData((PersonName) (FOR_EXECUTE_PARAMS[0]));
			return;
		}
		if (methodSignature.equals("update()")) {
			update();
			return;
		}
	}

	/**
	 * Returns the observer that is notified when an operation has finished.
	 */
	protected EventSink getObserver() {
		return observer;
	}

	protected static DbConnection resolveDefaultConnection() {
		// Uses the class-wide connection from setDefaultConnection when present, otherwise
		// DbConnection.getDefault(); getActiveConnection applies the same two steps after checking
		// the instance connection.
		return defaultConnection != null ? defaultConnection : DbConnection.getDefault();
	}

	/**
	 * Package-level counterpart of setAdState used while loading rows: it touches neither the
	 * modified flags nor the changed state, and fires a change event only while the inherited
	 * writing flag is set. The assign methods for the other non-key columns below follow the same
	 * pattern with their own column name.
	 */
	void assignAdState(String data) {
		if (writing) {
			String oldData = adState;
			adState = data;
			notifier.fireChange("adstate", oldData, data);
		} else {
			adState = data;
		}
	}

	/**
	 * Only forwards to the superclass; each CRUD method calls it with false in its finally block,
	 * so the writing flag is cleared whether the operation succeeded or failed.
	 */
	protected void setWriting(boolean value) {
		super.setWriting(value);
	}

	void assignCity(String data) {
		if (writing) {
			String oldData = city;
			city = data;
			notifier.fireChange("city", oldData, data);
		} else {
			city = data;
		}
	}

	void assignCompany(String data) {
		if (writing) {
			String oldData = company;
			company = data;
			notifier.fireChange("company", oldData, data);
		} else {
			company = data;
		}
	}

	void assignCountry(String data) {
		if (writing) {
			String oldData = country;
			country = data;
			notifier.fireChange("country", oldData, data);
		} else {
			country = data;
		}
	}

	void assignEmail(String data) {
		if (writing) {
			String oldData = email;
			email = data;
			// The event carries the column name e_mail, not the field name email; likewise
			// function reports as fonction, so listeners have to match on column names.
			notifier.fireChange("e_mail", oldData, data);
		} else {
			email = data;
		}
	}

	void assignExtension(String data) {
		if (writing) {
			String oldData = extension;
			extension = data;
			notifier.fireChange("extension", oldData, data);
		} else {
			extension = data;
		}
	}

	void assignFax(String data) {
		if (writing) {
			String oldData = fax;
			fax = data;
			notifier.fireChange("fax", oldData, data);
		} else {
			fax = data;
		}
	}

	void assignFirstnameRaw(java.lang.String value) {
		// Writes straight to the key object through its raw setter; on this record it neither sets
		// a modified flag nor calls setChanged.
		data.setFirstNameRaw(value);
	}

	void assignFunction(String data) {
		if (writing) {
			String oldData = function;
			function = data;
			notifier.fireChange("fonction", oldData, data);
		} else {
			function = data;
		}
	}

	void assignNameRaw(String value) {
		// Same as assignFirstnameRaw for the name part of the key: the raw setter of the key
		// object is called and no flag of this record is touched.
		data.setNameRaw(value);
	}

	void assignStreetAddress(String data) {
		if (writing) {
			String oldData = streetAddress;
			streetAddress = data;
			notifier.fireChange("streetaddress", oldData, data);
		} else {
			streetAddress = data;
		}
	}

	void assignTel1(String data) {
		if (writing) {
			String oldData = tel1;
			tel1 = data;
			notifier.fireChange("tel1", oldData, data);
		} else {
			tel1 = data;
		}
	}

	void assignTel2(String data) {
		if (writing) {
			String oldData = tel2;
			tel2 = data;
			notifier.fireChange("tel2", oldData, data);
		} else {
			tel2 = data;
		}
	}

	void assignType(String data) {
		if (writing) {
			String oldData = type;
			type = data;
			notifier.fireChange("type", oldData, data);
		} else {
			type = data;
		}
	}

	void assignZipCode(String data) {
		if (writing) {
			String oldData = zipCode;
			zipCode = data;
			notifier.fireChange("zipcode", oldData, data);
		} else {
			zipCode = data;
		}
	}

	/**
	 * Inserts a new row into the database based on this object's field values.
	 * The change flags are reset after the operation has finished fine.
	 */
	public void insert() throws DataException {
		// Forwards when the record is not local but is remote and returns at once: no SQL runs,
		// and the change flags and observer are left untouched on this path.
		if (!isLocal() && isRemote()) {
			dispatchRemote("add()", new Object[0]);
			return;
		}
		try {
			// Checked before anything is prepared, so the statement field stays null and the
			// finally block has nothing to close.
			if (getActiveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// Lists all 15 columns with quoted identifiers; the parameter numbers below follow
			// this list, with the two key columns at positions 2 and 3 and type at position 1.
			statement = getActiveConnection().getJdbcConnection()
					.prepareStatement("INSERT INTO " + getTablePrefix() + "\"tperson\" (" + "                   \"type\","
							+ "                   \"name\"," + "                   \"firstname\","
							+ "                   \"fonction\"," + "                   \"company\","
							+ "                   \"streetaddress\"," + "                   \"zipcode\","
							+ "                   \"city\"," + "                   \"adstate\","
							+ "                   \"country\"," + "                   \"e_mail\","
							+ "                   \"tel1\"," + "                   \"tel2\","
							+ "                   \"fax\"," + "                   \"extension\" )"
							+ "           VALUES (?," + "                   ?," + "                   ?,"
							+ "                   ?," + "                   ?," + "                   ?,"
							+ "                   ?," + "                   ?," + "                   ?,"
							+ "                   ?," + "                   ?," + "                   ?,"
							+ "                   ?," + "                   ?," + "                   ?) ");
			// type is the only CHAR column and may hold at most one character; a longer value
			// throws INVALID_LENGTH before anything is executed, and the finally block still
			// closes the prepared statement.
			if (getType() == null)
				statement.setNull(1, java.sql.Types.CHAR);
			else {
				if (getType().length() > 1)
					throw new DataException("INVALID_LENGTH", "type");
				statement.setObject(1, getType(), java.sql.Types.CHAR);
			}
			// Key columns never take null: a null name or firstname throws COLUMN_NOT_NULLABLE,
			// whereas null non-key values are bound with setNull.
			if (getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			else {
				// Limits checked here: name 40, firstname 30, fonction and company 60,
				// streetaddress and e_mail 70, zipcode 10, city, adstate and country 30, tel1,
				// tel2 and fax 20, extension 6. The update methods repeat the same limits, and all
				// are counted in Java chars via String.length().
				if (getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				statement.setObject(2, getName(), java.sql.Types.VARCHAR);
			}
			if (getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			else {
				if (getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				statement.setObject(3, getFirstname(), java.sql.Types.VARCHAR);
			}
			if (getFunction() == null)
				statement.setNull(4, java.sql.Types.VARCHAR);
			else {
				if (getFunction().length() > 60)
					throw new DataException("INVALID_LENGTH", "fonction");
				statement.setObject(4, getFunction(), java.sql.Types.VARCHAR);
			}
			if (getCompany() == null)
				statement.setNull(5, java.sql.Types.VARCHAR);
			else {
				if (getCompany().length() > 60)
					throw new DataException("INVALID_LENGTH", "company");
				statement.setObject(5, getCompany(), java.sql.Types.VARCHAR);
			}
			if (getStreetAddress() == null)
				statement.setNull(6, java.sql.Types.VARCHAR);
			else {
				if (getStreetAddress().length() > 70)
					throw new DataException("INVALID_LENGTH", "streetaddress");
				statement.setObject(6, getStreetAddress(), java.sql.Types.VARCHAR);
			}
			if (getZipCode() == null)
				statement.setNull(7, java.sql.Types.VARCHAR);
			else {
				if (getZipCode().length() > 10)
					throw new DataException("INVALID_LENGTH", "zipcode");
				statement.setObject(7, getZipCode(), java.sql.Types.VARCHAR);
			}
			if (getCity() == null)
				statement.setNull(8, java.sql.Types.VARCHAR);
			else {
				if (getCity().length() > 30)
					throw new DataException("INVALID_LENGTH", "city");
				statement.setObject(8, getCity(), java.sql.Types.VARCHAR);
			}
			if (getAdState() == null)
				statement.setNull(9, java.sql.Types.VARCHAR);
			else {
				if (getAdState().length() > 30)
					throw new DataException("INVALID_LENGTH", "adstate");
				statement.setObject(9, getAdState(), java.sql.Types.VARCHAR);
			}
			if (getCountry() == null)
				statement.setNull(10, java.sql.Types.VARCHAR);
			else {
				if (getCountry().length() > 30)
					throw new DataException("INVALID_LENGTH", "country");
				statement.setObject(10, getCountry(), java.sql.Types.VARCHAR);
			}
			if (getEmail() == null)
				statement.setNull(11, java.sql.Types.VARCHAR);
			else {
				if (getEmail().length() > 70)
					throw new DataException("INVALID_LENGTH", "e_mail");
				statement.setObject(11, getEmail(), java.sql.Types.VARCHAR);
			}
			if (getTel1() == null)
				statement.setNull(12, java.sql.Types.VARCHAR);
			else {
				if (getTel1().length() > 20)
					throw new DataException("INVALID_LENGTH", "tel1");
				statement.setObject(12, getTel1(), java.sql.Types.VARCHAR);
			}
			if (getTel2() == null)
				statement.setNull(13, java.sql.Types.VARCHAR);
			else {
				if (getTel2().length() > 20)
					throw new DataException("INVALID_LENGTH", "tel2");
				statement.setObject(13, getTel2(), java.sql.Types.VARCHAR);
			}
			if (getFax() == null)
				statement.setNull(14, java.sql.Types.VARCHAR);
			else {
				if (getFax().length() > 20)
					throw new DataException("INVALID_LENGTH", "fax");
				statement.setObject(14, getFax(), java.sql.Types.VARCHAR);
			}
			if (getExtension() == null)
				statement.setNull(15, java.sql.Types.VARCHAR);
			else {
				if (getExtension().length() > 6)
					throw new DataException("INVALID_LENGTH", "extension");
				statement.setObject(15, getExtension(), java.sql.Types.VARCHAR);
			}
			// Execute INSERT
			int rowsAffected = statement.executeUpdate();
			// A single-row insert has to report exactly one row; 0 or more than 1 throws, so
			// setChanged(false) and fireDone further down are skipped and the record stays marked
			// as changed.
			if (rowsAffected == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (rowsAffected > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (java.sql.SQLException sq) {
			// Any JDBC failure is rethrown as a DataException labelled "add() " with the
			// SQLException passed along, so callers deal with one exception type.
			throw new DataException("ERROR_IN_METHOD", "add() ", sq);
		} finally {
			// Runs on success and on failure; the statement may already be closed, and under JDBC
			// closing a closed statement has no effect. The field is then set to null, ready for
			// the next operation.
			try {
				if (statement != null)
					statement.close();
			} catch (java.sql.SQLException sq) {
				throw new DataException("ERROR_IN_METHOD", "add() ", sq);
			}
			statement = null;
			// Cleared on every path, so assign calls made after the operation no longer fire
			// change events.
			setWriting(false);
		}
		// Reached only after a successful insert: clears the change state of the key object and
		// all 13 modified flags, then tells the observer that add() is done.
		setChanged(false);
		observer.fireDone("add()", null);
	}

	/**
	 * Returns a clone of this object i.e. a new instance with all fields the same.
	 */
	public Object clone() {
		// The copy gets a cloned key object and the instance connection from getConnection rather
		// than the resolved one. String values are shared as references, and since Strings are
		// immutable a later setter on one record does not affect the other. Modified flags and the
		// changed state are not copied, so the copy starts with all flags false.
		TPerson _new = new TPerson((PersonName) (data.clone()), getConnection());
		_new.type = type;
		_new.function = function;
		_new.company = company;
		_new.streetAddress = streetAddress;
		_new.zipCode = zipCode;
		_new.city = city;
		_new.adState = adState;
		_new.country = country;
		_new.email = email;
		_new.tel1 = tel1;
		_new.tel2 = tel2;
		_new.fax = fax;
		_new.extension = extension;
		return _new;
	}

	/**
	 * Removes the row representing this object instance from the database.
	 */
	public void delete() throws DataException {
		// Same forwarding rule as insert, under the signature "delete()".
		if (!isLocal() && isRemote()) {
			dispatchRemote("delete()", new Object[0]);
			return;
		}
		try {
			if (getActiveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// Deletes by the full key pair only; the non-key values held by this object play no
			// part in choosing the row.
			statement = getActiveConnection().getJdbcConnection()
					.prepareStatement("DELETE FROM " + getTablePrefix() + "\"tperson\" WHERE " + "             \"name\" = ? AND "
							+ "             \"firstname\" = ? ");
			if (getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			else {
				if (getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				statement.setObject(1, getName(), java.sql.Types.VARCHAR);
			}
			if (getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			else {
				if (getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				statement.setObject(2, getFirstname(), java.sql.Types.VARCHAR);
			}
			int rowsAffected = statement.executeUpdate();
			// A row that is not there gives METHOD_AFFCTD_NOROWS, so a second delete of the same
			// key fails; more than one matching row gives METHOD_AFFCTD_MULTROWS.
			if (rowsAffected == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (rowsAffected > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (java.sql.SQLException sq) {
			throw new DataException("ERROR_IN_METHOD", "delete() ", sq);
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (java.sql.SQLException sq) {
				throw new DataException("ERROR_IN_METHOD", "delete() ", sq);
			}
			statement = null;
			setWriting(false);
		}
		// After a successful delete the in-memory values are kept, but every change flag is
		// cleared and the observer is told delete() is done.
		setChanged(false);
		observer.fireDone("delete()", null);
	}

	/**
	 * Checks whether the other object contains the same values as this data object.
	 */
	public boolean equals(Object other) {
		// Compares the key object with its own equals, then the 13 non-key fields; connection,
		// modified flags and changed state are not compared.
		if (!(other instanceof TPerson))
			return false;

		TPerson record = (TPerson) other;
		if (!data.equals(record.data))
			return false;
		// The same reference, including both null, counts as equal; exactly one null is unequal;
		// otherwise String.equals decides. For example tel2 null on both sides passes, while "A"
		// against null returns false.
		if (type != record.type) {
			if (type == null || record.type == null)
				return false;
			if (!type.equals(record.type))
				return false;
		}
		if (function != record.function) {
			if (function == null || record.function == null)
				return false;
			if (!function.equals(record.function))
				return false;
		}
		if (company != record.company) {
			if (company == null || record.company == null)
				return false;
			if (!company.equals(record.company))
				return false;
		}
		if (streetAddress != record.streetAddress) {
			if (streetAddress == null || record.streetAddress == null)
				return false;
			if (!streetAddress.equals(record.streetAddress))
				return false;
		}
		if (zipCode != record.zipCode) {
			if (zipCode == null || record.zipCode == null)
				return false;
			if (!zipCode.equals(record.zipCode))
				return false;
		}
		if (city != record.city) {
			if (city == null || record.city == null)
				return false;
			if (!city.equals(record.city))
				return false;
		}
		if (adState != record.adState) {
			if (adState == null || record.adState == null)
				return false;
			if (!adState.equals(record.adState))
				return false;
		}
		if (country != record.country) {
			if (country == null || record.country == null)
				return false;
			if (!country.equals(record.country))
				return false;
		}
		if (email != record.email) {
			if (email == null || record.email == null)
				return false;
			if (!email.equals(record.email))
				return false;
		}
		if (tel1 != record.tel1) {
			if (tel1 == null || record.tel1 == null)
				return false;
			if (!tel1.equals(record.tel1))
				return false;
		}
		if (tel2 != record.tel2) {
			if (tel2 == null || record.tel2 == null)
				return false;
			if (!tel2.equals(record.tel2))
				return false;
		}
		if (fax != record.fax) {
			if (fax == null || record.fax == null)
				return false;
			if (!fax.equals(record.fax))
				return false;
		}
		if (extension != record.extension) {
			if (extension == null || record.extension == null)
				return false;
			if (!extension.equals(record.extension))
				return false;
		}

		return true;
	}

	/**
	 * Returns the value of the field adState.
	 *
	 */
	public String getAdState() {
		return adState;
	}

	/**
	 * Returns all field values in an array.
	 */
	public Object[] getValues() {
		// Order is type, then the two key values, then the other columns, which is the INSERT
		// column order; indexes are therefore shifted against modified, for example city sits at 7
		// here but at 5 in modified.
		return new Object[] { getType(), getName(), getFirstname(), getFunction(), getCompany(), getStreetAddress(),
				getZipCode(), getCity(), getAdState(), getCountry(), getEmail(), getTel1(), getTel2(), getFax(),
				getExtension() };
	}

	/**
	 * Returns all field values in a string array.
	 */
	public String[] getValueStrings() {
		// Same order and values as getValues; every field is already a String, so no conversion is
		// needed.
		return new String[] { getType(), getName(), getFirstname(), getFunction(), getCompany(), getStreetAddress(),
				getZipCode(), getCity(), getAdState(), getCountry(), getEmail(), getTel1(), getTel2(), getFax(),
				getExtension() };
	}

	/**
	 * Returns the value of the field city.
	 *
	 */
	public String getCity() {
		return city;
	}

	/**
	 * Returns the value of the field company.
	 *
	 */
	public String getCompany() {
		return company;
	}

	/**
	 * Returns the value of the field country.
	 *
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * Get the DB connection that is currently used by this instance. If not such,
	 * the class default connection will be used, and if that is also not
	 * available, the global default instance.
	 */
	public DbConnection getActiveConnection() {
		// Resolution order: the connection given to this instance, then the class-wide one from
		// setDefaultConnection, then DbConnection.getDefault(). When all three are null, every
		// CRUD method throws NO_CONNECT_EXIST.
		if (getConnection() != null)
			return getConnection();
		if (getStoredConnection() != null)
			return getStoredConnection();
		return DbConnection.getDefault();
	}

	/**
	 * Returns a reference to the actual java data object.
	 */
	public PersonName getData() {
		return data;
	}

	/**
	 * Returns only the class-wide connection set through setDefaultConnection, which may be null;
	 * unlike resolveDefaultConnection it does not fall back to the global default.
	 */
	public static DbConnection getStoredConnection() {
		return defaultConnection;
	}

	/**
	 * Returns the value of the field email.
	 *
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Returns the value of the field extension.
	 *
	 */
	public String getExtension() {
		return extension;
	}

	/**
	 * Returns the value of the field fax.
	 *
	 */
	public String getFax() {
		return fax;
	}

	/**
	 * Returns the firstname the field represents.
	 */
	public String getFirstname() {
		// Key values are not stored in this class but read from the key object on each call, so
		// replacing that object with setData changes what this returns.
		return data.getFirstName();
	}

	/**
	 * Returns the value of the field function.
	 *
	 */
	public String getFunction() {
		return function;
	}

	/**
	 * Returns the name the field represents.
	 */
	public String getName() {
		return data.getName();
	}

	/**
	 * Returns the same key object as getData, typed as DataObject.
	 */
	public DataObject getDataView() {
		return data;
	}

	/**
	 * Returns the schema prefix (e.g. "LIBRARY.") the tables of this class are
	 * qualified with.
	 */
	public static String getTablePrefix() {
		// The prefix set by setSchemaName wins; otherwise it is read from DbState on each call.
		if (!schemaName.equals(""))
			return schemaName;
		// Example: after setSchemaName("LIB") this returns "LIB." and the SQL targets
		// LIB."tperson"; after setSchemaName(null) the DbState prefix is used again.
		return DbState.getSchemaPrefix();
	}

	/**
	 * Returns the value of the field streetAddress.
	 *
	 */
	public String getStreetAddress() {
		return streetAddress;
	}

	/**
	 * Returns the value of the field tel1.
	 *
	 */
	public String getTel1() {
		return tel1;
	}

	/**
	 * Returns the value of the field tel2.
	 *
	 */
	public String getTel2() {
		return tel2;
	}

	/**
	 * Returns the value of the field type.
	 *
	 */
	public String getType() {
		return type;
	}

	/**
	 * Returns the value of the field zipCode.
	 *
	 */
	public String getZipCode() {
		return zipCode;
	}

	/**
	 * Returns true if insert actions are allowed.
	 */
	public boolean isInsertAllowed() {
		// The capability methods return constants; none of the CRUD methods in this class consults
		// them before running.
		return true;
	}

	/**
	 * Returns true if delete actions are allowed.
	 */
	public boolean isDeleteAllowed() {
		return true;
	}

	/**
	 * Returns true if retrieve actions are allowed.
	 */
	public boolean isRetrieveAllowed() {
		return true;
	}

	/**
	 * Returns true if update actions are allowed.
	 */
	public boolean isUpdateAllowed() {
		return true;
	}

	/**
	 * Returns true if "update-all" actions are allowed.
	 */
	public boolean isUpdateAllAllowed() {
		return true;
	}

	/**
	 * Returns true if change of the primary field "name" is allowed or false, if
	 * not.
	 */
	public boolean isNameEditable() {
		return true;
	}

	/**
	 * Returns true if change of the primary field "firstname" is allowed or false,
	 * if not.
	 */
	public boolean isFirstnameEditable() {
		return true;
	}

	/**
	 * Returns true if replacing the data object of this object is allowed or
	 * false, if not.
	 */
	public boolean isDataEditable() {
		return true;
	}

	/**
	 * Returns true if this class supports cloning.
	 */
	public boolean isCloneSupported() {
		return false;
	}

	/**
	 * Returns true if this class supports caching.
	 */
	public boolean isCacheable() {
		return true;
	}

	public boolean isModified() {
		// A record counts as modified if the superclass state says so or the key object reports
		// changes, so a changed key alone is enough for update() to pass its NO_CHANGES_MADE
		// check.
		return super.isModified() || data.isModified();
	}

	/**
	 * Returns true if this class supports batch executions with jdbc.
	 */
	public boolean isBatchSupported() {
		return false;
	}

	/**
	 * Returns true if object identity is based on versioning rather than natural
	 * key.
	 */
	public boolean isVersioned() {
		return false;
	}

	@Override
	public boolean isFilterable() {
		return true;
	}

	public boolean isNotifyOnChange() {
		return true;
	}

	public boolean isPersistent() {
		return true;
	}

	@Override
	public boolean isLoggable() {
		return true;
	}

	@Override
	public boolean isReadable() {
		return true;
	}

	/**
	 * Retrieves a single row from the database by this object's name and first
	 * name. The change flags are reset after the operation has finished fine.
	 */
	public void retrieve() throws DataException {
		// Same forwarding rule as the other operations, under the signature "retrieve()".
		if (!isLocal() && isRemote()) {
			dispatchRemote("retrieve()", new Object[0]);
			return;
		}
		try {
			if (getActiveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// Selects the 13 non-key columns in modified order for the row with this name and
			// firstname; the result column numbers 1 to 13 below follow that order.
			statement = getActiveConnection().getJdbcConnection()
					.prepareStatement(
							"SELECT              \"type\","
									+ "             \"fonction\","
									+ "             \"company\","
									+ "             \"streetaddress\","
									+ "             \"zipcode\","
									+ "             \"city\","
									+ "             \"adstate\","
									+ "             \"country\","
									+ "             \"e_mail\","
									+ "             \"tel1\"," + "             \"tel2\","
									+ "             \"fax\"," + "             \"extension\""
									+ "         FROM " + getTablePrefix() + "\"tperson\" WHERE "
									+ "             \"name\" = ? AND "
									+ "             \"firstname\" = ? ");
			if (getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			else {
				if (getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				statement.setObject(1, getName(), java.sql.Types.VARCHAR);
			}
			if (getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			else {
				if (getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				statement.setObject(2, getFirstname(), java.sql.Types.VARCHAR);
			}
			ResultSet rs = statement.executeQuery();
			// No row throws METHOD_NO_RESULTS and the fields keep their previous values; only the
			// first row is read and further matching rows are not checked.
			if (!rs.next()) {
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			// Values go through the assign methods, so they bypass modified and fire change events
			// only if writing is set; after each read, wasNull() reports SQL NULL and the field is
			// then assigned null.
			assignType(rs.getString(1));
			if (rs.wasNull())
				assignType(null);
			assignFunction(rs.getString(2));
			if (rs.wasNull())
				assignFunction(null);
			assignCompany(rs.getString(3));
			if (rs.wasNull())
				assignCompany(null);
			assignStreetAddress(rs.getString(4));
			if (rs.wasNull())
				assignStreetAddress(null);
			assignZipCode(rs.getString(5));
			if (rs.wasNull())
				assignZipCode(null);
			assignCity(rs.getString(6));
			if (rs.wasNull())
				assignCity(null);
			assignAdState(rs.getString(7));
			if (rs.wasNull())
				assignAdState(null);
			assignCountry(rs.getString(8));
			if (rs.wasNull())
				assignCountry(null);
			assignEmail(rs.getString(9));
			if (rs.wasNull())
				assignEmail(null);
			assignTel1(rs.getString(10));
			if (rs.wasNull())
				assignTel1(null);
			assignTel2(rs.getString(11));
			if (rs.wasNull())
				assignTel2(null);
			assignFax(rs.getString(12));
			if (rs.wasNull())
				assignFax(null);
			assignExtension(rs.getString(13));
			if (rs.wasNull())
				assignExtension(null);
			// Closed explicitly on success; if an exception comes first, the finally block closes
			// the statement, which under JDBC also closes its current result set.
			rs.close();
			statement.close();
		} catch (java.sql.SQLException sq) {
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", sq);
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (java.sql.SQLException sq) {
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", sq);
			}
			statement = null;
			setWriting(false);
		}
		// Clears all change flags so freshly loaded values count as unmodified, then reports
		// through fireRetrieved rather than fireDone.
		setChanged(false);
		observer.fireRetrieved("retrieve()", null);
	}

	/**
	 * Each public setter marks its modified index, sets the changed state and fires a change event
	 * with old and new value, even when the value is equal to the old one; adState uses index 6.
	 * The setters below follow the same pattern with their own index.
	 */
	public void setAdState(String value) {
		String oldValue = adState;
		modified[6] = true;
		adState = value;
		setChanged(true);
		notifier.fireChange("adstate", oldValue, value);
	}

	void markAllChanged() {
		// Sets all 13 flags so update and updateWithData bind every non-key column; the changed
		// state of the record is left as it is.
		for (int i = 0; i < modified.length; i++)
			modified[i] = true;
	}

	public void setCity(String value) {
		String oldValue = city;
		modified[5] = true;
		city = value;
		setChanged(true);
		notifier.fireChange("city", oldValue, value);
	}

	public void setCompany(String value) {
		String oldValue = company;
		modified[2] = true;
		company = value;
		setChanged(true);
		notifier.fireChange("company", oldValue, value);
	}

	public void setCountry(String value) {
		String oldValue = country;
		modified[7] = true;
		country = value;
		setChanged(true);
		notifier.fireChange("country", oldValue, value);
	}

	/**
	 * Replaces the key data object of this record, marks all of its fields as
	 * changed and notifies listeners of the new key values.
	 */
	public void setData(PersonName dataId) throws DataException {
		// A null key is rejected before any field, flag or listener is touched.
		if (dataId == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		} else {
			// The old key object is kept only to report old values; the new one is stored as
			// given, so the caller and this record share the same PersonName.
			PersonName oldValue = data;
			data = dataId;
			// Rebinding has to follow the assignment, otherwise the helper would keep working on
			// the old key object.
			mapper.rebind(data);
			setChanged(true);
			// setChanged(true) above reaches only the superclass, so every entry of the key
			// object's own changed array is set to true here.
			for (int i = 0; i < data.changed.length; i++)
				data.changed[i] = true;
			// Reports the change three times: the whole key object, then name and firstname
			// separately, each with old and new value.
			assignDataId("dataId", oldValue, dataId);
			assignDataId("name", oldValue.getName(), dataId.getName());
			assignDataId("firstname", oldValue.getFirstName(), dataId.getFirstName());
		}
	}

	public static void setDefaultConnection(DbConnection connection) {
		// Class-wide and shared by every instance; passing null makes instances without their own
		// connection fall back to DbConnection.getDefault().
		defaultConnection = connection;
	}

	public void setEmail(String value) {
		String oldValue = email;
		modified[8] = true;
		email = value;
		setChanged(true);
		notifier.fireChange("e_mail", oldValue, value);
	}

	public void setExtension(String value) {
		String oldValue = extension;
		modified[12] = true;
		extension = value;
		setChanged(true);
		notifier.fireChange("extension", oldValue, value);
	}

	public void setFax(String value) {
		String oldValue = fax;
		modified[11] = true;
		fax = value;
		setChanged(true);
		notifier.fireChange("fax", oldValue, value);
	}

	public void setFirstname(java.lang.String value) {
		// Delegates to the key object; on this record no modified flag is set and setChanged is
		// not called, so any change tracking for the key is left to PersonName.
		data.setFirstName(value);
	}

	public void setFunction(String value) {
		String oldValue = function;
		modified[1] = true;
		function = value;
		setChanged(true);
		notifier.fireChange("fonction", oldValue, value);
	}

	public void setChanged(boolean newDirtyState) {
		// Only false resets anything here: the key object's change state and all 13 modified flags
		// are cleared before the superclass call. true is passed to the superclass alone, so flags
		// already set by setters stay as they are.
		if (!newDirtyState) {
			data.setChanged(false);
			for (int i = 0; i < modified.length; i++)
				modified[i] = false;
		}
		super.setChanged(newDirtyState);
	}

	public void setName(String value) {
		data.setName(value);

	}

	public void setDataObject(DataObject dataId) throws DataException {
		// Casts to PersonName, so any other DataObject type throws ClassCastException; null passes
		// the cast and is then rejected by setData.
		setData((PersonName) dataId);
	}

	public static void setSchemaName(String newSchemaName) {

		// null becomes empty and a missing trailing dot is added: "LIB" becomes "LIB.", "LIB."
		// stays as is, and an empty string stays empty so getTablePrefix goes back to DbState. The
		// value is static and applies to every instance at once.
		if (newSchemaName == null) {
			schemaName = "";
		} else if (newSchemaName.equals("")) {
			schemaName = newSchemaName;
		} else if (!newSchemaName.endsWith(".")) {
			schemaName = newSchemaName + ".";
		} else {
			schemaName = newSchemaName;
		}
	}

	public void setStreetAddress(String value) {
		String oldValue = streetAddress;
		modified[3] = true;
		streetAddress = value;
		setChanged(true);
		notifier.fireChange("streetaddress", oldValue, value);
	}

	public void setTel1(String value) {
		String oldValue = tel1;
		modified[9] = true;
		tel1 = value;
		setChanged(true);
		notifier.fireChange("tel1", oldValue, value);
	}

	public void setTel2(String value) {
		String oldValue = tel2;
		modified[10] = true;
		tel2 = value;
		setChanged(true);
		notifier.fireChange("tel2", oldValue, value);
	}

	public void setType(String value) {
		String oldValue = type;
		modified[0] = true;
		type = value;
		setChanged(true);
		notifier.fireChange("type", oldValue, value);
	}

	public void setZipCode(String value) {
		String oldValue = zipCode;
		modified[4] = true;
		zipCode = value;
		setChanged(true);
		notifier.fireChange("zipcode", oldValue, value);
	}

	/**
	 * Returns a string representation of this class i.e. all field values
	 * concatenated with a . character (e.g. field a, value 1 and field b, value 2
	 * results in "1.2")
	 */
	public String toString() {
		// Example: type "P", name "N", firstname "F" and all other columns null give "P.N.F"
		// followed by twelve ".null" parts, 15 values and 14 dots, since string concatenation
		// writes null as "null".
		return joinFields(".");
	}

	/**
	 * Returns all field values joined with the given token.
	 */
	public String joinFields(java.lang.String joinToken) {
		// Concatenates in getValues order with the token only between values, none before the
		// first or after the last; a null token is written as "null" as well.
		String result = "";
		result += getType();
		result += joinToken;
		result += getName();
		result += joinToken;
		result += getFirstname();
		result += joinToken;
		result += getFunction();
		result += joinToken;
		result += getCompany();
		result += joinToken;
		result += getStreetAddress();
		result += joinToken;
		result += getZipCode();
		result += joinToken;
		result += getCity();
		result += joinToken;
		result += getAdState();
		result += joinToken;
		result += getCountry();
		result += joinToken;
		result += getEmail();
		result += joinToken;
		result += getTel1();
		result += joinToken;
		result += getTel2();
		result += joinToken;
		result += getFax();
		result += joinToken;
		result += getExtension();

		return result;
	}

	public void update() throws DataException {
		// Forwards and returns when not local but remote, like the other operations; this one
		// passes null instead of an empty argument array, and dispatch reads no arguments for
		// "update()".
		if (!isLocal() && isRemote()) {
			dispatchRemote("update()", null);
			return;
		}
		try {
			if (getActiveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// Fails before preparing, so right after retrieve, insert or any successful update the
			// record cannot be updated until isModified reports true again.
			if (!isModified())
				throw new DataException("NO_CHANGES_MADE");
			// When the key object reports changes, every non-key column is flagged, so
			// buildUpdateSql receives all 13 flags instead of only those set by setters.
			if (data.isModified())
				markAllChanged();
			// The SQL text comes from tableInfo for the current flags; the parameters below have
			// to be bound in the same flag order, followed by the two key values.
			statement = getActiveConnection().getJdbcConnection().prepareStatement(tableInfo.buildUpdateSql(getTablePrefix(), modified));
			// pNo advances only for flagged columns. Example: if only setCity was called,
			// modified[5] is the sole flag, so city is parameter 1, name 2 and firstname 3.
			int pNo = 1;
			if (modified[0]) {
				if (getType() == null)
					statement.setNull(pNo++, java.sql.Types.CHAR);
				else {
					if (getType().length() > 1)
						throw new DataException("INVALID_LENGTH", "type");
					statement.setObject(pNo++, getType(), java.sql.Types.CHAR);
				}
			}
			if (modified[1]) {
				if (getFunction() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getFunction().length() > 60)
						throw new DataException("INVALID_LENGTH", "fonction");
					statement.setObject(pNo++, getFunction(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[2]) {
				if (getCompany() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getCompany().length() > 60)
						throw new DataException("INVALID_LENGTH", "company");
					statement.setObject(pNo++, getCompany(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[3]) {
				if (getStreetAddress() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getStreetAddress().length() > 70)
						throw new DataException("INVALID_LENGTH", "streetaddress");
					statement.setObject(pNo++, getStreetAddress(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[4]) {
				if (getZipCode() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getZipCode().length() > 10)
						throw new DataException("INVALID_LENGTH", "zipcode");
					statement.setObject(pNo++, getZipCode(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[5]) {
				if (getCity() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getCity().length() > 30)
						throw new DataException("INVALID_LENGTH", "city");
					statement.setObject(pNo++, getCity(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[6]) {
				if (getAdState() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getAdState().length() > 30)
						throw new DataException("INVALID_LENGTH", "adstate");
					statement.setObject(pNo++, getAdState(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[7]) {
				if (getCountry() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getCountry().length() > 30)
						throw new DataException("INVALID_LENGTH", "country");
					statement.setObject(pNo++, getCountry(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[8]) {
				if (getEmail() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getEmail().length() > 70)
						throw new DataException("INVALID_LENGTH", "e_mail");
					statement.setObject(pNo++, getEmail(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[9]) {
				if (getTel1() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getTel1().length() > 20)
						throw new DataException("INVALID_LENGTH", "tel1");
					statement.setObject(pNo++, getTel1(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[10]) {
				if (getTel2() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getTel2().length() > 20)
						throw new DataException("INVALID_LENGTH", "tel2");
					statement.setObject(pNo++, getTel2(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[11]) {
				if (getFax() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getFax().length() > 20)
						throw new DataException("INVALID_LENGTH", "fax");
					statement.setObject(pNo++, getFax(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[12]) {
				if (getExtension() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getExtension().length() > 6)
						throw new DataException("INVALID_LENGTH", "extension");
					statement.setObject(pNo++, getExtension(), java.sql.Types.VARCHAR);
				}
			}
			// The key values bound last are the current ones from the key object, checked for null
			// and length as in insert.
			if (getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			else {
				if (getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				statement.setObject(pNo++, getName(), java.sql.Types.VARCHAR);
			}
			if (getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			else {
				if (getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				statement.setObject(pNo++, getFirstname(), java.sql.Types.VARCHAR);
			}
			int rowsAffected = statement.executeUpdate();
			// Here the statement is not closed before throwing; the finally block closes it on
			// this path as on every other.
			if (rowsAffected == 0)
				throw new DataException("METHOD_AFFCTD_NOROWS");
			if (rowsAffected > 1)
				throw new DataException("METHOD_AFFCTD_MULTROWS");
		} catch (java.sql.SQLException sq) {
			throw new DataException("ERROR_IN_METHOD", "update() ", sq);
		} finally {
			try {
				// statement is still null when a check failed before it was prepared
				if (statement != null)
					statement.close();
			} catch (java.sql.SQLException sq) {
				throw new DataException("ERROR_IN_METHOD", "update() ", sq);
			}
			statement = null;
			setWriting(false);
		}
		// Clears the flags only after a successful update; on any exception this is skipped, so
		// the same changes remain flagged and can be tried again.
		setChanged(false);
		observer.fireDone("update()", null);
	}

	public void updateWithData(PersonName dataId) throws DataException {
		// Forwarded with dataId as the only argument, which dispatch reads back as element 0 of
		// the array.
		if (!isLocal() && isRemote()) {
			dispatchRemote("update(dataId)", new Object[] { dataId });
			return;
		}
		try {
			if (getActiveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// A null new key is rejected after the connection check but before anything is
			// prepared.
			if (dataId == null) {
				throw new DataException("CANT_SET_DATAID_NULL");
			}
			// There is no NO_CHANGES_MADE check here; with no flag set and an unchanged key
			// object, only the four key parameters are bound.
			if (data.isModified())
				markAllChanged();
			statement = getActiveConnection().getJdbcConnection()
					.prepareStatement(tableInfo.buildUpdateSqlForData(getTablePrefix(), modified));
			// Parameter order: the new key values from dataId, then the flagged non-key columns,
			// then the current key values of this record; it has to match the placeholders of the
			// SQL from buildUpdateSqlForData. Example: with only modified[5] set, new name is 1,
			// new firstname 2, city 3, current name 4 and current firstname 5.
			int pNo = 1;
			if (dataId.getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			else {
				if (dataId.getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				statement.setObject(pNo++, dataId.getName(), java.sql.Types.VARCHAR);
			}
			if (dataId.getFirstName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			else {
				if (dataId.getFirstName().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				statement.setObject(pNo++, dataId.getFirstName(), java.sql.Types.VARCHAR);
			}
			if (modified[0]) {
				if (getType() == null)
					statement.setNull(pNo++, java.sql.Types.CHAR);
				else {
					if (getType().length() > 1)
						throw new DataException("INVALID_LENGTH", "type");
					statement.setObject(pNo++, getType(), java.sql.Types.CHAR);
				}
			}
			if (modified[1]) {
				if (getFunction() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getFunction().length() > 60)
						throw new DataException("INVALID_LENGTH", "fonction");
					statement.setObject(pNo++, getFunction(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[2]) {
				if (getCompany() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getCompany().length() > 60)
						throw new DataException("INVALID_LENGTH", "company");
					statement.setObject(pNo++, getCompany(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[3]) {
				if (getStreetAddress() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getStreetAddress().length() > 70)
						throw new DataException("INVALID_LENGTH", "streetaddress");
					statement.setObject(pNo++, getStreetAddress(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[4]) {
				if (getZipCode() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getZipCode().length() > 10)
						throw new DataException("INVALID_LENGTH", "zipcode");
					statement.setObject(pNo++, getZipCode(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[5]) {
				if (getCity() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getCity().length() > 30)
						throw new DataException("INVALID_LENGTH", "city");
					statement.setObject(pNo++, getCity(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[6]) {
				if (getAdState() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getAdState().length() > 30)
						throw new DataException("INVALID_LENGTH", "adstate");
					statement.setObject(pNo++, getAdState(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[7]) {
				if (getCountry() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getCountry().length() > 30)
						throw new DataException("INVALID_LENGTH", "country");
					statement.setObject(pNo++, getCountry(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[8]) {
				if (getEmail() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getEmail().length() > 70)
						throw new DataException("INVALID_LENGTH", "e_mail");
					statement.setObject(pNo++, getEmail(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[9]) {
				if (getTel1() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getTel1().length() > 20)
						throw new DataException("INVALID_LENGTH", "tel1");
					statement.setObject(pNo++, getTel1(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[10]) {
				if (getTel2() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getTel2().length() > 20)
						throw new DataException("INVALID_LENGTH", "tel2");
					statement.setObject(pNo++, getTel2(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[11]) {
				if (getFax() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getFax().length() > 20)
						throw new DataException("INVALID_LENGTH", "fax");
					statement.setObject(pNo++, getFax(), java.sql.Types.VARCHAR);
				}
			}
			if (modified[12]) {
				if (getExtension() == null)
					statement.setNull(pNo++, java.sql.Types.VARCHAR);
				else {
					if (getExtension().length() > 6)
						throw new DataException("INVALID_LENGTH", "extension");
					statement.setObject(pNo++, getExtension(), java.sql.Types.VARCHAR);
				}
			}
			if (getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			else {
				if (getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				statement.setObject(pNo++, getName(), java.sql.Types.VARCHAR);
			}
			if (getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			else {
				if (getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				statement.setObject(pNo++, getFirstname(), java.sql.Types.VARCHAR);
			}
			int rowsAffected = statement.executeUpdate();
			if (rowsAffected == 0)
				throw new DataException("METHOD_AFFCTD_NOROWS");
			if (rowsAffected > 1)
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			// The key object is replaced only after exactly one row was updated; setData marks
			// everything changed, and setChanged(false) after the finally block clears those flags
			// again.
			setData(dataId);
		} catch (java.sql.SQLException sq) {
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sq);
		} finally {
			try {
				// statement is still null when a check failed before it was prepared
				if (statement != null)
					statement.close();
			} catch (java.sql.SQLException sq) {
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sq);
			}
			statement = null;
			setWriting(false);
		}

		setChanged(false);
		// The observer is told "update(dataId)", the same signature used for forwarding and
		// matched by dispatch.
		observer.fireDone("update(dataId)", null);
	}

	public void updateAll() throws DataException {
		if (!isLocal() && isRemote()) {
			dispatchRemote("updateAll()", new Object[0]);
			return;
		}
		try {
			if (getActiveConnection() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// Writes all 13 non-key columns regardless of the modified flags and, unlike update(),
			// needs no pending change; the row is chosen by the current name and firstname.
			statement = getActiveConnection().getJdbcConnection()
					.prepareStatement("UPDATE " + getTablePrefix() + "\"tperson\" SET "
							+ "                   \"type\" = ?, " + "                   \"fonction\" = ?, "
							+ "                   \"company\" = ?, " + "                   \"streetaddress\" = ?, "
							+ "                   \"zipcode\" = ?, " + "                   \"city\" = ?, "
							+ "                   \"adstate\" = ?, " + "                   \"country\" = ?, "
							+ "                   \"e_mail\" = ?, " + "                   \"tel1\" = ?, "
							+ "                   \"tel2\" = ?, " + "                   \"fax\" = ?, "
							+ "                   \"extension\" = ?" + "         WHERE "
							+ "             \"name\" = ? AND " + "             \"firstname\" = ? ");
			// Parameters 1 to 13 follow the SET list above in fixed positions, and the key values
			// take 14 and 15.
			if (getType() == null)
				statement.setNull(1, java.sql.Types.CHAR);
			else {
				if (getType().length() > 1)
					throw new DataException("INVALID_LENGTH", "type");
				statement.setObject(1, getType(), java.sql.Types.CHAR);
			}
			if (getFunction() == null)
				statement.setNull(2, java.sql.Types.VARCHAR);
			else {
				if (getFunction().length() > 60)
					throw new DataException("INVALID_LENGTH", "fonction");
				statement.setObject(2, getFunction(), java.sql.Types.VARCHAR);
			}
			if (getCompany() == null)
				statement.setNull(3, java.sql.Types.VARCHAR);
			else {
				if (getCompany().length() > 60)
					throw new DataException("INVALID_LENGTH", "company");
				statement.setObject(3, getCompany(), java.sql.Types.VARCHAR);
			}
			if (getStreetAddress() == null)
				statement.setNull(4, java.sql.Types.VARCHAR);
			else {
				if (getStreetAddress().length() > 70)
					throw new DataException("INVALID_LENGTH", "streetaddress");
				statement.setObject(4, getStreetAddress(), java.sql.Types.VARCHAR);
			}
			if (getZipCode() == null)
				statement.setNull(5, java.sql.Types.VARCHAR);
			else {
				if (getZipCode().length() > 10)
					throw new DataException("INVALID_LENGTH", "zipcode");
				statement.setObject(5, getZipCode(), java.sql.Types.VARCHAR);
			}
			if (getCity() == null)
				statement.setNull(6, java.sql.Types.VARCHAR);
			else {
				if (getCity().length() > 30)
					throw new DataException("INVALID_LENGTH", "city");
				statement.setObject(6, getCity(), java.sql.Types.VARCHAR);
			}
			if (getAdState() == null)
				statement.setNull(7, java.sql.Types.VARCHAR);
			else {
				if (getAdState().length() > 30)
					throw new DataException("INVALID_LENGTH", "adstate");
				statement.setObject(7, getAdState(), java.sql.Types.VARCHAR);
			}
			if (getCountry() == null)
				statement.setNull(8, java.sql.Types.VARCHAR);
			else {
				if (getCountry().length() > 30)
					throw new DataException("INVALID_LENGTH", "country");
				statement.setObject(8, getCountry(), java.sql.Types.VARCHAR);
			}
			if (getEmail() == null)
				statement.setNull(9, java.sql.Types.VARCHAR);
			else {
				if (getEmail().length() > 70)
					throw new DataException("INVALID_LENGTH", "e_mail");
				statement.setObject(9, getEmail(), java.sql.Types.VARCHAR);
			}
			if (getTel1() == null)
				statement.setNull(10, java.sql.Types.VARCHAR);
			else {
				if (getTel1().length() > 20)
					throw new DataException("INVALID_LENGTH", "tel1");
				statement.setObject(10, getTel1(), java.sql.Types.VARCHAR);
			}
			if (getTel2() == null)
				statement.setNull(11, java.sql.Types.VARCHAR);
			else {
				if (getTel2().length() > 20)
					throw new DataException("INVALID_LENGTH", "tel2");
				statement.setObject(11, getTel2(), java.sql.Types.VARCHAR);
			}
			if (getFax() == null)
				statement.setNull(12, java.sql.Types.VARCHAR);
			else {
				if (getFax().length() > 20)
					throw new DataException("INVALID_LENGTH", "fax");
				statement.setObject(12, getFax(), java.sql.Types.VARCHAR);
			}
			if (getExtension() == null)
				statement.setNull(13, java.sql.Types.VARCHAR);
			else {
				if (getExtension().length() > 6)
					throw new DataException("INVALID_LENGTH", "extension");
				statement.setObject(13, getExtension(), java.sql.Types.VARCHAR);
			}
			if (getName() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			else {
				if (getName().length() > 40)
					throw new DataException("INVALID_LENGTH", "name");
				statement.setObject(14, getName(), java.sql.Types.VARCHAR);
			}
			if (getFirstname() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			else {
				if (getFirstname().length() > 30)
					throw new DataException("INVALID_LENGTH", "firstname");
				statement.setObject(15, getFirstname(), java.sql.Types.VARCHAR);
			}
			int rowsAffected = statement.executeUpdate();
			if (rowsAffected == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (rowsAffected > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			statement.close();
		} catch (java.sql.SQLException sq) {
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", sq);
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (java.sql.SQLException sq) {
				throw new DataException("ERROR_IN_METHOD", "updateAll() ", sq);
			}
			statement = null;
			setWriting(false);
		}
		// Reached only after exactly one row was written: all flags are cleared and the observer
		// is told updateAll() is done.
		setChanged(false);
		observer.fireDone("updateAll()", null);
	}

}
