/*
 * Holds one SOLDEREX row in memory and moves it to and from the database by hand-written JDBC: add
 * inserts it, retrieve loads it by ELEMKEY, update and updateByKey write flagged columns through
 * SQL that updateBuilder builds, updateAll writes every column and delete removes the row. Public
 * setters flag their column in changedColumns and mark the record changed, while the
 * package-private setColumnN setters that retrieve uses only assign. Each successful operation
 * ends with setChanged(false), which resets the flags and the key's state. When the record is
 * remote and not local, each operation instead forwards itself through invokeRemote under the same
 * name string that execute dispatches.
 */
package app.solderex;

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
import java.sql.Timestamp;
import java.sql.Types;

/**
 * One SOLDEREX row, keyed by ELEMKEY through an ElementKey.
 */
public class RecordState extends BaseRecord implements Cloneable, Serializable
{
	/**
	 * Static, so it is one fallback for every RecordState built without its own connection; being
	 * static it is not part of the serialized state.
	 */
	private static DbConnection defaultConnection;
	private static String schemaPrefix = "";
	/**
	 * Shared with keyBinder and replaced only by setKey; setElemkey and the load setter change the
	 * value inside this object rather than swapping it.
	 */
	private ElementKey key;
	/**
	 * Transient because it is rebuilt from key in the constructor and in readObject; setKey passes
	 * it the new key so helper and record always point at the same ElementKey.
	 */
	private transient DataHelper keyBinder;
	/**
	 * From here on one field per SOLDEREX data column, in changedColumns order: parekey is index 0
	 * and protacc index 23. The key itself is not among them.
	 */
	private String parekey;
	/**
	 * An Integer in memory, yet every write binds it with setDouble, and retrieve reads it back
	 * with getInt.
	 */
	private Integer chilnb;
	private String sallekey;
	private String armkey;
	private String doskey;
	private String claskey;
	private String interkey1;
	private String interkey2;
	private String interkey3;
	private String interkey4;
	private String interkey5;
	private String interkey6;
	private String interkey7;
	private String interkey8;
	private String foldkey;
	/**
	 * The seven timestamp fields may hold null in memory, but add, updateAll and a flagged update
	 * reject a null one with COLUMN_NOT_NULLABLE.
	 */
	private Timestamp creation;
	private Timestamp modif;
	private Timestamp lastacc;
	private Timestamp tlastacc;
	private Timestamp dupcop;
	private Timestamp tdupcop;
	private Timestamp tmodif;
	/**
	 * etat must be non-null on write and at most one character; protacc below may be null but is
	 * limited to one character too.
	 */
	private String etat;
	private String protacc;

	/**
	 * One flag per data column, in the order of updateBuilder's data columns; update() writes the
	 * flagged ones.
	 */
	boolean[] changedColumns = new boolean[24];

	/**
	 * Static and shared by all instances. update and updateByKey pass it the flags so only flagged
	 * data columns appear in SET, and their binding code assumes SET lists those columns in this
	 * data-column order.
	 */
	static TableDefinition updateBuilder = new TableDefinition("SOLDEREX",
			new String[] { "ELEMKEY" },
			new String[] { "PAREKEY", "CHILNB", "SALLEKEY", "ARMKEY", "DOSKEY", "CLASKEY", "INTERKEY1", "INTERKEY2", "INTERKEY3", "INTERKEY4", "INTERKEY5", "INTERKEY6", "INTERKEY7", "INTERKEY8", "FOLDKEY", "CREATION", "MODIF", "LASTACC", "TLASTACC", "DUPCOP", "TDUPCOP", "TMODIF", "ETAT", "PROTACC" },
			new String[] { "ELEMKEY" }, null);

	/**
	 * The three shorter constructors all go through the two-argument one, so key and keyBinder are
	 * always set; a null connection leaves the record on the fallbacks in getConnectionHandle.
	 */
	public RecordState()
	{
		this(null, null);
	}

	public RecordState(DbConnection connection)
	{
		this(null, connection);
	}

	public RecordState(ElementKey key)
	{
		this(key, null);
	}

	/**
	 * A null key becomes an empty ElementKey.
	 */
	public RecordState(ElementKey key, DbConnection connection)
	{
		// The base class keeps this as the explicit connection that getConnectionHandle checks
		// first.
		super(connection);
		// Because null becomes an empty ElementKey, key is never null after construction, which
		// getElemkey, isModified and setChanged rely on when they dereference it.
		this.key = key == null ? new ElementKey() : key;
		keyBinder = new DataHelper(this.key, this);
	}

	/**
	 * Called by Java serialization: defaultReadObject restores key and the data fields, but
	 * keyBinder is transient and comes back null, so it is rebuilt here; without this a later
	 * setKey would fail on the null helper.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		keyBinder = new DataHelper(key, this);
	}

	/**
	 * Runs the operation a forwarded call names.
	 */
	public void execute(String method, Object[] args) throws Exception
	{
		// Exact string match: an unknown name runs nothing and returns normally. The names equal
		// those each operation passes to invokeRemote. Only "update(key)" reads args, and args[0]
		// must be an ElementKey or the cast throws ClassCastException.
		if (method.equals("retrieve()"))
			retrieve();
		else if (method.equals("add()"))
			add();
		else if (method.equals("delete()"))
			delete();
		else if (method.equals("updateAll()"))
			updateAll();
		else if (method.equals("update()"))
			update();
		else if (method.equals("update(key)"))
			updateByKey((ElementKey) args[0]);
	}

	/**
	 * The record's own connection, then the class default, then the process default.
	 */
	public DbConnection getConnectionHandle()
	{
		// Example: a record built with connection c returns c even when a class default d is set;
		// one built without a connection returns d, and with d null it falls to
		// DbConnection.getDefault(). Operations throw NO_CONNECT_EXIST only when all three are
		// null.
		if (getExplicitConnection() != null)
			return getExplicitConnection();
		if (defaultConnection != null)
			return defaultConnection;
		return DbConnection.getDefault();
	}

	public static DbConnection getDefaultConnection()
	{
		return defaultConnection;
	}

	/**
	 * Changes the fallback for every instance at once, including records already built without
	 * their own connection.
	 */
	public static void setConnectionHandle(DbConnection connection)
	{
		defaultConnection = connection;
	}

