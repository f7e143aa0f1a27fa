/*
 * Maps one row of the RALSATOR table to a Java object and carries out single-row INSERT, SELECT,
 * DELETE and UPDATE statements for it over JDBC. The three key columns (NAME, FIRSTNAME, TASKKEY)
 * live in a separate RalsaTorData holder, while the two non-key columns (TYP, ETAT) are fields of
 * this class. Public setters record edits in changedFlags and mark the record changed; update()
 * uses those flags to bind only edited columns, and a successful operation resets every flag
 * through setChanged(false). Each database method first forwards to dispatchRemote when the record
 * is neither local nor remote-absent, and otherwise resolves a connection, checks each bound value
 * for null and length, runs the statement and expects exactly one affected or returned row. The
 * connection and the table prefix are static, so they are shared by every instance.
 */
package app.quavevan;

import app.common.DbState;

import persistence.BaseRecord;
import persistence.DataObject;
import persistence.DataHelper;
import persistence.DbConnection;
import persistence.DataException;
import persistence.EventSink;
import persistence.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Each instance holds one row's values; the key columns are read through data, so replacing data
 * with setData changes which row the SQL statements address.
 */
public class RalsaTor extends BaseRecord implements Cloneable, Serializable {

/** Persistent data holder */    
    private RalsaTorData data;

    /**
     * Created in the constructor around the current data holder and re-pointed by setData, so it
     * always tracks the holder in use; being transient, it is not written when the object is
     * serialized.
     */
    private     transient DataHelper dataHandler;

    /**
     * Value of the TYP column; add, updateAll and update reject null and anything longer than one
     * character before binding it.
     */
    private String typ = null;

    /**
     * Value of the ETAT column, with the same not-null and one-character limits as typ.
     */
    private String etat = null;


/**
		Flags marking which non-key columns have been changed
		since they were last reset (one flag per persistent member)
*/
    

    boolean[] changedFlags = {
        false, // typ
        false, // etat
    };

    /**
     * Shared by all instances; set through setDefaultConnection and consulted by getConnection
     * only when the instance has no local connection of its own.
     */
    private static DbConnection defaultConnection;
    /**
     * Kept either empty or ending with a dot by setTablePrefix, because getTableName's result is
     * glued directly in front of "RALSATOR" in every statement.
     */
    private static String tablePrefix = "";

/**
			SQL statement builder for the UPDATE statements
		*/
 	static TableDefinition sqlBuilder = new TableDefinition(
    	"RALSATOR",
	     	new String[] {"NAME","FIRSTNAME","TASKKEY"},
	    	new String[] {"TYP", "ETAT"},
	    	new String[] {"NAME","FIRSTNAME","TASKKEY"},
	    	null
    );
	
    /**
     * Builds a record with an empty data holder and no local connection, so getConnection falls
     * back to the static or global default.
     */
    public RalsaTor() {
        this(null, (DbConnection)null);
    }

    /**
     * Builds a record with an empty data holder, tied to the given connection.
     */
    public RalsaTor(DbConnection connection) {
        this(null, connection);
    }

    /**
     * Wraps an existing key holder, which is used as is rather than copied, with no local
     * connection.
     */
    public RalsaTor(RalsaTorData dataId) {
        this(dataId, (DbConnection)null);
    }

    /**
     * Every other constructor ends here; a null holder is replaced by a fresh one so data is never
     * null afterwards.
     */
    public RalsaTor(RalsaTorData dataId, DbConnection connection) {
         super(connection);

        if(dataId == null) {
            data = new RalsaTorData();
        }  else  {
            data = dataId;
        }
        // Must run after data is settled, since the helper is built around whichever holder was
        // chosen above.
        dataHandler = new DataHelper(data, this);
    }

    /**
     * Maps a signature string, the same strings the database methods pass to dispatchRemote, onto
     * the matching local method; for "update(dataId)" the first argument must be a RalsaTorData,
     * and a signature that matches none of the branches does nothing.
     */
    public void dispatch(String signature, Object[] args) throws Exception {
         if(signature.equals("retrieve()")) {
             retrieve();
         }else  if(signature.equals("add()")) {
             add();
         }else  if(signature.equals("delete()")) {
             delete();
         }else  if(signature.equals("updateAll()")) {
             updateAll();
         }else  if(signature.equals("update(dataId)")) {
             updateByKey((RalsaTorData)args[0]);
         }else  if(signature.equals("update()")) {
             update();
         }
     }

