/*
 * Maps one row of the TPERSON table, keyed by NAME and FIRSTNAME, to an object that holds the
 * thirteen other columns as strings, and runs insert, select, delete and update statements for
 * that row over JDBC. The two key values live in a separate PersonData object. Each other column
 * sits in its own field, and its public setter flags it in the changed array, marks the record
 * modified and fires a change event. Each database method either runs locally on the connection
 * chosen by getConnection or, when the record is remote and not local, hands its command name to
 * invokeRemote; execute maps those same names back onto the methods. A local call prepares a
 * statement, checks lengths and required keys while binding, and demands exactly one affected row.
 * It then closes the statement and leaves batch mode, and only on success clears the modified
 * state and notifies the event sink.
 */
package data.person;

import app.common.DbState;

import persistence.BaseRecord;
import persistence.DataHelper;
import persistence.DataException;
import persistence.DataObject;
import persistence.DbConnection;
import persistence.EventSink;
import persistence.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Extends BaseRecord, whose members statement, eventSink, changeNotifier, eventsEnabled,
 * fireChange, isLocal, isRemote, invokeRemote and getOwnConnection are used throughout. The
 * thirteen column fields start as null, so a new record binds SQL NULL for every optional column
 * until a setter or retrieve fills it.
 */
public class Person extends BaseRecord implements Cloneable, Serializable {
   /**
    * Shared by every Person. An empty value means no prefix of its own, and getTablePrefix then
    * falls back to DbState; setSchemaPrefix normalizes whatever is stored here.
    */
   private static String schemaPrefix = "";
   /**
    * Shared fallback connection for every instance that was built without its own connection;
    * getConnection and resolveDefaultConnection consult it before DbConnection.getInstance().
    */
   private static DbConnection defaultConnection;
   /**
    * Holds the NAME and FIRSTNAME key values. It is not null after construction, because the
    * constructor substitutes an empty PersonData and setDataId rejects null.
    */
   private PersonData data;
   /**
    * Ties the data object to this record and is rebound by setDataId. Being transient, it is not
    * written by Java serialization.
    */
   private transient DataHelper binder;
   /**
    * Backs the TYPE column, which every write path binds as CHAR and rejects when it is longer
    * than one character.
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
   // One flag per non-key column (TYPE .. EXTENSION) marking it as changed since the last save
   boolean[] changed = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false, false};
   // Table layout used to build the partial UPDATE statements
   static TableDefinition table;

   /**
    * Builds a record with an empty key and no own connection, so every database call resolves its
    * connection through the static default or DbConnection.getInstance().
    */
   public Person() {
      this(null, null);
   }

   public Person(DbConnection connection) {
      this(null, connection);
   }

   public Person(PersonData personData) {
      this(personData, null);
   }

   /**
    * The other constructors delegate here with null in place of whatever they omit. Passing a
    * connection makes it the own connection, which getConnection prefers over the static default.
    */
   public Person(PersonData personData, DbConnection connection) {
      super(connection);
      // Substituting an empty PersonData keeps getName, getFirstName and isModified from
      // dereferencing null before a key has been set.
      if(personData == null) {
         this.data = new PersonData();
      } else {
         this.data = personData;
      }

      // The binder is created after data is settled, so it is bound to the object that this record
      // actually uses.
      this.binder = new DataHelper(this.data, this);
   }

   /**
    * Dispatches on the same command strings that the database methods pass to invokeRemote. For
    * "update(dataId)" the first argument must be a PersonData, or the cast throws
    * ClassCastException. The other commands ignore args.
    */
   public void execute(String command, Object[] args) throws Exception {
      if(command.equals("retrieve()")) {
         this.retrieve();
      } else if(command.equals("add()")) {
         this.add();
      } else if(command.equals("delete()")) {
         this.delete();
      } else if(command.equals("updateAll()")) {
         this.updateAll();
      } else if(command.equals("update(dataId)")) {
         this.updateWithDataId((PersonData)args[0]);
      } else if(command.equals("update()")) {
         // A command string that matches none of the branches falls through and does nothing; no
         // exception is raised.
         this.update();
      }

   }

   /**
    * Returns the inherited sink that add, delete, update and updateAll notify with notifyDone and
    * that retrieve notifies with notifyRetrieved.
    */
   protected EventSink getEventSink() {
      return this.eventSink;
   }

   /**
    * Resolves the same fallback chain as getConnection, minus the per-instance connection: the
    * static default if one is set, otherwise DbConnection.getInstance().
    */
   protected static DbConnection resolveDefaultConnection() {
      return defaultConnection != null?defaultConnection:DbConnection.getInstance();
   }

   /**
    * Internal setters differ from the public ones in three ways: they leave the changed flag
    * alone, they do not mark the record modified, and they fire a change event only when
    * eventsEnabled is on. retrieve uses them so that loading a row does not count as a change to
    * save.
    */
   void setAdStateInternal(String value) {
      String oldValue = this.adState;
      this.adState = value;
      if(this.eventsEnabled) {
         this.changeNotifier.fireChange("adstate", oldValue, value);
      }

   }

   /**
    * Only delegates to BaseRecord. Every local database method calls it with false in its finally
    * block, so batch mode ends after each statement whether or not it succeeded.
    */
   protected void setBatchMode(boolean batchMode) {
      super.setBatchMode(batchMode);
   }

   void setCityInternal(String value) {
      String oldValue = this.city;
      this.city = value;
      if(this.eventsEnabled) {
         this.changeNotifier.fireChange("city", oldValue, value);
      }

   }

   void setCompanyInternal(String value) {
      String oldValue = this.company;
      this.company = value;
      if(this.eventsEnabled) {
         this.changeNotifier.fireChange("company", oldValue, value);
      }

   }

   void setCountryInternal(String value) {
      String oldValue = this.country;
      this.country = value;
      if(this.eventsEnabled) {
         this.changeNotifier.fireChange("country", oldValue, value);
      }

   }

   void setEmailInternal(String value) {
      String oldValue = this.email;
      this.email = value;
      if(this.eventsEnabled) {
         this.changeNotifier.fireChange("e_mail", oldValue, value);
      }

   }

   void setExtensionInternal(String value) {
      String oldValue = this.extension;
      this.extension = value;
      if(this.eventsEnabled) {
         this.changeNotifier.fireChange("extension", oldValue, value);
      }

   }

   void setFaxInternal(String value) {
      String oldValue = this.fax;
      this.fax = value;
      if(this.eventsEnabled) {
         this.changeNotifier.fireChange("fax", oldValue, value);
      }

   }

   /**
    * Writes the key straight into the data object through its raw setter. Unlike the column
    * setters above, no change event is fired here.
    */
   void setNameInternal(String value) {
      this.data.setNameRaw(value);
   }

   void setFonctionInternal(String value) {
      String oldValue = this.fonction;
      this.fonction = value;
      if(this.eventsEnabled) {
         this.changeNotifier.fireChange("fonction", oldValue, value);
      }

   }

