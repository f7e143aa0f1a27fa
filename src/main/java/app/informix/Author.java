package app.informix;

import app.common.DbState;

import data.BaseRecord;
import data.DataObject;
import data.DataHelper;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * One row of the "author" table. The four key columns are held in an AuthorKey, and titre, e_mail,
 * maildate and mailkey are held here. Per-column changed flags decide which of those update()
 * writes.
 */
public class Author extends BaseRecord implements Cloneable, Serializable
{

    /**
     * Not serialized. The constructors create it bound to dataId, and setDataId rebinds it.
     */
    private transient DataHelper dataHelper;
    private AuthorKey dataId;
    /**
     * Shared by every Author instance. Setting it changes the connection used by all instances
     * that have none of their own.
     */
    private static DbConnection defaultConnection;
    private static String tablePrefix = "";

    /**
     * A data element that has a maximum length of 70 characters.
     */
    private String email = null;

    private Timestamp mailDate = null;

    /**
     * A data element that has a maximum length of 10 characters.
     */
    private String mailKey = null;

    /**
     * A data element that has a maximum length of 40 characters.
     */
    private String title = null;

    /**
     * A boolean array that signals which columns have changed.
     */
    boolean[] changed = {false, false, false, false};

    /**
     * Create a <code>Author</code> object with a default datastore connection.
     */
    public Author()
    {
        this(null, null);
    }

    /**
     * Create a <code>Author</code> object with a given datastore connection.
     *
     * @param connection a valid datastore connection
     */
    public Author(DbConnection connection)
    {
        this(null, connection);
    }

    /**
     * Create a <code>Author</code> object with a given primary key on a default
     * datastore connection.
     */
    public Author(AuthorKey dataObject)
    {
        this(dataObject, null);
    }

    /**
     * Create a <code>Author</code> object with a given primary key on a given
     * datastore connection.
     */
    public Author(AuthorKey dataObject, DbConnection connection)
    {
        super(connection);
        // A null key is replaced by an empty AuthorKey, so dataId is never null after
        // construction.
        if (dataObject == null)
            this.dataId = new AuthorKey();
        else
            this.dataId = dataObject;

        dataHelper = new DataHelper(dataId, this);
    }

    /**
     * Invokes the specified business method.
     */
    @Override
    public void invoke(String serviceId, Object[] args) throws Exception
    {
        // The service names must match the strings passed to invokeRemote by each method. An
        // unknown name is ignored without error. For "update(dataId)" the first argument must be
        // an AuthorKey, or the cast fails.
        if (serviceId.equals("retrieve()"))
            retrieve();
        else if (serviceId.equals("add()"))
            add();
        else if (serviceId.equals("delete()"))
            delete();
        else if (serviceId.equals("updateAll()"))
            updateAll();
        else if (serviceId.equals("update(dataId)"))
            update((AuthorKey) args[0]);
        else if (serviceId.equals("update()"))
            update();
    }

    /**
     * Get this class's event manager.
     */
    protected EventSink getEventManager()
    {
        return eventManager;
    }

    /**
     * Get the default datastore connection, or get the global
     * datastore connection if no default exists.
     */
    protected static DbConnection getConnectionOrDefault()
    {
        // Unlike resolveConnection(), this skips any connection set on an instance.
        if (defaultConnection != null)
            return defaultConnection;
        else
            return DbConnection.getDefault();
    }

    /**
     * Set whether this data object is in use or not.
     *
     * @param inUse if <code>true</code>, marks this data object as in use
     */
    @Override
    protected void setInUse(boolean inUse)
    {
        super.setInUse(inUse);
    }

    /**
     * Sets the e_mail field value to the given string
     * without marking the column as changed.
     */
    void setEmailFromDb(String email)
    {
        // Used when loading from the database. The changed flags and the modified flag are left
        // untouched, so a later update() does not write the value back.
        if (eventsEnabled) {
            String oldValue = this.email;
            this.email = email;
            eventSink.notifyChanged("e_mail", oldValue, email);
        } else {
            this.email = email;
        }
    }

    /**
     * Sets the elemkey value in the primary key object.
     */
    void setDataElemkey(String elemkey)
    {
        dataId.setElemkeyValue(elemkey);
    }

    /**
     * Sets the name value in the primary key object.
     */
    void setDataName(String name)
    {
        dataId.setNameValue(name);
    }

    /**
     * Sets the maildate field value to the given timestamp
     * without marking the column as changed.
     */
    void setMailDateFromDb(Timestamp date)
    {
        if (eventsEnabled) {
            Timestamp oldValue = mailDate;
            mailDate = date;
            eventSink.notifyChanged("maildate", oldValue, date);
        } else {
            mailDate = date;
        }
    }

    /**
     * Sets the mailkey field value to the given string
     * without marking the column as changed.
     */
    void setMailKeyFromDb(String mailkey)
    {
        if (eventsEnabled) {
            String oldValue = this.mailKey;
            mailKey = mailkey;
            eventSink.notifyChanged("mailkey", oldValue, mailkey);
        } else {
            mailKey = mailkey;
        }
    }

    /**
     * Sets the firstname value in the primary key object.
     */
    void setDataFirstname(String firstname)
    {
        dataId.setFirstnameValue(firstname);
    }

