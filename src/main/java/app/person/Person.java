/*
 * Maps one row of the TPERSON table onto an object. The NAME and FIRSTNAME key lives in a
 * PersonRecord held in data, and the thirteen other columns are plain string fields. The public
 * non-key setters flag their column in changed and mark the object modified; retrieve2 fills the
 * fields through the load methods instead, which leave those flags alone. insert, delete2,
 * update2, updateAll2 and updateByDataId check nulls and lengths, then write through prepared
 * statements. Each of the six database methods first hands itself to dispatch when dispatching is
 * enabled and not already running, and invoke routes the signature string back.
 */
package app.person;

import app.common.DbState;

import persistence.BaseRecord;
import persistence.DataObject;
import persistence.DataHelper;
import persistence.DbConnection;
import persistence.DataException;
import persistence.EventSink;
import persistence.TableDefinition;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Cloneable through the clone method below, which builds a new instance field by field.
 * Serializable with a transient binder that readObject rebuilds, so the serialized state is the
 * key record plus the thirteen column strings and the change flags.
 */
public class Person extends BaseRecord implements Cloneable, Serializable{

    /**
     * Class-wide connection shared by every Person that has no connection of its own;
     * getConnection and resolveDefaultConnection consult it first and fall through to
     * DbConnection.getDefault() while it is null.
     */
    private static DbConnection defaultConnection = null;
    /**
     * Class-wide schema prefix put in front of the quoted table name in every statement. The empty
     * string means "no own prefix", and getSchemaPrefix then asks DbState; setSchemaPrefix stores
     * either the empty string or a value ending in a dot.
     */
    private static String schemaPrefix = "";
    /**
     * Key holder for NAME and FIRSTNAME; getName, setName, getFirstname, setFirstname and the two
     * key load methods all delegate to it. The constructors replace a null record with a new one
     * and setData rejects null, so this field is not null once construction ends.
     */
    private PersonRecord data;
    /**
     * Binds the current key record to this object; it is created in the constructor, rebuilt in
     * readObject because serialization skips it, and repointed in setData whenever data is
     * replaced.
     */
    private transient DataHelper dataBinder;

    /**
     * Non-key column values. The public setter for each one flags its column in changed at the
     * index of the column in the table definition: type 0, fonction 1, company 2, streetAddress 3,
     * zipCode 4, city 5, adState 6, country 7, email 8, tel1 9, tel2 10, fax 11, extension 12.
     */
    private String type = null;
    private String fonction = null;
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

    // One change flag per non-key column, in the column order of the table definition.
    boolean[] changed={
        false,false,false,false,false,false,false,false,false,false,
        false,false,false
    };

    /**
     * Describes TPERSON to the shared statement builder. The first array is the key used in WHERE
     * clauses, and the second lists the thirteen non-key columns in the same order as the changed
     * flags. update2 and updateByDataId pass those flags to updateStatement and keyUpdateStatement
     * and then bind values in this order, so reordering either list without the other would shift
     * every bound parameter.
     */
    static TableDefinition table = new TableDefinition(
        "TPERSON",
        new String[] {
            "NAME",
            "FIRSTNAME"
        },
        new String[] {
            "TYPE",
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
            "EXTENSION"
        },
        new String[] {"NAME", "FIRSTNAME"},
        null
    );