   /**
    * Like setNameInternal, this writes the raw first-name key into the data object and fires
    * nothing itself.
    */
   void setFirstNameInternal(String value) {
      this.data.setFirstNameRaw(value);
   }

   void setStreetAddressInternal(String value) {
      String oldValue = this.streetAddress;
      this.streetAddress = value;
      if(this.eventsEnabled) {
         this.changeNotifier.fireChange("streetaddress", oldValue, value);
      }

   }

   void setTel1Internal(String value) {
      String oldValue = this.tel1;
      this.tel1 = value;
      if(this.eventsEnabled) {
         this.changeNotifier.fireChange("tel1", oldValue, value);
      }

   }

   void setTel2Internal(String value) {
      String oldValue = this.tel2;
      this.tel2 = value;
      if(this.eventsEnabled) {
         this.changeNotifier.fireChange("tel2", oldValue, value);
      }

   }

   void setTypeInternal(String value) {
      String oldValue = this.type;
      this.type = value;
      if(this.eventsEnabled) {
         this.changeNotifier.fireChange("type", oldValue, value);
      }

   }

   void setZipCodeInternal(String value) {
      String oldValue = this.zipCode;
      this.zipCode = value;
      if(this.eventsEnabled) {
         this.changeNotifier.fireChange("zipcode", oldValue, value);
      }

   }

