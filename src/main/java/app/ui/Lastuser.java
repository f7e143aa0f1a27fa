package app.ui;

import java.io.Serializable;
import java.util.Locale;

/**
 * The user settings kept between starts (LanguageDialog writes them serialized to user.dat).
 */
public class Lastuser implements Serializable
{
	private static final long serialVersionUID = 1L;

	public Locale loc = Locale.ENGLISH;

	public String ufname = "";

	public String uname = "";

	public String workdir = "";

	public String softid = "";
}
