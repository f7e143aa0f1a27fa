/*
 * Modal dialog that asks for a name and returns it, or null when cancelled. OK rejects an empty
 * name and a name for which the backend query finds matches; it shows an error and keeps the
 * dialog open. Otherwise it hides the dialog, so showDialog returns the text. addNotify adds the
 * window insets to the preset size once and centers the dialog, the same way as in the item action
 * dialog.
 */
package app.ui;

import app.common.DbState;

import java.awt.Cursor;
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
import javax.swing.JTextField;

import core.Messages;

/**
 * Dialog used to enter a name
 */
public class NameInputDialog extends JDialog
{
  //
  // instance data
  //
  String enteredName = null;
  /**
   * Guards addNotify so the insets are added to the size only once.
   */
  boolean sized = false;
  JPanel inputPanel = new JPanel();
  JLabel nameLabel = new JLabel();
  JTextField nameField = new JTextField();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JPanel buttonPanel = new JPanel();

  public NameInputDialog(JFrame parentFrame)
  {
    super(parentFrame, true);
    // A wait cursor is shown on the parent while the dialog is built and is reset at the end of
    // the constructor.
    parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    getContentPane().setLayout(null);
    setSize(405, 101);
    setVisible(false);

    inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.X_AXIS));
    getContentPane().add(inputPanel);
    // The panel's BoxLayout places the label and field side by side, overriding the child bounds
    // set below when it lays them out.
    inputPanel.setBounds(12, 24, 384, 24);

    nameLabel.setText(Messages.translator.text("TNAME"));
    inputPanel.add(nameLabel);
    nameLabel.setBounds(0, 4, 75, 15);
    inputPanel.add(nameField);
    nameField.setBounds(75, 2, 309, 19);
    okButton.setText(Messages.translator.text("OK"));
    cancelButton.setText(Messages.translator.text("CANCEL"));
    buttonPanel.setBounds(5, 60, 395, 30);
    getContentPane().add(buttonPanel);

    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.add(okButton);
    // Glue pushes OK to the left edge and Cancel to the right.
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(cancelButton);
    NameInputDialogListener listener = new NameInputDialogListener(this);
    cancelButton.addActionListener(listener);
    okButton.addActionListener(listener);
    parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public String showDialog()
  {
    super.setVisible(true);
    // The dialog is modal, so this runs after it is hidden; the value is null after Cancel or a
    // window close that follows a rejected OK.
    return enteredName;
  }

  public void addNotify()
  {
    Dimension d = getSize();
    super.addNotify();
    if (sized)
    {
      return;
    }
    sized = true;
    Insets insets = getInsets();
    setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
    AppConstants.centerWindow(insets.left + insets.right + d.width, insets.top
      + insets.bottom + d.height, this);
  }

  void onCancel(java.awt.event.ActionEvent e)
  {
    enteredName = null;
    super.setVisible(false);
  }

  void onOk(java.awt.event.ActionEvent e)
  {
    enteredName = nameField.getText();
    // An empty text field is rejected here before any backend query is made.
    if (enteredName == null || enteredName.length() == 0)
    {
      Messages.showMessage(null, true, "PRODUCT", "MISFIELD", Messages.translator.text("TNAME"),
        "ERROR");
      // Reset so that closing the window after this error makes showDialog return null.
      enteredName = null;
      return;
    }
    java.util.Vector products = new java.util.Vector();
    // The name is rejected only when the query succeeds and fills at least one match; when
    // fillMatches returns false the name is accepted.
    if (DbState.queryBackend.fillMatches(products, enteredName))
    {
      if (products.size() > 0)
      {
        Messages.showMessage(null, true, "PRODUCT", "TCREATERROR", enteredName, "ERROR");
        enteredName = null;
        return;
      }
    }
    super.setVisible(false);
    return;
  }
}