   /**
    * Inserts all fifteen columns. NAME and FIRSTNAME must be non-null, and every value is checked
    * against its column length before binding. On success the record is no longer modified and
    * notifyDone("add()") is sent.
    */
   public void add() throws DataException {
      // The local path runs when the record is local, or when it is not remote at all; only a
      // remote, non-local record is forwarded through invokeRemote.
      if(this.isLocal() || !this.isRemote()) {
         try {
            // Checked inside the try so that the finally block still resets the statement and
            // batch mode when no connection is available.
            if(this.getConnection() == null) {
               throw new DataException("NO_CONNECT_EXIST");
            }

            // The placeholder order is TYPE, NAME, FIRSTNAME, then the eleven remaining columns in
            // the same order as the changed flags. Each setNull or setObject below must use the
            // matching index from 1 to 15.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement("" + "INSERT INTO " + this.getTablePrefix() + "TPERSON (" + "                   TYPE," + "                   NAME," + "                   FIRSTNAME," + "                   FONCTION," + "                   COMPANY," + "                   STREETADDRESS," + "                   ZIPCODE," + "                   CITY," + "                   ADSTATE," + "                   COUNTRY," + "                   E_MAIL," + "                   TEL1," + "                   TEL2," + "                   FAX," + "                   EXTENSION )" + "           VALUES (?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?," + "                   ?) ");
            // The SQL type 1 is java.sql.Types.CHAR, which is used only for TYPE. Every other
            // column is bound with 12, java.sql.Types.VARCHAR.
            if(this.getType() == null) {
               this.statement.setNull(1, 1);
            } else {
               // A length check throws DataException, not SQLException, so it passes the catch
               // below untouched. The finally block still closes the prepared statement, and
               // setModified(false) is skipped.
               if(this.getType().length() > 1) {
                  throw new DataException("INVALID_LENGTH", "type");
               }

               this.statement.setObject(1, this.getType(), 1);
            }

            // NAME is part of the key and cannot be null. Unlike optional columns, a null here
            // aborts the insert instead of binding SQL NULL.
            if(this.getName() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            // Maximum lengths enforced on the insert path: NAME 40, FIRSTNAME 30, FONCTION and
            // COMPANY 60, STREETADDRESS and E_MAIL 70, ZIPCODE 10, CITY, ADSTATE and COUNTRY 30,
            // TEL1, TEL2 and FAX 20, EXTENSION 6. The update methods repeat the same limits.
            if(this.getName().length() > 40) {
               throw new DataException("INVALID_LENGTH", "name");
            }

            this.statement.setObject(2, this.getName(), 12);
            if(this.getFirstName() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(this.getFirstName().length() > 30) {
               throw new DataException("INVALID_LENGTH", "firstname");
            }

            this.statement.setObject(3, this.getFirstName(), 12);
            // Optional columns bind SQL NULL when their field is null. A present value is checked
            // for length first; for example, a 61-character fonction raises INVALID_LENGTH for
            // "fonction".
            if(this.getFonction() == null) {
               this.statement.setNull(4, 12);
            } else {
               if(this.getFonction().length() > 60) {
                  throw new DataException("INVALID_LENGTH", "fonction");
               }

               this.statement.setObject(4, this.getFonction(), 12);
            }

            if(this.getCompany() == null) {
               this.statement.setNull(5, 12);
            } else {
               if(this.getCompany().length() > 60) {
                  throw new DataException("INVALID_LENGTH", "company");
               }

               this.statement.setObject(5, this.getCompany(), 12);
            }

            if(this.getStreetAddress() == null) {
               this.statement.setNull(6, 12);
            } else {
               if(this.getStreetAddress().length() > 70) {
                  throw new DataException("INVALID_LENGTH", "streetaddress");
               }

               this.statement.setObject(6, this.getStreetAddress(), 12);
            }

            if(this.getZipCode() == null) {
               this.statement.setNull(7, 12);
            } else {
               if(this.getZipCode().length() > 10) {
                  throw new DataException("INVALID_LENGTH", "zipcode");
               }

               this.statement.setObject(7, this.getZipCode(), 12);
            }

            if(this.getCity() == null) {
               this.statement.setNull(8, 12);
            } else {
               if(this.getCity().length() > 30) {
                  throw new DataException("INVALID_LENGTH", "city");
               }

               this.statement.setObject(8, this.getCity(), 12);
            }

            if(this.getAdState() == null) {
               this.statement.setNull(9, 12);
            } else {
               if(this.getAdState().length() > 30) {
                  throw new DataException("INVALID_LENGTH", "adstate");
               }

               this.statement.setObject(9, this.getAdState(), 12);
            }

            if(this.getCountry() == null) {
               this.statement.setNull(10, 12);
            } else {
               if(this.getCountry().length() > 30) {
                  throw new DataException("INVALID_LENGTH", "country");
               }

               this.statement.setObject(10, this.getCountry(), 12);
            }

            if(this.getEmail() == null) {
               this.statement.setNull(11, 12);
            } else {
               if(this.getEmail().length() > 70) {
                  throw new DataException("INVALID_LENGTH", "e_mail");
               }

               this.statement.setObject(11, this.getEmail(), 12);
            }

            if(this.getTel1() == null) {
               this.statement.setNull(12, 12);
            } else {
               if(this.getTel1().length() > 20) {
                  throw new DataException("INVALID_LENGTH", "tel1");
               }

               this.statement.setObject(12, this.getTel1(), 12);
            }

            if(this.getTel2() == null) {
               this.statement.setNull(13, 12);
            } else {
               if(this.getTel2().length() > 20) {
                  throw new DataException("INVALID_LENGTH", "tel2");
               }

               this.statement.setObject(13, this.getTel2(), 12);
            }

            if(this.getFax() == null) {
               this.statement.setNull(14, 12);
            } else {
               if(this.getFax().length() > 20) {
                  throw new DataException("INVALID_LENGTH", "fax");
               }

               this.statement.setObject(14, this.getFax(), 12);
            }

            if(this.getExtension() == null) {
               this.statement.setNull(15, 12);
            } else {
               if(this.getExtension().length() > 6) {
                  throw new DataException("INVALID_LENGTH", "extension");
               }

               this.statement.setObject(15, this.getExtension(), 12);
            }

            // An insert is expected to touch exactly one row. Zero or more than one is reported as
            // a DataException, even though with more than one row the statement has already run.
            int rows = this.statement.executeUpdate();
            if(rows == 0) {
               // The explicit close is followed by another close in the finally block. Under JDBC,
               // closing an already closed Statement has no effect, so the second call is
               // harmless.
               this.statement.close();
               throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if(rows > 1) {
               this.statement.close();
               throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            this.statement.close();
         } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "add() ", e);
         } finally {
            // Runs on success and on every exception. A failure while closing is itself wrapped as
            // a DataException and replaces any exception already in flight.
            try {
               if(this.statement != null) {
                  this.statement.close();
               }
            } catch (SQLException e) {
               throw new DataException("ERROR_IN_METHOD", "add() ", e);
            }

            // Clearing the shared statement field means the next database method starts from null
            // and prepares a fresh statement.
            this.statement = null;
            this.setBatchMode(false);
         }

         // Reached only when no exception was thrown. It clears the data object's modified mark
         // and all thirteen changed flags through the override below.
         this.setModified(false);
         this.eventSink.notifyDone("add()", null);
      } else {
         // A remote record passes the command name and an empty argument array. execute on the
         // receiving side accepts the same string.
         this.invokeRemote("add()", new Object[0]);
      }

   }

   /**
    * The copy gets a clone of the key object and shares this record's own connection, if any. Its
    * changed flags start all false, because a new Person always initializes that array.
    */
   public Object clone() {
      // Going through the two-argument constructor gives the copy its own binder tied to the
      // cloned data, not to this record's data.
      Person copy = new Person((PersonData)this.data.clone(), this.getOwnConnection());
      copy.type = this.type;
      copy.fonction = this.fonction;
      copy.company = this.company;
      copy.streetAddress = this.streetAddress;
      copy.zipCode = this.zipCode;
      copy.city = this.city;
      copy.adState = this.adState;
      copy.country = this.country;
      copy.email = this.email;
      copy.tel1 = this.tel1;
      copy.tel2 = this.tel2;
      copy.fax = this.fax;
      copy.extension = this.extension;
      return copy;
   }

   /**
    * Deletes the single row whose NAME and FIRSTNAME equal the current key. Both key values are
    * required and length-checked exactly as in add.
    */
   public void delete() throws DataException {
      if(this.isLocal() || !this.isRemote()) {
         try {
            if(this.getConnection() == null) {
               throw new DataException("NO_CONNECT_EXIST");
            }

            // Only the two key columns appear in the WHERE clause, so the non-key fields of this
            // object play no part in which row is deleted.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement("" + "DELETE FROM " + this.getTablePrefix() + "TPERSON WHERE " + "             NAME = ? AND " + "             FIRSTNAME = ? ");
            if(this.getName() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if(this.getName().length() > 40) {
               throw new DataException("INVALID_LENGTH", "name");
            }

            this.statement.setObject(1, this.getName(), 12);
            if(this.getFirstName() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(this.getFirstName().length() > 30) {
               throw new DataException("INVALID_LENGTH", "firstname");
            }

            this.statement.setObject(2, this.getFirstName(), 12);
            int rows = this.statement.executeUpdate();
            if(rows == 0) {
               this.statement.close();
               throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if(rows > 1) {
               this.statement.close();
               throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            this.statement.close();
         } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", e);
         } finally {
            try {
               if(this.statement != null) {
                  this.statement.close();
               }
            } catch (SQLException e) {
               throw new DataException("ERROR_IN_METHOD", "delete() ", e);
            }

            this.statement = null;
            this.setBatchMode(false);
         }

         // After a successful delete the record is left unmodified, with its field values still in
         // place, so add could insert the same values again.
         this.setModified(false);
         this.eventSink.notifyDone("delete()", null);
      } else {
         this.invokeRemote("delete()", new Object[0]);
      }

   }

   /**
    * Two records are equal when their key objects are equal and each of the thirteen column fields
    * matches. Connection, changed flags and modified state are ignored.
    */
   public boolean equals(Object other) {
      if(!(other instanceof Person)) {
         return false;
      } else {
         Person person = (Person)other;
         // Key equality is delegated to PersonData.equals and checked first, so records with
         // different keys return false before any column is examined.
         if(!this.data.equals(person.data)) {
            return false;
         } else {
            // Each column uses the same null-safe pattern. The same reference, including both
            // null, passes; exactly one null fails; otherwise String.equals decides. For example,
            // type null against "A" returns false at the null check.
            if(this.type != person.type) {
               if(this.type == null || person.type == null) {
                  return false;
               }

               if(!this.type.equals(person.type)) {
                  return false;
               }
            }

            if(this.fonction != person.fonction) {
               if(this.fonction == null || person.fonction == null) {
                  return false;
               }

               if(!this.fonction.equals(person.fonction)) {
                  return false;
               }
            }

            if(this.company != person.company) {
               if(this.company == null || person.company == null) {
                  return false;
               }

               if(!this.company.equals(person.company)) {
                  return false;
               }
            }

            if(this.streetAddress != person.streetAddress) {
               if(this.streetAddress == null || person.streetAddress == null) {
                  return false;
               }

               if(!this.streetAddress.equals(person.streetAddress)) {
                  return false;
               }
            }

            if(this.zipCode != person.zipCode) {
               if(this.zipCode == null || person.zipCode == null) {
                  return false;
               }

               if(!this.zipCode.equals(person.zipCode)) {
                  return false;
               }
            }

            if(this.city != person.city) {
               if(this.city == null || person.city == null) {
                  return false;
               }

               if(!this.city.equals(person.city)) {
                  return false;
               }
            }

            if(this.adState != person.adState) {
               if(this.adState == null || person.adState == null) {
                  return false;
               }

               if(!this.adState.equals(person.adState)) {
                  return false;
               }
            }

            if(this.country != person.country) {
               if(this.country == null || person.country == null) {
                  return false;
               }

               if(!this.country.equals(person.country)) {
                  return false;
               }
            }

            if(this.email != person.email) {
               if(this.email == null || person.email == null) {
                  return false;
               }

               if(!this.email.equals(person.email)) {
                  return false;
               }
            }

            if(this.tel1 != person.tel1) {
               if(this.tel1 == null || person.tel1 == null) {
                  return false;
               }

               if(!this.tel1.equals(person.tel1)) {
                  return false;
               }
            }

            if(this.tel2 != person.tel2) {
               if(this.tel2 == null || person.tel2 == null) {
                  return false;
               }

               if(!this.tel2.equals(person.tel2)) {
                  return false;
               }
            }

            if(this.fax != person.fax) {
               if(this.fax == null || person.fax == null) {
                  return false;
               }

               if(!this.fax.equals(person.fax)) {
                  return false;
               }
            }

            if(this.extension != person.extension) {
               if(this.extension == null || person.extension == null) {
                  return false;
               }

               if(!this.extension.equals(person.extension)) {
                  return false;
               }
            }

            // Reached only when the key and all thirteen columns have passed their checks.
            return true;
         }
      }
   }

   public String getAdState() {
      return this.adState;
   }

   /**
    * Returns the fifteen values in the same order as the INSERT column list: TYPE, NAME,
    * FIRSTNAME, then the remaining columns. Null fields stay null in the array.
    */
   public Object[] getValues() {
      return new Object[]{this.getType(), this.getName(), this.getFirstName(), this.getFonction(), this.getCompany(), this.getStreetAddress(), this.getZipCode(), this.getCity(), this.getAdState(), this.getCountry(), this.getEmail(), this.getTel1(), this.getTel2(), this.getFax(), this.getExtension()};
   }

   /**
    * Same order and content as getValues, typed as String because every column here is a string.
    */
   public String[] getStringValues() {
      return new String[]{this.getType(), this.getName(), this.getFirstName(), this.getFonction(), this.getCompany(), this.getStreetAddress(), this.getZipCode(), this.getCity(), this.getAdState(), this.getCountry(), this.getEmail(), this.getTel1(), this.getTel2(), this.getFax(), this.getExtension()};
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
    * The connection is resolved on each call: the connection given at construction first, then the
    * static default, then DbConnection.getInstance(). Changing the static default therefore
    * affects existing records that have no connection of their own.
    */
   public DbConnection getConnection() {
      if(this.getOwnConnection() != null) {
         return this.getOwnConnection();
      } else {
         return this.getDefaultConnection() != null?this.getDefaultConnection():DbConnection.getInstance();
      }
   }

   /**
    * Returns the held key object itself, not a copy, so changes made through the result are
    * visible to this record.
    */
   public PersonData getDataId() {
      return this.data;
   }

   public static DbConnection getDefaultConnection() {
      return defaultConnection;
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

   public String getFirstName() {
      return this.data.getFirstNameValue();
   }

   public String getFonction() {
      return this.fonction;
   }

   public String getName() {
      return this.data.getNameValue();
   }

   public DataObject getDataObject() {
      return this.data;
   }

   /**
    * A prefix set through setSchemaPrefix wins; otherwise DbState supplies it. Every statement
    * prepends the result directly to TPERSON, so a non-empty prefix has to end with the dot.
    */
   public static String getTablePrefix() {
      if(!schemaPrefix.equals("")) return schemaPrefix;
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
    * These capability flags are constants. Only export, paging and multiple return false.
    */
   public boolean supportsRetrieve() {
      return true;
   }

   public boolean supportsAdd() {
      return true;
   }

   public boolean supportsDelete() {
      return true;
   }

   public boolean supportsUpdate() {
      return true;
   }

   public boolean supportsUpdateAll() {
      return true;
   }

   public boolean supportsSearch() {
      return true;
   }

   public boolean supportsSort() {
      return true;
   }

   public boolean supportsView() {
      return true;
   }

   public boolean supportsExport() {
      return false;
   }

   public boolean supportsCopy() {
      return true;
   }

   /**
    * A record counts as modified if the base flag is set or if the key object reports its own
    * modification, as happens after setName or setFirstName.
    */
   public boolean isModified() {
      return super.isModified() || this.data.isDataModified();
   }

   public boolean supportsPaging() {
      return false;
   }

   public boolean supportsMultiple() {
      return false;
   }

   public boolean supportsCreate() {
      return true;
   }

   public boolean supportsRename() {
      return true;
   }

   public boolean supportsRefresh() {
      return true;
   }

   public boolean supportsBatch() {
      return true;
   }

   public boolean supportsSwap() {
      return true;
   }

   /**
    * Loads the thirteen non-key columns for the row matching the current key. Both key values must
    * be set and within length. When no row matches, METHOD_NO_RESULTS is raised and no field is
    * changed.
    */
   public void retrieve() throws DataException {
      if(this.isLocal() || !this.isRemote()) {
         try {
            if(this.getConnection() == null) {
               throw new DataException("NO_CONNECT_EXIST");
            }

            // Selects the columns in flag order, so result indexes 1 to 13 line up with TYPE
            // through EXTENSION in the setter calls below.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement("" + "SELECT              TYPE,             FONCTION,             COMPANY,             STREETADDRESS,             ZIPCODE,             CITY,             ADSTATE,             COUNTRY,             E_MAIL,             TEL1,             TEL2,             FAX,             EXTENSION         FROM " + this.getTablePrefix() + "TPERSON WHERE " + "             NAME = ? AND " + "             FIRSTNAME = ? ");
            if(this.getName() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if(this.getName().length() > 40) {
               throw new DataException("INVALID_LENGTH", "name");
            }

            this.statement.setObject(1, this.getName(), 12);
            if(this.getFirstName() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(this.getFirstName().length() > 30) {
               throw new DataException("INVALID_LENGTH", "firstname");
            }

            this.statement.setObject(2, this.getFirstName(), 12);
            ResultSet resultSet = this.statement.executeQuery();
            // Only the first row is read. With NAME and FIRSTNAME as the lookup key, any further
            // rows are ignored.
            if(!resultSet.next()) {
               this.statement.close();
               throw new DataException("METHOD_NO_RESULTS");
            }

            // Internal setters are used so that loading does not set changed flags. Events still
            // fire for each column when eventsEnabled is on.
            this.setTypeInternal(resultSet.getString(1));
            if(resultSet.wasNull()) {
               this.setTypeInternal(null);
            }

            this.setFonctionInternal(resultSet.getString(2));
            if(resultSet.wasNull()) {
               this.setFonctionInternal(null);
            }

            this.setCompanyInternal(resultSet.getString(3));
            if(resultSet.wasNull()) {
               this.setCompanyInternal(null);
            }

            this.setStreetAddressInternal(resultSet.getString(4));
            if(resultSet.wasNull()) {
               this.setStreetAddressInternal(null);
            }

            this.setZipCodeInternal(resultSet.getString(5));
            if(resultSet.wasNull()) {
               this.setZipCodeInternal(null);
            }

            this.setCityInternal(resultSet.getString(6));
            if(resultSet.wasNull()) {
               this.setCityInternal(null);
            }

            this.setAdStateInternal(resultSet.getString(7));
            if(resultSet.wasNull()) {
               this.setAdStateInternal(null);
            }

            this.setCountryInternal(resultSet.getString(8));
            if(resultSet.wasNull()) {
               this.setCountryInternal(null);
            }

            this.setEmailInternal(resultSet.getString(9));
            if(resultSet.wasNull()) {
               this.setEmailInternal(null);
            }

            this.setTel1Internal(resultSet.getString(10));
            if(resultSet.wasNull()) {
               this.setTel1Internal(null);
            }

            this.setTel2Internal(resultSet.getString(11));
            if(resultSet.wasNull()) {
               this.setTel2Internal(null);
            }

            this.setFaxInternal(resultSet.getString(12));
            if(resultSet.wasNull()) {
               this.setFaxInternal(null);
            }

            this.setExtensionInternal(resultSet.getString(13));
            if(resultSet.wasNull()) {
               this.setExtensionInternal(null);
            }

            // Closed here and again in the finally block. The ResultSet is not closed separately;
            // under JDBC it closes along with its statement.
            this.statement.close();
         } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
         } finally {
            try {
               if(this.statement != null) {
                  this.statement.close();
               }
            } catch (SQLException e) {
               throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
            }

            this.statement = null;
            this.setBatchMode(false);
         }

         // Clears the modified state, so values just loaded are not written back by a later update
         // unless a setter changes them.
         this.setModified(false);
         this.eventSink.notifyRetrieved("retrieve()", null);
      } else {
         this.invokeRemote("retrieve()", new Object[0]);
      }

   }

   /**
    * Public setters flag their column at the index used by the static table definition (ADSTATE is
    * 6), mark the record modified and fire an event whether or not eventsEnabled is on. Setting
    * the same value again still flags the column.
    */
   public void setAdState(String value) {
      String oldValue = this.adState;
      this.changed[6] = true;
      this.adState = value;
      this.setModified(true);
      this.changeNotifier.fireChange("adstate", oldValue, value);
   }

   /**
    * Flags every non-key column. update and updateWithDataId call it when the key object is
    * modified, so a key change makes them write all thirteen columns.
    */
   void markAllChanged() {
      for(int i = 0; i < this.changed.length; ++i) {
         this.changed[i] = true;
      }

   }

   public void setCity(String value) {
      String oldValue = this.city;
      this.changed[5] = true;
      this.city = value;
      this.setModified(true);
      this.changeNotifier.fireChange("city", oldValue, value);
   }

   public void setCompany(String value) {
      String oldValue = this.company;
      this.changed[2] = true;
      this.company = value;
      this.setModified(true);
      this.changeNotifier.fireChange("company", oldValue, value);
   }

   public void setCountry(String value) {
      String oldValue = this.country;
      this.changed[7] = true;
      this.country = value;
      this.setModified(true);
      this.changeNotifier.fireChange("country", oldValue, value);
   }

   /**
    * Replaces the key object. A null argument is rejected before anything changes. Otherwise the
    * binder is rebound, the record is marked modified, and every field flag in the new key object
    * is set.
    */
   public void setDataId(PersonData newData) throws DataException {
      if(newData == null) {
         throw new DataException("CANT_SET_DATAID_NULL");
      } else {
         PersonData oldData = this.data;
         this.data = newData;
         // Rebinding keeps the binder on the same object that getName and getFirstName now read
         // from.
         this.binder.bindData(this.data);
         this.setModified(true);

         // Note that this writes into the fieldChanged array of the caller's PersonData, so the
         // passed object itself is left with all flags set.
         for(int i = 0; i < this.data.fieldChanged.length; ++i) {
            this.data.fieldChanged[i] = true;
         }

         // Three events fire in order: the whole key object, then NAME and FIRSTNAME with the old
         // and new values read from each key object.
         this.fireChange("dataId", oldData, newData);
         this.fireChange("name", oldData.getNameValue(), newData.getNameValue());
         this.fireChange("firstname", oldData.getFirstNameValue(), newData.getFirstNameValue());
      }
   }

   /**
    * Affects every Person that has no own connection, from the next database call onward.
    */
   public static void setDefaultConnection(DbConnection connection) {
      defaultConnection = connection;
   }

   public void setEmail(String value) {
      String oldValue = this.email;
      this.changed[8] = true;
      this.email = value;
      this.setModified(true);
      this.changeNotifier.fireChange("e_mail", oldValue, value);
   }

   public void setExtension(String value) {
      String oldValue = this.extension;
      this.changed[12] = true;
      this.extension = value;
      this.setModified(true);
      this.changeNotifier.fireChange("extension", oldValue, value);
   }

   public void setFax(String value) {
      String oldValue = this.fax;
      this.changed[11] = true;
      this.fax = value;
      this.setModified(true);
      this.changeNotifier.fireChange("fax", oldValue, value);
   }

   /**
    * Goes through the key object's value setter and touches no changed flag. The change shows up
    * through isModified, and update then flags all columns.
    */
   public void setName(String value) {
      this.data.setNameValue(value);
   }

   public void setFonction(String value) {
      String oldValue = this.fonction;
      this.changed[1] = true;
      this.fonction = value;
      this.setModified(true);
      this.changeNotifier.fireChange("fonction", oldValue, value);
   }

   /**
    * Passing false resets both the key object's modified mark and all thirteen column flags before
    * the base flag. Passing true only sets the base flag and leaves the column flags alone.
    */
   public void setModified(boolean modified) {
      if(!modified) {
         this.data.setDataModified(false);

         for(int i = 0; i < this.changed.length; ++i) {
            this.changed[i] = false;
         }
      }

      super.setModified(modified);
   }

   /**
    * Like setName, this changes the key object rather than a column field, so no index in the
    * changed array is set.
    */
   public void setFirstName(String value) {
      this.data.setFirstNameValue(value);
   }

   /**
    * Generic entry point for replacing the key. Anything other than a PersonData fails the cast
    * with ClassCastException before setDataId runs.
    */
   public void setData(DataObject dataObject) throws DataException {
      this.setDataId((PersonData)dataObject);
   }

   /**
    * Normalizes the shared prefix so that it ends with a dot. null and "" both store "", "HR"
    * becomes "HR." and "HR." is kept. With "HR." the statements then target HR.TPERSON.
    */
   public static void setSchemaPrefix(String prefix) {
      if(prefix == null) {
         schemaPrefix = "";
      } else if(prefix.equals("")) {
         schemaPrefix = prefix;
      } else if(!prefix.endsWith(".")) {
         schemaPrefix = prefix + ".";
      } else {
         schemaPrefix = prefix;
      }

   }

   public void setStreetAddress(String value) {
      String oldValue = this.streetAddress;
      this.changed[3] = true;
      this.streetAddress = value;
      this.setModified(true);
      this.changeNotifier.fireChange("streetaddress", oldValue, value);
   }

   public void setTel1(String value) {
      String oldValue = this.tel1;
      this.changed[9] = true;
      this.tel1 = value;
      this.setModified(true);
      this.changeNotifier.fireChange("tel1", oldValue, value);
   }

   public void setTel2(String value) {
      String oldValue = this.tel2;
      this.changed[10] = true;
      this.tel2 = value;
      this.setModified(true);
      this.changeNotifier.fireChange("tel2", oldValue, value);
   }

   public void setType(String value) {
      String oldValue = this.type;
      this.changed[0] = true;
      this.type = value;
      this.setModified(true);
      this.changeNotifier.fireChange("type", oldValue, value);
   }

   public void setZipCode(String value) {
      String oldValue = this.zipCode;
      this.changed[4] = true;
      this.zipCode = value;
      this.setModified(true);
      this.changeNotifier.fireChange("zipcode", oldValue, value);
   }

   /**
    * Uses a dot between the fifteen values in getValues order.
    */
   public String toString() {
      return this.joinValues(".");
   }

   /**
    * Null fields appear as the text "null", because string concatenation converts them. With only
    * name "A" and first name "B" set, the result is "null.A.B" followed by twelve more ".null"
    * parts, fifteen parts in all.
    */
   public String joinValues(String separator) {
      return this.getType() + separator + this.getName() + separator + this.getFirstName() + separator + this.getFonction() + separator + this.getCompany() + separator + this.getStreetAddress() + separator + this.getZipCode() + separator + this.getCity() + separator + this.getAdState() + separator + this.getCountry() + separator + this.getEmail() + separator + this.getTel1() + separator + this.getTel2() + separator + this.getFax() + separator + this.getExtension();
   }

   /**
    * Writes only the flagged columns of the row matching the current key. It throws
    * NO_CHANGES_MADE when nothing is modified, and leaves flags and modified state untouched
    * whenever it throws.
    */
   public void update() throws DataException {
      if(this.isLocal() || !this.isRemote()) {
         try {
            if(this.getConnection() == null) {
               throw new DataException("NO_CONNECT_EXIST");
            }

            // Checked before any statement is prepared, so a call with no changes costs nothing
            // and returns no row count.
            if(!this.isModified()) {
               throw new DataException("NO_CHANGES_MADE");
            }

            // A modified key object flags all thirteen columns, so every column is written in that
            // case.
            if(this.data.isDataModified()) {
               this.markAllChanged();
            }

            // The SQL text comes from the static table definition and the flags. The bind order
            // below assumes one placeholder per flagged column in flag order, followed by NAME and
            // then FIRSTNAME.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(table.buildUpdateSql(this.getTablePrefix(), this.changed));
            // Counts placeholders as they are bound. For example, with only city (flag 5) and
            // email (flag 8) set, index 1 gets city, 2 gets email, 3 gets NAME and 4 gets
            // FIRSTNAME.
            int index = 1;
            if(this.changed[0]) {
               if(this.getType() == null) {
                  this.statement.setNull(index++, 1);
               } else {
                  if(this.getType().length() > 1) {
                     throw new DataException("INVALID_LENGTH", "type");
                  }

                  this.statement.setObject(index++, this.getType(), 1);
               }
            }

            if(this.changed[1]) {
               if(this.getFonction() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getFonction().length() > 60) {
                     throw new DataException("INVALID_LENGTH", "fonction");
                  }

                  this.statement.setObject(index++, this.getFonction(), 12);
               }
            }

            if(this.changed[2]) {
               if(this.getCompany() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getCompany().length() > 60) {
                     throw new DataException("INVALID_LENGTH", "company");
                  }

                  this.statement.setObject(index++, this.getCompany(), 12);
               }
            }

            if(this.changed[3]) {
               if(this.getStreetAddress() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getStreetAddress().length() > 70) {
                     throw new DataException("INVALID_LENGTH", "streetaddress");
                  }

                  this.statement.setObject(index++, this.getStreetAddress(), 12);
               }
            }

            if(this.changed[4]) {
               if(this.getZipCode() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getZipCode().length() > 10) {
                     throw new DataException("INVALID_LENGTH", "zipcode");
                  }

                  this.statement.setObject(index++, this.getZipCode(), 12);
               }
            }

            if(this.changed[5]) {
               if(this.getCity() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getCity().length() > 30) {
                     throw new DataException("INVALID_LENGTH", "city");
                  }

                  this.statement.setObject(index++, this.getCity(), 12);
               }
            }

            if(this.changed[6]) {
               if(this.getAdState() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getAdState().length() > 30) {
                     throw new DataException("INVALID_LENGTH", "adstate");
                  }

                  this.statement.setObject(index++, this.getAdState(), 12);
               }
            }

            if(this.changed[7]) {
               if(this.getCountry() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getCountry().length() > 30) {
                     throw new DataException("INVALID_LENGTH", "country");
                  }

                  this.statement.setObject(index++, this.getCountry(), 12);
               }
            }

            if(this.changed[8]) {
               if(this.getEmail() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getEmail().length() > 70) {
                     throw new DataException("INVALID_LENGTH", "e_mail");
                  }

                  this.statement.setObject(index++, this.getEmail(), 12);
               }
            }

            if(this.changed[9]) {
               if(this.getTel1() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getTel1().length() > 20) {
                     throw new DataException("INVALID_LENGTH", "tel1");
                  }

                  this.statement.setObject(index++, this.getTel1(), 12);
               }
            }

            if(this.changed[10]) {
               if(this.getTel2() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getTel2().length() > 20) {
                     throw new DataException("INVALID_LENGTH", "tel2");
                  }

                  this.statement.setObject(index++, this.getTel2(), 12);
               }
            }

            if(this.changed[11]) {
               if(this.getFax() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getFax().length() > 20) {
                     throw new DataException("INVALID_LENGTH", "fax");
                  }

                  this.statement.setObject(index++, this.getFax(), 12);
               }
            }

            if(this.changed[12]) {
               if(this.getExtension() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getExtension().length() > 6) {
                     throw new DataException("INVALID_LENGTH", "extension");
                  }

                  this.statement.setObject(index++, this.getExtension(), 12);
               }
            }

