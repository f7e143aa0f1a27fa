/*
 * Maps one row of the TPERSON table to an object whose key (NAME, FIRSTNAME) lives in a PersonName
 * and whose thirteen other columns are plain string fields. retrieve loads the columns by key, add
 * inserts all fifteen, delete removes by key, updateAll rewrites every column, update writes only
 * columns flagged in the changed array, and updateByDataId also moves the row to a new key. Each
 * of these first hands the call to dispatchCall when not already invoking, to be replayed later
 * through invoke; otherwise it runs its JDBC statement, demands exactly one affected or found row,
 * closes the statement, clears the change flags with setModified(false) and notifies the event
 * sink. Public setters ending in AndMark record user edits for update, while the package-private
 * setters that retrieve uses only fire value events while executing. The schema prefix and default
 * connection are static, so every instance shares them.
 */
package app.person7;

import app.common.DbState;

import data.BaseRecord;
import data.DataObject;
import data.DataHelper;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Dataobjekt für person7.
 */
public class Person extends BaseRecord implements Cloneable, Serializable {

	/**
	 * Key object holding NAME and FIRSTNAME; the constructor substitutes an empty PersonName for
	 * null and setData rejects null, so methods dereference it without checks.
	 */
	private PersonName data;

	/**
	 * Non-key column values; in every write a null field is bound as SQL NULL rather than
	 * rejected.
	 */
	private String type = null;
	private String fonction = null;
	private String company = null;
	private String streetAddress = null;
	private String zipCode = null;
	private String city = null;
	private String adstate = null;
	private String country = null;
	private String email = null;
	private String tel1 = null;
	private String tel2 = null;
	private String fax = null;
	private String extension = null;

	/**
	 * One flag per non-key column, in the order TYPE, FONCTION, COMPANY, STREETADDRESS, ZIPCODE,
	 * CITY, ADSTATE, COUNTRY, E_MAIL, TEL1, TEL2, FAX, EXTENSION (index 0 to 12), which is also
	 * the order update binds them in; only the AndMark setters set single entries, and
	 * setModified(false) clears them all.
	 */
	boolean[] changed = { false, false, false, false, false, false, false,
			false, false, false, false, false, false };

	/**
	 * Table description used by update and updateByDataId to generate their UPDATE statements from
	 * the changed flags; the order of its thirteen non-key columns must stay aligned with the
	 * changed indices and the binding order in those methods.
	 */
	static TableDefinition tableInfo = new TableDefinition("TPERSON",
			new String[] { "NAME", "FIRSTNAME" }, new String[] { "TYPE",
					"FONCTION", "COMPANY", "STREETADDRESS", "ZIPCODE", "CITY",
					"ADSTATE", "COUNTRY", "E_MAIL", "TEL1", "TEL2", "FAX",
					"EXTENSION" }, new String[] { "NAME", "FIRSTNAME" }, null);

	/**
	 * Not serialized, so readObject must rebuild it; it is created over the same PersonName
	 * instance that data refers to.
	 */
	private transient DataHelper dataHandler;

	/**
	 * Without a connection, every database call later falls back through resolveConnection to the
	 * class default or DbConnection.getDefault().
	 */
	public Person() {
		this(null, null);
	}

	public Person(DbConnection connection) {
		this(null, connection);
	}

	public Person(PersonName personName) {
		this(personName, null);
	}

	/**
	 * Passes the connection to the superclass, replaces a null key with an empty PersonName, and
	 * only then builds dataHandler over the stored key so both refer to one object.
	 */
	public Person(PersonName data, DbConnection connection) {
		super(connection);
		if (data == null)
			this.data = new PersonName();
		else
			this.data = data;
		dataHandler = new DataHelper(this.data, this);
	}

	/**
	 * Custom deserialization: defaultReadObject restores data and the other non-transient fields
	 * first, which must happen before dataHandler is rebuilt over the restored key, otherwise the
	 * handler would stay null after reading.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();
		dataHandler = new DataHelper(this.data, this);
	}

	/**
	 * Exposes the inherited event sink that every database method notifies on success.
	 */
	protected EventSink getHandler() {
		return eventSink;
	}

	/**
	 * Führt eine invoke-Anforderung aus.
	 * 
	 * @param methodName
	 *            Name der invoke-Anforderung.
	 * @param arguments
	 *            Die Argumente.
	 * @exception Exception
	 *                Falls ein Fehler beim Abarbeiten der Anforderung auftritt.
	 */
	public void invoke(String methodName, Object[] arguments) throws Exception {
		// Replays a call that dispatchCall deferred; the strings here must match those the public
		// methods pass to dispatchCall exactly, an unknown name does nothing, and only
		// "update(dataId)" reads arguments, casting its first element to PersonName.
		if (methodName.equals("retrieve()")) {
			retrieve();
		} else if (methodName.equals("add()")) {
			add();
		} else if (methodName.equals("delete()")) {
			delete();
		} else if (methodName.equals("updateAll()")) {
			updateAll();
		} else if (methodName.equals("update(dataId)")) {
			updateByDataId((PersonName) arguments[0]);
		} else if (methodName.equals("update()")) {
			update();
		}
	}

	/**
	 * Static fallback chain: the class-wide default connection if one was set, otherwise
	 * DbConnection.getDefault().
	 */
	protected static DbConnection resolveDefaultConnection() {
		if (defaultConnection != null) {
			return defaultConnection;
		} else {
			return DbConnection.getDefault();
		}
	}

	/**
	 * Package-private setter used by retrieve to load a column: it never touches changed or the
	 * modified state, and fires a value event only while the inherited executing flag is set, so
	 * loading a row does not count as an edit.
	 */
	void setAdstate(String adstate) {
		if (executing) {
			String oldVal = this.adstate;
			this.adstate = adstate;
			listener.fireValueChanged("adstate", oldVal, adstate);
		} else {
			this.adstate = adstate;
		}
	}

	/**
	 * Only delegates; each database method calls it with false in its finally block.
	 */
	protected void setExecuting(boolean executing) {
		super.setExecuting(executing);
	}

	/**
	 * Same load-only pattern as setAdstate, for CITY (changed index 5 is not touched).
	 */
	void setCity(String city) {
		if (executing) {
			String oldVal = this.city;
			this.city = city;
			listener.fireValueChanged("city", oldVal, city);
		} else {
			this.city = city;
		}
	}

	/**
	 * Load-only setter for COMPANY; the event name is the lowercase column name.
	 */
	void setCompany(String company) {
		if (executing) {
			String oldVal = this.company;
			this.company = company;
			listener.fireValueChanged("company", oldVal, company);
		} else {
			this.company = company;
		}
	}

	/**
	 * Load-only setter for COUNTRY, fired as "country" while executing.
	 */
	void setCountry(String country) {
		if (executing) {
			String oldVal = this.country;
			this.country = country;
			listener.fireValueChanged("country", oldVal, country);
		} else {
			this.country = country;
		}
	}