     protected EventSink getEventHandler() {
         return eventHandler;
     }

    /**
     * Unlike getConnection this ignores any instance connection: it returns the static connection
     * if set, else the global default.
     */
    protected static DbConnection getDefaultConnection() {
         if(defaultConnection != null) {
             return defaultConnection;
         }

         return DbConnection.getDefault();
     }

     protected void setBusy(boolean newBusy) {
         super.setBusy(newBusy);
     }

    /**
     * Stores a loaded ETAT value without setting its changedFlags entry or the changed state, so
     * values read by retrieve are not later seen as edits; a change event is sent only while
     * eventsEnabled is on.
     */
    void assignEtat(String to) {
		if(eventsEnabled) {
			String oldValue = etat;
			etat = to;
			eventSink.notifyChange("etat",  oldValue, to);
		} else {
			etat = to;
		}

    }

    /**
     * The next three methods write a key column straight into the data holder, bypassing the
     * change events that setData fires.
     */
    void setDataName(String o) {
        data.setName(o);
    }

    void setDataFirstname(String o) {
        data.setFirstname(o);
    }

    void setDataTaskkey(String o) {
        data.setTaskkey(o);
    }

    /**
     * Counterpart of assignEtat for TYP: it updates the field quietly for loading, leaving
     * changedFlags[0] untouched.
     */
    void assignTyp(String to) {
		if(eventsEnabled) {
			String oldValue = typ;
			typ = to;
			eventSink.notifyChange("typ",  oldValue, to);
		} else {
			typ = to;
		}

    }

