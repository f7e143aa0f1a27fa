/*
 * Maps one row of the TPERSON table, keyed by NAME and FIRSTNAME, to an object that can insert,
 * read, delete and update that row over JDBC, or forward the same command by name when the record
 * is remote. The two key values live in a PersonData object held by the record, and the thirteen
 * other columns are plain string fields. Package-private set methods load those fields quietly
 * from query results, while public change methods edit them, raise the modified state and set one
 * changedFlags entry per column. update() binds only the flagged columns, updateAll() rewrites
 * every column, and updateWithData() also moves the row to a new key. Each database method checks
 * for a connection and validates null and length rules before executing; on every exit it closes
 * the shared statement and clears the busy flag, and only on success does it reset the modified
 * state and notify the event sink.
 */
package app.person6;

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
import java.sql.SQLException;

/**
 * Uses inherited members it does not declare (stmt, eventSink, changeSupport, eventsEnabled,
 * isLocal, isRemote, dispatchRemote, setBusy, setModified, getOwnConnection). Every database
 * method below shares the single inherited stmt, so these methods must not run interleaved on one
 * instance.
 */
public  class PersonRecord
        extends BaseRecord
        implements Cloneable, Serializable {
    /**
     * Holds the key columns NAME and FIRSTNAME. The SQL methods read the key through getName and
     * getFirstname, which delegate here. It is never null: the constructor substitutes an empty
     * PersonData for null, and setData refuses null.
     */
    private PersonData data;
    /**
     * Transient, so it is null after deserialization. setData checks for that case and builds a
     * new helper instead of calling attach.
     */
    private transient DataHelper dataHelper;
    /**
     * Non-key column values start as null, and every write method binds null as SQL NULL. type is
     * sent as CHAR and may hold at most one character; the other columns are sent as VARCHAR.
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
     * One entry per non-key column, in the order tableDefinition lists them: 0 TYPE, 1 FONCTION, 2
     * COMPANY, 3 STREETADDRESS, 4 ZIPCODE, 5 CITY, 6 ADSTATE, 7 COUNTRY, 8 E_MAIL, 9 TEL1, 10
     * TEL2, 11 FAX, 12 EXTENSION. Each change method sets its own entry, markAllChanged sets every
     * entry and setModified(false) clears them all. update() and updateWithData() bind a value
     * only for set entries, so the length and order must stay aligned with that column list.
     */
    boolean[] changedFlags = {false, false, false, false, false, false,
            false, false, false, false, false, false,
            false};
    /**
     * Shared by all instances. NAME and FIRSTNAME appear in its first and third arrays, and the
     * thirteen non-key columns appear in flag order. update() and updateWithData() ask it for SQL
     * built from changedFlags, so the order of its markers must match the order in which those
     * methods bind values.
     */
    static TableDefinition tableDefinition = new TableDefinition("TPERSON",
            new String[] {"NAME", "FIRSTNAME"},
            new String[] {"TYPE",
            "FONCTION",
            "COMPANY",
            "STREETADDRESS",
            "ZIPCODE",
            "CITY",
            "ADSTATE",
            "COUNTRY",
            "E_MAIL",
            "TEL1",
            "TEL2",
            "FAX",
            "EXTENSION"},
            new String[] {"NAME", "FIRSTNAME"},
            null);
    /**
     * Class-wide connection, set through setDefaultConnection. getConnection uses it when an
     * instance has no connection of its own, and falls back to DbConnection.getDefault() when this
     * is null as well.
     */
    private static DbConnection defaultConnection;
    private static String schemaName = "";

    /**
     * Creates a record with no key and no own connection; the constructor chain supplies an empty
     * PersonData, and getConnection falls back to the defaults.
     */
    public PersonRecord() {
        this(null, null);
    }

    /**
     * Creates a record with an empty key that always uses the given connection in preference to
     * any default.
     */
    public PersonRecord(DbConnection ownConnection) {
        this(null, ownConnection);
    }

    /**
     * Wraps an existing key object without copying it, so later changes made through either
     * reference are seen by both.
     */
    public PersonRecord(PersonData dataId) {
        this(dataId, null);
    }

    /**
     * Every constructor ends here. The helper is built after data is assigned, so it wraps the
     * object actually kept, never a null argument.
     */
    public PersonRecord(PersonData dataId, DbConnection ownConnection) {
        // A null ownConnection means getConnection will resolve a default each time it is called.
        super(ownConnection);
        if (dataId == null)
            this.data = new PersonData();
        else
            this.data = dataId;
        this.dataHelper = new DataHelper(data, this);

    }

    /**
     * Runs a database operation given by the same names the database methods pass to
     * dispatchRemote. A name not listed does nothing and reports no error. "update(dataId)" needs
     * args[0] to be a PersonData: a null or empty args array, or another type, makes this throw
     * before any SQL runs.
     */
    public void dispatchCommand(String commandName, Object[] args) throws
            Exception {
        // Uses commandName.equals, so a null commandName throws NullPointerException.
        if (commandName.equals("retrieve()"))
            retrieve();
        else if (commandName.equals("add()"))
            add();
        else if (commandName.equals("delete()"))
            delete();
        else if (commandName.equals("updateAll()"))
            updateAll();
        else if (commandName.equals("update(dataId)"))
            updateWithData((PersonData) args[0]);
        else if (commandName.equals("update()"))
            update();

    }

    /**
     * Exposes the inherited sink that add, delete, retrieve and the update methods notify after a
     * successful local run.
     */
    protected EventSink getEventSink() {
        return eventSink;
    }

    /**
     * Same fallback order as getConnection without the per-instance connection: the class default
     * first, then DbConnection.getDefault().
     */
    protected static DbConnection resolveDefaultConnection() {
        if (defaultConnection != null)
            return defaultConnection;
        return DbConnection.getDefault();
    }

    /**
     * Package-private loader used by retrieve. It touches neither changedFlags nor the modified
     * state, so loaded values are not resent by update(). Listeners receive an "adstate" event
     * only while eventsEnabled is true; otherwise the field is assigned silently.
     */
    void setAdState(String adState) {
        if (eventsEnabled) {
            String oldValue = this.adState;
            this.adState = adState;
            changeSupport.firePropertyChange("adstate", oldValue, adState);
        } else
            this.adState = adState;
    }

    /**
     * Delegates unchanged to BaseRecord. Every database method in this class calls it with false
     * from its finally block.
     */
    protected void setBusy(boolean busy) {
        super.setBusy(busy);
    }

    /**
     * Loader for city with the same rules as setAdState: no flag, no modified state, and the
     * "city" event only while eventsEnabled.
     */
    void setCity(String city) {
        if (eventsEnabled) {
            String oldValue = this.city;
            this.city = city;
            changeSupport.firePropertyChange("city", oldValue, city);
        } else
            this.city = city;
    }

    /**
     * Loader for company; fires "company" only while eventsEnabled and never marks the column for
     * update().
     */
    void setCompany(String company) {
        if (eventsEnabled) {
            String oldValue = this.company;
            this.company = company;
            changeSupport.firePropertyChange("company", oldValue, company);
        } else
            this.company = company;
    }

    /**
     * Loader for country; fires "country" only while eventsEnabled and leaves changedFlags alone.
     */
    void setCountry(String country) {
        if (eventsEnabled) {
            String oldValue = this.country;
            this.country = country;
            changeSupport.firePropertyChange("country", oldValue, country);
        } else
            this.country = country;
    }

    /**
     * The property name is "e_mail", after the column name rather than the field name, and
     * changeEmail uses the same name, so listeners must subscribe to "e_mail".
     */
    void setEmail(String email) {
        if (eventsEnabled) {
            String oldValue = this.email;
            this.email = email;
            changeSupport.firePropertyChange("e_mail", oldValue, email);
        } else
            this.email = email;
    }

    /**
     * Loader for extension; fires "extension" only while eventsEnabled.
     */
    void setExtension(String extension) {
        if (eventsEnabled) {
            String oldValue = this.extension;
            this.extension = extension;
            changeSupport.firePropertyChange("extension", oldValue, extension);
        } else
            this.extension = extension;
    }

    /**
     * Loader for fax; fires "fax" only while eventsEnabled and is not recorded as a change.
     */
    void setFax(String fax) {
        if (eventsEnabled) {
            String oldValue = this.fax;
            this.fax = fax;
            changeSupport.firePropertyChange("fax", oldValue, fax);
        } else
            this.fax = fax;
    }

    /**
     * Writes the key straight into data. No event fires here and no changedFlags entry applies;
     * any change tracking is left to PersonData.
     */
    void setName(String name) {
        this.data.setName(name);
    }

    /**
     * The property name is "fonction", matching the FONCTION column, and changeFunction fires the
     * same name.
     */
    void setFunction(String function) {
        if (eventsEnabled) {
            String oldValue = this.function;
            this.function = function;
            changeSupport.firePropertyChange("fonction", oldValue, function);
        } else
            this.function = function;
    }

    /**
     * Writes the key part straight into data, just as setName does, without an event from this
     * class.
     */
    void setFirstname(String firstname) {
        this.data.setFirstname(firstname);
    }

    /**
     * Loader for streetAddress; fires "streetaddress" only while eventsEnabled.
     */
    void setStreetAddress(String streetAddress) {
        if (eventsEnabled) {
            String oldValue = this.streetAddress;
            this.streetAddress = streetAddress;
            changeSupport.firePropertyChange("streetaddress", oldValue,
                    streetAddress);
        } else
            this.streetAddress = streetAddress;
    }

    /**
     * Loader for tel1; fires "tel1" only while eventsEnabled.
     */
    void setTel1(String tel1) {
        if (eventsEnabled) {
            String oldValue = this.tel1;
            this.tel1 = tel1;
            changeSupport.firePropertyChange("tel1", oldValue, tel1);
        } else
            this.tel1 = tel1;
    }

    /**
     * Loader for tel2; fires "tel2" only while eventsEnabled.
     */
    void setTel2(String tel2) {
        if (eventsEnabled) {
            String oldValue = this.tel2;
            this.tel2 = tel2;
            changeSupport.firePropertyChange("tel2", oldValue, tel2);
        } else
            this.tel2 = tel2;
    }

    /**
     * Loader for type; fires "type" only while eventsEnabled. The value is not length-checked
     * here; the one-character limit is enforced only when a write method binds it.
     */
    void setType(String type) {
        if (eventsEnabled) {
            String oldValue = this.type;
            this.type = type;
            changeSupport.firePropertyChange("type", oldValue, type);
        } else
            this.type = type;
    }

    /**
     * Loader for zipCode; fires "zipcode" only while eventsEnabled.
     */
    void setZipCode(String zipCode) {
        if (eventsEnabled) {
            String oldValue = this.zipCode;
            this.zipCode = zipCode;
            changeSupport.firePropertyChange("zipcode", oldValue, zipCode);
        } else
            this.zipCode = zipCode;
    }

    /**
     * Inserts a new row from the current key and all thirteen columns, whatever changedFlags says.
     * Exactly one row must be inserted; on success the modified state is cleared and "add()" is
     * reported.
     */
    public void add() throws DataException {
        // Runs over JDBC when the record is local or not remote; otherwise the command is
        // forwarded by name with no arguments.
        if (isLocal() || !isRemote()) {
            try {
                // Checked before preparing. When this throws, the finally block still runs and
                // clears the busy flag.
                if (getConnection() == null)
                    throw new DataException("NO_CONNECT_EXIST");
                // Fifteen markers in the listed column order: TYPE at 1, NAME at 2, FIRSTNAME at
                // 3, then FONCTION through EXTENSION at 4 to 15. The binds below use the same
                // fixed numbers. The prefix from getSchemaName is joined directly to the quoted
                // table name, so any separator must already be part of the prefix.
                stmt = getConnection().getJdbcConnection().
                        prepareStatement("INSERT INTO " + getSchemaName() +
                                "\"TPERSON\" (" +
                                "                   \"TYPE\"," +
                                "                   \"NAME\"," +
                                "                   \"FIRSTNAME\"," +
                                "                   \"FONCTION\"," +
                                "                   \"COMPANY\"," +
                                "                   \"STREETADDRESS\"," +
                                "                   \"ZIPCODE\"," +
                                "                   \"CITY\"," +
                                "                   \"ADSTATE\"," +
                                "                   \"COUNTRY\"," +
                                "                   \"E_MAIL\"," +
                                "                   \"TEL1\"," +
                                "                   \"TEL2\"," +
                                "                   \"FAX\"," +
                                "                   \"EXTENSION\" )" +
                                "           VALUES (?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?," +
                                "                   ?) ");
                // Optional columns bind SQL NULL when absent. A present value is length-checked
                // first, so one value over its limit aborts the whole insert before anything
                // executes.
                if (getType() == null)
                    stmt.setNull(1, java.sql.Types.CHAR);
                else {
                    if (getType().length() > 1)
                        throw new DataException("INVALID_LENGTH", "type");
                    stmt.setObject(1, getType(), java.sql.Types.CHAR);
                }
                // Key parts are mandatory: a null name or firstname throws instead of binding
                // NULL. Names may have up to 40 characters and first names up to 30; delete,
                // retrieve and every update check the key with the same limits.
                if (getName() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (getName().length() > 40)
                    throw new DataException("INVALID_LENGTH", "name");
                stmt.setObject(2, getName(), java.sql.Types.VARCHAR);
                if (getFirstname() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (getFirstname().length() > 30)
                    throw new DataException("INVALID_LENGTH", "firstname");
                stmt.setObject(3, getFirstname(), java.sql.Types.VARCHAR);
                // Limits for the remaining columns, repeated in every write method: fonction and
                // company 60, streetaddress and e_mail 70, zipcode 10, city, adstate and country
                // 30, tel1, tel2 and fax 20, extension 6. A value exactly at its limit passes,
                // because the check is a strict greater-than.
                if (getFunction() == null)
                    stmt.setNull(4, java.sql.Types.VARCHAR);
                else {
                    if (getFunction().length() > 60)
                        throw new DataException("INVALID_LENGTH", "fonction");
                    stmt.setObject(4, getFunction(), java.sql.Types.VARCHAR);
                }
                if (getCompany() == null)
                    stmt.setNull(5, java.sql.Types.VARCHAR);
                else {
                    if (getCompany().length() > 60)
                        throw new DataException("INVALID_LENGTH", "company");
                    stmt.setObject(5, getCompany(), java.sql.Types.VARCHAR);
                }
                if (getStreetAddress() == null)
                    stmt.setNull(6, java.sql.Types.VARCHAR);
                else {
                    if (getStreetAddress().length() > 70)
                        throw new DataException("INVALID_LENGTH",
                                "streetaddress");
                    stmt.setObject(6, getStreetAddress(), java.sql.Types.VARCHAR);
                }
                if (getZipCode() == null)
                    stmt.setNull(7, java.sql.Types.VARCHAR);
                else {
                    if (getZipCode().length() > 10)
                        throw new DataException("INVALID_LENGTH", "zipcode");
                    stmt.setObject(7, getZipCode(), java.sql.Types.VARCHAR);
                }
                if (getCity() == null)
                    stmt.setNull(8, java.sql.Types.VARCHAR);
                else {
                    if (getCity().length() > 30)
                        throw new DataException("INVALID_LENGTH", "city");
                    stmt.setObject(8, getCity(), java.sql.Types.VARCHAR);
                }
                if (getAdState() == null)
                    stmt.setNull(9, java.sql.Types.VARCHAR);
                else {
                    if (getAdState().length() > 30)
                        throw new DataException("INVALID_LENGTH", "adstate");
                    stmt.setObject(9, getAdState(), java.sql.Types.VARCHAR);
                }
                if (getCountry() == null)
                    stmt.setNull(10, java.sql.Types.VARCHAR);
                else {
                    if (getCountry().length() > 30)
                        throw new DataException("INVALID_LENGTH", "country");
                    stmt.setObject(10, getCountry(), java.sql.Types.VARCHAR);
                }
                if (getEmail() == null)
                    stmt.setNull(11, java.sql.Types.VARCHAR);
                else {
                    if (getEmail().length() > 70)
                        throw new DataException("INVALID_LENGTH", "e_mail");
                    stmt.setObject(11, getEmail(), java.sql.Types.VARCHAR);
                }
                if (getTel1() == null)
                    stmt.setNull(12, java.sql.Types.VARCHAR);
                else {
                    if (getTel1().length() > 20)
                        throw new DataException("INVALID_LENGTH", "tel1");
                    stmt.setObject(12, getTel1(), java.sql.Types.VARCHAR);
                }
                if (getTel2() == null)
                    stmt.setNull(13, java.sql.Types.VARCHAR);
                else {
                    if (getTel2().length() > 20)
                        throw new DataException("INVALID_LENGTH", "tel2");
                    stmt.setObject(13, getTel2(), java.sql.Types.VARCHAR);
                }
                if (getFax() == null)
                    stmt.setNull(14, java.sql.Types.VARCHAR);
                else {
                    if (getFax().length() > 20)
                        throw new DataException("INVALID_LENGTH", "fax");
                    stmt.setObject(14, getFax(), java.sql.Types.VARCHAR);
                }
                if (getExtension() == null)
                    stmt.setNull(15, java.sql.Types.VARCHAR);
                else {
                    if (getExtension().length() > 6)
                        throw new DataException("INVALID_LENGTH", "extension");
                    stmt.setObject(15, getExtension(), java.sql.Types.VARCHAR);
                }
                // executeUpdate returns the number of rows written. Anything other than exactly
                // one is reported as a DataException.
                int rowsAffected = stmt.executeUpdate();
                if (rowsAffected == 0) {
                    // Closed before throwing; the finally block closes it again, and JDBC defines
                    // closing an already closed statement as having no effect.
                    stmt.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }
                if (rowsAffected > 1) {
                    stmt.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
                stmt.close();

            } catch (SQLException e) {
                // A SQLException raised while preparing, binding or executing is wrapped with the
                // method name as context.
                throw new DataException("ERROR_IN_METHOD", "add() ", e);
            } finally {
                try {
                    if (stmt != null)
                        stmt.close();
                } catch (SQLException e) {
                    // an error while closing must not hide the original one
                }
                // Reset so the shared inherited stmt does not keep pointing at a closed statement
                // once this method returns.
                stmt = null;
                // The busy flag is cleared on every exit path, whether the insert succeeded or
                // failed.
                setBusy(false);
            }
            // Reached only when nothing was thrown. It clears the modified state and all column
            // flags, and then reports the operation.
            setModified(false);
            eventSink.notifyOperation("add()",
                    null);
        } else {
            // Remote mode: nothing runs here, and the local modified state and flags are left as
            // they were.
            this.dispatchRemote("add()", new Object[] {});
        }
    }

    /**
     * Copies the key through data.clone() and shares the same own connection. The column strings
     * are shared, which is harmless because String is immutable. changedFlags is not copied, so
     * the clone starts with every flag false.
     */
    public Object clone() {
        PersonRecord clonedObject = new PersonRecord((PersonData)data.clone(), getOwnConnection());
        clonedObject.type = this.type;
        clonedObject.function = this.function;
        clonedObject.company = this.company;
        clonedObject.streetAddress = this.streetAddress;
        clonedObject.zipCode = this.zipCode;
        clonedObject.city = this.city;
        clonedObject.adState = this.adState;
        clonedObject.country = this.country;
        clonedObject.email = this.email;
        clonedObject.tel1 = this.tel1;
        clonedObject.tel2 = this.tel2;
        clonedObject.fax = this.fax;
        clonedObject.extension = this.extension;
        return clonedObject;
    }

    /**
     * Deletes the row that matches the current key; no other column is consulted. Exactly one row
     * must be removed.
     */
    public void delete() throws DataException {
        if (isLocal() || !isRemote()) {
            try {
                if (getConnection() == null)
                    throw new DataException("NO_CONNECT_EXIST");
                // Two markers, NAME then FIRSTNAME, both bound from data.
                stmt = getConnection().getJdbcConnection().
                        prepareStatement("DELETE FROM " + getSchemaName() +
                                "\"TPERSON\"" +
                                " WHERE " +
                                "             \"NAME\" = ? AND " +
                                "             \"FIRSTNAME\" = ? ");
                if (getName() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (getName().length() > 40)
                    throw new DataException("INVALID_LENGTH", "name");
                stmt.setObject(1, getName(), java.sql.Types.VARCHAR);
                if (getFirstname() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (getFirstname().length() > 30)
                    throw new DataException("INVALID_LENGTH", "firstname");
                stmt.setObject(2, getFirstname(), java.sql.Types.VARCHAR);
                int rowsAffected = stmt.executeUpdate();
                // No matching row, or several rows, is reported as an error. Because the statement
                // has already executed, rows may already have been deleted by the time the error
                // is raised for more than one row.
                if (rowsAffected == 0) {
                    stmt.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }
                if (rowsAffected > 1) {
                    stmt.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
                stmt.close();

            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "delete() ", e);
            } finally {
                try {
                    if (stmt != null)
                        stmt.close();
                } catch (SQLException e) {
                    // an error while closing must not hide the original one
                }
                stmt = null;
                setBusy(false);
            }
            // After a successful delete the object keeps its values but is marked unmodified, so a
            // later add() would insert them again.
            setModified(false);
            eventSink.notifyOperation("delete()",
                    null);
        } else {
            // Remote mode forwards "delete()" with an empty argument array.
            this.dispatchRemote("delete()", new Object[] {});
        }
    }

    /**
     * Equal only when the other object is a PersonRecord whose data is equal and whose thirteen
     * non-key columns are all equal. The connection, flags and modified state are not compared.
     */
    public boolean equals(Object object) {
        if (!(object instanceof PersonRecord))
            return false;
        PersonRecord that = (PersonRecord) object;
        if (!this.data.equals(that.data))
            return false;
        // Null-safe test repeated for each column. Identical references, including both being
        // null, skip the block; otherwise a single null means unequal, and String.equals decides
        // the rest. Example: null against "P" returns false, while two separate "P" strings pass
        // through equals.
        if (this.type != that.type) {
            if (this.type == null)
                return false;
            if (that.type == null)
                return false;
            if (!this.type.equals(that.type))
                return false;

        }
        if (this.function != that.function) {
            if (this.function == null)
                return false;
            if (that.function == null)
                return false;
            if (!this.function.equals(that.function))
                return false;

        }
        if (this.company != that.company) {
            if (this.company == null)
                return false;
            if (that.company == null)
                return false;
            if (!this.company.equals(that.company))
                return false;

        }
        if (this.streetAddress != that.streetAddress) {
            if (this.streetAddress == null)
                return false;
            if (that.streetAddress == null)
                return false;
            if (!this.streetAddress.equals(that.streetAddress))
                return false;

        }
        if (this.zipCode != that.zipCode) {
            if (this.zipCode == null)
                return false;
            if (that.zipCode == null)
                return false;
            if (!this.zipCode.equals(that.zipCode))
                return false;

        }
        if (this.city != that.city) {
            if (this.city == null)
                return false;
            if (that.city == null)
                return false;
            if (!this.city.equals(that.city))
                return false;

        }
        if (this.adState != that.adState) {
            if (this.adState == null)
                return false;
            if (that.adState == null)
                return false;
            if (!this.adState.equals(that.adState))
                return false;

        }
        if (this.country != that.country) {
            if (this.country == null)
                return false;
            if (that.country == null)
                return false;
            if (!this.country.equals(that.country))
                return false;

        }
        if (this.email != that.email) {
            if (this.email == null)
                return false;
            if (that.email == null)
                return false;
            if (!this.email.equals(that.email))
                return false;

        }
        if (this.tel1 != that.tel1) {
            if (this.tel1 == null)
                return false;
            if (that.tel1 == null)
                return false;
            if (!this.tel1.equals(that.tel1))
                return false;

        }
        if (this.tel2 != that.tel2) {
            if (this.tel2 == null)
                return false;
            if (that.tel2 == null)
                return false;
            if (!this.tel2.equals(that.tel2))
                return false;

        }
        if (this.fax != that.fax) {
            if (this.fax == null)
                return false;
            if (that.fax == null)
                return false;
            if (!this.fax.equals(that.fax))
                return false;

        }
        if (this.extension != that.extension) {
            if (this.extension == null)
                return false;
            if (that.extension == null)
                return false;
            if (!this.extension.equals(that.extension))
                return false;

        }
        return true;
    }

    public String getAdState() {
        return adState;
    }


	/**
	 * Fifteen values in INSERT column order, with the key parts at indices 1 and 2; absent columns
	 * appear as null entries.
	 */
	public Object[] getValues() {
		return new Object[]  {
                getType(),
                getName(),
                getFirstname(),
                getFunction(),
                getCompany(),
                getStreetAddress(),
                getZipCode(),
                getCity(),
                getAdState(),
                getCountry(),
                getEmail(),
                getTel1(),
                getTel2(),
                getFax(),
                getExtension()};
    }

    /**
     * Same fifteen values and order as getValues, returned as a String array.
     */
    public String[] getValueStrings() {
        return new String[] {
                getType(),
                getName(),
                getFirstname(),
                getFunction(),
                getCompany(),
                getStreetAddress(),
                getZipCode(),
                getCity(),
                getAdState(),
                getCountry(),
                getEmail(),
                getTel1(),
                getTel2(),
                getFax(),
                getExtension()};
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
     * Resolution order: the own connection, then the class default set by setDefaultConnection,
     * then DbConnection.getDefault(). The database methods throw NO_CONNECT_EXIST only when all
     * three are null.
     */
    public DbConnection getConnection() {
        if (getOwnConnection() != null)
            return getOwnConnection();
        if (getDefaultConnection() != null)
            return getDefaultConnection();
        return DbConnection.getDefault();
    }

    /**
     * Returns the held key object itself, not a copy, so changes made through it alter this
     * record's key.
     */
    public PersonData getData() {
        return data;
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

    public String getFirstname() {
        return data.getFirstname();
    }

    public String getFunction() {
        return function;
    }

    /**
     * The key getters read from data on each call, so they always reflect the latest setName,
     * changeName or setData.
     */
    public String getName() {
        return data.getName();
    }

    /**
     * The same object as getData, typed as DataObject, and the counterpart of setDataObject.
     */
    public DataObject getDataObject() {
        return data;
    }

    /**
     * The prefix comes from DbState and is shared by every record. Each statement places it
     * directly before the quoted table name.
     */
    public static String getSchemaName() {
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
     * The capability answers are constant: add, delete, retrieve, update and updateAll are all
     * offered.
     */
    public boolean supportsAdd() {
        return true;
    }

    public boolean supportsDelete() {
        return true;
    }

    public boolean supportsRetrieve() {
        return true;
    }

    public boolean supportsUpdate() {
        return true;
    }

    public boolean supportsUpdateAll() {
        return true;
    }

    /**
     * Constant properties: the record counts as cacheable, persistent and editable.
     */
    public boolean isCacheable() {
        return true;
    }

    public boolean isPersistent() {
        return true;
    }

    public boolean isEditable() {
        return true;
    }

    /**
     * Constant: the record is never virtual and always reports itself valid.
     */
    public boolean isVirtual() {
        return false;
    }

    public boolean isValid() {
        return true;
    }

    /**
     * True when BaseRecord's flag or the key object reports a change. update() relies on this to
     * refuse a call with nothing to write, and a change to the key alone is enough to pass.
     */
    public boolean isModified() {
        return super.isModified() || data.isModified();
    }

    /**
     * Constant: the record is never read-only.
     */
    public boolean isReadOnly() {
        return false;
    }

	/**
	 * Batch execution is not offered, so each database method runs its own single statement.
	 */
	public boolean supportsBatch() {
        return false;
    }

    /**
     * Constant answers for serialization, nullability, searching, sorting and export.
     */
    public boolean isSerializable() {
        return true;
    }

    public boolean isNullable() {
        return true;
    }

    public boolean isSearchable() {
        return true;
    }

    public boolean isSortable() {
        return true;
    }

    public boolean isExportable() {
        return true;
    }

    /**
     * Loads the thirteen non-key columns of the row matching the current key. The key itself is
     * not reloaded. On success the record is marked unmodified and notifyRetrieve is called.
     */
    public void retrieve() throws DataException {
        if (isLocal() || !isRemote()) {
            try {
                if (getConnection() == null)
                    throw new DataException("NO_CONNECT_EXIST");
                // Selects the columns in flag order, so result indices 1 to 13 correspond to
                // changedFlags entries 0 to 12.
                stmt = getConnection().getJdbcConnection().
                        prepareStatement("SELECT " +
                                "             \"TYPE\", " +
                                "            \"FONCTION\", " +
                                "            \"COMPANY\", " +
                                "            \"STREETADDRESS\", " +
                                "            \"ZIPCODE\", " +
                                "            \"CITY\", " +
                                "            \"ADSTATE\", " +
                                "            \"COUNTRY\", " +
                                "            \"E_MAIL\", " +
                                "            \"TEL1\", " +
                                "            \"TEL2\", " +
                                "            \"FAX\", " +
                                "            \"EXTENSION\" " +
                                "        FROM " + getSchemaName() +
                                "\"TPERSON\"" +
                                " WHERE " +
                                "             \"NAME\" = ? AND " +
                                "             \"FIRSTNAME\" = ? ");
                if (getName() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (getName().length() > 40)
                    throw new DataException("INVALID_LENGTH", "name");
                stmt.setObject(1, getName(), java.sql.Types.VARCHAR);
                if (getFirstname() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (getFirstname().length() > 30)
                    throw new DataException("INVALID_LENGTH", "firstname");
                stmt.setObject(2, getFirstname(), java.sql.Types.VARCHAR);

                // Only the first row of the result is read. When there is none, METHOD_NO_RESULTS
                // is thrown and the fields keep their previous values.
                ResultSet results = stmt.executeQuery();
                boolean resultsReceived = results.next();
                if (!resultsReceived) {
                    stmt.close();
                    throw new DataException("METHOD_NO_RESULTS");
                }
                // Loaded through the package-private setters, so no column is flagged and
                // listeners hear each column only while eventsEnabled is true. Each wasNull call
                // refers to the getString just before it, so every pair must stay together and in
                // this order.
                setType(results.getString(1));
                if (results.wasNull()) setType(null);
                setFunction(results.getString(2));
                if (results.wasNull()) setFunction(null);
                setCompany(results.getString(3));
                if (results.wasNull()) setCompany(null);
                setStreetAddress(results.getString(4));
                if (results.wasNull()) setStreetAddress(null);
                setZipCode(results.getString(5));
                if (results.wasNull()) setZipCode(null);
                setCity(results.getString(6));
                if (results.wasNull()) setCity(null);
                setAdState(results.getString(7));
                if (results.wasNull()) setAdState(null);
                setCountry(results.getString(8));
                if (results.wasNull()) setCountry(null);
                setEmail(results.getString(9));
                if (results.wasNull()) setEmail(null);
                setTel1(results.getString(10));
                if (results.wasNull()) setTel1(null);
                setTel2(results.getString(11));
                if (results.wasNull()) setTel2(null);
                setFax(results.getString(12));
                if (results.wasNull()) setFax(null);
                setExtension(results.getString(13));
                if (results.wasNull()) setExtension(null);

                stmt.close();

            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
            } finally {
                try {
                    // closing the statement also closes its result set
                    if (stmt != null)
                        stmt.close();
                } catch (SQLException e) {
                    // an error while closing must not hide the original one
                }
                stmt = null;
                setBusy(false);
            }
            // Clears the modified state and all flags, so the freshly loaded values count as
            // unchanged and a following update() has nothing to send until a change method is
            // called.
            setModified(false);
            eventSink.notifyRetrieve("retrieve()",
                    null);
        } else {
            // Remote mode forwards "retrieve()" with an empty argument array.
            this.dispatchRemote("retrieve()", new Object[] {});
        }
    }

    /**
     * Public edit path for adState. It sets flag 6, raises the modified state and always hands the
     * change to changeSupport, whereas setAdState skips the flag and respects eventsEnabled.
     */
    public void changeAdState(String adState) {
        String oldValue = this.adState;
        changedFlags[6] = true;
        this.adState = adState;
        setModified(true);
        changeSupport.firePropertyChange("adstate", oldValue, adState);
    }

    /**
     * Sets every flag so that update() and updateWithData() bind all thirteen non-key columns.
     * Both call it when the key object reports a change.
     */
    void markAllChanged() {
        for (int i = 0; i < changedFlags.length; i++)
            changedFlags[i] = true;

    }

    /**
     * Marks CITY (flag 5) for the next update() and raises the modified state before firing
     * "city".
     */
    public void changeCity(String city) {
        String oldValue = this.city;
        changedFlags[5] = true;
        this.city = city;
        setModified(true);
        changeSupport.firePropertyChange("city", oldValue, city);
    }

    /**
     * Marks COMPANY (flag 2) and raises the modified state before firing "company".
     */
    public void changeCompany(String company) {
        String oldValue = this.company;
        changedFlags[2] = true;
        this.company = company;
        setModified(true);
        changeSupport.firePropertyChange("company", oldValue, company);
    }

    /**
     * Marks COUNTRY (flag 7) and raises the modified state before firing "country".
     */
    public void changeCountry(String country) {
        String oldValue = this.country;
        changedFlags[7] = true;
        this.country = country;
        setModified(true);
        changeSupport.firePropertyChange("country", oldValue, country);
    }

    /**
     * Replaces the key object and refuses null. It marks the record modified, sets every flag in
     * the new object, and fires three events, dataId, name and firstname, each with its old and
     * new value.
     */
    public void setData(PersonData newData) throws DataException {
        if (newData == null)
            throw new DataException("CANT_SET_DATAID_NULL");
        PersonData oldData = this.data;
        this.data = newData;
        // The helper is null after deserialization because the field is transient; otherwise the
        // existing helper is re-pointed at the new object.
        if (dataHelper == null)
            dataHelper = new DataHelper(data, this);
        else
            dataHelper.attach(data);
        setModified(true);
        // Reads PersonData.changedFlags directly, so its length is defined by PersonData, not by
        // this class.
        for (int i = 0; i < data.changedFlags.length; i++) {
            data.changedFlags[i] = true;
        }
        firePropertyChange("dataId", oldData, newData);
        firePropertyChange("name",
                oldData.getName(),
                newData.getName());
        firePropertyChange("firstname",
                oldData.getFirstname(),
                newData.getFirstname());
    }

    /**
     * Static, so it affects every PersonRecord that has no connection of its own, including
     * records that already exist.
     */
    public static void setDefaultConnection(DbConnection defaultConnection) {
        PersonRecord.defaultConnection = defaultConnection;
    }

    /**
     * Marks E_MAIL (flag 8) and fires "e_mail", the same property name setEmail uses.
     */
    public void changeEmail(String email) {
        String oldValue = this.email;
        changedFlags[8] = true;
        this.email = email;
        setModified(true);
        changeSupport.firePropertyChange("e_mail", oldValue, email);
    }

    /**
     * Marks EXTENSION (flag 12) and raises the modified state before firing "extension".
     */
    public void changeExtension(String extension) {
        String oldValue = this.extension;
        changedFlags[12] = true;
        this.extension = extension;
        setModified(true);
        changeSupport.firePropertyChange("extension", oldValue, extension);
    }

    /**
     * Marks FAX (flag 11) and raises the modified state before firing "fax".
     */
    public void changeFax(String fax) {
        String oldValue = this.fax;
        changedFlags[11] = true;
        this.fax = fax;
        setModified(true);
        changeSupport.firePropertyChange("fax", oldValue, fax);
    }

    /**
     * Delegates to data and sets no flag of this class. update() sees the change only through
     * data.isModified(), which then flags every column.
     */
    public void changeName(String name) {
        data.changeName(name);
    }

    /**
     * Marks FONCTION (flag 1) and fires "fonction", matching setFunction.
     */
    public void changeFunction(String function) {
        String oldValue = this.function;
        changedFlags[1] = true;
        this.function = function;
        setModified(true);
        changeSupport.firePropertyChange("fonction", oldValue, function);
    }

    /**
     * Clearing resets the key object's state and every column flag before BaseRecord's flag.
     * Setting true only reaches BaseRecord and leaves the flags as they are, so only the change
     * methods decide which columns update() binds.
     */
    public void setModified(boolean modified) {
        if (!modified) {
            data.setModified(false);
            for (int i = 0; i < changedFlags.length; i++)
                changedFlags[i] = false;

        }
        super.setModified(modified);
    }

    /**
     * Delegates to data just like changeName; no flag of this class is set.
     */
    public void changeFirstname(String firstname) {
        data.changeFirstname(firstname);
    }

    /**
     * Casts before delegating: a DataObject that is not a PersonData throws ClassCastException,
     * and null passes the cast and is then refused by setData.
     */
    public void setDataObject(DataObject newData) throws DataException {
        setData((PersonData) newData);
    }

    public static void setSchemaName(String name) {
        String newName;
        if (name == null)
            newName = "";
        else if (name.equals(""))
            newName = name;
        else if (!name.endsWith("."))
            newName = name + ".";
        else
            newName = name;

        schemaName = newName;
    }

    /**
     * Marks STREETADDRESS (flag 3) and raises the modified state before firing "streetaddress".
     */
    public void changeStreetAddress(String streetAddress) {
        String oldValue = this.streetAddress;
        changedFlags[3] = true;
        this.streetAddress = streetAddress;
        setModified(true);
        changeSupport.firePropertyChange("streetaddress", oldValue,
                streetAddress);
    }

    /**
     * Marks TEL1 (flag 9) and raises the modified state before firing "tel1".
     */
    public void changeTel1(String tel1) {
        String oldValue = this.tel1;
        changedFlags[9] = true;
        this.tel1 = tel1;
        setModified(true);
        changeSupport.firePropertyChange("tel1", oldValue, tel1);
    }

    /**
     * Marks TEL2 (flag 10) and raises the modified state before firing "tel2".
     */
    public void changeTel2(String tel2) {
        String oldValue = this.tel2;
        changedFlags[10] = true;
        this.tel2 = tel2;
        setModified(true);
        changeSupport.firePropertyChange("tel2", oldValue, tel2);
    }

    /**
     * Marks TYPE (flag 0). The one-character limit is not checked here; it is checked only when a
     * write method binds the value.
     */
    public void changeType(String type) {
        String oldValue = this.type;
        changedFlags[0] = true;
        this.type = type;
        setModified(true);
        changeSupport.firePropertyChange("type", oldValue, type);
    }

    /**
     * Marks ZIPCODE (flag 4) and raises the modified state before firing "zipcode".
     */
    public void changeZipCode(String zipCode) {
        String oldValue = this.zipCode;
        changedFlags[4] = true;
        this.zipCode = zipCode;
        setModified(true);
        changeSupport.firePropertyChange("zipcode", oldValue, zipCode);
    }

    /**
     * Joins all fifteen values with a dot.
     */
    public String toString() {
      return joinValues(".");
    }

    /**
     * Follows the same order as getValues. String concatenation turns an absent column into the
     * text "null". Example: type "P", name "Doe", firstname "Jo" and the rest unset, joined with
     * ".", gives "P.Doe.Jo.null.null…" with twelve trailing "null" parts.
     */
    public String joinValues(String separator){
      return getType() + separator + getName() + separator + getFirstname() + separator + getFunction() + separator + getCompany() + separator + getStreetAddress() + separator + getZipCode() + separator + getCity() + separator + getAdState() + separator + getCountry() + separator + getEmail() + separator + getTel1() + separator + getTel2() + separator + getFax() + separator + getExtension();
    }

    /**
     * Writes only the columns flagged since the last reset, keyed by the current NAME and
     * FIRSTNAME. It refuses to run when nothing is modified.
     */
    public void update() throws DataException {
        if (isLocal() || !isRemote()) {
            try {
                if (getConnection() == null)
                    throw new DataException("NO_CONNECT_EXIST");
                // Nothing to write: neither BaseRecord nor the key object reports a change.
                if (!isModified())
                    throw new DataException("NO_CHANGES_MADE");
                // A changed key sets every flag, so all thirteen columns are bound below.
                if (data.isModified())
                    markAllChanged();
                // The SQL comes from tableDefinition and depends on the flags. Its markers must
                // come in this order: the flagged columns in flag order, then NAME, then
                // FIRSTNAME, which is the order the code binds below.
                stmt = getConnection().getJdbcConnection().
                        prepareStatement(tableDefinition.buildUpdateSql(
                                getSchemaName(), changedFlags));
                // The marker counts only the values actually bound. Example: after changeCity and
                // changeFax, flags 5 and 11 are set, so city binds at 1, fax at 2, name at 3 and
                // firstname at 4.
                int marker = 1;
                if (changedFlags[0]) {
                    if (getType() == null)
                        stmt.setNull(marker++, java.sql.Types.CHAR);
                    else {
                        if (getType().length() > 1)
                            throw new DataException("INVALID_LENGTH", "type");
                        stmt.setObject(marker++, getType(), java.sql.Types.CHAR);
                    }
                }
                if (changedFlags[1]) {
                    if (getFunction() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getFunction().length() > 60)
                            throw new DataException("INVALID_LENGTH", "fonction");
                        stmt.setObject(marker++, getFunction(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[2]) {
                    if (getCompany() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getCompany().length() > 60)
                            throw new DataException("INVALID_LENGTH", "company");
                        stmt.setObject(marker++, getCompany(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[3]) {
                    if (getStreetAddress() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getStreetAddress().length() > 70)
                            throw new DataException("INVALID_LENGTH",
                                    "streetaddress");
                        stmt.setObject(marker++, getStreetAddress(), java.sql.Types.
                                VARCHAR);
                    }
                }
                if (changedFlags[4]) {
                    if (getZipCode() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getZipCode().length() > 10)
                            throw new DataException("INVALID_LENGTH", "zipcode");
                        stmt.setObject(marker++, getZipCode(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[5]) {
                    if (getCity() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getCity().length() > 30)
                            throw new DataException("INVALID_LENGTH", "city");
                        stmt.setObject(marker++, getCity(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[6]) {
                    if (getAdState() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getAdState().length() > 30)
                            throw new DataException("INVALID_LENGTH", "adstate");
                        stmt.setObject(marker++, getAdState(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[7]) {
                    if (getCountry() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getCountry().length() > 30)
                            throw new DataException("INVALID_LENGTH", "country");
                        stmt.setObject(marker++, getCountry(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[8]) {
                    if (getEmail() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getEmail().length() > 70)
                            throw new DataException("INVALID_LENGTH", "e_mail");
                        stmt.setObject(marker++, getEmail(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[9]) {
                    if (getTel1() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getTel1().length() > 20)
                            throw new DataException("INVALID_LENGTH", "tel1");
                        stmt.setObject(marker++, getTel1(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[10]) {
                    if (getTel2() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getTel2().length() > 20)
                            throw new DataException("INVALID_LENGTH", "tel2");
                        stmt.setObject(marker++, getTel2(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[11]) {
                    if (getFax() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getFax().length() > 20)
                            throw new DataException("INVALID_LENGTH", "fax");
                        stmt.setObject(marker++, getFax(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[12]) {
                    if (getExtension() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getExtension().length() > 6)
                            throw new DataException("INVALID_LENGTH", "extension");
                        stmt.setObject(marker++, getExtension(), java.sql.Types.VARCHAR);
                    }
                }
                // The key binds last, from the current data values, after every flagged column.
                if (getName() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (getName().length() > 40)
                    throw new DataException("INVALID_LENGTH", "name");
                stmt.setObject(marker++, getName(), java.sql.Types.VARCHAR);
                if (getFirstname() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (getFirstname().length() > 30)
                    throw new DataException("INVALID_LENGTH", "firstname");
                stmt.setObject(marker++, getFirstname(), java.sql.Types.VARCHAR);
                int rowsAffected = stmt.executeUpdate();
                // Unlike add and updateAll, the statement is not closed before throwing; the
                // finally block closes it.
                if (rowsAffected == 0)
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                if (rowsAffected > 1)
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update() ", e);
            } finally {
                try {
                    // the statement is not prepared yet when an early check fails
                    if (stmt != null)
                        stmt.close();
                } catch (SQLException e) {
                    // A close failure here surfaces as a DataException. If another exception was
                    // already leaving the try block, this one takes its place.
                    throw new DataException("ERROR_IN_METHOD", "update() ", e);
                }
                stmt = null;
                setBusy(false);
            }
            // Reached only on success. A failed update keeps the modified state and flags, so
            // calling update() again binds the same columns.
            setModified(false);
            eventSink.notifyOperation("update()",
                    null);
        } else {
            // Remote mode forwards "update()" with a null argument array, where the other methods
            // pass an empty one.
            this.dispatchRemote("update()", null);

        }
    }

    /**
     * Writes the flagged columns, moves the row from the current key to the key in dataId, and
     * then adopts dataId as this record's key object. Unlike update(), it does not refuse when
     * nothing is modified.
     */
    public void updateWithData(PersonData dataId) throws DataException {
        if (isLocal() || !isRemote()) {
            try {
                if (getConnection() == null)
                    throw new DataException("NO_CONNECT_EXIST");
                // Checked after the connection, so a missing connection is reported first even
                // when dataId is also null.
                if (dataId == null)
                    throw new DataException("CANT_SET_DATAID_NULL");
                if (data.isModified())
                    markAllChanged();
                // The code binds markers in this order: the new name, the new first name, the
                // flagged columns in flag order, then the current name and first name. The SQL
                // that tableDefinition builds must place its markers to match.
                stmt = getConnection().getJdbcConnection().
                        prepareStatement(tableDefinition.buildUpdateSqlWithData(
                                getSchemaName(), changedFlags));
                // Example: when only changeTel1 was called and the key is unchanged, the new name
                // binds at 1, the new first name at 2, tel1 at 3, the current name at 4 and the
                // current first name at 5.
                int marker = 1;
                if (dataId.getName() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (dataId.getName().length() > 40)
                    throw new DataException("INVALID_LENGTH", "name");
                stmt.setObject(marker++, dataId.getName(), java.sql.Types.VARCHAR);
                if (dataId.getFirstname() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (dataId.getFirstname().length() > 30)
                    throw new DataException("INVALID_LENGTH", "firstname");
                stmt.setObject(marker++, dataId.getFirstname(), java.sql.Types.
                        VARCHAR);
                if (changedFlags[0]) {
                    if (getType() == null)
                        stmt.setNull(marker++, java.sql.Types.CHAR);
                    else {
                        if (getType().length() > 1)
                            throw new DataException("INVALID_LENGTH", "type");
                        stmt.setObject(marker++, getType(), java.sql.Types.CHAR);
                    }
                }
                if (changedFlags[1]) {
                    if (getFunction() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getFunction().length() > 60)
                            throw new DataException("INVALID_LENGTH", "fonction");
                        stmt.setObject(marker++, getFunction(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[2]) {
                    if (getCompany() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getCompany().length() > 60)
                            throw new DataException("INVALID_LENGTH", "company");
                        stmt.setObject(marker++, getCompany(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[3]) {
                    if (getStreetAddress() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getStreetAddress().length() > 70)
                            throw new DataException("INVALID_LENGTH",
                                    "streetaddress");
                        stmt.setObject(marker++, getStreetAddress(), java.sql.Types.
                                VARCHAR);
                    }
                }
                if (changedFlags[4]) {
                    if (getZipCode() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getZipCode().length() > 10)
                            throw new DataException("INVALID_LENGTH", "zipcode");
                        stmt.setObject(marker++, getZipCode(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[5]) {
                    if (getCity() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getCity().length() > 30)
                            throw new DataException("INVALID_LENGTH", "city");
                        stmt.setObject(marker++, getCity(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[6]) {
                    if (getAdState() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getAdState().length() > 30)
                            throw new DataException("INVALID_LENGTH", "adstate");
                        stmt.setObject(marker++, getAdState(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[7]) {
                    if (getCountry() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getCountry().length() > 30)
                            throw new DataException("INVALID_LENGTH", "country");
                        stmt.setObject(marker++, getCountry(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[8]) {
                    if (getEmail() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getEmail().length() > 70)
                            throw new DataException("INVALID_LENGTH", "e_mail");
                        stmt.setObject(marker++, getEmail(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[9]) {
                    if (getTel1() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getTel1().length() > 20)
                            throw new DataException("INVALID_LENGTH", "tel1");
                        stmt.setObject(marker++, getTel1(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[10]) {
                    if (getTel2() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getTel2().length() > 20)
                            throw new DataException("INVALID_LENGTH", "tel2");
                        stmt.setObject(marker++, getTel2(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[11]) {
                    if (getFax() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getFax().length() > 20)
                            throw new DataException("INVALID_LENGTH", "fax");
                        stmt.setObject(marker++, getFax(), java.sql.Types.VARCHAR);
                    }
                }
                if (changedFlags[12]) {
                    if (getExtension() == null)
                        stmt.setNull(marker++, java.sql.Types.VARCHAR);
                    else {
                        if (getExtension().length() > 6)
                            throw new DataException("INVALID_LENGTH", "extension");
                        stmt.setObject(marker++, getExtension(), java.sql.Types.VARCHAR);
                    }
                }
                // The current key, not dataId, binds last and selects the row to change.
                if (getName() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (getName().length() > 40)
                    throw new DataException("INVALID_LENGTH", "name");
                stmt.setObject(marker++, getName(), java.sql.Types.VARCHAR);
                if (getFirstname() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (getFirstname().length() > 30)
                    throw new DataException("INVALID_LENGTH", "firstname");
                stmt.setObject(marker++, getFirstname(), java.sql.Types.VARCHAR);
                int rowsAffected = stmt.executeUpdate();
                if (rowsAffected == 0)
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                if (rowsAffected > 1)
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                // Adopted only after exactly one row changed. setData raises the modified state
                // and sets the new object's flags, and the setModified(false) after the finally
                // block then resets the modified state again.
                setData(dataId);
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
            } finally {
                try {
                    // the statement is not prepared yet when an early check fails
                    if (stmt != null)
                        stmt.close();
                } catch (SQLException e) {
                    // As in update(), a close failure is rethrown with this method's name and
                    // replaces any exception already in flight.
                    throw new DataException("ERROR_IN_METHOD",
                            "update(dataId) ", e);
                }
                stmt = null;
                setBusy(false);
            }
            setModified(false);
            eventSink.notifyOperation("update(dataId)",
                    null);
        } else {
            // Remote mode passes dataId as the only argument, which dispatchCommand reads as
            // args[0] for "update(dataId)".
            this.dispatchRemote("update(dataId)", new Object[] {dataId});

        }
    }

    /**
     * Writes all thirteen non-key columns regardless of changedFlags, keyed by the current NAME
     * and FIRSTNAME. Unlike update(), it runs even when nothing is modified.
     */
    public void updateAll() throws DataException {
        if (isLocal() || !isRemote()) {
            try {
                if (getConnection() == null)
                    throw new DataException("NO_CONNECT_EXIST");
                // Markers 1 to 13 follow flag order, and 14 and 15 are the key; the fixed numbers
                // below must match.
                stmt = getConnection().getJdbcConnection().
                        prepareStatement("UPDATE " + getSchemaName() +
                                "\"TPERSON\"" +
                                " SET " +
                                "                   \"TYPE\" = ?, " +
                                "                   \"FONCTION\" = ?, " +
                                "                   \"COMPANY\" = ?, " +
                                "                   \"STREETADDRESS\" = ?, " +
                                "                   \"ZIPCODE\" = ?, " +
                                "                   \"CITY\" = ?, " +
                                "                   \"ADSTATE\" = ?, " +
                                "                   \"COUNTRY\" = ?, " +
                                "                   \"E_MAIL\" = ?, " +
                                "                   \"TEL1\" = ?, " +
                                "                   \"TEL2\" = ?, " +
                                "                   \"FAX\" = ?, " +
                                "                   \"EXTENSION\" = ?" +
                                "         WHERE " +
                                "             \"NAME\" = ? AND " +
                                "             \"FIRSTNAME\" = ? ");
                if (getType() == null)
                    stmt.setNull(1, java.sql.Types.CHAR);
                else {
                    if (getType().length() > 1)
                        throw new DataException("INVALID_LENGTH", "type");
                    stmt.setObject(1, getType(), java.sql.Types.CHAR);
                }
                if (getFunction() == null)
                    stmt.setNull(2, java.sql.Types.VARCHAR);
                else {
                    if (getFunction().length() > 60)
                        throw new DataException("INVALID_LENGTH", "fonction");
                    stmt.setObject(2, getFunction(), java.sql.Types.VARCHAR);
                }
                if (getCompany() == null)
                    stmt.setNull(3, java.sql.Types.VARCHAR);
                else {
                    if (getCompany().length() > 60)
                        throw new DataException("INVALID_LENGTH", "company");
                    stmt.setObject(3, getCompany(), java.sql.Types.VARCHAR);
                }
                if (getStreetAddress() == null)
                    stmt.setNull(4, java.sql.Types.VARCHAR);
                else {
                    if (getStreetAddress().length() > 70)
                        throw new DataException("INVALID_LENGTH",
                                "streetaddress");
                    stmt.setObject(4, getStreetAddress(), java.sql.Types.VARCHAR);
                }
                if (getZipCode() == null)
                    stmt.setNull(5, java.sql.Types.VARCHAR);
                else {
                    if (getZipCode().length() > 10)
                        throw new DataException("INVALID_LENGTH", "zipcode");
                    stmt.setObject(5, getZipCode(), java.sql.Types.VARCHAR);
                }
                if (getCity() == null)
                    stmt.setNull(6, java.sql.Types.VARCHAR);
                else {
                    if (getCity().length() > 30)
                        throw new DataException("INVALID_LENGTH", "city");
                    stmt.setObject(6, getCity(), java.sql.Types.VARCHAR);
                }
                if (getAdState() == null)
                    stmt.setNull(7, java.sql.Types.VARCHAR);
                else {
                    if (getAdState().length() > 30)
                        throw new DataException("INVALID_LENGTH", "adstate");
                    stmt.setObject(7, getAdState(), java.sql.Types.VARCHAR);
                }
                if (getCountry() == null)
                    stmt.setNull(8, java.sql.Types.VARCHAR);
                else {
                    if (getCountry().length() > 30)
                        throw new DataException("INVALID_LENGTH", "country");
                    stmt.setObject(8, getCountry(), java.sql.Types.VARCHAR);
                }
                if (getEmail() == null)
                    stmt.setNull(9, java.sql.Types.VARCHAR);
                else {
                    if (getEmail().length() > 70)
                        throw new DataException("INVALID_LENGTH", "e_mail");
                    stmt.setObject(9, getEmail(), java.sql.Types.VARCHAR);
                }
                if (getTel1() == null)
                    stmt.setNull(10, java.sql.Types.VARCHAR);
                else {
                    if (getTel1().length() > 20)
                        throw new DataException("INVALID_LENGTH", "tel1");
                    stmt.setObject(10, getTel1(), java.sql.Types.VARCHAR);
                }
                if (getTel2() == null)
                    stmt.setNull(11, java.sql.Types.VARCHAR);
                else {
                    if (getTel2().length() > 20)
                        throw new DataException("INVALID_LENGTH", "tel2");
                    stmt.setObject(11, getTel2(), java.sql.Types.VARCHAR);
                }
                if (getFax() == null)
                    stmt.setNull(12, java.sql.Types.VARCHAR);
                else {
                    if (getFax().length() > 20)
                        throw new DataException("INVALID_LENGTH", "fax");
                    stmt.setObject(12, getFax(), java.sql.Types.VARCHAR);
                }
                if (getExtension() == null)
                    stmt.setNull(13, java.sql.Types.VARCHAR);
                else {
                    if (getExtension().length() > 6)
                        throw new DataException("INVALID_LENGTH", "extension");
                    stmt.setObject(13, getExtension(), java.sql.Types.VARCHAR);
                }
                if (getName() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (getName().length() > 40)
                    throw new DataException("INVALID_LENGTH", "name");
                stmt.setObject(14, getName(), java.sql.Types.VARCHAR);
                if (getFirstname() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (getFirstname().length() > 30)
                    throw new DataException("INVALID_LENGTH", "firstname");
                stmt.setObject(15, getFirstname(), java.sql.Types.VARCHAR);
                // Exactly one row must match the key. With none, no row is written; with more, all
                // of them were already updated before the error is raised.
                int rowsAffected = stmt.executeUpdate();
                if (rowsAffected == 0) {
                    stmt.close();
                    throw new DataException("METHOD_AFFCTD_NOROWS");
                }
                if (rowsAffected > 1) {
                    stmt.close();
                    throw new DataException("METHOD_AFFCTD_MULTROWS");
                }
                stmt.close();

            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
            } finally {
                try {
                    if (stmt != null)
                        stmt.close();
                } catch (SQLException e) {
                    // an error while closing must not hide the original one
                }
                stmt = null;
                setBusy(false);
            }
            // Success clears every flag, including those left by change calls whose columns were
            // just written.
            setModified(false);
            eventSink.notifyOperation("updateAll()",
                    null);
        } else {
            // Remote mode forwards "updateAll()" with an empty argument array.
            this.dispatchRemote("updateAll()", new Object[] {});
        }
    }


}
