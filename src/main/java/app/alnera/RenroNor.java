/*
 * Maps one row of the "renronor" table onto a record whose three-part key (name, firstname,
 * elemkey) lives in a PersonName and whose data columns are type and title. Each database
 * operation either forwards itself by name through invokeRemote or, when run locally, picks a
 * connection, checks every bound value against its column's nullability and length limits, runs a
 * prepared statement that must touch exactly one row, and then clears the change flags and
 * notifies the event sink. Setters record which data columns changed so that update() and
 * updateById() write only those columns. Connection and schema prefix can be set per class and
 * otherwise fall back to global defaults.
 */
package app.alnera;

import app.common.DbState;

import orm.BaseRecord;
import orm.DataException;
import orm.DataHelper;
import orm.DataObject;
import orm.DbConnection;
import orm.EventSink;
import orm.TableDefinition;

public class RenroNor extends BaseRecord
implements java.lang.Cloneable, java.io.Serializable {

	/**
	 * Holds the key columns; every key getter and setter delegates to it, and it is never null
	 * because the constructor and setDataId both refuse to leave it unset.
	 */
	private PersonName dataId;
	private java.lang.String type;
	private java.lang.String title;
	/**
	 * Shared by every instance of this class; getConnection consults it only when an instance has
	 * no local connection.
	 */
	private static DbConnection defaultConnection;
	/**
	 * An empty string means "not set", which makes getSchema fall back to DbState's prefix.
	 */
	private static String schemaPrefix = "";

	/**
	 * Binds the current key object to this record; setDataId rebinds it whenever the key object is
	 * replaced. Being transient, it is not written when the record is serialized.
	 */
	private transient DataHelper binder;
	/**
	 * Per-column dirty flags for the data columns only: index 0 is type and index 1 is title.
	 * setType and setTitle raise them, and setChanged(false) lowers them.
	 */
	boolean changed[] = new boolean[] {false, false};

	
	// db scheme
	static TableDefinition metadata =
		new TableDefinition("renronor",
							new String[] {"name","firstname","elemkey"},
							new String[] {"type","title"},
							new String[] {"name","firstname","elemkey"},
							null);


	public RenroNor() {
		this(null, null);
	}
	
	public RenroNor(DbConnection connection) {
		this(null, connection);
	}
	
	public RenroNor(PersonName dataId) {
		this(dataId, null);
	}

	/**
	 * All other constructors funnel here; a null key is replaced by an empty PersonName so that
	 * key getters never hit a null dataId, and the binder is created only after the key is
	 * settled.
	 */
	public RenroNor(PersonName dataId, DbConnection connection) {
		super(connection);
		this.type = null;
		this.title = null;
		if (dataId == null) {
			this.dataId = new PersonName();
		} else {
			this.dataId = dataId;
		}
		
		binder = new DataHelper(this.dataId, this);
	}
	
	/**
	 * Dispatches a method name of the form used by invokeRemote to the local operation; "add()"
	 * maps to insert(), "update(dataId)" expects the new key as parms[0], and any other name does
	 * nothing.
	 */
	public void execute(String meth, Object[] parms) throws Exception {
	   if (meth.equals("retrieve()")) {
           retrieve();
       } else if (meth.equals("add()")) {
           insert();
       } else if (meth.equals("delete()")) {
           delete();
       } else if (meth.equals("updateAll()")) {
           updateAll();
       } else if (meth.equals("update(dataId)")) {
           PersonName dataId = (PersonName)parms[0];
           updateById(dataId);
       } else if (meth.equals("update()")) {
           update();
       }
	} 
 



	protected EventSink getEventSink() {
		return eventSink;
	}
	
	/*
	 * Returns the default connection of this class, or the global default when none is set
	 */
	protected static DbConnection resolveDefaultConnection() {
		if (RenroNor.defaultConnection != null) {
			return RenroNor.defaultConnection;
		}
		return DbConnection.getDefault();
	}
		
	protected void setExecuting(boolean executing) {
		super.setExecuting(executing);		
	}



	
    /**
     * Package-level key setters that go through PersonName's assign methods rather than the public
     * setName, setFirstName and setElemKey used further down.
     */
    void setKeyName(String arg) {
    	dataId.assignName(arg);
    }
    void setKeyFirstname(String arg) {
    	dataId.assignFirstName(arg);
    }
    void setKeyElemkey(String arg) {
    	dataId.assignElemKey(arg);
    }



	/**
	 * Unlike setTitle, this neither raises changed[1] nor calls setChanged, so values loaded by
	 * retrieve() are not treated as edits; a property event fires only when eventsEnabled is set.
	 */
	void applyTitle(java.lang.String title) {
		if (eventsEnabled) {
			java.lang.String old = this.title;
			this.title = title;
			this.propertySupport.firePropertyChange("title",old,title);
		} else {
			this.title = title;
		}
	}
	/**
	 * Same as applyTitle but for type; changed[0] is left untouched.
	 */
	void applyType(java.lang.String type) {
		if (eventsEnabled) {
			java.lang.String old = this.type;
			this.type = type;
			this.propertySupport.firePropertyChange("type",old,type);
		} else {
			this.type = type;
		}
	}
	
    
    /**
     * Writes all five columns. Limits checked before binding are name ≤ 40, firstname ≤ 30 and
     * elemkey ≤ 10 characters, type exactly one character or less, and title ≤ 60 or null; any
     * violation throws before executeUpdate. For example, a title of 61 characters raises
     * INVALID_LENGTH for "title" after the first four parameters are already bound.
     */
    public void insert()
    throws DataException {
    	
        // A record that is remote and not local sends the call away under the name "add()" and
        // skips all local work, including the flag reset and notification at the end.
        if (!isLocal() && isRemote()) {
            invokeRemote("add()", new Object[] { });
            return;
        }
		
        try {
			// getConnection falls back through local, class default and global default, so this
			// only throws when all three are null.
			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
    	    int inserted = 0;
        	statement = getConnection().getJdbcConnection().prepareStatement
				("INSERT INTO "+getSchema()+"\"renronor\" (                   \"name\",                   \"firstname\",                   \"elemkey\",                   \"type\",                   \"title\" )           VALUES (?,                   ?,                   ?,                   ?,                   ?) ");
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
            if (getElemkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            statement.setObject(3, getElemkey(), java.sql.Types.CHAR);
            if (getType() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "type");
            }
            if (getType().length() > 1) {
                throw new DataException("INVALID_LENGTH", "type");
            }
            statement.setObject(4, getType(), java.sql.Types.CHAR);
            // Title is the one nullable column, so a null is bound as SQL NULL rather than
            // rejected.
            if (getTitle() == null) {
                statement.setNull(5, java.sql.Types.VARCHAR);
            } else {
                if (getTitle().length() > 60) {
                    throw new DataException("INVALID_LENGTH", "title");
                }
                statement.setObject(5, getTitle(), java.sql.Types.VARCHAR);
            }
            inserted = statement.executeUpdate();
            // Exactly one affected row counts as success; the statement is closed here explicitly
            // because the finally block below only drops the reference.
            if (inserted == 0) {
            	statement.close();
            	throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (inserted > 1) {
            	statement.close();
            	throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        } catch(java.sql.SQLException sqe) {
            throw new DataException("ERROR_IN_METHOD", "add() ", sqe);
        } finally {
			// Runs on success and failure alike, so the executing state is always cleared even
			// when validation throws.
			statement = null;
	        setExecuting(false);
	        
        }
        // Reached only when no exception was thrown; clearing the flags records that memory now
        // matches the stored row.
        setChanged(false);
        eventSink.notifyDone("add()", null);
    }    
    
    /**
     * The copy gets its own cloned key and shares the local connection, but its change flags start
     * out all false, because the new instance's flags are not copied.
     */
    public Object clone() {
        PersonName newId = (PersonName) this.dataId.clone();
        RenroNor n = new RenroNor(newId, getLocalConnection());
        n.type = this.type;
        n.title = this.title;
        return n;
    }
    
    /**
     * Deletes by full key; only the three key columns are validated and bound, so type and title
     * may hold anything.
     */
    public void delete()
    throws DataException {
    	
        if (!isLocal() && isRemote()) {
            invokeRemote("delete()", new Object[] { });
            return;
        }
		
        try {
			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
    	    int inserted = 0;
        	statement = getConnection().getJdbcConnection().prepareStatement
				("DELETE FROM "+getSchema()+"\"renronor\" WHERE              \"name\" = ? AND              \"firstname\" = ? AND              \"elemkey\" = ? ");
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
            if (getElemkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            statement.setObject(3, getElemkey(), java.sql.Types.CHAR);
            inserted = statement.executeUpdate();
            if (inserted == 0) {
            	statement.close();
            	throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (inserted > 1) {
            	statement.close();
            	throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        } catch(java.sql.SQLException sqe) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", sqe);
        } finally {
			statement = null;
	        setExecuting(false);
	        
        }
        setChanged(false);
        eventSink.notifyDone("delete()", null);
    }    

    /**
     * Two records are equal when their keys are equal and type and title match; the reference
     * check on each field lets two nulls count as equal, while exactly one null makes them
     * unequal.
     */
    public boolean equals(Object arg) {

        if (!(arg instanceof RenroNor))
            return false;
		
        RenroNor tmp = (RenroNor) arg;
        if (!this.dataId.equals(tmp.dataId))
            return false;
        if (this.type != tmp.type) {
        	if (this.type == null) {
        		return false;
        	}
        	if (tmp.type == null) {
        		return false;
        	}
            if (!this.type.equals(tmp.type))
                return false;
        }
        if (this.title != tmp.title) {
        	if (this.title == null) {
        		return false;
        	}
        	if (tmp.title == null) {
        		return false;
        	}
            if (!this.title.equals(tmp.title))
                return false;
        }
        return true;
    }
	
    /**
     * Values come out in table column order (name, firstname, elemkey, type, title), the same
     * order insert binds them.
     */
    public Object[] getValues() {
        Object[] row =
            new Object[] {
                getName(), 
                getFirstname(), 
                getElemkey(), 
                getType(), 
                getTitle()
            };
        return row;
    }
    
    public String[] getValueStrings() {
        String[] row =
            new String[] {
				getName(), 
				getFirstname(), 
				getElemkey(), 
				getType(), 
				getTitle()
            };
        return row;
    }
    
	/**
	 * Resolution order is the instance's own connection, then this class's static default, then
	 * DbConnection.getDefault(); the last step may still yield null.
	 */
	public DbConnection getConnection() {
		if (getLocalConnection() != null) {
			return getLocalConnection();
		}
		if (getDefaultConnection() != null) {
			return getDefaultConnection();
		}
		return DbConnection.getDefault();
	}
	
    public PersonName getDataId() {
        return dataId;
    }
	
	public static DbConnection getDefaultConnection() {
		return RenroNor.defaultConnection;
	}

    public java.lang.String getElemkey() {
        return dataId.getElemKey();
    }

    public java.lang.String getFirstname() {
        return dataId.getFirstName();
    }

    public java.lang.String getName() {
        return dataId.getName();
    }

    public DataObject getData() {
        return dataId;
    }

	/**
	 * A prefix set through setSchemaPrefix wins; otherwise the shared prefix from DbState is used
	 * for every SQL string built here.
	 */
	public static java.lang.String getSchema() {
		if (!schemaPrefix.equals("")) return schemaPrefix;
		return DbState.getSchemaPrefix();
	}
	
	
	public java.lang.String getTitle() {
		return title;
	}

	public java.lang.String getType() {
		return type;
	}

	
	/**
	 * Fixed descriptive flags for this record type; none of them depends on instance state.
	 */
	public boolean isReadable() {
		return true;
	}
	public boolean isMultiple() {
		return false;
	}
	public boolean isHidden() {
		return false;
	}
    /**
     * The key object tracks its own changes, so a record counts as changed when either the base
     * state or the key says so.
     */
    public boolean isChanged() {
		return super.isChanged() || dataId.isChanged();
    }
	public boolean isNullable() {
		return false;
	}
	public boolean isLazy() {
		return false;
	}
	public boolean isSearchable() {
		return true;
	}	
	public boolean isSortable() {
		return false;
	}
	
	
    /**
     * Loads type and title for the current key; if no row matches, METHOD_NO_RESULTS is thrown and
     * the fields keep their previous values.
     */
    public void retrieve()
    throws DataException {
    	
        if (!isLocal() && isRemote()) {
            invokeRemote("retrieve()", new Object[] { });
            return;
        }
		
        try {
			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
    	    
        	statement = getConnection().getJdbcConnection().prepareStatement
				("SELECT              \"type\",             \"title\"         FROM "+getSchema()+"\"renronor\" WHERE              \"name\" = ? AND              \"firstname\" = ? AND              \"elemkey\" = ? ");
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
            if (getElemkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            statement.setObject(3, getElemkey(), java.sql.Types.CHAR);
            java.sql.ResultSet result = statement.executeQuery();
            if (!result.next()) {
            	statement.close();
            	throw new DataException("METHOD_NO_RESULTS");
            }
            // getString alone cannot separate SQL NULL from a value, so wasNull is checked and
            // null is applied explicitly.
            this.applyType( result.getString(1));
            if (result.wasNull()) {
            	this.applyType( null);
            }
            this.applyTitle( result.getString(2));
            if (result.wasNull()) {
            	this.applyTitle( null);
            }
            result.close();
            statement.close();
        } catch(java.sql.SQLException sqe) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", sqe);
        } finally {
			statement = null;
	        setExecuting(false);
	        
        }
        // Retrieved values equal the stored row, so all flags are cleared; listeners get
        // notifyRetrieved rather than notifyDone.
        setChanged(false);
        eventSink.notifyRetrieved("retrieve()", null);
    }
    	
	/**
	 * Used when the key changes: every data column is then written, since the row being addressed
	 * is treated as fully changed.
	 */
	void markAllChanged() {
		for (int i=0; i<changed.length; i++) {
			this.changed[i] = true;
		}			
	}

    /**
     * Replaces the whole key, rebinds the binder to it and marks every key field and the record as
     * changed, so a following update treats all columns as dirty. Events fire for the key object
     * and for each key column, with the old key's values as the old side.
     */
    public void setDataId(PersonName arg) throws DataException {
        if (arg == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
        }
        
        PersonName old = this.dataId;
        this.dataId = arg;
    	this.binder.bindData(dataId);
    	setChanged(true);
    	for (int i=0; i<this.dataId.changedFlags.length; i++) {
    		this.dataId.changedFlags[i] = true;
    	}
    	
		firePropertyChange("dataId", old, arg);
		firePropertyChange("name", old.getName(),arg.getName());
		firePropertyChange("firstname", old.getFirstName(),arg.getFirstName());
		firePropertyChange("elemkey", old.getElemKey(),arg.getElemKey());
    }
	
	public static void setDefaultConnection(DbConnection value) {
		RenroNor.defaultConnection = value;
	}
	
    public void setName(java.lang.String arg) {
    	this.dataId.setName(arg);
    }

    public void setFirstname(java.lang.String arg) {
    	this.dataId.setFirstName(arg);
    }

	/**
	 * Only false clears the detail flags (key flags and both data flags); true just sets the base
	 * flag and leaves the per-column flags as the setters left them.
	 */
	public void setChanged(boolean flag) {
		if (!flag) {
			this.dataId.setChanged(false);
			for (int i=0; i<changed.length; i++) {
				changed[i] = false;
			}
		}
		super.setChanged(flag);
	}

    public void setElemkey(java.lang.String arg) {
    	this.dataId.setElemKey(arg);
    }

	public void setData(DataObject data) throws DataException {
		setDataId((PersonName)data);
	}

	/**
	 * Normalises the prefix to end with a dot: "sales" becomes "sales.", "sales." stays as is, and
	 * null or "" both mean "use DbState's prefix".
	 */
	public static void setSchemaPrefix(java.lang.String value) {
		if (value == null) {
			schemaPrefix = "";
		} else if (value.equals("")) {
			schemaPrefix = value;
		} else if (!value.endsWith(".")) {
			schemaPrefix = value+".";
		} else {
			schemaPrefix = value;
		}
	}

	/**
	 * Public edit path: unlike applyTitle it always raises changed[1] and the record flag, and
	 * always fires the event.
	 */
	public void setTitle(java.lang.String arg) {
		java.lang.String old = this.title;
		changed[1] = true;
		this.title = arg;
		setChanged(true);
		propertySupport.firePropertyChange("title", old, arg);
	}


	/**
	 * Public edit path for type; raises changed[0] so update() includes the column.
	 */
	public void setType(java.lang.String arg) {
		java.lang.String old = this.type;
		changed[0] = true;
		this.type = arg;
		setChanged(true);
		propertySupport.firePropertyChange("type", old, arg);
	}

    public String toString() {
        return toDelimitedString(".");
    }

	
    /**
     * Joins the five columns in table order; Java string concatenation turns null into the text
     * "null", so name "a", firstname "b", elemkey "c", type "x" and a null title give
     * "a.b.c.x.null" with delimiter ".".
     */
    public String toDelimitedString(String delim) {
        return getName()+delim+
               getFirstname()+delim+
               getElemkey()+delim+
               getType()+delim+
               getTitle();
    }

    /**
     * Writes only the changed data columns. It refuses to run when nothing is marked changed, and
     * a changed key first forces both data columns into the statement.
     */
    public void update()
    throws DataException {
    	
        if (!isLocal() && isRemote()) {
            invokeRemote("update()", null);
            return;
        }
		
        try {
			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			if (!isChanged()) {
				throw new DataException("NO_CHANGES_MADE");
			}
			// a changed key marks all columns as changed
			if (this.dataId.isChanged()) {
				this.markAllChanged();
			}
			// Placeholders are numbered as they are bound, so the SQL built from the same flags
			// must list its placeholders in this order: changed data columns first, then the three
			// key columns for the WHERE clause. With only title changed, title is parameter 1 and
			// name, firstname and elemkey are 2, 3 and 4.
			int index = 1;
			statement = getConnection().getJdbcConnection().prepareStatement
				(metadata.buildUpdateSql(getSchema(),changed));
            if (changed[0]) {
	            if (getType() == null) {
	                throw new DataException("COLUMN_NOT_NULLABLE", "type");
	            }
    	        if (getType().length() > 1) {
        	        throw new DataException("INVALID_LENGTH", "type");
            	}
            	statement.setObject(index++, getType(), java.sql.Types.CHAR);
            }
            if (changed[1]) {
	            if (getTitle() == null) {
    	            statement.setNull(index++, java.sql.Types.VARCHAR);
    	        } else {
            		if (getTitle().length() > 60) {
                		throw new DataException("INVALID_LENGTH", "title");
                	}
	            	statement.setObject(index++, getTitle(), java.sql.Types.VARCHAR);
    	        }
            }
            // The key values come from the record's current key object and are always bound,
            // whatever the flags say.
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
            if (getElemkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            statement.setObject(index++, getElemkey(), java.sql.Types.CHAR);
            int updated = statement.executeUpdate();
            // No close here: the finally block below closes the statement whenever one was
            // prepared.
            if (updated == 0) {
            	throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (updated > 1) {
            	throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
        } catch(java.sql.SQLException sqe) {
            throw new DataException("ERROR_IN_METHOD", "update() ", sqe);
        } finally {
            // Closing happens here for every outcome; a failure while closing is itself rethrown
            // as a DataException for update().
            try {
            	if (statement != null) {
		        	statement.close();
            	}
		    } catch (java.sql.SQLException s) {
            	throw new DataException("ERROR_IN_METHOD", "update() ", s);
			}
			statement = null;
	        setExecuting(false);
        }
        setChanged(false);
        eventSink.notifyDone("update()", null);
    }
    

    /**
     * Moves the row to a new key: the parameter, which shadows the field, supplies the new key
     * values written by SET, and this record's current key supplies the WHERE clause. Unlike
     * update(), it does not require any change to be marked.
     */
    public void updateById(PersonName dataId)
    throws DataException {
    	
        if (!isLocal() && isRemote()) {
            invokeRemote("update(dataId)", new Object[] {dataId});
            return;
        }
		
        try {
			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
        	if (dataId == null) {
	            throw new DataException("CANT_SET_DATAID_NULL");
    	    }
			// a changed key marks all columns as changed
			if (this.dataId.isChanged()) {
				this.markAllChanged();
			}
			// Binding order is new key (3 parameters), then changed data columns, then current
			// key. With only type changed, parameters 1 to 3 are the new key, 4 is type and 5 to 7
			// are the current key.
			int index = 1;
			statement = getConnection().getJdbcConnection().prepareStatement
				(metadata.buildUpdateByIdSql(getSchema(),changed));
            if (dataId.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }
            if (dataId.getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
	        statement.setObject(index++, dataId.getName(), java.sql.Types.VARCHAR);
            if (dataId.getFirstName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if (dataId.getFirstName().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
	        statement.setObject(index++, dataId.getFirstName(), java.sql.Types.VARCHAR);
            if (dataId.getElemKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (dataId.getElemKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
	        statement.setObject(index++, dataId.getElemKey(), java.sql.Types.CHAR);
            if (changed[0]) {
	            if (getType() == null) {
	                throw new DataException("COLUMN_NOT_NULLABLE", "type");
	            }
    	        if (getType().length() > 1) {
        	        throw new DataException("INVALID_LENGTH", "type");
            	}
            	statement.setObject(index++, getType(), java.sql.Types.CHAR);
            }
            if (changed[1]) {
	            if (getTitle() == null) {
    	            statement.setNull(index++, java.sql.Types.VARCHAR);
    	        } else {
            		if (getTitle().length() > 60) {
                		throw new DataException("INVALID_LENGTH", "title");
                	}
	            	statement.setObject(index++, getTitle(), java.sql.Types.VARCHAR);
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
            if (getElemkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            statement.setObject(index++, getElemkey(), java.sql.Types.CHAR);
            int updated = statement.executeUpdate();
            if (updated == 0) {
            	throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (updated > 1) {
            	throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
    		// Only after exactly one row has moved does the record adopt the new key; setDataId
    		// then marks everything changed, which the setChanged(false) after the finally block
    		// clears again.
    		this.setDataId(dataId);
        } catch(java.sql.SQLException sqe) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", sqe);
        } finally {
            try {
            	if (statement != null) {
		        	statement.close();
            	}
		    } catch (java.sql.SQLException s) {
            	throw new DataException("ERROR_IN_METHOD", "update(dataId) ", s);
			}
			statement = null;
	        setExecuting(false);
        }
        setChanged(false);
        eventSink.notifyDone("update(dataId)", null);
    }
    
    /**
     * Writes both data columns unconditionally, ignoring the change flags, so type must be
     * non-null even if only title was edited; placeholder positions are fixed at 1 to 5.
     */
    public void updateAll()
    throws DataException {
    	
        // Remote forwarding uses the same method name that execute() maps back to this method.
        if (!isLocal() && isRemote()) {
            invokeRemote("updateAll()", new Object[] { });
            return;
        }
		
        try {
			if (getConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
    	    int updated = 0;
        	statement = getConnection().getJdbcConnection().prepareStatement
				("UPDATE "+getSchema()+"\"renronor\" SET                    \"type\" = ?,                    \"title\" = ?         WHERE              \"name\" = ? AND              \"firstname\" = ? AND              \"elemkey\" = ? ");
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
            if (getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }
            if (getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            statement.setObject(4, getFirstname(), java.sql.Types.VARCHAR);
            if (getElemkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
            }
            if (getElemkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "elemkey");
            }
            statement.setObject(5, getElemkey(), java.sql.Types.CHAR);
            // Exactly one row must match the key; zero means no stored row has this key.
            updated = statement.executeUpdate();
            if (updated == 0) {
            	statement.close();
            	throw new DataException("METHOD_AFFCTD_NOROWS");
            }
            if (updated > 1) {
            	statement.close();
            	throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
            statement.close();
        } catch(java.sql.SQLException sqe) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", sqe);
        } finally {
			statement = null;
	        setExecuting(false);
	        
        }
        // After a successful write, memory and the database agree, so every flag is cleared before
        // the listeners are told.
        setChanged(false);
        eventSink.notifyDone("updateAll()", null);
    }
    

}
