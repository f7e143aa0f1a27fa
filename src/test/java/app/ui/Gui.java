/*
 * Helpers for tests that need a display: skipping without one, answering the next dialog from a
 * background thread, and finding or clicking components by walking a container tree depth first.
 */
package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;

/** Answers the next modal dialog the code under test opens. */
class Gui
{
    static void needDisplay()
    {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
    }

    /**
     * Must be called before the step that opens the modal dialog, since that step blocks; a daemon
     * thread polls every 50 ms, up to 200 times or about ten seconds, and hands the first showing
     * dialog to the action on the event thread.
     */
    static void answer(Consumer<Dialog> action)
    {
        Thread t = new Thread(() -> {
            for (int i = 0; i < 200; i++)
            {
                for (Window w : Window.getWindows())
                    if (w instanceof Dialog && w.isShowing())
                    {
                        SwingUtilities.invokeLater(() -> action.accept((Dialog) w));
                        return;
                    }
                try
                {
                    Thread.sleep(50);
                }
                catch (InterruptedException e)
                {
                    // An interrupt ends the wait without running the action.
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** The first component of the type in the container, depth first. */
    static <T> T find(Container c, Class<T> type)
    {
        for (Component child : c.getComponents())
        {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container)
            {
                T t = find((Container) child, type);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /**
     * Walks the tree depth first for a button whose text equals text exactly; a match among this
     * container's direct children ends the scan of this container.
     */
    static void click(Container c, String text)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
            {
                ((AbstractButton) child).doClick();
                return;
            }
            if (child instanceof Container)
                click((Container) child, text);
        }
    }
}
