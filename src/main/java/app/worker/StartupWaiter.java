/*
 * Runs the whole wait inside its constructor, which blocks the caller. It starts a WorkerThread to
 * connect, then polls once a second for up to timeout+4 seconds. If the status is still pending
 * after that, it marks failure and cancels the connector's session.
 */
package app.worker;

public class StartupWaiter extends Thread {
	Connector connection;
	int timeout;
	
	public int statusDone=1;
	public int statusFailed=2;
	public int statusPending=3;
	
	volatile int status=statusPending;
	
	public StartupWaiter(Connector con, int ltimeout)
	{
		int i=1;
		
		timeout=ltimeout;
		status=statusPending;
		connection=con;
		new WorkerThread(con, timeout, this);
		
		// Poll once a second until the worker reports back or the wait runs out
		while (i<(timeout+5) && status==statusPending)
		{
			i++;
			try {
				sleep(1000);
			} catch (Exception ie)
			{
				
			}
		}
		
		synchronized (this)
		{
			if (status==statusPending)
			{
				status=statusFailed;
				try {
					connection.getSession().cancel();
				} catch (Exception exinner)
				{
					
				}
			}
		}
	}
	
	public int getStatus()
	{
		return status;
	}
	
	/**
	 * A failed status is final, so a worker that finishes after the wait ends cannot overwrite it.
	 */
	public synchronized void setStatus(int s)
	{
		if (status!=statusFailed)
			status=s;
	}
	
}
