/*
 * Holds one ResourceBundle for the whole program, loaded in English from i18n.messages when the
 * class initializes. All the lookup methods and static aliases go through get, which returns the
 * key itself when the bundle lacks it. All the box methods go through box, which formats the text
 * and prints it to stderr when the environment is headless. Otherwise box shows a JOptionPane
 * titled with the translation of kind. Their modal and section parameters are accepted, but box
 * does not use them.
 */
package core;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * The program's texts and message boxes. All lookup fields are one object; a key
 * the bundle lacks is returned as it is.
 */
public final class Messages {

	public static final Messages INSTANCE = new Messages();
	public static final Messages texts = INSTANCE, bundle = INSTANCE, MESSAGES = INSTANCE, translator = INSTANCE,
			messages = INSTANCE, instance = INSTANCE, resources = INSTANCE;

	public static final int YES_OPTION = JOptionPane.YES_OPTION;
	/** FileScanner reloads on this answer, the one it starts with. */
	public static final int UNDECIDED = JOptionPane.YES_OPTION;

	public static String productCode = "00";

	private static ResourceBundle current;

	static {
		// The English bundle is loaded here, so texts resolve even before any call to setLocale.
		setLocale(Locale.ENGLISH, "messages", "i18n");
	}

	private Messages() {
	}

	public static void setLocale(Locale locale, String bundleName, String bundleDirectory) {
		// For example, the name "i18n.messages" is built here. With the no-fallback control, a
		// missing file for the requested locale throws instead of falling back to the default
		// locale, and only properties files are searched.
		current = ResourceBundle.getBundle(bundleDirectory + "." + bundleName, locale,
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
	}

	public String get(String key) {
		try {
			return current.getString(key);
		} catch (MissingResourceException e) {
			// A missing key shows up as itself, so get("BOARD") returns "BOARD".
			return key;
		}
	}

	public String getMessage(String key) {
		return get(key);
	}

	public String getString(String key) {
		return get(key);
	}

	public String text(String key) {
		return get(key);
	}

	public String getString(String section, String key) {
		return get(key);
	}

	public String format(String key, Object arg) {
		// Every occurrence of "{0}" is replaced, and a null argument becomes the text "null".
		return get(key).replace("{0}", String.valueOf(arg));
	}

	public String formatMessage(String key, Object arg) {
		return format(key, arg);
	}

	private static int box(Component parent, String key, String param, String kind, boolean question) {
		String text = INSTANCE.format(key, param);
		if (GraphicsEnvironment.isHeadless()) {
			System.err.println(kind + ": " + text);
			// Callers of the question methods get CLOSED_OPTION here, which is neither yes nor no.
			return JOptionPane.CLOSED_OPTION;
		}
		// Any kind other than ERROR or WARNING gets the question icon.
		int type = "ERROR".equals(kind) ? JOptionPane.ERROR_MESSAGE
				: "WARNING".equals(kind) ? JOptionPane.WARNING_MESSAGE : JOptionPane.QUESTION_MESSAGE;
		if (question)
			return JOptionPane.showConfirmDialog(parent, text, INSTANCE.get(kind), JOptionPane.YES_NO_OPTION, type);
		JOptionPane.showMessageDialog(parent, text, INSTANCE.get(kind), type);
		// A plain message always reports OK_OPTION once it is dismissed.
		return JOptionPane.OK_OPTION;
	}

	public static void showMessage(Component parent, boolean modal, String section, String key, String param,
			String kind) {
		box(parent, key, param, kind, false);
	}

	public static void show(Component parent, boolean modal, String section, String key, String param, String kind) {
		box(parent, key, param, kind, false);
	}

	public static void report(Component parent, boolean modal, String section, String key, String param,
			String kind) {
		box(parent, key, param, kind, false);
	}

	public static void showError(Component parent, boolean modal, String section, String key, String param,
			String kind) {
		box(parent, key, param, kind, false);
	}

	public static int showChoice(Component parent, boolean modal, String section, String key, String param,
			String kind) {
		return box(parent, key, param, kind, true);
	}

	public static int askQuestion(Component parent, boolean modal, String section, String key, String param,
			String kind) {
		return box(parent, key, param, kind, true);
	}

	public static void logError(Throwable e, String action, String detail) {
		// Only the exception's toString is written, without its stack trace.
		System.err.println(action + " " + detail + ": " + e);
	}

	public static void reportError(Throwable e, String action, String detail) {
		logError(e, action, detail);
	}
}
