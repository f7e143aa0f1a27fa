/*
 * Checks that CalendarPanel keeps the day in range when the month or year changes, and that a
 * mouse press selects a cell that becomes the date when the panel paints.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Date;

import org.junit.jupiter.api.Test;

class CalendarPanelTest
{
	@Test
	void monthAndYearKeepTheDayAndAPressPicksADate()
	{
		CalendarPanel panel = new CalendarPanel();
		// The deprecated constructor counts years from 1900 and months from 0, so this is 31
		// January 2024. Moving to February gives the 29th, since 2024 is a leap year, and moving
		// to 2023 gives the 28th.
		panel.date = new Date(124, 0, 31);
		panel.monthChooser.setSelectedIndex(1);
		assertEquals(new Date(124, 1, 29), panel.date);
		panel.yearChooser.setSelectedItem(2023);
		assertEquals(new Date(123, 1, 28), panel.date);

		// February 2023 starts on a Wednesday: the 15th is row 2, column 3 of 32 x 28 cells.
		panel.setSize(256, 250);
		// x 117 divided by the 32-pixel column width is 3.66, which gives column 3.
		new CalendarMouseListener(panel).mousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 117, 129, 1, false));
		assertEquals(3, panel.clickedColumn);
		assertEquals(2, panel.clickedRow);
		// The date changes only when the panel paints, which turns the pressed cell into a day.
		panel.paint(new BufferedImage(256, 250, BufferedImage.TYPE_INT_RGB).getGraphics());
		assertEquals(new Date(123, 1, 15), panel.date);
	}

	@Test
	void aPressRightOfTheLastColumnPicksNoDay()
	{
		// 260 wide: seven columns of 32 end at x 240
		CalendarPanel panel = new CalendarPanel();
		panel.setSize(260, 250);
		new CalendarMouseListener(panel).mousePressed(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 242, 129, 1, false));
		assertEquals(-1, panel.clickedColumn);
	}
}
