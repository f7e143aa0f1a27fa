package app.connection;

/**
 * <p>Title: Connection Worker Thread</p>
 * <p>Description: Launched by ConnectWaiter, this is the thread that actually
 * does the hard work of the connection and then notifies the ConnectWaiter of
 * the result</p>
 */
public class ConnectWorker extends Thread {
  // Definition of public State

  // The connection was successfully done
  public int STATE_DONE = 1;
  // The connection failed
  public int STATE_FAILED = 2;
  // The connection waiter is waiting for connection
  public int STATE_PENDING = 3;

  TelemConnection connexion;
  ConnectWaiter waiter;
  int timeout;
  int status = STATE_PENDING;

  /**
   *
   * @param connexion TelemConnection connection backing the connection
   * @param timeout int timeout before connection abort
   * @param waiter ConnectWaiter to notify when done
   */
  public ConnectWorker(TelemConnection connexion, int timeout, ConnectWaiter waiter) {
    this.timeout = timeout;
    this.connexion = connexion;
    this.waiter = waiter;
    this.start();
  }

  public void run() {
    try {
      // Let the connection work straight off
      connexion.connect(timeout);
      // Now notify the waiter
      waiter.setConnectionState(waiter.STATE_DONE);
    }
    catch (Exception ex) {
      waiter.setConnectionState(waiter.STATE_FAILED);
    }
  }

}