    /**
     * Inserts all five columns as a new row; on success the record is marked unchanged and an
     * "add()" operation event is sent.
     */
    public void add() throws DataException {
        // A record that is neither local nor remote continues to the local JDBC path below.
        if(!isLocal()) {
			if(isRemote()) {
				dispatchRemote("add()", new Object[] {});
				return;
			}
        }

        try {
            if (getConnection() != null) {
            } else {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // The prefix comes straight before the table name, so with setTablePrefix("S") the
            // statement targets "S.RALSATOR"; the placeholders follow the column list order name,
            // firstname, typ, taskkey, etat.
            statement = getConnection().getJdbcConnection().prepareStatement(     "INSERT INTO " +
		getTableName() +
     "RALSATOR (" +
     "                   NAME," +
     "                   FIRSTNAME," +
     "                   TYP," +
     "                   TASKKEY," +
     "                   ETAT )" +
     "           VALUES (?," +
     "                   ?," +
     "                   ?," +
     "                   ?," +
     "                   ?) ")
  			 ;

            // Each column is checked before binding: null is rejected, and the length limits are
            // 40 for name, 30 for firstname, 1 for typ, 10 for taskkey and 1 for etat. The first
            // failing check throws and leaves the row untouched.
            if(getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if(getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            statement.setObject(1, getName(), Types.VARCHAR);
            if(getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            statement.setObject(2, getFirstname(), Types.VARCHAR);
            if(getTyp() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            }

            if(getTyp().length() > 1) {
                throw new DataException("INVALID_LENGTH", "typ");
            }
            statement.setObject(3, getTyp(), Types.CHAR);
            if(getTaskkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }

            if(getTaskkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "taskkey");
            }
            statement.setObject(4, getTaskkey(), Types.CHAR);
            if(getEtat() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "etat");
            }

            if(getEtat().length() > 1) {
                throw new DataException("INVALID_LENGTH", "etat");
            }
            statement.setObject(5, getEtat(), Types.CHAR);

            // An INSERT should affect exactly one row; zero or several both end in a
            // DataException.
            int result = statement.executeUpdate();
            if (result == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (result > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "add() ", e);
        } finally {
            // Runs on success and on failure alike, closing the statement, clearing the shared
            // statement field and releasing the busy state.
            try		{
                if(statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "add() ", e);
            }

            statement = null;

			setBusy(false);
        }

		// Reached only if no exception was thrown, so a failed insert keeps its pending changes
		// and sends no event.
		setChanged(false);
        eventHandler.notifyOperation("add()", null);
    }

    /**
     * Copies the key holder via its own clone and reuses the same local connection; typ and etat
     * are copied, but the clone starts with fresh changedFlags, all false.
     */
    public Object clone() {
        RalsaTor retval = new RalsaTor((RalsaTorData)data.clone(), getLocalConnection());

		retval.typ = typ;
		retval.etat = etat;

        return retval;
    }

    /**
     * Removes the row whose three key columns match this record; typ and etat play no part in the
     * WHERE clause.
     */
    public void delete() throws DataException {
        if(!isLocal()) {
			if(isRemote()) {
				dispatchRemote("delete()", new Object[] {});
				return;
			}
        }

        try {
            if (getConnection() != null) {
            } else {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // Only the key columns are bound here, with the same null and length checks as add: 1
            // name, 2 firstname, 3 taskkey.
            statement = getConnection().getJdbcConnection().prepareStatement(     "DELETE FROM " +
		getTableName() +
     "RALSATOR WHERE " +
     "             NAME = ? AND " +
     "             FIRSTNAME = ? AND " +
     "             TASKKEY = ? ")
  			 ;

            if(getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if(getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            statement.setObject(1, getName(), Types.VARCHAR);
            if(getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            statement.setObject(2, getFirstname(), Types.VARCHAR);
            if(getTaskkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }

            if(getTaskkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "taskkey");
            }
            statement.setObject(3, getTaskkey(), Types.CHAR);

            // Zero rows means no such key exists and more than one means the key matched several
            // rows; either case throws, after the statement is closed.
            int result = statement.executeUpdate();
            if (result == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (result > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "delete() ", e);
        } finally {
            try		{
                if(statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "delete() ", e);
            }

            statement = null;

			setBusy(false);
        }

		setChanged(false);
        eventHandler.notifyOperation("delete()", null);
    }

    /**
     * Two records are equal when their key holders are equal and typ and etat match, with two
     * nulls counting as a match; connections and change flags are not compared.
     */
    public boolean equals(Object o) {
        if(!(o instanceof RalsaTor)) {
            return false;
        }
        RalsaTor old = (RalsaTor)o;

        if(!data.equals(old.data)) { return false; }
		// The reference test quickly accepts the same object or two nulls; only when they differ
		// does the null check and then equals decide.
		if(typ != old.typ) {  // Also covers null==null
			if(typ == null || old.typ == null) {
				return false;
			}
			if(!typ.equals(old.typ)) {
				return false;
			}
		}
		if(etat != old.etat) {  // Also covers null==null
			if(etat == null || old.etat == null) {
				return false;
			}
			if(!etat.equals(old.etat)) {
				return false;
			}
		}

        return true;
    }

    /**
     * The order matches the INSERT column list: name, firstname, typ, taskkey, etat.
     */
    public Object[] getValues() {
		return new Object[] {
			getName(),
			getFirstname(),
			getTyp(),
			getTaskkey(),
			getEtat(),
		};
	}

    /**
     * Same order as getValues; all five columns are already Strings, so no conversion takes place.
     */
    public String[] getStringValues() {
		return new String[] {
			getName(),
			getFirstname(),
			getTyp(),
			getTaskkey(),
			getEtat(),
		};
	}

    /**
     * Looks up a connection in three steps: the instance's own, then the static one from
     * setDefaultConnection, then DbConnection.getDefault().
     */
    public DbConnection getConnection() {
        if(getLocalConnection() != null) {
            return getLocalConnection();
        } else if(getStaticConnection() != null) {
            return getStaticConnection();
		}

        return DbConnection.getDefault();
    }

    public RalsaTorData getData() {
        return data;
    }

    /**
     * Returns only the static connection, which is null until setDefaultConnection is called.
     */
    public static DbConnection getStaticConnection() {
        return defaultConnection;
    }

    public String getEtat() {
        return etat;
    }

    public String getFirstname() {
        return data.getFirstname();
    }

    public String getName() {
        return data.getName();
    }

    public DataObject getDataObject() {
        return data;
    }

    /** Schema prefix placed in front of the table name in the SQL statements */
    public static String getTableName() {
        // A prefix set through setTablePrefix wins; otherwise the schema prefix comes from
        // DbState.
        if(tablePrefix.length() > 0) {
            return tablePrefix;
        }
        return DbState.getSchemaPrefix();
    }

    public String getTaskkey() {
        return data.getTaskkey();
    }

    public String getTyp() {
        return typ;
    }

    public boolean isPersistent() {
        return true;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isCached() {
        return false;
    }

    /**
     * True if either a non-key setter or setData marked this record, or the key holder reports its
     * own changes.
     */
    public boolean isChanged() {
        return super.isChanged() || data.isChanged();
    }

    /**
     * These fixed answers describe the record type itself; none depends on the row's values.
     */
    public boolean isNullable() {
        return false;
    }

    public boolean isVirtual() {
        return false;
    }

    public boolean isDeletable() {
        return false;
    }

    public boolean isUpdatable() {
        return false;
    }

    /**
     * Loads TYP and ETAT for the row named by the current key columns; the key values themselves
     * are not read back.
     */
    public void retrieve() throws DataException {
        if(!isLocal()) {
			if(isRemote()) {
				dispatchRemote("retrieve()", new Object[] {});
				return;
			}
        }

        try {
            if (getConnection() != null) {
            } else {
                throw new DataException("NO_CONNECT_EXIST");
            }

            statement = getConnection().getJdbcConnection().prepareStatement(     "SELECT" +
     "              TYP," +
     "             ETAT" +
     "         FROM " +
		getTableName() +
     "RALSATOR WHERE " +
     "             NAME = ? AND " +
     "             FIRSTNAME = ? AND " +
     "             TASKKEY = ? ")
  			 ;

            if(getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if(getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            statement.setObject(1, getName(), Types.VARCHAR);
            if(getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            statement.setObject(2, getFirstname(), Types.VARCHAR);
            if(getTaskkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }

            if(getTaskkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "taskkey");
            }
            statement.setObject(3, getTaskkey(), Types.CHAR);

            // No row for the key throws METHOD_NO_RESULTS; only the first row is read if there are
            // more.
            ResultSet resultset = statement.executeQuery();
            if (!resultset.next()) {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }

            // assignTyp/assignEtat are used instead of the public setters so the loaded values do
            // not set changedFlags; wasNull turns a SQL NULL into a Java null.
            assignTyp(resultset.getString(1));
			if(resultset.wasNull()) {
				assignTyp(null);
			}
            assignEtat(resultset.getString(2));
			if(resultset.wasNull()) {
				assignEtat(null);
			}

            statement.close();
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
        } finally {
            try		{
                if(statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
            }

            statement = null;
			setBusy(false);
        }

		// After a successful load the record counts as unchanged, and a retrieve event goes out
		// instead of an operation event.
		setChanged(false);
        eventHandler.notifyRetrieve("retrieve()", null);
    }

    /**
     * Used when key values have changed, so the next UPDATE writes both non-key columns and not
     * just the edited ones.
     */
    void markAllChanged(){
		for(int i = 0; i < changedFlags.length; i++){
			changedFlags[i] = true;
		}
	}

    /**
     * Replaces the key holder, which also changes which row later statements address; null is
     * refused with CANT_SET_DATAID_NULL before anything changes.
     */
    public void setData(RalsaTorData dataId) throws DataException {

        if(dataId == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
        }

        RalsaTorData oldvalue = data;

        data = dataId;
        // The helper is pointed at the new holder so it keeps tracking the object actually in use.
        dataHandler.attach(data);

        setChanged(true);

        // Every column flag in the new holder is set, so the whole key set counts as edited.
        for(int i = 0; i < data.changedFlags.length ;i++) {
            data.changedFlags[i] = true;
        }

        // Events carry old and new values from the replaced holder and the new one: first the
        // holder itself, then each of the three key columns.
        fireChange("dataId", oldvalue, dataId);
        fireChange("name", oldvalue.getName(), dataId.getName());
        fireChange("firstname", oldvalue.getFirstname(), dataId.getFirstname());
        fireChange("taskkey", oldvalue.getTaskkey(), dataId.getTaskkey());
    }

    /**
     * Affects every instance of this class that has no local connection; passing null reverts to
     * DbConnection.getDefault().
     */
    public static void setDefaultConnection(DbConnection conn) {
        defaultConnection = conn;
    }

    /**
     * Index 1 of changedFlags is ETAT; setting it makes update() include ETAT in its SET clause,
     * and a change event is always sent.
     */
    public void setEtat(String etat) {
        String oldvalue = this.etat;

        changedFlags[1] = true;
        this.etat = etat;

        setChanged(true);
        eventSink.notifyChange("etat", oldvalue, this.etat);
    }

    public void setDataParam(String o) {
        data.setParam(o);
    }

    /**
     * Clearing resets the key holder's change state and both column flags, so the next update()
     * starts from nothing edited; setting true only passes the state up and leaves the flags
     * alone.
     */
    public void setChanged(boolean ch) {
        if(!ch) {
            data.setChanged(false);
            for(int i = 0; i < changedFlags.length; i++) {
                changedFlags[i] = false;
            }
        }
        super.setChanged(ch);
    }

    public void setDataKey(String o) {
        data.setKey(o);
    }

    public void setDataObject(DataObject obj) throws DataException {
        setData((RalsaTorData)obj);
    }

    /**
     * Normalizes the schema so it can be prefixed directly: null and "" give no prefix, "S"
     * becomes "S.", and "S." is kept as is.
     */
    public static void setTablePrefix(String schema) {
        if(schema == null) {
            tablePrefix = "";
        } else if(schema.equals("")) {
            tablePrefix = schema;
        } else if(!schema.endsWith(".")) {
            tablePrefix = schema + ".";
        } else {
            tablePrefix = schema;
        }
    }

    public void setDataId(String o) {
        data.setId(o);
    }

    /**
     * Index 0 of changedFlags is TYP; the flag, the changed state and a change event are all set,
     * even if the value is unchanged.
     */
    public void setTyp(String typ) {
        String oldvalue = this.typ;

        changedFlags[0] = true;
        this.typ = typ;

        setChanged(true);
        eventSink.notifyChange("typ", oldvalue, this.typ);
    }

    public String toString() {
        return joinFields(".");
    }

    /**
     * Concatenates the five columns in getValues order; a null column shows as "null", so keys N,
     * F, TASKKEY T1 with typ A and etat B give "N.F.A.T1.B" when toString passes ".".
     */
    public String joinFields(String delim) {
        return 			getName() +
             delim +
             getFirstname() +
             delim +
             getTyp() +
             delim +
             getTaskkey() +
             delim +
             getEtat();
    }

    /**
     * Writes only the edited non-key columns of the row named by the current key; it fails with
     * NO_CHANGES_MADE when nothing is marked changed.
     */
    public void update() throws DataException {
        if(!isLocal()) {
			if(isRemote()) {
				dispatchRemote("update()", null);
				return;
			}
        }

        try {
            if (getConnection() != null) {
            } else {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // Checked before the statement is built, so an unchanged record never reaches the
            // database.
            if(!isChanged()){
              throw new DataException("NO_CHANGES_MADE");
            }
            // If key values were edited, both non-key columns are marked so the UPDATE writes them
            // too.
            if(data.isChanged()) {
                markAllChanged();
            }

            // The SET list comes from changedFlags, so the placeholders below must be bound in the
            // same flag order followed by the three key columns.
            statement = getConnection().getJdbcConnection().prepareStatement(sqlBuilder.buildUpdate(getTableName(), changedFlags));

            // idx moves forward only for the columns actually bound; with only etat edited, etat
            // takes 1 and name, firstname, taskkey take 2, 3 and 4.
            int idx = 1;
            if(changedFlags[0]){
                if(getTyp() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                }

                if(getTyp().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "typ");
                }
                statement.setObject(idx++, getTyp(), Types.CHAR);
            }

            if(changedFlags[1]){
                if(getEtat() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "etat");
                }

                if(getEtat().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "etat");
                }
                statement.setObject(idx++, getEtat(), Types.CHAR);
            }

            // The key columns are always bound last, as the WHERE clause, whatever was edited.
            if(getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if(getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            statement.setObject(idx++, getName(), Types.VARCHAR);

            if(getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            statement.setObject(idx++, getFirstname(), Types.VARCHAR);

            if(getTaskkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }

            if(getTaskkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "taskkey");
            }
            statement.setObject(idx++, getTaskkey(), Types.CHAR);


            // Exactly one row must be updated; here the statement is closed only by the finally
            // block.
            int result = statement.executeUpdate();
            if (result == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (result > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update() ", e);
        } finally {
            try		{
                if(statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update() ", e);
            }

            statement = null;

			setBusy(false);
        }

		setChanged(false);
        eventHandler.notifyOperation("update()", null);
    }

    /**
     * Takes the key values from the argument together with the current record's values; on success
     * the argument becomes this record's key holder via setData.
     */
    public void updateByKey(RalsaTorData data) throws DataException {
        if(!isLocal()) {
			if(isRemote()) {
					dispatchRemote("update(dataId)", new Object[] {data});
				return;
			}
        }

        try {
            if (getConnection() != null) {
            } else {
                throw new DataException("NO_CONNECT_EXIST");
            }

            if(data == null) {
                throw new DataException("CANT_SET_DATAID_NULL");
            }

            // Checks the current holder, not the argument, to decide whether both non-key columns
            // are written.
            if(this.data.isChanged()) {
                markAllChanged();
            }

            // Binding order below: the argument's three key values, then the flagged non-key
            // columns, then the current three key values. With both flags set that is eight
            // placeholders: 1-3, 4 typ, 5 etat, 6-8.
            statement = getConnection().getJdbcConnection().prepareStatement(sqlBuilder.buildUpdateByKey(getTableName(), changedFlags));

            int idx = 1;

            // The argument's key values get the same null and length checks as the record's own.
            if(data.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if(data.getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            statement.setObject(idx++, data.getName(), Types.VARCHAR);
            if(data.getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(data.getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            statement.setObject(idx++, data.getFirstname(), Types.VARCHAR);
            if(data.getTaskkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }

            if(data.getTaskkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "taskkey");
            }
            statement.setObject(idx++, data.getTaskkey(), Types.CHAR);

            // Non-key values come from this record, not from the argument.
            if(changedFlags[0]){
                if(getTyp() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "typ");
                }

                if(getTyp().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "typ");
                }
                statement.setObject(idx++, getTyp(), Types.CHAR);
            }

            if(changedFlags[1]){
                if(getEtat() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "etat");
                }

                if(getEtat().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "etat");
                }
                statement.setObject(idx++, getEtat(), Types.CHAR);
            }

            // The current key values are bound last, after the non-key columns.
            if(getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if(getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            statement.setObject(idx++, getName(), Types.VARCHAR);

            if(getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            statement.setObject(idx++, getFirstname(), Types.VARCHAR);

            if(getTaskkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }

            if(getTaskkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "taskkey");
            }
            statement.setObject(idx++, getTaskkey(), Types.CHAR);

            int result = statement.executeUpdate();
            if (result == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (result > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            // Runs only after exactly one row was affected, so a failed update leaves the old key
            // holder in place.
            setData(data);
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
        } finally {
            try		{
                if(statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "update(dataId) ", e);
            }

            statement = null;

			setBusy(false);
        }

		// Clears the flags that setData just set, leaving the record unchanged after a successful
		// call.
		setChanged(false);
        eventHandler.notifyOperation("update(dataId)", null);
    }

    /**
     * Writes both TYP and ETAT to the row named by the current key whatever changedFlags says, so
     * both must be non-null and at most one character.
     */
    public void updateAll() throws DataException {
        if(!isLocal()) {
			if(isRemote()) {
				dispatchRemote("updateAll()", new Object[] {});
				return;
			}
        }

        try {
            if (getConnection() != null) {
            } else {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // Fixed placeholder order: 1 typ, 2 etat, then 3 name, 4 firstname, 5 taskkey for the
            // WHERE clause.
            statement = getConnection().getJdbcConnection().prepareStatement(     "UPDATE " +
		getTableName() +
     "RALSATOR SET " +
     "                   TYP = ?, " +
     "                   ETAT = ?" +
     "         WHERE " +
     "             NAME = ? AND " +
     "             FIRSTNAME = ? AND " +
     "             TASKKEY = ? ")
  			 ;

            if(getTyp() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "typ");
            }

            if(getTyp().length() > 1) {
                throw new DataException("INVALID_LENGTH", "typ");
            }
            statement.setObject(1, getTyp(), Types.CHAR);
            if(getEtat() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "etat");
            }

            if(getEtat().length() > 1) {
                throw new DataException("INVALID_LENGTH", "etat");
            }
            statement.setObject(2, getEtat(), Types.CHAR);
            if(getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            }

            if(getName().length() > 40) {
                throw new DataException("INVALID_LENGTH", "name");
            }
            statement.setObject(3, getName(), Types.VARCHAR);
            if(getFirstname() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            }

            if(getFirstname().length() > 30) {
                throw new DataException("INVALID_LENGTH", "firstname");
            }
            statement.setObject(4, getFirstname(), Types.VARCHAR);
            if(getTaskkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "taskkey");
            }

            if(getTaskkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "taskkey");
            }
            statement.setObject(5, getTaskkey(), Types.CHAR);

            // As in add, anything other than exactly one affected row throws, after the statement
            // is closed.
            int result = statement.executeUpdate();
            if (result == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (result > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            statement.close();
        } catch (SQLException e) {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
        } finally {
            try		{
                if(statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
            }

            statement = null;

			setBusy(false);
        }

		setChanged(false);
        eventHandler.notifyOperation("updateAll()", null);
    }

}
