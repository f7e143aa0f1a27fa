package app.query4;

import app.common.DbException;
import app.common.DbSession;
import app.common.DbState;

import data.DataException;
import data.DbConnection;

import database.DatabaseApi;
import database.DatabaseBase;

import java.util.EmptyStackException;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Bean wrapping a {@link QueryRecord}.
 * @see QueryRecord
 */
public class QueryBeanWrapper extends DatabaseBase implements DatabaseApi
{
	private QueryRecord record;
	/**
	 * Constructor using supplied instance of <code>QueryRecord</code>.
	 *
	 * @param p_record	Instance of <code>QueryRecord</code> to use
	 */	public QueryBeanWrapper(QueryRecord p_record){
			record = p_record;
			}
	/**
	 * Default Constructor.
	 */	public QueryBeanWrapper(){
			record = new QueryRecord();
			QueryRecord.setNamePrefix(DbState.getSchemaPrefix());
			}

	public QueryBeanWrapper(QueryName pk,DbConnection conn){
		record = new QueryRecord(pk, conn);
		QueryRecord.setNamePrefix(DbState.getSchemaPrefix());
	}

	public QueryBeanWrapper(DbConnection p_connection){
		record = new QueryRecord(p_connection);
		QueryRecord.setNamePrefix(DbState.getSchemaPrefix());
	}

	public QueryBeanWrapper(QueryName p_key)
	{
		record = new QueryRecord(p_key);
		QueryRecord.setNamePrefix(DbState.getSchemaPrefix());
	}


	public String getStatus(){
		return record.getDisplay();
	}

	public String getTLastAccText(){
		return record.getFirstName();
	}

	public String getLastAccText(){
		return record.getName();
	}

	public String getCod(){
		return record.getQueryName();
	}

	public String getTyp(){
		return record.getQueryString1();
	}

	public String getFirstName(){
		return record.getQueryString2();
	}

	public String getName(){
		return record.getQueryString3();
	}

	public String getElemKey(){
		return record.getQueryString4();
	}

	public void setStatus(String p_value){
		record.setDisplay(p_value);
	}

	public void setTLastAccText(String p_value){
		record.setFirstName(p_value);
	}

	public void setLastAccText(String p_value){
		record.setName(p_value);
	}

	public void setCod(String p_value){
		record.setQueryName(p_value);
	}

	public void setTyp(String p_value){
		record.setQueryString1(p_value);
	}

	public void setFirstName(String p_value){
		record.setQueryString2(p_value);
	}

	public void setName(String p_value){
		record.setQueryString3(p_value);
	}

	public void setElemKey(String p_value){
		record.setQueryString4(p_value);
	}

	/**
	 * Utility function to take all rows in the Vector and wrap them
	 * in the <code>QueryBeanWrapper</code> bean.
	 *
	 * @param rows		Vector of <code>QueryRecord</code> objects to wrap
	 */
	public static void wrapAll(Vector rows)
	{
		int sz = rows.size();
		for (int i=0;i<sz;i++)
		{
			rows.setElementAt( new QueryBeanWrapper((QueryRecord)rows.elementAt(i)),i);
		}
	}










	/**
	 * @exception DbException
	 */
	public void commit() throws DbException {try {record.add();}catch (DataException e) {throw new DbException(e);}catch (EmptyStackException e) {throw e;}catch (NoSuchElementException e) {throw e;}
}
	/**
	 * @exception DbException
	 */
	public void rollback() throws DbException {try {record.update();}catch (DataException e) {throw new DbException(e);}catch (EmptyStackException e) {throw e;}catch (NoSuchElementException e) {throw e;}
}
	/**
	 * @exception DbException
	 */
	public void open() throws DbException {try {record.retrieve();}catch (DataException e) {throw new DbException(e);}catch (EmptyStackException e) {throw e;}catch (NoSuchElementException e) {throw e;}
}
	/**
	 * @exception DbException
	 */
	public void close() throws DbException {try {record.delete();}catch (DataException e) {throw new DbException(e);}catch (EmptyStackException e) {throw e;}catch (NoSuchElementException e) {throw e;}
}
	/**
	 * @return <code>DbSession</code> object encapsulating the current connection used
	 * by record layer
	 *
	 * @see DbSession
	 */
	public DbSession getRecord()
	{
		return new DbSession(record.resolveConnection());
	}
	/**
	 * Sets the default connection of the record layer.
	 *
	 * @param p_session	<code>DbSession</code> object encapsulating connection
	 *
	 * @see DbSession
	 */
	public void setRecord(DbSession p_session)
	{
		QueryRecord.setDefaultConnection(p_session.getConnectionHandle());
	}
}
