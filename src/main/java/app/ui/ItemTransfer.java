package app.ui;

import app.common.DbException;

import data.DataException;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Moves stored cabinet nodes (TELEM rows) between parents and folders.
 */
public class ItemTransfer
{
	static final ItemTransfer INSTANCE = new ItemTransfer();

	public static ItemTransfer getInstance()
	{
		return INSTANCE;
	}

	public String getHost()
	{
		try
		{
			return InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException e)
		{
			return "localhost";
		}
	}

	/**
	 * Puts item below parent; a removed item's row is deleted instead. save writes at once.
	 */
	public static void transfer(ImportOptions parent, ImportOptions item, int index, boolean save) throws DbException
	{
		try
		{
			if (item.removed)
			{
				item.record.delete();
				return;
			}
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
		item.record.setRef1(parent.getCatalog());
		item.dirty = true;
		if (save)
			item.save();
	}

	/**
	 * Files the node under the folder path with the given name, type and access, and stores it.
	 */
	public static void transfer(int from, int to, String name, String folder, String type, String access, ImportOptions item,
			ImportOptions parent) throws DbException
	{
		item.record.setName(name);
		item.record.setDirname(folder);
		item.record.setType(type);
		item.record.setModest(access);
		if (parent != null)
			item.record.setRef1(parent.getCatalog());
		item.save();
	}
}
