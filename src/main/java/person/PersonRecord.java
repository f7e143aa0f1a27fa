package person;

import app.common.DbState;

import data.BaseRecord;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Record of the "tperson" table, keyed by name and firstname.
 */
public class PersonRecord extends BaseRecord implements Cloneable, Serializable {

	// Default DbConnection and schemaPrefix for this class.
	private static DbConnection defaultConnection = null;
	/**
	 * Static, so one value is shared by all instances.
	 */
	private static String schemaPrefix = "dbo.";

	// Identifier object.
	private DataId dataId;

	// Attributes of the class.
	private String type = null;
	private String fonction = null;
	private String company = null;
	private String streetaddress = null;
	private String zipcode = null;
	private String city = null;
	private String adstate = null;
	private String country = null;
	private String eMail = null;
	private String tel1 = null;
	private String tel2 = null;
	private String fax = null;
	private String extension = null;

	// Changed flags of the non-key attributes, in column order.
	boolean[] modifiedFlags = { false, false, false, false, false, false, false, false, false, false, false,
			false, false,
			};
	/**
	 * Key columns are name and firstname; the 13 non-key columns follow in this order. Index i of
	 * modifiedFlags refers to the i-th non-key column here (0 = type, 6 = adstate, 12 =
	 * extension). The indices used in the update methods must follow this order.
	 */
	static TableDefinition tableInfo = new TableDefinition("tperson", new String[] { "name", "firstname"},
			new String[] { "type", "fonction", "company", "streetaddress", "zipcode", "city", "adstate", "country", "e_mail", "tel1", "tel2", "fax", "extension"
			},
			new String[] { "name", "firstname"}, null);

	/**
	 * transient, so it is not written with the record and holds null after deserialization.
	 */
	transient private DataHelper changeTracker;
	/**
	 * Constructs a transient instance for this class.
	 */
	public PersonRecord() {
		// Both the identifier and the connection are null. The record gets a new DataId and uses
		// the fallback connections of getActiveConnection().
		this(null, null);
	}

	/**
	 * Constructs a transient instance for this class. Use the passed-in
	 * connection instead of the default.
	 *
	 * @param conn
	 *            A DbConnection, may be null to indicate no connection.
	 */
	public PersonRecord(DbConnection conn) {
		this(null, conn);
	}

	/**
	 * Constructs a transient instance using the passed-in Identifier.
	 *
	 * @param id
	 *            An DataId.
	 */
	public PersonRecord(DataId id) {
		this(id, null);
	}

	/**
	 * Constructs an instance for an identifier and a connection.
	 *
	 * @param id
	 *            An Identifier. May be null to create a new one.
	 * @param conn
	 *            A DbConnection. May be null to indicate no connection.
	 */
	public PersonRecord(DataId id, DbConnection conn) {

		super(conn);

		// Use identifier
		if (id == null) {
			dataId = new DataId();
		} else {
			// The given DataId is stored, not copied. Later key changes through this record also
			// show in the caller's object.
			dataId = id;
		}

		// Must follow the assignment of dataId, which the tracker is built around.
		changeTracker = new DataHelper(dataId, this);
	}

	/**
	 * Executes the action of this class named by its method name.
	 *
	 * @param methodName
	 *            The action's method name
	 * @param methodParms
	 *            The parameters for the method, in a fixed object array
	 * @exception Exception
	 *                Thrown if unable to execute the method.
	 */
	@Override
	public void executeAction(String methodName, Object[] methodParms) throws Exception {
		// Names are matched exactly, including the parentheses. An unknown name returns without
		// doing anything; a null name throws NullPointerException.
		if (methodName.equals("retrieve()")) {
			retrieve();
			return;
		}
		if (methodName.equals("add()")) {
			add();
			return;
		}
		if (methodName.equals("delete()")) {
			delete();
			return;
		}
		if (methodName.equals("updateAll()")) {
			updateAll();
			return;
		}
		if (methodName.equals("update(dataId)")) {
			updateByDataId((DataId) methodParms[0]);
			return;
		}
		if (methodName.equals("update()")) {
			update();
			return;
		}
	}

	@Override
	protected EventSink getNotifier() {
		return eventSink;
	}