            // The key values follow all of the SET values and fill the WHERE placeholders. They
            // are bound from the current key object.
            if(this.getName() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if(this.getName().length() > 40) {
               throw new DataException("INVALID_LENGTH", "name");
            }

            this.statement.setObject(index++, this.getName(), 12);
            if(this.getFirstName() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(this.getFirstName().length() > 30) {
               throw new DataException("INVALID_LENGTH", "firstname");
            }

            this.statement.setObject(index++, this.getFirstName(), 12);
            // As with add, anything other than exactly one affected row raises a DataException
            // after the statement has run.
            int rows = this.statement.executeUpdate();
            // No explicit close happens before these throws; the finally block closes the
            // statement on both paths.
            if(rows == 0) {
               throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if(rows > 1) {
               throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
         } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update() ", e);
         } finally {
            try {
               if(this.statement != null) {
                  this.statement.close();
               }
            } catch (SQLException e) {
               throw new DataException("ERROR_IN_METHOD", "update() ", e);
            }

            this.statement = null;
            this.setBatchMode(false);
         }

         // Reached only on success. Clearing the flags here means a failed update keeps them, so
         // the same changes can be retried after the data is corrected.
         this.setModified(false);
         this.eventSink.notifyDone("update()", null);
      } else {
         this.invokeRemote("update()", null);
      }

   }

