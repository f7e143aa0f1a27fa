/*
 * Maps one USERCONFIG row onto an object: NAME and FIRSTNAME sit in a PersonName, the 31 data
 * columns in plain fields with one columnFlags slot each. Public setters flag the column, mark the
 * record changed and fire a property event; the setColumnNN load setters that save() uses touch
 * only the field. Each of the six operations forwards itself by name when the record is remote and
 * not local, otherwise binds and checks parameters, then clears the change state and fires an
 * event; the writes demand exactly one affected row. The inherited statement field holds the open
 * statement until closeStatement releases it in each finally block.
 */
package records;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DbConnection;
import data.TableDefinition;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import app.person4.PersonName;

/**
 * One USERCONFIG row, keyed by NAME and FIRSTNAME through a PersonName. open, close, save and reset
 * insert, update, retrieve and delete it.
 */
public class ProductEntity extends BaseRecord implements Cloneable, Serializable
{
    /**
     * Class-wide fallback used by getSessionInfo when an instance has no connection of its own;
     * setConnectionHandle replaces it for every instance at once, and null lets the process
     * default through.
     */
    private static DbConnection defaultConnection;
    private static String schemaPrefix = "";
    /**
     * Holds NAME and FIRSTNAME; the constructor replaces a null key with an empty PersonName and
     * setKey rejects null, so the getters and setters that reach through key need no null check.
     */
    private PersonName key;
    /**
     * Binds the key to this record; transient because readObject rebuilds it from key, and setKey
     * points it at each new key.
     */
    private transient DataHelper keyBinder;
    /**
     * The data fields follow the order of sqlBuilder's data columns, so depcod pairs with
     * columnFlags[0] and rfu with columnFlags[30].
     */
    private String depcod;
    private String usercod;
    private String bcasekey;
    private String bcase1key;
    private String trashkey;
    private String homekey;
    private String rmailkey;
    private String smailkey;
    private String logsmailkey;
    /**
     * panel1 through panel5 are nullable: whenever they are written, a null value is bound as SQL
     * NULL rather than rejected, and a value over 10 characters throws INVALID_LENGTH.
     */
    private String panel1;
    private String panel2;
    private String panel3;
    private String panel4;
    private String panel5;
    /**
     * modest, cod and release must be non-null and at most one character long whenever they are
     * written.
     */
    private String modest;
    private String cod;
    /**
     * The only numeric column; as an int it cannot be null, and save() reads it with getInt, which
     * yields 0 for an SQL NULL.
     */
    private int useright;
    /**
     * Written as VARCHAR with a 255-character limit, the widest of the text columns.
     */
    private String basedir;
    private String configname;
    private String ckey;
    /**
     * The mail columns are all nullable; mailuserid allows 40 characters, mailpsw 50, the two
     * server and the two class columns 70, and the two protocol columns 10.
     */
    private String mailuserid;
    private String mailpsw;
    private String mailstorser;
    private String mailtransser;
    private String mailstorprot;
    private String mailtransprot;
    private String mailstorclas;
    private String mailtransclas;
    /**
     * edition and rfu are nullable CHAR columns of up to 10 characters, while release between them
     * is required.
     */
    private String edition;
    private String release;
    private String rfu;

    /**
     * One flag per data column, in the order of sqlBuilder's data columns; update() writes the
     * flagged ones.
     */
    public boolean[] columnFlags = new boolean[31];

    /**
     * Describes the table: USERCONFIG, the key columns, the 31 data columns in columnFlags order
     * and the columns of the WHERE clause; close() and updateByKey() ask it for their UPDATE text,
     * while the other operations spell out their SQL inline.
     */
    public static TableDefinition sqlBuilder = new TableDefinition("USERCONFIG",
            new String[] { "NAME", "FIRSTNAME" },
            new String[] { "DEPCOD", "USERCOD", "BCASEKEY", "BCASE1KEY", "TRASHKEY", "HOMEKEY", "RMAILKEY", "SMAILKEY", "LOGSMAILKEY", "PANEL1", "PANEL2", "PANEL3", "PANEL4", "PANEL5", "MODEST", "COD", "USERIGHT", "BASEDIR", "CONFIGNAME", "CKEY", "MAILUSERID", "MAILPSW", "MAILSTORSER", "MAILTRANSSER", "MAILSTORPROT", "MAILTRANSPROT", "MAILSTORCLAS", "MAILTRANSCLAS", "EDITION", "RELEASE", "RFU" },
            new String[] { "NAME", "FIRSTNAME" }, null);

    /**
     * All constructors funnel into the two-argument one, so key defaulting and keyBinder creation
     * happen in one place.
     */
    public ProductEntity()
    {
        this(null, null);
    }

    /**
     * Record with its own connection and an empty key, to be filled through setName and
     * setFirstname before any operation that binds the key.
     */
    public ProductEntity(DbConnection connection)
    {
        this(null, connection);
    }

    /**
     * Record for a given key that resolves its connection through the class or process default.
     */
    public ProductEntity(PersonName key)
    {
        this(key, null);
    }

    /**
     * A null key becomes an empty PersonName.
     */
    public ProductEntity(PersonName key, DbConnection connection)
    {
        // BaseRecord keeps this connection; clone passes getExplicitConnection back through here,
        // which is how a copy shares it.
        super(connection);
        // Defaulting a null key here means getName and getFirstname return the empty PersonName's
        // values instead of failing on key.
        this.key = key == null ? new PersonName() : key;
        // Must come after key is settled so the binder is built on the same PersonName the record
        // uses.
        keyBinder = new DataHelper(this.key, this);
    }

    /**
     * Deserialisation hook: the default read restores key and the other non-transient fields, and
     * keyBinder, being transient, would otherwise come back null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // Rebuilt from the restored key so that a later setKey can call setDataId on it.
        keyBinder = new DataHelper(key, this);
    }

    /**
     * Runs the operation a forwarded call names.
     */
    public void execute(String method, Object[] args) throws Exception
    {
        // Maps the names each operation forwards under back to the local method: retrieve() to
        // save, add() to open, delete() to reset, updateAll() to updateAll, update() to close, and
        // update(key) to updateByKey with args[0] as the new key. An unknown name matches no
        // branch and does nothing.
        if (method.equals("retrieve()"))
            save();
        else if (method.equals("add()"))
            open();
        else if (method.equals("delete()"))
            reset();
        else if (method.equals("updateAll()"))
            updateAll();
        else if (method.equals("update()"))
            close();
        else if (method.equals("update(key)"))
            updateByKey((PersonName) args[0]);
    }

    /**
     * The record's own connection, then the class default, then the process default.
     */
    public DbConnection getSessionInfo()
    {
        // Resolution order: an explicitly set connection wins, then the static defaultConnection,
        // then DbConnection.getDefault(); a record built without a connection after
        // setConnectionHandle(c) gets c.
        if (getExplicitConnection() != null)
            return getExplicitConnection();
        if (defaultConnection != null)
            return defaultConnection;
        // Every operation treats a null result here as NO_CONNECT_EXIST.
        return DbConnection.getDefault();
    }

    /**
     * Returns only the class-wide connection, not the one a particular instance would use;
     * getSessionInfo gives that.
     */
    public static DbConnection getSharedConnection()
    {
        return defaultConnection;
    }

    /**
     * Affects every instance without its own connection, including ones already created, since
     * getSessionInfo reads the field on each call.
     */
    public static void setConnectionHandle(DbConnection connection)
    {
        defaultConnection = connection;
    }

    /**
     * The prefix is pasted straight before "USERCONFIG" in every statement, so it has to carry its
     * own separator.
     */
    public static String getSchemaPrefix()
    {
        return DbState.getSchemaPrefix();
    }

    /**
     * Kept for callers; the statements read the prefix from DbState.
     */
    public static void setSchemaPrefix(String prefix)
    {
        schemaPrefix = prefix == null ? "" : prefix;
    }

    /**
     * Returns the live key object, so changes made through it reach this record directly without
     * going through setKey.
     */
    public PersonName getChangeFlags()
    {
        return key;
    }

    /**
     * Takes a new key; every key column then counts as changed.
     */
    public void setKey(PersonName newKey) throws DataException
    {
        // Rejected before any state changes, so a failed call leaves the old key and binder in
        // place.
        if (newKey == null)
            throw new DataException("CANT_SET_DATAID_NULL");
        // Kept only for the property-change event that ends the method.
        PersonName oldKey = key;
        key = newKey;
        // Rebinds the helper to the new key; without this it would keep tracking the old
        // PersonName.
        keyBinder.setDataId(key);
        // Goes through the overriding setChanged below; with true it leaves the key state and
        // column flags alone and only updates BaseRecord.
        setChanged(true);
        // Marks each entry of the new key's dirtyFlags, so every key part tracked there counts as
        // changed regardless of its value.
        for (int i = 0; i < key.dirtyFlags.length; i++)
            key.dirtyFlags[i] = true;
        // Fired last, after the key, binder and flags already reflect the new key, so listeners
        // see a consistent record.
        firePropertyChange("key", oldKey, newKey);
    }

    /**
     * A change of the key alone also counts.
     */
    public boolean isModified()
    {
        // Counts as modified when either BaseRecord's own state or the key reports a change;
        // close() throws NO_CHANGES_MADE when this is false.
        return super.isModified() || key.isChanged();
    }

    /**
     * Clearing also clears the key's state and every column flag.
     */
    public void setChanged(boolean changed)
    {
        // Only clearing does extra work; setChanged(true) passes straight to BaseRecord, so column
        // flags set by the setters survive until a successful operation clears them.
        if (!changed)
        {
            // Resets the key's change state too, otherwise key.isChanged() would keep isModified
            // true and make the next close() rewrite every column.
            key.setChanged(false);
            // Clears all 31 flags, so the next close() writes only columns set after this point.
            for (int i = 0; i < columnFlags.length; i++)
                columnFlags[i] = false;
        }
        super.setChanged(changed);
    }

    /**
     * The key columns are read from the PersonName rather than from fields of this class.
     */
    public String getName()
    {
        return key.getName();
    }

    public String getFirstname()
    {
        return key.getFirstName();
    }

    /**
     * Plain reads of the stored fields; these are the values the operations validate and bind,
     * with no trimming or defaulting on the way.
     */
    public String getDepcod()
    {
        return depcod;
    }

    public String getUsercod()
    {
        return usercod;
    }

