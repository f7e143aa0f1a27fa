package app.ui;

/**
 * Shared objects looked up through AppConstants: the cell store and the workspace (both the board).
 */
public class Registry
{
	public Board store;
	public Board workspace;
}
