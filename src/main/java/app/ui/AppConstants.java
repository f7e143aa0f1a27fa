package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * The program's UI globals: frames, fonts, placeholder icons, directories and window helpers.
 */
public class AppConstants
{
	public static JFrame mainFrame;

	public static MainWindow mainWindow;

	/** Where user.dat and connex.dat are kept. */
	public static String dataDirectory = System.getProperty("user.dir");

	public static String bundleName = "messages";

	public static String bundleDirectory = "i18n";

	public static final String PATH_SEPARATOR = File.separator;

	public static final int MAX_NAME_LENGTH = 8;

	public static String defaultRoomPath = System.getProperty("user.home");

	/** Options of the user update dialog; none is set. */
	public static final int UPDATE_FLAGS = 0;

	public static Dimension screenSize = GraphicsEnvironment.isHeadless() ? new Dimension(1024, 768)
			: Toolkit.getDefaultToolkit().getScreenSize();

	public static final Font font = new Font("Dialog", Font.PLAIN, 12);
	public static final Font labelFont = font, LABEL_FONT = font;
	public static final Font smallFont = new Font("Dialog", Font.PLAIN, 10);
	public static final Font boldFont = new Font("Dialog", Font.BOLD, 12);

	/** Placeholder images: one blank square per icon number. */
	public static final Icon[] icons = new Icon[124];
	public static final Icon[] ICONS = icons;
	static
	{
		for (int i = 0; i < icons.length; i++)
			icons[i] = blankIcon(32, new Color(200, 200, 200));
	}
	public static final Icon defaultIcon = blankIcon(32, Color.GRAY);
	public static final Icon disabledIcon = blankIcon(32, Color.DARK_GRAY);
	public static final Icon englishIcon = blankIcon(16, Color.LIGHT_GRAY), frenchIcon = englishIcon;
	public static final Icon englishSelectedIcon = blankIcon(16, Color.DARK_GRAY), frenchSelectedIcon = englishSelectedIcon;

	static Icon blankIcon(int size, Color color)
	{
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.drawRect(0, 0, size - 1, size - 1);
		g.dispose();
		return new ImageIcon(image);
	}

	/** Places a window of the given size in the middle of the screen. */
	public static void center(int width, int height, Window window)
	{
		window.setLocation((screenSize.width - width) / 2, (screenSize.height - height) / 2);
	}

	public static void centerWindow(int width, int height, Window window)
	{
		window.setSize(width, height);
		center(width, height, window);
	}

	public static void centerDialog(int width, int height, Window window)
	{
		centerWindow(width, height, window);
	}

	public static void fitDialog(int width, int height, Window window)
	{
		centerWindow(width, height, window);
	}

	/** Replaces every character of name that is in chars by replacement. */
	public static String sanitizeName(String name, String chars, char replacement)
	{
		StringBuilder sb = new StringBuilder(name);
		for (int i = 0; i < sb.length(); i++)
			if (chars.indexOf(sb.charAt(i)) >= 0)
				sb.setCharAt(i, replacement);
		return sb.toString();
	}

	/** Shows a help page from the resources folder help/ in a window of its own. */
	public static void openHelp(String page)
	{
		try
		{
			JEditorPane pane = new JEditorPane(AppConstants.class.getResource("/help/" + page));
			pane.setEditable(false);
			JFrame frame = new JFrame(page);
			frame.getContentPane().add(new JScrollPane(pane));
			frame.setSize(600, 450);
			center(600, 450, frame);
			frame.setVisible(true);
		}
		catch (IOException e)
		{
			core.Messages.showMessage(mainFrame, true, "PRODUCT", "FILENF", page, "ERROR");
		}
	}

	public static void showHelp(String page)
	{
		openHelp(page);
	}

	/** The task states, one letter each, in the order of the status labels DONE, TODO, IPG. */
	static final String TASK_STATES = "DTI";

	/** The position of a task state among the status labels; an unknown state gives 1 (TODO). */
	public static int statusIndex(String state)
	{
		int i = state == null || state.length() == 0 ? -1 : TASK_STATES.indexOf(state.charAt(0));
		return i < 0 ? 1 : i;
	}

	public static String statusName(int index)
	{
		return TASK_STATES.substring(index, index + 1);
	}

	// The workspace board, the cabinet desktop and what they draw.

	public static Board board;

	public static Desktop desktop, DRAWER_HOST;

	public static final Registry registry = new Registry(), mainApp = registry;

	/** The item shown in a free slot. */
	public static final ImportOptions EMPTY_OPTIONS = new ImportOptions();

	public static final int cellWidth = 160, cellHeight = 120;

	public static final Rectangle gridBounds = new Rectangle(0, 30, 500, 490);

	public static final Rectangle frameArea = new Rectangle(5, 5, 115, 50), badgeArea = new Rectangle(120, 95, 30, 15),
			dragArea = new Rectangle(5, 55, 110, 60);

