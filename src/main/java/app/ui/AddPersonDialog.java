package app.ui;

import app.database.AbstractDatabaseConnection;

import core.Messages;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal entry of a person's first and last name, and with company its attribute (the company).
 * The person is a connection whose password is the first name and whose host name is the last.
 */
class AddPersonDialog extends JDialog {
    boolean cancelled = true;
    final boolean company;
    final JTextField firstNameField = new JTextField(30);
    final JTextField lastNameField = new JTextField(40);
    final JTextField companyField = new JTextField(40);
    final JButton okButton = new JButton(Messages.texts.get("OK"));
    final JButton cancelButton = new JButton(Messages.texts.get("CANCEL"));

    AddPersonDialog(JFrame frame, boolean company, String titleKey) {
        super(frame, Messages.texts.get(titleKey), true);
        this.company = company;
        JPanel p = new JPanel(new GridLayout(company ? 4 : 3, 2));
        p.add(new JLabel(Messages.texts.get("FNAME")));
        p.add(firstNameField);
        p.add(new JLabel(Messages.texts.get("LNAME")));
        p.add(lastNameField);
        if (company) {
            p.add(new JLabel(Messages.texts.get("COMPANY")));
            p.add(companyField);
        }
        p.add(okButton);
        p.add(cancelButton);
        okButton.addActionListener(e -> {
            cancelled = false;
            setVisible(false);
        });
        cancelButton.addActionListener(e -> setVisible(false));
        getContentPane().add(p);
        pack();
        AppConstants.center(getWidth(), getHeight(), this);
    }

    /** The names go to the setters whose getters the lists read (getPassword, getHostName). */
    AbstractDatabaseConnection getPerson() {
        AbstractDatabaseConnection person = AbstractDatabaseConnection.getImpl();
        person.setPassword(firstNameField.getText());
        person.setUserName(lastNameField.getText());
        if (company) {
            person.setPortNumber(companyField.getText());
        }
        return person;
    }
}
