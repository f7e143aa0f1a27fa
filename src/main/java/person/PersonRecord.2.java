/*
 * Maps one row of the TPERSON table to an in-memory record: the key columns NAME and FIRSTNAME
 * live in a separate PersonData object, and the thirteen other columns are plain fields. Public
 * setters store a value, raise its flag in changed, mark the record modified and report old and
 * new values to the change sink. The package-level apply methods used by retrieve store values
 * without raising flags. The database methods add, retrieve, delete, update, updateFromData and
 * updateAll either hand the call to dispatch or run one JDBC statement on the connection chosen by
 * getConnection, after checking nullability and column widths. On success they clear the change
 * state with setModified(false) and notify the event sink; on failure a DataException propagates
 * and both steps are skipped.
 */
package person;

import app.common.DbState;

import db.BaseRecord;
import db.DataException;
import db.DataHelper;
import db.DataObject;
import db.DbConnection;
import db.EventSink;
import db.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PersonRecord extends BaseRecord implements Cloneable, Serializable
{
    /**
     * Class-wide connection used by every PersonRecord that has no local connection; it stays null
     * until setSharedConnection is called, and then getConnection falls through to
     * DbConnection.getDefault().
     */
    private static DbConnection sharedConnection;
    /**
     * Starts empty; setPrefix keeps it either empty or ending with a dot.
     */
    private static String prefix = "";
    /**
     * Holds the key columns NAME and FIRSTNAME; getName, getFirstName and the key setters all go
     * through it. The constructor and setData never leave it null.
     */
    private PersonData data;
    /**
     * Ties data back to this record; built in the constructor and re-pointed by setData through
     * attachData. Being transient, it is not written when the record is serialized.
     */
    private transient DataHelper dataLink;
    /**
     * Non-key column values start null; add and updateAll send a null value as SQL NULL rather
     * than rejecting it.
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
    // One flag per non-key column, in the order of the column list below
    boolean[] changed = new boolean[]{false,false,false,false,false,false,false,false,false,false,false,false,false};
    /**
     * Describes TPERSON: the key columns, then the thirteen non-key columns whose order fixes each
     * flag's index in changed (TYPE is 0, EXTENSION is 12). update and updateFromData pass changed
     * to it to build their SQL, so their binding order has to follow this list.
     */
    static TableDefinition metadata = new TableDefinition("TPERSON", new String[]{"NAME","FIRSTNAME"}, new String[]{"TYPE","FONCTION","COMPANY","STREETADDRESS","ZIPCODE","CITY","ADSTATE","COUNTRY","E_MAIL","TEL1","TEL2","FAX","EXTENSION"}, new String[]{"NAME","FIRSTNAME"}, null);
    /**
     * Creates an empty record with a fresh PersonData and no local connection, so getConnection
     * falls back to the shared or default connection.
     */
    public PersonRecord()
    {
        this(null, null);
    }

    /**
     * Empty record bound to the given connection, which getConnection prefers over the shared and
     * default ones.
     */
    public PersonRecord(DbConnection connection)
    {
        this(null, connection);
    }

    /**
     * Wraps an existing key object without a local connection.
     */
    public PersonRecord(PersonData data)
    {
        this(data, null);
    }

    /**
     * Main constructor: hands the connection to BaseRecord and substitutes a new PersonData for a
     * null one, so data is never null.
     */
    public PersonRecord(PersonData data, DbConnection connection)
    {
        super(connection);
        if (data == null)
            this.data = new PersonData();
        else
            this.data = data;
        // Built after data is chosen, so the link always points at the object this record actually
        // holds.
        this.dataLink = new DataHelper(this.data, this);
    }

    /**
     * Runs the operation named by one of the strings the database methods pass to dispatch; an
     * unrecognised name does nothing. For "update(dataId)" args must hold a PersonData at index 0,
     * otherwise the index or the cast throws.
     */
    public void invoke(String methodName, Object[] args) throws Exception
	{
        if (methodName.equals("retrieve()"))
            retrieve();
        else
        if (methodName.equals("add()"))
            add();
        else
        if (methodName.equals("delete()"))
            delete();
        else
        if (methodName.equals("updateAll()"))
            updateAll();
        else
        if (methodName.equals("update(dataId)"))
            updateFromData((PersonData)args[0]);
        else
        if (methodName.equals("update()"))
            update();
    }

    /**
     * Exposes the inherited eventSink that the database methods notify after a successful run.
     */
    protected EventSink getEventHandler()
    {
        return eventSink;
    }

    /**
     * Static fallback that skips any per-record connection: the shared connection if one was set,
     * otherwise DbConnection.getDefault().
     */
    protected static DbConnection getConnectionOrDefault()
    {
        if (sharedConnection != null)
            return sharedConnection;
        else
            return DbConnection.getDefault();
    }

    /**
     * Stores a value loaded by retrieve. While processing is set it also reports old and new
     * values to changeSink; otherwise it assigns silently. It never touches changed or the
     * modified state, so loaded values are not written back by a later update.
     */
    void applyAdState(String newValue)
    {
        if (processing)
        {
            String saved = adState;
            adState = newValue;
            changeSink.notifyChanged("adstate", saved, newValue);
        } else
        {
            adState = newValue;
        }
    }

    /**
     * Only calls the BaseRecord version. Each database method calls it with false in its finally
     * block, so the flag is reset even after a failure.
     */
    protected void setProcessing(boolean newValue)
    {
        super.setProcessing(newValue);
    }

    /**
     * Same loading pattern as applyAdState, reported under "city".
     */
    void applyCity(String newValue)
    {
        if (processing)
        {
            String saved = city;
            city = newValue;
            changeSink.notifyChanged("city", saved, newValue);
        } else
        {
            city = newValue;
        }
    }

    /**
     * Same loading pattern, reported under "company".
     */
    void applyCompany(String newValue)
    {
        if (processing)
        {
            String saved = company;
            company = newValue;
            changeSink.notifyChanged("company", saved, newValue);
        } else
        {
            company = newValue;
        }
    }

    /**
     * Same loading pattern, reported under "country".
     */
    void applyCountry(String newValue)
    {
        if (processing)
        {
            String saved = country;
            country = newValue;
            changeSink.notifyChanged("country", saved, newValue);
        } else
        {
            country = newValue;
        }
    }

    /**
     * Same loading pattern; the change is reported under the column name "e_mail" rather than the
     * field name.
     */
    void applyEmail(String newValue)
    {
        if (processing)
        {
            String saved = email;
            email = newValue;
            changeSink.notifyChanged("e_mail", saved, newValue);
        } else
        {
            email = newValue;
        }
    }

    /**
     * Same loading pattern, reported under "extension".
     */
    void applyExtension(String newValue)
    {
        if (processing)
        {
            String saved = extension;
            extension = newValue;
            changeSink.notifyChanged("extension", saved, newValue);
        } else
        {
            extension = newValue;
        }
    }

    /**
     * Same loading pattern, reported under "fax".
     */
    void applyFax(String newValue)
    {
        if (processing)
        {
            String saved = fax;
            fax = newValue;
            changeSink.notifyChanged("fax", saved, newValue);
        } else
        {
            fax = newValue;
        }
    }

    /**
     * The name is a key column, not a field here: the loaded value goes straight into data through
     * setNameData, with no notification from this class.
     */
    void applyName(String newValue)
    {
        data.setNameData(newValue);
    }

    /**
     * Same loading pattern, reported under "fonction".
     */
    void applyFonction(String newValue)
    {
        if (processing)
        {
            String saved = fonction;
            fonction = newValue;
            changeSink.notifyChanged("fonction", saved, newValue);
        } else
        {
            fonction = newValue;
        }
    }

    /**
     * As with applyName, the first name goes into data through setFirstNameData.
     */
    void applyFirstName(String newValue)
    {
        data.setFirstNameData(newValue);
    }

    /**
     * Same loading pattern, reported under "streetaddress".
     */
    void applyStreetAddress(String newValue)
    {
        if (processing)
        {
            String saved = streetAddress;
            streetAddress = newValue;
            changeSink.notifyChanged("streetaddress", saved, newValue);
        } else
        {
            streetAddress = newValue;
        }
    }

    /**
     * Same loading pattern, reported under "tel1".
     */
    void applyTel1(String newValue)
    {
        if (processing)
        {
            String saved = tel1;
            tel1 = newValue;
            changeSink.notifyChanged("tel1", saved, newValue);
        } else
        {
            tel1 = newValue;
        }
    }

    /**
     * Same loading pattern, reported under "tel2".
     */
    void applyTel2(String newValue)
    {
        if (processing)
        {
            String saved = tel2;
            tel2 = newValue;
            changeSink.notifyChanged("tel2", saved, newValue);
        } else
        {
            tel2 = newValue;
        }
    }

    /**
     * Same loading pattern, reported under "type".
     */
    void applyType(String newValue)
    {
        if (processing)
        {
            String saved = type;
            type = newValue;
            changeSink.notifyChanged("type", saved, newValue);
        } else
        {
            type = newValue;
        }
    }

    /**
     * Same loading pattern, reported under "zipcode".
     */
    void applyZipCode(String newValue)
    {
        if (processing)
        {
            String saved = zipCode;
            zipCode = newValue;
            changeSink.notifyChanged("zipcode", saved, newValue);
        } else
        {
            zipCode = newValue;
        }
    }

    /**
     * Inserts this record as a new TPERSON row, binding all fifteen columns in table order with
     * the key at positions 2 and 3. Every non-key column may be null. A null or over-long key, or
     * any over-long value, throws DataException before the statement runs.
     */
    public void add() throws DataException
    {
        // When the record is not in local mode and shouldDispatch agrees, the call is handed off
        // under a name that invoke accepts. The method then returns without touching the
        // statement, the change state or the event sink.
        if (!isLocalMode() && shouldDispatch())
        {
            dispatch("add()", new Object[0]);
            return;
        }
        try
        {
            // getConnection falls back to DbConnection.getDefault(), so this check fails only when
            // that default is also null.
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // The table name is the DbState schema prefix followed by TPERSON. The fifteen
            // placeholders follow the column list, and the numbered bindings below must match that
            // order.
            statement = getConnection().getJdbcConnection().prepareStatement((new StringBuffer("INSERT INTO ")).append(getTablePrefix()).append("TPERSON (").append("                   TYPE,").append("                   NAME,").append("                   FIRSTNAME,").append("                   FONCTION,").append("                   COMPANY,").append("                   STREETADDRESS,").append("                   ZIPCODE,").append("                   CITY,").append("                   ADSTATE,").append("                   COUNTRY,").append("                   E_MAIL,").append("                   TEL1,").append("                   TEL2,").append("                   FAX,").append("                   EXTENSION )").append("           VALUES (?,")
                    .append("                   ?,").append("                   ?,")
                    .append("                   ?,").append("                   ?,")
                    .append("                   ?,").append("                   ?,")
                    .append("                   ?,").append("                   ?,")
                    .append("                   ?,").append("                   ?,")
                    .append("                   ?,").append("                   ?,")
                    .append("                   ?,")
                    .append("                   ?) ").toString());
            // Type codes 1 and 12 are the java.sql.Types values for CHAR and VARCHAR. TYPE is one
            // character wide: "AB" throws INVALID_LENGTH for "type", while null is bound as SQL
            // NULL.
            if (getType() == null)
                statement.setNull(1, 1);
            else
            if (getType().length() > 1)
                throw new DataException("INVALID_LENGTH", "type");
            else
                statement.setObject(1, getType(), 1);
            // NAME is part of the key and may not be null; a 41-character name fails here, while a
            // 40-character one is bound.
            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(2, getName(), 12);
            // FIRSTNAME is the second key column, limited to 30 characters and never null.
            if (getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(3, getFirstName(), 12);
            // Each remaining column follows the same pattern with its own width: FONCTION and
            // COMPANY 60, STREETADDRESS and E_MAIL 70, CITY, ADSTATE and COUNTRY 30, ZIPCODE 10,
            // TEL1, TEL2 and FAX 20, EXTENSION 6.
            if (getFonction() == null)
                statement.setNull(4, 12);
            else
            if (getFonction().length() > 60)
                throw new DataException("INVALID_LENGTH", "fonction");
            else
                statement.setObject(4, getFonction(), 12);
            if (getCompany() == null)
                statement.setNull(5, 12);
            else
            if (getCompany().length() > 60)
                throw new DataException("INVALID_LENGTH", "company");
            else
                statement.setObject(5, getCompany(), 12);
            if (getStreetAddress() == null)
                statement.setNull(6, 12);
            else
            if (getStreetAddress().length() > 70)
                throw new DataException("INVALID_LENGTH", "streetaddress");
            else
                statement.setObject(6, getStreetAddress(), 12);
            if (getZipCode() == null)
                statement.setNull(7, 12);
            else
            if (getZipCode().length() > 10)
                throw new DataException("INVALID_LENGTH", "zipcode");
            else
                statement.setObject(7, getZipCode(), 12);
            if (getCity() == null)
                statement.setNull(8, 12);
            else
            if (getCity().length() > 30)
                throw new DataException("INVALID_LENGTH", "city");
            else
                statement.setObject(8, getCity(), 12);
            if (getAdState() == null)
                statement.setNull(9, 12);
            else
            if (getAdState().length() > 30)
                throw new DataException("INVALID_LENGTH", "adstate");
            else
                statement.setObject(9, getAdState(), 12);
            if (getCountry() == null)
                statement.setNull(10, 12);
            else
            if (getCountry().length() > 30)
                throw new DataException("INVALID_LENGTH", "country");
            else
                statement.setObject(10, getCountry(), 12);
            if (getEmail() == null)
                statement.setNull(11, 12);
            else
            if (getEmail().length() > 70)
                throw new DataException("INVALID_LENGTH", "e_mail");
            else
                statement.setObject(11, getEmail(), 12);
            if (getTel1() == null)
                statement.setNull(12, 12);
            else
            if (getTel1().length() > 20)
                throw new DataException("INVALID_LENGTH", "tel1");
            else
                statement.setObject(12, getTel1(), 12);
            if (getTel2() == null)
                statement.setNull(13, 12);
            else
            if (getTel2().length() > 20)
                throw new DataException("INVALID_LENGTH", "tel2");
            else
                statement.setObject(13, getTel2(), 12);
            if (getFax() == null)
                statement.setNull(14, 12);
            else
            if (getFax().length() > 20)
                throw new DataException("INVALID_LENGTH", "fax");
            else
                statement.setObject(14, getFax(), 12);
            if (getExtension() == null)
                statement.setNull(15, 12);
            else
            if (getExtension().length() > 6)
                throw new DataException("INVALID_LENGTH", "extension");
            else
                statement.setObject(15, getExtension(), 12);
            // An insert must touch exactly one row; zero or several throw DataException. The
            // statement is closed before throwing, and the second close in the finally block has
            // no effect on a JDBC statement that is already closed.
            int rows = statement.executeUpdate();
            if (rows == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (rows > 1)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        }
        catch(SQLException e)
        {
            // Wraps driver errors with the method name. DataExceptions raised by the checks above
            // are not caught here and propagate unchanged.
            throw new DataException("ERROR_IN_METHOD", "add() ", e);
        }
        finally
        {
            // Runs on success and failure alike: closes the statement, clears the inherited
            // statement field and resets processing. A failing close is itself wrapped as a
            // DataException, which replaces any exception already in flight.
            try
            {
                if (statement != null)
                    statement.close();
            }
            catch(SQLException e)
            {
                throw new DataException("ERROR_IN_METHOD", "add() ", e);
            }
            statement = null;
            setProcessing(false);
        }
        // Reached only when no exception was thrown, so flags are cleared and listeners told only
        // after a confirmed single-row insert.
        setModified(false);
        eventSink.notifyDone("add()", null);
    }

    /**
     * Copies the key through PersonData.clone and shares the local connection. The thirteen String
     * fields are copied by reference, which is enough because Strings are immutable. The copy gets
     * a fresh changed array with every flag false; the original's flags are not carried over.
     */
    public Object clone()
    {
        PersonRecord result = new PersonRecord((PersonData)data.clone(), getLocalConnection());
        result.type = type;
        result.fonction = fonction;
        result.company = company;
        result.streetAddress = streetAddress;
        result.zipCode = zipCode;
        result.city = city;
        result.adState = adState;
        result.country = country;
        result.email = email;
        result.tel1 = tel1;
        result.tel2 = tel2;
        result.fax = fax;
        result.extension = extension;
        return result;
    }

    /**
     * Deletes the row whose NAME and FIRSTNAME equal the current key; the other columns are
     * neither read nor checked. Exactly one row must go, otherwise DataException is thrown and the
     * change state is kept.
     */
    public void delete() throws DataException
    {
        if (!isLocalMode() && shouldDispatch())
        {
            dispatch("delete()", new Object[0]);
            return;
        }
        try
        {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // The key is bound as placeholders 1 and 2, after the same null and width checks that
            // add uses.
            statement = getConnection().getJdbcConnection().prepareStatement((new StringBuffer("DELETE FROM ")).append(getTablePrefix()).append("TPERSON WHERE ").append("             NAME = ? AND ").append("             FIRSTNAME = ? ").toString());
            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(1, getName(), 12);
            if (getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(2, getFirstName(), 12);
            // Zero rows means no row has this key; more than one means the key matched several
            // rows. Both cases throw, so setModified(false) and notifyDone are skipped.
            int rows = statement.executeUpdate();
            if (rows == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (rows > 1)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        }
        catch(SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD", "delete() ", e);
        }
        finally
        {
            try
            {
                if (statement != null)
                    statement.close();
            }
            catch(SQLException e)
            {
                throw new DataException("ERROR_IN_METHOD", "delete() ", e);
            }
            statement = null;
            setProcessing(false);
        }
        setModified(false);
        eventSink.notifyDone("delete()", null);
    }

    /**
     * Two records are equal when their PersonData objects are equal and each of the thirteen
     * fields matches. Each test treats the same reference or two nulls as a match and exactly one
     * null as a mismatch, and otherwise uses String.equals. For example, type "A" against a null
     * type returns false.
     */
    public boolean equals(Object object)
    {
        // A null argument fails instanceof, so equals(null) returns false.
        if (!(object instanceof PersonRecord))
            return false;
        PersonRecord test = (PersonRecord)object;
        if (!data.equals(test.data))
            return false;
        if (type != test.type)
            if (type == null || test.type == null)
                return false;
            else
            if (!type.equals(test.type))
                return false;
        if (fonction != test.fonction)
            if (fonction == null || test.fonction == null)
                return false;
            else
            if (!fonction.equals(test.fonction))
                return false;
        if (company != test.company)
            if (company == null || test.company == null)
                return false;
            else
            if (!company.equals(test.company))
                return false;
        if (streetAddress != test.streetAddress)
            if (streetAddress == null || test.streetAddress == null)
                return false;
            else
            if (!streetAddress.equals(test.streetAddress))
                return false;
        if (zipCode != test.zipCode)
            if (zipCode == null || test.zipCode == null)
                return false;
            else
            if (!zipCode.equals(test.zipCode))
                return false;
        if (city != test.city)
            if (city == null || test.city == null)
                return false;
            else
            if (!city.equals(test.city))
                return false;
        if (adState != test.adState)
            if (adState == null || test.adState == null)
                return false;
            else
            if (!adState.equals(test.adState))
                return false;
        if (country != test.country)
            if (country == null || test.country == null)
                return false;
            else
            if (!country.equals(test.country))
                return false;
        if (email != test.email)
            if (email == null || test.email == null)
                return false;
            else
            if (!email.equals(test.email))
                return false;
        if (tel1 != test.tel1)
            if (tel1 == null || test.tel1 == null)
                return false;
            else
            if (!tel1.equals(test.tel1))
                return false;
        if (tel2 != test.tel2)
            if (tel2 == null || test.tel2 == null)
                return false;
            else
            if (!tel2.equals(test.tel2))
                return false;
        if (fax != test.fax)
            if (fax == null || test.fax == null)
                return false;
            else
            if (!fax.equals(test.fax))
                return false;
        if (extension != test.extension)
            if (extension == null || test.extension == null)
                return false;
            else
            if (!extension.equals(test.extension))
                return false;
        return true;
    }

    public String getAdState()
    {
        return adState;
    }

    /**
     * Returns the fifteen column values in table order, with NAME and FIRSTNAME, read from data,
     * at indexes 1 and 2.
     */
    public Object[] getValues()
    {
        return (new Object[]{
            getType(), getName(), getFirstName(), getFonction(), getCompany(), getStreetAddress(), getZipCode(), getCity(), getAdState(), getCountry(), 
            getEmail(), getTel1(), getTel2(), getFax(), getExtension()
        });
    }

    /**
     * Same fifteen values and order as getValues, typed as String because every column is a String
     * here.
     */
    public String[] getStringValues()
    {
        return (new String[]{
            getType(), getName(), getFirstName(), getFonction(), getCompany(), getStreetAddress(), getZipCode(), getCity(), getAdState(), getCountry(), 
            getEmail(), getTel1(), getTel2(), getFax(), getExtension()
        });
    }

    public String getCity()
    {
        return city;
    }

    public String getCompany()
    {
        return company;
    }

    public String getCountry()
    {
        return country;
    }

    /**
     * Chooses the connection by precedence: this record's own connection, then the class-wide
     * shared one, then DbConnection.getDefault(). Every database method here calls it, so a local
     * connection overrides setSharedConnection for this record only.
     */
    public DbConnection getConnection()
    {
        if (getLocalConnection() != null)
            return getLocalConnection();
        if (getSharedConnection() != null)
            return getSharedConnection();
        else
            return DbConnection.getDefault();
    }

    /**
     * Returns the live key object, so changes made to it show up in this record's key and in
     * isChanged.
     */
    public PersonData getData()
    {
        return data;
    }

    /**
     * May return null when no shared connection was set; getConnection then moves on to the
     * default.
     */
    public static DbConnection getSharedConnection()
    {
        return sharedConnection;
    }

    public String getEmail()
    {
        return email;
    }

    public String getExtension()
    {
        return extension;
    }

    public String getFax()
    {
        return fax;
    }

    /**
     * Read from data on each call, so it always reflects the current key object, including one
     * swapped in by setData.
     */
    public String getFirstName()
    {
        return data.getFirstName();
    }

    public String getFonction()
    {
        return fonction;
    }

    public String getName()
    {
        return data.getName();
    }

    /**
     * Same object as getData, typed as the generic DataObject.
     */
    public DataObject getDataObject()
    {
        return data;
    }

    /**
     * Reads the schema prefix from DbState on each call, so a change there applies to the next SQL
     * string any method of this class builds.
     */
    public static String getTablePrefix()
    {
        return DbState.getSchemaPrefix();
    }

    public String getStreetAddress()
    {
        return streetAddress;
    }

    public String getTel1()
    {
        return tel1;
    }

    public String getTel2()
    {
        return tel2;
    }

    public String getType()
    {
        return type;
    }

    public String getZipCode()
    {
        return zipCode;
    }

    /**
     * Capability answers are fixed for this table: every operation is allowed, and the record is
     * never read-only, locked or virtual.
     */
    public boolean isInsertable()
    {
        return true;
    }

    public boolean isUpdatable()
    {
        return true;
    }

    public boolean isDeletable()
    {
        return true;
    }

    public boolean isRetrievable()
    {
        return true;
    }

    public boolean isRefreshable()
    {
        return true;
    }

    public boolean isSearchable()
    {
        return true;
    }

    public boolean isSortable()
    {
        return true;
    }

    public boolean isCountable()
    {
        return true;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    /**
     * Always true here; the real checks on nulls and widths happen only when SQL statements are
     * built.
     */
    public boolean isValid()
    {
        return true;
    }

    /**
     * True when BaseRecord reports a change for this record or the key object reports one. update
     * relies on this to refuse a call with nothing to write.
     */
    public boolean isChanged()
    {
        return super.isChanged() || data.isChanged();
    }

    public boolean isLocked()
    {
        return false;
    }

    public boolean isVirtual()
    {
        return false;
    }

    public boolean isVisible()
    {
        return true;
    }

    public boolean isEnabled()
    {
        return true;
    }

    public boolean isPersistent()
    {
        return true;
    }

    public boolean isNullable()
    {
        return true;
    }

    public boolean isDefault()
    {
        return true;
    }

    /**
     * Reloads the thirteen non-key columns of the row matching the current key. Values go through
     * the apply methods, so no flags are raised and listeners hear of them only while processing
     * is set. setModified(false) afterwards clears any earlier flags, discarding unsaved edits.
     */
    public void retrieve() throws DataException
    {
        if (!isLocalMode() && shouldDispatch())
        {
            dispatch("retrieve()", new Object[0]);
            return;
        }
        try
        {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // The SELECT lists only non-key columns, since the key is already known; its column
            // order matches the result indexes read below.
            statement = getConnection().getJdbcConnection().prepareStatement((new StringBuffer("SELECT              TYPE,             FONCTION,             COMPANY,             STREETADDRESS,             ZIPCODE,             CITY,             ADSTATE,             COUNTRY,             E_MAIL,             TEL1,             TEL2,             FAX,             EXTENSION         FROM ")).append(getTablePrefix()).append("TPERSON WHERE ").append("             NAME = ? AND ").append("             FIRSTNAME = ? ").toString());
            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(1, getName(), 12);
            if (getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(2, getFirstName(), 12);
            // Only the first row is read. When there is no row, METHOD_NO_RESULTS is thrown before
            // any field is touched, so the old values remain.
            ResultSet result = statement.executeQuery();
            if (!result.next())
            {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
            // Result columns follow the SELECT list, from 1 for TYPE to 13 for EXTENSION.
            // getString already yields null for SQL NULL; the wasNull check then applies null
            // again for that column.
            applyType(result.getString(1));
            if (result.wasNull())
                applyType(null);
            applyFonction(result.getString(2));
            if (result.wasNull())
                applyFonction(null);
            applyCompany(result.getString(3));
            if (result.wasNull())
                applyCompany(null);
            applyStreetAddress(result.getString(4));
            if (result.wasNull())
                applyStreetAddress(null);
            applyZipCode(result.getString(5));
            if (result.wasNull())
                applyZipCode(null);
            applyCity(result.getString(6));
            if (result.wasNull())
                applyCity(null);
            applyAdState(result.getString(7));
            if (result.wasNull())
                applyAdState(null);
            applyCountry(result.getString(8));
            if (result.wasNull())
                applyCountry(null);
            applyEmail(result.getString(9));
            if (result.wasNull())
                applyEmail(null);
            applyTel1(result.getString(10));
            if (result.wasNull())
                applyTel1(null);
            applyTel2(result.getString(11));
            if (result.wasNull())
                applyTel2(null);
            applyFax(result.getString(12));
            if (result.wasNull())
                applyFax(null);
            applyExtension(result.getString(13));
            if (result.wasNull())
                applyExtension(null);
            statement.close();
        }
        catch(SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
        }
        finally
        {
            try
            {
                if (statement != null)
                    statement.close();
            }
            catch(SQLException e)
            {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
            }
            statement = null;
            setProcessing(false);
        }
        setModified(false);
        // Retrieval reports through notifyRetrieved, while the writing methods use notifyDone.
        eventSink.notifyRetrieved("retrieve()", null);
    }

    /**
     * Public setters record user edits: each flags its column in changed (ADSTATE is index 6),
     * marks the record modified and reports old and new values, so the next update writes this
     * column. No width check happens here; widths are enforced only when SQL is built.
     */
    public void setAdState(String newAdState)
    {
        String saved = adState;
        changed[6] = true;
        adState = newAdState;
        setModified(true);
        changeSink.notifyChanged("adstate", saved, newAdState);
    }

    /**
     * Flags every non-key column so update writes all of them. update and updateFromData call it
     * whenever the key object reports a change.
     */
    void markAllChanged()
    {
        for (int i = 0; i < changed.length; i++)
            changed[i] = true;

    }

    /**
     * CITY is flag 5; same steps as setAdState.
     */
    public void setCity(String newCity)
    {
        String saved = city;
        changed[5] = true;
        city = newCity;
        setModified(true);
        changeSink.notifyChanged("city", saved, newCity);
    }

    /**
     * COMPANY is flag 2; same steps as setAdState.
     */
    public void setCompany(String newCompany)
    {
        String saved = company;
        changed[2] = true;
        company = newCompany;
        setModified(true);
        changeSink.notifyChanged("company", saved, newCompany);
    }

    /**
     * COUNTRY is flag 7; same steps as setAdState.
     */
    public void setCountry(String newCountry)
    {
        String saved = country;
        changed[7] = true;
        country = newCountry;
        setModified(true);
        changeSink.notifyChanged("country", saved, newCountry);
    }

    /**
     * Replaces the key object and re-points dataLink at it, then sets every entry of the new
     * object's changedFlags, which also changes the caller's object. Listeners get three events:
     * the object itself under "dataId", then name and first name. The old values are read from
     * saved, the previous key object.
     */
    public void setData(PersonData newData) throws DataException
    {
        // A null key object is refused before anything changes, so data keeps its never-null
        // invariant.
        if (newData == null)
            throw new DataException("CANT_SET_DATAID_NULL");
        PersonData saved = data;
        data = newData;
        dataLink.attachData(data);
        setModified(true);
        for (int i = 0; i < data.changedFlags.length; i++)
            data.changedFlags[i] = true;

        fireChange("dataId", saved, newData);
        fireChange("name", saved.getName(), newData.getName());
        fireChange("firstname", saved.getFirstName(), newData.getFirstName());
    }

    /**
     * Affects every record that has no local connection, starting with its next database call.
     */
    public static void setSharedConnection(DbConnection newConnection)
    {
        sharedConnection = newConnection;
    }

    /**
     * E_MAIL is flag 8 and is reported as "e_mail"; same steps as setAdState.
     */
    public void setEmail(String newEmail)
    {
        String saved = email;
        changed[8] = true;
        email = newEmail;
        setModified(true);
        changeSink.notifyChanged("e_mail", saved, newEmail);
    }

    /**
     * EXTENSION is flag 12, the last index of changed; same steps as setAdState.
     */
    public void setExtension(String newExtension)
    {
        String saved = extension;
        changed[12] = true;
        extension = newExtension;
        setModified(true);
        changeSink.notifyChanged("extension", saved, newExtension);
    }

    /**
     * FAX is flag 11; same steps as setAdState.
     */
    public void setFax(String newFax)
    {
        String saved = fax;
        changed[11] = true;
        fax = newFax;
        setModified(true);
        changeSink.notifyChanged("fax", saved, newFax);
    }

    /**
     * Writes the name into data through setNameQuiet and leaves this record's flags and modified
     * state alone. Whether update sees the change depends on data.isChanged(), which isChanged
     * consults.
     */
    public void setName(String newName)
    {
        data.setNameQuiet(newName);
    }

    /**
     * FONCTION is flag 1; same steps as setAdState.
     */
    public void setFonction(String newFonction)
    {
        String saved = fonction;
        changed[1] = true;
        fonction = newFonction;
        setModified(true);
        changeSink.notifyChanged("fonction", saved, newFonction);
    }

    /**
     * Clearing resets the key object's modified state and every column flag before BaseRecord
     * records the new state. Setting true leaves the flags alone, so only columns changed through
     * their setters stay marked.
     */
    public void setModified(boolean newVal)
    {
        if (!newVal)
        {
            data.setModified(false);
            for (int i = 0; i < changed.length; i++)
                changed[i] = false;

        }
        super.setModified(newVal);
    }

    /**
     * Like setName, this goes through the key object's quiet setter and raises no flag here.
     */
    public void setFirstName(String newFirstName)
    {
        data.setFirstNameQuiet(newFirstName);
    }

    /**
     * Casts to PersonData, so any other DataObject type throws ClassCastException; null passes the
     * cast and is then refused by setData.
     */
    public void setDataObject(DataObject object)
        throws DataException
    {
        setData((PersonData)object);
    }

    /**
     * Normalises the stored prefix: null becomes an empty string, an empty string stays empty,
     * "HR" becomes "HR." and "HR." is kept as it is.
     */
    public static void setPrefix(String newValue)
    {
        if (newValue == null)
            prefix = "";
        else
        if (newValue.equals(""))
            prefix = newValue;
        else
        if (!newValue.endsWith("."))
            prefix = (new StringBuffer(String.valueOf(newValue))).append(".").toString();
        else
            prefix = newValue;
    }

    /**
     * STREETADDRESS is flag 3; same steps as setAdState.
     */
    public void setStreetAddress(String newStreetAddress)
    {
        String saved = streetAddress;
        changed[3] = true;
        streetAddress = newStreetAddress;
        setModified(true);
        changeSink.notifyChanged("streetaddress", saved, newStreetAddress);
    }

    /**
     * TEL1 is flag 9; same steps as setAdState.
     */
    public void setTel1(String newTel1)
    {
        String saved = tel1;
        changed[9] = true;
        tel1 = newTel1;
        setModified(true);
        changeSink.notifyChanged("tel1", saved, newTel1);
    }

    /**
     * TEL2 is flag 10; same steps as setAdState.
     */
    public void setTel2(String newTel2)
    {
        String saved = tel2;
        changed[10] = true;
        tel2 = newTel2;
        setModified(true);
        changeSink.notifyChanged("tel2", saved, newTel2);
    }

    /**
     * TYPE is flag 0; same steps as setAdState. The one-character limit is checked only when SQL
     * is built.
     */
    public void setType(String newType)
    {
        String saved = type;
        changed[0] = true;
        type = newType;
        setModified(true);
        changeSink.notifyChanged("type", saved, newType);
    }

    /**
     * ZIPCODE is flag 4; same steps as setAdState.
     */
    public void setZipCode(String newZipCode)
    {
        String saved = zipCode;
        changed[4] = true;
        zipCode = newZipCode;
        setModified(true);
        changeSink.notifyChanged("zipcode", saved, newZipCode);
    }

    /**
     * Joins all fifteen values with dots, in table order.
     */
    public String toString()
    {
        return joinValues(".");
    }

    /**
     * Builds one string from the fifteen values in getValues order; a null value appears as the
     * text "null". With separator "|", a record holding only Smith and Ann as its key gives
     * "null|Smith|Ann" followed by twelve more "|null" parts.
     */
    public String joinValues(String separator)
    {
        return (new StringBuffer(String.valueOf(getType()))).append(separator).append(getName()).append(separator).append(getFirstName()).append(separator).append(getFonction()).append(separator).append(getCompany()).append(separator).append(getStreetAddress()).append(separator).append(getZipCode()).append(separator).append(getCity()).append(separator).append(getAdState()).append(separator).append(getCountry()).append(separator).append(getEmail()).append(separator).append(getTel1()).append(separator).append(getTel2()).append(separator).append(getFax()).append(separator).append(getExtension()).toString();
    }

    /**
     * Writes only the flagged columns to the row matching the current key, using SQL from
     * metadata.buildUpdate. Flagged columns are bound in column order, then NAME and FIRSTNAME for
     * the WHERE clause. With only CITY (5) and FAX (11) flagged, CITY is parameter 1, FAX 2, NAME
     * 3 and FIRSTNAME 4.
     */
    public void update() throws DataException
    {
        if (!isLocalMode() && shouldDispatch())
        {
            // The call is handed off with null arguments, unlike the empty array the other methods
            // pass.
            dispatch("update()", null);
            return;
        }
        try
        {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // A call with no changes on the record or its key is refused with NO_CHANGES_MADE, and
            // the change state stays as it was.
            if (!isChanged())
                throw new DataException("NO_CHANGES_MADE");
            // When the key object itself changed, every column is flagged so the whole row is
            // written.
            if (data.isChanged())
                markAllChanged();
            statement = getConnection().getJdbcConnection().prepareStatement(metadata.buildUpdate(getTablePrefix(), changed));
            // arg advances only when a value is bound, so an unflagged column uses no placeholder
            // and the parameters stay consecutive.
            int arg = 1;
            if (changed[0])
                if (getType() == null)
                    statement.setNull(arg++, 1);
                else
                if (getType().length() > 1)
                    throw new DataException("INVALID_LENGTH", "type");
                else
                    statement.setObject(arg++, getType(), 1);
            if (changed[1])
                if (getFonction() == null)
                    statement.setNull(arg++, 12);
                else
                if (getFonction().length() > 60)
                    throw new DataException("INVALID_LENGTH", "fonction");
                else
                    statement.setObject(arg++, getFonction(), 12);
            if (changed[2])
                if (getCompany() == null)
                    statement.setNull(arg++, 12);
                else
                if (getCompany().length() > 60)
                    throw new DataException("INVALID_LENGTH", "company");
                else
                    statement.setObject(arg++, getCompany(), 12);
            if (changed[3])
                if (getStreetAddress() == null)
                    statement.setNull(arg++, 12);
                else
                if (getStreetAddress().length() > 70)
                    throw new DataException("INVALID_LENGTH", "streetaddress");
                else
                    statement.setObject(arg++, getStreetAddress(), 12);
            if (changed[4])
                if (getZipCode() == null)
                    statement.setNull(arg++, 12);
                else
                if (getZipCode().length() > 10)
                    throw new DataException("INVALID_LENGTH", "zipcode");
                else
                    statement.setObject(arg++, getZipCode(), 12);
            if (changed[5])
                if (getCity() == null)
                    statement.setNull(arg++, 12);
                else
                if (getCity().length() > 30)
                    throw new DataException("INVALID_LENGTH", "city");
                else
                    statement.setObject(arg++, getCity(), 12);
            if (changed[6])
                if (getAdState() == null)
                    statement.setNull(arg++, 12);
                else
                if (getAdState().length() > 30)
                    throw new DataException("INVALID_LENGTH", "adstate");
                else
                    statement.setObject(arg++, getAdState(), 12);
            if (changed[7])
                if (getCountry() == null)
                    statement.setNull(arg++, 12);
                else
                if (getCountry().length() > 30)
                    throw new DataException("INVALID_LENGTH", "country");
                else
                    statement.setObject(arg++, getCountry(), 12);
            if (changed[8])
                if (getEmail() == null)
                    statement.setNull(arg++, 12);
                else
                if (getEmail().length() > 70)
                    throw new DataException("INVALID_LENGTH", "e_mail");
                else
                    statement.setObject(arg++, getEmail(), 12);
            if (changed[9])
                if (getTel1() == null)
                    statement.setNull(arg++, 12);
                else
                if (getTel1().length() > 20)
                    throw new DataException("INVALID_LENGTH", "tel1");
                else
                    statement.setObject(arg++, getTel1(), 12);
            if (changed[10])
                if (getTel2() == null)
                    statement.setNull(arg++, 12);
                else
                if (getTel2().length() > 20)
                    throw new DataException("INVALID_LENGTH", "tel2");
                else
                    statement.setObject(arg++, getTel2(), 12);
            if (changed[11])
                if (getFax() == null)
                    statement.setNull(arg++, 12);
                else
                if (getFax().length() > 20)
                    throw new DataException("INVALID_LENGTH", "fax");
                else
                    statement.setObject(arg++, getFax(), 12);
            if (changed[12])
                if (getExtension() == null)
                    statement.setNull(arg++, 12);
                else
                if (getExtension().length() > 6)
                    throw new DataException("INVALID_LENGTH", "extension");
                else
                    statement.setObject(arg++, getExtension(), 12);
            // The current key always follows the SET values and fills the last two placeholders of
            // the WHERE clause.
            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(arg++, getName(), 12);
            if (getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(arg++, getFirstName(), 12);
            // Unlike add, nothing is closed before these throws; the finally block closes the
            // statement.
            int rows = statement.executeUpdate();
            if (rows == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            if (rows > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
        catch(SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD", "update() ", e);
        }
        finally
        {
            try
            {
                if (statement != null)
                    statement.close();
            }
            catch(SQLException e)
            {
                throw new DataException("ERROR_IN_METHOD", "update() ", e);
            }
            statement = null;
            setProcessing(false);
        }
        setModified(false);
        eventSink.notifyDone("update()", null);
    }

    // Writes the key taken from newData together with the changed columns, then adopts newData as this record's key
    public void updateFromData(PersonData newData) throws DataException
    {
        // dispatch receives newData as its single argument, which invoke casts back when it sees
        // "update(dataId)".
        if (!isLocalMode() && shouldDispatch())
        {
            dispatch("update(dataId)", new Object[] {
                newData
            });
            return;
        }
        try
        {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // A null newData is refused before any statement is prepared.
            if (newData == null)
                throw new DataException("CANT_SET_DATAID_NULL");
            if (data.isChanged())
                markAllChanged();
            // buildUpdateForKey gets the same flags. The bindings below assume the new NAME and
            // FIRSTNAME come first, then the flagged columns in order, then the current key. For
            // example, with an unchanged current key object and only TEL1 flagged, changing
            // Smith/Ann to Smyth/Ann binds Smyth, Ann, the TEL1 value, Smith, Ann.
            statement = getConnection().getJdbcConnection().prepareStatement(metadata.buildUpdateForKey(getTablePrefix(), changed));
            int arg = 1;
            // The new key gets the same null and width checks as the current one: 40 characters
            // for the name, 30 for the first name.
            if (newData.getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (newData.getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(arg++, newData.getName(), 12);
            if (newData.getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (newData.getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(arg++, newData.getFirstName(), 12);
            // Flagged columns use the same widths and type codes as in update.
            if (changed[0])
                if (getType() == null)
                    statement.setNull(arg++, 1);
                else
                if (getType().length() > 1)
                    throw new DataException("INVALID_LENGTH", "type");
                else
                    statement.setObject(arg++, getType(), 1);
            if (changed[1])
                if (getFonction() == null)
                    statement.setNull(arg++, 12);
                else
                if (getFonction().length() > 60)
                    throw new DataException("INVALID_LENGTH", "fonction");
                else
                    statement.setObject(arg++, getFonction(), 12);
            if (changed[2])
                if (getCompany() == null)
                    statement.setNull(arg++, 12);
                else
                if (getCompany().length() > 60)
                    throw new DataException("INVALID_LENGTH", "company");
                else
                    statement.setObject(arg++, getCompany(), 12);
            if (changed[3])
                if (getStreetAddress() == null)
                    statement.setNull(arg++, 12);
                else
                if (getStreetAddress().length() > 70)
                    throw new DataException("INVALID_LENGTH", "streetaddress");
                else
                    statement.setObject(arg++, getStreetAddress(), 12);
            if (changed[4])
                if (getZipCode() == null)
                    statement.setNull(arg++, 12);
                else
                if (getZipCode().length() > 10)
                    throw new DataException("INVALID_LENGTH", "zipcode");
                else
                    statement.setObject(arg++, getZipCode(), 12);
            if (changed[5])
                if (getCity() == null)
                    statement.setNull(arg++, 12);
                else
                if (getCity().length() > 30)
                    throw new DataException("INVALID_LENGTH", "city");
                else
                    statement.setObject(arg++, getCity(), 12);
            if (changed[6])
                if (getAdState() == null)
                    statement.setNull(arg++, 12);
                else
                if (getAdState().length() > 30)
                    throw new DataException("INVALID_LENGTH", "adstate");
                else
                    statement.setObject(arg++, getAdState(), 12);
            if (changed[7])
                if (getCountry() == null)
                    statement.setNull(arg++, 12);
                else
                if (getCountry().length() > 30)
                    throw new DataException("INVALID_LENGTH", "country");
                else
                    statement.setObject(arg++, getCountry(), 12);
            if (changed[8])
                if (getEmail() == null)
                    statement.setNull(arg++, 12);
                else
                if (getEmail().length() > 70)
                    throw new DataException("INVALID_LENGTH", "e_mail");
                else
                    statement.setObject(arg++, getEmail(), 12);
            if (changed[9])
                if (getTel1() == null)
                    statement.setNull(arg++, 12);
                else
                if (getTel1().length() > 20)
                    throw new DataException("INVALID_LENGTH", "tel1");
                else
                    statement.setObject(arg++, getTel1(), 12);
            if (changed[10])
                if (getTel2() == null)
                    statement.setNull(arg++, 12);
                else
                if (getTel2().length() > 20)
                    throw new DataException("INVALID_LENGTH", "tel2");
                else
                    statement.setObject(arg++, getTel2(), 12);
            if (changed[11])
                if (getFax() == null)
                    statement.setNull(arg++, 12);
                else
                if (getFax().length() > 20)
                    throw new DataException("INVALID_LENGTH", "fax");
                else
                    statement.setObject(arg++, getFax(), 12);
            if (changed[12])
                if (getExtension() == null)
                    statement.setNull(arg++, 12);
                else
                if (getExtension().length() > 6)
                    throw new DataException("INVALID_LENGTH", "extension");
                else
                    statement.setObject(arg++, getExtension(), 12);
            // The current key, read from data, selects the row to change.
            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(arg++, getName(), 12);
            if (getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(arg++, getFirstName(), 12);
            int rows = statement.executeUpdate();
            if (rows == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            if (rows > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            // The record adopts newData only after exactly one row changed. setData marks
            // everything modified and fires its events, and setModified(false) after the finally
            // block clears those flags again.
            setData(newData);
        }
        catch(SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        }
        finally
        {
            try
            {
                if (statement != null)
                    statement.close();
            }
            catch(SQLException e)
            {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
            }
            statement = null;
            setProcessing(false);
        }
        setModified(false);
        eventSink.notifyDone("update(dataId)", null);
    }

    /**
     * Writes all thirteen non-key columns whatever their flags, and skips the isChanged check, so
     * it also runs on an unmodified record. Parameters 1 to 13 follow the column list, and 14 and
     * 15 carry the key for the WHERE clause.
     */
    public void updateAll() throws DataException
    {
        if (!isLocalMode() && shouldDispatch())
        {
            dispatch("updateAll()", new Object[0]);
            return;
        }
        try
        {
            if (getConnection() == null)
                throw new DataException("NO_CONNECT_EXIST");
            statement = getConnection().getJdbcConnection().prepareStatement((new StringBuffer("UPDATE ")).append(getTablePrefix()).append("TPERSON SET ").append("                   TYPE = ?, ").append("                   FONCTION = ?, ").append("                   COMPANY = ?, ").append("                   STREETADDRESS = ?, ").append("                   ZIPCODE = ?, ").append("                   CITY = ?, ").append("                   ADSTATE = ?, ").append("                   COUNTRY = ?, ").append("                   E_MAIL = ?, ").append("                   TEL1 = ?, ").append("                   TEL2 = ?, ").append("                   FAX = ?, ").append("                   EXTENSION = ?").append("         WHERE ").append("             NAME = ? AND ").append("             FIRSTNAME = ? ").toString());
            // Same null and width rules per column as add, only with every index shifted because
            // the key moves to the end.
            if (getType() == null)
                statement.setNull(1, 1);
            else
            if (getType().length() > 1)
                throw new DataException("INVALID_LENGTH", "type");
            else
                statement.setObject(1, getType(), 1);
            if (getFonction() == null)
                statement.setNull(2, 12);
            else
            if (getFonction().length() > 60)
                throw new DataException("INVALID_LENGTH", "fonction");
            else
                statement.setObject(2, getFonction(), 12);
            if (getCompany() == null)
                statement.setNull(3, 12);
            else
            if (getCompany().length() > 60)
                throw new DataException("INVALID_LENGTH", "company");
            else
                statement.setObject(3, getCompany(), 12);
            if (getStreetAddress() == null)
                statement.setNull(4, 12);
            else
            if (getStreetAddress().length() > 70)
                throw new DataException("INVALID_LENGTH", "streetaddress");
            else
                statement.setObject(4, getStreetAddress(), 12);
            if (getZipCode() == null)
                statement.setNull(5, 12);
            else
            if (getZipCode().length() > 10)
                throw new DataException("INVALID_LENGTH", "zipcode");
            else
                statement.setObject(5, getZipCode(), 12);
            if (getCity() == null)
                statement.setNull(6, 12);
            else
            if (getCity().length() > 30)
                throw new DataException("INVALID_LENGTH", "city");
            else
                statement.setObject(6, getCity(), 12);
            if (getAdState() == null)
                statement.setNull(7, 12);
            else
            if (getAdState().length() > 30)
                throw new DataException("INVALID_LENGTH", "adstate");
            else
                statement.setObject(7, getAdState(), 12);
            if (getCountry() == null)
                statement.setNull(8, 12);
            else
            if (getCountry().length() > 30)
                throw new DataException("INVALID_LENGTH", "country");
            else
                statement.setObject(8, getCountry(), 12);
            if (getEmail() == null)
                statement.setNull(9, 12);
            else
            if (getEmail().length() > 70)
                throw new DataException("INVALID_LENGTH", "e_mail");
            else
                statement.setObject(9, getEmail(), 12);
            if (getTel1() == null)
                statement.setNull(10, 12);
            else
            if (getTel1().length() > 20)
                throw new DataException("INVALID_LENGTH", "tel1");
            else
                statement.setObject(10, getTel1(), 12);
            if (getTel2() == null)
                statement.setNull(11, 12);
            else
            if (getTel2().length() > 20)
                throw new DataException("INVALID_LENGTH", "tel2");
            else
                statement.setObject(11, getTel2(), 12);
            if (getFax() == null)
                statement.setNull(12, 12);
            else
            if (getFax().length() > 20)
                throw new DataException("INVALID_LENGTH", "fax");
            else
                statement.setObject(12, getFax(), 12);
            if (getExtension() == null)
                statement.setNull(13, 12);
            else
            if (getExtension().length() > 6)
                throw new DataException("INVALID_LENGTH", "extension");
            else
                statement.setObject(13, getExtension(), 12);
            // The key is checked last here, so an over-long column value is reported before a
            // missing name.
            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(14, getName(), 12);
            if (getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(15, getFirstName(), 12);
            // As in add, the row count must be exactly one, and the statement is closed before
            // either exception.
            int rows = statement.executeUpdate();
            if (rows == 0)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (rows > 1)
            {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        }
        catch(SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
        }
        finally
        {
            try
            {
                if (statement != null)
                    statement.close();
            }
            catch(SQLException e)
            {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
            }
            statement = null;
            setProcessing(false);
        }
        // Reached only on success, so a failed write keeps every flag and can be retried with the
        // same edits.
        setModified(false);
        eventSink.notifyDone("updateAll()", null);
    }

}
