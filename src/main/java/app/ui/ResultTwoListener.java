/*
 * Sets window.result to 2 and hides the window, mirroring the One and Three listeners.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultTwoListener implements ActionListener {
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        window.result=2;
        window.setVisible(false);
    }

    ResultTwoListener(MainWindow window) {
        super();
        this.window=window;
    }
}