	public static final Rectangle PANEL_BOUNDS = new Rectangle(0, 0, 600, 120), FRAME_BOUNDS = new Rectangle(20, 130, 580, 140);

	public static final Dimension SCREEN_SIZE = screenSize;

	public static final Font TITLE_FONT = boldFont, TAB_FONT = smallFont;

	public static final String emptyLabel = " ";

	public static final Icon iconA = icons[106], iconB = icons[105], iconC = icons[107], iconD = icons[108], iconG = icons[123],
			iconH = icons[122], iconI = icons[121], iconJ = icons[120], iconK = icons[119], iconL = icons[118], iconM = icons[117],
			iconN = icons[116], iconO = icons[101], iconP = icons[102], iconQ = icons[103];

	public static final Icon folderOpenIcon = blankIcon(32, Color.ORANGE), folderClosedIcon = blankIcon(32, Color.YELLOW),
			frameIcon = blankIcon(40, Color.GRAY), extraIcon = blankIcon(16, Color.BLUE), badgeIcon = blankIcon(16, Color.RED),
			flagIcon = blankIcon(16, Color.GREEN);

	public static class Settings
	{
		public Color bground;
	}

	public static final Settings settings = new Settings();

	public static class Directories
	{
		public String workdir = System.getProperty("java.io.tmpdir");
	}

	public static final Directories paths = new Directories();

	public static final String FILE_SEPARATOR = File.separator;

	/** Program per file extension (".txt" to a program path), for documents without one. */
	public static final Properties nameRules = new Properties();

	/**
	 * 0 refuses a drop (an inactive or blank target), 2 accepts it.
	 */
	public static int compareCode(String dragged, String target)
	{
		return target == null || target.trim().length() == 0 ? 0 : 2;
	}

	public static int dragAllowed(String dragged, String target)
	{
		return compareCode(dragged, target);
	}

	/** Draws text word-wrapped into the box x, y, width, height. */
	public static void drawWrappedText(Graphics g, String text, int x, int y, int width, int height)
	{
		if (text == null)
			return;
		FontMetrics fm = g.getFontMetrics();
		int line = y + fm.getAscent();
		String current = "";
		for (String word : text.split(" "))
		{
			String next = current.length() == 0 ? word : current + " " + word;
			if (fm.stringWidth(next) > width && current.length() > 0)
			{
				g.drawString(current, x, line);
				line += fm.getHeight();
				next = word;
			}
			current = next;
			if (line > y + height)
				return;
		}
		g.drawString(current, x, line);
	}

	/** {base, ".ext"}; a name without an extension gives {name, ""}. */
	public static String[] splitName(String name)
	{
		int dot = name.lastIndexOf('.');
		if (dot <= name.lastIndexOf(File.separatorChar))
			return new String[] { name, "" };
		return new String[] { name.substring(0, dot), name.substring(dot) };
	}

	/** The file name of name, to be placed in dir. */
	public static String buildPath(String dir, String name)
	{
		return new File(name).getName();
	}

	/** Copies source to the working file; false when it can't. */
	public static boolean prepareFile(String source, String target, int type)
	{
		try
		{
			java.nio.file.Files.copy(java.nio.file.Paths.get(source), java.nio.file.Paths.get(target), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public static boolean sameContent(String file1, String file2, String mode)
	{
		try
		{
			return java.nio.file.Files.mismatch(java.nio.file.Paths.get(file1), java.nio.file.Paths.get(file2)) == -1;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/** Opens a file or folder with the program the system gives it. */
	public static void openPath(String path)
	{
		try
		{
			java.awt.Desktop.getDesktop().open(new File(path));
		}
		catch (Exception e)
		{
			core.Messages.showMessage(mainFrame, true, "PRODUCT", "FILENF", path, "ERROR");
		}
	}

	/** Edits the names of the person selected in the search tab's list. */
	public static void editItems(MainWindow window, MainModel model)
	{
		int n = window.connectionList.getMinSelectionIndex();
		if (n == -1)
			return;
		app.database.AbstractDatabaseConnection old = model.getConnections().elementAt(n);
		AddPersonDialog dialog = new AddPersonDialog(mainFrame, false, "EDIT");
		dialog.firstNameField.setText(old.getPassword());
		dialog.lastNameField.setText(old.getHostName());
		dialog.setVisible(true);
		if (!dialog.cancelled)
			model.getConnections().setElementAt(dialog.getPerson(), n);
		dialog.dispose();
		window.searchResults.setItems(model.getConnections());
	}

	/** Takes the person selected in the search tab's list out of the model. */
	public static void removeItems(MainWindow window, MainModel model)
	{
		int n = window.connectionList.getMinSelectionIndex();
		if (n == -1)
			return;
		model.getConnections().removeElementAt(n);
		window.searchResults.setItems(model.getConnections());
	}
}
