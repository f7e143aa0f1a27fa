package app.ui;

import app.store.Telem;

import data.DataException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The nodes below one header node, in display order.
 */
public class Drawer
{
	public ImportOptions header;
	final Vector<ImportOptions> items = new Vector<ImportOptions>();

	public Drawer(ImportOptions header)
	{
		this.header = header;
	}

	/**
	 * Reads the stored nodes whose parent is the header (without a parent if it has no catalog).
	 */
	public void load() throws app.common.DbException, DataException, SQLException
	{
		items.clear();
		PreparedStatement ps = header.record.getActiveConnection().getJdbcConnection().prepareStatement(
				"SELECT \"primkey\" FROM " + Telem.getSchemaName() + "\"telem\" WHERE \"ref1\" "
						+ (header.getCatalog() == null ? "IS NULL" : "= ?") + " ORDER BY \"primkey\"");
		try
		{
			if (header.getCatalog() != null)
				ps.setString(1, header.getCatalog());
			ResultSet rs = ps.executeQuery();
			while (rs.next())
				items.add(ImportOptions.load(rs.getString(1).trim()));
		}
		finally
		{
			ps.close();
		}
	}

	public int size()
	{
		return items.size();
	}

	/**
	 * Positions past the end give null.
	 */
	public ImportOptions get(int index)
	{
		return index < items.size() ? items.get(index) : null;
	}

	/**
	 * With remove, the node is taken out of the drawer.
	 */
	public ImportOptions fetch(int index, boolean remove)
	{
		ImportOptions item = get(index);
		if (remove && item != null)
			items.remove(index);
		return item;
	}

	/**
	 * A position past the end appends.
	 */
	public void set(ImportOptions item, int index)
	{
		if (index < items.size())
			items.set(index, item);
		else
			items.add(item);
	}

	public void insertNode(int index, ImportOptions node)
	{
		items.insertElementAt(node, index);
	}

	/**
	 * A document or program node of that name.
	 */
	public ImportOptions findNode(String name)
	{
		for (ImportOptions item : items)
			if (name.equals(item.getName()) && !isFolder(item))
				return item;
		return null;
	}

	/**
	 * A folder node (code g to r) of that name.
	 */
	public ImportOptions findChild(String name)
	{
		for (ImportOptions item : items)
			if (name.equals(item.getName()) && isFolder(item))
				return item;
		return null;
	}

	static boolean isFolder(ImportOptions item)
	{
		char code = item.getMode().charAt(0);
		return code >= 'g' && code <= 'r';
	}

	/**
	 * Reloads the header node from the file: its path and date become the file's.
	 */
	public void loadFile(String path) throws app.common.DbException
	{
		java.io.File file = new java.io.File(path);
		header.record.setDirname(path);
		header.record.setRef2(String.valueOf(file.lastModified()));
		header.save();
	}
}
