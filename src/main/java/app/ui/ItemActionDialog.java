/*
 * Modal dialog that asks the user to pick one of four actions for an item and returns the choice
 * as an int code. The constructor places every component at fixed coordinates, puts the four radio
 * buttons in one group and preselects the send-item option. showDialog blocks while the dialog is
 * shown, because super receives true for modality. The OK button's listener calls onOkClicked,
 * which stores the code of the selected button and hides the dialog, and that lets showDialog
 * return. addNotify grows the window by its insets once and centers it.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import core.Messages;

public class ItemActionDialog extends JDialog {

    /**
     * Codes that showDialog returns; none of them is 0.
     */
    public static int ACTION_CREATE_COPY = 1;
    public static int ACTION_CREATE_LINK = 2;
    public static int ACTION_SEND_LINK = 3;
    public static int ACTION_SEND_ITEM = 4;
    /**
     * Stays 0, the int default, until OK is pressed, so showDialog returns 0 when the window is
     * closed without OK.
     */
    int selectedAction;

    /**
     * Set by the first addNotify so that later calls do not add the insets to the size again.
     */
    boolean sized = false;
    JLabel label = new JLabel();
    JButton okButton = new JButton();
    JPanel buttonPanel = new JPanel();
    JRadioButton sendItemButton = new JRadioButton();
    JRadioButton createCopyButton = new JRadioButton();
    JRadioButton createLinkButton = new JRadioButton();
    JRadioButton sendLinkButton = new JRadioButton();
    ButtonGroup actionGroup = new ButtonGroup();

    public ItemActionDialog(Frame parent, boolean modal, String message) {
        super(parent, true);
        super.setTitle(Messages.translator.text("MAILTITLE") + " " + message);
        // With no layout manager, each component keeps the bounds set below: label at y 12, four
        // 36-pixel option rows from y 36 to 180, and the button row from 180 to 204, all inside
        // the 470 by 210 size.
        getContentPane().setLayout(null);
        setSize(470, 210);
        setVisible(false);
        label.setText(Messages.translator.text("DYW"));
        getContentPane().add(label);
        label.setBounds(7, 12, 460, 24);
        sendItemButton.setText(Messages.translator.text("SENDITEM"));
        getContentPane().add(sendItemButton);
        sendItemButton.setBounds(7, 36, 460, 36);
        createCopyButton.setText(Messages.translator.text("CREATCOPY"));
        getContentPane().add(createCopyButton);
        createCopyButton.setBounds(7, 72, 460, 36);
        createLinkButton.setText(Messages.translator.text("CREATLINK"));
        getContentPane().add(createLinkButton);
        createLinkButton.setBounds(7, 108, 460, 36);
        sendLinkButton.setText(Messages.translator.text("SENDLINK"));
        getContentPane().add(sendLinkButton);
        sendLinkButton.setBounds(7, 144, 460, 36);
        // The group lets at most one option be selected, and preselecting send-item means one is
        // always selected when OK is pressed.
        actionGroup.add(sendItemButton);
        actionGroup.add(createCopyButton);
        actionGroup.add(createLinkButton);
        actionGroup.add(sendLinkButton);
        sendItemButton.setSelected(true);
        okButton.setText(Messages.translator.text("OK"));
        buttonPanel.setBounds(7, 180, 460, 24);
        getContentPane().add(buttonPanel);
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        // Glue on both sides keeps the OK button centered in the row.
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createHorizontalGlue());
        ItemActionOkListener listener = new ItemActionOkListener(this);
        okButton.addActionListener(listener);
    }

    public int showDialog() {
        super.setVisible(true);
        return selectedAction;
    }

    public void addNotify() {
        // The size is read before super.addNotify, because insets are only known once the native
        // peer exists.
        Dimension d = getSize();
        super.addNotify();
        if (sized) {
            return;
        }
        sized = true;
        Insets insets = getInsets();
        // The stored size is treated as the content area; with insets of 4 left, 4 right, 23 top
        // and 4 bottom, 470 by 210 becomes 478 by 237.
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        AppConstants.centerWindow(insets.left + insets.right + d.width, insets.top
                + insets.bottom + d.height, this);
    }

    void onOkClicked(java.awt.event.ActionEvent e) {
        // Each check overwrites selectedAction, but the button group lets only one of them match.
        if (createLinkButton.isSelected()) {
            selectedAction = ACTION_CREATE_LINK;
        }
        if (createCopyButton.isSelected()) {
            selectedAction = ACTION_CREATE_COPY;
        }
        if (sendItemButton.isSelected()) {
            selectedAction = ACTION_SEND_ITEM;
        }
        if (sendLinkButton.isSelected()) {
            selectedAction = ACTION_SEND_LINK;
        }
        setVisible(false);
    }
}
