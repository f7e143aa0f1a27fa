/*
 * Maps one row of the telem table, keyed by the primkey column held in an ElementKey, to an
 * in-memory record and runs single-row SQL for it over JDBC. Public setters store a value, raise
 * that column's entry in changedFlags and mark the record modified, while the package-private
 * apply methods used when loading a row only store the value and fire a change event while
 * listening. Each of add, delete, retrieve, retrieveWithTimeout, update, updateByDataId and
 * updateAll either hands itself to forwardCall under a text label, which dispatch maps back to the
 * method, or validates nullability and lengths, binds parameters, runs its statement and checks
 * the row count. Each successful operation ends by clearing the modified state and all changed
 * flags and then publishing its label on eventSink. The connection comes from the instance first,
 * then a class-wide default, then DbConnection.getDefault().
 */
package app.store;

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

/**
 * The statement field, eventSink, changeListener, the listening flag and the executing and
 * modified state used throughout are inherited rather than declared here, and every SQL operation
 * shares the single statement field, resetting it to null when done.
 */
public class Telem extends BaseRecord implements Cloneable , Serializable {

    /**
     * Shared by every Telem instance; getActiveConnection falls back to it only when the instance
     * has no connection of its own, and while it is null the chain continues to
     * DbConnection.getDefault().
     */
    private static DbConnection defaultConnection;

    /**
     * Holds the primkey value; it is not null after construction, because the constructor creates
     * an empty ElementKey when given none and setDataId rejects null. Its own changed state counts
     * toward isChanged and makes update and updateByDataId flag every column.
     */
    private ElementKey dataId;

    /**
     * Created in the constructor around dataId and re-attached whenever setDataId swaps the key;
     * transient, so it is left out of the serialized form.
     */
    private transient DataHelper dataHelper;

    /**
     * Required column: add, updateAll and a flagged update reject null with COLUMN_NOT_NULLABLE
     * and more than 1 character with INVALID_LENGTH, and bind it as CHAR.
     */
    private String type = null;

    /**
     * Bound as INTEGER on every write and read back with getShort, which yields 0 for a SQL NULL
     * because no wasNull check follows it.
     */
    private short nicon = 0;

    /**
     * Required column of at most 255 characters, bound as VARCHAR; null is rejected rather than
     * written.
     */
    private String name = null;

    /**
     * Optional column of at most 255 characters; a null value is written as SQL NULL instead of
     * being rejected.
     */
    private String dirname = null;

    /**
     * Optional column of at most 40 characters; null is written as SQL NULL.
     */
    private String typelem = null;

    /**
     * ref1, ref2 and ref3 share one rule: optional, at most 40 characters each, with null written
     * as SQL NULL.
     */
    private String ref1 = null;

    private String ref2 = null;

    private String ref3 = null;

    /**
     * Bound as INTEGER and read with getInt, so a SQL NULL in the row loads as 0.
     */
    private int nbcont = 0;

    /**
     * postit and objet are optional columns of at most 255 characters; null is written as SQL
     * NULL.
     */
    private String postit = null;

    private String objet = null;

    /**
     * modest and cod are required single-character columns bound as CHAR; null or a longer string
     * stops the write before execution.
     */
    private String modest = null;

    private String cod = null;

    // one flag per non-key column, in the order of tableDef's columns
    boolean [] changedFlags = {false,false,false,false,false,false,
    false,false,false,false,false,false,false};

    /**
     * Stays null until setSchemaPrefix is called; while null, getSchemaName asks DbState on every
     * call, so a prefix set there takes effect for each new statement.
     */
    private static String schemaPrefix=null ;

    /**
     * The thirteen non-key names here are in the same order as the changedFlags indices used by
     * the setters, by getValues and by the binding loops in update and updateByDataId, so the
     * list, the flag numbers and the binding order must move together or values land in the wrong
     * columns.
     */
    static TableDefinition tableDef = new TableDefinition("telem", new String[] {"primkey"}, new String[] {"type","nicon","name","dirname","typelem",
    "ref1","ref2","ref3","nbcont","postit","objet","modest","cod"}, new String[] {"primkey"},
    null);


	/**
	 * Builds a record with an empty key and no connection of its own, so every operation resolves
	 * its connection through the default chain.
	 */
	public Telem() {
		this(null,null);
    }

	public Telem(DbConnection connection) {
		this(null,connection);
    }

	public Telem(ElementKey dKey) {
		this(dKey,null);
    }

    /**
     * All constructors end here; a null key is replaced by a fresh ElementKey so later key reads
     * and SQL never dereference a null dataId, and the DataHelper is tied to whichever key object
     * is kept.
     */
    public Telem(ElementKey dKey,DbConnection connection) {
        super(connection);
        if (dKey == null) {
            this.dataId = new ElementKey();
        } else {
            this.dataId = dKey;
        }
        this.dataHelper = new DataHelper(dataId,this);
    }
    /**
     * Maps the operation strings used with forwardCall back to the methods. The strings must match
     * exactly, including the parentheses. An unknown string is ignored, and oArray is read only
     * for "update(dataId)", where element 0 must be an ElementKey, and for
     * "retrieveWithTimeout(timeout)", where element 0 must be an Integer.
     */
    public void dispatch(String s,Object [] oArray) throws Exception {
        if (s.equals("retrieve()")) {
            this.retrieve();
        } else if (s.equals("add()")) {
            this.add();
        } else if (s.equals("delete()")) {
            this.delete();
        } else if (s.equals("updateAll()")) {
            this.updateAll();
        } else if (s.equals("update(dataId)"))    {
            this.updateByDataId((ElementKey)oArray[0]);
        } else if (s.equals("retrieveWithTimeout(timeout)")) {
            this.retrieveWithTimeout(((Integer)oArray[0]).intValue());
        } else if (s.equals("update()")) {
            // update() is forwarded with a null array rather than an empty one, which does no harm
            // because this branch never reads oArray.
            this.update();
        }
    }

    /**
     * Returns the same sink that every operation publishes its label to once it completes.
     */
    protected EventSink getSchemaInfo() {
        return eventSink;
    }

    /**
     * Unlike getActiveConnection this ignores any instance connection: it returns the class
     * default when one is set and otherwise DbConnection.getDefault().
     */
    protected static DbConnection getConnectionOrDefault() {
        if (Telem.defaultConnection != null) {
            return Telem.defaultConnection;
        }
        return DbConnection.getDefault();
    }

    /**
     * Delegates unchanged; every operation calls it with false in its finally block so that the
     * dispatch guard is evaluated again on the next call.
     */
    protected void setExecuting(boolean flag) {
        super.setExecuting(flag);
    }

    /**
     * Used by the retrieve paths: stores the value without touching changedFlags or the modified
     * state and fires a change only while listening, so loading a row does not count as an edit.
     * The other apply methods for text columns follow the same pattern.
     */
    void applyCod(String cod)  {
        if (this.listening) {
            String old = this.cod;
            this.cod = cod;
            super.changeListener.fireChange("cod",old, cod);
        } else {
            this.cod = cod;
        }
    }

