package app.obsario;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import data.DbConnection;
import data.DataException;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

import beans.BeanSupport;
import beans.DappliAccess;

/**
 * Bean facade over one ObsarioRecord. It turns DataException from record operations into
 * DbException.
 */
public class ObsarioBean extends BeanSupport implements DappliAccess
{
  private ObsarioRecord record;
  public ObsarioBean() {
    this.record = new ObsarioRecord();
    // The prefix is a static setting, so every constructor call updates it for all ObsarioRecord
    // instances.
    ObsarioRecord.setTablePrefix(DbState.getSchemaPrefix());
  }
  public ObsarioBean(DataId key, DbConnection cnxn) {
    this.record = new ObsarioRecord(key, cnxn);
    ObsarioRecord.setTablePrefix(DbState.getSchemaPrefix());
  }
  public ObsarioBean(DbConnection cnxn) {
    this.record = new ObsarioRecord(cnxn);
    ObsarioRecord.setTablePrefix(DbState.getSchemaPrefix());
  }
  public ObsarioBean(DataId key) {
    this.record = new ObsarioRecord(key);
    ObsarioRecord.setTablePrefix(DbState.getSchemaPrefix());
  }
  public String getParam() {
    return this.record.getParam();
  }
  public String getPgname() {
    return this.record.getPgname();
  }
  public String getPrimkey() {
    return this.record.getPrimkey();
  }
  public boolean isModified() {
    return this.record.isModified();
  }
  public void setParam(String param) {
    this.record.setParam(param);
  }
  public void setPgname(String pgname) {
    this.record.setPgname(pgname);
  }
  public void setPrimkey(String primkey) {
    this.record.setPrimkey(primkey);
  }
  /**
   * Unlike ObsarioRecord.clone, values go through the setters, so the copy's PGNAME and PARAM are
   * flagged dirty and the copy reports modified.
   */
  public Object copy() {
    ObsarioBean replacement = new ObsarioBean(
      (DataId)this.record.getDataId().clone(),
      this.record.getExplicitConnection());
    replacement.setPgname(this.record.getPgname());
    replacement.setParam(this.record.getParam());
    return replacement;
  }
  public void add()
    throws DbException {
    try {
      try {
        this.record.add();
        return;
      }
      catch (DataException de) {
        // These two exceptions are unchecked and are rethrown unchanged, outside the DbException
        // wrapping.
        throw new DbException(de); } } catch (EmptyStackException|NoSuchElementException e) {
      throw e; }
  }
  public void update()
    throws DbException {
    try {
      try {
        this.record.update();
        return;
      }
      catch (DataException de) {
        throw new DbException(de); } } catch (EmptyStackException|NoSuchElementException e) {
      throw e; }
  }
  public void retrieve()
    throws DbException {
    try {
      try {
        this.record.retrieve();
        return;
      }
      catch (DataException de) {
        throw new DbException(de); } } catch (EmptyStackException|NoSuchElementException e) {
      throw e; }
  }
  public void delete()
    throws DbException {
    try {
      try {
        this.record.delete();
        return;
      }
      catch (DataException de) {
        throw new DbException(de); } } catch (EmptyStackException|NoSuchElementException e) {
      throw e; }
  }
  public DbSession getConnection() {
    // Returns a new DbSession around the record's resolved connection on each call.
    return new DbSession(this.record.getConnection());
  }
  public void setConnection(DbSession cnxn) {
    // Sets the static default connection, which affects every ObsarioRecord without an explicit
    // connection, not only this bean's.
    ObsarioRecord.setDefaultConnection(cnxn.getConnectionHandle());
  }
}
