package app.monitor;

/**
 * Waits for a ConnectRunner to connect and aborts the connection
 * when it takes too long.
 */
public class ConnectMonitor extends Thread {
  // Definition of public state

  // The connection was successfully done
  public int STATE_DONE = 1;
  // The connection failed
  public int STATE_FAILED = 2;
  // The connection is still pending
  public int STATE_PENDING= 3;

  MailRecord connexion;
  int waitSeconds;
  volatile int status = STATE_PENDING;

  /**
   * Create a connection monitor
   * @param connexion MailRecord Connection to wait for
   * @param waitSeconds int passed to the runner; also bounds the wait in seconds
   */
  public ConnectMonitor(MailRecord connexion, int waitSeconds) {
    this.waitSeconds = waitSeconds;
    status = STATE_PENDING;
    this.connexion = connexion;
    new ConnectRunner(connexion, waitSeconds, this);

    // Let the connexion monitor do the magic
    // If nothing up to waitSeconds + 5, abort the connection
    int cpt = 1;
    while (cpt<waitSeconds+5 && status==STATE_PENDING) {
      ++cpt;
      try {
        sleep(1000);
      }
      catch (Exception ex) {
      }

    }

    boolean timedOut;
    synchronized (this) {
      timedOut = status==STATE_PENDING;
      if (timedOut) {
        status = STATE_FAILED;
      }
    }
    if (timedOut) {
      // We have waited to long. The show is over folks. Time to abort the connection
      try {
        connexion.getConnection().abort();
      }
      catch (Exception ex) {
      }
    }
  }

  /**
   * Gets the current STATE_* of the connection
   * @return int one of STATE_*
   */
  public int getStatus(){
    return status;
  }

  /**
   * Sets the connection status
   * @param status one of STATE_*
   */
  public synchronized void setStatus(int status) {
    if (this.status==STATE_PENDING)
      this.status=status;
  }
}
