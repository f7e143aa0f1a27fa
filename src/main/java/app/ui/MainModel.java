package app.ui;

import javax.swing.table.DefaultTableModel;

/**
 * The main window's data: the customers table and the query and file type of the search.
 */
public class MainModel extends DefaultTableModel
{
	String query = "";

	String fileType = "";

	public String getQuery()
	{
		return query;
	}

	public void setFileType(String type)
	{
		fileType = type;
	}

}
