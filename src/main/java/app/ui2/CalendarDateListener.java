package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import widgets.MonthChooser;

/**
 * Date Listener
 */
class CalendarDateListener implements ActionListener {
	final CalendarPanel calendar;

	CalendarDateListener(CalendarPanel calendar) {
		this.calendar = calendar;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		// Keeps the day of month across a month change and clears the hover highlight.
		if (source instanceof MonthChooser) {
			int day = calendar.date.getDate();
			int month = calendar.monthChooser.getSelectedMonth();
			int year = calendar.date.getYear();
			calendar.date = new Date(year, month, day);
			// Date rolls an out-of-range day into the next month, so step the day back until the
			// month matches. For example, day 31 in a 30-day month becomes 30. The selected cell
			// is then cleared.
			while (calendar.date.getMonth() != month) {
				calendar.date = new Date(year, month, --day); //find valid day
				calendar.selectedCell = -1;
			}
			calendar.highlightCell = -1;
			calendar.repaint(); //repaint the calendar
		}

		if (source == calendar.yearChooser) {
			// rebuild a new java.util.Date with correct year and day
			int day = calendar.date.getDate();
			int month = calendar.date.getMonth();
			int year = calendar.yearChooser.getSelectedYear() - 1900; //Date years count from 1900
			calendar.date = new Date(year, month, day);
			while (calendar.date.getMonth() != month) {
				calendar.date = new Date(year, month, --day); //find valid day
				calendar.selectedCell = -1;
			}
			calendar.highlightCell = -1;
			calendar.repaint(); //repaint the calendar
		}
	}
}