    /**
     * Sets the titre field value to the given string
     * without marking the column as changed.
     */
    void setTitleFromDb(String title)
    {
        if (eventsEnabled) {
            String oldValue = this.title;
            this.title = title;
            eventSink.notifyChanged("titre", oldValue, title);
        } else {
            this.title = title;
        }
    }

    /**
     * Sets the typ value in the primary key object.
     */
    void setDataTyp(String typ)
    {
        dataId.setTypValue(typ);
    }

    /**
     * Insert a new row containing the values from this <code>Author</code> into the
     * <code>\"author\"</code> table.
     * Inserts into db using values in local object
     *
     * @throws DataException if the insert fails
     */
    public void add() throws DataException
    {
        // A non-local, remote object hands the call to invokeRemote and returns at once. In that
        // case no statement is built, the in-use flag is not reset and the modified state is not
        // cleared here.
        if (! isLocal() && isRemote())
        {
            invokeRemote("add()", new Object[] {  });
            return;
        }

        try {
            if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");

            //- STEP 1: CREATE INSERT STATEMENT
            this.statement = resolveConnection().getJdbcConnection()
                .prepareStatement(
                   "INSERT INTO " + getTableName() + "\"author\" (" +
                   "                   \"elemkey\"," +
                   "                   \"name\"," +
                   "                   \"firstname\"," +
                   "                   \"typ\"," +
                   "                   \"titre\"," +
                   "                   \"e_mail\"," +
                   "                   \"maildate\"," +
                   "                   \"mailkey\" )" +
                   "           VALUES (?," +
                   "                   ?," +
                   "                   ?," +
                   "                   ?," +
                   "                   ?," +
                   "                   ?," +
                   "                   ?," +
                   "                   ?) ");

            // Parameters are numbered from 1 in the order of the column list above: four key
            // columns, then titre, e_mail, maildate and mailkey.
            int paramIndex = 1;

            //- STEP 2: SET PARAMS FOR PRIMARY KEY AND OTHER COLUMNS
            if (getElemkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                // The limits are counted in Java chars: elemkey 10, name 40, firstname 30, typ 1.
                // For example, a 41-char name throws INVALID_LENGTH before anything is sent to the
                // database.
                if (getElemkey().length() > 10) throw new DataException("INVALID_LENGTH", "elemkey");
                statement.setObject(paramIndex++, getElemkey(), Types.CHAR );

            if (getName() == null) throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (getName().length() > 40) throw new DataException("INVALID_LENGTH", "name");
                statement.setObject(paramIndex++, getName(), Types.VARCHAR );

            if (getFirstname() == null) throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (getFirstname().length() > 30) throw new DataException("INVALID_LENGTH", "firstname");
                statement.setObject(paramIndex++, getFirstname(), Types.VARCHAR );

            if (getTyp() == null) throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                if (getTyp().length() > 1) throw new DataException("INVALID_LENGTH", "typ");
                statement.setObject(paramIndex++, getTyp(), Types.CHAR );

            // Optional columns are bound as SQL NULL with their column type when null. A non-null
            // value is length-checked first: titre 40, e_mail 70, mailkey 10. maildate has no
            // length check.
            if (getTitle() == null) { statement.setNull(paramIndex++, Types.VARCHAR);}
               else {
                if (getTitle().length() > 40) throw new DataException("INVALID_LENGTH", "titre");
                statement.setObject(paramIndex++, getTitle(), Types.VARCHAR );}

            if (getEmail() == null) { statement.setNull(paramIndex++, Types.VARCHAR);}
               else {
                if (getEmail().length() > 70) throw new DataException("INVALID_LENGTH", "e_mail");
                statement.setObject(paramIndex++, getEmail(), Types.VARCHAR );}

            if (getMailDate() == null) { statement.setNull(paramIndex++, Types.TIMESTAMP);}
               else {
                statement.setObject(paramIndex++, getMailDate(), Types.TIMESTAMP );}

            if (getMailKey() == null) { statement.setNull(paramIndex++, Types.CHAR);}
               else {
                if (getMailKey().length() > 10) throw new DataException("INVALID_LENGTH", "mailkey");
                statement.setObject(paramIndex++, getMailKey(), Types.CHAR );}

            //- STEP 3: EXECUTE INSERT
            int rowCount = statement.executeUpdate();
            // The insert must touch exactly one row. Zero or several rows throw, and the modified
            // state is then left unchanged.
            if (rowCount == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (rowCount > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();

        }
        catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "add() ", e);
        }
        finally {
            // Runs on success and on failure alike, so the in-use flag is always reset after local
            // execution.
            try {
                // the statement is not yet prepared when an early check fails
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "add() ", e);
            }
            statement = null;
            setInUse(false);
        }

        // Reached only when no exception was thrown. A failed call keeps the modified state and
        // sends no executed event.
        setModified(false);

        eventManager.notifyExecuted("add()", null);

    }

    /**
     * Return a copy of this <code>Author</code> with the same connection
     * and a clone of its primary key.
     */
    @Override
    public Object clone()
    {
        // The changed flags and the modified state are not copied. The clone shares the same
        // Timestamp instance, so changing that object in place affects both.
        Author ref = new Author((AuthorKey) dataId.clone(), getConnection());
        ref.title = title;
        ref.email = email;
        ref.mailDate = mailDate;
        ref.mailKey = mailKey;
        return ref;
    }

