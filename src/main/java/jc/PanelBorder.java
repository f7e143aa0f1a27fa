package jc;

import javax.swing.border.BevelBorder;

/**
 * Bevelled panel border; style 0 is raised, 1 lowered.
 */
public class PanelBorder extends BevelBorder
{
	public PanelBorder()
	{
		super(RAISED);
	}

	public void setStyle(int style)
	{
		bevelType = style;
	}
}
