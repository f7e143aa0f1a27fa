/*
 * Modal dialog with a status line, a progress bar and start and stop buttons around a
 * FileSearchThread search. runSearch sets the title and term, blocks in show until the dialog is
 * disposed, and then returns result. Start launches a new worker and hands it the term and this
 * object, whose advanceProgress and setStatus update the display. Stop clears result if a search
 * was started and disposes the dialog. The parent frame shows a wait cursor from construction
 * until hideDialog.
 */
package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

import core.Messages;

public class SearchProgressDialog
    implements ActionListener
{

    public SearchProgressDialog( Frame f)
    {
        parentFrame = null;
        statusLabel = null;
        progressBar = null;
        result = null;
        searching = false;
        searchTerm = null;
        worker = null;
        // Being modal is what makes show in runSearch block until hideDialog disposes the dialog.
        dialog = new JDialog(f, true);
        parentFrame = f;
        Container panel = new PaddedPanel();
        progress = 0;
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        dialog.getContentPane().add(panel, "Center");
        Dimension d = new Dimension(400, 20);
        statusLabel = new JLabel( Messages.instance.getString("SEARCHING"));
        statusLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        statusLabel.setMaximumSize(d);
        statusLabel.setPreferredSize(d);
        panel.add(statusLabel);
        panel.add(Box.createRigidArea(new Dimension(1, 20)));
        progressBar = new JProgressBar();
        statusLabel.setLabelFor(progressBar);
        progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setValue(0);
        panel.add(progressBar);
        // Centres the 400 by 200 dialog on the screen. On a 1920 by 1080 screen, x = 760 and y =
        // 440.
        int x = (AppConstants.screenSize.width - 400) / 2;
        int y = (AppConstants.screenSize.height - 200) / 2;
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
        buttons.setBorder(new EmptyBorder(5, 5, 5, 5));
        AbstractButton b = new JButton( Messages.instance.getString("START"));
        buttons.add(Box.createHorizontalGlue());
        buttons.add(b);
        buttons.add(Box.createHorizontalGlue());
        // actionPerformed tells the two buttons apart by action command, not by source.
        b.setActionCommand("start");
        b.addActionListener(this);
        b = new JButton( Messages.instance.getString("STOP"));
        buttons.add(Box.createHorizontalGlue());
        buttons.add(b);
        buttons.add(Box.createHorizontalGlue());
        b.setActionCommand("stop");
        b.addActionListener(this);
        panel.add(Box.createVerticalStrut(15));
        panel.add(buttons);
        dialog.setBounds(x, y, 400, 200);
        // The wait cursor stays on the parent frame until hideDialog resets it to the default.
        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void hideDialog()
    {
        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        dialog.dispose();
    }

    /**
     * Progress wraps to 0 on reaching 100 instead of stopping. For example, at 90,
     * advanceProgress(15) gives 105, which resets to 0.
     */
    public void advanceProgress(int n)
    {
        progress += n;
        if(progress >= 100)
            progress = 0;
        progressBar.setValue(progress);
    }

    public void setStatus(String s)
    {
        statusLabel.setText(s);
    }

    /**
     * Returns whatever result holds once the modal dialog closes; after stop with a started
     * search, that is null.
     */
    public String runSearch(String term)
    {
        dialog.setTitle( Messages.instance.format("SEARCHPROG", term));
        searchTerm = term;
        dialog.show();
        return result;
    }

    public void actionPerformed(ActionEvent e)
    {
        if(e.getActionCommand().equals("start"))
        {
            // The searching flag tells the stop branch that a search was started and that its
            // result must be dropped.
            searching = true;
            worker = new FileSearchThread( searchTerm,this);
            worker.start();
        }
        if(e.getActionCommand().equals("stop"))
        {
            if(searching)
            {
                searching = false;
                result = null;
            }
            // Stop disposes the dialog whether or not a search ran, which lets runSearch return.
            hideDialog();
        }
    }

    JDialog dialog;
    Frame parentFrame;
    JLabel statusLabel;
    JProgressBar progressBar;
    String result;
    boolean searching;
    String searchTerm;
    int progress;
    FileSearchThread worker;
}
