/*
 * Builds a card-layout wizard: the constructor asks the PanelSource for panels 0, 1, 2 and so on
 * until it returns null, adds each as a card named by its position, and wires the five buttons to
 * show and to the overridable hooks. Navigation runs through show, which records the index, flips
 * the card and calls onPageShow to update Back and Next.
 */
package m;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import core.Messages;

/**
 * A wizard over the panels of a PanelSource with Back, Next, Finish, Cancel and Help buttons.
 * Next shows the following panel when validatePage accepts the current one; Finish calls savePage.
 */
public class WizardPage
{
	public final JPanel view = new JPanel(new BorderLayout());
	final CardLayout cards = new CardLayout();
	final JPanel deck = new JPanel(cards);
	final List<Component> panels = new ArrayList<Component>();
	public final JButton back = new JButton(Messages.bundle.getMessage("BACK")), next = new JButton(Messages.bundle.getMessage("NEXT")),
			finish = new JButton(Messages.bundle.getMessage("FINISH")), cancel = new JButton(Messages.bundle.getMessage("CANCEL")),
			help = new JButton(Messages.bundle.getMessage("HELP"));
	int index;

	public WizardPage(PanelSource source)
	{
		// Passing panels.size() asks for the next position each time; a source whose panel 0 is
		// null leaves the deck empty.
		for (Component c = source.getPanel(0); c != null; c = source.getPanel(panels.size()))
		{
			// Card names are positions as strings, the same key show() uses to flip cards.
			deck.add(c, String.valueOf(panels.size()));
			panels.add(c);
		}
		JPanel buttons = new JPanel();
		for (JButton b : new JButton[] { back, next, finish, cancel, help })
			buttons.add(b);
		back.addActionListener(e -> show(index - 1));
		next.addActionListener(e -> {
			// Next moves only when a following panel exists and validatePage accepts the move.
			if (index + 1 < panels.size() && validatePage(panels.get(index), panels.get(index + 1), index))
				show(index + 1);
		});
		finish.addActionListener(e -> {
			// Finish validates with null as the next panel.
			if (validatePage(panels.get(index), null, index))
				savePage();
		});
		cancel.addActionListener(e -> cancelPage());
		help.addActionListener(e -> showHelp());
		view.add(deck, BorderLayout.CENTER);
		view.add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Shows the panel at index; subclasses set the buttons in onPageShow.
	 */
	public void show(int index)
	{
		this.index = index;
		cards.show(deck, String.valueOf(index));
		onPageShow(panels.get(index), index);
	}

	public void onPageShow(Component panel, int index)
	{
		setBackEnabled(index > 0);
		setNextEnabled(index + 1 < panels.size());
	}

	public void setNextEnabled(boolean enabled)
	{
		next.setEnabled(enabled);
	}

	public void setBackEnabled(boolean enabled)
	{
		back.setEnabled(enabled);
	}

	public void cancelPage()
	{
	}

	public void savePage()
	{
	}

	public boolean validatePage(Component panel, Component nextPanel, int index)
	{
		return true;
	}

	public void showHelp()
	{
	}
}
