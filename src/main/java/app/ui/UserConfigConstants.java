package app.ui;

/**
 * Values the user configuration wizard passes to the query backend.
 */
class UserConfigConstants
{
	/** Where clause of the licences a new user may take (all of them). */
	static final String USER_QUERY = null;

	/** User mark written on the licence a new user takes. */
	static final String USER_ACCESS = "U";
}
