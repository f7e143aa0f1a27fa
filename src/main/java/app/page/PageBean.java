package app.page;

import beans.AbstractBean;
import beans.PersistentBean;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

/**
 * Bean wrapper around a PageRecord.
 */
public class PageBean extends AbstractBean implements PersistentBean
{
  private PageRecord record;

  /**
   * Constructor with no DbConnection specified.
   */
  public PageBean()
  {
    record = new PageRecord();
    // Every constructor resets the static table prefix of PageRecord, which affects all PageRecord
    // instances, not just this one.
    PageRecord.setTablePrefix(DbState.getSchemaPrefix());
  }

  /**
   * Constructor with all other constructor parameters specified.
   */
  public PageBean(PageKey id, DbConnection con)
  {
    record = new PageRecord(id, con);
    PageRecord.setTablePrefix(DbState.getSchemaPrefix());
  }

  /**
   * Constructor with only a DbConnection specified.
   */
  public PageBean(DbConnection con)
  {
    record = new PageRecord(con);
    PageRecord.setTablePrefix(DbState.getSchemaPrefix());
  }

  /**
   * Constructor with only a DataIdentifier specified.
   */
  public PageBean(PageKey id)
  {
    record = new PageRecord(id);
    PageRecord.setTablePrefix(DbState.getSchemaPrefix());
  }

  public String getParam()
  {
    return record.getParam();
  }

  public String getPageName()
  {
    return record.getPageName();
  }

  public String getPrimKey()
  {
    return record.getPrimKey();
  }

  public boolean isChanged()
  {
    return record.isChanged();
  }

  public void setParam(String param)
  {
    record.setParam(param);
  }

  public void setPageName(String pageName)
  {
    record.setPageName(pageName);
  }

  public void setPrimKey(String primKey)
  {
    record.setPrimKey(primKey);
  }

  /**
   * Returns a duplicate of all data contained in this Bean.
   *
   * @return An Object that can be cast to the PageBean type and used
   *         normally, with all fields mutable and a cloned DataId object.
   */
  public Object duplicate()
  {
    // Unlike PageRecord.clone, the copy is filled through setters, so its columns are marked
    // changed and it is modified.
    PageBean bn = new PageBean((PageKey) record.getDataId().clone(), record.getConnection());
    bn.setPageName(record.getPageName());
    bn.setParam(record.getParam());
    return bn;
  }

  /**
   * Standard insert.
   */
  public void insert() throws DbException
  {
    try
    {
      record.insert();
    }
    catch (DataException e)
    {
      // DataException is wrapped in DbException, so callers handle only DbException.
      throw new DbException(e);
    }
  }

  /**
   * Standard update.
   */
  public void update() throws DbException
  {
    try
    {
      record.update6();
    }
    catch (DataException e)
    {
      throw new DbException(e);
    }
  }

  /**
   * Standard retrieve.
   */
  public void retrieve() throws DbException
  {
    try
    {
      record.retrieve6();
    }
    catch (DataException e)
    {
      throw new DbException(e);
    }
  }

  /**
   * Standard delete.
   */
  public void delete() throws DbException
  {
    try
    {
      record.delete6();
    }
    catch (DataException e)
    {
      throw new DbException(e);
    }
  }

  /**
   * Standard getConnectionHandle.
   */
  public DbSession getConnectionHandle()
  {
    // Creates a new DbSession on each call, around whichever connection resolves first.
    return new DbSession(record.resolveConnection());
  }

  /**
   * Standard setDefaultConnection.
   */
  public void setDefaultConnection(DbSession cHandle)
  {
    // Sets the static default for all PageRecord instances, not only this bean's record.
    PageRecord.setDefaultConnection(cHandle.getConnectionHandle());
  }

}
