package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener for tab changes.
 */
class TabChangeListener implements ChangeListener
{
  final TabbedSettings tab;

  public void stateChanged(ChangeEvent ce)
  {
    // The new index is stored before loading the tab, and the selection is cleared so move, add
    // and delete start disabled.
    tab.currentTab = tab.tabPane.getSelectedIndex();

    tab.moveButton.setEnabled(false);

    tab.loadTab(tab.currentTab);
    tab.entryList.clearSelection();

    tab.addButton.setEnabled(false);
    tab.deleteButton.setEnabled(false);
  }

  TabChangeListener(TabbedSettings tab)
  {
    this.tab = tab;
  }
}
