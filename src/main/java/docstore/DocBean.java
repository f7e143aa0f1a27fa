/*
 * Adapts a DocUrl record to the Gateway interface, mapping bean accessors and gateway operations
 * onto the record. getName reads the primary key and getFirstName the URL, while setFirstName sets
 * the key and setName the URL. deleteFetched inserts, updateFetched updates, openCursor retrieves
 * and selectRows deletes. Each database call wraps DataException in DbException and rethrows
 * EmptyStackException and NoSuchElementException unchanged.
 */
package docstore;

import app.common.DbState;
import app.common.DbSession;
import app.common.DbException;

import data.DbConnection;
import data.DataException;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;

import gateway.Gateway;
import gateway.GatewayBase;

public class DocBean extends GatewayBase implements Gateway {
  
  private DocUrl docUrl;
  
  public DocBean() 
  {
    docUrl = new DocUrl();
 	// setTablePrefix is static on DocUrl, so every constructor resets the prefix for all records,
 	// not just this one.
 	docUrl.setTablePrefix (DbState.getSchemaPrefix());
  }

  public DocBean(DataId key, DbConnection dbConnection)
  {
    docUrl = new DocUrl (key, dbConnection);
 	docUrl.setTablePrefix (DbState.getSchemaPrefix());
  }

  public DocBean (DbConnection dbConnection) 
  {
    docUrl = new DocUrl (dbConnection);
 	docUrl.setTablePrefix (DbState.getSchemaPrefix());
  }

  public DocBean(DataId key)
  {
    docUrl = new DocUrl (key);
 	docUrl.setTablePrefix (DbState.getSchemaPrefix());
  }
  
  public String getName()
  {
    return docUrl.getPrimKey();
  }

  public String getFirstName()
  {
    return docUrl.getUrl();
  }

  public void setFirstName(String name)
  {
    docUrl.setPrimKey(name);
  }

  public void setName (String url)
  {
    docUrl.setUrl (url);
  }

  /**
   * True when either the record or its key has unsaved edits, as DocUrl.isChanged ORs both.
   */
  public boolean isOpen()
  {
    return docUrl.isChanged();
  }
  
  /**
   * The copy gets a cloned key and the same connection; copying the URL through setName goes via
   * setUrl, so the copy reports isOpen true.
   */
  public Object getValue()
  {
    DocBean clone = new DocBean((DataId)docUrl.getDataId().clone(), 
         docUrl.getConnection());
    clone.setName (docUrl.getUrl());
    return clone;
  }

  /**
   * Runs add(), which needs a key of at most 10 characters and a URL of at most 255, and fails
   * unless exactly one row is inserted.
   */
  public void deleteFetched() throws DbException
  {
    try
    {
      docUrl.add();
    }
    catch (DataException x)
    {
      throw new DbException(x);
    }
    catch (EmptyStackException x)
    {
      throw x;
    }
    catch (NoSuchElementException nsee)
    {
      throw nsee;
    }
  }

  /**
   * update() writes only flagged columns and throws NO_CHANGES_MADE, wrapped here, when nothing
   * was edited.
   */
  public void updateFetched() throws DbException
  {
    try
    {
      docUrl.update();
    }
    catch (DataException x)
    {
      throw new DbException(x);
    }
    catch (EmptyStackException x)
    {
      throw x;
    }
    catch (NoSuchElementException nsee)
    {
      throw nsee;
    }
  }
  public void openCursor() throws DbException
  {
    try
    {
      docUrl.retrieve();
    }
    catch (DataException x)
    {
      throw new DbException(x);
    }
    catch (EmptyStackException x)
    {
      throw x;
    }
    catch (NoSuchElementException nsee)
    {
      throw nsee;
    }
  }

  public void selectRows() throws DbException
  {
    try
    {
      docUrl.delete();
    }
    catch (DataException x)
    {
      throw new DbException(x);
    }
    catch (EmptyStackException x)
    {
      throw x;
    }
    catch (NoSuchElementException nsee)
    {
      throw nsee;
    }
  }

  /**
   * Wraps whichever connection getActiveConnection picks: the instance one, then the static
   * default, then DbConnection.getDefault().
   */
  public DbSession getGatewayData()
  {
    DbSession dbSession = new DbSession(docUrl.getActiveConnection());
    return dbSession;
  }

  /**
   * Stores the handle as the static default shared by every DocUrl without its own connection.
   */
  public void setConnection(DbSession session)
  {
    docUrl.setDefaultConnection(session.getConnectionHandle());
  }
}
