/*
 * Modal dialog for moving rooms between an available list and a selected list, shown as two tables
 * with add, remove, next and close buttons between them. The constructor keeps the caller's two
 * Vectors instead of copying them, and the handlers edit those objects in place. After each change
 * the Vectors are pushed into the two ListTableModels with setRows, and both selections are
 * cleared so that add and remove start disabled. Next asks DbState.queryBackend for more available
 * rooms. Close hides the dialog only when at least one room is selected.
 */
package app.ui;

import app.common.DbState;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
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

public class RoomSelectDialog
    extends JDialog
{

    /**
     * Only delegates to JDialog. Because the dialog is modal, setVisible(true) blocks the caller
     * until the dialog is hidden.
     */
    public void setVisible(boolean b)
    {
        super.setVisible(b);
    }

    /**
     * Each element of remrooms removes only its first equal match from source. If source holds "A"
     * twice and remrooms holds "A" once, one "A" stays.
     */
    void removeRoomsFrom(Vector source, Vector remrooms)
    {
        int c = remrooms.size();
        for(int r = 0; r < c; r++)
            source.removeElement(remrooms.elementAt(r));

    }

    void onAddRoom(ActionEvent evt)
    {
        // The row index is used as the Vector index, which holds because the model is refilled
        // from availableRooms after every change. When nothing is selected the index is -1, and
        // only the reset below runs.
        int sel = availableSelection.getMinSelectionIndex();
        if(sel >= 0)
        {
            // The room is appended at the end of the selected list, whatever its position was
            // before.
            selectedRooms.addElement(availableRooms.elementAt(sel));
            availableRooms.removeElementAt(sel);
            availableModel.setRows(availableRooms, null, null);
            selectedModel.setRows(selectedRooms, null, null);
        }
        // The reset runs even when nothing moved. Both buttons are disabled because neither table
        // has a selected row any more.
        availableSelection.clearSelection();
        selectedSelection.clearSelection();
        selectedTable.revalidate();
        availableTable.revalidate();
        availableScroll.repaint();
        selectedScroll.repaint();
        removeButton.setEnabled(false);
        addButton.setEnabled(false);
    }

    void onRemoveRoom(ActionEvent evt)
    {
        int sel = selectedSelection.getMinSelectionIndex();
        if(sel >= 0)
        {
            // A removed room goes to the end of the available list, not back to its old place.
            availableRooms.addElement(selectedRooms.elementAt(sel));
            selectedRooms.removeElementAt(sel);
            availableModel.setRows(availableRooms, null, null);
            selectedModel.setRows(selectedRooms, null, null);
        }
        availableSelection.clearSelection();
        selectedSelection.clearSelection();
        selectedTable.revalidate();
        availableTable.revalidate();
        availableScroll.repaint();
        selectedScroll.repaint();
        removeButton.setEnabled(false);
        addButton.setEnabled(false);
    }

    void onNext(ActionEvent evt)
    {
        // loadNextRooms is passed availableRooms and returns a row count. A count of at least
        // DbState.maxRows is treated as a full page, so next stays enabled. For example, with
        // maxRows 50, a count of 50 enables next, while 12 or -1 disables it.
        int rows = DbState.queryBackend.loadNextRooms(availableRooms);
        if(rows >= DbState.maxRows)
            nextButton.setEnabled(true);
        else
            nextButton.setEnabled(false);
        // A count of -1 skips the refresh, so both tables keep what they showed before.
        if(rows != -1)
        {
            // Rooms that are already selected are taken out of the fresh list so that no room
            // shows in both tables. The selected model is not refilled because selectedRooms did
            // not change here.
            removeRoomsFrom(availableRooms, selectedRooms);
            availableModel.setRows(availableRooms, null, null);
            availableSelection.clearSelection();
            selectedSelection.clearSelection();
            selectedTable.revalidate();
            availableTable.revalidate();
            availableScroll.repaint();
            selectedScroll.repaint();
            removeButton.setEnabled(false);
            addButton.setEnabled(false);
        }
    }

    void onClose(ActionEvent evt)
    {
        // With no room selected, an error message is shown and the dialog stays open.
        if(selectedRooms.size() == 0)
            Messages.showMessage(null, true, "PRODUCT", "SELONEROOM"," ","ERROR");
        else
            super.setVisible(false);
    }

    public void addNotify()
    {
        // The size is read before super.addNotify creates the native peer, and then grown by the
        // real insets so the content area keeps that size inside the borders. For example, 500 by
        // 300 with insets of 30 top and 8 on the other sides becomes 516 by 338, and centerWindow
        // is given the same numbers.
        Dimension d = getSize();
        super.addNotify();
        // addNotify can run more than once, but the padding and centring happen only on the first
        // call.
        if(addNotified)
            return;
        addNotified = true;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);

        AppConstants.centerWindow(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height, this);
    }

    public RoomSelectDialog(JFrame parent, Vector available, Vector selected)
    {
        super(parent, true);
        availableTable = new JTable();
        selectedTable = new JTable();
        addButton = new JButton();
        removeButton = new JButton();
        closeButton = new JButton();
        nextButton = new JButton();
        availableLabel = new JLabel();
        selectedLabel = new JLabel();
        availableModel = new ListTableModel(ListTableModel.DEFAULT_MODE);
        selectedModel = new ListTableModel(ListTableModel.DEFAULT_MODE);
        buttonPanel = new JPanel();
        addNotified = false;
        availableRooms = available;
        selectedRooms = selected;
        // Rooms already in selected are removed from available before either table is filled, so
        // the dialog opens with no room in both lists.
        removeRoomsFrom(availableRooms, selectedRooms);
        // With a null layout, each component is placed by the setBounds calls below.
        getContentPane().setLayout(null);
        setSize(500, 300);
        setVisible(false);
        setTitle( Messages.instance.getString("SEARCHROOMTITLE"));
        availableTable.setModel(availableModel);
        availableScroll = availableModel.createScrollPane(availableTable);
        availableSelection = availableTable.getSelectionModel();
        getContentPane().add(availableScroll);
        getContentPane().add(availableScroll);
        availableScroll.setBounds(12, 48, 168, 240);
        availableScroll.getViewport().add(availableTable);
        availableTable.setBounds(0, 0, 165, 237);
        // Both models are bound to the same two buttons; the selected table at 404 passes them in
        // the opposite order.
        availableModel.bindSelection(availableSelection, addButton, removeButton, null);
        availableModel.setRows(availableRooms, null, null);
        selectedTable.setModel(selectedModel);
        selectedScroll = selectedModel.createScrollPane(selectedTable);
        selectedSelection = selectedTable.getSelectionModel();
        getContentPane().add(selectedScroll);
        selectedScroll.setBounds(324, 48, 168, 240);
        selectedScroll.getViewport().add(selectedTable);
        selectedTable.setBounds(0, 0, 165, 237);
        selectedModel.bindSelection(selectedSelection, removeButton, addButton, null);
        selectedModel.setRows(selectedRooms, null, null);
        addButton.setText( Messages.instance.getString("ADDROOM"));
        removeButton.setText( Messages.instance.getString("REMROOM"));
        closeButton.setText( Messages.instance.getString("CLOSEW"));
        nextButton.setText( Messages.instance.getString("NEXT"));
        buttonPanel.setBounds(192, 96, 120, 144);
        getContentPane().add(buttonPanel);
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.add(addButton);
        buttonPanel.add(Box.createVerticalGlue());
        buttonPanel.add(removeButton);
        buttonPanel.add(Box.createVerticalGlue());
        buttonPanel.add(nextButton);
        buttonPanel.add(Box.createVerticalGlue());
        buttonPanel.add(closeButton);
        availableLabel.setText( Messages.instance.getString("ROOMAV"));
        availableLabel.setFont(AppConstants.labelFont);
        getContentPane().add(availableLabel);
        availableLabel.setBounds(12, 12, 168, 28);
        selectedLabel.setText( Messages.instance.getString("SEARCHROOMS"));
        selectedLabel.setFont(AppConstants.labelFont);
        getContentPane().add(selectedLabel);
        selectedLabel.setBounds(324, 12, 168, 24);
        ButtonHandler handler = new ButtonHandler(this);
        addButton.addActionListener(handler);
        removeButton.addActionListener(handler);
        closeButton.addActionListener(handler);
        nextButton.addActionListener(handler);
        // Closing from the title bar goes through WindowCloseListener, which calls closeQuery on
        // the backend and then onClose.
        addWindowListener(new WindowCloseListener(this));
        removeButton.setEnabled(false);
        addButton.setEnabled(false);
        // This uses the same full-page test as onNext: next starts enabled only if the initial
        // list reached maxRows.
        if(available.size() >= DbState.maxRows)
            nextButton.setEnabled(true);
        else
            nextButton.setEnabled(false);
    }


    /**
     * The caller's Vectors, edited in place by the add, remove and next handlers.
     */
    Vector availableRooms;
    Vector selectedRooms;
    boolean addNotified;
    JScrollPane availableScroll;
    JTable availableTable;
    JScrollPane selectedScroll;
    JTable selectedTable;
    JButton addButton;
    JButton removeButton;
    JButton closeButton;
    JButton nextButton;
    JLabel availableLabel;
    JLabel selectedLabel;
    ListTableModel availableModel;
    ListSelectionModel availableSelection;
    ListTableModel selectedModel;
    ListSelectionModel selectedSelection;
    JPanel buttonPanel;


}
