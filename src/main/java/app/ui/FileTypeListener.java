/*
 * Asks a FileDialogHelper for a file type code for the stored path, shows a localized description
 * of that code in the info panel and passes the code to the model.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import core.Messages;

class FileTypeListener implements ActionListener {
    private final String path;
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        String result="";
        FileDialogHelper chooser= new FileDialogHelper(AppConstants.mainFrame, path);
        String type=chooser.choose(true);
        // Codes "1", "2" and "3" each map to a message key; any other code leaves the label blank
        // but is still passed to setFileType.
        if (type.equals("1")) {
            result=Messages.bundle.getMessage("UNCOMPRESSED");
        } else {
            if (type.equals("2")) {
                result=Messages.bundle.getMessage("COMPRESSED");
            } else {
                if (type.equals("3")) {
                    result=Messages.bundle.getMessage("CRYPTED");
                }
            }
        }
        window.infoLabel.setText(result);
        window.infoPanel.revalidate();
        window.model.setFileType(type);
    }

    FileTypeListener(MainWindow window, String path) {
        super();
        this.window=window;
        this.path=path;
    }
}