    public String getBcasekey()
    {
        return bcasekey;
    }

    public String getBcase1key()
    {
        return bcase1key;
    }

    public String getTrashkey()
    {
        return trashkey;
    }

    public String getHomekey()
    {
        return homekey;
    }

    public String getRmailkey()
    {
        return rmailkey;
    }

    public String getSmailkey()
    {
        return smailkey;
    }

    public String getLogsmailkey()
    {
        return logsmailkey;
    }

    public String getPanel1()
    {
        return panel1;
    }

    public String getPanel2()
    {
        return panel2;
    }

    public String getPanel3()
    {
        return panel3;
    }

    public String getPanel4()
    {
        return panel4;
    }

    public String getPanel5()
    {
        return panel5;
    }

    public String getModest()
    {
        return modest;
    }

    public String getCod()
    {
        return cod;
    }

    /**
     * Returns 0 when nothing has been set or loaded, since the field is an int.
     */
    public int getUseright()
    {
        return useright;
    }

    public String getBasedir()
    {
        return basedir;
    }

    public String getConfigname()
    {
        return configname;
    }

    public String getCkey()
    {
        return ckey;
    }

    public String getMailuserid()
    {
        return mailuserid;
    }

    public String getMailpsw()
    {
        return mailpsw;
    }

    public String getMailstorser()
    {
        return mailstorser;
    }

    public String getMailtransser()
    {
        return mailtransser;
    }

    public String getMailstorprot()
    {
        return mailstorprot;
    }

    public String getMailtransprot()
    {
        return mailtransprot;
    }

    public String getMailstorclas()
    {
        return mailstorclas;
    }

    public String getMailtransclas()
    {
        return mailtransclas;
    }

    public String getEdition()
    {
        return edition;
    }

    public String getRelease()
    {
        return release;
    }

    public String getRfu()
    {
        return rfu;
    }

    /**
     * Goes straight to the key: no column flag, no setChanged call and no property event here,
     * whatever PersonName itself does on setName.
     */
    public void setName(String value)
    {
        key.setName(value);
    }

    /**
     * Same as setName, for FIRSTNAME.
     */
    public void setFirstname(String value)
    {
        key.setFirstName(value);
    }

    /**
     * Pattern shared by each data setter: capture the old value, set the column's flag, store,
     * mark changed, then fire the event.
     */
    public void setDepcod(String value)
    {
        // Captured before the field is overwritten so the event carries both values.
        String oldValue = depcod;
        // Index 0 is DEPCOD, the first of sqlBuilder's data columns; the flag is set even when the
        // new value equals the old one, so close() still writes it.
        columnFlags[0] = true;
        depcod = value;
        // Goes through the overriding setChanged; with true it only updates BaseRecord's state.
        setChanged(true);
        firePropertyChange("depcod", oldValue, value);
    }

    /**
     * Flag 1 is USERCOD; each following setter uses the next index in column order.
     */
    public void setUsercod(String value)
    {
        String oldValue = usercod;
        columnFlags[1] = true;
        usercod = value;
        setChanged(true);
        firePropertyChange("usercod", oldValue, value);
    }

    public void setBcasekey(String value)
    {
        String oldValue = bcasekey;
        columnFlags[2] = true;
        bcasekey = value;
        setChanged(true);
        firePropertyChange("bcasekey", oldValue, value);
    }

    public void setBcase1key(String value)
    {
        String oldValue = bcase1key;
        columnFlags[3] = true;
        bcase1key = value;
        setChanged(true);
        firePropertyChange("bcase1key", oldValue, value);
    }

    public void setTrashkey(String value)
    {
        String oldValue = trashkey;
        columnFlags[4] = true;
        trashkey = value;
        setChanged(true);
        firePropertyChange("trashkey", oldValue, value);
    }

    public void setHomekey(String value)
    {
        String oldValue = homekey;
        columnFlags[5] = true;
        homekey = value;
        setChanged(true);
        firePropertyChange("homekey", oldValue, value);
    }

    public void setRmailkey(String value)
    {
        String oldValue = rmailkey;
        columnFlags[6] = true;
        rmailkey = value;
        setChanged(true);
        firePropertyChange("rmailkey", oldValue, value);
    }

    public void setSmailkey(String value)
    {
        String oldValue = smailkey;
        columnFlags[7] = true;
        smailkey = value;
        setChanged(true);
        firePropertyChange("smailkey", oldValue, value);
    }

    /**
     * Flag 8, LOGSMAILKEY, is the last of the required ten-character columns; flags 9 to 13 belong
     * to the nullable panels.
     */
    public void setLogsmailkey(String value)
    {
        String oldValue = logsmailkey;
        columnFlags[8] = true;
        logsmailkey = value;
        setChanged(true);
        firePropertyChange("logsmailkey", oldValue, value);
    }

    /**
     * Flag 9 starts the five panel columns, which accept null.
     */
    public void setPanel1(String value)
    {
        String oldValue = panel1;
        columnFlags[9] = true;
        panel1 = value;
        setChanged(true);
        firePropertyChange("panel1", oldValue, value);
    }

    public void setPanel2(String value)
    {
        String oldValue = panel2;
        columnFlags[10] = true;
        panel2 = value;
        setChanged(true);
        firePropertyChange("panel2", oldValue, value);
    }

    public void setPanel3(String value)
    {
        String oldValue = panel3;
        columnFlags[11] = true;
        panel3 = value;
        setChanged(true);
        firePropertyChange("panel3", oldValue, value);
    }

    public void setPanel4(String value)
    {
        String oldValue = panel4;
        columnFlags[12] = true;
        panel4 = value;
        setChanged(true);
        firePropertyChange("panel4", oldValue, value);
    }

    public void setPanel5(String value)
    {
        String oldValue = panel5;
        columnFlags[13] = true;
        panel5 = value;
        setChanged(true);
        firePropertyChange("panel5", oldValue, value);
    }

    public void setModest(String value)
    {
        String oldValue = modest;
        columnFlags[14] = true;
        modest = value;
        setChanged(true);
        firePropertyChange("modest", oldValue, value);
    }

    public void setCod(String value)
    {
        String oldValue = cod;
        columnFlags[15] = true;
        cod = value;
        setChanged(true);
        firePropertyChange("cod", oldValue, value);
    }

    /**
     * Flag 16 is USERIGHT, the only int column; getCount and setCount reach the same value and
     * flag.
     */
    public void setUseright(int value)
    {
        int oldValue = useright;
        columnFlags[16] = true;
        useright = value;
        setChanged(true);
        // Boxed because the change event takes objects.
        firePropertyChange("useright", Integer.valueOf(oldValue), Integer.valueOf(value));
    }

    /**
     * Flag 17, BASEDIR, is also what setField01 sets, since the numbered field contract sorts the
     * text columns by name.
     */
    public void setBasedir(String value)
    {
        String oldValue = basedir;
        columnFlags[17] = true;
        basedir = value;
        setChanged(true);
        firePropertyChange("basedir", oldValue, value);
    }

    public void setConfigname(String value)
    {
        String oldValue = configname;
        columnFlags[18] = true;
        configname = value;
        setChanged(true);
        firePropertyChange("configname", oldValue, value);
    }

    /**
     * Flag 19 is CKEY, a required VARCHAR of up to 50 characters when written.
     */
    public void setCkey(String value)
    {
        String oldValue = ckey;
        columnFlags[19] = true;
        ckey = value;
        setChanged(true);
        firePropertyChange("ckey", oldValue, value);
    }

    public void setMailuserid(String value)
    {
        String oldValue = mailuserid;
        columnFlags[20] = true;
        mailuserid = value;
        setChanged(true);
        firePropertyChange("mailuserid", oldValue, value);
    }

    /**
     * Flag 21 is MAILPSW; setField12 reaches it as well.
     */
    public void setMailpsw(String value)
    {
        String oldValue = mailpsw;
        columnFlags[21] = true;
        mailpsw = value;
        setChanged(true);
        firePropertyChange("mailpsw", oldValue, value);
    }

    public void setMailstorser(String value)
    {
        String oldValue = mailstorser;
        columnFlags[22] = true;
        mailstorser = value;
        setChanged(true);
        firePropertyChange("mailstorser", oldValue, value);
    }

    public void setMailtransser(String value)
    {
        String oldValue = mailtransser;
        columnFlags[23] = true;
        mailtransser = value;
        setChanged(true);
        firePropertyChange("mailtransser", oldValue, value);
    }

    public void setMailstorprot(String value)
    {
        String oldValue = mailstorprot;
        columnFlags[24] = true;
        mailstorprot = value;
        setChanged(true);
        firePropertyChange("mailstorprot", oldValue, value);
    }

    public void setMailtransprot(String value)
    {
        String oldValue = mailtransprot;
        columnFlags[25] = true;
        mailtransprot = value;
        setChanged(true);
        firePropertyChange("mailtransprot", oldValue, value);
    }

    public void setMailstorclas(String value)
    {
        String oldValue = mailstorclas;
        columnFlags[26] = true;
        mailstorclas = value;
        setChanged(true);
        firePropertyChange("mailstorclas", oldValue, value);
    }

    public void setMailtransclas(String value)
    {
        String oldValue = mailtransclas;
        columnFlags[27] = true;
        mailtransclas = value;
        setChanged(true);
        firePropertyChange("mailtransclas", oldValue, value);
    }

    public void setEdition(String value)
    {
        String oldValue = edition;
        columnFlags[28] = true;
        edition = value;
        setChanged(true);
        firePropertyChange("edition", oldValue, value);
    }

    public void setRelease(String value)
    {
        String oldValue = release;
        columnFlags[29] = true;
        release = value;
        setChanged(true);
        firePropertyChange("release", oldValue, value);
    }

    /**
     * Flag 30 is the last slot, matching columnFlags' length of 31.
     */
    public void setRfu(String value)
    {
        String oldValue = rfu;
        columnFlags[30] = true;
        rfu = value;
        setChanged(true);
        firePropertyChange("rfu", oldValue, value);
    }

    // Load setters: no flag, no changed state; a change event only while notifyChanges is on.

    public void setColumn01(String value)
    {
        // Writes NAME into the key through assignName rather than setName; save() does not call
        // it, since the key is what the row was looked up by.
        key.assignName(value);
    }

    /**
     * FIRSTNAME counterpart of setColumn01.
     */
    public void setColumn02(String value)
    {
        key.assignFirstName(value);
    }

