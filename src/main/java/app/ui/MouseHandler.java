package app.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import javax.swing.SwingUtilities;

/**
 * One listener instance per cell handles both clicks and motion; drag progress lives on the board,
 * so a release or move on one cell can finish a drag started on another.
 */
class MouseHandler implements MouseListener, MouseMotionListener
{
	final CellPanel cell;
	MouseEvent pressEvent;
	
	MouseHandler(CellPanel cell) { this.cell = cell; }

	public void mouseClicked(MouseEvent e)
	{
		int action = -1;

		// Cells of kind "Z" skip drag and double-click handling; every click is sent straight to
		// clickCell as action 3.
		if(cell.kind.equals("Z"))
		{
			AppConstants.board.clickCell(cell.kind, CellPanel.getIndex(cell), 3, false);
			AppConstants.board.endAction();
			return;
		}

		// While a drag is started, a click is handed to the drag source's handler as a release, so
		// the source cell clears the drag state.
		if(AppConstants.board.dragState == 1)
		{
			if(AppConstants.board.dragSource != null)
			{
				// simulate a release event
				AppConstants.board.dragSource.mouseHandler.mouseReleased(e);
			}
			return;
		}

		if ( e.isControlDown() ) 
		{
			if(cell.highlighted == false)
			{
				AppConstants.board.selectCell(CellPanel.getIndex(cell), cell.slot);
			}
			else
			{
				AppConstants.board.deselectCell(CellPanel.getIndex(cell), cell.slot);
			}
			return;
		}

		// Own double-click count alongside AWT's. First click at t=0 records the time and counts
		// 1; a second at t=600 counts 2 and proceeds; one at t=1500 restarts the count at 1.
		long currentTime = System.currentTimeMillis();
		if ((CellPanel.getLastClickTime(cell)) == 0) {
		    CellPanel.setLastClickTime(cell, currentTime);
		}

		if ((currentTime - CellPanel.getLastClickTime(cell)) < 1000) {
		    CellPanel.incrementClickCount(cell);
		} else {
		    CellPanel.setClickCount(cell, 1);
		    CellPanel.setLastClickTime(cell, currentTime);
		}

		// A single click returns without resetting the counters, so the next click within 1000 ms
		// is taken as the second.
		if((CellPanel.getClickCount(cell)) < 2 && e.getClickCount() < 2) 
		{
			if(!e.isControlDown())
			{
				AppConstants.board.endAction();
			}

			return;
		}

		// A double click while busy is dropped before the counters are reset.
		if(AppConstants.board.busy) return;

		int x = e.getX();
		int y = e.getY();
		int area = 0;
		boolean altDown = e.isAltDown();
		if(altDown) Toolkit.getDefaultToolkit().beep();

		// The first matching area wins, in order frame, badge, drag; a point in none of them
		// leaves -1, and nothing is dispatched unless the state is non-zero.
		if(AppConstants.frameArea.contains(x,y))
		{
			action = 1;
		}
		else if(AppConstants.badgeArea.contains(x,y))
		{
			action = 2;
		}
		else if(AppConstants.dragArea.contains(x,y))
		{
			action = 3;
		}

		// a cell in a non-zero state always acts as an icon click
		if(CellPanel.getState(cell) != 0)
		{
			// busy is set before dispatch, so double clicks are ignored until it is cleared.
			AppConstants.board.busy = true;
			action = 3;
			cell.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			AppConstants.board.clickCell(cell.kind, CellPanel.getIndex(cell), action, altDown);
			cell.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			CellPanel.setClickCount(cell, 0);
			CellPanel.setLastClickTime(cell, 0);
			return;
		}

		if(action > -1)
		{
			AppConstants.board.busy = true;
			AppConstants.mainWindow.repaint();
			AppConstants.board.clickCell(cell.kind, CellPanel.getIndex(cell), action, altDown);
		}

		CellPanel.setClickCount(cell, 0);
		CellPanel.setLastClickTime(cell, 0);
	}

	/**
	 * Only a press inside the drag area of a zero-state cell becomes the drag anchor.
	 */
	public void mousePressed  (MouseEvent e)
	{
		if(CellPanel.getState(cell) != 0) return;

		int x = e.getX();
		int y = e.getY();

		if(AppConstants.dragArea.contains(x, y))
		{
			pressEvent = e;
		}
	}

