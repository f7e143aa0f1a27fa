package app.ui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Fixed 50x50 panel that draws one icon from UiUtil.icons, centred.
 */
public class IconPanel extends JPanel {
    private Dimension size=null;
    private int iconIndex=0;

    public IconPanel(MainWindow parent) {
        size= new Dimension(25*2, 25*2);
    }

    /**
     * Unlike selectIcon, this does not repaint.
     */
    public void setIconIndex(short n) {
        iconIndex=n;
    }

    public int getIconIndex() {
        return iconIndex;
    }

    public Dimension getMinimumSize() {
        return size;
    }

    public Dimension getMaximumSize() {
        return size;
    }

    public Dimension getPreferredSize() {
        return size;
    }

    public void selectIcon(int n) {
        iconIndex=n;
        repaint();
    }

    /**
     * iconIndex must be a valid index into UiUtil.icons. A 32-pixel-high icon gets y = (50-32)/2 =
     * 9. Icons of 50 pixels or more are drawn at 0 and clipped.
     */
    public void paint(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getSize().width, getSize().height);
        int y;
        int t=UiUtil.icons[iconIndex].getIconHeight();
        if (t < 50) {
            y=(50-t)/2;
        } else {
            y=0;
        }
        int x;
        int u=UiUtil.icons[iconIndex].getIconWidth();
        if (u < 50) {
            x=(50-u)/2;
        } else {
            x=0;
        }
        UiUtil.icons[iconIndex].paintIcon(this, g, x, y);
    }
}