    /**
     * Creates an empty person with a fresh key record and no instance connection, so database
     * calls reach the class default or DbConnection.getDefault() through getConnection.
     */
    public Person() {
        this((PersonRecord) null, (DbConnection) null);
    }
    public Person(DbConnection connection) {
        this((PersonRecord) null, connection);
    }
    public Person(PersonRecord _data) {
        this(_data, (DbConnection) null);
    }
    /**
     * Common constructor for the other three. The connection goes to the base class as the
     * instance connection that getConnection checks first. A null record is replaced by a new
     * PersonRecord, so later getName calls never dereference null.
     */
    public Person(PersonRecord _data, DbConnection connection) {
        super(connection);
        if(_data == null) {
            this.data = new PersonRecord();
        }
        else {
            this.data = _data;
        }
        // The binder is created only after data has its final value, so it is tied to the record
        // this object will actually use.
        this.dataBinder = new DataHelper(this.data, this);
    }
    /**
     * Restores the non-transient fields first with defaultReadObject and only then rebuilds the
     * binder around the restored key record; reversing the two steps would bind the binder to a
     * null record.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        this.dataBinder = new DataHelper(this.data, this);
    }
    /**
     * Reverse side of the dispatch calls: each database method passes one of these six signature
     * strings to dispatch, and the dispatcher comes back here to run the real method. A signature
     * not listed is ignored silently, and only "update(dataId)" reads args, expecting a
     * PersonRecord in slot 0.
     */
    public void invoke (String signature, Object[] args) throws Exception {
        if (signature.equals("retrieve()")) {
            this.retrieve2();
        }
        else if (signature.equals("add()")) {
            this.insert();
        }
        else if (signature.equals("delete()")) {
            this.delete2();
        }
        else if (signature.equals("updateAll()")) {
            this.updateAll2();
        }
        else if (signature.equals("update(dataId)")) {
            // The cast fails with ClassCastException if the dispatcher passes anything other than
            // a PersonRecord as the first argument.
            this.updateByDataId((PersonRecord)args[0]);
        }
        else if (signature.equals("update()")) {
            this.update2();
        }
    }
    /**
     * Exposes the inherited event sink that the database methods use for their notifyRead and
     * notifyWrite calls after success.
     */
    protected EventSink getEventSink() {
        return this.events;
    }
    /**
     * Unlike getConnection, this ignores any instance connection and only chooses between the
     * class default and DbConnection.getDefault().
     */
    protected static DbConnection resolveDefaultConnection() {
        if(Person.defaultConnection != null) {
            return Person.defaultConnection;
        }
        return DbConnection.getDefault();
    }
    /**
     * The load methods are the retrieve2 path for writing a column: they set the field without
     * flagging it in changed or calling setModified, so a fresh read does not count as an edit.
     * When notifyOnLoad is set, the old value is kept first so the change event carries both the
     * old and the new value; otherwise the field is just overwritten.
     */
    void loadAdState(String value) {
        if (this.notifyOnLoad) {
            String oldAdState = this.adState;
            this.adState = value;
            this.changeSupport.fireChange("adstate", oldAdState, value);
        }
        else {
            this.adState = value;
        }
    }
    /**
     * Delegates to the base class so the dispatcher and the finally blocks here can clear or set
     * the flag that the "not already dispatching" checks read.
     */
    protected void setDispatching (boolean b) {
        super.setDispatching(b);
    }
    void loadCity(String value) {
        if (this.notifyOnLoad) {
            String oldCity = this.city;
            this.city = value;
            this.changeSupport.fireChange("city", oldCity, value);
        }
        else {
            this.city = value;
        }
    }
    void loadCompany(String value) {
        if (this.notifyOnLoad) {
            String oldCompany = this.company;
            this.company = value;
            this.changeSupport.fireChange("company", oldCompany, value);
        }
        else {
            this.company = value;
        }
    }
    void loadCountry(String value) {
        if (this.notifyOnLoad) {
            String oldCountry = this.country;
            this.country = value;
            this.changeSupport.fireChange("country", oldCountry, value);
        }
        else {
            this.country = value;
        }
    }
    void loadEmail(String value) {
        if (this.notifyOnLoad) {
            String oldEmail = this.email;
            this.email = value;
            this.changeSupport.fireChange("e_mail", oldEmail, value);
        }
        else {
            this.email = value;
        }
    }
    void loadExtension(String value) {
        if (this.notifyOnLoad) {
            String oldExtension = this.extension;
            this.extension = value;
            this.changeSupport.fireChange("extension", oldExtension, value);
        }
        else {
            this.extension = value;
        }
    }
    void loadFax(String value) {
        if (this.notifyOnLoad) {
            String oldFax = this.fax;
            this.fax = value;
            this.changeSupport.fireChange("fax", oldFax, value);
        }
        else {
            this.fax = value;
        }
    }
    /**
     * Key columns go straight into the key record, with no notifyOnLoad check or change event
     * fired from this class.
     */
    void loadName(String value) {
        data.loadName(value);
    }
    void loadFonction(String value) {
        if (this.notifyOnLoad) {
            String oldFonction = this.fonction;
            this.fonction = value;
            this.changeSupport.fireChange("fonction", oldFonction, value);
        }
        else {
            this.fonction = value;
        }
    }
    void loadFirstname(String value) {
        data.loadFirstname(value);
    }
    void loadStreetAddress(String value) {
        if (this.notifyOnLoad) {
            String oldStreetAddress = this.streetAddress;
            this.streetAddress = value;
            this.changeSupport.fireChange("streetaddress", oldStreetAddress, value);
        }
        else {
            this.streetAddress = value;
        }
    }
    void loadTel1(String value) {
        if (this.notifyOnLoad) {
            String oldTel1 = this.tel1;
            this.tel1 = value;
            this.changeSupport.fireChange("tel1", oldTel1, value);
        }
        else {
            this.tel1 = value;
        }
    }
    void loadTel2(String value) {
        if (this.notifyOnLoad) {
            String oldTel2 = this.tel2;
            this.tel2 = value;
            this.changeSupport.fireChange("tel2", oldTel2, value);
        }
        else {
            this.tel2 = value;
        }
    }
    void loadType(String value) {
        if (this.notifyOnLoad) {
            String oldType = this.type;
            this.type = value;
            this.changeSupport.fireChange("type", oldType, value);
        }
        else {
            this.type = value;
        }
    }
    void loadZipCode(String value) {
        if (this.notifyOnLoad) {
            String oldZipCode = this.zipCode;
            this.zipCode = value;
            this.changeSupport.fireChange("zipcode", oldZipCode, value);
        }
        else {
            this.zipCode = value;
        }
    }
    /**
     * Writes all fifteen columns as a new row. Every value is checked against null and its length
     * limit before executeUpdate, so an invalid value aborts with a DataException and nothing is
     * sent. Exactly one affected row counts as success; zero or several raise DataException. Only
     * after success are the change flags cleared and a write event sent.
     */
    public void insert() throws DataException {
        // Hand the call over to the dispatcher unless it is already running it.
        if(!isDispatching() && isDispatchEnabled()) {
            // The dispatcher later calls invoke("add()"), which comes back here with dispatching
            // set, so the check above fails and execution falls through to the database code; the
            // early return keeps the statement from running twice.
            dispatch ("add()", new Object[] {});
            return;
        }
        try {
            // getConnection falls back through instance, class default and
            // DbConnection.getDefault(), so this throws only when all three are null.
            if(this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // The prefix from getSchemaPrefix is concatenated in front of the quoted table name,
            // so with prefix "HR." the target becomes HR."TPERSON". Parameters 1 to 15 follow the
            // column list exactly: TYPE, NAME, FIRSTNAME, then the remaining non-key columns in
            // table-definition order.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(
                "INSERT INTO " + this.getSchemaPrefix() + "\"TPERSON\" (" +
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
                "                   ?) "
            );
            // TYPE is bound as CHAR and may hold at most one character; a null value is sent as
            // SQL NULL rather than rejected because the column is nullable.
            if(this.getType() == null) {
                this.statement.setNull(1, Types.CHAR);
            }
            else {
                // length() counts UTF-16 chars, so the limits here and below are measured in Java
                // chars, e.g. "AB" has length 2 and is rejected for TYPE.
                if(this.getType().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "type");
                }
                this.statement.setObject(1, this.getType(), Types.CHAR);
            }
            // NAME is part of the key and not nullable (isNameNullable returns false), so null is
            // rejected here instead of being bound; the limit is 40 chars.
            if(this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            else {
                if(this.getName().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "name");
                }
                this.statement.setObject(2, this.getName(), Types.VARCHAR);
            }
            // FIRSTNAME, the second key column, is also mandatory, with a 30-char limit.
            if(this.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            else {
                if(this.getFirstname().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                this.statement.setObject(3, this.getFirstname(), Types.VARCHAR);
            }
            // Nullable VARCHAR columns follow one pattern: null becomes setNull with the column's
            // SQL type, otherwise the length is checked and the value bound. FONCTION and COMPANY
            // allow 60 chars, STREETADDRESS and E_MAIL 70, ZIPCODE 10, CITY, ADSTATE and COUNTRY
            // 30, TEL1, TEL2 and FAX 20, and EXTENSION 6.
            if(this.getFonction() == null) {
                this.statement.setNull(4, Types.VARCHAR);
            }
            else {
                if(this.getFonction().length() > 60) {
                    throw new DataException("INVALID_LENGTH", "fonction");
                }
                this.statement.setObject(4, this.getFonction(), Types.VARCHAR);
            }
            if(this.getCompany() == null) {
                this.statement.setNull(5, Types.VARCHAR);
            }
            else {
                if(this.getCompany().length() > 60) {
                    throw new DataException("INVALID_LENGTH", "company");
                }
                this.statement.setObject(5, this.getCompany(), Types.VARCHAR);
            }
            if(this.getStreetAddress() == null) {
                this.statement.setNull(6, Types.VARCHAR);
            }
            else {
                if(this.getStreetAddress().length() > 70) {
                    throw new DataException("INVALID_LENGTH", "streetaddress");
                }
                this.statement.setObject(6, this.getStreetAddress(), Types.VARCHAR);
            }
            if(this.getZipCode() == null) {
                this.statement.setNull(7, Types.VARCHAR);
            }
            else {
                if(this.getZipCode().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "zipcode");
                }
                this.statement.setObject(7, this.getZipCode(), Types.VARCHAR);
            }
            if(this.getCity() == null) {
                this.statement.setNull(8, Types.VARCHAR);
            }
            else {
                if(this.getCity().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "city");
                }
                this.statement.setObject(8, this.getCity(), Types.VARCHAR);
            }
            if(this.getAdState() == null) {
                this.statement.setNull(9, Types.VARCHAR);
            }
            else {
                if(this.getAdState().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "adstate");
                }
                this.statement.setObject(9, this.getAdState(), Types.VARCHAR);
            }
            if(this.getCountry() == null) {
                this.statement.setNull(10, Types.VARCHAR);
            }
            else {
                if(this.getCountry().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "country");
                }
                this.statement.setObject(10, this.getCountry(), Types.VARCHAR);
            }
            if(this.getEmail() == null) {
                this.statement.setNull(11, Types.VARCHAR);
            }
            else {
                if(this.getEmail().length() > 70) {
                    throw new DataException("INVALID_LENGTH", "e_mail");
                }
                this.statement.setObject(11, this.getEmail(), Types.VARCHAR);
            }
            if(this.getTel1() == null) {
                this.statement.setNull(12, Types.VARCHAR);
            }
            else {
                if(this.getTel1().length() > 20) {
                    throw new DataException("INVALID_LENGTH", "tel1");
                }
                this.statement.setObject(12, this.getTel1(), Types.VARCHAR);
            }
            if(this.getTel2() == null) {
                this.statement.setNull(13, Types.VARCHAR);
            }
            else {
                if(this.getTel2().length() > 20) {
                    throw new DataException("INVALID_LENGTH", "tel2");
                }
                this.statement.setObject(13, this.getTel2(), Types.VARCHAR);
            }
            if(this.getFax() == null) {
                this.statement.setNull(14, Types.VARCHAR);
            }
            else {
                if(this.getFax().length() > 20) {
                    throw new DataException("INVALID_LENGTH", "fax");
                }
                this.statement.setObject(14, this.getFax(), Types.VARCHAR);
            }
            if(this.getExtension() == null) {
                this.statement.setNull(15, Types.VARCHAR);
            }
            else {
                if(this.getExtension().length() > 6) {
                    throw new DataException("INVALID_LENGTH", "extension");
                }
                this.statement.setObject(15, this.getExtension(), Types.VARCHAR);
            }
            // executeUpdate returns the affected row count; an insert normally yields 1, and any
            // other count is turned into a DataException after closing the statement.
            int __local_occ = this.statement.executeUpdate();
            if(__local_occ == 0) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if(__local_occ > 1) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            else {
                this.statement.close();
            }
        }
        catch(SQLException e) {
            // Only SQLException is wrapped here; the DataException thrown by the validation checks
            // is not a SQLException, so it passes through unchanged, still after the finally block
            // has run.
            throw new DataException("ERROR_IN_METHOD", "add() ", e);
        }
        finally {
            // Runs on success and on every failure: the statement is closed if still set, the
            // field is cleared so no later call sees a stale statement, and the dispatching flag
            // is reset so the next call can be dispatched again.
            try {
                if(this.statement != null) {
                    this.statement.close();
                }
            }
            catch(SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "add() ", e);
            }
            this.statement = null;
            this.setDispatching(false);
        }
        // Reached only when no exception escaped; setModified(false) clears both the thirteen
        // column flags and the key record's modified state before listeners hear of the write.
        setModified(false);
        this.events.notifyWrite("add()", null);
    }
    /**
     * Builds the copy through the two-argument constructor with a clone of the key record and the
     * same instance connection, then copies the thirteen column strings. The changed flags are not
     * copied, so the copy starts with all thirteen flags false.
     */
    public Object clone() {
        Person cloned = new Person((PersonRecord) this.data.clone(), this.getInstanceConnection());
        cloned.type = this.type;
        cloned.fonction = this.fonction;
        cloned.company = this.company;
        cloned.streetAddress = this.streetAddress;
        cloned.zipCode = this.zipCode;
        cloned.city = this.city;
        cloned.adState = this.adState;
        cloned.country = this.country;
        cloned.email = this.email;
        cloned.tel1 = this.tel1;
        cloned.tel2 = this.tel2;
        cloned.fax = this.fax;
        cloned.extension = this.extension;
        return cloned;
    }
    /**
     * Deletes the row matched by the current NAME and FIRSTNAME. The key is validated the same way
     * as in insert, and exactly one deleted row is required; after success the flags are cleared
     * and a write event named "delete()" is sent.
     */
    public void delete2() throws DataException {
        if(!isDispatching() && isDispatchEnabled()) {
            dispatch ("delete()", new Object[] {});
            return;
        }
        try {
            if(this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // Only the two key values are bound, at positions 1 and 2, so non-key fields play no
            // part in which row is removed.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(
                "DELETE FROM " + this.getSchemaPrefix() + "\"TPERSON\" WHERE " +
                "             \"NAME\" = ? AND " +
                "             \"FIRSTNAME\" = ? "
            );
            if(this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            else {
                if(this.getName().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "name");
                }
                this.statement.setObject(1, this.getName(), Types.VARCHAR);
            }
            if(this.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            else {
                if(this.getFirstname().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                this.statement.setObject(2, this.getFirstname(), Types.VARCHAR);
            }
            // Zero means no row had this key and more than one means the key matched several rows;
            // both end in DataException, and the success path is skipped.
            int __local_occ = this.statement.executeUpdate();
            if(__local_occ == 0) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if(__local_occ > 1) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            else {
                this.statement.close();
            }
        }
        catch(SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", e);
        }
        finally {
            try {
                if(this.statement != null) {
                    this.statement.close();
                }
            }
            catch(SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "delete() ", e);
            }
            this.statement = null;
            this.setDispatching(false);
        }
        setModified(false);
        this.events.notifyWrite("delete()", null);
    }
    /**
     * Two persons are equal when their key records are equal and all thirteen column strings
     * match, with null equal only to null. Any object that is not a Person, including null, gives
     * false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Person)) {
            return false;
        }
        Person other = (Person) o;
        if (!this.data.equals(other.data)) {
            return false;
        }
        // The same three-step test is used for each column: identical references (including both
        // null) pass at once, exactly one null fails, otherwise String.equals decides. E.g. type
        // "A" against a different String object holding "A" passes through equals, while "A"
        // against null returns false.
        if (this.type != other.type) {
            if (this.type == null || other.type == null) {
                return false;
            }
            else if (!(this.type.equals(other.type))) {
                return false;
            }
        }
        if (this.fonction != other.fonction) {
            if (this.fonction == null || other.fonction == null) {
                return false;
            }
            else if (!(this.fonction.equals(other.fonction))) {
                return false;
            }
        }
        if (this.company != other.company) {
            if (this.company == null || other.company == null) {
                return false;
            }
            else if (!(this.company.equals(other.company))) {
                return false;
            }
        }
        if (this.streetAddress != other.streetAddress) {
            if (this.streetAddress == null || other.streetAddress == null) {
                return false;
            }
            else if (!(this.streetAddress.equals(other.streetAddress))) {
                return false;
            }
        }
        if (this.zipCode != other.zipCode) {
            if (this.zipCode == null || other.zipCode == null) {
                return false;
            }
            else if (!(this.zipCode.equals(other.zipCode))) {
                return false;
            }
        }
        if (this.city != other.city) {
            if (this.city == null || other.city == null) {
                return false;
            }
            else if (!(this.city.equals(other.city))) {
                return false;
            }
        }
        if (this.adState != other.adState) {
            if (this.adState == null || other.adState == null) {
                return false;
            }
            else if (!(this.adState.equals(other.adState))) {
                return false;
            }
        }
        if (this.country != other.country) {
            if (this.country == null || other.country == null) {
                return false;
            }
            else if (!(this.country.equals(other.country))) {
                return false;
            }
        }
        if (this.email != other.email) {
            if (this.email == null || other.email == null) {
                return false;
            }
            else if (!(this.email.equals(other.email))) {
                return false;
            }
        }
        if (this.tel1 != other.tel1) {
            if (this.tel1 == null || other.tel1 == null) {
                return false;
            }
            else if (!(this.tel1.equals(other.tel1))) {
                return false;
            }
        }
        if (this.tel2 != other.tel2) {
            if (this.tel2 == null || other.tel2 == null) {
                return false;
            }
            else if (!(this.tel2.equals(other.tel2))) {
                return false;
            }
        }
        if (this.fax != other.fax) {
            if (this.fax == null || other.fax == null) {
                return false;
            }
            else if (!(this.fax.equals(other.fax))) {
                return false;
            }
        }
        if (this.extension != other.extension) {
            if (this.extension == null || other.extension == null) {
                return false;
            }
            else if (!(this.extension.equals(other.extension))) {
                return false;
            }
        }
        return true;
    }
    public String getAdState() {
        return this.adState;
    }
    /**
     * Returns the fifteen values in the INSERT column order: type, name, firstname, then the other
     * non-key columns. The name and firstname entries come from the key record at call time.
     */
    public Object[] getValues() {
        return new Object[] {
            this.getType(),
            this.getName(),
            this.getFirstname(),
            this.getFonction(),
            this.getCompany(),
            this.getStreetAddress(),
            this.getZipCode(),
            this.getCity(),
            this.getAdState(),
            this.getCountry(),
            this.getEmail(),
            this.getTel1(),
            this.getTel2(),
            this.getFax(),
            this.getExtension()
        };
    }
    /**
     * Same fifteen values in the same order as getValues, typed as String because every column
     * here is held as a string.
     */
    public String[] getStringValues() {
        return new String[] {
            this.getType(),
            this.getName(),
            this.getFirstname(),
            this.getFonction(),
            this.getCompany(),
            this.getStreetAddress(),
            this.getZipCode(),
            this.getCity(),
            this.getAdState(),
            this.getCountry(),
            this.getEmail(),
            this.getTel1(),
            this.getTel2(),
            this.getFax(),
            this.getExtension()
        };
    }
    public String getCity() {
        return this.city;
    }
    public String getCompany() {
        return this.company;
    }
    public String getCountry() {
        return this.country;
    }
    /**
     * Resolution order: the instance connection given to the constructor, then the class-wide
     * default, then DbConnection.getDefault(). The database methods call this, so setting a class
     * default affects every instance built without its own connection.
     */
    public DbConnection getConnection() {
        if (this.getInstanceConnection() != null) {
            return this.getInstanceConnection();
        }
        else if(Person.getDefaultConnection() != null) {
            return Person.getDefaultConnection();
        }
        else {
            return DbConnection.getDefault();
        }
    }
    /**
     * Returns the held key record object itself, so changes made through it go into this person's
     * key directly.
     */
    public PersonRecord getData() {
        return this.data;
    }
    public static DbConnection getDefaultConnection() {
        return Person.defaultConnection;
    }
    public String getEmail() {
        return this.email;
    }
    public String getExtension() {
        return this.extension;
    }
    public String getFax() {
        return this.fax;
    }
    public String getFirstname() {
        return data.getFirstname();
    }
    public String getFonction() {
        return this.fonction;
    }
    public String getName() {
        return data.getName();
    }
    /**
     * Returns the same key record as getData, typed as DataObject for callers that work on the
     * base type.
     */
    public DataObject getDataId() {
        return this.data;
    }
    /**
     * A class prefix set through setSchemaPrefix wins; while it is the empty string the prefix
     * comes from DbState. E.g. after setSchemaPrefix("HR") this returns "HR."; after
     * setSchemaPrefix(null) it returns DbState.getSchemaPrefix().
     */
    public static String getSchemaPrefix() {
        if (!Person.schemaPrefix.equals("")) return Person.schemaPrefix;
        return DbState.getSchemaPrefix();
    }
    public String getStreetAddress() {
        return this.streetAddress;
    }
    public String getTel1() {
        return this.tel1;
    }
    public String getTel2() {
        return this.tel2;
    }
    public String getType() {
        return this.type;
    }
    public String getZipCode() {
        return this.zipCode;
    }
    /**
     * The table has the NAME plus FIRSTNAME key, which delete2, retrieve2 and the update methods
     * use in their WHERE clauses.
     */
    public boolean hasPrimaryKey() {
        return true;
    }
    public boolean isAdStateNullable() {
        return true;
    }
    public boolean isCityNullable() {
        return true;
    }
    public boolean isCompanyNullable() {
        return true;
    }
    public boolean isCountryNullable() {
        return true;
    }
    public boolean isEmailNullable() {
        return true;
    }
    public boolean isExtensionNullable() {
        return true;
    }
    public boolean isFaxNullable() {
        return true;
    }
    /**
     * Matches the write methods, which throw COLUMN_NOT_NULLABLE for a null firstname; NAME is
     * likewise reported not nullable, and the thirteen other columns as nullable.
     */
    public boolean isFirstnameNullable() {
        return false;
    }
    public boolean isFonctionNullable() {
        return true;
    }
    /**
     * Counts the object as modified when either the base flag or the key record reports a change,
     * so setName alone makes update2 see work to do.
     */
    public boolean isModified() {
        return super.isModified() || this.data.isModified();
    }
    public boolean isNameNullable() {
        return false;
    }
    public boolean isReadOnly() {
        return false;
    }
    public boolean isStreetAddressNullable() {
        return true;
    }
    public boolean isTel1Nullable() {
        return true;
    }
    public boolean isTel2Nullable() {
        return true;
    }
    public boolean isTypeNullable() {
        return true;
    }
    public boolean isZipCodeNullable() {
        return true;
    }
    /**
     * Loads the thirteen non-key columns of the row matching the current key through the load
     * methods. The key itself must be set beforehand and pass the null and length checks. A
     * missing row raises METHOD_NO_RESULTS; after success the change state is cleared and a read
     * event is sent.
     */
    public void retrieve2() throws DataException {
        if(!isDispatching() && isDispatchEnabled()) {
            dispatch ("retrieve()", new Object[] {});
            return;
        }
        try {
            if(this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // Only non-key columns are selected, so result positions 1 to 13 line up with TYPE
            // through EXTENSION in table-definition order, and the key stays as the caller set it.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(
                "SELECT              \"TYPE\"," +
                "             \"FONCTION\"," +
                "             \"COMPANY\"," +
                "             \"STREETADDRESS\"," +
                "             \"ZIPCODE\"," +
                "             \"CITY\"," +
                "             \"ADSTATE\"," +
                "             \"COUNTRY\"," +
                "             \"E_MAIL\"," +
                "             \"TEL1\"," +
                "             \"TEL2\"," +
                "             \"FAX\"," +
                "             \"EXTENSION\"" +
                "         FROM " + this.getSchemaPrefix() + "\"TPERSON\" WHERE " +
                "             \"NAME\" = ? AND " +
                "             \"FIRSTNAME\" = ? "
            );
            if(this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            else {
                if(this.getName().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "name");
                }
                this.statement.setObject(1, this.getName(), Types.VARCHAR);
            }
            if(this.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            else {
                if(this.getFirstname().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                this.statement.setObject(2, this.getFirstname(), Types.VARCHAR);
            }
            // Only the first row is read; with NAME plus FIRSTNAME as key at most one row is
            // expected.
            ResultSet __local_rset = this.statement.executeQuery();
            if(__local_rset.next()) {
                this.loadType(__local_rset.getString(1));
                // After each getString, wasNull reports whether that column was SQL NULL, in which
                // case the field is loaded again with an explicit null.
                if(__local_rset.wasNull()) {
                    this.loadType(null);
                }
                this.loadFonction(__local_rset.getString(2));
                if(__local_rset.wasNull()) {
                    this.loadFonction(null);
                }
                this.loadCompany(__local_rset.getString(3));
                if(__local_rset.wasNull()) {
                    this.loadCompany(null);
                }
                this.loadStreetAddress(__local_rset.getString(4));
                if(__local_rset.wasNull()) {
                    this.loadStreetAddress(null);
                }
                this.loadZipCode(__local_rset.getString(5));
                if(__local_rset.wasNull()) {
                    this.loadZipCode(null);
                }
                this.loadCity(__local_rset.getString(6));
                if(__local_rset.wasNull()) {
                    this.loadCity(null);
                }
                this.loadAdState(__local_rset.getString(7));
                if(__local_rset.wasNull()) {
                    this.loadAdState(null);
                }
                this.loadCountry(__local_rset.getString(8));
                if(__local_rset.wasNull()) {
                    this.loadCountry(null);
                }
                this.loadEmail(__local_rset.getString(9));
                if(__local_rset.wasNull()) {
                    this.loadEmail(null);
                }
                this.loadTel1(__local_rset.getString(10));
                if(__local_rset.wasNull()) {
                    this.loadTel1(null);
                }
                this.loadTel2(__local_rset.getString(11));
                if(__local_rset.wasNull()) {
                    this.loadTel2(null);
                }
                this.loadFax(__local_rset.getString(12));
                if(__local_rset.wasNull()) {
                    this.loadFax(null);
                }
                this.loadExtension(__local_rset.getString(13));
                if(__local_rset.wasNull()) {
                    this.loadExtension(null);
                }
            }
            else {
                // No matching row: the statement is closed and a DataException is raised, so the
                // fields keep whatever values they had before the call.
                this.statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
            this.statement.close();
        }
        catch(SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
        }
        finally {
            try {
                if(this.statement != null) {
                    this.statement.close();
                }
            }
            catch(SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
            }
            this.statement = null;
            this.setDispatching(false);
        }
        // Clears the flags and key modified state, so a freshly retrieved person reports
        // isModified false until a setter runs.
        setModified(false);
        this.events.notifyRead("retrieve()", null);
    }
    /**
     * The non-key setters share one sequence: keep the old value, flag the column (adState is
     * index 6), store the value, mark the object modified, then fire a change event with old and
     * new values. The flag is set even when the new value equals the old one, so update2 will
     * still write that column.
     */
    public void setAdState(String value) {
        String oldAdState = this.adState;
        this.changed[6] = true;
        this.adState = value;
        setModified(true);
        this.changeSupport.fireChange("adstate", oldAdState, value);
    }
    /**
     * Flags all thirteen non-key columns; update2 and updateByDataId call it when the key record
     * changed so their statements set every column.
     */
    void markAllChanged() {
        for(int i = 0; i < this.changed.length; i++) {
            this.changed[i] = true;
        }
    }
    public void setCity(String value) {
        String oldCity = this.city;
        this.changed[5] = true;
        this.city = value;
        setModified(true);
        this.changeSupport.fireChange("city", oldCity, value);
    }
    public void setCompany(String value) {
        String oldCompany = this.company;
        this.changed[2] = true;
        this.company = value;
        setModified(true);
        this.changeSupport.fireChange("company", oldCompany, value);
    }
    public void setCountry(String value) {
        String oldCountry = this.country;
        this.changed[7] = true;
        this.country = value;
        setModified(true);
        this.changeSupport.fireChange("country", oldCountry, value);
    }
    /**
     * Replaces the key record, which must not be null. The binder is repointed, the object is
     * marked modified and every key record change flag is set. Property changes then go out for
     * the record and for name and firstname, using values read from the old record.
     */
    public void setData(PersonRecord _data) throws DataException {
        if(_data == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
        }
        else {
            PersonRecord oldData = this.data;
            this.data = _data;
            this.dataBinder.setData(this.data);
            setModified(true);
            // Setting every flag on the new record marks all of its key columns as changed for the
            // next write.
            for(int i = 0; i < this.data.changed.length; i++) {
                this.data.changed[i] = true;
            }
            this.firePropertyChange("dataId", oldData, _data);
            this.firePropertyChange("name", oldData.getName(), _data.getName());
            this.firePropertyChange("firstname", oldData.getFirstname(), _data.getFirstname());
        }
    }
    /**
     * Sets the class-wide connection used by every instance without its own; passing null restores
     * the fallback to DbConnection.getDefault().
     */
    public static void setDefaultConnection(DbConnection connection) {
        Person.defaultConnection = connection;
    }
    public void setEmail(String value) {
        String oldEmail = this.email;
        this.changed[8] = true;
        this.email = value;
        setModified(true);
        this.changeSupport.fireChange("e_mail", oldEmail, value);
    }
    public void setExtension(String value) {
        String oldExtension = this.extension;
        this.changed[12] = true;
        this.extension = value;
        setModified(true);
        this.changeSupport.fireChange("extension", oldExtension, value);
    }
    public void setFax(String value) {
        String oldFax = this.fax;
        this.changed[11] = true;
        this.fax = value;
        setModified(true);
        this.changeSupport.fireChange("fax", oldFax, value);
    }
    /**
     * Goes to the key record only, so no changed flag is set here; update2 sees the change through
     * data.isModified and then flags every column.
     */
    public void setName(String value) {
        data.setName(value);
    }
    public void setFonction(String value) {
        String oldFonction = this.fonction;
        this.changed[1] = true;
        this.fonction = value;
        setModified(true);
        this.changeSupport.fireChange("fonction", oldFonction, value);
    }
    /**
     * Clearing (false) also resets the key record and all thirteen column flags, which is how each
     * successful database method returns to a clean state. Setting (true) only updates the base
     * flag and leaves the column flags as they are.
     */
    public void setModified (boolean b) {
        if (!b) {
            this.data.setModified(false);
            for(int i = 0; i < this.changed.length; i++) {
                this.changed[i] = false;
            }
        }
        super.setModified(b);
    }
    public void setFirstname(String value) {
        data.setFirstname(value);
    }
    /**
     * The argument must be a PersonRecord; anything else fails at the cast before setData runs.
     */
    public void setDataId(DataObject o) throws DataException {
        this.setData((PersonRecord)o);
    }
    /**
     * Normalizes the class prefix: null and "" both store "", and any other value gets a trailing
     * dot if it lacks one. E.g. "HR" becomes "HR." and "HR." stays "HR.", so getSchemaPrefix can
     * be put straight before the quoted table name.
     */
    public static void setSchemaPrefix(String value) {
        if(value == null) {
            Person.schemaPrefix = "";
        }
        else {
            if(value.equals("")) {
                Person.schemaPrefix = value;
            }
            else {
                if(!value.endsWith(".")) {
                    Person.schemaPrefix = value + ".";
                }
                else {
                    Person.schemaPrefix = value;
                }
            }
        }
    }
    public void setStreetAddress(String value) {
        String oldStreetAddress = this.streetAddress;
        this.changed[3] = true;
        this.streetAddress = value;
        setModified(true);
        this.changeSupport.fireChange("streetaddress", oldStreetAddress, value);
    }
    public void setTel1(String value) {
        String oldTel1 = this.tel1;
        this.changed[9] = true;
        this.tel1 = value;
        setModified(true);
        this.changeSupport.fireChange("tel1", oldTel1, value);
    }
    public void setTel2(String value) {
        String oldTel2 = this.tel2;
        this.changed[10] = true;
        this.tel2 = value;
        setModified(true);
        this.changeSupport.fireChange("tel2", oldTel2, value);
    }
    public void setType(String value) {
        String oldType = this.type;
        this.changed[0] = true;
        this.type = value;
        setModified(true);
        this.changeSupport.fireChange("type", oldType, value);
    }
    public void setZipCode(String value) {
        String oldZipCode = this.zipCode;
        this.changed[4] = true;
        this.zipCode = value;
        setModified(true);
        this.changeSupport.fireChange("zipcode", oldZipCode, value);
    }
    /**
     * Uses joinValues with a dot, so the result lists all fifteen columns in getValues order.
     */
    public String toString() {
        return this.joinValues(".");
    }
    /**
     * Plain string concatenation, so a null column appears as the text "null". E.g. type "A", name
     * "nm", firstname "fn" and every other column null give "A.nm.fn." followed by twelve "null"
     * entries joined by dots.
     */
    public String joinValues(String delimiter) {
        return
            this.getType() +
            delimiter +
            this.getName() +
            delimiter +
            this.getFirstname() +
            delimiter +
            this.getFonction() +
            delimiter +
            this.getCompany() +
            delimiter +
            this.getStreetAddress() +
            delimiter +
            this.getZipCode() +
            delimiter +
            this.getCity() +
            delimiter +
            this.getAdState() +
            delimiter +
            this.getCountry() +
            delimiter +
            this.getEmail() +
            delimiter +
            this.getTel1() +
            delimiter +
            this.getTel2() +
            delimiter +
            this.getFax() +
            delimiter +
            this.getExtension();
    }
    /**
     * Writes only the flagged non-key columns of the row matching the current key. It throws
     * NO_CHANGES_MADE when nothing is modified, and flags every column when the key record
     * changed. After success all flags are cleared and a write event named "update()" is sent.
     */
    public void update2() throws DataException {
        if(!isDispatching() && isDispatchEnabled()) {
            // Passes null rather than an empty array; invoke does not read args for "update()", so
            // both work the same.
            dispatch ("update()", null);
            return;
        }
        try {
            if(this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // isModified includes the key record, so an edit to either side counts; with neither,
            // no statement is prepared.
            if(!isModified()) {
                throw new DataException("NO_CHANGES_MADE");
            }
            if(this.data.isModified()) {
                this.markAllChanged();
            }
            // Parameter positions depend on how many columns are flagged, so this counter advances
            // with each bound value instead of using fixed numbers.
            int __local_index = 1;
            // The statement text is built from the same flags that drive the bindings below, so
            // flags set after this point would make the bindings disagree with the text.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(Person.table.updateStatement(this.getSchemaPrefix(), this.changed));
            // Each column is bound only when flagged, in table-definition order. E.g. after only
            // setCity, changed[5] alone is true, so CITY takes parameter 1, NAME 2 and FIRSTNAME
            // 3.
            if(this.changed[0]) {
                if(this.getType() == null) {
                    this.statement.setNull(__local_index++, Types.CHAR);
                }
                else {
                    if(this.getType().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "type");
                    }
                    this.statement.setObject(__local_index++, this.getType(), Types.CHAR);
                }
            }
            if(this.changed[1]) {
                if(this.getFonction() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getFonction().length() > 60) {
                        throw new DataException("INVALID_LENGTH", "fonction");
                    }
                    this.statement.setObject(__local_index++, this.getFonction(), Types.VARCHAR);
                }
            }
            if(this.changed[2]) {
                if(this.getCompany() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getCompany().length() > 60) {
                        throw new DataException("INVALID_LENGTH", "company");
                    }
                    this.statement.setObject(__local_index++, this.getCompany(), Types.VARCHAR);
                }
            }
            if(this.changed[3]) {
                if(this.getStreetAddress() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getStreetAddress().length() > 70) {
                        throw new DataException("INVALID_LENGTH", "streetaddress");
                    }
                    this.statement.setObject(__local_index++, this.getStreetAddress(), Types.VARCHAR);
                }
            }
            if(this.changed[4]) {
                if(this.getZipCode() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getZipCode().length() > 10) {
                        throw new DataException("INVALID_LENGTH", "zipcode");
                    }
                    this.statement.setObject(__local_index++, this.getZipCode(), Types.VARCHAR);
                }
            }
            if(this.changed[5]) {
                if(this.getCity() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getCity().length() > 30) {
                        throw new DataException("INVALID_LENGTH", "city");
                    }
                    this.statement.setObject(__local_index++, this.getCity(), Types.VARCHAR);
                }
            }
            if(this.changed[6]) {
                if(this.getAdState() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getAdState().length() > 30) {
                        throw new DataException("INVALID_LENGTH", "adstate");
                    }
                    this.statement.setObject(__local_index++, this.getAdState(), Types.VARCHAR);
                }
            }
            if(this.changed[7]) {
                if(this.getCountry() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getCountry().length() > 30) {
                        throw new DataException("INVALID_LENGTH", "country");
                    }
                    this.statement.setObject(__local_index++, this.getCountry(), Types.VARCHAR);
                }
            }
            if(this.changed[8]) {
                if(this.getEmail() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getEmail().length() > 70) {
                        throw new DataException("INVALID_LENGTH", "e_mail");
                    }
                    this.statement.setObject(__local_index++, this.getEmail(), Types.VARCHAR);
                }
            }
            if(this.changed[9]) {
                if(this.getTel1() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getTel1().length() > 20) {
                        throw new DataException("INVALID_LENGTH", "tel1");
                    }
                    this.statement.setObject(__local_index++, this.getTel1(), Types.VARCHAR);
                }
            }
            if(this.changed[10]) {
                if(this.getTel2() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getTel2().length() > 20) {
                        throw new DataException("INVALID_LENGTH", "tel2");
                    }
                    this.statement.setObject(__local_index++, this.getTel2(), Types.VARCHAR);
                }
            }
            if(this.changed[11]) {
                if(this.getFax() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getFax().length() > 20) {
                        throw new DataException("INVALID_LENGTH", "fax");
                    }
                    this.statement.setObject(__local_index++, this.getFax(), Types.VARCHAR);
                }
            }
            if(this.changed[12]) {
                if(this.getExtension() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getExtension().length() > 6) {
                        throw new DataException("INVALID_LENGTH", "extension");
                    }
                    this.statement.setObject(__local_index++, this.getExtension(), Types.VARCHAR);
                }
            }
            // The key goes last, after all flagged columns, at the positions the WHERE clause of
            // the built statement expects; the values are the ones currently held in the key
            // record.
            if(this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            else {
                if(this.getName().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "name");
                }
                this.statement.setObject(__local_index++, this.getName(), Types.VARCHAR);
            }
            if(this.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            else {
                if(this.getFirstname().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                this.statement.setObject(__local_index++, this.getFirstname(), Types.VARCHAR);
            }
            // Zero or several affected rows raise DataException; on those paths the statement is
            // closed by the finally block below.
            int __local_occ = this.statement.executeUpdate();
            if(__local_occ == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if(__local_occ > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
        }
        catch(SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update() ", e);
        }
        finally {
            try {
                if(this.statement != null) {
                    this.statement.close();
                }
            }
            catch(SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update() ", e);
            }
            this.statement = null;
            this.setDispatching(false);
        }
        setModified(false);
        this.events.notifyWrite("update()", null);
    }
    /**
     * Changes the row's key to the values in _data and writes the flagged non-key columns in the
     * same statement. Parameter order is: the new NAME and FIRSTNAME from _data, then the flagged
     * columns, then the current key for the WHERE clause. On success the new record becomes this
     * object's key, and the change state is then cleared.
     */
    public void updateByDataId(PersonRecord _data) throws DataException {
        if(!isDispatching() && isDispatchEnabled()) {
            dispatch ("update(dataId)", new Object[] {_data});
            return;
        }
        try {
            if(this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // Checked inside the try block after the connection check, so the finally block still
            // resets the dispatching flag when _data is null.
            if(_data == null) {
                throw new DataException("CANT_SET_DATAID_NULL");
            }
            // When the current key record is modified, every non-key column is flagged and
            // therefore written along with the key change.
            if(this.data.isModified()) {
                this.markAllChanged();
            }
            int __local_index = 1;
            // The new key values come first, the current key is used in the WHERE clause.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(Person.table.keyUpdateStatement(this.getSchemaPrefix(), this.changed));
            // The new key values are validated with the same rules as the current key: neither may
            // be null, NAME is limited to 40 chars and FIRSTNAME to 30.
            if(_data.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            else {
                if(_data.getName().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "name");
                }
                this.statement.setObject(__local_index++, _data.getName(), Types.VARCHAR);
            }
            if(_data.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            else {
                if(_data.getFirstname().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                this.statement.setObject(__local_index++, _data.getFirstname(), Types.VARCHAR);
            }
            // Flagged columns follow the two new key values, so with only changed[0] set TYPE
            // takes parameter 3, the current NAME 4 and FIRSTNAME 5.
            if(this.changed[0]) {
                if(this.getType() == null) {
                    this.statement.setNull(__local_index++, Types.CHAR);
                }
                else {
                    if(this.getType().length() > 1) {
                        throw new DataException("INVALID_LENGTH", "type");
                    }
                    this.statement.setObject(__local_index++, this.getType(), Types.CHAR);
                }
            }
            if(this.changed[1]) {
                if(this.getFonction() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getFonction().length() > 60) {
                        throw new DataException("INVALID_LENGTH", "fonction");
                    }
                    this.statement.setObject(__local_index++, this.getFonction(), Types.VARCHAR);
                }
            }
            if(this.changed[2]) {
                if(this.getCompany() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getCompany().length() > 60) {
                        throw new DataException("INVALID_LENGTH", "company");
                    }
                    this.statement.setObject(__local_index++, this.getCompany(), Types.VARCHAR);
                }
            }
            if(this.changed[3]) {
                if(this.getStreetAddress() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getStreetAddress().length() > 70) {
                        throw new DataException("INVALID_LENGTH", "streetaddress");
                    }
                    this.statement.setObject(__local_index++, this.getStreetAddress(), Types.VARCHAR);
                }
            }
            if(this.changed[4]) {
                if(this.getZipCode() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getZipCode().length() > 10) {
                        throw new DataException("INVALID_LENGTH", "zipcode");
                    }
                    this.statement.setObject(__local_index++, this.getZipCode(), Types.VARCHAR);
                }
            }
            if(this.changed[5]) {
                if(this.getCity() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getCity().length() > 30) {
                        throw new DataException("INVALID_LENGTH", "city");
                    }
                    this.statement.setObject(__local_index++, this.getCity(), Types.VARCHAR);
                }
            }
            if(this.changed[6]) {
                if(this.getAdState() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getAdState().length() > 30) {
                        throw new DataException("INVALID_LENGTH", "adstate");
                    }
                    this.statement.setObject(__local_index++, this.getAdState(), Types.VARCHAR);
                }
            }
            if(this.changed[7]) {
                if(this.getCountry() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getCountry().length() > 30) {
                        throw new DataException("INVALID_LENGTH", "country");
                    }
                    this.statement.setObject(__local_index++, this.getCountry(), Types.VARCHAR);
                }
            }
            if(this.changed[8]) {
                if(this.getEmail() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getEmail().length() > 70) {
                        throw new DataException("INVALID_LENGTH", "e_mail");
                    }
                    this.statement.setObject(__local_index++, this.getEmail(), Types.VARCHAR);
                }
            }
            if(this.changed[9]) {
                if(this.getTel1() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getTel1().length() > 20) {
                        throw new DataException("INVALID_LENGTH", "tel1");
                    }
                    this.statement.setObject(__local_index++, this.getTel1(), Types.VARCHAR);
                }
            }
            if(this.changed[10]) {
                if(this.getTel2() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getTel2().length() > 20) {
                        throw new DataException("INVALID_LENGTH", "tel2");
                    }
                    this.statement.setObject(__local_index++, this.getTel2(), Types.VARCHAR);
                }
            }
            if(this.changed[11]) {
                if(this.getFax() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getFax().length() > 20) {
                        throw new DataException("INVALID_LENGTH", "fax");
                    }
                    this.statement.setObject(__local_index++, this.getFax(), Types.VARCHAR);
                }
            }
            if(this.changed[12]) {
                if(this.getExtension() == null) {
                    this.statement.setNull(__local_index++, Types.VARCHAR);
                }
                else {
                    if(this.getExtension().length() > 6) {
                        throw new DataException("INVALID_LENGTH", "extension");
                    }
                    this.statement.setObject(__local_index++, this.getExtension(), Types.VARCHAR);
                }
            }
            // The current key, read from this object's record before it is replaced, selects the
            // row to change.
            if(this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            else {
                if(this.getName().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "name");
                }
                this.statement.setObject(__local_index++, this.getName(), Types.VARCHAR);
            }
            if(this.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            else {
                if(this.getFirstname().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                this.statement.setObject(__local_index++, this.getFirstname(), Types.VARCHAR);
            }
            int __local_occ = this.statement.executeUpdate();
            if(__local_occ == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if(__local_occ > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            else {
                // setData marks the object modified and the new record fully changed; the
                // setModified(false) after the finally block then clears both, so a successful
                // call ends unmodified with _data as the key.
                this.setData(_data);
            }
        }
        catch(SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        }
        finally {
            try {
                if(this.statement != null) {
                    this.statement.close();
                }
            }
            catch(SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
            }
            this.statement = null;
            this.setDispatching(false);
        }
        // Runs only when no exception escaped; on failure the old key record stays in place.
        setModified(false);
        this.events.notifyWrite("update(dataId)", null);
    }
    /**
     * Writes all thirteen non-key columns of the row matching the current key, whatever the
     * changed flags say, with null columns sent as SQL NULL. Exactly one affected row is required,
     * and after success the flags are cleared and a write event named "updateAll()" is sent.
     */
    public void updateAll2() throws DataException {
        if(!isDispatching() && isDispatchEnabled()) {
            dispatch ("updateAll()", new Object[] {});
            return;
        }
        try {
            if(this.getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // Fixed parameter layout: positions 1 to 13 are the non-key columns in
            // table-definition order, and 14 and 15 are NAME and FIRSTNAME in the WHERE clause.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(
                "UPDATE " + this.getSchemaPrefix() + "\"TPERSON\" SET " +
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
                "             \"FIRSTNAME\" = ? "
            );
            if(this.getType() == null) {
                this.statement.setNull(1, Types.CHAR);
            }
            else {
                if(this.getType().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "type");
                }
                this.statement.setObject(1, this.getType(), Types.CHAR);
            }
            if(this.getFonction() == null) {
                this.statement.setNull(2, Types.VARCHAR);
            }
            else {
                if(this.getFonction().length() > 60) {
                    throw new DataException("INVALID_LENGTH", "fonction");
                }
                this.statement.setObject(2, this.getFonction(), Types.VARCHAR);
            }
            if(this.getCompany() == null) {
                this.statement.setNull(3, Types.VARCHAR);
            }
            else {
                if(this.getCompany().length() > 60) {
                    throw new DataException("INVALID_LENGTH", "company");
                }
                this.statement.setObject(3, this.getCompany(), Types.VARCHAR);
            }
            if(this.getStreetAddress() == null) {
                this.statement.setNull(4, Types.VARCHAR);
            }
            else {
                if(this.getStreetAddress().length() > 70) {
                    throw new DataException("INVALID_LENGTH", "streetaddress");
                }
                this.statement.setObject(4, this.getStreetAddress(), Types.VARCHAR);
            }
            if(this.getZipCode() == null) {
                this.statement.setNull(5, Types.VARCHAR);
            }
            else {
                if(this.getZipCode().length() > 10) {
                    throw new DataException("INVALID_LENGTH", "zipcode");
                }
                this.statement.setObject(5, this.getZipCode(), Types.VARCHAR);
            }
            if(this.getCity() == null) {
                this.statement.setNull(6, Types.VARCHAR);
            }
            else {
                if(this.getCity().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "city");
                }
                this.statement.setObject(6, this.getCity(), Types.VARCHAR);
            }
            if(this.getAdState() == null) {
                this.statement.setNull(7, Types.VARCHAR);
            }
            else {
                if(this.getAdState().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "adstate");
                }
                this.statement.setObject(7, this.getAdState(), Types.VARCHAR);
            }
            if(this.getCountry() == null) {
                this.statement.setNull(8, Types.VARCHAR);
            }
            else {
                if(this.getCountry().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "country");
                }
                this.statement.setObject(8, this.getCountry(), Types.VARCHAR);
            }
            if(this.getEmail() == null) {
                this.statement.setNull(9, Types.VARCHAR);
            }
            else {
                if(this.getEmail().length() > 70) {
                    throw new DataException("INVALID_LENGTH", "e_mail");
                }
                this.statement.setObject(9, this.getEmail(), Types.VARCHAR);
            }
            if(this.getTel1() == null) {
                this.statement.setNull(10, Types.VARCHAR);
            }
            else {
                if(this.getTel1().length() > 20) {
                    throw new DataException("INVALID_LENGTH", "tel1");
                }
                this.statement.setObject(10, this.getTel1(), Types.VARCHAR);
            }
            if(this.getTel2() == null) {
                this.statement.setNull(11, Types.VARCHAR);
            }
            else {
                if(this.getTel2().length() > 20) {
                    throw new DataException("INVALID_LENGTH", "tel2");
                }
                this.statement.setObject(11, this.getTel2(), Types.VARCHAR);
            }
            if(this.getFax() == null) {
                this.statement.setNull(12, Types.VARCHAR);
            }
            else {
                if(this.getFax().length() > 20) {
                    throw new DataException("INVALID_LENGTH", "fax");
                }
                this.statement.setObject(12, this.getFax(), Types.VARCHAR);
            }
            if(this.getExtension() == null) {
                this.statement.setNull(13, Types.VARCHAR);
            }
            else {
                if(this.getExtension().length() > 6) {
                    throw new DataException("INVALID_LENGTH", "extension");
                }
                this.statement.setObject(13, this.getExtension(), Types.VARCHAR);
            }
            // The key is validated last, so a too-long non-key value is reported before a missing
            // key.
            if(this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            else {
                if(this.getName().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "name");
                }
                this.statement.setObject(14, this.getName(), Types.VARCHAR);
            }
            if(this.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            else {
                if(this.getFirstname().length() > 30) {
                    throw new DataException("INVALID_LENGTH", "firstname");
                }
                this.statement.setObject(15, this.getFirstname(), Types.VARCHAR);
            }
            // Zero affected rows means no row has this key, several means the key matched more
            // than one; both raise DataException after the statement is closed.
            int __local_occ = this.statement.executeUpdate();
            if(__local_occ == 0) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if(__local_occ > 1) {
                this.statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            else {
                this.statement.close();
            }
        }
        catch(SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
        }
        finally {
            try {
                if(this.statement != null) {
                    this.statement.close();
                }
            }
            catch(SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
            }
            this.statement = null;
            this.setDispatching(false);
        }
        setModified(false);
        this.events.notifyWrite("updateAll()", null);
    }
}
