/*
 * Modal dialog that collects connection settings (server and database names, a qualifier, a
 * description, a port shown in the timeout field, user id, password, database product and a save
 * directory) and hands them back through public fields. The second constructor fills the widgets
 * from given values. saveSettings checks the port, writes a ConnectionProfile to connex.dat,
 * copies the values into the public fields and hides the dialog, while cancel only sets cancelled
 * and hides it. Both end by calling the caller's listener, so callers read the fields there or
 * after the modal setVisible(true) returns.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import core.Messages;
import core.ProductType;

public class ConnectionDialog extends JDialog
{
  /**
   * Set by the first addNotify so the dialog is grown by its insets only once, even if the native
   * window is created again.
   */
  boolean initialized = false;

  JLabel titleLabel = new JLabel();

  JLabel driverLabel = new JLabel();
  JTextField driverField = new JTextField();
  JLabel driverNoteLabel = new JLabel();

  JLabel urlLabel = new JLabel();
  JTextField urlField = new JTextField();
  JLabel urlNoteLabel = new JLabel();

  JLabel qualifierLabel = new JLabel();
  JTextField qualifierField = new JTextField();
  JLabel qualifierNoteLabel = new JLabel();

  JLabel driverPathLabel = new JLabel();
  JTextField driverPathField = new JTextField();

  JLabel dbTypeLabel = new JLabel();

  JRadioButton db2Button = new JRadioButton();
  JRadioButton sqlServerButton = new JRadioButton();
  JRadioButton oracleButton = new JRadioButton();
  JRadioButton postgresButton = new JRadioButton();
  JRadioButton instantDbButton = new JRadioButton();
  JRadioButton mysqlButton = new JRadioButton();
  JRadioButton hsqlButton = new JRadioButton();

  ButtonGroup dbTypeGroup = new ButtonGroup();


  JTextField timeoutField = new JTextField();
  JLabel timeoutLabel = new JLabel();

  JLabel userIdLabel = new JLabel();
  JTextField userIdField = new JTextField();
  JLabel passwordLabel = new JLabel();
  JTextField passwordField = new JTextField();

  JLabel saveDirLabel = new JLabel();
  JTextField saveDirField = new JTextField();
  JButton browseButton = new JButton();

  JLabel noteLine1Label = new JLabel();
  JLabel noteLine2Label = new JLabel();


  JButton okButton = new JButton();
  JButton cancelButton = new JButton();

  JPanel buttonPanel = new JPanel();
  
  JPanel browsePanel = new JPanel();

  /**
   * With the constructor DatabaseConfig uses: the values entered, read by the listener that OK
   * and Cancel call after hiding the dialog.
   */
  public boolean cancelled = false;
  /**
   * Result fields filled by saveSettings; userFullName, userName and softId come only from the
   * second constructor. In this declaration only userPassword starts as "", and the others start
   * null.
   */
  public String userFullName, userName, serverName, dbName, userId, password, workDir, softId,
      driverName, description, userPassword = "";
  /**
   * Port as parsed from the timeout field; saveSettings accepts only values of 0 or more.
   */
  public int port;
  public ProductType dbType;
  public boolean rememberPassword = false;
  /**
   * Called with the button's event after OK or Cancel hides the dialog; may be null, in which case
   * nothing is called.
   */
  ActionListener listener;


  /**
   * Builds every widget at fixed pixel positions with texts from the message bundle; the dialog
   * starts with Db2 selected and "5" in the timeout field.
   */
  public ConnectionDialog(JFrame owner)
  {
    // Modal, so setVisible(true) blocks the caller until saveSettings or cancel hides the dialog.
    super(owner, true);

    /*
     *  GUI set up
     */

    super.setTitle(Messages.messages.getString("SVCONNECTTITLE"));

    // A null layout makes the setBounds calls below decide all positions, so moving one widget
    // means adjusting its neighbours by hand.
    getContentPane().setLayout(null);
    
    // 580 by 420 is the size wanted for the content area; addNotify later adds the window insets
    // to it.
    setSize(580, 420);
    setVisible(false);

    titleLabel.setText(Messages.messages.getString("SVCONNECTLAB"));
    titleLabel.setFont(AppConstants.boldFont);
    getContentPane().add(titleLabel);
    titleLabel.setBounds(12, 7, 570, 20);

    driverLabel.setText(Messages.messages.getString("DBDRIVER"));
    getContentPane().add(driverLabel);
    driverLabel.setBounds(12, 30, 138, 20);

    getContentPane().add(driverField);
    driverField.setBounds(162, 30, 360, 20);

    driverNoteLabel.setText(Messages.messages.getString("DRIVEREX"));
    getContentPane().add(driverNoteLabel);
    driverNoteLabel.setBounds(12, 50, 550, 15);
    driverNoteLabel.setFont(AppConstants.smallFont);

    urlLabel.setText(Messages.messages.getString("URLCON"));
    getContentPane().add(urlLabel);
    urlLabel.setBounds(12, 75, 138, 20);

    getContentPane().add(urlField);
    urlField.setBounds(162, 75, 360, 20);

    urlNoteLabel.setText(Messages.messages.getString("URLEX"));
    getContentPane().add(urlNoteLabel);
    urlNoteLabel.setBounds(12, 95, 550, 15);
    urlNoteLabel.setFont(AppConstants.smallFont);

    qualifierLabel.setText(Messages.messages.getString("QUALIFIER"));
    getContentPane().add(qualifierLabel);
    qualifierLabel.setBounds(12, 115, 138, 20);

    getContentPane().add(qualifierField);
    qualifierField.setBounds(162, 115, 360, 20);

    qualifierNoteLabel.setText(Messages.messages.getString("QUALIFIEREX"));
    getContentPane().add(qualifierNoteLabel);
    qualifierNoteLabel.setBounds(12, 135, 550, 15);
    qualifierNoteLabel.setFont(AppConstants.smallFont);

    driverPathLabel.setText(Messages.messages.getString("DRIVERPATH"));
    driverPathLabel.setHorizontalAlignment(SwingConstants.LEFT);
    getContentPane().add(driverPathLabel);
    driverPathLabel.setBounds(12, 155, 550, 20);

    getContentPane().add(driverPathField);
    driverPathField.setBounds(12, 180, 550, 20);

    dbTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
    getContentPane().add(dbTypeLabel);
    dbTypeLabel.setBounds(12, 205, 150, 20);
    dbTypeLabel.setText(Messages.messages.getString("DBINTER"));

    db2Button.setText("Db2");
    getContentPane().add(db2Button);
    db2Button.setBounds(172, 200, 120, 30);

    sqlServerButton.setText("Sqlserver");
    getContentPane().add(sqlServerButton);
    sqlServerButton.setBounds(302, 200, 120, 30);

    hsqlButton.setText("Hsql");
    getContentPane().add(hsqlButton);
    hsqlButton.setBounds(432, 200, 120, 30);

    oracleButton.setText("Oracle");
    getContentPane().add(oracleButton);
    oracleButton.setBounds(12, 220, 110, 30);

    postgresButton.setText("postgresql");
    getContentPane().add(postgresButton);
    postgresButton.setBounds(172, 220, 120, 30);

    instantDbButton.setText("Instantdb");
    getContentPane().add(instantDbButton);
    instantDbButton.setBounds(302, 220, 120, 30);

    mysqlButton.setText("Mysql");
    getContentPane().add(mysqlButton);
    mysqlButton.setBounds(432, 220, 120, 30);

    // Putting all seven buttons in one group lets only one database product be selected at a time.
    dbTypeGroup.add(db2Button);
    dbTypeGroup.add(sqlServerButton);
    dbTypeGroup.add(hsqlButton);
    dbTypeGroup.add(oracleButton);
    dbTypeGroup.add(postgresButton);
    dbTypeGroup.add(instantDbButton);
    dbTypeGroup.add(mysqlButton);

    db2Button.setSelected(true);

    getContentPane().add(timeoutLabel);
    getContentPane().add(timeoutField);
    timeoutLabel.setText(Messages.messages.getString("QTIMEOUT"));
    timeoutField.setText("5");
    timeoutLabel.setBounds(12, 250, 280, 20);
    timeoutField.setBounds(302, 250, 60, 20);

    userIdLabel.setText(Messages.messages.getString("USERID"));
    getContentPane().add(userIdLabel);
    userIdLabel.setBounds(12, 276, 84, 20);

    getContentPane().add(userIdField);
    userIdField.setBounds(108, 276, 132, 20);

    passwordLabel.setText(Messages.messages.getString("PASSWORD"));
    getContentPane().add(passwordLabel);
    passwordLabel.setBounds(252, 276, 96, 20);

    getContentPane().add(passwordField);
    passwordField.setBounds(372, 276, 120, 20);

    saveDirLabel.setText(Messages.messages.getString("SAVEDIR"));
    getContentPane().add(saveDirLabel);
    saveDirLabel.setBounds(5, 306, 215, 20);

    getContentPane().add(saveDirField);
    saveDirField.setBounds(224, 306, 210, 20);

    browseButton.setText(Messages.messages.getString("PARCOUR"));
    
    // The browse button sits between horizontal glue so the box layout centres it in its 126-pixel
    // slot.
    browsePanel.setLayout(new BoxLayout(browsePanel, BoxLayout.X_AXIS));
    browsePanel.setBounds(442, 302, 126, 30);
    browsePanel.setOpaque(false);
    getContentPane().add(browsePanel);
    
    browsePanel.add(Box.createHorizontalGlue());
    browsePanel.add(browseButton);
    browsePanel.add(Box.createHorizontalGlue());
    
    noteLine1Label.setText(Messages.messages.getString("SVEXPL1"));
    noteLine1Label.setFont(AppConstants.boldFont);
    getContentPane().add(noteLine1Label);
    noteLine1Label.setBounds(12, 335, 480, 15);
    noteLine1Label.setFont(AppConstants.smallFont);

    noteLine2Label.setText(Messages.messages.getString("SVEXPL2"));
    noteLine2Label.setFont(AppConstants.boldFont);
    getContentPane().add(noteLine2Label);
    noteLine2Label.setBounds(12, 355, 480, 15);
    noteLine2Label.setFont(AppConstants.smallFont);

    okButton.setText(Messages.messages.getString("OK"));
    cancelButton.setText(Messages.messages.getString("CANCEL"));

    buttonPanel.setBounds(5, 382, 550, 30);
    getContentPane().add(buttonPanel);
    // Glue between OK, Cancel and Help spreads the three buttons evenly across the 550-pixel
    // strip.
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(okButton);
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(cancelButton);
    
    // Help button
    AbstractButton helpButton = new JButton(Messages.messages.getString("HELP"));
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(helpButton);
    buttonPanel.add(Box.createHorizontalGlue());
    helpButton.addActionListener(new HelpListener());

    
    /*
     *  Event listeners
     */
    ActionDispatcher dispatcher = new ActionDispatcher(this);
    // OK, Cancel and browse share one ActionDispatcher built on this dialog.
    okButton.addActionListener(dispatcher);
    cancelButton.addActionListener(dispatcher);
    browseButton.addActionListener(dispatcher);

  } //  constructor


  /**
   * Builds the dialog, then shows the given values in the widgets: serverName goes to driverField,
   * dbName to urlField, driverName to qualifierField, port to timeoutField and description to
   * driverPathField.
   */
  public ConnectionDialog(JFrame owner, String userFullName, String userName, String serverName,
      String dbName, String userId, String password, String workDir, String softId,
      String driverName, int port, String description, ProductType dbType, ActionListener listener)
  {
    // this(owner) has to run first so the widgets exist before their text is set.
    this(owner);
    // Only these three names and the listener are stored now; serverName and the other public
    // value fields stay unset until saveSettings copies them from the widgets.
    this.userFullName = userFullName;
    this.userName = userName;
    this.softId = softId;
    this.listener = listener;
    driverField.setText(serverName);
    urlField.setText(dbName);
    userIdField.setText(userId);
    passwordField.setText(password);
    saveDirField.setText(workDir);
    qualifierField.setText(driverName);
    // The port appears as text, e.g. 50000 becomes "50000", and saveSettings parses it back.
    timeoutField.setText(String.valueOf(port));
    driverPathField.setText(description);
    // The two arrays are index-aligned, so buttons[i] is the radio button for types[i]; a dbType
    // with no match, such as null, leaves the default Db2 selection.
    JRadioButton[] buttons = { db2Button, sqlServerButton, oracleButton, postgresButton,
        instantDbButton, hsqlButton, mysqlButton };
    ProductType[] types = { ProductType.DB2, ProductType.SQL_SERVER, ProductType.ORACLE,
        ProductType.POSTGRESQL, ProductType.INSTANT_DB, ProductType.HSQL, ProductType.MYSQL };
    for (int i = 0; i < types.length; i++)
      if (types[i] == dbType)
        buttons[i].setSelected(true);
  }




  /**
   * Delegates unchanged to JDialog.
   */
  public void setVisible(boolean visible)
  {
    super.setVisible(visible);

  }



  /**
   * Called when the dialog is displayed to set the panel size correctly.
   */
  public void addNotify()
  {
    // The intended content size is read before super.addNotify creates the native window, since
    // the insets are only reliable after that call.
    Dimension size = getSize();
    super.addNotify();

    if (initialized)
      return;
    initialized = true;

    // grow the dialog by its insets so that the content keeps its size.
    
    Insets insets = getInsets();
    // Adding the insets keeps the content area at the set size; e.g. 580 by 420 with insets left
    // 8, right 8, top 30, bottom 8 becomes 596 by 458.
    setSize(insets.left + insets.right  + size.width, 
        insets.top + insets.bottom + size.height);

    // The dialog is centred using the same enlarged size.
    AppConstants.centerDialog(insets.left + insets.right + size.width, 
        insets.top + insets.bottom + size.height, this );

} //  addNotify



  /*
   *  Button actions
   */

  void browseSaveDir(ActionEvent ae)
  {
    File f;
    String saveDir;

    // The chooser allows only directories, and its approve button is labelled with the OK text.
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fileChooser.setDialogTitle(Messages.messages.getString("SELDIR1"));

    // show the file chooser
    int rc = fileChooser.showDialog(this, Messages.messages.getString("OK"));

    // A cancelled or closed chooser leaves the field unchanged.
    if (rc == JFileChooser.APPROVE_OPTION)
    {
      f = fileChooser.getSelectedFile();   // get selected file
      if (f.isDirectory())
        saveDir = f.getPath();         // use it if it's a directory, else...
      else
        saveDir = f.getParent();          // ...use its parent directory

      saveDirField.setText(saveDir);
    }


  }  // void browseSaveDir(ActionEvent ae)




  /**
   * Builds a ConnectionProfile from the widgets, validates the port, writes the profile, then
   * publishes the values and hides the dialog; a bad port shows an error and keeps the dialog
   * open.
   */
  void saveSettings(ActionEvent ae)
  {
    String s = saveDirField.getText();
    File f;
    
    // An empty save directory writes connex.dat relative to the working directory; otherwise the
    // file goes inside the given directory.
    if (s == null || s.length() == 0) 
      f = new File("connex.dat");
    else
      f = new File(s,"connex.dat");

    
    ConnectionProfile c = new ConnectionProfile();
    c.serverName = driverField.getText(); 
    c.dbName = urlField.getText();
    c.password = passwordField.getText();
    c.userId = userIdField.getText();
    c.driverName = qualifierField.getText();
    try
    {
      // Text that is not an integer, such as "abc" or "", throws NumberFormatException here; the
      // error names the timeout field and the method returns before anything is written.
      new Integer(timeoutField.getText());
      c.port = Integer.parseInt(timeoutField.getText());
    }
    catch (NumberFormatException e)
    {
      Messages.showMessage(null,true,"PRODUCT","MISFIELD", 
          Messages.messages.getString("QTIMEOUT"),"ERROR");
      return;
    }
    // A negative number like "-1" parses but is rejected the same way, so 0 is the smallest
    // accepted port.
    if (c.port < 0)
    {
      Messages.showMessage(null,true,"PRODUCT","MISFIELD", 
          Messages.messages.getString("QTIMEOUT"),"ERROR");
      return;
    }

    // Each test overwrites dbType; the button group lets at most one button be selected, so at
    // most one assignment takes effect.
    if (db2Button.isSelected()) c.dbType = ProductType.DB2;
    if (sqlServerButton.isSelected()) c.dbType = ProductType.SQL_SERVER;
    if (oracleButton.isSelected()) c.dbType = ProductType.ORACLE;
    if (postgresButton.isSelected()) c.dbType = ProductType.POSTGRESQL;
    if (instantDbButton.isSelected()) c.dbType = ProductType.INSTANT_DB;
    if (hsqlButton.isSelected()) c.dbType = ProductType.HSQL;
    if (mysqlButton.isSelected()) c.dbType = ProductType.MYSQL;
    c.description = driverPathField.getText();
    

    try
    {
      // The stream is closed in finally so the file is released even if writeTo throws.
      DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
      try
      {
        c.writeTo(out);
      }
      finally
      {
        out.close();
      }
    }
    catch (Exception ioe)
    {      
      // Any failure while writing is only logged; the values are still published and the dialog
      // still closes.
      Messages.logError(ioe,"UPDATE","Logdata");
    }
    
    // Values are copied out of the profile so the public fields match what was written.
    serverName = c.serverName;
    dbName = c.dbName;
    userId = c.userId;
    password = c.password;
    driverName = c.driverName;
    port = c.port;
    description = c.description;
    dbType = c.dbType;
    // workDir gets the raw directory text, which may be empty.
    workDir = s;
    cancelled = false;

    // close the dialog.
    super.setVisible(false);
    // The listener runs after the dialog is hidden; because the dialog is modal, the caller's
    // setVisible(true) also returns at that point.
    if (listener != null)
      listener.actionPerformed(ae);

  }  // void saveSettings(ActionEvent ae)



  /**
   * Closes the dialog.
   */
  void cancel(ActionEvent ae)
  {
    // cancelled is set before hiding so both the listener and the returning caller see it; the
    // public value fields keep whatever they held.
    cancelled = true;
    super.setVisible(false);
    if (listener != null)
      listener.actionPerformed(ae);
  }



} //  class ConnectionDialog
