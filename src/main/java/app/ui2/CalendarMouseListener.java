package app.ui2;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *  The calendar mouse listener
 */
class CalendarMouseListener extends MouseAdapter {
    final CalendarPanel calendar;

    CalendarMouseListener(CalendarPanel calendar) {
        this.calendar = calendar;
    }

    /**
     * Maps a press to a day cell in a 7-row, 7-column grid below a header of height h. Presses
     * outside the grid leave clickedColumn and clickedRow as they were.
     */
    public synchronized void mousePressed(MouseEvent e) {
        int h, y, w; // header height, row height and column width
    	int tx = -1, ty = -1;
    	int mx = e.getX();
        int my = e.getY();

        if (calendar.largeLayout) { //large sized calendar...
            h = 70;
            calendar.headerSize = 14;
            calendar.headerGap = 6;
            calendar.headerOffset = 6;
        } else { //small sized calendar
            h = 40;
            calendar.headerOffset = 0;
        }

        //determine limits
        Rectangle r = calendar.bounds();
        // Example: height 250 with h=40 gives rows of (250-40-14)/7 = 28 px. Width 256 gives
        // columns of (256-32)/7 = 32 px.
        y =(r.height - h - 14) / 7;
        w =(r.width - 32) / 7;

        // see which day cell the mouse was pressed in
        if((mx >=  15 && mx < 16 + 7 * w) && (my >=  h + y && my < (r.height - 14))){
            tx = (mx - 16) / w;
            ty = (my - h - y) / y;
            calendar.clickedColumn = tx;
            calendar.clickedRow = ty;
            calendar.repaint();
            calendar.highlightCell = -1;
        }
    }
}
