package widgets;

import javax.swing.JComboBox;

/**
 * Year list of a calendar; selecting a year fires an action event.
 */
public class YearChooser extends JComboBox<Integer>
{
	public YearChooser(int first, int last)
	{
		for (int year = first; year <= last; year++)
			addItem(year);
	}

	public int getSelectedYear()
	{
		return (Integer) getSelectedItem();
	}
}
