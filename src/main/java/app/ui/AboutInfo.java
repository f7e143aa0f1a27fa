package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Lines of the about box: lineCount rows, then detailCount detail texts. OK closes the box.
 */
public class AboutInfo implements ActionListener
{
	String[] lines;
	int lineCount;
	int detailCount;

	public AboutInfo(int detailCount, String... lines)
	{
		this.lines = lines;
		this.detailCount = detailCount;
		lineCount = lines.length - detailCount;
	}

	public void actionPerformed(ActionEvent e)
	{
		SwingUtilities.getWindowAncestor((Component)e.getSource()).dispose();
	}
}
