package app.ui;

/**
 * A document node's content that FileScanner can point at a file and reload.
 */
interface ip
{
	void setFilePath(String path);

	void reload();
}
