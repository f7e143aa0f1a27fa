/*
 * Panel that reports fixed insets: 40 top, 30 left and right, 20 bottom.
 */
package app.ui;

import java.awt.Insets;

import javax.swing.JPanel;

class InsetPanel extends JPanel
{
	public Insets getInsets()
	{
		return new Insets(40,30,20,30);
	}
    
}
