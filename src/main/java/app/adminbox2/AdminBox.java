package app.adminbox2;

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

 /**
  * A class that maps to the table "RENRONOR".
  *
  * This class is a view of the data in the database table "RENRONOR".
  * It can be used to retrieve data from the database into a Java object, modify
  * it, and save it back to the database.
  *
  */
public class AdminBox extends BaseRecord
                    implements Cloneable, Serializable {
	
	private String type = null;	

	private String title = null;
	
	private PersonKey dataId;
	/**
	 * Transient, so it is not serialized and comes back null after deserialization.
	 */
	private transient DataHelper dataHelper;
	
    /**
     * Holds changed-flags for all non-key fields of the table.
     *
     * The order of the fields is important: it is the same as
     * they are declared in the database table.
     * The value for each flag is true if the field with that
     * index has changed since the last DB operation on the class.
     */
    boolean[] changedFlags = {
        false,    // type
        false,    // title
    };

	
	/**
	 * Shared by every AdminBox that has no connection of its own.
	 */
	private static DbConnection defaultConnection;
    
    /**
     * Definition of table characteristics
     */
    static TableDefinition table = new TableDefinition(
        /* tableName */
        "RENRONOR"
        ,
        /* PK columnNames */
        new String[] {
 			"NAME",
			"FIRSTNAME",
			"ELEMKEY"
        }
        ,
        /* non-PK columnNames */
        new String[] {
 			"TYPE",
			"TITLE"
        }
        ,
        /* used in Updates with dataId*/
        new String[] {
 			"NAME",
			"FIRSTNAME",
			"ELEMKEY"
        }
        ,
        /* dependentTables */
        null

    )
    ;

	private static String tablePrefix = "";

    /**
     * Creates an AdminBox with no attached DbConnection and no defined primary key.
     */
    public AdminBox() {
        this(null, null);
    }

    /**
     * Creates an AdminBox with the given DbConnection and no defined primary key.
     */
    public AdminBox(DbConnection conn) {
        this(null, conn);
    }

    /**
     * Creates an AdminBox with the given primary key and no attached DbConnection.
     */
    public AdminBox(PersonKey pk) {
        this(pk, null);
    }

    /**
     * Creates an AdminBox with the given primary key and DbConnection.
     */
    public AdminBox(PersonKey pk, DbConnection conn) {
        super(conn);
		// Without a key, a fresh empty PersonKey is used, so dataId is never null after
		// construction.
		if (pk == null) 
			dataId = new PersonKey();
		else
			dataId = pk;
		
		// The helper is bound to this dataId. setDataId re-attaches it whenever the key object is
		// replaced.
		dataHelper = new DataHelper(dataId, this);        
    }

    /**
     * Executes the action with the given name and arguments.
     *
     * @param methodName	the name of the method to execute
     * @param args		 the arguments for the method
     * @exception Exception	all Exceptions from inside the method
     */
    public void performAction(String methodName, Object args[]) throws Exception {
        // The names must match the strings passed to forward() in the action methods. Unknown
        // names are ignored without error. "update(dataId)" expects a PersonKey in args[0].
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
            updateWithDataId((PersonKey)args[0]);
        else
        if (methodName.equals("update()"))
            update();
    }

    /**
     * Returns the EventSink.
     */
    protected EventSink getEventHandler() {
        return eventHandler;
    }

	/** 
	 * Returns the DbConnection, either the default one of this class or
     * the global one.
     *
     * @return The DbConnection to use
     */
    protected static DbConnection resolveConnection() {
        // Same fallback as getConnection() minus the per-object connection: class default first,
        // then the global instance.
        if (defaultConnection != null) {
            return defaultConnection;
        }
        return DbConnection.getInstance();
    }

	/**
	 * Returns the schema prefix put in front of the table name.
	 *
	 */
	public static String getTableName() {
        // The SQL strings append "RENRONOR" directly to this value. A non-empty prefix must
        // therefore already end with its separator.
        if (!tablePrefix.equals(""))
            return tablePrefix;
        return DbState.getSchemaPrefix();
	}

    /**
     * Sets an AdminBox's busy state.
     *
     * @param busyFlag  the new busy state
     */
    protected void setBusy(boolean busyFlag) {
        super.setBusy(busyFlag);
    }

    private void closeStatement() {
        try {
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException ignored) {
        }
        statement = null;
    }

	void setElemKeyValue(String s) {
		dataId.setElemKeyValue(s);
	}

	void setNameValue(String s) {
		dataId.setNameValue(s);
	}

	void setFirstNameValue(String s) {
		dataId.setFirstNameValue(s);
	}

	/**
	 * Used when loading. It sets no change flag and notifies only while events are enabled.
	 */
	void setTitleValue(String s) {
        if (eventsEnabled) {
            String old = this.title;
		    this.title = s;
            eventSink.notifyChange("title", old, s);
        } else {
		    this.title = s;
        }
	}

	void setTypeValue(String s) {
        if (eventsEnabled) {
            String old = this.type;
		    this.type = s;
            eventSink.notifyChange("type", old, s);
        } else {
		    this.type = s;
        }
	}

        /**
         * Queryable, while isLoadable and isCountable below report false.
         */
        public boolean isQueryable()                { return true;  }
      

    /**
     * Adds the data of this AdminBox to the database.
     *
     * @exception DataException
     */
    public void add()
        throws DataException {
        // might be sent asynchronously to the remote component
        if (!isLocal() && isDeferred()) {
            // forward action to remote component
            forward("add()", new Object[] {
            }
            );
            return;
        }

        try {
            
            if(getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }

            statement = getConnection().getJdbcConnection().prepareStatement(
                "INSERT INTO " + getTableName() + "RENRONOR (" 
                + "                   NAME," 
                + "                   FIRSTNAME," 
                + "                   ELEMKEY," 
                + "                   TYPE," 
                + "                   TITLE )" 
                + "           VALUES (?," 
                + "                   ?," 
                + "                   ?," 
                + "                   ?," 
                + "                   ?) " 
            )
            ;

// The checks run in column order, and the first null or over-long value aborts the insert. Limits:
// name 40, firstname 30, elemkey 10, type 1, with title at most 60 and nullable.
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
if (getElemKey() == null) {
	throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
}
if (getElemKey().length() > 10) {
	throw new DataException("INVALID_LENGTH", "elemkey");
}
// ELEMKEY and TYPE are bound as CHAR, while the other columns are bound as VARCHAR.
statement.setObject(3, getElemKey(), java.sql.Types.CHAR);
if (getType() == null) {
	throw new DataException("COLUMN_NOT_NULLABLE", "type");
}
if (getType().length() > 1) {
	throw new DataException("INVALID_LENGTH", "type");
}
statement.setObject(4, getType(), java.sql.Types.CHAR);
// Title is the only column that may be inserted as NULL. Every other null value is rejected above.
if (getTitle() == null) {
	statement.setNull(5, java.sql.Types.VARCHAR);
} else {
	if (getTitle().length() > 60) {
		throw new DataException("INVALID_LENGTH", "title");
	}
	statement.setObject(5, getTitle(), java.sql.Types.VARCHAR);
}

			// Exactly one affected row counts as success. Zero or several rows raise distinct
			// errors.
			int upd = statement.executeUpdate();
			if (upd == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (upd > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

            statement.close();
        } catch (SQLException sqlEx) {
            throw new DataException("ERROR_IN_METHOD", "add() ", sqlEx);
        } finally {
            closeStatement();
            // The busy state is cleared on success and on failure alike.
            setBusy(false);
        }

        setModified(false);
        eventHandler.fireEvent("add()", null);
    }

    /**
     * Clones this AdminBox.
     *
     * Note that the attached connection is not cloned!
     *
     * @return Clone of this object
     */
    public Object clone() {
		// The key is cloned, so later key edits on either object stay separate, but the attached
		// connection reference is shared. The clone is built fresh, so its change flags all start
		// false.
		AdminBox clone = new AdminBox ( (PersonKey) dataId.clone(), getBaseConnection());
        clone.type = type;
		clone.title = title;
        return clone;
    }

    /**
     * Deletes the data of this AdminBox from the database.
     * The object must have been completely populated, especially the primary key,
     * for the deletion to be possible.
     *
     * @exception DataException
     */
    public void delete()
        throws DataException {
        // might be sent asynchronously to the remote component
        if (!isLocal() && isDeferred()) {
            // forward action to remote component
            forward("delete()", new Object[] {
            }
            );
            return;
        }
        try {
            if(getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // The row is identified by the full three-part key, so all three parts must be set.
            statement = getConnection().getJdbcConnection().prepareStatement(
                "DELETE FROM " + getTableName() + "RENRONOR WHERE " 
                + "             NAME = ? AND " 
                + "             FIRSTNAME = ? AND " 
                + "             ELEMKEY = ? " 
            )
            ;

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
if (getElemKey() == null) {
	throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
}
if (getElemKey().length() > 10) {
	throw new DataException("INVALID_LENGTH", "elemkey");
}
statement.setObject(3, getElemKey(), java.sql.Types.CHAR);

			int upd = statement.executeUpdate();
			if (upd == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (upd > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

            statement.close();
        } catch (SQLException sqlEx) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", sqlEx);
        } finally {
            closeStatement();
            setBusy(false);
        }

        // After a delete the object counts as unchanged, but it keeps its field values.
        setModified(false);
        eventHandler.fireEvent("delete()", null);
    }

    /** 
	 * Checks whether the given object contains the same data as this one.
     *
     * @param obj AdminBox with which to compare
     *
     * @return True, if the given object is equal to this
	 */
    public boolean equals(Object obj) {
		// The key and the two non-key fields are compared null-safely. Connection and change flags
		// are ignored.
		if (!(obj instanceof AdminBox)) {
			return false;
		}
		AdminBox other = (AdminBox)obj;
        if (!dataId.equals(other.dataId))
            return false;
        if (type != other.type) {
			if ((type == null) || (other.type == null))
                return false;
            if (!type.equals(other.type))
                return false;
		}
        if (title != other.title) {
			if ((title == null) || (other.title == null))
                return false;
            if (!title.equals(other.title))
                return false;
		}
		return true;
	}


    /**
     * Returns the values of all fields of this object in the same order
     * as they are declared in the database table.
     *
     * If a value is null, null is put in the array.
     *
     * @return	Values of all fields in the object
     */
    public Object[] getValues() {
        Object[] values = {
                        	getName(),
							getFirstName(),
							getElemKey(),
                            getType(),
                            getTitle(),
		};
	
		return values;
    }

    /**
     * Returns the values of all fields of this object in the same order
     * as they are declared in the database table.
     *
     * If a value is null, null is put in the array, otherwise a representation
	 * of the value as a String is returned.
     *
     * @return	Values of all fields in the object
     */
    public String[] getValuesAsStrings() {
        // Every field is already a String, so nulls stay null here too.
        String[] values = {
                        	getName(),
							getFirstName(),
							getElemKey(),
                            getType(),
                            getTitle(),
		};

		return values;
    }

    /**
     * Returns the DbConnection attached to this object, or the default connection,
     * if no connection was attached.
     *
     * @return the connection
     */
    public DbConnection getConnection() {
        // Lookup order: the connection attached to this object, then the class-wide default, then
        // the global DbConnection instance.
        if (getBaseConnection() != null) {
            return getBaseConnection();
        }
        if (getDefaultConnection() != null) {
            return getDefaultConnection();
        } else {
            return DbConnection.getInstance();
        }
    }



    /**
     * Returns the primary key of this AdminBox.
     */
    public PersonKey getDataId() {
        return dataId;
    }

    public static DbConnection getDefaultConnection() {
        return defaultConnection;
    }

	public String getElemKey() {
		return dataId.getElemKey();
	}

    public String getFirstName() {
		return dataId.getFirstName();
    }

    public String getName() {
		return dataId.getName();
    }

    public DataObject getDataObject() {
        return dataId;
    }

    public String getTitle() {
		return title;
    }

    public String getType() {
		return type;
    }

    public boolean isSaveable() {
        return true;
    }

    public boolean isLoadable() {
        return false;
    }

    public boolean isCountable() {
        return false;
    }
    
    

    /**
     * This also counts edits to the key object, which the super class does not track.
     */
    public boolean isChanged() {
        return super.isChanged() || dataId.isChanged();
    }




    /**
     * Returns true if the column is nullable.
     *
     * @return True if the column is nullable.
     */

    public boolean isNullableTitle() {
        return true;
    }


    /**
     * Returns true if the object is reachable from other Components
     *
     * @return True if the object is reachable from other Components
     */
    
    public boolean isProxyable() {
        // default this object is not reachable from other Components
        return false;
    }

	public boolean isReadOnly() {
		return false;
	}
	
    /**
     * Fills the values of this object with the data from its row in
     * the database table.
     *
     * The primary key must have been set in order to do this.
     *
     * @exception DataException
     */
    public void retrieve()
        throws DataException {
        // might be sent asynchronously to the remote component
        if (!isLocal() && isDeferred()) {
            // forward action to remote component
            forward("retrieve()", new Object[] {
            }
            );
            return;
        }

        try {
            if(getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }

            statement = getConnection().getJdbcConnection().prepareStatement(
                "SELECT              TYPE,             TITLE         FROM " + getTableName() + "RENRONOR WHERE " 
                + "             NAME = ? AND " 
                + "             FIRSTNAME = ? AND " 
                + "             ELEMKEY = ? " 
            )
            ;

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
if (getElemKey() == null) {
	throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
}
if (getElemKey().length() > 10) {
	throw new DataException("INVALID_LENGTH", "elemkey");
}
statement.setObject(3, getElemKey(), java.sql.Types.CHAR);

            ResultSet rs = statement.executeQuery();
            // Only the first row is read. An empty result raises METHOD_NO_RESULTS before any
            // field is overwritten.
            if (!rs.next()) {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }

// This uses the Value setters, not setType and setTitle, so loaded values set no change flag.
setTypeValue(rs.getString(1));
if (rs.wasNull()) {
   setTypeValue(null);
}
setTitleValue(rs.getString(2));
if (rs.wasNull()) {
   setTitleValue(null);
}
            
            // Closing the statement also closes the ResultSet taken from it.
            statement.close();
        } catch (SQLException sqlEx) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqlEx);
        } finally {
            closeStatement();
            setBusy(false);
        }

        // After a load, the key and both non-key fields count as unchanged.
        setModified(false);
        eventHandler.fireRetrieved("retrieve()", null);
    }

    /**
     * Marks all fields but the ones in the primary key as 'changed'.
     */
    void markAllChanged() {
        // Only non-key columns are affected. Key dirty state lives in dataId.
        for(int i = 0; i < changedFlags.length; i++) {
            changedFlags[i] = true;
        }
    }

    /**
     * Sets the primary key of this object.
     *
     * @param newDataId	new primary key
     * 
     * @exception DataException
     */
    public void setDataId(PersonKey newDataId)
        throws DataException {
        // A null key is rejected before any state changes.
        if (newDataId == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
        }
        
        PersonKey oldDataId = dataId;

        // The old key is kept in oldDataId so the property events below can report the previous
        // name, firstname and elemkey.
        dataId = newDataId;
        // The helper was bound to the previous key in the constructor, so it must be re-attached
        // to the new one.
        if (dataHelper == null) {
            dataHelper = new DataHelper(dataId, this);
        } else {
            dataHelper.attach(dataId);
        }
        setModified(true);
        // Every key part is marked dirty, so dataId.isChanged() leads the next update() to write
        // all non-key columns.
        for (int i = 0; i < dataId.dirtyFlags.length; i++) {
            dataId.dirtyFlags[i] = true;
        }

        firePropertyChange("dataId", oldDataId, newDataId);
        firePropertyChange("name", oldDataId.getName(), newDataId.getName());
        firePropertyChange("firstname", oldDataId.getFirstName(), newDataId.getFirstName());
        firePropertyChange("elemkey", oldDataId.getElemKey(), newDataId.getElemKey());

    }

    public static void setDefaultConnection(DbConnection newDefaultConnection) {
        defaultConnection = newDefaultConnection;
    }

    public void setName(String name) {
		dataId.setName(name);
    }

    public void setFirstName(String firstname) {
		dataId.setFirstName(firstname);
    }
    /**
     * Sets all fields but the ones in the primary key as 'changed' or 'unchanged'.
     *
     * @param modifiedFlag	the new changed-state
     */
    public void setModified(boolean modifiedFlag) {
        // Only false clears anything, both the key flags and the non-key flags. setModified(true)
        // sets no individual changedFlags entry.
        if (!modifiedFlag) {
            dataId.setModified(false);
            for (int i = 0; i < changedFlags.length; i++) {
                changedFlags[i] = false;
            }
        }
        super.setModified(modifiedFlag);
    }

	public void setElemKey(String elemkey) {
		dataId.setElemKey(elemkey);
    }
    
    /**
     * Sets the primary key of this object from a generic data object.
     *
     * @param pk	new object data
     * @exception DataException	thrown when pk is null
     */
    public void setDataObject(DataObject pk)
        throws DataException {

        setDataId((PersonKey)pk);
    }
    
    /**
     * Normalises the prefix so it ends with a dot. For example, null gives "", "" stays "", "S1"
     * gives "S1." and "S1." stays "S1.".
     */
    public static void setTablePrefix(String tablePrefix) {
		if (tablePrefix == null) {
			AdminBox.tablePrefix = "";
		} else if (tablePrefix.equals("")) {
			AdminBox.tablePrefix = tablePrefix;
		} else if (!tablePrefix.endsWith(".")) {
			AdminBox.tablePrefix = tablePrefix + ".";
		} else {
			AdminBox.tablePrefix = tablePrefix;
		}
    	
    }

    /**
     * Index 1 is the title slot in changedFlags. This index must stay in step with the non-PK
     * column order in the table definition.
     */
    public void setTitle(String title) {
		String oldTitle = this.title;
		changedFlags[1] = true;
		this.title = title;
        setModified(true);
        eventSink.notifyChange("title", oldTitle, title);
    }

    /**
     * Index 0 is the type slot in changedFlags. Unlike setTypeValue, this always notifies the
     * eventSink and marks the object modified.
     */
    public void setType(String type) {
		String oldType = this.type;
		changedFlags[0] = true;
		this.type = type;
        setModified(true);
        eventSink.notifyChange("type", oldType, type);
    }

    public String toString() {
        return joinFields(".");
    }

    /**
     * Null fields appear as the text "null". For example, name "A", firstname "B", elemkey "C",
     * type "D" and no title give "A.B.C.D.null" with ".".
     */
    public String joinFields( String delimiter ) {
        return (getName() + delimiter + getFirstName() + delimiter + getElemKey() + delimiter + getType() + delimiter + getTitle());
    }


    /**
     * Updates the data for this object in the database.
     *
     * Only the fields that were set will be updated in the database.
     * The primary key will not be modified! If the primary key must be modified,
     * use updateWithDataId instead.
     *
     * @exception DataException
     */
    public void update()
        throws DataException {
        // might be sent asynchronously to the remote component
        if (!isLocal() && isDeferred()) {
            // forward action to remote component
            forward("update()", null);
            return;
        }

        try {
            if(getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // isChanged() also counts key changes, so a changed key alone still lets the update
            // run.
            if (!isChanged()) {
                throw new DataException("NO_CHANGES_MADE");
            }

            // Changing the key sets no non-key flag, so all non-key columns are flagged. That way
            // the update writes every column instead of producing an empty SET list.
            if (dataId.isChanged()) {
                // set all properties as modified, if the dataId was changed since
                // setting dataId does not cause changed properties
                markAllChanged();
            }

            // Bind positions follow the SQL built from changedFlags: first each flagged non-key
            // column in changedFlags order (TYPE, then TITLE), then the three key columns NAME,
            // FIRSTNAME, ELEMKEY. With only title changed, title is bound at 1, name at 2,
            // firstname at 3 and elemkey at 4.
            statement = getConnection().getJdbcConnection().prepareStatement(table.buildUpdateSql(getTableName(), changedFlags));

            int bindPos = 1;

            // A flagged type must be non-null and exactly one character or empty. A flagged null
            // title is written as SQL NULL.
            if (changedFlags[0]) {
                // TYPE
				if (getType() == null) {
	                throw new DataException("COLUMN_NOT_NULLABLE", "type");
				} else { 
					if (getType().length() > 1) {
						throw new DataException("INVALID_LENGTH", "type");
					}

                statement.setObject(bindPos++, getType(), java.sql.Types.CHAR);
            }
			}
            if (changedFlags[1]) {
                // TITLE
                if (getTitle() == null) {
                    statement.setNull(bindPos++, java.sql.Types.VARCHAR);
                } else {
                    if (getTitle().length() > 60) {
                        throw new DataException("INVALID_LENGTH", "title");
                    }
                    statement.setObject(bindPos++, getTitle(), java.sql.Types.VARCHAR);
                }
            }

            // The current key is validated after the non-key values, so an invalid field value is
            // reported first.
            if (getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            if (getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            statement.setObject(bindPos++, getName(), java.sql.Types.VARCHAR);

            if (getFirstName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if (getFirstName().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            statement.setObject(bindPos++, getFirstName(), java.sql.Types.VARCHAR);

            if (getElemKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            statement.setObject(bindPos++, getElemKey(), java.sql.Types.CHAR);

            int upd = statement.executeUpdate();
			if (upd == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (upd > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

        } catch (SQLException sqlEx) {
            throw new DataException("ERROR_IN_METHOD", "update() ", sqlEx);
        } finally {
			// A DataException thrown by a check or a row-count test skips the catch block and
			// reaches this finally. The prepared statement is closed here on every path.
			try {
				// the statement is not yet prepared if a check failed early
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException sqlEx2) {
            	throw new DataException("ERROR_IN_METHOD", "update() ", sqlEx2);
			}
            statement = null;
            setBusy(false);
        }

        // setModified(false) and the event after the finally block run only on success. Any
        // DataException leaves the change flags set and fires no event, so the call can be
        // retried.
        setModified(false);
        eventHandler.fireEvent("update()", null);

    }

    /**
     * Updates the data of this object in the database.
     *
     * Only the fields that were set will be updated in the database.
     * In this case all fields will be set, because the fields in
     * the database for this object will be changed.
     *
     * @param newDataId	the primary key to update
     *
     * @exception DataException
     */
    public void updateWithDataId(PersonKey newDataId)
        throws DataException {
        // might be sent asynchronously to the remote component
        if (!isLocal() && isDeferred()) {
            forward("update(dataId)", new Object[] {newDataId, }
            );
            return;
        }
        try {
            if(getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }
            // A null new key is rejected before anything is prepared, so the finally block sees no
            // statement.
            if (newDataId == null) {
                throw new DataException("CANT_SET_DATAID_NULL");
            }

            // Same reason as in update(): a changed key flags every non-key column.
            if (dataId.isChanged()) {
                // set all properties as modified, if the dataId was changed since
                // setting dataId does not cause changed properties
                markAllChanged();
            }

            // Bind order here is the new key first, then the flagged non-key columns, then the
            // current key. With both flags set: new name, firstname and elemkey at 1 to 3, type at
            // 4, title at 5, current name, firstname and elemkey at 6 to 8.
            statement = getConnection().getJdbcConnection().prepareStatement(table.buildUpdateWithIdSql(getTableName(), changedFlags));

            int bindPos = 1;

            // The new key must pass the same null and length limits as the current one.
            if (newDataId.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            if (newDataId.getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            statement.setObject(bindPos++, newDataId.getName(), java.sql.Types.VARCHAR);
            if (newDataId.getFirstName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if (newDataId.getFirstName().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            statement.setObject(bindPos++, newDataId.getFirstName(), java.sql.Types.VARCHAR);
            if (newDataId.getElemKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (newDataId.getElemKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            statement.setObject(bindPos++, newDataId.getElemKey(), java.sql.Types.CHAR);

            if (changedFlags[0]) {
                // TYPE
				if (getType() == null) {
	                throw new DataException("COLUMN_NOT_NULLABLE", "type");
				} else { 
					if (getType().length() > 1) {
						throw new DataException("INVALID_LENGTH", "type");
					}
                	statement.setObject(bindPos++, getType(), java.sql.Types.CHAR);
            	}
			}
            if (changedFlags[1]) {
                // TITLE
                if (getTitle() == null) {
                    statement.setNull(bindPos++, java.sql.Types.VARCHAR);
                } else {
                    if (getTitle().length() > 60) {
                        throw new DataException("INVALID_LENGTH", "title");
                    }
                    statement.setObject(bindPos++, getTitle(), java.sql.Types.VARCHAR);
                }
			}

            if (getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            if (getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            statement.setObject(bindPos++, getName(), java.sql.Types.VARCHAR);
            if (getFirstName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if (getFirstName().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            statement.setObject(bindPos++, getFirstName(), java.sql.Types.VARCHAR);
            if (getElemKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            statement.setObject(bindPos++, getElemKey(), java.sql.Types.CHAR);

            int upd = statement.executeUpdate();
			if (upd == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (upd > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
            // The key is swapped only after exactly one row was updated. setDataId marks the new
            // key dirty and the object modified, and the setModified(false) after the finally
            // block clears that again on success.
            setDataId(newDataId);

        } catch (SQLException sqlEx) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqlEx);
        } finally {
			try {
				// the statement is not yet prepared if a check failed early
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException sqlEx2) {
            	throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqlEx2);
			}
            statement = null;
            setBusy(false);
        }

        setModified(false);
        eventHandler.fireEvent("update(dataId)", null);

    }

    /**
     * Updates all values of this object in the database.
     *
     * All non-key fields will be written for the current primary key.
     *
     * @exception DataException
     */
    public void updateAll()
        throws DataException {
        // might be sent asynchronously to the remote component
        if (!isLocal() && isDeferred()) {
            forward("updateAll()", new Object[] {
            }
            );
            return;
        }

        // Unlike update(), this runs even when nothing has changed.
        try {
            if(getConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // All non-key columns are written whatever the change flags say. Type must therefore
            // be non-null even if it was never edited.
            statement = getConnection().getJdbcConnection().prepareStatement(
                "UPDATE " + getTableName() + "RENRONOR SET " 
                + "                   TYPE = ?, " 
                + "                   TITLE = ?" 
                + "         WHERE " 
                + "             NAME = ? AND " 
                + "             FIRSTNAME = ? AND " 
                + "             ELEMKEY = ? " 
            )
            ;

            if (getType() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "type");
            }
            if (getType().length() > 1) {
                throw new DataException("INVALID_LENGTH", "type");
            }			
            statement.setObject(1, getType(), java.sql.Types.CHAR);

            if (getTitle() == null) {
                statement.setNull(2, java.sql.Types.VARCHAR);
            } else {
                if (getTitle().length() > 60) {
                    throw new DataException("INVALID_LENGTH", "title");
                } 
				statement.setObject(2, getTitle(), java.sql.Types.VARCHAR);
           	}

            if (getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            if (getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            statement.setObject(3, getName(), java.sql.Types.VARCHAR);
            if (getFirstName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if (getFirstName().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            statement.setObject(4, getFirstName(), java.sql.Types.VARCHAR);
            if (getElemKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            statement.setObject(5, getElemKey(), java.sql.Types.CHAR);

            int upd = statement.executeUpdate();
			if (upd == 0) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_NOROWS");
			}
			if (upd > 1) {
				statement.close();
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}

            statement.close();
        } catch (SQLException sqlEx) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqlEx);
        } finally {
            closeStatement();
            setBusy(false);
        }

        setModified(false);
        eventHandler.fireEvent("updateAll()", null);

    }

}
