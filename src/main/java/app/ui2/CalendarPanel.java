/*
 * Draws a month grid for the month of date, with weekday names in a header area and the month and
 * year choosers placed at fixed positions above it. Before drawing, paintComponent turns a pending
 * click (clickedRow and clickedColumn) into a day of the shown month. That day becomes date and is
 * framed in the grid.
 */
package app.ui2;

import java.awt.Dimension;
import java.awt.Graphics;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

import widgets.MonthChooser;
import widgets.YearChooser;

/**
 * Month view with month and year choosers in its header; a pressed day cell becomes the date.
 */
public class CalendarPanel extends JPanel
{
	public Date date = new Date();
	MonthChooser monthChooser = new MonthChooser();
	YearChooser yearChooser = new YearChooser(1970, 2100);
	int selectedCell = -1;
	int highlightCell = -1;
	int headerSize;
	int headerGap;
	int headerOffset;
	int clickedColumn = -1;
	int clickedRow = -1;
	boolean largeLayout;

	public CalendarPanel()
	{
		// The null layout is what lets the setBounds calls below place the choosers.
		setLayout(null);
		monthChooser.setSelectedIndex(date.getMonth());
		// Date.getYear counts from 1900, so a stored value of 124 selects 2024.
		yearChooser.setSelectedItem(date.getYear() + 1900);
		CalendarDateListener listener = new CalendarDateListener(this);
		monthChooser.addActionListener(listener);
		yearChooser.addActionListener(listener);
		monthChooser.setBounds(16, 8, 120, 24);
		yearChooser.setBounds(140, 8, 80, 24);
		add(monthChooser);
		add(yearChooser);
		addMouseListener(new CalendarMouseListener(this));
		setPreferredSize(new Dimension(256, 250));
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int h = largeLayout ? 70 : 40;
		// For a 256 by 250 panel with the small header: the row height is (250 - 40 - 14) / 7 =
		// 28, and the column width is (256 - 32) / 7 = 32.
		int y = (getHeight() - h - 14) / 7;
		int w = (getWidth() - 32) / 7;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// This is the column of day 1, where 0 means Sunday.
		int first = c.get(Calendar.DAY_OF_WEEK) - 1;
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (clickedRow >= 0)
		{
			// If the first day falls in column 3, a click at row 0, column 3 gives 0 * 7 + 3 - 3 +
			// 1 = day 1.
			int day = clickedRow * 7 + clickedColumn - first + 1;
			if (day >= 1 && day <= days)
			{
				date = new Date(date.getYear(), date.getMonth(), day);
				selectedCell = clickedRow * 7 + clickedColumn;
			}
			// The click is cleared even when it fell on an empty cell, so it is handled only once.
			clickedRow = -1;
		}
		// Index 0 of getShortWeekdays is empty, and Sunday through Saturday are at 1 to 7, hence i
		// + 1.
		String[] names = new DateFormatSymbols().getShortWeekdays();
		for (int i = 0; i < 7; i++)
			g.drawString(names[i + 1], 16 + i * w, h + y - 4);
		for (int d = 1; d <= days; d++)
		{
			int cell = first + d - 1;
			int cx = 16 + (cell % 7) * w;
			int cy = h + y + (cell / 7) * y;
			if (d == date.getDate())
				g.drawRect(cx, cy, w - 2, y - 2);
			g.drawString(String.valueOf(d), cx + 4, cy + y - 6);
		}
	}
}
