/*
 * Maps one row of the PRGNAME table to an object. The row is keyed by CONFIGNAME and EXTENSION,
 * which are held in a ProgramNameKey, and also carries DIRECTORYNAME, FILENAME and NICON. Each
 * database operation (add, retrieve, delete, update, updateFromData, updateAll) follows the same
 * path. It first forwards itself by name through invokeRemote when the record is remote and not
 * local. Otherwise it resolves a connection, prepares a JDBC statement, checks lengths and
 * nullability while binding, and rejects a row count other than one. It then closes the statement
 * in finally, clears the modified state and notifies eventSink. Per-column changed flags and the
 * key's own modified state together decide which columns a partial update writes, while the
 * connection fallback and name prefix are static and shared by every instance.
 */
package app.progname;

import app.common.DbState;

import db.BaseRecord;
import db.DataObject;
import db.DataHelper;
import db.DbConnection;
import db.DataException;
import db.EventSink;
import db.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProgramNameRecord extends BaseRecord implements Cloneable, Serializable {
  
  /**
   * Shared by all instances; getConnection falls back to it only when the instance has no local
   * connection, and to DbConnection.getDefault() only when this is also null.
   */
  private static DbConnection defaultConnection;
  /**
   * Kept normalised by setNamePrefix, so it is either empty or ends with a dot.
   */
  private static String namePrefix = "";
  /**
   * Holds the two key columns; never null after construction, because the constructor substitutes
   * an empty key and setData rejects null.
   */
  private ProgramNameKey data;
  /**
   * Transient, so it is null after deserialisation; setData rebuilds it in that case.
   */
  private transient DataHelper dataHandler;
  private String directoryName = null;
  private String fileName      = null;
  private short nicon          = 0;
  // change flags for DIRECTORYNAME, FILENAME and NICON
  boolean changed[] = { false, false, false };
  /**
   * Describes PRGNAME with CONFIGNAME and EXTENSION as key columns and the three data columns in
   * the same order as the changed flags; update and updateFromData hand it those flags and then
   * bind the flagged columns in this order with a running position.
   */
  static TableDefinition sqlBuilder = new TableDefinition("PRGNAME", 
         new String[] { "CONFIGNAME", "EXTENSION" },
                new String[] { "DIRECTORYNAME", "FILENAME", "NICON" },
                new String[] { "CONFIGNAME", "EXTENSION" },
                null );



  /**
   * No key and no connection: the record starts with an empty key and resolves its connection
   * through getConnection's fallbacks.
   */
  public ProgramNameRecord() {
    this(null, null);
  }


  public ProgramNameRecord(DbConnection connection) {
    this(null, connection);
  }


  public ProgramNameRecord(ProgramNameKey data) {
    this(data, null);
  }


  /**
   * All other constructors funnel here; a null key is replaced with a fresh ProgramNameKey so
   * later getters never see a null data field, and the helper is bound to whichever key ends up in
   * use.
   */
  public ProgramNameRecord(ProgramNameKey data, DbConnection connection) {
    super(connection);
    if (data == null) {
      this.data = new ProgramNameKey();
    } else {
      this.data = data;
    }
    dataHandler = new DataHelper(this.data, this);
  }

  /**
   * Dispatches by the same name strings that each operation passes to invokeRemote, so renaming
   * one side breaks the other; an unrecognised name does nothing, and "update(dataId)" expects
   * args[0] to be a ProgramNameKey.
   */
  public void invokeMethod(String methodName, Object[] args) throws Exception {
    if (methodName.equals("retrieve()")) {
      retrieve();
    } else
    if (methodName.equals("add()")) {
      add();
    } else
    if (methodName.equals("delete()")) {
      delete();
    } else
    if (methodName.equals("updateAll()")) {
      updateAll();
    } else
    if (methodName.equals("update(dataId)")) {
      updateFromData((ProgramNameKey)args[0]);
    } else
    if (methodName.equals("update()")) {
      update();
    }
  }

  protected EventSink resolveHelper() {
    return eventSink;
  }


  /**
   * Unlike getConnection, this ignores any per-instance connection and consults only the static
   * default and then the platform default.
   */
  protected static DbConnection resolveConnection() {
    if (defaultConnection != null) {
      return defaultConnection;
    } else {
      return DbConnection.getDefault();
    }
  }

  protected void setExecuting(boolean executing) {
      super.setExecuting(executing);
  }  void setDataConfigName(String s) {
    // Writes the key through setConfigName, whereas the public setConfigName goes through
    // changeConfigName.
    data.setConfigName(s);
  }


  /**
   * Loads a value without touching changed[] or the modified flag, which is why retrieve uses it;
   * an event fires only while eventsEnabled is set.
   */
  void assignDirectoryName(String s) {
      if (eventsEnabled) {
        String oldDirectoryName = directoryName;
        directoryName = s;
        propertyChanges.firePropertyChange("directoryname", oldDirectoryName, s);
      } else {
        directoryName = s;
      }
  }  void setDataExtension(String s) {
    // Like setDataConfigName, this bypasses the changeExtension path used by the public
    // setExtension.
    data.setExtension(s);
  }


  /**
   * Same loading path as assignDirectoryName: no changed flag and no modified flag, and an event
   * only when eventsEnabled.
   */
  void assignFileName(String s) {
      if (eventsEnabled) {
        String oldFileName = fileName;
        fileName = s;
        propertyChanges.firePropertyChange("filename", oldFileName, s);
      } else {
        fileName = s;
      }
  }

  /**
   * Old and new values are boxed as Short for the event; setNicon does the same but also marks the
   * column changed.
   */
  void assignNicon(short s) {
      if (eventsEnabled) {
        short oldNicon = nicon;
        nicon = s;
        propertyChanges.firePropertyChange("nicon", new Short(oldNicon), new Short(s));
      } else {
        nicon = s;
      }
  }

  /**
   * Inserts every column of the current record. A remote record is forwarded instead, and the
   * local success path ends by clearing all modified state and notifying eventSink.
   */
  public void add() throws DataException
  {
    // The remote branch returns immediately, so none of the local validation, finally cleanup,
    // setModified(false) or notification runs for it.
    if (!isLocal() && isRemote()) {
      invokeRemote("add()", new java.lang.Object[] {});
      return;
    }

    try {
      if (getConnection() == null) {
        throw new DataException(
                            "NO_CONNECT_EXIST");
      }
      // The value from getTableName is placed directly before PRGNAME with no separator added, so
      // any schema prefix must carry its own.
      statement = getConnection().getJdbcConnection().prepareStatement("" //$NON-NLS-1$
                              + "INSERT INTO " +getTableName()+"PRGNAME (" //$NON-NLS-1$ //$NON-NLS-2$
               + "                   CONFIGNAME," //$NON-NLS-1$
               + "                   EXTENSION," //$NON-NLS-1$
               + "                   DIRECTORYNAME," //$NON-NLS-1$
               + "                   FILENAME," //$NON-NLS-1$
               + "                   NICON )" //$NON-NLS-1$
               + "           VALUES (?," //$NON-NLS-1$
               + "                   ?," //$NON-NLS-1$
               + "                   ?," //$NON-NLS-1$
               + "                   ?," //$NON-NLS-1$
               + "                   ?) "); //$NON-NLS-1$

      // The checks run after the statement is prepared; a failing check throws DataException,
      // which is not caught as SQLException, so it goes straight to finally, where the statement
      // is still closed.
      if (getConfigName() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","configname");
      }
      // CONFIGNAME allows at most 20 characters and EXTENSION at most 10; for example, an
      // 11-character extension is rejected here before anything reaches the database.
      if (getConfigName().length() > 20) {
        throw new DataException(
                              "INVALID_LENGTH","configname");
      }
      statement.setObject(1,
                          getConfigName(),
                          java.sql.Types.CHAR);
      if (getExtension() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","extension");
      }
      if (getExtension().length() > 10) {
        throw new DataException(
                              "INVALID_LENGTH","extension");
      }
      statement.setObject(2,
                          getExtension(),
                          java.sql.Types.CHAR);
      // DIRECTORYNAME is the only nullable data column and is bound as SQL NULL, whereas a null
      // FILENAME is rejected as not nullable.
      if (getDirectoryName() == null) {
      statement.setNull(3,java.sql.Types.VARCHAR);
      } else {
        if (getDirectoryName().length() > 255) {
          throw new DataException(
                                "INVALID_LENGTH","directoryname");
        }
        statement.setObject(3,
                          getDirectoryName(),
                          java.sql.Types.VARCHAR);
      }
      if (getFileName() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","filename");
      }
      if (getFileName().length() > 255) {
        throw new DataException(
                              "INVALID_LENGTH","filename");
      }
      statement.setObject(4,
                          getFileName(),
                          java.sql.Types.VARCHAR);
      // The short is widened through Integer to long; for example, nicon 7 is bound as 7L.
      statement.setLong(5, new Integer(getNicon()).longValue());
      int rows = statement.executeUpdate();
      // Exactly one inserted row counts as success; zero or several raise distinct errors, and the
      // early close here is repeated harmlessly in finally.
      if (rows == 0) {
        statement.close();
        throw new DataException(
                              "METHOD_AFFCTD_NOROWS");
      }
      if (rows > 1) {
        statement.close();
        throw new DataException(
                              "METHOD_AFFCTD_MULTROWS");
      } else {
        statement.close();
      }
    } catch(SQLException sql) {
        // Driver errors are wrapped with the method name so the caller sees a single exception
        // type.
        throw new DataException(
                              "ERROR_IN_METHOD",
                              "add() ",
                              sql);
    } finally {
      // A failure while closing is swallowed so that it cannot replace the exception that the
      // method itself is already throwing.
      try {
        if (statement != null) {
          statement.close();
        }
      } catch (SQLException closeError) {
        // the outcome of the method itself is what gets reported
      }
      statement = null;
      setExecuting(false);
    }
    // Reached only when no exception escaped, so a failed insert leaves the changed flags and
    // modified state as they were.
    setModified(false);
    eventSink.notifyChanged("add()", null);
  }



  /**
   * Copies the key by cloning and copies the three column values and the local connection; the
   * clone gets a fresh changed array, so none of its columns count as changed.
   */
  public java.lang.Object clone() {
    ProgramNameRecord nm1 = new ProgramNameRecord((ProgramNameKey)((ProgramNameKey)data).clone(), getLocalConnection());
    nm1.directoryName = directoryName;
    nm1.fileName = fileName;
    nm1.nicon = nicon;
    return nm1;
  }

  /**
   * Deletes the row matching the current key, with the same remote forwarding, validation,
   * row-count rule and cleanup as add.
   */
  public void delete()  throws DataException
  {
    if (!isLocal() && isRemote()) {
      invokeRemote("delete()", new java.lang.Object[] {});
      return;
    }

    try {
      if (getConnection() == null) {
        throw new DataException(
                            "NO_CONNECT_EXIST");
      }
      // Only the key columns are bound, so the data column values play no part in which row is
      // removed.
      statement = getConnection().getJdbcConnection().prepareStatement("" //$NON-NLS-1$
                                  + "DELETE FROM " +getTableName()+"PRGNAME WHERE " //$NON-NLS-1$ //$NON-NLS-2$
               + "             CONFIGNAME = ? AND " //$NON-NLS-1$
               + "             EXTENSION = ? "); //$NON-NLS-1$

      if (getConfigName() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","configname");
      }
      if (getConfigName().length() > 20) {
        throw new DataException(
                              "INVALID_LENGTH","configname");
      }
      statement.setObject(1,
                          getConfigName(),
                          java.sql.Types.CHAR);
      if (getExtension() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","extension");
      }
      if (getExtension().length() > 10) {
        throw new DataException(
                              "INVALID_LENGTH","extension");
      }
      statement.setObject(2,
                          getExtension(),
                          java.sql.Types.CHAR);
      // Deleting a key that does not exist yields METHOD_AFFCTD_NOROWS rather than silently
      // succeeding.
      int rows = statement.executeUpdate();
      if (rows == 0) {
        statement.close();
        throw new DataException(
                              "METHOD_AFFCTD_NOROWS");
      }
      if (rows > 1) {
        statement.close();
        throw new DataException(
                              "METHOD_AFFCTD_MULTROWS");
      } else {
        statement.close();
      }
    } catch(SQLException sql) {
        throw new DataException(
                              "ERROR_IN_METHOD",
                              "delete() ",
                              sql);
    } finally {
      try {
        if (statement != null) {
          statement.close();
        }
      } catch (SQLException closeError) {
        // the outcome of the method itself is what gets reported
      }
      statement = null;
      setExecuting(false);
    }
    // On success the record stays populated in memory; only its modified state is cleared.
    setModified(false);
    eventSink.notifyChanged("delete()", null);
  }

  /**
   * Compares the key and all three columns; equal references, including both null, pass, while
   * exactly one null fails.
   */
  public boolean equals(java.lang.Object o) {
    if (!(o instanceof ProgramNameRecord)) {
      return false;
    }
    ProgramNameRecord nm1 = (ProgramNameRecord)o;
    if (!data.equals(nm1.data)) {
      return false;
    }
    // Identical references skip the comparison, and only then are the null and equals checks
    // needed.
    if (directoryName != nm1.directoryName) {
      if (directoryName == null || nm1.directoryName == null) {
        return false;
      }
      if (!directoryName.equals(nm1.directoryName)) {
        return false;
      }
    }
    if (fileName != nm1.fileName) {
      if (fileName == null || nm1.fileName == null) {
        return false;
      }
      if (!fileName.equals(nm1.fileName)) {
        return false;
      }
    }
    if (!(nicon == nm1.nicon)) {
      return false;
    }
    return true;
  }


  /**
   * Element order matches the column order of the table: config name, extension, directory, file
   * name and boxed nicon.
   */
  public java.lang.Object[] toObjectArray() {
    return new java.lang.Object[] {
             getConfigName(),
             getExtension(),
             getDirectoryName(),
             getFileName(),
             new Short(getNicon()),
    };
  }


  /**
   * A null column stays null in the array, while nicon is always converted to its decimal text.
   */
  public java.lang.String[] toStringArray() {
    return new java.lang.String[] {
             getConfigName(),
             getExtension(),
             getDirectoryName(),
             getFileName(),
             String.valueOf(getNicon()),
    };
  }


  public String getConfigName() {
    return data.getConfigName();
  }


  /**
   * Resolution order: per-instance connection, then the class-wide default, then the platform
   * default.
   */
  public DbConnection getConnection() {
    if (getLocalConnection() != null) {
      return getLocalConnection();
    } else {
      if (getDefaultConnection() != null) {
        return getDefaultConnection();
      } else {
        return DbConnection.getDefault();
      }
    }
  }


  public ProgramNameKey getData() {
    return data;
  }


  public static DbConnection getDefaultConnection() {
    return defaultConnection;
  }


  public String getDirectoryName() {
    return directoryName;
  }


  public String getExtension() {
    return data.getExtension();
  }


  public String getFileName() {
    return fileName;
  }


  public short getNicon() {
    return nicon;
  }


  public DataObject getDataObject() {
    return data;
  }


  /**
   * Returns only the schema prefix; callers append the table name PRGNAME themselves.
   */
  public static String getTableName() {
    return DbState.getSchemaPrefix();
  }


  /**
   * Fixed capability answers; the operations in this class do not consult them before running.
   */
  public boolean isInsertable() {
    return true;
  }


  public boolean isDeletable() {
    return false;
  }


  public boolean isRetrievable() {
    return true;
  }


  public boolean isUpdatable() {
    return false;
  }


  public boolean isBatchable() {
    return false;
  }


  /**
   * A change to either the key or the data columns makes the record count as modified, which
   * update relies on.
   */
  public boolean isModified() {
    return super.isModified() || data.isModified();
  }


  public boolean isNullable() {
    return false;
  }


  public boolean isSelectable() {
    return false;
  }

  /**
   * Loads the three data columns for the current key through the assign methods, so the loaded
   * values are not marked changed.
   */
  public void retrieve() throws DataException
  {
    if (!isLocal() && isRemote()) {
      invokeRemote("retrieve()", new java.lang.Object[] {});
      return;
    }

    try {
      if (getConnection() == null) {
        throw new DataException(
                            "NO_CONNECT_EXIST");
      }
      // The SELECT lists the data columns in the order read back below by index 1 to 3.
      statement = getConnection().getJdbcConnection().prepareStatement("" //$NON-NLS-1$
                              + "SELECT              DIRECTORYNAME,             FILENAME,             NICON         FROM " //$NON-NLS-1$
                + getTableName()+"PRGNAME WHERE " //$NON-NLS-1$
                + "             CONFIGNAME = ? AND " //$NON-NLS-1$
                + "             EXTENSION = ? "); //$NON-NLS-1$

      if (getConfigName() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","configname");
      }
      if (getConfigName().length() > 20) {
        throw new DataException(
                              "INVALID_LENGTH","configname");
      }
      statement.setObject(1,
                          getConfigName(),
                          java.sql.Types.CHAR);
      if (getExtension() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","extension");
      }
      if (getExtension().length() > 10) {
        throw new DataException(
                              "INVALID_LENGTH","extension");
      }
      statement.setObject(2,
                          getExtension(),
                          java.sql.Types.CHAR);
      ResultSet rs = statement.executeQuery();
      // Only the first matching row is read; with CONFIGNAME and EXTENSION as key columns, at most
      // one is expected.
      if (rs.next()) {
        assignDirectoryName(rs.getString(1));
        // getString already yields null for SQL NULL, so this only reassigns null explicitly when
        // the column was NULL.
        if (rs.wasNull()) {
          assignDirectoryName(null);
        }
        assignFileName(rs.getString(2));
        if (rs.wasNull()) {
          assignFileName(null);
        }
        // There is no wasNull check here: getShort returns 0 for SQL NULL, so a NULL NICON loads
        // as 0.
        assignNicon(rs.getShort(3));
      } else {
        // A missing row raises METHOD_NO_RESULTS, and the previously held column values stay
        // unchanged.
        statement.close();
        throw new DataException(
                              "METHOD_NO_RESULTS");
      }
      statement.close();
    } catch(SQLException sql) {
        throw new DataException(
                              "ERROR_IN_METHOD",
                              "retrieve() ",
                              sql);
    } finally {
      try {
        if (statement != null) {
          statement.close();
        }
      } catch (SQLException closeError) {
        // the outcome of the method itself is what gets reported
      }
      statement = null;
      setExecuting(false);
    }
    // Clears the changed flags and modified state so that freshly loaded values are not written
    // back by a later update.
    setModified(false);
    eventSink.notifyRetrieved("retrieve()", null);
  }


  /**
   * Used when the key itself was modified, so that a partial update writes every data column.
   */
  void markAllChanged() {
    for (int i=0; i<changed.length; i++) {
      changed[i] = true;
    }
  }


  /**
   * Changes the key through changeConfigName, which differs from the plain setter that
   * setDataConfigName uses.
   */
  public void setConfigName(String s) {
    data.changeConfigName(s);
  }


  /**
   * Replaces the key object wholesale and rejects null. It marks the record modified and sets
   * every key changed flag, then fires events for the key object and for both key columns, using
   * the old key's values as the old values.
   */
  public void setData(ProgramNameKey dataId) throws DataException {
    if (dataId == null) {
      throw new DataException(
                          "CANT_SET_DATAID_NULL");
    }
    ProgramNameKey oldData = data;
    data = dataId;
    // The helper is null after deserialisation because the field is transient, so it is rebuilt;
    // otherwise it is re-pointed at the new key.
    if (dataHandler == null) {
      dataHandler = new DataHelper(this.data, this);
    } else {
      dataHandler.setData(this.data);
    }
    setModified(true);
    ProgramNameKey rw = data;
    for (int l=0; l<rw.changedFlags.length; l++) {
      rw.changedFlags[l] = true;
    }
    notifyPropertyChange("dataId", oldData, dataId);
    notifyPropertyChange("configname", oldData.getConfigName(), dataId.getConfigName());
    notifyPropertyChange("extension", oldData.getExtension(), dataId.getExtension());
  }


  /**
   * Affects every instance that has no local connection, including those created earlier.
   */
  public static void setDefaultConnection(DbConnection c) {
    defaultConnection = c;
  }


  /**
   * Unlike assignDirectoryName, this marks column 0 changed and the record modified, and it always
   * fires the event regardless of eventsEnabled.
   */
  public void setDirectoryName(String s) {
    String oldDirectoryName = directoryName;
    changed[0] = true;
    directoryName = s;
    setModified(true);
    propertyChanges.firePropertyChange("directoryname", oldDirectoryName, s);
  }


  public void setExtension(String s) {
    data.changeExtension(s);
  }


  /**
   * Marks column 1 as changed so that the next update includes FILENAME.
   */
  public void setFileName(String s) {
    String oldFileName = fileName;
    changed[1] = true;
    fileName = s;
    setModified(true);
    propertyChanges.firePropertyChange("filename", oldFileName, s);
  }

  /**
   * Only false resets anything: it clears the key's modified state and all three changed flags,
   * whereas true leaves the flags as they are and only forwards to the superclass.
   */
  public void setModified(boolean modified) {
    if (!modified) {
      data.setModified(false);
      for (int l=0; l<changed.length; l++) {
        changed[l] = false;
      }
    }

    super.setModified(modified);
  }

  /**
   * Marks column 2 as changed; the old and new values are boxed for the event.
   */
  public void setNicon(short i) {
    short oldNicon = nicon;
    changed[2] = true;
    nicon = i;
    setModified(true);
    propertyChanges.firePropertyChange("nicon", new Short(oldNicon), new Short(i));
  }


  /**
   * The cast requires a ProgramNameKey; any other DataObject type fails with a ClassCastException
   * before setData runs.
   */
  public void setDataObject(DataObject dobj) throws DataException {
    setData((ProgramNameKey)dobj);
  }


  /**
   * Normalises the prefix: null becomes empty, empty stays empty, "x" becomes "x." and "x." stays
   * "x.".
   */
  public static void setNamePrefix(String s) {
    if (s == null) {
      namePrefix = ""; //$NON-NLS-1$
    } else {
      if (s.equals("")) { //$NON-NLS-1$
        namePrefix = s;
      } else {
        if (s.endsWith(".")) { //$NON-NLS-1$
          namePrefix = s;
        } else {
          namePrefix = s + "."; //$NON-NLS-1$
        }
      }
    }
  }


  /**
   * Fields are joined with dots; for example, key cfg and txt, a null directory, file a.exe and
   * nicon 3 give "cfg.txt.null.a.exe.3".
   */
  public java.lang.String toString() {
    return toDelimitedString(".");
  }


  public java.lang.String toDelimitedString(java.lang.String sep) {
    return "" //$NON-NLS-1$
              + getConfigName()
              + sep + getExtension()
              + sep + getDirectoryName()
              + sep + getFileName()
              + sep + String.valueOf(getNicon())
    ;
  }

  /**
   * Writes only the changed data columns for the current key. It fails with NO_CHANGES_MADE when
   * nothing is modified, and it writes every column once the key itself has been modified.
   */
  public void update() throws DataException
  {
    if (!isLocal() && isRemote()) {
      invokeRemote("update()", null);
      return;
    }

    try {
      if (getConnection() == null) {
        throw new DataException(
                            "NO_CONNECT_EXIST");
      }
      if (!isModified()) {
        throw new DataException(
                            "NO_CHANGES_MADE");
      }

      if (data.isModified()) {
        markAllChanged();
      }

      // The SQL shape depends on the changed flags, so the binding below must follow the same
      // flags and the same column order.
      statement = getConnection().getJdbcConnection().prepareStatement(sqlBuilder.buildUpdate(getTableName(), changed));
      // Running parameter position: for example, if only setFileName was called, FILENAME binds at
      // 1, CONFIGNAME at 2 and EXTENSION at 3.
      int pos = 1;
      if (changed[0]) {
        if (getDirectoryName() == null) {
          statement.setNull(pos++, java.sql.Types.VARCHAR);
        } else {
          if (getDirectoryName().length() > 255) {
            throw new DataException(
                                "INVALID_LENGTH","directoryname");
          }
          statement.setObject(pos++, getDirectoryName(), java.sql.Types.VARCHAR);
        }
      }
      if (changed[1]) {
        if (getFileName() == null) {
          throw new DataException(
                                "COLUMN_NOT_NULLABLE","filename");
        }
        if (getFileName().length() > 255) {
          throw new DataException(
                                "INVALID_LENGTH","filename");
        }
        statement.setObject(pos++, getFileName(), java.sql.Types.VARCHAR);
      }
      if (changed[2]) {
        statement.setLong(pos++, new Integer(getNicon()).longValue());
      }
      // The key columns are always bound last, after whichever data columns were included.
      if (getConfigName() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","configname");
      }
      if (getConfigName().length() > 20) {
        throw new DataException(
                              "INVALID_LENGTH","configname");
      }
      statement.setObject(pos++,
                          getConfigName(),
                          java.sql.Types.CHAR);
      if (getExtension() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","extension");
      }
      if (getExtension().length() > 10) {
        throw new DataException(
                              "INVALID_LENGTH","extension");
      }
      statement.setObject(pos++,
                          getExtension(),
                          java.sql.Types.CHAR);
      int rows = statement.executeUpdate();
      // Unlike add, there is no explicit close here; finally closes the statement.
      if (rows == 0) {
        throw new DataException(
                              "METHOD_AFFCTD_NOROWS");
      }
      if (rows > 1) {
        throw new DataException(
                              "METHOD_AFFCTD_MULTROWS");
      }
    } catch(java.sql.SQLException sql) {
      throw new DataException(
                            "ERROR_IN_METHOD",
                            "update() ",
                            sql);
    } finally {
      // Here a failure on close is rethrown as a DataException, which can replace an exception
      // already thrown in the try block.
      try {
        if (statement != null) {
          statement.close();
        }
      } catch (java.sql.SQLException sql) {
        throw new DataException(
                            "ERROR_IN_METHOD",
                            "update() ",
                            sql);
      }
      statement = null;
      setExecuting(false);
    }
    // Clears the flags only after a successful write, so a failed update can be retried with the
    // same pending changes.
    setModified(false);
    eventSink.notifyChanged("update()", null);
  }

  /**
   * Moves the row to a new key while writing the changed data columns. The new key is bound first,
   * then the changed columns, then the current key, and after success the record adopts the new
   * key.
   */
  public void updateFromData(ProgramNameKey dataId) throws DataException {
    if (!isLocal() && isRemote()) {
      invokeRemote("update(dataId)",  new java.lang.Object[] {dataId});
      return;
    }

    try {
      if (getConnection() == null) {
        throw new DataException(
                            "NO_CONNECT_EXIST");
      }
      if (dataId == null) {
        throw new DataException(
                            "CANT_SET_DATAID_NULL");
      }
      // There is no NO_CHANGES_MADE check here, so a pure key change with no data columns flagged
      // still runs.
      if (data.isModified()) {
        markAllChanged();
      }

      statement = getConnection().getJdbcConnection().prepareStatement(sqlBuilder.buildUpdateForData(getTableName(), changed));
      int pos = 1;
      // The new key passes the same null and length checks as the current key; for example, with
      // only nicon changed, positions 1 and 2 hold the new key, 3 holds nicon, and 4 and 5 hold
      // the current key.
      if (dataId.getConfigName() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","configname");
      }
      if (dataId.getConfigName().length() > 20) {
        throw new DataException(
                              "INVALID_LENGTH","configname");
      }
      statement.setObject(pos++, dataId.getConfigName(), java.sql.Types.CHAR);
      if (dataId.getExtension() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","extension");
      }
      if (dataId.getExtension().length() > 10) {
        throw new DataException(
                              "INVALID_LENGTH","extension");
      }
      statement.setObject(pos++, dataId.getExtension(), java.sql.Types.CHAR);
      if (changed[0]) {
        if (getDirectoryName() == null) {
          statement.setNull(pos++, java.sql.Types.VARCHAR);
        } else {
          if (getDirectoryName().length() > 255) {
            throw new DataException(
                                "INVALID_LENGTH","directoryname");
          }
          statement.setObject(pos++, getDirectoryName(), java.sql.Types.VARCHAR);
        }
      }
      if (changed[1]) {
        if (getFileName() == null) {
          throw new DataException(
                                "COLUMN_NOT_NULLABLE","filename");
        }
        if (getFileName().length() > 255) {
          throw new DataException(
                                "INVALID_LENGTH","filename");
        }
        statement.setObject(pos++, getFileName(), java.sql.Types.VARCHAR);
      }
      if (changed[2]) {
        statement.setLong(pos++, new Integer(getNicon()).longValue());
      }
      if (getConfigName() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","configname");
      }
      if (getConfigName().length() > 20) {
        throw new DataException(
                              "INVALID_LENGTH","configname");
      }
      statement.setObject(pos++,
                          getConfigName(),
                          java.sql.Types.CHAR);
      if (getExtension() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","extension");
      }
      if (getExtension().length() > 10) {
        throw new DataException(
                              "INVALID_LENGTH","extension");
      }
      statement.setObject(pos++,
                          getExtension(),
                          java.sql.Types.CHAR);
      int rows = statement.executeUpdate();
      if (rows == 0) {
        throw new DataException(
                              "METHOD_AFFCTD_NOROWS");
      }
      if (rows > 1) {
        throw new DataException(
                              "METHOD_AFFCTD_MULTROWS");
      }
      // Adopted only after exactly one row was affected; setData marks everything changed, but
      // setModified(false) below clears that again.
      setData(dataId);
    } catch(java.sql.SQLException sql) {
      throw new DataException(
                            "ERROR_IN_METHOD",
                            "update(dataId) ",
                            sql);
    } finally {
      try {
        if (statement != null) {
          statement.close();
        }
      } catch (java.sql.SQLException sql) {
        // As in update, a close failure is rethrown rather than swallowed.
        throw new DataException(
                            "ERROR_IN_METHOD",
                            "update(dataId) ",
                            sql);
      }
      statement = null;
      setExecuting(false);
    }
    // Leaves the record unmodified and holding the new key.
    setModified(false);
    eventSink.notifyChanged("update(dataId)", null);
  }

  /**
   * Writes all three data columns for the current key regardless of the changed flags, then clears
   * the modified state as the other operations do.
   */
  public void updateAll()  throws DataException
  {
    if (!isLocal() && isRemote()) {
      invokeRemote("updateAll()", new java.lang.Object[] {});
      return;
    }

    try {
      if (getConnection() == null) {
        throw new DataException(
                            "NO_CONNECT_EXIST");
      }
      statement = getConnection().getJdbcConnection().prepareStatement("" //$NON-NLS-1$
                              + "UPDATE " +getTableName()+"PRGNAME SET " //$NON-NLS-1$ //$NON-NLS-2$
               + "                   DIRECTORYNAME = ?, " //$NON-NLS-1$
               + "                   FILENAME = ?, " //$NON-NLS-1$
               + "                   NICON = ?" //$NON-NLS-1$
               + "         WHERE " //$NON-NLS-1$
               + "             CONFIGNAME = ? AND " //$NON-NLS-1$
               + "             EXTENSION = ? "); //$NON-NLS-1$

      // The full SET list is always bound at fixed positions 1 to 3, with the key at positions 4
      // and 5.
      if (getDirectoryName() == null) {
        statement.setNull(1, java.sql.Types.VARCHAR);
      } else {
        if (getDirectoryName().length() > 255) {
          throw new DataException(
                                "INVALID_LENGTH","directoryname");
        }
        statement.setObject(1,
                          getDirectoryName(),
                          java.sql.Types.VARCHAR);
      }
      // FILENAME must be present even if it was never changed, because every column is written.
      if (getFileName() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","filename");
      }
      if (getFileName().length() > 255) {
        throw new DataException(
                              "INVALID_LENGTH","filename");
      }
      statement.setObject(2,
                          getFileName(),
                          java.sql.Types.VARCHAR);
      statement.setLong(3, new Integer(getNicon()).longValue());
      if (getConfigName() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","configname");
      }
      if (getConfigName().length() > 20) {
        throw new DataException(
                              "INVALID_LENGTH","configname");
      }
      statement.setObject(4,
                          getConfigName(),
                          java.sql.Types.CHAR);
      if (getExtension() == null) {
        throw new DataException(
                              "COLUMN_NOT_NULLABLE","extension");
      }
      if (getExtension().length() > 10) {
        throw new DataException(
                              "INVALID_LENGTH","extension");
      }
      statement.setObject(5,
                          getExtension(),
                          java.sql.Types.CHAR);
      int rows = statement.executeUpdate();
      if (rows == 0) {
        statement.close();
        throw new DataException(
                              "METHOD_AFFCTD_NOROWS");
      }
      if (rows > 1) {
        statement.close();
        throw new DataException(
                              "METHOD_AFFCTD_MULTROWS");
      } else {
        statement.close();
      }
    } catch(SQLException sql) {
        throw new DataException(
                              "ERROR_IN_METHOD",
                              "updateAll() ",
                              sql);
    } finally {
      try {
        if (statement != null) {
          statement.close();
        }
      } catch (SQLException closeError) {
        // the outcome of the method itself is what gets reported
      }
      statement = null;
      setExecuting(false);
    }
    setModified(false);
    eventSink.notifyChanged("updateAll()", null);
  }
}
