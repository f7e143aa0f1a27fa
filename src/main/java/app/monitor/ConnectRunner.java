package app.monitor;

/**
 * <p>Title: Connection Worker Thread</p>
 * <p>Description: Launched by ConnectMonitor
 * this is the thread that actually does the hard work of the connection and then 
 * notifies the ConnectMonitor of the result
 * </p>
 */
public class ConnectRunner extends Thread {
  // Definition of public Statuss

  // Connection DONE
  public int STATE_DONE = 1;

  // Connection FAILED
  public int STATE_FAILED = 2;

  // Connection PENDING
  public int STATE_PENDING = 3;

  MailRecord connexion;
  ConnectMonitor monitor;
  int waitSeconds;
  int status = STATE_PENDING;

  /**
   * Creates a new ConnectRunner
   * @param connexion MailRecord connection backing the connection
   * @param waitSeconds int value passed to retrieveForUpdate
   * @param monitor ConnectMonitor to notify when done
   */
  public ConnectRunner(MailRecord connexion, int waitSeconds, ConnectMonitor monitor) {
    this.waitSeconds = waitSeconds;
    this.connexion = connexion;
    this.monitor = monitor;
    this.start();
  }

  public void run() {
    try {
      // Launch the connection 
      connexion.retrieveForUpdate(waitSeconds);
      // and now, notify the monitor
      monitor.setStatus(monitor.STATE_DONE);
    }
    catch (Exception ex) {
      monitor.setStatus(monitor.STATE_FAILED);
    }
  }

}
