package app.ralmemex;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import d.DataException;
import d.DbConnection;

import java.util.Vector;

import v.RecordBean;
import v.Supplier;

/**
 * Bean view over one RalsaTor record.
 */
public class RalsaTorBean extends Supplier implements RecordBean {

  private RalsaTor ralsaTor;

  /**
   * The table prefix is static on RalsaTor. Setting it here changes it for every RalsaTor, not
   * just this bean's.
   */
  public RalsaTorBean() {
    super();
    ralsaTor = new RalsaTor();
    RalsaTor.setPrefix(DbState.getSchemaPrefix());
  }

  /**
   * Wraps an existing record and leaves the static prefix unchanged.
   */
  public RalsaTorBean(RalsaTor ralsaTor) {
    super();
    this.ralsaTor = ralsaTor;
  }

  public RalsaTorBean(RalsaTorKey key, DbConnection conn) {
    super();
    ralsaTor = new RalsaTor(key, conn);
    RalsaTor.setPrefix(DbState.getSchemaPrefix());
  }

  public RalsaTorBean(DbConnection conn) {
    super();
    ralsaTor = new RalsaTor(conn);
    RalsaTor.setPrefix(DbState.getSchemaPrefix());
  }

  public RalsaTorBean(RalsaTorKey key) {
    super();
    ralsaTor = new RalsaTor(key);
    RalsaTor.setPrefix(DbState.getSchemaPrefix());
  }

  public String getEtat() {
    return ralsaTor.getEtat();
  }

  public String getFirstname() {
    return ralsaTor.getFirstname();
  }

  public String getName() {
    return ralsaTor.getName();
  }

  public String getTaskkey() {
    return ralsaTor.getTaskkey();
  }

  public String getTyp() {
    return ralsaTor.getTyp();
  }

  public void setEtat(String etat) {
    ralsaTor.setEtat(etat);
  }

  public void setFirstname(String firstname) {
    ralsaTor.setFirstname(firstname);
  }

  public void setName(String name) {
    ralsaTor.setName(name);
  }

  public void setTaskkey(String taskkey) {
    ralsaTor.setTaskkey(taskkey);
  }

  public void setTyp(String typ) {
    ralsaTor.setTyp(typ);
  }

  /**
   * Replaces each element in place with a bean. Every element must be a RalsaTor, or the cast
   * throws.
   */
  public static void wrapRecords(Vector records) {
    int n = records.size();
    for (int i = 0; i < n; ++i) {
      records.setElementAt(new RalsaTorBean( (RalsaTor) records.elementAt(i)),
                           i);
    }
  }

  /**
   * Each record operation makes one RalsaTor call and rethrows DataException as DbException.
   */
  public void openRecord() throws DbException {
    try {
      ralsaTor.add();
    }
    catch (DataException e) {
      throw new DbException(e);
    }
  }

  public void closeRecord() throws DbException {
    try {
      ralsaTor.update();
    }
    catch (DataException e) {
      throw new DbException(e);
    }
  }

  public void updateRecord() throws DbException {
    try {
      ralsaTor.retrieve();
    }
    catch (DataException e) {
      throw new DbException(e);
    }
  }

  public void deleteRecord() throws DbException {
    try {
      ralsaTor.delete();
    }
    catch (DataException e) {
      throw new DbException(e);
    }
  }

  /**
   * Sets the static default connection, which all RalsaTor records share.
   */
  public void setMetaData(DbSession session) {
    RalsaTor.setDefaultConnection(session.getConnectionHandle());
  }

  public DbSession getMetaData() {
    return new DbSession(ralsaTor.getSession());
  }
}