    /**
     * Numbered from the row's column order counting the two key columns, so setColumn03 takes the
     * first data column, DEPCOD, which save() reads as result column 1.
     */
    public void setColumn03(String value)
    {
        // Fired before the assignment so eventSink still sees the previous depcod as the old
        // value.
        if (notifyChanges)
            eventSink.fireChange("depcod", depcod, value);
        depcod = value;
    }

    public void setColumn04(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("usercod", usercod, value);
        usercod = value;
    }

    public void setColumn05(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("bcasekey", bcasekey, value);
        bcasekey = value;
    }

    public void setColumn06(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("bcase1key", bcase1key, value);
        bcase1key = value;
    }

    public void setColumn07(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("trashkey", trashkey, value);
        trashkey = value;
    }

    public void setColumn08(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("homekey", homekey, value);
        homekey = value;
    }

    public void setColumn09(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("rmailkey", rmailkey, value);
        rmailkey = value;
    }

    public void setColumn10(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("smailkey", smailkey, value);
        smailkey = value;
    }

    public void setColumn11(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("logsmailkey", logsmailkey, value);
        logsmailkey = value;
    }

    public void setColumn12(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("panel1", panel1, value);
        panel1 = value;
    }

    public void setColumn13(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("panel2", panel2, value);
        panel2 = value;
    }

    public void setColumn14(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("panel3", panel3, value);
        panel3 = value;
    }

    public void setColumn15(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("panel4", panel4, value);
        panel4 = value;
    }

    public void setColumn16(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("panel5", panel5, value);
        panel5 = value;
    }

    public void setColumn17(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("modest", modest, value);
        modest = value;
    }

    public void setColumn18(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("cod", cod, value);
        cod = value;
    }

    /**
     * Takes an int, so a loaded USERIGHT never becomes null; the event boxes both values.
     */
    public void setColumn19(int value)
    {
        if (notifyChanges)
            eventSink.fireChange("useright", Integer.valueOf(useright), Integer.valueOf(value));
        useright = value;
    }

    public void setColumn20(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("basedir", basedir, value);
        basedir = value;
    }

    public void setColumn21(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("configname", configname, value);
        configname = value;
    }

    public void setColumn22(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("ckey", ckey, value);
        ckey = value;
    }

    public void setColumn23(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("mailuserid", mailuserid, value);
        mailuserid = value;
    }

    public void setColumn24(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("mailpsw", mailpsw, value);
        mailpsw = value;
    }

    public void setColumn25(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("mailstorser", mailstorser, value);
        mailstorser = value;
    }

    public void setColumn26(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("mailtransser", mailtransser, value);
        mailtransser = value;
    }

    public void setColumn27(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("mailstorprot", mailstorprot, value);
        mailstorprot = value;
    }

    public void setColumn28(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("mailtransprot", mailtransprot, value);
        mailtransprot = value;
    }

    public void setColumn29(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("mailstorclas", mailstorclas, value);
        mailstorclas = value;
    }

    public void setColumn30(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("mailtransclas", mailtransclas, value);
        mailtransclas = value;
    }

    public void setColumn31(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("edition", edition, value);
        edition = value;
    }

    public void setColumn32(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("release", release, value);
        release = value;
    }

    /**
     * RFU, the last column, is result column 31 in save().
     */
    public void setColumn33(String value)
    {
        if (notifyChanges)
            eventSink.fireChange("rfu", rfu, value);
        rfu = value;
    }

