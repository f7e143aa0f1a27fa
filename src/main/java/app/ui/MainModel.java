package app.ui;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import app.database.AbstractDatabaseConnection;
import core.Messages;
import data.DataException;
import db2.ProductDatabase;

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

	Vector<ProductDatabase> products = new Vector<>();

	Vector<AbstractDatabaseConnection> connections = new Vector<>();

	/** The program row that the main tab's command, program and file type choices fill. */
	app.config2.ProgramConfig config = new ConfigHolder();

	public Vector<ProductDatabase> getProducts()
	{
		return products;
	}

	/** The status labels, in the order of AppConstants.statusName. */
	public Object[] getChoices()
	{
		return new Object[] { Messages.texts.get("DONE"), Messages.texts.get("TODO"), Messages.texts.get("IPG") };
	}

	/** Takes a new or changed product; false when another product has its key. */
	public boolean updateProduct(ProductDatabase product)
	{
		for (ProductDatabase p : products)
			if (p != product && p.getOwner().trim().equals(product.getOwner().trim()))
				return false;
		if (!products.contains(product))
			products.addElement(product);
		return true;
	}

	/** Deletes the product's row; a failure shows OPFAIL and keeps it. */
	public void removeProduct(ProductDatabase product)
	{
		try
		{
			product.delete();
			products.removeElement(product);
		}
		catch (app.common.DbException e)
		{
			Messages.showMessage(null, true, "PRODUCT", "OPFAIL", e.getMessage(), "ERROR");
		}
	}

	public Vector<AbstractDatabaseConnection> getConnections()
	{
		return connections;
	}

	public void addConnection(AbstractDatabaseConnection connection)
	{
		connections.addElement(connection);
	}

	/** Reads the TASK rows as products. */
	void loadProducts()
	{
		Vector rows = new Vector();
		app.task7.TaskCursor cursor = new app.task7.TaskCursor();
		try
		{
			cursor.open12(null);
			while (cursor.fetch())
				rows.addElement(cursor.getRow());
			cursor.closeCursor();
		}
		catch (DataException e)
		{
			try { cursor.closeCursor(); } catch (Exception ignored) { }
			Messages.showMessage(null, true, "PRODUCT", "OPFAIL", e.getMessage(), "ERROR");
		}
		ProductDatabase.wrapAll(rows);
		products.clear();
		products.addAll(rows);
	}

	/** Reads the AUTHOR rows as connections. */
	void loadConnections()
	{
		Vector rows = new Vector();
		app.author.AuthorCursor cursor = new app.author.AuthorCursor();
		try
		{
			cursor.open(null);
			while (cursor.fetch())
				rows.addElement(cursor.getRecord());
			cursor.closeCursor();
		}
		catch (DataException e)
		{
			try { cursor.closeCursor(); } catch (Exception ignored) { }
			Messages.showMessage(null, true, "PRODUCT", "OPFAIL", e.getMessage(), "ERROR");
		}
		AbstractDatabaseConnection.registerDrivers(rows);
		connections.clear();
		connections.addAll(rows);
	}

	/** Fills the table with the TPERSON rows (customers). */
	void loadCustomers()
	{
		Vector rows = new Vector();
		app.person3.PersonQuery cursor = new app.person3.PersonQuery();
		try
		{
			cursor.open(null);
			while (cursor.fetch())
			{
				app.person3.TPerson p = cursor.getCurrentRecord();
				rows.addElement(new Vector<Object>(java.util.Arrays.asList(p.getFirstname(), p.getName(), p.getEmail(), p.getTel1(), p.getTel2())));
			}
			cursor.closeCursor();
		}
		catch (DataException e)
		{
			try { cursor.closeCursor(); } catch (Exception ignored) { }
			Messages.showMessage(null, true, "PRODUCT", "OPFAIL", e.getMessage(), "ERROR");
		}
		Vector<Object> names = new Vector<>();
		for (String key : new String[] { "FNAME", "LNAME", "EMAIL", "TELEPHON1", "TELEPHON2" })
			names.addElement(Messages.texts.get(key));
		setDataVector(rows, names);
	}
}
