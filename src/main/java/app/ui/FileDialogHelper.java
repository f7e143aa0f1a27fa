package app.ui;

import core.Messages;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Asks how a file is stored: "1" uncompressed, "2" compressed, "3" crypted.
 */
class FileDialogHelper {
    final JFrame frame;
    final String path;

    FileDialogHelper(JFrame frame, String path) {
        this.frame = frame;
        this.path = path;
    }

    /** The code of the chosen type; "" when the question is closed. Crypted is offered only with crypt. */
    String choose(boolean crypt) {
        String[] types = {Messages.texts.get("UNCOMPRESSED"), Messages.texts.get("COMPRESSED"), Messages.texts.get("CRYPTED")};
        if (!crypt) {
            types = new String[] {types[0], types[1]};
        }
        int i = JOptionPane.showOptionDialog(frame, path, Messages.texts.get("FILETYPE"), JOptionPane.DEFAULT_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, types, types[0]);
        return i < 0 ? "" : String.valueOf(i + 1);
    }
}