   /**
    * Writes a new key, along with any flagged columns, to the row matching the current key, then
    * adopts newData as this record's key. Unlike update, it does not require the record to be
    * modified.
    */
   public void updateWithDataId(PersonData newData) throws DataException {
      if(this.isLocal() || !this.isRemote()) {
         try {
            if(this.getConnection() == null) {
               throw new DataException("NO_CONNECT_EXIST");
            }

            // Checked after the connection but before the statement is prepared, so a null
            // argument never reaches the database.
            if(newData == null) {
               throw new DataException("CANT_SET_DATAID_NULL");
            }

            // As in update, a modified current key flags every column before the SQL is built.
            if(this.data.isDataModified()) {
               this.markAllChanged();
            }

            // This statement takes the new key values first. The binding below assumes the order:
            // new NAME, new FIRSTNAME, flagged columns in flag order, then the current NAME and
            // FIRSTNAME.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement(table.buildUpdateSqlForData(this.getTablePrefix(), this.changed));
            int index = 1;
            // The new key is checked with the same rules as any key, required and at most 40 and
            // 30 characters. For example, with only tel1 flagged, indexes 1 and 2 get the new key,
            // 3 gets tel1, and 4 and 5 get the current key.
            if(newData.getNameValue() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if(newData.getNameValue().length() > 40) {
               throw new DataException("INVALID_LENGTH", "name");
            }

            this.statement.setObject(index++, newData.getNameValue(), 12);
            if(newData.getFirstNameValue() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(newData.getFirstNameValue().length() > 30) {
               throw new DataException("INVALID_LENGTH", "firstname");
            }

            this.statement.setObject(index++, newData.getFirstNameValue(), 12);
            // With no column flags set, only the four key values are bound.
            if(this.changed[0]) {
               if(this.getType() == null) {
                  this.statement.setNull(index++, 1);
               } else {
                  if(this.getType().length() > 1) {
                     throw new DataException("INVALID_LENGTH", "type");
                  }

                  this.statement.setObject(index++, this.getType(), 1);
               }
            }

            if(this.changed[1]) {
               if(this.getFonction() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getFonction().length() > 60) {
                     throw new DataException("INVALID_LENGTH", "fonction");
                  }

                  this.statement.setObject(index++, this.getFonction(), 12);
               }
            }

            if(this.changed[2]) {
               if(this.getCompany() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getCompany().length() > 60) {
                     throw new DataException("INVALID_LENGTH", "company");
                  }

                  this.statement.setObject(index++, this.getCompany(), 12);
               }
            }

            if(this.changed[3]) {
               if(this.getStreetAddress() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getStreetAddress().length() > 70) {
                     throw new DataException("INVALID_LENGTH", "streetaddress");
                  }

                  this.statement.setObject(index++, this.getStreetAddress(), 12);
               }
            }

            if(this.changed[4]) {
               if(this.getZipCode() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getZipCode().length() > 10) {
                     throw new DataException("INVALID_LENGTH", "zipcode");
                  }

                  this.statement.setObject(index++, this.getZipCode(), 12);
               }
            }

            if(this.changed[5]) {
               if(this.getCity() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getCity().length() > 30) {
                     throw new DataException("INVALID_LENGTH", "city");
                  }

                  this.statement.setObject(index++, this.getCity(), 12);
               }
            }

