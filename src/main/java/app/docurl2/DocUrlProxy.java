package app.docurl2;

import app.common.DbSession;
import app.common.DbState;
import app.common.DbException;

import data.DataException;
import data.DbConnection;

import gateway.Gateway;
import gateway.GatewayBase;

/**
  Proxy bean for DOCURL database table
*/
public class DocUrlProxy extends GatewayBase implements Gateway {
  private DocUrl docUrl;

  /**
   * Every constructor resets the class-wide prefix, so all DocUrl records see the latest schema
   * prefix.
   */
  public DocUrlProxy()
  { docUrl = new DocUrl();
    DocUrl.setUrlPrefix(DbState.getSchemaPrefix());
  }

  public DocUrlProxy(DocDataId dataId,DbConnection connection)
  { docUrl = new DocUrl(dataId,connection);
    DocUrl.setUrlPrefix(DbState.getSchemaPrefix());
  }

  public DocUrlProxy(DbConnection connection)
  { docUrl = new DocUrl(connection);
    DocUrl.setUrlPrefix(DbState.getSchemaPrefix());
  }

  public DocUrlProxy(DocDataId dataId)
  { docUrl = new DocUrl(dataId);
    DocUrl.setUrlPrefix(DbState.getSchemaPrefix());
  }

  /**
   * getName reads the key while setName writes the URL. The first-name pair reads the URL and
   * writes the key.
   */
  public String getName() {
    return docUrl.getPrimKey();
  }

  public String getFirstName() {
    return docUrl.getUrl();
  }

  public void setFirstName(String v) {
    docUrl.setUrl(v);
  }

  public void setName(String v) {
    docUrl.setPrimKey(v);
  }

  /**
   * True while the record or its key has unsaved changes.
   */
  public boolean isOpen()
  {
    return docUrl.hasChanges();
  }

  /**
   * The copy gets a cloned key and the same connection. Only the URL is copied in, through
   * setFirstName.
   */
  public Object getValue()
  {
    DocUrlProxy proxy = new DocUrlProxy((DocDataId)docUrl.getDataId().clone(),docUrl.getOwnConnection());
    proxy.setFirstName(docUrl.getUrl());
    return proxy;
  }
/**
* Deletes the row matching the current key.
*
* @throws DbException <br> if a database error occurs
*/
  public void deleteFetched() throws DbException {
    try { docUrl.deleteRecord(); }
    catch (DataException d) { throw new DbException(d); }
  }
/**
* Updates the changed fields of the current record.
*
* @throws DbException <br> if a database error occurs
*/
public void selectRows() throws DbException {
    try { docUrl.update(); }
    catch (DataException d) { throw new DbException(d); }
}
/**
* Retrieves the record for the current primary key.
*
* @throws DbException <br> if a database error occurs
*/
  public void openCursor() throws DbException {
    try { docUrl.retrieve(); }
    catch (DataException d) { throw new DbException(d); }
  }

  /**
   * Inserts the current record into the DOCURL table.
   */
  public void updateFetched() throws DbException {
    try { docUrl.insertRecord(); }
    catch (DataException d) { throw new DbException(d); }
  }

  public DbSession getGatewayData() {
    return new DbSession(docUrl.getConnection());
  }

  /**
  * Sets the default connection used by all DocUrl records.
  */
  public void setConnection(DbSession gKey) {
    DocUrl.setDefaultConnection(gKey.getConnectionHandle());
  }
}