	/**
	 * Closes the current statement, if any, ignoring errors on close.
	 */
	private void closeStatement() {
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				// Nothing more can be done with a statement that fails to close.
			}
		}
	}

	/**
	 * Determines the default connection, falling back to the shared instance.
	 *
	 * @return DbConnection The connection to use
	 */
	protected static DbConnection defaultConnectionOrNull() {
		// Same fallback as getActiveConnection(), but without the instance override.
		if (defaultConnection != null) {
			return defaultConnection;
		}
		return DbConnection.getInstance();
	}

	/**
	 * The setX methods only assign the value and, while notifying, fire a change event. They never
	 * set modifiedFlags or the modified state. retrieve() uses them so that loaded values do not
	 * count as edits.
	 */
	void setAdstate(String newVal) {
		if (this.notifying) {
			String oldVal = this.adstate;
			this.adstate = newVal;
			this.changeSupport.notifyPropertyChanged("adstate", oldVal, newVal);
		} else {
			this.adstate = newVal;
		}
	}

	@Override
	protected void setAutoCommit(boolean autoCommit) {
		super.setAutoCommit(autoCommit);
	}

	void setCity(String newVal) {
		if (this.notifying) {
			String oldVal = this.city;
			this.city = newVal;
			this.changeSupport.notifyPropertyChanged("city", oldVal, newVal);
		} else {
			this.city = newVal;
		}
	}

	void setCompany(String newVal) {
		if (this.notifying) {
			String oldVal = this.company;
			this.company = newVal;
			this.changeSupport.notifyPropertyChanged("company", oldVal, newVal);
		} else {
			this.company = newVal;
		}
	}

	void setCountry(String newVal) {
		if (this.notifying) {
			String oldVal = this.country;
			this.country = newVal;
			this.changeSupport.notifyPropertyChanged("country", oldVal, newVal);
		} else {
			this.country = newVal;
		}
	}

	void setEMail(String newVal) {
		if (this.notifying) {
			String oldVal = this.eMail;
			this.eMail = newVal;
			this.changeSupport.notifyPropertyChanged("e_mail", oldVal, newVal);
		} else {
			this.eMail = newVal;
		}
	}

	void setExtension(String newVal) {
		if (this.notifying) {
			String oldVal = this.extension;
			this.extension = newVal;
			this.changeSupport.notifyPropertyChanged("extension", oldVal, newVal);
		} else {
			this.extension = newVal;
		}
	}

	void setFax(String newVal) {
		if (this.notifying) {
			String oldVal = this.fax;
			this.fax = newVal;
			this.changeSupport.notifyPropertyChanged("fax", oldVal, newVal);
		} else {
			this.fax = newVal;
		}
	}

	/**
	 * Sets the value of the name property for the identifier for this class.
	 *
	 * @param newVal
	 *            The new value.
	 */
	void setDataIdName(String newVal) {
		dataId.setName(newVal);
	}

	void setFonction(String newVal) {
		if (this.notifying) {
			String oldVal = this.fonction;
			this.fonction = newVal;
			this.changeSupport.notifyPropertyChanged("fonction", oldVal, newVal);
		} else {
			this.fonction = newVal;
		}
	}

	/**
	 * Sets the value of the firstname property for the identifier for this
	 * class.
	 *
	 * @param newVal
	 *            The new value.
	 */
	void setDataIdFirstname(String newVal) {
		dataId.setFirstname(newVal);
	}

	void setStreetaddress(String newVal) {
		if (this.notifying) {
			String oldVal = this.streetaddress;
			this.streetaddress = newVal;
			this.changeSupport.notifyPropertyChanged("streetaddress", oldVal, newVal);
		} else {
			this.streetaddress = newVal;
		}
	}

	void setTel1(String newVal) {
		if (this.notifying) {
			String oldVal = this.tel1;
			this.tel1 = newVal;
			this.changeSupport.notifyPropertyChanged("tel1", oldVal, newVal);
		} else {
			this.tel1 = newVal;
		}
	}

	void setTel2(String newVal) {
		if (this.notifying) {
			String oldVal = this.tel2;
			this.tel2 = newVal;
			this.changeSupport.notifyPropertyChanged("tel2", oldVal, newVal);
		} else {
			this.tel2 = newVal;
		}
	}

	void setType(String newVal) {
		if (this.notifying) {
			String oldVal = this.type;
			this.type = newVal;
			this.changeSupport.notifyPropertyChanged("type", oldVal, newVal);
		} else {
			this.type = newVal;
		}
	}

	void setZipcode(String newVal) {
		if (this.notifying) {
			String oldVal = this.zipcode;
			this.zipcode = newVal;
			this.changeSupport.notifyPropertyChanged("zipcode", oldVal, newVal);
		} else {
			this.zipcode = newVal;
		}
	}

	/**
	 * Adds a new record to the corresponding database table using the current
	 * values. This method ignores whether the object has been modified or not;
	 * it always performs an INSERT.
	 *
	 * @exception DataException
	 *                Thrown if unable to insert the record, also contains the
	 *                underlying exception.
	 * @see #update
	 */
	public void add() throws DataException {

		// If currently performing an action, postpone event and return.
		if (!isExecuting() && isDeferred()) {
			// The queued name must equal a string that executeAction matches, or the deferred call
			// is ignored when it is replayed.
			queueAction("add()", new Object[0]);
			return;
		}

		// Code for add() begins here.
		try {
			// Create an insert statement.
			if (getActiveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// INSERT column order matches getValues(): type, name, firstname, then the remaining
			// attributes. This is why type is bound at 1 and the key at 2 and 3.
			statement = getActiveConnection().getConnection().prepareStatement("INSERT INTO "
					.concat(String.valueOf(getSchemaPrefix())).concat("\"tperson\" (").concat("                   \"type\",")
					.concat("                   \"name\",").concat("                   \"firstname\",")
					.concat("                   \"fonction\",").concat("                   \"company\",").concat("                   \"streetaddress\",").concat("                   \"zipcode\",").concat("                   \"city\",")
					.concat("                   \"adstate\",").concat("                   \"country\",")
					.concat("                   \"e_mail\",").concat("                   \"tel1\",")
					.concat("                   \"tel2\",").concat("                   \"fax\",")
					.concat("                   \"extension\" )")
					.concat("           VALUES (?,").concat("                   ?,")
					.concat("                   ?,").concat("                   ?,")
					.concat("                   ?,").concat("                   ?,")
					.concat("                   ?,").concat("                   ?,")
					.concat("                   ?,").concat("                   ?,")
					.concat("                   ?,").concat("                   ?,")
					.concat("                   ?,").concat("                   ?,")
					.concat("                   ?) "));

			// Bind the mapped attributes to the substitution parameters.
			// For missing values, bind a null for the column.
			if (getType() == null) {
				statement.setNull(1, java.sql.Types.CHAR);
			} else {
				// type maps to a one-character CHAR column. The other limits used below are: name
				// 40, firstname 30, fonction and company 60, streetaddress and e_mail 70, zipcode
				// 10, city, adstate and country 30, tel1, tel2 and fax 20, extension 6. Lengths
				// are String.length() values, counted in UTF-16 units.
				if (getType().length() > 1) {
					throw new DataException("INVALID_LENGTH", "type");
				}
				statement.setObject(1, getType(), java.sql.Types.CHAR);
			}
			// The key columns are never bound as NULL. A missing name or firstname fails before
			// execution with COLUMN_NOT_NULLABLE.
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(2, getName(), java.sql.Types.VARCHAR);
			if (getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstname().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(3, getFirstname(), java.sql.Types.VARCHAR);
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
			if (getStreetaddress() == null) {
				statement.setNull(6, java.sql.Types.VARCHAR);
			} else {
				if (getStreetaddress().length() > 70) {
					throw new DataException("INVALID_LENGTH", "streetaddress");
				}
				statement.setObject(6, getStreetaddress(), java.sql.Types.VARCHAR);
			}
			if (getZipcode() == null) {
				statement.setNull(7, java.sql.Types.VARCHAR);
			} else {
				if (getZipcode().length() > 10) {
					throw new DataException("INVALID_LENGTH", "zipcode");
				}
				statement.setObject(7, getZipcode(), java.sql.Types.VARCHAR);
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
			if (getEMail() == null) {
				statement.setNull(11, java.sql.Types.VARCHAR);
			} else {
				if (getEMail().length() > 70) {
					throw new DataException("INVALID_LENGTH", "e_mail");
				}
				statement.setObject(11, getEMail(), java.sql.Types.VARCHAR);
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
			// Execute the statement
			int rowCount = statement.executeUpdate();
			// If no rows affected; throw an exception.
			if (rowCount == 0) {
				// A single row is the only accepted result. The count is checked after the
				// statement has already run.
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			// If more than one row affected; throw an exception.
			else if (rowCount > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			// Close the statement.
			else {
				statement.close();
			}
		} catch (SQLException e) {
			// Throw wrapper exception.
			throw new DataException("ERROR_IN_METHOD", "add() ", e);
		} finally {
			closeStatement();
			statement = null;
			// This runs on every path, including failed validation. statement is always null after
			// the call returns. No rollback is done here.
			setAutoCommit(false);
		}
		// Skipped when any exception is thrown, so after a failed add() the record keeps its
		// modified state.
		setModified(false);
		eventSink.notifyExecuted("add()", null);
	}

	/**
	 * Makes and returns a copy of this record.
	 *
	 * @return Object cloned record
	 *
	 */
	@Override
	public Object clone() {
		// Copy the identifier and all attributes.
		PersonRecord newUsr = new PersonRecord((DataId) dataId.clone(), getConnectionOverride());
		// Fields are assigned directly, so the clone fires no change events. Its modifiedFlags
		// start all false. It gets the DataId returned by dataId.clone() and the same connection
		// override; a null override falls back as in getActiveConnection().
		newUsr.type = type;
		newUsr.fonction = fonction;
		newUsr.company = company;
		newUsr.streetaddress = streetaddress;
		newUsr.zipcode = zipcode;
		newUsr.city = city;
		newUsr.adstate = adstate;
		newUsr.country = country;
		newUsr.eMail = eMail;
		newUsr.tel1 = tel1;
		newUsr.tel2 = tel2;
		newUsr.fax = fax;
		newUsr.extension = extension;
		return newUsr;
	}

	/**
	 * Delete the row uniquely specified by the settings, based on the primary
	 * key.
	 *
	 * @exception DataException
	 *                Thrown if unable to delete the record, also contains the
	 *                underlying exception.
	 */
	public void delete() throws DataException {

		// If currently performing an action, postpone event and return.
		if (!isExecuting() && isDeferred()) {
			queueAction("delete()", new Object[0]);
			return;
		}

		// Code for delete() begins here.
		try {
			// Create the statement
			if (getActiveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// The row is located only by the key; attribute values are not compared.
			statement = getActiveConnection().getConnection().prepareStatement("DELETE FROM "
					.concat(String.valueOf(getSchemaPrefix())).concat("\"tperson\" WHERE ").concat("             \"name\" = ? AND ")
					.concat("             \"firstname\" = ? "));
			// Bind the parameters in the delete query.
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(1, getName(), java.sql.Types.VARCHAR);
			if (getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstname().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(2, getFirstname(), java.sql.Types.VARCHAR);
			// Execute the statement
			int rowCount = statement.executeUpdate();
			// If no rows affected; throw exception.
			if (rowCount == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			// More than one row affected; throw exception.
			else if (rowCount > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			// If everything is according to expectation, close the statement.
			else {
				statement.close();
			}
		} catch (SQLException e) {
			// Throw wrapper exception.
			throw new DataException("ERROR_IN_METHOD", "delete() ", e);
		} finally {
			closeStatement();
			statement = null;
			setAutoCommit(false);
		}
		setModified(false);
		eventSink.notifyExecuted("delete()", null);
	}

	/**
	 * Overrides Object equals.
	 *
	 * @return boolean
	 * @param obj
	 *            java.lang.Object
	 */
	@Override
	public boolean equals(Object obj) {

		// Compares the identifier, then each attribute; two nulls count as equal. Connection and
		// modified state are not compared.
		if (!(obj instanceof PersonRecord)) {
			return false;
		}
		PersonRecord rec = (PersonRecord) obj;
		if (!dataId.equals(rec.dataId)) {
			return false;
		}
		if (type != rec.type) {
			if (type == null || rec.type == null) {
				return false;
			}
			if (!type.equals(rec.type)) {
				return false;
			}
		}
		if (fonction != rec.fonction) {
			if (fonction == null || rec.fonction == null) {
				return false;
			}
			if (!fonction.equals(rec.fonction)) {
				return false;
			}
		}
		if (company != rec.company) {
			if (company == null || rec.company == null) {
				return false;
			}
			if (!company.equals(rec.company)) {
				return false;
			}
		}
		if (streetaddress != rec.streetaddress) {
			if (streetaddress == null || rec.streetaddress == null) {
				return false;
			}
			if (!streetaddress.equals(rec.streetaddress)) {
				return false;
			}
		}
		if (zipcode != rec.zipcode) {
			if (zipcode == null || rec.zipcode == null) {
				return false;
			}
			if (!zipcode.equals(rec.zipcode)) {
				return false;
			}
		}
		if (city != rec.city) {
			if (city == null || rec.city == null) {
				return false;
			}
			if (!city.equals(rec.city)) {
				return false;
			}
		}
		if (adstate != rec.adstate) {
			if (adstate == null || rec.adstate == null) {
				return false;
			}
			if (!adstate.equals(rec.adstate)) {
				return false;
			}
		}
		if (country != rec.country) {
			if (country == null || rec.country == null) {
				return false;
			}
			if (!country.equals(rec.country)) {
				return false;
			}
		}
		if (eMail != rec.eMail) {
			if (eMail == null || rec.eMail == null) {
				return false;
			}
			if (!eMail.equals(rec.eMail)) {
				return false;
			}
		}
		if (tel1 != rec.tel1) {
			if (tel1 == null || rec.tel1 == null) {
				return false;
			}
			if (!tel1.equals(rec.tel1)) {
				return false;
			}
		}
		if (tel2 != rec.tel2) {
			if (tel2 == null || rec.tel2 == null) {
				return false;
			}
			if (!tel2.equals(rec.tel2)) {
				return false;
			}
		}
		if (fax != rec.fax) {
			if (fax == null || rec.fax == null) {
				return false;
			}
			if (!fax.equals(rec.fax)) {
				return false;
			}
		}
		if (extension != rec.extension) {
			if (extension == null || rec.extension == null) {
				return false;
			}
			if (!extension.equals(rec.extension)) {
				return false;
			}
		}
		return true;
	}

	public String getAdstate() {
		return adstate;
	}

	/**
	 * Returns the column values in table order.
	 *
	 * @return Object[]
	 */
	@Override
	public Object[] getValues() {
		// Same order as the INSERT column list: type, name, firstname, then the remaining
		// attributes.
		Object[] rec = { getType(),
				getName(), getFirstname(), getFonction(), getCompany(), getStreetaddress(), getZipcode(), getCity(), getAdstate(), getCountry(), getEMail(), getTel1(), getTel2(), getFax(), getExtension()
		};
		return rec;
	}

	/**
	 * Returns the column values in table order, as strings.
	 *
	 * @return String[]
	 */
	@Override
	public String[] getValuesAsStrings() {
		String[] rec = { getType(),
				getName(), getFirstname(), getFonction(), getCompany(), getStreetaddress(), getZipcode(), getCity(), getAdstate(), getCountry(), getEMail(), getTel1(), getTel2(), getFax(), getExtension()

		};
		return rec;
	}

	public String getCity() {
		return city;
	}

	public String getCompany() {
		return company;
	}

	public String getCountry() {
		return country;
	}

	/**
	 * Returns the connection override, else the class default, else the shared
	 * instance.
	 *
	 * @return DbConnection
	 */
	@Override
	public DbConnection getActiveConnection() {

		// Order of choice: the instance override, then the class-wide default, then
		// DbConnection.getInstance(). The NO_CONNECT_EXIST checks fire only when all three yield
		// null.
		if (getConnectionOverride() != null) {
			return getConnectionOverride();
		} else if (getDefaultConnection() != null) {
			return getDefaultConnection();
		} else {
			return DbConnection.getInstance();
		}
	}

	/**
	 * Returns the Identifier for this record.
	 *
	 * @return DataId
	 */
	public DataId getDataId() {
		return dataId;
	}

	/**
	 * Gets the connection object that is to be used during method execution
	 * when an explicit connection hasn't been used, returns null if one hasn't
	 * been set yet.
	 *
	 * @return A DbConnection.
	 */
	public static DbConnection getDefaultConnection() {
		return defaultConnection;
	}

	public String getEMail() {
		return eMail;
	}

	public String getExtension() {
		return extension;
	}

	public String getFax() {
		return fax;
	}

	/**
	 * Gets firstname value from the identifer.
	 *
	 * @return String, the firstname.
	 */
	public String getFirstname() {
		return dataId.getFirstname();
	}

	public String getFonction() {
		return fonction;
	}

	/**
	 * Gets name value from the identifer.
	 *
	 * @return String, the name.
	 */
	public String getName() {
		return dataId.getName();
	}

	/**
	 * Retrieves the identifier as a DataObject.
	 *
	 * @return The DataObject
	 */
	public DataObject getDataIdObject() {
		return dataId;
	}

	/**
	 * Returns the schema that is prefixed for each table used, as held by
	 * DbState.
	 *
	 * @return String The schemaPrefix
	 */
	public static String getSchemaPrefix() {
		// The prefix is read from DbState on every call, so all SQL built here uses DbState's
		// current value.
		return DbState.getSchemaPrefix();
	}

	public String getStreetaddress() {
		return streetaddress;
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

	public String getZipcode() {
		return zipcode;
	}

	/**
	 * API method to query if add() method is supported.
	 *
	 * @return boolean <code> true </code> if add() method exists.
	 */
	public boolean supportsInsert() {
		return true;
	}

	/**
	 * API method to query if retrieve() method is supported.
	 *
	 * @return boolean <code> true </code> if retrieve() method exists.
	 */
	public boolean supportsRetrieve() {
		return true;
	}

	/**
	 * API method to query if update() methods are supported.
	 *
	 * @return boolean <code> true </code> if update() methods exist.
	 */
	public boolean supportsUpdate() {
		return true;
	}

	/**
	 * API method to query if delete() method is supported.
	 *
	 * @return boolean <code> true </code> if delete() method exists.
	 */
	public boolean supportsDelete() {
		return true;
	}

	/**
	 * API method to query if this record can store addressing related
	 * information.
	 *
	 * @return boolean <code> true </code> if supported.
	 */
	public boolean supportsAddressing() {
		return true;
	}

	/**
	 * API method to query if this record can store fax related information.
	 *
	 * @return boolean <code> true </code> if supported.
	 */
	public boolean supportsFax() {
		return true;
	}

	/**
	 * API method to query if this record can store email related information.
	 *
	 * @return boolean <code> true </code> if supported.
	 */
	public boolean supportsEMail() {
		return true;
	}

	/**
	 * API method to query if this record can store extension related
	 * information.
	 *
	 * @return boolean <code> true </code> if supported.
	 */
	public boolean supportsExtension() {
		return true;
	}

	/**
	 * API method to query if this record is read-only.
	 *
	 * @return boolean always <code> false </code>.
	 */
	public boolean isReadOnly() {
		return false;
	}

	/**
	 * API method to query if this record supports batch processing.
	 *
	 * @return boolean <code> true </code> if supported.
	 */
	public boolean supportsBatch() {
		return true;
	}

	/**
	 * API method to query if this object or its identifier has changes.
	 *
	 * @return boolean <code> true </code> if there are changes.
	 */
	@Override
	public boolean isModified() {

		// A record with unchanged attributes still counts as modified when only its key has
		// changed.
		return super.isModified() || dataId.isModified();
	}

	/**
	 * Determine whether this object is locked in update mode.
	 *
	 * @return boolean always false
	 */
	public boolean isLocked() {
		return false;
	}

	/**
	 * API method to query this record is copyable.
	 *
	 * @return boolean <code> true </code> if this component can be copied.
	 */
	public boolean supportsCopy() {
		return false;
	}

	/**
	 * API method to query this record can be cached.
	 *
	 * @return boolean <code> true </code> if this component supports caching.
	 */
	public boolean supportsCaching() {
		return true;
	}

	/**
	 * Does this record/collection support paging.
	 *
	 * @return boolean true if paging is supported
	 */
	public boolean supportsPaging() {
		return true;
	}

	/**
	 * Does this record/collection support sorting.
	 *
	 * @return boolean true if sorting is supported
	 */
	public boolean supportsSorting() {
		return true;
	}

	/**
	 * Does this record/collection support filtering.
	 *
	 * @return boolean true if filtering is supported
	 */
	public boolean supportsFiltering() {
		return true;
	}

	/**
	 * Does this record/collection support counting.
	 *
	 * @return boolean <code> true </code> if counting is supported.
	 */
	public boolean supportsCounting() {
		return true;
	}

	/**
	 * Fills the attributes of the DataObject with information retrieved from
	 * the database, using values in the DataId's properties.
	 *
	 * @exception DataException
	 *                Thrown if unable to retrieve the record.
	 */
	public void retrieve() throws DataException {

		// If currently performing an action, postpone event and return.
		if (!isExecuting() && isDeferred()) {
			queueAction("retrieve()", new Object[0]);
			return;
		}

		// Code for retrieve() begins here.
		try {
			// Create the select statement.
			if (getActiveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Only the 13 non-key columns are selected, in tableInfo order; getString indices 1 to
			// 13 depend on this.
			statement = getActiveConnection().getConnection().prepareStatement("SELECT              \"type\",             \"fonction\",             \"company\",             \"streetaddress\",             \"zipcode\",             \"city\",             \"adstate\",             \"country\",             \"e_mail\",             \"tel1\",             \"tel2\",             \"fax\",             \"extension\"         FROM "
					.concat(String.valueOf(getSchemaPrefix())).concat("\"tperson\" WHERE ").concat("             \"name\" = ? AND ")
					.concat("             \"firstname\" = ? "));

			// Bind the parameters in the select query.
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(1, getName(), java.sql.Types.VARCHAR);
			if (getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstname().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(2, getFirstname(), java.sql.Types.VARCHAR);
			// Execute the statement.
			ResultSet resultSet = statement.executeQuery();
			// No results; throw exception.
			if (!resultSet.next()) {
				// Close the statement.
				statement.close();
				// With no matching row, the exception skips setModified(false) and
				// notifyRetrieved, and the attributes keep their earlier values.
				throw new DataException("METHOD_NO_RESULTS");
			} else {
				// Set column values to mapped attributes.
				setType(resultSet.getString(1));
				// A SQL NULL results in a second setter call with null.
				if (resultSet.wasNull())
					setType(null);
				setFonction(resultSet.getString(2));
				if (resultSet.wasNull())
					setFonction(null);
				setCompany(resultSet.getString(3));
				if (resultSet.wasNull())
					setCompany(null);
				setStreetaddress(resultSet.getString(4));
				if (resultSet.wasNull())
					setStreetaddress(null);
				setZipcode(resultSet.getString(5));
				if (resultSet.wasNull())
					setZipcode(null);
				setCity(resultSet.getString(6));
				if (resultSet.wasNull())
					setCity(null);
				setAdstate(resultSet.getString(7));
				if (resultSet.wasNull())
					setAdstate(null);
				setCountry(resultSet.getString(8));
				if (resultSet.wasNull())
					setCountry(null);
				setEMail(resultSet.getString(9));
				if (resultSet.wasNull())
					setEMail(null);
				setTel1(resultSet.getString(10));
				if (resultSet.wasNull())
					setTel1(null);
				setTel2(resultSet.getString(11));
				if (resultSet.wasNull())
					setTel2(null);
				setFax(resultSet.getString(12));
				if (resultSet.wasNull())
					setFax(null);
				setExtension(resultSet.getString(13));
				if (resultSet.wasNull())
					setExtension(null);
				// Close the cursor and the statement.
				resultSet.close();
				statement.close();
			}
		} catch (SQLException e) {
			// Throw wrapper exception.
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
		} finally {
			// Closing the statement also closes its result set.
			closeStatement();
			statement = null;
			setAutoCommit(false);
		}
		setModified(false);
		eventSink.notifyRetrieved("retrieve()", null);
	}

	/**
	 * Sets adstate and marks it as changed.
	 */
	public void updateAdstate(String newVal) {
		// The old value is captured before assignment so the event reports it. Unlike setAdstate,
		// this always notifies and sets flag 6 and the modified state, so update() will write this
		// column.
		String oldVal = adstate;
		modifiedFlags[6] = true;
		adstate = newVal;
		setModified(true);
		changeSupport.notifyPropertyChanged("adstate", oldVal, newVal);
	}

	/**
	 * Marks every attribute as changed.
	 */
	void markAllChanged() {
		// Called when the key has changed; every column is then written by update() or
		// updateByDataId().
		for (int i = 0; i < modifiedFlags.length; i++) {
			modifiedFlags[i] = true;
		}
	}

	/**
	 * Sets city and marks it as changed.
	 */
	public void updateCity(String newVal) {
		String oldVal = city;
		modifiedFlags[5] = true;
		city = newVal;
		setModified(true);
		changeSupport.notifyPropertyChanged("city", oldVal, newVal);
	}

	/**
	 * Sets company and marks it as changed.
	 */
	public void updateCompany(String newVal) {
		String oldVal = company;
		modifiedFlags[2] = true;
		company = newVal;
		setModified(true);
		changeSupport.notifyPropertyChanged("company", oldVal, newVal);
	}

	/**
	 * Sets country and marks it as changed.
	 */
	public void updateCountry(String newVal) {
		String oldVal = country;
		modifiedFlags[7] = true;
		country = newVal;
		setModified(true);
		changeSupport.notifyPropertyChanged("country", oldVal, newVal);
	}

	/**
	 * Sets the value of the identifier for this class.
	 *
	 * @param theNewVal
	 *            The new value.
	 */
	public void setDataId(DataId theNewVal) throws DataException {
		// A null identifier is rejected before anything changes.
		if (theNewVal == null) {
			throw new DataException("CANT_SET_DATAID_NULL");
		}
		DataId oldVal = dataId;
		dataId = theNewVal;
		// changeTracker is moved to the new identifier so it follows later key changes.
		if (changeTracker == null) {
			changeTracker = new DataHelper(dataId, this);
		}
		changeTracker.setDataId(dataId);
		setModified(true);
		// Every flag of the new identifier is set, so dataId.isModified() causes the next update()
		// to write all columns.
		for (int i = 0, len = dataId.changedFlags.length; i < len; i++) {
			dataId.changedFlags[i] = true;
		}
		firePropertyChanged("dataId", oldVal, theNewVal);
		// oldVal was captured before the swap, so the name and firstname events report the
		// previous key.
		firePropertyChanged("name", oldVal.getName(), theNewVal.getName());
		firePropertyChanged("firstname", oldVal.getFirstname(), theNewVal.getFirstname());
	}

	/**
	 * Sets the connection used by all instances that have no connection of
	 * their own.
	 *
	 * @param connection
	 *            the default connection, may be null
	 */
	public static void setDefaultConnection(DbConnection connection) {
		defaultConnection = connection;
	}

	/**
	 * Sets e_mail and marks it as changed.
	 */
	public void updateEMail(String newVal) {
		String oldVal = eMail;
		modifiedFlags[8] = true;
		eMail = newVal;
		setModified(true);
		changeSupport.notifyPropertyChanged("e_mail", oldVal, newVal);
	}

	/**
	 * Sets extension and marks it as changed.
	 */
	public void updateExtension(String newVal) {
		String oldVal = extension;
		modifiedFlags[12] = true;
		extension = newVal;
		setModified(true);
		changeSupport.notifyPropertyChanged("extension", oldVal, newVal);
	}

	/**
	 * Sets fax and marks it as changed.
	 */
	public void updateFax(String newVal) {
		String oldVal = fax;
		modifiedFlags[11] = true;
		fax = newVal;
		setModified(true);
		changeSupport.notifyPropertyChanged("fax", oldVal, newVal);
	}

	/**
	 * Sets the identifier's firstname bound.
	 *
	 * @param newVal
	 *            The new value.
	 */
	public void setDataIdFirstnameBound(String newVal) {

		dataId.setFirstnameBound(newVal);
	}

	/**
	 * Sets fonction and marks it as changed.
	 */
	public void updateFonction(String newVal) {
		String oldVal = fonction;
		modifiedFlags[1] = true;
		fonction = newVal;
		setModified(true);
		changeSupport.notifyPropertyChanged("fonction", oldVal, newVal);
	}

	/**
	 * Sets the modified state; clearing it also clears the identifier's and
	 * all attributes' changed flags.
	 *
	 * @param newVal
	 *            The new value.
	 */
	@Override
	public void setModified(boolean newVal) {
		// Clear all changed flags
		if (newVal == false) {
			// Clearing also resets the identifier and all 13 column flags. setModified(true)
			// leaves the flags as they are.
			dataId.setModified(false);
			for (int i = 0; i < modifiedFlags.length; i++) {
				modifiedFlags[i] = false;
			}
		}
		super.setModified(newVal);
	}

	/**
	 * Sets the identifier's name bound.
	 *
	 * @param newVal
	 *            The new value.
	 */
	public void setDataIdNameBound(String newVal) {

		dataId.setNameBound(newVal);
	}

	/**
	 * Sets the value of the identifier for this class, assuming a DataId.
	 *
	 * @param theNewVal
	 *            The new value.
	 */
	public void setDataIdObject(DataObject theNewVal) throws DataException {

		// A non-DataId argument throws ClassCastException. A null passes the cast and is rejected
		// by setDataId with CANT_SET_DATAID_NULL.
		setDataId((DataId) theNewVal);
	}

	/**
	 * Sets the schema preceding all table names. Prefixes are of the form
	 * "database." but may be empty; null becomes empty. A missing trailing "."
	 * is added.
	 *
	 * @param prefix
	 *            The schemaPrefix.
	 */
	public static void setSchemaPrefix(final String prefix) {

		// Examples: null gives "", "" stays "", "sales" becomes "sales.", and "sales." is kept as
		// is.
		if (prefix == null) {
			schemaPrefix = "";
		} else if (prefix.equals("")) {
			schemaPrefix = prefix;
		} else if (prefix.endsWith(".") == false) {
			schemaPrefix = prefix + ".";
		} else {
			schemaPrefix = prefix;
		}

	}

	/**
	 * Sets streetaddress and marks it as changed.
	 */
	public void updateStreetaddress(String newVal) {
		String oldVal = streetaddress;
		modifiedFlags[3] = true;
		streetaddress = newVal;
		setModified(true);
		changeSupport.notifyPropertyChanged("streetaddress", oldVal, newVal);
	}

	/**
	 * Sets tel1 and marks it as changed.
	 */
	public void updateTel1(String newVal) {
		String oldVal = tel1;
		modifiedFlags[9] = true;
		tel1 = newVal;
		setModified(true);
		changeSupport.notifyPropertyChanged("tel1", oldVal, newVal);
	}

	/**
	 * Sets tel2 and marks it as changed.
	 */
	public void updateTel2(String newVal) {
		String oldVal = tel2;
		modifiedFlags[10] = true;
		tel2 = newVal;
		setModified(true);
		changeSupport.notifyPropertyChanged("tel2", oldVal, newVal);
	}

	/**
	 * Sets type and marks it as changed.
	 */
	public void updateType(String newVal) {
		String oldVal = type;
		modifiedFlags[0] = true;
		type = newVal;
		setModified(true);
		changeSupport.notifyPropertyChanged("type", oldVal, newVal);
	}

	/**
	 * Sets zipcode and marks it as changed.
	 */
	public void updateZipcode(String newVal) {
		String oldVal = zipcode;
		modifiedFlags[4] = true;
		zipcode = newVal;
		setModified(true);
		changeSupport.notifyPropertyChanged("zipcode", oldVal, newVal);
	}

	/**
	 * Printable representation of the record.
	 *
	 * @return java.lang.String
	 */
	@Override
	public String toString() {
		return joinValues(".");
	}

	/**
	 * Construct output from contents of fields, delimiting with the value given
	 *
	 * @param delimiter
	 *            the delimiter
	 * @return java.lang.String merged values
	 */
	public String joinValues(String delimiter) {
		// Null fields appear as the text "null", and no delimiter follows extension. Example: a
		// record with only name "N" and firstname "F" set, joined with ",", gives
		// "null,N,F,null,...,null": 15 parts and 14 commas.
		return (getType() + delimiter)
				+ (getName() + delimiter) + (getFirstname() + delimiter) + (getFonction() + delimiter) + (getCompany() + delimiter) + (getStreetaddress() + delimiter) + (getZipcode() + delimiter) + (getCity() + delimiter) + (getAdstate() + delimiter) + (getCountry() + delimiter) + (getEMail() + delimiter) + (getTel1() + delimiter) + (getTel2() + delimiter) + (getFax() + delimiter) + getExtension();
	}

	/**
	 * Updates the single row located by the identifier, writing only the
	 * attributes that have changed (all of them if the identifier has
	 * changed).
	 *
	 * @exception DataException
	 *                Thrown if nothing has changed, a value is invalid or an
	 *                SQL error occurs.
	 * @see #add
	 */
	public void update() throws DataException {

		// If currently performing an action, postpone event and return.
		if (!isExecuting() && isDeferred()) {
			// Passing null is acceptable here because the "update()" branch of executeAction never
			// reads methodParms.
			queueAction("update()", null);
			return;
		}

		// Code for update() begins here.
		try {
			// Create update statement.
			if (getActiveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Refuse to update when nothing has changed.
			if (!isModified()) {
				throw new DataException("NO_CHANGES_MADE");
			}
			// A changed identifier marks every attribute as changed, so all 13 non-key columns are
			// written together with the key.
			if (dataId.isModified()) {
				markAllChanged();
			}
			statement = getActiveConnection().getConnection().prepareStatement(
					tableInfo.buildUpdate(getSchemaPrefix(), modifiedFlags));

			// Set the changed fields as parameters in the query.
			int index = 1;
			if (modifiedFlags[0]) {
				if (getType() == null) {
					statement.setNull(index++, java.sql.Types.CHAR);
				} else {
					if (getType().length() > 1) {
						throw new DataException("INVALID_LENGTH", "type");
					}
					statement.setObject(index++, getType(), java.sql.Types.CHAR);
				}
			}
			if (modifiedFlags[1]) {
				if (getFonction() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getFonction().length() > 60) {
						throw new DataException("INVALID_LENGTH", "fonction");
					}
					statement.setObject(index++, getFonction(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[2]) {
				if (getCompany() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getCompany().length() > 60) {
						throw new DataException("INVALID_LENGTH", "company");
					}
					statement.setObject(index++, getCompany(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[3]) {
				if (getStreetaddress() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getStreetaddress().length() > 70) {
						throw new DataException("INVALID_LENGTH", "streetaddress");
					}
					statement.setObject(index++, getStreetaddress(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[4]) {
				if (getZipcode() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getZipcode().length() > 10) {
						throw new DataException("INVALID_LENGTH", "zipcode");
					}
					statement.setObject(index++, getZipcode(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[5]) {
				if (getCity() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getCity().length() > 30) {
						throw new DataException("INVALID_LENGTH", "city");
					}
					statement.setObject(index++, getCity(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[6]) {
				if (getAdstate() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getAdstate().length() > 30) {
						throw new DataException("INVALID_LENGTH", "adstate");
					}
					statement.setObject(index++, getAdstate(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[7]) {
				if (getCountry() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getCountry().length() > 30) {
						throw new DataException("INVALID_LENGTH", "country");
					}
					statement.setObject(index++, getCountry(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[8]) {
				if (getEMail() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getEMail().length() > 70) {
						throw new DataException("INVALID_LENGTH", "e_mail");
					}
					statement.setObject(index++, getEMail(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[9]) {
				if (getTel1() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getTel1().length() > 20) {
						throw new DataException("INVALID_LENGTH", "tel1");
					}
					statement.setObject(index++, getTel1(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[10]) {
				if (getTel2() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getTel2().length() > 20) {
						throw new DataException("INVALID_LENGTH", "tel2");
					}
					statement.setObject(index++, getTel2(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[11]) {
				if (getFax() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getFax().length() > 20) {
						throw new DataException("INVALID_LENGTH", "fax");
					}
					statement.setObject(index++, getFax(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[12]) {
				if (getExtension() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getExtension().length() > 6) {
						throw new DataException("INVALID_LENGTH", "extension");
					}
					statement.setObject(index++, getExtension(), java.sql.Types.VARCHAR);
				}
			}
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(index++, getName(), java.sql.Types.VARCHAR);
			if (getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstname().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(index++, getFirstname(), java.sql.Types.VARCHAR);

			// Execute the statement.
			int rowCount = statement.executeUpdate();

			// The statement is not closed here; the finally block closes it on every path.
			if (rowCount == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rowCount > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
		} catch (SQLException e) {

			// Throw wrapper exception.
			throw new DataException("ERROR_IN_METHOD", "update() ", e);

		} finally {

			// A failed close throws from the finally block. That exception replaces any
			// DataException already propagating from the try block.
			try {
				// The statement is missing when a check failed before it was prepared.
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				// Throw another wrapper exception.
				throw new DataException("ERROR_IN_METHOD", "update() ", e);
			}

			statement = null;
			setAutoCommit(false);

		}
		// This is reached only when the update succeeds. After a failure modifiedFlags stay set,
		// so a retry writes the same columns.
		setModified(false);
		eventSink.notifyExecuted("update()", null);
	}

	/**
	 * Updates the single row located by the current identifier, using the
	 * passed-in identifier and the changed attributes, and then adopts the
	 * passed-in identifier.
	 *
	 * @exception DataException
	 *                Thrown if a value is invalid or an SQL error occurs.
	 * @see #add
	 */
	public void updateByDataId(DataId theId) throws DataException {

		// If currently performing an action, postpone event and return.
		if (!isExecuting() && isDeferred()) {
			// executeAction casts element 0 back to DataId when it replays "update(dataId)", so
			// theId must stay the first element.
			queueAction("update(dataId)", new Object[] { theId });
			return;
		}

		// Code for updateByDataId() begins here.
		try {
			// Create update statement.
			if (getActiveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Unlike update(), there is no NO_CHANGES_MADE check, because the new key is always
			// written.
			if (theId == null) {
				throw new DataException("CANT_SET_DATAID_NULL");
			}
			if (dataId.isModified()) {
				markAllChanged();
			}
			statement = getActiveConnection().getConnection().prepareStatement(
					tableInfo.buildUpdateByDataId(getSchemaPrefix(), modifiedFlags));

			// Set the changed fields as parameters in the query.
			int index = 1;
			if (theId.getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (theId.getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(index++, theId.getName(), java.sql.Types.VARCHAR);
			if (theId.getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (theId.getFirstname().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(index++, theId.getFirstname(), java.sql.Types.VARCHAR);
			if (modifiedFlags[0]) {
				if (getType() == null) {
					statement.setNull(index++, java.sql.Types.CHAR);
				} else {
					if (getType().length() > 1) {
						throw new DataException("INVALID_LENGTH", "type");
					}
					statement.setObject(index++, getType(), java.sql.Types.CHAR);
				}
			}
			if (modifiedFlags[1]) {
				if (getFonction() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getFonction().length() > 60) {
						throw new DataException("INVALID_LENGTH", "fonction");
					}
					statement.setObject(index++, getFonction(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[2]) {
				if (getCompany() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getCompany().length() > 60) {
						throw new DataException("INVALID_LENGTH", "company");
					}
					statement.setObject(index++, getCompany(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[3]) {
				if (getStreetaddress() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getStreetaddress().length() > 70) {
						throw new DataException("INVALID_LENGTH", "streetaddress");
					}
					statement.setObject(index++, getStreetaddress(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[4]) {
				if (getZipcode() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getZipcode().length() > 10) {
						throw new DataException("INVALID_LENGTH", "zipcode");
					}
					statement.setObject(index++, getZipcode(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[5]) {
				if (getCity() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getCity().length() > 30) {
						throw new DataException("INVALID_LENGTH", "city");
					}
					statement.setObject(index++, getCity(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[6]) {
				if (getAdstate() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getAdstate().length() > 30) {
						throw new DataException("INVALID_LENGTH", "adstate");
					}
					statement.setObject(index++, getAdstate(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[7]) {
				if (getCountry() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getCountry().length() > 30) {
						throw new DataException("INVALID_LENGTH", "country");
					}
					statement.setObject(index++, getCountry(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[8]) {
				if (getEMail() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getEMail().length() > 70) {
						throw new DataException("INVALID_LENGTH", "e_mail");
					}
					statement.setObject(index++, getEMail(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[9]) {
				if (getTel1() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getTel1().length() > 20) {
						throw new DataException("INVALID_LENGTH", "tel1");
					}
					statement.setObject(index++, getTel1(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[10]) {
				if (getTel2() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getTel2().length() > 20) {
						throw new DataException("INVALID_LENGTH", "tel2");
					}
					statement.setObject(index++, getTel2(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[11]) {
				if (getFax() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getFax().length() > 20) {
						throw new DataException("INVALID_LENGTH", "fax");
					}
					statement.setObject(index++, getFax(), java.sql.Types.VARCHAR);
				}
			}
			if (modifiedFlags[12]) {
				if (getExtension() == null) {
					statement.setNull(index++, java.sql.Types.VARCHAR);
				} else {
					if (getExtension().length() > 6) {
						throw new DataException("INVALID_LENGTH", "extension");
					}
					statement.setObject(index++, getExtension(), java.sql.Types.VARCHAR);
				}
			}
			// The WHERE clause uses the current identifier, which is still the old key until
			// setDataId(theId) runs after success.
			if (getName() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "name");
			}
			if (getName().length() > 40) {
				throw new DataException("INVALID_LENGTH", "name");
			}
			statement.setObject(index++, getName(), java.sql.Types.VARCHAR);
			if (getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstname().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(index++, getFirstname(), java.sql.Types.VARCHAR);

			// Execute the statement.
			int rowCount = statement.executeUpdate();

			if (rowCount == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rowCount > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

			// Set the identifier to the passed-in identifier.
			setDataId(theId);
		} catch (SQLException e) {

			// Throw wrapper exception.
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);

		} finally {

			try {
				// The statement is missing when a check failed before it was prepared.
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				// Throw another wrapper exception.
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
			}

			statement = null;
			setAutoCommit(false);

		}
		// This must run after setDataId(theId). setDataId sets every changed flag of the new
		// identifier and calls setModified(true); this call clears them again, so the record
		// counts as unchanged against the new key.
		setModified(false);
		eventSink.notifyExecuted("update(dataId)", null);

	}

	/**
	 * Writes all attributes of this record, changed or not, to the single row
	 * located by the values in the dataId.
	 *
	 * @exception DataException
	 *                Thrown if a value is invalid or an SQL error occurs.
	 */
	public void updateAll() throws DataException {

		// If currently performing an action, postpone event and return.
		if (!isExecuting() && isDeferred()) {
			queueAction("updateAll()", new Object[0]);
			return;
		}

		// Code for updateAll() begins here.
		try {

			// Create update statement.
			if (getActiveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Every non-key column is bound at 1 to 13 whether changed or not. The key is bound at
			// 14 and 15, and no NO_CHANGES_MADE check is made.
			statement = getActiveConnection().getConnection()
					.prepareStatement("UPDATE ".concat(String.valueOf(getSchemaPrefix()))
							.concat("\"tperson\" SET ").concat("                   \"type\" = ?, ")
							.concat("                   \"fonction\" = ?, ")
							.concat("                   \"company\" = ?, ")
							.concat("                   \"streetaddress\" = ?, ")
							.concat("                   \"zipcode\" = ?, ")
							.concat("                   \"city\" = ?, ")
							.concat("                   \"adstate\" = ?, ")
							.concat("                   \"country\" = ?, ")
							.concat("                   \"e_mail\" = ?, ")
							.concat("                   \"tel1\" = ?, ")
							.concat("                   \"tel2\" = ?, ")
							.concat("                   \"fax\" = ?, ")
							.concat("                   \"extension\" = ?").concat("         WHERE ")
							.concat("             \"name\" = ? AND ").concat("             \"firstname\" = ? "));

			// Bind the dataID and update values to the query.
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
			if (getStreetaddress() == null) {
				statement.setNull(4, java.sql.Types.VARCHAR);
			} else {
				if (getStreetaddress().length() > 70) {
					throw new DataException("INVALID_LENGTH", "streetaddress");
				}
				statement.setObject(4, getStreetaddress(), java.sql.Types.VARCHAR);
			}
			if (getZipcode() == null) {
				statement.setNull(5, java.sql.Types.VARCHAR);
			} else {
				if (getZipcode().length() > 10) {
					throw new DataException("INVALID_LENGTH", "zipcode");
				}
				statement.setObject(5, getZipcode(), java.sql.Types.VARCHAR);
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
			if (getEMail() == null) {
				statement.setNull(9, java.sql.Types.VARCHAR);
			} else {
				if (getEMail().length() > 70) {
					throw new DataException("INVALID_LENGTH", "e_mail");
				}
				statement.setObject(9, getEMail(), java.sql.Types.VARCHAR);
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
			// The key is bound last, at 14 and 15, after the 13 SET values.
			statement.setObject(14, getName(), java.sql.Types.VARCHAR);
			if (getFirstname() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
			}
			if (getFirstname().length() > 30) {
				throw new DataException("INVALID_LENGTH", "firstname");
			}
			statement.setObject(15, getFirstname(), java.sql.Types.VARCHAR);

			// Execute the statement
			int rowCount = statement.executeUpdate();
			// If no rows affected; throw an exception.
			if (rowCount == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			// If more than one row affected; throw an exception.
			else if (rowCount > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			// Close the statement.
			else {
				statement.close();
			}
		} catch (SQLException e) {
			// Throw wrapper exception.
			throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
		} finally {
			closeStatement();
			statement = null;
			setAutoCommit(false);
		}
		setModified(false);
		eventSink.notifyExecuted("updateAll()", null);
	}
}