            if(this.changed[6]) {
               if(this.getAdState() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getAdState().length() > 30) {
                     throw new DataException("INVALID_LENGTH", "adstate");
                  }

                  this.statement.setObject(index++, this.getAdState(), 12);
               }
            }

            if(this.changed[7]) {
               if(this.getCountry() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getCountry().length() > 30) {
                     throw new DataException("INVALID_LENGTH", "country");
                  }

                  this.statement.setObject(index++, this.getCountry(), 12);
               }
            }

            if(this.changed[8]) {
               if(this.getEmail() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getEmail().length() > 70) {
                     throw new DataException("INVALID_LENGTH", "e_mail");
                  }

                  this.statement.setObject(index++, this.getEmail(), 12);
               }
            }

            if(this.changed[9]) {
               if(this.getTel1() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getTel1().length() > 20) {
                     throw new DataException("INVALID_LENGTH", "tel1");
                  }

                  this.statement.setObject(index++, this.getTel1(), 12);
               }
            }

            if(this.changed[10]) {
               if(this.getTel2() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getTel2().length() > 20) {
                     throw new DataException("INVALID_LENGTH", "tel2");
                  }

                  this.statement.setObject(index++, this.getTel2(), 12);
               }
            }

            if(this.changed[11]) {
               if(this.getFax() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getFax().length() > 20) {
                     throw new DataException("INVALID_LENGTH", "fax");
                  }

                  this.statement.setObject(index++, this.getFax(), 12);
               }
            }

            if(this.changed[12]) {
               if(this.getExtension() == null) {
                  this.statement.setNull(index++, 12);
               } else {
                  if(this.getExtension().length() > 6) {
                     throw new DataException("INVALID_LENGTH", "extension");
                  }

                  this.statement.setObject(index++, this.getExtension(), 12);
               }
            }

            // These bind the current key, read from this record before newData is adopted, to
            // select the row being changed.
            if(this.getName() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if(this.getName().length() > 40) {
               throw new DataException("INVALID_LENGTH", "name");
            }

            this.statement.setObject(index++, this.getName(), 12);
            if(this.getFirstName() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(this.getFirstName().length() > 30) {
               throw new DataException("INVALID_LENGTH", "firstname");
            }

            this.statement.setObject(index++, this.getFirstName(), 12);
            int rows = this.statement.executeUpdate();
            if(rows == 0) {
               throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if(rows > 1) {
               throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            // Adopting the new key inside the try means it happens only after exactly one row was
            // updated. setDataId marks the record modified, and the setModified(false) below
            // clears that again.
            this.setDataId(newData);
         } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
         } finally {
            try {
               if(this.statement != null) {
                  this.statement.close();
               }
            } catch (SQLException e) {
               throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
            }

            this.statement = null;
            this.setBatchMode(false);
         }

         // Clears the modified state set by setDataId along with the column flags and the new key
         // object's modified mark.
         this.setModified(false);
         this.eventSink.notifyDone("update(dataId)", null);
      } else {
         // The new key object travels as the single argument, which execute casts back to
         // PersonData.
         this.invokeRemote("update(dataId)", new Object[]{newData});
      }

   }

   /**
    * Writes all thirteen non-key columns, whatever the changed flags say, to the row matching the
    * current key. It needs no prior modification.
    */
   public void updateAll() throws DataException {
      if(this.isLocal() || !this.isRemote()) {
         try {
            if(this.getConnection() == null) {
               throw new DataException("NO_CONNECT_EXIST");
            }

            // SET placeholders 1 to 13 follow flag order, TYPE through EXTENSION, and the two key
            // columns take 14 and 15 in the WHERE clause.
            this.statement = this.getConnection().getJdbcConnection().prepareStatement("" + "UPDATE " + this.getTablePrefix() + "TPERSON SET " + "                   TYPE = ?, " + "                   FONCTION = ?, " + "                   COMPANY = ?, " + "                   STREETADDRESS = ?, " + "                   ZIPCODE = ?, " + "                   CITY = ?, " + "                   ADSTATE = ?, " + "                   COUNTRY = ?, " + "                   E_MAIL = ?, " + "                   TEL1 = ?, " + "                   TEL2 = ?, " + "                   FAX = ?, " + "                   EXTENSION = ?" + "         WHERE " + "             NAME = ? AND " + "             FIRSTNAME = ? ");
            // Null columns are written as SQL NULL, so a field never filled overwrites whatever
            // the row held.
            if(this.getType() == null) {
               this.statement.setNull(1, 1);
            } else {
               if(this.getType().length() > 1) {
                  throw new DataException("INVALID_LENGTH", "type");
               }

               this.statement.setObject(1, this.getType(), 1);
            }

            if(this.getFonction() == null) {
               this.statement.setNull(2, 12);
            } else {
               if(this.getFonction().length() > 60) {
                  throw new DataException("INVALID_LENGTH", "fonction");
               }

               this.statement.setObject(2, this.getFonction(), 12);
            }

            if(this.getCompany() == null) {
               this.statement.setNull(3, 12);
            } else {
               if(this.getCompany().length() > 60) {
                  throw new DataException("INVALID_LENGTH", "company");
               }

               this.statement.setObject(3, this.getCompany(), 12);
            }

            if(this.getStreetAddress() == null) {
               this.statement.setNull(4, 12);
            } else {
               if(this.getStreetAddress().length() > 70) {
                  throw new DataException("INVALID_LENGTH", "streetaddress");
               }

               this.statement.setObject(4, this.getStreetAddress(), 12);
            }

            if(this.getZipCode() == null) {
               this.statement.setNull(5, 12);
            } else {
               if(this.getZipCode().length() > 10) {
                  throw new DataException("INVALID_LENGTH", "zipcode");
               }

               this.statement.setObject(5, this.getZipCode(), 12);
            }

            if(this.getCity() == null) {
               this.statement.setNull(6, 12);
            } else {
               if(this.getCity().length() > 30) {
                  throw new DataException("INVALID_LENGTH", "city");
               }

               this.statement.setObject(6, this.getCity(), 12);
            }

            if(this.getAdState() == null) {
               this.statement.setNull(7, 12);
            } else {
               if(this.getAdState().length() > 30) {
                  throw new DataException("INVALID_LENGTH", "adstate");
               }

               this.statement.setObject(7, this.getAdState(), 12);
            }

            if(this.getCountry() == null) {
               this.statement.setNull(8, 12);
            } else {
               if(this.getCountry().length() > 30) {
                  throw new DataException("INVALID_LENGTH", "country");
               }

               this.statement.setObject(8, this.getCountry(), 12);
            }

            if(this.getEmail() == null) {
               this.statement.setNull(9, 12);
            } else {
               if(this.getEmail().length() > 70) {
                  throw new DataException("INVALID_LENGTH", "e_mail");
               }

               this.statement.setObject(9, this.getEmail(), 12);
            }

            if(this.getTel1() == null) {
               this.statement.setNull(10, 12);
            } else {
               if(this.getTel1().length() > 20) {
                  throw new DataException("INVALID_LENGTH", "tel1");
               }

               this.statement.setObject(10, this.getTel1(), 12);
            }

            if(this.getTel2() == null) {
               this.statement.setNull(11, 12);
            } else {
               if(this.getTel2().length() > 20) {
                  throw new DataException("INVALID_LENGTH", "tel2");
               }

               this.statement.setObject(11, this.getTel2(), 12);
            }

            if(this.getFax() == null) {
               this.statement.setNull(12, 12);
            } else {
               if(this.getFax().length() > 20) {
                  throw new DataException("INVALID_LENGTH", "fax");
               }

               this.statement.setObject(12, this.getFax(), 12);
            }

            if(this.getExtension() == null) {
               this.statement.setNull(13, 12);
            } else {
               if(this.getExtension().length() > 6) {
                  throw new DataException("INVALID_LENGTH", "extension");
               }

               this.statement.setObject(13, this.getExtension(), 12);
            }

            if(this.getName() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if(this.getName().length() > 40) {
               throw new DataException("INVALID_LENGTH", "name");
            }

            // The key is bound last, after all thirteen columns, so that it lands on the WHERE
            // placeholders.
            this.statement.setObject(14, this.getName(), 12);
            if(this.getFirstName() == null) {
               throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(this.getFirstName().length() > 30) {
               throw new DataException("INVALID_LENGTH", "firstname");
            }

            this.statement.setObject(15, this.getFirstName(), 12);
            int rows = this.statement.executeUpdate();
            if(rows == 0) {
               this.statement.close();
               throw new DataException("METHOD_AFFCTD_NOROWS");
            }

            if(rows > 1) {
               this.statement.close();
               throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            this.statement.close();
         } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
         } finally {
            try {
               if(this.statement != null) {
                  this.statement.close();
               }
            } catch (SQLException e) {
               throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
            }

            this.statement = null;
            this.setBatchMode(false);
         }

         // Clears every flag, including flags set by setters since the last save, because all of
         // those columns have just been written.
         this.setModified(false);
         this.eventSink.notifyDone("updateAll()", null);
      } else {
         this.invokeRemote("updateAll()", new Object[0]);
      }

   }

   static {
      // Declares TPERSON with NAME and FIRSTNAME as key columns, and the thirteen other columns in
      // the exact order of the changed flags. The update methods rely on that order matching their
      // bind sequence.
      table = new TableDefinition("TPERSON", new String[]{"NAME", "FIRSTNAME"}, new String[]{"TYPE", "FONCTION", "COMPANY", "STREETADDRESS", "ZIPCODE", "CITY", "ADSTATE", "COUNTRY", "E_MAIL", "TEL1", "TEL2", "FAX", "EXTENSION"}, new String[]{"NAME", "FIRSTNAME"}, null);
   }
}
