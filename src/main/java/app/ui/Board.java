package app.ui;

import java.awt.Component;
import java.io.File;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The workspace board: a grid of cells showing the items of a drawer. A double click opens a cell's
 * document, ctrl-click selects, and dragging one cell onto another swaps their items.
 */
public class Board extends JPanel
{
	public int dragState;
	public CellPanel dragSource;
	public boolean busy;
	public String dragRule;
	public Drawer drawer;
	final ItemList selection = new ItemList();
	final Vector<FileOpener> openers = new Vector<FileOpener>();
	final JPanel grid = new JPanel(null);

	public Board(int cellCount)
	{
		super(null);
		grid.setBounds(AppConstants.gridBounds);
		add(grid);
		for (int i = 0; i < cellCount; i++)
		{
			grid.add(new CellPanel(i));
			openers.add(null);
		}
	}

	public CellPanel find(int index)
	{
		return (CellPanel) grid.getComponent(index);
	}

	/**
	 * Shows the document in the cell at index; source tells how a double click opens it.
	 */
	public void setItem(int index, ImportOptions document, PersonRecord source)
	{
		CellPanel cell = find(index);
		FileOpener opener = new FileOpener(document, cell, false, source);
		cell.setAction(opener);
		openers.set(index, opener);
		cell.configure(null, index, document.getCode(), document.getLabel(), null, 0, 0, false, document.getType());
	}

	/**
	 * Shows the drawer's first items: a folder, or a document whose extension has no program in
	 * AppConstants.nameRules, opens with the system's program; a document runs the program its
	 * extension has there on a working copy.
	 */
	public void fill()
	{
		for (int i = 0; i < openers.size(); i++)
		{
			ImportOptions item = drawer.get(i);
			if (item == null)
			{
				find(i).reset();
				find(i).setAction(null);
				openers.set(i, null);
				continue;
			}
			PersonRecord person = new PersonRecord();
			if (Drawer.isFolder(item) || new NameParser(AppConstants.nameRules).parseName(item.getPath(), true)[1].length() == 0)
			{
				person.setKind(PersonRecord.TYPE_ORGANISATION);
				person.setLastName(item.getPath());
			}
			else
			{
				File file = new File(item.getPath());
				person.setKind(PersonRecord.TYPE_TEACHER);
				person.setTitle("");
				person.setLastName(file.getName());
				person.setCompany(file.getParent());
				person.setAddress("2");
			}
			setItem(i, item, person);
		}
	}

	/**
	 * Takes board coordinates; only a cell is returned, so callers may cast to Selectable.
	 */
	public Component getComponentAt(int x, int y)
	{
		for (Component c : grid.getComponents())
			if (((CellPanel) c).hitTest(x - AppConstants.gridBounds.x, y - AppConstants.gridBounds.y))
				return c;
		return null;
	}

	public void clickCell(String kind, int index, int action, boolean alt)
	{
		FileOpener opener = openers.get(index);
		if (opener != null)
			opener.open();
		endAction();
	}

	public void endAction()
	{
		busy = false;
	}

	public void selectCell(int index, int slot)
	{
		selection.addItem(index, slot);
	}

	public void deselectCell(int index, int slot)
	{
		selection.removeItem(index, slot);
	}

	/**
	 * The command is "kind slot 0"; the dragged kind is what the drop rule is asked about.
	 */
	public void announceDrag(String command)
	{
		dragRule = command.split(" ")[0];
	}

	/**
	 * A drop "kind index result": the dragged cell's item and the target's change places.
	 */
	public void sendCommand(String command)
	{
		int target = Integer.parseInt(command.split(" ")[1]);
		int source = CellPanel.getIndex(dragSource);
		FileOpener from = openers.get(source);
		FileOpener to = openers.get(target);
		if (to != null)
			setItem(source, to.document, to.source);
		else
		{
			find(source).reset();
			find(source).setAction(null);
			openers.set(source, null);
		}
		setItem(target, from.document, from.source);
	}

	public void runCommand(ImportOptions document, CellPanel cell, String command)
	{
		cell.repaint();
		endAction();
	}
}