	public void mouseReleased (MouseEvent e)
	{
		pressEvent = null;

		// Releasing over the source cell itself cancels the drag.
		if(cell.getComponentAt(e.getX(), e.getY()) == cell && AppConstants.board.dragState == 1)
		{
			cell.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			AppConstants.board.dragState = 0;
			AppConstants.board.dragSource = null;
			AppConstants.board.endAction();
			return;
		}

		if(AppConstants.board.dragState == 1)
		{
			// State 2 marks a drop in progress. The target's setSelection feeds a synthetic move
			// to its own handler, which sends the drop command and resets the state to 0.
			AppConstants.board.dragState = 2;
			cell.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			// Cell-local point plus the cell's board offset gives board coordinates.
			int cgX = CellPanel.getOffsetX(cell) + e.getX();
			int cgY = CellPanel.getOffsetY(cell) + e.getY();
			Selectable o = (Selectable)AppConstants.board.getComponentAt(cgX, cgY);

			if(o != null)
			{
				o.setSelection(cgX, cgY);
			}
			else
			{
				AppConstants.board.dragState = 0;
			}

			AppConstants.board.dragSource = null;
			AppConstants.board.endAction();
		}
	}

	public void mouseEntered  (MouseEvent e)
	{
	}

	public void mouseExited   (MouseEvent e)
	{
		cell.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void mouseDragged  (MouseEvent e)
	{
		if(CellPanel.getState(cell) != 0) return;
		if(cell.kind.equals("V")) return;

		int x = e.getX();
		int y = e.getY();

		// A drag starts once the pointer is more than 5 pixels from the anchor on either axis. For
		// example, a press at (10,10) and a drag to (16,10) starts it.
		if(pressEvent != null && (Math.abs(pressEvent.getX() - x) > 5 || Math.abs(pressEvent.getY() - y) > 5))
		{
			beginDrag();
		}
		else if(AppConstants.board.dragState == 1)
		{
			if(cell.getComponentAt(x, y) == cell)
			{
				cell.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
				return;
			}

			int cgX = CellPanel.getOffsetX(cell) + x;
			int cgY = CellPanel.getOffsetY(cell) + y;
			Selectable o = (Selectable)AppConstants.board.getComponentAt(cgX, cgY);
			Component c = AppConstants.board.getComponentAt(cgX, cgY);
			int result;

			if(o != null)
			{
				String kind = o.getValue();

				// 0 gives a crosshair, 1 a move cursor, 2 a hand only over the target's drag area,
				// and 3 a hand. Any other result leaves a crosshair on this cell only.
				result = AppConstants.dragAllowed(AppConstants.board.dragRule, kind);
				if(result == 0)
				{
					cell.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
					c.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
					return;
				}
				if(result == 1)
				{
					cell.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
					c.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
					return;
				}
				if(result == 2)
				{
					if(o.canSelect(cgX, cgY))
					{
						cell.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					}
					else
					{
						cell.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
						c.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
					}
					return;
				}
				if(result == 3)
				{
					cell.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					return;
				}
			}

			cell.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		}
		else if(pressEvent != null)
		{
			// Outside a drag, each sub-threshold event replaces the anchor, so the 5-pixel test
			// compares successive events.
			pressEvent = e;
		}
	}

	public void mouseMoved    (MouseEvent e)
		{
		// Any plain move during state 1 ends the drag through the source's release.
		if(AppConstants.board.dragState == 1 && AppConstants.board.dragSource != null)
		{
			// simulate a release event
			AppConstants.board.dragSource.mouseHandler.mouseReleased(SwingUtilities.convertMouseEvent(cell, e, AppConstants.board.dragSource));
		}

		if(AppConstants.board.dragState == 2)
		{
			cell.requestFocus();

			int result = 2;
			int x = e.getX();
			int y = e.getY();

			// Drop result 1 means the drop landed on the target's drag area, and 2 means anywhere
			// else in the cell. The command is "kind index result".
			if(AppConstants.dragArea.contains(x, y))
			{
				result = 1;
			}

			String cmd = cell.kind + " " + CellPanel.getIndex(cell) + " " + result;
			cell.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			AppConstants.board.sendCommand(cmd);
			cell.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		// Every move leaves the board with no drag in progress.
		AppConstants.board.dragState = 0;
	}

	public void beginDrag()
	{
		// The drag is announced as "kind slot 0" before dragSource is set, and the source is
		// selected if it isn't already.
		String cmd = cell.kind + " " + cell.slot + " " + 0;

		AppConstants.board.dragState = 1;
		AppConstants.board.announceDrag(cmd);

		cell.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		AppConstants.board.dragSource = cell;
		if(cell.highlighted == false)
		{
			AppConstants.board.selectCell(CellPanel.getIndex(cell), cell.slot);
		}
		// Clearing the anchor routes later drag events to the state-1 branch.
		pressEvent = null;
	}
}
