/*
 * Stores 3 in window.result, then hides the window; the One and Two listeners differ only in the
 * number.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultThreeListener implements ActionListener {
    final MainWindow window;

    public void actionPerformed(ActionEvent evt) {
        window.result=3;
        window.setVisible(false);
    }

    ResultThreeListener(MainWindow window) {
        super();
        this.window=window;
    }
}
