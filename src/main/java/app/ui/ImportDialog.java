/*
 * Builds a modal dialog that asks whether to import a file with or without its options, then
 * starts a FileScanner worker and shows progress. showImport stores the file name, category,
 * subcategory, level, options and verify flag before showing the dialog, because the button
 * handler reads them when it creates the worker. actionPerformed starts at most one worker and
 * hands it this dialog; setStatus and advanceProgress update the label and bar. The owner frame
 * shows a wait cursor from construction until close() restores it.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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

public class ImportDialog implements ActionListener {
    JDialog dialog;
    /**
     * Set by the cancel command, including the title-bar close; read through isCancelled().
     */
    boolean cancelled=false;
    Frame owner=null;
    JLabel statusLabel=null;
    JProgressBar progressBar=null;
    /**
     * Returned by showImport once the modal dialog is hidden.
     */
    String result=null;
    /**
     * Becomes true when "with" or "without" is chosen; after that every button event returns
     * early, and cancel no longer closes the dialog.
     */
    boolean started=false;
    String fileName=null;
    /**
     * Current bar value, kept in 0..99 by advanceProgress.
     */
    int progress;
    /**
     * The single FileScanner this dialog creates; non-null once an import has started.
     */
    FileScanner worker=null;
    ImportOptions options;
    String category;
    String subcategory;
    int level;
    boolean verifyFlag;

    public ImportDialog(Frame owner) {
        // Modal, so show() in showImport blocks until the dialog is hidden.
        dialog= new JDialog(owner, true);
        // The title-bar close button acts like the cancel button.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Routing through actionPerformed means a close before starting disposes the
                // dialog, while a close after starting only sets cancelled.
                ImportDialog.this.actionPerformed(
                    new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, "cancel"));
            }
        });
        this.owner=owner;
        Container bpanel= new PaddedPanel();
        progress=0;
        bpanel.setLayout(new BoxLayout(bpanel, BoxLayout.Y_AXIS));
        dialog.getContentPane().add(bpanel, BorderLayout.CENTER);

        // Fixed 490x200 size, also used below to centre the dialog on screen.
        int dwidth=490;
        int dheight=200;
        Dimension dsize= new Dimension(dwidth, 20);
        statusLabel= new JLabel(Messages.bundle.getMessage("CLKCHOICE"));
        statusLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        statusLabel.setMaximumSize(dsize);
        statusLabel.setPreferredSize(dsize);
        bpanel.add(statusLabel);

        // progress bar
        bpanel.add(Box.createRigidArea(new Dimension(1, 20)));
        progressBar= new JProgressBar();
        statusLabel.setLabelFor(progressBar);
        progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
        // Range 0..100; advanceProgress wraps to 0 before the value reaches 100.
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setValue(0);
        bpanel.add(progressBar);

        // Centres the dialog: on a 1024x768 screen, left = (1024-490)/2 = 267 and top =
        // (768-200)/2 = 284.
        int left=(AppConstants.screenSize.width - dwidth)/2;
        int top=(AppConstants.screenSize.height - dheight)/2;

        // button row
        JPanel panel= new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));
        AbstractButton bapply= new JButton(Messages.bundle.getMessage("WITH"));
        // Glue on both sides of each of the three buttons spreads them evenly across the row.
        panel.add(Box.createHorizontalGlue());
        panel.add(bapply);
        panel.add(Box.createHorizontalGlue());
        // actionPerformed compares these command strings, not the localized button labels.
        bapply.setActionCommand("with");
        bapply.addActionListener(this);

        AbstractButton bwithout= new JButton(Messages.bundle.getMessage("WITHOUT"));
        panel.add(Box.createHorizontalGlue());
        panel.add(bwithout);
        panel.add(Box.createHorizontalGlue());
        bwithout.setActionCommand("without");
        bwithout.addActionListener(this);

        AbstractButton cancelButton = new JButton(Messages.bundle.getMessage("CANCEL"));
        panel.add(Box.createHorizontalGlue());
        panel.add(cancelButton);
        panel.add(Box.createHorizontalGlue());
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(this);

        bpanel.add(Box.createVerticalStrut(15));
        bpanel.add(panel);
        dialog.setBounds(left, top, dwidth, dheight);
        // The wait cursor stays on the owner until close() resets it.
        this.owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Restores the owner's cursor, then hides and disposes the dialog; hiding ends the blocking
     * show() in showImport.
     */
    public void close() {
        owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * The bar cycles instead of tracking a known total: at 95, advanceProgress(10) gives 105,
     * which resets to 0.
     */
    public void advanceProgress(int n) {
        progress+=n; // increment
        if (progress >= 100) { // go to beginning
            progress=0;
        }
        progressBar.setValue(progress);
    }

    public void setStatus(String s) {
        statusLabel.setText(s);
    }

    /**
     * All parameters go into fields before show(), because show() blocks on this modal dialog and
     * the button handler reads them while it is open. Returns result after the dialog is hidden.
     */
    public String showImport(String name, String category, String subcategory, int level, ImportOptions options,
        boolean verifyFlag) {
        this.verifyFlag=verifyFlag;
        dialog.setTitle(Messages.bundle.formatMessage("IMPORTDIRECT", name));
        fileName=name;
        this.options=options;
        this.category=category;
        this.subcategory=subcategory;
        this.level=level;
        dialog.show();
        return result;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Cancel before a start closes the dialog; cancel after a start only sets the flag. Once
     * started, every command returns early, so a second click cannot create another worker.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getActionCommand().equals("cancel")) {
            if (!started) {
                close();
            }
            cancelled=true;
        }
        if (started) {
            return; // run only once
        }
        int n;
        // For "with", the options mode letter picks the worker's number: "r" gives 12, each
        // earlier letter gives one less down to "g" giving 1, and any other mode gives 0.
        if (event.getActionCommand().equals("with")) {
            String mode=options.getMode();
            if (mode.equals("r")) {
                n=12;
            } else {
                if (mode.equals("q")) {
                    n=11;
                } else {
                    if (mode.equals("p")) {
                        n=10;
                    } else {
                        if (mode.equals("o")) {
                            n=9;
                        } else {
                            if (mode.equals("n")) {
                                n=8;
                            } else {
                                if (mode.equals("m")) {
                                    n=7;
                                } else {
                                    if (mode.equals("l")) {
                                        n=6;
                                    } else {
                                        if (mode.equals("k")) {
                                            n=5;
                                        } else {
                                            if (mode.equals("j")) {
                                                n=4;
                                            } else {
                                                if (mode.equals("i")) {
                                                    n=3;
                                                } else {
                                                    if (mode.equals("h")) {
                                                        n=2;
                                                    } else {
                                                        if (mode.equals("g")) {
                                                            n=1;
                                                        } else {
                                                            n=0;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Set before the worker starts, so any later event on this dialog returns at the
            // started check.
            started=true;
            // The null check is a second guard that keeps a single worker per dialog.
            if (worker == null) {
                worker= new FileScanner(fileName, category, subcategory, level, n, this, verifyFlag);
                worker.start();
            }
        }
        if (event.getActionCommand().equals("without")) {
            started=true;
            if (worker == null) {
                // Without options the worker always gets 1, the same number that mode "g" produces
                // under "with".
                worker= new FileScanner(fileName, category, subcategory, level, 1, this, verifyFlag);
                worker.start();
            }
        }
    }
}
