/*
 * Plain holder for a label, its list of values and a kind code taken from the KIND_ constants.
 */
package app.ui;

public class ChoiceOption
{
	String label;
	String[] values;

	int kind;
	public final static int KIND_READ = 1;
	public final static int KIND_WRITE = 2;
	public final static int KIND_EXECUTE = 3;
	public final static int KIND_ADMIN = 4;
	public final static int KIND_NONE = 0;
	
	public ChoiceOption (String label, String[] values, int type)
	{
		this.label = label;
		// A null array is replaced by six null slots.
		if (values != null)
			this.values = values;
		else
			this.values = new String[6];
		
		kind = type;
	}
}