    void applyDirname(String dirname)  {
        if (this.listening) {
            String old = this.dirname;
            this.dirname = dirname;
            super.changeListener.fireChange("dirname",old, dirname);
        } else {
            this.dirname = dirname;
        }
    }

    void applyModest(String modest)  {
        if (this.listening) {
            String old = this.modest;
            this.modest = modest;
            super.changeListener.fireChange("modest",old, modest);
        } else {
            this.modest = modest;
        }
    }

    void applyName(String name)  {
        if (this.listening) {
            String old = this.name;
            this.name = name;
            super.changeListener.fireChange("name",old, name);
        } else {
            this.name = name;
        }
    }

    /**
     * The primitive old and new values are boxed into Integer objects because the change event
     * carries objects; as with the other apply methods no flag is raised.
     */
    void applyNbcont(int nbcont)  {
        if (this.listening) {
            int old = this.nbcont;
            this.nbcont = nbcont;
            super.changeListener.fireChange("nbcont",new Integer(old), new Integer(nbcont));
        } else {
            this.nbcont = nbcont;
        }
    }

    /**
     * Boxes the short values as Short for the change event; no flag is raised and the modified
     * state is untouched.
     */
    void applyNicon(short nicon)  {
        if (this.listening) {
            short old = this.nicon;
            this.nicon = nicon;
            super.changeListener.fireChange("nicon",new Short(old), new Short(nicon));
        } else {
            this.nicon = nicon;
        }
    }

    void applyObjet(String objet)  {
        if (this.listening) {
            String old = this.objet;
            this.objet = objet;
            super.changeListener.fireChange("objet",old, objet);
        } else {
            this.objet = objet;
        }
    }

    void applyPostit(String postit)  {
        if (this.listening) {
            String old = this.postit;
            this.postit = postit;
            super.changeListener.fireChange("postit",old, postit);
        } else {
            this.postit = postit;
        }
    }

    /**
     * Unlike the other apply methods this checks no listening flag and fires no event itself; it
     * passes the value to the key's updatePrimaryKey, whereas setPrimkey uses setPrimaryKey.
     */
    void applyPrimkey(String primkey)  {
        this.dataId.updatePrimaryKey(primkey);
    }

    void applyRef1(String ref1)  {
        if (this.listening) {
            String old = this.ref1;
            this.ref1 = ref1;
            super.changeListener.fireChange("ref1",old, ref1);
        } else {
            this.ref1 = ref1;
        }
    }

    void applyRef2(String ref2)  {
        if (this.listening) {
            String old = this.ref2;
            this.ref2 = ref2;
            super.changeListener.fireChange("ref2",old, ref2);
        } else {
            this.ref2 = ref2;
        }
    }

    void applyRef3(String ref3)  {
        if (this.listening) {
            String old = this.ref3;
            this.ref3 = ref3;
            super.changeListener.fireChange("ref3",old, ref3);
        } else {
            this.ref3 = ref3;
        }
    }

    void applyType(String type)  {
        if (this.listening) {
            String old = this.type;
            this.type = type;
            super.changeListener.fireChange("type",old, type);
        } else {
            this.type = type;
        }
    }

    void applyTypelem(String typelem)  {
        if (this.listening) {
            String old = this.typelem;
            this.typelem = typelem;
            super.changeListener.fireChange("typelem",old, typelem);
        } else {
            this.typelem = typelem;
        }
    }

    public  void add() throws DataException {
        // When the record is not already executing and is dispatchable, the call goes to
        // forwardCall under the label dispatch recognises and returns immediately; the SQL below
        // runs only on the other path.
        if (!this.isExecuting() && this.isDispatchable()) {
            this.forwardCall("add()", new Object[0]);
            return;
        }

        try {
            // Checked before preparing, so a missing connection is reported as NO_CONNECT_EXIST
            // instead of failing on the getJdbcConnection call.
            if (this.getActiveConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // Inserts all fourteen columns: the key is parameter 1 and the thirteen columns follow
            // as parameters 2 to 14 in tableDef order; the schema prefix is pasted directly before
            // the quoted table name.
            statement = this.getActiveConnection().getJdbcConnection().prepareStatement("" +
                    "INSERT INTO " + this.getSchemaName() + "\"telem\" (" +
                    "                   \"primkey\"," +
                    "                   \"type\"," +
                    "                   \"nicon\"," +
                    "                   \"name\"," +
                    "                   \"dirname\"," +
                    "                   \"typelem\"," +
                    "                   \"ref1\"," +
                    "                   \"ref2\"," +
                    "                   \"ref3\"," +
                    "                   \"nbcont\"," +
                    "                   \"postit\"," +
                    "                   \"objet\"," +
                    "                   \"modest\"," +
                    "                   \"cod\" )" +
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
                    "                   ?) " + "");

            // Validation runs after the statement is prepared, so a rejected value still leaves an
            // open statement for the finally block to close. Example: a primkey of 11 characters
            // throws INVALID_LENGTH and nothing is executed.
            if (this.getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (this.getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            } else {
                statement.setObject(1,this.getPrimkey(),java.sql.Types.CHAR);
            }


            // type, name, modest and cod are required, so null throws COLUMN_NOT_NULLABLE; type,
            // modest and cod allow one character, so "AB" fails with INVALID_LENGTH.
            if (this.getType() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "type");
            } else if (this.getType().length() > 1) {
                throw new DataException("INVALID_LENGTH", "type");
            } else {
                statement.setObject(2,this.getType(),java.sql.Types.CHAR);
            }


                // Widened from short to Integer and bound as INTEGER; a primitive cannot be null,
                // so no null or length check applies.
                statement.setObject(3, new Integer(this.getNicon()), java.sql.Types.INTEGER);

            if (this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            } else if (this.getName().length() > 255) {
                throw new DataException("INVALID_LENGTH", "name");
            } else {
                statement.setObject(4,this.getName(),java.sql.Types.VARCHAR);
            }


            // Optional text columns write SQL NULL for null and otherwise only enforce the length
            // limit, 255 here and for postit and objet, 40 for typelem and the ref columns.
            if (this.getDirname() == null) {
                statement.setNull(5,java.sql.Types.VARCHAR);
            } else if (this.getDirname().length() > 255) {
                throw new DataException("INVALID_LENGTH", "dirname");
            } else {
                statement.setObject(5,this.getDirname(),java.sql.Types.VARCHAR);
            }


            if (this.getTypelem() == null) {
                statement.setNull(6,java.sql.Types.VARCHAR);
            } else if (this.getTypelem().length() > 40) {
                throw new DataException("INVALID_LENGTH", "typelem");
            } else {
                statement.setObject(6,this.getTypelem(),java.sql.Types.VARCHAR);
            }


            if (this.getRef1() == null) {
                statement.setNull(7,java.sql.Types.VARCHAR);
            } else if (this.getRef1().length() > 40) {
                throw new DataException("INVALID_LENGTH", "ref1");
            } else {
                statement.setObject(7,this.getRef1(),java.sql.Types.VARCHAR);
            }


            if (this.getRef2() == null) {
                statement.setNull(8,java.sql.Types.VARCHAR);
            } else if (this.getRef2().length() > 40) {
                throw new DataException("INVALID_LENGTH", "ref2");
            } else {
                statement.setObject(8,this.getRef2(),java.sql.Types.VARCHAR);
            }


            if (this.getRef3() == null) {
                statement.setNull(9,java.sql.Types.VARCHAR);
            } else if (this.getRef3().length() > 40) {
                throw new DataException("INVALID_LENGTH", "ref3");
            } else {
                statement.setObject(9,this.getRef3(),java.sql.Types.VARCHAR);
            }


                // Bound as INTEGER from the primitive, so the value 0 is written when nbcont was
                // never set.
                statement.setObject(10, new Integer(this.getNbcont()), java.sql.Types.INTEGER);

            if (this.getPostit() == null) {
                statement.setNull(11,java.sql.Types.VARCHAR);
            } else if (this.getPostit().length() > 255) {
                throw new DataException("INVALID_LENGTH", "postit");
            } else {
                statement.setObject(11,this.getPostit(),java.sql.Types.VARCHAR);
            }


            if (this.getObjet() == null) {
                statement.setNull(12,java.sql.Types.VARCHAR);
            } else if (this.getObjet().length() > 255) {
                throw new DataException("INVALID_LENGTH", "objet");
            } else {
                statement.setObject(12,this.getObjet(),java.sql.Types.VARCHAR);
            }


            if (this.getModest() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "modest");
            } else if (this.getModest().length() > 1) {
                throw new DataException("INVALID_LENGTH", "modest");
            } else {
                statement.setObject(13,this.getModest(),java.sql.Types.CHAR);
            }


            if (this.getCod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "cod");
            } else if (this.getCod().length() > 1) {
                throw new DataException("INVALID_LENGTH", "cod");
            } else {
                statement.setObject(14,this.getCod(),java.sql.Types.CHAR);
            }


            // Exactly one row must be inserted: 0 gives METHOD_AFFCTD_NOROWS and more than one
            // METHOD_AFFCTD_MULTROWS. The statement is closed before either throw, and the second
            // close in finally has no effect on an already closed JDBC statement.
            int it = statement.executeUpdate();
            if (it == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (it > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            } else {
                statement.close();
            }
        } catch (java.sql.SQLException _t) {
            // SQL failures reported by the driver are wrapped in ERROR_IN_METHOD and tagged with
            // the operation label so the caller can tell which operation failed.
            throw new DataException("ERROR_IN_METHOD" , "add() " , _t);
        } finally {
            // Runs on success and on every throw: closes and drops the shared statement and resets
            // executing. A close failure here replaces any exception already propagating.
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (java.sql.SQLException _x) {
                throw new DataException("ERROR_IN_METHOD", "add() ", _x);
            }
            statement = null;
            this.setExecuting(false);
        }

        // Reached only when the insert succeeded: clears the modified state and every changed
        // flag, then publishes the label.
        this.setModified(false);
        eventSink.publish("add()", null);}

