/*
 * Turns mouse input on one IconPanel into opening and drag-and-drop of its item, sharing drag
 * state with the global desktop object through dragState, dragSource and the cargo passed to
 * startDrag and dropItem. A press on a draggable, active panel is remembered, and dragging past
 * five pixels starts a drag. Release moves the state to 2 over a Selectable target, and the next
 * mouse move over a drop-accepting panel performs the drop and resets the state to 0. While
 * dragging, cursors signal whether the target under the pointer accepts the item.
 */
package app.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import javax.swing.SwingUtilities;

/**
 * A listener that handles mouse events for an IconPanel and turns them into
 * drag and drop actions.
 * The desktop's drag state is 0 when idle, 1 while an item is dragged and
 * 2 after it was released over a target.
 */
class DragMouseHandler implements MouseListener, MouseMotionListener
{
  MouseEvent pressEvt;
  final IconPanel panel;

  DragMouseHandler(IconPanel panel)
  {
    this.panel = panel;
  }


  public void mouseClicked(MouseEvent e)
  {
    // A click opens the item identified by this panel's code and index.
    AppConstants.desktop.openItem(panel.itemCode,panel.index);
  }

  public void mousePressed(MouseEvent e)
  {
    // Only draggable, active panels remember the press, which mouseDragged needs as the origin for
    // its threshold.
    if (panel.draggable && panel.active)
      pressEvt = e;
    
    // Panels with the codes "v", "y", "1", "4" or "x" also open their item on press, through
    // mouseClicked.
    if (panel.itemCode.equals("v")) mouseClicked(e);
    if (panel.itemCode.equals("y")) mouseClicked(e);
    if (panel.itemCode.equals("1")) mouseClicked(e);
    if (panel.itemCode.equals("4")) mouseClicked(e);
    if (panel.itemCode.equals("x")) mouseClicked(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    // Clearing the press ends any pending drag start for this panel.
    pressEvt = null;
    if (AppConstants.desktop.dragState == 1)
    {
      // An offsetX of -1 means the panel's offset in desktop coordinates has not been captured
      // yet, so it is computed on first need.
      if (panel.offsetX == -1)
        panel.captureOffset();

      AppConstants.desktop.dragState = 2;
      panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      // find the panel to drop this item on.
      int x = panel.offsetX + e.getX();
      int y = panel.offsetY + e.getY();

      // The event point plus the panel offset gives desktop coordinates; e.g. offset (40, 100) and
      // event (5, 7) hit (45, 107). The component there is cast to Selectable, and with none the
      // state goes back to 0.
      Selectable sel =
              (Selectable)AppConstants.desktop.getComponentAt(x, y);
      if (sel != null)
        sel.setSelection(x, y);
      else
        AppConstants.desktop.dragState = 0;
      
      // The source is cleared whether or not a target was found, so mouseMoved will not forward
      // another release.
      AppConstants.desktop.dragSource = null;
    }
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
    panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public void mouseMoved(MouseEvent e)
  {
    // Only drop-accepting, active panels take part; here a still-running drag from another panel
    // is finished and any released item is dropped.
    if (panel.acceptsDrops && panel.active)
    {
      if (AppConstants.desktop.dragState == 1 &&
      AppConstants.desktop.dragSource != null)
      {
        // The pending release is replayed on the source panel's handler with the event converted
        // into the source's coordinates, which moves the state to 2 or 0 before the checks below.
        AppConstants.desktop.dragSource.dragHandler.mouseReleased(
                SwingUtilities.convertMouseEvent(panel, e, AppConstants.desktop.dragSource));
      }

      // drop the released item here if allowed.
      if (AppConstants.desktop.dragState == 2)
      {
        // A compareCode result of 0 between the dragged kind and this panel's code means no drop;
        // any other value drops here.
        if (AppConstants.compareCode(
                AppConstants.desktop.dragKind, panel.itemCode) != 0)
        {
          // Cargo is "code index 0", e.g. code "v" at index 3 gives "v 3 0"; the wait cursor shows
          // while dropItem runs.
          String cargo = panel.itemCode + " " +
                          panel.index + " " + "0";
          panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          AppConstants.desktop.dropItem(cargo);
          panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
      }

      // Reaching state 2 here always ends the drag, whether or not a drop happened.
      if (AppConstants.desktop.dragState == 2)
      {
        AppConstants.desktop.dragState = 0;
      }
    }
  }

  public void mouseDragged(MouseEvent e)
  {
    if (panel.draggable && panel.active)
    {
      int x = e.getX();
      int y = e.getY();

      // start the drag once the mouse has moved more than 5 pixels
      // from the point where it was pressed.
      if (pressEvt != null &&
      (Math.abs(pressEvt.getX() - x) > 5 || Math.abs(pressEvt.getY() - y) > 5))
      {
        // Starting needs a remembered press and a move of more than 5 pixels on either axis;
        // pressed at (10, 10) and dragged to (16, 10) gives 6 > 5. The press is then forgotten, so
        // the drag starts only once.
        String cargo = panel.itemCode + " " +
                        panel.index + " " + "0";
        panel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        AppConstants.desktop.dragState = 1;
        AppConstants.desktop.startDrag(cargo);
        AppConstants.desktop.dragSource = panel;
        pressEvt = null;
      }
      else if (panel.getComponentAt(x, y) == panel)
        ;// no change, the current cursor remains.
      else
      {
        // With the pointer outside this panel, the target under it is found in desktop coordinates
        // and the cursor is set on both this panel and the target.
        if (panel.offsetX == -1)
          panel.captureOffset();

        // find the panel to drop this item on.
        x = panel.offsetX + x;
        y = panel.offsetY + y;

        Selectable sel =
                (Selectable)AppConstants.desktop.getComponentAt(x, y);
        Component c = AppConstants.desktop.getComponentAt(x, y);
        if (sel != null)
        {
          // A compareCode result of 0 gives a crosshair, 1 a move cursor and 2 or more a hand; a
          // negative result sets a crosshair on this panel only.
          if (AppConstants.compareCode(
                          AppConstants.desktop.dragKind, sel.getValue()) == 0)
          {
            // crosshair: "not allowed" signal.
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            c.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
          }
          else if (AppConstants.compareCode(
                          AppConstants.desktop.dragKind, sel.getValue()) == 1)
          {
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            c.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
          }
          else if (AppConstants.compareCode(
                          AppConstants.desktop.dragKind, sel.getValue()) >= 2)
          {
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
          }
          else
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        }
        else
        {
          // No Selectable under the pointer also shows a crosshair.
          panel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        }
      }
    }
  } // mouseDragged()




} //  class DragMouseHandler
