package app.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * A fixed-size cell placed absolutely on the grid by index. It starts as kind "V", which
 * mouseDragged refuses to drag.
 */
public class CellPanel extends JPanel implements Selectable
{
	private Dimension size;
	private int state;
	private int index;
	private int clickCount;
	private int offsetX;
	private int offsetY;
	private int originX;
	private int originY;
	private Icon overlayIcon;
	private Icon icon;
	int slot;
	String kind;
	private String label;
	private String badgeText;
	private int badgeCount;
	private boolean flagged;
	private int mode;
	private long lastClickTime;
	boolean highlighted;
	private FileOpener action;
	MouseHandler mouseHandler;

	public CellPanel(int index)
	{
		highlighted = false;
		state = 0;
		offsetX = 0;
		offsetY = 0;
		originX = 0;
		originY = 0;
		clickCount = 0;
		action = null;
		lastClickTime = 0;
		mouseHandler = new MouseHandler(this);

		this.index = index;
		size = new Dimension(AppConstants.cellWidth, AppConstants.cellHeight);

		// Null layout, since children and painting use absolute coordinates.
		super.setLayout(null);

		if(AppConstants.settings.bground != null)
		{
			this.setBackground(AppConstants.settings.bground);
		}

		overlayIcon = null;
		kind = "V";
		// Must run before getBounds below; otherwise the offsets hold only the grid origin.
		placeAtIndex(index);
		super.addMouseListener(mouseHandler);
		super.addMouseMotionListener(mouseHandler);

		this.setRequestFocusEnabled(true);

		// position of this cell on the board
		Rectangle r = this.getBounds();
		// offsetX/Y are board coordinates (cell bounds plus grid origin), and originX/Y are
		// grid-relative. Both are computed once here.
		offsetX = r.x + AppConstants.gridBounds.x;
		offsetY = r.y + AppConstants.gridBounds.y;
		originX = r.x;
		originY = r.y;
	}

	public void setState(int state)
	{
		// Only kind "f" stores the new state, but every kind is painted again.
		if(kind.equals("f"))
		{
			this.state = state;
			if(state == 0) icon = AppConstants.folderOpenIcon;
			else           icon = AppConstants.folderClosedIcon;
		}
		repaint();
	}

	public void reset()
	{
		overlayIcon = null;
		icon = null;
		kind = "V";
		repaint();
	}

	public String getValue()
	{
		return kind;
	}

	public boolean hitTest(int absX, int absY)
	{
		// Takes grid-relative coordinates. canSelect and setSelection take board coordinates and
		// also subtract the grid origin.
		int cX = absX - originX;
		int cY = absY - originY;

		return contains(cX, cY);
	}

	public boolean canSelect(int absX, int absY)
	{
		int cX = absX - originX - AppConstants.gridBounds.x;
		int cY = absY - originY - AppConstants.gridBounds.y;

		return AppConstants.dragArea.contains(cX, cY);
	}

	public void setSelection(int absX, int absY)
	{
		int cX = absX - originX - AppConstants.gridBounds.x;
		int cY = absY - originY - AppConstants.gridBounds.y;

		// Synthetic move event with click count 1, given directly to this cell's handler so its
		// mouseMoved sees state 2 and sends the drop.
		mouseHandler.mouseMoved(new MouseEvent(this, 0, 0, 0, cX, cY, 1, false));
	}

	public Dimension getMaximumSize()
	{
		return size;
	}

	public Dimension getMinimumSize()
	{
		return size;
	}

	public Dimension getPreferredSize()
	{
		return size;
	}

	public void placeAtIndex(int idx)
	{
		// Requires a grid at least one cell wide, or the division by zero throws. With grid width
		// 500 and cell width 160 there are 3 columns, so index 4 lands at x=165, y=cellHeight+5.
		int max = AppConstants.gridBounds.width/AppConstants.cellWidth;
		int y = AppConstants.cellHeight * (idx/max) + 5;
		int x = AppConstants.cellWidth * (idx%max) + 5;
		setBounds(x, y, AppConstants.cellWidth, AppConstants.cellHeight);
	}

	public void deselect()
	{
		highlighted = false;
		repaint();
	}

	public void select()
	{
		highlighted = true;
		repaint();
	}

