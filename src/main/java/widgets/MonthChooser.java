package widgets;

import java.text.DateFormatSymbols;

import javax.swing.JComboBox;

/**
 * Month list of a calendar; selecting a month fires an action event.
 */
public class MonthChooser extends JComboBox<String>
{
	public MonthChooser()
	{
		super(java.util.Arrays.copyOf(new DateFormatSymbols().getMonths(), 12));
	}

	public int getSelectedMonth()
	{
		return getSelectedIndex();
	}
}
