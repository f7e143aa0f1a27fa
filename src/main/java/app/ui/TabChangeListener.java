package app.ui;

import app.common.DbState;

import java.awt.Cursor;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Reloads the newly selected tab's data on every switch, under a wait cursor. For the phone
 * book (TabbedSettings) it loads the selected tab and resets its buttons.
 */
class TabChangeListener implements ChangeListener {
    /**
     * Which of window and tab is set depends on the constructor used; stateChanged takes the
     * settings branch whenever tab is non-null.
     */
    final MainWindow window;
    final TabbedSettings tab;

    public void stateChanged(ChangeEvent evt) {
        if (tab != null) {
            // currentTab is updated before loadTab so that it names the tab being loaded; the
            // entry selection and button states from the previous tab no longer apply, hence the
            // resets.
            tab.currentTab = tab.tabPane.getSelectedIndex();
            tab.moveButton.setEnabled(false);
            tab.loadTab(tab.currentTab);
            tab.entryList.clearSelection();
            tab.addButton.setEnabled(false);
            tab.deleteButton.setEnabled(false);
            return;
        }
        // Runs before currentTab is replaced, so it acts on leaving the main tab: the window title
        // takes the title label's text.
        if (window.currentTab == window.mainTab) {
            window.setTitle(window.titleLabel.getText());
        }
        // Each block below compares identity with the newly selected component.
        window.currentTab=window.tabs.getComponentAt(window.tabs.getSelectedIndex());
        if (window.currentTab == window.productsTab) {
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            window.loadProducts(window.model);
            window.productsPanel.revalidate();
            window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        if (window.currentTab == window.customerTab) {
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            window.prepareCustomers();
            window.customerList.setModel(window.model);
            window.customerPanel.revalidate();
            window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        if (window.currentTab == window.connectionTab) {
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            window.loadConnections(window.model);
            window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        // The search tab first resets the results list to the model's connections, then runs the
        // stored query.
        if (window.currentTab == window.searchTab) {
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            window.clearSearch();
            window.searchResults.setItems(window.model.getConnections());
            Vector found= new Vector<>();
            String query=window.model.getQuery();
            // Fetches matches for the model's query into found. Results are shown only when the
            // count is positive, and a non-null window.selected passes true to showResults.
            int count=DbState.queryBackend.fetch(found, query, "o", "L");
            if (count > 0) {
                if (window.selected != null) {
                    window.searchResults.showResults(found, true);
                } else {
                    window.searchResults.showResults(found, false);
                }
            }
            window.searchPanel.revalidate();
            window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        if (window.currentTab == window.helpTab) {
            window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            window.loadHelp();
            window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Main-window form: the settings tab stays null.
     */
    TabChangeListener(MainWindow window) {
        super();
        this.window=window;
        this.tab=null;
    }

    /**
     * Settings form: window is null, so the main-window branch must not run; the early return in
     * stateChanged ensures this.
     */
    TabChangeListener(TabbedSettings tab) {
        this.window=null;
        this.tab=tab;
    }
}
