/*
 * Shows a modal table of list entries, either for choosing one entry or for flagging entries as
 * deleted, depending on mode. The constructor places the scroll pane, an optional hint label and a
 * button row at fixed pixel positions in a null layout; addNotify later grows the window by its
 * insets and centers it. showDialog blocks until a button hides the dialog and returns result: -1
 * for cancel, 0 for retrieve, or the selected row index for select. Deletes flag the entry in the
 * shared vector and refresh the table without closing.
 */
package app.ui;

import entries.ListEntry;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import core.Messages;

public class MessageListDialog extends JDialog
    implements ActionListener
{

    boolean addNotifyDone;
    /**
     * This is the caller's vector itself; deletes change its entries in place, so the caller sees
     * the flags after the dialog closes.
     */
    Vector items;
    JFrame owner;
    JPanel topPanel;
    JScrollPane scrollPane;
    JTable table;
    JPanel buttonPanel;
    JLabel messageLabel;
    JButton cancelButton;
    JButton retrieveButton;
    JButton primaryButton;
    EntryTableModel tableModel;
    ListSelectionModel selectionModel;
    /**
     * Stays -1 unless retrieve or a valid select sets it; deleting alone leaves it at -1.
     */
    int result;

    public MessageListDialog(JFrame frame, Vector entries, String title, int mode)
    {
        super(frame, true);
        addNotifyDone = false;
        topPanel = new JPanel();
        table = new JTable();
        buttonPanel = new JPanel();
        messageLabel = new JLabel();
        cancelButton = new JButton();
        retrieveButton = new JButton();
        primaryButton = new JButton();
        result = -1;
        setTitle(title);
        tableModel = new EntryTableModel(mode);
        // Wait cursor on the owner while the dialog is built; the end of the constructor resets it
        // to the default cursor.
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        owner = frame;
        items = entries;
        getContentPane().setLayout(null);
        // These sizes are for the content area; addNotify adds the frame insets so the 620 by 355
        // area stays fully visible.
        setSize(620, 355);
        setVisible(false);
        table.setModel(tableModel);
        scrollPane = tableModel.createScrollPane(table);
        selectionModel = table.getSelectionModel();
        getContentPane().add(scrollPane);
        // The model receives the primary button along with the selection model. Nothing else here
        // enables it after the constructor disables it or after a delete.
        tableModel.attachSelection(selectionModel, primaryButton);
        scrollPane.setBounds(0, 0, 620, 275);
        tableModel.setEntries(items);
        selectionModel.clearSelection();
        table.revalidate();
        if(mode == EntryTableModel.DELETE_MODE)
        {
            messageLabel.setBounds(10, 285, 600, 25);
            messageLabel.setText(Messages.texts.get("DELSPAM"));
            getContentPane().add(messageLabel);
        }
        // Glue before, between and after the buttons spreads them evenly.
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setBounds(0, 315, 620, 30);
        getContentPane().add(buttonPanel);
        // The retrieve button is only added in delete mode; the primary button acts as delete or
        // select depending on mode.
        if(mode == EntryTableModel.DELETE_MODE)
        {
            retrieveButton.setText(Messages.texts.get("RETRIEVE"));
            retrieveButton.setActionCommand("ret");
            buttonPanel.add(Box.createHorizontalGlue());
            buttonPanel.add(retrieveButton);
            primaryButton.setActionCommand("del");
            primaryButton.setText(Messages.texts.get("DELETE"));
        } else
        {
            primaryButton.setActionCommand("sel");
            primaryButton.setText(Messages.texts.get("SELBUT"));
        }
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(primaryButton);
        cancelButton.setText(Messages.texts.get("CANCEL"));
        cancelButton.setActionCommand("close");
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalGlue());
        cancelButton.addActionListener(this);
        primaryButton.addActionListener(this);
        retrieveButton.addActionListener(this);
        primaryButton.setEnabled(false);
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public int showDialog()
    {
        // setVisible on a modal dialog blocks until it is hidden, so result is read after a button
        // handler has set it.
        super.setVisible(true);
        return result;
    }

    public void addNotify()
    {
        // The size is read before super.addNotify, since the insets are only known once the native
        // peer exists.
        Dimension dimension = getSize();
        super.addNotify();
        // The guard keeps later addNotify calls from growing the window again.
        if(addNotifyDone)
        {
            return;
        } else
        {
            addNotifyDone = true;
            Insets insets = getInsets();
            setSize(insets.left + insets.right + dimension.width, insets.top + insets.bottom + dimension.height);
            AppConstants.centerWindow(insets.left + insets.right + dimension.width, insets.top + insets.bottom + dimension.height, this);
            return;
        }
    }

    public void actionPerformed(ActionEvent event)
    {
        if(event.getActionCommand().equals("close"))
        {
            result = -1;
            super.setVisible(false);
            dispose();
        } else
        if(event.getActionCommand().equals("ret"))
        {
            // In delete mode 0 means retrieve; in select mode 0 is the first row, so callers tell
            // the two apart by mode.
            result = 0;
            super.setVisible(false);
            dispose();
        } else
        if(event.getActionCommand().equals("del"))
        {
            // The selected row index is used directly as an index into items, so table rows must
            // follow the vector's order.
            int index = selectionModel.getMinSelectionIndex();
            if(index != -1)
            {
                // Wait cursor while the entry is flagged. The default is restored below even when
                // nothing was selected.
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                ((ListEntry)items.elementAt(index)).setDeleted(true);
            }
            // Reloading runs even with no selection, and the selection is cleared so the next
            // delete needs a new pick.
            tableModel.setEntries(items);
            selectionModel.clearSelection();
            primaryButton.setEnabled(false);
            table.revalidate();
            scrollPane.repaint();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } else
        if(event.getActionCommand().equals("sel"))
        {
            int index = selectionModel.getMinSelectionIndex();
            // With no selection the dialog stays open and result is unchanged.
            if(index != -1)
            {
                result = index;
                super.setVisible(false);
                dispose();
            }
        }
    }
}
