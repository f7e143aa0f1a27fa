/*
 * Starts itself from the constructor. run calls connect with the timeout and reports done, or
 * failed on any exception, through the waiter's setStatus.
 */
package app.worker;

public class WorkerThread extends Thread {
	Connector connection;
	StartupWaiter waiter;
	int timeout;
	
	public int statusDone=1;
	public int statusFailed=2;
	public int statusPending=3;
	
	int status=statusPending;
	
	public WorkerThread(Connector c, int ltimeout, StartupWaiter s)
	{
		timeout=ltimeout;
		connection=c;
		waiter=s;
		start();
	}
	
	public void run()
	{

		try {
			connection.connect(timeout);
			waiter.setStatus(waiter.statusDone);
		} catch (Exception e) {
			waiter.setStatus(waiter.statusFailed);
		} 
		
	
	}
}
