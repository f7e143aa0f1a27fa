package core;

/**
 * Writes an error to the error log when constructed.
 */
public class ErrorLogger {

	public ErrorLogger(Throwable e, String action, String detail) {
		Messages.logError(e, action, detail);
	}
}
