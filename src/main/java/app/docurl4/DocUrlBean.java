/*
 * Adapts one row of the docurl table to the Gateway interface by delegating every call to a single
 * DocUrlRecord. Name maps to the primkey column and FirstName to the url column. Each row
 * operation passes DataException up wrapped in DbException, while EmptyStackException and
 * NoSuchElementException pass through unchanged.
 */
package app.docurl4;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

import gateway.Gateway;
import gateway.GatewayBase;

public class DocUrlBean extends GatewayBase implements Gateway {
  private DocUrlRecord table; 
  public DocUrlBean() {
    super();
    table = new DocUrlRecord();
    // setSchemaPrefix is static, so each constructor resets the prefix shared by every
    // DocUrlRecord to the current global one.
    table.setSchemaPrefix(DbState.getSchemaPrefix());
  }
  public DocUrlBean(DocUrlKey dataObj, DbConnection conn) {
    super();
    table = new DocUrlRecord(dataObj, conn);
    table.setSchemaPrefix(DbState.getSchemaPrefix());
  }
  public DocUrlBean(DbConnection conn) {
    super();
    table = new DocUrlRecord(conn);
    table.setSchemaPrefix(DbState.getSchemaPrefix());
  }
  public DocUrlBean(DocUrlKey dataObj) {
    super();
    table = new DocUrlRecord(dataObj);
    table.setSchemaPrefix(DbState.getSchemaPrefix());
  }
  public String getName() {
    return table.getPrimKey();
  }
  public String getFirstName() {
    return table.getUrl();
  }
  public void setFirstName(String newVal) {
   table.setUrl(newVal);
  }
  public void setName(String newVal) {
    table.setPrimKey(newVal);
  }
  /**
   * True while the url or the key has changed since the last successful add, retrieve, update or
   * delete.
   */
  public boolean isOpen() {
    return table.isModified();
  }
  public Object getValue() {
    // The copy gets a cloned key and the same connection. setFirstName routes through setUrl, so
    // the copy's url column is flagged changed.
    DocUrlBean result = new DocUrlBean((DocUrlKey)table.getKey().clone(), table.getConnection());
    result.setFirstName(table.getUrl());
    return result;
  }
  public void deleteFetched() throws DbException {
    try {
      table.delete();
    } catch (DataException de) {
      throw new DbException (de);
    } catch (EmptyStackException ese) {
      throw ese;
    } catch (NoSuchElementException nste) {
      throw nste;
    }
  }
  /**
   * Runs an UPDATE, not a SELECT. It fails with NO_CHANGES_MADE when nothing is modified, and it
   * writes url only if url was changed.
   */
  public void selectRows() throws DbException {
    try {
      table.update();
    } catch (DataException de) {
      throw new DbException (de);
    } catch (EmptyStackException ese) {
      throw ese;
    } catch (NoSuchElementException nste) {
      throw nste;
    }
  }
  /**
   * Loads url for the current primkey and fails with METHOD_NO_RESULTS when no row matches.
   */
  public void openCursor() throws DbException {
    try {
      table.retrieve();
    } catch (DataException de) {
      throw new DbException (de);
    } catch (EmptyStackException ese) {
      throw ese;
    } catch (NoSuchElementException nste) {
      throw nste;
    }
  }
  /**
   * Runs an INSERT that requires primkey of 1 to 10 characters and a non-null url of at most 255
   * characters.
   */
  public void updateFetched() throws DbException {
    try {
      table.add();
    } catch (DataException de) {
      throw new DbException (de);
    } catch (EmptyStackException ese) {
      throw ese;
    } catch (NoSuchElementException nste) {
      throw nste;
    }
  }
  public DbSession getGatewayData() {
    return new DbSession(table.resolveConnection());
  }
  /**
   * Sets the static default connection for all records. A connection set explicitly on a record
   * still takes precedence.
   */
  public void setConnection(DbSession sessn) {
    table.setDefaultConnection(sessn.getConnectionHandle());
  }
}
