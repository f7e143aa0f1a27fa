/*
 * Lets the user pick a program and splits the choice into a program path and arguments. It then
 * stores the directory and file name in the config and, when the config reports changes, shows the
 * label plus the path.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import core.Messages;

class ProgramNameListener implements ActionListener {
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        FileChooserDialog chooser= new FileChooserDialog(AppConstants.mainFrame, FileChooserDialog.PROGRAM,
            window.lastDir);
        String path=chooser.select();
        if (chooser.cancelled) {
            return;
        }
        String args="";
        // Arguments start at the earlier of " /" and " -". For "/bin/app -x /y", dash is 8 and cut
        // is 11, so program is "/bin/app" and args is " -x /y".
        int cut=path.indexOf(" /");
        int dash=path.indexOf(" -");
        if (cut == -1) {
            cut=dash;
        }
        if (dash != -1 && dash <= cut) {
            cut=dash;
        }
        String program;
        if (cut != -1) {
            program=path.substring(0, cut);
            args=path.substring(cut);
        } else {
            program=path;
        }
        File f= new File(program);
        // An existing path is split into its parent directory and its name plus args; otherwise
        // the directory is cleared and the whole chosen string becomes the file name.
        if (f.exists()) {
            window.model.config.setDirectory(f.getParent());
            window.model.config.setFileName(f.getName()+args);
        } else {
            window.model.config.setDirectory("");
            window.model.config.setFileName(path);
        }
        String result="";
        if (window.model.config.hasChanges()) {
            result=Messages.bundle.getMessage("PRGNAME")+path;
            result=result.trim();
            window.nameLabel.setText(result);
            window.namePanel.revalidate();
        }
    }

    ProgramNameListener(MainWindow window) {
        super();
        this.window=window;
    }
}
