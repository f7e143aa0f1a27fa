package gateway;

import app.common.DbException;
import app.common.DbSession;

/**
 * Das Interface stellt die Zugriffsmethoden eines Gateways zur Verfuegung.
 */
public interface Gateway {
	String getName();
	String getFirstName();

	void setFirstName(String name);
	void setName(String name);
	
	/* Server Properties */ 
	public Object getValue();
	public boolean isOpen();
	public DbSession getGatewayData();
	
	/* Cursor-Methoden */
	public void openCursor() throws DbException;
	/**
	 * Cursor operations report failures as DbException.
	 */
	public void selectRows() throws DbException;
	public void deleteFetched() throws DbException;
	public void updateFetched() throws DbException;
}
