/*
 * Builds a modal dialog that shows the AboutInfo's first lineCount lines as label rows. When
 * detailCount is positive, the next line follows as a text block, and a centered OK button sits
 * below whose events go to the AboutInfo. Row sizes are summed into totalWidth and totalHeight as
 * they are added, and the window is then sized and centered from those totals and left hidden.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import core.Messages;
import shared.TextBlock;

public class AboutDialog extends JDialog {

	JPanel contentPane;

	int rowCount;

	int totalHeight;

	int totalWidth;

	Dimension labelSize;

	TextBlock textArea;

	int columns;

	JPanel detailsPanel;

	JPanel rowPanels[];

	JLabel rowLabels[];

	public AboutDialog(JFrame owner, String title, AboutInfo setting) {
		super(owner, true);
		detailsPanel = new JPanel();
		rowPanels = new JPanel[12];
		rowLabels = new JLabel[12];
		totalHeight = 20;
		totalWidth = 0;
		super.setTitle(title);
		contentPane = (JPanel) getContentPane();
		contentPane.setLayout(new BorderLayout());
		detailsPanel.setLayout(new BoxLayout(detailsPanel, BoxLayout.Y_AXIS));
		detailsPanel.setBorder(new TitledBorder(new BevelBorder(BevelBorder.RAISED),
				"DataBench    -  http://www.databench.example"));
		contentPane.add("Center", detailsPanel);
		// columns starts as the first line's length; addRow raises it to the longest row length
		// before it is reused below as a line count.
		columns = setting.lines[0].length();
		int i = 0;
		for (; i < setting.lineCount; i++)
			addRow(rowPanels[i], setting.lines[i], rowLabels[i]);

		if (setting.detailCount > 0) {
			JPanel textPanel = new JPanel();
			textArea = new TextBlock(setting.lines[i]);
			textArea.setFont(AppConstants.font);
			// Turns the detail length into a line count for a block 1.5 times the row width: 300
			// characters with a 40-character longest row give 300/40 = 7, then 70/15 = 4 lines, so
			// the block is the last row's height times 6.
			columns = setting.lines[i].length() / columns;
			columns *= 10;
			columns /= 15;
			// A count of one line or less is raised to 2 and keeps the row width; a larger count
			// widens the block by 1.5.
			if (columns <= 1)
				columns = 2;
			else {
				totalWidth *= 15;
				totalWidth /= 10;
			}
			textArea.setSize(totalWidth, labelSize.height * (columns + 2));
			totalHeight += labelSize.height * (columns + 2) + 3;
			textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.X_AXIS));
			textPanel.setBorder(new EmptyBorder(15, 2, 2, 5));
			textPanel.add(textArea);
			detailsPanel.add(textPanel);
			textPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		}
		JPanel buttonRow = new JPanel();
		buttonRow.setLayout(new BoxLayout(buttonRow, BoxLayout.X_AXIS));
		buttonRow.setBorder(new EmptyBorder(5, 5, 5, 5));
		JButton okButton = new JButton(Messages.texts.get("OK"));
		buttonRow.add(Box.createHorizontalGlue());
		buttonRow.add(okButton);
		buttonRow.add(Box.createHorizontalGlue());
		okButton.setActionCommand("ok");
		okButton.addActionListener(setting);
		contentPane.add("South", buttonRow);
		labelSize = buttonRow.getPreferredSize();
		totalHeight += labelSize.height + 3;
		if (totalWidth < labelSize.width)
			totalWidth = labelSize.width;
		AppConstants.centerWindow(totalWidth + 50, totalHeight, this);
		setVisible(false);
	}

	/**
	 * Adds a left-aligned label row and folds its preferred size, plus a 3-pixel gap, into the
	 * running totals.
	 */
	public void addRow(JPanel panel, String text, JLabel jLabel) {
		JPanel row = new JPanel();
		JLabel label = new JLabel(text, SwingConstants.LEFT);
		if (columns < text.length())
			columns = text.length();
		label.setFont(AppConstants.font);
		row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
		row.setBorder(new EmptyBorder(5, 2, 2, 5));
		row.add(label);
		detailsPanel.add(row);
		row.setAlignmentX(Component.LEFT_ALIGNMENT);
		labelSize = row.getPreferredSize();
		totalHeight += labelSize.height + 3;
		if (totalWidth < labelSize.width)
			totalWidth = labelSize.width;
	}

}
