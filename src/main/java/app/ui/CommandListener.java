/*
 * Lets the user pick a command file, stores the chosen path in the config's command field and,
 * when the config then reports changes, shows the localized label plus the path in the info panel.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import core.Messages;

class CommandListener implements ActionListener {
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        FileChooserDialog chooser= new FileChooserDialog(AppConstants.mainFrame, FileChooserDialog.COMMAND,
            window.lastDir);
        String path=chooser.select();
        if (chooser.cancelled) {
            return;
        }
        String result="";
        ((ConfigHolder)window.model.config).commandField.setValue(path);
        // The label is only updated when hasChanges() is true, so an unchanged config leaves the
        // previous text in place.
        if (window.model.config.hasChanges()) {
            result=Messages.bundle.getMessage("COMMAND")+path;
            result=result.trim();
            window.infoLabel.setText(result);
            window.infoPanel.revalidate();
        }
    }

    CommandListener(MainWindow window) {
        super();
        this.window=window;
    }
}
