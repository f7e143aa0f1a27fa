package shared;

import javax.swing.JTextArea;

/**
 * Read-only text wrapped at word boundaries.
 */
public class TextBlock extends JTextArea
{
	public TextBlock(String text)
	{
		super(text);
		setEditable(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(false);
	}
}
