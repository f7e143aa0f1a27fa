package m;

import java.awt.Component;

/**
 * Supplies the panels of a wizard by position; null past the last one.
 */
public interface PanelSource
{
	Component getPanel(int index);
}
