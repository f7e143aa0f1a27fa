package app.ui;

import app.common.DbException;

import core.Messages;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rowset.CustomerRecord;

/**
 * Modal two-button panel over a customer (a TPERSON row). OPEN_MODE reads the customer by its
 * names and lets its e-mail and telephones be edited: the first button saves it (adding it when it
 * is new), the second closes. ERROR tells that the customer could not be saved: the first button
 * tries again, the second closes.
 */
class ActionPanel extends JDialog {
    static final int OPEN_MODE = 0;
    static final int ERROR = 1;

    final int mode;
    final CustomerRecord customer;
    boolean known;
    final JTextField emailField = new JTextField(30);
    final JTextField tel1Field = new JTextField(20);
    final JTextField tel2Field = new JTextField(20);
    final JButton firstButton = new JButton(Messages.texts.get("OK"));
    final JButton secondButton = new JButton(Messages.texts.get("CLOSEW"));

    ActionPanel(JFrame frame, int mode, CustomerRecord customer) {
        super(frame, Messages.texts.get(mode == ERROR ? "ERROR" : "CUSTOMER"), true);
        this.mode = mode;
        this.customer = customer;
        try {
            customer.refresh();
            known = true;
        } catch (DbException e) {
            known = false;
        }
        emailField.setText(customer.getEmail());
        tel1Field.setText(customer.getTel1());
        tel2Field.setText(customer.getTel2());
        JPanel p = new JPanel(new GridLayout(mode == ERROR ? 6 : 5, 2));
        if (mode == ERROR) {
            p.add(new JLabel(Messages.texts.get("OPFAIL")));
            p.add(new JLabel());
        }
        p.add(new JLabel(customer.getName()));
        p.add(new JLabel(customer.getFirstName()));
        p.add(new JLabel(Messages.texts.get("EMAIL")));
        p.add(emailField);
        p.add(new JLabel(Messages.texts.get("TELEPHON1")));
        p.add(tel1Field);
        p.add(new JLabel(Messages.texts.get("TELEPHON2")));
        p.add(tel2Field);
        p.add(firstButton);
        p.add(secondButton);
        ActionPanelDispatcher dispatcher = new ActionPanelDispatcher(this);
        firstButton.addActionListener(dispatcher);
        secondButton.addActionListener(dispatcher);
        getContentPane().add(p);
        pack();
        AppConstants.center(getWidth(), getHeight(), this);
    }

    /** Saves the customer; a failure shows OPFAIL and keeps the panel open. */
    void firstAction(ActionEvent e) {
        customer.setEmail(emailField.getText());
        customer.setTel1(tel1Field.getText());
        customer.setTel2(tel2Field.getText());
        try {
            if (known) {
                customer.update();
            } else {
                customer.insert();
            }
            known = true;
        } catch (DbException ex) {
            Messages.showMessage(this, true, "PRODUCT", "OPFAIL", ex.getMessage(), "ERROR");
            return;
        }
        setVisible(false);
    }

    void secondAction(ActionEvent e) {
        setVisible(false);
    }
}