	/**
	 * Load-only setter; the event property is "e_mail", the column name, not the field name email,
	 * so listeners must subscribe to that name.
	 */
	void setEmail(String email) {
		if (executing) {
			String oldVal = this.email;
			this.email = email;
			listener.fireValueChanged("e_mail", oldVal, email);
		} else {
			this.email = email;
		}
	}

	/**
	 * Load-only setter for EXTENSION, whose column accepts at most 6 characters on write.
	 */
	void setExtension(String extension) {
		if (executing) {
			String oldVal = this.extension;
			this.extension = extension;
			listener.fireValueChanged("extension", oldVal, extension);
		} else {
			this.extension = extension;
		}
	}

	/**
	 * Load-only setter for FAX; no length check here, the 20-character limit is enforced only when
	 * writing.
	 */
	void setFax(String fax) {
		if (executing) {
			String oldVal = this.fax;
			this.fax = fax;
			listener.fireValueChanged("fax", oldVal, fax);
		} else {
			this.fax = fax;
		}
	}

	/**
	 * Writes the first name straight into the key object; nothing in this class marks changed or
	 * modified, so whether update later sees a key change depends on PersonName.
	 */
	void setFirstnameValue(String firstname) {
		this.data.setFirstnameValue(firstname);
	}

	/**
	 * Load-only setter for FONCTION, fired as "fonction".
	 */
	void setFonction(String fonction) {
		if (executing) {
			String oldVal = this.fonction;
			this.fonction = fonction;
			listener.fireValueChanged("fonction", oldVal, fonction);
		} else {
			this.fonction = fonction;
		}
	}

	/**
	 * Writes the name straight into the key object, with the same caveat as setFirstnameValue
	 * about change tracking.
	 */
	void setNameValue(String name) {
		this.data.setNameValue(name);
	}

	/**
	 * Load-only setter; the event property is "streetaddress", all lowercase.
	 */
	void setStreetAddress(String streetAddress) {
		if (executing) {
			String oldVal = this.streetAddress;
			this.streetAddress = streetAddress;
			listener.fireValueChanged("streetaddress", oldVal, streetAddress);
		} else {
			this.streetAddress = streetAddress;
		}
	}

	/**
	 * Load-only setter for TEL1.
	 */
	void setTel1(String tel1) {
		if (executing) {
			String oldVal = this.tel1;
			this.tel1 = tel1;
			listener.fireValueChanged("tel1", oldVal, tel1);
		} else {
			this.tel1 = tel1;
		}
	}

	/**
	 * Load-only setter for TEL2.
	 */
	void setTel2(String tel2) {
		if (executing) {
			String oldVal = this.tel2;
			this.tel2 = tel2;
			listener.fireValueChanged("tel2", oldVal, tel2);
		} else {
			this.tel2 = tel2;
		}
	}

	/**
	 * Load-only setter for TYPE, a one-character CHAR column on write.
	 */
	void setType(String type) {
		if (executing) {
			String oldVal = this.type;
			this.type = type;
			listener.fireValueChanged("type", oldVal, type);
		} else {
			this.type = type;
		}
	}

	/**
	 * Load-only setter; event property is "zipcode".
	 */
	void setZipCode(String zipcode) {
		if (executing) {
			String oldVal = this.zipCode;
			this.zipCode = zipcode;
			listener.fireValueChanged("zipcode", oldVal, zipcode);
		} else {
			this.zipCode = zipcode;
		}
	}

