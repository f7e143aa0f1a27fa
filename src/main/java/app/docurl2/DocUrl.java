/*
 * Maps one DOCURL row, keyed by a DocDataId and holding one URLSTR column, onto an object with
 * insert, retrieve, delete and three update forms. Each database method first forwards itself by
 * signature string to invokeRemote when the record is remote and not local, and invokeByName maps
 * the same strings back. Otherwise it picks a connection, validates and binds values, requires
 * exactly one affected row, closes and releases the statement, then clears dirty state and
 * publishes an event. setUrl sets the dirty flag that decides which columns a partial update
 * writes.
 */
package app.docurl2;

import app.common.DbState;

import data.BaseRecord;
import data.DataException;
import data.DataHelper;
import data.DataObject;
import data.DbConnection;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DocUrl extends BaseRecord implements Cloneable, Serializable
{
  /**
   * Shared by every DocUrl; getConnection uses it only when the record has no connection of its
   * own.
   */
  private static DbConnection defaultConnection = null;

  private DocDataId dataId;

  private String url = null;
  private static String urlPrefix = "";

  /**
   * One flag for the URLSTR column; update() and update(DocDataId) bind the URL only when it is
   * set.
   */
  boolean dirtyFlags[] = { false };
  static TableDefinition schema = new TableDefinition("DOCURL", new String[] {"PRIMKEY" }, new String[] { "URLSTR" }, new String[] { "PRIMKEY" }, null);
  /**
   * Transient, so it can be null after deserialization; setDataId creates it again in that case.
   */
  private transient DataHelper keyBinder;

  public DocUrl()
  {
    this(null,null);
  }
  public DocUrl(DbConnection connection)
  {
    this(null,connection);
  }

  public DocUrl(DocDataId dataId)
  {
    this(dataId,null);
}

  public DocUrl(DocDataId dataId,DbConnection connection)
  { super(connection);
    // A null key is replaced by an empty one so getPrimKey and the key checks never meet a null
    // dataId.
    if (dataId == null) this.dataId = new DocDataId();
    else this.dataId = dataId;
    keyBinder = new DataHelper(this.dataId, this);
  }

@Override
public void invokeByName(String methodSignature, Object[] methodArgs) throws Exception
{
  // The strings match those the database methods pass to invokeRemote; an unknown signature does
  // nothing.
  if (methodSignature.equals("retrieve()"))
    retrieve();
   else
  if (methodSignature.equals("add()"))
    insertRecord();
   else
  if (methodSignature.equals("delete()"))
    deleteRecord();
   else
  if (methodSignature.equals("updateAll()"))
    updateAll();
   else
  if (methodSignature.equals("update(dataId)"))
    update((DocDataId)methodArgs[0]);
   else
  if (methodSignature.equals("update()"))
    update();
}
protected EventSink getObserver()
{
  return observer;
}
protected static DbConnection getDefaultConnection()
{
  if (defaultConnection != null)
    return defaultConnection;
  else
    return DbConnection.getCurrent();
}
@Override
protected void releaseStatement(boolean immediately)
{
  super.releaseStatement(immediately);
}
  /**
   * Loading path: sets the key without marking it dirty.
   */
  void setDataIdValue(String primKey)
  { dataId.setPrimKey(primKey);
}

 /**
  * Used by retrieve so a loaded value raises no dirty flag, unlike setUrl.
  */
 void setUrlValue(String urlstr)
  {
   if (notifyOnChange)
      { String oldVal = this.url;
       this.url = urlstr;
       changeNotifier.notifyChange("urlstr",oldVal,urlstr);
      }
   else
   this.url = urlstr;
 }

  public void insertRecord() throws DataException
  { if (!isLocal() && isRemote())
      {invokeRemote("add()",new Object[0]);
       return;
      }
    try
      { if (getConnection() == null)
          throw new DataException("NO_CONNECT_EXIST");
       // The schema prefix from getTableName is prepended to DOCURL, so a prefix of "APP." gives
       // APP.DOCURL.
       statement=getConnection().getSqlConnection().prepareStatement("INSERT INTO " +
        getTableName() + "DOCURL (" +
        "                   PRIMKEY," +
        "                   URLSTR )" +
        "           VALUES (?," +
        "                   ?) ");
         // Checks run after the statement is prepared, so a failed check still reaches the finally
         // block that closes it; an 11-character key such as "ABCDEFGHIJK" fails with
         // INVALID_LENGTH.
         if (getPrimKey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE","primkey");
        else if (getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH","primkey");
        else
        statement.setObject(1,getPrimKey(),java.sql.Types.CHAR);
           if (getUrl() == null)
            throw new DataException("COLUMN_NOT_NULLABLE","urlstr");
        else if (getUrl().length() > 255)
        throw new DataException("INVALID_LENGTH","urlstr");
        else
        statement.setObject(2,getUrl(),java.sql.Types.VARCHAR);
         // Exactly one row must be affected; zero or several raise an error after closing the
         // statement.
         int updateCount = statement.executeUpdate();
         if (updateCount==0) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
           }
         if (updateCount>1) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
       }
     statement.close();
      }
         catch (SQLException sqlex)
            {throw new DataException("ERROR_IN_METHOD","add() ",sqlex);
          }
         finally
          {try
            {if (statement != null) statement.close();
           }
          catch (SQLException se)
          { // closing is best effort here
         }
           // Closing an already closed JDBC statement has no effect, so the second close is
           // harmless, and nulling the field lets releaseStatement run on a clean slate.
           statement = null;
           releaseStatement(false);
          }
      // Reached only on success, so a failed insert leaves the dirty state and listeners
      // untouched.
      this.setDirty(false);
      observer.publishEvent("add()",null);
    }

  public Object clone()
  { BaseRecord copy = new DocUrl((DocDataId)this.dataId.clone(),this.getOwnConnection());
    DocUrl specificClone = (DocUrl)copy ;
    specificClone.url = url;
    return copy ;
  }

  public void deleteRecord() throws DataException
  { if (!isLocal() && isRemote())
      {invokeRemote("delete()",new Object[0]);
       return;
      }
    try
      { if (getConnection() == null)
          throw new DataException("NO_CONNECT_EXIST");
       statement=getConnection().getSqlConnection().prepareStatement("DELETE FROM " +
        getTableName() + "DOCURL WHERE " +
        "             PRIMKEY = ? ");
          if (getPrimKey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE","primkey");
        else if (getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH","primkey");
        else
        statement.setObject(1,getPrimKey(),java.sql.Types.CHAR);
          int updateCount = statement.executeUpdate();
         if (updateCount==0) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
           }
         if (updateCount>1) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
       }
     statement.close();
      }
         catch (SQLException sqlex)
            {throw new DataException("ERROR_IN_METHOD","delete() ",sqlex);
          }
         finally
          {try
            {if (statement != null) statement.close();
           }
          catch (SQLException se)
          { // closing is best effort here
         }
           statement = null;
           releaseStatement(false);
          }
      this.setDirty(false);
      observer.publishEvent("delete()",null);
    }

  public boolean equals(Object depends0)
  {
    if (!(depends0 instanceof DocUrl)) return false;
    DocUrl copy = (DocUrl)depends0;
       // Key equality is delegated to DocDataId; the URL is compared with the same null rules.
       if (!dataId.equals(copy.dataId)) return false;
      if (url != copy.url)
       if (url == null || copy.url == null)
        return false;
       else if (!url.equals(copy.url)) return false;
    return true;
  }

  public Object[] getValues()
  { return new Object[] { getPrimKey(), 
                      getUrl() };
  }

  public String[] getStringValues()
  { return new String[] { getPrimKey(), 
                          getUrl() };
  }

  /**
   * Order of preference: the record's own connection, then the shared default, then the current
   * connection.
   */
  public DbConnection getConnection()
  { if (getOwnConnection() != null)
     return getOwnConnection();
    else if (null != getStaticConnection())
     return getStaticConnection();
    else
    return DbConnection.getCurrent();
  }

  public DocDataId getDataId() {return this.dataId;}



  public static DbConnection getStaticConnection() {return DocUrl.defaultConnection;}

  public DataObject getKey() {return dataId;}

  public String getPrimKey ()
     { return dataId.getPrimKey();
     }

  public static String getTableName() {return DbState.getSchemaPrefix();}

  public String getUrl() {return this.url;}

  public boolean isKeyed() { return true; }

  /**
   * A key edited through setPrimKey counts as a change even when the URL is untouched.
   */
  public boolean hasChanges()
  { return super.hasChanges() || dataId.hasChanges();
 }

  public boolean isCached() { return false; }

  public boolean isTransient() { return false; }

  public boolean isAutoIncrement()
  { return false;
  }

    public void retrieve() throws DataException
  { if (!isLocal() && isRemote())
      {invokeRemote("retrieve()",new Object[0]);
       return;
      }
    try
      { if (getConnection() == null)
          throw new DataException("NO_CONNECT_EXIST");
       statement=getConnection().getSqlConnection().prepareStatement("SELECT              URLSTR         FROM " +
        getTableName() + "DOCURL WHERE " +
        "             PRIMKEY = ? ");
          if (getPrimKey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE","primkey");
        else if (getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH","primkey");
        else
        statement.setObject(1,getPrimKey(),java.sql.Types.CHAR);
          ResultSet resultset = statement.executeQuery();
          // A SQL NULL is stored as null; a missing row raises METHOD_NO_RESULTS.
          if (resultset.next())
           { setUrlValue(resultset.getString(1));
             if (resultset.wasNull()) setUrlValue(null);
           }
         else {
            statement.close();
            throw new DataException("METHOD_NO_RESULTS");
          }
         statement.close();
      }
         catch (SQLException sqlex)
            {throw new DataException("ERROR_IN_METHOD","retrieve() ",sqlex);
          }
         finally
          {try
            {if (statement != null) statement.close();
           }
          catch (SQLException se)
          { // closing is best effort here
         }
           statement = null;
           releaseStatement(false);
          }
      // Clears flags so the freshly loaded row counts as unchanged; listeners get publishRetrieve
      // rather than publishEvent.
      this.setDirty(false);
      observer.publishRetrieve("retrieve()",null);
    }

  /**
   * Forces every column into the next partial update, used when the key itself has changed.
   */
  void markAllDirty()
  { for (int i=0; i < dirtyFlags.length; dirtyFlags[i++] = true);
   }
  public void setDataId(DocDataId newKey) throws DataException
  { if (newKey == null) throw new DataException("CANT_SET_DATAID_NULL");
    // oldVal is never null, because the constructor and this method both keep dataId non-null.
    DocDataId oldVal = this.dataId;
    this.dataId = newKey;
    if (keyBinder == null) keyBinder = new DataHelper(this.dataId, this);
    else keyBinder.bind(this.dataId);
    // Both the record and each key flag are marked dirty, so the next update sees a key change.
    setDirty(true);
    for (int i= 0; i < dataId.dirtyFlags.length; dataId.dirtyFlags[i++] = true);
    publish("dataId",oldVal,newKey);
    publish("primkey",oldVal.getPrimKey(),newKey.getPrimKey());
  }

  public static void setDefaultConnection(DbConnection connection) {DocUrl.defaultConnection = connection;}

  /**
   * Clearing also clears the key's flags, so the record and its key reset together.
   */
  public void setDirty(boolean dirty)
  {
   if (!dirty) {
     dataId.setDirty(false);
    for (int i=0; i < dirtyFlags.length; dirtyFlags[i++] = false);
   }
   super.setDirty(dirty);
  }

  /**
   * A key that is not a DocDataId fails the cast with a ClassCastException.
   */
  public void setKey(DataObject key) throws DataException {setDataId((DocDataId)key);}

  /**
   * Changes the key in place and marks it dirty, unlike setDataIdValue.
   */
  public void setPrimKey(String primKey)
     { dataId.updatePrimKey(primKey);
     }

  /**
   * Normalises the prefix to end with a dot: null gives "", "APP" gives "APP.", and "APP." stays
   * unchanged.
   */
  public static void setUrlPrefix(String urlPrefix) {
    if (urlPrefix == null)
      DocUrl.urlPrefix = "";
    else
    if (urlPrefix.equals(""))
      DocUrl.urlPrefix = urlPrefix;
    else
    if (!urlPrefix.endsWith("."))
      DocUrl.urlPrefix = urlPrefix + ".";
    else
      DocUrl.urlPrefix = urlPrefix;
  }

  public void setUrl(String urlstr)
     { String oldVal = this.url;
       dirtyFlags[ 0] = true ;
        this.url = urlstr;
        setDirty(true);
       changeNotifier.notifyChange("urlstr",oldVal,urlstr);
     }

  public String toString()
  { return formatKey(".");
  }
  /**
   * Key K1 and URL u with "." give "K1.u"; a null part shows as "null".
   */
  public String formatKey(String sep)
  { return new String( getPrimKey() + sep +
                       getUrl());
  }

  public void update() throws DataException
  { if (!isLocal() && isRemote())
      {invokeRemote("update()",null);
       return;
      }
    try
      { if (getConnection() == null)
          throw new DataException("NO_CONNECT_EXIST");
     // An update with nothing changed is refused before any statement is prepared.
     if (!hasChanges())
       throw new DataException("NO_CHANGES_MADE");
    if (dataId.hasChanges())
     markAllDirty();
       // buildUpdate uses the flags to choose the SET columns, so bind order must follow them: URL
       // first if flagged, then the key for the WHERE clause. With the flag set, the URL is bound
       // at 1 and the key at 2; with it clear, the key is bound at 1.
       statement=getConnection().getSqlConnection().prepareStatement(schema.buildUpdate(getTableName(),dirtyFlags));
             int bindparam = 1;
            if (dirtyFlags[0])
            { if (getUrl() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","urlstr");
            else if (getUrl().length() > 255)
              throw new DataException("INVALID_LENGTH","urlstr");
            else
               statement.setObject(bindparam++,getUrl(),java.sql.Types.VARCHAR);
       }
         if (getPrimKey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE","primkey");
        else if (getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH","primkey");
        else
        statement.setObject(bindparam++,getPrimKey(),java.sql.Types.CHAR);
          int updateCount = statement.executeUpdate();
         if (updateCount==0)
           throw new DataException("METHOD_AFFCTD_NOROWS");
         if (updateCount>1)
           throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
         catch (SQLException sqlex)
            {throw new DataException("ERROR_IN_METHOD","update() ",sqlex);
          }
         finally
          {try
            {if (statement != null) statement.close();
           }
          catch (SQLException se)
          {throw new DataException("ERROR_IN_METHOD","update() ",se);
         }
           statement = null;
           releaseStatement(false);
          }
      this.setDirty(false);
      observer.publishEvent("update()",null);
    }

  public void update(DocDataId newPrimKey)
 throws DataException
  { if (!isLocal() && isRemote())
      {invokeRemote("update(dataId)",new Object[] { newPrimKey });
       return;
      }
    try
      { if (getConnection() == null)
          throw new DataException("NO_CONNECT_EXIST");
        // No hasChanges check here; the new key alone justifies the statement.
        if (newPrimKey == null)
          throw new DataException("CANT_SET_DATAID_NULL");
     if (dataId.hasChanges())
     markAllDirty();
       // Binding order: new key for SET, flagged URL, then the current key for WHERE. With the
       // flag set, old key A and new key B, the binds are 1=B, 2=URL, 3=A.
       statement=getConnection().getSqlConnection().prepareStatement(schema.buildUpdateByKey(getTableName(),dirtyFlags));
             int bindparam = 1;
            if (newPrimKey.getPrimKey() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","primkey");
            else if (newPrimKey.getPrimKey().length() > 10)
              throw new DataException("INVALID_LENGTH","primkey");
            else
               statement.setObject(bindparam++,newPrimKey.getPrimKey(),java.sql.Types.CHAR);
           if (dirtyFlags[0])
            { if (getUrl() == null)
                throw new DataException("COLUMN_NOT_NULLABLE","urlstr");
            else if (getUrl().length() > 255)
              throw new DataException("INVALID_LENGTH","urlstr");
            else
               statement.setObject(bindparam++,getUrl(),java.sql.Types.VARCHAR);
       }
         if (getPrimKey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE","primkey");
        else if (getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH","primkey");
        else
        statement.setObject(bindparam++,getPrimKey(),java.sql.Types.CHAR);
          int updateCount = statement.executeUpdate();
         if (updateCount==0)
           throw new DataException("METHOD_AFFCTD_NOROWS");
         if (updateCount>1)
           throw new DataException("METHOD_AFFCTD_MULTROWS");
         // The key is swapped only after exactly one row changed; the setDirty(false) that follows
         // then clears the dirty flags setDataId put on the new key.
         setDataId(newPrimKey);
      }
         catch (SQLException sqlex)
            {throw new DataException("ERROR_IN_METHOD","update(dataId) ",sqlex);
          }
         finally
          {try
            {if (statement != null) statement.close();
           }
          catch (SQLException se)
          {throw new DataException("ERROR_IN_METHOD","update(dataId) ",se);
         }
           statement = null;
           releaseStatement(false);
          }
      this.setDirty(false);
      observer.publishEvent("update(dataId)",null);
    }

  public void updateAll() throws DataException
  { if (!isLocal() && isRemote())
      {invokeRemote("updateAll()",new Object[0]);
       return;
      }
    try
      { if (getConnection() == null)
          throw new DataException("NO_CONNECT_EXIST");
       // Writes URLSTR whatever the flags say, so the URL must be non-null even if it was never
       // edited.
       statement=getConnection().getSqlConnection().prepareStatement("UPDATE " +
        getTableName() + "DOCURL SET " +
        "                   URLSTR = ?" +
        "         WHERE " +
        "             PRIMKEY = ? ");
          if (getUrl() == null)
            throw new DataException("COLUMN_NOT_NULLABLE","urlstr");
        else if (getUrl().length() > 255)
        throw new DataException("INVALID_LENGTH","urlstr");
        else
        statement.setObject(1,getUrl(),java.sql.Types.VARCHAR);
          if (getPrimKey() == null)
            throw new DataException("COLUMN_NOT_NULLABLE","primkey");
        else if (getPrimKey().length() > 10)
        throw new DataException("INVALID_LENGTH","primkey");
        else
        statement.setObject(2,getPrimKey(),java.sql.Types.CHAR);
          int updateCount = statement.executeUpdate();
         if (updateCount==0) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_NOROWS");
           }
         if (updateCount>1) {
            statement.close();
            throw new DataException("METHOD_AFFCTD_MULTROWS");
       }
     statement.close();
      }
         catch (SQLException sqlex)
            {throw new DataException("ERROR_IN_METHOD","updateAll() ",sqlex);
          }
         finally
          {try
            {if (statement != null) statement.close();
           }
          catch (SQLException se)
          { // closing is best effort here
         }
           statement = null;
           releaseStatement(false);
          }
      this.setDirty(false);
      observer.publishEvent("updateAll()",null);
    }

}
