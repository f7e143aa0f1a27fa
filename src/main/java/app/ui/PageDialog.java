/*
 * Builds a modal dialog of 100 page buttons, numbered 0 to 99 in ten rows of ten, inside a
 * vertical scroll pane. Each button shows the matching entry of AppConstants.icons and, through
 * PageButtonListener, selects that page on the owner window. The constructor sizes, centres and
 * shows the dialog, so it blocks until a button hides it.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

final class PageDialog extends JDialog {
    final MainWindow owner;

    public PageDialog(MainWindow parent, JFrame frame, String caption) {
        super(frame, caption, true);
        owner=parent;
        JPanel jp=(JPanel)getContentPane();
        jp.setLayout(new BorderLayout());
        JPanel p2=new JPanel();
        p2.setLayout(new BoxLayout(p2, BoxLayout.Y_AXIS));
        Point pt=new Point(0, 0);
        JPanel row=createPageRow(0);
        p2.add(row);
        // Row 0 is added above; this loop adds the rows starting at 10, 20 … 90, giving ten rows
        // in all.
        int i=10;
        while (i <= 90) {
            row=createPageRow(i);
            p2.add(row);
            i+=10;
        }
        Dimension d=row.getMinimumSize();
        // The preferred height covers all ten rows; the window is given half that height plus 30,
        // so about five rows are visible and the rest scroll.
        d.height*=10;
        p2.setPreferredSize(d);
        JScrollPane scrollPane=new JScrollPane(p2, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.getViewport().setViewPosition(pt);
        jp.add("Center", scrollPane);
        AppConstants.centerWindow(d.width+(2*15), d.height/2+(2*15), this);
        setVisible(true);
    }

    public JButton createPageButton(int i) {
        // Every button is fixed at 50x60.
        Dimension d= new Dimension((5*10), (6*10));
        String s=" "+i;
        Integer obj= new Integer(i);
        // AppConstants.icons must hold at least 100 entries.
        JButton b=new JButton(s, AppConstants.icons[i]);
        b.setFont(AppConstants.font);
        b.setMaximumSize(d);
        b.setMinimumSize(d);

        // Text centred below the icon.
        b.setHorizontalTextPosition(SwingConstants.CENTER);
        b.setVerticalTextPosition(SwingConstants.BOTTOM);
        b.addActionListener(new PageButtonListener(this, obj));
        return b;
    }

    public JPanel createPageRow(int n) {
        JPanel panel= new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        JButton cb= new JButton();
        int i=0;
        while (i < 10) {
            panel.add(createPageButton(n+i));
            i++;
        }
        panel.setMaximumSize(panel.getMinimumSize());
        return panel;
    }
}