	/**
	 * Inserts the whole record as a new row, binding all fifteen columns whether or not they were
	 * flagged as changed.
	 */
	public void add() throws DataException {
		// When not already replaying a call and dispatch is possible, the call is deferred to
		// dispatchCall and nothing touches the database now; invoke later calls add() again with
		// isInvoking true.
		if (!isInvoking() && canDispatch()) {
			dispatchCall("add()", new Object[] {});
			return;
		}
		try {
			// A missing connection is reported as a DataException before any statement exists, and
			// the finally block still resets executing.
			if (resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Column order here fixes the placeholder positions: TYPE is 1, NAME 2, FIRSTNAME 3,
			// then FONCTION through EXTENSION as 4 to 15; getSchema() is prepended directly, so it
			// must be empty or end with a dot.
			statement = resolveConnection()
					.getJdbcConnection()
					.prepareStatement(
							"INSERT INTO "
									+ getSchema()
									+ "TPERSON ("
									+ "                   TYPE,"
									+ "                   NAME,"
									+ "                   FIRSTNAME,"
									+ "                   FONCTION,"
									+ "                   COMPANY,"
									+ "                   STREETADDRESS,"
									+ "                   ZIPCODE,"
									+ "                   CITY,"
									+ "                   ADSTATE,"
									+ "                   COUNTRY,"
									+ "                   E_MAIL,"
									+ "                   TEL1,"
									+ "                   TEL2,"
									+ "                   FAX,"
									+ "                   EXTENSION )"
									+ "           VALUES (?," + "                   ?,"
									+ "                   ?," + "                   ?,"
									+ "                   ?," + "                   ?,"
									+ "                   ?," + "                   ?,"
									+ "                   ?," + "                   ?,"
									+ "                   ?," + "                   ?,"
									+ "                   ?," + "                   ?,"
									+ "                   ?) ");
			// TYPE is a CHAR of at most one character; null is allowed and bound as a typed SQL
			// NULL, while "AB" fails with INVALID_LENGTH naming "type".
			if (getType() == null) {
				statement.setNull(1, java.sql.Types.CHAR);
			} else {
				if (getType().length() > 1) {
					throw new DataException("INVALID_LENGTH", "type");
				}
				statement.setObject(1, getType(), java.sql.Types.CHAR);
			}
			// The key columns are mandatory: null fails with COLUMN_NOT_NULLABLE before any length
			// check, and a name of 41 characters fails with INVALID_LENGTH.
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(2, getName(), java.sql.Types.VARCHAR);
			if (getFirstName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(3, getFirstName(), java.sql.Types.VARCHAR);
			// Every optional column follows this pattern: null binds SQL NULL, otherwise the Java
			// string length is checked against the column limit and an overlong value aborts the
			// insert with the lowercase column name.
			if (getFonction() == null) {
				statement.setNull(4, java.sql.Types.VARCHAR);
			} else {
				if (getFonction().length() > 60) {
					throw new DataException("INVALID_LENGTH", "fonction");
				}
				statement.setObject(4, getFonction(), java.sql.Types.VARCHAR);
			}
			if (getCompany() == null) {
				statement.setNull(5, java.sql.Types.VARCHAR);
			} else {
				if (getCompany().length() > 60) {
					throw new DataException("INVALID_LENGTH", "company");
				}
				statement.setObject(5, getCompany(), java.sql.Types.VARCHAR);
			}
			if (getStreetAddress() == null) {
				statement.setNull(6, java.sql.Types.VARCHAR);
			} else {
				if (getStreetAddress().length() > 70) {
					throw new DataException("INVALID_LENGTH", "streetaddress");
				}
				statement.setObject(6, getStreetAddress(), java.sql.Types.VARCHAR);
			}
			if (getZipCode() == null) {
				statement.setNull(7, java.sql.Types.VARCHAR);
			} else {
				if (getZipCode().length() > 10) {
					throw new DataException("INVALID_LENGTH", "zipcode");
				}
				statement.setObject(7, getZipCode(), java.sql.Types.VARCHAR);
			}
			if (getCity() == null) {
				statement.setNull(8, java.sql.Types.VARCHAR);
			} else {
				if (getCity().length() > 30) {
					throw new DataException("INVALID_LENGTH", "city");
				}
				statement.setObject(8, getCity(), java.sql.Types.VARCHAR);
			}
			if (getAdstate() == null) {
				statement.setNull(9, java.sql.Types.VARCHAR);
			} else {
				if (getAdstate().length() > 30) {
					throw new DataException("INVALID_LENGTH", "adstate");
				}
				statement.setObject(9, getAdstate(), java.sql.Types.VARCHAR);
			}
			if (getCountry() == null) {
				statement.setNull(10, java.sql.Types.VARCHAR);
			} else {
				if (getCountry().length() > 30) {
					throw new DataException("INVALID_LENGTH", "country");
				}
				statement.setObject(10, getCountry(), java.sql.Types.VARCHAR);
			}
			if (getEmail() == null) {
				statement.setNull(11, java.sql.Types.VARCHAR);
			} else {
				if (getEmail().length() > 70) {
					throw new DataException("INVALID_LENGTH", "e_mail");
				}
				statement.setObject(11, getEmail(), java.sql.Types.VARCHAR);
			}
			if (getTel1() == null) {
				statement.setNull(12, java.sql.Types.VARCHAR);
			} else {
				if (getTel1().length() > 20) {
					throw new DataException("INVALID_LENGTH", "tel1");
				}
				statement.setObject(12, getTel1(), java.sql.Types.VARCHAR);
			}
			if (getTel2() == null) {
				statement.setNull(13, java.sql.Types.VARCHAR);
			} else {
				if (getTel2().length() > 20) {
					throw new DataException("INVALID_LENGTH", "tel2");
				}
				statement.setObject(13, getTel2(), java.sql.Types.VARCHAR);
			}
			if (getFax() == null) {
				statement.setNull(14, java.sql.Types.VARCHAR);
			} else {
				if (getFax().length() > 20) {
					throw new DataException("INVALID_LENGTH", "fax");
				}
				statement.setObject(14, getFax(), java.sql.Types.VARCHAR);
			}
			if (getExtension() == null) {
				statement.setNull(15, java.sql.Types.VARCHAR);
			} else {
				if (getExtension().length() > 6) {
					throw new DataException("INVALID_LENGTH", "extension");
				}
				statement.setObject(15, getExtension(), java.sql.Types.VARCHAR);
			}
			// An insert must affect exactly one row; zero or several are turned into distinct
			// DataException codes.
			int rows = statement.executeUpdate();
			if (rows == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rows > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			} else {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "add() ", e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "add() ", e);
			}
			statement = null;
			setExecuting(false);
		}
		// Reached only on success; setModified(false) clears both the column flags and the key's
		// modified state, so the record now matches the stored row.
		setModified(false);
		eventSink.notifyComplete("add()", null);
	}

	/**
	 * Copies the key through PersonName.clone and shares the connection; column strings are shared
	 * as is. The copy's changed array comes from the field initializer, so all flags start false
	 * and the clone carries no pending column edits.
	 */
	public Object clone() {
		Person newData = new Person((PersonName) this.data.clone(),
				getConnection());
		newData.type = this.type;
		newData.fonction = this.fonction;
		newData.company = this.company;
		newData.streetAddress = this.streetAddress;
		newData.zipCode = this.zipCode;
		newData.city = this.city;
		newData.adstate = this.adstate;
		newData.country = this.country;
		newData.email = this.email;
		newData.tel1 = this.tel1;
		newData.tel2 = this.tel2;
		newData.fax = this.fax;
		newData.extension = this.extension;
		return newData;
	}

	/**
	 * Deletes the row matching the current key; the non-key fields are neither read nor cleared.
	 */
	public void delete() throws DataException {
		if (!isInvoking() && canDispatch()) {
			dispatchCall("delete()", new Object[] {});
			return;
		}
		try {
			if (resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			statement = resolveConnection()
					.getJdbcConnection()
					.prepareStatement(
							"DELETE FROM " + getSchema() + "TPERSON WHERE "
									+ "             NAME = ? AND "
									+ "             FIRSTNAME = ? ");
			// Same key validation as add: null and overlong parts are rejected before the
			// statement runs.
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(1, getName(), java.sql.Types.VARCHAR);
			if (getFirstName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(2, getFirstName(), java.sql.Types.VARCHAR);
			// Exactly one deleted row counts as success; deleting a key that no longer exists
			// raises METHOD_AFFCTD_NOROWS.
			int rows = statement.executeUpdate();
			if (rows == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rows > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			} else {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "delete() ", e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "delete() ", e);
			}
			statement = null;
			setExecuting(false);
		}
		// After success the object still holds the deleted values but reports itself unmodified.
		setModified(false);
		eventSink.notifyComplete("delete()", null);
	}

	/**
	 * Equal when the other object is a Person with an equal key and equal values in all thirteen
	 * columns; connection, flags and modified state are ignored.
	 */
	public boolean equals(Object compObj) {
		if (!(compObj instanceof Person))
			return false;
		Person other = (Person) compObj;
		if (!data.equals(other.data))
			return false;
		// Same reference, including both null, skips the check; otherwise one null side means
		// unequal, e.g. type null against "P" returns false, and two non-null values are compared
		// with equals.
		if (this.type != other.type) {
			if (this.type == null || other.type == null)
				return false;
			if (!this.type.equals(other.type))
				return false;
		}
		if (this.fonction != other.fonction) {
			if (this.fonction == null || other.fonction == null)
				return false;
			if (!this.fonction.equals(other.fonction))
				return false;
		}
		if (this.company != other.company) {
			if (this.company == null || other.company == null)
				return false;
			if (!this.company.equals(other.company))
				return false;
		}
		if (this.streetAddress != other.streetAddress) {
			if (this.streetAddress == null || other.streetAddress == null)
				return false;
			if (!this.streetAddress.equals(other.streetAddress))
				return false;
		}
		if (this.zipCode != other.zipCode) {
			if (this.zipCode == null || other.zipCode == null)
				return false;
			if (!this.zipCode.equals(other.zipCode))
				return false;
		}
		if (this.city != other.city) {
			if (this.city == null || other.city == null)
				return false;
			if (!this.city.equals(other.city))
				return false;
		}
		if (this.adstate != other.adstate) {
			if (this.adstate == null || other.adstate == null)
				return false;
			if (!this.adstate.equals(other.adstate))
				return false;
		}
		if (this.country != other.country) {
			if (this.country == null || other.country == null)
				return false;
			if (!this.country.equals(other.country))
				return false;
		}
		if (this.email != other.email) {
			if (this.email == null || other.email == null)
				return false;
			if (!this.email.equals(other.email))
				return false;
		}
		if (this.tel1 != other.tel1) {
			if (this.tel1 == null || other.tel1 == null)
				return false;
			if (!this.tel1.equals(other.tel1))
				return false;
		}
		if (this.tel2 != other.tel2) {
			if (this.tel2 == null || other.tel2 == null)
				return false;
			if (!this.tel2.equals(other.tel2))
				return false;
		}
		if (this.fax != other.fax) {
			if (this.fax == null || other.fax == null)
				return false;
			if (!this.fax.equals(other.fax))
				return false;
		}
		if (this.extension != other.extension) {
			if (this.extension == null || other.extension == null)
				return false;
			if (!this.extension.equals(other.extension))
				return false;
		}
		return true;
	}

	public String getAdstate() {
		return this.adstate;
	}

	/**
	 * Fifteen values in the INSERT column order: index 0 is TYPE, 1 and 2 are the key, 3 to 14 the
	 * remaining columns.
	 */
	public Object[] getValues() {
		return new Object[] { getType(), getName(), getFirstName(),
				getFonction(), getCompany(), getStreetAddress(), getZipCode(),
				getCity(), getAdstate(), getCountry(), getEmail(), getTel1(),
				getTel2(), getFax(), getExtension() };
	}

	/**
	 * Same fifteen values and order as getValues, typed as strings.
	 */
	public String[] getValuesAsStrings() {
		return new String[] { getType(), getName(), getFirstName(),
				getFonction(), getCompany(), getStreetAddress(), getZipCode(),
				getCity(), getAdstate(), getCountry(), getEmail(), getTel1(),
				getTel2(), getFax(), getExtension() };
	}

	public String getCity() {
		return city;
	}

	public String getCompany() {
		return company;
	}

	public String getCountry() {
		return this.country;
	}

	/**
	 * Per-instance connection first, then the class-wide default, then DbConnection.getDefault();
	 * every database method calls this and treats a null result as NO_CONNECT_EXIST.
	 */
	public DbConnection resolveConnection() {
		if (getConnection() != null) {
			return getConnection();
		}
		if (getDefaultConnection() != null) {
			return getDefaultConnection();
		}
		return DbConnection.getDefault();
	}

	public PersonName getData() {
		return this.data;
	}

	public static DbConnection getDefaultConnection() {
		return defaultConnection;
	}

	public String getEmail() {
		return email;
	}

	public String getExtension() {
		return extension;
	}

	public String getFax() {
		return fax;
	}

	/**
	 * Key parts are read from data, so setData or updateByDataId immediately change what these
	 * getters return.
	 */
	public String getFirstName() {
		return data.getFirstname();
	}

	public String getFonction() {
		return fonction;
	}

	public String getName() {
		return data.getName();
	}

	public DataObject getDataRecord() {
		return data;
	}

	/**
	 * The class-wide prefix wins when non-empty, otherwise the prefix from DbState is used; the
	 * result is glued directly before "TPERSON" in every statement.
	 */
	public static String getSchema() {
		if (!schemaPrefix.equals("")) {
			return schemaPrefix;
		}
		return DbState.getSchemaPrefix();
	}

	public String getStreetAddress() {
		return streetAddress;
	}

	public String getTel1() {
		return tel1;
	}

	public String getTel2() {
		return tel2;
	}

	public String getType() {
		return type;
	}

	public String getZipCode() {
		return zipCode;
	}

	/**
	 * The capability and state flags below are constants for this record type; only isChanged
	 * depends on the instance.
	 */
	public boolean canAdd() {
		return true;
	}

	public boolean canDelete() {
		return true;
	}

	public boolean canRetrieve() {
		return true;
	}

	public boolean canUpdate() {
		return true;
	}

	public boolean canUpdateAll() {
		return true;
	}

	public boolean canUpdateByDataId() {
		return true;
	}

	public boolean canSetData() {
		return true;
	}

	public boolean canSetName() {
		return true;
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isCached() {
		return true;
	}

	/**
	 * The record counts as changed when the superclass says so or when the key object itself
	 * reports a change, which update uses to decide whether to write anything.
	 */
	public boolean isChanged() {
		return super.isChanged() || this.data.isChanged();
	}

	public boolean isMultiRow() {
		return false;
	}

	public boolean isPartial() {
		return false;
	}

	public boolean isValidated() {
		return true;
	}

	public boolean isTransactional() {
		return true;
	}

	public boolean canSearch() {
		return true;
	}

	public boolean isSecure() {
		return true;
	}

	public boolean isReusable() {
		return true;
	}

	/**
	 * Loads the thirteen non-key columns for the current key; the key itself must already be set.
	 */
	public void retrieve() throws DataException {
		if (!isInvoking() && canDispatch()) {
			dispatchCall("retrieve()", new Object[] {});
			return;
		}
		try {
			if (resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// SELECT positions 1 to 13 follow the same column order as the changed indices plus
			// one, which the getString calls below rely on.
			statement = resolveConnection()
					.getJdbcConnection()
					.prepareStatement(
							"SELECT              TYPE,"
									+ "             FONCTION,"
									+ "             COMPANY,"
									+ "             STREETADDRESS,"
									+ "             ZIPCODE,"
									+ "             CITY,"
									+ "             ADSTATE,"
									+ "             COUNTRY,"
									+ "             E_MAIL,"
									+ "             TEL1,"
									+ "             TEL2,"
									+ "             FAX,"
									+ "             EXTENSION"
									+ "         FROM "
									+ getSchema()
									+ "TPERSON WHERE "
									+ "             NAME = ? AND "
									+ "             FIRSTNAME = ? ");
			// The key is validated exactly as for add and delete before it is bound to the WHERE
			// clause.
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(1, getName(), java.sql.Types.VARCHAR);
			if (getFirstName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(2, getFirstName(), java.sql.Types.VARCHAR);
			ResultSet rs = statement.executeQuery();
			// Only the first row is read; any further rows with the same key are ignored.
			if (rs.next()) {
				// The load-only setters are used so loaded values are not flagged as edits; after
				// each getString, wasNull sets the field to null through the same setter when the
				// column was SQL NULL.
				setType(rs.getString(1));
				if (rs.wasNull()) {
					setType(null);
				}
				setFonction(rs.getString(2));
				if (rs.wasNull()) {
					setFonction(null);
				}
				setCompany(rs.getString(3));
				if (rs.wasNull()) {
					setCompany(null);
				}
				setStreetAddress(rs.getString(4));
				if (rs.wasNull()) {
					setStreetAddress(null);
				}
				setZipCode(rs.getString(5));
				if (rs.wasNull()) {
					setZipCode(null);
				}
				setCity(rs.getString(6));
				if (rs.wasNull()) {
					setCity(null);
				}
				setAdstate(rs.getString(7));
				if (rs.wasNull()) {
					setAdstate(null);
				}
				setCountry(rs.getString(8));
				if (rs.wasNull()) {
					setCountry(null);
				}
				setEmail(rs.getString(9));
				if (rs.wasNull()) {
					setEmail(null);
				}
				setTel1(rs.getString(10));
				if (rs.wasNull()) {
					setTel1(null);
				}
				setTel2(rs.getString(11));
				if (rs.wasNull()) {
					setTel2(null);
				}
				setFax(rs.getString(12));
				if (rs.wasNull()) {
					setFax(null);
				}
				setExtension(rs.getString(13));
				if (rs.wasNull()) {
					setExtension(null);
				}
			} else {
				// With no matching row the fields keep their previous values and METHOD_NO_RESULTS
				// is raised.
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			statement.close();
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
			}
			statement = null;
			setExecuting(false);
		}
		// Clears all change flags so a freshly loaded record reports no pending edits; the event
		// is notifyRetrieved, not notifyComplete.
		setModified(false);
		eventSink.notifyRetrieved("retrieve()", null);
	}

	/**
	 * Edit setter: marks ADSTATE (index 6) for the next update, sets the record modified and
	 * always fires a value event, regardless of executing.
	 */
	public void setAdstateAndMark(String adstate) {
		String oldVal = this.adstate;
		changed[6] = true;
		this.adstate = adstate;
		setModified(true);
		listener.fireValueChanged("adstate", oldVal, adstate);
	}

	// Marks every column as changed.
	void resetChanged() {
		for (int i = 0; i < changed.length; i++) {
			changed[i] = true;
		}
	}

	/**
	 * Edit setter for CITY, flag index 5.
	 */
	public void setCityAndMark(String city) {
		String oldVal = this.city;
		changed[5] = true;
		this.city = city;
		setModified(true);
		listener.fireValueChanged("city", oldVal, city);
	}

	/**
	 * Edit setter for COMPANY, flag index 2.
	 */
	public void setCompanyAndMark(String company) {
		String oldVal = this.company;
		changed[2] = true;
		this.company = company;
		setModified(true);
		listener.fireValueChanged("company", oldVal, company);
	}

	/**
	 * Edit setter for COUNTRY, flag index 7.
	 */
	public void setCountryAndMark(String country) {
		String oldVal = this.country;
		changed[7] = true;
		this.country = country;
		setModified(true);
		listener.fireValueChanged("country", oldVal, country);
	}

	/**
	 * Replaces the key object: null is rejected, dataHandler is pointed at the new key, the record
	 * is set modified and every entry of the new key's modifiedFlags is set true, so the key
	 * reports a change afterwards.
	 */
	public void setData(PersonName personName) throws DataException {
		if (personName == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		} else {
			PersonName oldData = this.data;
			this.data = personName;
			dataHandler.setData(this.data);
			setModified(true);
			for (int i = 0; i < this.data.modifiedFlags.length; i++) {
				this.data.modifiedFlags[i] = true;
			}
			// Events fire for the whole key under "dataId" and then for each part, with old values
			// taken from the replaced key object.
			fireAll("dataId", oldData, personName);
			fireAll("name", oldData.getName(), personName.getName());
			fireAll("firstname", oldData.getFirstname(), personName
					.getFirstname());
		}
	}

	/**
	 * Generic entry point; the argument must be a PersonName or the cast fails before setData
	 * runs.
	 */
	public void setDataRecord(DataObject dataObject) throws DataException {
		setData((PersonName) dataObject);
	}

	/**
	 * Static, so it affects every Person instance that has no connection of its own.
	 */
	public static void setDefaultConnection(
			DbConnection newDefaultConnection) {
		defaultConnection = newDefaultConnection;
	}

	/**
	 * Edit setter for E_MAIL, flag index 8; the event name is "e_mail".
	 */
	public void setEmailAndMark(String email) {
		String oldVal = this.email;
		changed[8] = true;
		this.email = email;
		setModified(true);
		listener.fireValueChanged("e_mail", oldVal, email);
	}

	/**
	 * Edit setter for EXTENSION, flag index 12.
	 */
	public void setExtensionAndMark(String extension) {
		String oldVal = this.extension;
		changed[12] = true;
		this.extension = extension;
		setModified(true);
		listener.fireValueChanged("extension", oldVal, extension);
	}

	/**
	 * Edit setter for FAX, flag index 11.
	 */
	public void setFaxAndMark(String fax) {
		String oldVal = this.fax;
		changed[11] = true;
		this.fax = fax;
		setModified(true);
		listener.fireValueChanged("fax", oldVal, fax);
	}

	/**
	 * Sets the first name through PersonName.setFirstname; change tracking of the key is left to
	 * PersonName.
	 */
	public void setFirstNameDirect(String firstname) {
		this.data.setFirstname(firstname);
	}

	/**
	 * Edit setter for FONCTION, flag index 1.
	 */
	public void setFonctionAndMark(String fonction) {
		String oldVal = this.fonction;
		changed[1] = true;
		this.fonction = fonction;
		setModified(true);
		listener.fireValueChanged("fonction", oldVal, fonction);
	}

	/**
	 * Only false clears state: the key's modified state and every column flag are reset before the
	 * superclass is told; true leaves the flags as they are, so an AndMark setter's own flag
	 * survives.
	 */
	public void setModified(boolean modified) {
		if (!modified) {
			data.setModified(false);
			for (int i = 0; i < changed.length; i++) {
				changed[i] = false;
			}
		}
		super.setModified(modified);
	}

	/**
	 * Sets the name through PersonName.setName; as with setFirstNameDirect, key tracking is up to
	 * PersonName.
	 */
	public void setNameDirect(String name) {
		this.data.setName(name);
	}

	/**
	 * Normalizes the class-wide prefix so it can be concatenated before the table name: null
	 * becomes "", "" stays "", "SALES" becomes "SALES." and "SALES." is kept; an empty prefix
	 * makes getSchema defer to DbState.
	 */
	public static void setSchema(String schemaPrefix) {
		if (schemaPrefix == null) {
			Person.schemaPrefix = "";
		} else if (schemaPrefix.equals("")) {
			Person.schemaPrefix = schemaPrefix;
		} else if (!schemaPrefix.endsWith(".")) {
			Person.schemaPrefix = schemaPrefix + ".";
		} else {
			Person.schemaPrefix = schemaPrefix;
		}
	}

	/**
	 * Edit setter for STREETADDRESS, flag index 3; event "streetaddress".
	 */
	public void setStreetAddressAndMark(String streetAddress) {
		String oldVal = this.streetAddress;
		changed[3] = true;
		this.streetAddress = streetAddress;
		setModified(true);
		listener.fireValueChanged("streetaddress", oldVal, streetAddress);
	}

	/**
	 * Edit setter for TEL1, flag index 9.
	 */
	public void setTel1AndMark(String tel1) {
		String oldVal = this.tel1;
		changed[9] = true;
		this.tel1 = tel1;
		setModified(true);
		listener.fireValueChanged("tel1", oldVal, tel1);
	}

	/**
	 * Edit setter for TEL2, flag index 10.
	 */
	public void setTel2AndMark(String tel2) {
		String oldVal = this.tel2;
		changed[10] = true;
		this.tel2 = tel2;
		setModified(true);
		listener.fireValueChanged("tel2", oldVal, tel2);
	}

	/**
	 * Edit setter for TYPE, flag index 0; length is only checked when written.
	 */
	public void setTypeAndMark(String type) {
		String oldVal = this.type;
		changed[0] = true;
		this.type = type;
		setModified(true);
		listener.fireValueChanged("type", oldVal, type);
	}

	/**
	 * Edit setter for ZIPCODE, flag index 4; event "zipcode".
	 */
	public void setZipCodeAndMark(String zipcode) {
		String oldVal = this.zipCode;
		changed[4] = true;
		this.zipCode = zipcode;
		setModified(true);
		listener.fireValueChanged("zipcode", oldVal, zipcode);
	}

	/**
	 * Joins all fifteen values with dots in getValues order.
	 */
	public String toString() {
		return this.joinValues(".");
	}

	public String joinValues(String separator) {
		// String concatenation renders nulls as "null", so a record with only name "N" and first
		// name "F" gives "null.N.F.null.null.null.null.null.null.null.null.null.null.null.null".
		String result = getType() + separator + getName() + separator
				+ getFirstName() + separator + getFonction() + separator
				+ getCompany() + separator + getStreetAddress() + separator
				+ getZipCode() + separator + getCity() + separator
				+ getAdstate() + separator + getCountry() + separator
				+ getEmail() + separator + getTel1() + separator + getTel2()
				+ separator + getFax() + separator + getExtension();
		return result;
	}

	/**
	 * Writes only the columns flagged in changed, matching the row by the current key.
	 */
	public void update() throws DataException {
		if (!isInvoking() && canDispatch()) {
			// This call passes null arguments to dispatchCall; invoke ignores arguments for
			// "update()", so the replay still works.
			dispatchCall("update()", null);
			return;
		}
		try {
			if (resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// With nothing changed in the columns or key, no statement is prepared and
			// NO_CHANGES_MADE is raised.
			if (isChanged()) {
				// A changed key forces every column flag on before the SQL is built.
				if (this.data.isChanged()) {
					resetChanged();
				}
				// The statement text depends on the flags, so the binding below must skip exactly
				// the columns the generated SQL leaves out and keep the same order.
				statement = resolveConnection()
						.getJdbcConnection()
						.prepareStatement(
								tableInfo.buildUpdateSql(getSchema(), changed));
				// pos counts placeholders: if only CITY and TEL1 are flagged, CITY binds to 1,
				// TEL1 to 2, NAME to 3 and FIRSTNAME to 4.
				int pos = 1;
				if (changed[0]) {
					if (getType() == null) {
						statement.setNull(pos++, java.sql.Types.CHAR);
					} else {
						if (getType().length() > 1) {
							throw new DataException("INVALID_LENGTH", "type");
						}
						statement.setObject(pos++, getType(), java.sql.Types.CHAR);
					}
				}
				if (changed[1]) {
					if (getFonction() == null) {
						statement.setNull(pos++, java.sql.Types.VARCHAR);
					} else {
						if (getFonction().length() > 60) {
							throw new DataException("INVALID_LENGTH", "fonction");
						}
						statement.setObject(pos++, getFonction(), java.sql.Types.VARCHAR);
					}
				}
				if (changed[2]) {
					if (getCompany() == null) {
						statement.setNull(pos++, java.sql.Types.VARCHAR);
					} else {
						if (getCompany().length() > 60) {
							throw new DataException("INVALID_LENGTH", "company");
						}
						statement.setObject(pos++, getCompany(), java.sql.Types.VARCHAR);
					}
				}
				if (changed[3]) {
					if (getStreetAddress() == null) {
						statement.setNull(pos++, java.sql.Types.VARCHAR);
					} else {
						if (getStreetAddress().length() > 70) {
							throw new DataException("INVALID_LENGTH", "streetaddress");
						}
						statement.setObject(pos++, getStreetAddress(), java.sql.Types.VARCHAR);
					}
				}
				if (changed[4]) {
					if (getZipCode() == null) {
						statement.setNull(pos++, java.sql.Types.VARCHAR);
					} else {
						if (getZipCode().length() > 10) {
							throw new DataException("INVALID_LENGTH", "zipcode");
						}
						statement.setObject(pos++, getZipCode(), java.sql.Types.VARCHAR);
					}
				}
				if (changed[5]) {
					if (getCity() == null) {
						statement.setNull(pos++, java.sql.Types.VARCHAR);
					} else {
						if (getCity().length() > 30) {
							throw new DataException("INVALID_LENGTH", "city");
						}
						statement.setObject(pos++, getCity(), java.sql.Types.VARCHAR);
					}
				}
				if (changed[6]) {
					if (getAdstate() == null) {
						statement.setNull(pos++, java.sql.Types.VARCHAR);
					} else {
						if (getAdstate().length() > 30) {
							throw new DataException("INVALID_LENGTH", "adstate");
						}
						statement.setObject(pos++, getAdstate(), java.sql.Types.VARCHAR);
					}
				}
				if (changed[7]) {
					if (getCountry() == null) {
						statement.setNull(pos++, java.sql.Types.VARCHAR);
					} else {
						if (getCountry().length() > 30) {
							throw new DataException("INVALID_LENGTH", "country");
						}
						statement.setObject(pos++, getCountry(), java.sql.Types.VARCHAR);
					}
				}
				if (changed[8]) {
					if (getEmail() == null) {
						statement.setNull(pos++, java.sql.Types.VARCHAR);
					} else {
						if (getEmail().length() > 70) {
							throw new DataException("INVALID_LENGTH", "e_mail");
						}
						statement.setObject(pos++, getEmail(), java.sql.Types.VARCHAR);
					}
				}
				if (changed[9]) {
					if (getTel1() == null) {
						statement.setNull(pos++, java.sql.Types.VARCHAR);
					} else {
						if (getTel1().length() > 20) {
							throw new DataException("INVALID_LENGTH", "tel1");
						}
						statement.setObject(pos++, getTel1(), java.sql.Types.VARCHAR);
					}
				}
				if (changed[10]) {
					if (getTel2() == null) {
						statement.setNull(pos++, java.sql.Types.VARCHAR);
					} else {
						if (getTel2().length() > 20) {
							throw new DataException("INVALID_LENGTH", "tel2");
						}
						statement.setObject(pos++, getTel2(), java.sql.Types.VARCHAR);
					}
				}
				if (changed[11]) {
					if (getFax() == null) {
						statement.setNull(pos++, java.sql.Types.VARCHAR);
					} else {
						if (getFax().length() > 20) {
							throw new DataException("INVALID_LENGTH", "fax");
						}
						statement.setObject(pos++, getFax(), java.sql.Types.VARCHAR);
					}
				}
				if (changed[12]) {
					if (getExtension() == null) {
						statement.setNull(pos++, java.sql.Types.VARCHAR);
					} else {
						if (getExtension().length() > 6) {
							throw new DataException("INVALID_LENGTH", "extension");
						}
						statement.setObject(pos++, getExtension(), java.sql.Types.VARCHAR);
					}
				}
				// The current key is bound last for the WHERE clause, after all flagged columns.
				if (getName() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "name");
				}
				if (getName().length() > 40) {
					throw new DataException("INVALID_LENGTH", "name");
				}
				statement.setObject(pos++, getName(), java.sql.Types.VARCHAR);
				if (getFirstName() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
				}
				if (getFirstName().length() > 30) {
					throw new DataException("INVALID_LENGTH", "firstname");
				}
				statement.setObject(pos++, getFirstName(), java.sql.Types.VARCHAR);
				// Zero or several updated rows are errors; the finally block closes the statement
				// in every case.
				int rows = statement.executeUpdate();
				if (rows == 0) {
					throw new DataException("METHOD_AFFCTD_NOROWS");
				} else if (rows > 1) {
					throw new DataException("METHOD_AFFCTD_MULTROWS");
				}
			} else {
				throw new DataException("NO_CHANGES_MADE");
			}
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "update() ", e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update() ", e);
			}
			statement = null;
			setExecuting(false);
		}
		// Success clears all flags, so a second update without new edits raises NO_CHANGES_MADE.
		setModified(false);
		eventSink.notifyComplete("update()", null);
	}

	/**
	 * Updates the row found by personName and rewrites its key to the key currently in data,
	 * together with the flagged columns, then adopts personName as the key.
	 */
	public void updateByDataId(PersonName personName)
			throws DataException {
		if (!isInvoking() && canDispatch()) {
			dispatchCall("update(dataId)", new Object[] { personName });
			return;
		}
		try {
			if (resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// The null check follows the connection check, so with no connection NO_CONNECT_EXIST
			// is raised first.
			if (personName == null) {
				throw new DataException("CANT_SET_DATAID_NULL");
			}
			// As in update, a changed key forces every column into the statement.
			if (this.data.isChanged()) {
				resetChanged();
			}
			// Placeholder order here is personName's key, then flagged columns, then the current
			// key; it must match the SQL that buildUpdateByDataSql returns.
			statement = resolveConnection()
					.getJdbcConnection()
					.prepareStatement(
							tableInfo.buildUpdateByDataSql(getSchema(), changed));
			// With only TEL2 flagged, personName's name binds to 1 and first name to 2, TEL2 to 3,
			// the current name to 4 and first name to 5.
			int pos = 1;
			// The key in personName gets the same null and length rules as the current key.
			if (personName.getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (personName.getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(pos++, personName.getName(), java.sql.Types.VARCHAR);
			if (personName.getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (personName.getFirstname().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(pos++, personName.getFirstname(), java.sql.Types.VARCHAR);
			if (changed[0]) {
				if (getType() == null) {
					statement.setNull(pos++, java.sql.Types.CHAR);
				} else {
					if (getType().length() > 1) {
						throw new DataException("INVALID_LENGTH", "type");
					}
					statement.setObject(pos++, getType(), java.sql.Types.CHAR);
				}
			}
			if (changed[1]) {
				if (getFonction() == null) {
					statement.setNull(pos++, java.sql.Types.VARCHAR);
				} else {
					if (getFonction().length() > 60) {
						throw new DataException("INVALID_LENGTH", "fonction");
					}
					statement.setObject(pos++, getFonction(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[2]) {
				if (getCompany() == null) {
					statement.setNull(pos++, java.sql.Types.VARCHAR);
				} else {
					if (getCompany().length() > 60) {
						throw new DataException("INVALID_LENGTH", "company");
					}
					statement.setObject(pos++, getCompany(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[3]) {
				if (getStreetAddress() == null) {
					statement.setNull(pos++, java.sql.Types.VARCHAR);
				} else {
					if (getStreetAddress().length() > 70) {
						throw new DataException("INVALID_LENGTH", "streetaddress");
					}
					statement.setObject(pos++, getStreetAddress(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[4]) {
				if (getZipCode() == null) {
					statement.setNull(pos++, java.sql.Types.VARCHAR);
				} else {
					if (getZipCode().length() > 10) {
						throw new DataException("INVALID_LENGTH", "zipcode");
					}
					statement.setObject(pos++, getZipCode(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[5]) {
				if (getCity() == null) {
					statement.setNull(pos++, java.sql.Types.VARCHAR);
				} else {
					if (getCity().length() > 30) {
						throw new DataException("INVALID_LENGTH", "city");
					}
					statement.setObject(pos++, getCity(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[6]) {
				if (getAdstate() == null) {
					statement.setNull(pos++, java.sql.Types.VARCHAR);
				} else {
					if (getAdstate().length() > 30) {
						throw new DataException("INVALID_LENGTH", "adstate");
					}
					statement.setObject(pos++, getAdstate(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[7]) {
				if (getCountry() == null) {
					statement.setNull(pos++, java.sql.Types.VARCHAR);
				} else {
					if (getCountry().length() > 30) {
						throw new DataException("INVALID_LENGTH", "country");
					}
					statement.setObject(pos++, getCountry(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[8]) {
				if (getEmail() == null) {
					statement.setNull(pos++, java.sql.Types.VARCHAR);
				} else {
					if (getEmail().length() > 70) {
						throw new DataException("INVALID_LENGTH", "e_mail");
					}
					statement.setObject(pos++, getEmail(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[9]) {
				if (getTel1() == null) {
					statement.setNull(pos++, java.sql.Types.VARCHAR);
				} else {
					if (getTel1().length() > 20) {
						throw new DataException("INVALID_LENGTH", "tel1");
					}
					statement.setObject(pos++, getTel1(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[10]) {
				if (getTel2() == null) {
					statement.setNull(pos++, java.sql.Types.VARCHAR);
				} else {
					if (getTel2().length() > 20) {
						throw new DataException("INVALID_LENGTH", "tel2");
					}
					statement.setObject(pos++, getTel2(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[11]) {
				if (getFax() == null) {
					statement.setNull(pos++, java.sql.Types.VARCHAR);
				} else {
					if (getFax().length() > 20) {
						throw new DataException("INVALID_LENGTH", "fax");
					}
					statement.setObject(pos++, getFax(), java.sql.Types.VARCHAR);
				}
			}
			if (changed[12]) {
				if (getExtension() == null) {
					statement.setNull(pos++, java.sql.Types.VARCHAR);
				} else {
					if (getExtension().length() > 6) {
						throw new DataException("INVALID_LENGTH", "extension");
					}
					statement.setObject(pos++, getExtension(), java.sql.Types.VARCHAR);
				}
			}
			// The current key is validated after the column values, so an overlong column aborts
			// before a bad key is reported.
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(pos++, getName(), java.sql.Types.VARCHAR);
			if (getFirstName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(pos++, getFirstName(), java.sql.Types.VARCHAR);
			// Exactly one row must match; otherwise the object's key is left unchanged because
			// setData is not reached.
			int rows = statement.executeUpdate();
			if (rows == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rows > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			// Runs only after a successful update; setData marks the record and key modified and
			// fires key events, and the setModified(false) after the finally block clears those
			// marks again.
			setData(personName);
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
			}
			statement = null;
			setExecuting(false);
		}
		setModified(false);
		eventSink.notifyComplete("update(dataId)", null);
	}

	/**
	 * Rewrites all thirteen non-key columns from the current fields, ignoring the changed flags,
	 * with the key bound to placeholders 14 and 15.
	 */
	public void updateAll() throws DataException {
		if (!isInvoking() && canDispatch()) {
			dispatchCall("updateAll()", new Object[] {});
			return;
		}
		try {
			if (resolveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			statement = resolveConnection()
					.getJdbcConnection()
					.prepareStatement(
							"UPDATE "
									+ getSchema()
									+ "TPERSON SET "
									+ "                   TYPE = ?, "
									+ "                   FONCTION = ?, "
									+ "                   COMPANY = ?, "
									+ "                   STREETADDRESS = ?, "
									+ "                   ZIPCODE = ?, "
									+ "                   CITY = ?, "
									+ "                   ADSTATE = ?, "
									+ "                   COUNTRY = ?, "
									+ "                   E_MAIL = ?, "
									+ "                   TEL1 = ?, "
									+ "                   TEL2 = ?, "
									+ "                   FAX = ?, "
									+ "                   EXTENSION = ?"
									+ "         WHERE "
									+ "             NAME = ? AND "
									+ "             FIRSTNAME = ? ");
			// Positions 1 to 13 follow the SET list, which matches the changed index order plus
			// one.
			if (getType() == null) {
				statement.setNull(1, java.sql.Types.CHAR);
			} else {
				if (getType().length() > 1) {
					throw new DataException("INVALID_LENGTH", "type");
				}
				statement.setObject(1, getType(), java.sql.Types.CHAR);
			}
			if (getFonction() == null) {
				statement.setNull(2, java.sql.Types.VARCHAR);
			} else {
				if (getFonction().length() > 60) {
					throw new DataException("INVALID_LENGTH", "fonction");
				}
				statement.setObject(2, getFonction(), java.sql.Types.VARCHAR);
			}
			if (getCompany() == null) {
				statement.setNull(3, java.sql.Types.VARCHAR);
			} else {
				if (getCompany().length() > 60) {
					throw new DataException("INVALID_LENGTH", "company");
				}
				statement.setObject(3, getCompany(), java.sql.Types.VARCHAR);
			}
			if (getStreetAddress() == null) {
				statement.setNull(4, java.sql.Types.VARCHAR);
			} else {
				if (getStreetAddress().length() > 70) {
					throw new DataException("INVALID_LENGTH", "streetaddress");
				}
				statement.setObject(4, getStreetAddress(), java.sql.Types.VARCHAR);
			}
			if (getZipCode() == null) {
				statement.setNull(5, java.sql.Types.VARCHAR);
			} else {
				if (getZipCode().length() > 10) {
					throw new DataException("INVALID_LENGTH", "zipcode");
				}
				statement.setObject(5, getZipCode(), java.sql.Types.VARCHAR);
			}
			if (getCity() == null) {
				statement.setNull(6, java.sql.Types.VARCHAR);
			} else {
				if (getCity().length() > 30) {
					throw new DataException("INVALID_LENGTH", "city");
				}
				statement.setObject(6, getCity(), java.sql.Types.VARCHAR);
			}
			if (getAdstate() == null) {
				statement.setNull(7, java.sql.Types.VARCHAR);
			} else {
				if (getAdstate().length() > 30) {
					throw new DataException("INVALID_LENGTH", "adstate");
				}
				statement.setObject(7, getAdstate(), java.sql.Types.VARCHAR);
			}
			if (getCountry() == null) {
				statement.setNull(8, java.sql.Types.VARCHAR);
			} else {
				if (getCountry().length() > 30) {
					throw new DataException("INVALID_LENGTH", "country");
				}
				statement.setObject(8, getCountry(), java.sql.Types.VARCHAR);
			}
			if (getEmail() == null) {
				statement.setNull(9, java.sql.Types.VARCHAR);
			} else {
				if (getEmail().length() > 70) {
					throw new DataException("INVALID_LENGTH", "e_mail");
				}
				statement.setObject(9, getEmail(), java.sql.Types.VARCHAR);
			}
			if (getTel1() == null) {
				statement.setNull(10, java.sql.Types.VARCHAR);
			} else {
				if (getTel1().length() > 20) {
					throw new DataException("INVALID_LENGTH", "tel1");
				}
				statement.setObject(10, getTel1(), java.sql.Types.VARCHAR);
			}
			if (getTel2() == null) {
				statement.setNull(11, java.sql.Types.VARCHAR);
			} else {
				if (getTel2().length() > 20) {
					throw new DataException("INVALID_LENGTH", "tel2");
				}
				statement.setObject(11, getTel2(), java.sql.Types.VARCHAR);
			}
			if (getFax() == null) {
				statement.setNull(12, java.sql.Types.VARCHAR);
			} else {
				if (getFax().length() > 20) {
					throw new DataException("INVALID_LENGTH", "fax");
				}
				statement.setObject(12, getFax(), java.sql.Types.VARCHAR);
			}
			if (getExtension() == null) {
				statement.setNull(13, java.sql.Types.VARCHAR);
			} else {
				if (getExtension().length() > 6) {
					throw new DataException("INVALID_LENGTH", "extension");
				}
				statement.setObject(13, getExtension(), java.sql.Types.VARCHAR);
			}
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(14, getName(), java.sql.Types.VARCHAR);
			if (getFirstName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstName().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(15, getFirstName(), java.sql.Types.VARCHAR);
			// Exactly one updated row is required, as in add.
			int rows = statement.executeUpdate();
			if (rows == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rows > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			} else {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
			}
			statement = null;
			setExecuting(false);
		}
		// Clears the flags even for columns that were never edited, since every column was
		// written.
		setModified(false);
		eventSink.notifyComplete("updateAll()", null);
	}

	/**
	 * Shared by all instances; set through setDefaultConnection and consulted by resolveConnection
	 * before DbConnection.getDefault().
	 */
	private static DbConnection defaultConnection;
	/**
	 * Empty means no class-wide prefix, so getSchema uses the prefix from DbState; setSchema keeps
	 * any non-empty value ending in a dot.
	 */
	private static String schemaPrefix = "";
}
