package app.ui;

import app.common.DbException;
import app.common.DbSession;
import app.store.ElementKey;
import app.store.Telem;

import data.DataException;

import java.io.File;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A node of the cabinet hierarchy, stored as a TELEM row: catalog = primkey, code = cod, type,
 * access = modest, path = dirname, name, display name = postit, subject = objet, kind = typelem,
 * icon = nicon, level = nbcont, parent catalog = ref1, date = ref2 (milliseconds).
 * container is the drawer of the node's children; the drawer of a node without a catalog holds
 * the nodes without a parent.
 */
public class ImportOptions
{
	static final AtomicLong KEYS = new AtomicLong(System.currentTimeMillis());

	final Telem record;
	public Drawer container;
	boolean dirty;
	boolean removed;
	AbstractCallback callback;

	/**
	 * Stores a new node under parent (null for none); icon -1 takes the default icon. Every node,
	 * folder or not, gets a drawer for the nodes below it.
	 */
	public ImportOptions(String code, String type, String access, String path, ImportOptions parent, int level, String name,
			boolean folder, int icon, boolean dirty) throws DbException
	{
		record = new Telem(new ElementKey(Long.toString(KEYS.incrementAndGet(), 36)));
		record.setCod(code);
		record.setType(type);
		record.setModest(access);
		record.setDirname(path);
		record.setName(name);
		record.setNicon((short) (icon < 0 ? 100 : icon));
		record.setNbcont(level);
		record.setRef2(String.valueOf(System.currentTimeMillis()));
		if (parent != null)
			record.setRef1(parent.getCatalog());
		try
		{
			record.add();
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
		container = new Drawer(this);
		this.dirty = dirty;
	}

	/**
	 * The empty item shown in a free slot; it is not stored.
	 */
	ImportOptions()
	{
		record = new Telem();
		record.setCod("Y");
		record.setName(" ");
	}

	ImportOptions(Telem record)
	{
		this.record = record;
		container = new Drawer(this);
	}

	/**
	 * A template: a node with these values that is not stored yet, so it has no catalog.
	 */
	public ImportOptions(String code, String type, String access, String path, String name)
	{
		record = new Telem();
		record.setCod(code);
		record.setType(type);
		record.setModest(access);
		record.setDirname(path);
		record.setName(name);
		container = new Drawer(this);
	}

	/**
	 * The stored node with that catalog.
	 */
	public static ImportOptions load(String catalog) throws DbException
	{
		Telem row = new Telem(new ElementKey(catalog));
		try
		{
			row.retrieve();
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
		return new ImportOptions(row);
	}

	public String getCode()
	{
		return removed ? "Y" : record.getCod();
	}

	public String getMode()
	{
		return record.getCod();
	}

	public String getKind()
	{
		return record.getTypelem();
	}

	public String getType()
	{
		return record.getType();
	}

	public String getAccess()
	{
		return record.getModest();
	}

	public String getPath()
	{
		return record.getDirname();
	}

	public String getDefaults()
	{
		return record.getDirname();
	}

	public String getName()
	{
		return record.getName();
	}

	public String getLabel()
	{
		return record.getName();
	}

	public String getSubject()
	{
		return record.getObjet();
	}

	public String getDefaultText()
	{
		return record.getObjet();
	}

	public int getIconIndex()
	{
		return record.getNicon();
	}

	public String getCatalog()
	{
		return record.getDataId().getPrimaryKey();
	}

	public String getDisplayName()
	{
		return record.getPostit();
	}

	public void setDisplayName(String name)
	{
		record.setPostit(name);
		dirty = true;
	}

	public Date getDate()
	{
		return new Date(Long.parseLong(record.getRef2()));
	}

	public DbSession getRecord()
	{
		return new DbSession(record.getActiveConnection());
	}

	public AbstractCallback getCallback()
	{
		return callback;
	}

	public boolean isDirty()
	{
		return dirty;
	}

	public void setDirty(boolean dirty)
	{
		this.dirty = dirty;
	}

	public void setRemoved(boolean removed)
	{
		this.removed = removed;
	}

	public void save() throws DbException
	{
		try
		{
			record.update();
		}
		catch (DataException e)
		{
			throw new DbException(e);
		}
		dirty = false;
	}

	public void release()
	{
		container = null;
	}

	/**
	 * The document was changed by its program: its date becomes now.
	 */
	public void applyChanges()
	{
		record.setRef2(String.valueOf(System.currentTimeMillis()));
		try
		{
			save();
		}
		catch (DbException e)
		{
			core.Messages.logError(e, "UPDATE", getCatalog());
		}
	}

	/**
	 * True while the node's row is still stored.
	 */
	public boolean validate()
	{
		try
		{
			new Telem(new ElementKey(getCatalog())).retrieve();
			return true;
		}
		catch (DataException e)
		{
			return false;
		}
	}

	/**
	 * Adds a program file (code "a") below this node.
	 */
	public void importFile(String path, String subject, int level, String name) throws DbException
	{
		ImportOptions node = new ImportOptions("a", getType(), getAccess(), path, this, level, name, false, -1, false);
		node.record.setObjet(subject);
		node.save();
		container.insertNode(container.size(), node);
	}

	/**
	 * Adds a document (code "f") below this node, dated like the file.
	 */
	public void addFile(String path, int level, String type, String access, String subject, String kind, int icon) throws DbException
	{
		File file = new File(path);
		ImportOptions node = new ImportOptions("f", type, access, path, this, level, file.getName(), false, icon, false);
		node.record.setRef2(String.valueOf(file.lastModified()));
		node.record.setObjet(subject);
		node.record.setTypelem(kind);
		node.save();
		container.insertNode(container.size(), node);
	}
}
