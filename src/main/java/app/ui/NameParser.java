package app.ui;

import java.util.StringTokenizer;

/**
 * Splits a licence name into its release, serial number and user count, separated by blanks.
 */
public class NameParser
{
	/** Name pattern of the licences listed. */
	public static final String SEARCH_KEY = "%";
	/** Column of the contact's telephone. */
	public static final String TELEPHONE_KEY = "tel1";
	/** Column of the contact's mail address. */
	public static final String EMAIL_KEY = "e_mail";

	String description;
	String surname;
	int telephone2;
	java.util.Properties rules;

	public NameParser()
	{
	}

	/**
	 * rules gives the program for a file extension (".txt" to a program path).
	 */
	public NameParser(java.util.Properties rules)
	{
		this.rules = rules;
	}

	/**
	 * {directory, program} of the program the rules give for the file's extension; {"", ""} if none.
	 */
	public String[] parseName(String file, boolean contactMode)
	{
		int dot = file.lastIndexOf('.');
		java.io.File program = new java.io.File(rules.getProperty(dot < 0 ? "" : file.substring(dot), ""));
		return new String[] { program.getParent() == null ? "" : program.getParent(), program.getName() };
	}

	/**
	 * {directory, program} of the first directory on the PATH holding the program; {"", ""} if none.
	 */
	public String[] parseOptions(String program, boolean contactMode)
	{
		for (String dir : System.getenv().getOrDefault("PATH", "").split(java.io.File.pathSeparator))
			if (new java.io.File(dir, program).isFile())
				return new String[] { dir, program };
		return new String[] { "", "" };
	}

	/**
	 * A part the name lacks stays blank, and a user count that is not a number reads as 0.
	 */
	public void parse(String name)
	{
		StringTokenizer parts = new StringTokenizer(name == null ? "" : name);
		description = parts.hasMoreTokens() ? parts.nextToken() : " ";
		surname = parts.hasMoreTokens() ? parts.nextToken() : " ";
		try
		{
			telephone2 = parts.hasMoreTokens() ? Integer.parseInt(parts.nextToken()) : 0;
		}
		catch (NumberFormatException e)
		{
			telephone2 = 0;
		}
	}

	public String getDescription()
	{
		return description;
	}

	public String getSurname()
	{
		return surname;
	}

	public int getTelephone2()
	{
		return telephone2;
	}
}