    /**
     * Inserts every column; exactly one row must be affected.
     */
    public void open() throws DataException
    {
        // A record that is remote and not local hands the insert over under the name add() and
        // returns at once: no validation, no statement, no setChanged(false) and no event happen
        // locally on that path.
        if (!isLocal() && isRemote())
        {
            invokeRemote("add()", new Object[0]);
            return;
        }
        // Everything from here on ends in the finally block, so the statement is closed and busy
        // cleared whether the insert succeeds or throws.
        try
        {
            // Throwing here still runs the finally block; closeStatement copes with a null
            // statement field.
            if (getSessionInfo() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // 33 placeholders: the two key columns then the 31 data columns, in the same order the
            // binding below uses.
            statement = getSessionInfo().getJdbcConnection().prepareStatement(
                "INSERT INTO " + getSchemaPrefix() + "\"USERCONFIG\" ("
                + "\"NAME\", \"FIRSTNAME\", \"DEPCOD\", \"USERCOD\", \"BCASEKEY\", \"BCASE1KEY\", \"TRASHKEY\", \"HOMEKEY\", \"RMAILKEY\", \"SMAILKEY\", \"LOGSMAILKEY\", \"PANEL1\", \"PANEL2\", \"PANEL3\", \"PANEL4\", \"PANEL5\", \"MODEST\", \"COD\", \"USERIGHT\", \"BASEDIR\", \"CONFIGNAME\", \"CKEY\", \"MAILUSERID\", \"MAILPSW\", \"MAILSTORSER\", \"MAILTRANSSER\", \"MAILSTORPROT\", \"MAILTRANSPROT\", \"MAILSTORCLAS\", \"MAILTRANSCLAS\", \"EDITION\", \"RELEASE\", \"RFU\") "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            // JDBC parameter positions start at 1; n advances once per bound column, so after RFU
            // it has reached 34.
            int n = 1;
            // Required columns are checked for null, then length, before binding; a 41-character
            // name fails with INVALID_LENGTH and nothing is executed.
            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            // Bound as CHAR; the key columns allow 40 characters for NAME and 30 for FIRSTNAME.
            statement.setObject(n++, getName(), Types.CHAR);
            if (getFirstname() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstname().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(n++, getFirstname(), Types.CHAR);
            // DEPCOD must be at most 2 characters and USERCOD at most 3; the seven required
            // columns after them allow 10.
            if (getDepcod() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            if (getDepcod().length() > 2)
                throw new DataException("INVALID_LENGTH", "depcod");
            statement.setObject(n++, getDepcod(), Types.CHAR);
            if (getUsercod() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            if (getUsercod().length() > 3)
                throw new DataException("INVALID_LENGTH", "usercod");
            statement.setObject(n++, getUsercod(), Types.CHAR);
            if (getBcasekey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "bcasekey");
            if (getBcasekey().length() > 10)
                throw new DataException("INVALID_LENGTH", "bcasekey");
            statement.setObject(n++, getBcasekey(), Types.CHAR);
            if (getBcase1key() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "bcase1key");
            if (getBcase1key().length() > 10)
                throw new DataException("INVALID_LENGTH", "bcase1key");
            statement.setObject(n++, getBcase1key(), Types.CHAR);
            if (getTrashkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "trashkey");
            if (getTrashkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "trashkey");
            statement.setObject(n++, getTrashkey(), Types.CHAR);
            if (getHomekey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "homekey");
            if (getHomekey().length() > 10)
                throw new DataException("INVALID_LENGTH", "homekey");
            statement.setObject(n++, getHomekey(), Types.CHAR);
            if (getRmailkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "rmailkey");
            if (getRmailkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "rmailkey");
            statement.setObject(n++, getRmailkey(), Types.CHAR);
            if (getSmailkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "smailkey");
            if (getSmailkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "smailkey");
            statement.setObject(n++, getSmailkey(), Types.CHAR);
            if (getLogsmailkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "logsmailkey");
            if (getLogsmailkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "logsmailkey");
            statement.setObject(n++, getLogsmailkey(), Types.CHAR);
            // Nullable column pattern: null binds SQL NULL of the column's type, an over-long
            // value throws, anything else is bound; a panel1 of 11 characters stops the insert.
            if (getPanel1() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getPanel1().length() > 10)
                throw new DataException("INVALID_LENGTH", "panel1");
            else
                statement.setObject(n++, getPanel1(), Types.CHAR);
            if (getPanel2() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getPanel2().length() > 10)
                throw new DataException("INVALID_LENGTH", "panel2");
            else
                statement.setObject(n++, getPanel2(), Types.CHAR);
            if (getPanel3() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getPanel3().length() > 10)
                throw new DataException("INVALID_LENGTH", "panel3");
            else
                statement.setObject(n++, getPanel3(), Types.CHAR);
            if (getPanel4() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getPanel4().length() > 10)
                throw new DataException("INVALID_LENGTH", "panel4");
            else
                statement.setObject(n++, getPanel4(), Types.CHAR);
            if (getPanel5() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getPanel5().length() > 10)
                throw new DataException("INVALID_LENGTH", "panel5");
            else
                statement.setObject(n++, getPanel5(), Types.CHAR);
            // modest and cod are required single characters: "AB" fails with INVALID_LENGTH.
            if (getModest() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "modest");
            if (getModest().length() > 1)
                throw new DataException("INVALID_LENGTH", "modest");
            statement.setObject(n++, getModest(), Types.CHAR);
            if (getCod() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "cod");
            if (getCod().length() > 1)
                throw new DataException("INVALID_LENGTH", "cod");
            statement.setObject(n++, getCod(), Types.CHAR);
            // USERIGHT has no null or length check because an int always has a value; it is bound
            // as INTEGER at position 19.
            statement.setObject(n++, Integer.valueOf(getUseright()), Types.INTEGER);
            // BASEDIR is the only column with a 255-character limit and is bound as VARCHAR.
            if (getBasedir() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getBasedir().length() > 255)
                throw new DataException("INVALID_LENGTH", "basedir");
            else
                statement.setObject(n++, getBasedir(), Types.VARCHAR);
            if (getConfigname() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getConfigname().length() > 20)
                throw new DataException("INVALID_LENGTH", "configname");
            else
                statement.setObject(n++, getConfigname(), Types.CHAR);
            // CKEY is required, unlike the nullable columns around it, and bound as VARCHAR up to
            // 50 characters.
            if (getCkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "ckey");
            if (getCkey().length() > 50)
                throw new DataException("INVALID_LENGTH", "ckey");
            statement.setObject(n++, getCkey(), Types.VARCHAR);
            if (getMailuserid() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getMailuserid().length() > 40)
                throw new DataException("INVALID_LENGTH", "mailuserid");
            else
                statement.setObject(n++, getMailuserid(), Types.VARCHAR);
            if (getMailpsw() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getMailpsw().length() > 50)
                throw new DataException("INVALID_LENGTH", "mailpsw");
            else
                statement.setObject(n++, getMailpsw(), Types.VARCHAR);
            if (getMailstorser() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getMailstorser().length() > 70)
                throw new DataException("INVALID_LENGTH", "mailstorser");
            else
                statement.setObject(n++, getMailstorser(), Types.VARCHAR);
            if (getMailtransser() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getMailtransser().length() > 70)
                throw new DataException("INVALID_LENGTH", "mailtransser");
            else
                statement.setObject(n++, getMailtransser(), Types.VARCHAR);
            if (getMailstorprot() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getMailstorprot().length() > 10)
                throw new DataException("INVALID_LENGTH", "mailstorprot");
            else
                statement.setObject(n++, getMailstorprot(), Types.CHAR);
            if (getMailtransprot() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getMailtransprot().length() > 10)
                throw new DataException("INVALID_LENGTH", "mailtransprot");
            else
                statement.setObject(n++, getMailtransprot(), Types.CHAR);
            if (getMailstorclas() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getMailstorclas().length() > 70)
                throw new DataException("INVALID_LENGTH", "mailstorclas");
            else
                statement.setObject(n++, getMailstorclas(), Types.VARCHAR);
            if (getMailtransclas() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getMailtransclas().length() > 70)
                throw new DataException("INVALID_LENGTH", "mailtransclas");
            else
                statement.setObject(n++, getMailtransclas(), Types.VARCHAR);
            if (getEdition() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getEdition().length() > 10)
                throw new DataException("INVALID_LENGTH", "edition");
            else
                statement.setObject(n++, getEdition(), Types.CHAR);
            // RELEASE is required and one character long, while EDITION before it and RFU after it
            // may be null.
            if (getRelease() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "release");
            if (getRelease().length() > 1)
                throw new DataException("INVALID_LENGTH", "release");
            statement.setObject(n++, getRelease(), Types.CHAR);
            // Last parameter, position 33.
            if (getRfu() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getRfu().length() > 10)
                throw new DataException("INVALID_LENGTH", "rfu");
            else
                statement.setObject(n++, getRfu(), Types.CHAR);
            // executeUpdate returns the affected row count, which the two checks below hold to
            // exactly one.
            int rowCount = statement.executeUpdate();
            // Zero or several rows both become a DataException; these are thrown inside try but
            // are not SQLExceptions, so they propagate unwrapped.
            if (rowCount == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            if (rowCount > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
        catch (SQLException e)
        {
            // Only SQLExceptions are wrapped, with the operation name add() and the cause;
            // DataExceptions raised by the checks above pass through as they are.
            throw new DataException("ERROR_IN_METHOD", "add() ", e);
        }
        finally
        {
            // Runs on every exit, including the checks that throw, so no statement stays open on
            // the connection.
            closeStatement();
            setBusy(false);
        }
        // Reached only when the insert succeeded; clearing resets the column flags and key state
        // so the freshly inserted record counts as unchanged.
        setChanged(false);
        // Listeners hear of the insert only after the change state is cleared.
        eventSink.fireEvent("add()", null);
    }

    /**
     * Loads the data columns of the row with this key; no row gives METHOD_NO_RESULTS.
     */
    public void save() throws DataException
    {
        // Forwarded under retrieve(), the name execute maps back to save.
        if (!isLocal() && isRemote())
        {
            invokeRemote("retrieve()", new Object[0]);
            return;
        }
        try
        {
            if (getSessionInfo() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // Selects only the 31 data columns; the key columns are the WHERE parameters and are
            // not read back.
            statement = getSessionInfo().getJdbcConnection().prepareStatement(
                "SELECT \"DEPCOD\", \"USERCOD\", \"BCASEKEY\", \"BCASE1KEY\", \"TRASHKEY\", \"HOMEKEY\", \"RMAILKEY\", \"SMAILKEY\", \"LOGSMAILKEY\", \"PANEL1\", \"PANEL2\", \"PANEL3\", \"PANEL4\", \"PANEL5\", \"MODEST\", \"COD\", \"USERIGHT\", \"BASEDIR\", \"CONFIGNAME\", \"CKEY\", \"MAILUSERID\", \"MAILPSW\", \"MAILSTORSER\", \"MAILTRANSSER\", \"MAILSTORPROT\", \"MAILTRANSPROT\", \"MAILSTORCLAS\", \"MAILTRANSCLAS\", \"EDITION\", \"RELEASE\", \"RFU\" FROM "
                + getSchemaPrefix() + "\"USERCONFIG\" WHERE \"NAME\" = ? AND \"FIRSTNAME\" = ?");
            // Only two parameters: NAME at 1 and FIRSTNAME at 2, checked as in open() before
            // binding.
            int n = 1;
            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(n++, getName(), Types.CHAR);
            if (getFirstname() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstname().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(n++, getFirstname(), Types.CHAR);
            // The result set is released with the statement: closing a JDBC Statement also closes
            // its current ResultSet.
            ResultSet rs = statement.executeQuery();
            // No matching row throws METHOD_NO_RESULTS and leaves the fields untouched; only the
            // first row is read.
            if (!rs.next())
                throw new DataException("METHOD_NO_RESULTS");
            // Loading goes through the load setters, so no column flag or changed state is set;
            // with notifyChanges on, each fires its own change event.
            setColumn03(rs.getString(1));
            // wasNull reports an SQL NULL; getString has already given null in that case, so the
            // repeat assigns null again.
            if (rs.wasNull())
                setColumn03(null);
            setColumn04(rs.getString(2));
            if (rs.wasNull())
                setColumn04(null);
            setColumn05(rs.getString(3));
            if (rs.wasNull())
                setColumn05(null);
            setColumn06(rs.getString(4));
            if (rs.wasNull())
                setColumn06(null);
            setColumn07(rs.getString(5));
            if (rs.wasNull())
                setColumn07(null);
            setColumn08(rs.getString(6));
            if (rs.wasNull())
                setColumn08(null);
            setColumn09(rs.getString(7));
            if (rs.wasNull())
                setColumn09(null);
            setColumn10(rs.getString(8));
            if (rs.wasNull())
                setColumn10(null);
            setColumn11(rs.getString(9));
            if (rs.wasNull())
                setColumn11(null);
            setColumn12(rs.getString(10));
            if (rs.wasNull())
                setColumn12(null);
            setColumn13(rs.getString(11));
            if (rs.wasNull())
                setColumn13(null);
            setColumn14(rs.getString(12));
            if (rs.wasNull())
                setColumn14(null);
            setColumn15(rs.getString(13));
            if (rs.wasNull())
                setColumn15(null);
            setColumn16(rs.getString(14));
            if (rs.wasNull())
                setColumn16(null);
            setColumn17(rs.getString(15));
            if (rs.wasNull())
                setColumn17(null);
            setColumn18(rs.getString(16));
            if (rs.wasNull())
                setColumn18(null);
            // USERIGHT is read with getInt and has no wasNull branch: an SQL NULL arrives as 0.
            setColumn19(rs.getInt(17));
            // The result index is two less than the setter number throughout; BASEDIR is result
            // column 18 and setColumn20.
            setColumn20(rs.getString(18));
            if (rs.wasNull())
                setColumn20(null);
            setColumn21(rs.getString(19));
            if (rs.wasNull())
                setColumn21(null);
            setColumn22(rs.getString(20));
            if (rs.wasNull())
                setColumn22(null);
            setColumn23(rs.getString(21));
            if (rs.wasNull())
                setColumn23(null);
            setColumn24(rs.getString(22));
            if (rs.wasNull())
                setColumn24(null);
            setColumn25(rs.getString(23));
            if (rs.wasNull())
                setColumn25(null);
            setColumn26(rs.getString(24));
            if (rs.wasNull())
                setColumn26(null);
            setColumn27(rs.getString(25));
            if (rs.wasNull())
                setColumn27(null);
            setColumn28(rs.getString(26));
            if (rs.wasNull())
                setColumn28(null);
            setColumn29(rs.getString(27));
            if (rs.wasNull())
                setColumn29(null);
            setColumn30(rs.getString(28));
            if (rs.wasNull())
                setColumn30(null);
            setColumn31(rs.getString(29));
            if (rs.wasNull())
                setColumn31(null);
            setColumn32(rs.getString(30));
            if (rs.wasNull())
                setColumn32(null);
            setColumn33(rs.getString(31));
            if (rs.wasNull())
                setColumn33(null);
        }
        catch (SQLException e)
        {
            // Wrapped under the name retrieve(), the name this operation forwards under.
            throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
        }
        finally
        {
            closeStatement();
            setBusy(false);
        }
        // After a load the record counts as unchanged, so close() with no further edits throws
        // NO_CHANGES_MADE unless BaseRecord still reports a change.
        setChanged(false);
        // Uses fireRetrieved instead of fireEvent, unlike the write operations.
        eventSink.fireRetrieved("retrieve()", null);
    }

    /**
     * Writes the flagged columns, every column when the key changed; nothing changed gives
     * NO_CHANGES_MADE.
     */
    public void close() throws DataException
    {
        // Forwarded under update(), which execute maps back to close.
        if (!isLocal() && isRemote())
        {
            invokeRemote("update()", new Object[0]);
            return;
        }
        try
        {
            if (getSessionInfo() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // Checked before any statement is prepared, so an unmodified record costs no database
            // round trip; the exception still passes through the finally block.
            if (!isModified())
                throw new DataException("NO_CHANGES_MADE");
            // A changed key makes every data column flagged, so the UPDATE writes all 31 columns;
            // the flags stay set until setChanged(false) after success.
            if (key.isChanged())
                java.util.Arrays.fill(columnFlags, true);
            // The SQL depends on the flags, so the binding below has to visit the same columns in
            // the same order as the placeholders buildUpdate emits for them.
            statement = getSessionInfo().getJdbcConnection().prepareStatement(sqlBuilder.buildUpdate(getSchemaPrefix(), columnFlags));
            // Parameter positions are packed: with only columnFlags[0] and [16] set, DEPCOD binds
            // at 1, USERIGHT at 2, NAME at 3 and FIRSTNAME at 4.
            int n = 1;
            // Each block is skipped for an unflagged column, which also skips its null and length
            // checks; an invalid value is only caught when its column is written.
            if (columnFlags[0])
            {
                if (getDepcod() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
                if (getDepcod().length() > 2)
                    throw new DataException("INVALID_LENGTH", "depcod");
                statement.setObject(n++, getDepcod(), Types.CHAR);
            }
            if (columnFlags[1])
            {
                if (getUsercod() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
                if (getUsercod().length() > 3)
                    throw new DataException("INVALID_LENGTH", "usercod");
                statement.setObject(n++, getUsercod(), Types.CHAR);
            }
            if (columnFlags[2])
            {
                if (getBcasekey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "bcasekey");
                if (getBcasekey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "bcasekey");
                statement.setObject(n++, getBcasekey(), Types.CHAR);
            }
            if (columnFlags[3])
            {
                if (getBcase1key() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "bcase1key");
                if (getBcase1key().length() > 10)
                    throw new DataException("INVALID_LENGTH", "bcase1key");
                statement.setObject(n++, getBcase1key(), Types.CHAR);
            }
            if (columnFlags[4])
            {
                if (getTrashkey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "trashkey");
                if (getTrashkey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "trashkey");
                statement.setObject(n++, getTrashkey(), Types.CHAR);
            }
            if (columnFlags[5])
            {
                if (getHomekey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "homekey");
                if (getHomekey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "homekey");
                statement.setObject(n++, getHomekey(), Types.CHAR);
            }
            if (columnFlags[6])
            {
                if (getRmailkey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "rmailkey");
                if (getRmailkey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "rmailkey");
                statement.setObject(n++, getRmailkey(), Types.CHAR);
            }
            if (columnFlags[7])
            {
                if (getSmailkey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "smailkey");
                if (getSmailkey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "smailkey");
                statement.setObject(n++, getSmailkey(), Types.CHAR);
            }
            if (columnFlags[8])
            {
                if (getLogsmailkey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "logsmailkey");
                if (getLogsmailkey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "logsmailkey");
                statement.setObject(n++, getLogsmailkey(), Types.CHAR);
            }
            // Nullable columns keep the open() pattern inside their flag check.
            if (columnFlags[9])
            {
                if (getPanel1() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getPanel1().length() > 10)
                    throw new DataException("INVALID_LENGTH", "panel1");
                else
                    statement.setObject(n++, getPanel1(), Types.CHAR);
            }
            if (columnFlags[10])
            {
                if (getPanel2() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getPanel2().length() > 10)
                    throw new DataException("INVALID_LENGTH", "panel2");
                else
                    statement.setObject(n++, getPanel2(), Types.CHAR);
            }
            if (columnFlags[11])
            {
                if (getPanel3() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getPanel3().length() > 10)
                    throw new DataException("INVALID_LENGTH", "panel3");
                else
                    statement.setObject(n++, getPanel3(), Types.CHAR);
            }
            if (columnFlags[12])
            {
                if (getPanel4() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getPanel4().length() > 10)
                    throw new DataException("INVALID_LENGTH", "panel4");
                else
                    statement.setObject(n++, getPanel4(), Types.CHAR);
            }
            if (columnFlags[13])
            {
                if (getPanel5() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getPanel5().length() > 10)
                    throw new DataException("INVALID_LENGTH", "panel5");
                else
                    statement.setObject(n++, getPanel5(), Types.CHAR);
            }
            if (columnFlags[14])
            {
                if (getModest() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "modest");
                if (getModest().length() > 1)
                    throw new DataException("INVALID_LENGTH", "modest");
                statement.setObject(n++, getModest(), Types.CHAR);
            }
            if (columnFlags[15])
            {
                if (getCod() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "cod");
                if (getCod().length() > 1)
                    throw new DataException("INVALID_LENGTH", "cod");
                statement.setObject(n++, getCod(), Types.CHAR);
            }
            // USERIGHT needs no check when flagged.
            if (columnFlags[16])
            {
                statement.setObject(n++, Integer.valueOf(getUseright()), Types.INTEGER);
            }
            if (columnFlags[17])
            {
                if (getBasedir() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getBasedir().length() > 255)
                    throw new DataException("INVALID_LENGTH", "basedir");
                else
                    statement.setObject(n++, getBasedir(), Types.VARCHAR);
            }
            if (columnFlags[18])
            {
                if (getConfigname() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getConfigname().length() > 20)
                    throw new DataException("INVALID_LENGTH", "configname");
                else
                    statement.setObject(n++, getConfigname(), Types.CHAR);
            }
            if (columnFlags[19])
            {
                if (getCkey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "ckey");
                if (getCkey().length() > 50)
                    throw new DataException("INVALID_LENGTH", "ckey");
                statement.setObject(n++, getCkey(), Types.VARCHAR);
            }
            if (columnFlags[20])
            {
                if (getMailuserid() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getMailuserid().length() > 40)
                    throw new DataException("INVALID_LENGTH", "mailuserid");
                else
                    statement.setObject(n++, getMailuserid(), Types.VARCHAR);
            }
            if (columnFlags[21])
            {
                if (getMailpsw() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getMailpsw().length() > 50)
                    throw new DataException("INVALID_LENGTH", "mailpsw");
                else
                    statement.setObject(n++, getMailpsw(), Types.VARCHAR);
            }
            if (columnFlags[22])
            {
                if (getMailstorser() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getMailstorser().length() > 70)
                    throw new DataException("INVALID_LENGTH", "mailstorser");
                else
                    statement.setObject(n++, getMailstorser(), Types.VARCHAR);
            }
            if (columnFlags[23])
            {
                if (getMailtransser() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getMailtransser().length() > 70)
                    throw new DataException("INVALID_LENGTH", "mailtransser");
                else
                    statement.setObject(n++, getMailtransser(), Types.VARCHAR);
            }
            if (columnFlags[24])
            {
                if (getMailstorprot() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getMailstorprot().length() > 10)
                    throw new DataException("INVALID_LENGTH", "mailstorprot");
                else
                    statement.setObject(n++, getMailstorprot(), Types.CHAR);
            }
            if (columnFlags[25])
            {
                if (getMailtransprot() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getMailtransprot().length() > 10)
                    throw new DataException("INVALID_LENGTH", "mailtransprot");
                else
                    statement.setObject(n++, getMailtransprot(), Types.CHAR);
            }
            if (columnFlags[26])
            {
                if (getMailstorclas() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getMailstorclas().length() > 70)
                    throw new DataException("INVALID_LENGTH", "mailstorclas");
                else
                    statement.setObject(n++, getMailstorclas(), Types.VARCHAR);
            }
            if (columnFlags[27])
            {
                if (getMailtransclas() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getMailtransclas().length() > 70)
                    throw new DataException("INVALID_LENGTH", "mailtransclas");
                else
                    statement.setObject(n++, getMailtransclas(), Types.VARCHAR);
            }
            if (columnFlags[28])
            {
                if (getEdition() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getEdition().length() > 10)
                    throw new DataException("INVALID_LENGTH", "edition");
                else
                    statement.setObject(n++, getEdition(), Types.CHAR);
            }
            if (columnFlags[29])
            {
                if (getRelease() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "release");
                if (getRelease().length() > 1)
                    throw new DataException("INVALID_LENGTH", "release");
                statement.setObject(n++, getRelease(), Types.CHAR);
            }
            // Last flagged column; everything bound after it belongs to the WHERE clause.
            if (columnFlags[30])
            {
                if (getRfu() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getRfu().length() > 10)
                    throw new DataException("INVALID_LENGTH", "rfu");
                else
                    statement.setObject(n++, getRfu(), Types.CHAR);
            }
            // The key is bound after the data columns as the WHERE parameters, with the same null
            // and length rules as in open().
            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(n++, getName(), Types.CHAR);
            if (getFirstname() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstname().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(n++, getFirstname(), Types.CHAR);
            // An UPDATE that finds no row with this key reports 0 and becomes
            // METHOD_AFFCTD_NOROWS.
            int rowCount = statement.executeUpdate();
            if (rowCount == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            if (rowCount > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
        catch (SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD", "update() ", e);
        }
        finally
        {
            closeStatement();
            setBusy(false);
        }
        // Clears flags and the key's change state only after a successful update; a failed one
        // leaves them set, so a repeated close() writes the same columns.
        setChanged(false);
        // Fires under update(), the same name the remote path forwards with.
        eventSink.fireEvent("update()", null);
    }

    /**
     * Moves the row of the current key to newKey, writing the flagged columns too; the record
     * then holds newKey.
     */
    public void updateByKey(PersonName newKey) throws DataException
    {
        // Forwarded as update(key) with newKey as the single argument; execute casts args[0] back
        // to PersonName.
        if (!isLocal() && isRemote())
        {
            invokeRemote("update(key)", new Object[] { newKey });
            return;
        }
        try
        {
            if (getSessionInfo() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // Checked after the connection, so with no connection a null newKey reports
            // NO_CONNECT_EXIST instead.
            if (newKey == null)
                throw new DataException("CANT_SET_DATAID_NULL");
            // As in close(), a changed current key forces every data column into the statement.
            if (key.isChanged())
                java.util.Arrays.fill(columnFlags, true);
            // Unlike close(), there is no isModified check, so the key can be moved with no
            // flagged columns at all.
            statement = getSessionInfo().getJdbcConnection().prepareStatement(sqlBuilder.buildUpdateByKey(getSchemaPrefix(), columnFlags));
            // Binding order is new key, flagged data columns, old key; with no flags set the new
            // name binds at 1, the new first name at 2, the old NAME at 3 and the old FIRSTNAME at
            // 4.
            int n = 1;
            // The new key's parts are validated with the same limits as the stored key: 40
            // characters for NAME, 30 for FIRSTNAME.
            if (newKey.getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (newKey.getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(n++, newKey.getName(), Types.CHAR);
            if (newKey.getFirstName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (newKey.getFirstName().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(n++, newKey.getFirstName(), Types.CHAR);
            // The data-column blocks mirror those in close(), with positions shifted by two to
            // make room for the new key.
            if (columnFlags[0])
            {
                if (getDepcod() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
                if (getDepcod().length() > 2)
                    throw new DataException("INVALID_LENGTH", "depcod");
                statement.setObject(n++, getDepcod(), Types.CHAR);
            }
            if (columnFlags[1])
            {
                if (getUsercod() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
                if (getUsercod().length() > 3)
                    throw new DataException("INVALID_LENGTH", "usercod");
                statement.setObject(n++, getUsercod(), Types.CHAR);
            }
            if (columnFlags[2])
            {
                if (getBcasekey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "bcasekey");
                if (getBcasekey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "bcasekey");
                statement.setObject(n++, getBcasekey(), Types.CHAR);
            }
            if (columnFlags[3])
            {
                if (getBcase1key() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "bcase1key");
                if (getBcase1key().length() > 10)
                    throw new DataException("INVALID_LENGTH", "bcase1key");
                statement.setObject(n++, getBcase1key(), Types.CHAR);
            }
            if (columnFlags[4])
            {
                if (getTrashkey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "trashkey");
                if (getTrashkey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "trashkey");
                statement.setObject(n++, getTrashkey(), Types.CHAR);
            }
            if (columnFlags[5])
            {
                if (getHomekey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "homekey");
                if (getHomekey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "homekey");
                statement.setObject(n++, getHomekey(), Types.CHAR);
            }
            if (columnFlags[6])
            {
                if (getRmailkey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "rmailkey");
                if (getRmailkey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "rmailkey");
                statement.setObject(n++, getRmailkey(), Types.CHAR);
            }
            if (columnFlags[7])
            {
                if (getSmailkey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "smailkey");
                if (getSmailkey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "smailkey");
                statement.setObject(n++, getSmailkey(), Types.CHAR);
            }
            if (columnFlags[8])
            {
                if (getLogsmailkey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "logsmailkey");
                if (getLogsmailkey().length() > 10)
                    throw new DataException("INVALID_LENGTH", "logsmailkey");
                statement.setObject(n++, getLogsmailkey(), Types.CHAR);
            }
            if (columnFlags[9])
            {
                if (getPanel1() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getPanel1().length() > 10)
                    throw new DataException("INVALID_LENGTH", "panel1");
                else
                    statement.setObject(n++, getPanel1(), Types.CHAR);
            }
            if (columnFlags[10])
            {
                if (getPanel2() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getPanel2().length() > 10)
                    throw new DataException("INVALID_LENGTH", "panel2");
                else
                    statement.setObject(n++, getPanel2(), Types.CHAR);
            }
            if (columnFlags[11])
            {
                if (getPanel3() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getPanel3().length() > 10)
                    throw new DataException("INVALID_LENGTH", "panel3");
                else
                    statement.setObject(n++, getPanel3(), Types.CHAR);
            }
            if (columnFlags[12])
            {
                if (getPanel4() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getPanel4().length() > 10)
                    throw new DataException("INVALID_LENGTH", "panel4");
                else
                    statement.setObject(n++, getPanel4(), Types.CHAR);
            }
            if (columnFlags[13])
            {
                if (getPanel5() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getPanel5().length() > 10)
                    throw new DataException("INVALID_LENGTH", "panel5");
                else
                    statement.setObject(n++, getPanel5(), Types.CHAR);
            }
            if (columnFlags[14])
            {
                if (getModest() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "modest");
                if (getModest().length() > 1)
                    throw new DataException("INVALID_LENGTH", "modest");
                statement.setObject(n++, getModest(), Types.CHAR);
            }
            if (columnFlags[15])
            {
                if (getCod() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "cod");
                if (getCod().length() > 1)
                    throw new DataException("INVALID_LENGTH", "cod");
                statement.setObject(n++, getCod(), Types.CHAR);
            }
            if (columnFlags[16])
            {
                statement.setObject(n++, Integer.valueOf(getUseright()), Types.INTEGER);
            }
            if (columnFlags[17])
            {
                if (getBasedir() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getBasedir().length() > 255)
                    throw new DataException("INVALID_LENGTH", "basedir");
                else
                    statement.setObject(n++, getBasedir(), Types.VARCHAR);
            }
            if (columnFlags[18])
            {
                if (getConfigname() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getConfigname().length() > 20)
                    throw new DataException("INVALID_LENGTH", "configname");
                else
                    statement.setObject(n++, getConfigname(), Types.CHAR);
            }
            if (columnFlags[19])
            {
                if (getCkey() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "ckey");
                if (getCkey().length() > 50)
                    throw new DataException("INVALID_LENGTH", "ckey");
                statement.setObject(n++, getCkey(), Types.VARCHAR);
            }
            if (columnFlags[20])
            {
                if (getMailuserid() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getMailuserid().length() > 40)
                    throw new DataException("INVALID_LENGTH", "mailuserid");
                else
                    statement.setObject(n++, getMailuserid(), Types.VARCHAR);
            }
            if (columnFlags[21])
            {
                if (getMailpsw() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getMailpsw().length() > 50)
                    throw new DataException("INVALID_LENGTH", "mailpsw");
                else
                    statement.setObject(n++, getMailpsw(), Types.VARCHAR);
            }
            if (columnFlags[22])
            {
                if (getMailstorser() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getMailstorser().length() > 70)
                    throw new DataException("INVALID_LENGTH", "mailstorser");
                else
                    statement.setObject(n++, getMailstorser(), Types.VARCHAR);
            }
            if (columnFlags[23])
            {
                if (getMailtransser() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getMailtransser().length() > 70)
                    throw new DataException("INVALID_LENGTH", "mailtransser");
                else
                    statement.setObject(n++, getMailtransser(), Types.VARCHAR);
            }
            if (columnFlags[24])
            {
                if (getMailstorprot() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getMailstorprot().length() > 10)
                    throw new DataException("INVALID_LENGTH", "mailstorprot");
                else
                    statement.setObject(n++, getMailstorprot(), Types.CHAR);
            }
            if (columnFlags[25])
            {
                if (getMailtransprot() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getMailtransprot().length() > 10)
                    throw new DataException("INVALID_LENGTH", "mailtransprot");
                else
                    statement.setObject(n++, getMailtransprot(), Types.CHAR);
            }
            if (columnFlags[26])
            {
                if (getMailstorclas() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getMailstorclas().length() > 70)
                    throw new DataException("INVALID_LENGTH", "mailstorclas");
                else
                    statement.setObject(n++, getMailstorclas(), Types.VARCHAR);
            }
            if (columnFlags[27])
            {
                if (getMailtransclas() == null)
                    statement.setNull(n++, Types.VARCHAR);
                else if (getMailtransclas().length() > 70)
                    throw new DataException("INVALID_LENGTH", "mailtransclas");
                else
                    statement.setObject(n++, getMailtransclas(), Types.VARCHAR);
            }
            if (columnFlags[28])
            {
                if (getEdition() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getEdition().length() > 10)
                    throw new DataException("INVALID_LENGTH", "edition");
                else
                    statement.setObject(n++, getEdition(), Types.CHAR);
            }
            if (columnFlags[29])
            {
                if (getRelease() == null)
                    throw new DataException("COLUMN_NOT_NULLABLE", "release");
                if (getRelease().length() > 1)
                    throw new DataException("INVALID_LENGTH", "release");
                statement.setObject(n++, getRelease(), Types.CHAR);
            }
            if (columnFlags[30])
            {
                if (getRfu() == null)
                    statement.setNull(n++, Types.CHAR);
                else if (getRfu().length() > 10)
                    throw new DataException("INVALID_LENGTH", "rfu");
                else
                    statement.setObject(n++, getRfu(), Types.CHAR);
            }
            // The current key still selects the row to change; the record has not switched to
            // newKey yet.
            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(n++, getName(), Types.CHAR);
            if (getFirstname() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstname().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(n++, getFirstname(), Types.CHAR);
            int rowCount = statement.executeUpdate();
            if (rowCount == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            if (rowCount > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
            // Switches the record to newKey only after exactly one row was moved; setKey marks the
            // record and key changed, which setChanged(false) below then clears.
            setKey(newKey);
        }
        catch (SQLException e)
        {
            // SQL failures are reported under update(key).
            throw new DataException("ERROR_IN_METHOD", "update(key) ", e);
        }
        finally
        {
            closeStatement();
            setBusy(false);
        }
        // Net effect after success: key is newKey, all column flags are false and the key's change
        // state is cleared.
        setChanged(false);
        eventSink.fireEvent("update(key)", null);
    }

    /**
     * Writes every data column whatever the flags say.
     */
    public void updateAll() throws DataException
    {
        // Forwarded under updateAll(), which execute maps straight back here.
        if (!isLocal() && isRemote())
        {
            invokeRemote("updateAll()", new Object[0]);
            return;
        }
        try
        {
            // No isModified check and no flags consulted: every data column is written, so each
            // required column must hold a valid value even if untouched.
            if (getSessionInfo() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // Fixed 33 placeholders: the 31 data columns in SET, then NAME and FIRSTNAME in WHERE.
            statement = getSessionInfo().getJdbcConnection().prepareStatement(
                "UPDATE " + getSchemaPrefix() + "\"USERCONFIG\" SET "
                + "\"DEPCOD\" = ?, \"USERCOD\" = ?, \"BCASEKEY\" = ?, \"BCASE1KEY\" = ?, \"TRASHKEY\" = ?, \"HOMEKEY\" = ?, \"RMAILKEY\" = ?, \"SMAILKEY\" = ?, \"LOGSMAILKEY\" = ?, \"PANEL1\" = ?, \"PANEL2\" = ?, \"PANEL3\" = ?, \"PANEL4\" = ?, \"PANEL5\" = ?, \"MODEST\" = ?, \"COD\" = ?, \"USERIGHT\" = ?, \"BASEDIR\" = ?, \"CONFIGNAME\" = ?, \"CKEY\" = ?, \"MAILUSERID\" = ?, \"MAILPSW\" = ?, \"MAILSTORSER\" = ?, \"MAILTRANSSER\" = ?, \"MAILSTORPROT\" = ?, \"MAILTRANSPROT\" = ?, \"MAILSTORCLAS\" = ?, \"MAILTRANSCLAS\" = ?, \"EDITION\" = ?, \"RELEASE\" = ?, \"RFU\" = ?"
                + " WHERE \"NAME\" = ? AND \"FIRSTNAME\" = ?");
            // Positions run from DEPCOD at 1 to RFU at 31, then NAME at 32 and FIRSTNAME at 33.
            int n = 1;
            if (getDepcod() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "depcod");
            if (getDepcod().length() > 2)
                throw new DataException("INVALID_LENGTH", "depcod");
            statement.setObject(n++, getDepcod(), Types.CHAR);
            if (getUsercod() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "usercod");
            if (getUsercod().length() > 3)
                throw new DataException("INVALID_LENGTH", "usercod");
            statement.setObject(n++, getUsercod(), Types.CHAR);
            if (getBcasekey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "bcasekey");
            if (getBcasekey().length() > 10)
                throw new DataException("INVALID_LENGTH", "bcasekey");
            statement.setObject(n++, getBcasekey(), Types.CHAR);
            if (getBcase1key() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "bcase1key");
            if (getBcase1key().length() > 10)
                throw new DataException("INVALID_LENGTH", "bcase1key");
            statement.setObject(n++, getBcase1key(), Types.CHAR);
            if (getTrashkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "trashkey");
            if (getTrashkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "trashkey");
            statement.setObject(n++, getTrashkey(), Types.CHAR);
            if (getHomekey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "homekey");
            if (getHomekey().length() > 10)
                throw new DataException("INVALID_LENGTH", "homekey");
            statement.setObject(n++, getHomekey(), Types.CHAR);
            if (getRmailkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "rmailkey");
            if (getRmailkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "rmailkey");
            statement.setObject(n++, getRmailkey(), Types.CHAR);
            if (getSmailkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "smailkey");
            if (getSmailkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "smailkey");
            statement.setObject(n++, getSmailkey(), Types.CHAR);
            if (getLogsmailkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "logsmailkey");
            if (getLogsmailkey().length() > 10)
                throw new DataException("INVALID_LENGTH", "logsmailkey");
            statement.setObject(n++, getLogsmailkey(), Types.CHAR);
            if (getPanel1() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getPanel1().length() > 10)
                throw new DataException("INVALID_LENGTH", "panel1");
            else
                statement.setObject(n++, getPanel1(), Types.CHAR);
            if (getPanel2() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getPanel2().length() > 10)
                throw new DataException("INVALID_LENGTH", "panel2");
            else
                statement.setObject(n++, getPanel2(), Types.CHAR);
            if (getPanel3() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getPanel3().length() > 10)
                throw new DataException("INVALID_LENGTH", "panel3");
            else
                statement.setObject(n++, getPanel3(), Types.CHAR);
            if (getPanel4() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getPanel4().length() > 10)
                throw new DataException("INVALID_LENGTH", "panel4");
            else
                statement.setObject(n++, getPanel4(), Types.CHAR);
            if (getPanel5() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getPanel5().length() > 10)
                throw new DataException("INVALID_LENGTH", "panel5");
            else
                statement.setObject(n++, getPanel5(), Types.CHAR);
            if (getModest() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "modest");
            if (getModest().length() > 1)
                throw new DataException("INVALID_LENGTH", "modest");
            statement.setObject(n++, getModest(), Types.CHAR);
            if (getCod() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "cod");
            if (getCod().length() > 1)
                throw new DataException("INVALID_LENGTH", "cod");
            statement.setObject(n++, getCod(), Types.CHAR);
            // USERIGHT is written at position 17 on every call.
            statement.setObject(n++, Integer.valueOf(getUseright()), Types.INTEGER);
            if (getBasedir() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getBasedir().length() > 255)
                throw new DataException("INVALID_LENGTH", "basedir");
            else
                statement.setObject(n++, getBasedir(), Types.VARCHAR);
            if (getConfigname() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getConfigname().length() > 20)
                throw new DataException("INVALID_LENGTH", "configname");
            else
                statement.setObject(n++, getConfigname(), Types.CHAR);
            if (getCkey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "ckey");
            if (getCkey().length() > 50)
                throw new DataException("INVALID_LENGTH", "ckey");
            statement.setObject(n++, getCkey(), Types.VARCHAR);
            if (getMailuserid() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getMailuserid().length() > 40)
                throw new DataException("INVALID_LENGTH", "mailuserid");
            else
                statement.setObject(n++, getMailuserid(), Types.VARCHAR);
            if (getMailpsw() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getMailpsw().length() > 50)
                throw new DataException("INVALID_LENGTH", "mailpsw");
            else
                statement.setObject(n++, getMailpsw(), Types.VARCHAR);
            if (getMailstorser() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getMailstorser().length() > 70)
                throw new DataException("INVALID_LENGTH", "mailstorser");
            else
                statement.setObject(n++, getMailstorser(), Types.VARCHAR);
            if (getMailtransser() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getMailtransser().length() > 70)
                throw new DataException("INVALID_LENGTH", "mailtransser");
            else
                statement.setObject(n++, getMailtransser(), Types.VARCHAR);
            if (getMailstorprot() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getMailstorprot().length() > 10)
                throw new DataException("INVALID_LENGTH", "mailstorprot");
            else
                statement.setObject(n++, getMailstorprot(), Types.CHAR);
            if (getMailtransprot() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getMailtransprot().length() > 10)
                throw new DataException("INVALID_LENGTH", "mailtransprot");
            else
                statement.setObject(n++, getMailtransprot(), Types.CHAR);
            if (getMailstorclas() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getMailstorclas().length() > 70)
                throw new DataException("INVALID_LENGTH", "mailstorclas");
            else
                statement.setObject(n++, getMailstorclas(), Types.VARCHAR);
            if (getMailtransclas() == null)
                statement.setNull(n++, Types.VARCHAR);
            else if (getMailtransclas().length() > 70)
                throw new DataException("INVALID_LENGTH", "mailtransclas");
            else
                statement.setObject(n++, getMailtransclas(), Types.VARCHAR);
            if (getEdition() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getEdition().length() > 10)
                throw new DataException("INVALID_LENGTH", "edition");
            else
                statement.setObject(n++, getEdition(), Types.CHAR);
            if (getRelease() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "release");
            if (getRelease().length() > 1)
                throw new DataException("INVALID_LENGTH", "release");
            statement.setObject(n++, getRelease(), Types.CHAR);
            if (getRfu() == null)
                statement.setNull(n++, Types.CHAR);
            else if (getRfu().length() > 10)
                throw new DataException("INVALID_LENGTH", "rfu");
            else
                statement.setObject(n++, getRfu(), Types.CHAR);
            // The key comes last, as the WHERE parameters at 32 and 33.
            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(n++, getName(), Types.CHAR);
            if (getFirstname() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstname().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(n++, getFirstname(), Types.CHAR);
            int rowCount = statement.executeUpdate();
            if (rowCount == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            if (rowCount > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
        catch (SQLException e)
        {
            throw new DataException("ERROR_IN_METHOD", "updateAll() ", e);
        }
        finally
        {
            closeStatement();
            setBusy(false);
        }
        // Clears the flags set by earlier setters, although they played no part in this statement.
        setChanged(false);
        eventSink.fireEvent("updateAll()", null);
    }

    /**
     * Deletes the row of this key; exactly one row must be affected.
     */
    public void reset() throws DataException
    {
        // Forwarded under delete(), which execute maps back to reset.
        if (!isLocal() && isRemote())
        {
            invokeRemote("delete()", new Object[0]);
            return;
        }
        try
        {
            if (getSessionInfo() == null)
                throw new DataException("NO_CONNECT_EXIST");
            // Only the key is needed; the data fields are neither checked nor cleared by the
            // delete.
            statement = getSessionInfo().getJdbcConnection().prepareStatement(
                "DELETE FROM " + getSchemaPrefix() + "\"USERCONFIG\" WHERE \"NAME\" = ? AND \"FIRSTNAME\" = ?");
            int n = 1;
            if (getName() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "name");
            if (getName().length() > 40)
                throw new DataException("INVALID_LENGTH", "name");
            statement.setObject(n++, getName(), Types.CHAR);
            if (getFirstname() == null)
                throw new DataException("COLUMN_NOT_NULLABLE", "firstname");
            if (getFirstname().length() > 30)
                throw new DataException("INVALID_LENGTH", "firstname");
            statement.setObject(n++, getFirstname(), Types.CHAR);
            // Deleting a row that is already gone affects 0 rows and throws METHOD_AFFCTD_NOROWS.
            int rowCount = statement.executeUpdate();
            if (rowCount == 0)
                throw new DataException("METHOD_AFFCTD_NOROWS");
            if (rowCount > 1)
                throw new DataException("METHOD_AFFCTD_MULTROWS");
        }
        catch (SQLException e)
        {
            // SQL failures are reported under delete().
            throw new DataException("ERROR_IN_METHOD", "delete() ", e);
        }
        finally
        {
            closeStatement();
            setBusy(false);
        }
        // The object keeps its field values after the delete; only flags and change state are
        // reset.
        setChanged(false);
        eventSink.fireEvent("delete()", null);
    }

    /**
     * Called from every operation's finally block; it must not throw, or it would replace the
     * operation's own exception.
     */
    private void closeStatement()
    {
        try
        {
            // Null when a check failed before the statement was prepared.
            if (statement != null)
                statement.close();
        }
        catch (SQLException e)
        {
            // the operation's own outcome stands
        }
        // Reset to null so the next operation starts without a stale statement.
        statement = null;
    }

    /**
     * Copies the key and the values and shares the own connection; the copy starts unchanged.
     */
    public Object clone()
    {
        // Builds the copy around key.clone() and this record's own connection; going through the
        // constructor gives it a fresh keyBinder and all-false columnFlags.
        ProductEntity copy = new ProductEntity((PersonName) key.clone(), getExplicitConnection());
        // Fields are assigned directly rather than through the setters, so the copy gets no flags,
        // no changed state and fires no events.
        copy.depcod = depcod;
        copy.usercod = usercod;
        copy.bcasekey = bcasekey;
        copy.bcase1key = bcase1key;
        copy.trashkey = trashkey;
        copy.homekey = homekey;
        copy.rmailkey = rmailkey;
        copy.smailkey = smailkey;
        copy.logsmailkey = logsmailkey;
        copy.panel1 = panel1;
        copy.panel2 = panel2;
        copy.panel3 = panel3;
        copy.panel4 = panel4;
        copy.panel5 = panel5;
        copy.modest = modest;
        copy.cod = cod;
        copy.useright = useright;
        copy.basedir = basedir;
        copy.configname = configname;
        copy.ckey = ckey;
        copy.mailuserid = mailuserid;
        copy.mailpsw = mailpsw;
        copy.mailstorser = mailstorser;
        copy.mailtransser = mailtransser;
        copy.mailstorprot = mailstorprot;
        copy.mailtransprot = mailtransprot;
        copy.mailstorclas = mailstorclas;
        copy.mailtransclas = mailtransclas;
        copy.edition = edition;
        copy.release = release;
        copy.rfu = rfu;
        return copy;
    }

    public boolean equals(Object object)
    {
        // Any non-ProductEntity, null included, is unequal; an instance of a subclass passes this
        // check.
        if (!(object instanceof ProductEntity))
            return false;
        ProductEntity other = (ProductEntity) object;
        // Key first, then each data field, with null counting as equal only to null; columnFlags,
        // connection and change state are not compared.
        if (!key.equals(other.key))
            return false;
        if (depcod == null ? other.depcod != null : !depcod.equals(other.depcod))
            return false;
        if (usercod == null ? other.usercod != null : !usercod.equals(other.usercod))
            return false;
        if (bcasekey == null ? other.bcasekey != null : !bcasekey.equals(other.bcasekey))
            return false;
        if (bcase1key == null ? other.bcase1key != null : !bcase1key.equals(other.bcase1key))
            return false;
        if (trashkey == null ? other.trashkey != null : !trashkey.equals(other.trashkey))
            return false;
        if (homekey == null ? other.homekey != null : !homekey.equals(other.homekey))
            return false;
        if (rmailkey == null ? other.rmailkey != null : !rmailkey.equals(other.rmailkey))
            return false;
        if (smailkey == null ? other.smailkey != null : !smailkey.equals(other.smailkey))
            return false;
        if (logsmailkey == null ? other.logsmailkey != null : !logsmailkey.equals(other.logsmailkey))
            return false;
        if (panel1 == null ? other.panel1 != null : !panel1.equals(other.panel1))
            return false;
        if (panel2 == null ? other.panel2 != null : !panel2.equals(other.panel2))
            return false;
        if (panel3 == null ? other.panel3 != null : !panel3.equals(other.panel3))
            return false;
        if (panel4 == null ? other.panel4 != null : !panel4.equals(other.panel4))
            return false;
        if (panel5 == null ? other.panel5 != null : !panel5.equals(other.panel5))
            return false;
        if (modest == null ? other.modest != null : !modest.equals(other.modest))
            return false;
        if (cod == null ? other.cod != null : !cod.equals(other.cod))
            return false;
        // useright is compared by value.
        if (useright != other.useright)
            return false;
        if (basedir == null ? other.basedir != null : !basedir.equals(other.basedir))
            return false;
        if (configname == null ? other.configname != null : !configname.equals(other.configname))
            return false;
        if (ckey == null ? other.ckey != null : !ckey.equals(other.ckey))
            return false;
        if (mailuserid == null ? other.mailuserid != null : !mailuserid.equals(other.mailuserid))
            return false;
        if (mailpsw == null ? other.mailpsw != null : !mailpsw.equals(other.mailpsw))
            return false;
        if (mailstorser == null ? other.mailstorser != null : !mailstorser.equals(other.mailstorser))
            return false;
        if (mailtransser == null ? other.mailtransser != null : !mailtransser.equals(other.mailtransser))
            return false;
        if (mailstorprot == null ? other.mailstorprot != null : !mailstorprot.equals(other.mailstorprot))
            return false;
        if (mailtransprot == null ? other.mailtransprot != null : !mailtransprot.equals(other.mailtransprot))
            return false;
        if (mailstorclas == null ? other.mailstorclas != null : !mailstorclas.equals(other.mailstorclas))
            return false;
        if (mailtransclas == null ? other.mailtransclas != null : !mailtransclas.equals(other.mailtransclas))
            return false;
        if (edition == null ? other.edition != null : !edition.equals(other.edition))
            return false;
        if (release == null ? other.release != null : !release.equals(other.release))
            return false;
        if (rfu == null ? other.rfu != null : !rfu.equals(other.rfu))
            return false;
        return true;
    }

    public Object[] getValues()
    {
        // 33 values in the same order as the INSERT column list: NAME, FIRSTNAME, then the data
        // columns, with USERIGHT boxed.
        return new Object[] { getName(), getFirstname(), getDepcod(), getUsercod(), getBcasekey(), getBcase1key(), getTrashkey(), getHomekey(), getRmailkey(), getSmailkey(), getLogsmailkey(), getPanel1(), getPanel2(), getPanel3(), getPanel4(), getPanel5(), getModest(), getCod(), Integer.valueOf(getUseright()), getBasedir(), getConfigname(), getCkey(), getMailuserid(), getMailpsw(), getMailstorser(), getMailtransser(), getMailstorprot(), getMailtransprot(), getMailstorclas(), getMailtransclas(), getEdition(), getRelease(), getRfu() };
    }

    public String toString()
    {
        // Joins the values with dots; a record with NAME "A", FIRSTNAME "B" and everything else
        // unset starts "A.B.null.null" and shows 0 for USERIGHT.
        return toDelimitedString(".");
    }

    public String toDelimitedString(String delimiter)
    {
        // String concatenation prints null fields as "null" and the int USERIGHT as its digits;
        // the delimiter is inserted between values as given.
        return getName() + delimiter + getFirstname() + delimiter + getDepcod() + delimiter + getUsercod() + delimiter + getBcasekey() + delimiter + getBcase1key() + delimiter + getTrashkey() + delimiter + getHomekey() + delimiter + getRmailkey() + delimiter + getSmailkey() + delimiter + getLogsmailkey() + delimiter + getPanel1() + delimiter + getPanel2() + delimiter + getPanel3() + delimiter + getPanel4() + delimiter + getPanel5() + delimiter + getModest() + delimiter + getCod() + delimiter + getUseright() + delimiter + getBasedir() + delimiter + getConfigname() + delimiter + getCkey() + delimiter + getMailuserid() + delimiter + getMailpsw() + delimiter + getMailstorser() + delimiter + getMailtransser() + delimiter + getMailstorprot() + delimiter + getMailtransprot() + delimiter + getMailstorclas() + delimiter + getMailtransclas() + delimiter + getEdition() + delimiter + getRelease() + delimiter + getRfu();
    }

    // The numbered names of the product contract: field NN is the NN-th text column in
    // alphabetical order, the count is USERIGHT.

    public String getField01()
    {
        // Field01 is BASEDIR, first in alphabetical order; it writes through setBasedir and so
        // sets columnFlags[17].
        return getBasedir();
    }

    public void setField01(String value)
    {
        setBasedir(value);
    }

    public String getField02()
    {
        return getBcase1key();
    }

    public void setField02(String value)
    {
        setBcase1key(value);
    }

    public String getField03()
    {
        return getBcasekey();
    }

    public void setField03(String value)
    {
        setBcasekey(value);
    }

    public String getField04()
    {
        return getCkey();
    }

    public void setField04(String value)
    {
        setCkey(value);
    }

    public String getField05()
    {
        return getCod();
    }

    public void setField05(String value)
    {
        setCod(value);
    }

    public String getField06()
    {
        return getConfigname();
    }

    public void setField06(String value)
    {
        setConfigname(value);
    }

    public String getField07()
    {
        return getDepcod();
    }

    public void setField07(String value)
    {
        setDepcod(value);
    }

    public String getField08()
    {
        return getEdition();
    }

    public void setField08(String value)
    {
        setEdition(value);
    }

    /**
     * Field09 is FIRSTNAME, a key column, so setField09 changes the key without setting any column
     * flag.
     */
    public String getField09()
    {
        return getFirstname();
    }

    public void setField09(String value)
    {
        setFirstname(value);
    }

    public String getField10()
    {
        return getHomekey();
    }

    public void setField10(String value)
    {
        setHomekey(value);
    }

    public String getField11()
    {
        return getLogsmailkey();
    }

    public void setField11(String value)
    {
        setLogsmailkey(value);
    }

    public String getField12()
    {
        return getMailpsw();
    }

    public void setField12(String value)
    {
        setMailpsw(value);
    }

    public String getField13()
    {
        return getMailstorclas();
    }

    public void setField13(String value)
    {
        setMailstorclas(value);
    }

    public String getField14()
    {
        return getMailstorprot();
    }

    public void setField14(String value)
    {
        setMailstorprot(value);
    }

    public String getField15()
    {
        return getMailstorser();
    }

    public void setField15(String value)
    {
        setMailstorser(value);
    }

    public String getField16()
    {
        return getMailtransclas();
    }

    public void setField16(String value)
    {
        setMailtransclas(value);
    }

    public String getField17()
    {
        return getMailtransprot();
    }

    public void setField17(String value)
    {
        setMailtransprot(value);
    }

    public String getField18()
    {
        return getMailtransser();
    }

    public void setField18(String value)
    {
        setMailtransser(value);
    }

    public String getField19()
    {
        return getMailuserid();
    }

    public void setField19(String value)
    {
        setMailuserid(value);
    }

    public String getField20()
    {
        return getModest();
    }

    public void setField20(String value)
    {
        setModest(value);
    }

    /**
     * Field21 is NAME, the other key column; the alphabetical order places it among the data
     * columns.
     */
    public String getField21()
    {
        return getName();
    }

    public void setField21(String value)
    {
        setName(value);
    }

    public String getField22()
    {
        return getPanel1();
    }

    public void setField22(String value)
    {
        setPanel1(value);
    }

    public String getField23()
    {
        return getPanel2();
    }

    public void setField23(String value)
    {
        setPanel2(value);
    }

    public String getField24()
    {
        return getPanel3();
    }

    public void setField24(String value)
    {
        setPanel3(value);
    }

    public String getField25()
    {
        return getPanel4();
    }

    public void setField25(String value)
    {
        setPanel4(value);
    }

    public String getField26()
    {
        return getPanel5();
    }

    public void setField26(String value)
    {
        setPanel5(value);
    }

    public String getField27()
    {
        return getRelease();
    }

    public void setField27(String value)
    {
        setRelease(value);
    }

    public String getField28()
    {
        return getRfu();
    }

    public void setField28(String value)
    {
        setRfu(value);
    }

    public String getField29()
    {
        return getRmailkey();
    }

    public void setField29(String value)
    {
        setRmailkey(value);
    }

    public String getField30()
    {
        return getSmailkey();
    }

    public void setField30(String value)
    {
        setSmailkey(value);
    }

    public String getField31()
    {
        return getTrashkey();
    }

    public void setField31(String value)
    {
        setTrashkey(value);
    }

    public String getField32()
    {
        return getUsercod();
    }

    public void setField32(String value)
    {
        setUsercod(value);
    }

    /**
     * The count of the product contract is USERIGHT, and setCount flags column 16 through
     * setUseright.
     */
    public int getCount()
    {
        return getUseright();
    }

    public void setCount(int value)
    {
        setUseright(value);
    }

    public boolean isEnabled()
    {
        // Returns true in every case.
        return true;
    }
}
