package core;

/**
 * The operating system the program runs on.
 */
public final class OsInfo {

	private static final String NAME = System.getProperty("os.name", "").toLowerCase();

	private OsInfo() {
	}

	public static boolean isWindows() {
		return NAME.startsWith("windows");
	}

	public static boolean isLinux() {
		return NAME.startsWith("linux");
	}
}
