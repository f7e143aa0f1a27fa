package app.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * A panel that holds an icon and possibly an item.
 */
public class IconPanel extends JPanel implements Selectable
{
	private javax.swing.border.TitledBorder border;
	private Icon icon;
	private Dimension fixedSize;

	int index;
	String itemCode;
	boolean flagged;
	boolean active = true;
	boolean draggable;
	boolean acceptsDrops;

	/**
	 * A value of -1 means the desktop offsets are not captured yet. captureOffset is called
	 * lazily, because getLocationOnScreen needs the panel to be showing.
	 */
	int offsetX = -1;
	int offsetY = 0;	// offset of this panel on the desktop

	int originX = 0; // original position in the cell
	int originY = 0;
	Rectangle cellBounds; // bounds of the cell holding this panel
	DragMouseHandler dragHandler = new DragMouseHandler(this);

	/** The page picker's preview: draws AppConstants.icons[iconIndex], centred in 50x50. */
	private int iconIndex = 0;

	public IconPanel(MainWindow parent)
	{
		fixedSize = new Dimension(25*2, 25*2);
	}

	/**
	 * Unlike selectIcon, this does not repaint.
	 */
	public void setIconIndex(short n)
	{
		iconIndex = n;
	}

	public int getIconIndex()
	{
		return iconIndex;
	}

	public void selectIcon(int n)
	{
		iconIndex = n;
		repaint();
	}

	public IconPanel(Icon ico, int idx, String itmcode, String title, String tooltip, 
			boolean isdraggable, boolean acceptsdrops, Rectangle cellBounds)
	{
		String shortTitle;

		// The title must not be null. Longer titles are cut to 9 characters, so "Connections"
		// becomes "Connectio".
		if (title.length() > 9) // truncate the string to 9 chars.
			shortTitle = title.substring(0, 9);
		else
			shortTitle = title;

		draggable = isdraggable;
		acceptsDrops = acceptsdrops;
		index = idx;
		itemCode = itmcode;
		border = new javax.swing.border.TitledBorder(shortTitle);
		border.setTitleFont(AppConstants.smallFont);
		if (tooltip != null)
			super.setToolTipText(tooltip);
		icon = ico;
		// Screens 600 pixels wide or less get 60-wide panels, others get 65. The height is always
		// 70.
		if (AppConstants.screenSize.width <= 600)
			fixedSize = new Dimension(60, 70);
		else
			fixedSize = new Dimension(65, 70);

		super.setLayout(null);
		super.setBorder(border);
		super.addMouseListener(dragHandler);
		super.addMouseMotionListener(dragHandler);

		this.cellBounds = cellBounds;
	}

	/**
	 * Computes the offsets for moving the mouse position from desktop coords to
	 * local panel coords.
	 */
	public void captureOffset()
	{
		originX = getX();
		originY = getY();
		Point thisPos = getLocationOnScreen();
		Point desktopPos = AppConstants.desktop.getLocationOnScreen();
		offsetX = thisPos.x - desktopPos.x;
		offsetY = thisPos.y - desktopPos.y;
	}

	/**
	 * Minimum, preferred and maximum sizes are the same, so layouts keep the panel at a fixed
	 * size.
	 */
	public Dimension getMaximumSize()
	{
		return fixedSize;
	}

	public Dimension getMinimumSize()
	{
		return fixedSize;
	}

	public Dimension getPreferredSize()
	{
		return fixedSize;
	}

	// -------------------------------------------------------
	// Implementation of Selectable
	//

	/**
	 * Returns the value of the panel.
	 */
	public String getValue()
	{
		// An inactive panel reports " " instead of its item code; compareCode sees that value
		// during drag checks.
		if (active)
			return itemCode;
		else
			return " ";
	} // getValue()

	public boolean containsPoint(int x, int y)
	{
		if (offsetX == -1)
			captureOffset();
		// Converts desktop coordinates to panel-local ones before the hit test.
		return contains(x - offsetX, y - offsetY);

	} // containsPoint()
	
	public boolean canSelect(int x, int y)
	{
		return false;
	}

	/**
	 * Sets the selection correct when clicked to.
	 */
	public void setSelection(int x, int y)
	{
		if (offsetX == -1)
			captureOffset();

		// Converts desktop coordinates to panel-local ones; for example x=300, originX=10 and
		// cellBounds.x=200 give 90. It then replays them as a mouse move, so a drop follows the
		// hover path.
		int x1 = x - originX - cellBounds.x;
		int y1 = y - originY - cellBounds.y;
		MouseEvent evt = new MouseEvent(this, 0, 0, 0, x1, y1, 1, false);
		dragHandler.mouseMoved(evt);
	}

	// -------------------------------------------------------

	/**
	 * Changes the panel to contain a given item.
	 */
	public void setItem(Icon ico, int idx, String itmcode, String title, String tooltip, 
			boolean isdraggable, boolean acceptsdrops)
	{
		String shortTitle;

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		if (title.length() > 9) // truncate the string to 9 chars.
		{
			shortTitle = title.substring(0, 9);
		}
		else
			shortTitle = title;

		border.setTitle(shortTitle);

		draggable = isdraggable;
		acceptsDrops = acceptsdrops;

		index = idx;
		itemCode = itmcode;

		// Unlike the constructor, this also sets a null tooltip, which removes the tooltip.
		super.setToolTipText(tooltip);

		icon = ico;

		repaint(); // calls paint
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void paint(Graphics G)
	{
		G.setColor(this.getBackground());
		G.fillRect(0, 0, this.getSize().width, this.getSize().height);

		// The preview has no border. A 32-pixel-high icon gets y = (50-32)/2 = 9. Icons of 50
		// pixels or more are drawn at 0 and clipped.
		if (border == null)
		{
			Icon ico = AppConstants.icons[iconIndex];
			int y = ico.getIconHeight() < 50 ? (50 - ico.getIconHeight()) / 2 : 0;
			int x = ico.getIconWidth() < 50 ? (50 - ico.getIconWidth()) / 2 : 0;
			ico.paintIcon(this, G, x, y);
			return;
		}

		if (icon != null)
		{
			// Centres the icon in a 60-pixel box; a 32-pixel icon goes at 14. Icons of 60 or more
			// pixels are drawn at 2.
			int y = icon.getIconHeight() < 60 ? (60 - icon.getIconHeight()) / 2 : 2;
			int x = icon.getIconWidth() < 60 ? (60 - icon.getIconWidth()) / 2 : 2;
			icon.paintIcon(this, G, x, y);
		}

		// The disabled overlay is drawn over the icon, and only when there is an icon.
		if (icon != null && !active)
		{
			int y = AppConstants.disabledIcon.getIconHeight() < 60 ? (60 - AppConstants.disabledIcon.getIconHeight()) / 2
					: 2;
			int x = AppConstants.disabledIcon.getIconWidth() < 60 ? (60 - AppConstants.disabledIcon.getIconWidth()) / 2
					: 2;
			AppConstants.disabledIcon.paintIcon(this, G, x, y);
		}

		paintBorder(G);
	} // paint()

	/**
	 * Does not repaint; the caller must repaint for the overlay to change.
	 */
	public void setActive(boolean active)
	{
		this.active = active;
	}

} // class IconPanel
