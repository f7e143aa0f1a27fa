package app.ui;

import core.Messages;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * File chooser for the command path or the program. The program's name field may carry
 * arguments after the path ("run.exe -v").
 */
class FileChooserDialog {
    static final int COMMAND = 0;
    static final int PROGRAM = 1;

    final JFrame frame;
    final JFileChooser chooser;
    boolean cancelled = true;

    FileChooserDialog(JFrame frame, int mode, String dir) {
        this.frame = frame;
        chooser = new JFileChooser(dir);
        chooser.setDialogTitle(Messages.texts.get(mode == COMMAND ? "COMMAND" : "PRGNAME"));
    }

    /** Shows the chooser; the chosen path, or "" when cancelled. */
    String select() {
        cancelled = chooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION;
        return cancelled ? "" : chooser.getSelectedFile().getPath();
    }
}
