package app.connection;

/**
 * Waits for a ConnectWorker to connect and aborts the connection
 * when it takes too long.
 */
public class ConnectWaiter extends Thread {
  // Definition of public State

  // The connection succeeded
  public int STATE_DONE = 1;
  // The connection failed
  public int STATE_FAILED = 2;
  // The connection is still pending
  public int STATE_PENDING= 3;

  TelemConnection connexion;
  int timeout;
  volatile int state = STATE_PENDING;

  /**
   * Create a connection waiter
   * @param connexion TelemConnection Connection ot wait for
   * @param timeout int Timeout for the connection
   */
  public ConnectWaiter(TelemConnection connexion, int timeout) {
    this.timeout = timeout;
    state = STATE_PENDING;

    this.connexion = connexion;
    new ConnectWorker(connexion, timeout, this);

    //we are patient :-) : we wait for the connection to be successful or failed
    int cpt = 1;
    while (cpt < timeout + 5 && state == STATE_PENDING) {
      ++cpt;
      try {
        sleep(1000);
      }
      catch (Exception ex) {
      }
    }

    boolean timedOut;
    synchronized (this) {
      timedOut = state==STATE_PENDING;
      if (timedOut) {
        state = STATE_FAILED;
      }
    }
    if (timedOut) {
      // Still not finish! Beat that worker then!
      try {
        connexion.getConnection().abort();
      }
      catch (Exception ex) {
      }
    }
  }

  /**
   * Gets the current state of the connection
   * @return int one of STATE_*
   */
  public int getConnectionState(){
    return state;
  }

  public synchronized void setConnectionState(int state) {
    if (this.state==STATE_PENDING)
      this.state=state;
  }
}
