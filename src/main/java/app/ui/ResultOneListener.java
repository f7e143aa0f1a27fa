/*
 * Records choice 1 in window.result and hides the window; the Two and Three listeners do the same
 * with their own numbers.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultOneListener implements ActionListener {
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        window.result=1;
        window.setVisible(false);
    }

    ResultOneListener(MainWindow window) {
        super();
        this.window=window;
    }
}
