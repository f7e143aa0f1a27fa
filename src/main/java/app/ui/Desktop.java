package app.ui;

import java.awt.Component;

import javax.swing.JDesktopPane;
import javax.swing.event.InternalFrameListener;

/**
 * The desktop under the cabinet: a click on a drawer slot shows that item's nodes in a floating
 * frame, and an item dragged from one drawer slot onto another changes places with it.
 */
public class Desktop extends JDesktopPane
{
	public int dragState;
	public IconPanel dragSource;
	public String dragKind;
	public Drawer selectedDrawer;
	CabinetPanel cabinet, frame;
	String cargo;

	public Desktop(CabinetPanel cabinet)
	{
		this.cabinet = cabinet;
		add(cabinet.panel);
	}

	/**
	 * A drawer slot's item shows its own nodes in the floating single-row frame.
	 */
	public void openItem(String code, int index)
	{
		if (index < 8 || cabinet.getItem(index, false) == null)
			return;
		selectedDrawer = cabinet.getItem(index, false).container;
		try
		{
			selectedDrawer.load();
		}
		catch (Exception e)
		{
			core.Messages.showMessage(this, true, "PRODUCT", "OPFAIL", e.toString(), "ERROR");
			return;
		}
		if (frame == null || frame.frame.isClosed())
		{
			frame = new CabinetPanel((InternalFrameListener) null);
			add(frame.frame);
		}
		frame.showDrawer("EMAILI", selectedDrawer, "7", 0);
		frame.frame.setVisible(true);
	}

	/**
	 * Takes desktop coordinates; only a slot of the shown drawer tab is returned.
	 */
	public Component getComponentAt(int x, int y)
	{
		return cabinet.componentAt(x, y);
	}

	/**
	 * The cargo is "code index 0".
	 */
	public void startDrag(String cargo)
	{
		this.cargo = cargo;
		dragKind = cargo.split(" ")[0];
	}

	public void dropItem(String target)
	{
		int from = Integer.parseInt(cargo.split(" ")[1]);
		int to = Integer.parseInt(target.split(" ")[1]);
		ImportOptions item = cabinet.getItem(from, false);
		try
		{
			ImportOptions old = cabinet.replaceItem(item, to, "9");
			if (old != null)
				cabinet.replaceItem(old, from, "9");
		}
		catch (app.common.DbException e)
		{
			core.Messages.showMessage(this, true, "PRODUCT", "OPFAIL", "", "ERROR");
		}
	}
}
