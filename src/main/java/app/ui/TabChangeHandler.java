/*
 * On every tab switch, stores the selected index in the owning TabbedEditor, shows that tab,
 * clears its selection and disables all three of its buttons.
 */
package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeHandler implements ChangeListener 
{
	final TabbedEditor owner;    

	public void stateChanged (ChangeEvent ev)
	{
		owner.currentTab = owner.tabs.getSelectedIndex();
		owner.showTab(owner.currentTab);
		owner.selection.clearSelection();
		owner.firstButton.setEnabled(false);  
		owner.secondButton.setEnabled(false);
		owner.thirdButton.setEnabled(false);
	}
	
	TabChangeHandler (TabbedEditor editor)
	{
		owner = editor;
	}
}