    /**
     * Delete the row of this <code>Author</code> from the database.
     *
     * @throws DataException if the delete fails
     */
    public void delete() throws DataException
    {
        if (! isLocal() && isRemote())
        {
            invokeRemote("delete()", new Object[] {  });
            return;
        }

        try {
            if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");

            //- STEP 1: CREATE A DELETE STATEMENT
            this.statement = resolveConnection().getJdbcConnection()
                .prepareStatement(
                   "DELETE FROM " + getTableName() + "\"author\" WHERE " +
                   "             \"elemkey\" = ? AND " +
                   "             \"name\" = ? AND " +
                   "             \"firstname\" = ? AND " +
                   "             \"typ\" = ? ");

            int paramIndex = 1;

            //- STEP 2: SET PARAMS FOR PRIMARY KEY
            if (getElemkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                if (getElemkey().length() > 10) throw new DataException("INVALID_LENGTH", "elemkey");
                statement.setObject(paramIndex++, getElemkey(), Types.CHAR );

            if (getName() == null) throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (getName().length() > 40) throw new DataException("INVALID_LENGTH", "name");
                statement.setObject(paramIndex++, getName(), Types.VARCHAR );

            if (getFirstname() == null) throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (getFirstname().length() > 30) throw new DataException("INVALID_LENGTH", "firstname");
                statement.setObject(paramIndex++, getFirstname(), Types.VARCHAR );

            if (getTyp() == null) throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                if (getTyp().length() > 1) throw new DataException("INVALID_LENGTH", "typ");
                statement.setObject(paramIndex++, getTyp(), Types.CHAR );

            //- STEP 3: EXECUTE DELETE
            int rowCount = statement.executeUpdate();
            if (rowCount == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (rowCount > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();

        }
        catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", e);
        }
        finally {
            try {
                // the statement is not yet prepared when an early check fails
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "delete() ", e);
            }
            statement = null;
            setInUse(false);
        }

        setModified(false);

        eventManager.notifyExecuted("delete()", null);

    }

    /**
     * Checks for logical equality between this object and another:
     * same primary key and same column values.
     */
    @Override
    public boolean equals(Object object)
    {
        if (! (object instanceof Author))
            return false;

        Author that = (Author) object;

        if (! this.dataId.equals(that.dataId))
            return false;

        // Comparing references first lets two nulls count as equal. Only one side being null makes
        // the objects unequal.
        if (this.title != that.title) {
            if (this.title == null || that.title == null)
                return false;
            if (! this.title.equals(that.title))
                return false;
        }

        if (this.email != that.email) {
            if (this.email == null || that.email == null)
                return false;
            if (! this.email.equals(that.email))
                return false;
        }

        if (this.mailDate != that.mailDate) {
            if (this.mailDate == null || that.mailDate == null)
                return false;
            if (! this.mailDate.equals(that.mailDate))
                return false;
        }

        if (this.mailKey != that.mailKey) {
            if (this.mailKey == null || that.mailKey == null)
                return false;
            if (! this.mailKey.equals(that.mailKey))
                return false;
        }

        return true;
    }

    /**
     * Get the values of all of the columns.
     *
     * @return Object[]
     */
    public Object[] getValues()
    {
        return new Object[] {getElemkey(), getName(), getFirstname(), getTyp(), getTitle(), getEmail(), getMailDate(), getMailKey()};
    }

    /**
     * Get the values of all of the columns as a string array.
     * A null mail date becomes the string "null".
     */
    @Override
    public String[] getValueStrings()
    {
        // String.valueOf turns only the mail date into "null". Other null columns stay null
        // elements of the array.
        return new String[] {getElemkey(), getName(), getFirstname(), getTyp(), getTitle(), getEmail(), String.valueOf(getMailDate()), getMailKey()};
    }

    /**
     * Get the datastore connection to use for this object.
     * It will first use the connection set for this object, then
     * the default connection for the class, and otherwise the global
     * default connection.
     *
     * @see #setDefaultConnection
     */
    @Override
    public DbConnection resolveConnection()
    {
        // The lookup order is this object's own connection, then the Author class default, then
        // the global default. The methods throw NO_CONNECT_EXIST only when all three are null.
        if (getConnection() != null)
            return getConnection();
        else if (getDefaultConnection() != null)
            return getDefaultConnection();
        else
            return DbConnection.getDefault();
    }

    /**
     * Get the value of the <code>AuthorKey</code> for this data object.
     */
    public AuthorKey getDataId()
    {
        return dataId;
    }

    /**
     * Get the default datastore connection, for all <code>Author</code>
     * instances. (The default is null.)
     * resolveConnection() uses this connection if the connection for
     * this object isn't set.
     *
     * @see #resolveConnection
     */
    public static DbConnection getDefaultConnection()
    {
        return defaultConnection;
    }

    /**
     * Get the value of the <code>e_mail</code> column,
     * or null if the value is SQL NULL.
     *
     * @return String email
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * Get the value of the <code>elemkey</code> column.
     *
     * @return String elemkey
     */
    public String getElemkey()
    {
        return dataId.getElemkey();
    }

    /**
     * Get the value of the <code>firstname</code> column.
     *
     * @return String firstname
     */
    public String getFirstname()
    {
        return dataId.getFirstname();
    }

    /**
     * Get the value of the <code>maildate</code> column,
     * or null if the value is SQL NULL.
     *
     * @return Timestamp maildate
     */
    public Timestamp getMailDate()
    {
        return mailDate;
    }

    /**
     * Get the value of the <code>mailkey</code> column,
     * or null if the value is SQL NULL.
     *
     * @return String mailkey
     */
    public String getMailKey()
    {
        return mailKey;
    }

    /**
     * Get the value of the <code>name</code> column.
     *
     * @return String name
     */
    public String getName()
    {
        return dataId.getName();
    }

    /**
     * Get the <code>Data</code> object for this <code>Author</code>.
     *
     * @return the <code>DataObject</code> that holds all of the primary key columns
     */
    @Override
    public DataObject getData()
    {
        return dataId;
    }

    /**
     * Gets the table name prefix.
     */
    public static String getTableName()
    {
        // Whatever this returns is put directly before "author" with no separator in every
        // statement. It must therefore end with its own separator or be empty.
        if (!tablePrefix.equals("")) {
            return tablePrefix;
        }
        return DbState.getSchemaPrefix();
    }

    /**
     * Get the value of the <code>titre</code> column,
     * or null if the value is SQL NULL.
     *
     * @return String title
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Get the value of the <code>typ</code> column.
     *
     * @return String typ
     */
    public String getTyp()
    {
        return dataId.getTyp();
    }

    /**
     * Return <code>true</code> if you can insert rows into the table.
     * @return always returns true
     */
    @Override
    public boolean isInsertable()
    {
        return true;
    }

    /**
     * Return <code>true</code> if you can update rows in the table.
     * @return always returns true
     */
    public boolean isUpdatable()
    {
        return true;
    }

    /**
     * Return <code>true</code> if you can delete rows from the table.
     * @return always returns false
     */
    public boolean isDeletable()
    {
        return false;
    }

    /**
     * Return <code>true</code> if you can retrieve data from this table.
     * @return always returns false
     */
    public boolean isRetrievable()
    {
        return false;
    }

    /**
     * Return <code>true</code> if this table has a primary key.
     * @return true if this table has a primary key
     */
    public boolean isKeyed()
    {
        return true;
    }

    /**
     * Return <code>true</code> if this table is a persistent table.
     * @return always returns true
     */
    public boolean isPersistent()
    {
        return true;
    }

    /**
     * Check if any of the columns in this data object, including the
     * primary key columns, have been changed.
     * This method is used to determine if an update must be done.
     */
    @Override
    public boolean isModified()
    {
        // The key columns track their own modified state in AuthorKey. Either side being modified
        // counts, and that is enough for update() to run.
        return super.isModified() || dataId.isModified();
    }

    /**
     * Return <code>true</code> if this table has an auto-generated primary key.
     * @return always returns false
     */
    public boolean isAutoGenerated()
    {
        return false;
    }

    /**
     * Return <code>true</code> if this table is a read-only table.
     * @return always returns false
     */
    @Override
    public boolean isReadOnly()
    {
        return false;
    }

    /**
     * Return <code>true</code> if this data object is valid.
     *
     * @return always returns true
     */
    public boolean isValid()
    {
        return true;
    }

    /**
     * Return <code>true</code> if this data object is locked by some other client.
     * @return always returns false
     */
    public boolean isLocked()
    {
        return false;
    }

    /**
     * Get the values in the data object for the given primary key.
     *
     * @throws DataException if the retrieve fails
     */
    public void retrieve() throws DataException
    {
        if (! isLocal() && isRemote())
        {
            invokeRemote("retrieve()", new Object[] {  });
            return;
        }

        try {
            if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");

            //- STEP 1: CREATE QUERY STATEMENT
            this.statement = resolveConnection().getJdbcConnection()
                .prepareStatement(
                   "SELECT " +
                   "             \"titre\"," +
                   "             \"e_mail\"," +
                   "             \"maildate\"," +
                   "             \"mailkey\" " +
                   "        FROM " + getTableName() + "\"author\" WHERE " +
                   "             \"elemkey\" = ? AND " +
                   "             \"name\" = ? AND " +
                   "             \"firstname\" = ? AND " +
                   "             \"typ\" = ? ");

            int paramIndex = 1;

            //- STEP 2: SET PARAMS FOR PRIMARY KEY
            if (getElemkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                if (getElemkey().length() > 10) throw new DataException("INVALID_LENGTH", "elemkey");
                statement.setObject(paramIndex++, getElemkey(), Types.CHAR );

            if (getName() == null) throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (getName().length() > 40) throw new DataException("INVALID_LENGTH", "name");
                statement.setObject(paramIndex++, getName(), Types.VARCHAR );

            if (getFirstname() == null) throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (getFirstname().length() > 30) throw new DataException("INVALID_LENGTH", "firstname");
                statement.setObject(paramIndex++, getFirstname(), Types.VARCHAR );

            if (getTyp() == null) throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                if (getTyp().length() > 1) throw new DataException("INVALID_LENGTH", "typ");
                statement.setObject(paramIndex++, getTyp(), Types.CHAR );

            //- STEP 3: EXECUTE QUERY
            ResultSet resultSet = statement.executeQuery();

            //- STEP 4: PROCESS RESULTS
            if (resultSet.next()) {
                // The FromDb setters fire change events when events are enabled but never set a
                // changed flag or the modified flag. The setModified(false) call after the query
                // also clears any earlier flags.
                setTitleFromDb(resultSet.getString(1));
                if (resultSet.wasNull()) setTitleFromDb(null);

                setEmailFromDb(resultSet.getString(2));
                if (resultSet.wasNull()) setEmailFromDb(null);

                setMailDateFromDb(resultSet.getTimestamp(3));
                if (resultSet.wasNull()) setMailDateFromDb(null);

                setMailKeyFromDb(resultSet.getString(4));
                if (resultSet.wasNull()) setMailKeyFromDb(null);

            }
            else {
                // No row matches the full key. Only the first row is read when there is one.
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }
            resultSet.close();
            statement.close();

        }
        catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
        }
        finally {
            try {
                // closing the statement also closes its result set
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
            }
            statement = null;
            setInUse(false);
        }

        setModified(false);

        eventManager.notifyRetrieved("retrieve()", null);

    }

    /**
     * Marks all columns as changed.  This does NOT change the modified flag.
     */
    void markAllChanged()
    {
        // Used by the update methods when the key was modified, so that every non-key column is
        // written. The modified flag is left alone; setModified(false) after a successful update
        // clears these flags again.
        for (int i=0; i<changed.length; i++) {
            changed[i] = true;
        }
    }

    /**
     * Set the primary key (<code>AuthorKey</code>) for this data object.
     *
     * @throws DataException if the primary key object is null
     */
    public void setDataId(AuthorKey dataId) throws DataException
    {
        if (dataId == null) throw new DataException("CANT_SET_DATAID_NULL");

        // The old key is kept only to report old values in the property events below. The helper
        // is rebound so it follows the new key object rather than the replaced one.
        AuthorKey old = this.dataId;
        this.dataId = dataId;
        if (dataHelper == null)
            dataHelper = new DataHelper(this.dataId, this);
        else
            dataHelper.bindDataId(this.dataId);
        setModified(true);
        // Every key column is flagged as changed, so the next update() sees dataId.isModified()
        // and rewrites all non-key columns.
        for (int i=0; i < this.dataId.changedFlags.length; i++)
            this.dataId.changedFlags[i] = true;
        notifyPropertyChanged("dataId", old, dataId);
        notifyPropertyChanged("elemkey", old.getElemkey(), dataId.getElemkey());
        notifyPropertyChanged("name", old.getName(), dataId.getName());
        notifyPropertyChanged("firstname", old.getFirstname(), dataId.getFirstname());
        notifyPropertyChanged("typ", old.getTyp(), dataId.getTyp());
    }

    /**
     * Set the default datastore connection, for all <code>Author</code>
     * instances that don't set a connection.
     * resolveConnection() uses this connection if the connection for
     * this object isn't set.
     *
     * @see #resolveConnection
     * @param database the new default connection
     */
    public static void setDefaultConnection(DbConnection database)
    {
        Author.defaultConnection = database;
    }

    /**
     * Set the value of the <code>e_mail</code> column.
     */
    public void setEmail(String email)
    {
        String old = this.email;
        // Index 1 is e_mail. The indexes 0 titre, 1 e_mail, 2 maildate and 3 mailkey must stay in
        // step with the binding order in update() and update(newKey).
        this.changed[1] = true;
        this.email = email;
        setModified(true);
        eventSink.notifyChanged("e_mail", old, email);
    }

    /**
     * Set the value of the <code>elemkey</code> column.
     */
    public void setElemkey(String elemkey)
    {
        dataId.setElemkey(elemkey);
    }

    /**
     * Set the value of the <code>name</code> column.
     */
    public void setName(String name)
    {
        dataId.setName(name);
    }

    /**
     * Set the value of the <code>maildate</code> column.
     */
    public void setMailDate(Timestamp maildate)
    {
        Timestamp old = this.mailDate;
        this.changed[2] = true;
        this.mailDate = maildate;
        setModified(true);
        eventSink.notifyChanged("maildate", old, maildate);
    }

    /**
     * Set the value of the <code>mailkey</code> column.
     */
    public void setMailKey(String mailkey)
    {
        String old = this.mailKey;
        this.changed[3] = true;
        this.mailKey = mailkey;
        setModified(true);
        eventSink.notifyChanged("mailkey", old, mailkey);
    }

    /**
     * Set modified flag.
     * Clearing it also clears the primary key's modified flag
     * and all changed-column flags.
     * @param modified the modified flag
     */
    @Override
    public void setModified(boolean modified)
    {
        // Clearing the flag resets the key's modified state and all four changed flags. Setting it
        // to true leaves the changed flags as they are, so a later update() writes only the
        // columns whose setters ran.
        if (! modified) {
            dataId.setModified(false);
            for (int i=0; i<changed.length; i++) {
                changed[i] = false;
            }
        }
        super.setModified(modified);
    }

    /**
     * Set the value of the <code>firstname</code> column.
     */
    public void setFirstname(String firstname)
    {
        dataId.setFirstname(firstname);
    }

    /**
     * Set the primary key (<code>AuthorKey</code>) for this data object.
     *
     * @throws DataException if the primary key object is null
     */
    public void setData(DataObject dataObject) throws DataException
    {
        setDataId((AuthorKey) dataObject);
    }

    /**
     * Set the table prefix for this class.
     * A prefix not ending in "." gets one appended. If prefix is
     * null or the empty string, the prefix will be set to the empty string.
     *
     * @param prefix the new prefix (can be null)
     */
    public static void setTablePrefix(String prefix)
    {
        // Examples: "db" becomes "db.", "db." stays "db.", and null or "" gives "". getTableName()
        // then falls back to the DbState prefix.
        if (prefix == null) {
            tablePrefix = "";
            return;
        }
        if (prefix.equals("")) {
            tablePrefix = prefix;
            return;
        }
        if (! prefix.endsWith("."))
            tablePrefix = prefix + ".";
        else
            tablePrefix = prefix;
    }

    /**
     * Set the value of the <code>titre</code> column.
     */
    public void setTitle(String title)
    {
        String old = this.title;
        this.changed[0] = true;
        this.title = title;
        setModified(true);
        eventSink.notifyChanged("titre", old, title);
    }

    /**
     * Set the value of the <code>typ</code> column.
     */
    public void setTyp(String typ)
    {
        dataId.setTyp(typ);
    }

    /**
     * Return a string representation of this <code>Author</code>.
     * Will have the format <code>"colval1.colval2.colval3..."</code>.
     * This method is equivalent to calling <code>toDelimitedString(".")</code>.
     */
    @Override
    public String toString()
    {
        return toDelimitedString(".");
    }

    /**
     * Get a string of the values in this reference, separated by a delimiter.
     * Will have the format <code>"colval1" + delim + "colval2" + delim + ...</code>
     *
     * @param columnDelimiter the delimiter to split between the column values
     */
    @Override
    public String toDelimitedString(String columnDelimiter)
    {
        // Every null becomes the text "null". A value that contains the delimiter makes the result
        // impossible to split back into eight fields.
        return String.valueOf(getElemkey()) + columnDelimiter +
               String.valueOf( getName()) + columnDelimiter +
               String.valueOf( getFirstname()) + columnDelimiter +
               String.valueOf( getTyp()) + columnDelimiter +
               String.valueOf( getTitle()) + columnDelimiter +
               String.valueOf( getEmail()) + columnDelimiter +
               String.valueOf( getMailDate()) + columnDelimiter +
               String.valueOf( getMailKey());
    }

    /**
     * Update the current row in the database using the primary key
     * that is in this data object, writing only the changed columns.
     *
     * @throws DataException if the update fails
     */
    public void update() throws DataException
    {
        if (! isLocal() && isRemote())
        {
            invokeRemote("update()", null);
            return;
        }

        try {
            if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");
            // update() refuses to run when neither a non-key column nor the key was modified.
            // update(newKey) and updateAll() have no such check.
            if (! isModified()) throw new DataException("NO_CHANGES_MADE");

            //- STEP 1: CREATE UPDATE STATEMENT
            if (dataId.isModified())
                markAllChanged();
            // The statement text comes from queryBuilder and holds one SET placeholder for each
            // true entry in changed, followed by the key placeholders. The binding below must
            // therefore walk the columns in the same order as the non-key array given to
            // queryBuilder: titre, e_mail, maildate, mailkey. Reordering either side binds values
            // to the wrong columns.
            this.statement = resolveConnection().getJdbcConnection().prepareStatement(
                queryBuilder.buildUpdate(getTableName(), changed));

            // Example: with only e_mail and mailkey changed, e_mail is parameter 1, mailkey is 2,
            // and elemkey, name, firstname and typ are 3 to 6.
            int paramIndex = 1;

            //- STEP 2: SET PARAMS FOR SPECIFIED COLUMNS AND THEN PRIMARY KEY
            if (changed[0]) {
                if (getTitle() == null) statement.setNull(paramIndex++, Types.VARCHAR);
                else {
                    if (getTitle().length() > 40) throw new DataException("INVALID_LENGTH", "titre");
                    statement.setObject(paramIndex++, getTitle(), Types.VARCHAR );
                }
            }

            if (changed[1]) {
                if (getEmail() == null) statement.setNull(paramIndex++, Types.VARCHAR);
                else {
                    if (getEmail().length() > 70) throw new DataException("INVALID_LENGTH", "e_mail");
                    statement.setObject(paramIndex++, getEmail(), Types.VARCHAR );
                }
            }

            if (changed[2]) {
                if (getMailDate() == null) statement.setNull(paramIndex++, Types.TIMESTAMP);
                else
                    statement.setObject(paramIndex++, getMailDate(), Types.TIMESTAMP );
            }

            if (changed[3]) {
                if (getMailKey() == null) statement.setNull(paramIndex++, Types.CHAR);
                else {
                    if (getMailKey().length() > 10) throw new DataException("INVALID_LENGTH", "mailkey");
                    statement.setObject(paramIndex++, getMailKey(), Types.CHAR );
                }
            }

            // The WHERE clause uses the key currently held in dataId. The four key columns are
            // checked and bound after the changed columns, whatever was modified.
            if (getElemkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                if (getElemkey().length() > 10) throw new DataException("INVALID_LENGTH", "elemkey");
                statement.setObject(paramIndex++, getElemkey(), Types.CHAR );

            if (getName() == null) throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (getName().length() > 40) throw new DataException("INVALID_LENGTH", "name");
                statement.setObject(paramIndex++, getName(), Types.VARCHAR );

            if (getFirstname() == null) throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (getFirstname().length() > 30) throw new DataException("INVALID_LENGTH", "firstname");
                statement.setObject(paramIndex++, getFirstname(), Types.VARCHAR );

            if (getTyp() == null) throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                if (getTyp().length() > 1) throw new DataException("INVALID_LENGTH", "typ");
                statement.setObject(paramIndex++, getTyp(), Types.CHAR );

            //- STEP 3: EXECUTE UPDATE
            int rowCount = statement.executeUpdate();
            // Exactly one row must match the key. The finally block closes the statement on both
            // error paths.
            if (rowCount == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (rowCount > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

        }
        catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update() ", e);
        }
        finally {
            // This close also runs when a check fails before the statement is prepared, hence the
            // null test. A DataException thrown here replaces any exception already leaving the
            // try block.
            try {
                // the statement is not yet prepared when an early check fails
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update() ", e);
            }
            statement = null;
            setInUse(false);
        }

        setModified(false);

        eventManager.notifyExecuted("update()", null);

    }

    /**
     * Update the current row in the database and give it the primary key
     * provided by the parameter.
     *
     * @throws DataException if the update fails
     */
    public void update(AuthorKey newKey) throws DataException
    {
        if (! isLocal() && isRemote())
        {
            invokeRemote("update(dataId)", new Object[] { newKey });
            return;
        }

        try {
            if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");
            // Checked before the statement is prepared, so a null key never reaches the database.
            if (newKey == null) throw new DataException("CANT_SET_DATAID_NULL");

            //- STEP 1: CREATE UPDATE STATEMENT
            if (dataId.isModified())
                markAllChanged();
            // The statement from buildUpdateForKey takes the new key values first, then the
            // changed non-key columns, then the current key in the WHERE clause. The three binding
            // blocks below follow that order.
            this.statement = resolveConnection().getJdbcConnection().prepareStatement(
                queryBuilder.buildUpdateForKey(getTableName(), changed));

            // Example: with only titre changed, the new key takes parameters 1 to 4, titre takes
            // 5, and the current key takes 6 to 9.
            int paramIndex = 1;

            //- STEP 2: SET PARAMS FOR NEW KEY COLUMNS, THEN SPECIFIED COLUMNS, THEN OLD PRIMARY KEY
            if (newKey.getElemkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                if (newKey.getElemkey().length() > 10) throw new DataException("INVALID_LENGTH", "elemkey");
                statement.setObject(paramIndex++, newKey.getElemkey(), Types.CHAR );

            if (newKey.getName() == null) throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (newKey.getName().length() > 40) throw new DataException("INVALID_LENGTH", "name");
                statement.setObject(paramIndex++, newKey.getName(), Types.VARCHAR );

            if (newKey.getFirstname() == null) throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (newKey.getFirstname().length() > 30) throw new DataException("INVALID_LENGTH", "firstname");
                statement.setObject(paramIndex++, newKey.getFirstname(), Types.VARCHAR );

            if (newKey.getTyp() == null) throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                if (newKey.getTyp().length() > 1) throw new DataException("INVALID_LENGTH", "typ");
                statement.setObject(paramIndex++, newKey.getTyp(), Types.CHAR );

            if (changed[0]) {
                if (getTitle() == null) statement.setNull(paramIndex++, Types.VARCHAR);
                else {
                    if (getTitle().length() > 40) throw new DataException("INVALID_LENGTH", "titre");
                    statement.setObject(paramIndex++, getTitle(), Types.VARCHAR );
                }
            }

            if (changed[1]) {
                if (getEmail() == null) statement.setNull(paramIndex++, Types.VARCHAR);
                else {
                    if (getEmail().length() > 70) throw new DataException("INVALID_LENGTH", "e_mail");
                    statement.setObject(paramIndex++, getEmail(), Types.VARCHAR );
                }
            }

            if (changed[2]) {
                if (getMailDate() == null) statement.setNull(paramIndex++, Types.TIMESTAMP);
                else
                    statement.setObject(paramIndex++, getMailDate(), Types.TIMESTAMP );
            }

            if (changed[3]) {
                if (getMailKey() == null) statement.setNull(paramIndex++, Types.CHAR);
                else {
                    if (getMailKey().length() > 10) throw new DataException("INVALID_LENGTH", "mailkey");
                    statement.setObject(paramIndex++, getMailKey(), Types.CHAR );
                }
            }

            // These are the key values held before this call and identify the row to change. The
            // new key was already bound above.
            if (getElemkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                if (getElemkey().length() > 10) throw new DataException("INVALID_LENGTH", "elemkey");
                statement.setObject(paramIndex++, getElemkey(), Types.CHAR );

            if (getName() == null) throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (getName().length() > 40) throw new DataException("INVALID_LENGTH", "name");
                statement.setObject(paramIndex++, getName(), Types.VARCHAR );

            if (getFirstname() == null) throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (getFirstname().length() > 30) throw new DataException("INVALID_LENGTH", "firstname");
                statement.setObject(paramIndex++, getFirstname(), Types.VARCHAR );

            if (getTyp() == null) throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                if (getTyp().length() > 1) throw new DataException("INVALID_LENGTH", "typ");
                statement.setObject(paramIndex++, getTyp(), Types.CHAR );

            //- STEP 3: EXECUTE UPDATE
            int rowCount = statement.executeUpdate();
            if (rowCount == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (rowCount > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            // The in-memory key is replaced only after exactly one row was updated. Any failure
            // above leaves this object holding the key the row had before.
            setDataId(newKey);

        }
        catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        }
        finally {
            try {
                // the statement is not yet prepared when an early check fails
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
            }
            statement = null;
            setInUse(false);
        }

        // setDataId just set the modified flag and every key changed flag. This call clears them
        // again, so after a successful update(newKey) the object reads as unmodified.
        setModified(false);

        eventManager.notifyExecuted("update(dataId)", null);

    }

    /**
     * Update all of the non-key columns in the database. This method is
     * different from update() because update() only updates the changed columns.
     *
     * @throws DataException if the update fails
     */
    public void updateAll() throws DataException
    {
        // Unlike update(), this ignores the changed flags and the modified state. It writes all
        // four non-key columns, binding SQL NULL for any null value.
        if (! isLocal() && isRemote())
        {
            invokeRemote("updateAll()", new Object[] {  });
            return;
        }

        try {
            if (resolveConnection() == null) throw new DataException("NO_CONNECT_EXIST");

            //- STEP 1: CREATE UPDATE STATEMENT
            this.statement = resolveConnection().getJdbcConnection()
                .prepareStatement(
                   "UPDATE " + getTableName() + "\"author\" SET " +
                   "                   \"titre\" = ?, " +
                   "                   \"e_mail\" = ?, " +
                   "                   \"maildate\" = ?, " +
                   "                   \"mailkey\" = ?" +
                   "         WHERE " +
                   "             \"elemkey\" = ? AND " +
                   "             \"name\" = ? AND " +
                   "             \"firstname\" = ? AND " +
                   "             \"typ\" = ? ");

            // Parameters 1 to 4 are titre, e_mail, maildate and mailkey, and 5 to 8 are the key
            // columns of the WHERE clause.
            int paramIndex = 1;

            //- STEP 2: SET PARAMS FOR COLUMNS TO UPDATE AND PRIMARY KEY
            if (getTitle() == null) statement.setNull(paramIndex++, Types.VARCHAR);
            else {
                if (getTitle().length() > 40) throw new DataException("INVALID_LENGTH", "titre");
                statement.setObject(paramIndex++, getTitle(), Types.VARCHAR );
            }

            if (getEmail() == null) statement.setNull(paramIndex++, Types.VARCHAR);
            else {
                if (getEmail().length() > 70) throw new DataException("INVALID_LENGTH", "e_mail");
                statement.setObject(paramIndex++, getEmail(), Types.VARCHAR );
            }

            if (getMailDate() == null) statement.setNull(paramIndex++, Types.TIMESTAMP);
            else
                statement.setObject(paramIndex++, getMailDate(), Types.TIMESTAMP );

            if (getMailKey() == null) statement.setNull(paramIndex++, Types.CHAR);
            else {
                if (getMailKey().length() > 10) throw new DataException("INVALID_LENGTH", "mailkey");
                statement.setObject(paramIndex++, getMailKey(), Types.CHAR );
            }

            if (getElemkey() == null) throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
                if (getElemkey().length() > 10) throw new DataException("INVALID_LENGTH", "elemkey");
                statement.setObject(paramIndex++, getElemkey(), Types.CHAR );

            if (getName() == null) throw new DataException("COLUMN_NOT_NULLABLE", "name");
                if (getName().length() > 40) throw new DataException("INVALID_LENGTH", "name");
                statement.setObject(paramIndex++, getName(), Types.VARCHAR );

            if (getFirstname() == null) throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
                if (getFirstname().length() > 30) throw new DataException("INVALID_LENGTH", "firstname");
                statement.setObject(paramIndex++, getFirstname(), Types.VARCHAR );

            if (getTyp() == null) throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                if (getTyp().length() > 1) throw new DataException("INVALID_LENGTH", "typ");
                statement.setObject(paramIndex++, getTyp(), Types.CHAR );

            //- STEP 3: EXECUTE UPDATE
            int rowCount = statement.executeUpdate();
            if (rowCount == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            else if (rowCount > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();

        }
        catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
        }
        finally {
            try {
                // the statement is not yet prepared when an early check fails
                if (statement != null)
                    statement.close();
            }
            catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
            }
            statement = null;
            setInUse(false);
        }

        setModified(false);

        eventManager.notifyExecuted("updateAll()", null);

    }

    /**
     * This static object generates queries used in the update methods.
     */
    static TableDefinition queryBuilder = new TableDefinition(
        "author",
        new String[]{"elemkey", "name", "firstname", "typ"},
        new String[]{"titre", "e_mail", "maildate", "mailkey"},
        new String[]{"elemkey", "name", "firstname", "typ"},
        null);
}