	public void configure(Icon iOverlay, int mslot, String mkind, String lbl, String badge, int badgeCount, int mstate, boolean flag, String pt)
	{
		// Wait cursor during reconfiguration. Highlight is cleared, and a kind without an icon
		// below paints only its background.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		overlayIcon = iOverlay;
		slot = mslot;
		kind = mkind;
		icon = null;
		state = mstate;
		highlighted = false;
		if(kind.equals("f"))
		{
			if(state == 0) icon = AppConstants.folderOpenIcon;
			else           icon = AppConstants.folderClosedIcon;
		}
		if(kind.equals("q")) icon = AppConstants.iconQ;
		if(kind.equals("p")) icon = AppConstants.iconP;
		if(kind.equals("o")) icon = AppConstants.iconO;
		if(kind.equals("n")) icon = AppConstants.iconN;
		if(kind.equals("m")) icon = AppConstants.iconM;
		if(kind.equals("l")) icon = AppConstants.iconL;
		if(kind.equals("k")) icon = AppConstants.iconK;
		if(kind.equals("j")) icon = AppConstants.iconJ;
		if(kind.equals("i")) icon = AppConstants.iconI;
		if(kind.equals("h")) icon = AppConstants.iconH;
		if(kind.equals("g")) icon = AppConstants.iconG;
		if(kind.equals("b")) icon = AppConstants.iconB;
		if(kind.equals("c")) icon = AppConstants.iconC;
		if(kind.equals("d")) icon = AppConstants.iconD;
		if(kind.equals("a")) icon = AppConstants.iconA;
		label = lbl;
		badgeText = badge;
		// An empty badge is stored as null, so no badge box is drawn.
		if(badge == null || badge.length() == 0) badgeText = null;
		this.badgeCount = badgeCount;
		flagged = flag;
		// Only "2" selects mode 1, which paints extraIcon.
		if(pt != null && pt.equals("2"))
		{
			mode = 1;
		}
		else
		{
			mode = 0;
		}
		repaint();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void paint(Graphics g)
	{
		g.setColor(getBackground());
		g.fillRect(0,0,getSize().width,getSize().height);

		// Everything but the background needs an icon; iconless cells draw only the "Z" label.
		if(icon != null)
		{
			icon.paintIcon(this, g, AppConstants.dragArea.x, AppConstants.dragArea.y);
			AppConstants.frameIcon.paintIcon(this, g, AppConstants.frameArea.x, AppConstants.frameArea.y);

			if(overlayIcon != null)
			{
				overlayIcon.paintIcon(this, g, 125, 15);
			}

			if(mode == 1)
			{
				AppConstants.extraIcon.paintIcon(this, g, 5, 35);
			}

			g.setFont(AppConstants.labelFont);
			g.setColor(Color.black);
			AppConstants.drawWrappedText(g, label, 9, 15, 116, 39);

			if(badgeCount != 0)
			{
				AppConstants.badgeIcon.paintIcon(this, g, 120, 95);
			}
			if(flagged )
			{
				AppConstants.flagIcon.paintIcon(this, g, 130, 60);
			}
			if(badgeText != null)
			{
				g.drawRect(AppConstants.badgeArea.x, AppConstants.badgeArea.y, AppConstants.badgeArea.width, AppConstants.badgeArea.height);
				g.setColor(Color.yellow);
				g.fillRect(AppConstants.badgeArea.x+1, AppConstants.badgeArea.y+1, AppConstants.badgeArea.width-1, AppConstants.badgeArea.height-1);
			}
			if(highlighted)
			{
				g.setColor(Color.black);
				g.draw3DRect(2, 2, this.getSize().width-4, this.getSize().height-4, false);
			}
		}
		else if(kind.equals("Z"))
		{
			g.setFont(AppConstants.labelFont);
			g.setColor(Color.black);
			// 02 is an octal literal and equals 2.
			AppConstants.drawWrappedText(g, AppConstants.emptyLabel, 02, 80, 116, 39);
		}
	}

	public void setAction(FileOpener a)
	{
		action = a;
	}

	public void fireAction()
	{
		// No-op until setAction has been called.
		if(action == null) return;
		action.commit();
	}

	/**
	 * Static accessors through which MouseHandler reads and writes this cell's private fields.
	 */
	static int getState(CellPanel cellPanel) {
	        return cellPanel.state;
	}

	static int getIndex(CellPanel cellPanel) {
	        return cellPanel.index;
	}

	static int getOffsetX(CellPanel cellPanel) {
	        return cellPanel.offsetX;
	}

	static int getOffsetY(CellPanel cellPanel) {
	        return cellPanel.offsetY;
	}

	static int getClickCount(CellPanel cellPanel) {
	        return cellPanel.clickCount;
	}

	static int setClickCount(CellPanel cellPanel, int count) {
	        cellPanel.clickCount = count;
	        return count;
	}

	static int incrementClickCount(CellPanel cellPanel) {
	        return ++cellPanel.clickCount;
	}

	static long getLastClickTime(CellPanel cellPanel) {
	        return cellPanel.lastClickTime;
	}

	static long setLastClickTime(CellPanel cellPanel, long time) {
	        cellPanel.lastClickTime = time;
	        return time;
	}

}
