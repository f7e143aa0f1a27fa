/*
 * Maps one row of table DOCURL, a CHAR key PRIMKEY of at most 10 characters and a VARCHAR URLSTR
 * of at most 255, onto a record holding a DataId and a URL. add, delete, retrieve, updateAll and
 * both update forms hand off to delegateCall when the record is remote and not local; otherwise
 * they run JDBC statements on the connection from getActiveConnection, check row counts, clear
 * busy state and change flags, and notify the event sink. Change state spans changedCols here and
 * the key's own flags: setChanged(false) clears both and isChanged reports either.
 */
package docstore;

import app.common.DbState;

import data.BaseRecord;
import data.DataObject;
import data.DataHelper;
import data.DbConnection;
import data.DataException;
import data.EventSink;
import data.TableDefinition;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class DocUrl extends BaseRecord implements Cloneable, Serializable {

  /**
   * Shared by all instances; set through setDefaultConnection and used when an instance has no
   * connection of its own.
   */
  private static DbConnection defaultConnection;
 /**
  * Kept either empty or ending in a dot by setTablePrefix.
  */
 private static String tablePrefix = "";

  private  DataId dataId;
  private  String url = null;
  /**
   * Ties the key object to this record; rebound in setDataId whenever the key is replaced.
   */
  transient private  DataHelper dataIdBinding ;

  /**
   * One flag per value column; index 0 is URLSTR, and update binds the URL only when it is set.
   */
  boolean[] changedCols = { false };
  /**
   * Describes DOCURL for building the UPDATE statements used by update() and update(DataId).
   */
  static TableDefinition sqlBuilder = new TableDefinition("DOCURL", 
         new String[] {"PRIMKEY"},
         new String[] {"URLSTR"},
         new String[] {"PRIMKEY"},
         null);

  public DocUrl()
  {
    this(null,null);
  }

  public DocUrl(DbConnection connection)
  {
    this (null,connection);
  }

  public DocUrl(DataId key)
  {
    this (key,null);
  }

  /**
   * A null key gets a fresh empty DataId, so dataId is never null after construction; setDataId
   * also rejects null.
   */
  public DocUrl(DataId key, DbConnection connection)
  {
    super(connection);
    if (key == null)
      this.dataId = new DataId();
    else
      this.dataId = key;
    this.dataIdBinding = new DataHelper(this.dataId,this);
  }

	/**
	 * Unknown names are ignored without error; params is read only for "update(dataId)", whose
	 * first element must be a DataId.
	 */
	public void executeMethod(String name, Object[] params) throws Exception {
		if (name.equals("retrieve()")) {
			retrieve();
		} else if (name.equals("add()")) {
			add();
		} else if (name.equals("delete()")) {
			delete();
		} else if (name.equals("updateAll()")) {
			updateAll();
		} else if (name.equals("update(dataId)")) {
			update((DataId) params[0]);
		} else if (name.equals("update()")) {
			update();
		}
	}

	protected EventSink getEventHandler() {
		return this.eventSink;
	}

  
  /**
   * The static default wins; otherwise DbConnection.getDefault() is used.
   */
  protected static DbConnection getDefaultConnection()
  {
  	if (defaultConnection != null)
  		return defaultConnection;

    return DbConnection.getDefault();
  }

  protected void setBusy(boolean flag)
  {
    super.setBusy(flag);
  }


 void setPrimKeyRaw(String primKey){
	dataId.setPrimKeyRaw(primKey);
	}
 /**
  * Sets the URL without touching changedCols; retrieve uses it so a loaded value is not recorded
  * as an edit.
  */
 void setUrlRaw(String url){
	if (this.eventsEnabled) {
		String tempUrl = this.url;
		this.url = url;
		this.changeListener.fireChange("urlstr",tempUrl, url);
	} else {
		this.url = url;
	}
	}


/**
 * Add a row in the database corresponding to this object.
 * DataException is thrown if no primary key is set or
 * database errors happen.
 */
  public void add() throws DataException 
  {
    // A remote, non-local record forwards the call and returns, skipping the local flag reset and
    // notification below.
    if (!isLocal() && isRemote())
    {
      delegateCall("add()",new Object[] {});
      return;
    }
    try 
    {
      if (getActiveConnection() == null)
      {
        throw new DataException ("NO_CONNECT_EXIST");
      }

      statement = getActiveConnection().getJdbcConnection().prepareStatement(
  		 	"INSERT INTO " + getSchema() + "\"DOCURL\" (" +
  			"                   \"PRIMKEY\"," +
  			"                   \"URLSTR\" )" +
  			"           VALUES (?," +
  			"                   ?) ");
    	  // Values are checked after preparing but before executing, so a key of 11 characters
    	  // raises INVALID_LENGTH before anything reaches the database.
    	  if (getPrimKey() == null) {
    			throw new DataException("COLUMN_NOT_NULLABLE","primkey");
    		} else if (getPrimKey().length() > 10) {
    			throw new DataException("INVALID_LENGTH","primkey");
    		}
    	  statement.setObject(1,getPrimKey(),Types.CHAR);
    	  if (getUrl() == null) {
    			throw new DataException("COLUMN_NOT_NULLABLE","urlstr");
    		} else if (getUrl().length() > 255) {
    			throw new DataException("INVALID_LENGTH","urlstr");
    		}
    	  statement.setObject(2,getUrl(),Types.VARCHAR);
      // Exactly one row must be inserted; zero or several raise an error after the statement is
      // closed.
      int rowCount = statement.executeUpdate ();
      if (rowCount == 0) {
      	statement.close();
        throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (rowCount > 1) {
        statement.close();
        throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    }
    catch (SQLException x)
    {
      throw new DataException("ERROR_IN_METHOD", "add() ",x);
    }
    finally
    {
      // The finally block clears the statement field and busy state even on failure; flags are
      // reset and listeners told only after success.
      statement=null;
      setBusy(false);
    }

    setChanged(false);
    eventSink.notifyChanged("add()",null);
  }


  public Object clone() 
  {
    // The copy shares the connection but gets its own cloned key and fresh changedCols.
    DocUrl dataObject = new DocUrl((DataId)dataId.clone(),this.getConnection());
    dataObject.url = url;
    return dataObject;
  	
  }


/**
 * Delete row in the database corresponding to this object.
 * DataException is thrown if no primary key is set or 
 * database errors happen.
 */
  public void delete() throws DataException 
  {
    if (!isLocal() && isRemote())
    {
      delegateCall("delete()",new Object[] {});
      return;
    }
    try 
    {
      if (getActiveConnection() == null)
      {
        throw new DataException ("NO_CONNECT_EXIST");
      }

      statement = getActiveConnection().getJdbcConnection().prepareStatement(
 		"DELETE FROM " + getSchema() + "\"DOCURL\" WHERE " +
			"             \"PRIMKEY\" = ? ");
    	  // Only the key is bound; the URL plays no part in which row is deleted.
    	  if (getPrimKey() == null) {
    			throw new DataException("COLUMN_NOT_NULLABLE","primkey");
    		} else if (getPrimKey().length() > 10) {
    			throw new DataException("INVALID_LENGTH","primkey");
    		}
    	  statement.setObject(1,getPrimKey(),Types.CHAR);
      int rowCount = statement.executeUpdate ();
      if (rowCount == 0){
      	statement.close();
       	throw new DataException("METHOD_AFFCTD_NOROWS");
      } else if (rowCount > 1) {
      	statement.close();
       	throw new DataException("METHOD_AFFCTD_MULTROWS");
      }
      statement.close();
    } 
    catch (SQLException x) 
    {
      throw new DataException("ERROR_IN_METHOD", "delete() ",x);
    } 
    finally
    {
      statement=null;
      setBusy(false);
    }
  
    setChanged(false);
    eventSink.notifyChanged("delete()",null);
  }




  /**
   * The key is compared through DataId.equals, then the URL with the same null handling: two nulls
   * match, one null does not.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof DocUrl)) return false;
    DocUrl docUrl = (DocUrl) obj;
  	if(!this.dataId.equals(docUrl.dataId)) return false;
    if (this.url != docUrl.url) {
    	if (this.url == null || docUrl.url == null) {
    			    		return false;
    	}
      if (!this.url.equals(docUrl.url)) return false;
    }
    return true;
  }


  /**
   * Index 0 is the primary key and index 1 the URL.
   */
  public Object[] getKeyValues() {
    return new Object[] { getPrimKey(),getUrl() };
  }

  public String[] getKeyStrings() {
    return new String[] { getPrimKey() , getUrl() };
  }

  /**
   * Order: instance connection, static default, then DbConnection.getDefault().
   */
  public DbConnection getActiveConnection()
  {
    if (getConnection() != null)
      return getConnection();

    if (getStaticConnection() != null)
        return getStaticConnection();

    return DbConnection.getDefault(); 
  }


  public DataId getDataId()
  {

  	return dataId;
  }


  public static DbConnection getStaticConnection() {
    return defaultConnection;
  }


  public DataObject getDataIdBase()
  {
    return dataId;
  }


 public String getPrimKey(){
	return dataId.getPrimKey();
	}

 public static String getSchema(){
	return DbState.getSchemaPrefix();
	}

 public String getUrl(){
	return url;
	}

 public boolean isInsertable() {
	return true;
	}
  /**
   * ORed because setPrimKey records the edit on the DataId, not through this record's changedCols.
   */
  public boolean isChanged()
  {
    return super.isChanged() || dataId.isChanged();
  }

  public boolean isReadOnly() {
	return false;
	}
  public boolean isCacheable() {
	return false;
	}
  public boolean isDeletable() {
	return false;
	}



/**
 * Reads the URL stored for the primary key of the current
 * data object. DataException is thrown if the primary key
 * is not set, no row matches or database errors happen.
 */
	public void retrieve() throws DataException {
		if (!isLocal() && isRemote()) {
			delegateCall("retrieve()",new Object[] {});
			return;
		}
		try {
			if (getActiveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			statement = getActiveConnection().getJdbcConnection().prepareStatement(
				"SELECT              \"URLSTR\"         FROM " +
				getSchema() + "\"DOCURL\" WHERE " +
				"             \"PRIMKEY\" = ? ");
			if (getPrimKey() == null){
				throw new DataException("COLUMN_NOT_NULLABLE","primkey");
			}else if (getPrimKey().length() > 10	){
				throw new DataException("INVALID_LENGTH","primkey");
			}
			// The key is bound as CHAR, matching the PRIMKEY column type used in add and delete.
			statement.setObject(1,getPrimKey(),Types.CHAR);
			ResultSet resultSet = statement.executeQuery ();
			// No matching row raises METHOD_NO_RESULTS; only the first row is read.
			if (!resultSet.next ()) {
				statement.close();
				throw new DataException("METHOD_NO_RESULTS");
			}
			setUrlRaw(resultSet.getString(1));
			// For an SQL NULL the URL is set to null explicitly.
			if (resultSet.wasNull()) {
				setUrlRaw(null);
			}
			statement.close();
		} catch (SQLException x) {
			throw new DataException("ERROR_IN_METHOD", "retrieve() ",x);
		} finally {
			statement = null;
			setBusy(false);
		}
		// Loaded values count as unchanged, and listeners get notifyRead rather than
		// notifyChanged.
		setChanged(false);
		eventSink.notifyRead("retrieve()",null);
	}

  /**
   * Flags every value column; update uses this when the key changed so the URL is bound along with
   * the key.
   */
  void markChanged() 
  {
    for (int i = 0; i< changedCols.length; i++)
      changedCols[i] = true;
  }




  /**
   * Every per-column flag of the new key is set and two events fire, dataId then primkey, each
   * with old and new values.
   */
  public void setDataId(DataId dataId) throws DataException 
  { 
    if (dataId == null)
    {
      throw new DataException ("CANT_SET_DATAID_NULL");
    }
    DataId oldDataId = this.dataId;
    this.dataId = dataId;
    dataIdBinding.setDataId(this.dataId);
    setChanged(true);
    for (int i = 0; i < this.dataId.changed.length; i++) {
      this.dataId.changed[i] = true;
    }    
    fireChange("dataId",oldDataId, dataId);
    fireChange("primkey",oldDataId.getPrimKey(),dataId.getPrimKey());
  }


 public static void setDefaultConnection(DbConnection aConnection){
	defaultConnection = aConnection;
	}


  /**
   * Clearing cascades to the key and all column flags; setting true only touches this record's own
   * state.
   */
  public void setChanged(boolean change)
  {
    if (change == false)
    {
      dataId.setChanged(false);
      for (int i = 0; i < changedCols.length; i++)
        changedCols[i] = false;
    }
    super.setChanged(change);
  }


  public void setDataIdBase(DataObject dataId) throws DataException
  {
    setDataId((DataId)dataId);
  }


 public void setPrimKey(String aPrimKey){
	dataId.updatePrimKey(aPrimKey);
	}
 /**
  * Normalizes the prefix: null gives "", "" stays, "app" becomes "app.", "app." is kept.
  */
 public static void setTablePrefix(String prefix){
	if (prefix == null)
		tablePrefix = "";
	else if (prefix.equals(""))
		tablePrefix = prefix;
	else if (!prefix.endsWith(".")) 
		tablePrefix = prefix + ".";
	else
		tablePrefix = prefix;
	}
 /**
  * Always flags URLSTR and fires, even when the value is unchanged, so a later update will still
  * write it.
  */
 public void setUrl(String aUrl){
	String oldValue = this.url;
	changedCols[0] = true;
	this.url = aUrl;
	setChanged(true);
	this.changeListener.fireChange("urlstr",oldValue,aUrl);
	}

  public String toString() {
    return  toKeyString(".");
  }

  /**
   * With key "a", URL "b" and "." this gives "a.b"; a null part appears as "null".
   */
  public String toKeyString(String separator) {
    return getPrimKey() + separator + getUrl();
  }


        /**
         * Writes only flagged columns, keyed by the current PRIMKEY; remote delegation passes null
         * rather than an empty array.
         */
        public void update() throws DataException {
		if (!isLocal() && isRemote()) {
			delegateCall("update()",null);
			return;
		}
		try {
			if (getActiveConnection() == null) {
				throw new DataException("NO_CONNECT_EXIST");
			}
			// Checked before preparing, so nothing reaches the database when no edit was made.
			if (!isChanged()) {
				throw new DataException("NO_CHANGES_MADE");
			}
			// A changed key flags the URL column too, so the UPDATE has a value column to set.
			if (this.dataId.isChanged()) {
				this.markChanged();
			}
			statement = getActiveConnection().getJdbcConnection().prepareStatement
				(sqlBuilder.buildUpdate(getSchema(), changedCols));
			// Parameters are bound in order: the URL at 1 if flagged, then the key, e.g. URL
			// flagged gives URL at 1 and key at 2, otherwise key at 1.
			int col = 1;
			if (changedCols[0])
			{
				if (getUrl() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE","urlstr");
				} else if (getUrl().length() > 255) {
					throw new DataException("INVALID_LENGTH","urlstr");
				}
				statement.setObject(col++,getUrl(),Types.VARCHAR);
			}

			if (getPrimKey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE","primkey");
			} else if (getPrimKey().length() > 10) {
				throw new DataException("INVALID_LENGTH","primkey");
			}
			statement.setObject(col++,getPrimKey(),Types.CHAR);
			int rowCount = statement.executeUpdate();
			if (rowCount == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rowCount > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
		} catch (SQLException x) {
			throw new DataException("ERROR_IN_METHOD", "update() ",x);
		} finally {
			// Closing here covers every path after prepare, including row-count failures, which do
			// not close the statement themselves.
			try {
				// the statement is not prepared yet when an early check fails
				if (statement != null)
					statement.close();
			} catch (SQLException x) {
				// An exception thrown from finally replaces any exception already propagating from
				// the try block.
				throw new DataException("ERROR_IN_METHOD", "update() ", x);
			}
			statement=null;
			setBusy(false);
		}
		setChanged(false);
		eventSink.notifyChanged("update()",null);
	}


/**
 * Changes the row's key: the argument's key is bound first, then the URL if flagged, then the
 * current key; with current "old", argument "new" and no URL flag, parameters are "new", "old".
 */
public void update(DataId dataId) throws DataException {
		if(!isLocal() && isRemote()) {
			delegateCall("update(dataId)", new Object[] {dataId});
			return;
		}
 		try {
			if (getActiveConnection() == null) {
				throw new DataException ("NO_CONNECT_EXIST");
			}
			if (dataId == null	) {
				throw new DataException ("CANT_SET_DATAID_NULL");
			}
			if (this.dataId.isChanged()) {
				this.markChanged();
			}
			statement = getActiveConnection().getJdbcConnection().prepareStatement
            		(sqlBuilder.buildUpdateByKey(getSchema(), changedCols));
			int col=1;
			// The new key is checked against the same rules as the current key before either is
			// bound.
			if (dataId.getPrimKey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE","primkey");
			} else if (dataId.getPrimKey().length() > 10) {
				throw new DataException("INVALID_LENGTH","primkey");
			}
			statement.setObject(col++,dataId.getPrimKey(),Types.CHAR );
			if(changedCols[0]){
				if (getUrl() == null) {
					throw new DataException("COLUMN_NOT_NULLABLE","urlstr");
				} else if (getUrl().length() > 255) {
					throw new DataException("INVALID_LENGTH","urlstr");
				}
				statement.setObject(col++,getUrl(),Types.VARCHAR );
			}
			if (getPrimKey() == null) {
				throw new DataException("COLUMN_NOT_NULLABLE","primkey");
			} else if (getPrimKey().length() > 10) {
				throw new DataException("INVALID_LENGTH","primkey");
			}
			statement.setObject(col++,getPrimKey(),Types.CHAR );
			int rowCount = statement.executeUpdate ();
			if (rowCount == 0) {
				throw new DataException("METHOD_AFFCTD_NOROWS");
			} else if (rowCount > 1) {
				throw new DataException("METHOD_AFFCTD_MULTROWS");
			}
			// Adopts the new key only after exactly one row changed; the flags setDataId sets are
			// cleared again by setChanged(false) below.
			setDataId(dataId);
		}catch (SQLException x) {
			throw new DataException("ERROR_IN_METHOD", "update(dataId) ",x);
		} finally {
			try {
				// the statement is not prepared yet when an early check fails
				if (statement != null)
					statement.close();
			} catch (SQLException x) {
				throw new DataException("ERROR_IN_METHOD", "update(dataId) ", x);
			}
			statement=null;
			setBusy(false);
		}
		setChanged(false);
		eventSink.notifyChanged("update(dataId)",null);
	}


/**
 * This is a convenience method for updating all fields in a table
 * that are not primary-key fields. Current data is updated
 * based on the primary key of the dataObject.
 */
 public void updateAll() throws DataException {
  		// Writes the URL whether or not it was edited, with no isChanged check, keyed by the
  		// current PRIMKEY.
  		if (!isLocal() && isRemote()) {
  			delegateCall("updateAll()",new Object[] {});
  			return;
  		}
    	try {
    		if (getActiveConnection() == null) {
      			throw new DataException("NO_CONNECT_EXIST");
    		}
    		statement = getActiveConnection().getJdbcConnection().prepareStatement(
    			"UPDATE " + getSchema() + "\"DOCURL\" SET " +
    			"                   \"URLSTR\" = ?" +
    			"         WHERE " +
    			"             \"PRIMKEY\" = ? ");
	    	  if (getUrl() == null) {
	    			throw new DataException("COLUMN_NOT_NULLABLE","urlstr");
	    		} else if (getUrl().length() > 255) {
	    			throw new DataException("INVALID_LENGTH","urlstr");
	    		}
	    	  // URL at parameter 1 and key at 2, matching the SET and WHERE order of the statement
	    	  // above.
	    	  statement.setObject(1,getUrl(),Types.VARCHAR );
	    	  if (getPrimKey() == null) {
	    			throw new DataException("COLUMN_NOT_NULLABLE","primkey");
	    		} else if (getPrimKey().length() > 10) {
	    			throw new DataException("INVALID_LENGTH","primkey");
	    		}
	    	  statement.setObject(2,getPrimKey(),Types.CHAR );
	    	  int rowCount = statement.executeUpdate ();
	    	  if (rowCount == 0) {
	    	  	statement.close();
	    		throw new DataException("METHOD_AFFCTD_NOROWS");
	    	  } else if (rowCount > 1) {
	    	  	statement.close();
	    		throw new DataException("METHOD_AFFCTD_MULTROWS");
	    	  }    	statement.close();
    	}

    	catch (SQLException x) {
      		throw new DataException("ERROR_IN_METHOD","updateAll() ",x);
    	}
        finally {
      		statement = null;
      		setBusy(false);
    	}
    	// Reached only when exactly one row was updated; the error paths throw before this.
    	setChanged(false);
    	eventSink.notifyChanged("updateAll()", null);
  	}
}
