/*
 * Edits one ProductDatabase in a modal form of six labelled fields. The constructor fills an
 * existing product's values and locks its key. display shows the dialog and blocks until OK or
 * Cancel hides it. accept parses both dates before copying the fields back and setting confirmed,
 * while Cancel changes nothing and leaves confirmed false.
 */
package app.ui;

import app.common.DbException;

import core.Messages;

import db2.ProductDatabase;

import java.awt.GridLayout;
import java.text.DateFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal editor of one product (a TASK row): key, title, start and end, status and note. OK
 * copies the fields into the product; an existing product is then saved at once, a new one by
 * saveChanges once the caller has taken it.
 */
class ItemDialog extends JDialog {
    final ProductDatabase product;
    final boolean isNew;
    /**
     * Becomes true only when accept gets past the date parsing; the caller reads it after display
     * returns.
     */
    boolean confirmed = false;

    final JTextField keyField = new JTextField(10);
    final JTextField titleField = new JTextField(30);
    final JTextField startField = new JTextField(10);
    final JTextField endField = new JTextField(10);
    final JComboBox statusBox;
    final JTextField noteField = new JTextField(30);
    final JButton okButton = new JButton(Messages.texts.get("OK"));
    final JButton cancelButton = new JButton(Messages.texts.get("CANCEL"));

    ItemDialog(ProductDatabase product, boolean isNew, JFrame frame, Object[] choices) {
        super(frame, Messages.texts.get("TKNAME"), true);
        this.product = product;
        this.isNew = isNew;
        statusBox = new JComboBox(choices);
        // The same default-locale date format is used here and in accept, so a date left unchanged
        // parses back.
        DateFormat df = DateFormat.getDateInstance();
        if (!isNew) {
            keyField.setText(product.getOwner());
            keyField.setEditable(false);
            titleField.setText(product.getTitle());
            startField.setText(df.format(product.getStart()));
            endField.setText(df.format(product.getEnd()));
            // The status box position comes from the product's name through
            // AppConstants.statusIndex; accept turns the chosen position back into text with
            // statusName.
            statusBox.setSelectedIndex(AppConstants.statusIndex(product.getName()));
            noteField.setText(product.getCode());
        }
        // Six label and field pairs fill six rows of two; OK and Cancel take the seventh.
        JPanel p = new JPanel(new GridLayout(7, 2));
        String[] labels = {"NB", "TKNAME", "SDATE", "EDATE", "STATUS", "DESCRIPTION"};
        javax.swing.JComponent[] fields = {keyField, titleField, startField, endField, statusBox, noteField};
        for (int i = 0; i < labels.length; i++) {
            p.add(new JLabel(Messages.texts.get(labels[i])));
            p.add(fields[i]);
        }
        p.add(okButton);
        p.add(cancelButton);
        okButton.addActionListener(e -> accept());
        cancelButton.addActionListener(e -> setVisible(false));
        getContentPane().add(p);
        pack();
    }

    void display() {
        AppConstants.center(getWidth(), getHeight(), this);
        // The dialog is modal, so this call returns only once accept or Cancel hides it.
        setVisible(true);
    }

    /** A date that doesn't parse shows an error and keeps the dialog open. */
    void accept() {
        DateFormat df = DateFormat.getDateInstance();
        try {
            // If the end date fails to parse, the start date has already been set on the product
            // before the error is shown.
            product.setStart(new java.sql.Date(df.parse(startField.getText()).getTime()));
            product.setEnd(new java.sql.Date(df.parse(endField.getText()).getTime()));
        } catch (ParseException e) {
            Messages.showMessage(this, true, "PRODUCT", "OPFAIL", e.getMessage(), "ERROR");
            return;
        }
        // The key is taken only for a new product; an existing one keeps its own, as its field is
        // locked.
        if (isNew) {
            product.setName(keyField.getText());
        }
        product.setTitle(titleField.getText());
        product.setOwner(AppConstants.statusName(statusBox.getSelectedIndex()));
        product.setNote(noteField.getText());
        confirmed = true;
        if (!isNew) {
            saveChanges();
        }
        setVisible(false);
    }

    /** Adds a new product's row or updates an existing one's; a failure shows OPFAIL. */
    void saveChanges() {
        try {
            if (isNew) {
                product.commit();
            } else {
                product.save();
            }
        } catch (DbException e) {
            Messages.showMessage(this, true, "PRODUCT", "OPFAIL", e.getMessage(), "ERROR");
        }
    }
}