	public static String getSchemaPrefix()
	{
		// Every statement puts this value directly in front of the quoted "SOLDEREX", so any
		// separator between schema and table must already be part of it.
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
	 * Returns the same object as getKey, not a copy, so changes made through it reach this
	 * record's key.
	 */
	public ElementKey getKeyHolder()
	{
		return key;
	}

	public ElementKey getKey()
	{
		return key;
	}

	/**
	 * Takes a new key; every key column then counts as changed.
	 */
	public void setKey(ElementKey newKey) throws DataException
	{
		// A null key is rejected before anything changes, so the old key and keyBinder stay as
		// they were.
		if (newKey == null)
			throw new DataException("CANT_SET_DATAID_NULL");
		ElementKey oldKey = key;
		key = newKey;
		// The helper is rebound before the flags change, so it stops pointing at the old key.
		keyBinder.setDataId(key);
		// Marks the record changed but leaves changedColumns alone; the data flags are forced on
		// only later, when update or updateByKey finds key.isChanged() true.
		setChanged(true);
		// Every flag of the new key object is set, even when its value equals the old one.
		for (int i = 0; i < key.changedFlags.length; i++)
			key.changedFlags[i] = true;
		// Listeners receive the old and new key objects, not their string values.
		firePropertyChange("key", oldKey, newKey);
	}

	/**
	 * A change of the key alone also counts.
	 */
	public boolean isModified()
	{
		// The key's own state counts as well, so update does not throw NO_CHANGES_MADE when only
		// the key reports a change.
		return super.isModified() || key.isChanged();
	}

	/**
	 * Clearing also clears the key's state and every column flag.
	 */
	public void setChanged(boolean changed)
	{
		// Only false clears anything: setChanged(true) passes straight to the base class. The key
		// state and every column flag are cleared before the base call, so isModified reads false
		// afterwards.
		if (!changed)
		{
			key.setChanged(false);
			for (int i = 0; i < changedColumns.length; i++)
				changedColumns[i] = false;
		}
		super.setChanged(changed);
	}

	/**
	 * Read through the ElementKey; every statement binds this value in WHERE, or as the first
	 * INSERT value.
	 */
	public String getElemkey()
	{
		return key.getValue();
	}

	public String getParekey()
	{
		return parekey;
	}

	public Integer getChilnb()
	{
		return chilnb;
	}

	public String getSallekey()
	{
		return sallekey;
	}

	public String getArmkey()
	{
		return armkey;
	}

	public String getDoskey()
	{
		return doskey;
	}

	public String getClaskey()
	{
		return claskey;
	}

	public String getInterkey1()
	{
		return interkey1;
	}

	public String getInterkey2()
	{
		return interkey2;
	}

	public String getInterkey3()
	{
		return interkey3;
	}

	public String getInterkey4()
	{
		return interkey4;
	}

	public String getInterkey5()
	{
		return interkey5;
	}

	public String getInterkey6()
	{
		return interkey6;
	}

	public String getInterkey7()
	{
		return interkey7;
	}

	public String getInterkey8()
	{
		return interkey8;
	}

	public String getFoldkey()
	{
		return foldkey;
	}

	public Timestamp getCreation()
	{
		return creation;
	}

	public Timestamp getModif()
	{
		return modif;
	}

	public Timestamp getLastacc()
	{
		return lastacc;
	}

	public Timestamp getTlastacc()
	{
		return tlastacc;
	}

	public Timestamp getDupcop()
	{
		return dupcop;
	}

	public Timestamp getTdupcop()
	{
		return tdupcop;
	}

	public Timestamp getTmodif()
	{
		return tmodif;
	}

	public String getEtat()
	{
		return etat;
	}

	public String getProtacc()
	{
		return protacc;
	}

	/**
	 * Changes the value inside the current ElementKey; unlike the data setters it sets no
	 * changedColumns flag and fires no event here.
	 */
	public void setElemkey(String value)
	{
		key.setValue(value);
	}

	public void setParekey(String value)
	{
		// The old value is read before assignment so the event carries it. Index 0 belongs to
		// PAREKEY; every public data setter repeats this shape with its own index: flag, assign,
		// setChanged(true), event. The flag is set even when the value does not change.
		String oldValue = parekey;
		changedColumns[0] = true;
		parekey = value;
		setChanged(true);
		firePropertyChange("parekey", oldValue, value);
	}

	/**
	 * Index 1; no range check, and the value is written as a DOUBLE.
	 */
	public void setChilnb(Integer value)
	{
		Integer oldValue = chilnb;
		changedColumns[1] = true;
		chilnb = value;
		setChanged(true);
		firePropertyChange("chilnb", oldValue, value);
	}

	public void setSallekey(String value)
	{
		String oldValue = sallekey;
		changedColumns[2] = true;
		sallekey = value;
		setChanged(true);
		firePropertyChange("sallekey", oldValue, value);
	}

	public void setArmkey(String value)
	{
		String oldValue = armkey;
		changedColumns[3] = true;
		armkey = value;
		setChanged(true);
		firePropertyChange("armkey", oldValue, value);
	}

	public void setDoskey(String value)
	{
		String oldValue = doskey;
		changedColumns[4] = true;
		doskey = value;
		setChanged(true);
		firePropertyChange("doskey", oldValue, value);
	}

	public void setClaskey(String value)
	{
		String oldValue = claskey;
		changedColumns[5] = true;
		claskey = value;
		setChanged(true);
		firePropertyChange("claskey", oldValue, value);
	}

	/**
	 * Indexes 6 to 13 belong to interkey1 to interkey8, in order.
	 */
	public void setInterkey1(String value)
	{
		String oldValue = interkey1;
		changedColumns[6] = true;
		interkey1 = value;
		setChanged(true);
		firePropertyChange("interkey1", oldValue, value);
	}

	public void setInterkey2(String value)
	{
		String oldValue = interkey2;
		changedColumns[7] = true;
		interkey2 = value;
		setChanged(true);
		firePropertyChange("interkey2", oldValue, value);
	}

	public void setInterkey3(String value)
	{
		String oldValue = interkey3;
		changedColumns[8] = true;
		interkey3 = value;
		setChanged(true);
		firePropertyChange("interkey3", oldValue, value);
	}

	public void setInterkey4(String value)
	{
		String oldValue = interkey4;
		changedColumns[9] = true;
		interkey4 = value;
		setChanged(true);
		firePropertyChange("interkey4", oldValue, value);
	}

	public void setInterkey5(String value)
	{
		String oldValue = interkey5;
		changedColumns[10] = true;
		interkey5 = value;
		setChanged(true);
		firePropertyChange("interkey5", oldValue, value);
	}

	public void setInterkey6(String value)
	{
		String oldValue = interkey6;
		changedColumns[11] = true;
		interkey6 = value;
		setChanged(true);
		firePropertyChange("interkey6", oldValue, value);
	}

	public void setInterkey7(String value)
	{
		String oldValue = interkey7;
		changedColumns[12] = true;
		interkey7 = value;
		setChanged(true);
		firePropertyChange("interkey7", oldValue, value);
	}

	public void setInterkey8(String value)
	{
		String oldValue = interkey8;
		changedColumns[13] = true;
		interkey8 = value;
		setChanged(true);
		firePropertyChange("interkey8", oldValue, value);
	}

	/**
	 * Index 14, the last CHAR(10)-checked column; the length is checked only when the value is
	 * written, not here.
	 */
	public void setFoldkey(String value)
	{
		String oldValue = foldkey;
		changedColumns[14] = true;
		foldkey = value;
		setChanged(true);
		firePropertyChange("foldkey", oldValue, value);
	}

	/**
	 * Indexes 15 to 21 hold the timestamps; a null is accepted here and only rejected once the
	 * column is written.
	 */
	public void setCreation(Timestamp value)
	{
		Timestamp oldValue = creation;
		changedColumns[15] = true;
		creation = value;
		setChanged(true);
		firePropertyChange("creation", oldValue, value);
	}

	public void setModif(Timestamp value)
	{
		Timestamp oldValue = modif;
		changedColumns[16] = true;
		modif = value;
		setChanged(true);
		firePropertyChange("modif", oldValue, value);
	}

	public void setLastacc(Timestamp value)
	{
		Timestamp oldValue = lastacc;
		changedColumns[17] = true;
		lastacc = value;
		setChanged(true);
		firePropertyChange("lastacc", oldValue, value);
	}

	public void setTlastacc(Timestamp value)
	{
		Timestamp oldValue = tlastacc;
		changedColumns[18] = true;
		tlastacc = value;
		setChanged(true);
		firePropertyChange("tlastacc", oldValue, value);
	}

	public void setDupcop(Timestamp value)
	{
		Timestamp oldValue = dupcop;
		changedColumns[19] = true;
		dupcop = value;
		setChanged(true);
		firePropertyChange("dupcop", oldValue, value);
	}

	public void setTdupcop(Timestamp value)
	{
		Timestamp oldValue = tdupcop;
		changedColumns[20] = true;
		tdupcop = value;
		setChanged(true);
		firePropertyChange("tdupcop", oldValue, value);
	}

	public void setTmodif(Timestamp value)
	{
		Timestamp oldValue = tmodif;
		changedColumns[21] = true;
		tmodif = value;
		setChanged(true);
		firePropertyChange("tmodif", oldValue, value);
	}

	/**
	 * Index 22. The length is not checked here, so "AB" is accepted and only fails later, on add
	 * or a flagged update, with INVALID_LENGTH.
	 */
	public void setEtat(String value)
	{
		String oldValue = etat;
		changedColumns[22] = true;
		etat = value;
		setChanged(true);
		firePropertyChange("etat", oldValue, value);
	}

	/**
	 * Index 23 is the last, which is why changedColumns has 24 entries.
	 */
	public void setProtacc(String value)
	{
		String oldValue = protacc;
		changedColumns[23] = true;
		protacc = value;
		setChanged(true);
		firePropertyChange("protacc", oldValue, value);
	}

	// Load setters: no flag, no changed state; a change event only while notifyChanges is on.

	void setColumn1(String value)
	{
		// Uses assignValue rather than setValue. The numbering counts ELEMKEY as column 1, so
		// setColumnN holds data column N−1 and corresponds to changedColumns[N−2]; for example
		// setColumn24 loads etat, whose flag is index 22.
		key.assignValue(value);
	}

	void setColumn2(String value)
	{
		// The old value is passed before assignment. No flag is set, so a value loaded this way is
		// written by update only after a public setter sets it again, or when all columns are
		// forced.
		if (notifyChanges)
			eventSink.fireChange("parekey", parekey, value);
		parekey = value;
	}

	void setColumn3(Integer value)
	{
		// Called twice by retrieve when CHILNB is NULL, first with 0 and then with null.
		if (notifyChanges)
			eventSink.fireChange("chilnb", chilnb, value);
		chilnb = value;
	}

	void setColumn4(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("sallekey", sallekey, value);
		sallekey = value;
	}

	void setColumn5(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("armkey", armkey, value);
		armkey = value;
	}

	void setColumn6(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("doskey", doskey, value);
		doskey = value;
	}

	void setColumn7(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("claskey", claskey, value);
		claskey = value;
	}

	void setColumn8(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("interkey1", interkey1, value);
		interkey1 = value;
	}

	void setColumn9(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("interkey2", interkey2, value);
		interkey2 = value;
	}

	void setColumn10(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("interkey3", interkey3, value);
		interkey3 = value;
	}

	void setColumn11(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("interkey4", interkey4, value);
		interkey4 = value;
	}

	void setColumn12(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("interkey5", interkey5, value);
		interkey5 = value;
	}

	void setColumn13(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("interkey6", interkey6, value);
		interkey6 = value;
	}

	void setColumn14(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("interkey7", interkey7, value);
		interkey7 = value;
	}

	void setColumn15(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("interkey8", interkey8, value);
		interkey8 = value;
	}

	void setColumn16(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("foldkey", foldkey, value);
		foldkey = value;
	}

	/**
	 * From here to setColumn23 the loaders take Timestamps; they accept null although writes
	 * reject it.
	 */
	void setColumn17(Timestamp value)
	{
		if (notifyChanges)
			eventSink.fireChange("creation", creation, value);
		creation = value;
	}

	void setColumn18(Timestamp value)
	{
		if (notifyChanges)
			eventSink.fireChange("modif", modif, value);
		modif = value;
	}

	void setColumn19(Timestamp value)
	{
		if (notifyChanges)
			eventSink.fireChange("lastacc", lastacc, value);
		lastacc = value;
	}

	void setColumn20(Timestamp value)
	{
		if (notifyChanges)
			eventSink.fireChange("tlastacc", tlastacc, value);
		tlastacc = value;
	}

	void setColumn21(Timestamp value)
	{
		if (notifyChanges)
			eventSink.fireChange("dupcop", dupcop, value);
		dupcop = value;
	}

	void setColumn22(Timestamp value)
	{
		if (notifyChanges)
			eventSink.fireChange("tdupcop", tdupcop, value);
		tdupcop = value;
	}

	void setColumn23(Timestamp value)
	{
		if (notifyChanges)
			eventSink.fireChange("tmodif", tmodif, value);
		tmodif = value;
	}

	/**
	 * etat is loaded without the one-character check that add and update apply.
	 */
	void setColumn24(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("etat", etat, value);
		etat = value;
	}

	/**
	 * Last loader: result column 24, PROTACC, corresponding to changedColumns[23].
	 */
	void setColumn25(String value)
	{
		if (notifyChanges)
			eventSink.fireChange("protacc", protacc, value);
		protacc = value;
	}

	/**
	 * Inserts every column; exactly one row must be affected.
	 */
	public void add() throws DataException
	{
		// Forwarded records stop here, so local flags, changed state and events are left untouched
		// on this side.
		if (!isLocal() && isRemote())
		{
			invokeRemote("add()", new Object[0]);
			return;
		}
		try
		{
			// Checked before preparing, so NO_CONNECT_EXIST appears only when the record, the
			// class default and the process default are all null.
			if (getConnectionHandle() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// Twenty-five columns and 25 placeholders, key first; add ignores changedColumns and
			// always writes every column.
			statement = getConnectionHandle().getJdbcConnection().prepareStatement(
				"INSERT INTO " + getSchemaPrefix() + "\"SOLDEREX\" ("
				+ "\"ELEMKEY\", \"PAREKEY\", \"CHILNB\", \"SALLEKEY\", \"ARMKEY\", \"DOSKEY\", \"CLASKEY\", \"INTERKEY1\", \"INTERKEY2\", \"INTERKEY3\", \"INTERKEY4\", \"INTERKEY5\", \"INTERKEY6\", \"INTERKEY7\", \"INTERKEY8\", \"FOLDKEY\", \"CREATION\", \"MODIF\", \"LASTACC\", \"TLASTACC\", \"DUPCOP\", \"TDUPCOP\", \"TMODIF\", \"ETAT\", \"PROTACC\") "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			// n is the 1-based JDBC parameter index and each bind moves it by one, so dropping a
			// bind would shift every later column onto the wrong placeholder; after the last bind
			// n is 26.
			int n = 1;
			// The key is checked first: null gives COLUMN_NOT_NULLABLE, and more than 10
			// characters, such as "ABCDEFGHIJK" with 11, gives INVALID_LENGTH. Checks run while
			// binding, so the first bad column ends add before executeUpdate.
			if (getElemkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
			if (getElemkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "elemkey");
			statement.setObject(n++, getElemkey(), Types.CHAR);
			// Pattern for every nullable CHAR(10) column: null binds SQL NULL typed CHAR, a value
			// longer than 10 throws, anything else binds as CHAR.
			if (getParekey() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getParekey().length() > 10)
				throw new DataException("INVALID_LENGTH", "parekey");
			else
				statement.setObject(n++, getParekey(), Types.CHAR);
			// The Integer is widened, so 5 binds as 5.0; null binds NULL typed DOUBLE, and there
			// is no length or range check.
			if (getChilnb() == null)
				statement.setNull(n++, Types.DOUBLE);
			else
				statement.setDouble(n++, getChilnb().doubleValue());
			if (getSallekey() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getSallekey().length() > 10)
				throw new DataException("INVALID_LENGTH", "sallekey");
			else
				statement.setObject(n++, getSallekey(), Types.CHAR);
			if (getArmkey() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getArmkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "armkey");
			else
				statement.setObject(n++, getArmkey(), Types.CHAR);
			if (getDoskey() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getDoskey().length() > 10)
				throw new DataException("INVALID_LENGTH", "doskey");
			else
				statement.setObject(n++, getDoskey(), Types.CHAR);
			if (getClaskey() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getClaskey().length() > 10)
				throw new DataException("INVALID_LENGTH", "claskey");
			else
				statement.setObject(n++, getClaskey(), Types.CHAR);
			if (getInterkey1() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey1().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey1");
			else
				statement.setObject(n++, getInterkey1(), Types.CHAR);
			if (getInterkey2() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey2().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey2");
			else
				statement.setObject(n++, getInterkey2(), Types.CHAR);
			if (getInterkey3() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey3().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey3");
			else
				statement.setObject(n++, getInterkey3(), Types.CHAR);
			if (getInterkey4() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey4().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey4");
			else
				statement.setObject(n++, getInterkey4(), Types.CHAR);
			if (getInterkey5() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey5().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey5");
			else
				statement.setObject(n++, getInterkey5(), Types.CHAR);
			if (getInterkey6() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey6().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey6");
			else
				statement.setObject(n++, getInterkey6(), Types.CHAR);
			if (getInterkey7() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey7().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey7");
			else
				statement.setObject(n++, getInterkey7(), Types.CHAR);
			if (getInterkey8() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey8().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey8");
			else
				statement.setObject(n++, getInterkey8(), Types.CHAR);
			if (getFoldkey() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getFoldkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "foldkey");
			else
				statement.setObject(n++, getFoldkey(), Types.CHAR);
			// From here the seven timestamps are required: the first null one ends add with
			// COLUMN_NOT_NULLABLE naming that column.
			if (getCreation() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "creation");
			statement.setObject(n++, getCreation(), Types.TIMESTAMP);
			if (getModif() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "modif");
			statement.setObject(n++, getModif(), Types.TIMESTAMP);
			if (getLastacc() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
			statement.setObject(n++, getLastacc(), Types.TIMESTAMP);
			if (getTlastacc() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
			statement.setObject(n++, getTlastacc(), Types.TIMESTAMP);
			if (getDupcop() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "dupcop");
			statement.setObject(n++, getDupcop(), Types.TIMESTAMP);
			if (getTdupcop() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "tdupcop");
			statement.setObject(n++, getTdupcop(), Types.TIMESTAMP);
			if (getTmodif() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "tmodif");
			statement.setObject(n++, getTmodif(), Types.TIMESTAMP);
			// etat is required and at most one character: "A" binds, "AB" throws INVALID_LENGTH.
			if (getEtat() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "etat");
			if (getEtat().length() > 1)
				throw new DataException("INVALID_LENGTH", "etat");
			statement.setObject(n++, getEtat(), Types.CHAR);
			// protacc may be null but, like etat, holds at most one character.
			if (getProtacc() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getProtacc().length() > 1)
				throw new DataException("INVALID_LENGTH", "protacc");
			else
				statement.setObject(n++, getProtacc(), Types.CHAR);
			// The affected-row count must be exactly 1: 0 gives METHOD_AFFCTD_NOROWS and more than
			// 1 gives METHOD_AFFCTD_MULTROWS.
			int rowCount = statement.executeUpdate();
			if (rowCount == 0)
				throw new DataException("METHOD_AFFCTD_NOROWS");
			if (rowCount > 1)
				throw new DataException("METHOD_AFFCTD_MULTROWS");
		}
		catch (SQLException e)
		{
			// SQLExceptions from preparing, binding or executing are wrapped with the method name
			// so the message shows which operation failed.
			throw new DataException("ERROR_IN_METHOD", "add() ", e);
		}
		finally
		{
			// Runs on success and failure alike, so the statement is closed and busy is cleared
			// even when a validation check throws.
			closeStatement();
			setBusy(false);
		}
		// Reached only on success; a failed add keeps its flags and changed state, so the same
		// values can be corrected and tried again.
		setChanged(false);
		eventSink.fireEvent("add()", null);
	}

	/**
	 * Loads the data columns of the row with this key; no row gives METHOD_NO_RESULTS.
	 */
	public void retrieve() throws DataException
	{
		// Forwarded like add; the loaded values then arrive through the remote side, not through
		// this method.
		if (!isLocal() && isRemote())
		{
			invokeRemote("retrieve()", new Object[0]);
			return;
		}
		try
		{
			if (getConnectionHandle() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// Selects only the 24 data columns; the key is used only in WHERE, so its value in
			// memory stays as set.
			statement = getConnectionHandle().getJdbcConnection().prepareStatement(
				"SELECT \"PAREKEY\", \"CHILNB\", \"SALLEKEY\", \"ARMKEY\", \"DOSKEY\", \"CLASKEY\", \"INTERKEY1\", \"INTERKEY2\", \"INTERKEY3\", \"INTERKEY4\", \"INTERKEY5\", \"INTERKEY6\", \"INTERKEY7\", \"INTERKEY8\", \"FOLDKEY\", \"CREATION\", \"MODIF\", \"LASTACC\", \"TLASTACC\", \"DUPCOP\", \"TDUPCOP\", \"TMODIF\", \"ETAT\", \"PROTACC\" FROM "
				+ getSchemaPrefix() + "\"SOLDEREX\" WHERE \"ELEMKEY\" = ?");
			int n = 1;
			if (getElemkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
			if (getElemkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "elemkey");
			statement.setObject(n++, getElemkey(), Types.CHAR);
			// The result set is not closed here; closeStatement closes the statement, and JDBC
			// closes its current result set with it.
			ResultSet rs = statement.executeQuery();
			// An unknown key gives METHOD_NO_RESULTS; only the first row is read, with no check
			// for a second.
			if (!rs.next())
				throw new DataException("METHOD_NO_RESULTS");
			// Result column 1, PAREKEY, goes to setColumn2: every result index is one below its
			// setColumn number.
			setColumn2(rs.getString(1));
			if (rs.wasNull())
				setColumn2(null);
			// getInt returns 0 for a NULL, so wasNull then restores null; with notifyChanges on,
			// listeners see two changes, first to 0 and then to null.
			setColumn3(Integer.valueOf(rs.getInt(2)));
			if (rs.wasNull())
				setColumn3(null);
			setColumn4(rs.getString(3));
			if (rs.wasNull())
				setColumn4(null);
			setColumn5(rs.getString(4));
			if (rs.wasNull())
				setColumn5(null);
			setColumn6(rs.getString(5));
			if (rs.wasNull())
				setColumn6(null);
			setColumn7(rs.getString(6));
			if (rs.wasNull())
				setColumn7(null);
			setColumn8(rs.getString(7));
			if (rs.wasNull())
				setColumn8(null);
			setColumn9(rs.getString(8));
			if (rs.wasNull())
				setColumn9(null);
			setColumn10(rs.getString(9));
			if (rs.wasNull())
				setColumn10(null);
			setColumn11(rs.getString(10));
			if (rs.wasNull())
				setColumn11(null);
			setColumn12(rs.getString(11));
			if (rs.wasNull())
				setColumn12(null);
			setColumn13(rs.getString(12));
			if (rs.wasNull())
				setColumn13(null);
			setColumn14(rs.getString(13));
			if (rs.wasNull())
				setColumn14(null);
			setColumn15(rs.getString(14));
			if (rs.wasNull())
				setColumn15(null);
			setColumn16(rs.getString(15));
			if (rs.wasNull())
				setColumn16(null);
			// getTimestamp already returns null for a NULL; the wasNull branch assigns null a
			// second time.
			setColumn17(rs.getTimestamp(16));
			if (rs.wasNull())
				setColumn17(null);
			setColumn18(rs.getTimestamp(17));
			if (rs.wasNull())
				setColumn18(null);
			setColumn19(rs.getTimestamp(18));
			if (rs.wasNull())
				setColumn19(null);
			setColumn20(rs.getTimestamp(19));
			if (rs.wasNull())
				setColumn20(null);
			setColumn21(rs.getTimestamp(20));
			if (rs.wasNull())
				setColumn21(null);
			setColumn22(rs.getTimestamp(21));
			if (rs.wasNull())
				setColumn22(null);
			setColumn23(rs.getTimestamp(22));
			if (rs.wasNull())
				setColumn23(null);
			setColumn24(rs.getString(23));
			if (rs.wasNull())
				setColumn24(null);
			// Last column, PROTACC; all 24 have now been assigned with no flag set.
			setColumn25(rs.getString(24));
			if (rs.wasNull())
				setColumn25(null);
		}
		catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "retrieve() ", e);
		}
		finally
		{
			closeStatement();
			setBusy(false);
		}
		// Loaded values count as unchanged; the event goes through fireRetrieved rather than
		// fireEvent, unlike the write operations.
		setChanged(false);
		eventSink.fireRetrieved("retrieve()", null);
	}

	/**
	 * Writes the flagged columns, every column when the key changed; nothing changed gives
	 * NO_CHANGES_MADE.
	 */
	public void update() throws DataException
	{
		// Forwarded under "update()", which execute maps back to this method.
		if (!isLocal() && isRemote())
		{
			invokeRemote("update()", new Object[0]);
			return;
		}
		try
		{
			if (getConnectionHandle() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// isModified is false right after retrieve or a successful write, so calling update
			// with nothing set since then throws NO_CHANGES_MADE.
			if (!isModified())
				throw new DataException("NO_CHANGES_MADE");
			// A changed key forces all 24 flags, so every data column lands in SET; the flags stay
			// on until the final setChanged(false), or stay on after a failure.
			if (key.isChanged())
				java.util.Arrays.fill(changedColumns, true);
			// The statement's placeholders come from updateBuilder; the binding below fills the
			// flagged columns in index order and then the key for WHERE.
			statement = getConnectionHandle().getJdbcConnection().prepareStatement(updateBuilder.buildUpdate(getSchemaPrefix(), changedColumns));
			// Example: after setParekey and setEtat only, parameter 1 is PAREKEY, 2 is ETAT and 3
			// is ELEMKEY in WHERE.
			int n = 1;
			if (changedColumns[0])
			{
				if (getParekey() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getParekey().length() > 10)
					throw new DataException("INVALID_LENGTH", "parekey");
				else
					statement.setObject(n++, getParekey(), Types.CHAR);
			}
			if (changedColumns[1])
			{
				// Same binding as in add: the Integer widened to a double, null typed DOUBLE.
				if (getChilnb() == null)
					statement.setNull(n++, Types.DOUBLE);
				else
					statement.setDouble(n++, getChilnb().doubleValue());
			}
			if (changedColumns[2])
			{
				if (getSallekey() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getSallekey().length() > 10)
					throw new DataException("INVALID_LENGTH", "sallekey");
				else
					statement.setObject(n++, getSallekey(), Types.CHAR);
			}
			if (changedColumns[3])
			{
				if (getArmkey() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getArmkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "armkey");
				else
					statement.setObject(n++, getArmkey(), Types.CHAR);
			}
			if (changedColumns[4])
			{
				if (getDoskey() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getDoskey().length() > 10)
					throw new DataException("INVALID_LENGTH", "doskey");
				else
					statement.setObject(n++, getDoskey(), Types.CHAR);
			}
			if (changedColumns[5])
			{
				if (getClaskey() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getClaskey().length() > 10)
					throw new DataException("INVALID_LENGTH", "claskey");
				else
					statement.setObject(n++, getClaskey(), Types.CHAR);
			}
			if (changedColumns[6])
			{
				if (getInterkey1() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey1().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey1");
				else
					statement.setObject(n++, getInterkey1(), Types.CHAR);
			}
			if (changedColumns[7])
			{
				if (getInterkey2() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey2().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey2");
				else
					statement.setObject(n++, getInterkey2(), Types.CHAR);
			}
			if (changedColumns[8])
			{
				if (getInterkey3() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey3().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey3");
				else
					statement.setObject(n++, getInterkey3(), Types.CHAR);
			}
			if (changedColumns[9])
			{
				if (getInterkey4() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey4().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey4");
				else
					statement.setObject(n++, getInterkey4(), Types.CHAR);
			}
			if (changedColumns[10])
			{
				if (getInterkey5() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey5().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey5");
				else
					statement.setObject(n++, getInterkey5(), Types.CHAR);
			}
			if (changedColumns[11])
			{
				if (getInterkey6() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey6().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey6");
				else
					statement.setObject(n++, getInterkey6(), Types.CHAR);
			}
			if (changedColumns[12])
			{
				if (getInterkey7() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey7().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey7");
				else
					statement.setObject(n++, getInterkey7(), Types.CHAR);
			}
			if (changedColumns[13])
			{
				if (getInterkey8() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey8().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey8");
				else
					statement.setObject(n++, getInterkey8(), Types.CHAR);
			}
			if (changedColumns[14])
			{
				if (getFoldkey() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getFoldkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "foldkey");
				else
					statement.setObject(n++, getFoldkey(), Types.CHAR);
			}
			// A null timestamp fails only when its column is flagged; an unflagged null is not
			// written and passes.
			if (changedColumns[15])
			{
				if (getCreation() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "creation");
				statement.setObject(n++, getCreation(), Types.TIMESTAMP);
			}
			if (changedColumns[16])
			{
				if (getModif() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "modif");
				statement.setObject(n++, getModif(), Types.TIMESTAMP);
			}
			if (changedColumns[17])
			{
				if (getLastacc() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
				statement.setObject(n++, getLastacc(), Types.TIMESTAMP);
			}
			if (changedColumns[18])
			{
				if (getTlastacc() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
				statement.setObject(n++, getTlastacc(), Types.TIMESTAMP);
			}
			if (changedColumns[19])
			{
				if (getDupcop() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "dupcop");
				statement.setObject(n++, getDupcop(), Types.TIMESTAMP);
			}
			if (changedColumns[20])
			{
				if (getTdupcop() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "tdupcop");
				statement.setObject(n++, getTdupcop(), Types.TIMESTAMP);
			}
			if (changedColumns[21])
			{
				if (getTmodif() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "tmodif");
				statement.setObject(n++, getTmodif(), Types.TIMESTAMP);
			}
			// etat is checked for null and length only when flagged, so an unflagged bad value
			// never reaches the statement.
			if (changedColumns[22])
			{
				if (getEtat() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "etat");
				if (getEtat().length() > 1)
					throw new DataException("INVALID_LENGTH", "etat");
				statement.setObject(n++, getEtat(), Types.CHAR);
			}
			if (changedColumns[23])
			{
				if (getProtacc() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getProtacc().length() > 1)
					throw new DataException("INVALID_LENGTH", "protacc");
				else
					statement.setObject(n++, getProtacc(), Types.CHAR);
			}
			// The WHERE key is bound last, with the same null and length checks as add.
			if (getElemkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
			if (getElemkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "elemkey");
			statement.setObject(n++, getElemkey(), Types.CHAR);
			// Exactly one row must match: a key missing from the table gives METHOD_AFFCTD_NOROWS.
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
		// Runs only on success; it clears the flags, including any forced on by a changed key.
		setChanged(false);
		eventSink.fireEvent("update()", null);
	}

	/**
	 * Moves the row of the current key to newKey, writing the flagged columns too; the record
	 * then holds newKey.
	 */
	public void updateByKey(ElementKey newKey) throws DataException
	{
		// newKey travels in the argument array, and execute casts it back from args[0].
		if (!isLocal() && isRemote())
		{
			invokeRemote("update(key)", new Object[] { newKey });
			return;
		}
		try
		{
			if (getConnectionHandle() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// Checked after the connection, so a missing connection is reported first even when
			// newKey is also null.
			if (newKey == null)
				throw new DataException("CANT_SET_DATAID_NULL");
			// Same forcing as in update; there is no isModified check, so with no flags set only
			// the key moves.
			if (key.isChanged())
				java.util.Arrays.fill(changedColumns, true);
			// Binding order here: the new key value first, then the flagged data columns, then the
			// current key in WHERE.
			statement = getConnectionHandle().getJdbcConnection().prepareStatement(updateBuilder.buildUpdateByKey(getSchemaPrefix(), changedColumns));
			int n = 1;
			// The new key value gets the same rules as ELEMKEY everywhere: non-null and at most 10
			// characters.
			if (newKey.getValue() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
			if (newKey.getValue().length() > 10)
				throw new DataException("INVALID_LENGTH", "elemkey");
			// Example: current key "K1", newKey "K2" and only setEtat called give parameter 1
			// "K2", 2 the etat value, 3 "K1".
			statement.setObject(n++, newKey.getValue(), Types.CHAR);
			if (changedColumns[0])
			{
				if (getParekey() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getParekey().length() > 10)
					throw new DataException("INVALID_LENGTH", "parekey");
				else
					statement.setObject(n++, getParekey(), Types.CHAR);
			}
			if (changedColumns[1])
			{
				if (getChilnb() == null)
					statement.setNull(n++, Types.DOUBLE);
				else
					statement.setDouble(n++, getChilnb().doubleValue());
			}
			if (changedColumns[2])
			{
				if (getSallekey() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getSallekey().length() > 10)
					throw new DataException("INVALID_LENGTH", "sallekey");
				else
					statement.setObject(n++, getSallekey(), Types.CHAR);
			}
			if (changedColumns[3])
			{
				if (getArmkey() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getArmkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "armkey");
				else
					statement.setObject(n++, getArmkey(), Types.CHAR);
			}
			if (changedColumns[4])
			{
				if (getDoskey() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getDoskey().length() > 10)
					throw new DataException("INVALID_LENGTH", "doskey");
				else
					statement.setObject(n++, getDoskey(), Types.CHAR);
			}
			if (changedColumns[5])
			{
				if (getClaskey() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getClaskey().length() > 10)
					throw new DataException("INVALID_LENGTH", "claskey");
				else
					statement.setObject(n++, getClaskey(), Types.CHAR);
			}
			if (changedColumns[6])
			{
				if (getInterkey1() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey1().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey1");
				else
					statement.setObject(n++, getInterkey1(), Types.CHAR);
			}
			if (changedColumns[7])
			{
				if (getInterkey2() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey2().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey2");
				else
					statement.setObject(n++, getInterkey2(), Types.CHAR);
			}
			if (changedColumns[8])
			{
				if (getInterkey3() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey3().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey3");
				else
					statement.setObject(n++, getInterkey3(), Types.CHAR);
			}
			if (changedColumns[9])
			{
				if (getInterkey4() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey4().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey4");
				else
					statement.setObject(n++, getInterkey4(), Types.CHAR);
			}
			if (changedColumns[10])
			{
				if (getInterkey5() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey5().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey5");
				else
					statement.setObject(n++, getInterkey5(), Types.CHAR);
			}
			if (changedColumns[11])
			{
				if (getInterkey6() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey6().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey6");
				else
					statement.setObject(n++, getInterkey6(), Types.CHAR);
			}
			if (changedColumns[12])
			{
				if (getInterkey7() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey7().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey7");
				else
					statement.setObject(n++, getInterkey7(), Types.CHAR);
			}
			if (changedColumns[13])
			{
				if (getInterkey8() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getInterkey8().length() > 10)
					throw new DataException("INVALID_LENGTH", "interkey8");
				else
					statement.setObject(n++, getInterkey8(), Types.CHAR);
			}
			if (changedColumns[14])
			{
				if (getFoldkey() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getFoldkey().length() > 10)
					throw new DataException("INVALID_LENGTH", "foldkey");
				else
					statement.setObject(n++, getFoldkey(), Types.CHAR);
			}
			if (changedColumns[15])
			{
				if (getCreation() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "creation");
				statement.setObject(n++, getCreation(), Types.TIMESTAMP);
			}
			if (changedColumns[16])
			{
				if (getModif() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "modif");
				statement.setObject(n++, getModif(), Types.TIMESTAMP);
			}
			if (changedColumns[17])
			{
				if (getLastacc() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
				statement.setObject(n++, getLastacc(), Types.TIMESTAMP);
			}
			if (changedColumns[18])
			{
				if (getTlastacc() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
				statement.setObject(n++, getTlastacc(), Types.TIMESTAMP);
			}
			if (changedColumns[19])
			{
				if (getDupcop() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "dupcop");
				statement.setObject(n++, getDupcop(), Types.TIMESTAMP);
			}
			if (changedColumns[20])
			{
				if (getTdupcop() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "tdupcop");
				statement.setObject(n++, getTdupcop(), Types.TIMESTAMP);
			}
			if (changedColumns[21])
			{
				if (getTmodif() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "tmodif");
				statement.setObject(n++, getTmodif(), Types.TIMESTAMP);
			}
			if (changedColumns[22])
			{
				if (getEtat() == null)
					throw new DataException("COLUMN_NOT_NULLABLE", "etat");
				if (getEtat().length() > 1)
					throw new DataException("INVALID_LENGTH", "etat");
				statement.setObject(n++, getEtat(), Types.CHAR);
			}
			if (changedColumns[23])
			{
				if (getProtacc() == null)
					statement.setNull(n++, Types.CHAR);
				else if (getProtacc().length() > 1)
					throw new DataException("INVALID_LENGTH", "protacc");
				else
					statement.setObject(n++, getProtacc(), Types.CHAR);
			}
			// The current key is still the old one here, because setKey runs only after the row
			// has moved.
			if (getElemkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
			if (getElemkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "elemkey");
			statement.setObject(n++, getElemkey(), Types.CHAR);
			int rowCount = statement.executeUpdate();
			if (rowCount == 0)
				throw new DataException("METHOD_AFFCTD_NOROWS");
			if (rowCount > 1)
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			// Taken only after exactly one row changed, so a failed move leaves the record on its
			// old key; setKey marks everything changed, which the final setChanged(false) clears.
			setKey(newKey);
		}
		catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "update(key) ", e);
		}
		finally
		{
			closeStatement();
			setBusy(false);
		}
		// Clears the flags that setKey has just turned on as well as the data flags.
		setChanged(false);
		eventSink.fireEvent("update(key)", null);
	}

	/**
	 * Writes every data column whatever the flags say.
	 */
	public void updateAll() throws DataException
	{
		// Forwarded under "updateAll()".
		if (!isLocal() && isRemote())
		{
			invokeRemote("updateAll()", new Object[0]);
			return;
		}
		try
		{
			if (getConnectionHandle() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// Neither the flags nor isModified are consulted, so there is no NO_CHANGES_MADE; all
			// 24 data columns and then the key fill 25 placeholders.
			statement = getConnectionHandle().getJdbcConnection().prepareStatement(
				"UPDATE " + getSchemaPrefix() + "\"SOLDEREX\" SET "
				+ "\"PAREKEY\" = ?, \"CHILNB\" = ?, \"SALLEKEY\" = ?, \"ARMKEY\" = ?, \"DOSKEY\" = ?, \"CLASKEY\" = ?, \"INTERKEY1\" = ?, \"INTERKEY2\" = ?, \"INTERKEY3\" = ?, \"INTERKEY4\" = ?, \"INTERKEY5\" = ?, \"INTERKEY6\" = ?, \"INTERKEY7\" = ?, \"INTERKEY8\" = ?, \"FOLDKEY\" = ?, \"CREATION\" = ?, \"MODIF\" = ?, \"LASTACC\" = ?, \"TLASTACC\" = ?, \"DUPCOP\" = ?, \"TDUPCOP\" = ?, \"TMODIF\" = ?, \"ETAT\" = ?, \"PROTACC\" = ?"
				+ " WHERE \"ELEMKEY\" = ?");
			int n = 1;
			// Each column gets the same null and length rules as in add, regardless of whether it
			// was set since the last load.
			if (getParekey() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getParekey().length() > 10)
				throw new DataException("INVALID_LENGTH", "parekey");
			else
				statement.setObject(n++, getParekey(), Types.CHAR);
			if (getChilnb() == null)
				statement.setNull(n++, Types.DOUBLE);
			else
				statement.setDouble(n++, getChilnb().doubleValue());
			if (getSallekey() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getSallekey().length() > 10)
				throw new DataException("INVALID_LENGTH", "sallekey");
			else
				statement.setObject(n++, getSallekey(), Types.CHAR);
			if (getArmkey() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getArmkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "armkey");
			else
				statement.setObject(n++, getArmkey(), Types.CHAR);
			if (getDoskey() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getDoskey().length() > 10)
				throw new DataException("INVALID_LENGTH", "doskey");
			else
				statement.setObject(n++, getDoskey(), Types.CHAR);
			if (getClaskey() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getClaskey().length() > 10)
				throw new DataException("INVALID_LENGTH", "claskey");
			else
				statement.setObject(n++, getClaskey(), Types.CHAR);
			if (getInterkey1() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey1().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey1");
			else
				statement.setObject(n++, getInterkey1(), Types.CHAR);
			if (getInterkey2() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey2().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey2");
			else
				statement.setObject(n++, getInterkey2(), Types.CHAR);
			if (getInterkey3() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey3().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey3");
			else
				statement.setObject(n++, getInterkey3(), Types.CHAR);
			if (getInterkey4() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey4().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey4");
			else
				statement.setObject(n++, getInterkey4(), Types.CHAR);
			if (getInterkey5() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey5().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey5");
			else
				statement.setObject(n++, getInterkey5(), Types.CHAR);
			if (getInterkey6() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey6().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey6");
			else
				statement.setObject(n++, getInterkey6(), Types.CHAR);
			if (getInterkey7() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey7().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey7");
			else
				statement.setObject(n++, getInterkey7(), Types.CHAR);
			if (getInterkey8() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getInterkey8().length() > 10)
				throw new DataException("INVALID_LENGTH", "interkey8");
			else
				statement.setObject(n++, getInterkey8(), Types.CHAR);
			if (getFoldkey() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getFoldkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "foldkey");
			else
				statement.setObject(n++, getFoldkey(), Types.CHAR);
			// The timestamps are required even if unchanged, so a record holding any null
			// timestamp cannot be written this way.
			if (getCreation() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "creation");
			statement.setObject(n++, getCreation(), Types.TIMESTAMP);
			if (getModif() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "modif");
			statement.setObject(n++, getModif(), Types.TIMESTAMP);
			if (getLastacc() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "lastacc");
			statement.setObject(n++, getLastacc(), Types.TIMESTAMP);
			if (getTlastacc() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "tlastacc");
			statement.setObject(n++, getTlastacc(), Types.TIMESTAMP);
			if (getDupcop() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "dupcop");
			statement.setObject(n++, getDupcop(), Types.TIMESTAMP);
			if (getTdupcop() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "tdupcop");
			statement.setObject(n++, getTdupcop(), Types.TIMESTAMP);
			if (getTmodif() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "tmodif");
			statement.setObject(n++, getTmodif(), Types.TIMESTAMP);
			if (getEtat() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "etat");
			if (getEtat().length() > 1)
				throw new DataException("INVALID_LENGTH", "etat");
			statement.setObject(n++, getEtat(), Types.CHAR);
			if (getProtacc() == null)
				statement.setNull(n++, Types.CHAR);
			else if (getProtacc().length() > 1)
				throw new DataException("INVALID_LENGTH", "protacc");
			else
				statement.setObject(n++, getProtacc(), Types.CHAR);
			// The key goes last, into WHERE.
			if (getElemkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
			if (getElemkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "elemkey");
			statement.setObject(n++, getElemkey(), Types.CHAR);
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
		// Clears the flags even though this method never read them.
		setChanged(false);
		eventSink.fireEvent("updateAll()", null);
	}

	/**
	 * Deletes the row of this key; exactly one row must be affected.
	 */
	public void delete() throws DataException
	{
		// Forwarded under "delete()".
		if (!isLocal() && isRemote())
		{
			invokeRemote("delete()", new Object[0]);
			return;
		}
		try
		{
			if (getConnectionHandle() == null)
				throw new DataException("NO_CONNECT_EXIST");
			// Only the key is bound; the data fields play no part in the delete.
			statement = getConnectionHandle().getJdbcConnection().prepareStatement(
				"DELETE FROM " + getSchemaPrefix() + "\"SOLDEREX\" WHERE \"ELEMKEY\" = ?");
			int n = 1;
			if (getElemkey() == null)
				throw new DataException("COLUMN_NOT_NULLABLE", "elemkey");
			if (getElemkey().length() > 10)
				throw new DataException("INVALID_LENGTH", "elemkey");
			statement.setObject(n++, getElemkey(), Types.CHAR);
			// A key with no row gives METHOD_AFFCTD_NOROWS.
			int rowCount = statement.executeUpdate();
			if (rowCount == 0)
				throw new DataException("METHOD_AFFCTD_NOROWS");
			if (rowCount > 1)
				throw new DataException("METHOD_AFFCTD_MULTROWS");
		}
		catch (SQLException e)
		{
			throw new DataException("ERROR_IN_METHOD", "delete() ", e);
		}
		finally
		{
			closeStatement();
			setBusy(false);
		}
		// The fields keep their values after the delete; only the change state is cleared, so a
		// following add would insert the same values again.
		setChanged(false);
		eventSink.fireEvent("delete()", null);
	}

	/**
	 * Called from every operation's finally block, so it must not throw.
	 */
	private void closeStatement()
	{
		try
		{
			if (statement != null)
				statement.close();
		}
		catch (SQLException e)
		{
			// the operation's own outcome stands
		}
		// Cleared after closing, so a repeated call, or the next operation's finally, finds
		// nothing left to close.
		statement = null;
	}

	/**
	 * Copies the key and the values and shares the own connection; the copy starts unchanged.
	 */
	public Object clone()
	{
		// Passes getExplicitConnection(), not getConnectionHandle(), so a record that relies on
		// the defaults yields a copy that relies on them too; the constructor builds the copy's
		// own keyBinder.
		RecordState copy = new RecordState((ElementKey) key.clone(), getExplicitConnection());
		// Fields are assigned directly instead of through the setters, so the copy's
		// changedColumns stay all false and no events fire; the Timestamp objects are shared, not
		// duplicated.
		copy.parekey = parekey;
		copy.chilnb = chilnb;
		copy.sallekey = sallekey;
		copy.armkey = armkey;
		copy.doskey = doskey;
		copy.claskey = claskey;
		copy.interkey1 = interkey1;
		copy.interkey2 = interkey2;
		copy.interkey3 = interkey3;
		copy.interkey4 = interkey4;
		copy.interkey5 = interkey5;
		copy.interkey6 = interkey6;
		copy.interkey7 = interkey7;
		copy.interkey8 = interkey8;
		copy.foldkey = foldkey;
		copy.creation = creation;
		copy.modif = modif;
		copy.lastacc = lastacc;
		copy.tlastacc = tlastacc;
		copy.dupcop = dupcop;
		copy.tdupcop = tdupcop;
		copy.tmodif = tmodif;
		copy.etat = etat;
		copy.protacc = protacc;
		return copy;
	}

	/**
	 * Equal means the key by ElementKey.equals and all 24 data fields match, null matching only
	 * null; connection, flags and changed state are ignored.
	 */
	public boolean equals(Object object)
	{
		if (!(object instanceof RecordState))
			return false;
		RecordState other = (RecordState) object;
		if (!key.equals(other.key))
			return false;
		if (parekey == null ? other.parekey != null : !parekey.equals(other.parekey))
			return false;
		if (chilnb == null ? other.chilnb != null : !chilnb.equals(other.chilnb))
			return false;
		if (sallekey == null ? other.sallekey != null : !sallekey.equals(other.sallekey))
			return false;
		if (armkey == null ? other.armkey != null : !armkey.equals(other.armkey))
			return false;
		if (doskey == null ? other.doskey != null : !doskey.equals(other.doskey))
			return false;
		if (claskey == null ? other.claskey != null : !claskey.equals(other.claskey))
			return false;
		if (interkey1 == null ? other.interkey1 != null : !interkey1.equals(other.interkey1))
			return false;
		if (interkey2 == null ? other.interkey2 != null : !interkey2.equals(other.interkey2))
			return false;
		if (interkey3 == null ? other.interkey3 != null : !interkey3.equals(other.interkey3))
			return false;
		if (interkey4 == null ? other.interkey4 != null : !interkey4.equals(other.interkey4))
			return false;
		if (interkey5 == null ? other.interkey5 != null : !interkey5.equals(other.interkey5))
			return false;
		if (interkey6 == null ? other.interkey6 != null : !interkey6.equals(other.interkey6))
			return false;
		if (interkey7 == null ? other.interkey7 != null : !interkey7.equals(other.interkey7))
			return false;
		if (interkey8 == null ? other.interkey8 != null : !interkey8.equals(other.interkey8))
			return false;
		if (foldkey == null ? other.foldkey != null : !foldkey.equals(other.foldkey))
			return false;
		// Timestamp.equals also compares nanoseconds, so two times that differ only below a
		// millisecond are not equal.
		if (creation == null ? other.creation != null : !creation.equals(other.creation))
			return false;
		if (modif == null ? other.modif != null : !modif.equals(other.modif))
			return false;
		if (lastacc == null ? other.lastacc != null : !lastacc.equals(other.lastacc))
			return false;
		if (tlastacc == null ? other.tlastacc != null : !tlastacc.equals(other.tlastacc))
			return false;
		if (dupcop == null ? other.dupcop != null : !dupcop.equals(other.dupcop))
			return false;
		if (tdupcop == null ? other.tdupcop != null : !tdupcop.equals(other.tdupcop))
			return false;
		if (tmodif == null ? other.tmodif != null : !tmodif.equals(other.tmodif))
			return false;
		if (etat == null ? other.etat != null : !etat.equals(other.etat))
			return false;
		if (protacc == null ? other.protacc != null : !protacc.equals(other.protacc))
			return false;
		return true;
	}

	/**
	 * Twenty-five values in INSERT column order, the key first; nulls stay as null entries.
	 */
	public Object[] getValues()
	{
		return new Object[] { getElemkey(), getParekey(), getChilnb(), getSallekey(), getArmkey(), getDoskey(), getClaskey(), getInterkey1(), getInterkey2(), getInterkey3(), getInterkey4(), getInterkey5(), getInterkey6(), getInterkey7(), getInterkey8(), getFoldkey(), getCreation(), getModif(), getLastacc(), getTlastacc(), getDupcop(), getTdupcop(), getTmodif(), getEtat(), getProtacc() };
	}

	public String toString()
	{
		// Same as toDelimitedString with "." between values.
		return toDelimitedString(".");
	}

	public String toDelimitedString(String delimiter)
	{
		// Concatenation prints a null as "null": key "A1" with every other value null gives "A1"
		// followed by 24 ".null" parts.
		return getElemkey() + delimiter + getParekey() + delimiter + getChilnb() + delimiter + getSallekey() + delimiter + getArmkey() + delimiter + getDoskey() + delimiter + getClaskey() + delimiter + getInterkey1() + delimiter + getInterkey2() + delimiter + getInterkey3() + delimiter + getInterkey4() + delimiter + getInterkey5() + delimiter + getInterkey6() + delimiter + getInterkey7() + delimiter + getInterkey8() + delimiter + getFoldkey() + delimiter + getCreation() + delimiter + getModif() + delimiter + getLastacc() + delimiter + getTlastacc() + delimiter + getDupcop() + delimiter + getTdupcop() + delimiter + getTmodif() + delimiter + getEtat() + delimiter + getProtacc();
	}

	// The names of the record contract.

	public String getReference()
	{
		// From here the contract names map onto SOLDEREX columns; the setters go through the
		// flagging setters, so they mark the same columns.
		return getElemkey();
	}

	/**
	 * Goes through setElemkey, so it changes the key's value and sets no data flag.
	 */
	public void setReference(String value)
	{
		setElemkey(value);
	}

	public String getOwner()
	{
		return getParekey();
	}

	/**
	 * Flags index 0, exactly like setParekey.
	 */
	public void setOwner(String value)
	{
		setParekey(value);
	}

	public String getLabel()
	{
		return getSallekey();
	}

	public void setLabel(String value)
	{
		setSallekey(value);
	}

	public String getCategory()
	{
		return getArmkey();
	}

	public void setCategory(String value)
	{
		setArmkey(value);
	}

	public String getTitle()
	{
		return getDoskey();
	}

	public void setTitle(String value)
	{
		setDoskey(value);
	}

	public String getCode()
	{
		return getClaskey();
	}

	public void setCode(String value)
	{
		setClaskey(value);
	}

	public String getNote()
	{
		return getInterkey1();
	}

	public void setNote(String value)
	{
		setInterkey1(value);
	}

	public String getComment()
	{
		return getInterkey2();
	}

	public void setComment(String value)
	{
		setInterkey2(value);
	}

	public String getCity()
	{
		return getInterkey3();
	}

	public void setCity(String value)
	{
		setInterkey3(value);
	}

	public String getStreet()
	{
		return getInterkey4();
	}

	public void setStreet(String value)
	{
		setInterkey4(value);
	}

	public String getZipCode()
	{
		return getInterkey5();
	}

	public void setZipCode(String value)
	{
		setInterkey5(value);
	}

	public String getCountry()
	{
		return getInterkey6();
	}

	public void setCountry(String value)
	{
		setInterkey6(value);
	}

	public String getPhone()
	{
		return getInterkey7();
	}

	public void setPhone(String value)
	{
		setInterkey7(value);
	}

	public String getFax()
	{
		return getInterkey8();
	}

	public void setFax(String value)
	{
		setInterkey8(value);
	}

	public String getEmail()
	{
		// The email name is backed by foldkey, so values longer than 10 characters fail on write
		// with INVALID_LENGTH.
		return getFoldkey();
	}

	public void setEmail(String value)
	{
		setFoldkey(value);
	}

	public String getRegion()
	{
		// Backed by protacc, which holds at most one character, so a two-letter region fails on
		// write.
		return getProtacc();
	}

	public void setRegion(String value)
	{
		setProtacc(value);
	}

	public String getDescription()
	{
		// Backed by etat: required on write and limited to one character.
		return getEtat();
	}

	public void setDescription(String value)
	{
		setEtat(value);
	}

	public Integer getCount()
	{
		// Backed by chilnb, stored in the database as a DOUBLE.
		return getChilnb();
	}

	public void setCount(Integer value)
	{
		setChilnb(value);
	}

	public Timestamp getCreatedDate()
	{
		return getCreation();
	}

	public Timestamp getEndDate()
	{
		// Reads modif, the column setEndDate writes.
		return getModif();
	}

	public Timestamp getDeadlineTime()
	{
		// Reads tmodif, the same column that setOpenTime writes.
		return getTmodif();
	}

	public Timestamp getDueDate()
	{
		// Reads lastacc, which setDueDate writes.
		return getLastacc();
	}

	public Timestamp getCloseTime()
	{
		return getTlastacc();
	}

	public Timestamp getExpiryDate()
	{
		// Reads dupcop, the same column that setStartDate writes.
		return getDupcop();
	}

	public Timestamp getStartTime()
	{
		// Reads tdupcop, which setStartTime writes.
		return getTdupcop();
	}

	public void setCreatedDate(Timestamp value)
	{
		setCreation(value);
	}

	public void setEndDate(Timestamp value)
	{
		setModif(value);
	}

	/**
	 * Writes tmodif, so it flags index 21 and changes what getDeadlineTime returns.
	 */
	public void setOpenTime(Timestamp value)
	{
		setTmodif(value);
	}

	public void setDueDate(Timestamp value)
	{
		setLastacc(value);
	}

	public void setCloseTime(Timestamp value)
	{
		setTlastacc(value);
	}

	/**
	 * Writes dupcop, flagging index 19 and changing what getExpiryDate returns.
	 */
	public void setStartDate(Timestamp value)
	{
		setDupcop(value);
	}

	public void setStartTime(Timestamp value)
	{
		setTdupcop(value);
	}

	public boolean isActive()
	{
		// A constant with no column behind it; it never reads the record's state.
		return true;
	}
}