    public Object clone() {
        // The copy gets its own cloned ElementKey and shares this record's connection;
        // changedFlags are not copied, so the copy starts with every flag clear.
        Telem copy = new Telem((ElementKey)dataId.clone(), this.getConnection());
        copy.type = type;
        copy.nicon = nicon;
        copy.name = name;
        copy.dirname = dirname;
        copy.typelem = typelem;
        copy.ref1 = ref1;
        copy.ref2 = ref2;
        copy.ref3 = ref3;
        copy.nbcont = nbcont;
        copy.postit = postit;
        copy.objet = objet;
        copy.modest = modest;
        copy.cod = cod;
        return copy;
    }

    public  void delete() throws DataException {
        // Same dispatch guard as add: a dispatchable record that is not yet executing forwards the
        // call and returns without touching the database.
        if (!this.isExecuting() && this.isDispatchable()) {
            this.forwardCall("delete()", new Object[0]);
            return;
        }

        try {
            if (this.getActiveConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // Removes the row whose primkey equals the current key; only the key is validated, and
            // the column values are neither checked nor used.
            statement = this.getActiveConnection().getJdbcConnection().prepareStatement("" +
                    "DELETE FROM " + this.getSchemaName() + "\"telem\" WHERE " +
                    "             \"primkey\" = ? " + "");

            if (this.getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (this.getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            } else {
                statement.setObject(1,this.getPrimkey(),java.sql.Types.CHAR);
            }


            // Deleting a key that no longer exists in the table gives METHOD_AFFCTD_NOROWS rather
            // than succeeding silently.
            int it = statement.executeUpdate();
            if (it == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (it > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            } else {
                statement.close();
            }
        } catch (java.sql.SQLException _t) {
            throw new DataException("ERROR_IN_METHOD" , "delete() " , _t);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (java.sql.SQLException _x) {
                throw new DataException("ERROR_IN_METHOD", "delete() ", _x);
            }
            statement = null;
            this.setExecuting(false);
        }

        // After a delete the in-memory values remain as they were, but they are marked unmodified
        // and all flags are cleared.
        this.setModified(false);
        eventSink.publish("delete()", null);}

    /**
     * Compares the key with ElementKey.equals, nicon and nbcont by value, and each text column
     * null-safely: the same reference or two nulls match, exactly one null does not, and otherwise
     * String.equals decides. Connection and change state play no part.
     */
    public boolean equals(Object o) {
        if (! (o instanceof Telem)) {
            return false;
        }
       Telem that = (Telem)o;
        if (!this.dataId.equals(that.dataId)) {
            return false;
        }
        if (this.type != that.type) {
            if (this.type == null || that.type == null) {
                return false;
            }
            if (!this.type.equals(that.type)) {
                return false;
            }
        }
        if (this.nicon != that.nicon) {
            return false;
        }
         if (this.name != that.name) {
            if (this.name == null || that.name == null) {
                return false;
            }
            if (!this.name.equals(that.name)) {
                return false;
            }
        }
         if (this.dirname != that.dirname) {
            if (this.dirname == null || that.dirname == null) {
                return false;
            }
            if (!this.dirname.equals(that.dirname)) {
                return false;
            }
        }
         if (this.typelem != that.typelem) {
            if (this.typelem == null || that.typelem == null) {
                return false;
            }
            if (!this.typelem.equals(that.typelem)) {
                return false;
            }
        }
         if (this.ref1 != that.ref1) {
            if (this.ref1 == null || that.ref1 == null) {
                return false;
            }
            if (!this.ref1.equals(that.ref1)) {
                return false;
            }
        }
         if (this.ref2 != that.ref2) {
            if (this.ref2 == null || that.ref2 == null) {
                return false;
            }
            if (!this.ref2.equals(that.ref2)) {
                return false;
            }
        }
         if (this.ref3 != that.ref3) {
            if (this.ref3 == null || that.ref3 == null) {
                return false;
            }
            if (!this.ref3.equals(that.ref3)) {
                return false;
            }
        }
        if (this.nbcont != that.nbcont) {
            return false;
        }
         if (this.postit != that.postit) {
            if (this.postit == null || that.postit == null) {
                return false;
            }
            if (!this.postit.equals(that.postit)) {
                return false;
            }
        }
         if (this.objet != that.objet) {
            if (this.objet == null || that.objet == null) {
                return false;
            }
            if (!this.objet.equals(that.objet)) {
                return false;
            }
        }
         if (this.modest != that.modest) {
            if (this.modest == null || that.modest == null) {
                return false;
            }
            if (!this.modest.equals(that.modest)) {
                return false;
            }
        }
         if (this.cod != that.cod) {
            if (this.cod == null || that.cod == null) {
                return false;
            }
            if (!this.cod.equals(that.cod)) {
                return false;
            }
        }
        return true;
    }

    public Object [] getValues () {
        // Returns the key followed by the thirteen columns in tableDef order, fourteen entries in
        // all; nicon is boxed as Short, nbcont as Integer, and null text columns stay null.
        return new Object[] { this.getPrimkey(), this.getType(), new Short(this.getNicon()), this.getName(), this.getDirname(), this.getTypelem(), this.getRef1(), this.getRef2(), this.getRef3(), new Integer(this.getNbcont()), this.getPostit(), this.getObjet(), this.getModest(), this.getCod()};}

    public String [] getValueStrings () {
        // Same order as getValues; the two numbers become decimal text through String.valueOf,
        // while null text columns remain null references rather than the text "null".
        return new String[] { this.getPrimkey(), this.getType(), String.valueOf(this.getNicon()), this.getName(), this.getDirname(), this.getTypelem(), this.getRef1(), this.getRef2(), this.getRef3(), String.valueOf(this.getNbcont()), this.getPostit(), this.getObjet(), this.getModest(), this.getCod()};}

    public String getCod()  {
        return this.cod;
    }

    /**
     * Resolves in three steps: the instance's own connection, then the class-wide default, then
     * DbConnection.getDefault(). Each operation calls it twice, once for the null check and once
     * to prepare its statement.
     */
    public DbConnection getActiveConnection() {
        if (this.getConnection() != null) {
            return this.getConnection();
        } else if (getDefaultConnection() != null) {
            return Telem.getDefaultConnection();
        } else {
            return DbConnection.getDefault();
        }
    }

    public ElementKey getDataId() {
        return this.dataId;
    }

    public static DbConnection getDefaultConnection() {
        return Telem.defaultConnection;
    }

    public String getDirname()  {
        return this.dirname;
    }

    public String getModest()  {
        return this.modest;
    }

    public String getName()  {
        return this.name;
    }

    public int getNbcont()  {
        return this.nbcont;
    }

    public short getNicon()  {
        return this.nicon;
    }

    /**
     * Returns the same ElementKey object as getDataId, typed as DataObject.
     */
    public DataObject getData() {
        return this.dataId;
    }

    public String getObjet()  {
        return this.objet;
    }

    public String getPostit()  {
        return this.postit;
    }

    /**
     * Read from the key object rather than a field of this class, so setDataId, setPrimkey and
     * applyPrimkey all change what it returns.
     */
    public String getPrimkey()  {
        return this.dataId.getPrimaryKey();
    }

    /**
     * The prefix set through setSchemaPrefix, else the one from DbState, is placed directly before
     * the quoted table name, as in dbo."telem".
     */
    public static String getSchemaName() {
        // Once setSchemaPrefix has run, even with null, the stored value is non-null and DbState
        // is no longer consulted.
        if (Telem.schemaPrefix != null) {
            return Telem.schemaPrefix;
        }
        return DbState.getSchemaPrefix();
    }

    public String getRef1()  {
        return this.ref1;
    }

    public String getRef2()  {
        return this.ref2;
    }

    public String getRef3()  {
        return this.ref3;
    }

    public String getType()  {
        return this.type;
    }

    public String getTypelem()  {
        return this.typelem;
    }

    /**
     * These capability queries give fixed answers: insertable, updatable, deletable, searchable,
     * sortable, filterable, exportable and copyable report true; read-only, cached, versioned,
     * locked, nullable, transient, bulk and remote report false.
     */
    public boolean isInsertable()  {
        return true;
    }

    public boolean isReadOnly()  {
        return false;
    }

    public boolean isUpdatable()  {
        return true;
    }

    public boolean isCached()  {
        return false;
    }

    /**
     * True when the inherited modified state is set or the key reports its own change; update()
     * refuses to run when this is false.
     */
    public boolean isChanged() {
        return super.isChanged() || this.dataId.isChanged();
    }

    public boolean isVersioned()  {
        return false;
    }

    public boolean isLocked()  {
        return false;
    }

    public boolean isNullable()  {
        return false;
    }

    public boolean isDeletable() {
        return true;
    }

    public boolean isSearchable()  {
        return true;
    }

    public boolean isTransient()  {
        return false;
    }

    public boolean isBulk()  {
        return false;
    }

    public boolean isSortable()  {
        return true;
    }

    public boolean isFilterable()  {
        return true;
    }

    public boolean isExportable()  {
        return true;
    }

    public boolean isCopyable()  {
        return true;
    }

    public boolean isRemote() {
        return false;
    }

    public  void retrieve() throws DataException {
        // Same dispatch guard as the other operations; a forwarded call returns here without
        // reading any row.
        if (!this.isExecuting() && this.isDispatchable()) {
            this.forwardCall("retrieve()", new Object[0]);
            return;
        }

        try {
            if (this.getActiveConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // Selects the thirteen non-key columns in tableDef order, so result index n
            // corresponds to changedFlags entry n-1; for example name is index 3 and flag 2.
            statement = this.getActiveConnection().getJdbcConnection().prepareStatement("" +
                    "SELECT              \"type\"," +
                    "             \"nicon\"," +
                    "             \"name\"," +
                    "             \"dirname\"," +
                    "             \"typelem\"," +
                    "             \"ref1\"," +
                    "             \"ref2\"," +
                    "             \"ref3\"," +
                    "             \"nbcont\"," +
                    "             \"postit\"," +
                    "             \"objet\"," +
                    "             \"modest\"," +
                    "             \"cod\"" +
                    "         FROM " + this.getSchemaName() + "\"telem\" WHERE " +
                    "             \"primkey\" = ? " + "");

            if (this.getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (this.getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            } else {
                statement.setObject(1,this.getPrimkey(),java.sql.Types.CHAR);
            }


            // Only the first row is read. With no row at all the statement is closed and
            // METHOD_NO_RESULTS is thrown, leaving every field as it was.
            ResultSet rs = statement.executeQuery();

            if (rs.next() == false) {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }

                    // Values go in through the apply methods, so no changed flag is raised; the
                    // wasNull check then stores null again for a SQL NULL text column.
                    this.applyType(rs.getString(1));
            if (rs.wasNull()) {
                    applyType(null);
            }

                    // getShort returns 0 for a SQL NULL and no wasNull check follows, so a null
                    // nicon loads as 0; nbcont behaves the same way through getInt.
                    this.applyNicon(rs.getShort(2));

                    this.applyName(rs.getString(3));
            if (rs.wasNull()) {
                    applyName(null);
            }

                    this.applyDirname(rs.getString(4));
            if (rs.wasNull()) {
                    applyDirname(null);
            }

                    this.applyTypelem(rs.getString(5));
            if (rs.wasNull()) {
                    applyTypelem(null);
            }

                    this.applyRef1(rs.getString(6));
            if (rs.wasNull()) {
                    applyRef1(null);
            }

                    this.applyRef2(rs.getString(7));
            if (rs.wasNull()) {
                    applyRef2(null);
            }

                    this.applyRef3(rs.getString(8));
            if (rs.wasNull()) {
                    applyRef3(null);
            }

                    this.applyNbcont(rs.getInt(9));

                    this.applyPostit(rs.getString(10));
            if (rs.wasNull()) {
                    applyPostit(null);
            }

                    this.applyObjet(rs.getString(11));
            if (rs.wasNull()) {
                    applyObjet(null);
            }

                    this.applyModest(rs.getString(12));
            if (rs.wasNull()) {
                    applyModest(null);
            }

                    this.applyCod(rs.getString(13));
            if (rs.wasNull()) {
                    applyCod(null);
            }

            statement.close();
        } catch (java.sql.SQLException _t) {
            throw new DataException("ERROR_IN_METHOD" , "retrieve() " , _t);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (java.sql.SQLException _x) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", _x);
            }
            statement = null;
            this.setExecuting(false);
        }

        // Clears any flags raised by earlier setters, so the values just loaded count as unedited;
        // the event goes through publishRetrieve rather than publish.
        this.setModified(false);
        eventSink.publishRetrieve("retrieve()", null);}

    /**
     * Raises all thirteen column flags so the next flagged update writes every column; update and
     * updateByDataId call it when the key has changed.
     */
    void markAllChanged() {
        for (int i = 0 ; i < changedFlags.length ; i++) {
            this.changedFlags[i] = true;
        }
    }

    /**
     * Index 12 is cod's place in tableDef. Every setter records a change even when the new value
     * equals the old one, and fires its change event unconditionally, unlike the apply methods.
     */
    public void setCod(String cod)  {
        String old = this.cod;
        this.changedFlags[12] = true;
        this.cod = cod;
        this.setModified(true);
        super.changeListener.fireChange("cod",old, cod);
    }

    /**
     * Replaces the key object, re-attaches the helper, marks the record modified and raises every
     * flag on the new key, then fires dataId and primkey property changes carrying the old and new
     * key values, for example "A1" and "B2".
     */
    public void setDataId(ElementKey dataId) throws DataException {
        if (dataId == null) {
            throw new DataException("CANT_SET_DATAID_NULL");
        } else {
            ElementKey old = this.dataId;
            this.dataId = dataId;
            this.dataHelper.attach(this.dataId);
            this.setModified(true);
            for (int i = 0; i < this.dataId.changedFlags.length; i++) { this.dataId.changedFlags[i] = true; }
            this.firePropertyChange("dataId",old,dataId);
                    this.firePropertyChange("primkey",old.getPrimaryKey(), dataId.getPrimaryKey());
    }}

    /**
     * Static, so it changes the fallback connection for every Telem that has no connection of its
     * own, including records created earlier.
     */
    public static void setDefaultConnection(DbConnection defaultConnection) {
        Telem.defaultConnection = defaultConnection;
    }

    /**
     * Flag index 3 is dirname's place in tableDef's column list; each setter pairs its column with
     * its index the same way, from type at 0 and nicon at 1 through name at 2 up to cod at 12.
     */
    public void setDirname(String dirname)  {
        String old = this.dirname;
        this.changedFlags[3] = true;
        this.dirname = dirname;
        this.setModified(true);
        super.changeListener.fireChange("dirname",old, dirname);
    }

    public void setModest(String modest)  {
        String old = this.modest;
        this.changedFlags[11] = true;
        this.modest = modest;
        this.setModified(true);
        super.changeListener.fireChange("modest",old, modest);
    }

    /**
     * Clearing also clears the key's modified state and all column flags before passing the value
     * up; setting true leaves flags alone, which is why each setter raises its own flag before
     * calling this.
     */
    public void setModified(boolean flag) {
        if (flag == false) {
            this.dataId.setModified(false);
            for (int i = 0; i < changedFlags.length; i++) {
                changedFlags[i] = false;
        } }
    super.setModified(flag);
    }

    public void setName(String name)  {
        String old = this.name;
        this.changedFlags[2] = true;
        this.name = name;
        this.setModified(true);
        super.changeListener.fireChange("name",old, name);
    }

    /**
     * Index 8 is nbcont's place in tableDef; the primitive values are boxed as Integer for the
     * change event.
     */
    public void setNbcont(int nbcont)  {
        int old = this.nbcont;
        this.changedFlags[8] = true;
        this.nbcont = nbcont;
        this.setModified(true);
        super.changeListener.fireChange("nbcont",new Integer(old), new Integer(nbcont));
    }

    /**
     * Index 1 is nicon's place in tableDef; the old and new shorts are boxed for the change event.
     */
    public void setNicon(short nicon)  {
        short old = this.nicon;
        this.changedFlags[1] = true;
        this.nicon = nicon;
        this.setModified(true);
        super.changeListener.fireChange("nicon",new Short(old), new Short(nicon));
    }

    /**
     * Casts to ElementKey, so any other DataObject type raises ClassCastException; a null passes
     * the cast and is then rejected by setDataId.
     */
    public void setData(DataObject data) throws DataException {
        this.setDataId((ElementKey)data);
    }

    public void setObjet(String objet)  {
        String old = this.objet;
        this.changedFlags[10] = true;
        this.objet = objet;
        this.setModified(true);
        super.changeListener.fireChange("objet",old, objet);
    }

    public void setPostit(String postit)  {
        String old = this.postit;
        this.changedFlags[9] = true;
        this.postit = postit;
        this.setModified(true);
        super.changeListener.fireChange("postit",old, postit);
    }

    /**
     * Goes straight to the key object: no column flag, no setModified call and no event here, so
     * whether update() sees a change depends on the key's own isChanged.
     */
    public void setPrimkey(String primkey)  {
        this.dataId.setPrimaryKey(primkey);
    }

    /**
     * Normalises the prefix so it can be pasted before the quoted table name: "dbo" becomes
     * "dbo.", "dbo." is kept, and null or "" store an empty prefix. The value is static and
     * applies to every Telem.
     */
    public static void setSchemaPrefix(String prefix) {
        if (prefix == null) {
            Telem.schemaPrefix = "";
            return;
        } else if (prefix.equals("")) {
            Telem.schemaPrefix = prefix;
            return;
        } else if (prefix.endsWith(".") == false) {
            Telem.schemaPrefix = prefix + ".";
            return;
        } else {
            Telem.schemaPrefix = prefix;
        }
    }

    public void setRef1(String ref1)  {
        String old = this.ref1;
        this.changedFlags[5] = true;
        this.ref1 = ref1;
        this.setModified(true);
        super.changeListener.fireChange("ref1",old, ref1);
    }

    public void setRef2(String ref2)  {
        String old = this.ref2;
        this.changedFlags[6] = true;
        this.ref2 = ref2;
        this.setModified(true);
        super.changeListener.fireChange("ref2",old, ref2);
    }

    public void setRef3(String ref3)  {
        String old = this.ref3;
        this.changedFlags[7] = true;
        this.ref3 = ref3;
        this.setModified(true);
        super.changeListener.fireChange("ref3",old, ref3);
    }

    public void setType(String type)  {
        String old = this.type;
        this.changedFlags[0] = true;
        this.type = type;
        this.setModified(true);
        super.changeListener.fireChange("type",old, type);
    }

    public void setTypelem(String typelem)  {
        String old = this.typelem;
        this.changedFlags[4] = true;
        this.typelem = typelem;
        this.setModified(true);
        super.changeListener.fireChange("typelem",old, typelem);
    }

    public String toString() {
        // Joins the key and all thirteen columns with dots through joinValues.
        return this.joinValues(".");
    }

    /**
     * Plain string concatenation, so null columns appear as the text null. Example: key "K1", type
     * "A", nicon 3, name "n", nbcont 0, modest "M", cod "C" and the rest null give
     * K1.A.3.n.null.null.null.null.null.0.null.null.M.C.
     */
    public String joinValues(String sep) {
        return this.getPrimkey() + sep + this.getType() + sep + this.getNicon() + sep + this.getName() + sep + this.getDirname() + sep + this.getTypelem() + sep + this.getRef1() + sep + this.getRef2() + sep + this.getRef3() + sep + this.getNbcont() + sep + this.getPostit() + sep + this.getObjet() + sep + this.getModest() + sep + this.getCod();}

    public  void update() throws DataException {
        // Same dispatch guard, but the forwarded call passes a null argument array instead of an
        // empty one.
        if (!this.isExecuting() && this.isDispatchable()) {
            this.forwardCall("update()", null);
            return;
        }

        try {
            // A record with nothing changed is rejected with NO_CHANGES_MADE before any statement
            // is prepared.
            if (this.getActiveConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            } else if (!this.isChanged()) {
                throw new DataException("NO_CHANGES_MADE");
            }
            // When the key has changed, every column is flagged so the row is written in full
            // rather than only the edited columns.
            if (this.dataId.isChanged()) {
                markAllChanged();
            }

            // The statement text is built by tableDef from the current flags; the bindings below
            // supply one value per raised flag in column order and then the key.
            statement  = this.getActiveConnection().getJdbcConnection().prepareStatement(tableDef.buildUpdate(this.getSchemaName(),changedFlags));

            // i counts parameter positions. Example: after setName and setCod, flags 2 and 12 are
            // raised, so name binds to 1, cod to 2 and primkey to 3.
            int i = 1;
            // Required columns are validated only when flagged, so an unflagged null type is
            // neither checked nor written here.
            if (changedFlags[0]) {
                if (this.getType() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "type");
                } else if (this.getType().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "type");
                } else {
                    statement.setObject(i++,this.getType(),java.sql.Types.CHAR);
                }
            }

            if (changedFlags[1]) {
                statement.setObject(i++, new Integer(this.getNicon()), java.sql.Types.INTEGER);
            }

            if (changedFlags[2]) {
                if (this.getName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                } else if (this.getName().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "name");
                } else {
                    statement.setObject(i++,this.getName(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[3])         {
                if (this.getDirname() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getDirname().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "dirname");
                } else {
                    statement.setObject(i++,this.getDirname(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[4])         {
                if (this.getTypelem() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getTypelem().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "typelem");
                } else {
                    statement.setObject(i++,this.getTypelem(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[5])         {
                if (this.getRef1() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getRef1().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "ref1");
                } else {
                    statement.setObject(i++,this.getRef1(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[6])         {
                if (this.getRef2() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getRef2().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "ref2");
                } else {
                    statement.setObject(i++,this.getRef2(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[7])         {
                if (this.getRef3() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getRef3().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "ref3");
                } else {
                    statement.setObject(i++,this.getRef3(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[8]) {
                statement.setObject(i++, new Integer(this.getNbcont()), java.sql.Types.INTEGER);
            }

            if (changedFlags[9])         {
                if (this.getPostit() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getPostit().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "postit");
                } else {
                    statement.setObject(i++,this.getPostit(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[10])         {
                if (this.getObjet() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getObjet().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "objet");
                } else {
                    statement.setObject(i++,this.getObjet(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[11]) {
                if (this.getModest() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "modest");
                } else if (this.getModest().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "modest");
                } else {
                    statement.setObject(i++,this.getModest(),java.sql.Types.CHAR);
                }
            }

            if (changedFlags[12]) {
                if (this.getCod() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "cod");
                } else if (this.getCod().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "cod");
                } else {
                    statement.setObject(i++,this.getCod(),java.sql.Types.CHAR);
                }
            }

            // Always validated and always bound last, after every flagged column, whatever the
            // flags say.
            if (this.getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (this.getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            } else {
                statement.setObject(i++,this.getPrimkey(),java.sql.Types.CHAR);
            }


            // Here the statement is left to the finally block to close, unlike add, delete and
            // updateAll, which close it before throwing on a wrong row count.
            int it = statement.executeUpdate();
            if (it == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (it > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }
        } catch (java.sql.SQLException _t) {
            throw new DataException("ERROR_IN_METHOD" , "update() " , _t);
        } finally {
             try {
                 if (statement != null) {
                     statement.close();
                 }
             } catch (java.sql.SQLException _x) {
               throw new DataException("ERROR_IN_METHOD", "update() ", _x);
            }
            statement = null;
            this.setExecuting(false);
        }
            // Flags are cleared only after a successful write; a validation or SQL failure leaves
            // them raised, including any raised by markAllChanged, so the same update can run
            // again once values are corrected.
            this.setModified(false);

        eventSink.publish("update()", null);}

    public  void updateByDataId(ElementKey dataId) throws DataException {
        // Forwards the key argument in slot 0 of the array, where dispatch expects an ElementKey
        // under the label update(dataId).
        if (!this.isExecuting() && this.isDispatchable()) {
            this.forwardCall("update(dataId)", new Object[] {dataId});
            return;
        }

        try {
            if (this.getActiveConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }

            // The argument is checked only after the connection check, so a missing connection is
            // reported first.
            if (dataId == null) {
                throw new DataException("CANT_SET_DATAID_NULL");
            }

            // This tests the record's current key, not the argument; a changed current key forces
            // every column into the statement.
            if (this.dataId.isChanged()) {
                markAllChanged();
            }

            statement  = this.getActiveConnection().getJdbcConnection().prepareStatement(tableDef.buildUpdateByKey(this.getSchemaName(),changedFlags));

            // The argument's key is bound first. Example: moving from "A1" to "B2" with only name
            // flagged binds "B2" as 1, name as 2 and "A1" as 3.
            int i = 1;
            if (dataId.getPrimaryKey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (dataId.getPrimaryKey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            } else {
                statement.setObject(i++,dataId.getPrimaryKey(),java.sql.Types.CHAR);
            }


            if (changedFlags[0]) {
                if (this.getType() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "type");
                } else if (this.getType().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "type");
                } else {
                    statement.setObject(i++,this.getType(),java.sql.Types.CHAR);
                }
            }

            if (changedFlags[1]) {
                statement.setObject(i++, new Integer(this.getNicon()), java.sql.Types.INTEGER);
            }

            if (changedFlags[2]) {
                if (this.getName() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "name");
                } else if (this.getName().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "name");
                } else {
                    statement.setObject(i++,this.getName(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[3])         {
                if (this.getDirname() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getDirname().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "dirname");
                } else {
                    statement.setObject(i++,this.getDirname(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[4])         {
                if (this.getTypelem() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getTypelem().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "typelem");
                } else {
                    statement.setObject(i++,this.getTypelem(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[5])         {
                if (this.getRef1() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getRef1().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "ref1");
                } else {
                    statement.setObject(i++,this.getRef1(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[6])         {
                if (this.getRef2() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getRef2().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "ref2");
                } else {
                    statement.setObject(i++,this.getRef2(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[7])         {
                if (this.getRef3() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getRef3().length() > 40) {
                    throw new DataException("INVALID_LENGTH", "ref3");
                } else {
                    statement.setObject(i++,this.getRef3(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[8]) {
                statement.setObject(i++, new Integer(this.getNbcont()), java.sql.Types.INTEGER);
            }

            if (changedFlags[9])         {
                if (this.getPostit() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getPostit().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "postit");
                } else {
                    statement.setObject(i++,this.getPostit(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[10])         {
                if (this.getObjet() == null) {
                    statement.setNull(i++,java.sql.Types.VARCHAR);
                } else if (this.getObjet().length() > 255) {
                    throw new DataException("INVALID_LENGTH", "objet");
                } else {
                    statement.setObject(i++,this.getObjet(),java.sql.Types.VARCHAR);
                }
            }

            if (changedFlags[11]) {
                if (this.getModest() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "modest");
                } else if (this.getModest().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "modest");
                } else {
                    statement.setObject(i++,this.getModest(),java.sql.Types.CHAR);
                }
            }

            if (changedFlags[12]) {
                if (this.getCod() == null) {
                    throw new DataException("COLUMN_NOT_NULLABLE", "cod");
                } else if (this.getCod().length() > 1) {
                    throw new DataException("INVALID_LENGTH", "cod");
                } else {
                    statement.setObject(i++,this.getCod(),java.sql.Types.CHAR);
                }
            }

            // The record's current key is bound last, after the argument's key and every flagged
            // column.
            if (this.getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (this.getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            } else {
                statement.setObject(i++,this.getPrimkey(),java.sql.Types.CHAR);
            }


            int it = statement.executeUpdate();
            if (it == 0) {
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (it > 1) {
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            }

            // Runs inside the try, so the argument becomes this record's key only after exactly
            // one row changed; setDataId marks the record modified and raises all key flags, which
            // the setModified(false) after the finally then clears.
            this.setDataId(dataId);
        } catch (java.sql.SQLException _t) {
            throw new DataException("ERROR_IN_METHOD" , "update(dataId) " , _t);
        } finally {
             try {
                 if (statement != null) {
                     statement.close();
                 }
             } catch (java.sql.SQLException _x) {
               throw new DataException("ERROR_IN_METHOD", "update(dataId) ", _x);
            }
            statement = null;
            this.setExecuting(false);
        }
            this.setModified(false);

        eventSink.publish("update(dataId)", null);}

    public  void updateAll() throws DataException {
        // Writes all thirteen columns regardless of changedFlags, so every required column must
        // hold a valid value even if it was never set; the key is parameter 14.
        if (!this.isExecuting() && this.isDispatchable()) {
            this.forwardCall("updateAll()", new Object[0]);
            return;
        }

        try {
            if (this.getActiveConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }

            statement = this.getActiveConnection().getJdbcConnection().prepareStatement("" +
                    "UPDATE " + this.getSchemaName() + "\"telem\" SET " +
                    "                   \"type\" = ?, " +
                    "                   \"nicon\" = ?, " +
                    "                   \"name\" = ?, " +
                    "                   \"dirname\" = ?, " +
                    "                   \"typelem\" = ?, " +
                    "                   \"ref1\" = ?, " +
                    "                   \"ref2\" = ?, " +
                    "                   \"ref3\" = ?, " +
                    "                   \"nbcont\" = ?, " +
                    "                   \"postit\" = ?, " +
                    "                   \"objet\" = ?, " +
                    "                   \"modest\" = ?, " +
                    "                   \"cod\" = ?" + "         WHERE " +
                    "             \"primkey\" = ? " + "");

            // Parameters 1 to 13 follow tableDef's column order, one position lower than in add
            // because the key moves to the end.
            if (this.getType() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "type");
            } else if (this.getType().length() > 1) {
                throw new DataException("INVALID_LENGTH", "type");
            } else {
                statement.setObject(1,this.getType(),java.sql.Types.CHAR);
            }


                statement.setObject(2, new Integer(this.getNicon()), java.sql.Types.INTEGER);

            if (this.getName() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            } else if (this.getName().length() > 255) {
                throw new DataException("INVALID_LENGTH", "name");
            } else {
                statement.setObject(3,this.getName(),java.sql.Types.VARCHAR);
            }


            if (this.getDirname() == null) {
                statement.setNull(4,java.sql.Types.VARCHAR);
            } else if (this.getDirname().length() > 255) {
                throw new DataException("INVALID_LENGTH", "dirname");
            } else {
                statement.setObject(4,this.getDirname(),java.sql.Types.VARCHAR);
            }


            if (this.getTypelem() == null) {
                statement.setNull(5,java.sql.Types.VARCHAR);
            } else if (this.getTypelem().length() > 40) {
                throw new DataException("INVALID_LENGTH", "typelem");
            } else {
                statement.setObject(5,this.getTypelem(),java.sql.Types.VARCHAR);
            }


            if (this.getRef1() == null) {
                statement.setNull(6,java.sql.Types.VARCHAR);
            } else if (this.getRef1().length() > 40) {
                throw new DataException("INVALID_LENGTH", "ref1");
            } else {
                statement.setObject(6,this.getRef1(),java.sql.Types.VARCHAR);
            }


            if (this.getRef2() == null) {
                statement.setNull(7,java.sql.Types.VARCHAR);
            } else if (this.getRef2().length() > 40) {
                throw new DataException("INVALID_LENGTH", "ref2");
            } else {
                statement.setObject(7,this.getRef2(),java.sql.Types.VARCHAR);
            }


            if (this.getRef3() == null) {
                statement.setNull(8,java.sql.Types.VARCHAR);
            } else if (this.getRef3().length() > 40) {
                throw new DataException("INVALID_LENGTH", "ref3");
            } else {
                statement.setObject(8,this.getRef3(),java.sql.Types.VARCHAR);
            }


                statement.setObject(9, new Integer(this.getNbcont()), java.sql.Types.INTEGER);

            if (this.getPostit() == null) {
                statement.setNull(10,java.sql.Types.VARCHAR);
            } else if (this.getPostit().length() > 255) {
                throw new DataException("INVALID_LENGTH", "postit");
            } else {
                statement.setObject(10,this.getPostit(),java.sql.Types.VARCHAR);
            }


            if (this.getObjet() == null) {
                statement.setNull(11,java.sql.Types.VARCHAR);
            } else if (this.getObjet().length() > 255) {
                throw new DataException("INVALID_LENGTH", "objet");
            } else {
                statement.setObject(11,this.getObjet(),java.sql.Types.VARCHAR);
            }


            if (this.getModest() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "modest");
            } else if (this.getModest().length() > 1) {
                throw new DataException("INVALID_LENGTH", "modest");
            } else {
                statement.setObject(12,this.getModest(),java.sql.Types.CHAR);
            }


            if (this.getCod() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "cod");
            } else if (this.getCod().length() > 1) {
                throw new DataException("INVALID_LENGTH", "cod");
            } else {
                statement.setObject(13,this.getCod(),java.sql.Types.CHAR);
            }


            if (this.getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (this.getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            } else {
                statement.setObject(14,this.getPrimkey(),java.sql.Types.CHAR);
            }


            // Exactly one row must match the key: 0 gives METHOD_AFFCTD_NOROWS and more than one
            // METHOD_AFFCTD_MULTROWS, with the statement closed before either throw.
            int it = statement.executeUpdate();
            if (it == 0) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_NOROWS");
            } else if (it > 1) {
                statement.close();
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            } else {
                statement.close();
            }
        } catch (java.sql.SQLException _t) {
            throw new DataException("ERROR_IN_METHOD" , "updateAll() " , _t);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (java.sql.SQLException _x) {
                throw new DataException("ERROR_IN_METHOD", "updateAll() ", _x);
            }
            statement = null;
            this.setExecuting(false);
        }

        this.setModified(false);
        eventSink.publish("updateAll()", null);}

/**
 * Same query and loading as retrieve, with a JDBC query timeout in seconds; under JDBC a timeout
 * of 0 means no limit.
 */
public  void retrieveWithTimeout(int timeout) throws DataException {
        if (!this.isExecuting() && this.isDispatchable()) {
            // The timeout is boxed into slot 0 so dispatch can unpack it with intValue under the
            // label retrieveWithTimeout(timeout).
            this.forwardCall("retrieveWithTimeout(timeout)", new Object[] {Integer.valueOf(timeout)});
            return;
        }

        try {
            if (this.getActiveConnection() == null) {
                throw new DataException("NO_CONNECT_EXIST");
            }

            statement = this.getActiveConnection().getJdbcConnection().prepareStatement("" +
                    "SELECT              \"type\"," +
                    "             \"nicon\"," +
                    "             \"name\"," +
                    "             \"dirname\"," +
                    "             \"typelem\"," +
                    "             \"ref1\"," +
                    "             \"ref2\"," +
                    "             \"ref3\"," +
                    "             \"nbcont\"," +
                    "             \"postit\"," +
                    "             \"objet\"," +
                    "             \"modest\"," +
                    "             \"cod\"" +
                    "         FROM " + this.getSchemaName() + "\"telem\" WHERE " +
                    "             \"primkey\" = ? " + "");

            if (this.getPrimkey() == null) {
                throw new DataException("COLUMN_NOT_NULLABLE", "primkey");
            } else if (this.getPrimkey().length() > 10) {
                throw new DataException("INVALID_LENGTH", "primkey");
            } else {
                statement.setObject(1,this.getPrimkey(),java.sql.Types.CHAR);
            }


            // Set after the key is bound and before executeQuery, so it governs the execution of
            // this query.
            statement.setQueryTimeout(timeout);

            ResultSet rs = statement.executeQuery();

            if (rs.next() == false) {
                statement.close();
                throw new DataException("METHOD_NO_RESULTS");
            }

                    this.applyType(rs.getString(1));
            if (rs.wasNull()) {
                    applyType(null);
            }

                    this.applyNicon(rs.getShort(2));

                    this.applyName(rs.getString(3));
            if (rs.wasNull()) {
                    applyName(null);
            }

                    this.applyDirname(rs.getString(4));
            if (rs.wasNull()) {
                    applyDirname(null);
            }

                    this.applyTypelem(rs.getString(5));
            if (rs.wasNull()) {
                    applyTypelem(null);
            }

                    this.applyRef1(rs.getString(6));
            if (rs.wasNull()) {
                    applyRef1(null);
            }

                    this.applyRef2(rs.getString(7));
            if (rs.wasNull()) {
                    applyRef2(null);
            }

                    this.applyRef3(rs.getString(8));
            if (rs.wasNull()) {
                    applyRef3(null);
            }

                    this.applyNbcont(rs.getInt(9));

                    this.applyPostit(rs.getString(10));
            if (rs.wasNull()) {
                    applyPostit(null);
            }

                    this.applyObjet(rs.getString(11));
            if (rs.wasNull()) {
                    applyObjet(null);
            }

                    this.applyModest(rs.getString(12));
            if (rs.wasNull()) {
                    applyModest(null);
            }

                    this.applyCod(rs.getString(13));
            if (rs.wasNull()) {
                    applyCod(null);
            }

            // The result set is closed explicitly before the statement here, which retrieve does
            // not do.
            rs.close();
            statement.close();
        } catch (java.sql.SQLException _t) {
            // Error messages and the final event carry the label retrieve(), the same text
            // retrieve uses, so they do not show which of the two methods ran.
            throw new DataException("ERROR_IN_METHOD" , "retrieve() " , _t);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (java.sql.SQLException _x) {
                throw new DataException("ERROR_IN_METHOD", "retrieve() ", _x);
            }
            statement = null;
            this.setExecuting(false);
        }

        this.setModified(false);
        eventSink.publishRetrieve("retrieve()", null);}

}
